/*
 * Offers yes and no buttons inside whichever activity hosts it and reacts according to the host
 * type. A tap stores the answer in isStatus. For a logged-in user the answer is normally saved
 * through TJ_COVID_STATUS_SAVE with the token, and a success reply runs mPerformTask. A yes opens
 * the host's profile view, while a no shows a thanks text, hides the buttons and removes the
 * fragment after a delay. Logged-out users on the landing screen pass the answer straight to it.
 */
package com.cytavia.elderia.home.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cytavia.model.BaseDTO;
import com.cytavia.elderia.AppliedJobActivity;
import com.cytavia.elderia.LandingActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.SettingsActivity;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoSemiBoldTextView;
import com.util.AppPreference;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CovidFragment extends Fragment {

    private FragmentActivity mThisActivity;
    private AppPreference prefManager;
    private BottomNavigationView navigation;
    private String mAccessToken;
    private LinearLayout yes_btn, no_btn, btnView;
    private RobotoSemiBoldTextView headtext;
    private boolean isStatus;
    private HomeTabFragment mParentFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.covid_fragment, container, false);
        mThisActivity = getActivity();
        prefManager = AppPreference.getInstance(mThisActivity);
        // The token is read only when logged in; otherwise mAccessToken stays null, and it is sent
        // only on the logged-in path.
        if (prefManager.isLogin()) {
            mAccessToken = prefManager.getString("TOKEN", "");
        }
        headtext = rootView.findViewById(R.id.head_text);
        yes_btn = rootView.findViewById(R.id.yes_btn);
        no_btn = rootView.findViewById(R.id.no_btn);
        btnView = rootView.findViewById(R.id.btnView);
        // navigation is set only under Home; covidProfileView relies on mPerformTask checking for
        // Home before calling it.
        if (getActivity() instanceof Home) {
            navigation = ((Home) getActivity()).findViewById(R.id.navigation);
        }
        yes_btn.setOnClickListener(clickListener);
        no_btn.setOnClickListener(clickListener);

        return rootView;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any other view leaves isStatus at its previous value, which is false at first.
            if(v.equals(yes_btn))
                isStatus = true;
            else if(v.equals(no_btn)){
                isStatus = false;
            }

            // When logged out, only LandingActivity receives the answer, with no server call;
            // other hosts ignore the tap.
            if(prefManager.isLogin()){
                // In AppliedJobActivity a yes skips the server save and opens the profile at once,
                // while a no is saved first.
                if(getActivity() instanceof AppliedJobActivity){
                    if(isStatus){
                        mPerformTask();
                    } else {
                        updateCovidStatus(isStatus);
                    }

                } else {
                    updateCovidStatus(isStatus);
                }
            } else if (getActivity() instanceof LandingActivity){
                ((LandingActivity) getActivity()).covidProfileView(isStatus);
            }
        }
    };

    public void updateCovidStatus(Boolean b )throws
            NullPointerException {
        ArrayList<NameValuePair> urlParam = new ArrayList<NameValuePair>();
        urlParam.add(new BasicNameValuePair("tokenId", mAccessToken));
        urlParam.add(new BasicNameValuePair("source", "TJANDRD"));
        // The answer goes out as parameters Y or N; callers pass the primitive isStatus, so
        // unboxing b cannot meet null.
        if(b){
            urlParam.add(new BasicNameValuePair("parameters", "Y"));
        } else {
            urlParam.add(new BasicNameValuePair("parameters", "N"));
        }
        // mResult handles the reply, so the outcome depends on isStatus still holding the tapped
        // answer.
        VollyClient client = new VollyClient(mThisActivity, mResult);
        client.perFormRequest(true, HttpServiceType.TJ_COVID_STATUS_SAVE,
                "TJ_COVID_STATUS_SAVE", urlParam, false);

    }

    /**
     * The flow continues only when the message equals success, ignoring case. Other messages show
     * a failure toast, and a null result, or one that arrives after the fragment has left its
     * screen, does nothing.
     */
    public AsyncThreadListener mResult = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO mBaseDTO, Exception e) throws NullPointerException {
            if (mBaseDTO != null && getContext() != null){
                if (mBaseDTO.getMessage()!= null && mBaseDTO.getMessage().equalsIgnoreCase("success")) {
                    mPerformTask();
                } else {
                    Utility.showToast(mThisActivity, getResources().getString(R.string.showinterestfail));
                }

            }

        }

    };

    /**
     * Runs after a successful save, or directly for a yes in AppliedJobActivity. With isStatus
     * true, hosts other than the three listed get no action.
     */
    private void mPerformTask() {
        if(isStatus){
            if(getActivity() instanceof Home){
                covidProfileView();
            } else if(getActivity() instanceof SettingsActivity){
                ((SettingsActivity) getActivity()).covidProfileView(true);
            } else if(getActivity() instanceof AppliedJobActivity){
                ((AppliedJobActivity) getActivity()).covidProfileView(true);
            }
        } else {
            // The no path stays in this fragment: it thanks the user, hides the buttons, then
            // removes itself after 1500 ms.
            headtext.setText(getResources().getString(R.string.covid_thanks));
            btnView.setVisibility(View.GONE);

            try{
                // The 1500 ms delay keeps the thanks text visible before the fragment goes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeFragment();

                    }
                }, 1500);
            } catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * The lookup uses the tag CovidFragment, so the fragment must be added under that tag. State
     * loss is allowed because the delayed removal may run after the host has saved its state. When
     * the screen was left within the delay, the fragment has no manager and is already gone.
     */
    private void  removeFragment(){
        if (getFragmentManager() == null) {
            return;
        }
        Fragment frag = getFragmentManager().findFragmentByTag("CovidFragment");
        if (frag != null) {
            getFragmentManager().beginTransaction().remove(frag).commitAllowingStateLoss();
        }

    }

    public void covidProfileView() {
        // Switches the Home bottom navigation to the profile item; navigation is null in other
        // hosts, so call this only under Home.
        navigation.setSelectedItemId(R.id.navigation_profile);
    }
}
