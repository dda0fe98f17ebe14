/*
 * Parameter holder for registration. Its constructor sets loginT, optionally a root flag, and a
 * UserSecurityParam from makeRegisterValues, which fills only biosId, unlike the login params that
 * call makeLoginValues.
 */
package com.lantalio.atom.uc.model.req;

import com.lantalio.atomenv.SwitchEnv;
import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.patch.model.param.BaseCommonParam;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.tools.CheckUtils;

import java.util.Map;

/**
 * 注册参数
 */
public class NewRegisterParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String phone = "";
	public String prenum = "";
	public String token = "";
	public String pwd = "";
	public String type = "";
	public String deviceName;
	public String extInfo;
	public String random = "";
	public String origin;
	public UserSecurityParam userSecurity;
	public int loginT;
	public Integer root;
	public String paramJson = "";
	public String usersource;

	public NewRegisterParam() {
		// Non-positive values from UCUtils become 1; positive ones are kept.
		loginT = UCUtils.getInstance().getLoginT() <= 0 ? 1 : UCUtils.getInstance().getLoginT();
		this.paramJson = "";
		Map<?, ?> switchMap = SwitchEnv.getInstance().getSwitchMap();
		// root is an Integer, so it remains null unless the switch map maps this key to "true".
		if (null != switchMap && "true".equals(switchMap.get("forNokia"))) {
			root = CheckUtils.hasRootAccess(QApplication.getContext()) ? 1 : 0;
		}
		// makeRegisterValues has no try block, so an exception from its storage read is not caught
		// there and reaches this constructor.
		userSecurity = UserSecurityParam.makeRegisterValues();
	}

}
