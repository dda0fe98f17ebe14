/*
 * Handles a choice in the login error dialog after dismissing it: item 0 starts authorization with
 * code 1011, item 1 switches to SMS login, and item 2 clears the request's phone before switching
 * to email login.
 */
package com.lantalio.atom.uc.login;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.utils.AuthorizeUtils;

final class LoginErrorDialogListener implements DialogInterface.OnClickListener {

	final UCFastLoginActivity activity;

	LoginErrorDialogListener(UCFastLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QASMDispatcher.dispatchVirtualMethod(this, dialog, which, "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		dialog.dismiss();
		// Any other which value only dismisses; item 2 needs request to be a LoginVerifyRequest.
		switch(which) {
			case 0:
				AuthorizeUtils.authorize(activity, 1011);
				break;
			case 1:
				activity.showSmsLogin();
				break;
			case 2:
				((LoginVerifyRequest) activity.request).phone = "";
				activity.showEmailLogin();
				break;
		}
	}
}
