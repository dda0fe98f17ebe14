/*
 * Dialog button handler that stores the picked date in the activity's birthday field as a
 * yyyy-MM-dd string and shows the same string in birthdayDisplay.
 */
package com.lantalio.atom.uc.act;

import android.content.DialogInterface;
import android.widget.DatePicker;

import com.lantalio.asm.dispatcher.QASMDispatcher;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class DatePickerFormatListener implements android.content.DialogInterface.OnClickListener {
	final DatePicker dp;
	final UCModifyPassengerActivity activity;

	DatePickerFormatListener(UCModifyPassengerActivity activity, DatePicker datepicker) {
		this.activity = activity;
		dp = datepicker;

	}

	public final void onClick(DialogInterface dialogInterface, int i) {
           QASMDispatcher.dispatchVirtualMethod(this, dialogInterface,i,"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
           dialogInterface.dismiss();
           Calendar calendar = Calendar.getInstance();
           // Calendar months are 0-based like DatePicker's, so getMonth() is passed unchanged:
           // year 2001, index 0, day 9 formats as 2001-01-09. The time of day stays at the current
           // time, but the pattern leaves it out.
           calendar.set(dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
           SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
           activity.birthday = simpledateformat.format(calendar.getTime());
           activity.birthdayDisplay.setText(activity.birthday);
           }
}
