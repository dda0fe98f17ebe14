/*
 * Dialog handler on the old-password page. After dismissing, it calls openSoftinput on the
 * password EditText and then clears that field's text; the keyboard is requested before the text
 * is cleared.
 */
package com.lantalio.atom.uc.act;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;

final class OldPwdClearListener implements android.content.DialogInterface.OnClickListener {
	final UCLoginInputOldPwdActivity activity;

	OldPwdClearListener(UCLoginInputOldPwdActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		QASMDispatcher.dispatchVirtualMethod(this, dialogInterface,i,"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		dialogInterface.dismiss();
		activity.openSoftinput(activity.pwdInput.getEditText());
		activity.pwdInput.getEditText().setText("");
	}
}
