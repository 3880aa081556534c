/*
 * Fetches a profile as JSON in the background and reports its first name and dbNetStatus through a
 * listener. sendRequestForUserName stores the context and listener in fields and starts
 * UserProfileTask. The task shows a progress dialog, fetches the JSON, then hides the dialog and
 * either calls the listener or shows the no-internet dialog. Because the context and listener are
 * fields, a second request made before the first one finishes replaces them for both tasks.
 */
package com.cytavia.elderia;

import android.content.Context;
import android.os.AsyncTask;

import com.cytavia.exception.NetworkExceptionHandler;
import com.cytavia.exception.ParsingExceptionHandler;
import com.cytavia.helper.HttpConnectionUtilities;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile {

	private Context mContext;
	private UserNameListener mNameListener;
	
	public void sendRequestForUserName(Context context, String url, UserNameListener nameListener){
		this.mContext = context;
		this.mNameListener = nameListener;
		new UserProfileTask().execute(new String[]{url});
	}

	public interface UserNameListener{
		void onReceivedName(String name);
		void onDbNetStatus(String status);
	}
	
	private class UserProfileTask extends AsyncTask<String, Void, JSONObject> {
		/**
		 * Set when the fetch fails; a non-null value sends onPostExecute to the no-internet
		 * dialog.
		 */
		private Exception mException = null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Utility.displayProgressDialog(mContext, new Utility.DialogListener() {
				@Override
				public void onOkButtonClicked() {
				}
			});
		}
		
		@Override
		protected JSONObject doInBackground(String... urls) {
			HttpConnectionUtilities netUtil = new HttpConnectionUtilities();
			JSONObject jsonObject = null;
			try {
				jsonObject = netUtil.getJSonObject(urls[0]);
			} catch (NetworkExceptionHandler e) {
				e.printStackTrace();
				mException = e;
			} catch (ParsingExceptionHandler e) {
				e.printStackTrace();
				mException = e;
			}
			return jsonObject;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			Utility.hideProgressDialog();
			// Both keys are required. If either is missing, the JSONException is caught and
			// neither the listener nor any dialog is called.
			if(mException == null && result != null){
				try {
					String response = result.getString("firstName");
					String dbNetStatus = result.getString("dbNetStatus");
					mNameListener.onReceivedName( response );
					mNameListener.onDbNetStatus( dbNetStatus );
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				Utility.displayNoInternetDialog(mContext);
			}
		}
	}
	
}
