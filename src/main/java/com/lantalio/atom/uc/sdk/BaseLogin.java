package com.lantalio.atom.uc.sdk;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.login.UCFastLoginActivity;
import com.lantalio.patch.task.NetworkListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.PatchTaskCallback;

/**
 * A sign-in that sends its own requests: answers to mTaskCallback come to this object, not to the
 * login screen.
 */
public abstract class BaseLogin implements NetworkListener {

    private final UCFastLoginActivity host;
    public final PatchTaskCallback mTaskCallback = new PatchTaskCallback(this);

    public BaseLogin(UCFastLoginActivity host) {
        this.host = host;
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
    }

    /** Shows the network or service error, as the screens do. */
    @Override
    public void onNetError(NetworkParam param) {
        host.qShowAlertMessage(R.string.atom_uc_notice, param.errCode == -2
                ? R.string.atom_uc_net_network_error : R.string.atom_uc_net_service_error);
    }
}
