/*
 * Shows a job seeker's recruiter activity in two tabs: a paged list of profile views and a paged
 * list of recruiter messages. From a message the user can reply, show interest, apply to a linked
 * job or attach a new resume. Each list loads through a VollyClient request whose
 * AsyncThreadListener appends the page, advances a per-list sequence counter and clears a loading
 * flag once an empty page arrives. The showview string drives navigation: each click sets it, and
 * backAction reads it to step back one panel at a time, deferring to the normal back press only
 * when it is empty. The message detail response kept in showInterestReply supplies the fields for
 * the reply, show-interest and apply requests, so those actions always work on the message opened
 * last.
 */
package com.cytavia.elderia;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.adapters.ProfileViewAdapter;
import com.cytavia.adapters.RecruiterMessageAdapter;
import com.cytavia.database.HomeSkillsDAO;
import com.cytavia.driveapis.googleDrive.FilePickerActivity;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.FileUtility;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.ApplyDTO;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.RecruiterActionProfileViewsArrayListDTO;
import com.cytavia.model.RecruiterActionProfileViewsDTO;
import com.cytavia.model.ShowInterestReply;
import com.cytavia.model.UpdateUserDetails;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.LetterTileProvider;
import com.cytavia.widgets.RobotoLightEditText;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumButton;
import com.cytavia.widgets.RobotoRegularTextView;
import com.util.AppPreference;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mThisActivity, mMenuButton and setHeader are not declared here, so they come from BaseActivity;
 * InitControls needs them ready by the time onCreate calls it.
 */
public class RecruiterActionActivity extends BaseActivity {

	private RadioGroup mRecruiterGroup;
	private RadioButton mRecruiterMessageBtn, mProfileViewBtn;
	private RobotoLightTextView status_bar, view_time, company_data, company_name, emptyText, mMessageText, desgination, experience, location, signtaure;
	private RobotoMediumButton mReplyBtn, mInterestBtn, mReplyFooterBtn, apply_now;
	private RobotoLightEditText reply_message_text;
	private RobotoLightTextView mUploadResumeText;
	private LinearLayout google_upload_btn, onedrive_upload_btn, dropbox_upload_btn, mobile_upload_btn, status_layer;
	private LinearLayout logo_view;
	private ImageView logo;

	private LinearLayout mActionFooter;
	private FrameLayout mActionFooterr;
	private RelativeLayout mResumeUploadRelative, mResumeRelative, mListDataRelative, mRecruiterMessageRelative;
	/**
	 * Backs ProfileViewAdapter from InitControls onward; every change to it here is followed by
	 * notifyDataSetChanged on that adapter.
	 */
	ArrayList<RecruiterActionProfileViewsDTO> resumeViewList = new ArrayList<RecruiterActionProfileViewsDTO>();
	/**
	 * Backs RecruiterMessageAdapter; recruterMessagedata only appends to it and the click handler
	 * only flips read flags, so in this class it is never cleared, not even on resume.
	 */
	ArrayList<RecruiterActionProfileViewsDTO> RecrurterMsgList = new ArrayList<RecruiterActionProfileViewsDTO>();
	/**
	 * Detail response for the message opened last, set by recruterMessagedetail and reset to null
	 * on each message click; mClick, showReplyApi and showInterestApi read their request fields
	 * from it, and every read checks it for null first.
	 */
	private ShowInterestReply showInterestReply;
	private RecyclerView mProfileViewList, mRecruiterMessageList;
	private ProfileViewAdapter mProfileViewAdapter;
	private RecruiterMessageAdapter mRecruiterMessageAdapter;
	private LinearLayoutManager mLayoutManager, mLayoutManagerr;
	/**
	 * Names the current panel: "" for the tab lists, "recruitermsgdetail", "clickonreply" or
	 * "uploadresume"; backAction branches on it, and the delayed return after a successful reply
	 * or interest checks it again before acting.
	 */
	private String showview = "";
	/**
	 * Resume picked in onActivityResult; while non-null, sending a reply also uploads this file
	 * through apiServiceRequest.
	 */
	private File mResumeFile = null;
	private LinearLayout upload_btn, upload_btn_linear;
	private AppPreference prefManager;
	private LinearLayout uiblockview;
	private RobotoLightTextView resume_title_view;
	private ImageView tile_view;
	private RobotoRegularTextView resume_file_name;

	private boolean mIsResumeUploaded;
	/**
	 * Intent extra key under which the file browser returns the chosen File to onActivityResult.
	 */
	private final String SELECTED_FILE = "selectedfile";
	/**
	 * isRecruiterViewList turns true after the first non-empty profile page and is never reset;
	 * isRecruiterMessageTabOn lets the list callbacks show emptyText only for the tab on screen.
	 */
	private Boolean isRecruiterViewList = false, isRecruiterMessageList = false, isRecruiterMessageTabOn = false;
	/**
	 * Filled in onResume only when the user is logged in, so requests built before that, or while
	 * logged out, send an empty tokenId.
	 */
	private String mAccessToken = "";

