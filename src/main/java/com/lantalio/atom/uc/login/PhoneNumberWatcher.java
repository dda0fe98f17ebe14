/*
 * Phone field watcher: each change re-evaluates the activity's next button, and after each edit
 * the field's max length may be tightened when the request's country prefix is "86".
 */
package com.lantalio.atom.uc.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;

final class PhoneNumberWatcher implements TextWatcher {

	final UCFastLoginActivity activity;

	PhoneNumberWatcher(UCFastLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.updateNextButton();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// 动态改变最大输入限制
		if ("86".equals(((LoginVerifyRequest) activity.request).country.prenum) && s.length() >= 11) {
			// For example, prefix "86" with 11 characters sets the max length to 11, so no more
			// can be typed; other prefixes keep their limit, and the request must be a
			// LoginVerifyRequest with a country set.
			activity.phoneInput.setTextMaxLength(s.length());
		}
	}
}
