/*
 * Starts the mobile password login to UC_SPWD_LOGIN_BY_MOBILE. Request fields are copied into a
 * NewLoginByMobileParam, and empty source and origin fall back to fixed defaults. The device model
 * and extInfo are added before the call starts with the callback passed in at construction.
 */
package com.lantalio.atom.uc.model.net.cell;

import android.os.Build;
import android.text.TextUtils;

import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.base.CellHost;
import com.lantalio.atom.uc.common.utils.NameValidator;
import com.lantalio.atom.uc.model.net.BaseCell;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.model.req.NewLoginByMobileParam;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;

public class UCLoginBySpwdCell extends BaseCell<LoginVerifyRequest> {

    public UCLoginBySpwdCell(CellHost task, PatchTaskCallback taskCallback) {
        super(task, taskCallback);
    }

    @Override
    protected void doRequest() {
        NewLoginByMobileParam mParam = new NewLoginByMobileParam();
        mParam.mobile = request.phone;
        mParam.prenum = request.prenum;
        mParam.token = request.token;
        mParam.pwd = request.encryPwd;
        mParam.random = request.encryRandom;
        mParam.paramJson = GlobalEnv.getInstance().getUCparamJsonStr();

        // TextUtils.isEmpty treats null and "" the same, so either gives usersource
        // "mobile_ucenter" and origin "ucenter". Any other value, even whitespace, is passed
        // through unchanged.
        if (TextUtils.isEmpty(request.source)) {
            mParam.usersource = "mobile_ucenter";
        } else {
            mParam.usersource = request.source;
        }
        if (TextUtils.isEmpty(request.origin)) {
            mParam.origin = "ucenter";
        } else {
            mParam.origin = request.origin;
        }

        // An empty model leaves deviceName at its default instead of sending an empty name.
        if (!TextUtils.isEmpty(Build.MODEL)) {
            mParam.deviceName = Build.MODEL;
        }
        mParam.extInfo = NameValidator.getExtInfo();

        Request.startRequest(this.taskCallback, mParam, UCServiceMap.UC_SPWD_LOGIN_BY_MOBILE,
                RequestFeature.BLOCK, RequestFeature.CANCELABLE);
    }
}
