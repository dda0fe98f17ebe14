/*
 * Presenter for the multi-device management screen. It loads the account's device list or deletes
 * a device by filling the shared MultiDeviceRequest and sending it through CellDispatcher.
 * handleNetworkResult then updates the fragment, telling the reply apart by its list or delete
 * service key. A list reply sets the current device name and fills two adapters, one for other
 * devices and one for app devices, which the fragment keeps. A later delete reply removes the
 * entry from the adapter for its group. Both calls do nothing while no request object is set.
 */
package com.lantalio.atom.uc.presenter;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.base.BaseFragmentPresenter;
import com.lantalio.atom.uc.frg.MultiDeviceManageFragment;
import com.lantalio.atom.uc.login.UCFastLoginActivity;
import com.lantalio.atom.uc.misc.DeviceListAdapter;
import com.lantalio.atom.uc.model.net.CellDispatcher;
import com.lantalio.atom.uc.model.param.request.MultiDeviceRequest;
import com.lantalio.atom.uc.model.req.DeviceManageDeleteParam;
import com.lantalio.atom.uc.model.req.DeviceManageParam;
import com.lantalio.atom.uc.model.res.MultiDeviceListResult;
import com.lantalio.atom.uc.utils.LoginExpiredHandler;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.tools.ArrayUtils;

public final class MultiDevicePresenter extends BaseFragmentPresenter<MultiDeviceManageFragment, MultiDeviceRequest> {

    /**
     * Builds a fresh list parameter on each call from the logged-in user's name, uuid and user id,
     * then sends it with the list service key; the device name is added only when Build.MODEL is
     * non-empty.
     */
    public final void loadDeviceList() {
        if (request != null) {
            request.requestDevicesParam = new DeviceManageParam();
            request.requestDevicesParam.userName = UCUtils.getInstance().getUsername();
            request.requestDevicesParam.uuid = UCUtils.getInstance().getUuid();
            request.requestDevicesParam.adminId = UCUtils.getInstance().getUserid();
            if (!TextUtils.isEmpty(Build.MODEL)) {
                request.requestDevicesParam.deviceName = Build.MODEL;
            }
            CellDispatcher.request(this, getView().getTaskCallback(), request, UCServiceMap.UC_MULTI_DEVICE_MANAGE_LIST);
        }
    }

    /**
     * Copies the chosen device's session, device, user and product ids and its name into a new
     * delete parameter, together with the current user's name and uuid, and sends it with the
     * delete service key.
     */
    public final void deleteDevice(MultiDeviceListResult.Device deviceToDelete) {
        if (request != null) {
            request.deleteDeviceParam = new DeviceManageDeleteParam();
            request.deleteDeviceParam.userName = UCUtils.getInstance().getUsername();
            request.deleteDeviceParam.uuid = UCUtils.getInstance().getUuid();
            request.deleteDeviceParam.sessionId = deviceToDelete.sessionId;
            request.deleteDeviceParam.deviceId = deviceToDelete.deviceId;
            request.deleteDeviceParam.userId = deviceToDelete.userId;
            request.deleteDeviceParam.productId = deviceToDelete.productId;
            request.deleteDeviceParam.deviceName = deviceToDelete.deviceName;
            CellDispatcher.request(this, getView().getTaskCallback(), request, UCServiceMap.UC_MULTI_DEVICE_MANAGE_DELETE);
        }
    }

    @Override
    public final void handleNetworkResult(NetworkParam param) {
        // Replies that arrive after the view has detached are ignored, since every branch touches
        // the fragment.
        if (isViewAttached()) {
            if (param.key == UCServiceMap.UC_MULTI_DEVICE_MANAGE_LIST) {
                if (param.result.bstatus.code == 0) {
                    MultiDeviceListResult result = (MultiDeviceListResult) param.result;
                    if (result.data != null) {
                        // The name shown for this device is the server's name if present, else
                        // Build.MODEL, else a fixed "unknown device name" text.
                        if (result.data.current != null && !TextUtils.isEmpty(result.data.current.deviceName)) {
                            getView().getCurrentDeviceNameView().setText(result.data.current.deviceName);
                        } else if (!TextUtils.isEmpty(Build.MODEL)) {
                            getView().getCurrentDeviceNameView().setText(Build.MODEL);
                        } else {
                            getView().getCurrentDeviceNameView().setText("未知设备名称");
                        }

                        if (!ArrayUtils.isEmpty(result.data.other)) {
                            // Without a context no adapter can be built, so handling returns here
                            // and the app device group below is never processed either.
                            if (getContext() == null) {
                                return;
                            }
                            getView().otherDeviceAdapter = new DeviceListAdapter(getContext(), result.data.other);
                            getView().getOtherDeviceListView().setAdapter(getView().otherDeviceAdapter);
                        } else {
                            // An empty group is hidden rather than shown as a blank section.
                            getView().getOtherDeviceLayout().setVisibility(View.GONE);
                        }

                        if (!ArrayUtils.isEmpty(result.data.app)) {
                            if (getContext() == null) {
                                return;
                            }
                            getView().appDeviceAdapter = new DeviceListAdapter(getContext(), result.data.app);
                            getView().getAppDeviceListView().setAdapter(getView().appDeviceAdapter);
                        } else {
                            getView().getAppDeviceLayout().setVisibility(View.GONE);
                        }
                    }
                } else if (param.result.bstatus.code == 600) {
                    // Code 600 runs LoginExpiredHandler, shows the server's message as a toast and
                    // opens UCFastLoginActivity from this fragment with argument 1.
                    LoginExpiredHandler.handle();
                    showToast(param.result.bstatus.des);
                    UCFastLoginActivity.start(getView(), 1);
                } else {
                    // Any other non-zero code shows the server's description in a notice dialog.
                    showDialog(R.string.atom_uc_notice, param.result.bstatus.des);
                }
            } else if (param.key == UCServiceMap.UC_MULTI_DEVICE_MANAGE_DELETE) {
                if (param.result.bstatus.code == 0) {
                    // The entry to remove is taken from request.deviceToDelete and routed by its
                    // mLocalType: "app" goes to the app adapter and "other" goes to the
                    // other-device adapter. Any other type, or an adapter that was never built,
                    // changes nothing.
                    if (request.deviceToDelete != null && request.deviceToDelete.mLocalType != null) {
                        if (request.deviceToDelete.mLocalType.equals("app")) {
                            if (getView().appDeviceAdapter != null) {
                                getView().appDeviceAdapter.remove(request.deviceToDelete);
                            }
                        } else if (request.deviceToDelete.mLocalType.equals("other")) {
                            if (getView().otherDeviceAdapter != null) {
                                getView().otherDeviceAdapter.remove(request.deviceToDelete);
                            }
                        }
                    }
                } else if (param.result.bstatus.code == 600) {
                    // A failed delete is handled the same way as a failed list request: code 600
                    // leads back to login, and any other code gets a notice dialog.
                    LoginExpiredHandler.handle();
                    showToast(param.result.bstatus.des);
                    UCFastLoginActivity.start(getView(), 1);
                } else {
                    showDialog(R.string.atom_uc_notice, param.result.bstatus.des);
                }
            }
        }
    }
}
