/*
 * Shows a list of entries, read from the fragment's "CompanyList" argument, as a stack of
 * swipeable cards. Each card has two panels, bound to entries 0 and 1 of the list. A swipe either
 * way makes cardSwipe move the head entry to the tail and redraw, so the list rotates and keeps
 * its size. Tapping a follow label posts a follow or unfollow request with the stored login token.
 * A "true" reply may start a database sync, flips the entry's followed flag and rebuilds the
 * adapter through mRefreshAdapter, updateList and LoadSwipView. Taps on the company name or
 * question text open detail screens.
 */
package com.cytavia.elderia;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.Iq;
import com.cytavia.elderia.jobbuzz.JBCompanyDetailActivity;
import com.cytavia.elderia.jobbuzz.JBSyncDB;
import com.cytavia.elderia.jobbuzz.JbInterviewDetail;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.jobbuzz.swipcontrol.FlingCardListener;
import com.cytavia.elderia.jobbuzz.swipcontrol.SwipeFlingAdapterView;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoRegularTextView;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class InterviewQuestionsFragments extends Fragment implements FlingCardListener.ActionDownInterface {

	/**
	 * Same list object the adapter is built on in LoadSwipView, so rotating it in cardSwipe also
	 * reorders what the adapter shows.
	 */
	private ArrayList<Iq> ComapnyListDTOs;

	private Context mContext;
	@Override
	public void onResume() {
		super.onResume();
		// Reports the screen name to analytics on every resume, not only on first creation.
		AnalyticsTracker.sendGAFlurryScreenName(getActivity(),getString(R.string.interviewshome));
	}

	public SwipeFlingAdapterView flingContainer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Inflated without a parent, so the container argument is not used.
		View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.swiperview, null);
		flingContainer = (SwipeFlingAdapterView) rootView.findViewById(R.id.frame);

		mContext = getActivity();
		// The token is only read for a logged-in user; otherwise mAccessToken keeps its initial ""
		// and follow requests send that.
		prefManager = AppPreference.getInstance(getActivity());
		if(prefManager.isLogin()) {
			mAccessToken  = prefManager.getString("TOKEN", "");
		}
		// The arguments bundle must carry a serializable ArrayList under "CompanyList"; the cast
		// is unchecked.
		ArrayList<Iq> ComapnyList = (ArrayList<Iq>) getArguments().getSerializable("CompanyList");
		LoadSwipView(ComapnyList);
		return  rootView;
	}

	@Override
	public void onActionDownPerform() {
		Log.e("action","bingo");
	}

	/**
	 * Stores the list, attaches an adapter over it and installs new fling and click listeners;
	 * updateList calls this again, so each refresh replaces both adapter and listeners.
	 */
	private void LoadSwipView(ArrayList<Iq> ComapnyList){
		this.ComapnyListDTOs = ComapnyList;
		// With no context the adapter is not rebuilt, and the adapter from an earlier call is
		// attached instead.
		if(mContext!=null) {
			myAppAdapter = new InterviewQuestionsFragments.MyAppAdapter(mContext, ComapnyListDTOs);
		}
		flingContainer.setAdapter(myAppAdapter);
		// Both exit callbacks rotate the list instead of removing the card; the two empty
		// callbacks mean the fling view never drops data itself.
		flingContainer.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
			@Override
			public void removeFirstObjectInAdapter() {

			}

			@Override
			public void onLeftCardExit(Object dataObject) {
				cardSwipe();
			}

			@Override
			public void onRightCardExit(Object dataObject) {
				cardSwipe();
			}

			@Override
			public void onAdapterAboutToEmpty(int itemsInAdapter) {
				
			}

			@Override
			public void onScroll(float scrollProgress) {
				View view = flingContainer.getSelectedView();
			}
		});

		flingContainer.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
			@Override
			public void onItemClicked(int itemPosition, Object dataObject) {
				View view = flingContainer.getSelectedView();

				// A card tap only asks the adapter to re-render its views.
				myAppAdapter.notifyDataSetChanged();
			}
		});

	}
	/*Swip Card view*/

	public ViewHolder viewHolder;
	/**
	 * Held by this fragment only, so it is freed with the fragment.
	 */
	public MyAppAdapter myAppAdapter;
	/**
	 * Scratch copy for updateList: mRefreshAdapter passes the adapter's own list, so without this
	 * copy clearing mListData would also empty the source before it is re-added.
	 */
	private ArrayList<Iq> mNewData;

	/**
	 * Backed by the list it is given, not a copy; getCount and getItem read mListData directly.
	 */
	public class MyAppAdapter extends ArrayAdapter<Iq>{
		private final LayoutInflater layoutInflater;
		public ArrayList<Iq> mListData;

		public   MyAppAdapter(Context context, ArrayList<Iq> aListData){
			// Resource id 0 works because getView inflates the cell layout itself and never relies
			// on the base class creating views.
			super(context, 0, aListData);
			this.mListData = aListData;
			// Uses the fragment's mContext rather than the constructor argument; from LoadSwipView
			// both are the same activity.
			layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {
			return this.mListData.size();
		}

		@Override
		public Iq getItem(int position) {
			return this.mListData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Whatever position is requested, the panels show entries 0 and 1; after one swipe turns
		 * [A, B, C] into [B, C, A], the card shows B and C.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View rowView = convertView;


			// A holder is made once per inflated cell and kept as its tag, so recycled cells skip
			// the findViewById lookups.
			if (rowView == null) {
				rowView = layoutInflater.inflate(R.layout.jb_interview_and_review_cell, parent, false);
				// configure view holder
				viewHolder = new InterviewQuestionsFragments.ViewHolder();

				viewHolder.secondLayout=(LinearLayout)rowView.findViewById(R.id.secondLayout);
				viewHolder.firstLayout=(LinearLayout)rowView.findViewById(R.id.firstLayout);
				viewHolder.comp_Name=(RobotoRegularTextView)rowView.findViewById(R.id.comp_Name);
				viewHolder.follow=(RobotoRegularTextView)rowView.findViewById(R.id.follow);
				viewHolder.sub_header=(RobotoRegularTextView)rowView.findViewById(R.id.sub_header);
				viewHolder.post_date=(RobotoRegularTextView)rowView.findViewById(R.id.post_date);
				viewHolder.post_position=(RobotoRegularTextView)rowView.findViewById(R.id.post_position);
				viewHolder.sub_header_sec=(RobotoRegularTextView)rowView.findViewById(R.id.sub_header_sec);
				viewHolder.comp_Name_sec=(RobotoRegularTextView)rowView.findViewById(R.id.comp_Name_sec);
				viewHolder.follow_sec=(RobotoRegularTextView)rowView.findViewById(R.id.follow_sec);
				viewHolder.post_date_sec=(RobotoRegularTextView)rowView.findViewById(R.id.post_date_sec);
				viewHolder.post_position_sec=(RobotoRegularTextView)rowView.findViewById(R.id.post_position_sec);
				rowView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) rowView.getTag();
			}

			// A one-entry list passes this check but fails the size >= 2 check below, so only the
			// second panel is hidden.
			if(mListData!=null && !mListData.isEmpty() && mListData.size() >= 1 && mListData.get(0)!=null ) {

				final Iq  dataDTO = mListData.get(0);
				viewHolder.comp_Name.setText(dataDTO.getCompanyName());
				viewHolder.comp_Name.setTag(dataDTO.getCompanyId());
				// The tag is the flag sent as fflag: "0" when already following, "1" when not, so
				// tapping a followed company sends "0".
				if(dataDTO.getIsFollowed()){
					viewHolder.follow.setText("FOLLOWING");
					viewHolder.follow.setTag("0");
				}else{
					viewHolder.follow.setText("FOLLOW");
					viewHolder.follow.setTag("1");
				}
				viewHolder.sub_header.setText(dataDTO.getQuestionText());
				viewHolder.sub_header.setTag(dataDTO.getIqId());
				viewHolder.post_date.setText(dataDTO.getDate());
				viewHolder.post_position.setText(dataDTO.getInterviewPosition());
				viewHolder.follow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// These listeners read the viewHolder field when clicked, so they act on
						// whichever holder was bound last, not necessarily this row's.
						try {
							if(viewHolder.comp_Name.getTag()!=null && viewHolder.follow.getTag()!=null) {
								/*flurry*/
								AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(), getString(R.string.interviews), getString(R.string.IQ_Follow));
								apiServiceRequest(mAccessToken, viewHolder.comp_Name.getTag().toString(), viewHolder.follow.getTag().toString(), new AsyncThreadListener() {
									@Override
									public void onComplete(BaseDTO dto, Exception exception) {
										// Only a non-null reply with status "true", in any letter
										// case, changes anything; otherwise the label and flag
										// stay as they were.
										if (dto != null) {
											if (dto.getStatus().equalsIgnoreCase("true")) {
												// The sync check runs before the flag flips, once
												// per successful follow or unfollow.
												syncDatabase();
												if (!dataDTO.getIsFollowed()) {
													dataDTO.setIsFollowed(true);
													viewHolder.follow.setText("");
													viewHolder.follow.setText("FOLLOWING");
													viewHolder.follow.setTag("0");
													// Passes the adapter's own list, which updateList
													// copies before clearing it.
													mRefreshAdapter(mListData);
												} else {
													dataDTO.setIsFollowed(false);
													viewHolder.follow.setText("");
													viewHolder.follow.setText("FOLLOW");
													viewHolder.follow.setTag("1");
													mRefreshAdapter(mListData);

												}
											}
										}
									}
								});
							}
						}catch (NullPointerException ex){
							ex.printStackTrace();
						}
					}
				});
				viewHolder.comp_Name.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						/*flurry*/
						AnalyticsTracker.sendGAFlurryHomeEvent(mContext, getString(R.string.interviews), getString(R.string.IQ_InterviewQuestionDetails));
						// Tab index 2 marks the first card's company; the second card passes 1.
						openCompanyDetail(viewHolder.comp_Name.getTag() + "", "db_sync", 2);
					}
				});
				viewHolder.sub_header.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent mDetailScreenActivity=new Intent(mContext, JbInterviewDetail.class);
						mDetailScreenActivity.putExtra("commentID",viewHolder.sub_header.getTag()+"");
						mDetailScreenActivity.putExtra("module","db_sync");
						startActivity(mDetailScreenActivity);
						getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left );
					}
				});
			}else{
				// With no first entry the whole first panel is hidden.
				viewHolder.firstLayout.setVisibility(View.GONE);
			}

			if(mListData!=null && !mListData.isEmpty() && mListData.size() >= 2 && mListData.get(1)!=null ) {

				final Iq  dataDTO = mListData.get(1);
				viewHolder.comp_Name_sec.setText(dataDTO.getCompanyName());
				viewHolder.comp_Name_sec.setTag(dataDTO.getCompanyId());
				if(dataDTO.getIsFollowed()){
					viewHolder.follow_sec.setText("FOLLOWING");
					viewHolder.follow_sec.setTag("0");
				}else{
					viewHolder.follow_sec.setText("FOLLOW");
					viewHolder.follow_sec.setTag("1");
				}
				viewHolder.sub_header_sec.setText(dataDTO.getQuestionText());
				viewHolder.sub_header_sec.setTag(dataDTO.getIqId());
				viewHolder.post_date_sec.setText(dataDTO.getDate());
				viewHolder.post_position_sec.setText(dataDTO.getInterviewPosition());
				viewHolder.follow_sec.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							if(viewHolder.comp_Name_sec.getTag()!=null && viewHolder.follow_sec.getTag()!=null) {
								// Unlike the first panel, analytics is only sent here when
								// mContext is set.
								if(mContext!=null) {
									/*flurry*/
									AnalyticsTracker.sendGAFlurryHomeEvent(mContext, getString(R.string.interviews), getString(R.string.IQ_Follow));
								}

								apiServiceRequest(mAccessToken, viewHolder.comp_Name_sec.getTag().toString(), viewHolder.follow_sec.getTag().toString(), new AsyncThreadListener() {
									@Override
									public void onComplete(BaseDTO dto, Exception exception) {
										if (dto != null) {
											if (dto.getStatus().equalsIgnoreCase("true")) {
												syncDatabase();
												if (!dataDTO.getIsFollowed()) {
													dataDTO.setIsFollowed(true);
													viewHolder.follow_sec.setText("");
													viewHolder.follow_sec.setText("FOLLOWING");
													viewHolder.follow_sec.setTag("0");
													mRefreshAdapter(mListData);
												} else {
													dataDTO.setIsFollowed(false);
													viewHolder.follow_sec.setText("");
													viewHolder.follow_sec.setText("FOLLOW");
													viewHolder.follow_sec.setTag("1");
													mRefreshAdapter(mListData);

												}
											}
										}
									}
								});
							}
						}catch (NullPointerException ex){
							ex.printStackTrace();
						}
					}
				});
				viewHolder.comp_Name_sec.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						/*flurry*/
						AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(), getString(R.string.interviews), getString(R.string.IQ_InterviewQuestionDetails));
						// Tab index 1 marks the second card's company.
						openCompanyDetail(viewHolder.comp_Name_sec.getTag() + "", "db_sync",  1);
					}
				});
				viewHolder.sub_header_sec.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent mDetailScreenActivity=new Intent(getActivity(), JbInterviewDetail.class);
						mDetailScreenActivity.putExtra("commentID",viewHolder.sub_header_sec.getTag()+"");
						mDetailScreenActivity.putExtra("module","db_sync");
						startActivity(mDetailScreenActivity);
						getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left );
					}
				});
			}else{
				viewHolder.secondLayout.setVisibility(View.GONE);
			}
			return rowView;
		}
		/**
		 * Posts the token, company id and follow flag as form parameters; the result reaches the
		 * caller only through the listener.
		 */
		public void apiServiceRequest(String token,String compId,String follow_un,AsyncThreadListener listener) throws NullPointerException {
			ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();

			param.add(new BasicNameValuePair("token", token));
			param.add(new BasicNameValuePair("compId",compId));
			param.add(new BasicNameValuePair("fflag",follow_un));

			VollyClient volley = new VollyClient(mContext, listener);
			volley.perFormRequestPostEntity(true, HttpServiceType.JB_FOLLOW_UNFOLLOW_COMPANY, "follow&unfollowcomapany", null,param, false);
		}
		/**
		 * Copies mList, refills mListData in place, notifies, resets the fling view, then rebuilds
		 * through LoadSwipView; on any exception it retries with a fresh ArrayList as mListData
		 * instead of clearing the old one.
		 */
		public void updateList(ArrayList<Iq> mList) {
			try {
				mNewData = new ArrayList<>();
				mNewData.addAll(mList);
				this.mListData.clear();
				this.mListData.addAll(mNewData);
				notifyDataSetChanged();
				flingContainer.reset();
				// When mContext is set, LoadSwipView assigns a new adapter to the fragment's
				// myAppAdapter, so this adapter is no longer the attached one afterwards.
				LoadSwipView(this.mListData);
			}catch (Exception ex){
				ex.printStackTrace();
				mNewData = new ArrayList<>();
				mNewData.addAll(mList);
				this.mListData= new ArrayList<>();
				this.mListData.addAll(mNewData);
				notifyDataSetChanged();
				flingContainer.reset();
				LoadSwipView(this.mListData);
			}
		}
	}
	/**
	 * Holds the views of both panels of one cell; getView stores it as the cell's tag.
	 */
	public static class ViewHolder{
		LinearLayout firstLayout,secondLayout;
		RobotoRegularTextView comp_Name,comp_Name_sec,follow,follow_sec;
		RobotoRegularTextView sub_header,sub_header_sec;
		RobotoRegularTextView post_date,post_date_sec;
		RobotoRegularTextView post_position,post_position_sec;

	}
	/**
	 * Rotates the list by one, so [A, B, C] becomes [B, C, A]; a null or empty list is left alone.
	 */
	public void cardSwipe(){
		try {
			if (ComapnyListDTOs!=null && !ComapnyListDTOs.isEmpty()) {
				Iq interViewDto = ComapnyListDTOs.get(0);
				ComapnyListDTOs.remove((0));
				ComapnyListDTOs.add(interViewDto);
				myAppAdapter.notifyDataSetChanged();
			}
		}catch(NullPointerException ex){
			ex.printStackTrace();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	/**
	 * updateList swaps in a new adapter through LoadSwipView, so the notify below reads the field
	 * again and reaches that new adapter, not the one updateList ran on.
	 */
	public void mRefreshAdapter(final ArrayList<Iq> mListData){
		myAppAdapter.updateList(mListData);
		myAppAdapter.notifyDataSetChanged();

	}
	private AppPreference prefManager;
	private String mAccessToken = "";
	/**
	 * Reads the stored "Jb_DB_SYNC" date string; a sync request is sent unless that date exists
	 * and getInBWDates over its month string and the current one returns exactly one element, and
	 * only for a logged-in user with a token.
	 */
	private void syncDatabase() throws NullPointerException,IllegalArgumentException {
		try {
			String mSyncDate = prefManager.getString("Jb_DB_SYNC");
			ManagedDate mCurrentDate = new ManagedDate();
			ManagedDate mSyncedaeJbDB = null;
			int sameDate = 0;
			if (mSyncDate != null) {
				// Date(String) throws IllegalArgumentException on text it cannot parse; the catch
				// below then ends the method without a sync.
				mSyncedaeJbDB = new ManagedDate(new Date(mSyncDate));
				sameDate = ManagedDate.getInBWDates(mSyncedaeJbDB.toMonthString(), mCurrentDate.toMonthString()).size();
			}

			if ((mSyncedaeJbDB == null || sameDate != 1) && prefManager.isLogin() && mAccessToken != null && prefManager != null) {
				new JBSyncDB(getActivity(), mAccessToken, prefManager).apiDBSYNCServiceRequest();
			}
		}catch (IllegalArgumentException ex){
			ex.printStackTrace();
		}catch (NullPointerException ex){
			ex.printStackTrace();
		}
	}

	private void openCompanyDetail(final String companyId,String module,final int tabIndex){
		// A new int array starts at zero, so the start location passed on is {150, 0}.
		int[] startingLocation = new int[2];
		startingLocation[0] += 150;
		JBCompanyDetailActivity.startUserProfileFromLocation(startingLocation, getActivity(), companyId,module,tabIndex);
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
