/*
 * Gender dialog handler. The tapped index i picks the label from genders and shows it in
 * genderText. The same index is stored as selectedGender, so the stored value matches the label
 * shown.
 */
package com.lantalio.atom.uc.act;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;

final class ModifyPassengerGenderListener implements android.content.DialogInterface.OnClickListener {
	final UCModifyPassengerActivity activity;

	ModifyPassengerGenderListener(UCModifyPassengerActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
           QASMDispatcher.dispatchVirtualMethod(this, dialogInterface,i,"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
           activity.genderText.setText(activity.genders[i]);
           activity.selectedGender = i;
           dialogInterface.dismiss();
           }
}
