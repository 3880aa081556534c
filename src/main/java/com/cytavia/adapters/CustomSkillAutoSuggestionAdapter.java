/*
 * Shows skill suggestions by name in a dropdown row layout, with an arrow when isArrow is set, and
 * reports the tapped SkillRow through OnCompleteSkillObject. Count and rows come from the
 * constructor's list directly. Each view's tag holds its skill, so the click listener reports the
 * row the view currently displays.
 */
package com.cytavia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.cytavia.model.SkillRow;
import com.cytavia.elderia.R;
import com.cytavia.widgets.RobotoLightTextView;

import java.util.List;

public class CustomSkillAutoSuggestionAdapter
        extends ArrayAdapter<SkillRow> {
    private List<SkillRow> finalList;
    private final Context mContext;
    private AdapterListener.OnCompleteSkillObject mSearchAutoClickListener;
    private boolean isArrow;

    public CustomSkillAutoSuggestionAdapter(Context ctx,
                                            List<SkillRow> finalList, AdapterListener.OnCompleteSkillObject completeSkillObject, boolean isArrow) {
        super(ctx, 0, finalList);

        this.finalList = finalList;
        this.mContext = ctx;
        mSearchAutoClickListener = completeSkillObject;
        this.isArrow = isArrow;
    }

    /**
     * Reads finalList directly, so the rows match that list rather than any list the superclass
     * holds.
     */
    public int getCount() {
        return finalList.size();
    }

    public SkillRow getItem(int position) {
        return finalList.get(position);
    }

    /**
     * Returns 0 for all rows, so there are no stable ids.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View v, ViewGroup parent) {
        SkillRow item = getItem(position);
        if (null == v) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            v = inflater.inflate(R.layout.auto_suggestion_row, parent, false);
        }

        RobotoLightTextView text = (RobotoLightTextView) v.findViewById(R.id.suggestion_text);
        RelativeLayout ivArrow = (RelativeLayout) v.findViewById(R.id.arrow_image);
        // Set on every bind because a recycled view may carry the other visibility.
        if(isArrow)
            ivArrow.setVisibility(View.VISIBLE);
        else
            ivArrow.setVisibility(View.GONE);
        text.setText(item.getSkillName());
        v.setTag(item);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchAutoClickListener.onComplete((SkillRow) v.getTag());
            }

        });
        return v;
    }
}
