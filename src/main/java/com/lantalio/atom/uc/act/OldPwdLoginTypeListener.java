/*
 * Handles the choice of login method on the old-password page after the dialog closes.
 */
package com.lantalio.atom.uc.act;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.login.UCFastLoginActivity;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.utils.AuthorizeUtils;

final class OldPwdLoginTypeListener implements android.content.DialogInterface.OnClickListener {
	final UCLoginInputOldPwdActivity activity;

	OldPwdLoginTypeListener(UCLoginInputOldPwdActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		QASMDispatcher.dispatchVirtualMethod(this, dialogInterface,i,"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		dialogInterface.dismiss();
		// Index 0 calls AuthorizeUtils.authorize with 1011. Index 1 sets loginType to 2 and opens
		// UCFastLoginActivity with myBundle for result 1011. Any other index only dismisses the
		// dialog.
		switch(i) {
		case 0:
			AuthorizeUtils.getInstance();
			AuthorizeUtils.authorize(activity, 1011);
			break;
		case 1:
			((LoginVerifyRequest) activity.request).loginType = 2;
			activity.qStartActivityForResult(UCFastLoginActivity.class, activity.myBundle, 1011);
			break;
		}
	}
}
