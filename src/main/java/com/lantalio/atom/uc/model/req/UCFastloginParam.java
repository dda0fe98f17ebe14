/*
 * Parameter holder for quick login by code. Its constructor fills root behind a switch and
 * userSecurity from makeLoginValues, using VersionUtils.isRooted rather than CheckUtils for the
 * root check.
 */
package com.lantalio.atom.uc.model.req;

import com.lantalio.atom.uc.common.utils.VersionUtils;
import com.lantalio.atomenv.SwitchEnv;
import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.patch.model.param.BaseCommonParam;

import java.util.Map;

/**
 * 快速登录
 */
public class UCFastloginParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;
	public static final String TAG = UCFastloginParam.class.getSimpleName();

	public String code = "";
	/**
	 * Not set in the constructor, so it stays 0 until a caller assigns it.
	 */
	public int loginT;
	public Integer root;
	public String paramJson = "";
	public UserSecurityParam userSecurity;

    public UCFastloginParam() {
        Map<?, ?> switchMap = SwitchEnv.getInstance().getSwitchMap();
        if (null != switchMap && "true".equals(switchMap.get("forNokia"))) {
            // root is an Integer and stays null unless the switch map maps this key to "true".
            root = VersionUtils.isRooted(QApplication.getContext()) ? 1 : 0;
        }
        // Device, location and cell data are read when this object is built, not when it is sent.
        userSecurity = UserSecurityParam.makeLoginValues();
    }

}
