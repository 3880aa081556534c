/*
 * Provides a shared base activity with a common header and a slide-in navigation drawer. The
 * header holds the heading text, the left menu button, the right search button and a profile
 * picture. Subclasses call setHeader after their layout is in place; it looks up the header views
 * and, when a left icon is given and showRight is true, calls setMenu. setMenu inflates the
 * logged-in or logged-out drawer and routes each drawer item through the single listener
 * mBaseClick. Opening and closing run paired slide and rotate animations whose listeners flip the
 * shared menuOut flag and swap the button icon. For logged-in users, an email verification dialog
 * feeds apiServiceRequest, whose responses come back to mjProfileDeatilsResult.
 */
package com.cytavia.elderia.jobbuzz;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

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
import com.cytavia.elderia.AboutUsActivity;
import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.LiveSdkSampleApplication;
import com.cytavia.elderia.LoginActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.SettingsActivity;
import com.cytavia.elderia.ShortListJobsActivity;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.search.SearchActivity;
import com.cytavia.elderia.stepAhead.StepAheadActivity;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.CircleImageView;
import com.cytavia.widgets.RobotoImageButton;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumButton;
import com.cytavia.widgets.RobotoRegularTextView;
import com.util.AppPreference;
import com.util.WalkThroughPref;

import java.util.ArrayList;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Base for screens that share the header and drawer; setHeader must run after the subclass has set
 * a content view containing the header ids, or the lookups return null.
 */
public class JBBaseActivity extends AppCompatActivity {

    protected RobotoRegularTextView mHeadingText;

    protected CircleImageView mProfilePic;
    protected View menu;

    private RobotoMediumButton mDrawerLogin, mDrawerRegister;
    private LinearLayout mJobInboxLinear, mProfileLinear, mHomeLinear, mAboutUsLinear, mSettingsLinear;
    protected LinearLayout mRecruiterInboxLinear;
    protected LinearLayout mShortListJobsLinear;
    private RobotoLightTextView mTermsPrivacyText, mProfileTitle;
    protected FrameLayout mParentLayout;
    private RobotoRegularTextView mUserName;
    private ScrollView mScrollView;
    private LinearLayout mStepAheadLinear;
    protected AppCompatImageView mMenuButton;
    protected RobotoImageButton mSearchButton;
    private WalkThroughPref mWalkThroughPref;
    private LinearLayout mJobBuzz;

    protected JBBaseActivity mThisActivity;
    /**
     * True while the drawer is open or opening; it is flipped in mMenuAnimationListener when a
     * slide animation starts, not in openMenu or closeMenu, and every open-or-close decision in
     * the class reads it.
     */
    protected boolean menuOut = false;
    /**
     * Set by setHeader; it gates both the header picture load and the show/hide of that picture
     * during the rotate animation.
     */
    protected boolean needProfilePicture;

    protected CircleImageView mDrawerProfilePic;

    /**
     * Set by setHeader; it decides which drawer branch of setMenu wires its views and whether
     * updateProfilePic fills the drawer picture and name.
     */
    private boolean mIsLoggedIn;

    private LinearLayout mRateApp;

    protected FrameLayout mMenuLayout;

    protected CreateDatabase mDatabaseObj;
    private VollyClient mVollyClient;
    /**
     * Filled from the "TOKEN" preference only when a logged-in drawer is built; otherwise it stays
     * empty and is sent empty as tokenId.
     */
    private String mAccessToken = "";
    private int apiHit;


