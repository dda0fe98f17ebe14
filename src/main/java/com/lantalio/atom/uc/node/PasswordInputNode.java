package com.lantalio.atom.uc.node;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lantalio.atom.uc.act.SetPasswordActivity;
import com.lantalio.atom.uc.act.UCLoginInputOldPwdActivity;
import com.lantalio.atom.uc.base.UCBasePresenterFragment;
import com.lantalio.atom.uc.frg.MultiDeviceManageFragment;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;

/**
 * The password step of a flow, without a view of its own: opens the screen for the request's
 * password kind and hands that screen's result back as its own. old_pwd_type enters the login
 * password (UCLoginInputOldPwdActivity); otherwise the 6-digit phone password logs in
 * (setPasswordFrom 3), or is only checked (8) when the bundle int "uc_type_for_input_spwd" or
 * request.checkPasswordFrom asks for a check.
 */
public class PasswordInputNode extends UCBasePresenterFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Bundle args = argsBundle;
        LoginVerifyRequest request = args.getSerializable("uc_key_request") instanceof LoginVerifyRequest
                ? (LoginVerifyRequest) args.getSerializable("uc_key_request") : new LoginVerifyRequest();
        request.removePhone = args.getBoolean("key_uc_remove_phone", request.removePhone);
        Class<? extends Activity> next;
        if ("old_pwd_type".equals(request.pwdType)) {
            request.inputFrom = request.showLinks ? 4 : 0;
            next = UCLoginInputOldPwdActivity.class;
        } else {
            boolean check = args.getInt("uc_type_for_input_spwd", request.checkPasswordFrom) != 0;
            request.setPasswordFrom = check ? 8 : 3;
            next = SetPasswordActivity.class;
        }
        Bundle extras = new Bundle(args);
        extras.putSerializable("uc_key_request", request);
        startPageForResult(next, extras, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The debug home's device check (jump from 2) goes on to the device list; no result wanted (-1).
        if (resultCode == Activity.RESULT_OK && argsBundle.getInt("uc_controller_jump_from") == 2) {
            startForResult(MultiDeviceManageFragment.class, null, -1);
        }
        finishWithResult(resultCode, data != null ? data.getExtras() : null);
    }
}
