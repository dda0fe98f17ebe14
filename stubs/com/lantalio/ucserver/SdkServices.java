/*
 * Stand-in for the user-centre server (not part of the module): the services of one area, see UCServer.
 * Third-party sign-in: the Alipay auth info, checking a platform's code (the code its sign-in SDK gave stands for
 * the platform user), linking that user to an account, or logging in without a phone.
 */
package com.lantalio.ucserver;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class SdkServices {

    /** The platforms: the prefix of the codes their SDK gives, and what a user of theirs is called. */
    private static final Map<String, String[]> PLATFORMS = new HashMap<String, String[]>();

    static {
        PLATFORMS.put("alipay", new String[]{"AC", "支付宝用户"});
        PLATFORMS.put("wechat$$$pay", new String[]{"WX", "微信用户"});
        PLATFORMS.put("hwapp", new String[]{"HW", "华为用户"});
        PLATFORMS.put("flyme", new String[]{"MZ", "魅族用户"});
    }

    /** A platform user the server has seen, and the account linked to it (null until linked). */
    private static final class Third {
        final String key = UUID.randomUUID().toString().replace("-", "");
        String platform;
        String nickname;
        String headPortrait;
        String unionId;
        Accounts.Account account;
    }

    private static final Map<String, Third> BY_CODE = new HashMap<String, Third>();
    private static final Map<String, Third> BY_KEY = new HashMap<String, Third>();
    /** Accounts the next new user of a platform is linked to (link()). */
    private static final Map<String, Accounts.Account> LINK_NEXT = new HashMap<String, Accounts.Account>();

    private SdkServices() {
    }

    static void register() {
        UCServer.onReset(() -> {
            BY_CODE.clear();
            BY_KEY.clear();
            LINK_NEXT.clear();
        });
        UCServer.register("uc_alipay_auth_content", SdkServices::alipayAuthContent);
        UCServer.register("uc_sdk_check_authorize", SdkServices::checkAuthorize);
        UCServer.register("uc_sdk_bind", SdkServices::bind);
        UCServer.register("uc_spwd_register_nomobilebind", SdkServices::loginWithoutPhone);
    }

    /** For tests: the platform's user who signs in next (new to the server) has linked the account before. */
    public static void link(String platform, Accounts.Account a) {
        LINK_NEXT.put(platform, a);
    }

    /** AliPayInfoParam {platform}: the auth info the Alipay SDK is called with. */
    private static JSONObject alipayAuthContent(UCServer.Call call) {
        if (!"alipay".equals(call.param.getString("platform"))) {
            return UCServer.status(1, "不支持的授权方式");
        }
        JSONObject data = new JSONObject();
        data.put("requestParam", "apiname=com.alipay.account.auth&app_id=2021000000000001&app_name=mc"
                + "&auth_type=AUTHACCOUNT&biz_type=openservice&method=alipay.open.auth.sdk.code.get"
                + "&pid=2088000000000001&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2&target_id=ucenter");
        return UCServer.ok(data);
    }

    /**
     * SdkAuthorizeParam {platform, code (token for hwapp)}: 0 with uinfo (logged in) when the platform user is linked
     * to an account, 1 with thirdInfo and showSkip when not, 2 when the code is not one the platform gave.
     */
    private static JSONObject checkAuthorize(UCServer.Call call) {
        String platform = call.param.getString("platform");
        String[] p = PLATFORMS.get(platform);
        if (p == null) {
            return UCServer.status(3, "不支持的登录方式");
        }
        String code = "hwapp".equals(platform) ? call.param.getString("token") : call.param.getString("code");
        if (code == null || !code.startsWith(p[0])) {
            return UCServer.status(2, "授权已失效，请重新授权");
        }
        Third t = BY_CODE.get(platform + "|" + code);
        if (t == null) {
            t = new Third();
            t.platform = platform;
            t.nickname = p[1] + code.substring(Math.max(2, code.length() - 4));
            t.headPortrait = "https://static.example/avatar/" + Integer.toHexString(code.hashCode()) + ".png";
            t.unionId = "UN" + Integer.toHexString((platform + code).hashCode());
            t.account = LINK_NEXT.remove(platform);
            BY_CODE.put(platform + "|" + code, t);
            BY_KEY.put(t.key, t);
        }
        JSONObject third = new JSONObject();
        third.put("thirdKey", t.key);
        third.put("nickname", t.nickname);
        third.put("headPortrait", t.headPortrait);
        third.put("unionId", t.unionId);
        JSONObject answer;
        if (t.account == null) {
            answer = UCServer.status(1, "该账号尚未关联");
            answer.put("data", new JSONObject());
            answer.getJSONObject("data").put("showSkip", true);
        } else {
            answer = Accounts.login(t.account, call.param);
        }
        answer.getJSONObject("data").put("thirdInfo", third);
        return answer;
    }

    /** CheckSdkBindUserParam {thirdInfoKey, needUnionId}: links the platform user to the logged-in account. */
    private static JSONObject bind(UCServer.Call call) {
        if (call.user == null) {
            return UCServer.notLoggedIn();
        }
        Third t = BY_KEY.get(call.param.getString("thirdInfoKey"));
        if (t == null) {
            return UCServer.status(1, "授权已过期，请重新登录");
        }
        if (t.account != null && t.account != call.user) {
            return UCServer.status(2, "该" + PLATFORMS.get(t.platform)[1].replace("用户", "账号") + "已关联其他账号");
        }
        t.account = call.user;
        JSONObject data = new JSONObject();
        if (call.param.getBooleanValue("needUnionId")) {
            data.put("unionId", t.unionId);
        }
        return UCServer.ok(data);
    }

    /**
     * NewLoginByThirdParam {thirdKey, pwd, random}: logs in to the account linked to the platform user, creating
     * one without a phone when there is none (with the phone password, when one was sent).
     */
    private static JSONObject loginWithoutPhone(UCServer.Call call) {
        Third t = BY_KEY.get(call.param.getString("thirdKey"));
        if (t == null) {
            return UCServer.status(1, "授权已过期，请重新登录");
        }
        if (t.account == null) {
            t.account = Accounts.create(null, null);
            t.account.info.put("nickname", t.nickname);
            t.account.spwd = Accounts.decrypt(call.param.getString("pwd"), call.param.getString("random"));
        }
        return Accounts.login(t.account, call.param);
    }
}
