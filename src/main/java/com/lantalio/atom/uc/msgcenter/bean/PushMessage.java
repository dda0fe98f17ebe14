package com.lantalio.atom.uc.msgcenter.bean;

import java.io.Serializable;

/**
 * One message of the message box. readtype is 1 unread, 2 read. Two messages are equal when
 * their msgid is.
 */
public class PushMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	public String msgid;
	public String title;
	public String time;
	public String content;
	public String url;
	public int readtype;

	@Override
	public boolean equals(Object o) {
		return o instanceof PushMessage && msgid != null && msgid.equals(((PushMessage) o).msgid);
	}

	@Override
	public int hashCode() {
		return msgid == null ? 0 : msgid.hashCode();
	}
}
