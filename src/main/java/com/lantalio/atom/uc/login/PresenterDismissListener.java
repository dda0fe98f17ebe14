/*
 * Confirms a dialog for any button: after the click is dispatched and the dialog dismissed, the
 * activity's presenter, which must be a non-null LoginPresenter, gets onConfirmDialog.
 */
package com.lantalio.atom.uc.login;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.presenter.LoginPresenter;

final class PresenterDismissListener implements DialogInterface.OnClickListener {

	final UCFastLoginActivity activity;

	PresenterDismissListener(UCFastLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QASMDispatcher.dispatchVirtualMethod(this, dialog, which, "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		dialog.dismiss();
		((LoginPresenter) activity.presenter).onConfirmDialog();
	}
}
