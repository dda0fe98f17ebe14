package com.lantalio.atom.uc.reciept;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.login.UCFastLoginActivity;

/**
 * The session has expired: opens the login page for request code 1, which the detail page handles.
 */
final class ResultErrorDialogListener implements DialogInterface.OnClickListener {
	final ReceiptDetailActivity activity;

	ResultErrorDialogListener(ReceiptDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
				"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		dialog.dismiss();
		UCFastLoginActivity.start(activity, null, 1);
	}
}
