/*
 * Option handler in an invoice list dialog that moves on to the delete step. It passes the
 * captured list view, row position and invoice to the fragment's showInvoiceListDeleteDialog.
 * These values are fixed when the listener is built, so they describe the row pressed when the
 * option dialog opened.
 */
package com.lantalio.atom.uc.frg;

import android.content.DialogInterface;
import android.widget.AdapterView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.model.res.InVoicesResult;

final class InvoiceListDeleteOptionListener implements DialogInterface.OnClickListener {

	final UCInvoiceListOrSelectFragment fragment;
	final AdapterView listView;
	final int position;
	final InVoicesResult.VoicesBean invoice;
	
	
	InvoiceListDeleteOptionListener(UCInvoiceListOrSelectFragment fragment, AdapterView listView, int position,
			InVoicesResult.VoicesBean invoice) {
		this.fragment = fragment;
		this.listView = listView;
		this.position = position;
		this.invoice = invoice;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
				"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		fragment.showInvoiceListDeleteDialog(listView, position, invoice);
	}
}
