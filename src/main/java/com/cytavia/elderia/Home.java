/*
 * Builds the home screen from a HomeFragment plus three company cards (reviews, interview
 * questions, potential employers) and a recommended skill test card. onCreate adds HomeFragment
 * under the tag "HomeFragment" on a fresh start and fires three token-based card requests. Each
 * request's listener installs a fragment with the returned list into its card and hides the card
 * when the list is empty. onResume re-reads the stored profile JSON, requests skill tests only
 * when the profile's functional area passes FeedConstants.checkFAName, and refreshes the unread
 * notification count. Swipe-to-refresh rebuilds HomeFragment and repeats the card requests, and
 * leaving needs two back presses within two seconds.
 */
package com.cytavia.elderia;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.cardview.widget.CardView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.Cr;
import com.cytavia.model.Iq;
import com.cytavia.model.JBInterviewQuestionDTO;
import com.cytavia.model.JbPotentialCompanyDTO;
import com.cytavia.model.JbReviewCompanyDTO;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.NotificationDataDTO;
import com.cytavia.model.NotificationListDTO;
import com.cytavia.model.Pe;
import com.cytavia.elderia.chat.ChatScreen;
import com.cytavia.elderia.fragments.RecommendedSkillTestFragment;
import com.cytavia.elderia.fragments.dtos.RecoSkillTestListDTO;
import com.cytavia.elderia.fragments.dtos.SkillTestListDTO;
import com.cytavia.elderia.ganular.CommunicatorInterface;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.ScrollViewForNesting;
import com.util.AppPreference;
import com.util.WalkThroughPref;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also answers CommunicatorInterface callbacks by forwarding them to the HomeFragment held in
 * homeFragment, which onCreate sets on both its paths.
 */
