package com.lantalio.atom.uc.common.utils;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.lantalio.patch.model.response.BaseResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Name, ID card and age checks of the passenger and contact forms.
 */
public final class NameValidator {

	private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String ID_CHECKS = "10X98765432";

	private NameValidator() {
	}

	private static boolean isChinese(char c) {
		return c >= 0x4E00 && c <= 0x9FA5;
	}

	private static boolean isLetter(char c) {
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
	}

	/**
	 * 0 when the passenger name is fine, else: 1 empty, 2 too short, 3 too long, 4 illegal
	 * characters, 5 Chinese with a space, 6 leading or trailing "/", 7 Chinese with "/", 8 pinyin
	 * without exactly one "/", 9 Chinese after pinyin, 10 mixed with "/", 11 mixed with a space.
	 */
	public static int checkPassengerName(String name) {
		if (name == null || name.trim().length() == 0) {
			return 1;
		}
		name = name.trim().replace('／', '/');
		int chinese = 0, letters = 0, slashes = 0, spaces = 0;
		boolean chineseAfterLetter = false;
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (isChinese(c)) {
				chinese++;
				chineseAfterLetter |= letters > 0;
			} else if (isLetter(c)) {
				letters++;
			} else if (c == '/') {
				slashes++;
			} else if (c == ' ') {
				spaces++;
			} else {
				return 4;
			}
		}
		if (name.startsWith("/") || name.endsWith("/")) {
			return 6;
		}
		if (letters == 0) {
			if (spaces > 0) {
				return 5;
			}
			if (slashes > 0) {
				return 7;
			}
		} else if (chinese == 0) {
			if (slashes != 1) {
				return 8;
			}
		} else {
			if (chineseAfterLetter) {
				return 9;
			}
			if (slashes > 0) {
				return 10;
			}
			if (spaces > 0) {
				return 11;
			}
		}
		int length = chinese * 2 + letters + slashes + spaces;
		if (length < (chinese > 0 ? 4 : 3)) {
			return 2;
		}
		if (length > 55) {
			return 3;
		}
		return 0;
	}

	/** 0 when the contact name is fine, else: 1 empty, 2 leading or trailing "/", 3 illegal characters, 4 too short. */
	public static int validateName(String name) {
		if (name == null || name.trim().length() == 0) {
			return 1;
		}
		name = name.trim().replace('／', '/');
		if (name.startsWith("/") || name.endsWith("/")) {
			return 2;
		}
		int chinese = 0;
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (isChinese(c)) {
				chinese++;
			} else if (!isLetter(c) && c != '/' && c != ' ') {
				return 3;
			}
		}
		return name.length() + chinese < 3 ? 4 : 0;
	}

	/** The checksum and the birth date of an 18-character mainland ID card number. */
	public static boolean isValidIdCard(String id) {
		if (id == null || !id.matches("^[0-9]{17}[0-9xX]$") || getBirthdayFromIdCard(id) == null) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		return Character.toUpperCase(id.charAt(17)) == ID_CHECKS.charAt(sum % 11);
	}

	/** The birth date of an ID card number as yyyy-MM-dd, or null when it holds none. */
	public static String getBirthdayFromIdCard(String id) {
		if (id == null || id.length() != 18) {
			return null;
		}
		String s = id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		f.setLenient(false);
		try {
			f.parse(s);
			return s;
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Age type of a yyyy-MM-dd birthday on the day now: 1 adult (12 years or more), 2 child (2 to 12
	 * years), 3 infant (under 2), 0 when the birthday cannot be read.
	 */
	public static int getAgeType(String birthday, Calendar now) {
		if (birthday == null) {
			return 0;
		}
		Calendar birth = Calendar.getInstance();
		try {
			birth.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday));
		} catch (ParseException e) {
			return 0;
		}
		Calendar twelve = (Calendar) now.clone();
		twelve.add(Calendar.YEAR, -12);
		Calendar two = (Calendar) now.clone();
		two.add(Calendar.YEAR, -2);
		if (!birth.after(twelve)) {
			return 1;
		}
		return birth.after(two) ? 3 : 2;
	}

	/** Device details sent as extInfo with the login and register params (JSON). */
	public static String getExtInfo() {
		JSONObject o = new JSONObject();
		o.put("model", Build.MODEL);
		o.put("brand", Build.BRAND);
		o.put("osVersion", Build.VERSION.RELEASE);
		return o.toJSONString();
	}

	/** Throws when a reply carries no status, so the caller's catch can note a malformed answer. */
	public static void validate(Object key, BaseResult.BStatus bstatus) {
		if (bstatus == null) {
			throw new IllegalStateException("no bstatus in the reply of " + key);
		}
	}
}
