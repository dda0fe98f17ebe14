package com.lantalio.atom.uc.presenter;

import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.act.UCModifyPhoneEnterNewPhoneActivity;
import com.lantalio.atom.uc.act.UCVerifyActivity;
import com.lantalio.atom.uc.base.BasePresenter;
import com.lantalio.atom.uc.model.param.request.GetVCodeRequest;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.model.res.GetVcodeResult;
import com.lantalio.patch.task.NetworkParam;

/**
 * The new phone: an SMS code for it (bind "4" or modify "3"), then the code screen's second step
 * (modifyPhoneFrom 2) replaces the phone.
 */
public final class ModifyPhonePresenter extends BasePresenter<UCModifyPhoneEnterNewPhoneActivity, GetVCodeRequest> {

    public void requestBindPhoneVCode() {
        request.prenum = request.country.prenum;
        Steps.sendVCode(getView().getTaskCallback(), request, "4");
    }

    public void requestModifyPhoneVCode() {
        request.prenum = request.country.prenum;
        Steps.sendVCode(getView().getTaskCallback(), request, "3");
    }

    @Override
    public void handleNetworkResult(NetworkParam param) {
        if (!isViewAttached() || param.key != UCServiceMap.UC_SPWD_GET_VCODE) {
            return;
        }
        GetVcodeResult result = (GetVcodeResult) param.result;
        if (result.bstatus.code == 0 && result.data != null) {
            LoginVerifyRequest next = Steps.asLoginRequest(request);
            next.token = result.data.token;
            next.vcodeFrom = 2;
            next.modifyPhoneFrom = 2;
            Steps.open(getView(), next, UCVerifyActivity.class, 2);
        } else {
            getView().resetInput();
            getView().showErrorTip(getView().getInputEditText(), result.bstatus.des);
        }
    }
}
