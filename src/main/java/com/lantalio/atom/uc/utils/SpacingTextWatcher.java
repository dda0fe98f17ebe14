/*
 * Formats an EditText's contents as the user types by regrouping the characters into 3-4-4 blocks
 * separated by spaces. onTextChanged reads the field, strips whitespace, reinserts spaces, writes
 * the text back and moves the cursor to the end. lastLength records the formatted length, so that
 * when setText fires the watcher again it returns early instead of looping.
 */
package com.lantalio.atom.uc.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lantalio.tools.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

public final class SpacingTextWatcher implements TextWatcher {

	private final EditText editText;

	// 1：不格式化
	// 2：格式化为3，4，4
	private int formatMode;

	private int lastLength;

	public SpacingTextWatcher(final EditText editText) {
		this.editText = editText;
		this.formatMode = 2;
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		if (this.formatMode == 1) {
			return;
		}
		String str = editText.getText().toString().trim();
		// Returns early when the trimmed length equals the one just written (the re-entry caused
		// by setText) or when the field is empty.
		if (this.lastLength == str.length() || str.length() <= 0) {
			return;
		}
		String text;
		List<Integer> indexList;
		switch (this.formatMode) {
		case 1:
			indexList = new ArrayList<Integer>();
			indexList.add(6);
			indexList.add(14);
			text = insertSpaces(str, indexList);
			break;
		case 2:
			// Example: "13812345678" has a space inserted at 7 and then at 3, which gives "138
			// 1234 5678".
			indexList = new ArrayList<Integer>();
			indexList.add(3);
			indexList.add(7);
			text = insertSpaces(str, indexList);
			break;
		default:
			text = str;
			break;
		}
		this.lastLength = text.trim().length();
		// Writes the text back and puts the cursor at the end, so an edit in the middle of the
		// number still moves the cursor to the end.
		editText.setText(text.trim());
		editText.setSelection(this.lastLength);

	}

	@Override
	public final void afterTextChanged(final Editable s) {
	}

	private static String insertSpaces(final String str, final List<Integer> indexList) {
		if (!TextUtils.isEmpty(str)) {
			StringBuilder strBuilder = new StringBuilder(str.replaceAll("\\s", ""));
			if (!ArrayUtils.isEmpty(indexList)) {
				// Inserting from the last index backwards keeps earlier positions valid. An index
				// at or past the current length is skipped, so "1381" becomes "138 1" while "138"
				// stays as it is.
				for (int i = indexList.size() - 1; i >= 0; i--) {
					Integer index = indexList.get(i);
					final int length = strBuilder.length();
					if (null != index && index < length) {
						strBuilder.insert(index, " ");
					}
				}
			}
			return strBuilder.toString().trim();
		} else {
			return "";
		}
	}
}
