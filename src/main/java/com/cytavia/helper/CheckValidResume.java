package com.cytavia.helper;

import androidx.fragment.app.FragmentActivity;

import com.cytavia.elderia.R;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.DocumentParserBean;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Asks the resume parser (TJ_CHECK_VALID_REUSME) whether a picked file reads as a resume, as soon
 * as it is constructed. The file goes up as the multipart part "upfile" with source=TJANDRD; the
 * reply {"status", "message"} makes the file valid when status is "success" (any case), and
 * onComplete gets that verdict with the parser's message. A failed call (no reply, HTTP error)
 * reports the file as not valid with the upload-error text, since it could not be checked.
 */
public class CheckValidResume {

    private final FragmentActivity mThisActivity;
    private final IsValidResume mIsValidResume;

    public CheckValidResume(FragmentActivity mThisActivity, File resumeFile, IsValidResume isValidResume) {
        this.mThisActivity = mThisActivity;
        this.mIsValidResume = isValidResume;
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("source", "TJANDRD"));
        VollyClient vollyClient = new VollyClient(mThisActivity, mResult);
        vollyClient.perFormRequestPost(true, HttpServiceType.TJ_CHECK_VALID_REUSME, "TJ_CHECK_VALID_REUSME", resumeFile, params, "upfile");
    }

    private final AsyncThreadListener mResult = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO baseResponse, Exception ex) {
            if (mIsValidResume == null) {
                return;
            }
            if (baseResponse instanceof DocumentParserBean) {
                boolean valid = "success".equalsIgnoreCase(baseResponse.getStatus());
                mIsValidResume.onComplete(valid, baseResponse.getMessage());
            } else {
                mIsValidResume.onComplete(false, mThisActivity.getString(R.string.upload_resume_error));
            }
        }
    };

    public interface IsValidResume {
        void onComplete(boolean isValidResume, String message);
    }
}
