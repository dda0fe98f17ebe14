/*
 * Stand-in for the in-house raw-request library (not part of the module): a POST of a form body
 * {url, byte[] body, headers, tag}. The body "c=<json with cookies>&t=<service>&k=v..." goes to the in-process
 * user-centre server as service t with param {c: {...}, k: v, ...}; the answer's bytes are the result.
 */
package com.lantalio.libtask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.ucserver.UCServer;

import java.nio.charset.StandardCharsets;

public class CrossConductor extends AbsConductor {

    public CrossConductor(TaskCallback callback) {
        super(callback);
    }

    @Override
    void run() {
        JSONObject param = new JSONObject();
        String service = null;
        for (String pair : new String((byte[]) params[1], StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            String k = pair.substring(0, eq);
            String v = pair.substring(eq + 1);
            if ("t".equals(k)) {
                service = v;
            } else {
                param.put(k, "c".equals(k) ? JSON.parseObject(v) : v);
            }
        }
        String answer = UCServer.call(service, param.toJSONString(), param.getJSONObject("c").getString("qcookie"));
        callback.onMsgStart(this, false);
        if (answer == null) {
            callback.onMsgError(this, false);
        } else {
            result = answer.getBytes(StandardCharsets.UTF_8);
            callback.onMsgResult(this, false);
        }
        callback.onMsgEnd(this, false);
    }
}
