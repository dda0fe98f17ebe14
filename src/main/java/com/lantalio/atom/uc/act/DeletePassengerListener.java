/*
 * Confirm handler for deleting a passenger. It fills a UCDelPassengerParam with the passenger's id
 * as rid plus the current user's name and uuid, then starts the UC_DEL_PAEENEGER request and
 * dismisses the dialog.
 */
package com.lantalio.atom.uc.act;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.model.bean.Passenger;
import com.lantalio.atom.uc.model.req.UCDelPassengerParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;

final class DeletePassengerListener implements android.content.DialogInterface.OnClickListener {
	final UCPassengerListActivity activity;
	final Passenger passenger;

	DeletePassengerListener(UCPassengerListActivity activity, Passenger passenger) {
		this.activity = activity;
		this.passenger = passenger;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		QASMDispatcher.dispatchVirtualMethod(this, dialogInterface,i,"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		UCDelPassengerParam ucdelpassengerparam = new UCDelPassengerParam();
		ucdelpassengerparam.rid = passenger.id;
		ucdelpassengerparam.userName = UCUtils.getInstance().getUsername();
		ucdelpassengerparam.uuid = UCUtils.getInstance().getUuid();
		// The request starts before the dialog is dismissed, with the BLOCK and CANCELABLE
		// features. Its outcome is handled by the activity's taskCallback.
		Request.startRequest(activity.taskCallback, ucdelpassengerparam, UCServiceMap.UC_DEL_PAEENEGER, new RequestFeature[] {
				RequestFeature.BLOCK, RequestFeature.CANCELABLE
				});
		dialogInterface.dismiss();
	}
}
