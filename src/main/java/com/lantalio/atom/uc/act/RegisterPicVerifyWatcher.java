/*
 * Watches the picture verification code field on the register screen and asks the activity to
 * re-evaluate its submit state after every edit; the other two callbacks do nothing.
 */
package com.lantalio.atom.uc.act;

import android.text.Editable;
import android.text.TextWatcher;

final class RegisterPicVerifyWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterPicVerifyWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        this.activity.updateSubmitState();
    }
}
