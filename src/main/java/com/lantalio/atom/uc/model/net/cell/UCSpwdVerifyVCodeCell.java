/*
 * Starts the check of an entered verification code at UC_SPWD_VERIFY_VCODE. It packs phone,
 * prefix, the code and its random, the code type, uuid and token into a VerifyVcodeParam with
 * defaulted source and origin.
 */
package com.lantalio.atom.uc.model.net.cell;

import android.text.TextUtils;

import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.base.CellHost;
import com.lantalio.atom.uc.model.net.BaseCell;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.model.req.VerifyVcodeParam;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;

public class UCSpwdVerifyVCodeCell extends BaseCell<LoginVerifyRequest>  {

    public UCSpwdVerifyVCodeCell(CellHost task, PatchTaskCallback taskCallback) {
        super(task, taskCallback);
    }

    @Override
    protected void doRequest() {
        VerifyVcodeParam mParam = new VerifyVcodeParam();
        mParam.phone = request.phone;
        mParam.prenum = request.prenum;
        // As in the vcode login, the code itself arrives in encryPwd and its random in
        // encryRandom.
        mParam.vcode = request.encryPwd;
        mParam.random = request.encryRandom;
        mParam.type = request.getVCodeType;
        mParam.uuid = request.uuid;
        mParam.token = request.token;
        // A null or empty source gives "mobile_ucenter", and a null or empty origin gives
        // "ucenter". Unlike the login cells, no device model, param JSON or extInfo is added here.
        if (!TextUtils.isEmpty(request.source)) {
            mParam.usersource = request.source;
        } else {
            mParam.usersource = "mobile_ucenter";
        }

        if (!TextUtils.isEmpty(request.origin)) {
            mParam.origin = request.origin;
        } else {
            mParam.origin = "ucenter";
        }

        Request.startRequest(this.taskCallback, mParam, UCServiceMap.UC_SPWD_VERIFY_VCODE,
                RequestFeature.BLOCK, RequestFeature.CANCELABLE);
    }
}