public class Home extends BaseActivity implements CommunicatorInterface {
    HomeFragment homeFragment;
    FrameLayout home;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ScrollViewForNesting scrollView;
    private AppPreference prefManager;
    private WalkThroughPref mWalkThroughPref;
    private JsonApiPostResumeFormBean beanObject;
    private CardView reviewView;
    private CardView interviewView;
    private CardView pontenitalsView;
    private CardView mRecommendedSillTestView;
    private LinearLayout mCompanyCardView;
    /**
     * Receives the list requested by getTestList: a null result or an empty list hides the skill
     * test card, otherwise the list goes to tgSkillTests. The exception argument is never read, so
     * a failed request shows up only as a null obj.
     */
    AsyncThreadListener recommendedskilltest = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO obj, Exception exception) {
            if (obj != null) {
                RecoSkillTestListDTO mRecoSkillTestListDTO = (RecoSkillTestListDTO) obj;
                if (mRecoSkillTestListDTO.getmList().size() > 0) {
                    tgSkillTests(mRecoSkillTestListDTO.getmList());
                } else {
                    mRecommendedSillTestView.setVisibility(View.GONE);
                }
            } else {
                mRecommendedSillTestView.setVisibility(View.GONE);
            }

        }
    };

    /**
     * Unlike jbInterview, a null result does nothing here, so the review card and the home frame
     * keep whatever state they had.
     */
    AsyncThreadListener jbReview = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO obj, Exception exception) {
            if (obj != null) {
                JbReviewCompanyDTO data = (JbReviewCompanyDTO) obj;
                // The fragment is installed even for a null or empty list; the check that follows
                // then hides the whole card around it.
                jbReview(data.getCr());
                if(data.getCr()==null || data.getCr().size()==0){
                    reviewView.setVisibility(View.GONE);
                }
                // Card responses arrive in no fixed order, so each listener calls expandHomeView,
                // and only the call that finds all three cards hidden resizes the frame.
                expandHomeView(reviewView,interviewView,pontenitalsView);

            }
        }
    };

    AsyncThreadListener jbPotentials = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO obj, Exception exception) {
            if (obj != null) {
                JbPotentialCompanyDTO data = (JbPotentialCompanyDTO) obj;
                jbPotentials(data.getPe());
                if(data.getPe()==null || data.getPe().size()==0){
                    pontenitalsView.setVisibility(View.GONE);
                }
                expandHomeView(reviewView,interviewView,pontenitalsView);

            }
        }
    };

    /**
     * The only card listener that also hides its card when the result itself is null.
     */
    AsyncThreadListener jbInterview = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO obj, Exception exception) {

            if (obj != null) {
                JBInterviewQuestionDTO data = (JBInterviewQuestionDTO) obj;
                jbInterview(data.getIq());
                if(data.getIq()==null || data.getIq().size()==0){
                    interviewView.setVisibility(View.GONE);
                }
                expandHomeView(reviewView,interviewView,pontenitalsView);

            }else{
             interviewView.setVisibility(View.GONE);
             expandHomeView(reviewView,interviewView,pontenitalsView);
            }

        }
    };

    /**
     * Counts notifications whose isRead() is false and then redraws the header with the same icons
     * onCreate passed to setHeader. For example, three entries flagged read, unread, unread give a
     * count of 2.
     */
    AsyncThreadListener onNotificationReadistener = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO obj, Exception exception) {
            if (obj != null) {
                NotificationListDTO mNotificationObject = (NotificationListDTO) obj;

               ArrayList<NotificationDataDTO> mNotificationListData = mNotificationObject.getNotificationDataList();

                int UnreadedCount =0;
                for (int i=0 ; i<mNotificationListData.size();i++ ){
                    NotificationDataDTO mNotificationDataDTO = mNotificationListData.get(i);
                    if (!mNotificationDataDTO.isRead()) {
                        UnreadedCount++;
                    }
                    // The count is stored inside the loop, so an empty list leaves
                    // FeedConstants.UnReadedCount at its previous value.
                    FeedConstants.UnReadedCount = UnreadedCount;
                }
                updateNotificationCout("", R.drawable.main_menu, R.drawable.main_search, R.drawable.notification, true,
                        true, true);

            }
        }
    };
    /**
     * Only the notification button is handled; it opens NotificationActivity with no extras.
     */
    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            if (view == mNotificationButton) {
                DirectActivity(NotificationActivity.class, null);
            }
        }

    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // When nothing else was saved, one boolean entry is added so that outState is not empty
        // when this returns.
        if (outState.isEmpty()) {
            outState.putBoolean("bug:fix", true);
        }
    }

    /**
     * Runs on every return to the screen, so the skill test card and the unread count follow the
     * profile and notifications as they are stored now.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.sendGAFlurryHomeScreenName(mThisActivity, getString(R.string.home_screen));
        prefManager = AppPreference.getInstance(mThisActivity);
        getPrpfileBean();
        // getTestList reads beanObject's skill set, so it is reached only once a profile bean has
        // been parsed.
        if (beanObject != null && FeedConstants.checkFAName(beanObject.getFunctionalAreaName())) {
            mRecommendedSillTestView.setVisibility(View.VISIBLE);
            AnalyticsTracker.sendGAFlurryHomeScreenName(mThisActivity, getString(R.string.home_screen_tg));
            getTestList();
        } else {
            mRecommendedSillTestView.setVisibility(View.GONE);
        }
        getNotificationCount();

    }

    /**
     * Scales by the screen's horizontal physical dpi over the 160 dpi baseline and rounds. For
     * example, 55 dp at an xdpi of 320 gives 110 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManager = AppPreference.getInstance(mThisActivity);
        mWalkThroughPref = WalkThroughPref.getInstance(mThisActivity);

        setContentView(R.layout.home_page_layout);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.chat_button);
        fab.setVisibility(View.GONE);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mThisActivity, ChatScreen.class);
                startActivity(intent);
            }
        });

        setHeader("", R.drawable.main_menu, R.drawable.main_search, R.drawable.notification,
                true, true, true);
        mCompanyCardView = (LinearLayout) findViewById(R.id.mCompanyCardView);
        scrollView = (ScrollViewForNesting) findViewById(R.id.scrollView);
        reviewView = (CardView) findViewById(R.id.reviewView);
        interviewView = (CardView) findViewById(R.id.interviewView);
        pontenitalsView = (CardView) findViewById(R.id.pontenitalsView);
        home = (FrameLayout) findViewById(R.id.home);

        // On a fresh start HomeFragment is added; after recreation the fragment manager has
        // already restored it, so only the reference is looked up by its tag.
        if (savedInstanceState == null) {
            setHomePage();
        } else {
            homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
        }

        prefManager.getString("userstatus", "");

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The home fragment is rebuilt and all three card lists are requested again with
                // the current token.
                refreshHomePage();
                getPotentialsCardList(prefManager.getString("TOKEN", ""));
                getInterviewCardList(prefManager.getString("TOKEN", ""));
                getReviewCardList(prefManager.getString("TOKEN", ""));
                // The spinner is cleared as soon as the requests are sent, not when their
                // responses arrive.
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setEnabled(true);

            }
        });
        mNotificationButton.setOnClickListener(mClick);
        // Looked up here, before onResume first changes its visibility.
        mRecommendedSillTestView = (CardView) findViewById(R.id.RecommendedSillTestView);
        // The three card requests are independent, and each response lands in its own listener
        // field.
        getPotentialsCardList(prefManager.getString("TOKEN", ""));
        getInterviewCardList(prefManager.getString("TOKEN", ""));
        getReviewCardList(prefManager.getString("TOKEN", ""));


    }


    /**
     * Rebuilds beanObject from the JSON string stored under "usersemp". The text is parsed into a
     * JSONObject, then turned back into text before Gson maps it onto JsonApiPostResumeFormBean.
     */
    private void getPrpfileBean() {

        try {

            if (prefManager.getString("usersemp") != null) {
                String employdata = prefManager.getString("usersemp");
                JSONObject jObject = new JSONObject(employdata);
                Gson gson = new Gson();
                beanObject = gson.fromJson(jObject.toString(), JsonApiPostResumeFormBean.class);

            }
        } catch (JSONException e) {
            // Unparseable profile data leaves beanObject unchanged
        }

    }

    /**
     * Sends fixed source, type and tracking parameters plus skillName. skillName is the skill
     * set's string form, stripped by removeSpecialCharacter and URL-encoded as UTF-8, and it is
     * left out if encoding throws.
     */
    private void getTestList() {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("source", "TGAND"));
        params.add(new BasicNameValuePair("type", "TJ_USER_SKILL"));
        params.add(new BasicNameValuePair("Utm_source", "tj_android"));
        params.add(new BasicNameValuePair("Utm_medium", "dashboard_skilltest"));
        params.add(new BasicNameValuePair("Utm_campaign", "tj_integration"));
        try {
            String skilldata = removeSpecialCharacter(beanObject.getSkillSet().toString());
            params.add(new BasicNameValuePair("skillName", URLEncoder.encode(skilldata, "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        VollyClient vollyClient = new VollyClient(mThisActivity, recommendedskilltest);
        vollyClient.perFormRequest(false, HttpServiceType.TG_RECOMMENDED_SKILL_TEST_LIST, "getReviewCardList", params, false);
    }

    /**
     * For each punctuation match found in the original text, every occurrence of that character is
     * removed, with the character escaped for the regex. For example, "Java; C#(Core)" loses ";",
     * "#", "(" and ")" and becomes "Java CCore". The result is also printed to standard output.
     */
    private String removeSpecialCharacter(String mString) {
        Pattern pt = Pattern.compile("[!@#$%^&*(){}<>?|:;]");
        Matcher match = pt.matcher(mString);
        while (match.find()) {
            String s = match.group();
            mString = mString.replaceAll("\\" + s, "");
        }
        System.out.println(mString);
        return mString;
    }

    /**
     * Uses the framework fragment manager from android.app, not the support manager that holds
     * HomeFragment. commitAllowingStateLoss lets a response that arrives after state was saved
     * still commit. The commit is skipped while the activity is finishing, and any exception is
     * printed and swallowed.
     */
    private void tgSkillTests(ArrayList<SkillTestListDTO> skillTestListDTOs) {
        try {
            RecommendedSkillTestFragment vFragment = new RecommendedSkillTestFragment();
            Bundle vbundle = new Bundle();
            vbundle.putSerializable("skillTestListDTOs", skillTestListDTOs);
            vFragment.setArguments(vbundle);

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.tg_skill_test, vFragment);
            if (!isFinishing()) {
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * isShown is true only when a view and all of its ancestors are visible, so the frame grows
     * only once no card shows. Its height becomes the display height minus 55 dp; for example,
     * 1920 px minus 110 px gives 1810 px.
     */
    private void expandHomeView(CardView reviewView, CardView interviewView, CardView pontenitalsView) {
        if(!reviewView.isShown() && !interviewView.isShown() && !pontenitalsView.isShown()){
                Display display = getWindowManager().getDefaultDisplay();
                int height = display.getHeight();
                home.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height - dpToPx(55)));
        }

    }

    /**
     * Detaching and reattaching the same HomeFragment in one transaction recreates its view, so it
     * reloads its content without a new instance. The commit is skipped while the activity is
     * finishing.
     */
    private void refreshHomePage() {
        Fragment frg = getSupportFragmentManager().findFragmentByTag("HomeFragment");
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.detach(frg);
        ft.attach(frg);
        if (!isFinishing()) {
            ft.commit();
        }
    }

    /**
     * The tag "HomeFragment" is what onCreate and refreshHomePage use to find this fragment again.
     */
    private void setHomePage() {
        homeFragment = new HomeFragment();
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.home, homeFragment, "HomeFragment");
        transaction.commit();
    }

    /**
     * Each card request sends the stored login token and a fixed source value. The response goes
     * to the matching listener field: jbInterview here, then jbPotentials and jbReview below.
     */
    private void getInterviewCardList(String tokenId) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("tokenId", tokenId));
        params.add(new BasicNameValuePair("source", "TJANDRD"));
        VollyClient vollyClient = new VollyClient(mThisActivity, jbInterview);
        vollyClient.perFormRequest(true, HttpServiceType.JB_QUESTION_CARDLIST, "getQuestionCardList", params, false);
    }

    private void getPotentialsCardList(String tokenId) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("tokenId", tokenId));
        params.add(new BasicNameValuePair("source", "TJANDRD"));
        VollyClient vollyClient = new VollyClient(mThisActivity, jbPotentials);
        vollyClient.perFormRequest(true, HttpServiceType.JB_POTENTIALS_COMPANY_CARDLIST, "getPotentialsCardList", params, false);
    }


    private void getReviewCardList(String tokenId) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("tokenId", tokenId));
        params.add(new BasicNameValuePair("source", "TJANDRD"));
        VollyClient vollyClient = new VollyClient(mThisActivity, jbReview);
        vollyClient.perFormRequest(true, HttpServiceType.JB_REVIEW_CARDLIST, "getReviewCardList", params, false);
    }

    /**
     * Sends the stored token as loginId, and onNotificationReadistener turns the response into the
     * header's unread count.
     */
    private void getNotificationCount() {
        String loginId = prefManager.getString("TOKEN");
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("loginId", loginId));
            params.add(new BasicNameValuePair("src",  "mytj"));
            params.add(new BasicNameValuePair("dataType",  "c_m"));
            VollyClient mVollyClient = new VollyClient(mThisActivity, onNotificationReadistener);
            mVollyClient.perFormRequest(false, HttpServiceType.TJ_NOTIFICATION_LIST, "TJ_NOTIFICATION_LIST", params,
                    false);
    }

    /**
     * Follows the same pattern as tgSkillTests: the list is passed under "CompanyList", the
     * fragment replaces the interview container, and failures are printed and swallowed.
     */
    private void jbInterview(ArrayList<Iq> cardComapnyListDTOs) {
        try {
            InterviewQuestionsFragments vInterviewQuestionsFragments = new InterviewQuestionsFragments();
            Bundle vbundle = new Bundle();
            vbundle.putSerializable("CompanyList", cardComapnyListDTOs);
            vInterviewQuestionsFragments.setArguments(vbundle);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.interviewscomp, vInterviewQuestionsFragments);

            if (!isFinishing()) {
                transaction.commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs the review list the same way, into the review container.
     */
    private void jbReview(ArrayList<Cr> cardComapnyListDTOs) {

        try {
            final CompanyReviewFragment vFragment = new CompanyReviewFragment();
            final Bundle vbundle = new Bundle();
            vbundle.putSerializable("CompanyList", cardComapnyListDTOs);
            vFragment.setArguments(vbundle);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.reviewcomp, vFragment);
            if (!isFinishing()) {
                transaction.commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs the potential company list the same way, into its own container.
     */
    private void jbPotentials(ArrayList<Pe> cardComapnyListDTOs) {
        try {
            PontentialsCompanyFragment vPontentialsCompanyFragment = new PontentialsCompanyFragment();
            Bundle vbundle = new Bundle();
            vbundle.putSerializable("CompanyList", cardComapnyListDTOs);
            vPontentialsCompanyFragment.setArguments(vbundle);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.pontenitalscomp, vPontentialsCompanyFragment);

            if (!isFinishing()) {
                transaction.commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Set by the first back press and cleared 2000 ms later by a posted reset.
     */
    boolean doubleBackToExitPressedOnce = false;

    /**
     * While menuOut is true, back goes straight to the default handling; otherwise the first press
     * only shows a toast and arms the flag.
     */
    @Override
    public void onBackPressed() {
        if (menuOut) {
            super.onBackPressed();
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
            } else {
                doubleBackToExitPressedOnce = true;
                Toast.makeText(mThisActivity, "Press again to exit", Toast.LENGTH_SHORT).show();
                // A second press within 2000 ms exits; after the reset, the next press shows the
                // toast again.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        }

    }

 //For Visible and Hide Company Cards
    public void hideCompanyCards(){
        mCompanyCardView.setVisibility(View.GONE);
    }
    public void visibleCompanyCards(){
        mCompanyCardView.setVisibility(View.VISIBLE);
    }

    @Override
    public void clicked() {
         // Forwards the interface click to HomeFragment so that it shows its skill frame.
         homeFragment.showSkillFrame();
    }

    /** A granular question box got focus: scroll HomeFragment's granular container to the top, as home.Home does. */
    @Override
    public void scrollView() {
        android.graphics.Rect box = new android.graphics.Rect();
        // The empty rect starts at the child view's origin and is converted into the scroll view's
        // coordinates, so box.top is that view's vertical offset inside the scrolled content.
        scrollView.offsetDescendantRectToMyCoords(homeFragment.gangularFragment, box);
        scrollView.smoothScrollTo(0, box.top);
    }
}
