package com.cytavia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.cytavia.elderia.R;
import com.cytavia.widgets.RobotoLightTextView;

import java.util.List;

/**
 * Plain autocomplete list (email domains, locations, companies, roles). Unlike
 * CustomJobSuggestionAdapter, rows take no click listener of their own, so picking a row lets the
 * AutoCompleteTextView put the text in the field and the typed text filters the rows.
 */
public class CustomSuggestionAdapter extends ArrayAdapter<String> {

    public CustomSuggestionAdapter(Context ctx, List<String> finalList) {
        super(ctx, 0, finalList);
    }

    public View getView(int position, View v, ViewGroup parent) {
        if (null == v) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            v = inflater.inflate(R.layout.auto_suggestion_row, parent, false);
        }

        RobotoLightTextView text = (RobotoLightTextView) v.findViewById(R.id.suggestion_text);
        // getItem reads the filtered rows, so the row shown is the row that gets picked.
        text.setText(getItem(position));
        return v;
    }
}
