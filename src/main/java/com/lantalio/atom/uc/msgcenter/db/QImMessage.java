package com.lantalio.atom.uc.msgcenter.db;

/**
 * One chat message kept on the device: its text and send time (ms).
 */
public class QImMessage {
	public String message;
	public long send_time;
}
