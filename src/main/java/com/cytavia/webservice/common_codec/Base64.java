/*
 * Adapts android.util.Base64 to the codec interfaces. The static methods do the work, the instance
 * byte[] methods forward to them, and the Object overloads first check for a byte[].
 */
package com.cytavia.webservice.common_codec;

/**
 * Base64 codec (RFC 2045 alphabet) implementing this package's Encoder/Decoder interfaces; backed by
 * android.util.Base64. Encoding produces no line breaks.
 */
public class Base64 implements BinaryEncoder, BinaryDecoder {

	public static byte[] encodeBase64(byte[] binaryData) {
		return android.util.Base64.encode(binaryData, android.util.Base64.NO_WRAP);
	}

	public static byte[] decodeBase64(byte[] base64Data) {
		// The DEFAULT flag makes decoding accept line breaks. Malformed input throws
		// IllegalArgumentException, which decode(byte[]) turns into DecoderException.
		return android.util.Base64.decode(base64Data, android.util.Base64.DEFAULT);
	}

	@Override
	public byte[] encode(byte[] bytes) throws EncoderException {
		return encodeBase64(bytes);
	}

	@Override
	public Object encode(Object object) throws EncoderException {
		// A null argument also fails instanceof, so it raises EncoderException.
		if (!(object instanceof byte[])) {
			throw new EncoderException("Parameter supplied to Base64 encode is not a byte[]");
		}
		return encode((byte[]) object);
	}

	@Override
	public byte[] decode(byte[] bytes) throws DecoderException {
		try {
			return decodeBase64(bytes);
		} catch (IllegalArgumentException e) {
			throw new DecoderException(e.getMessage());
		}
	}

	@Override
	public Object decode(Object object) throws DecoderException {
		// A null argument also fails instanceof, so it raises DecoderException.
		if (!(object instanceof byte[])) {
			throw new DecoderException("Parameter supplied to Base64 decode is not a byte[]");
		}
		return decode((byte[]) object);
	}
}
