/*
 * Builds a small company summary from the fragment's arguments: the "hiringComp" text fills the
 * company label, and "compOverAllRating", which defaults to 0, decides whether a star row is
 * drawn.
 */
package com.cytavia.elderia.jobbuzz.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.widgets.RobotoRegularTextView;

public class JBCompanyInfo extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater Inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent, so the layout parameters on the XML root are not applied.
        View view = Inflater.inflate(R.layout.jb_company_info_jd, null);
        // Arguments must be set before the view is created, since getString is called on them
        // directly.
        Bundle bundle = getArguments();
        String companyId = bundle.getString("companyID");
        Double compOverAllRating = bundle.getDouble("compOverAllRating", 0);
        String aboutTitle = bundle.getString("hiringComp");
        RobotoRegularTextView company_text = view.findViewById(R.id.company_text);
        company_text.setText(aboutTitle);
        LinearLayout star_layout;
        star_layout = view.findViewById(R.id.star_layout);

        RobotoRegularTextView salary_rate_textview, worklife_rate_textview, culture_rate_textview,
                growth_rate_textview;
        salary_rate_textview = view.findViewById(R.id.salary_rate_textview);
        worklife_rate_textview = view.findViewById(R.id.worklife_rate_textview);
        culture_rate_textview = view.findViewById(R.id.culture_rate_textview);
        growth_rate_textview = view.findViewById(R.id.growth_rate_textview);

        // A rating of exactly 0, including a missing key, hides the stars; any other value, such
        // as 3.5, is drawn by Utility.showStarRating as a float.
        if (compOverAllRating != 0) {
            Utility.showStarRating(star_layout, compOverAllRating.floatValue());
            star_layout.setVisibility(View.VISIBLE);
        } else {
            star_layout.setVisibility(View.GONE);
        }

        return view;
    }
}
