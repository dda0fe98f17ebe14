package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * Asks for an SMS code. type tells the purpose: "1" register, "2" login, "3" modify phone (old or new
 * one), "4" bind a phone, "5" find password, "6" set password, "12" a third-party user without phone
 * (sent by userId). picVerifyCode and picVerifyCookie answer a captcha the server asked for.
 */
public class GetVCodeParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String phone;
	public String prenum;
	public String type;
	public String uuid;
	public String userId;
	public String picVerifyCode;
	public String picVerifyCookie;
}
