/*
 * Starts a password registration to UC_SPWD_REGISTER. Phone, prefix, token, code type and the
 * encrypted password pair come from the request. Origin is composed from platForm and origin, and
 * usersource falls back to a default. The device model, UC param JSON and extInfo are added.
 */
package com.lantalio.atom.uc.model.net.cell;

import android.os.Build;
import android.text.TextUtils;

import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.base.CellHost;
import com.lantalio.atom.uc.common.utils.NameValidator;
import com.lantalio.atom.uc.model.net.BaseCell;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.model.req.NewRegisterParam;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;

public class UCSpwdRegisterCell extends BaseCell<LoginVerifyRequest> {

    public UCSpwdRegisterCell(CellHost task, PatchTaskCallback taskCallback) {
        super(task, taskCallback);
    }

    @Override
    protected void doRequest() {
        NewRegisterParam mParam=new NewRegisterParam();
        mParam.phone= request.phone;
        mParam.prenum= request.prenum;
        mParam.token= request.token;
        mParam.type= request.getVCodeType;
        mParam.pwd= request.encryPwd;
        mParam.random= request.encryRandom;
        if (!TextUtils.isEmpty(Build.MODEL)) {
            mParam.deviceName=Build.MODEL;
        }
        // Origin is chosen in four cases: platForm "A" with origin "B" gives "A_B", platForm "A"
        // alone gives "A", origin "B" alone gives "B", and neither gives "ucenter". A non-empty
        // platForm therefore always comes first, and "ucenter" is used only when both are empty.
        if (!TextUtils.isEmpty(request.platForm)) {
            if (!TextUtils.isEmpty(request.origin)) {
                mParam.origin = request.platForm + "_" + request.origin;
            } else {
                mParam.origin = request.platForm;
            }
        } else {
            if (TextUtils.isEmpty(request.origin)) {
                mParam.origin = "ucenter";
            } else {
                mParam.origin = request.origin;
            }
        }
        // A null or empty source becomes "mobile_ucenter".
        if (TextUtils.isEmpty(request.source)) {
            mParam.usersource = "mobile_ucenter";
        } else {
            mParam.usersource = request.source;
        }
        mParam.paramJson = GlobalEnv.getInstance().getUCparamJsonStr();
        mParam.extInfo = NameValidator.getExtInfo();

        Request.startRequest(this.taskCallback, mParam, UCServiceMap.UC_SPWD_REGISTER,
                RequestFeature.BLOCK, RequestFeature.CANCELABLE);
    }
}
