/* Stand-in for the in-house framework's user record (not part of the module): the "uinfo" of a user answer. */
package com.lantalio.patch.model.response.uc;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String userid;
    public String username;
    public String uuid;
    public String phone;
    public String prenum;
    public String paramData;
    public int loginT;
    public String qcookie;
    public String vcookie;
    public String tcookie;
}
