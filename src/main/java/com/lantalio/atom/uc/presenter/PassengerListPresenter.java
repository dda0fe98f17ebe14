/*
 * Loads the logged-in user's frequent passengers and takes the answer of either the list or the
 * delete service, both parsed as a PassengerListResult. A good answer is filled in where empty,
 * stored on the request, and the view is refreshed; an expired login ends the screen.
 */
package com.lantalio.atom.uc.presenter;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.act.UCPassengerListActivity;
import com.lantalio.atom.uc.base.BasePresenter;
import com.lantalio.atom.uc.model.bean.Passenger;
import com.lantalio.atom.uc.model.param.request.UCPassengerListRequest;
import com.lantalio.atom.uc.model.req.UCPassengerListParam;
import com.lantalio.atom.uc.model.res.PassengerListResult;
import com.lantalio.atom.uc.utils.LoginExpiredHandler;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.util.UCUtils;

import java.util.ArrayList;

/**
 * Loads the frequent passengers and takes the list the delete service answers with.
 */
public final class PassengerListPresenter extends BasePresenter<UCPassengerListActivity, UCPassengerListRequest> {

	public final void loadPassengers() {
		// The state helper is set to 5 before the request goes out; a failed list answer later
		// sets it to 3.
		getView().stateHelper.setViewShown(5);
		UCPassengerListParam param = new UCPassengerListParam();
		param.userName = UCUtils.getInstance().getUsername();
		param.uuid = UCUtils.getInstance().getUuid();
		// Sent without the BLOCK or CANCELABLE features that the other calls in this module pass.
		Request.startRequest(getView().getTaskCallback(), param, UCServiceMap.UC_PASSENGER_LIST);
	}

	public final void refresh() {
		loadPassengers();
	}

	@Override
	public final void handleNetworkResult(NetworkParam param) {
		if (!isViewAttached() || (param.key != UCServiceMap.UC_PASSENGER_LIST && param.key != UCServiceMap.UC_DEL_PAEENEGER)) {
			return;
		}
		PassengerListResult result = (PassengerListResult) param.result;
		if (result.bstatus.code == 0) {
			// The activity reads data.passengers unguarded, so neither may be null.
			if (result.data == null) {
				result.data = new PassengerListResult.PassengerListData();
			}
			if (result.data.passengers == null) {
				result.data.passengers = new ArrayList<Passenger>();
			}
			request.passengerListResult = result;
			getView().refreshPassengers();
		} else if (result.bstatus.code == 600) {
			LoginExpiredHandler.handle();
			showToast(getString(R.string.atom_uc_login_lose_efficacy));
			getView().finish();
		} else {
			// A failed delete leaves the helper's state alone; only a failed load switches it to 3
			// before the dialog.
			if (param.key == UCServiceMap.UC_PASSENGER_LIST) {
				getView().stateHelper.setViewShown(3);
			}
			showDialog(R.string.atom_uc_notice, result.bstatus.des);
		}
	}
}
