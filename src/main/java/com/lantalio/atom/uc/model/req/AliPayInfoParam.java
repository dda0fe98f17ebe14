package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * Asks the server for the Alipay auth content of a platform.
 */
public class AliPayInfoParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String platform;
}
