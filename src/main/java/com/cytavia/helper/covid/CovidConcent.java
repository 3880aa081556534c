/*
 * Queries a COVID status service for the logged-in user and reports a boolean through
 * OnCovidConcentStatus. The constructor builds the response listener first, then sends the request
 * only when the preferences show a login. A status of "9", compared ignoring case, yields false,
 * and any other status, including null, yields true. A null result produces no callback at all.
 */
package com.cytavia.helper.covid;

import android.app.Activity;

import com.cytavia.model.BaseDTO;
import com.cytavia.model.PendingWidgetList;
import com.cytavia.model.covid.CovidStatus;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.util.AppPreference;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CovidConcent {
    private final Activity mThisActivity;
    public AsyncThreadListener mResult;
    private ArrayList<PendingWidgetList> pendingWidgetList;
    private final AppPreference prefManager;
    /**
     * Stays null unless the constructor saw a logged-in user, in which case it holds the TOKEN
     * preference or an empty string.
     */
    private String mAccessToken;
    private VollyClient vollyClient;
    private final OnCovidConcentStatus onCovidConcentStatus;

    public CovidConcent(Activity mThisActivity, OnCovidConcentStatus onCovidConcentStatus) {
        this.mThisActivity = mThisActivity;
        this.onCovidConcentStatus = onCovidConcentStatus;
        // Assigned before checkCovidStatus can run from the constructor, so the request never gets
        // a null listener.
        this.mResult = new AsyncThreadListener() {
            @Override
            public void onComplete(BaseDTO result, Exception e) throws NullPointerException {
                if (result != null) {
                    CovidStatus mCovidStatusResponse = (CovidStatus) result;
                    String covidStatusStr = mCovidStatusResponse.getStatus();
                    if (covidStatusStr!=null && covidStatusStr.equalsIgnoreCase("9")){
                        onCovidConcentStatus.onResponse(false);
                    }else {
                        onCovidConcentStatus.onResponse(true);
                    }
                }
            }
        };
        this.prefManager = AppPreference.getInstance(mThisActivity);
        if (prefManager.isLogin()) {
            mAccessToken = prefManager.getString("TOKEN", "");
            checkCovidStatus();
        }
    }

    /**
     * Public, so the check can be repeated with the same token. Each call creates its own
     * VollyClient.
     */
    public void checkCovidStatus(){
        ArrayList<NameValuePair> mParameters = new ArrayList<NameValuePair>();
        mParameters.add(new BasicNameValuePair("tokenId", mAccessToken));
        mParameters.add(new BasicNameValuePair("source", "TJANDRD"));

        VollyClient vollyClient = new VollyClient(mThisActivity,mResult);
        vollyClient.perFormRequest(true,HttpServiceType.TJ_COVID_CHECK_STATUS,"TJ_COVID_CHECK_STATUS",mParameters,false);
    }
}
