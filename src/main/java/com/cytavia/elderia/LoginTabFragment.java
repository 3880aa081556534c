/*
 * Signs a user in from the login tab: validation checks the typed email and password locally,
 * loginService sends them through VollyClient to TJ_LOGIN, and the reply arrives in mLoginResult.
 * A reply that carries a token is written to AppPreference by saveLoginData before openNextScreen
 * either hands RESULT_OK back to the calling activity or starts Home in a fresh task. sourceModule
 * and loginScreenMessage are read from the hosting activity's intent in onCreateView, before
 * InitControls builds the views that use them.
 */
package com.cytavia.elderia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cytavia.model.BaseDTO;
import com.cytavia.model.LoginDTO;
import com.cytavia.model.UserProfileStatus;
import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoEditText;
import com.cytavia.widgets.RobotoEditTextClearButton;
import com.cytavia.widgets.RobotoRegularButton;
import com.cytavia.widgets.RobotoRegularTextView;
import com.util.AppPreference;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Login tab of LoginActivity (tab 0): email and password are sent to TJ_LOGIN, and the LoginDTO
 * that HttpHandler.parseLogin returns is stored in AppPreference. The screen opened afterwards
 * follows the "Module" extra the same way the register tab does.
 */
public class LoginTabFragment extends Fragment {

    //Screen Element
    private View mParentView;
    private RobotoEditTextClearButton email_edit;
    private RobotoEditText password_edit;
    private CheckBox showhidepass;
    private RobotoRegularButton mLoginBtn;
    private RobotoRegularTextView loginScreenMessageBox;
    private TextView mForgotPassword;

