/*
 * Checked exception that carries only a message and is thrown when encoding fails.
 */
package com.cytavia.webservice.common_codec;

public class EncoderException extends Exception
{

	public EncoderException(String s)
	{
		super(s);
	}
}
