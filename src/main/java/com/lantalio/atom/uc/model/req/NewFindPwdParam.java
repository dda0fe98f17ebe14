/*
 * Parameter holder for resetting a password by mobile number. Its constructor sets loginT, clears
 * paramJson to an empty string and, behind a switch, fills root; the other fields are left to the
 * caller.
 */
package com.lantalio.atom.uc.model.req;

import com.lantalio.atomenv.SwitchEnv;
import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.patch.model.param.BaseCommonParam;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.tools.CheckUtils;

import java.util.Map;

/**
 * 找回密码
 */
public class NewFindPwdParam extends BaseCommonParam{

	private static final long serialVersionUID = 1L;
	public String token;
	public String mobile;
	public String prenum;
	public String random;
	public String pwd;
	public int loginT;
	public int root;
	public String paramJson;
	

    public NewFindPwdParam() {
        // UCUtils' value is used only when positive: -2 gives 1, 2 gives 2.
        loginT = UCUtils.getInstance().getLoginT() <= 0 ? 1 : UCUtils.getInstance().getLoginT();
        this.paramJson = "";
        Map<?, ?> switchMap = SwitchEnv.getInstance().getSwitchMap();
        // root is an int here, so when the switch map is absent or the key does not hold "true" it
        // remains 0.
        if (null != switchMap && "true".equals(switchMap.get("forNokia"))) {
            root = CheckUtils.hasRootAccess(QApplication.getContext()) ? 1 : 0;
        }
    }
}
