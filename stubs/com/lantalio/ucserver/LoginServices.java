/*
 * Stand-in for the user-centre server (not part of the module): the login services, see UCServer. A phone's
 * state, SMS codes by purpose, the public key, and the logins by password, SMS code, phone password and device key.
 */
package com.lantalio.ucserver;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lantalio.atom.uc.UCServiceMap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class LoginServices {

    /** The token each SMS code was sent with, and what it was sent to: the phone, or "user:" + userid. */
    private static final Map<String, String> CODE_TOKENS = new HashMap<String, String>();
    /** The tokens handed out with the public key. */
    private static final Set<String> KEY_TOKENS = new HashSet<String>();

    private LoginServices() {
    }

    static void register() {
        UCServer.onReset(() -> {
            CODE_TOKENS.clear();
            KEY_TOKENS.clear();
        });
        UCServer.register(UCServiceMap.UC_SPWD_CHECK_PHONE.getDesc(), LoginServices::checkPhone);
        UCServer.register(UCServiceMap.UC_SPWD_GET_VCODE.getDesc(), LoginServices::getVCode);
        UCServer.register(UCServiceMap.UC_SPWD_GET_PKEY.getDesc(), LoginServices::getPKey);
        UCServer.register(UCServiceMap.UC_LOGIN.getDesc(), LoginServices::login);
        UCServer.register(UCServiceMap.UC_SPWD_LOGIN_BY_VCODE.getDesc(), LoginServices::loginByVCode);
        UCServer.register(UCServiceMap.UC_SPWD_VERIFY_VCODE.getDesc(), LoginServices::verifyVCode);
        UCServer.register(UCServiceMap.UC_SPWD_LOGIN_BY_MOBILE.getDesc(), LoginServices::loginBySpwd);
        UCServer.register(UCServiceMap.UC_SPWD_VERIFY_SPWD.getDesc(), LoginServices::verifySpwd);
        UCServer.register(UCServiceMap.UC_SPWD_CHECK_VCODE.getDesc(), LoginServices::checkDeviceKey);
    }

    /** mobileType: 0 no account, 1 a login password only, 2 a phone password, 3 an account without a password. */
    private static JSONObject checkPhone(UCServer.Call call) {
        String phone = call.param.getString("mobile");
        if (TextUtils.isEmpty(phone)) {
            return UCServer.status(1, "请输入手机号");
        }
        Accounts.Account a = Accounts.byPhone(call.param.getString("prenum"), phone);
        JSONObject data = new JSONObject();
        data.put("mobileType", a == null ? 0 : a.spwd != null ? 2 : a.password != null ? 1 : 3);
        return UCServer.ok(data);
    }

    /**
     * Sends a code for the purpose "type": 1 register (a new phone), 2 login (any phone), 3 modify and 4 bind
     * (a phone no other account has), 5 find and 6 set password (a registered phone), 12 the account userId.
     */
    private static JSONObject getVCode(UCServer.Call call) {
        JSONObject p = call.param;
        String type = p.getString("type");
        String phone = p.getString("phone");
        String to;
        if ("12".equals(type)) {
            Accounts.Account a = Accounts.byUserid(p.getString("userId"));
            if (a == null) {
                return UCServer.status(1, "用户不存在");
            }
            to = "user:" + a.userid;
        } else {
            if (TextUtils.isEmpty(phone)) {
                return UCServer.status(1, "请输入手机号");
            }
            Accounts.Account a = Accounts.byPhone(p.getString("prenum"), phone);
            if ("1".equals(type) && a != null) {
                return UCServer.status(1, "该手机号已注册，请直接登录");
            } else if (("3".equals(type) || "4".equals(type)) && a != null && a != call.user) {
                return UCServer.status(1, "该手机号已绑定其他账号");
            } else if (("5".equals(type) || "6".equals(type)) && a == null) {
                return UCServer.status(1, "该手机号未注册");
            }
            JSONObject captcha = "1".equals(type) ? RegisterServices.pictureCheck(p) : null;
            if (captcha != null) {
                return captcha;
            }
            to = phone;
        }
        Accounts.sendCode(to);
        String token = "C" + UUID.randomUUID().toString().replace("-", "");
        CODE_TOKENS.put(token, to);
        JSONObject data = new JSONObject();
        data.put("token", token);
        return UCServer.ok(data);
    }

    private static JSONObject getPKey(UCServer.Call call) {
        String token = "P" + UUID.randomUUID().toString().replace("-", "");
        KEY_TOKENS.add(token);
        JSONObject data = new JSONObject();
        data.put("publicKey", Accounts.publicKey());
        data.put("token", token);
        return UCServer.ok(data);
    }

    /** The user name, e-mail or phone (with prenum) and the plain login password. */
    private static JSONObject login(UCServer.Call call) {
        JSONObject p = call.param;
        String uname = p.getString("uname");
        Accounts.Account a = TextUtils.isEmpty(p.getString("prenum")) ? Accounts.byName(uname)
                : Accounts.byPhone(p.getString("prenum"), uname);
        if (a == null || a.password == null || !a.password.equals(p.getString("pwd"))) {
            return UCServer.status(1, "用户名或密码错误");
        }
        return Accounts.login(a, p);
    }

    /** Whether vcode (encrypted) is the current code of what the token's code went to, and that is phone (if given). */
    private static boolean codeValid(JSONObject p, String phone) {
        String to = CODE_TOKENS.get(p.getString("token"));
        return to != null && (TextUtils.isEmpty(phone) || to.equals(phone))
                && Accounts.checkCode(to, Accounts.decrypt(p.getString("vcode"), p.getString("random")));
    }

    /** The token of a checked code: the next step (set or find password, register, ...) goes on with it. */
    private static void markChecked(JSONObject p, String phone) {
        String token = p.getString("token");
        JSONObject what = new JSONObject();
        what.put("phone", phone);
        what.put("prenum", TextUtils.isEmpty(p.getString("prenum")) ? "86" : p.getString("prenum"));
        what.put("type", p.getString("type"));
        String to = CODE_TOKENS.remove(token);
        if (to.startsWith("user:")) {
            what.put("userId", to.substring(5));
        }
        Accounts.markVerified(token, what);
    }

    /** Logs in by SMS code, creating the account of a new phone. */
    private static JSONObject loginByVCode(UCServer.Call call) {
        JSONObject p = call.param;
        String phone = p.getString("mobile");
        if (TextUtils.isEmpty(phone) || !codeValid(p, phone)) {
            return UCServer.status(1, "验证码错误，请重新输入");
        }
        p.put("type", "2");
        markChecked(p, phone);
        Accounts.Account a = Accounts.byPhone(p.getString("prenum"), phone);
        if (a == null) {
            a = Accounts.create(p.getString("prenum"), phone);
        }
        return Accounts.login(a, p);
    }

    /** Checks a code for the step after it; answers the token that step goes on with. */
    private static JSONObject verifyVCode(UCServer.Call call) {
        JSONObject p = call.param;
        String phone = p.getString("phone");
        if (!codeValid(p, phone)) {
            return UCServer.status(1, "验证码错误，请重新输入");
        }
        markChecked(p, phone);
        JSONObject data = new JSONObject();
        data.put("token", p.getString("token"));
        return UCServer.ok(data);
    }

    /** Logs in by phone and 6-digit phone password (encrypted). */
    private static JSONObject loginBySpwd(UCServer.Call call) {
        JSONObject p = call.param;
        Accounts.Account a = Accounts.byPhone(p.getString("prenum"), p.getString("mobile"));
        if (a == null) {
            return UCServer.status(1, "该手机号未注册");
        }
        String spwd = Accounts.decrypt(p.getString("pwd"), p.getString("random"));
        if (spwd == null || !spwd.equals(a.spwd)) {
            return UCServer.status(1, "手机密码错误，请重新输入");
        }
        return Accounts.login(a, p);
    }

    /** Checks the logged-in user's phone password; answers a pwdToken for the action it guards. */
    private static JSONObject verifySpwd(UCServer.Call call) {
        if (call.user == null) {
            return UCServer.notLoggedIn();
        }
        String spwd = Accounts.decrypt(call.param.getString("pwd"), call.param.getString("random"));
        if (spwd == null || !spwd.equals(call.user.spwd)) {
            return UCServer.status(1, "手机密码错误，请重新输入");
        }
        String token = "W" + UUID.randomUUID().toString().replace("-", "");
        JSONObject what = new JSONObject();
        what.put("userId", call.user.userid);
        what.put("type", "spwd");
        Accounts.markVerified(token, what);
        JSONObject data = new JSONObject();
        data.put("tokenType", "0");
        data.put("pwdToken", token);
        return UCServer.ok(data);
    }

    /** Password-free login with the device key (encrypted as vcode): 450 when none came or the user has none, 451 when it is not the user's. */
    private static JSONObject checkDeviceKey(UCServer.Call call) {
        JSONObject p = call.param;
        Accounts.Account a = Accounts.byUserid(p.getString("userId"));
        if (a == null) {
            return UCServer.status(1, "用户不存在");
        }
        String key = KEY_TOKENS.remove(p.getString("token"))
                ? Accounts.decrypt(p.getString("vcode"), p.getString("random")) : null;
        if (key == null || a.psk == null) {
            return UCServer.status(450, "本机未开启免密登录，请验证手机号");
        }
        if (!key.equals(a.psk)) {
            return UCServer.status(451, "免密登录已失效，请验证手机号");
        }
        return Accounts.login(a, p);
    }
}
