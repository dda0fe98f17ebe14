/*
 * Stand-in for the user-centre server (not part of the module): the services of one area, see UCServer.
 * Help guide (USER_GUIDE) and recommended apps (APP_RECOM) from the JSON files beside this class; the student
 * check (UC_CHECK_STUDENT) from the user's student state.
 */
package com.lantalio.ucserver;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class InfoServices {

    /** studentCode and the end of its countdown (on the process clock, 0 for none) per userid. */
    private static final Map<String, long[]> STUDENTS = new HashMap<String, long[]>();

    private InfoServices() {
    }

    static void register() {
        UCServer.onReset(STUDENTS::clear);
        // Help items of the asked type ("tutorials"); an unknown type is an error the screen shows.
        UCServer.register("uc_user_guide", call -> {
            JSONArray list = data("user_guide.json").getJSONArray(call.param.getString("type"));
            if (list == null) {
                return UCServer.status(1, "暂无该类帮助信息");
            }
            JSONObject data = new JSONObject();
            data.put("list", list);
            return UCServer.ok(data);
        });
        UCServer.register("uc_app_recom", call -> UCServer.ok(data("app_recom.json")));
        UCServer.register("uc_check_student", call -> {
            if (call.user == null) {
                return UCServer.notLoggedIn();
            }
            long[] state = STUDENTS.get(call.user.userid);
            int code = state == null ? 4 : (int) state[0];
            JSONObject student = data("student.json");
            JSONObject data = new JSONObject();
            data.put("studentCode", code);
            data.put("prerogativeTouchURL", student.getString("prerogativeTouchURL"));
            data.put("loverTouchURL", student.getString("loverTouchURL"));
            if (code <= 2) {
                data.put("studentIcon", student.get("studentIcon"));
            }
            if (code == 0 || code == 3) {
                data.put("loverIcon", student.get("loverIcon"));
            }
            long left = state == null ? 0 : state[1] - SystemClock.elapsedRealtime();
            if (code == 1 && left > 0) {
                data.put("countdownMS", String.valueOf(left));
            }
            return UCServer.ok(data);
        });
    }

    /**
     * Records what the student check found for the user (the back office's part): studentCode 0-4, and for
     * code 1 how long (ms) its countdown runs from now on the process clock (SystemClock), 0 for none.
     */
    public static void setStudent(Accounts.Account user, int studentCode, long countdownMs) {
        STUDENTS.put(user.userid, new long[]{studentCode, countdownMs > 0 ? SystemClock.elapsedRealtime() + countdownMs : 0});
    }

    private static JSONObject data(String file) {
        try (InputStream in = UCServer.class.getResourceAsStream(file)) {
            return JSON.parseObject(new String(in.readAllBytes(), "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(file, e);
        }
    }
}
