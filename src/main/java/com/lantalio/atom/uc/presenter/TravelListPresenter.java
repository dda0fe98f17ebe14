/*
 * Loads the user's travellers with the request's business, filter and credential types, and
 * deletes one through the TravelDelService contract. Both the list and delete services answer with
 * a TravelResult that replaces what the fragment shows.
 */
package com.lantalio.atom.uc.presenter;

import android.text.TextUtils;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.base.BaseFragmentPresenter;
import com.lantalio.atom.uc.frg.UCTravelListFragment;
import com.lantalio.atom.uc.model.param.request.UCTravelListRequest;
import com.lantalio.atom.uc.model.req.TravelBaseParam;
import com.lantalio.atom.uc.model.req.TravelDelParam;
import com.lantalio.atom.uc.model.res.TravelResult;
import com.lantalio.atom.uc.utils.LoginExpiredHandler;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;

/**
 * Loads the travellers with the list's filters and deletes one; both answers replace the list shown.
 */
public final class TravelListPresenter extends BaseFragmentPresenter<UCTravelListFragment, UCTravelListRequest>
		implements TravelDelService {

	public final void loadTravellers() {
		TravelBaseParam param = new TravelBaseParam();
		param.userName = UCUtils.getInstance().getUsername();
		param.uuid = UCUtils.getInstance().getUuid();
		param.isNeedInterPhone = request.isNeedInterPhone;
		param.filter = request.filter;
		param.business = request.business;
		// Credential types are added only when the request names some.
		if (!TextUtils.isEmpty(request.showCredentialses)) {
			param.credentialsTypes = request.showCredentialses;
		}
		Request.startRequest(getView().getTaskCallback(), param, UCServiceMap.UC_TRAVEL_LIST);
	}

	@Override
	public final void deleteTraveller(TravelDelParam param) {
		// Deleting blocks and can be cancelled, while the list load is sent with no features.
		Request.startRequest(getView().getTaskCallback(), param, UCServiceMap.UC_TRAVEL_DEL, RequestFeature.BLOCK,
				RequestFeature.CANCELABLE);
	}

	@Override
	public final void handleNetworkResult(NetworkParam param) {
		if (!isViewAttached() || (param.key != UCServiceMap.UC_TRAVEL_LIST && param.key != UCServiceMap.UC_TRAVEL_DEL)) {
			return;
		}
		TravelResult result = (TravelResult) param.result;
		if (result.bstatus.code == 0) {
			getView().showTravellers(result);
		} else if (result.bstatus.code == 600) {
			LoginExpiredHandler.handle();
			showToast(getString(R.string.atom_uc_login_lose_efficacy));
			getView().finish();
		} else {
			// Only a failed load changes the state helper to 3; a failed delete leaves the shown
			// list in place and just shows the message.
			if (param.key == UCServiceMap.UC_TRAVEL_LIST) {
				getView().stateHelper.setViewShown(3);
			}
			showDialog(R.string.atom_uc_notice, result.bstatus.des);
		}
	}
}
