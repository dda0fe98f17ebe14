package com.lantalio.atom.uc.model.param.request;

/**
 * User and where-from flags of the login and password flows.
 */
public class GetPKeyRequest extends VerifyVCodeRequest {
	public String uname;
	/** 0-12; -1 after a cancel. */
	public int setPasswordFrom;
	/** 0 login, 2 verify password, 3 modify phone, 4 login with links. */
	public int inputFrom;
	public int confirmFrom;
	public int checkPasswordFrom;
	public boolean hideLoginQuestion;
	public boolean hideRegister;
	public boolean onlyForLoginUser;
	public boolean showFirstLoginTip;
	public boolean showLinks;
	public boolean showSpwdAsPlugin;
	public boolean hideNotSetPassword;

	public boolean isHideNotSetPassword() {
		return hideNotSetPassword;
	}
}
