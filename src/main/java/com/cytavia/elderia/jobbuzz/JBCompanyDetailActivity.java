/*
 * Shows one company's detail screen: it fetches company info by id, then builds the header, the
 * rating views, the follow button and a five-page tab pager. onCreate only sends the info request,
 * and the layout is inflated inside the info callback, so view fields stay unset until that
 * response arrives. The follow button sends follow or unfollow requests through a second callback
 * that flips the button's label and tag. A login round trip through onActivityResult refreshes the
 * token and sends the follow request again. When opened with module "db_sync", it may also start a
 * database sync.
 */
package com.cytavia.elderia.jobbuzz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.horizontalTabWidget.TabPageIndicator;
import com.cytavia.model.BaseDTO;
import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.LoginActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.jobbuzz.dtos.CompanyInfoDTO;
import com.cytavia.elderia.jobbuzz.dtos.Counts;
import com.cytavia.elderia.jobbuzz.fragment.CompanyInfo;
import com.cytavia.elderia.jobbuzz.fragment.CompanyInterview;
import com.cytavia.elderia.jobbuzz.fragment.CompanyReview;
import com.cytavia.elderia.jobbuzz.fragment.JobFragment;
import com.cytavia.elderia.jobbuzz.fragment.SalaryFragment;
import com.cytavia.elderia.jobbuzz.view.RevealBackgroundView;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumButton;
import com.cytavia.widgets.RobotoRegularTextView;
import com.cytavia.widgets.fabmenu.FloatingActionButton;
import com.cytavia.widgets.fabmenu.FloatingActionsMenu;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class JBCompanyDetailActivity extends JBBaseActivity implements RevealBackgroundView.OnStateChangeListener {
	/**
	 * Delay in milliseconds before the tab indicator slides in, so it starts after the header's
	 * 300 ms slide has finished.
	 */
	private static final int USER_OPTIONS_ANIMATION_DELAY = 300;

	public static final String ARG_REVEAL_START_LOCATION = "reveal_start_location";
	private static final Interpolator INTERPOLATOR = new DecelerateInterpolator();
	/**
	 * Stays empty unless the user is logged in, in which case it is filled from the "TOKEN"
	 * preference in onCreate and onActivityResult.
	 */
	private String mAccessToken = "";

	ImageView companyIcon;
	RobotoRegularTextView companyName;

	RobotoLightTextView skill_text;
	RobotoRegularTextView rating_text, salary_rating, worklife_rating, culture_rating, growth_rating;
	RobotoLightTextView follow_count;
	RobotoMediumButton follow_Button;
	private AppPreference prefManager;
	private LinearLayout star_layout;
	View vUserProfileRoot;

	/**
	 * Requested start page. Only 1 and 2 are applied in InitControls; any other value leaves the
	 * pager on page 0, the Info page.
	 */
	int mCurrentTab;
	private ViewPager mViewPager;
	private TabPageIndicator mTabIndicator;

	private FloatingActionsMenu fab_multiple_actions;
	private RelativeLayout mfabButtonBg;
	private Bundle savedInstanceState;
	String id;
	String module;

	/**
	 * Last company-info response. It is null until jb_LoginSync_Result runs, and setupViewPager
	 * passes it to every page fragment.
	 */
	CompanyInfoDTO data = null;
	/**
	 * Request code for the login screen started by the follow button. onActivityResult does not
	 * compare against it.
	 */
	private int UPVOTES = 1001;

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.jb_Info_Screen));
	}

	/**
	 * Packs the reveal start location, company id, module and tab index as extras. onCreate reads
	 * the last three back under the same keys.
	 */
	public static void startUserProfileFromLocation(int[] startingLocation, Activity startingActivity, String compId, String module, int currTab) {
		Intent intent = new Intent(startingActivity, JBCompanyDetailActivity.class);
		intent.putExtra(ARG_REVEAL_START_LOCATION, startingLocation);
		intent.putExtra("id", compId);
		intent.putExtra("module", module);
		intent.putExtra("currTab", currTab);
		startingActivity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		prefManager = AppPreference.getInstance(mThisActivity);
		Intent intent = getIntent();
		this.id = intent.getStringExtra("id");
		this.module = intent.getStringExtra("module");
		this.mCurrentTab = intent.getIntExtra("currTab", 0);

		// A logged-out user sends the info request with an empty token.
		if (prefManager.isLogin())
			this.mAccessToken = prefManager.getString("TOKEN", "");
		try {
			apiServiceRequest(mAccessToken, id);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		// The null and empty checks come before equalsIgnoreCase, so a missing "module" extra
		// never reaches that call.
		if (module != null && !module.equalsIgnoreCase("") && this.module.equalsIgnoreCase("db_sync")) {
			try {
				// The stored sync date string is parsed with the Date(String) constructor. A
				// string it cannot parse throws IllegalArgumentException, which is caught below.
				String lastDbSyncDate = prefManager.getString("Jb_DB_SYNC");
				ManagedDate dbSyncDate = null;
				ManagedDate todayDate = new ManagedDate();
				List<Date> mDates = null;
				if (lastDbSyncDate != null) {
					Date date = new Date(lastDbSyncDate);
					dbSyncDate = new ManagedDate(date);
					mDates = ManagedDate.getInBWDates(dbSyncDate.toMonthString(), todayDate.toMonthString());
				}
				// Sync runs when no sync date is stored, or when the list returned for the two
				// month strings does not have exactly one entry. With no stored date, the
				// short-circuit skips mDates.size(), because mDates is still null then.
				if ((dbSyncDate == null || mDates.size() != 1)) {
					if (prefManager.isLogin() && mAccessToken != null && prefManager != null) {
						JBSyncDB jbSyncDB = new JBSyncDB(mThisActivity, mAccessToken, prefManager);
						jbSyncDB.apiDBSYNCServiceRequest();
					}
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

		}
	}

	private void init() {
		vUserProfileRoot = findViewById(R.id.vUserProfileRoot);
	}

	/**
	 * The layout manager is created here but not attached to any view.
	 */
	private void setupUserProfileGrid() {
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
	}

	/**
	 * Callback from RevealBackgroundView. State 2 shows the pager, the tabs and the header, then
	 * animates them in. Any other state hides them.
	 */
	@Override
	public void onStateChange(int state) {
		if (2 == state) {
			mViewPager.setVisibility(View.VISIBLE);
			mTabIndicator.setVisibility(View.VISIBLE);
			vUserProfileRoot.setVisibility(View.VISIBLE);
			animateUserProfileOptions();
			animateUserProfileHeader();
		} else {
			mTabIndicator.setVisibility(View.INVISIBLE);
			mViewPager.setVisibility(View.INVISIBLE);
			vUserProfileRoot.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Moves the indicator up by its own height, then slides it back to 0 over 300 ms after the 300
	 * ms delay, with deceleration.
	 */
	private void animateUserProfileOptions() {
		mTabIndicator.setTranslationY(-mTabIndicator.getHeight());
		mTabIndicator.animate().translationY(0).setDuration(300).setStartDelay(USER_OPTIONS_ANIMATION_DELAY)
				.setInterpolator(INTERPOLATOR);
	}

	/**
	 * Same slide as the tab indicator, but with no start delay, so the header moves first.
	 */
	private void animateUserProfileHeader() {
		vUserProfileRoot.setTranslationY(-vUserProfileRoot.getHeight());
		vUserProfileRoot.animate().translationY(0).setDuration(300).setInterpolator(INTERPOLATOR);
	}

	/**
	 * Runs for any request code and result code. Whenever the user is logged in afterwards, it
	 * syncs the database and sends the follow request using the button's current tag.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (prefManager.isLogin()) {
			mAccessToken = prefManager.getString("TOKEN", "");
		}
		// This and the inner check repeat isLogin. The follow request is sent only when the first
		// check passes.
		if (prefManager.isLogin()) {
			try {
				if (prefManager.isLogin() && mAccessToken != null && prefManager != null) {
					JBSyncDB jbSyncDB = new JBSyncDB(mThisActivity, mAccessToken, prefManager);
					jbSyncDB.apiDBSYNCServiceRequest();
				}
				// The tag holds the flag to send: "1" while the company is not followed and "0"
				// while it is, as set by the info and follow callbacks.
				apiServiceRequest(mAccessToken, id, follow_Button.getTag().toString());
				AnalyticsTracker.sendGAFlurryHomeEvent(mThisActivity, getString(R.string.jb_Info_Screen),
						getString(R.string.jb_follow_event));
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Called from the info callback each time a response arrives. It inflates the layout, binds
	 * every view and rebuilds the pager, so the tab titles use the counts just stored.
	 */
	private void InitControls() {

		setContentView(R.layout.jb_companydetails_layout);
		init();
		setupUserProfileGrid();

		setHeader(getString(R.string.comapny_info), R.drawable.ic_white_back, R.drawable.main_search, 0, false, false, false);
		// Fetches the preference instance again, as onCreate already did.
		prefManager = AppPreference.getInstance(mThisActivity);
		mfabButtonBg = (RelativeLayout) findViewById(R.id.mfabButtonBg);
		fab_multiple_actions = (FloatingActionsMenu) findViewById(R.id.multiple_actions);
		// While the floating menu is open, a tinted, clickable backdrop is shown, and tapping it
		// collapses the menu through fabbgListener. Collapsing clears the tint and hides the
		// backdrop.
		fab_multiple_actions.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
			@Override
			public void onMenuExpanded() {
				mfabButtonBg.setBackgroundColor(getResources().getColor(R.color.jb_transparent_bg));
				mfabButtonBg.setClickable(true);
				mfabButtonBg.setOnClickListener(fabbgListener);
				mfabButtonBg.setVisibility(View.VISIBLE);
			}

			@Override
			public void onMenuCollapsed() {
				mfabButtonBg.setBackgroundResource(0);
				mfabButtonBg.setVisibility(View.GONE);
			}
		});
		star_layout = (LinearLayout) findViewById(R.id.star_layout);
		mMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Opens the interview posting flow for this company id.
		FloatingActionButton action_b = (FloatingActionButton) findViewById(R.id.action_b);
		action_b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsTracker.sendGAFlurryHomeEvent(mThisActivity, getString(R.string.jb_Info_Screen),
						getString(R.string.jb_InterviewQ_event));
				Intent intent = new Intent(mThisActivity, JBPostInterviewStep1.class);
				intent.putExtra("id", id);
				startActivity(intent);
			}
		});

		// Opens the review flow for this company id, with "jbcompdetail" passed as the "bClass"
		// extra.
		FloatingActionButton action_a = (FloatingActionButton) findViewById(R.id.action_a);
		action_a.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				AnalyticsTracker.sendGAFlurryHomeEvent(mThisActivity, getString(R.string.jb_Info_Screen),
						getString(R.string.jb_Review_event));
				Intent intent = new Intent(mThisActivity, JBAddReviewStep1.class);
				intent.putExtra("bClass", "jbcompdetail");
				intent.putExtra("id", id);
				startActivity(intent);

			}
		});

		companyIcon = (ImageView) findViewById(R.id.shortlist_icon);
		companyName = (RobotoRegularTextView) findViewById(R.id.company_text);
		skill_text = (RobotoLightTextView) findViewById(R.id.skill_text);
		rating_text = (RobotoRegularTextView) findViewById(R.id.rating_text);
		salary_rating = (RobotoRegularTextView) findViewById(R.id.salary_rating);
		worklife_rating = (RobotoRegularTextView) findViewById(R.id.worklife_rating);
		culture_rating = (RobotoRegularTextView) findViewById(R.id.culture_rating);
		growth_rating = (RobotoRegularTextView) findViewById(R.id.growth_rating);
		follow_count = (RobotoLightTextView) findViewById(R.id.follow_count);
		follow_Button = (RobotoMediumButton) findViewById(R.id.search_button);
		// A logged-in user toggles follow directly. Otherwise the login screen opens for a result,
		// and the follow request is then sent from onActivityResult.
		follow_Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (prefManager.isLogin()) {
					try {
						apiServiceRequest(mAccessToken, id, follow_Button.getTag().toString());
						AnalyticsTracker.sendGAFlurryHomeEvent(mThisActivity, getString(R.string.jb_Info_Screen),
								getString(R.string.jb_follow_event));
					} catch (NullPointerException e) {
						e.printStackTrace();
					}

				} else {
					Bundle bundle = new Bundle();
					bundle.putBoolean("isLogin", true);
					bundle.putString("Module", "UPVOTES");
					Intent intent = new Intent(mThisActivity, LoginActivity.class);
					intent.putExtras(bundle);
					startActivityForResult(intent, UPVOTES);
				}

			}
		});

		mViewPager = (ViewPager) findViewById(R.id.pager);
		setupViewPager(mViewPager);

		mTabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		mTabIndicator.setViewPager(mViewPager);
		// Pages are Info, Reviews, Interviews, Jobs and Salary, in that order, so tab 1 opens
		// Reviews and tab 2 opens Interviews.
		if (mCurrentTab == 1) {
			mViewPager.setCurrentItem(1);
		} else if (mCurrentTab == 2) {
			mViewPager.setCurrentItem(2);
		}

	}

	/**
	 * Used as the backdrop's click listener while the floating menu is expanded.
	 */
	View.OnClickListener fabbgListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			fab_multiple_actions.collapse();
		}
	};

	/**
	 * Builds the five pages in the order that mCurrentTab indexes into.
	 */
	private void setupViewPager(ViewPager viewPager) {

		String iTitle = getString(R.string.interviews);
		String RTitle = getString(R.string.reviews);
		String STitle = getString(R.string.salary);
		String JTitle = getString(R.string.jobs);

		// A count of zero shows the bare title; otherwise the count, formatted by jbFollowing, is
		// added in parentheses. For example, a review count of 12 gives the reviews title followed
		// by "(", the formatted 12 and ")".
		String interviewsTitle = (minterviewCount == 0) ? iTitle : (iTitle + "(" + FeedConstants.jbFollowing(minterviewCount, false, false) + ")");
		String reviewsTitle = (mReviewCount == 0) ? RTitle : (RTitle + "(" + FeedConstants.jbFollowing(mReviewCount, false, false) + ")");
		String jobsTitle = (mJobsCount == 0) ? JTitle : (JTitle + "(" + FeedConstants.jbFollowing(mJobsCount, false, false) + ")");
		String salaryTitle = (mSalaryCount == 0) ? STitle : (STitle + "(" + FeedConstants.jbFollowing(mSalaryCount, false, false) + ")");

		Adapter adapter = new Adapter(getSupportFragmentManager(), mThisActivity);

		CompanyInfo cif = new CompanyInfo();
		// All five fragments share this one Bundle, which holds the same CompanyInfoDTO under
		// "data".
		Bundle b = new Bundle();
		b.putSerializable("data", data);
		cif.setArguments(b);

		CompanyReview cRev = new CompanyReview();
		cRev.setArguments(b);

		CompanyInterview cInt = new CompanyInterview();
		cInt.setArguments(b);

		JobFragment jf = new JobFragment();
		jf.setArguments(b);

		SalaryFragment vfr = new SalaryFragment();
		vfr.setArguments(b);

		// The Info tab title has no count.
		adapter.addFragment(cif, getString(R.string.info));
		adapter.addFragment(cRev, reviewsTitle);
		adapter.addFragment(cInt, interviewsTitle);
		adapter.addFragment(jf, jobsTitle);
		adapter.addFragment(vfr, salaryTitle);

		viewPager.setAdapter(adapter);
	}

	/**
	 * Sends the company id and token to the company-info service. The reply goes to
	 * jb_LoginSync_Result, which populates the screen.
	 */
	public void apiServiceRequest(String token, String compId) throws NullPointerException {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", token));
		nameValuePairs.add(new BasicNameValuePair("compId", compId));
		new VollyClient(mThisActivity, jb_LoginSync_Result).perFormRequest(true, HttpServiceType.JBCOMP_INFO, "JB_CompInfo", nameValuePairs,
				false);
	}

	/**
	 * Sends the follow or unfollow request, with the button's tag as "fflag". The reply goes to
	 * jb_Follow_UnFollow_Result.
	 */
	public void apiServiceRequest(String token, String compId, String flag) throws NullPointerException {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", token));
		nameValuePairs.add(new BasicNameValuePair("compId", compId));
		nameValuePairs.add(new BasicNameValuePair("fflag", flag));

		new VollyClient(mThisActivity, jb_Follow_UnFollow_Result).perFormRequestPostEntity(true, HttpServiceType.JB_FOLLOW_UNFOLLOW_COMPANY,
				"follow&unfollowcomapany", null, nameValuePairs, false);
	}

	/**
	 * Only acts on a non-null response whose status is "true". The UI then flips to match the
	 * request just sent: tag "1" (follow was sent) becomes "FOLLOWING" with tag "0", and the
	 * reverse. A failed response leaves the button as it was.
	 */
	AsyncThreadListener jb_Follow_UnFollow_Result = new AsyncThreadListener() {
		@Override
		public void onComplete(BaseDTO responseDTO, Exception exception) {
			if (responseDTO != null && responseDTO.getStatus().equalsIgnoreCase("true")) {
				if (follow_Button.getTag().toString().equalsIgnoreCase("1")) {
					follow_Button.setText("FOLLOWING");
					follow_Button.setTag("0");
				} else {
					follow_Button.setText("FOLLOW");
					follow_Button.setTag("1");
				}
			}
		}
	};

	/**
	 * Tab counts, starting at 0. A null field in a response keeps the previous value instead of
	 * resetting it.
	 */
	private Integer minterviewCount = 0, mReviewCount = 0, mJobsCount = 0, mSalaryCount = 0;
	AsyncThreadListener jb_LoginSync_Result = new AsyncThreadListener() {
		@Override
		public void onComplete(BaseDTO responseDTO, Exception exception) {
			if (responseDTO != null) {
				// The cast assumes the info request always returns a CompanyInfoDTO.
				data = (CompanyInfoDTO) responseDTO;
				if (data.getCounts() != null) {
					Counts counts = data.getCounts();
					if (counts.getInterview() != null) {
						minterviewCount = counts.getInterview();
					}
					if (counts.getReview() != null) {
						mReviewCount = counts.getReview();
					}
					if (counts.getJob() != null) {
						mJobsCount = counts.getJob();
					}
					if (counts.getSalary() != null) {
						mSalaryCount = counts.getSalary();
					}
				}
				// Counts are stored before this call because setupViewPager reads them for the tab
				// titles. The views below are only bound after this call.
				InitControls();

				companyName.setText(data.getCompanyName());
				if (data.getHeadquarters() != null) {
					String customstring = data.getHeadquarters();
					// Commas become pipes, so "Pune, India" is shown as "Pune| India".
					String updatedString = customstring.replace(",", "|");
					skill_text.setText(updatedString);
				} else {
					skill_text.setVisibility(View.GONE);
				}

				if (data.getIndividualRatings() != null && data.getIndividualRatings().getOverAllRating() != null) {
					rating_text.setText(data.getIndividualRatings().getOverAllRating() + "");
				}
				// Each sub-rating is shown out of 5, so a value of 4 displays as "4/5". The follow
				// count is only set inside this block, which means it needs IndividualRatings to
				// be present.
				if (data.getIndividualRatings() != null) {
					if (data.getIndividualRatings().getRating1() != null) {
						salary_rating.setText(data.getIndividualRatings().getRating1() + "/5");
					}
					if (data.getIndividualRatings().getRating2() != null) {
						worklife_rating.setText(data.getIndividualRatings().getRating2() + "/5");
					}
					if (data.getIndividualRatings().getRating3() != null) {
						culture_rating.setText(data.getIndividualRatings().getRating3() + "/5");
					}
					if (data.getIndividualRatings().getRating4() != null) {
						growth_rating.setText(data.getIndividualRatings().getRating4() + "/5");
					}
					if (data.getCounts() != null && data.getCounts().getFollow() != null) {
						follow_count.setText(FeedConstants.jbFollowing(data.getCounts().getFollow(), true, true));
					}
				}
				// The tag set here is the flag the next follow click sends: "1" to follow, "0" to
				// unfollow.
				if (!data.getFollowingCompany()) {
					follow_Button.setText("FOLLOW");
					follow_Button.setTag("1");
				} else {
					follow_Button.setText("FOLLOWING");
					follow_Button.setTag("0");
				}
				// The star row is shown only when an overall rating exists and is hidden
				// otherwise.
				if (data.getIndividualRatings() != null && data.getIndividualRatings().getOverAllRating() != null) {
					Utility.showStarRating(star_layout, data.getIndividualRatings().getOverAllRating());
					star_layout.setVisibility(View.VISIBLE);
				} else {
					star_layout.setVisibility(View.GONE);
				}

				// If the logo fails to load, the app's jobbuzz drawable is shown instead.
				if (data.getCompanyLogoUrl() != null) {
					Picasso.with(mThisActivity).load(data.getCompanyLogoUrl()).error(R.drawable.jobbuzz).into(companyIcon);
				}
			}
		}
	};

	/**
	 * Pager adapter backed by two parallel lists. Index i of mFragments and index i of
	 * mFragmentTitles describe the same page, so addFragment must add to both.
	 */
	static class Adapter extends FragmentPagerAdapter {
		private final List<Fragment> mFragments = new ArrayList<>();
		private final List<String> mFragmentTitles = new ArrayList<>();

		/**
		 * Stored but not read by any adapter method.
		 */
		private final JBBaseActivity mContext;

		public Adapter(FragmentManager fm, JBBaseActivity mThisActivity) {
			super(fm);
			mContext = mThisActivity;
		}

		public void addFragment(Fragment fragment, String title) {
			mFragments.add(fragment);
			mFragmentTitles.add(title);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mFragmentTitles.get(position);
		}
	}
}
