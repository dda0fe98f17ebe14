package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * 常用地址列表/新增/修改/删除请求参数: the list needs the account only, delete the rid, add and
 * update the address fields (update also the rid).
 */
public class CommonAddressParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String userName;
	public String uuid;
	public boolean isNeedInterPhone;
	public String rid;
	public String name;
	public String prenum;
	public String mobile;
	public String province;
	public String provinceName;
	public String city;
	public String cityName;
	public String district;
	public String districtName;
	public String detail;
	public String zipcode;
}
