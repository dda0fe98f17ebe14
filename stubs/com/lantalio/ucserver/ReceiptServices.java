/*
 * Stand-in for the user-centre server (not part of the module): the services of one area, see UCServer.
 * Each user's receipts: the list fields of a flight/car/hotel order (line 1/2/3), its "detail" (status, contact,
 * delivery, express) and "steps", the express tracking steps (null while the express company has none).
 */
package com.lantalio.ucserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReceiptServices {

    /** The express companies whose tracking can be queried. */
    private static final List<String> TRACKED = Arrays.asList("顺丰速运", "EMS", "圆通速递", "中通快递");
    private static final Map<String, List<JSONObject>> RECEIPTS = new HashMap<String, List<JSONObject>>();

    private ReceiptServices() {
    }

    static void register() {
        UCServer.onReset(RECEIPTS::clear);
        UCServer.register("uc_receipt_list", call -> {
            if (call.user == null) {
                return UCServer.notLoggedIn();
            }
            JSONArray receipts = new JSONArray();
            for (JSONObject r : receipts(call.user)) {
                JSONObject row = (JSONObject) r.clone();
                row.remove("detail");
                row.remove("steps");
                receipts.add(row);
            }
            JSONObject data = new JSONObject();
            data.put("count", receipts.size());
            data.put("receipts", receipts);
            return UCServer.ok(data);
        });
        UCServer.register("uc_receipt_detail", call -> {
            JSONObject r = find(call);
            if (r.containsKey("bstatus")) {
                return r;
            }
            if (r.getIntValue("line") != call.param.getIntValue("line")) {
                return UCServer.status(107, "订单类型不符，无法查看发票");
            }
            JSONObject data = (JSONObject) r.getJSONObject("detail").clone();
            data.put("orderNo", r.getString("orderNo"));
            return UCServer.ok(data);
        });
        UCServer.register("uc_receipt_check", call -> {
            JSONObject r = find(call);
            if (r.containsKey("bstatus")) {
                return r;
            }
            r.getJSONObject("detail").put("showCheck", false);
            return UCServer.ok(new JSONObject());
        });
        UCServer.register("uc_receipt_logistic", call -> {
            JSONObject r = find(call);
            if (r.containsKey("bstatus")) {
                return r;
            }
            JSONObject detail = r.getJSONObject("detail");
            JSONObject data = new JSONObject();
            if (!TRACKED.contains(call.param.getString("expressName"))) {
                data.put("buttonId", 1);
                return failure(1, "暂不支持该快递公司的物流查询，请联系商家", data);
            }
            if (!detail.getString("trackingNo").equals(call.param.getString("waybillNo"))) {
                data.put("buttonId", 1);
                return failure(3, "快递单号有误，请联系商家", data);
            }
            JSONArray steps = r.getJSONArray("steps");
            if (steps == null) {
                data.put("buttonId", 2);
                return failure(2, "暂未查到物流信息，请稍后重试", data);
            }
            data.put("count", steps.size());
            data.put("list", steps);
            return UCServer.ok(data);
        });
    }

    /** The back office adds or replaces (by orderNo) a receipt of the user. */
    public static void put(Accounts.Account user, JSONObject receipt) {
        List<JSONObject> list = receipts(user);
        list.removeIf(r -> r.getString("orderNo").equals(receipt.getString("orderNo")));
        list.add(receipt);
    }

    private static List<JSONObject> receipts(Accounts.Account user) {
        return RECEIPTS.computeIfAbsent(user.userid, k -> new ArrayList<JSONObject>());
    }

    /** The user's receipt of the param's orderNo, or the error answer (with "bstatus"): 600, 106 (another user's order), 4 (none). */
    private static JSONObject find(UCServer.Call call) {
        if (call.user == null) {
            return UCServer.notLoggedIn();
        }
        String orderNo = call.param.getString("orderNo");
        for (Map.Entry<String, List<JSONObject>> e : RECEIPTS.entrySet()) {
            for (JSONObject r : e.getValue()) {
                if (r.getString("orderNo").equals(orderNo)) {
                    return e.getKey().equals(call.user.userid) ? r : UCServer.status(106, "该订单不属于当前账号");
                }
            }
        }
        return UCServer.status(4, "发票不存在");
    }

    private static JSONObject failure(int code, String des, JSONObject data) {
        JSONObject answer = UCServer.status(code, des);
        answer.put("data", data);
        return answer;
    }
}
