/*
 * Starts the verification-code login to UC_SPWD_LOGIN_BY_VCODE. It uses a LoginByVCodeVerifyParam
 * built from the request, the UC param JSON, the device model, defaults for source and origin, and
 * extInfo.
 */
package com.lantalio.atom.uc.model.net.cell;

import android.os.Build;
import android.text.TextUtils;

import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.base.CellHost;
import com.lantalio.atom.uc.common.utils.NameValidator;
import com.lantalio.atom.uc.model.net.BaseCell;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.model.req.LoginByVCodeVerifyParam;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;

public class UCLoginByVCodeCell extends BaseCell<LoginVerifyRequest> {
    public UCLoginByVCodeCell(CellHost task, PatchTaskCallback taskCallback) {
        super(task, taskCallback);
    }

    @Override
    protected void doRequest() {
        LoginByVCodeVerifyParam mParam = new LoginByVCodeVerifyParam();
        mParam.mobile = request.phone;
        mParam.prenum = request.prenum;
        // The code travels in the request's encryPwd field and its random in encryRandom. The same
        // pair that password cells send as pwd and random goes out here as vcode and random.
        mParam.vcode = request.encryPwd;
        mParam.random = request.encryRandom;
        mParam.token = request.token;
        mParam.paramJson = GlobalEnv.getInstance().getUCparamJsonStr();
        // deviceName is Build.MODEL, as in the other login cells.
        mParam.deviceName = Build.MODEL;

        // A null or empty source becomes "mobile_ucenter", and a null or empty origin becomes
        // "ucenter". A request with source "abc" keeps "abc".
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
        mParam.extInfo = NameValidator.getExtInfo();

        Request.startRequest(taskCallback, mParam, UCServiceMap.UC_SPWD_LOGIN_BY_VCODE,
                RequestFeature.BLOCK, RequestFeature.CANCELABLE);
    }
}
