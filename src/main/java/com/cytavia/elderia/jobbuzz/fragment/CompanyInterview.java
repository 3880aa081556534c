/*
 * Lists one company's interview questions page by page and lets the user open, upvote and share
 * each one. onCreateView reads the company id and total interview count from the "data" argument
 * and requests page 0. jb_CompanyinterviewList_Result builds the adapter from the first page and
 * appends later pages, which the adapter's bind hook requests when the last row is shown. The
 * fields sequence, isLoading and mPageRequestPending pace this paging across the fragment, its
 * callback and the adapter. mCurrentHolder remembers the last tapped row, so vote replies and
 * onActivityResult update that row through increaseUpvoteCount and increaseAnswerCount.
 */
package com.cytavia.elderia.jobbuzz.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.BaseDTO;
import com.cytavia.elderia.LoginActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.JBSyncDB;
import com.cytavia.elderia.jobbuzz.JbInterviewDetail;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.jobbuzz.dtos.CompanyInfoDTO;
import com.cytavia.elderia.jobbuzz.dtos.Interview;
import com.cytavia.elderia.jobbuzz.dtos.InterviewDTO;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoRegularTextView;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyInterview extends Fragment {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView recyclerView;
    private Context mContext;
    private TextView empty;
    /**
     * Total interviews reported by the company DTO; it caps both the last page that may be
     * requested and the point where the adapter stops asking for more.
     */
    private Integer mInterviewCount;
    private SimpleStringRecyclerViewAdapter mAdapterRecycler;
    private String id;
    /**
     * Holder of the row last tapped for details or upvote. Count updates from callbacks and
     * activity results are applied to it, so it must be set before those arrive.
     */
    public SimpleStringRecyclerViewAdapter.ViewHolder mCurrentHolder;
    AppPreference prefManager;
    /**
     * Request code for the login screen, which is opened when a logged-out user taps upvote.
     */
    private final int UPVOTES = 1001;
    String mAccessToken = "";
    /**
     * Zero-based number of the last page requested; 0 means the first page, which builds the
     * adapter instead of appending to it.
     */
    int sequence = 0;
    /**
     * Highest page number that may be requested, computed in onCreateView as the interview count
     * divided by ten.
     */
    int isLoading = 0;
    /**
     * Set while a next-page request is in flight, so repeated binds of the last row don't start
     * another one; cleared in the list callback.
     */
    boolean mPageRequestPending = false;


    /**
     * Request code for the interview detail screen.
     */
    private final int INTERVIEWDEATIL = 1000;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final Activity mActivity = getActivity();
        // Nothing is updated when the started screen was cancelled.
        if (resultCode == mActivity.RESULT_OK) {
            if (requestCode == INTERVIEWDEATIL) {
                if (data != null) {
                    String mCommentResult = data.getStringExtra("interviewResult");
                    // The detail screen reports what the user did there. "upvote", "answer" or
                    // "both" add one to the matching counts of mCurrentHolder, and any other value
                    // is ignored.
                    if (mCommentResult != null && !"".equalsIgnoreCase(mCommentResult)) {
                        switch (mCommentResult) {
                            case "upvote":
                                increaseUpvoteCount();
                                break;
                            case "answer":
                                increaseAnswerCount();
                                break;
                            case "both":
                                increaseAnswerCount();
                                increaseUpvoteCount();
                                break;
                            default:
                                break;
                        }
                    }
                }
            } else if (requestCode == UPVOTES) {
                // On return from login, the vote the user tried to cast is sent now, provided the
                // login succeeded.
                prefManager = AppPreference.getInstance(getActivity());
                if (prefManager.isLogin()) {
                    mAccessToken = prefManager.getString("TOKEN", "");
                    if (prefManager.isLogin()) {
                        try {
                            if (prefManager.isLogin() && mAccessToken != null && prefManager != null) {

                                // A JBSyncDB request is started first, using the newly obtained
                                // token.
                                JBSyncDB db = new JBSyncDB(getActivity(), mAccessToken, prefManager);
                                db.apiDBSYNCServiceRequest();
                            }
                            JSONObject jsonObj = new JSONObject();
                            // The question id and vote status are read back from the tags that
                            // onBindViewHolder put on mCurrentHolder's like and upvote views.
                            jsonObj.accumulate("objectId", "" + mCurrentHolder.mlikes.getTag());
                            jsonObj.accumulate("objectType", "IQ");
                            jsonObj.accumulate("voteStatus", "" + mCurrentHolder.upvote_textview.getTag());
                            ArrayList<NameValuePair> headerList = new ArrayList<>();
                            headerList.add(new BasicNameValuePair("token", mAccessToken));
                            // jb_Upvote handles the reply and raises the count only on a confirmed
                            // vote.
                            VollyClient client = new VollyClient(getActivity(), jb_Upvote);
                            client.perFormRequestPostEntity(true, HttpServiceType.JB_UPVOTE_, "jb_upvote", jsonObj.toString(), headerList, false);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }
    }

    AsyncThreadListener jb_CompanyinterviewList_Result = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO result, Exception error) {
            // The flag is cleared before the null check, so after a failed page the next bind of
            // the last row can call load() again.
            mPageRequestPending = false;
            if (result != null) {
                final InterviewDTO interviewDTO = (InterviewDTO) result;
                // Page 0 builds a fresh adapter. Later pages append to the existing adapter, or
                // build one if none exists yet.
                if (sequence == 0) {
                    setupRecyclerView((ArrayList<Interview>) interviewDTO.getInterviews());
                } else if (sequence > 0) {
                    if (mAdapterRecycler != null) {
                        mAdapterRecycler.addDataToView(interviewDTO.getInterviews());
                    } else {
                        setupRecyclerView((ArrayList<Interview>) interviewDTO.getInterviews());
                    }
                }

            }
        }

    };

    AsyncThreadListener jb_Upvote = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO result, Exception error) {
            // Only a reply whose voteStatus is "1" marks the current row as upvoted; any other
            // reply leaves the row unchanged.
            if (result != null && result.getVoteStatus()!=null&&result.getVoteStatus().equalsIgnoreCase("1")) {
                increaseUpvoteCount();

            }

        }

    };

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen view each time the fragment resumes.
        AnalyticsTracker.sendGAFlurryScreenName(getActivity(), getString(R.string.jb_Interview_Screen));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        empty = (TextView) view.findViewById(R.id.empty);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh is turned off; new data arrives only through paging.
        mSwipeRefreshLayout.setEnabled(false);
        mContext = getActivity();
        prefManager = AppPreference.getInstance(getActivity());
        // Logged-out users keep an empty token, which is still sent with the list request.
        if (prefManager.isLogin()) {
            mAccessToken = prefManager.getString("TOKEN", "");
        }
        try {
            final CompanyInfoDTO data = (CompanyInfoDTO) getArguments().getSerializable("data");
            // A missing argument, DTO, company id or counts object throws NullPointerException,
            // which is caught below. In that case no request is made and the list stays empty.
            id = data.getCompanyId().toString();
            mInterviewCount = data.getCounts().getInterview();
            // This is integer division: 25 interviews give isLoading 2, so pages 0, 1 and 2, of
            // ten items each, may be requested.
            isLoading = mInterviewCount / 10;
            apiServiceRequest(id, "" + sequence, mAccessToken);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Sends one request for a page of ten items for the company, but only while sequence has not
     * passed isLoading; otherwise it does nothing. The page parameter is sent as given, while the
     * check uses the sequence field.
     */
    public void apiServiceRequest(String id, String page, String mToken) throws NullPointerException {
        ArrayList<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("page", page));
        list.add(new BasicNameValuePair("compId", id));
        list.add(new BasicNameValuePair("size", "10"));
        list.add(new BasicNameValuePair("token", mToken));
        if (sequence <= isLoading) {
            VollyClient client = new VollyClient(getActivity(), jb_CompanyinterviewList_Result);
            client.perFormRequest(true, HttpServiceType.JBCOMPANYINTERVIEWLIST, "jb_CompanyinterviewList", list, false);
        }
    }


    private void setupRecyclerView(ArrayList<Interview> listItem) {
        // The empty message is shown only when the first page comes back with no items. A null
        // list falls to the else branch, and the adapter then gets an empty list.
        if (sequence == 0 && listItem != null && listItem.size() == 0) {
            empty.setText("No Interviews!");
            empty.setVisibility(View.VISIBLE);
        } else {

            empty.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // A new adapter replaces any previous one. Its load() hook marks a request as pending,
        // moves to the next page and requests it.
        mAdapterRecycler = new SimpleStringRecyclerViewAdapter(getActivity(), listItem) {


            @Override
            public void load() {
                mPageRequestPending = true;
                sequence++;
                apiServiceRequest(id, "" + sequence, mAccessToken);
            }
        };
        recyclerView.setAdapter(mAdapterRecycler);
    }

    /**
     * Adapter over the loaded interviews; subclasses supply load() to fetch more. It is an inner
     * class, so it reads and writes the fragment's fields directly.
     */
    public abstract class SimpleStringRecyclerViewAdapter extends RecyclerView.Adapter<SimpleStringRecyclerViewAdapter.ViewHolder> {

        private int mBackground;
        Context context;
        private final TypedValue mTypedValue = new TypedValue();
        ArrayList<Interview> mlist;

        public SimpleStringRecyclerViewAdapter(Context context, ArrayList<Interview> items) {

            try {
                if (mContext != null) {
                    // Resolves the theme's selectable background so that rows show touch feedback;
                    // without a context the resource id stays 0.
                    mContext.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
                }
                mBackground = mTypedValue.resourceId;
                // A null list is replaced by an empty one, so getItemCount and addDataToView still
                // work.
                mlist = items != null ? items : new ArrayList<Interview>();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public abstract void load();


        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
            // Request the next page once the last loaded item is bound
            if (!mPageRequestPending && getItemCount() < mInterviewCount && position >= getItemCount() - 1) {
                // Example: with 25 interviews and 10 loaded, binding position 9 calls load() for
                // page 1; once all 25 are loaded, nothing more is requested. The super call has
                // already bound the row through the two-argument overload.
                load();
            }
        }

        public Interview getValueAt(int position) {
            return mlist.get(position);
        }

        /**
         * Appends a page in place and redraws the whole list.
         */
        public void addDataToView(List<Interview> listItem) {
            mlist.addAll(listItem);
            notifyDataSetChanged();
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.jb_interviewcell, parent, false);
            // Each row gets the touch-feedback background resolved in the constructor.
            view.setBackgroundResource(mBackground);
            context = parent.getContext();
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // The bound position is kept so that increaseUpvoteCount and increaseAnswerCount can
            // find this row's model in mlist.
            holder.position = position;
            final Interview interviewcell = mlist.get(position);

            holder.mheader.setText(interviewcell.getQuestion());
            // The label reads "Answer" for a count of 1 or less and "Answers" above that; the raw
            // count is kept in the tag for increaseAnswerCount. A null count leaves both the label
            // and the tag unset.
            if (interviewcell.getAnswersNo() != null) {
                if (interviewcell.getAnswersNo() > 1) {
                    holder.manswers.setText(interviewcell.getAnswersNo() + " Answers");
                } else {
                    holder.manswers.setText(interviewcell.getAnswersNo() + " Answer");
                }
                holder.manswers.setTag(interviewcell.getAnswersNo());
            }
            // Renders the post time in dark bold and the poster's name in blue as HTML.
            String value = "<b><font  color=#434343>" + interviewcell.getPostTime() + "</font></b> Posted by " +
                    "<font  color=#3892C9>" + interviewcell.getPostedBy() + "</font>";
            holder.mpostedby.setText(Html.fromHtml(value));

            holder.mlikes.setText("" + interviewcell.getUpVoteCount());
            holder.mviews.setText("" + interviewcell.getViewCount());

            // The upvote tag doubles as the vote status sent to the server: "0" on an already
            // upvoted, disabled button and "1" on an active one.
            if (interviewcell.getIsUpVoted()) {
                holder.upvote_textview.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(
                        R.drawable.upvote_red_icon), null, null, null);
                holder.upvote_textview.setTag("0");
                holder.upvote_textview.setText("Upvoted");
                holder.upvote_textview.setTextColor(getResources().getColor(R.color.tab_host_red));
                holder.upvote_textview.setEnabled(false);

            } else {
                holder.upvote_textview.setEnabled(true);
                holder.upvote_textview.setTag("1");
                holder.upvote_textview.setText("Upvote");
                holder.upvote_textview.setTextColor(getResources().getColor(R.color.graydarrk));
                holder.upvote_textview.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(
                        R.drawable.upvote_icon), null, null, null);
            }
            // The holder is stored on its own header, so the click handlers can set mCurrentHolder
            // from it.
            holder.mheader.setTag(holder);
            // The like-count view carries the question id, which onActivityResult sends after a
            // login.
            holder.mlikes.setTag(interviewcell.getQuestionId());

            // With recycling off, each holder stays tied to the row it was bound to, which
            // indexing by mCurrentHolder.position relies on.
            holder.setIsRecyclable(false);
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(v.getContext(),
                            JbInterviewDetail.class);
                    Interview interviewcell = mlist.get(position);
                    // mCurrentHolder is set before the detail screen starts, so its result updates
                    // this row.
                    mCurrentHolder = (ViewHolder) holder.mheader.getTag();
                    intent.putExtra("commentID", "" + interviewcell.getQuestionId());
                    startActivityForResult(intent, INTERVIEWDEATIL);
                    getActivity().overridePendingTransition(
                            R.anim.slide_in_right, R.anim.slide_out_left);
                    AnalyticsTracker.sendGAFlurryHomeEvent(context, context.getString(R.string.jb_Interview_Screen), context.getString(R.string.jb_Interview_Details));
                }
            });

            holder.upvote_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The token is reloaded on each tap, in case the user has logged in since the
                    // list was built.
                    prefManager = AppPreference.getInstance(v.getContext());
                    if (prefManager.isLogin()) {
                        mAccessToken = prefManager.getString("TOKEN", "");
                    }
                    Interview interviewcell = mlist.get(position);
                    mCurrentHolder = (ViewHolder) holder.mheader.getTag();
                    // Calls the adapter's three-argument overload, whose parameters are id, token
                    // and vote status. It passes the question id, the token and the tag "1" or
                    // "0".
                    apiServiceRequest(interviewcell.getQuestionId().toString(), mAccessToken, holder.upvote_textview.getTag() + "");


                    AnalyticsTracker.sendGAFlurryHomeEvent(context, context.getString(R.string.jb_Interview_Screen), context.getString(R.string.jb_Upvote_Interview));

                }
            });

            holder.share_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.sendGAFlurryHomeEvent(context, context.getString(R.string.jb_Interview_Screen),
                            context.getString(R.string.jb_Share_Interview));
                    Interview interviewcell = mlist.get(position);
                    // Shares the question text and its URL through the Utility helper.
                    Utility.shareIntent(interviewcell.getInterviewUrl(), "Interview",
                            interviewcell.getQuestion(), getActivity());

                }
            });

        }


        /**
         * When logged in, posts the vote as JSON with the token as a header and lets jb_Upvote
         * update the row. When logged out, it opens LoginActivity for result UPVOTES instead, and
         * onActivityResult sends the vote after a successful login.
         */
        private void apiServiceRequest(String id, String mToken, String voteStatus) throws NullPointerException {
            // prefManager is set by the click handler just before this call.
            if (prefManager.isLogin()) {
                try {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.accumulate("objectId", id);
                    jsonObj.accumulate("objectType", "IQ");
                    jsonObj.accumulate("voteStatus", voteStatus);
                    ArrayList<NameValuePair> list = new ArrayList<>();
                    list.add(new BasicNameValuePair("token", mToken));
                    VollyClient client = new VollyClient(context, jb_Upvote);
                    client.perFormRequestPostEntity(true, HttpServiceType.JB_UPVOTE_, "jb_upvote", jsonObj.toString(), list, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLogin", true);
                bundle.putString("Module", "UPVOTES_I");
                Intent loginIntent = new Intent(context, LoginActivity.class);
                loginIntent.putExtras(bundle);
                startActivityForResult(loginIntent, UPVOTES);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

        }

        @Override
        public int getItemCount() {
            return mlist.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * Adapter position at bind time, used by the fragment to index mlist.
             */
            public int position;
            public final View mView;
            RobotoRegularTextView mheader, mlikes, mviews, mpostedby, manswers, upvote_textview, share_textview;


            public ViewHolder(View view) {
                super(view);
                mView = view;
                mheader = (RobotoRegularTextView) view.findViewById(R.id.question_textview);
                manswers = (RobotoRegularTextView) view.findViewById(R.id.answers);
                mpostedby = (RobotoRegularTextView) view.findViewById(R.id.postedby);
                mlikes = (RobotoRegularTextView) view.findViewById(R.id.like);
                mviews = (RobotoRegularTextView) view.findViewById(R.id.views);
                upvote_textview = (RobotoRegularTextView) view.findViewById(R.id.upvote_textview);
                share_textview = (RobotoRegularTextView) view.findViewById(R.id.share_textview);

            }

            @Override
            public String toString() {
                return super.toString() + " '" + mheader.getText();
            }

        }
    }

    /**
     * Draws amount entries from array at random, with replacement, so duplicates can appear; an
     * amount of 0 returns an empty list.
     */
    private List<String> getRandomSublist(String[] array, int amount) {
        ArrayList<String> list = new ArrayList<>(amount);
        Random random = new Random();
        while (list.size() < amount) {
            list.add(array[random.nextInt(array.length)]);
        }
        return list;
    }

    /**
     * Adds one to the shown upvote count of mCurrentHolder and switches its button to the disabled
     * "Upvoted" state. It also updates the model at the holder's position, so a rebind shows the
     * same values. Example: a row showing "4" becomes "5".
     */
    private void increaseUpvoteCount() {

        // The count is parsed from the on-screen text rather than from the model.
        String upvoteCount = mCurrentHolder.mlikes.getText().toString();
        if (upvoteCount != null && upvoteCount.length() > 0) {
            int newUpvoteCount = Integer.parseInt(upvoteCount) + 1;

            mCurrentHolder.mlikes.setText((newUpvoteCount) + "");

            mCurrentHolder.upvote_textview.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                    R.drawable.upvote_red_icon), null, null, null);
            mCurrentHolder.upvote_textview.setTag("0");
            mCurrentHolder.upvote_textview.setText("Upvoted");
            mCurrentHolder.upvote_textview.setTextColor(getResources().getColor(R.color.tab_host_red));
            mCurrentHolder.upvote_textview.setEnabled(false);
            mAdapterRecycler.mlist.get(mCurrentHolder.position).setIsUpVoted(true);

            // The model count is incremented separately from the displayed one, and then the list
            // is redrawn.
            int upvote = mAdapterRecycler.mlist.get(mCurrentHolder.position).getUpVoteCount() + 1;
            mAdapterRecycler.mlist.get(mCurrentHolder.position).setUpVoteCount(upvote);
            mAdapterRecycler.notifyDataSetChanged();

        }
    }

    /**
     * Adds one to the answer count of mCurrentHolder, read from the tag set at bind time; if that
     * tag was never set, nothing changes. Example: a tag of 0 becomes "1 Answer", and a tag of 1
     * becomes "2 Answers".
     */
    private void increaseAnswerCount() {

        String answerCount = "" + mCurrentHolder.manswers.getTag();
        if (mCurrentHolder.manswers.getTag() != null && answerCount.length() > 0) {
            int newanswerCount = Integer.parseInt(answerCount) + 1;
            if (newanswerCount > 1) {
                mCurrentHolder.manswers.setText((newanswerCount) + " Answers");
            } else {
                mCurrentHolder.manswers.setText((newanswerCount) + " Answer");
            }
            mAdapterRecycler.mlist.get(mCurrentHolder.position).setAnswersNo(newanswerCount);
            mAdapterRecycler.notifyDataSetChanged();
        }


    }

}
