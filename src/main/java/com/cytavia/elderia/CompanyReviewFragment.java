/*
 * Shows company reviews, passed in through the fragment arguments, as a stack of swipeable cards
 * with a follow button and links to the company and review screens. The fragment and its adapter
 * share one list object. The adapter draws entries 0 and 1 of that list on each card, and a left
 * or right swipe moves entry 0 to the end, so the deck cycles instead of shrinking. A follow tap
 * posts the company id and a flag to the server. On a "true" status it may start a database sync,
 * flips the entry's follow state and rebuilds the adapter through updateList.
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
import com.cytavia.model.Cr;
import com.cytavia.elderia.jobbuzz.JBCompanyDetailActivity;
import com.cytavia.elderia.jobbuzz.JBSyncDB;
import com.cytavia.elderia.jobbuzz.JbReviewDetails;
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

/**
 * Implements the fling card's touch-down callback, which here only logs.
 */
public class CompanyReviewFragment extends Fragment implements FlingCardListener.ActionDownInterface {


	/**
	 * Holds the same list object as the adapter's mListData, so reordering it here changes what
	 * the cards show once the adapter is notified.
	 */
	private ArrayList<Cr> ComapnyListDTOs;
	public MyAppAdapter myAppAdapter;
	/**
	 * A single holder field reused by every getView call; it is overwritten whenever a card is
	 * bound, so code that reads it at click time gets the holder of the most recently bound card.
	 */
	public ViewHolder viewHolder;
	private SwipeFlingAdapterView flingContainer;
	/**
	 * Stays empty when the user is not logged in, and is sent as the token parameter of the follow
	 * request in either case.
	 */
	private String mAccessToken = "";
	private AppPreference prefManager;
	/**
	 * Scratch copy used by updateList so the incoming list survives clearing mListData when both
	 * are the same object.
	 */
	private ArrayList<Cr> mNewData;

