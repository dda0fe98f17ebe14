/*
 * Stand-in for the user-centre server (not part of the module): the services of one area, see UCServer.
 * Invoice titles per user {rid, invoiceTitle, invoiceTitleType (1 personal, 2 company), identityCode}: list,
 * add and edit (answering the saved title alone, with a warnText when a known company's tax number differs),
 * delete (answering the titles left); company names and tax numbers from invoice_suggest.json.
 */
package com.lantalio.ucserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

final class InvoiceServices {

    /** Titles by userid, newest first. */
    private static final Map<String, JSONArray> TITLES = new HashMap<String, JSONArray>();
    private static int seq;

    private InvoiceServices() {
    }

    static void register() {
        UCServer.onReset(TITLES::clear);
        UCServer.register("uc_invoices_list", call -> call.user == null ? UCServer.notLoggedIn() : list(titles(call.user)));
        UCServer.register("uc_invoices_add", call -> call.user == null ? UCServer.notLoggedIn() : save(call, null));
        UCServer.register("uc_invoices_edit", call -> call.user == null ? UCServer.notLoggedIn()
                : save(call, find(titles(call.user), call.param.getString("rid"))));
        UCServer.register("uc_invoices_del", call -> {
            if (call.user == null) {
                return UCServer.notLoggedIn();
            }
            titles(call.user).remove(find(titles(call.user), call.param.getString("rid")));
            return list(titles(call.user));
        });
        UCServer.register("uc_invoices_suggest", call -> {
            String keyword = call.param.getString("keyword");
            JSONArray found = new JSONArray();
            for (Object o : suggestions()) {
                if (((JSONObject) o).getString("name").startsWith(keyword)) {
                    found.add(o);
                }
            }
            JSONObject data = new JSONObject();
            data.put("prefix", keyword);
            data.put("suggestionList", found);
            return UCServer.ok(data);
        });
    }

    /** Writes the param's title into old (a new title when null) and answers it. */
    private static JSONObject save(UCServer.Call call, JSONObject old) {
        JSONObject p = call.param;
        String title = p.getString("invoiceTitle");
        String code = p.getString("identityCode");
        boolean company = "2".equals(p.getString("invoiceTitleType"));
        JSONObject t = old != null ? old : new JSONObject();
        if (old == null) {
            t.put("rid", "I" + ++seq);
            titles(call.user).add(0, t);
        }
        t.put("invoiceTitle", title);
        t.put("invoiceTitleType", company ? "2" : "1");
        t.put("identityCode", company ? code : "");
        JSONObject saved = (JSONObject) t.clone();
        for (Object o : suggestions()) {
            JSONObject s = (JSONObject) o;
            if (company && s.getString("name").equals(title) && !s.getString("code").equals(code)) {
                saved.put("warnText", "纳税人识别号与单位名称不一致，请核对");
            }
        }
        JSONArray one = new JSONArray();
        one.add(saved);
        return list(one);
    }

    private static JSONObject list(JSONArray invoices) {
        JSONObject data = new JSONObject();
        data.put("invoices", invoices);
        return UCServer.ok(data);
    }

    private static JSONArray titles(Accounts.Account user) {
        return TITLES.computeIfAbsent(user.userid, k -> new JSONArray());
    }

    private static JSONObject find(JSONArray titles, String rid) {
        for (Object o : titles) {
            if (((JSONObject) o).getString("rid").equals(rid)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONArray suggestions() {
        try (InputStream in = UCServer.class.getResourceAsStream("invoice_suggest.json")) {
            return JSON.parseArray(new String(in.readAllBytes(), "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
