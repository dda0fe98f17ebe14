/*
 * Starts Alipay authorization for a BaseActivity and reports the outcome. The static
 * requestAuthInfo asks the server for the auth string. startAuth hands that string to AuthRunnable
 * on a new thread, and the result returns through handler to AuthHandler. AuthHandler then sets
 * loginState, shows toasts unless silent, and calls the callback.
 */
package com.lantalio.atom.uc.sdk;

import android.os.Handler;

import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.model.req.AliPayInfoParam;
import com.lantalio.patch.BaseActivity;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;

public final class AliPayAuthHelper {

    private boolean silent = false;
    BaseActivity activity;
    AlipayCallback callback;
    String loginState = "";
    /**
     * Created with the helper, so it binds to the Looper of the constructing thread; the helper
     * must be built on a thread that has one, such as the main thread.
     */
    final Handler handler = new AuthHandler(this);
    private AliPayAuthHelper() {
    }

    public AliPayAuthHelper(BaseActivity activity, AlipayCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.silent = false;
    }

    /**
     * 使用此构造方法时不弹出 Toast 提示
     */
    public AliPayAuthHelper(BaseActivity activity, AlipayCallback callback, byte toast) {
        this.activity = activity;
        this.callback = callback;
        this.silent = true;
    }

    final void showMessage(String str) {
        if (!silent) {
            activity.showToast(str);
        }
    }

    public final void startAuth(String authInfo) {
        new Thread(new AuthRunnable(this, authInfo)).start();
    }

    public static void requestAuthInfo(PatchTaskCallback callback) {
        AliPayInfoParam param = new AliPayInfoParam();
        param.platform = "alipay";
        Request.startRequest(callback, param,
                UCServiceMap.ALIPAY_AUTH_CONTENT, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
    }

    public final String getLoginState() {
        return loginState;
    }
}
