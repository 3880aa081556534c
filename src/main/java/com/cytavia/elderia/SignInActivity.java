/*
 * Sign-in screen that validates typed credentials, checks them against the mobile server in a
 * background task, and on success fetches the user's display name, stores session data and starts
 * push registration. onCreate prefills the fields from the saved login, wires the register,
 * logout, login, Enter-key and forgot-password actions, and sends a tracking request with the
 * device id and install referrer. Two inherited preference stores are used: mPreferences holds
 * session values such as token and agent, while mPreferences_PL keeps the MCrypt-encoded login,
 * password and token until logout clears it. Result code 1002 tells the caller that sign-in or
 * registration finished.
 */
package com.cytavia.elderia;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.comscore.analytics.Census;
import com.flurry.android.FlurryAgent;
import com.cytavia.exception.NetworkExceptionHandler;
import com.cytavia.exception.ParsingExceptionHandler;
import com.cytavia.helper.HttpConnectionUtilities;
import com.cytavia.ui.ForgotPassDialog;
import com.util.MCrypt;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends BaseActivity {

	/**
	 * Extra keys for the push registration intent: index 0 carries the app PendingIntent, index 1
	 * the sender account.
	 */
	public static final String[] INTETNT_EXTRA = { "app", "sender" };

	public static final String INTENT_C2DM_ACTION = "com.google.android.c2dm.intent.REGISTER";

	public static final String INTENT_EXTRA_SENDER_NAME = "sender@jobsapp.example";

	Button mRegisterButton;
	Button mLogoutButton;
	Button mLoginButton;
	Button passwordButton;
	EditText mLoginName;
	EditText mPasswordEditText;

	/**
	 * Trimmed credentials captured by isValidate; LoginTask and the name callback read them
	 * afterwards, so validation must run before each login.
	 */
	private String mLoginId;
	private String mPassword;
	private String useridpref;
	private String passwordpref;
	
	private String SITE_PARAM = "siteparams_";
	/**
	 * Default referral code; sendRefFlurryData overwrites it with the first siteparams_ token it
	 * finds, and the value stays on the instance.
	 */
	private String refCode = "TJANDRD";
	/**
	 * Replaced by the server token in LoginTask before it is stored.
	 */
	private String token="token";
	
	public static final String REF_STR = "referrer";
	public static final String Save_Flurry_State = "sFlurry";
	

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.signin_layout);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Register Button
		mRegisterButton = (Button) findViewById(R.id.signin_btn_register);
		mLogoutButton = (Button) findViewById(R.id.signin_btn_logout);
		mLoginButton = (Button) findViewById(R.id.signin_btn_login);
		passwordButton = (Button) findViewById(R.id.forgot_password);

		mLoginName = (EditText) findViewById(R.id.signin_username);
		mPasswordEditText = (EditText) findViewById(R.id.signin_password);

		mPreferences.getString("LoginName", null);
			// The remembered login and password are read back from mPreferences_PL and decoded
			// with MCrypt; a non-empty login turns on prefill and shows the logout button.
			useridpref = MCrypt.getDecBase64Text(mPreferences_PL.getString("LoginName", ""));
		passwordpref = MCrypt.getDecBase64Text(mPreferences_PL.getString("Password", "")) ;

		if (!useridpref.equals("")) {
			mLoginName.setText(useridpref);
			mLoginName.setSelection(useridpref.length());
			mPasswordEditText.setText(passwordpref);
			mPasswordEditText.setSelection(passwordpref.length());
			mLogoutButton.setVisibility(View.VISIBLE);
		} else {
			mLogoutButton.setVisibility(View.GONE);
		}

		// Regular Button Register Code
		mRegisterButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// google analytics code
				mGaTracker.sendEvent("Login Page", "Registration Action", "Ok",
						null);

				finish();
				Intent i = new Intent(SignInActivity.this,
						RegistrationActivity.class);
				Bundle extras = new Bundle();
				i.putExtras(extras);
				// Request code 1007 is the one onActivityResult matches.
				startActivityForResult(i, 1007);
			}
		});

		// Logout
		mLogoutButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Logout clears both preference stores entirely, dropping the remembered
				// credentials and every session value, then empties the fields and closes the
				// screen.
				Editor mEditorPL = mPreferences_PL.edit();
				mEditorPL.clear();
				mEditorPL.commit();
				
				Editor mEditor = mPreferences.edit();
				mEditor.clear();
				mEditor.commit();
				Toast toast = Toast.makeText(SignInActivity.this, "Completely Logged Out",Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
				toast.show();
				// google analytics code
				mGaTracker.sendEvent("Login Page", "Complete Logout Action", "Ok",
						null);

				mLoginName.setText("");
				mPasswordEditText.setText("");
				mLogoutButton.setVisibility(View.GONE);
				finish();

				Intent i = new Intent(SignInActivity.this,
						HomeSearchActivity.class);
			}
		});

		mPasswordEditText.setOnKeyListener(new OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean mLoginStatus = false;

				// Acting only on ACTION_DOWN keeps the matching key-up from starting a second
				// login. Returning true consumes Enter even when validation fails.
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {

					InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					mInputMethodManager.hideSoftInputFromWindow(
							mPasswordEditText.getWindowToken(), 0);

					boolean mValidateFlag = isValidate();
					if (mValidateFlag) {
						new LoginTask().execute();
					}
					mLoginStatus = true;
				}

				return mLoginStatus;
			}
		});

		mLoginButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				boolean mValidateFlag = isValidate();
				if (mValidateFlag) {
					new LoginTask().execute();
				}

			}
		});
		passwordButton.setOnClickListener(new OnClickListener(){
			public void onClick(final View arg0) {
				ForgotPassDialog fpDialog=new ForgotPassDialog(SignInActivity.this,passwordButton);
				fpDialog.getLocationOnScreen(passwordButton);
				fpDialog.show(passwordButton);
			}
		});
		
		sendTrackData();
		
		 setMenuVisibility(false);
		 setMenuItemVisibility(false);

	}
	
	@Override
	public void onStart(){
		super.onStart();
		mGaTracker.sendView(getString(R.string.login_screen_view));
	}

	/**
	 * Returns true only when both trimmed values are non-empty, neither contains a space and the
	 * password has 6 to 15 characters; each failure shows one toast and stops. For example " bob "
	 * passes as "bob" after trimming, while the five-character password "abc12" fails the length
	 * check.
	 */
	private boolean isValidate() {
		mLoginId = mLoginName.getText().toString().trim();
		mPassword = mPasswordEditText.getText().toString().trim();

		boolean mFlag = false;
		if (!(TextUtils.isEmpty(mLoginId)) && !(TextUtils.isEmpty(mPassword))) {
			if (mLoginId.contains(" ")) {
				Toast mToast = Toast.makeText(this, "Please provide a valid login/password.",
						Toast.LENGTH_SHORT);
				mToast.show();
			} else if (mPassword.contains(" ")) {
				Toast mToast = Toast.makeText(this, "Please provide a valid login/password.", Toast.LENGTH_SHORT);
				mToast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
				mToast.show();

			}
			else if (mPassword.length() < 6 || mPassword.length() > 15) {
				Toast mToast = Toast.makeText(this, (String) getText(R.string.password_error_below),
						Toast.LENGTH_SHORT);
				mToast.show();

			} else {
				mFlag = true;
			}
		} else {
			Toast mToast = Toast.makeText(this, "Please provide a valid login/password.", Toast.LENGTH_SHORT);
			mToast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
			mToast.show();

		}

		return mFlag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Registration reports success with 1008; this screen then passes 1002 to its own caller
		// and closes.
		if (requestCode == 1007 && resultCode == 1008) {
			setResult(1002);
			finish();
		}
	}
	// End of onActivityResult
	
	public void sendTrackData() {
		// Builds the tracking URL from platform, device id and referrer and sends it on TrackTask.
		// The referrer event goes to Flurry only while the saved Flurry flag is still empty.
		StringBuffer mStringBuffer = new StringBuffer();
		
		String androidID = getDeviceId_2();
		String mPlatform = Build.VERSION.RELEASE;
		String refID = getRefID(REF_STR);
		// A missing, empty or n/a referrer falls back to the default code, and the default never
		// triggers the Flurry event.
		if(refID == null || refID.equalsIgnoreCase("n/a") || refID.equalsIgnoreCase("")){
			refID = "TJANDRD";
		}
		
		if(!refID.equals("TJANDRD")){
			String flurryState = getRefFlurryState();
			if(flurryState == null || flurryState.equalsIgnoreCase("n/a") || flurryState.equalsIgnoreCase("")){
				sendRefFlurryData(refID);
				SaveRefFlurryState(Save_Flurry_State,"saved");
			}
		}
		
		try {

			mStringBuffer.append("http://m.jobsportal.example/mobile/");
			
			// Positional format arguments fill the query. The token is left blank and each other
			// value is URL-encoded; for example, release 4.4 becomes Android4.4.
			mStringBuffer.append(String.format(
					"%1$s?token=%2$s&plateform=%3$s&uniqueId=%4$s&source=%5$s",
					"saveMobileTrackData.html", "",
					URLEncoder.encode("Android" + mPlatform),
					URLEncoder.encode(androidID), 
					URLEncoder.encode(refID)));

		} catch (Exception e) {
			// no specific handling
			e.printStackTrace();
		}
		// If formatting throws, the buffer holds only the base address, which is still sent.
		new TrackTask().execute(mStringBuffer.toString());
	}

	// Get the ref ID for tracking
	private String getRefID(String NameStr) {
		
		SharedPreferences prefs = getSharedPreferences("refererPrefs",
				Context.MODE_PRIVATE);
		String restoredText = prefs.getString(NameStr, "");
		return restoredText;
	}

	//Save the Flurry Prefence
	private void SaveRefFlurryState(String NameStr,String saveValue) {
		SharedPreferences myPrefs = getSharedPreferences("saveFlurryS",
				Context.MODE_PRIVATE);
		  Editor prefsEditor = myPrefs.edit();
		  prefsEditor.putString(NameStr, saveValue);
		  prefsEditor.commit();
	}
		
	//getFlurryState from the Prefs
	private String getRefFlurryState() {
		
		SharedPreferences prefs = getSharedPreferences("saveFlurryS",
				Context.MODE_PRIVATE);
		String restoredText = prefs.getString(Save_Flurry_State, "");
		return restoredText;
	}
	
	private void sendRefFlurryData(String refProg){
        // Splits the referrer on semicolons and keeps the text from siteparams_ to the end of the
        // first token containing it, e.g. "a=1;src_siteparams_7" gives "siteparams_7".
        StringTokenizer mStringTokenizer = new StringTokenizer(refProg, ";");

		try {
			
			String mToken;
			while (mStringTokenizer.hasMoreTokens()) {

				mToken = mStringTokenizer.nextToken();
				if(mToken.contains(SITE_PARAM)){
					refCode = mToken.substring(mToken.indexOf(SITE_PARAM), mToken.length());
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
	        // This second pass changes refCode only if the first left the default; it splits with
	        // a different delimiter set and takes the first matching token the same way.
	        StringTokenizer mStringTokenizer2 = new StringTokenizer(refProg, "%3B");
	        String mTokenNew;
			while (mStringTokenizer2.hasMoreTokens()) {
				mTokenNew = mStringTokenizer2.nextToken();
				if(mTokenNew.contains(SITE_PARAM)){
					if(refCode.equalsIgnoreCase("TJANDRD")){
						refCode = mTokenNew.substring(mTokenNew.indexOf(SITE_PARAM), mTokenNew.length());
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Map <String,String>  myMap = new HashMap<String, String>();
		myMap.put("Siteparam", refCode);
		myMap.put("UDID", getDeviceId_2());
		String event = "Referrer Event";
		
		FlurryAgent.logEvent(event, myMap);
		
	}

	// Secure Android ID, falling back to the System setting
	private String getDeviceId_2() {
		// Tries the secure setting first and the system setting only if that gave null. Exceptions
		// are swallowed, so the result may still be null when neither lookup returns a value.
		String deviceId = null;
		try {
			deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), "android_id");
		} catch (Exception e) {
		}
		if (deviceId == null) {
			deviceId = "";
			try {
				deviceId = Settings.System.getString(getApplicationContext().getContentResolver(), "android_id");
			} catch (Exception e) {
			}
		}
		return deviceId;
	}

	/**
	 * Runs off the main thread: posts the tracking URL, then starts the comScore census with the
	 * client id and publisher key string resources.
	 */
	private class TrackTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			Log.v("EldeRia", "In Tracktack");
			HttpConnectionUtilities mHttpConnectionUtilities = new HttpConnectionUtilities();
			mHttpConnectionUtilities.saveMobileTrackData(params[0]);

			// tracking comScore code
			final Census mCensus = Census.getInstance();
			mCensus.notifyStart(getApplicationContext(), (String) getText(R.string.client_id),
					(String) getText(R.string.publisher_key));
			Log.v("EldeRia", "After comScore");
			// end of tracking comScore code
			return null;
		}
	}

	/**
	 * Checks the captured credentials against the server off the main thread. It returns one of
	 * three strings, or null when the response is empty, and mException records which failure
	 * occurred for onPostExecute.
	 */
	class LoginTask extends AsyncTask<Void, Void, String> {

		private Exception mException = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The progress dialog stays up until onPostExecute hides it; its OK callback does
			// nothing.
			Utility.displayProgressDialog(SignInActivity.this, new Utility.DialogListener() {

				public void onOkButtonClicked() {

				}
			});
		}

		@Override
		protected String doInBackground(Void... params) {

			HttpConnectionUtilities httpConnection = new HttpConnectionUtilities();

			StringBuffer urlString = new StringBuffer();
			urlString.append("https://m.jobsportal.example/mobile/");

			// Credentials go URL-encoded in the query string, and the log call cuts the URL at
			// '?', leaving them out of the log.
			urlString.append(String.format(
					"validateUser.html?userId=%1$s&password=%2$s&source=TJANDRD",
					URLEncoder.encode(mLoginId), URLEncoder.encode(mPassword)));
			Log.d("EldeRia", "**Signin URl Buffer***" + urlString.substring(0, urlString.indexOf("?")));
			JSONObject mJsonObject;
			String validUser;
			String agent;
			String activeResumeId;
			try {
				mJsonObject = httpConnection
						.getJSonObject(urlString.toString());
				// A null response returns null, which onPostExecute shows as dialog 2002.
				if (mJsonObject == null) {
					return null;
				}
				Editor mEditorone;

				// All four keys must exist, or getString throws and the task returns the error
				// string.
				agent = mJsonObject.getString("agent");
				validUser = mJsonObject.getString("validUser");

				token = mJsonObject.getString("token");
				activeResumeId = mJsonObject.getString("activeResumeId");

				// Only a validUser of true, ignoring case and surrounding spaces, counts as
				// success; the session values are committed before returning.
				if (validUser.trim().equalsIgnoreCase("true")) {

					mEditorone = mPreferences.edit();
					mEditorone.putString("agent", agent);
					mEditorone.putString("token",token);
					mEditorone.putString("validUser", validUser.trim());
					mEditorone.putString("activeResumeId", activeResumeId);
					mEditorone.commit();

					
					return "Login Successful";

				} else {
					return "Login Not Successful";
				}

			} catch (NetworkExceptionHandler e) {
				e.printStackTrace();
				mException = e;
			} catch (ParsingExceptionHandler e) {
				e.printStackTrace();
				mException = e;
			} catch (JSONException e) {
				e.printStackTrace();
				mException = e;
			}
			// Reached only after a caught exception, so mException is set; onPostExecute never
			// shows this text.
			return "Sorry, Unable to process the request";
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);

			Utility.hideProgressDialog();

			// google analytics code
			mGaTracker.sendEvent("Login Page", "Login Action", "Ok", null);

			// Errors take precedence over the result: a network failure opens dialog 2001, and
			// anything else, including a null response, opens dialog 2002. When the screen is
			// finishing, a failed task falls through to the last branch instead.
			if ((mException != null && !isFinishing()) || result == null) {
				if (mException instanceof NetworkExceptionHandler) {
					showDialog(2001);
				} else {
					showDialog(2002);
				}
			} else if (result.equalsIgnoreCase("Login Successful")) {
				InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				mInputMethodManager.hideSoftInputFromWindow(mLoginName.getWindowToken(), 0);
				mInputMethodManager.hideSoftInputFromWindow(mPasswordEditText.getWindowToken(), 0);
				
				//Getting the user names 
				final String token = mPreferences.getString("token",
						"");
				UserProfile profile = new UserProfile();
				// Success continues asynchronously: the screen stays open until onDbNetStatus
				// calls finish.
				profile.sendRequestForUserName(SignInActivity.this,"https://m.jobsportal.example/mobile/getUserProfileSecure.html?token="+token+"&source=TJANDRD", new UserProfile.UserNameListener() {
					
					public void onReceivedName(String name) {
						// response recieved callback
						Editor mEditor = mPreferences.edit();
						mEditor.putString("LoginName", name);
						mEditor.commit();
						
						Editor mEditorPL = mPreferences_PL.edit();
						try {
							mEditorPL.putString("LoginName", MCrypt.getBase64Text(mLoginId));
							mEditorPL.putString("Password", MCrypt.getBase64Text(mPassword));
						} catch (Exception e) {
						}
						mEditorPL.putString("token", token);
						mEditorPL.putBoolean("PLval", false);
						mEditorPL.commit();
						
						setResult(1002);
						Log.w("EldeRia", "started C2DM registration process");
						// Starts C2DM registration through the Google services package. The
						// broadcast PendingIntent identifies this app, and a null ComponentName
						// means no service answered.
						final Intent registrationIntent = new Intent(
								INTENT_C2DM_ACTION);
						registrationIntent
								.putExtra(
										INTETNT_EXTRA[0],
										PendingIntent.getBroadcast(
												getApplicationContext(), 0,
												new Intent(), 0));
						registrationIntent.putExtra(INTETNT_EXTRA[1],
								INTENT_EXTRA_SENDER_NAME);
						registrationIntent.setPackage("com.google.android.gsf");
						final ComponentName componentName = startService(registrationIntent);
						if (componentName != null) {
							Log.d("EldeRia",
									"Service Component name for c2dm is "
											+ componentName.getPackageName());
						}
					}

					
					// The network status is stored and the screen closes here rather than in
					// onReceivedName.
					public void onDbNetStatus(String db_net_status_value) {
						Editor mEditor = mPreferences.edit();
						mEditor.putString("dbNetStatus", db_net_status_value);
						mEditor.commit();
						finish();
						
					}
				});
				
			} else {
				Toast mToast = Toast.makeText(SignInActivity.this, "Login Not Successful", Toast.LENGTH_SHORT);
				mToast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
				mToast.show();

				
				// A rejected login clears every session value in mPreferences but keeps the
				// remembered credentials in mPreferences_PL.
				Editor mEditorTwo = mPreferences.edit();
				mEditorTwo.clear();
				mEditorTwo.commit();
			}

		}
	}
	// ################# END LoginTask ############

}
//End of sign In Activity
