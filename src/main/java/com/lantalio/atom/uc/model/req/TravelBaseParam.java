package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

import java.io.Serializable;

/**
 * Account and list filters shared by the traveller add/edit and delete params.
 */
public class TravelBaseParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String userName;
	public String uuid;
	public boolean isNeedInterPhone;
	public String filter;
	public String business;
	/** Comma-separated credential types the list shows; all of them unless the caller narrows it. */
	public String credentialsTypes = "1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16";

	/** One credential of a traveller (1 ID card, 2 passport, ...). */
	public static class Crendential implements Serializable {
		private static final long serialVersionUID = 1L;
		public String rid;
		public int credentialsType;
		public String credentialsNo;
		public String contactId;
	}
}
