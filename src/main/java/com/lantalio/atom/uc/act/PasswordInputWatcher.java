/*
 * Enables the confirm button on the password screen only while the keyboard input is at least six
 * characters long. The check runs on every change, so deleting back below six disables the button
 * again.
 */
package com.lantalio.atom.uc.act;

import com.lantalio.atom.uc.keyboard.KeyboardInputCallback;

final class PasswordInputWatcher implements KeyboardInputCallback {
    final EnsurePasswordActivity activity;

    PasswordInputWatcher(EnsurePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPasswordChanged(String input) {
        if (input.length() >= 6) {
            activity.confirmButton.setEnabled(true);
        } else {
            activity.confirmButton.setEnabled(false);
        }
    }
}
