/*
 * Hosts a six-page tabbed pager of job lists and opens on the page named by the key passed to
 * newInstance. onCreateView inflates the layout, builds the pager over the child fragment manager
 * with a SelectionHeaderAdapter, links it to a TabLayout and then picks the starting page. On each
 * resume the stored user status decides whether a UiBlock fragment is shown over the pager or a
 * one-time walkthrough image is managed, and the screen name is sent to analytics. A consent
 * callback can add or remove a CovidFragment in a child container.
 */
package com.cytavia.elderia.home.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cytavia.adapters.SelectionHeaderAdapter;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.covid.CovidConcent;
import com.cytavia.helper.covid.OnCovidConcentStatus;
import com.cytavia.horizontalTabWidget.TabPageIndicator;
import com.cytavia.elderia.R;
import com.cytavia.elderia.UiBlock;
import com.util.AppPreference;
import com.util.WalkThroughPref;

public class JobInboxFragment extends Fragment {
    private SelectionHeaderAdapter mAdapter;
    private ViewPager mViewPager;
    private TabPageIndicator mTabIndicator;
    private String mOptions[];
    private FragmentActivity mThisActivity;
    private WalkThroughPref mWalkThroughPref;
    private View mParentView;
    private ImageView jobinbox_walkThrough;
    private AppPreference prefManager;
    private LinearLayout uiblockview;

    /**
     * Keeping the tab key in the arguments bundle means it survives fragment re-creation and is
     * read back in onCreateView.
     */
    public static JobInboxFragment newInstance(String getSaveSrcTab) {
        Bundle args = new Bundle();
        args.putString("action", getSaveSrcTab);
        JobInboxFragment fragment = new JobInboxFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mParentView = inflater.inflate(R.layout.job_inbox_layout_fragment, container,
                false);
        mThisActivity = getActivity();
        mWalkThroughPref = WalkThroughPref.getInstance(mThisActivity);
        InitControls();
        // setCurrentTab needs the pager that InitControls builds, so these two calls must stay in
        // this order.
        setCurrentTab(getArguments().getString("action"));
        // prefManager is first read in onResume, which runs after onCreateView, so assigning it
        // last is enough.
        prefManager = AppPreference.getInstance(mThisActivity);

        return mParentView;
    }

    private void UiBlockFragment() {
        // The tag lookup stops repeated resumes from stacking several UiBlock fragments.
        if (getFragmentManager().findFragmentByTag("UiBlock") != null) {
            return;
        }
        UiBlock uiBlock = UiBlock.newInstance();
        // getFragmentManager() is the manager holding this fragment, not its children, so the
        // UiBlock lands on the shared back stack and Back removes it.
        FragmentTransaction FT = getFragmentManager().beginTransaction();
        FT.setCustomAnimations(R.anim.enter, R.anim.exit);
        FT.add(R.id.uiblockview, uiBlock, "UiBlock");
        FT.addToBackStack(null);
        // commitAllowingStateLoss lets the add run even after state has been saved, but such a
        // change can be lost if the activity is later restored.
        FT.commitAllowingStateLoss();
    }

    private void InitControls() {
        uiblockview = (LinearLayout) mParentView.findViewById(R.id.uiblockview);
        // The order of these titles fixes the page indexes that setCurrentTab uses: 0 alerts, 1
        // recommended, 2 applied-similar, 3 around, 4 applied history, 5 shortlisted.
        mOptions = new String[]{getActivity().getString(R.string.job_alert_txt),
                getActivity().getString(R.string.recommended_jobs_txt),
                getActivity().getString(R.string.applied_similar_txt),
                getActivity().getString(R.string.job_around_txt),
                getActivity().getString(R.string.applied_history_txt),
                getActivity().getString(R.string.short_listed_txt)

        };
        mAdapter = new SelectionHeaderAdapter(getActivity(),
                getChildFragmentManager(), mOptions);
        mViewPager = (ViewPager) mParentView.findViewById(R.id.pager);
        mViewPager.setAdapter(mAdapter);
        TabLayout mTabLayout = mParentView.findViewById(R.id.tab_layout);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void setCurrentTab(String tab) {
        // Keys match ignoring case, and an unknown key falls back to page 0. No key selects page
        // 5.
        if (tab.equalsIgnoreCase("JobsAround")) {
            mViewPager.setCurrentItem(3);
        } else if (tab.equalsIgnoreCase("SimilarJobs")) {
            mViewPager.setCurrentItem(2);
        } else if (tab.equalsIgnoreCase("JobsRecommend")) {
            mViewPager.setCurrentItem(1);
        } else if (tab.equalsIgnoreCase("JobsAlert")) {
            mViewPager.setCurrentItem(0);
        } else if (tab.equalsIgnoreCase("AppliedJobs")) {
            mViewPager.setCurrentItem(4);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        jobinbox_walkThrough = (ImageView) mParentView.findViewById(R.id.jobinbox_walkThrough);
        String userStatus = prefManager.getString("userstatus", "");
        // Status values other than these two leave both views as they were.
        if (userStatus.equals("20")) {
            // A UiBlock is added and pushed on the back stack when onResume sees status "20" and
            // none is present yet.
            UiBlockFragment();
            uiblockview.setVisibility(View.VISIBLE);
            jobinbox_walkThrough.setVisibility(View.GONE);
        } else if (userStatus.equals("11")){
            uiblockview.setVisibility(View.GONE);
            // The walkthrough stays visible until a tap stores inbox_walk_through as true.
            if(mWalkThroughPref.getBoolean("inbox_walk_through",false)){
                jobinbox_walkThrough.setVisibility(View.GONE);
            }else {
                jobinbox_walkThrough.setVisibility(View.VISIBLE);
            }
        }
        // The listener is set again on every resume. A tap records the walkthrough as seen, so
        // later resumes keep it hidden.
        jobinbox_walkThrough.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWalkThroughPref.putBoolean("inbox_walk_through",true);
                jobinbox_walkThrough.setVisibility(View.GONE);
            }
        });
        AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, mThisActivity.getString(R.string.job_inbox_screen));
    }

    /**
     * CovidConcent reports a Boolean to the callback. True places a CovidFragment in the child
     * container, and false removes any existing one found by its tag.
     */
    private void checkCovidStatus() {
        OnCovidConcentStatus onReponceCovidStatue = new OnCovidConcentStatus() {
            @Override
            public void onResponse(Boolean isCovide) {
                if (isCovide) {
                    addCovidFragment();
                } else {
                    removeFragment();
                }
            }
        };
        new CovidConcent(mThisActivity, onReponceCovidStatue);
    }

    private void removeFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("CovidFragment");
        if (fragment != null) {
            FragmentTransaction fragTransaction = getChildFragmentManager().beginTransaction();
            fragTransaction.remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * replace swaps out whatever is already in covid_frag_container, so repeated true answers
     * leave a single CovidFragment rather than stacking them.
     */
    private void addCovidFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragmentManager.beginTransaction();
        Fragment fragment = new CovidFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("shouldYouCreateAChildFragment", false);
        fragment.setArguments(bundle);
        transaction.replace(R.id.covid_frag_container, fragment, "CovidFragment");
        transaction.commitAllowingStateLoss();

    }
}
