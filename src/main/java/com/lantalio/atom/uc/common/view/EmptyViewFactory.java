/*
 * Makes three new views on each call and sets no text on them; the caller places the root and
 * fills the two text views through the holder, since the factory keeps no reference to them.
 */
package com.lantalio.atom.uc.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the empty view of a message list: a title and a detail line, centred.
 */
public final class EmptyViewFactory {

	private EmptyViewFactory() {
	}

	public static EmptyViewHolder<TextView, TextView> createEmptyView(Context context) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		TextView title = new TextView(context);
		title.setTextSize(16);
		title.setTextColor(Color.DKGRAY);
		title.setGravity(Gravity.CENTER);
		TextView detail = new TextView(context);
		detail.setTextSize(13);
		detail.setTextColor(Color.GRAY);
		detail.setGravity(Gravity.CENTER);
		root.addView(title);
		root.addView(detail);
		// In the holder, first is the title and second is the detail line, matching the order they
		// were added to root.
		return new EmptyViewHolder<TextView, TextView>(root, title, detail);
	}
}
