/*
 * Hosts a three-tab ViewPager tied to a TabLayout, with tab titles from three string resources,
 * and picks the shown tab from its arguments each time it resumes. onCreateView builds the pager
 * through InitControls and then loads the preference store. onResume reads "userstatus" from that
 * store, shows or hides the uiblockview container, and then selects the tab. backAction passes
 * back presses to the current page when it is a RecruiterMessageFragment. A consent callback can
 * add a CovidFragment to covid_frag_container under the tag "CovidFragment", or remove it.
 */
package com.cytavia.elderia.home.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cytavia.adapters.MessageAdapter;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.covid.CovidConcent;
import com.cytavia.helper.covid.OnCovidConcentStatus;
import com.cytavia.horizontalTabWidget.TabPageIndicator;
import com.cytavia.elderia.R;
import com.cytavia.elderia.UiBlock;
import com.cytavia.elderia.message.RecruiterMessageFragment;
import com.util.AppPreference;

public class MessageFragment extends Fragment {

    private View mParentView;
    private String[] mOptions;
    private MessageAdapter mMessageAdapter;
    private TabPageIndicator mTabIndicator;
    private ViewPager mViewPager;
    private FragmentActivity mThisActivity;
    private boolean mfromNotification = Boolean.FALSE;
    private AppPreference prefManager;
    private LinearLayout uiblockview;

    /**
     * Stores both flags in the arguments, which onResume reads to pick the tab: isRecruiterMessage
     * false gives tab 0; true with isProfileBookMarked gives tab 2; true without it gives tab 1.
     */
    public static MessageFragment newInstance(boolean isRecruiterMessage,
                                              boolean isProfileBookMarked) {
        MessageFragment fragment = null;
        Bundle bundle = null;

        bundle = new Bundle();
        bundle.putBoolean("isRecruiterMessage", isRecruiterMessage);
        bundle.putBoolean("isProfileBookMarked", isProfileBookMarked);
        fragment = new MessageFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mParentView = inflater.inflate(R.layout.messsage_fragment, container, false);
        mThisActivity = getActivity();
        // InitControls does not touch prefManager, but prefManager must be set here before
        // onResume reads it.
        InitControls();
        prefManager = AppPreference.getInstance(mThisActivity);
        return mParentView;
    }

    /**
     * Runs on every onResume with status "20", but adds a UiBlock and a back-stack entry into
     * uiblockview only when none is there yet.
     */
    private void UiBlockFragment() {
        Fragment fragment = UiBlock.newInstance();
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager.findFragmentById(R.id.uiblockview) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit);
        fragmentTransaction.add(R.id.uiblockview, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void InitControls() {
        uiblockview = (LinearLayout) mParentView.findViewById(R.id.uiblockview);
        // The title order fixes the tab indices that setCurrentTab relies on: 0, 1 and 2 in this
        // order.
        mOptions = new String[] { getString(R.string.resume_view_txt),
                getString(R.string.recruiter_messages_txt),
                getString(R.string.bookmark_txt) };

        // The child fragment manager keeps the page fragments nested inside this fragment.
        mMessageAdapter = new MessageAdapter(mThisActivity, getChildFragmentManager(), mOptions);

        mViewPager = (ViewPager) mParentView.findViewById(R.id.pager);
        mViewPager.setAdapter(mMessageAdapter);

        TabLayout tabLayout = (TabLayout) mParentView.findViewById(R.id.tab_layout);
        // The TabLayout builds its tabs from the adapter's page titles and follows the pager's
        // swipes.
        tabLayout.setupWithViewPager(mViewPager);

    }

    /**
     * Matches the name without regard to case, so "bookmarked" gives index 2, and any unknown
     * name, such as "Other", falls back to index 0.
     */
    private void setCurrentTab(String currentTab) {

        if (currentTab.equalsIgnoreCase("RecruiterMessage")) {
            mViewPager.setCurrentItem(1);
        } else if (currentTab.equalsIgnoreCase("RecruiterView")) {
            mViewPager.setCurrentItem(0);
        } else if (currentTab.equalsIgnoreCase("Bookmarked")) {
            mViewPager.setCurrentItem(2);
        }
        else {
            mViewPager.setCurrentItem(0);
        }
    }
    /**
     * The adapter is asked for the page at the current index, and whatever it returns is cast to
     * Fragment.
     */
    public Fragment getFragmentFromViewpager() {
        return (Fragment) mMessageAdapter.instantiateItem(
                mViewPager, mViewPager.getCurrentItem());
    }

    /**
     * Returns the current recruiter-message page's own answer, and true for any other page.
     */
    public boolean backAction() {
        Fragment f = getFragmentFromViewpager();
        if (f instanceof RecruiterMessageFragment) {
            return ((RecruiterMessageFragment) f).backAction();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the key is missing, the empty default matches neither status, so the container
        // keeps its layout visibility; any value other than "20" or "11" does the same.
        String status = prefManager.getString("userstatus","");
        if(status.equals("20"))
        {
            // The block fragment is added before the container is made visible.
            UiBlockFragment();
            uiblockview.setVisibility(View.VISIBLE);
        }else if(status.equals("11"))
        {
            uiblockview.setVisibility(View.GONE);
        }

        // The arguments are read again on every resume, so coming back to this fragment always
        // reselects the tab they name, whatever tab the user last swiped to.
        Bundle bundle = getArguments();

        if (bundle != null) {
            if (bundle.getBoolean("isRecruiterMessage")) {
                if (bundle.getBoolean("isProfileBookMarked")) {
                    setCurrentTab("Bookmarked");
                } else {
                    // fromNotification is read only on the recruiter-message path that is not
                    // bookmarked, and it defaults to false.
                    mfromNotification = bundle.getBoolean(
                            "fromNotification", false);
                    setCurrentTab("RecruiterMessage");
                }
            } else {
                setCurrentTab("RecruiterView");
            }
        }
        // The screen name is sent on every resume, not only on the first one.
        AnalyticsTracker.sendGAFlurryScreenName(mThisActivity,
                getString(R.string.recruiter_Actions));
    }


    /*CHECK COVID STATUS*/
    private void checkCovidStatus() {
        // "true" shows the covid card, "false" removes it
        OnCovidConcentStatus onCovidConcentStatus = new OnCovidConcentStatus() {
            @Override
            public void onResponse(Boolean aBoolean) {
                if(aBoolean){
                    addCovidFragment();

                }
                else {
                    removeFragment();
                }
            }
        };
        // The CovidConcent object gets the callback, and nothing else is done with it here, so the
        // outcome arrives only through onResponse.
        new CovidConcent(mThisActivity,onCovidConcentStatus);


    }
    /**
     * Finds the card by its tag and does nothing when none is attached; it uses plain commit,
     * unlike the add path.
     */
    private void removeFragment() {
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag("CovidFragment");
        if (fragment != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(fragment).commit();
        }
    }

    private void addCovidFragment() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction =  childFragmentManager.beginTransaction();
        childFragmentManager.beginTransaction();
        CovidFragment fragmentTwo = new CovidFragment();
        Bundle bundleCovid2 = new Bundle();
        bundleCovid2.putBoolean("shouldYouCreateAChildFragment",
                false);
        fragmentTwo.setArguments(bundleCovid2);
        // Replacing under one fixed tag keeps at most one CovidFragment in the container, and
        // removeFragment looks it up by that same tag.
        transaction.replace(R.id.covid_frag_container, fragmentTwo, "CovidFragment");
        transaction.commitAllowingStateLoss();
    }
}
