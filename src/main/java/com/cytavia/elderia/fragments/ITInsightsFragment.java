/*
 * Shows a paged list of IT news items in a RecyclerView, fetched one page at a time through
 * VollyClient and appended by a PaginationAdapter that also receives the recommended-job and info
 * lists from the fragment arguments. onCreateView reads the arguments, wires the adapter and a
 * PaginationScrollListener, and requests the first page. Each loadMoreItems call bumps currentPage
 * and requests that page. Every reply arrives in mResponseListener, which appends items, moves the
 * loading footer and clears isLoading, so isLoading, isLastPage and currentPage are shared between
 * the scroll listener and the response handler. Tapping a row opens CareerInsightsDetailActivity
 * with the items shown so far and the tapped position.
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

public class ITInsightsFragment extends Fragment{
       RecyclerView rclvwit_insight;
    private BaseActivity mThisActivity;
    private AppPreference prefManager;
    private ArrayList<Response> mGenericList;
    LinearLayoutManager linearLayoutManager;
    PaginationAdapter adapter;
    ProgressBar progressBar;
    LinearLayout errorLayout;
    Button btnRetry;
    TextView txtError;
    /**
     * Reported to the scroll listener through isLoading(). It is set true just before each
     * next-page request and cleared when a successful or error "1" reply arrives.
     */
    private boolean isLoading = false;
    /**
     * Set once the page numbered TOTAL_PAGES has been appended or the server answers with error
     * "1". Nothing in this class sets it back to false.
     */
    private boolean isLastPage = false;
    /**
     * The loading footer is added until page TOTAL_PAGES arrives, and that page sets isLastPage.
     */
    private int TOTAL_PAGES = 5;
    /**
     * Starts at PAGE_START (1) and is only ever incremented, in loadMoreItems. The page-1 branch
     * of the response handler therefore runs only for the first successful reply.
     */
    private int currentPage = PAGE_START;
    private static final int PAGE_START = 1;
    private VollyClient vollyClient;
    private static final String TAG = "CareerInsightsList";
    private ArrayList<JobList> mRecommendedJobList;
    private ArrayList<Item> mInfoList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.it_insights_list_activity, null);
        rclvwit_insight = (RecyclerView) view.findViewById(R.id.rclvwit_insight);
        mThisActivity = (BaseActivity) getActivity();
        prefManager = AppPreference.getInstance(mThisActivity);
        Bundle bundle = getArguments();
        mGenericList = (ArrayList<Response>) bundle.getSerializable("GenericList");
        if(prefManager.isLogin()) {
            // When the user is not logged in, mRecommendedJobList stays null. Both lists are
            // passed on to the adapter and to the detail screen as read here.
            mRecommendedJobList = (ArrayList<JobList>) bundle.getSerializable("RecommendedJobList");
            mInfoList = (ArrayList<Item>) bundle.getSerializable("InfoList");
        }else{
            mInfoList = (ArrayList<Item>) bundle.getSerializable("InfoList");
        }
        progressBar = (ProgressBar) view.findViewById(R.id.main_progress);
        errorLayout = (LinearLayout) view.findViewById(R.id.error_layout);
        btnRetry = (Button) view.findViewById(R.id.error_btn_retry);
        txtError = (TextView) view.findViewById(R.id.error_txt_cause);
        // The adapter is built before any page is loaded, so the list starts empty until the first
        // reply is appended.
        adapter = new PaginationAdapter(mThisActivity, this,mRecommendedJobList,mInfoList);
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rclvwit_insight.setLayoutManager(linearLayoutManager);
        rclvwit_insight.setItemAnimator(new DefaultItemAnimator());
        rclvwit_insight.setAdapter(adapter);
        // currentPage is incremented before loadNextPage, so the request carries the new number.
        // For example, after page 1 it becomes 2 and curpg=2 is sent.
        rclvwit_insight.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage++;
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
        //init service and load data
        loadFirstPage();
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstPage();
            }
        });

        ItemClickSupport.addTo(rclvwit_insight).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                try {
                    Bundle bundle1 = new Bundle();
                    ArrayList<Response> arrayList = new ArrayList<>();
                    // The click handler copies the adapter's list so the bundle gets its own list,
                    // separate from the adapter's.
                    arrayList.addAll(adapter.getNewsListArray());
                    // While the adapter reports the loading footer as added, the last entry is
                    // dropped so only news entries reach the detail screen.
                    if (adapter.isLoadingAdded) {
                        arrayList.remove(arrayList.size()-1);
                    }
                    bundle1.putSerializable("newslist", arrayList);
                    if(prefManager.isLogin()) {
                        bundle1.putSerializable("RecommendedJobList", mRecommendedJobList);
                        bundle1.putSerializable("InfoList", mInfoList);
                    }else {
                        bundle1.putSerializable("InfoList", mInfoList);
                    }
                    bundle1.putInt("position", position);
                    bundle1.putString("comefrom", "IT");
                    Intent intent = new Intent(getActivity(), CareerInsightsDetailActivity.class);
                    intent.putExtra("bundle", bundle1);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        return view;
    }
    /**
     * An error value of "1" ends pagination. Any other value appends the page and re-arms the
     * footer. A null response shows the error view, whose retry asks for the same page again.
     */
    AsyncThreadListener mResponseListener = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO baseDTO, Exception error) {
            if (baseDTO != null) {
                NewsListDTO listDTO = (NewsListDTO) baseDTO;
                if (!listDTO.getError().equalsIgnoreCase("1")) {
                    // A footer exists only when a page after the first was requested, because it
                    // is added after the previous page arrives. Page 1 is requested without one,
                    // so it is removed only from page 2 on.
                    if (currentPage >= 2) {
                        adapter.removeLoadingFooter();
                    }
                    isLoading = false;
                    hideErrorView();
                    // Only the first page is merged. For a logged-in user whose "ituser"
                    // preference is set, the GenericList items are combined with page 1 and sorted
                    // by date. addRecoJob is then called once, after the page-1 items.
                    if (currentPage == PAGE_START) {
                        if (prefManager.isLogin()) {
                            if(Boolean.valueOf(prefManager.getBoolean("ituser"))) {
                                adapter.addAll(mergeList(mGenericList, listDTO.getResponse()));
                            }else{
                                adapter.addAll(listDTO.getResponse());
                            }
                         }
                        else {
                            adapter.addAll(listDTO.getResponse());
                        }
                    adapter.addRecoJob();
                    }else{
                        adapter.addAll(listDTO.getResponse());
                    }
                    if (currentPage < TOTAL_PAGES) adapter.addLoadingFooter();
                    else isLastPage = true;
                }else{
                    // The footer added for this request is removed here too, so the list does not
                    // end with a pending footer once data runs out.
                    if (currentPage >= 2) {
                        adapter.removeLoadingFooter();
                    }
                    isLoading = false;
                    isLastPage = true;
                }
            } else {
                // Nothing is appended and the paging flags are left unchanged. Only the progress
                // bar and error layout swap visibility.
                progressBar.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Sends feedtype, curpg and source to the IT news endpoint, and the reply comes back to
     * mResponseListener. A new VollyClient is created for every request and replaces the one held
     * in the field.
     */
    private void getNewsList(int pageNo){
        ArrayList<NameValuePair> httpParams = new ArrayList<NameValuePair>();
        httpParams.add(new BasicNameValuePair("feedtype", "json"));
            httpParams.add(new BasicNameValuePair("curpg", "" + pageNo));

        httpParams.add(new BasicNameValuePair("source", "TJANDRD"));
        vollyClient = new VollyClient(mThisActivity, mResponseListener);
        vollyClient.perFormRequest(true, HttpServiceType.TJ_CONTENT_IT_NEWS_LIST, "TJ_CONTENT_IT_NEWS_LIST", httpParams, false);

    }
    /**
     * Both lists must be non-null. Entries are sorted by getPubDate in reverse natural order, so
     * later dates come first. Entries with a missing date come after all dated entries.
     */
    private ArrayList<Response> mergeList(ArrayList<Response> obj1, ArrayList<Response> obj2){
        ArrayList<Response> mergedArray = new ArrayList<>();
        mergedArray.addAll(obj1);
        mergedArray.addAll(obj2);
        // The sort is stable, so entries with equal dates, or both without a date, keep their
        // merged order, with GenericList entries ahead of page entries. For example, [older,
        // newer, no date] becomes [newer, older, no date].
        Collections.sort(mergedArray, new Comparator<Response>() {
            @Override
            public int compare(Response o1, Response o2) {
                if(o1.getPubDate()!=null && o2.getPubDate()!=null){
                    return o2.getPubDate().compareTo(o1.getPubDate());
                }else if (o1.getPubDate()!=null) {
                    return -1;
                }else if (o2.getPubDate()!=null) {
                    return 1;
                }else {
                    return 0;
                }
            }
        });
        return mergedArray;
    }

    private void loadNextPage() {
        Log.d(TAG, "loadNextPage: " + currentPage);
        getNewsList(currentPage);
    }

    /**
     * Uses whatever currentPage holds, which is PAGE_START on first creation. The progress bar
     * always ends hidden here, even when hideErrorView has just made it visible.
     */
    private void loadFirstPage() {
        Log.d(TAG, "loadFirstPage: ");
        getNewsList(currentPage);
        hideErrorView();
        progressBar.setVisibility(View.GONE);


    }

    /**
     * The progress bar is shown only when the error layout was actually visible. On a normal
     * successful reply this changes nothing.
     */
    private void hideErrorView() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
