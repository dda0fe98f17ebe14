/* Stand-in for the in-house user-action log (not part of the module): does nothing. */
package com.lantalio.qav.uelog;

import android.view.View;

public final class QAVOpenApi {

    private QAVOpenApi() {
    }

    public static void setCustomKey(View view, String key) {
    }
}
