/*
 * Supplies the shared screen frame for the activities that extend it: a header bar with a menu or
 * back button, a search button and a profile picture, plus a slide-out navigation drawer whose
 * layout depends on login state. A subclass sets its content view, directly or through
 * setBodyView, and then calls setHeader; setHeader finds the header views and, when asked, builds
 * the drawer through setMenu, which points the drawer's items at the one mBaseClick listener.
 * Opening and closing the drawer run a slide and a rotate animation together, and their listeners
 * flip the shared menuOut flag and swap the button icon. A logged-in drawer can also show a
 * verification dialog whose buttons send requests through VollyClient, with the replies handled in
 * mjProfileDeatilsResult. The profile pictures are reloaded from FeedConstants.profileImageUrl on
 * each setHeader and onResume.
 */
package com.cytavia.elderia;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.database.CreateDatabase;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.EmailResendDTO;
import com.cytavia.model.EmailVerificationDTO;
import com.cytavia.model.topindustry.TOPIndustryCountDTO;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.search.SearchActivity;
import com.cytavia.elderia.stepAhead.StepAheadActivity;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.CircleImageView;
import com.cytavia.widgets.RobotoBoldTextView;
import com.cytavia.widgets.RobotoImageButton;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumButton;
import com.cytavia.widgets.RobotoMediumTextView;
import com.cytavia.widgets.RobotoSemiBoldTextView;
import com.util.AppPreference;
import com.util.WalkThroughPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {


    /**
     * Request code passed to startActivityForResult when the drawer's settings item opens
     * SettingsActivity, so a subclass can recognise that result.
     */
    public  final int SETTING_REQUEST_CODE = 1;
    public  final int FAKE_EMAIL_UPDATE_CODE = 1000;
    /**
     * Login state last passed to setHeader or updateNotificationCout; it decides which drawer
     * layout's views setMenu looks up and whether updateProfilePic fills the drawer picture.
     */
    private boolean mIsLoggedIn;
    /**
     * Set by setHeader; when false, updateProfilePic skips loading the header picture and the
     * rotate listener leaves its visibility alone.
     */
    protected boolean needProfilePicture;
    /**
     * True while the drawer is open or opening; only mMenuAnimationListener changes it, flipping
     * it at the start of each slide animation.
     */
    protected boolean menuOut = false;
    /**
     * Session token read from preferences when a logged-in drawer is built; the verification
     * requests send it as tokenId, and it stays empty when the drawer was built logged-out.
     */
    private String mAccessToken = "";
    /**
     * The drawer panel, found by setMenu; it stays null until a drawer has been built.
     */
    protected View menu;
    private LinearLayout mHomeLinear, mStepAheadLinear, mJobInboxLinear, mProfileLinear,

            mAboutUsLinear, mSettingsLinear;
    /**
     * Protected so subclasses can reach the recruiter inbox item; it is only assigned when a
     * logged-in drawer is built.
     */
    protected LinearLayout mRecruiterInboxLinear;
    private int apiHit;
    private LinearLayout mAlert_btn;
    private LinearLayout mRateApp;

    private RobotoBoldTextView mUserName;
    /**
     * Only assigned for a logged-out drawer, whose layout has the shortlisted-jobs entry.
     */
    protected LinearLayout mShortListJobsLinear;
    protected RobotoSemiBoldTextView mHeadingText;
    /**
     * Header's left button; its tag holds the drawable id from setHeader, and mBaseClick reads
     * that tag to choose between going back and toggling the drawer.
     */
    public AppCompatImageView mMenuButton;
    protected RobotoImageButton mNotificationButton;
    protected RobotoImageButton mSearchButton;
    protected ImageView mDrawerProfilePic;
    public RobotoMediumTextView mProfileTitle;
    /**
     * Overlay that setMenu finds and that slides with the drawer; tapping it closes an open
     * drawer.
     */
    protected FrameLayout mParentLayout;
    private ScrollView mScrollView;
    private WalkThroughPref mWalkThroughPref;
    private RobotoLightTextView mTermsPrivacyText, version_txt;
    /**
     * Points to this activity, set first in onCreate; the listeners and helpers below use it as
     * their Context.
     */
    protected BaseActivity mThisActivity;
    protected FrameLayout mMenuLayout;
    private LinearLayout mcarr_insgt_menu_btn;
    private RobotoMediumButton mDrawerLogin, mDrawerRegister;
    protected CreateDatabase mDatabaseObj;
    private VollyClient mVollyClient;
    protected CircleImageView mProfilePic;
    private LinearLayout mSearch_menu_btn;
    /**
     * Held so the career insights item can pass it on; it stays null until setTOPIndustryCountDTO
     * is called.
     */
    private TOPIndustryCountDTO mTOPIndustryCountDTO;

    // The older screens' API: they build their screen with setBodyView and read these.
    protected SharedPreferences mPreferences, mPreferences_PL;
    /**
     * Analytics tracker made in onCreate from the ga_id string resource.
     */
    protected Tracker mGaTracker;
    /**
     * Header menu button found by setBodyView; setBodyView carries this same view across content
     * changes so listeners attached to it are kept.
     */
    protected View menuHIcon;

    /**
     * Refreshes only the unread badge, with the same rules as the badge part of setHeader: logged
     * in with a count of 0 hides it, a non-zero count is shown as text, and logged out always
     * hides it. The other image and drawer arguments are ignored, but the login flag is still
     * stored.
     */
    protected void updateNotificationCout(String heading, int leftBtnImage, int middleBtnImage, int rightBtnImage, boolean buildDrawer, boolean mIsLoggedIn, boolean needProfilePic) {
        this.mIsLoggedIn = mIsLoggedIn;

        // The layout and button lookups need the current content view to contain the header, or
        // the badge lookup returns null and the badge calls throw.
        LinearLayout notificationLayout = (LinearLayout) mThisActivity.findViewById(R.id.layout_notification);
        mNotificationButton = (RobotoImageButton) mThisActivity.findViewById(R.id.notification_btn);
        TextView badge = (TextView) mThisActivity.findViewById(R.id.badge);
        if (this.mIsLoggedIn) {
            if (FeedConstants.UnReadedCount == 0) {
                badge.setVisibility(View.GONE);
            } else {
                badge.setText("" + FeedConstants.UnReadedCount);
                badge.setVisibility(View.VISIBLE);
            }
        } else {
            badge.setText("" + "0");
            badge.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mThisActivity is assigned before anything else here because every helper and listener
        // below uses it as the Context.
        super.onCreate(savedInstanceState);

        LiveSdkSampleApplication mApplication = (LiveSdkSampleApplication) getApplication();


        mThisActivity = this;
        mDatabaseObj = new CreateDatabase(mThisActivity);
        mWalkThroughPref = WalkThroughPref.getInstance(mThisActivity);
        // Two preference files are opened: the splash screen's preference name, and the same name
        // with "_PL" added.
        mPreferences = getSharedPreferences(SplashScreen.TJ_PREFERENCES, MODE_PRIVATE);
        mPreferences_PL = getSharedPreferences(SplashScreen.TJ_PREFERENCES + "_PL", MODE_PRIVATE);
        mGaTracker = GoogleAnalytics.getInstance(this).getTracker(getString(R.string.ga_id));
        // Window.setStatusBarColor needs API level 21 or later.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        // On a new instance menuOut starts false, so this close only runs if the flag is already
        // set when onCreate is reached.
        if (menuOut)
            closeMenu();

    }


    /**
     * An image id of 0 hides or clears that button. The drawer is built only when leftBtnImage is
     * non-zero and buildDrawer is true. Without that, menu and mParentLayout stay null and
     * openMenu or closeMenu would fail.
     */
    public void setHeader(String heading, int leftBtnImage, int middleBtnImage, int rightBtnImage, boolean buildDrawer, boolean mIsLoggedIn, boolean needProifilePic) {
        // Both flags are stored before setMenu and updateProfilePic run, because those two methods
        // read the fields rather than the arguments.
        this.mIsLoggedIn = mIsLoggedIn;
        this.needProfilePicture = needProifilePic;

        if (heading != null) {
            // A missing heading_text view is tolerated here, but the other header lookups below
            // are used without null checks, so the layout must contain menu_btn,
            // layout_notification, notification_btn, badge, search_btn and profile_header_pic.
            mHeadingText = (RobotoSemiBoldTextView) mThisActivity.findViewById(R.id.heading_text);
            if (mHeadingText != null)
                mHeadingText.setText(heading);
        }
        mMenuButton = (AppCompatImageView) mThisActivity.findViewById(R.id.menu_btn);
        if (leftBtnImage != 0) {
            mMenuButton.setImageResource(leftBtnImage);
            // The tag stores the drawable id so mBaseClick can tell a back arrow from a menu icon;
            // the rotate animation later changes the image but not this tag.
            mMenuButton.setTag(leftBtnImage);
            if (buildDrawer)
                setMenu(mIsLoggedIn);

        } else
            mMenuButton.setImageBitmap(null);


        LinearLayout notificationLayout = (LinearLayout) mThisActivity.findViewById(R.id.layout_notification);
        mNotificationButton = (RobotoImageButton) mThisActivity.findViewById(R.id.notification_btn);
        TextView badge = (TextView) mThisActivity.findViewById(R.id.badge);
        // Badge rule, for example: logged in with an unread count of 3 shows "3"; logged in with 0
        // hides it; logged out sets "0" and hides it.
        if (this.mIsLoggedIn) {
            if (FeedConstants.UnReadedCount == 0) {
                badge.setVisibility(View.GONE);
            } else {
                badge.setText("" + FeedConstants.UnReadedCount);
                badge.setVisibility(View.VISIBLE);
            }
        } else {
            badge.setText("" + "0");
            badge.setVisibility(View.GONE);
        }
        // A middle image id of 0 hides the notification area and clears its image; otherwise the
        // image is set and clicks go to mBaseClick.
        if (middleBtnImage != 0) {
            notificationLayout.setVisibility(View.VISIBLE);
            mNotificationButton.setImageResource(middleBtnImage);
            mNotificationButton.setOnClickListener(mBaseClick);
        } else {
            notificationLayout.setVisibility(View.GONE);
            mNotificationButton.setImageBitmap(null);
        }

        notificationLayout.setVisibility(View.GONE);
        mNotificationButton.setVisibility(View.GONE);
        mSearchButton = (RobotoImageButton) mThisActivity.findViewById(R.id.search_btn);
        // A right image id of 0 leaves the search button INVISIBLE rather than GONE, so it still
        // takes up its space in the header row.
        if (rightBtnImage != 0) {
            mSearchButton.setVisibility(View.VISIBLE);
            mSearchButton.setImageResource(rightBtnImage);
            mSearchButton.setOnClickListener(mBaseClick);
        } else {
            mSearchButton.setVisibility(View.INVISIBLE);
            mSearchButton.setImageBitmap(null);
        }
        // The header picture starts hidden, and updateProfilePic then loads the current URL into
        // it if needProfilePicture is set.
        mProfilePic = (CircleImageView) findViewById(R.id.profile_header_pic);
        mProfilePic.setVisibility(View.GONE);
        updateProfilePic();

    }

    /**
     * This only has an effect after setHeader has found the heading view; before that, or when the
     * layout lacks it, the call does nothing.
     */
    public void changeHeading(String heading) {
        if (heading != null)
            if (mHeadingText != null)
                mHeadingText.setText(heading);
    }

    /**
     * Opens clz with the slide-left transition. The flags are ORed into one value, so passing
     * NEW_TASK and CLEAR_TOP gives an intent with both set; with no flags the total is 0 and the
     * intent's flags are left as they are.
     */
    public void DirectActivity(Class<?> clz, Bundle bundle, int... flags) {

        int flagCombined = 0;
        for (int flag : flags) {
            flagCombined |= flag;
        }

        Intent intent = new Intent(mThisActivity, clz);
        // A null bundle is allowed and simply adds no extras.
        if (bundle != null)
            intent.putExtras(bundle);
        if (flagCombined != 0)
            intent.setFlags(flagCombined);

        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void setTOPIndustryCountDTO(TOPIndustryCountDTO mTOPIndustryCountDTO) {
        this.mTOPIndustryCountDTO = mTOPIndustryCountDTO;
    }

    public TOPIndustryCountDTO getmTOPIndustryCountDTO() {
        return mTOPIndustryCountDTO;
    }

    /**
     * Builds the drawer: it inflates the logged-in or logged-out menu layout into menu_frame,
     * finds the shared views, styles the footer links, shows the app version, and connects every
     * item to mBaseClick.
     */
    private void setMenu(boolean isLogin) {


        mMenuLayout = (FrameLayout) mThisActivity.findViewById(R.id.menu_frame);
        // The frame is emptied first, so calling setHeader again (for example after a login
        // change) replaces the old drawer instead of stacking a second one on top.
        mMenuLayout.removeAllViews();
        // The layout is chosen from the argument, while the branch further down tests the
        // mIsLoggedIn field; setHeader sets both to the same value, and they must agree because
        // each branch looks up ids that only exist in its own layout.
        View child = isLogin ? getLayoutInflater().inflate(R.layout.menu_logged_in, null)
                :
                getLayoutInflater().inflate(R.layout.menu_non_logged_in, null);
        mMenuLayout.addView(child);

        menu =  mThisActivity.findViewById(R.id.menu);
        mScrollView = (ScrollView) mThisActivity.findViewById(R.id.main_scroll_view);
        mParentLayout = (FrameLayout)  mThisActivity.findViewById(R.id.parent_menu);

        mTermsPrivacyText = (RobotoLightTextView) menu.findViewById(R.id.privacy_terms_txt);
        version_txt = (RobotoLightTextView) menu.findViewById(R.id.version_txt);

        String specialStr = getString(R.string.drawer_footer_text);
        SpannableString ss = new SpannableString(specialStr);
        // Characters 0 to 7 of the footer string become the privacy link and characters 10 to the
        // end the terms link, so the string resource must have at least 10 characters or setSpan
        // throws.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.linked_blue)), 0, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(mPrivacyClick, 0, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.linked_blue)), 10, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(mTermsClick, 10, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        mTermsPrivacyText.setText(ss);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        mTermsPrivacyText.setMovementMethod(LinkMovementMethod.getInstance());

        try {
            // The version name comes from this app's own package info; if the lookup fails, the
            // version text is left as it was.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            version_txt.setText(getString(R.string.version_name) + " " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        mMenuButton.setOnClickListener(mBaseClick);
        // Tapping the overlay next to the open drawer goes through mBaseClick, which closes the
        // drawer.
        mParentLayout.setOnClickListener(mBaseClick);


        if (mIsLoggedIn) {
            // The token is read when the drawer is built, so the verification requests started
            // from the dialog use the token that was current at that moment.
            mAccessToken = AppPreference.getInstance(mThisActivity).getString("TOKEN", "");

            mProfileLinear = (LinearLayout) menu.findViewById(R.id.profile_linear);
            mRecruiterInboxLinear = (LinearLayout) menu.findViewById(R.id.recruiter_inbox_linear);
            mJobInboxLinear = (LinearLayout) menu.findViewById(R.id.job_inbox_linear);
            mHomeLinear = (LinearLayout) menu.findViewById(R.id.home_linear);
            mSettingsLinear = (LinearLayout) menu.findViewById(R.id.settings_linear);

            mDrawerProfilePic = (ImageView) menu.findViewById(R.id.profile_left_pic);
            mUserName = (RobotoBoldTextView) menu.findViewById(R.id.profile_text_main_name);
            mProfileTitle = (RobotoMediumTextView) menu.findViewById(R.id.profile_text_main_position);


            mProfileLinear.setOnClickListener(mBaseClick);
            mRecruiterInboxLinear.setOnClickListener(mBaseClick);
            mJobInboxLinear.setOnClickListener(mBaseClick);
            mHomeLinear.setOnClickListener(mBaseClick);


            mSettingsLinear.setOnClickListener(mBaseClick);

            // The name and title come from preferences here and are refreshed again in
            // updateProfilePic when a picture URL is present.
            mUserName.setText(AppPreference.getInstance(mThisActivity).getString("firstname"));
            mProfileTitle.setText(AppPreference.getInstance(mThisActivity).getString("profile_title"));


            try {
                // The verification dialog is offered only when userstatus is "11", all three
                // walk-through flags are set, both email_verify and mobile_verify are "N", and
                // both an email and a mobile number are stored.
                if (AppPreference.getInstance(mThisActivity).getString("userstatus").equals("11")) {

                    if (mWalkThroughPref.getBoolean("jd_walk_through", false) && mWalkThroughPref.getBoolean("inbox_walk_through", false) &&
                            mWalkThroughPref.getBoolean("srp_walk_through", false) && new Random().nextInt(1) == 0) {

                        if ("N".equals(AppPreference.getInstance(mThisActivity).getString("email_verify"))
                                && ("N".equals(AppPreference.getInstance(mThisActivity).getString("mobile_verify")))) {
                            if (AppPreference.getInstance(mThisActivity).getString("email") != null &&
                                    AppPreference.getInstance(mThisActivity).getString("mobilenumber") != null) {

                                if (AppPreference.getInstance(mThisActivity).getString("email_verify").equals("N") && AppPreference.getInstance(mThisActivity).
                                        getString("mobile_verify").equals("N"))
                                    Utility.showVerifyAlertDialog(mThisActivity, AppPreference.getInstance(mThisActivity).getString("mobilenumber"), AppPreference.getInstance(mThisActivity).getString("email")
                                            , AppPreference.getInstance(mThisActivity).getString("mobile_verify"), AppPreference.getInstance(mThisActivity).getString("email_verify"), mListener, true);
                            }

                        }
                    }
                }
            } catch (Exception e) {
                // A failure in these preference checks, such as a missing userstatus making equals
                // throw, is only printed, so the rest of the drawer is still built.
                e.printStackTrace();
            }

        } else {
            // These views exist only in the logged-out layout; in that case the logged-in fields
            // keep their old values or null.
            mDrawerLogin = (RobotoMediumButton) menu.findViewById(R.id.drawer_login);
            mDrawerRegister = (RobotoMediumButton) menu.findViewById(R.id.drawer_register);
            mShortListJobsLinear = (LinearLayout) menu.findViewById(R.id.short_list_btn);

            mDrawerLogin.setOnClickListener(mBaseClick);
            mDrawerRegister.setOnClickListener(mBaseClick);
            mShortListJobsLinear.setOnClickListener(mBaseClick);


        }

        // Items from here on are looked up in both layouts, so each drawer layout must contain all
        // of these ids.
        mRateApp = (LinearLayout) menu.findViewById(R.id.rate_app_btn);

        mAboutUsLinear = (LinearLayout) menu.findViewById(R.id.about_linear);
        mSearch_menu_btn = (LinearLayout) menu.findViewById(R.id.search_menu_btn);
        mcarr_insgt_menu_btn = (LinearLayout) menu.findViewById(R.id.carr_insgt_menu_btn);

        mAboutUsLinear.setOnClickListener(mBaseClick);

        mStepAheadLinear = (LinearLayout) menu.findViewById(R.id.boost_career_linear);
        mStepAheadLinear.setOnClickListener(mBaseClick);
        mRateApp.setOnClickListener(mBaseClick);
        mSearch_menu_btn.setOnClickListener(mBaseClick);
        mcarr_insgt_menu_btn.setOnClickListener(mBaseClick);


    }


    /**
     * hit 1 submits verificationCode, and any other value asks for the code to be resent. The
     * shared callback goes by the DTO type of each response, so a second call before the first
     * returns does not change how the first response is read.
     */
    public void apiServiceRequest(int hit, String access_token, String verificationCode) throws NullPointerException {
        // Each call builds a fresh parameter list with the token and the fixed source value, and
        // then adds the fields that the chosen service needs.
        apiHit = hit;
        ArrayList<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
        mNameValuePairs.add(new BasicNameValuePair("tokenId", access_token));
        mNameValuePairs.add(new BasicNameValuePair("source", "TJANDRD"));
        if (hit == 1) {
            mNameValuePairs.add(new BasicNameValuePair("verificationCode", verificationCode));
            mVollyClient = new VollyClient(this, mjProfileDeatilsResult);
            mVollyClient.perFormRequest(true, HttpServiceType.TJ_EMAIL_VERFICATION, "TJ_EMAIL_VERFICATION", mNameValuePairs, false);
        } else {
            // The resend request takes the stored email and first name from preferences instead of
            // taking them as arguments.
            mNameValuePairs.add(new BasicNameValuePair("emailId", AppPreference.getInstance(mThisActivity).getString("email")));
            mNameValuePairs.add(new BasicNameValuePair("firstName", AppPreference.getInstance(mThisActivity).getString("firstname")));
            // A new client is made for each request, and all of them report to the same
            // mjProfileDeatilsResult listener.
            mVollyClient = new VollyClient(this, mjProfileDeatilsResult);
            mVollyClient.perFormRequest(true, HttpServiceType.TJ_EMAIL_RESEND, "TJ_EMAIL_RESEND", mNameValuePairs, false);
        }
    }

    /**
     * Shared by both the open and the close slide animations. Flipping menuOut at the start means
     * the flag already shows the new state while the animation is still running, so a second tap
     * during an opening animation is taken as a close.
     */
    Animation.AnimationListener mMenuAnimationListener = new Animation.AnimationListener() {

        // Called when the animation begins
        @Override
        public void onAnimationStart(Animation animation) {
            menuOut = !menuOut;

        }

        // Called when the animation ends
        @Override
        public void onAnimationEnd(Animation animation) {
            // The drawer and overlay are hidden only after a closing animation has finished, so
            // the slide-out stays visible until it ends.
            if (!menuOut) {
                menu.setVisibility(View.INVISIBLE);
                mParentLayout.setVisibility(View.INVISIBLE);
            }
        }

        // Called when the animation restarts
        @Override
        public void onAnimationRepeat(Animation animation) {

        }

    };

    /**
     * Swaps the header icon depending on menuOut, which the slide animation flips when it starts;
     * open shows the back arrow and closed shows the menu icon.
     */
    Animation.AnimationListener mRotateAnimationListener = new Animation.AnimationListener() {

        // Called when the animation begins
        @Override
        public void onAnimationStart(Animation animation) {
            if (!menuOut) {
                mMenuButton.setImageResource(R.drawable.main_menu);
            } else {
                mMenuButton.setImageResource(R.drawable.ic_white_back);
            }
        }

        // Called when the animation ends
        @Override
        public void onAnimationEnd(Animation animation) {
            if (!menuOut) {
                mMenuButton.setImageResource(R.drawable.main_menu);
                if(needProfilePicture)
                mProfilePic.setVisibility(View.VISIBLE);
            } else {
                mMenuButton.setImageResource(R.drawable.ic_white_back);
                if(needProfilePicture)
                mProfilePic.setVisibility(View.INVISIBLE);
            }
            mProfilePic.setVisibility(View.GONE);
        }

        // Called when the animation restarts
        @Override
        public void onAnimationRepeat(Animation animation) {

        }

    };

    /**
     * One listener for the header buttons and the drawer items, which tells them apart by
     * comparing the clicked view against the stored fields. Fields that were never assigned are
     * null and never equal the clicked view.
     */
    View.OnClickListener mBaseClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == mMenuButton) {
                // The cast relies on the tag that setHeader sets. This listener is only attached
                // to the menu button inside setMenu, which setHeader calls only when it has just
                // set the tag, so the tag is present when this runs.
                if ((Integer) mMenuButton.getTag() == R.drawable.ic_white_back) {
                    mMenuButton.setImageResource(R.drawable.main_menu);
                    mMenuButton.setTag(R.drawable.main_menu);
                    // In back mode the button resets its icon and tag to the menu icon and then
                    // behaves like the system back key, which closes an open drawer before leaving
                    // the screen.
                    onBackPressed();
                    return;
                }
                if (!menuOut)
                    openMenu();
                else
                    closeMenu();
            } else if (v == mProfileLinear) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.drawer), getString(R.string.drawer_profile));
            } else if (v == mRecruiterInboxLinear) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.drawer), getString(R.string.drawer_recruiter_actions));
            }
            // A separate if chain follows, so after the profile or recruiter check the view is
            // compared again against the items below.
            if (v == mDrawerLogin) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.drawer), getString(R.string.drawer_login));

                if (menuOut)
                    closeMenu();
                Bundle bundle = new Bundle();
                // LoginActivity gets isLogin true for the login button and false for the register
                // button, plus a Module value naming this screen.
                bundle.putBoolean("isLogin", true);
                bundle.putString("Module", "BaseActivity");
                DirectActivity(LoginActivity.class, bundle);
            } else if (v == mDrawerRegister) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.drawer), getString(R.string.drawer_register));

                if (menuOut)
                    closeMenu();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLogin", false);
                bundle.putString("Module", "BaseActivity");
                DirectActivity(LoginActivity.class, bundle);
            } else if (v == mJobInboxLinear) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.drawer), getString(R.string.drawer_job_inbox));
            } else if (v == mHomeLinear) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.drawer), getString(R.string.drawer_my_eldeRia));
            } else if (v == mParentLayout) {
                if (menuOut)
                    closeMenu();
            } else if (v == mSettingsLinear) {

                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.drawer), getString(R.string.drawer_Settings));

                if (menuOut)
                    closeMenu();
                Intent intent = new Intent(mThisActivity, SettingsActivity.class);
                // This starts the settings screen for a result, with SETTING_REQUEST_CODE, instead
                // of using DirectActivity, so that no slide transition is applied.
                BaseActivity.this.startActivityForResult(intent, SETTING_REQUEST_CODE);
            } else if (v == mAboutUsLinear) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.drawer), getString(R.string.drawer_About_Us));

                if (menuOut)
                    closeMenu();
                DirectActivity(AboutUsActivity.class, null);

            } else if (v == mSearchButton) {
                if (menuOut)
                    closeMenu();
                DirectActivity(SearchActivity.class, null);
            } else if (v == mShortListJobsLinear) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.drawer), getString(R.string.drawer_shortlisted_jobs));

                if (menuOut)
                    closeMenu();
                DirectActivity(ShortListJobsActivity.class, null);
            } else if (v == mStepAheadLinear) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.drawer), getString(R.string.drawer_stepAhead));

                if (menuOut)
                    closeMenu();
                DirectActivity(StepAheadActivity.class, null);
            } else if (v == mNotificationButton) {

            } else if (v == mRateApp) {
                // These three entries call closeMenu without first checking menuOut.
                closeMenu();
                Intent contactIntent = new Intent(BaseActivity.this, ContactUsActivity.class);
                startActivity(contactIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else if (v == mSearch_menu_btn) {
                closeMenu();
                Intent searchIntent = new Intent(BaseActivity.this, SearchActivity.class);
                startActivity(searchIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else if (v == mcarr_insgt_menu_btn) {
                closeMenu();
                Intent insightsIntent = new Intent(BaseActivity.this, CareerInsightsActivity.class);
                Bundle bundle = new Bundle();
                // The insights screen receives the stored industry count DTO, which may be null,
                // inside a nested bundle under the "Bundle" extra.
                bundle.putSerializable("TOPIndustryCountDTO", getmTOPIndustryCountDTO());
                insightsIntent.putExtra("Bundle", bundle);
                startActivity(insightsIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

        }
    };

    /**
     * Shows the drawer and overlay before the slide-in starts so the animation is visible, and
     * scrolls the drawer back to its top each time it opens.
     */
    private void openMenu() {


        menu.setVisibility(View.VISIBLE);
        mParentLayout.setVisibility(View.VISIBLE);
        mScrollView.fullScroll(ScrollView.FOCUS_UP);


        Animation pushRightIn = AnimationUtils.loadAnimation(mThisActivity, R.anim.push_right_in);
        Animation rotateAnimation = AnimationUtils.loadAnimation(mThisActivity, R.anim.rotate);

        pushRightIn.setAnimationListener(mMenuAnimationListener);
        rotateAnimation.setAnimationListener(mRotateAnimationListener);

        // Both animations are started together: the slide listener flips menuOut and the rotate
        // listener swaps the icon.
        mParentLayout.startAnimation(pushRightIn);
        mMenuButton.startAnimation(rotateAnimation);

        // Each opening of the drawer is reported as a screen view for analytics.
        AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.drawer_screen));
    }

    /**
     * Starts the slide-out and rotate animations; the drawer and overlay are hidden only when the
     * slide ends. It needs a drawer built by setMenu, because it uses mParentLayout and
     * mMenuButton.
     */
    public void closeMenu() {
        Animation pushLeftOut = AnimationUtils.loadAnimation(mThisActivity, R.anim.push_left_out);
        Animation rotateAnimation = AnimationUtils.loadAnimation(mThisActivity, R.anim.rotate);
        pushLeftOut.setAnimationListener(mMenuAnimationListener);
        rotateAnimation.setAnimationListener(mRotateAnimationListener);

        mParentLayout.startAnimation(pushLeftOut);
        mMenuButton.startAnimation(rotateAnimation);


    }

    /**
     * Same as startActivity but with a vertical slide transition, where DirectActivity uses a
     * horizontal one.
     */
    public void startActivityWithAnimation(Intent in) {

        startActivity(in);
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);

    }

    @Override
    public void onBackPressed() {
        try {
            // The back key closes an open drawer first; only when it is closed does the activity
            // go back, with the reverse slide transition.
            if (menuOut) {
                closeMenu();
            } else {
                super.onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles taps on the first part of the drawer footer: it closes the drawer if it is open and
     * opens the privacy link from resources in a viewer.
     */
    ClickableSpan mPrivacyClick = new ClickableSpan() {

        @Override
        public void onClick(View textView) {

            if (menuOut)
                closeMenu();
            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(getString(R.string.privacy_link)));
            startActivity(intent);
        }
    };


    /**
     * Handles taps on the later part of the footer in the same way, but with the terms link.
     */
    ClickableSpan mTermsClick = new ClickableSpan() {

        @Override
        public void onClick(View textView) {
            if (menuOut)
                closeMenu();
            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(getString(R.string.terms_link)));
            startActivity(intent);
        }
    };


    /**
     * Receives the button events from the verification dialog that setMenu may show.
     */
    AdapterListener.OnListItemButtonsClickListener mListener = new AdapterListener.OnListItemButtonsClickListener() {

        @Override
        public void onListItemButtonClick(int button_position, ListItemClickedButtonEnum button, Object... object) {
            switch (button) {
                case VERIFY_MOBILE_CLICK:
                    // ACTION_DIAL only opens the dialer with the number from resources filled in;
                    // the user still has to place the call.
                    Intent in = new Intent(Intent.ACTION_DIAL);
                    String pnhone_number = getString(R.string.verify_mobile_number).trim();
                    in.setData(Uri.parse("tel:" + Uri.encode(pnhone_number)));
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                    break;
                case VERIFY_EMAIL_CLICK:
                    // For this button the dialog sends the Dialog as its first argument and the
                    // entered code as its second; the dialog itself is not dismissed here.
                    Dialog dialog = (Dialog) object[0];
                    String verificationCode = (String) object[1];
                    // An empty or null code shows a toast and sends no request.
                    if (verificationCode != null && verificationCode.length() > 0) {
                        apiServiceRequest(1, mAccessToken, (String) object[1]);

                    } else {
                        Toast.makeText(BaseActivity.this, "Please Enter Vaild Code", Toast.LENGTH_SHORT).show();
                    }

                    break;

                case VERIFY_EMAIL_RESEND:
                    // Hit 2 asks for a new code; the empty verification code is not sent on this
                    // path.
                    apiServiceRequest(2, mAccessToken, "");
                    break;
            }
        }
    };

    /**
     * Decides how to handle a reply by the type of the returned DTO, so one listener serves both
     * the verify request and the resend request.
     */
    public AsyncThreadListener mjProfileDeatilsResult = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO object, Exception exp) throws NullPointerException {
            if (object instanceof EmailVerificationDTO) {
                if (object != null) {
                    EmailVerificationDTO mEmailVerificationDTO = (EmailVerificationDTO) object;

                    // The server's value is compared as text ignoring case, so only "false" counts
                    // as a failure and any other value is taken as verified.
                    if (mEmailVerificationDTO.getEmailVerify().equalsIgnoreCase("false")) {

                        Utility.showToast(mThisActivity, "Your email hasn't verfied,Please try again");


                    } else {
                        // On success the stored email_verify becomes "Y", which stops setMenu
                        // offering the dialog again, and then the back logic runs: it closes an
                        // open drawer, or otherwise leaves the screen.
                        AppPreference.getInstance(mThisActivity).putString("email_verify", "Y");

                        BaseActivity.this.onBackPressed();

                    }
                }
            }
            if (object instanceof EmailResendDTO) {
                if (object != null) {
                    EmailResendDTO mEmailVerificationDTO = (EmailResendDTO) object;

                    // The toast reflects whether the server reports that the verification email
                    // was sent.
                    if (mEmailVerificationDTO.isSendVerificationEmail()) {
                        Utility.showToast(mThisActivity, "Verification code sucessfully sent to your email id");
                    } else {
                        Utility.showToast(mThisActivity, "Email id isn't correct");
                    }
                }
            }
        }
    };


    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        // Only request code 999, the location request, is handled here; other codes go to the
        // superclass.
        if (permsRequestCode == 999) {
            Map<String, Integer> perms = new HashMap<String, Integer>();
            // Initial
            perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
            for (int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], grantResults[i]);
            }

            try {
                // Only the first result decides the outcome: if it was denied, GPS_PERMISSION
                // becomes false. A grant never sets it back to true here.
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    FeedConstants.GPS_PERMISSION = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FeedConstants.GPS_PERMISSION = false;
            }

        } else {
            super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        }

    }

    /**
     * Sends the user to the home screen by starting the launcher with NEW_TASK and CLEAR_TOP; this
     * activity is not finished and stays in its task.
     */
    public void quit() {
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_HOME);
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(main);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume makes a picture changed on another screen show up when the user
        // returns.
        updateProfilePic();
    }

    /**
     * Loads the URL in FeedConstants into the header picture when needProfilePicture is set and
     * into the drawer picture when logged in. Both loads skip the memory and network caches, so
     * each call fetches the image again, and a failed load shows profile_user_bg.
     */
    public void updateProfilePic() {
        // A null or empty URL skips the whole method, including the name and title refresh below.
        if (FeedConstants.profileImageUrl != null && !FeedConstants.profileImageUrl.isEmpty()) {
            if (mProfilePic != null) {
                if(needProfilePicture)
                Picasso.with(mThisActivity).load(FeedConstants.profileImageUrl).error(R.drawable.profile_user_bg).memoryPolicy(MemoryPolicy.NO_CACHE).noFade().networkPolicy(NetworkPolicy.NO_CACHE).into(mProfilePic, new Callback() {
                    @Override
                    public void onSuccess() {
                    }
                    @Override
                    public void onError() {
                    }
                });
            }

            // mDrawerProfilePic is only assigned when a logged-in drawer is built, so before that
            // this part is skipped.
            if (mDrawerProfilePic != null) {
                if(mIsLoggedIn) {
                Picasso.with(mThisActivity).load(FeedConstants.profileImageUrl).error(R.drawable.profile_user_bg).memoryPolicy(MemoryPolicy.NO_CACHE).noFade().networkPolicy(NetworkPolicy.NO_CACHE).into(mDrawerProfilePic, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }
                });
                mUserName.setText(AppPreference.getInstance(mThisActivity).getString("firstname"));
                mProfileTitle.setText(AppPreference.getInstance(mThisActivity).getString("profile_title"));
                }
            }


        }
    }



    /**
     * Sets the content view and finds its menuhbtn. On the first call it only records that view.
     * On later calls it swaps the earlier button into the new layout at the new button's position,
     * using the new button's layout params.
     */
    protected void setBodyView(int layoutResID) {
        View header = menuHIcon;
        setContentView(layoutResID);
        menuHIcon = findViewById(R.id.menuhbtn);
        // The header's menu button stays the one the screen set up (with its click listener) when the body is set again.
        if (header != null && menuHIcon != null) {
            ViewGroup bar = (ViewGroup) menuHIcon.getParent();
            int at = bar.indexOfChild(menuHIcon);
            ((ViewGroup) header.getParent()).removeView(header);
            bar.removeViewAt(at);
            bar.addView(header, at, menuHIcon.getLayoutParams());
            menuHIcon = header;
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden drawer takes no space; before any drawer is
     * built this does nothing.
     */
    protected void setMenuVisibility(boolean visible) {
        if (menu != null)
            menu.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setMenuItemVisibility(boolean visible) {
        if (menuHIcon != null)
            menuHIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides or shows the whole bar that contains the menu button, not only the button itself.
     */
    protected void setHeaderVisibility(boolean visible) {
        if (menuHIcon != null)
            ((View) menuHIcon.getParent()).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Colors the root content container, so any part of the layout without its own background
     * shows this color.
     */
    protected void setBackground(int color) {
        findViewById(android.R.id.content).setBackgroundColor(color);
    }

    /**
     * Converts dp to pixels and rounds to the nearest whole pixel: at density 2.0, 10 becomes 20.5
     * and truncates to 20; at density 1.5, 3 becomes 4.5 + 0.5 = 5.
     */
    protected int toDip(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    // Ads are not shown in this build.
    protected void loadAds() {
    }

    /**
     * The activity is itself a click listener; any view pointed at it closes the drawer when it is
     * open and does nothing else.
     */
    @Override
    public void onClick(View v) {
        if (menuOut)
            closeMenu();
    }
}
