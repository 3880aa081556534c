/*
 * Binds JobList entries to inbox rows that show the title, company, post age, experience,
 * location, skills and a star icon. Each bind also records the row's ad id in the public jobIds
 * list. The star's image comes first from the shortlisted flag, then from dayShow, the module name
 * and isAppliedHistory in that order, and each later rule overwrites the earlier one.
 * addmSearchListData appends a further page to the same list and redraws the rows.
 */
package com.cytavia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cytavia.elderia.Utility;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.jobInbox.JobList;
import com.cytavia.elderia.R;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumTextView;
import com.cytavia.widgets.RobotoSemiBoldTextView;

import java.util.ArrayList;

public class JobInboxAdapter1 extends BaseAdapter {
    Context mContext;
    /**
     * Public and changed in place: addmSearchListData appends to it, and getItem reads it without
     * a null check.
     */
    public ArrayList<JobList> mSearchResult;
    View.OnClickListener mListener;
    View convertView;
    public ArrayList<String> jobIds = new ArrayList<>();
    String jobInboxModuleName;
    ImageView starImageView;
    /**
     * isAppliedHistory hides the date and shows the applied icon in place of the star; dayShow
     * shows the posted-day view and a filled star.
     */
    boolean isAppliedHistory,dayShow;


    public JobInboxAdapter1(Context context, ArrayList<JobList> mSearchResult,boolean isAppliedHistory,boolean dayShow, View.OnClickListener listener,String jobInboxModuleName) {
        this.mContext = context;
        this.mSearchResult = mSearchResult;
        this.mListener = listener;
        this.isAppliedHistory=isAppliedHistory;
        this.dayShow=dayShow;
        this.jobInboxModuleName=jobInboxModuleName;
        jobIds.clear();
    }


    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for an item in that case.
        if (null != mSearchResult) {
            return mSearchResult.size();
        }
        return 0;

    }

    @Override
    public Object getItem(int position) {
        return mSearchResult.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JobList item = (JobList) getItem(position);

        ViewHolder holder;

        // A new row looks up its views once and keeps them as its tag; a recycled row reuses that
        // holder.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.job_inbox_row, parent, false);

            holder.mDateText = (RobotoLightTextView) convertView.findViewById(R.id.date_text);
            holder.mTitleText = (RobotoSemiBoldTextView) convertView.findViewById(R.id.job_text);
            holder.mCompanyNameText = (RobotoMediumTextView) convertView.findViewById(R.id.company_text);
            holder.mExperienceText = (RobotoLightTextView) convertView.findViewById(R.id.experience_text);
            holder.mLocationText = (RobotoLightTextView) convertView.findViewById(R.id.location_text);
            holder.mSkillsText = (RobotoLightTextView) convertView.findViewById(R.id.skill_text);
            holder.mPostedDay = (RobotoLightTextView) convertView.findViewById(R.id.postedDay);
            holder.starImageView = (ImageView) convertView.findViewById(R.id.starImageView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any exception while binding is printed, and the row is returned with only the fields set
        // before it.
        try {
            holder.mTitleText.setText(Utility.decodedData(item.getTitle()));

            // The hf company name is shown when present; otherwise the plain company name is used.
            if (item.getHfCompany() != null) {
                holder.mCompanyNameText.setText(item.getHfCompany());
            } else {
                holder.mCompanyNameText.setText(item.getCompanyName());
            }
            // Stored so that the star click listener, which gets this holder from the star's tag,
            // knows which row was tapped.
            holder.position = position;

            // Commas are removed before parsing. A day difference of 0 shows "12h", and 3 shows
            // "3d". With no post date, the date text is cleared.
            if(item.getJobPostDate() != null && !item.getJobPostDate().isEmpty()) {
                ManagedDate jobPostDate = new ManagedDate(item.getJobPostDate().replace(",",""));
                ManagedDate.getCurrInBWDates(jobPostDate.toMonthString());
                int postDate = ManagedDate.getCurrInBWDates(jobPostDate.toMonthString());
                if (postDate == 0)
                    holder.mDateText.setText("12h");
                else
                    holder.mDateText.setText(postDate + "d");
            } else {
                holder.mDateText.setText("");
            }


            holder.mExperienceText.setText(item.getExperience());
            holder.mLocationText.setText(item.getLocation());
            // Comma separators become pipes, e.g. "java,sql" shows as "java|sql". A null skill
            // string shows as empty text.
            holder.mSkillsText.setText(item.getKeySkill() == null ? "" : item.getKeySkill().replace(",","|"));
            // The flag is a Boolean, and Boolean.TRUE.equals below treats null the same as false.
            holder.isShortListed =item.getClippedAdid();

            if (Boolean.TRUE.equals(holder.isShortListed)){
                holder.starImageView.setImageResource(R.drawable.star_filled);
            } else {
                holder.starImageView.setImageResource(android.R.drawable.btn_star);
            }
            
            // This runs on every bind, so an id is added only if it is not already present.
            if (!jobIds.contains(item.getAddId()))
                jobIds.add(item.getAddId());
            
            // dayShow overrides the shortlist state with a filled star.
            if (dayShow){
                holder.mPostedDay.setVisibility(View.VISIBLE);
                holder.starImageView.setImageResource(R.drawable.star_filled);
            }
            
            // In the shrtjb module every star is filled and no click listener or tag is set on it
            // here.
            if (jobInboxModuleName.equals("shrtjb")){
                holder.starImageView.setImageResource(R.drawable.star_filled);
            }else {
                // The holder is stored as the tag so the shared listener can read position and
                // isShortListed from the tapped star.
                holder.starImageView.setOnClickListener(mListener);
                holder.starImageView.setTag(holder);
            }
            
        // Applied history is checked last, so its icon replaces any star chosen above; the date
        // view is made visible again otherwise.
        if (isAppliedHistory){
            holder.mDateText.setVisibility(View.GONE);
            holder.starImageView.setImageResource(R.drawable.appliedsuccessfully);
        }else {
            holder.mDateText.setVisibility(View.VISIBLE);
        }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;

    }


    public static class ViewHolder {

        RobotoLightTextView mDateText, mExperienceText, mLocationText, mSkillsText, mPostedDay;

        public Boolean isShortListed;
        public int position;
        public ImageView starImageView;
        RobotoSemiBoldTextView mTitleText;
        RobotoMediumTextView mCompanyNameText;

    }

    /**
     * Appends every item of the next page to mSearchResult and then redraws; moreDetails must not
     * be null.
     */
    public void addmSearchListData(ArrayList<JobList> moreDetails) {
        int size = moreDetails.size();
        for (int i = 0; i < size; i++) {
            mSearchResult.add(moreDetails.get(i));
        }
        notifyDataSetChanged();
    }


}
