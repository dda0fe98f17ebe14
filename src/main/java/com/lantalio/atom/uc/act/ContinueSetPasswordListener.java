/*
 * Button handler for a SetPasswordActivity dialog: after handing the call and its signature string
 * to QASMDispatcher, it only closes the dialog and leaves every field of the activity unchanged.
 */
package com.lantalio.atom.uc.act;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;

final class ContinueSetPasswordListener implements DialogInterface.OnClickListener {
	final SetPasswordActivity activity;

	ContinueSetPasswordListener(SetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QASMDispatcher.dispatchVirtualMethod(this, dialog, which, "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		dialog.dismiss();
	}
}
