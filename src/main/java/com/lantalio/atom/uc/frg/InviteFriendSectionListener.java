package com.lantalio.atom.uc.frg;

final class InviteFriendSectionListener implements com.lantalio.atom.uc.misc.SelectionListener
{
    final UCInviteFriendSelectFragment fragment;

    InviteFriendSectionListener(final UCInviteFriendSelectFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onPositionSelected(int position)
    {
        // position indexes the adapter's letter list. The pair's first element is the letter
        // selected in the letter index.
        String letter = fragment.adapter.getSectionList().get(position).first;
        fragment.letterIndexView.selectLetter(letter);
    }
}
