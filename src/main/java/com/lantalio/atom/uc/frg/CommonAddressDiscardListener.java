/*
 * Dialog button handler that closes the dialog and then leaves the common-address add or edit
 * screen through the fragment's finish method.
 */
package com.lantalio.atom.uc.frg;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;

final class CommonAddressDiscardListener implements DialogInterface.OnClickListener {

	final AddOrEditCommonAddressFragment fragment;
	
	CommonAddressDiscardListener(AddOrEditCommonAddressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
				"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		// The dialog is dismissed before the fragment finishes, so it is closed before its host
		// goes away.
		dialog.dismiss();
		fragment.finish();
	}
}
