/*
 * Computes the MD5 digest of a byte array and returns it as a lowercase hex string, or null if the
 * digest cannot be obtained.
 */
package com.galnelix.smartbox.monitor;

import java.security.MessageDigest;

public class Md5Util {

	private Md5Util() {
	}

	public static final String md5Hex(byte[] data) {
		String s = null;
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
				'b', 'c', 'd', 'e', 'f' };
		try {
			java.security.MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(data);
			byte digest[] = messageDigest.digest();
			char hexChars[] = new char[digest.length * 2];
			// Each of the 16 digest bytes becomes two characters, so the result is 32 characters
			// long.
			for (int i = 0, j = 0; i < digest.length; i++) {
				byte b = digest[i];
				// Masking after the shift removes sign extension; for example the byte 0xA7 gives
				// 'a' from the high nibble and '7' from the low nibble.
				hexChars[j++] = hexDigits[b >>> 4 & 0xf];
				hexChars[j++] = hexDigits[b & 0xf];
			}
			s = new String(hexChars);
		} catch (Exception e) {
		}
		return s;
	}
}
