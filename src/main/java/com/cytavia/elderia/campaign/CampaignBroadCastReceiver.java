/*
 * Handles the install-referrer broadcast by URL-decoding its "referrer" extra, splitting it into
 * key=value pairs and saving the utm_ campaign values to a private preferences file. It then hands
 * the same intent to the analytics library's CampaignTrackingReceiver. retrieveReferralParams
 * reads the saved values back, so it returns data only after a broadcast has been stored. Both
 * methods share the key list and file name, so they must change together.
 */
package com.cytavia.elderia.campaign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class CampaignBroadCastReceiver extends BroadcastReceiver {

	/**
	 * Only these keys are saved and read back; any other pair in the referrer is parsed but
	 * dropped when stored.
	 */
	private static final String[] EXPECTED_PARAMETERS = { "utm_source",
			"utm_medium", "utm_term", "utm_content", "utm_campaign" };

	private static final String PREFS_FILE_NAME = "ReferralParamsFile";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			extras.getSerializable("referrer");
		}

		// Probing the extras forces unparceling; a broken bundle aborts handling
		try {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				bundle.containsKey(null);
			}
		} catch (Exception ignored) {
			return;
		}

		Map<String, String> referralParams = new HashMap<String, String>();

		String action = intent.getAction();
		if (!action.equals("com.android.vending.INSTALL_REFERRER"))
			return;
		String referrer = intent.getStringExtra("referrer");
		if (referrer == null || referrer.length() == 0)
			return;
		try {
			// Decoding first turns "utm_source%3Dads%26utm_medium%3Dcpc" into
			// "utm_source=ads&utm_medium=cpc" before splitting; a malformed percent sequence
			// throws, and the whole broadcast is dropped, including the forwarding below.
			referrer = URLDecoder.decode(referrer, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return;
		} catch (IllegalArgumentException e) {
			return;
		}
		String[] paramEntries = referrer.split("&");
		for (String paramEntry : paramEntries) {
			// "utm_term=a=b" splits into three pieces and keeps only "a"; "utm_term=" yields one
			// piece and is skipped; a repeated key keeps its last value.
			String[] pair = paramEntry.split("=");
			if (pair != null && pair.length >= 2) {
				referralParams.put(pair[0], pair[1]);
			}
		}
		storeReferralParams(context, referralParams);

		CampaignTrackingReceiver receiver = new CampaignTrackingReceiver();
		receiver.onReceive(context, intent);
	}

	public static void storeReferralParams(Context context,
			Map<String, String> referralParams) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		// Keys absent from this broadcast leave earlier stored values in place, so the file can
		// hold values from different broadcasts.
		for (String key : EXPECTED_PARAMETERS) {
			String value = referralParams.get(key);
			if (value != null) {
				prefsEditor.putString(key, value);
			}
		}
		// commit writes synchronously before returning.
		prefsEditor.commit();
	}

	public static Map<String, String> retrieveReferralParams(Context context) {
		Map<String, String> referralParams = new HashMap<String, String>();
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME,
				Context.MODE_PRIVATE);
		for (String key : EXPECTED_PARAMETERS) {
			String value = prefs.getString(key, null);
			if (value != null) {
				referralParams.put(key, value);
			}
		}
		return referralParams;
	}

}
