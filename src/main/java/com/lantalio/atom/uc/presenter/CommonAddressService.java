package com.lantalio.atom.uc.presenter;

import com.lantalio.atom.uc.model.res.CommonAddressListResult;

/**
 * Deletes a common address of the signed-in user; the answer is the updated list.
 */
public interface CommonAddressService {
	void deleteAddress(CommonAddressListResult.Address address);
}
