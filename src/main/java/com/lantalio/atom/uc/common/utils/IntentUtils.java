package com.lantalio.atom.uc.common.utils;

import android.net.Uri;

import java.util.HashMap;

/**
 * URL helpers.
 */
public final class IntentUtils {

	private IntentUtils() {
	}

	/** The query parameters of uri (the first value of each name). */
	public static HashMap<String, String> parseParams(Uri uri) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (uri.isHierarchical()) {
			for (String name : uri.getQueryParameterNames()) {
				map.put(name, uri.getQueryParameter(name));
			}
		}
		return map;
	}
}
