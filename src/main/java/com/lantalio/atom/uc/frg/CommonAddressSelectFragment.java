/*
 * The CommonAddressSelectRequest is the shared state. Its listResult is the list on screen and can
 * come from the caller, from the device in refreshAddressList, or from the add/edit page's result;
 * showAddresses rebuilds the adapter from it each time. When signed in, refreshAddressList instead
 * asks the presenter to load the list. ListPageFragment.initList wires row taps, the add button
 * and the retry button to this class and creates stateHelper, so it must run before either loader.
 */
package com.lantalio.atom.uc.frg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.base.BaseFragmentPresenter;
import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.misc.CommonAddressAdapter;
import com.lantalio.atom.uc.misc.OnAddressSelectedListener;
import com.lantalio.atom.uc.model.param.request.CommonAddressSelectRequest;
import com.lantalio.atom.uc.model.res.CommonAddressListResult;
import com.lantalio.atom.uc.presenter.CommonAddressSelectPresenter;
import com.lantalio.atom.uc.utils.CommonAddressStorage;
import com.lantalio.json.JsonUtils;
import com.lantalio.patch.util.UCUtils;

/**
 * 常用地址: lists the server's addresses when signed in, else those kept on the device. A tap picks
 * the address (RESULT_OK, JSON under "CommonAddressListResult_Address"); from the main page or in
 * edit mode it opens the address instead. The delete icon or a long press deletes after a confirm.
 * Args: "uc_key_request" (CommonAddressSelectRequest).
 */
public class CommonAddressSelectFragment extends ListPageFragment implements AdapterView.OnItemLongClickListener,
		OnAddressSelectedListener {

	/**
	 * Request codes of the add and edit pages; onActivityResult handles both alike and just takes
	 * the list they return.
	 */
	private static final int REQUEST_ADD = 1, REQUEST_EDIT = 2;

	@Override
	protected BaseFragmentPresenter createPresenter() {
		return new CommonAddressSelectPresenter();
	}

	@Override
	protected BaseRequest createRequest() {
		// A caller's request keeps its listResult, from, isSelectEdit and selected address.
		// Without one, a fresh request with default fields is used.
		BaseRequest given = (BaseRequest) argsBundle.getSerializable("uc_key_request");
		return given != null ? given : new CommonAddressSelectRequest();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs first because it creates stateHelper, which refreshAddressList and showAddresses
		// both use.
		initList("常用地址", "暂无常用地址", "新增常用地址");
		listView.setOnItemLongClickListener(this);
		// A list handed in by the caller is shown as it is, with no reload.
		if (((CommonAddressSelectRequest) request).listResult != null) {
			showAddresses();
		} else {
			refreshAddressList();
		}
	}

	/** Reloads the list: from the server when signed in, else from the device. */
	public void refreshAddressList() {
		if (UCUtils.getInstance().userValidate()) {
			stateHelper.setViewShown(5);
			((CommonAddressSelectPresenter) presenter).loadAddresses();
		} else {
			// The device list is wrapped in an empty result so showAddresses reads it the same way
			// as any other listResult.
			CommonAddressListResult local = CommonAddressStorage.getInstance().createEmptyResult();
			local.data.addresses = CommonAddressStorage.getInstance().getAddresses();
			((CommonAddressSelectRequest) request).listResult = local;
			showAddresses();
		}
	}

	/** Shows request.listResult. */
	public void showAddresses() {
		CommonAddressListResult result = ((CommonAddressSelectRequest) request).listResult;
		unsupportTip.setVisibility(result.data.isFilterInterPhone ? View.VISIBLE : View.GONE);
		CommonAddressAdapter adapter = new CommonAddressAdapter(getActivity(), result.data.addresses, null,
				Boolean.TRUE.equals(((CommonAddressSelectRequest) request).isSelectEdit));
		adapter.setFromPage(((CommonAddressSelectRequest) request).from);
		// The caller's current pick goes to the adapter along with the page it came from.
		adapter.setSelectedAddress(((CommonAddressSelectRequest) request).selectedAddress);
		adapter.setSelectListener(this);
		listView.setAdapter(adapter);
		stateHelper.setViewShown(1);
	}

	@Override
	public void onClick(View v) {
		QASMDispatcher.dispatchVirtualMethod(this, v,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		super.onClick(v);
		// super.onClick runs first. The add button opens an empty editor; the retry button of the
		// failed view reloads.
		if (v.equals(addButton)) {
			startForResult(AddOrEditCommonAddressFragment.class, editorArgs(null), REQUEST_ADD);
		} else if (v.equals(networkFailedContainer.getBtnNetworkFailed())) {
			refreshAddressList();
		}
	}

	/**
	 * Both editor modes get the phone and zip-code flags from the request; only edit passes an
	 * address under its TAG.
	 */
	private Bundle editorArgs(CommonAddressListResult.Address address) {
		Bundle args = new Bundle();
		if (address != null) {
			args.putSerializable(CommonAddressListResult.Address.TAG, address);
		}
		args.putBoolean("need_inter_phone", ((CommonAddressSelectRequest) request).supportInterPhone);
		args.putBoolean("zipcode_required", ((CommonAddressSelectRequest) request).zipcodeRequired);
		return args;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		QASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
				"android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
		CommonAddressListResult.Address address = (CommonAddressListResult.Address) parent.getItemAtPosition(position);
		// From "fromMainPage", or with isSelectEdit true, the editor opens for the tapped address.
		// Otherwise the address goes back as JSON with RESULT_OK and the screen closes.
		if ("fromMainPage".equals(((CommonAddressSelectRequest) request).from)
				|| Boolean.TRUE.equals(((CommonAddressSelectRequest) request).isSelectEdit)) {
			startForResult(AddOrEditCommonAddressFragment.class, editorArgs(address), REQUEST_EDIT);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString(CommonAddressListResult.Address.TAG, JsonUtils.toJsonString(address));
			finishWithResult(Activity.RESULT_OK, bundle);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		QASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
				"android.widget.AdapterView$OnItemLongClickListener|onItemLongClick|[android.widget.AdapterView, android.view.View, int, long]|boolean|1");
		// Reuses the delete-icon path, and returns true to consume the event so no click follows.
		onAddressSelected((CommonAddressListResult.Address) parent.getItemAtPosition(position));
		return true;
	}

	/** The delete icon of a row: asks before deleting. */
	@Override
	public void onAddressSelected(CommonAddressListResult.Address address) {
		// Cancel only closes the dialog; the delete itself is done by CommonAddressClickListener
		// with this address.
		new AlertDialog.Builder(getActivity()).setTitle(R.string.atom_uc_notice).setMessage("确定要删除该地址吗?")
				.setPositiveButton(R.string.atom_uc_sure, new CommonAddressClickListener(this, address))
				.setNegativeButton(R.string.atom_uc_cancel, null).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result that carries a CommonAddressListResult under its TAG replaces the
		// list. A cancelled editor leaves the list unchanged.
		if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
			CommonAddressListResult result = (CommonAddressListResult) data.getExtras().getSerializable(CommonAddressListResult.TAG);
			if (result != null) {
				((CommonAddressSelectRequest) request).listResult = result;
				showAddresses();
			}
		}
	}
}
