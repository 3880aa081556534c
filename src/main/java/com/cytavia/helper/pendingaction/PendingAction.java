package com.cytavia.helper.pendingaction;

import androidx.fragment.app.FragmentActivity;

import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.ProfileWidgetDTO;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.util.AppPreference;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Fetches the logged-in user's profile completeness (TJ_PROFILE_PROGRESS: completeness %, pending
 * widgets, granular widget list) as soon as it is constructed, and hands the parsed reply to the
 * listener. Without a login no request is made; a failed call does not reach the listener.
 */
public class PendingAction {

    private final OnRequestListener mOnRequestListener;

    public PendingAction(FragmentActivity mThisActivity, OnRequestListener onRequestListener) {
        this.mOnRequestListener = onRequestListener;
        AppPreference prefManager = AppPreference.getInstance(mThisActivity);
        if (prefManager.isLogin()) {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("source", "TJANDRD"));
            params.add(new BasicNameValuePair("tokenId", prefManager.getString("TOKEN", "")));
            VollyClient vollyClient = new VollyClient(mThisActivity, mProfileProgressResult);
            vollyClient.perFormRequest(false, HttpServiceType.TJ_PROFILE_PROGRESS, "TJ_PROFILE_PROGRESS", params, false);
        }
    }

    private final AsyncThreadListener mProfileProgressResult = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO baseResponse, Exception ex) {
            if (baseResponse instanceof ProfileWidgetDTO && mOnRequestListener != null) {
                mOnRequestListener.onResponse((ProfileWidgetDTO) baseResponse);
            }
        }
    };
}
