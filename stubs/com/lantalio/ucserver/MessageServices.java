/*
 * Stand-in for the user-centre server (not part of the module): the services of one area, see UCServer.
 * Each user's message box (messages of type 0 service, 1 recommended, newest first; before a login, the
 * device's) and chat sessions. The unread counts: unread messages of types 0 and 1, unread chat messages.
 */
package com.lantalio.ucserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MessageServices {

    private static final int PAGE = 10;
    private static final Map<String, List<JSONObject>> MESSAGES = new HashMap<String, List<JSONObject>>();
    private static final Map<String, List<JSONObject>> SESSIONS = new HashMap<String, List<JSONObject>>();
    private static int seq;

    private MessageServices() {
    }

    static void register() {
        UCServer.onReset(() -> {
            MESSAGES.clear();
            SESSIONS.clear();
        });
        UCServer.register("uc_push_msg_box", MessageServices::box);
        UCServer.register("uc_push_msg_read", call -> {
            JSONObject m = find(call.user, call.param.getString("id"));
            if (m == null) {
                return UCServer.status(1, "消息不存在");
            }
            m.put("readtype", 2);
            return UCServer.ok(read(call.user));
        });
        UCServer.register("uc_push_msg_delete", call -> {
            int type = call.param.getIntValue("msgType");
            List<String> ids = Arrays.asList(call.param.getString("ids").split(","));
            List<JSONObject> all = messages(call.user);
            int before = all.size();
            all.removeIf(m -> m.getIntValue("msgType") == type && ids.contains(m.getString("msgid")));
            if (all.size() == before) {
                return UCServer.status(1, "消息不存在");
            }
            // The messages that move up into the page the client shows (count rows before the delete).
            List<JSONObject> list = ofType(call.user, type);
            int count = call.param.getIntValue("count");
            JSONObject data = read(call.user);
            int from = Math.max(0, Math.min(count - (before - all.size()), list.size()));
            data.put("messages", list.subList(from, Math.min(count, list.size())));
            return UCServer.ok(data);
        });
        UCServer.register("uc_push_msg_one_key_read", call -> {
            int type = call.param.getIntValue("msgType");
            for (JSONObject m : ofType(call.user, type)) {
                m.put("readtype", 2);
            }
            if (type == 2) {
                for (JSONObject s : sessions(call.user)) {
                    s.put("nr", 0);
                }
            }
            return UCServer.ok(read(call.user));
        });
        UCServer.register("im_user_ses", call -> {
            JSONObject bstatus = new JSONObject();
            JSONObject answer = new JSONObject();
            answer.put("bstatus", bstatus);
            if (call.user == null || !call.user.userid.equals(call.param.getString("uId"))) {
                bstatus.put("code", 600);
                bstatus.put("desc", "登录已失效，请重新登录");
                return answer;
            }
            bstatus.put("code", 0);
            bstatus.put("desc", "成功");
            JSONObject data = new JSONObject();
            data.put("sesList", sessions(call.user));
            answer.put("data", data);
            return answer;
        });
    }

    /** The back office sends the user (null: this device, before a login) a message of type 0 or 1; returns its msgid. */
    public static String send(Accounts.Account user, int type, String title, String content, String url) {
        JSONObject m = new JSONObject();
        m.put("msgid", "M" + ++seq);
        m.put("msgType", type);
        m.put("title", title);
        m.put("content", content);
        m.put("url", url);
        m.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        m.put("readtype", 1);
        messages(user).add(0, m);
        return m.getString("msgid");
    }

    /** A chat session of the user with a peer (id, name, img), unread: the chat messages the user has not read. */
    public static void chat(Accounts.Account user, long id, String name, String img, int unread) {
        JSONObject s = new JSONObject();
        s.put("id", id);
        s.put("name", name);
        s.put("img", img);
        s.put("nr", unread);
        sessions(user).add(s);
    }

    /** A page from start; msgType -2 picks the box list first shown: the first with unread (0, then 1), else 0. */
    private static JSONObject box(UCServer.Call call) {
        int type = call.param.getIntValue("msgType");
        int start = call.param.getIntValue("start");
        JSONObject data = read(call.user);
        if (type == -2) {
            JSONObject counts = data.getJSONObject("read");
            type = counts.getIntValue("serviceUnread") == 0 && counts.getIntValue("choiceCount") > 0 ? 1 : 0;
            start = 0;
            data.put("currentListType", type);
        }
        List<JSONObject> list = ofType(call.user, type);
        if (start > list.size()) {
            return UCServer.status(1, "消息已变化，请下拉刷新");
        }
        data.put("messages", list.subList(start, Math.min(start + PAGE, list.size())));
        data.put("hasmore", start + PAGE < list.size());
        return UCServer.ok(data);
    }

    /** {read: the unread counts}. */
    private static JSONObject read(Accounts.Account user) {
        int[] unread = new int[2];
        for (JSONObject m : messages(user)) {
            if (m.getIntValue("readtype") == 1 && m.getIntValue("msgType") < 2) {
                unread[m.getIntValue("msgType")]++;
            }
        }
        int chats = 0;
        for (JSONObject s : sessions(user)) {
            chats += s.getIntValue("nr");
        }
        JSONObject counts = new JSONObject();
        counts.put("serviceUnread", unread[0]);
        counts.put("choiceCount", unread[1]);
        counts.put("communityCount", chats);
        JSONObject data = new JSONObject();
        data.put("read", counts);
        return data;
    }

    private static List<JSONObject> messages(Accounts.Account user) {
        return MESSAGES.computeIfAbsent(user == null ? "" : user.userid, k -> new ArrayList<JSONObject>());
    }

    private static List<JSONObject> sessions(Accounts.Account user) {
        return user == null ? new ArrayList<JSONObject>()
                : SESSIONS.computeIfAbsent(user.userid, k -> new ArrayList<JSONObject>());
    }

    private static List<JSONObject> ofType(Accounts.Account user, int type) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject m : messages(user)) {
            if (m.getIntValue("msgType") == type) {
                list.add(m);
            }
        }
        return list;
    }

    private static JSONObject find(Accounts.Account user, String msgid) {
        for (JSONObject m : messages(user)) {
            if (m.getString("msgid").equals(msgid)) {
                return m;
            }
        }
        return null;
    }
}
