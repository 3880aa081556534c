/*
 * Requests a job save by fetching a URL through AsyncThread, parses the reply as JSON and reports
 * the outcome to a SaveJobListener. A "status" of "0" calls onSuccess with the job id and list
 * position given to saveJob, and any other status calls onFail with the server's message. A null
 * reply shows the no-internet dialog and notifies the listener of nothing.
 */
package com.cytavia.elderia;

import android.content.Context;

import com.cytavia.helper.AsyncThread;
import com.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveJob {

	private Context mContext;
	private SaveJobListener mSaveJobListener;
	private String mJobId;
	private int mPosition;
	
	public interface SaveJobListener{
		public void onSuccess(String jobId, int position, String message);		
		public void onFail(String message);		
	}
	
	/**
	 * Stores the context, listener, job id and position in fields so the completion callback can
	 * use them; a second call before the first completes replaces them.
	 */
	public void saveJob(Context context, String url, SaveJobListener saveJobListener, String jobId, int position){
		
		mContext = context;
		mSaveJobListener = saveJobListener;
		mJobId = jobId;
		mPosition = position;

		AsyncThread.AsyncThreadListener asyncThreadListener = new AsyncThread.AsyncThreadListener() {
			
			@Override
			public void onComplete(Object obj,Exception exception) {
				Utility.hideProgressDialog(); 
				try {
				if (obj == null) {
						Utility.displayNoInternetDialog(mContext);
					} else {
						updateStatus(new JSONObject((String) obj));
						
					}
				} catch (JSONException e) {
					// Unparseable JSON, or a missing "status" or "message", is printed and the
					// listener gets onFail.
					e.printStackTrace();
					mSaveJobListener.onFail("Job can not be saved");
				}
				
			}
		};
		new AsyncThread(mContext, url, asyncThreadListener);
	}
	
    private void updateStatus(JSONObject result){
        		
		if (result == null) {
			Utility.displayNoInternetDialog(mContext);
		} else {
			Log.d("** saveUrl Response **", result.toString());
			try {

				String response = result.getString("status");

				String message = result.getString("message");

				if (response.equalsIgnoreCase("0")) {

					mSaveJobListener.onSuccess(mJobId, mPosition, message);
					
				} else {
					
					mSaveJobListener.onFail(message);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				mSaveJobListener.onFail("Job can not be saved");
			}	

		}
       
	}
}
