/*
 * Parameter holder for an SDK authorization call. Its constructor only sets loginT and clears
 * paramJson; every other field stays null until the caller assigns it.
 */
package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;
import com.lantalio.patch.util.UCUtils;

public class SdkAuthorizeParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

	public String code;
	public String platform;
	public String origin;
	public String noEncode;
	/**
	 * 接入方的标识
	 */
	public String usersource;
	public int loginT;
	public String deviceName;
	public String paramJson;
	public String app;
	public String ext;
	public String token;

	public SdkAuthorizeParam() {

		// Same fallback as the other params: a reported 0 becomes 1, a reported 5 stays 5.
		this.loginT = UCUtils.getInstance().getLoginT() <= 0 ? 1 : UCUtils.getInstance().getLoginT();
		this.paramJson = "";
	}
}
