/*
 * Manages this device's push registration. register asks the C2DM service to register the app for
 * a fixed sender, unregister reports an unsubscribe to the alerts server, and showRegistrationId
 * toasts the registration id stored under AUTH. The unregister request runs on an AsyncThread with
 * the activity as listener. onComplete handles the reply and stores TOKEN_NOT_AVAILABLE as the
 * registration id when the server returns the expected response.
 */
package com.cytavia.elderia.pushnotification;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cytavia.exception.NetworkExceptionHandler;
import com.cytavia.helper.AsyncThread;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.util.Log;

import org.json.JSONException;

public class C2DMClientActivity extends Activity implements
		AsyncThread.AsyncThreadListener {
	
	
	private static final String TOAST_UNREGISTERED = "Successfully unregistered";
	private static final String TOAST_UNREGISTER_FAIL = "Unregistering failed";
	public static final String TOKEN_NOT_AVAILABLE = "Authentication Token is not available";

	private static final String UNSUBSCRIBE_KEY = "unsub";
	
	public static final String[] INTETNT_EXTRA = {"app", "sender"};
	private static final String TAG = C2DMClientActivity.class.getSimpleName();
	
	public static final String INTENT_C2DM_ACTION = "com.google.android.c2dm.intent.REGISTER";
	public static final String INTENT_EXTRA_SENDER_NAME = "push.sender@mail.example";
	public static final String AUTH = "authentication";
	private String mToken = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c2dm_main);
		
	}

	public void register(View view) {
		Log.w(TAG, "start registration process");
		Intent intent = new Intent(INTENT_C2DM_ACTION);
		// The "app" extra is a PendingIntent identifying this app and "sender" names the push
		// sender account; setting the package limits handling to the Google services framework.
		intent.putExtra(INTETNT_EXTRA[0], PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(), 0));
		intent.putExtra(INTETNT_EXTRA[1], INTENT_EXTRA_SENDER_NAME);
		intent.setPackage("com.google.android.gsf");
		// startService returns null when no service matches the intent; that case is only logged.
		ComponentName name = startService(intent);
		if(name != null){
			Log.d(TAG, "Component name is "+name.getPackageName());
		}else{
			Log.d(TAG, "Component name null");
		}
	}

	public void unregister(View view) {
		// The server identifies the device by ANDROID_ID and model, and the registration by the id
		// stored under AUTH, which is sent as "n/a" when none is stored.
		String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		String authenticationToken = prefs.getString(AUTH, "n/a");
		Log.d(TAG, "Sending registration ID to my application server");
		String serverUrl = null;
		
		SharedPreferences mPreferences = getSharedPreferences("TjPrefs",MODE_PRIVATE);
		mToken = mPreferences.getString("token","");
		
		// The login token is added as ti only when the user is logged in; otherwise the same
		// unsubscribe request goes without it.
		if(TextUtils.isEmpty(mToken)){
			//no tkn
			serverUrl = String.format("https://alerts.portal.example/naf/subscription.html?o=%1$s&di=%2$s&dt=and&ri=%3$s&dn=%4$s",UNSUBSCRIBE_KEY,deviceId,authenticationToken,Build.MODEL);
		}else{
			serverUrl = String.format("https://alerts.portal.example/naf/subscription.html?o=%1$s&di=%2$s&dt=and&ri=%3$s&dn=%4$s&ti=%5$s",UNSUBSCRIBE_KEY,deviceId,authenticationToken,Build.MODEL,mToken);
		}

		
		
		// The response, or an exception, arrives in onComplete.
		new AsyncThread(this,serverUrl,this);
	}

	
	public void showRegistrationId(View view){
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		String token = prefs.getString(AUTH, TOKEN_NOT_AVAILABLE);
		Toast.makeText(this, token, Toast.LENGTH_LONG).show();
		Log.d(TAG,"Registration ID shown");
	}
	
	
	@Override
	public void onComplete(Object data, Exception exception) {
		Utility.hideProgressDialog();
		// Only network and JSON failures show a dialog; any other exception just closes the
		// progress dialog.
		if(exception != null){
			if(exception instanceof NetworkExceptionHandler){
				Utility.displayNoInternetDialog(this);
			}else if (exception instanceof JSONException) {
				Utility.displayMsgDialog(this,getResources().getString(R.string.unable_to_proceess_request) , null);
			}
		}else{
			// Success is a case-insensitive match of the body against the server_response string
			// resource; any other body counts as a failed unregister.
			if(getResources().getString(R.string.server_response).equalsIgnoreCase((String)data)){
				//Clear the stored registration ID after a successful unregister
				C2DMReceiver.saveRegistrationId(C2DMClientActivity.this, TOKEN_NOT_AVAILABLE);
				Log.e(TAG, "HttpResponse for C2dm unregister "+(String)data);
				Toast.makeText(this,TOAST_UNREGISTERED, Toast.LENGTH_LONG)
				.show();
			}else{
				Toast.makeText(this,TOAST_UNREGISTER_FAIL, Toast.LENGTH_LONG)
				.show();
			}
		}
	}
}
