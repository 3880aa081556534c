/*
 * Third and last step of an add-a-review form: it collects optional salary, increment, promotion,
 * training and workplace answers, merges them with the earlier steps' answers carried in the
 * launching Intent, and posts the whole review as one JSON body. Submitting while logged out first
 * opens LoginActivity for a result, and onActivityResult then builds and posts the same payload
 * with the token read after login. The jb_Post_A_Review listener receives the server reply and, on
 * success, returns to Home or to the company detail screen depending on where the flow began. The
 * mCardNumber, mAccessToken and prefManager fields are shared between these paths.
 */
package com.cytavia.elderia.jobbuzz;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.BaseDTO;
import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.LoginActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.jobbuzz.dtos.AddAReviewDTO;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RadioButtonWithTableLayout;
import com.cytavia.widgets.RobotoEditTextClearButton;
import com.cytavia.widgets.RobotoMediumButton;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JBAddReviewStep3 extends JBBaseActivity {

    /**
     * Sent as "cardNo" in the payload: set to 3 when the user was already logged in at submit time
     * and to 0 when the post follows a login started from this screen.
     */
    private int mCardNumber;
    /**
     * Request code for the LoginActivity launch, matched in onActivityResult to tell its result
     * apart from any other.
     */
    private int mLoginDone = 1001;

    /**
     * Only filled in onCreate when the user is already logged in, so on the logged-out path it
     * stays null until onActivityResult reads it again after login.
     */
    private String mAccessToken;
    private String bClassIntent;
    private String id;
    private String module;
    private RobotoMediumButton mSubmit;
    private AddAReviewDTO vFormTwoData;
    private RobotoEditTextClearButton salaryAmount;
    private Spinner mCurrency;
    private RadioGroup mRadioSalarymarket, mTrainingAttand;
    private RadioButtonWithTableLayout mRadioLastIncrement, mEmpPromotion, mSmartColleagures, mPunchualCoWorker, mPartiesRadio;
    /**
     * Every state in this list maps to the same red, so the radio button tint stays red whatever
     * state is matched first; only the swap between this list and the grey one changes the look.
     */
    ColorStateList colorstateRed = new ColorStateList(
            new int[][]{
                    new int[]{-android.R.attr.state_enabled}, //disabled
                    new int[]{android.R.attr.state_enabled}, //enabled
                    new int[]{-android.R.attr.state_checked}, //unchecked
                    new int[]{android.R.attr.state_pressed}  //pressed
                    , new int[]{android.R.attr.state_focused}  //focused
                    , new int[]{android.R.attr.state_focused, android.R.attr.state_pressed}  //focused and pressed
            },
            new int[]{
                    Color.rgb(205, 70, 59)//red for the background
                    , Color.rgb(205, 70, 59)//red for the background
                    , Color.rgb(205, 70, 59)//red for the background
                    , Color.rgb(205, 70, 59)//red for the background
                    , Color.rgb(205, 70, 59)//red for the background
                    , Color.rgb(205, 70, 59)//red for the background
            }
    );
    ColorStateList colorstategrey = new ColorStateList(
            new int[][]{
                    new int[]{-android.R.attr.state_enabled}, //disabled
                    new int[]{android.R.attr.state_enabled}, //enabled
                    new int[]{-android.R.attr.state_checked}, //unchecked
                    new int[]{android.R.attr.state_pressed}  //pressed
                    , new int[]{android.R.attr.state_focused}  //focused
                    , new int[]{android.R.attr.state_focused, android.R.attr.state_pressed}  //focused and pressed
            },
            new int[]{
                    Color.GRAY//grey for the background
                    , Color.GRAY//grey for the background
                    , Color.GRAY//grey for the background
                    , Color.GRAY//grey for the background
                    , Color.GRAY//grey for the background
                    , Color.GRAY//grey for the background
            }
    );

    /**
     * Neither of these fields is read in the methods shown; prefManager is assigned in onCreate
     * and may be replaced in onActivityResult.
     */
    private ArrayList<JSONObject> finalList;
    private AppPreference prefManager;

    /**
     * Handles the post-review response. A null result, for example after a network failure,
     * shows a message and keeps the form open.
     */
    AsyncThreadListener jb_Post_A_Review = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO vTaskResultObj, Exception error) {
            Intent intent;
            if (vTaskResultObj != null) {
                AddAReviewDTO vPostAReviewDTO = (AddAReviewDTO) vTaskResultObj;

                // Only a status of "1" counts as success; any other status shows the server's own
                // message and leaves the user on this step.
                if (vPostAReviewDTO.getStatus().equalsIgnoreCase("1")) {

                    // "pcFragment" as the origin sends the user back to Home; every other origin,
                    // including a missing one, returns to the company detail screen.
                    if (bClassIntent != null && "pcFragment".equals(bClassIntent)) {

                        intent = new Intent(mThisActivity, Home.class);
                    } else {

                        intent = new Intent(mThisActivity,
                                JBCompanyDetailActivity.class);
                    }


                    intent.putExtra("id", id);
                    intent.putExtra(FeedConstants.BASE_ADD_REV_CLASS_INTENT,
                            bClassIntent);
                    // FLAG_ACTIVITY_CLEAR_TOP removes the review steps above an existing target
                    // activity in the back stack, so Back does not reopen the finished form.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);


                    Utility.showToast(mThisActivity,
                            "Thank you! Your review has been submitted for moderation.");

                } else {
                    Utility.showToast(mThisActivity, vPostAReviewDTO.getMessage());
                }


            } else {
                Utility.showToast(mThisActivity,
                        "Your review could not be submitted. Please try again.");
            }

        }
    };
    private View.OnClickListener mSubmit_listener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            SubmitAllDetails();

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jb_add_review_step3);
        Intent mIntent = getIntent();

        AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, "AddReview_Step3");

        // The id and origin extras are kept so a successful post can pass them on to the screen it
        // returns to.
        id = mIntent.getStringExtra("id");
        bClassIntent = mIntent
                .getStringExtra(FeedConstants.BASE_ADD_REV_CLASS_INTENT);

        module = mIntent.getStringExtra("module");


        prefManager = AppPreference
                .getInstance(mThisActivity);

        if (prefManager.isLogin()) {
            mCardNumber = 3;

            // Defaults to an empty string when no token is stored, which is then sent as the
            // "token" parameter.
            mAccessToken = prefManager.getString("TOKEN", "");
        } else {
            mCardNumber = 0;
        }
        // Holds the answers from the earlier steps; getFormOneData reads every one of its fields,
        // so the payload depends on this extra being present.
        vFormTwoData = (AddAReviewDTO) getIntent().getSerializableExtra(
                "FormTwoData");

        init();
        setHeader(getString(R.string.add_a_review), R.drawable.ic_white_back, 0, 0, false, false, false);
        // The header's left button acts as Back here, returning to the previous step instead of
        // opening a menu.
        mMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void init() {

        mSubmit = (RobotoMediumButton) findViewById(R.id.mSubmit);
        mSubmit.setOnClickListener(mSubmit_listener);
        salaryAmount = (RobotoEditTextClearButton) findViewById(R.id.salaryAmount);
        mCurrency = (Spinner) findViewById(R.id.mCurrency);
        ImageButton cross_btn = (ImageButton) findViewById(R.id.cross_btn);
        cross_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the cross button opens the currency dropdown, so the button works as a
                // second handle for the spinner.
                mCurrency.performClick();
            }
        });

        // The first entry, INR, is the spinner's default selection, so a salary entered without
        // touching the spinner is sent with "INR" as its currency.
        String Currency[] = {"INR", "USD", "EURO"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, Currency);
        mCurrency.setAdapter(adapter);
        mRadioSalarymarket = (RadioGroup) findViewById(R.id.mRadioSalarymarket);
        mRadioLastIncrement = (RadioButtonWithTableLayout) findViewById(R.id.mRadioLastIncrement);
        mEmpPromotion = (RadioButtonWithTableLayout) findViewById(R.id.mEmpPromotion);
        mTrainingAttand = (RadioGroup) findViewById(R.id.mTrainingAttand);
        mSmartColleagures = (RadioButtonWithTableLayout) findViewById(R.id.mSmartColleagures);
        mPunchualCoWorker = (RadioButtonWithTableLayout) findViewById(R.id.mPunchualCoWorker);
        mPartiesRadio = (RadioButtonWithTableLayout) findViewById(R.id.mPartiesRadio);

        mRadioSalarymarket.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Both buttons are looked up on every change; the checked one turns red in text
                // and tint and the other turns grey. A checkedId of -1 after the group is cleared
                // matches neither branch and leaves the colours as they were.
                RadioButton mYes = (RadioButton) findViewById(R.id.mYes);
                RadioButton mNo = (RadioButton) findViewById(R.id.mNo);

                if (checkedId == R.id.mYes) {

                    mYes.setTextColor(getResources().getColor(R.color.red));
                    mNo.setTextColor(getResources().getColor(R.color.gray));
                    mYes.setButtonTintList(colorstateRed);
                    mNo.setButtonTintList(colorstategrey);

                } else if (checkedId == R.id.mNo) {
                    mYes.setTextColor(getResources().getColor(R.color.gray));
                    mNo.setTextColor(getResources().getColor(R.color.red));
                    mYes.setButtonTintList(colorstategrey);
                    mNo.setButtonTintList(colorstateRed);

                }
            }
        });
        // Same highlighting scheme as the salary group, spread over four options: only the checked
        // option is red and the other three go grey.
        mTrainingAttand.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton mtaining_option1 = (RadioButton) findViewById(R.id.mtaining_option1);
                RadioButton mtraing_option2 = (RadioButton) findViewById(R.id.mtraing_option2);
                RadioButton mtraing_option3 = (RadioButton) findViewById(R.id.mtraing_option3);
                RadioButton mtraing_option4 = (RadioButton) findViewById(R.id.mtraing_option4);

                if (checkedId == R.id.mtaining_option1) {
                    mtaining_option1.setTextColor(getResources().getColor(R.color.red));
                    mtraing_option2.setTextColor(getResources().getColor(R.color.gray));
                    mtraing_option3.setTextColor(getResources().getColor(R.color.gray));
                    mtraing_option4.setTextColor(getResources().getColor(R.color.gray));

                    mtaining_option1.setButtonTintList(colorstateRed);
                    mtraing_option2.setButtonTintList(colorstategrey);
                    mtraing_option3.setButtonTintList(colorstategrey);
                    mtraing_option4.setButtonTintList(colorstategrey);

                } else if (checkedId == R.id.mtraing_option2) {
                    mtaining_option1.setTextColor(getResources().getColor(R.color.gray));
                    mtraing_option2.setTextColor(getResources().getColor(R.color.red));
                    mtraing_option3.setTextColor(getResources().getColor(R.color.gray));
                    mtraing_option4.setTextColor(getResources().getColor(R.color.gray));

                    mtaining_option1.setButtonTintList(colorstategrey);
                    mtraing_option2.setButtonTintList(colorstateRed);
                    mtraing_option3.setButtonTintList(colorstategrey);
                    mtraing_option4.setButtonTintList(colorstategrey);

                } else if (checkedId == R.id.mtraing_option3) {
                    mtaining_option1.setTextColor(getResources().getColor(R.color.gray));
                    mtraing_option2.setTextColor(getResources().getColor(R.color.gray));
                    mtraing_option3.setTextColor(getResources().getColor(R.color.red));
                    mtraing_option4.setTextColor(getResources().getColor(R.color.gray));

                    mtaining_option1.setButtonTintList(colorstategrey);
                    mtraing_option2.setButtonTintList(colorstategrey);
                    mtraing_option3.setButtonTintList(colorstateRed);
                    mtraing_option4.setButtonTintList(colorstategrey);

                } else if (checkedId == R.id.mtraing_option4) {
                    mtaining_option1.setTextColor(getResources().getColor(R.color.gray));
                    mtraing_option2.setTextColor(getResources().getColor(R.color.gray));
                    mtraing_option3.setTextColor(getResources().getColor(R.color.gray));
                    mtraing_option4.setTextColor(getResources().getColor(R.color.red));

                    mtaining_option1.setButtonTintList(colorstategrey);
                    mtraing_option2.setButtonTintList(colorstategrey);
                    mtraing_option3.setButtonTintList(colorstategrey);
                    mtraing_option4.setButtonTintList(colorstateRed);

                }
            }
        });
    }

    /**
     * Builds the full review payload: the fields from the earlier steps are always added, while
     * each answer on this screen is added only when given. Each key is written once, so accumulate
     * acts like put here. A JSONException is printed and the object built so far is still
     * returned.
     */
    public JSONObject getFormOneData() {
        JSONObject json = new JSONObject();
        try {

            json.accumulate("cardNo", mCardNumber);

            json.accumulate("reviewId", vFormTwoData.getReviewid());
            json.accumulate("employerType", vFormTwoData.getEmployertype());
            json.accumulate("companyName",vFormTwoData.getCompanyname());
            json.accumulate("companyId",vFormTwoData.getCompanyid());
            json.accumulate("role", vFormTwoData.getRole());
            json.accumulate("locationName", vFormTwoData.getLocationname());
            // Ratings arrive as text with a "/5" suffix, for example "4/5", which becomes "4"
            // after the replace and trim.
            json.accumulate("rattingSalary", vFormTwoData.getRattingsalary().replace("/5", "").trim());
            json.accumulate("rattingWorkLife", vFormTwoData.getRattingworklife().replace("/5", "").trim());
            json.accumulate("rattingCulture", vFormTwoData.getRattingculture().replace("/5", "").trim());
            json.accumulate("rattingCareer", vFormTwoData.getRattingcareer().replace("/5", "").trim());

            json.accumulate("reviewTitle", vFormTwoData.getReviewtitle());
            // Pros and cons go in as JSON arrays rather than strings, so the server receives
            // lists.
            json.put("pros", (new JSONArray(vFormTwoData.getPros())));
            json.put("cons", (new JSONArray(vFormTwoData.getCons())));

            json.accumulate("adviceForEmployees", vFormTwoData.getAdviceforemployees());
            json.accumulate("adviceForManagement", vFormTwoData.getAdviceformanagement());

            // Salary and currency are sent together, and only when some text was typed; an empty
            // field leaves both keys out.
            if( salaryAmount.getText().toString().length()>0) {
                json.accumulate("salary", salaryAmount.getText().toString());
                json.accumulate("salaryCurrency", mCurrency.getSelectedItem().toString());
            }

            int mRadio_Salarymarket=mRadioSalarymarket.getCheckedRadioButtonId();
            if(mRadio_Salarymarket!=-1) {
                // The value sent is the tag of the checked radio button, not its label; a group
                // with nothing checked returns -1 and the key is left out.
                json.accumulate("marketStandard", mRadioSalarymarket.findViewById(mRadio_Salarymarket).getTag().toString());
            }

            // The custom radio layouts report their selection through getCurrentRadio, which is
            // null when nothing is picked, and the chosen button's tag becomes the value.
            if(mRadioLastIncrement.getCurrentRadio()!=null){
                json.accumulate("lastIncrement", mRadioLastIncrement.getCurrentRadio().getTag().toString());
            }

            if(mEmpPromotion.getCurrentRadio()!=null){
                json.accumulate("promotions", mEmpPromotion.getCurrentRadio().getTag().toString());
            }
            int mTraining=mTrainingAttand.getCheckedRadioButtonId();
            if(mTraining!=-1) {
                json.accumulate("trainings", mTrainingAttand.findViewById(mTraining).getTag().toString());
            }
            if(mSmartColleagures.getCurrentRadio()!=null){
                json.accumulate("smartness", mSmartColleagures.getCurrentRadio().getTag().toString());
            }
            if(mPunchualCoWorker.getCurrentRadio()!=null){
                json.accumulate("punctual", mPunchualCoWorker.getCurrentRadio().getTag().toString());
            }
            if(mPartiesRadio.getCurrentRadio()!=null){
                json.accumulate("parties", mPartiesRadio.getCurrentRadio().getTag().toString());
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Sends the JSON as the request body and the access token as a separate name-value parameter;
     * the reply comes back through jb_Post_A_Review.
     */
    public void postFormOneData(JSONObject json) {

        ArrayList<NameValuePair> onameValuePair = new ArrayList<NameValuePair>();
        onameValuePair.add(new BasicNameValuePair("token", mAccessToken));
        VollyClient obj = new VollyClient(this, jb_Post_A_Review);
        obj.perFormRequestPostEntity(true, HttpServiceType.JB_POST_A_REVIEW, "jb_Post_A_Review", json.toString(), onameValuePair, false);

    }

    /**
     * Logged-in users go on to post at once; logged-out users with a form that passes validation
     * are sent to LoginActivity, and posting then resumes in onActivityResult.
     */
    private void SubmitAllDetails() {

        if (prefManager.isLogin()) {

            mCardNumber = 3;
            // An empty message means the form passed; a non-empty one is shown as a toast and
            // nothing is sent.
            String message = mFormValidations();
            if (TextUtils.isEmpty(message)) {

                // The database sync check runs only when this screen was opened with module
                // "db_sync".
                if (module != null && !module.equalsIgnoreCase("") && module.equalsIgnoreCase("db_sync")) {
                    try {
                        ManagedDate mCurrentManageDate = null;
                        int mMonthCount = 0;
                        // Getting current date for comparison with last db_sync date
                        ManagedDate mCurrentDate = new ManagedDate();

                        String mDBSYNCDate = prefManager.getString("Jb_DB_SYNC");
                        if (mDBSYNCDate != null) {

                            // Date(String) parses the stored text; a string it cannot parse throws
                            // IllegalArgumentException, which the catch below prints, skipping
                            // only the sync while the review is still posted.
                            Date dateLastDBSYNC = new Date(mDBSYNCDate);
                            mCurrentManageDate = new ManagedDate(dateLastDBSYNC);

                            //Getting month difference between two dates
                            mMonthCount = ManagedDate.getInBWDates(mCurrentManageDate.toMonthString(), mCurrentDate.toMonthString()).size();

                        }
                        //Sending sync request if never synced or the last sync was not in the current month
                        if ((mCurrentManageDate == null || mMonthCount != 1) && prefManager.isLogin() && mAccessToken != null && prefManager != null) {

                            new JBSyncDB(mThisActivity, mAccessToken, prefManager).apiDBSYNCServiceRequest();

                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

                // The review is posted whether or not a sync request was started above, because
                // the sync block sits apart from these lines.
                JSONObject json = getFormOneData();
                postFormOneData(json);
                AnalyticsTracker.sendGAFlurryHomeEvent(mThisActivity, "AddReview_Step3", "AddReview_Submit");


            } else {

                Utility.showToast(mThisActivity, message);
            }
        } else {
            String message = mFormValidations();
            if (TextUtils.isEmpty(message)) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLogin", true);
                bundle.putString("Module", "JBADDAREVIEW");
                Intent i = new Intent(mThisActivity, LoginActivity.class);
                i.putExtras(bundle);

                // The form itself stays open so its answers survive while the login screen is
                // shown.
                startActivityForResult(i, mLoginDone);
            } else {
                Utility.showToast(mThisActivity, message);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code, or a login that was cancelled, are ignored and the
        // form stays as it was.
        if (requestCode == mLoginDone) {
            if (resultCode == RESULT_OK) {
                if (prefManager.isLogin()) {
                    // Marks this post as following a fresh login, which the payload reports as
                    // cardNo 0 instead of 3.
                    mCardNumber = 0;
                    String message = mFormValidations();
                    if (TextUtils.isEmpty(message)) {
                        JSONObject json = getFormOneData();
                        // The preferences and token are read again here because the login has just
                        // stored a new token that onCreate could not see.
                        prefManager = AppPreference.getInstance(mThisActivity);
                        mAccessToken = prefManager.getString("TOKEN", "");
                        if (prefManager.isLogin() && mAccessToken != null && prefManager != null) {
                            // Unlike the submit path, the sync request here is not limited by
                            // module or by the date of the last sync.
                            new JBSyncDB(mThisActivity, mAccessToken, prefManager).apiDBSYNCServiceRequest();
                        }

                        postFormOneData(json);
                    } else {
                        Utility.showToast(mThisActivity, message);
                    }
                } else {
                    // When the login screen returns OK but no login is recorded, the login screen
                    // is opened again with the same request code.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isLogin", true);
                    bundle.putString("Module", "JBADDAREVIEW");
                    Intent i = new Intent(mThisActivity, LoginActivity.class);
                    i.putExtras(bundle);

                    startActivityForResult(i, mLoginDone);
                }

            }
        }


    }

    /**
     * Returns the text of the first validation error, with an empty string meaning the form may be
     * sent; as written it always returns an empty string, so both submit paths always proceed.
     */
    private String mFormValidations() {

        String message = "";

        return message;
    }
}
