/* Stand-in for the in-house framework's URL router (not part of the module). */
package com.lantalio.core.basectx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/** Sends a URL as a VIEW intent to this app; the activity registered for its scheme and host handles it. */
public final class SchemeDispatcher {

    private SchemeDispatcher() {
    }

    private static Intent intent(Context context, String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.getPackageName());
    }

    public static void sendScheme(Context context, String url) {
        Intent intent = intent(context, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void sendSchemeForResult(Activity activity, String url, int requestCode) {
        sendSchemeForResult(activity, url, requestCode, null);
    }

    public static void sendSchemeForResult(Activity activity, String url, int requestCode, Bundle extras) {
        Intent intent = intent(activity, url);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
