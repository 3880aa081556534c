/*
 * Shows a paged list of job search results and lets the user open, shortlist or apply to each job.
 * The query comes either from a deep-link URI or from intent extras, and is parsed into filter
 * fields that every request builder reads. Three code paths send search requests:
 * apiServiceRequest sends the first page, the scroll listener asks for later pages, and
 * onActivityResult re-runs the search after the filter screen. All three report to mSearchResult,
 * which replaces the list while sequence is 1 and appends otherwise. Applying moves through login,
 * registration and intervention screens, and the request codes route each screen's outcome back
 * through onActivityResult before applyJob runs.
 */
package com.cytavia.elderia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.gson.Gson;
import com.til.colombia.dmp.android.DmpManager;
import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.JobsAdapter;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.ApplyDTO;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.JobSearchDTO;
import com.cytavia.model.SearchResultDTO;
import com.cytavia.model.SearchResultListDTO;
import com.cytavia.model.SyncShortlistDTO;
import com.cytavia.model.intervention.InterventionResponseDTO;
import com.cytavia.elderia.jobbuzz.JobDetailActivitys;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.CustomListView;
import com.cytavia.widgets.ListViewSwipeGesture;
import com.cytavia.widgets.RobotoLightButton;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumButton;
import com.util.AppPreference;
import com.util.WalkThroughPref;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Uses mThisActivity, mDatabaseObj, mMenuButton, setHeader and DirectActivity without declaring
 * them, so these come from BaseActivity.
 */
public class SearchResultActivityNew extends BaseActivity {
    /**
     * The latest values from onScroll and onScrollStateChanged. isScrollCompleted compares them to
     * tell when the list has stopped at its last row.
     */
    int currentFirstVisibleItem;
    int currentScrollState;
    int currentVisibleItemCount;
    LinearLayout parent;
    RobotoMediumButton retry_btn;
    int totalItemCounts;

    private FrameLayout srp_walk_through;
    private RobotoLightTextView mtitleString;
    private CustomListView mJobsList;
    private LinearLayout mEmptyView;
    private JobsAdapter mAdapter;
    private ImageButton mFilterBtn;
    private RobotoLightButton mSaveSearchBtn;
    private String txtKeywords;
    private String txtLocation;

    private String txtCompName;
    private String mCodeLocation;
    /**
     * Experience range. Both start as "" rather than null, so the equal-values branch in the
     * request builders matches on first use and sends cboWorkExp1 with an empty value.
     */
    private String cboWorkExp1 = "";
    private String cboWorkExpTo = "";
    private String cboPresFuncArea;
    private String codeRemoteJob;
    private String txtLowSalary;
    private String txtHighSalary;
    private String expClusterUsed;
    /**
     * Chooses how cboId is sent: as cboIndustry for "alljobs", as cboPresFuncArea for "topjobs",
     * and not at all otherwise.
     */
    private String comeFrom;
    private String cboId;
    /**
     * Id of the search that the save button stores. When it is null, onCreate hides the button.
     */
    private String mSearchId;
    /**
     * The 1-based page number of the last page requested. It goes up when a request is sent, not
     * when its reply arrives, and mSearchResult reads it to choose between replacing and
     * appending.
     */
    private int sequence = 1;

    private String mcode_Landing_FA;

    /**
     * Rows from the first page. Every list position passed to the swipe, click and apply callbacks
     * is used as an index into this list.
     */
    private ArrayList<SearchResultDTO> mSearchResultList;
    /**
     * True while a later-page request is pending, so the scroll listener cannot send a second one.
     * mSearchResult clears it on every reply.
     */
    private boolean isLoading;

    private WalkThroughPref mWalkThroughPref;

    private ListViewSwipeGesture mListTouchListener;
    /**
     * The row that dmpEvent and mSyncShortlistResult act on. Shortlist, apply and detail actions
     * each set it.
     */
    int mSelectedJobPosition;
    /**
     * The row that mJobApplied marks as applied once the server replies.
     */
    private int mApplyJobPosition;


    /**
     * Request codes for startActivityForResult. They must stay distinct from mHalfRegisteredApply,
     * mLoginDone and mFilterApply, because onActivityResult routes on them.
     */
    private int mInteventionActivity = 1005;
    private String vJobTilte = "";
    private String jobLocation;
    private String extJobApplyUrl;
    private boolean isCompanyInterventionApplicable;
    /**
     * A boxed id, set by HalfSwipeListView. The apply steps that run later read it after login,
     * registration or intervention screens return, so it must be set before any of those start.
     */
    private Integer JobId;

    private int mHalfRegisteredApply = 20001;
    /**
     * Cluster data from a non-empty first page. While it is null, the filter button shows a toast
     * instead of opening the filter screen.
     */
    private JSONObject resultCluster;

    private AppPreference prefManager;
    private VollyClient vollyClient;
    /**
     * Total number of matches reported with the first page. It is used for the header and to work
     * out totalCalls.
     */
    int mresultCount = 0;
    private int mLoginDone = 1001;
    private int mFilterApply = 1002;
    /**
     * The default of 3 matches none of the 0, 1 or 2 branches, so no postWeek parameter is sent
     * until a sorting value is chosen.
     */
    private int vSorting = 3;
    /**
     * Keywords returned with the first page. When the filter is applied they are sent in place of
     * txtKeywords if they are not blank.
     */
    private String mRefineTxtKeywords;

