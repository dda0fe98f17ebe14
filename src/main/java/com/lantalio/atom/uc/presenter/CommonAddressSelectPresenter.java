/*
 * Lists and deletes the signed-in user's common addresses, building both requests from the same
 * user fields in newParam. Delete blocks the screen and can be cancelled, while the list request
 * runs without those features. Both answers go through one handler. On success the returned list
 * replaces request.listResult and the view shows it. Code 600 ends the login and refreshes the
 * list from the fragment. Other codes show the server's text.
 */
package com.lantalio.atom.uc.presenter;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.base.BaseFragmentPresenter;
import com.lantalio.atom.uc.frg.CommonAddressSelectFragment;
import com.lantalio.atom.uc.model.param.request.CommonAddressSelectRequest;
import com.lantalio.atom.uc.model.req.CommonAddressParam;
import com.lantalio.atom.uc.model.res.CommonAddressListResult;
import com.lantalio.atom.uc.utils.LoginExpiredHandler;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;

/**
 * Loads and deletes the common addresses of the signed-in user; both answers replace the list shown.
 */
public final class CommonAddressSelectPresenter extends BaseFragmentPresenter<CommonAddressSelectFragment, CommonAddressSelectRequest>
		implements CommonAddressService {

	public final void loadAddresses() {
		Request.startRequest(getView().getTaskCallback(), newParam(), UCServiceMap.UC_COMMON_ADDRESS_LIST);
	}

	@Override
	public final void deleteAddress(CommonAddressListResult.Address address) {
		CommonAddressParam param = newParam();
		// Only the rid identifies the address to delete, and none of its other fields are sent.
		param.rid = address.rid;
		Request.startRequest(getView().getTaskCallback(), param, UCServiceMap.UC_COMMON_ADDRESS_DEL,
				RequestFeature.BLOCK, RequestFeature.CANCELABLE);
	}

	private CommonAddressParam newParam() {
		CommonAddressParam param = new CommonAddressParam();
		param.userName = UCUtils.getInstance().getUsername();
		param.uuid = UCUtils.getInstance().getUuid();
		// The request is read on every call, so a change to supportInterPhone applies to the next
		// list or delete.
		param.isNeedInterPhone = request.supportInterPhone;
		return param;
	}

	@Override
	public final void handleNetworkResult(NetworkParam param) {
		// Keys other than list and delete, and answers that arrive after the view has gone, are
		// ignored.
		if (!isViewAttached() || (param.key != UCServiceMap.UC_COMMON_ADDRESS_LIST
				&& param.key != UCServiceMap.UC_COMMON_ADDRESS_DEL)) {
			return;
		}
		CommonAddressListResult result = (CommonAddressListResult) param.result;
		if (result.bstatus.code == 0) {
			// A delete also returns the whole remaining list, so it replaces the stored list the
			// same way a load does.
			request.listResult = result;
			getView().showAddresses();
		} else if (result.bstatus.code == 600) {
			// Signed out: the addresses kept on the device are shown instead.
			LoginExpiredHandler.handle();
			showToast(getString(R.string.atom_uc_login_lose_efficacy));
			getView().refreshAddressList();
		} else {
			if (param.key == UCServiceMap.UC_COMMON_ADDRESS_LIST) {
				// Only a failed load switches the state view to 3, and a failed delete leaves the
				// shown list as it was.
				getView().stateHelper.setViewShown(3);
			}
			showDialog(R.string.atom_uc_notice, result.bstatus.des);
		}
	}
}
