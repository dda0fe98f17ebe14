package com.lantalio.atom.uc.pay.frg;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.base.UCBasePresenterFragment;
import com.lantalio.atom.uc.keyboard.NumKeyboardView;
import com.lantalio.atom.uc.keyboard.PasswordView;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;

/**
 * The 6-digit pay password typed on the digit keyboard, at the bottom of a see-through screen: the
 * sixth digit ends it with RESULT_OK and the password under "uc_key_relult_spwd" (no server call).
 */
public class PayPwdInputFragment extends UCBasePresenterFragment {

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
        TextView title = new TextView(getActivity());
        title.setText("请输入六位手机密码");
        title.setGravity(Gravity.CENTER);
        title.setBackgroundColor(Color.WHITE);
        root.addView(title);
        PasswordView passwordView = new PasswordView(getActivity());
        root.addView(passwordView);
        NumKeyboardView keyboardView = new NumKeyboardView(getActivity());
        keyboardView.setBackgroundColor(Color.WHITE);
        root.addView(keyboardView);
        bind(keyboardView, passwordView);
        return root;
    }

    /** Ties the keyboard to the password boxes and to this screen's input and hide listeners. */
    protected void bind(NumKeyboardView keyboardView, PasswordView passwordView) {
        keyboardView.bind(passwordView, new PayPwdCompleteListener(this), new HideKeyboardListener(this));
    }
}
