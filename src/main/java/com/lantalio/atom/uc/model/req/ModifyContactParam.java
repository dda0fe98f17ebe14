/*
 * Fields for changing one contact: its id, name, phone with prefix, email and a list of addresses
 * that reuses UCAddContactParam.Address. It has no logic, so unset fields stay null or false.
 */
package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

import java.util.List;

public class ModifyContactParam extends BaseCommonParam {
	
	private static final long serialVersionUID = 1L;
	public String uuid;
	public String cid;
	public String cname;
	public String cphone;
	public String cemail;
	// cid 联系人id
	// cname 联系人姓名
	// cemail 联系人邮箱
	// cphone 联系人电话
	public String prenum;
	public boolean isNeedInterPhone;

	public String userName;

	/**
	 * 联系人地址
	 */
	public List<UCAddContactParam.Address> addresses;
}
