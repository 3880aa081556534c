/*
 * Shows the signed-in user's job profile in collapsible sections and keeps it in step with the
 * edit screens and the verification flows. onCreate starts a profile fetch with the stored token,
 * and mjProfileDeatilsResult stores the returned bean in the static data field and fills each
 * section through the update methods. Edit icons pass that bean under "beanJson" to editor
 * activities. onActivityResult either takes the returned bean and redraws one section or fetches
 * everything again. Email and mobile verification, a TrueClient number check and a cropped photo
 * upload run through further listeners that read the same bean.
 */
package com.cytavia.elderia.myprofile;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.helper.VerifyPhoneNumber;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.CandidateEmploymentDetailsFormBean;
import com.cytavia.model.CandidateSelectedEducationFormBean;
import com.cytavia.model.EmailResendDTO;
import com.cytavia.model.EmailVerificationDTO;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.JsonObjectSortingUtil;
import com.cytavia.model.UpdateUserDetails;
import com.cytavia.elderia.BaseActivityAppCompact;
import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.R;
import com.cytavia.elderia.UiBlock;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.myprofile.imageCrop.CropingOption;
import com.cytavia.elderia.myprofile.imageCrop.CropingOptionAdapter;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.CircleImageView;
import com.cytavia.widgets.DialogMenu;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumTextView;
import com.cytavia.widgets.RobotoRegularTextView;
import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TrueButton;
import com.truecaller.android.sdk.TrueClient;
import com.truecaller.android.sdk.TrueError;
import com.truecaller.android.sdk.TrueProfile;
import com.util.AppPreference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyProfileActivity extends BaseActivityAppCompact {

    private RobotoMediumTextView mUser_Name;
    private RobotoLightTextView mUser_Postion, mVerifyMobile, mVerifyEmail, mUser_Location, mUser_Country, mExperienceAddBtn;
    private RobotoRegularTextView mUser_Name_PD, mResume_Title, mUser_Current_Location, mUser_Gender, mUser_DOB, mUser_Address, mResume_Summary, mUser_Total_Experience, mUser_Current_Salary, mUser_Current_Notice, mUser_Current_Emp_Status,
            mUser_ComapanyName, mUser_CurrentDesgination, mUser_CurrentDuration, mUser_Previou_CompanyName, mUser_Previou_CompanyName1, mUser_Previou_CompanyName2, mUser_Previou_CompanyName3,
            mUser_Previous_Designation, mUser_Previous_Designation1, mUser_Previous_Designation2, mUser_Previous_Designation3, mUser_previous_Duration, mUser_previous_Duration1,
            mUser_previous_Duration2, mUser_previous_Duration3, mUser_Preferred_Location, mUser_Fucational_Area, mUser_Industry, mUser_Role, mUser_Specialzation, mUser_Qualification, mUser_Qualification1;
    private TextView mUser_Mobile, mUser_Email;
    private CircleImageView mUser_pic;
    private ImageButton resumcollapseexp, educollapseexpd, keyskillexpcollpse, fuctionalareacollapsexp, locationcollapsexepand, edit_contactdetail, personexpcollapse, mExperienceEditBtn, mEditPreviousEmployer, mEditCurrentEmployer;
    private LinearLayout mKeySkillsView, mLocationView, mFunctionalView, mEducationView, mResumeView, mExperienceView, mPreviousView, mPreviousView1, mPreviousView2, mPreviousView3, mPersonalView, current_Edit_Linear, previous_Edit_Linear, uiblockview;
    private ScrollView scrollView;
    private RelativeLayout mKeyRelative, mLocationRelative, mFunctionalRelative, mEducationRelative, mResumeRelative, mExperienceRelative, mPersonalRelative;
    /**
     * Header of the section that is open now, or null when none is. Together with
     * mPreviousExpandedView it lets a tap on another header close the open section and restore
     * that header's white background.
     */
    private android.widget.RelativeLayout mPreviousSelectedView;
    /**
     * Body of the section that is open now, or null. The experience body needs extra handling when
     * it is closed, because its edit icon and add button swap visibility.
     */
    private android.widget.LinearLayout mPreviousExpandedView;
    private ViewGroup flowContainer;
    /**
     * Profile bean shared by every listener, edit launcher and result handler in this class. It is
     * static, so it lives across instances until onDestroy clears it. While it is null, the edit
     * launchers skip their work and the verify labels fall back to toasts.
     */
    private static JsonApiPostResumeFormBean data;
    /**
     * Session token read from preferences in onCreate when the user is logged in. Otherwise it
     * stays empty and is sent as is with each profile fetch.
     */
    private String mAccessToken = "";
    private int apiHit;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Position of the current employer in the sorted employment list. getCurrentEmployerIndex
     * writes it as a side effect and updateExperience reads it. It keeps its old value when no
     * entry is marked current.
     */
    private int index;
    /**
     * Set by updateExperience from the employment entries it displays. When it is true, the
     * add-employer button shows a dialog instead of opening AddEmployer.
     */
    private boolean showEditCurrent=false;
    VollyClient vollyClient;
    private AppPreference prefManager;
    private TrueClient mTrueClient;
    /**
     * Tracks the outcome of the TrueClient mobile check. It is set true after a successful number
     * update, and false on a number mismatch or a null update answer.
     */
    private boolean isTruecallerVarified;
    /**
     * The last ten digits of the number shared through TrueClient. updateProfileMobileNumber uses
     * it as the new mobile number, and it is displayed after the follow-up verification succeeds.
     */
    String mTruecallernUmber;
    /**
     * Request codes for the screens this activity starts for a result. onActivityResult switches
     * on them, so each must stay distinct. The summary, current employer, previous employer and
     * add employer screens all share EDIT_KEY_EXPERIENCE.
     */
    private final int EDIT_CONTACT_DETAIL = 1000;
    private final int EDIT_KEY_SKILLS = 1001;
    private final int EDIT_KEY_EXPERIENCE = 1002;
    private final int EDIT_KEY_LOCATION = 1003;
    private final int EDIT_KEY_FUNCTIONAL = 1004;
    private final int EDIT_KEY_EDUCATION = 1005;
    private final int EDIT_KEY_RESUME = 1006;
    private final int EDIT_PERSONAL_DETAIL = 1007;
    private final int REQUEST_CODE_CROP_IMAGE = 1008;
    private final int GALLARY_REQUEST_CODE = 1009;
    private final int CAMERA_REQUEST_CODE = 1010;
    /**
     * Crop destination, set in findViewById to temp.jpg under external storage. The crop intent
     * writes there, and decodeFile and the upload both read from it.
     */
    private File outPutFile = null;
    /**
     * Image handed to the crop app. It is set to the camera's target file before the camera
     * starts, or to the picked item's URI when the gallery returns.
     */
    private Uri mImageCaptureUri;
    private String mImagePath;
    /**
     * Handles the section headers and the experience buttons. Each header tap toggles its section.
     * Tapping the open header closes it; tapping any other header opens that section, closes the
     * previous one and restores the previous header's background.
     */
    View.OnClickListener viewclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.keyskillrelative:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.my_Profile_Expand));
                    // The tapped header is the open one, so it closes and the accordion state is
                    // cleared; the next tap reopens it.
                    if (mPreviousSelectedView != null && mPreviousSelectedView == mKeyRelative) {
                        mKeyRelative.setBackgroundColor(getResources().getColor(R.color.white));
                        Utility.collapse(mKeySkillsView);
                        mPreviousSelectedView = null;
                        mPreviousExpandedView = null;
                    } else {
                        // Opens this section first, then closes whatever was open before. The
                        // previous fields are still read here, before they are overwritten below.
                        mKeyRelative.setBackgroundColor(getResources().getColor(R.color.profile_selected_color));
                        Utility.expand(mKeySkillsView);
                        if (mPreviousExpandedView != null)
                            Utility.collapse(mPreviousExpandedView);
                        if (mPreviousSelectedView != null)
                            mPreviousSelectedView.setBackgroundColor(getResources().getColor(R.color.white));
                        // Leaving the experience section puts its edit icon back and hides the add
                        // button, matching the collapsed experience state.
                        if (mPreviousExpandedView != null && mPreviousExpandedView == mExperienceView){
                            mExperienceEditBtn.setVisibility(View.VISIBLE);
                            mExperienceAddBtn.setVisibility(View.GONE);
                        }
                        // Must come after the checks above, because they rely on the old values.
                        mPreviousExpandedView = mKeySkillsView;
                        mPreviousSelectedView = mKeyRelative;
                    }
                    break;
                // Location section, toggled the same way as key skills.
                case R.id.loc_parent:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.my_Profile_Expand));
                    if (mPreviousSelectedView != null && mPreviousSelectedView == mLocationRelative) {
                        mLocationRelative.setBackgroundColor(getResources().getColor(R.color.white));
                        Utility.collapse(mLocationView);
                        mPreviousSelectedView = null;
                        mPreviousExpandedView = null;
                    } else {
                        mLocationRelative.setBackgroundColor(getResources().getColor(R.color.profile_selected_color));
                        Utility.expand(mLocationView);
                        if (mPreviousExpandedView != null)
                            Utility.collapse(mPreviousExpandedView);
                        if (mPreviousSelectedView != null)
                            mPreviousSelectedView.setBackgroundColor(getResources().getColor(R.color.white));
                        if (mPreviousExpandedView != null && mPreviousExpandedView == mExperienceView){
                            mExperienceEditBtn.setVisibility(View.VISIBLE);
                            mExperienceAddBtn.setVisibility(View.GONE);
                        }
                        mPreviousExpandedView = mLocationView;
                        mPreviousSelectedView = mLocationRelative;
                    }
                    break;
                // Functional area section, toggled the same way as key skills.
                case R.id.fuctionarea_parent:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.my_Profile_Expand));
                    if (mPreviousSelectedView != null && mPreviousSelectedView == mFunctionalRelative) {
                        mFunctionalRelative.setBackgroundColor(getResources().getColor(R.color.white));
                        Utility.collapse(mFunctionalView);
                        mPreviousSelectedView = null;
                        mPreviousExpandedView = null;
                    } else {
                        mFunctionalRelative.setBackgroundColor(getResources().getColor(R.color.profile_selected_color));
                        Utility.expand(mFunctionalView);
                        if (mPreviousExpandedView != null)
                            Utility.collapse(mPreviousExpandedView);
                        if (mPreviousSelectedView != null)
                            mPreviousSelectedView.setBackgroundColor(getResources().getColor(R.color.white));
                        if (mPreviousExpandedView != null && mPreviousExpandedView == mExperienceView){
                            mExperienceEditBtn.setVisibility(View.VISIBLE);
                            mExperienceAddBtn.setVisibility(View.GONE);
                        }
                        mPreviousExpandedView = mFunctionalView;
                        mPreviousSelectedView = mFunctionalRelative;

                    }

                    break;
                // Experience section. Besides the toggle, opening it swaps the edit icon for the
                // add button, and closing it swaps them back.
                case R.id.experience_relative:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.my_Profile_Expand));
                    if (mPreviousSelectedView != null && mPreviousSelectedView == mExperienceRelative) {
                        mExperienceRelative.setBackgroundColor(getResources().getColor(R.color.white));
                        Utility.collapse(mExperienceView);
                        mExperienceEditBtn.setVisibility(View.VISIBLE);
                        mExperienceAddBtn.setVisibility(View.GONE);
                        mPreviousSelectedView = null;
                        mPreviousExpandedView = null;
                    } else {
                        mExperienceRelative.setBackgroundColor(getResources().getColor(R.color.profile_selected_color));
                        Utility.expand(mExperienceView);
                        mExperienceAddBtn.setVisibility(View.VISIBLE);
                        mExperienceEditBtn.setVisibility(View.GONE);
                        // Runs after the add button is made visible, so that a fresher status can
                        // hide it again.
                        GoneAddButton();
                        if (mPreviousExpandedView != null)
                            Utility.collapse(mPreviousExpandedView);
                        if (mPreviousSelectedView != null)
                            mPreviousSelectedView.setBackgroundColor(getResources().getColor(R.color.white));
                        mPreviousExpandedView = mExperienceView;
                        mPreviousSelectedView = mExperienceRelative;

                    }

                    break;
                // Add-employer button. When the displayed employment data left showEditCurrent
                // true, a dialog is shown instead, with viewclick passed as its click listener,
                // and nothing else happens on this tap.
                case R.id.experience_add_btn:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.add_Exp));
                    if(showEditCurrent) {
                        Utility.showAlertDialogWithBlueButton(mThisActivity, getString(R.string.verify_edit_employer), viewclick);
                        break;
                    }
                    // Without a loaded profile the tap is ignored. The editor needs the bean
                    // passed under "beanJson", the key that every editor launched here shares with
                    // onActivityResult.
                    if (data != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("beanJson", data);
                        Intent intent = new Intent(mThisActivity, AddEmployer.class);
                        intent.putExtras(bundle);
                        // The added employer comes back through EDIT_KEY_EXPERIENCE, which redraws
                        // the experience section.
                        startActivityForResult(intent, EDIT_KEY_EXPERIENCE);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    break;
                case R.id.education_parent:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.my_Profile_Expand));
                    if (mPreviousSelectedView != null && mPreviousSelectedView == mEducationRelative) {
                        mEducationRelative.setBackgroundColor(getResources().getColor(R.color.white));
                        Utility.collapse(mEducationView);
                        mPreviousSelectedView = null;
                        mPreviousExpandedView = null;
                    } else {
                        mEducationRelative.setBackgroundColor(getResources().getColor(R.color.profile_selected_color));
                        Utility.expand(mEducationView);
                        if (mPreviousExpandedView != null)
                            Utility.collapse(mPreviousExpandedView);
                        if (mPreviousSelectedView != null)
                            mPreviousSelectedView.setBackgroundColor(getResources().getColor(R.color.white));
                        if (mPreviousExpandedView != null && mPreviousExpandedView == mExperienceView){
                            mExperienceEditBtn.setVisibility(View.VISIBLE);
                            mExperienceAddBtn.setVisibility(View.GONE);
                        }
                        mPreviousExpandedView = mEducationView;
                        mPreviousSelectedView = mEducationRelative;

                    }

                    break;
                // Personal details. The section is made focusable and asked for focus before the
                // toggle, and opening it also scrolls the page.
                case R.id.personal_relative:
                    mPersonalView.setFocusable(true);
                    mPersonalView.requestFocus(View.FOCUS_DOWN, null);
                    mPersonalView.setFocusableInTouchMode(true);
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.my_Profile_Expand));
                    if (mPreviousSelectedView != null && mPreviousSelectedView == mPersonalRelative) {
                        mPersonalRelative.setBackgroundColor(getResources().getColor(R.color.white));
                        Utility.collapse(mPersonalView);

                        mPreviousSelectedView = null;
                        mPreviousExpandedView = null;
                    } else {
                        mPersonalRelative.setBackgroundColor(getResources().getColor(R.color.profile_selected_color));
                        Utility.expand(mPersonalView);

                        if (mPreviousExpandedView != null)
                            Utility.collapse(mPreviousExpandedView);

                        // The scroll runs from a layout listener so that getHeight reflects the
                        // section after expansion. The listener goes once the section is fully
                        // expanded (Utility.expand ends on WRAP_CONTENT).
                        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        int scrollToX = 1;
                                        // The target is the section's current height, not its
                                        // position. If the section measures 600 px in one layout
                                        // pass, the page scrolls to y 600, and later passes move
                                        // it on as the height grows.
                                        int scrollToY = mPersonalView.getHeight();
                                        scrollView.scrollTo(scrollToX, scrollToY);
                                        if (mPersonalView.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT)
                                            scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                });
                        if (mPreviousSelectedView != null)
                            mPreviousSelectedView.setBackgroundColor(getResources().getColor(R.color.white));
                        if (mPreviousExpandedView != null && mPreviousExpandedView == mExperienceView){
                            mExperienceEditBtn.setVisibility(View.VISIBLE);
                            mExperienceAddBtn.setVisibility(View.GONE);
                        }
                        mPreviousExpandedView = mPersonalView;
                        mPreviousSelectedView = mPersonalRelative;

                    }

                    break;
                // Resume section. Like personal details it scrolls while expanding, but here the
                // layout listener is added before the previous section is closed.
                case R.id.resume_parent:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.my_Profile_Expand));
                    if (mPreviousSelectedView != null && mPreviousSelectedView == mResumeRelative) {

                        mResumeRelative.setBackgroundColor(getResources().getColor(R.color.white));
                        Utility.collapse(mResumeView);

                        mPreviousSelectedView = null;
                        mPreviousExpandedView = null;
                    } else {
                        mResumeRelative.setBackgroundColor(getResources().getColor(R.color.profile_selected_color));
                        Utility.expand(mResumeView);

                        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        int scrollToX = 1;
                                        int scrollToY = mResumeView.getHeight();
                                        scrollView.scrollTo(scrollToX, scrollToY);
                                        if (mResumeView.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT)
                                            scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                });

                        if (mPreviousExpandedView != null)
                            Utility.collapse(mPreviousExpandedView);
                        if (mPreviousSelectedView != null)
                            mPreviousSelectedView.setBackgroundColor(getResources().getColor(R.color.white));
                        if (mPreviousExpandedView != null && mPreviousExpandedView == mExperienceView){
                            mExperienceEditBtn.setVisibility(View.VISIBLE);
                            mExperienceAddBtn.setVisibility(View.GONE);
                        }
                        mPreviousExpandedView = mResumeView;
                        mPreviousSelectedView = mResumeRelative;

                    }

                    break;
                // Summary editor. Its result shares EDIT_KEY_EXPERIENCE, so on return the
                // experience section is redrawn from the returned bean.
                case R.id.edit_summary:
                    if (data != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("beanJson", data);
                        Intent intent = new Intent(mThisActivity, EditExperienceSummaryActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, EDIT_KEY_EXPERIENCE);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    break;

                // Current employer editor, returning through EDIT_KEY_EXPERIENCE.
                case R.id.edit_current_employer:
                    if (data != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("beanJson", data);
                        Intent intent = new Intent(mThisActivity, EditCurrentExperienceActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, EDIT_KEY_EXPERIENCE);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    break;

                // Previous employer editor, also returning through EDIT_KEY_EXPERIENCE.
                case R.id.edit_previous_employer:
                    if (data != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("beanJson", data);
                        Intent intent = new Intent(mThisActivity, EditPreviousExperienceActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, EDIT_KEY_EXPERIENCE);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    break;
                // Opens the current employer editor like edit_current_employer does, but without
                // the slide transition.
                case R.id.ok_button:
                    if (data != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("beanJson", data);
                        Intent intent = new Intent(mThisActivity, EditCurrentExperienceActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, EDIT_KEY_EXPERIENCE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        data = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.profile_view_screen));
        if (prefManager.getString("mobile_verify", "").equalsIgnoreCase("Y"))
            mVerifyMobile.setVisibility(View.GONE);
        else
            mVerifyMobile.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myprofile_view);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // A pull-to-refresh starts a full profile fetch. The result listener stops the spinner
        // when the answer arrives.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                apiServiceRequest(0, mAccessToken, "");
            }
        });

        // onResume and the result listeners read prefManager again, so it is set here before
        // either can run.
        prefManager = AppPreference.getInstance(mThisActivity);
        if (prefManager.isLogin()) {
            mAccessToken = prefManager.getString("TOKEN", "");
        }
        try {
            // The fetch starts before findViewById assigns the view fields. The views must
            // therefore be bound before the answer reaches mjProfileDeatilsResult, which writes to
            // them.
            apiServiceRequest(0, mAccessToken, "");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        findViewById();
        String userstatus = prefManager.getString("userstatus", "");
        // A userstatus of "20" adds the UiBlock view into uiblockview and shows it. "11" hides
        // that container, and any other value leaves the layout as inflated.
        if (userstatus.equals("20")) {
            UiBlock uiBlock = new UiBlock(this);
            uiblockview.addView(uiBlock.getview());
            uiblockview.setVisibility(View.VISIBLE);
        } else if (userstatus.equals("11")) {
            uiblockview.setVisibility(View.GONE);
        }
    }

    @Override
    public void apiServiceRequest(int api, String tokenId, String verficationCode) throws NullPointerException {
        // apiHit holds the kind of the most recent call. The single shared listener reads each
        // response by its own DTO type, so a late response of another kind is still read right.
        apiHit = api;
        // tokenId and the fixed source value go with every kind of request.
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("tokenId", tokenId));
        params.add(new BasicNameValuePair("source", "TJANDRD"));
        if (api == 0) {
            vollyClient = new VollyClient(mThisActivity, mjProfileDeatilsResult);
            vollyClient.perFormRequest(true, HttpServiceType.TJ_PROFILE_DETAILS, "TJ_PROFILE_DETAILS", params, false);
        } else if (api == 1) {
            params.add(new BasicNameValuePair("verificationCode", verficationCode));
            vollyClient = new VollyClient(mThisActivity, mjProfileDeatilsResult);
            vollyClient.perFormRequest(true, HttpServiceType.TJ_EMAIL_VERFICATION, "TJ_EMAIL_VERFICATION", params,
                    false);
        } else {
            // The resend case reads the email and first name from the loaded bean, so data must
            // not be null here.
            params.add(new BasicNameValuePair("emailId", data.getCommunicationEmail()));
            params.add(new BasicNameValuePair("firstName", data.getFirstName()));
            vollyClient = new VollyClient(mThisActivity, mjProfileDeatilsResult);
            vollyClient.perFormRequest(true, HttpServiceType.TJ_EMAIL_RESEND, "TJ_EMAIL_RESEND", params, false);
        }
    }

    /**
     * Overload of findViewById with no arguments. It sets the header, looks up every view field
     * and attaches listeners. Headers and the experience add and employer edit buttons go to
     * viewclick. Edit icons, verify labels, the photo, the menu button and the resume summary go
     * to mClick.
     */
    private void findViewById() {
        setHeader("My Profile", R.drawable.main_back, 0, 0, false, false, false);
        uiblockview = (LinearLayout) findViewById(R.id.uiblockview);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        flowContainer = (ViewGroup) findViewById(R.id.flow_container);

        mKeySkillsView = (LinearLayout) findViewById(R.id.keyskillview);

        mLocationView = (LinearLayout) findViewById(R.id.locationview);

        mFunctionalView = (LinearLayout) findViewById(R.id.funcarea_view);

        mEducationView = (LinearLayout) findViewById(R.id.educationview);

        mResumeView = (LinearLayout) findViewById(R.id.resumeview);
        mExperienceView = (LinearLayout) findViewById(R.id.experience_view);
        mPersonalView = (LinearLayout) findViewById(R.id.personal_view);
        mKeyRelative = (RelativeLayout) findViewById(R.id.keyskillrelative);
        mLocationRelative = (RelativeLayout) findViewById(R.id.loc_parent);
        mFunctionalRelative = (RelativeLayout) findViewById(R.id.fuctionarea_parent);
        mEducationRelative = (RelativeLayout) findViewById(R.id.education_parent);
        mResumeRelative = (RelativeLayout) findViewById(R.id.resume_parent);
        mExperienceRelative = (RelativeLayout) findViewById(R.id.experience_relative);
        mPersonalRelative = (RelativeLayout) findViewById(R.id.personal_relative);
        resumcollapseexp = (ImageButton) findViewById(R.id.resumcollapseexp);
        educollapseexpd = (ImageButton) findViewById(R.id.educollapseexpd);
        keyskillexpcollpse = (ImageButton) findViewById(R.id.keyskillexpcollpse);
        fuctionalareacollapsexp = (ImageButton) findViewById(R.id.fuctionalareacollapsexp);
        locationcollapsexepand = (ImageButton) findViewById(R.id.locationcollapsexepand);
        edit_contactdetail = (ImageButton) findViewById(R.id.edit_contactdetail);
        personexpcollapse = (ImageButton) findViewById(R.id.personexpcollapse);
        mExperienceEditBtn = (ImageButton) findViewById(R.id.experience_edit_btn);
        mEditPreviousEmployer = (ImageButton) findViewById(R.id.edit_previous_employer);
        mEditCurrentEmployer = (ImageButton) findViewById(R.id.edit_current_employer);
        mExperienceAddBtn = (RobotoLightTextView) findViewById(R.id.experience_add_btn);
        mEditPreviousEmployer.setOnClickListener(viewclick);
        mEditCurrentEmployer.setOnClickListener(viewclick);
        mExperienceAddBtn.setOnClickListener(viewclick);

        mUser_pic = (CircleImageView) findViewById(R.id.user_pic);
        mUser_pic.setOnClickListener(mClick);
        mUser_Mobile = (TextView) findViewById(R.id.user_mobile);

        mUser_Email = (TextView) findViewById(R.id.user_email);

        mUser_Name = (RobotoMediumTextView) findViewById(R.id.user_name);
        mUser_Postion = (RobotoLightTextView) findViewById(R.id.user_position);
        mUser_Location = (RobotoLightTextView) findViewById(R.id.user_city_location);
        mUser_Country = (RobotoLightTextView) findViewById(R.id.user_country);
        mVerifyMobile = (RobotoLightTextView) findViewById(R.id.verify_mobile);
        mVerifyMobile.setOnClickListener(mClick);
        mVerifyEmail = (RobotoLightTextView) findViewById(R.id.verify_email);
        mVerifyEmail.setOnClickListener(mClick);
        mUser_Current_Location = (RobotoRegularTextView) findViewById(R.id.user_current_location);
        mUser_Preferred_Location = (RobotoRegularTextView) findViewById(R.id.user_preferred_location);
        mUser_Fucational_Area = (RobotoRegularTextView) findViewById(R.id.user_functional_area);
        mUser_Industry = (RobotoRegularTextView) findViewById(R.id.user_Industry);
        mUser_Role = (RobotoRegularTextView) findViewById(R.id.user_current_role);
        mUser_Specialzation = (RobotoRegularTextView) findViewById(R.id.user_specialzation);
        mUser_Qualification = (RobotoRegularTextView) findViewById(R.id.User_qualification);
        mUser_Qualification1 = (RobotoRegularTextView) findViewById(R.id.User_qualification1);

        mUser_Name_PD = (RobotoRegularTextView) findViewById(R.id.user_name_pd);
        mUser_Gender = (RobotoRegularTextView) findViewById(R.id.gender);
        mUser_DOB = (RobotoRegularTextView) findViewById(R.id.d_o_b);
        mUser_Address = (RobotoRegularTextView) findViewById(R.id.User_Address);

        mPreviousView = (LinearLayout) findViewById(R.id.previousView1);
        mPreviousView1 = (LinearLayout) findViewById(R.id.previousView2);
        mPreviousView2 = (LinearLayout) findViewById(R.id.previousView3);
        mPreviousView3 = (LinearLayout) findViewById(R.id.previousView4);
        mUser_Total_Experience = (RobotoRegularTextView) findViewById(R.id.total_experience);
        mUser_Current_Salary = (RobotoRegularTextView) findViewById(R.id.current_salary);
        mUser_Current_Notice = (RobotoRegularTextView) findViewById(R.id.current_notice);
        mUser_Current_Emp_Status = (RobotoRegularTextView) findViewById(R.id.current_emp_status);
        mUser_ComapanyName = (RobotoRegularTextView) findViewById(R.id.current_companyName);
        mUser_CurrentDesgination = (RobotoRegularTextView) findViewById(R.id.current_designation);
        mUser_CurrentDuration = (RobotoRegularTextView) findViewById(R.id.current_duration);
        current_Edit_Linear = (LinearLayout) findViewById(R.id.current_edit_linear);

        mUser_Previou_CompanyName = (RobotoRegularTextView) findViewById(R.id.previou_CompanyName);
        mUser_Previou_CompanyName1 = (RobotoRegularTextView) findViewById(R.id.previou_CompanyName1);
        mUser_Previou_CompanyName2 = (RobotoRegularTextView) findViewById(R.id.previou_CompanyName2);
        mUser_Previou_CompanyName3 = (RobotoRegularTextView) findViewById(R.id.previou_CompanyName3);
        mUser_Previous_Designation = (RobotoRegularTextView) findViewById(R.id.previous_Designation);
        mUser_Previous_Designation1 = (RobotoRegularTextView) findViewById(R.id.previous_Designation1);
        mUser_Previous_Designation2 = (RobotoRegularTextView) findViewById(R.id.previous_Designation2);
        mUser_Previous_Designation3 = (RobotoRegularTextView) findViewById(R.id.previous_Designation3);
        mUser_previous_Duration = (RobotoRegularTextView) findViewById(R.id.previous_Duration);
        mUser_previous_Duration1 = (RobotoRegularTextView) findViewById(R.id.previous_Duration1);
        mUser_previous_Duration2 = (RobotoRegularTextView) findViewById(R.id.previous_Duration2);
        mUser_previous_Duration3 = (RobotoRegularTextView) findViewById(R.id.previous_Duration3);
        previous_Edit_Linear = (LinearLayout) findViewById(R.id.previous_edit_linear);
        mResume_Title = (RobotoRegularTextView) findViewById(R.id.resume_title);
        mResume_Summary = (RobotoRegularTextView) findViewById(R.id.resume_summary);

        edit_contactdetail.setOnClickListener(mClick);
        personexpcollapse.setOnClickListener(mClick);
        locationcollapsexepand.setOnClickListener(mClick);
        fuctionalareacollapsexp.setOnClickListener(mClick);
        keyskillexpcollpse.setOnClickListener(mClick);
        educollapseexpd.setOnClickListener(mClick);
        resumcollapseexp.setOnClickListener(mClick);
        // mMenuButton comes from the superclass, and its tap goes through mClick to onBackPressed.
        mMenuButton.setOnClickListener(mClick);
        mFunctionalRelative.setOnClickListener(viewclick);
        mLocationRelative.setOnClickListener(viewclick);
        mResumeRelative.setOnClickListener(viewclick);
        mEducationRelative.setOnClickListener(viewclick);
        mKeyRelative.setOnClickListener(viewclick);
        mExperienceRelative.setOnClickListener(viewclick);
        mPersonalRelative.setOnClickListener(viewclick);
        mResume_Summary.setOnClickListener(mClick);
        findViewById(R.id.edit_summary).setOnClickListener(viewclick);
        // The experience edit icon uses mClick, whose case repeats viewclick's experience toggle.
        mExperienceEditBtn.setOnClickListener(mClick);

        // Both the crop intent and the upload use this file, so it must be set before any photo
        // flow starts.
        outPutFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
    }

    /**
     * Rebuilds the skill chips. It clears the container, then adds one chip per non-empty skill,
     * in the set's iteration order.
     */
    private void createViewChild(Set<String> skills) {
        flowContainer.removeAllViews();
        for (String skill : skills) {
            // Skips empty entries. Splitting "java, ,sql" yields "java", "" and "sql", and the
            // empty one gets no chip.
            if (!skill.isEmpty())
                flowContainer.addView(createDummyTextView(skill),
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
        }

    }

    private View createDummyTextView(String text) {
        // Chip text view: 12 sp gray text on the key-skill box background.
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(12);
        textView.setTag("");
        textView.setTextColor(getResources().getColor(R.color.gray));
        textView.setBackgroundResource(R.drawable.edit_box_keyskill);
        return textView;
    }

    /**
     * When the permission is not granted yet, adds it to permissionsList and returns false. When
     * it is already granted, returns true and leaves the list unchanged.
     */
    private static boolean addPermission(List<String> permissionsList, String permission, Context mContext) {
        if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return false;
        }
        return true;
    }

    /**
     * which 0 asks for CALL_PHONE, 1 asks for WRITE_EXTERNAL_STORAGE, and any other value asks for
     * nothing. mContext must be a FragmentActivity. The request uses code 999, which
     * onRequestPermissionsResult matches. The action that needed the permission is not resumed, so
     * the user taps again after granting.
     */
    private static void requestPermissionFor(Context mContext, int which) {
        List<String> permissionsNeeded = new ArrayList<String>();
        final List<String> permissionsList = new ArrayList<String>();
        if (which == 0)
            if (!addPermission(permissionsList, Manifest.permission.CALL_PHONE, mContext))
                permissionsNeeded.add("Call Phone");
        if (which == 1)
            if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE, mContext))
                permissionsNeeded.add("Access Gallery");
        // A request is made only when at least one permission is still missing, so a call after
        // granting shows nothing.
        if (permissionsList.size() > 0) {
            ActivityCompat.requestPermissions((FragmentActivity) mContext, permissionsList.toArray(new String[permissionsList.size()]), 999);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 999:
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Asks TrueClient for the user's shared profile and acts on the returned number. With check 0
     * the number must match the profile's mobile number before the profile is updated. Any other
     * check value updates without comparing.
     */
    private void truecallerInit(final int check) {
        // The button is created only to test whether the TrueClient flow can run on this device,
        // and it is hidden either way.
        final TrueButton trueButton = new TrueButton(mThisActivity);
        boolean usable = trueButton.isUsable();
        if (usable) {
            trueButton.setVisibility(View.GONE);

            mTrueClient = new TrueClient(mThisActivity, new ITrueCallback() {
                @Override
                public void onSuccesProfileShared(@NonNull final TrueProfile trueProfile) {
                    // keep only the last 10 digits of the shared number
                    int length = trueProfile.phoneNumber.length();
                    // Worked example: a 13-character number made of a 3-character country prefix
                    // and 10 digits gives start 3, and substring keeps positions 3 to 12, which
                    // are the 10 digits. Numbers shorter than 10 characters are kept whole.
                    if (length >= 10) {
                        int start = length - 10;
                        mTruecallernUmber = trueProfile.phoneNumber.substring(start, length);
                    } else
                        mTruecallernUmber = trueProfile.phoneNumber;
                    if (check == 0) {
                        // With no loaded profile or no stored number, nothing happens for check 0.
                        if (data != null && data.getMobileNumber() != null) {
                            String mMobileNumber = data.getMobileNumber();
                            // The compare ignores case and needs an exact match of the kept digits
                            // against the stored number. On a mismatch the dialog shows both
                            // numbers, and its choices come back through mListener.
                            if (mMobileNumber.equalsIgnoreCase(mTruecallernUmber))
                                updateProfileMobileNumber();
                            else {
                                isTruecallerVarified = false;
                                Utility.showVerifyMobileDialogIfNoTrueCaller(mThisActivity, data.getMobileNumber(), mTruecallernUmber, mListener);
                            }
                        }
                    } else
                        updateProfileMobileNumber();
                }

                @Override
                public void onFailureProfileShared(@NonNull final TrueError trueError) {
                    // The error type from TrueError is shown in a long toast, and no state
                    // changes.
                    Toast.makeText(mThisActivity, "Failed sharing - Reason: " + trueError.getErrorType(), Toast.LENGTH_LONG).show();
                }
            });
            trueButton.setTrueClient(mTrueClient);
            // The shared profile arrives later through onActivityResult, which hands each result
            // to mTrueClient first.
            mTrueClient.getTruecallerUserProfile(mThisActivity);
        } else
            trueButton.setVisibility(View.GONE);
    }

    /**
     * Receives the choices made in the verify dialogs shown from Utility. baseBeans carries extra
     * values whose meaning depends on the button.
     */
    AdapterListener.OnListItemButtonsClickListener mListener = new AdapterListener.OnListItemButtonsClickListener() {

        @Override
        public void onListItemButtonClick(int position, ListItemClickedButtonEnum button, Object... baseBeans) {
            switch (button) {
                case VERIFY_EMAIL_CLICK:
                    Dialog dialog = (Dialog) baseBeans[0];
                    // For VERIFY_EMAIL_CLICK the second extra is the code the user typed. An empty
                    // or null code gives a toast and no request.
                    if ((String) baseBeans[1] != null && ((String) baseBeans[1]).length() > 0)
                        apiServiceRequest(1, data.getTokenId(), (String) baseBeans[1]);
                    else
                        Toast.makeText(MyProfileActivity.this, "Please Enter Vaild Code", Toast.LENGTH_SHORT).show();
                    break;
                case VERIFY_MOBILE_CLICK:
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    // The number dialed comes from the verify_mobile_number string resource,
                    // trimmed and URI-encoded.
                    Uri callUri = Uri.parse("tel:" + Uri.encode(getString(R.string.verify_mobile_number).trim()));
                    callIntent.setData(callUri);
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Without CALL_PHONE the call is not placed, and the permission request
                    // follows instead.
                    if (ActivityCompat.checkSelfPermission(mThisActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissionFor(mThisActivity, 0);
                    } else {
                        startActivity(callIntent);
                        // Hiding the label here is not stored, so onResume shows it again unless
                        // mobile_verify has been set to Y.
                        mVerifyMobile.setVisibility(View.GONE);
                    }


                    break;
                case VERIFY_EMAIL_RESEND:
                    // Resend uses api kind 2, which reads the email and first name from data.
                    apiServiceRequest(2, data.getTokenId(), "");
                    break;
                case VERIFY_MOBILE_TRUECALLER_CLICK:
                    // Starts the TrueClient flow with the number comparison.
                    truecallerInit(0);
                    break;
                case VERIFY_MOBILE_TRUECALLER_CLICK_IF_NO:
                    // Reached from the mismatch dialog. It updates the profile with the shared
                    // number without comparing.
                    updateProfileMobileNumber();
                    break;
                // Same launch as the contact detail edit icon in mClick.
                case EDIT_CONTACT:
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    if (data != null) {
                        bundle.putSerializable("beanJson", data);
                        intent = new Intent(mThisActivity, EditContactDetailsActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, EDIT_CONTACT_DETAIL);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Handles edit icons, verify labels, the photo, the menu button and the resume summary. Each
     * tap gets a fresh bundle and intent, which a case fills with the bean under "beanJson" before
     * starting its editor.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();

            switch (v.getId()) {
                case R.id.user_pic:
                    // The photo flow needs WRITE_EXTERNAL_STORAGE first. Once it is granted, the
                    // menu opens only with a loaded profile, because the menu reads the gender
                    // from it.
                    if (ActivityCompat.checkSelfPermission(mThisActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissionFor(mThisActivity, 1);
                    } else if (data != null)
                        showUploadPhotoDialogMenu();
                    break;

                case R.id.menu_btn:
                    onBackPressed();
                    break;

                case R.id.edit_contactdetail:
                    if (data != null) {
                        bundle.putSerializable("beanJson", data);
                        intent = new Intent(mThisActivity, EditContactDetailsActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, EDIT_CONTACT_DETAIL);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    break;
                case R.id.verify_mobile:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.verify_Phone));

                    // Stores the number in preferences before showing the dialog, whose choices
                    // return through mListener.
                    if (data != null && data.getMobileNumber() != null) {
                        AppPreference.getInstance(mThisActivity).putString("mobilenumber", data.getMobileNumber());

                        Utility.showVerifyMobileDialog(MyProfileActivity.this, false, data.getMobileNumber(), mListener);
                    } else {
                        // Shown whenever the profile or its mobile number is missing.
                        Utility.showToast(mThisActivity, "Couldn't Find Internet Connection");
                    }

                    break;
                case R.id.verify_email:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.verify_Email));

                    // Email verification stores the email in preferences and shows the code
                    // dialog. The code and resend choices return through mListener.
                    if (data != null && data.getCommunicationEmail() != null) {
                        AppPreference.getInstance(mThisActivity).putString("email", data.getCommunicationEmail());
                        Utility.showVerifyEmailDialog(MyProfileActivity.this, data.getCommunicationEmail(), mListener);
                    } else {
                        Utility.showToast(mThisActivity, "Couldn't Find Internet Connection");
                    }

                    break;
                case R.id.keyskillexpcollpse:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.my_Profile_Edit_Skills));
                    if (data != null) {
                        intent = new Intent(mThisActivity, EditKeySkillActivity.class);
                        bundle.putSerializable("beanJson", data);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, EDIT_KEY_SKILLS);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    break;

                case R.id.locationcollapsexepand:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.my_Profile_Edit_Location));
                    if (data != null) {
                        bundle.putSerializable("beanJson", data);
                        intent = new Intent(mThisActivity, EditLocationActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, EDIT_KEY_LOCATION);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    break;

                case R.id.fuctionalareacollapsexp:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.my_Profile_EditFA));
                    if (data != null) {
                        intent = new Intent(mThisActivity, EditFuctionalAreaActivity.class);
                        bundle.putSerializable("beanJson", data);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, EDIT_KEY_FUNCTIONAL);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    break;
                // Same toggle as viewclick's experience_relative case, reached here from the
                // experience edit icon.
                case R.id.experience_edit_btn:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.my_Profile_Expand));
                    if (mPreviousSelectedView != null && mPreviousSelectedView == mExperienceRelative) {
                        mExperienceRelative.setBackgroundColor(getResources().getColor(R.color.white));
                        Utility.collapse(mExperienceView);
                        mExperienceEditBtn.setVisibility(View.VISIBLE);
                        mExperienceAddBtn.setVisibility(View.GONE);
                        mPreviousSelectedView = null;
                        mPreviousExpandedView = null;
                    } else {
                        mExperienceRelative.setBackgroundColor(getResources().getColor(R.color.profile_selected_color));
                        Utility.expand(mExperienceView);
                        mExperienceAddBtn.setVisibility(View.VISIBLE);
                        mExperienceEditBtn.setVisibility(View.GONE);
                        GoneAddButton();
                        if (mPreviousExpandedView != null)
                            Utility.collapse(mPreviousExpandedView);
                        if (mPreviousSelectedView != null)
                            mPreviousSelectedView.setBackgroundColor(getResources().getColor(R.color.white));
                        mPreviousExpandedView = mExperienceView;
                        mPreviousSelectedView = mExperienceRelative;
                    }

                    break;
                case R.id.educollapseexpd:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.my_Profile_Edit_Edu));
                    if (data != null) {
                        intent = new Intent(mThisActivity, EditEducationActivity.class);
                        bundle.putSerializable("beanJson", data);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, EDIT_KEY_EDUCATION);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }

                    break;
                case R.id.personexpcollapse:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.my_Profile_Edit_Personal_Det));
                    if (data != null) {
                        intent = new Intent(mThisActivity, EditPersonalDetailActivity.class);
                        bundle.putSerializable("beanJson", data);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, EDIT_PERSONAL_DETAIL);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }

                    break;
                case R.id.resumcollapseexp:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.my_Profile_Edit_Resume));
                    if (data != null) {
                        intent = new Intent(mThisActivity, EditResumeActivity.class);
                        bundle.putSerializable("beanJson", data);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, EDIT_KEY_RESUME);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    break;
                case R.id.resume_summary:
                    // Opens MyResumeDescription through the superclass's DirectActivity with the
                    // bean, and no result is expected back.
                    if (data != null) {
                        bundle.putSerializable("beanJson", data);
                        DirectActivity(MyResumeDescription.class, bundle);
                    }
                    break;

            }

        }

    };

    /**
     * Fills the header and contact details from the bean, then sets the email and mobile verify
     * labels from the stored flags. Each field is written only when its value is present, so a
     * null leaves the earlier text in place.
     */
    public void updateContactDetail(JsonApiPostResumeFormBean data) throws NullPointerException {
        try {
            if (data.getFirstName() != null)
                mUser_Name.setText(data.getFirstName() + " " + data.getLastName());
            if (data.getLastName() != null)
                mUser_Name_PD.setText(data.getFirstName() + " " + data.getLastName());
            if (data.getCurrentRole() != null)
                mUser_Postion.setText(data.getCurrentRole());
            // Visibility follows the view's text after the update, so a role shown earlier stays
            // visible when the new role is null.
            if (mUser_Postion.getText().length() > 0)
                mUser_Postion.setVisibility(View.VISIBLE);
            else
                mUser_Postion.setVisibility(View.GONE);
            if (data.getCurLocationName() != null)
                mUser_Location.setText(data.getCurLocationName());
            if (mUser_Location.getText().length() > 0)
                mUser_Location.setVisibility(View.VISIBLE);
            else
                mUser_Location.setVisibility(View.GONE);
            if (data.getCommunicationEmail() != null) {
                // Addresses of 30 or more characters get a fixed width of 400 px, as a
                // 32-character address would. Shorter ones wrap their content.
                if (data.getCommunicationEmail().length() >= 30) {
                    mUser_Email.setWidth(400);
                } else {
                    ViewGroup.LayoutParams params = mUser_Email.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mUser_Email.setLayoutParams(params);
                }
                mUser_Email.setText(data.getCommunicationEmail());
            }
            if (data.getMobileNumber() != null)
                mUser_Mobile.setText("+91-" + data.getMobileNumber());
            // A verify label is hidden only when its stored flag is Y, in any case.
            if (prefManager.getString("email_verify", "").equalsIgnoreCase("Y"))
                mVerifyEmail.setVisibility(View.GONE);
            else
                mVerifyEmail.setVisibility(View.VISIBLE);
            if (prefManager.getString("mobile_verify", "").equalsIgnoreCase("Y"))
                mVerifyMobile.setVisibility(View.GONE);
            else
                mVerifyMobile.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Splits the comma list, trimming spaces around each comma, and shows each distinct skill
     * once.
     */
    private void updateSkills(JsonApiPostResumeFormBean data) throws NullPointerException {
        try {
            if (data.getSkillSet() != null) {
                // A case-insensitive TreeSet sorts the skills and drops repeats that differ only
                // in case, keeping the first spelling. "Java, sql ,JAVA,Android" becomes Android,
                // Java, sql.
                Set<String> keySkills = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
                keySkills.addAll(Arrays.asList(data.getSkillSet().split("\\s*,\\s*")));
                createViewChild(keySkills);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the current location into both the section and the header, and the preferred
     * locations as one text.
     */
    private void updateLocations(JsonApiPostResumeFormBean data) throws NullPointerException {
        try {

            if (data.getCurLocationName() != null) {
                mUser_Current_Location.setText(data.getCurLocationName());
                mUser_Location.setText(data.getCurLocationName());
            }
            if (data.getPrefLocationName() != null) {
                String prefErredLocationl = "";
                // Each preferred name is appended after a space, and every "|" then becomes a line
                // break. ["Pune", "Goa|Delhi"] gives " Pune Goa", a line break, then "Delhi".
                for (String i : data.getPrefLocationName()) {
                    prefErredLocationl = prefErredLocationl + " " + i;
                }
                mUser_Preferred_Location.setText(prefErredLocationl.replaceAll("\\|", "\n"));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the functional area, industry, role and specialisation views from the bean, skipping
     * each one that is null.
     */
    private void updateFunctional(JsonApiPostResumeFormBean data) throws NullPointerException {
        try {

            if (data.getFunctionalAreaName() != null) {
                // Only the first functional area name is shown.
                mUser_Fucational_Area.setText(data.getFunctionalAreaName()[0]);
            }

            if (data.getCurrentIndustryMapValues() != null) {
                Map<String, ArrayList<String>> currentIndustryMapValues = data.getCurrentIndustryMapValues();
                String industryName = "";
                // Writes one line per industry, in the map's iteration order: the key, a "~", then
                // its values joined with no separator. Key IT with values Software and Services
                // gives "IT~SoftwareServices" and a line break.
                for (Map.Entry<String, ArrayList<String>> entry : currentIndustryMapValues.entrySet()) {
                    industryName = industryName + entry.getKey() + "~";
                    String values = "";
                    for (String mValues : entry.getValue()) {
                        values = values + mValues;
                    }
                    industryName = industryName + values + "\n";
                }

                mUser_Industry.setText(industryName);
            }
            if (data.getCurrentRole() != null) {
                mUser_Role.setText(data.getCurrentRole());
            }
            if (data.getFuncAreaSpecName() != null) {
                String specialzation = "";
                // Specialisation names are joined with a space before each one.
                for (String i : data.getFuncAreaSpecName()) {
                    specialzation = specialzation + " " + i;
                }
                mUser_Specialzation.setText(specialzation);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    private void updateEducation(JsonApiPostResumeFormBean data) throws NullPointerException {
        // Graduate courses go to the first view and postgraduate courses to the second.
        // getCourseName returns "NA" for a null or empty list.
        try {
            mUser_Qualification.setText(getCourseName(data.getGradList()));
            mUser_Qualification1.setText(getCourseName(data.getPostGradList()));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the experience totals and salary, then lays out the employment history. The current
     * employer's details go in the current block, and list positions 1 to 4 go in the four
     * previous-employer rows.
     */
    private void updateExperience(JsonApiPostResumeFormBean data) throws NullPointerException {
        try {
            if (data.getWorkExpInYear() != null)
                mUser_Total_Experience.setText(data.getWorkExpInYear() + "." + data.getWorkExpInMonth());
            if (data.getLacSalary() != null)
                mUser_Current_Salary.setText(data.getLacSalary() + "." + data.getThousandSalary() + " Lpa");
            // All four previous rows are hidden first, so a list shorter than last time leaves no
            // stale rows. The loop shows the rows it fills.
            mPreviousView.setVisibility(View.GONE);
            mPreviousView1.setVisibility(View.GONE);
            mPreviousView2.setVisibility(View.GONE);
            mPreviousView3.setVisibility(View.GONE);
            if (data.getEmploymentDetailList() != null) {
                List<CandidateEmploymentDetailsFormBean> unsortList = data.getEmploymentDetailList();
                // Entries marked current are moved to the front, then the join-date sort decides
                // the final order. The current employer is therefore located again by index rather
                // than assumed to be at 0.
                List<CandidateEmploymentDetailsFormBean> resultList = getCurrentAndPrevEmpDetails(unsortList);
                JsonObjectSortingUtil.sortEmploymentHistoryJoinDate(resultList);
                // The reordered list is written back into the bean, which is what the editors
                // receive next.
                data.setEmploymentDetailList(resultList);
                for (int experienceValue = 0; experienceValue < resultList.size(); experienceValue++) {
                    CandidateEmploymentDetailsFormBean mCandidateEmploymentDetailsFormBean = resultList
                            .get(experienceValue);

                    // getCurrentEmployerIndex rescans the list on every pass and sets index to the
                    // last entry marked current. Only that position fills the current block.
                    if (getCurrentEmployerIndex(resultList) && experienceValue == index) {
                        if (mCandidateEmploymentDetailsFormBean.getEmploymentType() != null)
                            mUser_Current_Emp_Status.setText(FeedConstants.employmentType[Integer
                                    .parseInt(mCandidateEmploymentDetailsFormBean.getEmploymentType().trim())]);
                        if (mCandidateEmploymentDetailsFormBean.getNoticePeriod() != null)
                            mUser_Current_Notice.setText(Utility
                                    .getNoticePeriodsValues(mCandidateEmploymentDetailsFormBean.getNoticePeriod()));
                        mUser_ComapanyName.setText(mCandidateEmploymentDetailsFormBean.getOrganizationName());
                        mUser_CurrentDesgination.setText(mCandidateEmploymentDetailsFormBean.getDesignation());
                        if (mCandidateEmploymentDetailsFormBean.getJoinDate() != null)
                            mUser_CurrentDuration
                                    .setText(FeedConstants.dateToString(mCandidateEmploymentDetailsFormBean.getJoinDate()));
                        // The status label's text decides the edit rows: "fresher" hides both, and
                        // "currently unemployed" hides only the current one.
                        if (mUser_Current_Emp_Status.getText().toString().equalsIgnoreCase("fresher")) {
                            current_Edit_Linear.setVisibility(View.GONE);
                            previous_Edit_Linear.setVisibility(View.GONE);
                        } else {
                            current_Edit_Linear.setVisibility(View.VISIBLE);
                            previous_Edit_Linear.setVisibility(View.VISIBLE);
                        }
                        if (mUser_Current_Emp_Status.getText().toString().equalsIgnoreCase("currently unemployed")) {
                            current_Edit_Linear.setVisibility(View.GONE);
                        }
                        // A missing join date or designation marks the entry for editing. Each
                        // displayed entry below overwrites this flag, so after the loop it
                        // reflects the last entry the loop reached.
                        if(mCandidateEmploymentDetailsFormBean.getJoinDate() != null &&
                                mCandidateEmploymentDetailsFormBean.getDesignation() != null)
                            showEditCurrent=false;
                         else
                            showEditCurrent=true;
                    }
                    // Position 0 is not drawn in a previous row. Positions 1 to 4 fill the rows in
                    // order, and entries past 4 are not shown. A duration is written only when
                    // both dates exist, so a missing end date keeps the earlier text.
                    if (experienceValue == 1) {
                        if (mCandidateEmploymentDetailsFormBean.getJoinDate() != null
                                && mCandidateEmploymentDetailsFormBean.getEndDate() != null)
                            mUser_previous_Duration.setText(FeedConstants
                                    .dateToString(mCandidateEmploymentDetailsFormBean.getJoinDate()) + "-"
                                    + FeedConstants.dateToString(mCandidateEmploymentDetailsFormBean.getEndDate()));
                        mPreviousView.setVisibility(View.VISIBLE);
                        mUser_Previou_CompanyName.setText(mCandidateEmploymentDetailsFormBean.getOrganizationName());
                        mUser_Previous_Designation.setText(mCandidateEmploymentDetailsFormBean.getDesignation());
                        if(mCandidateEmploymentDetailsFormBean.getJoinDate() != null &&
                                mCandidateEmploymentDetailsFormBean.getDesignation() != null)
                            showEditCurrent=false;
                        else
                            showEditCurrent=true;
                    }
                    if (experienceValue == 2) {
                        mPreviousView1.setVisibility(View.VISIBLE);

                        if (mCandidateEmploymentDetailsFormBean.getJoinDate() != null
                                && mCandidateEmploymentDetailsFormBean.getEndDate() != null)
                            mUser_previous_Duration1.setText(FeedConstants
                                    .dateToString(mCandidateEmploymentDetailsFormBean.getJoinDate()) + "-"
                                    + FeedConstants.dateToString(mCandidateEmploymentDetailsFormBean.getEndDate()));
                        mUser_Previou_CompanyName1.setText(mCandidateEmploymentDetailsFormBean.getOrganizationName());
                        mUser_Previous_Designation1.setText(mCandidateEmploymentDetailsFormBean.getDesignation());
                        if(mCandidateEmploymentDetailsFormBean.getJoinDate() != null &&
                                mCandidateEmploymentDetailsFormBean.getDesignation() != null)
                            showEditCurrent=false;
                        else
                            showEditCurrent=true;
                    }
                    if (experienceValue == 3) {
                        mPreviousView2.setVisibility(View.VISIBLE);

                        if (mCandidateEmploymentDetailsFormBean.getJoinDate() != null
                                && mCandidateEmploymentDetailsFormBean.getEndDate() != null)
                            mUser_previous_Duration2
                                    .setText(FeedConstants
                                            .dateToString(mCandidateEmploymentDetailsFormBean.getJoinDate()) + "-"
                                            + FeedConstants
                                            .dateToString(mCandidateEmploymentDetailsFormBean.getEndDate()));
                        mUser_Previou_CompanyName2.setText(mCandidateEmploymentDetailsFormBean.getOrganizationName());
                        mUser_Previous_Designation2.setText(mCandidateEmploymentDetailsFormBean.getDesignation());
                        if(mCandidateEmploymentDetailsFormBean.getJoinDate() != null &&
                                mCandidateEmploymentDetailsFormBean.getDesignation() != null)
                            showEditCurrent=false;
                        else
                            showEditCurrent=true;
                    }
                    if (experienceValue == 4) {
                        mPreviousView3.setVisibility(View.VISIBLE);
                        if (mCandidateEmploymentDetailsFormBean.getJoinDate() != null
                                && mCandidateEmploymentDetailsFormBean.getEndDate() != null)
                            mUser_previous_Duration3
                                    .setText(FeedConstants
                                            .dateToString(mCandidateEmploymentDetailsFormBean.getJoinDate()) + "-"
                                            + FeedConstants
                                            .dateToString(mCandidateEmploymentDetailsFormBean.getEndDate()));
                        mUser_Previou_CompanyName3.setText(mCandidateEmploymentDetailsFormBean.getOrganizationName());
                        mUser_Previous_Designation3.setText(mCandidateEmploymentDetailsFormBean.getDesignation());
                       if(mCandidateEmploymentDetailsFormBean.getJoinDate() != null &&
                               mCandidateEmploymentDetailsFormBean.getDesignation() != null)
                           showEditCurrent=false;
                        else
                            showEditCurrent=true;
                    }
                }

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the add-employer button when the current status label reads "fresher" in any case, and
     * shows it otherwise. It depends on updateExperience having set that label.
     */
    private void GoneAddButton() {
        if (mUser_Current_Emp_Status.getText().toString().equalsIgnoreCase("fresher")) {
            mExperienceAddBtn.setVisibility(View.GONE);
        } else {
            mExperienceAddBtn.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Writes the name, role, location, email and mobile without the prefix, width and verify-label
     * handling of updateContactDetail.
     */
    private void updateContactDeatils(JsonApiPostResumeFormBean data) throws NullPointerException {
        try {
            if (data.getFirstName() != null)
                mUser_Name.setText(data.getFirstName() + " " + data.getLastName());
            if (data.getCurrentRole() != null)
                mUser_Postion.setText(data.getCurrentRole());
            if (data.getCurLocationName() != null)
                mUser_Location.setText(data.getCurLocationName());
            if (data.getCommunicationEmail() != null)
                mUser_Email.setText(data.getCommunicationEmail());
            if (data.getMobileNumber() != null)
                mUser_Mobile.setText(data.getMobileNumber());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the name, gender, birth date, address and photo. Gender "m" or "f", in any case,
     * becomes Male or Female; any other value leaves the previous text.
     */
    private void updatePersonalDetails(JsonApiPostResumeFormBean data) throws NullPointerException {
        try {
            if (data.getFirstName() != null) {
                mUser_Name_PD.setText(data.getFirstName() + " " + data.getLastName());
                mUser_Name.setText(data.getFirstName() + " " + data.getLastName());
            }

            if (data.getGender() != null) {
                if (data.getGender().equalsIgnoreCase("m"))
                    mUser_Gender.setText("Male");
                else if (data.getGender().equalsIgnoreCase("f"))
                    mUser_Gender.setText("Female");
            }
            if (data.getDateOfBirth() != null) {

                // The birth date is wrapped in a Date and split by ManagedDate. The month is used
                // as a position in FeedConstants.months to get its name.
                ManagedDate managedDate = new ManagedDate(new Date(data.getDateOfBirth()));
                mUser_DOB.setText(managedDate.getDay() + " " + FeedConstants.months[managedDate.getMonth()] + " "
                        + managedDate.getYear());
            } else
                mUser_DOB.setText("");

            if (data.getAddress() != null)
                mUser_Address.setText(data.getAddress());
            // The photo URL comes from FeedConstants.profileImageUrl, which the upload listener
            // sets. Both the memory and the network caches are skipped, so a new picture at the
            // same URL is fetched again.
            if (FeedConstants.profileImageUrl != null && !FeedConstants.profileImageUrl.isEmpty()) {
                Picasso.with(mThisActivity).load(FeedConstants.profileImageUrl).error(R.drawable.default_user_profile)
                        .memoryPolicy(MemoryPolicy.NO_CACHE).noFade().networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(mUser_pic, new com.squareup.picasso.Callback() {

                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError() {
                                // A failed load falls back to the default picture, as a missing
                                // URL does below.
                                mUser_pic.setImageResource(R.drawable.default_user_profile);
                            }
                        });

            } else {
                mUser_pic.setImageResource(R.drawable.default_user_profile);
            }

        } catch (NullPointerException e1) {
        }
    }

    /**
     * Shows the resume title. When a title exists, it also shows a file label built from the first
     * name: a first name X gives X.doc, and a missing first name gives Resume.doc.
     */
    private void updateResume(JsonApiPostResumeFormBean data) throws NullPointerException {
        try {
            if (data.getTitle() != null)
                mResume_Title.setText(data.getTitle());

            if (data.getTitle() != null) {
                if (data.getFirstName() != null)
                    mResume_Summary.setText((data.getFirstName() + ".doc"));
                else
                    mResume_Summary.setText("Resume.doc");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a new list in which entries whose isCurrentEmployer is 1 are inserted at the front
     * and the rest are appended in order. Several current entries end up reversed: A, B current, C
     * current gives C, B, A. An empty input gives an empty list.
     */
    private List<CandidateEmploymentDetailsFormBean> getCurrentAndPrevEmpDetails(
            List<CandidateEmploymentDetailsFormBean> unsortList) {
        List<CandidateEmploymentDetailsFormBean> resultList = new ArrayList<CandidateEmploymentDetailsFormBean>();
        if (unsortList.size() != 0) {
            for (CandidateEmploymentDetailsFormBean ced : unsortList) {
                if (ced.getIsCurrentEmployer() == 1)
                    resultList.add(0, ced);
                else
                    resultList.add(ced);
            }
        }
        return resultList;
    }

    /**
     * Single listener for all three request kinds of apiServiceRequest(int, String, String), which
     * it tells apart by the type of the returned object.
     */
    public AsyncThreadListener mjProfileDeatilsResult = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO obj, Exception exception) throws NullPointerException {
            // A null result counts as the profile case only when the last request was a fetch, and
            // then the no-data dialog appears. A null after a verify or resend request falls
            // through to stopping the spinner.
            if (obj instanceof JsonApiPostResumeFormBean || (obj == null && apiHit == 0)) {
                if (obj != null) {
                    JsonApiPostResumeFormBean data = (JsonApiPostResumeFormBean) obj;
                    // Stored in the static field first, so the update methods and later clicks see
                    // the same bean.
                    MyProfileActivity.data = data;
                    // Each update method catches its own null pointer failures, so a null value in
                    // one section does not stop the rest. updateExperience runs before the
                    // personal and education sections.
                    try {
                        updateContactDetail(data);
                        updateSkills(data);
                        updateLocations(data);
                        updateFunctional(data);
                        updateExperience(data);
                        updatePersonalDetails(data);
                        updateResume(data);
                        updateEducation(data);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                } else {
                    Utility.customDialogNetwork(mThisActivity, getResources().getString(R.string.no_data_found), false);
                }
            }
            if (obj instanceof EmailVerificationDTO) {
                if (obj != null) {
                    EmailVerificationDTO dto = (EmailVerificationDTO) obj;
                    // Only the text "false", in any case, counts as failure. Any other value
                    // stores email_verify as Y and closes the screen through onBackPressed.
                    if (dto.getEmailVerify().equalsIgnoreCase("false"))
                        Utility.showToast(mThisActivity, "Your email hasn't verfied,Please try again");
                    else {
                        prefManager.putString("email_verify", "Y");
                        onBackPressed();
                    }
                }
            }
            if (obj instanceof EmailResendDTO) {
                if (obj != null) {
                    EmailResendDTO dto = (EmailResendDTO) obj;
                    // The resend result only produces a toast, either way.
                    if (dto.isSendVerificationEmail())
                        Utility.showToast(mThisActivity, "Verification code sucessfully sent to your email id");
                    else
                        Utility.showToast(mThisActivity, "Email id isn't correct");
                }
            }
            // Reached after each branch, so the pull-to-refresh spinner stops.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * Puts the shared number into the bean and copies the login email into the communication email
     * when present. It marks the update as the contact info widget with an empty salary text, then
     * posts the bean as JSON. It does nothing while no profile is loaded.
     */
    private void updateProfileMobileNumber() {
        if (data != null) {
            data.setMobileNumber(mTruecallernUmber);
            if (data.getLoginEmail() != null)
                data.setCommunicationEmail(data.getLoginEmail());
            if (data.getMobileCountryCode() != null)
                data.setMobileCountryCode(data.getMobileCountryCode());
            data.setWidgetName("contactInfoWidget");
            data.setPresSalary("");
            Gson gson = new Gson();
            Map<String, JsonApiPostResumeFormBean> dataMap = new HashMap<>();
            dataMap.put("profileDetails", data);
            // Gson turns the map into one JSON object with a single profileDetails member holding
            // the serialised bean.
            String requestJson = gson.toJson(dataMap);
            apiServiceRequest(requestJson);
        }
    }

    /**
     * Posts the JSON body with only the source parameter, and the answer goes to
     * mUpdateMobileResponse.
     */
    public void apiServiceRequest(String json) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("source", "TJANDRD"));
        VollyClient vollyClient = new VollyClient(mThisActivity, mUpdateMobileResponse);
        vollyClient.perFormRequestPostEntity(true, HttpServiceType.UPDATE_USER_WIDGET, "UPDATE_USER_WIDGET", json.toString(), params,
                false);
    }

    /**
     * Handles the answer to the contact update. A result of "success" stores the new contact
     * values and the verified flag, and sets the activity result with the updated bean. It then
     * starts a number check through VerifyPhoneNumber.
     */
    AsyncThreadListener mUpdateMobileResponse = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO obj, Exception exception) {
            if (obj != null) {
                UpdateUserDetails dto = (UpdateUserDetails) obj;
                if (dto.getResult().equalsIgnoreCase("success")) {
                    // Only non-empty values overwrite the stored mobile, email and country code.
                    if (data != null && data.getMobileNumber() != null && !"".equals(data.getMobileNumber()))
                        prefManager.putString("mobilenumber", data.getMobileNumber());
                    if (data != null && data.getCommunicationEmail() != null && !"".equals(data.getCommunicationEmail()))
                        prefManager.putString("email", data.getCommunicationEmail());
                    if (data != null && data.getMobileCountryCode() != null && !"".equals(data.getMobileCountryCode()))
                        prefManager.putString("mobilecountrycode", data.getMobileCountryCode());

                    prefManager.putString("mobile_verify", "Y");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("beanJson", data);
                    // The launching intent is reused as the result data, carrying the updated bean
                    // under "beanJson", for whichever screen started this one.
                    Intent DataIntent = getIntent();
                    DataIntent.putExtras(bundle);
                    setResult(RESULT_OK, DataIntent);
                    Utility.showToast(mThisActivity, "Updated successfully");
                    isTruecallerVarified = true;
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    VerifyPhoneNumber verifyPhoneNumber = new VerifyPhoneNumber(mThisActivity,
                            mMobileNumberUpdateResponse);
                    // The follow-up check uses the shared number, and its answer goes to
                    // mMobileNumberUpdateResponse.
                    verifyPhoneNumber.verifyHit(mTruecallernUmber);
                }
            } else {
                // A null answer marks the check as failed and shows a toast. A result other than
                // "success" changes nothing.
                isTruecallerVarified = false;
                Utility.showToast(mThisActivity, "Something went wrong");
            }
        }
    };
    AsyncThreadListener mMobileNumberUpdateResponse = new AsyncThreadListener() {

        @Override
        public void onComplete(final BaseDTO obj, final Exception exception) {

            // Any non-empty status counts as success. The label is hidden, the number is shown
            // without the "+91-" prefix, and the flag is stored.
            if (obj != null) {
                try {
                    if (obj.getStatus() != null && !obj.getStatus().isEmpty()) {
                        mVerifyMobile.setVisibility(View.GONE);
                        mUser_Mobile.setText(mTruecallernUmber);
                        if (prefManager != null)
                            prefManager.putString("mobile_verify", "Y");
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mTrueClient == null || !mTrueClient.onActivityResult(requestCode, resultCode, data)) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case EDIT_KEY_SKILLS:
                        MyProfileActivity.data = ((JsonApiPostResumeFormBean) data.getSerializableExtra("beanJson"));
                        updateSkills(MyProfileActivity.data);
                        break;
                    case EDIT_KEY_EXPERIENCE:
                        MyProfileActivity.data = ((JsonApiPostResumeFormBean) data.getSerializableExtra("beanJson"));
                        // Also used by the summary editor, both employer editors and the add
                        // employer screen. Returning from any of them redraws the whole experience
                        // section and reapplies the add button rule.
                        updateExperience(MyProfileActivity.data);
                        GoneAddButton();
                        break;
                    case EDIT_KEY_LOCATION:
                        MyProfileActivity.data = ((JsonApiPostResumeFormBean) data.getSerializableExtra("beanJson"));
                        updateLocations(MyProfileActivity.data);
                        break;
                    case EDIT_KEY_FUNCTIONAL:
                        // No bean is read back here; the whole profile is fetched again.
                        apiServiceRequest(0, mAccessToken, "");
                        break;
                    case EDIT_KEY_EDUCATION:
                        MyProfileActivity.data = ((JsonApiPostResumeFormBean) data.getSerializableExtra("beanJson"));
                        updateEducation(MyProfileActivity.data);
                        break;
                    case EDIT_CONTACT_DETAIL:
                        MyProfileActivity.data = ((JsonApiPostResumeFormBean) data.getSerializableExtra("beanJson"));
                        updateContactDetail(MyProfileActivity.data);
                        break;
                    case EDIT_KEY_RESUME:
                        apiServiceRequest(0, mAccessToken, "");
                        break;
                    case EDIT_PERSONAL_DETAIL:
                        MyProfileActivity.data = ((JsonApiPostResumeFormBean) data.getSerializableExtra("beanJson"));
                        updatePersonalDetails(MyProfileActivity.data);
                        break;
                    case REQUEST_CODE_CROP_IMAGE:
                        try {

                            // The crop app writes into outPutFile; if the file is missing, nothing
                            // is uploaded.
                            if (outPutFile.exists()) {
                                Bitmap photo = decodeFile(outPutFile);
                                mUser_pic.setImageBitmap(photo);
                                // Marking the bean lets uploadProfilePic proceed. The picture is
                                // already on screen before the upload starts.
                                MyProfileActivity.data.setIsImageChanged(true);
                                uploadProfilePic();
                            } else {
                                Toast.makeText(getApplicationContext(), "Error while save image", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case GALLARY_REQUEST_CODE:
                        // The picked item's URI becomes the crop source.
                        mImageCaptureUri = data.getData();
                        data.getStringExtra("java");
                        System.out.println("Gallery Image URI : " + mImageCaptureUri);
                        mCropingIMG();
                        break;
                    case CAMERA_REQUEST_CODE:
                        // The camera wrote to the file chosen before it started, and
                        // mImageCaptureUri still points to it, so the result intent is not read.
                        System.out.println("Camera Image URI : " + mImageCaptureUri);
                        mCropingIMG();
                        break;
                    default:
                        break;
                }
                // The superclass sees only results that came back with RESULT_OK and were not
                // taken by TrueClient.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Uploads only when the cropped file exists and is at most TJ_PROFILE_PIC_SIZE bytes.
     * Otherwise the size message is shown, and the new picture exists only on screen.
     */
    private void uploadProfilePic() {
        if (MyProfileActivity.data.isImageChanged()) {
            // Example: a cropped file of 300,000 bytes uploads only if TJ_PROFILE_PIC_SIZE is at
            // least 300,000.
            if (outPutFile.exists() && outPutFile.length() <= FeedConstants.TJ_PROFILE_PIC_SIZE)
                apiServiceRequest(outPutFile);
            else
                Utility.showToast(mThisActivity, getResources().getString(R.string.valid_file_txt));
        }
    }

    /**
     * Handles the upload answer. On "success" with a non-empty path, the path is stored under
     * profile_img_url, and FeedConstants.profileImageUrl is set to the full address that
     * updatePersonalDetails loads.
     */
    private AsyncThreadListener uploadPicResult = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO obj, Exception exception) {
            if (obj != null) {
                UpdateUserDetails dto = (UpdateUserDetails) obj;
                if (dto.getResult().equalsIgnoreCase("success")) {
                    if (dto.getProfileUrl() != null && !dto.getProfileUrl().isEmpty()) {
                        // The preference keeps the path as returned, while the shared constant
                        // gets the service host in front of it.
                        AppPreference.getInstance(mThisActivity)
                                .putString("profile_img_url", dto.getProfileUrl());
                        if (dto.getProfileUrl() != null)
                            FeedConstants.profileImageUrl = "http://ws.profile-service.example/" + dto.getProfileUrl();
                    }
                }
            }

        }
    };

    /**
     * Joins each course as its name, a line break and the getEducation text. Name BSc, type Full
     * Time, institute City College, passing year "-1" and percent 70 give "BSc", a break, "(Full
     * Time) from City College with 70 GPA/%/Division" and two breaks. An empty result or a null
     * list gives "NA".
     */
    private String getCourseName(List<CandidateSelectedEducationFormBean> list) {
        String s;
        if (list != null) {
            s = "";
            for (int i = 0; i < list.size(); i++) {
                s = s + list.get(i).getCourseName() + "\n" + getEducation(list.get(i));
            }
            if (s.length() == 0)
                s = "NA";

        } else
            s = "NA";
        return s;
    }

    /**
     * Builds the detail text from whichever parts are present. It adds the course type in
     * brackets, then " from " and the institute, then the passing year in brackets unless it is
     * "-1", then the percentage followed by two line breaks.
     */
    private String getEducation(CandidateSelectedEducationFormBean candidateSelectedEducationFormBean) {
        String values = "";
        try {
            if (candidateSelectedEducationFormBean != null && candidateSelectedEducationFormBean.getCourseTypeValue() != null)
                values = "(" + candidateSelectedEducationFormBean.getCourseTypeValue() + ")";
            if (candidateSelectedEducationFormBean != null && candidateSelectedEducationFormBean.getInstituteName() != null)
                values = values + " from " + candidateSelectedEducationFormBean.getInstituteName();
            if (candidateSelectedEducationFormBean != null && candidateSelectedEducationFormBean.getPassingYear() != null
                    && !candidateSelectedEducationFormBean.getPassingYear().equals("-1"))
                values = values + "(" + candidateSelectedEducationFormBean.getPassingYear() + ")";
            if (candidateSelectedEducationFormBean != null && candidateSelectedEducationFormBean.getCoursePercent() != null)
                values = values + " with " + candidateSelectedEducationFormBean.getCoursePercent() + " GPA/%/Division\n\n";

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return values;
    }

    /**
     * Returns whether any entry is marked current, setting index to the last such position as it
     * scans. For previous, current, previous it returns true with index 1. With no current entry,
     * index is left unchanged.
     */
    private boolean getCurrentEmployerIndex(List<CandidateEmploymentDetailsFormBean> employmentDetailList) {
        boolean status = false;
        for (int i = 0; i < employmentDetailList.size(); i++) {
            if (employmentDetailList.get(i).getIsCurrentEmployer() == 1) {
                status = true;
                index = i;
            }
        }
        return status;

    }

    /**
     * Posts the file with the bean's token, the source parameter and "userPics". The answer goes
     * to uploadPicResult, and data must not be null here.
     */
    private void apiServiceRequest(File file) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("source", "TJANDRD"));
        params.add(new BasicNameValuePair("tokenId", data.getTokenId()));
        VollyClient vollyClient = new VollyClient(mThisActivity, uploadPicResult);
        vollyClient.perFormRequestPost(true, HttpServiceType.TJ_UPDATE_PROFILE_PIC, "TJ_UPDATE_PROFILE_PIC", file, params,
                "userPics");
    }

    /**
     * Shows the full-screen photo menu, passing the gender from the loaded bean. The choice comes
     * back to mListner as "Camera" or "Gallery".
     */
    private void showUploadPhotoDialogMenu() {
        DialogMenu dialog = new DialogMenu(mThisActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen,
                mListner, data.getGender());
        dialog.show();
        dialog.setCancelable(true);
    }

    /**
     * Both the camera and the gallery choice end in mCropingIMG once their result returns with
     * RESULT_OK.
     */
    AdapterListener.OnUploadResume mListner = new AdapterListener.OnUploadResume() {

        @Override
        public void onComplete(String result) {
            switch (result) {
                case "Camera":
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes to temp1.jpg, a separate file from the crop output
                    // temp.jpg. Its URI is kept so the camera result can be cropped.
                    File f = new File(android.os.Environment.getExternalStorageDirectory(), "temp1.jpg");
                    mImageCaptureUri = Uri.fromFile(f);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                    startActivityForResult(intent, CAMERA_REQUEST_CODE);
                    break;

                case "Gallery":
                    try {
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryIntent, GALLARY_REQUEST_CODE);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;

            }

        }
    };

    /**
     * Finds the activities that answer the crop action for images. None gives a toast, exactly one
     * is started directly, and several are listed in a chooser dialog. The crop asks for a 512 by
     * 512 square written to outPutFile, which is read back under REQUEST_CODE_CROP_IMAGE.
     */
    private void mCropingIMG() {

        final ArrayList<CropingOption> cropOptions = new ArrayList<CropingOption>();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);

        int size = list.size();

        if (size == 0) {
            Toast.makeText(this, "Can't find image croping app", Toast.LENGTH_SHORT).show();
            return;
        } else {
            intent.setData(mImageCaptureUri);

            intent.putExtra("outputX", 512);
            intent.putExtra("outputY", 512);
            // Aspect 1:1 together with the 512 by 512 output asks for a square crop.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra("output", Uri.fromFile(outPutFile));
            if (size == 1) {
                Intent i = new Intent(intent);
                ResolveInfo res = list.get(0);
                // The copy of the intent is aimed at the single match by its package and class
                // name.
                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                startActivityForResult(i, REQUEST_CODE_CROP_IMAGE);
            } else {
                for (int i = 0; i < list.size(); i++) {
                    ResolveInfo res = list.get(i);
                    CropingOption co = new CropingOption();
                    co.title = getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
                    co.icon = getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
                    // Each option holds its own copy of the crop intent aimed at that app, and it
                    // is started when its row is tapped.
                    co.appIntent = new Intent(intent);
                    co.appIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    cropOptions.add(co);
                }

                CropingOptionAdapter adapter = new CropingOptionAdapter(getApplicationContext(), cropOptions);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Choose Croping App");
                builder.setCancelable(false);
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        CropingOption mCropOption = cropOptions.get(item);
                        startActivityForResult(mCropOption.appIntent, REQUEST_CODE_CROP_IMAGE);
                    }
                });

                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the chooser deletes the source image through the content
                        // resolver and forgets its URI.
                        if (mImageCaptureUri != null) {
                            getContentResolver().delete(mImageCaptureUri, null, null);
                            mImageCaptureUri = null;
                        }
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * Decodes the file at a reduced size. A first pass reads only the bounds, then the sample size
     * doubles while both halved sides stay at or above 512. A 2048 by 1536 image halves once to
     * 1024 by 768; a second halving would give 384, below 512, so scale is 2. An IOException
     * returns null.
     */
    private Bitmap decodeFile(File f) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream in = new FileInputStream(f);
            BitmapFactory.decodeStream(in, null, o);
            in.close();
            final int REQUIRED_SIZE = 512;
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            while (true) {
                if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            in = new FileInputStream(f);
            bitmap = BitmapFactory.decodeStream(in, null, o2);
            in.close();
        } catch (IOException e) {
        }

        return bitmap;
    }

}
