/*
 * Binds a list of job entries into RecyclerView rows and reports taps back to a listener. Only
 * RecommendedJobDTO items get a view type and a row inflated from job_inbox_row, and MyViewHolder1
 * caches that row's views. onBindViewHolder fills the text fields, then sets the star icon through
 * a fixed series of flag checks, so later checks win. Taps on the card or the star go through the
 * shared onClick, which reads the list position back from the view's tag and forwards it with
 * JOB_CLICK or STAR_CLICK.
 */
package com.cytavia.elderia.JobInbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.model.RecommendedJobDTO;
import com.cytavia.elderia.R;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumTextView;
import com.cytavia.widgets.RobotoSemiBoldTextView;

import java.util.ArrayList;

public class AppliedSimilarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * View type for job rows; getItemViewType returns it only for RecommendedJobDTO entries and -1
     * for anything else.
     */
    private static final int CONTENT_TYPE = 0;
    private static final int AD_TYPE = 1;

    /**
     * The caller's list itself, not a copy, so changes the caller makes to it are seen on the next
     * count or bind.
     */
    public ArrayList<Object> callsDetails;
    /**
     * Receives every card and star tap; onClick calls it without a null check.
     */
    AdapterListener.OnListItemButtonsClickListener mListenerOb;
    Context mContext;
    /**
     * These flags and the module name are fixed for the adapter's lifetime and change how the
     * star, posted-day and date views look on every row.
     */
    boolean isAppliedHistory;
    boolean dayShow;
    /**
     * Compared with "shrtjb" in onBindViewHolder; that value keeps the star filled and leaves it
     * without a click listener.
     */
    String jobInboxModuleName;

    @Override
    public void onClick(View view) {
        // Both click targets carry the adapter position as an Integer tag set in onBindViewHolder;
        // a view with no tag or another id does nothing.
        switch (view.getId()) {
            case R.id.card_view:

                if (view.getTag() != null) {
                    int clickposition = (int) view.getTag();
                    mListenerOb.onListItemButtonClick(clickposition, ListItemClickedButtonEnum.JOB_CLICK, "");
                }

                break;

            case R.id.starImageView:

                if (view.getTag() != null) {
                    int clickposition = (int) view.getTag();
                    mListenerOb.onListItemButtonClick(clickposition, ListItemClickedButtonEnum.STAR_CLICK, "");
                }
                break;
        }

    }



    /**
     * Stores the arguments without checks; the two flags and the module name decide row appearance
     * on each bind.
     */
    public AppliedSimilarAdapter(Context context, ArrayList<Object> callsArray, boolean isAppliedHistory,
                            boolean dayShow,  AdapterListener.OnListItemButtonsClickListener listenerObj, String jobInboxModuleName) {
        mContext = context;
        callsDetails = callsArray;
        this.mListenerOb = listenerObj;
        this.isAppliedHistory = isAppliedHistory;
        this.dayShow = dayShow;
        this.jobInboxModuleName=jobInboxModuleName;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View v;
        // Only CONTENT_TYPE inflates a row; attachToRoot is false because the RecyclerView adds
        // the row to the parent itself.
        switch (viewType) {
            case CONTENT_TYPE:
                v = inflater.inflate(R.layout.job_inbox_row, parent, false);
                vh = new MyViewHolder1(v);
                break;
        }
        return vh;

    }

    @Override
    public int getItemViewType(int position) {

        // A null list gives -1 here, the same as an item of any other class.
        if (callsDetails != null) {
            if (callsDetails.get(position) instanceof RecommendedJobDTO) {
                return CONTENT_TYPE;
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Switches on the holder's view type rather than checking the item's class again.
        switch (holder.getItemViewType()) {
            case CONTENT_TYPE:
                MyViewHolder1 viewHolder = (MyViewHolder1) holder;
                RecommendedJobDTO callDataObj = (RecommendedJobDTO) callsDetails.get(position);
                if (callDataObj != null) {
                    try {
                        viewHolder.mTitleText.setText(callDataObj.getTitle());
                        // The company line is hidden when the name is null or empty, so the row
                        // shows no blank line for it.
                        if(callDataObj.getConpanyName()!=null && !"".equals(callDataObj.getConpanyName())){
                            viewHolder.mCompanyNameText.setText(callDataObj.getConpanyName());
                            viewHolder.mCompanyNameText.setVisibility(View.VISIBLE);
                        }else {
                            viewHolder.mCompanyNameText.setVisibility(View.GONE);
                        }
                        viewHolder.mDateText.setText(" "+callDataObj.getDay());
                        viewHolder.mExperienceText.setText(callDataObj.getExperience());
                        viewHolder.mLocationText.setText(callDataObj.getLocation());
                        viewHolder.mSkillsText.setText(callDataObj.getSkills());
                        // The star icon is set by up to four later steps, each replacing the one
                        // before; for example, a shortlisted job in applied history ends with the
                        // appliedsuccessfully icon.
                        viewHolder.isShortListed = callDataObj.getShortList();
                        if(viewHolder.isShortListed){
                            viewHolder.starImageView.setImageResource(R.drawable.star_filled);

                        }else {
                            // A reused row may still show the filled star of its previous job.
                            viewHolder.starImageView.setImageResource(android.R.drawable.btn_star);
                        }
                        // dayShow makes the posted-day view visible and forces a filled star,
                        // whatever the shortlist state.
                        if(dayShow) {
                            viewHolder.mPostedDay.setVisibility(View.VISIBLE);
                            viewHolder.starImageView.setImageResource(R.drawable.star_filled);
                        }
                        // In the "shrtjb" module the star stays filled and gets no listener or
                        // tag, so those rows never send STAR_CLICK.
                        if(jobInboxModuleName.equals("shrtjb")) {

                            viewHolder.starImageView.setImageResource(R.drawable.star_filled);
                        }else {
                            viewHolder.starImageView.setOnClickListener(this);
                            viewHolder.starImageView.setTag(viewHolder);
                            // The second setTag replaces the first, leaving the Integer position
                            // that onClick casts back.
                            viewHolder.starImageView.setTag(position);

                        }
                        viewHolder.card_view.setOnClickListener(this);
                        // The position is captured at bind time, and onClick forwards exactly this
                        // value.
                        viewHolder.card_view.setTag(position);
                        // Applied-history rows hide the date and replace the star with the applied
                        // icon, overriding every earlier star choice.
                        if(isAppliedHistory) {
                            viewHolder.mDateText.setVisibility(View.GONE);
                            viewHolder.starImageView.setImageResource(R.drawable.appliedsuccessfully);
                        }
                        else
                            viewHolder.mDateText.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        // Any exception above is printed, and the rest of this row's setup is
                        // skipped, so the row can be left partly bound.
                        e.printStackTrace();
                    }

                }


                break;

        }
    }

    @Override
    public int getItemCount() {
        // Counts every list entry, including entries that getItemViewType maps to -1.
        return callsDetails.size();
    }


    /**
     * Looks up the job_inbox_row child views once per inflated row, so binding does not repeat the
     * findViewById calls.
     */
    public class MyViewHolder1 extends RecyclerView.ViewHolder {
        public ImageView starImageView;
        RobotoLightTextView mPostedDay,mDateText;
        RobotoSemiBoldTextView mTitleText;
        RobotoMediumTextView mCompanyNameText;
        RobotoLightTextView mExperienceText,mLocationText,mSkillsText;
        LinearLayout card_view;
        /**
         * Copy of the bound job's shortlist flag, refreshed on each bind and read only to choose
         * the star icon.
         */
        public Boolean isShortListed;
        public MyViewHolder1(View itemView) {
            super(itemView);
            mDateText = (RobotoLightTextView) itemView.findViewById(R.id.date_text);
            mTitleText = (RobotoSemiBoldTextView) itemView.findViewById(R.id.job_text);
            mCompanyNameText = (RobotoMediumTextView) itemView.findViewById(R.id.company_text);
            mExperienceText = (RobotoLightTextView) itemView.findViewById(R.id.experience_text);
            mLocationText = (RobotoLightTextView) itemView.findViewById(R.id.location_text);
            mSkillsText = (RobotoLightTextView) itemView.findViewById(R.id.skill_text);
            mPostedDay = (RobotoLightTextView) itemView.findViewById(R.id.postedDay);
            starImageView = (ImageView)itemView.findViewById(R.id.starImageView);
            card_view=(LinearLayout)itemView.findViewById(R.id.card_view);

        }

    }

}
