/*
 * Holds the state and steps shared by the third-party SDK logins. A subclass obtains the platform
 * credential in startAuth, then submitAuthorize builds and sends the server check.
 * onAuthorizeAnswer, or a subclass's own handler, turns the answer into one of three follow-ups.
 * Those follow-ups read prenum, phone and uuid, which only a code 0 answer fills, and each writes
 * the shared LoginVerifyRequest before calling the presenter.
 */
package com.lantalio.atom.uc.sdk;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.login.UCFastLoginActivity;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.model.req.SdkAuthorizeParam;
import com.lantalio.atom.uc.model.res.SdkAuthorizeResult;
import com.lantalio.atom.uc.patch.utils.SpwdUtils;
import com.lantalio.atom.uc.presenter.LoginPresenter;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.patch.model.param.BaseCommonParam;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.util.UCUtils;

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
    /**
     * Carries jsonData from the code 0 answer and is returned with RESULT_OK once the code check
     * succeeds.
     */
    protected Bundle extras;
    protected LoginPresenter presenter;

    public SdkAuthorizeResult authorizeResult;
    public LoginVerifyRequest request;
    protected SdkParam param;

    /**
     * These three stay null until a code 0 authorize answer stores its user's values.
     */
    protected String prenum;
    protected String phone;
    protected String uuid;

    public SdkLoginBase(LoginPresenter presenter, LoginVerifyRequest request, SdkParam param) {
        super(presenter.getView());
        this.presenter = presenter;
        this.request = request;
        this.activity = presenter.getView();
        this.param = param;
        extras = new Bundle();
    }

    public final void start() {
        startAuth();
    }

    protected abstract void startAuth();

    protected abstract BaseCommonParam buildAuthorizeParam();

    protected abstract void requestAuthorize();

    public final void submitAuthorize() {
        // The returned param is dropped here; it reaches later steps only where the subclass
        // stores it, as codeAuthorizeParam does on request.sdkAuthorizeParam.
        buildAuthorizeParam();
        requestAuthorize();
    }

    /**
     * 按手机号申请验证码
     */
    public final void requestVerifyCode() {
        // Source 0 with type "2" asks by phone; the phone fields come from the last code 0 answer.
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
        request.vcodeFrom = 12;
        // Phone and prenum are blanked so that values a previous requestVerifyCode put on the
        // shared request don't go out with this userid request.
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
    public final void loginWithUserId(String userid) {
        request.userId = userid;
        // Uses the same mTaskCallback that the other requests of this login use.
        presenter.loginByUserId(mTaskCallback);
    }

    /** The authorize param of a sign-in that gives a code, kept on request.sdkAuthorizeParam. */
    protected final BaseCommonParam codeAuthorizeParam(String platform, String code) {
        SdkAuthorizeParam p = new SdkAuthorizeParam();
        p.platform = platform;
        p.app = "ucenter";
        p.code = code;
        p.noEncode = "true";
        p.paramJson = GlobalEnv.getInstance().getUCparamJsonStr();
        p.usersource = request.source;
        p.origin = request.origin;
        // Without a model name, deviceName keeps whatever default SdkAuthorizeParam gives it.
        if (!TextUtils.isEmpty(Build.MODEL)) {
            p.deviceName = Build.MODEL;
        }
        request.sdkAuthorizeParam = p;
        return p;
    }

    /**
     * The answers of a code-based sign-in (as AlipayLogin handles them): SDK_CHECK_AUTHORIZE code 1
     * shows the union page with the server's nickname and avatar, code 0 keeps the user and goes on
     * by SMS code or device key; UC_SPWD_CHECK_VCODE 0 ends the login, 450/451 asks for a code.
     */
    protected final void onAuthorizeAnswer(NetworkParam param, String platform) {
        if (param.key == UCServiceMap.SDK_CHECK_AUTHORIZE) {
            SdkAuthorizeResult result = (SdkAuthorizeResult) param.result;
            activity.setPlatForm(platform);
            // third is null when data is; the union id is copied before branching, so it is kept
            // for every code.
            SdkAuthorizeResult.ThirdInfo third = result.data != null ? result.data.thirdInfo : null;
            if (third != null) {
                request.unionId = third.unionId;
            }
            if (result.bstatus.code == 1) {
                if (third != null) {
                    activity.getBundle().putString("nickName", third.nickname);
                    activity.getBundle().putString("headPortrait", third.headPortrait);
                    request.thirdInfoKey = third.thirdKey;
                    activity.setThirdInfoKey(third.thirdKey);
                }
                activity.showUnionLogin(result.data != null ? result.data.showSkip : null);
            } else if (result.bstatus.code == 0 && result.data != null && result.data.uinfo != null) {
                SdkAuthorizeResult.ContainPwdTypeUserInfo u = result.data.uinfo;
                UCUtils.getInstance().saveCookie(result);
                // SpwdUtils is initialised after the cookie is saved and before getSpwd reads the
                // stored value for this user.
                SpwdUtils.init();
                extras.putString("jsonData", u.paramData);
                prenum = u.prenum;
                phone = u.phone;
                uuid = u.uuid;
                authorizeResult = result;
                // No phone: ask for a code by userid; phone but no stored value: ask by phone;
                // otherwise log straight in.
                if (TextUtils.isEmpty(phone)) {
                    requestVerifyCodeForUser(u.userid);
                } else if (TextUtils.isEmpty(SpwdUtils.getSpwd(u.userid))) {
                    // "2" or "3" gives simple_pwd_type, and anything else, null included, gives
                    // old_pwd_type, since the literal is the receiver of equals.
                    request.pwdType = "2".equals(u.pwdType) || "3".equals(u.pwdType) ? "simple_pwd_type" : "old_pwd_type";
                    requestVerifyCode();
                } else {
                    loginWithUserId(u.userid);
                }
            } else if (result.bstatus.code == 2) {
                // Code 2 shows a toast; any other non-zero code shows a notice dialog.
                activity.showToast(result.bstatus.des);
            } else if (result.bstatus.code != 0) {
                activity.qShowAlertMessage(R.string.atom_uc_notice, result.bstatus.des);
            }
        } else if (param.key == UCServiceMap.UC_SPWD_CHECK_VCODE) {
            // 450 or 451 asks again by phone with the stored fields.
            if (param.result.bstatus.code == 450 || param.result.bstatus.code == 451) {
                requestVerifyCode();
            } else if (param.result.bstatus.code == 0) {
                activity.qBackForResult(Activity.RESULT_OK, extras);
            } else {
                activity.qShowAlertMessage(R.string.atom_uc_notice, param.result.bstatus.des);
            }
        }
    }
}
