/*
 * Builds an HTML share message for a job and hands it to the system chooser as a send intent.
 * shareJob stores the context and encrypted link in fields before building the body, because
 * createEmailUrl reads the stored link to form the job details address.
 */
package com.cytavia.elderia;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;

public class ShareJob {

	public static final String SENDING_MAIL = "Share";
	private static final String HTML_TEXT = "text/html";
	private Context mContext;
	private String mEncryptedUrl;

	public void shareJob(Context context, final String encryptedUrl, String username) {
		
		this.mContext = context;
		this.mEncryptedUrl = encryptedUrl;
		
		final Intent emailIntent = new Intent(
				android.content.Intent.ACTION_SEND);

		// Adding HTML Data to the mail
		emailIntent.setType(HTML_TEXT);
		// An array holding one empty string leaves the recipient for the user to fill in.
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { "" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Matching Job for you");
		
		// The job URL is wrapped in double quotes inside the anchor, and the whole body later goes
		// through Html.fromHtml, so the mail carries styled text with a clickable link rather than
		// raw tags.
		final StringBuffer mStringBuffer = new StringBuffer();
		mStringBuffer.append("<a href=");
		mStringBuffer.append("\"");
		mStringBuffer.append(createEmailUrl());
		mStringBuffer.append("\"");
		mStringBuffer.append(">");
		mStringBuffer.append("Click here to view Job Details and Apply.");
		mStringBuffer.append("</a>");
		
		final StringBuffer mStringBuffer2 = new StringBuffer();
		// The sender's name is signed in its own paragraph below the Thanks line.
		mStringBuffer2.append("<p>");
		mStringBuffer2.append(username);
		mStringBuffer2.append("</p>");
		
		String URLTest = "<p> \n\n To download EldeRia App for your phone click: <a href=\"http://www.getjar.com/EldeRia\">www.getjar.com/EldeRia</a></p>";

		
		emailIntent.putExtra(
				android.content.Intent.EXTRA_TEXT,
				Html.fromHtml("<p>Hi,</p><p>I consider this job as the best match for you on <a href=\"http://www.jobsportal.example\">www.jobsportal.example</a></p><p>Please click on the link below to view the Job Details and Apply.</p>Job referred by your friend -" + mStringBuffer.toString() + "<p>Thanks</p>" + mStringBuffer2.toString() + "<br><br>"+ URLTest));

		// If no app can handle the chooser, the exception is only printed, so sharing quietly does
		// nothing.
		try {
			mContext.startActivity(Intent.createChooser(emailIntent,
					SENDING_MAIL));
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
		}

	}

	private String createEmailUrl() {

		final StringBuffer mStringBuffer = new StringBuffer();
		mStringBuffer.append("http://m.jobsportal.example/mobile/");
		mStringBuffer.append("JobDetails.html?");
		// A null link still yields the bare JobDetails.html? address.
		if (mEncryptedUrl != null) {
			mStringBuffer.append(mEncryptedUrl);
		}
		Log.d("EMail Link", mStringBuffer.toString());
		return mStringBuffer.toString();
	}

}
