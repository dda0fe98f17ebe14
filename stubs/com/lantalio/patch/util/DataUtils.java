/* Stand-in for the in-house framework's preferences (not part of the module): strings as is, other objects serialised. */
package com.lantalio.patch.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.lantalio.core.basectx.application.QApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class DataUtils {

    private static final String OBJ = "#obj";

    private DataUtils() {
    }

    private static SharedPreferences prefs() {
        return QApplication.getContext().getSharedPreferences("uc_data", Context.MODE_PRIVATE);
    }

    /** Stores a String, or any Serializable object (null removes the key). */
    public static void putPreferences(String key, Object value) {
        SharedPreferences.Editor e = prefs().edit();
        if (value == null) {
            e.remove(key).remove(key + OBJ);
        } else if (value instanceof String) {
            e.putString(key, (String) value).remove(key + OBJ);
        } else {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(value);
                out.close();
                e.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).putBoolean(key + OBJ, true);
            } catch (IOException ex) {
                throw new IllegalArgumentException("not serializable: " + key, ex);
            }
        }
        e.apply();
    }

    /** The value stored under key, or def when none (or when a stored object no longer reads). */
    @SuppressWarnings("unchecked")
    public static <T> T getPreferences(String key, T def) {
        SharedPreferences p = prefs();
        if (!p.contains(key)) {
            return def;
        }
        if (!p.getBoolean(key + OBJ, false)) {
            return (T) p.getString(key, null);
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(p.getString(key, ""),
                    Base64.NO_WRAP)));
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return def;
        }
    }
}
