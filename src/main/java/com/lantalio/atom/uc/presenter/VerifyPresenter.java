/*
 * Each verify method only stores its target service in next and asks for the server's key; the
 * key's answer, handled in handleNetworkResult, encrypts request.vcode and sends it to next. So
 * next must be set before the key arrives, and a second call before then redirects the pending
 * send. All answers come back through handleNetworkResult, keyed by UCServiceMap. They read and
 * update the shared request (token, setPasswordFrom), which is handed on to each screen opened
 * with request code 1.
 */
package com.lantalio.atom.uc.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.act.SetPasswordActivity;
import com.lantalio.atom.uc.act.UCLoginInputOldPwdActivity;
import com.lantalio.atom.uc.act.UCModifyPhoneEnterNewPhoneActivity;
import com.lantalio.atom.uc.act.UCVerifyActivity;
import com.lantalio.atom.uc.base.BasePresenter;
import com.lantalio.atom.uc.model.net.CellDispatcher;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.model.req.VerifyVcodeParam;
import com.lantalio.atom.uc.model.res.GetVcodeResult;
import com.lantalio.patch.model.response.uc.UserResult;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;

/**
 * The SMS-code screen's logic: the code is encrypted with the server's key and sent to the service
 * of the flow (login, register, find or set password, modify phone), whose answer leads to the next
 * screen or ends the flow with RESULT_OK.
 */
public final class VerifyPresenter extends BasePresenter<UCVerifyActivity, LoginVerifyRequest> {

    /** The service the encrypted code goes to once the key has come. */
    private UCServiceMap next;

    /**
     * Sends without encryption, using the code type of the current flow. The answer arrives as
     * UC_SPWD_GET_VCODE, which stores the new token.
     */
    public void sendVerifyCodeAgain() {
        Steps.sendVCode(getView().getTaskCallback(), request, request.getVCodeType);
    }

    public void loginByVerifyCode() {
        // The answer is handled under UC_SPWD_LOGIN_BY_VCODE, together with the phone change.
        sendEncrypted(UCServiceMap.UC_SPWD_LOGIN_BY_VCODE);
    }

    /** Register (type "1"), or a third-party user without phone (type "12"). */
    public void verifyRegisterCode() {
        sendEncrypted(UCServiceMap.UC_SPWD_VERIFY_VCODE);
    }

    /**
     * These three share UC_SPWD_VERIFY_VCODE with registration. The screen that follows is chosen
     * from the request's fields in that answer's case, not from which method was called.
     */
    public void verifyFindPasswordCode() {
        sendEncrypted(UCServiceMap.UC_SPWD_VERIFY_VCODE);
    }

    public void verifyForSetPassword() {
        sendEncrypted(UCServiceMap.UC_SPWD_VERIFY_VCODE);
    }

    public void verifyModifyPhoneStepOne() {
        sendEncrypted(UCServiceMap.UC_SPWD_VERIFY_VCODE);
    }

    public void verifyModifyPhoneStepTwo() {
        // This is the only target that gets its own VerifyVcodeParam instead of going through
        // CellDispatcher.
        sendEncrypted(UCServiceMap.UC_MODIFY_PHONE);
    }

    /** The phone to set a password for is not the user's: confirm with the login password, then change it. */
    public void onNotMyPhone() {
        // The shared request carries inputFrom 3 to the old-password screen.
        request.inputFrom = 3;
        Steps.open(getView(), request, UCLoginInputOldPwdActivity.class, 1);
    }

    private void sendEncrypted(UCServiceMap key) {
        // Overwrites any pending target; the key answer uses whatever is stored when it arrives.
        next = key;
        Steps.requestPKey(getView().getTaskCallback());
    }

