/*
 * Edits one invoice title in a form whose save check depends on a snapshot taken when the page
 * opens. createRequest records the original values in RecordInvoiceInfo. The name watcher asks the
 * server for company suggestions, and showSuggestions lists them in a popup. Save validates the
 * form and then does one of three things: it finishes when nothing changed, sends an add or edit
 * request when logged in, or writes to InvoiceTitleStorage otherwise. The field saved carries the
 * result, which onMsgSearchComplete may replace with the server's copy, until finish returns it as
 * JSON.
 */
package com.lantalio.atom.uc.frg;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.base.UCBasePresenterFragment;
import com.lantalio.atom.uc.misc.InvoiceSuggestionAdapter;
import com.lantalio.atom.uc.model.bean.LocalInvoiceTitle;
import com.lantalio.atom.uc.model.param.request.UCInvoiceAddOrEditRequest;
import com.lantalio.atom.uc.model.req.InvoiceAddOrEditParam;
import com.lantalio.atom.uc.model.req.InvoiceSuggestParam;
import com.lantalio.atom.uc.model.res.InVoicesResult;
import com.lantalio.atom.uc.model.res.InVoicesSuggestionResult;
import com.lantalio.atom.uc.utils.InvoiceTitleStorage;
import com.lantalio.atom.uc.utils.LoginExpiredHandler;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Adds or edits an invoice title (arguments "type" add/edit, "invoice", "noticeText", "isFromOther"):
 * personal or company, the title, and for a company its tax number, with company names suggested
 * while typing. Saved on the server when logged in, on the device otherwise; the saved title comes
 * back as "selectedInvoice" JSON.
 */
public class UCInvoiceAddOrEditFragment extends UCBasePresenterFragment implements TextWatcher {

	/**
	 * These are the stored values of invoiceTitleType; getTitleTypeName shows "1" as 个人 and "2" as
	 * 单位.
	 */
	public static final String TYPE_PERSONAL = "1";
	public static final String TYPE_COMPANY = "2";

