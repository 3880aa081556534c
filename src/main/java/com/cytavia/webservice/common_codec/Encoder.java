/*
 * Generic contract that turns one object into another and fails with EncoderException.
 */
package com.cytavia.webservice.common_codec;

public interface Encoder
{

	public abstract Object encode(Object object) throws EncoderException;
}
