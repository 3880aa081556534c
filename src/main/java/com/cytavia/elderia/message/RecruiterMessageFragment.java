/*
 * Shows a paged list of recruiter messages and, when one is tapped, a detail view fetched from the
 * server with reply, show-interest and apply actions. The string field showview tracks the screen:
 * "" for the list, "recruitermsgdetail" for one message, "clickonreply" for the reply form and
 * "uploadresume" while a resume is being picked, and backAction steps back through these states.
 * Each server call goes through VollyClient with an AsyncThreadListener, most of them held as
 * fields, and its onComplete updates the shared views and state. A resume file chosen in the file
 * browser or the drive picker comes back through onActivityResult and is checked by
 * CheckValidResume. If one is attached when a reply is sent, it is uploaded, and the refreshed
 * profile is then cached in AppPreference under "usersemp", the key getPrpfileBean reads.
 */
package com.cytavia.elderia.message;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.ListItemClickedButtonEnum;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several methods cast the host activity to Home or BaseActivity, so the fragment needs a host of
 * those types. backAction is public and reports through its result whether it consumed a back
 * step.
 */
public class RecruiterMessageFragment extends Fragment {
    private final static String TAG = "RecruiterMessage";
    private View mParentView;
    private FragmentActivity mThisActivity;
    private RecyclerView mRecruiterMessageList;

    private RelativeLayout mListDataRelative;
    private RobotoLightTextView company_name, company_data, emptyText, view_time;
    private ImageView tile_view;
    private RobotoMediumButton mReplyBtn, mInterestBtn, apply_now;
    private RobotoLightEditText reply_message_text;
    private RobotoLightTextView resume_title_view;
    private RobotoMediumButton mReplyFooterBtn;
    private RobotoLightTextView mUploadResumeText;
    private RobotoLightTextView mMessageText, desgination, experience, location, signtaure;
    private ImageView logo;
    private LinearLayout logo_view;
    private NestedScrollView recruiter_msg_constraintLayout;
    private boolean onCreate;

    private RelativeLayout mRecruiterMessageRelative;
    private RelativeLayout mResumeRelative;
    private LinearLayout mActionFooter;
    private FrameLayout mActionFooterr;
    private JsonApiPostResumeFormBean beanObject;

    private ShowInterestReply showInterestReply;
    /**
     * Backing list handed to RecruiterMessageAdapter. recruterMessagedata appends pages to it in
     * place, and the item click listener changes read flags in it by adapter position, so it must
     * stay the same instance the adapter holds.
     */
    ArrayList<RecruiterActionProfileViewsDTO> RecrurterMsgList = new ArrayList<RecruiterActionProfileViewsDTO>();
    private RobotoLightTextView status_bar;
    private LinearLayout status_layer;
    /**
     * Empty means the list is showing. Every other value makes onResume hide the host's navigation
     * and makes backAction consume the back press.
     */
    private String showview = "";
    private RecruiterMessageAdapter mRecruiterMessageAdapter;
    /**
     * File picked for the reply; null when none was picked or when it failed the size, type or
     * content check. showReplyApi uploads it through apiServiceRequest only when it is non-null.
     */
    private File mResumeFile = null;
    private boolean mIsResumeUploaded;
    private final String SELECTED_FILE = "selectedfile"; // extra key of the file picked in the file browser
    private AppPreference prefManager;
    private Boolean isRecruiterMessageList = false;
    /**
     * Set only when the fragment was created for messages; recruterMessagedata shows the empty
     * text only while this is true.
     */
    private Boolean isRecruiterMessageTabOn = false;
    private String mAccessToken = "";
    private LinearLayoutManager mLayoutManager;
    /**
     * The manager that InitControls attaches to the message list.
     */
    private LinearLayoutManager mLayoutManagerr;

    /**
     * Set by checkUserThreeMonthsOlderResume when the server count exceeds 90. While it is true,
     * the send button in mClick refuses to post the reply, until a new file is accepted in
     * onActivityResult or backAction leaves the reply form.
     */
    private boolean IsNeedToUploadResume = false;
    /* Profile View Listing*/
    boolean isLoadingProfileView = true;
    int sequenceProfileView = 1;
    /**
     * Paging state for the inbox: true until a page comes back empty, after which no further page
     * is requested.
     */
    boolean isLoadingRecruterMsg = true;
    /**
     * True from the dispatch of a page request until recruterMessagedata runs, so a bottom scroll
     * during a request does not send the same page twice.
     */
    boolean isRecruterMsgRequestPending = false;
    /**
     * Next page number to request; starts at 1 and grows by one for each non-empty page.
     */
    int sequenceRecruterMsg = 1;

    /**
     * Builds the fragment with its one argument; only when isRecruiterMessages is true does
     * onCreateView attach the adapter, show the list and request page 1. The "fromNotification"
     * key that onCreateView also reads is not put here, so it reads false unless a caller adds it
     * to the arguments.
     */
    public static RecruiterMessageFragment newInstance(boolean isRecruiterMessages) {
        Bundle arg = new Bundle();
        arg.putBoolean("isRecruiterMessage", isRecruiterMessages);
        RecruiterMessageFragment searchIns = new RecruiterMessageFragment();
        searchIns.setArguments(arg);
        return searchIns;
    }

    /**
     * Restores the cached profile bean from the JSON text saved by mjProfileDeatilsResult. The
     * text is first parsed by JSONObject, so malformed text throws JSONException, which is
     * swallowed and leaves beanObject as it was; only well-formed objects reach Gson, which maps
     * them onto JsonApiPostResumeFormBean.
     */
    private void getPrpfileBean() {
        try {
            if (prefManager.getString("usersemp") != null) {
                String ProfileDetail = prefManager.getString("usersemp");
                JSONObject objResponse = new JSONObject(ProfileDetail);
                Gson gson = new Gson();
                beanObject = gson.fromJson(objResponse.toString(), JsonApiPostResumeFormBean.class);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: InitControls looks up views in mParentView and reads prefManager, and
        // getPrpfileBean also needs prefManager, so both are set before either runs.
        mParentView = inflater.inflate(R.layout.recruiter_message_fragment, container, false);
        mThisActivity = getActivity();
        prefManager = AppPreference.getInstance(mThisActivity);
        InitControls();
        getPrpfileBean();
        if (prefManager.isLogin()) {
            // Without a login the token stays empty, and that empty value is still sent as tokenId
            // in every request.
            mAccessToken = prefManager.getString("TOKEN", "");
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean isRecruiterMessagee = bundle.getBoolean("isRecruiterMessage");
            if (isRecruiterMessagee) {
                mfromNotification = bundle.getBoolean("fromNotification", false);
                // Replaces the adapter InitControls attached, now passing the notification flag
                // taken from the arguments.
                mRecruiterMessageAdapter = new RecruiterMessageAdapter(RecrurterMsgList, mThisActivity, mListener, mfromNotification);
                mRecruiterMessageList.setAdapter(mRecruiterMessageAdapter);
                isRecruiterMessageTabOn = Boolean.TRUE;
                mRecruiterMessageRelative.setVisibility(View.GONE);
                mListDataRelative.setVisibility(View.VISIBLE);
                // Fields outlive the view, so when the view is rebuilt after pages have loaded,
                // the sequence is above 1 and no page is requested again; the kept list is shown
                // through the new adapter.
                if (sequenceRecruterMsg == 1) {
                    getRecruiterMessageList(sequenceRecruterMsg + "");
                }
                AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.recruiter_messages_screen));
            }
        }
        return mParentView;
    }

