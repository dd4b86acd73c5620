/*
 * Provides hex encoding, hashing and symmetric encryption helpers. The cipher key is built from a
 * fixed prefix and the device model, so the same model always yields the same key. digest and
 * crypt swallow failures and return null.
 */
package com.amoad.amoadsdk;

import android.os.Build;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class CryptoUtils {
	/**
	 * Each byte is masked to 0..255 and written as exactly two hex digits, so 10 gives "0a" and -1
	 * gives "ff"; null gives an empty string.
	 */
	static String toHex(byte[] enc) {
		StringBuilder sb = new StringBuilder(enc != null ? enc.length : 0);
		if (enc != null) {
			for (int i = 0; i < enc.length; i++) {
				int e = enc[i] & 0xff;
				if (e < 16) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(e));
			}
		}
		return sb.toString();
	}

	/**
	 * The prefix plus the model is padded with '0' characters and then cut to exactly 32
	 * characters: a 5-character model gives 15 characters, 47 after padding and 32 after
	 * setLength.
	 */
	private static byte[] defaultKey() {
		StringBuilder sb = new StringBuilder("amoadGames");
		sb.append(Build.MODEL);
		if (sb.length() < 32) {
			sb.append("00000000000000000000000000000000");
		}
		sb.setLength(32);
		return sb.toString().getBytes();
	}

	/**
	 * Reads two digits per byte and ignores an odd trailing digit: "0aff" gives {10, -1}. Null
	 * gives an empty array, and a non-hex pair throws NumberFormatException.
	 */
	static byte[] fromHex(String s) {
		byte[] data = new byte[s != null ? s.length() / 2 : 0];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(s.substring(i * 2, (i + 1) * 2), 16);
		}
		return data;
	}

	static byte[] digest(String str, CryptoAlgorithm algorithm) {
		byte[] digest = null;
		try {
			digest = MessageDigest.getInstance(algorithm.getAlgorithm()).digest(str.getBytes());
		} catch (Throwable e) {
		}
		return digest;
	}

	/**
	 * Returns null when the cipher cannot be set up or doFinal fails, so callers must handle a
	 * null result.
	 */
	static byte[] crypt(byte[] ary, boolean encrypt) {
		byte[] result = null;
		try {
			Cipher cipher = Cipher.getInstance(CryptoAlgorithm.CLIPHER.getAlgorithm());
			int opMode = encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
			cipher.init(opMode, new SecretKeySpec(defaultKey(), CryptoAlgorithm.SEC_KEY.getAlgorithm()));
			result = cipher.doFinal(ary);
		} catch (Throwable e) {
		}
		return result;
	}
}
