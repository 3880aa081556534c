/*
 * Keeps one process-wide holder of a private SharedPreferences file and reads and writes boolean
 * flags in it by key. getInstance creates the holder on first use, and again whenever it is called
 * with a different application context.
 */
package com.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags of the one-time walk-through overlays and hints (srp_walk_through, jd_walk_through,
 * inbox_walk_through, gps_hide), kept in their own SharedPreferences file "WalkThroughPref".
 */
public class WalkThroughPref {

	private static final String PREF_NAME = "WalkThroughPref";

	private static WalkThroughPref sInstance;

	private final Context mContext;
	private final SharedPreferences mPreferences;

	private WalkThroughPref(Context context) {
		mContext = context;
		mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized WalkThroughPref getInstance(Context context) {
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// Comparing by reference rebuilds the holder whenever the application context differs from
		// the one it was built with.
		if (sInstance == null || sInstance.mContext != appContext) {
			sInstance = new WalkThroughPref(appContext);
		}
		return sInstance;
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mPreferences.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		mPreferences.edit().putBoolean(key, value).apply();
	}
}
