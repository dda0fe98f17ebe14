/*
 * Starts the login-skip call to UC_SPWD_REGISTER_NOMOBILEBIND. It copies the third-party key,
 * token, code type and the request's encryPwd and encryRandom into a NewLoginByThirdParam.
 */
package com.lantalio.atom.uc.model.net.cell;

import android.text.TextUtils;

import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.base.CellHost;
import com.lantalio.atom.uc.model.net.BaseCell;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.model.req.NewLoginByThirdParam;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;

public class GetLoginSkipCell extends BaseCell<LoginVerifyRequest>  {

    public GetLoginSkipCell(CellHost task, PatchTaskCallback taskCallback) {
        super(task, taskCallback);
    }

    @Override
    protected void doRequest() {
        NewLoginByThirdParam mParam = new NewLoginByThirdParam();
        mParam.thirdKey = request.thirdInfoKey;
        mParam.token = request.token;
        mParam.type = request.getVCodeType;
        mParam.pwd = request.encryPwd;
        mParam.random = request.encryRandom;

        // platform is set only when platForm is neither null nor empty. Otherwise the parameter
        // keeps whatever default NewLoginByThirdParam gives it, so an empty platform value is
        // never copied over.
        if (!TextUtils.isEmpty(request.platForm)) {
            mParam.platform = request.platForm;
        }
        Request.startRequest(this.taskCallback, mParam, UCServiceMap.UC_SPWD_REGISTER_NOMOBILEBIND,
                RequestFeature.BLOCK, RequestFeature.CANCELABLE);
    }
}
