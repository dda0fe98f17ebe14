/*
 * Confirms deletion of one invoice title by sending a blocking, cancelable UC_INVOICES_DEL request
 * and then closing the dialog. The request is built from the current user's name and uuid and the
 * invoice's rid.
 */
package com.lantalio.atom.uc.frg;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.model.req.InvoiceDeleteParam;
import com.lantalio.atom.uc.model.res.InVoicesResult;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;

final class InvoiceDeleteConfirmListener implements DialogInterface.OnClickListener {

	final UCInvoiceListOrSelectFragment fragment;
	final InVoicesResult.VoicesBean invoice;
	
	InvoiceDeleteConfirmListener(UCInvoiceListOrSelectFragment fragment, InVoicesResult.VoicesBean invoice) {
		this.fragment = fragment;
		this.invoice = invoice;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
				"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		// Unlike the checked variant, there is no login check and no local-storage branch; the
		// request is sent whatever the user's state.
		InvoiceDeleteParam param = new InvoiceDeleteParam();
		param.userName = UCUtils.getInstance().getUsername();
		param.uuid = UCUtils.getInstance().getUuid();
		param.rid = invoice.rid;
		Request.startRequest(fragment.requestContext, param, UCServiceMap.UC_INVOICES_DEL, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
		// The dialog is dismissed as soon as the request has started, without waiting for its
		// result.
		dialog.dismiss();
	}
}
