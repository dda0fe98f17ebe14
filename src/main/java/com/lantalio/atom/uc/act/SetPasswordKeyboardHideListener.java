/*
 * Hides the number keyboard of SetPasswordActivity on request by setting it GONE, so it also gives
 * up its layout space; the activity is not touched.
 */
package com.lantalio.atom.uc.act;

import android.view.View;

import com.lantalio.atom.uc.keyboard.KeyboardHideCallback;
import com.lantalio.atom.uc.keyboard.NumKeyboardView;

final class SetPasswordKeyboardHideListener implements KeyboardHideCallback{
	final SetPasswordActivity activity;

	SetPasswordKeyboardHideListener(SetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onHideRequested(NumKeyboardView keyboard) {
		keyboard.setVisibility(View.GONE);
	}
}
