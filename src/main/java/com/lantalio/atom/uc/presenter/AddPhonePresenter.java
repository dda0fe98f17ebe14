package com.lantalio.atom.uc.presenter;

import com.lantalio.atom.uc.act.UCAddphoneActivity;
import com.lantalio.atom.uc.base.BasePresenter;
import com.lantalio.atom.uc.model.param.request.GetVCodeRequest;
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
        if (isViewAttached() && !ModifyPhonePresenter.openCodeScreen(getView(), request, param)) {
            getView().resetPhoneInput();
            getView().showErrorTip(getView().getInputEditText(), param.result.bstatus.des);
        }
    }
}
