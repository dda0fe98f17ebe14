package com.lantalio.atom.uc.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lantalio.asm.dispatcher.QASMDispatcher;

/**
 * Dials the customer-service hotline 555-0100 (the dialer opens with the number; the user places the call).
 */
final class CallHotlineListener implements DialogInterface.OnClickListener {
	final AboutUsActivity activity;

	CallHotlineListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
				"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100")));
	}
}