	/** The title as it was when the page opened. */
	public static class RecordInvoiceInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public String invoiceTitle;
		public String invoiceTitleType;
		public String identityCode;
	}

	@From(R.id.atom_uc_invoice_code)
	EditText codeEdit;
	@From(R.id.atom_uc_invoice_name)
	EditText nameEdit;
	@From(R.id.atom_uc_invoice_name_hint)
	View nameHint;
	@From(R.id.atom_uc_invoice_notice)
	private TextView notice;
	@From(R.id.atom_uc_invoice_type_company)
	private RadioButton companyButton;
	@From(R.id.atom_uc_invoice_save)
	private Button saveButton;
	private ListPopupWindow popWindow;
	private InVoicesResult.VoicesBean saved;

	public static String getTitleTypeName(String invoiceTitleType) {
		// Any other value, null included, is returned unchanged.
		return TYPE_PERSONAL.equals(invoiceTitleType) ? "个人" : TYPE_COMPANY.equals(invoiceTitleType) ? "单位" : invoiceTitleType;
	}

	@Override
	protected BaseRequest createRequest() {
		UCInvoiceAddOrEditRequest request = new UCInvoiceAddOrEditRequest();
		// Null when adding, and then the snapshot fields stay null.
		request.invoiceBean = (InVoicesResult.VoicesBean) argsBundle.getSerializable("invoice");
		request.isFromOther = argsBundle.getBoolean("isFromOther");
		// The snapshot is taken here, before any editing, so that save can tell whether anything
		// changed.
		request.mRecordInvoiceInfo = new RecordInvoiceInfo();
		if (request.invoiceBean != null) {
			request.mRecordInvoiceInfo.invoiceTitle = request.invoiceBean.invoiceTitle;
			request.mRecordInvoiceInfo.invoiceTitleType = request.invoiceBean.invoiceTitleType;
			request.mRecordInvoiceInfo.identityCode = request.invoiceBean.identityCode;
		}
		return request;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflateView(inflater, R.layout.atom_uc_invoice_add_or_edit);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleBar("edit".equals(argsBundle.getString("type")) ? "编辑发票抬头" : "新增发票抬头");
		notice.setText(argsBundle.getString("noticeText"));
		notice.setVisibility(TextUtils.isEmpty(argsBundle.getString("noticeText")) ? View.GONE : View.VISIBLE);
		saveButton.setOnClickListener(new QOnClickListener(this));
		InVoicesResult.VoicesBean invoice = ((UCInvoiceAddOrEditRequest) request).invoiceBean;
		// The fields are filled before the watcher is added at the end, so this setText does not
		// start a suggestion request.
		if (invoice != null) {
			companyButton.setChecked(TYPE_COMPANY.equals(invoice.invoiceTitleType));
			nameEdit.setText(invoice.invoiceTitle);
			codeEdit.setText(invoice.identityCode);
		}
		// Set by hand once, because the watcher only runs on later edits.
		nameHint.setVisibility(nameEdit.length() == 0 ? View.VISIBLE : View.GONE);
		nameEdit.addTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/** The name changed: company names beginning with it are asked for (logged in, two characters or more). */
	@Override
	public void afterTextChanged(Editable s) {
		nameHint.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
		// Suggestions need the company type, at least two characters and a logged-in user: "A"
		// dismisses the popup, while "AB" sends a request.
		if (companyButton.isChecked() && s.length() >= 2 && UCUtils.getInstance().userValidate()) {
			InvoiceSuggestParam param = new InvoiceSuggestParam();
			// The keyword is kept in the param so that the response can be checked against the
			// current text.
			param.keyword = s.toString();
			Request.startRequest(requestContext, param, UCServiceMap.UC_INVOICES_SUGGEST, RequestFeature.ADD_CANCELSAMET);
		} else {
			dismissPopWindow();
		}
	}

	void dismissPopWindow() {
		if (popWindow != null) {
			popWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		QASMDispatcher.dispatchVirtualMethod(this, v,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		super.onClick(v);
		// Any other click reaches only the base handler.
		if (v != saveButton) {
			return;
		}
		UCInvoiceAddOrEditRequest request = (UCInvoiceAddOrEditRequest) this.request;
		InVoicesResult.VoicesBean invoice = new InVoicesResult.VoicesBean();
		invoice.invoiceTitleType = companyButton.isChecked() ? TYPE_COMPANY : TYPE_PERSONAL;
		invoice.invoiceTitle = nameEdit.getText().toString().trim();
		// A personal title always saves an empty tax number, even if the box holds text.
		invoice.identityCode = companyButton.isChecked() ? codeEdit.getText().toString().trim() : "";
		// rid is null when adding, which later selects add over edit on the server and a local add
		// over an update.
		invoice.rid = request.invoiceBean == null ? null : request.invoiceBean.rid;
		if (TextUtils.isEmpty(invoice.invoiceTitle)) {
			showToast("请填写发票抬头");
			return;
		}
		if (companyButton.isChecked() && TextUtils.isEmpty(invoice.identityCode)) {
			showToast("请填写纳税人识别号");
			return;
		}
		// saved is set before any path ends, so finish has the form's values even when no request
		// is made.
		saved = invoice;
		RecordInvoiceInfo record = request.mRecordInvoiceInfo;
		// Only an edit can end unchanged. The trimmed form is compared with the snapshot, with a
		// null snapshot number counting as "". For example, a personal title opened with number
		// null and saved unchanged finishes without a request.
		if (invoice.rid != null && invoice.invoiceTitle.equals(record.invoiceTitle)
				&& invoice.invoiceTitleType.equals(record.invoiceTitleType) && invoice.identityCode.equals(
				record.identityCode == null ? "" : record.identityCode)) {
			finish();
		} else if (UCUtils.getInstance().userValidate()) {
			InvoiceAddOrEditParam param = new InvoiceAddOrEditParam();
			param.userName = UCUtils.getInstance().getUsername();
			param.uuid = UCUtils.getInstance().getUuid();
			param.rid = invoice.rid;
			param.invoiceTitle = invoice.invoiceTitle;
			param.invoiceTitleType = invoice.invoiceTitleType;
			param.identityCode = invoice.identityCode;
			// Sends an add when there is no rid and an edit otherwise, and blocks the screen until
			// the reply.
			Request.startRequest(requestContext, param,
					invoice.rid == null ? UCServiceMap.UC_INVOICES_ADD : UCServiceMap.UC_INVOICES_EDIT,
					RequestFeature.BLOCK, RequestFeature.CANCELABLE);
		} else {
			if (invoice.rid == null) {
				LocalInvoiceTitle.LocalInvoicesBean bean = new LocalInvoiceTitle.LocalInvoicesBean();
				bean.invoiceTitle = invoice.invoiceTitle;
				bean.invoiceTitleType = invoice.invoiceTitleType;
				bean.identityCode = invoice.identityCode;
				// The rid is read from bean after addInvoice and copied into invoice, so the
				// returned JSON carries it.
				InvoiceTitleStorage.addInvoice(bean);
				invoice.rid = bean.rid;
			} else {
				// An edit replaces the stored entry found by its rid.
				InvoiceTitleStorage.updateInvoice(invoice.rid, invoice);
			}
			finish();
		}
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		if (param.key == UCServiceMap.UC_INVOICES_SUGGEST) {
			InVoicesSuggestionResult result = (InVoicesSuggestionResult) param.result;
			String keyword = ((InvoiceSuggestParam) param.param).keyword;
			// A reply whose keyword no longer equals the current text is dropped, so a late answer
			// to an earlier keystroke can't show old suggestions.
			if (result.bstatus.code == 0 && result.data != null && result.data.suggestionList != null
					&& keyword.equals(nameEdit.getText().toString())) {
				showSuggestions(result.data.suggestionList, keyword);
			}
		} else if (param.key == UCServiceMap.UC_INVOICES_ADD || param.key == UCServiceMap.UC_INVOICES_EDIT) {
			InVoicesResult result = (InVoicesResult) param.result;
			if (result.bstatus.code == 0) {
				if (result.data != null && result.data.invoices != null && !result.data.invoices.isEmpty()) {
					// The server's first invoice replaces the form's values, so the returned JSON
					// uses the server's copy; otherwise saved keeps the form's values.
					saved = result.data.invoices.get(0);
				}
				// When there is a warning, it appears in a non-cancelable dialog whose only button
				// goes to InvoiceAddOrEditDismissListener. Without a warning, the screen finishes
				// at once.
				if (TextUtils.isEmpty(saved.warnText)) {
					finish();
				} else {
					new AlertDialog.Builder(getActivity()).setTitle(R.string.atom_uc_notice).setMessage(saved.warnText)
							.setCancelable(false).setPositiveButton(R.string.atom_uc_sure,
									new InvoiceAddOrEditDismissListener(this)).show();
				}
			} else if (result.bstatus.code == 600) {
				// Code 600 hands over to LoginExpiredHandler and then shows the server's message.
				LoginExpiredHandler.handle();
				showToast(result.bstatus.des);
			} else {
				showAlert(getString(R.string.atom_uc_notice), result.bstatus.des);
			}
		}
	}

	/** Lists the suggestions under the name, unless the name already is one of them. */
	private void showSuggestions(ArrayList<InVoicesSuggestionResult.VoicesSuggestionBean> list, String keyword) {
		for (InVoicesSuggestionResult.VoicesSuggestionBean bean : list) {
			// An exact match means the name is already complete, so no list is shown.
			if (keyword.equals(bean.name)) {
				dismissPopWindow();
				return;
			}
		}
		if (list.isEmpty()) {
			dismissPopWindow();
			return;
		}
		// The popup is created once, anchored under the name field, and reused afterwards.
		if (popWindow == null) {
			popWindow = new ListPopupWindow(getActivity());
			popWindow.setAnchorView(nameEdit);
		}
		// The adapter and item listener are replaced each time, so a tap maps into the current
		// list.
		popWindow.setAdapter(new InvoiceSuggestionAdapter(getActivity(), list, keyword));
		popWindow.setOnItemClickListener(new InvoiceSuggestItemClickListener(this, list));
		popWindow.show();
	}

	/** Leaves with the saved title. */
	@Override
	public void finish() {
		// The popup is closed first so that it does not outlive the screen.
		dismissPopWindow();
		Bundle bundle = new Bundle();
		// saved is serialised with fastjson under "selectedInvoice".
		bundle.putString("selectedInvoice", JSON.toJSONString(saved));
		finishWithResult(Activity.RESULT_OK, bundle);
	}
}