    /**
     * mThisActivity is assigned before the helpers because they take it as their context.
     * mWalkThroughPref must exist before setHeader reaches setMenu, which reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LiveSdkSampleApplication application = (LiveSdkSampleApplication) this.getApplication();
        mThisActivity = this;
        mDatabaseObj = new CreateDatabase(mThisActivity);
        mWalkThroughPref = WalkThroughPref.getInstance(mThisActivity);
        if (menuOut) {
            closeMenu();
        }
    }

    /**
     * A null heading leaves the layout's text as is and mHeadingText unset, so later changeHeading
     * calls do nothing. A leftid of 0 clears the icon and skips setMenu, so the menu button gets
     * no click listener and the drawer fields stay null.
     */
    protected void setHeader(String heading, int leftid, int rightId, int rightId1, boolean showRight, boolean isLogIn, boolean need) {
        mIsLoggedIn = isLogIn;
        needProfilePicture = need;

        if (heading != null) {
            mHeadingText = (RobotoRegularTextView) mThisActivity.findViewById(R.id.heading_text);
            mHeadingText.setText(heading);
        }

        // Looked up before setMenu because setMenu attaches mBaseClick to this button.
        mMenuButton = (AppCompatImageView) mThisActivity.findViewById(R.id.menu_btn);
        if (leftid != 0) {
            mMenuButton.setImageResource(leftid);
            if (showRight)
                setMenu(isLogIn);
        } else {
            mMenuButton.setImageBitmap(null);
        }


        mSearchButton = (RobotoImageButton) mThisActivity.findViewById(R.id.search_btn);

        // A rightId of 0 hides the search button with GONE, so it takes no room in the header.
        if (rightId != 0) {
            mSearchButton.setImageResource(rightId);
            mSearchButton.setOnClickListener(mBaseClick);
            mSearchButton.setVisibility(View.VISIBLE);
        } else {
            mSearchButton.setImageBitmap(null);
            mSearchButton.setVisibility(View.GONE);
        }

        mProfilePic = (CircleImageView) findViewById(R.id.profile_header_pic);
        if (need) {
            mProfilePic.setVisibility(View.VISIBLE);


        } else {
            // INVISIBLE rather than GONE keeps the picture's space, so the header layout does not
            // shift when the rotate animation toggles it.
            mProfilePic.setVisibility(View.INVISIBLE);

        }
        // Runs last because it reads needProfilePicture, mIsLoggedIn and the drawer views that
        // setMenu has just looked up.
        updateProfilePic();

    }

    /**
     * Does nothing until setHeader has stored mHeadingText with a non-null heading.
     */
    protected void changeHeading(String heading) {
        if (heading != null && mHeadingText != null) {
            mHeadingText.setText(heading);
        }
    }

