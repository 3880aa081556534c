/*
 * Shows the signed-in user's profile and lets them edit it: a profile-details request fills a
 * static form bean, and a chain of update methods copies its fields into the inflated layout.
 * After each successful load, a completeness request drives the progress bar, the subscription
 * cards and the pending-action child fragment. Edit icons pass the bean under "beanJson" to editor
 * activities started for result, and onActivityResult reads the returned bean back, repaints that
 * section and usually reloads the whole profile. Mobile and email verification, photo picking,
 * cropping and upload, and mailer subscription changes each run their own request-and-callback
 * chain. The static bean and the apiHit field are shared by these callbacks, so a response is read
 * against whichever request set them last.
 */
package com.cytavia.elderia.home.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.adapters.ProfileLanguageAdapter;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.helper.SDKVersionFinder;
import com.cytavia.helper.covid.CovidConcent;
import com.cytavia.helper.covid.OnCovidConcentStatus;
import com.cytavia.helper.imagecrop.ImageCompression;
import com.cytavia.helper.imagecrop.ImageCompressionListener;
import com.cytavia.helper.imagecrop.ImageCropActivity;
import com.cytavia.helper.imagecrop.ImagePickerUtil;
import com.cytavia.helper.pendingaction.OnRequestListener;
import com.cytavia.helper.pendingaction.PendingAction;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.CandidateEmploymentDetailsFormBean;
import com.cytavia.model.CandidateSelectedEducationFormBean;
import com.cytavia.model.Certificates;
import com.cytavia.model.EmailResendDTO;
import com.cytavia.model.EmailVerificationDTO;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.JsonObjectSortingUtil;
import com.cytavia.model.LanguageDetails;
import com.cytavia.model.MailerSettingReq;
import com.cytavia.model.MailerSettingsDTO;
import com.cytavia.model.OTPSendDTO;
import com.cytavia.model.PendingWidgetList;
import com.cytavia.model.ProfileWidgetDTO;
import com.cytavia.model.UpdateUserDetails;
import com.cytavia.model.VERIFYOTP;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.R;
import com.cytavia.elderia.UiBlock;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.fragments.PendingActionBlockFragment;
import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.myprofile.AddEmployer;
import com.cytavia.elderia.myprofile.EditCertificatesActivity;
import com.cytavia.elderia.myprofile.EditContactDetailsActivity;
import com.cytavia.elderia.myprofile.EditCurrentExperienceActivity;
import com.cytavia.elderia.myprofile.EditEducationActivity;
import com.cytavia.elderia.myprofile.EditExperienceSummaryActivity;
import com.cytavia.elderia.myprofile.EditFuctionalAreaActivity;
import com.cytavia.elderia.myprofile.EditKeySkillActivity;
import com.cytavia.elderia.myprofile.EditLocationActivity;
import com.cytavia.elderia.myprofile.EditOtherDetailsActivity;
import com.cytavia.elderia.myprofile.EditPersonalDetailActivity;
import com.cytavia.elderia.myprofile.EditPreferenceActivity;
import com.cytavia.elderia.myprofile.EditPreviousExperienceActivity;
import com.cytavia.elderia.myprofile.EditResumeActivity;
import com.cytavia.elderia.myprofile.MyResumeDescription;
import com.cytavia.elderia.myprofile.PendingActionActivity;
import com.cytavia.elderia.myprofile.imageCrop.CropingOption;
import com.cytavia.elderia.myprofile.imageCrop.CropingOptionAdapter;
import com.cytavia.elderia.myprofile.reciever.MySMSBroadcastReceiver;
import com.cytavia.elderia.utils.ProgressBarAnimation;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.DialogMenu;
import com.cytavia.widgets.RobotoBoldTextView;
import com.cytavia.widgets.RobotoEditText;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumButton;
import com.cytavia.widgets.RobotoMediumTextView;
import com.cytavia.widgets.RobotoRegularTextView;
import com.util.AppPreference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Implements OTPReceiveListener so that the SMS receiver created in RegisterSMSRetrive can call
 * back into onOTPReceived and onOTPTimeOut on this fragment.
 */
public class MyProfileFragment extends Fragment implements MySMSBroadcastReceiver.OTPReceiveListener {
    /**
     * Profile bean shared by every handler here. Because it is static, it outlives a single
     * fragment instance until onDestroy clears it. It is set from the profile response, from each
     * editor's returned "beanJson", or rebuilt in loadImage from the "usersemp" preference. Most
     * click handlers check it for null and ignore the tap while it is unset.
     */
    private static JsonApiPostResumeFormBean data = null;
    /**
     * Pending widget list from the latest completeness response. It is handed to the child
     * fragment and to PendingActionActivity, and stays null until the first response arrives.
     */
    ArrayList<PendingWidgetList> pendingWidget;
    private LinearLayout mEducationView, mKeySkillsView, mLocationView, mFunctionalView, mPersonalView, mResumeView;
    private RelativeLayout mEducationRelative, mKeyRelative, mLocationRelative, mFunctionalRelative, mPersonalRelative, mResumeRelative;
    private ImageButton resumcollapseexp, educollapseexpd, keyskillexpcollpse, locationcollapsexepand, fuctionalareacollapsexp, edit_contactdetail, edit_emaildetail, personexpcollapse;
    private ImageView mUser_pic;
    private LinearLayout mExperienceView;
    private ImageButton prefrnccollapsexepand;
    private ImageButton certificatecollapsexepand;
    private ImageButton other_detcollapsexepand;
    private ImageButton imgbt_mail_alert;
    private ImageButton imgbt_mob_upd;
    private NestedScrollView scrollView;
    LinearLayout ll_cert_two;
    LinearLayout ll_cert_three;
    LinearLayout ll_work_permit;
    private RelativeLayout mExperienceRelative;
    /**
     * Header of the section currently opened by the experience toggle; null when no section is
     * open. Together with mPreviousExpandedView it lets the next tap decide whether to collapse
     * this section or to open it and close the previous one.
     */
    private RelativeLayout mPreviousSelectedView;
    private LinearLayout mPreviousExpandedView;
    private TextView mUser_Mobile, mUser_Email;
    RobotoBoldTextView mUser_Name;
    RobotoMediumTextView mUser_Postion;
    private RobotoLightTextView mUser_Location, mVerifyEmail, mVerifyMobile;
    private RobotoMediumTextView mUser_Country;
    /**
     * Container that hosts the pending-action child fragment. setFragment makes it clickable so
     * that a tap opens PendingActionActivity.
     */
    FrameLayout mPending_frame_landing;
    private AppPreference prefManager;
    private FragmentActivity mThisActivity;
    private View mParentView;
    private RobotoRegularTextView mUser_Current_Location, mUser_Preferred_Location, mUser_Fucational_Area, mUser_Industry, mUser_Role, mUser_Specialzation;
    private RobotoRegularTextView mUser_Qualification, mUser_Qualification1, mUser_Name_PD, mUser_Gender, mUser_DOB, mUser_Address, mUser_Total_Experience, mUser_Current_Salary, mUser_Current_Notice, mUser_Current_Emp_Status,
            mUser_ComapanyName, mUser_CurrentDesgination, mUser_CurrentDuration, mUser_Previou_CompanyName, mUser_Previous_Designation, mUser_previous_Duration, mUser_Previou_CompanyName1, mUser_Previous_Designation1, mUser_previous_Duration1,
            mUser_Previou_CompanyName2, mUser_Previous_Designation2, mUser_previous_Duration2, mUser_Previou_CompanyName3, mUser_Previous_Designation3, mUser_previous_Duration3, mResume_Title, mResume_Summary;
    /**
     * Content URI of the image picked in the gallery result. mCropingIMG uses it as crop input and
     * deletes its content if the crop chooser is cancelled.
     */
    private Uri mImageCaptureUri;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RobotoBoldTextView progressText;
    private ProgressBar profileProgress;
    private LinearLayout mPreviousView, mPreviousView1, mPreviousView2, mPreviousView3, uiblockview;
    private ImageButton mEditPreviousEmployer, mEditCurrentEmployer;
    private ImageButton mExperienceEditBtn;
    private LinearLayout mExperienceAddBtn, previous_Edit_Linear, current_Edit_Linear;
    private LinearLayoutManager mLayoutManager;
    private RobotoRegularTextView user_dream_comp;
    private RobotoRegularTextView user_exp_sal;
    private RobotoRegularTextView user_pref_shift;
    private RobotoRegularTextView user_emp_type;
    private RobotoRegularTextView user_pref_role;
    private RobotoRegularTextView user_certificate_two;
    private RobotoRegularTextView user_certificate_three;
    private RobotoRegularTextView user_certificate;
    private RobotoRegularTextView user_passport;
    private RobotoRegularTextView user_work_permit;
    private RobotoRegularTextView user_driving_lic;
    private RobotoRegularTextView user_language;
    LinearLayout preferenceview;
    private ViewGroup flowContainer;
    /**
     * Settings returned by the TJ_MAILER_SETTINGS fetch. subscribe step 2 copies the fields the
     * user did not tap into the update, so only one subscription changes.
     */
    private MailerSettingsDTO mailerSettingsDTO;
    /**
     * These two flags record which subscription card was tapped. Its click listener sets the flag
     * before the fetch, step 2 and the update response read it, and both flags are cleared when a
     * non-null update response arrives.
     */
    private boolean isAlertSetting = false;
    private boolean isSMSSetting = false;

    /**
     * Asks CovidConcent for a consent flag through an asynchronous listener. True adds the child
     * fragment tagged "CovidFragment"; false removes a fragment with that tag if one is found.
     */
    private void checkCovidStatus() {
        OnCovidConcentStatus listener = new OnCovidConcentStatus() {
            @Override
            public void onResponse(Boolean isEnable) {
                if (isEnable) {
                    addCovidFragment();
                } else {
                    removeFragment();
                }
            }
        };
        new CovidConcent(mThisActivity, listener);
    }

