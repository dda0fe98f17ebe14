/*
 * onActivityCreated asks the presenter to load the device list. The presenter can reach the public
 * adapters and the getters for the current device's name and for the two lists and their layouts.
 * Taps on either list go to onItemClick, which marks the device with its list and asks for
 * confirmation; MultiDeviceDeleteClickListener then does the sign-out. A result for request code 1
 * either reloads the list or closes the screen.
 */
package com.lantalio.atom.uc.frg;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.base.BaseFragmentPresenter;
import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.base.UCBasePresenterFragment;
import com.lantalio.atom.uc.misc.DeviceListAdapter;
import com.lantalio.atom.uc.model.param.request.MultiDeviceRequest;
import com.lantalio.atom.uc.model.res.MultiDeviceListResult;
import com.lantalio.atom.uc.presenter.MultiDevicePresenter;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.util.UCUtils;

/**
 * 登录设备管理: the device in hand, and the other devices and apps signed in to the account; a tap
 * on one of those asks to sign it out.
 */
public class MultiDeviceManageFragment extends UCBasePresenterFragment implements AdapterView.OnItemClickListener {

	/**
	 * Not assigned in this class; they are public, so code outside it can set and use them.
	 */
	public DeviceListAdapter otherDeviceAdapter;
	public DeviceListAdapter appDeviceAdapter;
	@From(R.id.atom_uc_current_device_name)
	private TextView currentDeviceNameView;
	@From(R.id.atom_uc_other_device_list)
	private ListView otherDeviceListView;
	@From(R.id.atom_uc_app_device_list)
	private ListView appDeviceListView;
	@From(R.id.atom_uc_other_device_layout)
	private View otherDeviceLayout;
	@From(R.id.atom_uc_app_device_layout)
	private View appDeviceLayout;

	@Override
	protected BaseRequest createRequest() {
		return new MultiDeviceRequest();
	}

	@Override
	protected BaseFragmentPresenter createPresenter() {
		return new MultiDevicePresenter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflateView(inflater, R.layout.atom_uc_multi_device_manage);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleBar("登录设备管理");
		otherDeviceListView.setOnItemClickListener(this);
		// Both lists share this fragment as their click listener; onItemClick tells them apart by
		// parent.
		appDeviceListView.setOnItemClickListener(this);
		((MultiDevicePresenter) presenter).loadDeviceList();
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		// Every network answer for this screen is handed to the presenter.
		presenter.handleNetworkResult(param);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		QASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
				"android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
		MultiDeviceListResult.Device device = (MultiDeviceListResult.Device) parent.getItemAtPosition(position);
		// Tells the presenter which list loses the row once the delete succeeds.
		device.mLocalType = parent == appDeviceListView ? "app" : "other";
		new AlertDialog.Builder(getActivity()).setTitle(R.string.atom_uc_notice)
				.setMessage(TextUtils.isEmpty(device.alertTip) ? "确定让该设备退出登录吗？" : device.alertTip)
				.setPositiveButton(R.string.atom_uc_sure, new MultiDeviceDeleteClickListener(this, device))
				.setNegativeButton(R.string.atom_uc_cancel, null).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1: back from the login the lapsed session asked for.
		if (requestCode == 1) {
			// Signed in again, the list is reloaded; still signed out, the screen closes.
			if (UCUtils.getInstance().userValidate()) {
				((MultiDevicePresenter) presenter).loadDeviceList();
			} else {
				finish();
			}
		}
	}

	public TextView getCurrentDeviceNameView() {
		return currentDeviceNameView;
	}

	public ListView getOtherDeviceListView() {
		return otherDeviceListView;
	}

	public ListView getAppDeviceListView() {
		return appDeviceListView;
	}

	public View getOtherDeviceLayout() {
		return otherDeviceLayout;
	}

	public View getAppDeviceLayout() {
		return appDeviceLayout;
	}
}
