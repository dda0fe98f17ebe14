/*
 * Builds and starts the check-vcode call for one user. It copies the user id and token from the
 * request and adds the device model. It then signs the request's checkVcodePKey with a per-user
 * key from SpwdUtils to get a random and vcode pair. The parameter object lives only for this call
 * and goes to Request.startRequest with the callback given at construction.
 */
package com.lantalio.atom.uc.model.net.cell;

import android.os.Build;

import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.base.CellHost;
import com.lantalio.atom.uc.model.net.BaseCell;
import com.lantalio.atom.uc.model.param.request.CheckVCodeRequest;
import com.lantalio.atom.uc.model.req.NewUCCheckSessionParam;
import com.lantalio.atom.uc.patch.utils.SpwdUtils;
import com.lantalio.atom.uc.patch.utils.RandomResult;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;

public class CheckVCodeCell extends BaseCell<CheckVCodeRequest> {
    public CheckVCodeCell(CellHost task, PatchTaskCallback taskCallback) {
        super(task, taskCallback);
    }

    @Override
    protected void doRequest() {
        NewUCCheckSessionParam mParam = new NewUCCheckSessionParam();
        mParam.userId = request.userId;
        mParam.deviceName = Build.MODEL;
        mParam.token = request.checkVcodeToken;
        // init is called on every doRequest, ahead of the getPsk and encrypt calls that read from
        // SpwdUtils.
        SpwdUtils.init();
        // The key is looked up by the same request.userId that goes into the parameter, so the
        // user id and the signature refer to one user.
        String psk = SpwdUtils.getPsk(request.userId);
        // If encrypt returns null, the request goes without random and vcode, and the server's
        // 450/451 answer sends the flow on to an SMS code.
        RandomResult mRandomResult = SpwdUtils.encrypt(request.checkVcodePKey, psk);
        if(mRandomResult != null) {
            mParam.random = mRandomResult.getRandom();
            mParam.vcode = mRandomResult.getVcode();
        }
        Request.startRequest(taskCallback, mParam, UCServiceMap.UC_SPWD_CHECK_VCODE, RequestFeature.CANCELABLE, RequestFeature.BLOCK);
    }
}
