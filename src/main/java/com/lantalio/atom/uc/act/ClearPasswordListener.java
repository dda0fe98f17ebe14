/*
 * Dialog button handler for the set-password screen whose press wipes the password typed so far;
 * the screen stays open, so the user types the whole password again.
 */
package com.lantalio.atom.uc.act;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;

final class ClearPasswordListener implements DialogInterface.OnClickListener {
	final SetPasswordActivity activity;

	ClearPasswordListener(SetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QASMDispatcher.dispatchVirtualMethod(this, dialog, which, "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		// Dismisses first, then clears the typed password so entry starts over.
		dialog.dismiss();
		activity.passwordView.clear();
	}

}
