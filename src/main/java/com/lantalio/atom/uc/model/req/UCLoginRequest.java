package com.lantalio.atom.uc.model.req;

import java.io.Serializable;

/**
 * Arguments of the "login" scheme action, filled from the URL's query parameters.
 */
public class UCLoginRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	public String phone;
	public int loginT = -1;
	public String loginTips;
	public String origin;
	public String usersource;
	public String paramJsonStr;
}
