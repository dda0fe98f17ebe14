/*
 * Turns the date chosen in a date-picker dialog into a yyyy-MM-dd string. It stores that string as
 * the travel request's birthdayStr and shows it in the fragment's birthday text.
 */
package com.lantalio.atom.uc.frg;

import android.content.DialogInterface;
import android.widget.DatePicker;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.model.param.request.UCTravelAddOrEditRequest;

final class BirthdayPickerListener implements DialogInterface.OnClickListener {

	final UCTravelAddOrEditFragment fragment;
	final DatePicker picker;
	
	BirthdayPickerListener(UCTravelAddOrEditFragment fragment, DatePicker picker) {
		this.fragment = fragment;
		this.picker = picker;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
				"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		dialog.dismiss();
		StringBuilder sb = new StringBuilder();
		sb.append(picker.getYear()).append("-");
		// DatePicker months are zero-based, so one is added. Months and days below 10 get a
		// leading zero, so 2 March 1990 becomes 1990-03-02.
		int month = picker.getMonth() + 1;
		if (month < 10) {
			sb.append("0").append(month);
		} else {
			sb.append(month);
		}
		sb.append("-");
		int day = picker.getDayOfMonth();
		if (day < 10) {
			sb.append("0").append(day);
		} else {
			sb.append(day);
		}
		((UCTravelAddOrEditRequest) fragment.request).birthdayStr = sb.toString();
		fragment.birthdayText.setText(((UCTravelAddOrEditRequest) fragment.request).birthdayStr);
	}
}
