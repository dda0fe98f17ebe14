package com.lantalio.atom.uc.msgcenter.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Reads the chat messages the IM client keeps on the device (table qim_message: sid, message,
 * send_time, unread 1/0), for the session list's last line and unread count.
 */
public final class QImDBManager {

	private QImDBManager() {
	}

	private static final class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			super(context, "uc_qim.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS qim_message (sid INTEGER, message TEXT, send_time INTEGER, unread INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private static SQLiteDatabase db(Context context) {
		return new Helper(context).getReadableDatabase();
	}

	/** The newest message of the session, or null when it has none. */
	public static QImMessage getLatestMessageBySid(Context context, long sid) {
		SQLiteDatabase db = db(context);
		Cursor c = db.rawQuery("SELECT message, send_time FROM qim_message WHERE sid = ? ORDER BY send_time DESC LIMIT 1",
				new String[]{String.valueOf(sid)});
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			QImMessage m = new QImMessage();
			m.message = c.getString(0);
			m.send_time = c.getLong(1);
			return m;
		} finally {
			c.close();
			db.close();
		}
	}

	/** How many messages of the session are unread. */
	public static int getUnreadMessageCount(Context context, long sid) {
		SQLiteDatabase db = db(context);
		Cursor c = db.rawQuery("SELECT COUNT(*) FROM qim_message WHERE sid = ? AND unread = 1",
				new String[]{String.valueOf(sid)});
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
			db.close();
		}
	}
}
