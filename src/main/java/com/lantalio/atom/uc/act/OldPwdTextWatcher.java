/*
 * Text watcher for the old-password page that calls updateButtonState on every text change. Its
 * before and after callbacks do nothing.
 */
package com.lantalio.atom.uc.act;

import android.text.Editable;
import android.text.TextWatcher;

final class OldPwdTextWatcher implements TextWatcher {
	final UCLoginInputOldPwdActivity activity;

	OldPwdTextWatcher(UCLoginInputOldPwdActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable editable) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.updateButtonState();
	}
}