    /**
     * The picker's outcome arrives in onActivityResult under FILE_DOWNLOAD_REQUEST_G_DRIVE,
     * carried in FilePickerActivity's static fields rather than in the result intent.
     */
    private void opendrive() {
        Intent pick_intent = new Intent(mThisActivity, FilePickerActivity.class);
        startActivityForResult(pick_intent, FeedConstants.FILE_DOWNLOAD_REQUEST_G_DRIVE);
    }


    /**
     * Applies to the job whose id is the "adId" entry of the detail's applyNow map. The callback
     * parses the result id as an int: -1 shows the already-applied toast, 0 and 1 open the
     * applied-job screen (also an external web page when a URL comes back), and any other value
     * does nothing.
     */
    private void applyOnJob(final ShowInterestReply showInterestReplyy) {
        String tokenId = prefManager.getString("TOKEN", "");
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("tokenId", tokenId));
        params.add(new BasicNameValuePair("jobId", showInterestReplyy.getApplyNow().get("adId")));
        params.add(new BasicNameValuePair("featureName", "TJMLR_HIRE_TJANDRD"));
        params.add(new BasicNameValuePair("source", "TJANDRD"));
        VollyClient volleyClient = new VollyClient(mThisActivity, new AsyncThreadListener() {

            @Override
            public void onComplete(BaseDTO result, Exception error) {
                if (result != null) {
                    // The detail state is kept whatever the outcome, so the next back press
                    // returns to the list.
                    showview = "recruitermsgdetail";
                    ApplyDTO jobApply = (ApplyDTO) result;
                    switch (Integer.parseInt(jobApply.getId())) {
                        case -1:

                            Utility.showToast(mThisActivity, getString(R.string.error_applied));
                            showview = "recruitermsgdetail";
                            break;
                        case 0:
                        case 1:
                            // A non-empty external URL means the application continues on the
                            // employer's own page.
                            if (jobApply.getExtJobUrl().length() > 0 && !jobApply.getExtJobUrl().equalsIgnoreCase("")) {
                                // Apply on Company web site
                                AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
                                        "Apply_On_Web_Continue",
                                        "ExternalJobDescription");
                                // Open Web view Screen
                                Intent inten = mThisActivity.getIntent();
                                // Sets the host's result to OK, handing back the intent that
                                // launched it.
                                mThisActivity.setResult(Activity.RESULT_OK, inten);
                                Intent intent = new Intent(mThisActivity,
                                        AppliedJobActivity.class);
                                Bundle bundle = new Bundle();
                                intent.putExtra("JobId", showInterestReplyy.getApplyNow().get("adId"));
                                intent.putExtra("mPageName","RecuriterActionActivity");
                                intent.putExtras(bundle);
                                startActivity(intent);

                                // The web view is started after the applied-job screen, so it sits
                                // on top and backing out of it lands on that screen.
                                Intent webactivity = new Intent(mThisActivity, WebViewActivity.class);
                                webactivity.putExtra("ExternalUrl", jobApply.getExtJobUrl());
                                startActivity(webactivity);
                                mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                            } else {
                                Intent intent = new Intent(mThisActivity,
                                        AppliedJobActivity.class);
                                Bundle bundle = new Bundle();
                                intent.putExtra("JobId", showInterestReplyy.getApplyNow().get("adId"));
                                intent.putExtra("mPageName","RecuriterActionActivity");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    showview = "recruitermsgdetail";
                }
            }
        });
        volleyClient.perFormRequest(true, HttpServiceType.TJ_APPLY, "TJ_APPLY", params, false);
    }

    /**
     * Asks the server about the active resume stored under "activeResumeId". A count of 91 or more
     * sets IsNeedToUploadResume and blanks the resume title, so the reply form shows no file; 90
     * or less clears the flag. A null result leaves the flag unchanged.
     */
    private void checkUserThreeMonthsOlderResume() {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        String mActiveResumeId = AppPreference.getInstance(mThisActivity).getString("activeResumeId", "");
        params.add(new BasicNameValuePair("adId", mActiveResumeId));
        params.add(new BasicNameValuePair("source", "TJANDRD"));
        params.add(new BasicNameValuePair("tokenId", mAccessToken));

        VollyClient volleyClient = new VollyClient(mThisActivity, new AsyncThreadListener() {

            @Override
            public void onComplete(BaseDTO result, Exception error) {
                if (result != null) {
                    if (result.getCount() > 90) {
                        IsNeedToUploadResume = true;
                        resume_title_view.setText("");
                    } else {
                        IsNeedToUploadResume = false;
                    }

                }
            }
        });
        volleyClient.perFormRequest(false, HttpServiceType.TJ_USER_3MONTHS_OLDER_RESUME_CHECK, "TJ_USER_3MONTHS_OLDER_RESUME_CHECK", params, false);
    }

