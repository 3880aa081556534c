/*
 * Runs the launch flow: it checks whether the installed version must be upgraded, then asks the
 * server whether registration should be shown, and then opens the next screen. onCreate reads the
 * version code and starts CheckUpdateTask. Its onPostExecute either shows the update dialog or
 * starts CheckRegisTask. CheckRegisTask combines the server answer with the stored login name to
 * choose SignInActivity or HomeSearchActivity, and finishes the splash screen. Both tasks write
 * their results into shared fields from background threads.
 */
package com.cytavia.elderia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;

import com.comscore.analytics.Census;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.cytavia.helper.HttpConnectionUtilities;
import com.util.Log;

public class SplashScreen extends Activity {
	
	
	public CheckRegisTask checkRegistask;
	public static final String TJ_PREFERENCES = "TjPrefs";
    public static final String TJ_PREFERENCES_ALREADY_APPLIED = "alreadyApplied";
	public static final String TJ_PREFERENCES_KEY = "key";
	public static final String TJ_PREFERENCES_AGENT = "agent";
	public static final String TJ_PREFERENCES_TOKEN = "token";
	
	public static final String TJ_PREFERENCES_VALID_USER = "validUser";
    /**
     * CheckRegisTask reads this key; a missing value sends the user to SignInActivity when the
     * server answers "true".
     */
    public static final String TJ_PREFERENCES_LOGINNAME = "LoginName";
    public static final String TJ_PREFERENCES_PASSWORD = "Password";
    public static final String TJ_PREFERENCES_NETSTATUS = "dbNetStatus";
	private String SITE_PARAM = "siteparams_";
	public static final String REF_STR = "referrer";
	private String refCode = "TJANDRD";
	protected SharedPreferences mPreferences;
	/**
	 * If the package lookup fails this stays 0, so the upgrade query is sent with version=0.
	 */
	private int currentVersionCode = 0;
	public static final String Save_Flurry_State = "sFlurry";
	/**
	 * Written by CheckRegisTask on its background thread, and only when the response contains a
	 * newline; otherwise it keeps its previous value, which starts as null.
	 */
	String trimmedRes = null;
	/**
	 * Written by CheckUpdateTask under the same newline rule as trimmedRes.
	 */
	String updateResponse = null;
	public Tracker mGaTracker;
	public GoogleAnalytics mGaInstance;	
	
	/**
	 * Kept so the inner tasks can pass this activity as the Context when they build their intents.
	 */
	SplashScreen activity;

	/**
	 * onCreate always runs before onStart, so mGaTracker is already set when the screen view is
	 * sent here.
	 */
	@Override
	public void onStart() {
	    super.onStart();
	    // Send a screen view when the Activity is displayed to the user.
	    mGaTracker.sendView(getString(R.string.splash_view));
	}	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.spash_screen_layout);
		mPreferences = getSharedPreferences(TJ_PREFERENCES, MODE_PRIVATE);
		activity = this;
		
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker(getString(R.string.ga_id));	
		
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			 currentVersionCode = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		checkRegistask = new CheckRegisTask();
			// Only the update check starts here; the registration check is chained from its
			// onPostExecute.
			startMainActivity();			
		
	}

	private void startMainActivity() {	
		String url = "http://m.jobportal.example/mobile/upgrade?version=";
		// The URL ends in "version=" because CheckUpdateTask appends the version code and
		// platform, e.g. code 12 gives "...version=12&platform=Android".
		new CheckUpdateTask().execute(new String[] {url});
	}

	class CheckRegisTask extends AsyncTask<String, Void, String> {
		@Override
		public String doInBackground(String... urls) {
			HttpConnectionUtilities netUtil = new HttpConnectionUtilities();
			String response = netUtil.showRegistrationCall(
					"http://m.jobportal.example/mobile/showRegistrationScreen.html?source=TJANDRD");
			// All newlines are removed and the result is trimmed, so "true\n" becomes "true".
			if (response != null && response.contains("\n")) {
				trimmedRes = response.replaceAll("\n", "").trim();
				Log.i("response" + trimmedRes, "response" + trimmedRes);
			}
			return trimmedRes;
		}

		@Override
		public void onPostExecute(String trimmedRes) {
			Intent mainint;
			if (trimmedRes != null) {
				// Only "true", compared ignoring case, can lead to sign-in. Every other outcome,
				// including null or "false", opens HomeSearchActivity.
				if (trimmedRes.equalsIgnoreCase("true")) {
					String username = mPreferences.getString(TJ_PREFERENCES_LOGINNAME, null);
					if( username == null ){
						// Finishing first removes the splash from the back stack, so Back from the
						// next screen does not return here.
						finish();
						mainint = new Intent();
						mainint.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mainint.setClass(activity, SignInActivity.class);
						startActivity(mainint);	
					}else{
						finish();
						mainint = new Intent();
						mainint.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mainint.setClass(activity, HomeSearchActivity.class);
						startActivity(mainint);
					}
				} else if (trimmedRes.equalsIgnoreCase("false")) {
					finish();
					mainint = new Intent();
					mainint.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mainint.setClass(activity, HomeSearchActivity.class);
					startActivity(mainint);
				} else {
					finish();
					mainint = new Intent();
					mainint.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mainint.setClass(activity, HomeSearchActivity.class);
					startActivity(mainint);
				}
			} else {
				finish();
				mainint = new Intent();
				mainint.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mainint.setClass(activity, HomeSearchActivity.class);
				startActivity(mainint);
			}
		}
	}
    private class CheckUpdateTask extends AsyncTask<String, Void, String> {
		@Override
		public String doInBackground(String... urls) {
			HttpConnectionUtilities netUtil = new HttpConnectionUtilities();
			// The version code and platform are appended to the base URL passed in urls[0].
			String response = netUtil.showUpdateCall(urls[0] + currentVersionCode + "&platform=Android");
			if (response != null && response.contains("\n")) {
				updateResponse = response.replaceAll("\n", "").trim();
				Log.i("updateResponse" + updateResponse, "updateResponse" + updateResponse);
			}
			return updateResponse;
		}

		@Override
		public void onPostExecute(String updateResponse) {
			if (updateResponse != null) {
				// "0" and any unrecognised answer go on to the registration check. An exact match
				// with the store URL shows the update dialog, and no navigation follows from this
				// task.
				if (updateResponse.equals("0")) {
					CheckRegisTask checkRegistask = new CheckRegisTask();
					checkRegistask.execute("http://m.jobportal.example/mobile/showRegistrationScreen.html?source=TJANDRD");
				} else if (updateResponse.equals("https://play.google.com/store/apps/details?id=com.cytavia.elderia")) {
					Utility.displayUpdateAppDialog(SplashScreen.this);
				} else {
					CheckRegisTask checkRegistask = new CheckRegisTask();
					checkRegistask.execute("http://m.jobportal.example/mobile/showRegistrationScreen.html?source=TJANDRD");
				}
			} else {
				CheckRegisTask checkRegistask = new CheckRegisTask();
				checkRegistask.execute("http://m.jobportal.example/mobile/showRegistrationScreen.html?source=TJANDRD");
			}
		}
	}
    /**
     * Sends tracking data to the given URL and then tells Census a session started, using the
     * client id and publisher key strings; both run on the background thread.
     */
    private class TrackTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... urls) {
            HttpConnectionUtilities netUtil = new HttpConnectionUtilities();
            netUtil.saveMobileTrackData(urls[0]);
            Census.getInstance().notifyStart(getApplicationContext(), (String) getText(R.string.client_id), (String) getText(R.string.publisher_key));
            return null;
        }
    }
}
