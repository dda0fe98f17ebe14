/*
 * Flyme sign-in. startAuth asks MzAuthenticator for a code and names this object as the callback.
 * onGetCode stores the code and calls submitAuthorize, which uses buildAuthorizeParam and
 * requestAuthorize. The server's answer, arriving at mTaskCallback, is handed to onAuthorizeAnswer
 * under "flyme".
 */
package com.lantalio.atom.uc.sdk.platform;

import android.text.TextUtils;

import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.presenter.LoginPresenter;
import com.lantalio.atom.uc.sdk.SdkLoginBase;
import com.lantalio.atom.uc.sdk.SdkParam;
import com.lantalio.patch.model.param.BaseCommonParam;
import com.lantalio.patch.task.NetworkParam;
import com.meizu.account.oauth.CodeCallback;
import com.meizu.account.oauth.MzAuthenticator;

/**
 * Flyme (Meizu) sign-in: asks the Flyme account for an OAuth code, then checks it with the server
 * as the Alipay sign-in does.
 */
public final class FlymeLogin extends SdkLoginBase implements CodeCallback {

    private String authCode;

    public FlymeLogin(LoginPresenter presenter, LoginVerifyRequest request, SdkParam param) {
        super(presenter, request, param);
    }

    @Override
    protected void startAuth() {
        new MzAuthenticator("ucenter").requestCodeAuth(activity, "uc_basic_info", this);
    }

    @Override
    public void onGetCode(String code) {
        // An empty or null code sends nothing, so the sign-in stops here.
        if (!TextUtils.isEmpty(code)) {
            authCode = code;
            submitAuthorize();
        }
    }

    @Override
    protected BaseCommonParam buildAuthorizeParam() {
        // authCode is set in onGetCode before submitAuthorize, so it is present here.
        return codeAuthorizeParam("flyme", authCode);
    }

    @Override
    protected void requestAuthorize() {
        presenter.requestSdkAuthorize(mTaskCallback);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        // The superclass handles the answer first; then it is checked as the "flyme"
        // authorization.
        onAuthorizeAnswer(param, "flyme");
    }
}
