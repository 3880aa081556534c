/*
 * Lets the user edit up to four employment rows of a resume profile and posts them back to the
 * server. onCreate takes the profile bean from the "beanJson" extra, and renderingData fills the
 * rows from list entries 1 onward. A single click listener then drives the date picker, showing
 * and hiding rows, the current-employer tick and submit. On submit each visible row is checked by
 * checkStatus and written into its bean by addValuesOnBean, and the list is rebuilt with
 * current-employer entries first and sent as JSON through VollyClient. A success reply saves the
 * bean in preferences, returns it through the result Intent and closes the screen; the fields
 * dialogId and value record which row a date pick or a company-suggestion reply belongs to.
 */
package com.cytavia.elderia.myprofile;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytavia.adapters.CustomSuggestionAdapter;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.CandidateEmploymentDetailsFormBean;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.ParseAutoList;
import com.cytavia.model.UpdateUserDetails;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoEditTextClearButton;
import com.cytavia.widgets.RobotoLightAutoCompleteTextClearButton;
import com.cytavia.widgets.RobotoLightButton;
import com.cytavia.widgets.RobotoLightEditText;
import com.util.AppPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Rows are fixed views numbered 1 to 4, each with its own company, designation, date, tick and
 * bean fields. Row 1's remove button is hidden at start, so only rows 2 to 4 are added and removed
 * through the buttons.
 */
public class EditPreviousExperienceActivity extends BaseActivity {
    /**
     * Month and year text of each row's join date, for display only; the value checked and sent is
     * the matching joinDate field. Tapping either field opens the date picker.
     */
    private RobotoLightEditText   from_Month1, from_Year1, from_Month2,
            from_Year2, from_Month3, from_Year3, from_Month4, from_Year4;
    /**
     * Month and year text of each row's end date, held inside the matching toView container;
     * submit uses the matching endDate field, not this text.
     */
    private RobotoLightEditText   to_Month1, to_Year1, to_Month2, to_Year2,
            to_Month3, to_Year3, to_Month4, to_Year4;
    /**
     * Current-employer ticks, one per row. isCurrentEmployer keeps at most one ticked, and a
     * ticked row hides its end date and is placed first in the list sent.
     */
    private CheckBox              isAgree1, isAgree2, isAgree3, isAgree4;
    /**
     * Stays null until loaded from the bean or picked in the dialog. checkStatus rejects a visible
     * row unless both dates are set and the end date is after the join date; a row ticked as
     * current employer needs no end date.
     */
    private Date                  joinDate1, endDate1, joinDate2, endDate2,
            joinDate3, endDate3, joinDate4, endDate4;
    /**
     * Row containers. Their visibility alone decides which rows submit validates and sends; a
     * hidden row keeps its text and dates and shows them again if addView brings it back.
     */
    private LinearLayout          baseViewLinear1, baseViewLinear2,
            baseViewLinear3, baseViewLinear4;

    /**
     * Each remove button hides its own row and lowers mViewIndex.
     */
    private ImageButton           mRemoveBtn1, mRemoveBtn2, mRemoveBtn3,
            mRemoveBtn4;

    /**
     * Containers of each row's end-date fields, hidden while that row is ticked as current
     * employer.
     */
    private LinearLayout          toView1, toView2, toView3, toView4;

    /**
     * Beans behind rows 1 to 4. renderView takes them from list entries 1 to 4, so they are the
     * received list's own objects and addValuesOnBean edits those entries in place; a row with no
     * loaded bean gets a new one on submit.
     */
    private CandidateEmploymentDetailsFormBean mPreviousDetail1, mPreviousDetail2,
            mPreviousDetail3, mPreviousDetail4;
    private RobotoLightButton     mAddBtn;
    /**
     * Row, 1 to 4, of the latest company-suggestion request; the suggestion listener reads it when
     * a reply arrives and fills that row.
     */
    private int                   value;

    /**
     * Company fields ask the server for suggestions once two or more characters are typed; both
     * company and designation must be non-empty for checkStatus to pass.
     */
    private RobotoLightAutoCompleteTextClearButton mCompanyName1, mCompanyName2,
            mCompanyName3, mCompanyName4;
    private RobotoEditTextClearButton mDesignation1, mDesignation2,
            mDesignation3, mDesignation4;

    /**
     * Replaced with a new adapter on every suggestion reply.
     */
    private CustomSuggestionAdapter mCompanySuggestionAdapter;

    /**
     * beanObject is the profile received in the "beanJson" extra and is returned on success;
     * sendBeanObject is the reduced copy built by getSendBeanObject for the request body.
     */
    private JsonApiPostResumeFormBean beanObject, sendBeanObject;
    /**
     * Position of the first current-employer entry, written by getCurrentEmployerIndex and read
     * only after it returns true.
     */
    private int                   index;

    /**
     * Preference store where a successful update saves the bean as JSON under "usersemp".
     */
    private AppPreference         prefManager;

    /**
     * Replaced by a new client for every request, suggestion or update.
     */
    VollyClient                   vollyClient;
    /**
     * Count of visible rows, starting at 1 for row 1. addView raises it and the remove buttons
     * lower it; removal checks it first, so it does not drop below 0.
     */
    private int                   mViewIndex = 1;

