/*
 * Dialog button handler for the add-passenger page. It closes the dialog, writes the date chosen
 * on the DatePicker into the activity's birthday text, and then runs the activity's text-change
 * check.
 */
package com.lantalio.atom.uc.act;

import android.content.DialogInterface;
import android.widget.DatePicker;

import com.lantalio.asm.dispatcher.QASMDispatcher;

/**
 *
 * date picked listener in add passenger page
 *
 */
final class AddPassengerDatePickedListener implements
		android.content.DialogInterface.OnClickListener {
	final DatePicker dp;
	final UCAddPassengerActivity activity;

	AddPassengerDatePickedListener(UCAddPassengerActivity activity, DatePicker datepicker) {
		this.activity = activity;
		dp = datepicker;

	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		QASMDispatcher.dispatchVirtualMethod(this, dialogInterface,i,"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		dialogInterface.dismiss();
		// DatePicker months start at 0, hence the +1. Picking year 1990, month index 4, day 7
		// gives 1990, 5 and 7, each followed by a fixed literal.
		String s = (new StringBuilder()).append(dp.getYear()).append(
				"\u5E74").append(dp.getMonth() + 1)
				.append("\u6708").append(dp.getDayOfMonth())
				.append("\u65E5").toString();
		activity.birthdayText.setText(s);
		// Setting text from code is followed by an explicit afterTextChanged(null) call so the
		// page re-checks its fields. That method is passed null here.
		activity.afterTextChanged(null);
	}
}
