package com.lantalio.atom.uc.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.lantalio.tools.CheckUtils;

/**
 * App version and device facts sent with login and security params.
 */
public final class VersionUtils {

	private VersionUtils() {
	}

	/** versionName of the app, or "" when the package is unknown. */
	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** Whether an su binary is present. */
	public static boolean isRooted(Context context) {
		return CheckUtils.hasRootAccess(context);
	}

	/** The device id; throws SecurityException without the phone-state permission. */
	@SuppressWarnings("deprecation")
	public static String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
}
