/*
 * Shows job search results in a paged list and lets the user refine, save, shortlist and apply to
 * jobs from it. onCreate reads the search criteria from a deep-link URI or from intent extras,
 * builds a title from them and sends the first search request; mSearchResult fills the list from
 * the first page and appends each later page that the scroll listener requests when the user
 * reaches the bottom. The criteria live in fields shared by the first request, paging, the filter
 * screen round trip and save-search, so a filter result rewrites them and restarts paging at
 * sequence 1. Swipes and row buttons lead to shortlisting or applying, and applying may pass
 * through login or registration screens whose results return through onActivityResult and resume
 * the apply with the stored JobId. Row state changes are written to the shared result DTOs and
 * shown by a delayed adapter refresh.
 */
package com.cytavia.elderia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.JobsAdapter;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.SerializationUtility;
import com.cytavia.model.ApplyDTO;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.SearchResultDTO;
import com.cytavia.model.SearchResultListDTO;
import com.cytavia.model.SyncShortlistDTO;
import com.cytavia.elderia.jobbuzz.JobDetailActivitys;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.CustomListView;
import com.cytavia.widgets.ListViewSwipeGesture;
import com.cytavia.widgets.RobotoLightButton;
import com.cytavia.widgets.RobotoLightTextView;
import com.util.AppPreference;
import com.util.WalkThroughPref;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * mThisActivity, mMenuButton, mDatabaseObj, setHeader and DirectActivity are not declared in this
 * class, so they come from BaseActivity.
 */
public class SearchResultActivity extends BaseActivity {
    private TextView                    mEmptyView;
    private CustomListView              mJobsList;
    private ImageButton                 mFilterBtn;
    private RobotoLightButton           mSaveSearchBtn;
    private AppPreference               prefManager;
    private JobsAdapter                 mAdapter;
    private ListViewSwipeGesture        mListTouchListener;
    private FrameLayout                 srp_walk_through;
    private WalkThroughPref             mWalkThroughPref;

    private RobotoLightTextView         mtitleString;
    /**
     * Number of pages the search has, worked out from the first response; the scroll listener
     * stops requesting pages once sequence reaches it.
     */
    private int                         totalCalls;
    private VollyClient                 vollyClient;
    /**
     * expClusterUsed is only written from the filter screen's result and is handed back to that
     * screen on the next filter tap.
     */
    private String                      txtCompName, txtLowSalary, txtHighSalary, cboPresFuncArea, expClusterUsed;
    private String                      txtKeywords, txtLocation, cboIndustry;
    /**
     * Both experience bounds start as empty strings, so the from/to comparison in the request
     * builders works before any extra or filter sets them.
     */
    private String                      cboWorkExp1 = "";
    private String                      cboWorkExpTo = "";


    /**
     * Written by onScroll on every scroll and read by the idle check to tell whether the last row
     * is on screen.
     */
    int                                 currentScrollState, currentFirstVisibleItem, currentVisibleItemCount, totalItemCounts;
    /**
     * Set when a next-page request is about to be made and cleared by mSearchResult when any
     * response arrives, so one bottom reach sends one request.
     */
    private boolean                     isLoading;
    /**
     * Page number of the most recently requested page. mSearchResult treats 1 as a fresh result
     * that replaces the list, and anything higher as a page to append.
     */
    private int                         sequence = 1;

    /**
     * Request codes for the three screens started for a result; onActivityResult routes on them,
     * so they must stay distinct.
     */
    private int                         mFilterApply = 1002;
    /**
     * mRefineTxtKeywords comes from the first page response and is preferred over txtKeywords when
     * filters are applied.
     */
    private String                      mRefineTxtKeywords, mCodeLocation;
    int                                 mresultCount = 0;
    /**
     * Only set from the jobSearchId extra and handed to the database on save.
     */
    private String                      mSearchId;
    /**
     * Query string saved for the search list that SavedSearchsActivity reads; it stays null for
     * deep links and for the txtTitle, txtKeywords and savedSearches extras.
     */
    private String                      mSavedSearch;
    /**
     * Only set after a first page with at least one job; while it is null the filter button shows
     * a toast instead of opening the filter screen.
     */
    private JSONObject                  resultCluster;
    private int                         mLoginDone   = 1001;
    /**
     * Job chosen by the last half swipe, kept so the apply can resume after a login or
     * registration screen returns.
     */
    private Integer                     JobId;
    private int                         mHalfRegisteredApply = 20001;

    /**
     * 0 sends no bc parameter, 1 sends bc=INT and 2 sends bc=EXT, in every request builder.
     */
    private int                         vSorting     = 0;
    private String                      vJobTilte    = "";

    
    /**
     * Row last touched by a shortlist, apply or click; the shortlist sync callback marks this row
     * when the server answers.
     */
    int                                 mSelectedJobPosition;
    private int                         mApplyJobPosition;
    /**
     * The activity's own list of result DTOs. The adapter gets a separate list holding the same
     * DTO objects, so flags set here show up in the adapter after a refresh.
     */
    private ArrayList<SearchResultDTO>  mSearchResultList;

    /**
     * Every button the adapter reports leads to shortlisting that row; the button value and extra
     * beans are not looked at.
     */
    AdapterListener.OnListItemButtonsClickListener mListener = new AdapterListener.OnListItemButtonsClickListener(){
        @Override
        public void onListItemButtonClick(int position, ListItemClickedButtonEnum button, Object... baseBeans) {
            shortListJobs(position);
        }
    };

