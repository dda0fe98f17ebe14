/*
 * Stand-in for the user-centre server (not part of the module): an in-process server that keeps its state in
 * memory and answers each service by name with JSON computed from the request and that state.
 * bstatus.code 0 is success, 600 a session that is not valid. Each area registers its services in its own class.
 */
package com.lantalio.ucserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class UCServer {

    /** One service: answers the request's param (never null) for the caller's cookies. */
    public interface Service {
        JSONObject answer(Call call);
    }

    /** What a service gets: the param, and the session the cookies name (null when none is valid). */
    public static final class Call {
        public final String service;
        public final JSONObject param;
        public final Accounts.Account user;

        Call(String service, JSONObject param, Accounts.Account user) {
            this.service = service;
            this.param = param;
            this.user = user;
        }
    }

    private static final Map<String, Service> SERVICES = new HashMap<String, Service>();
    /** Declared before the static block: the areas' register() calls onReset. */
    private static final java.util.List<Runnable> RESETS = new java.util.ArrayList<Runnable>();

    static {
        LoginServices.register();
        RegisterServices.register();
        SecurityServices.register();
        SdkServices.register();
        PassengerServices.register();
        ContactServices.register();
        RegionServices.register();
        AddressServices.register();
        InvoiceServices.register();
        DeviceServices.register();
        InfoServices.register();
        MessageServices.register();
        ReceiptServices.register();
    }

    private UCServer() {
    }

    /** While true every call fails as a lost connection would (tests of the network-error paths). */
    public static volatile boolean offline;

    public static void register(String service, Service s) {
        SERVICES.put(service, s);
    }

    /**
     * Answers one request.
     *
     * @param service   the service name the key names
     * @param paramJson the param as JSON (may be null)
     * @param qcookie   the session cookie the client holds (may be null)
     * @return the answer as JSON, or null when no such service exists (a transport failure)
     */
    public static synchronized String call(String service, String paramJson, String qcookie) {
        Service s = SERVICES.get(service);
        if (s == null || offline) {
            return null;
        }
        JSONObject param = paramJson == null ? new JSONObject() : JSON.parseObject(paramJson);
        if (param == null) {
            param = new JSONObject();
        }
        JSONObject answer = s.answer(new Call(service, param, Accounts.bySession(qcookie)));
        return answer == null ? null : answer.toJSONString();
    }

    /** Clears all state (accounts, sessions, codes and every area's data). */
    public static synchronized void reset() {
        offline = false;
        Accounts.reset();
        for (Runnable r : RESETS) {
            r.run();
        }
    }

    public static void onReset(Runnable r) {
        RESETS.add(r);
    }

    /** An answer with the given code and message and no data. */
    public static JSONObject status(int code, String des) {
        JSONObject bstatus = new JSONObject();
        bstatus.put("code", code);
        bstatus.put("des", des);
        JSONObject answer = new JSONObject();
        answer.put("bstatus", bstatus);
        return answer;
    }

    /** A successful answer carrying data. */
    public static JSONObject ok(Object data) {
        JSONObject answer = status(0, "成功");
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    /** The answer to a call that needs a valid session and has none. */
    public static JSONObject notLoggedIn() {
        return status(600, "登录已失效，请重新登录");
    }
}
