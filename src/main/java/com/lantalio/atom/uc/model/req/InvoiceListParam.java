/*
 * Account fields of the invoice title list; InvoiceAddOrEditParam extends it, so add and edit send
 * them too.
 */
package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * Lists the user's invoice titles.
 */
public class InvoiceListParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String userName;
	public String uuid;
}
