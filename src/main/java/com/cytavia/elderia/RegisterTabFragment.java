/*
 * A two-step sign-up form for new users. Step one takes name, email, password, country code and
 * mobile number, and a Google sign-in can fill in the name and email. Step two takes functional
 * area, location, experience and skills, plus either a resume file or, with the no-resume box
 * checked, a qualification and optional job details. Lookup lists loaded when the view is created
 * feed selection dialogs, whose callbacks store the chosen ids. Focus-loss listeners check single
 * fields, while Next and Register run the full checks. registrationService posts everything, and
 * the reply stores the profile in preferences, then either returns RESULT_OK to the caller or
 * opens the completion screen.
 */
package com.cytavia.elderia;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.gson.Gson;
import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.CustomJobSuggestionAdapter;
import com.cytavia.adapters.CustomSuggestionAdapter;
import com.cytavia.driveapis.googleDrive.FilePickerActivity;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.CheckValidResume;
import com.cytavia.helper.FileUtility;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.CountrDataListDTO;
import com.cytavia.model.CountryLoctionData;
import com.cytavia.model.D;
import com.cytavia.model.DialogDataDTO;
import com.cytavia.model.FunctionaArea;
import com.cytavia.model.FunctionaAreaList;
import com.cytavia.model.ParseAutoList;
import com.cytavia.model.ParseHighQualificationDTO;
import com.cytavia.model.SocialProfile;
import com.cytavia.model.TokenStatusResponce;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.webservice.ShowValue;
import com.cytavia.widgets.RobotoEditText;
import com.cytavia.widgets.RobotoEditTextClearButton;
import com.cytavia.widgets.RobotoLightAutoCompleteTextClearButton;
import com.cytavia.widgets.RobotoRegularButton;
import com.cytavia.widgets.RobotoRegularTextView;
import com.cytavia.widgets.SingleSelectionDialog;
import com.util.AppPreference;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The fragment is also the Google client's connection-failure listener, passed to enableAutoManage
 * in InitControls. Its onConnectionFailed body is empty, so a failed connection produces no
 * visible reaction here.
 */
