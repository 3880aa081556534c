/*
 * Shows a paged list of profile-view notifications and loads the next page when the user scrolls
 * to the bottom. onCreateView builds the list and asks for page 1. The shared response listener
 * appends each page and advances the page counter. An empty page turns paging off. Two flags stop
 * a second request from starting before the first one answers. Tapping an unread item marks it
 * read, both on screen and on the server, and then opens a search for the employer's name.
 */
package com.cytavia.elderia.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.adapters.ProfileViewAdapter;
import com.cytavia.database.HomeSkillsDAO;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.RecruiterActionProfileViewsArrayListDTO;
import com.cytavia.model.RecruiterActionProfileViewsDTO;
import com.cytavia.elderia.R;
import com.cytavia.elderia.SearchResultActivityNew;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoLightTextView;
import com.util.AppPreference;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class ResumeViewFragment extends Fragment {

	private static final String TAG = "ResumeViewFragment";

	private RobotoLightTextView emptyText;

	private RecyclerView mProfileViewList;
	private RelativeLayout mListDataRelative;

	private AppPreference prefManager;
	/**
	 * Stays empty unless the user is logged in, so a logged-out user sends an empty tokenId with
	 * every request.
	 */
	private String mAccessToken = "";

	private FragmentActivity mThisActivity;

	private NestedScrollView profile_view_constraintLayout;

	/**
	 * The arguments bundle is empty; the fragment reads no arguments.
	 */
	public static ResumeViewFragment newInstance() {

		Bundle args = new Bundle();
		ResumeViewFragment fragment = new ResumeViewFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private LinearLayoutManager mLayoutManager;
	private ProfileViewAdapter mProfileViewAdapter;

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefManager = AppPreference.getInstance(getActivity());

		if (prefManager.isLogin()) {
			mAccessToken = prefManager.getString("TOKEN", "");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		// All views and the adapter are rebuilt on every view creation, but resumeViewList is a
		// field, so items already loaded show up again in the new adapter.
		final View view = layoutInflater.inflate(R.layout.resume_view_fragment, null);
		mThisActivity = getActivity();

		mProfileViewList = (RecyclerView) view.findViewById(R.id.profile_view_list);
		mListDataRelative = (RelativeLayout) view.findViewById(R.id.lists_data_relative);
		emptyText = (RobotoLightTextView) view.findViewById(R.id.emptyText);
		profile_view_constraintLayout = (NestedScrollView) view.findViewById(R.id.constraintLayout);
		mLayoutManager = new LinearLayoutManager(mThisActivity);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mProfileViewList.setLayoutManager(mLayoutManager);
		mProfileViewList.setItemAnimator(new DefaultItemAnimator());
		// Nested scrolling is off so that the outer NestedScrollView does the scrolling; its
		// scroll events are what drive paging.
		mProfileViewList.setNestedScrollingEnabled(false);
		mProfileViewAdapter = new ProfileViewAdapter(resumeViewList, mThisActivity, mListener);
		mProfileViewList.setAdapter(mProfileViewAdapter);

		// Pagination: load the next page when the scroll view reaches its bottom
		profile_view_constraintLayout.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				if (scrollY > oldScrollY) {
					Log.i(TAG, "Scroll DOWN");
				}
				if (scrollY < oldScrollY) {
					Log.i(TAG, "Scroll UP");
				}

				if (scrollY == 0) {
					Log.i(TAG, "TOP SCROLL");
				}

				// Bottom is reached when the scroll offset equals the content height minus the
				// viewport height. For example, content 2400 px tall in a 1600 px view reaches
				// bottom at scrollY 800.
				if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
					Log.i(TAG, "BOTTOM SCROLL");
					// This check returns early once an empty page has ended paging;
					// getProfileViewMessageList checks the flag again together with the in-flight
					// flag.
					if (isLoadingProfileView) {
						getProfileViewMessageList(sequenceProfileView + "");
					}
				}
			}
		});

		updateProfileView();

		return view;
	}

	private void updateProfileView() {
		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.resume_viewed_screen));
		AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.recruiter_Actions), getString(R.string.rA_ResumeViewsJobs));
		mListDataRelative.setVisibility(View.VISIBLE);
		// Only fetches while no page has loaded yet. Once sequenceProfileView has moved past 1, a
		// recreated view keeps the list it already has, and further pages come only from
		// scrolling.
		if (sequenceProfileView == 1) {
			getProfileViewMessageList(sequenceProfileView + "");
		}
	}

	/**
	 * Number of the next page to request. It starts at 1 and goes up by one after each non-empty
	 * page.
	 */
	int sequenceProfileView = 1;

	ArrayList<RecruiterActionProfileViewsDTO> resumeViewList = new ArrayList<>();

	/**
	 * Cleared when a page comes back empty, which stops all further page requests for the life of
	 * this instance.
	 */
	boolean isLoadingProfileView = true;

	/**
	 * True while a page request is waiting for its response.
	 */
	private boolean isRequestInFlight = false;

	AsyncThreadListener recruterViewData = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO dto, Exception ex) {

			// Cleared first so the next bottom scroll can request again, whatever the result of
			// this one.
			isRequestInFlight = false;

			// Hidden for now; it is shown again below only when no rows have been loaded at all.
			emptyText.setVisibility(View.GONE);

			if (dto != null) {

				// The cast assumes this listener only ever gets the profile-view list response.
				RecruiterActionProfileViewsArrayListDTO recruterActionProfileViewsArrayListDTO = (RecruiterActionProfileViewsArrayListDTO) dto;

				ArrayList<RecruiterActionProfileViewsDTO> recruiterActionProfileViewsArrayList = recruterActionProfileViewsArrayListDTO.getListProfileViews();

				if (recruiterActionProfileViewsArrayList != null && recruiterActionProfileViewsArrayList.size() > 0) {
					//Add data in the list. Append the list.
					for (int i = 0, length = recruiterActionProfileViewsArrayList.size(); i < length; i++) {
						RecruiterActionProfileViewsDTO recruiterActionProfileViewsDTO = recruiterActionProfileViewsArrayList.get(i);
						resumeViewList.add(recruiterActionProfileViewsDTO);
					}
					mProfileViewAdapter.notifyDataSetChanged();
					// For example, after pages 1 and 2 arrive, sequenceProfileView is 3 and paging
					// is still on.
					isLoadingProfileView = true;
					sequenceProfileView = sequenceProfileView + 1;
				} else {
					if (resumeViewList != null && resumeViewList.size() == 0) {
						emptyText.setVisibility(View.VISIBLE);
					}
					// An empty page ends paging even if earlier pages did load.
					isLoadingProfileView = false;
				}

			} else {
				// A null dto leaves both paging flags and the page counter unchanged, so the next
				// bottom scroll asks for the same page again.
				if (resumeViewList.size() == 0) {
					emptyText.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	AdapterListener.OnListItemButtonsClickListener mListener = new AdapterListener.OnListItemButtonsClickListener() {
		@Override
		public void onListItemButtonClick(int position, ListItemClickedButtonEnum buttonEnum, Object... params) {
			switch (buttonEnum) {
				case PROFILE_VIEW_CLICK: {
					RecruiterActionProfileViewsDTO recruiterActionProfileViewsDTO = (RecruiterActionProfileViewsDTO) params[0];

					// Only items flagged "n" (any case) are marked read. The row changes at once,
					// and the server call only affects the local unread count.
					if(recruiterActionProfileViewsDTO!=null && recruiterActionProfileViewsDTO.getReadFlag()!=null && recruiterActionProfileViewsDTO.getReadFlag().equalsIgnoreCase("n")){
						resumeViewList.get(position).setReadFlag("y");
						mProfileViewAdapter.notifyDataSetChanged();
						readCountProfileView(recruiterActionProfileViewsDTO.getNotificationId());
					}
					Intent intent = new Intent(mThisActivity, SearchResultActivityNew.class);
					try {
						// The employer name is wrapped in double quotes and then URL-encoded, so a
						// name such as X Y is passed as %22X+Y%22.
						intent.putExtra("txtKeywords", URLEncoder.encode("\"" + recruiterActionProfileViewsDTO.getEmployerName().toString() + "\"", "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					startActivity(intent);
				}
				break;
			}
		}
	};

	/**
	 * The parameter list is built on every call, even when the guard below sends nothing.
	 */
	private void getProfileViewMessageList(String seqNum) {
		ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("mode", "inbox_PV"));
		param.add(new BasicNameValuePair("source", "TJANDRD"));
		param.add(new BasicNameValuePair("tokenId", mAccessToken));
		param.add(new BasicNameValuePair("sequence", seqNum));

		// A request goes out only while paging is on and no earlier request is still waiting.
		if (isLoadingProfileView && !isRequestInFlight) {
			VollyClient vollyClient = new VollyClient(mThisActivity,
					this.recruterViewData);
			// Without a network nothing is sent and no answer comes, so the flag stays clear.
			isRequestInFlight = vollyClient.isNetworkAvailable(mThisActivity);
			vollyClient.perFormRequest(true, HttpServiceType.TJ_PROFILE_VIEW,
					"TJ_PROFILE_VIEW", param, false);
		}
	}

	/**
	 * readCount recruiter Action
	 *
	 * @param profileNotificationId
	 */
	private void readCountProfileView(String profileNotificationId) {
		try {

			ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("mode", "inbox_PV"));
			param.add(new BasicNameValuePair("source", "TJANDRD"));
			param.add(new BasicNameValuePair("tokenId", mAccessToken));
			param.add(new BasicNameValuePair("br", "false"));
			param.add(new BasicNameValuePair("folder", "rv"));
			param.add(new BasicNameValuePair("objectId", profileNotificationId));

			// Its own listener, separate from the paging one, so a read confirmation never touches
			// the list.
			VollyClient volleyClient = new VollyClient(mThisActivity, new AsyncThreadListener() {
				@Override
				public void onComplete(BaseDTO dto, Exception ex) {
					// The local unread count is lowered only when the server reports status
					// "true"; any other answer leaves it unchanged.
					if (dto != null && !TextUtils.isEmpty(dto.getStatus()) && (dto.getStatus().equalsIgnoreCase("true"))) {
						HomeSkillsDAO homeSkillsDAO = new HomeSkillsDAO(mThisActivity, mAccessToken);
						homeSkillsDAO.decreaseCountProfileView();
					}
				}
			});
			volleyClient.perFormRequest(true, HttpServiceType.TJ_PROFILE_VIEW_READ, "TJ_PROFILE_VIEW", param, false);
		} catch (Exception e) {
			// Any exception while building or sending the read request is printed and dropped, so
			// the item still shows as read on screen.
			e.printStackTrace();
		}
	}

}
