/*
 * Watches the passenger name in UCAddPassengerActivity: each change first refreshes the submit
 * button, then walks the text char by char, weighting each one with BusinessUtils.isChinese.
 */
package com.lantalio.atom.uc.act;

import android.text.Editable;
import android.text.TextWatcher;

import com.lantalio.patch.util.BusinessUtils;

final class PassengerNameWatcher implements TextWatcher {
	final UCAddPassengerActivity activity;

	PassengerNameWatcher(UCAddPassengerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.updateSubmitButton();
		if (s != null) {
			// Chinese characters count as two, the name is cut after 54
			int length = 0;
			for (int i = 0; i < s.length(); i++) {
				if (BusinessUtils.isChinese(s.charAt(i))) {
					length += 2;
				} else {
					length++;
				}
				// Example: 27 Chinese chars reach 54 and stay; a 28th makes 56, so the text
				// becomes s.subSequence(0, 27), dropping it and everything after. With other
				// chars, 54 fit and the 55th is cut. setText fires this watcher again on the
				// shorter text.
				if (length > 54) {
					activity.passengerNameInput.setText(s.subSequence(0, i));
					// Keeps the cursor after the last kept char so typing continues at the end.
					activity.passengerNameInput.setSelection(activity.passengerNameInput.getText().length());
					break;
				}

			}

		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {

	}
}
