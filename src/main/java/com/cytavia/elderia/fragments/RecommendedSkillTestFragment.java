/*
 * Shows skill tests from the "skillTestListDTOs" argument as a swipeable card stack in which every
 * card shows the first two tests of the list. A swipe in either direction moves the first test to
 * the end, so the cards cycle and never run out. Tapping a test's name, solve button or layout
 * reads the URL stored in that view's tag, logs an analytics event and opens it in
 * WebViewActivity. The fragment's mSkillTestListDTO and the adapter's mListData are the same
 * ArrayList, so each reorder made here is what the adapter draws.
 */
package com.cytavia.elderia.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.Cr;
import com.cytavia.elderia.R;
import com.cytavia.elderia.WebViewActivity;
import com.cytavia.elderia.fragments.dtos.SkillTestListDTO;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.jobbuzz.swipcontrol.FlingCardListener;
import com.cytavia.elderia.jobbuzz.swipcontrol.SwipeFlingAdapterView;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoRegularTextView;
import com.util.AppPreference;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RecommendedSkillTestFragment extends Fragment implements
		FlingCardListener.ActionDownInterface {

	/**
	 * Stays empty unless the user is logged in; it is then read from the "TOKEN" preference.
	 */
	private String mAccessToken = "";

	private SwipeFlingAdapterView flingContainer;
	/**
	 * Created anew by every LoadSwipView call; mRefreshAdapter depends on it and throws
	 * NullPointerException if called before onCreateView.
	 */
	public static MyAppAdapter myAppAdapter;
	public static ViewHolder viewHolder;
	/**
	 * mSkillTestListDTO is the adapter's list itself, not a copy; mNewData holds a temporary
	 * snapshot in updateList.
	 */
	private ArrayList<SkillTestListDTO> mSkillTestListDTO, mNewData;
	private AppPreference prefManager;

	@Override
	public void onResume() {
		super.onResume();
	}

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View fragmentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.swiperview, null);

		flingContainer = (SwipeFlingAdapterView) fragmentView
				.findViewById(R.id.frame);

		prefManager = AppPreference.getInstance(getActivity());
		if (prefManager.isLogin()) {
			mAccessToken = prefManager.getString("TOKEN", "");
		}


		// Requires arguments carrying a serializable ArrayList under this key; the cast is
		// unchecked.
		ArrayList<SkillTestListDTO> mSkillTestListDTOs = (ArrayList<SkillTestListDTO>) getArguments()
				.getSerializable("skillTestListDTOs");

		LoadSwipView(mSkillTestListDTOs);

		return fragmentView;
	}

	@Override
	public void onActionDownPerform() {
		Log.e("action", "bingo");
	}

	/**
	 * Stores the given list without copying and wraps that same instance in the adapter, so later
	 * edits to either reference affect both.
	 */
	private void LoadSwipView(ArrayList<SkillTestListDTO> mSkillTestListDTO) {
		this.mSkillTestListDTO = mSkillTestListDTO;
		myAppAdapter = new MyAppAdapter(getActivity(), this.mSkillTestListDTO);
		flingContainer.setAdapter(myAppAdapter);

		// removeFirstObjectInAdapter is left empty, so the list never shrinks; both exit callbacks
		// rotate it instead.
		flingContainer.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {

			@Override
			public void removeFirstObjectInAdapter() {

			}

			@Override
			public void onLeftCardExit(Object dataObject) {
				cardSwipeView();
			}

			@Override
			public void onRightCardExit(Object dataObject) {
				cardSwipeView();
			}

			@Override
			public void onAdapterAboutToEmpty(int itemsInAdapter) {

			}

			@Override
			public void onScroll(float scrollProgressPercent) {
				View view = flingContainer.getSelectedView();
			}
		});


		// Optionally add an OnItemClickListener
		flingContainer.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
			@Override
			public void onItemClicked(int itemPosition, Object dataObject) {
				View view = flingContainer.getSelectedView();
				// Redraws the cards from the current list order.
				myAppAdapter.notifyDataSetChanged();
			}
		});

	}

	// Moves the swiped top card to the end of the list so the cards cycle
	private void cardSwipeView() {
		// Rotates the list by one: [A, B, C] becomes [B, C, A], and the refresh makes the new top
		// card show B and C.
		try {
			if (mSkillTestListDTO != null && !mSkillTestListDTO.isEmpty()) {
				SkillTestListDTO object = mSkillTestListDTO.get(0);

				mSkillTestListDTO.remove(0);
				mSkillTestListDTO.add(object);
				myAppAdapter.notifyDataSetChanged();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public class MyAppAdapter extends ArrayAdapter<SkillTestListDTO> {
		public Context context;
		public ArrayList<SkillTestListDTO> mListData;
		private final LayoutInflater layoutInflater;

		/**
		 * Resource id 0 is passed because getView inflates its own row layout.
		 */
		public MyAppAdapter(Context context, ArrayList<SkillTestListDTO> arrayList) {
			super(context, 0, arrayList);
			this.context = context;
			mListData = arrayList;
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mListData.size();
		}

		@Override
		public SkillTestListDTO getItem(int position) {
			return mListData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each card binds list entries 0 and 1, not the entry at position. With [A, B, C] every
		 * card shows A and B, and a one-item list hides the second half.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View rowView = convertView;

			// reuse views
			if (rowView == null) {
				rowView = layoutInflater.inflate(R.layout.recommended_skill_test_row, parent, false);

				// configure view holder
				viewHolder = new ViewHolder();
				viewHolder.test_image = (ImageView) rowView.findViewById(R.id.test_image);
				viewHolder.secondLayout = (LinearLayout) rowView.findViewById(R.id.secondLayout);
				viewHolder.firstLayout = (LinearLayout) rowView.findViewById(R.id.firstLayout);
				viewHolder.test_Name = (RobotoRegularTextView) rowView.findViewById(R.id.test_Name);
				viewHolder.solve = (RobotoRegularTextView) rowView.findViewById(R.id.solve);
				viewHolder.participants = (RobotoRegularTextView) rowView.findViewById(R.id.participants);
				viewHolder.submissions = (RobotoRegularTextView) rowView.findViewById(R.id.submissions);
				viewHolder.test_image_sec = (ImageView) rowView.findViewById(R.id.test_image_sec);
				viewHolder.test_Name_sec = (RobotoRegularTextView) rowView.findViewById(R.id.test_Name_sec);
				viewHolder.solve_sec = (RobotoRegularTextView) rowView.findViewById(R.id.solve_sec);
				viewHolder.participants_sec = (RobotoRegularTextView) rowView.findViewById(R.id.participants_sec);
				viewHolder.submissions_sec = (RobotoRegularTextView) rowView.findViewById(R.id.submissions_sec);
				rowView.setTag(viewHolder);
			 } else {
					viewHolder = (ViewHolder) rowView.getTag();
			 }

			if (mListData != null && !mListData.isEmpty() && mListData.size() >= 1 && mListData.get(0) != null) {
				final SkillTestListDTO mCurrentObject = mListData.get(0);

				// bind data from selected element to view through view holder
				viewHolder.test_Name.setText(mCurrentObject.getName());
				// The test URL is stored as the tag of each clickable view so mClickListener can
				// read it on tap.
				viewHolder.test_Name.setTag(mCurrentObject.getUrl());
				viewHolder.solve.setTag(mCurrentObject.getUrl());
				viewHolder.solve.setOnClickListener(mClickListener);
				viewHolder.test_Name.setOnClickListener(mClickListener);
				viewHolder.firstLayout.setTag(mCurrentObject.getUrl());
				viewHolder.firstLayout.setOnClickListener(mClickListener);
				viewHolder.participants.setText(mCurrentObject.getTotalDevelopers() + " Participants");
				viewHolder.submissions.setText(mCurrentObject.getTotalSubmission() + " Submissions");
				final String logo_URL = mCurrentObject.getImageUrl();
				// Picasso loads the logo asynchronously and shows the jobbuzz drawable if loading
				// fails.
				Picasso.with(context).load(logo_URL).error(R.drawable.jobbuzz)
						.into(viewHolder.test_image);
			} else {
				viewHolder.firstLayout.setVisibility(View.GONE);
			}

			// The second half is filled only when the list holds at least two entries.
			if (mListData != null && !mListData.isEmpty() && mListData.size() >= 2 && mListData.get(1) != null) {
				SkillTestListDTO mSkillTestListDTO = mListData.get(1);

				// bind data from selected element to view through view holder
				viewHolder.test_Name_sec.setText(mSkillTestListDTO.getName());
				viewHolder.test_Name_sec.setTag(mSkillTestListDTO.getUrl());
				viewHolder.participants_sec.setText(mSkillTestListDTO.getTotalDevelopers() + " Participants");
				viewHolder.submissions_sec.setText(mSkillTestListDTO.getTotalSubmission() + " Submissions");

				viewHolder.solve_sec.setTag(mSkillTestListDTO.getUrl());
				viewHolder.solve_sec.setOnClickListener(mClickListener);
				viewHolder.test_Name_sec.setOnClickListener(mClickListener);
				viewHolder.secondLayout.setTag(mSkillTestListDTO.getUrl());
				viewHolder.secondLayout.setOnClickListener(mClickListener);
				final String logo_URL = mSkillTestListDTO.getImageUrl();
				Picasso.with(context).load(logo_URL).error(R.drawable.jobbuzz)
						.into(viewHolder.test_image_sec);
			} else {
				viewHolder.secondLayout.setVisibility(View.GONE);
			}

			return rowView;
		}

		/**
		 * Posts token, compId and fflag as form parameters through VollyClient for the
		 * follow/unfollow service type; the outcome is delivered to listener.
		 */
		public void apiServiceRequest(String atoken, String Comid, String flag,
				AsyncThreadListener listener) throws NullPointerException {

			final ArrayList<NameValuePair> apiParams = new ArrayList<NameValuePair>();
			apiParams.add(new BasicNameValuePair("token", atoken));
			apiParams.add(new BasicNameValuePair("compId", Comid));
			apiParams.add(new BasicNameValuePair("fflag", flag));

			final VollyClient volley = new VollyClient(context, listener);
			volley.perFormRequestPostEntity(true, HttpServiceType.JB_FOLLOW_UNFOLLOW_COMPANY,
					"follow&unfollowcomapany", null, apiParams, false);
		}

		/**
		 * A snapshot is copied first because mListData and mSkillTestListDTO are one object:
		 * clearing mListData also empties mSkillTestListDTO, so without the copy addAll would put
		 * back nothing. The container is then reset and LoadSwipView builds a fresh adapter around
		 * the refilled list.
		 */
		public void updateList(ArrayList<Cr> comapnyListDTOs) {
			try {
				mNewData = new ArrayList<SkillTestListDTO>();
				mNewData.addAll(mSkillTestListDTO);
				mListData.clear();
				mListData.addAll(mNewData);
				notifyDataSetChanged();
				flingContainer.reset();
				LoadSwipView(mListData);
			} catch (Exception e) {
				e.printStackTrace();
				mNewData = new ArrayList<SkillTestListDTO>();
				mNewData.addAll(mSkillTestListDTO);
				mListData = new ArrayList<SkillTestListDTO>();
				mListData.addAll(mNewData);
				notifyDataSetChanged();
				flingContainer.reset();
				LoadSwipView(mListData);
			}
		}

	}

	/**
	 * Caches the views of both halves of a card so a recycled row skips the findViewById lookups.
	 */
	public static class ViewHolder {
		public ImageView test_image;
		public RobotoRegularTextView test_Name, solve, participants, submissions;
		LinearLayout firstLayout;
		public ImageView test_image_sec;
		public RobotoRegularTextView test_Name_sec, solve_sec, participants_sec,
				submissions_sec;
		LinearLayout secondLayout;
	}

	View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A view with no tag passes null, which mStartTest ignores.
			mStartTest(v.getTag() != null ? v.getTag().toString() : null);

		}

	};

	/**
	 * Does nothing for a null URL; otherwise it sends the skill-test analytics event before
	 * opening the URL, with a site title, in WebViewActivity.
	 */
	private void mStartTest(String mTestUrl) {
		if (mTestUrl != null) {
			AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(), getString(R.string.TG_Skill_Test_Cat),
					getString(R.string.Solve_Test_Action));

			Intent browserIntent = new Intent(getActivity(), WebViewActivity.class);
			browserIntent.putExtra("ExternalUrl", mTestUrl);
			browserIntent.putExtra("website", getString(R.string.techgig_title_string));
			startActivity(browserIntent);

		}
	}

	/**
	 * The argument is handed on to updateList; the refresh that follows redraws from the rebuilt
	 * list.
	 */
	public void mRefreshAdapter(ArrayList<Cr> comapnyListDTOs) {
		myAppAdapter.updateList(comapnyListDTOs);
		myAppAdapter.notifyDataSetChanged();
	}

}
