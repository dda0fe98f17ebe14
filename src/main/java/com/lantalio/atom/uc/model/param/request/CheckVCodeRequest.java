package com.lantalio.atom.uc.model.param.request;

import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.model.req.CountryPreNum;

import java.io.Serializable;

/**
 * Phone, country and the user result shared by the code flows, plus the pkey and token
 * CheckVCodeCell sends for a password-free check.
 */
public class CheckVCodeRequest extends BaseRequest {
	public String userId;
	public String checkVcodeToken;
	public String checkVcodePKey;
	public CountryPreNum country;
	public String phone;
	public String prenum;
	public String checkType;
	public int modifyPhoneFrom;
	/** Holds a UserResult. */
	public Serializable userResult;
}
