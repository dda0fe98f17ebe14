package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * Loads the help guide of a type ("tutorials").
 */
public class UserGuiderParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String type;
}
