/* Stand-in for the in-house tools (not part of the module). */
package com.lantalio.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DateTimeUtils {

    private DateTimeUtils() {
    }

    public static Calendar getCurrentDateTime() {
        return Calendar.getInstance();
    }

    /** The day a "yyyy-MM-dd" or "yyyy年M月d日" text names, or null when it names none. */
    public static Calendar getCalendar(String date) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat(date.contains("年") ? "yyyy年M月d日" : "yyyy-MM-dd", Locale.US).parse(date));
            return c;
        } catch (ParseException e) {
            return null;
        }
    }

    public static String printCalendarByPattern(Calendar c, String pattern) {
        return c == null ? null : new SimpleDateFormat(pattern, Locale.US).format(c.getTime());
    }
}
