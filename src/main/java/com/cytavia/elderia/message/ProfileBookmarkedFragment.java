/*
 * Shows a list of bookmarked profiles that is fetched one page at a time from a web service and
 * grows as the user scrolls. onCreateView wires the list to an adapter that shares the
 * resumeViewList instance and requests page 1. Each response is appended to that list in
 * recruterViewData. Reaching the bottom of the NestedScrollView asks for the next page. The flags
 * isLoadingProfileView and isPageRequestPending gate these requests. Tapping an unread item marks
 * it read locally, reports it to the server and opens SearchResultActivityNew with the employer
 * name as the keyword.
 */
package com.cytavia.elderia.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.adapters.ProfileBookmarkedAdapter;
import com.cytavia.database.HomeSkillsDAO;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.RecruiterActionProfileViewsArrayListDTO;
import com.cytavia.model.RecruiterActionProfileViewsDTO;
import com.cytavia.elderia.R;
import com.cytavia.elderia.SearchResultActivityNew;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoLightTextView;
import com.util.AppPreference;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class ProfileBookmarkedFragment extends Fragment {
    private static final String TAG = "ProfileBookmarked";
    private RobotoLightTextView emptyText;

    /**
     * The arguments Bundle is empty, so no state reaches the fragment through it.
     */
    public static ProfileBookmarkedFragment newInstance() {
        Bundle bundle = new Bundle();
        ProfileBookmarkedFragment fragment = new ProfileBookmarkedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private RecyclerView mBookmarkedList;
    private RelativeLayout mListDataRelative;

    private FragmentActivity mThisActivity;
    private AppPreference prefManager;
    /**
     * Stays empty when the user is not logged in, and getProfileBookmarkedList still sends it as
     * tokenId.
     */
    private String mAccessToken = "";

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the token is already set when the first page request is
        // built there.
        prefManager = AppPreference.getInstance(getActivity());
        if (prefManager.isLogin()) {
            mAccessToken = prefManager.getString("TOKEN", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.profile_bookmarked_fragment, null);

        mThisActivity = getActivity();

        mBookmarkedList = (RecyclerView) view.findViewById(R.id.bookmarked_list);
        mListDataRelative = (RelativeLayout) view.findViewById(R.id.lists_data_relative);
        emptyText = (RobotoLightTextView) view.findViewById(R.id.emptyText);
        profile_view_constraintLayout = (NestedScrollView) view.findViewById(R.id.constraintLayout);

        mLayoutManager = new LinearLayoutManager(mThisActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBookmarkedList.setLayoutManager(mLayoutManager);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        mBookmarkedList.setItemAnimator(itemAnimator);
        // With its own nested scrolling off, the list scrolls as part of the NestedScrollView,
        // whose scroll listener below is what drives paging.
        mBookmarkedList.setNestedScrollingEnabled(false);

        // The adapter is given the same resumeViewList that recruterViewData appends to, so a
        // notifyDataSetChanged call is enough to show new rows.
        mProfileBookMarkedAdapter = new ProfileBookmarkedAdapter(resumeViewList, mThisActivity, mListener);
        mBookmarkedList.setAdapter(mProfileBookMarkedAdapter);

        profile_view_constraintLayout.setOnScrollChangeListener(
                new NestedScrollView.OnScrollChangeListener() {
                    @Override public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                                                         int oldScrollX, int oldScrollY) {
                        if (scrollY > oldScrollY) {
                            Log.i(TAG, "Scroll DOWN");
                        }
                        if (scrollY < oldScrollY) {
                            Log.i(TAG, "Scroll UP");
                        }

                        if (scrollY == 0) {
                            Log.i(TAG, "TOP SCROLL");
                        }

                        // Reaching the bottom loads the next page
                        if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                            Log.i(TAG, "BOTTOM SCROLL");
                            // Example: child height 2400 and viewport 1600 make the bottom scrollY
                            // 800. This flag turns false after an empty page, which stops further
                            // requests. Duplicate requests from repeated bottom events are blocked
                            // inside getProfileBookmarkedList.
                            if (isLoadingProfileView) {
                                getProfileBookmarkedList(sequenceProfileView + "");
                            }
                        }
                    }
                });

        // Runs on every view creation, but it fetches only while sequenceProfileView is still 1.
        updateProfileBookmarked();
        return view;
    }

    private LinearLayoutManager mLayoutManager;
    private ProfileBookmarkedAdapter mProfileBookMarkedAdapter;
    private NestedScrollView profile_view_constraintLayout;
    /**
     * Number of the next page to request, starting at 1. It moves on only after a non-empty page
     * arrives.
     */
    int sequenceProfileView = 1;

    private void updateProfileBookmarked() {
        AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.profile_bookmarked_screen));
        AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.recruiter_Actions), getString(R.string.rA_Profile_Bookmarked));
        mListDataRelative.setVisibility(View.VISIBLE);
        // If the view is recreated after pages have loaded, the first page is not requested again.
        // Later pages still come from the scroll listener.
        if (sequenceProfileView == 1) {
            getProfileBookmarkedList(sequenceProfileView + "");
        }
    }

    ArrayList<RecruiterActionProfileViewsDTO> resumeViewList = new ArrayList<>();
    /**
     * True while more pages may exist, and false once the server returns an empty page.
     */
    boolean isLoadingProfileView = true;
    /**
     * Set while a page request is in flight, so that only one request for a given sequence is
     * outstanding.
     */
    boolean isPageRequestPending = false;

    /**
     * Handles every page response. It first clears the pending flag so the next bottom scroll can
     * ask again.
     */
    AsyncThreadListener recruterViewData = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO mBaseDto, Exception error) {
            isPageRequestPending = false;
            // Hidden first, so each response decides afresh. Only a null response or an empty
            // page, while nothing has loaded, shows it again.
            emptyText.setVisibility(View.GONE);
            if (mBaseDto != null) {
                // The cast assumes that this service always returns a
                // RecruiterActionProfileViewsArrayListDTO.
                ArrayList<RecruiterActionProfileViewsDTO> listProfileViews = ((RecruiterActionProfileViewsArrayListDTO) mBaseDto).getListProfileViews();
                if (listProfileViews != null && listProfileViews.size() > 0) {
                    for (int i = 0, mLen = listProfileViews.size(); i < mLen; i++) {
                        resumeViewList.add(listProfileViews.get(i));
                    }
                    mProfileBookMarkedAdapter.notifyDataSetChanged();
                    isLoadingProfileView = true;
                    // Example: after page 1 returns rows, this becomes 2, and the next bottom
                    // scroll asks for "2".
                    sequenceProfileView++;
                } else {
                    if (resumeViewList != null && resumeViewList.size() == 0) {
                        emptyText.setVisibility(View.VISIBLE);

                    }
                    // An empty page ends paging for the life of this fragment instance.
                    isLoadingProfileView = false;
                }
            } else if (resumeViewList.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    };


    private void getProfileBookmarkedList(String sequence) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("mode", "inbox_PB"));
        params.add(new BasicNameValuePair("source", "TJANDRD"));
        params.add(new BasicNameValuePair("tokenId", mAccessToken));
        params.add(new BasicNameValuePair("sequence", sequence));

        // The parameters are built even when this guard skips the request.
        if (isLoadingProfileView && !isPageRequestPending) {
            VollyClient vollyClient = new VollyClient(mThisActivity, recruterViewData);
            // Without a network nothing is sent and no answer comes, so the flag stays clear.
            isPageRequestPending = vollyClient.isNetworkAvailable(mThisActivity);
            vollyClient.perFormRequest(true, HttpServiceType.TJ_PROFILE_VIEW, "TJ_PROFILE_VIEW", params, false);
        }
    }


    AdapterListener.OnListItemButtonsClickListener mListener = new AdapterListener.OnListItemButtonsClickListener() {

        @Override public void onListItemButtonClick(int position, ListItemClickedButtonEnum clickedButton, Object... data) {
            switch (clickedButton) {
                case PROFILE_VIEW_CLICK:
                    // The adapter passes the clicked record as the first extra argument.
                    RecruiterActionProfileViewsDTO mProfileViewDTO = (RecruiterActionProfileViewsDTO) data[0];
                    // Only records flagged "n", in any case, are marked read and reported. Other
                    // records skip straight to navigation.
                    if (mProfileViewDTO != null && mProfileViewDTO.getReadFlag() != null && mProfileViewDTO.getReadFlag().equalsIgnoreCase("n")) {
                        resumeViewList.get(position).setReadFlag("y");
                        mProfileBookMarkedAdapter.notifyDataSetChanged();
                        readCountProfileView(mProfileViewDTO.getNotificationId());
                    }

                    Intent mIntent = new Intent(mThisActivity, SearchResultActivityNew.class);
                    try {
                        // Wraps the employer name in double quotes and URL-encodes it as UTF-8, so
                        // Acme becomes %22Acme%22.
                        mIntent.putExtra("txtKeywords", URLEncoder.encode("\"" + mProfileViewDTO.getEmployerName().toString() + "\"", "UTF-8"));
                    } catch (UnsupportedEncodingException o) {
                        o.printStackTrace();
                    }
                    startActivity(mIntent);
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Reports one notification as read, identified by objectId. Only a response whose status is
     * "true", compared ignoring case, lowers the locally stored profile-view count through
     * HomeSkillsDAO.
     */
    private void readCountProfileView(String objectId) {
        try {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("mode", "inbox_PV"));
            params.add(new BasicNameValuePair("source", "TJANDRD"));
            params.add(new BasicNameValuePair("tokenId", mAccessToken));
            params.add(new BasicNameValuePair("br", "false"));
            params.add(new BasicNameValuePair("folder", "rv"));
            params.add(new BasicNameValuePair("objectId", objectId));
            new VollyClient(mThisActivity, new AsyncThreadListener() {
                @Override
                public void onComplete(BaseDTO baseDto, Exception error) {
                    if (baseDto != null) {
                        if (!TextUtils.isEmpty(baseDto.getStatus()) && baseDto.getStatus().equalsIgnoreCase("true")) {
                            new HomeSkillsDAO(mThisActivity, mAccessToken).decreaseCountProfileView();
                        }
                    }
                }

            }).perFormRequest(true, HttpServiceType.TJ_PROFILE_VIEW_READ, "TJ_PROFILE_VIEW", params, false);
        } catch (Exception e) {
            // Failures while building or sending the request are only printed, and the row stays
            // marked read locally.
            e.printStackTrace();
        }
    }


}
