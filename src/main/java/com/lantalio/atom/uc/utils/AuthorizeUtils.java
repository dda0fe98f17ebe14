package com.lantalio.atom.uc.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lantalio.atom.uc.login.UCFastLoginActivity;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.model.req.CountryPreNum;
import com.lantalio.patch.IBaseActFrag;
import com.lantalio.patch.util.UCUtils;

/**
 * Starts the find-password flow: the login page in SMS mode with code type "5", so the code
 * verified leads to setting a new phone password (setPasswordFrom 5).
 */
public final class AuthorizeUtils {

	private static final AuthorizeUtils INSTANCE = new AuthorizeUtils();

	/** Whether the next toFindPwd is only for an existing user (no register links). */
	private boolean onlyLoginUser;

	private AuthorizeUtils() {
	}

	public static AuthorizeUtils getInstance() {
		return INSTANCE;
	}

	public void setOnlyLoginUser(boolean onlyLoginUser) {
		this.onlyLoginUser = onlyLoginUser;
	}

	/** The find-password flow for a result under requestCode. */
	public static void authorize(Activity activity, int requestCode) {
		activity.startActivityForResult(intent(activity, false), requestCode);
	}

	/** The flow started from a fragment; its result comes back to the fragment under requestCode. */
	public void startForResult(Fragment fragment, int requestCode, boolean onlyLoginUser) {
		fragment.startActivityForResult(intent(fragment.getActivity(), onlyLoginUser), requestCode);
	}

	/** The flow started from a URL, with the flag set by setOnlyLoginUser. */
	public void toFindPwd(IBaseActFrag from) {
		from.qStartActivity(UCFastLoginActivity.class, bundle(onlyLoginUser));
	}

	private static Intent intent(Activity activity, boolean onlyLoginUser) {
		return new Intent(activity, UCFastLoginActivity.class).putExtras(bundle(onlyLoginUser));
	}

	private static Bundle bundle(boolean onlyLoginUser) {
		LoginVerifyRequest request = new LoginVerifyRequest();
		request.loginType = LoginVerifyRequest.TYPE_LOGIN_BY_VCODE;
		request.getVCodeType = "5";
		request.onlyForLoginUser = onlyLoginUser;
		request.country = CountryPreNum.getDefault();
		if (UCUtils.getInstance().userValidate()) {
			request.phone = UCUtils.getInstance().getPhone();
		}
		Bundle extras = new Bundle();
		extras.putSerializable("uc_key_request", request);
		return extras;
	}
}
