package com.lantalio.atom.uc.utils.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime-permission checks.
 */
public final class PermissionUtils {

	private PermissionUtils() {
	}

	/** Whether permissions are granted at run time (Android 6 and later). */
	public static boolean needRuntimeCheck() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	/** The permissions not granted yet. */
	public static List<String> getUngrantedPermissions(Context context, String... permissions) {
		List<String> list = new ArrayList<String>();
		for (String p : permissions) {
			if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
				list.add(p);
			}
		}
		return list;
	}

	public static String[] toArray(List<String> permissions) {
		return permissions.toArray(new String[permissions.size()]);
	}

	/** The permissions of a request's answer that were denied. */
	public static List<String> getDeniedPermissions(String[] permissions, int[] grantResults) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < permissions.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				list.add(permissions[i]);
			}
		}
		return list;
	}

	/** The user-facing names of the permissions, joined with "、". */
	public static String getPermissionNames(List<String> permissions) {
		StringBuilder sb = new StringBuilder();
		for (String p : permissions) {
			String name = p.substring(p.lastIndexOf('.') + 1);
			for (Permission known : Permission.values()) {
				if (known.getValue().equals(p)) {
					name = known.getLabel();
				}
			}
			sb.append(sb.length() > 0 ? "、" : "").append(name);
		}
		return sb.toString();
	}
}
