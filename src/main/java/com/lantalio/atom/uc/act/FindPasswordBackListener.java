package com.lantalio.atom.uc.act;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;

/**
 * Leaves the password page from its back dialog. After an SMS login (setPasswordFrom 11) the user is
 * already logged in, so the flow closes with RESULT_OK; otherwise the page just closes.
 */
final class FindPasswordBackListener implements DialogInterface.OnClickListener {
	final SetPasswordActivity activity;

	FindPasswordBackListener(SetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QASMDispatcher.dispatchVirtualMethod(this, dialog, which, "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		dialog.dismiss();
		if (((LoginVerifyRequest) activity.request).setPasswordFrom == 11) {
			activity.qBackForResult(Activity.RESULT_OK, new Bundle());
		} else {
			activity.finish();
		}
	}
}
