package com.lantalio.atom.uc.presenter;

import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.act.UCModifyPhoneEnterNewPhoneActivity;
import com.lantalio.atom.uc.act.UCVerifyActivity;
import com.lantalio.atom.uc.base.BasePresenter;
import com.lantalio.atom.uc.base.UCBasePresenterActivity;
import com.lantalio.atom.uc.model.param.request.GetVCodeRequest;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.model.res.GetVcodeResult;
import com.lantalio.patch.model.response.uc.UserResult;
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
        if (isViewAttached() && !openCodeScreen(getView(), request, param)) {
            getView().resetInput();
            getView().showErrorTip(getView().getInputEditText(), param.result.bstatus.des);
        }
    }

    /**
     * The code for a new phone (also AddPhonePresenter's): sent, the code screen's phone step opens (for the
     * user of request.userResult when there is one); false when the server refused the phone.
     */
    static boolean openCodeScreen(UCBasePresenterActivity view, GetVCodeRequest request, NetworkParam param) {
        if (param.key != UCServiceMap.UC_SPWD_GET_VCODE) {
            return true;
        }
        GetVcodeResult result = (GetVcodeResult) param.result;
        if (result.bstatus.code != 0 || result.data == null) {
            return false;
        }
        LoginVerifyRequest next = Steps.asLoginRequest(request);
        next.token = result.data.token;
        next.vcodeFrom = 2;
        next.modifyPhoneFrom = 2;
        UserResult user = (UserResult) request.userResult;
        if (user != null && user.data != null && user.data.getUser() != null) {
            next.uuid = user.data.getUser().uuid;
        }
        Steps.open(view, next, UCVerifyActivity.class, 2);
        return true;
    }
}
