package com.cytavia.exception;

/**
 * This class handle all parsing related exception
 */
public class ParsingExceptionHandler extends Exception {
	private static final long serialVersionUID = 1L;

	public ParsingExceptionHandler(String detailMessage) {
		// The detail is appended after the fixed prefix with a single space between.
		super("Parsing Exception occured " + detailMessage);
	}
}
