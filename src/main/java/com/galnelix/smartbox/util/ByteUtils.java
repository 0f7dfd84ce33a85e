/*
 * Static helpers that split a short into bytes and rebuild it, render byte arrays as
 * colon-separated uppercase hex, parse hex text back into a caller-supplied array, and check that
 * a string holds only printable ASCII.
 */
package com.galnelix.smartbox.util;

import java.util.Formatter;

public class ByteUtils {

	public static byte lowByte(short value) {
		return (byte) (value & 0xFF);
	}

	public static byte highByte(short value) {
		// An arithmetic shift followed by narrowing to a byte, so 0x1234 gives 0x12.
		return (byte) (value >> 8);
	}

	public static short bytesToShort(byte highByte, byte lowByte) {
		// The low byte is masked so a negative value is not sign-extended into the high bits: 0x12
		// and 0xFF give 0x12FF rather than 0x11FF.
		return (short) (
				(highByte << 8)
						+
						(
								lowByte & 0xFF
						)
		);
	}

	/**
	 * Formats only the first len bytes; a len above bytes.length throws, and a len of 0 gives an
	 * empty string.
	 */
	public static String toHexString(byte[] bytes, int len) {

		StringBuilder sb = new StringBuilder(bytes.length * 3);
		Formatter formatter = new Formatter(sb);

		for (int i = 0; i < len; i++) {
			if (i < len - 1) {
				formatter.format("%02X:", bytes[i]);
			} else
				formatter.format("%02X", bytes[i]);
		}
		formatter.close();

		return sb.toString();
	}

	static String toHexStringOrdered(byte[] bytes, boolean shouldReverse) {
		StringBuilder sb = new StringBuilder(bytes.length * 3);
		Formatter formatter = new Formatter(sb);

		if (shouldReverse == false) {
			for (int i = 0; i < bytes.length; i++) {
				if (i < bytes.length - 1) {
					formatter.format("%02X:", bytes[i]);
				} else
					formatter.format("%02X", bytes[i]);
			}
		} else {
			// Reversed output starts from the last byte, so {0x01, 0x02} gives "02:01".
			for (int i = bytes.length - 1; i >= 0; i--) {
				if (i > 0) {
					formatter.format("%02X:", bytes[i]);
				} else
					formatter.format("%02X", bytes[i]);
			}
		}
		formatter.close();

		return sb.toString();
	}

    /**
     * 16进制字符串转成byte[]
     * @param s  16进制的字符串
     * @param b  byte[]
     * @return length
     */
	public static int parseHexString(String s, byte[] b) {
		if (s != null) {
			int nextNibble = 0;
			int byteCount = 0;

			// Non-hex characters are skipped, so "12:AB" fills b with 0x12 and 0xAB and returns 2;
			// a trailing odd nibble is written but not counted, and b must be long enough for
			// every pair.
			for (int i = 0; i < s.length(); i++) {
				if (((s.charAt(i) >= '0') && (s.charAt(i) <= '9')) ||
						((s.charAt(i) >= 'a') && (s.charAt(i) <= 'f')) ||
						((s.charAt(i) >= 'A') && (s.charAt(i) <= 'F'))) {

					if (nextNibble != 0) {
						b[byteCount] += (byte) Character.digit(s.charAt(i), 16);
						byteCount++;
					} else {
						b[byteCount] = (byte) (Character.digit(s.charAt(i), 16) << 4);
					}
					nextNibble = (nextNibble != 0) ? 0 : 1;
				}
			}
			return byteCount;
		}
		return 0;
	}


	/**
	 * Accepts only characters 0x20 through 0x7E; an empty string passes and null fails.
	 */
	static public boolean isPrintable(String str) {
		if (str != null) {
			for (int i = 0, n = str.length(); i < n; i++) {
				if (!isPrintableChar(str.charAt(i)))
					return false;
			}
			return true;
		}
		return false;
	}

	private static boolean isPrintableChar(char c) {
		return c >= ' ' && c < 127;
	}
}
