package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * Checks the logged-in user's 6-digit phone password (encrypted with the UC_SPWD_GET_PKEY key).
 */
public class SpwdVerifySpwdParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String uuid;
	public String pwd;
	public String random;
}
