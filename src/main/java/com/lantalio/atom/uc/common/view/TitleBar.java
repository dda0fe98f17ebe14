package com.lantalio.atom.uc.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title bar: a back button at the left (it calls the activity's onBackPressed), the title or a
 * custom title view centred between the side spaces, and item views at the right.
 */
public class TitleBar extends FrameLayout {

	final FrameLayout titleContainer;
	View customTitleView;
	/** Width kept free on each side of a custom title, in pixels. */
	final int sideSpace;
	private final TextView titleView;
	private final TextView backView;
	private final LinearLayout itemsView;

	public TitleBar(Context context) {
		this(context, null);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		sideSpace = (int) (56 * density);
		setMinimumHeight((int) (48 * density));
		titleContainer = new FrameLayout(context);
		titleView = new TextView(context);
		titleView.setTextSize(18);
		titleView.setTextColor(Color.BLACK);
		titleView.setSingleLine(true);
		titleContainer.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		backView = new TextView(context);
		backView.setText("<");
		backView.setTextSize(20);
		backView.setGravity(Gravity.CENTER);
		backView.setOnClickListener(new TitleBarBackListener(this));
		addView(backView, new LayoutParams(sideSpace, LayoutParams.MATCH_PARENT, Gravity.START));
		itemsView = new LinearLayout(context);
		itemsView.setGravity(Gravity.CENTER_VERTICAL);
		addView(itemsView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void setBackVisible(boolean visible) {
		backView.setVisibility(visible ? VISIBLE : GONE);
	}

	/** Replaces the views at the right. */
	public void setItems(View... items) {
		itemsView.removeAllViews();
		for (View item : items) {
			itemsView.addView(item);
		}
	}

	/** Shows view in place of the title text, centred once the bar has its width (null removes it). */
	public void setCustomTitleView(View view) {
		customTitleView = view;
		titleView.setVisibility(view == null ? VISIBLE : GONE);
		post(new TitleBarCenterRunnable(this));
	}
}
