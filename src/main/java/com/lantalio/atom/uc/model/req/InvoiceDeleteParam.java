/*
 * Invoice title deletion parameter: the account's userName and uuid plus the rid naming the title.
 */
package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * Deletes one invoice title.
 */
public class InvoiceDeleteParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String userName;
	public String uuid;
	public String rid;
}
