/*
 * Supplies the pages and tab labels of a three-page pager. getItem builds a new fragment for each
 * page index, and getCount and getPageTitle read the label array passed to the three-argument
 * constructor. getTabView builds a custom tab view from a given title.
 */
package com.cytavia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cytavia.elderia.R;
import com.cytavia.elderia.message.ProfileBookmarkedFragment;
import com.cytavia.elderia.message.RecruiterMessageFragment;
import com.cytavia.elderia.message.ResumeViewFragment;
import com.cytavia.widgets.RobotoMediumTextView;

public class MessageAdapter extends FragmentPagerAdapter
{
    Context mContext;

    private String[] mOptions;

    /**
     * Leaves mContext and mOptions null, so getCount, getPageTitle and getTabView cannot be used
     * on an adapter built this way.
     */
    public MessageAdapter(FragmentManager fm) {
        super(fm);

    }

    public MessageAdapter(Context context, FragmentManager fm, String[] options) {
        super(fm);
        this.mContext = context;
        this.mOptions = options;

    }

    public View getTabView(int position, String title) {
        // Given you have a custom layout in `res/layout/custom_tab.xml` with a TextView
        View customView = LayoutInflater.from(mContext).inflate(R.layout.custom_tab, null);
        RobotoMediumTextView customText = (RobotoMediumTextView) customView.findViewById(R.id.custom_text);
        customText.setText(title);

        return customView;
    }

    @Override
    public Fragment getItem(int position) {
        // Indexes 0, 1 and 2 map to fixed fragments. A higher index is reachable only when more
        // than three labels are given, and it gets the résumé page again.
        if (position == 0) {
            return ResumeViewFragment.newInstance();
        } else if (position == 1) {
            return RecruiterMessageFragment.newInstance(true);
        } else if (position == 2) {
            return ProfileBookmarkedFragment.newInstance();
        } else {
            return ResumeViewFragment.newInstance();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside the label array; with three labels, position 4 reads
        // label 1.
        return mOptions[position % mOptions.length];
    }

    @Override
    public int getCount() {
        return mOptions.length;
    }
}
