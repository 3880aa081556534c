/*
 * Landing screen for a user who is not signed in. onCreate binds the logo, search bar, login and
 * register buttons and schedules a daily wake-up broadcast. Each onResume reloads the landing
 * fragment, sends an already signed-in user straight to Home, and slides the logo and search bar
 * back into place. Tapping the search box slides both views up and off-screen, and the search
 * screen opens when that animation ends. Login and register both open LoginActivity and differ
 * only by the isLogin flag in the bundle.
 */
package com.cytavia.elderia;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.adapters.SavedSearchAdapter;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.VersionCheck;
import com.cytavia.model.JobSearchDTO;
import com.cytavia.elderia.fragments.LandingFAFragmentNew;
import com.cytavia.elderia.fragments.LandingListsFragment;
import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.home.fragments.CovidFragment;
import com.cytavia.elderia.notificationservice.AlarmReceiver1;
import com.cytavia.elderia.search.SearchActivity;
import com.cytavia.widgets.RobotoLightButton;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumButton;
import com.cytavia.widgets.RobotoSemiBoldTextView;
import com.util.AppPreference;
import com.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

public class LandingActivity extends BaseActivity implements
		LandingListsFragment.whichViewAllCliecked {

	private static final String TRANSLATION_Y = "translationY";
	private LinearLayout mLandingLogo, mSearchEditLinear, mSearchLinear,
			mFooterView, mRecentSearchLinear, mSavedSearchLinear, mParentView;
	private RobotoMediumButton mLoginBtn, mRegisterBtn;
	private RobotoSemiBoldTextView mSearchEditBox;
	private RadioButton mjobs, mSalaries, mCompaines, mInterviews;
	/**
	 * mLogoOffset and mSearchOffset are written by searchCollapseAnimation and read by
	 * searchExpandAnimation. Until the first collapse they are 0, so an expand before then
	 * animates from 0 to 0 and does not move anything.
	 */
	private float mLogoOffset, mSearchOffset, mRegistrationOffset, mListOffset;

	private RadioGroup mSearchGroup;
	private RobotoLightButton mRecentSearch, mSavedSearch;

	private RobotoLightTextView mNoRecentSearchTxt, mNoSavedSearchTxt;
	private ListView mRecentSearchList, mSavedSearchList;
	private SavedSearchAdapter mRecentSearchAdapter, mSavedSearchAdapater;
	private ArrayList<JobSearchDTO> mSavedSearchData, mRecentSearchData;
	private int mScreenHeight;
	private AppPreference prefManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.landing_revamp_layout);
		mScreenHeight = getResources().getDisplayMetrics().heightPixels;

		// Views must be bound here, because onResume runs after onCreate and animates mLandingLogo
		// and mSearchEditLinear.
		InitControls();
