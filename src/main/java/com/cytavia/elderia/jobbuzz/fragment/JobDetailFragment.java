/*
 * Shows the details of one job, read from the fragment's arguments under "data", by filling text
 * views, the company logo, a star rating and optional rows, and hiding rows whose values are
 * empty. onCreateView inflates the layout, loads the stored "usersemp" preference into beanObject
 * through Gson, looks up every view, binds the job through BindData and then starts a
 * PendingAction. That PendingAction reports back through onRequestListener, which may add a
 * granular widget fragment into the R.id.gangularFragment container. BindData writes to every view
 * field, so it has to run after all the findViewById lookups.
 */
package com.cytavia.elderia.jobbuzz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.cytavia.helper.pendingaction.OnRequestListener;
import com.cytavia.helper.pendingaction.PendingAction;
import com.cytavia.model.JobDetailDTO;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.ProfileWidgetDTO;
import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.WebViewActivity;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumTextView;
import com.cytavia.widgets.RobotoRegularTextView;
import com.util.AppPreference;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JobDetailFragment extends Fragment {

    private RobotoRegularTextView job_posted_comp_disc, emp_type, rating_text;
    private RobotoRegularTextView job_type, job_functions, job_industry, job_Specialization;
    private RobotoRegularTextView job_qualifications, job_posted_company;
    private RobotoLightTextView job_description, companyWebsite;
    private RobotoMediumTextView companyWebsiteId, industryNameId, marketCapitalizationId;
    private RobotoLightTextView industryName, marketCapitalization;
    private RobotoMediumTextView employeeStrengthId, job_applications;
    private RobotoLightTextView employeeStrength;
    private NestedScrollView scrollView;
    private ImageView job_posted_company_logo;
    private LinearLayout vJob_discriptionView, star_layout, remoteJobLayout;
    private AppPreference prefManager;
    private RobotoMediumTextView remoteJobTxt;

    /**
     * Filled by getPrpfileBean from the "usersemp" preference; it stays null when that preference
     * is absent or is not valid JSON.
     */
    private JsonApiPostResumeFormBean beanObject = null;

    /**
     * Gives the host activity and onRequestListener to a new PendingAction; any ProfileWidgetDTO
     * it delivers arrives in onResponse below.
     */
    private void apiProfileProgressRequest() {
        new PendingAction(getActivity(), onRequestListener);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the layout_ attributes on the XML root are not resolved
        // against the container.
        View viewRoot = LayoutInflater.from(getActivity()).inflate(R.layout.jobdetail_fragment, null);
        prefManager = AppPreference.getInstance(getActivity());

        // Reads through prefManager, so it must stay after the line that sets prefManager.
        getPrpfileBean();

        scrollView = (NestedScrollView) viewRoot.findViewById(R.id.scrollView);
        job_type = (RobotoRegularTextView) viewRoot.findViewById(R.id.job_type);
        job_applications = (RobotoMediumTextView) viewRoot.findViewById(R.id.job_applications);
        job_functions = (RobotoRegularTextView) viewRoot.findViewById(R.id.job_functions);
        job_industry = (RobotoRegularTextView) viewRoot.findViewById(R.id.job_industry);
        job_Specialization = (RobotoRegularTextView) viewRoot.findViewById(R.id.job_Specialization);
        job_qualifications = (RobotoRegularTextView) viewRoot.findViewById(R.id.job_qualifications);
        job_description = (RobotoLightTextView) viewRoot.findViewById(R.id.job_description);
        vJob_discriptionView = (LinearLayout) viewRoot.findViewById(R.id.vJob_discriptionView);
        job_posted_company_logo = (ImageView) viewRoot.findViewById(R.id.job_posted_company_logo);
        job_posted_company = (RobotoRegularTextView) viewRoot.findViewById(R.id.job_posted_company);
        star_layout = (LinearLayout) viewRoot.findViewById(R.id.star_layout);
        rating_text = (RobotoRegularTextView) viewRoot.findViewById(R.id.rating_text);
        job_posted_comp_disc = (RobotoRegularTextView) viewRoot.findViewById(R.id.job_posted_comp_disc);
        companyWebsiteId = (RobotoMediumTextView) viewRoot.findViewById(R.id.companyWebsiteId);
        companyWebsite = (RobotoLightTextView) viewRoot.findViewById(R.id.companyWebsite);

        industryNameId = (RobotoMediumTextView) viewRoot.findViewById(R.id.industryNameId);
        industryName = (RobotoLightTextView) viewRoot.findViewById(R.id.industryName);

        marketCapitalizationId = (RobotoMediumTextView) viewRoot.findViewById(R.id.marketCapitalizationId);
        marketCapitalization = (RobotoLightTextView) viewRoot.findViewById(R.id.marketCapitalization);

        employeeStrengthId = (RobotoMediumTextView) viewRoot.findViewById(R.id.employeeStrengthId);
        employeeStrength = (RobotoLightTextView) viewRoot.findViewById(R.id.employeeStrength);

        remoteJobLayout = (LinearLayout) viewRoot.findViewById(R.id.remoteJobLayout);
        remoteJobTxt = (RobotoMediumTextView) viewRoot.findViewById(R.id.remoteJob);
        emp_type = (RobotoRegularTextView) viewRoot.findViewById(R.id.emp_type);

        // A missing argument bundle or "data" entry causes a NullPointerException inside BindData,
        // which is caught here; views already bound keep their values and the rest keep the layout
        // defaults.
        try {
            JobDetailDTO jobdetail = (JobDetailDTO) getArguments().getSerializable("data");
            BindData(jobdetail);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Runs even when binding failed, so the widget check does not depend on the job data.
        apiProfileProgressRequest();

        return viewRoot;

    }

    private void getPrpfileBean() {
        try {
            // The string is parsed with JSONObject first, so malformed text throws a JSONException
            // that is swallowed below and leaves beanObject null.
            if (prefManager.getString("usersemp") != null) {
                String str_usersemp = prefManager.getString("usersemp");
                JSONObject request = new JSONObject(str_usersemp);
                beanObject = new Gson().fromJson(request.toString(), JsonApiPostResumeFormBean.class);
            }

        } catch (JSONException e) {
        }
    }

    /**
     * Adds at most one granular widget fragment, and only when the sorted widget map is non-empty,
     * has a first key with a non-null value, and FeedConstants.nextButtonShow returns false for
     * it.
     */
    OnRequestListener onRequestListener = new OnRequestListener() {

        @Override
        public void onResponse(ProfileWidgetDTO dto) {
            // A reply that arrives after the user has left the job has no screen to go on.
            if (dto != null && getActivity() != null) {
                if (dto.getSortedGranularWidgetList() != null && !dto.getSortedGranularWidgetList().isEmpty()) {
                    TreeMap<String, String> map = dto.getSortedGranularWidgetList();
                    String key = FeedConstants.gangularFisrtKey(map);
                    if (key != null) {
                        String value = map.get(key);
                        if (value != null) {
                            if (!FeedConstants.nextButtonShow(map)) {
                                Fragment fragment = FeedConstants.CurrentGangularFragment(value);
                                Bundle args = new Bundle();
                                args.putString("Source", getString(R.string.JDGranularWidget));
                                args.putString("firstkey", key);
                                // The whole TreeMap goes to the new fragment along with the chosen
                                // first key, so it can read the other entries itself.
                                args.putSerializable("map", map);

                                if (fragment != null) {
                                    fragment.setArguments(args);
                                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                    // commitAllowingStateLoss lets the add go through even after
                                    // the activity has saved its state; in that case the added
                                    // fragment is not restored later.
                                    fragmentTransaction.add(R.id.gangularFragment, fragment).commitAllowingStateLoss();

                                }

                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Copies each JobDetailDTO field into its view; most optional fields hide both their label and
     * value views when null or empty. Example of the qualification text: Qualification1 "B.Tech",
     * OthrEdu empty, Specialization1 "CS", no other specialization, and SecondQualification "MBA"
     * give "B.Tech( CS )MBA". A specialization of "-1" counts as absent.
     */
    private void BindData(final JobDetailDTO jobDetaildto) {
        if (jobDetaildto.getFuncAreaSpecification() != null) {
            job_Specialization.setText(jobDetaildto.getFuncAreaSpecification());

        }

        if (jobDetaildto.getSkill() != null) {
            // Skills arrive comma-separated and are shown pipe-separated, e.g. "Java,SQL" becomes
            // "Java|SQL".
            String skill = jobDetaildto.getSkill().replaceAll(",", "|");
            job_type.setText(skill);
        }

        // Both branches produce the "<count> Applicants for this job" text; a count of 0 takes the
        // literal branch.
        if (jobDetaildto.getAppliedCount() != 0) {
            job_applications.setText(jobDetaildto.getAppliedCount() + " Applicants for this job");
        } else {
            job_applications.setText("0 Applicants for this job");
        }

        job_functions.setText(jobDetaildto.getJobFunction());
        job_industry.setText(jobDetaildto.getIndustry());

        String joinQualification = "";
        if (jobDetaildto.getQualification1() != null && !"".equals(jobDetaildto.getQualification1())) {

            joinQualification = jobDetaildto.getQualification1();

            if (jobDetaildto.getOthrEdu() != null && !"".equals(jobDetaildto.getOthrEdu())) {
                joinQualification += " - " + jobDetaildto.getOthrEdu();
            }

            if (jobDetaildto.getSpecialization1() != null && !"".equals(jobDetaildto.getSpecialization1()) && !"-1".equals(jobDetaildto.getSpecialization1())) {
                joinQualification += "( " + jobDetaildto.getSpecialization1();

                if (jobDetaildto.getOtherQualSpecialization() != null && !"".equals(jobDetaildto.getOtherQualSpecialization())) {
                    joinQualification += " - " + jobDetaildto.getOtherQualSpecialization() + " )";
                } else {
                    joinQualification += " )";
                }

            }


        }

        // The second qualification is appended directly after the first part, with no separator.
        if (jobDetaildto.getSecondQualification() != null && !"".equals(jobDetaildto.getSecondQualification())) {
            joinQualification += jobDetaildto.getSecondQualification();

            if (jobDetaildto.getOtherSecQualification() != null && !"".equals(jobDetaildto.getOtherSecQualification())) {
                joinQualification += " - " + jobDetaildto.getOtherSecQualification();
            }

            if (jobDetaildto.getSpecialization2() != null && !"".equals(jobDetaildto.getSpecialization2()) && !"-1".equals(jobDetaildto.getSpecialization2())) {
                joinQualification += "( " + jobDetaildto.getSpecialization2();

                if (jobDetaildto.getOtherSecQualSpecialization() != null && !"".equals(jobDetaildto.getOtherSecQualSpecialization())) {
                    joinQualification += " - " + jobDetaildto.getOtherSecQualSpecialization() + " )";
                } else {
                    joinQualification += " )";
                }

            }

        }


        job_qualifications.setText(joinQualification);

        if (jobDetaildto.getFormattedJobDesc() != null && !"".equals(jobDetaildto.getFormattedJobDesc())) {

            // Removes the "\r\n\r\n" and "\r\n\t" sequences before HTML parsing, so line breaks
            // come from the HTML markup alone.
            String normalizejobdetail = jobDetaildto.getFormattedJobDesc().replace("\r\n\r\n", "").replace("\r\n\t", "");
            job_description.setText(Html.fromHtml(normalizejobdetail, Html.FROM_HTML_MODE_COMPACT));
        } else {
            vJob_discriptionView.setVisibility(View.GONE);
        }


        // External jobs (ExtJobType "externalJob" after trimming) take the hiring company fields,
        // and all other jobs take the comment fields. In both cases the company id is stored as
        // the company view's tag.
        if (jobDetaildto.getExtJobType() != null && "externalJob".equals(jobDetaildto.getExtJobType().trim())) {
            if (jobDetaildto.getHiringComp() != null && !"".equals(jobDetaildto.getHiringComp())) {
                job_posted_company.setText(jobDetaildto.getHiringComp());
                if (jobDetaildto.getCompanyId() != null) {
                    job_posted_company.setTag(jobDetaildto.getCompanyId());
                }
            }
            if (jobDetaildto.getHiringCompDetail() != null && !"".equals(jobDetaildto.getHiringCompDetail())) {
                job_posted_comp_disc.setText(jobDetaildto.getHiringCompDetail());
            }
        } else {
            if (jobDetaildto.getCompNameComent() != null) {
                job_posted_company.setText(jobDetaildto.getCompNameComent());
                if (jobDetaildto.getCompanyId() != null) {
                    job_posted_company.setTag(jobDetaildto.getCompanyId());
                }
            }
            if (jobDetaildto.getCompDescComment() != null && !"".equals(jobDetaildto.getCompDescComment())) {
                job_posted_comp_disc.setText(jobDetaildto.getCompDescComment());
            }
        }


        if (jobDetaildto.getCompanyWebsite() != null && !"".equals(jobDetaildto.getCompanyWebsite())) {
            companyWebsite.setText(jobDetaildto.getCompanyWebsite());

            // Opens WebViewActivity with the shown website text as "ExternalUrl"; getText returns
            // a CharSequence, so the extra is stored as a CharSequence.
            companyWebsite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), WebViewActivity.class);
                    i.putExtra("ExternalUrl", companyWebsite.getText());
                    i.putExtra("website", "website");
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                }
            });

        } else {
            companyWebsite.setVisibility(View.GONE);
            companyWebsiteId.setVisibility(View.GONE);
        }


        if (jobDetaildto.getIndustryName() != null && !"".equals(jobDetaildto.getIndustryName())) {
            industryName.setText(jobDetaildto.getIndustryName());
        } else {
            industryName.setVisibility(View.GONE);
            industryNameId.setVisibility(View.GONE);
        }


        if (jobDetaildto.getMarketCapitalization() != null && !"".equals(jobDetaildto.getMarketCapitalization())) {
            // The raw value only gets a suffix, e.g. "5000" becomes "5000 Crores"; it is not
            // parsed as a number.
            marketCapitalization.setText(jobDetaildto.getMarketCapitalization() + " Crores");
        } else {
            marketCapitalization.setVisibility(View.GONE);
            marketCapitalizationId.setVisibility(View.GONE);
        }


        if (jobDetaildto.getEmployeeStrength() != null && !"".equals(jobDetaildto.getEmployeeStrength())) {
            employeeStrength.setText(jobDetaildto.getEmployeeStrength() + " Employees");
        } else {
            employeeStrength.setVisibility(View.GONE);
            employeeStrengthId.setVisibility(View.GONE);
        }


        // The request URL is the staticLogo string followed directly by the logo value.
        // centerInside scales the image to fit the 150×200 box without cropping, and the jobbuzz
        // drawable is shown if loading fails.
        if (jobDetaildto.getCompanyLogo() != null && !"".equals(jobDetaildto.getCompanyLogo())) {
            String staticLogo = "http://static.jobportal.example/images_cand/tj_images/insider_img/logos/002256.png";
            Picasso.with(getActivity()).load(staticLogo + jobDetaildto.getCompanyLogo()).resize(150, 200).centerInside().error(R.drawable.jobbuzz).into(job_posted_company_logo);
        }

        // A rating of 3.5 draws stars through Utility.showStarRating and sets the text "3.5/5";
        // with no rating, both the stars and the text are hidden.
        if (jobDetaildto.getCompOverAllRating() != null) {
            Utility.showStarRating(star_layout, jobDetaildto.getCompOverAllRating().floatValue());
            star_layout.setVisibility(View.VISIBLE);
            rating_text.setText(jobDetaildto.getCompOverAllRating() + "/5");
        } else {
            star_layout.setVisibility(View.GONE);
            rating_text.setVisibility(View.GONE);
        }

        // "Y" or "y" shows the work-from-home row and any other non-empty value hides it; a null
        // or empty value leaves the layout's default visibility.
        if (jobDetaildto.getRemoteJob() != null && !"".equals(jobDetaildto.getRemoteJob())) {
            if (jobDetaildto.getRemoteJob().equalsIgnoreCase("y")) {
                remoteJobLayout.setVisibility(View.VISIBLE);
                remoteJobTxt.setText(getResources().getString(R.string.workfromhome));
            } else {
                remoteJobLayout.setVisibility(View.GONE);
                remoteJobTxt.setText("");
            }
        }

        if (jobDetaildto.getEmploymentType() != null && !"".equals(jobDetaildto.getEmploymentType())) {
            emp_type.setText(jobDetaildto.getEmploymentType());
        } else {
            emp_type.setVisibility(View.GONE);
        }
    }
}
