/*
 * Shows a list of DialogDataDTO entries in which selectable entries appear as tappable data rows
 * and the rest as section headings, each row reusing a cached ViewHolder. Tapping a data row sends
 * its position, the SINGLE_SELECTION value, the entry's id and its string to the listener.
 * searchText filters the full list kept in mRawtData into a new mResultData, so each search starts
 * from every entry.
 */
package com.cytavia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cytavia.model.DialogDataDTO;
import com.cytavia.elderia.R;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoSemiBoldTextView;

import java.util.ArrayList;

public class SingleSelectionAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<DialogDataDTO> mResultData;
    /**
     * Starts as the same list as mResultData; searchText only reassigns mResultData, so this keeps
     * the unfiltered entries.
     */
    ArrayList<DialogDataDTO> mRawtData;

    AdapterListener.OnListItemButtonsClickListener mListener;

    public SingleSelectionAdapter(Context context, ArrayList<DialogDataDTO> data,
                                  AdapterListener.OnListItemButtonsClickListener h) {
        this.mContext = context;
        this.mResultData = data;
        this.mRawtData = data;
        this.mListener = h;
    }

    @Override
    public int getCount() {
        // If mResultData is null, size throws and the exception is caught, so the count falls back
        // to 0.
        try {
            return mResultData.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mResultData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final DialogDataDTO dataDTO = (DialogDataDTO) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.single_selection_row, parent, false);

            holder.mHeadText = (RobotoSemiBoldTextView) convertView.findViewById(R.id.heading_text);
            holder.mDataText = (RobotoLightTextView) convertView.findViewById(R.id.data_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Selectable entries show as data rows, the rest as headings
        if (dataDTO.isSelectable()) {
            holder.mHeadText.setVisibility(View.GONE);
            holder.mDataText.setVisibility(View.VISIBLE);
            final String dataString = dataDTO.getDataString();
            holder.mDataText.setText(dataString);
        } else {
            holder.mDataText.setVisibility(View.GONE);
            holder.mHeadText.setVisibility(View.VISIBLE);
            final String dataString = dataDTO.getDataString();
            holder.mHeadText.setText(dataString);

        }
        // Set again on every bind so a recycled row reports its current position and entry; on
        // heading rows this view is hidden.
        holder.mDataText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onListItemButtonClick(position,
                        ListItemClickedButtonEnum.SINGLE_SELECTION,
                        dataDTO.getDataId(), dataDTO.getDataString());

            }
        });
        return convertView;
    }

    public static class ViewHolder {
        RobotoLightTextView mDataText;
        RobotoSemiBoldTextView mHeadText;
    }

    public void searchText(String s) {
        ArrayList<DialogDataDTO> temparray = new ArrayList<DialogDataDTO>();
        // For entries [H1, a, H2, b] and query "b": H1 is added, a is skipped, H2 replaces H1
        // because the last kept item is a heading, and b is added, giving [H2, b]. Only a heading
        // followed directly by another heading is dropped, so a final heading stays even when
        // nothing after it matches.
        for (DialogDataDTO o : mRawtData) {
            if (o.isSelectable()) {
                // Matching is a case-insensitive substring test on trimmed strings, so an empty
                // query matches every selectable entry.
                if (o.getDataString().trim().toLowerCase()
                        .contains(s.trim().toLowerCase())) {
                    temparray.add(o);
                }
            } else if (temparray.size() > 0
                    && !temparray.get(temparray.size() - 1).isSelectable()) {
                // A heading with no matching entries is replaced by the next heading
                temparray.remove(temparray.size() - 1);
                temparray.add(o);

            } else {
                temparray.add(o);

            }
        }
        // Assigning a new list rather than changing the old one leaves mRawtData whole for the
        // next search.
        mResultData = temparray;
        notifyDataSetChanged();
    }

}
