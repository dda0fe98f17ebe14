package com.lantalio.atom.uc.base;

import java.io.Serializable;

/**
 * What a screen works on, kept across restarts under "uc_key_request" and handed on to the next screen.
 */
public class BaseRequest implements Serializable {
	private static final long serialVersionUID = 1L;
}
