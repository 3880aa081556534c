/*
 * Supplies ListView rows for saved JobSearchDTO searches. Each row shows an optional date header,
 * the search text, and a line combining location and experience. Recycled rows reuse a holder kept
 * in the row's tag. A tap on the row's main layout sends SAVED_SEARCH_CLICK, the position and the
 * search object to the listener.
 */
package com.cytavia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.cytavia.model.JobSearchDTO;
import com.cytavia.elderia.R;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumTextView;

import java.util.ArrayList;

public class SavedSearchAdapter extends BaseAdapter {

    private AdapterListener.OnListItemButtonsClickListener mListener;


    /**
     * The inflater is created once from the context and reused for every new row.
     */
    public SavedSearchAdapter(Context context, ArrayList<JobSearchDTO> data, AdapterListener.OnListItemButtonsClickListener onSavedSearchListener) {
        ctx = context;
        dataList = data;
        mListener = onSavedSearchListener;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        JobSearchDTO mSearchObj = (JobSearchDTO) getItem(position);

        MyViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.saved_search_row, parent, false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {

            holder = (MyViewHolder) convertView.getTag();
        }


        String day = mSearchObj.getmJobSearchDate();

        // Visibility is set in both branches, so a recycled row never keeps the header state of
        // the entry it showed before.
        if (day != null && !day.isEmpty()) {
            holder.dayViewLinear.setVisibility(View.VISIBLE);
            holder.tvSavedDate.setText(day);
        } else {
            holder.dayViewLinear.setVisibility(View.GONE);
        }
        holder.tvSearchJob.setText(mSearchObj.getmJobSearchText());
        // Examples: location "Pune" with experience "3" gives "Pune - 3 years", experience alone
        // gives "3 years", location alone gives "Pune", and neither gives "". Values are not
        // trimmed here, so a value of only spaces counts as present.
        String strsubText = "";
        if (mSearchObj.getmJobSearchLocation() != null && !"".equals(mSearchObj.getmJobSearchLocation())) {
            strsubText = mSearchObj.getmJobSearchLocation();

            if (mSearchObj.getmJobSearchExperience() != null && !"".equals(mSearchObj.getmJobSearchExperience())) {
                strsubText += " - " + mSearchObj.getmJobSearchExperience() + " years";
            }
        } else {
            if (mSearchObj.getmJobSearchExperience() != null && !"".equals(mSearchObj.getmJobSearchExperience())) {
                strsubText = mSearchObj.getmJobSearchExperience() + " years";
            }
        }

        holder.tvLocExp.setText(strsubText);


        // Each bind sets a new listener, replacing the one left on a recycled row, so the click
        // reports the entry bound most recently.
        holder.mainLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onListItemButtonClick(position, ListItemClickedButtonEnum.SAVED_SEARCH_CLICK, mSearchObj);
            }
        });


        return convertView;
    }

    /**
     * Holds the five row views so recycled rows skip the findViewById calls.
     */
    private class MyViewHolder {

        RobotoLightTextView tvSavedDate;
        LinearLayout dayViewLinear, mainLinear;
        RobotoMediumTextView tvSearchJob, tvLocExp;

        public MyViewHolder(View item) {
            dayViewLinear = (LinearLayout) item.findViewById(R.id.day_view_linear);
            mainLinear = (LinearLayout) item.findViewById(R.id.main_linear);
            tvSavedDate = (RobotoLightTextView) item.findViewById(R.id.postedDay);
            tvSearchJob = (RobotoMediumTextView) item.findViewById(R.id.job_text);
            tvLocExp = (RobotoMediumTextView) item.findViewById(R.id.loc_exp_text);
        }
    }


    private Context ctx;
    ArrayList<JobSearchDTO> dataList;


    LayoutInflater inflater;

}
