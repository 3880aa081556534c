/*
 * Shows the confirmation screen after a job application. onCreate reads the job id, page name and
 * a serialized job DTO from the intent, inflates the layout and wires the header and footer. It
 * then starts a PendingAction request whose listener may add a granular widget fragment, and on
 * first creation it adds a similar-jobs fragment for the same job id. A header text collapses
 * after a delay. The footer finishes any job-detail or referral screen still reachable through
 * static accessors and then goes back. clicked(), part of CommunicatorInterface, hides the widget
 * container.
 */
package com.cytavia.elderia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.JobsAdapter;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.helper.covid.CovidConcent;
import com.cytavia.helper.covid.OnCovidConcentStatus;
import com.cytavia.helper.pendingaction.OnRequestListener;
import com.cytavia.helper.pendingaction.PendingAction;
import com.cytavia.model.JobDetailDTO;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.ProfileWidgetDTO;
import com.cytavia.elderia.JobInbox.AppliedBySimilarProfileJD;
import com.cytavia.elderia.applyreferral.ApplyByReferral;
import com.cytavia.elderia.ganular.CommunicatorInterface;
import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.home.fragments.CovidFragment;
import com.cytavia.elderia.jobbuzz.JobDetailActivitys;
import com.cytavia.widgets.ListViewSwipeGesture;
import com.cytavia.widgets.RobotoRegularTextView;
import com.util.AppPreference;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AppliedJobActivity extends BaseActivity implements CommunicatorInterface {

    /**
     * Job id from the "JobId" extra, handed unchanged to the similar-jobs fragment.
     */
    private String vJobId;
    private FrameLayout gangularFragment;
    private RobotoRegularTextView mHeaderText,mJobListingTxt;
    private JobsAdapter mJobAdapter;
    private LinearLayout mJobListingBtn;
    private AppPreference prefManager;
    private String  mAccessToken = "";
    /**
     * Profile bean filled by getPrpfileBean from stored JSON; stays null when the preference is
     * missing or the JSON does not parse.
     */
    private JsonApiPostResumeFormBean data = null;
    private ManagedDate managedDate;
    /**
     * Page name shown in the footer label, as in "Go to  Jobs".
     */
    private String mPageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vJobId = getIntent().getStringExtra("JobId");
        mPageName = getIntent().getExtras().getString("mPageName");
        // A null or empty extra falls back to the job listing string, so the footer label always
        // names a page.
        if (mPageName==null||"".equals(mPageName))
            mPageName= getResources().getString(R.string.job_listing_txt);
        setContentView(R.layout.applied_job_layout);
        prefManager = AppPreference.getInstance(mThisActivity);
        managedDate  = new ManagedDate();
        // Serialized job DTO from the "CompanyDTO" extra; null when the caller did not supply it.
        beanObject = (JobDetailDTO) getIntent().getSerializableExtra("CompanyDTO");
        InitControls();
        // Runs on every onCreate, including recreation; the listener checks the container so a
        // restored widget fragment is not added twice.
        apiProfileProgressRequest();
        // The FragmentManager restores earlier fragments after recreation, so adding only on first
        // creation keeps a single similar-jobs fragment.
        if (savedInstanceState == null)
            addSimilarJobs();
    }

    /**
     * Asks CovidConcent for the consent status and shows the CovidFragment on true or removes it
     * on false.
     */
    private void checkCovidStatus()
    {
        OnCovidConcentStatus onCovidConcentStatus=new OnCovidConcentStatus() {
            @Override
            public void onResponse(Boolean message) {
                if (message)
                {
                    addCovidFragment();
                }else{
                    removeFragment();
                }
            }
        };
        new CovidConcent(mThisActivity,onCovidConcentStatus);
    }

    /**
     * Uses the same "CovidFragment" tag that addCovidFragment assigns; does nothing when no such
     * fragment is attached.
     */
    private void removeFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                "CovidFragment");
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    /**
     * replace keeps at most one fragment in covid_frag_container, and the argument tells the
     * CovidFragment not to create a child fragment. commitAllowingStateLoss lets the callback
     * commit even after the state is saved, though such a change can be lost if the activity is
     * later restored.
     */
    private void addCovidFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragment = new CovidFragment();
        Bundle bundle = new Bundle();
        String key = "shouldYouCreateAChildFragment";
        boolean shouldFunctionCall = false;
        bundle.putBoolean(key, shouldFunctionCall);
        fragment.setArguments(bundle);
        transaction.replace(R.id.covid_frag_container, fragment, "CovidFragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Finishes this activity and the ones below it in the task, then starts Home in a new, cleared
     * task with the isShowCovid flag as an extra.
     */
    public void covidProfileView(boolean isShowCovid){
        ActivityCompat.finishAffinity(AppliedJobActivity.this);
        Intent passbackIntent = new Intent(getApplicationContext(), Home.class);
        passbackIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        passbackIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        passbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        passbackIntent.putExtra("isShowCovid",isShowCovid);
        startActivity(passbackIntent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.sendGAFlurryScreenName(mThisActivity,getString(R.string.applied_confirmation_screen));
    }

    /**
     * Tags the fragment "SimilarProfileJobs" and passes the job id and the module name
     * "AppliedJob" as arguments.
     */
    private void addSimilarJobs()
    {
        AppliedBySimilarProfileJD frag = new AppliedBySimilarProfileJD();
        Bundle bundle = new Bundle();
        bundle.putString("JobId", vJobId);
        bundle.putString("Module","AppliedJob");
        frag.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.layout_similar_jobs, frag, "SimilarProfileJobs");
        fragmentTransaction.commit();
    }

    /**
     * Only builds a PendingAction with onRequestListener and does not keep the object; the
     * listener receives the ProfileWidgetDTO result.
     */
    private void apiProfileProgressRequest()
    {
        PendingAction pendingAction=new PendingAction(mThisActivity,onRequestListener);
    }

    OnRequestListener onRequestListener=new OnRequestListener() {
        @Override
        public void onResponse(ProfileWidgetDTO widget) {
            // The granular fragment is added only when the widget map is non-empty, the first key
            // and its value are non-null, nextButtonShow returns false and the container holds no
            // fragment yet (one restored after a recreation stays). Otherwise nothing is added.
            if (widget != null) {
                if (widget.getSortedGranularWidgetList() != null && !widget.getSortedGranularWidgetList().isEmpty())
                {
                    // The map is a TreeMap, so its keys come back in sorted order for the
                    // first-key lookup.
                    TreeMap<String,String> map = widget.getSortedGranularWidgetList();
                    String key = FeedConstants.gangularFisrtKey(map);
                    if (key!=null) {
                        String value = map.get(key);
                        if (value!=null) {
                            boolean Next = FeedConstants.nextButtonShow(map);
                            if (!Next){
                                // The widget value selects the fragment class; a null result is
                                // checked below and then nothing is added.
                                Fragment a = FeedConstants.CurrentGangularFragment(value);
                                Bundle bundle = new Bundle();
                                bundle.putString("Source", getString(R.string.ApplyGranularWidget));
                                bundle.putString("firstkey",key);
                                bundle.putSerializable("map", map);
                                if (a != null && getSupportFragmentManager().findFragmentById(R.id.gangularFragment) == null) {
                                    a.setArguments(bundle);
                                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                    ft.add(R.id.gangularFragment, a, "GranularFragment");
                                    // commitAllowingStateLoss lets the response arrive after
                                    // onSaveInstanceState without throwing.
                                    ft.commitAllowingStateLoss();
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Reads the "usersemp" preference, parses it with JSONObject to reject malformed text, then
     * maps it with Gson into data. A JSONException is ignored and leaves data unchanged.
     */
    private void getPrpfileBean() {
        try {
            if (prefManager.getString("usersemp") != null) {
                String userinfo = prefManager.getString("usersemp");
                JSONObject json = new JSONObject(userinfo);
                data = new Gson().fromJson(json.toString(), JsonApiPostResumeFormBean.class);
            }
        } catch (JSONException e) {

        }
    }

    private void InitControls()
    {
        setHeader(getString(R.string.apply_confirmation_txt),R.drawable.ic_white_back,0,0,
                false,false,false);
        gangularFragment=(FrameLayout) mThisActivity.findViewById(R.id.gangularFragment);
        getPrpfileBean();
        // Looks up menu_btn again after setHeader and reassigns the inherited field before the
        // listener is attached.
        mMenuButton  = (AppCompatImageView) mThisActivity.findViewById(R.id.menu_btn);

        mJobListingBtn = (LinearLayout)findViewById(R.id.footer_view);
        mJobListingTxt = (RobotoRegularTextView)findViewById(R.id.footer_txt);
        // Two spaces follow "Go to"; a page name of "Jobs" gives "Go to  Jobs".
        mJobListingTxt.setText("Go to  "+mPageName);

        mHeaderText = (RobotoRegularTextView)findViewById(R.id.applied_text);

        mMenuButton.setOnClickListener(mClick);
        mJobListingBtn.setOnClickListener(mClick);

        // Built with no list data; mListener handles item button clicks.
        mJobAdapter = new JobsAdapter(mThisActivity, null, mListener);

        // A no-argument Handler posts to the thread that runs onCreate, the main thread, so
        // collapse touches the view safely after mAnimationTime ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                collapse(mHeaderText);
            }
        }, mAnimationTime);
    }

    /**
     * Job DTO taken from the intent in onCreate.
     */
    JobDetailDTO beanObject;

    /**
     * Every callback is empty, so swipe and click gestures routed here have no effect.
     */
    ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {
        @Override
        public void FullSwipeListView(int position) {

        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {

        }

        @Override
        public void OnClickListView(int position) {

        }

        @Override
        public void HalfSwipeListView(int position) {

        }

        @Override
        public void LoadDataForScroll(int position) {

        }
    };

    /**
     * Only JOB_CLICK is handled, opening JobDetailActivitys with no extras; other buttons fall
     * through the switch.
     */
    AdapterListener.OnListItemButtonsClickListener mListener=new AdapterListener.OnListItemButtonsClickListener(){
        @Override
        public void onListItemButtonClick(int position, ListItemClickedButtonEnum clickedButton, Object... extras) {
            Intent intent;
            switch (clickedButton){
                case JOB_CLICK:
                    intent = new Intent(mThisActivity, JobDetailActivitys.class);
                    startActivity(intent);
                    break;
            }
        }
    };
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if(view == mMenuButton)
            {
                    // The caller receives RESULT_OK with an empty intent before this activity
                    // finishes.
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                onBackPressed();
            }
            else if(view == mJobListingBtn)
            {
                // Finishing the job-detail and referral screens first means the back step below
                // lands past them; any exception is swallowed so the back step still runs.
                try {
                    if (JobDetailActivitys.getmContextJD() != null)
                    JobDetailActivitys.getmContextJD().finish();
                    if (ApplyByReferral.getmContextJD() != null)
                    ApplyByReferral.getmContextJD().finish();
                }catch (Exception e){

                }
               onBackPressed();
            }
        }
    };

    /**
     * Shrinks the view's height linearly from its measured height and hides it at the end. With
     * height 120 and interpolatedTime 0.25, the height becomes 120 - 30 = 90. At interpolatedTime
     * 1 the view becomes GONE instead of being set to height 0.
     */
    private void collapse(final View view) {
        final int initialHeight = view.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if(interpolatedTime == 1){
                    view.setVisibility(View.GONE);
                }else{
                    view.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the framework that the animation changes the view's bounds,
                // so the layout reflows on each frame.
                return true;
            }
        };

        a.setDuration(500);
        view.startAnimation(a);
    }

    /**
     * Delay in milliseconds before the header text collapses: 10000, so ten seconds. It is set at
     * field initialization, which runs before onCreate reads it.
     */
    private int mAnimationTime = 10000;
    @Override
    public void clicked() {
        // Hides the whole widget container, not just the fragment inside it.
        gangularFragment.setVisibility(View.GONE);
    }

    /**
     * Required by CommunicatorInterface; no action on scroll.
     */
    @Override
    public void scrollView() {

    }
}
