/*
 * Closes the modify-password page from its confirmation dialog. The click sets RESULT_OK and
 * finishes the activity, so the page that opened it receives a successful result.
 */
package com.lantalio.atom.uc.act;

import android.app.Activity;
import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;

final class PwdModifyConfirmListener implements android.content.DialogInterface.OnClickListener {
	final UCModifyPwdActivity activity;

	PwdModifyConfirmListener(UCModifyPwdActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any button finishes the page with RESULT_OK, whichever was pressed.
	 */
	public final void onClick(DialogInterface dialogInterface, int i) {
		QASMDispatcher.dispatchVirtualMethod(this, dialogInterface,i,"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		// The result is set before finish(), since a result set after finishing is not delivered.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
