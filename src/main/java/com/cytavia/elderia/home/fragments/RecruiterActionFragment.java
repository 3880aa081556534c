/*
 * Shows a user's recruiter activity as two paged lists, profile views and recruiter messages,
 * switched by a radio group. Tapping a message opens a detail screen in the same layout, where the
 * user can reply (optionally attaching a resume file), show interest or apply to a job. Every
 * network call goes through VollyClient, and AsyncThreadListener callbacks update shared fields
 * and views when the response arrives. The string showview records which nested screen is on top,
 * and backAction unwinds it one level per back press. Each list keeps its own page counter and
 * more-pages flag; the list callbacks advance them and the scroll listeners use them to request
 * the next page.
 */
package com.cytavia.elderia.home.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.adapters.ProfileViewAdapter;
import com.cytavia.adapters.RecruiterMessageAdapter;
import com.cytavia.database.HomeSkillsDAO;
import com.cytavia.driveapis.googleDrive.FilePickerActivity;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.CheckValidResume;
import com.cytavia.helper.FileUtility;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.ApplyDTO;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.RecruiterActionProfileViewsArrayListDTO;
import com.cytavia.model.RecruiterActionProfileViewsDTO;
import com.cytavia.model.ShowInterestReply;
import com.cytavia.model.UpdateUserDetails;
import com.cytavia.elderia.AppliedJobActivity;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.FileBrowserActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.SearchResultActivityNew;
import com.cytavia.elderia.UiBlock;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.WebViewActivity;
import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.myprofile.MyResumeDescription;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.LetterTileProvider;
import com.cytavia.widgets.RobotoLightEditText;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumButton;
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
 * The host activity must be a Home, because onResume, backAction, onActivityResult and several
 * handlers cast getActivity() to Home without a check, and a BaseActivity for the heading changes;
 * only showBackButton tests the type first.
 */
public class RecruiterActionFragment extends Fragment {

	private static final String TAG = "RecruiterActionFragment";

	private RadioGroup mRecruiterGroup;;
	private RadioButton mRecruiterMessageBtn, mProfileViewBtn;
	private RecyclerView mRecruiterMessageList;
	private RecyclerView mProfileViewList;
	private RelativeLayout mListDataRelative;
	/**
	 * The same instance is handed to ProfileViewAdapter in InitControls, so pages are appended in
	 * place and the adapter must be told through notifyDataSetChanged.
	 */
	ArrayList<RecruiterActionProfileViewsDTO> resumeViewList = new ArrayList<RecruiterActionProfileViewsDTO>();
	/**
	 * Backing list of RecruiterMessageAdapter, shared by reference like resumeViewList and grown
	 * one page at a time by recruterMessagedata.
	 */
	ArrayList<RecruiterActionProfileViewsDTO> RecrurterMsgList = new ArrayList<RecruiterActionProfileViewsDTO>();
	private RobotoLightTextView view_time, company_name, company_data, emptyText;
	private ImageView tile_view;
	private View mParentView;
	private RobotoMediumButton mReplyBtn, apply_now, mInterestBtn, mReplyFooterBtn;
	private FragmentActivity mThisActivity;
	private RecruiterMessageAdapter mRecruiterMessageAdapter;
	private LinearLayoutManager mLayoutManager;
	private LinearLayoutManager mLayoutManagerr;
	private ProfileViewAdapter mProfileViewAdapter;
	private LinearLayout mActionFooter;
	private FrameLayout mActionFooterr;
	private RobotoLightTextView mUploadResumeText, status_bar, resume_title_view, signtaure;
	private RobotoLightTextView location, experience;
	private RobotoLightEditText reply_message_text;
	/**
	 * Detail of the currently opened message, filled by recruterMessagedetail. It is set to null
	 * on every message tap, so the reply and interest payload builders leave out map keys until
	 * the new detail has arrived.
	 */
	private ShowInterestReply showInterestReply;
	private RelativeLayout mRecruiterMessageRelative, mResumeRelative;
	private RobotoLightTextView mMessageText, desgination;
	/**
	 * Navigation state: "recruitermsgdetail", "clickonreply", "uploadresume" or empty for the list
	 * level; read by onResume and backAction.
	 */
	private String showview = "";
	private ImageView logo;
	private LinearLayout logo_view;
	/**
	 * Resume chosen for attaching to a reply; null means nothing is attached. It is set in
	 * onActivityResult and cleared when a size, type or content check fails.
	 */
	private File mResumeFile = null;
	private NestedScrollView profile_view_constraintLayout;
	private NestedScrollView recruiter_msg_constraintLayout;
	/**
	 * Extra key under which the file browser returns the picked File as a Serializable.
	 */
	private final String SELECTED_FILE = "selectedfile";
	/**
	 * Becomes true once a non-empty page of profile views has arrived; showProfileView uses it to
	 * decide whether the empty text is shown.
	 */
	private Boolean isRecruiterViewList = false;
	private Boolean isRecruiterMessageList = false;
	private AppPreference prefManager;
	private boolean onCreate;
	/**
	 * Empty unless the user was logged in when the view was created; every request sends it as
	 * tokenId.
	 */
	private String mAccessToken = "";
	/**
	 * Set by checkUserThreeMonthsOlderResume when the server count exceeds 90; while true the send
	 * button refuses to post a reply. It is cleared by picking a valid file or by backing out of
	 * the reply screen.
	 */
	private boolean IsNeedToUploadResume = false;
	private boolean mfromNotification;
	/**
	 * Profile bean restored from the "usersemp" preference and refreshed after a resume upload;
	 * passed to MyResumeDescription when the resume title is tapped.
	 */
	private JsonApiPostResumeFormBean beanObject;

	/**
	 * 
	 * @param isRecruiterMessage
	 *            false - If you like to open Profile View, true - If you like to
	 *            open Recruiter Message
	 * @return a new fragment with the arguments set
	 */

	public static RecruiterActionFragment newInstance(boolean isRecruiterMessage) {
		// onCreateView reads the flag under this key; without it neither list is loaded.
		Bundle args = new Bundle();
		args.putBoolean("isRecruiterMessage", isRecruiterMessage);
		RecruiterActionFragment f = new RecruiterActionFragment();
		f.setArguments(args);
		return f;
	}

	/**
	 * Builds the view, then applies the stored user status and opens the tab requested in the
	 * arguments.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mParentView = inflater.inflate(R.layout.recruiter_action_layout_fragment, container, false);
		mThisActivity = getActivity();
		prefManager = AppPreference.getInstance(mThisActivity);


		// Must run first: every later step touches views looked up here, and it relies on
		// mThisActivity and prefManager being set just above.
		InitControls();
		getPrpfileBean();
		// When the user is not logged in the token stays "", and requests go out with an empty
		// tokenId.
		if (prefManager.isLogin()) {
			mAccessToken = prefManager.getString("TOKEN", "");
		}


		String mUser_status = prefManager.getString("userstatus", "");

		// A status of "20" places the UiBlock fragment over the screen, "11" hides its container,
		// and any other value leaves the container as the layout defines it.
		if (mUser_status.equals("20")) {

			UiBlockFragment();
			uiblockview.setVisibility(View.VISIBLE);
		} else if (mUser_status.equals("11")) {
			uiblockview.setVisibility(View.GONE);

		}


		Bundle bundle = getArguments();
		if (bundle != null) {
			// The messages tab is entered by checking its button, so mCheckedChangeListener does
			// the first load; the profile tab is loaded by a direct call instead.
			if (bundle.getBoolean("isRecruiterMessage")) {
				mRecruiterMessageBtn.setChecked(true);
				mfromNotification = bundle.getBoolean("fromNotification",false);
			} else {
				updateProfileView();
			}
		}
		return mParentView;
	}

	/**
	 * Container into which UiBlockFragment places the UiBlock overlay.
	 */
	private LinearLayout uiblockview;

