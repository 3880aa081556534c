/*
 * Shows one row per entry in the DTO's language cluster list, labelled with the entry's name and
 * job count, and opens the search results screen for that category when the row is tapped.
 * getItemCount and getItemViewType both read that same list from mDto. The last position counts as
 * a loading row only while isLoadingAdded is true. onBindViewHolder sends regular rows to
 * loadViewHolderData, which sets the label and a click listener. The listener logs an analytics
 * event and starts the search activity with the row's category id and name.
 */
package com.cytavia.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.topindustry.AllJobsDTO;
import com.cytavia.model.topindustry.LanguageDTO;
import com.cytavia.elderia.R;
import com.cytavia.elderia.SearchResultActivityNew;
import com.cytavia.elderia.home.FAJobAllActivity;
import com.cytavia.widgets.RobotoMediumTextView;
import com.cytavia.widgets.RobotoRegularTextView;

public class FAJobAllAdapter extends RecyclerView.Adapter<FAJobAllAdapter.ViewHolder> {

    /**
     * View type codes from getItemViewType: ITEM rows are filled with data, and LOADING rows are
     * only logged in onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * While true, getItemViewType treats the last list position as a loading row; it starts false.
     */
    private boolean isLoadingAdded = false;
    /**
     * Holds every row's data: its language cluster list gives both the row count and each row's
     * label and category.
     */
    AllJobsDTO mDto;
    Context mContext;

    public FAJobAllAdapter(Context context, AllJobsDTO mDto) {
        this.mContext = context;
        this.mDto = mDto;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // only regular items get a view holder
        if (viewType == ITEM) {
            viewHolder = getViewHolder(parent, inflater);
        }

        return viewHolder;
    }

    /**
     * Inflates the row layout without attaching it to parent, because RecyclerView attaches the
     * returned holder's view itself.
     */
    private ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.fa_landing_all_jobs_raw, parent, false);
        viewHolder = new ViewHolder(v1);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                loadViewHolderData(holder, position);
                break;
            case LOADING:
                Log.d("LoadingView", "LoadingView");
                break;
        }
    }


    /**
     * Any exception from the cluster lookup is caught and printed, so a failed bind leaves the row
     * showing whatever the holder already had.
     */
    private void loadViewHolderData(ViewHolder holder, final int position) {

        try {
            if (mDto.getLanguageClusterMap() != null) {

                // Example: a cluster named Java with an all count of 12 shows as "Java (12 Jobs)".
                holder.fa.setText("" + mDto.getLanguageClusterMap().get(position).getName() + " (" + mDto.getLanguageClusterMap().get(position).getAllCount() + " Jobs)");


                // The listener captures position at bind time and reads the cluster at that index
                // again when clicked.
                holder.cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            AnalyticsTracker.sendGAFlurryEvent(mContext, "Landing_FA_Screen_Fragment", "FA_click");

                            // The search screen gets the category id under cbo_id, "alljobs" under
                            // come_from and the cluster name under mcode_Landing_FA.
                            Intent SRActivityFA = new Intent(mContext, SearchResultActivityNew.class);
                            SRActivityFA.putExtra("cbo_id", mDto.getLanguageClusterMap().get(position).getCatId());
                            SRActivityFA.putExtra("come_from", "alljobs");
                            SRActivityFA.putExtra("mcode_Landing_FA", "" + mDto.getLanguageClusterMap().get(position).getName());
                            // After the activity starts, the slide transition is applied through
                            // the context cast to FAJobAllActivity; a context of another type
                            // throws there, and the catch only prints it.
                            mContext.startActivity(SRActivityFA);
                            ((FAJobAllActivity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null DTO gives zero rows; otherwise the count is the size of the language cluster
        // list, which must then be non-null.
        return mDto == null ? 0 : mDto.getLanguageClusterMap().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 clusters and isLoadingAdded true, position 9 is LOADING and positions 0
        // to 8 are ITEM; with the flag false, every position is ITEM.
        return (position == mDto.getLanguageClusterMap().size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Finds the row's views once per inflated row; binding uses only fa for the label and cell for
     * clicks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RobotoMediumTextView fa, txt_fa_name;
        RobotoRegularTextView fa_job;
        ImageView imgfa;
        LinearLayout cell;

        ViewHolder(View itemView) {
            super(itemView);

            txt_fa_name = itemView.findViewById(R.id.txt_fa_name);
            imgfa = itemView.findViewById(R.id.imgfa);
            fa = itemView.findViewById(R.id.fa);
            fa_job = itemView.findViewById(R.id.fa_job);
            cell = itemView.findViewById(R.id.cell);

        }
    }

}
