/*
 * Posts a login-date update to the TJ_UPDATELOGIN_DATE service through VollyClient, sending the
 * user id, a fixed source code and the advertising id read from AppPreference. The response
 * listener does nothing with the result or any error.
 */
package com.cytavia.helper;

import android.content.Context;

import com.cytavia.model.BaseDTO;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.util.AppPreference;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UpdateLoginData{
	Context context;
	String loginId;  
	/* Cytavia http Request */
	AsyncThreadListener mupdateLoginData = new AsyncThreadListener() {
		
		@Override
		public void onComplete(BaseDTO response, Exception mException) {
			
		}
	};
    private final AppPreference prefManager;

	public UpdateLoginData(Context context, String loginId) {
		this.context = context;
		this.loginId = loginId;
		prefManager=AppPreference.getInstance(context);
	}
	
	/**
	 * @Desc Sends the TJ login date update request
	 */
	public void updateLoginDate() {
		ArrayList<NameValuePair> postValues = new ArrayList<>();
		postValues.add(new BasicNameValuePair("userId", loginId));
		postValues.add(new BasicNameValuePair("source", "TJANDRD"));

		// The advertising id is read from preferences under AdvertisingID and added as read, with
		// no check for a missing value.
		String advertisingIdValue= prefManager.getString("AdvertisingID");

		postValues.add(new BasicNameValuePair("ai", advertisingIdValue));
		
		// The request is sent only for a non-null, non-empty login id; the parameter list is built
		// first either way.
		if (loginId != null && !loginId.isEmpty() ) {
			/* Updating login Date */
			new VollyClient(context, mupdateLoginData).perFormRequest(false, HttpServiceType.TJ_UPDATELOGIN_DATE, "TJ_UPDATELOGIN_DATE",
					postValues, false);
		}
	}
}
