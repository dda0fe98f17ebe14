/* Stand-in for the in-house contacts library (not part of the module). */
package com.lantalio.contacts.basis.db;

import com.lantalio.contacts.basis.model.Contact;

import java.util.List;

public interface DBContactsReadCallback {

    void onSuccess(List<Contact> contacts);

    void onFailure(ReadContactsError error);
}
