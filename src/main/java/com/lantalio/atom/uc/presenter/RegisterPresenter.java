package com.lantalio.atom.uc.presenter;

import android.text.TextUtils;

import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.act.RegisterActivity;
import com.lantalio.atom.uc.act.UCVerifyActivity;
import com.lantalio.atom.uc.base.BasePresenter;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.model.res.GetVcodeResult;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.PatchTaskCallback;

/**
 * Registering: an SMS code for the new phone (answering a picture code when the server asks for one),
 * then the code screen (vcodeFrom 1), which goes on to set the phone password.
 */
public final class RegisterPresenter extends BasePresenter<RegisterActivity, LoginVerifyRequest> {

    public void requestVCode(PatchTaskCallback callback) {
        Steps.sendVCode(callback, request, "1");
    }

    public void loadPicVerify(String url) {
        getView().picVerifyImage.setImageUrl(url);
    }

    @Override
    public void handleNetworkResult(NetworkParam param) {
        if (!isViewAttached() || param.key != UCServiceMap.UC_SPWD_GET_VCODE) {
            return;
        }
        GetVcodeResult result = (GetVcodeResult) param.result;
        if (result.data != null && !TextUtils.isEmpty(result.data.captchaUrl)) {
            // The server wants a picture code first; its token identifies the picture.
            request.usePicVerify = true;
            request.picVerifyUrl = result.data.captchaUrl;
            request.picVerifyCookie = result.data.token;
            getView().showPicVerify();
            loadPicVerify(request.picVerifyUrl);
            getView().updateSubmitState();
            showToast(result.bstatus.des);
        } else if (result.bstatus.code == 0 && result.data != null) {
            request.token = result.data.token;
            request.vcodeFrom = 1;
            Steps.open(getView(), request, UCVerifyActivity.class, 1);
        } else {
            getView().showErrorTip(getView().getInputEditText(), result.bstatus.des);
        }
    }
}
