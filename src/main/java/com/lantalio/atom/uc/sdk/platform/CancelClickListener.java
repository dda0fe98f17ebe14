package com.lantalio.atom.uc.sdk.platform;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;

/**
 * "Cancel" of the Alipay network-error dialog: only closes it, the sign-in ends there.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener(AlipayLogin login) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        QASMDispatcher.dispatchVirtualMethod(this, dialog, which, "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
        dialog.dismiss();
    }
}
