/*
 * Hosts the signed-in home screen: a bottom navigation bar whose five items each swap a fragment
 * into R.id.frameLayout, plus drawer rows that select the same items. onCreate builds the bar,
 * picks the starting tab from the "SelectTab" extra and starts an in-app update check. Each
 * onResume reloads the cached profile bean, fetches the message and notification counts behind the
 * bar badges, applies the user-status block screen and rebuilds the fraud-status bottom sheet.
 * Every tab selection also re-requests the profile status, whose listener writes preferences such
 * as "userstatus" that blockUI, setNavigationHide and the starting-tab choice read later. Shared
 * state lives in AppPreference, static FeedConstants fields and this activity's fields.
 */
package com.cytavia.elderia.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.til.colombia.dmp.android.DmpManager;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.CheckFraudHelper;
import com.cytavia.helper.ManagedDate;
import com.cytavia.helper.VersionCheck;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.GroupingByFolderDTO;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.NotificationDataDTO;
import com.cytavia.model.NotificationListDTO;
import com.cytavia.model.UserProfileStatus;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.LandingActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.UiBlock;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.ganular.CommunicatorInterface;
import com.cytavia.elderia.home.fragments.HomeTabFragment;
import com.cytavia.elderia.home.fragments.JobInboxFragment;
import com.cytavia.elderia.home.fragments.MessageFragment;
import com.cytavia.elderia.home.fragments.MyProfileFragment;
import com.cytavia.elderia.home.fragments.NotificationFragment;
import com.cytavia.elderia.home.util.NavigationPage;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.myprofile.EditContactDetailsActivity;
import com.cytavia.elderia.utils.BottomNavigationBehavior;
import com.cytavia.elderia.utils.BottomNavigationViewHelper;
import com.cytavia.elderia.utils.CustomTypefaceSpan;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoMediumButton;
import com.cytavia.widgets.RobotoMediumTextView;
import com.util.AppPreference;
import com.util.WalkThroughPref;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Home extends BaseActivity implements CommunicatorInterface {

    /**
     * Drawer rows wired in updateListener; each one selects a bottom-navigation item, which loads
     * that item's fragment, and then closes the menu.
     */
    LinearLayout job_inbox_linear, recruiter_inbox_linear, home_linear, profile_linear,job_alert;
    /**
     * Tab key passed to JobInboxFragment.newInstance when the jobs item is selected. Selecting
     * home, messages, profile or alert resets it to "JobsAlert", so a value set from outside lasts
     * only until one of those items is chosen.
     */
    String jobSelectedTab = "JobsAlert";
    /**
     * Both flags are read only when the messages item is selected and are passed to
     * MessageFragment.newInstance; onCreate sets them from the "isRecruiterMessage" and
     * "isProfileBookMaked" extras.
     */
    boolean MessageSelectedTab = true, isProfileBookMarked = false;
    /**
     * Request code handed to startUpdateFlowForResult; onActivityResult shows the cancel toast
     * when a non-OK result comes back with this code.
     */
    private static final int APP_UPDATE_REQ_CODE = 124;
    /**
     * Created in onCreate, so it is null before then; onResume and
     * removeInstallStateUpdateListener check for null.
     */
    private AppUpdateManager appUpdateManager;
    /**
     * Filled in onCreate only when the user is logged in; otherwise it stays null and is sent as
     * the tokenId by apiUserData and refreshProfile.
     */
    private String mAccessToken;
    private AppPreference prefManager;
    public String getJobSelectedTab() {
        return jobSelectedTab;
    }

    public void setJobSelectedTab(String jobSelectedTab) {
        this.jobSelectedTab = jobSelectedTab;
    }

    public boolean isProfileBookMarked() {
        return isProfileBookMarked;
    }

    public void setProfileBookMarked(boolean profileBookMarked) {
        isProfileBookMarked = profileBookMarked;
    }

    public boolean isMessageSelectedTab() {
        return MessageSelectedTab;
    }

    public void setMessageSelectedTab(boolean messageSelectedTab) {
        MessageSelectedTab = messageSelectedTab;
    }

    /**
     * Looked up in BottomNavigationInit. blockUI, setNavigationHide and both badge setters use it
     * without a null check, so BottomNavigationInit must run in onCreate before any of them.
     */
    BottomNavigationView navigation;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Adds a placeholder entry only when the superclass saved nothing, so the bundle this
        // method returns is never empty.
        if (outState.isEmpty()) {
            outState.putBoolean("bug:fix", true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.sendGAFlurryHomeScreenName(mThisActivity, getString(R.string.home_screen));
        // Fetched again on each resume, even though onCreate already set it.
        prefManager = AppPreference.getInstance(mThisActivity);
        // Runs before fakeJobAlert because that method reads beanObject to look up the fraud
        // status.
        getPrpfileBean();
        getNotificationCount();
        // The reply reaches bothCountListner, which sums the two counts into the messages badge.
        bothCount(bothCountListner);
        // Reads "userstatus" as last stored by mgetUserData, so a status change shows up on the
        // next resume.
        blockUI();
        UpdateDMPLoginEvent();
        fakeJobAlert();
        // Registers again because onStop unregisters. The info check catches an update that
        // finished downloading while the activity was stopped and offers to install it.
        if (appUpdateManager != null) {
            appUpdateManager.registerListener(installStateUpdatedListener);
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
                if (info.installStatus() == InstallStatus.DOWNLOADED) {
                    popupSnackBarForCompleteUpdate();
                }
            });
        }
    }

    private BottomSheetDialog fakeJobAlertDialog;

    /**
     * Builds a non-cancelable bottom sheet whose visibility CheckFraudHelper controls.
     * checkFraudStatus asks whether the user already answered, and the helper replies through
     * showPopUp. The action button reports an answer with updateFraudStatus, and a
     * statusSave(true) reply closes the sheet. Without a loaded beanObject, no query or update is
     * sent.
     */
    private void fakeJobAlert() {

        // Every resume creates a fresh sheet, so the previous one is dismissed first and only one
        // stays attached to the window.
        if (fakeJobAlertDialog != null) {
            fakeJobAlertDialog.dismiss();
        }
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        fakeJobAlertDialog = bottomSheetDialog;
        bottomSheetDialog.setContentView(R.layout.fake_jobs_alert);
        // With cancel disabled, the back key and outside taps leave it open; only the hide button,
        // the timer and the helper callbacks close it.
        bottomSheetDialog.setCancelable(false);
        RobotoMediumButton actionBtn = (RobotoMediumButton) bottomSheetDialog.findViewById(R.id.ok_button);
        ImageButton hideBtn = (ImageButton) bottomSheetDialog.findViewById(R.id.hide_btn);

        hideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide keeps the dialog instance so a later showPopUp can show it again; onStop
                // does the final dismiss.
                bottomSheetDialog.hide();

            }
        });

        actionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // beanObject stays null when no "usersemp" JSON was stored; the tap then sends
                // nothing.
                if(beanObject!=null){
                    // Reports true together with the ad id and login id; the helper answers
                    // through statusSave.
                    checkFraudHelper.updateFraudStatus(true,beanObject.getAdId().toString(),beanObject.getLoginId());
                }
            }
        });


        // showPopUp(true) shows the sheet and starts the timed hide, while false hides it.
        // statusSave hides it only when the save succeeded.
        CheckFraudHelper.UpdateStatus updateStatus = new CheckFraudHelper.UpdateStatus() {
            @Override
            public void showPopUp(boolean show) {
                if(show){
                    bottomSheetDialog.show();
                    // The sheet hides after THIRTY_SECONDS even if the user has not answered.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bottomSheetDialog.hide();
                        }
                    },THIRTY_SECONDS);

                }else{
                    bottomSheetDialog.hide();
                }
            }

            @Override
            public void statusSave(boolean flag) {
                if(flag){
                    bottomSheetDialog.hide();
                }

            }
        };

        // A new helper is built with this sheet's callback on every resume, so replies go to the
        // newest sheet.
        checkFraudHelper = new CheckFraudHelper(mThisActivity, updateStatus);

        //Check if user alredy saved fraud
        if(beanObject!=null)
            checkFraudHelper.checkFraudStatus(beanObject.getAdId().toString(), beanObject.getLoginId());

    }


    /**
     * Sends the "Login" event at most once per calendar day. It compares today's date string with
     * the one stored under "DMP_DAILY_LOGIN_INFO" and stores today when they differ. Example:
     * stored yesterday, so the first resume today sends the event and saves today; later resumes
     * that day skip it.
     */
    private void UpdateDMPLoginEvent() {
        VersionCheck mVC = new VersionCheck(mThisActivity);
        ManagedDate mDate = new ManagedDate();
        String todayDate = mDate.toDateMonthYearString();

        String sDate =  prefManager.getString("DMP_DAILY_LOGIN_INFO", "FirstDate");

        if(!todayDate.equalsIgnoreCase(sDate)) {
            prefManager.putString("DMP_DAILY_LOGIN_INFO", mDate.toDateMonthYearString());
            // The event payload is the stored "DMP_LOGINTYPE", or "Login:Email" when none is
            // stored.
            DmpManager.getInstance().addEvents("Login", prefManager.getString("DMP_LOGINTYPE","Login:Email"));
        }
    }

    @Override
    public void onStop() {
        // Stops install-state callbacks while the activity is not visible; onResume registers the
        // listener again.
        removeInstallStateUpdateListener();
        // The sheet is dismissed and released so that no dialog stays attached while the activity
        // is stopped.
        if (fakeJobAlertDialog != null) {
            fakeJobAlertDialog.dismiss();
            fakeJobAlertDialog = null;
        }
        super.onStop();
        // Closes the DMP session after the activity has stopped.
        DmpManager.getInstance().completeSession();
    }

    /**
     * Requests the resume-view and recruiter-action counts with the stored "TOKEN". The reply goes
     * to the given listener.
     */
    private void bothCount(AsyncThreadListener countListener) {
        String token = prefManager.getString("TOKEN");
        ArrayList<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
        mNameValuePairs.add(new BasicNameValuePair("source", "TJANDRD"));
        mNameValuePairs.add(new BasicNameValuePair("tokenId", token));
        VollyClient vc = new VollyClient(mThisActivity, countListener);
        vc.perFormRequest(false, HttpServiceType.TJ_RESUMEVIEW_RECURITERACTION_COUNT, "TJ_RESUMEVIEW_RECURITERACTION_COUNT", mNameValuePairs, false);
    }

    /**
     * The first call inflates a badge view and adds it to the messages item; later calls update
     * it. A count of 0 hides it.
     */
    public void setMessageCount(BottomNavigationView view, int count) {
        // Child 0 of the navigation view is the menu view holding one item view per menu item.
        // Index 2 is the messages item, in the home, jobs, messages, alert, profile order that
        // deSelectAll also assumes.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(2);
        RobotoMediumTextView mTextView = (RobotoMediumTextView) itemView.findViewById(R.id.notificationscount);
        // Looking the badge up by id first means repeated calls reuse one badge instead of adding
        // another.
        if (mTextView == null) {
            View badge = LayoutInflater.from(this).inflate(R.layout.notification_badge, menuView, false);
            mTextView = (RobotoMediumTextView) badge.findViewById(R.id.notificationscount);
            itemView.addView(badge);
        }

        mTextView.setText("" + count);
        mTextView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private LinearLayout uiblockview;


    /**
     * Applies the block screen from "userstatus". "20" or "-3" shows the UiBlock fragment and
     * hides the bar and content frame, and "11" does the reverse. Any other value, including the
     * empty default, leaves visibility unchanged, as does a layout without uiblockview.
     */
    private void blockUI() {
        // Kept in a field because setNavigationHide checks it when deciding whether to keep the
        // bar hidden.
        uiblockview = findViewById(R.id.uiblockview);

        String userStatus = prefManager.getString("userstatus", "");
        if (userStatus.equals("20") || userStatus.equals("-3")) {
            if (uiblockview != null) {
                UiBlockFragment();
                uiblockview.setVisibility(View.VISIBLE);
                navigation.setVisibility(View.GONE);
                findViewById(R.id.frameLayout).setVisibility(View.GONE);
            }
        } else if (userStatus.equals("11")) {
            if (uiblockview != null) {
                uiblockview.setVisibility(View.GONE);
                navigation.setVisibility(View.VISIBLE);
                findViewById(R.id.frameLayout).setVisibility(View.VISIBLE);
            }
        }
    }

    public void updatePic() {
        updateProfilePic();
    }

    /**
     * Fetches the profile status for the given token; mgetUserData stores the result in
     * preferences. The navigation listener calls this on every tab selection.
     */
    public void apiUserData(String mAccessToken) {

        ArrayList<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
        mNameValuePairs.add(new BasicNameValuePair("tokenId", mAccessToken));
        mNameValuePairs.add(new BasicNameValuePair("source", "TJANDRD"));
        VollyClient vc = new VollyClient(mThisActivity, mgetUserData);
        vc.perFormRequest(false, HttpServiceType.TJ_GET_PROFILE_DATA, "TJ_GET_PROFILE_DATA", mNameValuePairs, false);

    }

    /**
     * Adds a new UiBlock only when no visible instance tagged "UiBlockFragment" exists, so
     * repeated resumes do not stack copies while it is showing.
     */
    private void UiBlockFragment() {

        UiBlock uiBlock = (UiBlock) getSupportFragmentManager().findFragmentByTag("UiBlockFragment");
        if (uiBlock == null || !uiBlock.isVisible()) {

            uiBlock = UiBlock.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter, R.anim.exit); // Custom Animation of the Fragment
            transaction.replace(R.id.uiblockview, uiBlock, "UiBlockFragment");
            transaction.addToBackStack(null);
            // commitAllowingStateLoss lets the commit go ahead even after state was saved; the
            // transaction is then lost if the activity is recreated.
            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * A null count is treated as 0; for example J = 3 and Rv = null gives 3. A total of 0 hides
     * the badge.
     */
    AsyncThreadListener bothCountListner = new AsyncThreadListener() {
        // A null DTO leaves the badge as it was. Otherwise the result is cast to
        // GroupingByFolderDTO and both folder counts are summed.
        @Override
        public void onComplete(BaseDTO mBaseDTO, Exception e) throws IllegalStateException {

            if (mBaseDTO != null) {
                GroupingByFolderDTO folderCounts = (GroupingByFolderDTO) mBaseDTO;
                int totalCount = 0;
                if (folderCounts.getJ() != null)
                    totalCount = totalCount + (folderCounts.getJ());
                if (folderCounts.getRv() != null)
                    totalCount = totalCount + (folderCounts.getRv());

                setMessageCount(navigation, totalCount);
            }


        }
    };

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * The view takes focus first because the input method manager shows the keyboard for the
     * focused view.
     */
    public void showSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        imm.showSoftInput(view, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An "EXIT" extra finishes this activity and opens LandingActivity.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            Intent intent = new Intent(mThisActivity, LandingActivity.class);
            startActivity(intent);
        }
        // Set before the tab selection below, because the selection listener and the "userstatus"
        // check read preferences through it.
        prefManager = AppPreference.getInstance(mThisActivity);
        mWalkThroughPref = WalkThroughPref.getInstance(mThisActivity);
        setContentView(R.layout.activity_home);
        setHeader(getResources().getString(R.string.homes_txt), R.drawable.main_menu, R.drawable.main_search, 0, true, true, true);
        if (prefManager.isLogin()) {
            mAccessToken = prefManager.getString("TOKEN", "");
        }
        mNotificationButton.setOnClickListener(mClick);
        // Must come before the setSelectedItemId calls below, since they need the bar and its
        // listener in place.
        BottomNavigationInit();

        // "SelectTab" is honored only when "userstatus" is "11"; otherwise, or when the extra is
        // missing, home is selected. Example: "Messages" with action "Messages" copies the two
        // message flags and opens the messages tab. "Messages" with any other action selects no
        // item here.
        if (getIntent().hasExtra("SelectTab")) {
            if (prefManager.getString("userstatus", "").equals("11")) {
                String str = getIntent().getStringExtra("SelectTab");
                if (str.equalsIgnoreCase("Profile")) {
                    navigation.setSelectedItemId(R.id.navigation_profile);
                } else if (str.equalsIgnoreCase("Messages")) {
                    Bundle extras = getIntent().getExtras();
                    if (extras != null)
                        if (extras.getString("action") != null && extras.getString("action").equalsIgnoreCase("Messages")) {
                            setMessageSelectedTab(extras.getBoolean("isRecruiterMessage", false));
                            setProfileBookMarked(extras.getBoolean("isProfileBookMaked", false));
                            navigation.setSelectedItemId(R.id.navigation_messages);
                        }
                } else if (str.equalsIgnoreCase("JobsAlert")) {
                    setJobSelectedTab("JobsAlert");
                    navigation.setSelectedItemId(R.id.navigation_jobs);
                } else if (str.equalsIgnoreCase("SRP")) {
                    // Opens the home tab, then triggers the header search button as if tapped.
                    navigation.setSelectedItemId(R.id.navigation_home);
                    mSearchButton.performClick();
                } else if (str.equalsIgnoreCase("PendingAction")) {
                    // "PendingAction" opens the same profile tab as "Profile".
                    navigation.setSelectedItemId(R.id.navigation_profile);
                } else {
                    navigation.setSelectedItemId(R.id.navigation_home);
                }
            } else {
                navigation.setSelectedItemId(R.id.navigation_home);
            }
        } else {
            navigation.setSelectedItemId(R.id.navigation_home);
        }

        // Asks the update service for the current update state. A flexible update that is
        // available and allowed starts the update flow. A download that has already finished shows
        // the install prompt instead.
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(
                new OnSuccessListener<AppUpdateInfo>() {

                    @Override
                    public void onSuccess(AppUpdateInfo appUpdateInfo) {
                        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                            try {
                                appUpdateManager.startUpdateFlowForResult(appUpdateInfo,
                                        AppUpdateType.FLEXIBLE,
                                        mThisActivity,
                                        APP_UPDATE_REQ_CODE);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                            popupSnackBarForCompleteUpdate();
                        }
                    }
                });

        // Install-state changes reach installStateUpdatedListener, which prompts for install once
        // the download completes.
        appUpdateManager.registerListener(installStateUpdatedListener);

    }

    /**
     * Sets up the bar: icon size, shift-mode removal, title font, selection listener and scroll
     * behavior, then wires the drawer rows.
     */
    private void BottomNavigationInit() {
        navigation = (BottomNavigationView) findViewById(R.id.navigation);

        resizeIcon(navigation);

        BottomNavigationViewHelper.removeShiftMode(navigation);

        Menu menuNav = navigation.getMenu();
        // Applies the font to every item title in the menu.
        for (int i = 0; i < menuNav.size(); i++) {
            MenuItem mi = menuNav.getItem(i);
            applyFontToMenuItem(mi);
        }
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // The cast needs the bar's parent to be a CoordinatorLayout; the attached behavior then
        // reacts to scrolling in that layout.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) navigation.getLayoutParams();
        layoutParams.setBehavior(new BottomNavigationBehavior());
        updateListener();
    }

    /**
     * Each drawer row selects its navigation item, which runs mOnNavigationItemSelectedListener
     * and loads the fragment, and then closes the menu. All rows except the alert row also send an
     * analytics event.
     */
    private void updateListener() {
        profile_linear = (LinearLayout) findViewById(R.id.profile_linear);
        job_inbox_linear = (LinearLayout) findViewById(R.id.job_inbox_linear);
        home_linear = (LinearLayout) findViewById(R.id.home_linear);
        recruiter_inbox_linear = (LinearLayout) findViewById(R.id.recruiter_inbox_linear);
        job_alert = (LinearLayout) findViewById(R.id.job_alert);

        profile_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.drawer), getString(R.string.drawer_profile));
                navigation.setSelectedItemId(R.id.navigation_profile);
                closeMenu();
            }
        });

        job_inbox_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.drawer), getString(R.string.drawer_job_inbox));
                navigation.setSelectedItemId(R.id.navigation_jobs);
                closeMenu();
            }
        });

        recruiter_inbox_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.drawer), getString(R.string.drawer_recruiter_actions));
                navigation.setSelectedItemId(R.id.navigation_messages);
                closeMenu();
            }
        });

        home_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.drawer), getString(R.string.drawer_my_eldeRia));
                navigation.setSelectedItemId(R.id.navigation_home);
                closeMenu();
            }
        });

        job_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                navigation.setSelectedItemId(R.id.navigation_alert);
                closeMenu();
            }
        });
    }

    /**
     * Resizes each item's icon to a 20dp square, converted to pixels with the screen density and
     * truncated to int. Example: density 3.0 gives 60 px; density 1.5 gives 30 px. Item views
     * without an R.id.icon child are skipped.
     */
    private void resizeIcon(BottomNavigationView view) {
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) view.getChildAt(0);
        for (int i = 0; i < bottomNavigationMenuView.getChildCount(); i++) {
            View iconView = bottomNavigationMenuView.getChildAt(i).findViewById(R.id.icon);
            if (iconView != null) {
                ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics);
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics);
                iconView.setLayoutParams(layoutParams);
            }
        }
    }

    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    com.cytavia.model.JsonApiPostResumeFormBean beanObject;

    /**
     * Restores beanObject from the JSON stored under "usersemp", which mjProfileDeatilsResult
     * writes. The string is parsed with JSONObject and re-serialized before Gson maps it onto the
     * bean. Malformed JSON throws JSONException, which is caught, and beanObject keeps its
     * previous value.
     */
    private void getPrpfileBean() {
        try {
            if (prefManager.getString("usersemp") != null) {
                String prof = prefManager.getString("usersemp");
                JSONObject jsonObject = null;
                jsonObject = new JSONObject(prof);
                String jsonString = jsonObject.toString();
                Gson gson = new Gson();
                beanObject = gson.fromJson(jsonString, com.cytavia.model.JsonApiPostResumeFormBean.class);
            }
        } catch (JSONException e) {
        }


    }

    private List<NavigationPage> mNavigationPageList = new ArrayList<>();

    /**
     * Requests the notification list for the stored "TOKEN". onNotificationReadistener counts the
     * unread items for the alert badge and header.
     */
    private void getNotificationCount() {
        String token = prefManager.getString("TOKEN");
        ArrayList<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
        mNameValuePairs.add(new BasicNameValuePair("loginId", token));
        mNameValuePairs.add(new BasicNameValuePair("src", "mytj"));
        mNameValuePairs.add(new BasicNameValuePair("dataType", "c_m"));
        VollyClient vc = new VollyClient(mThisActivity, onNotificationReadistener);
        vc.perFormRequest(false, HttpServiceType.TJ_NOTIFICATION_LIST, "TJ_NOTIFICATION_LIST", mNameValuePairs, false);
    }

    /**
     * Counts the entries whose isRead is false and stores the count in the static
     * FeedConstants.UnReadedCount, which setNotificationCount reads. Example: 5 notifications with
     * 2 unread give a badge showing 2. A null DTO leaves the count and badge unchanged.
     */
    AsyncThreadListener onNotificationReadistener = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO mBaseDTO, Exception e) {
            if (mBaseDTO != null) {
                NotificationListDTO notificationList = (NotificationListDTO) mBaseDTO;
                ArrayList<NotificationDataDTO> mNotificationDataList;
                mNotificationDataList = notificationList.getNotificationDataList();
                int count = 0;
                for (int i = 0; i < mNotificationDataList.size(); i++) {
                    if (!mNotificationDataList.get(i).isRead())
                        count++;
                }
                FeedConstants.UnReadedCount = count;
                setNotificationCount(navigation);
                updateNotificationCout("", R.drawable.main_menu, R.drawable.main_search, R.drawable.notification, true, true, true);
            }


        }
    };
    /**
     * Copies the profile status into preferences. "userstatus" gets the net status that blockUI,
     * setNavigationHide and the starting-tab check read. When the fake-email flag comes back true,
     * the contact editor is opened.
     */
    AsyncThreadListener mgetUserData = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO mBaseDTO, Exception e) {
            if (mBaseDTO != null) {
                UserProfileStatus status = (UserProfileStatus) mBaseDTO;
                prefManager.putString("email_verify", status.getEmailVerified());
                prefManager.putString("mobile_verify", status.getMobileVerified());
                prefManager.putString("profile_img_url", status.getProfileUrl());
                prefManager.putString("profile_title", status.getTitle());
                prefManager.putString("hibernate_status", status.getHibernateStatus());
                prefManager.putString("userstatus", status.getNetStatus());

                if(status.getProfileUrl()!=null){
                    // Builds an absolute image URL by prefixing the returned path with a fixed
                    // host; a null path leaves the previous URL in place.
                    FeedConstants.profileImageUrl = "https://ws.jobportal.example/"+  status.getProfileUrl();
                }

                prefManager.putBoolean("fake_email", status.isFakeEmail());
                // Reads back the flag just stored, so this check matches the server's isFakeEmail
                // value.
                if (Boolean.valueOf(prefManager.getBoolean("fake_email"))) {
                    checkFakeEmail();
                }

            }
        }
    };
    private WalkThroughPref mWalkThroughPref;


    boolean doubleBackToExitPressedOnce = false;

    /**
     * First restores the bar's visibility. On the home tab, back goes to quit(). On the profile,
     * jobs, alert or messages tabs it returns to home, with MessageFragment allowed to handle back
     * itself unless backAction returns true. Any other fragment uses the default back-stack
     * handling.
     */
    @Override
    public void onBackPressed() {
        setNavigationHide(false);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        if (fragment instanceof HomeTabFragment) {
            quit();
        } else if (fragment instanceof MyProfileFragment || fragment instanceof JobInboxFragment
                || fragment instanceof NotificationFragment || fragment instanceof MessageFragment) {
            if (fragment instanceof MessageFragment) {
                if (((MessageFragment) fragment).backAction()) {
                    setNavigationHide(false);
                    // The menu button icon and its tag are both reset, so code that reads the tag
                    // sees the menu state.
                    mMenuButton.setImageResource(R.drawable.main_menu);
                    mMenuButton.setTag(R.drawable.main_menu);
                    navigation.setSelectedItemId(R.id.navigation_home);
                }
            } else {
                navigation.setSelectedItemId(R.id.navigation_home);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Every selection resets all icons to their outline versions and re-requests the profile
     * status. It then sets the filled icon, heading and analytics event for the chosen item and
     * loads a new fragment instance. It returns true to mark the item selected, or false for an
     * unknown id, which leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            deSelectAll();
            apiUserData(mAccessToken);
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    changeHeading(getString(R.string.homes_txt));
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.homes_txt), getString(R.string.homes_txt) + "_Click");
                    item.setIcon(R.drawable.ic_home_filled);
                    HomeTabFragment mHomeTabFragment = HomeTabFragment.newInstance();
                    loadFragment(mHomeTabFragment);
                    setJobSelectedTab("JobsAlert");
                    return true;
                case R.id.navigation_jobs:
                    changeHeading(getString(R.string.job_inbox_head));
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.homes_txt), getString(R.string.job_inbox_head) + "_Click");
                    item.setIcon(R.drawable.ic_jobs_filled);
                    // Reads jobSelectedTab before anything resets it, so a tab chosen through
                    // setJobSelectedTab reaches the inbox.
                    JobInboxFragment mJobInboxFragment = JobInboxFragment.newInstance(getJobSelectedTab());
                    loadFragment(mJobInboxFragment);
                    return true;
                case R.id.navigation_messages:
                    changeHeading(getString(R.string.recruiter_action_head));
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.homes_txt), getString(R.string.recruiter_action_head) + "_Click");
                    item.setIcon(R.drawable.ic_email_filled);
                    MessageFragment mMessageFragment = MessageFragment.newInstance(isMessageSelectedTab(), isProfileBookMarked());
                    loadFragment(mMessageFragment);
                    setJobSelectedTab("JobsAlert");
                    return true;
                case R.id.navigation_profile:
                    changeHeading(getString(R.string.title_profile_title));
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.homes_txt), getString(R.string.title_profile_title) + "_Click");
                    item.setIcon(R.drawable.ic_profile_filled);
                    MyProfileFragment mMyProfileFragment = MyProfileFragment.newInstance();
                    loadFragment(mMyProfileFragment);
                    setJobSelectedTab("JobsAlert");
                    return true;
                case R.id.navigation_alert:
                    changeHeading(getString(R.string.notification_head_text));
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.homes_txt), getString(R.string.notification_head_text) + "_Click");
                    item.setIcon(R.drawable.ic_alerts_filled);
                    NotificationFragment mNotificationFragment=NotificationFragment.newInstance();
                    loadFragment(mNotificationFragment);
                    setJobSelectedTab("JobsAlert");
                    return true;
            }
            return false;
        }

    };

    /**
     * The five menu positions are fixed; the menu must have at least five items, or getItem
     * throws. Each one gets its outline icon before the chosen item is set to its filled icon.
     */
    private void deSelectAll() {
        BottomNavigationView navigation = findViewById(R.id.navigation);
        Menu menu = navigation.getMenu();
        final MenuItem home = menu.getItem(0);
        final MenuItem jobs = menu.getItem(1);
        final MenuItem message = menu.getItem(2);
        final MenuItem alert = menu.getItem(3);
        final MenuItem profile = menu.getItem(4);

        home.setIcon(R.drawable.ic_home);
        jobs.setIcon(R.drawable.ic_jobs);
        message.setIcon(R.drawable.ic_message);
        alert.setIcon(R.drawable.ic_alerts);
        profile.setIcon(R.drawable.ic_profile);
    }

    /**
     * Replaces the content frame with the same enter and exit animation and adds the change to the
     * back stack. Like UiBlockFragment, it commits even after the activity state was saved.
     */
    private void loadFragment(Fragment frmnt) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.enter, R.anim.exit); // Custom Animation of the Fragment
        ft.replace(R.id.frameLayout, frmnt);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();

    }

    private void setupFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayout, mNavigationPageList.get(0).getFragment());
        transaction.commit();
    }

    /**
     * Loads the bundled font asset on every call and spans the whole title with it, from index 0
     * to the title length.
     */
    public void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), "Poppins-Medium.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);

    }

    /**
     * Alert-item badge: child index 3 of the menu view. The text comes from
     * FeedConstants.UnReadedCount and is hidden when the count is 0.
     */
    public void setNotificationCount(BottomNavigationView view) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(3);
        RobotoMediumTextView mTextView = (RobotoMediumTextView) itemView.findViewById(R.id.notificationscount);
        if (mTextView == null) {
            View badge = LayoutInflater.from(this).inflate(R.layout.notification_badge, menuView, false);
            mTextView = (RobotoMediumTextView) badge.findViewById(R.id.notificationscount);
            itemView.addView(badge);
        }
        mTextView.setText("" + FeedConstants.UnReadedCount);
        mTextView.setVisibility(FeedConstants.UnReadedCount > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * true always hides the bar. false shows it, unless "userstatus" is "20" or "-3". In that case
     * it is hidden only when blockUI found uiblockview, and otherwise its visibility is left
     * unchanged.
     */
    public void setNavigationHide(boolean flag) {
        if (flag) {
            navigation.setVisibility(View.GONE);
        } else {
            String userStatus = prefManager.getString("userstatus", "");
            if (userStatus.equals("20") || userStatus.equals("-3")) {
                if (uiblockview != null) {
                    navigation.setVisibility(View.GONE);
                }
            } else {
                navigation.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyProfileFragment profileFragment;
        Fragment fragment_seek;
        // Switches on the result first, so the update cancel toast is reached only when the result
        // is not RESULT_OK.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // A settings return refreshes a visible profile fragment and then continues
                    // into the contact-details case below.
                    case SETTING_REQUEST_CODE:
                        fragment_seek = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                        if (fragment_seek instanceof MyProfileFragment) {
                            profileFragment = (MyProfileFragment) fragment_seek;
                            profileFragment.refreshProfile();
                        }
                        // falls through to the contact details refresh
                    case FAKE_EMAIL_UPDATE_CODE:
                        // A successful edit clears the flag so the editor is not reopened on the next
                        // profile fetch.
                        prefManager.putBoolean("fake_email", false);
                        fragment_seek = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                        if (fragment_seek instanceof MyProfileFragment) {
                            profileFragment = (MyProfileFragment) fragment_seek;
                            profileFragment.refreshProfile();
                        } else {
                            refreshProfile();
                        }
                        break;
                }

                break;
            default:
                // Any result other than RESULT_OK for the update request, including a user cancel,
                // shows this toast.
                if (requestCode == APP_UPDATE_REQ_CODE) {
                    Toast.makeText(getApplicationContext(), "Update canceled by user!", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    /**
     * Sets the drawer's profile title from the stored "profile_title_drawer" string.
     */
    public void setTitleProfileDrawer(){
       mProfileTitle.setText(AppPreference.getInstance(mThisActivity).getString("profile_title_drawer"));
    }



    /**
     * Opens the contact editor with request code FAKE_EMAIL_UPDATE_CODE, which onActivityResult
     * pairs with clearing "fake_email". Nothing opens if beanObject has not been loaded.
     */
    public void checkFakeEmail() {
        // The flag is checked again here, so callers other than mgetUserData also need
        // "fake_email" to be true.
        if (Boolean.valueOf(prefManager.getBoolean("fake_email"))) {
            Bundle extras = new Bundle();
            Intent mIntent = new Intent();
            if (beanObject != null) {
                extras.putSerializable("beanJson", beanObject);
                extras.putSerializable("show", "both");
                mIntent = new Intent(mThisActivity, EditContactDetailsActivity.class);
                mIntent.putExtras(extras);
                startActivityForResult(mIntent, FAKE_EMAIL_UPDATE_CODE);
                mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }

    /**
     * Fetches the full profile details; mjProfileDeatilsResult caches the result and updates the
     * home tab.
     */
    public void refreshProfile() {
        ArrayList<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
        mNameValuePairs.add(new BasicNameValuePair("tokenId", mAccessToken));
        mNameValuePairs.add(new BasicNameValuePair("source", "TJANDRD"));
        VollyClient vc = new VollyClient(mThisActivity, mjProfileDeatilsResult);
        vc.perFormRequest(true, HttpServiceType.TJ_PROFILE_DETAILS, "TJ_PROFILE_DETAILS", mNameValuePairs, false);
    }

    /**
     * CommunicatorInterface callback: it is forwarded only when HomeTabFragment fills the content
     * frame and is ignored otherwise.
     */
    @Override
    public void clicked() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        if (fragment instanceof HomeTabFragment) {
            ((HomeTabFragment) fragment).showSkillFrame();
        }
    }

    /**
     * Scrolls the home tab to the top only when HomeTabFragment is the current fragment.
     */
    @Override
    public void scrollView() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        if (fragment instanceof HomeTabFragment) {
            ((HomeTabFragment) fragment).scrollGWtotop();
        }
    }

    /**
     * 30,000 ms, the delay before the fraud sheet hides itself.
     */
    private static final long THIRTY_SECONDS = 30000L;
    private CheckFraudHelper checkFraudHelper;



    /**
     * A result replaces beanObject and is cached as JSON under "usersemp", which getPrpfileBean
     * reads on the next resume. It is also pushed to HomeTabFragment if that tab is showing. A
     * null DTO shows the no-data dialog instead.
     */
    AsyncThreadListener mjProfileDeatilsResult = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO mBaseDTO, Exception e) {
            if (mBaseDTO != null) {
                beanObject = (com.cytavia.model.JsonApiPostResumeFormBean) mBaseDTO;
                Gson gson = new Gson();
                if (beanObject != null) {
                    String json = gson.toJson(beanObject);
                    prefManager.putString("usersemp", json);
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                    if (fragment instanceof HomeTabFragment) {
                        ((HomeTabFragment) fragment).updateScreen(beanObject);
                    }
                }
            } else {
                Utility.customDialogNetwork(mThisActivity, getResources().getString(R.string.no_data_found), false);
            }

        }
    };

    /**
     * Called by the update manager on each install-state change; only the DOWNLOADED state prompts
     * for install.
     */
    private InstallStateUpdatedListener installStateUpdatedListener = state -> {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            popupSnackBarForCompleteUpdate();
        }
    };

    /**
     * Shows an indefinite snackbar over the content view that stays until it is acted on or
     * dismissed. Its INSTALL action calls completeUpdate, which installs the downloaded update and
     * restarts the app.
     */
    private void popupSnackBarForCompleteUpdate() {
        Snackbar snackbar = Snackbar.make(mThisActivity.getWindow().getDecorView().findViewById(android.R.id.content), "New app is ready!", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("INSTALL", view -> appUpdateManager.completeUpdate());
        View v = snackbar.getView();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
        // Anchors the snackbar to the bottom; the cast assumes the snackbar sits in a FrameLayout
        // parent.
        params.gravity = Gravity.BOTTOM;
        v.setLayoutParams(params);
        snackbar.setActionTextColor(getResources().getColor(R.color.it_backgrnd_color));
        snackbar.show();
    }

    /**
     * Null-checked because onStop can run before onCreate has created the manager.
     */
    private void removeInstallStateUpdateListener() {
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateUpdatedListener);
        }
    }

}
