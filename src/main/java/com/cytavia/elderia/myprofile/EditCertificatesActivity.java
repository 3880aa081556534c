/*
 * Lets the user edit up to three certificate entries, each a name and a passing year, for the
 * profile bean passed in the launching intent, then posts them as JSON to the user-widget update
 * service. onCreate reads the bean, initControl finds and wires the views, and
 * updateCertifications fills the rows from the bean. Every click goes through mClick. On submit,
 * submitCertificate validates, builds the certificate list, trims the bean with getSendBeanObject
 * and hands the JSON to apiUpdateServiceRequest. On a "Success" result the listener puts the full
 * bean back into the intent and finishes with RESULT_OK. The visibility of rows two and three is
 * the shared state that decides which rows are validated and sent.
 */
package com.cytavia.elderia.myprofile;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytavia.helper.ManagedDate;
import com.cytavia.helper.MonthYearPickerDialog;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.Certificates;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.UpdateUserDetails;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoEditTextClearButton;
import com.cytavia.widgets.RobotoMediumButton;
import com.cytavia.widgets.RobotoMediumTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EditCertificatesActivity extends BaseActivity {

    /**
     * vDeleteCert1 hides and clears the second row and vDeleteCert2 the third; the first row
     * cannot be removed.
     */
    private RobotoMediumTextView addCertificate, vDeleteCert1, vDeleteCert2;
    private RobotoMediumButton submit_btn;
    private RobotoEditTextClearButton cert_name_edit, passing_yr_edit, cert_name_two_edit, passing_yr_two_edit, cert_name_three_edit, passing_yr_three_edit;
    /**
     * Their visibility is the only record of how many rows are active; GONE rows are skipped by
     * validation and by submission.
     */
    private LinearLayout cert_linear_2, cert_linear_3;
    /**
     * beanObject is the full profile bean from the intent, changed on submit and returned to the
     * caller on success; sendBeanObject is a reduced copy rebuilt on every submit.
     */
    JsonApiPostResumeFormBean beanObject, sendBeanObject;

    /**
     * One listener serves every clickable view in the screen and dispatches on the view id.
     */
    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            switch (view.getId()) {

                case R.id.addCertificate:
                    addCertificate();
                    break;
                case R.id.DeleteCert1:
                    deleteCertificate1();
                    break;
                case R.id.DeleteCert2:
                    deleteCertificate2();
                    break;
                case R.id.submit_btn:
                    submitCertificate();
                    break;

                // The header button wired through mMenuButton in initControl acts as back.
                case R.id.menu_btn: {
                    onBackPressed();
                    break;
                }

                // Year fields open a picker instead of taking typed input.
                case R.id.passing_yr_edit:
                    onYearSelect(passing_yr_edit);
                    break;

                case R.id.passing_yr_two_edit:
                    onYearSelect(passing_yr_two_edit);
                    break;

                case R.id.passing_yr_three_edit:
                    onYearSelect(passing_yr_three_edit);
                    break;
            }
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_certificate_view);

        // If the extra is missing, beanObject is null; updateCertifications then throws inside its
        // try, only prints the trace, and the rows stay empty.
        beanObject = (JsonApiPostResumeFormBean) getIntent().getSerializableExtra("beanJson");

        initControl();
        // Must run after initControl, because it writes into the views that initControl looks up.
        updateCertifications(beanObject);
    }

    /**
     * It will initialize controls of this activity
     */
    private void initControl() {

        setHeader(getString(R.string.edit_certificate), R.drawable.ic_white_back, 0, 0, false, false, false);

        addCertificate = (RobotoMediumTextView) findViewById(R.id.addCertificate);
        vDeleteCert1 = (RobotoMediumTextView) findViewById(R.id.DeleteCert1);
        vDeleteCert2 = (RobotoMediumTextView) findViewById(R.id.DeleteCert2);
        submit_btn = (RobotoMediumButton) findViewById(R.id.submit_btn);
        cert_name_edit = (RobotoEditTextClearButton) findViewById(R.id.cert_name_edit);
        passing_yr_edit = (RobotoEditTextClearButton) findViewById(R.id.passing_yr_edit);
        // Input type TYPE_NULL keeps the soft keyboard away, so a year can only come from the picker
        // opened on click.
        passing_yr_edit.setInputType(InputType.TYPE_NULL);
        cert_name_two_edit = (RobotoEditTextClearButton) findViewById(R.id.cert_name_two_edit);
        passing_yr_two_edit = (RobotoEditTextClearButton) findViewById(R.id.passing_yr_two_edit);
        passing_yr_two_edit.setInputType(InputType.TYPE_NULL);
        cert_name_three_edit = (RobotoEditTextClearButton) findViewById(R.id.cert_name_three_edit);
        passing_yr_three_edit = (RobotoEditTextClearButton) findViewById(R.id.passing_yr_three_edit);
        passing_yr_three_edit.setInputType(InputType.TYPE_NULL);

        cert_linear_2 = (LinearLayout) findViewById(R.id.cert_linear_2);
        cert_linear_3 = (LinearLayout) findViewById(R.id.cert_linear_3);
        // Rows two and three start hidden; updateCertifications shows them when the bean holds
        // enough entries, and addCertificate shows them on request.
        cert_linear_2.setVisibility(View.GONE);
        cert_linear_3.setVisibility(View.GONE);

        addCertificate.setOnClickListener(mClick);
        vDeleteCert1.setOnClickListener(mClick);
        vDeleteCert2.setOnClickListener(mClick);
        submit_btn.setOnClickListener(mClick);
        mMenuButton.setOnClickListener(mClick);

        passing_yr_edit.setOnClickListener(mClick);
        passing_yr_two_edit.setOnClickListener(mClick);
        passing_yr_three_edit.setOnClickListener(mClick);

    }

    /**
     * To fetch the selected year from year dialog
     */
    private void onYearSelect(final RobotoEditTextClearButton editText) {

        // A new dialog is made on each click, so every year field gets its own picker and
        // callback.
        MonthYearPickerDialog mYearPickerDialog = new MonthYearPickerDialog();
        mYearPickerDialog.show(getSupportFragmentManager(), "DatePicker");
        mYearPickerDialog.setListener(new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int passingYear, int monthOfYear,
                                  int dayOfMonth) {
                // Only the year argument is used; the month and day chosen in the picker are
                // ignored.
                Log.e("Selected year", passingYear + "");
                editText.setText(passingYear + "");
                // Clears any "Enter certificate year" error that setInLineError left on this
                // field.
                editText.setError(null);
            }
        });

    }

    /**
     * Marks every empty required field at once, covering visible rows only, so the user sees all
     * the gaps; submitCertificate then focuses just the first one.
     */
    private void setInLineError() {

        if (TextUtils.isEmpty(viewValue(cert_name_edit))) {
            cert_name_edit.setError("Enter certificate name");
        }
        if (TextUtils.isEmpty(viewValue(passing_yr_edit))) {
            passing_yr_edit.setError("Enter certificate year");
        }

        if (cert_linear_2.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(viewValue(cert_name_two_edit))) {
                cert_name_two_edit.setError("Enter certificate name");
            }
        }
        if (cert_linear_2.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(viewValue(passing_yr_two_edit))) {
                passing_yr_two_edit.setError("Enter certificate year");
            }
        }

        if (cert_linear_3.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(viewValue(cert_name_three_edit))) {
                cert_name_three_edit.setError("Enter certificate name");
            }
        }
        if (cert_linear_3.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(viewValue(passing_yr_three_edit))) {
                passing_yr_three_edit.setError("Enter certificate year");
            }
        }
    }

    /**
     * Returns trimmed text, so a field holding only spaces counts as empty here. EditText and
     * AutoCompleteTextView both extend TextView and are caught by the first branch; any other view
     * type yields "".
     */
    private String viewValue(View v) {

        String result = "";
        if (v instanceof TextView) {
            result = ((TextView) v).getText().toString().trim();
        } else if (v instanceof EditText) {
            result = ((EditText) v).getText().toString().trim();
        } else if (v instanceof AutoCompleteTextView) {
            result = ((AutoCompleteTextView) v).getText().toString().trim();
        }

        return result;
    }

    /* Submit certificate details*/
    private void submitCertificate() {
        // After setInLineError flags every gap, the chain below stops at the first failing field
        // in row order, sets its error again and moves focus there, so nothing is sent. These
        // checks use the untrimmed length. For example, a name of two spaces gets an error from
        // setInLineError but has length 2 here, so it passes, and it is sent as "" after trimming.
        setInLineError();
        if (cert_name_edit.getText().equals("") || cert_name_edit.getText() == null || cert_name_edit.getText().length() == 0) {
            cert_name_edit.setError("Enter certificate name", null);
            cert_name_edit.requestFocus();
        } else if (passing_yr_edit.getText().equals("") || passing_yr_edit.getText() == null || passing_yr_edit.getText().length() == 0) {
            passing_yr_edit.setError("Enter certificate year", null);
            passing_yr_edit.requestFocus();
        } else if (cert_linear_2.getVisibility() == View.VISIBLE && (cert_name_two_edit.getText().equals("") || cert_name_two_edit.getText() == null || cert_name_two_edit.getText().length() == 0)) {
            cert_name_two_edit.setError("Enter certificate name", null);
            cert_name_two_edit.requestFocus();
        } else if (cert_linear_2.getVisibility() == View.VISIBLE && (passing_yr_two_edit.getText().equals("") || passing_yr_two_edit.getText() == null || passing_yr_two_edit.getText().length() == 0)) {
            passing_yr_two_edit.setError("Enter certificate year", null);
            passing_yr_two_edit.requestFocus();
        } else if (cert_linear_3.getVisibility() == View.VISIBLE && (cert_name_three_edit.getText().equals("") || cert_name_three_edit.getText() == null || cert_name_three_edit.getText().length() == 0)) {
            cert_name_three_edit.setError("Enter certificate name", null);
            cert_name_three_edit.requestFocus();
        } else if (cert_linear_3.getVisibility() == View.VISIBLE && (passing_yr_three_edit.getText().equals("") || passing_yr_three_edit.getText() == null || passing_yr_three_edit.getText().length() == 0)) {
            passing_yr_three_edit.setError("Enter certificate year", null);
            passing_yr_three_edit.requestFocus();

        } else {
            try {
                // The widget name tells the service which profile section is being updated. Only
                // tokenId, adId, widgetName and certificates reach the request, through
                // getSendBeanObject.
                beanObject.setPresSalary("");
                beanObject.setWidgetName("certificationWidget");

                // Rows are appended in screen order and a hidden row adds nothing. For example, if
                // row 1 is filled, row 2 was deleted and row 3 is visible, the list holds two
                // entries: the first and the third row.
                List<Certificates> objData = new ArrayList<Certificates>();
                if (cert_name_edit.getText().length() > 0 && passing_yr_edit.getText().length() > 0) {
                    Certificates certificates = new Certificates();
                    certificates.setCertificationName(cert_name_edit.getText().toString().trim());
                    // The year text comes from the picker or from an int set in
                    // updateCertifications. If parseInt fails, the catch below stops the submit
                    // and no request is made.
                    certificates.setCertificationYear(Integer.parseInt(passing_yr_edit.getText().toString().trim()));
                    objData.add(certificates);
                }

                if (cert_linear_2.getVisibility() == View.VISIBLE && cert_name_two_edit.getText().length() > 0 && passing_yr_two_edit.getText().length() > 0) {
                    Certificates certificates = new Certificates();
                    certificates.setCertificationName(cert_name_two_edit.getText().toString().trim());
                    certificates.setCertificationYear(Integer.parseInt(passing_yr_two_edit.getText().toString().trim()));
                    objData.add(certificates);
                }

                if (cert_linear_3.getVisibility() == View.VISIBLE && cert_name_three_edit.getText().length() > 0 && passing_yr_three_edit.getText().length() > 0) {
                    Certificates certificates = new Certificates();
                    certificates.setCertificationName(cert_name_three_edit.getText().toString().trim());
                    certificates.setCertificationYear(Integer.parseInt(passing_yr_three_edit.getText().toString().trim()));
                    objData.add(certificates);
                }
                beanObject.setCertificates(objData);

                Gson gson = new Gson();
                // The body has the shape {"profileDetails": {tokenId, adId, widgetName,
                // certificates}}.
                Map<String, JsonApiPostResumeFormBean> postData = new HashMap<>();
                postData.put("profileDetails", getSendBeanObject(beanObject));

                apiUpdateServiceRequest(gson.toJson(postData));
            } catch (Exception e) {
                // Any failure while building the body leaves the screen unchanged and sends
                // nothing.
                e.printStackTrace();
            }
        }
    }

    private void apiUpdateServiceRequest(String postData) {

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // Each request carries a fixed "source" pair.
        nameValuePairs.add(new BasicNameValuePair("source", "TJANDRD"));

        // The client is given mjProfileDeatilsResult as its listener, so the response is handled
        // there.
        VollyClient asyncJsonObjectForm = new VollyClient(mThisActivity, mjProfileDeatilsResult);
        asyncJsonObjectForm.perFormRequestPostEntity(true, HttpServiceType.UPDATE_USER_WIDGET,
                "UPDATE_USER_WIDGET", postData.toString(), nameValuePairs, false);

    }

    private AsyncThreadListener mjProfileDeatilsResult = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO response, Exception error) {
            UpdateUserDetails res;
            if (response != null) {
                res = (UpdateUserDetails) response;
                String result = res.getResult();

                if (result.equalsIgnoreCase("Success")) {

                    Bundle extras = new Bundle();
                    // The modification time is stamped on the full bean, so the caller gets every
                    // profile field back, not the trimmed sendBeanObject.
                    beanObject.setUsrAdLastModifiedTime(new ManagedDate().toDateMonthYearString());
                    extras.putSerializable("beanJson", beanObject);
                    // Reuses the launching intent as the result, replacing its "beanJson" extra
                    // with the edited bean.
                    Intent i = getIntent();
                    i.putExtras(extras);

                    Utility.showToast(mThisActivity, "Updated successfully");
                    setResult(RESULT_OK, i);
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

                }
            }
        }
    };

    /**
     * Copies only the four fields the certificate update needs. The certificates list is shared,
     * not copied, so both beans point to the same list.
     */
    private JsonApiPostResumeFormBean getSendBeanObject(JsonApiPostResumeFormBean beanObject) {
        sendBeanObject = new JsonApiPostResumeFormBean();
        sendBeanObject.setTokenId(beanObject.getTokenId());
        sendBeanObject.setAdId(beanObject.getAdId());
        sendBeanObject.setWidgetName(beanObject.getWidgetName());
        sendBeanObject.setCertificates(beanObject.getCertificates());
        return sendBeanObject;
    }

    /**
     * Clearing the fields means a row shown again later starts blank and cannot resend old text.
     * The add link comes back because a slot is now free.
     */
    private void deleteCertificate1() {
        cert_linear_2.setVisibility(View.GONE);
        cert_name_two_edit.setText("");
        passing_yr_two_edit.setText("");
        addCertificate.setVisibility(View.VISIBLE);
    }

    private void deleteCertificate2() {
        cert_linear_3.setVisibility(View.GONE);
        cert_name_three_edit.setText("");
        passing_yr_three_edit.setText("");
        addCertificate.setVisibility(View.VISIBLE);
    }

    /**
     * This method add certification in edit mode
     */
    private void addCertificate() {
        // Shows the lowest hidden row first. For example, with row 2 deleted and row 3 still
        // visible, the next add shows row 2 again.
        if (cert_linear_2.getVisibility() == View.GONE) {
            cert_linear_2.setVisibility(View.VISIBLE);
        } else if (cert_linear_3.getVisibility() == View.GONE) {
            cert_linear_3.setVisibility(View.VISIBLE);
        }
        // Once all three rows are visible there is no free slot, so the add link is hidden.
        if (cert_linear_2.getVisibility() == View.VISIBLE && cert_linear_3.getVisibility() == View.VISIBLE) {
            addCertificate.setVisibility(View.GONE);
        }
    }

    private void updateCertifications(JsonApiPostResumeFormBean beanObject) {
        try {
            // A null or empty list leaves every field blank with only the first row shown.
            if (beanObject.getCertificates() != null && beanObject.getCertificates().size() != 0) {
                for (int i = 0; i < beanObject.getCertificates().size(); i++) {
                    // Only indexes 0 to 2 have a row. Later entries match no branch, so they are
                    // not shown and are left out of the next submit.
                    if (i == 0) {
                        cert_name_edit.setText(beanObject.getCertificates().get(0).getCertificationName());
                        // The int year becomes text, for example 2015 becomes "2015", which submit
                        // later parses back.
                        passing_yr_edit.setText(beanObject.getCertificates().get(0).getCertificationYear() + "");
                    } else if (i == 1) {
                        cert_linear_2.setVisibility(View.VISIBLE);
                        cert_name_two_edit.setText(beanObject.getCertificates().get(1).getCertificationName());
                        passing_yr_two_edit.setText(beanObject.getCertificates().get(1).getCertificationYear() + "");
                    } else if (i == 2) {
                        cert_linear_3.setVisibility(View.VISIBLE);
                        cert_name_three_edit.setText(beanObject.getCertificates().get(2).getCertificationName());
                        passing_yr_three_edit.setText(beanObject.getCertificates().get(2).getCertificationYear() + "");
                        // With three entries every row is in use, so the add link is hidden. With
                        // two entries it stays visible.
                        addCertificate.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
