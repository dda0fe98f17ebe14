package com.lantalio.atom.uc.keyboard;

/**
 * The password changed (a digit typed or deleted); password is the whole current input.
 */
public interface KeyboardInputCallback {
	void onPasswordChanged(String password);
}
