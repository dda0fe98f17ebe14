/*
 * Builds a four-by-three grid of buttons in code and feeds presses into the PasswordView given to
 * bind. onClick identifies each key by its label. The hide key only calls the hide callback.
 * Digits and delete edit the PasswordView, and only an edit that actually changed it reaches the
 * input callback, which gets the whole password. bind must run before any digit or delete key is
 * pressed, because those paths use passwordView and inputCallback without null checks.
 */
package com.lantalio.atom.uc.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A digit keyboard (1-9, hide, 0, delete) that types into a bound PasswordView and reports each
 * change and the hide key to its callbacks.
 */
public class NumKeyboardView extends LinearLayout implements View.OnClickListener {

	private static final String HIDE = "收起";
	private static final String DELETE = "删除";
	/**
	 * The constructor reads keys in row-major order, index row*3+col, so row 3, column 0 is HIDE
	 * and row 3, column 2 is DELETE.
	 */
	private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", HIDE, "0", DELETE};

	private PasswordView passwordView;
	private KeyboardInputCallback inputCallback;
	private KeyboardHideCallback hideCallback;

	public NumKeyboardView(Context context) {
		this(context, null);
	}

	public NumKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		for (int row = 0; row < 4; row++) {
			LinearLayout line = new LinearLayout(context);
			for (int col = 0; col < 3; col++) {
				Button key = new Button(context);
				key.setText(KEYS[row * 3 + col]);
				key.setOnClickListener(this);
				line.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			}
			addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	public void bind(PasswordView passwordView, KeyboardInputCallback inputCallback, KeyboardHideCallback hideCallback) {
		this.passwordView = passwordView;
		this.inputCallback = inputCallback;
		this.hideCallback = hideCallback;
	}

	public String getPassword() {
		return passwordView.getPassword();
	}

	@Override
	public void onClick(View v) {
		// The button's label is its key, so the labels in KEYS must stay distinct from one
		// another.
		String key = ((Button) v).getText().toString();
		if (HIDE.equals(key)) {
			if (hideCallback != null) {
				hideCallback.onHideRequested(this);
			}
			return;
		}
		// append returns false once six digits are in, and deleteLast returns false when the input
		// is empty, so a seventh digit or a delete on empty input sends no callback.
		boolean changed = DELETE.equals(key) ? passwordView.deleteLast() : passwordView.append(key.charAt(0));
		if (changed) {
			inputCallback.onPasswordChanged(passwordView.getPassword());
		}
	}
}
