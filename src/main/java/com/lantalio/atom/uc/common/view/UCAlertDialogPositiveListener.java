/*
 * Click handler for the positive button when a positive listener exists. After reporting the click
 * to QASMDispatcher, it passes the owning UCAlertDialog to positiveListener, which onCreateView
 * has already checked is non-null.
 */
package com.lantalio.atom.uc.common.view;

import android.view.View;

import com.lantalio.asm.dispatcher.QASMDispatcher;

final class UCAlertDialogPositiveListener implements android.view.View.OnClickListener {

    final UCAlertDialog dialog;

    UCAlertDialogPositiveListener(UCAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        QASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        dialog.positiveListener.onClick(dialog);
    }
}
