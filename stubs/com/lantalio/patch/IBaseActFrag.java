/* Stand-in for the in-house framework's screen interface (not part of the module): an activity or fragment that starts screens. */
package com.lantalio.patch;

import android.app.Activity;
import android.os.Bundle;

public interface IBaseActFrag {

    /** Starts the activity with the bundle as its extras (bundle may be null). */
    void qStartActivity(Class<? extends Activity> cls, Bundle bundle);
}
