/*
 * Shows a paged list of jobs near the device's current city, fetched from a remote job service and
 * displayed through a JobInboxAdapter1. onResume and pull-to-refresh reset the paging state, read
 * the city from a GPSTracker and request page 1. Scrolling to the end of the list requests the
 * next page. Every page response reaches one listener, which either builds a fresh adapter from
 * the first non-empty page or appends later pages to the existing one. Rows carry a click listener
 * that sends the row's job id to a shortlist sync service, and a successful reply stars that row.
 * Paging relies on the shared fields sequence, count and isLoading, and the shortlist reply relies
 * on the shared holder.
 */
package com.cytavia.elderia.JobInbox;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.cytavia.adapters.JobInboxAdapter1;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.GPSTracker;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.SyncShortlistDTO;
import com.cytavia.model.jobInbox.JobList;
import com.cytavia.model.jobInbox.ListRecommendedJobs;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.JobDetailActivitys;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoMediumButton;
import com.cytavia.widgets.RobotoRegularButton;
import com.util.AppPreference;
import com.util.WalkThroughPref;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class JobAroundYou extends Fragment {

    public static final int DIALOG_FRAGMENT = 1;
    /**
     * Bundle key under which mContent is saved in onSaveInstanceState and read back in onCreate.
     */
    private static final String KEY_CONTENT = "TestFragment:Content";
    /**
     * Built in the constructor and handed to every adapter that renderListData creates, so each
     * row's click starts a shortlist sync for that row's job.
     */
    View.OnClickListener mListener;
    private ListView mListView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private JobInboxAdapter1 mAdapter;
    private VollyClient vollyClient;
    /**
     * sequence is the next page number to request; it starts at 1 and is increased right after
     * each request is sent. count stays 0 until a non-empty page has been rendered and then
     * becomes 1, so later responses append instead of replacing. For example, onResume sends page
     * 1 and sequence becomes 2; scrolling to the end then sends page 2 and sequence becomes 3.
     */
    private int sequence = 1, count = 0;
    /**
     * The last values reported by the scroll listener, which isScrollCompleted reads to decide
     * whether the list is resting at its end.
     */
    private int currentFirstVisibleItem, currentVisibleItemCount, currentScrollState, totalItemCounts;
    /**
     * True while a page request is pending and once a page comes back empty, meaning there are no
     * more jobs; it then stops further scroll-triggered requests.
     */
    private boolean isLoading;
    private TextView mEmptyView;
    private RobotoRegularButton mGps_Button;
    private RobotoMediumButton mGpsButton;
    private WalkThroughPref mWalkThroughPref;
    private GPSTracker tracker;
    private String mContent = "???";
    /**
     * Stays empty unless onCreate finds the user logged in, in which case it holds the saved
     * token.
     */
    private String mAccessToken = "";
    private AppPreference prefManager;
    /**
     * ViewHolder of the most recently clicked row; the shortlist reply reads it to decide which
     * row to star and which job to mark.
     */
    private JobInboxAdapter1.ViewHolder holder;
    AsyncThreadListener mJobAroundYouResult = new AsyncThreadListener() {
        public void onComplete(BaseDTO response, Exception error) {
            // Any response ends the pending page request; an empty page sets the flag again.
            isLoading = false;
            try {
                if (response != null) {
                    ArrayList<JobList> jobList = null;
                    // The cast assumes the reply belongs to the TJ_JOB_RECOMMENDED request that
                    // this listener is registered for.
                    ListRecommendedJobs mJobsResultBean = (ListRecommendedJobs) response;
                    if (mJobsResultBean != null && mJobsResultBean.getJobsResultBean() != null && mJobsResultBean.getJobsResultBean().getJobList() != null) {
                        jobList = mJobsResultBean.getJobsResultBean().getJobList();
                    }
                    // While count is 0 the response replaces the adapter. An empty first page also
                    // hides the GPS button and shows the empty text. Once count is 1, only a
                    // non-null page is appended.
                    if (count == 0) {
                        if (jobList == null || jobList.size() == 0) {
                            renderListData(new ArrayList<JobList>());
                            mGpsButton.setVisibility(View.GONE);
                            mEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            renderListData(jobList);
                            mEmptyView.setVisibility(View.GONE);
                            count = count + 1;
                        }
                    } else if (jobList != null) {
                        notifylistData(jobList);
                    }

                    // an empty page means there are no more jobs to load
                    if (jobList == null || jobList.size() == 0) {
                        isLoading = true;
                    }
                } else if (count > 0) {
                    // A failed later page is requested again on the next end-of-list load.
                    sequence--;
                }
                // Stops the refresh spinner on both the success path and the null-response path.
                onItemsLoadComplete();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    public static JobAroundYou newInstance() {
        Bundle bundle = new Bundle();
        JobAroundYou mAroundYou = new JobAroundYou();
        // The argument bundle is empty; the fragment reads nothing from it.
        mAroundYou.setArguments(bundle);
        return mAroundYou;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting count makes the first response for a new view build a new adapter instead of
        // appending to the adapter of the old list.
        count = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onResume loads jobs only while this shared flag is true, and it is set here before the
        // first onResume runs.
        FeedConstants.GPS_PERMISSION = true;
        prefManager = AppPreference.getInstance(getActivity());
        mWalkThroughPref = WalkThroughPref.getInstance(getActivity());
        if (prefManager.isLogin()) {
            mAccessToken = prefManager.getString("TOKEN", "");
        }
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater Inflater = LayoutInflater.from(getActivity());
        // The layout is inflated with no parent and returned as the fragment's root view.
        View inflatedView = Inflater.inflate(R.layout.job_around_you, null);
        mListView = (ListView) inflatedView.findViewById(R.id.data_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) inflatedView.findViewById(R.id.swipeRefreshLayout);
        // The scroll listener uses this tracker for its city lookups. Refresh and resume replace
        // it with a new instance.
        tracker = new GPSTracker(getActivity());

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh discards all loaded pages: paging starts again at page 1, and sequence
                // becomes 2 once the request is sent.
                sequence = 1;
                count = 0;
                isLoading = false;
                tracker = new GPSTracker(getActivity());
                if (tracker.canGetLocation()) {
                    apiServiceRequest(mAccessToken, tracker.city(), "" + sequence);
                    sequence++;
                } else {
                    // With no location there is no request, so the spinner is stopped here, the
                    // list is emptied, and the button that opens location settings is shown.
                    renderListData(new ArrayList<JobList>());
                    mSwipeRefreshLayout.setRefreshing(false);
                    mGpsButton.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                }
            }
        });

        mGpsButton = (RobotoMediumButton) inflatedView.findViewById(R.id.gps_button);
        mGpsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system location settings; when the user comes back, onResume tries the
                // load again.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                getActivity().startActivity(intent);
            }
        });
        mEmptyView = (TextView) inflatedView.findViewById(R.id.empty);
        mEmptyView.setTypeface(null, Typeface.NORMAL);
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setText(Html.fromHtml(getString(R.string.no_results_jobs_around_you)));
        mListView.setEmptyView(mGps_Button);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsTracker.sendGAFlurryEvent(
                        (BaseActivity) JobAroundYou.this.getActivity(),
                        getString(R.string.job_Inbox),
                        getString(R.string.jI_JobAroundYou_JobDetail));
                Bundle b = new Bundle();
                // The clicked position indexes the adapter's mSearchResult list directly to get
                // the job id for the detail screen.
                b.putString("JobId", mAdapter.mSearchResult.get(position).getAddId().toString());
                b.putString("mPageName", getResources().getString(R.string.job_around_txt));
                b.putString("FeatureName", "TJANDRD_AROUNDYOU");
                ((BaseActivity) getActivity()).DirectActivity(JobDetailActivitys.class, b);
            }
        });

        // Loads the next page when the list is scrolled to the end
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                currentScrollState = scrollState;
                isScrollCompleted();
            }

            private void isScrollCompleted() {
                // The next page loads only when rows are visible, scrolling is idle, the last
                // visible row is the last row and no load is pending. Example: first visible 5, 5
                // visible, total 10 gives 5 + 5 == 10, so the page at sequence is requested.
                // Setting isLoading first blocks duplicate requests until onComplete runs.
                if (currentVisibleItemCount > 0 && currentScrollState == SCROLL_STATE_IDLE && (currentFirstVisibleItem + currentVisibleItemCount) == totalItemCounts && !(isLoading)) {
                    isLoading = true;
                    apiServiceRequest(mAccessToken, tracker.city(), "" + sequence);
                    sequence++;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                currentFirstVisibleItem = firstVisibleItem;
                currentVisibleItemCount = visibleItemCount;
                totalItemCounts = totalItemCount;
                boolean enable = true;
                if (mListView != null && mListView.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = mListView.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = mListView.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                // Pull-to-refresh is allowed only when the first row sits at the very top, so
                // scrolling up inside the list does not trigger a reload. An empty list keeps it.
                mSwipeRefreshLayout.setEnabled(enable);
            }
        });
        return inflatedView;
    }

    /**
     * Posts form parameters with a fixed page size of 10 and the given page number. Replies go to
     * mJobAroundYouResult, which handles both the first page and later pages.
     */
    private void apiServiceRequest(String token, String gpsLocation, String sequence) {
        ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("token", token));
        postParams.add(new BasicNameValuePair("source", "TJANDRD"));
        postParams.add(new BasicNameValuePair("count", "10"));
        postParams.add(new BasicNameValuePair("sequence", sequence));
        // A null or blank city sends no request and shows the empty view instead; as no response
        // will come, the refresh spinner is stopped here.
        if (gpsLocation != null && !"".equals(gpsLocation.trim())) {
            postParams.add(new BasicNameValuePair("gpsLocation", gpsLocation));
            vollyClient = new VollyClient(getActivity(), mJobAroundYouResult);
            vollyClient.perFormRequest(true, HttpServiceType.TJ_JOB_RECOMMENDED, "TJ_JOB_RECOMMENDED", postParams, false);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            onItemsLoadComplete();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves mContent under KEY_CONTENT so onCreate can restore it.
        outState.putString(KEY_CONTENT, mContent);
    }

    /**
     * Appends a page to the current adapter; it is reached only when count > 0, which means
     * renderListData has already created that adapter.
     */
    private void notifylistData(ArrayList<JobList> mData) {
        mAdapter.addmSearchListData(mData);
    }

    /**
     * Replaces the list's adapter with a new one built on the given data and mListener, so rows
     * from earlier pages are dropped.
     */
    private void renderListData(ArrayList<JobList> mData) {
        mAdapter = new JobInboxAdapter1(getActivity(), mData, false, false, mListener, "jarnd");
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.sendGAFlurryHomeScreenName(
                (BaseActivity) getActivity(),
                getString(R.string.jobs_around_you_screen));
        // Every return to this screen resets paging and reloads from page 1. If location is
        // unavailable, the list is only emptied and the empty text hidden.
        sequence = 1;
        count = 0;
        isLoading = false;
        if (FeedConstants.GPS_PERMISSION) {
            tracker = new GPSTracker(getActivity());
            if (tracker.canGetLocation()) {
                apiServiceRequest(mAccessToken, tracker.city(), "" + sequence);
                sequence++;
                mGpsButton.setVisibility(View.GONE);
            } else {
                renderListData(new ArrayList<JobList>());
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stops the refresh spinner. It is called by the page response handler and by
     * apiServiceRequest when there is no city.
     */
    void onItemsLoadComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public JobAroundYou() {
        // mListener is created here so it exists before renderListData passes it to any adapter.
        mListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Only views tagged with a row ViewHolder are handled; the holder's position
                    // picks the job from the adapter's list.
                    if (v.getTag() != null) {
                        holder = (JobInboxAdapter1.ViewHolder) v.getTag();
                        String jobId = "" + mAdapter.mSearchResult.get(holder.position).getAddId();
                        apiSyncShortlistedJobs(jobId);
                    }
                } catch (NullPointerException n) {
                    n.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
    }

    /**
     * Reads the token again from preferences, with an empty default. It wraps the single job id in
     * a one-element array inside a SyncShortlistDTO and serializes that to JSON with Gson as the
     * request body. The source goes as a form parameter.
     */
    private void apiSyncShortlistedJobs(String jobId) {
        String tokenId = prefManager.getString("TOKEN", "");
        ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
        // add data
        postParams.add(new BasicNameValuePair("source", "TJANDRD"));

        ArrayList<String> jobIds = new ArrayList<>();
        jobIds.add(jobId);
        String[] idArray = jobIds.toArray(new String[jobIds.size()]);
        SyncShortlistDTO syncShortlistDTO = new SyncShortlistDTO();
        syncShortlistDTO.setTokenId(tokenId);
        syncShortlistDTO.setJobIdArray(idArray);
        Gson gson = new Gson();
        String jsonString = gson.toJson(syncShortlistDTO);
        // Perform network request for shortlist sync using volly
        vollyClient = new VollyClient(getActivity(), mSyncShortlistResult);
        vollyClient.perFormRequestPostEntity(false, HttpServiceType.TJ_SYNC_SHORTLIST_JOB,
                "TJ_SYNC_SHORTLIST_JOB", jsonString.toString(), postParams, false);
    }

    /**
     * On a case-insensitive "success" result it shows a toast, fills the star of the last clicked
     * row, marks that job as clipped and redraws the list.
     */
    AsyncThreadListener mSyncShortlistResult = new AsyncThreadListener() {
        public void onComplete(BaseDTO response, Exception error) {
            // A reply that arrives after the user has left the page has no screen to go on.
            if (response != null && getActivity() != null) {
                SyncShortlistDTO syncBean = (SyncShortlistDTO) response;
                if ("success".equalsIgnoreCase(syncBean.getResult())) {
                    Utility.showToast(getActivity(), getResources().getString(R.string.shortlist_msg_txt));
                    holder.starImageView.setImageResource(R.drawable.star_filled);
                    mAdapter.mSearchResult.get(holder.position).setClippedAdid(true);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };
}
