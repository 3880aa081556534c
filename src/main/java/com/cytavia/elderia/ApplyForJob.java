/*
 * Sends an apply-for-job request through AsyncThread and turns the text response into listener
 * callbacks. applyForJob stores the job id, position and listener in fields that updateStatus
 * reads when the response arrives, so a second call on the same instance before the first
 * completes overwrites them. A null response hides the progress dialog and shows the no-internet
 * dialog.
 */
package com.cytavia.elderia;

import android.content.Context;

import com.cytavia.helper.AsyncThread;
import com.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyForJob {
	private ApplyForJobListener mApplyForJobListener;
	private Context mContext;
	private String mJobId;
	private int mPosition;
	public static final String TAG = "EldeRia";
	public void applyForJob(Context context, String url, final String jobId,
			final ApplyForJobListener applyForJobListener, final int position) {
		mContext = context;
		mJobId = jobId;
		mApplyForJobListener = applyForJobListener;
		mPosition = position;
		Log.d(TAG,"***Apply url***"+url);
		

		AsyncThread.AsyncThreadListener asyncThreadListener = new AsyncThread.AsyncThreadListener() {

			@Override
			public void onComplete(Object obj, Exception exception) {

				Utility.hideProgressDialog();
				if (obj == null) {
					Utility.displayNoInternetDialog(mContext);
				} else {

					updateStatus((String)obj);
				}
			}
		};

	 new AsyncThread(mContext, url, asyncThreadListener);
	}

	private void updateStatus(String serverResponse) {

		JSONObject result = null;

		try {

			result = new JSONObject(serverResponse);

		}catch (JSONException e) {
			// A body that is not JSON fails only when it is exactly "error" in any case. Any other
			// non-JSON text leaves result null and shows the no-internet dialog below.
			if("error".equalsIgnoreCase(serverResponse)) {
				mApplyForJobListener.onFail("Cannot apply to Job at this time");
				return;
			}
			e.printStackTrace();
		}

		if (result == null) {

			com.cytavia.elderia.Utility.displayNoInternetDialog(mContext);

		} else {

			try {
				// actualCount "1" means applied. Otherwise the reason text sits under "JobClosed".
				// For example, {"actualCount":"0","JobClosed":"Job Already Applied"} calls
				// onFail("Job Already Applied").
				if (result.getString("actualCount").equalsIgnoreCase("1")) {
					mApplyForJobListener.onSuccess(mJobId, mPosition);
				}else{

					String str="";
					
					if(result.has("JobClosed"))
						str = result.getString("JobClosed");

					// When the reason text is unrecognised, a generic failure is reported.
					if(str.equalsIgnoreCase("JobClosed")){
						mApplyForJobListener.onFail("Sorry, this job may have expired. Please search for other jobs.");
					}else if(str.equalsIgnoreCase("Job Already Applied")){
						mApplyForJobListener.onFail("Job Already Applied");
					}
					else {
						mApplyForJobListener.onFail("Cannot apply to Job at this time");
						}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Reached when actualCount is missing. The fallback checks key "1": "already
				// applied." reports Already Applied, a missing key reports the generic failure,
				// and any other value makes no callback.
				try {
					
					if(result.getString("1").equalsIgnoreCase("already applied.")){
						mApplyForJobListener.onFail("Already Applied");
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
					mApplyForJobListener.onFail("Cannot apply to Job at this time");
				}
			}

		}
	}

	public interface ApplyForJobListener {
		void onSuccess(String jobId, int position);

		void onFail(String failMessage);
	}
}
