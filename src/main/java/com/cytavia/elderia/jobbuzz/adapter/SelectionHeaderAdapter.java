/*
 * Supplies a three-page pager of company screens: getItem builds an info, review or interview
 * fragment, each given the same CompanyInfoDTO under the "data" key, while getCount and
 * getPageTitle both read the titles array from the four-argument constructor.
 */
package com.cytavia.elderia.jobbuzz.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cytavia.elderia.jobbuzz.dtos.CompanyInfoDTO;
import com.cytavia.elderia.jobbuzz.fragment.CompanyInfo;
import com.cytavia.elderia.jobbuzz.fragment.CompanyInterview;
import com.cytavia.elderia.jobbuzz.fragment.CompanyReview;

public class SelectionHeaderAdapter extends FragmentPagerAdapter {

	private String[] mOptions;
	Context mContext;
	CompanyInfoDTO data;

	public SelectionHeaderAdapter(FragmentManager fm) {
		super(fm);
	}

	public SelectionHeaderAdapter(Context context, FragmentManager fm,
			String[] mOptionsData, CompanyInfoDTO data) {
		super(fm);
		this.mContext = context;
		this.mOptions = mOptionsData;
		this.data = data;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// Position 0 gives CompanyInfo, 1 gives CompanyReview, and any other position, such as 2,
		// falls through to CompanyInterview; each call builds its own Bundle.
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", data);
		if (position == 0) {
			CompanyInfo info = new CompanyInfo();
			fragment = info;
			info.setArguments(bundle);
		}

		else if (position == 1) {
			CompanyReview mReview = new CompanyReview();
			fragment = mReview;
			mReview.setArguments(bundle);
		} else {
			CompanyInterview mCompanyInterview = new CompanyInterview();
			fragment = mCompanyInterview;
			mCompanyInterview.setArguments(bundle);
		}
		return fragment;
	}



	@Override
	public CharSequence getPageTitle(int position) {
		// Wraps the index by the title count, so with three titles position 2 reads index 2 and
		// position 4 would read index 1.
		return mOptions[position % mOptions.length];
	}

	@Override
	public int getCount() {
		return mOptions.length;
	}
}
