/*
 * Single-choice dialog for picking a question type. showDialog preselects the option that matches
 * the anchor's current text, and QuestionTypeClickListener writes the picked option back into the
 * anchor.
 */
package com.lantalio.atom.uc.act;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

final class QuestionTypeDialog {
    TextView anchor;
    private AlertDialog.Builder dialogBuilder;
    String[] options;

    public static QuestionTypeDialog newInstance(Context context, TextView anchor, String[] options) {
        return new QuestionTypeDialog(context, anchor, options);
    }

    private QuestionTypeDialog(Context context, TextView anchor, String[] options) {
        this.anchor = anchor;
        this.dialogBuilder = new AlertDialog.Builder(context).setTitle("问题类型");
        this.options = options;
    }

    public final void showDialog() {
        // Falls back to the first option when the anchor text matches no option, or when options
        // is null.
        int checkedOption = 0;
        for (int i = 0; this.options != null && i < this.options.length; i++) {
            if (this.anchor.getText().equals(this.options[i])) {
                checkedOption = i;
                break;
            }
        }
        this.dialogBuilder.setSingleChoiceItems(this.options, checkedOption, new QuestionTypeClickListener(this)).show();
    }
}
