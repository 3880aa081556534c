/*
 * RecyclerView holder that finds the views of a chat row once, in its constructor, and exposes
 * them as public fields for a binder to fill. The lookups cover views used by plain text rows, job
 * summary cards, job detail sections and company facts. findViewById returns null for any id
 * missing from the inflated layout, so callers must check for null before using those fields.
 * Fields with no lookup here, such as tvspecies, imgl and container, and the data slots such as
 * mJOBOBJECT and position, stay null or zero until something else assigns them. A view whose id is
 * found but whose class does not match its cast throws ClassCastException during construction.
 */
package com.cytavia.elderia.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.model.JobDetailDTO;
import com.cytavia.model.SearchResultDTO;
import com.cytavia.elderia.R;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumTextView;
import com.cytavia.widgets.RobotoRegularTextView;

public class CustomViewHolder extends RecyclerView.ViewHolder {

    public TextView  tvspecies;
    public ImageView imgl;
    public LinearLayout wrapper;
    public TextView comment;
    public TextView mJobText;
    public TextView mpostdate;
    public TextView mCompanyText;
    public TextView mExperienceText;
    public TextView mLocationText;
    public TextView mSkillText;
    public ImageView mShortListIcon;
    public  LinearLayout   mMainLinear;
    public TextView vJobNumberText;

    public ImageView job_posted_company_logo;
    public RobotoRegularTextView job_posted_company;
    public LinearLayout star_layout;
    public RobotoRegularTextView rating_text;
    public RobotoRegularTextView  job_posted_comp_disc;

    public RobotoRegularTextView job_type;
    public RobotoMediumTextView job_applications;
    public RobotoRegularTextView job_functions;
    public RobotoRegularTextView job_industry;
    public RobotoRegularTextView job_Specialization;
    public RobotoRegularTextView job_qualifications;
    public RobotoLightTextView job_description;
    public LinearLayout vJob_discriptionView;
    /**
     * Data slots, not views; whoever binds the row sets them.
     */
    public SearchResultDTO mJOBOBJECT;
    public JobDetailDTO mJOBDETAILOBJECT;
    public String vJobPosition;
    /**
     * A plain field, separate from the ViewHolder's own adapter-position methods.
     */
    public int position;
    public FrameLayout container;
    public RobotoRegularTextView view_more;
    public LinearLayout moreView;

    public RobotoMediumTextView companyWebsiteId;
    public RobotoLightTextView companyWebsite;

    public RobotoMediumTextView industryNameId;
    public RobotoLightTextView industryName;

    public RobotoMediumTextView marketCapitalizationId;
    public RobotoLightTextView marketCapitalization;

    public RobotoMediumTextView employeeStrengthId;
    public RobotoLightTextView employeeStrength;

    public CustomViewHolder(View itemView) {

        super(itemView);
        // Views for a plain text chat row.
        wrapper = (LinearLayout) itemView
                .findViewById(R.id.wrapper);
        comment = (TextView) itemView.findViewById(R.id.comment);
        // Views for the job summary card.
        mJobText=(TextView) itemView.findViewById(R.id.job_text);
        mpostdate=(TextView) itemView.findViewById(R.id.postdate);
        mCompanyText=(TextView) itemView.findViewById(R.id.company_text);
        mExperienceText=(TextView) itemView.findViewById(R.id.experience_text);
        mLocationText=(TextView) itemView.findViewById(R.id.location_text);
        mSkillText=(TextView) itemView.findViewById(R.id.skill_text);
        mShortListIcon=(ImageView)itemView.findViewById(R.id.shortlist_icon);
        mMainLinear=(LinearLayout)itemView.findViewById(R.id.list_display_view_container);
        vJobNumberText=(TextView)itemView.findViewById(R.id.vJobNumberText);


        // Views for the job detail section; the layout must declare these custom Roboto view
        // classes, or the casts throw.
        job_type=(RobotoRegularTextView)itemView.findViewById(R.id.job_type);
        job_applications=(RobotoMediumTextView)itemView.findViewById(R.id.job_applications);
        job_functions=(RobotoRegularTextView)itemView.findViewById(R.id.job_functions);
        job_industry=(RobotoRegularTextView)itemView.findViewById(R.id.job_industry);
        job_Specialization=(RobotoRegularTextView)itemView.findViewById(R.id.job_Specialization);
        job_qualifications=(RobotoRegularTextView)itemView.findViewById(R.id.job_qualifications);
        job_description=(RobotoLightTextView)itemView.findViewById(R.id.job_description);
        vJob_discriptionView=(LinearLayout) itemView.findViewById(R.id.vJob_discriptionView);

        // Views for the company header.
        job_posted_company_logo =(ImageView) itemView.findViewById(R.id.job_posted_company_logo);
        job_posted_company=(RobotoRegularTextView) itemView.findViewById(R.id.job_posted_company);
        star_layout=(LinearLayout) itemView.findViewById(R.id.star_layout);
        rating_text=(RobotoRegularTextView) itemView.findViewById(R.id.rating_text);
        job_posted_comp_disc=(RobotoRegularTextView) itemView.findViewById(R.id.job_posted_comp_disc);


        // Each company fact is a pair made of one medium-weight view and one light-weight view.
        companyWebsiteId=(RobotoMediumTextView) itemView.findViewById(R.id.companyWebsiteId);
        companyWebsite=(RobotoLightTextView) itemView.findViewById(R.id.companyWebsite);
        industryNameId=(RobotoMediumTextView) itemView.findViewById(R.id.industryNameId);
        industryName=(RobotoLightTextView) itemView.findViewById(R.id.industryName);

        marketCapitalizationId=(RobotoMediumTextView) itemView.findViewById(R.id.marketCapitalizationId);
        marketCapitalization=(RobotoLightTextView) itemView.findViewById(R.id.marketCapitalization);
        employeeStrengthId=(RobotoMediumTextView) itemView.findViewById(R.id.employeeStrengthId);
        employeeStrength=(RobotoLightTextView) itemView.findViewById(R.id.employeeStrength);

        // view_more and moreView are the last two lookups.
        view_more=(RobotoRegularTextView) itemView.findViewById(R.id.view_more);
        moreView=(LinearLayout) itemView.findViewById(R.id.moreView);

    }
}
