/*
 * Confirm handler for a SetPasswordActivity dialog: it closes the dialog, adjusts the phone on the
 * activity's LoginVerifyRequest from setPasswordFrom, prenum and country, then calls
 * AuthorizeUtils.authorize with the activity and 2.
 */
package com.lantalio.atom.uc.act;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.utils.AuthorizeUtils;
import com.lantalio.patch.util.UCUtils;

final class SetPasswordConfirmListener implements DialogInterface.OnClickListener {
	final SetPasswordActivity activity;

	SetPasswordConfirmListener(SetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QASMDispatcher.dispatchVirtualMethod(this, dialog, which, "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		dialog.dismiss();
		// With setPasswordFrom 10 or 8 and prenum "86", the phone is taken from UCUtils;
		// "86".equals also keeps a null prenum from throwing.
		if ((((LoginVerifyRequest) activity.request).setPasswordFrom == 10 || ((LoginVerifyRequest) activity.request).setPasswordFrom == 8)
				&& "86".equals(((LoginVerifyRequest) activity.request).prenum)) {
			((LoginVerifyRequest) activity.request).phone = UCUtils.getInstance().getPhone();
		}
		
		// With setPasswordFrom 3, no country and any prenum other than "86", null included, the
		// phone is emptied. Both checks run before authorize, so it sees the adjusted request.
		if(((LoginVerifyRequest) activity.request).setPasswordFrom == 3  && ((LoginVerifyRequest) activity.request).country == null && !"86".equals(((LoginVerifyRequest) activity.request).prenum))
		{
			((LoginVerifyRequest) activity.request).phone = "";
		}

		AuthorizeUtils.getInstance().authorize(activity, 2);
	}
}
