package com.lantalio.atom.uc.msgcenter.param;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * A page of the messages of a type, from index start.
 */
public class PushMsgBoxParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public int msgType;
	public int start;
}
