/*
 * Drives the second page of the add-review flow. It takes the first page's AddAReviewDTO from the
 * intent, asks for a headline, liked points, improvement areas and two pieces of advice, and hands
 * the result to JBAddReviewStep3. The liked and improvement fields are filled only through a
 * MultiSelectionDialog whose options come from a JB_PROSCONS request. The isProp flag, set by
 * whichever field was tapped, tells the fetch, the response listener and the dialog which list and
 * field to use. Each dialog Done stores the chosen ids in ProsIDS or ConsIDS, which validation
 * checks and both submit paths turn into arrays. A logged-in form is posted as JSON with the saved
 * token, while a guest form is written into the DTO and passed on without a request.
 */
package com.cytavia.elderia.jobbuzz;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.DialogDataDTO;
import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.jobbuzz.dtos.AddAReviewDTO;
import com.cytavia.elderia.jobbuzz.dtos.ProsConsDTO;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.MultiSelectionDialog;
import com.cytavia.widgets.RobotoEditTextClearButton;
import com.cytavia.widgets.RobotoLightAutoCompleteText;
import com.cytavia.widgets.RobotoMediumButton;
import com.cytavia.widgets.RobotoRegularTextView;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JBAddReviewStep2 extends JBBaseActivity {

    /**
     * After a pros Done this holds one element: the selected ids joined by single spaces, such as
     * "4 9", or "" when nothing was chosen. The response listener splits it to preselect matching
     * options.
     */
    ArrayList<String> areaProsId = new ArrayList<String>();
    /**
     * Labels of the pros chosen at the last Done, in selection order, joined into the text shown
     * in the field.
     */
    ArrayList<String> areaProsString = new ArrayList<String>();
    /**
     * Same pair of lists as the pros ones above, kept for the improvement areas.
     */
    ArrayList<String> areaConsId = new ArrayList<String>();
    ArrayList<String> areaConsString = new ArrayList<String>();
    /**
     * First-page data read from the "FormOneData" extra; init reads its company name,
     * getFormOneData copies its values, and the guest path writes this page's values into it.
     */
    private AddAReviewDTO vFormOneData;
    private RobotoEditTextClearButton mHeadline_txt, mAdvice_new_joinee,
            mAdvice_management;
    private RobotoLightAutoCompleteText mCompanyLikeText, mCompanyImproveArea;

    private RobotoMediumButton mStep2_Next;
    private String id;
    private String bClassIntent;
    private RobotoRegularTextView QuestionText1, QuestionText2;
    private MultiSelectionDialog prosConsDialog;
    private AppPreference prefManager;
    /**
     * 2 when the user was logged in at creation, otherwise 0; sent as cardNo or stored as cardno.
     */
    private int mCardNumber;
    private String mAccessToken;
    /**
     * True after a tap on the liked field, false after a tap on the improvement field. The fetch,
     * the response listener and the dialog all read it, so a late response opens the dialog for
     * the field tapped last.
     */
    private boolean isProp;
    /**
     * Option lists built from the response; a non-empty list lets the dialog open without a new
     * request.
     */
    private ArrayList<DialogDataDTO> arrayListPros = new ArrayList<DialogDataDTO>();
    private ArrayList<DialogDataDTO> arrayListCons = new ArrayList<DialogDataDTO>();
    private ArrayList<DialogDataDTO> mSelectedListPros = new ArrayList<DialogDataDTO>();
    private ArrayList<DialogDataDTO> mSelectedListCons = new ArrayList<DialogDataDTO>();
    /**
     * Comma-separated ids from the last Done, such as "4,9"; empty until then, and checked by
     * mFormValidations.
     */
    private String ProsIDS = "";
    private String ConsIDS = "";
    /**
     * listener for web responce
     */
    AsyncThreadListener mProConsListener = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO result, Exception e) {
            // The exception is not read; a null result leaves both lists as they were and no
            // dialog opens.
            ProsConsDTO prosConsDTO = null;
            if (result != null) {
                arrayListPros = new ArrayList<DialogDataDTO>();
                prosConsDTO = (ProsConsDTO) result;
                HashMap<String, String> consMap = prosConsDTO
                        .getmParseConsMap();
                ArrayList<String> matchedIds = new ArrayList<String>();

                // Each cons entry becomes a selectable dialog item whose id is the map key and
                // whose text is the map value.
                for (Iterator<Map.Entry<String, String>> it = consMap
                        .entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, String> entry = it.next();
                    DialogDataDTO prosConsDialogDTO = new DialogDataDTO();
                    prosConsDialogDTO.setDataId(entry.getKey().toString());
                    prosConsDialogDTO.setDataString(entry.getValue().toString());
                    prosConsDialogDTO.setSelectable(true);

                    String s = entry.getKey().toString().trim();

                    // An entry is preselected when its trimmed key matches, ignoring case, one of
                    // the space-separated ids saved by the last Done. matchedIds makes sure an id
                    // is matched only once.
                    if (areaConsId.size() > 0) {
                        // With areaConsId holding "3 7" the split gives "3" and "7", so the
                        // entries keyed "3" and "7" start selected and all others start
                        // unselected.
                        String[] t = areaConsId.get(0).split(" ");
                        if (t.length > 0 && t != null) {
                            for (int i = 0; i < t.length; i++) {
                                if (!matchedIds.contains(s)) {
                                    if (t[i].trim().equalsIgnoreCase(s)) {

                                        prosConsDialogDTO.setIsSelected(true);
                                        prosConsDialogDTO.setAddedString(areaConsId.get(0).replace(entry.getValue().toString(), ""));

                                        matchedIds.add(s);
                                    }
                                }
                            }
                        }
                    }

                    arrayListCons.add(prosConsDialogDTO);
                    // Removing through the iterator empties the response's cons map as it is
                    // copied, so the DTO holds no cons once the loop ends.
                    it.remove();
                }


                // The pros map gets the same treatment, preselecting from the ids saved in
                // areaProsId.
                HashMap<String, String> prosMap = prosConsDTO.getmParseProsMap();
                matchedIds = new ArrayList<String>();

                for (Iterator<Map.Entry<String, String>> it = prosMap
                        .entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, String> entry = it.next();
                    DialogDataDTO prosConsDialogDTO = new DialogDataDTO();
                    prosConsDialogDTO.setDataId(entry.getKey().toString());
                    prosConsDialogDTO.setDataString(entry.getValue().toString());
                    prosConsDialogDTO.setSelectable(true);

                    String s = entry.getKey().toString().trim();

                    if (areaProsId.size() > 0) {
                        String[] t = areaProsId.get(0).split(" ");
                        if (t.length > 0 && t != null) {
                            for (int i = 0; i < t.length; i++) {
                                if (!matchedIds.contains(s)) {
                                    if (t[i].trim().equalsIgnoreCase(s)) {

                                        prosConsDialogDTO.setIsSelected(true);
                                        prosConsDialogDTO.setAddedString(areaProsId.get(0).replace(entry.getValue().toString(), ""));

                                        matchedIds.add(s);
                                    }
                                }
                            }
                        }
                    }

                    arrayListPros.add(prosConsDialogDTO);
                    it.remove();
                }


                // The dialog opens for whichever field isProp names, now that the lists are
                // filled.
                LoadSelectionDialog();
            }
        }
    };
    AsyncThreadListener jb_Post_A_Review = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO result, Exception e) {
            // Handles the reply to a logged-in submit. On status "1" the returned DTO, not the
            // local one, goes to Step3 under "FormTwoData", with a "module" extra of "db_sync"
            // that the guest path does not send.
            AddAReviewDTO vAddArevId = null;
            if (result != null) {
                vAddArevId = (AddAReviewDTO) result;
                if (vAddArevId.getStatus().equalsIgnoreCase("1")) {
                    Intent intent = new Intent(mThisActivity,
                            JBAddReviewStep3.class);
                    intent.putExtra("FormTwoData", vAddArevId);
                    intent.putExtra("id", id);
                    intent.putExtra(FeedConstants.BASE_ADD_REV_CLASS_INTENT,
                            bClassIntent);
                    intent.putExtra("module", "db_sync");
                    startActivity(intent);
                } else {
                    Utility.showToast(mThisActivity, vAddArevId.getMessage());
                }
            } else {
                Utility.showToast(mThisActivity,
                        "Your review could not be submitted. Please try again.");
            }

        }
    };
    /**
     * step 2 next button click listener
     */
    private OnClickListener mStep2_Next_listener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // Login state is read again at click time to choose the path: a logged-in form is
            // posted and Step3 waits for the server reply, while a guest goes straight to Step3.
            if (prefManager.isLogin()) {
                String mError = mFormValidations();
                if (TextUtils.isEmpty(mError)) {
                    JSONObject formOneParam = getFormOneData();
                    postFormOneData(formOneParam);
                } else {
                    Utility.showToast(mThisActivity, mError);
                }
            } else {
                String mError = mFormValidations();
                if (TextUtils.isEmpty(mError)) {
                    Intent intent = new Intent(mThisActivity,
                            JBAddReviewStep3.class);
                    // getAddAReviewDTO writes this page's values into vFormOneData and returns
                    // that same object, which is what goes into the intent.
                    intent.putExtra("FormTwoData", getAddAReviewDTO());
                    intent.putExtra("id", id);
                    intent.putExtra(FeedConstants.BASE_ADD_REV_CLASS_INTENT,
                            bClassIntent);
                    startActivity(intent);
                } else {
                    Utility.showToast(mThisActivity, mError);
                }

            }
        }
    };

    /**
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init looks up its views.
        setContentView(R.layout.jb_add_review_step2);
        AnalyticsTracker.sendGAFlurryScreenName(mThisActivity,
                "AddReview_Step2");

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        bClassIntent = intent
                .getStringExtra(FeedConstants.BASE_ADD_REV_CLASS_INTENT);
        // Read before init, which builds the question texts from its company name.
        vFormOneData = (AddAReviewDTO) getIntent().getSerializableExtra(
                "FormOneData");
        prefManager = AppPreference.getInstance(mThisActivity);
        // The token is read only when logged in and stays null for a guest; only the logged-in
        // submit path sends it.
        if (prefManager.isLogin()) {
            mCardNumber = 2;
            mAccessToken = prefManager.getString("TOKEN", "");
        } else {
            mCardNumber = 0;
        }
        init();

        setHeader(getString(R.string.add_a_review), R.drawable.ic_white_back,
                0, 0, false, false, false);
        // mMenuButton comes from the header set up just above and acts as the back arrow here.
        mMenuButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public SpannableString spanableImageText(String txt) {
        // Four spaces are appended and the span covers the last three. For "Role" the text becomes
        // 8 characters and the star replaces indices 5 to 7, leaving the space at index 4 as a
        // gap.
        txt = txt + "    ";
        SpannableString newTxt = new SpannableString(txt);
        Resources resources = getResources();
        Drawable imgWarning = resources.getDrawable(R.drawable.mendatoary_star);
        // The drawable's bounds are set to its intrinsic size so the span has a size to measure
        // and draw.
        imgWarning.setBounds(0, 0, imgWarning.getIntrinsicWidth(),
                imgWarning.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(imgWarning, ImageSpan.ALIGN_BASELINE);
        newTxt.setSpan(span, txt.length() - 3, txt.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return newTxt;
    }

    /**
     * Method :init purpose :Initialize Fields
     **/
    private void init() {

        QuestionText1 = (RobotoRegularTextView) findViewById(R.id.QuestionText1);
        QuestionText2 = (RobotoRegularTextView) findViewById(R.id.QuestionText2);

        // Both questions end with the star image; vFormOneData must be non-null here.
        QuestionText1.setText(spanableImageText("What did you like about working in "
                + vFormOneData.getCompanyname()));
        QuestionText2.setText(spanableImageText("What are the areas where "
                + vFormOneData.getCompanyname() + " can improve ?"));

        mStep2_Next = (RobotoMediumButton) findViewById(R.id.mStep2_Next);
        mStep2_Next.setOnClickListener(mStep2_Next_listener);

        mHeadline_txt = (RobotoEditTextClearButton) findViewById(R.id.mHeadline_txt);

        mCompanyLikeText = (RobotoLightAutoCompleteText) findViewById(R.id.mCompanyLikeText);
        mCompanyImproveArea = (RobotoLightAutoCompleteText) findViewById(R.id.mCompanyImproveArea);
        mAdvice_new_joinee = (RobotoEditTextClearButton) findViewById(R.id.mAdvice_new_joinee);
        mAdvice_management = (RobotoEditTextClearButton) findViewById(R.id.mAdvice_management);

        // The two selection fields are filled only through the dialog. A tap records which field
        // was hit, then loads or shows its option list.
        mCompanyLikeText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                isProp = true;
                fetchDataSepc();
            }
        });
        mCompanyImproveArea.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                isProp = false;
                fetchDataSepc();
            }
        });

        // The focus check only shows a hint; mFormValidations still blocks a short headline at
        // submit.
        mHeadline_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Untrimmed text of fewer than 10 characters gets the error.
                    if (mHeadline_txt.getText().length() < 10) {
                        mHeadline_txt.setError("At least 10 characters required!");
                    }
                }
            }
        });
    }

    private void fetchDataSepc() {
        // A non-empty list opens the dialog at once. An empty one sends a JB_PROSCONS request with
        // no parameters, and mProConsListener opens the dialog when the reply arrives; that one
        // reply fills both lists.
        if (isProp) {
            if (arrayListPros.size() > 0) {
                LoadSelectionDialog();
            } else {
                ArrayList<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
                VollyClient client = new VollyClient(this,
                        mProConsListener);
                client.perFormRequest(false, HttpServiceType.JB_PROSCONS,
                        "jb_Proscons", mNameValuePairs, false);
            }
        } else if (!isProp) {
            if (arrayListCons.size() > 0) {
                LoadSelectionDialog();
            } else {
                ArrayList<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
                VollyClient client = new VollyClient(this,
                        mProConsListener);
                client.perFormRequest(false, HttpServiceType.JB_PROSCONS,
                        "jb_Proscons", mNameValuePairs, false);
            }
        }
    }

    private void LoadSelectionDialog() {
        // A new dialog is built over the shared list on each call. The Done listener set after
        // show replaces any click listener mDoneBtn already had.
        if (isProp == true) {
            prosConsDialog = new MultiSelectionDialog(mThisActivity,
                    arrayListPros, 7, false);
            prosConsDialog.show();

            prosConsDialog.mDoneBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (prosConsDialog.isShowing()) {
                        prosConsDialog.dismiss();
                    }
                    // The lists are replaced rather than cleared. A Done with nothing selected
                    // leaves areaProsId holding a single "" and ProsIDS becomes "", which then
                    // fails validation.
                    mSelectedListPros = prosConsDialog.selectedData();
                    areaProsString = new ArrayList<String>();
                    areaProsId = new ArrayList<String>();

                    String dataString = "", dataId = "";
                    for (int i = 0; i < mSelectedListPros.size(); i++) {
                        areaProsString.add(mSelectedListPros.get(i)
                                .getDataString());

                        // Ids join with single spaces; items with ids 4 and 9 give "4 9", the form
                        // the response listener splits for preselection.
                        if (dataId.equalsIgnoreCase("")) {
                            dataId = mSelectedListPros.get(i).getDataId();
                        } else {
                            dataId = dataId + " "
                                    + mSelectedListPros.get(i).getDataId();
                        }
                    }
                    areaProsId.add(dataId);

                    int size = areaProsString.size();
                    // Labels join with ", " and no trailing separator, so labels A and B give "A,
                    // B".
                    for (int i = 0; i < size; i++) {

                        String a = areaProsString.get(i);
                        if (i == (size - 1)) {
                            dataString = dataString + a;
                        } else {
                            dataString = dataString + a + ", ";
                        }
                    }
                    // areaProsId got one element just above, so this branch always runs; "4 9"
                    // becomes "4,9".
                    if (areaProsId.size() > 0) {
                        ProsIDS = areaProsId.get(0).replace(" ", ",");
                    }
                    mCompanyLikeText.setText(dataString);
                }
            });
        } else {
            prosConsDialog = new MultiSelectionDialog(mThisActivity,
                    arrayListCons, 7, false);
            prosConsDialog.show();

            // Same steps as the pros Done handler, writing areaConsId, ConsIDS and the improvement
            // field instead.
            prosConsDialog.mDoneBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (prosConsDialog.isShowing()) {
                        prosConsDialog.dismiss();
                    }
                    mSelectedListCons = prosConsDialog.selectedData();
                    areaConsString = new ArrayList<String>();
                    areaConsId = new ArrayList<String>();

                    String dataString = "", dataId = "";
                    for (int i = 0; i < mSelectedListCons.size(); i++) {
                        areaConsString.add(mSelectedListCons.get(i)
                                .getDataString());
                        if (dataId.equalsIgnoreCase("")) {
                            dataId = mSelectedListCons.get(i).getDataId();
                        } else {
                            dataId = dataId + " "
                                    + mSelectedListCons.get(i).getDataId();
                        }
                    }
                    areaConsId.add(dataId);

                    int size = areaConsString.size();
                    for (int i = 0; i < size; i++) {

                        String a = areaConsString.get(i);
                        if (i == (size - 1)) {
                            dataString = dataString + a;
                        } else {
                            dataString = dataString + a + ", ";
                        }
                    }
                    if (areaConsId.size() > 0) {
                        ConsIDS = areaConsId.get(0).replace(" ", ",");
                    }

                    mCompanyImproveArea.setText(dataString);
                }
            });
        }
    }

    public void postFormOneData(JSONObject jsonObject) {
        // The JSON from getFormOneData is sent as the request body, with the saved token as a
        // separate name-value pair; jb_Post_A_Review handles the reply.
        ArrayList<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
        mNameValuePairs.add(new BasicNameValuePair("token", mAccessToken));
        VollyClient client = new VollyClient(this, jb_Post_A_Review);
        client.perFormRequestPostEntity(true, HttpServiceType.JB_POST_A_REVIEW,
                "jb_Post_A_Review", jsonObject.toString(), mNameValuePairs,
                false);
    }

    private String mFormValidations() {
        // Checks run in order and only the first failure is returned; an empty string means the
        // form can be sent. Headline checks use trimmed text, so "  short   " counts 5 characters.
        // The advice fields are not checked.
        String mError = "";
        if (TextUtils.isEmpty(viewValue(mHeadline_txt))) {
            mError = "Please type Review Headline!";
        } else if (viewValue(mHeadline_txt).length() < 10) {
            mError = "At least 10 characters required for review headline!";
        } else if (TextUtils.isEmpty(ProsIDS)) {
            mError = "Please select at least one like about the company!";
        } else if (TextUtils.isEmpty(ConsIDS)) {
            mError = "Please select improvement areas!";
        }
        return mError;
    }

    /**
     * Method :viewValue purpose :get the view value base on view intanceof
     * view: view
     **/
    private String viewValue(View view) {
        // EditText and AutoCompleteTextView both extend TextView, so each takes the first branch
        // and returns trimmed text; a view that is not a TextView gives "".
        String value = "";
        if (view instanceof TextView) {
            value = ((TextView) view).getText().toString().trim();
        } else if (view instanceof EditText) {
            value = ((EditText) view).getText().toString().trim();
        } else if (view instanceof AutoCompleteTextView) {
            return ((AutoCompleteTextView) view).getText().toString().trim();
        }
        return value;
    }

    public JSONObject getFormOneData() {
        // Every key is new on this object, so accumulate stores plain values just as put would.
        // Ratings, ids and names come from the first page; the rest is read from this page.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("cardNo", mCardNumber);
            jsonObject.accumulate("reviewId", vFormOneData.getReviewid());

            jsonObject.accumulate("employerType", vFormOneData.getEmployertype());
            jsonObject.accumulate("companyName", vFormOneData.getCompanyname());
            jsonObject.accumulate("companyId", vFormOneData.getCompanyid());
            jsonObject.accumulate("role", vFormOneData.getRole());
            jsonObject.accumulate("locationName", vFormOneData.getLocationname());
            jsonObject.accumulate("rattingSalary", vFormOneData.getRattingsalary());
            jsonObject.accumulate("rattingWorkLife", vFormOneData.getRattingworklife());
            jsonObject.accumulate("rattingCulture", vFormOneData.getRattingculture());
            jsonObject.accumulate("rattingCareer", vFormOneData.getRattingcareer());


            // The headline is sent untrimmed, unlike the text that was validated.
            jsonObject.accumulate("reviewTitle", mHeadline_txt.getText().toString());

            // Comma splitting turns "4,9" into the JSON array ["4","9"] of strings. Validation has
            // already ensured both id strings are non-empty.
            String a[] = ProsIDS.split(",");
            String b[] = ConsIDS.split(",");

            JSONArray jsonArrayx = new JSONArray();
            JSONArray jsonArrayy = new JSONArray();

            for (int i = 0; i < a.length; i++) {
                jsonArrayx.put(a[i]);
            }
            for (int j = 0; j < b.length; j++) {
                jsonArrayy.put(b[j]);
            }
            jsonObject.put("pros", jsonArrayx);
            jsonObject.put("cons", jsonArrayy);

            jsonObject.accumulate("adviceForEmployees", mAdvice_new_joinee
                    .getText().toString());
            jsonObject.accumulate("adviceForManagement", mAdvice_management
                    .getText().toString());

        } catch (JSONException e) {
            // A JSONException is only printed; the partly filled object is still returned and
            // posted.
            e.printStackTrace();
        }
        return jsonObject;
    }

    public AddAReviewDTO getAddAReviewDTO() {
        // Changes and returns the DTO received from the first page, storing cardno as text ("0"
        // for a guest) and the headline untrimmed.
        vFormOneData.setCardno(mCardNumber + "");
        vFormOneData.setReviewtitle(mHeadline_txt.getText().toString());


        // Same id split as getFormOneData, but each array is stored as its JSON text, so ids 4 and
        // 9 give the string ["4","9"].
        String a[] = ProsIDS.split(",");
        String b[] = ConsIDS.split(",");

        JSONArray jsonArrayx = new JSONArray();
        JSONArray jsonArrayy = new JSONArray();

        for (int i = 0; i < a.length; i++) {
            jsonArrayx.put(a[i]);
        }
        for (int j = 0; j < b.length; j++) {
            jsonArrayy.put(b[j]);
        }

        vFormOneData.setPros(jsonArrayx.toString());
        vFormOneData.setCons(jsonArrayy.toString());

        // Advice texts go in untrimmed and may be empty.
        vFormOneData.setAdviceforemployees(mAdvice_new_joinee
                .getText().toString());
        vFormOneData.setAdviceformanagement(mAdvice_management
                .getText().toString());

        return vFormOneData;
    }
}
