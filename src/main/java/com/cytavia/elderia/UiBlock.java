/*
 * A fragment shown to users whose profile is incomplete. It offers buttons to finish registration
 * or search jobs and, unless "isresumeuploaded" is YES, a section to pick and submit a resume
 * file. The profile bean is rebuilt from the "usersemp" JSON. A picked file comes back through
 * FilePickerActivity into onActivityResult, is checked locally by FileUtility and then
 * asynchronously by CheckValidResume, which can still clear it. Submit uploads the file; on a
 * "Success" reply the bean is saved back and the registration button is clicked. The fragment can
 * also be used without a transaction, through the activity constructor and getview().
 */
package com.cytavia.elderia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.cytavia.driveapis.googleDrive.FilePickerActivity;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.CheckValidResume;
import com.cytavia.helper.FileUtility;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.UpdateUserDetails;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.search.SearchActivity;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoBoldTextView;
import com.cytavia.widgets.RobotoButton;
import com.util.AppPreference;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UiBlock extends Fragment implements android.view.View.OnClickListener {
    private View mParentView;
    private FragmentActivity mThisActivity;
    private Button registration,search;
    private RobotoButton submit_btn;
    private LinearLayout resumeView;
    private LinearLayout mUploadBtn;
    private RobotoBoldTextView resume_file_name;
    /**
     * Set true when the picked file passes the local check and false when either check rejects it;
     * the submit path tests mResumeFile instead.
     */
    private boolean mIsResumeUploaded;
    /**
     * Null until a file passes the local check, and reset to null by either failed check, so
     * submit then shows the resume_valid message instead of uploading.
     */
    private File mResumeFile;
    private JsonApiPostResumeFormBean sendBeanObject;
    private AppPreference prefManager;
    /**
     * Parsed once from "usersemp" and reused if the view is recreated. It stays null if parsing
     * fails, and then the NullPointerException handling in apiServiceRequest applies.
     */
    private JsonApiPostResumeFormBean beanObject;
    /**
     * Server-side path of an earlier resume; only the non-zero branch of apiServiceRequest uses
     * it.
     */
    private String savedResumePath = null;
    private final String SELECTED_FILE = "selectedfile";

    public UiBlock() {
    }

    /** Older form (JobInboxActivity, elderia.HomeFragment, myprofile.MyProfileActivity): getview() builds the view outside a fragment transaction. */
    public UiBlock(FragmentActivity activity) {
        // Only the activity is stored; prefManager and the views are created later, when getview()
        // or onCreateView runs.
        mThisActivity = activity;
    }

    public View getview() {
        // Inflates with no parent container, so the caller must attach the returned view.
        // getActivity() is null when not added, so the constructor's activity is kept.
        return onCreateView(LayoutInflater.from(mThisActivity), null, null);
    }

    public static UiBlock newInstance() {
        // The bundle is empty and nothing in this class reads the arguments.
        Bundle arguments = new Bundle();
        UiBlock fragment = new UiBlock();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mParentView = inflater.inflate(R.layout.uiblock,
                container, false);
        // When attached, the hosting activity replaces any activity passed to the constructor.
        if (getActivity() != null) mThisActivity = getActivity();
        prefManager = AppPreference.getInstance(mThisActivity);
        String usersaved = prefManager.getString("usersemp");

        try {
            // Parsing happens only on the first view creation; later calls reuse the bean, which
            // the success callback keeps in step with "usersemp".
            if (beanObject==null){
                Gson gson = new Gson();
                // Wrapping in JSONObject first makes malformed text throw JSONException, which is
                // caught, leaving beanObject null.
                JSONObject json = new JSONObject(usersaved);
                beanObject = gson.fromJson(json.toString(), JsonApiPostResumeFormBean.class);
                savedResumePath = beanObject.getSavedResumePath();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        loadView();
        AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, mThisActivity.getString(R.string.step_1_5_home_blocker));
        return mParentView;
    }

    private void loadView() {
        registration = mParentView.findViewById(R.id.registration);
        search = mParentView.findViewById(R.id.search);

        registration.setOnClickListener(this);
        search.setOnClickListener(this);
        mUploadBtn = mParentView.findViewById(R.id.upload_btn);
        resume_file_name = mParentView.findViewById(R.id.resume_name_file);
        submit_btn = mParentView.findViewById(R.id.submit_btn);
        submit_btn.setOnClickListener(this);
        mUploadBtn.setOnClickListener(this);
        String isresumeuploaded = prefManager.getString("isresumeuploaded");
        // A missing flag is treated as NO, so the resume section is shown.
        if (TextUtils.isEmpty(isresumeuploaded)){
            isresumeuploaded = "NO";
        }
        resumeView = mParentView.findViewById(R.id.resumeView);
        // Only a case-insensitive YES hides the resume section; any other value shows it.
        if (!TextUtils.isEmpty(isresumeuploaded) && isresumeuploaded.equalsIgnoreCase("YES")){
            resumeView.setVisibility(View.GONE);
        }else{
            resumeView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onClick(View v) {

        // View does not override equals, so these checks compare identity with the stored buttons.
        if(registration.equals(v)){
            AnalyticsTracker.sendGAFlurryEvent(mThisActivity,mThisActivity.getString(R.string.popUps), mThisActivity.getString(R.string.step_1_5_Complete_Registration));
            Intent intent = new Intent(mThisActivity, RegistrationCompleteActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("Module", "UiBlocker");

            intent.putExtras(bundle);
            mThisActivity.startActivity(intent);
        } else if(search.equals(v)){
            AnalyticsTracker.sendGAFlurryEvent(mThisActivity,mThisActivity.getString(R.string.popUps), mThisActivity.getString(R.string.step_1_5_Search_Jobs));
            Intent intent=new Intent(mThisActivity, SearchActivity.class);
            mThisActivity.startActivity(intent);
        }else if(submit_btn.equals(v)){
            AnalyticsTracker.sendGAFlurryEvent(mThisActivity,mThisActivity.getString(R.string.my_Profile),mThisActivity.getString(R.string.edit_Resume_Submit));
            // Only case 0 is requested from here, and only when a file was picked and not
            // rejected.
            if (mResumeFile != null){
                apiServiceRequest(0);
            }else{
                Utility.showToast(mThisActivity, mThisActivity.getResources().getString(R.string.resume_valid));
            }
        }else if(mUploadBtn.equals(v)){
            opendrive();
        }
    }
    private void opendrive(){
        Intent intent = new Intent(mThisActivity, FilePickerActivity.class);
        // 1031: file picker request code
        if (isAdded()) startActivityForResult(intent, FeedConstants.FILE_DOWNLOAD_REQUEST_G_DRIVE); else mThisActivity.startActivityForResult(intent, FeedConstants.FILE_DOWNLOAD_REQUEST_G_DRIVE);
    }

    /**
     * Case 0 uploads mResumeFile as multipart field "upfile" with the ad id and token. Any other
     * case posts a JSON "profileDetails" body that refers to savedResumePath. A
     * NullPointerException, for example from a null beanObject or adId, is logged and nothing is
     * sent; in case 0 the user is also told "Something went wrong".
     */
    private void apiServiceRequest(int mCaseType) throws NullPointerException {
        if(mCaseType == 0) {
            try {
                ArrayList<NameValuePair> objNameValuePairs2 = new ArrayList<>();
                objNameValuePairs2.add(new BasicNameValuePair("widgetName", "wordResumeWidget"));
                objNameValuePairs2.add(new BasicNameValuePair("title", "Resume"));
                objNameValuePairs2.add(new BasicNameValuePair("adId", beanObject.getAdId().toString()));
                objNameValuePairs2.add(new BasicNameValuePair("source", "TJANDRD"));
                objNameValuePairs2.add(new BasicNameValuePair("tokenId", beanObject.getTokenId()));
                VollyClient client = new VollyClient(mThisActivity,mjProfileDeatilsResult);
                client.perFormRequestPost(true, HttpServiceType.UPDATE_USER_WIDGET, "UPDATE_USER_WIDGET", mResumeFile, objNameValuePairs2, "upfile");
            } catch (NullPointerException e){
                e.printStackTrace();
                Utility.showToast(mThisActivity, "Something went wrong");
            }
        }else{
            try {
                if(savedResumePath != null && !savedResumePath.isEmpty()) {
                    // These setters change the cached beanObject itself, so the new widget name,
                    // blank salary and title persist and are saved to "usersemp" on success.
                    beanObject.setWidgetName("wordResumeWidget");
                    beanObject.setPresSalary("");
                    beanObject.setTitle("Resume");

                    Gson gson = new Gson();
                    Map<String, JsonApiPostResumeFormBean> sendData = new HashMap<>();
                    // The body has the shape {"profileDetails": {...}} holding only the fields
                    // copied by getSendBeanObject; by default Gson omits null fields.
                    sendData.put("profileDetails", getSendBeanObject(beanObject));
                    String json = gson.toJson(sendData);

                    ArrayList<NameValuePair> objNameValuePairs2 = new ArrayList<>();
                    objNameValuePairs2.add(new BasicNameValuePair("source", "TJANDRD"));
                    VollyClient client = new VollyClient(mThisActivity,mjProfileDeatilsResult);
                    client.perFormRequestPostEntity(true, HttpServiceType.UPDATE_USER_WIDGET, "UPDATE_USER_WIDGET", json.toString(), objNameValuePairs2, false);
                }else {
                    Utility.showToast(mThisActivity, mThisActivity.getResources().getString(R.string.resume_valid));
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Builds a fresh bean each call with only token, ad id, widget name, title and saved path, so
     * other profile data in the cached bean is not sent. The result is also kept in
     * sendBeanObject.
     */
    private JsonApiPostResumeFormBean getSendBeanObject(JsonApiPostResumeFormBean mBeanObject){
        sendBeanObject = new JsonApiPostResumeFormBean();
        sendBeanObject.setTokenId(mBeanObject.getTokenId());
        sendBeanObject.setAdId(mBeanObject.getAdId());
        sendBeanObject.setWidgetName(mBeanObject.getWidgetName());
        sendBeanObject.setTitle(mBeanObject.getTitle());
        sendBeanObject.setSavedResumePath(mBeanObject.getSavedResumePath());
        return sendBeanObject;
    }
    /**
     * Shared by both branches of apiServiceRequest. Only a result of "Success", compared
     * case-insensitively, updates preferences; any other result is ignored without a message, and
     * only a null result shows an error toast.
     */
    private AsyncThreadListener mjProfileDeatilsResult = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO result, Exception ex) {
            if (result != null) {
                UpdateUserDetails updateData = (UpdateUserDetails) result;
                if(updateData.getResult().equalsIgnoreCase("Success")){
                    // In case 0 the title is whatever the cached bean already held; only the other
                    // branch sets it to "Resume" first.
                    prefManager.putString("profile_title", beanObject.getTitle());
                    Utility.showToast(mThisActivity, "Updated successfully");
                    Gson gson = new Gson();
                    if (beanObject != null) {
                        String json = gson.toJson(beanObject);
                        prefManager.putString("usersemp", json);
                        // performClick runs onClick for the registration button, logging the event
                        // and opening RegistrationCompleteActivity, so a successful upload
                        // continues without a tap.
                        registration.performClick();
                    }
                }
            }else{
                Utility.showToast(mThisActivity, "Something went wrong");

            }
        }
    };
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // 1031: file picker request code, 1032: file picked result code
        if (FeedConstants.FILE_DOWNLOAD_REQUEST_G_DRIVE == requestCode
                && FeedConstants.FILE_DOWNLOAD_RESPONCE_SUCCESS_G_DRIVE == resultCode && FilePickerActivity.mfilepath != null) {
            // The picker hands back its result through static fields. Clearing mfilepath after
            // reading makes a later reply without a new pick fail the null check above.
            String path = FilePickerActivity.mfilepath;
            String title = FilePickerActivity.mfileName;
            FilePickerActivity.mfilepath = null;
            // The picked path is resolved relative to FeedConstants.INTERNAL_STORAGE_PATH.
            mResumeFile = new File(FeedConstants.INTERNAL_STORAGE_PATH, path);
            // The local check runs first. The content check in CheckValidResume runs afterwards
            // and may still clear the file while its name is already shown.
            if (FileUtility.isValidFile(mResumeFile)) {
                mIsResumeUploaded = true;
                resume_file_name.setText(title);
                CheckValidResume(mResumeFile);
            } else {
                // A rejected file keeps its name on screen, but with mResumeFile null submit
                // refuses and asks for a valid resume.
                resume_file_name.setText(title);
                mIsResumeUploaded = false;
                mResumeFile = null;
                Toast.makeText(mThisActivity, R.string.upload_resume_error,
                        Toast.LENGTH_LONG).show();
            }
        }

    }
    private void CheckValidResume(File mResumeFile){
        new CheckValidResume(mThisActivity, mResumeFile,mValidResume);
    }
    /**
     * Acts only when the resume is judged invalid: it drops the file, clears the shown name and
     * shows the checker's message if there is one. A valid result keeps the picked file for
     * submit.
     */
    CheckValidResume.IsValidResume mValidResume = new CheckValidResume.IsValidResume() {
        @Override
        public void onComplete(boolean isValidResume, String message) {
            if (!isValidResume) {
                mResumeFile = null;
                resume_file_name.setText("");
                if (!Utility.isNullOrEmpty(message))
                    Utility.showToastBottom(mThisActivity,message);
                mIsResumeUploaded = false;
            }
        }
    };
}
