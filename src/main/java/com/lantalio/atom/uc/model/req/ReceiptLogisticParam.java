/*
 * Delivery steps parameter of a receipt: orderNo, line, domain, expressName, waybillNo, sjrAddress
 * and phoneNo, plus the account's uuid.
 */
package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * Loads the delivery steps of a receipt.
 */
public class ReceiptLogisticParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String uuid;
	public String orderNo;
	public String expressName;
	public String waybillNo;
	public String domain;
	public String sjrAddress;
	public String phoneNo;
	public int line;
}