	/**
	 * Set by checkUserThreeMonthsOlderResume when the returned count exceeds 90; while true, the
	 * send-reply button opens the upload panel instead of posting the reply.
	 */
	private boolean IsNeedToUploadResume = false;
	/**
	 * Goes false after the first empty page and then blocks further profile-view requests until
	 * the next resume reloads the list.
	 */
	boolean isLoadingProfileView = true;
	/**
	 * Page number for the next profile-view request; it starts at 1, rises by one per non-empty
	 * page and is put back to 1 on every resume.
	 */
	int sequenceProfileView = 1;
	/**
	 * Unlike the profile-view pair, this flag and sequenceRecruterMsg are not reset in onResume,
	 * so message pages loaded earlier stay in place and an empty first page blocks later requests
	 * for the life of the activity.
	 */
	boolean isLoadingRecruterMsg = true;
	int sequenceRecruterMsg = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recruiter_action_layout);
		prefManager = AppPreference.getInstance(mThisActivity);
		mfromNotification = getIntent().getBooleanExtra("isRecruiterMessage", false) && getIntent().getBooleanExtra("fromNotification", false);
		InitControls();
	}

	/**
	 * Puts the UiBlock fragment into the uiblockview container with enter/exit animations and a
	 * back-stack entry; commitAllowingStateLoss lets this run from onResume without the exception
	 * a plain commit raises after state has been saved.
	 */
	private void UiBlockFragment() {
		UiBlock mUiBlockFragment = UiBlock.newInstance();
		FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
		fragTransaction.setCustomAnimations(R.anim.enter, R.anim.exit);
		fragTransaction.add(R.id.uiblockview, mUiBlockFragment);
		fragTransaction.addToBackStack(null);
		fragTransaction.commitAllowingStateLoss();
	}

	private boolean onCreate;

	@Override
	protected void onResume() {
		super.onResume();

		if (prefManager.isLogin()) {
			mAccessToken = prefManager.getString("TOKEN", "");
		}
		String status = prefManager.getString("userstatus", "");
		// A stored status of "20" adds the blocking fragment only when the container is empty, so
		// repeated resumes don't stack copies; "11" hides the overlay; any other value leaves its
		// visibility unchanged.
		if (status.equals("20")) {
			if (getSupportFragmentManager().findFragmentById(R.id.uiblockview) == null) {
				UiBlockFragment();
			}
			uiblockview.setVisibility(View.VISIBLE);
		} else if (status.equals("11")) {
			uiblockview.setVisibility(View.GONE);
		}

		if (getIntent().getExtras() != null) {
			Bundle mBundleExtras = getIntent().getExtras();
			// setChecked fires mCheckedChangeListener only when the check state actually changes,
			// so the first resume with this extra switches to the message tab and loads it, while
			// later resumes with the same intent do not fire it again.
			if (mBundleExtras.getBoolean("isRecruiterMessage", false) == true) {
				mRecruiterMessageBtn.setChecked(true);
				mfromNotification = mBundleExtras.getBoolean("fromNotification", false);
			}
		}

		// Every resume clears the profile list and requests page 1 again.
		resumeViewList.clear();
		mProfileViewAdapter.notifyDataSetChanged();
		sequenceProfileView = 1;
		isLoadingProfileView = true;
		// Runs before the tab is drawn; the response arrives later in recruterViewData, which
		// appends page 1 and moves sequenceProfileView to 2.
		getProfileViewMessageList("" + sequenceProfileView);

		// The profile tab is shown only when the message tab isn't checked, so a resume that
		// opened the message tab keeps it.
		if (!mRecruiterMessageBtn.isChecked())
			showProfileView();

		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.recruiter_actions_screen));
	}

	/**
	 * Binds every view, adapter and listener; it needs setContentView done and prefManager set,
	 * and both happen in onCreate before this call.
	 */
	private void InitControls() {
		setHeader(getString(R.string.recruiter_action_head), R.drawable.ic_white_back, R.drawable.main_search, R.drawable.notification, false, true, false);
		uiblockview = (LinearLayout) findViewById(R.id.uiblockview);
		mRecruiterGroup = (RadioGroup) findViewById(R.id.recruiter_group);
		mRecruiterMessageBtn = (RadioButton) findViewById(R.id.recruiter_message_btn);
		mProfileViewBtn = (RadioButton) findViewById(R.id.profile_view_btn);

		// The same Poppins-Medium typeface from assets is applied to both tab buttons.
		Typeface typeFace = Typeface.createFromAsset(mThisActivity.getAssets(), "Poppins-Medium.ttf");
		mProfileViewBtn.setTypeface(typeFace);
		mRecruiterMessageBtn.setTypeface(typeFace);

		status_bar = (RobotoLightTextView) findViewById(R.id.status_bar);
		status_layer = (LinearLayout) findViewById(R.id.status_layer);
		mProfileViewList = (RecyclerView) findViewById(R.id.profile_view_list);
		mRecruiterMessageList = (RecyclerView) findViewById(R.id.recruiter_msg_list);
		// Each RecyclerView gets its own LinearLayoutManager because a layout manager attached to
		// one RecyclerView throws if it is set on a second one.
		mLayoutManager = new LinearLayoutManager(mThisActivity);
		mLayoutManagerr = new LinearLayoutManager(mThisActivity);
		mProfileViewList.setLayoutManager(mLayoutManager);
		mProfileViewList.setItemAnimator(new DefaultItemAnimator());
		mRecruiterMessageList.setLayoutManager(mLayoutManagerr);
		mRecruiterMessageList.setItemAnimator(new DefaultItemAnimator());
		mProfileViewAdapter = new ProfileViewAdapter(resumeViewList, mThisActivity, mListener);
		mProfileViewList.setAdapter(mProfileViewAdapter);
		mRecruiterMessageAdapter = new RecruiterMessageAdapter(RecrurterMsgList, mThisActivity, mListener, mfromNotification);
		mRecruiterMessageList.setAdapter(mRecruiterMessageAdapter);
		mListDataRelative = (RelativeLayout) findViewById(R.id.lists_data_relative);
		mRecruiterMessageRelative = (RelativeLayout) findViewById(R.id.recruiter_message_data);
		company_name = (RobotoLightTextView) findViewById(R.id.company_name);
		company_data = (RobotoLightTextView) findViewById(R.id.company_data);
		emptyText = (RobotoLightTextView) findViewById(R.id.emptyText);
		view_time = (RobotoLightTextView) findViewById(R.id.view_time);
		tile_view = (ImageView) findViewById(R.id.tile_view);
		mReplyBtn = (RobotoMediumButton) findViewById(R.id.reply_btn);
		mInterestBtn = (RobotoMediumButton) findViewById(R.id.interest_btn);
		apply_now = (RobotoMediumButton) findViewById(R.id.apply_now);
		mReplyFooterBtn = (RobotoMediumButton) findViewById(R.id.reply_footer_btn);
		mActionFooter = (LinearLayout) findViewById(R.id.action_footer);
		mActionFooterr = (FrameLayout) findViewById(R.id.action_footerr);
		mResumeRelative = (RelativeLayout) findViewById(R.id.resume_relative);
		mMessageText = (RobotoLightTextView) findViewById(R.id.message_text);
		desgination = (RobotoLightTextView) findViewById(R.id.desgination);
		experience = (RobotoLightTextView) findViewById(R.id.experience);
		location = (RobotoLightTextView) findViewById(R.id.location);
		signtaure = (RobotoLightTextView) findViewById(R.id.signtaure);
		logo = (ImageView) findViewById(R.id.logo);
		logo_view = (LinearLayout) findViewById(R.id.logo_view);

		reply_message_text = (RobotoLightEditText) findViewById(R.id.reply_message_text);
		// Centres the field's content while it is empty and left-aligns it once the user types,
		// switching again whenever the length returns to zero.
		reply_message_text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int b, int c) {
				if (s.length() <= 0) {
					reply_message_text.setGravity(Gravity.CENTER);
				} else {
					reply_message_text.setGravity(Gravity.LEFT);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int a, int b, int c) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		upload_btn = (LinearLayout) findViewById(R.id.upload_btn);
		upload_btn_linear = (LinearLayout) findViewById(R.id.upload_btn_linear);
		resume_title_view = (RobotoLightTextView) findViewById(R.id.resume_title);

		// setting resume title
		if (prefManager != null) {
			String firstName = prefManager.getString("firstname", "");
			String title = firstName + ".doc";
			resume_title_view.setText(title);
		} else {
			resume_title_view.setText("Resume.doc");
		}

		mUploadResumeText = (RobotoLightTextView) findViewById(R.id.upload_resume_text);
		mResumeUploadRelative = (RelativeLayout) findViewById(R.id.resume_upload_relative);
		resume_file_name = (RobotoRegularTextView) findViewById(R.id.resume_file_name);
		google_upload_btn = (LinearLayout) findViewById(R.id.google_upload_btn);
		onedrive_upload_btn = (LinearLayout) findViewById(R.id.onedrive_upload_btn);
		dropbox_upload_btn = (LinearLayout) findViewById(R.id.dropbox_upload_btn);
		mobile_upload_btn = (LinearLayout) findViewById(R.id.mobile_upload_btn);
		uiblockview = (LinearLayout) findViewById(R.id.uiblockview);

		// mMenuButton (the header back icon) is routed through mClick to backAction, so it steps
		// back through the panels exactly like the system back key.
		mRecruiterGroup.setOnCheckedChangeListener(mCheckedChangeListener);
		mMenuButton.setOnClickListener(mClick);
		mReplyFooterBtn.setOnClickListener(mClick);
		mReplyBtn.setOnClickListener(mClick);
		apply_now.setOnClickListener(mClick);
		mUploadResumeText.setOnClickListener(mClick);
		mInterestBtn.setOnClickListener(mClick);
		// openDrive acts on mobile_upload_btn and google_upload_btn only; the other two buttons
		// wired here reach it but match neither branch.
		mobile_upload_btn.setOnClickListener(openDrive);
		dropbox_upload_btn.setOnClickListener(openDrive);
		google_upload_btn.setOnClickListener(openDrive);
		onedrive_upload_btn.setOnClickListener(openDrive);
		upload_btn.setOnClickListener(mClick);

	}

	View.OnClickListener mClick = new View.OnClickListener() {
		@Override
		public void onClick(View mView) {
			if (mView == mMenuButton) {

				backAction();

			} else if (mView == apply_now) {

				AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.recruiter_Actions), getString(R.string.rA_Messages_DetailsReply_apply_now));

				showview = "clickonreply";

				// The tag set by recruterMessagedetail ("RR", "SI" or "AJ") selects the action; an
				// untagged button gives the string "null", which matches neither of the first two
				// checks and falls through to the apply check.
				String data = mView.getTag() + "";

				if (!TextUtils.isEmpty(data) && data.equalsIgnoreCase("RR")) {

					// "RR" opens the reply form, starts the resume-age check that may set
					// IsNeedToUploadResume, and posts show-interest quietly with "si_backgroud",
					// which showInterestApi sends with a callback that ignores the result.
					clickOnReply();

					checkUserThreeMonthsOlderResume();

					showInterestApi("si_backgroud");

				} else if (!TextUtils.isEmpty(data) && data.equalsIgnoreCase("SI")) {

					AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.recruiter_Actions), getString(R.string.rA_Messages_DetailsReply_apply_now));
					// "SI" posts show-interest through showinterestApplyNow, which returns to the
					// list 1.5 s after success.
					showInterestApi("si_new_only");

				} else if (showInterestReply != null && showInterestReply.getApplyNow() != null && showInterestReply.getApplyNow().size() > 0 && showInterestReply.getApplyNow().get("adId") != null) {
					applyOnJob(showInterestReply);
				} else {
					Utility.showToast(mThisActivity, "No Job Found");
				}
			} else if (mView == mReplyBtn) {

				AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.recruiter_Actions), getString(R.string.rA_Messages_DetailsReply));

				showview = "clickonreply";
				clickOnReply();

			} else if (mView == mUploadResumeText) {

				AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.recruiter_Actions), getString(R.string.rA_Messages_DetailsReplyResume));

				showview = "uploadresume";
				clickOnUploadResume();

			} else if (mView == mInterestBtn) {

				AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.recruiter_Actions), getString(R.string.rA_Messages_DetailsInterested));

				showInterestApi("si_old");

			} else if (mView == mReplyFooterBtn) {

				AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.recruiter_Actions), getString(R.string.rA_Messages_DetailsSendReply));
				// Sending is blocked while the resume-age check reports a stale resume; in that
				// case the user is moved to the upload panel, with showview set so that back
				// returns to the reply form.
				if (!IsNeedToUploadResume) {
					showReplyApi();

				} else {
					Utility.showToast(mThisActivity, "Please upload new Resume");
					showview = "uploadresume";
					clickOnUploadResume();
				}

			} else if (mView == upload_btn) {

				// Reveals the row of upload-source buttons, which this class never hides again.
				upload_btn_linear.setVisibility(View.VISIBLE);
			}

		}

	};
	/**
	 * Initialised when the activity object is built, then overwritten in onCreate and possibly in
	 * onResume; only the onCreate value reaches the adapter.
	 */
	private boolean mfromNotification = Boolean.FALSE;

	/**
	 * Fills the message header from the list item, hides the tab bar and requests the full detail,
	 * whose response recruterMessagedetail renders; a null item does nothing.
	 */
	private void showMessageData(Object _item) {

		if (_item != null) {
			mRecruiterGroup.setVisibility(View.GONE);
			mRecruiterMessageBtn.setVisibility(View.GONE);
			mProfileViewBtn.setVisibility(View.GONE);
			RecruiterActionProfileViewsDTO item = (RecruiterActionProfileViewsDTO) _item;
			try {
				int size = getResources().getDimensionPixelSize(R.dimen.letter_tile_size);
				if (!TextUtils.isEmpty(item.getEmployerName())) {
					LetterTileProvider tileProvider = new LetterTileProvider(this);
					// The isEmpty check guarantees at least one character, so substring(0, 1)
					// can't throw; the first character serves as both the tile letter and its key.
					Bitmap letterTile = tileProvider.getLetterTile(item.getEmployerName().substring(0, 1), item.getEmployerName().substring(0, 1), size, size);
					tile_view.setImageBitmap(letterTile);
				} else {
					tile_view.setImageBitmap(null);
				}
				String mEmpName;
				mEmpName = item.getEmployerName();
				if (mEmpName != null && !"".equals(mEmpName.trim())) {
					company_name.setText(mEmpName);
					company_name.setVisibility(View.VISIBLE);
				} else {
					company_name.setVisibility(View.GONE);
				}
				String mSubject = item.getSubject();
				if (mSubject != null && !"".equals(mSubject.trim())) {
					company_data.setText(Html.fromHtml("<b>Sub : </b>" + mSubject));
					company_data.setVisibility(View.VISIBLE);
				} else {
					company_data.setVisibility(View.GONE);
				}

				String mCreatedTime = item.getCreationTime();

				// Worked example for the age label: 0 or fewer hours gives "Just Now", 5 gives "5
				// hour(s) back", and 50 gives 50 / 24 = 2 by integer division, "2 day(s) back". A
				// non-numeric time throws NumberFormatException, which the catch below absorbs,
				// and the detail request is then skipped as well.
				if (mCreatedTime != null && !"".equals(mCreatedTime.trim())) {
					view_time.setVisibility(View.VISIBLE);
					long mCreatedRecTime = ManagedDate.getRecruiterActionCorrectTime(Long.parseLong(mCreatedTime));
					new ManagedDate(mCreatedRecTime);
					long noOfHours = ManagedDate.getCurrInBWDatesInHours(mCreatedRecTime);
					if (noOfHours <= 0) {
						view_time.setText("Just Now");
					} else if (noOfHours > 0 && noOfHours < 24) {
						view_time.setText(noOfHours + " hour(s) back");
					} else {
						noOfHours = noOfHours / (24);
						view_time.setText(noOfHours + " " + "day(s) back");
					}
				} else {
					view_time.setVisibility(View.GONE);
				}
				// The list item's notification id is sent as objectId; the response reaches
				// recruterMessagedetail.
				ArrayList<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
				mNameValuePairs.add(new BasicNameValuePair("objectId", item.getNotificationId()));
				mNameValuePairs.add(new BasicNameValuePair("folder", "j"));
				mNameValuePairs.add(new BasicNameValuePair("br", "false"));
				mNameValuePairs.add(new BasicNameValuePair("source", "TJANDRD"));
				mNameValuePairs.add(new BasicNameValuePair("tokenId", mAccessToken));
				new VollyClient(mThisActivity, recruterMessagedetail).perFormRequest(true, HttpServiceType.TJ_RECRUITERMSG_DETAIL, "TJ_RECRUITERMSG_DETAIL", mNameValuePairs, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Callback for the resume upload posted by apiServiceRequest; a non-null response is cast to
	 * UpdateUserDetails.
	 */
	private AsyncThreadListener profileDetail = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO mBaseDTO, Exception ex) {
			if (mBaseDTO != null) {
				UpdateUserDetails mUpdate = (UpdateUserDetails) mBaseDTO;
			}
		}
	};

	// Api calling when click on interest btn...
	AsyncThreadListener showinterest = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO mBaseDTO, Exception ex) {

			// Only the exact messages "success" and "fail" change the screen; a null response or
			// any other message leaves the button as it was.
			if (mBaseDTO != null) {

				if (mBaseDTO.getMessage() != null && mBaseDTO.getMessage().equals("success")) {

					// On success the status bar is shown and the interest button is locked as
					// "Interest Sent" with a red border, matching what recruterMessagedetail shows
					// for an already-interested message.
					status_layer.setVisibility(View.VISIBLE);
					status_bar.setText(getResources().getString(R.string.showinterestsuccess));
					mInterestBtn.setText("Interest Sent");
					mInterestBtn.setTextColor(getResources().getColor(R.color.red));
					mInterestBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_border));
					mInterestBtn.setClickable(false);

				} else if (mBaseDTO.getMessage() != null && mBaseDTO.getMessage().equals("fail")) {
					Utility.showToast(mThisActivity, getResources().getString(R.string.showinterestfail));
				}

			}
		}
	};

	// Api calling when click on Apply now btn for show interest...
	AsyncThreadListener showinterestApplyNow = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO mBaseDTO, Exception ex) {

			if (mBaseDTO != null) {

				if (mBaseDTO.getMessage() != null && mBaseDTO.getMessage().equals("success")) {
					status_layer.setVisibility(View.VISIBLE);
					status_bar.setText(getResources().getString(R.string.showinterestsuccess));
					mInterestBtn.setText("Interest Sent");
					mInterestBtn.setTextColor(getResources().getColor(R.color.red));
					mInterestBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_border));
					mInterestBtn.setClickable(false);
					// showview is set so that the delayed backAction below leaves the detail for
					// the tab list; if the user opens another panel within the 1500 ms, showview
					// no longer matches and nothing happens.
					showview = "recruitermsgdetail";

					try {
						// The Handler is created on the thread running this callback and uses its
						// Looper, so the Runnable later runs on that thread.
						new android.os.Handler().postDelayed(new Runnable() {
							public void run() {

								if (showview.equals("recruitermsgdetail")) {
									backAction();
								}

							}
						}, 1500);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (mBaseDTO.getMessage() != null && mBaseDTO.getMessage().equals("fail")) {
					Utility.showToast(mThisActivity, getResources().getString(R.string.showinterestfail));
					showview = "recruitermsgdetail";
				}
			}
		}
	};
	// Api calling when click on reply btn...
	AsyncThreadListener reply = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO mBaseDTO, Exception ex) {

			// Only "success" and "fail" are handled; any other message, or a null response, leaves
			// the reply form as it is.
			if (mBaseDTO != null) {
				if (mBaseDTO.getMessage() != null && mBaseDTO.getMessage().equals("success")) {
					status_layer.setVisibility(View.VISIBLE);
					status_bar.setText(getResources().getString(R.string.replysuccessstatus));
					mReplyBtn.setText("Replied");
					mReplyBtn.setTextColor(getResources().getColor(R.color.green));
					mReplyBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_border));
					mReplyBtn.setClickable(false);
					// After success the typed reply is cleared and the send button hidden; setting
					// showview to "recruitermsgdetail" makes the delayed backAction return
					// straight to the list instead of to the message detail.
					reply_message_text.setText("");
					mReplyFooterBtn.setVisibility(View.GONE);
					Utility.showToast(mThisActivity, getResources().getString(R.string.replysuccessstatus));
					showview = "recruitermsgdetail";

					try {
						new android.os.Handler().postDelayed(new Runnable() {
							public void run() {

								if (showview.equals("recruitermsgdetail")) {
									backAction();
								}

							}
						}, 1500);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (mBaseDTO.getMessage() != null && mBaseDTO.getMessage().equals("fail")) {
					Utility.showToast(mThisActivity, getResources().getString(R.string.showinterestfail));
				}
			}

		}
	};
	RadioGroup.OnCheckedChangeListener mCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// The listener reads the group's current checked id rather than checkedId; any button
			// other than the profile tab counts as the message tab.
			if (group.getCheckedRadioButtonId() == mProfileViewBtn.getId()) {
				AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.recruiter_Actions), getString(R.string.rA_ResumeViewsJobs));
				// If a message detail or reply panel is open, the list panel is hidden, so
				// backAction first steps back one level before the profile tab is shown.
				if (mListDataRelative.getVisibility() != View.VISIBLE) {
					backAction();
				}
				mRecruiterMessageRelative.setVisibility(View.GONE);
				mListDataRelative.setVisibility(View.VISIBLE);
				isRecruiterMessageTabOn = false;
				showProfileView();

			} else {
				isRecruiterMessageTabOn = true;
				mRecruiterMessageRelative.setVisibility(View.GONE);
				mListDataRelative.setVisibility(View.VISIBLE);

				// Messages load the first time the tab is picked; after a non-empty first page the
				// counter is 2 and later picks reuse the list, while an empty first page leaves it
				// at 1 but with isLoadingRecruterMsg false, so no request is sent.
				if (sequenceRecruterMsg == 1) {
					getRecruiterMessageList("" + sequenceRecruterMsg);
				}
				showRecruiterMsgView();
			}
		}
	};

	AsyncThreadListener recruterMessagedata = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO mBaseDTO, Exception ex) {
			// emptyText is hidden first and shown again below only for an empty result on the
			// message tab, so a response for the hidden tab doesn't show it.
			emptyText.setVisibility(View.GONE);
			if (mBaseDTO != null) {
				ArrayList<RecruiterActionProfileViewsDTO> mList = ((RecruiterActionProfileViewsArrayListDTO) mBaseDTO).getListProfileViews();
				// A non-empty page is appended in order, loading stays enabled and the page
				// counter advances; an empty page stops further message requests.
				if (mList != null && mList.size() > 0) {
					int count = mList.size();
					for (int i = 0; i < count; i++) {
						RecrurterMsgList.add(mList.get(i));
					}

					mRecruiterMessageAdapter.notifyDataSetChanged();
					isRecruiterMessageList = Boolean.TRUE;
					isLoadingRecruterMsg = true;
					sequenceRecruterMsg++;
				} else {
					// emptyText appears only when nothing at all has been loaded; an empty later
					// page keeps the rows already shown.
					if (isRecruiterMessageTabOn && RecrurterMsgList != null && RecrurterMsgList.size() == 0) {
						emptyText.setVisibility(View.VISIBLE);
					}
					isLoadingRecruterMsg = false;
				}
			} else {
				// A null response leaves isLoadingRecruterMsg and the counter unchanged, so a
				// later call can request the same page again.
				if (isRecruiterMessageTabOn) { // no data so show message on
												// screen
					emptyText.setVisibility(View.VISIBLE);
				}
			}

		}
	};

	AsyncThreadListener recruterViewData = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO mBaseDTO, Exception ex) {
			emptyText.setVisibility(View.GONE);
			if (mBaseDTO != null) {
				// Same paging rule as the message list: append, advance sequenceProfileView, and
				// stop after the first empty page until the next resume reloads the list.
				ArrayList<RecruiterActionProfileViewsDTO> mList = ((RecruiterActionProfileViewsArrayListDTO) mBaseDTO).getListProfileViews();
				if (mList != null && mList.size() > 0) {
					int count = mList.size();
					for (int i = 0; i < count; i++) {
						resumeViewList.add(mList.get(i));
					}

					mProfileViewAdapter.notifyDataSetChanged();
					isRecruiterViewList = Boolean.TRUE;
					isLoadingProfileView = true;
					sequenceProfileView++; // for get data from server for next page
				} else {
					// The check on isRecruiterMessageTabOn keeps a profile response from showing
					// emptyText over the message tab.
					if (!isRecruiterMessageTabOn && resumeViewList != null && resumeViewList.size() == 0) {
						emptyText.setVisibility(View.VISIBLE);
					}
					isLoadingProfileView = false;
				}
			} else {
				// As with messages, a null response doesn't clear isLoadingProfileView, so the
				// page can be requested again.
				if (!isRecruiterMessageTabOn) { // no data so show message on
												// screen
					emptyText.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	AdapterListener.OnListItemButtonsClickListener mListener = new AdapterListener.OnListItemButtonsClickListener() {
		@Override
		public void onListItemButtonClick(int position, ListItemClickedButtonEnum buttonId, Object... params) {

			// params[0] is expected to be the RecruiterActionProfileViewsDTO for the tapped row,
			// and position is its index in the matching list.
			switch (buttonId) {
				case PROFILE_VIEW_CLICK:
					RecruiterActionProfileViewsDTO item = (RecruiterActionProfileViewsDTO) params[0];
					// An unread ("n") profile view is marked "y" locally at once, and the server
					// read request is sent afterwards; readCountProfileView lowers the local count
					// only when the server confirms.
					if (item != null && item.getReadFlag() != null && item.getReadFlag().equalsIgnoreCase("n")) {
						resumeViewList.get(position).setReadFlag("y");
						mProfileViewAdapter.notifyDataSetChanged();
						// update read status on server
						readCountProfileView(item.getNotificationId());
					}
					Intent intent = new Intent(mThisActivity, SearchResultActivityNew.class);
					try {
						// The employer name is wrapped in double quotes and URL-encoded as the
						// search keyword, so a name such as Acme Ltd becomes %22Acme+Ltd%22; if
						// encoding fails the search opens without keywords.
						intent.putExtra("txtKeywords", URLEncoder.encode("\"" + item.getEmployerName().toString() + "\"", "UTF-8"));

					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					startActivity(intent);
					break;
				case RECRUITER_MESSAGE_CLICK:
					// Order matters: showInterestReply is cleared so the action buttons can't act
					// on the previous message, the detail panel is shown, and then showMessageData
					// fills the header and requests the new detail.
					showview = "recruitermsgdetail";
					showInterestReply = null;
					clickOnRecruiterMsgDetail();
					showMessageData(params[0]);

					Object data = params[0];
					if (data != null) {
						RecruiterActionProfileViewsDTO itemm = (RecruiterActionProfileViewsDTO) data;
						if (itemm != null) {
							try {
								// For messages only the local unread count is lowered through
								// HomeSkillsDAO; unlike profile views, no separate read request is
								// sent here.
								if (itemm.getReadFlag() != null && itemm.getReadFlag().equalsIgnoreCase("n")) {
									RecrurterMsgList.get(position).setReadFlag("y");
									mRecruiterMessageAdapter.notifyDataSetChanged();
									HomeSkillsDAO dao = new HomeSkillsDAO(mThisActivity, mAccessToken);
									dao.decreaseRecuriterViewCount();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}// if
					break;
				default:
					break;
			}
		}
	};

	AsyncThreadListener recruterMessagedetail = new AsyncThreadListener() {
		// Renders the message detail and decides, from the template name in content and the
		// target, what the apply_now button does by setting its tag.
		@Override
		public void onComplete(BaseDTO mBaseDTO, Exception ex) {
			if (mBaseDTO != null) {
				showInterestReply = (ShowInterestReply) mBaseDTO;
				// "ContactTJCandidate.vm" with target "RecruiterReply" tags "RR" and with
				// "ShowInterest" tags "SI"; any other target hides apply_now and shows the
				// reply/interest footer. "ContactTJCandidateForJob.vm" tags "AJ", and any other
				// content changes neither control.
				if (showInterestReply != null && !TextUtils.isEmpty(showInterestReply.getContent()) && showInterestReply.getContent().equalsIgnoreCase("ContactTJCandidate.vm")) {
					if (!TextUtils.isEmpty(showInterestReply.getTarget()) && showInterestReply.getTarget().equalsIgnoreCase("RecruiterReply")) {
						apply_now.setVisibility(View.VISIBLE);
						apply_now.setTag("RR");
					} else if (!TextUtils.isEmpty(showInterestReply.getTarget()) && showInterestReply.getTarget().equalsIgnoreCase("ShowInterest")) {
						apply_now.setVisibility(View.VISIBLE);
						apply_now.setTag("SI");
					} else {
						apply_now.setVisibility(View.GONE);
						mActionFooter.setVisibility(View.VISIBLE);
					}
				} else if (showInterestReply != null && !TextUtils.isEmpty(showInterestReply.getContent()) && showInterestReply.getContent().equalsIgnoreCase("ContactTJCandidateForJob.vm")) {
					apply_now.setVisibility(View.VISIBLE);
					apply_now.setTag("AJ");
				}

				String message = "";
				if (showInterestReply != null && showInterestReply.getRecruitermessage() != null && !"".equals(showInterestReply.getRecruitermessage().trim())) {
					String stripMessage = Utility.stripHTMLTagsExceptBr(showInterestReply.getRecruitermessage());
					// The HTML is stripped except for line breaks, and only the part that
					// Utility.getContentBetweenDelims returns for the delimiters "Reply Now" and
					// "Interested" is shown.
					message = Utility.getContentBetweenDelims(stripMessage.trim(), "Reply Now", "Interested");
					mMessageText.setText(message);
					mMessageText.setTextColor(Color.BLACK);
				} else {
					mMessageText.setText("");
				}

				if (showInterestReply != null && !TextUtils.isEmpty(showInterestReply.getSubject())) {
					desgination.setText(Html.fromHtml("<b>" + "Designation: " + "</b>" + showInterestReply.getSubject()));
					desgination.setVisibility(View.VISIBLE);
				} else {
					desgination.setVisibility(View.GONE);
				}

				if (showInterestReply != null && !TextUtils.isEmpty(showInterestReply.getMte_location())) {
					location.setText(Html.fromHtml("<b>" + "Location: " + "</b>" + showInterestReply.getMte_location()));
					location.setVisibility(View.VISIBLE);
				} else {
					location.setVisibility(View.GONE);
				}

				String expText = "";
				String minExp = "";

				if (showInterestReply != null && !TextUtils.isEmpty(showInterestReply.getMte_minExp())) {
					minExp = showInterestReply.getMte_minExp();
				}

				// Worked example: a minimum of "2" and a maximum of "5" give "2 - 5", and a
				// maximum alone gives "5"; a minimum without a maximum leaves expText empty or
				// null, so the row is hidden.
				if (showInterestReply != null && !TextUtils.isEmpty(showInterestReply.getMte_minExp()) && !TextUtils.isEmpty(showInterestReply.getMte_maxExp())) {
					expText = (minExp + " - " + showInterestReply.getMte_maxExp());
				} else {
					expText = showInterestReply.getMte_maxExp();
				}

				if (!TextUtils.isEmpty(expText)) {
					experience.setText(Html.fromHtml("<b>" + "Experience:" + "</b> " + expText));
					experience.setVisibility(View.VISIBLE);
				} else {
					experience.setVisibility(View.GONE);
				}

				if (showInterestReply != null && !TextUtils.isEmpty(showInterestReply.getMte_massMailCompLogo())) {
					// Picasso fetches the logo asynchronously, so the row becomes visible before
					// the image arrives.
					Picasso.with(mThisActivity).load(showInterestReply.getMte_massMailCompLogo()).into(logo);
					logo_view.setVisibility(View.VISIBLE);

				} else {
					logo_view.setVisibility(View.GONE);
				}

				String mteName = "";
				if (showInterestReply != null && !TextUtils.isEmpty(showInterestReply.getMte_name())) {
					mteName = showInterestReply.getMte_name();
				}

				// Each signature line depends on the ones before it: mobile is added only after a
				// name, and the profile link only after both. For name N, mobile M and link L the
				// text is "Regards,\nN\nM\nL"; with no name the signature is hidden.
				if (showInterestReply != null && !TextUtils.isEmpty(showInterestReply.getMte_name()) && !TextUtils.isEmpty(showInterestReply.getMte_mobile())) {
					mteName = mteName + "\n" + showInterestReply.getMte_mobile();
				}
				if (showInterestReply != null && !TextUtils.isEmpty(showInterestReply.getMte_name()) && !TextUtils.isEmpty(showInterestReply.getMte_mobile()) && !TextUtils.isEmpty(showInterestReply.getMte_linkedInProfile())) {
					mteName = mteName + "\n" + showInterestReply.getMte_linkedInProfile();
				}

				if (!TextUtils.isEmpty(mteName)) {
					String sign = "Regards," + "\n" + mteName;
					signtaure.setText(sign);
					signtaure.setVisibility(View.VISIBLE);
				} else {
					signtaure.setVisibility(View.GONE);
				}

				//for button text of Show intrested footer button
				if (showInterestReply != null && showInterestReply.getShowinterest() != null && showInterestReply.getShowinterest().containsKey("alreadyShowInterested") && showInterestReply.getShowinterest().get("alreadyShowInterested").equalsIgnoreCase("true")) {
					// A server flag of "true" locks the button as already sent; otherwise it is
					// reset to a clickable red "Show Interest", since the same button is reused
					// for each message opened.
					mInterestBtn.setText("Interest Sent");
					mInterestBtn.setTextColor(getResources().getColor(R.color.red));
					mInterestBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_border));
					mInterestBtn.setClickable(false);
				} else {
					mInterestBtn.setText("Show Interest");
					mInterestBtn.setTextColor(getResources().getColor(R.color.white));
					mInterestBtn.setBackgroundColor(getResources().getColor(R.color.red));
					mInterestBtn.setClickable(true);
				}
				if (showInterestReply != null && showInterestReply.getReply() != null && showInterestReply.getReply().containsKey("alreadyReplied") && showInterestReply.getReply().get("alreadyReplied").equalsIgnoreCase("true")) { //for button text of Reply button
					// Same reset pattern for the reply button, driven by alreadyReplied in the
					// reply map.
					mReplyBtn.setText("Replied");
					mReplyBtn.setTextColor(getResources().getColor(R.color.green));
					mReplyBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_border));
					mReplyBtn.setClickable(false);
				} else {
					mReplyBtn.setText("Reply");
					mReplyBtn.setTextColor(getResources().getColor(R.color.white));
					mReplyBtn.setBackgroundColor(getResources().getColor(R.color.green));
					mReplyBtn.setClickable(true);
				}

			}
		}
	};

	/**
	 * Caller must ensure _item.getApplyNow() contains adId, which mClick checks; the token is read
	 * fresh from preferences here instead of mAccessToken.
	 */
	private void applyOnJob(final ShowInterestReply _item) {

		String token = prefManager.getString("TOKEN", "");
		ArrayList<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
		mNameValuePairs.add(new BasicNameValuePair("tokenId", token));
		mNameValuePairs.add(new BasicNameValuePair("jobId", _item.getApplyNow().get("adId")));
		mNameValuePairs.add(new BasicNameValuePair("featureName", "TJMLR_HIRE_TJANDRD"));
		mNameValuePairs.add(new BasicNameValuePair("source", "TJANDRD"));

		new VollyClient(mThisActivity, new AsyncThreadListener() {

			@Override
			public void onComplete(BaseDTO mBaseDTO, Exception e) {

				if (mBaseDTO != null) {

					showview = "recruitermsgdetail";
					ApplyDTO applyDto = (ApplyDTO) mBaseDTO;
					// The server id picks the outcome: -1 shows the already-applied error, 0 and 1
					// open the applied screen, and any other value, like a null response, only
					// resets showview.
					int id = Integer.parseInt(applyDto.getId());

					switch (id) {
						case -1:
							Utility.showToast(mThisActivity, getString(R.string.error_applied));
							showview = "recruitermsgdetail";
							break;

						case 0:
						case 1:

							// With an external job URL, AppliedJobActivity is started first and
							// WebViewActivity right after it, so the web page is on top and
							// closing it returns to the applied screen.
							if (applyDto.getExtJobUrl().length() > 0 && !applyDto.getExtJobUrl().equalsIgnoreCase("")) {
								AnalyticsTracker.sendGAFlurryEvent(mThisActivity, "Apply_On_Web_Continue", "ExternalJobDescription");

								Intent intent = getIntent();
								setResult(RESULT_OK, intent);
								Intent applyIntent = new Intent(mThisActivity, AppliedJobActivity.class);
								Bundle args = new Bundle();
								applyIntent.putExtra("JobId", _item.getApplyNow().get("adId"));
								applyIntent.putExtra("mPageName", "RecuriterActionActivity");
								applyIntent.putExtras(args);
								startActivity(applyIntent);

								Intent intentWed = new Intent(mThisActivity, WebViewActivity.class);
								intentWed.putExtra("ExternalUrl", applyDto.getExtJobUrl());
								startActivity(intentWed);
								overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

							} else {
								Intent intent = new Intent(mThisActivity, AppliedJobActivity.class);
								Bundle args = new Bundle();
								intent.putExtra("JobId", _item.getApplyNow().get("adId"));
								intent.putExtra("mPageName", "RecuriterActionActivity");
								intent.putExtras(args);
								startActivity(intent);
							}

							break;

					}

				} else {
					showview = "recruitermsgdetail";
				}
			}
		}).perFormRequest(true, HttpServiceType.TJ_APPLY, "TJ_APPLY", mNameValuePairs, false);
	}

	/**
	 * Asks the server for a count on the active resume; a value above 90 (for example 91) sets
	 * IsNeedToUploadResume and clears the resume title, while 90 or less clears the flag. A null
	 * response changes nothing.
	 */
	private void checkUserThreeMonthsOlderResume() {
		ArrayList<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
		String id = AppPreference.getInstance(mThisActivity).getString("activeResumeId", "");
		mNameValuePairs.add(new BasicNameValuePair("adId", id));
		mNameValuePairs.add(new BasicNameValuePair("source", "TJANDRD"));
		mNameValuePairs.add(new BasicNameValuePair("tokenId", mAccessToken));

		new VollyClient(mThisActivity, new AsyncThreadListener() {

			@Override
			public void onComplete(BaseDTO mBaseDTO, Exception e) {

				if (mBaseDTO != null) {
					int resumeLastUpdatedVal = mBaseDTO.getCount();

					if (resumeLastUpdatedVal > 90) {
						IsNeedToUploadResume = true;
						resume_title_view.setText("");
					} else {
						IsNeedToUploadResume = false;
					}
				}
			}
		}).perFormRequest(false, HttpServiceType.TJ_USER_3MONTHS_OLDER_RESUME_CHECK, "TJ_USER_3MONTHS_OLDER_RESUME_CHECK", mNameValuePairs, false);

	}

	private void showReplyApi() {
		// An empty reply only shows the required-data toast; nothing is sent and no upload
		// happens.
		if (!TextUtils.isEmpty(reply_message_text.getText().toString())) {
			ArrayList<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
			JSONObject jobj = new JSONObject();
			try {
				// accumulate on a key not yet present acts like put, so each field appears once;
				// fields from the detail's reply map are copied only when present, and fromTJ
				// defaults to "CONTACTBYTJMAIL".
				jobj.accumulate("callFrom", "json");

				if (showInterestReply != null && showInterestReply.getReply() != null && showInterestReply.getReply().containsKey("featureId")) {
					jobj.accumulate("featureId", showInterestReply.getReply().get("featureId"));
				}

				if (showInterestReply != null && showInterestReply.getReply() != null && showInterestReply.getReply().containsKey("fromTJ")) {
					jobj.accumulate("fromTJ", showInterestReply.getReply().get("fromTJ"));
				} else {
					jobj.accumulate("fromTJ", "CONTACTBYTJMAIL");
				}

				if (showInterestReply != null && showInterestReply.getReply() != null && showInterestReply.getReply().containsKey("mailTrackSeqNo")) {
					jobj.accumulate("mailTrackSeqNo", showInterestReply.getReply().get("mailTrackSeqNo"));
				}

				if (showInterestReply != null && reply_message_text.getText() != null) {
					jobj.accumulate("message", reply_message_text.getText().toString());
				}

				if (showInterestReply != null && showInterestReply.getReply() != null && showInterestReply.getReply().containsKey("recruiterEmailId")) {
					jobj.accumulate("recruiterEmailId", showInterestReply.getReply().get("recruiterEmailId"));
				}

				if (showInterestReply != null && showInterestReply.getReply() != null && showInterestReply.getReply().containsKey("resumeid")) {
					jobj.accumulate("resumeid", showInterestReply.getReply().get("resumeid"));
				}

				if (showInterestReply != null && showInterestReply.getReply() != null && showInterestReply.getReply().containsKey("sentDate")) {
					jobj.accumulate("sentDate", showInterestReply.getReply().get("sentDate"));
				}

				if (showInterestReply != null && showInterestReply.getReply() != null && showInterestReply.getReply().containsKey("subject")) {
					jobj.accumulate("subject", showInterestReply.getReply().get("subject"));
				}

				if (showInterestReply != null && showInterestReply.getReply() != null && showInterestReply.getReply().containsKey("templateId")) {
					jobj.accumulate("templateId", showInterestReply.getReply().get("templateId"));
				}

				jobj.accumulate("tokenId", mAccessToken);
				jobj.accumulate("zipFile", "");
				jobj.accumulate("isnew", "true");

				// The reply goes out as a JSON string body with an empty parameter list, and its
				// result is handled by the reply listener.
				new VollyClient(this, reply).perFormRequestPostString(true, HttpServiceType.TJ_REPLY, "TJ_REPLY", jobj.toString(), mNameValuePairs);

				// call UploadWordResume API if user upload new doc
				if (mResumeFile != null) {
					// The upload is queued right after the reply and runs on its own; the reply
					// callback doesn't wait for it.
					apiServiceRequest();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Utility.showToast(mThisActivity, getString(R.string.requireddata));
		}
	}

	/**
	 * Posts show-interest built from the detail's showinterest map, and the source string picks
	 * the callback: "si_new_only" uses showinterestApplyNow, "si_old" uses showinterest, and
	 * anything else, such as "si_backgroud", goes out with an empty callback and false as the
	 * first argument.
	 */
	private void showInterestApi(String source) {

		// Clears any earlier status text so that a stale success banner isn't shown while the new
		// request runs.
		hideStatusBar();

		ArrayList<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();

		JSONObject jobj = new JSONObject();
		try {

			jobj.accumulate("callFrom", "json");

			if (showInterestReply != null && showInterestReply.getShowinterest() != null && showInterestReply.getShowinterest().containsKey("target")) {
				jobj.accumulate("target", showInterestReply.getShowinterest().get("target"));
			}

			jobj.accumulate("tokenId", mAccessToken);

			if (showInterestReply != null && showInterestReply.getShowinterest() != null && showInterestReply.getShowinterest().containsKey("templateId")) {
				jobj.accumulate("templateId", showInterestReply.getShowinterest().get("templateId"));
			}

			if (showInterestReply != null && showInterestReply.getShowinterest() != null && showInterestReply.getShowinterest().containsKey("sentDate")) {
				jobj.accumulate("sentDate", showInterestReply.getShowinterest().get("sentDate"));
			}

			// Three map keys are renamed on the way out: mailTrackSeqNo becomes encMailTrackSeqNo,
			// featureId becomes encFeatureId and resumeid becomes encResumeId.
			if (showInterestReply != null && showInterestReply.getShowinterest() != null && showInterestReply.getShowinterest().containsKey("mailTrackSeqNo")) {
				jobj.accumulate("encMailTrackSeqNo", showInterestReply.getShowinterest().get("mailTrackSeqNo"));
			}

			if (showInterestReply != null && showInterestReply.getShowinterest() != null && showInterestReply.getShowinterest().containsKey("featureId")) {
				jobj.accumulate("encFeatureId", showInterestReply.getShowinterest().get("featureId"));
			}

			if (showInterestReply != null && showInterestReply.getShowinterest() != null && showInterestReply.getShowinterest().containsKey("resumeid")) {
				jobj.accumulate("encResumeId", showInterestReply.getShowinterest().get("resumeid"));
			}

			if (showInterestReply != null && showInterestReply.getShowinterest() != null && showInterestReply.getShowinterest().containsKey("rm")) {
				jobj.accumulate("rm", showInterestReply.getShowinterest().get("rm"));
			}

			if (showInterestReply != null && showInterestReply.getShowinterest() != null && showInterestReply.getShowinterest().containsKey("elid")) {
				jobj.accumulate("elid", showInterestReply.getShowinterest().get("elid"));
			}

			jobj.accumulate("featureName", "CONTACTBYTJMAIL");

			if (source.equalsIgnoreCase("si_new_only")) {
				new VollyClient(this, showinterestApplyNow).perFormRequestPostString(true, HttpServiceType.TJ_SHOW_INTEREST, "TJ_SHOW_INTEREST", jobj.toString(), mNameValuePairs);
			} else if (source.equalsIgnoreCase("si_old")) {
				new VollyClient(this, showinterest).perFormRequestPostString(true, HttpServiceType.TJ_SHOW_INTEREST, "TJ_SHOW_INTEREST", jobj.toString(), mNameValuePairs);
			} else {
				new VollyClient(this, new AsyncThreadListener() {

					@Override
					public void onComplete(BaseDTO mBaseDTO, Exception ex) {
					}
				}).perFormRequestPostString(false, HttpServiceType.TJ_SHOW_INTEREST, "TJ_SHOW_INTEREST", jobj.toString(), mNameValuePairs);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// Call Only when adding file
	private void apiServiceRequest() {
		// Sends mResumeFile as multipart field "upfile" together with the stored title and active
		// resume id; the caller must ensure mResumeFile is non-null.
		ArrayList<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
		mNameValuePairs.add(new BasicNameValuePair("widgetName", "wordResumeWidget"));
		String title = AppPreference.getInstance(mThisActivity).getString("title", "");
		mNameValuePairs.add(new BasicNameValuePair("title", title));
		String id = AppPreference.getInstance(mThisActivity).getString("activeResumeId", "");
		mNameValuePairs.add(new BasicNameValuePair("adId", id));
		mNameValuePairs.add(new BasicNameValuePair("source", "TJANDRD"));
		mNameValuePairs.add(new BasicNameValuePair("tokenId", mAccessToken));

		new VollyClient(this, profileDetail).perFormRequestPost(false, HttpServiceType.UPDATE_USER_WIDGET, "UPDATE_USER_WIDGET", mResumeFile, mNameValuePairs, "upfile");
	}

	/**
	 * Both list loaders use the TJ_PROFILE_VIEW service, and only the mode ("inbox_RE" here,
	 * "inbox_PV" below) tells them apart; the parameters are built even when the loading flag
	 * stops the call.
	 */
	private void getRecruiterMessageList(String sequence) {
		ArrayList<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
		mNameValuePairs.add(new BasicNameValuePair("mode", "inbox_RE"));
		mNameValuePairs.add(new BasicNameValuePair("source", "TJANDRD"));
		mNameValuePairs.add(new BasicNameValuePair("tokenId", mAccessToken));
		mNameValuePairs.add(new BasicNameValuePair("sequence", sequence));

		if (isLoadingRecruterMsg) {
			new VollyClient(mThisActivity, recruterMessagedata).perFormRequest(true, HttpServiceType.TJ_PROFILE_VIEW, "TJ_PROFILE_VIEW", mNameValuePairs, false);
		}
	}

	private void getProfileViewMessageList(String sequence) {
		ArrayList<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
		mNameValuePairs.add(new BasicNameValuePair("mode", "inbox_PV"));
		mNameValuePairs.add(new BasicNameValuePair("source", "TJANDRD"));
		mNameValuePairs.add(new BasicNameValuePair("tokenId", mAccessToken));
		mNameValuePairs.add(new BasicNameValuePair("sequence", sequence));

		if (isLoadingProfileView) {
			new VollyClient(mThisActivity, recruterViewData).perFormRequest(true, HttpServiceType.TJ_PROFILE_VIEW, "TJ_PROFILE_VIEW", mNameValuePairs, false);
		}
	}

	/**
	 * Swaps the visible RecyclerView to messages and colours the tabs. emptyText is not touched
	 * here; recruterMessagedata sets it when a response arrives.
	 */
	private void showRecruiterMsgView() {
		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.recruiter_messages_screen));
		mRecruiterMessageBtn.setTextColor(getResources().getColor(R.color.white));
		mProfileViewBtn.setTextColor(getResources().getColor(R.color.text_color_gray));

		mRecruiterMessageRelative.setVisibility(View.GONE);
		mProfileViewList.setVisibility(View.GONE);
		mRecruiterMessageList.setVisibility(View.VISIBLE);
		mListDataRelative.setVisibility(View.VISIBLE);

	}

	/**
	 * emptyText is cleared and then shown again while isRecruiterViewList is false, that is until
	 * the first non-empty profile page has ever arrived; since that flag is never reset, later
	 * resumes don't show it during reloads.
	 */
	private void showProfileView() {

		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.resume_viewed_screen));
		mProfileViewBtn.setTextColor(getResources().getColor(R.color.white));
		mRecruiterMessageBtn.setTextColor(getResources().getColor(R.color.text_color_gray));
		mRecruiterMessageList.setVisibility(View.GONE);
		mRecruiterMessageRelative.setVisibility(View.GONE);
		mProfileViewList.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.GONE);
		if (!isRecruiterViewList) {
			emptyText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Marks a profile view as read on the server (folder "rv"); only a status of "true" lowers the
	 * local count.
	 */
	private void readCountProfileView(String notificationId) {
		try { // mark profile view as read

			ArrayList<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
			mNameValuePairs.add(new BasicNameValuePair("mode", "inbox_PV"));
			mNameValuePairs.add(new BasicNameValuePair("source", "TJANDRD"));
			mNameValuePairs.add(new BasicNameValuePair("tokenId", mAccessToken));
			mNameValuePairs.add(new BasicNameValuePair("br", "false"));
			mNameValuePairs.add(new BasicNameValuePair("folder", "rv"));
			mNameValuePairs.add(new BasicNameValuePair("objectId", notificationId));

			new VollyClient(mThisActivity, new AsyncThreadListener() {

				@Override
				public void onComplete(BaseDTO response, Exception ex) {
					if (response != null && !TextUtils.isEmpty(response.getStatus()) && response.getStatus().equalsIgnoreCase("true")) {
						HomeSkillsDAO dao = new HomeSkillsDAO(mThisActivity, mAccessToken);
						dao.decreaseCountProfileView();
					}
				}
			}).perFormRequest(true, HttpServiceType.TJ_PROFILE_VIEW_READ, "TJ_PROFILE_VIEW", mNameValuePairs, false);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Steps back one panel: detail goes to the tab list, reply goes to detail, upload goes to
	 * reply, and an empty showview falls back to the normal back press. The status bar is hidden
	 * at every step.
	 */
	private void backAction() {
		hideStatusBar();

		if (showview.equals("recruitermsgdetail")) {

			AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.recruiter_messages_detail_screen));
			// Returning to the list restores the main header and tab bar, clears showview and
			// hides the per-message controls that recruterMessagedetail may have shown.
			setHeader(getString(R.string.recruiter_action_head), R.drawable.ic_white_back, R.drawable.main_search, R.drawable.notification, false, true, false);
			mRecruiterGroup.setVisibility(View.VISIBLE);
			mRecruiterMessageBtn.setVisibility(View.VISIBLE);
			mProfileViewBtn.setVisibility(View.VISIBLE);
			mRecruiterMessageRelative.setVisibility(View.GONE);
			mListDataRelative.setVisibility(View.VISIBLE);
			showview = "";
			apply_now.setVisibility(View.GONE);
			mActionFooter.setVisibility(View.GONE);

			if (prefManager != null) {
				String firstName = prefManager.getString("firstname", "");
				String title = firstName + ".doc";
				resume_title_view.setText(title);
			} else {
				resume_title_view.setText("Resume.doc");
			}

		} else if (showview.equals("clickonreply")) {

			AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.recruiter_messages_reply_screen));

			setHeader(getString(R.string.recruiter_messages_txt), R.drawable.ic_white_back, 0, 0, false, false, false);

			// Leaving the reply form discards the typed text and clears IsNeedToUploadResume, so a
			// stale-resume result doesn't carry over to the next reply.
			clickOnReplyBack();
			showview = "recruitermsgdetail";

			IsNeedToUploadResume = false;

		} else if (showview.equals("uploadresume")) {

			setHeader(getString(R.string.recruiter_messages_txt), R.drawable.ic_white_back, 0, 0, false, false, false);

			clickOnUploadResumeBack();
			showview = "clickonreply";
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		backAction();
	}

	/**
	 * Shows the detail panel with the action footer, hiding the list, reply and upload panels;
	 * mMenuButton is rebound to mClick since setHeader may change the header.
	 */
	private void clickOnRecruiterMsgDetail() {
		mResumeRelative.setVisibility(View.GONE);
		mReplyFooterBtn.setVisibility(View.GONE);

		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.recruiter_messages_detail_screen));
		setHeader(getString(R.string.recruiter_messages_txt), R.drawable.ic_white_back, 0, 0, false, false, false);
		hideStatusBar();
		mMenuButton.setOnClickListener(mClick);
		mListDataRelative.setVisibility(View.GONE);
		mResumeUploadRelative.setVisibility(View.GONE);
		mRecruiterMessageRelative.setVisibility(View.VISIBLE);
		mActionFooterr.setVisibility(View.VISIBLE);
		mMessageText.setVisibility(View.VISIBLE);
	}

	/**
	 * Swaps the message text and action footer for the resume row and send button; the typed text
	 * stays until clickOnReplyBack clears it.
	 */
	private void clickOnReply() {


		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.recruiter_messages_reply_screen));
		setHeader(getString(R.string.recruiter_messages_txt), R.drawable.ic_white_back, 0, 0, false, false, false);
		hideStatusBar();
		mResumeRelative.setVisibility(View.VISIBLE);
		mMessageText.setVisibility(View.GONE);
		mReplyFooterBtn.setVisibility(View.VISIBLE);
		mActionFooterr.setVisibility(View.GONE);
	}

	private void clickOnReplyBack() {
		reply_message_text.setText("");
		hideStatusBar();
		mResumeRelative.setVisibility(View.GONE);
		mMessageText.setVisibility(View.VISIBLE);
		mReplyFooterBtn.setVisibility(View.GONE);
		mActionFooterr.setVisibility(View.VISIBLE);
	}

	// : on click of upload resume
	private void clickOnUploadResume() {
		mResumeRelative.setVisibility(View.GONE);
		mResumeUploadRelative.setVisibility(View.VISIBLE);
	}

	/**
	 * Undoes clickOnUploadResume, leaving any chosen mResumeFile in place for the next send.
	 */
	private void clickOnUploadResumeBack() {
		mResumeRelative.setVisibility(View.VISIBLE);
		mResumeUploadRelative.setVisibility(View.GONE);
	}

	/**
	 * Requests write-storage access with request code 999 only when it is not granted yet;
	 * mContext must be a FragmentActivity because of the cast, and the answer arrives in
	 * onRequestPermissionsResult.
	 */
	private static void requestStoragePermission(Context mContext) {
		List<String> permissionsNeeded = new ArrayList<String>();
		final List<String> permissionsList = new ArrayList<String>();
		if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE, mContext))
			permissionsNeeded.add("Access Gallery");

		if (permissionsList.size() > 0) {
			ActivityCompat.requestPermissions((FragmentActivity) mContext, permissionsList.toArray(new String[permissionsList.size()]), 999);
		}
	}

	/**
	 * Adds the permission to the list and returns false when it is not granted; returns true,
	 * leaving the list unchanged, when it is.
	 */
	private static boolean addPermission(List<String> permissionsList, String permission, Context mContext) {
		if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(permission);
			return false;
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 999:
				// The grant is decided by checking the permission again afterwards rather than by
				// the returned array, so fileUpload runs only if storage access is now granted; a
				// denial does nothing.
				Map<String, Integer> perms = new HashMap<>();
				perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

				// Fill with results
				for (int i = 0; i < permissions.length; i++)
					perms.put(permissions[i], grantResults[i]);
				if (ActivityCompat.checkSelfPermission(mThisActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					fileUpload();
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Opens the resume dialog only when FileUtility reports external storage present; otherwise a
	 * mount-card message is shown and its OK button does nothing.
	 */
	private void fileUpload() {
		if (FileUtility.isSDExists()) {
			displayDefaultResumeDialog(RecruiterActionActivity.this);
		} else {
			Utility.displayMsgDialog(RecruiterActionActivity.this, (String) getText(R.string.mount_sdcard), new Utility.DialogListener() {

				@Override
				public void onOkButtonClicked() {
				}
			});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK takes this branch whatever the request code, and expects the chosen File
		// under SELECTED_FILE; a file larger than FileUtility.FILE_SIZE_ALLOWED is dropped with a
		// size toast before validation.
		if (resultCode == RESULT_OK) {

			mResumeFile = (File) data.getSerializableExtra(SELECTED_FILE);
			if (mResumeFile != null && mResumeFile.length() > 0 && mResumeFile.length() > FileUtility.FILE_SIZE_ALLOWED) {
				Toast.makeText(mThisActivity, getResources().getString(R.string.upload_resume_size), Toast.LENGTH_SHORT).show();
				mResumeFile = null;
				return;
			}

			// A valid file fills both name labels and clears the stale-resume flag, so the next
			// send goes through; an invalid one is discarded with an error toast.
			if (FileUtility.isValidFile(mResumeFile)) {
				mIsResumeUploaded = true;
				resume_file_name.setText(mResumeFile.getName());
				resume_title_view.setText(mResumeFile.getName());
				IsNeedToUploadResume = false;
			} else {
				mIsResumeUploaded = false;
				mResumeFile = null;
				Toast.makeText(mThisActivity, R.string.upload_resume_error, Toast.LENGTH_LONG).show();
			}

		} else if (requestCode == FeedConstants.FILE_DOWNLOAD_REQUEST_G_DRIVE && resultCode == FeedConstants.FILE_DOWNLOAD_RESPONCE_SUCCESS_G_DRIVE) {
			// The picker hands back its result through static fields on FilePickerActivity;
			// mfilepath is cleared once read so the same path isn't reused, and the file is
			// resolved under FeedConstants.INTERNAL_STORAGE_PATH.
			if (FilePickerActivity.mfilepath != null) {
				String filePath = FilePickerActivity.mfilepath;
				FilePickerActivity.mfilepath = null;
				mResumeFile = new File(FeedConstants.INTERNAL_STORAGE_PATH, filePath);
				if (FileUtility.isValidFile(mResumeFile)) {
					mIsResumeUploaded = true;
					IsNeedToUploadResume = false;
					resume_file_name.setText(FilePickerActivity.mfileName);
					resume_title_view.setText(FilePickerActivity.mfileName);
				} else {
					// Even for an invalid file the picker's file name stays on both labels, while
					// mResumeFile is cleared, so that name will not be uploaded.
					resume_file_name.setText(FilePickerActivity.mfileName);
					resume_title_view.setText(FilePickerActivity.mfileName);
					mIsResumeUploaded = false;
					mResumeFile = null;
					Toast.makeText(mThisActivity, R.string.upload_resume_error, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	// : on click of google,mystorage,onedrive,dropbox
	View.OnClickListener openDrive = new View.OnClickListener() {
		@Override
		public void onClick(View mView) {

			// Local storage needs write permission first; without it the request is made and
			// fileUpload runs later from onRequestPermissionsResult.
			if (mView == mobile_upload_btn) {
				if (ActivityCompat.checkSelfPermission(mThisActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					requestStoragePermission(mThisActivity);
				} else {
					fileUpload();
				}
			} else if (mView == google_upload_btn) {
				// The picker's result comes back through the second branch of onActivityResult.
				Intent upload = new Intent(mThisActivity, FilePickerActivity.class);
				startActivityForResult(upload, FeedConstants.FILE_DOWNLOAD_REQUEST_G_DRIVE);
			}
		}
	};

	public void displayDefaultResumeDialog(Context context) {
		// On OK, a null resume list from FileUtility shows the mount-card toast; otherwise
		// FileBrowserActivity starts with request code 0, and its RESULT_OK reply is handled by
		// the first branch of onActivityResult.
		Utility.displayMsgDialogwithTwoBtns(RecruiterActionActivity.this, "", getString(R.string.check_sdcard), new Utility.DialogListener() {

			@Override
			public void onOkButtonClicked() {
				if (FileUtility.getlistOfResume() == null) {
					Toast.makeText(RecruiterActionActivity.this, R.string.mount_sdcard, Toast.LENGTH_LONG).show();
				} else {
					Intent intent = new Intent(RecruiterActionActivity.this, FileBrowserActivity.class);
					startActivityForResult(intent, 0);
				}

			}
		});
	}

	/**
	 * Hides the status row and empties its text; every panel change calls this so success banners
	 * don't persist across screens.
	 */
	private void hideStatusBar() {
		status_layer.setVisibility(View.GONE);
		status_bar.setText("");
	}

}
