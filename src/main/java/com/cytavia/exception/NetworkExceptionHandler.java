package com.cytavia.exception;

/**
 * This class handle all network related exception
 */
public class NetworkExceptionHandler extends Exception {
	private static final long serialVersionUID = 1L;

	public NetworkExceptionHandler(String detailMessage) {
		// The fixed prefix is always prepended, so callers pass only what was being accessed.
		super("Failed to access the network for " + detailMessage);
	}
}
