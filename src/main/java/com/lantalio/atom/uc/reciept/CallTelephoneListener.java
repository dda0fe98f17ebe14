/*
 * A dialog click listener: after handing the click to QASMDispatcher, it opens the dialer
 * prefilled with "tel:" plus the activity's detailData.askTel.
 */
package com.lantalio.atom.uc.reciept;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lantalio.asm.dispatcher.QASMDispatcher;

/**
 * Opens the dialer with the receipt's enquiry number.
 */
final class CallTelephoneListener implements DialogInterface.OnClickListener {
	final ReceiptDetailActivity activity;

	CallTelephoneListener(ReceiptDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
				"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		// ACTION_DIAL only fills in the number; the user still places the call.
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.detailData.askTel)));
	}
}
