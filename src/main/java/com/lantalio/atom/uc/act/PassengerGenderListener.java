/*
 * Applies a pick from the gender dialog of UCAddPassengerActivity by closing the dialog, storing
 * the index in selGender, showing the matching genders label and refreshing the card views.
 */
package com.lantalio.atom.uc.act;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;

final class PassengerGenderListener implements DialogInterface.OnClickListener{
	final UCAddPassengerActivity activity;

	PassengerGenderListener(UCAddPassengerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QASMDispatcher.dispatchVirtualMethod(this, dialog, which, "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		dialog.dismiss();
		// Unlike the card-type listener, this stores and refreshes even when the same gender is
		// picked again.
		activity.selGender = which;
		activity.sexText.setText(activity.genders[activity.selGender]);
		activity.updateCardViews();
	}
}
