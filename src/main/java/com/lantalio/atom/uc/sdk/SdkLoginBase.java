package com.lantalio.atom.uc.sdk;

import android.os.Bundle;

import com.lantalio.atom.uc.login.UCFastLoginActivity;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.model.res.SdkAuthorizeResult;
import com.lantalio.atom.uc.presenter.LoginPresenter;
import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * 第三方 SDK 登录基类。
 * <pre>
 *
 *         start -> startAuth 获取第三方授权
 *         submitAuthorize -> buildAuthorizeParam -> requestAuthorize 提交授权校验
 *         校验结果 -> requestVerifyCode/requestVerifyCodeForUser/loginWithUserId
 * </pre>
 */
public abstract class SdkLoginBase extends BaseLogin {

    public UCFastLoginActivity activity;
    protected Bundle extras;
    protected LoginPresenter presenter;

    public SdkAuthorizeResult authorizeResult;
    public LoginVerifyRequest request;
    protected SdkParam param;

    protected String prenum;
    protected String phone;
    protected String uuid;

    /**
     * presenter must be non-null, since the activity comes from it. extras starts empty and is
     * what a successful login hands back.
     */
    public SdkLoginBase(LoginPresenter presenter, LoginVerifyRequest request, SdkParam param) {
        super(presenter.getActivity());
        this.presenter = presenter;
        this.request = request;
        this.activity = presenter.getActivity();
        this.param = param;
        extras = new Bundle();
    }

    public final void start() {
        startAuth();
    }

    protected abstract void startAuth();

    protected abstract BaseCommonParam buildAuthorizeParam();

    protected abstract void requestAuthorize();

    /**
     * Order matters: buildAuthorizeParam stores the param on request.sdkAuthorizeParam before
     * requestAuthorize runs. Its return value is not used here.
     */
    public final void submitAuthorize() {
        buildAuthorizeParam();
        requestAuthorize();
    }

    /**
     * 按手机号申请验证码
     */
    public final void requestVerifyCode() {
        // phone, prenum and uuid are filled from the authorize result first; before that they are
        // null.
        request.vcodeFrom = 0;
        request.phone = phone;
        request.prenum = prenum;
        request.getVCodeType = "2";
        request.uuid = uuid;
        presenter.requestVerifyCode();
    }

    /**
     * 未绑定手机号时，按 userid 申请验证码
     */
    public final void requestVerifyCodeForUser(String userid) {
        // phone and prenum are cleared so the code is requested by userId alone. The uuid is still
        // sent.
        request.vcodeFrom = 12;
        request.phone = "";
        request.prenum = "";
        request.getVCodeType = "12";
        request.uuid = uuid;
        request.userId = userid;
        presenter.requestVerifyCode();
    }

    /**
     * 使用 userid 直接登录
     */
    public final void loginWithUserId(String p_userid) {
        // Only userId is set here; other request fields keep what earlier steps stored.
        request.userId = p_userid;
        presenter.loginByUserId(mTaskCallback);
    }
}
