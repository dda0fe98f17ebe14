package com.lantalio.atom.uc.sdk.platform;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;

/**
 * "Retry" of the Alipay network-error dialog: sends the failed request again, its answer going to
 * the same login.
 */
final class RetryClickListener implements DialogInterface.OnClickListener {
    final AlipayLogin login;
    final NetworkParam param;

    RetryClickListener(AlipayLogin login, NetworkParam param) {
        this.login = login;
        this.param = param;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        QASMDispatcher.dispatchVirtualMethod(this, dialog, which, "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
        dialog.dismiss();
        Request.startRequest(login.mTaskCallback, param);
    }
}
