/*
 * Lists the user's invoice titles and either hands one back to the caller or lets the user edit
 * and delete them. onActivityCreated reads the arguments, builds the adapter over the shared
 * invoices list and calls refreshList. refreshList either starts a server request, answered in
 * onMsgSearchComplete or onNetError, or reads device storage. Both paths end in showInvoices,
 * which refills the same list the adapter holds. A tap in select mode finishes with the tapped
 * title, otherwise it opens the edit/delete dialog, and a RESULT_OK from the add/edit page under
 * request code 2 reloads the list.
 */
package com.lantalio.atom.uc.frg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.base.UCBasePresenterFragment;
import com.lantalio.atom.uc.misc.InvoiceListAdapter;
import com.lantalio.atom.uc.model.param.request.UCInvoiceListOrSelectRequest;
import com.lantalio.atom.uc.model.req.InvoiceListParam;
import com.lantalio.atom.uc.model.res.InVoicesResult;
import com.lantalio.atom.uc.utils.InvoiceTitleStorage;
import com.lantalio.atom.uc.utils.LoginExpiredHandler;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;

import java.util.ArrayList;

/**
 * 发票抬头: the user's invoice titles (on the server when logged in, on the device otherwise).
 * Arguments: "mode" ("select" to pick one, returned as "selectedInvoice" JSON), "invoice" (the one
 * picked before), "checkMode", "noticeText" (passed on to the add/edit page).
 * A tap picks (select mode) or offers edit/delete; the add/edit page answers under request code 2.
 */
