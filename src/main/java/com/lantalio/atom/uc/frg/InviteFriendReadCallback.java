/*
 * Forwards the outcome of a contacts read to the fragment's onContactsRead, together with the
 * InviteFriendListResult given at construction.
 */
package com.lantalio.atom.uc.frg;

import com.lantalio.atom.uc.model.res.InviteFriendListResult;
import com.lantalio.contacts.basis.db.DBContactsReadCallback;
import com.lantalio.contacts.basis.db.ReadContactsError;
import com.lantalio.contacts.basis.model.Contact;

import java.util.List;

final class InviteFriendReadCallback implements DBContactsReadCallback
{
    final UCInviteFriendSelectFragment fragment;

    final InviteFriendListResult result;

    InviteFriendReadCallback(final UCInviteFriendSelectFragment fragment, final InviteFriendListResult result)
    {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public final void onSuccess(List<Contact> contacts)
    {
        // On success, the contacts that were read go through as they are.
        fragment.onContactsRead(contacts, result);
    }

    @Override
    public final void onFailure(ReadContactsError error)
    {
        // On failure, the error is dropped and null is passed in place of the list, so
        // onContactsRead must accept a null list.
        fragment.onContactsRead(null, result);
    }
}
