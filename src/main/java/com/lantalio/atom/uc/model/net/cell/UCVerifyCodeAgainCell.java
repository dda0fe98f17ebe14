/*
 * Builds a GetVCodeParam from the user in the ActiveRequest and sends it as UC_VERIFYCODE_AGAIN;
 * the request's verifyCode is not read here.
 */
package com.lantalio.atom.uc.model.net.cell;

import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.base.CellHost;
import com.lantalio.atom.uc.model.net.BaseCell;
import com.lantalio.atom.uc.model.param.request.ActiveRequest;
import com.lantalio.atom.uc.model.req.GetVCodeParam;
import com.lantalio.patch.model.response.uc.UserInfo;
import com.lantalio.patch.model.response.uc.UserResult;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;

/**
 * Sends the registered user's activation code again.
 */
public class UCVerifyCodeAgainCell extends BaseCell<ActiveRequest> {

    public UCVerifyCodeAgainCell(CellHost task, PatchTaskCallback taskCallback) {
        super(task, taskCallback);
    }

    @Override
    protected void doRequest() {
        // Same cast as UCVerifyCell: userResult must be a UserResult with data, or this throws.
        UserInfo user = ((UserResult) request.userResult).data.getUser();
        GetVCodeParam mParam = new GetVCodeParam();
        mParam.phone = user.phone;
        mParam.prenum = user.prenum;
        mParam.uuid = user.uuid;
        mParam.userId = user.userid;
        // Only CANCELABLE is passed, without the BLOCK feature that UCVerifyCell sends.
        Request.startRequest(taskCallback, mParam, UCServiceMap.UC_VERIFYCODE_AGAIN, RequestFeature.CANCELABLE);
    }
}
