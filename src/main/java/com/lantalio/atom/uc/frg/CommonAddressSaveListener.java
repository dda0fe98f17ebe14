package com.lantalio.atom.uc.frg;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;

/**
 * "保存" of the unsaved-changes dialog: saves as the save button does, once the input checks pass.
 */
final class CommonAddressSaveListener implements DialogInterface.OnClickListener {

	final AddOrEditCommonAddressFragment fragment;

	CommonAddressSaveListener(AddOrEditCommonAddressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
				"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		dialog.dismiss();
		AddOrEditCommonAddressFragment.saveAfterConfirm(fragment);
	}
}
