/*
 * Presenter for the registration verification code screen. It sends the entered code, or asks for
 * a new one, through CellDispatcher and handles both replies in handleNetworkResult by switching
 * on the service key. A successful verify saves the cookie, then uses the user's loginT to finish
 * the activity, go back to UCFastLoginActivity first, or stay. Codes 600, 415 and 501 on either
 * call run LoginExpiredHandler, show the login-lost message and start login again. Other failures
 * show the server's text or reset the resend button.
 */
package com.lantalio.atom.uc.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.act.RegisterVerifyActivity;
import com.lantalio.atom.uc.base.BasePresenter;
import com.lantalio.atom.uc.login.UCFastLoginActivity;
import com.lantalio.atom.uc.model.net.CellDispatcher;
import com.lantalio.atom.uc.model.param.request.ActiveRequest;
import com.lantalio.atom.uc.utils.LoginExpiredHandler;
import com.lantalio.patch.model.response.uc.UserInfo;
import com.lantalio.patch.model.response.uc.UserResult;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.util.UCUtils;

public final class RegisterVerifyPresenter extends BasePresenter<RegisterVerifyActivity, ActiveRequest> {

    //重新发送验证码
    public final void resendVerifyCode() {
        // The resend request goes out only while the view is attached and request.userResult holds
        // a UserResult whose data has a user; otherwise the call does nothing.
        if (isViewAttached()) {
            if (null != request.userResult && null != ((UserResult) request.userResult).data
                    && null != ((UserResult) request.userResult).data.getUser()) {
                CellDispatcher.request(this, getView().getTaskCallback(), request, UCServiceMap.UC_VERIFYCODE_AGAIN);
            }
        }
    }

    /**
     * 提交验证码
     */
    public final void submitVerifyCode() {
        // The code is checked locally with UCUtils.checkVerifyCode before any request is sent; a
        // code that fails shows the error tip beside the focused input instead.
        if (UCUtils.checkVerifyCode(request.verifyCode)) {
            CellDispatcher.request(this, getView().getTaskCallback(), request, UCServiceMap.UC_VERIFY);
        } else {
            EditText focusedInput= getFocusedEditText();
            String errorTip = getString(R.string.atom_uc_verifycode_error);
            if (isViewAttached()) {
                getView().showErrorTip(focusedInput, errorTip);
            }
        }
    }

    @Override
    public final void handleNetworkResult(NetworkParam param) {
        if (isViewAttached()) {
            switch ((UCServiceMap) param.key) {
                case UC_VERIFY: {
                    // A zero code that carries no data or no user is shown in a notice dialog
                    // instead of being treated as success.
                    UserResult result = (UserResult) param.result;
                    if (result.bstatus.code == 0) {
                        if(result.data != null && result.data.getUser() != null) {
                            UserInfo user = result.data.getUser();
                            // The cookie is saved before the loginT branching, so it is stored
                            // even when the screen stays open.
                            UCUtils.getInstance().saveCookie(result);

                            // loginT 1 goes straight to finish. loginT 11 and 12 first go back to
                            // UCFastLoginActivity with loginT and jsonData, then finish. loginT
                            // 2 and 3 finish with RESULT_OK; any other value leaves the screen open.
                            if (user.loginT != 1) {
                                if (user.loginT == 2) {
                                    getView().setResult(Activity.RESULT_OK);
                                } else if (user.loginT == 3) {
                                    getView().setResult(Activity.RESULT_OK);
                                } else if (user.loginT == 12 || user.loginT == 11) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("loginT", user.loginT);
                                    bundle.putString("jsonData", user.paramData);
                                    if (isViewAttached()) {
                                        getView().qBackToActivity(UCFastLoginActivity.class, bundle);
                                    }
                                } else {
                                    break;
                                }
                            }
                            // Reached for loginT 1, 2, 3, 11 and 12; for 2 and 3 the result is set
                            // to RESULT_OK just before finishing.
                            getView().finish();
                        } else {
                            showDialog(R.string.atom_uc_notice, result.bstatus.des);
                        }
                    } else {
                        // These three codes send the user back to login; any other failure only
                        // shows the server's message in a notice dialog.
                        if (result.bstatus.code == 600 || result.bstatus.code == 415 || result.bstatus.code == 501) {
                            LoginExpiredHandler.handle();
                            showToast(getString(R.string.atom_uc_login_lose_efficacy));
                            startLogin();
                        } else {
                            showDialog(R.string.atom_uc_notice, result.bstatus.des);
                        }
                    }
                }
                break;
                case UC_VERIFYCODE_AGAIN: {
                    UserResult result = (UserResult) param.result;
                    // A successful resend only shows the server's message as a toast; nothing else
                    // in the view changes.
                    if (result.bstatus.code == 0) {
                        showToast(result.bstatus.des);
                    } else {
                        // The same three codes as in the verify branch lead back to login.
                        if (result.bstatus.code == 600 || result.bstatus.code == 415 || result.bstatus.code == 501) {
                            LoginExpiredHandler.handle();
                            showToast(getString(R.string.atom_uc_login_lose_efficacy));
                            startLogin();
                        } else {
                            // Other resend failures give the resend button back to the view.
                            getView().resetResendButton();
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    }
}
