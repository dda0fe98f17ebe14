/*
 * Behaves like CloseOnClickListener: every button click is first passed to QASMDispatcher with the
 * listener, dialog and button index, and then the dialog is dismissed.
 */
package com.lantalio.atom.uc.login;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;

final class DismissOnClickListener implements DialogInterface.OnClickListener {

    final UCFastLoginActivity activity;

    DismissOnClickListener(UCFastLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        QASMDispatcher.dispatchVirtualMethod(this, dialog, which, "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
        dialog.dismiss();
    }

}
