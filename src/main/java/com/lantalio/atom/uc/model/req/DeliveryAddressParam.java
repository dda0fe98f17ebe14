package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * Regions below the given code ("1" for the provinces).
 */
public class DeliveryAddressParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String code;
	public boolean isInterF;
}
