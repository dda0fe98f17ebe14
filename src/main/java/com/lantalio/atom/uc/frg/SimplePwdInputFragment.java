package com.lantalio.atom.uc.frg;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.base.UCBasePresenterFragment;
import com.lantalio.atom.uc.keyboard.NumKeyboardView;
import com.lantalio.atom.uc.keyboard.PasswordView;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;

/**
 * The 6-digit phone password typed on the digit keyboard: a full entry ends the screen with
 * RESULT_OK, the password under "uc_key_relult_spwd" and in request.origPwd.
 */
public class SimplePwdInputFragment extends UCBasePresenterFragment {

    NumKeyboardView keyboardView;

    @Override
    protected BaseRequest createRequest() {
        return argsBundle.getSerializable("uc_key_request") instanceof LoginVerifyRequest
                ? (LoginVerifyRequest) argsBundle.getSerializable("uc_key_request") : new LoginVerifyRequest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.BOTTOM);
        PasswordView passwordView = new PasswordView(getActivity());
        root.addView(passwordView);
        keyboardView = new NumKeyboardView(getActivity());
        keyboardView.setBackgroundColor(Color.WHITE);
        root.addView(keyboardView);
        keyboardView.bind(passwordView, new PwdInputCompleteListener(this), new KeyboardHideListener(this));
        return root;
    }
}
