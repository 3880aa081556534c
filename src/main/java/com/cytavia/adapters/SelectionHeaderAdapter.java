/*
 * Runs a fragment pager of job-inbox pages: it creates the fragment for each position and takes
 * the page count and titles from the option array it was given. getTabView builds a custom_tab
 * view that shows a title, for use as a tab.
 */
package com.cytavia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cytavia.elderia.JobInbox.AppliedBySimilarProfile;
import com.cytavia.elderia.JobInbox.AppliedHistory;
import com.cytavia.elderia.JobInbox.JobAlert;
import com.cytavia.elderia.JobInbox.JobAroundYou;
import com.cytavia.elderia.JobInbox.RecommedendJobs;
import com.cytavia.elderia.JobInbox.ShortListedJob;
import com.cytavia.elderia.R;
import com.cytavia.widgets.RobotoMediumTextView;

public class SelectionHeaderAdapter extends FragmentPagerAdapter {


    Context mContext;
    private String[] mOptions;


    /**
     * getCount and getPageTitle read mOptions, which only the three-argument constructor sets.
     */
    public SelectionHeaderAdapter(FragmentManager fm) {
        super(fm);
    }

    public SelectionHeaderAdapter(Context context, FragmentManager fragmentManager, String[] option) {
        super(fragmentManager);
        mContext = context;
        mOptions = option;

    }

    public View getTabView(int position, String title) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.custom_tab, null);
        final RobotoMediumTextView tv = (RobotoMediumTextView) v.findViewById(R.id.custom_text);

        tv.setText(title);
        return v;
    }

    @Override
    public Fragment getItem(int position) {

        // Positions 0 to 4 each map to their own page. Any other position, including 5, gets
        // ShortListedJob, so an option array longer than six entries repeats that page.
        if (position == 0)
            return JobAlert.newInstance();
        else if (position == 1) {
            return RecommedendJobs.newInstance();
        } else if (position == 2) {
            return AppliedBySimilarProfile.newInstance();
        } else if (position == 3) {
            return JobAroundYou.newInstance();
        } else if (position == 4) {
            return AppliedHistory.newInstance();
        } else {

            return ShortListedJob.newInstance();
        }


    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Example: with 3 options, position 4 gives 4 % 3 = 1, so the title is mOptions[1].
        return mOptions[position % mOptions.length];
    }

    @Override
    public int getCount() {
        return mOptions.length;
    }
}
