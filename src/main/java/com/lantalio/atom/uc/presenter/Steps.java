package com.lantalio.atom.uc.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.base.UCBasePresenterActivity;
import com.lantalio.atom.uc.model.param.request.GetVCodeRequest;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.model.param.request.VerifyVCodeRequest;
import com.lantalio.atom.uc.model.req.GetVCodeParam;
import com.lantalio.atom.uc.model.req.SpwdVerifySpwdParam;
import com.lantalio.atom.uc.model.res.GetVcodeResult;
import com.lantalio.atom.uc.patch.utils.RandomResult;
import com.lantalio.atom.uc.patch.utils.SpwdUtils;
import com.lantalio.atom.uc.utils.BeanCopyUtils;
import com.lantalio.patch.model.response.uc.UserResult;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;

/**
 * Steps the login presenters share: SMS codes, the encryption key, and handing the live request to
 * the next screen.
 */
final class Steps {

	private Steps() {
	}

	/** Asks for an SMS code of the given purpose (GetVCodeParam.type) for the request's phone or userId. */
	static void sendVCode(PatchTaskCallback cb, GetVCodeRequest r, String type) {
		r.getVCodeType = type;
		GetVCodeParam p = new GetVCodeParam();
		p.phone = r.phone;
		p.prenum = r.prenum;
		p.type = type;
		p.userId = r.userId;
		if (r instanceof VerifyVCodeRequest) {
			p.uuid = ((VerifyVCodeRequest) r).uuid;
		}
		if (r instanceof LoginVerifyRequest && ((LoginVerifyRequest) r).usePicVerify) {
			p.picVerifyCode = ((LoginVerifyRequest) r).picVerifyCode;
			p.picVerifyCookie = ((LoginVerifyRequest) r).picVerifyCookie;
		}
		Request.startRequest(cb, p, UCServiceMap.UC_SPWD_GET_VCODE, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
	}

	/** Fetches the public key a password or code is encrypted with. */
	static void requestPKey(PatchTaskCallback cb) {
		Request.startRequest(cb, null, UCServiceMap.UC_SPWD_GET_PKEY, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
	}

	/**
	 * Encrypts plain with the key of a UC_SPWD_GET_PKEY answer into request.encryPwd and encryRandom;
	 * false when the answer has no usable key.
	 */
	static boolean encrypt(NetworkParam pkey, LoginVerifyRequest request, String plain) {
		GetVcodeResult r = (GetVcodeResult) pkey.result;
		if (r.bstatus.code != 0 || r.data == null) {
			return false;
		}
		SpwdUtils.init();
		RandomResult rr = SpwdUtils.encrypt(r.data.publicKey, plain);
		if (rr == null) {
			return false;
		}
		request.encryPwd = rr.getVcode();
		request.encryRandom = rr.getRandom();
		return true;
	}

	/** Checks the logged-in user's phone password, encrypted into request.encryPwd/encryRandom, for a pwdToken. */
	static void verifySpwd(PatchTaskCallback cb, LoginVerifyRequest request) {
		SpwdVerifySpwdParam p = new SpwdVerifySpwdParam();
		p.uuid = UCUtils.getInstance().getUuid();
		p.pwd = request.encryPwd;
		p.random = request.encryRandom;
		Request.startRequest(cb, p, UCServiceMap.UC_SPWD_VERIFY_SPWD, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
	}

	/** The request as a LoginVerifyRequest, the screens after the SMS code read that type: itself or a copy. */
	static LoginVerifyRequest asLoginRequest(BaseRequest r) {
		if (r instanceof LoginVerifyRequest) {
			return (LoginVerifyRequest) r;
		}
		LoginVerifyRequest copy = new LoginVerifyRequest();
		try {
			BeanCopyUtils.copyProperties(r, copy);
		} catch (IllegalAccessException ignore) {
		}
		return copy;
	}

	/** Opens the next screen of a flow with this request under "uc_key_request". */
	static void open(UCBasePresenterActivity view, BaseRequest request, Class<? extends Activity> next, int requestCode) {
		view.myBundle.putSerializable("uc_key_request", request);
		view.qStartActivityForResult(next, view.myBundle, requestCode);
	}

	/** Keeps the logged-in user and gives what a finished login hands back. */
	static Bundle loginDone(UserResult r) {
		UCUtils.getInstance().saveCookie(r);
		Bundle b = new Bundle();
		if (r.data != null && r.data.getUser() != null) {
			b.putString("jsonData", r.data.getUser().paramData);
		}
		return b;
	}
}
