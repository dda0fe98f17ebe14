/*
 * Reacts to edits of the phone field on the register screen: after each change it may cap the
 * field's maximum length, then refreshes the submit state through the activity.
 */
package com.lantalio.atom.uc.act;

import android.text.Editable;
import android.text.TextWatcher;

import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;

final class RegisterPhoneWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterPhoneWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Applies only for country prefix 86: once the text reaches 11 characters, the field's max
        // length is set to the current length, for example 11.
        if ("86".equals(((LoginVerifyRequest)this.activity.request).country.prenum) && editable.length() >= 11) {
            this.activity.phoneInput.setTextMaxLength(editable.length());
        }
        this.activity.updateSubmitState();
    }
}
