/*
 * Shows a company's salaries as a list loaded ten at a time from the salary service. onCreateView
 * reads the company and its salary count from the arguments, works out the last page index,
 * requests page 0 and attaches an adapter backed by the shared results list. Each reply with rows
 * is appended to that list, advances sequence and lets the adapter's load hook fetch the next
 * page. An empty reply stops further loading, and an empty first page shows the "No Salaries!"
 * message.
 */
package com.cytavia.elderia.jobbuzz.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.Result;
import com.cytavia.elderia.R;
import com.cytavia.elderia.jobbuzz.adapter.SalaryAdapter;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.jobbuzz.dtos.CompanyInfoDTO;
import com.cytavia.elderia.jobbuzz.dtos.SalaryDTO;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.util.AppPreference;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SalaryFragment extends Fragment {
    RecyclerView recyclerView;
    SalaryAdapter myAdapter;
    String mAccessToken = "";
    /**
     * Index of the next page to request; it advances only when a reply brings rows.
     */
    int sequence = 0;
    ArrayList<Result> results = new ArrayList<>();
    /**
     * Last page index allowed, derived from the salary count in onCreateView.
     */
    int totalHit = 0;
    AppPreference prefManager;
    String compId;
    /**
     * True after a reply with rows and false after an empty one; it gates the adapter's load hook.
     */
    boolean isLoading;
    private TextView empty;
    private Integer mSalaryCount;
    private LinearLayoutManager mLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_recycler, container, false);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        AnalyticsTracker.sendGAFlurryScreenName(getActivity(), getString(R.string.jb_SalaryScreen));
        mSwipeRefreshLayout.setEnabled(false);
        empty = view.findViewById(R.id.empty);
        try {
            prefManager = AppPreference.getInstance(getActivity());
            if (prefManager.isLogin()) {
                mAccessToken = prefManager.getString("TOKEN", "");
            }
            // A missing argument bundle, company DTO or salary count throws NullPointerException,
            // which is caught below and leaves the screen without a list.
            CompanyInfoDTO dto = (CompanyInfoDTO) getArguments().getSerializable("data");
            compId = dto.getCompanyId() + "";
            mSalaryCount = dto.getCounts().getSalary();
            // Number of pages of 10 salaries each
            totalHit = (mSalaryCount / 10);
            recyclerView = view.findViewById(R.id.recyclerview);
            // The first page is requested before the adapter is created, and renderingData needs
            // myAdapter, which is assigned a few lines below.
            apiServiceRequest(sequence + "");
            mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            myAdapter = new SalaryAdapter(results, getActivity(), false) {
                // Fetches the next page only while the previous reply had rows.
                @Override
                public void load() {
                    if (isLoading) {
                        apiServiceRequest(sequence + "");
                    }
                }
            };
            recyclerView.setAdapter(myAdapter);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Builds the page request with a page size of 10, matching the division behind totalHit. It
     * re-reads the token on each call, so a login made after the screen opened is used. Pages past
     * totalHit are not requested.
     */
    public void apiServiceRequest(String pageNumber) throws NullPointerException {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("pageIndex", pageNumber));
        nameValuePairs.add(new BasicNameValuePair("compids", compId));
        nameValuePairs.add(new BasicNameValuePair("pageSize", "10"));
        if (prefManager.isLogin()) {
            mAccessToken = prefManager.getString("TOKEN", "");
            nameValuePairs.add(new BasicNameValuePair("token", mAccessToken));
        }
        if (sequence <= totalHit) {
            new VollyClient(getActivity(), jbSalaryListResult).perFormRequest(true, HttpServiceType.JB_SALARY, "JB_SALARY", nameValuePairs, false);
        }
    }

    AsyncThreadListener jbSalaryListResult = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO result, Exception error) {
            // A null result changes nothing, so isLoading keeps its previous value.
            if (result != null) {
                try {
                    SalaryDTO dto = (SalaryDTO) result;
                    ArrayList<Result> resultsInput = dto.getResults();
                    if (resultsInput != null && resultsInput.size() > 0) {
                        renderingData(resultsInput);
                        isLoading = true;
                        sequence = sequence + 1;
                        empty.setVisibility(View.GONE);
                    } else {
                        isLoading = false;
                    }
                    // Shows the empty message only when the very first page came back empty and
                    // nothing was loaded before.
                    if (sequence == 0 && resultsInput != null && resultsInput.size() == 0 && results != null && results.size() == 0) {
                        empty.setText("No Salaries!");
                        empty.setVisibility(View.VISIBLE);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }

    };

    /**
     * Appends into the same list the adapter was built with, then refreshes the whole list.
     */
    private void renderingData(ArrayList<Result> _results) {
        int size = _results.size();
        for (int i = 0; i < size; i++) {
            results.add(_results.get(i));
        }
        myAdapter.notifyDataSetChanged();
    }
}
