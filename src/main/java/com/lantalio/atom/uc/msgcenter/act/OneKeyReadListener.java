package com.lantalio.atom.uc.msgcenter.act;

import android.view.View;

import com.lantalio.asm.dispatcher.QASMDispatcher;

/**
 * "One key read": marks every message of the current tab as read.
 */
final class OneKeyReadListener implements View.OnClickListener {

	final MessageBoxTabActivity activity;

	OneKeyReadListener(MessageBoxTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		QASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		activity.aKeyRead(activity.mMsgType);
	}
}
