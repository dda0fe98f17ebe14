package com.lantalio.atom.uc.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.lantalio.atom.uc.sdk.WXApiHelper;
import com.lantalio.atom.uc.sdk.platform.WechatLogin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Where WeChat hands its answer back (it looks for &lt;package&gt;.wxapi.WXEntryActivity): a sign-in
 * answer goes to the waiting WechatLogin, and the screen closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (WXApiHelper.getApi() != null) {
            WXApiHelper.getApi().handleIntent(getIntent(), this);
        }
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            WechatLogin.onAuthResp((SendAuth.Resp) resp);
        }
    }
}
