/*
 * Shows the job inbox list of jobs applied to by similar profiles, fetched from a web service into
 * a ListView with pull-to-refresh. newInstance supplies the "JobInBox" module, onCreate reads the
 * login token and arguments, and onCreateView wires the list and sends the request, whose reply
 * arrives in mRecommendedResult. The shared count field decides whether a reply builds a fresh
 * adapter or appends to the current one. It is 0 after view destruction or a refresh, so the next
 * reply replaces the rows, and later replies append. Tapping a row opens JobDetailActivitys with
 * that row's job id.
 */
package com.cytavia.elderia.JobInbox;

import android.content.Intent;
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

import com.cytavia.adapters.JobInboxAdapter1;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.BaseDTO;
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

public final class AppliedBySimilarProfile extends Fragment {

	
	private JobInboxAdapter1 mAdaptercommon;
	private TextView mEmptyView;
	private ListView mListView; 
	private String mModule;
	/**
	 * 0 means the next reply builds a new adapter through renderListDataCommon; a higher value
	 * means replies append through notifylistDataCommon.
	 */
	private int count = 0;
	private AppPreference prefManager;
	/**
	 * Stays empty when the user is not logged in; it is sent as the "token" post parameter.
	 */
	private String mAccessToken="";
	VollyClient vollyClient;
	boolean isLoading;

	private SwipeRefreshLayout mSwipeRefreshLayout;
	private String mJobID;