    /**
     * Reads the criteria into fields, sets the title text in mString, then builds the screen and
     * sends the first page request in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String txtTitle;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result);
        prefManager = AppPreference.getInstance(mThisActivity);
        Intent i = getIntent();
        i.getAction();
        Uri data = i.getData();
        String mString = "";
        // A URI means the screen was opened from a link; criteria then come only from the URI, and
        // the extras branch is skipped.
        if (data != null) {
            String url = data.toString();
            // A txtKeywords query parameter wins over any path form, e.g.
            // txtKeywords=java+developer gives the title "java developer jobs".
            txtKeywords = data.getQueryParameter("txtKeywords");
            if (txtKeywords != null) {
                mString = txtKeywords.replace("+", " ") + " jobs";
            } else {
                // Path forms take the text after the last marker, e.g. a path ending in
                // jobskill/java gives keywords "java" and title "java jobs"; jobfunction and
                // jobs-by-roles use the bare text as title.
                if (url.contains("jobskill")) {
                    int first = url.lastIndexOf("jobskill/");
                    txtKeywords = url.substring(first, url.length()).replace("jobskill/", "");
                    mString = txtKeywords.replace("+", " ") + " jobs";
                } else if (url.contains("jobfunction")) {
                    int first = url.lastIndexOf("jobfunction/");
                    txtKeywords = url.substring(first, url.length()).replace("jobfunction/", "");
                    mString = txtKeywords;
                } else if (url.contains("jobs-by-roles")) {
                    int first = url.lastIndexOf("jobs-by-roles/");
                    txtKeywords = url.substring(first, url.length()).replace("jobs-by-roles/", "");
                    mString = txtKeywords;
                } else if (url.contains("jobs-in-")) {
                    int first = url.lastIndexOf("jobs-in-");
                    url = url.substring(first, url.length()).replace("jobs-in-", "");
                    int slash = url.indexOf("/");
                    if (slash < 0) {
                        slash = url.length();
                    }
                    txtLocation = url.substring(0, slash);
                    txtKeywords = url.substring(slash, url.length());
                    mString = txtKeywords + " Jobs  in " + txtLocation;
                }
            }
        } else {
            // Later keys overwrite earlier ones in mString, so encodedsearchterm or a cluster
            // title replaces a title built from txtTitle or txtKeywords.
            Bundle extras = getIntent().getExtras();
            if (extras.containsKey("txtTitle")) {
                txtTitle = getIntent().getStringExtra("txtTitle");
                mString = txtTitle.replace("+", " ") + " jobs";
            }
            if (extras.containsKey("txtKeywords")) {
                txtKeywords = getIntent().getStringExtra("txtKeywords");
                mString = txtKeywords.replace("+", " ") + " jobs";
            }
            // The older screens send the search box term encoded, and an industry, advanced or saved search as a query string.
            String query = null;
            if (extras.containsKey("encodedsearchterm")) {
                txtKeywords = getIntent().getStringExtra("encodedsearchterm");
                mString = getIntent().getStringExtra("exactsearchterm") + " jobs";
                // The encoded term is kept as a txtKeywords query so a saved search can be
                // replayed later through the savedSearches extra.
                mSavedSearch = "txtKeywords=" + txtKeywords;
            } else if (extras.containsKey("clusterterm")) {
                // The cluster query is decoded once and used both to fill the criteria below and
                // as the text kept for saving.
                query = mSavedSearch = Uri.decode(getIntent().getStringExtra("clusterterm"));
                mString = getIntent().getStringExtra("clusterIndustryName") + " jobs";
            } else if (extras.containsKey("encodedadvsearchterm")) {
                query = mSavedSearch = "txtKeywords=" + Uri.decode(getIntent().getStringExtra("encodedadvsearchterm"));
                mString = getIntent().getStringExtra("exactadvsearchterm");
            } else if (extras.containsKey("savedSearches")) {
                // A replayed saved search fills the criteria but leaves mSavedSearch null, so
                // saving it again does not add another entry to the serialized list.
                query = getIntent().getStringExtra("savedSearches");
            }
            if (query != null) {
                // Prefixing "?" when missing lets a bare "a=1&b=2" string be read with
                // getQueryParameter, which returns null for absent keys.
                Uri q = Uri.parse(query.contains("?") ? query : "?" + query);
                txtKeywords = q.getQueryParameter("txtKeywords");
                txtLocation = q.getQueryParameter("txtLocation");
                // Experience falls back to "" rather than null so the from/to comparison in the
                // request builders still has a string.
                cboWorkExp1 = q.getQueryParameter("cboWorkExp1") != null ? q.getQueryParameter("cboWorkExp1") : "";
                cboPresFuncArea = q.getQueryParameter("cboPresFuncArea");
                txtLowSalary = q.getQueryParameter("txtLowSalary");
                txtHighSalary = q.getQueryParameter("txtHighSalary");
                cboIndustry = q.getQueryParameter("cboIndustry");
                // The title is only built from the query when no earlier extra set one.
                if ("".equals(mString) && txtKeywords != null) {
                    mString = txtKeywords + " jobs";
                }
            }
            // A non-blank location is appended to the title, e.g. "java jobs" plus "Pune" gives
            // "java jobs in Pune"; with no title yet it gives " Jobs in Pune".
            if (extras.containsKey("txtLocation")) {
                txtLocation = getIntent().getStringExtra("txtLocation");
                if (txtLocation != null && !"".equals(txtLocation.trim())) {
                    if (mString != null && !"".equals(mString.trim())) {
                        mString = mString + " in " + txtLocation;
                    } else {
                        mString = " Jobs in " + txtLocation;
                    }
                }

            }
            if (extras.containsKey("txtCompName")) {
                txtCompName = getIntent().getStringExtra("txtCompName");
            }
            if (extras.containsKey("mCodeLocation")) {
                mCodeLocation = getIntent().getStringExtra("mCodeLocation");
            }
            // Experience extends the title, e.g. "java jobs in Pune" with "3" gives "java jobs in
            // Pune with 3 yrs exp".
            if (extras.containsKey("cboWorkExp1")) {
                cboWorkExp1 = getIntent().getStringExtra("cboWorkExp1");
                if (cboWorkExp1 != null && !"".equals(cboWorkExp1.trim())) {
                    if (mString != null && !"".equals(mString.trim())) {
                        mString = mString + " with " + cboWorkExp1 + " yrs exp";
                    } else {
                        mString = cboWorkExp1 + " yrs exp";
                    }
                }

            }
            if (extras.containsKey("cboWorkExpTo")) {
                cboWorkExpTo = getIntent().getStringExtra("cboWorkExpTo");
            }
            if (extras.containsKey("mcodeFunc")) {
                cboPresFuncArea = getIntent().getStringExtra("mcodeFunc");
            }
            if (extras.containsKey("mCodeSalary")) {
                txtLowSalary = getIntent().getStringExtra("mCodeSalary");
            }
            if (extras.containsKey("mCode1Salary")) {
                txtHighSalary = getIntent().getStringExtra("mCode1Salary");
            }
            // Sorting is read with 0 as default, matching the field's no-sort value.
            if (extras.containsKey("Sorting")) {
                vSorting = getIntent().getIntExtra("Sorting", 0);
            }
            if (extras.containsKey("jobSearchId")) {
                mSearchId = getIntent().getStringExtra("jobSearchId");
            }
        }
        // InitControls assigns mtitleString, so it must run before the title is set.
        InitControls();
        try {
            // The title is URL-decoded, e.g. "java%20developer jobs" shows as "java developer
            // jobs"; a malformed escape throws IllegalArgumentException and the title text is left
            // unset.
            mtitleString.setText(URLDecoder.decode(mString, "UTF-8"));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The fields are passed in as arguments; sequence is still 1 here, so the response
        // replaces the list.
        apiServiceRequest(txtLocation, txtKeywords, cboWorkExp1, cboWorkExpTo, mCodeLocation, cboPresFuncArea, txtLowSalary, txtHighSalary,txtCompName, vSorting);

    }

    // API service Code
    /******************** service code starts here *******************/
    AsyncThreadListener mJobApplied = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO obj, Exception exception) {
            if (obj != null) {
                ApplyDTO mApplyDTO = (ApplyDTO) obj;
                // parseInt throws NumberFormatException if the id is not a number.
                int id = Integer.parseInt(mApplyDTO.getId());
                if (id == 0) {
                    // An empty external URL means the apply finished in the app; otherwise the job
                    // is applied to on an external site.
                    if (mApplyDTO.getExtJobUrl().length() <= 0 && mApplyDTO.getExtJobUrl().equalsIgnoreCase("")) {
                        mSearchResultList.get(mApplyJobPosition).setIsApplied(true);
                        Utility.showToast(SearchResultActivity.this, "Applied Successfully");
                    } else {
                        AnalyticsTracker.sendGAFlurryEvent(SearchResultActivity.this.mThisActivity, "Apply_On_Web_Continue","ExternalJobDescription");

                        // Returning updated list to search results
                        Intent in = getIntent();
                        setResult(RESULT_OK, in);

                        mSearchResultList.get(mApplyJobPosition).setIsApplied(true);

                        // The applied-job screen is started first and the web view second, so the
                        // web view with the external URL is the one on top.
                        Intent intent = new Intent(mThisActivity, AppliedJobActivity.class);
                        intent.putExtra("JobId", JobId);
                        String mPageName = getResources().getString(R.string.search_result_screen);
                        intent.putExtra("mPageName", mPageName);
                        startActivity(intent);

                        Intent browserIntent = new Intent(mThisActivity, WebViewActivity.class);
                        browserIntent.putExtra("ExternalUrl", mApplyDTO.getExtJobUrl());
                        startActivity(browserIntent);
                    }
                } else if (id == 1) {
                    mSearchResultList.get(mApplyJobPosition).setIsApplied(true);
                    Utility.showToast(SearchResultActivity.this, getString(R.string.already_applied));
                } else if (id == -1) {
                    Utility.showToast(SearchResultActivity.this, getString(R.string.error_applied));
                }
                // Runs for any non-null response, including the error case, to redraw the rows.
                updateList();
            }
        }
    };

    /******************** service code ends here *******************/

    private void InitControls() {

        setHeader(getString(R.string.jobs_count_txt), R.drawable.main_back, 0, 0, false, false, false);
        mtitleString = (RobotoLightTextView) findViewById(R.id.exp);

        mJobsList = (CustomListView) findViewById(R.id.job_list);
        mEmptyView = (TextView) findViewById(android.R.id.empty);
        mEmptyView.setVisibility(View.GONE);
        mFilterBtn = (ImageButton) findViewById(R.id.filter_btn);
        mMenuButton = findViewById(R.id.menu_btn);
        mSaveSearchBtn = (RobotoLightButton) findViewById(R.id.save_btn);
        // A logged-in user never sees the save button; for others it shows until a save or an
        // empty result hides it.
        if (prefManager.isLogin()) {
            mSaveSearchBtn.setVisibility(View.GONE);
        }
        
        mFilterBtn.setOnClickListener(mClick);
        mMenuButton.setOnClickListener(mClick);
        mSaveSearchBtn.setOnClickListener(mClick);

        srp_walk_through = (FrameLayout) findViewById(R.id.srp_walk_through);
        mWalkThroughPref = WalkThroughPref.getInstance(mThisActivity);
        // The walk-through overlay stays visible until its flag is stored, which happens on the
        // first tap below.
        boolean walk_through = mWalkThroughPref.getBoolean("srp_walk_through", false);

        if (walk_through) {
            srp_walk_through.setVisibility(View.GONE);
        }

        srp_walk_through.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setting true for walk-through
                mWalkThroughPref.putBoolean("srp_walk_through", true);
                srp_walk_through.setVisibility(View.GONE);
            }
        });

        // Paging trigger: onScroll records positions, and a move to idle checks whether the last
        // row is visible and asks for the next page.
        mJobsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                currentScrollState = scrollState;
                isScrollCompleted();
            }

            private void isScrollCompleted() {
                // The last row is on screen when first plus visible equals total, e.g. first 20,
                // visible 5, total 25.
                if (currentVisibleItemCount > 0 && currentScrollState == SCROLL_STATE_IDLE && currentFirstVisibleItem + currentVisibleItemCount == totalItemCounts) {
                    if (!isLoading) {
                        isLoading = true;
                        // Stops once the page count from the first response is reached, e.g. with
                        // totalCalls 3 pages 2 and 3 are requested and no more.
                        if (sequence < totalCalls) {
                            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
                            if (mCodeLocation != null && !"".equals(mCodeLocation.trim())) {
                                params.add(new BasicNameValuePair("locationCombo", mCodeLocation));
                            }
                            if (txtLocation != null && !"".equals(txtLocation.trim())) {
                                params.add(new BasicNameValuePair("txtLocation", txtLocation));
                            }
                            try {
                                if (txtKeywords != null && !"".equals(txtKeywords)) {
                                    // Keywords are URL-decoded and then passed through
                                    // Utility.fromCodes; a failure there drops only the keyword
                                    // parameter.
                                    params.add(new BasicNameValuePair("txtKeywords", Utility.fromCodes(decodeKeywords(txtKeywords))));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (txtCompName != null && !"".equals(txtCompName.trim())) {
                                params.add(new BasicNameValuePair("compId", txtCompName));
                            }
                            // Equal experience bounds are sent once as cboWorkExp1, e.g. 3 and 3;
                            // different ones as both, e.g. 2 and 5. Empty bounds are equal too, so
                            // cboWorkExp1 is then sent empty.
                            if (cboWorkExp1 != null && cboWorkExpTo != null && cboWorkExp1.trim().equals(cboWorkExpTo.trim())) {
                                params.add(new BasicNameValuePair("cboWorkExp1", cboWorkExp1));
                            } else {
                                if (cboWorkExp1 != null && !"".equals(cboWorkExp1)) {
                                    params.add(new BasicNameValuePair("cboWorkExp1", cboWorkExp1));
                                }
                                if (cboWorkExpTo != null && !"".equals(cboWorkExpTo)) {
                                    params.add(new BasicNameValuePair("cboWorkExpTo", cboWorkExpTo));
                                }
                            }
                            if (cboPresFuncArea != null && !"".equals(cboPresFuncArea)) {
                                params.add(new BasicNameValuePair("cboPresFuncArea", cboPresFuncArea));
                            }
                            if (txtLowSalary != null && !"".equals(txtLowSalary)) {
                                params.add(new BasicNameValuePair("txtLowSalary", txtLowSalary));
                            }
                            if (txtHighSalary != null && !"".equals(txtHighSalary)) {
                                params.add(new BasicNameValuePair("txtHighSalary", txtHighSalary));
                            }
                            if (vSorting == 1) {
                                params.add(new BasicNameValuePair("bc", "INT"));
                            } else if (vSorting == 2) {
                                params.add(new BasicNameValuePair("bc", "EXT"));
                            }
                            // Asks for the page after the last one requested, e.g. sequence 1 asks
                            // for page 2.
                            params.add(new BasicNameValuePair("sequence", "" + (sequence + 1)));

                            params = addCommonSearchParams(params);
                            vollyClient = new VollyClient(SearchResultActivity.this, mSearchResult);
                            vollyClient.perFormRequest(true, HttpServiceType.TJ_SEARCHRESULT, "TJ_SEARCHRESULT", params, false);
                            // Incremented right after sending, so when the response arrives
                            // sequence is above 1 and mSearchResult appends instead of replacing.
                            sequence++;
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                currentFirstVisibleItem = firstVisibleItem;
                currentVisibleItemCount = visibleItemCount;
                totalItemCounts = totalItemCount;

            }
        });
    }

    /**
     * One listener for the filter, menu and save buttons, told apart by comparing the clicked
     * view.
     */
    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v == mFilterBtn) {
                // Filter btn .........
                Intent in = new Intent(SearchResultActivity.this, FilterSortActivity.class);
                // The filter screen gets the clusters, count, sort and current criteria so it can
                // show what is already applied.
                if (resultCluster != null) {
                    in.putExtra("resultCluster", resultCluster.toString());
                    in.putExtra("resultCount", mresultCount);
                    in.putExtra("Sorting", vSorting);

                    // Experience text is a range when the bounds differ, e.g. 2 and 5 give "2-5",
                    // and a single value when they match.
                    if (cboWorkExp1 != null && !"".equals(cboWorkExp1.trim()) && cboWorkExpTo != null && !"".equals(cboWorkExpTo.trim())) {
                        if (!cboWorkExp1.equals(cboWorkExpTo)) {
                            in.putExtra("ExperienceTxt", cboWorkExp1 + "-" + cboWorkExpTo);
                        } else {
                            in.putExtra("ExperienceTxt", cboWorkExp1);
                        }
                        in.putExtra("expClusterUsed", expClusterUsed);
                        in.putExtra("cboWorkExp1", cboWorkExp1);
                        in.putExtra("cboWorkExpTo", cboWorkExpTo);

                    } else if (cboWorkExp1 != null && !"".equals(cboWorkExp1.trim()) && (cboWorkExpTo == null || "".equals(cboWorkExpTo.trim()))) {
                        in.putExtra("ExperienceTxt", cboWorkExp1);
                        in.putExtra("cboWorkExp1", cboWorkExp1);
                        in.putExtra("cboWorkExpTo", cboWorkExp1);
                    }

                    if (cboPresFuncArea != null && !"".equals(cboPresFuncArea.trim())) {
                        in.putExtra("mcodeFunc", cboPresFuncArea);
                    }

                    if (mCodeLocation != null && !"".equals(mCodeLocation.trim())) {
                        in.putExtra("mCodeLocation", mCodeLocation);
                    }

                    if (txtLowSalary != null && !"".equals(txtLowSalary.trim()) && txtHighSalary != null && !"".equals(txtHighSalary.trim())) {
                        // Salaries are shown in units of 100000 with integer division, e.g. 300000
                        // and 650000 give "3-6"; the raw values are sent as well so they come back
                        // unchanged.
                        int low = Integer.parseInt(txtLowSalary) / 100000;
                        int hig = Integer.parseInt(txtHighSalary) / 100000;
                        in.putExtra("ctcTxt", low + "-" + hig);
                        in.putExtra("mCodeSalary", txtLowSalary);// send data un-formated to recieve
                        // back un-formated to populate
                        in.putExtra("mCode1Salary", txtHighSalary);
                    }
                    startActivityForResult(in, mFilterApply);
                } else
                    Utility.showToast(SearchResultActivity.this, "No filter available for this search");

            } else if (v == mMenuButton) {
                // The menu button acts as back.
                onBackPressed();
            } else if (v == mSaveSearchBtn) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity , getString(R.string.search_result_page), getString(R.string.save_Search));
                // mSearchId is null unless the jobSearchId extra was present.
                mDatabaseObj.SaveSearchedJob(mSearchId);
                // The older screens pass no jobSearchId: their search goes to the list SavedSearchsActivity reads.
                if (mSavedSearch != null) {
                    SerializationUtility store = new SerializationUtility(mThisActivity);
                    ArrayList<String> saved = store.arrayListDeSearialize();
                    if (saved == null) saved = new ArrayList<String>();
                    // Each entry is the current title and the query string joined by a fixed
                    // separator string, appended after any earlier entries.
                    saved.add(mtitleString.getText() + "#?$#?$?$#$#?" + mSavedSearch);
                    store.searialize(saved);
                }
                Utility.showToast(mThisActivity, getString(R.string.job_saved));
                // Hidden after one save so the same search is not saved twice from this screen.
                mSaveSearchBtn.setVisibility(View.GONE);
            }

        }

    };

    /**
     * Appends the parameters every search request shares and returns the same list. The token is
     * added only for logged-in users, and count asks for 25 jobs per page.
     */
    private ArrayList<NameValuePair> addCommonSearchParams(ArrayList<NameValuePair> params) {
        params.add(new BasicNameValuePair("from", "parametricSearch"));
        params.add(new BasicNameValuePair("searchType", "json"));
        params.add(new BasicNameValuePair("source", "TJANDRD"));
        if (cboIndustry != null && !"".equals(cboIndustry)) {
            params.add(new BasicNameValuePair("cboIndustry", cboIndustry));
        }
        if (prefManager.isLogin()) {
            String mAccessToken = prefManager.getString("TOKEN", "");
            params.add(new BasicNameValuePair("tokenId", mAccessToken));
        }
        params.add(new BasicNameValuePair("count", "25"));
        return params;
    }

    /**
     * Handles every search response, first page and later pages alike, using sequence to decide
     * whether to replace or append.
     */
    AsyncThreadListener mSearchResult = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO obj, Exception exception) {
            int listSize;
            // Cleared before the null check, so a failed page still lets the next scroll request
            // again.
            isLoading = false;
            if (obj != null) {
                SearchResultListDTO mdataObject = (SearchResultListDTO) obj;

                // First page: sets the list, total count, refine keywords and page count.
                if (sequence == 1) {
                    mSearchResultList = mdataObject.getmSearchResultList();
                    mresultCount = mdataObject.getResultCount();
                    mRefineTxtKeywords = mdataObject.getRefineTxtKeywords();
                    // A zero count keeps the plain header set in InitControls.
                    if (mresultCount != 0) {
                        setHeader(mresultCount + " " + getString(R.string.jobs_count_txt), R.drawable.main_back, 0, 0, false, false, false);
                    }
                    listSize = mSearchResultList.size();
                    // Page count is total over first page size rounded up, e.g. 60 results with 25
                    // on the first page gives ceil(2.4) = 3.
                    double value = Math.ceil((double) mresultCount / listSize);
                    totalCalls = (int) value;
                    if (listSize != 0) {
                        mEmptyView.setVisibility(View.GONE);
                        // The adapter gets a new list with the same DTO objects, so later pages
                        // must be added to both lists, as the append branch does.
                        mAdapter = new JobsAdapter(mThisActivity, new ArrayList<SearchResultDTO>(mSearchResultList), mListener);
                        mJobsList.setAdapter(mAdapter);
                        resultCluster = mdataObject.getResultCluster();
                    } else {
                        // With no jobs the filter button loses its listener entirely, so taps do
                        // nothing instead of showing the toast.
                        mFilterBtn.setOnClickListener(null);
                        mEmptyView.setVisibility(View.VISIBLE);
                        mEmptyView.setText(Html.fromHtml(getString(R.string.no_results_srp)));
                        mJobsList.setAdapter(null);
                        setHeader("0" + " " + getString(R.string.jobs_count_txt), R.drawable.main_back, 0, 0, false, false, false);
                        mSaveSearchBtn.setVisibility(View.GONE);
                    }
                } else {
                    // Later page: the new jobs are added to the activity list and handed to the
                    // adapter separately, keeping the two lists in step.
                    ArrayList<SearchResultDTO>  mSearchResultListLocal = mdataObject.getmSearchResultList();
                    for (int i = 0, len = mSearchResultListLocal.size(); i < len; i++)
                        mSearchResultList.add(mSearchResultListLocal.get(i));
                    mAdapter.addmSearchListData(mSearchResultListLocal);
                }
            } else {
                // A failed first page shows the empty view with whatever text it already has and
                // disables the filter button.
                if (sequence == 1) {
                    mFilterBtn.setOnClickListener(null);
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Handles the server shortlist response; only a result of "success", in any case, marks the
     * row.
     */
    AsyncThreadListener mSyncShortlistResult = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO obj, Exception exception) {
            if (obj != null) {
                SyncShortlistDTO syncData = (SyncShortlistDTO) obj;
                if (syncData.getResult().equalsIgnoreCase("success")) {
                    Utility.showToast(mThisActivity, getResources().getString(R.string.shortlist_msg_txt));
                    // Marks the row stored in mSelectedJobPosition when the response arrives,
                    // which a later touch may have changed.
                    mSearchResultList.get(mSelectedJobPosition).setIsShortlisted(true);
                    updateList();
                }
            }
        }
    };

    /**
     * Routes results from the filter, login and registration screens; any exception inside is
     * caught and printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // A filter result rebuilds the search from the current fields and the returned values
            // and reloads from the first page.
            if (requestCode == mFilterApply) {

                if (resultCode == RESULT_OK) {
                    ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
                    // ApplyPress true means new filters were applied; false means filters were
                    // cleared.
                    boolean vApplyPress = data.getBooleanExtra("ApplyPress", false);
                    if (vApplyPress) {

                        String mlocationCombo = data.getStringExtra("mCodeLocation");
                        // Returned values only overwrite a field when non-blank, so an earlier
                        // filter stays in force when the screen sends nothing for it.
                        if (mlocationCombo != null && !"".equals(mlocationCombo.trim())) {
                            mCodeLocation = mlocationCombo;
                            params.add(new BasicNameValuePair("locationCombo", mlocationCombo));
                        }

                        if (txtLocation != null && !"".equals(txtLocation.trim())) {
                            params.add(new BasicNameValuePair("txtLocation", txtLocation));
                        }
                        if (txtCompName != null && !"".equals(txtCompName.trim())) {
                            params.add(new BasicNameValuePair("compId", txtCompName));
                        }

                        String mcboPresFuncArea = data.getStringExtra("mcodeFunc");
                        if (mcboPresFuncArea != null && !"".equals(mcboPresFuncArea.trim())) {
                            cboPresFuncArea = mcboPresFuncArea;
                        }
                        if (cboPresFuncArea != null && !"".equals(cboPresFuncArea.trim())) {
                            params.add(new BasicNameValuePair("cboPresFuncArea", cboPresFuncArea));
                        }

                        String txtLSalary = data.getStringExtra("mCodeSalary");
                        String txtHSalary = data.getStringExtra("mCode1Salary");
                        // Salary is only replaced when both bounds come back, keeping the pair
                        // consistent.
                        if (txtLSalary != null && !"".equals(txtLSalary.trim()) && txtHSalary != null && !"".equals(txtHSalary.trim())) {
                            txtLowSalary = txtLSalary;
                            txtHighSalary = txtHSalary;
                        }

                        if (txtLowSalary != null && !"".equals(txtLowSalary.trim()) && txtHighSalary != null && !"".equals(txtHighSalary.trim())) {
                            params.add(new BasicNameValuePair("txtLowSalary", txtLowSalary));
                            params.add(new BasicNameValuePair("txtHighSalary", txtHighSalary));
                        }

                        try {
                            // The refine keywords from the first response are sent trimmed and
                            // unchanged; the original keywords are decoded only when there are
                            // none.
                            if (mRefineTxtKeywords != null && !"".equals(mRefineTxtKeywords.trim())) {
                                params.add(new BasicNameValuePair("txtKeywords", mRefineTxtKeywords.trim()));
                            } else if (txtKeywords != null && !"".equals(txtKeywords.trim())) {
                                params.add(new BasicNameValuePair("txtKeywords", Utility.fromCodes(decodeKeywords(txtKeywords))));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String exp1 = data.getStringExtra("cboWorkExp1");
                        String expTo = data.getStringExtra("cboWorkExpTo");
                        // Experience is only replaced when both bounds come back non-blank.
                        if (exp1 != null && !"".equals(exp1.trim()) && expTo != null && !"".equals(expTo.trim())) {
                            cboWorkExp1 = data.getStringExtra("cboWorkExp1");
                            cboWorkExpTo = data.getStringExtra("cboWorkExpTo");
                        }
                        expClusterUsed = data.getStringExtra("expClusterUsed");
                        // Same rule as the other builders, except a single non-empty bound is not
                        // sent on its own here.
                        if (cboWorkExp1 != null && cboWorkExpTo != null && cboWorkExp1.trim().equals(cboWorkExpTo.trim())) {
                            params.add(new BasicNameValuePair("cboWorkExp1", cboWorkExp1));
                        } else if (cboWorkExp1 != null && !"".equals(cboWorkExp1.trim()) && cboWorkExpTo != null && !"".equals(cboWorkExpTo.trim())) {
                            params.add(new BasicNameValuePair("cboWorkExp1", cboWorkExp1));
                            params.add(new BasicNameValuePair("cboWorkExpTo", cboWorkExpTo));
                        }

                        // Sorting is taken from the result each time, falling back to 0.
                        vSorting = data.getIntExtra("Sorting", 0);
                        if (vSorting == 1) {
                            params.add(new BasicNameValuePair("bc", "INT"));
                        } else if (vSorting == 2) {
                            params.add(new BasicNameValuePair("bc", "EXT"));
                        }

                    } else {
                        // Reset branch: only location, keywords, company and experience are sent,
                        // and the other filters are cleared below.
                        if (txtLocation != null && !"".equals(txtLocation)) {
                            params.add(new BasicNameValuePair("txtLocation", txtLocation));
                        }
                        try {
                            if (txtKeywords != null && !"".equals(txtKeywords)) {
                                params.add(new BasicNameValuePair("txtKeywords", Utility.fromCodes(decodeKeywords(txtKeywords))));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (txtCompName != null && !"".equals(txtCompName.trim())) {
                            params.add(new BasicNameValuePair("compId", txtCompName));
                        }
                        // Read into a local that hides the field of the same name, so the field
                        // keeps its earlier value. A non-empty value clears both experience bounds
                        // and sends none.
                        String expClusterUsed = data.getStringExtra("expClusterUsed");
                        if (expClusterUsed != null && !"".equals(expClusterUsed)) {
                            cboWorkExp1 = "";
                            cboWorkExpTo = "";
                        } else {
                            if (cboWorkExp1 != null && cboWorkExpTo != null && cboWorkExp1.trim().equals(cboWorkExpTo.trim())) {
                                params.add(new BasicNameValuePair("cboWorkExp1", cboWorkExp1));
                            } else {
                                params.add(new BasicNameValuePair("cboWorkExp1", cboWorkExp1));
                                params.add(new BasicNameValuePair("cboWorkExpTo", cboWorkExpTo));
                            }
                        }

                        // Cleared after the parameters are built, so the cleared filters are not
                        // part of this request and later pages send none of them.
                        clearAllFilterElements();

                    }

                    params.add(new BasicNameValuePair("searchName", "TJANDRD"));
                    params = addCommonSearchParams(params);

                    // Reset before sending so the response replaces the list, and paging restarts
                    // from page 1.
                    sequence = 1;
                    vollyClient = new VollyClient(this, mSearchResult);
                    vollyClient.perFormRequest(true, HttpServiceType.TJ_SEARCHRESULT, "TJ_SEARCHRESULT", params, false);
                }
            }
            // Login response
            else if (requestCode == mLoginDone) {
                // After login, the apply for the stored JobId resumes; if the user is still not
                // logged in the login screen is opened again.
                if (resultCode == RESULT_OK) {
                    prefManager = AppPreference.getInstance(mThisActivity);
                    if (prefManager.isLogin()) {
                        mAppliedJob(JobId); 
                        mSaveSearchBtn.setVisibility(View.GONE);
                    } else {
                        Utility.showToast(this, "Please login for Apply.");
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isLogin", true);
                        bundle.putString("Module", "Apply");
                        Intent in = new Intent(this, LoginActivity.class);
                        in.putExtras(bundle);
                        startActivityForResult(in, mLoginDone);
                    }
                }
            } // HalfRegistered Cases
            else if (requestCode == mHalfRegisteredApply) {
                if (resultCode == RESULT_OK) {
                    prefManager = AppPreference.getInstance(mThisActivity);
                    if (prefManager.isLogin()) {
                        mAppliedJob(JobId); // send to check status
                    } else {
                        Utility.showToast(this, "Please login for Apply.");
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isLogin", true);
                        bundle.putString("Module", "Apply");
                        Intent in = new Intent(this, LoginActivity.class);
                        in.putExtras(bundle);
                        startActivityForResult(in, mLoginDone);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears sorting, salary, function and location code; keywords, location text, company and
     * experience are left as they are.
     */
    private void clearAllFilterElements() {
        vSorting = 0;
        txtLowSalary = "";
        txtHighSalary = "";
        cboPresFuncArea = "";
        mCodeLocation = "";
    }

    /**
     * The swipe handler is created and attached on each resume, and the preferences are read
     * again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.sendGAFlurryScreenName(mThisActivity , getString(R.string.search_result_screen));

        prefManager = AppPreference.getInstance(mThisActivity);

        // Apply for edit mode . OnListViewGesture SlideToDismiss or DoubleSwipe
        mListTouchListener = new ListViewSwipeGesture(mJobsList, mSwipeListener, mThisActivity);
        // set Double(Both Swipe) or Sigle (Left or Right)
        mListTouchListener.SwipeType = ListViewSwipeGesture.Double;
         mJobsList.setOnTouchListener(mListTouchListener);
    }

    /**
     * Applies only when the stored preference says the user may apply; otherwise the registration
     * screen opens and its result comes back to onActivityResult to retry.
     */
    private void mAppliedJob(int jobId) {
        if (prefManager.isAppliedLogin()) {


            String mAccessToken = prefManager.getString("TOKEN", "");
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("tokenId", mAccessToken));
            params.add(new BasicNameValuePair("jobId", jobId + ""));
            params.add(new BasicNameValuePair("featureName", "TJANDRD_SRP"));
            params.add(new BasicNameValuePair("source", "TJANDRD"));
            vollyClient = new VollyClient(this, mJobApplied);
            // The response goes to mJobApplied, which marks mApplyJobPosition.
            vollyClient.perFormRequest(false, HttpServiceType.TJ_APPLY, "TJ_APPLY", params, false);

        } else {

            Bundle bundle = new Bundle();
            bundle.putString("Module", "HalfRegisteredApply");
            Intent intent = new Intent(mThisActivity, RegistrationCompleteActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, mHalfRegisteredApply);

        }

    }


    /******************** listener methods fof swipeListview starts here *******************/
    // Touching On list view .
    ListViewSwipeGesture.TouchCallbacks mSwipeListener = new ListViewSwipeGesture.TouchCallbacks() {

        // A full swipe shortlists the row.
        @Override
        public void FullSwipeListView(int position) {
            shortListJobs(position);
        }

        @Override
        public void HalfSwipeListView(int position) {
            AnalyticsTracker.sendGAFlurryEvent(mThisActivity , getString(R.string.search_result_page), getString(R.string.srp_Job_Apply));
            // The row is recorded before any request. The apply callback marks the row stored
            // here when the response arrives.
            mSelectedJobPosition = position;
            mApplyJobPosition = position;
            // JobId and the row are stored before any branch, so the login and registration paths
            // can resume the same job.
            SearchResultDTO mAppliedObject = mSearchResultList.get(position);
            JobId = mAppliedObject.getAdId();
            vJobTilte = mAppliedObject.getTitle();
            // Three paths: apply now, finish registration first, or log in first; the last two
            // come back through onActivityResult.
            if (prefManager.isLogin()) {
                if (prefManager.isAppliedLogin()) {
                    prefManager = AppPreference.getInstance(mThisActivity);
                    prefManager.getString("TOKEN", "");
                    mAppliedJob(JobId);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("Module", "HalfRegisteredApply");
                    Intent intent = new Intent(mThisActivity, RegistrationCompleteActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, mHalfRegisteredApply);
                }
            } else {
                Utility.showToast(SearchResultActivity.this, "Please login for Apply.");
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLogin", true);
                bundle.putString("Module", "Apply");
                Intent in = new Intent(SearchResultActivity.this, LoginActivity.class);
                in.putExtras(bundle);
                startActivityForResult(in, mLoginDone);
            }
        }

        @Override
        public void OnClickListView(int position) {
            // A tap opens the job detail screen with the job id passed as a string.
            AnalyticsTracker.sendGAFlurryEvent(mThisActivity , getString(R.string.search_result_page), getString(R.string.srp_Job_Detail));
            mSelectedJobPosition = position;
            SearchResultDTO mAppliedObject = mSearchResultList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("JobId", mAppliedObject.getAdId().toString());
            String mPageName = getResources().getString(R.string.search_results);
            bundle.putString("mPageName", mPageName);
            DirectActivity(JobDetailActivitys.class, bundle);
        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {

        }

        @Override
        public void LoadDataForScroll(int count) {

        }
    };

    /**
     * The adapter is refreshed after 500 ms on a Handler bound to the calling thread's looper; it
     * relies on mAdapter having been set by a non-empty first page.
     */
    private void updateList() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        }, 500);
    }

    /**
     * Logged-in users shortlist on the server and the row is marked when it answers; others get a
     * local database entry and the row is marked at once.
     */
    private void shortListJobs(int position) {
        AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.search_result_page), getString(R.string.srp_Shortlist));
        mSelectedJobPosition = position;
        if (prefManager.isLogin()) {
            apiSyncShortlistedJobs(mSearchResultList.get(position).getAdId() + "");
        } else {
            SearchResultDTO mAppliedObject = mSearchResultList.get(position);
            mDatabaseObj.InsertShortListJob(mAppliedObject);
            Utility.showToast(mThisActivity, getResources().getString(R.string.shortlist_msg_txt));
            mSearchResultList.get(position).setIsShortlisted(true);
            updateList();
        }

    }

    // URL-decodes keywords; text that cannot be decoded is returned as it is.
    private static String decodeKeywords(String keywords) {
        // URLDecoder also turns "+" into a space, e.g. "java+dev%2B" becomes "java dev+".
        try {
            return URLDecoder.decode(keywords, "UTF-8");
        } catch (Exception e) {
            return keywords;
        }
    }

    // Builds the first-page search request from the given criteria
    private void apiServiceRequest(String txtLocation, String txtKeywords, String cboWorkExp1, String cboWorkExpTo,
            String mCodeLocation, String cboPresFuncArea, String txtLowSalary, String txtHighSalary, String txtCompName,
            int vSorting) {
        // The arguments hide the fields of the same names, so only the passed values are used for
        // this request.
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        if (mCodeLocation != null && !"".equals(mCodeLocation.trim())) {
            params.add(new BasicNameValuePair("locationCombo", mCodeLocation));
        }
        if (txtLocation != null && !"".equals(txtLocation.trim())) {
            params.add(new BasicNameValuePair("txtLocation", txtLocation));
        }
        if (txtCompName != null && !"".equals(txtCompName.trim())) {
            params.add(new BasicNameValuePair("compId", txtCompName));
        }
        try {
            if (txtKeywords != null && !"".equals(txtKeywords)) {
                params.add(new BasicNameValuePair("txtKeywords", Utility.fromCodes(decodeKeywords(txtKeywords))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both bounds empty still compare equal, so cboWorkExp1 is sent with an empty value.
        if (cboWorkExp1 != null && cboWorkExpTo != null && cboWorkExp1.trim().equals(cboWorkExpTo.trim())) {
            params.add(new BasicNameValuePair("cboWorkExp1", cboWorkExp1));
        } else {
            if (cboWorkExp1 != null && !"".equals(cboWorkExp1)) {
                params.add(new BasicNameValuePair("cboWorkExp1", cboWorkExp1));
            }
            if (cboWorkExpTo != null && !"".equals(cboWorkExpTo)) {
                params.add(new BasicNameValuePair("cboWorkExpTo", cboWorkExpTo));
            }
        }
        if (cboPresFuncArea != null && !"".equals(cboPresFuncArea)) {
            params.add(new BasicNameValuePair("cboPresFuncArea", cboPresFuncArea));
        }
        if (txtLowSalary != null && !"".equals(txtLowSalary)) {
            params.add(new BasicNameValuePair("txtLowSalary", txtLowSalary));
        }
        if (txtHighSalary != null && !"".equals(txtHighSalary)) {
            params.add(new BasicNameValuePair("txtHighSalary", txtHighSalary));
        }
        if (vSorting == 1) {
            params.add(new BasicNameValuePair("bc", "INT"));
        } else if (vSorting == 2) {
            params.add(new BasicNameValuePair("bc", "EXT"));
        }
        params = addCommonSearchParams(params);
        vollyClient = new VollyClient(this, mSearchResult);
        vollyClient.perFormRequest(true, HttpServiceType.TJ_SEARCHRESULT, "TJ_SEARCHRESULT", params, false);
    }

    /**
     * Sends a shortlist sync for one job as a JSON body, with source as a separate parameter.
     */
    private void apiSyncShortlistedJobs(String jobId) {
        String mAccessToken = prefManager.getString("TOKEN", "");
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("source", "TJANDRD"));

        // The body holds the token and a one-element job id array.
        String[] shortListArray = { jobId };
        SyncShortlistDTO syncData = new SyncShortlistDTO();
        syncData.setTokenId(mAccessToken);
        syncData.setJobIdArray(shortListArray);
        Gson mGson = new Gson();
        // Gson serializes the DTO's fields into the JSON request body.
        String requestBody= mGson.toJson(syncData);
        vollyClient = new VollyClient(mThisActivity, mSyncShortlistResult);
        vollyClient.perFormRequestPostEntity(false, HttpServiceType.TJ_SYNC_SHORTLIST_JOB, "TJ_SYNC_SHORTLIST_JOB", requestBody.toString(),params, false);
    }

}
