package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * Lists the devices logged in to the account.
 */
public class DeviceManageParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String userName;
	public String uuid;
	public String adminId;
	public String deviceName;
}
