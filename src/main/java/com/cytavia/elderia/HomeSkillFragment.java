/*
 * Shows one page of skill names as tappable chips in a FlowLayout and reports taps to a listener.
 * onCreateView reads the skill list, page position and page size from the arguments, then
 * InitControls pads the container and createViewChild builds one chip per non-empty name. Each
 * chip's view id is the name's index in this page's list. mClick turns that id into a position
 * across all pages and passes it, with the name, to the listener given through setListener, which
 * must be set before any chip is tapped.
 */
package com.cytavia.elderia;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.widgets.FlowLayout;
import com.cytavia.widgets.RobotoRegularTextView;

import java.util.ArrayList;

public class HomeSkillFragment extends Fragment {

    /**
     * Not read anywhere; the arguments are read under "skillSet", "position" and "skillSetSize".
     */
    @SuppressWarnings("unused")
    private final String ARG_PAGE_NUMBER = "pageNumber";

    private FlowLayout mFlowContainer;
    private ArrayList<String> mSkillList;
    /**
     * Page index from the "position" argument, 0 when missing.
     */
    private int mPage;
    private Context mContext;
    /**
     * Skills per page from the "skillSetSize" argument, used to offset chip indexes; 0 when
     * missing.
     */
    private int mSkillSetSize;

    AdapterListener.OnListItemButtonsClickListener mListener;
    /**
     * click listener for skills click
     */
    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            // With page 2, page size 6 and a tap on chip id 3, the position is 2 * 6 + 3 = 15 and
            // the name is mSkillList.get(3), because ids are indexes into this page's list.
            mListener.onListItemButtonClick(mPage * mSkillSetSize + v.getId(), ListItemClickedButtonEnum.SKILL_CLICK,
                    mSkillList.get(v.getId()));
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires arguments to be set; a null bundle would throw on the next line.
        Bundle args = getArguments();

        mSkillList = args.getStringArrayList("skillSet");
        mContext = getActivity();
        mPage = args.getInt("position", 0);
        mSkillSetSize = args.getInt("skillSetSize", 0);

        View root = inflater.inflate(R.layout.skill_home_fragment, container, false);
        InitControls(root);

        return root;
    }

    /**
     * initialization
     * 
     * @param root
     */
    private void InitControls(final View root) {
        mFlowContainer = (FlowLayout) root.findViewById(R.id.flow_container);

        mFlowContainer.setPadding((int) getResources().getDimension(R.dimen.skill_tab_margin),
                (int) getResources().getDimension(R.dimen.skill_tab_margin));

        createViewChild(mSkillList);

    }

    /**
     * create all skills upto arraylist size
     * 
     * @param arrayList of all skills
     */
    private void createViewChild(final ArrayList<String> arrayList) {

        try {
            // Clears old chips so a rebuild does not duplicate them.
            mFlowContainer.removeAllViews();
            for (int index = 0; index < arrayList.size(); index++) {
                String skillName = arrayList.get(index);

                // Empty names get no chip, but index still advances, so ids keep matching list
                // positions even with gaps; a null entry throws and is caught below.
                if (!skillName.isEmpty()) {
                    View skillView = createDummyTextView(skillName);
                    // The index stored as the view id is what mClick uses to look up the name.
                    skillView.setId(index);
                    skillView.setOnClickListener(mClick);
                    mFlowContainer.addView(skillView, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                }

            }
        } catch (Exception e) {
            // Any failure stops the loop, and chips already added stay in the container.
            e.printStackTrace();
        }

    }

    /**
     * creates skill view with edittext box layout and plus sign
     * 
     * @param skillName
     * @return view of one skill
     */
    private View createDummyTextView(final String skillName) {
        // Each chip is a horizontal row holding the skill name followed by a "+" label on the
        // skill box background.
        LinearLayout baseLayout = new LinearLayout(mContext);
        baseLayout.setBackgroundResource(R.drawable.edit_box_skills);
        baseLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout.LayoutParams textviewparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Centers the name vertically in the row, with the same internal margin on all four sides.
        textviewparams.gravity = Gravity.CENTER_VERTICAL;
        textviewparams.setMargins((int) getResources().getDimension(R.dimen.skill_internal_tab_margin),
                (int) getResources().getDimension(R.dimen.skill_internal_tab_margin),
                (int) getResources().getDimension(R.dimen.skill_internal_tab_margin),
                (int) getResources().getDimension(R.dimen.skill_internal_tab_margin));
        try {
            RobotoRegularTextView customTextView = new RobotoRegularTextView(mContext);
            customTextView.setText(skillName);
            customTextView.setTextColor(getResources().getColor(R.color.textHighlight));

            customTextView.setLayoutParams(textviewparams);
            baseLayout.addView(customTextView);

            RobotoRegularTextView plusLabel = new RobotoRegularTextView(mContext);
            plusLabel.setText("+");
            plusLabel.setTextColor(getResources().getColor(R.color.home_skills_text_color));

            LinearLayout.LayoutParams plusParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            plusParams.gravity = Gravity.CENTER_VERTICAL;
            // The plus sign gets side margins only, so it lines up with the name vertically.
            plusParams.setMargins((int) getResources().getDimension(R.dimen.skill_internal_tab_margin), 0,
                    (int) getResources().getDimension(R.dimen.skill_internal_tab_margin), 0);

            plusLabel.setLayoutParams(plusParams);

            baseLayout.addView(plusLabel);

        } catch (Resources.NotFoundException e) {
            // A missing color or dimension resource leaves a partial chip, which is still returned
            // and added.
            e.printStackTrace();
        }
        return baseLayout;
    }

    /**
     * Receiver for chip taps; mClick calls it without a null check, so it must be set first.
     */
    public void setListener(final AdapterListener.OnListItemButtonsClickListener listener) {
        this.mListener = listener;
    }
}
