/*
 * Receipt detail parameter: the order's number, line, token, from, otaType and domain, with the
 * account's uname and uuid.
 */
package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * Loads a receipt's detail.
 */
public class ReceiptDetailParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String orderNo;
	public int line;
	public String token;
	public int from;
	public String uname;
	public String uuid;
	public String otaType;
	public String domain;
}
