/*
 * Shows a single job card built from the first entry of a job list and opens a job detail screen
 * when the card is tapped. create hands the list to the instance through setList and stores the
 * page number in the arguments bundle. onCreateView fills the title, company, location and
 * experience views from element 0 and remembers its add id. The click listener then logs an
 * analytics event and starts JobDetailActivitys with that id. setList has to run before the view
 * is created, and a null or empty list, or a null first entry, hides the card.
 */
package com.cytavia.elderia;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.jobInbox.JobList;
import com.cytavia.elderia.jobbuzz.JobDetailActivitys;
import com.cytavia.widgets.RobotoMediumTextView;
import com.cytavia.widgets.RobotoRegularTextView;
import com.cytavia.widgets.RobotoSemiBoldTextView;

import java.util.ArrayList;

public class HomeFragmentJobs extends Fragment {

    /**
     * Key for the page number written by create; nothing in this class reads it back.
     */
    private static final String ARG_PAGE_NUMBER = "pageNumber";
    /**
     * Kept as a plain field assigned by setList, not placed in the arguments bundle.
     */
    private ArrayList<JobList> mJobList;
    private LinearLayout mJobDetailLinear1;
    private RobotoSemiBoldTextView mTitleText;
    private RobotoMediumTextView mCompanyText;
    private RobotoRegularTextView mLocationText;
    private RobotoRegularTextView mExperienceText;

    /**
     * Add id of the job on the card, sent as "JobId" to the detail screen; cleared at each view
     * creation so a previous view's id is not carried over.
     */
    private String jobId1 = "";

    public static HomeFragmentJobs create(int pageNumber, ArrayList<JobList> jobList) {
        HomeFragmentJobs fragment = new HomeFragmentJobs();
        fragment.setList(jobList);
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_NUMBER, pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.home_fragment_jobs, container, false);
        mJobDetailLinear1 = (LinearLayout) root.findViewById(R.id.job_detail_linear);
        // Reset before filling, so a hidden card leaves the id empty.
        jobId1 = "";

        if (mJobList != null && !mJobList.isEmpty()) {
            // Always true once the list is non-empty; only element 0 is ever shown.
            if (mJobList.size() >= 1) {
                if (mJobList.get(0) != null) {
                    mTitleText = (RobotoSemiBoldTextView) root.findViewById(R.id.sub_head_text);
                    mCompanyText = (RobotoMediumTextView) root.findViewById(R.id.company_text);
                    mLocationText = (RobotoRegularTextView) root.findViewById(R.id.location_text);
                    mExperienceText = (RobotoRegularTextView) root.findViewById(R.id.experience_text);
                    jobId1 = mJobList.get(0).getAddId();
                    mTitleText.setText(Utility.decodedData(mJobList.get(0).getTitle()));

                    // Prefers getHfCompany and falls back to getCompanyName only when the first is
                    // null.
                    if (mJobList.get(0).getHfCompany() != null) {
                        mCompanyText.setText(mJobList.get(0).getHfCompany());
                    } else {
                        mCompanyText.setText(mJobList.get(0).getCompanyName());
                    }

                    mLocationText.setText(mJobList.get(0).getLocation().trim());
                    // The value is shown with a fixed suffix, so an experience of 3 shows as "3
                    // years".
                    mExperienceText.setText(mJobList.get(0).getExperience() + " years");
                    // The listener is attached only on this filled path, so a hidden card never
                    // navigates.
                    mJobDetailLinear1.setOnClickListener(mClick);
                } else {
                    mJobDetailLinear1.setVisibility(View.GONE);
                }
            }

        } else {
            mJobDetailLinear1.setVisibility(View.GONE);
        }

        return root;
    }

    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // GA :: recent jobs job details
            AnalyticsTracker.sendGAFlurryEvent((BaseActivity) getActivity(), getString(R.string.my_EldeRia),
                    getString(R.string.mYTJ_RecoJobs_JobDetails));

            Bundle bundle = new Bundle();
            Intent intent;
            // The analytics event above is sent for any view, but only the card view starts the
            // detail screen.
            if (v == mJobDetailLinear1) {
                bundle.putString("JobId", jobId1);
                bundle.putString("mPageName", getResources().getString(R.string.my_timejobs));
                bundle.putString("FeatureName", "TJANDRD_RECO_HOME");
                intent = new Intent(getActivity(), JobDetailActivitys.class);
                intent.putExtras(bundle);
                startActivity(intent);
                // Replaces the default transition for the activity just started, so it must follow
                // startActivity.
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        }
    };

    public void setList(ArrayList<JobList> jobList) {
        this.mJobList = jobList;
    }
}
