/*
 * Receipt confirmation parameter: the order number and line, with the account's uuid and uname.
 */
package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * Confirms a receipt.
 */
public class ReceiptCheckParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String uuid;
	public String uname;
	public String orderNo;
	public int line;
}
