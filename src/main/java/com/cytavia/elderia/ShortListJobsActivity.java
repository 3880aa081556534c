/*
 * Lists shortlisted jobs from mDatabaseObj in a ListView, with a text shown when there are none.
 * onCreate sets up the header and views, then loads the list once. A button on an item opens
 * JobDetailActivitys for that job, and mMenuButton calls onBackPressed.
 */
package com.cytavia.elderia;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.adapters.ShortlistedAdapter;
import com.cytavia.model.SearchResultDTO;
import com.cytavia.elderia.jobbuzz.JobDetailActivitys;
import com.cytavia.widgets.RobotoLightTextView;

import java.util.ArrayList;

public class ShortListJobsActivity extends BaseActivity {
	/** Shortlist Job List **/
	private ListView mShortListView;
	private ShortlistedAdapter mJobsAdapter;

	private ArrayList<SearchResultDTO> mShortListData;
	/** no job text **/
	private RobotoLightTextView mNoShortlistedJobsTxt;

	/** on click listener **/
	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View aView) {
			if (aView == mMenuButton) {
				onBackPressed();
			}
		}
	};

	AdapterListener.OnListItemButtonsClickListener mListener = new AdapterListener.OnListItemButtonsClickListener() {

		@Override
		public void onListItemButtonClick(int position, ListItemClickedButtonEnum resourceEnum, Object... object) {
			Bundle mBundle = new Bundle();
			// position indexes mShortListData, the same list that was given to the adapter, so it
			// picks the tapped job; that job's ad id and this screen's title are passed to the
			// detail screen.
			mBundle.putString("JobId", mShortListData.get(position).getAdId().toString());
			mBundle.putString("mPageName", getResources().getString(R.string.drawer_shortlisted_jobs));
			DirectActivity(JobDetailActivitys.class, mBundle);
		}

	};



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shortlist_job_view);
		InitControls();
		showShortListedJobs();

	}

	/** Initializing views */
	private void InitControls() {
		setHeader(getString(R.string.shortlist_head_head_txt), R.drawable.ic_white_back, 0, 0, false, false, false);
		mShortListView = (ListView) findViewById(R.id.shortlist_job_list);
		mNoShortlistedJobsTxt = (RobotoLightTextView) findViewById(R.id.no_shortlisted_jobs);
		// The ListView shows this text whenever it has no adapter or an empty one.
		mShortListView.setEmptyView(mNoShortlistedJobsTxt);
		mMenuButton.setOnClickListener(mClick);

	}

	/** To Show shortlisted job */
	private void showShortListedJobs() {
		// Called only from onCreate, so the list is not reloaded while this activity stays open.
		mShortListData = mDatabaseObj.getShortListJobs();
		// Set shortlisted job list
		if (mShortListData != null && !mShortListData.isEmpty()) {
			mJobsAdapter = new ShortlistedAdapter(mThisActivity, mShortListData, mListener);
			mShortListView.setAdapter(mJobsAdapter);
		} else {
			// With no data, no adapter is set, and the text is also made visible directly.
			mNoShortlistedJobsTxt.setVisibility(View.VISIBLE);
		}

	}

}
