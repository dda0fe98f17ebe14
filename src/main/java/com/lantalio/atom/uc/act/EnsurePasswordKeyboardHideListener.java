/*
 * Hide callback for the numeric keyboard on the password confirmation screen: when the keyboard
 * asks to be hidden, it is set to GONE, so it also gives up its layout space.
 */
package com.lantalio.atom.uc.act;

import android.view.View;

import com.lantalio.atom.uc.keyboard.KeyboardHideCallback;
import com.lantalio.atom.uc.keyboard.NumKeyboardView;

final class EnsurePasswordKeyboardHideListener implements KeyboardHideCallback {
    final EnsurePasswordActivity activity;

    EnsurePasswordKeyboardHideListener(EnsurePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onHideRequested(NumKeyboardView numKeyboardView) {
        numKeyboardView.setVisibility(View.GONE);
    }
}
