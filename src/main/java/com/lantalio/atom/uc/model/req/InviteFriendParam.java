package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * Lists the friends the user can invite, or (mobiles set, comma-separated) invites them.
 */
public class InviteFriendParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String userName;
	public String uuid;
	public String mobiles;
}
