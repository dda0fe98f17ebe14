/*
 * Removes one common address after a dialog click. A valid user has the deletion sent through the
 * fragment's presenter, cast to CommonAddressService. Without a valid user, the address is dropped
 * from CommonAddressStorage by rid and the fragment refreshes its list. In either case the dialog
 * is dismissed afterwards.
 */
package com.lantalio.atom.uc.frg;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.model.res.CommonAddressListResult;
import com.lantalio.atom.uc.presenter.CommonAddressService;
import com.lantalio.atom.uc.utils.CommonAddressStorage;
import com.lantalio.patch.util.UCUtils;

final class CommonAddressClickListenerAlt implements DialogInterface.OnClickListener
{
    final CommonAddressSelectFragment fragment;

    final CommonAddressListResult.Address address;

    CommonAddressClickListenerAlt(CommonAddressSelectFragment fragment, CommonAddressListResult.Address address)
    {
        this.fragment = fragment;
        this.address = address;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
        // The button index is never checked, so whichever button is pressed, the address is
        // deleted.
        if (UCUtils.getInstance().userValidate())
        {
            ((CommonAddressService) fragment.presenter).deleteAddress(address);
        }
        else
        {
            // not logged in: remove the locally stored address
            CommonAddressStorage.getInstance().removeAddress(address.rid);
            // The list is refreshed only on the local path, right after the stored entry is
            // removed.
            fragment.refreshAddressList();
        }
        dialog.dismiss();
    }
}
