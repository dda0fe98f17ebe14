/*
 * Stand-in for the Alipay SDK's AuthTask (not part of the module): answers as Alipay does once the user agrees,
 * with resultStatus 9000 and an auth code derived from the auth info ("AC" + hex hash of it); or, when a test
 * has the user cancel, as Alipay does then (resultStatus 6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    /** For tests: the user cancels on Alipay's page instead of agreeing. */
    public static volatile boolean userCancels;

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        String id = Integer.toHexString(String.valueOf(authInfo).hashCode());
        Map<String, String> result = new HashMap<String, String>();
        if (userCancels) {
            result.put("resultStatus", "6001");
            return result;
        }
        result.put("resultStatus", "9000");
        result.put("result", "success=true&result_code=200&auth_code=AC" + id + "&user_id=2088" + id);
        result.put("memo", "");
        return result;
    }
}
