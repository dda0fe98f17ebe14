/*
 * Callback that receives the address reported from a CommonAddressAdapter row.
 */
package com.lantalio.atom.uc.misc;

import com.lantalio.atom.uc.model.res.CommonAddressListResult;

public interface OnAddressSelectedListener {
    void onAddressSelected(CommonAddressListResult.Address address);
}
