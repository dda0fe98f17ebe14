/*
 * Copies the Huawei ID user info map onto the owning HuaweiLogin and, when an access token is
 * present, submits the authorize request.
 */
package com.lantalio.atom.uc.sdk.platform;

import android.text.TextUtils;

import com.huawei.hwid.openapi.out.IHwIDCallBack;
import com.lantalio.qav.uelog.QAVLog;

import java.util.HashMap;

final class HuaweiIdCallback implements IHwIDCallBack {

    final HuaweiLogin owner;

    HuaweiIdCallback(HuaweiLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onUserInfo(HashMap hashMap) {
        // A missing userName becomes the text "null", since String.valueOf of null gives that.
        owner.nickname = String.valueOf(hashMap.get("userName"));
        if (hashMap.get("headPictureURL") != null) {
            owner.headPortrait = String.valueOf(hashMap.get("headPictureURL"));
        } else {
            // A fixed default avatar is used when the map has none.
            owner.headPortrait = "https://static.example/usercenter/authorize/head-60dp.png";
        }
        if (hashMap.get("accesstoken") != null) {
            owner.accessToken = String.valueOf(hashMap.get("accesstoken"));
        } else {
            new QAVLog(owner.activity).log("HweiAction", "huawei_get_token_failed");
            // Without a token the failure is logged and toasted, and the flow stops because the
            // check below fails.
            owner.accessToken = "";
            owner.activity.showToast("登录失败，请重试");
        }
        if (!TextUtils.isEmpty(owner.accessToken)) {
            new QAVLog(owner.activity).log("HweiAction", "huawei_get_token_success");
            owner.submitAuthorize();
        }
    }
}
