/*
 * Lists the job function areas under which a company, passed in the arguments under "data", has
 * openings. onCreateView sets up the RecyclerView and sends a TJ_SEARCHRESULT request through
 * VollyClient, carrying the company id and the common search parameters. mSearchResult turns each
 * key of the reply's FunctionSpecialisation object into a FilterBySort row and shows the rows
 * through JobsAdapter. A tap on a row is handled by mclick, which reads the row's JSON tag,
 * records the search in the local database through saveJobSearch and opens SearchResultActivityNew
 * with the saved search id.
 */
package com.cytavia.elderia.jobbuzz.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytavia.database.CreateDatabase;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.FilterBySort;
import com.cytavia.model.JobSearchDTO;
import com.cytavia.model.SearchResultListDTO;
import com.cytavia.elderia.R;
import com.cytavia.elderia.SearchResultActivityNew;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.adapter.JobsAdapter;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.jobbuzz.dtos.CompanyInfoDTO;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class JobFragment extends Fragment{
    RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Filled by mSearchResult and handed to JobsAdapter by reference; it is cleared at the start
     * of each response.
     */
    private ArrayList<FilterBySort> mlistFunctionArea = new ArrayList<>();
    private Context mContext;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set from the arguments in onCreateView and read again by mclick when building the next
     * search.
     */
    CompanyInfoDTO data;
    private TextView empty;
    private AppPreference prefManager;
    protected CreateDatabase mDatabaseObj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_recycler, container, false);
        mDatabaseObj = new CreateDatabase(getActivity());
        mSwipeRefreshLayout =  view.findViewById(R.id.swipeRefreshLayout);
        AnalyticsTracker.sendGAFlurryScreenName(getActivity(), getString(R.string.jb_JobScreen));
        // Pull-to-refresh is switched off, so the list loads only once, when the view is created.
        mSwipeRefreshLayout.setEnabled(false);
        empty = (TextView) view.findViewById(R.id.empty);
        mContext = getActivity();
        try {
            prefManager = AppPreference.getInstance(getActivity());
            Bundle bundle = this.getArguments();
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
            mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // With no argument bundle, this throws a NullPointerException that is caught below,
            // and no request is sent.
            data = (CompanyInfoDTO) bundle.getSerializable("data");
            if (data != null) {
                // The company id is turned into a string by concatenation, e.g. 1234 becomes
                // "1234".
                apiServiceRequest("" + data.getCompanyId());
            }
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }

    private void apiServiceRequest(String compId) {
        ArrayList<NameValuePair> nameValuePairArrayList = new ArrayList<>();
        // A blank id adds no compId parameter, but the request is still sent with the common
        // parameters.
        if (compId != null && !"".equals(compId.trim())) {
            nameValuePairArrayList.add(new BasicNameValuePair("compId", compId));
        }

        ArrayList<NameValuePair> nameValuePairs = addCommonSearchParams(nameValuePairArrayList);
        new VollyClient(getActivity(), mSearchResult).perFormRequest(false, HttpServiceType.TJ_SEARCHRESULT, "TJ_SEARCHRESULT", nameValuePairs, false);

    }

    /**
     * Appends to the given list in place and returns that same list. A tokenId is added only for a
     * logged-in user, and it defaults to "" when no "TOKEN" preference is stored.
     */
    private ArrayList<NameValuePair> addCommonSearchParams(ArrayList<NameValuePair> params) {
        params.add(new BasicNameValuePair("from", "parametricSearch"));
        params.add(new BasicNameValuePair("searchType", "json"));
        params.add(new BasicNameValuePair("source", "TJANDRD"));
        if (prefManager.isLogin()) {
            String mTokenId = prefManager.getString("TOKEN", "");
            params.add(new BasicNameValuePair("tokenId", mTokenId));
        }
        params.add(new BasicNameValuePair("count", "25"));
        params.add(new BasicNameValuePair("luceneResultSize", "1"));
        return params;
    }

    AsyncThreadListener mSearchResult = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO baseDTO, Exception error) {

            SearchResultListDTO profileListDTO = null;
            if (baseDTO != null) {
                try {
                    // Clearing first keeps repeated responses from duplicating rows.
                    mlistFunctionArea.clear();
                    profileListDTO = (SearchResultListDTO) baseDTO;
                    if (profileListDTO.getResultCluster() != null) {
                        JSONObject resultCluster = profileListDTO.getResultCluster();
                        // isNull is true both for a missing key and for a JSON null, and either
                        // case shows "No Jobs!". If the result cluster itself is null, the screen
                        // is left unchanged.
                        if (!resultCluster.isNull("FunctionSpecialisation")) {
                            JSONObject jObj = resultCluster.getJSONObject("FunctionSpecialisation");
                            Iterator<String> iterator = jObj.keys();
                            while (iterator.hasNext()) {
                                String Key = iterator.next();
                                Object value = jObj.get(Key);
                                FilterBySort filterBySort = new FilterBySort();
                                if (Key != null && !"".equals(Key.trim())) {
                                    // Keys go through Utility.stripHTMLTags and are then trimmed;
                                    // null or blank keys are kept as they are.
                                    Key = Utility.stripHTMLTags(Key).trim();
                                }
                                filterBySort.setKey(Key);
                                filterBySort.setmObject(value);
                                mlistFunctionArea.add(filterBySort);
                                // A new adapter is built and set for every key, so after the loop
                                // the last adapter holds the full list.
                                JobsAdapter jobsAdapter = new JobsAdapter(mlistFunctionArea, getActivity(), mclick);
                                recyclerView.setAdapter(jobsAdapter);
                                empty.setVisibility(View.GONE);
                            }
                        } else {
                            empty.setText("No Jobs!");
                            empty.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public View.OnClickListener mclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (v.getTag() != null) {
                    // Each row's tag must be a JSONObject with a "code" entry; a missing "code"
                    // throws a JSONException that is caught at the end.
                    JSONObject cellJson = (JSONObject) v.getTag();
                    if (cellJson != null) {
                        Intent i = new Intent(getActivity(), SearchResultActivityNew.class);
                        String functionArea = cellJson.getString("code");
                        i.putExtra("mcodeFunc", functionArea);

                        // Without company data, the activity still opens with only "mcodeFunc",
                        // and nothing is saved to the database.
                        if (data != null) {
                            String mLocation = "";
                            String mCompanyName = "" + data.getCompanyName();
                            String mExperience = "";
                            String mCompId = "" + data.getCompanyId();
                            int jobSearchId = Utility.randInt();
                            int jobSearchIdfromDb = saveJobSearch(mLocation, mCompanyName, mExperience, jobSearchId,
                                    functionArea, mCompId);

                            // The id passed on is the one InsertSearchedJob returns, not the
                            // random jobSearchId.
                            i.putExtra("jobSearchId", "" + jobSearchIdfromDb);
                            i.putExtra("txtCompName", "" + data.getCompanyId());
                            i.putExtra("txtTitle", "" + data.getCompanyName());
                        }
                        startActivity(i);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        AnalyticsTracker.sendGAFlurryEvent(getActivity(), getString(R.string.jb_JobScreen),
                                getString(R.string.jb_JobEvent));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Builds an unsaved JobSearchDTO with the company name as the search text and the company id
     * in value, timestamped in whole seconds (e.g. 12345678 ms gives "12345"). It inserts this
     * record through mDatabaseObj and returns the id that the insert produces.
     */
    private int saveJobSearch(String location, String companyName, String experience, int jobSearchId, String functionArea,
                              String value) {
        long mTimeStamp = System.currentTimeMillis() / 1000;
        JobSearchDTO mJobSearchDTO = new JobSearchDTO();
        mJobSearchDTO.setmJobSearchText(companyName);
        mJobSearchDTO.setmJobSearchLocation(location);
        mJobSearchDTO.setmJobSearchExperience(experience);
        mJobSearchDTO.setmJobSearchID("" + jobSearchId);
        mJobSearchDTO.setmUpdateTimestamp("" + mTimeStamp);
        mJobSearchDTO.setmIsSaved(false);

        mJobSearchDTO.setMcodeFunc(functionArea);
        mJobSearchDTO.setmCompId(value);

        return mDatabaseObj.InsertSearchedJob(mJobSearchDTO);
    }
}
