/*
 * Confirms an authorization with the phone password in two round trips. authorize stores the
 * extras, then either resends a failed request or asks for a public key. The key's answer encrypts
 * request.origPwd and sends the verify call. The verify answer either finishes with the stored
 * extras plus pwdToken or shows a password error. extra is shared by both steps, so authorize has
 * to run before any answer arrives.
 */
package com.lantalio.atom.uc.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.base.BaseFragmentPresenter;
import com.lantalio.atom.uc.frg.UCAuthorizeUserFragment;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.model.res.SpwdVerifySpwdResult;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;

/**
 * An authorization confirmed with the logged-in user's phone password (request.origPwd, checked by
 * UC_SPWD_VERIFY_SPWD); on success the fragment ends with the authorization's extras and the pwdToken.
 */
public final class AuthorizeService extends BaseFragmentPresenter<UCAuthorizeUserFragment, LoginVerifyRequest> {

    private Bundle extra;

    /** Checks the password, or sends a request that failed (failed) again. */
    public void authorize(NetworkParam failed, Bundle authorizeExtra) {
        // Kept until the verify answer, which copies it into the result.
        extra = authorizeExtra;
        if (failed != null) {
            // A retried request is sent unchanged, so its answer goes through the same key
            // branches as a first attempt.
            Request.startRequest(getView().getTaskCallback(), failed);
        } else {
            Steps.requestPKey(getView().getTaskCallback());
        }
    }

    @Override
    public void handleNetworkResult(NetworkParam param) {
        if (!isViewAttached()) {
            return;
        }
        if (param.key == UCServiceMap.UC_SPWD_GET_PKEY) {
            if (Steps.encrypt(param, request, request.origPwd)) {
                Steps.verifySpwd(getView().getTaskCallback(), request);
            } else {
                // Steps.encrypt returned false, so nothing is sent and a service-error notice is
                // shown instead.
                showDialog(R.string.atom_uc_notice, getString(R.string.atom_uc_net_service_error));
            }
        } else if (param.key == UCServiceMap.UC_SPWD_VERIFY_SPWD) {
            SpwdVerifySpwdResult result = (SpwdVerifySpwdResult) param.result;
            if (result.bstatus.code == 0 && result.data != null) {
                // A copy is made so that pwdToken goes into a new bundle and the stored extras
                // stay unchanged.
                Bundle extras = new Bundle(extra);
                extras.putString("pwdToken", result.data.pwdToken);
                getView().finishWithResult(Activity.RESULT_OK, extras);
            } else {
                // A wrong password or any other failure keeps the screen open and shows the
                // server's text.
                getView().showPasswordError(result.bstatus.des);
            }
        }
    }
}
