/*
 * When run, sets the invite-friend fragment's hint view to GONE. hintView is read at run time, so
 * it must be set by then.
 */
package com.lantalio.atom.uc.frg;

import android.view.View;

final class InviteFriendHintHideRunnable implements Runnable
{
    final UCInviteFriendSelectFragment fragment;

    InviteFriendHintHideRunnable(final UCInviteFriendSelectFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        fragment.hintView.setVisibility(View.GONE);
    }
}
