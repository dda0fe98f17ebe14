/*
 * Starts the account login to UC_LOGIN using request.oldPwd rather than the encryPwd and
 * encryRandom pair the other cells send. The login name is the phone when one is given, otherwise
 * uname. A login-type value from UCUtils, the UC param JSON, the device model, source, origin and
 * extInfo complete the UCLoginParam.
 */
package com.lantalio.atom.uc.model.net.cell;

import android.os.Build;
import android.text.TextUtils;

import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.base.CellHost;
import com.lantalio.atom.uc.common.utils.NameValidator;
import com.lantalio.atom.uc.model.net.BaseCell;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.model.req.UCLoginParam;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;

public class UCOldLoginCell extends BaseCell<LoginVerifyRequest> {
    public UCOldLoginCell(CellHost task, PatchTaskCallback taskCallback) {
        super(task, taskCallback);
    }

    @Override
    protected void doRequest() {
        UCLoginParam mParam = new UCLoginParam();
        // With phone "123" set, uname is "123" and prenum is copied. With phone empty, uname comes
        // from request.uname and prenum is left unset, so a prefix is never sent without a phone.
        if (!TextUtils.isEmpty(request.phone)) {
            mParam.prenum = request.prenum;
            mParam.uname = request.phone;
        } else {
            mParam.uname = request.uname;
        }

        mParam.pwd = request.oldPwd;
        // loginT is read from the UCUtils instance when the request is sent; unset (<= 0) keeps 1.
        mParam.loginT = Math.max(1, UCUtils.getInstance().getLoginT());
        mParam.paramJson = GlobalEnv.getInstance().getUCparamJsonStr();
        if (!TextUtils.isEmpty(Build.MODEL)) {
            mParam.deviceName = Build.MODEL;
        }

        // A null or empty source falls back to "mobile_ucenter", and a null or empty origin falls
        // back to "ucenter".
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

        mParam.extInfo = NameValidator.getExtInfo();

        Request.startRequest(this.taskCallback, mParam, UCServiceMap.UC_LOGIN,
                RequestFeature.BLOCK, RequestFeature.CANCELABLE);
    }
}
