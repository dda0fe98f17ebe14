package com.lantalio.atom.uc.pay.frg;

import android.text.TextUtils;

import com.lantalio.atom.uc.keyboard.KeyboardInputCallback;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;

final class PayPwdCompleteListener implements KeyboardInputCallback {
    final PayPwdInputFragment fragment;

    PayPwdCompleteListener(PayPwdInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPasswordChanged(String response) {
        // Only a non-empty entry of exactly six characters completes the input; any other length
        // leaves the fragment open and sends no result.
        if (!TextUtils.isEmpty(response) && response.length() == 6) {
            this.fragment.resultBundle.putString("uc_key_relult_spwd", response);
        	((LoginVerifyRequest)this.fragment.request).origPwd = response;
        	((LoginVerifyRequest)this.fragment.request).useFingerPrint = false;
        	// Result code -1 equals Activity.RESULT_OK.
        	fragment.finishWithResult(-1, fragment.resultBundle);
        }
    }
}
