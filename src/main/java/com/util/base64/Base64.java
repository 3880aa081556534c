package com.util.base64;

/**
 * Base64 encoding (RFC 4648 standard alphabet, with padding, no line breaks) used to turn
 * encrypted bytes into text.
 */
public class Base64 {

	public static String encodeBytes(byte[] source) {
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}
}
