/*
 * When asked to hide, sets the number keyboard view to GONE. The view comes from the callback
 * argument, not from the stored fragment.
 */
package com.lantalio.atom.uc.frg;

import android.view.View;

import com.lantalio.atom.uc.keyboard.NumKeyboardView;

final class KeyboardHideListener implements com.lantalio.atom.uc.keyboard.KeyboardHideCallback
{
    final SimplePwdInputFragment fragment;

    KeyboardHideListener(final SimplePwdInputFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onHideRequested(NumKeyboardView view)
    {
        view.setVisibility(View.GONE);
    }
}
