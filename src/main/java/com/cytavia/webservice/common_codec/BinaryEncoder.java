/*
 * Byte-array encoding contract that adds an array form to the generic Object encode.
 */
package com.cytavia.webservice.common_codec;

public interface BinaryEncoder extends Encoder
{

	public abstract byte[] encode(byte bytes[]) throws EncoderException;
}