    /**
     * Handles the update reply. Only a non-null reply whose result equals "Success", ignoring
     * case, has any effect; any other reply leaves the screen open with no message.
     */
    private AsyncThreadListener   mjProfileDeatilsResult = new AsyncThreadListener() {

                                                             @Override
                                                             public void onComplete(
                                                                     BaseDTO readContent,
                                                                     Exception exception) {
                                                                 if (readContent != null) {
                                                                     UpdateUserDetails updateUserDetails = (UpdateUserDetails) readContent;

                                                                     if (updateUserDetails
                                                                             .getResult()
                                                                             .equalsIgnoreCase(
                                                                                     "Success")) {
                                                                         Gson gson = new Gson();
                                                                         if (beanObject != null) {
                                                                             // The JSON is stored before the last-modified time
                                                                             // is set below, so the saved copy holds the earlier
                                                                             // time.
                                                                             String strBeanUserDetails = gson
                                                                                     .toJson(beanObject);
                                                                             prefManager
                                                                                     .putString(
                                                                                             "usersemp",
                                                                                             strBeanUserDetails);
                                                                         }

                                                                         Bundle bundle = new Bundle();
                                                                         // Stamps today's date on the bean before it goes
                                                                         // back to the caller.
                                                                         beanObject
                                                                                 .setUsrAdLastModifiedTime(new ManagedDate()
                                                                                         .toDateMonthYearString());
                                                                         bundle.putSerializable(
                                                                                 "beanJson",
                                                                                 beanObject);

                                                                         // Reuses the launching Intent as the result, so the
                                                                         // caller gets its own extras back with "beanJson"
                                                                         // replaced by the updated bean.
                                                                         Intent intent = getIntent();
                                                                         intent.putExtras(bundle);
                                                                         Utility.showToast(
                                                                                 mThisActivity,
                                                                                 "Updated successfully");
                                                                         setResult(
                                                                                 RESULT_OK,
                                                                                 intent);
                                                                         finish();
                                                                         // Called after finish so that closing uses the slide
                                                                         // animation.
                                                                         overridePendingTransition(
                                                                                 R.anim.slide_in_left,
                                                                                 R.anim.slide_out_right);
                                                                     }
                                                                 }
                                                             }
                                                         };

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen name to analytics on every resume, including returns from other
        // screens.
        AnalyticsTracker.sendGAFlurryScreenName(mThisActivity,getString(R.string.profile_edit_experience_screen));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_previous_experience_view);

        prefManager = AppPreference.getInstance(mThisActivity);
        // Null if the extra is missing; renderingData then catches the resulting
        // NullPointerException and every row stays empty.
        beanObject = (JsonApiPostResumeFormBean) getIntent()
                .getSerializableExtra("beanJson");
        // Must run after beanObject is set, because it ends by rendering rows from it.
        InitControls();
    }

    private void InitControls() {
        setHeader(getString(R.string.edit_employer_head_txt),
                R.drawable.ic_white_back, 0, 0, false, false, false);
        mAddBtn = (RobotoLightButton) findViewById(R.id.exp_add_btn);
        baseViewLinear1 = (LinearLayout) findViewById(R.id.experience_additional_linear_1);
        baseViewLinear2 = (LinearLayout) findViewById(R.id.experience_additional_linear_2);
        baseViewLinear3 = (LinearLayout) findViewById(R.id.experience_additional_linear_3);
        baseViewLinear4 = (LinearLayout) findViewById(R.id.experience_additional_linear_4);
        mRemoveBtn1 = (ImageButton) findViewById(R.id.cancel_btn_1);
        mRemoveBtn2 = (ImageButton) findViewById(R.id.cancel_btn_2);
        mRemoveBtn3 = (ImageButton) findViewById(R.id.cancel_btn_3);
        mRemoveBtn4 = (ImageButton) findViewById(R.id.cancel_btn_4);

        mCompanyName1 = (RobotoLightAutoCompleteTextClearButton) findViewById(R.id.financial_edit_1);
        mDesignation1 = (RobotoEditTextClearButton) findViewById(R.id.designation_1);
        from_Month1 = (RobotoLightEditText) findViewById(R.id.edit_from_month_1);
        from_Year1 = (RobotoLightEditText) findViewById(R.id.edit_from_year_1);
        to_Month1 = (RobotoLightEditText) findViewById(R.id.edit_to_month_1);
        to_Year1 = (RobotoLightEditText) findViewById(R.id.edit_to_year_1);
        isAgree1 = (CheckBox) findViewById(R.id.agree_check_1);

        mCompanyName2 = (RobotoLightAutoCompleteTextClearButton) findViewById(R.id.financial_edit_2);
        mDesignation2 = (RobotoEditTextClearButton) findViewById(R.id.designation_2);
        from_Month2 = (RobotoLightEditText) findViewById(R.id.edit_from_month_2);
        from_Year2 = (RobotoLightEditText) findViewById(R.id.edit_from_year_2);
        to_Month2 = (RobotoLightEditText) findViewById(R.id.edit_to_month_2);
        to_Year2 = (RobotoLightEditText) findViewById(R.id.edit_to_year_2);
        isAgree2 = (CheckBox) findViewById(R.id.agree_check_2);

        mCompanyName3 = (RobotoLightAutoCompleteTextClearButton) findViewById(R.id.financial_edit_3);
        mDesignation3 = (RobotoEditTextClearButton) findViewById(R.id.designation_3);
        from_Month3 = (RobotoLightEditText) findViewById(R.id.edit_from_month_3);
        from_Year3 = (RobotoLightEditText) findViewById(R.id.edit_from_year_3);
        to_Month3 = (RobotoLightEditText) findViewById(R.id.edit_to_month_3);
        to_Year3 = (RobotoLightEditText) findViewById(R.id.edit_to_year_3);
        isAgree3 = (CheckBox) findViewById(R.id.agree_check_3);

        mCompanyName4 = (RobotoLightAutoCompleteTextClearButton) findViewById(R.id.financial_edit_4);
        mDesignation4 = (RobotoEditTextClearButton) findViewById(R.id.designation_4);
        from_Month4 = (RobotoLightEditText) findViewById(R.id.edit_from_month_4);
        from_Year4 = (RobotoLightEditText) findViewById(R.id.edit_from_year_4);
        to_Month4 = (RobotoLightEditText) findViewById(R.id.edit_to_month_4);
        to_Year4 = (RobotoLightEditText) findViewById(R.id.edit_to_year_4);
        isAgree4 = (CheckBox) findViewById(R.id.agree_check_4);

        // company name suggestions
        mCompanyName1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

                // Two or more characters start a request on every change, so typing sends one
                // request per keystroke; the setText calls in renderView fire this watcher too.
                if (s.length() > 1) {
                    apiServiceRequest(s, 1);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mCompanyName2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

                if (s.length() > 1) {
                    apiServiceRequest(s, 2);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mCompanyName3.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

                if (s.length() > 1) {
                    apiServiceRequest(s, 3);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mCompanyName4.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

                if (s.length() > 1) {
                    apiServiceRequest(s, 4);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The header's menu button closes the screen through onBackPressed.
        mMenuButton.setOnClickListener(mClick);
        mAddBtn.setOnClickListener(mClick);
        mRemoveBtn1.setOnClickListener(mClick);
        // Hiding row 1's remove button keeps row 1 on screen; addView can only bring back rows 2
        // to 4.
        mRemoveBtn1.setVisibility(View.GONE);
        mRemoveBtn2.setOnClickListener(mClick);
        mRemoveBtn3.setOnClickListener(mClick);
        mRemoveBtn4.setOnClickListener(mClick);
        findViewById(R.id.submit_btn).setOnClickListener(mClick);
        from_Month1.setOnClickListener(mClick);
        from_Year1.setOnClickListener(mClick);
        to_Month1.setOnClickListener(mClick);
        to_Year1.setOnClickListener(mClick);
        from_Month2.setOnClickListener(mClick);
        from_Year2.setOnClickListener(mClick);
        to_Month2.setOnClickListener(mClick);
        to_Year2.setOnClickListener(mClick);
        from_Month3.setOnClickListener(mClick);
        from_Year3.setOnClickListener(mClick);
        to_Month3.setOnClickListener(mClick);
        to_Year3.setOnClickListener(mClick);
        from_Month4.setOnClickListener(mClick);
        from_Year4.setOnClickListener(mClick);
        to_Month4.setOnClickListener(mClick);
        to_Year4.setOnClickListener(mClick);
        toView1 = (LinearLayout) findViewById(R.id.toView1);
        toView2 = (LinearLayout) findViewById(R.id.toView2);
        toView3 = (LinearLayout) findViewById(R.id.toView3);
        toView4 = (LinearLayout) findViewById(R.id.toView4);
        // Ticks go through the click listener, not a change listener, so the setChecked calls in
        // isCurrentEmployer do not re-enter it.
        isAgree1.setOnClickListener(mClick);
        isAgree2.setOnClickListener(mClick);
        isAgree3.setOnClickListener(mClick);
        isAgree4.setOnClickListener(mClick);

        try {
            // Fills rows once every view and listener is in place; setText on the company fields
            // here also fires their suggestion watchers.
            renderingData();
        } catch (NullPointerException e) {
            e.printStackTrace();
            onBackPressed();
        }

    }

    private void renderingData() throws NullPointerException {
        // Renders list entry k into row k, starting at 1; entry 0 is never shown in a row, and
        // lists of one entry or none render nothing. A null bean or list, or any null met while
        // rendering, ends rendering at the catch, and rows already filled keep their values.
        try {
            if (beanObject.getEmploymentDetailList() != null
                    && beanObject.getEmploymentDetailList().size() > 1) {
                int val = beanObject.getEmploymentDetailList().size() - 1;

                // A list of two entries renders only row 1, with no addView call.
                if (val == 1) {
                    renderView(1, beanObject);
                } else if (val > 1) {
                    // For a list of size 4, val starts at 3: the loop shows row 2 and renders row
                    // 1, then shows row 3 and renders row 2. For size 6 it renders rows 1 to 4,
                    // and the final call asks for index 5, which renderView ignores.
                    while (val > 1) {
                        addView();
                        renderView(beanObject.getEmploymentDetailList().size()
                                - val, beanObject);
                        val--;
                    }

                    // After the loop val is 1, so this renders the last entry, index size - 1.
                    renderView(beanObject.getEmploymentDetailList().size()
                            - val, beanObject);
                }

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the first hidden row of rows 2 to 4 and raises the count. When rows 2 to 4 are all
     * visible, nothing changes and the count stays the same.
     */
    private void addView() {

        // Rows are checked in the order 2, 3, 4, so rows fill from the top: if row 2 was removed
        // while row 3 stays, the next add brings back row 2.
        if (baseViewLinear2.getVisibility() != View.VISIBLE) {

            if (baseViewLinear2.getVisibility() != View.VISIBLE) {
                baseViewLinear2.setVisibility(View.VISIBLE);
                mViewIndex++;
            }
        } else if (baseViewLinear3.getVisibility() != View.VISIBLE) {
            if (baseViewLinear3.getVisibility() != View.VISIBLE) {
                baseViewLinear3.setVisibility(View.VISIBLE);
                mViewIndex++;

            }
        } else if (baseViewLinear4.getVisibility() != View.VISIBLE) {
            if (baseViewLinear4.getVisibility() != View.VISIBLE) {
                baseViewLinear4.setVisibility(View.VISIBLE);
                mViewIndex++;

            }
        }

    }

    /**
     * Copies list entry flag into row flag: company, designation and, for each date present, the
     * month and year text plus the parsed Date that checkStatus uses. Flags outside 1 to 4 do
     * nothing, and a null entry leaves the row as it was. get is called before any check, so the
     * list must have an entry at flag.
     */
    public void renderView(int flag, JsonApiPostResumeFormBean beanObject) {
        switch (flag) {

        case 1:
            mPreviousDetail1 = beanObject.getEmploymentDetailList().get(flag);
            if (mPreviousDetail1 != null) {
                mCompanyName1.setText(mPreviousDetail1.getOrganizationName());
                mDesignation1.setText(mPreviousDetail1.getDesignation());

                if (mPreviousDetail1.getJoinDate() != null) {

                    // The output of FeedConstants.dateToString is split on spaces; the first word
                    // goes to the month field and the second to the year field.
                    String[] from_array = FeedConstants.dateToString(
                            mPreviousDetail1.getJoinDate()).split(" ");
                    from_Month1.setText(from_array[0]);
                    from_Year1.setText(from_array[1]);
                    // The stored string is parsed with a month-name pattern in the default locale.
                    // If it does not match, the exception is printed and joinDate1 stays null,
                    // which checkStatus treats as no join date.
                    try {
                        joinDate1 = new SimpleDateFormat(
                                "MMM dd, yyyy HH:mm:ss a")
                                .parse(mPreviousDetail1.getJoinDate());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                if (mPreviousDetail1.getEndDate() != null) {
                    String[] to_array = FeedConstants.dateToString(
                            mPreviousDetail1.getEndDate()).split(" ");
                    to_Month1.setText(to_array[0]);
                    to_Year1.setText(to_array[1]);
                    // Same parse for the end date; a failure leaves endDate1 unset.
                    try {
                        endDate1 = new SimpleDateFormat(
                                "MMM dd, yyyy HH:mm:ss a").parse(mPreviousDetail1
                                .getEndDate());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }
            break;
        // Rows 2 to 4 repeat row 1's steps with their own fields and Date values.
        case 2:
            mPreviousDetail2 = beanObject.getEmploymentDetailList().get(flag);
            if (mPreviousDetail2 != null) {
                mCompanyName2.setText(mPreviousDetail2.getOrganizationName());
                mDesignation2.setText(mPreviousDetail2.getDesignation());
                if (mPreviousDetail2.getJoinDate() != null) {
                    String[] from_array = FeedConstants.dateToString(
                            mPreviousDetail2.getJoinDate()).split(" ");
                    from_Month2.setText(from_array[0]);
                    from_Year2.setText(from_array[1]);
                    try {
                        joinDate2 = new SimpleDateFormat(
                                "MMM dd, yyyy HH:mm:ss a")
                                .parse(mPreviousDetail2.getJoinDate());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
                if (mPreviousDetail2.getEndDate() != null) {
                    String[] to_array = FeedConstants.dateToString(
                            mPreviousDetail2.getEndDate()).split(" ");
                    to_Month2.setText(to_array[0]);
                    to_Year2.setText(to_array[1]);
                    try {
                        endDate2 = new SimpleDateFormat(
                                "MMM dd, yyyy HH:mm:ss a").parse(mPreviousDetail2
                                .getEndDate());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }

            }
            break;
        case 3:
            mPreviousDetail3 = beanObject.getEmploymentDetailList().get(flag);
            if (mPreviousDetail3 != null) {
                {
                    mCompanyName3
                            .setText(mPreviousDetail3.getOrganizationName());
                    mDesignation3.setText(mPreviousDetail3.getDesignation());

                    if (mPreviousDetail3.getJoinDate() != null) {
                        String[] from_array = FeedConstants.dateToString(
                                mPreviousDetail3.getJoinDate()).split(" ");
                        from_Month3.setText(from_array[0]);
                        from_Year3.setText(from_array[1]);
                        try {
                            joinDate3 = new SimpleDateFormat(
                                    "MMM dd, yyyy HH:mm:ss a")
                                    .parse(mPreviousDetail3.getJoinDate());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (mPreviousDetail3.getEndDate() != null) {
                        String[] to_array = FeedConstants.dateToString(
                                mPreviousDetail3.getEndDate()).split(" ");
                        to_Month3.setText(to_array[0]);
                        to_Year3.setText(to_array[1]);
                        try {
                            endDate3 = new SimpleDateFormat(
                                    "MMM dd, yyyy HH:mm:ss a")
                                    .parse(mPreviousDetail3.getEndDate());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                }
            }
            break;
        case 4:
            mPreviousDetail4 = beanObject.getEmploymentDetailList().get(flag);
            if (mPreviousDetail4 != null) {
                {
                    mCompanyName4
                            .setText(mPreviousDetail4.getOrganizationName());
                    mDesignation4.setText(mPreviousDetail4.getDesignation());

                    if (mPreviousDetail4.getJoinDate() != null) {
                        String[] from_array = FeedConstants.dateToString(
                                mPreviousDetail4.getJoinDate()).split(" ");
                        from_Month4.setText(from_array[0]);
                        from_Year4.setText(from_array[1]);
                        try {
                            joinDate4 = new SimpleDateFormat(
                                    "MMM dd, yyyy HH:mm:ss a")
                                    .parse(mPreviousDetail4.getJoinDate());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (mPreviousDetail4.getEndDate() != null) {
                        String[] to_array = FeedConstants.dateToString(
                                mPreviousDetail4.getEndDate()).split(" ");
                        to_Month4.setText(to_array[0]);
                        to_Year4.setText(to_array[1]);
                        try {
                            endDate4 = new SimpleDateFormat(
                                    "MMM dd, yyyy HH:mm:ss a")
                                    .parse(mPreviousDetail4.getEndDate());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
            break;
        default:
            break;
        }

    }

    /**
     * One listener for every button, date field and tick, dispatched by view id.
     */
    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            // The month and year fields of one date share a dialogId, so tapping either opens the
            // same picker and a pick fills both.
            case R.id.edit_from_month_1:
                dialogId = 10;
                DateDialog();
                break;
            case R.id.edit_from_year_1:
                dialogId = 10;
                DateDialog();
                break;
            case R.id.edit_to_month_1:
                dialogId = 11;
                DateDialog();
                break;
            case R.id.edit_to_year_1:
                dialogId = 11;
                DateDialog();
                break;
            case R.id.edit_from_month_2:
                dialogId = 20;
                DateDialog();
                break;
            case R.id.edit_from_year_2:
                dialogId = 20;
                DateDialog();
                break;
            case R.id.edit_to_month_2:
                dialogId = 21;
                DateDialog();
                break;
            case R.id.edit_to_year_2:
                dialogId = 21;
                DateDialog();
                break;
            case R.id.edit_from_month_3:
                dialogId = 30;
                DateDialog();
                break;
            case R.id.edit_from_year_3:
                dialogId = 30;
                DateDialog();
                break;
            case R.id.edit_to_month_3:
                dialogId = 31;
                DateDialog();
                break;
            case R.id.edit_to_year_3:
                dialogId = 31;
                DateDialog();
                break;
            case R.id.edit_from_month_4:
                dialogId = 40;
                DateDialog();
                break;
            case R.id.edit_from_year_4:
                dialogId = 40;
                DateDialog();
                break;
            case R.id.edit_to_month_4:
                dialogId = 41;
                DateDialog();
                break;
            case R.id.edit_to_year_4:
                dialogId = 41;
                DateDialog();
                break;
            case R.id.menu_btn:
                onBackPressed();
                break;
            case R.id.exp_add_btn:

                // Shows the next hidden row; with all four rows shown, nothing happens.
                addView();

                break;
            case R.id.cancel_btn_1:

                // Hides the row but keeps its text and dates; submit skips hidden rows, so their
                // entries are left out of the list sent.
                if (mViewIndex > 0 && baseViewLinear1.getVisibility() == View.VISIBLE) {
                    baseViewLinear1.setVisibility(View.GONE);
                    mViewIndex--;
                }

                break;

            case R.id.cancel_btn_2:
                if (mViewIndex > 0 && baseViewLinear2.getVisibility() == View.VISIBLE) {
                    baseViewLinear2.setVisibility(View.GONE);
                    mViewIndex--;
                }
                break;

            case R.id.cancel_btn_3:
                if (mViewIndex > 0 && baseViewLinear3.getVisibility() == View.VISIBLE) {
                    baseViewLinear3.setVisibility(View.GONE);
                    mViewIndex--;
                }
                break;
            case R.id.cancel_btn_4:

                if (mViewIndex > 0 && baseViewLinear4.getVisibility() == View.VISIBLE) {
                    baseViewLinear4.setVisibility(View.GONE);
                    mViewIndex--;
                }
                break;
            case R.id.submit_btn:
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity,getString(R.string.my_Profile),getString(R.string.edit_Exp_Submit));
                // Becomes false at the first visible row that fails checkStatus. Later rows are
                // then skipped, so they get no inline errors.
                boolean isDataToSend = true;

                // The bean is changed before any check, so these values stay set even when
                // validation fails and nothing is sent.
                beanObject.setPresSalary("");
                beanObject.setWidgetName("employmentDetailsWidget");
                List<CandidateEmploymentDetailsFormBean> employerList = new ArrayList<CandidateEmploymentDetailsFormBean>();

                // Only warns. checkStatus repeats the network test and fails the first visible
                // row, and that is what stops the send.
                if (!Utility.isNetworkConnected(mThisActivity)) {
                    Utility.showToast(
                            mThisActivity,
                            "No internet connection");
                }

                // A passing row's bean is filled from the form; a current-employer row goes to the
                // front and the others are appended in row order. A bean that already carried the
                // current-employer flag when loaded is also put first, because addValuesOnBean
                // only ever sets that flag.
                if (baseViewLinear1.getVisibility() == View.VISIBLE) {
                    if (checkStatus(mCompanyName1, mDesignation1,
                            mPreviousDetail1, joinDate1, endDate1, isAgree1)) {
                        mPreviousDetail1 = addValuesOnBean(mPreviousDetail1,
                                mCompanyName1, mDesignation1, joinDate1,
                                endDate1, isAgree1);
                        if (mPreviousDetail1.getIsCurrentEmployer() == 1) {
                            employerList.add(0, mPreviousDetail1);
                        } else {
                            employerList.add(mPreviousDetail1);
                        }

                    } else {
                        isDataToSend = false;
                    }
                }

                if (baseViewLinear2.getVisibility() == View.VISIBLE
                        && isDataToSend) {
                    if (checkStatus(mCompanyName2, mDesignation2,
                            mPreviousDetail2, joinDate2, endDate2, isAgree2)) {
                        mPreviousDetail2 = addValuesOnBean(mPreviousDetail2,
                                mCompanyName2, mDesignation2, joinDate2,
                                endDate2, isAgree2);
                        if (mPreviousDetail2.getIsCurrentEmployer() == 1) {
                            employerList.add(0, mPreviousDetail2);
                        } else {
                            employerList.add(mPreviousDetail2);
                        }

                    } else {
                        isDataToSend = false;
                    }
                }

                if (baseViewLinear3.getVisibility() == View.VISIBLE
                        && isDataToSend) {
                    if (checkStatus(mCompanyName3, mDesignation3,
                            mPreviousDetail3, joinDate3, endDate3, isAgree3)) {
                        mPreviousDetail3 = addValuesOnBean(mPreviousDetail3,
                                mCompanyName3, mDesignation3, joinDate3,
                                endDate3, isAgree3);
                        if (mPreviousDetail3.getIsCurrentEmployer() == 1) {
                            employerList.add(0, mPreviousDetail3);
                        } else {
                            employerList.add(mPreviousDetail3);
                        }

                    } else {
                        isDataToSend = false;
                    }
                }

                if (baseViewLinear4.getVisibility() == View.VISIBLE
                        && isDataToSend) {
                    if (checkStatus(mCompanyName4, mDesignation4,
                            mPreviousDetail4, joinDate4, endDate4, isAgree4)) {
                        mPreviousDetail4 = addValuesOnBean(mPreviousDetail4,
                                mCompanyName4, mDesignation4, joinDate4,
                                endDate4, isAgree4);
                        if (mPreviousDetail4.getIsCurrentEmployer() == 1) {
                            employerList.add(0, mPreviousDetail4);
                        } else {
                            employerList.add(mPreviousDetail4);
                        }

                    } else {
                        isDataToSend = false;
                    }
                }

                // Reached only when every visible row passed.
                if (isDataToSend) {

                    // The employer marked current in the received list is merged back. The lookup
                    // runs over the list whose entries the row beans share, so a flag just set by
                    // addValuesOnBean also counts, and the first match wins.
                    if (beanObject.getEmploymentDetailList() != null
                            && beanObject.getEmploymentDetailList().size() != 0) {

                        if (getCurrentEmployerIndex(beanObject
                                .getEmploymentDetailList())) {
                            CandidateEmploymentDetailsFormBean bean = beanObject
                                    .getEmploymentDetailList().get(index);

                            // When any row is ticked, the old current employer is closed with
                            // today's date and appended last; otherwise it is put at the front.
                            // Example: received [A current, B, C] with B and C in rows 1 and 2 and
                            // row 2 ticked; the rows give [C, B], then A is closed and appended,
                            // giving [C, B, A]. With no tick the result is [A, B, C].
                            if (isAgree1.isChecked() || isAgree2.isChecked()
                                    || isAgree3.isChecked()
                                    || isAgree4.isChecked()) {
                                bean.setIsCurrentEmployer(0);
                                // Uses ManagedDate's server date format, the same format
                                // addValuesOnBean writes.
                                bean.setEndDate(new ManagedDate()
                                        .toServerDateString());
                                employerList.add(bean);
                            } else {
                                employerList.add(0, bean);
                            }

                        }
                    }

                    // Replaces the whole list, so any entry that is not in a visible row and was
                    // not merged back above is removed from the profile.
                    beanObject.setEmploymentDetailList(employerList);

                    Gson gson = new Gson();
                    Map<String, Object> modelMap = new HashMap<String, Object>();
                    // The body is a map with the single key "profileDetails" holding the reduced
                    // bean from getSendBeanObject.
                    modelMap.put("profileDetails",
                            getSendBeanObject(beanObject));
                    String json = gson.toJson(modelMap);
                    apiServiceRequest(json);
                }
                break;

            case R.id.agree_check_1:
                // Tapping a tick makes that row the only current employer; see isCurrentEmployer.
                isCurrentEmployer(1);

                break;
            case R.id.agree_check_2:
                isCurrentEmployer(2);

                break;
            case R.id.agree_check_3:
                isCurrentEmployer(3);

                break;
            case R.id.agree_check_4:
                isCurrentEmployer(4);
                break;

            default:
                break;
            };

        }

    };

    /**
     * Posts the update body with a fixed source parameter; the reply goes to
     * mjProfileDeatilsResult.
     */
    private void apiServiceRequest(String json) {
        ArrayList<NameValuePair> mList = new ArrayList<NameValuePair>();
        mList.add(new BasicNameValuePair("source",
                "TJANDRD"));
        vollyClient = new VollyClient(mThisActivity, mjProfileDeatilsResult);
        vollyClient.perFormRequestPostEntity(true,
                HttpServiceType.UPDATE_USER_WIDGET,
                "UPDATE_USER_WIDGET", json.toString(), mList, false);

    }

    // tens digit is the employer row, units digit 0 = join date, 1 = end date
    private int dialogId;

    /**
     * One picker serves every date field; the callback reads dialogId to route the pick. early is
     * set 68 years back from today and later to today, and both are passed to the dialog as the
     * bounds of the range offered.
     */
    private void DateDialog() {
        ManagedDate earlyDateCalendar = new ManagedDate();
        earlyDateCalendar.addYear(-68);
        Calendar early = Calendar.getInstance();
        early.set(earlyDateCalendar.getYear(), earlyDateCalendar.getMonth(),
                earlyDateCalendar.getDay());

        ManagedDate lateDateCalendar = new ManagedDate();
        Calendar later = Calendar.getInstance();
        later.set(lateDateCalendar.getYear(), lateDateCalendar.getMonth(),
                lateDateCalendar.getDay());

        // later also supplies the initial year, month and day, so the picker opens on today.
        MyDatePickerDialog dialog = new MyDatePickerDialog(mThisActivity,
                datePickerListener, later.get(Calendar.YEAR),
                later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH),
                early, later);
        dialog.show();

    }

    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        // selectedMonth is zero-based, as DatePicker reports it, and indexes FeedConstants.months
        // directly; the year is shown as plain digits. A dialogId outside the eight values handled
        // below changes nothing.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                int selectedMonth, int selectedDay) {

            // The argument order here is day, month, year.
            ManagedDate date = new ManagedDate(selectedDay, selectedMonth,
                    selectedYear);

            switch (dialogId) {
            case 10:
                joinDate1 = date.toTJDateString();
                from_Month1.setText(FeedConstants.months[selectedMonth]);
                from_Year1.setText(selectedYear + "");
                break;
            case 11:
                endDate1 = date.toTJDateString();
                to_Month1.setText(FeedConstants.months[selectedMonth]);
                to_Year1.setText(selectedYear + "");

                break;
            case 20:
                joinDate2 = date.toTJDateString();
                from_Month2.setText(FeedConstants.months[selectedMonth]);
                from_Year2.setText(selectedYear + "");
                break;
            case 21:
                endDate2 = date.toTJDateString();
                to_Month2.setText(FeedConstants.months[selectedMonth]);
                to_Year2.setText(selectedYear + "");

                break;
            case 30:
                joinDate3 = date.toTJDateString();
                from_Month3.setText(FeedConstants.months[selectedMonth]);
                from_Year3.setText(selectedYear + "");
                break;
            case 31:
                endDate3 = date.toTJDateString();
                to_Month3.setText(FeedConstants.months[selectedMonth]);
                to_Year3.setText(selectedYear + "");

                break;
            case 40:
                joinDate4 = date.toTJDateString();
                from_Month4.setText(FeedConstants.months[selectedMonth]);
                from_Year4.setText(selectedYear + "");
                break;
            case 41:
                endDate4 = date.toTJDateString();
                to_Month4.setText(FeedConstants.months[selectedMonth]);
                to_Year4.setText(selectedYear + "");

                break;
            }

        }
    };

    /**
     * Builds a new bean holding only the token, ad id, widget name, experience, salary and
     * employment list, and keeps it in sendBeanObject.
     */
    private JsonApiPostResumeFormBean getSendBeanObject(
            JsonApiPostResumeFormBean beanObject) {
        sendBeanObject = new JsonApiPostResumeFormBean();
        sendBeanObject.setTokenId(beanObject.getTokenId());
        sendBeanObject.setAdId(beanObject.getAdId());
        sendBeanObject.setWidgetName(beanObject.getWidgetName());
        sendBeanObject.setWorkExpInYear(beanObject.getWorkExpInYear());
        sendBeanObject.setWorkExpInMonth(beanObject.getWorkExpInMonth());
        sendBeanObject.setLacSalary(beanObject.getLacSalary());
        sendBeanObject.setThousandSalary(beanObject.getThousandSalary());
        sendBeanObject.setEmploymentDetailList(beanObject
                .getEmploymentDetailList());
        return sendBeanObject;
    }

    /**
     * Writes the form into bean, creating one when the row had none loaded. Dates are stored as
     * server date strings only when set, so an unset date keeps the bean's existing value.
     */
    public CandidateEmploymentDetailsFormBean addValuesOnBean(
            CandidateEmploymentDetailsFormBean bean,
            RobotoLightAutoCompleteTextClearButton mCompanyName,
            RobotoEditTextClearButton mDesignation, Date joinDate,
            Date endDate, CheckBox isAgree) {
        if (bean == null) {
            bean = new CandidateEmploymentDetailsFormBean();
        }
        bean.setOrganizationName(mCompanyName.getText().toString());
        bean.setDesignation(mDesignation.getText().toString());
        if (joinDate != null) {
            bean.setJoinDate(new ManagedDate(joinDate).toServerDateString());
        }

        // An end date is written only for an unticked row; a ticked row's end date is cleared just
        // below instead.
        if (endDate != null && isAgree.isChecked() == false) {
            bean.setEndDate(new ManagedDate(endDate).toServerDateString());
        }

        // A ticked row gets the current-employer flag, a null end date and notice period "-1"; an
        // unticked row's flag is left as it was.
        if (isAgree.isChecked()) {
            bean.setIsCurrentEmployer(1);
            bean.setEndDate(null);
            bean.setNoticePeriod("-1");
        }
        return bean;
    }

    /**
     * Marks each field that is empty after trimming with an inline error; both fields are checked,
     * so both errors can show at once.
     */
    private void setInLineError(
            RobotoLightAutoCompleteTextClearButton mCompanyName2,
            RobotoEditTextClearButton mDesignation2) {

        if (TextUtils.isEmpty(viewValue(mCompanyName2))) {
            mCompanyName2.setError("Enter company name");
        }
        if (TextUtils.isEmpty(viewValue(mDesignation2))) {

            mDesignation2.setError("Enter designation");
        }

    }

    /**
     * Returns the trimmed text of a text view, or an empty string for any other view.
     */
    private String viewValue(View editText) {
        if (editText instanceof TextView) {
            return ((TextView) editText).getText().toString().trim();
        } else if (editText instanceof EditText) {
            return ((EditText) editText).getText().toString().trim();
        } else if (editText instanceof AutoCompleteTextView) {
            return ((AutoCompleteTextView) editText).getText().toString().trim();
        }
        return "";
    }

    /**
     * Returns true only when online, with company and designation non-empty and both dates set,
     * and the end date strictly after the join date. Equal dates fail. A row ticked as current
     * employer needs no end date.
     */
    public boolean checkStatus(
            RobotoLightAutoCompleteTextClearButton mCompanyName,
            RobotoEditTextClearButton mDesignation,
            CandidateEmploymentDetailsFormBean mPreviousDetail, Date joinDate,
            Date endDate, CheckBox isAgree) {
        // Starts false and becomes true only on a passing path, so any earlier failure returns
        // false.
        boolean isDataToSend = false;
        // Inline errors are set before any other check, so they appear even when the network check
        // fails.
        setInLineError(mCompanyName, mDesignation);

        // Checks run in this order and stop at the first failure: network, company name,
        // designation, then dates.
        if (!Utility.isNetworkConnected(mThisActivity)) {
            Utility.showToast(
                    mThisActivity,
                    "No internet connection");
        } else if (mCompanyName.getText().toString() == null
                || mCompanyName.getText().toString().equals("")) {
            mCompanyName.setError("Enter company name", null);
            mCompanyName.requestFocus();
        } else if (mDesignation.getText().toString() == null
                || mDesignation.getText().toString().equals("")) {
            mDesignation.setError("Enter designation", null);
            mDesignation.requestFocus();
        } else {
            boolean isJoiningDateAndEndDateMendatory = true;
            // At least one date is null here. Only a missing join date, or a missing end date on a
            // row not ticked as current employer, sets the flag false. The stored-date comparison
            // can also set it false.
            if (joinDate == null || endDate == null) {
                if (joinDate == null) {
                    Utility.showToast(
                            mThisActivity,
                            "Joining date is mandatory");
                    isJoiningDateAndEndDateMendatory = false;

                }
                if (endDate == null && !isAgree.isChecked()) {
                    Utility.showToast(
                            mThisActivity,
                            "End date is mandatory");
                    isJoiningDateAndEndDateMendatory = false;

                }

                // Runs only when a Date value is missing, and compares the bean's stored strings
                // rather than the Date fields. The end must be strictly later, so equal stored
                // dates also fail.
                if (mPreviousDetail != null
                        && mPreviousDetail.getEndDate() != null
                        && mPreviousDetail.getJoinDate() != null) {
                    if (new Date(mPreviousDetail.getEndDate())
                            .compareTo(new Date(mPreviousDetail.getJoinDate())) <= 0) {
                        isJoiningDateAndEndDateMendatory = false;
                        Utility.showToast(
                                mThisActivity,
                                "Joining date must be less than end date");

                    }
                }

                // Several of the checks above can fail together, showing their toasts one after
                // another before the result is returned.
                isDataToSend = isJoiningDateAndEndDateMendatory;

            } else if (joinDate != null && endDate != null) {
                // This also applies to a ticked current-employer row that still holds an end date.
                // Example: join 1 Mar and end 1 Mar give 0 and fail; an end of 2 Mar gives a
                // positive value and passes.
                int val = endDate.compareTo(joinDate);
                if (val == 0 || val < 0) {
                    Utility.showToast(
                            mThisActivity,
                            "Joining date must be less than end date");

                } else {
                    isDataToSend = true;
                }

            }
        }
        return isDataToSend;
    }

    /**
     * Acts like a radio group: every tick is cleared and every end-date block shown, then only row
     * flag is ticked and has its end date hidden. The box toggles before this listener runs, so
     * tapping a ticked box leaves it ticked, and the tick moves only when another row's box is
     * tapped.
     */
    public void isCurrentEmployer(int flag) {
        isAgree1.setChecked(false);
        isAgree2.setChecked(false);
        isAgree3.setChecked(false);
        isAgree4.setChecked(false);
        toView1.setVisibility(View.VISIBLE);
        toView2.setVisibility(View.VISIBLE);
        toView3.setVisibility(View.VISIBLE);
        toView4.setVisibility(View.VISIBLE);

        switch (flag) {
        case 1:
            isAgree1.setChecked(true);
            toView1.setVisibility(View.GONE);
            break;
        case 2:
            isAgree2.setChecked(true);
            toView2.setVisibility(View.GONE);
            break;
        case 3:
            isAgree3.setChecked(true);
            toView3.setVisibility(View.GONE);
            break;
        case 4:
            isAgree4.setChecked(true);
            toView4.setVisibility(View.GONE);
            break;
        default:
            break;
        }

    }

    /**
     * Returns whether any entry has the current-employer flag and stores the first such position
     * in index. An empty list returns false and leaves index unchanged.
     */
    public boolean getCurrentEmployerIndex(
            List<CandidateEmploymentDetailsFormBean> mEmployeeList) {
        boolean isPreviousIsCurrentEmployer = false;
        for (int i = 0; i < mEmployeeList.size(); i++) {
            if (mEmployeeList.get(i).getIsCurrentEmployer() == 1) {
                isPreviousIsCurrentEmployer = true;
                index = i;
                break;
            }
        }
        return isPreviousIsCurrentEmployer;
    }

    /**
     * Asks for company suggestions for the typed text, setting value first so the reply can be
     * matched to a row. All rows share value, so a reply is applied to the row of the latest
     * request.
     */
    private void apiServiceRequest(CharSequence s, int flag) {

        this.value = flag;
        ArrayList<NameValuePair> mList = new ArrayList<NameValuePair>();
        mList.add(new BasicNameValuePair("searchTerm", s.toString()));
        mList.add(new BasicNameValuePair("autoSuggDomain",
                "cm"));
        mList.add(new BasicNameValuePair("source",
                "TJANDRD"));

        vollyClient = new VollyClient(mThisActivity, mfunctionalAreaResult);
        vollyClient.perFormRequest(false,
                HttpServiceType.TJ_COMPANY_SUGGESTIONS_AUTO,
                "TJ_COMPANY_SUGGESTIONS_AUTO", mList, false);
    }

    /**
     * Builds a fresh adapter from the returned names for the row in value. When the reply has no
     * list, the row's own trimmed text becomes the only suggestion. A null reply, or a value
     * outside 1 to 4, leaves the adapters as they were.
     */
    AsyncThreadListener mfunctionalAreaResult = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO readContent, Exception exception) {

            if (readContent != null) {
                ParseAutoList autoList = (ParseAutoList) readContent;
                ArrayList<String> mParseAutoList = new ArrayList<String>();
                mParseAutoList = autoList.getmParseAutoList();

                if (value == 1) {
                    if (mParseAutoList == null) {
                        mParseAutoList = new ArrayList<String>();

                        mParseAutoList.add(0, mCompanyName1.getText().toString()
                                .trim());

                    }
                    mCompanySuggestionAdapter = new CustomSuggestionAdapter(
                            mThisActivity, mParseAutoList);
                    mCompanyName1.setAdapter(mCompanySuggestionAdapter);

                } else if (value == 2) {
                    if (mParseAutoList == null) {
                        mParseAutoList = new ArrayList<String>();

                        mParseAutoList.add(0, mCompanyName2.getText().toString()
                                .trim());

                    }
                    mCompanySuggestionAdapter = new CustomSuggestionAdapter(
                            mThisActivity, mParseAutoList);
                    mCompanyName2.setAdapter(mCompanySuggestionAdapter);

                }

                // This starts a separate if chain, but value holds one number, so at most one
                // branch runs.
                if (value == 3) {
                    if (mParseAutoList == null) {
                        mParseAutoList = new ArrayList<String>();

                        mParseAutoList.add(0, mCompanyName3.getText().toString()
                                .trim());

                    }
                    mCompanySuggestionAdapter = new CustomSuggestionAdapter(
                            mThisActivity, mParseAutoList);
                    mCompanyName3.setAdapter(mCompanySuggestionAdapter);

                } else if (value == 4) {
                    if (mParseAutoList == null) {
                        mParseAutoList = new ArrayList<String>();

                        mParseAutoList.add(0, mCompanyName4.getText().toString()
                                .trim());

                    }
                    mCompanySuggestionAdapter = new CustomSuggestionAdapter(
                            mThisActivity, mParseAutoList);
                    mCompanyName4.setAdapter(mCompanySuggestionAdapter);

                }

            }

        }
    };
}