    /**
     * Starts className with the optional extras and plays the right-to-left slide. onBackPressed
     * plays the mirror slide, so forward and back navigation look symmetric.
     */
    public void DirectActivity(Class className, Bundle bundle, int... rightToLeft) {
        for (int check : rightToLeft) {
        }

        Intent intent = new Intent(mThisActivity, className);

        if (bundle != null)
            intent.putExtras(bundle);

        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * removeAllViews makes a repeated call replace the drawer instead of stacking a second copy in
     * the frame.
     */
    private void setMenu(final boolean isLoggedIn) {

        mMenuLayout = (FrameLayout) mThisActivity.findViewById(R.id.menu_frame);
        mMenuLayout.removeAllViews();
        View view = null;
        if (isLoggedIn) {
            view = getLayoutInflater().inflate(R.layout.menu_logged_in, null);
        } else {
            view = getLayoutInflater().inflate(R.layout.menu_non_logged_in, null);
        }

        mMenuLayout.addView(view);

        // Looked up only after addView, so ids that live in the inflated drawer layout can be
        // found.
        menu = mThisActivity.findViewById(R.id.menu);
        mScrollView = (ScrollView) mThisActivity.findViewById(R.id.main_scroll_view);
        mParentLayout = (FrameLayout) mThisActivity.findViewById(R.id.parent_menu);
        mTermsPrivacyText = (RobotoLightTextView) menu.findViewById(R.id.privacy_terms_txt);

        // Characters 0 to 7 of the footer string become the blue, clickable privacy link, and
        // index 10 to the end becomes the terms link; the characters in between stay plain. These
        // offsets follow the string resource's wording and must move if that text changes.
        SpannableString ss = new SpannableString(getString(R.string.drawer_footer_text));
        ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.linked_blue));
        ss.setSpan(fcs, 0, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(mPrivacyClick, 0, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan fcs2 = new ForegroundColorSpan(getResources().getColor(R.color.linked_blue));
        ss.setSpan(fcs2, 10, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(mTermsClick, 10, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        mTermsPrivacyText.setText(ss);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        mTermsPrivacyText.setMovementMethod(LinkMovementMethod.getInstance());

        // The overlay shares mBaseClick, so a tap outside the drawer closes it.
        mMenuButton.setOnClickListener(mBaseClick);
        mParentLayout.setOnClickListener(mBaseClick);
        if (mIsLoggedIn) {
            mAccessToken = AppPreference.getInstance(mThisActivity).getString("TOKEN", "");
            mProfileLinear = (LinearLayout) menu.findViewById(R.id.profile_linear);
            mRecruiterInboxLinear = (LinearLayout) menu.findViewById(R.id.recruiter_inbox_linear);
            mJobInboxLinear = (LinearLayout) menu.findViewById(R.id.job_inbox_linear);
            mHomeLinear = (LinearLayout) menu.findViewById(R.id.home_linear);
            mSettingsLinear = (LinearLayout) menu.findViewById(R.id.settings_linear);


            mDrawerProfilePic = (CircleImageView) menu.findViewById(R.id.profile_left_pic);
            mUserName = (RobotoRegularTextView) menu.findViewById(R.id.profile_text_main_name);
            mProfileTitle = (RobotoLightTextView) menu.findViewById(R.id.profile_text_main_position);

            mProfileLinear.setOnClickListener(mBaseClick);
            mRecruiterInboxLinear.setOnClickListener(mBaseClick);
            mJobInboxLinear.setOnClickListener(mBaseClick);
            mHomeLinear.setOnClickListener(mBaseClick);
            mSettingsLinear.setOnClickListener(mBaseClick);
            // The verification prompt is considered only for userstatus "11" once the jd, inbox
            // and srp walk-throughs are all marked done.
            if (AppPreference.getInstance(mThisActivity).getString("userstatus").equals("11") && mWalkThroughPref.getBoolean("jd_walk_through", false) && mWalkThroughPref.getBoolean("inbox_walk_through", false) && mWalkThroughPref.getBoolean("srp_walk_through", false)) {

                Random random = new Random();
                int indexNo = random.nextInt(1);
                if (indexNo == 0) {
                    if ("N".equals(AppPreference.getInstance(mThisActivity).getString("email_verify")) && "N".equals(AppPreference.getInstance(mThisActivity).getString("mobile_verify"))) {

                        // The dialog gets the stored mobile number, email and both verify flags.
                        // It also gets mListener, which sends its button presses to
                        // apiServiceRequest or the dialer.
                        if (AppPreference.getInstance(mThisActivity).getString("email") != null && AppPreference.getInstance(mThisActivity).getString("mobilenumber") != null && (AppPreference.getInstance(mThisActivity).getString("email_verify").equals("N")) && (AppPreference.getInstance(mThisActivity).getString("mobile_verify").equals("N")))
                            Utility.showVerifyAlertDialog(mThisActivity, AppPreference.getInstance(mThisActivity).getString("mobilenumber"), AppPreference.getInstance(mThisActivity).getString("email"), AppPreference.getInstance(mThisActivity).getString("mobile_verify"), AppPreference.getInstance(mThisActivity).getString("email_verify"), mListener, true);
                    }
                }
            }
        } else {
            // Logged-out drawer: only login, register and shortlist are wired here, so the
            // logged-in item fields stay null and never match in mBaseClick.
            mDrawerLogin = (RobotoMediumButton) menu.findViewById(R.id.drawer_login);
            mDrawerRegister = (RobotoMediumButton) menu.findViewById(R.id.drawer_register);
            mShortListJobsLinear = (LinearLayout) menu.findViewById(R.id.short_list_btn);
            mDrawerLogin.setOnClickListener(mBaseClick);
            mDrawerRegister.setOnClickListener(mBaseClick);
            mShortListJobsLinear.setOnClickListener(mBaseClick);


        }

        // Rate, about and step-ahead items exist in both drawer layouts and are wired for either
        // state.
        mRateApp = (LinearLayout) menu.findViewById(R.id.rate_app_btn);
        mAboutUsLinear = (LinearLayout) menu.findViewById(R.id.about_linear);
        mAboutUsLinear.setOnClickListener(mBaseClick);
        mStepAheadLinear = (LinearLayout) menu.findViewById(R.id.boost_career_linear);
        mStepAheadLinear.setOnClickListener(mBaseClick);
        mRateApp.setOnClickListener(mBaseClick);
    }

    /**
     * Handles the verification dialog's buttons. For VERIFY_EMAIL_CLICK, arguments[1] is the
     * entered code: null or empty shows a toast, any other value sends request type 1 with it. The
     * dialog is left open here.
     */
    AdapterListener.OnListItemButtonsClickListener mListener = new AdapterListener.OnListItemButtonsClickListener() {

        @Override
        public void onListItemButtonClick(int position, ListItemClickedButtonEnum buttonpressed, Object... arguments) {

            switch (buttonpressed) {
                case VERIFY_EMAIL_CLICK:

                    Dialog mDialog = (Dialog) arguments[0];
                    String mEnterCode;
                    if ((mEnterCode = (String) arguments[1]) == null || mEnterCode.length() <= 0) {

                        Toast.makeText(JBBaseActivity.this, "Please Enter Vaild Code", Toast.LENGTH_SHORT).show();
                    } else {

                        apiServiceRequest(1, mAccessToken, (String) arguments[1]);

                    }

                    break;
                case VERIFY_MOBILE_CLICK:
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // The number comes from a string resource and is trimmed and URI-encoded so
                    // characters such as '+' survive in the tel: URI. ACTION_DIAL only prefills
                    // the dialer and places no call.
                    intent.setData(Uri.parse("tel:" + Uri.encode(getString(R.string.verify_mobile_number).trim())));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
                case VERIFY_EMAIL_RESEND:

                    // Request type 2 resends the code, so no code is sent.
                    apiServiceRequest(2, mAccessToken, "");

            }
        }
    };


    /**
     * Every call sends tokenId and source. Type 1 adds verificationCode and posts to
     * TJ_EMAIL_VERFICATION; any other value adds emailId and firstName from preferences and posts
     * to TJ_EMAIL_RESEND. For example, apiServiceRequest(1, "t1", "4821") sends tokenId=t1 and
     * verificationCode=4821. A new VollyClient is built per call, each bound to
     * mjProfileDeatilsResult.
     */
    public void apiServiceRequest(int apiHit, String mAccessToken, String code) throws NullPointerException {
        // Stored in the field. The shared callback decides by the DTO type of the response itself,
        // so a second request sent before the first one returns does not change how it is read.
        this.apiHit = apiHit;
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("tokenId", mAccessToken));
        nameValuePairs.add(new BasicNameValuePair("source", "TJANDRD"));

        if (apiHit == 1) {
            nameValuePairs.add(new BasicNameValuePair("verificationCode", code));
            mVollyClient = new VollyClient(JBBaseActivity.this, mjProfileDeatilsResult);
            mVollyClient.perFormRequest(true, HttpServiceType.TJ_EMAIL_VERFICATION, "TJ_EMAIL_VERFICATION", nameValuePairs, false);
        } else {

            nameValuePairs.add(new BasicNameValuePair("emailId", AppPreference.getInstance(mThisActivity).getString("email")));
            nameValuePairs.add(new BasicNameValuePair("firstName", AppPreference.getInstance(mThisActivity).getString("firstname")));
            mVollyClient = new VollyClient(JBBaseActivity.this, mjProfileDeatilsResult);
            mVollyClient.perFormRequest(true, HttpServiceType.TJ_EMAIL_RESEND, "TJ_EMAIL_RESEND", nameValuePairs, false);
        }
    }


    /**
     * Closes an open drawer first, then opens the privacy URL from a string resource with
     * ACTION_VIEW.
     */
    ClickableSpan mPrivacyClick = new ClickableSpan() {
        public void onClick(View widget) {
            if (menuOut) {
                closeMenu();
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_link)));
            startActivity(intent);
        }
    };

