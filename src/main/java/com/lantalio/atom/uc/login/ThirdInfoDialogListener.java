/*
 * Dialog listener that dismisses on any button and then asks the LoginPresenter to fetch
 * third-party info, passing the literal "11" and the key stored on the current request.
 */
package com.lantalio.atom.uc.login;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.presenter.LoginPresenter;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;

final class ThirdInfoDialogListener implements DialogInterface.OnClickListener {

	final UCFastLoginActivity activity;

	ThirdInfoDialogListener(UCFastLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QASMDispatcher.dispatchVirtualMethod(this, dialog, which, "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		// Dismissal happens before the presenter check, so the dialog closes even when no request
		// is made.
		dialog.dismiss();
		// With no presenter the tap only dismisses; otherwise request must be a
		// LoginVerifyRequest, whose thirdInfoKey is passed on.
		if (activity.presenter != null) {
			((LoginPresenter) activity.presenter).requestThirdInfo("11", ((LoginVerifyRequest) activity.request).thirdInfoKey);
		}
	}
}
