/*
 * Shows one job review fetched from the server by its id, and lets the user upvote or share it.
 * onCreate binds the views and reads the review id and module from the launching intent. When the
 * module is "db_sync" it may start a JBSyncDB sync; it then requests the details, which
 * jb_CompanyReviewDetails writes into the views. The upvote state lives in the upvote button's tag
 * ("1" means a tap will upvote, "0" means already upvoted). That tag is sent as voteStatus, and
 * jb_Upvote updates the count and button from the status the server returns. Guests are sent to
 * LoginActivity first, and onActivityResult then sends the pending vote.
 */
package com.cytavia.elderia.jobbuzz;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.BaseDTO;
import com.cytavia.elderia.LoginActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.jobbuzz.dtos.ReviewDetailsDTO;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumTextView;
import com.cytavia.widgets.RobotoRegularTextView;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class JbReviewDetails extends JBBaseActivity implements View.OnClickListener {

    private RobotoRegularTextView header_textview, salary_rate_textview, worklife_rate_textview, culture_rate_textview,
            growth_rate_textview, upvote_textview, share_textview, upvote_count, views_count;
    private RobotoLightTextView sub_header_textview, advice_joinee, advice_management;
    private RobotoMediumTextView recommended;
    private LinearLayout adviceView, pros_consView;
    private ViewGroup flowContainer_pros, flowContainer_cons;

    /**
     * id is the review id taken from the "commentID" extra and reused for every request;
     * mAccessToken starts empty and is filled from the "TOKEN" preference only while logged in.
     */
    private String id, mAccessToken = "";

    /**
     * Request code for the login screen launched by the upvote path; onActivityResult matches on
     * it to resume the vote.
     */
    private int UPVOTES = 1001;
    private String module;

    private AppPreference prefManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jb_reviewdetails);

        AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.jb_Review_Detail));

        setHeader(getString(R.string.lable_jobbuzz_Review), R.drawable.close_icon, 0, 0, false, false, false);

        prefManager = AppPreference.getInstance(mThisActivity);
        // Read once here and again in onActivityResult, so a login completed in LoginActivity is
        // picked up when this screen resumes.
        if (prefManager.isLogin()) {
            mAccessToken = prefManager.getString("TOKEN", "");
        }

        adviceView = (LinearLayout) findViewById(R.id.adviceView);
        pros_consView = (LinearLayout) findViewById(R.id.pros_consView);

        header_textview = (RobotoRegularTextView) findViewById(R.id.header_textview);
        salary_rate_textview = (RobotoRegularTextView) findViewById(R.id.salary_rate_textview);
        worklife_rate_textview = (RobotoRegularTextView) findViewById(R.id.worklife_rate_textview);
        culture_rate_textview = (RobotoRegularTextView) findViewById(R.id.culture_rate_textview);
        growth_rate_textview = (RobotoRegularTextView) findViewById(R.id.growth_rate_textview);

        upvote_textview = (RobotoRegularTextView) findViewById(R.id.upvote_textview);
        share_textview = (RobotoRegularTextView) findViewById(R.id.share_textview);
        sub_header_textview = (RobotoLightTextView) findViewById(R.id.sub_header_textview);
        advice_joinee = (RobotoLightTextView) findViewById(R.id.advice_joinee);
        recommended = (RobotoMediumTextView) findViewById(R.id.recommended);
        advice_management = (RobotoLightTextView) findViewById(R.id.advice_management);
        upvote_count = (RobotoRegularTextView) findViewById(R.id.upvote_count);
        views_count = (RobotoRegularTextView) findViewById(R.id.views_count);

        flowContainer_pros = (ViewGroup) findViewById(R.id.flow_container_pros);
        flowContainer_cons = (ViewGroup) findViewById(R.id.flow_container_cons);

        // Both extras may be absent; a null module skips the sync block, and a null id is still
        // sent as reviewId.
        id = getIntent().getStringExtra("commentID");
        module = getIntent().getStringExtra("module");

        upvote_textview.setOnClickListener(this);
        share_textview.setOnClickListener(this);
        // mMenuButton comes from the base header and shows the close icon set above; onClick
        // treats it as back.
        mMenuButton.setOnClickListener(this);

        // The sync branch runs only for a case-insensitive "db_sync" module; any other value goes
        // straight to the details request.
        if (module != null && !module.equalsIgnoreCase("") && module.equalsIgnoreCase("db_sync")) {

            try {
                // The stored sync date is parsed with the Date(String) constructor, which throws
                // IllegalArgumentException on an unparsable value; the catch below then skips the
                // sync and loading continues.
                String sync_date = prefManager.getString("Jb_DB_SYNC");
                ManagedDate dateObj = null, todayObj = new ManagedDate();

                if (sync_date != null) {
                    Date date = new Date(sync_date);
                    dateObj = new ManagedDate(date);

                    // Both dates are reduced to month strings and the months between them are
                    // counted; a count of exactly 1 is taken to mean the last sync was in the
                    // current month.
                    int monthCount = ManagedDate.getInBWDates(dateObj.toMonthString(), todayObj.toMonthString()).size();

                    // Sync again only when the last sync is not within the current month
                    if (monthCount != 1 && prefManager.isLogin() && mAccessToken != null && prefManager != null) {
                        JBSyncDB jbSyncDB = new JBSyncDB(mThisActivity, mAccessToken, prefManager);
                        jbSyncDB.apiDBSYNCServiceRequest();
                    }
                } else if (prefManager.isLogin() && mAccessToken != null && prefManager != null) {
                    JBSyncDB jbSyncDB = new JBSyncDB(mThisActivity, mAccessToken, prefManager);
                    jbSyncDB.apiDBSYNCServiceRequest();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            }

        }
        // Runs whatever the sync outcome, since the sync and the details request are independent
        // calls.
        apiServiceRequest(id);
    }

    /**
     * Rebuilds a chip container from scratch: old children are removed first so a repeated
     * response does not duplicate chips, then each non-empty string becomes one WRAP_CONTENT chip;
     * an empty list leaves the container empty.
     */
    private void createViewChild(ViewGroup container, List<String> textList) {
        container.removeAllViews();

        for (String text : textList) {
            if (!text.isEmpty()) {
                View childView = createDummyTextView(text);
                container.addView(childView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Builds one gray 12sp chip on the skills edit-box background; the empty tag is not read
     * anywhere in this class.
     */
    private View createDummyTextView(String text) {

        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(12);
        textView.setTag("");
        textView.setTextColor(getResources().getColor(R.color.gray));
        textView.setBackgroundResource(R.drawable.edit_box_skills);
        return textView;
    }

    /**
     * Fills the screen from the details response; a null dto leaves every view with its layout
     * defaults and the exception argument is not used.
     */
    AsyncThreadListener jb_CompanyReviewDetails = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO dto, Exception exception) {
            if (dto != null) {
                ReviewDetailsDTO response = (ReviewDetailsDTO) dto;

                header_textview.setText(response.getReviewTitle());
                // The review URL is kept in the header's tag so the share action can read it later
                // without another request.
                header_textview.setTag(response.getReviewURL());
                if (response.getRatings() != null) {
                    // Ratings are read by position, so the list must hold at least four entries in
                    // the order salary, work-life, culture, growth; a value of 4 is shown as
                    // "4/5".
                    salary_rate_textview.setText(response.getRatings().get(0).getValue() + "/5");
                    worklife_rate_textview.setText(response.getRatings().get(1).getValue() + "/5");
                    culture_rate_textview.setText(response.getRatings().get(2).getValue() + "/5");
                    growth_rate_textview.setText(response.getRatings().get(3).getValue() + "/5");
                }

                // Builds an HTML line, e.g. a posted-ago of "2 days ago", type "Former" and
                // designation "Engineer" give "2 days ago by Former employee working as Engineer",
                // with the first and last parts in bold dark gray.
                String subText = "<b><font  color=#434343>" + response.getPostedAgo() + "</font></b> by "
                        + response.getTypeOfEmployee() + " employee  working as <b><font  color=#434343>"
                        + response.getEmployeeDesignation() + "</font></b>";

                sub_header_textview.setText(Html.fromHtml(subText));

                if (response.getSuggestionToEmployee() != null) {
                    advice_joinee.setText(response.getSuggestionToEmployee());
                } else {
                    advice_joinee.setText("Not Available");
                }

                if (response.getSuggestionToEmployeer() != null) {
                    advice_management.setText(response.getSuggestionToEmployeer());
                } else {
                    advice_management.setText("Not Available");
                }

                // The advice section is hidden only when both suggestions are null or both are
                // empty; if one is null and the other empty it stays visible, showing "Not
                // Available" for the null one.
                if ((response.getSuggestionToEmployee() == null && response.getSuggestionToEmployeer() == null)
                        || (response.getSuggestionToEmployee() != null && response.getSuggestionToEmployeer() != null
                        && response.getSuggestionToEmployee().equalsIgnoreCase("") && response
                        .getSuggestionToEmployeer().equalsIgnoreCase(""))) {
                    adviceView.setVisibility(View.GONE);
                }

                // Counts left null keep the layout's text; jb_Upvote later parses this text, so it
                // only changes it when it is non-empty.
                if (response.getUpVoteCount() != null) {
                    upvote_count.setText(response.getUpVoteCount().toString());
                }
                if (response.getNoOfViews() != null) {
                    views_count.setText(response.getNoOfViews().toString());
                }

                if (response.getPros() != null) {
                    createViewChild(flowContainer_pros, response.getPros());
                }
                if (response.getCons() != null) {
                    createViewChild(flowContainer_cons, response.getCons());
                }
                // Same rule as the advice section: pros and cons are hidden only when both lists
                // are null or both are empty.
                if ((response.getPros() == null && response.getCons() == null)
                        || (response.getPros() != null && response.getCons() != null && response.getPros().size() == 0 && response
                        .getCons().size() == 0)) {
                    pros_consView.setVisibility(View.GONE);
                }
                // An already-upvoted review gets the red "Upvoted" state, tag "0" and a disabled
                // button, so it cannot be voted on again from this screen.
                if (response.getIsUpVoted()) {
                    upvote_textview.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                            R.drawable.upvote_red_icon), null, null, null);
                    upvote_textview.setTag("0");
                    upvote_textview.setText("Upvoted");
                    upvote_textview.setTextColor(getResources().getColor(R.color.tab_host_red));

                    upvote_textview.setEnabled(false);
                } else {
                    // Tag "1" is the voteStatus that the next tap or login return will send.
                    upvote_textview.setTag("1");
                    upvote_textview.setText("Upvote");
                    upvote_textview.setTextColor(getResources().getColor(R.color.graydarrk));
                }

                if (response.getRecommendMsg() != null) {

                    // The layout background must be a GradientDrawable for this cast; its 3px
                    // stroke is recolored to match the recommendation.
                    GradientDrawable border = (GradientDrawable) recommended.getBackground();
                    if (response.getRecommendMsg().equalsIgnoreCase("recommends")) {
                        recommended.setTextColor(getResources().getColor(R.color.recommend_green));
                        border.setStroke(3, getResources().getColor(R.color.recommend_green));
                        recommended.setText("recommends");
                    } else if (response.getRecommendMsg().equalsIgnoreCase("mixed-feelings")) {
                        border.setStroke(3, getResources().getColor(R.color.recommend_yellow));
                        recommended.setTextColor(getResources().getColor(R.color.recommend_yellow));
                        recommended.setText("mixed-feelings");
                    } else {
                        border.setStroke(3, getResources().getColor(R.color.recommend_pink));
                        recommended.setTextColor(getResources().getColor(R.color.recommend_pink));
                        recommended.setText("does not recommend");
                    }
                }

            }
        }

    };

    /**
     * 
     * @param id
     *            service Request for Review Details
     * @throws NullPointerException
     */
    public void apiServiceRequest(String id) throws NullPointerException {
        // Guests still send the token parameter, holding the initial empty value.
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();

        parameters.add(new BasicNameValuePair("reviewId", id));

        if (mAccessToken != null) {
            parameters.add(new BasicNameValuePair("token", mAccessToken));
        }

        // A new client is created per request with the listener that receives the parsed DTO.
        VollyClient ComapnyReviewDetails = new VollyClient(this, jb_CompanyReviewDetails);
        ComapnyReviewDetails.perFormRequest(true, HttpServiceType.JBCOMPANYREVIEWDETAILS,
                "jb_CompanyreviewviewDetails", parameters, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The login screen may have stored a new token, so preferences are read again before
        // deciding whether to vote.
        prefManager = AppPreference.getInstance(mThisActivity);
        if (prefManager.isLogin()) {
            mAccessToken = prefManager.getString("TOKEN", "");
        }

        // Only a successful return from the login launched by the upvote path continues the vote;
        // other results just refresh the token.
        if (requestCode == UPVOTES && resultCode == RESULT_OK) {
            if (prefManager.isLogin()) {

                try {
                    if (mAccessToken != null && prefManager != null) {
                        // Syncs first, then sends the vote with the button's current tag, which
                        // still holds the state set by the details response.
                        JBSyncDB jbSyncDB = new JBSyncDB(mThisActivity, mAccessToken, prefManager);
                        jbSyncDB.apiDBSYNCServiceRequest();
                    }
                    JSONObject jsonobject = new JSONObject();
                    jsonobject.accumulate("objectId", id);
                    jsonobject.accumulate("objectType", "R");
                    jsonobject.accumulate("voteStatus", "" + upvote_textview.getTag());
                    ArrayList<NameValuePair> List_toServer = new ArrayList<NameValuePair>();
                    List_toServer.add(new BasicNameValuePair("token", mAccessToken));
                    VollyClient upvoteswithReviews = new VollyClient(this, jb_Upvote);
                    upvoteswithReviews.perFormRequestPostEntity(true, HttpServiceType.JB_UPVOTE_, "jb_upvote",
                            jsonobject.toString(), List_toServer, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @param id
     *            service Request for upvoting a Review
     * @throws NullPointerException
     */
    public void apiServiceRequest(String id, String token, String upvote_tag) throws NullPointerException {
        // Logged-in users vote directly; others are sent to login with request code UPVOTES and
        // the vote resumes in onActivityResult.
        if (prefManager.isLogin()) {
            try {
                // The vote body names the review as objectId with objectType "R" and the tag as
                // voteStatus; the token travels as a separate parameter.
                JSONObject jsonobject = new JSONObject();
                jsonobject.accumulate("objectId", id);
                jsonobject.accumulate("objectType", "R");
                jsonobject.accumulate("voteStatus", upvote_tag);
                ArrayList<NameValuePair> List_toServer = new ArrayList<NameValuePair>();
                List_toServer.add(new BasicNameValuePair("token", token));
                VollyClient upvoteswithReviews = new VollyClient(this, jb_Upvote);
                upvoteswithReviews.perFormRequestPostEntity(true, HttpServiceType.JB_UPVOTE_, "jb_upvote",
                        jsonobject.toString(), List_toServer, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLogin", true);
            // The "UPVOTESR" module tells the login screen which flow started it; the result
            // returns to onActivityResult.
            bundle.putString("Module", "UPVOTESR");

            Intent jb_upvotes = new Intent(mThisActivity, LoginActivity.class);
            jb_upvotes.putExtras(bundle);
            startActivityForResult(jb_upvotes, UPVOTES);
        }
    }

    /**
     * Applies the server's vote status to the counter and button; a null dto or null status
     * changes nothing.
     */
    AsyncThreadListener jb_Upvote = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO dto, Exception exception) {

            if (dto != null) {
                if (dto.getVoteStatus() != null && dto.getVoteStatus().equalsIgnoreCase("1")) {
                    String count_upvote = upvote_count.getText().toString();
                    // The count text must be a plain integer as set from getUpVoteCount, since
                    // Integer.parseInt reads it; an empty count skips both branches.
                    if (count_upvote != null && count_upvote.length() > 0) {
                        int count = Integer.parseInt(count_upvote);

                        // A confirmed upvote raises the count by one, e.g. "12" becomes "13", and
                        // switches the button to the disabled red state.
                        count++;
                        upvote_count.setText("" + count);

                        upvote_textview.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                                R.drawable.upvote_red_icon), null, null, null);
                        upvote_textview.setTag("0");
                        upvote_textview.setText("Upvoted");
                        upvote_textview.setTextColor(getResources().getColor(R.color.tab_host_red));

                        upvote_textview.setEnabled(false);
                        // Returns the launching intent with RESULT_OK so the caller, once this
                        // screen finishes, can tell that a vote was made.
                        Intent data2 = getIntent();
                        setResult(RESULT_OK, data2);

                    } else if (dto.getVoteStatus().equalsIgnoreCase("0") && count_upvote != null
                            && count_upvote.length() > 0) {
                        int count = Integer.parseInt(count_upvote);

                        // A status of "0" lowers the count by one and restores the gray "Upvote"
                        // state with tag "1"; setEnabled is not called in this branch.
                        count--;
                        upvote_count.setText("" + count);
                        upvote_textview.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                                R.drawable.upvote_icon), null, null, null);
                        upvote_textview.setTag("1");
                        upvote_textview.setText("Upvote");
                        upvote_textview.setTextColor(getResources().getColor(R.color.graydarrk));
                    }
                }
            }
        }
    };

    /**
     * onClick event Listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.upvote_textview:
            // Sends the tag as it is now, so the requested vote depends on the state last set by a
            // response.
            apiServiceRequest(id, mAccessToken, "" + upvote_textview.getTag());
            AnalyticsTracker.sendGAFlurryHomeEvent(mThisActivity, getString(R.string.jb_Review_Detail),
                    getString(R.string.jb_Upvote_Reviews));
            break;
        case R.id.share_textview:
            AnalyticsTracker.sendGAFlurryHomeEvent(mThisActivity, getString(R.string.jb_Review_Detail),
                    getString(R.string.jb_Share_Reviews));
            // Shares the URL stored in the header tag together with the title; before the details
            // arrive the tag is null and the text "null" is passed.
            Utility.shareIntent(header_textview.getTag() + "", "Review", header_textview.getText() + "", mThisActivity);
            break;
        case R.id.menu_btn:
            // The header button is used as close, the same as the system back action.
            onBackPressed();
            break;
        default:
            break;
        }
    }
}
