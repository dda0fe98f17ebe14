/*
 * A dialog click listener: after handing the click to QASMDispatcher, it dismisses the dialog and
 * finishes the detail activity, so no partial detail stays shown.
 */
package com.lantalio.atom.uc.reciept;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;

/**
 * The receipt cannot be shown (codes 106/107): after the message the detail page closes.
 */
final class CodeErrorDialogListener implements DialogInterface.OnClickListener {
	final ReceiptDetailActivity activity;

	CodeErrorDialogListener(ReceiptDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
				"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		dialog.dismiss();
		// Finishing returns to the caller, which for the list screen triggers a reload.
		activity.finish();
	}
}
