/*
 * Frequent passenger list parameter, holding only the account's userName and uuid.
 */
package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * 常用旅客列表请求参数
 */
public class UCPassengerListParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String userName;
	public String uuid;
}
