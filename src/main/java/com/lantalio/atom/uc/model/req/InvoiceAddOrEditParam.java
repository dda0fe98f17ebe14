package com.lantalio.atom.uc.model.req;

/**
 * Saves one invoice title: a new one, or the one rid names.
 */
public class InvoiceAddOrEditParam extends InvoiceListParam {
	private static final long serialVersionUID = 1L;
	public String rid;
	public String invoiceTitle;
	public String invoiceTitleType;
	public String identityCode;
}
