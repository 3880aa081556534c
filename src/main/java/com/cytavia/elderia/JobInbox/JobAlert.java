/*
 * Shows the signed-in user's job alerts as a list grouped under pinned section headers, with
 * pull-to-refresh and a tap-through to job details. When the view is built it requests the alerts
 * through VollyClient and handles the reply in mjJobAlertResult; a pull-to-refresh sends the same
 * request but replies go to mLoadComplete. Both reply paths hand the job list to renderListData,
 * which groups it with DataNames.groupData and installs a new SimpleAdapter that flattens each
 * group into a header row followed by its job rows. Tapping a job row passes its id to mListener,
 * which logs an analytics event and opens JobDetailActivitys. The static mContext and the token
 * are set in onCreate, so onCreate must run before any request or row binding.
 */
package com.cytavia.elderia.JobInbox;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytavia.adapters.AdapterListener;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.RecommendedJobDTO;
import com.cytavia.model.RecommendedJobListDto;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.JobInbox.adapter.DataListItem;
import com.cytavia.elderia.JobInbox.adapter.DataNames;
import com.cytavia.elderia.JobInbox.adapter.SectionListItem;
import com.cytavia.elderia.R;
import com.cytavia.elderia.jobbuzz.JobDetailActivitys;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.PinnedSectionListView;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumTextView;
import com.cytavia.widgets.RobotoSemiBoldTextView;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public final class JobAlert extends Fragment {

	/**
	 * Key under which mContent is written in onSaveInstanceState and read back in onCreate.
	 */
	private static final String KEY_CONTENT = "TestFragment:Content";
	/**
	 * Application context shared with the static nested SimpleAdapter, which uses it to inflate
	 * rows because it has no reference to the fragment; it is assigned in onCreate, before any
	 * adapter exists.
	 */
	private static Context mContext;
	/**
	 * In this class mContent is only saved and restored; nothing else reads it.
	 */
	private String mContent = "???";
	private PinnedSectionListView mListView;
	private TextView mEmptyView;
	private AppPreference prefManager;
	ArrayList<SectionListItem> dataRows = null;
	/**
	 * Stays empty unless prefManager reports a login, in which case it holds the stored "TOKEN"
	 * value; an empty value is still sent as tokenId.
	 */
	private String mAccessToken = "";
	private SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * Replaced by a new client on every request, so it always refers to the most recent one.
	 */
	VollyClient vollyClient;

	/**
	 * The arguments bundle is empty and is never read back by this fragment.
	 */
	public static JobAlert newInstance() {
		Bundle bundle = new Bundle();
		JobAlert fragment = new JobAlert();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The cast requires the host activity to be a BaseActivity; the screen name is reported on
		// every resume, not only the first.
		AnalyticsTracker.sendGAFlurryHomeScreenName((BaseActivity) getActivity(), getString(R.string.job_alert_screen));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefManager = AppPreference.getInstance(getActivity());
		mContext = getActivity().getApplicationContext();
		if (prefManager.isLogin()) {
			mAccessToken = prefManager.getString("TOKEN", "");
		}
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTENT)) {
			mContent = savedInstanceState.getString(KEY_CONTENT);
		}
	}

	/**
	 * Sends the same three parameters as apiServiceRequest; the only difference is that the reply
	 * goes to mLoadComplete.
	 */
	void refreshItems(String mAccessToken) {
		ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("tokenId", mAccessToken));
		data.add(new BasicNameValuePair("source", "TJANDRD"));
		data.add(new BasicNameValuePair("mode", "inbox_JEA"));
		vollyClient = new VollyClient(getActivity(), mLoadComplete);
		vollyClient.perFormRequest(true, HttpServiceType.TJ_JOB_ALERT, "TJ_JOB_ALERT", data, false);

		// The spinner is turned off right after the request is queued, and mLoadComplete turns it
		// off again when the reply arrives.
		onItemsLoadComplete();
	}

	void onItemsLoadComplete() {
		mSwipeRefreshLayout.setRefreshing(false);
	}

	/**
	 * Handles pull-to-refresh responses. Unlike mjJobAlertResult, it leaves the screen as it is
	 * when no list is returned; a returned list replaces the rows and sets mEmptyView.
	 */
	AsyncThreadListener mLoadComplete = new AsyncThreadListener() {
		@Override
		public void onComplete(BaseDTO result, Exception error) {
			// A null result skips rendering, but the spinner is still stopped below.
			if (result != null) {
				try {
					// The cast expects TJ_JOB_ALERT replies to be RecommendedJobListDto; any other
					// type throws and is caught below, leaving the list as it was.
					RecommendedJobListDto recommendedJobListDto = (RecommendedJobListDto) result;
					ArrayList<RecommendedJobDTO> recommendedJobDTO = recommendedJobListDto.getRecommendedJobList();
					if (recommendedJobDTO != null) {
						renderListData(recommendedJobDTO);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			onItemsLoadComplete();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated without a parent, so the root's layout params from the XML are not applied.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.job_inbox_alert_jobs, null);
		mListView = (PinnedSectionListView)view.findViewById(R.id.data_list);
		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshItems(mAccessToken);
			}
		});

		mEmptyView = (TextView) view.findViewById(R.id.empty);

		// The first load starts as soon as the views are found, and its reply goes to
		// mjJobAlertResult.
		apiServiceRequest(mAccessToken);

		// Allow pull-to-refresh only while the list is scrolled to the very top.
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Enable or disable the mSwipeRefreshLayout
				// according to the first visiable
				// item or not.
				boolean enable = true;
				// With no rows on screen, enable stays true so an empty list can still be refreshed.
				if (mListView != null && mListView.getChildCount() > 0) {
					// check if the first item of the list is visible
					boolean firstItemVisible = mListView.getFirstVisiblePosition() == 0;
					// check if the top of the first item is visible
					boolean topOfFirstItemVisible = mListView.getChildAt(0).getTop() == 0;
					// enabling or disabling the refresh layout
					enable = firstItemVisible && topOfFirstItemVisible;
				}
				// Called on every scroll callback, so the layout's enabled state always matches
				// the latest scroll position.
				mSwipeRefreshLayout.setEnabled(enable);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});

		return view;
	}

	/**
	 * Handles the first load only; the error argument is not read, so a failed request just shows
	 * mEmptyView like an empty list does.
	 */
	AsyncThreadListener mjJobAlertResult = new AsyncThreadListener() {
		@Override
		public void onComplete(BaseDTO result, Exception error) {
			try {
				if (result != null) {
					RecommendedJobListDto recommendedJobListDto = (RecommendedJobListDto) result;
					ArrayList<RecommendedJobDTO> recommendedJobDTO = recommendedJobListDto.getRecommendedJobList();
					// For example, an empty list shows mEmptyView and leaves the adapter unset, so
					// the list stays blank.
					if (recommendedJobDTO != null && recommendedJobDTO.size() > 0) {
						renderListData(recommendedJobDTO);
					} else {
						mEmptyView.setVisibility(View.VISIBLE);
					}
				} else {
					mEmptyView.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void apiServiceRequest(String mAccessToken) {
		ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("tokenId", mAccessToken));
		data.add(new BasicNameValuePair("source", "TJANDRD"));
		data.add(new BasicNameValuePair("mode", "inbox_JEA"));
		vollyClient = new VollyClient(getActivity(), mjJobAlertResult);
		vollyClient.perFormRequest(true, HttpServiceType.TJ_JOB_ALERT, "TJ_JOB_ALERT", data, false);
	}




	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mContent);
	}

	/**
	 * Replaces the adapter on each call, so a refresh rebuilds every row instead of merging into
	 * the old ones.
	 */
	private void renderListData(ArrayList<RecommendedJobDTO> jobBeanList) {
		try {
			// If grouping throws JSONException, the catch below leaves both the current adapter
			// and mEmptyView unchanged.
			LinkedHashMap<String, ArrayList<DataNames>> mNamesMap = DataNames.groupData(jobBeanList);
			SimpleAdapter adapter = new SimpleAdapter(getActivity(), android.R.layout.simple_list_item_1,
					android.R.id.text1, mNamesMap);
			adapter.setClickEvent(mListener);
			mListView.setAdapter(adapter);
			// A refresh that lists jobs after an empty first load hides the empty text again.
			mEmptyView.setVisibility(jobBeanList.isEmpty() ? View.VISIBLE : View.GONE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adapts the grouped map to a flat row list in which header rows are pinned by
	 * PinnedSectionListView while the list scrolls.
	 */
	static class SimpleAdapter extends ArrayAdapter<Item> implements PinnedSectionListView.PinnedSectionListAdapter {



		private static final int[] COLORS = new int[] { R.color.green, R.color.Orange, R.color.blue, R.color.red };

		AdapterListener.OnCompleteListener clickEvent;

		public void setClickEvent(AdapterListener.OnCompleteListener event) {
			clickEvent = event;
		}

		/**
		 * getView appends a job id each time a job row is bound, so scrolling back over a row adds
		 * its id again.
		 */
		public ArrayList<String> jobIds = new ArrayList<String>();

		public SimpleAdapter(Context context, int resource, int textViewResourceId,
							 LinkedHashMap<String, ArrayList<DataNames>> mNamesMap) {
			super(context, resource, textViewResourceId);
			generateDataset(mNamesMap);
		}

		/**
		 * For a map {"Today": [a, b], "Yesterday": [c]} the rows become: header Today
		 * (listPosition 0, section 0), a (1, 0), b (2, 0), header Yesterday (3, 1), c (4, 1); the
		 * map's insertion order fixes the section order.
		 */
		private void generateDataset(LinkedHashMap<String, ArrayList<DataNames>> mNamesMap) {
			// Clearing first keeps a second call from adding rows after the old ones.
			this.clear();
			if(mNamesMap != null && !mNamesMap.isEmpty()) {
				final int sectionsNumber = mNamesMap.size();
				prepareSections(sectionsNumber);
				int sectionPosition = 0, listPosition = 0;
				for (Map.Entry<String, ArrayList<DataNames>> entry : mNamesMap.entrySet()) {
					String mDay = entry.getKey();
					ArrayList<DataNames> dataNamesList = entry.getValue();
					Item section = new Item(Item.SECTION, mDay, null);
					section.sectionPosition = sectionPosition;
					section.listPosition = listPosition++;
					// prepareSections and onSectionAdded have empty bodies here, so these calls
					// have no effect.
					onSectionAdded(section, sectionPosition);
					this.add(section);

					for (int i = 0; i < dataNamesList.size(); i++) {
						Item pojo = new Item(Item.ITEM, mDay, dataNamesList.get(i));
						pojo.sectionPosition = sectionPosition;
						pojo.listPosition = listPosition++;
						this.add(pojo);

					}
					sectionPosition++;
				}
			}
		}

		/**
		 * Recycling depends on getItemViewType and getViewTypeCount, so a header view is only
		 * reused for a header row and a job view only for a job row; the holder type read from the
		 * tag depends on this.
		 */
		@Override public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			Item pojo = getItem(position);
			if (pojo.type == Item.SECTION) {
				String rowText = pojo.text;
				if (convertView == null) {
					SectionHolder holder = new SectionHolder();
					// Header views are inflated without a parent, unlike job rows below, which
					// pass parent with attach set to false.
					view = LayoutInflater.from(mContext).inflate(R.layout.section_view, null);
					holder.leftText = (RobotoMediumTextView) view.findViewById(R.id.leftText);
					view.setTag(holder);
				} else view = convertView;
				SectionHolder holder = (SectionHolder) view.getTag();
				holder.leftText.setText(rowText);
			} else {
				DataListItem mDataNames = pojo.dataNames;
				if (convertView == null) {
					ViewHolder holder = new ViewHolder();
					view = LayoutInflater.from(mContext).inflate(R.layout.job_inbox_row, parent, false);
					holder.mDateText = (RobotoLightTextView) view.findViewById(R.id.date_text);
					holder.mTitleText = (RobotoSemiBoldTextView) view.findViewById(R.id.job_text);
					holder.mCompanyNameText = (RobotoMediumTextView) view.findViewById(R.id.company_text);
					holder.mExperienceText = (RobotoLightTextView) view.findViewById(R.id.experience_text);
					holder.mLocationText = (RobotoLightTextView) view.findViewById(R.id.location_text);
					holder.mSkillsText = (RobotoLightTextView) view.findViewById(R.id.skill_text);
					holder.mPostedDay = (RobotoLightTextView) view.findViewById(R.id.postedDay);
					holder.starImageView = (ImageView) view.findViewById(R.id.starImageView);
					view.setTag(holder);
				} else view = convertView;
				ViewHolder holder = (ViewHolder) view.getTag();


				holder.mTitleText.setText(mDataNames.getTitle());
				holder.mCompanyNameText.setText(mDataNames.getConpanyName());
				holder.mDateText.setText(mDataNames.getDay());
				holder.mExperienceText.setText(mDataNames.getExperience());
				holder.mLocationText.setText(mDataNames.getLocation());
				holder.mSkillsText.setText(mDataNames.getSkills());
				holder.mJobId = mDataNames.getJobId();
				jobIds.add(mDataNames.getJobId());
				// Both date views are hidden in every job row, even though mDateText's text is
				// still set above.
				holder.mPostedDay.setVisibility(View.GONE);
				holder.mDateText.setVisibility(View.GONE);

				// The job id is read from the tag at click time, so a recycled view always reports
				// the job most recently bound to it.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ViewHolder mViewHolder = (ViewHolder) v.getTag();
						// clickEvent is set by renderListData right after construction; an adapter
						// built without setClickEvent would have a null clickEvent here.
						clickEvent.onComplete(mViewHolder.mJobId);
					}
				});

			}
			return view;
		}

		@Override
		public int getViewTypeCount() {
			// Two types, matching ITEM (0) and SECTION (1); getItemViewType returns the row's type
			// directly, so it must stay within 0 to 1.
			return 2;
		}

		protected void prepareSections(int sectionsNumber) {
		}

		protected void onSectionAdded(Item section, int sectionPosition) {
		}

		protected View createNewSectionView(String section) {
			View convertView = LayoutInflater.from(mContext).inflate(R.layout.section_view, null);
			TextView textView = (TextView) convertView.findViewById(R.id.leftText);
			textView.setText(section);
			return convertView;
		}

		@Override
		public int getItemViewType(int position) {
			return getItem(position).type;
		}

		@Override
		public boolean isItemViewTypePinned(int viewType) {
			// Only header rows stay pinned at the top while the list scrolls.
			return viewType == Item.SECTION;
		}

		private View getSectionView(View convertView, String section) {
			return convertView == null ? createNewSectionView(section) : convertView;
		}
	}

	/**
	 * One list row: a header when type is SECTION, with a null dataNames, or a job when type is
	 * ITEM, with text holding its group's key.
	 */
	static class Item {

		public final static int ITEM = 0;
		public final static int SECTION = 1;

		public final int type;
		public final String text;
		/**
		 * Index of the group this row belongs to, counted from 0 in map order.
		 */
		public int sectionPosition;
		/**
		 * Position of this row in the flattened list, counting headers and jobs together.
		 */
		public int listPosition;
		private final DataNames dataNames;

		public Item(int type, String text, DataNames dataNames) {
			this.type = type;
			this.text = text;
			this.dataNames = dataNames;
		}

		@Override public String toString() {
			return text;
		}
	}

	public static class SectionHolder {
		public RobotoMediumTextView leftText;
	}


	public static class ViewHolder {
		private RobotoLightTextView mDateText;
		private RobotoSemiBoldTextView mTitleText;
		private RobotoMediumTextView mCompanyNameText;
		private RobotoLightTextView mExperienceText;
		private RobotoLightTextView mLocationText;
		private RobotoLightTextView mSkillsText;
		private RobotoLightTextView mPostedDay;
		private ImageView starImageView;
		/**
		 * Starts empty and is overwritten each time getView binds a job row.
		 */
		private String mJobId = "";
	}

	/**
	 * Receives the job id of the tapped row and opens the job detail screen, passing that id
	 * together with a page name and a feature name.
	 */
	AdapterListener.OnCompleteListener mListener = new AdapterListener.OnCompleteListener() {
		@Override
		public void onComplete(String result) {
			AnalyticsTracker.sendGAFlurryEvent((BaseActivity) getActivity(),getString(R.string.job_Inbox), getString(R.string.jI_JobAlerts_JobDetail));
			Bundle bundle = new Bundle();
			bundle.putString("JobId", result);
			bundle.putString("mPageName", getResources().getString(R.string.job_alert_txt));
			bundle.putString("FeatureName", "TJANDRD_JOBALERTS");
			((BaseActivity) getActivity()).DirectActivity(JobDetailActivitys.class, bundle);
		}
	};
}
