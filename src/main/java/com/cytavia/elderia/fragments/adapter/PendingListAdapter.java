/*
 * Binds pending items into RecyclerView rows that show each item's description and weight, and
 * every row forwards its clicks to the one listener the caller supplies. The row count stays
 * capped until setMoreClicked(true) sets userClicked and forces a full rebind, after which
 * getItemCount reports the whole list. The list is kept by reference, so the caller's later edits
 * appear only after a notify call.
 */
package com.cytavia.elderia.fragments.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.model.PendingWidgetList;
import com.cytavia.elderia.R;
import com.cytavia.widgets.RobotoRegularTextView;

import java.util.ArrayList;

/**
 * Adapter for the list of pending profile items.
 * Shows at most four items until the user asks for more.
 */
public class PendingListAdapter extends RecyclerView.Adapter<PendingListAdapter.ViewHolder> {

    private ArrayList<PendingWidgetList> pendingList;
    /**
     * False by default, which keeps the cap on; setMoreClicked is the only method here that
     * changes it.
     */
    boolean userClicked = false;
    private final View.OnClickListener mPendingActionListener;

    public PendingListAdapter(ArrayList<PendingWidgetList> pendList, View.OnClickListener mPendingActionListener) {
        pendingList = pendList;
        this.mPendingActionListener = mPendingActionListener;
    }

    @Override
    public PendingListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PendingListAdapter.ViewHolder holder, int position) {

        PendingWidgetList data = pendingList.get(position);
        holder.name.setText("-  " + data.getDesc());
        holder.value.setText("Add "+ data.getWeight()+"%");
        // Every row gets the same listener, which receives the clicked row view rather than a
        // position.
        holder.rowView.setOnClickListener(mPendingActionListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final RobotoRegularTextView name;
        private final RobotoRegularTextView value;
        private final RelativeLayout rowView;

        public ViewHolder(View rowView) {
            super(rowView);
            this.name = (RobotoRegularTextView) rowView.findViewById(R.id.name);
            this.value = (RobotoRegularTextView) rowView.findViewById(R.id.value);
            this.rowView = (RelativeLayout) rowView.findViewById(R.id.rowView);
        }
    }

    /**
     * For example, six items give 4 before the click and 6 after it, and three items give 3 either
     * way.
     */
    public int getItemCount() {
        if(userClicked){
            return pendingList.size();
        }else{
            return pendingList.size() <= 4 ? pendingList.size() : 4;
        }
    }

    public void setMoreClicked(boolean click) {
        userClicked = click;
        // A full rebind is needed because the item count changes; without it RecyclerView would
        // keep the old count.
        notifyDataSetChanged();
    }
}
