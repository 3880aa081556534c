/*
 * Binds SearchResultDTO entries to swipeable job rows and passes star clicks back to an
 * OnListItemButtonsClickListener with the row's position and holder. Each bind fills the title,
 * company, experience, location, skills and post age. It also tags the container with a view type
 * of 1, 2 or 3 from the applied and shortlisted flags. A remote job flag of "y" in either case
 * shows a work-from-home label. addmSearchListData appends further results and redraws.
 */
package com.cytavia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavia.helper.ManagedDate;
import com.cytavia.model.SearchResultDTO;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.widgets.RobotoLightTextView;

import java.util.ArrayList;
import java.util.Date;

public class JobsAdapter extends BaseAdapter {
    Context mcontext;
    AdapterListener.OnListItemButtonsClickListener mListener;
    /**
     * Shared list read directly by getCount and getItem, so it must not be null.
     */
    ArrayList<SearchResultDTO> msearchresult;
    View convertView;

    public JobsAdapter(Context context, ArrayList<SearchResultDTO> msearchresult, AdapterListener.OnListItemButtonsClickListener mListener) {
        this.mcontext = context;
        this.msearchresult = msearchresult;
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        return msearchresult.size();
    }

    @Override
    public Object getItem(int position) {
        return msearchresult.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Only a new row inflates and looks up its views; a recycled row takes its holder back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.listview_item_rom_swipegesture, parent, false);
            holder.mJobText = (TextView) convertView.findViewById(R.id.job_text);
            holder.mpostdate = (TextView) convertView.findViewById(R.id.postdate);
            holder.mCompanyText = (TextView) convertView.findViewById(R.id.company_text);
            holder.mExperienceText = (TextView) convertView.findViewById(R.id.experience_text);
            holder.mLocationText = (TextView) convertView.findViewById(R.id.location_text);
            holder.mSkillText = (TextView) convertView.findViewById(R.id.skill_text);
            holder.mShortListIcon = (ImageView) convertView.findViewById(R.id.shortlist_icon);
            holder.mMainLinear = (LinearLayout) convertView.findViewById(R.id.list_display_view_container);
            holder.remoteJobLayout = (LinearLayout) convertView.findViewById(R.id.remoteJobLayout);
            holder.remoteJob = (RobotoLightTextView) convertView.findViewById(R.id.remoteJob);

            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        SearchResultDTO mData = msearchresult.get(position);
        // This false tag is always replaced by an Integer below, because the three flag cases
        // cover every combination.
        convertView.findViewById(R.id.list_display_view_container).setTag(Boolean.valueOf(false));
        holder.mCompanyText.setText(mData.getCompanyName());
        holder.mJobText.setText(mData.getTitle());
        holder.mExperienceText.setText(mData.getExperience());
        holder.mLocationText.setText(mData.getJobLocation());
        // Blank or null skills clear the text on a recycled row. HTML tags are stripped
        // before display.
        if (mData.getSkills() != null && !"".equals(mData.getSkills().trim())) {
            String result = Utility.stripHTMLTags(mData.getSkills()).trim();
            holder.mSkillText.setText(result);
        } else {
            holder.mSkillText.setText("");
        }
        // Stored so the listener that receives this holder can tell which row it came from.
        holder.position = position;

        // A filled star marks shortlisted jobs and an outline star marks the rest, set on every
        // bind so recycled rows don't keep the old icon.
        if (mData.isShortlisted()) {
            holder.mShortListIcon.setImageResource(R.drawable.star_filled);
        } else {
            holder.mShortListIcon.setImageResource(R.drawable.star_outlines);
        }

        //_viewType = 1, _IsApplied = false, _IsShortlisted = false
        if (!mData.isApplied() && !mData.isShortlisted()) {
            holder.mMainLinear.setTag(1);
        }
        //_viewType = 2, _IsApplied = false, _IsShortlisted = true
        else if (!mData.isApplied() && mData.isShortlisted()) {
            holder.mMainLinear.setTag(2);
        }
        //_viewType = 3, _IsApplied = true, _IsShortlisted = either
        else if (mData.isApplied()) {
            holder.mMainLinear.setTag(3);
        }

        // The date is parsed with Date(String). A day difference of 0 shows "12h", and 5 shows
        // "5d". A missing date clears the text.
        if (mData.getPostdate() != null && !"".equals(mData.getPostdate())) {
            Date dateEx = new Date(mData.getPostdate());
            ManagedDate mManagedDate = new ManagedDate(dateEx);
            // The day difference is made into text before the check, so "0d" is the one value that
            // becomes "12h".
            String postDate = String.valueOf(ManagedDate.getCurrInBWDates(mManagedDate.toMonthString())) + "d";
            if ("0d".equals(postDate)) {
                postDate = "12h";
            }
            holder.mpostdate.setText(postDate);
        } else {
            holder.mpostdate.setText("");
        }

        //Remote job
        if (mData.getRemoteJob() != null && !"".equals(mData.getRemoteJob())) {
            // Only "y" or "Y" shows the label; any other value, like a missing one, hides the
            // layout and clears the text.
            if (mData.getRemoteJob().equalsIgnoreCase("y")) {
                holder.remoteJobLayout.setVisibility(View.VISIBLE);
                holder.remoteJob.setText(mcontext.getResources().getString(R.string.workfromhome));
            }else {
                holder.remoteJobLayout.setVisibility(View.GONE);
                holder.remoteJob.setText("");
            }
        } else {
            holder.remoteJobLayout.setVisibility(View.GONE);
            holder.remoteJob.setText("");
        }

        // A final copy of the holder is captured for the click listener.
        final ViewHolder viewholder = holder;
        holder.mShortListIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the position captured at bind time, JOB_CLICK and the holder,
                // not the DTO.
                mListener.onListItemButtonClick(position, ListItemClickedButtonEnum.JOB_CLICK, viewholder);
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        TextView mJobText, mExperienceText, mLocationText, mCompanyText, mSkillText, mpostdate;
        LinearLayout mMainLinear;
        ImageView mShortListIcon;
        int position;
        public RobotoLightTextView remoteJob;
        public LinearLayout remoteJobLayout;
    }

    /**
     * Appends every item of the next page to msearchresult and then redraws; moreDetails must not
     * be null.
     */
    public void addmSearchListData(ArrayList<SearchResultDTO> moreDetails) {
        int size = moreDetails.size();
        for (int i = 0; i < size; i++) {
            msearchresult.add(moreDetails.get(i));
        }
        notifyDataSetChanged();
    }
}