	/**
	 * The "JobInBox" module enables the request, the screen analytics and the similar-profile page
	 * name below; the empty JobId is read into mJobID, but the request here does not send it.
	 */
	public static AppliedBySimilarProfile newInstance() {
		Bundle args = new Bundle();
		args.putString("JobId","");
		args.putString("Module","JobInBox");

		AppliedBySimilarProfile fragment = new AppliedBySimilarProfile();
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The next onCreateView makes a new ListView and requests again. Resetting count makes
		// that reply build a new adapter instead of appending to one bound to the destroyed list.
		count=0;
	}
	@Override
	public void onResume() {
		super.onResume();

		// mModule comes from the arguments in onCreate, so the fragment needs a "Module" argument,
		// as newInstance sets, or this call fails on null.
		if(mModule.equalsIgnoreCase("JobInBox")) {
			AnalyticsTracker.sendGAFlurryHomeScreenName((BaseActivity) getActivity(), getString(R.string.applied_by_similar_profiles_screen));
		}
	}
	private String mContent = "???";
	private static final String KEY_CONTENT = "TestFragment:Content";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefManager = AppPreference.getInstance(getActivity());
		if(prefManager.isLogin()){
			mAccessToken = prefManager.getString("TOKEN", "");
		}
		mJobID = getArguments().getString("JobId");
		mModule=getArguments().getString("Module");
		if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
			mContent = savedInstanceState.getString(KEY_CONTENT);
		}
	}

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LayoutInflater activityInflater = null;
			activityInflater = LayoutInflater.from(getActivity());
		
		View layoutView = activityInflater.inflate(R.layout.job_inbox_fragment_layout, null);
		
		mEmptyView = (TextView)layoutView.findViewById(R.id.empty);
		mListView = (ListView)layoutView.findViewById(R.id.data_list);
		// The request runs on each view creation; with the reset in onDestroyView, each new view
		// gets its own first-response adapter.
		if(mModule.equalsIgnoreCase("JobInBox")) {
			apiServiceJobInBoxRequest(mAccessToken);
		}

		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AnalyticsTracker.sendGAFlurryEvent((BaseActivity) getActivity(), getString(R.string.job_Inbox), getString(R.string.jI_JobAppSimPro_JobDetail));

				Bundle args =new Bundle();
				// If no reply has built the adapter yet, or position is outside its rows, the
				// exception is printed and the detail screen opens without a JobId.
				try{
				if(mModule.equalsIgnoreCase("JobInBox"))
					args.putString("JobId", mAdaptercommon.mSearchResult.get(position).getAddId().toString());

			} catch(Exception e) {
				e.printStackTrace();
			}
				// Page name and feature code tell the detail screen where it was opened from; the
				// similar-jobs pair applies only to a module other than "JobInBox".
				if(mModule.equalsIgnoreCase("JobInBox")) {
					args.putString("mPageName", getResources().getString(R.string.applied_similar_profile));
					args.putString("FeatureName","TJANDRD_SIMPROFILE");
				}
				else {
					args.putString("mPageName", getResources().getString(R.string.similar_jobs));
					args.putString("FeatureName","TJANDRD_SIMJOB");
				}
					Intent intent = new Intent(getActivity(), JobDetailActivitys.class);
					intent.putExtras(args);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}

		});

		mSwipeRefreshLayout=(SwipeRefreshLayout)layoutView.findViewById(R.id.swipeRefreshLayout);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				 // Resetting count makes the refreshed reply replace the adapter instead of
				 // appending the same jobs a second time.
				 count = 0;
				if(mModule.equalsIgnoreCase("JobInBox")) {
					apiServiceJobInBoxRequest(mAccessToken);
				}
			}
		});
		mListView.setOnScrollListener(new ListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Pull-to-refresh works only when the first row's top edge is at the list top. A
				// list with no rows keeps it enabled so the load can be retried.
				boolean enable = mListView == null || mListView.getChildCount() == 0;
				if(mListView != null && mListView.getChildCount() > 0){
					// check if the first item of the list is visible
					boolean firstItemVisible = mListView.getFirstVisiblePosition() == 0;
					// check if the top of the first item is visible
					boolean topOfFirstItemVisible = mListView.getChildAt(0).getTop() == 0;
					// enabling or disabling the refresh layout
					enable = firstItemVisible && topOfFirstItemVisible;
				}
				mSwipeRefreshLayout.setEnabled(enable);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});

		return layoutView;
	}

	void onItemsLoadComplete() {
		mSwipeRefreshLayout.setRefreshing(false);
	}


	/**
	 * Runs once per reply on the listener given to VollyClient; every branch ends by stopping the
	 * refresh spinner.
	 */
	AsyncThreadListener mRecommendedResult = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO result, Exception err) {

			if(result!=null) {
				// On the first response, a non-empty list creates the adapter and increments
				// count. An empty or missing list clears the rows, shows the empty message and leaves
				// count at 0.
				if(count == 0) {
					// The reply is assumed to be a ListRecommendedJobs; any other BaseDTO subtype
					// would throw ClassCastException here.
					ListRecommendedJobs recommendedData = ((ListRecommendedJobs)result);
					if(recommendedData.getJobsResultBean()!=null && recommendedData.getJobsResultBean().getJobList()!=null){
						ArrayList<JobList> recommendedlistDTO = recommendedData.getJobsResultBean().getJobList();
						if(recommendedlistDTO != null && recommendedlistDTO.size() > 0) {
							renderListDataCommon(recommendedlistDTO);
							if(recommendedlistDTO.size()==0)
								isLoading=true;
							// count rises only after renderListDataCommon has set mAdaptercommon,
							// so the append branch below has an adapter to append to.
							count++;
						} else {
							renderListDataCommon(recommendedlistDTO);
						}

						}
					else {
						renderListDataCommon(new ArrayList<JobList>());

					}

					
				} else { 
					// Later replies append to the adapter built by the first one; a reply with no
					// result bean or no list leaves the rows as they are.
					ListRecommendedJobs recommendedData = ((ListRecommendedJobs)result);
					if(recommendedData.getJobsResultBean()!=null && recommendedData.getJobsResultBean().getJobList()!=null){
					 ArrayList<JobList> listDTO = recommendedData.getJobsResultBean().getJobList();
						notifylistDataCommon(listDTO);
						if(listDTO.size()==0)
							isLoading=true;
					}
				}
			}
			else{
				// A null result, as on a failed request, shows the empty message over any rows
				// already listed.
				mEmptyView.setVisibility(View.VISIBLE);

			}
			mSwipeRefreshLayout.setRefreshing(false);
		}
	};


	/**
	 * Creates a new VollyClient on each call, bound to the same callback, so the first load and
	 * each refresh take one path.
	 */
	private void apiServiceJobInBoxRequest(String mAccessToken2) {
		ArrayList<NameValuePair> listPostParams = new ArrayList<NameValuePair>();
		listPostParams.add(new BasicNameValuePair("token", mAccessToken2));
		listPostParams.add(new BasicNameValuePair("source", "TJANDRD"));

		vollyClient =  new VollyClient(getActivity(), mRecommendedResult);
		vollyClient.perFormRequest(true, HttpServiceType.TJ_JOBINBOX_APPLIED_BY_SIMILAR_PROFILE, "TJ_JOBINBOX_APPLIED_BY_SIMILAR_PROFILE", listPostParams, false);

	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mContent);
	}

	

	


	View.OnClickListener mListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) 
		{

		}
	};

	
	/**
	 * Replaces any earlier adapter rather than adding to it; the empty message follows the list
	 * size, e.g. 0 jobs shows it and 3 jobs hide it.
	 */
	private void renderListDataCommon(ArrayList<JobList> jobsList) {
		
		JobInboxAdapter1 adapter = new JobInboxAdapter1(getActivity(), jobsList, false, false, mListener,"recojob");

		mAdaptercommon = adapter;
		mListView.setAdapter(mAdaptercommon);
		mEmptyView.setVisibility(jobsList.isEmpty() ? View.VISIBLE : View.GONE);

	}


	private void notifylistDataCommon(ArrayList<JobList> jobListResult){

		mAdaptercommon.addmSearchListData(jobListResult);

	}


}
