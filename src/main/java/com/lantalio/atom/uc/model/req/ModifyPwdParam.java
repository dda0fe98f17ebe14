/*
 * Password change parameter: the old and new password with the account's uuid and uname.
 */
package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * Changes the login password.
 */
public class ModifyPwdParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String newPwd;
	public String oldPwd;
	public String uuid;
	public String uname;
}
