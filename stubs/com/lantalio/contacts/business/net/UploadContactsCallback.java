/* Stand-in for the in-house contacts library (not part of the module). */
package com.lantalio.contacts.business.net;

import com.lantalio.contacts.basis.model.Contact;
import com.lantalio.contacts.business.net.error.UploadError;

import java.util.List;

public interface UploadContactsCallback {

    void onSuccess(List<Contact> contacts);

    void onFailure(UploadError error);
}
