/*
 * Click handler in the invite friend flow that only dismisses the dialog it is given and changes
 * no fragment state.
 */
package com.lantalio.atom.uc.frg;

import com.lantalio.atom.uc.common.view.DialogClickListener;
import com.lantalio.atom.uc.common.view.UCAlertDialog;

final class InviteFriendDismissListener implements DialogClickListener {

	final UCInviteFriendSelectFragment fragment;
	
	InviteFriendDismissListener(UCInviteFriendSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(UCAlertDialog dialog) {
		dialog.dismiss();
	}
}
