package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * Asks for the company titles that begin with what the user typed.
 */
public class InvoiceSuggestParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String keyword;
}
