/*
 * Forwards a dialog cancel to the UCAlertDialog's cancelListener, passing the fragment rather than
 * the DialogInterface. cancelListener must be non-null.
 */
package com.lantalio.atom.uc.common.view;

import android.content.DialogInterface;

final class UCAlertDialogCancelListener implements android.content.DialogInterface.OnCancelListener {

    final UCAlertDialog dialog;

    UCAlertDialogCancelListener(UCAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        dialog.cancelListener.onCancel(dialog);
    }
}
