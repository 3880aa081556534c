/*
 * Byte-array decoding contract that adds an array form to the generic Object decode.
 */
package com.cytavia.webservice.common_codec;

public interface BinaryDecoder extends Decoder
{

	public abstract byte[] decode(byte bytes[]) throws DecoderException;
}
