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
	static void sendVCode(PatchTaskCallback callback, GetVCodeRequest request, String type) {
		request.getVCodeType = type;
		GetVCodeParam param = new GetVCodeParam();
		param.phone = request.phone;
		param.prenum = request.prenum;
		param.type = type;
		param.userId = request.userId;
		if (request instanceof VerifyVCodeRequest) {
			param.uuid = ((VerifyVCodeRequest) request).uuid;
		}
		if (request instanceof LoginVerifyRequest && ((LoginVerifyRequest) request).usePicVerify) {
			param.picVerifyCode = ((LoginVerifyRequest) request).picVerifyCode;
			param.picVerifyCookie = ((LoginVerifyRequest) request).picVerifyCookie;
		}
		Request.startRequest(callback, param, UCServiceMap.UC_SPWD_GET_VCODE, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
	}

	/** Fetches the public key a password or code is encrypted with. */
	static void requestPKey(PatchTaskCallback callback) {
		Request.startRequest(callback, null, UCServiceMap.UC_SPWD_GET_PKEY, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
	}

	/**
	 * Encrypts plain with the key of a UC_SPWD_GET_PKEY answer into request.encryPwd and encryRandom;
	 * false when the answer has no usable key.
	 */
	static boolean encrypt(NetworkParam pkey, LoginVerifyRequest request, String plain) {
		GetVcodeResult result = (GetVcodeResult) pkey.result;
		if (result.bstatus.code != 0 || result.data == null) {
			return false;
		}
		SpwdUtils.init();
		RandomResult encrypted = SpwdUtils.encrypt(result.data.publicKey, plain);
		if (encrypted == null) {
			return false;
		}
		request.encryPwd = encrypted.getVcode();
		request.encryRandom = encrypted.getRandom();
		return true;
	}

	/** Checks the logged-in user's phone password, encrypted into request.encryPwd/encryRandom, for a pwdToken. */
	static void verifySpwd(PatchTaskCallback callback, LoginVerifyRequest request) {
		SpwdVerifySpwdParam param = new SpwdVerifySpwdParam();
		param.uuid = UCUtils.getInstance().getUuid();
		param.pwd = request.encryPwd;
		param.random = request.encryRandom;
		Request.startRequest(callback, param, UCServiceMap.UC_SPWD_VERIFY_SPWD, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
	}

	/** The request as a LoginVerifyRequest, the screens after the SMS code read that type: itself or a copy. */
	static LoginVerifyRequest asLoginRequest(BaseRequest request) {
		if (request instanceof LoginVerifyRequest) {
			return (LoginVerifyRequest) request;
		}
		LoginVerifyRequest copy = new LoginVerifyRequest();
		try {
			BeanCopyUtils.copyProperties(request, copy);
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
	static Bundle loginDone(UserResult result) {
		UCUtils.getInstance().saveCookie(result);
		Bundle extras = new Bundle();
		if (result.data != null && result.data.getUser() != null) {
			extras.putString("jsonData", result.data.getUser().paramData);
		}
		return extras;
	}
}
