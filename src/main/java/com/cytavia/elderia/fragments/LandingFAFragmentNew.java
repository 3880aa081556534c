/*
 * Shows a horizontal row of six functional-area cards on the landing screen, built only after a
 * top-industry count request answers. onCreateView records the screen name with the analytics
 * tracker and sends the request. mTopIndustryResult stores the returned DTO on the host
 * BaseActivity, builds FACardListAdapter from the fixed names, the images and the counts, and
 * installs the click handler. The click handler maps a card position to a cluster id from that
 * same DTO and opens a search, or opens the all-jobs screen for the last card.
 */
package com.cytavia.elderia.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.adapters.FACardListAdapter;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.topindustry.TOPIndustryCountDTO;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.SearchResultActivityNew;
import com.cytavia.elderia.home.FAJobAllActivity;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.util.ItemClickSupport;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * This Fragment is basically responsible for
 * to load recyclerview and set its adapter , layoutmanager and recyclerview item click
 */
public class LandingFAFragmentNew extends Fragment{


    RecyclerView reclrvw_card;
    FACardListAdapter faCardListAdapter;
    private BaseActivity mThisActivity;
    /**
     * Kept so the click handler can read cluster ids. It stays null until the first reply arrives.
     */
    TOPIndustryCountDTO mDto;
    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, in addition to the send in onCreateView, so returning to the
        // screen is reported as well.
        AnalyticsTracker.sendGAFlurryScreenName(getActivity(),"Landing_FA_Screen_Fragment");

    }
    /**
     * fa_name, fa_image and the position checks in the click handler share one order. Indexes 0 to
     * 4 are clusters with ids in the DTO, and index 5, "All Jobs", must stay last. Adding or
     * reordering a name needs matching changes in all three places.
     */
    String[] fa_name = {"Information Technology", "Manufacturing/Engineering",
            "Banking & Finance", "SCM & Operations/BPO",
            "Sales & Marketing",
            "All Jobs"};
    String[] FAcount;
    int[] fa_image = {R.drawable.it_fa,R.drawable.eng,R.drawable.banking,R.drawable.bpo,R.drawable.sales,R.drawable.all};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.landing_fa_cardview_list, null);
        //Intialize view (recyclerview)
        mThisActivity = (BaseActivity) getActivity();
        AnalyticsTracker.sendGAFlurryScreenName(getActivity(),"Landing_FA_Screen_Fragment");
        reclrvw_card = (RecyclerView) view.findViewById(R.id.reclrvw_card);
        // The RecyclerView has no adapter or layout manager until this request answers. If baseDTO
        // comes back null, no cards are drawn.
        getTopIndustryCount();

            return view;
    }

    AsyncThreadListener mTopIndustryResult = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO baseDTO, Exception error) throws NullPointerException,IndexOutOfBoundsException {
            if (baseDTO != null) {
                // A null or index error anywhere in the setup is caught and printed, and setup
                // stops at that step. A later step, such as the click handler, may then be
                // missing.
                try {
                mDto = (TOPIndustryCountDTO) baseDTO;
                // The host activity gets the same DTO object the adapter and click handler use.
                mThisActivity.setTOPIndustryCountDTO(mDto);
                faCardListAdapter = new FACardListAdapter(getActivity(), fa_name, fa_image,mDto);
                // The layout manager, adapter and click support are set on every reply, so a
                // repeated request rebuilds the adapter from the new DTO.
                reclrvw_card.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                reclrvw_card.setItemAnimator(new DefaultItemAnimator());
                reclrvw_card.setAdapter(faCardListAdapter);
                ItemClickSupport.addTo(reclrvw_card).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        try {
                            // With six names the last position is 5. That card opens
                            // FAJobAllActivity with no extras, and every other card opens
                            // SearchResultActivityNew with the card name and "topjobs".
                            if(position == fa_name.length - 1)
                            {
                                Intent fadeAllIntent = new Intent(getActivity(),FAJobAllActivity.class);
                                startActivity(fadeAllIntent);
                            }else{
                                AnalyticsTracker.sendGAFlurryEvent(getActivity(), "Landing_FA_Screen_Fragment", "FA_click");
                                Intent intent = new Intent(getActivity(), SearchResultActivityNew.class);
                                intent.putExtra("come_from", "topjobs");
                                intent.putExtra("mcode_Landing_FA",fa_name[position]);
                                // Only positions 0 to 4 reach this chain. Each one reads its own
                                // id getter, so position 2, for example, sends getBankFaId as
                                // cbo_id.
                                if(position == 0){
                                    intent.putExtra("cbo_id",mDto.getFaClusterCounts().getItFaId());
                                }else if(position == 1){
                                    intent.putExtra("cbo_id",mDto.getFaClusterCounts().getManufacturingFaId());
                                }else if(position == 2){
                                    intent.putExtra("cbo_id",mDto.getFaClusterCounts().getBankFaId());
                                }else if(position == 3){
                                    intent.putExtra("cbo_id",mDto.getFaClusterCounts().getOperationsFaId());
                                }else if(position == 4){
                                    intent.putExtra("cbo_id",mDto.getFaClusterCounts().getSalesFaId());
                                }
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
                }catch(NullPointerException nullPointerException){
                    nullPointerException.printStackTrace();
                }catch(IndexOutOfBoundsException outOfBoundsException){
                    outOfBoundsException.printStackTrace();
                }

            }
        }
    };

    /**
     * Each call creates a new VollyClient bound to mTopIndustryResult and posts type=topIndustry
     * with the source. Any exception while building or sending the request is printed, and no
     * reply follows.
     */
    public void getTopIndustryCount(){
        try {
            ArrayList<NameValuePair> httpParams = new ArrayList<NameValuePair>();
            httpParams.add(new BasicNameValuePair("type", "topIndustry"));
            httpParams.add(new BasicNameValuePair("source", "TJANDRD"));
            VollyClient vollyClient = new VollyClient(getActivity(), mTopIndustryResult);
            vollyClient.perFormRequest(true, HttpServiceType.TJ_TOP_INDUSTRY, "TJ_TOP_INDUSTRY", httpParams, false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
