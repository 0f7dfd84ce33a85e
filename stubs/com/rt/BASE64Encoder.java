package com.rt;

import java.util.Base64;

/**
 * Stand-in for the com.rt BASE64Encoder library class (not served by any registry); it hands
 * the work on to java.util.Base64.
 */
public class BASE64Encoder {
	public String encode(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}
}
