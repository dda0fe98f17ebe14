/*
 * Feeds a list of session infos to a list view, one row per entry in list order. getView builds a
 * vertical row of two TextViews only when no row is handed back for reuse, and then always refills
 * both lines from the session at that position. The first line is bold and the second is
 * single-line grey. The list is kept as passed in, so changes to it appear once the view is told
 * the data changed.
 */
package com.lantalio.atom.uc.msgcenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.atom.uc.msgcenter.res.QImSessionListResult$QImSessionInfo;

import java.util.List;

/**
 * The chat sessions: name (or id) with the unread count, the last message and its time.
 */
public class QImChatSessionAdapter extends BaseAdapter {

	private final Context context;
	private final List<QImSessionListResult$QImSessionInfo> sessions;

	public QImChatSessionAdapter(Context context, List<QImSessionListResult$QImSessionInfo> sessions) {
		this.context = context;
		this.sessions = sessions;
	}

	@Override
	public int getCount() {
		return sessions.size();
	}

	@Override
	public Object getItem(int position) {
		return sessions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the session ids, so the list view identifies rows by session rather than by
		// position.
		return sessions.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row must be one built below, with the name view at child 0 and the content view
		// at child 1, because the lookups further down depend on the addView order.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			// 12dp padding turned into pixels, for example 24 px at density 2.0.
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			row.setPadding(pad, pad, pad, pad);
			TextView name = new TextView(context);
			name.setTextSize(16);
			name.setTextColor(Color.BLACK);
			name.setTypeface(null, Typeface.BOLD);
			TextView content = new TextView(context);
			content.setSingleLine(true);
			content.setTextColor(Color.GRAY);
			row.addView(name);
			row.addView(content);
		}
		QImSessionListResult$QImSessionInfo session = sessions.get(position);
		// A null or empty name falls back to the id, so session 1005 with nr 3 shows "1005 (3)",
		// and with nr 0 shows "1005" alone.
		String name = TextUtils.isEmpty(session.name) ? String.valueOf(session.id) : session.name;
		((TextView) row.getChildAt(0)).setText(session.nr > 0 ? name + " (" + session.nr + ")" : name);
		// A time of 0 or less means there is none and adds no prefix. Otherwise the time in ms is
		// written as month-day hour:minute followed by two spaces, and a null content adds nothing
		// after it.
		String time = session.time > 0 ? DateFormat.format("MM-dd HH:mm", session.time) + "  " : "";
		((TextView) row.getChildAt(1)).setText(time + (session.content == null ? "" : session.content));
		return row;
	}
}
