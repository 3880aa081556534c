/*
 * Shows the full details of one job picked from a list handed over in the launching intent's
 * extras, and lets the user step to the previous or next job in that list and apply for, save,
 * delete or share it. Each populateData overload fills the header fields from its list item,
 * builds a details URL with the stored token and calls displayJobDescription. That call starts two
 * fetches: the job details, handled by updateStatus, and up to five similar jobs, shown by
 * setSimilarJobsinView. The list extra that is non-null decides the branch taken in onCreate,
 * getJobID, populateNextPrevItem and the menus, and mItemPosition indexes into that list. Actions
 * that need a login store a request code in mWhoStartedLoginRequest, and updateStatus resumes that
 * action after the next details response.
 */
package com.cytavia.elderia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.cytavia.exception.NetworkExceptionHandler;
import com.cytavia.exception.ParsingExceptionHandler;
import com.cytavia.helper.AsyncThread;
import com.cytavia.helper.HttpConnectionUtilities;
import com.cytavia.helper.SDKVersionFinder;
import com.cytavia.helper.SimilarJobContentHolder;
import com.cytavia.quickaction.ActionItem;
import com.cytavia.quickaction.QuickAction;
import com.cytavia.elderia.message.dto.JsonMap;
import com.cytavia.elderia.message.dto.Message;
import com.cytavia.elderia.message.io.MessageManager;
import com.cytavia.elderia.message.ui.MessageGridActivity;
import com.util.HttpConnect;
import com.util.Log;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity which will be launched when an Item in the search list activity is
 * clicked. The Job Details will be fetched from the server and populated to
 * this Activity.
 * 
 */
public class JobDetailActivity extends BaseActivity {
	/**
	 * Extras of the launching intent. onCreate reads from them without a null check, so the
	 * activity expects to be started with extras.
	 */
	Bundle mBundle = null;

	/**
	 * Key of the apply tracking URL in the details JSON. For saved and applied jobs, updateStatus
	 * splits that URL on '&' and takes the adId parameter from it to build the share link.
	 */
	private static final String JD_TG_APPLY_URL = "tgApplyURL";
	/**
	 * Suffix added after the "adId=..." token found in the tracking URL to form
	 * mEmailEncryptedLink. For example "adId=77" becomes
	 * "adId=77&bc=INT&searchName=inner&from=submit".
	 */
	private static final String JD_EMAIL_URL = "&bc=INT&searchName=inner&from=submit";
	/**
	 * Key of the status code that updateApplyStatus turns into button states and status images.
	 */
	private static final String JD_NET_STATUS = "net_status";
	private static final String JD_ADID = "adId";
	private static final String JD_SALARY_FORMAT = "salaryFormat";
	/**
	 * Salary is shown only when this field is "Y" and the salaryFormat value is non-empty.
	 */
	private static final String JD_FILED1 = "field1";
	/**
	 * Keys read from the details JSON by updateStatus. getString throws JSONException when a key
	 * is absent, and that aborts every section of the update that comes after it.
	 */
	private static final String JOB_DESCRIPTION = "jobDescComment";
	private static final String COMPANY_DESCRIPTION = "compDescComment";
	private static final String LBLTELOTHER = "lblTelOther";
	private static final String LBLTELOFF = "lblTelOff";
	private static final String QUALIFICATION1 = "qualification1";
	private static final String JD_OTHER_EDU = "othrEdu";
	private static final String JD_SPECIALIZATION1 = "specialization1";
	private static final String JD_OTHER_QUALIFICATION = "otherQualSpecialization";
	private static final String JD_SECOND_QUALIFICATION = "secondQualification";
	private static final String JD_OTHER_SEC_QUALIFICATION = "otherSecQualification";
	private static final String JD_SPECIALIZATION2 = "specialization2";
	private static final String JD_OTHER_SEC_QUAL_SPECIALIZATION = "otherSecQualSpecialization";
	private static final String INDUSTRY = "industry";
	private static final String APPLIED_STATUS = "appliedStatus";
	private static final String JD_POSTINGDATE = "postingDate";
	private static final String JD_LOCATION = "location";

	/**
	 * Set in onCreate for the saved and applied lists. When either is true, updateStatus also
	 * takes the location, posting date and share link from the response, because the populateData
	 * overloads for these items set no location.
	 */
	private boolean isSavedJob = false;
	private boolean isAppliedJob = false;
	/**
	 * Either "Y" or "N". It is taken first from the list item and then from the response, and
	 * applyForJob reads it to refuse a second application.
	 */
	private String mAppliedStatus = "N";
	/**
	 * Becomes true after sign-in returns code 1002 in onActivityResult. Once true, a later
	 * successful apply no longer replaces the 1002 result with 1004.
	 */
	private boolean mIsLoginSuccess = false;
	/**
	 * Login-pending action code: -1 means none, 1 means apply, 3 means save, and 2 is set by
	 * onPrepareOptionsMenu when logged out. updateStatus reads the code, resets it to -1 and runs
	 * the stored action.
	 */
	private int mWhoStartedLoginRequest = -1;
	/**
	 * Link passed to ShareJob by sendEmail. It comes from the list item, from the similar-job
	 * JSON, from populateCompanyDetails, or from the tracking URL in updateStatus, and the most
	 * recent of these wins.
	 */
	private String mEmailEncryptedLink = null;
	/**
	 * Both are set while the similar-jobs response is parsed with at least one job.
	 * setSimilarJobsinView draws rows only when the flag is true and the array is non-null.
	 */
	boolean similarJobStatus = false;
	JSONArray jsonArraySimilarJob = null;

	private TextView mJdApplyView;
	private ImageView mJdAlreadyApplyView;
	private ImageView mJdJobExpiredView;
	private TextView mJdShareView;
	private TextView mJdSaveView;
	private TextView mJdDeleteView;
	private TextView mJdJobId;
	private TextView mJdSalary;
	private TextView mJdJobTitle;
	private TextView mJdCompanyname;
	private TextView mJdExperience;
	private TextView mJdLocation;
	private TextView mJdKeyskills;
	private TextView mJdIndustry;
	private TextView mJdJobDesc;
	private TextView mPostDateTextView;
	private ImageView mJdJobDeletedView;

	private ImageView mJdJobVacancyClosedView;

	private TextView mJdCompanyDetailCompanyName;
	private TextView mJdCompanyDetailQualification;
	private TextView mJdCompanyDetailTelephone;
	private TextView mCompanyDescTextView;
	private ImageView mJdJobResponesStatus;

	/**
	 * Last net_status value from the details response.
	 */
	private int mNetStatus;
	/**
	 * Last error from parsing the details response. getJobDetail clears it before each fetch. A
	 * NetworkExceptionHandler leads to dialog 2001 and any other error to dialog 2002.
	 */
	private Exception mException;

	/**
	 * Rows built from the similar-jobs response. The list is replaced on each response, and the
	 * row click listeners read it by their captured index.
	 */
	SimilarJobContentHolder content;
	ArrayList<SimilarJobContentHolder> contentHolders;

	/**
	 * Ad ids the user applied for on this screen. They are returned to the caller under
	 * "appliedJobs" together with result code 1004.
	 */
	private ArrayList<String> mAppliedJobs;

	/**
	 * Exactly one of these lists is expected to be non-null, chosen by the caller. onCreate checks
	 * them in this order: recommended, search, applied, saved, alerts, then message.
	 */
	private ArrayList<SearchItem> mSearchItems = null;
	private ArrayList<RecommendedItem> mRecommendedItems = null;
	private ArrayList<AppliedJobItem> mAppliedJobItems = null;
	private ArrayList<SavedJobItem> mSavedJobItems = null;
	private ArrayList<JsonMap> mJobAlertMap = null;
	private ArrayList<Message> mJobResponse = null;
	/**
	 * similarJobDescId holds the JSON text of a tapped similar job, received through the
	 * "similarJobDescId" extra. similarJobSelectId holds that job's addId. While either is
	 * non-null, getJobID returns similarJobSelectId instead of the list item's id.
	 */
	private String similarJobDescId = null;
	private String similarJobSelectId = null;
	private String similarJobAppliedStatus =null; 
	/**
	 * Index into the active list, with mNoOfItems as that list's size. Prev and next change the
	 * index, and updatePrevNextBtnsVisibility keeps it in range by hiding the arrow at each end.
	 */
	private int mItemPosition = 0;
	private int mNoOfItems = 0;

	private String mJobDescriptionUrl;
	private String mJobId;
	/**
	 * Read from the "Search by emp id" extra. When true, the menu is hidden, the header shows "Job
	 * Description", and updateStatus fills the header fields from the response.
	 */
	private boolean mIsJobByEmpId = false;

	/**
	 * Message screen inputs. mIsPushNotification decides whether the list shown is the whole inbox
	 * or only the single pushed message.
	 */
	short mMessageType = -1;
	boolean mIsPushNotification = false;
	Message mMessage = null;

	/**
	 * Created only in the message branch of onCreate. populateNextPrevItem uses it to load
	 * neighbouring messages.
	 */
	private MessageManager mMessageManager;

	private TextView mUsername;
	/**
	 * Value stored under "PLval" in mPreferences_PL, which LogOutTask sets to true. While it is
	 * true, apply actions open sign-in first and the menus offer login rather than logout.
	 */
	private boolean PL_val;

	private QuickAction quickAction;
    public ImageView menuHIcon;
	/**
	 * Action ids of the quick-action items, matched in each OnActionItemClickListener.
	 */
	private static final int ID_LOGIN = 2;
	private static final int ID_LOGOUT = 3;
	private static final int HOME_SEARCH = 1;
	private ActionItem loginItem;
	private ActionItem logoutItem;
	private ActionItem homeItem;
	