mStartInternalNotificationService();
	}

	private AlarmManager alarmManager;
	private PendingIntent pendingIntent;

	private Intent alarmIntent;

	/**
	 * Schedules a repeating broadcast to AlarmReceiver1 at 9:00 local time. cancel first clears
	 * any alarm already registered for an equivalent PendingIntent, so creating the activity again
	 * reschedules the alarm.
	 */
	private void mStartInternalNotificationService() {
		alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);

		alarmIntent = new Intent(this, AlarmReceiver1.class);
		pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent,PendingIntent.FLAG_IMMUTABLE);
		alarmIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
		alarmManager.cancel(pendingIntent);
		Calendar calendar = Calendar.getInstance();
		// calendar2 keeps the current time for the comparison below. For example, a launch at
		// 14:30 gives 9:00 today, which is before now, so the first alarm moves to 9:00 tomorrow.
		// A launch at 8:15 keeps 9:00 today.
		Calendar calendar2 = Calendar.getInstance();
		// daily fire time: 9 AM
		calendar.set(Calendar.HOUR_OF_DAY, 9);
		calendar.set(Calendar.MINUTE, 00);
		calendar.set(Calendar.SECOND, 0);

		// if today's fire time has already passed, start from the next day
		if (calendar2.after(calendar)) {
			Log.d("Hey", "Added a day");
			calendar.add(Calendar.DATE, 1);
		}

		// RTC_WAKEUP uses wall-clock time and wakes the device. From Android 4.4, repeating alarms
		// are delivered inexactly, so the daily fire can drift from 9:00.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
				pendingIntent);
	}

	private void InitControls() {
		VersionCheck updateCheck = new VersionCheck(mThisActivity);
		// header
		setHeader(getString(R.string.title_elderia),
				R.drawable.main_menu, 0, R.drawable.notification, true, false, false);

		mParentView = (LinearLayout) findViewById(R.id.parentviewaniamtion);
		mLandingLogo = (LinearLayout) findViewById(R.id.landing_logo);
		mLoginBtn = (RobotoMediumButton) findViewById(R.id.login_btn);
		mRegisterBtn = (RobotoMediumButton) findViewById(R.id.registration_btn);
		mSearchEditLinear = (LinearLayout) findViewById(R.id.search_edit);
		mSearchEditBox = (RobotoSemiBoldTextView) findViewById(R.id.search_edit_box);

		mLoginBtn.setOnClickListener(mClick);
		mRegisterBtn.setOnClickListener(mClick);
		mSearchEditBox.setOnClickListener(mClick);
		mNotificationButton.setOnClickListener(mClick);
	}



	/**
	 * replace, not add, keeps a single LandingFAFragment in frame_landing even though onResume
	 * calls this every time. Any exception from the commit is printed and swallowed.
	 */
	private void setFragment() {
		try {
			Fragment fragment = new LandingFAFragmentNew();
			FragmentManager lFragmentManager = getSupportFragmentManager();
			FragmentTransaction ft = lFragmentManager.beginTransaction();
			ft.replace(R.id.frame_landing, fragment, "LandingFAFragment");

			ft.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Offsets are read at tap time, after layout, so each view moves up by exactly its own
	 * position. For example, a logo whose bottom is at 320px is translated to -320 and ends just
	 * above the top edge. The listener is added after start, but it still receives onAnimationEnd,
	 * which comes on a later frame.
	 */
	protected void searchCollapseAnimation() {
		mLogoOffset = -mLandingLogo.getBottom();
		mSearchOffset = -mSearchEditLinear.getTop();
		AnimatorSet mAnim = new AnimatorSet();
		mAnim.playTogether(
				 createCollapseAnimator(mLandingLogo, mLogoOffset),
				createCollapseAnimator(mSearchEditLinear, mSearchOffset)
				);
		mAnim.start();
		mAnim.addListener(mSearchAnimListener);
	}

	/**
	 * Runs the collapse in reverse, from the stored offsets back to 0. This returns the views to
	 * place when the user comes back from SearchActivity.
	 */
	protected void searchExpandAnimation() {
		AnimatorSet mAnim = new AnimatorSet();
		mAnim.playTogether(
				 createExpandAnimator(mLandingLogo, mLogoOffset),
				createExpandAnimator(mSearchEditLinear, mSearchOffset)
						);
		mAnim.start();
	}

	/**
	 * Only onAnimationEnd does anything: it logs the search event, then opens SearchActivity.
	 * Because this listener is attached only to the collapse set, the expand never launches a
	 * search.
	 */
	Animator.AnimatorListener mSearchAnimListener = new Animator.AnimatorListener() {

		@Override
		public void onAnimationStart(Animator animation) {

		}

		@Override
		public void onAnimationRepeat(Animator animation) {

		}

		@Override
		public void onAnimationEnd(Animator animation) {
			AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
					getString(R.string.guest_User_Page),
					getString(R.string.unified_SearchType));
			Intent iSearch = new Intent(mThisActivity, SearchActivity.class);
			startActivityWithAnimation(iSearch);
		}

		@Override
		public void onAnimationCancel(Animator animation) {

		}
	};

	/**
	 * ObjectAnimator drives the translationY property by name, which calls setTranslationY on the
	 * view. Both helpers use the platform medium animation duration.
	 */
	private Animator createCollapseAnimator(View target, float endY) {
		return ObjectAnimator
				.ofFloat(target, TRANSLATION_Y, 0, endY)
				.setDuration(
						getResources().getInteger(
								android.R.integer.config_mediumAnimTime));
	}

	private Animator createExpandAnimator(View target, float endY) {
		return ObjectAnimator
				.ofFloat(target, TRANSLATION_Y, endY, 0)
				.setDuration(
						getResources().getInteger(
								android.R.integer.config_mediumAnimTime));
	}

	/**
	 * When true, save_searchclick resets both tab buttons to their unselected look and clears the
	 * flag.
	 */
	boolean mIsExpanded = false;

	/**
	 * Dispatches by view identity. The recent/saved branch does nothing, so those taps fall
	 * through silently.
	 */
	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			
			if (view == mLoginBtn) {
				AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
						getString(R.string.guest_User_Page),
						getString(R.string.guest_Login));
				Bundle bundle = new Bundle();
				bundle.putBoolean("isLogin", true);
				bundle.putString("Module","Landing");
				DirectActivity(LoginActivity.class, bundle);
			} else if (view == mRegisterBtn) {
				AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
						getString(R.string.guest_User_Page),
						getString(R.string.guest_Register));
				Bundle bundle = new Bundle();
				bundle.putBoolean("isLogin", false);
				bundle.putString("Module","Landing");
				DirectActivity(LoginActivity.class, bundle);

			} else if (view == mRecentSearch || view == mSavedSearch) {
			} else if (view == mSearchEditBox) {
				AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
						getString(R.string.guest_User_Page),
						getString(R.string.guest_Search));
				searchCollapseAnimation();
			}
		}

	};

	/**
	 * Order matters here. The fragment is set before the login check, and finish() does not
	 * return, so for a signed-in user the expand animation still runs before Home takes over.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity,
				getString(R.string.guestuser_screen));
		prefManager=AppPreference.getInstance(mThisActivity);
		setFragment();
		
		if(prefManager.isLogin()){
			String token = prefManager.getString("TOKEN");
			Intent intent=new Intent(mThisActivity, Home.class);
			startActivity(intent);
			finish();
		}
		
		searchExpandAnimation();
	}

	@Override
	public void getWhichClicked(String label) {

	}

	/**
	 * Builds a SearchResultActivityNew intent from args[0], which must be a JobSearchDTO. Location
	 * and keywords are URL-encoded as UTF-8; for example, "New Delhi" becomes "New+Delhi". A
	 * search with a function code sends mcodeFunc and the raw search text instead, and adds
	 * txtCompName only when the company id is non-empty. Java always supports UTF-8, so the catch
	 * is not reached in practice, and the intent is started either way.
	 */
	private void save_searchclick(Object[] aObjects) {
		AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
				getString(R.string.guest_User_Page),
				getString(R.string.saved_recent_search_clicked));
		JobSearchDTO lSearchFilter = (JobSearchDTO) aObjects[0];
		Intent lSearchIntent = new Intent(mThisActivity,
				SearchResultActivityNew.class);
		try {
			lSearchIntent.putExtra("txtLocation", URLEncoder.encode(
					lSearchFilter.getmJobSearchLocation(), "UTF-8"));
			lSearchIntent.putExtra("cboWorkExp1",
					lSearchFilter.getmJobSearchExperience());
			lSearchIntent.putExtra("jobSearchId",
					"" + lSearchFilter.getmJobSearchID());
			if (!TextUtils.isEmpty(lSearchFilter.getMcodeFunc())){
				
				lSearchIntent.putExtra("mcodeFunc",
						"" + lSearchFilter.getMcodeFunc());
				lSearchIntent.putExtra("mcode_Landing_FA",
						"" + lSearchFilter.getmJobSearchText());
				if(!TextUtils.isEmpty(lSearchFilter.getmCompId())){
					lSearchIntent.putExtra("txtCompName",
							"" + lSearchFilter.getmCompId());
				}
			}else{
				
				lSearchIntent.putExtra("txtKeywords", URLEncoder.encode(
						lSearchFilter.getmJobSearchText(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (mIsExpanded) {
			mIsExpanded = !mIsExpanded;
			mRecentSearch
					.setBackgroundResource(R.drawable.button_border_right);
			mRecentSearch
					.setTextColor(getResources().getColor(R.color.tab_host_gray));
			mSavedSearch
					.setBackgroundResource(R.drawable.button_border_right);
			mSavedSearch
					.setTextColor(getResources().getColor(R.color.tab_host_gray));
		}
		startActivity(lSearchIntent);


	}

	@Override
	public void getWhichClicked(boolean id, int position) {

	}


	/**
	 * Back is routed to quit() instead of the default finish.
	 */
	@Override
	public void onBackPressed() {
		quit();
	}

	/**
	 * Forwards only SAVED_SEARCH_CLICK, passing the row's extra arguments through. Every other
	 * button type is ignored.
	 */
	AdapterListener.OnListItemButtonsClickListener mSavedListener = new AdapterListener.OnListItemButtonsClickListener() {

		@Override
		public void onListItemButtonClick(int position,
				ListItemClickedButtonEnum aButtonEnum, Object... args) {
			switch (aButtonEnum) {
			case SAVED_SEARCH_CLICK:
				save_searchclick(args);
				break;
			default:
				break;
			}

		}
	};

	@Override
	public void getWhichClicked(Object[] aObjects) {
		
	}

	private int LIST_SIZE = -1;

	private void selectedRadioColor(RadioButton mRadioButton){
		mRadioButton.setTextColor(getResources().getColor(R.color.white));
		mRadioButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
	}
	/**
	 * Resets all four radio buttons to the normal colour and weight. selectedRadioColor can then
	 * highlight just the chosen one.
	 */
	private void changeRadioColor(){
		
		mjobs.setTextColor(getResources().getColor(R.color.landing_txt_color));
		mCompaines.setTextColor(getResources().getColor(R.color.landing_txt_color));
		mInterviews.setTextColor(getResources().getColor(R.color.landing_txt_color));
		mSalaries.setTextColor(getResources().getColor(R.color.landing_txt_color));
		
		mjobs.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		mCompaines.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		mInterviews.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		mSalaries.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
	}
	private void checkCovidStatus(){
		addCovidFragment();
	}
	
	/**
	 * The fragment is told not to create a child fragment. replace keeps at most one CovidFragment
	 * in covid_frag_container.
	 */
	private void addCovidFragment() {
		FragmentManager lFragmentManager = getSupportFragmentManager();
		FragmentTransaction mFragmentTransaction = lFragmentManager.beginTransaction();
		lFragmentManager.beginTransaction();
		Fragment fragment = new CovidFragment();
		Bundle b=new Bundle();
		b.putBoolean("shouldYouCreateAChildFragment", false);
		fragment.setArguments(b);
		mFragmentTransaction.replace(R.id.covid_frag_container, fragment, "CovidFragment");
		mFragmentTransaction.commit();
	}
	
	/**
	 * Opens LoginActivity on the login tab with Module set to "Covid". LoginActivity reads
	 * isShowCovid and stores it through showCovidFragment.
	 */
	public void covidProfileView(boolean isShowCovid){
		Bundle bundle = new Bundle();
		bundle.putBoolean("isLogin", true);
		bundle.putString("Module","Covid");
		bundle.putBoolean("isShowCovid",isShowCovid);
		DirectActivity(LoginActivity.class, bundle);
	}
}
