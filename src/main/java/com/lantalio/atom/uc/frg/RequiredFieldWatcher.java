/*
 * Marks one required field of the travel form as valid or invalid after each edit by calling the
 * fragment's static updateFieldState with the watched view.
 */
package com.lantalio.atom.uc.frg;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Revalidates one required field after every edit.
 */
final class RequiredFieldWatcher implements TextWatcher {

	final UCTravelAddOrEditFragment fragment;
	public TextView textView;

	public RequiredFieldWatcher(UCTravelAddOrEditFragment fragment, TextView tv) {
		this.fragment = fragment;
		textView = tv;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public final void afterTextChanged(Editable s) {
		// Whitespace is stripped before the emptiness check, so text made only of spaces, such as
		// three spaces, counts as empty and the field is flagged false.
		if (s == null || TextUtils.isEmpty(s.toString().replaceAll("\\s", ""))) {
			UCTravelAddOrEditFragment.updateFieldState(fragment, textView, false);
		} else {
			UCTravelAddOrEditFragment.updateFieldState(fragment, textView, true);
		}
	}
}
