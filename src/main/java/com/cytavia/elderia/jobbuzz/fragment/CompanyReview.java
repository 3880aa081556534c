/*
 * Shows a company's reviews in a paged list and lets the user upvote, share or open each one.
 * onCreateView reads the company from the "data" argument and requests page 0.
 * jb_CompanyReviewList_Result builds the adapter for the first page and appends later pages, while
 * the adapter's payload-aware bind calls load() when the last row appears, which bumps sequence
 * and requests the next page. An upvote is posted from the adapter, or, when logged out, goes
 * through LoginActivity and onActivityResult first; the upvote reply and an OK from the review
 * details screen both end in increaseUpvoteCount, which updates the row held in mCurrentHolder.
 * The fields sequence, isLoading, mReviewCount, mAccessToken and mCurrentHolder are shared by the
 * fragment, the inner adapter and the callbacks.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class CompanyReview extends Fragment {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Highest page index that apiServiceRequest will still fetch; set once in onCreateView from
     * the review count.
     */
    int isLoading = 0;
    AppPreference prefManager;
    private TextView empty;
    private String id;
    private Context mContext;
    /**
     * Zero-based index of the page last requested; load() increments it, and the list callback
     * uses it to choose between building the adapter (0) and appending (above 0).
     */
    int sequence = 0;
    private SimpleStringRecyclerViewAdapter mAdapterRecycler;
    /**
     * Request code for LoginActivity when a logged-out user taps upvote; handled in
     * onActivityResult.
     */
    private final int UPVOTES = 1001;
    /**
     * Total reviews the company reports; the adapter stops asking for pages once it holds this
     * many rows.
     */
    private Integer mReviewCount;
    /**
     * Stays empty unless the user is logged in; re-read from the "TOKEN" preference before the
     * requests that need it.
     */
    String mAccessToken = "";
    /**
     * Row whose upvote or details screen is in flight; set by the click handlers and read later by
     * onActivityResult and increaseUpvoteCount, so only the last tapped row gets updated.
     */
    public SimpleStringRecyclerViewAdapter.ViewHolder mCurrentHolder;
    /**
     * Request code for JbReviewDetails; a RESULT_OK from it counts as an upvote for
     * mCurrentHolder.
     */
    private final int REVIEWDEATIL = 1000;

    public CompanyReview() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen each time the fragment returns to the foreground, in addition to the
        // report made in onCreateView.
        AnalyticsTracker.sendGAFlurryScreenName(getActivity(), getString(R.string.jb_Review_Screen));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results, such as backing out of login, are ignored and the row keeps its state.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REVIEWDEATIL) {
                // An OK from the details screen is treated as an upvote made there, so the current
                // row is marked upvoted and its count raised without sending another request.
                increaseUpvoteCount();
            } else if (requestCode == UPVOTES) {
                // The token is read again because mAccessToken may still be empty from before the
                // login.
                prefManager = AppPreference.getInstance(getActivity());
                if (prefManager.isLogin()) {
                    mAccessToken = prefManager.getString("TOKEN", "");
                }
                if (prefManager.isLogin()) {
                    try {
                        // Login sync is fired before the upvote as a separate request;
                        // jb_LoginSync_Result records its date.
                        apiDBSYNCServiceRequest(mAccessToken);
                        JSONObject jsonObj = new JSONObject();
                        // Rebuilds the body the adapter's upvote request sends, taking the review
                        // id and vote status from the tags onBindViewHolder put on the pending
                        // row's views.
                        jsonObj.accumulate("objectId", mCurrentHolder.msub_header.getTag() + "");
                        jsonObj.accumulate("objectType", "R");
                        jsonObj.accumulate("voteStatus", mCurrentHolder.upvote_textview.getTag() + "");
                        ArrayList<NameValuePair> nameValuePairArrayList = new ArrayList<NameValuePair>();
                        nameValuePairArrayList.add(new BasicNameValuePair("token", mAccessToken));
                        new VollyClient(getActivity(), jb_Upvote).perFormRequestPostEntity(true, HttpServiceType.JB_UPVOTE_,
                                "jb_upvote", jsonObj.toString(), nameValuePairArrayList, false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recycler, container, false);
        AnalyticsTracker.sendGAFlurryScreenName(getActivity(), getString(R.string.jb_Review_Screen));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh is switched off; paging is driven only by the adapter's bind.
        mSwipeRefreshLayout.setEnabled(false);
        empty = (TextView) rootView.findViewById(R.id.empty);
        // Must be set before any adapter is built, since the adapter constructor initialises its
        // fields only when mContext is non-null.
        mContext = getActivity();
        prefManager = AppPreference.getInstance(getActivity());
        if (prefManager.isLogin()) {
            mAccessToken = prefManager.getString("TOKEN", "");
        }
        try {
            // A missing argument bundle, company, id or counts throws NullPointerException, caught
            // below, so no request is made and the list stays empty.
            CompanyInfoDTO mCompanyData = (CompanyInfoDTO) getArguments().getSerializable("data");
            id = mCompanyData.getCompanyId().toString();
            mReviewCount = mCompanyData.getCounts().getReview();
            // Number of further pages of 10 reviews each
            isLoading = mReviewCount / 10;
            // Example: 25 reviews gives isLoading 2, so pages 0, 1 and 2 may be fetched and a
            // request for page 3 is dropped.
            apiServiceRequest(id, sequence + "", mAccessToken);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return rootView;
    }


    /**
     * Requests one page of 10 reviews for compID, answered by jb_CompanyReviewList_Result. Pages
     * past isLoading are skipped without a request, which ends paging even if load() is called
     * again.
     */
    public void apiServiceRequest(String compID, String page, String accessToken) throws NullPointerException {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("page", page));
        nameValuePairs.add(new BasicNameValuePair("compId", compID));
        nameValuePairs.add(new BasicNameValuePair("size", "10"));
        nameValuePairs.add(new BasicNameValuePair("token", accessToken));
        if (sequence <= isLoading) {
            new VollyClient(getActivity(), jb_CompanyReviewList_Result)
                    .perFormRequest(true, HttpServiceType.JBCOMPANYREVIEWLIST,
                            "jb_CompanyReviewList", nameValuePairs,
                            false);
        }
    }

    private void setupRecyclerView(ArrayList<Review> listReview) {
        // The empty notice appears only for an empty first page; a null list or a non-empty page
        // hides it.
        if (sequence == 0 && listReview != null && listReview.size() == 0) {
            empty.setText("No Reviews!");
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // A new adapter is built on each call; its load() advances sequence and asks for the next
        // page, which the list callback then appends.
        mAdapterRecycler = new SimpleStringRecyclerViewAdapter(getActivity(), listReview) {
            @Override
            public void load() {
                sequence++;
                CompanyReview.this.apiServiceRequest(id, sequence + "", mAccessToken);
            }
        };
        recyclerView.setAdapter(mAdapterRecycler);
    }

    /**
     * Abstract so the fragment supplies load(); as a non-static inner class it reads and writes
     * the fragment's fields (mReviewCount, mCurrentHolder, prefManager, mAccessToken) and uses its
     * startActivityForResult and getResources.
     */
    public abstract class SimpleStringRecyclerViewAdapter
            extends RecyclerView.Adapter<SimpleStringRecyclerViewAdapter.ViewHolder> {

        ArrayList<Review> mlist;
        private final TypedValue mTypedValue = new TypedValue();
        private int mBackground;
        Context context;
        /**
         * Item count at which load() last fired, so rebinding the last row does not request the
         * same next page twice.
         */
        private int mLoadRequestedAt = -1;


        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
            // Paging fires only when the last row is bound, fewer than mReviewCount rows are held
            // and no load has fired at this count. Example: with 10 of 25 rows, binding position 9
            // sets mLoadRequestedAt to 10 and loads page 1; once it is appended the count is 20
            // and the next load can fire.
            if (getItemCount() < mReviewCount) {
                if (position >= getItemCount() - 1 && mLoadRequestedAt != getItemCount()) {
                    mLoadRequestedAt = getItemCount();
                    load();
                }
            }
        }

        /**
         * Supplied by setupRecyclerView; called at most once per item count.
         */
        public abstract void load();

        public class ViewHolder extends RecyclerView.ViewHolder {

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
            public final View mView;
            /**
             * Adapter position of the shown review, used by increaseUpvoteCount to find the
             * matching Review in mlist.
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
                return super.toString() + " '" + mheader.getText();
            }

        }

        public SimpleStringRecyclerViewAdapter(Context context, ArrayList<Review> list) throws NullPointerException {
            // Resolves the theme's selectableItemBackground once for all rows; the list and
            // context are stored only inside the non-null check.
            try {
                if (mContext != null) {
                    mContext.getTheme().resolveAttribute(
                            R.attr.selectableItemBackground, mTypedValue, true);
                    mBackground = mTypedValue.resourceId;
                    mlist = list;
                    this.context = context;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void addDataToView(List<Review> listToAppend) {
            // Appends a later page to the list object the adapter was built with and redraws every
            // row.
            mlist.addAll(listToAppend);
            notifyDataSetChanged();
        }

        public Review getValueAt(int position) {
            return mlist.get(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.jobbuz_review_cell, parent, false);
            // Gives each row the theme's selectable background resolved in the constructor.
            view.setBackgroundResource(mBackground);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final Review review = mlist.get(position);
            holder.mheader.setText(review.getReviewHeading());
            // Post time and poster are bold in dark gray; Html.fromHtml turns this markup into
            // styled text.
            String moredata = "<b><font  color=#434343>" + review.getPostTime() + "</font></b>" +
                    " by " +
                    review.getEmployerType() + " employee " + " working as " +
                    "<b>" + "<font  color=#434343>" + review.getPostedBy() + "</font></b>";
            holder.msub_header.setText(Html.fromHtml(moredata));
            // Ratings are read by position (0 salary, 1 work-life, 2 culture, 3 growth), so each
            // review needs at least four, each shown as value/5.
            holder.msalary_rate.setText("" + (review.getRatings().get(0)).getValue() + "/5");
            holder.mworklife_rate.setText("" + (review.getRatings().get(1)).getValue() + "/5");
            holder.mculture_rate.setText("" + (review.getRatings().get(2)).getValue() + "/5");
            holder.mgrowth_rate.setText("" + (review.getRatings().get(3)).getValue() + "/5");
            holder.mlikes.setText(review.getUpVoteCount());
            holder.mviews.setText(review.getViewCount());
            // A null message leaves the badge as inflated; "recommends" and "mixed-feelings" (any
            // case) get green and yellow, and any other value is shown in pink as "does not
            // recommend".
            if (review.getRecommendMsg() != null) {
                if (review.getRecommendMsg().equalsIgnoreCase("recommends")) {
                    // The badge background must be a GradientDrawable for this cast; its stroke is
                    // set to 3 pixels in the chosen color.
                    GradientDrawable drawable = (GradientDrawable) holder.recommended.getBackground();
                    holder.recommended.setTextColor(context.getResources().getColor(R.color.recommend_green));
                    drawable.setStroke(3, context.getResources().getColor(R.color.recommend_green));
                    holder.recommended.setText("recommends");
                } else if (review.getRecommendMsg().equalsIgnoreCase("mixed-feelings")) {
                    GradientDrawable drawable = (GradientDrawable) holder.recommended.getBackground();
                    drawable.setStroke(3, context.getResources().getColor(R.color.recommend_yellow));
                    holder.recommended.setTextColor(context.getResources().getColor(R.color.recommend_yellow));
                    holder.recommended.setText("mixed-feelings");
                } else {
                    GradientDrawable drawable = (GradientDrawable) holder.recommended.getBackground();
                    drawable.setStroke(3, context.getResources().getColor(R.color.recommend_pink));
                    holder.recommended.setTextColor(context.getResources().getColor(R.color.recommend_pink));
                    holder.recommended.setText("does not recommend");
                }
            }

            // Review id kept on the sub-header so onActivityResult can rebuild the upvote request
            // after login.
            holder.msub_header.setTag(review.getReviewId());
            // The upvote tag holds the vote status to send: "0" for an already upvoted review,
            // whose button is disabled, and "1" otherwise.
            if (review.getIsUpVoted()) {
                holder.upvote_textview.setCompoundDrawablesWithIntrinsicBounds(context
                                .getResources().getDrawable(R.drawable.upvote_red_icon)
                        , null, null, null);
                holder.upvote_textview.setTag("0");
                holder.upvote_textview.setText("Upvoted");
                holder.upvote_textview.setTextColor(getResources().getColor(R.color.tab_host_red));
                holder.upvote_textview.setEnabled(false);
            } else {
                holder.upvote_textview.setEnabled(true);
                holder.upvote_textview.setTag("1");
                holder.upvote_textview.setText("Upvote");
                holder.upvote_textview.setTextColor(getResources().getColor(R.color.graydarrk));
                holder.upvote_textview.setCompoundDrawablesWithIntrinsicBounds(context
                                .getResources().getDrawable(R.drawable.upvote_icon)
                        , null, null, null);
            }

            // The holder is stored on the badge so the click handlers can recover it as
            // mCurrentHolder.
            holder.recommended.setTag(holder);
            holder.position = position;
            // Keeps this holder from being reused for another position, so the views captured in
            // mCurrentHolder and in these listeners stay tied to this review.
            holder.setIsRecyclable(false);
            holder.upvote_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The token is re-read on each tap because the login state may have changed
                    // since binding.
                    prefManager = AppPreference.getInstance(v.getContext());
                    if (prefManager.isLogin()) {
                        mAccessToken = prefManager.getString("TOKEN", "");
                    }
                    Review rv = mlist.get(position);
                    mCurrentHolder = (ViewHolder) holder.recommended.getTag();
                    // Sends the review id with the tag's vote status; when logged out this opens
                    // LoginActivity instead.
                    apiServiceRequest(rv.getReviewId(), mAccessToken, holder.upvote_textview.getTag() + "");
                    AnalyticsTracker.sendGAFlurryHomeEvent(context, context.getString(R.string.jb_Review_Screen),
                            context.getString(R.string.jb_Upvote_Review));

                }
            });

            holder.share_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.sendGAFlurryHomeEvent(context, context.getString(R.string.jb_Review_Screen),
                            context.getString(R.string.jb_Share_Review));
                    Review rv = mlist.get(position);
                    Utility.shareIntent(rv.getReviewUrl(), "Review", rv.getReviewHeading(), getActivity());
                }
            });

            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the review details for REVIEWDEATIL with the review id and module
                    // "db_sync" as extras; a later RESULT_OK marks this row upvoted.
                    Intent intent = new Intent(v.getContext(), JbReviewDetails.class);
                    Review rd = mlist.get(position);
                    mCurrentHolder = (ViewHolder) holder.recommended.getTag();
                    intent.putExtra("commentID", rd.getReviewId().toString());
                    intent.putExtra("module", "db_sync");
                    startActivityForResult(intent, REVIEWDEATIL);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    AnalyticsTracker.sendGAFlurryHomeEvent(context, context.getString(R.string.jb_Review_Screen),
                            context.getString(R.string.jb_Review_Details));
                }
            });

        }

        @Override
        public int getItemCount() {
            return mlist.size();
        }


        /**
         * Private overload of the fragment's page request, called only from the upvote tap. Logged
         * in, it posts a JSON body of objectId, objectType "R" and voteStatus with the token as a
         * parameter, answered by jb_Upvote. Logged out, it opens LoginActivity with isLogin true
         * and Module "UPVOTES_R" for UPVOTES, and onActivityResult resends the vote.
         */
        private void apiServiceRequest(String objectId, String accessToken, String voteStatus) throws NullPointerException {
            Bundle args = null;
            Intent intent;

            if (prefManager.isLogin()) {
                try {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.accumulate("objectId", objectId);
                    jsonObj.accumulate("objectType", "R");
                    jsonObj.accumulate("voteStatus", voteStatus);
                    ArrayList<NameValuePair> nameValuePairArrayList = new ArrayList<NameValuePair>();
                    nameValuePairArrayList.add(new BasicNameValuePair("token", accessToken));
                    new VollyClient(context, jb_Upvote).perFormRequestPostEntity(true, HttpServiceType.JB_UPVOTE_,
                            "jb_upvote", jsonObj.toString(), nameValuePairArrayList, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                args = new Bundle();
                args.putBoolean("isLogin", true);
                args.putString("Module", "UPVOTES_R");
                intent = new Intent(context, LoginActivity.class);
                intent.putExtras(args);
                startActivityForResult(intent, UPVOTES);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }

    }

    /**
     * Receives each page; a null result is ignored. Page 0 builds the adapter, and later pages are
     * appended, or build it if no adapter exists yet.
     */
    AsyncThreadListener jb_CompanyReviewList_Result = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO result, Exception e) {
            if (result != null) {
                ReviewDTO mReviewDto = (ReviewDTO) result;
                if (sequence == 0) {
                    setupRecyclerView((ArrayList<Review>) mReviewDto.getReviews());
                } else if (sequence > 0) {
                    if (mAdapterRecycler != null) {
                        mAdapterRecycler.addDataToView(mReviewDto.getReviews());
                    } else {
                        setupRecyclerView((ArrayList<Review>) mReviewDto.getReviews());
                    }
                }
            }
        }
    };
    /**
     * Only a returned voteStatus of "1" counts as a new upvote; anything else leaves the row as it
     * is.
     */
    AsyncThreadListener jb_Upvote = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO result, Exception e) {
            if (result != null) {
                if (result.getVoteStatus() != null) {
                    if (result.getVoteStatus().equalsIgnoreCase("1")) {
                        increaseUpvoteCount();
                    }
                }
            }

        }
    };

    /**
     * Updates the pending row both on screen and in its Review, so the redraw from
     * notifyDataSetChanged shows the same state. Example: likes text "4" becomes "5", the button
     * turns into a disabled red "Upvoted" with tag "0", and the model's count "4" becomes "5". An
     * empty likes text skips all of it.
     */
    private void increaseUpvoteCount() {
        String no = mCurrentHolder.mlikes.getText().toString();
        if (no != null && no.length() > 0) {
            int upVoteCount = Integer.parseInt((mCurrentHolder.mlikes.getText().toString())) + 1;
            mCurrentHolder.mlikes.setText(upVoteCount + "");
            mCurrentHolder.upvote_textview.setCompoundDrawablesWithIntrinsicBounds(getResources()
                            .getDrawable(R.drawable.upvote_red_icon)
                    , null, null, null);
            mCurrentHolder.upvote_textview.setTag("0");
            mCurrentHolder.upvote_textview.setText("Upvoted");
            mCurrentHolder.upvote_textview.setTextColor(getResources().getColor(R.color.tab_host_red));
            mCurrentHolder.upvote_textview.setEnabled(false);
            mAdapterRecycler.mlist.get(mCurrentHolder.position).setIsUpVoted(true);

            String upvoteCount = mAdapterRecycler.mlist.get(mCurrentHolder.position).getUpVoteCount();
            if (upvoteCount != null) {
                Integer count = Integer.parseInt(upvoteCount);
                count = count + 1;
                mAdapterRecycler.mlist.get(mCurrentHolder.position).setUpVoteCount(count.toString());
            }
            mAdapterRecycler.notifyDataSetChanged();
        }
    }


    /**
     * On a status of "true", stores the current date under "Jb_DB_SYNC" in preferences; any other
     * result changes nothing.
     */
    AsyncThreadListener jb_LoginSync_Result = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO result, Exception e) {
            if (result != null) {
                if (result.getStatus().equalsIgnoreCase("true")) {
                    ManagedDate todayTime = new ManagedDate();
                    todayTime.getDate();
                    prefManager.putString("Jb_DB_SYNC", todayTime.getDate().toString());

                }
            }
        }
    };

    /**
     * Sends only the token to the login sync service; the reply goes to jb_LoginSync_Result.
     */
    public void apiDBSYNCServiceRequest(String accessToken) throws NullPointerException {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("token", accessToken));
        new VollyClient(getActivity(), jb_LoginSync_Result).perFormRequest(true, HttpServiceType.JB_LOGIN_SYNC,
                "JB_LoginSync", nameValuePairs, false);
    }


}
