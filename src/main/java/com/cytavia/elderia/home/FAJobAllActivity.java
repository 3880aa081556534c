/*
 * Shows a list of all jobs fetched from the server. Creation sets the layout and header, then
 * starts a request whose result arrives at a listener. That listener casts the result to the
 * all-jobs DTO, builds the recycler view's adapter, and only then makes the card holding the list
 * visible. The header's menu button finishes the screen through the normal back action.
 */
package com.cytavia.elderia.home;

import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.adapters.FAJobAllAdapter;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.topindustry.AllJobsDTO;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FAJobAllActivity extends BaseActivity {

    RecyclerView reclrvw_all_jobs;
    FAJobAllAdapter faJobAllAdapter;
    CardView card_view;
    AllJobsDTO mDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fa_all_jobs_list);
        reclrvw_all_jobs = findViewById(R.id.reclrvw_all_jobs);
        card_view = findViewById(R.id.card_view);
        // InitControls must run after the views are looked up, because the request result fills
        // the recycler view and shows the card.
        InitControls();
    }
    private void InitControls() {

        setHeader(getString(R.string.all_jobs_head_txt),  R.drawable.ic_white_back, 0, 0, false, false,
                false);

        getALLJobsCount();



        mMenuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    public void getALLJobsCount()
    {
        try{
            ArrayList<NameValuePair> urlParam = new ArrayList<>();
            urlParam.add(new BasicNameValuePair("type", "allIndustry"));
            urlParam.add(new BasicNameValuePair("source", "TJANDRD"));
            VollyClient client = new VollyClient(this, mTopIndustryResult);
            // The request names the service type and a tag string; its result is delivered to
            // mTopIndustryResult.
            client.perFormRequest(true, HttpServiceType.TJ_ALL_JOBS, "TJ_ALL_JOBS", urlParam, false);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    AsyncThreadListener mTopIndustryResult = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO listData, Exception error)
                throws NullPointerException, IndexOutOfBoundsException {

            // A null result leaves the list unset and the card untouched; the error argument is
            // never read.
            if (listData != null) {
                try {
                    // The cast expects the all-jobs DTO; only null-pointer and index errors from
                    // it or the list setup are caught and logged.
                    mDto=(AllJobsDTO)listData;
                    addInList(mDto);


                } catch (NullPointerException en) {
                    en.printStackTrace();

                } catch (IndexOutOfBoundsException io) {
                    io.printStackTrace();
                }
            }

        }
    };

    private void addInList(AllJobsDTO mDto) {
        // Each result builds a fresh adapter and layout manager, replacing any earlier ones.
        faJobAllAdapter = new FAJobAllAdapter(this, mDto);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this);
        reclrvw_all_jobs.setLayoutManager(layoutManager);
        reclrvw_all_jobs.setItemAnimator(new DefaultItemAnimator());
        reclrvw_all_jobs.setAdapter(faJobAllAdapter);
        card_view.setVisibility(View.VISIBLE);}
}
