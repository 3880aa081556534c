package com.cytavia.elderia.JobInbox;

import android.graphics.Typeface;
import android.os.Bundle;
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
import com.cytavia.model.BaseDTO;
import com.cytavia.model.SyncShortlistDTO;
import com.cytavia.model.jobInbox.JobList;
import com.cytavia.model.jobInbox.ListRecommendedJobs;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.JobDetailActivitys;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.util.AppPreference;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Shows recommended jobs ten at a time, adds the next page when the list settles at its end, and
 * lets a star click shortlist a job on the server.
 */
public final class RecommedendJobs extends Fragment {
	private static final String KEY_CONTENT = "TestFragment:Content";
	private String mContent = "???";
	private ListView mListView;
	private VollyClient vollyClient;
	private JobInboxAdapter1 mAdapter;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private AppPreference prefManager;
	private String mAccessToken = "";
	/**
	 * Page number sent as "sequence". It starts at 1, is raised before each end-of-list request,
	 * and goes back to 1 on refresh.
	 */
	private int sequence = 1;
	/**
	 * While true, reaching the end of the list does not request pages. It is true while a page
	 * request is pending and stays true once a later page comes back empty.
	 */
	private boolean isLoading;
	JobInboxAdapter1.ViewHolder holder;
	private TextView mEmptyView;
	private int currentFirstVisibleItem, currentVisibleItemCount,
			currentScrollState, totalItemCounts;
	/**
	 * 0 means the next response builds a new adapter; any other value means the response is
	 * appended to the current one.
	 */
	private int count = 0;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A recreated view has a new ListView and requests page 1 again. Resetting makes the first
		// response after recreation bind a fresh adapter to it instead of appending to the old one.
		count = 0;
		sequence = 1;
		isLoading = false;
	}

	public static RecommedendJobs newInstance() {
		Bundle args = new Bundle();
		RecommedendJobs fragment = new RecommedendJobs();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.sendGAFlurryHomeScreenName((BaseActivity) getActivity(), getString(R.string.recommended_jobs_creen));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefManager = AppPreference.getInstance(getActivity());
		if (prefManager.isLogin()) {
			// Only a logged-in user gets a token; otherwise requests carry an empty token.
			mAccessToken = prefManager.getString("TOKEN","");
		}
		if ((savedInstanceState != null)
				&& savedInstanceState.containsKey(KEY_CONTENT)) {
			mContent = savedInstanceState.getString(KEY_CONTENT);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflater = LayoutInflater.from(getActivity());
		// With a null parent the root's layout params from the XML are not applied.
		View view = inflater.inflate(R.layout.job_inbox_fragment_layout, null);
		mListView = (ListView) view.findViewById(R.id.data_list);
		mEmptyView = (TextView) view.findViewById(R.id.empty);
		mEmptyView.setTypeface(null, Typeface.NORMAL);
		mEmptyView.setGravity(Gravity.CENTER);
		mSwipeRefreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipeRefreshLayout);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Both counters reset together, so page 1 replaces the list instead of being
				// appended.
				count = 0;
				sequence = 1;
				isLoading = false;
				apiServiceRequest(mAccessToken, "1");
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View v,
					int position, long arg3) {
				AnalyticsTracker.sendGAFlurryEvent((BaseActivity)getActivity(), getString(R.string.job_Inbox), getString(R.string.jI_RecoJobs_JobDetail));
				Bundle bundle = new Bundle();
				// The click position indexes the adapter's own list directly; this holds only
				// while the ListView has no header views.
				bundle.putString("JobId", mAdapter.mSearchResult.get(position).getAddId().toString());
				bundle.putString("mPageName", getResources().getString(R.string.recommended_jobs_txt));
				bundle.putString("FeatureName", "TJANDRD_RECO");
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
				// This fires only when the last row is visible and scrolling has stopped. For
				// example, first visible 5 plus 5 visible equals 10 total, so page 2 is requested.
				if (((currentVisibleItemCount > 0)
						&& (currentScrollState == SCROLL_STATE_IDLE))
						&& (currentFirstVisibleItem + currentVisibleItemCount == totalItemCounts)) {
					if (!isLoading) {
						isLoading = true;
						// Incremented before the call, so the first end-of-list load after the
						// initial page 1 asks for page 2.
						sequence += 1;
						apiServiceRequest(mAccessToken, "" + sequence);
					}

				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				currentFirstVisibleItem = firstVisibleItem;
				currentVisibleItemCount = visibleItemCount;
				totalItemCounts = totalItemCount;

				boolean enable = true;
				// Pull-to-refresh is enabled only while the first row sits at the very top, so
				// scrolling up inside the list does not start a refresh. The child count check
				// keeps getChildAt(0) from returning null; an empty list keeps it enabled.
				if (mListView != null && mListView.getChildCount() > 0) {
					// check if the first item of the list is visible
					boolean firstItemVisible = mListView
							.getFirstVisiblePosition() == 0;
					// check if the top of the first item is visible
					boolean topOfFirstItemVisible = mListView.getChildAt(0)
							.getTop() == 0;
					// enabling or disabling the refresh layout
					enable = firstItemVisible && topOfFirstItemVisible;
				}
				mSwipeRefreshLayout.setEnabled(enable);

			}

		});
		
		// Page 1 is requested every time the view is created. count has been reset in
		// onDestroyView, so this response replaces the list.
		apiServiceRequest(mAccessToken, "1");

		return view;
	}

	private void apiServiceRequest(String token, String sequance) {

		ArrayList<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
		mNameValuePairs.add(new BasicNameValuePair("token", token));
		mNameValuePairs.add(new BasicNameValuePair("source", "TJANDRD"));
		mNameValuePairs.add(new BasicNameValuePair("sequence", sequance));
		// Fixed page size of 10; "sequence" selects which page.
		mNameValuePairs.add(new BasicNameValuePair("count", "10"));
		// A new client is made per request, bound to the list callback.
		vollyClient = new VollyClient(getActivity(), mRecommendedResult);
		vollyClient.perFormRequest(true,
				HttpServiceType.TJ_JOB_RECOMMENDED, "TJ_JOB_RECOMMENDED",
				mNameValuePairs, false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mContent);
	}

	AsyncThreadListener mRecommendedResult = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO dtoObj, Exception ex) {

			// Any response ends the pending page request; an empty later page sets the flag again.
			isLoading = false;
			if (dtoObj != null) {
				if (count == 0) {
					ListRecommendedJobs mRecomdJobList = (ListRecommendedJobs) dtoObj;
					if (mRecomdJobList.getJobsResultBean() != null && mRecomdJobList.getJobsResultBean().getJobList() != null) {
						ArrayList<JobList> mJobList = mRecomdJobList.getJobsResultBean().getJobList();
						// A non-null but empty first page clears the list and shows the empty view.
						// count stays 0, so the next response is still treated as the first page.
						if (mJobList != null && mJobList.size() > 0) {
							renderListData(mJobList);
							if (mJobList.size() == 0) {
								isLoading = true;
							}
							count = count + 1;
							mEmptyView.setVisibility(View.INVISIBLE);
						} else {
							renderListData(mJobList);
							mEmptyView.setVisibility(View.VISIBLE);
						}
					} else {
						// A null result bean or list also clears the list and shows the empty view.
						renderListData(new ArrayList<JobList>());
						mEmptyView.setVisibility(View.VISIBLE);
					}
				} else {
					ListRecommendedJobs mRecomdJobList = (ListRecommendedJobs) dtoObj;
					if (mRecomdJobList.getJobsResultBean() != null && mRecomdJobList.getJobsResultBean().getJobList() != null) {
						ArrayList<JobList> mJobList = mRecomdJobList.getJobsResultBean().getJobList();
						// Later pages are appended to the existing adapter; an empty page stops
						// further end-of-list loads.
						notifylistData(mJobList);
						if (mJobList.size() == 0) {
							isLoading = true;
						}
					}
				}
			} else if (count == 0) {
				mEmptyView.setVisibility(View.VISIBLE);
			} else {
				// A failed later page is requested again on the next end-of-list load.
				sequence -= 1;
			}
			
			// The refresh spinner stops on every outcome, including a null response.
			mSwipeRefreshLayout.setRefreshing(false);
		}
	};

	private void renderListData(ArrayList<JobList> mRecomdJob) {
		mAdapter = new JobInboxAdapter1(getActivity(), mRecomdJob, false,
				false, mListener, "recojob");
		mListView.setAdapter(mAdapter);
	}

	private void notifylistData(ArrayList<JobList> mRecomdJob) {
		mAdapter.addmSearchListData(mRecomdJob);
	}

	/**
	 * Star click handler. The row's ViewHolder comes from the view tag and is kept in a field so
	 * the shortlist response can update that row. Each request keeps its own holder, so a later
	 * click before the response does not change which row it updates.
	 */
	View.OnClickListener mListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				if (v.getTag() != null) {
					holder = (JobInboxAdapter1.ViewHolder) v.getTag();
					// String concatenation turns a null id into the text "null" rather than
					// throwing.
					String adId = mAdapter.mSearchResult.get(holder.position).getAddId() + "";
					apiSyncShortlistedJobs(adId);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void apiSyncShortlistedJobs(String addId) {
		// The token is read again from preferences here, not taken from mAccessToken.
		String token = prefManager.getString("TOKEN", "");
		ArrayList<NameValuePair> mNamePairs = new ArrayList<NameValuePair>();
		mNamePairs.add(new BasicNameValuePair("source", "TJANDRD"));
		// One job id per request, wrapped in a one-element array.
		String[] jobIdArray = { addId };
		SyncShortlistDTO mDto = new SyncShortlistDTO();
		mDto.setTokenId(token);
		mDto.setJobIdArray(jobIdArray);
		Gson mGson = new Gson();
		String mUpdateJson = mGson.toJson(mDto);
		final JobInboxAdapter1.ViewHolder rowHolder = holder;
		vollyClient = new VollyClient(getActivity(), new AsyncThreadListener() {

			@Override
			public void onComplete(BaseDTO dtoObj, Exception ex) {
				// Each response updates the row that was clicked for its own request.
				holder = rowHolder;
				mSyncShortlistResult.onComplete(dtoObj, ex);
			}
		});
		vollyClient.perFormRequestPostEntity(false,
				HttpServiceType.TJ_SYNC_SHORTLIST_JOB,
				"TJ_SYNC_SHORTLIST_JOB", mUpdateJson.toString(), mNamePairs,
				false);
	}

	AsyncThreadListener mSyncShortlistResult = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO dtoObj, Exception ex) {

			if (dtoObj != null) {
				SyncShortlistDTO mSyncShortlistDTO = (SyncShortlistDTO) dtoObj;

				// The result is compared without regard to case. On success the row's star is
				// filled, the item is marked clipped, and the adapter is notified so recycled rows
				// show the new state.
				if (mSyncShortlistDTO.getResult().equalsIgnoreCase("success")) {
					Utility.showToast(getActivity(), getResources().getString(R.string.shortlist_msg_txt));
					holder.starImageView.setImageResource(R.drawable.star_filled);
					mAdapter.mSearchResult.get(holder.position).setClippedAdid(true);
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	};

}
