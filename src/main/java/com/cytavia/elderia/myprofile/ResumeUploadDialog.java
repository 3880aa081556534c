/*
 * Shows a full-screen, title-less chooser for where a resume is uploaded from; each of the four
 * source buttons reports its own key string to the supplied OnUploadResume listener and then
 * closes the dialog, while tapping the view with id relative closes it without any callback.
 */
package com.cytavia.elderia.myprofile;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.cytavia.adapters.AdapterListener;
import com.cytavia.elderia.R;

public class ResumeUploadDialog extends Dialog implements View.OnClickListener {

    AdapterListener.OnUploadResume mListner;

    public ResumeUploadDialog(Activity context, int theme,
                              final AdapterListener.OnUploadResume mListner) {
         super(context, theme);
        this.mListner = mListner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setContentView(R.layout.resume_upload_layout);
        findViewById(R.id.mobile_upload_btn).setOnClickListener(this);
        findViewById(R.id.dropbox_upload_btn).setOnClickListener(this);
        findViewById(R.id.google_upload_btn).setOnClickListener(this);
        findViewById(R.id.onedrive_upload_btn).setOnClickListener(this);
        findViewById(R.id.relative).setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only this case closes the dialog without notifying the listener.
            case R.id.relative:
                dismiss();
                break;

            case R.id.mobile_upload_btn:
                // The listener is called before dismiss, and each key passed matches the button's
                // resource id name, for example "dropbox_upload_btn" for the Dropbox button.
                mListner.onComplete("mobile_upload_btn");
                dismiss();
                break;
            case R.id.dropbox_upload_btn:
                mListner.onComplete("dropbox_upload_btn");
                dismiss();
                break;
            case R.id.onedrive_upload_btn:
                mListner.onComplete("onedrive_upload_btn");
                dismiss();
                break;
            case R.id.google_upload_btn:
                mListner.onComplete("google_upload_btn");
                dismiss();
                break;
        }
    }
}
