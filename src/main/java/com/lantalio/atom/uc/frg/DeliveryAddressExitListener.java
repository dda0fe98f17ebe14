/*
 * Dialog button handler that always dismisses the dialog. Only when the network parameter it was
 * built with has the DELIVERY_ADDRESS key does it also finish the hosting activity and apply a
 * bottom slide-out transition; for any other key, dismissing is all it does.
 */
package com.lantalio.atom.uc.frg;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.utils.ActivityTransitions;
import com.lantalio.patch.task.NetworkParam;

final class DeliveryAddressExitListener implements DialogInterface.OnClickListener {

	final UCSelectAddrFragment fragment;
	final NetworkParam param;
	
	DeliveryAddressExitListener(UCSelectAddrFragment fragment, NetworkParam param) {
		this.fragment = fragment;
		this.param = param;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
				"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		dialog.dismiss();
		if (param.key == UCServiceMap.DELIVERY_ADDRESS) {
			fragment.getActivity().finish();
			ActivityTransitions.applyBottomSlideOut(fragment.getActivity());
		}
	}
}
