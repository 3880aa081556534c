/*
 * Lists FilterBySort entries as rows with a label and a checkbox, and recycles inflated rows
 * through a holder stored as the view's tag. Each checkbox change writes the new state back into
 * the shared list and reports the position and state to the ListItemListener. That keeps the
 * caller's list and the on-screen boxes in step.
 */
package com.cytavia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cytavia.model.FilterBySort;
import com.cytavia.elderia.R;
import com.cytavia.webservice.ListItemListener;

import java.util.ArrayList;

public class FilterAdapter extends BaseAdapter {

    /**
     * The list passed to the constructor replaces this empty one and is changed in place as boxes
     * are toggled.
     */
    ArrayList<FilterBySort> myList = new ArrayList<>();
    LayoutInflater inflater;
    Context context;
    ListItemListener listner;

    public FilterAdapter(Context context, ArrayList<FilterBySort> myList, ListItemListener listner) {
        this.myList = myList;
        this.context = context;
        this.listner = listner;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public FilterBySort getItem(int i) {
        return myList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        MyViewHolder mViewHolder;

        // Only a new row inflates and builds a holder; a recycled row takes its holder back from
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.filter_list_item, parent, false);
            mViewHolder = new MyViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }
        FilterBySort currentListData = getItem(position);

        mViewHolder.selected_value.setText(currentListData.getKey());
        // The new listener is attached before setChecked, so the previous position's listener
        // can't fire on the restore. Restoring still calls onComplete for this position whenever
        // the recycled box held the other state.
        mViewHolder.check_value.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    myList.get(position).setCheck(true);
                    listner.onComplete(position, true);
                } else {
                    myList.get(position).setCheck(false);
                    listner.onComplete(position, false);

                }
            }
        });
        mViewHolder.check_value.setChecked(currentListData.isCheck());
        return convertView;
    }

    /**
     * Caches the row's label and checkbox so recycled rows skip the view lookups.
     */
    private class MyViewHolder {
        TextView selected_value;
        CheckBox check_value;

        public MyViewHolder(View convertView) {

            selected_value = (TextView) convertView.findViewById(R.id.check_value);
            check_value = (CheckBox) convertView.findViewById(R.id.selected_value);
        }
    }


}
