/*
 * Handles a pick in the card-type dialog of UCAddPassengerActivity by closing the dialog and, only
 * when the chosen index differs from selCardType, storing it and refreshing the card label, views,
 * number filter and number field.
 */
package com.lantalio.atom.uc.act;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;

final class AddPassengerCardTypeListener implements DialogInterface.OnClickListener{
	final UCAddPassengerActivity activity;

	AddPassengerCardTypeListener(UCAddPassengerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QASMDispatcher.dispatchVirtualMethod(this, dialog, which, "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		dialog.dismiss();
		// Picking the current type again changes nothing, so the typed number survives; a new type
		// clears the number after the filter is set up again.
		if (activity.selCardType != which) {
			activity.selCardType = which;
			activity.credentialsTypeText.setText(activity.cardTypes[activity.selCardType]);
			activity.updateCardViews();
			activity.initCardNumFilter();
			activity.credentialsNumInput.setText("");
		}
	}
}
