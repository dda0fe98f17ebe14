package com.lantalio.atom.uc.keyboard;

/**
 * The keyboard's hide key was pressed; the host hides the keyboard.
 */
public interface KeyboardHideCallback {
	void onHideRequested(NumKeyboardView keyboard);
}
