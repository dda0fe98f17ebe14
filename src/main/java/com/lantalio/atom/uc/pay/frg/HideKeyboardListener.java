/*
 * Keyboard-hide callback that collapses the numeric keyboard by setting it GONE. It holds the
 * owning PayPwdInputFragment but does not use it itself.
 */
package com.lantalio.atom.uc.pay.frg;

import android.view.View;

import com.lantalio.atom.uc.keyboard.NumKeyboardView;

final class HideKeyboardListener implements com.lantalio.atom.uc.keyboard.KeyboardHideCallback {
    final PayPwdInputFragment fragment;

    HideKeyboardListener(PayPwdInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onHideRequested(NumKeyboardView keyboardView) {
    	keyboardView.setVisibility(View.GONE);
    }
}
