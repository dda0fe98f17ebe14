/*
 * Turns a tap in the contact picker's list into the picker's result: the row is fetched through
 * the adapter, flagged, stored on the activity and handed back with RESULT_OK.
 */
package com.lantalio.atom.uc.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.contral.SenderUtils;
import com.lantalio.atom.uc.model.res.ContactListResult;

/**
 * Returns the tapped contact as JSON under "Contact".
 */
final class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final ContactSelectActivity activity;

	ContactItemClickListener(ContactSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		QASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
				"android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
		Object item = parent.getItemAtPosition(position);
		// Rows that are not a Contact, including a null item, fail this check, so the tap does
		// nothing and the picker stays open.
		if (item instanceof ContactListResult.Contact) {
			ContactListResult.Contact contact = (ContactListResult.Contact) item;
			// The flag and selectedContact are set before toJsonString runs, so the contact that
			// is serialized is the flagged one.
			contact.isChecked = true;
			activity.selectedContact = contact;
			Bundle bundle = new Bundle();
			bundle.putString("Contact", SenderUtils.toJsonString(contact));
			activity.qBackForResult(Activity.RESULT_OK, bundle);
		}
	}
}
