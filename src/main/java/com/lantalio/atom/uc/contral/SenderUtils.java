package com.lantalio.atom.uc.contral;

import com.alibaba.fastjson.JSON;

/**
 * Serialises what a screen hands back to its caller.
 */
public final class SenderUtils {

	private SenderUtils() {
	}

	/** The object as a JSON string (null gives "null"). */
	public static String toJsonString(Object o) {
		return JSON.toJSONString(o);
	}
}
