/*
 * Builds a traveller from the fragment's inputs and the request's filters and sends it to the add
 * or edit service. A good answer is stored on the request, and the fragment finishes with
 * RESULT_OK and the result under TravelResult.TAG; an expired login or any other error only shows
 * a dialog.
 */
package com.lantalio.atom.uc.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.base.BaseFragmentPresenter;
import com.lantalio.atom.uc.frg.UCTravelAddOrEditFragment;
import com.lantalio.atom.uc.model.param.request.UCTravelAddOrEditRequest;
import com.lantalio.atom.uc.model.req.TravelAddEditParam;
import com.lantalio.atom.uc.model.req.TravelBaseParam.Crendential;
import com.lantalio.atom.uc.model.res.TravelResult;
import com.lantalio.atom.uc.utils.LoginExpiredHandler;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;

/**
 * Adds or edits a traveller with its credentials. On success the fragment goes back with the updated
 * list under TravelResult.TAG.
 */
public final class TravelAddOrEditPresenter extends BaseFragmentPresenter<UCTravelAddOrEditFragment, UCTravelAddOrEditRequest> {

	public final void submit() {
		UCTravelAddOrEditFragment fragment = getView();
		TravelAddEditParam param = new TravelAddEditParam();
		param.userName = UCUtils.getInstance().getUsername();
		param.uuid = UCUtils.getInstance().getUuid();
		param.isNeedInterPhone = request.isNeedInterPhone;
		param.filter = request.filter;
		param.business = request.business;
		// The credential types are sent only when the request names some; otherwise the field
		// keeps whatever the new param holds.
		if (!TextUtils.isEmpty(request.showCredentialses)) {
			param.credentialsTypes = request.showCredentialses;
		}
		param.name = fragment.chineseNameEdit.getText().toString().trim();
		param.firstName = fragment.firstNameEdit.getText().toString().trim();
		param.lastName = fragment.lastNameEdit.getText().toString().trim();
		param.prenum = request.pre;
		// All whitespace is removed from the phone, not just at its ends, so "12 34 56" is sent as
		// "123456".
		param.mobile = fragment.mobileEdit.getText().toString().replaceAll("\\s", "");
		param.email = fragment.emailEdit.getText().toString().trim();
		param.birthday = request.birthdayStr;
		// An unselected gender, -1, is sent as 0.
		param.gender = request.selGender == -1 ? 0 : request.selGender;
		for (Crendential credential : fragment.credentialAdapter.getCredentials()) {
			// Null credential rows and rows without a number are left out.
			if (credential != null && !TextUtils.isEmpty(credential.credentialsNo)) {
				param.credentialses.add(credential);
			}
		}
		// Edits only when the action is "edit" and a traveller exists; otherwise the same inputs
		// go to the add service.
		boolean edit = "edit".equals(fragment.actionType) && request.traveller != null;
		if (edit) {
			param.rid = request.traveller.rid;
			if (request.deleteCardrid != null) {
				StringBuilder ids = new StringBuilder();
				for (String rid : request.deleteCardrid) {
					if (!TextUtils.isEmpty(rid)) {
						// Joins the removed card ids with commas and skips empty ones, so ["7",
						// null, "9"] becomes "7,9".
						ids.append(ids.length() > 0 ? "," : "").append(rid);
					}
				}
				param.cardIds = ids.toString();
			}
		}
		Request.startRequest(fragment.getTaskCallback(), param, edit ? UCServiceMap.UC_TRAVEL_EDIT : UCServiceMap.UC_TRAVEL_ADD,
				RequestFeature.BLOCK, RequestFeature.CANCELABLE);
	}

	@Override
	public final void handleNetworkResult(NetworkParam param) {
		if (!isViewAttached() || (param.key != UCServiceMap.UC_TRAVEL_ADD && param.key != UCServiceMap.UC_TRAVEL_EDIT)) {
			return;
		}
		TravelResult result = (TravelResult) param.result;
		if (result.bstatus.code == 0) {
			request.travelResult = result;
			Bundle bundle = new Bundle();
			bundle.putSerializable(TravelResult.TAG, result);
			getView().hideSoftInput();
			getView().finishWithResultAndAnim(Activity.RESULT_OK, bundle, 4);
		} else if (result.bstatus.code == 600) {
			LoginExpiredHandler.handle();
			// Unlike the list screen, an expired login here does not finish the fragment; it only
			// clears the login and shows the dialog.
			showDialog(R.string.atom_uc_notice, getString(R.string.atom_uc_login_lose_efficacy));
		} else {
			showDialog(R.string.atom_uc_notice, result.bstatus.des);
		}
	}
}