    /**
     * Looks up "CovidFragment" in the manager that hosts this fragment and removes it. When
     * nothing has that tag, no transaction is committed.
     */
    private void removeFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction;
        Fragment fragment = fragmentManager.findFragmentByTag("CovidFragment");
        if (fragment != null) {
            transaction = getFragmentManager().beginTransaction();
            transaction.remove(fragment).commit();
        }
    }

    /**
     * Puts a new CovidFragment into covid_frag_container through the child manager, tagged
     * "CovidFragment". Because replace drops whatever is already there, repeated true responses
     * still leave one instance. commitAllowingStateLoss lets the commit go through after the host
     * has saved its state.
     */
    private void addCovidFragment() {
        FragmentManager childFragment = getChildFragmentManager();
        FragmentTransaction transaction = childFragment.beginTransaction();
        childFragment.beginTransaction();
        Fragment covidFragment = new CovidFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("shouldYouCreateAChildFragment", false);
        covidFragment.setArguments(bundle);
        transaction.replace(R.id.covid_frag_container, covidFragment, "CovidFragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Takes no arguments; everything the screen shows comes from preferences and network responses
     * after onCreateView.
     */
    public static MyProfileFragment newInstance() {
        MyProfileFragment fragment = new MyProfileFragment();
        return fragment;
    }

    /**
     * Receiver for the retrieved-SMS broadcast. RegisterSMSRetrive swaps in a fresh instance
     * before each OTP send and resend. The initial instance is never registered, which is why
     * unregisterSmsBroadcast tolerates IllegalArgumentException.
     */
    private MySMSBroadcastReceiver smsBroadcast = new MySMSBroadcastReceiver();

    /**
     * Clears the static bean so the next instance starts from a network load. It also unregisters
     * the SMS receiver from the application context, which would otherwise keep it registered
     * after this fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        data = null;
        if (smsBroadcast != null)
            unregisterSmsBroadcast();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.profile_view_screen));
        // Reapplies the mobile verify link from the "mobile_verify" preference on every return to
        // the screen. The OTP submit and the contact-widget update record verification only in
        // that preference. prefManager and mVerifyMobile are assigned in onCreateView, which runs
        // before this.
        if (prefManager.getString("mobile_verify", "").equalsIgnoreCase("Y")) {
            mVerifyMobile.setVisibility(View.GONE);
        } else {
            mVerifyMobile.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Click handler for the employer, summary and add-experience controls; each handled id opens
     * an editor for result. It is also set on the section header layouts, but their ids match no
     * case here, so taps on those headers fall through the switch without effect.
     */
    View.OnClickListener viewclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Both employer edit icons use EDIT_KEY_EXPERIENCE, so their results share one
                // branch in onActivityResult that repaints the experience section and reloads the
                // profile.
                case R.id.edit_current_employer:
                    if (data != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("beanJson", data);
                        Intent takeCurrentExperience = new Intent(mThisActivity, EditCurrentExperienceActivity.class);
                        takeCurrentExperience.putExtras(bundle);
                        startActivityForResult(takeCurrentExperience, EDIT_KEY_EXPERIENCE);
                        mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    break;
                case R.id.edit_previous_employer:
                    if (data != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("beanJson", data);
                        Intent takePrevExperience = new Intent(mThisActivity, EditPreviousExperienceActivity.class);
                        takePrevExperience.putExtras(bundle);
                        startActivityForResult(takePrevExperience, EDIT_KEY_EXPERIENCE);
                        mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    break;
                // An empty current designation sends the user to the current-experience editor
                // first, under EDIT_KEY_EXPERIENCE_EMPTY_DESIGNATION. That result branch then
                // opens EditExperienceSummaryActivity with the updated bean, so the user passes
                // through both screens in turn. With a designation present, the summary editor
                // opens directly.
                case R.id.edit_summary:
                    if (data != null) {
                        if (mUser_CurrentDesgination.getText().toString().isEmpty()) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("beanJson", data);
                            Intent takeCurrentExperience = new Intent(mThisActivity, EditCurrentExperienceActivity.class);
                            takeCurrentExperience.putExtras(bundle);
                            startActivityForResult(takeCurrentExperience, EDIT_KEY_EXPERIENCE_EMPTY_DESIGNATION);
                            mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("beanJson", data);
                            Intent takeSummary = new Intent(mThisActivity, EditExperienceSummaryActivity.class);
                            takeSummary.putExtras(bundle);
                            startActivityForResult(takeSummary, EDIT_KEY_EXPERIENCE);
                            mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }
                    break;
                case R.id.experience_add_btn:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.add_Exp));
                    // Needs a loaded bean with a non-empty employment list; a null or empty list
                    // leaves the tap without effect. At exactly five entries a dialog is shown,
                    // given this same listener, instead of AddEmployer. Five is the number of rows
                    // updateExperience can fill: position 0 plus the four previous-employer rows.
                    if (data != null && data.getEmploymentDetailList() != null) {
                        if (0 != data.getEmploymentDetailList().size()) {
                            if (data.getEmploymentDetailList().size() == 5) {
                                Utility.showAlertDialogWithBlueButtonPrevious(mThisActivity, getString(R.string.edit_employer), viewclick);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("beanJson", data);
                                Intent newExperience = new Intent(mThisActivity, AddEmployer.class);
                                newExperience.putExtras(bundle);
                                startActivityForResult(newExperience, EDIT_KEY_EXPERIENCE);
                                mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        }
                    }
                    break;
                // The ok_button id opens the current-experience editor for EDIT_KEY_EXPERIENCE,
                // without the slide transition the other branches apply.
                case R.id.ok_button:
                    if (data != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("beanJson", data);
                        Intent takeCurrentExperience = new Intent(mThisActivity, EditCurrentExperienceActivity.class);
                        takeCurrentExperience.putExtras(bundle);
                        startActivityForResult(takeCurrentExperience, EDIT_KEY_EXPERIENCE);

                    }
                    break;

            }
        }
    };
    /**
     * Shared listener for three requests, told apart by apiHit: 0 profile details, 1 email code
     * verification, 2 email resend. apiHit is read when the response arrives, so it reflects the
     * latest apiServiceRequest(int, ...) call rather than the request that produced this response.
     */
    public AsyncThreadListener mjProfileDeatilsResult = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO aResultObject, Exception aException) throws NullPointerException {
            if (apiHit == 0) {
                if (aResultObject != null) {
                    // Stores the result as the static bean and mirrors it as JSON under
                    // "usersemp". loadImage rebuilds the bean from that copy when the static field
                    // has been cleared.
                    data = (JsonApiPostResumeFormBean) aResultObject;

                    Gson gson = new Gson();
                    if (data != null) {
                        String jsonString = gson.toJson(data);
                        prefManager.putString("usersemp", jsonString);
                    }

                    Utility.checkOldUser(data, prefManager);

                    // The section updaters run in this order, and each catches at least
                    // NullPointerException internally, so a missing field usually blanks only its
                    // own section. updateExperience reorders the bean's employment list before the
                    // later updaters run. An exception escaping this block skips the remaining
                    // steps, including updatePendingAction.
                    try {
                        updateContactDetail(data);
                        updateSkills(data);
                        updateLocations(data);
                        updateFunctional(data);
                        updateExperience(data);
                        updatePersonalDetails(data);
                        updateResume(data);
                        updateEducation(data);
                        setUpdateDate(data);
                        updatePreference(data);
                        updatecertifications(data);
                        updateOtherDetails(data);
                        // Both subscription cards are hidden here. onRequestListener shows them
                        // again only when the completeness response still lists them as pending,
                        // so a card that is no longer pending disappears after a reload.
                        crdvwjobalert_sbus.setVisibility(View.GONE);
                        crdvwalert_sms_sbus.setVisibility(View.GONE);
                        updatePendingAction();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                } else {
                    {
                        // A null profile result shows the no-data dialog and leaves the static
                        // bean holding its previous value.
                        Utility.customDialogNetwork(mThisActivity, getResources().getString(R.string.no_data_found), false);
                    }
                }
            }
            // The string "false", compared ignoring case, means the code was rejected: the dialog
            // stays open and a toast is shown. Any other value records "email_verify" as Y, closes
            // the dialog and reloads the profile, which sets apiHit back to 0.
            if (apiHit == 1 && aResultObject != null) {
                EmailVerificationDTO verification = (EmailVerificationDTO) aResultObject;
                if (verification.getEmailVerify().equalsIgnoreCase("false")) {
                    Utility.showToast(mThisActivity, "Your email hasn't verfied,Please try again");
                } else {
                    prefManager.putString("email_verify", "Y");
                    if ((vEmailDialog != null) && (vEmailDialog.isShowing())) {
                        vEmailDialog.dismiss();
                    }
                    refreshProfile();
                }
            }

            // The resend answer only produces a toast. apiHit stays 2 until the next request
            // through apiServiceRequest(int, ...).
            if (apiHit == 2 && aResultObject != null) {
                EmailResendDTO resendResult = (EmailResendDTO) aResultObject;
                if (resendResult.isSendVerificationEmail()) {
                    Utility.showToast(mThisActivity, "Verification code sucessfully sent to your email id");
                } else {
                    Utility.showToast(mThisActivity, "Email id isn't correct");
                }

            }
            // Runs for every apiHit value and for null results too, so a failed pull-to-refresh
            // still stops the spinner.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    };
    /**
     * Receives the completeness answer to the request started in updatePendingAction. It writes
     * the percentage, animates the bar, reveals subscription cards that are still pending, and
     * hands the pending list to setFragment, or an empty list when the list is null or empty.
     */
    OnRequestListener onRequestListener = new OnRequestListener() {
        public void onResponse(ProfileWidgetDTO profileWidgetDTO) {

            pendingWidget = profileWidgetDTO.getPendingWidgetList();
            int mProgress = profileWidgetDTO.getWidgetCompleteness();

            progressText.setText(mProgress + "% ");
            // The animation always starts from 0 and lasts 700 ms, so each reload replays the
            // fill. For example, 65 shows "65% " and grows the bar from 0 to 65.
            ProgressBarAnimation anim = new ProgressBarAnimation(profileProgress, 0, mProgress);
            anim.setDuration(700);
            profileProgress.startAnimation(anim);

            if (pendingWidget != null) {
                // Names are compared ignoring case. "Smssubscription" reveals the SMS card and
                // "Jasubscription" the job alert card, undoing the hiding done in the profile
                // listener.
                for (int i = 0; i < pendingWidget.size(); i++) {
                    if (pendingWidget.get(i).getName().equalsIgnoreCase("Smssubscription")) {
                        crdvwalert_sms_sbus.setVisibility(View.VISIBLE);
                    }
                    if (pendingWidget.get(i).getName().equalsIgnoreCase("Jasubscription")) {
                        crdvwjobalert_sbus.setVisibility(View.VISIBLE);
                    }
                }
            }

            if (pendingWidget != null && pendingWidget.size() > 0) {
                setFragment(pendingWidget);

            } else {
                setFragment(new ArrayList<PendingWidgetList>());
            }

        }
    };

    /**
     * Creates the child fragment only on the first call, passing the list as parcelable arguments.
     * Later calls push the new list through updatePendingList. Any exception, such as a null
     * activity after detaching, is printed and the rest of the method is skipped.
     */
    private void setFragment(ArrayList<PendingWidgetList> pendingWidget) {
        try {
            if (pendingActionBlockFragment == null) {

                Bundle mBundle = new Bundle();
                mBundle.putParcelableArrayList("pendingWidget", pendingWidget);

                pendingActionBlockFragment = new PendingActionBlockFragment();

                // The child fragment and the container both get mOpenPendingAction, the same
                // handler that opens PendingActionActivity.
                pendingActionBlockFragment.setOnPendingClickListener(mOpenPendingAction);
                FragmentManager fragmentManager = getChildFragmentManager();

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                pendingActionBlockFragment.setArguments(mBundle);
                transaction.replace(R.id.pending_frame_landing, pendingActionBlockFragment, "PendingActionFragment");
                transaction.commitAllowingStateLoss();
            } else {
                pendingActionBlockFragment.updatePendingList(pendingWidget);
            }

            mPending_frame_landing.setOnClickListener(mOpenPendingAction);

            // Consumes a host-intent extra "SelectTab" equal to "PendingAction" by clicking the
            // container once. The extra is removed afterwards, because every profile reload calls
            // this method again and would otherwise reopen PendingActionActivity.
            if (getActivity().getIntent().hasExtra("SelectTab") &&
                    getActivity().getIntent().getStringExtra("SelectTab").equalsIgnoreCase("PendingAction")) {
                mPending_frame_landing.performClick();
                getActivity().getIntent().removeExtra("SelectTab");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback handed to the verify-email dialog. For VERIFY_EMAIL_CLICK, params[0] is the dialog
     * and params[1] the entered code. The email branches read the bean without a null check; the
     * verify_email branch of mClick checks the bean before showing the dialog.
     */
    AdapterListener.OnListItemButtonsClickListener mListener = new AdapterListener.OnListItemButtonsClickListener() {

        @Override
        public void onListItemButtonClick(int position, ListItemClickedButtonEnum clickedButton, Object... params) {
            switch (clickedButton) {
                case VERIFY_EMAIL_CLICK:
                    Dialog vOTPDialog = (Dialog) params[0];
                    // An empty or missing code only shows a toast. Otherwise the code goes out as
                    // verificationCode with the bean's own token, and the answer reaches
                    // mjProfileDeatilsResult under apiHit 1.
                    if (params[1] != null && ((String) params[1]).length() > 0) {

                        apiServiceRequest(1, data.getTokenId(), (String) params[1]);

                    } else {
                        Toast.makeText(mThisActivity, "Please Enter Vaild Code", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case VERIFY_MOBILE_CLICK:
                    callingMethod();
                    break;
                case VERIFY_EMAIL_RESEND:
                    apiServiceRequest(2, data.getTokenId(), "");
                    break;

                // Saves the bean as the contact-info widget through updateProfileMobileNumber. The
                // answer arrives in mUpdateMobileResponse.
                case VERIFY_MOBILE_TRUECALLER_CLICK_IF_NO:
                    updateProfileMobileNumber();
                    break;
                case EDIT_CONTACT:
                    Bundle bundle = new Bundle();
                    Intent takeContactInfo = new Intent();
                    if (data != null) {
                        // Passes "both" as the "show" extra, where the mobile and email icons in
                        // mClick pass "mobile" and "email".
                        bundle.putSerializable("beanJson", data);
                        bundle.putSerializable("show","both");
                        Intent contactDetail = new Intent(mThisActivity, EditContactDetailsActivity.class);
                        contactDetail.putExtras(bundle);
                        startActivityForResult(contactDetail, EDIT_CONTACT_DETAIL);
                        mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Handler for the edit icons, verify links, photo and experience toggle. Each editor branch
     * puts the bean under "beanJson" and starts its activity with its own request code, so that
     * onActivityResult knows which section to repaint.
     */
    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            Intent i = new Intent();
            switch (v.getId()) {
                case R.id.edit_contactdetail:
                    if (data != null) {
                        bundle.putSerializable("beanJson", data);
                        // The contact editor gets the same bean and request code for both icons.
                        // Only the "show" value differs: "mobile" here, "email" for the email
                        // icon.
                        bundle.putSerializable("show", "mobile");
                        Intent contactDetail = new Intent(getActivity(), EditContactDetailsActivity.class);
                        contactDetail.putExtras(bundle);
                        startActivityForResult(contactDetail, EDIT_CONTACT_DETAIL);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    break;
                case R.id.edit_emaildetail:
                    if (data != null) {
                        bundle.putSerializable("beanJson", data);
                        bundle.putSerializable("show", "email");
                        Intent contactDetail = new Intent(getActivity(), EditContactDetailsActivity.class);
                        contactDetail.putExtras(bundle);
                        startActivityForResult(contactDetail, EDIT_CONTACT_DETAIL);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    }
                    break;
                case R.id.keyskillexpcollpse:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.my_Profile_Edit_Skills));
                    if (data != null) {
                        Intent keySkill = new Intent(mThisActivity, EditKeySkillActivity.class);
                        bundle.putSerializable("beanJson", data);
                        keySkill.putExtras(bundle);
                        startActivityForResult(keySkill, EDIT_KEY_SKILLS);
                        mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    }

                    break;
                case R.id.locationcollapsexepand:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.my_Profile_Edit_Location));

                    if (data != null) {
                        bundle.putSerializable("beanJson", data);
                        Intent locationdetails = new Intent(mThisActivity, EditLocationActivity.class);
                        locationdetails.putExtras(bundle);
                        startActivityForResult(locationdetails, EDIT_KEY_LOCATION);
                        mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }

                    break;
                case R.id.fuctionalareacollapsexp:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.my_Profile_EditFA));
                    if (data != null) {
                        Intent functionalArea = new Intent(mThisActivity, EditFuctionalAreaActivity.class);
                        bundle.putSerializable("beanJson", data);
                        functionalArea.putExtras(bundle);
                        startActivityForResult(functionalArea, EDIT_KEY_FUNCTIONAL);
                        mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    }
                    break;
                case R.id.user_pic:
                    // Opens the photo menu if either storage permission is already granted.
                    // Otherwise it requests write storage only (from 1), and
                    // onRequestPermissionsResult opens the menu once that grant arrives.
                    if (ActivityCompat.checkSelfPermission(mThisActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            || ActivityCompat.checkSelfPermission(mThisActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        showUploadPhotoDialogMenu();
                    } else {
                        requestStoragePermission(mThisActivity, 1);
                    }
                    break;
                case R.id.verify_mobile:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.verify_Phone));
                    // Needs a loaded bean with a mobile number; otherwise it shows the
                    // connectivity toast. A trimmed country code other than "+91" gets the
                    // country-code message. "+91" registers the SMS receiver first and then
                    // requests the OTP, so the receiver is listening before the message can
                    // arrive.
                    if (data != null && data.getMobileNumber() != null) {
                        if (!data.getMobileCountryCode().toString().trim().equalsIgnoreCase("+91")) {
                            messageForCountryCode();
                        } else {
                            RegisterSMSRetrive();
                            sendOTP();
                        }
                    } else {
                        Utility.showToast(mThisActivity, "Couldn't Find Internet Connection");
                    }
                    break;
                case R.id.verify_email:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.verify_Email));
                    // Stores the communication email under "email" and keeps the dialog in
                    // vEmailDialog, so that a successful verification response can dismiss it.
                    if (data != null && data.getCommunicationEmail() != null) {
                        AppPreference.getInstance(mThisActivity).putString("email", data.getCommunicationEmail());
                        vEmailDialog = Utility.showVerifyEmailDialog(mThisActivity, data.getCommunicationEmail(), mListener);
                    } else {
                        Utility.showToast(mThisActivity, "Couldn't Find Internet Connection");
                    }

                    break;
                case R.id.prefrnccollapsexepand:
                    if (data != null) {
                        Intent preferenceIntent = new Intent(mThisActivity, EditPreferenceActivity.class);
                        bundle.putSerializable("beanJson", data);
                        preferenceIntent.putExtras(bundle);
                        startActivityForResult(preferenceIntent, EDIT_KEY_PREFERENCE);
                        mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    }
                    break;

                case R.id.certificatecollapsexepand:
                    if (data != null) {
                        Intent certificatesIntent = new Intent(mThisActivity, EditCertificatesActivity.class);
                        bundle.putSerializable("beanJson", data);
                        certificatesIntent.putExtras(bundle);
                        startActivityForResult(certificatesIntent, EDIT_KEY_CERTIFICTES);
                        mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    }
                    break;
                case R.id.other_detcollapsexepand: {
                    if (data != null) {
                        Intent otherDetailsIntent = new Intent(mThisActivity, EditOtherDetailsActivity.class);
                        bundle.putSerializable("beanJson", data);
                        otherDetailsIntent.putExtras(bundle);
                        startActivityForResult(otherDetailsIntent, EDIT_KEY_OTHERDETAILS);
                        mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }
                break;
                case R.id.resumcollapseexp:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.my_Profile_Edit_Resume));
                    if (data != null) {
                        Intent resumeIntent = new Intent(mThisActivity, EditResumeActivity.class);
                        bundle.putSerializable("beanJson", data);
                        resumeIntent.putExtras(bundle);
                        startActivityForResult(resumeIntent, EDIT_KEY_RESUME);
                        mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }

                    break;
                case R.id.educollapseexpd:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.my_Profile_Edit_Edu));
                    if (data != null) {
                        Intent educationIntent = new Intent(mThisActivity, EditEducationActivity.class);
                        bundle.putSerializable("beanJson", data);
                        educationIntent.putExtras(bundle);
                        startActivityForResult(educationIntent, EDIT_KEY_EDUCATION);
                        mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    break;
                case R.id.personexpcollapse:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.my_Profile_Edit_Personal_Det));
                    if (data != null) {
                        Intent personalIntent = new Intent(mThisActivity, EditPersonalDetailActivity.class);
                        bundle.putSerializable("beanJson", data);
                        personalIntent.putExtras(bundle);
                        startActivityForResult(personalIntent, EDIT_PERSONAL_DETAIL);
                        mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    break;

                case R.id.resume_summary:
                    if (data != null) {
                        bundle.putSerializable("beanJson", data);
                        ((BaseActivity) mThisActivity).DirectActivity(MyResumeDescription.class, bundle);
                    }
                    break;
                case R.id.experience_edit_btn:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.my_Profile_Expand));
                    // Accordion toggle. If experience is the open section, it collapses and the
                    // white header is restored. Otherwise experience expands, the previously open
                    // section collapses with its header reset, and experience is recorded as the
                    // open one.
                    if ((mPreviousSelectedView != null) && (mPreviousSelectedView == mExperienceRelative)) {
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
                        // Runs after the add button was made visible, so a "fresher" status hides
                        // it again straight away.
                        GoneAddButton();

                        if (mPreviousExpandedView != null) {
                            Utility.collapse(mPreviousExpandedView);
                        }
                        if (mPreviousSelectedView != null) {
                            mPreviousSelectedView.setBackgroundColor(getResources().getColor(R.color.white));
                        }
                        mPreviousExpandedView = mExperienceView;
                        mPreviousSelectedView = mExperienceRelative;
                    }
                    break;
                case R.id.menu_btn:
                    mThisActivity.onBackPressed();
                    break;

            }

        }
    };

    private MyProfileFragment mContext;
    /**
     * Absolute path of the temp file made by createImageFile for the camera. The camera result
     * decodes it and passes it to cropImageInternal.
     */
    String mCurrentPhotoPath;
    /**
     * Opens PendingActionActivity with the bean and the pending list. Its result under
     * PENDING_ACTION_CODE only reloads the profile.
     */
    private View.OnClickListener mOpenPendingAction = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            if (data != null) {
                Intent intent = new Intent(getActivity(), PendingActionActivity.class);
                bundle.putSerializable("beanJson", data);
                bundle.putParcelableArrayList("pendingWidget", pendingWidget);
                intent.putExtras(bundle);
                startActivityForResult(intent, PENDING_ACTION_CODE);
                mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    };

    /**
     * Binds the section views from mParentView and wires their click listeners. It must run after
     * inflation and before refreshProfile, whose response writes into these views.
     */
    private void findViewById() {

        uiblockview = (LinearLayout) mParentView.findViewById(R.id.uiblockview);
        //key skill view
        flowContainer = (ViewGroup) mParentView.findViewById(R.id.flow_container);
        mKeySkillsView = (LinearLayout) mParentView.findViewById(R.id.keyskillview);
        mLocationView = (LinearLayout) mParentView.findViewById(R.id.locationview);
        mFunctionalView = (LinearLayout) mParentView.findViewById(R.id.funcarea_view);
        mEducationView = (LinearLayout) mParentView.findViewById(R.id.educationview);
        mResumeView = (LinearLayout) mParentView.findViewById(R.id.resumeview);
        mExperienceView = (LinearLayout) mParentView.findViewById(R.id.experience_view);
        mPersonalView = (LinearLayout) mParentView.findViewById(R.id.personal_view);

        mKeyRelative = (RelativeLayout) mParentView.findViewById(R.id.keyskillrelative);
        mLocationRelative = (RelativeLayout) mParentView.findViewById(R.id.loc_parent);
        mFunctionalRelative = (RelativeLayout) mParentView.findViewById(R.id.fuctionarea_parent);
        mEducationRelative = (RelativeLayout) mParentView.findViewById(R.id.education_parent);
        mResumeRelative = (RelativeLayout) mParentView.findViewById(R.id.resume_parent);
        mExperienceRelative = (RelativeLayout) mParentView.findViewById(R.id.experience_relative);
        mPersonalRelative = (RelativeLayout) mParentView.findViewById(R.id.personal_relative);
        resumcollapseexp = (ImageButton) mParentView.findViewById(R.id.resumcollapseexp);
        educollapseexpd = (ImageButton) mParentView.findViewById(R.id.educollapseexpd);
        keyskillexpcollpse = (ImageButton) mParentView.findViewById(R.id.keyskillexpcollpse);
        fuctionalareacollapsexp = (ImageButton) mParentView.findViewById(R.id.fuctionalareacollapsexp);
        locationcollapsexepand = (ImageButton) mParentView.findViewById(R.id.locationcollapsexepand);
        edit_contactdetail = (ImageButton) mParentView.findViewById(R.id.edit_contactdetail);
        edit_emaildetail = (ImageButton) mParentView.findViewById(R.id.edit_emaildetail);
        personexpcollapse = (ImageButton) mParentView.findViewById(R.id.personexpcollapse);
        mExperienceEditBtn = (ImageButton) mParentView.findViewById(R.id.experience_edit_btn);
        mEditPreviousEmployer = (ImageButton) mParentView.findViewById(R.id.edit_previous_employer);
        mEditCurrentEmployer = (ImageButton) mParentView.findViewById(R.id.edit_current_employer);
        mExperienceAddBtn = (LinearLayout) mParentView.findViewById(R.id.experience_add_btn);
        prefrnccollapsexepand = (ImageButton) mParentView.findViewById(R.id.prefrnccollapsexepand);
        certificatecollapsexepand = (ImageButton) mParentView.findViewById(R.id.certificatecollapsexepand);
        other_detcollapsexepand = (ImageButton) mParentView.findViewById(R.id.other_detcollapsexepand);
        mEditPreviousEmployer.setOnClickListener(viewclick);
        mEditCurrentEmployer.setOnClickListener(viewclick);
        mExperienceAddBtn.setOnClickListener(viewclick);

        mUser_pic = (ImageView) mParentView.findViewById(R.id.user_pic);
        mUser_pic.setOnClickListener(mClick);
        mUser_Mobile = (TextView) mParentView.findViewById(R.id.user_mobile);
        mUser_Email = (TextView) mParentView.findViewById(R.id.user_email);
        mUser_Name = (RobotoBoldTextView) mParentView.findViewById(R.id.user_name);
        mUser_Postion = (RobotoMediumTextView) mParentView.findViewById(R.id.user_position);
        mUser_Location = (RobotoLightTextView) mParentView.findViewById(R.id.user_city_location);
        mUser_Country = (RobotoMediumTextView) mParentView.findViewById(R.id.user_country);
        mVerifyMobile = (RobotoLightTextView) mParentView.findViewById(R.id.verify_mobile);
        mVerifyMobile.setOnClickListener(mClick);
        mVerifyEmail = (RobotoLightTextView) mParentView.findViewById(R.id.verify_email);
        mVerifyEmail.setOnClickListener(mClick);

        //Location View
        mUser_Current_Location = (RobotoRegularTextView) mParentView.findViewById(R.id.user_current_location);
        mUser_Preferred_Location = (RobotoRegularTextView) mParentView.findViewById(R.id.user_preferred_location);
        //Functional Area
        mUser_Fucational_Area = (RobotoRegularTextView) mParentView.findViewById(R.id.user_functional_area);
        mUser_Industry = (RobotoRegularTextView) mParentView.findViewById(R.id.user_Industry);
        mUser_Role = (RobotoRegularTextView) mParentView.findViewById(R.id.user_current_role);
        mUser_Specialzation = (RobotoRegularTextView) mParentView.findViewById(R.id.user_specialzation);
        //Education View
        mUser_Qualification = (RobotoRegularTextView) mParentView.findViewById(R.id.User_qualification);
        mUser_Qualification1 = (RobotoRegularTextView) mParentView.findViewById(R.id.User_qualification1);
        //Personal View
        mUser_Name_PD = (RobotoRegularTextView) mParentView.findViewById(R.id.user_name_pd);
        mUser_Gender = (RobotoRegularTextView) mParentView.findViewById(R.id.gender);
        mUser_DOB = (RobotoRegularTextView) mParentView.findViewById(R.id.d_o_b);
        mUser_Address = (RobotoRegularTextView) mParentView.findViewById(R.id.User_Address);
        mPreviousView = (LinearLayout) mParentView.findViewById(R.id.previousView1);
        mPreviousView1 = (LinearLayout) mParentView.findViewById(R.id.previousView2);
        mPreviousView2 = (LinearLayout) mParentView.findViewById(R.id.previousView3);
        mPreviousView3 = (LinearLayout) mParentView.findViewById(R.id.previousView4);

        //Experience View
        mUser_Total_Experience = (RobotoRegularTextView) mParentView.findViewById(R.id.total_experience);
        mUser_Current_Salary = (RobotoRegularTextView) mParentView.findViewById(R.id.current_salary);
        mUser_Current_Notice = (RobotoRegularTextView) mParentView.findViewById(R.id.current_notice);
        mUser_Current_Emp_Status = (RobotoRegularTextView) mParentView.findViewById(R.id.current_emp_status);
        mUser_ComapanyName = (RobotoRegularTextView) mParentView.findViewById(R.id.current_companyName);
        mUser_CurrentDesgination = (RobotoRegularTextView) mParentView.findViewById(R.id.current_designation);
        mUser_CurrentDuration = (RobotoRegularTextView) mParentView.findViewById(R.id.current_duration);
        current_Edit_Linear = (LinearLayout) mParentView.findViewById(R.id.current_edit_linear);
        mUser_Previou_CompanyName = (RobotoRegularTextView) mParentView.findViewById(R.id.previou_CompanyName);
        mUser_Previou_CompanyName1 = (RobotoRegularTextView) mParentView.findViewById(R.id.previou_CompanyName1);
        mUser_Previou_CompanyName2 = (RobotoRegularTextView) mParentView.findViewById(R.id.previou_CompanyName2);
        mUser_Previou_CompanyName3 = (RobotoRegularTextView) mParentView.findViewById(R.id.previou_CompanyName3);

        mUser_Previous_Designation = (RobotoRegularTextView) mParentView.findViewById(R.id.previous_Designation);
        mUser_Previous_Designation1 = (RobotoRegularTextView) mParentView.findViewById(R.id.previous_Designation1);
        mUser_Previous_Designation2 = (RobotoRegularTextView) mParentView.findViewById(R.id.previous_Designation2);
        mUser_Previous_Designation3 = (RobotoRegularTextView) mParentView.findViewById(R.id.previous_Designation3);

        mUser_previous_Duration = (RobotoRegularTextView) mParentView.findViewById(R.id.previous_Duration);
        mUser_previous_Duration1 = (RobotoRegularTextView) mParentView.findViewById(R.id.previous_Duration1);
        mUser_previous_Duration2 = (RobotoRegularTextView) mParentView.findViewById(R.id.previous_Duration2);
        mUser_previous_Duration3 = (RobotoRegularTextView) mParentView.findViewById(R.id.previous_Duration3);

        previous_Edit_Linear = (LinearLayout) mParentView.findViewById(R.id.previous_edit_linear);

        //Resume View
        mResume_Title = (RobotoRegularTextView) mParentView.findViewById(R.id.resume_title);
        mResume_Summary = (RobotoRegularTextView) mParentView.findViewById(R.id.resume_summary);

        user_dream_comp = (RobotoRegularTextView) mParentView.findViewById(R.id.user_dream_comp);
        user_exp_sal = (RobotoRegularTextView) mParentView.findViewById(R.id.user_exp_sal);
        user_pref_shift = (RobotoRegularTextView) mParentView.findViewById(R.id.user_pref_shift);
        user_emp_type = (RobotoRegularTextView) mParentView.findViewById(R.id.user_emp_type);
        user_pref_role = (RobotoRegularTextView) mParentView.findViewById(R.id.user_pref_role);
        preferenceview = (LinearLayout) mParentView.findViewById(R.id.preferenceview);
        // The preference block starts hidden, and updatePreference shows it as soon as any
        // preference field is non-null.
        preferenceview.setVisibility(View.GONE);


        user_certificate = (RobotoRegularTextView) mParentView.findViewById(R.id.user_certificate);
        user_certificate_two = (RobotoRegularTextView) mParentView.findViewById(R.id.user_certificate_two);
        user_certificate_three = (RobotoRegularTextView) mParentView.findViewById(R.id.user_certificate_three);
        user_passport = (RobotoRegularTextView) mParentView.findViewById(R.id.user_passport);
        user_work_permit = (RobotoRegularTextView) mParentView.findViewById(R.id.user_work_permit);
        user_driving_lic = (RobotoRegularTextView) mParentView.findViewById(R.id.user_driving_lic);
        user_language = (RobotoRegularTextView) mParentView.findViewById(R.id.user_language);

        ll_cert_two = (LinearLayout) mParentView.findViewById(R.id.ll_cert_two);
        ll_cert_three = (LinearLayout) mParentView.findViewById(R.id.ll_cert_three);
        ll_work_permit = (LinearLayout) mParentView.findViewById(R.id.ll_work_permit);

        edit_emaildetail.setOnClickListener(mClick);
        edit_contactdetail.setOnClickListener(mClick);
        personexpcollapse.setOnClickListener(mClick);
        locationcollapsexepand.setOnClickListener(mClick);
        fuctionalareacollapsexp.setOnClickListener(mClick);
        keyskillexpcollpse.setOnClickListener(mClick);
        educollapseexpd.setOnClickListener(mClick);
        resumcollapseexp.setOnClickListener(mClick);
        // These header layouts get viewclick, whose switch has no case for their ids.
        mFunctionalRelative.setOnClickListener(viewclick);
        mLocationRelative.setOnClickListener(viewclick);
        mResumeRelative.setOnClickListener(viewclick);

        mEducationRelative.setOnClickListener(viewclick);
        mKeyRelative.setOnClickListener(viewclick);
        mExperienceRelative.setOnClickListener(viewclick);
        mPersonalRelative.setOnClickListener(viewclick);

        //resume
        mResume_Summary.setOnClickListener(mClick);
        mParentView.findViewById(R.id.edit_summary).setOnClickListener(viewclick);
        mExperienceEditBtn.setOnClickListener(mClick);
        prefrnccollapsexepand.setOnClickListener(mClick);
        certificatecollapsexepand.setOnClickListener(mClick);
        other_detcollapsexepand.setOnClickListener(mClick);

        // Both crop targets are fixed names in the external storage root, so each crop overwrites
        // the file from the previous one. loadImage later repoints outPutFile at the in-app crop
        // result.
        outPutFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        outPutFileCameraCrop = new File(Environment.getExternalStorageDirectory(), "tempCrop.jpg");

    }

    /**
     * Pull to refresh reloads profile details under apiHit 0 and asks the host to reload user
     * data. The cast requires the host activity to be Home.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListner = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            apiServiceRequest(0, mAccessToken, "");
            ((Home) mThisActivity).apiUserData(mAccessToken);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs its steps in order: preferences and the token are read before findViewById, and
        // refreshProfile comes last because its response fills the views bound there.
        mParentView = inflater.inflate(R.layout.fragment_layouts_profile_view, container, false);
        prefManager = AppPreference.getInstance(getActivity());
        mThisActivity = getActivity();
        mContext = this;
        mSwipeRefreshLayout = (SwipeRefreshLayout) mParentView.findViewById(R.id.swipeRefreshLayout);
        profileProgress = (ProgressBar) mParentView.findViewById(R.id.profileProgress);
        progressText = (RobotoBoldTextView) mParentView.findViewById(R.id.progress_text);
        mPending_frame_landing = (FrameLayout) mParentView.findViewById(R.id.pending_frame_landing);
        recvw_lang = (RecyclerView) mParentView.findViewById(R.id.recvw_lang);
        mLayoutManager = new LinearLayoutManager(mThisActivity);
        crdvwjobalert_sbus = (CardView) mParentView.findViewById(R.id.crdvwjobalert_sbus);
        crdvwalert_sms_sbus = (CardView) mParentView.findViewById(R.id.crdvwalert_sms_sbus);

        // Each card's inner layout gets its own listener, which sets the matching flag before the
        // mailer settings are fetched.
        LinearLayout crdvwjobalert_sbus_layout = (LinearLayout) mParentView.findViewById(R.id.job_alert_subscribe);
        LinearLayout crdvwalert_sms_sbus_layout = (LinearLayout) mParentView.findViewById(R.id.sms_alert_subscribe);

        crdvwjobalert_sbus_layout.setOnClickListener(mAlertSettingListener);
        crdvwalert_sms_sbus_layout.setOnClickListener(mSMSAlertSettingListener);


        recvw_lang.setLayoutManager(mLayoutManager);
        recvw_lang.setItemAnimator(new DefaultItemAnimator());
        ProfileLanguageAdapter languageAdapter = new ProfileLanguageAdapter();
        recvw_lang.setAdapter(languageAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(refreshListner);
        prefManager = AppPreference.getInstance(mThisActivity);
        // The token is read only for a logged-in user. Otherwise mAccessToken stays empty and
        // requests still send that empty value.
        if (prefManager.isLogin()) {
            mAccessToken = prefManager.getString("TOKEN", "");
        }
        findViewById();

        String userStatus = prefManager.getString("userstatus", "");
        // A "userstatus" of "20" adds UiBlock and shows its container, and "11" hides the
        // container. Any other value leaves the container as the layout declares it.
        if (userStatus.equals("20")) {
            UiBlockFragment();
            uiblockview.setVisibility(View.VISIBLE);
        } else if (userStatus.equals("11")) {
            uiblockview.setVisibility(View.GONE);
        }

        refreshProfile();
        return mParentView;
    }

    /**
     * Adds UiBlock into uiblockview through the manager that hosts this fragment, with enter and
     * exit animations. Because it is added to the back stack, Back removes it again.
     */
    private void UiBlockFragment() {
        UiBlock uiBlock = UiBlock.newInstance();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit);
        transaction.add(R.id.uiblockview, uiBlock);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Which request mjProfileDeatilsResult should expect: 0 profile, 1 email verification, 2 email
     * resend. apiServiceRequest(int, ...) writes it before sending.
     */
    private int apiHit;
    VollyClient vollyClient;

    /**
     * Each request carries tokenId and source. 0 fetches profile details. 1 adds the code as
     * verificationCode. Any other value resends the verification email using the bean's email and
     * first name, so it needs a loaded bean. For example, apiServiceRequest(1, token, "4821") sets
     * apiHit to 1 and posts tokenId, source and verificationCode=4821.
     */
    public void apiServiceRequest(int i, String token, String code) throws NullPointerException {
        apiHit = i;
        ArrayList<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
        mNameValuePairs.add(new BasicNameValuePair("tokenId", token));
        mNameValuePairs.add(new BasicNameValuePair("source", "TJANDRD"));
        if (i == 0) {
            vollyClient = new VollyClient(mThisActivity, mjProfileDeatilsResult);
            vollyClient.perFormRequest(true, HttpServiceType.TJ_PROFILE_DETAILS, "TJ_PROFILE_DETAILS", mNameValuePairs, false);
        } else {
            if (i == 1) {
                mNameValuePairs.add(new BasicNameValuePair("verificationCode", code));

                vollyClient = new VollyClient(mThisActivity, mjProfileDeatilsResult);
                vollyClient.perFormRequest(true, HttpServiceType.TJ_EMAIL_VERFICATION, "TJ_EMAIL_VERFICATION", mNameValuePairs, false);
            } else {
                mNameValuePairs.add(new BasicNameValuePair("emailId", data.getCommunicationEmail()));
                mNameValuePairs.add(new BasicNameValuePair("firstName", data.getFirstName()));

                vollyClient = new VollyClient(mThisActivity, mjProfileDeatilsResult);
                vollyClient.perFormRequest(true, HttpServiceType.TJ_EMAIL_RESEND, "TJ_EMAIL_RESEND", mNameValuePairs, false);

            }

        }
    }

    /**
     * Child fragment inside pending_frame_landing. It is created on the first setFragment call and
     * updated in place afterwards.
     */
    private PendingActionBlockFragment pendingActionBlockFragment;

    /**
     * Removes the child fragment through the activity's manager and puts a new, unattached
     * instance in the field. The next setFragment call therefore sees a non-null field and passes
     * its list to that instance through updatePendingList.
     */
    private void removePendingActionFragment() {
        FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction mtransaction = mFragmentManager.beginTransaction();
        if (this.pendingActionBlockFragment != null) {
            mtransaction.remove(pendingActionBlockFragment);
            mtransaction.commit();
            mtransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            pendingActionBlockFragment = new PendingActionBlockFragment();
        }
    }

    /**
     * Starts the completeness request. onRequestListener handles the answer, and it is reached at
     * the end of each successful profile load.
     */
    private void updatePendingAction() {
        new PendingAction(mThisActivity, onRequestListener);
    }

    private void updateOtherDetails(JsonApiPostResumeFormBean data) {
        try {
            // "1" shows Yes; "0" or any other value shows No. A non-null expiry year other than
            // "0" is appended, giving "Yes (Expiry : <year>)".
            if (data.getPassportAvailability() != null) {
                String passport = "No";
                if (data.getPassportAvailability().equals("0")) {
                    passport = "No";
                } else if (data.getPassportAvailability().equals("1")) {
                    passport = "Yes";
                }
                user_passport.setText(passport);

                if (data.getPassportExpiryYear() != null) {
                    if (!data.getPassportExpiryYear().equals("0")) {
                        user_passport.setText(passport + " (Expiry : " + data.getPassportExpiryYear() + ")");
                    }
                }
            }
            // The work permit row appears only for a non-empty value and is hidden otherwise, so a
            // value cleared in the editor removes the row.
            if (data.getWorkPermit() != null && !data.getWorkPermit().isEmpty()) {
                ll_work_permit.setVisibility(View.VISIBLE);
                user_work_permit.setText(data.getWorkPermit());
            } else {
                ll_work_permit.setVisibility(View.GONE);
            }
            if (data.getGccLicence() != null) {
                user_driving_lic.setText(data.getGccLicence());
            }
            // An empty list leaves the previous language text in place. Each entry becomes
            // name(proficiency -Can read/write/speak), with a slash before write and speak only
            // when they are present.
            if (data.getLanguageDetails() != null) {
                if (data.getLanguageDetails().size() != 0) {

                    StringBuilder language = new StringBuilder();
                    for (int i = 0; i < data.getLanguageDetails().size(); i++) {
                        String lang;
                        lang = data.getLanguageDetails().get(i).getLangString();

                        String proficiency;
                        proficiency = data.getLanguageDetails().get(i).getProficiency() + " -Can ";

                        String read, write, speak, language1;
                        read = data.getLanguageDetails().get(i).getIsRead();
                        write = data.getLanguageDetails().get(i).getIsWrite();
                        speak = data.getLanguageDetails().get(i).getIsSpeak();

                        read = (!TextUtils.isEmpty(data.getLanguageDetails().get(i).getIsRead()) ? data.getLanguageDetails().get(i).getIsRead() : "");
                        write = (!TextUtils.isEmpty(data.getLanguageDetails().get(i).getIsWrite()) ? "/" + data.getLanguageDetails().get(i).getIsWrite() : "");
                        speak = (!TextUtils.isEmpty(data.getLanguageDetails().get(i).getIsSpeak()) ? "/" + data.getLanguageDetails().get(i).getIsSpeak() : "");

                        // Example: English, Fluent, Read, Write and an empty speak give
                        // "English(Fluent -Can Read/Write), ". When all three abilities are empty,
                        // the "-Can " marker is dropped, leaving "English(Fluent ), ".
                        language1 = lang + "(" + proficiency + "" + read + "" + write + "" + speak + "), ";

                        if (read.equals("") && write.equals("") && speak.equals("")) {
                            language1 = language1.replace("-Can ","");
                        }

                        language.append(language1);
                    }
                    String l = language.toString();
                    // Cuts the trailing ", " from the last entry. The list was non-empty, so the
                    // string holds at least one entry's separator to cut.
                    l = l.substring(0, l.length() - 2);
                    user_language.setText(l.trim());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatecertifications(JsonApiPostResumeFormBean data) {

        // Rows two and three are hidden first, so a shorter list after an edit leaves no stale
        // rows. These two lines sit outside the try block.
        ll_cert_two.setVisibility(View.GONE);
        ll_cert_three.setVisibility(View.GONE);

        try {
            if (data.getCertificates() != null) {
                if (data.getCertificates().size() != 0) {
                    // The first three certificates fill the three rows as "name (Year y)"; any
                    // further entries are skipped by the index checks. An empty list keeps the
                    // first row's previous text.
                    for (int i = 0; i < data.getCertificates().size(); i++) {
                        if (i == 0) {
                            user_certificate.setText(data.getCertificates().get(i).getCertificationName() + " (Year " + data.getCertificates().get(i).getCertificationYear() + ")");
                        } else if (i == 1) {
                            ll_cert_two.setVisibility(View.VISIBLE);
                            user_certificate_two.setText(data.getCertificates().get(i).getCertificationName() + " (Year " + data.getCertificates().get(i).getCertificationYear() + ")");
                        } else if (i == 2) {
                            ll_cert_three.setVisibility(View.VISIBLE);
                            user_certificate_three.setText(data.getCertificates().get(i).getCertificationName() + " (Year " + data.getCertificates().get(i).getCertificationYear() + ")");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatePreference(JsonApiPostResumeFormBean data) {
        try {

            // Each non-null preference field reveals the block. Salary is shown with " Rs."
            // appended.
            if (data.getDreamCompanies() != null) {
                preferenceview.setVisibility(View.VISIBLE);
                user_dream_comp.setText(data.getDreamCompanies());
            }
            if (data.getPreferedSalary() != null) {
                user_exp_sal.setText(data.getPreferedSalary() + " Rs.");
                preferenceview.setVisibility(View.VISIBLE);
            }

            // Shift codes "0", "1" and "2" map to Day, Night and Flexible. An unknown code still
            // reveals the block but leaves the previous text.
            if (data.getPreferedWorkedType() != null) {
                if (data.getPreferedWorkedType().equals("0")) {
                    user_pref_shift.setText("Day");
                } else if (data.getPreferedWorkedType().equals("1")) {
                    user_pref_shift.setText("Night");
                } else if (data.getPreferedWorkedType().equals("2")) {
                    user_pref_shift.setText("Flexible");
                }
                preferenceview.setVisibility(View.VISIBLE);
            }

            // Employment codes "0" to "4" map to the five labels below. Other codes keep the
            // previous text while still revealing the block.
            if (data.getPreferedEmploymentType() != null) {
                if (data.getPreferedEmploymentType().equals("0")) {
                    user_emp_type.setText("Full Time Employed");
                } else if (data.getPreferedEmploymentType().equals("1")) {
                    user_emp_type.setText("Part Time Employed");
                } else if (data.getPreferedEmploymentType().equals("2")) {
                    user_emp_type.setText("Currently Unemployed");
                } else if (data.getPreferedEmploymentType().equals("3")) {
                    user_emp_type.setText("Fresher");
                } else if (data.getPreferedEmploymentType().equals("4")) {
                    user_emp_type.setText("Contractual");
                }
                preferenceview.setVisibility(View.VISIBLE);
            }
            if (data.getPreferredRoles() != null) {
                user_pref_role.setText(data.getPreferredRoles());
                preferenceview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void messageForCountryCode() {
        // Shows R.string.error_message_country_code whenever the trimmed code differs from "+91";
        // it needs the bean and its country code to be non-null.
        if (!data.getMobileCountryCode().toString().trim().equalsIgnoreCase("+91")) {
            String message = getResources().getString(R.string.error_message_country_code);
            Utility.showToast(mThisActivity, message);
        }
    }

    /**
     * Requests an OTP. On "200", it stores the number under "mobilenumber" and opens the OTP
     * dialog wired to the resend and verify listeners. On failure with SMS blocked, the dialog
     * still opens, with a countdown from the remaining block time and the submit button greyed
     * out.
     */
    private void sendOTP() {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("source", "TJANDRD"));
        nameValuePairs.add(new BasicNameValuePair("tokenId", mAccessToken));
        // The body is the empty JSON object "{}"; the token and source travel as name-value pairs.
        String body = new JSONObject().toString();
        View.OnClickListener onResendOTPClick;
        // Re-registers the SMS receiver before asking for a new code. It then re-enables the
        // submit button, which a block or exhausted attempts may have greyed out.
        onResendOTPClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterSMSRetrive();
                //Resend OTP
                reSendOTP();
                if (vOTPDialog.isShowing()) {
                    RobotoMediumButton btns = vOTPDialog.findViewById(R.id.submit_otp_btn);
                    btns.setEnabled(true);
                    btns.setTextColor(getResources().getColor(R.color.white));
                }
            }
        };
        // Reads the code from the clicked view's tag, which the dialog must set before calling
        // this; a null tag would throw in toString.
        View.OnClickListener onOTPVerifyListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = v.getTag().toString();
                submitOTP(otp);
            }
        };

        AsyncThreadListener otpThreadListener = new AsyncThreadListener() {
            @Override
            public void onComplete(BaseDTO aResultObject, Exception aException) {
                if (aResultObject != null) {
                    OTPSendDTO otpSendDTO = (OTPSendDTO) aResultObject;
                    String message = otpSendDTO.getMessage();
                    String responseCode = otpSendDTO.getResponsecode();
                    // An empty response code is treated as "202", so the comparison never sees
                    // null and the response takes the failure branch.
                    responseCode = TextUtils.isEmpty(responseCode) ? "202" : responseCode;
                    if (responseCode.equalsIgnoreCase("200")) {
                        AppPreference.getInstance(mThisActivity).putString("mobilenumber", data.getMobileNumber());
                        Utility.showToastBottom(mThisActivity, message);
                        vOTPDialog = Utility.showVerifyOTPDialog(mThisActivity, data.getMobileNumber(), onResendOTPClick, onOTPVerifyListener);
                    } else {

                        if (!TextUtils.isEmpty(message))
                            Utility.showToastBottom(mThisActivity, message);
                        if (otpSendDTO.isOtpSMSBlocked()) {
                            String time = otpSendDTO.getSendOtpBlockTimeLeft();
                            vOTPDialog = Utility.showVerifyOTPDialog(mThisActivity, data.getMobileNumber(), onResendOTPClick, onOTPVerifyListener);
                            // The countdown drives the dialog's timer text, submit button and
                            // resend text; it uses the block time left from the response.
                            Utility.startTimer(mThisActivity, time, (RobotoLightTextView) vOTPDialog.findViewById(R.id.timertext), (RobotoMediumButton) vOTPDialog.findViewById(R.id.submit_otp_btn), (RobotoMediumTextView) vOTPDialog.findViewById(R.id.txt_resend_otp));

                            if (vOTPDialog.isShowing()) {
                                RobotoMediumButton btns = vOTPDialog.findViewById(R.id.submit_otp_btn);
                                btns.setEnabled(false);
                                btns.setTextColor(getResources().getColor(R.color.gray));
                            }
                        }

                    }
                }
            }
        };
        VollyClient vollyClient = new VollyClient(mThisActivity, otpThreadListener);
        vollyClient.perFormRequestPostEntity(true, HttpServiceType.TJ_SEND_OTP, "TJ_SEND_OTP", body, nameValuePairs, false);
    }

    /**
     * Sends the entered code as the otp pair. "200" closes the dialog, hides the verify link,
     * records "mobile_verify" as Y and reloads the profile. Any other code records N, reports the
     * server message and checks the remaining attempts.
     */
    private void submitOTP(String otp) {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("source", "TJANDRD"));
        nameValuePairs.add(new BasicNameValuePair("tokenId", mAccessToken));
        nameValuePairs.add(new BasicNameValuePair("otp", otp));

        String body = new JSONObject().toString();
        AsyncThreadListener otpThreadListener = new AsyncThreadListener() {
            @Override
            public void onComplete(BaseDTO aResultObject, Exception aException) {
                if (aResultObject != null) {
                    VERIFYOTP otpVerify = (VERIFYOTP) aResultObject;
                    String message = otpVerify.getMessage();
                    if ("200".equalsIgnoreCase(otpVerify.getResponsecode())) {
                        if ((vOTPDialog != null) && (vOTPDialog.isShowing())) {
                            vOTPDialog.dismiss();
                        }
                        // On success, the toast shows the otp_verified string only when the server
                        // message is non-empty; the message text itself is not shown.
                        if (!TextUtils.isEmpty(message))
                            Utility.showToastBottom(mThisActivity, getResources().getString(R.string.otp_verified));
                        mVerifyMobile.setVisibility(View.GONE);
                        if (prefManager != null)
                            prefManager.putString("mobile_verify", "Y");
                        refreshProfile();
                    } else {
                        mVerifyMobile.setVisibility(View.VISIBLE);
                        if (prefManager != null)
                            prefManager.putString("mobile_verify", "N");
                        if (!TextUtils.isEmpty(otpVerify.getAttemptremaining())) {
                            if (!TextUtils.isEmpty(message)) {
                                // Example: message "Wrong OTP" with "2" attempts left gives "Wrong
                                // OTP 2 " followed by the otp_remaining_attempts string.
                                message += " " + otpVerify.getAttemptremaining() + " " + getResources().getString(R.string.otp_remaining_attempts);
                                Utility.showToast(mThisActivity, message);
                            }
                            // A count of 0 or less greys out submit while the dialog is showing.
                            // The count is parsed with Integer.parseInt, so a non-numeric value
                            // throws NumberFormatException here.
                            if (Integer.parseInt(otpVerify.getAttemptremaining()) <= 0) {
                                if (vOTPDialog.isShowing()) {
                                    RobotoMediumButton btns = vOTPDialog.findViewById(R.id.submit_otp_btn);
                                    btns.setEnabled(false);
                                    btns.setTextColor(getResources().getColor(R.color.gray));
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(message))
                                Utility.showToast(mThisActivity, message);
                        }
                    }
                }
            }
        };
        VollyClient vollyClient = new VollyClient(mThisActivity, otpThreadListener);
        vollyClient.perFormRequestPostEntity(true, HttpServiceType.TJ_SUBMIT_OTP, "TJ_SUBMIT_OTP", body, nameValuePairs, false);
    }

    /**
     * Sends the same request as sendOTP but reuses the open dialog. It only shows the message and,
     * when blocked, restarts the countdown on the existing dialog views. For any non-null response
     * it finally re-enables the resend text, which needs vOTPDialog to exist.
     */
    private void reSendOTP() {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("source", "TJANDRD"));
        nameValuePairs.add(new BasicNameValuePair("tokenId", mAccessToken));
        String body = new JSONObject().toString();
        AsyncThreadListener otpThreadListener = new AsyncThreadListener() {
            @Override
            public void onComplete(BaseDTO aResultObject, Exception aException) {
                if (aResultObject != null) {
                    OTPSendDTO otpSendDTO = (OTPSendDTO) aResultObject;
                    String message = otpSendDTO.getMessage();
                    String responseCode = otpSendDTO.getResponsecode();
                    responseCode = TextUtils.isEmpty(responseCode) ? "202" : responseCode;
                    if (responseCode.equalsIgnoreCase("200")) {
                        if (!TextUtils.isEmpty(message))
                            Utility.showToastBottom(mThisActivity, message);
                    } else {
                        if (!TextUtils.isEmpty(message))
                            Utility.showToastBottom(mThisActivity, message);
                        if (otpSendDTO.isOtpSMSBlocked()) {
                            String time = otpSendDTO.getSendOtpBlockTimeLeft();
                            Utility.startTimer(mThisActivity, time, (RobotoLightTextView) vOTPDialog.findViewById(R.id.timertext), (RobotoMediumButton) vOTPDialog.findViewById(R.id.submit_otp_btn), (RobotoMediumTextView) vOTPDialog.findViewById(R.id.txt_resend_otp));
                        }
                    }
                    ((RobotoMediumTextView) vOTPDialog.findViewById(R.id.txt_resend_otp)).setEnabled(true);
                }

            }
        };
        VollyClient vollyClient = new VollyClient(mThisActivity, otpThreadListener);
        vollyClient.perFormRequestPostEntity(true, HttpServiceType.TJ_SEND_OTP, "TJ_SEND_OTP", body, nameValuePairs, false);
    }

    //VERIFY OTP

    private Dialog vOTPDialog;
    /**
     * The dialogs are kept so later callbacks can reach them. onOTPReceived fills the OTP dialog
     * and submitOTP closes it; the profile listener closes the email dialog after a successful
     * verification.
     */
    private Dialog vEmailDialog;

    RecyclerView recvw_lang;

    /**
     * Request codes that route results in onActivityResult. 1000 to 1013 and 3001 to 3004 must
     * stay distinct from each other and from CROP_PIC, which is 2.
     */
    public final int EDIT_CONTACT_DETAIL = 1000;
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

    private final int PENDING_ACTION_CODE = 1011;

    private final int RESULT_LOAD_IMG = 1013;

    public final int EDIT_KEY_PREFERENCE = 3001;
    public final int EDIT_KEY_CERTIFICTES = 3002;
    public final int EDIT_KEY_OTHERDETAILS = 3003;
    public final int EDIT_KEY_EXPERIENCE_EMPTY_DESIGNATION = 3004;


    /**
     * Clears the flow container and adds one chip per non-empty skill in the set's iteration
     * order, so the view mirrors the latest skill string.
     */
    private void createViewChild(Set<String> set) {
        flowContainer.removeAllViews();
        for (String str : set) {
            if (!str.isEmpty()) {
                View childView = createDummyTextView(str);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                flowContainer.addView(childView, params);
            }
        }

    }

    /**
     * Builds one chip: 11 sp text, 55 px tall, vertically centred, grey on the key-skill
     * background. The empty tag marks it as carrying no data.
     */
    private View createDummyTextView(String str) {
        RobotoRegularTextView tv = new RobotoRegularTextView(mThisActivity);
        tv.setText(str);
        tv.setTextSize(11);
        tv.setHeight(55);
        tv.setTag("");
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextColor(getActivity().getResources().getColor(R.color.gray));
        tv.setBackgroundResource(R.drawable.edit_box_keyskill_new);
        return tv;
    }

    /**
     * Opens the dialer with the URI-encoded number from R.string.verify_mobile_number and hides
     * the verify link at once. Nothing records this in preferences, so onResume shows the link
     * again unless "mobile_verify" is Y.
     */
    private void callingMethod() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + Uri.encode(getString(R.string.verify_mobile_number).trim())));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        mVerifyMobile.setVisibility(View.GONE);
    }

    /**
     * Adds the permission to the list and returns false when it is not granted; returns true and
     * leaves the list unchanged when it is.
     */
    private static boolean addPermission(List<String> permissionsList, String permission, Context context) {
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return false;
        }
        return true;
    }

    /**
     * Same check as the static overload, against mThisActivity instead of a passed context.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(mThisActivity, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return false;
        }
        return true;
    }

    /**
     * from 0 checks read storage and from 1 write storage; any other value requests nothing. Only
     * missing permissions are requested, under code 999, and the context must be a
     * FragmentActivity for the cast.
     */
    private static void requestStoragePermission(Context context, int from) {
        List<String> permissionsNeeded = new ArrayList<String>();
        final List<String> permissionsList = new ArrayList<String>();
        if (from == 0) {
            if (!addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE, context))
                permissionsNeeded.add("Read External Storage");
        }
        if (from == 1) {
            if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE, context))
                permissionsNeeded.add("Write External Storage");
        }
        if (permissionsList.size() > 0) {
            ActivityCompat.requestPermissions((FragmentActivity) context, permissionsList.toArray(new String[permissionsList.size()]), 999);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            // Code 101 resends an OTP whatever the grant results say.
            case 101:
                sendOTP();
                break;
            // 999 is the request code used by requestStoragePermission. Change both together.
            case 999:
                Map<String, Integer> perms = new HashMap<>();
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                try {
                    // The menu opens only when the first requested permission is write storage and
                    // it is now granted. An empty permissions array throws inside the try and is
                    // only printed.
                    if (permissions[0].equalsIgnoreCase("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        if (ActivityCompat.checkSelfPermission(mThisActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            showUploadPhotoDialogMenu();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Copies the login email into the communication email and marks the bean as the contact-info
     * widget with an empty present salary. The bean is then wrapped as {"profileDetails": bean}
     * and posted. These edits change the static bean itself, so they stay in place even if the
     * post fails.
     */
    private void updateProfileMobileNumber() {
        if (data != null) {
            if (data.getLoginEmail() != null)
                data.setCommunicationEmail(data.getLoginEmail());
            if (data.getMobileCountryCode() != null)
                data.setMobileCountryCode(data.getMobileCountryCode());
            data.setWidgetName("contactInfoWidget");
            data.setPresSalary("");
            Gson gson = new Gson();
            Map<String, JsonApiPostResumeFormBean> params = new HashMap<String, JsonApiPostResumeFormBean>();
            params.put("profileDetails", data);


            apiServiceRequest(gson.toJson(params));


        }
    }

    /**
     * Posts the JSON body to UPDATE_USER_WIDGET with only the source pair; the token is not added
     * as a pair here, so only the bean serialized in the body carries user data.
     */
    public void apiServiceRequest(String jsonData) {
        ArrayList<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
        mNameValuePairs.add(new BasicNameValuePair("source", "TJANDRD"));
        VollyClient vollyClient = new VollyClient(mThisActivity, mUpdateMobileResponse);
        vollyClient.perFormRequestPostEntity(true, HttpServiceType.UPDATE_USER_WIDGET, "UPDATE_USER_WIDGET", jsonData.toString(), mNameValuePairs, false);


    }

    /**
     * On "success", saves the non-empty mobile, email and country code into preferences and
     * records "mobile_verify" as Y. A non-success result does nothing, and only a null result
     * shows the error toast.
     */
    AsyncThreadListener mUpdateMobileResponse = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO aResultObject, Exception aException) {
            if (aResultObject != null) {
                UpdateUserDetails updateUserInfoResult = (UpdateUserDetails) aResultObject;
                if (updateUserInfoResult.getResult().equalsIgnoreCase("success")) {
                    if (data != null && data.getMobileNumber() != null && !"".equals(data.getMobileNumber())) {
                        prefManager.putString("mobilenumber", data.getMobileNumber());
                    }
                    if (data != null && data.getCommunicationEmail() != null && !"".equals(data.getCommunicationEmail())) {
                        prefManager.putString("email", data.getCommunicationEmail());
                    }
                    if (data != null && data.getMobileCountryCode() != null && !"".equals(data.getMobileCountryCode())) {
                        prefManager.putString("mobilecountrycode", data.getMobileCountryCode());
                    }
                    prefManager.putString("mobile_verify", "Y");

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("beanJson", data);
                    Intent intt = mThisActivity.getIntent();
                    intt.putExtras(bundle);
                    // Puts RESULT_OK and the bean on the host activity's own intent. The activity
                    // is not finished here, so the result only reaches its caller when it finishes
                    // later.
                    mThisActivity.setResult(Activity.RESULT_OK, intt);
                    Utility.showToast(mThisActivity, "Updated successfully");
                    mThisActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

                }
            } else {
                Utility.showToast(mThisActivity, "Something went wrong");
            }
        }
    };

    public void updateContactDetail(JsonApiPostResumeFormBean data) throws NullPointerException {
        try {
            // A non-null first name with a null last name throws here, and the catch skips the
            // rest of the header, including the verify links.
            if (data.getFirstName() != null) {
                mUser_Name.setText(data.getFirstName().trim() + " " + data.getLastName().trim());
            }
            if (data.getLastName() != null) {
                mUser_Name_PD.setText(data.getFirstName().trim() + " " + data.getLastName().trim());
            }
            if (data.getTitle() != null) {
                // The position text is the current role, written only when the bean has a title.
                // Position and location are then shown only for non-empty text, and position keeps
                // its space when hidden.
                mUser_Postion.setText(data.getCurrentRole());
            }
            if (mUser_Postion.getText().length() > 0) {
                mUser_Postion.setVisibility(View.VISIBLE);
            } else {
                mUser_Postion.setVisibility(View.INVISIBLE);
            }
            if (data.getCurLocationName() != null) {
                mUser_Location.setText(data.getCurLocationName());
            }
            if (mUser_Location.getText().length() > 0) {
                mUser_Location.setVisibility(View.VISIBLE);
            } else {
                mUser_Location.setVisibility(View.GONE);
            }
            if (data.getCommunicationEmail() != null) {
                // Emails of 30 characters or more get a fixed width of 400 px; shorter ones wrap
                // their content.
                if (data.getCommunicationEmail().length() >= 30) {
                    mUser_Email.setWidth(400);
                } else {
                    final ViewGroup.LayoutParams lp = mUser_Email.getLayoutParams();
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mUser_Email.setLayoutParams(lp);
                }
                mUser_Email.setText(data.getCommunicationEmail());
            }
            if (data.getMobileNumber() != null) {
                // Defaults the prefix to "+91-" unless the bean has its own code. For example,
                // "+44" and "7000000" give "+44-7000000".
                String mobileCountryCode = "+91" + "-";

                if (data.getMobileCountryCode() != null) {
                    mobileCountryCode = data.getMobileCountryCode() + "-";
                }
                mUser_Mobile.setText(mobileCountryCode + data.getMobileNumber());
            }

            // The verify links follow the "email_verify" and "mobile_verify" preferences, not
            // fields of the bean.
            if (prefManager.getString("email_verify", "").equalsIgnoreCase("Y")) {
                mVerifyEmail.setVisibility(View.GONE);
            } else {
                mVerifyEmail.setVisibility(View.VISIBLE);
            }

            if (prefManager.getString("mobile_verify", "").equalsIgnoreCase("Y")) {
                mVerifyMobile.setVisibility(View.GONE);
            } else {
                mVerifyMobile.setVisibility(View.VISIBLE);
            }

        } catch (NullPointerException E) {
            E.printStackTrace();
        }
    }

    private void updateSkills(JsonApiPostResumeFormBean data) throws NullPointerException {
        try {
            if (data.getSkillSet() != null) {
                // Splits on commas, dropping surrounding whitespace, into a case-insensitive
                // TreeSet, so case-only duplicates collapse to the first one seen and chips come
                // out sorted. For example, "java, SQL ,Java,,android" gives "", android, java,
                // SQL, and the empty string is skipped by createViewChild.
                Set<String> set = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
                set.addAll(Arrays.asList((data.getSkillSet()).split("\\s*,\\s*")));
                createViewChild(set);
            }
        } catch (NullPointerException E) {
            E.printStackTrace();
        }

    }

    private void updateLocations(JsonApiPostResumeFormBean data) throws NullPointerException {
        try {
            // Writes the current city into both this section and the header location.
            if (data.getCurLocationName() != null) {
                mUser_Current_Location.setText(data.getCurLocationName());
                mUser_Location.setText(data.getCurLocationName());
            }
            if (data.getPrefLocationName() != null) {
                String location = "";

                for (String str : data.getPrefLocationName()) {
                    // Each name gets a leading space, then every "|" becomes ", ". ["Pune|Delhi"]
                    // gives " Pune, Delhi", and ["Pune", "Delhi"] gives " Pune Delhi"; the leading
                    // space is kept.
                    location = location + " " + str;
                }
                //replace the | separators with commas
                location = location.replaceAll("\\|", ", ");
                mUser_Preferred_Location.setText(location);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void updateFunctional(JsonApiPostResumeFormBean data) throws NullPointerException {
        try {
            String fuctional_area = null;
            if (data.getFunctionalAreaName() != null) {
                // Only the first functional area is used, with any "other" text appended in
                // parentheses. "Sales" with "Retail" gives "Sales(Retail)", and "Retail" alone
                // gives "(Retail)".
                fuctional_area = data.getFunctionalAreaName()[0];
            }
            if (!TextUtils.isEmpty(data.getFunctionalAreaOther())) {
                fuctional_area = (fuctional_area != null ? fuctional_area : "") + "(" + data.getFunctionalAreaOther() + ")";
            }
            if (!TextUtils.isEmpty(fuctional_area)) {
                mUser_Fucational_Area.setText(fuctional_area);
            }
            if (data.getCurrentIndustryMapValues() != null) {
                String industry = "";
                Iterator it = data.getCurrentIndustryMapValues().entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    // Each industry entry becomes key~values on its own line, with the values
                    // joined with no separator. {"IT": ["Software"]} gives "IT~Software", and the
                    // final trim removes the last newline.
                    industry = industry + pair.getKey() + "~";
                    String selectedIndustry = "";
                    for (String str : (ArrayList<String>) pair.getValue()) {
                        selectedIndustry = selectedIndustry + str;

                    }
                    industry = industry + selectedIndustry + "\n";
                }
                mUser_Industry.setText(industry.trim());
            }
            if (data.getCurrentRole() != null) {
                mUser_Role.setText(data.getCurrentRole());
            }
            if (data.getFuncAreaSpecName() != null) {
                String specialization = "";
                for (String str : data.getFuncAreaSpecName()) {
                    // Specialisations are space-prefixed like preferred locations, with any
                    // non-blank "other" text appended in parentheses.
                    specialization = specialization + " " + str;

                }
                if (!TextUtils.isEmpty(data.getFuncAreaSpecOther())
                        && data.getFuncAreaSpecOther().trim().length() > 0) {
                    specialization += "(" + data.getFuncAreaSpecOther() + ")";
                }
                mUser_Specialzation.setText(specialization);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void updateEducation(JsonApiPostResumeFormBean data) throws NullPointerException {
        try {
            // A null or empty list comes back from getCourseName as "NA"; trim removes the blank
            // lines getEducation appends.
            mUser_Qualification.setText(getCourseName(data.getGradList()).trim());
            mUser_Qualification1.setText(getCourseName(data.getPostGradList()).trim());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void updateExperience(JsonApiPostResumeFormBean data) throws NullPointerException {
        try {
            if (data.getWorkExpInYear() != null) {
                // Years and months are joined with a dot, so 4 and 6 show "4.6"; salary is
                // lakh.thousand plus " Lpa".
                mUser_Total_Experience.setText(data.getWorkExpInYear() + "." + data.getWorkExpInMonth());
            }
            if (data.getLacSalary() != null) {
                mUser_Current_Salary.setText(data.getLacSalary() + "." + data.getThousandSalary() + " Lpa");
            }
            // All four previous-employer rows are hidden first, so a shorter list after an edit
            // leaves no stale rows.
            mPreviousView.setVisibility(View.GONE);
            mPreviousView1.setVisibility(View.GONE);
            mPreviousView2.setVisibility(View.GONE);
            mPreviousView3.setVisibility(View.GONE);

            try {
                // Reads the first entry in server order, before the reordering below. Type "3"
                // makes the add button INVISIBLE, keeping its space. A null or empty list throws
                // into this inner catch and leaves the button as it was.
                if (data.getEmploymentDetailList().get(0).getEmploymentType().trim().equalsIgnoreCase("3")) {

                    mExperienceAddBtn.setVisibility(View.INVISIBLE);

                } else {
                    mExperienceAddBtn.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
            if (data.getEmploymentDetailList() != null) {
                // The list is rebuilt with current entries first, sorted by JsonObjectSortingUtil,
                // and written back into the static bean, so later readers of the bean see this
                // order.
                List<CandidateEmploymentDetailsFormBean> emp_list = getCurrentAndPrevEmpDetails(data.getEmploymentDetailList());
                JsonObjectSortingUtil.sortEmploymentHistoryJoinDate(emp_list);
                data.setEmploymentDetailList(emp_list);
                for (int i = 0; i < emp_list.size(); i++) {
                    CandidateEmploymentDetailsFormBean employmentDTO = emp_list.get(i);
                    // Re-evaluated on every pass; it sets index to the last entry flagged current,
                    // and that entry fills the current-employer fields.
                    if (getCurrentEmployerIndex(emp_list)) {
                        if (i == index) {
                            if (employmentDTO.getEmploymentType() != null) {
                                mUser_Current_Emp_Status.setText(FeedConstants.employmentType[Integer.parseInt(employmentDTO.getEmploymentType().trim())]);
                            }
                            if (employmentDTO.getNoticePeriod() != null) {
                                mUser_Current_Notice.setText(Utility.getNoticePeriodsValues(employmentDTO.getNoticePeriod()));
                            }
                            mUser_ComapanyName.setText(employmentDTO.getOrganizationName());
                            mUser_CurrentDesgination.setText(employmentDTO.getDesignation());
                            if (employmentDTO.getJoinDate() != null) {
                                mUser_CurrentDuration.setText(FeedConstants.dateToString(employmentDTO.getJoinDate()));
                            }
                            // The edit rows depend on the label just written, so the texts in
                            // FeedConstants.employmentType decide these checks. "fresher" hides
                            // both rows, and "currently unemployed" hides the current one.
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
                            if (employmentDTO.getJoinDate() != null && employmentDTO.getDesignation() != null) {
                                showEditCurrent = false; //Status of edit current experience
                            } else {
                                showEditCurrent = true;
                            }
                        }
                    }

                    // The last pass decides the previous edit row: a one-entry list leaves it
                    // hidden, and two or more show it, whatever the fresher check above set.
                    if (i == 0) {
                        previous_Edit_Linear.setVisibility(View.GONE);
                    } else {
                        previous_Edit_Linear.setVisibility(View.VISIBLE);
                    }

                    // Positions 1 to 4 fill previous rows one to four, whichever entries the sort
                    // placed there; a sixth or later entry is not shown. A row without both dates
                    // keeps its previous duration text.
                    if (i == 1) {
                        if (employmentDTO.getJoinDate() != null && employmentDTO.getEndDate() != null) {
                            mUser_previous_Duration.setText(FeedConstants.dateToString(employmentDTO.getJoinDate()) + "-" + FeedConstants.dateToString(employmentDTO.getEndDate()));
                        }
                        mPreviousView.setVisibility(View.VISIBLE);
                        mUser_Previou_CompanyName.setText(employmentDTO.getOrganizationName());
                        mUser_Previous_Designation.setText(employmentDTO.getDesignation());
                        if (employmentDTO.getJoinDate() != null && employmentDTO.getDesignation() != null) {
                            showEditCurrent = false;
                        } else {
                            showEditCurrent = true;
                        }
                    }

                    if (i == 2) {
                        mPreviousView1.setVisibility(View.VISIBLE);
                        if (employmentDTO.getJoinDate() != null && employmentDTO.getEndDate() != null) {
                            mUser_previous_Duration1.setText(FeedConstants.dateToString(employmentDTO.getJoinDate()) + "-" + FeedConstants.dateToString(employmentDTO.getEndDate()));
                        }
                        mUser_Previou_CompanyName1.setText(employmentDTO.getOrganizationName());
                        mUser_Previous_Designation1.setText(employmentDTO.getDesignation());
                        if (employmentDTO.getJoinDate() != null && employmentDTO.getDesignation() != null) {
                            showEditCurrent = false;
                        } else {
                            showEditCurrent = true;
                        }
                    }
                    if (i == 3) {
                        mPreviousView2.setVisibility(View.VISIBLE);
                        if (employmentDTO.getJoinDate() != null && employmentDTO.getEndDate() != null) {
                            mUser_previous_Duration2.setText(FeedConstants.dateToString(employmentDTO.getJoinDate()) + "-" + FeedConstants.dateToString(employmentDTO.getEndDate()));
                        }
                        mUser_Previou_CompanyName2.setText(employmentDTO.getOrganizationName());
                        mUser_Previous_Designation2.setText(employmentDTO.getDesignation());
                        if (employmentDTO.getJoinDate() != null && employmentDTO.getDesignation() != null) {
                            showEditCurrent = false;
                        } else {
                            showEditCurrent = true;
                        }
                    }
                    if (i == 4) {
                        mPreviousView3.setVisibility(View.VISIBLE);
                        if (employmentDTO.getJoinDate() != null && employmentDTO.getEndDate() != null) {
                            mUser_previous_Duration3.setText(FeedConstants.dateToString(employmentDTO.getJoinDate()) + "-" + FeedConstants.dateToString(employmentDTO.getEndDate()));
                        }
                        mUser_Previou_CompanyName3.setText(employmentDTO.getOrganizationName());
                        mUser_Previous_Designation3.setText(employmentDTO.getDesignation());
                        if (employmentDTO.getJoinDate() != null && employmentDTO.getDesignation() != null) {
                            showEditCurrent = false;
                        } else {
                            showEditCurrent = true;
                        }
                    }

                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * index is the position of the last current entry found in the latest updateExperience list.
     * showEditCurrent holds the outcome of the last row checked there, since each pass overwrites
     * it.
     */
    private boolean showEditCurrent = false;
    private int index;

    /**
     * Reads the status label written by updateExperience, so it must run after that method to
     * reflect the latest bean.
     */
    private void GoneAddButton() {
        if (mUser_Current_Emp_Status.getText().toString().equalsIgnoreCase("fresher")) {
            mExperienceAddBtn.setVisibility(View.GONE);
        } else {
            mExperienceAddBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This sets the name, gender, birth date, address and profile picture. A NullPointerException
     * here is logged and skips the remaining steps.
     */
    private void updatePersonalDetails(JsonApiPostResumeFormBean data) throws NullPointerException {
        try {
            if (data.getFirstName() != null) {
                // Unlike updateContactDetail, a null last name is handled here, giving "first "
                // with a trailing space.
                mUser_Name_PD.setText(data.getFirstName() + " " + (data.getLastName() != null ? data.getLastName().trim() : ""));
                mUser_Name.setText(data.getFirstName() + " " + (data.getLastName() != null ? data.getLastName().trim() : ""));
            }
            if (data.getGender() != null) {
                if (data.getGender().equalsIgnoreCase("m")) {
                    mUser_Gender.setText("Male");
                } else if (data.getGender().equalsIgnoreCase("f")) {
                    mUser_Gender.setText("Female");
                }
            }
            if (data.getDateOfBirth() != null) {
                // A null birth date clears the field. Otherwise the date reads day, month name and
                // year, with the month name taken from FeedConstants.months at
                // ManagedDate.getMonth.
                ManagedDate dob = new ManagedDate(new Date(data.getDateOfBirth()));
                if (data.getDateOfBirth() != null) {
                    mUser_DOB.setText(dob.getDay() + " " + FeedConstants.months[dob.getMonth()] + " " + dob.getYear());
                }
            } else {
                mUser_DOB.setText("");
            }
            if (data.getAddress() != null) {
                mUser_Address.setText(data.getAddress());
            }
            if (FeedConstants.profileImageUrl != null && !FeedConstants.profileImageUrl.isEmpty()) {
                // Loads profileImageUrl with memory and network caching off, so each load fetches
                // the image again rather than showing a cached copy. On failure, Picasso first
                // shows profile_user_bg.
                Picasso.with(mThisActivity)
                        .load(FeedConstants.profileImageUrl)
                        .error(R.drawable.profile_user_bg)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .noFade()
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(mUser_pic, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {
                                // After a failed load, gender "m" or "f" picks the matching
                                // default picture; any other gender keeps the error drawable.
                                if (data.getGender().equalsIgnoreCase("m")) {
                                    mUser_pic.setImageResource(R.drawable.profile_default_man);
                                } else if (data.getGender().equalsIgnoreCase("f")) {
                                    mUser_pic.setImageResource(R.drawable.profile_default_women);
                                }
                            }
                        });
            } else {
                // With no URL, the default picture is chosen by gender the same way; any other
                // gender leaves the current image.
                if (data.getGender().equalsIgnoreCase("m")) {
                    mUser_pic.setImageResource(R.drawable.profile_default_man);
                } else if (data.getGender().equalsIgnoreCase("f")) {
                    mUser_pic.setImageResource(R.drawable.profile_default_women);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void updateResume(JsonApiPostResumeFormBean data) throws NullPointerException {
        try {
            // With a title, the summary text is a label built from the first name plus ".doc", or
            // "Resume.doc" when the first name is null.
            if (data.getTitle() != null) {
                mResume_Title.setText(data.getTitle());
            }
            if (data.getTitle() != null) {
                if (data.getFirstName() != null) {
                    mResume_Summary.setText(data.getFirstName() + ".doc");
                } else {
                    mResume_Summary.setText("Resume.doc");
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new list with entries flagged isCurrentEmployer 1 moved to the front and the others
     * in their original order. [A, B(current), C] gives [B, A, C]. With two current entries, the
     * later one ends up first, because each is inserted at index 0.
     */
    private List<CandidateEmploymentDetailsFormBean> getCurrentAndPrevEmpDetails(List<CandidateEmploymentDetailsFormBean> employmentDetails) {
        List<CandidateEmploymentDetailsFormBean> current_prev_employer_list = new ArrayList<CandidateEmploymentDetailsFormBean>();
        if (employmentDetails.size() != 0) {
            for (CandidateEmploymentDetailsFormBean emp : employmentDetails) {
                if (emp.getIsCurrentEmployer() == 1) {
                    current_prev_employer_list.add(0, emp);
                } else {
                    current_prev_employer_list.add(emp);
                }
            }
        }
        return current_prev_employer_list;
    }

    private void setUpdateDate(JsonApiPostResumeFormBean data) {
        try {
            if (data != null) {
                // An empty time leaves the previous text. The value goes through the Date(String)
                // constructor, and a value it cannot parse is caught and printed.
                if (!TextUtils.isEmpty(data.getUsrAdLastModifiedTime()))
                    mUser_Country.setText("Profile Last Updated on " + new ManagedDate(new Date(data.getUsrAdLastModifiedTime())).toDateMonthYearString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MediaStore URI of the rotated camera bitmap saved by getImageUri. performCrop sends it to
     * the cropper and deletes it if the chooser is cancelled.
     */
    private Uri picUri;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; cancelled results reach neither these branches nor
        // super.onActivityResult.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case EDIT_CONTACT_DETAIL:
                    // The Intent parameter shadows the static bean, so the returned bean is stored
                    // through MyProfileFragment.data. It is repainted locally for immediate
                    // feedback, and refreshProfile then reloads it from the server.
                    MyProfileFragment.data = (JsonApiPostResumeFormBean) data.getSerializableExtra("beanJson");
                    updateContactDetail(MyProfileFragment.data);
                    setUpdateDate(MyProfileFragment.data);
                    refreshProfile();
                    break;
                case EDIT_KEY_SKILLS:
                    MyProfileFragment.data = (JsonApiPostResumeFormBean) data.getSerializableExtra("beanJson");
                    updateSkills(MyProfileFragment.data);
                    setUpdateDate(MyProfileFragment.data);
                    refreshProfile();
                    break;
                case EDIT_KEY_LOCATION:
                    MyProfileFragment.data = (JsonApiPostResumeFormBean) data.getSerializableExtra("beanJson");
                    setUpdateDate(MyProfileFragment.data);
                    updateLocations(MyProfileFragment.data);
                    refreshProfile();
                    break;
                case EDIT_KEY_FUNCTIONAL:
                    // The functional-area branch skips the local repaint and only reloads the
                    // profile; the resume branch below does the same.
                    apiServiceRequest(0, mAccessToken, "");
                    break;
                case EDIT_KEY_EXPERIENCE:
                    MyProfileFragment.data = (JsonApiPostResumeFormBean) data.getSerializableExtra("beanJson");
                    updateExperience(MyProfileFragment.data);
                    setUpdateDate(MyProfileFragment.data);
                    GoneAddButton();
                    refreshProfile();
                    break;
                case EDIT_KEY_EXPERIENCE_EMPTY_DESIGNATION:
                    Bundle bundle = new Bundle();
                    // After the current-experience editor returns, the summary editor opens with
                    // the updated bean. Its result comes back as EDIT_KEY_EXPERIENCE, which then
                    // reloads the profile.
                    MyProfileFragment.data = (JsonApiPostResumeFormBean) data.getSerializableExtra("beanJson");
                    updateExperience(MyProfileFragment.data);
                    setUpdateDate(MyProfileFragment.data);
                    GoneAddButton();
                    bundle.putSerializable("beanJson", MyProfileFragment.data);
                    Intent takeSummary = new Intent(mThisActivity, EditExperienceSummaryActivity.class);
                    takeSummary.putExtras(bundle);
                    startActivityForResult(takeSummary, EDIT_KEY_EXPERIENCE);
                    mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    break;
                case EDIT_KEY_EDUCATION:
                    MyProfileFragment.data = (JsonApiPostResumeFormBean) data.getSerializableExtra("beanJson");
                    updateEducation(MyProfileFragment.data);
                    setUpdateDate(MyProfileFragment.data);
                    refreshProfile();
                    break;
                case EDIT_KEY_RESUME:
                    apiServiceRequest(0, mAccessToken, "");
                    refreshProfile();
                    break;
                case EDIT_PERSONAL_DETAIL:
                    MyProfileFragment.data = (JsonApiPostResumeFormBean) data.getSerializableExtra("beanJson");
                    updatePersonalDetails(MyProfileFragment.data);
                    setUpdateDate(MyProfileFragment.data);
                    refreshProfile();
                    break;
                case EDIT_KEY_PREFERENCE:
                    MyProfileFragment.data = (JsonApiPostResumeFormBean) data.getSerializableExtra("beanJson");
                    updatePreference(MyProfileFragment.data);
                    refreshProfile();
                    break;
                case EDIT_KEY_CERTIFICTES:
                    MyProfileFragment.data = (JsonApiPostResumeFormBean) data.getSerializableExtra("beanJson");
                    updatecertifications(MyProfileFragment.data);
                    refreshProfile();
                    break;
                case EDIT_KEY_OTHERDETAILS:
                    MyProfileFragment.data = (JsonApiPostResumeFormBean) data.getSerializableExtra("beanJson");
                    updateOtherDetails(MyProfileFragment.data);
                    refreshProfile();
                    break;

                case REQUEST_CODE_CROP_IMAGE:
                    try {
                        if (outPutFile != null) {
                            if (outPutFile.exists()) {
                                // Decodes the crop at a reduced sample size, shows it, marks the
                                // bean's image as changed and uploads it; a missing file only
                                // shows a toast. A null static bean throws here, and the catch
                                // prints it.
                                Bitmap photo = decodeFile(outPutFile);
                                mUser_pic.setImageBitmap(photo);
                                MyProfileFragment.data.setIsImageChanged(true);
                                uploadProfilePic(outPutFile);
                            } else {
                                Toast.makeText(mThisActivity, "Error while save image", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                //gallery
                case GALLARY_REQUEST_CODE:
                    try {
                        // Keeps the picked URI for mCropingIMG. It then resolves a file path
                        // through ImagePickerUtil and sends it on to compression and the in-app
                        // crop screen.
                        mImageCaptureUri = data.getData();
                        System.out.println("Gallery Image URI : " + mImageCaptureUri);
                        cropImageInternal(ImagePickerUtil.getImageFilePath(mThisActivity, data));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RESULT_LOAD_IMG:
                    // ImageCropActivity returns the cropped file path under "result_file_path",
                    // and loadImage shows and uploads it.
                    loadImage(data.getStringExtra("result_file_path"));
                    break;

                case CAMERA_REQUEST_CODE:
                    // Decodes and rotates the captured photo and saves it into MediaStore as
                    // picUri. The original file at mCurrentPhotoPath is what goes on to
                    // compression and cropping.
                    Bitmap bitmap = getFullBitmapPic();
                    picUri = getImageUri(getActivity().getApplicationContext(), bitmap);
                    cropImageInternal(mCurrentPhotoPath);
                    break;

                case PENDING_ACTION_CODE:
                    refreshProfile();
                    break;
                case CROP_PIC: {
                    try {
                        // Result of performCrop, read from outPutFileCameraCrop and handled like
                        // REQUEST_CODE_CROP_IMAGE.
                        if (outPutFileCameraCrop.exists()) {
                            Bitmap photo = decodeFile(outPutFileCameraCrop);
                            mUser_pic.setImageBitmap(photo);
                            MyProfileFragment.data.setIsImageChanged(true);
                            uploadProfilePic(outPutFileCameraCrop);
                        } else {
                            Toast.makeText(mThisActivity, "Error while save image", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }


            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void cropImageInternal(String imagePath) {
        // Waits one second on the main thread, then runs ImageCompression on the image. A non-null
        // compressed path opens ImageCropActivity for RESULT_LOAD_IMG, and a null path ends the
        // flow silently.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new ImageCompression(mThisActivity, imagePath, new ImageCompressionListener() {
                    @Override
                    public void onCompressed(String filePath) {
                        if (filePath != null) {

                            Intent intent = new Intent(mThisActivity, ImageCropActivity.class);
                            intent.putExtra("extra_file_path", filePath);
                            startActivityForResult(intent, RESULT_LOAD_IMG);
                        }
                    }
                }).execute();

            }
        }, 1000);
    }

    /**
     * Points outPutFile at the cropped file, shows it at full decode size and uploads it. A null
     * path does nothing.
     */
    private void loadImage(String stringExtra) {
        if (stringExtra != null) {
            outPutFile = new File(stringExtra);
            Bitmap photo = BitmapFactory.decodeFile(stringExtra);
            mUser_pic.setImageBitmap(photo);
            // If the static bean was cleared, for example by onDestroy, it is rebuilt from the
            // "usersemp" JSON. With no saved JSON, Gson returns null and nothing is uploaded.
            if (data == null) {
                data = new Gson().fromJson(prefManager.getString("usersemp", ""), JsonApiPostResumeFormBean.class);
            }
            if (data != null) {
                data.setIsImageChanged(true);
                uploadProfilePic(outPutFile);
            }
        }
    }

    /**
     * The single reload path for profile details; it sets apiHit to 0 so the shared listener
     * treats the answer as a profile.
     */
    public void refreshProfile() {
        apiServiceRequest(0, mAccessToken, "");
    }

    private Bitmap getFullBitmapPic() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only pass comes first, then the camera file is decoded at full resolution. The
        // bitmap is rotated to match its EXIF orientation before it is returned.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mCurrentPhotoPath, options);
        int targetW = options.outWidth;
        int targetH = options.outHeight;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, options);

        return imageOreintationValidator(bitmap, mCurrentPhotoPath);

    }

    /**
     * Rotates by 90, 180 or 270 degrees according to the EXIF tag, which defaults to normal. Other
     * orientations and read errors return the bitmap unchanged.
     */
    private Bitmap imageOreintationValidator(Bitmap bitmap, String path) {
        ExifInterface ei;
        try {
            ei = new ExifInterface(path);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = rotateImage(bitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = rotateImage(bitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = rotateImage(bitmap, 270);
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;

    }

    /**
     * Returns a rotated, filtered copy of the source. If memory runs out, it returns null rather
     * than the source.
     */
    private Bitmap rotateImage(Bitmap src, float degree) {
        // create new matrix object
        Matrix matrix = new Matrix();
        // setup rotation degree
        matrix.postRotate(degree);
        // return new bitmap rotated using matrix
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;

    }


    /**
     * Looks up activities for the system crop action and keeps only those from the one package
     * named in the string; if none is found it shows a toast and stops. The input is picUri, the
     * output goes to outPutFileCameraCrop, and the result returns as CROP_PIC.
     */
    private void performCrop() {
        try {


            ArrayList<CropingOption> cropOptions = new ArrayList<CropingOption>();
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setType("image/*");
            List<ResolveInfo> list = new ArrayList<>();
            List<ResolveInfo> allList = mThisActivity.getPackageManager().queryIntentActivities(intent, 0);
            for (int i = 0; i < allList.size(); i++) {
                if (allList.get(i) != null && "com.google.android.apps.photos".equals((allList.get(i)).activityInfo.packageName))
                    list.add(allList.get(i));
            }
            int size = list.size();
            if (size == 0) {
                Toast.makeText(mThisActivity, "Can't find image croping app", Toast.LENGTH_SHORT).show();
                return;
            } else {
                intent.setData(picUri);
                // Asks for a square 512 x 512 output with a 1:1 aspect and scaling; these are
                // extras that a crop activity may or may not honour.
                intent.putExtra("outputX", 512);
                intent.putExtra("outputY", 512);
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("scale", true);
                Uri out;
                // When SDKVersionFinder.isAndroid40 holds, the output is shared through the
                // FileProvider authority; otherwise a plain file URI is used.
                if (SDKVersionFinder.isAndroid40()) {
                    out = FileProvider.getUriForFile(mThisActivity, "com.cytavia.elderia.provider", outPutFileCameraCrop);
                } else {
                    out = Uri.fromFile(outPutFileCameraCrop);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, out);

                // One match is started directly, after granting it read and write access to the
                // output URI. Several matches are offered in a chooser, where each option gets the
                // same grants.
                if (size == 1) {
                    //Start a Intent to select a app for Crop
                    Intent lastIntent = new Intent(intent);
                    ResolveInfo res = list.get(0);
                    lastIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));

                    List<ResolveInfo> resInfoList = mThisActivity.getPackageManager().queryIntentActivities(lastIntent,
                            PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        mThisActivity.grantUriPermission(packageName, out, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    startActivityForResult(lastIntent, CROP_PIC);
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        ResolveInfo res = list.get(i);

                        CropingOption co = new CropingOption();
                        co.title = mThisActivity.getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
                        co.icon = mThisActivity.getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
                        co.appIntent = new Intent(intent);
                        co.appIntent.setComponent(new ComponentName(res.activityInfo.packageName,
                                res.activityInfo.name));

                        List<ResolveInfo> resInfoList = mThisActivity.getPackageManager().queryIntentActivities(co.appIntent,
                                PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            mThisActivity.grantUriPermission(packageName, out, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        cropOptions.add(co);
                    }
                    CropingOptionAdapter adapter = new CropingOptionAdapter(mThisActivity, cropOptions);
                    AlertDialog.Builder builder = new AlertDialog.Builder(mThisActivity);
                    builder.setTitle("Choose Croping App");
                    builder.setCancelable(false);
                    builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            startActivityForResult(cropOptions.get(item).appIntent, CROP_PIC);
                        }
                    });
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling the chooser deletes the MediaStore copy behind picUri and
                            // clears the field.
                            if (picUri != null) {
                                mThisActivity.getContentResolver().delete(picUri, null, null);
                                picUri = null;
                            }
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        } catch (Exception anfe) {
            anfe.printStackTrace();
        }
    }


    /**
     * Inserts the bitmap into the shared image store titled "Title" and returns its content URI. A
     * null bitmap, or a failed insert that makes Uri.parse throw on null, is caught and returns
     * null.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        Uri uri = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
            uri = Uri.parse(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Queries the URI and returns the DATA column of the first row; with no resolver or a null
     * cursor it returns "".
     */
    public String getRealPathFromURI(Uri contentUri) {
        if (getActivity().getContentResolver() != null) {
            Cursor cursor = getActivity().getContentResolver().query(contentUri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String path = cursor.getString(idx);
                cursor.close();
                return path;
            }
        }
        return "";
    }


    /*
     * update user profile pic
     */

    private void uploadProfilePic(File file) {
        // Uploads only when the bean's image-changed flag is set; each caller sets it just before
        // calling this.
        if (data.isImageChanged()) {
            // Files that are missing or larger than TJ_PROFILE_PIC_SIZE are refused with a toast. A
            // file of exactly 1 MiB is still uploaded.
            if (!file.exists() || file.length() > FeedConstants.TJ_PROFILE_PIC_SIZE) {
                Utility.showToast(mThisActivity, getResources().getString(R.string.valid_file_txt));
            } else {
                apiServiceRequest(file);
            }
        }
    }


    /**
     * Joins each course as its name, a newline and then its details; a null or empty list gives
     * "NA". For example, course "B.Sc" with type "Full Time", institute "St. Mary's", percent "72"
     * and year "-1" gives "B.Sc\n(Full Time) from St Marys with 72 GPA/%/Division\n\n".
     */
    private String getCourseName(List<CandidateSelectedEducationFormBean> list) {
        String education = "";
        boolean flag = false;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                education = education + list.get(i).getCourseName() + "\n" + getEducation(list.get(i));
                flag = true;
            }
        }
        return flag ? education : "NA";
    }

    /**
     * Each part is added only when present. The course type goes in parentheses, and the institute
     * follows " from " with every character other than letters, digits, whitespace and '+'
     * removed. The passing year goes in parentheses unless it is "-1", and the percentage ends in
     * two newlines that separate courses.
     */
    private String getEducation(CandidateSelectedEducationFormBean bean) {
        String education = "";
        try {
            if (bean != null && bean.getCourseTypeValue() != null) {
                education = "(" + bean.getCourseTypeValue() + ")";
            }
            if (bean != null && bean.getInstituteName() != null) {
                education += " from " + bean.getInstituteName().replaceAll("[^a-zA-Z0-9\\s+]", "");
            }
            if (bean != null && bean.getPassingYear() != null && !bean.getPassingYear().equals("-1")) {
                education = education + "(" + bean.getPassingYear() + ")";
            }
            if (bean != null && bean.getCoursePercent() != null) {
                education = education + " with " + bean.getCoursePercent() + " GPA/%/Division\n\n";
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return education;
    }


    /**
     * Returns whether any entry is flagged current and stores the last such position in index.
     * index keeps its previous value when no entry is current.
     */
    private boolean getCurrentEmployerIndex(List<CandidateEmploymentDetailsFormBean> emp_list) {
        boolean check = false;
        for (int i = 0; i < emp_list.size(); i++) {
            if (emp_list.get(i).getIsCurrentEmployer() == 1) {
                index = i;
                check = true;
            }

        }
        return check;
    }

    /**
     * On "success" with a non-empty URL, saves the relative URL as "profile_img_url" and builds
     * the absolute profileImageUrl from the fixed service host. It then asks the host to refresh
     * its picture, which needs a Home host; other outcomes are silent.
     */
    private AsyncThreadListener uploadPicResult = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO aResultObject, Exception aException) {

            if (aResultObject != null) {
                UpdateUserDetails updateUserInfoResult = (UpdateUserDetails) aResultObject;

                if (updateUserInfoResult.getResult().equalsIgnoreCase("success") && updateUserInfoResult.getProfileUrl() != null && !updateUserInfoResult.getProfileUrl().isEmpty()) {
                    AppPreference.getInstance(mThisActivity).putString("profile_img_url", updateUserInfoResult.getProfileUrl());

                    if (updateUserInfoResult.getProfileUrl() != null) {
                        FeedConstants.profileImageUrl = "https://ws.jobportal.example/" + updateUserInfoResult.getProfileUrl();
                    }
                    ((Home) mThisActivity).updatePic();
                }
            }
        }
    };
    /**
     * Crop output targets. outPutFile serves gallery crops and is repointed by loadImage, and
     * outPutFileCameraCrop serves performCrop; both are set in findViewById.
     */
    private File outPutFile = null;
    private File outPutFileCameraCrop = null;

    /**
     * Request code for performCrop's result, kept apart from the 1000-range and 3000-range codes.
     */
    final int CROP_PIC = 2;
    /**
     * Token read from "TOKEN" in onCreateView for a logged-in user; it is sent with profile, OTP
     * and mailer requests.
     */
    private String mAccessToken = "";


    /**
     * Multipart upload of the file as the "userPics" part, with the bean's token; uploadPicResult
     * handles the reply.
     */
    private void apiServiceRequest(File file) {
        ArrayList<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();

        mNameValuePairs.add(new BasicNameValuePair("source", "TJANDRD"));
        mNameValuePairs.add(new BasicNameValuePair("tokenId", data.getTokenId()));
        VollyClient vollyClient = new VollyClient(mThisActivity, uploadPicResult);
        vollyClient.perFormRequestPost(true, HttpServiceType.TJ_UPDATE_PROFILE_PIC, "TJ_UPDATE_PROFILE_PIC", file, mNameValuePairs, "userPics");
    }


    private void showUploadPhotoDialogMenu() {
        // Full-screen translucent menu that reports "Gallery" or "Camera" to mListner. It reads
        // the gender from the bean, so the bean must be loaded.
        final DialogMenu menu = new DialogMenu(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen,
                mListner, data.getGender());
        menu.show();
        menu.setCancelable(true);
    }

    /**
     * "Gallery" opens the picker, and "Camera" starts a capture into a fresh temp file through a
     * chooser for CAMERA_REQUEST_CODE. Other messages are ignored.
     */
    AdapterListener.OnUploadResume mListner = new AdapterListener.OnUploadResume() {
        @Override
        public void onComplete(String message) {
            switch (message) {
                case "Gallery":
                    try {
                        launchGooglePhotosPicker(mThisActivity);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        anfe.printStackTrace();
                    }
                    break;
                case "Camera":
                    try {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The capture starts only if some activity can take it and the temp file
                        // was created; otherwise the tap ends silently.
                        if (takePictureIntent.resolveActivity(mThisActivity.getPackageManager()) != null) {
                            // Create the File where the photo should go
                            File photoFile = null;
                            try {
                                photoFile = createImageFile();
                            } catch (IOException ex) {
                                // Error occurred while creating the File

                            }
                            // Continue only if the File was successfully created
                            if (photoFile != null) {
                                // The file is shared through the app's FileProvider authority, so
                                // the camera app receives a content URI to write into.
                                Uri photoURI = FileProvider.getUriForFile(mThisActivity,
                                        "com.cytavia.elderia.provider",
                                        photoFile);
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                startActivityForResult(Intent.createChooser(takePictureIntent, "Select Picture"), CAMERA_REQUEST_CODE);
                            }
                        }
                    } catch (ActivityNotFoundException anfe) {
                        Toast toast = Toast
                                .makeText(mThisActivity, "This device doesn't support the crop action!",
                                        Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    break;


            }
        }
    };

    /**
     * Reports whether the package named in the string is installed, asking the package manager.
     * NameNotFoundException leaves the result false.
     */
    public boolean isGooglePhotosInstalled() {
        PackageManager pm = mThisActivity.getPackageManager();
        boolean installed = false;
        try {
            if (pm.getPackageInfo("com.google.android.apps.photos", PackageManager.GET_ACTIVITIES) != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return installed;
    }

    /**
     * Does nothing unless that package is installed. Results return under GALLARY_REQUEST_CODE.
     */
    public void launchGooglePhotosPicker(FragmentActivity activity) {
        if (activity != null && isGooglePhotosInstalled()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");

            List<ResolveInfo> resolveInfoList = activity.getPackageManager().queryIntentActivities(intent, 0);

            // Among activities that handle ACTION_PICK for images, the one from that package is
            // chosen by setting its component, and the method returns right after starting it.
            for (int i = 0; i < resolveInfoList.size(); i++) {
                if (resolveInfoList.get(i) != null) {
                    String packageName = resolveInfoList.get(i).activityInfo.packageName;
                    if ("com.google.android.apps.photos".equals(packageName)) {
                        intent.setComponent(new ComponentName(packageName, resolveInfoList.get(i).activityInfo.name));
                        startActivityForResult(intent, GALLARY_REQUEST_CODE);
                        return;
                    }
                }
            }
            // With no matching component, the plain pick intent is started, and a toast appears if
            // no activity can take it.
            try {
                startActivityForResult(intent, GALLARY_REQUEST_CODE);
            } catch (ActivityNotFoundException anfe) {
                Utility.showToast(mThisActivity, "You don't have Google Photos installed! Download it from the play store today.");
                anfe.printStackTrace();
            }
        }
    }

    /**
     * Creates a unique temp JPEG in the app's external pictures directory, with a yyyyMMdd_HHmmss
     * timestamp in its prefix, and stores its path for the camera result. If getExternalFilesDir
     * returns null, createTempFile falls back to the default temp directory.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = mThisActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path for decoding after capture
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Same flow as performCrop, but with the gallery URI as input and outPutFile as output, and
     * the result returning as REQUEST_CODE_CROP_IMAGE.
     */
    private void mCropingIMG() {
        try {

            ArrayList<CropingOption> cropOptions = new ArrayList<CropingOption>();
            Intent intent = new Intent("com.android.camera.action.CROP");
            // Read and write grant flags are added to the base intent, and each option built from
            // it inherits them along with the explicit grants below.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setType("image/*");
            List<ResolveInfo> cropList = new ArrayList<>();
            List<ResolveInfo> allList = mThisActivity.getPackageManager().queryIntentActivities(intent, 0);
            for (int i = 0; i < allList.size(); i++) {
                if (allList.get(i) != null && "com.google.android.apps.photos".equals((allList.get(i)).activityInfo.packageName))
                    cropList.add(allList.get(i));
            }
            int size = cropList.size();
            if (size == 0) {
                Toast.makeText(mThisActivity, "Can't find image croping app", Toast.LENGTH_SHORT).show();
                return;
            } else {
                intent.setData(mImageCaptureUri);
                intent.putExtra("outputX", 512);
                intent.putExtra("outputY", 512);
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("scale", true);

                Uri out;
                if (SDKVersionFinder.isAndroid40()) {
                    out = FileProvider.getUriForFile(mThisActivity, "com.cytavia.elderia.provider", outPutFile);
                } else {
                    out = Uri.fromFile(outPutFile);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, out);

                if (size == 1) {
                    //Start a Intent to select a app for Crop
                    Intent lastIntent = new Intent(intent);

                    ResolveInfo res = cropList.get(0);
                    lastIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));

                    List<ResolveInfo> ll = mThisActivity.getPackageManager().queryIntentActivities(lastIntent,
                            PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : ll) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        mThisActivity.grantUriPermission(packageName, out, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                    startActivityForResult(lastIntent, REQUEST_CODE_CROP_IMAGE);

                } else {


                    for (int i = 0; i < cropList.size(); i++) {
                        ResolveInfo res = cropList.get(i);
                        CropingOption co = new CropingOption();
                        co.title = mThisActivity.getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
                        co.icon = mThisActivity.getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
                        co.appIntent = new Intent(intent);
                        co.appIntent.setComponent(new ComponentName(res.activityInfo.packageName,
                                res.activityInfo.name));

                        List<ResolveInfo> ll = mThisActivity.getPackageManager().queryIntentActivities(co.appIntent,
                                PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resolveInfo : ll) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            mThisActivity.grantUriPermission(packageName, out, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        if ("com.google.android.apps.photos".equals(res.activityInfo.packageName)) {
                            cropOptions.add(co);
                        }
                    }


                    CropingOptionAdapter adapter = new CropingOptionAdapter(mThisActivity, cropOptions);
                    AlertDialog.Builder builder = new AlertDialog.Builder(mThisActivity);
                    builder.setTitle("Choose Croping App");
                    builder.setCancelable(false);
                    builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            startActivityForResult(cropOptions.get(item).appIntent, REQUEST_CODE_CROP_IMAGE);
                        }
                    });
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling the chooser deletes the content behind the picked gallery
                            // URI and clears the field.
                            if (mImageCaptureUri != null) {
                                mThisActivity.getContentResolver().delete(mImageCaptureUri, null, null);
                                mImageCaptureUri = null;
                            }
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                }
            }


        } catch (Exception anfe) {
            anfe.printStackTrace();
        }


    }

    /**
     * Returns null for a missing file. Each side stays at least IMAGE_MAX_SIZE pixels unless the
     * source was already smaller.
     */
    private Bitmap decodeFile(File f) {
        int IMAGE_MAX_SIZE = 512;
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // Example: a 3000 x 2000 image halves once to 1500 x 1000 with scale 2, then stops
            // because 500 is below 512; it decodes at about 1500 x 1000.
            int scale = 1;
            o.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(f);
            BitmapFactory.decodeStream(boundsStream, null, o);
            closeStream(boundsStream);

            int width = o.outWidth;
            int height = o.outHeight;
            // halve the sample size until either side would drop below the limit
            while (width / 2 >= IMAGE_MAX_SIZE && height / 2 >= IMAGE_MAX_SIZE) {
                width /= 2;
                height /= 2;
                scale *= 2;
            }

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            FileInputStream imageStream = new FileInputStream(f);
            Bitmap decoded = BitmapFactory.decodeStream(imageStream, null, o2);
            closeStream(imageStream);
            return decoded;
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * Closes the stream and only prints an IOException.
     */
    private void closeStream(FileInputStream stream) {
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters from the application context, the same context RegisterSMSRetrive registers on,
     * so the call finds the receiver.
     */
    private void unregisterSmsBroadcast() {
        try {
            mThisActivity.getApplicationContext().unregisterReceiver(smsBroadcast);
        } catch (IllegalArgumentException e) {
            // The receiver was not registered.
        }
    }

    /**
     * Drops any previous receiver and creates a new one. It starts the SMS retriever, attaches
     * this fragment as the OTP listener and registers for SMS_RETRIEVED_ACTION on the application
     * context. It runs before each send and resend, leaving one receiver active.
     */
    private void RegisterSMSRetrive() {
        if (smsBroadcast != null)
            unregisterSmsBroadcast();
        smsBroadcast = new MySMSBroadcastReceiver();
        smsRetriverClient();
        smsBroadcast.initOTPListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        mThisActivity.getApplicationContext().registerReceiver(smsBroadcast, intentFilter);
    }

    /**
     * Starts the SMS retriever listening for a matching message. The success and failure listeners
     * are empty, so after a failure the user types the code by hand.
     */
    private void smsRetriverClient() {
        SmsRetrieverClient client = SmsRetriever.getClient(mThisActivity);
        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });
    }

    /**
     * Returns the current receiver. RegisterSMSRetrive replaces it on each call, so a stored
     * reference can go stale.
     */
    public final MySMSBroadcastReceiver getSmsBroadcast() {
        return smsBroadcast;
    }

    /**
     * Fills the code into the dialog's mobile_otp field only while the dialog is showing; the user
     * still taps submit, and a code with no dialog open is dropped.
     */
    @Override
    public void onOTPReceived(String otp) {
        if ((vOTPDialog != null) && (vOTPDialog.isShowing())) {
            ((RobotoEditText) vOTPDialog.findViewById(R.id.mobile_otp)).setText(otp);
            Log.e("OTP Received", "OTP filled in");
        }
    }

    /**
     * Timeouts are ignored, and the dialog stays open for manual entry.
     */
    @Override
    public void onOTPTimeOut() {
    }

    /**
     * Subscription prompts: hidden after each profile load, shown again by onRequestListener for
     * pending names, and hidden after a saved update for the card that was tapped.
     */
    CardView crdvwjobalert_sbus;
    CardView crdvwalert_sms_sbus;


    /**
     * *Job Alert Setting
     **/
    View.OnClickListener mAlertSettingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sets the job alert flag before the fetch, so step 2 sends jobalert "0" and the
            // update response hides this card.
            isAlertSetting = true;
            subscribe(0, "");

        }
    };

    /**
     * step: 0 fetches the mailer settings, 2 posts the update, and 1 does nothing. mSelId is
     * only read in step 2.
     */
    public void subscribe(int step, String mSelId) {
        ArrayList<NameValuePair> mParam = new ArrayList<NameValuePair>();
        mParam.add(new BasicNameValuePair("source", "TJANDRD"));
        switch (step) {
            case 0: {
                // The fetch carries the token as a pair, whereas step 2 carries it inside the JSON
                // body.
                mParam.add(new BasicNameValuePair("tokenId", mAccessToken));
                VollyClient vollyClient = new VollyClient(mThisActivity, mMailerSettings);
                vollyClient.perFormRequest(false, HttpServiceType.TJ_MAILER_SETTINGS, "TJ_MAILER_SETTINGS", mParam, false);
                break;
            }
            case 1:
                break;
            case 2:
                try {
                    // Builds the update from the fetched settings and copies promo and career
                    // update unchanged.
                    MailerSettingReq mailerSettingReq = new MailerSettingReq();
                    mailerSettingReq.setPromo(mailerSettingsDTO.getmPromoStr());
                    // For the SMS card, mobalert takes mSelId, which is "1" from mMailerSettings.
                    // Otherwise "0" and "2" are kept and any other fetched value is sent as "1";
                    // for example, "5" becomes "1".
                    if (isSMSSetting) {
                        mailerSettingReq.setMobalert(mSelId);
                    } else {
                        if (mailerSettingsDTO.getmobalert().equals("0")) {
                            mailerSettingReq.setMobalert("0");
                        } else if (mailerSettingsDTO.getmobalert().equals("2")) {
                            mailerSettingReq.setMobalert("2");
                        } else {
                            mailerSettingReq.setMobalert("1");
                        }
                    }
                    if (isAlertSetting) {
                        mailerSettingReq.setJobalert("0");
                    } else {
                        mailerSettingReq.setJobalert(mailerSettingsDTO.getmjobalert());
                    }
                    mailerSettingReq.setCareerUpdate(mailerSettingsDTO.getmcareerUpdate());
                    mailerSettingReq.setTokenId(mAccessToken);
                    Map<String, MailerSettingReq> mParams = new HashMap<String, MailerSettingReq>();
                    mParams.put("userSubscriptionDetail", mailerSettingReq);
                    Gson gson = new Gson();
                    // The JSON body for the mailer update, shaped like
                    // {"userSubscriptionDetail": {...}}.
                    String requestJson = gson.toJson(mParams);


                    VollyClient vollyClient = new VollyClient(mThisActivity, mUpdateMailerSMSSettings);
                    vollyClient.perFormRequestPostEntity(false, HttpServiceType.TJ_UPDATE_MAILER_SETTINGS, "TJ_UPDATE_MAILER_SETTINGS", requestJson.toString(), mParam, false);
                } catch (Exception homeException) {
                    // A null settings object or mobalert value lands here, and the update is
                    // skipped, leaving the tapped flag set until a later update response clears
                    // it.
                    homeException.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A non-null fetch stores the settings and runs step 2 at once with "1" as the selected SMS
     * value; a null fetch ends the flow.
     */
    AsyncThreadListener mMailerSettings = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO aResultObject, Exception aException) {
            if (aResultObject != null) {
                mailerSettingsDTO = (MailerSettingsDTO) aResultObject;
                subscribe(2, "1");

            }
        }
    };

    /**
     * A "saved" status, compared ignoring case, hides the tapped card and reloads the profile. Any
     * non-null response clears both flags, so the next tap starts clean.
     */
    AsyncThreadListener mUpdateMailerSMSSettings = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO aResultObject, Exception aException) {
            if (aResultObject != null) {
                MailerSettingReq mailerSettings = (MailerSettingReq) aResultObject;
                if (mailerSettings.getStatus().equalsIgnoreCase("saved")) {
                    if (isSMSSetting) {
                        crdvwalert_sms_sbus.setVisibility(View.GONE);
                    }
                    if (isAlertSetting) {
                        crdvwjobalert_sbus.setVisibility(View.GONE);
                    }
                    refreshProfile();
                }
                isSMSSetting = false;
                isAlertSetting = false;
            }
        }
    };

    View.OnClickListener mSMSAlertSettingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Marks the SMS card as the one being changed, so step 2 sends the selected value as
            // mobalert and the response hides this card.
            isSMSSetting = true;
            subscribe(0, "");

        }
    };

}
