/*
 * Keeps one mixed list of chat text bubbles and job rows in arrival order and gives ListView one
 * of two row layouts per item. add appends a comment. addjobs appends only the jobs not shown yet,
 * and for each job object it records the list and listener that came with it. getView reads those
 * records, so each job's number and star callback refer to its own search's list.
 */
package com.cytavia.elderia.chat;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.model.SearchResultDTO;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat list: text bubbles (OneComment; left = received, right = typed by the user) and the job
 * rows of the searches, in the order they were added. Text rows use the layout given to the
 * constructor, job rows category_template_one. Tapping a job's star reports its index in the list
 * passed to addjobs as STAR_CLICK.
 */
public class ChatAdapter extends BaseAdapter {

    /**
     * Values returned by getItemViewType; they must stay in 0..getViewTypeCount()-1 for ListView's
     * row recycling.
     */
    private static final int TYPE_COMMENT = 0;
    private static final int TYPE_JOB = 1;

    private final Context mContext;
    private final int mCommentLayout;
    /**
     * Rows in display order; each element is either a OneComment or a SearchResultDTO, which
     * getView relies on when it casts.
     */
    private final List<Object> mItems = new ArrayList<Object>();
    private ArrayList<SearchResultDTO> mJobs = new ArrayList<SearchResultDTO>();
    /**
     * Keyed by object identity, so equal jobs from different searches keep separate entries; a
     * later addjobs call with a grown list replaces the owner list of the jobs it shares with the
     * earlier call.
     */
    private final Map<SearchResultDTO, ArrayList<SearchResultDTO>> mJobLists = new IdentityHashMap<SearchResultDTO, ArrayList<SearchResultDTO>>();
    private final Map<SearchResultDTO, AdapterListener.OnListItemButtonsClickListener> mJobListeners = new IdentityHashMap<SearchResultDTO, AdapterListener.OnListItemButtonsClickListener>();
    private AdapterListener.OnListItemButtonsClickListener mListener;

    public ChatAdapter(Context context, int commentLayoutResId) {
        this.mContext = context;
        this.mCommentLayout = commentLayoutResId;
    }

    public void add(OneComment comment) {
        mItems.add(comment);
        notifyDataSetChanged();
    }

    /**
     * jobs is the search's whole result list so far (later pages call again with the grown list):
     * rows already shown stay where they are and only the jobs not shown yet are appended.
     */
    public void addjobs(ArrayList<SearchResultDTO> jobs, AdapterListener.OnListItemButtonsClickListener listener) {
        this.mListener = listener;
        this.mJobs = jobs;
        // Example: a first page of 10 jobs adds 10 rows. A second call with the same 10 objects
        // plus 10 more appends only the last 10, numbered 11 to 20. A job that is equal but a
        // different object counts as new and gets a second row.
        for (SearchResultDTO job : jobs) {
            mJobLists.put(job, jobs);
            mJobListeners.put(job, listener);
            if (!containsItem(job)) {
                mItems.add(job);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Compares by reference (==), not equals, to match the identity maps.
     */
    private boolean containsItem(Object item) {
        for (Object existing : mItems) {
            if (existing == item) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; this holds only because this class never removes or
        // reorders rows.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, comment and job, so ListView hands a recycled row only to the same kind of
        // item.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position) instanceof SearchResultDTO ? TYPE_JOB : TYPE_COMMENT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_JOB) {
            return getJobView((SearchResultDTO) mItems.get(position), convertView, parent);
        }
        return getCommentView((OneComment) mItems.get(position), convertView, parent);
    }

    private View getCommentView(OneComment item, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(mCommentLayout, parent, false);
        }
        LinearLayout wrapper = (LinearLayout) row.findViewById(R.id.wrapper);
        TextView comment = (TextView) row.findViewById(R.id.comment);
        // Text, background, colour and gravity are set on every call because a recycled row keeps
        // the look of the bubble it last showed. Left gets the white bubble with black text, right
        // the red one with white text.
        comment.setText(item.comment);
        comment.setBackgroundResource(item.left ? R.drawable.white_chat_bg : R.drawable.red_chat_bg);
        comment.setTextColor(ContextCompat.getColor(mContext, item.left ? R.color.black : R.color.white));
        wrapper.setGravity(item.left ? Gravity.LEFT : Gravity.RIGHT);
        return row;
    }

    private View getJobView(final SearchResultDTO job, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(R.layout.category_template_one, parent, false);
        }
        final ArrayList<SearchResultDTO> ownerJobs = mJobLists.get(job);
        // ArrayList.indexOf compares with equals, and the number shown is this index plus one, so
        // the first job reads 1. A job that is not found gives -1, which shows 0 and makes the
        // star do nothing.
        final int jobIndex = (ownerJobs != null ? ownerJobs : mJobs).indexOf(job);
        final AdapterListener.OnListItemButtonsClickListener jobListener =
                mJobListeners.containsKey(job) ? mJobListeners.get(job) : mListener;
        ((TextView) row.findViewById(R.id.vJobNumberText)).setText(String.valueOf(jobIndex + 1));
        ((TextView) row.findViewById(R.id.job_text)).setText(job.getTitle());
        ((TextView) row.findViewById(R.id.company_text)).setText(job.getCompanyName());
        ((TextView) row.findViewById(R.id.experience_text)).setText(job.getExperience());
        ((TextView) row.findViewById(R.id.location_text)).setText(job.getJobLocation());
        TextView skills = (TextView) row.findViewById(R.id.skill_text);
        // Null skills must clear the text, or a recycled row would keep the previous job's skills.
        if (job.getSkills() != null) {
            skills.setText(Utility.stripHTMLTags(job.getSkills()).trim());
        } else {
            skills.setText("");
        }
        ((TextView) row.findViewById(R.id.postdate)).setText(job.getPostdate());

        ImageView shortlist = (ImageView) row.findViewById(R.id.shortlist_icon);
        shortlist.setImageResource(job.isShortlisted() ? R.drawable.star_filled : R.drawable.star_outlines);
        shortlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jobListener != null && jobIndex >= 0) {
                    jobListener.onListItemButtonClick(jobIndex, ListItemClickedButtonEnum.STAR_CLICK, job);
                    // Redraws the list so the star icon follows whatever shortlist state the
                    // listener has set on the job.
                    notifyDataSetChanged();
                }
            }
        });
        return row;
    }
}
