/* Stand-in for the in-house storage helper (not part of the module). */
package com.lantalio.storage;

import android.content.Context;

public final class Storage {

    private Storage() {
    }

    /** The app's private files directory. */
    public static String getAppFileDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
