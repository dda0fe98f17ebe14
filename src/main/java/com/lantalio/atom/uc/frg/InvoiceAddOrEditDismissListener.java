/*
 * Dialog button handler that closes the dialog and then finishes the invoice add or edit fragment,
 * so the user leaves that screen straight from the dialog.
 */
package com.lantalio.atom.uc.frg;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;

final class InvoiceAddOrEditDismissListener implements DialogInterface.OnClickListener {

	final UCInvoiceAddOrEditFragment fragment;
	
	InvoiceAddOrEditDismissListener(UCInvoiceAddOrEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
				"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		dialog.dismiss();
		fragment.finish();
	}
}
