/*
 * Traveller list request holding the filter, business, showCredentialses and isNeedInterPhone
 * values.
 */
package com.lantalio.atom.uc.model.param.request;

import com.lantalio.atom.uc.base.BaseRequest;

/**
 * Filters of the traveller list.
 */
public class UCTravelListRequest extends BaseRequest {
	public boolean isNeedInterPhone;
	public String filter;
	public String business;
	public String showCredentialses;
}
