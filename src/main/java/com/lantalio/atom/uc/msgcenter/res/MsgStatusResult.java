package com.lantalio.atom.uc.msgcenter.res;

import java.io.Serializable;

/**
 * Unread counts of the message tabs: service, recommended (choice) and community.
 */
public class MsgStatusResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public int serviceUnread;
	public int choiceCount;
	public int communityCount;
}
