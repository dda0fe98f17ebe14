package com.lantalio.atom.uc.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.act.UCVerifyActivity;
import com.lantalio.atom.uc.base.BasePresenter;
import com.lantalio.atom.uc.login.UCFastLoginActivity;
import com.lantalio.atom.uc.model.net.CellDispatcher;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.model.req.CheckSdkBindUserParam;
import com.lantalio.atom.uc.model.req.SpwdCheckPhoneParam;
import com.lantalio.atom.uc.model.res.GetVcodeResult;
import com.lantalio.atom.uc.model.res.SpwdCheckPhoneResult;
import com.lantalio.atom.uc.model.res.UCBindUnionIdResult;
import com.lantalio.patch.model.response.uc.UserResult;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;

/**
 * The login page's logic: routes a phone to its password or to an SMS code, logs in or skips a
 * third-party account, links one after a login, and serves the third-party sign-ins.
 */
public final class LoginPresenter extends BasePresenter<UCFastLoginActivity, LoginVerifyRequest> {

    /** The code the SMS screen is opened with: 1 from this page, 8 or 21 for a third-party sign-in. */
    private int verifyRequestCode = 1;
    /** Where the answer of a password-free re-login goes (the sign-in that asked for it). */
    private PatchTaskCallback userIdCallback;

    /** Next on the login page: loginType 3 enters the password, 2 asks for an SMS code, 1 checks the phone first. */
    public void login() {
        if (request.loginType == 3) {
            getView().startOldPwdInput();
        } else if (request.loginType == 2) {
            sendLoginCode();
        } else {
            SpwdCheckPhoneParam param = new SpwdCheckPhoneParam();
            param.mobile = request.phone;
            param.prenum = request.prenum;
            Request.startRequest(getView().getTaskCallback(), param, UCServiceMap.UC_SPWD_CHECK_PHONE,
                    RequestFeature.BLOCK, RequestFeature.CANCELABLE);
        }
    }

    /** The same login on the union page; its result comes back through onUnionLoginResult. */
    public void unionLogin() {
        login();
    }

    /** A login on the union page succeeded (its extras are in pendingExtras): link the third-party account. */
    public void onUnionLoginResult() {
        CheckSdkBindUserParam param = new CheckSdkBindUserParam();
        param.platform = request.platForm;
        param.thirdInfoKey = request.thirdInfoKey;
        param.needUnionId = !TextUtils.isEmpty(request.unionIdType);
        param.origin = request.origin;
        param.usersource = request.source;
        Request.startRequest(getView().getTaskCallback(), param, UCServiceMap.UC_SDK_BIND,
                RequestFeature.BLOCK, RequestFeature.CANCELABLE);
    }

    /** After the "already logged in" notice: the login page closes. */
    public void onConfirmDialog() {
        getView().finish();
    }

    /** Skips linking a phone: logs in to the account the third-party key already has. */
    public void requestThirdInfo(String type, String thirdInfoKey) {
        request.getVCodeType = type;
        request.thirdInfoKey = thirdInfoKey;
        CellDispatcher.request(this, getView().getTaskCallback(), request, UCServiceMap.UC_SPWD_REGISTER_NOMOBILEBIND);
    }

    /** A third-party sign-in needs an SMS code (vcodeFrom 0 by phone, 12 by userId); its result comes back as 8 or 21. */
    public void requestVerifyCode() {
        verifyRequestCode = request.vcodeFrom == 12 ? 21 : 8;
        Steps.sendVCode(getView().getTaskCallback(), request, request.getVCodeType);
    }

    /** Password-free re-login of request.userId with the device key; the answer goes to callback. */
    public void loginByUserId(PatchTaskCallback callback) {
        userIdCallback = callback;
        Steps.requestPKey(getView().getTaskCallback());
    }

    /** Checks a third-party code or token (request.sdkAuthorizeParam); the answer goes to callback. */
    public void requestSdkAuthorize(PatchTaskCallback callback) {
        Request.startRequest(callback, request.sdkAuthorizeParam, UCServiceMap.SDK_CHECK_AUTHORIZE,
                RequestFeature.BLOCK, RequestFeature.CANCELABLE);
    }

    /** An SMS code to log in with, or (type "5", AuthorizeUtils) to find the password with. */
    private void sendLoginCode() {
        boolean findPwd = "5".equals(request.getVCodeType);
        verifyRequestCode = 1;
        request.vcodeFrom = findPwd ? 1 : 0;
        Steps.sendVCode(getView().getTaskCallback(), request, findPwd ? "5" : "2");
    }

    @Override
    public void handleNetworkResult(NetworkParam param) {
        if (!isViewAttached()) {
            return;
        }
        switch ((UCServiceMap) param.key) {
            case UC_SPWD_CHECK_PHONE: {
                SpwdCheckPhoneResult result = (SpwdCheckPhoneResult) param.result;
                if (result.bstatus.code != 0 || result.data == null) {
                    getView().showErrorTip(getView().getInputEditText(), result.bstatus.des);
                    getView().focusPhoneInput();
                } else if (result.data.mobileType == 2) {
                    getView().startSimplePwdInput();
                } else if (result.data.mobileType == 1) {
                    getView().startOldPwdInput();
                } else {
                    // No password to enter: an SMS code logs in (and registers a new phone); an account
                    // known to have no phone password sets one afterwards (11).
                    request.setPasswordFrom = result.data.mobileType == 4 ? -1 : 11;
                    sendLoginCode();
                }
                break;
            }
            case UC_SPWD_GET_VCODE: {
                GetVcodeResult result = (GetVcodeResult) param.result;
                if (result.bstatus.code == 0 && result.data != null) {
                    request.token = result.data.token;
                    Steps.open(getView(), request, UCVerifyActivity.class, verifyRequestCode);
                } else {
                    showDialog(R.string.atom_uc_notice, result.bstatus.des);
                }
                break;
            }
            case UC_SPWD_GET_PKEY: {
                GetVcodeResult result = (GetVcodeResult) param.result;
                if (result.bstatus.code == 0 && result.data != null) {
                    request.checkVcodePKey = result.data.publicKey;
                    request.checkVcodeToken = result.data.token;
                    CellDispatcher.request(this, userIdCallback, request, UCServiceMap.UC_SPWD_CHECK_VCODE);
                } else {
                    showDialog(R.string.atom_uc_notice, result.bstatus.des);
                }
                break;
            }
            case UC_SPWD_REGISTER_NOMOBILEBIND: {
                UserResult result = (UserResult) param.result;
                if (result.bstatus.code == 0) {
                    backWithUnionId(Steps.loginDone(result));
                } else {
                    showDialog(R.string.atom_uc_notice, result.bstatus.des);
                }
                break;
            }
            case UC_SDK_BIND: {
                UCBindUnionIdResult result = (UCBindUnionIdResult) param.result;
                if (result.bstatus.code == 0) {
                    if (result.data != null) {
                        request.unionId = result.data.unionId;
                    }
                    backWithUnionId(getView().pendingExtras != null ? getView().pendingExtras : new Bundle());
                } else {
                    showDialog(R.string.atom_uc_notice, result.bstatus.des);
                }
                break;
            }
            default:
                break;
        }
    }

    private void backWithUnionId(Bundle extras) {
        if (!TextUtils.isEmpty(request.unionIdType)) {
            extras.putString("unionId", request.unionId);
        }
        getView().qBackForResult(Activity.RESULT_OK, extras);
    }
}
