/*
 * Shows, in a RecyclerView, the jobs applied to by similar profiles for one job, given by the
 * "JobId" argument. onCreate reads the token and arguments, onCreateView sets up the list and
 * sends the request, and mAppliedSimilarResult turns a non-empty reply into a new
 * AppliedSimilarAdapter. Row clicks come back through mListener, which the adapter receives when
 * it is built, and open JobDetailActivitys with the tapped job's id. Pull-to-refresh is turned off
 * when the view is built, and nothing in this class turns it back on.
 */
package com.cytavia.elderia.JobInbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.RecommendedJobDTO;
import com.cytavia.model.RecommendedJobListDto;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.JobInbox.adapter.AppliedSimilarAdapter;
import com.cytavia.elderia.R;
import com.cytavia.elderia.jobbuzz.JobDetailActivitys;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.util.AppPreference;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AppliedBySimilarProfileJD extends Fragment {

	private String mAccessToken="";
	private String mJobID;
	private String mModule;
	RecyclerView recyclerView;
	AppliedSimilarAdapter myAdapter;
	private LinearLayoutManager mLayoutManager;
	private AppPreference prefManager;
	 private TextView empty;
	 private ManagedDate managedDate;
	 private VollyClient vollyClient;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private Context mContext;
	
	
	private String mContent = "???";
	private static final String KEY_CONTENT = "TestFragment:Content";
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Needs a non-null "Module" argument, read in onCreate.
		if(mModule.equalsIgnoreCase("JobInBox")) {
			AnalyticsTracker.sendGAFlurryHomeScreenName((BaseActivity) getActivity(), getString(R.string.applied_by_similar_profiles_screen));
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefManager = AppPreference.getInstance(getActivity());
		managedDate = new ManagedDate();
		if(prefManager.isLogin()){
			mAccessToken = prefManager.getString("TOKEN", "");
		}
		// Sent as the "jobId" post parameter; it is null if the argument is missing.
		mJobID = getArguments().getString("JobId");
		mModule=getArguments().getString("Module");
		if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
			mContent = savedInstanceState.getString(KEY_CONTENT);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Attaching is left to the fragment manager; the container only supplies layout
		// parameters.
		View layoutView = inflater.inflate(R.layout.fragment_recycler, container, false);
		mSwipeRefreshLayout=(SwipeRefreshLayout)layoutView.findViewById(R.id.swipeRefreshLayout);
		AnalyticsTracker.sendGAFlurryScreenName(getActivity(),getString(R.string.jb_JobScreen));
		// The swipe gesture starts disabled, so the refresh listener set below does not fire from
		// a pull.
		mSwipeRefreshLayout.setEnabled(false);
		empty = (TextView) layoutView.findViewById(R.id.empty);
        empty.setText("No Jobs found. Try in a short while!");
       
        mContext = getActivity();
		// Any exception during setup is printed, and the layout is still returned, possibly before
		// the request was sent.
		try{
		    prefManager = AppPreference.getInstance(getActivity());
			recyclerView=(RecyclerView) layoutView.findViewById(R.id.recyclerview);
			mLayoutManager = new LinearLayoutManager(getActivity());
			recyclerView.setLayoutManager(mLayoutManager);
			recyclerView.setItemAnimator(new DefaultItemAnimator());
			apiServiceRequest(mAccessToken);
			mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					apiServiceRequest(mAccessToken);

				}
			});

		}catch(NullPointerException npe){
			npe.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		return layoutView;
	}


	/**
	 * Each reply either builds a new adapter or, when it is null or has no jobs, shows the empty
	 * message. This class only ever makes the message visible, so its hidden state comes from the
	 * layout.
	 */
	AsyncThreadListener mAppliedSimilarResult = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO result, Exception err) {

			if(result!=null) {

				RecommendedJobListDto dto = (RecommendedJobListDto)result;
				ArrayList<RecommendedJobDTO> recommendedlistDTO = dto.getRecommendedJobList();
				if(recommendedlistDTO != null && recommendedlistDTO.size() > 0) {

					// The adapter takes a list of Object, so the DTOs are copied into one; the
					// click handler casts rows back to RecommendedJobDTO.
					ArrayList<Object> callObjectDTO = new ArrayList<>();
					callObjectDTO.addAll(recommendedlistDTO);
					renderListData(callObjectDTO);
				}
				else
				{
					empty.setVisibility(View.VISIBLE);
				}
			}
			else
				empty.setVisibility(View.VISIBLE);
		}
	};




	/**
	 * tokenId is left out when the token is null; source and jobId are always added.
	 */
	private void apiServiceRequest(String mAccessToken2) {
		ArrayList<NameValuePair> listPostParams = new ArrayList<NameValuePair>();
		if(mAccessToken2 !=null)
			listPostParams.add(new BasicNameValuePair("tokenId", mAccessToken2));
		listPostParams.add(new BasicNameValuePair("source", "TJANDRD"));
		listPostParams.add(new BasicNameValuePair("jobId", mJobID));

		vollyClient = new VollyClient(getActivity(), mAppliedSimilarResult);
		vollyClient.perFormRequest(true, HttpServiceType.TJ_APPLIED_BY_SIMILAR_PROFILE, "TJ_APPLIED_BY_SIMILAR_PROFILE", listPostParams, false);
	}
	
	AdapterListener.OnListItemButtonsClickListener mListener =  new AdapterListener.OnListItemButtonsClickListener() {

		@Override
		public void onListItemButtonClick(int position,
				ListItemClickedButtonEnum licbe, Object... params) {

			// Only JOB_CLICK is handled; other button types are ignored.
			if (licbe == ListItemClickedButtonEnum.JOB_CLICK) {
				AnalyticsTracker.sendGAFlurryEvent((BaseActivity) getActivity(), getString(R.string.job_Inbox), getString(R.string.jI_JobAppSimPro_JobDetail));

				Bundle args =new Bundle() ;
				if(mModule.equalsIgnoreCase("JobInBox")) {
					// position indexes the adapter's callsDetails, which holds the list passed to
					// renderListData; both module branches put the same id.
					args.putString("JobId", ((RecommendedJobDTO) myAdapter.callsDetails.get(position)).getJobId().toString());
				}
				else {
					args.putString("JobId", ((RecommendedJobDTO) myAdapter.callsDetails.get(position)).getJobId().toString());
				}
					if(mModule.equalsIgnoreCase("JobInBox")) {
						args.putString("mPageName", getResources().getString(R.string.applied_similar_profile));
					}
					else {
						args.putString("mPageName", getResources().getString(R.string.similar_jobs));
					}

					// The feature code is the similar-profile one for either module; only the page
					// name differs.
					args.putString("FeatureName", "TJANDRD_SIMPROFILE");
					Intent intent = new Intent(getActivity(), JobDetailActivitys.class);
					intent.putExtras(args);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			
		}
	};
	
	/**
	 * Replaces any earlier adapter, so rows are not carried over from one reply to the next.
	 */
	private void renderListData(ArrayList<Object> callObjectDTO) {

		AppliedSimilarAdapter adapter = new AppliedSimilarAdapter(getActivity(), callObjectDTO, false, false, mListener,"recojob");
		myAdapter = adapter;
		recyclerView.setAdapter(adapter);

	}

	
	

	
	
}
