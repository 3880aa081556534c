/*
 * Runs the account settings screen: onCreate reads the stored token, builds the controls, then
 * starts loading the mail settings, the hibernate choices and the Covid consent state, and each
 * callback fills only its own part of the screen. Each user action (save mail settings, change
 * password, pick a hibernate mode) builds a parameter list, sends it through VollyClient and
 * handles the reply in its own AsyncThreadListener, while logout works only on stored preferences.
 * mailerSettingsDTO and arrayListHibernate keep the last fetched server data that later saves and
 * the hibernate dialog depend on, and the picked hibernate mode waits in two fields until its
 * reply arrives.
 */
package com.cytavia.elderia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.cytavia.helper.covid.CovidConcent;
import com.cytavia.helper.covid.OnCovidConcentStatus;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.ChangePasswordDTO;
import com.cytavia.model.DialogDataDTO;
import com.cytavia.model.GetHibernateDTO;
import com.cytavia.model.HibernateDTO;
import com.cytavia.model.MailerSettingReq;
import com.cytavia.model.MailerSettingsDTO;
import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.home.fragments.CovidFragment;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.webservice.ShowValue;
import com.cytavia.widgets.RobotoRegularButton;
import com.cytavia.widgets.SingleSelectionDialog;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Settings screen opened from the drawer: job-alert and SMS-alert mail settings, change password,
 * hibernate mode and log out. It also hosts the CovidFragment consent card.
 */
public class SettingsActivity extends BaseActivity {

    private AppPreference prefManager;
    /**
     * Read once in onCreate and used by every request below; "" when no TOKEN is stored.
     */
    private String mAccessToken = "";

    private CheckBox mJobAlertCheck, mSmsAlertCheck;
    private RobotoRegularButton mMailerSaveBtn, mChangePasswordBtn, mHibernateBtn, mLogoutBtn;
    private EditText mNewPasswordEdit, mConfirmPasswordEdit;
    private TextView mHibernateStatusText;
    private LinearLayout mMailerLayout;

