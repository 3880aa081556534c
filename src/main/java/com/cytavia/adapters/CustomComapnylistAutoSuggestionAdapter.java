/*
 * Shows company suggestions in a dropdown row layout with an optional arrow and reports the tapped
 * company through OnCompleteCompanyListObject. Rows are counted and fetched straight from the list
 * given to the constructor. Each bound view carries its company in its tag, so one click listener
 * can report it.
 */
package com.cytavia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.cytavia.model.CompanyListObject;
import com.cytavia.elderia.R;
import com.cytavia.widgets.RobotoLightTextView;

import java.util.List;

public class CustomComapnylistAutoSuggestionAdapter
        extends ArrayAdapter<CompanyListObject> {
    private List<CompanyListObject> finalList;
    private final Context mContext;
    /**
     * Fixed for the adapter's lifetime; it decides the arrow's visibility on every row.
     */
    private boolean isArrow = false;
    private AdapterListener.OnCompleteCompanyListObject mSearchAutoClickListener;

    public CustomComapnylistAutoSuggestionAdapter(Context ctx,
                                                  List<CompanyListObject> finalList, AdapterListener.OnCompleteCompanyListObject completeCompanyListObject,boolean isArrow) {
        super(ctx, 0, finalList);

        this.finalList = finalList;
        this.mContext = ctx;
        mSearchAutoClickListener = completeCompanyListObject;
        this.isArrow = isArrow;
    }

    /**
     * Overriding count and lookup makes the rows follow finalList itself rather than the
     * superclass's list.
     */
    public int getCount() {
        return finalList.size();
    }

    public CompanyListObject getItem(int position) {
        return finalList.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View v, ViewGroup parent) {
        CompanyListObject item = getItem(position);
        if (null == v) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            v = inflater.inflate(R.layout.auto_suggestion_row, parent, false);
        }

        RobotoLightTextView text = (RobotoLightTextView) v.findViewById(R.id.suggestion_text);
        RelativeLayout ivArrow = (RelativeLayout) v.findViewById(R.id.arrow_image);
        // Both branches are needed because a recycled view may carry the other visibility.
        if (isArrow) {
            ivArrow.setVisibility(View.VISIBLE);
        }
        else {
            ivArrow.setVisibility(View.GONE);
        }
        text.setText(item.getCompanyNameDisplay());
        v.setTag(item);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchAutoClickListener.onComplete((CompanyListObject) v.getTag());
            }

        });
        return v;
    }
}
