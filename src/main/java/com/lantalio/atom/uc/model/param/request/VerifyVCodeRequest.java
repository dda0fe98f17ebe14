package com.lantalio.atom.uc.model.param.request;

/**
 * A code to verify (vcode) with where it was asked from, and the session it belongs to.
 */
public class VerifyVCodeRequest extends GetVCodeRequest {
	public String token;
	public String uuid;
	public String vcode;
	/** 0 SMS login, 2 modify phone / set password / confirm, 12 SDK user without phone, other register. */
	public int vcodeFrom;
}
