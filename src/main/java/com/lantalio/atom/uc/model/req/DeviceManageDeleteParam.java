package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * Logs one device out; the device fields are copied from MultiDeviceListResult.Device.
 */
public class DeviceManageDeleteParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String userName;
	public String uuid;
	public String sessionId;
	public String deviceId;
	public String userId;
	public int productId;
	public String deviceName;
}
