package com.lantalio.atom.uc.utils;

import com.lantalio.atom.uc.model.req.CountryPreNum;
import com.lantalio.patch.util.DataUtils;
import com.lantalio.patch.util.UCUtils;

/**
 * What happens when the server says the login is no longer valid (600, 415, 501).
 */
public final class LoginExpiredHandler {

	private LoginExpiredHandler() {
	}

	/** Clears the login state: the user and cookies are forgotten. */
	public static void handle() {
		UCUtils.getInstance().logout();
	}

	/** Keeps the phone so the login page offers it next time. */
	public static void savePhone(String prenum, String phone) {
		CountryPreNum country = CountryPreNum.getDefault();
		if (prenum != null && !prenum.isEmpty() && !prenum.equals(country.prenum)) {
			country = new CountryPreNum();
			country.prenum = prenum;
		}
		DataUtils.putPreferences("key_uc_inter_phone_num", phone);
		DataUtils.putPreferences("key_uc_inter_phone_pre_num", country);
	}
}
