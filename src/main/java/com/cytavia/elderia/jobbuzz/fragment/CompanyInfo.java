/*
 * Shows one company's profile facts, taken from the CompanyInfoDTO passed in the fragment
 * arguments under "data". onCreateView inflates the layout, copies each fact into its text view,
 * joins the competitor names into one block, and wires the website row to open the company site in
 * WebViewActivity. Any exception during setup is caught, so the view is still returned, showing
 * whatever was filled before the failure.
 */
package com.cytavia.elderia.jobbuzz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.elderia.R;
import com.cytavia.elderia.WebViewActivity;
import com.cytavia.elderia.jobbuzz.dtos.CompanyInfoDTO;
import com.cytavia.widgets.RobotoRegularTextView;
import com.util.AppPreference;

public class CompanyInfo extends Fragment {

    /**
     * One text view per company fact, each filled once from the DTO in onCreateView.
     */
    RobotoRegularTextView mFounded, mEmployess, mFounder, mTurnover, mHeadquater, mIndustry, mCompetitor;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private AppPreference prefManager;
    private String mAccessToken = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.info_jobbuz_layout, null);
        try {
            // A missing arguments bundle throws here and lands in the catch below, leaving every
            // field blank and the website row without a listener.
            final CompanyInfoDTO data = (CompanyInfoDTO) getArguments().getSerializable("data");
            mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            // The pull-to-refresh gesture is turned off, since the content comes only from the
            // arguments and nothing is reloaded.
            mSwipeRefreshLayout.setEnabled(false);

            mFounded = (RobotoRegularTextView) view.findViewById(R.id.founded_textview);
            mEmployess = (RobotoRegularTextView) view.findViewById(R.id.emplyoyees_textview);
            mFounder = (RobotoRegularTextView) view.findViewById(R.id.founder_textview);
            mTurnover = (RobotoRegularTextView) view.findViewById(R.id.turnover_textview);
            mHeadquater = (RobotoRegularTextView) view.findViewById(R.id.headquater_textview);
            mIndustry = (RobotoRegularTextView) view.findViewById(R.id.industry_textview);
            mCompetitor = (RobotoRegularTextView) view.findViewById(R.id.competitor_textview);

            View mCompanyWebsiteUrl = view.findViewById(R.id.companywebsiteurl);

            mCompanyWebsiteUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no DTO there is no URL to open, so the tap does nothing.
                    if (data == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("ExternalUrl", data.getCompanyWebSite());
                    intent.putExtra("website", "website");
                    startActivity(intent);
                    // The tap is reported to analytics only after the web view has been started.
                    AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(), getString(R.string.jb_Info_Screen), getString(R.string.jb_InterviewQ_event));

                }
            });
            if (data != null) {

                mFounded.setText(data.getFounded());
                mEmployess.setText(data.getEmployees());
                mFounder.setText(data.getFounders());
                mTurnover.setText(data.getTurnover());
                mHeadquater.setText(data.getHeadquarters());
                mIndustry.setText(data.getIndustry());
                // Each competitor is followed by a newline, so ["A", "B"] becomes "A\nB\n" and
                // each name sits on its own line.
                String competitorList = "";
                for (String competitor : data.getCompetitor()) {
                    competitorList += competitor + "\n";


                }
                mCompetitor.setText(competitorList);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return view;
    }


}
