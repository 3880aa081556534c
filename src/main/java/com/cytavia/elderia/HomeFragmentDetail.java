/*
 * Shows one recommended job as a page. create() keeps the job data and count in fields and puts
 * only the page number into the arguments. onCreateView fills the title, company, location and
 * experience texts from that data, or hides the detail block when there is none. One click
 * listener then opens either the recommended jobs inbox or the chosen job's detail screen.
 */
package com.cytavia.elderia;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.RecommendedJobDTO;
import com.cytavia.elderia.jobbuzz.JobDetailActivitys;
import com.cytavia.widgets.RobotoMediumTextView;
import com.cytavia.widgets.RobotoRegularTextView;

public class HomeFragmentDetail extends Fragment {

    private static final String ARG_PAGE_NUMBER = "pageNumber";
    /**
     * These belong to each instance and are set by create(). Only the page number goes into
     * the arguments.
     */
    private RecommendedJobDTO mJobData;
    private int mJobCount;
    private RobotoRegularTextView mTitleText;
    private RobotoMediumTextView mCompanyText;
    private RobotoMediumTextView mLocationText;
    private RobotoMediumTextView mExperienceText;
    private RelativeLayout mJobRecommendRelative;
    private LinearLayout mJobDetailLinear;
    private String jobId = "";

    public HomeFragmentDetail() {
    }

    /**
     * If the system later recreates this fragment through the no-argument constructor, mJobData is
     * null and onCreateView hides the job details, leaving only the recommendations area.
     */
    public static HomeFragmentDetail create(int pageNumber, int jobsCount, RecommendedJobDTO data) {
        HomeFragmentDetail fragment = new HomeFragmentDetail();
        fragment.mJobData = data;
        fragment.mJobCount = jobsCount;
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_NUMBER, pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_fragment_detail, container, false);
        mJobRecommendRelative = (RelativeLayout) rootView.findViewById(R.id.recommend_job_relative);
        mJobDetailLinear = (LinearLayout) rootView.findViewById(R.id.job_detail_linear);
        // The detail views are looked up and the detail click bound only when data exists;
        // otherwise jobId keeps its empty default.
        if (mJobData != null) {
            mTitleText = (RobotoRegularTextView) rootView.findViewById(R.id.sub_head_text_2);
            mCompanyText = (RobotoMediumTextView) rootView.findViewById(R.id.company_text_2);
            mLocationText = (RobotoMediumTextView) rootView.findViewById(R.id.location_text_2);
            mExperienceText = (RobotoMediumTextView) rootView.findViewById(R.id.experience_text_2);
            
			jobId  =   mJobData.getJobId();
			mTitleText.setText(mJobData.getTitle()); 
            mCompanyText.setText(mJobData.getConpanyName());
            mLocationText.setText(mJobData.getLocation());
            // Experience is shown as the stored value with " years" appended, so 3 becomes "3
            // years".
            mExperienceText.setText(mJobData.getExperience()+ " years");
            mJobDetailLinear.setOnClickListener(mClick);
        } else {
            mJobDetailLinear.setVisibility(View.GONE);
        }
        // The recommendations area stays clickable whether or not job data exists.
        mJobRecommendRelative.setOnClickListener(mClick);
        return rootView;
    }

    /**
     * Both targets send an analytics event under the same category before starting their activity.
     * The inbox gets the action "JobsRecommend"; the detail screen gets the job id, the home
     * header text as page name and a fixed feature name.
     */
    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            if (v == mJobRecommendRelative) {
                AnalyticsTracker.sendGAFlurryEvent((BaseActivity) getActivity(), getString(R.string.my_EldeRia),
                        getString(R.string.mYTJ_RecoJobs));
                bundle.putString("action", "JobsRecommend");
                Intent intent = new Intent(getActivity(), JobInboxActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (v == mJobDetailLinear) {
                AnalyticsTracker.sendGAFlurryEvent((BaseActivity) getActivity(), getString(R.string.my_EldeRia),
                        getString(R.string.mYTJ_RecoJobs_JobDetails));
                bundle.putString("JobId", jobId);
                String mPageName = getResources().getString(R.string.home_head_txt);
                bundle.putString("mPageName", mPageName);
                bundle.putString("FeatureName", "TJANDRD_RECO_HOME");
                Intent intent = new Intent(getActivity(), JobDetailActivitys.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }
    };
}
