/*
 * Parameter holder for login by name and password. Its constructor clears prenum, uname, pwd and
 * paramJson to empty strings, sets loginT, fills root behind a switch and attaches login security
 * values.
 */
package com.lantalio.atom.uc.model.req;

import com.lantalio.atom.uc.common.utils.VersionUtils;
import com.lantalio.atomenv.SwitchEnv;
import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.patch.model.param.BaseCommonParam;

import java.util.Map;

/**
 * 登录参数
 */
public class UCLoginParam extends BaseCommonParam 
{
	private static final long serialVersionUID = 1L;
	public String prenum;
	public String uname;
	public String pwd;
	public int loginT;
	public String deviceName;
	public String extInfo;
	public Integer root;
	public String paramJson;
	public String usersource;
	public String origin;
	
	public UserSecurityParam userSecurity;
	
	public UCLoginParam()
	{
		prenum = "";
		uname = "";
		pwd = "";
		// Fixed at 1 here, without consulting UCUtils as the other login params do.
		this.loginT = 1;
		this.paramJson = "";
		Map<?, ?> switchMap = SwitchEnv.getInstance().getSwitchMap();
		// Without the switch map or a "true" value under this key, root stays null.
		if (null != switchMap && "true".equals(switchMap.get("forNokia"))) {
			root = VersionUtils.isRooted(QApplication.getContext()) ? 1 : 0;
		}
		userSecurity = UserSecurityParam.makeLoginValues();
	}
}
