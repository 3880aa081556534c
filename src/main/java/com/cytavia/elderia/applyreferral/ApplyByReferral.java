/*
 * Shows one job's details next to the referral pool at the hiring company, and lets a logged-in
 * user ask for a referral or shortlist the job. onCreate reads the job id, page name and a
 * serialized JobDetailDTO from the launching intent, requests the referral pool, then binds the
 * job fields. The pool reply goes through vPoolDataResponse into mBindReferralPoolData, which
 * fills up to three designation rows and three experience rows. The apply button calls
 * applyReferralButton; on a "true" status its callback finishes this screen and opens
 * AppliedJobActivity. Shortlisting goes to the server when logged in and to the local database via
 * mDatabaseObj otherwise, and a static field exposes the live instance.
 */
package com.cytavia.elderia.applyreferral;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import com.google.gson.Gson;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.ApplyDTO;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.JobDetailDTO;
import com.cytavia.model.SearchResultDTO;
import com.cytavia.model.SyncShortlistDTO;
import com.cytavia.elderia.AppliedJobActivity;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.WebViewActivity;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumButton;
import com.cytavia.widgets.RobotoMediumTextView;
import com.cytavia.widgets.RobotoRegularTextView;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyByReferral extends BaseActivity {
    private JobDetailDTO vJobDetailDTO;
    private String vJobTilte = "";
    private RobotoMediumTextView job_title;
    private RobotoLightTextView posting_date;
    private RobotoRegularTextView job_company;
    private RobotoRegularTextView exp_year;
    private RobotoRegularTextView job_salary;
    private RobotoRegularTextView job_location;
    private ImageView mShortListIcon;
    private RobotoMediumButton mApplyBtn;
    private String vJobId;
    /**
     * Request code passed to startActivityForResult when mJobApplied opens AppliedJobActivity.
     */
    private int mAppliedActivity = 1002;
    private String mPageName;
    /**
     * Stays empty unless onCreate finds isLogin true and copies the TOKEN preference;
     * applyReferralButton sends it as the token parameter.
     */
    private String mAccessToken = ""; // to identify user is login or not
    /**
     * When true, BindData hides the shortlist star and its backing view.
     */
    private boolean isApplied;
    /**
     * Set true when the job is already shortlisted at bind time or a shortlist succeeds;
     * shortListMe ignores clicks while it is true.
     */
    private Boolean isShortlisted = false;
    /**
     * Sent as the featureName parameter by mAppliedJob.
     */
    private String vFeatureName;

    /**
     * Returns null before any instance is created and after the instance it points to is
     * destroyed.
     */
    public static ApplyByReferral getmContextJD() {
        return mContextJD;
    }

    private static ApplyByReferral mContextJD;
    private static final int USER_OPTIONS_ANIMATION_DELAY = 300;
    private static final Interpolator INTERPOLATOR = new DecelerateInterpolator();
    private RelativeLayout star_back_view;
    /**
     * Assigned in onCreate before any request or binding; BindData, the click listeners and every
     * request builder read it.
     */
    private AppPreference prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent1 = getIntent();
        vJobId = intent1.getStringExtra("JobId");
        Bundle extras2 = getIntent().getExtras();
        mPageName = extras2.getString("mPageName");
        AnalyticsTracker.sendGAFlurryScreenName(mThisActivity,
                getString(R.string.applyviareferral_screen));
        // getmContextJD returns the most recently created instance until it is destroyed.
        mContextJD = this;
        // Falls back to the job-listing label so the page name forwarded to AppliedJobActivity is
        // never null or empty.
        if (mPageName == null || "".equals(mPageName))
            mPageName = getResources().getString(R.string.job_listing_txt);

        this.prefManager = AppPreference.getInstance(mThisActivity);
        if (this.prefManager.isLogin()) {
            mAccessToken = this.prefManager.getString("TOKEN", "");

        }
        vFeatureName = "TJANDRD_JOBDET";
        // The layout must be set before getReferralPoolData and mBindJobdetailData, since both end
        // up calling findViewById on views in this layout.
        setContentView(R.layout.activity_apply_by_referral);
        Intent intent = getIntent();
        // The job is passed as a Serializable under "CompanyDTO"; BindData and bindtoview both
        // read it, so it has to be assigned before the two calls below.
        vJobDetailDTO = (JobDetailDTO) intent.getSerializableExtra("CompanyDTO");
        vJobId = intent.getStringExtra("JobId");
        intent.getStringExtra("mPageName");
        // The pool request goes out before the job fields are bound; bindtoview looks up its own
        // views and reads only vJobDetailDTO, so it does not depend on the fields
        // mBindJobdetailData sets.
        getReferralPoolData();
        mBindJobdetailData(vJobDetailDTO);

    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared only if it still points here, so a newer instance
        // created before this one is destroyed stays reachable.
        if (mContextJD == this) {
            mContextJD = null;
        }
        super.onDestroy();
    }

    /**
     * Sends a GET with token, jid and source "TJANDRD", and mSubmitResult handles the reply;
     * mClick calls this only for a logged-in user, so the token is filled.
     */
    private void applyReferralButton() {

        ArrayList<NameValuePair> nameValuePair;
        nameValuePair = new ArrayList<NameValuePair>();

        nameValuePair.add(new BasicNameValuePair("token", mAccessToken));
        nameValuePair.add(new BasicNameValuePair("jid", vJobId));
        nameValuePair.add(new BasicNameValuePair("source", "TJANDRD"));
        VollyClient vollyClient = new VollyClient(mThisActivity, mSubmitResult);
        vollyClient.perFormStringGetRequest(true,
                HttpServiceType.JB_APLLY_VIA_REFERRAL_SUBMIT,
                "JB_APLLY_VIA_REFERRAL_SUBMIT", nameValuePair);

    }

    /**
     * Only a status equal to "true", ignoring case, counts as success; a null response, a null
     * status or any other status shows the generic toast and leaves the button unchanged.
     */
    AsyncThreadListener mSubmitResult = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO responseDTO, Exception ex) {

            if (responseDTO != null) {
                if (responseDTO.getStatus() != null
                        && responseDTO.getStatus().equalsIgnoreCase("true")) {
                    // The button is relabelled before finishing, so a later tap in this instance
                    // would hit the already-applied branch in mClick.
                    mApplyBtn.setText(getString(R.string.applied_txt));
                    mApplyBtn.setBackgroundColor(getResources().getColor(
                            R.color.green));

                    // The launching intent is returned with RESULT_OK; finish() does not end this
                    // method, so the AppliedJobActivity launch below still runs.
                    Intent returnIntent = getIntent();
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();

                    // Forwards the same CompanyDTO, JobId and mPageName extras this screen
                    // received.
                    Intent jobDetailIntent = new Intent(mThisActivity, AppliedJobActivity.class);
                    Bundle bundleCompanysdto = new Bundle();
                    bundleCompanysdto.putSerializable("CompanyDTO", vJobDetailDTO);
                    jobDetailIntent.putExtra("JobId", vJobId);
                    jobDetailIntent.putExtra("mPageName", mPageName);
                    jobDetailIntent.putExtras(bundleCompanysdto);
                    startActivity(jobDetailIntent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    showToast();
                }

            } else {
                showToast();
            }

        }
    };

    private void showToast() {
        String display_text = "Something happened wrong, Please try again ";
        Utility.showToast(mThisActivity, display_text);
    }

    /**
     * Shared by the header back button and the apply button; the "apply" analytics event is sent
     * on every click, including back.
     */
    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.job_detail_page),
                    getString(R.string.apply));
            if (view == mMenuButton) {
                onBackPressed();
            } else if (view == mApplyBtn) {

                // Applying needs both isLogin and isAppliedLogin; if either is false, a click on
                // the apply button only logs the analytics event above.
                if (prefManager.isLogin() && prefManager.isAppliedLogin()) {
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.applyviareferral_screen),
                            getString(R.string.view_referral_click));
                    // The button label holds the state: a request is sent only while it reads
                    // get_referred_now_txt, which BindData sets, and mSubmitResult changes it to
                    // applied_txt on success.
                    if(mApplyBtn.getText().toString().equalsIgnoreCase(getString(R.string.get_referred_now_txt))){

                        applyReferralButton();
                    }
                    else {
                        Utility.showToast(mThisActivity, getString(R.string.already_applied));
                    }
                }

            }
        }
    };
    /**
     * Handles the TJ_APPLY reply from mAppliedJob by reading the ApplyDTO id as an integer flag: 0
     * means applied, 1 already applied, -1 error, and any other value does nothing.
     */
    AsyncThreadListener mJobApplied = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO responseDTO, Exception ex) {
            if (responseDTO != null) {
                ApplyDTO vApplyDto = (ApplyDTO) responseDTO;
                String id = vApplyDto.getId();
                int mApplyFlag = Integer.parseInt(id);
                if (mApplyFlag == 0) {

                    // An empty external URL means the apply finished in the app, so only
                    // AppliedJobActivity is opened, for result, and this screen stays open.
                    if (vApplyDto.getExtJobUrl().length() <= 0 && vApplyDto.getExtJobUrl().equalsIgnoreCase("")) {

                        mApplyBtn.setText(getString(R.string.applied_txt));
                        mApplyBtn.setBackgroundColor(getResources().getColor(
                                R.color.green));
                        Intent applyIntent = new Intent(mThisActivity,
                                AppliedJobActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CompanyDTO", vJobDetailDTO);
                        applyIntent.putExtra("JobId", vJobId);
                        applyIntent.putExtra("mPageName", mPageName);
                        applyIntent.putExtras(bundle);

                        startActivityForResult(applyIntent, mAppliedActivity);
                    } else {

                        // A non-empty external URL finishes this screen with RESULT_OK, opens
                        // AppliedJobActivity for result and then WebViewActivity with the URL
                        // under "ExternalUrl".
                        AnalyticsTracker.sendGAFlurryEvent(mThisActivity, "Apply_On_Web_Continue",
                                "ExternalJobDescription");

                        Intent returnIntent = getIntent();
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();


                        Intent websiteIntent = new Intent(mThisActivity, AppliedJobActivity.class);
                        websiteIntent.putExtra("JobId", vJobId);
                        websiteIntent.putExtra("mPageName", mPageName);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CompanyDTO", vJobDetailDTO);
                        websiteIntent.putExtras(bundle);

                        startActivityForResult(websiteIntent, mAppliedActivity);
                        Intent intent = new Intent(mThisActivity, WebViewActivity.class);
                        intent.putExtra("ExternalUrl", vApplyDto.getExtJobUrl());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                } else if (mApplyFlag == 1) {
                    // already applied
                    String mAppliedString = getString(R.string.already_applied);
                    Utility.showToast(mThisActivity, mAppliedString);
                } else if (mApplyFlag == -1) {
                    // error in applying
                    String mErrorString = getString(R.string.error_applied);
                    Utility.showToast(mThisActivity, mErrorString);
                }
            }
        }
    };
    /**
     * Holds the client from the latest request made by getReferralPoolData, apiSyncShortlistedJobs
     * or mAppliedJob; applyReferralButton uses a local client.
     */
    private VollyClient vollyClient;

    /**
     * Passes the raw message string of the reply to mBindReferralPoolData; a null response leaves
     * the referral section as the layout defines it.
     */
    AsyncThreadListener vPoolDataResponse = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO responseDTO, Exception ex) {
            if (responseDTO != null) {
                mBindReferralPoolData(responseDTO.getMessage());
            }

        }
    };
    /**
     * When logged in, only the sync request is sent, and the star fills later in
     * mSyncShortlistResult; when logged out, the job is stored locally and the star fills at once.
     */
    View.OnClickListener shortListMe = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.job_detail_page),
                    getString(R.string.srp_Shortlist));
            if (!isShortlisted) {
                if (prefManager.isLogin()) {
                    apiSyncShortlistedJobs(vJobId);

                } else {
                    SearchResultDTO searchResultDTO = new SearchResultDTO();
                    // vJobId must be a decimal integer here, since Integer.parseInt throws
                    // NumberFormatException on anything else.
                    searchResultDTO.setAdId(Integer.parseInt(vJobId));
                    // Title, company, location and experience are copied from the views, so they
                    // hold exactly what BindData displayed, such as experience "2-5 years".
                    searchResultDTO.setTitle(job_title.getText().toString());
                    if (vJobDetailDTO != null && vJobDetailDTO.getJobFunction() != null) {

                        searchResultDTO.setJobFunction(vJobDetailDTO.getJobFunction());
                    }

                    searchResultDTO.setCompanyName(job_company.getText().toString());
                    searchResultDTO.setJobLocation(job_location.getText().toString());

                    if (vJobDetailDTO != null && vJobDetailDTO.getSkill() != null) {
                        searchResultDTO.setSkills(vJobDetailDTO.getSkill());
                    }

                    searchResultDTO.setExperience(exp_year.getText().toString());

                    // Stored by mDatabaseObj; BindData later finds the job again with
                    // getShortListJobsByJobId, which is how a logged-out user sees the filled star
                    // on return.
                    mDatabaseObj.InsertShortListJob(searchResultDTO);
                    Utility.showToast(
                            mThisActivity,
                            getResources().getString(
                                    R.string.shortlist_msg_txt));

                    mShortListIcon.setImageResource(R.drawable.star_filled);
                    isShortlisted = true;

                }
            }
        }
    };
    /**
     * Only a result of "success", ignoring case, fills the star and sets isShortlisted; any other
     * result leaves the star unchanged and shows nothing.
     */
    AsyncThreadListener mSyncShortlistResult = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO responseDTO, Exception ex) {
            if (responseDTO != null) {
                SyncShortlistDTO syncResult = (SyncShortlistDTO) responseDTO;
                if (syncResult.getResult().equalsIgnoreCase("success")) {
                    Utility.showToast(
                            mThisActivity,
                            getResources().getString(
                                    R.string.shortlist_msg_txt));
                    mShortListIcon.setImageResource(R.drawable.star_filled);
                    isShortlisted = true;
                }

            }
        }

    };



    /**
     * Looks up and stores the view fields before calling BindData, which writes to them, so
     * BindData must not run before this lookup.
     */
    private void mBindJobdetailData(JobDetailDTO vJobDetailDTO) {
        setHeader(getString(R.string.detail_job_txt), R.drawable.ic_white_back, 0, 0, false,
                false, false);
        job_title = (RobotoMediumTextView) findViewById(R.id.job_title);
        posting_date = (RobotoLightTextView) findViewById(R.id.posting_date);
        job_company = (RobotoRegularTextView) findViewById(R.id.job_company);
        exp_year = (RobotoRegularTextView) findViewById(R.id.exp_year);
        job_salary = (RobotoRegularTextView) findViewById(R.id.job_salary);
        job_location = (RobotoRegularTextView) findViewById(R.id.job_location);
        mShortListIcon = (ImageView) findViewById(R.id.shortlist_icon);
        star_back_view = (RelativeLayout) findViewById(R.id.star_back_view);
        mApplyBtn = (RobotoMediumButton) findViewById(R.id.apply_btn);
        mApplyBtn.setOnClickListener(mClick);
        mMenuButton.setOnClickListener(mClick);
        BindData(vJobDetailDTO);



    }

    /**
     * The token is added only when isAppliedLogin is true; jid and source are always sent, and
     * vPoolDataResponse receives the reply.
     */
    private void getReferralPoolData() {
        ArrayList<NameValuePair> nameValuePair;
        nameValuePair = new ArrayList<NameValuePair>();
        if (prefManager.isAppliedLogin()) {
            nameValuePair.add(new BasicNameValuePair("token", prefManager.getString("TOKEN")));
        }

        nameValuePair.add(new BasicNameValuePair("jid", vJobId));
        nameValuePair.add(new BasicNameValuePair("source", "TJANDRD"));
        vollyClient = new VollyClient(mThisActivity, vPoolDataResponse);
        vollyClient.perFormRequest(true,
                HttpServiceType.JB_APPlY_BY_REF_POOLDATA,
                "JB_APPlY_BY_REF_POOLDATA", nameValuePair,
                false);
    }

    /**
     * Expects referralUsersNo and status keys, plus designationMap and experienceMap objects when
     * status is SUCCESS; a missing key throws JSONException, which is caught and printed, so
     * nothing is bound.
     */
    private void mBindReferralPoolData(String response) {
        String status = "";
        try {
            JSONObject jsonObject = new JSONObject(response);
            String referralUsersNo = jsonObject.getString("referralUsersNo");
            status = jsonObject.getString("status");
            // Status is compared ignoring case; any other status leaves the referral rows as they
            // are.
            if (status.equalsIgnoreCase("SUCCESS")) {
                JSONObject desigObj = jsonObject.getJSONObject("designationMap");
                // Each key and value of the JSON object becomes one DesignationMap pair, listed in
                // the order keys() returns them.
                Iterator<?> desigiter = desigObj.keys();
                ArrayList<DesignationMap> desigList = new ArrayList<DesignationMap>();
                while (desigiter.hasNext()) {
                    String key = (String) desigiter.next();
                    String value = desigObj.getString(key);
                    DesignationMap map = new DesignationMap();
                    map.setKey(key);
                    map.setValue(value);
                    desigList.add(map);

                }

                // DesignationMap also carries the experience pairs; they are read the same way
                // into a separate list.
                JSONObject expObj = jsonObject.getJSONObject("experienceMap");
                Iterator<?> expiter = expObj.keys();
                ArrayList<DesignationMap> expList = new ArrayList<DesignationMap>();
                while (expiter.hasNext()) {
                    String key = (String) expiter.next();
                    String value = expObj.getString(key);
                    DesignationMap map = new DesignationMap();
                    map.setKey(key);
                    map.setValue(value);
                    expList.add(map);
                }
                bindtoview(referralUsersNo, desigList, expList);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The header uses the hiring company when it is non-empty and falls back to getCompNameComent
     * otherwise, e.g. referralUsersNo "12" gives "12 employees at " followed by that name.
     */
    private void bindtoview(String referralUsersNo, ArrayList<DesignationMap> desigList, ArrayList<DesignationMap> expList) {
        RobotoMediumTextView refer_title_text = (RobotoMediumTextView) findViewById(R.id.refer_title_text);
        if (vJobDetailDTO.getHiringComp() != null && !"".equals(vJobDetailDTO.getHiringComp())) {
            refer_title_text.setText(referralUsersNo + " employees at " + vJobDetailDTO.getHiringComp());
        } else {
            refer_title_text.setText(referralUsersNo + " employees at " + vJobDetailDTO.getCompNameComent());
        }
        TableRow expRow1 = (TableRow) findViewById(R.id.circle1);
        TableRow expRow2 = (TableRow) findViewById(R.id.circle2);
        TableRow expRow3 = (TableRow) findViewById(R.id.circle3);
        TableRow desigRow1 = (TableRow) findViewById(R.id.circle1a);
        TableRow desigRow2 = (TableRow) findViewById(R.id.circle2a);
        TableRow desigRow3 = (TableRow) findViewById(R.id.circle3a);

        // All six rows are hidden first and then shown only for the entries present; with two
        // designation entries, rows circle1a and circle2a show and circle3a stays hidden.
        expRow1.setVisibility(View.GONE);
        expRow2.setVisibility(View.GONE);
        expRow3.setVisibility(View.GONE);
        desigRow1.setVisibility(View.GONE);
        desigRow2.setVisibility(View.GONE);
        desigRow3.setVisibility(View.GONE);

        RobotoLightTextView profile_key1 = (RobotoLightTextView) findViewById(R.id.profile_key1);
        RobotoMediumTextView profile_value1 = (RobotoMediumTextView) findViewById(R.id.profile_value1);

        RobotoLightTextView profile_key2 = (RobotoLightTextView) findViewById(R.id.profile_key2);
        RobotoMediumTextView profile_value2 = (RobotoMediumTextView) findViewById(R.id.profile_value2);

        RobotoLightTextView profile_key3 = (RobotoLightTextView) findViewById(R.id.profile_key3);
        RobotoMediumTextView profile_value3 = (RobotoMediumTextView) findViewById(R.id.profile_value3);

        // Only the first three entries have rows; the loop passes over any entry after the third
        // without showing it.
        for (int i = 0; i < desigList.size(); i++) {
            DesignationMap desigValue = desigList.get(i);
            if (i == 0) {
                profile_key1.setText(desigValue.getKey());
                profile_value1.setText(desigValue.getValue());
                desigRow1.setVisibility(View.VISIBLE);
            } else if (i == 1) {
                profile_key2.setText(desigValue.getKey());
                profile_value2.setText(desigValue.getValue());
                desigRow2.setVisibility(View.VISIBLE);
            } else if (i == 2) {
                profile_key3.setText(desigValue.getKey());
                profile_value3.setText(desigValue.getValue());
                desigRow3.setVisibility(View.VISIBLE);
            }
        }


        RobotoLightTextView exp_key1 = (RobotoLightTextView) findViewById(R.id.exp_key1);
        RobotoLightTextView exp_key2 = (RobotoLightTextView) findViewById(R.id.exp_key2);

        RobotoLightTextView exp_key3 = (RobotoLightTextView) findViewById(R.id.exp_key3);
        RobotoMediumTextView exp_value1 = (RobotoMediumTextView) findViewById(R.id.exp_value1);

        RobotoMediumTextView exp_value2 = (RobotoMediumTextView) findViewById(R.id.exp_value2);

        RobotoMediumTextView exp_value3 = (RobotoMediumTextView) findViewById(R.id.exp_value3);

        // Fills the experience rows the same way, with three slots at most.
        for (int i = 0; i < expList.size(); i++) {
            DesignationMap expValue = expList.get(i);
            if (i == 0) {
                exp_key1.setText(expValue.getKey());
                exp_value1.setText(expValue.getValue());
                expRow1.setVisibility(View.VISIBLE);
            } else if (i == 1) {
                exp_key2.setText(expValue.getKey());
                exp_value2.setText(expValue.getValue());
                expRow2.setVisibility(View.VISIBLE);
            } else if (i == 2) {
                exp_key3.setText(expValue.getKey());
                exp_value3.setText(expValue.getValue());
                expRow3.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * The parameter shadows the field; onCreate passes the field itself, so both name the same
     * object.
     */
    private void BindData(final JobDetailDTO vJobDetailDTO) {

        if (vJobDetailDTO.getTitle() != null) {
            vJobTilte = vJobDetailDTO.getTitle();
            job_title.setText(vJobDetailDTO.getTitle());
        }
        if (vJobDetailDTO.getLocation() != null) {
            job_location.setText(vJobDetailDTO.getLocation());
        }

        // Salary shows only when the display text is non-empty and Field1 is present and not "N",
        // ignoring case; for example a null Field1 hides the salary view.
        if (vJobDetailDTO.getSalaryDisplay() != null && !"".equalsIgnoreCase(vJobDetailDTO.getSalaryDisplay())
                &&(vJobDetailDTO.getField1() != null && !"N".equalsIgnoreCase(vJobDetailDTO.getField1()))) {
            job_salary.setText(vJobDetailDTO.getSalaryDisplay());
        } else {
            job_salary.setVisibility(View.GONE);
        }
        if (vJobDetailDTO.getHiringComp() != null && !"".equals(vJobDetailDTO.getHiringComp())) {
            job_company.setText(vJobDetailDTO.getHiringComp());
        } else {
            job_company.setText(vJobDetailDTO.getCompNameComent());
        }
        // Shows a range built from the two experience bounds, e.g. 2 and 5 give "2-5 years".
        exp_year.setText(vJobDetailDTO.getWorkExp() + "-"
                + vJobDetailDTO.getWorkExp2() + " years");





        // Logged-in users get the shortlist flag from the DTO; logged-out users get it from the
        // local database by adId. Click listeners are attached only when the job is not yet
        // shortlisted.
        if (prefManager.isLogin()) {
            if (vJobDetailDTO.isShortListed()) {
                mShortListIcon
                        .setImageResource(R.drawable.star_filled);
                isShortlisted = true;
            } else {
                mShortListIcon.setOnClickListener(shortListMe);
                star_back_view.setOnClickListener(shortListMe);

            }
        } else {
            ArrayList<SearchResultDTO> vShortListJobList = mDatabaseObj
                    .getShortListJobsByJobId(vJobDetailDTO.getAdId());

            if (vShortListJobList != null && !vShortListJobList.isEmpty()) {
                mShortListIcon.setImageResource(R.drawable.star_filled);
                isShortlisted = true;
            } else {
                mShortListIcon.setOnClickListener(shortListMe);
                star_back_view.setOnClickListener(shortListMe);
            }
        }

        // Runs after the shortlist setup, so the star is hidden even when listeners were just
        // attached.
        if (isApplied) {
            mShortListIcon.setVisibility(View.GONE);
            star_back_view.setVisibility(View.GONE);

        }

        if (vJobDetailDTO.getPostingDate() != null && !"".equals(vJobDetailDTO.getPostingDate())) {
            // The posting date string goes through the Date(String) constructor, and ManagedDate
            // then gives the day count used below.
            Date dateTemp = new Date(vJobDetailDTO.getPostingDate());
            ManagedDate vToDayDate = new ManagedDate(dateTemp);

            String vJobPostedDuration = String.valueOf(ManagedDate.getCurrInBWDates(vToDayDate.toMonthString()));
            vJobPostedDuration += "d";

            // A count of zero shows "12h" in place of "0d"; for example 3 days shows "3d".
            if ("0d".equals(vJobPostedDuration)) {
                vJobPostedDuration = "12h";
                posting_date.setText(vJobPostedDuration);
            } else {
                posting_date.setText(vJobPostedDuration);
            }


        }

        // The button label is set only for logged-in users with a non-empty applied status; "Y"
        // gives applied_txt on green, and any other value gives get_referred_now_txt on red, which
        // mClick requires before it applies.
        if (vJobDetailDTO.getAppliedStatus() != null && !"".equals(vJobDetailDTO.getAppliedStatus()) && prefManager.isLogin()) {
            String mApllied = vJobDetailDTO.getAppliedStatus();
            if (mApllied != null) {

                if (mApllied.equalsIgnoreCase("Y")) {
                    mApplyBtn.setText(getString(R.string.applied_txt));
                    mApplyBtn.setBackgroundColor(getResources().getColor(
                            R.color.green));
                } else {
                    mApplyBtn.setText(getString(R.string.get_referred_now_txt));
                    mApplyBtn.setBackgroundColor(getResources().getColor(
                            R.color.tab_host_red));
                }
            }
        }
    }

    /**
     * Sends the token and a one-element job id array as a JSON body built by Gson, with source as
     * a request parameter; mSyncShortlistResult handles the reply.
     */
    private void apiSyncShortlistedJobs(String jobId) {

        String token = prefManager.getString("TOKEN", "");


        ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        nameValuePair.add(new BasicNameValuePair("source", "TJANDRD"));


        String[] arrJobId = new String[1];
        arrJobId[0] = jobId;
        SyncShortlistDTO vSyncShortlistDTO = new SyncShortlistDTO();
        vSyncShortlistDTO.setTokenId(token);
        vSyncShortlistDTO.setJobIdArray(arrJobId);

        Gson gson = new Gson();

        String jsonapi = gson.toJson(vSyncShortlistDTO);


        vollyClient = new VollyClient(mThisActivity, mSyncShortlistResult);
        vollyClient.perFormRequestPostEntity(true,
                HttpServiceType.TJ_SYNC_SHORTLIST_JOB,
                "TJ_SYNC_SHORTLIST_JOB", jsonapi.toString(), nameValuePair,
                false);



    }


    /**
     * Does nothing unless isAppliedLogin is true; otherwise it sends TJ_APPLY with tokenId, jobId,
     * featureName and source, and mJobApplied reads the flag in the reply.
     */
    private void mAppliedJob() {

        if (prefManager.isAppliedLogin()) {
            String token = prefManager.getString("TOKEN", "");
            ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("tokenId", token));
            nameValuePair.add(new BasicNameValuePair("jobId", vJobId));
            nameValuePair.add(new BasicNameValuePair("featureName",
                    vFeatureName));
            nameValuePair.add(new BasicNameValuePair("source", "TJANDRD"));
            vollyClient = new VollyClient(mThisActivity, mJobApplied);
            vollyClient.perFormRequest(true,
                    HttpServiceType.TJ_APPLY,
                    "TJ_APPLY", nameValuePair,
                    false);



        }
    }



}
