/*
 * Shows two lists of stored job searches, saved and recent, read from CreateDatabase when the view
 * is built, each in its own RecyclerView with a LandingListSavedSearchAdapter. Both adapters share
 * one item-click listener, while each list has its own delete listener that removes the row from
 * the database and from the in-memory list, updates the empty-state text and reports the removal
 * to the host activity. The host must implement whichViewAllCliecked, which onAttach stores.
 * View-all clicks, item clicks and deletes are all forwarded through it, and the clicks also send
 * an analytics event.
 */
package com.cytavia.elderia.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.LandingListSavedSearchAdapter;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.database.CreateDatabase;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.JobSearchDTO;
import com.cytavia.elderia.R;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoRegularTextView;

import java.util.ArrayList;

public class LandingListsFragment extends Fragment implements View.OnClickListener
{
	private RobotoRegularTextView recent_view_all, saved_view_all;
	private LandingListSavedSearchAdapter savedSearchAdapter, recentSearchAdapter;
	private RecyclerView saved_list, recent_list;
	protected CreateDatabase mDatabaseObj;
	private ArrayList<JobSearchDTO> savedSearchData, recentSearchData;
	private LinearLayout recentView, savedView;
	private RobotoLightTextView no_recent_msg_text, no_saved_msg_text;
	private LinearLayoutManager mLayoutManagersaved, mLayoutManagerrecent;

	/**
	 * Passed with LIST_SIZE to both GetSavedSearch queries; nothing in this class changes either
	 * value, so both lists are read with the same arguments.
	 */
	String loginId = "";

	private int LIST_SIZE = -1;

	@Override
	public void onClick(View v)
	{

		// Each view-all link sends its own id name to the host as a string, then logs that same
		// name as an analytics event.
		switch (v.getId())
		{
			case R.id.recent_view_all:
				mCallback.getWhichClicked("recent_view_all");
				AnalyticsTracker.sendGAFlurryEvent(getActivity(), "Landing_List_Screen_Fragment", "recent_view_all");
				break;

			case R.id.saved_view_all:
				mCallback.getWhichClicked("saved_view_all");
				AnalyticsTracker.sendGAFlurryEvent(getActivity(), "Landing_List_Screen_Fragment", "saved_view_all");
				break;

		}

	}

	/**
	 * Host activity, cast in onAttach; all three overloads of getWhichClicked are called through
	 * it.
	 */
	private whichViewAllCliecked mCallback;

	/**
	 * Shared by both adapters, so a tapped saved or recent search reaches the host the same way.
	 * The adapter's values are passed on unchanged, and the position and button kind are not used.
	 */
	AdapterListener.OnListItemButtonsClickListener mSavedListener = new AdapterListener.OnListItemButtonsClickListener()
	{
		@Override
		public void onListItemButtonClick(int poistion, ListItemClickedButtonEnum clickedName, Object... values)
		{
			mCallback.getWhichClicked(values);
			AnalyticsTracker.sendGAFlurryEvent(getActivity(), "Landing_List_Screen_Fragment", "Search_Click");

		}
	};

