package com.lantalio.atom.uc.presenter;

import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.act.UCAddphoneActivity;
import com.lantalio.atom.uc.act.UCVerifyActivity;
import com.lantalio.atom.uc.base.BasePresenter;
import com.lantalio.atom.uc.model.param.request.GetVCodeRequest;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.model.res.GetVcodeResult;
import com.lantalio.patch.model.response.uc.UserResult;
import com.lantalio.patch.task.NetworkParam;

/**
 * Binding a phone: an SMS code for it (type "4"), then the code screen binds it (UC_MODIFY_PHONE)
 * to the user of request.userResult, or to the logged-in user.
 */
public final class AddPhonePresenter extends BasePresenter<UCAddphoneActivity, GetVCodeRequest> {

    public void requestVCode() {
        Steps.sendVCode(getView().getTaskCallback(), request, "4");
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
            UserResult user = (UserResult) request.userResult;
            if (user != null && user.data != null && user.data.getUser() != null) {
                next.uuid = user.data.getUser().uuid;
            }
            Steps.open(getView(), next, UCVerifyActivity.class, 2);
        } else {
            getView().resetPhoneInput();
            getView().showErrorTip(getView().getInputEditText(), result.bstatus.des);
        }
    }
}
