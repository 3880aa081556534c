/*
 * Lists filter options as radio rows whose label is the option's key followed by its count in
 * gray, and keeps one row checked. positionchecked holds the checked row. A radio tap updates it,
 * marks that option checked, tells the ListItemListener and redraws the list, so every visible
 * radio is reset against the new index.
 */
package com.cytavia.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cytavia.model.FilterBySort;
import com.cytavia.elderia.R;
import com.cytavia.webservice.ListItemListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ExperienceAdapter extends BaseAdapter{


    ArrayList<FilterBySort> myList;
    Context context;
    ListItemListener listner;
    LayoutInflater inflater;
    /**
     * -1 means no row is checked.
     */
    int positionchecked = -1;


    public ExperienceAdapter(Context context, ArrayList<FilterBySort> list, ListItemListener listner, String selectedExpValue){
        this.myList = list;
        this.context = context;
        this.listner = listner;
        inflater = LayoutInflater.from(context);
        // Any non-null value starts with the first row checked; the value itself is not compared
        // with the options.
        if(selectedExpValue!=null){
            positionchecked = 0;
        }
    }


    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public FilterBySort getItem(int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder mViewHolder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.exprience_item, parent, false);
            mViewHolder = new MyViewHolder(convertView);
            convertView.setTag(mViewHolder);
        }
        else{
            mViewHolder = (MyViewHolder) convertView.getTag();
        }

        FilterBySort currentListData = getItem(position);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        if(currentListData.getKey()!=null) {
            String keyText = currentListData.getKey();
            builder.append(keyText);

        }
        // The option's object must be a non-null JSONObject: another type throws
        // ClassCastException, and null throws when getString is called.
        JSONObject countObject = ((JSONObject)currentListData.getmObject());
        String countLabel = null;
        try {
            countLabel = "("+countObject.getString("count")+")";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (countLabel != null) {
            SpannableString countSpannable= new SpannableString(countLabel);
            countSpannable.setSpan(new ForegroundColorSpan(Color.GRAY), 0, countLabel.length(), 0);
            builder.append(countSpannable);
        }

        mViewHolder.selected_value.setText(builder, TextView.BufferType.SPANNABLE);

        // The listener is replaced on every bind and captures this row's position.
        mViewHolder.check_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                positionchecked = position;
                myList.get(position).setCheck(true);
                listner.onComplete(position, myList.get(position).isCheck());
                notifyDataSetChanged();
            }
        });

        // Set on every bind, so a recycled view shows checked only when it sits at
        // positionchecked.
        mViewHolder.check_value.setChecked(position == positionchecked);
        return convertView;
    }


    private class MyViewHolder {
        TextView selected_value;
        RadioButton check_value;
        public MyViewHolder(View item) {
            selected_value = (TextView) item.findViewById(R.id.check_value);
            check_value = (RadioButton) item.findViewById(R.id.selected_value);
        }
    }
}
