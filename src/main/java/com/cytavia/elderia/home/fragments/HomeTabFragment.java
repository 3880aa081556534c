/*
 * Builds and keeps current the home tab of the Home activity, which shows a profile card, a
 * profile-completeness bar with an optional granular widget card, counts of applied jobs and of
 * jobs applied by similar profiles, and up to three recommended job cards. onCreateView inflates
 * the layout, finds views (some of them in the host activity), points the bottom navigation at the
 * home item, and starts the FCM-token and rating-prompt checks. Each onResume, and each swipe
 * refresh, rereads the stored profile into the card and fires the network requests. Each request
 * has its own listener that fills only its own views when the reply arrives, so the replies can
 * come back in any order. The fields mParentView, data, mAccessToken, index and vollyClient are
 * shared between these methods and callbacks. While completeness is below 100, a repeating alarm
 * is kept that fires NotificationReceiver.
 */
package com.cytavia.elderia.home.fragments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.cytavia.adapters.AdapterListener;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.helper.covid.CovidConcent;
import com.cytavia.helper.covid.OnCovidConcentStatus;
import com.cytavia.helper.pendingaction.OnRequestListener;
import com.cytavia.helper.pendingaction.PendingAction;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.CandidateEmploymentDetailsFormBean;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.JsonObjectSortingUtil;
import com.cytavia.model.ProfileWidgetDTO;
import com.cytavia.model.jobInbox.JobList;
import com.cytavia.model.jobInbox.JobsResultBean;
import com.cytavia.model.jobInbox.ListRecommendedJobs;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.HomeFragmentJobs;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.notificationservice.profilecompleteness.NotificationReceiver;
import com.cytavia.elderia.utils.ProgressBarAnimation;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.AutoScrollViewPager;
import com.cytavia.widgets.RobotoBoldTextView;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoRegularTextView;
import com.cytavia.widgets.RobotoSemiBoldTextView;
import com.util.AppPreference;
import com.util.Log;
import com.util.WalkThroughPref;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by Home: many calls cast getActivity() to Home and look up navigation and menu
 * views in it.
 */
public class HomeTabFragment extends Fragment {
    /**
     * Replaced by each request method, so it holds only the client of the last request started;
     * replies still reach the listener that client was built with.
     */
    VollyClient vollyClient;
    /**
     * Container the granular widget card is added into; showSkillFrame hides it and scrollGWtotop
     * scrolls to it.
     */
    private FrameLayout gangularFragment;
    private ProgressBar profileProgress;
    RelativeLayout profile_detail;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RobotoLightTextView emptyjobs;
    private RobotoSemiBoldTextView progressText;
    private AppPreference prefManager;
    private RobotoSemiBoldTextView mRecommendJobCount;
    private TextView mUser_Mobile;
    private  View mParentView;
    private RobotoSemiBoldTextView all_recommended_count;
    /**
     * position of the current employer in the employment list
     */
    private int index;
    private LinearLayout applied_jobs_linear;
    private LinearLayout applied_similar_job_linear;
    /**
     * Filled by mRecommendedResult and read by initJobsAdapter, which runs only after a non-empty
     * list was stored here.
     */
    private ArrayList<JobList> mRecommendedJobList;
    private WalkThroughPref mWalkThroughPref;
    private FragmentActivity mThisActivity;
    /**
     * Read from the "TOKEN" preference only while logged in; otherwise it keeps its earlier value
     * (null at first) and that is what the requests send as "token".
     */
    private String mAccessToken;
    private FragmentStatePagerAdapter mJobAdapter;
    private ImageView mUser_pic;
    private RobotoBoldTextView mUser_Name;
    private RobotoRegularTextView mUser_Postion;
    private RobotoRegularTextView mUser_Location;
    private  AutoScrollViewPager mJobViewPager;
    private  LinearLayout recommendedLayout,recommended_all_jobs_btn;
    LinearLayout home_linear,job_inbox_linear,profile_linear,recruiter_inbox_linear,job_alert;
    BottomNavigationView navigation;
    /**
     * Returns a new fragment with no arguments; all setup happens in onCreateView.
     */
    public static HomeTabFragment newInstance() {
        return new HomeTabFragment();
    }
    NestedScrollView scrollView;
    /**
     * Created in mRateApp, which onCreateView runs, so showRateApp depends on the view having been
     * created first.
     */
    private ReviewManager reviewManager;