    /**
     * Same flow as mPrivacyClick, using the terms URL resource.
     */
    ClickableSpan mTermsClick = new ClickableSpan() {
        public void onClick(View widget) {
            if (menuOut) {
                closeMenu();
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.terms_link)));
            startActivity(intent);
        }
    };

    /**
     * Shared by the slide-in and slide-out animations. Flipping menuOut at start makes it hold the
     * target state while the animation runs. Hiding the drawer and overlay only at the end of a
     * close lets the slide-out stay visible until it finishes.
     */
    Animation.AnimationListener mMenuAnimationListener = new Animation.AnimationListener() {

        public void onAnimationStart(Animation arg0) {
            menuOut = !menuOut;

        }

        public void onAnimationRepeat(Animation arg0) {

        }

        public void onAnimationEnd(Animation animation) {
            if (!menuOut) {
                menu.setVisibility(View.INVISIBLE);
                mParentLayout.setVisibility(View.INVISIBLE);
            }

        }
    };

    /**
     * Shows the back arrow while menuOut is true and the menu icon otherwise. The icon is set at
     * both start and end, so the final icon matches menuOut as it stands when the rotation ends.
     */
    Animation.AnimationListener mRotateAnimationListener = new Animation.AnimationListener() {

        public void onAnimationStart(Animation arg0) {

            if (!menuOut) {
                mMenuButton.setImageResource(R.drawable.main_menu);
            } else {
                mMenuButton.setImageResource(R.drawable.ic_white_back);
            }
        }

        public void onAnimationRepeat(Animation arg0) {

        }

        // The header picture is hidden while the drawer is open and shown again after it closes,
        // but only on screens that asked for it.
        public void onAnimationEnd(Animation animation) {
            if (!menuOut) {
                mMenuButton.setImageResource(R.drawable.main_menu);
                if (needProfilePicture) {
                    mProfilePic.setVisibility(View.VISIBLE);
                }
            } else {
                mMenuButton.setImageResource(R.drawable.ic_white_back);
                if (needProfilePicture) {
                    mProfilePic.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /**
     * One listener serves the header and every drawer item, dispatching by view identity. Most
     * items close an open drawer first and then navigate; fields that are null in the current
     * drawer state never match.
     */
    View.OnClickListener mBaseClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The menu button toggles the drawer based on menuOut.
            if (v == mMenuButton) {
                if (!menuOut) {
                    openMenu();
                } else {
                    closeMenu();
                }
            } else if (v == mProfileLinear) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.drawer), getString(R.string.drawer_profile));
                if (menuOut) {
                    closeMenu();
                }
            } else if (v == mRecruiterInboxLinear) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.drawer), getString(R.string.drawer_recruiter_actions));
                if (menuOut) {
                    closeMenu();
                }
                Bundle bdl = new Bundle();
                boolean messageBox = false;
                bdl.putBoolean("isRecruiterMessage", messageBox);
            } 
            if (v == mDrawerLogin) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.drawer), getString(R.string.drawer_login));
                if (menuOut) {
                    closeMenu();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLogin", true);
                bundle.putString("Module", "BaseActivity");
                DirectActivity(LoginActivity.class, bundle);
            } else if (v == mDrawerRegister) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.drawer), getString(R.string.drawer_register));
                if (menuOut) {
                    closeMenu();
                }

                Bundle bundle = new Bundle();
                bundle.putBoolean("isLogin", false);
                bundle.putString("Module", "BaseActivity");
                DirectActivity(LoginActivity.class, bundle);
            } else if (v == mJobInboxLinear) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.drawer), getString(R.string.drawer_job_inbox));
                if (menuOut) {
                    closeMenu();
                }
            } else if (v == mHomeLinear) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.drawer), getString(R.string.drawer_my_eldeRia));
                if (menuOut) {
                    closeMenu();
                }
                DirectActivity(Home.class, null);
            } else if (v == mParentLayout) {
                if (menuOut) {
                    closeMenu();
                }
            } else if (v == mSettingsLinear) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.drawer), getString(R.string.drawer_Settings));
                if (menuOut) {
                    closeMenu();
                }
                DirectActivity(SettingsActivity.class, null);
            } else if (v == mAboutUsLinear) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.drawer), getString(R.string.drawer_About_Us));
                if (menuOut) {
                    closeMenu();
                }
                DirectActivity(AboutUsActivity.class, null);

            } else if (v == mSearchButton) {
                if (menuOut) {
                    closeMenu();
                }
                DirectActivity(SearchActivity.class, null);
            } else if (v == mShortListJobsLinear) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.drawer), getString(R.string.drawer_shortlisted_jobs));
                if (menuOut) {
                    closeMenu();
                }
                DirectActivity(ShortListJobsActivity.class, null);
            } else if (v == mStepAheadLinear) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.drawer), getString(R.string.drawer_stepAhead));
                if (menuOut) {
                    closeMenu();
                }
                DirectActivity(StepAheadActivity.class, null);
            } else if (v == mJobBuzz) {
                AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, "JobBuzz");
                if (menuOut) {
                    closeMenu();
                }
                DirectActivity(JobBuzzSearchActivity.class, null);
            } else if (v == mRateApp) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.drawer), getString(R.string.drawer_rate_this_App));
                // Unlike the other items, this calls closeMenu without checking menuOut, since the
                // item is only reachable with the drawer showing.
                closeMenu();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.cytavia.elderia&hl=en"));
                startActivity(intent);
            }
        }
    };

    /**
     * The drawer and overlay are made visible before the slide so it is drawn while animating, and
     * the drawer scrolls back to the top on every opening. A screen-view analytics event is sent
     * each time.
     */
    private void openMenu() {
        menu.setVisibility(View.VISIBLE);
        mParentLayout.setVisibility(View.VISIBLE);
        mScrollView.fullScroll(View.FOCUS_UP);
        Animation slideInAnimation = AnimationUtils.loadAnimation(mThisActivity, R.anim.push_right_in);
        Animation rotateAnimation = AnimationUtils.loadAnimation(mThisActivity, R.anim.rotate);

        slideInAnimation.setAnimationListener(mMenuAnimationListener);
        rotateAnimation.setAnimationListener(mRotateAnimationListener);
        mParentLayout.startAnimation(slideInAnimation);
        mMenuButton.startAnimation(rotateAnimation);

        AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.drawer_screen));
    }

    /**
     * The views are not hidden here; mMenuAnimationListener hides them when the slide-out ends.
     */
    private void closeMenu() {
        Animation slideOutAnimation = AnimationUtils.loadAnimation(mThisActivity, R.anim.push_left_out);
        Animation rotateAnimation = AnimationUtils.loadAnimation(mThisActivity, R.anim.rotate);

        slideOutAnimation.setAnimationListener(mMenuAnimationListener);
        rotateAnimation.setAnimationListener(mRotateAnimationListener);
        mParentLayout.startAnimation(slideOutAnimation);
        mMenuButton.startAnimation(rotateAnimation);
    }

    /**
     * Back first closes an open drawer. Only with the drawer closed does it leave the screen,
     * using the reverse slide of DirectActivity.
     */
    public void onBackPressed() {
        if (menuOut) {
            closeMenu();
        } else {
            super.onBackPressed();

            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    public AsyncThreadListener mjProfileDeatilsResult = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO output, Exception error) throws NullPointerException {


            // A null output, as on a failed request, shows nothing. The DTO type of the output
            // tells which request produced it.
            if (output instanceof EmailVerificationDTO) {
                EmailVerificationDTO obj = (EmailVerificationDTO) output;
                // Only "false", in any case, counts as a failure. Any other value sets
                // email_verify to "Y", so the "N" check in setMenu no longer shows the dialog.
                // onBackPressed then closes an open drawer or leaves the screen.
                if (obj.getEmailVerify().equalsIgnoreCase("false")) {
                    Utility.showToast(mThisActivity, "Your email hasn't verfied,Please try again");
                } else {
                    AppPreference.getInstance(mThisActivity).putString("email_verify", "Y");
                    onBackPressed();
                }

            }
            if (output instanceof EmailResendDTO) {
                EmailResendDTO obj = (EmailResendDTO) output;
                // Resend result: true reports the code as sent; false reports a wrong email.
                if (obj.isSendVerificationEmail()) {
                    Utility.showToast(mThisActivity, "Verification code sucessfully sent to your email id");
                } else {
                    Utility.showToast(mThisActivity, "Email id isn't correct");
                }
            }
        }
    };

    /**
     * Both loads bypass Picasso's memory and network caches so a changed picture appears, and both
     * fall back to the default image on error. The header load needs mProfilePic and
     * needProfilePicture. The drawer load needs mDrawerProfilePic, which only the logged-in drawer
     * provides, and mIsLoggedIn.
     */
    private void updateProfilePic() {
        if (FeedConstants.profileImageUrl != null && !FeedConstants.profileImageUrl.isEmpty()) {
            if (mProfilePic != null && needProfilePicture) {
                Picasso.with(mThisActivity)
                        .load(FeedConstants.profileImageUrl)
                        .error(R.drawable.default_user_profile).memoryPolicy(MemoryPolicy.NO_CACHE).noFade()
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(mProfilePic, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError() {
                                mProfilePic.setImageResource(R.drawable.default_user_profile);
                            }
                        });
            }
            // mUserName and mProfileTitle come from the same logged-in menu as mDrawerProfilePic,
            // so they are set below with the same check, even without an image URL.
            if (mDrawerProfilePic != null && mIsLoggedIn) {
                Picasso.with(mThisActivity)
                        .load(FeedConstants.profileImageUrl)
                        .error(R.drawable.default_user_profile).memoryPolicy(MemoryPolicy.NO_CACHE).noFade()
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(mDrawerProfilePic, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError() {
                                mDrawerProfilePic
                                        .setImageResource(R.drawable.default_user_profile);
                            }
                        });

            }


        }
        if (mDrawerProfilePic != null && mIsLoggedIn) {
            mUserName.setText(AppPreference.getInstance(mThisActivity).getString("firstname"));
            mProfileTitle.setText(AppPreference.getInstance(mThisActivity).getString("profile_title"));
        }

    }

    /**
     * Reloads pictures and the drawer name on every return, so values changed while another screen
     * was in front show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateProfilePic();
    }

}