    /**
     * Number of pages, equal to ceil(mresultCount / first-page size). The scroll listener stops
     * asking for pages once sequence reaches it.
     */
    private int totalCalls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_results_new_activity);
        prefManager = AppPreference.getInstance(mThisActivity);


        Intent intent = getIntent();
        intent.getAction();
        Uri data = intent.getData();

        String searchStr = "";
        // A URI means a deep link, and the filter fields come only from its path or query.
        // Otherwise every field comes from the extras.
        if (data != null) {

            String dataStr = data.toString();
            // An explicit txtKeywords query parameter takes priority over any of the path shapes
            // below.
            txtKeywords = data.getQueryParameter("txtKeywords");
            if (txtKeywords != null) {
                searchStr = txtKeywords.replace("+", " ") + " jobs";
            } else if (dataStr.contains("jobskill")) {
                // Takes everything after the last "jobskill/". For example
                // ".../jobskill/java+developer" gives keywords "java+developer" and the title
                // "java developer jobs".
                txtKeywords = dataStr.substring(dataStr.lastIndexOf("jobskill/"), dataStr.length());
                txtKeywords = txtKeywords.replace("jobskill/", "");
                searchStr = txtKeywords.replace("+", " ") + " jobs";
            } else if (dataStr.contains("jobfunction")) {
                // Function and role links use the path text unchanged as both keywords and title,
                // with no "+" replacement and no " jobs" suffix.
                searchStr = dataStr.substring(dataStr.lastIndexOf("jobfunction/"), dataStr.length());
                searchStr = searchStr.replace("jobfunction/", "");
                txtKeywords = searchStr;

            } else if (dataStr.contains("jobs-by-roles")) {
                searchStr = dataStr.substring(dataStr.lastIndexOf("jobs-by-roles/"), dataStr.length());
                searchStr = searchStr.replace("jobs-by-roles/", "");
                txtKeywords = searchStr;

            } else if (dataStr.contains("jobs-in-")) {
                // path looks like "jobs-in-<location>/<keywords>"
                searchStr = dataStr.substring(dataStr.lastIndexOf("jobs-in-"), dataStr.length()).replace("jobs-in-", "");
                // Example: "jobs-in-pune/java" gives location "pune", keywords "java" and the
                // title "java Jobs  in pune". Without a slash the keywords become "" and the title
                // becomes " Jobs  in pune".
                int slashIndex = searchStr.indexOf("/");
                txtLocation = slashIndex >= 0 ? searchStr.substring(0, slashIndex) : searchStr;
                txtKeywords = slashIndex >= 0 ? searchStr.substring(slashIndex + 1, searchStr.length()) : "";
                searchStr = txtKeywords + " Jobs " + " in " + txtLocation;
            }

        } else {
            try {

                // The whole block sits in one try. If anything throws, including containsKey on a
                // null Bundle, the fields not yet read keep their defaults and the error is only
                // printed.
                Bundle extras = getIntent().getExtras();

                // The title is built in order. txtTitle is replaced by txtKeywords when that is
                // present, then location and experience are appended. Example: keywords "java",
                // location "Pune" and experience "3" give "java jobs in Pune with 3 yrs exp".
                if (extras.containsKey("txtTitle")) {
                    String mTitle = getIntent().getStringExtra("txtTitle");
                    searchStr = mTitle.replace("+", " ") + " jobs";
                }
                if (extras.containsKey("txtKeywords")) {
                    txtKeywords = getIntent().getStringExtra("txtKeywords");
                    searchStr = txtKeywords.replace("+", " ") + " jobs";
                }
                if (extras.containsKey("txtLocation")) {
                    txtLocation = getIntent().getStringExtra("txtLocation");
                    if (txtLocation != null && !"".equals(txtLocation.trim())) {
                        if (searchStr != null && !"".equals(searchStr.trim())) {
                            searchStr = searchStr + " in " + txtLocation;
                        } else {
                            // When no keyword text came first, the title starts with a space, as
                            // in " Jobs in Pune".
                            searchStr = " Jobs in " + txtLocation;
                        }
                    }
                }
                if (extras.containsKey("txtCompName")) {
                    txtCompName = getIntent().getStringExtra("txtCompName");
                }
                if (extras.containsKey("mCodeLocation")) {
                    mCodeLocation = getIntent().getStringExtra("mCodeLocation");
                }
                if (extras.containsKey("cboWorkExp1")) {
                    cboWorkExp1 = getIntent().getStringExtra("cboWorkExp1");
                    if (cboWorkExp1 != null && !"".equals(cboWorkExp1.trim())) {
                        if (searchStr != null && !"".equals(searchStr.trim())) {
                            searchStr = searchStr + " with " + cboWorkExp1 + " yrs exp";
                        } else {
                            searchStr = cboWorkExp1 + " yrs exp";
                        }
                    }
                }
                if (extras.containsKey("cboWorkExpTo")) {
                    cboWorkExpTo = getIntent().getStringExtra("cboWorkExpTo");
                }

                if (extras.containsKey("mcodeFunc")) {
                    cboPresFuncArea = getIntent().getStringExtra("mcodeFunc");
                }
                if (extras.containsKey("CodeRemoteJob")) {
                    codeRemoteJob = getIntent().getStringExtra("CodeRemoteJob");
                }
                if (extras.containsKey("mcode_Landing_FA")) {
                    mcode_Landing_FA = getIntent().getStringExtra("mcode_Landing_FA");
                }
                if (extras.containsKey("mCodeSalary")) {
                    txtLowSalary = getIntent().getStringExtra("mCodeSalary");
                }
                if (extras.containsKey("mCode1Salary")) {
                    txtHighSalary = getIntent().getStringExtra("mCode1Salary");
                }
                if (extras.containsKey("Sorting")) {
                    // Read only when the key is present. Without it vSorting keeps 3, and no
                    // postWeek is sent.
                    vSorting = getIntent().getIntExtra("Sorting", 0);
                }
                if (extras.containsKey("jobSearchId")) {
                    mSearchId = getIntent().getStringExtra("jobSearchId");
                }
                if (extras.containsKey("come_from")) {
                    comeFrom = getIntent().getStringExtra("come_from");
                }
                // Turns a missing value into "". The deep-link branch never reaches this line,
                // which is why apiServiceRequest also tests comeFrom for null.
                if (comeFrom == null) {
                    comeFrom = "";
                }
                if (extras.containsKey("cbo_id")) {
                    cboId = getIntent().getStringExtra("cbo_id");
                }


            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


        // Must run before the save-button and title code below, because those views are only
        // looked up here.
        InitControls();

        // Hides the save button when the current search id already appears among the saved
        // searches. equalsIgnoreCase returns false for a null mSearchId, so no match is found
        // then.
        ArrayList<JobSearchDTO> data1 = mDatabaseObj.GetSavedSearch(true, FeedConstants.RECENT_SERACHES_LIST_SIZE, "");
        if (data1 != null) {
            for (int i = 0; i < data1.size(); i++) {
                if (data1.get(i).getmJobSearchID().equalsIgnoreCase(mSearchId)) {
                    mSaveSearchBtn.setVisibility(View.GONE);
                }
            }
        }

        try {

            // URLDecoder throws IllegalArgumentException on a malformed "%" sequence. In that case
            // the title is not set and the fallback below is skipped.
            mtitleString.setText(java.net.URLDecoder.decode(searchStr, "UTF-8"));
            // Landing pages that build no search text show mcode_Landing_FA as the title.
            if (TextUtils.isEmpty(searchStr) && !TextUtils.isEmpty(mcode_Landing_FA)) {
                mtitleString.setText(mcode_Landing_FA);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // The first page request. sequence is still 1 here, so the reply replaces the list.
        apiServiceRequest(txtLocation, txtKeywords, cboWorkExp1, cboWorkExpTo, mCodeLocation, cboPresFuncArea, txtLowSalary, txtHighSalary, txtCompName, vSorting, codeRemoteJob);

        // With no search id there is nothing to save, so this overrides any visibility set above.
        if (mSearchId == null) {
            mSaveSearchBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server whether the job in the JobId field needs a company intervention step.
     * mCompanyInterventionApply handles the reply by either opening InterventionActivity or
     * calling applyJob.
     */
    private void mOldResumeSeliniumApply() {
        String mToken = prefManager.getString("TOKEN", "");
        ArrayList<NameValuePair> mParams = new ArrayList<>();
        mParams.add(new BasicNameValuePair("tokenId", mToken));
        mParams.add(new BasicNameValuePair("jobId", JobId + ""));
        mParams.add(new BasicNameValuePair("featureName", "TJANDRD_SRP"));
        mParams.add(new BasicNameValuePair("source", "TJANDRD"));
        vollyClient = new VollyClient(mThisActivity, mCompanyInterventionApply);
        vollyClient.perFormRequest(true, HttpServiceType.TJ_COMPANY_INTERVENTION, "TJ_COMPANY_INTERVENTION", mParams, false);
    }

    /**
     * InterventionActivity gets the job fields captured by HalfSwipeListView, and isExternalJob is
     * true only when extJobApplyUrl is not blank. dto is null when the screen opens because of an
     * old resume. A RESULT_OK from it leads to applyJob in onActivityResult.
     */
    private void startInterventionActivity(InterventionResponseDTO dto) {
        Intent ii = new Intent(mThisActivity, InterventionActivity.class);
        ii.putExtra("jobId", JobId + "");
        ii.putExtra("JobTitle", vJobTilte);
        ii.putExtra("JobLocation", jobLocation);
        if (extJobApplyUrl != null && !"".equals(extJobApplyUrl.trim())) {
            ii.putExtra("isExternalJob", true);
        } else {
            ii.putExtra("isExternalJob", false);
        }
        if (dto != null)
            ii.putExtra("InterventionResponseDTO", dto);
        startActivityForResult(ii, mInteventionActivity);
    }


    /**
     * Order of checks: a user who is not fully registered is sent to registration first. After
     * that, a job needing intervention goes to the server check before the old-resume screen is
     * considered, and only when neither applies is the job applied for directly. The parameter
     * hides the JobId field, but mOldResumeSeliniumApply still reads the field.
     */
    private void mAppliedJob(int JobId) {
        if (prefManager.isAppliedLogin()) {

            boolean isOldResume = prefManager.getBoolean("no_days_resume_old", false);
            if (isCompanyInterventionApplicable) {

                mOldResumeSeliniumApply();

            } else if (isOldResume) {
                startInterventionActivity(null);
            } else {
                applyJob(JobId);
            }
        } else {

            Bundle bundle = new Bundle();
            bundle.putString("Module", "HalfRegisteredApply");
            Intent i = new Intent(mThisActivity, RegistrationCompleteActivity.class);
            i.putExtras(bundle);
            startActivityForResult(i, mHalfRegisteredApply);
        }
    }


    /**
     * Sends the apply request with the login token and job id. mJobApplied reads the result code
     * from the reply.
     */
    private void applyJob(int mJobId) {
        String mToken = prefManager.getString("TOKEN", "");

        ArrayList<NameValuePair> mParams = new ArrayList<>();
        mParams.add(new BasicNameValuePair("tokenId", mToken));
        mParams.add(new BasicNameValuePair("jobId", mJobId + ""));
        mParams.add(new BasicNameValuePair("featureName", "TJANDRD_SRP"));
        mParams.add(new BasicNameValuePair("source", "TJANDRD"));
        vollyClient = new VollyClient(this, mJobApplied);
        vollyClient.perFormRequest(false, HttpServiceType.TJ_APPLY, "TJ_APPLY", mParams, false);
    }

    /**
     * Sends up to three "ua" events for the row at mSelectedJobPosition, each one only when its
     * value is not empty. The getters are expected to return non-null strings, since isEmpty is
     * called on them directly.
     */
    private void dmpEvent() {

        SearchResultDTO vDto = mSearchResultList.get(mSelectedJobPosition);
        if (!vDto.getIndustryValue().isEmpty()) {
            DmpManager mDmpManager = DmpManager.getInstance();
            mDmpManager.addEvents("ua", "Industry:" + vDto.getIndustryValue());
        }
        if (!vDto.getJobFunction().isEmpty()) {
            DmpManager mDmpManager = DmpManager.getInstance();
            mDmpManager.addEvents("ua", "FunctionalArea:" + vDto.getJobFunction());
        }

        if (!vDto.getRoleMapId().isEmpty()) {
            DmpManager mDmpManager = DmpManager.getInstance();
            mDmpManager.addEvents("ua", "FunctionalRole:" + vDto.getRoleMapId());
        }
    }

    /**
     * A logged-in user's shortlist goes to the server, and the row is marked only when
     * mSyncShortlistResult reports success. A guest's shortlist is written to the local database
     * and the row is marked at once.
     */
    private void shortListJobs(int position) {
        AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.search_result_page), getString(R.string.srp_Shortlist));
        mSelectedJobPosition = position;
        if (prefManager.isLogin()) {
            apiSyncShortlistedJobs(mSearchResultList.get(position).getAdId() + "");
        } else {
            SearchResultDTO mSrDto = mSearchResultList.get(position);
            mDatabaseObj.InsertShortListJob(mSrDto);
            Utility.showToast(mThisActivity, getResources().getString(R.string.shortlist_msg_txt));
            mSearchResultList.get(position).setIsShortlisted(true);
            updateList();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        DmpManager mDmp = DmpManager.getInstance();
        // Closes the DMP session opened by the events sent from dmpEvent and OnClickListView.
        mDmp.completeSession();
    }


    /**
     * URL-decodes keywords; text that cannot be decoded, such as a link's already decoded "100%",
     * is returned as it is.
     */
    private static String decodeKeywords(String keywords) {
        try {
            return java.net.URLDecoder.decode(keywords, "UTF-8");
        } catch (Exception e) {
            return keywords;
        }
    }

    /**
     * The parameters hide the fields with the same names, and onCreate passes those fields in. A
     * value is added only when it is non-null and non-blank, except that keywords are not trimmed
     * before the check.
     */
    private void apiServiceRequest(String txtLocation, String txtKeywords, String cboWorkExp1, String cboWorkExpTo, String mCodeLocation, String cboPresFuncArea,
                                   String txtLowSalary, String txtHighSalary, String txtCompName, int Sorting, String CodeRemoteJob) {

        ArrayList<NameValuePair> mParams = new ArrayList<>();
        if (mCodeLocation != null && !"".equals(mCodeLocation.trim())) {
            mParams.add(new BasicNameValuePair("locationCombo", mCodeLocation));
        }

        if (txtLocation != null && !"".equals(txtLocation.trim())) {
            mParams.add(new BasicNameValuePair("txtLocation", txtLocation));
        }
        if (txtCompName != null && !"".equals(txtCompName.trim())) {
            mParams.add(new BasicNameValuePair("compId", txtCompName));
        }
        try {

            if (txtKeywords != null && !"".equals(txtKeywords)) {
                // Keywords are URL-decoded first and then passed through Utility.fromCodes. Any
                // exception from either step only drops the keywords parameter.
                mParams.add(new BasicNameValuePair("txtKeywords", Utility.fromCodes(decodeKeywords(txtKeywords))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Equal bounds send only cboWorkExp1. For example, "2" and "2" send cboWorkExp1=2, while
        // "2" and "5" send both bounds.
        if (cboWorkExp1 != null && cboWorkExpTo != null && cboWorkExp1.trim().equals(cboWorkExpTo.trim())) {
            mParams.add(new BasicNameValuePair("cboWorkExp1", cboWorkExp1));
        } else {
            if (cboWorkExp1 != null && !"".equals(cboWorkExp1)) {
                mParams.add(new BasicNameValuePair("cboWorkExp1", cboWorkExp1));
            }
            if (cboWorkExpTo != null && !"".equals(cboWorkExpTo)) {
                mParams.add(new BasicNameValuePair("cboWorkExpTo", cboWorkExpTo));
            }
        }
        if (cboPresFuncArea != null && !"".equals(cboPresFuncArea)) {
            mParams.add(new BasicNameValuePair("cboPresFuncArea", cboPresFuncArea));
        }

        if (CodeRemoteJob != null && !"".equals(CodeRemoteJob)) {
            mParams.add(new BasicNameValuePair("remoteJob", CodeRemoteJob));
        }

        if (txtLowSalary != null && !"".equals(txtLowSalary)) {
            mParams.add(new BasicNameValuePair("txtLowSalary", txtLowSalary));
        }
        if (txtHighSalary != null && !"".equals(txtHighSalary)) {
            mParams.add(new BasicNameValuePair("txtHighSalary", txtHighSalary));
        }

        // Sorting 0, 1 and 2 send postWeek "3", "7" and "30". Any other value, such as the default
        // 3, sends nothing.
        if (Sorting == 0) {
            mParams.add(new BasicNameValuePair("postWeek", "3"));
        } else if (Sorting == 1) {
            mParams.add(new BasicNameValuePair("postWeek", "7"));
        } else if (Sorting == 2) {
            mParams.add(new BasicNameValuePair("postWeek", "30"));
        }
        // With "topjobs", cboId is sent as a second cboPresFuncArea entry if that field was
        // already added above.
        if (comeFrom == null || comeFrom.equals("")) {
        } else if (comeFrom.equalsIgnoreCase("alljobs")) {
            if (cboId != null && !"".equals(cboId.trim())) {
                mParams.add(new BasicNameValuePair("cboIndustry", cboId));
            }
        } else if (comeFrom.equalsIgnoreCase("topjobs")) {
            if (cboId != null && !"".equals(cboId.trim())) {
                mParams.add(new BasicNameValuePair("cboPresFuncArea", cboId));
            }
        }
        // Adds the shared source, format, token and count entries to the same list before sending.
        ArrayList<NameValuePair> WebserviceParams = addCommonSearchParams(mParams);
        vollyClient = new VollyClient(this, mSearchResult);

        vollyClient.perFormRequest(true, HttpServiceType.TJ_SEARCHRESULT, "TJ_SEARCHRESULT", WebserviceParams, false);
    }

    /**
     * Binds the views, points every button at mClick, and hides the walkthrough overlay once it
     * has been dismissed. It also installs the scroll listener that drives paging.
     */
    private void InitControls() {
        setHeader(getString(R.string.jobs_count_txt), R.drawable.ic_white_back, 0, 0, false, false, false);
        mtitleString = (RobotoLightTextView) findViewById(R.id.exp);
        mJobsList = (CustomListView) findViewById(R.id.job_list);
        mEmptyView = (LinearLayout) findViewById(R.id.empty);
        parent = (LinearLayout) findViewById(R.id.parent);
        retry_btn = (RobotoMediumButton) findViewById(R.id.retry_btn);
        mEmptyView.setVisibility(View.GONE);
        mFilterBtn = (ImageButton) findViewById(R.id.filter_btn);
        mMenuButton = (AppCompatImageView) findViewById(R.id.menu_btn);
        mSaveSearchBtn = (RobotoLightButton) findViewById(R.id.save_btn);
        mFilterBtn.setOnClickListener(mClick);
        mMenuButton.setOnClickListener(mClick);
        mSaveSearchBtn.setOnClickListener(mClick);
        retry_btn.setOnClickListener(mClick);
        srp_walk_through = (FrameLayout) findViewById(R.id.srp_walk_through);
        mWalkThroughPref = WalkThroughPref.getInstance(mThisActivity);
        // Once the overlay is tapped, the "srp_walk_through" flag is saved as true, so the overlay
        // stays hidden on later visits.
        boolean value = mWalkThroughPref.getBoolean("srp_walk_through", false);
        if (value) {
            srp_walk_through.setVisibility(View.GONE);
        }
        srp_walk_through.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWalkThroughPref.putBoolean("srp_walk_through", true);
                srp_walk_through.setVisibility(View.GONE);

            }
        });
        mJobsList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Bottom detection runs only when the scroll state changes, using the positions
                // stored by the last onScroll.
                currentScrollState = scrollState;
                isScrollCompleted();
            }

            /**
             * this is used for check list is scroll to bottom if yes than call
             * for getsearch result.
             */
            private void isScrollCompleted() {
                // Example: first visible row 20, 5 rows visible and 25 rows in total give 20 + 5 =
                // 25 while idle, so the next page is requested.
                if (currentVisibleItemCount > 0 && currentScrollState == SCROLL_STATE_IDLE
                        && currentFirstVisibleItem + currentVisibleItemCount == totalItemCounts) {
                    if (!isLoading) {
                        // isLoading becomes true only when a page is still left. With totalCalls
                        // 3, requests go out for sequence 2 and 3, and then no more.
                        isLoading = sequence < totalCalls;
                        if (sequence < totalCalls) {
                            // Builds the page request from the current filter fields. This picks
                            // up any values changed by the filter screen.
                            ArrayList<NameValuePair> mParams = new ArrayList<>();
                            if (mCodeLocation != null && !"".equals(mCodeLocation.trim())) {
                                mParams.add(new BasicNameValuePair("locationCombo",
                                        mCodeLocation));
                            }

                            if (txtLocation != null && !"".equals(txtLocation.trim())) {
                                mParams.add(new BasicNameValuePair("txtLocation",
                                        txtLocation));
                            }
                            try {

                                if (txtKeywords != null && !"".equals(txtKeywords)) {
                                    mParams.add(new BasicNameValuePair(
                                            "txtKeywords", Utility
                                            .fromCodes(decodeKeywords(txtKeywords))));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (txtCompName != null && !"".equals(txtCompName.trim())) {
                                mParams.add(new BasicNameValuePair("compId", txtCompName));
                            }

                            if (cboWorkExp1 != null && cboWorkExpTo != null
                                    && cboWorkExp1.trim().equals(cboWorkExpTo.trim())) {
                                mParams.add(new BasicNameValuePair("cboWorkExp1", cboWorkExp1));

                            } else {
                                if (cboWorkExp1 != null && !"".equals(cboWorkExp1)) {
                                    mParams.add(new BasicNameValuePair("cboWorkExp1", cboWorkExp1));
                                }
                                if (cboWorkExpTo != null && !"".equals(cboWorkExpTo)) {
                                    mParams.add(new BasicNameValuePair("cboWorkExpTo", cboWorkExpTo));
                                }
                            }
                            if (cboPresFuncArea != null && !"".equals(cboPresFuncArea)) {
                                mParams.add(new BasicNameValuePair("cboPresFuncArea", cboPresFuncArea));
                            }
                            if (codeRemoteJob != null && !"".equals(codeRemoteJob)) {
                                mParams.add(new BasicNameValuePair("remoteJob", codeRemoteJob));
                            }
                            if (txtLowSalary != null && !"".equals(txtLowSalary)) {
                                mParams.add(new BasicNameValuePair("txtLowSalary", txtLowSalary));
                            }
                            if (txtHighSalary != null && !"".equals(txtHighSalary)) {
                                mParams.add(new BasicNameValuePair("txtHighSalary", txtHighSalary));
                            }
                            if (vSorting == 0) {
                                mParams.add(new BasicNameValuePair("postWeek", "3"));
                            } else if (vSorting == 1) {
                                mParams.add(new BasicNameValuePair("postWeek", "7"));
                            } else if (vSorting == 2) {
                                mParams.add(new BasicNameValuePair("postWeek", "30"));
                            }

                            // Asks for page sequence + 1. The counter is increased after the
                            // request is queued, so when the reply arrives sequence is above 1 and
                            // the rows are appended.
                            mParams.add(new BasicNameValuePair("sequence", (sequence + 1) + ""));
                            ArrayList<NameValuePair> WebserviceParams = addCommonSearchParams(mParams);
                            vollyClient = new VollyClient(SearchResultActivityNew.this, mSearchResult);

                            vollyClient.perFormRequest(true, HttpServiceType.TJ_SEARCHRESULT, "TJ_SEARCHRESULT", WebserviceParams, false);

                            sequence = sequence + 1;
                        }
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Stores the positions for isScrollCompleted, which runs only from
                // onScrollStateChanged.
                currentFirstVisibleItem = firstVisibleItem;
                currentVisibleItemCount = visibleItemCount;
                totalItemCounts = totalItemCount;
            }
        });
    }

    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == mFilterBtn) {
                Intent mfilterIntent = new Intent(SearchResultActivityNew.this, FilterSortActivity.class);
                // The filter screen needs the cluster data from a non-empty first page.
                if (resultCluster != null) {
                    mfilterIntent.putExtra("resultCluster", resultCluster.toString());
                    mfilterIntent.putExtra("resultCount", mresultCount);
                    mfilterIntent.putExtra("Sorting", vSorting);
                    // Both bounds set gives an ExperienceTxt such as "2-5", or just "3" when they
                    // are equal. With only the lower bound set, that value is sent as both bounds.
                    if (cboWorkExp1 != null && !"".equals(cboWorkExp1.trim())
                            && (cboWorkExpTo != null && !"".equals(cboWorkExpTo.trim()))) {
                        if (!cboWorkExp1.equals(cboWorkExpTo)) {
                            mfilterIntent.putExtra("ExperienceTxt", cboWorkExp1 + "-"
                                    + cboWorkExpTo);
                        } else {
                            mfilterIntent.putExtra("ExperienceTxt", cboWorkExp1);
                        }

                        mfilterIntent.putExtra("expClusterUsed", expClusterUsed);

                        mfilterIntent.putExtra("cboWorkExp1", cboWorkExp1);
                        mfilterIntent.putExtra("cboWorkExpTo", cboWorkExpTo);
                    } else {
                        if (cboWorkExp1 != null && !"".equals(cboWorkExp1.trim())
                                && (cboWorkExpTo == null || "".equals(cboWorkExpTo.trim()))) {
                            mfilterIntent.putExtra("ExperienceTxt", cboWorkExp1);
                            mfilterIntent.putExtra("cboWorkExp1", cboWorkExp1);
                            mfilterIntent.putExtra("cboWorkExpTo", cboWorkExp1);
                        }
                    }
                    if (cboPresFuncArea != null && !"".equals(cboPresFuncArea.trim())) {
                        mfilterIntent.putExtra("mcodeFunc", cboPresFuncArea);
                    }
                    if (codeRemoteJob != null && !"".equals(codeRemoteJob.trim())) {
                        mfilterIntent.putExtra("CodeRemoteJob", codeRemoteJob);
                    }
                    if (mCodeLocation != null && !"".equals(mCodeLocation.trim())) {
                        mfilterIntent.putExtra("mCodeLocation", mCodeLocation);
                    }
                    // Whole-number division by 100000 gives the range text. Example: "300000" and
                    // "1000000" give "3-10". The text is built only when both salaries are set.
                    if (txtLowSalary != null && !"".equals(txtLowSalary.trim()) && txtHighSalary != null && !"".equals(txtHighSalary.trim())) {
                        mfilterIntent.putExtra("ctcTxt", Integer.parseInt(txtLowSalary) / 100000 + "-" + Integer.parseInt(txtHighSalary) / 100000);
                        mfilterIntent.putExtra("mCodeSalary", txtLowSalary);
                        mfilterIntent.putExtra("mCode1Salary", txtHighSalary);
                    }
                    startActivityForResult(mfilterIntent, mFilterApply);
                } else {
                    Utility.showToast(SearchResultActivityNew.this, "No filter available for this search");
                }

            } else if (v == mMenuButton) {
                onBackPressed();
            } else if (v == mSaveSearchBtn) {

                // Saves mSearchId only if no saved search has the same id, compared without case.
                // The button is hidden in every branch.
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.search_result_page), getString(R.string.save_Search));
                ArrayList<JobSearchDTO> savedSearches = mDatabaseObj.GetSavedSearch(true, FeedConstants.RECENT_SERACHES_LIST_SIZE, "");
                if (savedSearches != null) {
                    boolean alreadySaved = false;
                    for (int i = 0; i < savedSearches.size(); i++) {
                        if (savedSearches.get(i).getmJobSearchID().equalsIgnoreCase(mSearchId)) {
                            alreadySaved = true;
                        }
                    }
                    if (!alreadySaved) {
                        mDatabaseObj.SaveSearchedJob(mSearchId);
                        Utility.showToast(mThisActivity, getString(R.string.job_saved));
                    }
                    mSaveSearchBtn.setVisibility(View.GONE);
                } else {
                    mDatabaseObj.SaveSearchedJob(mSearchId);
                    Utility.showToast(mThisActivity, getString(R.string.job_saved));
                    mSaveSearchBtn.setVisibility(View.GONE);
                }

            } else if (v == retry_btn) {
                // The retry button only leaves the screen. It does not send the search again.
                onBackPressed();
            }
        }

    };

    /**
     * Handles the replies to all search requests. It clears isLoading first, so a failed page
     * request does not block further paging.
     */
    AsyncThreadListener mSearchResult = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO baseDTO, Exception exception) {
            isLoading = false;
            if (baseDTO != null) {
                SearchResultListDTO mSearchResultListDto = (SearchResultListDTO) baseDTO;
                // The first page, from onCreate or from a filter change, replaces the list, the
                // result count and the refine keywords.
                if (sequence == 1) {
                    mSearchResultList = mSearchResultListDto.getmSearchResultList();
                    mresultCount = mSearchResultListDto.getResultCount();
                    mRefineTxtKeywords = mSearchResultListDto.getRefineTxtKeywords();
                    if (mresultCount != 0)
                        setHeader((mresultCount) + " " + getString(R.string.jobs_count_txt),
                                R.drawable.ic_white_back, 0, 0, false, false, false);
                    // Example: a result count of 60 with 25 rows gives ceil(60 / 25.0) = ceil(2.4)
                    // = 3 pages.
                    int size = mSearchResultList.size();
                    double div = ((double) mresultCount / (double) size);
                    totalCalls = (int) Math.ceil(div);
                    if (size != 0) {
                        mEmptyView.setVisibility(View.GONE);
                        mAdapter = new JobsAdapter(mThisActivity,
                                mSearchResultListDto.getmSearchResultList(), mListener);
                        mJobsList.setAdapter(mAdapter);
                        resultCluster = mSearchResultListDto.getResultCluster();
                    } else {
                        // With no results, the filter button loses its listener and the list area
                        // gives way to the empty view.
                        mFilterBtn.setOnClickListener(null);
                        mEmptyView.setVisibility(View.VISIBLE);
                        mSaveSearchBtn.setVisibility(View.GONE);
                        parent.setVisibility(View.GONE);
                        srp_walk_through.setVisibility(View.GONE);
                        mJobsList.setAdapter(null);
                        setHeader((0) + " " + getString(R.string.jobs_count_txt),
                                R.drawable.ic_white_back, 0, 0, false, false, false);
                        mSaveSearchBtn.setVisibility(View.GONE);

                    }
                } else {
                    ArrayList<SearchResultDTO> mList = mSearchResultListDto.getmSearchResultList();
                    // Later pages go straight to the adapter. mAdapter is created only by a
                    // non-empty first page.
                    mAdapter.addmSearchListData(mList);
                }

            } else {
                // A failed first page shows the empty view. A failed later page is ignored, and
                // scrolling can try again.
                if (sequence == 1) {
                    mFilterBtn.setOnClickListener(null);
                    mEmptyView.setVisibility(View.VISIBLE);
                    mSaveSearchBtn.setVisibility(View.GONE);
                    parent.setVisibility(View.GONE);
                    srp_walk_through.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * A missing reply does nothing, so the apply stops without a message.
     */
    AsyncThreadListener mCompanyInterventionApply = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO baseDTO, Exception exception) {
            if (baseDTO != null) {
                InterventionResponseDTO responseDTO = (InterventionResponseDTO) baseDTO;
                if (responseDTO.getCompanyInterventionRequired()) {

                    startInterventionActivity(responseDTO);
                } else {

                    applyJob(JobId);
                }
            }
        }
    };

    /**
     * The parsed id means: 0 is applied, 1 is already applied, and -1 is an error. Any other value
     * only refreshes the list.
     */
    AsyncThreadListener mJobApplied = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO baseDTO, Exception exception) {
            if (baseDTO != null) {
                ApplyDTO mApplyDto = (ApplyDTO) baseDTO;
                int mResult = Integer.parseInt(mApplyDto.getId());
                if (mResult == 0) {
                    dmpEvent();
                    // For an external job, the screen first sets its own result to RESULT_OK. It
                    // then starts AppliedJobActivity and opens the external URL in WebViewActivity
                    // on top of it.
                    if (mApplyDto.getExtJobUrl().length() > 0 && !mApplyDto.getExtJobUrl().equalsIgnoreCase("")) {
                        AnalyticsTracker.sendGAFlurryEvent(mThisActivity, "Apply_On_Web_Continue", "ExternalJobDescription");
                        final Intent intent = getIntent();
                        setResult(RESULT_OK, intent);
                        mSearchResultList.get(mApplyJobPosition).setIsApplied(true);
                        Intent appliedJobActivity = new Intent(mThisActivity, AppliedJobActivity.class);
                        appliedJobActivity.putExtra("JobId", JobId);
                        appliedJobActivity.putExtra("mPageName",
                                getResources().getString(R.string.search_result_screen));
                        startActivity(appliedJobActivity);
                        Intent webViewActivity = new Intent(mThisActivity, WebViewActivity.class);
                        webViewActivity.putExtra("ExternalUrl", mApplyDto.getExtJobUrl());
                        startActivity(webViewActivity);
                    } else {
                        mSearchResultList.get(mApplyJobPosition).setIsApplied(true);
                        Utility.showToast(SearchResultActivityNew.this, "Applied Successfully");
                    }
                } else if (mResult == 1) {
                    mSearchResultList.get(mApplyJobPosition).setIsApplied(true);
                    Utility.showToast(SearchResultActivityNew.this, getString(R.string.already_applied));
                } else if (mResult == -1) {
                    Utility.showToast(SearchResultActivityNew.this, getString(R.string.error_applied));
                }
                // The list is refreshed with a delay, so the applied marks set above show on the
                // rows.
                updateList();
            }
        }
    };

    /**
     * Every button click on a row shortlists that row. The button kind and any extra objects are
     * ignored.
     */
    AdapterListener.OnListItemButtonsClickListener mListener = new AdapterListener.OnListItemButtonsClickListener() {
        @Override
        public void onListItemButtonClick(int position, ListItemClickedButtonEnum button, Object... objects) {
            shortListJobs(position);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Everything is inside one try. An exception in any branch, such as data being null on
        // RESULT_OK, is only printed.
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == mFilterApply) {
                if (resultCode == RESULT_OK) {
                    // ApplyPress true merges the filter screen's choices into the fields. False
                    // means the filters were reset: location, keywords and company are kept, and
                    // the other filters are cleared.
                    boolean isApplyPress = data.getBooleanExtra("ApplyPress", false);
                    ArrayList<NameValuePair> mParams = new ArrayList<>();
                    if (isApplyPress) {
                        String mLocationCode = data.getStringExtra("mCodeLocation");
                        // Each returned value replaces its field only when it is not blank. A
                        // blank choice keeps the earlier filter, which is then sent again.
                        if (mLocationCode != null && !"".equals(mLocationCode.trim())) {
                            mCodeLocation = mLocationCode;
                            mParams.add(new BasicNameValuePair("locationCombo", mLocationCode));
                        }
                        if (txtLocation != null && !"".equals(txtLocation.trim())) {
                            mParams.add(new BasicNameValuePair("txtLocation", txtLocation));
                        }
                        if (txtCompName != null && !"".equals(txtCompName.trim())) {
                            mParams.add(new BasicNameValuePair("compId", txtCompName));
                        }
                        String mcodeFunc = data.getStringExtra("mcodeFunc");
                        if (mcodeFunc != null && !"".equals(mcodeFunc.trim())) {
                            cboPresFuncArea = mcodeFunc;
                        }
                        if (cboPresFuncArea != null && !"".equals(cboPresFuncArea.trim())) {
                            mParams.add(new BasicNameValuePair("cboPresFuncArea", cboPresFuncArea));
                        }
                        String workingFrom = data.getStringExtra("CodeRemoteJob");
                        if (workingFrom != null && !"".equals(workingFrom.trim())) {
                            codeRemoteJob = workingFrom;
                        }
                        if (codeRemoteJob != null && !"".equals(codeRemoteJob.trim())) {
                            mParams.add(new BasicNameValuePair("remoteJob", codeRemoteJob));
                        }
                        if (comeFrom == null || comeFrom.equals("")) {
                        } else if (comeFrom.equalsIgnoreCase("alljobs")) {
                            if (cboId != null && !"".equals(cboId.trim())) {
                                mParams.add(new BasicNameValuePair("cboIndustry", cboId));
                            }
                        } else if (comeFrom.equalsIgnoreCase("topjobs")) {
                            if (cboId != null && !"".equals(cboId.trim())) {
                                mParams.add(new BasicNameValuePair("cboPresFuncArea", cboId));
                            }
                        }
                        String mLowSalary = data.getStringExtra("mCodeSalary");
                        String mHighSalary = data.getStringExtra("mCode1Salary");
                        // Salary is replaced only when both bounds come back, and it is sent only
                        // when both fields are set.
                        if (mLowSalary != null && !"".equals(mLowSalary.trim()) && mHighSalary != null && !"".equals(mHighSalary.trim())) {
                            txtLowSalary = mLowSalary;
                            txtHighSalary = mHighSalary;
                        }
                        if (txtLowSalary != null && !"".equals(txtLowSalary.trim())) {
                            if (txtHighSalary != null && !"".equals(txtHighSalary.trim())) {
                                mParams.add(new BasicNameValuePair("txtLowSalary", txtLowSalary));
                                mParams.add(new BasicNameValuePair("txtHighSalary", txtHighSalary));
                            }
                        }
                        try {
                            // Refine keywords from the first page win over txtKeywords. They are
                            // sent trimmed and are not URL-decoded.
                            if (mRefineTxtKeywords != null && !"".equals(mRefineTxtKeywords.trim())) {
                                mParams.add(new BasicNameValuePair("txtKeywords", mRefineTxtKeywords.trim()));
                            } else if (txtKeywords != null && !"".equals(txtKeywords.trim())) {
                                mParams.add(new BasicNameValuePair("txtKeywords", Utility.fromCodes(decodeKeywords(txtKeywords))));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String mCboWorkExp1 = data.getStringExtra("cboWorkExp1");
                        String mCboWorkExpTo = data.getStringExtra("cboWorkExpTo");
                        // Experience is replaced only when both bounds come back. expClusterUsed
                        // is always overwritten and may become null.
                        if (mCboWorkExp1 != null && !"".equals(mCboWorkExp1.trim()) && mCboWorkExpTo != null && !"".equals(mCboWorkExpTo.trim())) {
                            cboWorkExp1 = data.getStringExtra("cboWorkExp1");
                            cboWorkExpTo = data.getStringExtra("cboWorkExpTo");
                        }
                        expClusterUsed = data.getStringExtra("expClusterUsed");

                        if (cboWorkExp1 != null && cboWorkExpTo != null && cboWorkExp1.trim().equals(cboWorkExpTo.trim())) {
                            mParams.add(new BasicNameValuePair("cboWorkExp1", cboWorkExp1));
                        } else {
                            if (cboWorkExp1 != null && !"".equals(cboWorkExp1.trim())) {
                                // Unlike apiServiceRequest, unequal bounds are sent only when both
                                // are non-blank.
                                if (cboWorkExpTo != null && !"".equals(cboWorkExpTo.trim())) {
                                    mParams.add(new BasicNameValuePair("cboWorkExp1", cboWorkExp1));
                                    mParams.add(new BasicNameValuePair("cboWorkExpTo", cboWorkExpTo));
                                }
                            }
                        }
                        // A missing Sorting extra reads as 0, which sends postWeek "3" rather than
                        // leaving the period open.
                        vSorting = data.getIntExtra("Sorting", 0);
                        if (vSorting == 0) {
                            mParams.add(new BasicNameValuePair("postWeek", "3"));
                        } else if (vSorting == 1) {
                            mParams.add(new BasicNameValuePair("postWeek", "7"));
                        } else if (vSorting == 2) {
                            mParams.add(new BasicNameValuePair("postWeek", "30"));
                        }
                    } else {
                        if (txtLocation != null && !"".equals(txtLocation)) {
                            mParams.add(new BasicNameValuePair("txtLocation", txtLocation));
                        }
                        try {
                            if (txtKeywords != null && !"".equals(txtKeywords)) {
                                mParams.add(new BasicNameValuePair("txtKeywords", Utility.fromCodes(decodeKeywords(txtKeywords))));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (txtCompName != null && !"".equals(txtCompName.trim())) {
                            mParams.add(new BasicNameValuePair("compId", txtCompName));
                        }
                        String mexpClusterUsed = data.getStringExtra("expClusterUsed");
                        // A non-empty expClusterUsed clears both experience fields and sends no
                        // experience. Otherwise the current bounds are sent even when empty.
                        if (mexpClusterUsed != null && !"".equals(mexpClusterUsed)) {
                            cboWorkExp1 = "";
                            cboWorkExpTo = "";
                        } else if (cboWorkExp1 != null && cboWorkExpTo != null && cboWorkExp1.trim().equals(cboWorkExpTo.trim())) {
                            mParams.add(new BasicNameValuePair("cboWorkExp1", cboWorkExp1));
                        } else {
                            mParams.add(new BasicNameValuePair("cboWorkExp1", cboWorkExp1));
                            mParams.add(new BasicNameValuePair("cboWorkExpTo", cboWorkExpTo));
                        }
                        if (comeFrom == null || comeFrom.equals("")) {
                        } else if (comeFrom.equalsIgnoreCase("alljobs")) {
                            if (cboId != null && !"".equals(cboId.trim())) {
                                mParams.add(new BasicNameValuePair("cboIndustry", cboId));
                            }
                        } else if (comeFrom.equalsIgnoreCase("topjobs")) {
                            if (cboId != null && !"".equals(cboId.trim())) {
                                mParams.add(new BasicNameValuePair("cboPresFuncArea", cboId));
                            }
                        }
                        // Clears the other filter fields after these parameters are built, so
                        // later page requests also go out without them.
                        clearAllFilterElements();
                    }
                    // searchName is sent only with searches started by the filter screen.
                    mParams.add(new BasicNameValuePair("searchName", "TJANDRD"));
                    ArrayList<NameValuePair> WebserviceParams = addCommonSearchParams(mParams);
                    // Resetting to 1 before sending makes the reply replace the list and work out
                    // totalCalls again.
                    sequence = 1;
                    vollyClient = new VollyClient(this, mSearchResult);
                    vollyClient.perFormRequest(true, HttpServiceType.TJ_SEARCHRESULT, "TJ_SEARCHRESULT", WebserviceParams, false);
                }
            } else if (requestCode == mLoginDone) {
                if (resultCode == RESULT_OK) {
                    // The preferences are fetched again, so the login state reflects the login
                    // screen that just closed. If the user is still not logged in, the login
                    // screen opens again with the same code, and this repeats until login succeeds
                    // or the screen ends without RESULT_OK.
                    prefManager = AppPreference.getInstance(mThisActivity);
                    if (prefManager.isLogin()) {
                        mAppliedJob(JobId);
                        mSaveSearchBtn.setVisibility(View.GONE);
                    } else {
                        Utility.showToast(this, "Please login for Apply.");
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isLogin", true);
                        bundle.putString("Module", "Apply");
                        Intent i = new Intent(SearchResultActivityNew.this, LoginActivity.class);
                        i.putExtras(bundle);
                        startActivityForResult(i, mLoginDone);
                    }
                }

            } else if (requestCode == mHalfRegisteredApply) {
                // Same as the login case, except that the save button is left as it was.
                if (resultCode == RESULT_OK) {
                    prefManager = AppPreference.getInstance(mThisActivity);
                    if (prefManager.isLogin()) {
                        mAppliedJob(JobId);
                    } else {
                        Utility.showToast(this, "Please login for Apply.");
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isLogin", true);
                        bundle.putString("Module", "Apply");
                        Intent i = new Intent(SearchResultActivityNew.this, LoginActivity.class);
                        i.putExtras(bundle);
                        startActivityForResult(i, mLoginDone);

                    }
                }
            } else if (requestCode == mInteventionActivity) {
                // Only a RESULT_OK from the intervention screen goes on to apply for the stored
                // JobId.
                if (resultCode == RESULT_OK) {
                    applyJob(JobId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns sorting, salary, function, location code and remote-job fields to values that add no
     * parameters. vSorting 3 and empty strings both fail their checks. Experience, keywords,
     * location text and company are not touched.
     */
    private void clearAllFilterElements() {
        vSorting = 3;
        txtLowSalary = "";
        txtHighSalary = "";
        cboPresFuncArea = "";
        mCodeLocation = "";
        codeRemoteJob = "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.search_result_screen));
        prefManager = AppPreference.getInstance(mThisActivity);
        // A new swipe handler is attached on each resume. A full swipe shortlists, a half swipe
        // applies, and a tap opens the job detail.
        mListTouchListener = new ListViewSwipeGesture(mJobsList, mSwipeListener,
                mThisActivity);
        mListTouchListener.SwipeType = ListViewSwipeGesture.Double;
        mJobsList.setOnTouchListener(mListTouchListener);
    }

    /**
     * Changes and returns the same list that was passed in. The token is added only for a
     * logged-in user, and every search asks for a count of 25.
     */
    private ArrayList<NameValuePair> addCommonSearchParams(ArrayList<NameValuePair> mParams) {
        mParams.add(new BasicNameValuePair("from", "parametricSearch"));
        mParams.add(new BasicNameValuePair("searchType", "json"));
        mParams.add(new BasicNameValuePair("source", "TJANDRD"));
        if (prefManager.isLogin()) {
            String tokenId = prefManager.getString("TOKEN", "");
            mParams.add(new BasicNameValuePair("tokenId", tokenId));
        }
        mParams.add(new BasicNameValuePair("count", "25"));
        return mParams;
    }

    ListViewSwipeGesture.TouchCallbacks mSwipeListener = new ListViewSwipeGesture.TouchCallbacks() {

        @Override
        public void FullSwipeListView(int position) {
            shortListJobs(position);
        }

        @Override
        public void HalfSwipeListView(int position) {
            // Stores the row's id, title, location, intervention flag and external URL in fields
            // before anything else, because the apply steps read them later, some only after other
            // screens return.
            AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.search_result_page), getString(R.string.srp_Job_Apply));
            mSelectedJobPosition = position;
            mApplyJobPosition = position;
            SearchResultDTO mSearchResultDTO = mSearchResultList.get(position);
            JobId = mSearchResultDTO.getAdId();
            vJobTilte = mSearchResultDTO.getTitle();
            jobLocation = mSearchResultDTO.getJobLocation();
            isCompanyInterventionApplicable = mSearchResultDTO.isCompanyInterventionApplicable();
            extJobApplyUrl = mSearchResultDTO.getExtJobApplyUrl();
            // A logged-in, fully registered user applies. A logged-in user who is not fully
            // registered goes to registration first, and a guest goes to login. Each screen
            // resumes the apply through onActivityResult.
            if (prefManager.isLogin()) {
                boolean isFullyRegistered = prefManager.isAppliedLogin();
                if (isFullyRegistered) {
                    prefManager = AppPreference.getInstance(mThisActivity);
                    prefManager.getString("TOKEN", "");
                    mAppliedJob(JobId);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("Module", "HalfRegisteredApply");
                    Intent i = new Intent(mThisActivity, RegistrationCompleteActivity.class);
                    i.putExtras(bundle);
                    startActivityForResult(i, mHalfRegisteredApply);
                }

            } else {
                Utility.showToast(SearchResultActivityNew.this, "Please login for Apply.");
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLogin", true);
                bundle.putString("Module", "Apply");
                Intent i = new Intent(SearchResultActivityNew.this, LoginActivity.class);
                i.putExtras(bundle);
                startActivityForResult(i, mLoginDone);
            }
        }

        @Override
        public void OnClickListView(int position) {
            AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.search_result_page), getString(R.string.srp_Job_Detail));
            mSelectedJobPosition = position;
            SearchResultDTO mSearchResultDTO = mSearchResultList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("JobId", mSearchResultDTO.getAdId().toString());
            bundle.putString("mPageName", getResources().getString(R.string.search_results));
            // Each non-empty value is sent as a "Srch" event before the detail screen opens.
            if (!mSearchResultDTO.getIndustryValue().isEmpty()) {
                DmpManager mDmp = DmpManager.getInstance();
                mDmp.addEvents("Srch", "Industry:" + mSearchResultDTO.getIndustryValue());

            }
            if (!mSearchResultDTO.getJobFunction().isEmpty()) {
                DmpManager mDmp = DmpManager.getInstance();
                mDmp.addEvents("Srch", "FunctionalArea:" + mSearchResultDTO.getJobFunction());

            }
            if (!mSearchResultDTO.getRoleMapId().isEmpty()) {
                DmpManager mDmp = DmpManager.getInstance();
                mDmp.addEvents("Srch", "FunctionalRole:" + mSearchResultDTO.getRoleMapId());

            }
            DirectActivity(JobDetailActivitys.class, bundle);
        }

        // Left empty because the list's own scroll listener does the paging.
        @Override
        public void LoadDataForScroll(int count) {
        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
        }
    };

    /**
     * Refreshes the adapter 500 ms later, on the looper of the thread that calls this. It needs
     * mAdapter, which is set only after a non-empty first page.
     */
    private void updateList() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        }, 500);
    }

    AsyncThreadListener mSyncShortlistResult = new AsyncThreadListener() {

        // A missing reply, or a result other than "success" (compared without case), leaves the
        // row unmarked and shows nothing.
        @Override
        public void onComplete(BaseDTO baseDTO, Exception exception) {
            if (baseDTO != null) {
                SyncShortlistDTO mShortlistDto = (SyncShortlistDTO) baseDTO;
                if (mShortlistDto.getResult().equalsIgnoreCase("success")) {
                    dmpEvent();
                    Utility.showToast(mThisActivity,
                            getResources().getString(R.string.shortlist_msg_txt));
                    mSearchResultList.get(mSelectedJobPosition).setIsShortlisted(true);
                    updateList();
                }
            }
        }
    };

    /**
     * Posts a JSON body, built with Gson, that holds the token and a one-item job id array. Only
     * source goes as a name-value parameter. mSyncShortlistResult handles the reply.
     */
    private void apiSyncShortlistedJobs(String mShortlistJobId) {
        String tokenId = prefManager.getString("TOKEN", "");
        SyncShortlistDTO mShortlistDTO = new SyncShortlistDTO();
        String[] jobIdsArray = {mShortlistJobId};
        mShortlistDTO.setTokenId(tokenId);
        mShortlistDTO.setJobIdArray(jobIdsArray);
        Gson myGson = new Gson();
        String postData = myGson.toJson(mShortlistDTO);
        ArrayList<NameValuePair> mParams = new ArrayList<>();
        mParams.add(new BasicNameValuePair("source", "TJANDRD"));
        vollyClient = new VollyClient(mThisActivity, mSyncShortlistResult);
        vollyClient.perFormRequestPostEntity(false, HttpServiceType.TJ_SYNC_SHORTLIST_JOB, "TJ_SYNC_SHORTLIST_JOB", postData.toString(), mParams, false);
    }
}
