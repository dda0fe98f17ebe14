package com.lantalio.atom.uc.patch.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.lantalio.core.basectx.application.QApplication;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Phone-password helpers: encryption with the server's public key, and the per-user data this
 * device keeps for password-free login (the device key, psk) and for setting a password after an
 * SMS login (the verified code).
 * <p>
 * encrypt(pKey, plain): pKey is the Base64 X.509 RSA public key that UC_SPWD_GET_PKEY returns;
 * random is 16 fresh hex digits, and vcode is Base64(RSA/ECB/PKCS1Padding(random + ":" + plain)),
 * so the server decrypts, checks the random and takes the rest as the plain value.
 */
public final class SpwdUtils {

	private static final SpwdUtils INSTANCE = new SpwdUtils();
	private static final SecureRandom RANDOM = new SecureRandom();
	private static SharedPreferences prefs;

	private SpwdUtils() {
	}

	public static SpwdUtils getInstance() {
		init();
		return INSTANCE;
	}

	/** Opens the stored data; the getters need it. */
	public static void init() {
		if (prefs == null) {
			prefs = QApplication.getContext().getSharedPreferences("uc_spwd", Context.MODE_PRIVATE);
		}
	}

	/** The device key of the user for password-free login, or null when this device has none. */
	public static String getPsk(String userId) {
		return prefs.getString("psk_" + userId, null);
	}

	/** The device key of the user, or "" when this device has no password-free data for them. */
	public static String getSpwd(String userId) {
		return prefs.getString("psk_" + userId, "");
	}

	/** Keeps the device key the server issued for the user (null forgets it). */
	public static void savePsk(String userId, String psk) {
		init();
		prefs.edit().putString("psk_" + userId, psk).apply();
	}

	/** The last verified SMS code kept for the user, or "". */
	public String getVcode(String userId) {
		return prefs.getString("vcode_" + userId, "");
	}

	/** Encrypts plain with the public key (see the class comment); null when either is missing or the key is unusable. */
	public static RandomResult encrypt(String pKey, String plain) {
		if (TextUtils.isEmpty(pKey) || plain == null) {
			return null;
		}
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(pKey, Base64.DEFAULT)));
			byte[] nonce = new byte[8];
			RANDOM.nextBytes(nonce);
			StringBuilder random = new StringBuilder();
			for (byte b : nonce) {
				random.append(String.format("%02x", b));
			}
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] out = cipher.doFinal((random + ":" + plain).getBytes(StandardCharsets.UTF_8));
			return new RandomResult(random.toString(), Base64.encodeToString(out, Base64.NO_WRAP));
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			return null;
		}
	}

	/** The phone for tips, its middle digits masked: "+86-138****0000". */
	public static String formatPhone(String prenum, String phone) {
		String p = phone == null ? "" : phone;
		if (p.length() >= 7) {
			p = p.substring(0, 3) + "****" + p.substring(p.length() - 4);
		}
		return "+" + (TextUtils.isEmpty(prenum) ? "86" : prenum) + "-" + p;
	}
}
