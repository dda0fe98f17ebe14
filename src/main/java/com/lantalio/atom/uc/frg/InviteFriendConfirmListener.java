/*
 * Positive-button handler for the invite input dialog. Valid input is passed to dialogSelect and
 * the dialog closes. Otherwise the dialog stays open, shows a tip that special characters are not
 * supported, clears the field and puts focus back on it.
 */
package com.lantalio.atom.uc.frg;

import com.lantalio.atom.uc.common.view.DialogClickListener;
import com.lantalio.atom.uc.common.view.UCAlertDialog;

final class InviteFriendConfirmListener implements DialogClickListener {

	final UCInviteFriendSelectFragment fragment;
	
	InviteFriendConfirmListener(UCInviteFriendSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(UCAlertDialog dialog) {
		String input = fragment.inputEdit.getText().toString();
		if (UCInviteFriendSelectFragment.isValidInput(input)) {
			fragment.dialogSelect(input);
			dialog.dismiss();
		} else {
			fragment.tipText.setText("不支持特殊字符，请重新输入。");
			fragment.inputEdit.setText("");
			fragment.inputEdit.requestFocus();
		}

	}
}
