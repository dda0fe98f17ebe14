package com.lantalio.atom.uc.msgcenter.param;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * Marks every message of a type as read.
 */
public class PushMsgHasReadParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public int msgType;
}
