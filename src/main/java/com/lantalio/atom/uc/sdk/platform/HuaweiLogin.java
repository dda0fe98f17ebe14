/*
 * Carries out Huawei ID sign-in. startAuth registers HuaweiIdCallback as the SDK's login proxy and
 * starts a login. The callback fills nickname, headPortrait and accessToken and calls
 * submitAuthorize, which builds a token-based authorize param and sends it. The
 * SDK_CHECK_AUTHORIZE and UC_SPWD_CHECK_VCODE answers reach onMsgSearchComplete and lead to the
 * union page, an SMS code request or a direct login.
 */
package com.lantalio.atom.uc.sdk.platform;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hwid.openapi.OpenHwID;
import com.huawei.hwid.openapi.out.IHwIDCallBack;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.model.req.SdkAuthorizeParam;
import com.lantalio.atom.uc.model.res.SdkAuthorizeResult;
import com.lantalio.atom.uc.patch.utils.SpwdUtils;
import com.lantalio.atom.uc.presenter.LoginPresenter;
import com.lantalio.atom.uc.sdk.SdkLoginBase;
import com.lantalio.atom.uc.sdk.SdkParam;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.patch.model.param.BaseCommonParam;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.util.UCUtils;

public final class HuaweiLogin extends SdkLoginBase {

    /**
     * These three are package-private so HuaweiIdCallback can write them; they stay null until it
     * runs.
     */
    String nickname;// 昵称
    String headPortrait; // 用户头像
    String accessToken;

    private IHwIDCallBack hwIdCallback = null;

    public HuaweiLogin(LoginPresenter presenter, LoginVerifyRequest request, SdkParam param) {
        super(presenter, request, param);
    }

    @Override
    protected void startAuth() {
        // Each start makes a new callback bound to this login and keeps it in hwIdCallback.
        IHwIDCallBack callback = new HuaweiIdCallback(this);
        hwIdCallback = callback;
        Bundle bundle = new Bundle();
        bundle.putString("gameSubAcctBtn", "0");
        bundle.putBoolean("useSMSLogin", false);
        bundle.putInt("getNickName",
                1);


        bundle.putInt("loginChannel", 1012);
        bundle.putBoolean("showLogin", false); // 关闭显示登录页面
        bundle.putInt("forceLogin", 2);
        bundle.putBoolean("isErrCallback", false);
        bundle.putBoolean("AIDL", false);
        // The proxy, carrying the callback and options, is set before login is called.
        OpenHwID.setLoginProxy(activity, "YOUR_HUAWEI_APP_ID", callback, bundle);
        Bundle loginBundle = new Bundle();
        loginBundle.putBoolean("useSMSLogin", false); // 不使用短信登录
        OpenHwID.login(loginBundle);
    }

    @Override
    protected void requestAuthorize() {
        presenter.requestSdkAuthorize(mTaskCallback);
    }

    @Override
    protected BaseCommonParam buildAuthorizeParam() {
        // Unlike the code-based platforms, this sends the SDK's access token; the param is also
        // stored on request.sdkAuthorizeParam, since submitAuthorize drops the return value.
        SdkAuthorizeParam param = new SdkAuthorizeParam();
        param.platform = "hwapp";
        param.app = "ucenter";
        param.token = accessToken;
        param.noEncode = "true";
        param.paramJson = GlobalEnv.getInstance().getUCparamJsonStr();
        param.usersource = request.source;
        param.origin = request.origin;
        // deviceName is set only for a non-empty model name.
        if (!TextUtils.isEmpty(Build.MODEL)) {
            param.deviceName = Build.MODEL;
        }

        request.sdkAuthorizeParam = param;
        return param;
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        // The base handler runs first for every answer.
        super.onMsgSearchComplete(param);
        if (param.key.equals(UCServiceMap.SDK_CHECK_AUTHORIZE)) {
            SdkAuthorizeResult result = (SdkAuthorizeResult) param.result;
            activity.setPlatForm("hwapp");
            // Unlike the Alipay flow, nickname and avatar come from the Huawei callback, not from
            // the server result. A null result is a network error, as in the branch below.
            if (result == null) {
                activity.qShowAlertMessage(R.string.atom_uc_notice,
                        R.string.atom_uc_net_network_error);
            } else if (result.bstatus.code == 1) {
                // Third key and union id are copied only when thirdInfo is present.
                if (result.data != null && result.data.thirdInfo != null) {
                    request.thirdInfoKey = result.data.thirdInfo.thirdKey;
                    request.unionId = result.data.thirdInfo.unionId;
                    activity.setThirdInfoKey(result.data.thirdInfo.thirdKey);
                }
                // These come from the callback and can be the text "null" for a missing name.
                activity.getBundle().putString("nickName", nickname);
                activity.getBundle().putString("headPortrait", headPortrait);
                activity.showUnionLogin(result.data != null ? result.data.showSkip : null);
            } else if (result.bstatus.code == 0) {
                // A code 0 answer without uinfo does nothing.
                if (result.data != null && result.data.uinfo != null) {
                    UCUtils.getInstance().saveCookie(result);
                    // Initialised after the cookie is saved and before the stored spwd is read for
                    // this user.
                    SpwdUtils.init();
                    String spwd = SpwdUtils.getSpwd(result.data.uinfo.userid);
                    extras.putString("jsonData", result.data.uinfo.paramData);
                    prenum = result.data.uinfo.prenum;
                    phone = result.data.uinfo.phone;
                    uuid = result.data.uinfo.uuid;
                    authorizeResult = result;
                    // No phone: code by userid; phone without stored spwd: code by phone;
                    // otherwise direct login.
                    if (TextUtils.isEmpty(phone)) {
                        requestVerifyCodeForUser(result.data.uinfo.userid);
                    } else if (TextUtils.isEmpty(spwd)) {
                        // "2" or "3" selects simple_pwd_type, any other value old_pwd_type.
                        request.pwdType =
                                result.data.uinfo.pwdType.equals("2")
                                        || result.data.uinfo.pwdType.equals("3") ?
                                        "simple_pwd_type" :
                                        "old_pwd_type";
                        requestVerifyCode();
                    } else {
                        loginWithUserId(result.data.uinfo.userid);
                    }
                }
            } else if (result.bstatus.code == 2) {
                // Code 2 toasts; every other code shows a notice dialog.
                activity.showToast(param.result.bstatus.des);
            } else {
                activity.qShowAlertMessage(R.string.atom_uc_notice, param.result.bstatus.des);
            }
        } else if (param.key.equals(UCServiceMap.UC_SPWD_CHECK_VCODE)) {
            // A null check result is a network error too.
            if (param.result == null) {
                activity.qShowAlertMessage(R.string.atom_uc_notice,
                        R.string.atom_uc_net_network_error);
            } else if (param.result.bstatus.code == 450 ||
                    param.result.bstatus.code == 451) {
                // 450 or 451 asks for a code again with the stored phone fields.
                requestVerifyCode();
            }  else if (param.result.bstatus.code == 0) {
                // Success returns RESULT_OK with extras holding the stored jsonData.
                activity.qBackForResult(activity.RESULT_OK, extras);
            } else {
                activity.qShowAlertMessage(R.string.atom_uc_notice, param.result.bstatus.des);
            }
        }
    }

}
