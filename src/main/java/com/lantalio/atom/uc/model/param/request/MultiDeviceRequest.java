/*
 * Bundles the inputs for a device-management flow: the device chosen for deletion, the parameter
 * object for listing devices and the parameter object for deleting one. Fields are public with
 * plain accessors.
 */
package com.lantalio.atom.uc.model.param.request;

import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.model.req.DeviceManageDeleteParam;
import com.lantalio.atom.uc.model.req.DeviceManageParam;
import com.lantalio.atom.uc.model.res.MultiDeviceListResult;

public class MultiDeviceRequest extends BaseRequest {
	public MultiDeviceListResult.Device deviceToDelete;
	public DeviceManageParam requestDevicesParam;
	/**
	 * The accessors for this field are named getDeleteParam and setDeleteParam rather than after
	 * the field. Both still read and write deleteDeviceParam directly.
	 */
	public DeviceManageDeleteParam deleteDeviceParam;

	public MultiDeviceListResult.Device getDeviceToDelete() {
		return deviceToDelete;
	}

	public void setDeviceToDelete(MultiDeviceListResult.Device deviceToDelete) {
		this.deviceToDelete = deviceToDelete;
	}

	public DeviceManageParam getRequestDevicesParam() {
		return requestDevicesParam;
	}

	public void setRequestDevicesParam(DeviceManageParam requestDevicesParam) {
		this.requestDevicesParam = requestDevicesParam;
	}

	public DeviceManageDeleteParam getDeleteParam() {
		return deleteDeviceParam;
	}

	public void setDeleteParam(DeviceManageDeleteParam deviceParam) {
		this.deleteDeviceParam = deviceParam;
	}
}
