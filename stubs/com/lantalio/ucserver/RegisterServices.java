/*
 * Stand-in for the user-centre server (not part of the module): the services of one area, see UCServer.
 * Register a phone and set or find its phone password (after its SMS code was checked), activate a registered
 * account by SMS, and the picture code a repeated register code needs.
 */
package com.lantalio.ucserver;

import android.os.SystemClock;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class RegisterServices {

    /** When the last register code went to each phone. */
    private static final Map<String, Long> SENT = new HashMap<String, Long>();
    /** Picture codes by the token (picVerifyCookie) they were shown with, and the last one shown for each phone. */
    private static final Map<String, String> PICTURES = new HashMap<String, String>();
    private static final Map<String, String> SHOWN = new HashMap<String, String>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private RegisterServices() {
    }

    static void register() {
        UCServer.onReset(() -> {
            SENT.clear();
            PICTURES.clear();
            SHOWN.clear();
        });
        UCServer.register("uc_verifycode_again", call -> {
            Accounts.Account a = Accounts.byUserid(call.param.getString("userId"));
            if (a == null || !a.uuid.equals(call.param.getString("uuid"))) {
                return UCServer.notLoggedIn();
            }
            Accounts.sendCode(a.phone);
            return UCServer.status(0, "激活码已发送");
        });
        UCServer.register("uc_verify", call -> {
            JSONObject p = call.param;
            Accounts.Account a = Accounts.byPhone(p.getString("prenum"), p.getString("phone"));
            if (a == null || !a.uuid.equals(p.getString("uuid"))) {
                return UCServer.notLoggedIn();
            }
            if (!Accounts.checkCode(a.phone, p.getString("vcode"))) {
                return UCServer.status(1, "激活码错误，请重新输入");
            }
            return Accounts.login(a, p);
        });
        UCServer.register("uc_spwd_register", call -> {
            JSONObject p = call.param;
            if (!checked(p, p.getString("phone"))) {
                return UCServer.status(1, "验证已失效，请重新获取验证码");
            }
            if (Accounts.byPhone(p.getString("prenum"), p.getString("phone")) != null) {
                return UCServer.status(1, "该手机号已注册，请直接登录");
            }
            String spwd = Accounts.decrypt(p.getString("pwd"), p.getString("random"));
            if (spwd == null) {
                return UCServer.status(1, "密码错误，请重新设置");
            }
            Accounts.Account a = Accounts.create(p.getString("prenum"), p.getString("phone"));
            a.spwd = spwd;
            return Accounts.login(a, p);
        });
        // Sets a new phone password for a phone whose code was checked (find password, or set one after an SMS login).
        UCServer.register("uc_spwd_find_pwd", call -> {
            JSONObject p = call.param;
            Accounts.Account a = Accounts.byPhone(p.getString("prenum"), p.getString("mobile"));
            if (a == null || !checked(p, a.phone)) {
                return UCServer.status(1, "验证已失效，请重新获取验证码");
            }
            String spwd = Accounts.decrypt(p.getString("pwd"), p.getString("random"));
            if (spwd == null) {
                return UCServer.status(1, "密码错误，请重新设置");
            }
            a.spwd = spwd;
            return Accounts.login(a, p);
        });
    }

    /** Whether the param's token is that of an SMS code checked for the phone. */
    private static boolean checked(JSONObject p, String phone) {
        JSONObject what = Accounts.verified(p.getString("token"));
        return what != null && phone != null && phone.equals(what.getString("phone"));
    }

    /**
     * Get code, type 1: a phone sent a register code less than 60 s ago needs the picture code. Null when the code
     * may go (the right picture code came, or none is needed); otherwise the answer asking for a (new) picture.
     */
    static JSONObject pictureCheck(JSONObject p) {
        String phone = p.getString("phone");
        Long last = SENT.get(phone);
        String expected = PICTURES.remove(p.getString("picVerifyCookie"));
        if (last != null && SystemClock.elapsedRealtime() - last < 60000L
                && (expected == null || !expected.equals(p.getString("picVerifyCode")))) {
            String token = "K" + UUID.randomUUID().toString().replace("-", "");
            String code = String.format("%04d", RANDOM.nextInt(10000));
            PICTURES.put(token, code);
            SHOWN.put(phone, code);
            JSONObject data = new JSONObject();
            data.put("token", token);
            data.put("captchaUrl", "https://captcha.example/" + token + ".png");
            JSONObject answer = UCServer.status(1, expected == null ? "请输入图片验证码" : "图片验证码错误");
            answer.put("data", data);
            return answer;
        }
        SENT.put(phone, SystemClock.elapsedRealtime());
        return null;
    }

    /** The picture code last shown for the phone (what the user reads off the picture; for tests), or null. */
    public static String pictureCode(String phone) {
        return SHOWN.get(phone);
    }
}