public class RegisterTabFragment extends Fragment implements GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code for the Google sign-in activity. onActivityResult compares against it to tell
     * sign-in results apart from the resume pickers' results, which arrive in the same callback.
     */
    private static final int RC_SIGN_IN = 100;
    // Google client to interact with Google API
    private GoogleApiClient mGoogleApiClient;
    private SignInButton gPlussignInButton;
    private RobotoEditTextClearButton name_edit;
    private RobotoEditTextClearButton mobile_edit;
    private RobotoEditTextClearButton years_edit, months_edit;
    private RobotoEditTextClearButton desigantion_text;
    private RobotoEditTextClearButton lacs_edit;
    private RobotoEditTextClearButton thousands_edit;
    /**
     * Also holds the fresher marker: setZeroExperienceView writes "fresher" into it when
     * experience is zero, and clears exactly that text again when experience becomes non-zero.
     */
    RobotoLightAutoCompleteTextClearButton company_edit;
    /**
     * passStrengthTxt holds the strength label written by Utility.caculation; validation1X reads
     * it back and refuses step one while it reads "Weak".
     */
    private RobotoRegularTextView passStrengthTxt, upload_resume, no_resume_error;
    private ProgressBar progressBar;
    private LinearLayout upload_linear, no_resume_layout;
    private RobotoRegularTextView resume_file_name;
    /**
     * Set only by a successful Google sign-in in handleSignInResult; when non-null,
     * registrationService sends it as pfId and also stores it in preferences.
     */
    private String gPlusProfileId;
    //Screen Element
    private View mParentView;
    private RobotoLightAutoCompleteTextClearButton email_edit;
    RobotoLightAutoCompleteTextClearButton skill_edit;
    /**
     * Expected to start with "+" and to be 3 to 5 characters long in total, as mobileValidation
     * enforces; registrationService strips the plus before posting.
     */
    private EditText country_code_edit;
    private ScrollView scrollView;
    private RobotoEditText password_edit;
    /**
     * These three fields act as tap targets that open selection dialogs; their text is set by
     * ShowValue callbacks, while the matching ids are kept separately in functionAreaID,
     * locationID and qualificationID.
     */
    private AutoCompleteTextView location_text, functional_text, qualification_text;
    /**
     * When checked, step two accepts no resume but then requires a qualification and, for
     * non-freshers, designation, salary and company; setZeroExperienceView reacts to every toggle.
     */
    private CheckBox cb_noresume;
    private CheckBox showhidepass;
    // For Auto Complete Email
    private CustomSuggestionAdapter mSuggestionAdapter;
    /**
     * Replaced by a fresh adapter each time a company suggestion response arrives.
     */
    private CustomSuggestionAdapter mCompanySuggestionAdapter;

    private FragmentActivity mThisActivity;
    /**
     * Next runs validation1X and swaps to step two; Register runs validation2X and submits. Both
     * clicks go through mClick.
     */
    private RobotoRegularButton mNextBtn, mRegisterBtn;
    /**
     * Only one of the two step containers is visible at a time; mClick shows the second and
     * showhide brings back the first.
     */
    private RelativeLayout mRegisterViewFirst, mRegisterViewScnd, or_layout;
    private RobotoRegularTextView loginScreenMessageBox;
    // Registration latout
    private LinearLayout mUploadBtn, salary_linear, condition;
    /**
     * Resume picked by the user, sent as the multipart part "upfile". It becomes null when the
     * no-resume box is checked or when the background resume check rejects it.
     */
    private File mResumeFile;
    /**
     * Static, so the flag is shared by every instance; true while step two is showing and reset to
     * false by showhide.
     */
    public static boolean isonnext;

    // Dialogs
    private SingleSelectionDialog functionalDialog, locationDialog;

    /**
     * Computed by setZeroExperienceView from the years and months fields; it decides which
     * no-resume fields validation2X requires and which employment values registrationService
     * posts.
     */
    private boolean isFresher;

    private String othervaluetxt;
    // Selected ids
    private String functionAreaID, locationID, qualificationID;
    /**
     * True only after a picked file passes FileUtility.isValidFile; reset by checking no-resume,
     * by a failed content check, or by a pick that fails validation.
     */
    private boolean mIsResumeUploaded;
    /**
     * Extras of the host activity's intent, read once in onCreateView; these are not fragment
     * arguments.
     */
    private Bundle mBundle;
    /**
     * After a successful registration this value chooses between returning RESULT_OK to the caller
     * and starting the completion screen; it is reassigned from the Module extra when extras
     * exist.
     */
    private String sourceModule = "";
    private AppPreference prefManager;
    /**
     * Every request method reassigns this field, so it only refers to the most recently started
     * request; earlier clients keep working through their own listeners.
     */
    VollyClient vollyClient;
    /**
     * Optional banner text from the extras, shown in loginScreenMessageBox only when it is
     * non-empty.
     */
    private String loginScreenMessage;
    /**
     * Built in onCreateView before InitControls runs, because InitControls reads its scope array
     * for the sign-in button and passes it to the API client builder.
     */
    private GoogleSignInOptions gso;

    // Intent extra key of the file chosen in the resume browser
    private final String SELECTED_FILE = "selectedfile";
    private boolean mExpanded = false;

    // For Auto Complete Skill
    private String firstString;

    /**
     * Collects a permission that is not yet granted into wantedPermissions and returns false; an
     * already granted permission returns true and leaves the list untouched, so one pass over
     * several permissions gathers every missing one.
     */
    private static boolean addPermission(List<String> wantedPermissions, String permission, Context context) {
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            wantedPermissions.add(permission);

            return false;

        }

        return true;

    }

    @Override
    public void onStart() {
        super.onStart();

        // Stays null when the builder in InitControls threw, in which case no connection is
        // attempted.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Disconnect google API client if it is connected
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            // Releases the activity-bound management set up by enableAutoManage before
            // disconnecting. It runs only when connected, and a client that is no longer connected
            // is rebuilt the next time InitControls runs.
            mGoogleApiClient.stopAutoManage(getActivity());
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParentView = inflater.inflate(R.layout.register_fragment_layout, container, false);
        prefManager = AppPreference.getInstance(getActivity());
        mThisActivity = getActivity();
        // Extras are taken from the host activity's intent; without extras, sourceModule stays
        // empty and no banner message is set.
        mBundle = getActivity().getIntent().getExtras();
        if (mBundle != null) {
            sourceModule = mBundle.getString("Module");
            loginScreenMessage = mBundle.getString("loginScreenMessage");
        }

        // Default sign-in plus the email and a Plus login scope. It must exist before
        // InitControls, which would otherwise dereference a null gso.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.login"))
                .requestEmail()
                .build();

        // Order matters: InitControls finds every view and wires the listeners; apiServiceRequest
        // then starts the lookups whose callbacks fill the dialog lists; the keyboard is hidden
        // last.
        InitControls();
        apiServiceRequest();
        hideKeyBoard();
        return mParentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen name each time the fragment resumes, not only on first display.
        AnalyticsTracker.sendGAFlurryScreenName(getActivity(), getString(R.string.register_screen));
    }

    /**
     * Starts three independent lookups at once, for functional areas, current locations and
     * highest qualifications. Each uses its own VollyClient and listener, and the responses append
     * into arrayListfuncationArea, arrayListLocation and arrayListQualification. Dialogs opened
     * from mClick are built from whatever those lists hold at that moment.
     */
    private void apiServiceRequest() {
        try {
            ArrayList<NameValuePair> nameValuePairs1 = new ArrayList<NameValuePair>();
            nameValuePairs1.add(new BasicNameValuePair("country", "india"));
            nameValuePairs1.add(new BasicNameValuePair("source", "TJANDRD"));

            vollyClient = new VollyClient(getActivity(), mFunctionalAreaResult);
            vollyClient.perFormRequest(true, HttpServiceType.TJ_FUNCTIONALAREA, "FUNCAREA", nameValuePairs1, true);

            ArrayList<NameValuePair> nameValuePairs2 = new ArrayList<NameValuePair>();
            nameValuePairs2.add(new BasicNameValuePair("country", "india"));
            nameValuePairs2.add(new BasicNameValuePair("source", "TJANDRD"));
            // Only the location lookup carries locMasterType, alongside the same country and
            // source pairs as the functional-area request.
            nameValuePairs2.add(new BasicNameValuePair("locMasterType", "cur_loc"));

            vollyClient = new VollyClient(getActivity(), mLocationResult);
            vollyClient.perFormRequest(true, HttpServiceType.TJ_LOCATION, "LOCATION", nameValuePairs2, false);

            ArrayList<NameValuePair> nameValuePairs3 = new ArrayList<NameValuePair>();
            nameValuePairs3.add(new BasicNameValuePair("source", "TJANDRD"));

            vollyClient = new VollyClient(mThisActivity, mHighQualificationResult);
            vollyClient.perFormRequest(true, HttpServiceType.TJ_HIGHQUALIFICATION, "TJ_HIGHQUALIFICATION", nameValuePairs3, false);
        } catch (Exception e) {
            // Exceptions are only printed; any list whose request never started stays empty.
            e.printStackTrace();
        }
    }

    /**
     * Builds the POST body from both steps and uploads it, with mResumeFile as the multipart part
     * "upfile", to TJ_REGISTRATION; mregistrationResult handles the reply. mClick calls it only
     * after validation2X returned an empty message. mResumeFile is null when no resume was chosen
     * or it was cleared.
     */
    public void registrationService() {
        String otherLocation = "";
        String otherFuncArea = "";

        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("source", "TJANDRD"));

        // The advertising id is optional; "ai" is added only when a non-empty value is stored in
        // preferences.
        String adId = prefManager.getString("AdvertisingID");
        if (adId != null && !adId.isEmpty())
            postParameters.add(new BasicNameValuePair("ai", adId));

        postParameters.add(new BasicNameValuePair("emailAdd", email_edit.getText().toString()));
        String password = viewValue(password_edit);
        // Each "+" becomes "%2B", the percent-escape for a plus sign; for example "ab+cd12" is
        // posted as "ab%2Bcd12". The single password field feeds both password and retypePassword.
        String newPassword = password.replaceAll("\\+", "%2B");
        postParameters.add(new BasicNameValuePair("password", newPassword));
        postParameters.add(new BasicNameValuePair("retypePassword", newPassword));
        // Posted as "%2B" followed by the code with every "+" removed: "+91" becomes "%2B91".
        postParameters.add(new BasicNameValuePair("mobCountCode", "%2B" + viewValue(country_code_edit).replace("+", "")));
        postParameters.add(new BasicNameValuePair("mobNumber", mobile_edit.getText().toString()));
        postParameters.add(new BasicNameValuePair("funcArea", functionAreaID));
        postParameters.add(new BasicNameValuePair("cboWorkExpYear", years_edit.getText().toString()));
        postParameters.add(new BasicNameValuePair("cboWorkExpMonth", months_edit.getText().toString()));
        postParameters.add(new BasicNameValuePair("curLocation", locationID));

        // The same comma-separated skill text is posted under two parameter names.
        postParameters.add(new BasicNameValuePair("skillSet", skill_edit.getText().toString()));
        postParameters.add(new BasicNameValuePair("keySkills", skill_edit.getText().toString()));
        // These profile fields are sent only in the no-resume case; when a resume was uploaded
        // they are left out entirely.
        if (!mIsResumeUploaded && cb_noresume.isChecked()) {
            postParameters.add(new BasicNameValuePair("highestQualification", qualificationID));
            postParameters.add(new BasicNameValuePair("categorisedDegree", qualificationID));
            // Freshers post salary "00"/"00" and employment type "3"; the company field is hidden
            // and holds the "fresher" text that setZeroExperienceView wrote into it.
            if (isFresher) {
                postParameters.add(new BasicNameValuePair("curEmpDesignation", desigantion_text.getText().toString()));
                postParameters.add(new BasicNameValuePair("lacSalary", "00"));
                postParameters.add(new BasicNameValuePair("thousandSalary", "00"));
                postParameters.add(new BasicNameValuePair("employmentType", "3"));
                postParameters.add(new BasicNameValuePair("currCompName", company_edit.getText().toString()));
                postParameters.add(new BasicNameValuePair("curEmpName", company_edit.getText().toString()));
            } else {
                postParameters.add(new BasicNameValuePair("curEmpDesignation", desigantion_text.getText().toString()));
                // An empty salary part defaults to "00"; validation2X already required at least
                // one part, so lacs "4" with empty thousands posts "4" and "00".
                if (lacs_edit.getText().toString().equalsIgnoreCase("")) {
                    postParameters.add(new BasicNameValuePair("lacSalary", "00"));
                } else {
                    postParameters.add(new BasicNameValuePair("lacSalary", lacs_edit.getText().toString()));
                }
                if (thousands_edit.getText().toString().equalsIgnoreCase("")) {
                    postParameters.add(new BasicNameValuePair("thousandSalary", "00"));
                } else {
                    postParameters.add(new BasicNameValuePair("thousandSalary", thousands_edit.getText().toString()));
                }
                postParameters.add(new BasicNameValuePair("employmentType", "0"));
                postParameters.add(new BasicNameValuePair("currCompName", company_edit.getText().toString()));
                postParameters.add(new BasicNameValuePair("curEmpName", company_edit.getText().toString()));

            }
        }

        // Only a Google-prefilled registration carries pfId, together with the fixed provider
        // value "ggl".
        if (gPlusProfileId != null) {
            postParameters.add(new BasicNameValuePair("pfId", gPlusProfileId));
            postParameters.add(new BasicNameValuePair("pId", "ggl"));
            // prefManager is normally set in onCreateView; the else branch fetches the preferences
            // again when it is null.
            if (prefManager != null && gPlusProfileId != null)
                prefManager.putString("pfId", gPlusProfileId);
            else {
                prefManager = AppPreference.getInstance(getActivity());
                if (gPlusProfileId != null)
                    prefManager.putString("pfId", gPlusProfileId);
            }
        }

        // Recovers the extra text that msetText appended after " : ". For "A : B", split gives
        // ["A", "B"], so "B" is posted as functionalAreaOther; text without the separator yields
        // one element and adds no parameter.
        String functionalArea = functional_text.getText().toString();
        String[] functionalareaArray = functionalArea.split(" : ");
        if (functionalareaArray.length >= 2) {
            otherFuncArea = functionalareaArray[1];
            if (TextUtils.isEmpty(otherFuncArea))
                otherFuncArea = "";
            postParameters.add(new BasicNameValuePair("functionalAreaOther", otherFuncArea));
        }


        // Same recovery for the location field, posted as curLocOther when msetTextlocation
        // appended a type.
        String locations = location_text.getText().toString();
        String[] locationArray = locations.split(" : ");
        if (locationArray.length >= 2) {
            otherLocation = locationArray[1];
            if (TextUtils.isEmpty(otherLocation))
                otherLocation = "";
            postParameters.add(new BasicNameValuePair("curLocOther", otherLocation));
        }

        VollyClient registrationClient = new VollyClient(getActivity(), mregistrationResult);
        registrationClient.perFormRequestPost(true, HttpServiceType.TJ_REGISTRATION, "TJ_REGISTRATION", mResumeFile, postParameters, "upfile");
    }

    /**
     * Finds the views, builds the Google client and attaches every listener. The focus listeners
     * on years and months call setZeroExperienceView, which depends on views found later in
     * noResumeView; this works because those listeners fire only on user interaction after this
     * method has finished.
     */
    private void InitControls() {
        // Enlarge the size of the Google login button
        gPlussignInButton = (SignInButton) mParentView.findViewById(R.id.sign_in_button);
        gPlussignInButton.setSize(SignInButton.SIZE_WIDE);
        gPlussignInButton.setScopes(gso.getScopeArray());
        // Initialize Google Client to authenticate and interact with Google
        if (mGoogleApiClient == null || (mGoogleApiClient != null && !mGoogleApiClient.isConnected())) {
            // A client is built only when none exists or the existing one is not connected.
            // enableAutoManage ties connect and disconnect to the activity and routes failures to
            // this fragment's onConnectionFailed.
            try {
                mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                        .enableAutoManage(getActivity(), this)
                        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                        .addApi(Plus.API)
                        .build();
            } catch (Exception e) {
                // On failure mGoogleApiClient stays as it was, null on first creation, and onStart
                // then skips connecting.
                e.printStackTrace();
            }
        }

        // Login with Google on click of G+ button
        try {
            if (gPlussignInButton != null) {
                // The click goes through mClick, whose last branch calls signIn.
                gPlussignInButton.setOnClickListener(mClick);
                Utility.setGooglePlusButtonText(gPlussignInButton, "Connect with GOOGLE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mobile_edit = (RobotoEditTextClearButton) mParentView.findViewById(R.id.mobile_edit);
        // Must come after mobile_edit is found above, because it configures that view's input
        // handling.
        setAutoFillListener();

        or_layout = (RelativeLayout) mParentView.findViewById(R.id.or_layout);
        progressBar = (ProgressBar) mParentView.findViewById(R.id.progressBar);
        passStrengthTxt = (RobotoRegularTextView) mParentView.findViewById(R.id.passStrengthTxt);
        condition = (LinearLayout) mParentView.findViewById(R.id.condition);
        functional_text = (AutoCompleteTextView) mParentView.findViewById(R.id.functional_text);
        location_text = (AutoCompleteTextView) mParentView.findViewById(R.id.location_text);
        showhidepass = (CheckBox) mParentView.findViewById(R.id.showhidepass);
        loginScreenMessageBox = (RobotoRegularTextView) mParentView.findViewById(R.id.loginScreenMessage);
        // The banner becomes visible only for a non-empty message; otherwise it keeps its layout
        // visibility.
        if (loginScreenMessage != null && !"".equals(loginScreenMessage)) {
            loginScreenMessageBox.setText(loginScreenMessage);
            loginScreenMessageBox.setVisibility(View.VISIBLE);
        }

        // Experience - Year
        years_edit = (RobotoEditTextClearButton) mParentView.findViewById(R.id.years_edit);
        // When focus leaves a non-empty years field it shows any range error, and on every focus
        // change it recomputes the fresher layout, since years is one of its inputs.
        years_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // yearValidation accepts 0 to 20 inclusive, so "25" leaves the field with an error
                // while "20" passes.
                if (!hasFocus && years_edit.getText().length() > 0) {
                    String validationError = yearValidation();
                    if (!TextUtils.isEmpty(validationError)) {
                        years_edit.setError(validationError, null);
                    }
                }
                // Runs on both focus gain and focus loss, so the no-resume section stays in step
                // with the current years and months text.
                setZeroExperienceView();
            }
        });
        // Experience - Month
        months_edit = (RobotoEditTextClearButton) mParentView.findViewById(R.id.months_edit);
        months_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // validate month
                if (!hasFocus && months_edit.getText().length() > 0) {
                    // Months above 11 are rejected, so "12" shows an error and "11" passes.
                    String validationError = monthValidation();
                    if (!TextUtils.isEmpty(validationError)) {
                        months_edit.setError(validationError, null);
                    }
                }
                setZeroExperienceView();
            }
        });

        // Name
        name_edit = (RobotoEditTextClearButton) mParentView.findViewById(R.id.name_edit);
        name_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // validate fullname
                if (!hasFocus && name_edit.getText().length() > 0) {
                    // Names may contain only letters, dots and spaces, up to 30 characters; "J.
                    // Doe" passes and "John3" fails.
                    String validationError = nameValidation();
                    if (!TextUtils.isEmpty(validationError)) {
                        name_edit.setError(validationError, null);
                        if (validationError != null) {
                            Utility.showToast(getActivity(), validationError);
                        }
                    }
                }
            }
        });
        // Email
        email_edit = (RobotoLightAutoCompleteTextClearButton) mParentView.findViewById(R.id.email_edit);
        // Rebuilds the domain suggestion list on every text change once an "@" is present, and
        // clears it otherwise.
        email_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    String mailAddrStr = s.toString();
                    if (!mailAddrStr.isEmpty() && mailAddrStr.contains("@")) {
                        // Suggest the typed name with common mail domains
                        int tempLen = mailAddrStr.length();
                        String exsist = mailAddrStr.split("@")[0];
                        String mailExt[] = new String[]{"gmail.com", "yahoo.com", "yahoo.co.in", "rediffmail.com", "hotmail.com", "yahoo.in", "ymail.com", "rediff.com", "sify.com", "in.com", "live.com"};
                        List<String> list = new ArrayList<String>();
                        for (int i = 0; i < mailExt.length; i++) {
                            list.add(exsist + "@" + mailExt[i]);
                        }
                        updateAutoComplete(list);
                    } else {
                        // An empty list removes the suggestions when the text has no "@".
                        ArrayList<String> list = new ArrayList<String>();
                        updateAutoComplete(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        email_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Only addresses that pass the local format check go to emailValidateApi. Its
                // answer arrives asynchronously in mEmailBoolean, which validation1X checks; until
                // the answer arrives, the flag keeps its previous value.
                if (!hasFocus && email_edit.getText().length() > 0) {
                    String validationError = emailValidation();
                    if (TextUtils.isEmpty(validationError)) {
                        emailValidateApi(email_edit.getText().toString());
                    } else {
                        email_edit.setError(validationError, null);
                        if (validationError != null) {
                            Utility.showToast(getActivity(), validationError);
                        }
                    }
                }
                // Gaining focus scrolls the form through focusOnView.
                if (hasFocus) {
                    focusOnView();
                }
            }
        });

        // PASSWORD FIELD
        password_edit = (RobotoEditText) mParentView.findViewById(R.id.password_edit);
        password_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // validate password
                if (!hasFocus && password_edit.getText().length() > 0) {
                    // passwordValidation needs 6 to 14 characters drawn from letters, digits and @
                    // $ % ^ + = . [ ].
                    String validationError = passwordValidation();
                    if (!TextUtils.isEmpty(validationError)) {
                        password_edit.setError(validationError, null);
                        if (validationError != null) {
                            Utility.showToast(getActivity(), validationError);
                        }
                    }
                }
                // The rules panel is shown only while the password field has focus.
                if (hasFocus) {
                    condition.setVisibility(View.VISIBLE);
                } else {
                    condition.setVisibility(View.GONE);
                }
            }
        });

        password_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The strength meter is recomputed for non-empty text only; emptying the field
                // leaves the previous meter and label as they were.
                int length = password_edit.getText().toString().length();
                if (length != 0) {
                    Utility.caculation(password_edit, progressBar, passStrengthTxt);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Mobile
        mobile_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // validate phone nuber
                if (!hasFocus && mobile_edit.getText().length() > 0) {
                    // Runs the full phone check when focus leaves a non-empty mobile field.
                    String validationError = mobileValidation();
                    if (!TextUtils.isEmpty(validationError)) {
                        mobile_edit.setError(validationError, null);
                        if (validationError != null) {
                            Utility.showToast(getActivity(), validationError);
                        }
                    }
                }
            }
        });
        // Country code
        country_code_edit = (EditText) mParentView.findViewById(R.id.country_code_edit);
        country_code_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // validate phone nuber
                if (!hasFocus && country_code_edit.getText().length() > 0) {
                    // Leaving the country code runs the same combined check but puts the error on
                    // mobile_edit, because mobileValidation covers both fields; "+44" with a
                    // 10-digit number passes.
                    String validationError = mobileValidation();
                    if (!TextUtils.isEmpty(validationError)) {
                        mobile_edit.setError(validationError, null);
                        if (validationError != null) {
                            Utility.showToast(getActivity(), validationError);
                        }
                    }
                }
            }
        });

        // Upload resume
        mUploadBtn = (LinearLayout) mParentView.findViewById(R.id.upload_btn);
        resume_file_name = (RobotoRegularTextView) mParentView.findViewById(R.id.resume_file_name);
        no_resume_error = (RobotoRegularTextView) mParentView.findViewById(R.id.no_resume_error);

        upload_resume = (RobotoRegularTextView) mParentView.findViewById(R.id.upload_resume);

        mNextBtn = (RobotoRegularButton) mParentView.findViewById(R.id.next_btn);

        mRegisterBtn = (RobotoRegularButton) mParentView.findViewById(R.id.register_btn);
        mRegisterViewFirst = (RelativeLayout) mParentView.findViewById(R.id.register_view_first);
        mRegisterViewScnd = (RelativeLayout) mParentView.findViewById(R.id.register_view_second);

        showhidepass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked reveals the password and unchecked masks it again, by switching between
                // two raw input-type values.
                if (isChecked) {
                    password_edit.setInputType(128);
                } else {
                    password_edit.setInputType(129);
                }
            }
        });

        // Must run inside InitControls before any listener that calls setZeroExperienceView can
        // fire, because it finds cb_noresume, the no-resume layouts and the salary fields.
        noResumeView();
        // Both the text link and the upload button open the Drive picker through mClickexpand.
        upload_resume.setOnClickListener(mClickexpand);
        mUploadBtn.setOnClickListener(mClickexpand);
        functional_text.setOnClickListener(mClick);
        location_text.setOnClickListener(mClick);
        mNextBtn.setOnClickListener(mClick);
        mRegisterBtn.setOnClickListener(mClick);
        // Found last; focusOnView only uses it later, when the email field gains focus.
        scrollView = (ScrollView) mParentView.findViewById(R.id.scrollView);
    }

    private final void focusOnView() {
        // Posting defers the scroll until the view's queue runs it, after the current event has
        // been handled. The target offset is the email field's bottom edge within its parent.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, email_edit.getBottom());
            }
        });
    }


    /**
     * Recomputes the no-resume section and isFresher. With the box checked, it first discards any
     * chosen resume and shows the no-resume block, then classifies the experience. Years "0" with
     * months empty or "0" is fresher; years "0" with months "3" is not; years empty with months
     * "0" is fresher; years "2", or both fields empty, is not fresher. With the box unchecked, it
     * only swaps the blocks back and leaves isFresher and mResumeFile unchanged.
     */
    private void setZeroExperienceView() {
        if (cb_noresume.isChecked()) {
            mResumeFile = null;
            resume_file_name.setText("");
            mIsResumeUploaded = false;
            no_resume_layout.setVisibility(View.VISIBLE);
            no_resume_error.setText("");
            no_resume_error.setVisibility(View.GONE);
            upload_linear.setVisibility(View.GONE);
            // Input fresh - check when month = 0 and year = 0
            if (!TextUtils.isEmpty(viewValue(years_edit)) && Integer.parseInt(viewValue(years_edit)) == 0) {
                // Years are zero here, so the months value decides: any non-zero month count shows
                // the job fields.
                if (!TextUtils.isEmpty(viewValue(months_edit)) && Integer.parseInt(viewValue(months_edit)) != 0) {
                    desigantion_text.setVisibility(View.VISIBLE);
                    salary_linear.setVisibility(View.VISIBLE);
                    company_edit.setVisibility(View.VISIBLE);
                    // Removes the marker only when it is exactly "fresher" in any case, so a real
                    // company name the user typed is kept.
                    if (company_edit.getText().toString().equalsIgnoreCase("fresher"))
                        company_edit.setText("");
                    isFresher = false;
                } else {
                    desigantion_text.setVisibility(View.GONE);
                    salary_linear.setVisibility(View.GONE);
                    company_edit.setVisibility(View.GONE);
                    // The hidden company field keeps "fresher", which registrationService later
                    // posts as the company name.
                    company_edit.setText("fresher");
                    desigantion_text.setText("");
                    isFresher = true;
                }
            } else if (TextUtils.isEmpty(viewValue(years_edit)) && !TextUtils.isEmpty(viewValue(months_edit)) && Integer.parseInt(viewValue(months_edit)) == 0) {
                desigantion_text.setVisibility(View.GONE);
                salary_linear.setVisibility(View.GONE);
                company_edit.setVisibility(View.GONE);
                company_edit.setText("fresher");
                desigantion_text.setText("");
                isFresher = true;
            } else {
                desigantion_text.setVisibility(View.VISIBLE);
                salary_linear.setVisibility(View.VISIBLE);
                company_edit.setVisibility(View.VISIBLE);
                if (company_edit.getText().toString().equalsIgnoreCase("fresher"))
                    company_edit.setText("");
                isFresher = false;
            }
        } else {
            // Unchecking only swaps the visible blocks back; the fresher state and job fields keep
            // their values.
            upload_linear.setVisibility(View.VISIBLE);
            no_resume_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the no-resume views and the skill, salary and company fields, and wires their
     * listeners; called once from InitControls.
     */
    private void noResumeView() {
        cb_noresume = (CheckBox) mParentView.findViewById(R.id.cb_noresume);
        upload_linear = (LinearLayout) mParentView.findViewById(R.id.upload_linear);
        no_resume_layout = (LinearLayout) mParentView.findViewById(R.id.no_resume_layout);
        qualification_text = (AutoCompleteTextView) mParentView.findViewById(R.id.qualification_text);
        qualification_text.setOnClickListener(mClick);

        // Every toggle re-runs setZeroExperienceView, so checking the box immediately discards a
        // selected resume.
        cb_noresume.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setZeroExperienceView();
            }
        });

        skill_edit = (RobotoLightAutoCompleteTextClearButton) mParentView.findViewById(R.id.skill_edit);
        // The watcher is kept in a field so that mSearchAutoClickListener can detach it while
        // writing text and attach it again afterwards.
        skill_edit.addTextChangedListener(skill_edit_watcher);
        skill_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // validate skills
                if (!hasFocus && skill_edit.getText().length() > 0) {
                    // The check trims the text, so a whitespace-only entry such as "   " fails
                    // even though the field length is above zero.
                    String validationError = skillValidation();
                    if (!TextUtils.isEmpty(validationError)) {
                        skill_edit.setError(validationError, null);
                        Utility.showToast(mThisActivity, validationError);
                    }
                }
            }
        });
        //salary
        salary_linear = (LinearLayout) mParentView.findViewById(R.id.salary_linear);
        desigantion_text = (RobotoEditTextClearButton) mParentView.findViewById(R.id.desigantion_text);

        lacs_edit = (RobotoEditTextClearButton) mParentView.findViewById(R.id.lacs_edit);
        thousands_edit = (RobotoEditTextClearButton) mParentView.findViewById(R.id.thousands_edit);
        company_edit = (RobotoLightAutoCompleteTextClearButton) mParentView.findViewById(R.id.company_edit);
        // Like the skill check, this can only fail for whitespace-only text, because it runs only
        // when the field is non-empty.
        company_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // validate company name
                if (!hasFocus && company_edit.getText().length() > 0) {
                    String validationError = companyValidation();
                    if (!TextUtils.isEmpty(validationError)) {
                        company_edit.setError(validationError, null);
                        Utility.showToast(mThisActivity, validationError);
                    }
                }
            }
        });
        company_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change with more than two characters starts a new request: "abc" triggers
                // one, "ab" does not.
                if (s.length() > 2) {
                    apiCompanyListServiceRequest(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Sends the full company text as searchTerm with domain "cm"; the reply goes to
     * mCompanyListResult.
     */
    private void apiCompanyListServiceRequest(CharSequence s) {
        ArrayList<NameValuePair> nameValuePairs1 = new ArrayList<NameValuePair>();
        nameValuePairs1.add(new BasicNameValuePair("searchTerm", s.toString()));
        nameValuePairs1.add(new BasicNameValuePair("autoSuggDomain", "cm"));
        nameValuePairs1.add(new BasicNameValuePair("source", "TJANDRD"));

        vollyClient = new VollyClient(mThisActivity, mCompanyListResult);
        vollyClient.perFormRequest(false, HttpServiceType.TJ_COMPANY_SUGGESTIONS_AUTO, "TJ_COMPANY_SUGGESTIONS_AUTO", nameValuePairs1, false);
    }


    /**
     * The text is trimmed before the emptiness test, so "  " counts as empty.
     */
    private String companyValidation() {
        if (TextUtils.isEmpty(viewValue(company_edit))) {
            return getResources().getString(R.string.company_name_validation_text);
        }
        return "";
    }

    //skill
    private String skillValidation() {
        if (TextUtils.isEmpty(viewValue(skill_edit))) {
            return getResources().getString(R.string.skill_validation_text);
        }
        return "";
    }

    // for Auto Complete Skill Suggestion
    private List<String> SkillsFinalList = new ArrayList<String>();
    /**
     * Holds the text up to and including the last comma, so that picking a suggestion keeps the
     * earlier skills.
     */
    private String prevString = "";

    TextWatcher skill_edit_watcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only the part after the last comma is searched. For "java, andr", lastIndexOf is 4,
            // the tail ", andr" without the comma is " andr", whose trimmed length 4 is above 2,
            // so " andr" is searched and prevString becomes "java,". "java, an" trims to two
            // characters and sends nothing.
            String skillString = s.toString();
            if (skillString.contains(",")) {
                prevString = "";
                String lastKeyword = skillString.substring(skillString.lastIndexOf(","), skillString.length()).replace(",", "");
                prevString = skillString.substring(0, skillString.lastIndexOf(",") + 1);
                if (lastKeyword.trim().length() > 2) {
                    updateSkillAutoComplete(lastKeyword);
                }
            } else {
                // Without a comma there are no earlier skills to keep, and the whole text is
                // searched once its trimmed length exceeds two.
                prevString = "";
                if (s.toString().trim().length() > 2) {
                    updateSkillAutoComplete(s);
                }
            }
        }
    };

    // for Auto Complete Skill Suggestion
    private CustomJobSuggestionAdapter mSkillSuggestionAdapter;

    /**
     * Shows the typed keyword as the only suggestion right away, then asks the server;
     * mSkillResult replaces the adapter when the reply arrives.
     */
    private void updateSkillAutoComplete(CharSequence s) {
        firstString = s.toString();
        SkillsFinalList = new ArrayList<String>();
        SkillsFinalList.add(0, firstString);
        mSkillSuggestionAdapter = new CustomJobSuggestionAdapter(mThisActivity, SkillsFinalList, mSearchAutoClickListener);
        skill_edit.setAdapter(mSkillSuggestionAdapter);
        apiServiceRequestSkill(s);
    }

    // Skill Autocomplete Web service Request
    private void apiServiceRequestSkill(CharSequence s) {
        ArrayList<NameValuePair> nameValuePairs1 = new ArrayList<NameValuePair>();
        // The concatenation turns the CharSequence into a String, keeping any leading space from
        // the comma split.
        nameValuePairs1.add(new BasicNameValuePair("searchTerm", "" + s));
        nameValuePairs1.add(new BasicNameValuePair("autoSuggDomain", "ks"));
        nameValuePairs1.add(new BasicNameValuePair("source", "TJANDRD"));

        vollyClient = new VollyClient(mThisActivity, mSkillResult);
        vollyClient.perFormRequest(false, HttpServiceType.TJ_SEARCH_AUTO_SUGGESTION, "TJ_SEARCH_AUTO_SUGGESTION", nameValuePairs1, false);
    }

    AsyncThreadListener mCompanyListResult = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO result, Exception exception) {
            // Uses the server list when it is present; a null list falls back to a single
            // suggestion of the trimmed typed text, or to no suggestions when the field is empty.
            // Cast and other errors are printed and ignored.
            if (null != result) {
                try {
                    ParseAutoList mCompanyList = (ParseAutoList) result;
                    ArrayList<String> temp = new ArrayList<String>();
                    temp = mCompanyList.getmParseAutoList();
                    if (temp == null) {
                        temp = new ArrayList<String>();
                        if (!TextUtils.isEmpty(company_edit.getText())) {
                            temp.add(0, company_edit.getText().toString().trim());
                        }
                    }
                    mCompanySuggestionAdapter = new CustomSuggestionAdapter(mThisActivity, temp);
                    company_edit.setAdapter(mCompanySuggestionAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    // Skill Completion response listener
    AsyncThreadListener mSkillResult = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO result, Exception exception) {
            // Same fallback as for companies. mSkillSuggestionAdapter is non-null here because
            // updateSkillAutoComplete created it before starting this request.
            if (null != result) {
                try {
                    ParseAutoList mSkillList = (ParseAutoList) result;
                    SkillsFinalList = new ArrayList<String>();
                    SkillsFinalList = mSkillList.getmParseAutoList();
                    if (SkillsFinalList == null) {
                        SkillsFinalList = new ArrayList<String>();
                        if (!TextUtils.isEmpty(skill_edit.getText())) {
                            SkillsFinalList.add(0, skill_edit.getText().toString().trim());
                        }
                    }
                    // The previous adapter is notified and then replaced by a new one bound to the
                    // new list.
                    mSkillSuggestionAdapter.notifyDataSetChanged();
                    mSkillSuggestionAdapter = new CustomJobSuggestionAdapter(mThisActivity, SkillsFinalList, mSearchAutoClickListener);
                    skill_edit.setAdapter(mSkillSuggestionAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    // Edit Skill Search upon clicking the Auto Complete provided
    AdapterListener.OnCompleteListener mSearchAutoClickListener = new AdapterListener.OnCompleteListener() {

        @Override
        public void onComplete(String keyWord) {
            // Detaching the watcher stops the text written below from triggering another
            // suggestion request. With prevString "java," and the pick "android", the field
            // becomes "java,android,", and the trailing comma makes further typing start a new
            // keyword.
            skill_edit.removeTextChangedListener(skill_edit_watcher);
            if (prevString.equals("")) {
                skill_edit.setText(keyWord + ",");
            } else {
                skill_edit.setText(prevString + keyWord + ",");
            }
            // Moves the caret to the end so that typing continues after the trailing comma.
            skill_edit.setSelection(skill_edit.getText().length());

            skill_edit.addTextChangedListener(skill_edit_watcher);

        }
    };

    private void setAutoFillListener() {
        // Only the digits 0 to 9 are accepted as key input, and long-click is disabled, which
        // removes the long-press text menu.
        mobile_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mobile_edit.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        mobile_edit.setLongClickable(false);
    }

    /**
     * After a Google sign-in the email field stops taking focus, turns grey and the Google button
     * is hidden. Tapping the email field then clears name, mobile and email and restores the
     * normal state through showGlpus.
     */
    private void hideGplus() {
        email_edit.setFocusable(false);
        email_edit.setClickable(true);
        email_edit.setCustomClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name_edit.setText("");
                mobile_edit.setText("");
                email_edit.setText("");
                showGlpus();
            }
        });

        email_edit.setTextColor(getResources().getColor(R.color.gray));
        gPlussignInButton.setVisibility(View.GONE);
    }

    /**
     * Restores the email field to editable, black text and a visible Google button, and replaces
     * the click handler with a no-op so that taps no longer wipe the fields.
     */
    private void showGlpus() {
        email_edit.setFocusable(true);
        email_edit.setClickable(true);
        email_edit.setEnabled(true);
        email_edit.setActivated(true);
        email_edit.setFocusableInTouchMode(true);
        email_edit.setTextColor(getResources().getColor(R.color.Black));
        gPlussignInButton.setVisibility(View.VISIBLE);
        email_edit.setCustomClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * An empty months field returns the shared empty-experience message; any value above 11
     * returns the month error.
     */
    private String monthValidation() {
        if (TextUtils.isEmpty(viewValue(months_edit))) {
            return getResources().getString(R.string.empty_exp_validation_text);
        } else if (!TextUtils.isEmpty(viewValue(months_edit)) && Integer.parseInt(viewValue(months_edit)) > 11) {
            return getResources().getString(R.string.month_validation_text);
        }
        return "";
    }

    /**
     * Valid years are 0 to 20 inclusive: "21" fails, "0" passes.
     */
    private String yearValidation() {
        if (TextUtils.isEmpty(viewValue(years_edit))) {
            return getResources().getString(R.string.empty_exp_validation_text);
        } else if (!TextUtils.isEmpty(viewValue(years_edit)) && (Integer.parseInt(viewValue(years_edit)) < 0 || Integer.parseInt(viewValue(years_edit)) > 20)) {
            return getResources().getString(R.string.year_validation_text);
        }
        return "";
    }

    /**
     * Update Auto Complete data
     */
    private void updateAutoComplete(List<String> data) {
        // A new adapter is created for each list rather than updating the previous one.
        mSuggestionAdapter = new CustomSuggestionAdapter(getActivity(),
                data);
        email_edit.setAdapter(mSuggestionAdapter);
        mSuggestionAdapter.notifyDataSetChanged();
    }

    // Build Google SignIn Intent and Perform SignIn Operation

    private void signIn() {
        // Opens Google's account chooser. The reply comes back in onActivityResult under
        // RC_SIGN_IN, which also dismisses the progress dialog shown here.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
        // Show progress dialog while connecting with Google
        email_edit.requestFocus();
        Utility.customDialog(getActivity());

    }

    /**
     * Handle Response Of Google Signin
     */
    private void handleSignInResult(GoogleSignInResult result) {
        // On success it copies only the non-empty id, name and email, then locks the email field
        // through hideGplus, even when no email came back. Any failed result only shows a toast.
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct != null) {
                if (!TextUtils.isEmpty(acct.getId())) {
                    gPlusProfileId = acct.getId();
                }
                if (!TextUtils.isEmpty(acct.getDisplayName())) {
                    name_edit.setText(acct.getDisplayName());
                }
                if (!TextUtils.isEmpty(acct.getEmail())) {
                    email_edit.setText(acct.getEmail());
                }

                hideGplus();
            }
        } else {
            // If login fails
            Utility.showToast(getActivity(), "Login Failed");
        }
    }

    // open google drive
    private void opendrive() {
        // Opens the Drive file picker; onActivityResult handles what it returns.
        Intent intent = new Intent(getActivity(), FilePickerActivity.class);
        startActivityForResult(intent, FeedConstants.FILE_DOWNLOAD_REQUEST_G_DRIVE);
    }

    /**
     * Open resume browser
     */
    private void fileUpload() {
        // Shows the resume-browser confirmation only when storage is present; otherwise a message
        // dialog appears whose OK button does nothing.
        if (FileUtility.isSDExists()) {
            displayDefaultResumeDialog(getActivity());
        } else {
            Utility.displayMsgDialog(getActivity(), (String) getText(R.string.mount_sdcard), new Utility.DialogListener() {
                @Override
                public void onOkButtonClicked() {

                }
            });

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request 999 the decision comes from a fresh checkSelfPermission call, so only a
        // current WRITE_EXTERNAL_STORAGE grant opens the resume flow; other request codes go to
        // the superclass.
        if (999 == requestCode) {
            Map<String, Integer> perms = new HashMap<String, Integer>();
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            for (int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], grantResults[i]);
            }
            // Check for WRITE_EXTERNAL_STORAGE
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                fileUpload();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //User email validation
    public String emailValidation() {
        // Returns the empty-field message, the format message from Utility.isValidEmail, or an
        // empty string when the address passes.
        String validationError = "";
        if (TextUtils.isEmpty(viewValue(email_edit))) {
            return getResources().getString(R.string.email_empty_validation_text);
        } else if (!Utility.isValidEmail(viewValue(email_edit))) {
            return getResources().getString(R.string.email_format_validation_text);
        }
        return validationError;
    }

    //FullName validation
    public String nameValidation() {
        // The pattern also matches an empty string, which is why emptiness is tested first. A
        // 31-character name of letters only fails on length alone.
        Pattern pattern3 = Pattern.compile("^[a-zA-Z. ]*$");
        Matcher matcher3 = pattern3.matcher(viewValue(name_edit));
        String validationError = "";
        if (TextUtils.isEmpty(viewValue(name_edit))) {
            return getResources().getString(R.string.name_validation_text);
        } else if (!matcher3.matches()) {
            return getResources().getString(R.string.name_formate);
        } else if (viewValue(name_edit).length() > 30) {
            return getResources().getString(R.string.name_lenght);
        }
        return validationError;
    }

    //Password validation
    public String passwordValidation() {
        String validationError = "";
        // Examples: "abc12" is too short, "abcdef#1" fails the allowed character set, and
        // "Abc@1234" passes every rule.
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9@\\$%\\^\\+=\\.\\[\\]]*$");
        Matcher matcher = pattern.matcher(viewValue(password_edit));

        if (TextUtils.isEmpty(viewValue(password_edit)))
            return getResources().getString(R.string.password_validation_blank);
        else if (viewValue(password_edit).length() < 6) {
            return getResources().getString(R.string.password_error_below);
        } else if (viewValue(password_edit).length() > 14) {
            return getResources().getString(R.string.password_error_exceeds);
        } else if (!matcher.matches()) {
            return getResources().getString(R.string.password_special_character);
        }

        return validationError;
    }

    //Mobile validation
    public String mobileValidation() {
        String validationError = "";
        // The pattern means ten digits starting with 6, 7, 8 or 9, and it is applied only when the
        // code is "+91".
        Pattern pattern = Pattern.compile("^[6789]\\d{9}$");
        Matcher matcher = pattern.matcher(viewValue(mobile_edit));
        // Checks run in this order: code present, leading "+", code length 3 to 5, number present,
        // then rules that depend on the code. "+91" with "9876543210" passes, while "+91" with
        // "5876543210" fails on its first digit. "+44" with "12345678" fails because 8 is not
        // above 8, "+44" with "123456789" passes, and "+1" fails on length.
        if (TextUtils.isEmpty(viewValue(country_code_edit))) {
            return getResources().getString(R.string.countrycode_validation_text);
        } else if (!viewValue(country_code_edit).startsWith("+")) {
            return getResources().getString(R.string.countrycode_start_plus);
        } else if (viewValue(country_code_edit).length() < 3 || viewValue(country_code_edit).length() > 5) {
            return getResources().getString(R.string.countrycode_length);
        } else if (TextUtils.isEmpty(viewValue(mobile_edit))) {
            return getResources().getString(R.string.mobileno_validation_text);
        } else if ((viewValue(country_code_edit).equals("+91")) && (viewValue(mobile_edit).length() != 10)) {
            return getResources().getString(R.string.mobileno_lenghtvalidation_text);
        } else if ((viewValue(country_code_edit).equals("+91")) && (!matcher.matches())) {
            return getResources().getString(R.string.mobile_start_proper);
        } else if ((!viewValue(country_code_edit).equals("+91")) && (viewValue(mobile_edit).length() <= 8 || viewValue(mobile_edit).length() >= 15)) {
            return getResources().getString(R.string.mobileno_lenghtvalidation_foroutsidecountry);
        }
        return validationError;
    }

    // Registration layout 1 validation
    public String validation1X() {
        // Runs the whole step-one check and returns the first failing rule's message, or an empty
        // string. Beyond the single-field checks it also requires an email of 6 to 120 characters,
        // no duplicate flag from the email check, and a strength label other than "Weak".
        String validationError = "";
        String str = passStrengthTxt.getText() + "";
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9@\\$%\\^\\+=\\.\\[\\]]*$");
        Matcher matcher = pattern.matcher(viewValue(password_edit));
        Pattern mobilePattern = Pattern.compile("^[6789]\\d{9}$");
        Matcher mobileMatcher = mobilePattern.matcher(viewValue(mobile_edit));
        Pattern pattern3 = Pattern.compile("^[a-zA-Z. ]*$");
        Matcher matcher3 = pattern3.matcher(viewValue(name_edit));
        // Marks every empty field inline before the ordered checks; format errors surface only
        // through the returned message.
        setInLineError();
        if (TextUtils.isEmpty(viewValue(name_edit))) {
            return getResources().getString(R.string.name_validation_text);
        } else if (!matcher3.matches()) {
            return getResources().getString(R.string.name_formate);
        } else if (viewValue(name_edit).length() > 30) {
            return getResources().getString(R.string.name_lenght);
        } else if (TextUtils.isEmpty(viewValue(email_edit))) {
            return getResources().getString(R.string.email_empty_validation_text);
        } else if (viewValue(email_edit).length() < 6) {
            return getResources().getString(R.string.email_error_below);
        } else if (viewValue(email_edit).length() > 120) {
            return getResources().getString(R.string.email_error_exceeds);
        } else if (!Utility.isValidEmail(viewValue(email_edit))) {
            return getResources().getString(R.string.email_format_validation_text);
        } else if (TextUtils.isEmpty(viewValue(password_edit))) {
            return getResources().getString(R.string.password_validation_blank);
        } else if (viewValue(password_edit).length() < 6) {
            return getResources().getString(R.string.password_error_below);
        } else if (viewValue(password_edit).length() > 14) {
            return getResources().getString(R.string.password_error_exceeds);
        } else if (!matcher.matches()) {
            return getResources().getString(R.string.password_special_character);
        } else if (TextUtils.isEmpty(viewValue(country_code_edit))) {
            return getResources().getString(R.string.countrycode_validation_text);
        } else if (!viewValue(country_code_edit).startsWith("+")) {
            return getResources().getString(R.string.countrycode_start_plus);
        } else if (viewValue(country_code_edit).length() < 3 || viewValue(country_code_edit).length() > 5) {
            return getResources().getString(R.string.countrycode_length);
        } else if (TextUtils.isEmpty(viewValue(mobile_edit))) {
            return getResources().getString(R.string.mobileno_validation_text);
        } else if ((viewValue(country_code_edit).equals("+91")) && (viewValue(mobile_edit).length() != 10)) {
            return getResources().getString(R.string.mobileno_lenghtvalidation_text);
        } else if ((viewValue(country_code_edit).equals("+91")) && (!mobileMatcher.matches())) {
            return getResources().getString(R.string.mobile_start_proper);
        } else if ((!viewValue(country_code_edit).equals("+91")) && (viewValue(mobile_edit).length() <= 8 || viewValue(mobile_edit).length() >= 15)) {
            return getResources().getString(R.string.mobileno_lenghtvalidation_foroutsidecountry);
        } else if (mEmailBoolean) {
            return viewValue(email_edit) + " " + getResources().getString(R.string.same_email_validation);
        } else if (str != null && str.trim().equalsIgnoreCase("Weak")) {
            return " " + getResources().getString(R.string.vaild_pass);
        } else {
            return validationError;
        }
    }

    //set edit text error
    private void setInLineError() {

        // Marks only empty fields; rule violations on non-empty fields are reported through
        // validation1X's return value.
        if (TextUtils.isEmpty(viewValue(name_edit))) {
            name_edit.setError(getResources().getString(R.string.name_validation_text));
        }
        if (TextUtils.isEmpty(viewValue(email_edit))) {
            email_edit.setError(getResources().getString(R.string.email_empty_validation_text));
        }
        if (TextUtils.isEmpty(viewValue(password_edit))) {
            password_edit.setError(getResources().getString(R.string.password_validation_blank));
        }
        if (TextUtils.isEmpty(viewValue(country_code_edit))) {
            country_code_edit.setError(getResources().getString(R.string.countrycode_validation_text));
        }
        if (TextUtils.isEmpty(viewValue(mobile_edit))) {
            mobile_edit.setError(getResources().getString(R.string.mobileno_validation_text));
        }
    }

    // Registration layout 2 validation
    public String validation2X() {
        // Runs the whole step-two check and returns the first failing rule's message, or an empty
        // string.
        String validationError = "";
        setInLineError2X();
        if (TextUtils.isEmpty(viewValue(functional_text))) {
            return getResources().getString(R.string.functional_validation_text);
        } else if (viewValue(functional_text).equalsIgnoreCase("functional area")) {
            return getResources().getString(R.string.functional_validation_text);
        } else if (TextUtils.isEmpty(viewValue(location_text))) {
            return getResources().getString(R.string.location_validation_text);
        } else if (viewValue(location_text).equalsIgnoreCase("current location")) {
            return getResources().getString(R.string.location_validation_text);
        } else if (TextUtils.isEmpty(viewValue(years_edit)) && TextUtils.isEmpty(viewValue(months_edit))) {
            return getResources().getString(R.string.empty_exp_validation_text);
        } else if (!TextUtils.isEmpty(viewValue(years_edit)) && (Integer.parseInt(viewValue(years_edit)) < 0 || Integer.parseInt(viewValue(years_edit)) > 20)) {
            return getResources().getString(R.string.year_validation_text);
        } else if (!TextUtils.isEmpty(viewValue(months_edit)) && Integer.parseInt(viewValue(months_edit)) > 11) {
            return getResources().getString(R.string.month_validation_text);
        } else if (TextUtils.isEmpty(viewValue(skill_edit))) {
            return getResources().getString(R.string.skill_validation_text);
        } else if (!mIsResumeUploaded && !cb_noresume.isChecked()) {
            return getResources().getString(R.string.no_resume_valid);
        } else if (!mIsResumeUploaded && cb_noresume.isChecked()) {
            if (TextUtils.isEmpty(viewValue(qualification_text))) {
                return getResources().getString(R.string.highest_qualification_validation_text);
            } else if (!isFresher && TextUtils.isEmpty(viewValue(desigantion_text))) {
                return getResources().getString(R.string.designatio_validation_text);
            } else if (!isFresher && TextUtils.isEmpty(viewValue(lacs_edit)) && TextUtils.isEmpty(viewValue(thousands_edit))) {
                return getResources().getString(R.string.salary_validation_text);
            } else if (!isFresher && TextUtils.isEmpty(viewValue(company_edit))) {
                return getResources().getString(R.string.company_name_validation_text);
            }
            return validationError;
        } else {
            return validationError;
        }
    }

    /**
     * Mirrors validation2X with inline error marks, and also shows or hides the no-resume error
     * text.
     */
    private void setInLineError2X() {
        if (TextUtils.isEmpty(viewValue(functional_text))) {
            functional_text.setError(getResources().getString(R.string.functional_validation_text));
        }
        if (TextUtils.isEmpty(viewValue(location_text))) {
            location_text.setError(getResources().getString(R.string.location_validation_text));
        }
        if (TextUtils.isEmpty(viewValue(years_edit)) && TextUtils.isEmpty(viewValue(months_edit))) {
            years_edit.setError(getResources().getString(R.string.empty_exp_validation_text));
            months_edit.setError(getResources().getString(R.string.empty_exp_validation_text));

        }
        if (TextUtils.isEmpty(viewValue(skill_edit))) {
            skill_edit.setError(getResources().getString(R.string.skill_validation_text));
        }
        if (!mIsResumeUploaded && !cb_noresume.isChecked()) {
            no_resume_error.setText(getResources().getString(R.string.no_resume_valid));
            no_resume_error.setVisibility(View.VISIBLE);
        } else if (!mIsResumeUploaded && cb_noresume.isChecked()) {
            no_resume_error.setText("");
            no_resume_error.setVisibility(View.GONE);
            if (TextUtils.isEmpty(viewValue(qualification_text))) {
                qualification_text.setError(getResources().getString(R.string.highest_qualification_validation_text));
            }
            if (!isFresher && TextUtils.isEmpty(viewValue(desigantion_text))) {
                desigantion_text.setError(getResources().getString(R.string.designatio_validation_text));
            }
            if (!isFresher && TextUtils.isEmpty(viewValue(lacs_edit)) && TextUtils.isEmpty(viewValue(thousands_edit))) {
                lacs_edit.setError(getResources().getString(R.string.salary_validation_text));
                thousands_edit.setError(getResources().getString(R.string.salary_validation_text));
            }
            if (!isFresher && TextUtils.isEmpty(viewValue(company_edit))) {
                company_edit.setError(getResources().getString(R.string.company_name_validation_text));
            }
        }
    }

    /**
     * This function is used to get the value from view
     *
     * @param view UI Component whose value require
     * @return String : Value of view
     */
    private String viewValue(View view) {
        // Returns the trimmed text for any TextView, EditText and AutoCompleteTextView being
        // TextView subclasses, and "" for any other view.
        if (view instanceof TextView)
            return ((TextView) view).getText().toString().trim();
        else if (view instanceof EditText)
            return ((EditText) view).getText().toString().trim();
        else if (view instanceof AutoCompleteTextView)
            return ((AutoCompleteTextView) view).getText().toString().trim();
        else
            return "";
    }

    /**
     * Both resume controls hide the keyboard and open the Drive picker.
     */
    View.OnClickListener mClickexpand = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == upload_resume) {
                hideKeyBoard();
                opendrive();
            } else if (v == mUploadBtn) {
                hideKeyBoard();
                opendrive();
            }
        }
    };

    //Registration layout 1 and next btn
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // On a pass, Next hides step one, the Google button and the "or" divider, shows step
            // two, sets isonnext and reports the step-two screen; otherwise the first error is
            // shown as a toast.
            if (v == mNextBtn) {
                AnalyticsTracker.sendGAFlurryEvent(getActivity(), getString(R.string.login_Registration), getString(R.string.registerStep1_5_Next));
                String validationError = validation1X();
                if (TextUtils.isEmpty(validationError)) {
                    mRegisterViewFirst.setVisibility(View.GONE);
                    mRegisterViewScnd.setVisibility(View.VISIBLE);
                    isonnext = true;
                    gPlussignInButton.setVisibility(View.GONE);
                    or_layout.setVisibility(View.GONE);
                    AnalyticsTracker.sendGAFlurryScreenName(getActivity(), getString(R.string.registerStep1_5_step2));
                } else if (validationError != null) {
                    Utility.showToast(getActivity(), validationError);
                }

            } else if (v == qualification_text) {

                // The qualification dialog is created fresh on every tap, with no open-dialog
                // toggle like the other two fields.
                new SingleSelectionDialog(getActivity(), arrayListQualification, msetTextQualification, false, "").show();
            } else if (v == functional_text) {
                // Tapping while the dialog is showing closes it; otherwise a new dialog is built
                // from the current contents of arrayListfuncationArea.
                if (functionalDialog != null && functionalDialog.isShowing()) {
                    functionalDialog.dismiss();
                    functionalDialog = null;
                } else {
                    functionalDialog = new SingleSelectionDialog(getActivity(), arrayListfuncationArea, msetText, true, "");
                    functionalDialog.show();
                }


            } else if (v == location_text) {
                if (locationDialog != null && locationDialog.isShowing()) {
                    locationDialog.dismiss();
                    locationDialog = null;
                } else {
                    locationDialog = new SingleSelectionDialog(getActivity(), arrayListLocation, msetTextlocation, true, "");
                    locationDialog.show();
                }

            }


            //Registration layout 2 and register btn
            else if (v == mRegisterBtn) {
                AnalyticsTracker.sendGAFlurryEvent(getActivity(), getString(R.string.login_Registration), getString(R.string.registerStep1_5_Register));
                // Register posts the form only when the whole step-two check passes; otherwise the
                // first error is shown as a toast.
                String validationError = validation2X();
                if (TextUtils.isEmpty(validationError)) {
                    registrationService();
                } else if (validationError != null) {
                    Utility.showToast(getActivity(), validationError);
                }
            }
            // Google plus button Click
            else if (v == gPlussignInButton) {
                signIn();
            }
        }
    };

    /**
     * Filled by mFunctionalAreaResult; items are only appended and the list is never cleared.
     */
    private ArrayList<DialogDataDTO> arrayListfuncationArea = new ArrayList<DialogDataDTO>();

    // function Area Response
    AsyncThreadListener mFunctionalAreaResult = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO result, Exception e) {
            // Each area becomes a dialog item carrying its code as id and its display name as
            // text; a selectable flag of "N", in any case, makes the item unselectable. A null or
            // empty list adds nothing.
            if (null != result) {
                FunctionaAreaList mFucnAreaList = (FunctionaAreaList) result;
                ArrayList<FunctionaArea> mFucnAreaListArrayList = mFucnAreaList.getmFunctionaAreaList();
                if (mFucnAreaListArrayList != null && !mFucnAreaListArrayList.isEmpty())
                    for (int i = 0; i < mFucnAreaListArrayList.size(); i++) {
                        DialogDataDTO dialogDataDTO = new DialogDataDTO();
                        dialogDataDTO.setDataId(mFucnAreaListArrayList.get(i).getCodeValue());
                        dialogDataDTO.setDataString(mFucnAreaListArrayList.get(i).getDisplayName());
                        if (mFucnAreaListArrayList.get(i).getSelectable().equalsIgnoreCase("N")) {
                            dialogDataDTO.setSelectable(false);
                        } else {
                            dialogDataDTO.setSelectable(true);
                        }
                        arrayListfuncationArea.add(dialogDataDTO);
                    }
            }
        }
    };
    //set textview get call back form adapter
    ShowValue msetTextQualification = new ShowValue() {

        @Override
        public void setText(String name, String id, String type) {
            // Stores the chosen name and id and clears any inline error left by validation.
            qualification_text.setText(name);
            qualificationID = id;
            qualification_text.setError(null);
        }
    };
    //set textview get call back form adapter

    ShowValue msetText = new ShowValue() {

        @Override
        public void setText(String name, String id, String type) {
            // Appends the type after " : " when it is non-empty; registrationService splits on
            // this same separator to post the extra text, so both sides must change together.
            if (TextUtils.isEmpty(type)) {
                functional_text.setText(name);
            } else {
                functional_text.setText(name + " : " + type);
            }

            functionAreaID = id;
            functional_text.setError(null);

        }
    };

    // set textview get call back form adapter

    ShowValue msetTextlocation = new ShowValue() {
        @Override
        public void setText(String name, String id, String type) {
            // An id of "-1" is rejected: the text is cleared, the hint restored and a toast shown,
            // while locationID keeps its earlier value.
            if (id.equalsIgnoreCase("-1")) {
                location_text.setText("");
                location_text.setHint("Current Location");
                Toast.makeText(getActivity(), getResources().getString(R.string.location_validation_text), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(type)) {
                location_text.setText(name);
            } else {
                location_text.setText(name + " : " + type);
            }

            locationID = id;
            location_text.setError(null);

        }
    };

    // locastion Response
    private ArrayList<DialogDataDTO> arrayListLocation = new ArrayList<DialogDataDTO>();

    /**
     * Location items are mapped the same way as functional areas, except that entries whose
     * trimmed display name is "Please Select", in any case, are left out of arrayListLocation.
     */
    AsyncThreadListener mLocationResult = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO result, Exception e) {
            if (null != result) {
                CountrDataListDTO mLocationList = (CountrDataListDTO) result;
                ArrayList<CountryLoctionData> mLocationArrayList = mLocationList.getmCountryList();
                for (int i = 0; i < mLocationArrayList.size(); i++) {
                    DialogDataDTO dialogDataDTO = new DialogDataDTO();
                    dialogDataDTO.setDataId(mLocationArrayList.get(i).getCodeValue());
                    dialogDataDTO.setDataString(mLocationArrayList.get(i).getDisplayName());
                    if (mLocationArrayList.get(i).getSelectable().equalsIgnoreCase("N")) {
                        dialogDataDTO.setSelectable(false);
                    } else {
                        dialogDataDTO.setSelectable(true);
                    }
                    if (mLocationArrayList.get(i).getDisplayName().toString().trim().equalsIgnoreCase("Please Select")) {
                        dialogDataDTO.setSelectable(false);
                    } else {
                        arrayListLocation.add(dialogDataDTO);
                    }

                }
            }
        }
    };

    // Registration  Web services

    AsyncThreadListener mregistrationResult = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO result, Exception e) {
            // Only a status of "success", in any case, counts as a successful registration; a null
            // result does nothing.
            if (null != result) {
                TokenStatusResponce parser = (TokenStatusResponce) result;
                if (!TextUtils.isEmpty(parser.getStatus()) && parser.getStatus().equalsIgnoreCase("success")) {
                    AppPreference preference = AppPreference.getInstance(getActivity());
                    // Profile values are written to preferences only when no user is logged in
                    // yet.
                    if (!preference.isLogin()) {
                        preference.putString("TOKEN", parser.getToken());
                        preference.putString("email", email_edit.getText().toString());
                        preference.putString("firstname", name_edit.getText().toString());
                        try {
                            // "First Last" stores firstname "First" and lastName "Last", and "A B
                            // C" stores "A" and "B". For "X ", split drops the trailing empty
                            // part, index 1 throws, and the catch stores the full text as
                            // firstname.
                            if (name_edit.getText().toString().contains(" ")) {
                                String lastname = name_edit.getText().toString().split(" ")[1];
                                if (lastname != null) {
                                    preference.putString("firstname", name_edit.getText().toString().split(" ")[0]);
                                    preference.putString("lastName", lastname);
                                } else {
                                    preference.putString("firstname", name_edit.getText().toString());
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            preference.putString("firstname", name_edit.getText().toString());
                        }


                        preference.putString("functionalareaid", functionAreaID);
                        preference.putString("mobilenumber", mobile_edit.getText().toString());
                        preference.putString("currentlocationid", locationID);
                        preference.putString("workexperience", years_edit.getText().toString());
                        preference.putString("workexperiencemonth", months_edit.getText().toString());
                        preference.putString("userstatus", "20");
                        preference.putString("mobilecountrycode", country_code_edit.getText().toString());
                        preference.putString("Designation", desigantion_text.getText().toString());
                        preference.putString("CompanyName", company_edit.getText().toString());


                        // Records whether a resume was part of the upload.
                        if (mIsResumeUploaded) {
                            preference.putString("isresumeuploaded", "YES");
                        } else {
                            preference.putString("isresumeuploaded", "NO");
                        }
                    }
                    // This is for apply now
                    if (sourceModule.equalsIgnoreCase("Apply")) {
                        if (preference.isAppliedLogin()) {
                            Intent returnIntent = getActivity().getIntent();
                            getActivity().setResult(getActivity().RESULT_OK, returnIntent);
                            getActivity().finish();
                        } else {

                            Intent returnIntent = getActivity().getIntent();
                            getActivity().setResult(getActivity().RESULT_OK, returnIntent);
                            getActivity().finish();
                        }

                    } else if (sourceModule.equalsIgnoreCase("JBADDAREVIEW")) {
                        Intent returnIntent = getActivity().getIntent();
                        getActivity().setResult(getActivity().RESULT_OK, returnIntent);
                        getActivity().finish();

                    } else if (sourceModule.equalsIgnoreCase("UPVOTESIQ") || sourceModule.equalsIgnoreCase("UPVOTESR") || sourceModule.equalsIgnoreCase("UPVOTES_R") || sourceModule.equalsIgnoreCase("UPVOTES_I") || sourceModule.equalsIgnoreCase("UPVOTEA") || sourceModule.equalsIgnoreCase("UPVOTES")) {
                        Intent returnIntent = getActivity().getIntent();
                        getActivity().setResult(getActivity().RESULT_OK, returnIntent);
                        getActivity().finish();
                    } else {

                        // Any other module opens the completion screen in a new task that clears
                        // the existing one, passing Module "NewUserRegister".
                        Bundle bundle = new Bundle();
                        bundle.putString("Module", "NewUserRegister");

                        Intent intent = new Intent(getActivity(), RegistrationCompleteActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        getActivity().finish();
                    }
                } else {
                    try {
                        // On a failed status, the server's message is shown when one is present.
                        if (parser != null) {
                            if (parser.getSetmessage() != null)
                                Utility.showToast(getActivity(), parser.getSetmessage());
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            }
        }
    };

    /*
     * Highest Qualification list
     */
    private ArrayList<DialogDataDTO> arrayListQualification = new ArrayList<DialogDataDTO>();

    //HighestQualification Response
    AsyncThreadListener mHighQualificationResult = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO result, Exception e) {
            if (null != result) {
                // Each map entry becomes an item keyed by the map key, and the keys "--1" and
                // "--2" are unselectable. iter.remove empties the DTO's map while copying, and the
                // item order follows the map's iteration order.
                ParseHighQualificationDTO qualificationDto = (ParseHighQualificationDTO) result;
                Map<String, String> mHighQualificationMap = qualificationDto.getmParseMap();
                Iterator iter = mHighQualificationMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry mEntry = (Map.Entry) iter.next();
                    DialogDataDTO dialogDataDTO = new DialogDataDTO();
                    dialogDataDTO.setDataId(mEntry.getKey().toString());
                    dialogDataDTO.setDataString(mEntry.getValue().toString());
                    if (mEntry.getKey().toString().equals("--1")) {
                        dialogDataDTO.setSelectable(false);
                    } else if (mEntry.getKey().toString().equals("--2")) {
                        dialogDataDTO.setSelectable(false);
                    } else {
                        dialogDataDTO.setSelectable(true);
                    }
                    arrayListQualification.add(dialogDataDTO);
                    iter.remove();
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Any RESULT_OK result other than sign-in is read as a File under SELECTED_FILE, which
        // covers the FileBrowserActivity request with code 0.
        if (resultCode == getActivity().RESULT_OK && requestCode != RC_SIGN_IN) {
            File pickedFile = (File) data.getSerializableExtra(SELECTED_FILE);
            // A file larger than FileUtility.FILE_SIZE_ALLOWED is refused with a toast, and the
            // previous selection is kept.
            if (pickedFile != null && pickedFile.length() > 0 && pickedFile.length() > FileUtility.FILE_SIZE_ALLOWED) {
                if (getActivity() != null && isAdded()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.upload_resume_size), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // The file replaces the earlier selection before the validity check, so a file that
            // fails still replaces it, with mIsResumeUploaded set to false.
            mResumeFile = pickedFile;
            if (FileUtility.isValidFile(mResumeFile)) {
                mIsResumeUploaded = true;
                resume_file_name.setText(mResumeFile.getName());
                // The content check runs asynchronously, and mValidResume may still clear the file
                // afterwards.
                CheckValidResume(mResumeFile);
            } else {
                mIsResumeUploaded = false;
                Toast.makeText(getActivity(), R.string.upload_resume_error, Toast.LENGTH_LONG).show();
            }
        } else if (FeedConstants.FILE_DOWNLOAD_REQUEST_G_DRIVE == requestCode && FeedConstants.FILE_DOWNLOAD_RESPONCE_SUCCESS_G_DRIVE == resultCode) {
            // The Drive picker hands over its path through the static
            // FilePickerActivity.mfilepath, which is cleared at once so that a later result cannot
            // reuse it; the file is resolved under FeedConstants.INTERNAL_STORAGE_PATH.
            if (FilePickerActivity.mfilepath != null) {
                String filepath = FilePickerActivity.mfilepath;
                FilePickerActivity.mfilepath = null;
                mResumeFile = new File(FeedConstants.INTERNAL_STORAGE_PATH, filepath);
                if (FileUtility.isValidFile(mResumeFile)) {
                    mIsResumeUploaded = true;
                    resume_file_name.setText(FilePickerActivity.mfileName);
                    CheckValidResume(mResumeFile);
                } else {
                    // The picked file's name is shown even when it fails validation.
                    resume_file_name.setText(FilePickerActivity.mfileName);
                    mIsResumeUploaded = false;
                    Toast.makeText(getActivity(), R.string.upload_resume_error, Toast.LENGTH_LONG).show();
                }
            }

        }

        // Runs for any result code, including a cancelled sign-in.
        if (requestCode == RC_SIGN_IN) {
            // Connection with google plus
            try {
                // Dismisses the progress dialog that signIn opened.
                Utility.customDialogCancel(getActivity());
                GoogleSignInResult googlePlusResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                // Reads the Plus profile from the connected client; the harvest upload below needs
                // both this and the sign-in result.
                Person person = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
                if (googlePlusResult != null) {
                    handleSignInResult(googlePlusResult);
                }
                if (googlePlusResult != null && person != null) {
                    hitHarvestDbforstoredata(googlePlusResult, person);
                }

                // Revokes the app's Google grant right after the profile has been read; the result
                // callback does nothing.
                Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(
                        new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
    * Checking valid resume begin
    * */
    CheckValidResume.IsValidResume mValidResume = new CheckValidResume.IsValidResume() {

        @Override
        public void onComplete(boolean isValidResume, String resumeText) {


            // A rejected resume clears the file and its shown name and displays the checker's
            // message when there is one. An accepted resume unchecks no-resume, which through its
            // listener shows the upload block again.
            if (!isValidResume) {
                mResumeFile = null;
                resume_file_name.setText("");
                if (!Utility.isNullOrEmpty(resumeText)) {
                    Utility.showToastBottom(mThisActivity, resumeText);

                }
                mIsResumeUploaded = false;
            } else {
                cb_noresume.setChecked(false);
            }

        }
    };

    private void CheckValidResume(File file) {
        // The constructor starts the check, and the outcome arrives in mValidResume.
        new CheckValidResume(mThisActivity, file, mValidResume);
    }

    /*
   * Checking valid resume end
   * */

    /*
    * Save data to harvest code begin
    * */
    private void hitHarvestDbforstoredata(GoogleSignInResult googlePlusResult, Person person) {
        // Only for a successful sign-in with a non-null account: copies id and email from the
        // account and name parts, image URL and language from the Plus person, skipping null
        // values. It wraps them in a SocialProfile, serializes it with Gson and posts it through
        // saveHarvestCall.
        if (googlePlusResult.isSuccess()) {
            GoogleSignInAccount result = googlePlusResult.getSignInAccount();
            D details = new D();
            if (result != null) {
                try {
                    if (result.getId() != null) {
                        details.setId(result.getId());
                    }
                    if (result.getEmail() != null) {
                        details.setEmail(result.getEmail());
                    }
                    if (person.getDisplayName() != null) {
                        details.setName(person.getDisplayName());
                    }
                    if (person.getName() != null && person.getName().getFamilyName() != null) {
                        details.setFamilyName(person.getName().getFamilyName());
                    }
                    if (person.getName() != null && person.getName().getGivenName() != null) {
                        details.setGivenName(person.getName().getGivenName());
                    }
                    if (person.getImage() != null && person.getImage().getUrl() != null) {
                        details.setPicture(person.getImage().getUrl());
                    }
                    if (person.getLanguage() != null) {
                        details.setLocale(person.getLanguage());
                    }
                    SocialProfile profile = new SocialProfile();
                    profile.setD(details);
                    if (result.getId() != null) {
                        profile.setPid(result.getId());
                    }
                    Gson gson = new Gson();

                    String textJson = gson.toJson(profile);
                    if (textJson != null) {
                        saveHarvestCall(textJson);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*
   * Send profile data to harvest
   * */
    private void saveHarvestCall(String textJson) {
        // The request needs no reply: the listener only prints the response message to standard
        // output.
        ArrayList<NameValuePair> nameValuePairs1 = new ArrayList<NameValuePair>();
        nameValuePairs1.add(new BasicNameValuePair("source", "TJANDRD"));

        AsyncThreadListener mResulter = new AsyncThreadListener() {
            @Override
            public void onComplete(BaseDTO result, Exception exception) {
                if (result != null) {
                    System.out.print(result.getMessage());
                }
            }
        };
        VollyClient mVolleyClient = new VollyClient(getActivity(), mResulter);
        mVolleyClient.perFormRequestPostEntity(false, HttpServiceType.TJ_SAVE_DATA_TO_HARVEST, "TJ_SAVE_DATA_TO_HARVEST", textJson, nameValuePairs1, false);

    }

    /**
     * This function is used to Open the resume Browser
     *
     * @param mContext
     */
    public void displayDefaultResumeDialog(Context mContext) {

        // Asks for confirmation first; OK opens FileBrowserActivity with request code 0 when
        // FileUtility.getlistOfResume is non-null, otherwise shows the mount message. The chosen
        // file comes back through the SELECTED_FILE branch of onActivityResult.
        Utility.displayMsgDialogwithTwoBtns(getActivity(), "", getString(R.string.check_sdcard), new Utility.DialogListener() {

            @Override
            public void onOkButtonClicked() {
                if (FileUtility.getlistOfResume() == null) {
                    Toast.makeText(getActivity(), R.string.mount_sdcard, Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(getActivity(), FileBrowserActivity.class);
                    startActivityForResult(intent, 0);
                }

            }
        });
    }

    /**
     * Reverses what Next does in mClick: step one and the Google controls reappear, step two is
     * hidden and isonnext is cleared.
     */
    public void showhide() {
        mRegisterViewFirst.setVisibility(View.VISIBLE);
        mRegisterViewScnd.setVisibility(View.GONE);
        gPlussignInButton.setVisibility(View.VISIBLE);
        or_layout.setVisibility(View.VISIBLE);
        isonnext = false;
    }

    /**
     * True after the email check reply parses as true; validation1X then blocks step one with the
     * same-email message.
     */
    private boolean mEmailBoolean = false;

    /**
     * Sends the address to TJ_EMAIL_VALIDATION; mEmailValidationListener records the answer.
     */
    private void emailValidateApi(String emailString) {

        ArrayList<NameValuePair> emailPairs = new ArrayList<NameValuePair>();
        emailPairs.add(new BasicNameValuePair("emailId", emailString));
        emailPairs.add(new BasicNameValuePair("source", "TJANDRD"));
        vollyClient = new VollyClient(getActivity(), mEmailValidationListener);
        vollyClient.perFormRequest(true, HttpServiceType.TJ_EMAIL_VALIDATION, "EMAIL_VERIFICATION", emailPairs, false);
    }

    AsyncThreadListener mEmailValidationListener = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO result, Exception exception) {

            // Boolean.parseBoolean gives true for "true" in any case and false for anything else.
            // A null result resets the flag to false, while a null message leaves the previous
            // value.
            if (null != result) {
                String emailStatus = result.getMessage();
                if (null != emailStatus) {

                    mEmailBoolean = Boolean.parseBoolean(emailStatus);
                    if (mEmailBoolean) {
                        // The toast is shown only while the fragment is still attached to an
                        // activity.
                        if (getActivity() != null && isAdded()) {
                            Utility.showToast(getActivity(), viewValue(email_edit) + " " + getResources().getString(R.string.same_email_validation));
                        }

                    } else {
                        mEmailBoolean = false;
                    }
                }
            } else
                mEmailBoolean = false;
        }
    };

    /**
     * Hides the soft keyboard using the focused view's window token, and does nothing when no view
     * has focus.
     */
    private void hideKeyBoard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Connection failures reported through enableAutoManage reach this method and produce no
     * action.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

}
