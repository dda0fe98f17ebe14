/*
 * Keyboard input callback for the payment password fragment. Once the typed password reaches
 * PasswordView.LENGTH characters, it is stored in the result bundle and in the fragment's
 * LoginVerifyRequest, and the fragment finishes with RESULT_OK.
 */
package com.lantalio.atom.uc.pay.frg;

import android.app.Activity;
import android.text.TextUtils;

import com.lantalio.atom.uc.keyboard.KeyboardInputCallback;
import com.lantalio.atom.uc.keyboard.PasswordView;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;

final class PayPwdCompleteListener implements KeyboardInputCallback {
    final PayPwdInputFragment fragment;

    PayPwdCompleteListener(PayPwdInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPasswordChanged(String password) {
        // Empty or partial input is ignored, so nothing is stored and the fragment stays open
        // until the full-length password arrives.
        if (!TextUtils.isEmpty(password) && password.length() == PasswordView.LENGTH) {
            this.fragment.resultBundle.putString("uc_key_relult_spwd", password);
        	((LoginVerifyRequest)this.fragment.request).origPwd = password;
        	((LoginVerifyRequest)this.fragment.request).useFingerPrint = false;
        	// Finishing passes the same bundle that was just filled with the password.
        	fragment.finishWithResult(Activity.RESULT_OK, fragment.resultBundle);
        }
    }
}
