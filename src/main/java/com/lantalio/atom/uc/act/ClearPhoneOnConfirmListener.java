/*
 * Dialog button handler for the old-password login page. It closes the dialog, blanks the phone
 * held in the activity's LoginVerifyRequest in two cases, and then calls AuthorizeUtils.authorize
 * with code 0.
 */
package com.lantalio.atom.uc.act;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.utils.AuthorizeUtils;

final class ClearPhoneOnConfirmListener implements android.content.DialogInterface.OnClickListener {
	final UCLoginInputOldPwdActivity activity;

	ClearPhoneOnConfirmListener(UCLoginInputOldPwdActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		QASMDispatcher.dispatchVirtualMethod(this, dialogInterface,i,"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		dialogInterface.dismiss();
		// Phone is cleared when inputFrom is 2 or 3, or when inputFrom is 0 with a null country.
		// Both cases also need prenum not to be "86", and a null prenum counts as not "86".
		if((((LoginVerifyRequest) activity.request).inputFrom == 2 || ((LoginVerifyRequest) activity.request).inputFrom == 3) && !"86".equals(((LoginVerifyRequest) activity.request).prenum))
			((LoginVerifyRequest) activity.request).phone = "";
		if(((LoginVerifyRequest) activity.request).inputFrom == 0 && ((LoginVerifyRequest) activity.request).country == null && !"86".equals(((LoginVerifyRequest) activity.request).prenum))
			((LoginVerifyRequest) activity.request).phone = "";
		AuthorizeUtils.getInstance();
		AuthorizeUtils.authorize(activity, 0);
	}
}
