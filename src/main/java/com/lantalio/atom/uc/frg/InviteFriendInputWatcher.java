/*
 * Keeps the invite dialog's positive button enabled only while the fragment's input field holds
 * text, checking after every edit.
 */
package com.lantalio.atom.uc.frg;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lantalio.atom.uc.common.view.UCAlertDialog;

final class InviteFriendInputWatcher implements TextWatcher {

	final UCInviteFriendSelectFragment fragment;
	final UCAlertDialog dialog;
	
	
	InviteFriendInputWatcher(UCInviteFriendSelectFragment fragment, UCAlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public final void afterTextChanged(Editable s) {
		// This reads the field itself rather than the Editable passed in. An empty string disables
		// the button, while any text, even spaces alone, enables it.
		String text = fragment.inputEdit.getText().toString();
		if (TextUtils.isEmpty(text)) {
			dialog.setPositiveEnabled(false);
		} else {
			dialog.setPositiveEnabled(true);
		}
	}
}
