/*
 * Dialog button listener that, for any button, hands the click and its arguments to QASMDispatcher
 * and then dismisses the dialog.
 */
package com.lantalio.atom.uc.login;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;

final class CloseOnClickListener implements DialogInterface.OnClickListener {

	final UCFastLoginActivity activity;

	CloseOnClickListener(UCFastLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Dispatch runs before dismissal; the string names the interface method being handled.
		QASMDispatcher.dispatchVirtualMethod(this, dialog, which, "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		dialog.dismiss();
	}
}
