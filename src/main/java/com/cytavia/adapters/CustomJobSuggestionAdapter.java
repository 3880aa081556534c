/*
 * Shows job-title suggestion strings in a dropdown row layout and reports the tapped string
 * through OnCompleteListener.
 */
package com.cytavia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.cytavia.elderia.R;
import com.cytavia.widgets.RobotoLightTextView;

import java.util.List;

public class CustomJobSuggestionAdapter
        extends ArrayAdapter<String> {
    private List<String> finalList;
    private AdapterListener.OnCompleteListener mSearchAutoClickListener;

    public CustomJobSuggestionAdapter(Context ctx,
                                      List<String> finalList, AdapterListener.OnCompleteListener completeListener) {
        super(ctx, 0, finalList);
        this.finalList = finalList;
        this.mSearchAutoClickListener = completeListener;

    }

    /**
     * Items and getCount both come from the superclass over its current (possibly filtered) list.
     */
    public String getItem(int position) {
        return super.getItem(position);
    }

    /**
     * The inflater comes from getContext(), the context passed to the superclass constructor.
     */
    public View getView(int position, View v, ViewGroup parent) {
        String item = getItem(position);

        if (null == v) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            v = inflater.inflate(R.layout.auto_suggestion_row, parent, false);
        }

        RobotoLightTextView text = (RobotoLightTextView) v.findViewById(R.id.suggestion_text);
        text.setText(item);
        // The string lives in the tag, so the listener, which is reassigned on each bind, reports
        // the text the view currently shows.
        v.setTag(item);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toString on the tag gives back the string that was set; a null list entry leaves
                // a null tag, and this call then throws.
                mSearchAutoClickListener.onComplete(v.getTag().toString());
            }

        });
        return v;
    }
}
