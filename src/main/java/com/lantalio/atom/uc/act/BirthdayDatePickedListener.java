/*
 * Dialog button handler for the modify-passenger page. It closes the dialog and writes the picked
 * date into birthdayText as year, month and day, each followed by a fixed literal.
 */
package com.lantalio.atom.uc.act;

import android.content.DialogInterface;
import android.widget.DatePicker;

import com.lantalio.asm.dispatcher.QASMDispatcher;

final class BirthdayDatePickedListener
        implements
                android.content.DialogInterface.OnClickListener {
    final DatePicker dp;
    final UCModifyPassengerActivity activity;

    BirthdayDatePickedListener(
            UCModifyPassengerActivity activity,
            DatePicker datepicker) {
        this.activity = activity;
        dp = datepicker;

    }

    public final void onClick(DialogInterface dialogInterface,
            int i) {
        QASMDispatcher.dispatchVirtualMethod(this, dialogInterface,i,"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
        dialogInterface.dismiss();
        // getMonth() is 0-based, so a picked index of 11 shows as 12. Unlike the add-passenger
        // listener, no field check runs afterwards, and the activity's birthday string is left as
        // it was.
        String s = (new StringBuilder())
                .append(dp.getYear()).append("\u5E74")
                .append(dp.getMonth() + 1).append("\u6708")
                .append(dp.getDayOfMonth()).append("\u65E5")
                .toString();
        activity.birthdayText.setText(s);
    }
}
