/*
 * Requests an SMS code to confirm the user and, once the server returns a token, hands the same
 * request to the code screen with the flag for the step that follows.
 */
package com.lantalio.atom.uc.presenter;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.act.UCConfirmActivity;
import com.lantalio.atom.uc.act.UCVerifyActivity;
import com.lantalio.atom.uc.base.BasePresenter;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.model.res.GetVcodeResult;
import com.lantalio.patch.task.NetworkParam;

/**
 * Confirming the user by an SMS code to the bound phone, before setting the phone password
 * (confirmFrom 1) or changing the phone.
 */
public final class LoginVerifyPresenter extends BasePresenter<UCConfirmActivity, LoginVerifyRequest> {

    public void sendVerifyCode() {
        // confirmFrom 1 asks for type "6"; any other value asks for "3".
        Steps.sendVCode(getView().getTaskCallback(), request, request.confirmFrom == 1 ? "6" : "3");
    }

    @Override
    public void handleNetworkResult(NetworkParam param) {
        if (!isViewAttached() || param.key != UCServiceMap.UC_SPWD_GET_VCODE) {
            return;
        }
        GetVcodeResult result = (GetVcodeResult) param.result;
        // An answer with code 0 but no data counts as a failure and shows the server's message.
        if (result.bstatus.code == 0 && result.data != null) {
            request.token = result.data.token;
            request.vcodeFrom = 2;
            // The same confirmFrom choice decides which follow-on flag the code screen receives:
            // setPasswordFrom 1 or modifyPhoneFrom 1.
            if (request.confirmFrom == 1) {
                request.setPasswordFrom = 1;
            } else {
                request.modifyPhoneFrom = 1;
            }
            Steps.open(getView(), request, UCVerifyActivity.class, 1);
        } else {
            showDialog(R.string.atom_uc_notice, result.bstatus.des);
        }
    }
}
