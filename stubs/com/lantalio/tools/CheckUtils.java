/* Stand-in for the in-house tools (not part of the module). */
package com.lantalio.tools;

import android.content.Context;

import java.io.File;
import java.util.Collection;

public final class CheckUtils {

    private static final String[] SU = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};

    private CheckUtils() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /** Whether the device looks rooted (an su binary is present). */
    public static boolean hasRootAccess(Context context) {
        for (String path : SU) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
