/*
 * TabCornerHost builds this frame from the tab's position and its TabData. It holds a padded,
 * centred title and a small oval dot pinned to the top end corner. Selection changes the selected
 * state and the title's colour and weight, while the host shows or hides the dot.
 */
package com.lantalio.atom.uc.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One tab of a TabCornerHost: its title, bold and blue when selected, and a red dot in the corner.
 */
public class TabCornerItemView extends FrameLayout {

	private final int index;
	private final int tabId;
	private final TextView titleView;
	private final View redDot;

	public TabCornerItemView(Context context, TabData data, int index) {
		super(context);
		this.index = index;
		this.tabId = data.viewId;
		// This is 10 dp in pixels, used as the title padding and, halved plus 2, as the dot size;
		// at density 3 that gives a pad of 30 px and a dot of 17 px.
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		titleView = new TextView(context);
		titleView.setText(data.title);
		titleView.setTextSize(15);
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(pad, pad, pad, pad);
		addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(Color.RED);
		redDot = new View(context);
		redDot.setBackground(dot);
		redDot.setVisibility(GONE);
		addView(redDot, new LayoutParams(pad / 2 + 2, pad / 2 + 2, Gravity.TOP | Gravity.END));
		// The tab starts with the grey, normal-weight title; TabCornerHost.addTab then selects it
		// if it is at the current index.
		setTabSelected(false);
	}

	public int getIndex() {
		return index;
	}

	public int getTabId() {
		return tabId;
	}

	public void setTabSelected(boolean selected) {
		setSelected(selected);
		titleView.setTextColor(selected ? 0xFF1BA9BA : Color.DKGRAY);
		titleView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
	}

	void setRedShown(boolean shown) {
		redDot.setVisibility(shown ? VISIBLE : GONE);
	}
}
