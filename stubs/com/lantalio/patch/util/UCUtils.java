/*
 * Stand-in for the in-house framework's user session (not part of the module): the logged-in user and cookies,
 * kept in SharedPreferences so they outlive a launch.
 */
package com.lantalio.patch.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.patch.model.response.uc.UserInfo;
import com.lantalio.patch.model.response.uc.UserResult;

public final class UCUtils {

    private static final UCUtils INSTANCE = new UCUtils();
    private static final String[] USER_KEYS = {"userid", "username", "uuid", "phone", "prenum", "qcookie", "vcookie",
            "tcookie"};

    private UCUtils() {
    }

    public static UCUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return QApplication.getContext().getSharedPreferences("uc_user", Context.MODE_PRIVATE);
    }

    private String get(String key) {
        return prefs().getString(key, "");
    }

    /**
     * Keeps the user and cookies of a login answer. The user is read from the answer's own "data" field, which a
     * subclass may redeclare (SdkAuthorizeResult), so the field is looked up on the answer's class.
     */
    public void saveCookie(UserResult result) {
        UserInfo u;
        try {
            Object data = result.getClass().getField("data").get(result);
            u = data == null ? null : (UserInfo) data.getClass().getField("uinfo").get(data);
        } catch (ReflectiveOperationException e) {
            u = null;
        }
        if (u == null) {
            return;
        }
        prefs().edit().putString("userid", u.userid).putString("username", u.username).putString("uuid", u.uuid)
                .putString("phone", u.phone).putString("prenum", u.prenum).putString("qcookie", u.qcookie)
                .putString("vcookie", u.vcookie).putString("tcookie", u.tcookie).apply();
    }

    /** Forgets the user and cookies (the login has ended). */
    public void logout() {
        SharedPreferences.Editor e = prefs().edit();
        for (String k : USER_KEYS) {
            e.remove(k);
        }
        e.apply();
    }

    /** Whether a user is logged in. */
    public boolean userValidate() {
        return !TextUtils.isEmpty(get("qcookie")) && !TextUtils.isEmpty(get("userid"));
    }

    public String getUserid() {
        return get("userid");
    }

    public String getUsername() {
        return get("username");
    }

    public String getUuid() {
        return get("uuid");
    }

    public String getPhone() {
        return get("phone");
    }

    public String getPreNum() {
        return get("prenum");
    }

    /** The phone with its middle digits masked, e.g. 138****0000. */
    public String getSecuritiedPhone() {
        String p = getPhone();
        return p.length() < 7 ? p : p.substring(0, 3) + "****" + p.substring(p.length() - 4);
    }

    public String getQcookie() {
        return get("qcookie");
    }

    public String getVcookie() {
        return get("vcookie");
    }

    public String getTcookie() {
        return get("tcookie");
    }

    /** The login type the host asked for; 0 when unset. */
    public int getLoginT() {
        return prefs().getInt("loginT", 0);
    }

    public void saveLoginT(int loginT) {
        prefs().edit().putInt("loginT", loginT).apply();
    }

    /** The host's param JSON, sent along with logins (read through GlobalEnv.getUCparamJsonStr()). */
    public String getUCPramJsonStr() {
        return prefs().getString("ucParamJson", null);
    }

    public void saveUCPramJsonStr(String json) {
        prefs().edit().putString("ucParamJson", json).apply();
    }

    /** A login password: 6 to 20 characters without spaces. */
    public static boolean checkPwd(String pwd) {
        return pwd != null && pwd.matches("\\S{6,20}");
    }

    /** A new login password: as checkPwd, with at least one letter and one digit. */
    public static boolean checkPwdNew(String pwd) {
        return checkPwd(pwd) && pwd.matches(".*[A-Za-z].*") && pwd.matches(".*\\d.*");
    }

    /** An SMS code: 4 to 6 digits. */
    public static boolean checkVerifyCode(String code) {
        return code != null && code.matches("\\d{4,6}");
    }
}
