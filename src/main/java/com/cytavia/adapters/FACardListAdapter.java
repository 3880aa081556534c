/*
 * Fills a RecyclerView with cards, one per entry of the name array, each with the image at the
 * same index and a job count line. The count is picked by position from the TOPIndustryCountDTO:
 * positions 0 to 4 read the IT, manufacturing, bank, operations and sales cluster counts, and
 * position 5 reads the total count. Each count is followed by the jobs_text string. A LOADING type
 * exists, but isLoadingAdded is never set true in this class, so every position is bound as ITEM.
 */
package com.cytavia.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.model.topindustry.TOPIndustryCountDTO;
import com.cytavia.elderia.R;
import com.cytavia.widgets.RobotoRegularTextView;
import com.cytavia.widgets.RobotoSemiBoldTextView;

public class FACardListAdapter extends RecyclerView.Adapter<FACardListAdapter.ViewHolder> {

    Context mContext;
    String[] fa_name;
    /**
     * Parallel to fa_name; it must have at least as many entries, since binding indexes both
     * arrays with the same position.
     */
    int[] fa_image;
    TOPIndustryCountDTO mDto;
    private boolean isLoadingAdded = false;

    private static final int ITEM   = 0;
    private static final int LOADING = 1;




    public FACardListAdapter(Context context, String[] faname, int[] imgname, TOPIndustryCountDTO dto) {

        mContext = context;
        fa_name = faname;
        fa_image = imgname;
        mDto = dto;


    }

    @Override
    public FACardListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only ITEM gets an inflated card holder.
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    private FACardListAdapter.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        FACardListAdapter.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.card_landing_screen, parent, false);
        viewHolder = new FACardListAdapter.ViewHolder(v1);
        return viewHolder;
    }





    @Override
    public void onBindViewHolder(FACardListAdapter.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        switch (type) {
            case ITEM:
                loadViewHolderData( holder , position);
                break;

              case LOADING:
                Log.d("LoadingView", "LoadingView");
                break;
        }

    }


    private void loadViewHolderData(FACardListAdapter.ViewHolder holder, final int position) {

        holder.txt_fa_name.setText(fa_name[position]);
        holder.imgfa.setImageResource(fa_image[position]);
        // If getItCount returns 120, card 0 shows 120, a space and the jobs_text string. Positions
        // 0 to 4 need mDto and its cluster counts to be non-null, and positions past 5 get no
        // count text from this method.
        if (position == 0){

            holder.txt_jobcount.setText(mDto.getFaClusterCounts().getItCount()+" "+mContext.getResources().getString(R.string.jobs_text));

        } else  if (position == 1){

            holder.txt_jobcount.setText(mDto.getFaClusterCounts().getManufacturingCount()+" "+mContext.getResources().getString(R.string.jobs_text));

        } else  if (position == 2){

            holder.txt_jobcount.setText(mDto.getFaClusterCounts().getBankCount()+" "+mContext.getResources().getString(R.string.jobs_text));

        } else  if (position == 3){

            holder.txt_jobcount.setText(mDto.getFaClusterCounts().getOperationsCount()+" "+mContext.getResources().getString(R.string.jobs_text));

        } else  if (position == 4){

            holder.txt_jobcount.setText(mDto.getFaClusterCounts().getSalesCount()+" "+mContext.getResources().getString(R.string.jobs_text));

        } else  if (position == 5){

            holder.txt_jobcount.setText(mDto.getTotalJobsCount()+" "+mContext.getResources().getString(R.string.jobs_text));

        }


    }

    @Override
    public int getItemCount() {
        // A null name array gives an empty list, so the image array and the DTO are then never
        // read.
        return fa_name == null ? 0 : fa_name.length;
    }

    @Override
    public int getItemViewType(int position) {

        // LOADING applies only to the last position, and only while isLoadingAdded is set.
        return  (position == fa_name.length - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        RobotoRegularTextView txt_fa_name;
        ImageView imgfa;
        RobotoSemiBoldTextView txt_jobcount;

        ViewHolder(View itemView) {
            super(itemView);
            txt_fa_name = itemView.findViewById(R.id.txt_fa_name);
            imgfa = itemView.findViewById(R.id.imgfa);
            txt_jobcount = itemView.findViewById(R.id.txt_jobcount);


        }


    }
}
