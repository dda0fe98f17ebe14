package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * Adds a frequent passenger. pCardType is one of NI/PP/TB/GA/HX/HY/TW/ID or empty; pgender "0"/"1"/"2".
 */
public class AddPassengerParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public boolean isChild;
	public String birthday;
	public String userName;
	public String uuid;
	public String ptype;
	public String pname;
	public String pCardNo;
	public String pCardType;
	public String pgender;
}
