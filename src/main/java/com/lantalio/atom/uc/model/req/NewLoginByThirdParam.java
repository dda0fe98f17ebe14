/*
 * Plain holder for third-party login fields, all starting as empty strings.
 */
package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * 第三方登录参数
 */
public class NewLoginByThirdParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String token = "";
	public String pwd = "";
	public String random = "";
	public String thirdKey = "";
	public String type = "";
	public String platform = "";

}
