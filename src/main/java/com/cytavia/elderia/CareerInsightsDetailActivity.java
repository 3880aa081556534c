/*
 * Shows a swipeable pager of news detail pages, with one CareerInsightsDetailFragment for each
 * news entry that has a news id, opened at the position the caller chose. onCreate reads the news
 * list, the position, the comefrom tag, the info items and, for logged-in users, the recommended
 * jobs from the intent bundle named bundle. setupViewPager then gives every page those shared
 * lists along with its own entry.
 */
package com.cytavia.elderia;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cytavia.adapters.CareerITInsightsAdapter;
import com.cytavia.model.jobInbox.JobList;
import com.cytavia.model.tjcontent.Response;
import com.cytavia.elderia.fragments.CareerInsightsDetailFragment;
import com.cytavia.elderia.fragments.dtos.Item;
import com.util.AppPreference;

import java.util.ArrayList;

public class CareerInsightsDetailActivity extends BaseActivity {


    private ViewPager viewPager;
    String comefrom = "";
    private ArrayList<Response> mNewsList;
    private ArrayList<JobList> mRecommendedJobList;
    private ArrayList<Item> mInfoList;
    private int position;
    private AppPreference prefManager;

    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == mMenuButton) {
                onBackPressed();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.career_insights_detail_viewpager);
        prefManager = AppPreference.getInstance(mThisActivity);
        // The caller must supply this bundle and a newslist. If either is missing, getBundle or
        // mNewsList is null and setup throws.
        Bundle getBundle = getIntent().getBundleExtra("bundle");
        position = getBundle.getInt("position", 0);
        comefrom = getBundle.getString("comefrom");
        mNewsList = (ArrayList<Response>) getBundle.getSerializable("newslist");
        mRecommendedJobList = (ArrayList<JobList>) getBundle.getSerializable("RecommendedJobList");
        if (prefManager.isLogin()){
            mRecommendedJobList = (ArrayList<JobList>) getBundle.getSerializable("RecommendedJobList");
            mInfoList = (ArrayList<Item>) getBundle.getSerializable("InfoList");
        }else {
            mInfoList = (ArrayList<Item>) getBundle.getSerializable("InfoList");
        }

        InitControls();
    }

    private void InitControls() {

        viewPager = (ViewPager) findViewById(R.id.pager);

        setupViewPager(viewPager);

    }

    /**
     * Entries with a null news id are skipped, so a page index can be lower than the matching list
     * index. The offscreen limit is the full list size, which keeps every page alive at once.
     */
    private void setupViewPager(ViewPager viewPager) {
        CareerITInsightsAdapter adapter = new CareerITInsightsAdapter(getSupportFragmentManager());

        int size = mNewsList.size();
        for (int i = 0; i < size; i++) {
            Response responseList = mNewsList.get(i);
            if (responseList.getNews_id() != null) {
                Bundle args = new Bundle();
                args.putSerializable("response", responseList);
                if (prefManager.isLogin()) {
                    args.putSerializable("RecommendedJobList", mRecommendedJobList);
                    args.putSerializable("InfoList", mInfoList);
                }else{
                    args.putSerializable("InfoList", mInfoList);
                }
                args.putString("comefrom", comefrom);
                CareerInsightsDetailFragment itInsightsDetailFragment = new CareerInsightsDetailFragment();
                itInsightsDetailFragment.setArguments(args);
                adapter.addFragment(itInsightsDetailFragment, "");
            }

        }
        viewPager.setOffscreenPageLimit(size);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        viewPager.invalidate();
        // Positions above 5 are shifted back by one: position 7 opens page 6, while position 5
        // opens page 5.
        if (position > 5) {
            viewPager.setCurrentItem(position - 1, true);
        } else {
            viewPager.setCurrentItem(position, true);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }
}
