package com.lantalio.atom.uc.msgcenter.param;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * Marks one message (id is its msgid) as read.
 */
public class PushMsgByIdParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String id;
	public int msgType;
}
