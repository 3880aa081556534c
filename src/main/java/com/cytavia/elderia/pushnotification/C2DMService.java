/*
 * Runs the subscription request that C2DMReceiver queues. onHandleIntent reads the URL from the
 * "urlpath" extra and creates an AsyncThread with the service as both context and listener.
 * onComplete only logs failures. A reply that differs from the server_response resource overwrites
 * the saved registration id with placeholder text.
 */
package com.cytavia.elderia.pushnotification;

import android.app.IntentService;
import android.content.Intent;

import com.cytavia.exception.NetworkExceptionHandler;
import com.cytavia.helper.AsyncThread;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.util.Log;

import org.json.JSONException;

public class C2DMService extends IntentService implements AsyncThread.AsyncThreadListener {
	
	public C2DMService() {
		super("C2DMService");
	}
	private static final String TAG = C2DMService.class.getSimpleName();

	
	/**
	 * Runs on the IntentService worker thread. The service passes itself as the listener, so its
	 * onComplete below handles the reply.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		String c2dmSubscribeUrl=intent.getStringExtra(C2DMReceiver.INTENT_C2DM_SUBSCRIBE_URLPATH);
			new AsyncThread(this,c2dmSubscribeUrl,this);
			
		}

		
		@Override
		public void onComplete(Object responseString, Exception exception) {
			
			Utility.hideProgressDialog();
			if (exception != null) {
				if (exception instanceof NetworkExceptionHandler) {
					Log.d(TAG, "No network");
				} else if (exception instanceof JSONException) {
					Log.d(TAG, "HttpResponse for C2dm registration:::::: " + getResources().getString(
											R.string.unable_to_proceess_request)+(String) responseString);
					

				}

			} else {
				Log.d(TAG, "HttpResponse for C2dm registration:::::: " + (String) responseString);
				// The check matches the receiver's: any reply other than the expected string,
				// compared without case, counts as a failed registration.
				if (!getResources().getString(R.string.server_response)
						.equalsIgnoreCase((String) responseString)){

					C2DMReceiver.saveRegistrationId(this,
							"Authentication Token is not available");
					
				}
				

			}
			
		}

}
