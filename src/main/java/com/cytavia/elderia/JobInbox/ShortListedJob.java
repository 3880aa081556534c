/*
 * Shows the user's shortlisted jobs as a paged list, fetched ten at a time from the
 * shortlisted-jobs service, with pull-to-refresh and a next-page load when the list settles at its
 * end. On creation, a logged-in user's locally stored shortlisted ids are uploaded in one sync
 * request, and a successful sync clears that local table. Each onResume resets paging and requests
 * page 1. The response handler binds a fresh adapter while count is 0 and appends to it
 * afterwards. The fields sequence, count and isLoading are shared by the refresh, scroll, resume
 * and response callbacks, which all request pages through apiServiceRequest.
 */
package com.cytavia.elderia.JobInbox;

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

import com.google.gson.Gson;
import com.cytavia.adapters.JobInboxAdapter1;
import com.cytavia.database.CreateDatabase;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.SearchResultDTO;
import com.cytavia.model.SyncShortlistDTO;
import com.cytavia.model.jobInbox.JobList;
import com.cytavia.model.jobInbox.ListRecommendedJobs;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.jobbuzz.JobDetailActivitys;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.util.AppPreference;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class ShortListedJob extends Fragment {
	private static final String KEY_CONTENT = "TestFragment:Content";
	private String mContent = "???";
	private ListView mListView;
	VollyClient vollyClient;
	private JobInboxAdapter1 mAdapter;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private AppPreference prefManager;
	private String mAccessToken = "";
	/**
	 * Next page number to request. Each request sends the current value and then increments it, so
	 * after page 1 is requested it holds 2. A failed later page decrements it, so the same page is
	 * asked for again.
	 */
	int sequence = 1;
	/**
	 * True while a page request is pending. It is set again when a later page comes back empty,
	 * which stops end-of-list loads until a refresh or resume clears it.
	 */
	boolean isLoading;
	private TextView mEmptyView;
	int currentFirstVisibleItem, currentVisibleItemCount, currentScrollState,totalItemCounts;
	protected CreateDatabase mDatabaseObj;
	/**
	 * Backing list for item clicks. Each first-page render replaces it, and ListView positions
	 * index into it.
	 */
	private ArrayList<JobList> recommendedJobList = new ArrayList<JobList>();
	/**
	 * Number of non-empty first pages rendered since the last reset. 0 means the next successful
	 * response replaces the adapter; any other value means the response is appended.
	 */
	private int count = 0;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Resetting count makes the first response after the view is recreated bind a fresh
		// adapter to the new ListView instead of appending to the old adapter.
		count = 0;
	}
	public static ShortListedJob newInstance() {
		Bundle args = new Bundle();
		ShortListedJob fragment = new ShortListedJob();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefManager = AppPreference.getInstance(getActivity());
		mDatabaseObj = new CreateDatabase(getActivity());
		if (prefManager.isLogin()) {
			mAccessToken = prefManager.getString("TOKEN","");
			// The upload runs only for a logged-in user, once per fragment creation, and is sent
			// before onResume requests page 1.
			sendShorlistedJobsFromLocalDB(mAccessToken);
		}
		if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
			mContent = savedInstanceState.getString(KEY_CONTENT);
		}
	}

	// uploads locally stored shortlisted job ids as one comma-separated entry
	private void sendShorlistedJobsFromLocalDB(String token) {
		if (token != null && !"".equals(token)) {
			ArrayList<NameValuePair> mNamePairs = new ArrayList<NameValuePair>();
			mNamePairs.add(new BasicNameValuePair("source", "TJANDRD"));
			ArrayList<SearchResultDTO> mShortListAddIdArray = mDatabaseObj.getShortListJobs();
			if(mShortListAddIdArray != null && !mShortListAddIdArray.isEmpty()){
				String addId = "";
				// Joins the ids with commas, so ids 12, 34 and 56 give "12,34,56". The first id
				// gets no leading comma.
				for(int i = 0; i< mShortListAddIdArray.size(); i++){
					if(i == 0){
						addId = mShortListAddIdArray.get(i).getAdId().toString();
					}else{
						addId = addId + "," + mShortListAddIdArray.get(i).getAdId().toString();
					}
				}
				SyncShortlistDTO mDto = new SyncShortlistDTO();
				mDto.setTokenId(token);
				// The whole joined string goes in as the single element of the array, not one
				// element per id.
				String[] jobIdArray = { addId };
				mDto.setJobIdArray(jobIdArray);
				Gson mGson = new Gson();
				String mUpdateJson = mGson.toJson(mDto);
				if (mUpdateJson != null && mUpdateJson != null && !"".equals(mUpdateJson.trim())) {
					// Its handler clears the local table only when the service reports success, so
					// a failed upload is sent again on the next creation.
					vollyClient = new VollyClient(getActivity(), mSyncShortlistResult);
					vollyClient.perFormRequestPostEntity(false,HttpServiceType.TJ_SYNC_SHORTLIST_JOB,
									"TJ_SYNC_SHORTLIST_JOB", mUpdateJson.toString(),mNamePairs,false);
				}
			}
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// onCreateView sends no page request; the first load comes from onResume, which runs after
		// the view exists.
		inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.job_inbox_fragment_layout, null);
		mListView = (ListView) view.findViewById(R.id.data_list);
		mEmptyView = (TextView) view.findViewById(R.id.empty);
		mEmptyView.setText("No Shortlisted Jobs!");
		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {    
			@Override
			public void onRefresh() {
				// Refresh restarts paging: page 1 is requested and sequence becomes 2, so the next
				// end-of-list load asks for page 2.
				sequence = 1;
				count = 0;
				isLoading = false;
				apiServiceRequest(mAccessToken, "" + sequence);
				sequence++;
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View v,
					int position, long arg3) {
				AnalyticsTracker.sendGAFlurryEvent((BaseActivity) getActivity(), getString(R.string.job_Inbox), getString(R.string.jI_shortlisted_JobDetail));
				// position indexes recommendedJobList, the list passed to the last first-page
				// render.
				JobList recommendedJobData = recommendedJobList.get(position);

				Bundle bundle = new Bundle();
				bundle.putString("JobId", recommendedJobData.getAddId().toString());
				bundle.putString("mPageName", getResources().getString(R.string.short_listed_txt));
				bundle.putString("FeatureName", "TJANDRD_SHORTLISTED");
				((BaseActivity) getActivity()).DirectActivity(JobDetailActivitys.class,bundle);
			}
		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				currentScrollState = scrollState;
				isScrollCompleted();
			}

			// loads the next page once the list has settled at its end
			private void isScrollCompleted() {
				// A next page is requested only when the list is idle, shows rows, and its last
				// visible row is the last item. For example, first visible 5 plus 5 visible equals
				// 10 items.
				if (currentVisibleItemCount > 0 && currentScrollState == SCROLL_STATE_IDLE) {

					if (currentFirstVisibleItem + currentVisibleItemCount == totalItemCounts) {

						if (!isLoading) {
							isLoading = true;
							// Sends the current sequence and then advances it, the same order used
							// by refresh and resume.
							apiServiceRequest(mAccessToken, "" + sequence);
							sequence++;
						}
					}

				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				currentFirstVisibleItem = firstVisibleItem;
				currentVisibleItemCount = visibleItemCount;
				totalItemCounts = totalItemCount;
				// An empty list keeps pull-to-refresh on, so the load can be retried.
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
		return view;
	}

	/**
	 * Stops the refresh spinner. The response handler calls it after every page response, whether
	 * it succeeded or failed.
	 */
	void onItemsLoadComplete() {
		mSwipeRefreshLayout.setRefreshing(false);
	}

	/**
	 * sequance is the page number as a string, and count fixes the page size at ten.
	 */
	private void apiServiceRequest(String token, String sequance) {
		ArrayList<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
		mNameValuePairs.add(new BasicNameValuePair("token", token));
		mNameValuePairs.add(new BasicNameValuePair("source", "TJANDRD"));
		mNameValuePairs.add(new BasicNameValuePair("sequence", sequance));
		mNameValuePairs.add(new BasicNameValuePair("count", "10"));
		vollyClient = new VollyClient(getActivity(), mShortListedJobResult);
		vollyClient.perFormRequest(true,
				HttpServiceType.TJ_SHORTLISTED_JOB,
				"TJ_SHORTLISTED_JOB", mNameValuePairs, false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mContent);
	}

	AsyncThreadListener mShortListedJobResult = new AsyncThreadListener() {
		@Override
		public void onComplete(BaseDTO dtoObj, Exception ex) {
			// Any response ends the pending request; an empty later page sets the flag again
			// below.
			isLoading = false;
			if (dtoObj != null) {
				if(count == 0){
					ListRecommendedJobs mRecomdJobList = (ListRecommendedJobs) dtoObj;
					if (mRecomdJobList.getJobsResultBean() != null && mRecomdJobList.getJobsResultBean().getJobList() != null) {
						ArrayList<JobList> mJobList = mRecomdJobList.getJobsResultBean().getJobList();
						// A non-null but empty first page clears the list and shows the empty view
						// below. count stays 0, so the next response is treated as the first page.
						renderListData(mJobList);
						if(mJobList != null && mJobList.size() > 0){
							if (mJobList.size() == 0) {
								isLoading = true;
							}
							// Only a non-empty first page switches the handler to append mode.
							count = count + 1;
						}
						mEmptyView.setVisibility(mJobList.size() > 0 ? View.GONE : View.VISIBLE);
					} else {
						// A null result bean or list, as for no shortlisted jobs at all, also clears
						// the list.
						renderListData(new ArrayList<JobList>());
						mEmptyView.setVisibility(View.VISIBLE);
					}
				}else{
					ListRecommendedJobs mRecomdJobList = (ListRecommendedJobs) dtoObj;
					if (mRecomdJobList.getJobsResultBean() != null && mRecomdJobList.getJobsResultBean().getJobList() != null) {
						ArrayList<JobList> mJobList = mRecomdJobList.getJobsResultBean().getJobList();
						// Later pages are appended to the existing adapter, and an empty one stops
						// further end-of-list loads.
						notifylistData(mJobList);
						if (mJobList.size() == 0) {
							isLoading = true;
						}
					}
					// Once in append mode, the empty view stays hidden whatever the page holds.
					mEmptyView.setVisibility(View.GONE);
				}
			} else if (count == 0) {
				// A failed first page leaves the adapter untouched and shows the empty view.
				mEmptyView.setVisibility(View.VISIBLE);
			} else {
				// A failed later page is requested again on the next end-of-list load.
				sequence--;
			}
			onItemsLoadComplete();
		}
	};

	private void renderListData(ArrayList<JobList> mRecomdJob) {
		// Stores the same list object the adapter is built with, so item clicks read the rendered
		// data.
		recommendedJobList = mRecomdJob;
		mAdapter = new JobInboxAdapter1(getActivity(), mRecomdJob, false,false, listener, "shrtjb");
		mListView.setAdapter(mAdapter);
	}

	private void notifylistData(ArrayList<JobList> mRecomdJob) {
		mAdapter.addmSearchListData(mRecomdJob);
	}

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};
	
	/**
	 * Handles the response to the local shortlist upload started in onCreate.
	 */
	AsyncThreadListener mSyncShortlistResult = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO dtoObj, Exception ex) {

			if (dtoObj != null) {
				SyncShortlistDTO mSyncShortlistDTO = (SyncShortlistDTO) dtoObj;

				if (mSyncShortlistDTO.getResult().equalsIgnoreCase("success")) {
					// Deleting the local shortlisted-job table after a successful sync keeps the
					// same ids from being uploaded again on the next creation.
					mDatabaseObj.DeleteDatabase("shortlisted_job");
				}
			}
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.sendGAFlurryHomeScreenName(
				(BaseActivity) getActivity(),
				getString(R.string.shortlisted_jobs_screen));
		// Every resume reloads from page 1 and leaves sequence at 2, so returning from the job
		// detail screen shows current shortlist data.
		sequence = 1;
		count = 0;
		isLoading = false;
		apiServiceRequest(mAccessToken, "" + sequence);
		sequence++;
	}

}
