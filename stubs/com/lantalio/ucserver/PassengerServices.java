/*
 * Stand-in for the user-centre server (not part of the module): the services of one area, see UCServer.
 * Frequent passengers per user: list, add, modify and delete, each answering the user's whole list
 * {data: {passengers: [{id, name, cardType, certID, birthday, gender, certs: [{type, name, certId, number, numberObj}]}]}}.
 */
package com.lantalio.ucserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

final class PassengerServices {

    /** Certificate names by code, in the order of the client's card type list. */
    private static final String[][] CERT_NAMES = {{"NI", "身份证"}, {"PP", "护照"}, {"TB", "台胞证"},
            {"GA", "港澳通行证"}, {"HX", "回乡证"}, {"HY", "国际海员证"}, {"TW", "大陆居民往来台湾通行证"}, {"ID", "其他证件"}};

    /** Passengers by userid. */
    private static final Map<String, JSONArray> PASSENGERS = new HashMap<String, JSONArray>();
    private static int seq;

    private PassengerServices() {
    }

    static void register() {
        UCServer.onReset(new Runnable() {
            @Override
            public void run() {
                PASSENGERS.clear();
            }
        });
        UCServer.register("uc_passenger_list", new UCServer.Service() {
            @Override
            public JSONObject answer(UCServer.Call call) {
                return call.user == null ? UCServer.notLoggedIn() : list(call.user);
            }
        });
        UCServer.register("uc_add_passenger", new UCServer.Service() {
            @Override
            public JSONObject answer(UCServer.Call call) {
                if (call.user == null) {
                    return UCServer.notLoggedIn();
                }
                JSONObject p = new JSONObject();
                p.put("id", "P" + ++seq);
                JSONObject error = fill(call.user, p, call.param, null);
                if (error != null) {
                    return error;
                }
                passengers(call.user).add(p);
                return list(call.user);
            }
        });
        // Modify and delete both act on the passenger the rid names.
        UCServer.Service change = new UCServer.Service() {
            @Override
            public JSONObject answer(UCServer.Call call) {
                if (call.user == null) {
                    return UCServer.notLoggedIn();
                }
                JSONObject p = find(call.user, call.param.getString("rid"));
                if (p == null) {
                    return UCServer.status(1, "该乘客不存在");
                }
                if ("uc_del_passenger".equals(call.service)) {
                    passengers(call.user).remove(p);
                    return list(call.user);
                }
                JSONObject error = fill(call.user, p, call.param, call.param.getString("certId"));
                return error != null ? error : list(call.user);
            }
        };
        UCServer.register("uc_modify_passenger", change);
        UCServer.register("uc_del_passenger", change);
    }

    private static JSONArray passengers(Accounts.Account user) {
        return PASSENGERS.computeIfAbsent(user.userid, k -> new JSONArray());
    }

    private static JSONObject list(Accounts.Account user) {
        JSONObject data = new JSONObject();
        data.put("passengers", passengers(user));
        return UCServer.ok(data);
    }

    private static JSONObject find(Accounts.Account user, String id) {
        for (Object o : passengers(user)) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * Writes the param's name, certificate (the one certId names, else the one of its type, else a new one),
     * birthday and gender into p (an ID card gives the last two). Answers an error, or null when p was written.
     */
    private static JSONObject fill(Accounts.Account user, JSONObject p, JSONObject param, String certId) {
        String name = param.getString("pname");
        String type = param.getString("pCardType");
        String number = param.getString("pCardNo");
        String certName = null;
        for (String[] c : CERT_NAMES) {
            if (c[0].equals(type)) {
                certName = c[1];
            }
        }
        if (name == null || name.trim().isEmpty()) {
            return UCServer.status(1, "请输入乘客姓名");
        }
        if (certName == null || number == null || number.isEmpty()) {
            return UCServer.status(1, "请输入证件信息");
        }
        String birthday = param.getString("birthday");
        String gender = param.getString("pgender");
        if ("NI".equals(type)) {
            if (!number.matches("\\d{17}[0-9xX]")) {
                return UCServer.status(1, "身份证信息错误");
            }
            birthday = number.substring(6, 10) + "-" + number.substring(10, 12) + "-" + number.substring(12, 14);
            gender = (number.charAt(16) - '0') % 2 == 1 ? "1" : "2";
        }
        for (Object o : passengers(user)) {
            for (Object c : ((JSONObject) o).getJSONArray("certs")) {
                JSONObject cert = (JSONObject) c;
                if (o != p && type.equals(cert.getString("type")) && number.equalsIgnoreCase(cert.getString("number"))) {
                    return UCServer.status(1, "该证件号码的乘客已存在");
                }
            }
        }
        JSONArray certs = p.getJSONArray("certs");
        if (certs == null) {
            certs = new JSONArray();
            p.put("certs", certs);
        }
        JSONObject cert = null;
        for (Object c : certs) {
            JSONObject one = (JSONObject) c;
            if (certId != null && !certId.isEmpty() ? certId.equals(one.getString("certId")) : type.equals(one.getString("type"))) {
                cert = one;
            }
        }
        if (cert == null) {
            cert = new JSONObject();
            cert.put("certId", "C" + ++seq);
            certs.add(cert);
        }
        cert.put("type", type);
        cert.put("name", certName);
        cert.put("number", number);
        JSONObject numberObj = new JSONObject();
        numberObj.put("value", number);
        numberObj.put("display", number.length() > 8
                ? number.substring(0, 4) + "*".repeat(number.length() - 8) + number.substring(number.length() - 4)
                : number);
        cert.put("numberObj", numberObj);
        p.put("name", name.trim());
        p.put("cardType", type);
        p.put("certID", cert.getString("certId"));
        if (birthday != null && !birthday.isEmpty()) {
            p.put("birthday", birthday);
        }
        if ("1".equals(gender) || "2".equals(gender)) {
            p.put("gender", gender);
        }
        return null;
    }
}