    // Settings as fetched; fields the screen does not show are sent back unchanged.
    private MailerSettingsDTO mailerSettingsDTO;
    // Hibernate choices from TJ_HIBERNATE (key = id sent back, value = label).
    private ArrayList<DialogDataDTO> arrayListHibernate = new ArrayList<DialogDataDTO>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);
        // prefManager must exist before InitControls, which reads the stored hibernate_status.
        prefManager = AppPreference.getInstance(mThisActivity);
        mAccessToken = prefManager.getString("TOKEN", "");
        InitControls();
        apiMailerSettings();
        apiHibernateOptions();
        checkCovidStatus();
    }

    private void InitControls() {
        setHeader(getString(R.string.settings), R.drawable.ic_white_back, 0, 0, false, false, false);
        // mMenuButton belongs to BaseActivity; on this screen its click is handled in mClick as
        // back.
        mMenuButton.setOnClickListener(mClick);

        mMailerLayout = (LinearLayout) findViewById(R.id.mailer_layout);
        mJobAlertCheck = (CheckBox) findViewById(R.id.job_alert_check);
        mSmsAlertCheck = (CheckBox) findViewById(R.id.sms_alert_check);
        mMailerSaveBtn = (RobotoRegularButton) findViewById(R.id.mailer_save_btn);

        mNewPasswordEdit = (EditText) findViewById(R.id.new_password_edit);
        mConfirmPasswordEdit = (EditText) findViewById(R.id.confirm_password_edit);
        mChangePasswordBtn = (RobotoRegularButton) findViewById(R.id.change_password_btn);

        mHibernateStatusText = (TextView) findViewById(R.id.hibernate_status_text);
        mHibernateBtn = (RobotoRegularButton) findViewById(R.id.hibernate_btn);
        mLogoutBtn = (RobotoRegularButton) findViewById(R.id.logout_btn);

        // The stored status is a mode id, shown raw here until mHibernateResult finds its label
        // and shows that instead.
        showHibernateStatus(prefManager.getString("hibernate_status"));
        // The mail settings stay hidden until they have been fetched.
        mMailerLayout.setVisibility(View.GONE);

        mMailerSaveBtn.setOnClickListener(mClick);
        mChangePasswordBtn.setOnClickListener(mClick);
        mHibernateBtn.setOnClickListener(mClick);
        mLogoutBtn.setOnClickListener(mClick);
    }

    /**
     * One listener for all buttons, matched by identity against the fields set in InitControls.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mMenuButton) {
                onBackPressed();
            } else if (v == mMailerSaveBtn) {
                updateMailerSettings();
            } else if (v == mChangePasswordBtn) {
                String validationError = passwordValidation();
                if (TextUtils.isEmpty(validationError)) {
                    changePassword();
                } else {
                    Utility.showToast(mThisActivity, validationError);
                }
            } else if (v == mHibernateBtn) {
                // The dialog lists arrayListHibernate as it is at click time, which is empty until
                // TJ_HIBERNATE has replied; the pick comes back through msetTextHibernate.
                new SingleSelectionDialog(mThisActivity, arrayListHibernate, msetTextHibernate, false, "").show();
            } else if (v == mLogoutBtn) {
                // logoutUser runs only after the user confirms with the OK button.
                Utility.displayMsgDialogwithTwoBtns(mThisActivity, "Logout", "Are you sure you want to Logout ?",
                        new Utility.DialogListener() {
                            @Override
                            public void onOkButtonClicked() {
                                logoutUser();
                            }
                        });
            }
        }
    };

    /*
     * Mailer settings begin
     */
    private void apiMailerSettings() {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("source", "TJANDRD"));
        params.add(new BasicNameValuePair("tokenId", mAccessToken));
        VollyClient mailerSettingsVolly = new VollyClient(mThisActivity, mMailerSettings);
        mailerSettingsVolly.perFormRequest(false, HttpServiceType.TJ_MAILER_SETTINGS, "TJ_MAILER_SETTINGS", params, false);
    }

    AsyncThreadListener mMailerSettings = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO bean, Exception exception) {
            // Without a reply the mail section stays hidden, so its save button cannot be reached.
            if (bean != null) {
                // Kept so updateMailerSettings can send the fields this screen does not show back
                // unchanged.
                mailerSettingsDTO = ((MailerSettingsDTO) bean);
                // mobalert "1" is subscribed (the SMS card subscribes with "1"); jobalert "0" is
                // subscribed (the job-alert card subscribes with "0").
                mSmsAlertCheck.setChecked("1".equals(mailerSettingsDTO.getmobalert()));
                mJobAlertCheck.setChecked("0".equals(mailerSettingsDTO.getmjobalert()));
                mMailerLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Posts the full settings, as PendingActionActivity does, so that the fields this screen does
     * not show keep their fetched values.
     */
    private void updateMailerSettings() {
        // Nothing is sent until the settings have been fetched, since the request copies them.
        if (mailerSettingsDTO == null) {
            return;
        }
        try {
            // promo, cs, cd and careerUpdate are copied as fetched; only the two alert codes
            // depend on the check boxes.
            MailerSettingReq mailerSettingReq = new MailerSettingReq();
            mailerSettingReq.setPromo(mailerSettingsDTO.getmPromoStr());
            mailerSettingReq.setCs(mailerSettingsDTO.getMcs());
            mailerSettingReq.setCd(mailerSettingsDTO.getmcd());
            mailerSettingReq.setCareerUpdate(mailerSettingsDTO.getmcareerUpdate());
            String mobAlert = mailerSettingsDTO.getmobalert();
            // Worked cases: checked gives "1" whatever was fetched; unchecked with "1" or empty
            // gives "0"; unchecked with "2" stays "2".
            if (mSmsAlertCheck.isChecked()) {
                mobAlert = "1";
            } else if ("1".equals(mobAlert) || TextUtils.isEmpty(mobAlert)) {
                // "0" and "2" are both unsubscribed states and are kept as they are.
                mobAlert = "0";
            }
            mailerSettingReq.setMobalert(mobAlert);
            String jobAlert = mailerSettingsDTO.getmjobalert();
            // The job-alert code runs the other way: checked gives "0"; unchecked with "0" or
            // empty gives "1"; any other fetched code, such as "2", is sent back unchanged.
            if (mJobAlertCheck.isChecked()) {
                jobAlert = "0";
            } else if ("0".equals(jobAlert) || TextUtils.isEmpty(jobAlert)) {
                jobAlert = "1";
            }
            mailerSettingReq.setJobalert(jobAlert);
            mailerSettingReq.setTokenId(mAccessToken);
            // The request body is wrapped in a single key, as in {"userSubscriptionDetail":{...}}.
            Map<String, MailerSettingReq> payload = new HashMap<String, MailerSettingReq>();
            payload.put("userSubscriptionDetail", mailerSettingReq);
            // Gson turns the one-entry map into the JSON body, with the token inside it.
            String json = new Gson().toJson(payload);

            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            // Only source travels as a parameter; tokenId is carried in the JSON body.
            params.add(new BasicNameValuePair("source", "TJANDRD"));
            VollyClient mailerSettingsVolly = new VollyClient(mThisActivity, mUpdateMailerSettings);
            mailerSettingsVolly.perFormRequestPostEntity(true, HttpServiceType.TJ_UPDATE_MAILER_SETTINGS,
                    "TJ_UPDATE_MAILER_SETTINGS", json, params, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    AsyncThreadListener mUpdateMailerSettings = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO bean, Exception exception) {
            if (bean != null) {
                // Only a status of "saved", in any case, counts as success; a null status is a
                // failure.
                String status = ((MailerSettingReq) bean).getStatus();
                if (status != null && status.equalsIgnoreCase("saved")) {
                    Utility.showToast(mThisActivity, "Updated successfully");
                    // The saved values become the ones the next save starts from.
                    apiMailerSettings();
                } else {
                    Utility.showToast(mThisActivity, "Something went wrong");
                }
            }
        }
    };
    /*
     * Mailer settings end
     */

    /*
     * Change password begin
     */
    private String passwordValidation() {
        // Neither password is trimmed, so spaces reach the checks below.
        String newPassword = mNewPasswordEdit.getText().toString();
        String confirmPassword = mConfirmPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            return "Please provide a valid password.";
        } else if (TextUtils.isEmpty(confirmPassword)) {
            return "Please confirm your password.";
        } else if (newPassword.length() < 6 || newPassword.length() > 14) {
            return getResources().getString(newPassword.length() < 6 ? R.string.password_error_below : R.string.password_error_exceeds);
        } else if (newPassword.contains(" ")) {
            return "Please provide a valid password.";
        } else if (!newPassword.equals(confirmPassword)) {
            return "Confirm New Password should match.";
        }
        return "";
    }

    private void changePassword() {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("tokenId", mAccessToken));
        // Only the new password is sent, as typed; the user is identified by tokenId.
        params.add(new BasicNameValuePair("newPassword", mNewPasswordEdit.getText().toString()));
        params.add(new BasicNameValuePair("source", "TJANDRD"));
        VollyClient changePasswordVolly = new VollyClient(mThisActivity, mChangePasswordResult);
        changePasswordVolly.perFormRequest(true, HttpServiceType.TJ_CHANGE_PASSWORD, "TJ_CHANGE_PASSWORD", params, false);
    }

    /**
     * The parser keeps the reply's last key and value; {"success":"true"} means changed.
     */
    AsyncThreadListener mChangePasswordResult = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO bean, Exception exception) {
            if (bean != null) {
                ChangePasswordDTO reply = (ChangePasswordDTO) bean;
                if ("success".equalsIgnoreCase(reply.getKey()) && "true".equalsIgnoreCase(reply.getValue())) {
                    // The fields are cleared only on success, so a failed change keeps the typed
                    // text for a retry.
                    mNewPasswordEdit.setText("");
                    mConfirmPasswordEdit.setText("");
                    Utility.showToast(mThisActivity, "Password Changed Successfully");
                } else {
                    Utility.showToast(mThisActivity, " We are unable to complete your request this time. Please try again later. ");
                }
            }
        }
    };
    /*
     * Change password end
     */

    /*
     * Hibernate begin
     */
    private void showHibernateStatus(String status) {
        // A null or empty status shows nothing rather than a bare "Current status: ".
        if (TextUtils.isEmpty(status)) {
            mHibernateStatusText.setText("");
        } else {
            mHibernateStatusText.setText("Current status: " + status);
        }
    }

    private void apiHibernateOptions() {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("tokenId", mAccessToken));
        params.add(new BasicNameValuePair("source", "TJANDRD"));
        VollyClient hibernateVolly = new VollyClient(mThisActivity, mHibernateResult);
        hibernateVolly.perFormRequest(false, HttpServiceType.TJ_HIBERNATE, "TJ_HIBERNATE", params, false);
    }

    AsyncThreadListener mHibernateResult = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO bean, Exception exception) {
            if (bean != null) {
                GetHibernateDTO hibernateDTO = (GetHibernateDTO) bean;
                ArrayList<String> keys = hibernateDTO.getKeys();
                ArrayList<String> values = hibernateDTO.getValues();
                // Cleared first, so a repeated reply replaces the choices instead of adding
                // duplicates.
                arrayListHibernate.clear();
                // The two lists are index for index: key i is sent back for label i.
                for (int i = 0; keys != null && values != null && i < keys.size() && i < values.size(); i++) {
                    DialogDataDTO dialogDataDTO = new DialogDataDTO();
                    dialogDataDTO.setDataId(keys.get(i));
                    dialogDataDTO.setDataString(values.get(i));
                    dialogDataDTO.setSelectable(true);
                    arrayListHibernate.add(dialogDataDTO);
                    // The stored status is a mode id; it is shown by its label.
                    if (keys.get(i).equalsIgnoreCase(prefManager.getString("hibernate_status"))) {
                        showHibernateStatus(values.get(i));
                    }
                }
            }
        }
    };

    /**
     * Hold the dialog's pick until mSetHibernateResult, which stores the id and shows the label
     * only after success.
     */
    private String mHibernateChoice, mHibernateChoiceId;

    ShowValue msetTextHibernate = new ShowValue() {

        @Override
        public void setText(String name, String id, String type) {
            // Set before the request, so a second pick made before the first reply replaces what
            // the first reply will store.
            mHibernateChoice = name;
            mHibernateChoiceId = id;
            setHibernate(id);
        }
    };

    private void setHibernate(String hibernateMode) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("tokenId", mAccessToken));
        params.add(new BasicNameValuePair("hibernateMode", hibernateMode));
        params.add(new BasicNameValuePair("source", "TJANDRD"));
        VollyClient hibernateVolly = new VollyClient(mThisActivity, mSetHibernateResult);
        hibernateVolly.perFormRequest(true, HttpServiceType.TJ_SET_HIBERNATE, "TJ_SET_HIBERNATE", params, false);
    }

    AsyncThreadListener mSetHibernateResult = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO bean, Exception exception) {
            if (bean != null) {
                Boolean sucessFlag = ((HibernateDTO) bean).getSucessFlag();
                // A null flag counts as failure; on success the stored id is updated so the next
                // TJ_HIBERNATE reply shows the same label.
                if (sucessFlag != null && sucessFlag) {
                    prefManager.putString("hibernate_status", mHibernateChoiceId);
                    showHibernateStatus(mHibernateChoice);
                    Utility.showToast(mThisActivity, "Updated successfully");
                } else {
                    Utility.showToast(mThisActivity, "Something went wrong");
                }
            }
        }
    };
    /*
     * Hibernate end
     */

    /**
     * Logging out removes the stored login: AppPreference.isLogin() is false once TOKEN is empty.
     * The user's profile values are cleared with it, and the app restarts at the guest landing
     * screen, as SplashActivity does for a user who is not logged in.
     */
    private void logoutUser() {
        // No server call is made; the session ends by setting each of these keys to "" and
        // resetting the two flags below.
        String[] userKeys = new String[]{"TOKEN", "email", "firstname", "lastName", "functionalareaid", "mobilenumber",
                "currentlocationid", "mobilecountrycode", "gender", "userstatus", "isresumeuploaded", "usersemp",
                "email_verify", "mobile_verify", "profile_img_url", "profile_title", "profile_title_drawer",
                "hibernate_status", "update_login_date", "workexperience", "workexperiencemonth", "Designation",
                "CompanyName", "pfId"};
        for (String key : userKeys) {
            prefManager.putString(key, "");
        }
        prefManager.putBoolean("fake_email", false);
        prefManager.putBoolean("ituser", false);
        // Resets the shared profile image URL that saveLoginData in LoginTabFragment builds at
        // login.
        FeedConstants.profileImageUrl = "default";

        Utility.showToast(mThisActivity, "Successfully Logged out");
        Intent intent = new Intent(mThisActivity, LandingActivity.class);
        // NEW_TASK with CLEAR_TASK drops the whole back stack, so back cannot return to logged-in
        // screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /*
     * Covid consent card, as AppliedJobActivity hosts it.
     */
    private void checkCovidStatus() {
        // true adds the consent card and false removes it, so a later check can take back an
        // earlier card.
        OnCovidConcentStatus onCovidConcentStatus = new OnCovidConcentStatus() {
            @Override
            public void onResponse(Boolean message) {
                if (message) {
                    addCovidFragment();
                } else {
                    removeFragment();
                }
            }
        };
        // The CovidConcent object is not kept; its result arrives only through the callback.
        new CovidConcent(mThisActivity, onCovidConcentStatus);
    }

    private void addCovidFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = new CovidFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("shouldYouCreateAChildFragment", false);
        fragment.setArguments(bundle);
        // CovidFragment removes itself by the tag "CovidFragment".
        transaction.replace(R.id.covid_frag_container, fragment, "CovidFragment");
        // commitAllowingStateLoss lets a callback that arrives after the activity's state was
        // saved commit without throwing; that change may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    private void removeFragment() {
        // Removing is a no-op when no card was ever added.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("CovidFragment");
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Called by CovidFragment after a "yes": Home becomes the root of a fresh task, and
     * isShowCovid is passed on to it.
     */
    public void covidProfileView(boolean isShowCovid) {
        // finishAffinity closes this activity and those below it in the task before Home starts
        // with the flags that clear the task.
        ActivityCompat.finishAffinity(SettingsActivity.this);
        Intent passbackIntent = new Intent(getApplicationContext(), Home.class);
        passbackIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        passbackIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        passbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        passbackIntent.putExtra("isShowCovid", isShowCovid);
        startActivity(passbackIntent);
    }
}
