/*
 * Receives a broadcast carrying a referrer extra and, when the value is usable, stores it in the
 * private refererPrefs SharedPreferences under the key referrer.
 */
package com.cytavia.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;

public class InstallMessageReceiver extends BroadcastReceiver {
	final public static String REF_STR = "referrer";;
	Context context;
    private String SITE_PARAM = "siteparams_";
	private String refCode = "TJANDRD";
	ArrayList<String> refArrayData;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		this.context = context;
		// Get Referral Details:
        String referrer = extras != null ? extras.getString(REF_STR) : null;
        // A null or empty value, or n/a in any letter case, is ignored, so a referrer stored
        // earlier is not overwritten.
        if (referrer != null && !referrer.equals("") && !referrer.equalsIgnoreCase("n/a")) {
			SaveRefId(REF_STR, referrer);
        }
	}
	private void SaveRefId(String referrerId_key, String value) {
		SharedPreferences  refererPrefs = context.getSharedPreferences("refererPrefs",Context.MODE_PRIVATE);
		SharedPreferences.Editor Editor = refererPrefs.edit();
		Editor.putString(referrerId_key, value);
		// commit writes synchronously, so the value is saved before onReceive returns.
		Editor.commit();
	}


}
