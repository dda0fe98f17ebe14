/*
 * Stand-in for the user-centre server (not part of the module): its accounts, sessions and SMS codes, and the
 * user answer every login service returns. The services that use them register in their own classes.
 */
package com.lantalio.ucserver;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Accounts {

    /** One user account. */
    public static final class Account {
        public final String userid;
        public final String uuid;
        public String username;
        public String phone;
        public String prenum;
        /** The login password (plain). */
        public String password;
        /** The 6-digit phone password (plain, as the server has decrypted it). */
        public String spwd;
        public String qcookie;
        public String vcookie;
        public String tcookie;
        /** More user info (nickname, ...), copied into the user answer. */
        public final JSONObject info = new JSONObject();

        Account(String userid) {
            this.userid = userid;
            this.uuid = UUID.randomUUID().toString().replace("-", "");
        }
    }

    private static final List<Account> ACCOUNTS = new ArrayList<Account>();
    private static final Map<String, Account> SESSIONS = new HashMap<String, Account>();
    private static final Map<String, String> CODES = new HashMap<String, String>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int seq;

    private Accounts() {
    }

    /** Accounts have no services of their own; the login services use the helpers below. */
    static void register() {
    }

    static void reset() {
        ACCOUNTS.clear();
        SESSIONS.clear();
        CODES.clear();
    }

    /** A new account for the phone (prenum defaults to 86; phone may be null for an account without one). */
    public static Account create(String prenum, String phone) {
        Account a = new Account(String.valueOf(100000 + ++seq));
        a.username = "u" + a.userid;
        a.phone = phone;
        a.prenum = prenum == null || prenum.isEmpty() ? "86" : prenum;
        ACCOUNTS.add(a);
        return a;
    }

    public static Account byPhone(String prenum, String phone) {
        String pre = prenum == null || prenum.isEmpty() ? "86" : prenum;
        for (Account a : ACCOUNTS) {
            if (phone != null && phone.equals(a.phone) && pre.equals(a.prenum)) {
                return a;
            }
        }
        return null;
    }

    /** The account whose username or phone is name. */
    public static Account byName(String name) {
        for (Account a : ACCOUNTS) {
            if (name != null && (name.equals(a.username) || name.equals(a.phone))) {
                return a;
            }
        }
        return null;
    }

    public static Account byUserid(String userid) {
        for (Account a : ACCOUNTS) {
            if (a.userid.equals(userid)) {
                return a;
            }
        }
        return null;
    }

    /** The account the session cookie belongs to, or null when it names no valid session. */
    public static Account bySession(String qcookie) {
        return qcookie == null ? null : SESSIONS.get(qcookie);
    }

    /** "Sends" a new 6-digit code to the phone: logs it and keeps it as the phone's code. */
    public static String sendCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(phone, code);
        Log.i("UCServer", "SMS to " + phone + ": " + code);
        return code;
    }

    /** The last code sent to the phone (for tests), or null. */
    public static String lastCode(String phone) {
        return CODES.get(phone);
    }

    public static boolean checkCode(String phone, String code) {
        return code != null && code.equals(CODES.get(phone));
    }

    /**
     * Logs the account in: new cookies and session, and the user answer {bstatus, data: {uinfo}} that UserResult
     * parses. loginT and paramJson of the request are echoed in uinfo (loginT 1 when absent).
     */
    public static JSONObject login(Account a, JSONObject param) {
        a.qcookie = "Q" + token();
        a.vcookie = "V" + token();
        a.tcookie = "T" + token();
        SESSIONS.put(a.qcookie, a);
        JSONObject data = new JSONObject();
        data.put("uinfo", uinfo(a, param));
        return UCServer.ok(data);
    }

    /** The account as a uinfo object (with its current cookies). */
    public static JSONObject uinfo(Account a, JSONObject param) {
        JSONObject u = new JSONObject();
        u.putAll(a.info);
        u.put("userid", a.userid);
        u.put("username", a.username);
        u.put("uuid", a.uuid);
        u.put("phone", a.phone);
        u.put("prenum", a.prenum);
        u.put("qcookie", a.qcookie);
        u.put("vcookie", a.vcookie);
        u.put("tcookie", a.tcookie);
        // 2: has a phone password, 1: only a login password, 0: none.
        u.put("pwdType", a.spwd != null ? "2" : a.password != null ? "1" : "0");
        int loginT = param.getIntValue("loginT");
        u.put("loginT", loginT > 0 ? loginT : 1);
        u.put("paramData", param.getString("paramJson"));
        return u;
    }

    /** Ends every session of the account. */
    public static void logout(Account a) {
        SESSIONS.values().removeIf(s -> s == a);
    }

    private static String token() {
        return Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
    }
}
