package com.cytavia.elderia.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.cytavia.model.BaseDTO;
import com.cytavia.elderia.R;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.util.AppPreference;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Registers the device for GCM:
 * 1. Get the registration token from Google's server
 * 2. Send the token to the app server and subscribe to the topics
*/
public class RegistrationIntentService extends IntentService {

	private static final String TAG = "RegIntentService";
	
	// topics to subscribe to
	private static final String[] TOPICS = {"global"};
    AppPreference prefManager;

    /**
     * Only a status that parses as "true", in any case, marks the token as sent. Any other string
     * leaves the stored flag unchanged. A null result or status throws and marks it false.
     */
    private AsyncThreadListener onCompleteListener = new AsyncThreadListener() {
		
		@Override
		public void onComplete(BaseDTO obj, Exception exp) {
            try {
                String result = obj.getStatus();
                boolean isSuccessful = Boolean.parseBoolean(result.toString().trim());
                if (isSuccessful) {
                    prefManager.putBoolean("sentTokenToServer", true);
                }
            } catch (Exception e) {
                prefManager.putBoolean("sentTokenToServer", false);

            }

		}
	};

	public RegistrationIntentService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
        // Assigned before the try because both the catch below and the async listener write
        // through it.
        prefManager = AppPreference.getInstance(getApplicationContext());
		try {
			// we need to call the google server to get the registraion token
			InstanceID instanceID = InstanceID.getInstance(getApplicationContext());
			
			String GCM_SENDERID = getString(R.string.gcm_defaultSenderId);
			
			// Blocking network call. onHandleIntent runs on the IntentService worker thread, so it
			// must stay there.
			String token = instanceID.getToken(GCM_SENDERID, "GCM", null);
			
			
			Log.i(TAG, "GCM Registration Token received");

			// The server request is asynchronous. Its listener may write sentTokenToServer after
			// the catch below has already set it to false.
			sendRegistrationToServer(token);

			// Subscribe to topic channels
			subscribeTopics(token);


		} catch (Exception e) {
			Log.d(TAG, "Failed to complete token refresh", e);
			prefManager.putBoolean("sentTokenToServer", false);
		}
		// Notify UI that registration has completed.
		Intent registrationComplete = new Intent("registrationComplete");
		LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
	}
	
	/**
	 * Blocking call that must not run on the main thread. Returns null when Play Services is
	 * missing or fails, or the lookup throws.
	 */
	public static String getAid(Context mContext){
		AdvertisingIdClient.Info idInfo = null;
		try {
			idInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
		} catch (GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		} catch (GooglePlayServicesRepairableException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String advertId = null;
		try{
			advertId = idInfo.getId();
		}catch (NullPointerException e){
			e.printStackTrace();
		}
		return advertId;
	}
	/**
	 * Sends the GCM registration token and device details to the app server.
	 *
	 * @param token The new token.
	 */
	private void sendRegistrationToServer(String token) {
	
		Log.d(TAG, "C2DM Sending registration ID to my application server");
		String aid = getAid(this);


		// May store null when no advertising id was available.
		prefManager.putString("AdvertisingID", aid);
        prefManager.putString("gcmtoken", token);

		String deviceId = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add( new BasicNameValuePair("o", "sub") );
		postParameters.add( new BasicNameValuePair("ti", "") );
		postParameters.add( new BasicNameValuePair("di",deviceId ));
		postParameters.add( new BasicNameValuePair("dt", "and")  );
		postParameters.add( new BasicNameValuePair("ri", token) );
		// The model name can contain spaces, so it is URI-encoded before being sent.
		postParameters.add( new BasicNameValuePair("dn", Uri.encode(Build.MODEL)) );
		postParameters.add( new BasicNameValuePair("rt", "gcm")  );
		postParameters.add( new BasicNameValuePair("projId", "your-project-id")  );
		postParameters.add(new BasicNameValuePair("ai", aid));

		new VollyClient(this,onCompleteListener).perFormStringGetRequest(false,
				HttpServiceType.TJ_REGISTRATION_GCM, "TJ_REGISTRATION_GCM", postParameters);
	}
	/**
	 * Subscribe to any GCM topics of interest, as defined by the TOPICS constant.
	 *
	 * @param token GCM token
	 * @throws IOException if unable to reach the GCM PubSub service
	 */
	private void subscribeTopics(String token) throws IOException {
		GcmPubSub pubSub = GcmPubSub.getInstance(this);
		for (String topic : TOPICS) {
			// Topic names are prefixed to form paths such as "/topics/global". One failed
			// subscribe throws and skips the rest.
			pubSub.subscribe(token, "/topics/" + topic, null);
		}
	}

}
