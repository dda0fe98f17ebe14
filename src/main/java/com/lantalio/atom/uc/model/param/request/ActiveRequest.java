package com.lantalio.atom.uc.model.param.request;

import com.lantalio.atom.uc.base.BaseRequest;

import java.io.Serializable;

/**
 * Account activation by SMS: the registered user (a UserResult; null closes the page) and the
 * code typed.
 */
public class ActiveRequest extends BaseRequest {
	public Serializable userResult;
	public String verifyCode;
}
