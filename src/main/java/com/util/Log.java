/*
 * Gated wrappers over android.util.Log. DEBUG is a compile-time false constant, so every call does
 * nothing and the compiler can drop the guarded bodies.
 */
package com.util;

public class Log {

	public static final boolean DEBUG = false;

	public static final void v(String tag, String msg) {
		if (DEBUG) {
			android.util.Log.v(tag, msg);
		}

	}

	public static void i(String tag, String msg) {
		if (DEBUG) {
			android.util.Log.i(tag, msg);
		}
	}

	public static final void e(String tag, String msg) {
		if (DEBUG) {
			android.util.Log.e(tag, msg);
		}

	}

	/**
	 * Writes at error level and passes the exception, so its stack trace is included.
	 */
	public static final void w(String tag, String msg, Exception e) {
		if (DEBUG) {
			android.util.Log.e(tag, msg, e);
		}

	}

	public static final void w(String tag, String msg) {
		if (DEBUG) {
			android.util.Log.w(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (DEBUG) {
			android.util.Log.d(tag, msg);
		}
	}
}
