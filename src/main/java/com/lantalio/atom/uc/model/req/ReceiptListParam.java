/*
 * Receipt list parameter, carrying only the account's uuid and uname.
 */
package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * Lists the user's receipts.
 */
public class ReceiptListParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String uuid;
	public String uname;
}
