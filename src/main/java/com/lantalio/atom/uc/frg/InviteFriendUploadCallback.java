/*
 * Reports the outcome of a contacts upload to the fragment's onContactsUploaded, along with the
 * InviteFriendListResult given at construction.
 */
package com.lantalio.atom.uc.frg;

import com.lantalio.atom.uc.model.res.InviteFriendListResult;
import com.lantalio.contacts.basis.model.Contact;
import com.lantalio.contacts.business.net.UploadContactsCallback;
import com.lantalio.contacts.business.net.error.UploadError;

import java.util.List;

final class InviteFriendUploadCallback implements UploadContactsCallback
{
    final UCInviteFriendSelectFragment fragment;

    final InviteFriendListResult result;

    InviteFriendUploadCallback(final UCInviteFriendSelectFragment fragment, final InviteFriendListResult result)
    {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public final void onSuccess(List<Contact> contacts)
    {
        // Success passes true. The uploaded contacts list is not forwarded.
        fragment.onContactsUploaded(result, true);
    }

    @Override
    public final void onFailure(UploadError error)
    {
        // Failure passes false, and the UploadError is dropped.
        fragment.onContactsUploaded(result, false);
    }
}
