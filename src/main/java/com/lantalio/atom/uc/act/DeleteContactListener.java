/*
 * Confirm handler for deleting a contact. It builds a UCDelContactParam from the contact's id and
 * the current user's name and uuid, starts the UC_DEL_CONTACT request with the activity's
 * taskCallback, and then closes the dialog.
 */
package com.lantalio.atom.uc.act;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.model.req.UCDelContactParam;
import com.lantalio.atom.uc.model.res.ContactListResult;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;

final class DeleteContactListener implements android.content.DialogInterface.OnClickListener {
	final UCContactListActivity activity;
	final ContactListResult.Contact contact;

	DeleteContactListener(UCContactListActivity activity, ContactListResult.Contact contact) {
		this.activity = activity;
		this.contact = contact;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		QASMDispatcher.dispatchVirtualMethod(this, dialogInterface,i,"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		UCDelContactParam ucdelcontactparam = new UCDelContactParam();
		ucdelcontactparam.cid = contact.id;
		ucdelcontactparam.userName = UCUtils.getInstance().getUsername();
		ucdelcontactparam.uuid = UCUtils.getInstance().getUuid();
		// isNeedInterPhone is set to true for this call; the passenger delete listener sets no
		// such flag.
		ucdelcontactparam.isNeedInterPhone = true;
		// The request is started with the BLOCK and CANCELABLE features. Its result goes to the
		// activity's taskCallback, not to this listener.
		Request.startRequest(activity.taskCallback, ucdelcontactparam, UCServiceMap.UC_DEL_CONTACT, new RequestFeature[] {
				RequestFeature.BLOCK, RequestFeature.CANCELABLE
				});
		dialogInterface.dismiss();
	}
}
