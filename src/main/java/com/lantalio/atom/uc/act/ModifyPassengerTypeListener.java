package com.lantalio.atom.uc.act;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;

final class ModifyPassengerTypeListener implements android.content.DialogInterface.OnClickListener {
	final UCModifyPassengerActivity activity;

	ModifyPassengerTypeListener(UCModifyPassengerActivity activity) {
		this.activity = activity;
	}

	/**
	 * i is a list position and indexes passengerTypes directly. selectedPassengerType is kept equal
	 * to the index of the text shown.
	 */
	public final void onClick(DialogInterface dialogInterface, int i) {
		QASMDispatcher.dispatchVirtualMethod(this, dialogInterface,i,"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		activity.passengerTypeText.setText(activity.passengerTypes[i]);
		activity.selectedPassengerType = i;
		dialogInterface.dismiss();
	}
}
