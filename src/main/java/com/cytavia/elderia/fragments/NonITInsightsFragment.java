/*
 * Shows a paged list of non-IT news items in a RecyclerView driven by PaginationAdapter, with one
 * page fetched by VollyClient per request. The fragment's arguments supply a generic insights
 * list, an info list and, for logged-in users, recommended jobs; onCreateView reads them, builds
 * the adapter and loads the first page. When PaginationScrollListener calls loadMoreItems,
 * currentPage goes up and the next page is requested. mResponseListener appends each result,
 * manages the loading footer and sets the isLoading and isLastPage flags that the scroll listener
 * reads. Tapping an item opens CareerInsightsDetailActivity with the items loaded so far.
 */
package com.cytavia.elderia.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.adapters.PaginationAdapter;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.jobInbox.JobList;
import com.cytavia.model.tjcontent.NewsListDTO;
import com.cytavia.model.tjcontent.Response;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.CareerInsightsDetailActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.fragments.dtos.Item;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.utils.PaginationScrollListener;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.util.AppPreference;
import com.util.ItemClickSupport;
import com.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NonITInsightsFragment extends Fragment {

    private ArrayList<Item> mInfoList;
    private ArrayList<Response> mGenericList;
    private ArrayList<JobList> mRecommendedJobList;
    private BaseActivity mThisActivity;
    Button btnRetry;
    TextView txtError;
    ProgressBar progressBar;
    LinearLayout errorLayout;
    PaginationAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    private VollyClient vollyClient;
    RecyclerView rclvwit_insight;
    private final static String TAG = "CareerInsightsList";
    /**
     * The scroll listener reads these to decide whether to ask for another page. Only
     * loadMoreItems sets isLoading, and only mResponseListener clears it or sets isLastPage.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * At most five pages are requested: the footer is re-added after pages 1 to 4, and the
     * response for page 5 sets isLastPage.
     */
    private int TOTAL_PAGES = 5;
    /**
     * Starts at PAGE_START, which is 1. It is a compile-time constant, so its later declaration
     * does not matter.
     */
    private int currentPage = PAGE_START;
    private static final int PAGE_START = 1;
    private AppPreference prefManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.it_insights_list_activity, null);

        rclvwit_insight = (RecyclerView) view.findViewById(R.id.rclvwit_insight);
        mThisActivity = (BaseActivity) getActivity();
        prefManager = AppPreference.getInstance(mThisActivity);
        Bundle bundle = this.getArguments();
        // The arguments bundle is used without a null check, so it must be set. RecommendedJobList
        // is read only for logged-in users; for anyone else mRecommendedJobList stays null and is
        // passed to the adapter as null.
        mGenericList = (ArrayList<Response>) bundle.getSerializable("GenericList");
        if (prefManager.isLogin()) {
            mRecommendedJobList = (ArrayList<JobList>) bundle.getSerializable("RecommendedJobList");
            mInfoList = (ArrayList<Item>) bundle.getSerializable("InfoList");
        } else
            mInfoList = (ArrayList<Item>) bundle.getSerializable("InfoList");
        progressBar = (ProgressBar) view.findViewById(R.id.main_progress);
        errorLayout = (LinearLayout) view.findViewById(R.id.error_layout);
        btnRetry = (Button) view.findViewById(R.id.error_btn_retry);
        txtError = (TextView) view.findViewById(R.id.error_txt_cause);
        adapter = new PaginationAdapter(mThisActivity, NonITInsightsFragment.this, mRecommendedJobList, mInfoList);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        rclvwit_insight.setLayoutManager(linearLayoutManager);
        rclvwit_insight.setItemAnimator(new DefaultItemAnimator());
        rclvwit_insight.setAdapter(adapter);
        // loadMoreItems marks loading before it requests, so the listener does not fire again
        // while that page's request is open.
        rclvwit_insight.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
                loadNextPage();
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
        // The first request uses currentPage, which is 1 when the view is first built.
        loadFirstPage();

        // Retry re-requests currentPage, not PAGE_START. If page 3 failed, currentPage is still 3,
        // so the retry fetches page 3.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFirstPage();
            }
        });

        ItemClickSupport.addTo(rclvwit_insight).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        try {
                            Bundle bundle = new Bundle();
                            // A copy of the adapter's items is sent. When the adapter reports a
                            // loading footer, the last element is dropped before the list is sent.
                            ArrayList<Object> newslist = new ArrayList<>();
                            newslist.addAll(adapter.getNewsListArray());
                            if (adapter.isLoadingAdded)
                                newslist.remove(newslist.size() - 1);
                            bundle.putSerializable("newslist", newslist);
                            bundle.putInt("position", position);
                            bundle.putString("comefrom", "NONIT");
                            // The detail screen gets the same argument lists this fragment
                            // received, under the same keys, plus comefrom set to NONIT.
                            if (prefManager.isLogin()) {
                                bundle.putSerializable("RecommendedJobList", mRecommendedJobList);
                                bundle.putSerializable("InfoList", mInfoList);
                            } else
                                bundle.putSerializable("InfoList", mInfoList);
                            Intent in_detail = new Intent(getActivity(), CareerInsightsDetailActivity.class);
                            in_detail.putExtra("bundle", bundle);
                            startActivity(in_detail);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );

        return view;
    }

    /**
     * Builds the query for one page, with curpg carrying pageno, and sends it through a new
     * VollyClient on each call. The result arrives in mResponseListener.
     */
    private void getNewsList(int pageno) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("feedtype", "json"));
        params.add(new BasicNameValuePair("curpg", String.valueOf(pageno)));
        params.add(new BasicNameValuePair("source", "TJANDRD"));

        vollyClient = new VollyClient(mThisActivity, mResponseListener);
        vollyClient.perFormRequest(true, HttpServiceType.TJ_CONTENT_NON_IT_NEWS_LIST, "TJ_CONTENT_NON_IT_NEWS_LIST", params, false);
    }

    AsyncThreadListener mResponseListener = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO basedto, Exception mException) {
            // A null response shows the error view. isLoading stays true, so the scroll listener
            // asks for no further pages until a retry succeeds.
            if (basedto != null) {
                NewsListDTO mNewsListDTO = (NewsListDTO) basedto;
                // An error field of "1" ends paging: the footer is removed for pages after the
                // first, and isLastPage stops any further requests.
                if (!mNewsListDTO.getError().equalsIgnoreCase("1")) {
                    // The footer removed here is the one added after the previous page's items
                    // arrived; page 1 has none before it.
                    if (currentPage >= 2)
                        adapter.removeLoadingFooter();
                    isLoading = false;
                    hideErrorView();
                    // On page 1, logged-in users whose ituser preference is false see the generic
                    // list merged with the response and sorted by date. Every other user sees the
                    // response alone. Recommended jobs are then added once through addRecoJob.
                    if (currentPage == 1) {
                        if (prefManager.isLogin()) {
                            if (prefManager.getBoolean("ituser"))
                                adapter.addAll(mNewsListDTO.getResponse());
                            else
                                adapter.addAll(mergeList(mGenericList, mNewsListDTO.getResponse()));
                        } else
                            adapter.addAll(mNewsListDTO.getResponse());
                        adapter.addRecoJob();
                    } else
                        adapter.addAll(mNewsListDTO.getResponse());
                    // A footer is added until TOTAL_PAGES is reached. The response for the last
                    // page sets isLastPage.
                    if (currentPage < TOTAL_PAGES) adapter.addLoadingFooter();
                    else isLastPage = true;
                } else {
                    if (currentPage >= 2)
                        adapter.removeLoadingFooter();
                    isLoading = false;
                    isLastPage = true;
                }
            } else {
                errorLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Returns a new list holding the generic items followed by mSrcList, sorted in descending
     * pubDate order by comparing o2 against o1; neither input list is changed. A null generic list
     * returns null rather than the source items.
     */
    private ArrayList<Response> mergeList(ArrayList<Response> mGenericList, ArrayList<Response> mSrcList) {
        if (mGenericList != null) {
            ArrayList<Response> mergedInsightsList = new ArrayList<Response>();
            mergedInsightsList.addAll(mGenericList);
            mergedInsightsList.addAll(mSrcList);
            Collections.sort(mergedInsightsList, new Comparator<Response>() {
                @Override
                public int compare(Response o1, Response o2) {
                    // Items without a date are placed after dated items. Collections.sort is
                    // stable, so undated items keep their relative order.
                    if (o1.getPubDate() != null && o2.getPubDate() != null)
                        return o2.getPubDate().compareTo(o1.getPubDate());
                    else if (o1.getPubDate() != null)
                        return -1;
                    else if (o2.getPubDate() != null)
                        return 1;
                    else
                        return 0;
                }
            });

            return mergedInsightsList;
        }
        return null;
    }

    private void loadNextPage() {
        Log.d(TAG, "loadNextPage: " + currentPage);
        getNewsList(currentPage);
    }

    /**
     * Sends the request, then hides the error view and the progress bar. hideErrorView shows the
     * bar only when the error view was visible, and the next line hides it again, so the bar ends
     * up hidden either way.
     */
    private void loadFirstPage() {
        Log.d(TAG, "loadFirstPage: ");
        getNewsList(currentPage);
        hideErrorView();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Acts only when the error layout is showing, swapping it for the progress bar; otherwise
     * neither view changes.
     */
    private void hideErrorView() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
