/* Stand-in for the in-house framework's page-state switcher (not part of the module). */
package com.lantalio.patch.util;

import android.content.Context;
import android.view.View;

/**
 * Shows exactly one of a page's state views: 1 content, 2 failure text, 3 network failed, 5 loading,
 * 7 login. Views passed as null are left alone.
 */
public class BusinessStateHelper {

    public static final int STATE_CONTENT = 1;
    public static final int STATE_FAIL_TEXT = 2;
    public static final int STATE_NETWORK_FAILED = 3;
    public static final int STATE_LOADING = 5;
    public static final int STATE_LOGIN = 7;

    /** Indexed by state; unused states hold null. */
    private final View[] views = new View[8];

    public BusinessStateHelper(Context context, View content, View loading, View netFailed) {
        this(context, content, loading, netFailed, null, null, null, null);
    }

    public BusinessStateHelper(Context context, View content, View loading, View netFailed, View failText, View unused6) {
        this(context, content, loading, netFailed, failText, unused6, null, null);
    }

    public BusinessStateHelper(Context context, View content, View loading, View netFailed, View failText, View unused6,
            View login, View unused8) {
        views[STATE_CONTENT] = content;
        views[STATE_FAIL_TEXT] = failText;
        views[STATE_NETWORK_FAILED] = netFailed;
        views[STATE_LOADING] = loading;
        views[STATE_LOGIN] = login;
    }

    public void setViewShown(int state) {
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) {
                views[i].setVisibility(i == state ? View.VISIBLE : View.GONE);
            }
        }
    }
}
