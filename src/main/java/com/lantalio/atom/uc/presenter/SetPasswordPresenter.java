/*
 * Drives the phone-password screen as a two-step exchange: each action first fetches the server's
 * public key, and the key's answer encrypts origPwd into the request and picks the next service
 * according to mergeCode. That next call is the screen's merged service after the key, the
 * password check, or a register or find-password call chosen by setPasswordFrom. Login, register
 * and find-password answers save the login and return its jsonData; the check returns a pwdToken
 * and tokenType.
 */
package com.lantalio.atom.uc.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.act.SetPasswordActivity;
import com.lantalio.atom.uc.base.BasePresenter;
import com.lantalio.atom.uc.model.net.CellDispatcher;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.model.res.SpwdVerifySpwdResult;
import com.lantalio.patch.model.response.uc.UserResult;
import com.lantalio.patch.task.NetworkParam;

import java.util.List;

/**
 * The 6-digit phone password's logic: log in with it (merge 110), check it (merge 111), or set it at
 * the end of a register, find-password or SMS-login flow (submitPassword). The password goes
 * encrypted with the server's key.
 */
public final class SetPasswordPresenter extends BasePresenter<SetPasswordActivity, LoginVerifyRequest> {

    /** 110 log in, 111 check (the screen's merge services say which), 0 set: what follows the key. */
    private int mergeCode;

    /** Six digits, neither all alike nor a plain run such as 123456 or 654321; a weak one gets a tip. */
    public boolean isPasswordValid(String pwd) {
        // Worked cases: "123456" has every step equal to 1, so up stays true and it fails;
        // "111111" fails on same; "112233" mixes steps 0 and 1, so all three flags end false and
        // it passes.
        boolean valid = pwd.matches("\\d{6}");
        if (valid) {
            boolean same = true, up = true, down = true;
            for (int i = 1; i < 6; i++) {
                int d = pwd.charAt(i) - pwd.charAt(i - 1);
                same &= d == 0;
                up &= d == 1;
                down &= d == -1;
            }
            valid = !same && !up && !down;
        }
        if (!valid) {
            showToast("密码过于简单，请重新设置");
        }
        return valid;
    }

    public void sendMergeRequest(int code) {
        // mergeCode has to be set before the key request goes out, because the key's answer reads
        // it to pick the next step.
        mergeCode = code;
        Steps.requestPKey(getView().getTaskCallback());
    }

    public void submitPassword() {
        sendMergeRequest(0);
    }

    /** The service the screen merged after the key. */
    private UCServiceMap nextMerged() {
        List<UCServiceMap> merged = getView().getMergeServiceMap();
        // The service listed right after UC_SPWD_GET_PKEY in the screen's merged list is the one
        // sent once the key arrives.
        return merged.get(merged.indexOf(UCServiceMap.UC_SPWD_GET_PKEY) + 1);
    }

    @Override
    public void handleNetworkResult(NetworkParam param) {
        if (!isViewAttached()) {
            return;
        }
        switch ((UCServiceMap) param.key) {
            case UC_SPWD_GET_PKEY:
                // A failed key answer or a failed encryption stops the flow with a generic
                // service-error dialog, and nothing else is sent.
                if (!Steps.encrypt(param, request, request.origPwd)) {
                    showDialog(R.string.atom_uc_notice, getString(R.string.atom_uc_net_service_error));
                } else if (mergeCode != 0 && nextMerged() != UCServiceMap.UC_SPWD_VERIFY_SPWD) {
                    CellDispatcher.request(this, getView().getTaskCallback(), request, nextMerged());
                } else if (mergeCode != 0) {
                    Steps.verifySpwd(getView().getTaskCallback(), request);
                } else {
                    int from = request.setPasswordFrom;
                    // For example, setPasswordFrom 12 registers without a phone binding; 0, 2 or 7
                    // register; any other value, such as 1, uses the find-password service.
                    UCServiceMap key = from == 12 ? UCServiceMap.UC_SPWD_REGISTER_NOMOBILEBIND
                            : from == 0 || from == 2 || from == 7 ? UCServiceMap.UC_SPWD_REGISTER
                            : UCServiceMap.UC_SPWD_FIND_PWD;
                    CellDispatcher.request(this, getView().getTaskCallback(), request, key);
                }
                break;
            case UC_SPWD_LOGIN_BY_MOBILE:
            case UC_SPWD_REGISTER:
            case UC_SPWD_REGISTER_NOMOBILEBIND:
            case UC_SPWD_FIND_PWD: {
                UserResult result = (UserResult) param.result;
                if (result.bstatus.code == 0) {
                    getView().qBackForResult(Activity.RESULT_OK, Steps.loginDone(result));
                } else if (param.key == UCServiceMap.UC_SPWD_LOGIN_BY_MOBILE) {
                    getView().showFindPasswordDialog(result.bstatus.des);
                } else {
                    showDialog(R.string.atom_uc_notice, result.bstatus.des);
                }
                break;
            }
            case UC_SPWD_VERIFY_SPWD: {
                SpwdVerifySpwdResult result = (SpwdVerifySpwdResult) param.result;
                if (result.bstatus.code == 0 && result.data != null) {
                    Bundle extras = new Bundle();
                    extras.putString("pwdToken", result.data.pwdToken);
                    extras.putString("tokenType", result.data.tokenType);
                    getView().qBackForResult(Activity.RESULT_OK, extras);
                } else {
                    getView().showFindPasswordDialog(result.bstatus.des);
                }
                break;
            }
            default:
                break;
        }
    }
}
