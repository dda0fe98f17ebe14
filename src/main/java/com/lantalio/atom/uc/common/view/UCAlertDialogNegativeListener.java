/*
 * Click handler for the negative button. After reporting the click to QASMDispatcher, it passes
 * the owning UCAlertDialog to negativeListener, which must be non-null; onCreateView installs this
 * handler only when that holds.
 */
package com.lantalio.atom.uc.common.view;

import android.view.View;

import com.lantalio.asm.dispatcher.QASMDispatcher;

final class UCAlertDialogNegativeListener implements android.view.View.OnClickListener{

    final UCAlertDialog dialog;

    UCAlertDialogNegativeListener(UCAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        QASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        dialog.negativeListener.onClick(dialog);
    }
}
