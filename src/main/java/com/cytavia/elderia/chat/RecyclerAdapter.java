/*
 * Shows a chat-style conversation in a RecyclerView, where each entry is a GetterSetter whose
 * data-type string picks both the row layout and the way it is bound: plain text, a like, a help
 * line, a tip, a job search result or a full job detail. getItemViewType maps the type string to a
 * number, onCreateViewHolder inflates the layout for that number, and onBindViewHolder sends each
 * type to its own filling code. The add methods append entries to the shared feedItemList and
 * refresh the whole list. A long press on a job result builds a detached copy of that row,
 * positions it over the original and passes it to the entry's click listener.
 */
package com.cytavia.elderia.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.JobDetailDTO;
import com.cytavia.model.SearchResultDTO;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<CustomViewHolder> {
    /**
     * Holds the list the constructor was given, not a copy, so the caller's list and this adapter
     * see the same entries; the add methods grow it in place.
     */
    private List<GetterSetter> feedItemList;
    private Context mContext;


    /**
     * The context must be a ChatBotActivity, because the text and tip rows cast it to read colours
     * and would throw ClassCastException otherwise.
     */
    public RecyclerAdapter(Context context, ArrayList<GetterSetter> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = context;

    }

    @Override
    public int getItemViewType(int position) {
        // Type strings are compared ignoring case, and any unknown string falls back to 4, the
        // plain-text layout. The numbers returned here must match the cases in onCreateViewHolder.
        GetterSetter temp = feedItemList.get(position);
        String item_type = temp.getDataType();
        if (item_type.equalsIgnoreCase("OnlyText")) {
            return 4;
        } else if (item_type.equalsIgnoreCase("OnlyLike")) {
            return 2;
        } else if (item_type.equalsIgnoreCase("JOBOBJECT")) {
            return 1;
        } else if (item_type.equalsIgnoreCase("JOBDETAIL")) {
            return 3;
        } else if (item_type.equalsIgnoreCase("OnlyHelpText")) {
            return 5;
        } else if (item_type.equalsIgnoreCase("OnlyTips")) {
            return 6;
        }
        return 4;

    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewCategory) {

        View v;
        // Types 2 and 4 share the chat_list_row layout and differ only in how they are bound.
        // getItemViewType only ever returns 1 to 6, so the null default is never reached from this
        // adapter.
        switch (viewCategory) {
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_template_one, parent, false);
                return new CustomViewHolder(v);
            case 2:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list_row, parent, false);
                return new CustomViewHolder(v);
            case 3:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_job_detail_row, parent, false);
                return new CustomViewHolder(v);
            case 4:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list_row, parent, false);
                return new CustomViewHolder(v);
            case 5:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list_row_help_text, parent, false);
                return new CustomViewHolder(v);
            case 6:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list_search_tips_text, parent, false);
                return new CustomViewHolder(v);
            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        // Every branch reads getPostion the same way: true gives a white bubble with black text
        // aligned left, and false gives a red bubble with white text aligned right.
        final CustomViewHolder holder = customViewHolder;
        final GetterSetter list_item = feedItemList.get(i);
        String item_type = list_item.getDataType();
        if (item_type.equalsIgnoreCase("OnlyText")) {
            holder.comment.setText(list_item.getComment());
            holder.comment.setBackgroundResource(list_item.getPostion() ? R.drawable.white_chat_bg : R.drawable.red_chat_bg);
            holder.comment.setTextColor(list_item.getPostion() ? ((ChatBotActivity) mContext).getResources().getColor(R.color.black) : ((ChatBotActivity) mContext).getResources().getColor(R.color.white));
            holder.wrapper.setGravity(list_item.getPostion() ? Gravity.LEFT : Gravity.RIGHT);
        } else if (item_type.equalsIgnoreCase("OnlyLike")) {
            holder.comment.setBackgroundResource(R.drawable.c_like);
            holder.wrapper.setGravity(list_item.getPostion() ? Gravity.LEFT : Gravity.RIGHT);
        } else if (item_type.equalsIgnoreCase("JOBOBJECT")) {
            mBindSRProw(holder, i, list_item.getJobDataDTO(), list_item);
        } else if (item_type.equalsIgnoreCase("JOBDETAIL")) {
            mBindJDData(holder, i, list_item.getDetailObject(), list_item);
        } else if (item_type.equalsIgnoreCase("OnlyHelpText")) {
            // leading blanks leave room for the help icon drawn over the first characters
            String story = "      " + list_item.getComment();
            // Help rows ignore getPostion and always use the layout's own colours and alignment.
            SpannableStringBuilder ssb = new SpannableStringBuilder(story);
            Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.help_chat_icon);
            // The image span covers characters 0 to 3, so it replaces the first three of the six
            // leading blanks with the help icon. The icon bitmap is decoded again on every bind.
            ssb.setSpan(new ImageSpan(b), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.comment.setText(ssb, TextView.BufferType.SPANNABLE);
        } else if (item_type.equalsIgnoreCase("OnlyTips")) {
            holder.comment.setText(list_item.getComment());
            // Unlike plain text rows, tip rows put the bubble background on the wrapper instead of
            // the comment view.
            holder.wrapper.setBackgroundResource(list_item.getPostion() ? R.drawable.white_chat_bg : R.drawable.red_chat_bg);
            holder.comment.setTextColor(list_item.getPostion() ? ((ChatBotActivity) mContext).getResources().getColor(R.color.black) : ((ChatBotActivity) mContext).getResources().getColor(R.color.white));
            holder.wrapper.setGravity(list_item.getPostion() ? Gravity.LEFT : Gravity.RIGHT);

        }

    }


    /**
     * Fills a type-1 row from a search result: company, title, experience, location, the two-digit
     * job number set by addjobs, skills, shortlist star and a relative post date. It also stores
     * the position and data object on the holder so the long-press handler can read them back.
     */
    private void mBindSRProw(CustomViewHolder holder, int i, SearchResultDTO JOBOBJECT, final GetterSetter dc_list) {

        holder.mCompanyText.setText(JOBOBJECT.getCompanyName());
        holder.mJobText.setText(JOBOBJECT.getTitle());
        holder.mExperienceText.setText(JOBOBJECT.getExperience());

        holder.mLocationText.setText(JOBOBJECT.getJobLocation());
        holder.vJobNumberText.setText(dc_list.getJobPosition());

        // A null or blank skills string clears the view explicitly, so a recycled holder does not
        // keep the previous job's skills.
        if (JOBOBJECT.getSkills() != null && !"".equals(JOBOBJECT.getSkills().trim())) {
            String skillName = Utility
                    .stripHTMLTags(JOBOBJECT.getSkills());
            skillName = skillName.trim();
            holder.mSkillText.setText(skillName.trim());
        } else {
            holder.mSkillText.setText("");
        }

        holder.vJobPosition = dc_list.getJobPosition();
        holder.position = i;
        holder.mJOBOBJECT = JOBOBJECT;

        if (JOBOBJECT.isShortlisted())
            holder.mShortListIcon.setImageResource(R.drawable.star_filled);
        else {
            holder.mShortListIcon.setImageResource(R.drawable.star_outlines);
        }

        if (!JOBOBJECT.isApplied() && !JOBOBJECT.isShortlisted()) {
            holder.mMainLinear.setTag(1);
        } else if (!JOBOBJECT.isApplied() && JOBOBJECT.isShortlisted()) {
            holder.mMainLinear.setTag(2);
        } else if (JOBOBJECT.isApplied()) {
            holder.mMainLinear.setTag(3);
        }

        holder.mMainLinear.setBackgroundResource(dc_list.getPostion() ? R.drawable.white_chat_bg : R.drawable.red_chat_bg);
        // The holder is stored as the tag so the shared long-press handler can recover which row
        // was pressed from the view alone.
        holder.mMainLinear.setTag(holder);
        holder.mMainLinear.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Reads the holder from the tag instead of the captured variables, because the tag
                // is reset on every bind and so always matches the row currently shown.
                CustomViewHolder h = (CustomViewHolder) v.getTag();

                // The copy is built fresh from the data object and is not attached to any parent
                // here.
                View DummyView = getTempView(h.mJOBOBJECT, dc_list);

                Rect offsetViewBounds = new Rect();

                v.getLocalVisibleRect(offsetViewBounds);

                Log.d("WIDTH        :", String.valueOf(offsetViewBounds.width()));
                Log.d("HEIGHT       :", String.valueOf(offsetViewBounds.height()));
                Log.d("left         :", String.valueOf(offsetViewBounds.left));
                Log.d("right        :", String.valueOf(offsetViewBounds.right));
                Log.d("top          :", String.valueOf(offsetViewBounds.top));
                Log.d("bottom       :", String.valueOf(offsetViewBounds.bottom));

                RelativeLayout.LayoutParams lp =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                // place the copy of the row at the row's on-screen position
                lp.setMargins(getRelativeLeft(v), getRelativeTop(v) - 180, 0, 0);
                DummyView.setLayoutParams(lp);
                // The click listener comes from the entry, so only entries that had one set
                // through addjobs can be long-pressed without it being null.
                dc_list.getClickListener().onJobClick(h.position, ListItemClickedButtonEnum.JOB_CLICK, h, DummyView, h.mJOBOBJECT);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        holder.mMainLinear.setGravity(dc_list.getPostion() ? Gravity.LEFT : Gravity.RIGHT);
        // new Date(String) throws IllegalArgumentException if the text cannot be parsed, so a
        // non-empty but malformed post date fails the bind.
        if (JOBOBJECT.getPostdate() != null && !"".equals(JOBOBJECT.getPostdate())) {
            String finalPostDate;
            String localPostStrigBW;
            Date tempDate = new Date(JOBOBJECT.getPostdate());
            ManagedDate managedPostDate = new ManagedDate(tempDate);
            String postDate1 = managedPostDate.toMonthString();
            // ManagedDate's result is shown as whole days, so 3 becomes "3d"; a result of 0 shows
            // "12h" instead of "0d".
            localPostStrigBW = String.valueOf(ManagedDate.getCurrInBWDates(postDate1));
            finalPostDate = localPostStrigBW + "d";
            if ("0d".equals(finalPostDate)) {
                finalPostDate = "12h";
            }
            holder.mpostdate.setText(finalPostDate);
        } else {
            holder.mpostdate.setText("");
        }

        holder.mShortListIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    /**
     * Walks up the parent chain and adds each view's left offset until the parent is the root
     * view. For example, a row at left 10 inside a container at left 20 that sits directly under
     * the root gives 30. getRelativeTop works the same way with top offsets.
     */
    private int getRelativeLeft(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getLeft();
        else
            return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }

    private int getRelativeTop(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }

    private void setAnimation(FrameLayout viewToAnimate, int position) {
        Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
        viewToAnimate.startAnimation(animation);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    /**
     * One listener instance is shared by every detail row. It relies on view_more carrying its
     * holder as a tag, which mBindJDData sets just before attaching it.
     */
    View.OnClickListener onViewMoreClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CustomViewHolder holder = (CustomViewHolder) v.getTag();
            // The label is chosen after the visibility has been toggled, so it shows "Hide" while
            // the extra section is open and "View More" while it is closed.
            holder.moreView.setVisibility(holder.moreView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            holder.view_more.setText(holder.moreView.getVisibility() == View.VISIBLE ? "Hide" : "View More");
        }
    };


    /**
     * Fills a type-3 row from a job detail. It reuses the summary fields of the search-result row,
     * hides the job number, then fills the extended section: specialization, skills, applicant
     * count, qualifications, description, company block, logo and rating.
     */
    private void mBindJDData(CustomViewHolder holder, int i, JobDetailDTO JOBDETAILOBJECT, GetterSetter list_item) {


        // Falls back to the comment-side company name when the hiring company is null or empty.
        if (JOBDETAILOBJECT.getHiringComp() != null && !"".equals(JOBDETAILOBJECT.getHiringComp())) {
            holder.mCompanyText.setText(JOBDETAILOBJECT.getHiringComp());
        } else {
            holder.mCompanyText.setText(JOBDETAILOBJECT.getCompNameComent());
        }


        holder.mJobText.setText(JOBDETAILOBJECT.getTitle());

        // Joins the two experience bounds, so 2 and 5 give "2-5 years"; a null bound is printed as
        // "null".
        holder.mExperienceText.setText(JOBDETAILOBJECT.getWorkExp() + "-"
                + JOBDETAILOBJECT.getWorkExp2() + " years");


        // Location is only set when present, so a null location leaves whatever text the view
        // already had.
        if (JOBDETAILOBJECT.getLocation() != null) {
            holder.mLocationText.setText(JOBDETAILOBJECT.getLocation());
        }
        holder.vJobNumberText.setVisibility(View.GONE);


        if (JOBDETAILOBJECT.getSkill() != null
                && !"".equals(JOBDETAILOBJECT.getSkill().trim())) {
            String skillName = Utility
                    .stripHTMLTags(JOBDETAILOBJECT.getSkill());
            skillName = skillName.trim();
            holder.mSkillText.setText(skillName.trim());
        } else {
            holder.mSkillText.setText("");
        }

        holder.position = i;
        holder.mJOBDETAILOBJECT = JOBDETAILOBJECT;

        if (JOBDETAILOBJECT.isShortListed())
            holder.mShortListIcon.setImageResource(R.drawable.star_filled);
        else {

            holder.mShortListIcon.setImageResource(R.drawable.star_outlines);
        }
        holder.mMainLinear.setBackgroundResource(list_item.getPostion() ? R.drawable.white_chat_bg : R.drawable.red_chat_bg);
        holder.mMainLinear.setTag(holder);
        holder.mMainLinear.setGravity(list_item.getPostion() ? Gravity.LEFT : Gravity.RIGHT);


        if (JOBDETAILOBJECT.getPostingDate() != null && !"".equals(JOBDETAILOBJECT.getPostingDate())) {
            String finalPostDate;
            String localPostStrigBW;
            Date tempDate = new Date(JOBDETAILOBJECT.getPostingDate());
            ManagedDate managedPostDate = new ManagedDate(tempDate);
            String postDate1 = managedPostDate.toMonthString();
            localPostStrigBW = String.valueOf(ManagedDate.getCurrInBWDates(postDate1));
            finalPostDate = localPostStrigBW + "d";
            if ("0d".equals(finalPostDate)) {
                finalPostDate = "12h";
            }
            holder.mpostdate.setText(finalPostDate);
        } else {
            holder.mpostdate.setText("");
        }


        holder.mShortListIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        if (JOBDETAILOBJECT.getFuncAreaSpecification() != null) {
            holder.job_Specialization.setText(JOBDETAILOBJECT
                    .getFuncAreaSpecification());
        }

        if (JOBDETAILOBJECT.getSkill() != null) {
            // Commas in the skill list become pipes, so "Java,SQL" is shown as "Java|SQL". This
            // view gets the raw string, while mSkillText gets the version with HTML tags stripped.
            holder.job_type.setText(JOBDETAILOBJECT.getSkill().replaceAll(",", "|"));
        }
        // The applicant line is hidden when the count is zero.
        if (JOBDETAILOBJECT.getAppliedCount() != 0) {
            holder.job_applications.setText(JOBDETAILOBJECT.getAppliedCount()
                    + " Applicants for this job");
            holder.job_applications.setVisibility(View.VISIBLE);
        } else {
            holder.job_applications.setVisibility(View.GONE);
        }
        holder.job_functions.setText(JOBDETAILOBJECT.getJobFunction());
        holder.job_industry.setText(JOBDETAILOBJECT.getIndustry());
        String qualification = "";
        // The first qualification's extras are added only when the base qualification itself is
        // present. A specialization of "-1" counts as none. For example, "B.Tech" with
        // specialization "CSE" gives "B.Tech( CSE )".
        if (JOBDETAILOBJECT.getQualification1() != null && !"".equals(JOBDETAILOBJECT.getQualification1())) {
            qualification = JOBDETAILOBJECT.getQualification1();
            if (JOBDETAILOBJECT.getOthrEdu() != null && !"".equals(JOBDETAILOBJECT.getOthrEdu())) {
                qualification += " - " + JOBDETAILOBJECT.getOthrEdu();
            }
            if (JOBDETAILOBJECT.getSpecialization1() != null && !"".equals(JOBDETAILOBJECT.getSpecialization1()) && !"-1".equals(JOBDETAILOBJECT.getSpecialization1())) {
                qualification += "( " + JOBDETAILOBJECT.getSpecialization1();

                if (JOBDETAILOBJECT.getOtherQualSpecialization() != null && !"".equals(JOBDETAILOBJECT.getOtherQualSpecialization()))
                    qualification += " - " + JOBDETAILOBJECT.getOtherQualSpecialization() + " )";
                else
                    qualification += " )";
            }
        }

        // The second qualification is added even when the first is absent, and a comma separator
        // is added only when text already exists. With the example above plus "MBA", the result is
        // "B.Tech( CSE ), MBA".
        if (JOBDETAILOBJECT.getSecondQualification() != null && !"".equals(JOBDETAILOBJECT.getSecondQualification())) {
            if (!"".equals(qualification)) {
                qualification += ", ";
            }
            qualification += JOBDETAILOBJECT.getSecondQualification();
            if (JOBDETAILOBJECT.getOtherSecQualification() != null && !"".equals(JOBDETAILOBJECT.getOtherSecQualification())) {
                qualification += " - " + JOBDETAILOBJECT.getOtherSecQualification();
            }
            if (JOBDETAILOBJECT.getSpecialization2() != null && !"".equals(JOBDETAILOBJECT.getSpecialization2()) && !"-1".equals(JOBDETAILOBJECT.getSpecialization2())) {
                qualification += "( " + JOBDETAILOBJECT.getSpecialization2();

                if (JOBDETAILOBJECT.getOtherSecQualSpecialization() != null && !"".equals(JOBDETAILOBJECT.getOtherSecQualSpecialization()))
                    qualification += " - " + JOBDETAILOBJECT.getOtherSecQualSpecialization() + " )";
                else
                    qualification += " )";
            }
        }


        holder.job_qualifications.setText(qualification);

        if (JOBDETAILOBJECT.getFormattedJobDesc() != null && !"".equals(JOBDETAILOBJECT.getFormattedJobDesc())) {
            // The inner fromHtml turns escaped entities into markup text, and the outer one parses
            // that markup. toString then drops all styling, so the description is shown as plain
            // text.
            Spanned styledText = Html.fromHtml(Html.fromHtml(JOBDETAILOBJECT.getFormattedJobDesc().trim()).toString());
            String newText = styledText.toString();
            holder.job_description.setText(newText);
            holder.vJob_discriptionView.setVisibility(View.VISIBLE);
        } else {
            holder.vJob_discriptionView.setVisibility(View.GONE);
        }


        // "externalJob" is compared after trimming. External jobs take the hiring-company name and
        // detail, and all other jobs take the comment-side company name and description. In both
        // cases the company id is kept as the view's tag when present.
        if (JOBDETAILOBJECT.getExtJobType() != null && "externalJob".equals(JOBDETAILOBJECT.getExtJobType().trim())) {
            if (JOBDETAILOBJECT.getHiringComp() != null && !"".equals(JOBDETAILOBJECT.getHiringComp())) {
                holder.job_posted_company.setText(JOBDETAILOBJECT.getHiringComp());
                if (JOBDETAILOBJECT.getCompanyId() != null) {
                    holder.job_posted_company.setTag(JOBDETAILOBJECT.getCompanyId());
                }
            }

            if (JOBDETAILOBJECT.getHiringCompDetail() != null && !"".equals(JOBDETAILOBJECT.getHiringCompDetail())) {
                holder.job_posted_comp_disc.setText(JOBDETAILOBJECT.getHiringCompDetail());
            }
        } else {
            if (JOBDETAILOBJECT.getCompNameComent() != null) {
                holder.job_posted_company.setText(JOBDETAILOBJECT.getCompNameComent());
                if (JOBDETAILOBJECT.getCompanyId() != null) {
                    holder.job_posted_company.setTag(JOBDETAILOBJECT.getCompanyId());
                }
            }


            if (JOBDETAILOBJECT.getCompDescComment() != null && !"".equals(JOBDETAILOBJECT.getCompDescComment())) {
                holder.job_posted_comp_disc.setText(JOBDETAILOBJECT.getCompDescComment());
            }
        }


        // Each optional company fact shows or hides its value view and its label view (the *Id
        // view) together, so a label never appears without its value.
        if (JOBDETAILOBJECT.getCompanyWebsite() != null && !"".equals(JOBDETAILOBJECT.getCompanyWebsite())) {
            holder.companyWebsite.setText(JOBDETAILOBJECT.getCompanyWebsite());
            holder.companyWebsite.setVisibility(View.VISIBLE);
            holder.companyWebsiteId.setVisibility(View.VISIBLE);
        } else {
            holder.companyWebsite.setVisibility(View.GONE);
            holder.companyWebsiteId.setVisibility(View.GONE);
        }


        if (JOBDETAILOBJECT.getIndustryName() != null && !"".equals(JOBDETAILOBJECT.getIndustryName())) {
            holder.industryName.setText(JOBDETAILOBJECT.getIndustryName());
            holder.industryName.setVisibility(View.VISIBLE);
            holder.industryNameId.setVisibility(View.VISIBLE);
        } else {
            holder.industryName.setVisibility(View.GONE);
            holder.industryNameId.setVisibility(View.GONE);
        }


        if (JOBDETAILOBJECT.getMarketCapitalization() != null && !"".equals(JOBDETAILOBJECT.getMarketCapitalization())) {
            // The raw value gets a " Crores" suffix, and employee strength gets " Employees".
            holder.marketCapitalization.setText(JOBDETAILOBJECT.getMarketCapitalization() + " Crores");
            holder.marketCapitalization.setVisibility(View.VISIBLE);
            holder.marketCapitalizationId.setVisibility(View.VISIBLE);
        } else {
            holder.marketCapitalization.setVisibility(View.GONE);
            holder.marketCapitalizationId.setVisibility(View.GONE);
        }


        if (JOBDETAILOBJECT.getEmployeeStrength() != null && !"".equals(JOBDETAILOBJECT.getEmployeeStrength())) {
            holder.employeeStrength.setText(JOBDETAILOBJECT.getEmployeeStrength() + " Employees");
            holder.employeeStrength.setVisibility(View.VISIBLE);
            holder.employeeStrengthId.setVisibility(View.VISIBLE);
        } else {
            holder.employeeStrength.setVisibility(View.GONE);
            holder.employeeStrengthId.setVisibility(View.GONE);
        }

        // The logo is fetched only when a logo name is present. Picasso resizes it to 150 by 200
        // inside those bounds and shows the jobbuzz drawable if loading fails.
        if (JOBDETAILOBJECT.getCompanyLogo() != null && !"".equals(JOBDETAILOBJECT.getCompanyLogo())) {
            String url = "http://static.jobportal.example/images_cand/tj_images/insider_img/logos/002256.png" + JOBDETAILOBJECT.getCompanyLogo();
            Picasso.with(mContext).load(url).resize(150, 200).centerInside().error(R.drawable.jobbuzz).into(holder.job_posted_company_logo);
        }


        // The same rating drives both the star layout and the text; a rating of 4.2 shows as
        // "4.2/5".
        if (JOBDETAILOBJECT.getCompOverAllRating() != null) {
            Utility.showStarRating(holder.star_layout, JOBDETAILOBJECT.getCompOverAllRating().floatValue());
            holder.star_layout.setVisibility(View.VISIBLE);
            holder.rating_text.setText(JOBDETAILOBJECT.getCompOverAllRating() + "/5");
            holder.rating_text.setVisibility(View.VISIBLE);
        } else {
            holder.star_layout.setVisibility(View.GONE);
            holder.rating_text.setVisibility(View.GONE);
        }


        holder.view_more.setTag(holder);
        holder.view_more.setOnClickListener(onViewMoreClicked);

    }


    /**
     * Appends a header message and then at most five job rows, starting at index count of
     * requestData. For example, count 5 with 8 results adds indices 5, 6 and 7. Every added row is
     * left-aligned and shares the given click listener.
     */
    public void addjobs(ArrayList<SearchResultDTO> requestData, AdapterListener.OnChatJobClickListener jobClickListener, int count, String msg) {
        GetterSetter dc = new GetterSetter();
        dc.setDataType("OnlyText");
        // Html.fromHtml is converted to a string by the concatenation, so the bold markup is
        // dropped and only the plain search text appears inside the quotes.
        dc.setComment("Cool, Here is the top 5 jobs matching your search criteria  '" + Html.fromHtml("<b>" + msg + "</b> ") + "' ");
        dc.setPostion(true);
        feedItemList.add(dc);
        for (int i = count; i < requestData.size() && i < count + 5; i++) {
            SearchResultDTO JOBOBJECT = requestData.get(i);
            GetterSetter dc_list = new GetterSetter();
            dc_list.setDataType("JOBOBJECT");
            dc_list.setJobDataDTO(JOBOBJECT);
            dc_list.setClickListener(jobClickListener);
            dc_list.setPostion(true);
            // Job numbers are 1-based and padded to two digits below 10, so index 8 becomes "09"
            // and index 9 becomes "10".
            if (i < 9) {
                dc_list.setJobPosition("0" + (i + 1));
            } else {
                dc_list.setJobPosition("" + (i + 1));
            }
            feedItemList.add(dc_list);

            // Notifies after the second job row of this batch is added. The whole batch is
            // notified again once the loop ends.
            if (i == count + 1) {
                notifyDataSetChanged();
            }
        }
        notifyDataSetChanged();

    }

    /**
     * Appends one prepared entry as it is; the caller decides its type, side and listener.
     */
    public void addNewData(GetterSetter dc) {
        feedItemList.add(dc);
        notifyDataSetChanged();

    }

    /**
     * Adds a header row followed by the detail row, both on the left side, and refreshes once
     * after both have been appended.
     */
    public void addJobDetail(JobDetailDTO JOBDETAILOBJECT) {
        GetterSetter dc = new GetterSetter();
        dc.setDataType("OnlyText");
        dc.setComment("Job Detail.");
        dc.setPostion(true);
        feedItemList.add(dc);
        GetterSetter dc_list = new GetterSetter();
        dc_list.setDataType("JOBDETAIL");
        dc_list.setDetailObject(JOBDETAILOBJECT);
        dc_list.setPostion(true);
        feedItemList.add(dc_list);
        notifyDataSetChanged();


    }


    /**
     * Each string becomes its own help row. The list is refreshed once after all rows are
     * appended, and an empty input only triggers the refresh.
     */
    public void mAddHelpText(ArrayList<String> responseData) {
        for (int i = 0; i < responseData.size(); i++) {

            GetterSetter dc_list = new GetterSetter();
            dc_list.setDataType("OnlyHelpText");
            dc_list.setComment(responseData.get(i));
            dc_list.setPostion(false);
            feedItemList.add(dc_list);
        }
        notifyDataSetChanged();

    }


    /**
     * Inflates the same layout as a type-1 row but without a parent, so the root's XML layout
     * parameters are not applied; the long-press handler sets them afterwards. It fills the same
     * summary fields as mBindSRProw, with a transparent white background. Because the view is
     * freshly inflated, skills and post date are simply left as the layout defines them when the
     * source values are blank.
     */
    public View getTempView(SearchResultDTO obj, GetterSetter dc_list) {

        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View convertView = mInflater.inflate(R.layout.category_template_one, null);

        LinearLayout mMainLinear = (LinearLayout) convertView.findViewById(R.id.list_display_view_container);
        TextView mJobText, mCompanyText, mExperienceText, mSkillText, mLocationText, mpostdate, vJobNumberText;
        ImageView mShortListIcon;

        mJobText = (TextView) convertView.findViewById(R.id.job_text);
        mpostdate = (TextView) convertView.findViewById(R.id.postdate);
        mCompanyText = (TextView) convertView.findViewById(R.id.company_text);
        mExperienceText = (TextView) convertView.findViewById(R.id.experience_text);
        mLocationText = (TextView) convertView.findViewById(R.id.location_text);
        mSkillText = (TextView) convertView.findViewById(R.id.skill_text);
        mShortListIcon = (ImageView) convertView.findViewById(R.id.shortlist_icon);
        vJobNumberText = (TextView) convertView.findViewById(R.id.vJobNumberText);


        mCompanyText.setText(obj.getCompanyName());
        mJobText.setText(obj.getTitle());
        mExperienceText.setText(obj.getExperience());

        mLocationText.setText(obj.getJobLocation());
        vJobNumberText.setText(dc_list.getJobPosition());

        if (obj.getSkills() != null && !"".equals(obj.getSkills().trim())) {
            String skillName = Utility
                    .stripHTMLTags(obj.getSkills());
            skillName = skillName.trim();
            mSkillText.setText(skillName.trim());
        }

        if (obj.isShortlisted())
            mShortListIcon.setImageResource(R.drawable.star_filled);
        else {
            mShortListIcon.setImageResource(R.drawable.star_outlines);
        }

        mMainLinear.setBackgroundResource(R.drawable.white_transparent_bg);


        if (obj.getPostdate() != null && !"".equals(obj.getPostdate())) {
            String finalPostDate;
            String localPostStrigBW;
            // Post dates use the same parsing and "12h" rule as the bound rows, so the copy
            // matches the row it stands over.
            Date tempDate = new Date(obj.getPostdate());
            ManagedDate managedPostDate = new ManagedDate(tempDate);
            String postDate1 = managedPostDate.toMonthString();
            localPostStrigBW = String.valueOf(ManagedDate.getCurrInBWDates(postDate1));
            finalPostDate = localPostStrigBW + "d";
            if ("0d".equals(finalPostDate)) {
                finalPostDate = "12h";
            }
            mpostdate.setText(finalPostDate);


        }


        return convertView;

    }

}
