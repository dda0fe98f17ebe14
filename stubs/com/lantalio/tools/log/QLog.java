/* Stand-in for the in-house logger (not part of the module): does nothing. */
package com.lantalio.tools.log;

public final class QLog {

    private QLog() {
    }

    public static void e(Throwable t) {
    }

    public static void e(Throwable t, String msg) {
    }

    public static void e(String msg) {
    }

    public static void e(String tag, String fmt, Object... args) {
    }

    public static void d(String msg) {
    }

    public static void d(String tag, String fmt, Object... args) {
    }
}
