/*
 * Click handler for the positive button when no positive listener is set. After reporting the
 * click to QASMDispatcher, it dismisses the owning UCAlertDialog.
 */
package com.lantalio.atom.uc.common.view;

import android.view.View;

import com.lantalio.asm.dispatcher.QASMDispatcher;

final class UCAlertDialogDismissListener implements android.view.View.OnClickListener {

    final UCAlertDialog dialog;

    UCAlertDialogDismissListener(UCAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        QASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        dialog.dismiss();
    }
}
