/* Stand-in for the in-house framework's view injector (not part of the module). */
package com.lantalio.framework.utils.inject;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import java.lang.reflect.Field;

/** Sets every {@link From} field of an Activity, support Fragment (its view) or View to the view with that id. */
public final class Injector {

    private Injector() {
    }

    public static void inject(Object target) {
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                From from = f.getAnnotation(From.class);
                if (from == null) {
                    continue;
                }
                f.setAccessible(true);
                try {
                    f.set(target, find(target, from.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static View find(Object target, int id) {
        if (target instanceof Activity) {
            return ((Activity) target).findViewById(id);
        }
        if (target instanceof Fragment) {
            View root = ((Fragment) target).getView();
            return root == null ? null : root.findViewById(id);
        }
        return ((View) target).findViewById(id);
    }
}
