package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;
import com.lantalio.patch.util.UCUtils;

/**
 * Activates a registered user with the SMS code; loginT and paramJson come back in the user answer.
 */
public class ActiveParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String phone;
	public String prenum;
	public String uuid;
	public String vcode;
	public int loginT;
	public String paramJson;

	public ActiveParam() {
		loginT = UCUtils.getInstance().getLoginT() <= 0 ? 1 : UCUtils.getInstance().getLoginT();
	}
}
