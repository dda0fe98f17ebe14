package com.lantalio.atom.uc.patch.utils;

/**
 * One SpwdUtils.encrypt result: the random nonce and the encrypted value (sent as vcode or pwd).
 */
public class RandomResult {
	private final String random;
	private final String vcode;

	public RandomResult(String random, String vcode) {
		this.random = random;
		this.vcode = vcode;
	}

	public String getRandom() {
		return random;
	}

	public String getVcode() {
		return vcode;
	}
}
