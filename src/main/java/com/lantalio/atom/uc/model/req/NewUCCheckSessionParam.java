package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * Password-free login check by user id with the device's encrypted key.
 */
public class NewUCCheckSessionParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String userId;
	public String deviceName;
	public String token;
	public String random;
	public String vcode;
}
