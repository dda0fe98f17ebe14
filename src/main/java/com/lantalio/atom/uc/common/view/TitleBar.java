package com.lantalio.atom.uc.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A title bar: a back button at the left (it calls the activity's onBackPressed) and a custom title view
 * centred between the side spaces.
 */
public class TitleBar extends FrameLayout {

	final FrameLayout titleContainer;
	View customTitleView;
	/** Width kept free on each side of a custom title, in pixels. */
	final int sideSpace;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		sideSpace = (int) (56 * density);
		setMinimumHeight((int) (48 * density));
		titleContainer = new FrameLayout(context);
		addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		TextView backView = new TextView(context);
		backView.setText("<");
		backView.setTextSize(20);
		backView.setGravity(Gravity.CENTER);
		backView.setOnClickListener(new TitleBarBackListener(this));
		addView(backView, new LayoutParams(sideSpace, LayoutParams.MATCH_PARENT, Gravity.START));
	}

	/** Shows view as the title, centred once the bar has its width (null removes it). */
	public void setCustomTitleView(View view) {
		customTitleView = view;
		post(new TitleBarCenterRunnable(this));
	}
}
