/*
 * Sends a delete-job request through AsyncThread and maps the JSON "status" field to listener
 * callbacks. deleteJob stores the listener, job id and position for use when the response arrives.
 * Status "1" reports success with an empty message, "0" reports success with "LocalDelete" so the
 * caller can drop the item locally, and any other value calls onFail(""). A missing status key is
 * only printed, and no callback is made.
 */
package com.cytavia.elderia;

import android.content.Context;
import android.util.Log;

import com.cytavia.helper.AsyncThread;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteJob{

	private DeleteJobListener mDeleteJobListener;
	private Context mContext;
	private String mJobId;
	private int mPosition;

	public void deleteJob(Context context,String urlString, DeleteJobListener deleteJobListener,
			String jobId, int position) {
		mContext =	context;
		mDeleteJobListener = deleteJobListener;
		mJobId = jobId;
		mPosition = position;

		AsyncThread.AsyncThreadListener asyncThreadListener = new AsyncThread.AsyncThreadListener() {

			@Override
			public void onComplete(Object obj, Exception exception) {

				Utility.hideProgressDialog();
				try {
					// A null result shows the no-internet dialog. A body that is not JSON is
					// caught below, and then onFail is called.
					if (obj ==null) {
						Utility.displayNoInternetDialog(mContext);
						
					}
					else {
						updateStatus(new JSONObject((String) obj));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mDeleteJobListener.onFail("");
				}
			}
		};

	 new AsyncThread(mContext, urlString, asyncThreadListener);
	}

	private void updateStatus(JSONObject result){
		if (result == null) {

			com.cytavia.elderia.Utility.displayNoInternetDialog(mContext);

		} else {
			
			String message="";
				Log.d("** deleteUrl Response **",result.toString());
				
				try {
					// getString throws when "status" is absent. The catch below only prints it, so
					// the listener is never called in that case.
					String response = result.getString("status");
					if ("1".equalsIgnoreCase(response)) // Success Case
						mDeleteJobListener.onSuccess(mJobId, mPosition, message);
					else if ("0".equalsIgnoreCase(response)) //Delete Locally
						mDeleteJobListener.onSuccess(mJobId,mPosition,"LocalDelete");
				  else mDeleteJobListener.onFail(message);
				} catch (JSONException e) {
				e.printStackTrace();
			} 
		}

	}


	public interface DeleteJobListener{
		void onSuccess(String jobId, int position, String message);
		void onFail(String errorMessage);
	}
}
