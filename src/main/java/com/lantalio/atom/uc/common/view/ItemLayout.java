/*
 * The row is horizontal and at least 48 dp tall. Its leading TextView has width 0 and weight 1, so
 * it takes the free space and pushes the children the layout adds afterwards to the end of the
 * row.
 */
package com.lantalio.atom.uc.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A clickable row: a text (android:text in the layout) followed by the children the layout gives
 * it.
 */
public class ItemLayout extends LinearLayout {

	private final TextView textView;

	public ItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// This converts 48 dp to pixels using the screen density, for example 96 px at density 2.
		setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
		setClickable(true);
		textView = new TextView(context);
		textView.setTextSize(16);
		textView.setTextColor(Color.BLACK);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
		textView.setText(a.getText(0));
		a.recycle();
		addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void setText(CharSequence text) {
		textView.setText(text);
	}

	public CharSequence getText() {
		return textView.getText();
	}
}
