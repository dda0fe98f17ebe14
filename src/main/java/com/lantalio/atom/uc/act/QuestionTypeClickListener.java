/*
 * Handles a pick in the question type dialog: it closes the dialog and writes the chosen option,
 * indexed by the clicked position, into the anchor text view.
 */
package com.lantalio.atom.uc.act;

import android.content.DialogInterface;

final class QuestionTypeClickListener implements DialogInterface.OnClickListener {
    final QuestionTypeDialog dialog;

    QuestionTypeClickListener(QuestionTypeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        this.dialog.anchor.setText(this.dialog.options[id]);
    }
}
