package com.lantalio.atom.uc.sdk.platform;

import android.text.TextUtils;

import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.presenter.LoginPresenter;
import com.lantalio.atom.uc.sdk.SdkLoginBase;
import com.lantalio.atom.uc.sdk.SdkParam;
import com.lantalio.atom.uc.sdk.WXApiHelper;
import com.lantalio.patch.model.param.BaseCommonParam;
import com.lantalio.patch.task.NetworkParam;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * WeChat sign-in: asks WeChat for an auth code (its answer comes back through the app's
 * wxapi.WXEntryActivity to onAuthResp), then checks it with the server as the Alipay sign-in does.
 */
public final class WechatLogin extends SdkLoginBase {

    /** The sign-in waiting for WeChat's answer. */
    private static WechatLogin pending;
    private String authCode;

    public WechatLogin(LoginPresenter presenter, LoginVerifyRequest request, SdkParam param) {
        super(presenter, request, param);
    }

    @Override
    protected void startAuth() {
        pending = this;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "uc_login";
        WXApiHelper.getApi().sendReq(req);
    }

    /** WeChat's answer: errCode 0 carries the code; any other ends the sign-in. */
    public static void onAuthResp(SendAuth.Resp resp) {
        WechatLogin login = pending;
        pending = null;
        if (login != null && resp.errCode == 0 && !TextUtils.isEmpty(resp.code)) {
            login.authCode = resp.code;
            login.submitAuthorize();
        }
    }

    @Override
    protected BaseCommonParam buildAuthorizeParam() {
        return codeAuthorizeParam("wechat$$$pay", authCode);
    }

    @Override
    protected void requestAuthorize() {
        presenter.requestSdkAuthorize(mTaskCallback);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        onAuthorizeAnswer(param, "wechat$$$pay");
    }
}
