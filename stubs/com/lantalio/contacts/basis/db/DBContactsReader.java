/* Stand-in for the in-house contacts library (not part of the module). */
package com.lantalio.contacts.basis.db;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.lantalio.contacts.basis.model.Contact;

import java.util.ArrayList;
import java.util.List;

/** Reads the phone numbers of the device's contacts provider. */
public final class DBContactsReader {

    private DBContactsReader() {
    }

    /** Answers the numbers, or a failure when the provider cannot be read (no permission, no provider). */
    public static void read(Context context, DBContactsReadCallback callback) {
        List<Contact> contacts = new ArrayList<Contact>();
        try (Cursor c = context.getContentResolver().query(Phone.CONTENT_URI,
                new String[] {Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null)) {
            if (c == null) {
                callback.onFailure(new ReadContactsError());
                return;
            }
            while (c.moveToNext()) {
                Contact contact = new Contact();
                contact.name = c.getString(0);
                contact.phone = c.getString(1);
                contacts.add(contact);
            }
        } catch (RuntimeException e) {
            callback.onFailure(new ReadContactsError());
            return;
        }
        callback.onSuccess(contacts);
    }
}
