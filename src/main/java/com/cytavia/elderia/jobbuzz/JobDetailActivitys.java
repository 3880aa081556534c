/*
 * Shows the details of one job and lets the user shortlist, share and apply for it. onPostCreate
 * reads the job id from a deep-link URI or from intent extras and requests the job detail. The
 * layout is inflated and bound only in that response's callback, so view fields are null until it
 * arrives. Shortlisting goes to the server when logged in and to the local database otherwise.
 * Applying may pass through login or registration screens, a company intervention check and an
 * intervention screen, all resumed through onActivityResult, and ends in the apply request. Its
 * result id sets the button to its applied state.
 */
package com.cytavia.elderia.jobbuzz;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;
import com.til.colombia.dmp.android.DmpManager;
import com.cytavia.database.CreateDatabase;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.ApplyDTO;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.JobDetailDTO;
import com.cytavia.model.SearchResultDTO;
import com.cytavia.model.SyncShortlistDTO;
import com.cytavia.model.intervention.InterventionResponseDTO;
import com.cytavia.elderia.AppliedJobActivity;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.InterventionActivity;
import com.cytavia.elderia.JobInbox.AppliedBySimilarProfileJD;
import com.cytavia.elderia.LandingActivity;
import com.cytavia.elderia.LoginActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.RegistrationCompleteActivity;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.WebViewActivity;
import com.cytavia.elderia.applyreferral.ApplyByReferral;
import com.cytavia.elderia.ganular.CommunicatorInterface;
import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.jobbuzz.fragment.JobDetailFragment;
import com.cytavia.elderia.jobbuzz.view.RevealBackgroundView;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoImageButton;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumButton;
import com.cytavia.widgets.RobotoMediumTextView;
import com.cytavia.widgets.RobotoRegularTextView;
import com.util.AppPreference;
import com.util.WalkThroughPref;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as the listener for RevealBackgroundView state changes through onStateChange, and as a
 * CommunicatorInterface through clicked and scrollView.
 */
