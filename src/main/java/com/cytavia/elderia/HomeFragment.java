/*
 * Builds a home dashboard that shows recommended jobs, skill suggestions, profile strength and
 * four count cards, and lets the user add a suggested skill or jump to related screens. Network
 * calls run as a chain: the recommended-jobs response triggers the skill and profile-progress
 * requests, and the profile-progress response triggers the jobs-around, similar-profile,
 * resume-view and recruiter-message counts. Views, the access token, the skills list and the last
 * key-skill string live in fields that the callbacks share. onCreateView must bind the views and
 * load the token before the first request goes out, because every callback writes into those
 * fields.
 */
package com.cytavia.elderia;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.database.HomeSkillsDAO;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.GPSTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.helper.VersionCheck;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.ProfileWidgetDTO;
import com.cytavia.model.RecruiterActionProfileViewsArrayListDTO;
import com.cytavia.model.SkillGapDTO;
import com.cytavia.model.UpdateProfileBean;
import com.cytavia.model.jobInbox.JobList;
import com.cytavia.model.jobInbox.ListRecommendedJobs;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.myprofile.MyProfileActivity;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.AutoScrollViewPager;
import com.cytavia.widgets.CircularProgressBar;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumTextView;
import com.cytavia.widgets.RobotoRegularTextView;
import com.util.AppPreference;
import com.util.WalkThroughPref;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

	private AutoScrollViewPager		mJobViewPager;
	private AutoScrollViewPager		mSkillViewPager;
	private FragmentStatePagerAdapter	mJobAdapter;
	private FragmentStatePagerAdapter	mSkillAdapter;
	private CircularProgressBar		mProgressBar;
	private View						mParentView;
	private LinearLayout				mJobAroundLinear;
	private LinearLayout				mRecruiterMessageLinear;
	private LinearLayout				mResumeViewLinear;
	private LinearLayout				mSimilarProfileLinear;
	/**
	 * Each count card has a progress layout and a data layout; its response callback hides the
	 * progress layout and shows the data layout.
	 */
	private LinearLayout				mJobAroundDataLinear;
	private RelativeLayout				mJobsAroundProgress;
	private LinearLayout				mSimilarProfileDataLinear;
	private RelativeLayout				mSimilarProfileProgress;
	private LinearLayout				mResumeViewDataLinear;
	private RelativeLayout				mResumeViewProgress;
	private LinearLayout				mRecruiterMessageDataLinear;
	private RelativeLayout				mRecruiterMessageProgress;
	private FrameLayout				mSkillFrame;
	private RobotoRegularTextView		mSkillGapTxt;

	private String 					chosenSkill;
	private AppPreference 				prefManager;
	private RobotoLightTextView 			emptyTexyView, emptyjobs;

	private WalkThroughPref 			mWalkThroughPref;
	private LinearLayout 				uiblockview;
	private RobotoRegularTextView 		mRecommendJobCount;
	private RelativeLayout recommend_job_relative;

	/**
	 * Reassigned for every request made through this fragment, so it holds only the client for the
	 * latest call.
	 */
	VollyClient 						vollyClient;
	GPSTracker 							tracker;
	/**
	 * Skill suggestions shown in pages of mSkillSetSize. mSkillResponse refills it, and a
	 * successful mUpdateSkills removes one entry.
	 */
	ArrayList<String> 					skills 		= new ArrayList<String>();
	/**
	 * Skills per pager page. With 4, ten skills give three pages: 4, 4 and 2.
	 */
	public int 							mSkillSetSize 	= 4;
	/**
	 * Stays null until a response carries a non-null job list; initJobsAdapter runs only after
	 * that.
	 */
	private ArrayList<JobList> 			mRecommendedJobList = null;
	private HomeSkillsDAO 				mHomeSkillsDAO;
	/**
	 * Stays empty unless the user is logged in, so a logged-out user sends an empty token.
	 */
	private String 					mAccessToken 	= "";
	/**
	 * Both come from the latest skill response. updateSkills appends each chosen skill to
	 * mPreviousSkillKey before sending it.
	 */
	private String 					mPreviousSkillKey, mAdId;
	public FrameLayout					skillFrame;
	public FrameLayout                                    gangularFragment;
	/**
	 * Parsed from the "usersemp" preference by getPrpfileBean. It gates the granular widget on
	 * getWorkExpInYear().
	 */
	private JsonApiPostResumeFormBean 			beanObject=null;

	/**
	 * Records whether push registration succeeded. Any exception, such as a null response, stores
	 * false so onCreateView retries next time. A status that parses to false leaves the stored
	 * flag unchanged.
	 */
	private AsyncThreadListener 		onCompleteListener = new AsyncThreadListener (){

		@Override
		public void onComplete(BaseDTO obj, Exception e) {

			try {
				String result=obj.getStatus();
				// parseBoolean is true only for "true" in any case. A trimmed "TRUE" counts, while
				// "1" or "yes" does not.
				if(Boolean.parseBoolean(result.toString().trim())) {
					prefManager.putBoolean("sentTokenToServer", true);
				}
			}catch (Exception e1) {
				prefManager.putBoolean("sentTokenToServer", false);
			}
		}
	};

	/**
	 * Picks the target by comparing the clicked view with the bound fields. Every branch except
	 * the empty-state texts logs an analytics event before opening its screen. The jobs-around
	 * check stands apart from the else-if chain, but the views come from distinct ids, so one
	 * click runs at most one branch.
	 */
	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try{
				Bundle bundle = new Bundle();
				if (v == mJobAroundLinear) {

					AnalyticsTracker.sendGAFlurryHomeEvent(HomeFragment.this.getActivity(),getString(R.string.my_EldeRia),getString(R.string.mYTJ_JobsAround));
					// JobInboxActivity receives the list to show through the "action" key.
					// RecruiterActionActivity instead receives the boolean "isRecruiterMessage".
					bundle.putString("action", "JobsAround");
					((BaseActivity) getActivity()).DirectActivity(JobInboxActivity.class, bundle);
				}

				if (v == recommend_job_relative) {
					AnalyticsTracker.sendGAFlurryHomeEvent(HomeFragment.this.getActivity(),getString(R.string.my_EldeRia),getString(R.string.mYTJ_RecoJobs));
					bundle.putString("action", "JobsRecommend");
					((BaseActivity) getActivity()).DirectActivity(JobInboxActivity.class, bundle);
				} 
				else if (v == mSimilarProfileLinear) {
					AnalyticsTracker.sendGAFlurryHomeEvent(HomeFragment.this.getActivity(),getString(R.string.my_EldeRia),getString(R.string.mYTJ_SimilarProfileJobs));
					bundle.putString("action", "SimilarJobs");
					((BaseActivity) getActivity()).DirectActivity(JobInboxActivity.class, bundle);
				} else if (v == mResumeViewLinear) {
					AnalyticsTracker.sendGAFlurryHomeEvent(HomeFragment.this.getActivity(),getString(R.string.my_EldeRia),getString(R.string.mYTJ_ResumeViews));
					bundle.putBoolean("isRecruiterMessage", false);
					((BaseActivity) getActivity()).DirectActivity(RecruiterActionActivity.class, bundle);
				} else if (v == mRecruiterMessageLinear) {
					AnalyticsTracker.sendGAFlurryHomeEvent(HomeFragment.this.getActivity(),getString(R.string.my_EldeRia),getString(R.string.mYTJ_RecruiterMessages));
					bundle.putBoolean("isRecruiterMessage", true);
					((BaseActivity) getActivity()).DirectActivity(RecruiterActionActivity.class, bundle);
				} else if (v == mProgressBar) {
					AnalyticsTracker.sendGAFlurryHomeEvent(HomeFragment.this.getActivity(),getString(R.string.my_EldeRia),getString(R.string.mYTJ_CVMeter));
					((BaseActivity) getActivity()).DirectActivity(MyProfileActivity.class, null);
				}
				else if(v==emptyjobs || v == emptyTexyView || v == mSkillGapTxt){
					((BaseActivity) getActivity()).DirectActivity(MyProfileActivity.class, null);
				}
			}catch(IllegalStateException ise){
				ise.printStackTrace();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};

	/**
	 * Stage one of the request chain. The skill and profile-progress requests are sent after the
	 * if block, so they still go out when obj is null or the fragment is detached, unless an
	 * exception is thrown earlier.
	 */
	AsyncThreadListener 		mRecommendedResult = new AsyncThreadListener() {
		@Override
		public void onComplete(BaseDTO obj, Exception e) throws IllegalStateException {
			try{
				if (obj != null && getActivity()!=null) {

					ListRecommendedJobs data = (ListRecommendedJobs) obj;

					// A null bean or list shows the emptyjobs prompt. A non-null but empty list
					// leaves emptyjobs as it was and builds no pager.
					if (data.getJobsResultBean() != null && data.getJobsResultBean().getJobList() != null) {

						mRecommendedJobList = data.getJobsResultBean().getJobList();

						if(mRecommendedJobList != null && mRecommendedJobList.size() !=0){
							emptyjobs.setVisibility(View.INVISIBLE);
							initJobsAdapter();
						}
					}else{
						emptyjobs.setVisibility(View.VISIBLE);
					}
					AnalyticsTracker.sendGAFlurryHomeEvent(HomeFragment.this.getActivity(),getString(R.string.my_EldeRia),getString(R.string.recommended_jobs_creen));
				}

				// Passes false here; onResume passes true only when FeedConstants.SKILLSUPDATE is
				// set.
				apiSkillServiceRequest(mAccessToken, false);

				apiProfileProgressRequest(mAccessToken);
			}catch(IllegalStateException ise){
				ise.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	};

	AsyncThreadListener 		mJobsAroundResult = new AsyncThreadListener() {
		@Override
		public void onComplete(BaseDTO obj, Exception e) throws IllegalStateException {
			// A null response still reveals the card but keeps whatever count text it already
			// shows.
			if (obj != null && getActivity()!=null) {
				ListRecommendedJobs data = (ListRecommendedJobs) obj;
				setJobsAroundCount(data.getJobsResultBean().getListSize());
			} else if (getActivity() != null) {
				mJobsAroundProgress.setVisibility(View.GONE);
				mJobAroundDataLinear.setVisibility(View.VISIBLE);
			}
		}
	};

	AsyncThreadListener 		mAppliedSimilarResult = new AsyncThreadListener() {
		@Override
		public void onComplete(BaseDTO obj, Exception e) throws IllegalStateException {
			// The progress layout is hidden whether or not obj is null; the count text changes
			// only on a non-null response.
			if (getActivity() != null) {
				mSimilarProfileProgress.setVisibility(View.GONE);
				mSimilarProfileDataLinear.setVisibility(View.VISIBLE);
				if (obj != null) {
					ListRecommendedJobs data =( ListRecommendedJobs) obj;
					((RobotoMediumTextView) mParentView.findViewById(R.id.similar_profile_count)).setText("" + data.getJobsResultBean().getListSize());

				}
			}
		}
	};

	/**
	 * A non-empty error message swaps the skill pager for the add-skills prompt; otherwise the
	 * list is refilled and the pager rebuilt. The key skills and ad id are saved in both cases for
	 * use by updateSkills.
	 */
	AsyncThreadListener 		mSkillResponse = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO obj, Exception e) throws IllegalStateException {

			try{
				if (obj != null && getActivity()!=null) {
					SkillGapDTO skillObj = (SkillGapDTO) obj;
					if(skillObj.getErrMsg() != null && !skillObj.getErrMsg().isEmpty()){
						mSkillFrame.setVisibility(View.GONE);
						mSkillGapTxt.setVisibility(View.VISIBLE);
					}else{
						mSkillFrame.setVisibility(View.VISIBLE);
						mSkillGapTxt.setVisibility(View.GONE);
						// skills is cleared first, so each response replaces the existing
						// list.
						skills.clear();
						for(int i=0; i<skillObj.getSkillValues().length;i++){
							skills.add(skillObj.getSkillValues()[i]);

						}initSkillsAdapter();
					}
					mPreviousSkillKey = skillObj.getKeySkills();
					mAdId = skillObj.getAdId();
				}
			}catch(Resources.NotFoundException nfe){
				nfe.printStackTrace();
			} catch (IllegalStateException ise) {
				ise.printStackTrace();
			}
			// Runs after the try block, so SKILLSUPDATE is reset even for a null response or a
			// detached fragment, unless an uncaught exception type escapes first.
			FeedConstants.SKILLSUPDATE = false;
		}
	};

	/**
	 * Same pattern as the other count cards: hide progress, show data, and write the list size
	 * only when obj is non-null.
	 */
	AsyncThreadListener 		mProfileViewResponse = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO obj, Exception e) throws IllegalStateException {
			if (getActivity() != null) {
				mResumeViewProgress.setVisibility(View.GONE);
				mResumeViewDataLinear.setVisibility(View.VISIBLE);
				if (obj != null) {
					RecruiterActionProfileViewsArrayListDTO proifleData = (RecruiterActionProfileViewsArrayListDTO) obj;
					((RobotoMediumTextView) mParentView.findViewById(R.id.resume_view_count)).setText("" + proifleData.getListSize());
				}
			}
		}
	};

	/**
	 * Stage two of the chain, run only while attached. It animates the profile-strength ring, may
	 * add a granular widget fragment, may prompt for GPS settings, and then fires the four count
	 * requests.
	 */
	AsyncThreadListener 		mProfileProgressResponse = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO obj, Exception e) throws IllegalStateException {

			if (getActivity() != null) {
				mResumeViewProgress.setVisibility(View.GONE);
				mResumeViewDataLinear.setVisibility(View.VISIBLE);
				// Reloads beanObject from preferences so the work-experience check below sees the
				// latest saved profile.
				getPrpfileBean();
				if (obj != null) {
					ProfileWidgetDTO proifleData = (ProfileWidgetDTO) obj;
					// The ring animates from 0 to the completeness value;
					// mProgressAnimationListener writes each step as "N%".
					mProgressBar.animateProgressTo(0, proifleData.getWidgetCompleteness(), mProgressAnimationListener);

					// The widget appears only when the sorted map is non-empty and the saved
					// profile has getWorkExpInYear() of at least 2.
					if((proifleData!=null) &&(proifleData.getSortedGranularWidgetList()!=null) &&(!proifleData.getSortedGranularWidgetList().isEmpty())&&(beanObject!=null)&&(beanObject.getWorkExpInYear()!=null)&&(beanObject.getWorkExpInYear() >= 2)){

					TreeMap<String, String>  map=proifleData.getSortedGranularWidgetList();
					// FeedConstants picks the key; its value selects the fragment, which is added
					// only when nextButtonShow(map) returns false.
					String fisrtKey= FeedConstants.gangularFisrtKey(map);

					if(fisrtKey!=null){
						String value=map.get(fisrtKey);

						if(value!=null){
							if(!FeedConstants.nextButtonShow(map)) {
								Fragment fragment= FeedConstants.CurrentGangularFragment(value);
								Bundle mBundle=new Bundle();
								mBundle.putString("firstkey", fisrtKey);
								// TreeMap is Serializable, so the whole map can travel in the
								// fragment arguments.
								mBundle.putSerializable("map", map);
								if(fragment!=null) {
									fragment.setArguments(mBundle);
									// commitAllowingStateLoss lets the add go through even after
									// the activity has saved its state, at the risk of the
									// transaction being lost on restore.
									getActivity().getSupportFragmentManager().beginTransaction().add(R.id.gangularFragment, fragment).commitAllowingStateLoss();
								}
							}
						}
					}
				}
			}

			// The prompt needs three conditions: location is unavailable, no dialog is already
			// open, and the user has not hidden it with "gps_hide".
			if (!tracker.canGetLocation() && !tracker.isDialogShow() && !mWalkThroughPref.getBoolean("gps_hide", false)) {
				tracker.showSettingsAlert();
			}
			// These four go through mHomeSkillsDAO, which onCreateView creates only after the
			// first request is sent. Each helper skips silently if the DAO is still null.
			apiJobsAroundServiceRequest(mAccessToken);
			apiSimilarServiceRequest(mAccessToken);
			apiProfileViewRequest(mAccessToken);
			apiRecruiterMessageRequest(mAccessToken);
			}
		}
	};

	/**
	 * Parsing through JSONObject first means malformed JSON throws JSONException and leaves
	 * beanObject unchanged. A missing preference also leaves it unchanged.
	 */
	private void getPrpfileBean(){
		try {

			if (prefManager.getString("usersemp") != null) {
				String employdata = prefManager.getString("usersemp");
				beanObject = new Gson().fromJson(new JSONObject(employdata).toString(), JsonApiPostResumeFormBean.class);
			}
		}
		catch (JSONException e) {
		}
	}
	/**
	 * Fills the recruiter-message card. It hides progress regardless of the result and writes the
	 * count only for a non-null response.
	 */
	AsyncThreadListener 		mRecruiterMessageResponse = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO obj, Exception e) throws IllegalStateException {
			if (getActivity() != null) {
				mRecruiterMessageProgress.setVisibility(View.GONE);
				mRecruiterMessageDataLinear.setVisibility(View.VISIBLE);
				if (obj != null) {
					RecruiterActionProfileViewsArrayListDTO proifleData = (RecruiterActionProfileViewsArrayListDTO) obj;
					((RobotoMediumTextView) mParentView.findViewById(R.id.recruiter_message_count)).setText("" + proifleData.getListSize());

				}
			}
		}
	};

	/**
	 * chosenSkill is stored in a field so mUpdateSkills can name and remove the same skill when
	 * the response arrives.
	 */
	AdapterListener.OnListItemButtonsClickListener 	mListener = new AdapterListener.OnListItemButtonsClickListener() {

		@Override
		public void onListItemButtonClick(int mPosition, ListItemClickedButtonEnum mButtonType, Object... mBaseBean) {

			// SKILL_CLICK falls through to default, which only breaks.
			switch (mButtonType) {
				case SKILL_CLICK:
					try{AnalyticsTracker.sendGAFlurryHomeEvent(HomeFragment.this.getActivity(),getString(R.string.my_EldeRia),getString(R.string.mYTJ_AddSkills));
					chosenSkill = skills.get(mPosition);
					updateSkills(chosenSkill);
					}catch(IllegalStateException ise){
						ise.printStackTrace();
					}
					catch(Exception e){
						e.printStackTrace();
					}
			default:
				break;
			}
		}
	};

	/**
	 * Only a "success" result removes the chosen skill (from chosenSkill) and rebuilds the
	 * pager. A null result rebuilds with the list unchanged. Any other result changes nothing.
	 */
	AsyncThreadListener 		mUpdateSkills = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO obj, Exception e) throws IllegalStateException {
			if (obj != null && getActivity() != null) {
				UpdateProfileBean profileBean = (UpdateProfileBean) obj;

				if (profileBean.getResult()!=null) {
					if (profileBean.getResult().equalsIgnoreCase("success")) {
						try{
							Toast.makeText(HomeFragment.this.getActivity(), chosenSkill +" successfully added to your skills", Toast.LENGTH_SHORT).show();
							// The page index is saved and restored around the rebuild because
							// setting a new adapter starts the pager over. ViewPager clamps the
							// index, so removing the fifth skill while on page 1 leaves four
							// skills on one page and the pager lands on page 0.
							int currentfragment=mSkillViewPager.getCurrentItem();
							// Removes the first entry equal to chosenSkill.
							skills.remove(chosenSkill);
							initSkillsAdapter();
							mSkillViewPager.setCurrentItem(currentfragment);
							// Needed because with zero skills the adapter has no pages, so getItem
							// never runs to show the empty text.
							if (skills.size() == 0) {
								emptyTexyView.setVisibility(View.VISIBLE);
							}
						}

						catch (ArrayIndexOutOfBoundsException e1){
							System.out.print(e1.getMessage());
						}
					}
				} else {
					int currentfragment=mSkillViewPager.getCurrentItem();
					initSkillsAdapter();
					mSkillViewPager.setCurrentItem(currentfragment);
				}
			}
		}
	};

	/**
	 * Drives the profile-strength ring: the start sets the two subtitle lines and each progress
	 * step rewrites the percentage title.
	 */
	CircularProgressBar.ProgressAnimationListener  mProgressAnimationListener = new CircularProgressBar.ProgressAnimationListener(){

		@Override
		public void onAnimationStart() {
			mProgressBar.setSubTitle("Profile");
			mProgressBar.setSubTitle2("Strength");

		}

		@Override
		public void onAnimationProgress(int progress) {
			mProgressBar.setTitle(progress+"%");
		}

		@Override
		public void onAnimationFinish() {

		}
	};

	/**
	 * Preferences must load before InitControls and the status check, because both read them. A
	 * userstatus of "20" or "-3" shows the block view and hides company cards, "11" hides the
	 * block view and shows the cards, and any other value changes neither.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mParentView = inflater.inflate(R.layout.home_layout, container, false);
		prefManager = AppPreference.getInstance(getActivity());
		mWalkThroughPref = WalkThroughPref.getInstance(getActivity());
		// Turns on the location check that onResume performs.
		FeedConstants.GPS_PERMISSION = true;
		InitControls();
		String userstatus=prefManager.getString("userstatus", "");
		if(userstatus.equals("20")||userstatus.equals("-3")) {
			uiblockview.addView(new UiBlock(getActivity()).getview());
			uiblockview.setVisibility(View.VISIBLE);
			((Home) getActivity()).hideCompanyCards();
		}
		else if(userstatus.equals("11")){
			uiblockview.setVisibility(View.GONE);
			((Home) getActivity()).visibleCompanyCards();
		}

		if (prefManager.isLogin()) {
			mAccessToken = prefManager.getString("TOKEN", "");
		}

		// Starts the request chain described on the callbacks.
		apiRecommendServiceRequest(mAccessToken);

		// Registration is re-sent on every creation until onCompleteListener stores a true status.
		boolean isSendToNaf = prefManager.getBoolean("sentTokenToServer", false);
		if (!isSendToNaf) {
			String tokenGCM = prefManager.getString("gcmtoken");
			sendRegistrationToServer(tokenGCM);
		}
		mRateApp();
		mHomeSkillsDAO = new HomeSkillsDAO(getActivity(), mAccessToken);

		return mParentView;
	}

	/**
	 * Without "later", each app open increments "RatedDay", and once the stored value exceeds 5 it
	 * resets to 1 and shows the dialog. Starting from 1, the sixth open shows it. Once "rateIt" is
	 * true this branch does nothing. With "later", the dialog waits for at least five days since
	 * "laterDate".
	 */
	private void mRateApp() {
		ManagedDate manageDate = new ManagedDate();
		int currentdate = manageDate.getDayOfYear();
		AppPreference prefManager = AppPreference
				.getInstance(getActivity());
		boolean vIsRated = prefManager.getBoolean("rateIt", false);
		int mAppOpenTime = prefManager.getInt("RatedDay", 1);
		boolean vIsLater = prefManager.getBoolean("later", false);
		int vIsLaterDate = prefManager.getInt("laterDate", 1);
		if (!vIsLater) {
			if (!vIsRated)
				if (mAppOpenTime > 5) {
					mAppOpenTime = 1;
					prefManager.putInt("RatedDay", mAppOpenTime);
					Utility.showRateItAlertDialog(getActivity(), prefManager, mListener);
				} else
					prefManager.putInt("RatedDay", mAppOpenTime + 1);

		} else if (currentdate != vIsLaterDate) {
			// Wraps across a year boundary by adding last year's day count. With laterDate 363 in
			// a 365-day year, day 3 gives 3 - 363 + 365 = 5, which shows the dialog and stores 3.
			int diff = currentdate - vIsLaterDate;
			if (diff < 0) {
				Calendar lastYear = Calendar.getInstance();
				lastYear.add(Calendar.YEAR, -1);
				diff += lastYear.getActualMaximum(Calendar.DAY_OF_YEAR);
			}
			if (diff >= 5) {
				prefManager.putInt("laterDate", currentdate);
				Utility.showRateItAlertDialog(getActivity(), prefManager, mListener);
			}
		}
	}
	/**
	 * Sends the push registration as a GET request whose response goes to onCompleteListener. Any
	 * exception is caught, so the flag stays unset and the next onCreateView tries again.
	 */
	private void sendRegistrationToServer(String token) {
		try {
			String deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
			String loginId = prefManager.getString("TOKEN");
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("o", "sub"));     // o -> operation
			params.add(new BasicNameValuePair("ti", loginId));  // ti -> TokenId
			params.add(new BasicNameValuePair("di", deviceId)); // di -> deviceId
			params.add(new BasicNameValuePair("dt", "and"));    // dt -> device Type
			params.add(new BasicNameValuePair("ri",token));     // ri -> Registration Id
			// Build.MODEL can contain spaces, so it is URI-encoded before being sent.
			params.add(new BasicNameValuePair("dn", Uri.encode(Build.MODEL)));     // dn -> deviceName
			params.add(new BasicNameValuePair("rt", "gcm"));  // rt -> regId type
			params.add(new BasicNameValuePair("projId", "YOUR_PROJECT_ID")); // ProjId -> project id

			params.add(new BasicNameValuePair("ai", prefManager.getString("AdvertisingID"))); // AdvertisingId
			new VollyClient(getActivity(), onCompleteListener).perFormStringGetRequest(false,
					HttpServiceType.TJ_REGISTRATION_GCM,
					"TJ_REGISTRATION_GCM", params);
		}catch(IllegalStateException ise){
			ise.printStackTrace();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Must run after mParentView is inflated, since every lookup goes through it. It binds the
	 * views, sets the styled prompt texts and attaches mClick to each clickable view.
	 */
	private void InitControls() {

		new VersionCheck(getActivity());
		// onResume replaces this tracker whenever FeedConstants.GPS_PERMISSION is set.
		tracker = new GPSTracker(getActivity());
		recommend_job_relative=(RelativeLayout) mParentView.findViewById(R.id.recommend_job_relative);
		mProgressBar = (CircularProgressBar) mParentView.findViewById(R.id.progress_bar);
		mJobViewPager = (AutoScrollViewPager) mParentView.findViewById(R.id.job_view_pager);
		mSkillViewPager = (AutoScrollViewPager) mParentView.findViewById(R.id.skills_view_pager);
		uiblockview = (LinearLayout) mParentView.findViewById(R.id.uiblockview);
		mJobAroundLinear = (LinearLayout) mParentView.findViewById(R.id.jobs_around_linear);
		mSimilarProfileLinear = (LinearLayout) mParentView.findViewById(R.id.similar_job_linear);
		mResumeViewLinear = (LinearLayout) mParentView.findViewById(R.id.resume_view_linear);
		mRecruiterMessageLinear = (LinearLayout) mParentView.findViewById(R.id.recruiter_message_linear);
		mJobsAroundProgress = (RelativeLayout) mParentView.findViewById(R.id.jobs_around_progress);
		mJobAroundDataLinear = (LinearLayout) mParentView.findViewById(R.id.jobs_around_data_linear);
		mSimilarProfileProgress = (RelativeLayout) mParentView.findViewById(R.id.similar_profile_progress);
		mSimilarProfileDataLinear = (LinearLayout) mParentView.findViewById(R.id.similar_profile_data_linear);
		mResumeViewProgress = (RelativeLayout) mParentView.findViewById(R.id.resume_view_progress);
		mResumeViewDataLinear = (LinearLayout) mParentView.findViewById(R.id.resume_view_data_linear);
		mRecruiterMessageProgress = (RelativeLayout) mParentView.findViewById(R.id.recruiter_message_progress);
		mRecruiterMessageDataLinear = (LinearLayout) mParentView.findViewById(R.id.recruiter_message_data_linear);
		mRecommendJobCount = (RobotoRegularTextView) mParentView.findViewById(R.id.recommended_jobs_count);
		gangularFragment=(FrameLayout) mParentView.findViewById(R.id.gangularFragment);
		skillFrame=(FrameLayout)mParentView.findViewById(R.id.skillFrame);
		emptyTexyView =(RobotoLightTextView)mParentView.findViewById(R.id.empty);
		emptyjobs=(RobotoLightTextView)mParentView.findViewById(R.id.emptyjobs);
		String subheader="Sorry, no recommendations are found. Please update your<font  color=#3892C9> profile </font>details in order to get recommended jobs.";
		// Html.fromHtml turns the font tag into a colored span; the whole text view is clickable,
		// not just the colored words.
		emptyjobs.setText(Html.fromHtml(subheader));
		emptyjobs.setOnClickListener(mClick);
		String subheaderskills="We are unable to identify your skill gaps. Update your<font  color=#3892C9> key skills </font>in order to find out missing skills in your profile.";
		emptyTexyView.setText(Html.fromHtml(subheaderskills));
		emptyTexyView.setOnClickListener(mClick);
		mSkillFrame = (FrameLayout) mParentView.findViewById(R.id.skill_gap_frame);
		mSkillGapTxt = (RobotoRegularTextView) mParentView.findViewById(R.id.skill_gap_msg);
		String skillGapMsg="Add more<font  color=#3892C9> skills </font>to your profile to get relevant skill suggestions";
		mSkillGapTxt.setText(Html.fromHtml(skillGapMsg));
		mSkillGapTxt.setOnClickListener(mClick);
		mJobAroundLinear.setOnClickListener(mClick);
		recommend_job_relative.setOnClickListener(mClick);
		mSimilarProfileLinear.setOnClickListener(mClick);
		mResumeViewLinear.setOnClickListener(mClick);
		mRecruiterMessageLinear.setOnClickListener(mClick);
		mProgressBar.setOnClickListener(mClick);

	}

	/**
	 * Shows one page per recommended job. getCount falls back to 1 for an empty list, but this
	 * method is only called after a non-empty list arrives.
	 */
	private void initJobsAdapter() {

		mJobAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {

			@Override
			public int getCount() {
				int count = 1;
				if (mRecommendedJobList.size() > 0) {
					count = mRecommendedJobList.size();
				}
				return count;
			}
			@Override
			public int getItemPosition(Object object) {

				// POSITION_NONE makes the pager drop and recreate every page whenever the data set
				// changes.
				return POSITION_NONE;
			}
			@Override
			public Fragment getItem(int position) {
				int i = mRecommendedJobList.size() > 0 ? mRecommendedJobList.size() : 0;

				// Each page creation rewrites the recommended-job count with the list size.
				mRecommendJobCount.setText("" + i);
				ArrayList<JobList> jobList = new ArrayList<JobList>(1);
				if (mRecommendedJobList.size() >= position) {
					jobList.add(mRecommendedJobList.get(position));
				}
				return HomeFragmentJobs.create(position, jobList);

			}
		};
		mJobViewPager.setAdapter(mJobAdapter);
		// Pages advance every 4000 ms, and auto-scroll stops once the user touches the pager.
		mJobViewPager.setInterval(4000);
		mJobViewPager.startAutoScroll();
		mJobViewPager.setStopScrollWhenTouch(true);
		// Swipe-refresh is disabled while a finger is on the pager and re-enabled on ACTION_UP.
		// Returning false lets the pager still handle the touch.
		mJobViewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((Home) getActivity()).mSwipeRefreshLayout.setEnabled(false);

				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						((Home) getActivity()).mSwipeRefreshLayout.setEnabled(false);
						break;
					case MotionEvent.ACTION_MOVE:
						((Home) getActivity()).mSwipeRefreshLayout.setEnabled(false);
						break;
					case MotionEvent.ACTION_UP:
						((Home) getActivity()).mSwipeRefreshLayout.setEnabled(true);
						break;
				}
				return false;
			}
		});
	}

	/**
	 * Ceiling division gives the page count: 10 skills with 4 per page gives 2 rem 2, so 3 pages;
	 * 8 gives 2 pages; 0 gives none.
	 */
	private void initSkillsAdapter() {

		mSkillAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {

			@Override
			public int getCount() {
				int count;
				if (skills.size() % mSkillSetSize == 0) {
					count = skills.size() / mSkillSetSize;
				} else {
					count = (skills.size() / mSkillSetSize) + 1;
				}
				return count;
			}

			@Override
			public int getItemPosition(Object object) {
				return POSITION_NONE;
			}

			@Override
			public Fragment getItem(int position) {
				ArrayList<String> mSkillList = new ArrayList<String>(mSkillSetSize);
				for (int i = 0; i < mSkillSetSize; i++) {
					// Page p takes indices 4p to 4p+3 within the list size. For page 2 of ten
					// skills, that is indices 8 and 9.
					if (skills.size() > (mSkillSetSize * position) + i) {
						mSkillList.add(skills.get((mSkillSetSize * position) + i));
					}
				}
				// The empty text is updated only when a page is created, so with no pages it keeps
				// its previous visibility.
				if(skills!=null&&skills.size()!=0){
					emptyTexyView.setVisibility(View.INVISIBLE);
				}else{
					emptyTexyView.setVisibility(View.VISIBLE);
				}

				HomeSkillFragment mFragment = new HomeSkillFragment();
				Bundle bd = new Bundle();
				bd.putStringArrayList("skillSet",mSkillList);
				bd.putInt("position",position);
				bd.putInt("skillSetSize",mSkillSetSize);
				// Every page reports skill taps back to mListener, which sends the update request.
				mFragment.setListener(mListener);
				mFragment.setArguments(bd);

				return mFragment;
			}
		};
		mSkillViewPager.setAdapter(mSkillAdapter);
		mSkillViewPager.setInterval(4000);
		mSkillViewPager.startAutoScroll();
		mSkillViewPager.setStopScrollWhenTouch(true);
		// Unlike the job pager, this one re-enables swipe-refresh only on ACTION_UP and ignores
		// ACTION_MOVE.
		mSkillViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((Home) getActivity()).mSwipeRefreshLayout.setEnabled(false);
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						((Home) getActivity()).mSwipeRefreshLayout.setEnabled(false);
						break;
					case MotionEvent.ACTION_UP:
						((Home) getActivity()).mSwipeRefreshLayout.setEnabled(true);
						break;
				}
				return false;
			}
		});
	}

	/**
	 * The recommended request sends the token under "token", whereas the profile-progress request
	 * uses "tokenId".
	 */
	private void apiRecommendServiceRequest(String mTokenId) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", mTokenId));
		params.add(new BasicNameValuePair("source", "TJANDRD"));
		vollyClient = new VollyClient(getActivity(), mRecommendedResult);
		vollyClient.perFormRequest(true,HttpServiceType.TJ_JOB_RECOMMENDED,"TJ_JOB_RECOMMENDED",params,false);
	}
	private void apiJobsAroundServiceRequest(String mTokenId) {

		// Requires both location permissions and a non-empty city. Otherwise the card shows 0 at
		// once without any request.
		if(ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && tracker != null && (tracker.city()!=null) && (!"".equals(tracker.city()))){
			// Clears "gps_hide" once location works, so the settings prompt can appear again if
			// location is later lost.
			mWalkThroughPref.putBoolean("gps_hide", false);
			if (mHomeSkillsDAO != null)
				mHomeSkillsDAO.gettingCountValue(mJobsAroundResult, "jobAround", tracker.city());
		}else{
			setJobsAroundCount(0);
		}
	}

	/**
	 * Hides the spinner and writes the count; it is shared by the no-location path and the
	 * jobs-around response.
	 */
	private void setJobsAroundCount(int count) {
		mJobsAroundProgress.setVisibility(View.GONE);
		mJobAroundDataLinear.setVisibility(View.VISIBLE);
		((RobotoMediumTextView) mParentView.findViewById(R.id.jobs_around_count)).setText("" + count);
	}

	/**
	 * Asks the DAO for the "jobApplied" count, which mAppliedSimilarResult writes to the
	 * similar-profile card.
	 */
	private void apiSimilarServiceRequest(String mTokenId) {
		if (mHomeSkillsDAO != null)
			mHomeSkillsDAO.gettingCountValue(mAppliedSimilarResult, "jobApplied", "");
	}

	private void apiSkillServiceRequest(String mTokenId,boolean isTrue) {

		if (mHomeSkillsDAO != null)
			mHomeSkillsDAO.gettingValue(mSkillResponse,isTrue);
	}

	private void apiProfileViewRequest(String mTokenId) {
		if (mHomeSkillsDAO != null)
			mHomeSkillsDAO.gettingCountValue(mProfileViewResponse, "resumeView", "");
	}

	private void apiProfileProgressRequest(String mTokenId) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", "TJANDRD"));
		params.add(new BasicNameValuePair("tokenId", mTokenId));
		vollyClient = new VollyClient(getActivity(), mProfileProgressResponse);
		vollyClient.perFormRequest(false,HttpServiceType.TJ_PROFILE_PROGRESS,"TJ_PROFILE_PROGRESS",params,false);
	}

	/**
	 * Re-reads userstatus on each resume so status changes show or hide the block view.
	 * removeAllViews runs before adding so repeated resumes do not stack block views. Unlike
	 * onCreateView, this path does not hide company cards for "20" or "-3".
	 */
	@Override
	public void onResume() {
		super.onResume();
		try{
			prefManager = AppPreference.getInstance(getActivity());
			String userstatus=prefManager.getString("userstatus", "");
			if(userstatus.equals("20")||userstatus.equals("-3")){
				uiblockview.removeAllViews();
				uiblockview.addView(new UiBlock(getActivity()).getview());
				uiblockview.setVisibility(View.VISIBLE);
			}
			else if(userstatus.equals("11")) {
				uiblockview.setVisibility(View.GONE);
				((Home) getActivity()).visibleCompanyCards();
			}
			// When location is unavailable, the jobs-around card is revealed without waiting for a
			// count.
			if (FeedConstants.GPS_PERMISSION) {
				tracker = new GPSTracker(getActivity());
				if (!tracker.canGetLocation() && !tracker.isDialogShow()) {
					if (!mWalkThroughPref.getBoolean("gps_hide", false)) {
						tracker.showSettingsAlert();
					}
					mJobsAroundProgress.setVisibility(View.GONE);
					mJobAroundDataLinear.setVisibility(View.VISIBLE);
				}
			} else {
				mJobsAroundProgress.setVisibility(View.GONE);
				mJobAroundDataLinear.setVisibility(View.VISIBLE);
			}
			// Refetches skills only when SKILLSUPDATE is set; mSkillResponse clears the flag
			// afterwards.
			if(FeedConstants.SKILLSUPDATE){
				apiSkillServiceRequest(mAccessToken,true);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	private void apiRecruiterMessageRequest(String mTokenId) {

		if (mHomeSkillsDAO != null)
			mHomeSkillsDAO.gettingCountValue(mRecruiterMessageResponse, "recuiterMsg", "");
	}

	/**
	 * Posts the full key-skill list with the new skill appended, e.g. "java,sql" plus "python"
	 * becomes "java,sql,python". The body is Gson JSON shaped {"profileDetails": {...}}.
	 * mPreviousSkillKey keeps the appended value even if the update fails, until the next skill
	 * response overwrites it.
	 */
	private void updateSkills(String value) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", "TJANDRD"));
		UpdateProfileBean profileData = new UpdateProfileBean();
		profileData.setTokenId(mAccessToken);
		profileData.setAdId(mAdId);
		profileData.setWidgetName("skillsResumeWidget");
		mPreviousSkillKey = mPreviousSkillKey + "," + value;
		profileData.setSkillSet(mPreviousSkillKey);
		Map<String, UpdateProfileBean> map = new HashMap<String, UpdateProfileBean>();
		map.put("profileDetails", profileData);
		String requestJson = new Gson().toJson(map);
		vollyClient = new VollyClient(getActivity(), mUpdateSkills);
		vollyClient.perFormRequestPostEntity(true,HttpServiceType.TJ_UPDATE_PROFILE_SKILL,"TJ_UPDATE_PROFILE_SKILL",requestJson,params,false);
	}


	/**
	 * Hides the granular widget container and shows the skill frame in its place.
	 */
	public void showSkillFrame(){
		gangularFragment.setVisibility(View.GONE);
		skillFrame.setVisibility(View.VISIBLE);
	}

}
