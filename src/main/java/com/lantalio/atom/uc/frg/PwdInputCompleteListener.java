package com.lantalio.atom.uc.frg;

import android.app.Activity;

import com.lantalio.atom.uc.keyboard.PasswordView;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;

final class PwdInputCompleteListener implements com.lantalio.atom.uc.keyboard.KeyboardInputCallback
{
    final SimplePwdInputFragment fragment;

    PwdInputCompleteListener(final SimplePwdInputFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onPasswordChanged(String password)
    {
        // Input shorter than 6 characters is ignored. The stored value comes from the keyboard
        // view, not from the password argument.
        if (password.length() >= PasswordView.LENGTH)
        {
            // The same password goes into the result bundle and the verify request before
            // RESULT_OK is set.
            fragment.resultBundle.putString("uc_key_relult_spwd", fragment.keyboardView.getPassword());
            ((LoginVerifyRequest) fragment.request).origPwd = fragment.keyboardView.getPassword();
            fragment.finishWithResult(Activity.RESULT_OK, fragment.resultBundle);
        }
    }
}
