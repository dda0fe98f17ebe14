/*
 * Runs the Alipay SDK's authV2 call with the auth string on the worker thread that
 * AliPayAuthHelper starts, then posts the result map to the helper's handler as message 512 for
 * AuthHandler to parse.
 */
package com.lantalio.atom.uc.sdk;

import android.os.Message;

import com.alipay.sdk.app.AuthTask;

import java.util.Map;

final class AuthRunnable implements Runnable {

    final AliPayAuthHelper helper;
    final String authInfo;

    AuthRunnable(AliPayAuthHelper helper, String authInfo) {
        this.helper = helper;
        this.authInfo = authInfo;
    }

    @Override
    public final void run() {
        AuthTask authTask = new AuthTask(helper.activity);
        Map<String, String> result = authTask.authV2(authInfo, true);
        Message msg = new Message();
        msg.what = 512;
        msg.obj = result;
        helper.handler.sendMessage(msg);
    }
}
