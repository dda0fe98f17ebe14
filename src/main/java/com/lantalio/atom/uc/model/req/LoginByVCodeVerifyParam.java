/*
 * Parameter holder for a mobile-number and code login check whose constructor fills loginT and,
 * behind a switch, a root flag. Every other field is left to the caller, with the string fields up
 * to extInfo starting empty rather than null.
 */
package com.lantalio.atom.uc.model.req;

import com.lantalio.atomenv.SwitchEnv;
import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.patch.model.param.BaseCommonParam;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.tools.CheckUtils;

import java.util.Map;

public class LoginByVCodeVerifyParam extends BaseCommonParam {

    private static final long serialVersionUID = 1L;

    public String mobile = "";
    public String prenum = "";
    public String random = "";
    public String vcode = "";
    public String token = "";
    public int loginT;
    public String paramJson = "";
    public String deviceName;
    public String origin;
    public int root;
    public String usersource;
    public String extInfo;

    public LoginByVCodeVerifyParam() {
        // Falls back to 1 when UCUtils reports zero or less: 0 gives 1, 3 gives 3.
        loginT = UCUtils.getInstance().getLoginT() <= 0 ? 1 : UCUtils.getInstance().getLoginT();
        Map<?, ?> switchMap = SwitchEnv.getInstance().getSwitchMap();
        // root is computed only when the switch map exists and maps this key to the string "true";
        // otherwise it stays the int default 0, so 0 also covers a skipped check.
        if (null != switchMap && "true".equals(switchMap.get("forNokia"))) {
            root = CheckUtils.hasRootAccess(QApplication.getContext()) ? 1 : 0;
        }
    }
}
