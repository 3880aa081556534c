/*
 * Backs a paged RecyclerView feed of Response articles in which the row type depends on position.
 * Row 0 is a banner, row 5 holds a horizontal ViewPager of job or info cards, a trailing footer
 * shows either progress or a retry message, and every other row is an article. Callers append
 * pages through add or addAll, wrap each fetch with addLoadingFooter and removeLoadingFooter, and
 * call addRecoJob to put a placeholder at index 5. Each row, including the banner, the pager slot
 * and the footer, is one entry in newsListArray, so the item count and the view types both follow
 * that list. Images load through Glide with full disk caching.
 */
package com.cytavia.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.jobInbox.JobList;
import com.cytavia.model.tjcontent.Response;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.fragments.dtos.Item;
import com.cytavia.elderia.fragments.fragments.InfoFragmentJobs;
import com.cytavia.elderia.fragments.fragments.RecoFragmentJobs;
import com.cytavia.widgets.RobotoLightTextView;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PaginationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference from the caller and checked again on every bind of the pager row, so
     * changes made to the caller's list show up the next time that row binds.
     */
    private final ArrayList<JobList> mRecommendedJobList;
    private final ArrayList<Item> mInfoList;
    /**
     * Both pageAdapter and fragments are replaced with new objects each time loadInfoPager or
     * loadRecoPager runs.
     */
    private ViewPagerAdapter pageAdapter;
    private List<Fragment> fragments;

    // View Types
    private static final int TOPBANNER = 2;
    /**
     * These values are what getItemViewType returns and what onCreateViewHolder switches on, so
     * each constant needs a matching case in both places.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private static final int RECOJOBS = 3;

    private BaseActivity mThisActivity;
    private final Fragment fragment;
    private ArrayList<Response> newsListArray;

    /**
     * Is true while the last entry of newsListArray is the footer placeholder; getItemViewType
     * reads it to decide whether the last row is LOADING or ITEM.
     */
    public boolean isLoadingAdded = false;
    /**
     * When true, the footer shows the error layout instead of the spinner; it changes only through
     * showRetry.
     */
    private boolean retryPageLoad = false;

    /**
     * Keeps the last non-null message given to showRetry; while it is null, the footer shows the
     * error_msg_unknown string.
     */
    private String errorMsg;

    /**
     * The context is cast to BaseActivity, so any other Context type fails here with
     * ClassCastException. The fragment supplies the child fragment manager that the pager adapters
     * use, and the article list starts empty.
     */
    public PaginationAdapter(final Context parent, final Fragment aThis, final ArrayList<JobList> mRecommendedJobList, final ArrayList<Item> info) {
        mThisActivity = (BaseActivity) parent;
        fragment = aThis;
        newsListArray = new ArrayList<>();
        this.mRecommendedJobList = mRecommendedJobList;
        this.mInfoList = info;
    }

    public ArrayList<Response> getNewsListArray() {
        return newsListArray;
    }

    /**
     * Replaces the list reference without any notify call, so the RecyclerView shows the new list
     * only after the caller triggers a refresh.
     */
    public void setNewsListArray(final ArrayList<Response> newsList) {
        newsListArray = newsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View itemView;
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder viewHolder = null;

        // A viewType outside the four constants falls through the switch and returns null;
        // getItemViewType only ever produces these four.
        switch (viewType) {

            case RECOJOBS:
                itemView = inflater.inflate(R.layout.reco_jobs_view, parent, false);
                viewHolder = new RecoJobsVH(itemView);
                break;
            case TOPBANNER:
                itemView = inflater.inflate(R.layout.it_carr_insgt_top_raw, parent, false);
                viewHolder = new TopBannerVH(itemView);
                break;
            case ITEM:
                itemView = inflater.inflate(R.layout.it_insights_list_raw, parent, false);
                viewHolder = new NewsListVH(itemView);
                break;
            case LOADING:
                itemView = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(itemView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vh, final int position) {

        // The entry is fetched before the type switch; for RECOJOBS and LOADING rows it is a
        // placeholder Response and none of its fields are read.
        final Response article = newsListArray.get(position);
        final int mItemViewType = getItemViewType(position);
        switch (mItemViewType) {

            case TOPBANNER:
                final TopBannerVH mTopBannerVH = (TopBannerVH) vh;
                mTopBannerVH.txtcarr_insgt_heading.setText(article.getTitle());
                mTopBannerVH.txtcarr_insgt_skill.setText(article.getCategory());

                loadImage(article.getImage()).into(mTopBannerVH.mNewsImage);
                break;

            case ITEM:

                final NewsListVH vNewsListVH = (NewsListVH) vh;

                vNewsListVH.txtcarr_insgt_heading.setText(article.getTitle());
                // The publication date string is wrapped in ManagedDate, which formats it for the
                // date label.
                final ManagedDate itemDate = new ManagedDate(article.getPubDate());
                vNewsListVH.mdateText.setText(itemDate.getTJContentFormat());

                // The listener hides the row spinner on both success and failure. Returning false
                // leaves Glide's normal handling in place, so on success the image is still set
                // into mNewsImage.
                loadImage(article.getImage())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(final GlideException e, final Object model, final Target<Drawable> target, final boolean isFirstResource) {
                                vNewsListVH.mProgress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(final Drawable resource, final Object model, final Target<Drawable> target, final DataSource dataSource, final boolean isFirstResource) {
                                vNewsListVH.mProgress.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(vNewsListVH.mNewsImage);


                break;

            case RECOJOBS:
                final RecoJobsVH mRecoJobsVH = (RecoJobsVH) vh;
                // The pager is rebuilt from scratch every time row 5 binds, including when the row
                // scrolls back into view.
                mRecommendView(mRecoJobsVH.emptyjobs, mRecoJobsVH.horizontalPager);
                break;

            case LOADING:

                final LoadingVH loadingVH = (LoadingVH) vh;

                // This flag is set by showRetry; a tap on the footer's retry button or error area
                // resets it to false so the spinner shows again.
                if (retryPageLoad) {
                    loadingVH.mErrorLayout.setVisibility(View.VISIBLE);
                    loadingVH.mProgressBar.setVisibility(View.GONE);
                    loadingVH.mErrorTxt.setText(
                            errorMsg != null ?
                                    errorMsg :
                                    mThisActivity.getString(R.string.error_msg_unknown));

                } else {
                    loadingVH.mErrorLayout.setVisibility(View.GONE);
                    loadingVH.mProgressBar.setVisibility(View.VISIBLE);
                }
                break;
        }


    }

    /**
     * Picks the pager source. Logged-in users get recommended jobs first and fall back to info
     * items, while logged-out users get only info items. When the chosen source is null or empty,
     * the pager is hidden and the empty text is shown. For example, a logged-in user with 0
     * recommended jobs and 3 info items sees an info pager with 3 pages.
     */
    private void mRecommendView(final RobotoLightTextView emptyjobs, final ViewPager horizontalPager) {

        if (AppPreference.getInstance(mThisActivity).isLogin()) {

            if (mRecommendedJobList != null && mRecommendedJobList.size() != 0) {
                emptyjobs.setVisibility(View.GONE);
                loadRecoPager(horizontalPager);
            } else {
                if (mInfoList != null && mInfoList.size() != 0) {
                    emptyjobs.setVisibility(View.GONE);
                    loadInfoPager(horizontalPager);
                } else {
                    horizontalPager.setVisibility(View.GONE);
                    emptyjobs.setVisibility(View.VISIBLE);
                }
            }

        } else {

            if (mInfoList != null && mInfoList.size() != 0) {
                emptyjobs.setVisibility(View.GONE);
                loadInfoPager(horizontalPager);
            } else {
                horizontalPager.setVisibility(View.GONE);
                emptyjobs.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Builds a new ViewPagerAdapter on the host fragment's child fragment manager from at most
     * five info items and attaches it to the pager.
     */
    private void loadInfoPager(final ViewPager horizontalPager) {
        fragments = null;
        pageAdapter = null;
        // Drops any page views left by an earlier adapter before the new adapter is attached,
        // because this pager row can be bound many times.
        horizontalPager.removeAllViewsInLayout();

        horizontalPager.setVisibility(View.VISIBLE);
        fragments = getInfoFragments(mInfoList);
        pageAdapter = new ViewPagerAdapter(fragment.getChildFragmentManager(), fragments);
        horizontalPager.setAdapter(pageAdapter);
        pageAdapter.notifyDataSetChanged();
        horizontalPager.invalidate();

        horizontalPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int arg0) {

            }

            @Override
            public void onPageScrolled(final int arg0, final float arg1, final int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(final int arg0) {

            }
        });

    }

    /**
     * For lists of five or more items, the list passed in is shuffled in place and its first five
     * items become one page each. Shorter lists give one page per item, in their given order. For
     * example, 8 items give 5 randomly chosen pages, while 4 items give 4 pages.
     */
    private List<Fragment> getInfoFragments(final ArrayList<Item> jobLists) {

        final ArrayList<Item> infoList;

        if (jobLists.size() >= 5) {
            // The shuffle runs on mInfoList itself, since loadInfoPager passes that reference. As
            // a result, the caller's list is reordered on every rebind where it holds five or more
            // items.
            Collections.shuffle(jobLists);
            infoList = new ArrayList<>(jobLists.subList(0, 5));
        } else {
            infoList = new ArrayList<>(jobLists);
        }

        final List<Fragment> fList = new ArrayList<>();
        final int size = infoList.size();
        for (int i = 0; i < size; i++) {
            // Each page gets its own one-item list, so page i shows only infoList.get(i).
            final ArrayList<Item> jobList = new ArrayList<>(i);
            jobList.add(infoList.get(i));
            final InfoFragmentJobs fragment = InfoFragmentJobs.create(0, jobList);
            fList.add(fragment);
        }
        return fList;
    }

    /**
     * Works like loadInfoPager but uses every recommended job in its given order, with no shuffle
     * and no five-page limit.
     */
    private void loadRecoPager(final ViewPager horizontalPager) {
        fragments = null;
        pageAdapter = null;
        horizontalPager.removeAllViewsInLayout();

        horizontalPager.setVisibility(View.VISIBLE);
        fragments = getFragments(mRecommendedJobList);
        pageAdapter = new ViewPagerAdapter(fragment.getChildFragmentManager(), fragments);
        horizontalPager.setAdapter(pageAdapter);
        pageAdapter.notifyDataSetChanged();
        horizontalPager.invalidate();

        horizontalPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int arg0) {

            }

            @Override
            public void onPageScrolled(final int arg0, final float arg1, final int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(final int arg0) {

            }
        });

    }

    /**
     * Makes one RecoFragmentJobs page per job, in list order; for example, 3 jobs give 3 pages. It
     * is only called when the list is non-empty.
     */
    private List<Fragment> getFragments(final ArrayList<JobList> jobLists) {

        final List<Fragment> fList = new ArrayList<>();
        final int size = jobLists.size();
        for (int i = 0; i < size; i++) {
            final ArrayList<JobList> mJobList = new ArrayList<>(i);
            mJobList.add(jobLists.get(i));

            final RecoFragmentJobs fragment = RecoFragmentJobs.create(0, mJobList);
            fList.add(fragment);
        }
        return fList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which keeps the RecyclerView from reading a missing
        // list.
        return newsListArray == null ? 0 : newsListArray.size();
    }

    /*
            Position 0 is the top banner and position 5 the recommended jobs section.
     */
    @Override
    public int getItemViewType(final int position) {
        if (position == 0) {
            return TOPBANNER;
        } else if (position == 5) {
            return RECOJOBS;
        } else {
            // The footer check applies only to positions other than 0 and 5. For example, with 10
            // entries and isLoadingAdded true, position 9 is LOADING and positions 1 to 4 and 6 to
            // 8 are ITEM; a footer at index 5 would still be typed RECOJOBS.
            return (position == newsListArray.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
        }
    }

    /**
     * Appends to the end and notifies only that one inserted position.
     */
    public void add(final Response article) {
        newsListArray.add(article);
        notifyItemInserted(newsListArray.size() - 1);
    }

    public void addAll(final ArrayList<Response> articles) {
        // Sends one insert notification per article instead of a single range notification.
        for (final Response result : articles) {
            add(result);
        }
    }

    /**
     * Returns the request without starting it, so callers can chain a listener before into().
     * DiskCacheStrategy.ALL caches both the source data and the decoded result.
     */
    private RequestBuilder<Drawable> loadImage(final String aImage) {

        final RequestBuilder<Drawable> request = Glide.with(mThisActivity).load(aImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        return request;
    }

    /**
     * indexOf finds the first element that equals the given article under Response.equals. If no
     * element matches, nothing is removed and nothing is notified.
     */
    public void remove(final Response article) {
        final int position = newsListArray.indexOf(article);
        if (position > -1) {
            newsListArray.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Resets the footer flag first, then removes index 0 one at a time, sending one removal
     * notification per entry until the list is empty.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * The flag is set before the insert so that the new last row already has the footer type when
     * the RecyclerView lays it out. The empty Response only reserves the slot.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new Response());
    }

    /**
     * Assumes the footer is the last entry and removes whatever sits there. The null check only
     * guards a null element; on an empty list, the get call at index -1 throws
     * IndexOutOfBoundsException.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        final int position = newsListArray.size() - 1;
        final Response result = getItem(position);

        if (result != null) {
            newsListArray.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Holds the views of one article row; mProgress stays visible until the Glide listener hides
     * it.
     */
    protected class NewsListVH extends RecyclerView.ViewHolder {
        private final TextView txtcarr_insgt_heading;
        private final TextView mdateText;
        private final ImageView mNewsImage;
        private final ProgressBar mProgress;

        public NewsListVH(final View itemView) {
            super(itemView);

            txtcarr_insgt_heading = (TextView) itemView.findViewById(R.id.txtcarr_insgt_heading);
            mNewsImage = (ImageView) itemView.findViewById(R.id.newsImage);
            mProgress = (ProgressBar) itemView.findViewById(R.id.movie_progress);
            mdateText = (TextView) itemView.findViewById(R.id.date_text);
        }
    }


    /**
     * Holds the views of the footer row. Taps on the retry button or the error layout only call
     * showRetry(false, null), which switches the footer back to its spinner; this class starts no
     * page fetch.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ProgressBar mProgressBar;
        private final ImageButton mRetryBtn;
        private final TextView mErrorTxt;
        private final LinearLayout mErrorLayout;

        public LoadingVH(final View itemView) {
            super(itemView);

            mProgressBar = (ProgressBar) itemView.findViewById(R.id.loadmore_progress);
            mRetryBtn = (ImageButton) itemView.findViewById(R.id.loadmore_retry);
            mErrorTxt = (TextView) itemView.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = (LinearLayout) itemView.findViewById(R.id.loadmore_errorlayout);

            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            // Both ids land here because the constructor registers this holder as the click
            // listener for both views.
            switch (v.getId()) {
                case R.id.loadmore_retry:
                case R.id.loadmore_errorlayout:

                    showRetry(false, null);
                    break;
            }
        }
    }

    /*
        Helpers
        _________________________________________________________________________________________________
     */
    public Response getItem(final int position) {

        return newsListArray
                .get(position);
    }

    /**
     * Notifies the last position, where the footer sits, so it rebinds with the new state. A null
     * message keeps the earlier one, so a later showRetry(true, null) shows the previous error
     * text again.
     */
    public void showRetry(final boolean show, final String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(newsListArray.size() - 1);

        if (errorMsg != null) {
            this.errorMsg = errorMsg;
        }
    }


    /**
     * Inserts a placeholder at index 5 without any notify call, which shifts the article there to
     * index 6. The list needs at least 5 entries, or add throws IndexOutOfBoundsException.
     */
    public void addRecoJob() {

        newsListArray.add(5, new Response());
    }

    /**
     * Holds the pager row's views: the ViewPager and the text shown when there is nothing to page.
     */
    protected class RecoJobsVH extends RecyclerView.ViewHolder {

        private final RobotoLightTextView emptyjobs;
        private final ViewPager horizontalPager;

        public RecoJobsVH(final View mView) {
            super(mView);

            emptyjobs = (RobotoLightTextView) mView.findViewById(R.id.emptyjobs);
            horizontalPager = (ViewPager) mView.findViewById(R.id.horizontalPager);
        }
    }

    /**
     * Holds the banner row's views: title, category and image, filled from the entry at position
     * 0.
     */
    protected class TopBannerVH extends RecyclerView.ViewHolder {
        private final TextView txtcarr_insgt_heading;
        private final TextView txtcarr_insgt_skill;
        private final ImageView mNewsImage;

        public TopBannerVH(final View itemView) {
            super(itemView);

            txtcarr_insgt_heading = (TextView) itemView.findViewById(R.id.txtcarr_insgt_heading);
            txtcarr_insgt_skill = (TextView) itemView.findViewById(R.id.txtcarr_insgt_skill);
            mNewsImage = (ImageView) itemView.findViewById(R.id.newsImage);
        }
    }

}
