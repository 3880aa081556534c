/*
 * Each row is built in getView: the row layout is inflated once per new view and filled with the
 * icon and name of the option at that position. The option comes from the same list that was
 * handed to ArrayAdapter, which supplies the row count.
 */
package com.cytavia.elderia.myprofile.imageCrop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavia.elderia.R;

import java.util.ArrayList;

/**
 * Rows of the "Choose Croping App" dialog: each crop app's icon and name. The dialog's click
 * handler starts the chosen option's appIntent.
 */
public class CropingOptionAdapter extends ArrayAdapter<CropingOption> {

    private final ArrayList<CropingOption> mOptions;
    private final LayoutInflater mInflater;

    public CropingOptionAdapter(Context context, ArrayList<CropingOption> options) {
        // Resource id 0 is passed because getView below inflates the row layout itself.
        super(context, 0, options);
        mOptions = options;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        // A recycled convertView is refilled as it is. A new row is inflated with group for its
        // layout params but is not attached to it.
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.croping_option_row, group, false);

        CropingOption item = mOptions.get(position);
        if (item != null) {
            ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageDrawable(item.icon);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.title);
        }
        return convertView;
    }
}
