/*
 * Dialog button handler that opens the phone dialer with a number fixed at construction;
 * subclasses such as CallHotlineListener pass only their number to this constructor.
 */
package com.lantalio.atom.uc.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lantalio.asm.dispatcher.QASMDispatcher;

/**
 * Dials the number shown in the dialog (the dialer opens with it).
 */
class CallReportTelListener implements DialogInterface.OnClickListener {
	final AboutUsActivity activity;
	final String tel;

	CallReportTelListener(AboutUsActivity activity, String tel) {
		this.activity = activity;
		this.tel = tel;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
				"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		// ACTION_DIAL only fills in the dialer, so no call permission is needed; a tel of
		// "5550100" becomes the URI tel:5550100.
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
	}
}
