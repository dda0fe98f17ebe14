/*
 * Parameter holder for a mobile-number login. Its constructor sets loginT, optionally a root flag,
 * and a UserSecurityParam built by makeLoginValues, so device, location and cell data are read
 * each time an instance is created.
 */
package com.lantalio.atom.uc.model.req;

import com.lantalio.atomenv.SwitchEnv;
import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.patch.model.param.BaseCommonParam;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.tools.CheckUtils;

import java.util.Map;

/**
 * 短信登录请求参数
 */
public class NewLoginByMobileParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
    public String mobile = "";
    public String prenum = "";
    public String token = "";
    public String pwd = "";
    public String deviceName;
    public String extInfo;
    public String random = "";
    public String origin;
    public int loginT;
    /**
     * Declared as Integer, so it stays null, not 0, when the switch check below is skipped.
     */
    public Integer root;
    public String paramJson = "";

    public UserSecurityParam userSecurity;
    public String usersource;

    public NewLoginByMobileParam() {
        loginT = UCUtils.getInstance().getLoginT() <= 0 ? 1 : UCUtils.getInstance().getLoginT();
        this.paramJson = "";
        Map<?, ?> switchMap = SwitchEnv.getInstance().getSwitchMap();
        // Only when the switch map maps this key to "true" does root become 1 or 0.
        if (null != switchMap && "true".equals(switchMap.get("forNokia"))) {
            root = CheckUtils.hasRootAccess(QApplication.getContext()) ? 1 : 0;
        }
        // makeLoginValues catches its own failures, so this step returns an object even if device
        // reads fail part way.
        userSecurity = UserSecurityParam.makeLoginValues();
    }
}
