/*
 * Builds the career insights screen through a chain of asynchronous requests, each ending in a
 * listener that starts the next step. A logged-in user first asks for recommended jobs. A
 * non-empty list goes straight to the news request; otherwise the top-industry counts are fetched,
 * turned into promotional items by loadInfoList, and then the news is requested. A guest skips the
 * counts request and reads the counts from the launching intent instead. When the news arrives,
 * InitControls sets the header and a two-tab pager whose fragments share one argument bundle
 * holding the news, the items and, for logged-in users, the recommended jobs.
 */
package com.cytavia.elderia;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cytavia.adapters.CareerITInsightsAdapter;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.jobInbox.JobList;
import com.cytavia.model.jobInbox.ListRecommendedJobs;
import com.cytavia.model.tjcontent.NewsListDTO;
import com.cytavia.model.tjcontent.Response;
import com.cytavia.model.topindustry.FaClusterCounts;
import com.cytavia.model.topindustry.TOPIndustryCountDTO;
import com.cytavia.elderia.fragments.ITInsightsFragment;
import com.cytavia.elderia.fragments.NonITInsightsFragment;
import com.cytavia.elderia.fragments.dtos.Item;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.util.AppPreference;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CareerInsightsActivity extends BaseActivity {


    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Stays null if the recommended-jobs reply has no job list. It is the value passed to the tabs
     * as RecommendedJobList.
     */
    private ArrayList<JobList> mRecommendedJobList = null;
    /**
     * Only loadInfoList appends to this list and nothing clears it. When a logged-in user has
     * recommended jobs, loadInfoList never runs, so the tabs receive it empty.
     */
    private ArrayList<Item> mInfoList = new ArrayList<>();
    private AppPreference prefManager;
    /**
     * Reassigned for each request made by getGenericNewsList or apiRecommendServiceRequest.
     * getTopIndustryCount uses its own local client instead.
     */
    private VollyClient vollyClient;
    AsyncThreadListener mTopIndustryResult = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO object, Exception e) throws NullPointerException, IndexOutOfBoundsException {
            // A null result ends the chain here and e is not inspected, so the header and pager
            // are not built.
            if (object != null) {
                // The cast relies on the TJ_TOP_INDUSTRY request producing a TOPIndustryCountDTO;
                // any other type throws ClassCastException.
                TOPIndustryCountDTO topIndustryDto =(TOPIndustryCountDTO)object;
                loadInfoList(topIndustryDto);
            }
        }
    };
    AsyncThreadListener mResponseListener = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO object, Exception e) {
            // As with the other listeners, a null result stops here and the tabs are never
            // created.
            if (object != null) {
                ArrayList<Response> responseList = ((NewsListDTO) object).getResponse();
                InitControls(responseList);
            }
        }

    };
    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Both the menu and the search header buttons act as back and close this screen.
            if (v == mMenuButton) {
                onBackPressed();
            } else if (v == mSearchButton) {
                onBackPressed();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.careerinsights_activity);

        prefManager = AppPreference.getInstance(mThisActivity);
        // Logged-in users start the network chain. Guests require the caller to put the counts in
        // the intent under Bundle; without that bundle, getBundleExtra returns null and the next
        // line throws NullPointerException.
        if (prefManager.isLogin()) {
            apiRecommendServiceRequest(prefManager.getString("TOKEN", ""));
        }else{
            Bundle bundle = getIntent().getBundleExtra("Bundle");
            TOPIndustryCountDTO dto = (TOPIndustryCountDTO) bundle.getSerializable("TOPIndustryCountDTO");
            loadInfoList(dto);
        }
    }

    /**
     * Builds the promotional items from the counts and then requests the news. Each Item takes a
     * number as its second argument. The logged-in set holds 8 items (1–4, 6, 7, 14, 16) and the
     * guest set all 16, with items 8–12 also taking the matching id from the cluster counts. With
     * 5400 total jobs, item 3 reads "Get access to 5400 jobs for you...". A null DTO adds nothing
     * and makes no news request.
     */
    private void loadInfoList(TOPIndustryCountDTO topIndustryDto) {
        if (topIndustryDto != null){
            Integer totalJobs = topIndustryDto.getTotalJobsCount();
            FaClusterCounts faClusterList = topIndustryDto.getFaClusterCounts();
            if (prefManager.isLogin()){
                mInfoList.add(new Item("Make your resume shine to 20000+ recruiters on EldeRia to get your next job.", 1));
                mInfoList.add(new Item("Get access to 20000+ employers on EldeRia, choose employer of your dreams.", 2));
                mInfoList.add(new Item("Get access to "+totalJobs+" jobs for you on EldeRia, update your resume now.", 3));
                mInfoList.add(new Item("Update your resume to access " + totalJobs + " jobs waiting for you on EldeRia.", 4));
                mInfoList.add(new Item("20000+ employers are waiting to hire you on EldeRia, update resume now.", 6));
                mInfoList.add(new Item("Find the right jobs for you on EldeRia, let 20000+ employers find you.", 7));
                mInfoList.add(new Item("You are one step away from "+totalJobs+" jobs, update your resume now.", 14));
                mInfoList.add(new Item("Fast track your career with EldeRia, get connected to 20000+ recruiters.", 16));
            }else{
                mInfoList.add(new Item("Make your resume shine to 20000+ recruiters on EldeRia to get your next job.", 1));
                mInfoList.add(new Item("Get access to 20000+ employers on EldeRia, choose employer of your dreams.", 2));
                mInfoList.add(new Item("Get access to "+totalJobs+" jobs for you on EldeRia, update your resume now.", 3));
                mInfoList.add(new Item("Update your resume to access " + totalJobs + " jobs waiting for you on EldeRia.", 4));
                mInfoList.add(new Item("Login to EldeRia and search the right job for you from  " + totalJobs + " jobs.", 5));
                mInfoList.add(new Item("20000+ employers are waiting to hire you on EldeRia, update resume now.", 6));
                mInfoList.add(new Item("Find the right jobs for you on EldeRia, let 20000+ employers find you.", 7));
                mInfoList.add(new Item("Find your next sales job on EldeRia, apply to "+faClusterList.getSalesCount()+" sales jobs.", 8,faClusterList.getSalesFaId()));
                mInfoList.add(new Item("Find your next engineering job on EldeRia, apply to "+faClusterList.getManufacturingCount()+" engineering jobs.", 9,faClusterList.getManufacturingFaId()));
                mInfoList.add(new Item("Find your next banking job on EldeRia, apply to "+faClusterList.getBankCount()+" banking jobs.", 10,faClusterList.getBankFaId()));
                mInfoList.add(new Item("Find your next BPO job on EldeRia, apply to "+faClusterList.getOperationsCount()+" BPO jobs.", 11,faClusterList.getOperationsFaId()));
                mInfoList.add(new Item("Find your next IT job on EldeRia, apply to "+faClusterList.getItCount()+" IT jobs.", 12,faClusterList.getItFaId()));
                mInfoList.add(new Item("Meet 100000+ hiring companies and get your resume shortlisted.", 13));
                mInfoList.add(new Item("You are one step away from "+ totalJobs +" jobs, update your resume now.", 14));
                mInfoList.add(new Item("Are your getting the correct salary, check your market worth here.", 15));
                mInfoList.add(new Item("Fast track your career with EldeRia, get connected to 20000+ recruiters.", 16));
            }

            // The news request comes only after the items are added, because its reply builds the
            // tabs that receive mInfoList.
            getGenericNewsList(1);

        }
    }

    /**
     * Requests one page of generic news in JSON. i becomes the curpg value, and every caller here
     * passes 1. The reply goes to mResponseListener.
     */
    private void getGenericNewsList(int i) {

        ArrayList<NameValuePair> newlist = new ArrayList<>();
        newlist.add(new BasicNameValuePair("feedtype", "json"));
        newlist.add(new BasicNameValuePair("curpg", "" + i));
        newlist.add(new BasicNameValuePair("source", "TJANDRD"));
        vollyClient = new VollyClient(mThisActivity, mResponseListener);
        vollyClient.perFormRequest(true, HttpServiceType.TJ_CONTENT_GENERIC_NEWS_LIST, "TJ_CONTENT_GENERIC_NEWS_LIST", newlist, false);

    }

    /**
     * Runs once the news arrives: sets up the header, wires both header buttons to mClick and
     * builds the pager. setupWithViewPager follows setupViewPager so the tabs are filled from the
     * adapter already set on the pager.
     */
    private void InitControls(ArrayList<Response> generic_newsList) {

        setHeader(getString(R.string.career_insights_head_txt), R.drawable.ic_white_back, R.drawable.ic_home_white, 0, false, false, false);
        mMenuButton.setOnClickListener(mClick);
        mSearchButton.setOnClickListener(mClick);

        viewPager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        setupViewPager(viewPager, generic_newsList);
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Handles the recommended-jobs reply. A non-empty job list goes straight to the news request
     * and skips loadInfoList. A missing result bean, a missing list or an empty list falls back to
     * the top-industry request. Exceptions thrown while handling are caught and printed, which
     * ends the chain without building the screen.
     */
    AsyncThreadListener mRecommendedResult = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO object, Exception e) throws IllegalStateException {
            try{
                // A null result or a null activity reference does nothing further.
                if (object != null && mThisActivity != null) {
                    ListRecommendedJobs jobRecommendBean = (ListRecommendedJobs) object;
                    if (jobRecommendBean.getJobsResultBean() != null && jobRecommendBean.getJobsResultBean().getJobList() != null) {
                        mRecommendedJobList = jobRecommendBean.getJobsResultBean().getJobList();
                        if (mRecommendedJobList != null && mRecommendedJobList.size() != 0) {
                            getGenericNewsList(1);
                        }else{
                            getTopIndustryCount();
                        }
                    }else{
                        getTopIndustryCount();
                    }
                    }
            }catch(IllegalStateException ex)
            {
                ex.printStackTrace();
            }catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    };

    /**
     * The token is read from preferences in onCreate; the reply is handled by mRecommendedResult.
     */
    private void apiRecommendServiceRequest(String token) {
        ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("token", token));
        param.add(new BasicNameValuePair("source", "TJANDRD"));
        vollyClient = new VollyClient(mThisActivity, mRecommendedResult);
        vollyClient.perFormRequest(true, HttpServiceType.TJ_JOB_RECOMMENDED, "TJ_JOB_RECOMMENDED", param, false);
    }

    /**
     * Fetches the topIndustry counts. The reply goes to mTopIndustryResult, which feeds
     * loadInfoList. An exception while building or sending the request is printed, and the chain
     * stops.
     */
    public void getTopIndustryCount(){
        try {

            ArrayList<NameValuePair> paraml = new ArrayList<>();
            String type = "topIndustry";
            paraml.add(new BasicNameValuePair("type", type));
            paraml.add(new BasicNameValuePair("source", "TJANDRD"));
            VollyClient vollyClient = new VollyClient(mThisActivity, mTopIndustryResult);
            vollyClient.perFormRequest(true, HttpServiceType.TJ_TOP_INDUSTRY, "TJ_TOP_INDUSTRY", paraml, false);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Both tabs get the same Bundle instance, so they see identical news, items and jobs.
     * RecommendedJobList is added only for logged-in users.
     */
    private void setupViewPager(ViewPager viewPager, ArrayList<Response> generic_newsList) {
        CareerITInsightsAdapter adapter = new CareerITInsightsAdapter(getSupportFragmentManager());

        ITInsightsFragment itInsightsFragement = new ITInsightsFragment();
        NonITInsightsFragment nonItInsightsFragment = new NonITInsightsFragment();
        Bundle args = new Bundle();
        args.putSerializable("GenericList", generic_newsList);
        if (prefManager.isLogin()) {
            args.putSerializable("RecommendedJobList", mRecommendedJobList);
            args.putSerializable("InfoList", mInfoList);
        }else{
            args.putSerializable("InfoList", mInfoList);
        }
        itInsightsFragement.setArguments(args);
        nonItInsightsFragment.setArguments(args);
        adapter.addFragment(itInsightsFragement, getResources().getString(R.string.it_insights_text));
        adapter.addFragment(nonItInsightsFragment, getResources().getString(R.string.non_it_insights_text));
        viewPager.setAdapter(adapter);
        // Tab 0 is the IT fragment and tab 1 the non-IT one, in the order they were added. Guests
        // open on tab 1. Logged-in users open on tab 0 when the ituser preference is true and on
        // tab 1 otherwise.
        if(!prefManager.isLogin())
        {
            viewPager.setCurrentItem(1);
        }else{
            Boolean iTuser = prefManager.getBoolean("ituser");
            if(iTuser)
            {
                viewPager.setCurrentItem(0);
            }else{
                viewPager.setCurrentItem(1);
            }
        }
    }


}
