/*
 * Symmetric string encryption with DES in ECB mode and PKCS5 padding, keyed from the KEYGEN_STR
 * constant. encrypt turns UTF-8 text into Base64 ciphertext. decrypt restores newline, slash, plus
 * and carriage-return characters from their double-underscore placeholders, then Base64-decodes
 * and deciphers; decryptMainStr URL-decodes first. Each call rebuilds the key and a fresh cipher
 * in the shared static fields. All three methods are synchronized on the class, so those fields
 * are never used by two threads at once.
 */
package com.util;

import com.util.base64.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class EncDec {

	static KeyGenerator desKeyGen;
	static SecretKey key;
	static Cipher dcipher, ecipher;

	public static final String PLUS_REPLACEMENT = "_PLUS_";
	public static final String PLUS = "\\+";
	public static final String SLASH = "/";
	public static final String SLASH_REPLACEMENT = "_SLASH_";
	public static final String NEWLINE = "\n";
	public static final String NEWLINE_REPLACEMENT = "_NEWLINE_";
	public static final String CARRIAGE_RETURN = "\r";
	public static final String CARRIAGE_RETURN_REPLACEMENT = "_CARRIAGERETURN_";
	public static final String PLUS_REPLACEMENT_DECODE = "__PLUS__";
	public static final String NEWLINE_REPLACEMENT_DECODE = "__NEWLINE__";
	public static final String SLASH_REPLACEMENT_DECODE = "__SLASH__";
	public static final String CARRIAGE_RETURN_REPLACEMENT_DECODE = "__CARRIAGERETURN__";

	protected static String KEYGEN_STR = "YOUR_DES_KEY";

	/**
	 * Any failure, such as a key string yielding fewer than eight bytes, is printed and gives
	 * null; the cipher init that follows then throws, so the caller returns null.
	 */
	private static Key getKey() {
		Key key;
		try {

			DESKeySpec dessp = new DESKeySpec(getbytes(KEYGEN_STR));
			SecretKeyFactory desfac = SecretKeyFactory.getInstance("DES");
			key = desfac.generateSecret(dessp);
			return key;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Removes every hyphen by splitting on it and joining the pieces' bytes in the platform
	 * charset; a string like "ab-cd" becomes the bytes of "abcd".
	 */
	private static byte[] getbytes(String keystr) {
		java.io.ByteArrayOutputStream outStream = new java.io.ByteArrayOutputStream();
		java.util.StringTokenizer st = new java.util.StringTokenizer(keystr, "-", false);
		while (st.hasMoreTokens()) {
			try {
				outStream.write(st.nextToken().getBytes());
			} catch (java.io.IOException ignore) {
			}
		}
		outStream.toByteArray();
		return outStream.toByteArray();
	}

	public static synchronized String encrypt(String str) {

		// Null or empty input gives null rather than an empty ciphertext.
		if (str == null || "".equals(str))
			return null;
		try {
			// generate secret key from the key string
			Key key = getKey();
			ecipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			ecipher.init(Cipher.ENCRYPT_MODE, key);

			// Encode the string into bytes using utf-8
			byte[] utf8 = new String(str).getBytes("UTF-8");

			// Encrypt
			byte[] enc = ecipher.doFinal(utf8);

			// Encode bytes to base64 to get a string
			return Base64.encodeBytes(enc);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	// --------------------this method to decrypt string--------------------///
	public static synchronized String decrypt(String str) {

		if (str == null || "".equals(str))
			return null;

		try {

			// The escaped plus used as a replacement yields a literal plus. Placeholders are
			// swapped back before Base64 decoding so that the decoder sees the original
			// characters.
			String encodedValue = str.replaceAll(NEWLINE_REPLACEMENT_DECODE, NEWLINE)
					.replaceAll(SLASH_REPLACEMENT_DECODE, SLASH).replaceAll(PLUS_REPLACEMENT_DECODE, PLUS)
					.replaceAll(CARRIAGE_RETURN_REPLACEMENT_DECODE, CARRIAGE_RETURN);
			Key key = getKey();
			dcipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			dcipher.init(Cipher.DECRYPT_MODE, key);
			// Decode base64 to get bytes
			byte[] dec = android.util.Base64.decode(encodedValue.getBytes(), android.util.Base64.DEFAULT);
			// Decrypt
			byte[] utf8 = dcipher.doFinal(dec);
			// Decode using utf-8
			return new String(utf8, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public static synchronized String decryptMainStr(String str) {
		String decoded = str;

		try {
			// URL decoding turns a bare plus into a space, while a plus sent as __PLUS__ survives
			// and is restored by decrypt. If UTF-8 is reported unsupported, the raw string is
			// decrypted instead.
			decoded = URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return EncDec.decrypt(decoded);
	}

}
