/*
 * Carries out Alipay sign-in as a chain of server answers, all received in onMsgSearchComplete and
 * told apart by service key. The auth string from ALIPAY_AUTH_CONTENT goes to AliPayAuthHelper,
 * whose SDK result returns as an auth code in onAlipayLoginCallBack. That code is stored in
 * authCode and sent through submitAuthorize. The SDK_CHECK_AUTHORIZE and UC_SPWD_CHECK_VCODE
 * answers then lead to the union page, an SMS code or a direct login, and network errors open a
 * dialog offering retry or cancel.
 */
package com.lantalio.atom.uc.sdk.platform;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.model.res.AliPayLoginInfoResult;
import com.lantalio.atom.uc.model.res.SdkAuthorizeResult;
import com.lantalio.atom.uc.patch.utils.SpwdUtils;
import com.lantalio.atom.uc.presenter.LoginPresenter;
import com.lantalio.atom.uc.sdk.AliPayAuthHelper;
import com.lantalio.atom.uc.sdk.AlipayCallback;
import com.lantalio.atom.uc.sdk.SdkLoginBase;
import com.lantalio.atom.uc.sdk.SdkParam;
import com.lantalio.patch.model.param.BaseCommonParam;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.util.UCUtils;

/**
 * <br/>
 * <pre>
 * 第一步：调用 requestAuthInfo 获取授权参数
 * 第二步：返回不为空，调起支付宝授权，获取 auth_code
 * 第三步：提交 auth_code 给服务端校验
 * 第四步：根据校验结果
 *    1) 无手机号，按 userid 申请验证码
 *    2) 有手机号且本地无免密信息，按手机号申请验证码
 *    3) 否则使用 userid 直接登录
 * </pre>
 */
public final class AlipayLogin extends SdkLoginBase implements AlipayCallback {

    private AliPayAuthHelper helper;
    /**
     * Set only from a non-empty SDK result and read when the authorize param is built.
     */
    private String authCode;

    private String pwdType;

    public AlipayLogin(LoginPresenter presenter, LoginVerifyRequest request, SdkParam param) {
        super(presenter, request, param);
        // Built after super has set activity, with this as callback and toasts enabled.
        helper = new AliPayAuthHelper(activity, this);
    }

    @Override
    protected void startAuth() {
        if (helper == null) {
            return;
        }
        // The answer arrives in onMsgSearchComplete under ALIPAY_AUTH_CONTENT.
        AliPayAuthHelper.requestAuthInfo(mTaskCallback);
    }

    @Override
    protected void requestAuthorize() {
        presenter.requestSdkAuthorize(mTaskCallback);
    }

