/* Stand-in for the in-house raw-request library (not part of the module): runs conductors, one after another. */
package com.lantalio.libtask;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ChiefGuard {

    private static final ChiefGuard INSTANCE = new ChiefGuard();

    private ChiefGuard() {
    }

    public static ChiefGuard getInstance() {
        return INSTANCE;
    }

    /** Runs the conductor after the current message of the main thread. */
    public void addTask(Context context, final AbsConductor conductor) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                conductor.run();
            }
        });
    }
}