        @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.jobdetail_layout);
		setBackground(Color.WHITE);
		loadAds();
		mBundle = getIntent().getExtras();
		mUsername = (TextView) findViewById(R.id.job_detail_userView);
		mJdApplyView = (TextView) findViewById(R.id.job_detail_apply);
		mJdAlreadyApplyView = (ImageView) findViewById(R.id.job_detail_already_applied);
		mJdJobExpiredView = (ImageView) findViewById(R.id.job_detail_expired);
		mJdShareView = (TextView) findViewById(R.id.job_detail_email);
		mJdJobDeletedView = (ImageView) findViewById(R.id.job_detail_deleted);
		mJdJobVacancyClosedView = (ImageView) findViewById(R.id.job_detail_vacancy_closed);
		mJdJobResponesStatus = (ImageView) findViewById(R.id.job_response_status);
		mJdSaveView = (TextView) findViewById(R.id.job_detail_save);
		mJdDeleteView = (TextView) findViewById(R.id.job_detail_delete);
		final String temp_1 = "Hi ";
		// The greeting uses the stored login name and falls back to the default string resource
		// when none is stored.
		PL_val = mPreferences_PL.getBoolean("PLval", false);
		String username = mPreferences.getString("LoginName", null);
		if (username != null)
			mUsername.setText(temp_1 + username);
		else
			mUsername.setText(R.string.username);

		// Clears similar-job state before the extras are read, so getJobID starts out using the
		// list item.
		similarJobAppliedStatus = null;
		similarJobDescId = null;
		similarJobSelectId = null;
		similarJobStatus = false;
		mJdJobId = (TextView) findViewById(R.id.jd_jobid);
		mJdSalary = (TextView) findViewById(R.id.jd_salary);

		mJdJobTitle = (TextView) findViewById(R.id.jd_job_title);
		mJdCompanyname = (TextView) findViewById(R.id.jd_companyname);
		mJdExperience = (TextView) findViewById(R.id.jd_experience);
		mJdLocation = (TextView) findViewById(R.id.jd_location);
		mJdKeyskills = (TextView) findViewById(R.id.jd_keyskills);
		mJdIndustry = (TextView) findViewById(R.id.jd_industry);
		mJdJobDesc = (TextView) findViewById(R.id.jd_job_desc);
		mCompanyDescTextView = (TextView) findViewById(R.id.jd_company_desc_textview);
		mPostDateTextView = (TextView) findViewById(R.id.jd_post_date);
		mJdCompanyDetailCompanyName = (TextView) findViewById(R.id.jd_compdetail_companyname);
		mJdCompanyDetailQualification = (TextView) findViewById(R.id.jd_qualification);
		mJdCompanyDetailTelephone = (TextView) findViewById(R.id.jd_telephone);

		mAppliedJobs = new ArrayList<String>();
		// Each extra is cast to its list type. A key the caller did not put yields null, which is
		// what the branch chain below relies on.
		mRecommendedItems = (ArrayList<RecommendedItem>) mBundle
				.getSerializable("rmdjobdetails");
		mSearchItems = (ArrayList<SearchItem>) mBundle
				.getSerializable("searchjobdetails");
		mAppliedJobItems = (ArrayList<AppliedJobItem>) mBundle
				.getSerializable("appliedjobdetails");
		mSavedJobItems = (ArrayList<SavedJobItem>) mBundle
				.getSerializable("savedjobdetails");
		mJobAlertMap = (ArrayList<JsonMap>) mBundle
				.getSerializable("new job alerts");
		mJobResponse = (ArrayList<Message>) mBundle
				.getSerializable("job response");
		similarJobDescId = (String) mBundle.getSerializable("similarJobDescId");
		mMessageType = mBundle.getShort("message type");
		mIsPushNotification = mBundle.getBoolean("push notification", false);
		mMessage = (Message) mBundle.getSerializable("message");
		mItemPosition = mBundle.getInt("position");
		mIsJobByEmpId = mBundle.getBoolean("Search by emp id");

		// The first non-null list wins. Its size sets mNoOfItems, and similarJobDescId decides
		// whether the list item or the passed similar job is shown.
		if (mRecommendedItems != null) {
			mNoOfItems = mRecommendedItems.size();
			if (similarJobDescId == null)
				populateData(mRecommendedItems.get(mItemPosition));
			else
				populateDataWithSJobId(similarJobDescId);
		} else if (mSearchItems != null) {
			mNoOfItems = mSearchItems.size();
			if (similarJobDescId == null)
				populateData(mSearchItems.get(mItemPosition));
			else
				populateDataWithSJobId(similarJobDescId);
		} else if (mAppliedJobItems != null) {
			// The flag makes updateStatus take the location and posting date from the response,
			// since applied items carry none.
			isAppliedJob = true;
			mNoOfItems = mAppliedJobItems.size();
			if (similarJobDescId == null)
				populateData(mAppliedJobItems.get(mItemPosition));
			else
				populateDataWithSJobId(similarJobDescId);
		} else if (mSavedJobItems != null) {
			isSavedJob = true;
			mNoOfItems = mSavedJobItems.size();
			if (similarJobDescId == null)
				populateData(mSavedJobItems.get(mItemPosition));
			else
				populateDataWithSJobId(similarJobDescId);
		} else if (mJobAlertMap != null) {
			mNoOfItems = mJobAlertMap.size();
			// Alert and message screens hide the menu and use the message-style options menu
			// instead of the job menu.
			setMenuVisibility(false);
			if (similarJobDescId == null)
				populateData(mJobAlertMap.get(mItemPosition));
			else
				populateDataWithSJobId(similarJobDescId);
		} else if (mMessage != null) {
			mMessageManager = MessageManager.instance(this);
			// Outside push mode, the inbox list in MessageManager is used so prev and next walk
			// the inbox. A push message is wrapped in a one-item list, which gives mNoOfItems 1
			// and shows both arrows disabled.
			if (!mIsPushNotification)
				mJobResponse = mMessageManager.mMsgList;
			else{
			    mJobResponse = new ArrayList<Message>();
			    mJobResponse.add(mMessage);
			}	    
			mNoOfItems = mJobResponse.size();
			setMenuVisibility(false);
			if (similarJobDescId == null)
				populateData(mJobResponse.get(mItemPosition));
			else
				populateDataWithSJobId(similarJobDescId);
		}
		if (mIsJobByEmpId) {
			setMenuVisibility(false);
		}
		// Alert, message and employer-id screens show a centred "Job Description" title in place
		// of the greeting.
		if (mJobResponse != null || mJobAlertMap != null || mIsJobByEmpId) {
			mUsername.setText("Job Description");
			mUsername.setGravity(Gravity.CENTER);
		}
		// Must run after mNoOfItems and mItemPosition are set, because both arrows depend on them.
		updatePrevNextBtnsVisibility();
		Log.d("CareerHub", "job_detail_Start :::mItemPosition::" + mItemPosition);
		Log.d("CareerHub", "job_detail_Start:::mNoOfItems::" + mNoOfItems);
		
		// Quick action menu: home plus login or logout depending on the login state

		quickAction = new QuickAction(this, 1);
		// The popup always holds Home, plus either Login or Logout. Login is chosen when no login
		// name is stored or PL_val is true.
		homeItem = new ActionItem(HOME_SEARCH, getString(R.string.menu_item_home), null);
		loginItem = new ActionItem(ID_LOGIN, getString(R.string.menu_item_login), null);
		logoutItem = new ActionItem(ID_LOGOUT, getString(R.string.menu_item_logout),
				null);

		quickAction.addActionItem(homeItem);
		if (username == null || PL_val)
			quickAction.addActionItem(loginItem);
		else
			quickAction.addActionItem(logoutItem);
                
                // Below Android 4.0 the menu icon is hidden and no popup click listener is
                // attached here.
                if(SDKVersionFinder.isLessThanAndroid40()){
                    setMenuItemVisibility(false);
                }else{
                    setMenuItemVisibility(true);
                    menuHIcon=(ImageView)findViewById(R.id.menuhbtn);
	
                    menuHIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				quickAction.show(v);
			}
                    });
                    quickAction
				.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

					@Override
					public void onItemClick(QuickAction source, int pos,
							int actionId) {
						// Home opens the search screen and finishes this one. Login opens sign-in
						// without waiting for a result. Logout asks for confirmation first.
						if (actionId == HOME_SEARCH) {
							Intent before = new Intent(
									JobDetailActivity.this,
									HomeSearchActivity.class);
							startActivity(before);
							quickAction.dismiss();
							finish();
						} else if (actionId == ID_LOGIN) {
							Intent signinIntent = new Intent(
									JobDetailActivity.this,
									SignInActivity.class);
							startActivity(signinIntent);
							quickAction.dismiss();
						} else if (actionId == ID_LOGOUT) {
							showLogoutDialog();
							quickAction.dismiss();
						}
					}
				});
	    }
            
	}

	/**
	 * Asks for up to five similar jobs for the job that getJobID returns at this moment, running
	 * the request off the UI thread. The token is an empty string when none is stored. For a
	 * similar job, populateDataWithSJobId has already set similarJobSelectId, so that job's id is
	 * the one used.
	 */
	public void populateSimilarJobs() {
		String mToken = mPreferences.getString("token", "");

		String similarJobs_URL = "https://m.careerhub.example/mobile/getSimilarJobsSecure.html?"
				+ "&pageNo=0&resumeId=00&resultSize=5&source=TJANDR&"
				+ "token="
				+ mToken
				+ "&jobid="
				+ getJobID();
		new SimilarJobsHelper().execute(similarJobs_URL);
	}

	/**
	 * Rebuilds the similar-jobs section from contentHolders, giving each job one separator and one
	 * inflated row.
	 */
	public void setSimilarJobsinView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) findViewById(R.id.similar_job_layout);
		layout.removeAllViews();

		if (similarJobStatus && jsonArraySimilarJob != null) {
			for (int i = 0; i < contentHolders.size(); i++) {
				// Each row captures its own index, so its apply and open listeners act on the
				// right holder and JSON element.
				final int value = i;
				View view = inflater.inflate(R.layout.similar_job_list_view,
						null);
				TextView title = (TextView) view
						.findViewById(R.id.sl_job_title);
				TextView companyName = (TextView) view
						.findViewById(R.id.sl_companyname);
				TextView jobLocation = (TextView) view
						.findViewById(R.id.sl_job_location);
				TextView jobSkills = (TextView) view
						.findViewById(R.id.sl_job_skills);
				final TextView applyJob = (TextView) view
						.findViewById(R.id.sl_jobapply);

				final ImageView applyBtnView = (ImageView) view
						.findViewById(R.id.applybtnicon);

				view.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				title.setText(contentHolders.get(i).getJobTitle());
				companyName.setText(contentHolders.get(i).getCompanyName());
				jobLocation.setText(contentHolders.get(i).getJobLocation());
				jobSkills.setText(contentHolders.get(i).getJobSkills());

				// An applied status of "Y" shows the grey disabled apply icon. Any other value
				// shows the green enabled one.
				if (contentHolders.get(i).getAppliedStatus()
						.equalsIgnoreCase("Y")) { 
				    
				    applyJob.setVisibility(View.VISIBLE);
				    applyJob.setText(R.string.apply_for_job);
				    applyJob.setTextColor(Color.parseColor("#bdbebd"));
				    applyBtnView.setImageResource(R.drawable.btn_apply_disabled);
				} else {
				    applyJob.setVisibility(View.VISIBLE);
				    applyJob.setTextColor(Color.parseColor("#228b22"));
				    applyJob.setText(R.string.apply_for_job);
				    applyBtnView
						.setImageResource(R.drawable.btn_apply);
				}
				sPosition = i;
				applyBtnView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View arg0) {
						// With a stored token the apply runs for this row. Without one, the login
						// dialog is shown and no pending action is recorded.
						if (mPreferences.getString("token", null) != null) {
							applySimilarJob(contentHolders.get(value), applyJob, applyBtnView,value);
						} else {
							Utility.displayLoginDialog(JobDetailActivity.this);
						}

					}
				});
				ImageView sep = new ImageView(this);
				sep.setImageResource(R.drawable.saparetor);

				// Tapping the row opens the matching element of the raw response array in a new
				// detail screen.
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						try {
							SimilarJobClickEvent(jsonArraySimilarJob, value);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

				if (i < contentHolders.size())
					layout.addView(sep);

				// The "similar jobs" heading is shown once a row is added. The else branch makes
				// it INVISIBLE, which keeps its space in the layout.
				TextView textView = (TextView) findViewById(R.id.similar_job_text);
				textView.setVisibility(View.VISIBLE);
				layout.addView(view);
			}
		} else {
			TextView textView = (TextView) findViewById(R.id.similar_job_text);
			textView.setVisibility(View.INVISIBLE);
		}
	}

	private ArrayList<SimilarJobContentHolder> jsonParser(
			final String jsonPageUrl) {

		contentHolders = new ArrayList<SimilarJobContentHolder>();
		HttpConnect connect = new HttpConnect();
		String jsonPage = connect.getPage(jsonPageUrl);
		int iterationNum;
		try {
			JSONObject jsonObj = new JSONObject(jsonPage);

			int errorCode = jsonObj.getInt("errorCode");

			if (errorCode == 0) {
				int totalJobcount = jsonObj.getInt("totalJobcount");
				if (totalJobcount > 5)
					iterationNum = 5;
				else
					iterationNum = totalJobcount;
				JSONArray array = jsonObj.getJSONArray("recommendedJobsList");
				jsonArraySimilarJob = array;
				for (int i = 0; i < iterationNum; i++) {
					similarJobStatus = true;
					JSONObject jsonObj1 = array.getJSONObject(i);
					SimilarJobContentHolder content = new SimilarJobContentHolder();

					content.setCompanyName(jsonObj1.getString("companyName"));
					content.setJobLocation(jsonObj1.getString("location"));
					content.setJobSkills(jsonObj1.getString("keySkill"));
					content.setJobTitle(jsonObj1.getString("title"));
					content.setAppliedStatus(jsonObj1.getString("appliedStatus"));
					content.setsJobId(jsonObj1.getString("addId"));
					contentHolders.add(content);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return contentHolders;

	}

	/**
	 * Clears the similar-job state of this screen and opens a new detail screen for the array
	 * element at position. That element is passed as JSON text, which populateDataWithSJobId in
	 * the new instance parses back into a JSONObject.
	 */
	public void SimilarJobClickEvent(JSONArray arr, final int position)
			throws JSONException {
		similarJobAppliedStatus = null;
		similarJobDescId = null;
		similarJobSelectId = null;
		similarJobStatus = false;
		ArrayList<String> valueList = new ArrayList<String>();
		String similarJobDescId = arr.getString(position);
		SearchResultActivity search = new SearchResultActivity();
		displayJobDescription(this, similarJobDescId);
	}
	
	/**
	 * Starts another JobDetailActivity for result with request code 1003. It carries the same list
	 * extra (search, saved, applied or recommended, checked in that order), the current position,
	 * and the similar job's JSON text. With that JSON present, the new instance shows the similar
	 * job instead of the list item.
	 */
	public void displayJobDescription(final Activity con, String similarJobDescId) {
		
		final Intent jobdetailIntent = new Intent(con, JobDetailActivity.class);
		if (mSearchItems != null) {
			jobdetailIntent.putExtra("searchjobdetails",
					mSearchItems);
		} else if (mSavedJobItems != null) {
			jobdetailIntent.putExtra("savedjobdetails",
					mSavedJobItems);
		} else if (mAppliedJobItems != null) {
			jobdetailIntent.putExtra("appliedjobdetails",
					mAppliedJobItems);
		} else if (mRecommendedItems != null) {
			jobdetailIntent.putExtra("rmdjobdetails",
					mRecommendedItems);
		}
		jobdetailIntent.putExtra("position",
				mItemPosition);
		jobdetailIntent.putExtra("similarJobDescId",
				similarJobDescId);
		startActivityForResult(jobdetailIntent,
				1003);
	}

	public int sPosition = 0;

	/**
	 * On confirmation, logout runs in LogOutTask.
	 */
	private void showLogoutDialog() {
		Utility.displayMsgDialogwithTwoBtns(this, "Logout",
				"Are you sure you want to Logout ?",
				new Utility.DialogListener() {

					@Override
					public void onOkButtonClicked() {
						logoutUser();
					}
				});
	}

	private void logoutUser() {
		new LogOutTask().execute();
	}

	/**
	 * Updating previous and next btns visibility based on the current item
	 * position
	 */
	private void updatePrevNextBtnsVisibility() {
		if (mNoOfItems == 1) {
			((ImageView) findViewById(R.id.job_detail_prev))
					.setVisibility(View.GONE);
			((ImageView) findViewById(R.id.job_detail_next))
					.setVisibility(View.GONE);
			((ImageView) findViewById(R.id.job_detail_prevdis))
					.setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.job_detail_nextdis))
					.setVisibility(View.VISIBLE);
		} else if ((mNoOfItems - 1) == mItemPosition) {
			((ImageView) findViewById(R.id.job_detail_prev))
					.setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.job_detail_prevdis))
					.setVisibility(View.GONE);
			((ImageView) findViewById(R.id.job_detail_next))
					.setVisibility(View.GONE);
			((ImageView) findViewById(R.id.job_detail_nextdis))
					.setVisibility(View.VISIBLE);
		} else if (mItemPosition == 0 && mNoOfItems > 1) {
			((ImageView) findViewById(R.id.job_detail_prevdis))
					.setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.job_detail_next))
					.setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.job_detail_nextdis))
					.setVisibility(View.GONE);
			((ImageView) findViewById(R.id.job_detail_prev))
					.setVisibility(View.GONE);
		} else if (mNoOfItems > 0) {
			((ImageView) findViewById(R.id.job_detail_prev))
					.setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.job_detail_next))
					.setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.job_detail_prevdis))
					.setVisibility(View.GONE);
			((ImageView) findViewById(R.id.job_detail_nextdis))
					.setVisibility(View.GONE);
		}
	}

	/**
	 * Id of the job on screen, set by every populate method. mJobId holds the same id and is the
	 * one reused for the reload after sign-in.
	 */
	private String jobId;

	/**
	 * Shows experience as a range; workExp 2 and workExp2 5 give " 2 - 5 Yrs". Apply is hidden and
	 * save shown on this screen. Location and post date come later from updateStatus because
	 * isAppliedJob is true.
	 */
	private void populateData(final AppliedJobItem appliedItem) {
		jobId = appliedItem.adId;
		mJdJobId.setText(appliedItem.adId);
		mJdJobTitle.setText(appliedItem.title);
		mJdCompanyname.setText(appliedItem.companyName);
		mJdExperience.setText(" " + appliedItem.workExp + " - "
				+ appliedItem.workExp2 + " Yrs");
		mJdKeyskills.setText(appliedItem.skill);
		mJobId = appliedItem.adId;

		mJdCompanyDetailCompanyName.setText(appliedItem.companyName);

		mJdSaveView.setVisibility(View.VISIBLE);
		mJdDeleteView.setVisibility(View.GONE);
		mJdApplyView.setVisibility(View.GONE);
		String mToken = mPreferences.getString("token", "");
		mJobDescriptionUrl = createJobDescriptionUrl(mToken, mJobId);

		displayJobDescription(mJobDescriptionUrl);
	}

	/**
	 * Turns the apply button off: not clickable, disabled top icon, grey text. updateApplyStatus
	 * and the apply success path call it.
	 */
	private void disableApplyButton() {
		mJdApplyView.setClickable(false);
		mJdApplyView.setCompoundDrawablesWithIntrinsicBounds(0 /* left */,
				R.drawable.btn_apply_disabled/* top */, 0 /* right */,
				0 /* bottom */);
		mJdApplyView.setTextColor(Color.parseColor("#bdbebd"));
	}

	/**
	 * Turns the save button off in the same way. It is used for the expired and deleted net
	 * statuses.
	 */
	private void disableSaveButton() {
		mJdSaveView.setClickable(false);
		mJdSaveView.setCompoundDrawablesWithIntrinsicBounds(0 /* left */,
				R.drawable.btn_save_disabled/* top */, 0 /* right */,
				0 /* bottom */);
		mJdSaveView.setTextColor(Color.parseColor("#bdbebd"));
	}

	/**
	 * Turns the save button back on. Callers invoke it on every status that still allows saving.
	 */
	private void enableSaveButton() {
		mJdSaveView.setClickable(true);
		mJdSaveView.setCompoundDrawablesWithIntrinsicBounds(0 /* left */,
				R.drawable.btn_save/* top */, 0 /* right */, 0 /* bottom */);
		mJdSaveView.setTextColor(getResources().getColor(R.color.blue));
	}

	/**
	 * Turns the apply button back on. It is used only when the applied status is "N".
	 */
	private void enableApplyButton() {
		mJdApplyView.setClickable(true);
		mJdApplyView.setCompoundDrawablesWithIntrinsicBounds(0 /* left */,
				R.drawable.btn_apply/* top */, 0 /* right */, 0 /* bottom */);
		mJdApplyView.setTextColor(getResources().getColor(R.color.blue));
	}

	/**
	 * Populates the Saved job Items data items info.
	 * 
	 * @param savedJobItem
	 */
	private void populateData(SavedJobItem savedJobItem) {
		jobId = savedJobItem.adId;
		mJdJobId.setText(savedJobItem.adId);
		mJdJobTitle.setText(savedJobItem.title);
		mJdCompanyname.setText(savedJobItem.companyName);
		mJdExperience.setText(" " + savedJobItem.workExp + " - "
				+ savedJobItem.workExp2 + " Yrs");
		mJdKeyskills.setText(savedJobItem.skill);
		mJobId = savedJobItem.adId;

		mJdCompanyDetailCompanyName.setText(savedJobItem.companyName);

		mJdDeleteView.setVisibility(View.VISIBLE);
		mJdSaveView.setVisibility(View.GONE);
		String mToken = mPreferences.getString("token", "");
		mJobDescriptionUrl = createJobDescriptionUrl(mToken, mJobId);

		displayJobDescription(mJobDescriptionUrl);
	}

	/**
	 * Populates the SearchItem Details and invokes the server URL to get the
	 * job description info.
	 * 
	 * @param searchItem
	 */
	private void populateData(SearchItem searchItem) {
		similarJobAppliedStatus = null;
		similarJobDescId = null;
		similarJobSelectId = null;
		similarJobStatus = false;
		jobId = searchItem.adId;
		mJdJobId.setText(searchItem.adId);
		mJdJobTitle.setText(searchItem.title);
		mJdCompanyname.setText(searchItem.companyName);
		mJdExperience.setText(" " + searchItem.experience + " Yrs");
		mJdLocation.setText(searchItem.location);
		mJdKeyskills.setText(searchItem.keySkill);
		mEmailEncryptedLink = searchItem.enclink;

		// An empty post date hides both the value and its label. The later response can make them
		// visible again through updateStatus or populateCompanyDetails.
		if (!TextUtils.isEmpty(searchItem.postdate)) {
			mPostDateTextView.setText(searchItem.postdate);
		} else {
			mPostDateTextView.setVisibility(View.GONE);
			((TextView) findViewById(R.id.jd_post_date_view))
					.setVisibility(View.GONE);
		}
		mJdCompanyDetailCompanyName.setText(searchItem.companyName);

		mJobId = searchItem.adId;

		String mToken = mPreferences.getString("token", "");
		mAppliedStatus = searchItem.appliedStatus;
		if (mAppliedStatus.equalsIgnoreCase("Y")) {
			disableApplyButton();
			enableSaveButton();
			mJdAlreadyApplyView.setVisibility(View.VISIBLE);
		}
		if (mAppliedStatus.equalsIgnoreCase("N")) {
			enableApplyButton();
			enableSaveButton();
			mJdAlreadyApplyView.setVisibility(View.GONE);
		}
		mJobDescriptionUrl = createJobDescriptionUrl(mToken, mJobId);

		displayJobDescription(mJobDescriptionUrl);

	}

	/**
	 * Fills the header from a similar job's JSON text rather than from a list item. Keys are read
	 * in order, so if one is missing, parsing stops there and every field read after it stays
	 * null. similarJobSelectId is set early so that getJobID, the analytics events and the
	 * similar-jobs request use this job's id.
	 */
	private void populateDataWithSJobId(String similarJobDescId) {
		String title = null;
		String companyName = null;
		String experience = null;
		String location = null;
		String keySkills = null;
		String jobPostDate = null;
		String appliedStatus = null;
		String encLink = null;
		String mToken;
		try {
			JSONObject jObject = new JSONObject(similarJobDescId);

			jobId = jObject.getString("addId");
			similarJobSelectId = jobId;
			jObject.getString("description");
			title = jObject.getString("title");
			companyName = jObject.getString("companyName");
			experience = jObject.getString("experience");
			location = jObject.getString("location");
			keySkills = jObject.getString("keySkill");
			jObject.getString("companyEnclink");
			jobPostDate = jObject.getString("jobPostDate");
			appliedStatus = jObject.getString("appliedStatus");
			encLink = jObject.getString("link");
		} catch (Exception e) {

		}
		// Records that a similar job was opened, keyed by its id.
		mGaTracker.sendEvent("Job Detail Page",
				"Similar Jobs", jobId, null);
		mJdJobId.setText(jobId);
		mJdJobTitle.setText(title);
		mJdCompanyname.setText(companyName);
		mJdExperience.setText(" " + experience + " Yrs");
		mJdLocation.setText(location);
		mJdKeyskills.setText(keySkills);
		mEmailEncryptedLink = encLink;

		if (!TextUtils.isEmpty(jobPostDate)) {
			mPostDateTextView.setText(jobPostDate);
		} else {
			mPostDateTextView.setVisibility(View.GONE);
			((TextView) findViewById(R.id.jd_post_date_view))
					.setVisibility(View.GONE);
		}
		mJdCompanyDetailCompanyName.setText(companyName);
		mJobId = jobId;

		mToken = mPreferences.getString("token", "");
		mAppliedStatus = appliedStatus;
		similarJobAppliedStatus = appliedStatus;
		// With the constant first, a null status cannot throw. A null status matches neither
		// branch and leaves the buttons as they were.
		if ("Y".equalsIgnoreCase(mAppliedStatus)) {
			disableApplyButton();
			enableSaveButton();
			mJdAlreadyApplyView.setVisibility(View.VISIBLE);
		}
		if ("N".equalsIgnoreCase(mAppliedStatus)) {
			enableApplyButton();
			enableSaveButton();
			mJdAlreadyApplyView.setVisibility(View.GONE);
		}
		mJobDescriptionUrl = createJobDescriptionUrl(mToken, mJobId);

		displayJobDescription(mJobDescriptionUrl);

	}

	/**
	 * Populate data of Fields from RecommendedItem Class
	 * 
	 * @param recommendedItem
	 *            to get data items
	 */
	private void populateData(RecommendedItem recommendedItem) {
		jobId = recommendedItem.addId;
		mJdJobId.setText(recommendedItem.addId);
		mJdJobTitle.setText(recommendedItem.title);
		mJdCompanyname.setText(recommendedItem.companyName);

		mJdCompanyDetailCompanyName.setText(recommendedItem.companyName);
		mJdExperience.setText(" " + recommendedItem.experience + " Yrs");
		mEmailEncryptedLink = recommendedItem.link;
		mJdLocation.setText(recommendedItem.location);
		mJdKeyskills.setText(recommendedItem.keySkill);
		if (!TextUtils.isEmpty(recommendedItem.jobPostDate)) {
			mPostDateTextView.setText(recommendedItem.jobPostDate);
		} else {
			mPostDateTextView.setVisibility(View.GONE);
			((TextView) findViewById(R.id.jd_post_date_view))
					.setVisibility(View.GONE);
		}

		String mToken = mPreferences.getString("token", "");
		mJobId = recommendedItem.addId;
		mJobDescriptionUrl = createJobDescriptionUrl(mToken, mJobId);

		enableSaveButton();

		displayJobDescription(mJobDescriptionUrl);
	}

	/**
	 * Populate data of Fields from JsonMap
	 * 
	 * @param jobAlertMap
	 *            to get data items
	 */
	private void populateData(JsonMap jobAlertMap) {
		jobId = jobAlertMap.key;
		mJdJobId.setText(jobAlertMap.key);
		String mToken = mPreferences.getString("token", "");
		mJobDescriptionUrl = createJobDescriptionUrl(mToken, jobAlertMap.key);

		displayJobDescription(mJobDescriptionUrl);
	}

	/**
	 * Populate data of Fields from JSONObject
	 * 
	 * @param result
	 */
	private void populateCompanyDetails(final JSONObject result) {
		String jobTitle = "";
		String location = "";
		String postDate = "";

		try {
			if (result.has("compNameComent")) {
				mJdCompanyname.setText(result.getString("compNameComent"));
				mJdCompanyDetailCompanyName.setText(result
						.getString("compNameComent"));

			}
			if (result.has("title")) {
				jobTitle = result.getString("title");
			}

			if (result.has("location")) {
				location = result.getString("location");
			}
			if (result.has("postdate")) {
				postDate = result.getString("postdate");
			}
			// "postingDate" is read after "postdate", so it wins when both are present. "enclink"
			// wins over "encLink" in the same way.
			if (result.has("postingDate")) {
				postDate = result.getString("postingDate");
			}
			if (result.has("encLink")) {
				mEmailEncryptedLink = result.getString("encLink");
			}
			if (result.has("enclink")) {
				mEmailEncryptedLink = result.getString("enclink");
			}
			if (result.has("skill")) {
				mJdKeyskills.setText(result.getString("skill"));
			}
			// The experience range is shown only when both bounds exist, as in " 2 - 5 Yrs".
			if (result.has("workExp") && (result.has("workExp2"))) {
				mJdExperience.setText(" " + result.get("workExp") + " - "
						+ result.get("workExp2") + " Yrs");
			}

		} catch (JSONException e) {
			mException = e;
			e.printStackTrace();
		}

		// Html.fromHtml decodes markup and entities in the title and location. If parsing failed
		// part way, the values read before the failure are still used, and any unread value stays
		// "".
		mJdJobTitle.setText(Html.fromHtml(jobTitle).toString());
		mJdLocation.setText(Html.fromHtml(location).toString());

		if (!TextUtils.isEmpty(postDate)) {
			mPostDateTextView.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.jd_post_date_view))
					.setVisibility(View.VISIBLE);

			mPostDateTextView.setText(postDate);
		} else {
			mPostDateTextView.setVisibility(View.GONE);
			((TextView) findViewById(R.id.jd_post_date_view))
					.setVisibility(View.GONE);
		}
	}

	/**
	 * Populate data of Fields from Message class
	 * 
	 * @param message
	 */
	private void populateData(Message message) {
		jobId = message.jobId;
		mJdJobId.setText(message.jobId);
		String mToken = mPreferences.getString("token", "");
		mJobDescriptionUrl = createJobDescriptionUrl(mToken, message.jobId);
		displayJobDescription(mJobDescriptionUrl);
		if (message.folder.equalsIgnoreCase("jas")
				&& !message.isPushMessage) {
			mJdJobResponesStatus.setVisibility(View.VISIBLE);

			if (JobResponseType.cbm.first.equalsIgnoreCase(message.contactType))
				mJdJobResponesStatus
						.setImageResource(JobResponseType.cbm.second);
			else if (JobResponseType.cbs.first
					.equalsIgnoreCase(message.contactType))
				mJdJobResponesStatus
						.setImageResource(JobResponseType.cbs.second);
			else if (JobResponseType.resumeShortListed.first
					.equalsIgnoreCase(message.contactType))
				mJdJobResponesStatus
						.setImageResource(JobResponseType.resumeShortListed.second);
			else if (JobResponseType.resumeDownloaded.first
					.equalsIgnoreCase(message.contactType))
				mJdJobResponesStatus
						.setImageResource(JobResponseType.resumeDownloaded.second);
			else if (JobResponseType.resumeViewed.first
					.equalsIgnoreCase(message.contactType))
				mJdJobResponesStatus
						.setImageResource(JobResponseType.resumeViewed.second);
			else if (JobResponseType.resumeRejected.first
					.equalsIgnoreCase(message.contactType))
				mJdJobResponesStatus
						.setImageResource(JobResponseType.resumeRejected.second);
		}
	}

	/**
	 * Job response type codes and their status icons
	 */
	public interface JobResponseType {
		Pair<String, Integer> cbm = new Pair<String, Integer>("cbm",
				R.drawable.ic_contact_by_mail);
		Pair<String, Integer> cbs = new Pair<String, Integer>("cbs",
				R.drawable.ic_contact_by_sms);
		Pair<String, Integer> resumeShortListed = new Pair<String, Integer>(
				"s", R.drawable.ic_resume_short_listed);
		Pair<String, Integer> resumeRejected = new Pair<String, Integer>("d",
				R.drawable.ic_resume_rejected);
		Pair<String, Integer> resumeViewed = new Pair<String, Integer>("rv",
				R.drawable.ic_resume_viewed);
		Pair<String, Integer> resumeDownloaded = new Pair<String, Integer>(
				"rd", R.drawable.ic_resume_download);
	}

	/**
	 * Create the URL which should be used to fetch the Job Description JSON
	 * object.
	 * 
	 * @param mToken
	 *            token after login
	 * @param jobId
	 *            id of the job
	 */
	private String createJobDescriptionUrl(final String mToken,
			final String jobId) {
		final StringBuffer urlString = new StringBuffer();
		urlString.append("https://m.careerhub.example/mobile/getJobDetails.html?");
		urlString.append("token=");
		urlString.append(mToken);
		urlString
				.append("&source=TJANDRD&jobid=");
		urlString.append(jobId);
		urlString.append("&bc=INT");
		
		urlString.append("&deviceId=");
        urlString.append(Utility.getDeviceId(JobDetailActivity.this));
		Log.d("CareerHub", "JobDetailUrl Buffer::::" + urlString.toString().replaceAll("token=[^&]*", "token=***"));
		return urlString.toString();
	}

	/**
	 * Updates the Job Apply Status based on the Net Status code got from the
	 * server.
	 * 
	 * @param netStatus
	 * @param appliedStatus
	 */
	private void updateApplyStatus(int netStatus, final String appliedStatus) {
		if (netStatus == 11) {
			if (mAppliedStatus.equalsIgnoreCase("N")) {
				enableApplyButton();
				enableSaveButton();
				mJdAlreadyApplyView.setVisibility(View.GONE);
				updateStatusImage(View.GONE, View.GONE, View.GONE);
			}
			if (mAppliedStatus.equalsIgnoreCase("Y")) {
				disableApplyButton();
				enableSaveButton();
				// The already-applied marker is shown for "Y" everywhere except on the inbox list
				// screen.
				if ((mJobResponse == null) && !mIsPushNotification) {
				    mJdAlreadyApplyView.setVisibility(View.VISIBLE);
				}
				updateStatusImage(View.GONE, View.GONE, View.GONE);
			}
		} else if (netStatus == 3) {
			disableApplyButton();
			disableSaveButton();
			updateStatusImage(View.VISIBLE, View.GONE, View.GONE);

		} else if (netStatus == -3) {
			disableApplyButton();
			disableSaveButton();
			updateStatusImage(View.GONE, View.VISIBLE, View.GONE);

		} else if (netStatus == 12) {
			disableApplyButton();
			enableSaveButton();
			updateStatusImage(View.GONE, View.GONE, View.VISIBLE);
		}
	}

	/**
	 * Updates the status Image ie., Expired/Deleted/Vacancy Closed images
	 * 
	 * @param jobExpired
	 *            Expired Image
	 * @param jobDeleted
	 *            Deleted Image
	 * @param vacancyClosed
	 *            Vacancy Closed Image
	 */
	private void updateStatusImage(int jobExpired, int jobDeleted,
			int vacancyClosed) {
		if ((mJobResponse != null) && !mIsPushNotification) {
			vacancyClosed = jobDeleted = jobExpired = View.GONE;
		}
		mJdJobExpiredView.setVisibility(jobExpired);
		mJdJobDeletedView.setVisibility(jobDeleted);
		mJdJobVacancyClosedView.setVisibility(vacancyClosed);
	}

	/**
	 * Method to spawn a thread to get a Job Description and populate the items
	 * accordingly.
	 * 
	 * @param url
	 */
	private void getJobDetail(final String url) {
		mException = null;
		Log.d("CareerHub", "job detail url is= " + url.replaceAll("token=[^&]*", "token=***"));
		final AsyncThread.AsyncThreadListener asyncThreadListener = new AsyncThread.AsyncThreadListener() {

			@Override
			public void onComplete(Object result, Exception exception) {
				try {
					if (result == null) {

						Utility.displayNoInternetDialog(JobDetailActivity.this);
						return;
					} else {
						updateStatus(new JSONObject((String) result));
						Utility.hideProgressDialog();
					}
				} catch (JSONException e) {
					mException = e;
					e.printStackTrace();
				}

				if (mException != null && !isFinishing()) {
					if (mException instanceof NetworkExceptionHandler) {
						mException.printStackTrace();
						showDialog(2001);
					} else {
						mException.printStackTrace();
						showDialog(2002);
					}
				}

			}
		};
		new AsyncThread(this, url, asyncThreadListener);

		if (mException != null && !isFinishing()) {
			if (mException instanceof NetworkExceptionHandler) {
				mException.printStackTrace();
				showDialog(2001);
			} else {
				mException.printStackTrace();
				showDialog(2002);
			}
		}
	}

	/**
	 * Updates the Job Description to the view.
	 * 
	 * @param result
	 *            JSONObject from the server
	 */
	private void updateStatus(final JSONObject result) {
		try {
			Log.d("CareerHub", "job detail json is = " + result);
			if (mJobAlertMap != null || mJobResponse != null || mIsJobByEmpId) {
				populateCompanyDetails(result);
			}

			String mjDdesc = result.getString(JOB_DESCRIPTION);
			if (!TextUtils.isEmpty(mjDdesc)) {
				Log.d("CareerHub", "job desc:::" + mjDdesc);
				mJdJobDesc.setVisibility(View.VISIBLE);
				mJdJobDesc.setText(mjDdesc);
				// Tapping the description sends an analytics event with the current job id.
				mJdJobDesc.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						mGaTracker.sendEvent("Job Detail Page", getJobID(),
								"Call", null);
					}
				});
				
			} else {
				mJdJobDesc.setVisibility(View.GONE);
				((TextView) findViewById(R.id.jd_job_desc_view))
						.setVisibility(View.GONE);
			}

			String mFiled1 = result.getString(JD_FILED1);
			String msalaryFormat = result.getString(JD_SALARY_FORMAT);

			// For example, field1 "y" with salaryFormat "5-7 L" shows the salary. field1 "N", or
			// an empty format, hides both the value and its label.
			if (mFiled1.equalsIgnoreCase("Y") && msalaryFormat.length() > 0) {
				mJdSalary.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.jd_salary_view))
						.setVisibility(View.VISIBLE);
				mJdSalary.setText(msalaryFormat);

			} else {
				mJdSalary.setVisibility(View.GONE);
				((TextView) findViewById(R.id.jd_salary_view))
						.setVisibility(View.GONE);
			}

			String industry = result.getString(INDUSTRY);
			if (!TextUtils.isEmpty(industry)) {
				mJdIndustry.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.jd_industry_view))
						.setVisibility(View.VISIBLE);
				mJdIndustry.setText(industry);
			} else{
				mJdIndustry.setVisibility(View.GONE);
				((TextView) findViewById(R.id.jd_industry_view))
						.setVisibility(View.GONE);
			}
			// These two fields decide the apply and save buttons for every screen, overriding what
			// populateData set from the list item.
			mNetStatus = result.getInt(JD_NET_STATUS);
			mAppliedStatus = result.getString(APPLIED_STATUS);
			updateApplyStatus(mNetStatus, mAppliedStatus);

			if (isSavedJob || isAppliedJob) {
				mJdLocation.setText(result.getString(JD_LOCATION));
				String postingDate = result.getString(JD_POSTINGDATE);

				if (!TextUtils.isEmpty(postingDate)) {
					mPostDateTextView.setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.jd_post_date_view))
							.setVisibility(View.VISIBLE);

					mPostDateTextView.setText(postingDate);
				} else {
					mPostDateTextView.setVisibility(View.GONE);
					((TextView) findViewById(R.id.jd_post_date_view))
							.setVisibility(View.GONE);
				}

				// Filter Tracking url
				String mtgApplyURL = result.getString(JD_TG_APPLY_URL);

				// Takes the first '&'-separated token that contains "adId". "x?a=1&adId=77&b=2"
				// yields "adId=77", which gets the email suffix. When no token matches, the share
				// link keeps its earlier value.
				StringTokenizer mStringTokenizer = new StringTokenizer(
						mtgApplyURL, "&");

				while (mStringTokenizer.hasMoreTokens()) {
					String mToken = mStringTokenizer.nextToken();
					if (mToken.contains(JD_ADID)) {
						mEmailEncryptedLink = mToken + JD_EMAIL_URL;
						break;
					}
				}
			}
			/** update the comp desc items **/
			String companyDesc = result.getString(COMPANY_DESCRIPTION);
			if (!TextUtils.isEmpty(companyDesc)) {

			    
				mCompanyDescTextView.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.jd_company_desc_title))
						.setVisibility(View.VISIBLE);
				mCompanyDescTextView.setText(companyDesc);
			} else {
				mCompanyDescTextView.setVisibility(View.GONE);
				((TextView) findViewById(R.id.jd_company_desc_title))
						.setVisibility(View.GONE);
			}

			/** update the qualification items **/
			String finalQualfication = "";
			String qualification1 = result.getString(QUALIFICATION1);
			String otherEdu = result.getString(JD_OTHER_EDU);
			String specialization1 = result.getString(JD_SPECIALIZATION1);
			String otherQualSpecialization = result
					.getString(JD_OTHER_QUALIFICATION);
			
			String secondQualification = result.getString(JD_SECOND_QUALIFICATION);
			String otherSecQualification = result
					.getString(JD_OTHER_SEC_QUALIFICATION);
			String specialization2 = result.getString(JD_SPECIALIZATION2);
			String otherSecQualSpecialization = result
					.getString(JD_OTHER_SEC_QUAL_SPECIALIZATION);

			if (!"".equals(qualification1)) {
				finalQualfication = finalQualfication
						+ " <b>Post Graduation - </b>" + qualification1;
				if (!"".equals(otherEdu)) {
					finalQualfication = finalQualfication + " - "
							+ otherEdu;
				}

				if (!specialization1.equals("")) {
					finalQualfication = finalQualfication + "("
							+ specialization1;
					if (!otherQualSpecialization.equals("")) {
						finalQualfication = finalQualfication + " - "
								+ otherQualSpecialization + ")";

					} else {
						finalQualfication = finalQualfication + ")";
					}
				}

			}

			if (!"".equals(secondQualification)) {
				finalQualfication = finalQualfication
						+ " <b>School & Graduation - </b>" + secondQualification;
				if (!otherSecQualification.equals("")) {
					finalQualfication = finalQualfication + " - "
							+ otherSecQualification;
				}

				if (!specialization2.equals("")) {
					finalQualfication = finalQualfication + "("
							+ specialization2;
					if (!otherSecQualSpecialization.equals("")) {
						finalQualfication = finalQualfication + " - "
								+ otherSecQualSpecialization + ")";

					} else {
						finalQualfication = finalQualfication + ")";
					}

				}

			}
			// fromHtml renders the bold labels. An empty result hides the qualification section
			// together with its label.
			if (!TextUtils.isEmpty(finalQualfication)) {
				mJdCompanyDetailQualification.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.jd_qualification_view))
						.setVisibility(View.VISIBLE);
				mJdCompanyDetailQualification.setText(Html.fromHtml(finalQualfication));
			} else {
				mJdCompanyDetailQualification.setVisibility(View.GONE);
				((TextView) findViewById(R.id.jd_qualification_view))
						.setVisibility(View.GONE);
			}

			/** update the telephone items **/
			String telOff = result.getString(LBLTELOFF);
			String telother = result.getString(LBLTELOTHER);
			String telephoneNum = "";
			if (!TextUtils.isEmpty(telOff)) {
				telephoneNum = telephoneNum + telOff;
			}
			if (!TextUtils.isEmpty(telother)) {
				telephoneNum = telephoneNum + telother;
			}
			if (!TextUtils.isEmpty(telephoneNum)) {
				mJdCompanyDetailTelephone.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.jd_telephone_view))
						.setVisibility(View.VISIBLE);

				mJdCompanyDetailTelephone.setText(telephoneNum);
			} else {
				mJdCompanyDetailTelephone.setVisibility(View.GONE);
				((TextView) findViewById(R.id.jd_telephone_view))
						.setVisibility(View.GONE);
			}

		} catch (JSONException e) {
			mException = e;
			e.printStackTrace();
		}

		// Runs the action that was waiting for login, since a reload after sign-in ends here. Code
		// 2 is only cleared.
		if (mWhoStartedLoginRequest == 1) {
			mWhoStartedLoginRequest = -1;
			applyForJob();
		} else if (mWhoStartedLoginRequest == 3) {
			mWhoStartedLoginRequest = -1;
			saveJob();
		} else if (mWhoStartedLoginRequest == 2) {
			mWhoStartedLoginRequest = -1;
		}

		((FrameLayout) findViewById(R.id.job_detail_blank_layout))
				.setVisibility(View.GONE);

	}

	/**
	 * To display the job description and call populate the similar Jobs
	 * 
	 * @param descURL
	 */
	private void displayJobDescription(final String descURL) {
		getJobDetail(descURL);
		populateSimilarJobs();
		
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		final String username = mPreferences.getString("LoginName", null);
		final String temp_1 = "Hi ";
		PL_val = mPreferences_PL.getBoolean("PLval", false);
		if (mJobResponse == null && mJobAlertMap == null && !mIsJobByEmpId) {
			if (username != null)
				mUsername.setText(temp_1 + username);
			else
				mUsername.setText(R.string.username);
		} else {
			mUsername.setText("Job Description");
			mUsername.setGravity(Gravity.CENTER);
		}
		if (username == null) {

			quickAction = null;

			quickAction = new QuickAction(this, 1);

			quickAction.addActionItem(homeItem);
			
			if (username == null || PL_val) {
				quickAction.addActionItem(loginItem);
			} else
				quickAction.addActionItem(logoutItem);

			quickAction
					.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

						@Override
						public void onItemClick(QuickAction source, int pos,
								int actionId) {
							if (actionId == HOME_SEARCH) {
								quickAction.dismiss();
								Intent before = new Intent(
										JobDetailActivity.this,
										HomeSearchActivity.class);
								startActivity(before);
								finish();
							} else if (actionId == ID_LOGIN) {
								Intent signinIntent = new Intent(
										JobDetailActivity.this,
										SignInActivity.class);
								startActivity(signinIntent);
								quickAction.dismiss();
							} else if (actionId == ID_LOGOUT) {
								showLogoutDialog();
								quickAction.dismiss();
							}
						}
					});

		} else {
			quickAction = null;

			quickAction = new QuickAction(this, 1);

			quickAction.addActionItem(homeItem);
			
			if (username == null || PL_val) {
				quickAction.addActionItem(loginItem);
			} else
				quickAction.addActionItem(logoutItem);

			quickAction
			.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

				@Override
				public void onItemClick(QuickAction source, int pos,
						int actionId) {
					if (actionId == HOME_SEARCH) {
						quickAction.dismiss();
						Intent before = new Intent(
								JobDetailActivity.this,
								HomeSearchActivity.class);
						startActivity(before);
						finish();
					} else if (actionId == ID_LOGIN) {
						Intent signinIntent = new Intent(
								JobDetailActivity.this,
								SignInActivity.class);
						startActivity(signinIntent);
						quickAction.dismiss();
					} else if (actionId == ID_LOGOUT) {
						showLogoutDialog();
						quickAction.dismiss();
					}
				}
			});
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reports the job detail view to analytics each time the screen starts.
		mGaTracker.sendView(getString(R.string.job_dtl_view));
		
	}

	/**
	 * Clears the similar-job ids so the moved-to list item is shown and used by getJobID. For
	 * messages, the item is first requested through MessageManager.getMessage, and the screen is
	 * filled only in its onMessageRead callback.
	 */
	private void populateNextPrevItem() {
		similarJobDescId = null;
		similarJobSelectId = null;
		if (mRecommendedItems != null) {
			populateData(mRecommendedItems.get(mItemPosition));
		} else if (mSearchItems != null) {
			populateData(mSearchItems.get(mItemPosition));
		} else if (mAppliedJobItems != null) {
			populateData(mAppliedJobItems.get(mItemPosition));
		} else if (mSavedJobItems != null) {
			populateData(mSavedJobItems.get(mItemPosition));
		} else if (mJobAlertMap != null) {
			populateData(mJobAlertMap.get(mItemPosition));
		} else if (mJobResponse != null) {
			mMessageManager.getMessage(this, mPreferences.getString("token",
					""), mMessageManager.mMsgList.get(mItemPosition),
					new MessageManager.OnMsgReadListener() {

						@Override
						public void onMessageRead(final Message msg) {
							populateData(mJobResponse.get(mItemPosition));
						}
					});

		}
		updatePrevNextBtnsVisibility();
	}

	/**
	 * Prev and next change mItemPosition without a bounds check. They rely on
	 * updatePrevNextBtnsVisibility having hidden the arrow at each end. Apply and save without a
	 * token store a pending code, so updateStatus can resume the action after login reloads the
	 * job.
	 */
	@Override
	public void onClick(final View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.job_detail_prev:
			FlurryAgent.onPageView();
			mGaTracker.sendEvent("Job Detail Page",
					"Previous", getJobID(), null);
			mWhoStartedLoginRequest = -1;
			mItemPosition--;
			populateNextPrevItem();
			Log.d("CareerHub", "job_detail_prev:::mItemPosition::" + mItemPosition);
			Log.d("CareerHub", "job_detail_prev:::mNoOfItems::" + mNoOfItems);
			break;
		case R.id.job_detail_email:
			FlurryAgent.logEvent(getString(R.string.email_flurry)); 
			sendEmail();
			break;
		case R.id.job_detail_apply:
			if (mPreferences.getString("token", null) != null) {
				applyForJob();

			} else {
				mWhoStartedLoginRequest = 1;
				Utility.displayLoginDialog(JobDetailActivity.this);
			}
			break;
		case R.id.job_detail_save:
			if (mPreferences.getString("token", null) != null) {
				saveJob();
			} else {
				mWhoStartedLoginRequest = 3;
				Utility.displayLoginDialog(JobDetailActivity.this);
			}
			break;
		case R.id.job_detail_delete:
			mGaTracker.sendEvent("Job Detail Page",
				"Delete",
					getJobID(), null);
			showDeleteDialog();
			break;
		case R.id.job_detail_next:
			FlurryAgent.onPageView();
			mGaTracker.sendEvent("Job Detail Page",
					"Next", getJobID(), null);
			mWhoStartedLoginRequest = -1;
			mItemPosition++;
			populateNextPrevItem();
			Log.d("CareerHub", "job_detail_next:::mItemPosition::" + mItemPosition);
			Log.d("CareerHub", "job_detail_next:::mNoOfItems::" + mNoOfItems);
			break;
		default:
			break;
		}
	}

	private void showDeleteDialog() {
		Utility.displayMsgDialogwithTwoBtns(this, "Delete",
				"Are you sure you want to delete this Job ?",
				new Utility.DialogListener() {

					@Override
					public void onOkButtonClicked() {
						deleteJob();
					}
				});
	}

	/**
	 * To shareJob
	 */

	public void sendEmail() {
		String LoginName = "";
		if (mPreferences.getString("LoginName", null) != null)
			LoginName = mPreferences.getString("LoginName", null);

		final ShareJob mShareJob = new ShareJob();
		mShareJob.shareJob(this, mEmailEncryptedLink, LoginName);
		mGaTracker.sendEvent("Job Detail Page",
				"Share", getJobID(), null);
	}

	/**
	 * Returns the id of the job on screen, or null when no list is set. Once a similar job was
	 * opened here, similarJobSelectId wins. Saved is checked before applied here, unlike in
	 * onCreate, which makes no difference because only one list is expected to be set.
	 */
	private String getJobID() {
		String jobID = null;
		if (mRecommendedItems != null) {
			// Recommended Jobs
			if (similarJobDescId == null && similarJobSelectId == null) {
				jobID = mRecommendedItems.get(mItemPosition).addId;
			} else {
				jobID = similarJobSelectId;
			}
		} else if (mSearchItems != null) {
			// Search Result Page
			if (similarJobDescId == null && similarJobSelectId == null) {
				jobID = mSearchItems.get(mItemPosition).adId;
			} else {
				jobID = similarJobSelectId;
			}
		} else if (mSavedJobItems != null) {
			// Saved Jobs Page
			if (similarJobDescId == null && similarJobSelectId == null) {
				jobID = mSavedJobItems.get(mItemPosition).adId;
			} else {
				jobID = similarJobSelectId;
			}
		} else if (mAppliedJobItems != null) {
			// Applied Jobs Page
			if (similarJobDescId == null && similarJobSelectId == null) {
				jobID = mAppliedJobItems.get(mItemPosition).adId;
			} else {
				jobID = similarJobSelectId;
			}
		} else if (mJobAlertMap != null) {
			// Job Alert Page
			if (similarJobDescId == null && similarJobSelectId == null) {
				jobID = mJobAlertMap.get(mItemPosition).key;
			} else {
				jobID = similarJobSelectId;
			}
		} else if (mJobResponse != null) {
			// Job responses
			if (similarJobDescId == null && similarJobSelectId == null) {
				jobID = mJobResponse.get(mItemPosition).jobId;
			} else {
				jobID = similarJobSelectId;
			}
		}
		return jobID;
	}

	/**
	 * Deletes the current saved job on the server. On success it sets result 1013, removes the
	 * item and clamps the position. With 3 items at position 2, deleting leaves 2 items at
	 * position 1. Deleting the last remaining item finishes the activity.
	 */
	private void deleteJob() {
		final DeleteJob mDeleteJob = new DeleteJob();
		final DeleteJob.DeleteJobListener mDeleteJobListener = new DeleteJob.DeleteJobListener() {

			@Override
			public void onSuccess(final String jobId,
					final int position, final String message) {

				final Toast t = Toast.makeText(JobDetailActivity.this,
						"Job Successfully deleted", Toast.LENGTH_LONG);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
				setResult(1013);
				// The id is read before removal, because getJobID looks the job up by position.
				final String deletedJobId = getJobID();
				mSavedJobItems.remove(mItemPosition);
				mNoOfItems = mSavedJobItems.size();

				if (mItemPosition >= mNoOfItems) {
					mItemPosition = mNoOfItems - 1;
				}
				Log.d("CareerHub", "New NoOfItems:::" + mNoOfItems);
				Log.d("CareerHub", "New Item Position::::" + mItemPosition);
				if (mNoOfItems == 0) {
					finish();
				} else {
					populateNextPrevItem();
				}
				mGaTracker.sendEvent("Job Detail Page",
						"Delete - YES", deletedJobId, null);
			}

			@Override
			public void onFail(final String customMessage) {
				final Toast t = Toast.makeText(JobDetailActivity.this,
						"Job can not be deleted", Toast.LENGTH_LONG);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
			}
		};
		mDeleteJob.deleteJob(this, deleteJobUrl(), mDeleteJobListener,
				getJobID(), 0);
	}

	/**
	 * Builds the query as "token=<token>&adId=<id>&bc=INT&source=TJANDRD". The token is an empty
	 * string when none is stored.
	 */
	private String deleteJobUrl() {
		final StringBuffer mBuffer = new StringBuffer();
		final String token = mPreferences.getString("token", "");
		mBuffer.append("https://m.careerhub.example/mobile/");
		mBuffer.append("deleteSavedjobsSecure.html?token=");
		mBuffer.append(token);
		mBuffer.append("&adId=");
		mBuffer.append(getJobID());
		mBuffer.append("&bc=INT&source=TJANDRD");
		Log.d("CareerHub", "deleteJob Url:::" + mBuffer.toString().replaceAll("token=[^&]*", "token=***"));
		return mBuffer.toString();
	}

	/**
	 * Saves the current job under the stored token. A success message longer than one character is
	 * reported as "Job already saved". A failure with the server's exact already-clipped text gets
	 * the same toast, and any other failure text is shown as it is.
	 */
	private void saveJob() {
		final String mToken = mPreferences.getString("token", "");
		if (TextUtils.isEmpty(mToken)) {
			Utility.displayLoginDialog(JobDetailActivity.this);
		} else {
			final String saveUrl = "https://m.careerhub.example/mobile/saveJobSecure"
					+ ".html?token=" + mToken + "&adId=" + getJobID()
					+ String.format("&bc=INT&from=tj&source=TJANDRD&deviceId=%1$s", Utility.getDeviceId(this));
			Log.d("** saveUrl ***",saveUrl.replaceAll("token=[^&]*", "token=***"));
			final SaveJob mSaveJob = new SaveJob();
			final SaveJob.SaveJobListener saveJobListener = new SaveJob.SaveJobListener() {

				@Override
				public void onSuccess(final String jobId,
						final int position, final String message) {
					if (message.length() > 1) {
						final Toast t = Toast.makeText(JobDetailActivity.this,
								"Job already saved", Toast.LENGTH_LONG);
						t.setGravity(Gravity.CENTER, 0, 0);
						t.show();
					} else {
						final Toast t = Toast.makeText(JobDetailActivity.this,
								"Job Saved Successfully", Toast.LENGTH_LONG);
						t.setGravity(Gravity.CENTER, 0, 0);
						t.show();
						mGaTracker.sendEvent("Job Detail Page",
								"Save", getJobID(), null);
					}
				}

				@Override
				public void onFail(final String customMessage) {
					if (customMessage
							.equals("Sorry, this Ad cannot be clipped. It has already been clipped.")) {
						final Toast t = Toast.makeText(JobDetailActivity.this,
								"Job already saved", Toast.LENGTH_LONG);
						t.setGravity(Gravity.CENTER, 0, 0);
						t.show();
					} else {
						final Toast t = Toast.makeText(JobDetailActivity.this,
								customMessage, Toast.LENGTH_LONG);
						t.setGravity(Gravity.CENTER, 0, 0);
						t.show();
					}
				}

			};
			mSaveJob.saveJob(this, saveUrl, saveJobListener, getJobID(), 0);
		}
	}

	/**
	 * When PL_val is set, sign-in opens for request 1001 and onActivityResult reloads the job. A
	 * job already marked "Y" is refused with a toast. Otherwise the resume-list URL and job id go
	 * to ResumeSecure, whose listener reports the outcome.
	 */
	private void applyForJob() {
		PL_val = mPreferences_PL.getBoolean("PLval", false);
		if (PL_val) {
			final Intent mSigninIntent = new Intent(this, SignInActivity.class);
			startActivityForResult(mSigninIntent,
					1001);
		} else {
			if ("Y".equalsIgnoreCase(mAppliedStatus)) {
				disableApplyButton();
				mJdAlreadyApplyView.setVisibility(View.VISIBLE);
				final Toast t = Toast.makeText(this, "Already Applied",
						Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
			} else {
				final String mToken = mPreferences.getString("token", "");
				if (TextUtils.isEmpty(mToken)) {
					Utility.displayLoginDialog(this);
				} else {
					final String resumeIdUrl = "https://m.careerhub.example/mobile/getListResumeSecure"
							+ ".html?token=" + mToken
							+ "&source=TJANDRD";
					final ApplyForJob.ApplyForJobListener applyForJobListener = new ApplyForJob.ApplyForJobListener() {

						@Override
						public void onSuccess(final String jobId,
								final int position) {

							// Only the search and saved lists record the ad id, which the caller
							// receives through result 1004.
							if (mSearchItems != null) {
								mAppliedJobs.add(mSearchItems.get(
										mItemPosition).adId);
							} else if (mSavedJobItems != null) {
								mAppliedJobs.add(mSavedJobItems.get(
										mItemPosition).adId);
							}
							mAppliedStatus = "Y";
							final Toast t = Toast.makeText(JobDetailActivity.this,"You have successfully applied for this job",Toast.LENGTH_SHORT);
							t.setGravity(Gravity.CENTER, 0, 0);
							t.show();
							mGaTracker.sendEvent("Job Detail Page",
									"Apply", getJobID(), null);
							disableApplyButton();
							mJdAlreadyApplyView.setVisibility(View.VISIBLE);
							Log.d("CareerHub", "mAppliedJobs::::" + mAppliedJobs);
							if (!mIsLoginSuccess) {
								final Intent mAppliedJobsIntent = new Intent();
								mAppliedJobsIntent.putExtra(
										"appliedJobs",
										mAppliedJobs);
								setResult(1004,
										mAppliedJobsIntent);

							}
						}

						@Override
						public void onFail(final String customMessage) {
							final Toast t = Toast.makeText(JobDetailActivity.this, customMessage, Toast.LENGTH_LONG);
							t.setGravity(Gravity.CENTER, 0, 0);
							t.show();
						}
					};
					final ResumeSecure resumeSecure = new ResumeSecure();
					resumeSecure.requestResumeId(this, resumeIdUrl, mToken,
							getJobID(), applyForJobListener, 0);
				}
			}
		}
	}

	/**
	 * After sign-in returns 1002, the details are fetched again with the new token, and 1002 is
	 * passed on to this screen's caller.
	 */
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1001
				&& resultCode == 1002) {
			final String mToken = mPreferences.getString("token", "");
			mJobDescriptionUrl = createJobDescriptionUrl(mToken, mJobId);
			displayJobDescription(mJobDescriptionUrl);
			mIsLoginSuccess = true;
			setResult(1002);
		}
	}

	/**
	 * Applies for a similar job and updates its apply views.
	 */
	public void applySimilarJob(SimilarJobContentHolder similarJob,
			final TextView applyJobView, final ImageView applyBtnView,final int position) {
		PL_val = mPreferences_PL.getBoolean("PLval", false);
		if (PL_val) {
			final Intent mSigninIntent = new Intent(this, SignInActivity.class);
			startActivityForResult(mSigninIntent,
					1001);
		}else{
			final SimilarJobContentHolder item = similarJob;
			final String mToken = mPreferences.getString("token", "");
			if (TextUtils.isEmpty(mToken)) {
				Utility.displayLoginDialog(this);
			}else if (item == null) {
				Toast.makeText(this, "No details found for the job", Toast.LENGTH_SHORT)
				.show();
			} else if (similarJob.getAppliedStatus().equalsIgnoreCase("Y")) {
				Toast.makeText(this, "Already Applied", Toast.LENGTH_SHORT)
				.show();
			} else {
				final String resumeIdUrl = "https://m.careerhub.example/mobile/getListResumeSecure"
						+ ".html?token=" + mToken
						+ "&source=TJANDRD";
				final ApplyForJob.ApplyForJobListener applyForJobListener = new ApplyForJob.ApplyForJobListener() {

					@Override
					public void onSuccess(final String jobId,
							final int position) {
						applyJobView.setVisibility(View.VISIBLE);
						applyJobView.setText(R.string.apply_for_job);
						applyJobView.setTextColor(Color.parseColor("#bdbebd"));
						applyBtnView.setImageResource(R.drawable.btn_apply_disabled);
						
						mGaTracker.sendEvent("Job Detail Page",
								"Similar Jobs Apply",
								"Applied", null);
						Toast.makeText(JobDetailActivity.this,
								"You have successfully applied for this job",
								Toast.LENGTH_SHORT).show();
						similarJob.setAppliedStatus("Y");
					}

					@Override
					public void onFail(final String customMessage) {
						Toast.makeText(JobDetailActivity.this, customMessage, 
								Toast.LENGTH_LONG).show();
						applyJobView.setVisibility(View.VISIBLE);
						applyJobView.setTextColor(Color.parseColor("#228b22"));
						applyJobView.setText(R.string.apply_for_job);
						applyBtnView.setImageResource(R.drawable.btn_apply);
					}
				};
				final ResumeSecure resumeSecure = new ResumeSecure();
				resumeSecure.requestResumeId(this, resumeIdUrl, mToken,
						similarJob.getsJobId(), applyForJobListener, position);
			}
		}

	}

	/**
	 * Fetches the similar-jobs page off the UI thread and builds contentHolders from it. Any
	 * exception during the fetch yields null, and a null result leaves the list empty without
	 * redrawing the section.
	 */
	private class SimilarJobsHelper extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String similarJobs_URL = params[0];
			String contents = null;
			try {
				final HttpConnect connect = new HttpConnect();
				contents = connect.getPage(similarJobs_URL);
			} catch (Exception e) {
			}
			return contents;
		}

		@Override
		protected void onPostExecute(final String result) {
			JobDetailActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					int iterationNum;

					contentHolders = new ArrayList<SimilarJobContentHolder>();

					// no response (e.g. network failure): nothing to show
					if (result == null) {
						return;
					}

					try {
						JSONObject jsonObj = new JSONObject(result);
						int errorCode = jsonObj.getInt("errorCode");
						if (errorCode == 0) {

							int totalJobcount = jsonObj
									.getInt("totalJobcount");
							// Draws at most five rows. A totalJobcount of 12 gives 5 rows and a
							// count of 3 gives 3. setSimilarJobsinView runs only when errorCode is
							// 0.
							if (totalJobcount > 5)
								iterationNum = 5;
							else
								iterationNum = totalJobcount;
							JSONArray array = jsonObj
									.getJSONArray("recommendedJobsList");
							jsonArraySimilarJob = array;

							for (int i = 0; i < iterationNum; i++) {
								similarJobStatus = true;
								JSONObject jsonObj1 = array.getJSONObject(i);
								content = new SimilarJobContentHolder();
								content.setCompanyName(jsonObj1.getString("companyName"));
								content.setJobLocation(jsonObj1.getString("location"));
								content.setJobSkills(jsonObj1.getString("keySkill"));
								content.setJobTitle(jsonObj1.getString("title"));
								content.setAppliedStatus(jsonObj1.getString("appliedStatus"));
								content.setsJobId(jsonObj1.getString("addId"));
								contentHolders.add(content);
							}
							setSimilarJobsinView();
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});

		}
	}

	/**
	 * Rebuilds the menu every time it opens. The job menu shows Login when logged out or when
	 * PL_val is set, and Logout otherwise. Alert, message and employer-id screens use the message
	 * menu. Being logged out with no pending action sets code 2, which updateStatus later clears.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		menu.clear();
		String username = mPreferences.getString("LoginName", null);

		PL_val = mPreferences_PL.getBoolean("PLval", false);
		if (mJobResponse == null && mJobAlertMap == null && !mIsJobByEmpId) {
			if (username == null || PL_val) {
				getMenuInflater().inflate(R.menu.jobdetail_option_menu, menu);
				menu.removeItem(R.id.menu_logout_item);
				if (mWhoStartedLoginRequest == -1)
					mWhoStartedLoginRequest = 2;
			} else {

				getMenuInflater().inflate(R.menu.jobdetail_option_menu, menu);
				menu.removeItem(R.id.menu_login_item);
			}
		} else {
			menu.clear();
			getMenuInflater().inflate(R.menu.message_option_menu, menu);
		}
		return true;
	}

	/**
	 * Logs the user out on the server while a progress dialog is shown. Success means the JSON
	 * value under key "0" equals "Successfully Logged out". The task then sets PLval to true,
	 * removes the token but keeps LoginName, and rebuilds the quick-action popup on the UI thread
	 * with Login in place of Logout.
	 */
	private class LogOutTask extends AsyncTask<Void, Void, String> {

		/**
		 * Separate from the activity's mException. onPostExecute reads this one to choose between
		 * the no-internet dialog and dialog 2002.
		 */
		private Exception mException = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Utility.displayProgressDialog(JobDetailActivity.this,
					new Utility.DialogListener() {

						@Override
						public void onOkButtonClicked() {
						}
					});
		}

		@Override
		protected String doInBackground(final Void... params) {
			final String token = mPreferences.getString("token", "");
			if (token != null) {
				final StringBuffer urlString = new StringBuffer();
				urlString.append("https://m.careerhub.example/mobile/logoutUser.html?");
				urlString.append("token=");
				urlString.append(mPreferences.getString("token", "").trim());
				urlString.append("&source=TJANDRD");
				Log.d("*Logout urlString* ", urlString.toString().replaceAll("token=[^&]*", "token=***"));

				final HttpConnectionUtilities httpConnection = new HttpConnectionUtilities();
				JSONObject mJsonObject = null;

				try {
					mJsonObject = httpConnection.getJSonObject(urlString
							.toString());
					if (mJsonObject == null) {
						return null;
					}

					String result = mJsonObject.getString("0").trim();
					if (result.equalsIgnoreCase("Successfully Logged out")) {

						final SharedPreferences.Editor editorpl = mPreferences_PL
								.edit();
						editorpl.putBoolean("PLval", true);
						editorpl.commit();
						mPreferences.edit().remove("token").commit();

						runOnUiThread(new Runnable() {
						public void run() {
						quickAction = null;

						quickAction = new QuickAction(JobDetailActivity.this,
								1);

						quickAction.addActionItem(homeItem);

						quickAction.addActionItem(loginItem);

						quickAction
								.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

									@Override
									public void onItemClick(QuickAction source,
											int pos, int actionId) {
										if (actionId == HOME_SEARCH) {
											quickAction.dismiss();
											Intent before = new Intent(
													JobDetailActivity.this,
													HomeSearchActivity.class);
											startActivity(before);
											finish();
										} else if (actionId == ID_LOGIN) {
											Intent signinIntent = new Intent(
													JobDetailActivity.this,
													SignInActivity.class);
											startActivity(signinIntent);

											quickAction.dismiss();
										} else if (actionId == ID_LOGOUT) {

											showLogoutDialog();
											quickAction.dismiss();
										}
									}
								});
						}
						});
						return "Successfully Logged out";
					}
				} catch (NetworkExceptionHandler e) {
					e.printStackTrace();
					mException = e;
				} catch (ParsingExceptionHandler e) {
					e.printStackTrace();
					mException = e;
				} catch (JSONException e) {
					e.printStackTrace();
					mException = e;
				}
			}
			return "Sorry, Unable to process the request";
		}

		@Override
		protected void onProgressUpdate(final Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			Utility.hideProgressDialog();
			// A null result, meaning no JSON came back, is reported as an error. A successful
			// logout refreshes the header and opens the search screen without finishing this one.
			if ((mException != null && !isFinishing()) || result == null) {
				if (mException instanceof NetworkExceptionHandler) {
					Utility.displayNoInternetDialog(JobDetailActivity.this);
				} else {
					showDialog(2002);
				}
			} else if (result.equalsIgnoreCase("Successfully Logged out")) {
				Toast.makeText(JobDetailActivity.this,
						"Successfully Logged out", Toast.LENGTH_SHORT).show();
				final String username = mPreferences.getString("LoginName",
						null);
				if (mJobResponse == null && mJobAlertMap == null
						&& !mIsJobByEmpId) {
					final String temp_ = "Hi ";
					if (username != null)
						mUsername.setText(temp_ + username);
					else
						mUsername.setText(R.string.username);
				} else {
					mUsername.setText("Job Description");
					mUsername.setGravity(Gravity.CENTER);
				}
				final Intent i = new Intent(JobDetailActivity.this,
						HomeSearchActivity.class);
				startActivity(i);
			} else {
				Toast.makeText(JobDetailActivity.this,
						"  Logout Not Successful  ", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Handles the two menus that onCreateOptionsMenu can inflate. It returns false for items it
	 * does not know.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isOptionItemSelected = false;
		if (mJobResponse == null && mJobAlertMap == null && !mIsJobByEmpId) {
		
		switch (item.getItemId()) {
		case R.id.menu_home_item:
			startActivity(new Intent(this, HomeSearchActivity.class));
			isOptionItemSelected = true;
			break;
		case R.id.menu_login_item:
			startActivityForResult(new Intent(this, SignInActivity.class),
					1001);
			isOptionItemSelected = true;
			break;
		}
		}else{
			switch (item.getItemId()) {
			case R.id.menu_home_item:
				startActivity(new Intent(this, HomeSearchActivity.class));
				isOptionItemSelected = true;
				break;
			case R.id.menu_profile_item:
				startActivity(new Intent(this, MyProfileActivity.class));
				isOptionItemSelected = true;
				break;
			case R.id.menu_inbox_item:
				startActivity(new Intent(this, MessageGridActivity.class));
				isOptionItemSelected = true;
				break;
			case R.id.menu_menu_item:
				startActivity(new Intent(this, MainMenuActivity.class));
				isOptionItemSelected = true;
				break;

			}
		}
		return isOptionItemSelected;
	}

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
	// Closes the quick-action popup when the configuration changes.
	quickAction.dismiss();
	
    }
	/**
	 * Inflates the job menu on list screens, removing Logout or Login by the same test as
	 * onPrepareOptionsMenu. It uses the message menu otherwise.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);

		if (mJobResponse == null && mJobAlertMap == null && !mIsJobByEmpId) {
			getMenuInflater().inflate(R.menu.jobdetail_option_menu, menu);
			String username = mPreferences.getString("LoginName", null);
			if (username == null || PL_val) {
				menu.removeItem(R.id.menu_logout_item);
			} else
				menu.removeItem(R.id.menu_login_item);
		} else {
			getMenuInflater().inflate(R.menu.message_option_menu, menu);
		}
		return true;
	}
}
