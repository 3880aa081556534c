/*
 * Shows a job inbox as a swipeable pager of six tabs under a tab indicator, with the header set up
 * through the base class. onCreate builds the pager first, then may jump to a tab named by the
 * launching intent's "action" extra. It then reads the stored user status to decide whether to
 * show a blocking overlay or a one-time walk-through image. Tapping the walk-through stores a
 * flag, and that flag keeps the image hidden on later launches.
 */
package com.cytavia.elderia;

import android.os.Bundle;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytavia.adapters.SelectionHeaderAdapter;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.horizontalTabWidget.TabPageIndicator;
import com.util.AppPreference;
import com.util.WalkThroughPref;

public class JobInboxActivity extends BaseActivity {

	private String[] mOptions;
	private FragmentPagerAdapter mAdapter;
	private ViewPager mViewPager;
	private TabPageIndicator mTabIndicator;
	private LinearLayout uiblockview;
	private ImageView jobinbox_walkThrough;
	private WalkThroughPref mWalkThroughPref;
	private AppPreference prefManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_inbox_layout);
		mWalkThroughPref = WalkThroughPref.getInstance(mThisActivity);
		// InitControls must run before setCurrentTab, because that method uses mViewPager, which
		// is only assigned inside InitControls.
		InitControls();

		if (getIntent().getExtras() != null) {
			setCurrentTab(getIntent().getExtras().getString("action", ""));
		}

		prefManager = AppPreference.getInstance(mThisActivity);
		jobinbox_walkThrough = (ImageView) findViewById(R.id.jobinbox_walkThrough);

		String userstatus = prefManager.getString("userstatus", "");
		// Status "20" adds a blocking view and hides the walk-through. Status "11" shows the
		// walk-through until its flag has been stored. Any other status, including the empty
		// default, leaves both views as the layout defines them.
		if (userstatus.equals("20")) {
			uiblockview.addView(new UiBlock(this).getview());
			uiblockview.setVisibility(View.VISIBLE);
			jobinbox_walkThrough.setVisibility(View.GONE);
		} else if (userstatus.equals("11")) {
			uiblockview.setVisibility(View.GONE);
			if (mWalkThroughPref.getBoolean("inbox_walk_through", false)) {
				jobinbox_walkThrough.setVisibility(View.GONE);
			} else {
				jobinbox_walkThrough.setVisibility(View.VISIBLE);
			}
		}
		jobinbox_walkThrough.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWalkThroughPref.putBoolean("inbox_walk_through", true);
				jobinbox_walkThrough.setVisibility(View.GONE);
			}
		});

		mMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.job_inbox_screen));

	}

	private void InitControls() {
		uiblockview = (LinearLayout) findViewById(R.id.uiblockview);
		setHeader(getString(R.string.job_inbox_head), R.drawable.main_back, R.drawable.main_search, R.drawable.notification, false, true, false);
		// The order of these titles sets the page indices that setCurrentTab relies on; for
		// example, index 3 is the jobs-around title.
		mOptions = new String[] { getString(R.string.job_alert_txt), getString(R.string.recommended_jobs_txt), getString(R.string.applied_similar_txt),
				getString(R.string.job_around_txt), getString(R.string.applied_history_txt), getString(R.string.short_listed_txt) };
		mAdapter = new SelectionHeaderAdapter(mThisActivity, getSupportFragmentManager(), mOptions);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mTabIndicator = (TabPageIndicator) findViewById(R.id.indicator);

		mViewPager.setAdapter(mAdapter);
		mTabIndicator.setViewPager(mViewPager);

	}

	/**
	 * Maps an action string to a page index from 0 to 3. An unknown or empty action, such as the
	 * "" default, changes nothing, so the pager stays on its current page. Pages 4 and 5 have no
	 * action that selects them.
	 */
	private void setCurrentTab(String actionStr) {
		if (actionStr.equals("JobsAround")) {
			mViewPager.setCurrentItem(3);
		} else if (actionStr.equals("SimilarJobs")) {
			mViewPager.setCurrentItem(2);
		} else if (actionStr.equals("JobsRecommend")) {
			mViewPager.setCurrentItem(1);
		} else if (actionStr.equals("JobsAlert")) {
			mViewPager.setCurrentItem(0);
		}
	}
}
