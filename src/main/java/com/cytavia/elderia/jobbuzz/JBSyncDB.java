/*
 * Starts a login sync request for a token and, when the server reports status "true", stores the
 * current date under Jb_DB_SYNC. JBPostInterviewStep2 reads that date back to decide whether
 * another sync is needed.
 */
package com.cytavia.elderia.jobbuzz;

import android.app.Activity;

import com.cytavia.helper.ManagedDate;
import com.cytavia.model.BaseDTO;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.util.AppPreference;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class JBSyncDB {
	private Activity mActivity;
	private AppPreference prefManager;
	String mAccessToken;
	
	public JBSyncDB(Activity activity, String mAccessToken,AppPreference prefManager) {
		this.mAccessToken = mAccessToken;
		this.mActivity = activity;
		this.prefManager=prefManager;
		
	}
	
	public void apiDBSYNCServiceRequest() throws NullPointerException {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// The token is the only request parameter.
		params.add(new BasicNameValuePair("token", mAccessToken));

		VollyClient vollyClient = new VollyClient(mActivity,
				jb_LoginSync_Result);
		vollyClient.perFormRequest(false, HttpServiceType.JB_LOGIN_SYNC,
				"JB_LoginSync", params, false);
	}
	
	AsyncThreadListener jb_LoginSync_Result = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO baseDto, Exception e) {

			if(baseDto != null){
				// A null or unsuccessful reply leaves the stored date unchanged, so the next check
				// in JBPostInterviewStep2 still sees the old date.
				if (baseDto.getStatus().equalsIgnoreCase("true")) {
				
					
					ManagedDate date = new ManagedDate();
					date.getDate();
					prefManager.putString("Jb_DB_SYNC", date.toServerDateString() );
					
				}
			}

			
		}
	};
}
