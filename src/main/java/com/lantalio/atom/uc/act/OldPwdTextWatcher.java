package com.lantalio.atom.uc.act;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-evaluates the page's button state on every change to the text. Only onTextChanged does any
 * work.
 */
final class OldPwdTextWatcher implements TextWatcher {
	final UCLoginInputOldPwdActivity activity;

	OldPwdTextWatcher(UCLoginInputOldPwdActivity ucloginputoldpwdactivity) {
		this.activity = ucloginputoldpwdactivity;
	}

	public final void afterTextChanged(Editable editable) {
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		activity.updateButtonState();
	}
}