	/**
	 * Replaces the container's content with a fresh UiBlock and adds the transaction to the back
	 * stack, so a back press pops the overlay. commitAllowingStateLoss lets the commit go through
	 * even after the host has saved its state.
	 */
	private void UiBlockFragment() {
		UiBlock uiBlock= UiBlock.newInstance();
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.enter,R.anim.exit);
		fragmentTransaction.replace(R.id.uiblockview,  uiBlock);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commitAllowingStateLoss();

	}


	/**
	 * The result comes back to onActivityResult under FILE_DOWNLOAD_REQUEST_G_DRIVE, where the
	 * path is read from static fields of FilePickerActivity.
	 */
	private void opendrive() {
		Intent listIntent = new Intent(mThisActivity, FilePickerActivity.class);
		startActivityForResult(listIntent, FeedConstants.FILE_DOWNLOAD_REQUEST_G_DRIVE);
	}



	/**
	 * Posts an application for the job whose id is under "adId" in the applyNow map; the caller
	 * checks that the key is present before calling.
	 */
	private void applyOnJob(ShowInterestReply showInterestReply) {

		String accessToken = prefManager.getString("TOKEN", "");

		ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("tokenId", accessToken));
		nameValuePair.add(new BasicNameValuePair("jobId", showInterestReply.getApplyNow().get("adId")));
		nameValuePair.add(new BasicNameValuePair("featureName", "TJMLR_HIRE_TJANDRD"));
		nameValuePair.add(new BasicNameValuePair("source", "TJANDRD"));

		new VollyClient(mThisActivity, new AsyncThreadListener() {

			@Override
			public void onComplete(BaseDTO data, Exception e) {
				if (data != null) {

					// Marks the detail screen as current on every outcome, so a later back press
					// returns to the list.
					showview = "recruitermsgdetail";
					ApplyDTO applyDTO = (ApplyDTO) data;

					// The id is parsed as an int, so a non-numeric id throws. 0 and 1 both count
					// as success, -1 shows the already-applied error, and any other value does
					// nothing.
					switch (Integer.parseInt(applyDTO.getId())) {

						case 0:
						case 1:
							// Both tests hold only when the external URL is empty. In that case
							// only AppliedJobActivity opens; otherwise AppliedJobActivity and then
							// WebViewActivity are started, and the web view, started last, ends up
							// on top.
							if (applyDTO.getExtJobUrl().length() <= 0&& applyDTO.getExtJobUrl().equalsIgnoreCase("")) {

								Intent intent2 = new Intent(mThisActivity, AppliedJobActivity.class);
								Bundle bundle = new Bundle();
								intent2.putExtra("JobId", showInterestReply.getApplyNow().get("adId"));
								intent2.putExtra("mPageName", "RecuriterActionActivity");
								intent2.putExtras(bundle);
								startActivity(intent2);
							} else {

								AnalyticsTracker.sendGAFlurryEvent(mThisActivity, "Apply_On_Web_Continue", "ExternalJobDescription");

								Intent intent = mThisActivity.getIntent();

								// Marks the host's own result as OK with its current intent before
								// the two screens are launched.
								mThisActivity.setResult(Activity.RESULT_OK, intent);


								Intent intent2 = new Intent(mThisActivity, AppliedJobActivity.class);
								Bundle bundle = new Bundle();
								intent2.putExtra("JobId", showInterestReply.getApplyNow().get("adId"));
								intent2.putExtra("mPageName", "RecuriterActionActivity");
								intent2.putExtras(bundle);
								startActivity(intent2);

								Intent i = new Intent(mThisActivity, WebViewActivity.class);
								i.putExtra("ExternalUrl", applyDTO.getExtJobUrl());
								startActivity(i);

								mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

							}
							break;

						case -1:
							Utility.showToast(mThisActivity, getString(R.string.error_applied));
							showview = "recruitermsgdetail";
							break;

						default:
							break;
					}


				} else {
					showview = "recruitermsgdetail";
				}
			}

		}).perFormRequest(true, HttpServiceType.TJ_APPLY, "TJ_APPLY", nameValuePair, false);
	}




	/**
	 * Asks the server about the active resume id from preferences. A count above 90 demands a new
	 * upload and blanks the resume title; for example 120 sets the flag, while exactly 90 clears
	 * it. On a failed call the flag keeps its previous value.
	 */
	private void checkUserThreeMonthsOlderResume() {

		ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

		String activeResumeId = AppPreference.getInstance(mThisActivity).getString("activeResumeId", "");

		nameValuePair.add(new BasicNameValuePair("adId", activeResumeId));
		nameValuePair.add(new BasicNameValuePair("source", "TJANDRD"));
		nameValuePair.add(new BasicNameValuePair("tokenId", mAccessToken));

		new VollyClient(mThisActivity, new AsyncThreadListener() {

			@Override
			public void onComplete(BaseDTO data, Exception e) {

				if (data != null) {

					if (data.getCount() > 90) {
						IsNeedToUploadResume = true;

						resume_title_view.setText("");

					} else {
						IsNeedToUploadResume = false;
					}

				}

			}

		}).perFormRequest(false, HttpServiceType.TJ_USER_3MONTHS_OLDER_RESUME_CHECK, "TJ_USER_3MONTHS_OLDER_RESUME_CHECK", nameValuePair, false);

	}

	/**
	 * Posts the typed reply as a JSON body. Empty text only shows the requireddata toast;
	 * otherwise each optional field is copied from the reply map only when its key is present.
	 */
	private void showReplyApi() {


		if (!TextUtils.isEmpty(reply_message_text.getText().toString())) {

			ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			JSONObject obj = new JSONObject();

			try {
				obj.accumulate("callFrom", "json");
                if (showInterestReply != null && showInterestReply.getReply() != null && showInterestReply.getReply().containsKey("featureId"))
                    obj.accumulate("featureId", showInterestReply.getReply().get("featureId"));
                if (showInterestReply != null && showInterestReply.getReply() != null && showInterestReply.getReply().containsKey("fromTJ")) {
                    obj.accumulate("fromTJ", showInterestReply.getReply().get("fromTJ"));
                } else {
                    // When the reply map has no fromTJ value, this fixed value is sent in its
                    // place.
                    obj.accumulate("fromTJ", "CONTACTBYTJMAIL");
                }
                if (showInterestReply != null && showInterestReply.getReply() != null && showInterestReply.getReply().containsKey("mailTrackSeqNo")) {
                    obj.accumulate("mailTrackSeqNo", showInterestReply.getReply().get("mailTrackSeqNo"));
                }
                // The message text goes into the payload only while a detail object is loaded.
                if (showInterestReply != null && reply_message_text.getText() != null)
					obj.accumulate("message", reply_message_text.getText().toString());
                if (showInterestReply != null && showInterestReply.getReply() != null && showInterestReply.getReply().containsKey("recruiterEmailId")) {
                    obj.accumulate("recruiterEmailId", showInterestReply.getReply().get("recruiterEmailId"));
                }
                if (showInterestReply != null && showInterestReply.getReply() != null && showInterestReply.getReply().containsKey("resumeid")) {
                    obj.accumulate("resumeid", showInterestReply.getReply().get("resumeid"));
                }
                if (showInterestReply != null && showInterestReply.getReply() != null && showInterestReply.getReply().containsKey("sentDate")) {
                    obj.accumulate("sentDate", showInterestReply.getReply().get("sentDate"));
                }
                if (showInterestReply != null && showInterestReply.getReply() != null && showInterestReply.getReply().containsKey("subject")) {
                    obj.accumulate("subject", showInterestReply.getReply().get("subject"));
                }
                if (showInterestReply != null && showInterestReply.getReply() != null && showInterestReply.getReply().containsKey("templateId")) {
                    obj.accumulate("templateId", showInterestReply.getReply().get("templateId"));
                }

				// accumulate acts like put for a key that is new, and each key here is added at
				// most once, so no JSON arrays are formed.
				obj.accumulate("tokenId", mAccessToken);
				obj.accumulate("zipFile", "");
				obj.accumulate("isnew", "true");

				// The parameter list is empty; everything travels in the string body, and the
				// result goes to the reply listener.
				new VollyClient(mThisActivity, reply).perFormRequestPostString(true, HttpServiceType.TJ_REPLY, "TJ_REPLY", obj.toString(), nameValuePair);

				// The attachment upload starts straight after the reply request, without waiting
				// for its result, and the two complete independently.
				if (mResumeFile != null) {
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
	 * Posts a show-interest request built from the showinterest map. Three keys are renamed on the
	 * way (mailTrackSeqNo, featureId and resumeid gain an enc prefix), and the identifier picks
	 * how the response is handled.
	 */
	private void showInterestApi(String identifier) {
		// Clears any earlier success banner so that only this request's outcome can show one.
		hideStatusBar();

		ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		JSONObject obj = new JSONObject();

		try {

			obj.accumulate("callFrom", "json");
            if (showInterestReply != null && showInterestReply.getShowinterest() != null && showInterestReply.getShowinterest().containsKey("target")){
                obj.accumulate("target", showInterestReply.getShowinterest().get("target"));
            }
            obj.accumulate("tokenId", mAccessToken);
            if (showInterestReply != null && showInterestReply.getShowinterest() != null && showInterestReply.getShowinterest().containsKey("templateId")){
                obj.accumulate("templateId", showInterestReply.getShowinterest().get("templateId"));
            }
            if (showInterestReply != null && showInterestReply.getShowinterest() != null && showInterestReply.getShowinterest().containsKey("sentDate")){
                obj.accumulate("sentDate", showInterestReply.getShowinterest().get("sentDate"));
            }
            if (showInterestReply != null && showInterestReply.getShowinterest() != null && showInterestReply.getShowinterest().containsKey("mailTrackSeqNo")){
				obj.accumulate("encMailTrackSeqNo", showInterestReply.getShowinterest().get("mailTrackSeqNo"));
			}
            if (showInterestReply != null && showInterestReply.getShowinterest() != null && showInterestReply.getShowinterest().containsKey("featureId")){
            	obj.accumulate("encFeatureId", showInterestReply.getShowinterest().get("featureId"));
            }
            if (showInterestReply != null && showInterestReply.getShowinterest() != null && showInterestReply.getShowinterest().containsKey("resumeid")){
				obj.accumulate("encResumeId", showInterestReply.getShowinterest().get("resumeid"));
			}
            if (showInterestReply != null && showInterestReply.getShowinterest() != null && showInterestReply.getShowinterest().containsKey("rm")){
				obj.accumulate("rm", showInterestReply.getShowinterest().get("rm"));
			}
            if (showInterestReply != null && showInterestReply.getShowinterest() != null && showInterestReply.getShowinterest().containsKey("elid")){
				obj.accumulate("elid", showInterestReply.getShowinterest().get("elid"));
			}
			obj.accumulate("featureName", "CONTACTBYTJMAIL");


			// "si_new_only" goes to showinterestApplyNow, which returns to the list after success;
			// "si_old" goes to showinterest, which stays on the detail. Any other value, such as
			// the "si_backgroud" sent by the reply path, uses a listener that ignores the result.
			if (identifier.equalsIgnoreCase("si_new_only")) {
				new VollyClient(mThisActivity, showinterestApplyNow).perFormRequestPostString(true, HttpServiceType.TJ_SHOW_INTEREST, "TJ_SHOW_INTEREST", obj.toString(), nameValuePair);
			} else if (identifier.equalsIgnoreCase("si_old")) {
				new VollyClient(mThisActivity, showinterest).perFormRequestPostString(true, HttpServiceType.TJ_SHOW_INTEREST, "TJ_SHOW_INTEREST", obj.toString(), nameValuePair);
			} else {
				new VollyClient(mThisActivity,

						new AsyncThreadListener() {

							@Override
							public void onComplete(BaseDTO data, Exception e) {

							}

						}

				).perFormRequestPostString(false, HttpServiceType.TJ_SHOW_INTEREST, "TJ_SHOW_INTEREST", obj.toString(), nameValuePair);

			}


		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Uploads mResumeFile as the multipart field "upfile", together with the resume title and
	 * active resume id from preferences. showReplyApi calls it only after checking that the file
	 * is not null, and the result goes to profileDetail.
	 */
	private void apiServiceRequest() {

		ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("widgetName", "wordResumeWidget"));

		String mTitle = AppPreference.getInstance(mThisActivity).getString("title", "");
		nameValuePair.add(new BasicNameValuePair("title", mTitle));
		String activeResumeId = AppPreference.getInstance(mThisActivity).getString("activeResumeId", "");
		nameValuePair.add(new BasicNameValuePair("adId", activeResumeId));
		nameValuePair.add(new BasicNameValuePair("source", "TJANDRD"));
		nameValuePair.add(new BasicNameValuePair("tokenId", mAccessToken));

		new VollyClient(mThisActivity, profileDetail).perFormRequestPost(false, HttpServiceType.UPDATE_USER_WIDGET, "UPDATE_USER_WIDGET", mResumeFile, nameValuePair, "upfile");

	}

	/**
	 * Any non-null upload result triggers a refresh of the profile bean. The cast assumes the
	 * upload endpoint returns UpdateUserDetails, but the value itself is not read.
	 */
	private AsyncThreadListener profileDetail = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO data, Exception e) {

			if (data != null) {

				UpdateUserDetails updateUserDetails = (UpdateUserDetails) data;
				UpdateProfileBeanJson();

			}
		}
	};

	/**
	 * Requests the full profile details; mjProfileDeatilsResult stores them.
	 */
	private void UpdateProfileBeanJson() {

		ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

		nameValuePair.add(new BasicNameValuePair("tokenId", mAccessToken));
		nameValuePair.add(new BasicNameValuePair("source", "TJANDRD"));

		new VollyClient(mThisActivity, mjProfileDeatilsResult).perFormRequest(true, HttpServiceType.TJ_PROFILE_DETAILS, "TJ_PROFILE_DETAILS", nameValuePair, false);

	}

	/**
	 * Keeps the refreshed bean in beanObject and also as JSON in the "usersemp" preference.
	 * getPrpfileBean reads that preference back the next time the view is created.
	 */
	AsyncThreadListener mjProfileDeatilsResult = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO data, Exception e) {

			if(data!=null) {

				beanObject = (JsonApiPostResumeFormBean) data;

				Gson gson = new Gson();
				if (beanObject != null) {

					Log.e("RESUMEupdate","........................");
					Log.e("RESUMEupdate","" + beanObject.getTxtDescription());
					Log.e("RESUMEupdate","..........................");
					String Json = gson.toJson(beanObject);
					prefManager.putString("usersemp",Json);
				}

			}

		}
	};
	/**
	 * Outcome of a show interest sent from the apply button. The message must equal "success" or
	 * "fail" exactly; any other value changes nothing.
	 */
	AsyncThreadListener showinterestApplyNow = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO data, Exception e) {

			// A reply that arrives after the user has left has no screen to go on.
			if (data != null && getActivity() != null) {

				if (data.getMessage() != null && data.getMessage().equals("success")) {

					// On success, shows the banner, turns the interest button into its sent state
					// and makes it unclickable.
					status_layer.setVisibility(View.VISIBLE);

					status_bar.setText(getResources().getString(R.string.showinterestsuccess));
					mInterestBtn.setText("Interest Sent");
					mInterestBtn.setTextColor(getResources().getColor(R.color.red));
					mInterestBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_border));
					mInterestBtn.setClickable(false);

					// Setting the state before the delayed call makes backAction take its detail
					// branch and return to the list.
					showview = "recruitermsgdetail";

					try {
						// A Handler built with no argument uses the current thread's Looper, so
						// this relies on onComplete running on a thread that has one, such as the
						// main thread.
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								// The user may have left the screen in the meantime.
								if (getActivity() != null)
									backAction();
							}
						}, 1500);
					} catch (Exception e2) {
						e2.printStackTrace();
					}

				} else if (data.getMessage() != null && data.getMessage().equals("fail")) {
					Utility.showToast(mThisActivity, getResources().getString(R.string.showinterestfail));
					showview = "recruitermsgdetail";
				}

			}

		}
	};

	/**
	 * Same success handling as showinterestApplyNow, but the user stays on the detail screen and
	 * showview is left unchanged.
	 */
	AsyncThreadListener showinterest = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO data, Exception e) {

			// A reply that arrives after the user has left has no screen to go on.
			if (data != null && getActivity() != null) {

				if (data.getMessage() != null && data.getMessage().equals("success")) {

					status_layer.setVisibility(View.VISIBLE);

					status_bar.setText(getResources().getString(R.string.showinterestsuccess));
					mInterestBtn.setText("Interest Sent");
					mInterestBtn.setTextColor(getResources().getColor(R.color.red));
					mInterestBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_border));
					mInterestBtn.setClickable(false);

				} else if (data.getMessage() != null && data.getMessage().equals("fail")) {
					Utility.showToast(mThisActivity, getResources().getString(R.string.showinterestfail));
				}

			}

		}
	};

	/**
	 * Outcome of posting a reply. On success it marks the reply button as replied, clears the text
	 * box, hides the send button and, 1500 ms later, goes back.
	 */
	AsyncThreadListener reply = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO data, Exception e) {

			// A reply that arrives after the user has left has no screen to go on.
			if (data != null && getActivity() != null) {

				if (data.getMessage() != null && data.getMessage().equals("success")) {
					status_layer.setVisibility(View.VISIBLE);

					status_bar.setText(getResources().getString(R.string.replysuccessstatus));
					mReplyBtn.setText("Replied");
					mReplyBtn.setTextColor(getResources().getColor(R.color.green));
					mReplyBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_border));
					mReplyBtn.setClickable(false);
					reply_message_text.setText("");
					mReplyFooterBtn.setVisibility(View.GONE);

					Utility.showToast(mThisActivity, getResources().getString(R.string.replysuccessstatus));
					// Because showview is set here before the delayed call, that backAction
					// returns to the list rather than to the detail screen.
					showview = "recruitermsgdetail";

					try {
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								// The user may have left the screen in the meantime.
								if (getActivity() != null)
									backAction();
							}
						}, 1500);
					} catch (Exception e2) {
						e2.printStackTrace();
					}

				} else if (data.getMessage() != null && data.getMessage().equals("fail")) {
					Utility.showToast(mThisActivity, getResources().getString(R.string.showinterestfail));
				}

			}

		}
	};

	/**
	 * Tells which tab is active. emptyText is shared by both lists, so each list callback reveals
	 * it only when its own tab is on.
	 */
	private Boolean isRecruiterMessageTabOn = false;

	/**
	 * getCheckedRadioButtonId gives the button now checked. Anything other than the profile
	 * button, including -1 when nothing is checked, is treated as the messages tab.
	 */
	RadioGroup.OnCheckedChangeListener mCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			int index = group.getCheckedRadioButtonId();
			if (index == mProfileViewBtn.getId()) {
				updateProfileView();
			} else {
				isRecruiterMessageTabOn = true;
				mRecruiterMessageRelative.setVisibility(View.GONE);
				mListDataRelative.setVisibility(View.VISIBLE);
				// A page counter still at 1 means no page has loaded yet, so the first page is
				// fetched. Later switches reuse the loaded rows, and a failed first load is
				// retried on the next switch.
				if (sequenceRecruterMsg == 1) {
					getRecruiterMessageList(sequenceRecruterMsg + "");
				}
				showRecruiterMsgView();
			}
		}
	};
	/**
	 * Next page to request for each list, starting at 1 and advanced only after a non-empty page
	 * arrives.
	 */
	int sequenceRecruterMsg = 1;
	int sequenceProfileView = 1;
	/**
	 * True while more message pages may exist; an empty page sets it false, after which requests
	 * for the next page are skipped.
	 */
	boolean isLoadingRecruterMsg = true;
	/**
	 * Appends a page of messages. Example: a first page of 10 rows leaves 10 rows and sets the
	 * counter to 2. An empty page stops paging and shows the empty text if no rows exist and the
	 * tab is on. A failed call leaves the counter unchanged, so the next bottom scroll asks for
	 * the same page again.
	 */
	AsyncThreadListener recruterMessagedata = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO data, Exception e) {
			emptyText.setVisibility(View.GONE);
			if (data != null) {
				// Both list modes return this same DTO type from the shared endpoint.
				RecruiterActionProfileViewsArrayListDTO dto2 = (RecruiterActionProfileViewsArrayListDTO) data;
				ArrayList<RecruiterActionProfileViewsDTO> mData = dto2.getListProfileViews();
				if (mData != null && mData.size() > 0) {
					for (int i = 0, lenI = mData.size(); i < lenI; i++) {
						RecrurterMsgList.add(mData.get(i));
					}
					mRecruiterMessageAdapter.notifyDataSetChanged();
					isRecruiterMessageList = true;
					isLoadingRecruterMsg = true;
					sequenceRecruterMsg++;
				} else {
					if (isRecruiterMessageTabOn && RecrurterMsgList!=null && RecrurterMsgList.size() == 0)
						emptyText.setVisibility(View.VISIBLE);
					isLoadingRecruterMsg = false;
				}
			} else {
				if (isRecruiterMessageTabOn) {
					emptyText.setVisibility(View.VISIBLE);
				}
			}
		}
	};
	boolean isLoadingProfileView = true;
	/**
	 * Mirror of recruterMessagedata for profile views; its empty text is shown only while the
	 * messages tab is off.
	 */
	AsyncThreadListener recruterViewData = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO data, Exception e) {
			emptyText.setVisibility(View.GONE);
			if (data != null) {
				RecruiterActionProfileViewsArrayListDTO dto2 = (RecruiterActionProfileViewsArrayListDTO) data;
				ArrayList<RecruiterActionProfileViewsDTO> mData = dto2.getListProfileViews();
				if (mData != null && mData.size() > 0) {
					for (int i = 0, lenI = mData.size(); i < lenI; i++) {
						resumeViewList.add(mData.get(i));
					}
					mProfileViewAdapter.notifyDataSetChanged();
					isRecruiterViewList = true;
					isLoadingProfileView = true;
					sequenceProfileView++;
				} else {
					if (!isRecruiterMessageTabOn && resumeViewList!=null && resumeViewList.size()==0)
						emptyText.setVisibility(View.VISIBLE);
					isLoadingProfileView = false;
				}
			} else {
				if (!isRecruiterMessageTabOn) {
					emptyText.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	/**
	 * Opens the profile view tab. If the list container is hidden because a nested screen is
	 * showing, backAction first unwinds one level, and the list is then forced visible. The first
	 * page is fetched only while the counter is still 1.
	 */
	private void updateProfileView() {
		AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.recruiter_Actions), getString(R.string.rA_ResumeViewsJobs));
		if (mListDataRelative.getVisibility() != View.VISIBLE)
			backAction();

		mRecruiterMessageRelative.setVisibility(View.GONE);
		mListDataRelative.setVisibility(View.VISIBLE);
		isRecruiterMessageTabOn = false;
		if (sequenceProfileView == 1) {
			getProfileViewMessageList(sequenceProfileView + "");
		}
		showProfileView();
	}

	/**
	 * Same endpoint as the profile list, told apart by mode "inbox_RE" against "inbox_PV". The
	 * flag check means callers may ask even after the last page; no request is then sent.
	 */
	private void getRecruiterMessageList(String sequence) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mode", "inbox_RE"));
		params.add(new BasicNameValuePair("source", "TJANDRD"));
		params.add(new BasicNameValuePair("tokenId", mAccessToken));
		params.add(new BasicNameValuePair("sequence", sequence));
		if (isLoadingRecruterMsg) {
			new VollyClient(mThisActivity, recruterMessagedata).perFormRequest(true, HttpServiceType.TJ_PROFILE_VIEW, "TJ_PROFILE_VIEW", params, false);
		}
	}

	private void getProfileViewMessageList(String sequence) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mode", "inbox_PV"));
		params.add(new BasicNameValuePair("source", "TJANDRD"));
		params.add(new BasicNameValuePair("tokenId", mAccessToken));
		params.add(new BasicNameValuePair("sequence", sequence));
		if (isLoadingProfileView) {
			new VollyClient(mThisActivity, recruterViewData).perFormRequest(true, HttpServiceType.TJ_PROFILE_VIEW, "TJ_PROFILE_VIEW", params, false);
		}
	}

	/**
	 * Unlike showProfileView this leaves emptyText alone; for this tab it is set only by
	 * recruterMessagedata.
	 */
	private void showRecruiterMsgView() {
		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.recruiter_messages_screen));
		mRecruiterMessageBtn.setTextColor(getResources().getColor(R.color.white));
		mProfileViewBtn.setTextColor(getResources().getColor(R.color.text_color_gray));
		mRecruiterMessageRelative.setVisibility(View.GONE);
		mProfileViewList.setVisibility(View.GONE);
		mRecruiterMessageList.setVisibility(View.VISIBLE);
		mListDataRelative.setVisibility(View.VISIBLE);
		profile_view_constraintLayout.setVisibility(View.GONE);
		recruiter_msg_constraintLayout.setVisibility(View.VISIBLE);
	}

	private void showProfileView() {
		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.resume_viewed_screen));
		mProfileViewBtn.setTextColor(getResources().getColor(R.color.white));
		mRecruiterMessageBtn.setTextColor(getResources().getColor(R.color.text_color_gray));
		mRecruiterMessageList.setVisibility(View.GONE);
		mRecruiterMessageRelative.setVisibility(View.GONE);
		mProfileViewList.setVisibility(View.VISIBLE);
		mListDataRelative.setVisibility(View.VISIBLE);
		profile_view_constraintLayout.setVisibility(View.VISIBLE);
		recruiter_msg_constraintLayout.setVisibility(View.GONE);
		emptyText.setVisibility(View.GONE);

		// The empty text stays visible while the first page is still in flight; recruterViewData
		// hides it when rows arrive.
		if (!isRecruiterViewList) {
			emptyText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shared by both adapters. object[0] carries the tapped row's DTO, and pos is used as an index
	 * into the backing list.
	 */
	AdapterListener.OnListItemButtonsClickListener mListener = new AdapterListener.OnListItemButtonsClickListener() {
		@Override
		public void onListItemButtonClick(int pos, ListItemClickedButtonEnum buttonEnum, Object... object) {
			switch (buttonEnum) {
				case PROFILE_VIEW_CLICK:
					showBackButton();
					RecruiterActionProfileViewsDTO dto = (RecruiterActionProfileViewsDTO) object[0];
					if(dto!=null){
						// An unread "n" row is marked read locally at once, and the server is told
						// through readCountProfileView.
						if(dto.getReadFlag()!=null && dto.getReadFlag().equalsIgnoreCase("n")){
							resumeViewList.get(pos).setReadFlag("y");
							mProfileViewAdapter.notifyDataSetChanged();
							readCountProfileView(dto.getNotificationId());
						}
					}
					Intent intent = new Intent(mThisActivity, SearchResultActivityNew.class);
					try {
						// The employer name is wrapped in double quotes and URL-encoded as the
						// search keywords; for example Acme Ltd becomes %22Acme+Ltd%22, since
						// URLEncoder writes a space as + and a quote as %22.
						intent.putExtra("txtKeywords", URLEncoder.encode("\"" + dto.getEmployerName().toString() + "\"", "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					startActivity(intent);
					break;
				case RECRUITER_MESSAGE_CLICK:
					showBackButton();
					showview = "recruitermsgdetail";
					// Cleared before the detail opens, so fields of the previously opened message
					// cannot leak into this one's actions.
					showInterestReply = null;
					// The layout switches first; showMessageData then fills the header and
					// requests the full detail.
					clickOnRecruiterMsgDetail();

					showMessageData(object[0]);

					/** Mark the message as read and decrease the unread count **/
					Object obj = object[0];
					if(obj!=null) {
						RecruiterActionProfileViewsDTO dt = (RecruiterActionProfileViewsDTO)obj;
						if(dt!=null) {
							try {
								// For messages the local unread count drops as soon as the row is
								// opened, without waiting for any server answer.
								if(dt.getReadFlag()!=null && dt.getReadFlag().equalsIgnoreCase("n")){
									RecrurterMsgList.get(pos).setReadFlag("y");
									mRecruiterMessageAdapter.notifyDataSetChanged();
									HomeSkillsDAO dao = new HomeSkillsDAO(mThisActivity,mAccessToken);
									dao.decreaseRecuriterViewCount();
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					break;
				default:
					break;
			}
		}
	};

	/**
	 * Sets a back-arrow header, but only when the host is a Home.
	 */
	private void showBackButton() {
		if(mThisActivity instanceof Home)
			((Home)mThisActivity).setHeader(getString(R.string.detail_job_txt), R.drawable.ic_white_back, 0, 0, false, false, false);
	}

	/**
	 * Marks a profile view as read on the server (folder "rv"). The local count drops only when
	 * the response status equals "true", ignoring case.
	 */
	private void readCountProfileView(String id){
		try{
			ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("mode", "inbox_PV"));
			nameValuePair.add(new BasicNameValuePair("source", "TJANDRD"));
			nameValuePair.add(new BasicNameValuePair("tokenId", mAccessToken));
			nameValuePair.add(new BasicNameValuePair("br", "false"));
			nameValuePair.add(new BasicNameValuePair("folder", "rv"));
			nameValuePair.add(new BasicNameValuePair("objectId", id));

			new VollyClient(mThisActivity, new AsyncThreadListener() {

				@Override
				public void onComplete(BaseDTO data, Exception e) {
					if (data != null) {
						if(!TextUtils.isEmpty(data.getStatus()) && data.getStatus().equalsIgnoreCase("true")){
							HomeSkillsDAO dao = new HomeSkillsDAO(mThisActivity,mAccessToken);
							dao.decreaseCountProfileView();
						}
					}
				}
			}).perFormRequest(true, HttpServiceType.TJ_PROFILE_VIEW_READ, "TJ_PROFILE_VIEW", nameValuePair,false);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Re-hides the host's navigation while any nested screen is open; at list level, with showview
	 * empty, the navigation is left as it is.
	 */
	@Override
	public void onResume() {
		super.onResume();

		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.recruiter_actions_screen));
		if (showview.equals("recruitermsgdetail")) {

			((Home) getActivity()).setNavigationHide(true);

		} else if (showview.equals("clickonreply")) {
			((Home) getActivity()).setNavigationHide(true);
		} else if(showview.equals("uploadresume")){
			((Home) getActivity()).setNavigationHide(true);
		}

	}
	/**
	 * Restores beanObject from the "usersemp" JSON. Parsing through JSONObject first makes
	 * malformed JSON throw JSONException, which is swallowed and leaves beanObject as it was;
	 * without a stored value nothing is loaded.
	 */
	private void getPrpfileBean() {
		try {

			if (prefManager.getString("usersemp") != null) {

				String usersemp = prefManager.getString("usersemp");


				JSONObject jsonObject = new JSONObject(usersemp);
				beanObject = new Gson().fromJson(jsonObject.toString(), JsonApiPostResumeFormBean.class);


			}

		} catch (JSONException e1) {

		}


	}
	/**
	 * Looks up every view, wires both lists and their paging scroll listeners, and attaches the
	 * click listeners last.
	 */
	private void InitControls() {
		uiblockview=(LinearLayout)mParentView.findViewById(R.id.uiblockview);
		mRecruiterGroup = (RadioGroup) mParentView.findViewById(R.id.recruiter_group);
		mRecruiterMessageBtn = (RadioButton) mParentView.findViewById(R.id.recruiter_message_btn);
		mProfileViewBtn = (RadioButton) mParentView.findViewById(R.id.profile_view_btn);
		Typeface fontFace = Typeface.createFromAsset(mThisActivity.getAssets(), "Poppins-Medium.ttf");
		mProfileViewBtn.setTypeface(fontFace);
		mRecruiterMessageBtn.setTypeface(fontFace);
		status_bar = (RobotoLightTextView) mParentView.findViewById(R.id.status_bar);
		status_layer = (LinearLayout) mParentView.findViewById(R.id.status_layer);
		mProfileViewList = (RecyclerView) mParentView.findViewById(R.id.profile_view_list);
		mRecruiterMessageList = (RecyclerView) mParentView.findViewById(R.id.recruiter_msg_list);
		profile_view_constraintLayout = (NestedScrollView) mParentView.findViewById(R.id.constraintLayout);
		recruiter_msg_constraintLayout = (NestedScrollView) mParentView.findViewById(R.id.constraintLayout1);
		// Each RecyclerView needs its own LinearLayoutManager, because one layout manager can be
		// attached to only one RecyclerView at a time.
		mLayoutManager = new LinearLayoutManager(mThisActivity);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mLayoutManagerr = new LinearLayoutManager(mThisActivity);
		mLayoutManagerr.setOrientation(LinearLayoutManager.VERTICAL);
		mProfileViewList.setLayoutManager(mLayoutManager);
		mProfileViewList.setItemAnimator(new DefaultItemAnimator());

		mRecruiterMessageList.setLayoutManager(mLayoutManagerr);
		mRecruiterMessageList.setItemAnimator(new DefaultItemAnimator());
		// With nested scrolling off, the lists lay out at full height inside their
		// NestedScrollViews, so the outer scroll views' events drive paging.
		mProfileViewList.setNestedScrollingEnabled(false);
		mRecruiterMessageList.setNestedScrollingEnabled(false);
		mRecruiterMessageAdapter = new RecruiterMessageAdapter(RecrurterMsgList, mThisActivity, mListener,mfromNotification);
		mRecruiterMessageList.setAdapter(mRecruiterMessageAdapter);
		recruiter_msg_constraintLayout.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

				if (scrollY > oldScrollY) {
					Log.i(TAG, "Scroll DOWN");
				}
				if (scrollY < oldScrollY) {
					Log.i(TAG, "Scroll UP");
				}

				if (scrollY == 0) {
					Log.i(TAG, "TOP SCROLL");
				}

				// The bottom is reached when scrollY equals the child's height minus the viewport
				// height; for example, a child 3000 px tall in a 1200 px view fires at scrollY
				// 1800. The match must be exact.
				if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
					Log.i(TAG, "BOTTOM SCROLL");
					// Load the next page when the bottom is reached
					if (isLoadingRecruterMsg) {
						getRecruiterMessageList(sequenceRecruterMsg + "");
					}

				}
			}
		});
		mProfileViewAdapter = new ProfileViewAdapter(resumeViewList, mThisActivity, mListener);
		mProfileViewList.setAdapter(mProfileViewAdapter);
		profile_view_constraintLayout.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

				if (scrollY > oldScrollY) {
					Log.i(TAG, "Scroll DOWN");
				}
				if (scrollY < oldScrollY) {
					Log.i(TAG, "Scroll UP");
				}

				if (scrollY == 0) {
					Log.i(TAG, "TOP SCROLL");
				}

				if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
					Log.i(TAG, "BOTTOM SCROLL");
					// Load the next page when the bottom is reached
					if (isLoadingProfileView) {
						getProfileViewMessageList(sequenceProfileView + "");
					}

				}
			}
		});
		mListDataRelative = (RelativeLayout) mParentView.findViewById(R.id.lists_data_relative);

		mRecruiterMessageRelative = (RelativeLayout) mParentView.findViewById(R.id.recruiter_message_data);

		company_name = (RobotoLightTextView) mParentView.findViewById(R.id.company_name);
		company_data = (RobotoLightTextView) mParentView.findViewById(R.id.company_data);
		emptyText = (RobotoLightTextView) mParentView.findViewById(R.id.emptyText);
		view_time = (RobotoLightTextView) mParentView.findViewById(R.id.view_time);
		tile_view = (ImageView) mParentView.findViewById(R.id.tile_view);
		mReplyBtn = (RobotoMediumButton) mParentView.findViewById(R.id.reply_btn);
		mInterestBtn = (RobotoMediumButton) mParentView.findViewById(R.id.interest_btn);
		apply_now = (RobotoMediumButton) mParentView.findViewById(R.id.apply_now);
		mReplyFooterBtn = (RobotoMediumButton) mParentView.findViewById(R.id.reply_footer_btn);
		mActionFooter = (LinearLayout) mParentView.findViewById(R.id.action_footer);
		mActionFooterr = (FrameLayout) mParentView.findViewById(R.id.action_footerr);
		mResumeRelative = (RelativeLayout) mParentView.findViewById(R.id.resume_relative);
		mMessageText = (RobotoLightTextView) mParentView.findViewById(R.id.message_text);
		desgination = (RobotoLightTextView) mParentView.findViewById(R.id.desgination);
		experience = (RobotoLightTextView) mParentView.findViewById(R.id.experience);
		location = (RobotoLightTextView) mParentView.findViewById(R.id.location);
		signtaure = (RobotoLightTextView) mParentView.findViewById(R.id.signtaure);
		logo = (ImageView) mParentView.findViewById(R.id.logo);
		logo_view = (LinearLayout) mParentView.findViewById(R.id.logo_view);
		reply_message_text = (RobotoLightEditText) mParentView.findViewById(R.id.reply_message_text);
		reply_message_text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// The hint is centered while the box is empty, and typed text is left-aligned.
				if (s.length() <= 0)
					reply_message_text.setGravity(Gravity.CENTER);
				else
					reply_message_text.setGravity(Gravity.LEFT);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		resume_title_view = (RobotoLightTextView) mParentView.findViewById(R.id.resume_title);
		resume_title_view.setOnClickListener(mClick);
		// prefManager is set before InitControls runs, so the fallback title applies only if
		// getInstance returned null. Otherwise the title is the stored first name followed by
		// ".doc".
		if (prefManager != null) {
			String title = prefManager.getString("firstname", "") + ".doc";
			resume_title_view.setText(title);
		} else
			resume_title_view.setText("Resume.doc");
		mUploadResumeText = (RobotoLightTextView) mParentView.findViewById(R.id.upload_resume_text);
		uiblockview = (LinearLayout) mParentView.findViewById(R.id.uiblockview);


		mRecruiterGroup.setOnCheckedChangeListener(mCheckedChangeListener);
		mReplyFooterBtn.setOnClickListener(mClick);
		mReplyBtn.setOnClickListener(mClick);
		apply_now.setOnClickListener(mClick);
		mUploadResumeText.setOnClickListener(mClick);
		mInterestBtn.setOnClickListener(mClick);
	}

	/**
	 * Routes taps on the detail screen's buttons and the resume title. Each branch also sets
	 * showview, so backAction knows how far to unwind.
	 */
	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == apply_now) {

				AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.recruiter_Actions), getString(R.string.rA_Messages_DetailsReply_apply_now));

				showview = "clickonreply";

				// The tag comes from recruterMessagedetail. With no tag, "" + null gives the text
				// "null", which is not empty, so the code falls through to the apply branch.
				String strkey = "" + v.getTag();

				if (!TextUtils.isEmpty(strkey) && strkey.equalsIgnoreCase("RR")) {

					// "RR": opens the reply screen, checks the age of the active resume, and sends
					// a show interest whose result is ignored.
					clickOnReply();
					checkUserThreeMonthsOlderResume();
					showInterestApi("si_backgroud");

				} else if (!TextUtils.isEmpty(strkey) && strkey.equalsIgnoreCase("SI")) {

					AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.recruiter_Actions), getString(R.string.rA_Messages_DetailsReply_apply_now));
					showInterestApi("si_new_only");

				} else if (showInterestReply != null && showInterestReply.getApplyNow() != null && showInterestReply.getApplyNow().size() > 0 && showInterestReply.getApplyNow().get("adId") != null) {
					applyOnJob(showInterestReply);

				} else {
					Utility.showToast(mThisActivity, "No Job Found");
				}

			} else if (v == resume_title_view) {
				// Without a restored or refreshed profile bean, the tap does nothing.
				if(beanObject!=null) {
                    Log.e("RESUMEDESC", ">>>>>>>>>>>>>>>>>>>>>");
                    Log.e("RESUMEDESC", "" + beanObject.getTxtDescription());
                    Log.e("RESUMEDESC", ">>>>>>>>>>>>>>>>>>>>>");

					Bundle bundle = new Bundle();
					bundle.putSerializable("beanJson", beanObject);
					((BaseActivity) getActivity()).DirectActivity(MyResumeDescription.class, bundle);

				}

			} else if (v == mReplyBtn) {

				AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.recruiter_Actions), getString(R.string.rA_Messages_DetailsReply));

				showview = "clickonreply";

				clickOnReply();

			}

			else if (v == mUploadResumeText) {

				AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.recruiter_Actions), getString(R.string.rA_Messages_DetailsReplyResume));
				showview = "uploadresume";
				opendrive();

			}

			else if (v == mInterestBtn) {
				AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.recruiter_Actions), getString(R.string.rA_Messages_DetailsInterested));
				showInterestApi("si_old");
			}
			else if (v == mReplyFooterBtn) {
				AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.recruiter_Actions), getString(R.string.rA_Messages_DetailsSendReply));
				// A reply is blocked while the resume age check demands a new upload; the state is
				// set to "uploadresume" without opening the picker.
				if (!IsNeedToUploadResume) {
					showReplyApi();
				} else {
					Utility.showToast(mThisActivity, "Please upload new Resume");
					showview = "uploadresume";
				}

			}

		}
	};
	/**
	 * Records whether the current mResumeFile passed the local file checks; cleared again when the
	 * content check rejects it.
	 */
	private boolean mIsResumeUploaded;

	/**
	 * Fills the detail screen from the server's message detail. The template name in content and
	 * the target decide whether the apply button shows and which tag it gets:
	 * "ContactTJCandidate.vm" with target "RecruiterReply" gives "RR", with "ShowInterest" gives
	 * "SI", and with any other target shows the footer instead; "ContactTJCandidateForJob.vm"
	 * gives "AJ".
	 */
	AsyncThreadListener recruterMessagedetail = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO data, Exception e) {

			// A reply that arrives after the user has left has no screen to go on.
			if (data != null && getActivity() != null) {
				showInterestReply = (ShowInterestReply) data;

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

				if (showInterestReply != null && showInterestReply.getRecruitermessage() != null && !"".equals(showInterestReply.getRecruitermessage().trim())) {
					// HTML tags other than br are stripped, then the text is cut with
					// Utility.getContentBetweenDelims using "Reply Now" and "Interested" as
					// delimiters.
					String strMsg = Utility.stripHTMLTagsExceptBr(showInterestReply.getRecruitermessage()).trim();
					strMsg = Utility.getContentBetweenDelims(strMsg, "Reply Now", "Interested");
					mMessageText.setText(strMsg);
					mMessageText.setTextColor(Color.BLACK);
				} else
					mMessageText.setText("");

				if (showInterestReply != null && !TextUtils.isEmpty(showInterestReply.getSubject())) {
					String desginationTxt = "<b>" + "Designation: " + "</b>" + showInterestReply.getSubject();
					desgination.setText(Html.fromHtml(desginationTxt));
					desgination.setVisibility(View.VISIBLE);
				} else {
					desgination.setVisibility(View.GONE);
				}

				if (showInterestReply != null && !TextUtils.isEmpty(showInterestReply.getMte_location())) {
					String locationTxt = "<b>" + "Location: " + "</b>" + showInterestReply.getMte_location();
					location.setText(Html.fromHtml(locationTxt));
					location.setVisibility(View.VISIBLE);
				} else {
					location.setVisibility(View.GONE);
				}

				// The experience line combines the two bounds. Min "2" and max "5" give "2 - 5";
				// only a max of "5" gives "5"; only a min gives an empty value, so the line is
				// hidden.
				String minExp = (showInterestReply != null && !TextUtils.isEmpty(showInterestReply.getMte_minExp())) ? showInterestReply.getMte_minExp() : "";
				String maxExp = "";

				if ((showInterestReply != null && !TextUtils.isEmpty(showInterestReply.getMte_minExp())) && (!TextUtils.isEmpty(showInterestReply.getMte_maxExp()))) {
					maxExp = minExp + " - " + showInterestReply.getMte_maxExp();
				} else {
					maxExp = showInterestReply.getMte_maxExp();
				}

				if (!TextUtils.isEmpty(maxExp)) {
					String expTxt = "<b>" + "Experience:" + "</b>" + " " + maxExp;
					experience.setText(Html.fromHtml(expTxt));
					experience.setVisibility(View.VISIBLE);
				} else {
					experience.setVisibility(View.GONE);
				}

				if (showInterestReply != null && !TextUtils.isEmpty(showInterestReply.getMte_massMailCompLogo())) {
					Picasso.with(mThisActivity).load(showInterestReply.getMte_massMailCompLogo()).into(logo);
					logo_view.setVisibility(View.VISIBLE);
				} else {
					logo_view.setVisibility(View.GONE);
				}

				String name = "";

				// The signature grows in steps: the mobile number is added only after a name, and
				// the LinkedIn profile only after both. For example, a name and a mobile give
				// "Regards," followed by those two lines.
				if (showInterestReply != null && !TextUtils.isEmpty(showInterestReply.getMte_name())) {
					name = showInterestReply.getMte_name();
				}

				if (showInterestReply != null && !TextUtils.isEmpty(showInterestReply.getMte_name()) && !TextUtils.isEmpty(showInterestReply.getMte_mobile())) {
					name = name + "\n" + showInterestReply.getMte_mobile();
				}
				if (showInterestReply != null && !TextUtils.isEmpty(showInterestReply.getMte_name()) && !TextUtils.isEmpty(showInterestReply.getMte_mobile()) && !TextUtils.isEmpty(showInterestReply.getMte_linkedInProfile())) {
					name = name + "\n" + showInterestReply.getMte_linkedInProfile();
				}

				if (!TextUtils.isEmpty(name)) {
					String nameTxt = "Regards," + "\n" + name;
					signtaure.setText(nameTxt);
					signtaure.setVisibility(View.VISIBLE);
				} else {
					signtaure.setVisibility(View.GONE);
				}
				// The interest button is shown as already sent only when the map's
				// "alreadyShowInterested" equals "true", ignoring case; otherwise it is reset to
				// clickable.
				if (showInterestReply != null && showInterestReply.getShowinterest() != null && showInterestReply.getShowinterest().containsKey("alreadyShowInterested") && showInterestReply.getShowinterest().get("alreadyShowInterested").equalsIgnoreCase("true")) {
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

				// Same rule for the reply button, using "alreadyReplied" from the reply map.
				if (showInterestReply != null && showInterestReply.getReply() != null && showInterestReply.getReply().containsKey("alreadyReplied") && showInterestReply.getReply().get("alreadyReplied").equalsIgnoreCase("true")) {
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
	 * Banner container, shown by the success callbacks and hidden by hideStatusBar.
	 */
	private LinearLayout status_layer;

	/**
	 * Fills the detail header from the tapped row and requests the full detail. Everything runs
	 * inside one try, so a null or empty employer name makes substring throw, and the remaining
	 * steps, including the detail request, are skipped.
	 */
	private void showMessageData(Object o) {
		if (o != null) {
			mRecruiterGroup.setVisibility(View.GONE);
			mRecruiterMessageBtn.setVisibility(View.GONE);
			mProfileViewBtn.setVisibility(View.GONE);
			RecruiterActionProfileViewsDTO dto = (RecruiterActionProfileViewsDTO) o;
			try {

				int size = mThisActivity.getResources().getDimensionPixelSize(R.dimen.letter_tile_size);
				LetterTileProvider mLetterTileProvider = new LetterTileProvider(mThisActivity);
				Bitmap letterTile = mLetterTileProvider.getLetterTile(dto.getEmployerName().substring(0, 1), dto.getEmployerName().substring(0, 1), size, size);
				tile_view.setImageBitmap(letterTile);

				String employerName = dto.getEmployerName();
				if (employerName != null && !"".equals(employerName.trim())) {
					company_name.setText(employerName);
					company_name.setVisibility(View.VISIBLE);
				} else {
					company_name.setVisibility(View.GONE);
				}

				String subject = dto.getSubject();
				if (subject != null && !"".equals(subject.trim())) {
					company_data.setText(Html.fromHtml("<b>Sub : </b>" + subject));
					company_data.setVisibility(View.VISIBLE);
				} else {
					company_data.setVisibility(View.GONE);
				}
				String creationTime = dto.getCreationTime();
				if (creationTime != null && !"".equals(creationTime.trim())) {
					view_time.setVisibility(View.VISIBLE);

					// creationTime must be a number in text form, or parsing throws and the rest
					// is skipped. The value is adjusted by ManagedDate before the elapsed hours
					// are measured.
					long dateInLong = ManagedDate.getRecruiterActionCorrectTime(Long.parseLong(creationTime));
					ManagedDate dateObj = new ManagedDate(dateInLong);

					long currInBWDatesInHours = ManagedDate.getCurrInBWDatesInHours(dateInLong);

					// Zero or fewer hours reads "Just Now", 1 to 23 reads as hours, and 24 or more
					// is shown in whole days; for example 50 hours gives 2 days, since integer
					// division drops the rest.
					if (currInBWDatesInHours <= 0) {
						view_time.setText("Just Now");
					} else if (currInBWDatesInHours > 0 && currInBWDatesInHours < 24) {
						view_time.setText(currInBWDatesInHours + " hour(s) back");
					} else {
						currInBWDatesInHours = currInBWDatesInHours / 24;
						view_time.setText(currInBWDatesInHours + " day(s) back");
					}

				} else {
					view_time.setVisibility(View.GONE);
				}
				ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
				nameValuePair.add(new BasicNameValuePair("objectId", dto.getNotificationId()));
				nameValuePair.add(new BasicNameValuePair("folder", "j"));
				nameValuePair.add(new BasicNameValuePair("br", "false"));
				nameValuePair.add(new BasicNameValuePair("source", "TJANDRD"));
				nameValuePair.add(new BasicNameValuePair("tokenId", mAccessToken));

				// Requests the detail under folder "j"; recruterMessagedetail fills the screen
				// when it arrives.
				new VollyClient(mThisActivity, recruterMessagedetail).perFormRequest(true, HttpServiceType.TJ_RECRUITERMSG_DETAIL, "TJ_RECRUITERMSG_DETAIL", nameValuePair, false);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Goes up one nested level and returns false when it handled the back press, or true at list
	 * level so the host handles it. The levels are uploadresume to clickonreply, clickonreply to
	 * recruitermsgdetail, and recruitermsgdetail to the list.
	 */
	public boolean backAction() {
		hideStatusBar();
		// Leaving the detail restores the tabs and list, hides the apply button and footer, resets
		// the resume title and shows the host navigation again.
		if (showview.equals("recruitermsgdetail")) {
			AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.recruiter_messages_detail_screen));
			((BaseActivity) mThisActivity).changeHeading(getString(R.string.recruiter_action_head));
			mRecruiterGroup.setVisibility(View.VISIBLE);
			mRecruiterMessageBtn.setVisibility(View.VISIBLE);
			mProfileViewBtn.setVisibility(View.VISIBLE);
			mRecruiterMessageRelative.setVisibility(View.GONE);
			mListDataRelative.setVisibility(View.VISIBLE);
			showview = "";
			apply_now.setVisibility(View.GONE);
			mActionFooter.setVisibility(View.GONE);
			if (prefManager != null) {
				String title = prefManager.getString("firstname", "") + ".doc";
				resume_title_view.setText(title);
			} else
				resume_title_view.setText("Resume.doc");
			((Home) getActivity()).setNavigationHide(false);
		} else if (showview.equals("clickonreply")) {
			AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.recruiter_messages_reply_screen));
			showBackButton();
			((BaseActivity) mThisActivity).changeHeading(getString(R.string.recruiter_messages_txt));
			// Leaving the reply screen clears the typed text and the resume age flag.
			clickOnReplyBack();
			showview = "recruitermsgdetail";
			IsNeedToUploadResume = false;
			((Home) getActivity()).setNavigationHide(true);
		} else if(showview.equals("uploadresume")){
			showBackButton();
			((BaseActivity) mThisActivity).changeHeading(getString(R.string.recruiter_messages_txt));
			showview = "clickonreply";
			((Home) getActivity()).setNavigationHide(true);
		} else {
			return true;
		}

		return false;
	}

	/**
	 * Swaps the list for the detail layout, with the resume area and send button hidden and the
	 * action footer shown.
	 */
	private void clickOnRecruiterMsgDetail() {
		((Home) getActivity()).setNavigationHide(true);
		mResumeRelative.setVisibility(View.GONE);
		mReplyFooterBtn.setVisibility(View.GONE);
		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.recruiter_messages_detail_screen));
		((BaseActivity) mThisActivity).changeHeading(getString(R.string.recruiter_messages_txt));
		hideStatusBar();
		mListDataRelative.setVisibility(View.GONE);
		mRecruiterMessageRelative.setVisibility(View.VISIBLE);
		mActionFooterr.setVisibility(View.VISIBLE);
		mMessageText.setVisibility(View.VISIBLE);
	}

	/**
	 * Turns the detail into the reply screen: the resume area and send button appear, and the
	 * message text and action footer are hidden.
	 */
	private void clickOnReply() {
		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.recruiter_messages_reply_screen));
		((BaseActivity) mThisActivity).changeHeading(getString(R.string.recruiter_messages_txt));
		hideStatusBar();
		mResumeRelative.setVisibility(View.VISIBLE);
		mMessageText.setVisibility(View.GONE);
		mReplyFooterBtn.setVisibility(View.VISIBLE);
		mActionFooterr.setVisibility(View.GONE);

	}

	/**
	 * Reverses clickOnReply and also clears the typed reply.
	 */
	private void clickOnReplyBack() {
		reply_message_text.setText("");
		hideStatusBar();
		mResumeRelative.setVisibility(View.GONE);
		mMessageText.setVisibility(View.VISIBLE);
		mReplyFooterBtn.setVisibility(View.GONE);
		mActionFooterr.setVisibility(View.VISIBLE);

	}

	/**
	 * Adds the permission to the list and returns false when it is not granted; returns true and
	 * leaves the list unchanged when it is.
	 */
	private static boolean addPermission(List<String> permissionsList, String permission, Context ct) {
		if (ContextCompat.checkSelfPermission(ct, permission) != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(permission);
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {
		switch (requestCode) {
			// Request code 999. The decision rests on a fresh checkSelfPermission for
			// WRITE_EXTERNAL_STORAGE, not on the map filled below, and a grant leads on to
			// fileUpload.
			case 999: {
				Map<String, Integer> perms = new HashMap<String, Integer>();
				// Initialize the map with the storage permission
				perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
				// Fill with actual results from user
				for (int i = 0; i < permissions.length; i++) {
					perms.put(permissions[i], grantResults[i]);
				}
				// Check for WRITE_EXTERNAL_STORAGE
				if (ActivityCompat.checkSelfPermission(mThisActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					// Permission granted
					fileUpload();
				}

				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * With storage present, the user is asked to choose a resume; otherwise a message dialog asks
	 * for the SD card to be mounted.
	 */
	private void fileUpload() {

		if (FileUtility.isSDExists()) {
			displayDefaultResumeDialog(mThisActivity);
		} else {
			Utility.displayMsgDialog(mThisActivity, (String) getText(R.string.mount_sdcard), new Utility.DialogListener() {

				@Override
				public void onOkButtonClicked() {
				}
			});
			return;
		}
	}

	/**
	 * Any RESULT_OK, whatever the request code, is read as a file browser result carrying a File
	 * under SELECTED_FILE. The drive picker is recognised by its own request and result codes.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {

			mResumeFile = (File) data.getSerializableExtra(SELECTED_FILE);
			if (mResumeFile != null) {
				// A zero-length file skips the size test and is judged by isValidFile. A file over
				// FILE_SIZE_ALLOWED is dropped, and the early return also skips hiding the
				// navigation at the end.
				if (mResumeFile.length() > 0) {
					if (mResumeFile.length() > FileUtility.FILE_SIZE_ALLOWED) {
						final Toast toast = Toast.makeText(mThisActivity, getResources().getString(R.string.upload_resume_size), Toast.LENGTH_SHORT);
						toast.show();
						mResumeFile = null;
						return;
					}
				}
			}
			if (FileUtility.isValidFile(mResumeFile)) {
				mIsResumeUploaded = true;
				resume_title_view.setText(mResumeFile.getName());
				// The content check runs asynchronously, so the title shows the name first, and
				// mValidResume may clear it later.
				CheckValidResume(mResumeFile);
				IsNeedToUploadResume = false;
			} else {
				mIsResumeUploaded = false;
				mResumeFile = null;
				Toast.makeText(mThisActivity, R.string.upload_resume_error, Toast.LENGTH_LONG).show();
			}
		} else if (FeedConstants.FILE_DOWNLOAD_REQUEST_G_DRIVE == requestCode && FeedConstants.FILE_DOWNLOAD_RESPONCE_SUCCESS_G_DRIVE == resultCode && FilePickerActivity.mfilepath != null) {
			String filePath = FilePickerActivity.mfilepath;
			// Consuming the static path here keeps a later result from reusing the same file.
			FilePickerActivity.mfilepath = null;
			mResumeFile = new File(FeedConstants.INTERNAL_STORAGE_PATH, filePath);
			if (FileUtility.isValidFile(mResumeFile)) {
				mIsResumeUploaded = true;
				IsNeedToUploadResume = false;
				resume_title_view.setText(FilePickerActivity.mfileName);
				CheckValidResume(mResumeFile);
			} else {
				// The picker's file name is shown even when the file is rejected.
				resume_title_view.setText(FilePickerActivity.mfileName);
				mIsResumeUploaded = false;
				mResumeFile = null;
				Toast.makeText(mThisActivity, R.string.upload_resume_error, Toast.LENGTH_LONG).show();
			}
		}
		((Home) getActivity()).setNavigationHide(true);
	}

	/**
	 * When the content check rejects the file, the attachment, title and upload flag are cleared
	 * and any message is shown. Navigation is hidden in both outcomes.
	 */
	CheckValidResume.IsValidResume mValidResume = new CheckValidResume.IsValidResume() {

		@Override
		public void onComplete(boolean valid, String message) {
			if (!valid) {
				mResumeFile = null;
				resume_title_view.setText("");
				if (!Utility.isNullOrEmpty(message)) {
					Utility.showToastBottom(mThisActivity, message);
				}

				mIsResumeUploaded = false;
			}
			((Home) getActivity()).setNavigationHide(true);
		}
	};

	/**
	 * Building CheckValidResume starts the check, and the outcome arrives at mValidResume.
	 */
	private void CheckValidResume(File file) {
		new CheckValidResume(mThisActivity, file, mValidResume);
	}

	/**
	 * On OK, a null resume list shows the mount message; otherwise FileBrowserActivity opens with
	 * request code 0, and its result reaches the RESULT_OK branch of onActivityResult.
	 */
	public void displayDefaultResumeDialog(final Context mContext) {

		Utility.displayMsgDialogwithTwoBtns(mThisActivity, "", getString(R.string.check_sdcard), new Utility.DialogListener() {

			@Override
			public void onOkButtonClicked() {
				if (FileUtility.getlistOfResume() == null) {
					Toast.makeText(mThisActivity, R.string.mount_sdcard, Toast.LENGTH_LONG).show();
					return;
				} else {
					Intent intent = new Intent(mThisActivity, FileBrowserActivity.class);
					startActivityForResult(intent, 0);
				}
			}
		});
	}
	/**
	 * Hides and empties the success banner; called before each new action so that an old banner
	 * does not linger.
	 */
	private void hideStatusBar(){
		status_layer.setVisibility(View.GONE);
		status_bar.setText("");
	}
}
