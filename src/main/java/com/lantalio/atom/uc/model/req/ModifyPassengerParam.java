package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * 修改常用旅客请求参数; the fields of AddPassengerParam plus the passenger id and the edited cert id.
 */
public class ModifyPassengerParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String userName;
	public String uuid;
	public String rid;
	public String certId;
	public boolean isChild;
	public String ptype;
	public String pname;
	public String pinyin;
	public String pCardNo;
	public String pCardType;
	public String birthday;
	public String pgender;
}
