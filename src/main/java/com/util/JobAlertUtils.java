/*
 * Keeps job ids in the private JobAlertPref preferences file, with each id as a key mapped to a
 * status string.
 */
package com.util;

import android.content.Context;
import android.content.SharedPreferences;

public class JobAlertUtils {

	public static final String JOBALERT_PREF = "JobAlertPref";

	public static SharedPreferences getJobAlertSharedPref(Context context) {
		SharedPreferences sharpref;
		sharpref = context.getSharedPreferences(JOBALERT_PREF,
				Context.MODE_PRIVATE);
		return sharpref;
	}

	public static void addJobId(Context context, String jobId, String status) {
		SharedPreferences preferences = getJobAlertSharedPref(context);
		// Commit writes synchronously, and adding an existing id again overwrites its status.
		preferences.edit().putString(jobId, status).commit();
	}

	public static boolean getJobStatus(Context context, String jobId) {
		SharedPreferences preferences = null;
		preferences = getJobAlertSharedPref(context);
		// Reports only whether the id was stored, whatever its status.
		return preferences.contains(jobId);
	}

}
