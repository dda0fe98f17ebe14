/*
 * Watches the new-phone input. onTextChanged enables the get-code button only for an acceptable
 * number, and afterTextChanged caps the input length once a "86" number reaches 11 characters.
 */
package com.lantalio.atom.uc.act;

import android.text.Editable;
import android.text.TextWatcher;

import com.lantalio.atom.uc.model.param.request.GetVCodeRequest;
import com.lantalio.patch.util.BusinessUtils;

final class NewPhoneTextWatcher implements TextWatcher {
    final UCModifyPhoneEnterNewPhoneActivity activity;

    NewPhoneTextWatcher(UCModifyPhoneEnterNewPhoneActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
    	if ("86".equals(((GetVCodeRequest) activity.request).country.prenum)
				&& editable.length() >= 11) {
			activity.phoneInput.setTextMaxLength(editable.length());
    	}
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
		int length = s.length();
		boolean iscn = "86".equals(((GetVCodeRequest) activity.request).country.prenum);
		// With prenum "86", the full input text must pass BusinessUtils.checkPhoneNumber.
		// Otherwise only the length counts, 6 to 15 characters inclusive, so 5 or 16 characters
		// disable the button.
		if ((iscn && BusinessUtils.checkPhoneNumber(activity.phoneInput.getInputText()))
				|| (!iscn && length >= 6 && length <= 15)) {
			activity.getVCodeButton.setEnabled(true);
		} else {
			activity.getVCodeButton.setEnabled(false);
		}
    }
}
