/*
 * Turns the result map that AuthRunnable posts as message 512 into an auth code on the handler's
 * thread. parseAuthResult maps resultStatus onto the helper's loginState and toasts, and extracts
 * auth_code. handleMessage then passes that code to the helper's callback; the code is empty on
 * any failure.
 */
package com.lantalio.atom.uc.sdk;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lantalio.tools.ArrayUtils;

import java.util.Map;

final class AuthHandler extends Handler {
    final AliPayAuthHelper helper;
    AuthHandler(AliPayAuthHelper helper) {
        this.helper = helper;
    }

    /**
     * Returns an empty string unless the activity, the map and resultStatus are all present, the
     * status is 9000 and the result holds an auth_code pair. Status 9000 without such a pair
     * leaves loginState unchanged, as does any status not listed below.
     */
    private static String parseAuthResult(AliPayAuthHelper helper, Map<String, String> objMap) {
        String authCode = "";
        if (helper.activity != null
                && objMap != null
                && !TextUtils.isEmpty(objMap.get("resultStatus"))
                ) {
            // resultStatus : 9000 操作成功｜4000 系统异常｜6001 登录失败｜6002 网络连接出错
            String state = objMap.get("resultStatus");
            if ("9000".equals(state)) {
                String result = objMap.get("result");
                if (!TextUtils.isEmpty(result)) {
                    // 解析结果
                    String[] strArray;
                    // For example, "success=true&auth_code=abc" splits into two pairs, and the
                    // second yields "abc".
                    strArray = result.split("&");
                    if(!ArrayUtils.isEmpty(strArray)) {
                        for (int i = 0; i< strArray.length; i++) {
                            String[] keyValues = strArray[i].split("=");
                            // Pairs that don't split into exactly two parts are skipped, such as a
                            // value that itself contains '=' or "auth_code=", which split reduces
                            // to one part.
                            if(!ArrayUtils.isEmpty(keyValues) && keyValues.length==2) {
                                if("auth_code".equals(keyValues[0])) {
                                    helper.loginState = "0";
                                    return keyValues[1];
                                }
                            }
                        }
                    }
                }
            } else if ("4000".equals(state)) {
                helper.showMessage("系统异常");
                helper.loginState = "1";
            } else if ("6001".equals(state)) {
                helper.loginState = "2";
                helper.showMessage("登录失败，请重试");
            } else if ("6002".equals(state)) {
                helper.showMessage("网络连接出错");
                helper.loginState = "1";
            }

        }
        return authCode;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
                case 512: {
                    // A null map gives no callback at all, unlike a failed parse, which still
                    // calls back with an empty code.
                    if (msg.obj != null) {
                        @SuppressWarnings("unchecked")
                        Map<String, String> objMap =
                                (Map<String, String>) msg.obj;
                        String authCode = parseAuthResult(helper, objMap);
                        if(helper.callback != null) {
                            helper.callback.onAlipayLoginCallBack(authCode);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
