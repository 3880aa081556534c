/*
 * Shows the user's applied jobs as a grouped list, loading ten jobs per page from the
 * applied-history service and adding pages as the user scrolls. Page requests come from onResume,
 * a pull-to-refresh, or the scroll listener reaching the bottom while idle. Each one goes through
 * apiServiceRequest with the current sequence, and every reply lands in mAppliedResult. That
 * callback rebuilds the adapter for page 1, appends to the accumulated list for later pages, then
 * advances sequence. The fields sequence, isLoading, recommendedJobList and mAdapter are shared by
 * these paths, and appending relies on page 1 having been rendered first.
 */
package com.cytavia.elderia.JobInbox;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.AppliedHistoryAdapter;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.jobInbox.JobList;
import com.cytavia.model.jobInbox.ListRecommendedJobs;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.JobInbox.adapter.DataListItem;
import com.cytavia.elderia.JobInbox.adapter.DataNames;
import com.cytavia.elderia.R;
import com.cytavia.elderia.jobbuzz.JobDetailActivitys;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public final class AppliedHistory extends Fragment {


    /**
     * Bundle key under which mContent is saved and restored across recreation.
     */
    private static final String KEY_CONTENT = "TestFragment:Content";
    /**
     * Next page number to request, starting at 1. It is reset to 1 by onResume, refresh and
     * onDestroyView, and raised by one after each non-null reply. The reply callback reads it to
     * choose between rebuilding the list and appending to it.
     */
    int sequence = 1;

    private String mContent = "???";
    private TextView mEmptyView;
    private AppliedHistoryAdapter mAdapter;
    private ListView mListView;
    private Context mContext;
    private AppPreference prefManager;
    /**
     * Stays empty when the preference reports no login, so requests then send an empty token.
     */
    private String mAccessToken = "";
    /**
     * Last values reported by onScroll and onScrollStateChanged, read together by
     * isScrollCompleted to tell when the last row is on screen.
     */
    int currentFirstVisibleItem;
    int currentVisibleItemCount;
    int currentScrollState;
    int totalItemCounts;
    /**
     * Set to true while a page request is pending and once a page comes back empty, so reaching the
     * bottom no longer requests more pages.
     */
    boolean isLoading;
    /**
     * All jobs loaded since the last page-1 render. It is the very list passed to renderListData,
     * so later pages are appended to that list object itself.
     */
    private ArrayList<JobList> recommendedJobList;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The arguments bundle is empty because the fragment reads no arguments.
     */
    public static AppliedHistory newInstance() {
        Bundle args = new Bundle();
        AppliedHistory fragment = new AppliedHistory();
        fragment.setArguments(args);

        return fragment;
    }

    private VollyClient vollyClient;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Puts paging back at page 1 when the view is torn down.
        sequence = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        prefManager = AppPreference.getInstance(getActivity());
        mContext = getActivity();
        if (prefManager.isLogin()) {
            mAccessToken = prefManager.getString("TOKEN", "");

        }
        // Restores mContent only when a saved bundle holds the key; otherwise the default remains.
        if ((savedInstanceState != null)
                && savedInstanceState
                .containsKey(AppliedHistory.KEY_CONTENT)) {
            mContent = savedInstanceState
                    .getString(AppliedHistory.KEY_CONTENT);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle saved) {

        // Inflated without a parent, so the root's XML layout parameters are not resolved against
        // the container.
        View list = LayoutInflater.from(getActivity()).inflate(R.layout.job_inbox_fragment_layout, null);
        mListView = (ListView) list.findViewById(R.id.data_list);
        mEmptyView = (TextView) list.findViewById(R.id.empty);
        mEmptyView.setText("No Job Applications!");
        // Row taps send an analytics event, then open job details for the holder's job with the
        // applied-history page name.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    AnalyticsTracker.sendGAFlurryEvent((BaseActivity) getActivity(), getString(R.string.job_Inbox), getString(R.string.jI_JobsApplied_JobDetail));
                    Bundle bundle = new Bundle();
                    // The job of the tapped row's holder. Any lookup or launch failure, as on a
                    // section header, is caught and only logs.
                    bundle.putString("JobId", ((AppliedHistoryAdapter.ViewHolder) view.getTag()).jobObject.getJobId());
                    bundle.putString("mPageName", getResources().getString(R.string.applied_histroy));
                    bundle.putString("FeatureName", "TJANDRD");
                    ((BaseActivity) getActivity()).DirectActivity(JobDetailActivitys.class, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        mSwipeRefreshLayout = (SwipeRefreshLayout) list.findViewById(R.id.swipeRefreshLayout);
        // A refresh clears the stop flag and reloads page 1, which the callback renders as a fresh
        // adapter.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {

                sequence = 1;
                isLoading = false;
                apiServiceRequest(mAccessToken, "" + sequence);
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            //scrol down
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                currentScrollState = i;
                isScrollCompleted();

            }

            private void isScrollCompleted() {
                // Requests the next page only when rows are on screen, scrolling has stopped, the
                // last item is visible, and no load is pending. Example: first 15, visible 5,
                // total 20 gives 15 + 5 == 20, so page sequence is fetched. isLoading then blocks
                // repeat requests until the reply clears it.
                if (currentVisibleItemCount > 0 && currentScrollState == SCROLL_STATE_IDLE && currentFirstVisibleItem + currentVisibleItemCount == totalItemCounts && !isLoading) {

                    isLoading = true;
                    apiServiceRequest(mAccessToken, "" + sequence);

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                currentFirstVisibleItem = firstVisibleItem;
                currentVisibleItemCount = visibleItemCount;
                totalItemCounts = totalItemCount;

                // Pull-to-refresh is allowed only when the list is scrolled fully to the top.
                // Otherwise a downward drag in mid-list would trigger a refresh instead of
                // scrolling. An empty list keeps it, so the load can be retried.
                boolean enable = true;
                if (mListView != null && mListView.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = mListView.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = mListView.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                mSwipeRefreshLayout.setEnabled(enable);

            }
        });

        return list;
    }
    /**
     * Called at the end of every reply, including a null one, so the spinner also stops after
     * failures.
     */
    void onItemsLoadComplete() {
        // Stop refresh animation
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Each call builds a new client bound to mAppliedResult. It sends the token, the source code,
     * the page number and a fixed page size of 10.
     */
    private void apiServiceRequest(String acessToken, String sequence) {
        final ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", acessToken));
        params.add(new BasicNameValuePair("source", "TJANDRD"));
        params.add(new BasicNameValuePair("sequence", sequence));
        params.add(new BasicNameValuePair("count", "10"));
        vollyClient = new VollyClient(getActivity(), mAppliedResult);
        vollyClient.perFormRequest(true, HttpServiceType.TJ_APPLIED_HISTORY, "TJ_APPLIED_HISTORY", params, false);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(AppliedHistory.KEY_CONTENT, mContent);
    }

    /**
     * Replaces the whole list by grouping the jobs with DataNames.groupDataAppliedSimilar into an
     * ordered map and setting a new adapter on the list. A null-pointer or JSON exception from
     * grouping is only logged, and the earlier adapter stays in place.
     */
    private void renderListData(ArrayList<JobList> mJobList) {

        try {

            // Keeps the caller's list itself so that notifylistData can append to it.
            recommendedJobList = mJobList;

            LinkedHashMap<String, ArrayList<DataNames>> mLinkedHashMap = DataNames.groupDataAppliedSimilar(mJobList);
            mAdapter = new AppliedHistoryAdapter(mContext, android.R.layout.simple_list_item_1, android.R.id.text1, mLinkedHashMap);
            mAdapter.setClickEvent(mListener);
            mListView.setAdapter(mAdapter);

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Appends a later page, then regroups the entire accumulated list rather than only the new
     * jobs, so new rows can join groups from earlier pages. It needs the mAdapter and
     * recommendedJobList set by a prior renderListData.
     */
    private void notifylistData(ArrayList<JobList> mJobList) {


        try {

            for (int i = 0, size = mJobList.size(); i < size; i++) {

                recommendedJobList.add(mJobList.get(i));
            }

            LinkedHashMap<String, ArrayList<DataNames>> mLinkedHashMap = DataNames.groupDataAppliedSimilar(recommendedJobList);
            mAdapter.generateDataset(mLinkedHashMap);
            mAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles every applied-history reply. It first clears isLoading, then renders anew for page 1
     * or appends for later pages. An empty page sets isLoading back to true, so reaching the
     * bottom stops requesting.
     */
    AsyncThreadListener mAppliedResult = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO response, Exception e) {
            isLoading = false;
            if (response != null) {
                if (sequence == 1) {
                    ListRecommendedJobs jobs = (ListRecommendedJobs) response;
                    if (jobs.getJobsResultBean() != null && jobs.getJobsResultBean().getJobList() != null) {
                        ArrayList<JobList> mJobList = jobs.getJobsResultBean().getJobList();
                        if (mJobList != null) {
                            renderListData(mJobList);
                            // Example: a page 1 with zero jobs shows the empty message and sets
                            // isLoading, so scrolling requests nothing until a refresh or resume
                            // clears the flag.
                            mEmptyView.setVisibility(mJobList.size() == 0 ? View.VISIBLE : View.GONE);
                            if (mJobList.size() == 0) {
                                isLoading = true;
                            }
                        }
                    } else {
                        // No list at all also clears the rows of an earlier load.
                        renderListData(new ArrayList<JobList>());
                        mEmptyView.setVisibility(View.VISIBLE);

                    }
                } else {
                    // A later page without a job list adds nothing, but sequence still advances
                    // below.
                    ListRecommendedJobs jobs = (ListRecommendedJobs) response;
                    if (jobs.getJobsResultBean() != null && jobs.getJobsResultBean().getJobList() != null) {
                        ArrayList<JobList> mJobList = jobs.getJobsResultBean().getJobList();
                        notifylistData(mJobList);
                        if (mJobList.size() == 0) {
                            isLoading = true;
                        }
                    }

                }


            } else if (sequence == 1) {
                // A failed later page leaves the rows shown without the empty message.
                mEmptyView.setVisibility(View.VISIBLE);
            }
            // Advances only when a response arrived, so after a failure the next scroll asks for
            // the same page again.
            if (response != null) {
                sequence += 1;
            }
            onItemsLoadComplete();

        }
    };

   /**
    * Click path called from the adapter. It opens details with the job-alert page name and feature
    * code, and flags the job as applied.
    */
   AdapterListener.OnCompleteObjectListener mListener = new AdapterListener.OnCompleteObjectListener() {

        @Override
        public void onComplete(String jobId, DataListItem mItem) {
            AnalyticsTracker.sendGAFlurryEvent((BaseActivity) getActivity(), getString(R.string.job_Inbox), getString(R.string.jI_JobAlerts_JobDetail));
            Bundle bundle = new Bundle();
            bundle.putString("JobId", jobId);
            bundle.putString("mPageName", getResources().getString(R.string.job_alert_txt));
            bundle.putString("FeatureName", "TJANDRD_JOBALERTS");
            bundle.putBoolean("isApplied", true);
            ((BaseActivity) getActivity()).DirectActivity(JobDetailActivitys.class, bundle);


        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1, and a successful reply replaces any rows loaded
        // earlier.
        AnalyticsTracker.sendGAFlurryHomeScreenName((BaseActivity) getActivity(), getString(R.string.applied_histroy_screen));
        sequence = 1;
        isLoading = false;
        apiServiceRequest(mAccessToken, "" + sequence);

    }

}
