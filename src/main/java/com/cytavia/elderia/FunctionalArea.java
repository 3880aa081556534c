/*
 * Fetches a JSON object of code-to-name pairs on an AsyncTask while a progress dialog shows, then
 * reports on the UI thread through the listener. doInBackground fills the shared map and sets
 * mFetchFailed, and onPostExecute reads that flag after the background step ends. The map starts
 * with "-1" → "Select", followed by each name/value pair of the response. getFunctionalArea
 * returns that same live map.
 */
package com.cytavia.elderia;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.cytavia.exception.NetworkExceptionHandler;
import com.cytavia.exception.ParsingExceptionHandler;
import com.cytavia.helper.HttpConnectionUtilities;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FunctionalArea {

	private FunctionalAreaListener mFunctionalAreaListener;
	private HashMap<String, String> mAreaofSpecialHashMap = null;
	/**
	 * Written in doInBackground and read in onPostExecute, which AsyncTask runs only after the
	 * background step finishes.
	 */
	private boolean mFetchFailed;
	private Context mContext;

	public FunctionalArea(Context context) {
		mContext = context;
		// A LinkedHashMap keeps insertion order, so "-1" → "Select" stays first, even after repeat
		// loads re-put it.
		mAreaofSpecialHashMap = new LinkedHashMap<String, String>();
	}

	public void getAreaofSpecializeList(String urlString, FunctionalAreaListener functionalAreaListener) {
		this.mFunctionalAreaListener = functionalAreaListener;
		new FunctionalAreaTask().execute(urlString);
	}
	
	public HashMap<String, String> getFunctionalArea() {

		return (mAreaofSpecialHashMap != null) ? mAreaofSpecialHashMap :null;
	}
	
	private class FunctionalAreaTask extends
			AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The OK handler is empty, so the dialog closes only when onPostExecute hides it.
			Utility.displayProgressDialog(mContext, new Utility.DialogListener() {

				@Override
				public void onOkButtonClicked() {

				}
			});
		}

		@Override
		protected Void doInBackground(String... params) {

			HttpConnectionUtilities connection = new HttpConnectionUtilities();
			JSONObject jsonObject = null;
			try {
				jsonObject = connection.getJSonObject(params[0]);
			} catch (NetworkExceptionHandler e) {
				e.printStackTrace();
			} catch (ParsingExceptionHandler e) {
				e.printStackTrace();
			}
			// If the fetch fails, the map is left as it is and onFail is called. Repeated calls
			// add to the same map, and matching keys are overwritten.
			mFetchFailed = jsonObject == null;
			if (jsonObject != null) {
				try {
					// Values are read with getString, so {"10":"Sales"} yields
					// {"-1":"Select","10":"Sales"} with string values.
					mAreaofSpecialHashMap.put("-1", "Select");

					JSONArray mJsonArray = jsonObject.names();
					// An empty object has no names. The method returns with only "Select" added,
					// and mFetchFailed is already false, so onSuccess is still called.
					if (mJsonArray == null) {
						return null;
					}
					Log.d("EldeRia", "len::" + mJsonArray.length());
					for (int i=0; i<mJsonArray.length(); i++) {

						String keys =(String)mJsonArray.get(i);
						String values = jsonObject.getString(keys);

						mAreaofSpecialHashMap.put(keys, values);

					}

				} catch (JSONException e) {
					// A parse error partway leaves the entries added so far and still reports
					// success, because mFetchFailed depends only on the fetch.
					e.printStackTrace();
				} 
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Utility.hideProgressDialog();

			if (!mFetchFailed) {
				// The listener receives the same instance that getFunctionalArea returns, not a
				// copy.
				mFunctionalAreaListener.onSuccess(mAreaofSpecialHashMap);
			} else {
				mFunctionalAreaListener.onFail();
			}
		}
	}

	public interface FunctionalAreaListener {
		void onSuccess(HashMap<String, String> areaofSpecialHashMap);
		void onFail();
	}
}
