/*
 * Stand-in for the WeChat open SDK (not part of the module): the client counts as installed when its package is;
 * a sign-in request is answered as WeChat does once the user agrees, by starting the app's wxapi.WXEntryActivity
 * with an auth code derived from the request ("WX" + hex hash of scope and state).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public int getWXAppSupportAPI() {
                return isWXAppInstalled() ? 0x27000D00 : 0;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendAuth.Req)) {
                    return false;
                }
                SendAuth.Req auth = (SendAuth.Req) req;
                Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
                intent.putExtra("_wxapi_sendauth_resp_token", "WX" + Integer.toHexString((auth.scope + auth.state).hashCode()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                String code = intent == null ? null : intent.getStringExtra("_wxapi_sendauth_resp_token");
                if (code == null) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.code = code;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