    @Override
    public void handleNetworkResult(NetworkParam param) {
        // Answers arriving after the view has gone are dropped, since every branch below uses
        // getView().
        if (!isViewAttached()) {
            return;
        }
        switch ((UCServiceMap) param.key) {
            case UC_SPWD_GET_VCODE: {
                GetVcodeResult result = (GetVcodeResult) param.result;
                // Success needs both code 0 and data; code 0 with null data falls through to the
                // dialog.
                if (result.bstatus.code == 0 && result.data != null) {
                    // The token is kept on the request and later sent with the step-two phone
                    // change.
                    request.token = result.data.token;
                    getView().resetHandler();
                    showToast(getString(R.string.atom_uc_already_send));
                } else {
                    showDialog(R.string.atom_uc_notice, result.bstatus.des);
                }
                break;
            }
            case UC_SPWD_GET_PKEY:
                // When encryption fails the service error is shown and nothing is sent.
                if (!Steps.encrypt(param, request, request.vcode)) {
                    showDialog(R.string.atom_uc_notice, getString(R.string.atom_uc_net_service_error));
                } else if (next == UCServiceMap.UC_MODIFY_PHONE) {
                    // Built from the request's phone, prefix, code type, uuid and token, plus the
                    // encrypted code and random value read after encrypt.
                    VerifyVcodeParam vcodeParam = new VerifyVcodeParam();
                    vcodeParam.phone = request.phone;
                    vcodeParam.prenum = request.prenum;
                    vcodeParam.vcode = request.encryPwd;
                    vcodeParam.random = request.encryRandom;
                    vcodeParam.type = request.getVCodeType;
                    vcodeParam.uuid = request.uuid;
                    vcodeParam.token = request.token;
                    Request.startRequest(getView().getTaskCallback(), vcodeParam, next, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
                } else {
                    // The whole request goes to the dispatcher, which reports back to this
                    // presenter.
                    CellDispatcher.request(this, getView().getTaskCallback(), request, next);
                }
                break;
            case UC_SPWD_LOGIN_BY_VCODE:
            case UC_MODIFY_PHONE: {
                UserResult result = (UserResult) param.result;
                // A rejected login or phone change keeps the user on this screen.
                if (result.bstatus.code != 0) {
                    showCodeError(result.bstatus.des);
                } else if (param.key == UCServiceMap.UC_SPWD_LOGIN_BY_VCODE && request.setPasswordFrom == 11) {
                    Steps.loginDone(result);
                    Steps.open(getView(), request, SetPasswordActivity.class, 1);
                } else {
                    // Also reached by a successful phone change: the screen closes with RESULT_OK
                    // and the bundle from loginDone.
                    getView().qBackForResult(Activity.RESULT_OK, Steps.loginDone(result));
                }
                break;
            }
            case UC_SPWD_VERIFY_VCODE: {
                GetVcodeResult result = (GetVcodeResult) param.result;
                if (result.bstatus.code != 0) {
                    showCodeError(result.bstatus.des);
                    break;
                }
                if (result.data != null) {
                    // Without data the earlier token stays on the request.
                    request.token = result.data.token;
                }
                // Order matters, because the code type is checked before vcodeFrom. For example,
                // type "5" with vcodeFrom 2 and modifyPhoneFrom 1 still goes to set password, with
                // setPasswordFrom 5.
                if ("12".equals(request.getVCodeType)) {
                    // The third-party sign-in has already logged the user in.
                    getView().qBackForResult(Activity.RESULT_OK, new Bundle());
                } else if ("5".equals(request.getVCodeType)) {
                    request.setPasswordFrom = 5;
                    Steps.open(getView(), request, SetPasswordActivity.class, 1);
                } else if (request.vcodeFrom == 2 && request.modifyPhoneFrom == 1) {
                    Steps.open(getView(), request, UCModifyPhoneEnterNewPhoneActivity.class, 1);
                } else {
                    // setPasswordFrom is kept only when vcodeFrom is 2 or it is already 2 or 7;
                    // any other value, such as 11 with vcodeFrom 1, becomes 0 before the
                    // set-password screen opens.
                    if (request.vcodeFrom != 2 && request.setPasswordFrom != 2 && request.setPasswordFrom != 7) {
                        request.setPasswordFrom = 0;
                    }
                    Steps.open(getView(), request, SetPasswordActivity.class, 1);
                }
                break;
            }
            default:
                break;
        }
    }

    /** A rejected code; when the user has a phone password, cancelling the notice offers it instead. */
    private void showCodeError(String des) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getView()).setTitle(R.string.atom_uc_notice).setMessage(des)
                .setPositiveButton(R.string.atom_uc_sure, null);
        // The OK button has no listener and only dismisses. The view is the cancel listener, so
        // only a back press or an outside tap reaches it.
        if ("simple_pwd_type".equals(request.pwdType)) {
            builder.setOnCancelListener(getView());
        }
        builder.show();
    }
}
