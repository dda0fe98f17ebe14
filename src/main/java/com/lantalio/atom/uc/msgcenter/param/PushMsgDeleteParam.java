package com.lantalio.atom.uc.msgcenter.param;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * Deletes messages (ids, comma-separated); count is how many the list shows, so the answer can refill it.
 */
public class PushMsgDeleteParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String ids;
	public int msgType;
	public int count;
}
