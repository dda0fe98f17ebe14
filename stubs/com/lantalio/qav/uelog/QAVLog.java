/* Stand-in for the in-house user-action log (not part of the module): does nothing. */
package com.lantalio.qav.uelog;

import android.content.Context;
import android.view.View;

public class QAVLog {

    public QAVLog(Context context) {
    }

    public void log(String key, String value) {
    }

    public void setUELogtoTag(View view, String value) {
    }
}
