/*
 * Stacks the name, the summary and the divider vertically with 12 dp padding at the sides. The
 * views are public so an adapter can fill them. The name has no bottom padding and the summary no
 * top padding, so the two read as one block.
 */
package com.lantalio.atom.uc.common.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A passenger row: name, a multi-line summary and a divider below.
 */
public class UCPassengerListItem extends LinearLayout {

	public final TextView nameView;
	public final TextView infoView;
	public final DividingLineView divider;

	public UCPassengerListItem(Context context) {
		super(context);
		setOrientation(VERTICAL);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		nameView = new TextView(context);
		nameView.setTextSize(16);
		nameView.setTextColor(Color.BLACK);
		nameView.setPadding(pad, pad, pad, 0);
		infoView = new TextView(context);
		infoView.setTextSize(13);
		infoView.setTextColor(Color.GRAY);
		infoView.setPadding(pad, 0, pad, pad);
		divider = new DividingLineView(context);
		addView(nameView);
		addView(infoView);
		// A height of exactly 1 pixel gives the divider an EXACTLY measure spec, so
		// DividingLineView keeps that size.
		addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
	}
}
