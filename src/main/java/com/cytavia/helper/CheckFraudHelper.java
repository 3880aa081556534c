package com.cytavia.helper;

import androidx.fragment.app.FragmentActivity;

import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.fraudalert.FraudStatus;
import com.cytavia.model.fraudalert.UpdateFraudStatus;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The fake-job (fraud) alert sheet's server side. checkFraudStatus asks whether this profile
 * should still see the sheet (TJ_FRAUD_CHECK_STATUS, reply {"showfraudbanner":bool}) and reports
 * it to showPopUp; updateFraudStatus records the user's answer (TJ_FRAUD_STATUS_SAVE, reply
 * {"updatebannertracker":bool}) and reports it to statusSave. Both send adId, loginId and
 * source=TJANDRD as query parameters. A failed call reports nothing, so the sheet stays as it is.
 */
public class CheckFraudHelper {

    private final FragmentActivity mThisActivity;
    private final UpdateStatus mUpdateStatus;

    public CheckFraudHelper(FragmentActivity mThisActivity, UpdateStatus updateStatus) {
        this.mThisActivity = mThisActivity;
        this.mUpdateStatus = updateStatus;
    }

    public void checkFraudStatus(String adId, String loginId) {
        ArrayList<NameValuePair> params = commonParams(adId, loginId);
        VollyClient vollyClient = new VollyClient(mThisActivity, mCheckStatusResult);
        vollyClient.perFormRequest(false, HttpServiceType.TJ_FRAUD_CHECK_STATUS, "TJ_FRAUD_CHECK_STATUS", params, false);
    }

    /**
     * status is the user's answer: true when the alert was acknowledged (the OK button).
     */
    public void updateFraudStatus(boolean status, String adId, String loginId) {
        ArrayList<NameValuePair> params = commonParams(adId, loginId);
        params.add(new BasicNameValuePair("status", String.valueOf(status)));
        VollyClient vollyClient = new VollyClient(mThisActivity, mSaveStatusResult);
        vollyClient.perFormRequest(true, HttpServiceType.TJ_FRAUD_STATUS_SAVE, "TJ_FRAUD_STATUS_SAVE", params, false);
    }

    private ArrayList<NameValuePair> commonParams(String adId, String loginId) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("adId", adId));
        params.add(new BasicNameValuePair("loginId", loginId));
        params.add(new BasicNameValuePair("source", "TJANDRD"));
        return params;
    }

    private final AsyncThreadListener mCheckStatusResult = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO baseResponse, Exception ex) {
            if (baseResponse instanceof FraudStatus && mUpdateStatus != null) {
                mUpdateStatus.showPopUp(((FraudStatus) baseResponse).isShowfraudbanner());
            }
        }
    };

    private final AsyncThreadListener mSaveStatusResult = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO baseResponse, Exception ex) {
            if (baseResponse instanceof UpdateFraudStatus && mUpdateStatus != null) {
                mUpdateStatus.statusSave(((UpdateFraudStatus) baseResponse).isUpdatebannertracker());
            }
        }
    };

    public interface UpdateStatus {

        void showPopUp(boolean show);

        void statusSave(boolean flag);
    }
}
