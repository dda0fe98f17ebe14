/*
 * Builds an ActiveParam from the user held in the ActiveRequest plus the typed code, and sends it
 * as UC_VERIFY.
 */
package com.lantalio.atom.uc.model.net.cell;

import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.base.CellHost;
import com.lantalio.atom.uc.model.net.BaseCell;
import com.lantalio.atom.uc.model.param.request.ActiveRequest;
import com.lantalio.atom.uc.model.req.ActiveParam;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.patch.model.response.uc.UserInfo;
import com.lantalio.patch.model.response.uc.UserResult;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;

/**
 * Activates the registered user with the code typed.
 */
public class UCVerifyCell extends BaseCell<ActiveRequest> {

    public UCVerifyCell(CellHost task, PatchTaskCallback taskCallback) {
        super(task, taskCallback);
    }

    @Override
    protected void doRequest() {
        // userResult must hold a UserResult with data; otherwise the cast or the dereference
        // throws before any request goes out.
        UserInfo user = ((UserResult) request.userResult).data.getUser();
        // The constructor has already set loginT: a stored value of 0 or less becomes 1, so 0
        // gives 1 and 3 stays 3.
        ActiveParam mParam = new ActiveParam();
        mParam.phone = user.phone;
        mParam.prenum = user.prenum;
        mParam.uuid = user.uuid;
        mParam.vcode = request.verifyCode;
        // paramJson comes from the global environment at send time, not from the request.
        mParam.paramJson = GlobalEnv.getInstance().getUCparamJsonStr();
        Request.startRequest(taskCallback, mParam, UCServiceMap.UC_VERIFY, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
    }
}