	@Override
	public void onResume() {
		super.onResume();
		// Sends a screen-view event on every resume, not only on first display.
		AnalyticsTracker.sendGAFlurryScreenName(getActivity(), getString(R.string.reviewshome));
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramSavedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.swiperview, null);
		flingContainer = (SwipeFlingAdapterView) view.findViewById(R.id.frame);
		prefManager = AppPreference.getInstance(getActivity());
		if (prefManager.isLogin()) {
			mAccessToken = prefManager.getString("TOKEN", "");
		}
		// Requires an arguments bundle holding an ArrayList of Cr under "CompanyList". The cast is
		// unchecked, and with no arguments getArguments returns null and this line throws.
		LoadSwipView((ArrayList<Cr>) getArguments()
									.getSerializable("CompanyList"));
		return view;
	}

	@Override
	public void onActionDownPerform() {
		Log.e("action", "bingo");
	}

	private void LoadSwipView(ArrayList<Cr> CompanyList) {
		// The list is kept, not copied, and handed to the adapter, so fragment and adapter work on
		// one list. updateList also calls this with the adapter's own list, which replaces
		// myAppAdapter.
		this.ComapnyListDTOs = CompanyList;
		myAppAdapter = new MyAppAdapter(getActivity(), this.ComapnyListDTOs);
		flingContainer.setAdapter(this.myAppAdapter);
		flingContainer
				.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
					// Left empty because no entry is removed when a card leaves; the exit
					// callbacks rotate the list instead, so the deck never runs out.
					@Override
					public void removeFirstObjectInAdapter() {
					}

					@Override
					public void onLeftCardExit(Object dataObject) {
						// Both swipe directions are handled the same way, and the direction marks
						// nothing on the entry.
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
						View selectedView = flingContainer.getSelectedView();
					}
				});
		flingContainer.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
					@Override
					public void onItemClicked(int itemPosition,
							Object dataObject) {
						View view = flingContainer.getSelectedView();
						// A tap on a card only redraws the cards from the current list.
						myAppAdapter.notifyDataSetChanged();
					}
				});
	}

	// moves the swiped card to the end of the list
	private void cardSwipeView() {
		try {
			// With the list [A, B, C], a swipe gives [B, C, A], and the next card shows B and C. A
			// null or empty list is left as it is.
			if (ComapnyListDTOs != null && !ComapnyListDTOs.isEmpty()) {
				Cr frontReview = ComapnyListDTOs.get(0);
				ComapnyListDTOs.remove(0);
				ComapnyListDTOs.add(frontReview);
				myAppAdapter.notifyDataSetChanged();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * updateList rebuilds and replaces myAppAdapter through LoadSwipView, so the next line reads
	 * the field again and notifies the new adapter, not the one updateList ran on.
	 */
	public void mRefreshAdapter(ArrayList<Cr> tempList) {
		myAppAdapter.updateList(tempList);
		myAppAdapter.notifyDataSetChanged();
	}

	/**
	 * Each card it produces shows two list entries, entry 0 in the first layout and entry 1 in the
	 * second, whatever position is requested.
	 */
	public class MyAppAdapter extends ArrayAdapter<Cr> {
		public Context				context;
		public ArrayList<Cr>			mListData;

		private final LayoutInflater	layoutInflater;

		public MyAppAdapter(Context context, ArrayList<Cr> listData) {
			// Resource id 0 is passed because getView inflates its own layout. The list given to
			// the superclass is the same object as mListData, so clearing one clears the other.
			super(context, 0, listData);
			this.context = context;
			this.mListData = listData;
			layoutInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mListData.size();
		}

		@Override
		public Cr getItem(int position) {
			return mListData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			// Inflates the card and caches its view lookups in a holder only for a fresh view; a
			// recycled view reuses the holder stored in its tag.
			if (rowView == null) {
				rowView = layoutInflater.inflate(R.layout.jb_interview_and_review_cell, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.secondLayout = (LinearLayout) rowView.findViewById(R.id.secondLayout);
				viewHolder.firstLayout = (LinearLayout) rowView.findViewById(R.id.firstLayout);
				viewHolder.comp_Name = (RobotoRegularTextView) rowView.findViewById(R.id.comp_Name);
				viewHolder.follow = (RobotoRegularTextView) rowView.findViewById(R.id.follow);
				viewHolder.sub_header = (RobotoRegularTextView) rowView.findViewById(R.id.sub_header);
				viewHolder.post_date = (RobotoRegularTextView) rowView.findViewById(R.id.post_date);
				viewHolder.post_position = (RobotoRegularTextView) rowView.findViewById(R.id.post_position);

				viewHolder.sub_header_sec = (RobotoRegularTextView) rowView.findViewById(R.id.sub_header_sec);
				viewHolder.comp_Name_sec = (RobotoRegularTextView) rowView.findViewById(R.id.comp_Name_sec);
				viewHolder.follow_sec = (RobotoRegularTextView) rowView.findViewById(R.id.follow_sec);
				viewHolder.post_date_sec = (RobotoRegularTextView) rowView.findViewById(R.id.post_date_sec);
				viewHolder.post_position_sec = (RobotoRegularTextView) rowView.findViewById(R.id.post_position_sec);
				rowView.setTag(viewHolder);
			} else {
				viewHolder = (CompanyReviewFragment.ViewHolder) rowView.getTag();
			}
			if (mListData != null && !mListData.isEmpty() && mListData.size() >= 1 && mListData.get(0) != null) {
				// Index 0 is read whatever the position, so every card binds the current front
				// entry.
				final Cr mSearchDetails = mListData.get(0);
				viewHolder.comp_Name.setText(mSearchDetails.getCompanyName());
				viewHolder.comp_Name.setTag(mSearchDetails.getCompanyId());
				// The follow tag holds the flag to send on the next tap. "1" means not yet
				// followed, so a tap follows, and "0" means followed, so a tap unfollows.
				if (mSearchDetails.getIsFollowed()) {
					viewHolder.follow.setText("FOLLOWING");
					viewHolder.follow.setTag("0");
				} else {
					viewHolder.follow.setText("FOLLOW");
					viewHolder.follow.setTag("1");
				}
				// Captured in a final local so the async callback updates this card's views even
				// after the shared viewHolder field has been overwritten by later binds.
				final ViewHolder holder = viewHolder;
				viewHolder.follow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View followView) {
						try {
							if (holder.comp_Name.getTag() != null && holder.follow.getTag() != null) {
								AnalyticsTracker.sendGAFlurryHomeEvent(CompanyReviewFragment.this.getActivity(),
										CompanyReviewFragment.this.getString(R.string.reviews), CompanyReviewFragment.this
												.getString(R.string.CR_Follow));
								apiServiceRequest(mAccessToken, holder.comp_Name.getTag().toString(),
										holder.follow.getTag().toString(), new AsyncThreadListener() {
											@Override
											public void onComplete(BaseDTO generic, Exception error) {
												// Only a non-null response whose status equals
												// "true", in any case, changes state; an error or
												// another status leaves the button unchanged.
												if (generic != null
														&& generic.getStatus().equalsIgnoreCase("true")) {
													syncDatabase();
													// The tag still holds the flag that was sent, so "1"
													// means a follow succeeded. The entry is then marked
													// followed and the tag becomes "0" for the next tap.
													if (holder.follow.getTag().toString()
															.equalsIgnoreCase("1")) {
														mSearchDetails.setIsFollowed(true);
														holder.follow.setText("");
														holder.follow.setText("FOLLOWING");
														holder.follow.setTag("0");
														// Passing mListData rebuilds the whole deck from the
														// same entries, now carrying the updated follow
														// state.
														mRefreshAdapter(mListData);
													} else {
														mSearchDetails.setIsFollowed(false);
														holder.follow.setText("");
														holder.follow.setText("FOLLOW");
														holder.follow.setTag("1");
														mRefreshAdapter(mListData);
													}
												}

											}
										});
							}
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
					}
				});

				viewHolder.comp_Name.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AnalyticsTracker.sendGAFlurryHomeEvent(CompanyReviewFragment.this.getActivity(),
								CompanyReviewFragment.this.getString(R.string.reviews),
								CompanyReviewFragment.this.getString(R.string.CR_ReviewDetails));
						// The company-name tag holds the company id, and concatenating it with ""
						// makes it a String. The module "db_sync" and tab index 1 are fixed here.
						openCompanyDetail(viewHolder.comp_Name.getTag() + "", "db_sync", 1);

					}
				});
				viewHolder.sub_header.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						gotoCompanyReviewDeatails(viewHolder.sub_header
								.getTag() + "");

					}
				});

				viewHolder.sub_header.setText(mSearchDetails.getReviewTitle());
				viewHolder.sub_header.setTag(mSearchDetails.getReviewId());
				viewHolder.post_date.setText(mSearchDetails.getDate());
				viewHolder.post_position.setText(mSearchDetails.getUserLevel());
			} else {
				// Hides the first half of the card when there is no usable entry 0.
				viewHolder.firstLayout.setVisibility(View.GONE);
			}

			// The second half needs at least two entries; with a one-item list it is hidden.
			if (mListData != null && !mListData.isEmpty() && mListData.size() >= 2 && mListData.get(1) != null) {
				final Cr mSearchDetails = mListData.get(1);


				viewHolder.comp_Name_sec.setText(mSearchDetails.getCompanyName());
				viewHolder.comp_Name_sec.setTag(mSearchDetails.getCompanyId());
				if (mSearchDetails.getIsFollowed()) {
					viewHolder.follow_sec.setText("FOLLOWING");
					viewHolder.follow_sec.setTag("0");
				} else {
					viewHolder.follow_sec.setText("FOLLOW");
					viewHolder.follow_sec.setTag("1");
				}
				viewHolder.sub_header_sec.setText(mSearchDetails.getReviewTitle());
				viewHolder.sub_header_sec.setTag(mSearchDetails.getReviewId());
				viewHolder.post_date_sec.setText(mSearchDetails.getDate());
				viewHolder.post_position_sec.setText(mSearchDetails.getUserLevel());

				viewHolder.follow_sec.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View followView) {
						try {
							if (viewHolder.comp_Name_sec.getTag() != null && viewHolder.follow_sec.getTag() != null) {
								AnalyticsTracker.sendGAFlurryHomeEvent(CompanyReviewFragment.this.getActivity(),
										CompanyReviewFragment.this.getString(R.string.reviews), CompanyReviewFragment.this
												.getString(R.string.CR_Follow));
								apiServiceRequest(mAccessToken, viewHolder.comp_Name_sec.getTag().toString(),
										viewHolder.follow_sec.getTag().toString(), new AsyncThreadListener() {
											@Override
											public void onComplete(BaseDTO generic, Exception error) {
												if (generic != null
														&& generic.getStatus().equalsIgnoreCase("true")) {
													syncDatabase();
													// Unlike the first half, this callback decides by
													// the entry's stored follow state rather than by the
													// button tag. An unfollowed entry becomes followed,
													// and a followed one is unfollowed.
													if (!mSearchDetails.getIsFollowed()) {
														mSearchDetails.setIsFollowed(true);
														viewHolder.follow_sec.setText("");
														viewHolder.follow_sec.setText("FOLLOWING");
														viewHolder.follow_sec.setTag("0");
														mRefreshAdapter(mListData);
													} else {
														mSearchDetails.setIsFollowed(false);
														viewHolder.follow_sec.setText("");
														viewHolder.follow_sec.setText("FOLLOW");
														viewHolder.follow_sec.setTag("1");
														mRefreshAdapter(mListData);
													}
												}

											}
										});
							}
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
					}
				});

				viewHolder.comp_Name_sec.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AnalyticsTracker.sendGAFlurryHomeEvent(CompanyReviewFragment.this.getActivity(),
								CompanyReviewFragment.this.getString(R.string.reviews),
								CompanyReviewFragment.this.getString(R.string.CR_ReviewDetails));
						openCompanyDetail(viewHolder.comp_Name_sec.getTag()
								+ "", "db_sync", 1);

					}
				});

			} else {
				viewHolder.secondLayout.setVisibility(View.GONE);
			}

			// Set whether or not the second half was bound, so it reads whatever review id the tag
			// last held.
			viewHolder.sub_header_sec.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoCompanyReviewDeatails(viewHolder.sub_header_sec
							.getTag() + "");

				}
			});

			return rowView;
		}

		// triggers a DB sync unless the last sync falls in the current month
		private void syncDatabase() {
			try {
				// The stored date is parsed with the Date(String) constructor, which throws
				// IllegalArgumentException on text it cannot parse; the catch below absorbs that.
				String mSyncDBDate = prefManager.getString("Jb_DB_SYNC");
				ManagedDate mManagedDate = null;
				int mMonthCount = 0;
				ManagedDate mCurrentManagedDate = new ManagedDate();
				if (mSyncDBDate != null) {
					Date d = new Date(mSyncDBDate);
					mManagedDate = new ManagedDate(d);
					// The month count is the size of the list that getInBWDates returns for the
					// stored month string and the current month string.
					mMonthCount = ManagedDate.getInBWDates(mManagedDate.toMonthString(), mCurrentManagedDate.toMonthString()).size();
				}

				// The sync runs when no date is stored or when the count is anything other than
				// exactly 1; a count of 1 is the only case that skips it.
				if (mManagedDate == null || mMonthCount != 1) {
					if (prefManager.isLogin() && mAccessToken != null
							&& prefManager != null) {
						// JBSyncDB receives the activity, the token and the preferences, then
						// issues its own request.
						JBSyncDB jbSyncDB = new JBSyncDB(getActivity(),
								mAccessToken, prefManager);
						jbSyncDB.apiDBSYNCServiceRequest();
					}
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

		public void apiServiceRequest(String token, String companyId,
									  String fflag, AsyncThreadListener asyncThreadListener)
				throws NullPointerException {
			// Posts three form fields: token, compId, and fflag, which is the "1" or "0" follow
			// tag.
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token", token));
			nameValuePairs.add(new BasicNameValuePair("compId", companyId));
			nameValuePairs.add(new BasicNameValuePair("fflag", fflag));
			// The listener passed in receives the server response through onComplete.
			VollyClient vollyClient = new VollyClient(context, asyncThreadListener);
			vollyClient
					.perFormRequestPostEntity(true,
							HttpServiceType.JB_FOLLOW_UNFOLLOW_COMPANY,
							"follow&unfollowcomapany", null, nameValuePairs,
							false);
		}

		public void updateList(ArrayList<Cr> listCR) {
			try {
				// Copies first because mRefreshAdapter passes mListData itself, so clearing
				// mListData before copying would also empty listCR.
				mNewData = new ArrayList<Cr>();
				mNewData.addAll(listCR);
				mListData.clear();
				mListData.addAll(mNewData);
				this.notifyDataSetChanged();
				// The container is reset and the swipe view reloaded, which builds a new adapter
				// over mListData and replaces myAppAdapter.
				flingContainer.reset();
				LoadSwipView(mListData);
			} catch (Exception e) {
				e.printStackTrace();
				// On any exception the rebuild is repeated with a new list object for mListData
				// instead of clearing the old one.
				mNewData = new ArrayList<Cr>();
				mNewData.addAll(listCR);
				mListData = new ArrayList<Cr>();
				mListData.addAll(mNewData);
				this.notifyDataSetChanged();
				flingContainer.reset();
				LoadSwipView(mListData);
			}
		}

	}

	private void gotoCompanyReviewDeatails(String mReviewId) {
		if (mReviewId != null) {
			Intent mIntent = new Intent(getActivity(),
					JbReviewDetails.class);
			// The review id is sent as the "commentID" extra, together with the fixed module
			// "db_sync".
			mIntent.putExtra("commentID", mReviewId);
			mIntent.putExtra("module", "db_sync");
			getActivity().startActivity(mIntent);
		}
	}

	// open company detail
	private void openCompanyDetail(String companyID, String mModule, final int tabIndex) {
		// The start location is x = 0 + 150 = 150 and y = 0. The tabIndex argument is always 1
		// from the callers in this fragment.
		int mPos[] = new int[2];
		mPos[0] = mPos[0] + 150;
		JBCompanyDetailActivity.startUserProfileFromLocation(mPos, getActivity(), companyID, mModule, tabIndex);
		// Applies the right-to-left slide pair as the pending transition of the hosting activity.
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Holds the views of one inflated card. Fields without the _sec suffix belong to the first
	 * half (entry 0) and the _sec fields to the second half (entry 1). Each layout is hidden when
	 * its entry is missing.
	 */
	public static class ViewHolder {
		RobotoRegularTextView	comp_Name;
		RobotoRegularTextView	follow;
		RobotoRegularTextView	sub_header;
		RobotoRegularTextView	post_date;
		RobotoRegularTextView	post_position;
		RobotoRegularTextView	sub_header_sec;
		RobotoRegularTextView	comp_Name_sec;
		RobotoRegularTextView	follow_sec;
		RobotoRegularTextView	post_date_sec;
		RobotoRegularTextView	post_position_sec;

		LinearLayout secondLayout;
		LinearLayout firstLayout;
	}
}
