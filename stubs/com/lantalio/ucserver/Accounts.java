/*
 * Stand-in for the user-centre server (not part of the module): its accounts, sessions and SMS codes, and the
 * user answer every login service returns. The services that use them register in their own classes.
 */
package com.lantalio.ucserver;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import javax.crypto.Cipher;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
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
        /** The device key of the password-free login (UC_SPWD_CHECK_VCODE), as the user's device keeps it; null: none. */
        public String psk;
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
    private static final Map<String, JSONObject> VERIFIED = new HashMap<String, JSONObject>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int seq;

    private Accounts() {
    }

    static void reset() {
        ACCOUNTS.clear();
        SESSIONS.clear();
        CODES.clear();
        VERIFIED.clear();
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

    /** The account whose username, e-mail (info "email") or phone is name. */
    public static Account byName(String name) {
        for (Account a : ACCOUNTS) {
            if (name != null && (name.equals(a.username) || name.equals(a.phone) || name.equals(a.info.getString("email")))) {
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
        String code;
        do {
            code = String.format("%06d", RANDOM.nextInt(1000000));
        } while (code.equals(CODES.get(phone)));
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

    /** Keeps a checked token (an SMS code's or a phone password's) with what it was checked for. */
    public static void markVerified(String token, JSONObject what) {
        VERIFIED.put(token, what);
    }

    /**
     * What a token was checked for: {phone, prenum, type, userId (type 12)} after an SMS code (UC_SPWD_VERIFY_VCODE,
     * UC_SPWD_LOGIN_BY_VCODE), {userId, type "spwd"} after UC_SPWD_VERIFY_SPWD; null when it was never checked.
     */
    public static JSONObject verified(String token) {
        return token == null ? null : VERIFIED.get(token);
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

    /** The server's RSA key pair; UC_SPWD_GET_PKEY hands out the public half. */
    private static KeyPair keys;

    /** The public key as Base64 X.509, as the client's SpwdUtils reads it. */
    public static synchronized String publicKey() {
        if (keys == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                keys = generator.generateKeyPair();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /**
     * Decrypts what SpwdUtils.encrypt sent: vcode is Base64(RSA(random + ":" + plain)). Returns plain, or null
     * when it does not decrypt or its random is not the one sent with it.
     */
    public static String decrypt(String vcode, String random) {
        if (vcode == null || keys == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            String text = new String(cipher.doFinal(Base64.getDecoder().decode(vcode)), StandardCharsets.UTF_8);
            int colon = text.indexOf(':');
            return colon > 0 && text.substring(0, colon).equals(random) ? text.substring(colon + 1) : null;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static String token() {
        return Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
    }
}
