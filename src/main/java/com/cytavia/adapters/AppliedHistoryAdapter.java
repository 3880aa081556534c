/*
 * Feeds a pinned-section list with job rows grouped under header rows. generateDataset flattens an
 * ordered map of section title to rows into one adapter list, with each header followed by its
 * rows, and tags every entry with its section index and flat position. getView then inflates a
 * header or a job row by the entry's type, and the list view pins the headers. Binding a job row
 * also records its job id in jobIds and wires a click that hands the job id and row to the
 * listener given through setClickEvent.
 */
package com.cytavia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavia.elderia.JobInbox.adapter.DataListItem;
import com.cytavia.elderia.JobInbox.adapter.DataNames;
import com.cytavia.elderia.R;
import com.cytavia.widgets.PinnedSectionListView;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumTextView;
import com.cytavia.widgets.RobotoSemiBoldTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppliedHistoryAdapter
        extends ArrayAdapter<AppliedHistoryAdapter.Item>
        implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Receives row taps; it stays null until setClickEvent is called, and a tap before that throws
     * NullPointerException.
     */
    AdapterListener.OnCompleteObjectListener clickEvent;
    /**
     * Holds ids only of rows getView has bound, in first-bind order, so rows never scrolled into
     * view are absent; generateDataset empties it.
     */
    public ArrayList<String> jobIds = new ArrayList();
    Context context;
    private static final int[] COLORS = new int[] { R.color.green, R.color.Orange,
            R.color.blue, R.color.red };

    /**
     * resource and textViewResourceId go only to the superclass; rows are inflated from this
     * class's own layouts in getView.
     */
    public AppliedHistoryAdapter(Context context, int resource,
                                 int textViewResourceId, LinkedHashMap<String, ArrayList<DataNames>> dataset) {
        super(context, resource, textViewResourceId);
        this.context =context;
        generateDataset(dataset);
    }

    /**
     * Rebuilds the list from scratch; a null or empty map leaves it empty. For {Today: [a, b],
     * Older: [c]} the result is header Today (section 0, list 0), a (1), b (2), header Older
     * (section 1, list 3), c (4). Every map value must be non-null, since its size is read.
     */
    public void generateDataset(LinkedHashMap<String, ArrayList<DataNames>> values) {
        clear();
        jobIds.clear();
        if(values == null || values.isEmpty())
            return;
        // The subclass hook runs once with the section count, before any entry is added.
        final int sectionsNumber = values.size();
        prepareSections(sectionsNumber);

        int sectionPosition = 0, listPosition = 0;
        // Iteration follows the LinkedHashMap's insertion order, which fixes the order of sections
        // on screen.
        for (Map.Entry<String, ArrayList<DataNames>> entry : values.entrySet()) {

            String key = entry.getKey();
            ArrayList<DataNames> value= entry.getValue();
            Item section = new Item(Item.SECTION, key,null);
            section.sectionPosition = sectionPosition;
            section.listPosition = listPosition++;
            // The hook sees each header before it joins the adapter.
            onSectionAdded(section, sectionPosition);
            add(section);
            for (int j =0; j<value.size(); j++) {
                Item item = new Item(Item.ITEM, key,value.get(j));
                item.sectionPosition = sectionPosition;
                item.listPosition = listPosition++;
                add(item);
            }

            sectionPosition++;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Item item = getItem(position);
        View view;
        // Headers and job rows use different holders; casting convertView's tag is sound because
        // getItemViewType gives the list two view types, so a recycled view always comes from a
        // row of the same type.
        if(item.type == Item.SECTION) {
            final String sectionInitial = item.text;
            SectionHolder holder = null;
            if(convertView == null) {
                holder = new SectionHolder();
                view = LayoutInflater.from(context).inflate(R.layout.section_view, null);
                holder.leftText = (TextView)view.findViewById(R.id.leftText);
                view.setTag(holder);
            } else {
                holder = (SectionHolder)convertView.getTag();
                view = convertView;
            }

            holder.leftText.setText(sectionInitial);
        }else{
            ViewHolder holder = null;
            // The Item's DataNames is read as a DataListItem, which is also the type the listener
            // receives.
            final DataListItem dataNames =   item.dataNames;

            if(convertView == null){
                holder = new ViewHolder();

                view = LayoutInflater.from(context).inflate(R.layout.job_inbox_row, parent, false);
                holder.mDateText = (RobotoLightTextView) view.findViewById(R.id.date_text);
                holder.mTitleText = (RobotoSemiBoldTextView) view.findViewById(R.id.job_text);
                holder.mCompanyNameText = (RobotoMediumTextView) view.findViewById(R.id.company_text);
                holder.mExperienceText = (RobotoLightTextView) view.findViewById(R.id.experience_text);
                holder.mLocationText = (RobotoLightTextView) view.findViewById(R.id.location_text);
                holder.mSkillsText = (RobotoLightTextView) view.findViewById(R.id.skill_text);
                holder.mPostedDay = (RobotoLightTextView) view.findViewById(R.id.postedDay);
                holder.starImageView = view.findViewById(R.id.starImageView);
                view.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            holder.mTitleText.setText(dataNames.getTitle());
            holder.mCompanyNameText.setText(dataNames.getConpanyName());
            holder.mDateText.setText(dataNames.getDay());
            holder.mExperienceText.setText(dataNames.getExperience());
            holder.mLocationText.setText(dataNames.getLocation());
            holder.mSkillsText.setText(dataNames.getSkills());
            holder.mJobId = dataNames.getJobId();
            holder.jobObject = dataNames;
            // The star and posted-day views are hidden and the date shown on every bind, so a
            // recycled view never keeps another row's state.
            holder.starImageView.setVisibility(View.GONE);
            // This runs on every bind, so an id is added only if it is not already present.
            if (!jobIds.contains(dataNames.getJobId()))
                jobIds.add(dataNames.getJobId());
            holder.mPostedDay.setVisibility(View.GONE);
            holder.mDateText.setVisibility(View.VISIBLE);

            // The listener is set on every bind but reads the holder from the view's tag, so it
            // reports the job the view shows at tap time.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewHolder mHolder = (ViewHolder) v.getTag();
                    clickEvent.onComplete(mHolder.mJobId, mHolder.jobObject);
                }
            });
        }
        return view;
    }


    /**
     * Builds a fresh header view with the given text; getSectionView calls it only when there is
     * no view to reuse.
     */
    protected View createNewSectionView(String sectionInitial) {
        View row = LayoutInflater.from(context).inflate(R.layout.section_view, null);
        TextView txt = (TextView)row.findViewById(R.id.leftText);
        txt.setText(sectionInitial);
        return row;
    }
    private View getSectionView(View convertView, String sectionInitial) {
        if(convertView != null) {
            return convertView;
        } else {
            return createNewSectionView(sectionInitial);
        }
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only headers are pinned.
        return viewType == Item.SECTION;
    }
    /**
     * Subclasses can override this method to do their particular processing to the number of
     * sections and sectionableItems.
     *
     * @param numberOfSections number of different sections.
     */
    protected void prepareSections(int numberOfSections) {}

    /**
     * The subclasses could do additional processing with the added section header.
     *
     * @param sectionHeader section header Item.
     */
    protected void onSectionAdded(Item sectionHeader, int sectionPosition) {}

    @Override
    public int getItemViewType(int position) {
        // Returns Item.ITEM (0) or Item.SECTION (1), the two types counted by getViewTypeCount.
        return this.getItem(position).type;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values getItemViewType returns, or the list view cannot recycle views by
        // type.
        return 2;
    }



    /**
     * Item represents any arbitrary item for the list this Adapter handles. All items are
     * either sectionableItems or items.
     */
    class Item {

        public static final int ITEM = 0;

        public static final int SECTION = 1;

        public final int type;

        /**
         * Row data; null for headers.
         */
        private final DataNames dataNames;

        public final String text;

        /**
         * Index of the section this entry belongs to, counting headers from 0.
         */
        public int sectionPosition;

        /**
         * Flat position of this entry across all headers and rows.
         */
        public int listPosition;

        /**
         * Constructor of SectionItem which can act both as a section item as well as a normal
         * item.
         *
         * @param type type of item.
         * @param text value for the item which is part of the section or title for section.
         */
        public Item(final int type, final String text,DataNames dataNames) {
            this.type = type;
            this.text = text;
            this.dataNames = dataNames;
        }

        @Override
        public String toString() {
            // Headers and rows alike return their section title.
            return text;
        }

    }

    public class ViewHolder {
        public DataListItem jobObject;
        private RobotoLightTextView mDateText, mExperienceText, mLocationText, mSkillsText, mPostedDay;
        private RobotoSemiBoldTextView mTitleText;
        private RobotoMediumTextView mCompanyNameText;
        /**
         * Job id handed to the listener; empty until the holder is first bound.
         */
        private String mJobId = "";
        private ImageView starImageView;
    }

    public void setClickEvent(AdapterListener.OnCompleteObjectListener clickEvent){
        this.clickEvent = clickEvent;
    }

    public class SectionHolder {
        public TextView leftText;
    }
}
