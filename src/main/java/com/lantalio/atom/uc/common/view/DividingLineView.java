package com.lantalio.atom.uc.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin grey divider; it is one pixel high unless the layout sets another height.
 */
public class DividingLineView extends View {

	public DividingLineView(Context context) {
		this(context, null);
	}

	public DividingLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (getBackground() == null) {
			setBackgroundColor(0xFFDDDDDD);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : 1;
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), h);
	}
}
