/*
 * Stand-in for the user-centre server (not part of the module): the services of one area, see UCServer.
 * Devices signed in to each user (productId 1 this app, others other apps): the list names the asking device
 * (by deviceName) current, the rest in "other" (this app) and "app"; a delete signs one out. Invites: the
 * user's travellers and uploaded phone contacts with a first letter, type 1 once invited; confirm invites
 * the mobiles sent. Phone contacts come from the contacts library's upload (uc_upload_contacts).
 */
package com.lantalio.ucserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class DeviceServices {

    /** Price of one invited friend. */
    private static final int UNIT_PRICE = 10;
    /** First GB2312 code of each pinyin initial's range, and the initials. */
    private static final int[] GB_STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private static final Map<String, JSONArray> DEVICES = new HashMap<String, JSONArray>();
    private static final Map<String, JSONArray> PHONE_CONTACTS = new HashMap<String, JSONArray>();
    private static final Map<String, Set<String>> INVITED = new HashMap<String, Set<String>>();
    private static int seq;

    private DeviceServices() {
    }

    static void register() {
        UCServer.onReset(() -> {
            DEVICES.clear();
            PHONE_CONTACTS.clear();
            INVITED.clear();
        });
        UCServer.register("uc_device_list", call -> {
            if (call.user == null) {
                return UCServer.notLoggedIn();
            }
            String name = call.param.getString("deviceName");
            JSONObject current = null;
            for (Object o : devices(call.user)) {
                if (((JSONObject) o).getIntValue("productId") == 1 && ((JSONObject) o).getString("deviceName").equals(name)) {
                    current = (JSONObject) o;
                }
            }
            if (current == null) {
                current = signIn(call.user, name == null ? "" : name, 1);
            }
            JSONArray other = new JSONArray();
            JSONArray app = new JSONArray();
            for (Object o : devices(call.user)) {
                if (o != current) {
                    (((JSONObject) o).getIntValue("productId") == 1 ? other : app).add(o);
                }
            }
            JSONObject data = new JSONObject();
            data.put("current", current);
            data.put("other", other);
            data.put("app", app);
            return UCServer.ok(data);
        });
        UCServer.register("uc_device_delete", call -> {
            if (call.user == null) {
                return UCServer.notLoggedIn();
            }
            for (Object o : devices(call.user)) {
                if (((JSONObject) o).getString("sessionId").equals(call.param.getString("sessionId"))) {
                    devices(call.user).remove(o);
                    return UCServer.ok(null);
                }
            }
            return UCServer.status(1, "该设备已退出登录");
        });
        UCServer.register("uc_upload_contacts", call -> {
            if (call.user == null) {
                return UCServer.notLoggedIn();
            }
            JSONArray list = new JSONArray();
            for (Object o : call.param.getJSONArray("contacts")) {
                JSONObject c = (JSONObject) o;
                String mobile = String.valueOf(c.getString("phone")).replaceAll("[^0-9]", "").replaceFirst("^86(?=1\\d{10}$)", "");
                JSONObject pc = new JSONObject();
                pc.put("phoneContactId", "PC" + ++seq);
                pc.put("name", c.getString("name"));
                pc.put("mobile", mobile);
                list.add(pc);
            }
            PHONE_CONTACTS.put(call.user.userid, list);
            return UCServer.ok(null);
        });
        UCServer.register("uc_invite_friend_list", call -> call.user == null ? UCServer.notLoggedIn() : inviteList(call.user));
        UCServer.register("uc_invite_friend_confirm", call -> {
            if (call.user == null) {
                return UCServer.notLoggedIn();
            }
            for (String m : call.param.getString("mobiles").split(",")) {
                invited(call.user).add(m);
            }
            JSONObject data = new JSONObject();
            String nickname = call.user.info.getString("nickname");
            data.put("nickname", nickname != null ? nickname : call.user.username);
            return UCServer.ok(data);
        });
    }

    /** A login of the user on a device (productId 1 this app, others another app); tests stand in for it. */
    public static JSONObject signIn(Accounts.Account user, String deviceName, int productId) {
        JSONObject d = new JSONObject();
        d.put("deviceName", deviceName);
        d.put("deviceId", "D" + ++seq);
        d.put("sessionId", "S" + seq);
        d.put("sessionState", 1);
        d.put("productId", productId);
        d.put("userId", user.userid);
        d.put("sessionCreateUpdateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        devices(user).add(d);
        return d;
    }

    /** The travellers (as passengers) and uploaded phone contacts of the user, with the invite counts. */
    private static JSONObject inviteList(Accounts.Account user) {
        JSONArray passengers = new JSONArray();
        JSONObject travel = JSON.parseObject(UCServer.call("uc_travel_list", "{\"isNeedInterPhone\":true}", user.qcookie));
        for (Object o : travel.getJSONObject("data").getJSONArray("contactList")) {
            JSONObject t = (JSONObject) o;
            JSONObject p = new JSONObject();
            p.put("passengerId", t.getString("rid"));
            p.put("name", t.getString("name"));
            p.put("mobile", t.getJSONObject("telObj").getString("value"));
            passengers.add(friend(user, p));
        }
        JSONArray contacts = new JSONArray();
        for (Object o : PHONE_CONTACTS.getOrDefault(user.userid, new JSONArray())) {
            contacts.add(friend(user, (JSONObject) ((JSONObject) o).clone()));
        }
        JSONObject data = new JSONObject();
        data.put("unitPrice", UNIT_PRICE);
        data.put("invitedFriends", invited(user).size());
        data.put("totalPrice", UNIT_PRICE * invited(user).size());
        data.put("passengers", passengers);
        data.put("phoneContacts", contacts);
        return UCServer.ok(data);
    }

    private static JSONObject friend(Accounts.Account user, JSONObject f) {
        f.put("firstLetter", firstLetter(f.getString("name")));
        f.put("type", invited(user).contains(f.getString("mobile")) ? 1 : 0);
        return f;
    }

    /** The pinyin initial of a Chinese first character, the upper-case letter of a Latin one, else "#". */
    private static String firstLetter(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(name.charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        int code = b.length == 2 ? (b[0] & 0xFF) << 8 | (b[1] & 0xFF) : 0;
        for (int i = 0; i < GB_LETTERS.length(); i++) {
            if (code >= GB_STARTS[i] && code < GB_STARTS[i + 1]) {
                return String.valueOf(GB_LETTERS.charAt(i));
            }
        }
        return "#";
    }

    private static JSONArray devices(Accounts.Account user) {
        return DEVICES.computeIfAbsent(user.userid, k -> new JSONArray());
    }

    private static Set<String> invited(Accounts.Account user) {
        return INVITED.computeIfAbsent(user.userid, k -> new HashSet<String>());
    }
}
