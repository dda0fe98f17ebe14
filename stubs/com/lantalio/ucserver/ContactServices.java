/*
 * Stand-in for the user-centre server (not part of the module): the services of one area, see UCServer.
 * Frequent contacts (with their delivery addresses) per user: list, add, modify and delete, each answering the
 * user's whole list {data: {contacts: [{id, name, prenum, tel, email, telObj, addresses}], isFilterInterPhone}}.
 * When the param's isNeedInterPhone is false, contacts with a non-mainland (not 86) number are left out and
 * isFilterInterPhone tells so.
 */
package com.lantalio.ucserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

final class ContactServices {

    /** Contacts by userid. */
    private static final Map<String, JSONArray> CONTACTS = new HashMap<String, JSONArray>();
    private static int seq;

    private ContactServices() {
    }

    static void register() {
        UCServer.onReset(new Runnable() {
            @Override
            public void run() {
                CONTACTS.clear();
            }
        });
        UCServer.register("uc_contact_list", new UCServer.Service() {
            @Override
            public JSONObject answer(UCServer.Call call) {
                return call.user == null ? UCServer.notLoggedIn() : list(call);
            }
        });
        UCServer.register("uc_add_contact", new UCServer.Service() {
            @Override
            public JSONObject answer(UCServer.Call call) {
                if (call.user == null) {
                    return UCServer.notLoggedIn();
                }
                JSONObject c = new JSONObject();
                c.put("id", "K" + ++seq);
                JSONObject error = fill(c, call.param);
                if (error != null) {
                    return error;
                }
                contacts(call.user).add(c);
                return list(call);
            }
        });
        // Modify and delete both act on the contact the cid names.
        UCServer.Service change = new UCServer.Service() {
            @Override
            public JSONObject answer(UCServer.Call call) {
                if (call.user == null) {
                    return UCServer.notLoggedIn();
                }
                JSONObject c = find(call);
                if (c == null) {
                    return UCServer.status(1, "该联系人不存在");
                }
                if ("uc_del_contact".equals(call.service)) {
                    contacts(call.user).remove(c);
                    return list(call);
                }
                JSONObject error = fill(c, call.param);
                return error != null ? error : list(call);
            }
        };
        UCServer.register("uc_modify_contact", change);
        UCServer.register("uc_del_contact", change);
    }

    private static JSONArray contacts(Accounts.Account user) {
        return CONTACTS.computeIfAbsent(user.userid, k -> new JSONArray());
    }

    private static JSONObject find(UCServer.Call call) {
        for (Object o : contacts(call.user)) {
            if (((JSONObject) o).getString("id").equals(call.param.getString("cid"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject list(UCServer.Call call) {
        boolean all = call.param.getBooleanValue("isNeedInterPhone");
        JSONArray shown = new JSONArray();
        for (Object o : contacts(call.user)) {
            if (all || "86".equals(((JSONObject) o).getString("prenum"))) {
                shown.add(o);
            }
        }
        JSONObject data = new JSONObject();
        data.put("contacts", shown);
        data.put("isFilterInterPhone", shown.size() < contacts(call.user).size());
        return UCServer.ok(data);
    }

    /** Writes name, phone, email and addresses of the param into c; answers an error, or null when c was written. */
    private static JSONObject fill(JSONObject c, JSONObject param) {
        String name = param.getString("cname");
        String prenum = param.getString("prenum");
        String tel = param.getString("cphone");
        if (prenum == null || prenum.isEmpty()) {
            prenum = "86";
        }
        if (name == null || name.trim().isEmpty()) {
            return UCServer.status(1, "请输入联系人姓名");
        }
        if (tel == null || !tel.matches("86".equals(prenum) ? "1\\d{10}" : "\\d{6,15}")) {
            return UCServer.status(1, "请输入正确的手机号码");
        }
        JSONArray addresses = new JSONArray();
        JSONArray sent = param.getJSONArray("addresses");
        if (sent != null) {
            for (Object o : sent) {
                JSONObject a = (JSONObject) o;
                // The modify screen always sends one address; one without a region or street is none.
                if (a.getString("province") == null && (a.getString("detail") == null || a.getString("detail").isEmpty())) {
                    continue;
                }
                if (a.getString("province") == null || a.getString("detail") == null || a.getString("detail").length() < 4) {
                    return UCServer.status(1, "请填写完整的配送地址");
                }
                if (a.getString("addressId") == null) {
                    a.put("addressId", "A" + ++seq);
                }
                addresses.add(a);
            }
        }
        c.put("name", name.trim());
        c.put("prenum", prenum);
        c.put("tel", tel);
        c.put("email", param.getString("cemail"));
        JSONObject telObj = new JSONObject();
        telObj.put("value", tel);
        telObj.put("display", tel.length() == 11 ? tel.substring(0, 3) + "****" + tel.substring(7) : tel);
        c.put("telObj", telObj);
        c.put("addresses", addresses);
        return null;
    }
}
