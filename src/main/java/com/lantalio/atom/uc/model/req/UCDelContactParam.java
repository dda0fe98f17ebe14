/*
 * Deletes the contact that cid names, for the account in userName and uuid; isNeedInterPhone is
 * sent alongside.
 */
package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * Deletes one contact.
 */
public class UCDelContactParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String cid;
	public String userName;
	public String uuid;
	public boolean isNeedInterPhone;
}
