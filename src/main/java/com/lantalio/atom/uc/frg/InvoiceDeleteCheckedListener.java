/*
 * Deletes one invoice title after the user confirms, choosing the path by login state. For a
 * validated user it starts a blocking, cancelable delete request carrying the user name, uuid and
 * invoice rid. Otherwise it removes the rid from local title storage and refreshes the list at
 * once.
 */
package com.lantalio.atom.uc.frg;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.model.req.InvoiceDeleteParam;
import com.lantalio.atom.uc.model.res.InVoicesResult;
import com.lantalio.atom.uc.utils.InvoiceTitleStorage;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;

final class InvoiceDeleteCheckedListener implements DialogInterface.OnClickListener {

	final UCInvoiceListOrSelectFragment fragment;
	final InVoicesResult.VoicesBean invoice;
	
	InvoiceDeleteCheckedListener(UCInvoiceListOrSelectFragment fragment, InVoicesResult.VoicesBean invoice) {
		this.fragment = fragment;
		this.invoice = invoice;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
				"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		if (UCUtils.getInstance().userValidate()) {
			InvoiceDeleteParam param = new InvoiceDeleteParam();
			param.userName = UCUtils.getInstance().getUsername();
			param.uuid = UCUtils.getInstance().getUuid();
			param.rid = invoice.rid;
			// Only the local branch refreshes the list directly; this branch just starts the
			// request.
			Request.startRequest(fragment.requestContext, param, UCServiceMap.UC_INVOICES_DEL, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
		} else {
			InvoiceTitleStorage.getInstance().removeInvoice(invoice.rid);
			fragment.refreshList();
		}
		// The dialog is dismissed in both branches, after the delete has been started or carried
		// out.
		dialog.dismiss();
	}
}
