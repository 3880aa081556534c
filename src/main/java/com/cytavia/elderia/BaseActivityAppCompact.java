/*
 * Provides a shared base activity that builds the top header bar and a slide-in navigation drawer,
 * sends header and drawer taps to other screens, and handles email verification for logged-in
 * users. Subclasses call setHeader after their layout is set; with a non-zero menu icon and mode
 * true, it calls setMenu, which inflates the logged-in or logged-out drawer and wires its items to
 * the one click listener mBaseClick. The drawer opens and closes through paired slide and rotate
 * animations whose listeners flip and read the shared menuOut flag. For unverified accounts,
 * setMenu may show a verification dialog whose buttons reach mListener, which sends requests
 * through apiServiceRequest; the responses come back to mjProfileDeatilsResult, which updates
 * preferences.
 */
package com.cytavia.elderia;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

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
import com.cytavia.widgets.RobotoSemiBoldTextView;
import com.util.AppPreference;
import com.util.WalkThroughPref;

import java.util.ArrayList;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BaseActivityAppCompact extends AppCompatActivity {
    /**
     * True while the drawer is shown. It flips when the slide animation starts, not when openMenu
     * or closeMenu is called, so code that checks it right after either call still sees the old
     * state.
     */
    protected boolean menuOut = false;
    protected RobotoImageButton mSearchButton,
            mNotificationButton;
    protected AppCompatImageView mMenuButton;
    protected LinearLayout mRecruiterInboxLinear,
            mShortListJobsLinear;
    protected FrameLayout mParentLayout,
            mMenuLayout;
    protected RobotoSemiBoldTextView mHeadingText;
    protected View menu;
    /**
     * Set to this in onCreate and used as the Context for views, preferences, analytics and
     * requests.
     */
    protected BaseActivityAppCompact mThisActivity;
    protected CircleImageView mProfilePic,
            mDrawerProfilePic;
    /**
     * Set by setHeader; decides whether the header picture is shown and loaded, and whether the
     * rotate listener toggles it.
     */
    protected boolean needProfilePicture;
    protected CreateDatabase mDatabaseObj;
    private RobotoMediumButton mDrawerLogin,
            mDrawerRegister;
    private boolean mIsLoggedIn;
    private LinearLayout mProfileLinear,
            mJobInboxLinear,
            mHomeLinear,
            mSettingsLinear,
            mRateApp,
            mAboutUsLinear,
            mStepAheadLinear;
    private RobotoRegularTextView mUserName;
    private RobotoLightTextView mProfileTitle,
            mTermsPrivacyText;
    private ScrollView mScrollView;
    /**
     * Filled from the "TOKEN" preference, with "" as the default, only when setMenu runs for a
     * logged-in user; the verification requests send it as tokenId.
     */
    private String mAccessToken = "";
    private WalkThroughPref mWalkThroughPref;
    /**
     * Opens the privacy link string resource with ACTION_VIEW. If the drawer is open, it starts
     * closing first so the drawer is not left open when the user returns.
     */
    ClickableSpan mPrivacyClick = new ClickableSpan() {
        public void onClick(View v) {
            if (menuOut)
                closeMenu();
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_link)));
            startActivity(i);
        }
    };

    ClickableSpan mTermsClick = new ClickableSpan() {
        public void onClick(View v) {
            if (menuOut)
                closeMenu();
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.terms_link)));
            startActivity(i);
        }
    };
    /**
     * Attached to both slide animations. onAnimationStart flips menuOut, so by onAnimationEnd the
     * flag already holds the new state; a false value there means the drawer just closed, and only
     * then are the menu and its overlay hidden. When opening, the views were made visible before
     * the animation started.
     */
    Animation.AnimationListener mMenuAnimationListener = new Animation.AnimationListener() {
        public void onAnimationEnd(Animation animation) {
            if (!menuOut) {
                menu.setVisibility(View.INVISIBLE);
                mParentLayout.setVisibility(View.INVISIBLE);
            }
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
            menuOut = !menuOut;
        }
    };
    /**
     * Attached to the button's rotate animation in both directions. It reads menuOut, which the
     * slide listener flips when the slide starts, to pick the icon: the menu icon when closed and
     * the back arrow when open. The header picture is hidden while the drawer is open, and only if
     * this screen uses it.
     */
    Animation.AnimationListener mRotateAnimationListener = new Animation.AnimationListener() {
        public void onAnimationEnd(Animation animation) {
            if (!menuOut) {
                mMenuButton.setImageResource(R.drawable.main_menu);
                if (needProfilePicture)
                    mProfilePic.setVisibility(View.VISIBLE);
            } else {
                mMenuButton.setImageResource(R.drawable.ic_white_back);
                if (needProfilePicture)
                    mProfilePic.setVisibility(View.INVISIBLE);
            }
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
            if (!menuOut)
                mMenuButton.setImageResource(R.drawable.main_menu);
            else
                mMenuButton.setImageResource(R.drawable.ic_white_back);
        }
    };
    /**
     * Shared by every header and drawer view. Views are matched by identity, so fields that were
     * never set, for example the login buttons when the logged-in drawer is shown, are null and
     * never match. Most branches log an analytics event, close the drawer if it is open and then
     * start the target screen through DirectActivity. A view from the first chain also passes
     * through the second chain's checks, but none of them match it.
     */
    View.OnClickListener mBaseClick = new View.OnClickListener() {
        public void onClick(View view) {
            if (view == mMenuButton) {
                if (menuOut == false)
                    openMenu();
                else
                    closeMenu();
            } else if (view == mProfileLinear) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
                        getString(R.string.drawer),
                        getString(R.string.drawer_profile));
                if (menuOut)
                    closeMenu();
            } else if (view == mRecruiterInboxLinear) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
                        getString(R.string.drawer),
                        getString(R.string.drawer_recruiter_actions));
                if (menuOut)
                    closeMenu();
                Bundle extras = new Bundle();
                extras.putBoolean("isRecruiterMessage", false);
            }
            if (view == mDrawerLogin) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
                        getString(R.string.drawer),
                        getString(R.string.drawer_login));
                if (menuOut)
                    closeMenu();
                Bundle data = new Bundle();
                data.putBoolean("isLogin", true);
                data.putString("Module", "BaseActivity");
                DirectActivity(LoginActivity.class, data);
            } else if (view == mDrawerRegister) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
                        getString(R.string.drawer),
                        getString(R.string.drawer_register));
                if (menuOut)
                    closeMenu();
                Bundle data = new Bundle();
                data.putBoolean("isLogin", false);
                data.putString("Module", "BaseActivity");
                DirectActivity(LoginActivity.class, data);
            } else if (view == mJobInboxLinear) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
                        getString(R.string.drawer),
                        getString(R.string.drawer_job_inbox));
                if (menuOut)
                    closeMenu();
            } else if (view == mHomeLinear) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
                        getString(R.string.drawer),
                        getString(R.string.drawer_my_eldeRia));
                if (menuOut)
                    closeMenu();
                DirectActivity(Home.class, null);
            } else if (view == mParentLayout) {
                if (menuOut)
                    closeMenu();
            } else if (view == mSettingsLinear) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
                        getString(R.string.drawer),
                        getString(R.string.drawer_Settings));
                if (menuOut)
                    closeMenu();
                DirectActivity(SettingsActivity.class, null);
            } else if (view == mAboutUsLinear) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
                        getString(R.string.drawer),
                        getString(R.string.drawer_About_Us));
                if (menuOut)
                    closeMenu();
                DirectActivity(AboutUsActivity.class, null);
            } else if (view == mSearchButton) {
                if (menuOut)
                    closeMenu();
                DirectActivity(SearchActivity.class, null);
            } else if (view == mShortListJobsLinear) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
                        getString(R.string.drawer),
                        getString(R.string.drawer_shortlisted_jobs));
                if (menuOut)
                    closeMenu();
                DirectActivity(ShortListJobsActivity.class, null);
            } else if (view == mStepAheadLinear) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
                        getString(R.string.drawer),
                        getString(R.string.drawer_stepAhead));
                if (menuOut)
                    closeMenu();
                DirectActivity(StepAheadActivity.class, null);
            } else if (view == mNotificationButton) {

            } else if (view == mRateApp) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
                        getString(R.string.drawer),
                        getString(R.string.drawer_rate_this_App));
                // Called without a menuOut check: this row is only reachable inside the open
                // drawer.
                closeMenu();
                // A browsable ACTION_VIEW intent for the app's store page, so a browser or store
                // app can handle it.
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(Uri
                        .parse("https://play.google.com/store/apps/details?id=com.cytavia.elderia&hl=en"));
                startActivity(i);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps a reference to this activity for the listeners and helpers below. It must be set
        // before any setHeader or setMenu call.
        mThisActivity = this;
        mDatabaseObj = new CreateDatabase(mThisActivity);
        mWalkThroughPref = WalkThroughPref.getInstance(mThisActivity);
        if (menuOut)
            closeMenu();
    }

    /**
     * Sets up the header from the resource ids given; a value of 0 hides or clears that control. A
     * null header leaves mHeadingText unset, so later changeHeading calls do nothing. The menu
     * icon only gets a drawer when mode is true, because setMenu is what attaches the click
     * listener to it. This must run after the activity's content view is set, since every view
     * here is found by id.
     */
    protected void setHeader(String header, int meanBtnRes, int searchBtnRes,
                             int notificationBtnRes, boolean mode,
                             boolean isloggedIn,
                             boolean isNeedProfilePicture) {
        mIsLoggedIn = isloggedIn;
        needProfilePicture = isNeedProfilePicture;
        if (header != null) {
            mHeadingText = (RobotoSemiBoldTextView) mThisActivity
                    .findViewById(R.id.heading_text);
            mHeadingText.setText(header);
        }
        mMenuButton = (AppCompatImageView) mThisActivity.findViewById(R.id.menu_btn);

        if (meanBtnRes != 0) {
            mMenuButton.setImageResource(meanBtnRes);
            if (mode)
                setMenu(isloggedIn);
        } else
            mMenuButton.setImageBitmap(null);
        LinearLayout notification_layout = (LinearLayout) mThisActivity
                .findViewById(R.id.layout_notification);
        mNotificationButton = (RobotoImageButton) mThisActivity
                .findViewById(R.id.notification_btn);

        TextView notificationCount = (TextView) mThisActivity.findViewById(R.id.badge);
        // Logged in, the badge shows the shared unread count as text (for example 5 becomes "5");
        // logged out, it always shows "1". The badge is made visible in both cases.
        if (mIsLoggedIn) {
            int unreadCount = FeedConstants.UnReadedCount;
            notificationCount.setText(unreadCount + "");
            notificationCount.setVisibility(View.VISIBLE);
        } else {
            notificationCount.setText("1");
            notificationCount.setVisibility(View.VISIBLE);
        }

        if (notificationBtnRes != 0) {
            notification_layout.setVisibility(View.VISIBLE);
            mNotificationButton.setImageResource(notificationBtnRes);
            mNotificationButton.setOnClickListener(mBaseClick);
        } else {
            // INVISIBLE, not GONE, so the empty slot still takes its space in the header layout.
            notification_layout.setVisibility(View.INVISIBLE);
            mNotificationButton.setImageBitmap(null);
        }

        mSearchButton = (RobotoImageButton) mThisActivity
                .findViewById(R.id.search_btn);
        if (searchBtnRes != 0) {
            mSearchButton.setVisibility(View.VISIBLE);
            mSearchButton.setImageResource(searchBtnRes);
            mSearchButton.setOnClickListener(mBaseClick);
        } else {
            mSearchButton.setVisibility(View.INVISIBLE);
            mSearchButton.setImageBitmap(null);
        }

        mProfilePic = (CircleImageView) findViewById(R.id.profile_header_pic);
        if (isNeedProfilePicture)
            mProfilePic.setVisibility(View.VISIBLE);
        else
            mProfilePic.setVisibility(View.INVISIBLE);
        // Called at the end so needProfilePicture and mProfilePic are already set when the load
        // decides what to update.
        updateProfilePic();
    }

    protected void changeHeading(String heading) {
        if (heading != null && mHeadingText != null) {
            mHeadingText.setText(heading);
        }
    }

    /**
     * Starts the given screen with the bundle's extras when data is non-null. The forward
     * transition is always slide_in_right/slide_out_left, whatever is passed in animation.
     */
    @SuppressWarnings("rawtypes")
    public void DirectActivity(Class c, Bundle data, int... animation) {
        for (int anim : animation) {
        }
        Intent intent = new Intent(mThisActivity, c);
        if (data != null) {
            intent.putExtras(data);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Builds the drawer for the current login state and wires it up. The previous contents of
     * menu_frame are removed first, so repeated calls replace the drawer instead of stacking
     * copies. menu, mScrollView and mParentLayout are found only after the inflated view is added,
     * and openMenu and closeMenu depend on them being set. Views that only one drawer layout has
     * are looked up in that branch alone.
     */
    private void setMenu(boolean isloggedIn) {
        mMenuLayout = (FrameLayout) mThisActivity.findViewById(R.id.menu_frame);
        mMenuLayout.removeAllViews();
        View container = isloggedIn ? getLayoutInflater().inflate(R.layout.menu_logged_in, null) :
                getLayoutInflater().inflate(R.layout.menu_non_logged_in, null);
        mMenuLayout.addView(container);
        menu = mThisActivity.findViewById(R.id.menu);
        mScrollView = (ScrollView) mThisActivity.findViewById(R.id.main_scroll_view);
        mParentLayout = (FrameLayout) mThisActivity
                .findViewById(R.id.parent_menu);
        mTermsPrivacyText = (RobotoLightTextView) menu.findViewById(R.id.privacy_terms_txt);
        // The spans assume drawer_footer_text puts the privacy link in its first seven characters
        // and the terms link from index 10 to the end. A string shorter than seven characters
        // makes setSpan throw IndexOutOfBoundsException.
        SpannableString str = new SpannableString(getString(R.string.drawer_footer_text));
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.linked_blue)), 0, 7,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        str.setSpan(mPrivacyClick, 0, 7,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.linked_blue)), 10, str.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        str.setSpan(mTermsClick, 10, str.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mTermsPrivacyText.setText(str);
        // Without LinkMovementMethod, the ClickableSpans would be drawn but would not get taps.
        mTermsPrivacyText.setMovementMethod(LinkMovementMethod.getInstance());
        mMenuButton.setOnClickListener(mBaseClick);
        mParentLayout.setOnClickListener(mBaseClick);

        if (mIsLoggedIn) {
            mAccessToken = AppPreference.getInstance(mThisActivity).getString("TOKEN", "");
            mProfileLinear = (LinearLayout) menu.findViewById(R.id.profile_linear);
            mRecruiterInboxLinear = (LinearLayout) menu
                    .findViewById(R.id.recruiter_inbox_linear);
            mJobInboxLinear = (LinearLayout) menu.findViewById(R.id.job_inbox_linear);

            mHomeLinear = (LinearLayout) menu.findViewById(R.id.home_linear);
            mSettingsLinear = (LinearLayout) menu.findViewById(R.id.settings_linear);
            mDrawerProfilePic = (CircleImageView) menu.findViewById(R.id.profile_left_pic);
            mUserName = (RobotoRegularTextView) menu
                    .findViewById(R.id.profile_text_main_name);
            mProfileTitle = (RobotoLightTextView) menu
                    .findViewById(R.id.profile_text_main_position);
            mProfileLinear.setOnClickListener(mBaseClick);
            mRecruiterInboxLinear.setOnClickListener(mBaseClick);
            mJobInboxLinear.setOnClickListener(mBaseClick);
            mHomeLinear.setOnClickListener(mBaseClick);
            mSettingsLinear.setOnClickListener(mBaseClick);
            mUserName.setText(AppPreference.getInstance(mThisActivity).getString("firstname"));
            mProfileTitle.setText(AppPreference.getInstance(mThisActivity).getString("profile_title"));
            // The verification dialog shows only when the user status is "11", all three
            // walkthrough flags are true, both email_verify and mobile_verify are "N", and the
            // email and mobile number preferences are non-null. Its buttons report to mListener.
            if (AppPreference.getInstance(mThisActivity).getString("userstatus")
                    .equals("11")) {
                if (mWalkThroughPref.getBoolean("jd_walk_through", false) && mWalkThroughPref.getBoolean("inbox_walk_through", false) && mWalkThroughPref.getBoolean("srp_walk_through", false)) {
                    Random r = new Random();
                    if (r.nextInt(1) == 0 && "N".equals(AppPreference.getInstance(mThisActivity).getString("email_verify")) && "N".equals(AppPreference.getInstance(mThisActivity)
                            .getString("mobile_verify")) && AppPreference.getInstance(mThisActivity).getString("email") != null && AppPreference.getInstance(mThisActivity)
                            .getString("mobilenumber") != null && AppPreference.getInstance(mThisActivity).getString("email_verify").equals("N")
                            && AppPreference.getInstance(mThisActivity)
                            .getString("mobile_verify").equals("N")) {
                        Utility.showVerifyAlertDialog(mThisActivity, AppPreference.getInstance(mThisActivity)
                                        .getString("mobilenumber"),
                                AppPreference.getInstance(mThisActivity)
                                        .getString("email"),
                                AppPreference.getInstance(mThisActivity)
                                        .getString("mobile_verify"),
                                AppPreference.getInstance(mThisActivity).getString(
                                        "email_verify"), mListener, true);
                    }
                }
            }
        } else {
            mDrawerLogin = (RobotoMediumButton) menu.findViewById(R.id.drawer_login);
            mDrawerRegister = (RobotoMediumButton) menu.findViewById(R.id.drawer_register);
            mShortListJobsLinear = (LinearLayout) menu.findViewById(R.id.short_list_btn);
            mDrawerLogin.setOnClickListener(mBaseClick);
            mDrawerRegister.setOnClickListener(mBaseClick);
            mShortListJobsLinear.setOnClickListener(mBaseClick);
        }
        mRateApp = (LinearLayout) menu.findViewById(R.id.rate_app_btn);
        mAboutUsLinear = (LinearLayout) menu.findViewById(R.id.about_linear);
        mAboutUsLinear.setOnClickListener(mBaseClick);
        mStepAheadLinear = (LinearLayout) menu.findViewById(R.id.boost_career_linear);
        mStepAheadLinear.setOnClickListener(mBaseClick);
        mRateApp.setOnClickListener(mBaseClick);
    }

    /**
     * Requires setMenu to have run. The views are made visible before the slide so the animation
     * has something to draw, and the scroll view is reset to the top, so each opening starts at
     * the first item.
     */
    private void openMenu() {
        menu.setVisibility(View.VISIBLE);
        mParentLayout.setVisibility(View.VISIBLE);
        mScrollView.fullScroll(ScrollView.FOCUS_UP);
        Animation rightIn = AnimationUtils.loadAnimation(mThisActivity,
                R.anim.push_right_in);
        Animation rotate = AnimationUtils.loadAnimation(mThisActivity,
                R.anim.rotate);
        rightIn.setAnimationListener(mMenuAnimationListener);
        rotate.setAnimationListener(mRotateAnimationListener);
        mParentLayout.startAnimation(rightIn);
        mMenuButton.startAnimation(rotate);
        AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.drawer_screen));
    }

    /**
     * Uses the same listeners as openMenu. menuOut flips back and the views are hidden only
     * through those listeners, when the slide starts and ends. Requires setMenu to have run, since
     * mParentLayout and mMenuButton must be set.
     */
    public void closeMenu() {
        Animation leftOut = AnimationUtils.loadAnimation(mThisActivity,
                R.anim.push_left_out);
        Animation rotate = AnimationUtils.loadAnimation(mThisActivity,
                R.anim.rotate);
        leftOut.setAnimationListener(mMenuAnimationListener);
        rotate.setAnimationListener(mRotateAnimationListener);
        mParentLayout.startAnimation(leftOut);
        mMenuButton.startAnimation(rotate);
    }

    /**
     * Back closes an open drawer instead of leaving the screen. Otherwise it leaves with
     * slide_in_left/slide_out_right, the reverse of the forward transition in DirectActivity. Any
     * exception thrown here is printed and swallowed.
     */
    @Override
    public void onBackPressed() {
        try {
            if (menuOut)
                closeMenu();
            else {
                super.onBackPressed();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads FeedConstants.profileImageUrl into the header and drawer pictures. If the URL is null
     * or empty, it returns and leaves the current images as they are. Both memory and network
     * cache are skipped, so every call, including each onResume, fetches the image again and shows
     * a changed picture even if its URL is the same. On error the default avatar is shown.
     */
    private void updateProfilePic() {
        if (FeedConstants.profileImageUrl == null
                || FeedConstants.profileImageUrl.isEmpty()) {
            return;
        }
        if (mProfilePic != null && needProfilePicture) {
            Picasso.with(mThisActivity)
                    .load(FeedConstants.profileImageUrl)
                    .error(R.drawable.default_user_profile)
                    .memoryPolicy(MemoryPolicy.NO_CACHE).noFade()
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(mProfilePic, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            mProfilePic.setImageResource(R.drawable.default_user_profile);
                        }
                    });
        }
        // mDrawerProfilePic is set only by the logged-in drawer, so this also refreshes the name
        // and title shown there from preferences.
        if (mDrawerProfilePic != null && mIsLoggedIn) {
            Picasso.with(mThisActivity)
                    .load(FeedConstants.profileImageUrl)
                    .error(R.drawable.default_user_profile)
                    .memoryPolicy(MemoryPolicy.NO_CACHE).noFade()
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(mDrawerProfilePic, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            mDrawerProfilePic.setImageResource(R.drawable.default_user_profile);
                        }
                    });
            mUserName.setText(AppPreference.getInstance(mThisActivity).getString("firstname"));
            mProfileTitle.setText(AppPreference.getInstance(mThisActivity).getString("profile_title"));
        }
    }

    /**
     * Holds the kind passed to the latest apiServiceRequest call: 1 for code verification, any
     * other value for resending the email.
     */
    private int apiHit;
    /**
     * Handles the verification dialog's buttons. A resend sends request kind 2 with no code.
     * Verify expects the dialog in inObject[0] and the entered code in inObject[1]; a null or
     * empty code shows a toast and sends nothing.
     */
    AdapterListener.OnListItemButtonsClickListener mListener = new AdapterListener.OnListItemButtonsClickListener() {
        @Override
        public void onListItemButtonClick(int index, ListItemClickedButtonEnum buttonId, Object... inObject) {
            switch (buttonId) {
                case VERIFY_EMAIL_RESEND:
                    apiServiceRequest(2, mAccessToken, "");
                    break;
                case VERIFY_EMAIL_CLICK:
                    Dialog dialog = (Dialog) inObject[0];
                    if ((String) inObject[1] != null && ((String) inObject[1]).length() > 0) {
                        apiServiceRequest(1, mAccessToken, (String) inObject[1]);
                    } else
                        Toast.makeText(BaseActivityAppCompact.this, "Please Enter Vaild Code", Toast.LENGTH_SHORT).show();
                    break;
                case VERIFY_MOBILE_CLICK:
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    // The support number from resources is trimmed and URI-encoded before it
                    // becomes a tel: URI. ACTION_DIAL opens the dialer with the number filled in
                    // and does not place the call.
                    callIntent.setData(Uri.parse("tel:" + Uri.encode(getString(R.string.verify_mobile_number).trim())));
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(callIntent);
                    break;
            }
        }
    };

    public void apiServiceRequest(int apiHit, String accessToken,
                                  String verificationCode) throws NullPointerException {
        // The result listener is shared by both requests and reads the result's own DTO type, so
        // a later call does not change how an earlier response is read.
        BaseActivityAppCompact.this.apiHit = apiHit;
        ArrayList<NameValuePair> parms = new ArrayList<NameValuePair>();
        parms.add(new BasicNameValuePair("tokenId", accessToken));
        parms.add(new BasicNameValuePair("source", "TJANDRD"));
        // Kind 1 sends the code to the verification service. Any other kind sends the stored email
        // and first name to the resend service. Both also send tokenId and the fixed source value.
        if (apiHit == 1) {
            parms.add(new BasicNameValuePair("verificationCode",
                    verificationCode));
            // Each call builds a new client bound to the shared result listener, replacing the
            // reference to the previous one.
            mVollyClient = new VollyClient(this,
                    mjProfileDeatilsResult);
            mVollyClient.perFormRequest(true,
                    HttpServiceType.TJ_EMAIL_VERFICATION,
                    "TJ_EMAIL_VERFICATION", parms, false);
        } else {
            parms.add(new BasicNameValuePair("emailId",
                    AppPreference.getInstance(mThisActivity).getString("email")));
            parms.add(new BasicNameValuePair("firstName",
                    AppPreference.getInstance(mThisActivity).getString("firstname")));
            mVollyClient = new VollyClient(this,
                    mjProfileDeatilsResult);
            mVollyClient.perFormRequest(true,
                    HttpServiceType.TJ_EMAIL_RESEND, "TJ_EMAIL_RESEND",
                    parms, false);
        }
    }

    /**
     * Client for the latest request; replaced by each apiServiceRequest call.
     */
    private VollyClient mVollyClient;
    public AsyncThreadListener mjProfileDeatilsResult = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO inResult, Exception inException) throws NullPointerException {

            // A null result is ignored. The DTO type tells which request produced the result.
            if (inResult instanceof EmailVerificationDTO) {
                EmailVerificationDTO mDto = (EmailVerificationDTO) inResult;
                // A value of "false", in any letter case, is treated as failure. Any other value
                // counts as success: email_verify is stored as "Y", so setMenu no longer shows the
                // dialog. onBackPressed then either closes an open drawer or leaves the screen.
                if (mDto.getEmailVerify().equalsIgnoreCase("false"))
                    Utility.showToast(mThisActivity, "Your email hasn't verfied,Please try again");
                else {
                    AppPreference.getInstance(mThisActivity).putString("email_verify", "Y");
                    onBackPressed();
                }
            }
            if (inResult instanceof EmailResendDTO) {
                EmailResendDTO mDto = (EmailResendDTO) inResult;
                // Only reports the result with a toast; no state is changed for either outcome.
                if (mDto.isSendVerificationEmail())
                    Utility.showToast(mThisActivity, "Verification code sucessfully sent to your email id");
                else
                    Utility.showToast(mThisActivity, "Email id isn't correct");
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the pictures each time the screen comes back, for example after the profile
        // changed elsewhere. If setHeader has not run, both picture fields are null and nothing is
        // loaded.
        updateProfilePic();
    }
}
