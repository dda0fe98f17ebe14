package com.lantalio.atom.uc.model.req;

import com.lantalio.atom.uc.login.LoginArgs;

/**
 * Arguments of the "login" scheme action: the login page's LoginArgs, filled from the URL's param.
 */
public class UCLoginRequest extends LoginArgs {
	private static final long serialVersionUID = 1L;
}
