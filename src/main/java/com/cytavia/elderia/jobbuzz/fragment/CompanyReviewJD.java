/*
 * Shows a company's reviews as a list: a header row with the company name, overall stars and four
 * category ratings, followed by review cells loaded ten per page. On creation it reads the company
 * from the arguments and requests the company info. That callback formats the category ratings,
 * then requests review page 0. The page callback builds the adapter for the first page and appends
 * later pages; the adapter's load() runs when the last row is bound and requests the next page.
 * Upvotes post directly when logged in, or open a login screen whose result resends the vote.
 * Successful votes update the like count on the shared mCurrentHolder.
 */
package com.cytavia.elderia.jobbuzz.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.BaseDTO;
import com.cytavia.elderia.LoginActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.JbReviewDetails;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.jobbuzz.dtos.CompanyInfoDTO;
import com.cytavia.elderia.jobbuzz.dtos.Review;
import com.cytavia.elderia.jobbuzz.dtos.ReviewDTO;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoMediumTextView;
import com.cytavia.widgets.RobotoRegularTextView;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state that the inner adapter reads: the company id, the formatted ratings, the review
 * count, the page counter and the holder of the last tapped review.
 */
public class CompanyReviewJD extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Disabled in onCreateView, so pull-to-refresh never starts a reload.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Company id as text; set from the arguments and sent as compId in both the info request and
     * the page requests.
     */
    private String id;
    /**
     * Latest company info response; only its individual ratings are read.
     */
    private CompanyInfoDTO data;
    /**
     * These four rating strings are set in the info callback as the value followed by "/5". They
     * stay null when a rating is missing, and the header then shows no text for it.
     */
    private String salary_rating;
    private String worklife_rating;
    private String culture_rating;
    private String growth_rating;
    /**
     * Null until the first page response arrives; setupRecyclerView replaces it each time it runs.
     */
    private SimpleStringRecyclerViewAdapter mAdapterRecycler;
    /**
     * Activity captured in onCreateView; the adapter constructor resolves its theme attribute from
     * this field, not from its own context parameter.
     */
    private Context mContext;
    /**
     * Total review count from the arguments; it bounds the paging both here and in the adapter's
     * bind check.
     */
    private Integer mReviewCount;
    AppPreference prefManager;
    /**
     * Holds the highest page index allowed, computed as review count / 10 with integer division.
     * For example, 25 reviews give 2, so pages 0, 1 and 2 may be requested.
     */
    int isLoading = 0;
    /**
     * Zero-based index of the latest requested page; only load() increases it.
     */
    int sequence = 0;
    /**
     * True while a review page request is awaiting its response.
     */
    private boolean mPageLoading;
    /**
     * Holder of the review whose upvote or body was last tapped. increaseUpvoteCount and the
     * login-result resend read it, so a click listener must set it before either runs.
     */
    public SimpleStringRecyclerViewAdapter.ViewHolder mCurrentHolder;
    /**
     * Request code for the login screen opened by a logged-out upvote.
     */
    private final int UPVOTES = 1001;
    /**
     * Stays empty when not logged in, and is still sent as the token parameter.
     */
    String mAccessToken = "";
    /**
     * Request code for the review detail screen.
     */
    private final int REVIEWDEATIL = 1000;

    /**
     * Acts only on RESULT_OK. A return from the detail screen counts as an upvote on
     * mCurrentHolder. A return from login re-reads the token, syncs, and resends the vote for
     * mCurrentHolder.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REVIEWDEATIL: {
                    // Adds one to the like count shown on the tapped review and switches its
                    // button to the voted state.
                    increaseUpvoteCount();
                }
                break;

                case UPVOTES: {
                    // Fetched again because login has just completed, so a token can now be read.
                    prefManager = AppPreference.getInstance(getActivity());
                    if (prefManager.isLogin()) {
                        mAccessToken = prefManager.getString("TOKEN", "");
                    }


                    if (prefManager.isLogin()) {
                        try {
                            apiDBSYNCServiceRequest(mAccessToken);

                            JSONObject json = new JSONObject();
                            // The sub-header tag holds the review id set when the row was bound.
                            // The upvote tag holds "1" when the review is not yet voted and "0"
                            // when it is.
                            json.accumulate("objectId", "" + mCurrentHolder.msub_header.getTag());
                            json.accumulate("objectType", "R");
                            json.accumulate("voteStatus", "" + mCurrentHolder.upvote_textview.getTag());


                            ArrayList<NameValuePair> kvPairs = new ArrayList<NameValuePair>();
                            kvPairs.add(new BasicNameValuePair("token", mAccessToken));

                            // The response goes to the same jb_Upvote listener used by the
                            // adapter's vote path.
                            VollyClient client = new VollyClient(getActivity(), jb_Upvote);
                            client.perFormRequestPostEntity(true, HttpServiceType.JB_UPVOTE_, "jb_upvote", json.toString(), kvPairs, false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }
                break;
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the list layout, finds its views and, when logged in, runs a login sync. It
        // then starts the info-then-reviews request chain.
        View view = inflater.inflate(R.layout.fragment_recycler, container, false);
        AnalyticsTracker.sendGAFlurryScreenName(getActivity(), getString(R.string.jb_Review_Screen));
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

        mSwipeRefreshLayout.setEnabled(false);
        prefManager = AppPreference.getInstance(getActivity());
        mContext = getActivity();
        // The sync runs only with a stored login.
        if (prefManager.isLogin()) {
            mAccessToken = prefManager.getString("TOKEN", "");

            apiDBSYNCServiceRequest(mAccessToken);
        }
        // The catch covers missing arguments, a missing "data" entry, or a null id or counts. In
        // those cases the view is returned with no requests sent and no list.
        try {
            CompanyInfoDTO companyInfo = (CompanyInfoDTO) getArguments().getSerializable("data");
            id = companyInfo.getCompanyId().toString();
            mReviewCount = companyInfo.getCounts().getReview();
            // For example, a count of 9 gives 0, so only page 0 can be requested.
            isLoading = mReviewCount / 10;
            // Reviews are requested only from this request's callback, so the header ratings are
            // set before the first list is built.
            apiServiceRequest1(mAccessToken, id);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Sends the company info request with the token and company id; the result goes to
     * jb_LoginSync_Result1.
     */
    public void apiServiceRequest1(String accessToken, String ID) throws NullPointerException {
        ArrayList<NameValuePair> kvPairs = new ArrayList<NameValuePair>();
        kvPairs.add(new BasicNameValuePair("token", accessToken));
        kvPairs.add(new BasicNameValuePair("compId", ID));

        VollyClient client = new VollyClient(getActivity(), jb_LoginSync_Result1);
        client.perFormRequest(true, HttpServiceType.JBCOMP_INFO, "JB_CompInfo", kvPairs, false);

    }

    /**
     * A null result ends the chain here, so no review page is requested. Each rating that is
     * present is stored as its text plus "/5".
     */
    AsyncThreadListener jb_LoginSync_Result1 = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO result, Exception e) {
            if (result != null) {
                data = (CompanyInfoDTO) result;
                if (data.getIndividualRatings() != null) {
                    if (data.getIndividualRatings().getRating1() != null) {
                        salary_rating = data.getIndividualRatings().getRating1().toString() + "/5";
                    }
                    if (data.getIndividualRatings().getRating2() != null) {
                        worklife_rating = data.getIndividualRatings().getRating2().toString() + "/5";
                    }
                    if (data.getIndividualRatings().getRating3() != null) {
                        culture_rating = data.getIndividualRatings().getRating3().toString() + "/5";
                    }
                    if (data.getIndividualRatings().getRating4() != null) {
                        growth_rating = data.getIndividualRatings().getRating4().toString() + "/5";
                    }
                }


                try {
                    // On the first load sequence is still 0, so page numbering starts at 0.
                    apiServiceRequest(id, sequence + "", mAccessToken);
                } catch (NullPointerException e1) {
                    e1.printStackTrace();
                }


            }

        }
    };

    /**
     * Sends a page request of size 10 only while sequence is at most isLoading; otherwise it
     * returns without sending. The bound is checked on the field sequence, not on the seq
     * argument.
     */
    public void apiServiceRequest(String ID, String seq, String accessToken) throws NullPointerException {

        ArrayList<NameValuePair> kvPairs = new ArrayList<NameValuePair>();
        kvPairs.add(new BasicNameValuePair("page", seq));
        kvPairs.add(new BasicNameValuePair("compId", ID));
        kvPairs.add(new BasicNameValuePair("size", "10"));
        kvPairs.add(new BasicNameValuePair("token", accessToken));
        if (sequence <= isLoading) {
            // Set before sending so that load() ignores further bind triggers until the response
            // clears it.
            mPageLoading = true;
            VollyClient client = new VollyClient(getActivity(), jb_CompanyReviewList_Result);
            client.perFormRequest(true, HttpServiceType.JBCOMPANYREVIEWLIST, "jb_CompanyReviewList", kvPairs, false);
        }
    }


    /**
     * Clears the in-flight flag before checking the result, so a failed request also allows the
     * next load() to run.
     */
    AsyncThreadListener jb_CompanyReviewList_Result = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO result, Exception e) {
            mPageLoading = false;
            if (result != null) {
                final ReviewDTO publish = (ReviewDTO) result;
                // Page 0 builds a fresh adapter. Later pages are appended to the existing list, or
                // build the adapter if none exists yet.
                if (sequence == 0) {
                    // The cast assumes the DTO returns an ArrayList.
                    ArrayList<Review> records = (ArrayList<Review>) publish.getReviews();
                    setupRecyclerView(records);
                } else if (sequence > 0) {
                    if (mAdapterRecycler != null) {
                        mAdapterRecycler.addDataToView(publish.getReviews());
                    } else {
                        ArrayList<Review> records = (ArrayList<Review>) publish.getReviews();
                        setupRecyclerView(records);
                    }
                }
            }
        }

    };

    /**
     * Installs a new layout manager and adapter. The anonymous load() defines the paging step that
     * the adapter triggers.
     */
    private void setupRecyclerView(ArrayList<Review> mList) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        mAdapterRecycler = new SimpleStringRecyclerViewAdapter(getActivity(), mList, getArguments()) {
            @Override
            public void load() {
                // Prevents several increments of the page counter while one request is still
                // pending.
                if (mPageLoading) {
                    return;
                }
                // Incremented before the bound check in apiServiceRequest, so calls past the last
                // page still raise sequence but send nothing.
                sequence++;
                apiServiceRequest(id, sequence + "", mAccessToken);
            }
        };
        recyclerView.setAdapter(mAdapterRecycler);
    }


    /**
     * Adapter position 0 is the company header, and positions from 1 map to mlist index position -
     * 1. getItemCount adds one for the header.
     */
    public abstract class SimpleStringRecyclerViewAdapter
            extends RecyclerView.Adapter<SimpleStringRecyclerViewAdapter.ViewHolder> {

        /**
         * Values returned by getItemViewType and matched in onCreateViewHolder.
         */
        private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
        // IF the view under inflation and population is header or Item
        private static final int TYPE_ITEM = 1;
        /**
         * The list passed in, used as is; addDataToView appends to this same object.
         */
        ArrayList<Review> mlist;
        Context context;
        private Bundle bundle;
        /**
         * Receives the theme's selectable background, whose resource id becomes mBackground.
         */
        private final TypedValue mTypedValue = new TypedValue();
        private int mBackground;

        /**
         * Appends a page and rebinds every row, including the header.
         */
        public void addDataToView(List<Review> lst) {
            mlist.addAll(lst);
            notifyDataSetChanged();
        }


        @Override
        public int getItemViewType(int position) {
            if (isPositionHeader(position))
                return TYPE_HEADER;

            return TYPE_ITEM;
        }


        /**
         * Only the first adapter position is the header.
         */
        private boolean isPositionHeader(int position) {
            return position == 0;
        }

        /**
         * Called when the last row is bound while fewer than mReviewCount reviews are loaded.
         */
        public abstract void load();

        /**
         * Takes a raw list index, with no header offset.
         */
        public Review getValueAt(int position) {
            return mlist.get(position);
        }

        /**
         * RecyclerView calls this payload overload, and super forwards to the two-argument bind.
         * getItemCount() - 1 equals the number of loaded reviews. For example, with 25 total and
         * 10 loaded there are 11 items, and binding position 10 triggers load().
         */
        @Override
        public void onBindViewHolder(SimpleStringRecyclerViewAdapter.ViewHolder holder, int position, List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
            if (getItemCount() - 1 < mReviewCount && position >= getItemCount() - 1) {
                load();
            }
        }

        /**
         * If mContext is null, resourceId stays 0, and setBackgroundResource(0) then leaves item
         * rows without a background.
         */
        public SimpleStringRecyclerViewAdapter(Context context, ArrayList<Review> items, Bundle bundle) throws NullPointerException {
            try {
                if (mContext != null) {
                    mContext.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
                }
                mBackground = mTypedValue.resourceId;
                mlist = items;
                this.context = mContext;
                this.bundle = bundle;

            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }

        /**
         * The header type inflates the company info layout. Review cells get the selectable
         * background resolved in the constructor.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.jb_company_info_jd, parent, false);

                VHHeader vhHeader = new VHHeader(v);
                return vhHeader;

            } else if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.jobbuz_review_cell, parent, false);
                view.setBackgroundResource(mBackground);
                return new ViewHolder(view);

            }
            // Reached only for a view type other than the two returned by getItemViewType.
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");

        }

        /**
         * VHHeader extends ViewHolder, so the header check must come first or the header would be
         * bound as a review.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            if (holder instanceof VHHeader) {
                VHHeader VHheader = (VHHeader) holder;

                bundle.getString("companyID");
                // A missing or zero overall rating hides the star row instead of drawing empty
                // stars.
                Double overallrating = bundle.getDouble("compOverAllRating", 0);
                String companyName = bundle.getString("hiringComp");
                VHheader.companyName.setText(companyName);

                if (overallrating != 0) {
                    Utility.showStarRating(VHheader.star_layout, overallrating.floatValue());
                    VHheader.star_layout.setVisibility(View.VISIBLE);
                } else {
                    VHheader.star_layout.setVisibility(View.GONE);
                }
                // These strings come from the info callback and may be null if a rating was
                // absent.
                VHheader.msalary_rate.setText(salary_rating);
                VHheader.mworklife_rate.setText(worklife_rating);
                VHheader.mculture_rate.setText(culture_rating);
                VHheader.mgrowth_rate.setText(growth_rating);


            } else if (holder instanceof ViewHolder) {
                // Offset by one because the header occupies position 0.
                final Review mValueAt = mlist.get(position - 1);

                holder.mheader.setText(mValueAt.getReviewHeading());
                // Post time and poster are bold in a dark color, with plain text between them,
                // rendered through Html.fromHtml.
                String header_sub = "<b><font  color=#434343>" +
                        mValueAt.getPostTime() + "</font></b>" + " by " +
                        mValueAt.getEmployerType() + " employee  working as " + "<b><font  color=#434343>" + mValueAt.getPostedBy() + "</font></b>";
                holder.msub_header.setText(Html.fromHtml(header_sub));
                // Assumes the ratings list has at least four entries, shown in order as salary,
                // work-life, culture and growth out of 5.
                holder.msalary_rate.setText(mValueAt.getRatings().get(0).getValue() + "/" + "5");
                holder.mworklife_rate.setText(mValueAt.getRatings().get(1).getValue() + "/" + "5");
                holder.mculture_rate.setText(mValueAt.getRatings().get(2).getValue() + "/" + "5");
                holder.mgrowth_rate.setText(mValueAt.getRatings().get(3).getValue() + "/" + "5");
                holder.mlikes.setText(mValueAt.getUpVoteCount());
                holder.mviews.setText(mValueAt.getViewCount());

                // Review id stored on the row; the detail click and the vote request read it back.
                holder.mView.setTag(mValueAt.getReviewId());
                // Any message other than "recommends" or "mixed-feelings" is shown as "does not
                // recommend" in pink.
                if (mValueAt.getRecommendMsg() != null) {

                    if (mValueAt.getRecommendMsg().equalsIgnoreCase("recommends")) {
                        // The cast requires the label's background to be a GradientDrawable; only
                        // its stroke color and width are changed.
                        GradientDrawable gradientDrawable = (GradientDrawable) holder.recommended.getBackground();
                        holder.recommended.setTextColor(context.getResources().getColor(R.color.recommend_green));
                        gradientDrawable.setStroke(3, context.getResources().getColor(R.color.recommend_green));
                        holder.recommended.setText("recommends");

                    } else if (mValueAt.getRecommendMsg().equalsIgnoreCase("mixed-feelings")) {
                        GradientDrawable gradientDrawable = (GradientDrawable) holder.recommended.getBackground();
                        gradientDrawable.setStroke(3, context.getResources().getColor(R.color.recommend_yellow));
                        holder.recommended.setTextColor(context.getResources().getColor(R.color.recommend_yellow));
                        holder.recommended.setText("mixed-feelings");

                    } else {
                        GradientDrawable gradientDrawable = (GradientDrawable) holder.recommended.getBackground();
                        gradientDrawable.setStroke(3, context.getResources().getColor(R.color.recommend_pink));
                        holder.recommended.setTextColor(context.getResources().getColor(R.color.recommend_pink));
                        holder.recommended.setText("does not recommend");

                    }
                }

                // The same review id, read by the resend in onActivityResult after login.
                holder.msub_header.setTag(mValueAt.getReviewId());

                // A voted review gets tag "0" and a disabled button. An unvoted one gets tag "1"
                // and an enabled button. The tag is sent as voteStatus.
                if (mValueAt.getIsUpVoted() == true) {

                    holder.upvote_textview.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.upvote_red_icon), null, null, null);
                    holder.upvote_textview.setTag("0");
                    holder.upvote_textview.setText("Upvoted");
                    holder.upvote_textview.setTextColor(getResources().getColor(R.color.tab_host_red));
                    holder.upvote_textview.setEnabled(false);
                } else {
                    holder.upvote_textview.setEnabled(true);
                    holder.upvote_textview.setTag("1");
                    holder.upvote_textview.setText("Upvote");
                    holder.upvote_textview.setTextColor(getResources().getColor(R.color.graydarrk));
                    holder.upvote_textview.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.upvote_icon), null, null, null);

                }
                // The holder stores itself here so the click listeners can recover it as
                // mCurrentHolder.
                holder.recommended.setTag(holder);
                // List index, without the header offset, used by increaseUpvoteCount to update the
                // model.
                holder.position = position - 1;

                // The listener keeps the position from bind time, and mCurrentHolder is set before
                // the vote request reads it.
                holder.upvote_textview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        prefManager = AppPreference.getInstance(view.getContext());
                        if (prefManager.isLogin()) {
                            mAccessToken = prefManager.getString("TOKEN", "");
                        }

                        Review mCurrentValue = mlist.get(position - 1);
                        mCurrentHolder = (ViewHolder) holder.recommended.getTag();
                        // Calls the adapter's three-argument vote request, passing the review id,
                        // token and vote status, not the outer page request.
                        apiServiceRequest(holder.mView.getTag() + "", mAccessToken, holder.upvote_textview.getTag() + "");

                        AnalyticsTracker.sendGAFlurryHomeEvent(context, context.getString(R.string.jb_Review_Screen), context.getString(R.string.jb_Upvote_Review));
                    }
                });
                holder.share_textview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsTracker.sendGAFlurryHomeEvent(context, context.getString(R.string.jb_Review_Screen), context.getString(R.string.jb_Share_Review));
                        Review mCurrentValue = mlist.get(position - 1);
                        // Shares the review's URL with its heading as the subject text.
                        Utility.shareIntent(mCurrentValue.getReviewUrl(), "Review", mCurrentValue.getReviewHeading(), getActivity());
                    }
                });

                // Opens the detail screen only when the row has a review id tag; the analytics
                // event is sent either way.
                holder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (holder.mView != null && holder.mView.getTag() != null) {


                                Intent intent = new Intent(v.getContext(), JbReviewDetails.class);
                                Review mCurrentValue = mlist.get(position - 1);
                                mCurrentHolder = (ViewHolder) holder.recommended.getTag();
                                intent.putExtra("commentID", holder.mView.getTag() + "");
                                intent.putExtra("module", "db_sync");
                                // Started from the fragment, so the result returns to
                                // onActivityResult with REVIEWDEATIL.
                                startActivityForResult(intent, REVIEWDEATIL);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                            AnalyticsTracker.sendGAFlurryHomeEvent(context, context.getString(R.string.jb_Review_Screen), context.getString(R.string.jb_Review_Details));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            }
        }


        /**
         * When logged in, posts a JSON body with objectId, objectType "R" and voteStatus, with the
         * token as a parameter. When logged out, opens login with UPVOTES, and onActivityResult
         * then resends the vote for mCurrentHolder.
         */
        private void apiServiceRequest(String postId, String accessToken, String voteStatus) throws NullPointerException {
            // Uses the preference instance refreshed by the click listener just before this call.
            if (prefManager.isLogin()) {
                try {
                    JSONObject json = new JSONObject();
                    json.accumulate("objectId", postId);
                    json.accumulate("objectType", "R");
                    json.accumulate("voteStatus", voteStatus);

                    ArrayList<NameValuePair> kvPairs = new ArrayList<NameValuePair>();
                    kvPairs.add(new BasicNameValuePair("token", accessToken));

                    VollyClient client = new VollyClient(context, jb_Upvote);
                    client.perFormRequestPostEntity(true, HttpServiceType.JB_UPVOTE_, "jb_upvote", json.toString(), kvPairs, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Bundle b = new Bundle();
                b.putBoolean("isLogin", true);
                b.putString("Module", "UPVOTES_R");
                final Intent loginActivity = new Intent(context, LoginActivity.class);
                loginActivity.putExtras(b);
                startActivityForResult(loginActivity, UPVOTES);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        }


        /**
         * One more than the loaded reviews, so an empty list still shows the header.
         */
        @Override
        public int getItemCount() {
            return mlist.size() + 1;
        }


        /**
         * Review cell views looked up by id; also the base class of the header holder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            RobotoRegularTextView mheader;
            RobotoRegularTextView msub_header;
            RobotoRegularTextView msalary_rate;
            RobotoRegularTextView mworklife_rate;
            RobotoRegularTextView mculture_rate;
            RobotoRegularTextView mgrowth_rate;
            RobotoRegularTextView upvote_textview;
            RobotoRegularTextView share_textview;
            RobotoRegularTextView mlikes;
            RobotoRegularTextView mviews;
            RobotoMediumTextView recommended;
            /**
             * Index into mlist, set at each bind.
             */
            public int position;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                mheader = (RobotoRegularTextView) view.findViewById(R.id.header_textview);
                msub_header = (RobotoRegularTextView) view.findViewById(R.id.sub_header_textview);
                msalary_rate = (RobotoRegularTextView) view.findViewById(R.id.salary_rate_textview);
                mworklife_rate = (RobotoRegularTextView) view.findViewById(R.id.worklife_rate_textview);
                mculture_rate = (RobotoRegularTextView) view.findViewById(R.id.culture_rate_textview);
                mgrowth_rate = (RobotoRegularTextView) view.findViewById(R.id.growth_rate_textview);
                upvote_textview = (RobotoRegularTextView) view.findViewById(R.id.upvote_textview);
                share_textview = (RobotoRegularTextView) view.findViewById(R.id.share_textview);
                mlikes = (RobotoRegularTextView) view.findViewById(R.id.like);
                mviews = (RobotoRegularTextView) view.findViewById(R.id.views);
                recommended = (RobotoMediumTextView) view.findViewById(R.id.recommended);
            }


            @Override
            public String toString() {
                // Adds the heading text for debug output.
                return super.toString() + " '" + mheader.getText();
            }
        }

        /**
         * Its constructor also runs the review cell lookups on the header layout, and ids missing
         * from that layout leave those inherited fields null. The rating fields declared here hide
         * the inherited ones of the same name.
         */
        public class VHHeader extends ViewHolder {

            RobotoRegularTextView companyName;
            LinearLayout star_layout;
            RobotoRegularTextView msalary_rate;
            RobotoRegularTextView mworklife_rate;
            RobotoRegularTextView mculture_rate;
            RobotoRegularTextView mgrowth_rate;

            public VHHeader(View view) {
                super(view);
                companyName = (RobotoRegularTextView) view.findViewById(R.id.company_text);
                star_layout = (LinearLayout) view.findViewById(R.id.star_layout);
                msalary_rate = (RobotoRegularTextView) view.findViewById(R.id.salary_rate_textview);
                mworklife_rate = (RobotoRegularTextView) view.findViewById(R.id.worklife_rate_textview);
                mculture_rate = (RobotoRegularTextView) view.findViewById(R.id.culture_rate_textview);
                mgrowth_rate = (RobotoRegularTextView) view.findViewById(R.id.growth_rate_textview);
            }

        }
    }

    /**
     * Reads the like count shown on mCurrentHolder and adds one. It sets the voted button state,
     * then raises the model's count and voted flag at the holder's list index, so the rebind shows
     * the same value. For example, "7" becomes "8" on screen and in the model. Empty text skips
     * all of this. Non-numeric text makes parseInt throw NumberFormatException, which is not
     * caught here.
     */
    private void increaseUpvoteCount() {
        String upvoteCount = mCurrentHolder.mlikes.getText().toString();

        if (upvoteCount != null && upvoteCount.length() > 0) {
            int count = Integer.parseInt(upvoteCount);

            count = count + 1;

            mCurrentHolder.mlikes.setText(count + "");

            mCurrentHolder.upvote_textview.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.upvote_red_icon), null, null, null);
            mCurrentHolder.upvote_textview.setTag("0");
            mCurrentHolder.upvote_textview.setText("Upvoted");
            mCurrentHolder.upvote_textview.setTextColor(getResources().getColor(R.color.tab_host_red));
            mCurrentHolder.upvote_textview.setEnabled(false);
            mAdapterRecycler.mlist.get(mCurrentHolder.position).setIsUpVoted(true);
            String count1 = mAdapterRecycler.mlist.get(mCurrentHolder.position).getUpVoteCount();
            if (count1 != null) {
                Integer cnt = Integer.parseInt(count1) + 1;
                mAdapterRecycler.mlist.get(mCurrentHolder.position).setUpVoteCount(cnt.toString());
            }
            // Rebinds all rows from the model so that recycled holders show the updated state.
            mAdapterRecycler.notifyDataSetChanged();
        }
    }

    /**
     * Only a vote status of "1" raises the count; every other response leaves the row unchanged.
     */
    AsyncThreadListener jb_Upvote = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO result, Exception e) {
            if (result != null) {
                if (result.getVoteStatus() != null && result.getVoteStatus().equalsIgnoreCase("1")) {
                    increaseUpvoteCount();
                }
            }
        }
    };

    /**
     * Sends the login sync request with the token; the result goes to jb_LoginSync_Result.
     */
    public void apiDBSYNCServiceRequest(String accessToken) throws NullPointerException {
        ArrayList<NameValuePair> kvPairs = new ArrayList<NameValuePair>();
        kvPairs.add(new BasicNameValuePair("token", accessToken));


        VollyClient client = new VollyClient(getActivity(), jb_LoginSync_Result);
        client.perFormRequest(true, HttpServiceType.JB_LOGIN_SYNC, "JB_LoginSync", kvPairs, false);
    }


    /**
     * On status "true", stores the current date's text under "Jb_DB_SYNC" in the preferences.
     */
    AsyncThreadListener jb_LoginSync_Result = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO result, Exception error) {
            if (result != null) {
                if (result.getStatus().equalsIgnoreCase("true")) {
                    ManagedDate mGotoDate = new ManagedDate();
                    mGotoDate.getDate();
                    prefManager.putString("Jb_DB_SYNC", mGotoDate.getDate().toString());
                }
            }
        }

    };
}
