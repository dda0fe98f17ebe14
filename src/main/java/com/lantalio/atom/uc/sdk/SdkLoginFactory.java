/*
 * Picks the login flow for the SDK code in SdkParam: hwapp, alipay, wechat$$$pay and flyme each
 * map to their platform class. Any other code returns null, so callers need a null check before
 * start.
 */
package com.lantalio.atom.uc.sdk;

import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.presenter.LoginPresenter;
import com.lantalio.atom.uc.sdk.platform.AlipayLogin;
import com.lantalio.atom.uc.sdk.platform.FlymeLogin;
import com.lantalio.atom.uc.sdk.platform.HuaweiLogin;
import com.lantalio.atom.uc.sdk.platform.WechatLogin;

public final class SdkLoginFactory {

    public static SdkLoginBase create(LoginPresenter presenter, LoginVerifyRequest request, SdkParam param) {
        SdkLoginBase login = null;
        // A null mSdkCode throws NullPointerException, as a switch on a null String does.
        switch (param.mSdkCode) {
            case "hwapp":
                login = new HuaweiLogin(presenter, request, param);
                break;
            case "alipay":
                login = new AlipayLogin(presenter, request, param);
                break;
            case "wechat$$$pay":
                login = new WechatLogin(presenter, request, param);
                break;
            case "flyme":
                login = new FlymeLogin(presenter, request, param);
                break;
            default:
                break;
        }

        return login;
    }
}
