/* Stand-in for the in-house tools (not part of the module): show or hide views. */
package com.lantalio.tools;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public final class ViewUtils {

    private ViewUtils() {
    }

    /** Shows text in the view, or hides it (GONE) when empty; returns whether it is shown. */
    public static boolean setOrGone(TextView view, CharSequence text) {
        boolean shown = !TextUtils.isEmpty(text);
        view.setText(text);
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
        return shown;
    }

    public static void setOrGone(View view, boolean shown) {
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /** As setOrGone, but INVISIBLE. */
    public static boolean setOrHide(TextView view, CharSequence text) {
        boolean shown = !TextUtils.isEmpty(text);
        view.setText(text);
        view.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        return shown;
    }

    public static void setOrHide(View view, boolean shown) {
        view.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
    }
}
