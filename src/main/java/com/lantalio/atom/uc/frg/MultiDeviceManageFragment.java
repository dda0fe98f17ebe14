package com.lantalio.atom.uc.frg;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.base.BasePresenter2;
import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.base.UCBasePresenterFragment;
import com.lantalio.atom.uc.misc.DeviceListAdapter;
import com.lantalio.atom.uc.model.param.request.MultiDeviceRequest;
import com.lantalio.atom.uc.model.res.MultiDeviceListResult;
import com.lantalio.atom.uc.presenter.MultiDevicePresenter;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.patch.view.TitleBar;

/**
 * 登录设备管理: the device in hand, and the other devices and apps signed in to the account; a tap
 * on one of those asks to sign it out.
 */
public class MultiDeviceManageFragment extends UCBasePresenterFragment implements AdapterView.OnItemClickListener {

	public DeviceListAdapter otherDeviceAdapter;
	public DeviceListAdapter appDeviceAdapter;
	private TextView currentDeviceNameView;
	private ListView otherDeviceListView;
	private ListView appDeviceListView;
	private View otherDeviceLayout;
	private View appDeviceLayout;

	@Override
	protected BaseRequest createRequest() {
		return new MultiDeviceRequest();
	}

	@Override
	protected BasePresenter2 createPresenter() {
		return new MultiDevicePresenter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		TitleBar titleBar = new TitleBar(getActivity());
		titleBar.set("登录设备管理", true);
		root.addView(titleBar);
		root.addView(label("当前设备"));
		currentDeviceNameView = label(null);
		root.addView(currentDeviceNameView);
		otherDeviceListView = new ListView(getActivity());
		otherDeviceLayout = group(root, "其他登录设备", otherDeviceListView);
		appDeviceListView = new ListView(getActivity());
		appDeviceLayout = group(root, "其他应用", appDeviceListView);
		return root;
	}

	private TextView label(String text) {
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		TextView view = new TextView(getActivity());
		view.setText(text);
		view.setPadding(padding, padding, padding, padding);
		return view;
	}

	/** A titled section holding the list; the sections share the height left. */
	private View group(LinearLayout root, String title, ListView listView) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(label(title));
		layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		listView.setOnItemClickListener(this);
		root.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		return layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((MultiDevicePresenter) presenter).loadDeviceList();
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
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