public class JobDetailActivitys extends BaseActivity implements RevealBackgroundView.OnStateChangeListener,
    CommunicatorInterface {
  private TabLayout mTabIndicator;
  private ViewPager mViewPager; // View pager for different tabs
  private RobotoMediumButton mViewJob, mApplyBtn, mApplyViaReferral;
  private RobotoImageButton share_view, home_btn;

  private FrameLayout job_walk_through;
  private LinearLayout apply_view, apply_via_company_website;
  private ImageView mShortListIcon;
  private RobotoMediumButton apply_via_company_website_button;
  private VollyClient vollyClient;
  /**
   * Guards the shortlist click so a job is stored or synced at most once per screen. It is set
   * from the detail response, from the local database, or after a successful shortlist.
   */
  private Boolean isShortlisted = false;
  String mPageName = "";
  private String vJobId;
  /**
   * isApplied comes from the deep-link query or an intent extra, and only hides the shortlist
   * star. IsReviewDisplay is computed from the detail response but not read in this class.
   */
  private boolean isApplied, IsReviewDisplay = false;

  private JobDetailDTO mJobDetailDTO = null;
  /**
   * vJobTilte starts as an empty string so the share subject and body never contain "null" before
   * BindData runs. mExternalJobUrl is assigned only in BindData's applied branch and in the
   * view-job click.
   */
  private String CompanyID, vJobTilte = "", mExternalJobUrl;

  private FrameLayout gangularFragment;
  private static final String TAG = "JobDetailActivity";
  private static final int USER_OPTIONS_ANIMATION_DELAY = 300;
  private static final Interpolator INTERPOLATOR = new DecelerateInterpolator();
  private View vUserProfileRoot;

  private RelativeLayout star_back_view;
  /**
   * Request codes for startActivityForResult. onActivityResult matches them by value to decide how
   * to continue the apply flow, so each must stay distinct.
   */
  private int mLoginDone = 1001, mAppliedActivity = 1002, mExternalJobActivity = 1003,
      mHalfRegisteredApply = 20001, mApplyViaReferralRequest = 1004, mInteventionActivity =  1005;
  private String vFeatureName;
  /**
   * Static handle to the live instance. It is set in onPostCreate and cleared in onDestroy only
   * when it still points to this instance, so a newer screen's handle is not wiped.
   */
  private static JobDetailActivitys mContextJD;
  private AppPreference prefManager;
  private WalkThroughPref mWalkThroughPref;

  /**
   * Set when the launching intent carries a non-empty "DeepLinkApply" extra. The detail callback
   * then clicks Apply automatically for a logged-in user.
   */
  private boolean isDoMailerAutoApply = false;
  private RobotoMediumTextView job_title;
  private RobotoRegularTextView expireJobTitle,job_company, exp_year, job_salary, job_location;
  private RobotoLightTextView posting_date;

  /**
   * Returns the instance that last ran onPostCreate, or null before any has run or once it is
   * destroyed.
   */
  public static JobDetailActivitys getmContextJD() {
    return mContextJD;
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    try {
      // The preferences and database are created here, before apiServiceRequest reads login state
      // and before any shortlist lookup uses mDatabaseObj.
      prefManager = AppPreference.getInstance(mThisActivity);
      mWalkThroughPref = WalkThroughPref.getInstance(mThisActivity);

      mDatabaseObj = new CreateDatabase(mThisActivity);

      mContextJD = this;
      Intent intent = getIntent();
      String action = intent.getAction();
      Uri data = intent.getData();
      // A non-null URI means the screen was opened from a link. Without one, the extras must be
      // present, or getExtras() returns null and the catch below swallows the error, leaving no
      // request sent.
      if (data != null) {

        vJobId = data.getQueryParameter("adId");
        // Without an adId query parameter, the id is cut from the raw URL. The cut starts six
        // characters after the last "jobid", skipping the word and one separator. It stops at the
        // first hyphen found after index 0. Example: ".../jobid=12345-sales-lead" gives
        // "12345-sales-lead", then "12345".
        if (vJobId == null) {

          String url = data.toString();

          vJobId = url.substring(url.lastIndexOf("jobid") + 6, url.length());

          String value = vJobId;
          int length = value.length();

          if (value.indexOf("-") > 0) {
            vJobId = value.substring(0, value.indexOf("-"));
          } else {
            vJobId = value;
          }
          System.out.println(vJobId);

          AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.job_detail_page),
              getString(R.string.jb_deep_link));

        }
        mPageName = getResources().getString(R.string.job_detail_screen);
        vFeatureName = "TJANDRD_JOBDET";
        isApplied = Boolean.parseBoolean(data.getQueryParameter("isApplied"));
        // Marks the screen as link-opened, so onBackPressed starts Home or Landing before leaving.
        deepLink = true;

      } else {

        vJobId = getIntent().getExtras().getString("JobId");
        mPageName = getIntent().getExtras().getString("mPageName");

        // Missing or empty page names and feature names fall back to defaults. This keeps later
        // apply and analytics calls from sending null.
        if (mPageName == null || "".equals(mPageName)) {
          mPageName = getResources().getString(R.string.job_detail_screen);
        }

        String DoMailerAutoApply = getIntent().getExtras().getString("DeepLinkApply");
        if(!TextUtils.isEmpty(DoMailerAutoApply)){
          isDoMailerAutoApply = true;
        }

        vFeatureName = getIntent().getExtras().getString("FeatureName");
       

        if (vFeatureName == null || "".equals(vFeatureName)) {
          vFeatureName = "TJANDRD_JOBDET";
        }

        isApplied = getIntent().getExtras().getBoolean("isApplied", false);
      }

      // The only network call at startup. Everything visible is built later in mJobResult.
      apiServiceRequest();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.job_detail_screen));
  }

  private void apiServiceRequest() {

    ArrayList<NameValuePair> apiParams = new ArrayList<NameValuePair>();
    apiParams.add(new BasicNameValuePair("jobId", vJobId));
    // The token is added only for a fully applied login. This lets the detail response carry
    // per-user fields such as shortlist and applied status.
    if (prefManager.isAppliedLogin()) {
      apiParams.add(new BasicNameValuePair("tokenId", prefManager.getString("TOKEN")));
    }
    apiParams.add(new BasicNameValuePair("source", "TJANDRD"));

    // Each request builds a new VollyClient bound to its own listener. The field always holds the
    // client of the latest request.
    vollyClient = new VollyClient(mThisActivity, mJobResult);
    vollyClient.perFormRequest(true, HttpServiceType.TJ_JOBDETAIL, "TJ_JOBDETAIL", apiParams, false);
  }

  /**
   * Only a net status equal to "11", ignoring case, shows the apply bar and share button. Any
   * other non-null value shows the expired label and hides both. A null DTO or status leaves the
   * views as they are.
   */
  private void checkNetStatus() {
    if (mJobDetailDTO != null && mJobDetailDTO.getNet_status() != null) {
      if (!mJobDetailDTO.getNet_status().equalsIgnoreCase("11")) {
        expireJobTitle.setVisibility(View.VISIBLE);
        apply_view.setVisibility(View.GONE);
        share_view.setVisibility(View.GONE);
      } else {
        expireJobTitle.setVisibility(View.GONE);
        apply_view.setVisibility(View.VISIBLE);
        share_view.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Must run after BindData, because setupViewPager passes mJobDetailDTO into the detail
   * fragment's arguments.
   */
  private void addFragments() {
    mTabIndicator.setVisibility(View.VISIBLE);
    setupViewPager(mViewPager);
    mTabIndicator.setupWithViewPager(mViewPager);
    mTabIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Tab 0 is the detail fragment added first in setupViewPager. checkNetStatus runs after
        // the views are made visible, so an expired job hides them again on return to that tab.
        if (tab.getPosition() == 0) {
          apply_view.setVisibility(View.VISIBLE);
          share_view.setVisibility(View.VISIBLE);
          checkNetStatus();
        } else {
          apply_view.setVisibility(View.GONE);
          share_view.setVisibility(View.GONE);
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }


  /**
   * Called when the detail request yields no DTO. The screen is finished and a toast is shown.
   */
  private void closeActivity() {
    finish();
    Utility.showToast(mThisActivity, "No Data Found");
  }

  /**
   * Handles the job detail response. The content view is set only here, so initControl must follow
   * it before any view field is touched. The DTO is stored before checkNetStatus reads it.
   */
  AsyncThreadListener mJobResult = new AsyncThreadListener() {

    @Override
    public void onComplete(BaseDTO dto, Exception error) {
      if (dto != null) {
        setContentView(R.layout.job_detail_new);
        initControl();
        mJobDetailDTO = (JobDetailDTO) dto;
        checkNetStatus();
        CompanyID = mJobDetailDTO.getCompanyId();
        // Reviews count as displayable only with a non-empty title, a company id other than "-1"
        // and at least 10 reviews. For example, 12 reviews gives true and 9 gives false.
        if (mJobDetailDTO.getTitle() != null && !"".equals(mJobDetailDTO.getTitle()) && (CompanyID != null && !CompanyID.trim().equalsIgnoreCase("-1"))) {

          if (mJobDetailDTO.getReviewCount() >= 10) {
            IsReviewDisplay = true;
          } else {
            IsReviewDisplay = false;
          }

        } else {
          IsReviewDisplay = false;
        }


        // An empty title skips binding and the tabs. The layout then stays unfilled, but the
        // screen is not closed.
        if (mJobDetailDTO.getTitle() != null && !"".equals(mJobDetailDTO.getTitle())) {
          BindData(mJobDetailDTO);
          addFragments();
        }

        // performClick runs the same mClick path a user tap would. This includes the
        // already-applied check on the button text that BindData has just set.
        if(isDoMailerAutoApply && prefManager.isLogin()){
          mApplyBtn.performClick();
        }

      } else {
        closeActivity();
      }
    }
  };

  /**
   * Shortlists the shown job. A logged-in user syncs it to the server, and the star fills only
   * when the sync succeeds. A guest's job is stored locally at once, built from the bound text
   * views, so BindData must have run first.
   */
  View.OnClickListener shortListMe = new View.OnClickListener() {

    @Override
    public void onClick(View v) {

      AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.job_detail_page), getString(R.string.srp_Shortlist));

      if (vJobId != null && !isShortlisted) {

        if (prefManager.isLogin()) {

          apiSyncShortlistedJobs(vJobId);

        } else {

          SearchResultDTO _mJobListItem = new SearchResultDTO();
          // vJobId must be numeric here. Integer.parseInt throws on anything else, and the
          // exception is not caught in this listener.
          _mJobListItem.setAdId(Integer.parseInt(vJobId));
          _mJobListItem.setTitle(job_title.getText().toString());
          if (mJobDetailDTO != null && mJobDetailDTO.getJobFunction() != null) {
            _mJobListItem.setJobFunction(mJobDetailDTO.getJobFunction());
          }
          _mJobListItem.setCompanyName(job_company.getText().toString());
          _mJobListItem.setJobLocation(job_location.getText().toString());
          if (mJobDetailDTO != null && mJobDetailDTO.getSkill() != null) {
            _mJobListItem.setSkills(mJobDetailDTO.getSkill());
          }
          _mJobListItem.setExperience(exp_year.getText().toString());
          mDatabaseObj.InsertShortListJob(_mJobListItem);
          Utility.showToast(mThisActivity, getResources().getString(R.string.shortlist_msg_txt));
          mShortListIcon.setImageResource(R.drawable.star_filled);
          isShortlisted = true;

        }
      }
    }
  };

  /**
   * Only a result of "success", ignoring case, fills the star and records DMP events. A null DTO
   * or any other result leaves the job unshortlisted, so the user can try again.
   */
  AsyncThreadListener mSyncShortlistResult = new AsyncThreadListener() {

    @Override
    public void onComplete(BaseDTO dto, Exception error) {
      if (dto != null) {
        SyncShortlistDTO mSyncShortlistDTO = (SyncShortlistDTO) dto;
        if (mSyncShortlistDTO.getResult().equalsIgnoreCase("success")) {
          dmpEvent();
          Utility.showToast(mThisActivity, getResources().getString(R.string.shortlist_msg_txt));
          mShortListIcon.setImageResource(R.drawable.star_filled);
          isShortlisted = true;
        }
      }
    }
  };

  /**
   * The token and a one-element job id array are serialised with Gson into the POST body. Only
   * "source" goes as a parameter. A missing token is sent as an empty string.
   */
  private void apiSyncShortlistedJobs(String mShortListJobId) {

    String token = prefManager.getString("TOKEN", "");

    ArrayList<NameValuePair> apiParams = new ArrayList<NameValuePair>();
    apiParams.add(new BasicNameValuePair("source", "TJANDRD"));

    String mJobArrayList[] = {mShortListJobId};

    SyncShortlistDTO sList = new SyncShortlistDTO();
    sList.setTokenId(token);
    sList.setJobIdArray(mJobArrayList);

    Gson gson = new Gson();
    String json = gson.toJson(sList);

    vollyClient = new VollyClient(mThisActivity, mSyncShortlistResult);


    vollyClient.perFormRequestPostEntity(true, HttpServiceType.TJ_SYNC_SHORTLIST_JOB, "TJ_SYNC_SHORTLIST_JOB",
        json.toString(), apiParams, false);
  }

  /**
   * Fills the header views, sets the shortlist star and its click handling, and picks the apply
   * button layout from login and applied status.
   */
  private void BindData(JobDetailDTO mJobDetailDTO) {

    if (mJobDetailDTO.getTitle() != null) {
      vJobTilte = mJobDetailDTO.getTitle();
      job_title.setText(mJobDetailDTO.getTitle());
    }

    if (mJobDetailDTO.getLocation() != null) {
      job_location.setText(mJobDetailDTO.getLocation());
    }

    // Salary shows only when the display text is non-empty and field1 is present and not "N". "Rs"
    // is removed from the text, so "Rs 3-5 Lakh" becomes " 3-5 Lakh".
    if (mJobDetailDTO.getSalaryDisplay() != null && !"".equalsIgnoreCase(mJobDetailDTO.getSalaryDisplay())
        && (mJobDetailDTO.getField1() != null && !"N".equalsIgnoreCase(mJobDetailDTO.getField1()))) {
      job_salary.setText(mJobDetailDTO.getSalaryDisplay().replace("Rs", ""));
    } else {
      job_salary.setVisibility(View.GONE);
    }

    if (mJobDetailDTO.getHiringComp() != null && !"".equals(mJobDetailDTO.getHiringComp())) {
      job_company.setText(mJobDetailDTO.getHiringComp());
    } else {
      job_company.setText(mJobDetailDTO.getCompNameComent());
    }

    // Both bounds are joined as they are. With 2 and 5 the text reads "2-5 years".
    exp_year.setText(mJobDetailDTO.getWorkExp() + "-" + mJobDetailDTO.getWorkExp2() + " years");


    // The click listener is attached only while the job is not shortlisted. A filled star
    // therefore has no handler. Logged-in users rely on the server flag, and guests rely on a
    // local database lookup by ad id.
    if (prefManager.isLogin()) {
      if (mJobDetailDTO.isShortListed()) {
        mShortListIcon.setImageResource(R.drawable.star_filled);
        isShortlisted = true;
      } else {
        mShortListIcon.setOnClickListener(shortListMe);
        star_back_view.setOnClickListener(shortListMe);
      }
    } else {
      ArrayList<SearchResultDTO> mGetShortListJd = mDatabaseObj.getShortListJobsByJobId(mJobDetailDTO.getAdId());

      if (mGetShortListJd == null || mGetShortListJd.isEmpty()) {
        mShortListIcon.setOnClickListener(shortListMe);
        star_back_view.setOnClickListener(shortListMe);
      } else {
        mShortListIcon.setImageResource(R.drawable.star_filled);
        isShortlisted = true;
      }
    }

    if (isApplied) {
      mShortListIcon.setVisibility(View.GONE);
      star_back_view.setVisibility(View.GONE);
    }

    if (mJobDetailDTO.getPostingDate() != null && !"".equals(mJobDetailDTO.getPostingDate())) {
      // The posting date string is parsed by the Date(String) constructor. The label shows the
      // day-month-year form from ManagedDate.
      Date mSearchDate = new Date(mJobDetailDTO.getPostingDate());
      ManagedDate instResMgResultDate = new ManagedDate(mSearchDate);

      String _tempDate = instResMgResultDate.toMonthString();
      _tempDate = ManagedDate.getCurrInBWDates(_tempDate) + "d";

      if ("0d".equals(_tempDate)) {
        _tempDate = "Today";
      }
      posting_date.setText(instResMgResultDate.toDateMonthYearString());
    }

    // Only a logged-in user with a non-empty applied status gets the status-based button. Guests
    // and empty statuses both get the plain red Apply button at full width.
    if (mJobDetailDTO.getAppliedStatus() != null && !"".equals(mJobDetailDTO.getAppliedStatus())) {
      if (prefManager.isLogin())
      {
        String getStatus = mJobDetailDTO.getAppliedStatus();
        if (getStatus != null) {
          // "Y" means already applied. The button turns green, and when an external apply URL
          // exists the bar splits so the view-job button stays reachable.
          if (getStatus.equalsIgnoreCase("Y")) {
            setAppliedtoBuuton();

            doFullApplyButton();
            String JobType = mJobDetailDTO.getExtJobType();
            mExternalJobUrl = mJobDetailDTO.getExtApplyURL();
            if (mExternalJobUrl != null && !"".equals(mExternalJobUrl.trim())) {
              mDivideApplyButton();
            }
          } else {
            mApplyBtn.setText(getString(R.string.apply_txt));
            mApplyBtn.setBackgroundColor(getResources().getColor(R.color.tab_host_red));

            // A "referral" flag replaces the Apply button with a full-width apply-via-referral
            // button.
            if (mJobDetailDTO.getApplyReferral() != null && mJobDetailDTO.getApplyReferral().equalsIgnoreCase("referral")) {
              mApplyViaReferral.setText(getString(R.string.apply_referral_txt));
              mApplyViaReferral.setBackgroundColor(getResources().getColor(R.color.tab_host_red));
              doFullApplyByReferralButton();
            } else {
              doFullApplyButton();
              apply_via_company_website.setVisibility(View.GONE);
            }
          }
        }
      } else {
        mApplyBtn.setText(getString(R.string.apply_txt));
        mApplyBtn.setBackgroundColor(getResources().getColor(R.color.tab_host_red));
        doFullApplyButton();
        apply_via_company_website.setVisibility(View.GONE);
      }

    } else {
      mApplyBtn.setText(getString(R.string.apply_txt));
      mApplyBtn.setBackgroundColor(getResources().getColor(R.color.tab_host_red));
      doFullApplyButton();
      apply_via_company_website.setVisibility(View.GONE);
    }
  }

  /**
   * Weight 3 gives the referral button the whole bar, since the Apply button is hidden.
   */
  private void doFullApplyByReferralButton() {
    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    param.weight = 3;
    mApplyViaReferral.setLayoutParams(param);

    mApplyBtn.setVisibility(View.GONE);
  }


  /**
   * Apply gets weight 2 and View Job weight 1, so the bar splits two thirds to one third. The
   * referral button is hidden.
   */
  private void mDivideApplyButton() {
    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    param.weight = 2;
    mApplyBtn.setLayoutParams(param);

    mApplyViaReferral.setVisibility(View.GONE);

    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    param1.weight = 1;
    mViewJob.setLayoutParams(param1);

  }


  /**
   * Runs only after setContentView in mJobResult. setupTabs sets the header first, then every view
   * is looked up and wired to the shared mClick listener.
   */
  private void initControl() {
    setupTabs();

    gangularFragment = (FrameLayout) findViewById(R.id.gangularFragment);

    mViewPager = (ViewPager) findViewById(R.id.pager);
    mTabIndicator = (TabLayout) findViewById(R.id.indicator);
    star_back_view = (RelativeLayout) findViewById(R.id.star_back_view);

    mShortListIcon = (ImageView) findViewById(R.id.shortlist_icon);
    job_title = (RobotoMediumTextView) findViewById(R.id.job_title);
    expireJobTitle = (RobotoRegularTextView) findViewById(R.id.expireJobTitle);
    posting_date = (RobotoLightTextView) findViewById(R.id.posting_date);
    job_company = (RobotoRegularTextView) findViewById(R.id.job_company);
    exp_year = (RobotoRegularTextView) findViewById(R.id.exp_year);
    job_salary = (RobotoRegularTextView) findViewById(R.id.job_salary);
    job_location = (RobotoRegularTextView) findViewById(R.id.job_location);
    job_walk_through = (FrameLayout) findViewById(R.id.job_walk_through);
    mApplyBtn = (RobotoMediumButton) findViewById(R.id.apply_btn);
    mApplyViaReferral = (RobotoMediumButton) findViewById(R.id.apply_via_referal);
    mViewJob = (RobotoMediumButton) findViewById(R.id.view_job);
    share_view = (RobotoImageButton) findViewById(R.id.share_view);
    apply_view = (LinearLayout) findViewById(R.id.apply_view);
    apply_via_company_website = (LinearLayout) findViewById(R.id.apply_via_company_website);
    apply_via_company_website_button = (RobotoMediumButton) findViewById(R.id.apply_via_company_website_button);

    share_view.setOnClickListener(mClick);
    mApplyBtn.setOnClickListener(mClick);
    mViewJob.setOnClickListener(mClick);
    mMenuButton.setOnClickListener(mClick);
    job_walk_through.setOnClickListener(mClick);
    mApplyViaReferral.setOnClickListener(mClick);
    apply_via_company_website_button.setOnClickListener(mClick);

    // The walkthrough overlay stays hidden once the user has dismissed it, because the dismissal
    // is saved in WalkThroughPref.
    if (mWalkThroughPref.getBoolean("jd_walk_through", false)) {
      job_walk_through.setVisibility(View.GONE);
    }

    home_btn = (RobotoImageButton) findViewById(R.id.home_btn);
    home_btn.setOnClickListener(mClick);

  }

  /**
   * One listener dispatches by view identity. Every click, even back or home, first sends the same
   * "apply" analytics event.
   */
  View.OnClickListener mClick = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.job_detail_page), getString(R.string.apply));
      if (v == mMenuButton) {
        onBackPressed();
      } else if (v == mViewJob) {
        // The latest DTO URL overrides any earlier value. The web view opens only for a non-empty
        // URL.
        if (mJobDetailDTO != null && mJobDetailDTO.getExtApplyURL() != null) {
          mExternalJobUrl = mJobDetailDTO.getExtApplyURL();
        }
        if (mExternalJobUrl != null && !"".equals(mExternalJobUrl)) {
          AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.job_detail_page), getString(R.string.view_job_applied));
          Intent mIntent = new Intent(mThisActivity, WebViewActivity.class);
          mIntent.putExtra("ExternalUrl", mExternalJobUrl);
          startActivity(mIntent);
          overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
      } else if (v == mApplyBtn || v == apply_via_company_website_button) {
        if (prefManager.isLogin())
        {
          if (prefManager.isAppliedLogin()) {
            // The button text serves as the applied state. Only the plain Apply label starts an
            // application, and any other label, such as the applied text, shows a toast.
            String applyBtnTxt = mApplyBtn.getText().toString();

            if (applyBtnTxt.equalsIgnoreCase(getString(R.string.apply_txt))) {
              mAppliedJob();
            } else
              Utility.showToast(mThisActivity, getString(R.string.already_applied));

          } else {
            // A logged-in user who is not fully registered completes registration first.
            // onActivityResult resumes through mAppliedJob on success.
            String Module = "HalfRegisteredApply";

            Bundle bundle = new Bundle();
            bundle.putString("Module", Module);
            Intent mIntent = new Intent(mThisActivity, RegistrationCompleteActivity.class);
            mIntent.putExtras(bundle);
            startActivityForResult(mIntent, mHalfRegisteredApply);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
          }

        } else {
          // Guests log in first. A RESULT_OK under mLoginDone continues with mAppliedJob.
          String Module = "Apply";
          Bundle bundle = new Bundle();
          bundle.putBoolean("isLogin", true);
          bundle.putString("Module", Module);
          Intent mIntent = new Intent(mThisActivity, LoginActivity.class);
          mIntent.putExtras(bundle);
          startActivityForResult(mIntent, mLoginDone);
          overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
      } else if (v == share_view) {
        shareJob();
      } else if (v == mApplyViaReferral) {
        AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.job_detail_page), getString(R.string.view_referral));

        Intent mIntent = new Intent(mThisActivity, ApplyByReferral.class);
        Bundle bundle = new Bundle();
        // The whole detail DTO is passed as a Serializable, along with the job id and page name. A
        // successful result marks the job applied in onActivityResult.
        bundle.putSerializable("CompanyDTO", mJobDetailDTO);
        mIntent.putExtra("JobId", vJobId);
        mIntent.putExtra("mPageName", mPageName);
        mIntent.putExtras(bundle);

        startActivityForResult(mIntent, mApplyViaReferralRequest);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
      } else if (v == job_walk_through) {
        mWalkThroughPref.putBoolean("jd_walk_through", true);
        job_walk_through.setVisibility(View.GONE);
      } else if (v == home_btn) {
        goToHome();
      }
    }
  };

  /**
   * Gives Apply the full bar with weight 3 and hides the referral button. Any exception is printed
   * and ignored.
   */
  private void doFullApplyButton() {

    try {
      LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
      param.weight = 3;
      mApplyBtn.setLayoutParams(param);

      mApplyViaReferral.setVisibility(View.GONE);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Builds two tabs. The first is the detail fragment, given the DTO under "data". The second is
   * AppliedBySimilarProfileJD, given the job id and module "JobDetail". The tab listener relies on
   * this order.
   */
  private void setupViewPager(ViewPager viewPager) {
    try {
      String relatedJobs = getString(R.string.similar_jobs);
      String reviews = getString(R.string.reviews);
      Adapter adapter = new Adapter(getSupportFragmentManager(), mThisActivity);

      JobDetailFragment mJobDetailFragment = new JobDetailFragment();
      Bundle bundle = new Bundle();
      bundle.putSerializable("data", mJobDetailDTO);
      mJobDetailFragment.setArguments(bundle);

      AppliedBySimilarProfileJD mWhoAlsoApplied = new AppliedBySimilarProfileJD();
      Bundle bundles = new Bundle();
      bundles.putString("JobId", vJobId);
      bundles.putString("Module", "JobDetail");
      mWhoAlsoApplied.setArguments(bundles);

      // The titles are padded with spaces around the text, which widens the tab labels.
      adapter.addFragment(mJobDetailFragment, "      " + getString(R.string.job_detail_txt) + "      ");
      adapter.addFragment(mWhoAlsoApplied, "  " + relatedJobs + "  ");
      viewPager.setAdapter(adapter);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
  }


  /** -----------------Adapter Class------------*/
  static class Adapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mFragmentTitles = new ArrayList<>();
    private final BaseActivity mContext;

    public Adapter(FragmentManager manager, BaseActivity mContext) {
      super(manager);
      this.mContext = mContext;
    }

    public void addFragment(Fragment fragment, String title) {
      mFragments.add(fragment);
      mFragmentTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
      return mFragments.get(position);
    }

    @Override
    public int getCount() {
      return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return mFragmentTitles.get(position);
    }
  }

  /**
   * Set only in the deep-link branch of onPostCreate.
   */
  private boolean deepLink = false;

  @Override
  public void onBackPressed() {
    try {
      // An open menu is only closed. For deep links the Home or Landing screen is started after
      // the menu check, so it opens only when the back press leaves this screen.
      if (menuOut) {
        closeMenu();
        return;
      }
      if (deepLink) {
        if (prefManager.isLogin()) {
          startActivity(new Intent(mThisActivity, Home.class));
        } else {
          startActivity(new Intent(mThisActivity, LandingActivity.class));
        }
      }

      super.onBackPressed();
      overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The new task flags together with finishAffinity clear this screen and everything under it.
   * Home or Landing is left as the only screen.
   */
  private void goToHome() {
    Intent mIntent;
    if (prefManager.isLogin()) {
      mIntent = new Intent(getApplicationContext(), Home.class);
    } else {
      mIntent = new Intent(getApplicationContext(), LandingActivity.class);
    }
    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

    startActivity(mIntent);
    finishAffinity();
  }

  private void shareJob() {
    // The replace call swaps every "ws" in the base for "www" before the query with the external
    // job id is appended.
    String mLink = "https://ws.careerhub.example/".replace("ws", "www") + "candidate/JobDetailView.html?adId="
        + mJobDetailDTO.geteJobId() + "&bc=EXT&from=submit&searchName=inner";

    // Asks Firebase Dynamic Links for a short link that falls back to the Play Store listing. Both
    // listeners are scoped to this activity, so they are dropped once it stops.
    FirebaseDynamicLinks.getInstance().createDynamicLink()
        .setLink(Uri.parse(mLink))
        .setDomainUriPrefix(getString(R.string.dynamic_links_domain))
        .setAndroidParameters(
            new DynamicLink.AndroidParameters.Builder("com.cytavia.elderia")
                .setFallbackUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.cytavia.elderia"))
                .build())
        .buildShortDynamicLink()
        .addOnFailureListener(this, new OnFailureListener() {
          @Override
          public void onFailure(Exception e) {
            e.printStackTrace();
          }
        })
        .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
          @Override
          public void onComplete(Task<ShortDynamicLink> task) {
            // On failure, the failure listener prints the exception and this branch also logs it,
            // so errors are reported twice.
            if (task.isSuccessful()) {
              Uri mShortLink = task.getResult().getShortLink();

              // The message is written as HTML. Html.fromHtml turns it into plain text, converting
              // the break tags and dropping the anchor markup, and the short link then appears as
              // plain text.
              String shareMessage = "Hi,<br/><br/>"
                  + "I have found an exciting job opportunity on "
                  + "CareerHub which may be relevant to you. Here is the link to apply to the Job.\n"
                  + "Give it a try!<br/><br/>"
                  + "<a href=" + mShortLink +
                  "><b>Click below</b></a> to proceed!<br/><br/>"
                  + vJobTilte + "<br/><br/>"
                  + mShortLink + "<br/><br/>Regards";

              Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
              sharingIntent.setType("text/plain");
              sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, vJobTilte);
              sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(shareMessage).toString());
              startActivity(Intent.createChooser(sharingIntent, "Share Job via"));
            } else {
              // Error creating link
              Log.d(TAG, "Error creating Dynamic link " + task.getException().getMessage());
            }
          }
        });
  }


  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    // Routes each result by request code. Login, registration and external-job results restart
    // mAppliedJob. The applied screen marks the job applied at full width. A referral marks it
    // applied with the split bar. The intervention screen goes straight to applyJob. Results other
    // than RESULT_OK are ignored.
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == mLoginDone) {
      if (resultCode == RESULT_OK)
        mAppliedJob();
    } else if (requestCode == mAppliedActivity) {
      if (resultCode == RESULT_OK) {
        setAppliedtoBuuton();
        doFullApplyButton();
      }
    } else if (requestCode == mExternalJobActivity) {
      if (resultCode == RESULT_OK) {
        mAppliedJob();
      }
    } else if (requestCode == mHalfRegisteredApply) {
      if (resultCode == RESULT_OK) {
        mAppliedJob();
      }
    } else if (requestCode == mApplyViaReferralRequest) {
      if (resultCode == RESULT_OK) {
        setAppliedtoBuuton();
        mDivideApplyButton();
      }
    } else if (requestCode == mInteventionActivity) {
        if (resultCode == RESULT_OK) {
          applyJob();
        }
    }
  }

  /**
   * Chooses the apply path for a fully registered user. If intervention applies, the server is
   * asked first. Otherwise an old resume opens the intervention screen, and anything else applies
   * at once. A null DTO throws inside the try and is only printed.
   */
  private void mAppliedJob() {

    if (prefManager.isAppliedLogin()) {
      boolean isResumeOld = prefManager.getBoolean("no_days_resume_old", false);

      try {
        if (mJobDetailDTO.isCompanyInterventionApplicable())
        {
            mOldResumeSeliniumApply();
        }
        else
            if (isResumeOld) {
                startInterventionActivity(null);
            } else
                applyJob();

      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {

      // A user who is not fully registered is sent to registration completion. Success comes back
      // under mHalfRegisteredApply and re-enters this method.
      String Module = "HalfRegisteredApply";

      Bundle bundle = new Bundle();
      bundle.putString("Module", Module);
      Intent mIntent = new Intent(mThisActivity, RegistrationCompleteActivity.class);
      mIntent.putExtras(bundle);
      startActivityForResult(mIntent, mHalfRegisteredApply);
      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
  }

  /**
   * Sends the apply request with the token, job id, feature name and source. The response goes to
   * mJobApplied.
   */
  private void applyJob() {

    String token = prefManager.getString("TOKEN", "");

    ArrayList<NameValuePair> apiParams = new ArrayList<NameValuePair>();
    apiParams.add(new BasicNameValuePair("tokenId", token));
    apiParams.add(new BasicNameValuePair("jobId", vJobId));
    apiParams.add(new BasicNameValuePair("featureName", vFeatureName));
    apiParams.add(new BasicNameValuePair("source", "TJANDRD"));

    vollyClient = new VollyClient(mThisActivity, mJobApplied);
    vollyClient.perFormRequest(true, HttpServiceType.TJ_APPLY, "TJ_APPLY", apiParams, false);
  }

    /**
     * Sends the same parameters as applyJob to the company intervention endpoint.
     * mCompanyInterventionApply then decides whether to show the intervention screen.
     */
    private void mOldResumeSeliniumApply() {
        String token = prefManager.getString("TOKEN", "");
        ArrayList<NameValuePair> apiParams = new ArrayList<>();
        apiParams.add(new BasicNameValuePair("tokenId", token));
        apiParams.add(new BasicNameValuePair("jobId", vJobId));
        apiParams.add(new BasicNameValuePair("featureName", vFeatureName));
        apiParams.add(new BasicNameValuePair("source", "TJANDRD"));
        vollyClient = new VollyClient(mThisActivity, mCompanyInterventionApply);
        vollyClient.perFormRequest(true, HttpServiceType.TJ_COMPANY_INTERVENTION, "TJ_COMPANY_INTERVENTION", apiParams, false);
    }

    /**
     * The result returns under mInteventionActivity, which calls applyJob on success.
     * isExternalJob is true only when mExternalJobUrl is non-blank, and it stays false when no
     * external URL has been set yet.
     */
    private void startInterventionActivity(InterventionResponseDTO interventionResponseDTO){
        Intent mIntentSelini = new Intent(mThisActivity, InterventionActivity.class);
        mIntentSelini.putExtra("jobId", vJobId);
        mIntentSelini.putExtra("JobTitle",mJobDetailDTO.getTitle());
        mIntentSelini.putExtra("JobLocation",mJobDetailDTO.getLocation());

        if (mExternalJobUrl != null && !"".equals(mExternalJobUrl.trim()))
        {
            mIntentSelini.putExtra("isExternalJob",true);
        }
        else
            mIntentSelini.putExtra("isExternalJob",false);
        if(interventionResponseDTO != null)
            mIntentSelini.putExtra("InterventionResponseDTO",interventionResponseDTO);
        startActivityForResult(mIntentSelini, mInteventionActivity);
    }


    /**
     * When the server requires intervention, the response is passed on to the screen. Otherwise
     * the same old-resume check as in mAppliedJob decides between the screen without data and a
     * direct apply. A null DTO does nothing.
     */
    AsyncThreadListener mCompanyInterventionApply = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO baseDTO, Exception e) {
            if (baseDTO != null) {
                InterventionResponseDTO companyInterventionDTO = (InterventionResponseDTO) baseDTO;
                if (companyInterventionDTO.getCompanyInterventionRequired()) {
                    startInterventionActivity(companyInterventionDTO);
                } else {
                    if (prefManager.getBoolean("no_days_resume_old", false)) {
                      //If Old Resume
                        startInterventionActivity(null);
                    } else
                        applyJob();
                }
            }
        }
    };

  /**
   * The id is parsed as an int. 0 means applied, 1 means already applied and -1 means an error.
   * Any other value is ignored. A non-numeric id throws NumberFormatException from parseInt.
   */
  AsyncThreadListener mJobApplied = new AsyncThreadListener() {

    @Override
    public void onComplete(BaseDTO dto, Exception error) {
      if (dto != null) {
        ApplyDTO mApplyDTO = (ApplyDTO) dto;
        int mJobAppliedVal = Integer.parseInt(mApplyDTO.getId());
        if (mJobAppliedVal == 0) {
            // A non-empty external URL means the application continues on the company's site. The
            // bar splits, RESULT_OK is set for the caller, and the applied screen starts with the
            // web view launched after it, so the web view appears on top.
            if (mApplyDTO.getExtJobUrl().length() > 0 || !mApplyDTO.getExtJobUrl().equalsIgnoreCase("")) {

                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, "Apply_On_Web_Continue", "ExternalJobDescription");
                setAppliedtoBuuton();

                mDivideApplyButton();

                Intent resultIntent = getIntent();
                setResult(RESULT_OK, resultIntent);

                Intent mIntent = new Intent(mThisActivity, AppliedJobActivity.class);
                mIntent.putExtra("JobId", vJobId);
                mIntent.putExtra("mPageName", mPageName);
                Bundle bundle = new Bundle();
                bundle.putSerializable("CompanyDTO", mJobDetailDTO);
                mIntent.putExtras(bundle);
                startActivityForResult(mIntent, mAppliedActivity);

                Intent myIntent = new Intent(mThisActivity, WebViewActivity.class);
                myIntent.putExtra("ExternalUrl", mApplyDTO.getExtJobUrl());
                startActivity(myIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                // Without an external URL, Apply turns green at full width and only the applied
                // screen opens. dmpEvent then runs on both success paths.
                setAppliedtoBuuton();
                doFullApplyButton();

                Intent mIntent = new Intent(mThisActivity, AppliedJobActivity.class);
                Bundle bundle = new Bundle();

                bundle.putSerializable("CompanyDTO", mJobDetailDTO);
                mIntent.putExtra("JobId", vJobId);
                mIntent.putExtra("mPageName", mPageName);
                mIntent.putExtras(bundle);
                startActivityForResult(mIntent, mAppliedActivity);
            }
            dmpEvent();
        } else if (mJobAppliedVal == 1) {
          setAppliedtoBuuton();
          Utility.showToast(mThisActivity, getString(R.string.already_applied));
        } else if (mJobAppliedVal == -1) {
          Utility.showToast(mThisActivity, getString(R.string.error_applied));
        }
      }
    }
  };

  @Override
  protected void onStop() {
    super.onStop();
    // The DMP session is completed every time the screen stops, so events recorded before a stop
    // belong to that session.
    DmpManager.getInstance().completeSession();
  }

  @Override
  protected void onDestroy() {
    if (mContextJD == this) {
      mContextJD = null;
    }
    super.onDestroy();
  }

  /**
   * Adds up to three "ua" events, prefixed with Industry, FunctionalArea and FunctionalRole. Null
   * or empty fields are skipped, and nothing is sent without a DTO.
   */
  private void dmpEvent (){
    if (mJobDetailDTO != null) {
      if (mJobDetailDTO.getIndustry() != null && !mJobDetailDTO.getIndustry().isEmpty())
        DmpManager.getInstance().addEvents("ua", "Industry:"+mJobDetailDTO.getIndustry());

      if (mJobDetailDTO.getJobFunction() != null && !mJobDetailDTO.getJobFunction().isEmpty())
        DmpManager.getInstance().addEvents("ua", "FunctionalArea:"+mJobDetailDTO.getJobFunction());

      if (mJobDetailDTO.getFuncRole() != null && !mJobDetailDTO.getFuncRole().isEmpty())
        DmpManager.getInstance().addEvents("ua", "FunctionalRole:"+mJobDetailDTO.getFuncRole());
    }
  }

  /**
   * The apply button is looked up again when still null. The green applied text set here makes
   * later Apply clicks show only the already-applied toast. The company website row is hidden.
   */
  private void setAppliedtoBuuton() {
    try {
      if (mApplyBtn == null) {
        mApplyBtn = (RobotoMediumButton) findViewById(R.id.apply_btn);
      }
      mApplyBtn.setText(getString(R.string.applied_txt));
      mApplyBtn.setBackgroundColor(getResources().getColor(R.color.green));
      mApplyBtn.setVisibility(View.VISIBLE);
      apply_via_company_website.setVisibility(View.GONE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onStateChange(int state) {

    // Only state 2 shows the pager, tabs and profile root and runs their slide-in animations.
    // Every other state hides all three.
    if (2 == state) {
      mViewPager.setVisibility(View.VISIBLE);
      mTabIndicator.setVisibility(View.VISIBLE);
      vUserProfileRoot.setVisibility(View.VISIBLE);
      animateUserProfileOptions();
      animateUserProfileHeader();
    } else {
      mTabIndicator.setVisibility(View.INVISIBLE);
      mViewPager.setVisibility(View.INVISIBLE);
      vUserProfileRoot.setVisibility(View.INVISIBLE);
    }
  }


  private void animateUserProfileOptions() {
    // The tabs start one height above their place and slide down over 300 ms after a 300 ms delay.
    // A height of 120 px starts at -120.
    mTabIndicator.setTranslationY(-mTabIndicator.getHeight());
    mTabIndicator.animate().translationY(0).setDuration(300).setStartDelay(USER_OPTIONS_ANIMATION_DELAY)
        .setInterpolator(INTERPOLATOR);
  }

  private void animateUserProfileHeader() {
    // The header slides in the same way with no delay, so it arrives before the tabs begin moving.
    vUserProfileRoot.setTranslationY(-vUserProfileRoot.getHeight());
    vUserProfileRoot.animate().translationY(0).setDuration(300).setInterpolator(INTERPOLATOR);
  }


  private void init() {
    vUserProfileRoot = findViewById(R.id.vUserProfileRoot);
  }


  private void setupTabs() {
    setHeader(getString(R.string.detail_job_txt), R.drawable.ic_white_back, 0, 0, false, false, false);
  }

  private void setupUserProfileGrid() {
    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
  }



// Communicator override methods

  @Override
  public void clicked() {
    // Hides the gangularFragment container when the communicator reports a click.
    gangularFragment.setVisibility(View.GONE);
  }

  @Override
  public void scrollView() {
  }
}