    private Bundle mBundle;
    /**
     * Starts as "" so the equalsIgnoreCase calls in openNextScreen never run on null; with no
     * "Module" extra, a successful login ends on Home.
     */
    private String sourceModule = "";
    /**
     * Stays null when the intent has no extras; InitControls then leaves the message box as the
     * layout declares it.
     */
    private String loginScreenMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParentView = inflater.inflate(R.layout.login_fragment_layout, container, false);
        // Extras come from the activity's intent, not from fragment arguments, so any fragment the
        // activity hosts reads the same values.
        mBundle = getActivity().getIntent().getExtras();
        if (mBundle != null) {
            // A caller that sends extras without "Module" still gets "" here.
            if (mBundle.getString("Module") != null)
                sourceModule = mBundle.getString("Module");
            loginScreenMessage = mBundle.getString("loginScreenMessage");
        }
        // Must run after the extras are read, because InitControls shows loginScreenMessage.
        InitControls();
        return mParentView;
    }

    private void InitControls() {
        email_edit = (RobotoEditTextClearButton) mParentView.findViewById(R.id.email_edit);
        password_edit = (RobotoEditText) mParentView.findViewById(R.id.password_edit);
        showhidepass = (CheckBox) mParentView.findViewById(R.id.showhidepass);
        mLoginBtn = (RobotoRegularButton) mParentView.findViewById(R.id.login_btn);
        mForgotPassword = (TextView) mParentView.findViewById(R.id.forgot_password);
        loginScreenMessageBox = (RobotoRegularTextView) mParentView.findViewById(R.id.loginScreenMessage);
        // A null or empty message leaves the box untouched.
        if (loginScreenMessage != null && !"".equals(loginScreenMessage)) {
            loginScreenMessageBox.setText(loginScreenMessage);
            loginScreenMessageBox.setVisibility(View.VISIBLE);
        }

        // Checking and unchecking the box set two different input types on password_edit; only the
        // input type changes, and no other field is touched.
        showhidepass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    password_edit.setInputType(128);
                } else {
                    password_edit.setInputType(129);
                }
            }
        });

        mLoginBtn.setOnClickListener(mClick);
        mForgotPassword.setOnClickListener(mClick);
    }

    /**
     * One listener serves both clickable views; it tells them apart by comparing the clicked view
     * with the fields set in InitControls.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mLoginBtn) {
                String validationError = validation();
                // validation returns "" when every rule passes, and TextUtils.isEmpty treats null
                // the same way.
                if (TextUtils.isEmpty(validationError)) {
                    hideKeyBoard();
                    loginService();
                } else {
                    Utility.showToast(getActivity(), validationError);
                }
            } else if (v == mForgotPassword) {
                Intent intent = new Intent(getActivity(), ForgotPasswordActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    };

    /**
     * Returns the first failing rule (email empty, email format, password empty) or "".
     */
    public String validation() {
        if (TextUtils.isEmpty(viewValue(email_edit))) {
            email_edit.setError(getResources().getString(R.string.email_empty_validation_text));
            return getResources().getString(R.string.email_empty_validation_text);
        } else if (!Utility.isValidEmail(viewValue(email_edit))) {
            email_edit.setError(getResources().getString(R.string.email_format_validation_text));
            return getResources().getString(R.string.email_format_validation_text);
        } else if (TextUtils.isEmpty(viewValue(password_edit))) {
            password_edit.setError(getResources().getString(R.string.password_validation_blank));
            return getResources().getString(R.string.password_validation_blank);
        }
        return "";
    }

    public void loginService() {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The email is sent trimmed, the same value validation checked.
        nameValuePairs.add(new BasicNameValuePair("userId", viewValue(email_edit)));
        // The password is sent as typed; VollyClient URL-encodes every value.
        nameValuePairs.add(new BasicNameValuePair("password", password_edit.getText().toString()));
        nameValuePairs.add(new BasicNameValuePair("source", "TJANDRD"));

        VollyClient loginClient = new VollyClient(getActivity(), mLoginResult);
        loginClient.perFormRequest(true, HttpServiceType.TJ_LOGIN, "TJ_LOGIN", nameValuePairs, false);
    }

    // Login Web service
    AsyncThreadListener mLoginResult = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO result, Exception e) {
            // A missing reply, or one that arrives after the fragment has left its activity, is
            // dropped, so getActivity() is never null in the steps below.
            if (null == result || getActivity() == null || !isAdded()) {
                return;
            }
            // The cast relies on VollyClient handing TJ_LOGIN replies over as LoginDTO.
            LoginDTO parser = (LoginDTO) result;
            // A reply with no token counts as a failure even when isError() is false.
            if (parser.isError() || TextUtils.isEmpty(parser.getToken())) {
                // A blocked user gets the server's text; otherwise the "invalid" text, if any.
                if (!TextUtils.isEmpty(parser.getErrorMsg())) {
                    Utility.showToast(getActivity(), parser.getErrorMsg());
                } else if (!TextUtils.isEmpty(parser.getMessage())) {
                    Utility.showToast(getActivity(), parser.getMessage());
                } else {
                    Utility.showToast(getActivity(), "Please provide a valid login/password.");
                }
                return;
            }
            // Saving comes first so the next screen already sees the token and the user status.
            saveLoginData(parser);
            openNextScreen();
        }
    };

    /**
     * Stores the login in AppPreference under the keys the rest of the app reads: TOKEN makes
     * AppPreference.isLogin() true, and userstatus decides whether Home shows the registration
     * blocker.
     */
    private void saveLoginData(LoginDTO parser) {
        AppPreference preference = AppPreference.getInstance(getActivity());
        preference.putString("TOKEN", parser.getToken());
        preference.putString("email", viewValue(email_edit));
        // A first name of "-" is not stored, as elsewhere in the app.
        if (!TextUtils.isEmpty(parser.getFirstName()) && !parser.getFirstName().equalsIgnoreCase("-")) {
            preference.putString("firstname", parser.getFirstName());
        }
        // Unlike the first name, an empty last name is stored and overwrites the old value.
        if (parser.getLastName() != null) {
            preference.putString("lastName", parser.getLastName());
        }
        if (!TextUtils.isEmpty(parser.getFuncationalareaid())) {
            preference.putString("functionalareaid", parser.getFuncationalareaid());
        }
        // Both flags are written on every login, replacing values from an earlier user.
        preference.putBoolean("ituser", parser.isItUser());
        preference.putBoolean("fake_email", parser.isFakeEmail());

        UserProfileStatus userProfileData = parser.getmUserProfileData();
        // Without profile data the five profile keys keep whatever an earlier login stored.
        if (userProfileData != null) {
            preference.putString("email_verify", userProfileData.getEmailVerified());
            preference.putString("mobile_verify", userProfileData.getMobileVerified());
            preference.putString("profile_img_url", userProfileData.getProfileUrl());
            preference.putString("profile_title", userProfileData.getTitle());
            preference.putString("hibernate_status", userProfileData.getHibernateStatus());
            if (userProfileData.getProfileUrl() != null) {
                // The profile URL is a path that gets appended to the web service host.
                FeedConstants.profileImageUrl = "https://ws.jobportal.example/" + userProfileData.getProfileUrl();
            }
        }
        // The top-level net status wins; the profile's is the fallback, and with neither the
        // stored userstatus is left unchanged.
        if (!TextUtils.isEmpty(parser.getNetStatus())) {
            preference.putString("userstatus", parser.getNetStatus());
        } else if (userProfileData != null && userProfileData.getNetStatus() != null) {
            preference.putString("userstatus", userProfileData.getNetStatus());
        }
    }

    /**
     * Callers that wait for the login (apply, company review, upvotes) get RESULT_OK back; any
     * other caller lands on Home as a fresh task.
     */
    private void openNextScreen() {
        // Case is ignored, so "apply" also matches; these eight modules return to their caller
        // instead of opening Home.
        if (sourceModule.equalsIgnoreCase("Apply") || sourceModule.equalsIgnoreCase("JBADDAREVIEW")
                || sourceModule.equalsIgnoreCase("UPVOTESIQ") || sourceModule.equalsIgnoreCase("UPVOTESR")
                || sourceModule.equalsIgnoreCase("UPVOTES_R") || sourceModule.equalsIgnoreCase("UPVOTES_I")
                || sourceModule.equalsIgnoreCase("UPVOTEA") || sourceModule.equalsIgnoreCase("UPVOTES")) {
            // The caller receives its own starting intent back as result data, extras included.
            Intent returnIntent = getActivity().getIntent();
            getActivity().setResult(getActivity().RESULT_OK, returnIntent);
            getActivity().finish();
        } else {
            Intent intent = new Intent(getActivity(), Home.class);
            // NEW_TASK with CLEAR_TASK removes the existing activities, so back does not return to
            // the login screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // isShowCovid is forwarded only for the "Covid" module and only when the host is
            // LoginActivity, the one type the cast accepts.
            if (sourceModule.equalsIgnoreCase("Covid") && getActivity() instanceof LoginActivity) {
                intent.putExtra("isShowCovid", ((LoginActivity) getActivity()).isShowCovid());
            }
            startActivity(intent);
            getActivity().finish();
        }
    }

    private void hideKeyBoard() {
        // Nothing happens when no view has focus.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Used for the email and for validation; the password sent to the server skips this trim.
     */
    private String viewValue(TextView view) {
        return view.getText().toString().trim();
    }
}
