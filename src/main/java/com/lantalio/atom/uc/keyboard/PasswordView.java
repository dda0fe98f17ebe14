package com.lantalio.atom.uc.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six boxes showing a dot for each digit of a six-digit password typed on a NumKeyboardView.
 */
public class PasswordView extends LinearLayout {

	public static final int LENGTH = 6;

	private final StringBuilder password = new StringBuilder();
	private final TextView[] boxes = new TextView[LENGTH];

	public PasswordView(Context context) {
		this(context, null);
	}

	public PasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		int size = (int) (44 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < LENGTH; i++) {
			GradientDrawable border = new GradientDrawable();
			border.setColor(Color.WHITE);
			border.setStroke(1, Color.LTGRAY);
			boxes[i] = new TextView(context);
			boxes[i].setBackground(border);
			boxes[i].setGravity(Gravity.CENTER);
			boxes[i].setTextSize(20);
			boxes[i].setTextColor(Color.BLACK);
			addView(boxes[i], new LayoutParams(0, size, 1));
		}
	}

	public String getPassword() {
		return password.toString();
	}

	public void clear() {
		password.setLength(0);
		update();
	}

	/** Adds a digit; false when the password is already complete. */
	boolean append(char digit) {
		if (password.length() >= LENGTH) {
			return false;
		}
		password.append(digit);
		update();
		return true;
	}

	/** Removes the last digit; false when there is none. */
	boolean deleteLast() {
		if (password.length() == 0) {
			return false;
		}
		password.setLength(password.length() - 1);
		update();
		return true;
	}

	private void update() {
		for (int i = 0; i < LENGTH; i++) {
			boxes[i].setText(i < password.length() ? "●" : "");
		}
	}
}
