/*
 * Shows saved job searches as rows whose text is built from each entry's search text, location and
 * experience. Taps on a row and taps on its cross go to two separate listeners. A row tap sends
 * SAVED_SEARCH_CLICK with the entry, and a cross tap sends only the position.
 */
package com.cytavia.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.model.JobSearchDTO;
import com.cytavia.elderia.R;
import com.cytavia.widgets.RobotoMediumTextView;

import java.util.ArrayList;

public class LandingListSavedSearchAdapter extends RecyclerView.Adapter<LandingListSavedSearchAdapter.MyViewHolder> {

    Context mContext;
    private AdapterListener.OnListItemButtonsClickListener mListener;
    private AdapterListener.OnGetPostion mSavedPostionDeleteListner;
    /**
     * Public and read directly by getItemCount and onBindViewHolder, so it must not be null.
     */
    public ArrayList<JobSearchDTO> jobSearchDTo;

    public LandingListSavedSearchAdapter(ArrayList<JobSearchDTO> jobSearchDTo, Context context,
                                         AdapterListener.OnListItemButtonsClickListener mListener,
                                         AdapterListener.OnGetPostion savedPostionDeleteListner) {
        this.mContext = context;
        this.jobSearchDTo = jobSearchDTo;
        this.mListener = mListener;
        this.mSavedPostionDeleteListner = savedPostionDeleteListner;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.landing_saved_search_cell, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.position = position;
        final JobSearchDTO result = jobSearchDTo.get(position);
        // Example: text "Java", location "Paris" and experience "3" give "Java, Paris, 3 Exp.."; a
        // location alone gives "Paris", and experience is added only after text or location.
        String jobSearchTxt = "";
        if (result != null && !TextUtils.isEmpty(result.getmJobSearchText())) {
            jobSearchTxt = jobSearchTxt + result.getmJobSearchText();
        }
        if (result != null && !TextUtils.isEmpty(jobSearchTxt) && !TextUtils.isEmpty(result.getmJobSearchLocation())) {
            jobSearchTxt = jobSearchTxt + ", " + result.getmJobSearchLocation();
        } else if (result != null && !TextUtils.isEmpty(result.getmJobSearchLocation())) {
            jobSearchTxt = jobSearchTxt + result.getmJobSearchLocation();
        }
        if (result != null && !TextUtils.isEmpty(jobSearchTxt) && !TextUtils.isEmpty(result.getmJobSearchExperience())) {
            jobSearchTxt = jobSearchTxt + ", " + result.getmJobSearchExperience() + " Exp..";
        }
        // When all three parts are empty, the text view keeps what the layout gave it.
        if (!TextUtils.isEmpty(jobSearchTxt))
            holder.search_txt.setText(jobSearchTxt);
        // Marking every holder non-recyclable gives each bound row a fresh view, so text and
        // listeners from another row never carry over.
        holder.setIsRecyclable(false);
        holder.cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, and the entry itself is sent as the
                // result.
                mListener.onListItemButtonClick(position, ListItemClickedButtonEnum.SAVED_SEARCH_CLICK, result);
            }
        });
        holder.cross_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete listener gets only the bound position; this adapter does not remove
                // the entry itself.
                mSavedPostionDeleteListner.onComplete(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return jobSearchDTo.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RobotoMediumTextView search_txt;
        private ImageView cross_btn;
        LinearLayout cell;
        /**
         * Set on each bind to the adapter position the holder shows.
         */
        public int position;

        public MyViewHolder(View itemView) {
            super(itemView);
            search_txt = (RobotoMediumTextView) itemView.findViewById(R.id.search_txt);
            cross_btn = (ImageView) itemView.findViewById(R.id.cross_btn);

            cell = (LinearLayout) itemView.findViewById(R.id.cell);

        }

    }


}
