package com.lantalio.atom.uc.patch.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.lantalio.core.basectx.application.QApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Values kept on the device by key. Objects are stored Java-serialized, so subclasses stored in
 * a list (LocalAddressBean in an Address list) come back as themselves.
 */
public final class LocalStorage {

	private LocalStorage() {
	}

	private static SharedPreferences prefs() {
		return QApplication.getContext().getSharedPreferences("uc_local_storage", Context.MODE_PRIVATE);
	}

	/** The object saved under key, or null when there is none or it cannot be read as clazz. */
	public static <T> T load(String key, Class<T> clazz) {
		String encoded = prefs().getString(key, null);
		if (encoded == null) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.DEFAULT)));
			Object value = in.readObject();
			return clazz.isInstance(value) ? clazz.cast(value) : null;
		} catch (IOException | ClassNotFoundException e) {
			return null;
		}
	}

	/** Saves a Serializable object under key; false when it cannot be serialized. */
	public static boolean save(String key, Object value) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			out.close();
			return prefs().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).commit();
		} catch (IOException e) {
			return false;
		}
	}

	/** A string value under key, or def. */
	public static String getString(String key, String def) {
		return prefs().getString(key, def);
	}
}
