/* Stand-in for the in-house framework's fragment activity base (not part of the module). */
package com.lantalio.core.basectx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/** Starts fragments as screens of their own, each in a {@link FragmentHostActivity}. */
public class QFragmentActivity extends FragmentActivity {

    /** Hosts the fragment in a new screen; its result comes to onActivityResult(requestCode, ...). */
    public void startFragmentForResult(Class<? extends Fragment> cls, Bundle args, int requestCode) {
        startActivityForResult(FragmentHostActivity.intent(this, FragmentHostActivity.class, cls, args), requestCode);
    }

    /** As startFragmentForResult, over a see-through screen. */
    public void startTransparentFragmentForResult(Class<? extends Fragment> cls, Bundle args, int requestCode) {
        startActivityForResult(FragmentHostActivity.intent(this, TransparentFragmentHostActivity.class, cls, args), requestCode);
    }

    public void startTransparentFragment(Class<? extends Fragment> cls, Bundle args) {
        startActivity(FragmentHostActivity.intent(this, TransparentFragmentHostActivity.class, cls, args));
    }
}
