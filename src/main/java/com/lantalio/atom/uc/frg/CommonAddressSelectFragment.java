package com.lantalio.atom.uc.frg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.base.BasePresenter2;
import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.base.UCBasePresenterFragment;
import com.lantalio.atom.uc.misc.CommonAddressAdapter;
import com.lantalio.atom.uc.misc.OnAddressSelectedListener;
import com.lantalio.atom.uc.model.param.request.CommonAddressSelectRequest;
import com.lantalio.atom.uc.model.res.CommonAddressListResult;
import com.lantalio.atom.uc.presenter.CommonAddressSelectPresenter;
import com.lantalio.atom.uc.utils.CommonAddressStorage;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.framework.view.stateview.LoadingContainer;
import com.lantalio.framework.view.stateview.NetworkFailedContainer;
import com.lantalio.json.JsonUtils;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.util.BusinessStateHelper;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.patch.view.TitleBarItem;

import java.util.ArrayList;

/**
 * 常用地址: lists the server's addresses when signed in, else those kept on the device. A tap picks
 * the address (RESULT_OK, JSON under "CommonAddressListResult_Address"); from the main page or in
 * edit mode it opens the address instead. The delete icon or a long press deletes after a confirm.
 * Args: "uc_key_request" (CommonAddressSelectRequest), or "CommonAddressListResult_Address" (the
 * selection), "addr_is_support_inter_phone", "zipcode_required", "from".
 */
public class CommonAddressSelectFragment extends UCBasePresenterFragment implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, OnAddressSelectedListener {

	private static final int REQUEST_ADD = 1, REQUEST_EDIT = 2;

	@From(R.id.atom_uc_ll_container)
	private LinearLayout container;
	@From(android.R.id.list)
	private ListView listView;
	@From(android.R.id.empty)
	private TextView emptyView;
	@From(R.id.atom_pub_tv_unsupport_tip)
	private TextView unsupportTip;
	@From(R.id.atom_pub_btn_add_contact)
	private Button addButton;
	@From(R.id.atom_uc_ll_network_failed)
	private NetworkFailedContainer networkFailedContainer;
	@From(R.id.atom_uc_rl_loading_container)
	private LoadingContainer loadingContainer;

	public BusinessStateHelper stateHelper;
	private CommonAddressAdapter adapter;

	@Override
	protected BasePresenter2 createPresenter() {
		return new CommonAddressSelectPresenter();
	}

	@Override
	protected BaseRequest createRequest() {
		BaseRequest given = (BaseRequest) argsBundle.getSerializable("uc_key_request");
		if (given instanceof CommonAddressSelectRequest) {
			return given;
		}
		CommonAddressSelectRequest req = new CommonAddressSelectRequest();
		req.selectedAddress = (CommonAddressListResult.Address) argsBundle.getSerializable(CommonAddressListResult.Address.TAG);
		req.supportInterPhone = argsBundle.getBoolean("addr_is_support_inter_phone");
		req.zipcodeRequired = argsBundle.getBoolean("zipcode_required");
		req.from = argsBundle.getString("from");
		return req;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflateView(inflater, R.layout.atom_uc_contact_list);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleBar("常用地址", new TitleBarItem[0]);
		stateHelper = new BusinessStateHelper(getActivity(), container, loadingContainer, networkFailedContainer);
		emptyView.setText("暂无常用地址");
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		addButton.setText("新增常用地址");
		addButton.setOnClickListener(new QOnClickListener(this));
		networkFailedContainer.getBtnNetworkFailed().setOnClickListener(new QOnClickListener(this));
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
			CommonAddressListResult local = CommonAddressStorage.getInstance().createEmptyResult();
			local.data.addresses = CommonAddressStorage.getInstance().getAddresses();
			((CommonAddressSelectRequest) request).listResult = local;
			showAddresses();
		}
	}

	/** Shows request.listResult. */
	public void showAddresses() {
		CommonAddressListResult result = ((CommonAddressSelectRequest) request).listResult;
		ArrayList<CommonAddressListResult.Address> addresses = result.data != null && result.data.addresses != null
				? result.data.addresses : new ArrayList<CommonAddressListResult.Address>();
		unsupportTip.setVisibility(result.data != null && result.data.isFilterInterPhone ? View.VISIBLE : View.GONE);
		adapter = new CommonAddressAdapter(getActivity(), addresses, null,
				Boolean.TRUE.equals(((CommonAddressSelectRequest) request).isSelectEdit));
		adapter.setFromPage(((CommonAddressSelectRequest) request).from);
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
		if (v.equals(addButton)) {
			startForResult(AddOrEditCommonAddressFragment.class, editorArgs(null), REQUEST_ADD);
		} else if (v.equals(networkFailedContainer.getBtnNetworkFailed())) {
			refreshAddressList();
		}
	}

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
		onAddressSelected((CommonAddressListResult.Address) parent.getItemAtPosition(position));
		return true;
	}

	/** The delete icon of a row: asks before deleting. */
	@Override
	public void onAddressSelected(CommonAddressListResult.Address address) {
		new AlertDialog.Builder(getActivity()).setTitle(R.string.atom_uc_notice).setMessage("确定要删除该地址吗?")
				.setPositiveButton(R.string.atom_uc_sure, new CommonAddressClickListener(this, address))
				.setNegativeButton(R.string.atom_uc_cancel, null).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
			CommonAddressListResult result = (CommonAddressListResult) data.getExtras().getSerializable(CommonAddressListResult.TAG);
			if (result != null) {
				((CommonAddressSelectRequest) request).listResult = result;
				showAddresses();
			}
		}
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		presenter.handleNetworkResult(param);
	}

	@Override
	public void onNetError(NetworkParam param) {
		super.onNetError(param);
		if (adapter == null) {
			stateHelper.setViewShown(3);
		}
	}
}
