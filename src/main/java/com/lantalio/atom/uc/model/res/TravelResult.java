/*
 * Response models for a contact list and its editing arguments. TravelData holds Traveller
 * entries, each with name parts, a gender code, birthday, email, a list of TravelCredential and a
 * Telephone; credentials and phones keep a display string apart from the real value. TravelerArg
 * bundles one Traveller with filter settings, title, tip text, business line and a landline flag.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

import java.util.List;

public class TravelResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	public static final String TAG = "TravelResult";

	// 数据体
	public TravelData data;

	public static class TravelData implements BaseData {
		private static final long serialVersionUID = -1982756515070315534L;

		// 联系人列表
		public List<Traveller> contactList;
		/**
		 * A separate field from TravelerArg.isNeedInterPhone; nothing in this file links the two.
		 */
		public boolean isFilterInterPhone;

	}

	public static class Traveller implements BaseData {
		private static final long serialVersionUID = 3725859255121636357L;

		public String rid;
		public String lastName;
		public String firstName;
		public String name;
		/**
		 * Codes other than 1 and 2 have no meaning defined here.
		 */
		public int gender;// 1为男 2为女
		public String birthday;
		public String email;

		// 联系人证件列表
		public List<TravelCredential> credentialses;

		public Telephone telObj;
	}

	public static class TravelCredential implements BaseData {
		private static final long serialVersionUID = -986174690904491052L;
		public String rid;
		public int credentialsType;
		public String contactId;
		public CredentNumber numberObj;
	}

	public static class CredentNumber implements BaseData {
		private static final long serialVersionUID = 8689262320434437997L;
		public String display;
		public String value;
	}

	public static class Telephone implements BaseData {
		private static final long serialVersionUID = 7887680551065024977L;
		// 电话展示信息
		public String display;
		// 电话实际值
		public String value;
		// 国际手机区号
		public String prenum;
	}

	public static class TravelerArg implements BaseData {
		private static final long serialVersionUID = 7976799049379389520L;

		// 联系人信息
		public Traveller traveler;

		// 过滤项配置信息
		public String filter;
		public String hiddenFilter;

		// 证件类型列表
		public String showCredentialses;

		// 标题栏字串:如果是新增联系人，则是新增联系人;如果是修改联系人，则是修改联系人;如果是确认联系人，则是确认联系人
		public String title;

		// 底部文案字段
		public String tipString;

		// 业务线 1: 飞机票；2:火车票；3:汽车票；4:国际机票；5:国际酒店；
		public String business;

		// 是否需要过滤固话
		public boolean isNeedInterPhone;

	}
}
