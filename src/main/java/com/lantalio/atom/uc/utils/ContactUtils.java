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

	/**
	 * {tel, name} of the picked row: a phone row, or a contact row whose first number is looked up.
	 */
	public static String[] getContactInfo(Context context, Cursor cursor) {
		String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
		String tel = null;
		int numberColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
		if (numberColumn >= 0) {
			tel = cursor.getString(numberColumn);
		} else {
			String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
			Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
			if (phones != null) {
				if (phones.moveToFirst()) {
					tel = phones.getString(0);
				}
				phones.close();
			}
		}
		return new String[]{tel, name};
	}
}
