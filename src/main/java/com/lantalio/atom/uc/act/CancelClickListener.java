/*
 * Negative-button handler for the app download prompt that RecommendAppClickListener builds;
 * pressing it only dismisses the dialog.
 */
package com.lantalio.atom.uc.act;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final RecommendAppClickListener parent;

    CancelClickListener(RecommendAppClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
