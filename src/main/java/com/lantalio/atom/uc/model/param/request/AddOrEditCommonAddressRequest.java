/*
 * Carries the state handed to the add-or-edit screen for a common address: the loaded address
 * list, the address passed in, a second address slot, the selected country prefix and a
 * RecordAddrInfo value from the add-or-edit fragment. Every member is a public field with a plain
 * getter and setter that stores or returns the reference as given, with no checks or copying.
 * Writing a field directly and calling its setter therefore have the same effect.
 */
package com.lantalio.atom.uc.model.param.request;

import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.frg.AddOrEditCommonAddressFragment$RecordAddrInfo;
import com.lantalio.atom.uc.model.req.CountryPreNum;
import com.lantalio.atom.uc.model.res.CommonAddressListResult;

public class AddOrEditCommonAddressRequest extends BaseRequest {
	public CommonAddressListResult listResult;
	/**
	 * address and newAddress are separate slots that the class never links or compares. A caller
	 * that sets only address and then reads newAddress gets null.
	 */
	public CommonAddressListResult.Address address;
	public CommonAddressListResult.Address newAddress;
	/**
	 * The international-phone and cross-module flags start false, and zipcodeRequired starts false
	 * as a primitive default. Each stays that way until a caller sets it.
	 */
	public boolean isNeedInterPhone = false;
	public boolean isFromOtherModule = false;
	public CountryPreNum country;
	public boolean zipcodeRequired;
	public AddOrEditCommonAddressFragment$RecordAddrInfo recordAddrInfo;
	/**
	 * This is the only flag here that starts true. A caller that wants pre-choose off must call
	 * setIsEnablePreChoose(false) or clear the field.
	 */
	public boolean isEnablePreChoose = true;


	public CommonAddressListResult getListResult() {
		return listResult;
	}

	public void setListResult(CommonAddressListResult listResult) {
		this.listResult = listResult;
	}

	public CommonAddressListResult.Address getAddress() {
		return address;
	}

	public void setAddress(CommonAddressListResult.Address address) {
		this.address = address;
	}

	public CommonAddressListResult.Address getNewAddress() {
		return newAddress;
	}

	public void setNewAddress(CommonAddressListResult.Address newAddress) {
		this.newAddress = newAddress;
	}

	public boolean isNeedInterPhone() {
		return isNeedInterPhone;
	}

	public void setIsNeedInterPhone(boolean isNeedInterPhone) {
		this.isNeedInterPhone = isNeedInterPhone;
	}

	public boolean isFromOtherModule() {
		return isFromOtherModule;
	}

	public void setIsFromOtherModule(boolean isFromOtherModule) {
		this.isFromOtherModule = isFromOtherModule;
	}

	public CountryPreNum getCountry() {
		return country;
	}

	public void setCountry(CountryPreNum country) {
		this.country = country;
	}

	public boolean isZipcodeRequired() {
		return zipcodeRequired;
	}

	public void setZipcodeRequired(boolean zipcodeRequired) {
		this.zipcodeRequired = zipcodeRequired;
	}

	public AddOrEditCommonAddressFragment$RecordAddrInfo getRecordAddrInfo() {
		return recordAddrInfo;
	}

	public void setRecordAddrInfo(AddOrEditCommonAddressFragment$RecordAddrInfo recordAddrInfo) {
		this.recordAddrInfo = recordAddrInfo;
	}

	public boolean isEnablePreChoose() {
		return isEnablePreChoose;
	}

	public void setIsEnablePreChoose(boolean isEnablePreChoose) {
		this.isEnablePreChoose = isEnablePreChoose;
	}
}
