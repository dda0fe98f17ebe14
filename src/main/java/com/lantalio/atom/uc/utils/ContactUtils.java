package com.lantalio.atom.uc.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

/**
 * Picking a contact's phone number from the address book.
 */
public final class ContactUtils {

	private ContactUtils() {
	}

	/** Opens the address book to pick one phone number. */
	public static Intent getPickContactIntent() {
		return new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
	}

	/** {tel, name} of the picked phone row. */
	public static String[] getContactInfo(Context context, Cursor cursor) {
		return new String[]{cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)),
				cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))};
	}
}
