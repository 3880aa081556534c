/*
 * Fetches a user's resumes from a URL on an AsyncThread, then decides whether to apply for a job
 * and with which resume. No resumes shows the registration-incomplete dialog. One resume is
 * checked and then applied with directly. Several are filtered and offered in a single-choice
 * dialog. The chosen id goes into an apply request run by ApplyForJob with the stored listener and
 * position. requestResumeId must run first, because it stores the context, token, job id, listener
 * and position that the callback and the dialog read later.
 */
package com.cytavia.elderia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.cytavia.helper.AsyncThread;
import com.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

public class ResumeSecure {

	/**
	 * These fields are set by requestResumeId and read from the async callback and the dialog
	 * click. A second request on the same instance overwrites them.
	 */
	private Context mContext;
	private String mToken;
	private String mJobId;
	private ApplyForJob.ApplyForJobListener mApplyForJobListener;
	private int mPosition;

	public void requestResumeId(final Context context,String url,String token,
			String jobId,ApplyForJob.ApplyForJobListener listener,int position) {

		mContext = context;
		mToken = token;
		mJobId = jobId;
		mApplyForJobListener = listener;
		mPosition = position;

		Log.d("EldeRia","** resume url***  "+url);
		Log.d("Resume Secure", url);

		AsyncThread.AsyncThreadListener asyncThreadListener = new AsyncThread.AsyncThreadListener() {

			@Override
			public void onComplete(Object data, Exception error) {
				// Runs before any branch, so the progress dialog is hidden whether or not data
				// arrived.
				Utility.hideProgressDialog();
				JSONArray response;
				try {
					if (data == null) {
						Utility.displayNoInternetDialog(mContext);
					} else {
						Log.d("Resume Secure", data.toString());
						// A non-null result is taken as a JSON array string. A parse failure is
						// caught and only printed, so no dialog appears.
						response = new JSONArray((String) data);
						updateStatus(response);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
		new AsyncThread(mContext, url, asyncThreadListener);
	}

	private void updateStatus(JSONArray response) {
		if (response == null)
			Utility.displayNoInternetDialog(mContext);
		else {
			try {
				Log.d("EldeRia","resume details....."+response.toString());
				// Branches on the resume count: 0 shows the registration-incomplete dialog, 2 or
				// more opens the picker, and exactly 1 is checked below.
				if (response.length() == 0) {
					Utility.displayRegistrationInCompleteDialog(mContext);
				}else if (response.length() > 1) {
					CharSequence[] resumeLIst = getResumeIds(response);
					CharSequence[] resumeTitleList = getResumeTitles(response);
					displayResumeList(resumeLIst, resumeTitleList);
				} else {
					final String selectedResumeId = response.getJSONObject(0)
							.getString("adId");
					final int resumeNetStatus = response.getJSONObject(0).getInt(
							"netStatus");
					final String resumeData = response.getJSONObject(0).getString(
							"savedResumePath");
					String descriptionComment = response.getJSONObject(0)
							.getString("descriptionComment");
					// A netStatus of 11 applies directly. Any other status needs both
					// savedResumePath and descriptionComment to be non-empty, so status 20 with an
					// empty descriptionComment shows the incomplete dialog.
					if (resumeNetStatus != 11
							&& ("".equals(resumeData) || "".equals(descriptionComment))) {
						Utility.displayRegistrationInCompleteDialog(mContext);
					} else
						applyForJob(selectedResumeId);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Utility.displayRegistrationInCompleteDialog(mContext);
			}

		}
	}

	private void applyForJob(String selectedResumeId) {
		// The request carries the token, a fixed source, the job id, a fixed bc, the resume id and
		// the device id.
		String applyUrl = "https://m.jobportal.example/mobile/applyJobSecure.html?token=" + mToken + "&source="
				+ "TJANDRD" + "&jobid=" + mJobId
				+ "&bc=INT&resumeId=" + selectedResumeId + "&deviceId="
				+ Utility.getDeviceId(mContext);
		ApplyForJob apply = new ApplyForJob();
		apply.applyForJob(mContext, applyUrl, mJobId, mApplyForJobListener,
				mPosition);
	}

	/**
	 * Returns an array as long as the response, with null wherever an entry fails the filter.
	 * Entries statused 11, 20 with a path and 20 without a path give [id0, id2? no: id0, id1,
	 * null].
	 */
	private CharSequence[] getResumeIds(JSONArray response) {
		CharSequence[] resuemIds = null;
		int arraySize = response.length();
		resuemIds = new String[arraySize];
		for (int i = 0; i < arraySize; i++) {
			try {
				int netStatus = response.getJSONObject(i).getInt("netStatus");
				String resumeData = response.getJSONObject(i).getString("savedResumePath");
				if ((netStatus == 11 || (netStatus == 20 && resumeData != null && !resumeData
						.equals("")))) {
					resuemIds[i] = response.getJSONObject(i).getString("adId");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return resuemIds;
	}

	/**
	 * Uses the same filter and slot indexes as getResumeIds, so titles line up with ids.
	 */
	private CharSequence[] getResumeTitles(JSONArray response) {
		CharSequence[] resumeTitles = null;
		int arraySize = response.length();
		resumeTitles = new String[arraySize];
		for (int i = 0; i < arraySize; i++) {
			try {
				int netStatus = response.getJSONObject(i).getInt("netStatus");
				String resumeData = response.getJSONObject(i).getString("savedResumePath");
				
				if ((netStatus == 11 || (netStatus == 20 && resumeData != null && !resumeData    
						.equals("")))) {
					resumeTitles[i] = response.getJSONObject(i).getString("title");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return resumeTitles;
	}

	private void displayResumeList(final CharSequence[] resumIds,
			CharSequence[] resumeTitleList) {
		// Entries that failed the filter (null slots) are left out, in step for ids and titles.
		final ArrayList<CharSequence> ids = new ArrayList<CharSequence>();
		ArrayList<CharSequence> titles = new ArrayList<CharSequence>();
		for (int i = 0; i < resumIds.length; i++) {
			if (resumIds[i] != null && resumeTitleList[i] != null) {
				ids.add(resumIds[i]);
				titles.add(resumeTitleList[i]);
			}
		}
		// If every entry was filtered out, the incomplete dialog is shown instead of an empty
		// list.
		if (ids.isEmpty()) {
			Utility.displayRegistrationInCompleteDialog(mContext);
			return;
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setTitle("Select a Resume");
		// Item 0 starts checked. A tap dismisses the dialog and applies at once with
		// ids.get(item), which matches the title index.
		dialog.setSingleChoiceItems(titles.toArray(new CharSequence[0]), 0,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						dialog.dismiss();
						final String selectedResumeId = ids.get(item)
								.toString();
						applyForJob(selectedResumeId);
					}
				});
		try {
			dialog.show();
		} catch (WindowManager.BadTokenException e) {
			// the hosting window is gone; nothing to show
		}
	}

}
