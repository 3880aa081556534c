/*
 * Shows a paged list of salary results for a search text passed in the intent, with optional
 * company, role and sort filters chosen on a separate filter screen. Each request is built either
 * by apiServiceRequest or inline in onActivityResult, and every response arrives at the one
 * listener search_interview_list_Result. That listener refreshes the filter options and the total
 * count, then hands a non-empty page to renderingData and advances sequence, the shared page
 * index. renderingData replaces the list on page 0 and appends to it otherwise, and it sets
 * isLoading, which the adapter's load() checks before asking for the next page.
 */
package com.cytavia.elderia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.model.BaseDTO;
import com.cytavia.model.Result;
import com.cytavia.elderia.jobbuzz.adapter.SalaryAdapter;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.salariesdto.CompanyName;
import com.cytavia.elderia.salariesdto.Filters;
import com.cytavia.elderia.salariesdto.RoleName;
import com.cytavia.elderia.salariesdto.SalariesSearchResultDto;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoLightTextView;
import com.util.AppPreference;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SearchResultSalariesActivity extends BaseActivity {
    private ImageButton mFilterBtn;

    private String searchText;
    private TextView empty;
    private RobotoLightTextView mtitleString;

    private int UPVOTES = 1001;
    /**
     * Request code for the filter screen; onActivityResult acts only on results that carry this
     * code.
     */
    private int mFilterApply = 1002;

    String mAccessToken = "";
    /**
     * Current company filter, role filter and sort. Each is sent with every page request, but only
     * when non-empty, so an empty string means no filter.
     */
    private String mCompanyId = "";
    private String mRoleIds = "";
    private String mSorting = "";
    /**
     * Total result count from the latest response; renderingData compares the held item count with
     * it to decide whether more pages remain.
     */
    private Integer totalResultsCount = 0;
    /**
     * Filter options from the latest response, which are handed to the filter screen when the
     * filter button is pressed.
     */
    private List<CompanyName> mCompanyFilter = new ArrayList<>();
     private List<RoleName> mRoleFilter = new ArrayList<>();
    /**
     * Handles every search response, whether it is a first page, a later page or a filtered
     * reload; the exception argument is never read.
     */
    AsyncThreadListener search_interview_list_Result = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO data, Exception exception) {
            if (data != null) {
                SalariesSearchResultDto mSearchDto = (SalariesSearchResultDto) data;
                Filters mFilters = mSearchDto.getFilters();
                mCompanyFilter = mFilters.getCompanyName();
                mRoleFilter = mFilters.getRoleName();
                // The total arrives as a string and is parsed as a decimal integer, so a
                // non-numeric value throws here before the page is shown.
                totalResultsCount = Integer.parseInt(mSearchDto.getTotalResults());


                // The header shows the total across all pages, not the count held so far; for
                // example, it shows "25 " followed by the salary label even while only ten items
                // are loaded.
                setHeader(totalResultsCount + " " + getString(R.string.salary), R.drawable.ic_white_back, 0, 0, false,
                        false, false);

                List<Result> pageResults = mSearchDto.getResults();
                if (pageResults != null && pageResults.size() > 0) {
                    // sequence is incremented only after renderingData runs, so renderingData sees
                    // 0 for the first page of a search and a higher number for every later page it
                    // appends.
                    renderingData(pageResults, sequence);
                    sequence++;
                } else {
                    // An empty page stops paging, and an empty first page clears the list. When
                    // nothing is held, the empty text is shown and the filter button is disabled
                    // unless a company or role filter is applied.
                    isLoading = false;
                    if (sequence == 0) {
                        results.clear();
                        if (myAdapter != null) {
                            myAdapter.notifyDataSetChanged();
                        }
                    }
                    updatedlistCount = results.size();
                    if (updatedlistCount == 0) {
                        empty.setVisibility(View.VISIBLE);
                        if ((mCompanyId == null || mCompanyId.length() == 0) && (mRoleIds == null || mRoleIds.length() == 0)) {
                            mFilterBtn.setOnClickListener(null);
                        }
                    } else {
                        empty.setVisibility(View.GONE);
                    }
                }
            } else if (sequence == 0) {
                // With no data, only a first-page request sets the header to zero; a failed later
                // page leaves the list and the header unchanged.
                setHeader("0" + " " + getString(R.string.salary), R.drawable.ic_white_back, 0, 0, false, false, false);
            }

        }
    };
    private RecyclerView recyclerView;
    /**
     * This is the page index of the next request. onCreate and each filter result reset it to 0.
     */
    int sequence = 0;
    private LinearLayoutManager mLayoutManager;
    SalaryAdapter myAdapter;
    /**
     * True while fewer items are held than the total. The adapter's load() requests the next page
     * only while it is true, and an empty page clears it.
     */
    boolean isLoading;
    private int updatedlistCount;
    /**
     * The list the adapter shows; page 0 replaces it with a new list and later pages append to it.
     */
    ArrayList<Result> results = new ArrayList<>();
    AppPreference prefManager;
    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View aView) {
            if (aView == mFilterBtn) {
                Intent mIntent = new Intent(SearchResultSalariesActivity.this, FilterSortSalariesActivity.class);
                // Passes the option lists from the most recent response together with the current
                // selections and sort, and waits for a result under mFilterApply.
                mIntent.putParcelableArrayListExtra("CompanyFilter", (ArrayList<? extends Parcelable>) mCompanyFilter);
                mIntent.putParcelableArrayListExtra("RoleFilter", (ArrayList<? extends Parcelable>) mRoleFilter);

                mIntent.putExtra("SelectedCompanies", mCompanyId);
                mIntent.putExtra("SelectedRoles", mRoleIds);
                mIntent.putExtra("Sorting", mSorting);
                startActivityForResult(mIntent, mFilterApply);
            } else if (aView == mMenuButton) {
                onBackPressed();
            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == mFilterApply && resultCode == RESULT_OK) {
            // ApplyPress true means new selections came back; false or missing clears every filter
            // and the sort, then reloads.
            if (data.getBooleanExtra("ApplyPress", false)) {
                // Back to page 0, so that the response takes renderingData's replace path and the
                // list restarts.
                sequence = 0;
                String mRolesIds = data.getStringExtra("mCurrentRole");
                String mCompaniesIds = data.getStringExtra("mCurrentComapny");
                mSorting = data.getStringExtra("Sorting");
                // Builds the same parameters as apiServiceRequest, but from the values just
                // returned rather than from the stored fields, and stores those values as it goes.
                ArrayList<NameValuePair> mPostDataParams = new ArrayList<>();
                mPostDataParams.add(new BasicNameValuePair("pageSize", "10"));
                mPostDataParams.add(new BasicNameValuePair("pageIndex", "" + sequence));
                if (searchText != null && searchText. length() > 0) {
                    mPostDataParams.add(new BasicNameValuePair("searchText", searchText));
                }
                if (mCompaniesIds != null && mCompaniesIds. length() > 0) {
                    mCompanyId = mCompaniesIds;
                    mPostDataParams.add(new BasicNameValuePair("compids", mCompaniesIds));
                } else {
                    // Storing an empty or null value here also clears the earlier selection, so
                    // later pages fetched through apiServiceRequest leave out compids; roleids
                    // works the same way below.
                    mCompanyId = mCompaniesIds;
                }
                if (mRolesIds != null && mRolesIds. length() > 0) {
                    mRoleIds = mRolesIds;
                    mPostDataParams.add(new BasicNameValuePair("roleids", mRolesIds));
                } else {
                    mRoleIds = mRolesIds;
                }

                if (mSorting != null && mSorting. length() > 0) {
                    mPostDataParams.add(new BasicNameValuePair("sortBy", mSorting));
                }
                // The token is read from preferences on each request rather than taken from
                // mAccessToken.
                if (prefManager.isLogin()) {
                    String mToken = prefManager.getString("TOKEN", "");
                    mPostDataParams.add(new BasicNameValuePair("token", mToken));
                }
                VollyClient volleyClient = new VollyClient(mThisActivity, search_interview_list_Result);
                volleyClient.perFormRequest(true, HttpServiceType.SALARIES_SEARCH_RESULT, "SALARIES_SEARCH_RESULT", mPostDataParams, false);
            } else {
                // Resets to page 0 with no filters or sort, so the reload sends only the search
                // text, the paging values and any token.
                sequence = 0;
                try {
                    mCompanyId = "";
                    mSorting = "";
                    mRoleIds = "";
                    apiServiceRequest(searchText, "" + sequence);
                } catch (NullPointerException ne) {
                    ne.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends one page request. pageSize is fixed at 10 and pageIndex is the given string, so "2"
     * asks for the third page of ten. For example, a logged-out search for "java" with no filters
     * posts only pageSize=10, pageIndex=0 and searchText=java. The response goes to
     * search_interview_list_Result, which is where sequence advances.
     */
    public void apiServiceRequest(String query, String sequence) throws NullPointerException {
        ArrayList<NameValuePair> mPostDataParams = new ArrayList<>();
        mPostDataParams.add(new BasicNameValuePair("pageSize", "10"));
        mPostDataParams.add(new BasicNameValuePair("pageIndex", sequence));
        if (query != null && query. length() > 0) {
            mPostDataParams.add(new BasicNameValuePair("searchText", query));
        }
        if (mCompanyId != null && mCompanyId. length() > 0) {
            mPostDataParams.add(new BasicNameValuePair("compids", mCompanyId));
        }
        if (mSorting != null && mSorting. length() > 0) {
            mPostDataParams.add(new BasicNameValuePair("sortBy", mSorting));
        }
        if (mRoleIds != null && mRoleIds. length() > 0) {
            mPostDataParams.add(new BasicNameValuePair("roleids", mRoleIds));
        }
        if (prefManager.isLogin()) {
            String token = prefManager.getString("TOKEN", "");
            mPostDataParams.add(new BasicNameValuePair("token", token));
        }
        VollyClient volleyClient = new VollyClient(mThisActivity, search_interview_list_Result);
        volleyClient.perFormRequest(true, HttpServiceType.SALARIES_SEARCH_RESULT, "SALARIES_SEARCH_RESULT", mPostDataParams, false);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salaries_search_result);
        // Reset the page index so this screen starts at page 0.
        sequence = 0;
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mtitleString = (RobotoLightTextView) findViewById(R.id.exp);
        mFilterBtn = (ImageButton) findViewById(R.id.filter_btn);
        empty = (TextView) findViewById(R.id.empty);
        mMenuButton = (AppCompatImageView) findViewById(R.id.menu_btn);
        mFilterBtn.setOnClickListener(mClick);
        mMenuButton.setOnClickListener(mClick);
        prefManager = AppPreference.getInstance(mThisActivity);
        if (prefManager.isLogin()) {
            mAccessToken = prefManager.getString("TOKEN", "");
        }
        // The raw search text is sent to the server unchanged; only the title shows it URL-decoded
        // as UTF-8.
        searchText = getIntent().getStringExtra("searchText");
        try {
            mtitleString.setText(URLDecoder.decode(searchText, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // The first request is sent before the layout manager is set; the adapter itself is
            // attached only when the response reaches renderingData.
            apiServiceRequest(searchText, "" + sequence);
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
        mLayoutManager = new LinearLayoutManager(mThisActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Merges one non-empty page into results and decides whether more pages remain; a
     * sequenceNumber of 0 means a fresh search or a reloaded filter.
     */
    private void renderingData(List<Result> arrayList, int sequenceNumber) {
        if (sequenceNumber == 0) {
            // A new list and a new adapter are made here, so an earlier adapter keeps its old list
            // and is replaced by setAdapter.
            results = new ArrayList<>();
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                results.add(arrayList.get(i));
            }
            updatedlistCount = results.size();
            if (updatedlistCount == 0) {
                empty.setVisibility(View.VISIBLE);
                mFilterBtn.setOnClickListener(null);
            } else {
                empty.setVisibility(View.GONE);
            }
            // load() reads the sequence field when it is called, not when the adapter is built,
            // so it picks up the increment made after this method.
            myAdapter = new SalaryAdapter(results, mThisActivity, true) {
                @Override
                public void load() {
                    // The request uses the stored searchText and filter fields, so paging keeps
                    // the current filters and sort.
                    if (isLoading) {
                        apiServiceRequest(searchText, "" + sequence);
                    }
                }
            };
            recyclerView.setAdapter(myAdapter);
            myAdapter.notifyDataSetChanged();
        } else {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                results.add(arrayList.get(i));
            }
            updatedlistCount = results.size();
            // Later pages append to the same list the adapter already holds, so a change notice is
            // enough; the else branch only covers a later page that arrives when no adapter is
            // set.
            if (myAdapter != null) {
                myAdapter.notifyDataSetChanged();
            } else {
                myAdapter = new SalaryAdapter(results, mThisActivity, true) {
                    @Override
                    public void load() {
                        if (isLoading) {
                            apiServiceRequest(searchText, "" + sequence);
                        }
                    }
                };
                recyclerView.setAdapter(myAdapter);
            }
        }
        // Example with a total of 25 and pages of ten: after page 0 the count is 10 and isLoading
        // is true, after page 1 it is 20 and still true, and after page 2 it is 25, so isLoading
        // turns false and load() stops requesting.
        if (updatedlistCount>=totalResultsCount){
            isLoading=false;
        }else{
            isLoading=true;
        }
    }
}
