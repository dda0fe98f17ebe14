/*
 * Text watcher that asks the activity to recompute its next button after every change to the text;
 * the before and after callbacks do nothing.
 */
package com.lantalio.atom.uc.login;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginInputWatcher implements TextWatcher {

	final UCFastLoginActivity activity;

	LoginInputWatcher(UCFastLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on each edit, including deletions and pastes.
		activity.updateNextButton();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// nothing
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// nothing
	}
}
