/*
 * Retry button of a network-error dialog in UCSelectAddrFragment. It holds the failed request's
 * NetworkParam and restarts that request through the fragment's requestContext.
 */
package com.lantalio.atom.uc.frg;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;

final class DeliveryAddressRetryListener implements DialogInterface.OnClickListener {

	final UCSelectAddrFragment fragment;
	final NetworkParam param;
	
	DeliveryAddressRetryListener(UCSelectAddrFragment fragment, NetworkParam param) {
		this.fragment = fragment;
		this.param = param;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
				"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		// The value of which is ignored, so any button of the dialog retries.
		dialog.dismiss();
		// Sends the stored param again, unchanged, after the dialog is closed. Each click starts
		// one more request.
		Request.startRequest(fragment.requestContext, param);
	}
}
