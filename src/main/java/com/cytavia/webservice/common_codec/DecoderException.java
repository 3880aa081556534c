/*
 * Checked exception that carries only a message and is thrown when decoding fails.
 */
package com.cytavia.webservice.common_codec;

public class DecoderException extends Exception
{

	public DecoderException(String s)
	{
		super(s);
	}
}
