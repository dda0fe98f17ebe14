package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * Lists frequent contacts (type 0) or delivery addresses (type 1).
 */
public class UCContactListParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String userName;
	public String uuid;
	public int type;
	public boolean isNeedInterPhone;
}
