package com.lantalio.atom.uc.frg;

import com.lantalio.atom.uc.keyboard.NumKeyboardView;
import com.lantalio.atom.uc.keyboard.PasswordView;
import com.lantalio.atom.uc.pay.frg.PayPwdInputFragment;

/**
 * The 6-digit phone password typed on the digit keyboard (the pay password's screen): a full entry ends
 * the screen with RESULT_OK, the password under "uc_key_relult_spwd" and in request.origPwd.
 */
public class SimplePwdInputFragment extends PayPwdInputFragment {

    NumKeyboardView keyboardView;

    @Override
    protected void bind(NumKeyboardView keyboard, PasswordView passwordView) {
        keyboardView = keyboard;
        keyboard.bind(passwordView, new PwdInputCompleteListener(this), new KeyboardHideListener(this));
    }
}
