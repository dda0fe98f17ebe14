/*
 * Dialog button handler for the contact picker's alert whose only effect is the dismiss call: no
 * result is returned, and selectedContact and the list are left as they were.
 */
package com.lantalio.atom.uc.act;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;

/**
 * Closes the "no contacts app" alert; the picker stays open.
 */
final class ContactAppMissingListener implements DialogInterface.OnClickListener {
	final ContactSelectActivity activity;

	ContactAppMissingListener(ContactSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
				"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		dialog.dismiss();
	}
}
