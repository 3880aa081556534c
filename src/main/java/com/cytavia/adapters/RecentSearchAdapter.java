/*
 * Supplies ListView rows for recent JobSearchDTO searches. Each row's label is the search text,
 * followed by a location and an experience value when present. Recycled rows reuse a ViewHolder
 * stored as the view's tag. Taps on the text block go to one listener. The cancel button first
 * removes the entry from the backing list and refreshes the list, then notifies a second listener.
 */
package com.cytavia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavia.model.JobSearchDTO;
import com.cytavia.elderia.R;

import java.util.ArrayList;

public class RecentSearchAdapter extends BaseAdapter {

    /**
     * The first listener handles taps on a row's text block, and the second is told about
     * cancelled entries.
     */
    private AdapterListener.OnListItemButtonsClickListener mRecentSearchListener, mRSearchCancelListener;

    public RecentSearchAdapter(Context context, ArrayList<JobSearchDTO> data,
                               AdapterListener.OnListItemButtonsClickListener recent_search_main,
                               AdapterListener.OnListItemButtonsClickListener recent_search_cancel) {
        super();


        mContext = context;
        mSearchResult = data;
        mRecentSearchListener = recent_search_main;
        mRSearchCancelListener = recent_search_cancel;
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows.
        if (mSearchResult != null)
            return mSearchResult.size();
        else
            return 0;
    }

    @Override
    public Object getItem(final int position) {
        // There is no null check here, because the list only calls this for positions below
        // getCount.
        return mSearchResult.get(position);


    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        JobSearchDTO mSearchObj = (JobSearchDTO) getItem(position);

        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered. The holder travels with the
        // view as its tag, so each later reuse skips the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.recent_searches_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // Example: text "Java", location " Pune " and experience "3" give "Java, Pune, 3 year(s)".
        // A value that trims to empty is skipped, along with its comma.
        String recentsearchtext = mSearchObj.getmJobSearchText();

        if (mSearchObj.getmJobSearchLocation() != null && !"".equals
                (mSearchObj.getmJobSearchLocation().trim())) {
            recentsearchtext = recentsearchtext + ", " + mSearchObj
                    .getmJobSearchLocation().trim();
        }
        if (mSearchObj.getmJobSearchExperience() != null && !"".equals
                (mSearchObj.getmJobSearchExperience().trim())) {
            recentsearchtext = recentsearchtext + ", " + mSearchObj
                    .getmJobSearchExperience().trim() + " year(s)";
        }

        holder.vRecent_saved_text.setText(recentsearchtext);

        holder.vRecent_saved_text_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecentSearchListener.onListItemButtonClick(position, null, mSearchObj);
            }
        });

        //handle cancel clicks
        holder.vRecent_search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is removed and the list refreshed before the listener runs. The
                // listener still gets the removed object through the captured mSearchObj, and the
                // entries after it move down one position.
                mSearchResult.remove(position);
                notifyDataSetChanged();
                mRSearchCancelListener.onListItemButtonClick(position, null, mSearchObj);
            }
        });


        return convertView;
    }

    /**
     * Holds the three row views so recycled rows can be rebound without looking them up again.
     */
    public static class ViewHolder {
        TextView vRecent_saved_text;
        ImageButton vRecent_search_cancel;
        RelativeLayout vRecent_saved_text_block;

        public ViewHolder(View row) {

            vRecent_saved_text = (TextView) row.findViewById(R.id.vRecent_saved_text);
            vRecent_search_cancel = (ImageButton) row.findViewById(R.id.cancel_recent_search);
            vRecent_saved_text_block = (RelativeLayout) row.findViewById(R.id.vRecent_saved_text_block);
        }
    }

    Context mContext;
    /**
     * This default empty list is replaced by whatever the constructor receives, which may be null.
     */
    ArrayList<JobSearchDTO> mSearchResult = new ArrayList<JobSearchDTO>();
    View convertView;
    ImageView starImageView;
}
