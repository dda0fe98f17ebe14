package com.lantalio.atom.uc.reciept;

/**
 * Tells the receipt services' error codes apart.
 */
final class ReceiptErrorHelper {

	private ReceiptErrorHelper() {
	}

	/** The codes by which the server says the session is no longer valid. */
	static boolean isLoginExpired(int code) {
		return code == 600 || code == 415 || code == 501;
	}
}
