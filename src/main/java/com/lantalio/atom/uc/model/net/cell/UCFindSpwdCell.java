/*
 * Starts the find-password call to UC_SPWD_FIND_PWD. The phone number and its prefix, the
 * encrypted password with its random, the token, and the UC param JSON from GlobalEnv all go into
 * one NewFindPwdParam.
 */
package com.lantalio.atom.uc.model.net.cell;

import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.base.CellHost;
import com.lantalio.atom.uc.model.net.BaseCell;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.model.req.NewFindPwdParam;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;

public class UCFindSpwdCell extends BaseCell<LoginVerifyRequest>  {

    public UCFindSpwdCell(CellHost task, PatchTaskCallback taskCallback) {
        super(task, taskCallback);
    }

    @Override
    protected void doRequest() {
        NewFindPwdParam mParam = new NewFindPwdParam();
        mParam.mobile = request.phone;
        mParam.prenum = request.prenum;
        mParam.pwd = request.encryPwd;
        mParam.random = request.encryRandom;
        mParam.token = request.token;
        // paramJson is read from the GlobalEnv instance each time doRequest runs, so it reflects
        // the environment at send time rather than when the cell was built.
        mParam.paramJson = GlobalEnv.getInstance().getUCparamJsonStr();

        Request.startRequest(this.taskCallback, mParam, UCServiceMap.UC_SPWD_FIND_PWD,
                RequestFeature.BLOCK, RequestFeature.CANCELABLE);
    }
}
