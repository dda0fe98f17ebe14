/* Stand-in for the in-house framework's application (not part of the module). */
package com.lantalio.core.basectx.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** The app context for code that has none at hand, and the versions of the app's parts. */
public class QApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    /** This Application when it is the app's one; otherwise the running process's application. */
    public static Context getContext() {
        if (sContext != null) {
            return sContext;
        }
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON array with one entry per business part: here the app itself (packageName, version, versionName). */
    public static String getVersionInfo() {
        Context context = getContext();
        JSONObject info = new JSONObject();
        info.put("packageName", context.getPackageName());
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("version", pi.versionCode);
            info.put("versionName", pi.versionName);
        } catch (Exception e) {
            info.put("version", 0);
        }
        JSONArray all = new JSONArray();
        all.add(info);
        return all.toJSONString();
    }
}
