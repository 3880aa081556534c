/*
 * Sends a phone number to the server as a GET request through VollyClient with service type
 * TJ_NUMBER_UPDATE. The caller's AsyncThreadListener is handed to the client.
 */
package com.cytavia.helper;

import android.app.Activity;

import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VerifyPhoneNumber {

	private Activity mActivity;
	public AsyncThreadListener mResultResponse;

	public VerifyPhoneNumber(Activity activity, AsyncThreadListener result) {
		this.mActivity = activity;
		this.mResultResponse = result;
	}

	public void verifyHit(String phoneNumber) throws NullPointerException {
		// The prefix is added before sending, so 9876543210 goes out as mobNo 919876543210, and a
		// null number becomes the string 91null.
		phoneNumber = "91" + phoneNumber;

		// The mode, status and type parameters are fixed and go with the number on every call.
		ArrayList<NameValuePair> paramList = new ArrayList<NameValuePair>();
		paramList.add(new BasicNameValuePair("mode", "trueCaller"));
		paramList.add(new BasicNameValuePair("status", "y"));
		paramList.add(new BasicNameValuePair("mobNo", phoneNumber));
		paramList.add(new BasicNameValuePair("type", "TJANDRD"));
		VollyClient ivolleyClient = new VollyClient(mActivity,
				mResultResponse);
		ivolleyClient.perFormStringGetRequest(false,
				HttpServiceType.TJ_NUMBER_UPDATE, "TJ_NUMBER_UPDATE",
				paramList);
	}
}
