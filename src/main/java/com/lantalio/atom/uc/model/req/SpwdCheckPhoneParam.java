package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * Asks what account and passwords a phone has (SpwdCheckPhoneResult.mobileType).
 */
public class SpwdCheckPhoneParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String mobile;
	public String prenum;
}
