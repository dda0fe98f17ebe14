/*
 * Keyboard callback that enables the next button of SetPasswordActivity only while the input holds
 * six or more characters.
 */
package com.lantalio.atom.uc.act;

import com.lantalio.atom.uc.keyboard.KeyboardInputCallback;

final class PasswordLengthListener implements KeyboardInputCallback{
	final SetPasswordActivity activity;

	PasswordLengthListener(SetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPasswordChanged(String input) {
		// Checked on each change, so going from 6 back to 5 chars disables it again.
		activity.nextButton.setEnabled(input.length() >= 6);
	}
}