public class UCInvoiceListOrSelectFragment extends UCBasePresenterFragment
		implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	String checkMode;
	String noticeText;
	private boolean selectMode;
	/**
	 * The adapter is built over this one list in onActivityCreated, and showInvoices clears and
	 * refills it in place rather than replacing it, so the adapter keeps working on the current
	 * titles.
	 */
	private final ArrayList<InVoicesResult.VoicesBean> invoices = new ArrayList<InVoicesResult.VoicesBean>();
	private InvoiceListAdapter adapter;
	@From(android.R.id.list)
	private ListView listView;
	@From(R.id.atom_uc_invoice_state)
	private TextView stateText;
	@From(R.id.atom_uc_invoice_add)
	private Button addButton;

	@Override
	protected BaseRequest createRequest() {
		UCInvoiceListOrSelectRequest request = new UCInvoiceListOrSelectRequest();
		// The previously picked title, or null; showInvoices passes it to the adapter on every
		// refill so it stays marked after each reload.
		request.selectedInvoice = (InVoicesResult.VoicesBean) argsBundle.getSerializable("invoice");
		return request;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflateView(inflater, R.layout.atom_uc_invoice_list);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only the exact string "select" turns on select mode; a missing or different "mode" gives
		// the managing list.
		selectMode = "select".equals(argsBundle.getString("mode"));
		setTitleBar(selectMode ? "选择发票抬头" : "常用发票抬头");
		addButton.setOnClickListener(new QOnClickListener(this));
		checkMode = argsBundle.getString("checkMode");
		noticeText = argsBundle.getString("noticeText");
		adapter = new InvoiceListAdapter(getActivity(), invoices, selectMode ? "select" : "list");
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// This must come after the adapter is set, because on the logged-out path refreshList
		// calls showInvoices at once, and that calls adapter.selectInvoice.
		refreshList();
	}

	/** Loads the titles again: from the server when logged in, else from the device. */
	void refreshList() {
		// When logged in the answer arrives later through onMsgSearchComplete, so until then the
		// state line reads as loading.
		if (UCUtils.getInstance().userValidate()) {
			stateText.setText("正在加载...");
			InvoiceListParam param = new InvoiceListParam();
			param.userName = UCUtils.getInstance().getUsername();
			param.uuid = UCUtils.getInstance().getUuid();
			Request.startRequest(requestContext, param, UCServiceMap.UC_INVOICES_LIST, RequestFeature.CANCELABLE);
		} else {
			showInvoices(InvoiceTitleStorage.getInvoices());
		}
	}

	private void showInvoices(ArrayList<InVoicesResult.VoicesBean> list) {
		invoices.clear();
		if (list != null) {
			invoices.addAll(list);
		}
		// An empty list shows the empty-state text, otherwise the caller's noticeText; when
		// noticeText is null or empty the next line hides the state line entirely.
		stateText.setText(invoices.isEmpty() ? "暂无发票抬头" : noticeText);
		stateText.setVisibility(TextUtils.isEmpty(stateText.getText()) ? View.GONE : View.VISIBLE);
		adapter.selectInvoice(((UCInvoiceListOrSelectRequest) request).selectedInvoice);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		// Delete answers are cast to the same InVoicesResult and go through the same branches, so
		// a successful delete refills the list from result.data just like a list load.
		if (param.key != UCServiceMap.UC_INVOICES_LIST && param.key != UCServiceMap.UC_INVOICES_DEL) {
			return;
		}
		InVoicesResult result = (InVoicesResult) param.result;
		// Code 0 shows the titles, 600 handles an expired login and reloads, and any other code
		// only shows the server's message in an alert. After a 600, refreshList checks
		// userValidate again, so the device titles are shown if the login is no longer valid.
		if (result.bstatus.code == 0) {
			((UCInvoiceListOrSelectRequest) request).invoicesResult = result;
			showInvoices(result.data == null ? null : result.data.invoices);
		} else if (result.bstatus.code == 600) {
			LoginExpiredHandler.handle();
			showToast(result.bstatus.des);
			refreshList();
		} else {
			showAlert(getString(R.string.atom_uc_notice), result.bstatus.des);
		}
	}

	@Override
	public void onNetError(NetworkParam param) {
		super.onNetError(param);
		// Only a failed list load rewrites the state line here; other failed keys leave the shown
		// list as it was.
		if (param.key == UCServiceMap.UC_INVOICES_LIST) {
			stateText.setText("网络连接失败");
		}
	}

	@Override
	public void onClick(View v) {
		QASMDispatcher.dispatchVirtualMethod(this, v,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		super.onClick(v);
		if (v == addButton) {
			Bundle bundle = new Bundle();
			bundle.putString("type", "add");
			bundle.putString("checkMode", checkMode);
			bundle.putString("noticeText", noticeText);
			// Request code 2 is the one onActivityResult checks before reloading.
			startForResult(UCInvoiceAddOrEditFragment.class, bundle, 2);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		QASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
				"android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
		// In select mode the tapped title goes back as fastjson JSON under "selectedInvoice" and
		// the page closes.
		if (selectMode) {
			InVoicesResult.VoicesBean invoice = invoices.get(position);
			Bundle bundle = new Bundle();
			bundle.putString("selectedInvoice", JSON.toJSONString(invoice));
			finishWithResult(Activity.RESULT_OK, bundle);
		} else {
			// In the managing list a plain tap opens the same edit/delete dialog as a long press.
			onItemLongClick(parent, view, position, id);
		}
	}

	/** Offers editing or deleting the title. */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Both buttons get listener objects holding this fragment and the position; the delete
		// listener also receives the title itself.
		new AlertDialog.Builder(getActivity()).setTitle(invoices.get(position).invoiceTitle)
				.setPositiveButton("编辑", new InvoiceListEditOptionListener(this, parent, position))
				.setNegativeButton("删除", new InvoiceListDeleteOptionListener(this, parent, position, invoices.get(position)))
				.show();
		// Returning true consumes the long press, so no tap is delivered after it.
		return true;
	}

	/**
	 * This is the confirmation step of a delete. Confirming hands the invoice to
	 * InvoiceDeleteCheckedListener, and cancelling only closes the dialog.
	 */
	void showInvoiceListDeleteDialog(AdapterView listView, int position, InVoicesResult.VoicesBean invoice) {
		new AlertDialog.Builder(getActivity()).setTitle(R.string.atom_uc_notice).setMessage("确定删除该发票抬头？")
				.setPositiveButton(R.string.atom_uc_sure, new InvoiceDeleteCheckedListener(this, invoice))
				.setNegativeButton(R.string.atom_uc_cancel, null).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from the add/edit page reloads the list; a cancelled edit leaves it
		// untouched.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			refreshList();
		}
	}
}
