/*
 * Sends the login service with the request's password, either as a plain login or as a check of
 * the logged-in user before a further step. A successful answer is saved as the login. With
 * inputFrom 3 the flow goes on to the new-phone screen; otherwise the screen returns RESULT_OK
 * with the user's jsonData.
 */
package com.lantalio.atom.uc.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.act.UCLoginInputOldPwdActivity;
import com.lantalio.atom.uc.act.UCModifyPhoneEnterNewPhoneActivity;
import com.lantalio.atom.uc.base.BasePresenter;
import com.lantalio.atom.uc.model.net.CellDispatcher;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.patch.model.response.uc.UserResult;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.util.UCUtils;

/**
 * The login password's logic (UC_LOGIN with request.oldPwd): a login, or a check of the logged-in
 * user's password before changing the phone (inputFrom 3) or another step (inputFrom 2).
 */
public final class LoginPwdPresenter extends BasePresenter<UCLoginInputOldPwdActivity, LoginVerifyRequest> {

    public void login() {
        CellDispatcher.request(this, getView().getTaskCallback(), request, UCServiceMap.UC_LOGIN);
    }

    public void verifyPwd() {
        // Only when neither phone nor uname is set does the check fall back to the logged-in
        // username, so an account the caller supplied is kept.
        if (TextUtils.isEmpty(request.phone) && TextUtils.isEmpty(request.uname)) {
            request.uname = UCUtils.getInstance().getUsername();
        }
        login();
    }

    @Override
    public void handleNetworkResult(NetworkParam param) {
        if (!isViewAttached() || param.key != UCServiceMap.UC_LOGIN) {
            return;
        }
        UserResult result = (UserResult) param.result;
        // Any non-zero status stops here with the server's message, and nothing is saved.
        if (result.bstatus.code != 0) {
            getView().showErrorDialog(result.bstatus.des);
        } else if (request.inputFrom == 3) {
            Steps.loginDone(result);
            request.modifyPhoneFrom = 1;
            Steps.open(getView(), request, UCModifyPhoneEnterNewPhoneActivity.class, 1);
        } else {
            getView().qBackForResult(Activity.RESULT_OK, Steps.loginDone(result));
        }
    }
}
