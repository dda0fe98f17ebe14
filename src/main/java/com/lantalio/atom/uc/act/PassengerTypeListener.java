/*
 * Applies a pick from the passenger-type dialog of UCAddPassengerActivity by closing the dialog,
 * storing the index in selPassengerType, showing the passengerTypes label and refreshing the card
 * views.
 */
package com.lantalio.atom.uc.act;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;

final class PassengerTypeListener implements DialogInterface.OnClickListener{
	final UCAddPassengerActivity activity;

	PassengerTypeListener(UCAddPassengerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QASMDispatcher.dispatchVirtualMethod(this, dialog, which, "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		dialog.dismiss();
		activity.selPassengerType = which;
		// which must be a valid index into passengerTypes or the lookup throws.
		activity.passengerTypeText.setText(activity.passengerTypes[activity.selPassengerType]);
		activity.updateCardViews();
	}
}
