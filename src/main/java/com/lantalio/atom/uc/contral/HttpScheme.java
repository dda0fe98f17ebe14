/*
 * Routes an incoming scheme request to a screen by its action string. dealUC compares the action
 * against a fixed chain of names. Where a screen needs arguments, it converts the query map to a
 * typed object with castBean, then starts that activity or fragment from mContext. dealCollect
 * handles the collect request the same way with a single case. Each method returns true when it
 * recognised the action and false otherwise, so an unmatched action can be handled elsewhere.
 */
package com.lantalio.atom.uc.contral;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lantalio.atom.uc.act.CollectActivity;
import com.lantalio.atom.uc.act.ContactSelectActivity;
import com.lantalio.atom.uc.act.ContactSelectActivity$ContactSelectArgs;
import com.lantalio.atom.uc.act.CountryPreNumSelectActivity;
import com.lantalio.atom.uc.act.RegisterActivity;
import com.lantalio.atom.uc.act.RegisterActivity$RegisterArgs;
import com.lantalio.atom.uc.act.RegisterVerifyActivity;
import com.lantalio.atom.uc.act.RegisterVerifyActivity$UCVerifyArgs;
import com.lantalio.atom.uc.act.UCAddContactActivity;
import com.lantalio.atom.uc.act.UCAddContactActivity.UCAddContactArgs;
import com.lantalio.atom.uc.act.UCAddphoneActivity;
import com.lantalio.atom.uc.act.UCAddphoneActivity$UCAddphoneActivityArgs;
import com.lantalio.atom.uc.act.UCContactListActivity;
import com.lantalio.atom.uc.act.UCContactListActivity$UCContactListArgs;
import com.lantalio.atom.uc.frg.UCTravelListFragment;
import com.lantalio.atom.uc.login.LoginArgs;
import com.lantalio.atom.uc.login.UCFastLoginActivity;
import com.lantalio.atom.uc.model.req.UCLoginRequest;
import com.lantalio.atom.uc.utils.AuthorizeUtils;
import com.lantalio.core.basectx.activity.QFragmentActivity;
import com.lantalio.patch.IBaseActFrag;

import java.util.Map;

class HttpScheme extends Scheme {

    HttpScheme(IBaseActFrag mContext, Intent mIntent,
               Bundle mBundle) {
        super(mContext, mIntent, mBundle);
    }

    @Override
    protected boolean dealUC(Uri uri, String action, Map<String, String> mapIn) {
        // The index check runs first, so an action it accepts never reaches the named cases below.
        if (isIndex(action)) {
            toUCHome();
        } else if ("selectContact".equals(action)) {
            selectContact(mapIn);
        } else if ("travel".equals(action)) {
            ((QFragmentActivity) mContext).startFragmentForResult(
                    UCTravelListFragment.class, null, REQUEST_CODE);
        } else if ("selectInvoice".equals(action)) {
            selectInvoice(mapIn);
        } else if ("addInvoice".equals(action)) {
            // addInvoice and editInvoice share one helper, which receives the action to tell them
            // apart.
            addOrEditInvoice(action, mapIn);
        } else if ("editInvoice".equals(action)) {
            addOrEditInvoice(action, mapIn);
        } else if ("selectAddr".equals(action)) {
            // selectAddr and addAddr likewise share one helper that branches on the action it
            // receives.
            addOrSelectAddr(action, mapIn);
        } else if ("addAddr".equals(action)) {
            addOrSelectAddr(action, mapIn);
        } else if ("register".equalsIgnoreCase(action)) {
            // castBean builds the argument object from the query map, and the object then goes to
            // the activity's start method.
            RegisterActivity$RegisterArgs args = castBean(mapIn, RegisterActivity$RegisterArgs.class);
            RegisterActivity.start((Activity) mContext, args);
        } else if ("fastlogin".equalsIgnoreCase(action)) {
            LoginArgs args = castBean(mapIn, LoginArgs.class);
            UCFastLoginActivity.start((Activity) mContext, args, REQUEST_CODE);
        } else if ("address".equalsIgnoreCase(action)) {
            UCAddContactArgs args = castBean(mapIn, UCAddContactArgs.class);
            UCAddContactActivity.start((Activity) mContext, args);
        } else if ("contact".equalsIgnoreCase(action)) {
            ContactSelectActivity$ContactSelectArgs args = castBean(mapIn, ContactSelectActivity$ContactSelectArgs.class);
            ContactSelectActivity.start((Activity) mContext, args);
        } else if ("login".equalsIgnoreCase(action)) {
            UCLoginRequest args = castBean(mapIn, UCLoginRequest.class);
            // fastlogin and login both open UCFastLoginActivity for a result with REQUEST_CODE,
            // but from different argument types.
            UCFastLoginActivity.start((Activity) mContext, args, REQUEST_CODE);
        } else if ("city".equalsIgnoreCase(action)) {
            UCContactListActivity$UCContactListArgs args =
                    castBean(mapIn, UCContactListActivity$UCContactListArgs.class);
            UCContactListActivity.start((Activity) mContext, args);
        } else if ("addphone".equalsIgnoreCase(action)) {
            UCAddphoneActivity$UCAddphoneActivityArgs args =
                    castBean(mapIn, UCAddphoneActivity$UCAddphoneActivityArgs.class);
            UCAddphoneActivity.start((Activity) mContext, args);
        } else if ("verify".equalsIgnoreCase(action)) {
            RegisterVerifyActivity$UCVerifyArgs args = castBean(mapIn, RegisterVerifyActivity$UCVerifyArgs.class);
            RegisterVerifyActivity.start((Activity) mContext, args);
        } else if ("countryPreNum".equalsIgnoreCase(action)) {
            CountryPreNumSelectActivity.CountryPreNumSelectArgs args =
                    castBean(mapIn, CountryPreNumSelectActivity.CountryPreNumSelectArgs.class);
            CountryPreNumSelectActivity.start((Activity) mContext, args);
        } else if ("userinfo".equalsIgnoreCase(action)) { //获取个人信息
            // Unlike the other branches, this returns toMySettings' own result instead of true.
            return toMySettings();
        } else if ("inputspwd".equalsIgnoreCase(action)) {
            toTransparentSpwdInputOrFingerprint(mapIn);
        } else if ("findpwd".equalsIgnoreCase(action)) {
            // onlyLoginUser is true only for the exact value true; a missing key gives null and
            // therefore false.
            AuthorizeUtils.getInstance().setOnlyLoginUser("true".equals(mapIn.get("onlyLoginUser")));
            // The flag is set before toFindPwd runs, so the find-password flow sees the value from
            // this request.
            AuthorizeUtils.getInstance().toFindPwd(mContext);
        }
        else if ("confirm".equalsIgnoreCase(action)) {
            toConfirm(mapIn);
        }
        else {
            // Unknown actions return false, so the caller knows the request was not handled.
            return false;
        }
        return true;
    }

    @Override
    protected boolean dealCollect(Uri uri, String action, Map<String, String> mapIn) {
        // Only the index action is handled here; every other action returns false.
        if (isIndex(action)) {
            CollectActivity.start((Activity) mContext);
            return true;
        }
        return false;
    }
}
