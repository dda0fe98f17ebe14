package com.lantalio.atom.uc.pay.frg;

import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;

/**
 * The pay password for a cashier ("cashierType" of the bundle, handed back with the result).
 */
public class NoLoadingPwdInputFragment extends PayPwdInputFragment {

    @Override
    protected BaseRequest createRequest() {
        LoginVerifyRequest request = (LoginVerifyRequest) super.createRequest();
        request.cashierType = argsBundle.getString("cashierType");
        resultBundle.putString("cashierType", request.cashierType);
        return request;
    }
}
