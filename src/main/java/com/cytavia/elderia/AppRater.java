/*
 * Counts app launches in a private preferences file and shows a rating dialog on the third launch,
 * or on any launch once a stored remind-later time has passed. The three dialog buttons write back
 * to the same preferences: rate now marks the prompt as done, clears any reminder and opens the
 * market page, remind later stores a time one day ahead, and no thanks marks it done. app_launched
 * fills the static prefs, editor and context fields, and the rate-now handler reads the static
 * prefs, so app_launched must run before showRateDialog.
 */
package com.cytavia.elderia;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

public class AppRater {

	private final static String APP_PNAME = "com.cytavia.elderia";// Package
	// Name
	private final static int NO_OF_LAUNCH_TO_RATE_THE_APP = 2;
	private final static int DAYS_UNTIL_PROMPT_REMIND = 1;
	/**
	 * 24 h × 60 min × 60 s × 1000 ms; added to the current time when the user picks remind later.
	 */
	private final static long ONE_DAY_IN_MILLI_SEC=86400000L;// 1 DAY(24 hour) in ms

	private static final String TJ_PREFERENCES_APP_RATER = "apprater";
	private static final String TJ_PREFERENCES_DONTSHOWAGAIN = "dontshowagain";
	private static final String TJ_PREFERENCES_NO_OF_LOGIN = "noOfLogin";
	private static final String TJ_PREFERNCES_REMIND_ME_LATER = "reminder";
	
	/**
	 * Joined with APP_PNAME to form the market details link opened by the rate-now button.
	 */
	private static final String INTENT_MARKET_URI = "market://details?id=";
	

	static Long date_firstLaunch;
	static int days_to_prompt;
	/**
	 * Shared static state: set by app_launched and reused by the dialog button handlers.
	 */
	static SharedPreferences prefs;
	static SharedPreferences.Editor editor;
	static Context mContext;

	/**
	 * Counts launches and displays the rate Dialog when due
	 */

	public static void app_launched(Context mContext) {

		prefs = mContext.getSharedPreferences(TJ_PREFERENCES_APP_RATER, Context.MODE_PRIVATE);
		// Once the user has rated or declined, nothing is counted or shown again.
		if (prefs.getBoolean(TJ_PREFERENCES_DONTSHOWAGAIN, false)) {
			return;
		}

		AppRater.mContext = mContext;
		editor = prefs.edit();
		
		int noOfLaunch = prefs.getInt(TJ_PREFERENCES_NO_OF_LOGIN, 0);
		// The count is read before it is incremented: launches 1 and 2 store 1 and 2, and launch 3
		// reads 2 and shows the dialog. Later launches read 3 or more, so this branch fires only
		// once.
		if (noOfLaunch == NO_OF_LAUNCH_TO_RATE_THE_APP){
			showRateDialog(mContext, editor);
			editor.putInt(TJ_PREFERENCES_NO_OF_LOGIN, noOfLaunch+1);
			editor.commit();
		} else {
			editor.putInt(TJ_PREFERENCES_NO_OF_LOGIN, noOfLaunch+1);
			editor.commit();
		}
		
		// Show Dialog if already selected Remind Later option && Time has been
		// reached
		long time_toRemindLater = prefs.getLong(TJ_PREFERNCES_REMIND_ME_LATER, 0);
		// A stored time of 0 means no reminder. A due reminder shows the dialog on every launch
		// until a button replaces it. Remind later pushes it a day ahead, and rate now or no
		// thanks set the flag checked above.
		if (time_toRemindLater != 0
				&& time_toRemindLater <= System.currentTimeMillis()) {
			showRateDialog(mContext, editor);
		}
		
		editor.commit();
	}

	/**
	 * Display Rate App Dialog
	 */
	public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {

		AlertDialog.Builder DlgBuilder = new AlertDialog.Builder(mContext);
		DlgBuilder.setTitle(R.string.rate_the_app);
		DlgBuilder.setMessage(R.string.dlg_rate_msg);
		DlgBuilder.setPositiveButton(R.string.rate_now,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// The flags are committed before startActivity, so the prompt stays
							// off even when no market app exists and the toast is shown instead.
							editor.putBoolean(TJ_PREFERENCES_DONTSHOWAGAIN, true);
							// if reminder time set then reset it
							if (prefs.getLong(TJ_PREFERNCES_REMIND_ME_LATER, 0) > 0) {
								editor.putLong(TJ_PREFERNCES_REMIND_ME_LATER, 0);
							}
							editor.commit();
							mContext.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse(INTENT_MARKET_URI + APP_PNAME)));
							dialog.dismiss();
						} catch (ActivityNotFoundException e) {
							dialog.dismiss();
							Toast.makeText(mContext, R.string.no_market_msg,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		DlgBuilder.setNeutralButton(R.string.remind_me_later,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (editor != null) {
							// Tapped at time T, the dialog reappears on the first launch at or
							// after T + 86400000 ms.
							editor.putLong(
									TJ_PREFERNCES_REMIND_ME_LATER,
									ONE_DAY_IN_MILLI_SEC + System.currentTimeMillis());
							editor.commit();
						}
						dialog.dismiss();

					}
				});
		DlgBuilder.setNegativeButton(R.string.no_thanks,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (editor != null) {
							editor.putBoolean(TJ_PREFERENCES_DONTSHOWAGAIN, true);
							editor.commit();
						}
						dialog.dismiss();
					}
				});
		DlgBuilder.create().show();
	}
}
