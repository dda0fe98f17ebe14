/*
 * Sends UC_MULTI_DEVICE_MANAGE_LIST with the requestDevicesParam field of the MultiDeviceRequest
 * that CellDispatcher assigned.
 */
package com.lantalio.atom.uc.model.net.cell;

import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.base.CellHost;
import com.lantalio.atom.uc.model.net.BaseCell;
import com.lantalio.atom.uc.model.param.request.MultiDeviceRequest;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;

/**
 * Lists the devices signed in to the account, with the param the presenter built.
 */
public class MultiDeviceListCell extends BaseCell<MultiDeviceRequest> {

    public MultiDeviceListCell(CellHost task, PatchTaskCallback taskCallback) {
        super(task, taskCallback);
    }

    @Override
    protected void doRequest() {
        // Reads the field directly, unlike the delete cell's getter, and passes the same BLOCK and
        // CANCELABLE features; request must be set first.
        Request.startRequest(taskCallback, request.requestDevicesParam, UCServiceMap.UC_MULTI_DEVICE_MANAGE_LIST,
                RequestFeature.BLOCK, RequestFeature.CANCELABLE);
    }
}