    /**TJ_APPLIED_HISTORY Listener
     */
    AsyncThreadListener mAppliedResult=new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO bDto, Exception exception) {
            // The count shown is getTotalAppliedJobs from the reply, not the size of the returned
            // list, but it is set only when that list is non-empty and the fragment is attached.
            if (bDto != null) {
                ListRecommendedJobs dto=(ListRecommendedJobs)bDto;
                if(dto.getJobsResultBean()!=null){
                    if(dto.getJobsResultBean().getJobList()!=null) {
                        ArrayList<JobList> jList = dto.getJobsResultBean().getJobList();
                        if (jList != null && jList.size() > 0 && getActivity() != null) {
                            RobotoSemiBoldTextView jobapplycount = mParentView.findViewById(R.id.jobs_applied_count);
                            jobapplycount.setText(""+dto.getTotalAppliedJobs());
                        }
                    }
                }
            }

            // Runs for any reply, even an empty one. Among this tab's request listeners only this
            // one stops the spinner, so a pull-to-refresh spinner stays until the applied-history
            // reply arrives.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    };
    /**
     * TJ_JOBINBOX_APPLIED_BY_SIMILAR_PROFILE listener
     */
    AsyncThreadListener mAppliedSimilarResult=new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO dto, Exception exception) {
            // The count is the size of the returned job list, e.g. 4 jobs give "4". A missing bean
            // or list is replaced by a bean of size 0, so the view then shows "0".
            if(dto!=null) {
                try {
                    ListRecommendedJobs jobsListDTO = (ListRecommendedJobs) dto;
                    if (jobsListDTO.getJobsResultBean() != null && jobsListDTO.getJobsResultBean().getJobList() != null) {
                        jobsListDTO.getJobsResultBean().setListSize(jobsListDTO.getJobsResultBean().getJobList().size());
                    }else{
                        JobsResultBean mJobsResultBean=new JobsResultBean();
                        mJobsResultBean.setListSize(0);
                        jobsListDTO.setJobsResultBean(mJobsResultBean);
                    } if(getActivity() != null) {
                        RobotoSemiBoldTextView similar_count = mParentView.findViewById(R.id.similar_profile_count);
                        similar_count.setText("" + jobsListDTO.getJobsResultBean().getListSize());
                    
                    }
                }catch (Exception e){e.printStackTrace();}
            }
        }
    };
    /**
     * TJ_JOB_RECOMMENDED result listener
     *
     */
    AsyncThreadListener mRecommendedResult=new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO bDto, Exception exception) throws IllegalStateException{
            // A reply with jobs shows the section and builds the cards. A missing bean or list
            // hides the section and shows the empty text. A present but empty list changes no
            // visibility.
            try {
                if (bDto != null) {
                    if (getActivity() != null) {
                        ListRecommendedJobs dto = (ListRecommendedJobs) bDto;
                        if (dto.getJobsResultBean() != null && dto.getJobsResultBean().getJobList() != null) {
                            mRecommendedJobList = dto.getJobsResultBean().getJobList();
                            if (mRecommendedJobList != null && mRecommendedJobList.size() != 0) {
                                emptyjobs.setVisibility(View.GONE);
                                recommendedLayout.setVisibility(View.VISIBLE);
                                initJobsAdapter();
                            }
                        } else {
                            recommendedLayout.setVisibility(View.GONE);
                            emptyjobs.setVisibility(View.VISIBLE);
                        }

                        // The screen event is sent on each reply that reaches an attached
                        // fragment, whether or not jobs came back.
                        AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(), getString(R.string.my_EldeRia), getString(R.string.recommended_jobs_creen));
                    }
                }
            }catch (IllegalStateException e) {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     *All Recommended Jobs
     */
    View.OnClickListener allRecommendedJobsListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {

            // Home's jobs sub-tab is set before the jobs item is selected, so the jobs screen
            // opens on recommended jobs.
            AnalyticsTracker.sendGAFlurryEvent((BaseActivity) getActivity(), getString(R.string.my_EldeRia), getString(R.string.mYTJ_RecoJobs));
            //only recommended jobs
            ((Home)getActivity()).setJobSelectedTab("JobsRecommend");
            navigation.setSelectedItemId(R.id.navigation_jobs);

        }
    };
    /** Rate It
     * AdapterListener.OnRateNowClicked listener
     */
    AdapterListener.OnRateNowClicked mListener = new AdapterListener.OnRateNowClicked(){
        // Passed to Utility.showRateItAlertDialog by mRateApp, so the dialog's rate action opens
        // the Play review flow.
        public void rateNow() {
            showRateApp();
        }
    };
    /**
     * View.OnClickListener jobInboxListener
     */
    View.OnClickListener jobInboxListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            // The clicked view is compared with the two count rows to pick the jobs sub-tab; any
            // other view does nothing.
            if (v.equals(applied_jobs_linear)) {
                ((Home) getActivity()).setJobSelectedTab("AppliedJobs");
                navigation.setSelectedItemId(R.id.navigation_jobs);
            } else if (v.equals(applied_similar_job_linear)) {
                ((Home) getActivity()).setJobSelectedTab("SimilarJobs");
                navigation.setSelectedItemId(R.id.navigation_jobs);
            }

        }
    };
    /**
     * Profile bean parsed from the "usersemp" preference in updateDataToView or set by
     * updateScreen; the Picasso error callback reads its gender later.
     */
    JsonApiPostResumeFormBean data = null;
    View.OnClickListener profileUpdatelistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           // Both the profile card and the update button switch the bottom navigation to the
           // profile tab.
           navigation.setSelectedItemId(R.id.navigation_profile);
        }
    };

    /**
     * OnRequestListener listener
     *manage the profile completenes Percentage
     */
    OnRequestListener onRequestListener = new OnRequestListener() {

        @Override
        public void onResponse(ProfileWidgetDTO profileCompletnessresult) {
            // Shows the percentage, e.g. "80 % ", starts or stops the reminder alarm for that
            // value, then animates the bar from 0 to it over 700 ms.
            progressText.setText(profileCompletnessresult.getWidgetCompleteness() + " % ");
            startProfileCompletenessNotification(profileCompletnessresult.getWidgetCompleteness());
            ProgressBarAnimation anim = new ProgressBarAnimation(profileProgress, 0, profileCompletnessresult.getWidgetCompleteness());
            anim.setDuration(700);
            profileProgress.startAnimation(anim);
            // A card is added only when the sorted widget map is non-empty, FeedConstants finds a
            // first key with a value, and nextButtonShow is false for that map. The card fragment
            // is chosen from the value, and its arguments carry the source, the key and the whole
            // map.
            if (profileCompletnessresult != null && profileCompletnessresult.getSortedGranularWidgetList() != null && !profileCompletnessresult.getSortedGranularWidgetList().isEmpty()) {
                TreeMap<String, String> map = profileCompletnessresult.getSortedGranularWidgetList();
                String key = FeedConstants.gangularFisrtKey(map);
                if (key != null) {
                    String value = map.get(key);
                    if (value != null) {
                        if (!FeedConstants.nextButtonShow(map) && getActivity() != null) {
                            Fragment fragment = FeedConstants.CurrentGangularFragment(value);
                            Bundle mBundle = new Bundle();
                            mBundle.putString("Source", getString(R.string.HomeGranularWidget));
                            mBundle.putString("firstkey", key);
                            mBundle.putSerializable("map",map);
                            if (fragment != null) {
                                fragment.setArguments(mBundle);
                                // commitAllowingStateLoss lets the add go through even if the
                                // response arrives after the activity saved its state. A tab switch already asked
                                // for goes first, and the card is added only while this tab is the one shown (its
                                // container leaves the screen with it).
                                getActivity().getSupportFragmentManager().executePendingTransactions();
                                if (isResumed())
                                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.gangularFragment, fragment).commitAllowingStateLoss();
                            }
                        }
                    }

                }


            }
        }

    };

    /**
     * initialising the function and views
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework adds the returned view to the
        // container.
        mParentView= inflater.inflate(R.layout.fragment_layouts_home, container, false);
        prefManager= AppPreference.getInstance(getActivity());
        mThisActivity=getActivity();
        // The bottom navigation and the menu rows belong to the host activity layout, not to this
        // fragment's view.
        navigation = (BottomNavigationView) ((Home)getActivity()).findViewById(R.id.navigation);
        scrollView=(NestedScrollView)mParentView.findViewById(R.id.scrollView);
        profile_linear = ((Home) getActivity()).findViewById(R.id.profile_linear);
        job_inbox_linear = ((Home) getActivity()).findViewById(R.id.job_inbox_linear);
        home_linear = ((Home) getActivity()).findViewById(R.id.home_linear);
        recruiter_inbox_linear = ((Home) getActivity()).findViewById(R.id.recruiter_inbox_linear);
        job_alert = ((Home) getActivity()).findViewById(R.id.job_alert);
        gangularFragment = mParentView.findViewById(R.id.gangularFragment);
        mWalkThroughPref=WalkThroughPref.getInstance(getActivity());
        // Set to true on each creation of this tab's view.
        FeedConstants.GPS_PERMISSION=true;
        InitControls();
        // The home icon gets its filled form and the other four their plain forms, and the home
        // item is checked, so the bar matches this tab even when the tab was opened some other
        // way.
        Menu menuf = navigation.getMenu();/*Home*/
        menuf.getItem(0).setIcon(R.drawable.ic_home_filled);
        ((Home) getActivity()).changeHeading(getString(R.string.homes_txt));
        menuf.getItem(1).setIcon(R.drawable.ic_jobs);
        menuf.getItem(2).setIcon(R.drawable.ic_message);
        menuf.getItem(3).setIcon(R.drawable.ic_alerts);
        menuf.getItem(4).setIcon(R.drawable.ic_profile);
        MenuItem menuItem=menuf.findItem(R.id.navigation_home);
        menuItem.setChecked(true);
        // The token is read here so that requests made before addRecommendFragment runs already
        // carry it.
        if (prefManager.isLogin()){
            mAccessToken= prefManager.getString("TOKEN", "");
        }

        // Both checks run once per view creation and again on each swipe refresh.
        updateFCMToken();
        mRateApp();

        // Each menu row selects its bottom-navigation item and then closes Home's menu.
        profile_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                navigation.setSelectedItemId(R.id.navigation_profile);
                ((Home) getActivity()).closeMenu();
            }
        });
        job_inbox_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigation.setSelectedItemId(R.id.navigation_jobs);
                ((Home) getActivity()).closeMenu();
            }
        });
        recruiter_inbox_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigation.setSelectedItemId(R.id.navigation_messages);
                ((Home) getActivity()).closeMenu();
            }
        });
        home_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigation.setSelectedItemId(R.id.navigation_home);
                ((Home) getActivity()).closeMenu();
            }
        });
        job_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigation.setSelectedItemId(R.id.navigation_alert);
                ((Home) getActivity()).closeMenu();
            }
        });




        return mParentView;
    }

    /**
     * Skipped once "sentTokenToServer" is true. That flag is set only by onCompleteListener when
     * the server reports success, so a failed registration is tried again on the next view
     * creation or refresh. The token is stored under "gcmtoken" before it is sent.
     */
    private void updateFCMToken() {
        final boolean sentToken = prefManager.getBoolean("sentTokenToServer", false);
        if (!sentToken) {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            if (task.isSuccessful()) {
                                String token = task.getResult();
                                prefManager.putString("gcmtoken",token);
                                sendRegistrationToServer(token);
                            }
                        }
                    });
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        updateDataToView();
        apiProfileProgressRequest();// for percentage
        addRecommendFragment();
        apiSimilarServiceRequest();
        apiAppliedJobRequest();
    }
    /**
     * CovidConcent reports the consent status through the callback: true adds the covid card and
     * false removes it.
     */
    private void checkCovidStatus(){
        OnCovidConcentStatus covidConcentStatus=new OnCovidConcentStatus() {
            @Override
            public void onResponse(Boolean status) {
                if(status){addCovidFragment();}else{removeFragment();}

            }
        };
        new CovidConcent(mThisActivity,covidConcentStatus);
    }
    private void removeFragment(){
        // Finds the card by the "CovidFragment" tag that addCovidFragment gives it; nothing
        // happens if it is not present.
        Fragment frag=  getChildFragmentManager().findFragmentByTag("CovidFragment");
        if(frag!=null) {
            getChildFragmentManager().beginTransaction().remove(frag).commit();
        }
    }
    private void addCovidFragment()
    {
        // Uses the child fragment manager, so the card lives and dies with this fragment. replace
        // keeps at most one card in the container, however often it is called.
        FragmentManager fm= getChildFragmentManager();
        FragmentTransaction mTransaction = fm.beginTransaction();
        FragmentTransaction mTransaction2 = fm.beginTransaction();
        CovidFragment  covidFragment=new CovidFragment();
        Bundle bundle=new Bundle();
        bundle.putBoolean("shouldYouCreateAChildFragment",false);

        covidFragment.setArguments(bundle);
        mTransaction.replace(R.id.covid_frag_container, covidFragment, "CovidFragment") ;
        mTransaction.commitAllowingStateLoss();

    }
    private void updateDataToView() {
        // The stored JSON is parsed by JSONObject and then mapped by Gson. Malformed JSON is
        // printed and leaves data at its earlier value.
        if (prefManager.getString("usersemp") != null) {
            String empJson = prefManager.getString("usersemp");
            try {
                JSONObject demoObject = new JSONObject(empJson);
                data = (new Gson()).fromJson(demoObject.toString(), JsonApiPostResumeFormBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if (data != null) {

            // The name is shown in upper case, with the last name added only when it is stored.
            if (prefManager.getString("firstname") != null) {
                if (prefManager.getString("lastName") != null)
                    mUser_Name.setText(prefManager.getString("firstname").toUpperCase()
                            + " " + prefManager.getString("lastName").toUpperCase());
                else
                    mUser_Name.setText(prefManager.getString("firstname").toUpperCase());
            }
        }
        try {
            if (data.getTitle() != null && data != null) {
                String mcurrentRole = data.getCurrentRole();
                // The employment list is reordered with current employers first and then sorted by
                // join date, and the sorted list is written back into data. Only the entry at
                // index, the last current employer found, sets the role text. For designation
                // "Nurse" at "City Care" the text is "Nurse at City Care". With no designation it
                // uses the current role plus " at " and the organization, or the organization
                // alone. Employment type "3" replaces the text with the profile title. The drawer
                // title preference is written before Home.setTitleProfileDrawer is called.
                if (data.getEmploymentDetailList() != null) {
                    List<CandidateEmploymentDetailsFormBean> candEmpDetails = getCurrentAndPrevEmpDetails(data.getEmploymentDetailList());
                    JsonObjectSortingUtil.sortEmploymentHistoryJoinDate(candEmpDetails);
                    data.setEmploymentDetailList(candEmpDetails);
                    for (int i = 0; i < candEmpDetails.size(); i++) {
                        CandidateEmploymentDetailsFormBean candEmpDetail = candEmpDetails.get(i);
                        if (getCurrentEmployerIndex(candEmpDetails)) {
                            if (i == index) {
                                if (candEmpDetail.getDesignation().isEmpty()) {
                                    if (data.getCurrentRole() != null) {
                                        prefManager.putString("profile_title_drawer", mcurrentRole);
                                        mcurrentRole = mcurrentRole + " at" + " " + candEmpDetail.getOrganizationName();
                                    } else {
                                        prefManager.putString("profile_title_drawer", data.getTitle());
                                        mcurrentRole = candEmpDetail.getOrganizationName();
                                    }
                                } else {
                                    prefManager.putString("profile_title_drawer", candEmpDetail.getDesignation());
                                    mcurrentRole = candEmpDetail.getDesignation() + " at" + " " + candEmpDetail.getOrganizationName();
                                }

                                if (candEmpDetail.getEmploymentType().trim().equalsIgnoreCase("3")) {
                                    mcurrentRole = data.getTitle();

                                }
                            }
                        }
                    }


                }

                mUser_Postion.setText(mcurrentRole);

                ((Home)mThisActivity).setTitleProfileDrawer();

            }
            // The position and location lines collapse when they end up empty, so no blank row is
            // left in the card.
            if (mUser_Postion.getText().length() > 0) {
                mUser_Postion.setVisibility(View.VISIBLE);
            } else {
                mUser_Postion.setVisibility(View.GONE);
            }
            try {
                if (data.getCurLocationName() != null) {
                    mUser_Location.setText(data.getCurLocationName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mUser_Location.getText().length() > 0) {
                mUser_Location.setVisibility(View.VISIBLE);
            } else {
                mUser_Location.setVisibility(View.GONE);
            }
            // "+91-" is the prefix used when no country code is stored; otherwise the code and a
            // dash come first, e.g. code "1" gives "1-" before the number.
            if (data.getMobileNumber() != null) {
                String countryCode = "+91-";
                if (data.getMobileCountryCode() != null) {
                    countryCode = data.getMobileCountryCode() + "-";
                }
                mUser_Mobile.setText(countryCode + data.getMobileNumber());

            }

            // Memory and network caching are both skipped, so a changed photo at the same URL is
            // fetched again. A failed load shows the error drawable and then the gender default
            // for "m" or "f"; any other gender keeps the error drawable. With no URL the gender
            // default is set directly, and any other gender leaves the image unchanged.
            if (FeedConstants.profileImageUrl != null && !FeedConstants.profileImageUrl.isEmpty()) {
                Picasso.with(mThisActivity).load(FeedConstants.profileImageUrl).error(R.drawable.profile_user_bg).memoryPolicy(MemoryPolicy.NO_CACHE).noFade().networkPolicy(NetworkPolicy.NO_CACHE).into(mUser_pic, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                        if (data.getGender().equalsIgnoreCase("m")) {
                            mUser_pic.setImageResource(R.drawable.profile_default_man);
                        } else if (data.getGender().equalsIgnoreCase("f")) {
                            mUser_pic.setImageResource(R.drawable.profile_default_women);
                        }
                    }
                });
            } else {
                if (data.getGender().equalsIgnoreCase("m")) {
                    mUser_pic.setImageResource(R.drawable.profile_default_man);
                } else if (data.getGender().equalsIgnoreCase("f")) {
                    mUser_pic.setImageResource(R.drawable.profile_default_women);
                }

            }


        }catch (Exception e){e.printStackTrace();}

    }




    /**
     * method to start profile completeness notifications
     */
    private void startProfileCompletenessNotification(int progressTextValue) {
        // Below 100 the alarm is scheduled only while "PROFILECOMPLETENESS" is true (true by
        // default). Any value of 100 or more calls stopNotificationService, which sets that flag
        // to false, so no later value below 100 schedules the alarm again.
        if (progressTextValue < 100) {
            if (prefManager.getBoolean("PROFILECOMPLETENESS", true)) {
                AlarmManager alarmManager = (AlarmManager) mThisActivity.getSystemService(Context.ALARM_SERVICE);
                Intent myIntent = new Intent(mThisActivity, NotificationReceiver.class);
                PendingIntent pendingIntent;

                // Request code 0 and the same receiver class let this PendingIntent match an
                // earlier one, so cancel removes any alarm already set before the new one is
                // added.
                pendingIntent = PendingIntent.getBroadcast(mThisActivity, 0, myIntent, PendingIntent.FLAG_MUTABLE);
                myIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
                alarmManager.cancel(pendingIntent);

                // The first firing is at 09:00:00 today. If that time has passed, e.g. at 10:30,
                // it moves 15 days ahead; after that it repeats every 15 days.
                Calendar firingCal = Calendar.getInstance();
                Calendar currentCal = Calendar.getInstance();

                firingCal.set(Calendar.HOUR_OF_DAY, 9); // At the hour you wanna fire
                firingCal.set(Calendar.MINUTE, 0); // Particular minute
                firingCal.set(Calendar.SECOND, 0); // particular second
                if(currentCal.after(firingCal)) {
                    Log.d("Hey","Added a day");
                    firingCal.add(Calendar.DATE, 15);
                }

                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firingCal.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 15, pendingIntent);

            }

        } else {
            stopNotificationService();
        }
        if (progressTextValue == 100) {
            stopNotificationService();
        }

    }

    /**
     * method to stop profile completeness notifications
     */
    private void stopNotificationService() {
        // Builds an intent for the same receiver with request code 0 so that cancel matches the
        // scheduled alarm. Any failure, such as running while detached, is printed and ignored.
        try {
            prefManager.putBoolean("PROFILECOMPLETENESS", false);
            Intent myIntent = new Intent(getActivity(), NotificationReceiver.class);
            PendingIntent pendingIntent;

            pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, myIntent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**call for profile completeness
     */
    private void apiProfileProgressRequest() {
        // The object is not kept; the completeness reply arrives through onRequestListener.
        PendingAction pendingAction = new PendingAction(mThisActivity, onRequestListener);
    }

    /**
     * Api call for the absolute jobs applied count
     * this API call for  job_applied history
     */
    private void apiAppliedJobRequest() {

        // The request sends the session token and the fixed "TJANDRD" source; the reply goes to
        // mAppliedResult.
        ArrayList<NameValuePair> listPairs = new ArrayList<NameValuePair>();
        listPairs.add(new BasicNameValuePair("token",mAccessToken));
        listPairs.add(new BasicNameValuePair("source", "TJANDRD"));
       vollyClient=new VollyClient(getActivity(),mAppliedResult);
       vollyClient.perFormRequest(true, HttpServiceType.TJ_APPLIED_HISTORY, "TJ_APPLIED_HISTORY", listPairs,false);

    }

    /**
     * Api call for the similar jobs applied count
     * Api call for TJ_JOBINBOX_APPLIED_BY_SIMILAR_PROFILE
     */
    private void apiSimilarServiceRequest()
    {

        // The same token and source are sent as for the applied-history request; the reply goes to
        // mAppliedSimilarResult.
        ArrayList<NameValuePair> listPairs = new ArrayList<NameValuePair>();
        listPairs.add(new BasicNameValuePair("token",mAccessToken));
        listPairs.add(new BasicNameValuePair("source", "TJANDRD"));
       vollyClient = new VollyClient(mThisActivity,mAppliedSimilarResult);
       vollyClient.perFormRequest(false, HttpServiceType.TJ_JOBINBOX_APPLIED_BY_SIMILAR_PROFILE, "TJ_JOBINBOX_APPLIED_BY_SIMILAR_PROFILE", listPairs,false);

    }

    /**
     * sets up the recommended jobs section and requests its data
     */
    private void addRecommendFragment(){
        // Views, preferences and the token are looked up again on each call, so a refresh uses the
        // current token. The request is sent last, after the views its listener will fill have
        // been found.
        emptyjobs = (RobotoLightTextView)mParentView.findViewById(R.id.emptyjobs);
        mRecommendJobCount = (RobotoSemiBoldTextView)mParentView.findViewById(R.id.recommended_jobs_count);
        recommendedLayout = (LinearLayout)mParentView.findViewById(R.id.recommended_layout);
        all_recommended_count=(RobotoSemiBoldTextView)mParentView.findViewById(R.id.all_recommended_count);
        recommended_all_jobs_btn=(LinearLayout)mParentView.findViewById(R.id.recommended_all_jobs_btn);
        recommended_all_jobs_btn.setOnClickListener(allRecommendedJobsListener);
        // Html.fromHtml colours the word "profile", and tapping the text opens the profile tab.
        emptyjobs.setText(Html.fromHtml("Sorry, no recommendations are found. Please update your<font  color=#3892C9> profile </font>details in order to get recommended jobs."));
        prefManager = AppPreference.getInstance(getActivity());
        mThisActivity=getActivity();
        if (prefManager.isLogin())
            mAccessToken = prefManager.getString("TOKEN","");
        emptyjobs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigation.setSelectedItemId(R.id.navigation_profile);
            }
        });
        apiRecommendServiceRequest(mAccessToken);

    }

    /**
     *Api call for getting data for TJ_JOB_RECOMMENDED
     */
    private void apiRecommendServiceRequest(String mAccessToken) {

        // The token is a parameter here and shadows the field of the same name.
        ArrayList<NameValuePair> listPairs = new ArrayList<NameValuePair>();
        listPairs.add(new BasicNameValuePair("token",mAccessToken));
        listPairs.add(new BasicNameValuePair("source", "TJANDRD"));
       vollyClient=new VollyClient(getActivity(),mRecommendedResult);
       vollyClient.perFormRequest(true, HttpServiceType.TJ_JOB_RECOMMENDED, "TJ_JOB_RECOMMENDED", listPairs,false);

    }

    private void initJobsAdapter(){
        // A tab switch already asked for goes first; once this tab is no longer shown its slots are gone.
        getFragmentManager().executePendingTransactions();
        if (!isResumed()) {
            return;
        }
        // Equals the list size; it can be 0 only if this is called with an empty list.
        final int jobSize;
        View vwBar1 = mParentView.findViewById(R.id.vwfrmbar1);
        View vwBar2 = mParentView.findViewById(R.id.vwfrmbar2);
        View vwBar3 = mParentView.findViewById(R.id.vwfrmbar3);

        if(mRecommendedJobList.size()>0){
            jobSize = mRecommendedJobList.size();
        }
        else{
            jobSize = 0;
        }

        // Three cards show the first three jobs. The button counts the rest, so 7 jobs show "4
        // MORE JOBS". At 3 or fewer the button is hidden, and divider bars after the last card are
        // hidden or collapsed. Bars hidden for an earlier, shorter list are shown again first.
        vwBar1.setVisibility(View.VISIBLE);
        vwBar2.setVisibility(View.VISIBLE);
        vwBar3.setVisibility(View.VISIBLE);
        if(jobSize>3) {
            recommended_all_jobs_btn.setVisibility(View.VISIBLE);
            all_recommended_count.setText((jobSize-3)+" MORE JOBS");
        } else {
            recommended_all_jobs_btn.setVisibility(View.GONE);
            if(jobSize==1){
                vwBar1.setVisibility(View.INVISIBLE);
                vwBar2.setVisibility(View.GONE);
                vwBar3.setVisibility(View.GONE);
            } else if(jobSize==2){
                vwBar2.setVisibility(View.INVISIBLE);
                vwBar3.setVisibility(View.GONE);
            } else if(jobSize==3){
                vwBar3.setVisibility(View.INVISIBLE);
            }
        }

        // The total is shown in parentheses, e.g. "(7)". The views already in the three slots are
        // then cleared before new cards are put in.
        mRecommendJobCount.setText("("+jobSize+")");
        ((LinearLayout)mParentView.findViewById(R.id.frameLayout1)).removeAllViews();
        ((LinearLayout)mParentView.findViewById(R.id.frameLayout2)).removeAllViews();
        ((LinearLayout)mParentView.findViewById(R.id.frameLayout3)).removeAllViews();

        // Each card is a HomeFragmentJobs holding its position and a one-job list, and it replaces
        // whatever card was in its slot. Slots with no job are hidden.
        if(mRecommendedJobList.size()>0) {
            ArrayList<JobList> list=new ArrayList<>(1);
            list.add(mRecommendedJobList.get(0));
            HomeFragmentJobs tab1 = HomeFragmentJobs.create(0,list);
            getFragmentManager().beginTransaction().replace(R.id.frameLayout1, tab1).commit();

        } else {
            recommendedLayout.setVisibility(View.GONE);
            emptyjobs.setVisibility(View.VISIBLE);
        }

        if(mRecommendedJobList.size()>1) {
            ArrayList<JobList> list=new ArrayList<>(1);
            list.add(mRecommendedJobList.get(1));
            HomeFragmentJobs tab2 = HomeFragmentJobs.create(1,list);
            mParentView.findViewById(R.id.frameLayout2).setVisibility(View.VISIBLE);
            getFragmentManager().beginTransaction().replace(R.id.frameLayout2, tab2).commit();
        } else {
            mParentView.findViewById(R.id.frameLayout2).setVisibility(View.GONE);
        }

        if(mRecommendedJobList.size()>2) {
            ArrayList<JobList> list=new ArrayList<>(1);
            list.add(mRecommendedJobList.get(2));
            HomeFragmentJobs tab3 = HomeFragmentJobs.create(2,list);
            mParentView.findViewById(R.id.frameLayout3).setVisibility(View.VISIBLE);
            getFragmentManager().beginTransaction().replace(R.id.frameLayout3, tab3).commit();
        } else {
            mParentView.findViewById(R.id.frameLayout3).setVisibility(View.GONE);
        }

    }
    /*CODE FOR APP RATING ALERT DIALOG*/
    private void  mRateApp(){
        // The day of the year, from ManagedDate, drives the re-prompt after a "later" answer.
        ManagedDate mManagedDate = new ManagedDate();
        int day = mManagedDate.getDayOfYear();
        reviewManager = ReviewManagerFactory.create(mThisActivity);
        //check current day
        AppPreference pref=AppPreference.getInstance(getActivity());
        pref.putBoolean("rateIt",false);
        //check old day if stored previously
        boolean rateIT=pref.getBoolean("rateIt",false);
        // "RatedDay" counts calls, starting at 1. Each call raises it by one until a call finds it
        // above 5, e.g. at 6; that call shows the dialog and resets it to 1, so the dialog comes
        // up on every sixth call.
        int rateDay=pref.getInt("RatedDay",1);
       boolean later= pref.getBoolean("later",false);
       int laterDate=pref.getInt("laterDate",1);
         // While "later" is stored as true, only the day-gap rule below applies and the call
         // counter is left alone.
         if(later){
            if(day!=laterDate) {
             // Re-prompts at least 5 days after the stored "later" day. For example, laterDate 100
             // and day 105 shows the dialog and stores 105. A day-of-year smaller than laterDate,
             // as after a year wrap, counts the days of the year before.
             int diff = day - laterDate;
             if (diff < 0) {
                 Calendar lastYear = Calendar.getInstance();
                 lastYear.add(Calendar.YEAR, -1);
                 diff += lastYear.getActualMaximum(Calendar.DAY_OF_YEAR);
             }
             if( diff>=5){
                 pref.putInt("laterDate", day);
                 Utility.showRateItAlertDialog(getActivity(),pref,mListener);
              }
            }

        }
        else if(!rateIT){
            if(rateDay>5){
                pref.putInt("RatedDay", 1);
                Utility.showRateItAlertDialog(getActivity(),pref,mListener);

            }
            else{
                rateDay++;
                pref.putInt("RatedDay", rateDay);//next day

            }


        }



    }


    /**
     * Uses reviewManager from mRateApp. The review flow is launched only when the request for it
     * succeeds, and its outcome does not change anything here.
     */
    public void showRateApp() {
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = reviewManager.launchReviewFlow(mThisActivity, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                });
            } else {
                // There was some problem, continue regardless of the result.
            }
        });

    }

    /**
     * Sets the field index to the position of the last entry flagged as current employer and
     * returns whether any was found. For flags [0, 1, 0] it sets index to 1 and returns true. With
     * no current employer, index keeps its earlier value and false is returned.
     */
    private boolean getCurrentEmployerIndex(List<CandidateEmploymentDetailsFormBean> candEmpList) {
        boolean isEmployerPresent =false;
        for(int i = 0;i<candEmpList.size(); i++)
        {
            if (candEmpList.get(i).getIsCurrentEmployer() ==1) {
                index = i;
                isEmployerPresent=true;
            }
        }
        return isEmployerPresent;
    }

    /**
     * Builds a new list. Current employers go to the front, each one added at position 0, so for A
     * (other), B (current), C (current) the result is C, B, A. Other entries keep their order, and
     * an empty input gives an empty list.
     */
    private List<CandidateEmploymentDetailsFormBean> getCurrentAndPrevEmpDetails(List<CandidateEmploymentDetailsFormBean> empDetailsList)
    {
        List<CandidateEmploymentDetailsFormBean> curAndPrevEmp = new ArrayList<CandidateEmploymentDetailsFormBean>();
        if(empDetailsList.size() !=0)
        {
            for(CandidateEmploymentDetailsFormBean candEmpDetails : empDetailsList)
            {
                if(candEmpDetails.getIsCurrentEmployer() ==1)
                {
                    curAndPrevEmp.add(0, candEmpDetails);
                }
                else
                {
                    curAndPrevEmp.add(candEmpDetails);
                }
            }
        }
        return curAndPrevEmp;
    }


    /**
     * initialising ui components(controls)
     *and implementing listeners
     */
    private void InitControls() {
        // Finds the card views once per view creation. Both applied-count rows share
        // jobInboxListener, and both the profile card and the update button share
        // profileUpdatelistener.
        mSwipeRefreshLayout=(SwipeRefreshLayout)mParentView.findViewById(R.id.swipeRefreshLayout);
        profileProgress=(ProgressBar)mParentView.findViewById(R.id.profileProgress);
        progressText=(RobotoSemiBoldTextView)mParentView.findViewById(R.id.progress_text);
        mUser_pic=(ImageView) mParentView.findViewById(R.id.user_pic);
        mUser_Name=(RobotoBoldTextView) mParentView.findViewById(R.id.user_name);
        mUser_Postion=(RobotoRegularTextView) mParentView.findViewById(R.id.user_position);
        mUser_Mobile=(TextView) mParentView.findViewById(R.id.user_mobile);
        mUser_Location=(RobotoRegularTextView) mParentView.findViewById(R.id.user_city_location);
        LinearLayout update_btn=(LinearLayout)mParentView.findViewById(R.id.update_btn);
         applied_jobs_linear=(LinearLayout)mParentView.findViewById(R.id.applied_jobs_linear);
        applied_similar_job_linear=(LinearLayout)mParentView.findViewById(R.id.applied_similar_job_linear);
        profile_detail=(RelativeLayout)mParentView.findViewById(R.id.profile_detail);
        applied_jobs_linear.setOnClickListener(jobInboxListener);
        applied_similar_job_linear.setOnClickListener(jobInboxListener);
        profile_detail.setOnClickListener(profileUpdatelistener);
        update_btn.setOnClickListener(profileUpdatelistener);
        // A pull runs the same requests as onResume plus the FCM and rating checks and
        // Home.apiUserData. It does not reread the stored profile into the card. The spinner stops
        // when mAppliedResult is called.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                 updateFCMToken();
                 mRateApp();
                 apiProfileProgressRequest();// for percentage
                 addRecommendFragment();//recomended jobs
                 apiSimilarServiceRequest();// similar profile
                 apiAppliedJobRequest();//Applied and viewed
                 ((Home)mThisActivity).apiUserData(mAccessToken);

            }
        });



    }



    /**
     * Boolean.parseBoolean accepts only "true", in any case, so any other status leaves
     * "sentTokenToServer" false. A null reply throws inside the try and is ignored, which also
     * leaves the flag unset, so the token is sent again on a later view creation or refresh.
     */
    private AsyncThreadListener onCompleteListener = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO baseDTO, Exception exception) {
            try {
                String subscriptionStatus = baseDTO.getStatus().toString().trim();
                boolean isSubscribed = Boolean.parseBoolean(subscriptionStatus);
                if (isSubscribed) {
                    prefManager.putBoolean("sentTokenToServer",true);
                }
            } catch (Exception e) {
            }
        }
    };
    /**
     *Persist the device token to server
     */
    private void sendRegistrationToServer(String token) {
        // Registers the FCM token together with the login token, the device ANDROID_ID, the
        // URL-encoded device model and the stored advertising ID. These are sent as a string GET
        // request whose reply goes to onCompleteListener.
        try
        {
            String android_id = Settings.Secure.getString(getActivity().getContentResolver(),Settings.Secure.ANDROID_ID);
            String loginToken=prefManager.getString("TOKEN");
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("o", "sub"));
            params.add(new BasicNameValuePair("ti",loginToken));
            params.add(new BasicNameValuePair("di",android_id));
            params.add(new BasicNameValuePair("dt","and"));
            params.add(new BasicNameValuePair("ri",token));
            params.add(new BasicNameValuePair("dn", Uri.encode(Build.MODEL)));
            params.add(new BasicNameValuePair("rt","fcm"));
            params.add(new BasicNameValuePair("projId","YOUR_FCM_PROJECT_ID"));
            params.add(new BasicNameValuePair("ai",prefManager.getString("AdvertisingID")));
          new VollyClient(getActivity(),onCompleteListener)
                  .perFormStringGetRequest(false,HttpServiceType.TJ_REGISTRATION_FCM,"TJ_REGISTRATION_FCM",params);
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }//ends sendToken


    /**
     * Replaces data and refreshes only the mobile line, with the same "+91-" default. On the next
     * resume, updateDataToView parses "usersemp" again and replaces data whenever that key is
     * stored.
     */
    public void updateScreen(JsonApiPostResumeFormBean jData) {
        data=jData;
        if (data.getMobileNumber() != null) {
            String countryCode = "+91-";
            if (data.getMobileCountryCode() != null) {
                countryCode = data.getMobileCountryCode() + "-";
            }
            mUser_Mobile.setText(countryCode + data.getMobileNumber());


        }
    }

    /**
     * Hides the granular widget container together with any card added to it.
     */
    public void showSkillFrame() {
        gangularFragment.setVisibility(View.GONE);
    }
    /**
     * Scrolls to the container's position; getX and getY are taken relative to its parent, so the
     * target matches scroll coordinates only when that parent is the scroll view's content.
     */
    public void scrollGWtotop(){
        scrollView.smoothScrollTo((int)gangularFragment.getX(), (int)gangularFragment.getY());
    }



}
