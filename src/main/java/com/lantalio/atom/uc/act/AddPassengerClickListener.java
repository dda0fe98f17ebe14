/*
 * Click handler that opens UCAddPassengerActivity for a result with request code 1 and no extras.
 * The returning result can then be told apart from other pages the list opens.
 */
package com.lantalio.atom.uc.act;

import android.view.View;

import com.lantalio.asm.dispatcher.QASMDispatcher;

final class AddPassengerClickListener implements android.view.View.OnClickListener {
	final UCPassengerListActivity activity;

	AddPassengerClickListener(UCPassengerListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		QASMDispatcher.dispatchVirtualMethod(this, view,"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		activity.qStartActivityForResult(UCAddPassengerActivity.class, null, 1);
	}
}