    /**
     * Sends the typed reply; blank text only shows the required-data toast. Each optional key is
     * copied from the detail's reply map only when present, fromTJ falls back to
     * "CONTACTBYTJMAIL", and message is added only once a detail has loaded. For a key not yet in
     * the object, JSONObject.accumulate stores the value just as put would.
     */
    private void showReplyApi() {
        if (!TextUtils.isEmpty(reply_message_text.getText().toString())) {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.accumulate("callFrom", "json");
                if (showInterestReply != null && showInterestReply.getReply() != null && showInterestReply.getReply().containsKey("featureId")) {
                    requestBody.accumulate("featureId", showInterestReply.getReply().get("featureId"));
                }
                if (showInterestReply != null && showInterestReply.getReply() != null && showInterestReply.getReply().containsKey("fromTJ")) {
                    requestBody.accumulate("fromTJ", showInterestReply.getReply().get("fromTJ"));
                } else {
                    requestBody.accumulate("fromTJ", "CONTACTBYTJMAIL");
                }
                if (showInterestReply != null && showInterestReply.getReply() != null && showInterestReply.getReply().containsKey("mailTrackSeqNo")) {
                    requestBody.accumulate("mailTrackSeqNo", showInterestReply.getReply().get("mailTrackSeqNo"));
                }
                if (showInterestReply != null && reply_message_text.getText() != null) {
                    requestBody.accumulate("message", reply_message_text.getText().toString());
                }
                if (showInterestReply != null && showInterestReply.getReply() != null && showInterestReply.getReply().containsKey("recruiterEmailId")) {
                    requestBody.accumulate("recruiterEmailId", showInterestReply.getReply().get("recruiterEmailId"));
                }
                if (showInterestReply != null && showInterestReply.getReply() != null && showInterestReply.getReply().containsKey("resumeid")) {
                    requestBody.accumulate("resumeid", showInterestReply.getReply().get("resumeid"));
                }
                if (showInterestReply != null && showInterestReply.getReply() != null && showInterestReply.getReply().containsKey("sentDate")) {
                    requestBody.accumulate("sentDate", showInterestReply.getReply().get("sentDate"));
                }
                if (showInterestReply != null && showInterestReply.getReply() != null && showInterestReply.getReply().containsKey("subject")) {
                    requestBody.accumulate("subject", showInterestReply.getReply().get("subject"));
                }
                if (showInterestReply != null && showInterestReply.getReply() != null && showInterestReply.getReply().containsKey("templateId")) {
                    requestBody.accumulate("templateId", showInterestReply.getReply().get("templateId"));
                }
                requestBody.accumulate("tokenId", mAccessToken);
                requestBody.accumulate("zipFile", "");
                requestBody.accumulate("isnew", "true");

                // The outcome goes to the reply listener, which marks the message replied and
                // later returns to the list.
                VollyClient vollyClient = new VollyClient(mThisActivity, reply);
                vollyClient
                        .perFormRequestPostString(true, HttpServiceType.TJ_REPLY, "TJ_REPLY", requestBody.toString(), params);
                // The resume upload starts right after the reply is dispatched, without waiting
                // for the reply's result, so both requests are in flight together.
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
     * Sends a show-interest request built from the detail's showinterest map. mailTrackSeqNo,
     * featureId and resumeid go out renamed with an "enc" prefix, and keys missing from the map
     * are left out. requestType picks the listener: "si_new_only" uses showinterestApplyNow, which
     * also returns to the list, and "si_old" uses showinterest, which only updates the button. Any
     * other value, such as "si_backgroud" from the reply-now path, sends with false as the first
     * argument and a listener that ignores the result.
     */
    private void showInterestApi(String requestType) {
        // Clears any status message left by an earlier action before the new outcome can set one.
        hideStatusBar();
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.accumulate("callFrom", "json");

            if (showInterestReply != null && showInterestReply.getShowinterest() != null && showInterestReply.getShowinterest().containsKey("target")) {
                requestBody.accumulate("target", showInterestReply.getShowinterest().get("target"));
            }
            requestBody.accumulate("tokenId", mAccessToken);
            if (showInterestReply != null && showInterestReply.getShowinterest() != null && showInterestReply.getShowinterest().containsKey("templateId")) {
                requestBody.accumulate("templateId", showInterestReply.getShowinterest().get("templateId"));
            }
            if (showInterestReply != null && showInterestReply.getShowinterest() != null && showInterestReply.getShowinterest().containsKey("sentDate")) {
                requestBody.accumulate("sentDate", showInterestReply.getShowinterest().get("sentDate"));
            }
            if (showInterestReply != null && showInterestReply.getShowinterest() != null && showInterestReply.getShowinterest().containsKey("mailTrackSeqNo")) {
                requestBody.accumulate("encMailTrackSeqNo", showInterestReply.getShowinterest().get("mailTrackSeqNo"));
            }
            if (showInterestReply != null && showInterestReply.getShowinterest() != null && showInterestReply.getShowinterest().containsKey("featureId")) {
                requestBody.accumulate("encFeatureId", showInterestReply.getShowinterest().get("featureId"));
            }
            if (showInterestReply != null && showInterestReply.getShowinterest() != null && showInterestReply.getShowinterest().containsKey("resumeid")) {
                requestBody.accumulate("encResumeId", showInterestReply.getShowinterest().get("resumeid"));
            }
            if (showInterestReply != null && showInterestReply.getShowinterest() != null && showInterestReply.getShowinterest().containsKey("rm")) {
                requestBody.accumulate("rm", showInterestReply.getShowinterest().get("rm"));
            }
            if (showInterestReply != null && showInterestReply.getShowinterest() != null && showInterestReply.getShowinterest().containsKey("elid")) {
                requestBody.accumulate("elid", showInterestReply.getShowinterest().get("elid"));
            }
            requestBody.accumulate("featureName", "CONTACTBYTJMAIL");


            if (requestType.equalsIgnoreCase("si_new_only")) {
                VollyClient vollyClient = new VollyClient(mThisActivity, showinterestApplyNow);
                vollyClient
                        .perFormRequestPostString(true, HttpServiceType.TJ_SHOW_INTEREST, "TJ_SHOW_INTEREST", requestBody.toString(), params);
            } else if (requestType.equalsIgnoreCase("si_old")) {
                VollyClient vollyClient = new VollyClient(mThisActivity, showinterest);
                vollyClient
                        .perFormRequestPostString(true, HttpServiceType.TJ_SHOW_INTEREST, "TJ_SHOW_INTEREST", requestBody.toString(), params);
            } else {
                VollyClient vollyClient = new VollyClient(mThisActivity, new AsyncThreadListener() {
                    @Override
                    public void onComplete(BaseDTO result, Exception error) {

                    }
                });
                vollyClient
                        .perFormRequestPostString(false, HttpServiceType.TJ_SHOW_INTEREST, "TJ_SHOW_INTEREST", requestBody.toString(), params);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads mResumeFile as the "upfile" part, together with the saved title and the active
     * resume id; callers need a non-null file. When a result comes back, profileDetail requests
     * fresh profile details.
     */
    private void apiServiceRequest() {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("widgetName", "wordResumeWidget"));
        String mTitle = AppPreference.getInstance(mThisActivity).getString("title", "");
        params.add(new BasicNameValuePair("title", mTitle));
        String mActiveResumeId = AppPreference.getInstance(mThisActivity).getString("activeResumeId", "");
        params.add(new BasicNameValuePair("adId", mActiveResumeId));
        params.add(new BasicNameValuePair("source", "TJANDRD"));
        params.add(new BasicNameValuePair("tokenId", mAccessToken));
        VollyClient vollyClient = new VollyClient(mThisActivity, profileDetail);
        vollyClient
                .perFormRequestPost(false, HttpServiceType.UPDATE_USER_WIDGET, "UPDATE_USER_WIDGET", mResumeFile, params, "upfile");
    }

    /**
     * Fetches the profile details. mjProfileDeatilsResult then replaces beanObject and rewrites
     * the "usersemp" cache, so both this view and later fragment instances see the refreshed
     * profile.
     */
    private void UpdateProfileBeanJson() {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("tokenId", mAccessToken));
        params.add(new BasicNameValuePair("source", "TJANDRD"));
        VollyClient vollyClient = new VollyClient(mThisActivity, mjProfileDeatilsResult);
        vollyClient
                .perFormRequest(true, HttpServiceType.TJ_PROFILE_DETAILS, "TJ_PROFILE_DETAILS", params, false);
    }

    /**
     * Requests one inbox page (mode "inbox_RE"). sequence is a page counter starting at 1. Nothing
     * is sent once an empty page has set isLoadingRecruterMsg to false, nor while a page is on its
     * way.
     */
    private void getRecruiterMessageList(String sequence) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("mode", "inbox_RE"));
        params.add(new BasicNameValuePair("source", "TJANDRD"));
        params.add(new BasicNameValuePair("tokenId", mAccessToken));
        params.add(new BasicNameValuePair("sequence", sequence));
        // Example: after page 2 arrives with items, the sequence is 3. A bottom scroll sends page
        // 3 and sets the pending flag, so a second scroll before the answer sends nothing.
        if (isLoadingRecruterMsg && !isRecruterMsgRequestPending) {
            VollyClient vollyClient = new VollyClient(mThisActivity, recruterMessagedata);
            // Without a network nothing is sent and no answer comes, so the flag stays clear.
            isRecruterMsgRequestPending = vollyClient.isNetworkAvailable(mThisActivity);
            vollyClient.perFormRequest(true, HttpServiceType.TJ_PROFILE_VIEW, "TJ_PROFILE_VIEW", params, false);
        }
    }

