/*
 * Collects the first step of an interview post: company name, role and location, each with
 * server-driven autocomplete suggestions. Typing more than two non-blank characters in a field
 * fires a lookup; its AsyncThreadListener swaps a fresh CustomJobSuggestionAdapterWithId onto that
 * field, and picking a suggestion writes the chosen "name" back into the field. The three lookups
 * share finalList and mSuggestionAdapter, so whichever response arrives last owns them. On Next,
 * mFormValidations gates both branches. A logged-in user's form is posted to the server, and the
 * response opens JBPostInterviewStep2; otherwise a locally built PostInterviewDTO is handed to
 * step 2 with the "db_sync" module flag.
 */
package com.cytavia.elderia.jobbuzz;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavia.adapters.AdapterListener;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.BaseDTO;
import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.adapter.CustomJobSuggestionAdapterWithId;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.jobbuzz.dtos.JBCompanyAutoSuggWithIdDTO;
import com.cytavia.elderia.jobbuzz.dtos.PostInterviewDTO;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoLightAutoCompleteTextClearButton;
import com.cytavia.widgets.RobotoMediumButton;
import com.util.AppPreference;
import com.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class JBPostInterviewStep1 extends JBBaseActivity {

    /**
     * Read in onCreate to fix mCardNumber and mAccessToken, and read again on every Next click to
     * choose between the server and local paths.
     */
    private AppPreference prefManager;
    private RobotoLightAutoCompleteTextClearButton mCompany_name, mDesignation, mLocation;
    private RobotoMediumButton mStep1_Next;
    private String comp_Name;
    /**
     * Set to 1 when the user is logged in and 0 otherwise. It is sent as an int "cardNo" in the
     * posted JSON and as a string in the local DTO.
     */
    private int mCardNumber;
    /**
     * Only assigned when logged in; postFormOneData is reached only on the logged-in path, so the
     * token it sends comes from here.
     */
    private String mAccessToken;


    /**
     * interviewPostId is set from the server response, while bClassIntent and id are copied
     * unchanged from the launching intent onto the step 2 intent.
     */
    private String interviewPostId, bClassIntent, id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jb_post_interview_step1);
        // Records the screen view under a fixed screen name before any input is read.
        AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, "AddInterviewQs_Step1");

        Intent mIntent = getIntent();
        id = mIntent.getStringExtra("id");
        bClassIntent = mIntent.getStringExtra(FeedConstants.BASE_ADD_INT_CLASS_INTENT);
        // When the caller supplies a company name, init pre-fills the company field with it.
        comp_Name = mIntent.getStringExtra("comp_name");

        prefManager = AppPreference.getInstance(mThisActivity);
        if (prefManager.isLogin()) {

            mCardNumber = 1;
            mAccessToken = prefManager.getString("TOKEN", "");
        } else {
            mCardNumber = 0;
        }

        // init reads comp_Name, so the intent extras above must be read first.
        init();

        mStep1_Next = (RobotoMediumButton) findViewById(R.id.mStep1_Next);
        mStep1_Next.setOnClickListener(mStep1_Next_listener);


        // setHeader and mMenuButton come from JBBaseActivity; the header's left button acts as
        // back.
        setHeader(getString(R.string.post_a_interview), R.drawable.ic_white_back, 0, 0, false, false, false);

        mMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
    }

    /**
     * Binds the three autocomplete fields, attaches their watchers, and makes Enter in any field
     * hide the soft keyboard.
     */
    private void init() {
        mStep1_Next = (RobotoMediumButton) findViewById(R.id.mStep1_Next);
        mStep1_Next.setOnClickListener(mStep1_Next_listener);

        mCompany_name = (RobotoLightAutoCompleteTextClearButton) findViewById(R.id.mCompany_name);
        // Calls setText before the watcher is attached, so a pre-filled name does not trigger a
        // company lookup.
        if (comp_Name != null) {
            mCompany_name.setText(comp_Name);
        }
        mDesignation = (RobotoLightAutoCompleteTextClearButton) findViewById(R.id.mDesignation);
        mLocation = (RobotoLightAutoCompleteTextClearButton) findViewById(R.id.mLocation);

        //Company Name
        mCompany_name.addTextChangedListener(msearchTextWatcher);
        mCompany_name.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int KeyCode, KeyEvent event) {
                Log.d("actionId", "OnKeyListener: " + KeyCode + " - " + KeyEvent.KEYCODE_ENTER);
                if (KeyCode == KeyEvent.KEYCODE_ENTER) {
                    hideKeyBoard();
                }
                // Returning false leaves the key event unconsumed, so the field still gets its
                // default Enter handling after the keyboard is hidden.
                return false;
            }
        });

        //Designation
        mDesignation.addTextChangedListener(mDesignationTextWatcher);
        mDesignation.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int KeyCode, KeyEvent event) {
                Log.d("actionId", "OnKeyListener: " + KeyCode + " - " + KeyEvent.KEYCODE_ENTER);
                if (KeyCode == KeyEvent.KEYCODE_ENTER) {
                    hideKeyBoard();
                }
                return false;
            }
        });

        //Location
        mLocation.addTextChangedListener(mLocationTextWatcher);
        mLocation.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int KeyCode, KeyEvent event) {
                Log.d("actionId", "OnKeyListener: " + KeyCode + " - " + KeyEvent.KEYCODE_ENTER);
                if (KeyCode == KeyEvent.KEYCODE_ENTER) {
                    hideKeyBoard();
                }
                return false;
            }
        });

    }


    /**
     * Both branches run the same validation. Only the login state decides whether the data goes to
     * the server first or straight to step 2.
     */
    private View.OnClickListener mStep1_Next_listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String error;
            if (prefManager.isLogin()) {
                error = mFormValidations();
                if (TextUtils.isEmpty(error)) {
                    // The JSON body carries interviewPostId only after an earlier server response
                    // has filled it in, so a resubmission refers to the same post.
                    JSONObject arg = getFormOneData();
                    postFormOneData(arg);


                } else {
                    Utility.showToast(mThisActivity, error);
                }
            } else {
                error = mFormValidations();

                if (TextUtils.isEmpty(error)) {
                    Intent intent = new Intent(mThisActivity, JBPostInterviewStep2.class);
                    PostInterviewDTO taggedCompanyDto = getAddInterviewDTO();
                    intent.putExtra("id", id);
                    intent.putExtra(FeedConstants.BASE_ADD_INT_CLASS_INTENT, bClassIntent);
                    intent.putExtra("FormOneData", taggedCompanyDto);
                    // The "db_sync" flag is only set on this offline path. The server path's
                    // intent does not carry it.
                    intent.putExtra("module", "db_sync");
                    startActivity(intent);
                } else {
                    Utility.showToast(mThisActivity, error);
                }

            }

        }
    };

    /**
     * Handles the JB_ADD_A_INTERVIEW response. A null DTO is ignored without any message.
     * Otherwise the returned post id is kept for later submissions, and status "1" forwards the
     * server's DTO to step 2, while any other status shows the server message as a toast.
     */
    AsyncThreadListener jb_add_a_interview = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO baseDto, Exception e) {
            if (baseDto != null) {
                PostInterviewDTO jbGenericDTO = (PostInterviewDTO) baseDto;
                // Stored before the status check, so even a rejected response can supply the id
                // that the next getFormOneData call sends.
                interviewPostId = jbGenericDTO.getInterviewpostid();
                if (jbGenericDTO.getStatus().equalsIgnoreCase("1")) {
                    Intent postInterview = new Intent(mThisActivity, JBPostInterviewStep2.class);
                    postInterview.putExtra("FormOneData", jbGenericDTO);
                    postInterview.putExtra("id", id);
                    postInterview.putExtra(FeedConstants.BASE_ADD_INT_CLASS_INTENT, bClassIntent);
                    startActivity(postInterview);
                } else {
                    Utility.showToast(mThisActivity, jbGenericDTO.getMessage());
                }
            }
        }
    };


    /**
     * Holds the latest text sent to any of the three lookups.
     */
    private String firstString;

    TextWatcher mLocationTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Trimmed length must exceed 2. For example, "ab" and " ab " send nothing, while "abc"
            // sends a request. Every further keystroke sends another.
            if (s.toString().trim().length() > 2) {
                updateLocation(s);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @SuppressWarnings("unchecked")
    AsyncThreadListener mLocationResponse = new AsyncThreadListener() {
        @SuppressWarnings("unused")
        @Override
        public void onComplete(BaseDTO dto, Exception e) {
            if (dto != null) {
                JBCompanyAutoSuggWithIdDTO jobCompanySearchDto = (JBCompanyAutoSuggWithIdDTO) dto;

                // The new empty list is replaced straight away by the parsed suggestions.
                // notifyDataSetChanged runs on the adapter being discarded, before a new adapter
                // wrapping the fresh list is set on the field.
                finalList = new ArrayList<JSONObject>();
                finalList = jobCompanySearchDto.getmParseAutoList();
                mSuggestionAdapter.notifyDataSetChanged();
                // Binds taps on these suggestions to mLocationClickListener, which writes the
                // chosen name into the location field.
                mSuggestionAdapter = new CustomJobSuggestionAdapterWithId(JBPostInterviewStep1.this, finalList, mLocationClickListener, false);
                mLocation.setAdapter(mSuggestionAdapter);
            }
        }
    };

    AdapterListener.OnCompleteListenerObject mLocationClickListener = new AdapterListener.OnCompleteListenerObject() {

        @Override
        public void onComplete(JSONObject response) {
            if (response != null) {
                try {
                    // The watcher is removed before setText so that writing the chosen name does
                    // not fire another lookup. It is re-added below once the cursor has been moved
                    // to the end.
                    mLocation.removeTextChangedListener(mLocationTextWatcher);
                    mLocation.setText(response.getString("name").toString());
                } catch (JSONException e1) {
                    // If the suggestion lacks "name", the field keeps its text, but the cursor
                    // move and watcher re-attach below still run.
                    e1.printStackTrace();
                }

                mLocation.setSelection(mLocation.getText().length());
                mLocation.addTextChangedListener(mLocationTextWatcher);
            }
        }
    };

    TextWatcher mDesignationTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Same threshold as the location field: more than two characters after trimming.
            if (s.toString().trim().length() > 2) {
                updateDesignation(s);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @SuppressWarnings("unchecked")
    AsyncThreadListener mDesignationResponse = new AsyncThreadListener() {
        @SuppressWarnings("unused")
        @Override
        public void onComplete(BaseDTO dto, Exception e) {
            if (dto != null) {
                JBCompanyAutoSuggWithIdDTO jobCompanySearchDto = (JBCompanyAutoSuggWithIdDTO) dto;

                finalList = new ArrayList<JSONObject>();
                finalList = jobCompanySearchDto.getmParseAutoList();
                mSuggestionAdapter.notifyDataSetChanged();
                // Taps on role suggestions go to mDesignationClickListener.
                mSuggestionAdapter = new CustomJobSuggestionAdapterWithId(JBPostInterviewStep1.this, finalList, mDesignationClickListener, false);
                mDesignation.setAdapter(mSuggestionAdapter);
            }
        }
    };

    AdapterListener.OnCompleteListenerObject mDesignationClickListener = new AdapterListener.OnCompleteListenerObject() {

        @Override
        public void onComplete(JSONObject response) {
            if (response != null) {
                try {
                    // Same remove, set and re-add order as the location listener, to keep the
                    // programmatic setText from starting a designation lookup.
                    mDesignation.removeTextChangedListener(mDesignationTextWatcher);
                    mDesignation.setText(response.getString("name").toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                mDesignation.setSelection(mDesignation.getText().length());
                mDesignation.addTextChangedListener(mDesignationTextWatcher);
            }
        }
    };


    TextWatcher msearchTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Same threshold as the other fields: more than two characters after trimming.
            if (s.toString().trim().length() > 2) {
                updateAutoComplete(s);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Shared by all three fields. Each lookup replaces it with a new instance, so it always refers
     * to the adapter most recently created.
     */
    private CustomJobSuggestionAdapterWithId mSuggestionAdapter;
    /**
     * Rebound to a new list by each lookup start and by each response rather than cleared in
     * place.
     */
    private List<JSONObject> finalList = new ArrayList<JSONObject>();

    @SuppressWarnings("unchecked")
    AsyncThreadListener mCompanyListResponse = new AsyncThreadListener() {
        @SuppressWarnings("unused")
        @Override
        public void onComplete(BaseDTO dto, Exception e) {
            if (dto != null) {
                JBCompanyAutoSuggWithIdDTO jobCompanySearchDto = (JBCompanyAutoSuggWithIdDTO) dto;

                finalList = new ArrayList<JSONObject>();
                finalList = jobCompanySearchDto.getmParseAutoList();
                mSuggestionAdapter.notifyDataSetChanged();
                // Taps on company suggestions go to mSearchAutoClickListener.
                mSuggestionAdapter = new CustomJobSuggestionAdapterWithId(JBPostInterviewStep1.this, finalList, mSearchAutoClickListener, false);
                mCompany_name.setAdapter(mSuggestionAdapter);

            }
        }
    };

    AdapterListener.OnCompleteListenerObject mSearchAutoClickListener = new AdapterListener.OnCompleteListenerObject() {

        @Override
        public void onComplete(JSONObject response) {
            if (response != null) {
                try {
                    // Removing msearchTextWatcher before setText keeps the chosen company name
                    // from starting a new company search.
                    mCompany_name.removeTextChangedListener(msearchTextWatcher);
                    mCompany_name.setText(response.getString("name").toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                mCompany_name.setSelection(mCompany_name.getText().length());
                mCompany_name.addTextChangedListener(msearchTextWatcher);

            }
        }
    };

    /**
     * Returns the first failing message, or "" when all checks pass; callers treat an empty result
     * as valid. Location is not checked.
     */
    private String mFormValidations() {
        if (TextUtils.isEmpty(viewValue(mCompany_name))) {
            return "Please type Company Name.";
        } else if (!(viewValue(mCompany_name).substring(0, 1).matches("[a-zA-Z.? ]*"))) {
            return "Please remove special character(s) from Company Name.";
        } else if (TextUtils.isEmpty(viewValue(mDesignation))) {
            return "Please type Role";
        } else if (!(viewValue(mDesignation).matches("[a-zA-Z.? \\-@#$&;()\\[\\]]*"))) {
            return "Please remove special character(s) from Role.";
        } else {
            return "";
        }
    }

    /**
     * Returns the trimmed text, or "" for a view that is not a TextView. Validation works on
     * trimmed text, but the DTO and JSON builders read the raw, untrimmed text.
     */
    private String viewValue(View view) {
        String value = "";
        if (view instanceof TextView) {
            value = ((TextView) view).getText().toString().trim();
        } else if (view instanceof EditText) {
            value = ((EditText) view).getText().toString().trim();
        } else if (view instanceof AutoCompleteTextView) {
            value = ((AutoCompleteTextView) view).getText().toString().trim();
        }
        return value;
    }

    /**
     * Builds the offline step 2 payload from the current field text and card number. It adds the
     * post id only when one was returned earlier and is non-empty.
     */
    public PostInterviewDTO getAddInterviewDTO() {

        PostInterviewDTO postInterview = new PostInterviewDTO();
        postInterview.setCardno(mCardNumber + "");
        if (interviewPostId != null && !interviewPostId.equals("")) {

            postInterview.setInterviewpostid(interviewPostId);
        }
        postInterview.setCompanyname(mCompany_name.getText().toString());
        postInterview.setRole(mDesignation.getText().toString());
        postInterview.setLocationname(mLocation.getText().toString());

        return postInterview;
    }

    /**
     * Sends the form JSON as the request body, with the access token as a "token" name-value pair.
     * The reply arrives in jb_add_a_interview.
     */
    public void postFormOneData(JSONObject arg) {
        ArrayList<NameValuePair> mNameValuePair = new ArrayList<NameValuePair>();
        mNameValuePair.add(new BasicNameValuePair("token", mAccessToken));
        VollyClient httpPostRequest = new VollyClient(this, jb_add_a_interview);
        httpPostRequest.perFormRequestPostEntity(true, HttpServiceType.JB_ADD_A_INTERVIEW, "JB_ADD_A_INTERVIEW", arg.toString(), mNameValuePair, false);
    }

    /**
     * Builds the body for postFormOneData. On fresh keys accumulate acts like put, and a
     * JSONException is only logged, so whatever was added before the failure is still returned.
     */
    public JSONObject getFormOneData() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.accumulate("cardNo", mCardNumber);

            if (interviewPostId != null && !interviewPostId.equals("")) {

                jsonObj.accumulate("interviewPostId", interviewPostId);
            }
            jsonObj.accumulate("companyName", mCompany_name.getText().toString());
            jsonObj.accumulate("role", mDesignation.getText().toString());
            jsonObj.accumulate("locationName", mLocation.getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObj;
    }

    private void updateLocation(CharSequence s) {
        firstString = s.toString();
        finalList = new ArrayList<JSONObject>();
        // This location adapter starts out bound to mSearchAutoClickListener. mLocationResponse
        // then replaces it with one bound to mLocationClickListener once suggestions arrive.
        mSuggestionAdapter = new CustomJobSuggestionAdapterWithId(JBPostInterviewStep1.this, finalList, mSearchAutoClickListener, false);
        mLocation.setAdapter(mSuggestionAdapter);
        VollyClient request = new VollyClient(mThisActivity, mLocationResponse);
        ArrayList<NameValuePair> queryParts = new ArrayList<NameValuePair>();
        queryParts.add(new BasicNameValuePair("term", s + ""));
        // Sends the typed text as "term" to the location lookup. The reply arrives in
        // mLocationResponse.
        request.perFormRequest(false, HttpServiceType.JB_COMPANY_LOCATION, "JBADDREVIEWSTEP_LOCATION", queryParts, true);
    }


    private void updateDesignation(CharSequence s) {
        firstString = s.toString();
        finalList = new ArrayList<JSONObject>();
        mSuggestionAdapter = new CustomJobSuggestionAdapterWithId(JBPostInterviewStep1.this, finalList, mSearchAutoClickListener, false);
        mDesignation.setAdapter(mSuggestionAdapter);
        VollyClient request = new VollyClient(mThisActivity, mDesignationResponse);
        ArrayList<NameValuePair> queryParts = new ArrayList<NameValuePair>();
        queryParts.add(new BasicNameValuePair("term", s + ""));
        // Sends the typed text as "term" to the designation lookup. The reply arrives in
        // mDesignationResponse.
        request.perFormRequest(false, HttpServiceType.JB_COMPANY_DESIGNATION, "JBADDREVIEWSTEP_DESIGNATION", queryParts, true);
    }

    private void updateAutoComplete(CharSequence s) {
        firstString = s.toString();
        finalList = new ArrayList<JSONObject>();
        // An empty adapter goes on the field first, so suggestions for the previous text are
        // dropped while the new request is in flight.
        mSuggestionAdapter = new CustomJobSuggestionAdapterWithId(JBPostInterviewStep1.this, finalList, mSearchAutoClickListener, false);
        mCompany_name.setAdapter(mSuggestionAdapter);
        getCompanyList(s);
    }

    private void getCompanyList(CharSequence s) {
        VollyClient request = new VollyClient(mThisActivity, mCompanyListResponse);
        ArrayList<NameValuePair> queryParts = new ArrayList<NameValuePair>();
        queryParts.add(new BasicNameValuePair("term", s + ""));
        // Sends the typed text as "term" to the company list lookup. The reply arrives in
        // mCompanyListResponse.
        request.perFormRequest(false, HttpServiceType.JB_COMPANY_LIST, "JBADDREVIEWSTEP1", queryParts, true);
    }

    private void hideKeyBoard() {
        // Needs the focused view's window token. When nothing has focus, the keyboard is left as
        // it is.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this
                    .getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    0);
        }
    }
}
