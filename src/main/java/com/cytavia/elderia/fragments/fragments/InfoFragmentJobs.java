/*
 * Shows the name of the first Item in its list as a tappable card and routes a tap by that item's
 * id and the login state: to Home, to login, or to a search result screen. create() sets the list
 * before the view exists, and onCreateView reads it. With a null or empty list the card is hidden
 * and no listener is attached. mGotoSRP picks a label from fa_name by id and passes the item's FA
 * id along with it.
 */
package com.cytavia.elderia.fragments.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.LoginActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.SearchResultActivityNew;
import com.cytavia.elderia.fragments.dtos.Item;
import com.cytavia.elderia.home.Home;
import com.cytavia.widgets.RobotoSemiBoldTextView;
import com.util.AppPreference;

import java.util.ArrayList;

public class InfoFragmentJobs extends Fragment {

    private ArrayList<Item> mList;
    private RobotoSemiBoldTextView mTitleText;
    private static final String ARG_PAGE_NUMBER = "pageNumber";
    private LinearLayout mDetailLinear;
    private BaseActivity mThisActivity;
    private AppPreference prefManager;
    /**
     * mGotoSRP uses fixed indices into this array (id 12 to 0, 9 to 1, 10 to 2, 11 to 3, 8 to 4),
     * so reordering it changes which label each id sends.
     */
    String[] fa_name = {"Information Technology", "Manufacturing/Engineering", "Banking & Finance", "SCM & Operations/BPO", "Sales & Marketing"};

    /**
     * The page number goes into the arguments bundle, while the list is set directly on the
     * instance.
     */
    public static InfoFragmentJobs create(int pageNumber, ArrayList<Item> mList) {
        InfoFragmentJobs fragment = new InfoFragmentJobs();
        fragment.setList(mList);
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_NUMBER, pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.info_fragment_jobs, container, false);
        mDetailLinear = (LinearLayout) rootView.findViewById(R.id.detail_linear);
        mThisActivity = (BaseActivity) this.getActivity();
        // The click handler reads the login state from this preference object at tap time.
        prefManager = AppPreference.getInstance(mThisActivity);
        if (mList != null && !mList.isEmpty() && mList.size() >= 1 && mList.get(0) != null) {
            mTitleText =(RobotoSemiBoldTextView) rootView.findViewById(R.id.info_head_text);
            mTitleText.setText(mList.get(0).getName());
            mDetailLinear.setOnClickListener(mClick);
        } else {
            mDetailLinear.setVisibility(View.GONE);
        }
        return rootView;
    }

    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v==mDetailLinear) {
                int mID = mList.get(0).getId();
                if (prefManager.isLogin()) {
                    // A logged-in user reaches Home only for these ids; a tap with any other id
                    // does nothing.
                    if (mID==1 || mID==2 || mID==3 || mID==4 || mID==6 || mID==7 || mID==14 || mID==16) {
                        mGoToMyHome();
                    }
                } else {
                    // A logged-out user goes to login for these ids and to search for ids 8 to 12.
                    // For example, id 5 does nothing when logged in and opens login when logged
                    // out.
                    if (mID==1 || mID==2 || mID==3 || mID==4 || mID==5|| mID==6 || mID==7|| mID==13 || mID==14 || mID==15 || mID==16) {

                        mGotoLogin();
                    } else if (mID==8 || mID==9 || mID==10 || mID==11 || mID==12) {
                        mGotoSRP(mID);
                    }
                }
            }
        }
    };

    private void mGotoSRP(int mID) {
        Intent mSearchRes  = new Intent(getActivity(), SearchResultActivityNew.class);
        mSearchRes.putExtra("come_from", "topjobs");
        String mFAID =  mList.get(0).getFaId();
        if (mID == 12) {
            mSearchRes.putExtra("mcode_Landing_FA", fa_name[0]);
        } else if (mID == 9) {
            mSearchRes.putExtra("mcode_Landing_FA", fa_name[1]);
        } else if (mID == 10) {
            mSearchRes.putExtra("mcode_Landing_FA", fa_name[2]);
        } else if (mID == 11) {
            mSearchRes.putExtra("mcode_Landing_FA", fa_name[3]);
        } else if (mID == 8) {
            mSearchRes.putExtra("mcode_Landing_FA", fa_name[4]);
        }
        // The item's FA id is sent for every routed id, even when no label was added above.
        mSearchRes.putExtra("cbo_id", mFAID);
        startActivity(mSearchRes);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void mGoToMyHome() {
        Intent mGoToMyHome  = new Intent(getActivity(), Home.class);
        startActivity(mGoToMyHome);
    }

    private void mGotoLogin() {
        Bundle mBundle = new Bundle();
        // These flags go to BaseActivity.DirectActivity along with the login activity class.
        mBundle.putBoolean("isLogin", true);
        mBundle.putString("Module","Landing");
        mThisActivity.DirectActivity(LoginActivity.class, mBundle);
    }

    /**
     * Must run before onCreateView for the card to show; create() does this.
     */
    public void setList(ArrayList<Item> mList) {
        this.mList = mList;
    }
}
