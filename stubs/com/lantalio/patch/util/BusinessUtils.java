/* Stand-in for the in-house framework's input checks (not part of the module). */
package com.lantalio.patch.util;

public final class BusinessUtils {

    private BusinessUtils() {
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean checkPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    public static boolean isChinese(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }
}
