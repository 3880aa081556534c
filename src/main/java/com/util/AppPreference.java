package com.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The app's own settings (SharedPreferences file "AppPreference"). Every value is kept under the
 * key string that its callers pass, so a value written under one key is read back under the same.
 * The login state is not a key of its own: the user is logged in while a token ("TOKEN") is
 * stored, and fully registered (may apply) unless "userstatus" is one of the incomplete-registration
 * states "20" and "-3" that Home blocks with UiBlock.
 */
public class AppPreference {

	private static final String PREF_NAME = "AppPreference";

	private static AppPreference sInstance;

	private final Context mContext;
	private final SharedPreferences mPreferences;

	private AppPreference(Context context) {
		mContext = context;
		mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized AppPreference getInstance(Context context) {
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (sInstance == null || sInstance.mContext != appContext) {
			sInstance = new AppPreference(appContext);
		}
		return sInstance;
	}

	public boolean isLogin() {
		return !TextUtils.isEmpty(getString("TOKEN", ""));
	}

	public boolean isAppliedLogin() {
		String userStatus = getString("userstatus", "");
		return isLogin() && !"20".equals(userStatus) && !"-3".equals(userStatus);
	}

	public String getString(String key, String defValue) {
		return mPreferences.getString(key, defValue);
	}

	public String getString(String key) {
		return mPreferences.getString(key, "");
	}

	public void putString(String key, String value) {
		mPreferences.edit().putString(key, value).apply();
	}

	public Boolean getBoolean(String key) {
		return mPreferences.getBoolean(key, false);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mPreferences.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		mPreferences.edit().putBoolean(key, value).apply();
	}

	public int getInt(String key, int defValue) {
		return mPreferences.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		mPreferences.edit().putInt(key, value).apply();
	}
}
