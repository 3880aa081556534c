/*
 * Shows the user's recent saved searches in a list, read from CreateDatabase during construction
 * using FeedConstants.RECENT_SERACHES_LIST_SIZE and the login id. The two listeners go straight to
 * RecentSearchAdapter, one for running a search and one for clearing an entry. When the database
 * returns null or an empty list, the inflated layout is never added, so the widget has no
 * children.
 */
package com.cytavia.widgets;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.RecentSearchAdapter;
import com.cytavia.database.CreateDatabase;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.DialogDataDTO;
import com.cytavia.model.JobSearchDTO;
import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.R;

import java.util.ArrayList;

public class RecentSearchWidget extends LinearLayout implements
		View.OnClickListener {
	private View view;
	private String mOther_text;
	private TextView other;
	private final Activity _context;
	private LinearLayout cancel_view;
	private int _mIndex;
	private RobotoLightEditText other_input;
	private DialogDataDTO _baseBean;
	private AdapterListener.OnOtherMultiSelectionListener _listener;
	private RecentSearchAdapter mAdapter;
	protected CreateDatabase mDatabaseObj;
	private ListView mListView;
	/**
	 * Empty until the constructor replaces it with the given login id.
	 */
	private String mLoginId="";


	

	public RecentSearchWidget(Context context, CreateDatabase database,
			AdapterListener.OnListItemButtonsClickListener SearchListener,
			AdapterListener.OnListItemButtonsClickListener ClearEntryListner,String loginId) {
		super(context);
		// The context is cast to Activity, which throws for any other kind of context.
		_context = (Activity) context;
		mDatabaseObj = database;
		mLoginId=loginId;
		initView(context, SearchListener, ClearEntryListner);
	}

	private void initView(Context context,
			AdapterListener.OnListItemButtonsClickListener SearchListener,
			AdapterListener.OnListItemButtonsClickListener ClearEntryListner) {
		LayoutInflater li = LayoutInflater.from(context);
		view = li.inflate(R.layout.recent_searches_widget, null);
		mListView = (ListView) view.findViewById(R.id.data_list);
		ArrayList<JobSearchDTO>savedList =mDatabaseObj.GetSavedSearch(false,FeedConstants.RECENT_SERACHES_LIST_SIZE,mLoginId);
		// The layout is added only when there are entries to show.
		if(savedList!=null && !savedList.isEmpty()){
			mAdapter = new RecentSearchAdapter(context, savedList,SearchListener, ClearEntryListner);
			mListView.setAdapter(mAdapter);
			addView(view);
		}


	}

	@Override
	public void onClick(View v) {
		// When cancel_view is clicked, sends an analytics event named by two string resources,
		// hides the widget, and reports a cancel through _listener with _mIndex.
		if (cancel_view.equals(v)) {
			AnalyticsTracker.sendGAFlurryEvent(_context, _context.getResources().getString(R.string.guest_User_Page),
					_context.getResources().getString(R.string.search_recent_search_clicked));
			setVisibility(View.GONE);
			_listener.onComplete(_baseBean, true, _mIndex);
		}

	}

	public String getmOther_text() {
		return mOther_text;
	}

	public int get_mIndex() {
		return _mIndex;
	}

	public View getview() {
		return RecentSearchWidget.this;
	}

}
