/* Stand-in for the in-house framework's unit helper (not part of the module). */
package com.lantalio.framework.utils;

public final class QUnit {

    private QUnit() {
    }

    /** dp to whole pixels. */
    public static int dpToPxI(float dp) {
        return BitmapHelper.dip2px(dp);
    }
}