    @Override
    protected BaseCommonParam buildAuthorizeParam() {
        // The base helper also stores the param on request.sdkAuthorizeParam.
        return codeAuthorizeParam("alipay", authCode);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        if (param.key == UCServiceMap.ALIPAY_AUTH_CONTENT) {
            AliPayLoginInfoResult result = (AliPayLoginInfoResult) param.result;
            // Code 0 without a request string does nothing; a non-zero code toasts its
            // description.
            if (result != null && result.bstatus != null) {
                if (result.bstatus.code == 0) {
                    if (result.data != null && !TextUtils.isEmpty(result.data.requestParam)) {
                        // The SDK runs on a new thread; its result comes back through AuthHandler
                        // to onAlipayLoginCallBack.
                        helper.startAuth(result.data.requestParam);
                    }
                } else {
                    activity.showToast(result.bstatus.des);
                }
            }
        } else if (param.key == UCServiceMap.SDK_CHECK_AUTHORIZE) {
            SdkAuthorizeResult result = (SdkAuthorizeResult) param.result;
            activity.setPlatForm("alipay");
            // Code 1 copies the server's nickname, avatar, third key and union id (the union id
            // only in this branch), then opens the union page.
            if (result.bstatus.code == 1) {
                if (result.data != null && result.data.thirdInfo != null) {
                    activity.getBundle().putString("nickName", result.data.thirdInfo.nickname);
                    activity.getBundle().putString("headPortrait", result.data.thirdInfo.headPortrait);
                    request.thirdInfoKey = result.data.thirdInfo.thirdKey;
                    request.unionId = result.data.thirdInfo.unionId;
                    activity.setThirdInfoKey(result.data.thirdInfo.thirdKey);
                }
                activity.showUnionLogin(result.data != null ? result.data.showSkip : null);
            } else if (result.bstatus.code == 0) {
                // A code 0 answer without uinfo does nothing.
                if (result.data != null && result.data.uinfo != null) {
                    UCUtils.getInstance().saveCookie(result);
                    SpwdUtils.init();
                    // Read after init, for the user just returned.
                    String spwd = SpwdUtils.getSpwd(result.data.uinfo.userid);
                    extras.putString("jsonData", result.data.uinfo.paramData);
                    prenum = result.data.uinfo.prenum;
                    phone = result.data.uinfo.phone;
                    uuid = result.data.uinfo.uuid;
                    pwdType = result.data.uinfo.pwdType;
                    authorizeResult = result;
                    // No phone: code by userid; phone but no stored spwd: code by phone; otherwise
                    // direct login by userid.
                    if (TextUtils.isEmpty(phone)) {
                        requestVerifyCodeForUser(result.data.uinfo.userid);
                    } else if (TextUtils.isEmpty(spwd)) {
                        // "2" or "3" selects simple_pwd_type, other values old_pwd_type.
                        request.pwdType = result.data.uinfo.pwdType.equals("2")
                                || result.data.uinfo.pwdType.equals("3") ? "simple_pwd_type" :
                                "old_pwd_type";
                        requestVerifyCode();
                    } else {
                        loginWithUserId(result.data.uinfo.userid);
                    }
                }
            } else if (result.bstatus.code == 2) {
                // Code 2 toasts; every other code, including unlisted ones, shows a notice dialog.
                activity.showToast(param.result.bstatus.des);
            } else {
                activity.qShowAlertMessage(R.string.atom_uc_notice, param.result.bstatus.des);
            }
        } else if (param.key.equals(UCServiceMap.UC_SPWD_CHECK_VCODE)) {
            // A null result is reported as a network error.
            if (param.result == null) {
                activity.qShowAlertMessage(R.string.atom_uc_notice,
                        R.string.atom_uc_net_network_error);
            } else if (param.result.bstatus.code == 450 ||
                    param.result.bstatus.code == 451) {
                // 450 or 451 asks for a code again using the phone fields stored above.
                requestVerifyCode();
            } else if (param.result.bstatus.code == 0) {
                // Success returns RESULT_OK with extras, which carry the stored jsonData.
                activity.qBackForResult(activity.RESULT_OK, extras);
            } else {
                activity.qShowAlertMessage(R.string.atom_uc_notice, param.result.bstatus.des);
            }

        }
    }

    @Override
    public void onNetError(final NetworkParam param) {
        if (activity != null) {
            // The dialog can't be dismissed with back, so the user must pick retry or cancel;
            // errCode -2 selects the network message, any other code the service one.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.atom_uc_notice)
                    .setMessage(
                            param.errCode == -2 ?
                            // 网络不给力
                            R.string.atom_uc_net_network_error :
                            // 服务异常
                            R.string.atom_uc_net_service_error
                    )
                    .setCancelable(false)
                    .setPositiveButton(
                            R.string.atom_uc_retry
                            , new RetryClickListener(this, param)
                    )
                    .setNegativeButton(
                            R.string.atom_uc_cancel
                            , new CancelClickListener(this)
                    )
                    .show();
        } else {
            // Without an activity the base class handles the error.
            super.onNetError(param);
        }
    }

    @Override
    public void onAlipayLoginCallBack(String authCode) {
        // Empty codes, which every failed parse in AuthHandler yields, end the flow here without a
        // request.
        if (!TextUtils.isEmpty(authCode)) {
            this.authCode = authCode;
            submitAuthorize();
        }
    }
}
