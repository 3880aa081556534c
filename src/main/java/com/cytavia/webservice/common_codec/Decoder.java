/*
 * Generic contract that turns one object into another and fails with DecoderException.
 */
package com.cytavia.webservice.common_codec;

public interface Decoder
{

	public abstract Object decode(Object object) throws DecoderException;
}
