/*
 * Cancel handler of the delete dialog; the constructor ignores its activity, and onClick reports
 * the click, then dismisses the dialog.
 */
package com.lantalio.atom.uc.msgcenter.act;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;

/**
 * The delete dialog's cancel: closes it, keeping the message.
 */
final class CancelDeleteListener implements DialogInterface.OnClickListener {

	CancelDeleteListener(MessageBoxTabActivity activity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Passes this callback, the dialog and the boxed which to QASMDispatcher along with the
		// callback's signature string.
		QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
				"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		dialog.dismiss();
	}
}
