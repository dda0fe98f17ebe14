/*
 * Saves a common address from the fragment's trimmed fields and the region held in
 * request.newAddress. The add and update calls share buildParam, and update also sends the rid of
 * request.address, so that must be set when editing. Both calls block the screen and can be
 * cancelled. handleNetworkResult only handles these two keys, and only while the view is attached.
 * Code 0 finishes with the returned list, 600 ends the login, and any other code shows the
 * server's text.
 */
package com.lantalio.atom.uc.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.base.BaseFragmentPresenter;
import com.lantalio.atom.uc.frg.AddOrEditCommonAddressFragment;
import com.lantalio.atom.uc.model.param.request.AddOrEditCommonAddressRequest;
import com.lantalio.atom.uc.model.req.CommonAddressParam;
import com.lantalio.atom.uc.model.res.CommonAddressListResult;
import com.lantalio.atom.uc.utils.LoginExpiredHandler;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;

/**
 * Saves a common address of the signed-in user on the server. On success the fragment finishes with
 * the whole list under "CommonAddressListResult", as the signed-out path does.
 */
public final class AddOrEditCommonAddressPresenter
		extends BaseFragmentPresenter<AddOrEditCommonAddressFragment, AddOrEditCommonAddressRequest> {

	public final void requestAddAddress() {
		Request.startRequest(getView().getTaskCallback(), buildParam(), UCServiceMap.UC_COMMON_ADDRESS_ADD,
				RequestFeature.BLOCK, RequestFeature.CANCELABLE);
	}

	public final void requestUpdateAddress() {
		CommonAddressParam param = buildParam();
		// rid tells the server which stored address to overwrite, so update needs request.address
		// to be the address being edited.
		param.rid = request.address.rid;
		Request.startRequest(getView().getTaskCallback(), param, UCServiceMap.UC_COMMON_ADDRESS_UPDATE,
				RequestFeature.BLOCK, RequestFeature.CANCELABLE);
	}

	private CommonAddressParam buildParam() {
		AddOrEditCommonAddressFragment fragment = getView();
		CommonAddressParam param = new CommonAddressParam();
		// Username and uuid identify the signed-in user to the server, and both requests send
		// them.
		param.userName = UCUtils.getInstance().getUsername();
		param.uuid = UCUtils.getInstance().getUuid();
		param.isNeedInterPhone = request.isNeedInterPhone;
		// The fields are trimmed, so input made only of spaces is sent as an empty string.
		param.name = fragment.nameEdit.getText().toString().trim();
		param.prenum = fragment.countryItem.getText().toString().trim();
		param.mobile = fragment.phoneEdit.getText().toString().trim();
		// The region codes and names are not read from the form fields, so request.newAddress must
		// be filled before either request is made.
		param.province = request.newAddress.province;
		param.provinceName = request.newAddress.provinceName;
		param.city = request.newAddress.city;
		param.cityName = request.newAddress.cityName;
		param.district = request.newAddress.district;
		param.districtName = request.newAddress.districtName;
		param.detail = fragment.detailEdit.getText().toString().trim();
		param.zipcode = fragment.zipcodeEdit.getText().toString().trim();
		return param;
	}

	@Override
	public final void handleNetworkResult(NetworkParam param) {
		// Answers for other keys, and answers that arrive after the view has gone, are dropped.
		if (!isViewAttached() || (param.key != UCServiceMap.UC_COMMON_ADDRESS_ADD
				&& param.key != UCServiceMap.UC_COMMON_ADDRESS_UPDATE)) {
			return;
		}
		CommonAddressListResult result = (CommonAddressListResult) param.result;
		if (result.bstatus.code == 0) {
			Bundle bundle = new Bundle();
			bundle.putSerializable(CommonAddressListResult.TAG, result);
			// The full list from the answer, not only the saved address, goes back to the caller.
			getView().finishWithResult(Activity.RESULT_OK, bundle);
		} else if (result.bstatus.code == 600) {
			// On code 600 the login is treated as expired and a notice is shown, while the
			// fragment stays open.
			LoginExpiredHandler.handle();
			showDialog(R.string.atom_uc_notice, getString(R.string.atom_uc_login_lose_efficacy));
		} else {
			showDialog(R.string.atom_uc_notice, result.bstatus.des);
		}
	}
}
