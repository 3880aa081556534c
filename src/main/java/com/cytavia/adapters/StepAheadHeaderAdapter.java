/*
 * Supplies a view pager with one fragment per title in the options array, mapping positions 0 to 6
 * to fixed fragments and any later position to ProfileHighlighterFragment. The page count and
 * titles both come from the options array, so the array's order must match the fragment order in
 * getItem.
 */
package com.cytavia.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cytavia.elderia.stepAhead.GetReferredTodayFragment;
import com.cytavia.elderia.stepAhead.InterviewPreparationFragment;
import com.cytavia.elderia.stepAhead.ProfessionalCoursesFragment;
import com.cytavia.elderia.stepAhead.ProfileHighlighterFragment;
import com.cytavia.elderia.stepAhead.ResumeWritingFragment;
import com.cytavia.elderia.stepAhead.ResumeZapperFragment;
import com.cytavia.elderia.stepAhead.SocialProfilerFragment;
import com.cytavia.elderia.stepAhead.VisualResumeFragment;

public class StepAheadHeaderAdapter extends FragmentPagerAdapter {
    Context mContext;
    private String[] mOptions;

    public StepAheadHeaderAdapter(Context context, FragmentManager fm, String[] options) {
        super(fm);
        this.mContext = context;
        this.mOptions = options;
    }

    @Override
    public Fragment getItem(int position) {
        // With eight titles, position 7 falls to the default; any titles beyond eight also get
        // ProfileHighlighterFragment.
        switch (position) {
            case 0:
                return new ResumeWritingFragment();
            case 1:
                return new ResumeZapperFragment();
            case 2:
                return new VisualResumeFragment();
            case 3:
                return new SocialProfilerFragment();
            case 4:
                return new GetReferredTodayFragment();
            case 5:
                return new InterviewPreparationFragment();
            case 6:
                return new ProfessionalCoursesFragment();
            default:
                return new ProfileHighlighterFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions below getCount are smaller than the array length, so the modulo leaves them
        // unchanged.
        return mOptions[position % mOptions.length];
    }

    @Override
    public int getCount() {
        return mOptions.length;
    }
}
