/*
 * Deletes the frequent passenger that rid names, for the account given by userName and uuid.
 */
package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * Deletes one frequent passenger.
 */
public class UCDelPassengerParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String rid;
	public String userName;
	public String uuid;
}
