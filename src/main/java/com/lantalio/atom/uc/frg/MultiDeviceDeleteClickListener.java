/*
 * Starts deleting one device after a dialog click. After the dispatcher call, it stores the device
 * on the fragment's request, cast to MultiDeviceRequest. It then asks the fragment's presenter,
 * cast to MultiDevicePresenter, to delete that device.
 */
package com.lantalio.atom.uc.frg;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.model.param.request.MultiDeviceRequest;
import com.lantalio.atom.uc.model.res.MultiDeviceListResult;
import com.lantalio.atom.uc.presenter.MultiDevicePresenter;

/**
 * On-click listener confirming the deletion of a device
 */
final class MultiDeviceDeleteClickListener implements DialogInterface.OnClickListener
{
    final MultiDeviceManageFragment fragment;

    /**
     * This device is written to the request before deleteDevice is called, so the request already
     * holds it when the presenter runs.
     */
    final MultiDeviceListResult.Device device;

    MultiDeviceDeleteClickListener(MultiDeviceManageFragment fragment, MultiDeviceListResult.Device device)
    {
        this.fragment = fragment;
        this.device = device;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // which is passed only to the dispatcher, so every dialog button leads to the delete.
        QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
        ((MultiDeviceRequest) fragment.request).deviceToDelete = device;
        ((MultiDevicePresenter) fragment.presenter).deleteDevice(device);
    }
}
