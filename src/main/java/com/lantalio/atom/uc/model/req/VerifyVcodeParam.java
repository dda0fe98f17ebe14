/*
 * SMS code check parameter: vcode with the phone and prenum it went to, plus random, type, uuid,
 * token, usersource and origin.
 */
package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * Verifies an SMS code of the password-free flows.
 */
public class VerifyVcodeParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String phone;
	public String prenum;
	public String vcode;
	public String random;
	public String type;
	public String uuid;
	public String token;
	public String usersource;
	public String origin;
}
