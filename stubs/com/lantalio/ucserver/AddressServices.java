/*
 * Stand-in for the user-centre server (not part of the module): the services of one area, see UCServer.
 * Each user's common addresses and travellers; every change answers the whole list. A list asked for without
 * isNeedInterPhone leaves out the entries whose phone is not a mainland one and says so (isFilterInterPhone).
 */
package com.lantalio.ucserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AddressServices {

    private static final Map<String, List<JSONObject>> ADDRESSES = new HashMap<String, List<JSONObject>>();
    private static final Map<String, List<JSONObject>> TRAVELLERS = new HashMap<String, List<JSONObject>>();
    private static int seq;

    private AddressServices() {
    }

    static void register() {
        UCServer.onReset(() -> {
            ADDRESSES.clear();
            TRAVELLERS.clear();
        });
        UCServer.register("uc_common_address_list", call -> answer(call, ADDRESSES, "addresses", null));
        UCServer.register("uc_common_address_add", call -> answer(call, ADDRESSES, "addresses", address(call.param, "A" + ++seq)));
        UCServer.register("uc_common_address_update", call -> answer(call, ADDRESSES, "addresses", address(call.param, call.param.getString("rid"))));
        UCServer.register("uc_common_address_del", call -> answer(call, ADDRESSES, "addresses", idOnly(call.param)));
        UCServer.register("uc_travel_list", call -> answer(call, TRAVELLERS, "contactList", null));
        UCServer.register("uc_travel_add", call -> answer(call, TRAVELLERS, "contactList", traveller(call.param, "T" + ++seq, new JSONArray())));
        UCServer.register("uc_travel_edit", call -> {
            JSONObject old = call.user == null ? null : find(list(TRAVELLERS, call.user), call.param.getString("rid"));
            return answer(call, TRAVELLERS, "contactList",
                    old == null ? idOnly(call.param) : traveller(call.param, old.getString("rid"), old.getJSONArray("credentialses")));
        });
        UCServer.register("uc_travel_del", call -> answer(call, TRAVELLERS, "contactList", idOnly(call.param)));
    }

    /**
     * Applies the change to the user's list (add: a new rid; update: the entry with its rid replaced; delete: the
     * entry removed) and answers the list. change is null for a plain list, and an error answer when invalid.
     */
    private static JSONObject answer(UCServer.Call call, Map<String, List<JSONObject>> lists, String key, JSONObject change) {
        if (call.user == null) {
            return UCServer.notLoggedIn();
        }
        List<JSONObject> list = list(lists, call.user);
        if (change != null && change.containsKey("bstatus")) {
            return change;
        }
        if (change != null) {
            JSONObject old = find(list, change.getString("rid"));
            boolean adding = call.service.endsWith("_add");
            if (old == null && !adding) {
                return UCServer.status(1, "该记录不存在");
            }
            int at = adding ? 0 : list.indexOf(old);
            list.remove(old);
            if (change.size() > 1) {
                list.add(at, change);
            }
        }
        JSONArray shown = new JSONArray();
        boolean interPhone = call.param.getBooleanValue("isNeedInterPhone");
        for (JSONObject o : list) {
            if (interPhone || "86".equals(o.getJSONObject("telObj").getString("prenum"))) {
                shown.add(o);
            }
        }
        JSONObject data = new JSONObject();
        data.put(key, shown);
        data.put("isFilterInterPhone", shown.size() < list.size());
        return UCServer.ok(data);
    }

    private static JSONObject address(JSONObject p, String rid) {
        if (empty(p, "name", "mobile", "provinceName", "detail")) {
            return UCServer.status(1, "请填写完整的地址信息");
        }
        JSONObject a = new JSONObject();
        a.put("rid", rid);
        for (String k : Arrays.asList("name", "province", "provinceName", "city", "cityName", "district", "districtName", "detail", "zipcode")) {
            a.put(k, p.getString(k));
        }
        a.put("telObj", tel(p));
        return a;
    }

    /** The traveller of an add or edit; its credentials are old ones less cardIds, then those sent (by rid). */
    private static JSONObject traveller(JSONObject p, String rid, JSONArray old) {
        if (empty(p, "name") && empty(p, "firstName") || empty(p, "name") && empty(p, "lastName") || empty(p, "mobile")) {
            return UCServer.status(1, "请填写姓名和手机号");
        }
        JSONObject t = new JSONObject();
        t.put("rid", rid);
        for (String k : Arrays.asList("name", "firstName", "lastName", "gender", "birthday", "email")) {
            t.put(k, p.get(k));
        }
        t.put("telObj", tel(p));
        List<String> dropped = Arrays.asList(String.valueOf(p.getString("cardIds")).split(","));
        JSONArray creds = new JSONArray();
        for (Object o : old) {
            if (!dropped.contains(((JSONObject) o).getString("rid"))) {
                creds.add(o);
            }
        }
        for (Object o : p.getJSONArray("credentialses")) {
            JSONObject c = (JSONObject) o;
            JSONObject cred = find(creds, c.getString("rid"));
            if (cred == null) {
                cred = new JSONObject();
                cred.put("rid", "C" + ++seq);
                creds.add(cred);
            }
            cred.put("credentialsType", c.getIntValue("credentialsType"));
            cred.put("contactId", rid);
            JSONObject number = new JSONObject();
            number.put("value", c.getString("credentialsNo"));
            number.put("display", c.getString("credentialsNo"));
            cred.put("numberObj", number);
        }
        t.put("credentialses", creds);
        return t;
    }

    private static JSONObject tel(JSONObject p) {
        String mobile = p.getString("mobile");
        JSONObject tel = new JSONObject();
        tel.put("prenum", empty(p, "prenum") ? "86" : p.getString("prenum"));
        tel.put("value", mobile);
        tel.put("display", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        return tel;
    }

    private static JSONObject idOnly(JSONObject p) {
        JSONObject o = new JSONObject();
        o.put("rid", p.getString("rid"));
        return o;
    }

    private static JSONObject find(List<?> list, String rid) {
        for (Object o : list) {
            if (((JSONObject) o).getString("rid").equals(rid)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static boolean empty(JSONObject p, String... keys) {
        for (String k : keys) {
            if (p.getString(k) == null || p.getString(k).trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static List<JSONObject> list(Map<String, List<JSONObject>> lists, Accounts.Account user) {
        return lists.computeIfAbsent(user.userid, k -> new ArrayList<JSONObject>());
    }
}