    /**
     * Switches the host header to a back arrow with the detail title; nothing happens when the
     * host is not Home.
     */
    private void showBackButton() {
        if (mThisActivity instanceof Home) {
            ((Home) mThisActivity).setHeader(getString(R.string.detail_job_txt), R.drawable.ic_white_back, 0, 0, false, false, false);
        }
    }

    /**
     * Marks one profile view as read (mode "inbox_PV", folder "rv") for the given object id. When
     * the server answers with status "true", the locally stored profile-view count drops by one
     * through HomeSkillsDAO. Any exception while building the request is printed and dropped.
     */
    private void readCountProfileView(String adId) {
        try {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("mode", "inbox_PV"));
            params.add(new BasicNameValuePair("source", "TJANDRD"));
            params.add(new BasicNameValuePair("tokenId", mAccessToken));
            params.add(new BasicNameValuePair("br", "false"));
            params.add(new BasicNameValuePair("folder", "rv"));
            params.add(new BasicNameValuePair("objectId", adId));

            VollyClient volleyClient = new VollyClient(mThisActivity, new AsyncThreadListener() {

                @Override
                public void onComplete(BaseDTO result, Exception error) {
                    if (result != null) {
                        if (!TextUtils.isEmpty(result.getStatus()) && result.getStatus().equalsIgnoreCase("true")) {
                            new HomeSkillsDAO(mThisActivity, mAccessToken).decreaseCountProfileView(); // decrease profile view count
                        }
                    }
                }
            });
            volleyClient.perFormRequest(true, HttpServiceType.TJ_PROFILE_VIEW_READ, "TJ_PROFILE_VIEW", params, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.recruiter_actions_screen));
        // Every non-list state hides the host's navigation again on resume; the list state leaves
        // the navigation unchanged.
        if (showview.equals("recruitermsgdetail")) {
            ((Home) getActivity()).setNavigationHide(true);
        } else if (showview.equals("clickonreply")) {
            ((Home) getActivity()).setNavigationHide(true);
        } else if (showview.equals("uploadresume")) {
            ((Home) getActivity()).setNavigationHide(true);
        }
    }

    /**
     * Looks up all views once per created view and wires their listeners; it must run after
     * mParentView and prefManager are set.
     */
    private void InitControls() {
        status_bar = (RobotoLightTextView) mParentView.findViewById(R.id.status_bar);
        status_layer = (LinearLayout) mParentView.findViewById(R.id.status_layer);

        mRecruiterMessageList = (RecyclerView) mParentView.findViewById(R.id.recruiter_msg_list);
        recruiter_msg_constraintLayout = (NestedScrollView) mParentView.findViewById(R.id.constraintLayout1);
        mLayoutManager = new LinearLayoutManager(mThisActivity);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mLayoutManagerr = new LinearLayoutManager(mThisActivity);
        mLayoutManagerr.setOrientation(OrientationHelper.VERTICAL);
        mRecruiterMessageList.setLayoutManager(mLayoutManagerr);
        mRecruiterMessageList.setItemAnimator(new DefaultItemAnimator());
        // The list sits inside a NestedScrollView with its own nested scrolling off, so the outer
        // view does the scrolling and the bottom-of-page check is placed on that view's listener.
        mRecruiterMessageList.setNestedScrollingEnabled(false);
        // mfromNotification still holds its field default of false here; onCreateView swaps in an
        // adapter built from the arguments.
        mRecruiterMessageAdapter = new RecruiterMessageAdapter(RecrurterMsgList, mThisActivity, mListener, mfromNotification);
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
                // load the next page once the list is scrolled to the bottom
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    Log.i(TAG, "BOTTOM SCROLL");
                    if (isLoadingRecruterMsg) {
                        getRecruiterMessageList(sequenceRecruterMsg + "");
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
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {
                // Centered while empty, left-aligned once anything is typed.
                if (s.length() <= 0) {
                    reply_message_text.setGravity(Gravity.CENTER);
                } else {
                    reply_message_text.setGravity(Gravity.LEFT);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        resume_title_view = (RobotoLightTextView) mParentView.findViewById(R.id.resume_title);
        // A tap opens the resume description for the cached profile bean.
        resume_title_view.setOnClickListener(mClick);
        if (prefManager != null) {
            // The default title is the saved first name plus ".doc", so an empty first name gives
            // ".doc"; backAction resets the title to this same value.
            String mTitle = prefManager.getString("firstname", "") + ".doc";
            resume_title_view.setText(mTitle);
        } else {
            resume_title_view.setText("Resume.doc");
        }
        mUploadResumeText = (RobotoLightTextView) mParentView.findViewById(R.id.upload_resume_text);

        mReplyFooterBtn.setOnClickListener(mClick);
        mReplyBtn.setOnClickListener(mClick);
        apply_now.setOnClickListener(mClick);
        mUploadResumeText.setOnClickListener(mClick);
        mInterestBtn.setOnClickListener(mClick);
    }

    /**
     * Dispatches on which view was tapped, comparing it by identity against the fields
     * InitControls filled.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == apply_now) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
                        getString(R.string.recruiter_Actions),
                        getString(R.string.rA_Messages_DetailsReply_apply_now));
                showview = "clickonreply";
                // The tag comes from recruterMessagedetail ("RR", "SI" or "AJ"). With no tag, the
                // concatenation yields "null", which matches neither pair and falls through to the
                // apply branch.
                String applyNow = v.getTag() + "";
                if (!TextUtils.isEmpty(applyNow) && applyNow.equalsIgnoreCase("RR")) {
                    // Reply-now message: opens the reply form, checks the resume's age and sends
                    // show-interest in the background straight away.
                    clickOnReply();
                    checkUserThreeMonthsOlderResume();
                    showInterestApi("si_backgroud");

                } else if (!TextUtils.isEmpty(applyNow) && applyNow.equalsIgnoreCase("SI")) {
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
                            getString(R.string.recruiter_Actions),
                            getString(R.string.rA_Messages_DetailsReply_apply_now));
                    showInterestApi("si_new_only");
                } else if (showInterestReply != null && showInterestReply.getApplyNow() != null && showInterestReply.getApplyNow().size() > 0 && showInterestReply.getApplyNow().get("adId") != null) {
                    // Reached for "AJ" or an untagged button, and only once the applyNow map holds
                    // an "adId".
                    applyOnJob(showInterestReply);
                } else {
                    Utility.showToast(mThisActivity, "No Job Found");
                }
            } else if (v == resume_title_view) {
                // Without a cached profile bean the tap does nothing.
                if (beanObject != null) {
                    Log.e("RESUMEDESC", ">>>>>>>>>>>>>>>>>>>>>");
                    Log.e("RESUMEDESC", beanObject.getTxtDescription());
                    Log.e("RESUMEDESC", ">>>>>>>>>>>>>>>>>>>>>");

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("beanJson", beanObject);
                    ((BaseActivity) getActivity()).DirectActivity(MyResumeDescription.class, bundle);
                }
            } else if (v == mReplyBtn) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
                        getString(R.string.recruiter_Actions),
                        getString(R.string.rA_Messages_DetailsReply));
                showview = "clickonreply";
                clickOnReply();
            } else if (v == mUploadResumeText) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
                        getString(R.string.recruiter_Actions),
                        getString(R.string.rA_Messages_DetailsReplyResume));
                showview = "uploadresume";
                // Opens the drive picker; its result is handled by the second branch of
                // onActivityResult.
                opendrive();

            } else if (v == mInterestBtn) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
                        getString(R.string.recruiter_Actions),
                        getString(R.string.rA_Messages_DetailsInterested));
                showInterestApi("si_old");

            } else if (v == mReplyFooterBtn) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
                        getString(R.string.recruiter_Actions),
                        getString(R.string.rA_Messages_DetailsSendReply));

                // While an outdated resume is flagged the reply is not sent, and the state moves
                // to "uploadresume" so that back returns to the reply form.
                if (IsNeedToUploadResume == false) {
                    showReplyApi();
                } else {
                    Utility.showToast(mThisActivity, "Please upload new Resume");
                    showview = "uploadresume";
                }

            }
        }
    };

    /**
     * Fills the detail header from a list item and then requests the full message, which
     * recruterMessagedetail handles. Any exception before the request is caught below, and then
     * the detail request is never sent. This includes a creation time that does not parse as a
     * long. A null or empty employer name only skips the letter tile.
     */
    private void showMessageData(Object object) {
        if (object != null) {
            RecruiterActionProfileViewsDTO recruiterActionProfileViewsDTO = (RecruiterActionProfileViewsDTO) object;
            try {
                int imageSize = getResources()
                        .getDimensionPixelSize(R.dimen.letter_tile_size);
                LetterTileProvider mLetterTileProvider = new LetterTileProvider(
                        mThisActivity);

                if (!TextUtils.isEmpty(recruiterActionProfileViewsDTO.getEmployerName())) {
                    // The first character of the employer name is passed as both arguments of the
                    // letter tile.
                    Bitmap letterTile = mLetterTileProvider.getLetterTile(
                            recruiterActionProfileViewsDTO.getEmployerName().substring(0, 1),
                            recruiterActionProfileViewsDTO.getEmployerName().substring(0, 1), imageSize, imageSize);
                    tile_view.setImageBitmap(letterTile);
                }

                String msgFrom = recruiterActionProfileViewsDTO.getEmployerName();
                // A name that is empty after trimming hides the view.
                if (msgFrom != null && !"".equals(msgFrom.trim())) {
                    company_name.setText(msgFrom);
                } else {
                    company_name.setVisibility(View.GONE);
                }

                String subject = recruiterActionProfileViewsDTO.getSubject();
                if (subject != null && !"".equals(subject.trim())) {
                    // The subject goes through Html.fromHtml, so markup inside it is rendered as
                    // well.
                    company_data.setText(Html.fromHtml("<b>Sub : </b>" + subject));
                } else {
                    company_data.setVisibility(View.GONE);
                }
                String recruiterM_created_time = recruiterActionProfileViewsDTO.getCreationTime();

                if (recruiterM_created_time != null && !"".equals(recruiterM_created_time.trim())) {
                    long mentDate = Long.parseLong(recruiterM_created_time);
                    // The parsed time is adjusted by ManagedDate before its hour difference from
                    // now is taken.
                    long mCorrectedTime = ManagedDate.getRecruiterActionCorrectTime(mentDate);
                    new ManagedDate(mCorrectedTime);
                    long mDiff = ManagedDate.getCurrInBWDatesInHours(mCorrectedTime);

                    // Example: a corrected time 5 hours old shows "5 hour(s) back"; 50 hours gives
                    // 50 / 24 = 2 by integer division, shown as "2 day(s) back"; zero or a future
                    // time shows "Just Now".
                    if (mDiff <= 0) {
                        view_time.setText("Just Now");
                    } else if (mDiff > 0 && mDiff < 24) {
                        view_time.setText(mDiff + " hour(s) back");
                    } else {
                        mDiff = mDiff / 24;
                        view_time.setText(mDiff + " day(s) back");
                    }
                } else {
                    view_time.setVisibility(View.GONE);
                }

                ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
                // The detail is looked up by the list item's notification id in folder "j";
                // recruterMessagedetail fills in the rest of the screen.
                params.add(new BasicNameValuePair("objectId", recruiterActionProfileViewsDTO.getNotificationId()));
                params.add(new BasicNameValuePair("folder", "j"));
                params.add(new BasicNameValuePair("br", "false"));
                params.add(new BasicNameValuePair("source", "TJANDRD"));
                params.add(new BasicNameValuePair("tokenId", mAccessToken));
                new VollyClient(mThisActivity, recruterMessagedetail)
                        .perFormRequest(true, HttpServiceType.TJ_RECRUITERMSG_DETAIL, "TJ_RECRUITERMSG_DETAIL", params, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles one back step and returns true only from the list state, meaning the fragment did
     * not consume it. Detail goes to the list (header, apply button and footer reset, navigation
     * shown), the reply form goes to the detail, and the upload state goes to the reply form.
     */
    public boolean backAction() {
        hideStatusBar();
        if (showview.equals("recruitermsgdetail")) {
            AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.recruiter_messages_detail_screen));
            ((BaseActivity) mThisActivity).changeHeading(getString(R.string.recruiter_action_head));
            mRecruiterMessageRelative.setVisibility(View.GONE);
            mListDataRelative.setVisibility(View.VISIBLE);

            // Clearing the state makes the next back press return true.
            showview = "";
            apply_now.setVisibility(View.GONE);
            mActionFooter.setVisibility(View.GONE);
            if (prefManager != null) {
                String mTitle = prefManager.getString("firstname", "") + ".doc";
                resume_title_view.setText(mTitle);
            } else {
                resume_title_view.setText("Resume.doc");
            }
            ((Home) getActivity()).setNavigationHide(false);
            return false;
        } else if (showview.equals("clickonreply")) {
            AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.recruiter_messages_reply_screen));
            showBackButton();
            ((BaseActivity) mThisActivity).changeHeading(getString(R.string.recruiter_messages_txt));
            clickOnReplyBack();
            showview = "recruitermsgdetail";
            // Leaving the reply form drops the outdated-resume block;
            // checkUserThreeMonthsOlderResume sets it again on the next "RR" apply tap.
            IsNeedToUploadResume = false;
            ((Home) getActivity()).setNavigationHide(true);
        } else if (showview.equals("uploadresume")) {
            showBackButton();
            ((BaseActivity) mThisActivity).changeHeading(getString(R.string.recruiter_messages_txt));
            // The reply form is still on screen, so only the header and the state change.
            showview = "clickonreply";
            ((Home) getActivity()).setNavigationHide(true);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Switches from the list to the detail layout, with the reply parts hidden and the action
     * footer shown; showMessageData then fills in the fields.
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
     * Turns the detail into the reply form: the message text gives way to the resume row and the
     * send button, and the action footer is hidden. clickOnReplyBack reverses these same four
     * views.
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
     * Also blanks the typed reply, so the next reply starts empty.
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
     * Appends the permission to the list and returns false when it is not yet granted; when it is
     * granted, it returns true and leaves the list unchanged.
     */
    private static boolean addPermission(List<String> permissionsList, String permission, Context context) {
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return false;
        }
        return true;
    }

    /**
     * For request code 999 the decision rests on a fresh checkSelfPermission of
     * WRITE_EXTERNAL_STORAGE rather than on grantResults; any other code goes to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 999:
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (ActivityCompat.checkSelfPermission(mThisActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    fileUpload();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * With external storage present it shows the resume dialog; otherwise a mount-storage message
     * whose OK does nothing more.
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
        }
    }

    /**
     * Any RESULT_OK is handled as a file-browser result carrying the chosen File under
     * SELECTED_FILE, whatever the request code; the drive picker is recognized by its own success
     * result code instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            mResumeFile = (File) data
                    .getSerializableExtra(SELECTED_FILE);
            // A file larger than FileUtility.FILE_SIZE_ALLOWED is dropped with a toast and nothing
            // else changes; an empty file passes this check and is left to isValidFile.
            if (mResumeFile != null && mResumeFile.length() > 0
                    && mResumeFile.length() > FileUtility.FILE_SIZE_ALLOWED) {
                Toast.makeText(mThisActivity,
                        getResources().getString(R.string.upload_resume_size),
                        Toast.LENGTH_SHORT).show();
                mResumeFile = null;
                return;
            }

            // A passing file becomes the reply attachment at once; CheckValidResume may still
            // clear it later through mValidResume.
            if (FileUtility.isValidFile(mResumeFile)) {
                mIsResumeUploaded = true;
                resume_title_view.setText(mResumeFile.getName());
                CheckValidResume(mResumeFile);
                IsNeedToUploadResume = false;
            } else {
                mResumeFile = null;
                mIsResumeUploaded = false;
                Toast.makeText(mThisActivity, R.string.upload_resume_error,
                        Toast.LENGTH_LONG).show();
            }
        } else if (FeedConstants.FILE_DOWNLOAD_REQUEST_G_DRIVE == requestCode
                && FeedConstants.FILE_DOWNLOAD_RESPONCE_SUCCESS_G_DRIVE == resultCode && FilePickerActivity.mfilepath != null) {
            String path = FilePickerActivity.mfilepath;
            // The path lives in a static field, so it is cleared after reading and each pick is
            // used only once.
            FilePickerActivity.mfilepath = null;

            // The picked file is resolved under INTERNAL_STORAGE_PATH.
            mResumeFile = new File(FeedConstants.INTERNAL_STORAGE_PATH, path);
            if (FileUtility.isValidFile(mResumeFile)) {
                mIsResumeUploaded = true;
                IsNeedToUploadResume = false;
                resume_title_view.setText(FilePickerActivity.mfileName);
                CheckValidResume(mResumeFile);
            } else {
                // The picked name is shown even when the file is rejected.
                resume_title_view.setText(FilePickerActivity.mfileName);
                mResumeFile = null;
                mIsResumeUploaded = false;
                Toast.makeText(mThisActivity, R.string.upload_resume_error,
                        Toast.LENGTH_LONG).show();
            }
        }
        ((Home) getActivity()).setNavigationHide(true);
    }

    /**
     * Only constructs the checker; the verdict arrives later in mValidResume.
     */
    private void CheckValidResume(File mResumeFile) {
        new CheckValidResume(mThisActivity, mResumeFile, mValidResume);
    }

    /**
     * On a failed check the attachment and the title are cleared, and the returned message, if
     * any, is shown at the bottom; a passing check changes nothing but the navigation.
     */
    CheckValidResume.IsValidResume mValidResume = new CheckValidResume.IsValidResume() {

        @Override
        public void onComplete(boolean isValidResume, String errorMessage) {
            if (!isValidResume) {
                mResumeFile = null;
                resume_title_view.setText("");
                if (!Utility.isNullOrEmpty(errorMessage))
                    Utility.showToastBottom(mThisActivity, errorMessage);

                mIsResumeUploaded = false;
            }
            ((Home) getActivity()).setNavigationHide(true);
        }
    };


    /**
     * Two-button dialog. On OK it opens FileBrowserActivity with request code 0 when FileUtility
     * returns a resume listing, and shows the mount-storage toast when that listing is null.
     */
    public void displayDefaultResumeDialog(Context context) {
        Utility.displayMsgDialogwithTwoBtns(mThisActivity, "",
                getString(R.string.check_sdcard), new Utility.DialogListener() {

                    @Override
                    public void onOkButtonClicked() {
                        if (FileUtility.getlistOfResume() == null) {
                            Toast.makeText(mThisActivity,
                                    R.string.mount_sdcard, Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent = new Intent(mThisActivity,
                                    FileBrowserActivity.class);
                            startActivityForResult(intent, 0);
                        }
                    }
                });
    }

    /**
     * For RECRUITER_MESSAGE_CLICK, object[0] is the tapped item. The detail view is shown and
     * requested first; then an unread item ("n") is marked "y" in the shared list, the adapter is
     * refreshed and the stored unread count drops by one. Other button types are ignored.
     */
    AdapterListener.OnListItemButtonsClickListener mListener = new AdapterListener.OnListItemButtonsClickListener() {
        @Override
        public void onListItemButtonClick(int itemPosition
                , ListItemClickedButtonEnum clickedButton, Object... object) {

            switch (clickedButton) {
                case RECRUITER_MESSAGE_CLICK:
                    showBackButton();
                    showview = "recruitermsgdetail";
                    clickOnRecruiterMsgDetail();
                    showMessageData(object[0]);
                    Object object1 = object[0];
                    if (object1 != null) {
                        RecruiterActionProfileViewsDTO mRecruiterActionProfileViewsDTO = (RecruiterActionProfileViewsDTO) object1;
                        try {
                            if (mRecruiterActionProfileViewsDTO != null && mRecruiterActionProfileViewsDTO.getReadFlag() != null && mRecruiterActionProfileViewsDTO.getReadFlag().equalsIgnoreCase("n")) {
                                // itemPosition indexes RecrurterMsgList directly, so it must be
                                // the position in that same list the adapter shows.
                                RecrurterMsgList.get(itemPosition).setReadFlag("y");
                                mRecruiterMessageAdapter.notifyDataSetChanged();
                                HomeSkillsDAO homeSkillsDAO = new HomeSkillsDAO(mThisActivity, mAccessToken);
                                homeSkillsDAO.decreaseRecuriterViewCount();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Runs after the resume upload; any non-null result triggers the profile refresh.
     */
    AsyncThreadListener profileDetail = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO result, Exception error) {
            if (result != null) {
                UpdateUserDetails updateUserDetails = (UpdateUserDetails) result;
                UpdateProfileBeanJson();
            }
        }
    };

    /**
     * Used for "si_old". Success shows the status bar and turns the interest button into a
     * non-clickable "Interest Sent"; "fail" shows a toast; any other message, or a null result,
     * changes nothing.
     */
    AsyncThreadListener showinterest = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO result, Exception error) {
            if (result != null) {
                if (result.getMessage() != null && result.getMessage().equals("success")) {
                    status_layer.setVisibility(View.VISIBLE);
                    status_bar.setText(getResources().getString(R.string.showinterestsuccess));
                    mInterestBtn.setText("Interest Sent");
                    mInterestBtn.setTextColor(getResources().getColor(R.color.red));
                    mInterestBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_border));
                    mInterestBtn.setClickable(false);
                } else if (result.getMessage() != null && result.getMessage().equals("fail")) {
                    Utility.showToast(mThisActivity, getResources().getString(R.string.showinterestfail));
                }
            }
        }
    };
    /**
     * Used for "si_new_only". Success updates the status bar and button as showinterest does, then
     * after 1500 ms runs backAction from the detail state, which returns to the list. On "fail"
     * the state is still set to the detail.
     */
    AsyncThreadListener showinterestApplyNow = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO result, Exception error) {
            if (result != null) {
                if (result.getMessage() != null && result.getMessage().equals("success")) {
                    status_layer.setVisibility(View.VISIBLE);
                    status_bar.setText(getResources().getString(R.string.showinterestsuccess));
                    mInterestBtn.setText("Interest Sent");
                    mInterestBtn.setTextColor(getResources().getColor(R.color.red));
                    mInterestBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_border));
                    mInterestBtn.setClickable(false);
                    showview = "recruitermsgdetail";
                    try {
                        // new Handler() binds to the looper of the thread that runs this callback.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                backAction();
                            }
                        }, 1500);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (result.getMessage() != null && result.getMessage().equals("fail")) {
                    showview = "recruitermsgdetail";
                    Utility.showToast(mThisActivity, getResources().getString(R.string.showinterestfail));
                }
            }
        }
    };

    /**
     * Success marks the reply button "Replied" and makes it non-clickable, clears the text, hides
     * the send button and, after 1500 ms, runs backAction to return to the list. "fail" shows the
     * same failure toast that show-interest uses.
     */
    AsyncThreadListener reply = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO result, Exception error) {
            if (result != null) {
                if (result.getMessage() != null && result.getMessage().equals("success")) {
                    status_layer.setVisibility(View.VISIBLE);
                    status_bar.setText(getResources().getString(R.string.replysuccessstatus));
                    mReplyBtn.setText("Replied");
                    mReplyBtn.setTextColor(getResources().getColor(R.color.green));
                    mReplyBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_border));
                    mReplyBtn.setClickable(false);
                    reply_message_text.setText("");
                    mReplyFooterBtn.setVisibility(View.GONE);
                    Utility.showToast(mThisActivity, getResources().getString(R.string.replysuccessstatus));
                    // Setting the detail state first makes the delayed backAction take the
                    // detail-to-list branch rather than the reply-to-detail one.
                    showview = "recruitermsgdetail";
                    try {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                backAction();
                            }
                        }, 1500);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (result.getMessage() != null && result.getMessage().equals("fail")) {
                    Utility.showToast(mThisActivity, getResources().getString(R.string.showinterestfail));
                }
            }
        }
    };


    /**
     * Replaces beanObject with the server's profile and writes it back as JSON under "usersemp",
     * the key getPrpfileBean parses.
     */
    AsyncThreadListener mjProfileDeatilsResult = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO result, Exception error) {
            if (result != null) {
                beanObject = (JsonApiPostResumeFormBean) result;
                Gson gson = new Gson();
                if (beanObject != null) {
                    Log.e("RESUMEupdate", "........................");
                    Log.e("RESUMEupdate", beanObject.getTxtDescription());
                    Log.e("RESUMEupdate", "..........................");

                    String PROFILE_DETAIL = gson.toJson(beanObject);
                    prefManager.putString("usersemp", PROFILE_DETAIL);
                }
            }
        }
    };


    /**
     * Answer to one inbox page. The pending flag is cleared first, on every outcome, so the next
     * bottom scroll can request again.
     */
    AsyncThreadListener recruterMessagedata = new AsyncThreadListener() {
        @Override
        public void onComplete(final BaseDTO result, Exception error) {
            isRecruterMsgRequestPending = false;
            // Hidden first, then shown only while the messages tab is on and the list is still
            // empty, so an empty or failed later page keeps the messages already loaded on screen.
            emptyText.setVisibility(View.GONE);
            if (result != null) {
                RecruiterActionProfileViewsArrayListDTO resultArray = (RecruiterActionProfileViewsArrayListDTO) result;
                ArrayList<RecruiterActionProfileViewsDTO> tmpList = resultArray.getListProfileViews();
                // Example: page 1 with 10 items appends all 10, keeps paging on and moves the
                // sequence to 2.
                if (tmpList != null && tmpList.size() > 0) {
                    int s = tmpList.size();
                    for (int i = 0; i < s; i++) {
                        RecrurterMsgList.add(tmpList.get(i));

                    }
                    mRecruiterMessageAdapter.notifyDataSetChanged();
                    isRecruiterMessageList = Boolean.TRUE;
                    isLoadingRecruterMsg = true;
                    sequenceRecruterMsg++;

                } else {
                    // An empty page ends paging for this fragment instance; the empty text appears
                    // only if nothing was ever loaded.
                    if (isRecruiterMessageTabOn && (RecrurterMsgList != null && RecrurterMsgList.size() == 0)) {
                        emptyText.setVisibility(View.VISIBLE);
                    }
                    isLoadingRecruterMsg = false;

                }
            } else {
                // A null result leaves paging on and the sequence unchanged, so the next bottom
                // scroll asks for the same page again.
                if (isRecruiterMessageTabOn && RecrurterMsgList.size() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    /**
     * Field initializers run before any method, so this is false when InitControls reads it;
     * onCreateView may then set it from the arguments.
     */
    private boolean mfromNotification = Boolean.FALSE;

    /**
     * status_layer is null until InitControls runs, so the check lets this be called before the
     * view exists.
     */
    private void hideStatusBar() {
        if (status_layer != null) {
            status_layer.setVisibility(View.GONE);
            status_bar.setText("");

        }
    }

    /**
     * Stores the detail in showInterestReply, which the reply, show-interest and apply calls read
     * later, then fills the detail view. Content and target pick the apply button's tag:
     * "ContactTJCandidate.vm" with target "RecruiterReply" gives "RR", with "ShowInterest" gives
     * "SI", and with any other target hides the button and shows the action footer.
     * "ContactTJCandidateForJob.vm" gives "AJ", and any other content leaves the button as it was.
     */
    AsyncThreadListener recruterMessagedetail = new AsyncThreadListener() {
        @Override
        public void onComplete(final BaseDTO result, Exception error) {


            if (result != null) {
                showInterestReply = (ShowInterestReply) result;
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
                // A blank message clears any text left over from an earlier detail.
                if (showInterestReply != null && showInterestReply.getRecruitermessage() != null && !"".equals(showInterestReply.getRecruitermessage().trim())) {
                    String recruitermessage = Utility.stripHTMLTagsExceptBr(showInterestReply.getRecruitermessage()).trim();
                    // Tags other than line breaks are stripped first, then
                    // Utility.getContentBetweenDelims is given "Reply Now" and "Interested" as the
                    // delimiters.
                    recruitermessage = Utility.getContentBetweenDelims(recruitermessage, "Reply Now", "Interested");
                    mMessageText.setText(recruitermessage);
                    mMessageText.setTextColor(Color.BLACK);
                } else {
                    mMessageText.setText("");
                }

                // The same views serve every message, so each row here is shown or hidden again on
                // every load.
                if (showInterestReply != null && !TextUtils.isEmpty(showInterestReply.getSubject())) {
                    String subject = showInterestReply.getSubject();
                    desgination.setText(Html
                            .fromHtml("<b>Designation: </b>" + subject));
                    desgination.setVisibility(View.VISIBLE);
                } else {
                    desgination.setVisibility(View.GONE);
                }

                if (showInterestReply != null && !TextUtils.isEmpty(showInterestReply.getMte_location())) {
                    String location1 = showInterestReply.getMte_location();
                    location.setText(Html
                            .fromHtml("<b>Location: </b>" + location1));
                    location.setVisibility(View.VISIBLE);
                } else {
                    location.setVisibility(View.GONE);
                }

                // Experience text: min "2" and max "5" give "2 - 5", min alone gives "2", max
                // alone gives "5", and neither hides the row.
                String exp = (showInterestReply != null && !TextUtils.isEmpty(showInterestReply.getMte_minExp())) ? showInterestReply.getMte_minExp() : "";
                if (showInterestReply != null && !TextUtils.isEmpty(showInterestReply.getMte_minExp()) && !TextUtils.isEmpty(showInterestReply.getMte_maxExp())) {
                    exp = exp + " - " + showInterestReply.getMte_maxExp();
                } else if (TextUtils.isEmpty(exp)) {
                    exp = showInterestReply.getMte_maxExp();
                }
                if (!TextUtils.isEmpty(exp)) {
                    experience.setText(Html
                            .fromHtml("<b>Experience:</b> " + exp));
                    experience.setVisibility(View.VISIBLE);
                } else {
                    experience.setVisibility(View.GONE);
                }


                if (showInterestReply != null && !TextUtils.isEmpty(showInterestReply.getMte_massMailCompLogo())) {
                    // Picasso loads the logo URL into the view asynchronously.
                    Picasso.with(mThisActivity).load(showInterestReply.getMte_massMailCompLogo()).into(logo);
                    logo_view.setVisibility(View.VISIBLE);
                } else {
                    logo_view.setVisibility(View.GONE);
                }

                String signtaureText = "";

                // Signature lines build on each other: the mobile is added only after a name, and
                // the profile link only after both name and mobile. A name with a link but no
                // mobile therefore shows just the name under "Regards,".
                if (showInterestReply != null && !TextUtils.isEmpty(showInterestReply.getMte_name())) {
                    signtaureText = showInterestReply.getMte_name();
                }
                if (showInterestReply != null && !TextUtils.isEmpty(showInterestReply.getMte_name()) && !TextUtils.isEmpty(showInterestReply.getMte_mobile())) {
                    signtaureText = signtaureText + "\n" + showInterestReply.getMte_mobile();
                }
                if (showInterestReply != null && !TextUtils.isEmpty(showInterestReply.getMte_name()) && !TextUtils.isEmpty(showInterestReply.getMte_mobile()) && !TextUtils.isEmpty(showInterestReply.getMte_linkedInProfile())) {
                    signtaureText = signtaureText + "\n" + showInterestReply.getMte_linkedInProfile();
                }
                if (!TextUtils.isEmpty(signtaureText)) {
                    signtaureText = "Regards,\n" + signtaureText;
                    signtaure.setText(signtaureText);
                    signtaure.setVisibility(View.VISIBLE);
                } else {
                    signtaure.setVisibility(View.GONE);
                }

                // Both action buttons are reset on every load, either to their sent state or back
                // to clickable, because the views carry over from the previous message.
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
}
