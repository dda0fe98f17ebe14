package com.lantalio.atom.uc.msgcenter.utils;

import com.lantalio.atom.uc.msgcenter.res.PushMsgBoxResult;
import com.lantalio.atom.uc.msgcenter.res.PushMsgDeleteResult;
import com.lantalio.atom.uc.msgcenter.res.ReadMsgResult;
import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.patch.task.IServiceMap;

/**
 * The message-box services: each key names the server's service and the class its answer is parsed into.
 */
public enum PushMsgService implements IServiceMap {

	/** A page of messages (PushMsgBoxParam) with the unread counts. */
	PUSH_MSG_BOX("uc_push_msg_box", PushMsgBoxResult.class),
	/** Deletes messages (PushMsgDeleteParam); answers the counts and the messages that refill the page. */
	PUSH_MSG_DELETE("uc_push_msg_delete", PushMsgDeleteResult.class),
	/** Marks one message read (PushMsgByIdParam); answers the counts. */
	PUSH_MSG_READ("uc_push_msg_read", ReadMsgResult.class),
	/** Marks a whole type read (PushMsgHasReadParam); answers the counts. */
	PUSH_MSG_ONE_KEY_READ("uc_push_msg_one_key_read", PushMsgBoxResult.class);

	private final String desc;
	private final Class<? extends BaseResult> clazz;

	PushMsgService(String desc, Class<? extends BaseResult> clazz) {
		this.desc = desc;
		this.clazz = clazz;
	}

	@Override
	public String getDesc() {
		return desc;
	}

	@Override
	public Class<? extends BaseResult> getClazz() {
		return clazz;
	}
}
