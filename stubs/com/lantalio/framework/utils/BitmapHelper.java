/* Stand-in for the in-house framework's size helper (not part of the module). */
package com.lantalio.framework.utils;

import android.content.res.Resources;

/** dp to pixels on the device's display. */
public final class BitmapHelper {

    private BitmapHelper() {
    }

    public static int px(float dp) {
        return dip2px(dp);
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
