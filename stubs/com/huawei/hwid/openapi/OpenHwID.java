/*
 * Stand-in for the Huawei ID open SDK (not part of the module): login answers, on the main thread, as Huawei ID
 * does once the user agrees: userName and an access token derived from the app id ("HW" + hex hash of it).
 */
package com.huawei.hwid.openapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hwid.openapi.out.IHwIDCallBack;

import java.util.HashMap;

public final class OpenHwID {

    private static IHwIDCallBack callback;
    private static String appId;

    private OpenHwID() {
    }

    public static void setLoginProxy(Activity activity, String id, IHwIDCallBack cb, Bundle options) {
        appId = id;
        callback = cb;
    }

    public static void login(Bundle options) {
        final IHwIDCallBack cb = callback;
        final HashMap<String, String> info = new HashMap<String, String>();
        info.put("userName", "华为用户");
        info.put("accesstoken", "HW" + Integer.toHexString(String.valueOf(appId).hashCode()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.onUserInfo(info);
            }
        });
    }
}
