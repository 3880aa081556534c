/*
 * Binds a list of SearchResultDTO job results to list rows, filling job, company, experience,
 * location and skill text plus a filled or outlined star for the shortlisted state. getView
 * inflates a row only when no recycled row is given and caches its views in a ViewHolder stored as
 * the row's tag. Each bind tags the row container with a state code and records the row position
 * in the holder, which the row click listener reads to hand the current item to the listener.
 * addmSearchListData appends more results to the same list the constructor received.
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

import com.cytavia.model.SearchResultDTO;
import com.cytavia.elderia.R;

import java.util.ArrayList;

public class ShortlistedAdapter extends BaseAdapter {

    Context mcontext;
    /**
     * Kept by reference, so appends made through addmSearchListData also show in the list the
     * caller passed in.
     */
    ArrayList<SearchResultDTO> msearchresult;
    AdapterListener.OnListItemButtonsClickListener mListener;
    View convertView;

    public ShortlistedAdapter(Context context, ArrayList<SearchResultDTO> list,
                              AdapterListener.OnListItemButtonsClickListener listener) {
        this.mcontext = context;
        this.msearchresult = list;
        this.mListener = listener;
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mholder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once; otherwise the holder is read back from the tag.
        if (convertView == null) {
            mholder = new ViewHolder();
            convertView = LayoutInflater.from(mcontext).inflate(
                    R.layout.listview_item_rom_swipegesture, parent, false);
            mholder.mJobText = (TextView) convertView
                    .findViewById(R.id.job_text);
            mholder.mCompanyText = (TextView) convertView
                    .findViewById(R.id.company_text);
            mholder.mExperienceText = (TextView) convertView
                    .findViewById(R.id.experience_text);
            mholder.mLocationText = (TextView) convertView
                    .findViewById(R.id.location_text);
            mholder.mSkillText = (TextView) convertView
                    .findViewById(R.id.skill_text);

            mholder.mShortListIcon = (ImageView) convertView
                    .findViewById(R.id.shortlist_icon);
            mholder.mMainLinear = (LinearLayout) convertView
                    .findViewById(R.id.list_display_view_container);
            convertView.setTag(mholder);

        } else {
            mholder = (ViewHolder) convertView.getTag();
        }

        View mainView = (convertView
                .findViewById(R.id.list_display_view_container));

        // This is the same container as mMainLinear, and the branches below always replace this
        // value with 1, 2 or 3, since their conditions cover every applied and shortlisted
        // combination.
        mainView.setTag(false);
        mholder.mCompanyText.setText(msearchresult.get(position)
                .getCompanyName());
        mholder.mJobText.setText(msearchresult.get(position).getTitle());
        mholder.mExperienceText.setText(msearchresult.get(position)
                .getExperience());
        mholder.mLocationText.setText(msearchresult.get(position)
                .getJobLocation());
        mholder.mSkillText.setText(msearchresult.get(position).getSkills());

        // Stored so the click listener reports the position this recycled row currently shows, not
        // the one it was first built for.
        mholder.position = position;
        if (msearchresult.get(position).isShortlisted()) {
            mholder.mShortListIcon.setImageResource(R.drawable.star_filled);
        } else {
            mholder.mShortListIcon.setImageResource(R.drawable.star_outlines);
        }


        /*
         * Section to set gesture on view 1--> Not selected 2--> Shortlisted 3--
		 * > Applied
		 */

        if (!msearchresult.get(position).isApplied()
                && !msearchresult.get(position).isShortlisted()) {
            mholder.mMainLinear.setTag(1);
        } else if (!msearchresult.get(position).isApplied()
                && msearchresult.get(position).isShortlisted()) {
            mholder.mMainLinear.setTag(2);
        } else if (msearchresult.get(position).isApplied()) {
            // Reached whenever the item is applied, shortlisted or not, so an item that is both
            // applied and shortlisted gets 3.
            mholder.mMainLinear.setTag(3);
        }

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // v is the row itself, whose tag is the ViewHolder, so the position comes from the
                // latest bind of this row.
                ViewHolder holder = (ViewHolder) v.getTag();

                // Passes null as the second argument together with the item at that position.
                mListener.onListItemButtonClick(holder.position, null,
                        msearchresult.get(holder.position));

            }
        });

        return convertView;
    }

    public static class ViewHolder {
        TextView mJobText;
        TextView mCompanyText;
        TextView mExperienceText;
        TextView mLocationText;
        TextView mSkillText;
        int position;
        ImageView mShortListIcon;
        LinearLayout mMainLinear;
    }

    public void addmSearchListData(ArrayList<SearchResultDTO> list) {
        // Items are appended in order with no duplicate check, and notifyDataSetChanged then
        // redraws the list.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            msearchresult.add(list.get(i));
        }
        notifyDataSetChanged();
    }
}