	/**
	 * Delete handler for the recent list. A null list, a missing database or an item whose id is
	 * empty shows the empty-state text and hides the list without deleting anything. A postion
	 * outside the list makes get throw, which the catch below prints, leaving the views unchanged.
	 */
	AdapterListener.OnGetPostion mRecentPostionDeleteListner = new AdapterListener.OnGetPostion()
	{

		@Override
		public void onComplete(int postion)
		{

			try
			{
				if (recentSearchData == null || mDatabaseObj == null || TextUtils.isEmpty(recentSearchData.get(postion).getmJobSearchID()))
				{
					no_recent_msg_text.setVisibility(View.VISIBLE);
					recent_list.setVisibility(View.GONE);
					return;

				}
				no_recent_msg_text.setVisibility(View.GONE);
				if (recentSearchData.size() > 0)
				{
					// The database row is deleted by id before the list entry is removed, because
					// the id is read from that entry; notifyDataSetChanged then redraws the whole
					// list.
					mDatabaseObj.deleteSavedSearchRecord(recentSearchData.get(postion).getmJobSearchID());
					recentSearchData.remove(postion);
					recentSearchAdapter.notifyDataSetChanged();
				}
				// true marks a recent-list removal. It is reported before the empty check, while
				// the saved handler reports after it.
				mCallback.getWhichClicked(true, postion);
				// Once the last row goes, for example one item deleted at position 0 leaving size
				// 0, the empty-state text replaces the list.
				if (recentSearchData.size() == 0)
				{
					no_recent_msg_text.setVisibility(View.VISIBLE);
					recent_list.setVisibility(View.GONE);
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}

		}
	};
	/**
	 * Same steps as the recent handler, but for the saved list, and it reports false to the host
	 * after the empty check has run.
	 */
	AdapterListener.OnGetPostion mSavedPostionDeleteListner = new AdapterListener.OnGetPostion()
	{

		@Override
		public void onComplete(int postion)
		{
			try
			{
				if (savedSearchData == null || mDatabaseObj == null || TextUtils.isEmpty(savedSearchData.get(postion).getmJobSearchID()))
				{

					no_saved_msg_text.setVisibility(View.VISIBLE);
					saved_list.setVisibility(View.GONE);
					return;
				}
				no_saved_msg_text.setVisibility(View.GONE);
				if (savedSearchData.size() > 0)
				{
					mDatabaseObj.deleteSavedSearchRecord(savedSearchData.get(postion).getmJobSearchID());
					savedSearchData.remove(postion);
					savedSearchAdapter.notifyDataSetChanged();

				}
				if (savedSearchData.size() == 0)
				{
					no_saved_msg_text.setVisibility(View.VISIBLE);
					saved_list.setVisibility(View.GONE);
				}
				mCallback.getWhichClicked(false, postion);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}

		}
	};

	// Container Activity must implement this interface
	public interface whichViewAllCliecked
	{
		public void getWhichClicked(Object[] values);

		public void getWhichClicked(boolean remove, int postion);

		public void getWhichClicked(String value);

	}

	/**
	 * The host Activity arrives as the Context here. One that does not implement
	 * whichViewAllCliecked fails at attach with a ClassCastException naming it, rather than at the
	 * first click.
	 */
	@Override
	public void onAttach(Context activity)
	{
		super.onAttach(activity);
		try
		{
			mCallback = (whichViewAllCliecked) activity;
		}
		catch (final ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + " must implement getWhichClicked");
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// The screen name is also sent in onCreateView, so building the view and each resume both
		// log it.
		AnalyticsTracker.sendGAFlurryScreenName(getActivity(), "Landing_List_Screen_Fragment");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.newlandgingframelayout, null);

		AnalyticsTracker.sendGAFlurryScreenName(getActivity(), "Landing_List_Screen_Fragment");

		recent_view_all = (RobotoRegularTextView) view.findViewById(R.id.recent_view_all);
		saved_view_all = (RobotoRegularTextView) view.findViewById(R.id.saved_view_all);
		no_saved_msg_text = (RobotoLightTextView) view.findViewById(R.id.no_saved_msg_text);
		no_recent_msg_text = (RobotoLightTextView) view.findViewById(R.id.no_recent_msg_text);

		recent_list = (RecyclerView) view.findViewById(R.id.recent_list);
		saved_list = (RecyclerView) view.findViewById(R.id.saved_list);

		recentView = (LinearLayout) view.findViewById(R.id.recentView);
		savedView = (LinearLayout) view.findViewById(R.id.savedView);

		mLayoutManagersaved = new LinearLayoutManager(getActivity());

		mLayoutManagerrecent = new LinearLayoutManager(getActivity());
		recent_list.setLayoutManager(mLayoutManagerrecent);

		saved_list.setLayoutManager(mLayoutManagersaved);
		
		recent_list.setItemAnimator(new DefaultItemAnimator());
		saved_list.setItemAnimator(new DefaultItemAnimator());

		// A new database helper is made on every view creation and kept in mDatabaseObj for the
		// delete handlers.
		mDatabaseObj = new CreateDatabase(getActivity());

		// The boolean selects which set is read: true fills savedSearchData and false fills
		// recentSearchData.
		savedSearchData = mDatabaseObj.GetSavedSearch(true, LIST_SIZE, loginId);

		recentSearchData = mDatabaseObj.GetSavedSearch(false, LIST_SIZE, loginId);

		// A null result leaves that list without an adapter and shows its empty-state text. A
		// non-null but empty list still gets an adapter, and its empty text is not made visible
		// here.
		if (savedSearchData != null)
		{
			savedSearchAdapter = new LandingListSavedSearchAdapter(savedSearchData, getActivity(), mSavedListener, mSavedPostionDeleteListner);
			saved_list.setAdapter(savedSearchAdapter);

		}
		else
		{
			saved_list.setVisibility(View.GONE);
			no_saved_msg_text.setVisibility(View.VISIBLE);

		}

		if (recentSearchData != null)
		{
			recentSearchAdapter = new LandingListSavedSearchAdapter(recentSearchData, getActivity(), mSavedListener, mRecentPostionDeleteListner);
			recent_list.setAdapter(recentSearchAdapter);

		}

		else
		{
			recent_list.setVisibility(View.GONE);
			no_recent_msg_text.setVisibility(View.VISIBLE);
		}

		recent_view_all.setOnClickListener(this);
		saved_view_all.setOnClickListener(this);

		return view;
	}

}
