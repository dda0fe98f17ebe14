/*
 * Stand-in for the user-centre server (not part of the module): the services of one area, see UCServer.
 * Account security of the logged-in user: bind or change the phone (after its SMS code), change the login password.
 */
package com.lantalio.ucserver;

import com.alibaba.fastjson.JSONObject;

final class SecurityServices {

    private SecurityServices() {
    }

    static void register() {
        UCServer.register("uc_modify_phone", SecurityServices::modifyPhone);
        UCServer.register("uc_modify_pwd", SecurityServices::modifyPwd);
    }

    /**
     * VerifyVcodeParam {phone, prenum, vcode, random}: the code (encrypted with the server key) must be the last one
     * sent to the phone, and the phone must not be another account's; answers the user with the new phone.
     */
    private static JSONObject modifyPhone(UCServer.Call call) {
        Accounts.Account a = call.user;
        if (a == null) {
            return UCServer.notLoggedIn();
        }
        String phone = call.param.getString("phone");
        String prenum = call.param.getString("prenum");
        Accounts.Account owner = Accounts.byPhone(prenum, phone);
        if (owner != null && owner != a) {
            return UCServer.status(21, "该手机号已绑定其他账号");
        }
        if (!Accounts.checkCode(phone, Accounts.decrypt(call.param.getString("vcode"), call.param.getString("random")))) {
            return UCServer.status(11, "验证码错误，请重新输入");
        }
        a.phone = phone;
        a.prenum = prenum;
        JSONObject data = new JSONObject();
        data.put("uinfo", Accounts.uinfo(a, call.param));
        return UCServer.ok(data);
    }

    /** ModifyPwdParam {oldPwd, newPwd}: the old password must be the user's. */
    private static JSONObject modifyPwd(UCServer.Call call) {
        Accounts.Account a = call.user;
        if (a == null) {
            return UCServer.notLoggedIn();
        }
        if (a.password == null || !a.password.equals(call.param.getString("oldPwd"))) {
            return UCServer.status(12, "原密码错误，请重新输入");
        }
        a.password = call.param.getString("newPwd");
        return UCServer.ok(null);
    }
}
