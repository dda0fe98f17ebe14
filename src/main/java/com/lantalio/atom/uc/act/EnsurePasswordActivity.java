package com.lantalio.atom.uc.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.keyboard.NumKeyboardView;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.framework.utils.inject.From;

/**
 * The new 6-digit phone password entered a second time. When it matches request.origPwd it is
 * submitted (SetPasswordPresenter.submitPassword, after the phone-state permission), and the flow
 * closes with RESULT_OK; otherwise the entry is cleared. Back returns to the first entry.
 */
public class EnsurePasswordActivity extends SetPasswordActivity {

    @From(R.id.atom_uc_btn_next)
    Button confirmButton;
    @From(R.id.atom_uc_num_keyboard)
    private NumKeyboardView keyboard;
    @From(R.id.atom_uc_tv_spwd_title)
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("确认六位密码");
        confirmButton.setEnabled(false);
        keyboard.bind(passwordView, new PasswordInputWatcher(this), new EnsurePasswordKeyboardHideListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v != confirmButton) {
            super.onClick(v);
        } else if (passwordView.getPassword().equals(((LoginVerifyRequest) request).origPwd)) {
            ((LoginVerifyRequest) request).confmPwd = passwordView.getPassword();
            checkPhoneStatePermission();
        } else {
            showToast(getString(R.string.atom_uc_pwd_notequal));
            passwordView.clear();
            confirmButton.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
