/*
 * The row wraps a single EditText that fills its width. Three platform attributes are copied from
 * the XML onto that EditText once, at construction. After that, every accessor and setter works on
 * this inner field, so callers go through this view instead of reaching its child.
 */
package com.lantalio.atom.uc.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A one-line input row. Its EditText takes android:hint, android:inputType and android:textSize
 * from the layout.
 */
public class InputView extends LinearLayout {

	/**
	 * TypedArray indexes follow this array's order: 0 is textSize, 1 is inputType, 2 is hint.
	 */
	private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.inputType, android.R.attr.hint};

	private final EditText editText;

	public InputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		editText = new EditText(context);
		editText.setSingleLine(true);
		TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
		if (a.hasValue(0)) {
			// Unit 0 is TypedValue.COMPLEX_UNIT_PX, because getDimensionPixelSize has already
			// turned the layout's size into pixels. Without the attribute, the EditText keeps its
			// default size.
			editText.setTextSize(0, a.getDimensionPixelSize(0, 0));
		}
		editText.setInputType(a.getInt(1, InputType.TYPE_CLASS_TEXT));
		editText.setHint(a.getText(2));
		a.recycle();
		addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public EditText getEditText() {
		return editText;
	}

	public String getInputText() {
		return editText.getText().toString();
	}

	/** Sets the text and puts the cursor at its end. */
	public void setInput(String text) {
		editText.setText(text);
		editText.setSelection(editText.length());
	}

	/** Text size in sp. */
	public void setInputTextSize(int size) {
		editText.setTextSize(size);
	}

	public void setTextMaxLength(int length) {
		// This replaces every filter already on the field, so only this length limit remains.
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
	}
}
