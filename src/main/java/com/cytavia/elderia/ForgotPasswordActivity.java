/*
 * Lets a user request a password reset by email. Tapping retrieve runs two checks on the typed
 * address, each of which shows its own toast on failure. Only when both pass does it send the
 * address to the forgot-password service through VollyClient. The forgetpossword listener then
 * reads the reply text: "true" shows success and closes the screen, "false" shows the failure
 * message, and anything else is shown as it came.
 */
package com.cytavia.elderia;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.BaseDTO;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoEditTextClearButton;
import com.cytavia.widgets.RobotoRegularButton;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ForgotPasswordActivity extends BaseActivity {

    private RobotoEditTextClearButton email_edit;
    private RobotoRegularButton retrieve_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_pwd_layout);
        InitControls();
    }

    private void InitControls() {
        setHeader(getString(R.string.forgot_pwd_heading), R.drawable.ic_white_back, 0, 0, false, false, false);

        retrieve_btn = (RobotoRegularButton) findViewById(R.id.retrieve_btn);
        email_edit = (RobotoEditTextClearButton) findViewById(R.id.email_edit);

        mMenuButton.setOnClickListener(mClick);
        retrieve_btn.setOnClickListener(mClick);
    }

    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mMenuButton) {
                onBackPressed();

            } else if (v == retrieve_btn) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.login_Registration), getString(R.string.email_Password));

                // trMsg holds the first check's message; because || short-circuits, validateEmail
                // runs only when trMsg is empty, so at most one toast appears, either this message
                // or the one validateEmail shows itself.
                String trMsg =validation();
                if (!(TextUtils.isEmpty(trMsg))||!(validateEmail(email_edit))){
                    if (!TextUtils.isEmpty(trMsg)) {
                        Utility.showToast(ForgotPasswordActivity.this, trMsg);
                    }
                }else {
                    ArrayList<NameValuePair> nameValuePair = new ArrayList<>();
                    // The login value is the raw field text, not trimmed as it is during
                    // validation, and source is a fixed constant sent with every request.
                    nameValuePair.add(new BasicNameValuePair("login", email_edit.getText().toString() + ""));
                    nameValuePair.add(new BasicNameValuePair("source", "TJANDRD"));

                    new VollyClient(ForgotPasswordActivity.this, forgetpossword).perFormStringGetRequest(false, HttpServiceType.TJ_FORGET_POSSWORD, "TJ_FORGET_POSSWORD", nameValuePair);

                }
            }
        }
    };

    AsyncThreadListener forgetpossword = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO result, Exception exception) {

            // A null result is ignored, and the exception argument is never read.
            if (result != null) {
                // The message is trimmed and compared case-sensitively; only "true" closes the
                // screen.
                if (result.getMessage().trim().equals("false")) {
                    String trMsg = getResources().getString(R.string.forgotpassword_failed);

                    Utility.showToast(ForgotPasswordActivity.this, trMsg);
                } else if (result.getMessage().trim().equals("true")) {

                    String trMsg = getResources().getString(R.string.forgotpassword_sucess);

                    Utility.showToast(ForgotPasswordActivity.this, trMsg);
                    ForgotPasswordActivity.this.finish();
                } else {
                    Utility.showToast(ForgotPasswordActivity.this, result.getMessage());
                }

            }
        }
    };

    /**
     * Any TextView, EditText and AutoCompleteTextView included since both extend it, is answered
     * by the first branch with its trimmed text; any other view gives "".
     */
    private String viewValue(View trParam) {
        if (trParam instanceof TextView) {
            return ((TextView) (trParam)).getText().toString().trim();
        } else if (trParam instanceof EditText) {
            return ((EditText) (trParam)).getText().toString().trim();
        } else if (trParam instanceof AutoCompleteTextView) {
            return ((AutoCompleteTextView) (trParam)).getText().toString().trim();
        }
        return "";
    }

    /**
     * Returns the first failing message, checking for empty input first and then the format via
     * Utility.isValidEmail, or "" when both pass.
     */
    String validation() {
        if (TextUtils.isEmpty(viewValue(email_edit))) {
            return getResources().getString(R.string.email_empty_validation_text);
        } else if (!Utility.isValidEmail(viewValue(email_edit))) {
            return getResources().getString(R.string.email_format_validation_text);
        }
        return "";
    }

    private boolean validateEmail(EditText email) {
        boolean result = true;
        try {
            final Matcher matcher;
            final Pattern pattern;
            final String email_pattern = "^(([0-9a-zA-Z._-])*)([0-9a-zA-Z]+)\\@([0-9a-zA-Z]+[.]){1,}([a-zA-Z]{2,})$";
            final String emailaddresspath = email.getText().toString();
            pattern = Pattern.compile(email_pattern);
            matcher = pattern.matcher(emailaddresspath);

            if (email.getText().toString().trim().equalsIgnoreCase("")) {
                result = false;
                // Input made only of spaces is also cleared from the field.
                email.setText("");
                ShowErrorMessage((String) getText(R.string.email_error_blank));
            } else if (email.getText().length() < 6) {
                result = false;
                ShowErrorMessage((String) getText(R.string.email_error_below));
            } else if (email.getText().length() > 120) {
                result = false;
                ShowErrorMessage((String) getText(R.string.email_error_exceeds));
            } else if (!matcher.matches()) {
                result = false;
                ShowErrorMessage((String) getText(R.string.email_error_proper));
            }
        } catch (Exception ex) {
            // Any exception counts as invalid, and no message is shown.
            result = false;
        }

        return result;
    }

    private void ShowErrorMessage(String message) {
        Toast toast = Toast.makeText(ForgotPasswordActivity.this, message, Toast.LENGTH_SHORT);
        // The toast is centred vertically and shifted 100 pixels down.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 100);
        toast.show();
    }
}
