/*
 * Shows the first job in its list as a card with title, company, location and experience, and
 * opens a job detail screen when it is tapped. While the view is built, jobId1 stores that job's
 * add id, so the click handler needs only that string. A null or empty list hides the card and
 * attaches no listener. Each tap sends an analytics event before the detail screen is launched.
 */
package com.cytavia.elderia.fragments.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.jobInbox.JobList;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.jobbuzz.JobDetailActivitys;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumTextView;
import com.cytavia.widgets.RobotoRegularTextView;
import com.cytavia.widgets.RobotoSemiBoldTextView;

import java.util.ArrayList;

public class RecoFragmentJobs extends Fragment {
    private ArrayList<JobList> mJobList;
    private RobotoSemiBoldTextView mTitleText;
    private RobotoMediumTextView mCompanyText;
    private RobotoRegularTextView mLocationText;
    private RobotoLightTextView mdate_text;
    private RobotoRegularTextView mExperienceText;

    private static final String ARG_PAGE_NUMBER = "pageNumber";
    private LinearLayout mJobDetailLinear1;
    private String jobId1 = "";

    public static RecoFragmentJobs create(int pageNumber, ArrayList<JobList> mList) {
        RecoFragmentJobs fragment = new RecoFragmentJobs();
        fragment.setList(mList);
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_NUMBER, pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.reco_fragment_jobs, container, false);

        mJobDetailLinear1 = (LinearLayout) rootView.findViewById(R.id.job_detail_linear);
        // Reset on every view creation so that a rebuilt view without a job does not carry an
        // earlier id.
        jobId1 = "";
        if (mJobList != null && !mJobList.isEmpty() && mJobList.size() >= 1 && mJobList.get(0) != null) {
            mTitleText = (RobotoSemiBoldTextView) rootView.findViewById(R.id.sub_head_text);

            mdate_text = (RobotoLightTextView) rootView.findViewById(R.id.date_text);
            mCompanyText = (RobotoMediumTextView) rootView.findViewById(R.id.company_text);
            mLocationText = (RobotoRegularTextView) rootView.findViewById(R.id.location_text);
            mExperienceText = (RobotoRegularTextView) rootView.findViewById(R.id.experience_text);
            jobId1 = mJobList.get(0).getAddId();
            mTitleText.setText(mJobList.get(0).getTitle());
            // The company name falls back to getCompanyName when getHfCompany is null.
            if (mJobList.get(0).getHfCompany() != null) {
                mCompanyText.setText(mJobList.get(0).getHfCompany());
            } else {
                mCompanyText.setText(mJobList.get(0).getCompanyName());
            }
            // The location is trimmed before display; a null location would throw here.
            mLocationText.setText(mJobList.get(0).getLocation().trim().toString());
            // For example, an experience of "3" is displayed as "3 years".
            mExperienceText.setText(mJobList.get(0).getExperience() + " years");
            mJobDetailLinear1.setOnClickListener(mClick);
        } else {
            mJobDetailLinear1.setVisibility(View.GONE);
        }
        return rootView;
    }

    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The event is sent before the view check, so it fires for any view this listener is
            // attached to.
            AnalyticsTracker.sendGAFlurryEvent((BaseActivity) getActivity(), getString(R.string.my_EldeRia),
                    getString(R.string.mYTJ_RecoJobs_JobDetails));
            Bundle bundle = new Bundle();
            if (v == mJobDetailLinear1) {
                bundle.putString("JobId", jobId1);
                bundle.putString("mPageName", getResources().getString(R.string.my_timejobs));
                // The detail screen receives the job id, a page name from resources and this
                // feature tag as extras.
                bundle.putString("FeatureName", "TJANDRD_RECO_HOME");
                Intent mIntent1 = new Intent(getActivity(), JobDetailActivitys.class);
                mIntent1.putExtras(bundle);
                startActivity(mIntent1);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    };

    /**
     * Must run before onCreateView for the card to show; create() does this.
     */
    public void setList(ArrayList<JobList> mList) {
        this.mJobList = mList;
    }
}
