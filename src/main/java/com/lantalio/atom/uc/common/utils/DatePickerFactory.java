package com.lantalio.atom.uc.common.utils;

import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Builds the date pickers of the birthday dialogs.
 */
public final class DatePickerFactory {

	private DatePickerFactory() {
	}

	/**
	 * A picker bounded by min and max (either may be null), set to selected; calendarShown adds the
	 * calendar beside the spinners.
	 */
	public static DatePicker createDatePicker(Context context, Calendar min, Calendar max, Calendar selected, boolean calendarShown) {
		DatePicker picker = new DatePicker(context);
		picker.setCalendarViewShown(calendarShown);
		if (min != null) {
			picker.setMinDate(min.getTimeInMillis());
		}
		if (max != null) {
			picker.setMaxDate(max.getTimeInMillis());
		}
		if (selected != null) {
			picker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
		}
		return picker;
	}
}
