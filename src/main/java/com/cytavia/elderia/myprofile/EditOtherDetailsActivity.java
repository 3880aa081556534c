/*
 * Edits the passport, work permit, GCC licence and language part of a resume profile, held in a
 * JsonApiPostResumeFormBean that arrives under the intent extra "beanJson". onCreate builds two
 * picker lists from constants and requests two more over the network, then binds the views and
 * copies the bean's current values into them. Each picker dialog reports back through a ShowValue
 * callback, which writes both the visible text and a matching id field. The slot counters tell the
 * shared language callbacks which of the four rows to fill. On submit the form is validated, the
 * values are written back into the bean, a reduced copy is posted as JSON, and on success the
 * updated bean goes back to the caller through the launching intent.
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
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytavia.helper.ManagedDate;
import com.cytavia.helper.MonthYearPickerDialog;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.DialogDataDTO;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.LanguageDetails;
import com.cytavia.model.ParseEMPStatus;
import com.cytavia.model.UpdateUserDetails;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.webservice.ShowValue;
import com.cytavia.widgets.RobotoEditTextClearButton;
import com.cytavia.widgets.RobotoLightRadioButton;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumButton;
import com.cytavia.widgets.RobotoMediumTextView;
import com.cytavia.widgets.SingleSelectionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Shows up to four language rows. Row one is always present, and the rows held in languageLayout1,
 * languageLayout2 and languageLayout3 are shown or hidden as the second, third and fourth
 * languages.
 */
public class EditOtherDetailsActivity extends BaseActivity {

    private RobotoMediumButton submit_btn;
    /**
     * delete1, delete2 and delete3 hide the second, third and fourth rows, one each; row one has
     * no delete control.
     */
    private RobotoMediumTextView addLanguages, delete1, delete2, delete3;
    private RadioGroup vGCCLicence;
    private RobotoLightRadioButton radioYes, radioNo;
    private  RobotoLightTextView languageone, languageknwlone;
    private CheckBox readone, writeone, speakone;
    private  RobotoLightTextView languagetwo, languageknwltwo;
    private CheckBox readtwo, writetwo, speaktwo;
    private  RobotoLightTextView languagethree, languageknwlthree;
    private CheckBox readthree, writethree, speakthree;
    private  RobotoLightTextView languagefour, languageknwlfour;
    private CheckBox readfour, writefour, speakfour;
    /**
     * The layout numbering is one lower than the row words: languageLayout1 wraps the "two"
     * widgets, languageLayout2 the "three" widgets and languageLayout3 the "four" widgets. Whether
     * a row is visible decides whether it is validated and whether it is submitted.
     */
    private LinearLayout languageLayout1, languageLayout2, languageLayout3;
    private RobotoLightTextView workPermitTxt;
    /**
     * Holds the id of the chosen work permit entry, taken from the country master keys. It is sent
     * next to the display text as workPermitId.
     */
    private String workPermitTxtID = "";
    private  RobotoLightTextView passportAvailbility;
    /**
     * Holds the list index, as a string, of the last passport choice made in the dialog.
     */
    private String passportAvailbilityID = "";
    private  RobotoEditTextClearButton passportExpYr;
    private LinearLayout passportYearLayout;
    /**
     * Server ids of the languages in rows one to four, sent as languageId. They are filled from
     * the bean or from the language picker, and a row delete resets them to 0.
     */
    private int languageidone,languageidtwo,languageidthree,languageidfour;
    /**
     * Each dialog field keeps the last instance it created, so that a second tap on the same
     * control can dismiss it while it is still showing.
     */
    private SingleSelectionDialog passportAvailbilityDialog;
    private SingleSelectionDialog workPermitTxtDialog;
    private SingleSelectionDialog languageDialog;
    private SingleSelectionDialog languageProficiencyDialog;

    /**
     * Stores "1" or "0" as the radio group's listener sets it, and submit sends this value as
     * gccLicence. The success callback turns it back into "Yes" or "No" for the caller.
     */
    private String gccLicenceStatus = "0";
    String gccLicenceStatusval = "No";

    /**
     * Holds the row number, 1 to 4, whose language picker was opened last. showValuelanguage reads
     * it to decide which row receives the selection, so it must be set before the dialog is shown.
     */
    private int currentLanguageView = 0;
    /**
     * Holds the row number, 1 to 4, whose proficiency picker was opened last;
     * showValueLanguageProficiency uses it the same way.
     */
    private int currentLanguageProficiencyView = 0;

    /**
     * Filled from FeedConstants.availbility, using each entry's array index as its id.
     */
    private ArrayList<DialogDataDTO> arrayListAvailbility;
    /**
     * Despite its name, this list is filled from the country master response in mResult and is
     * used as the option list of the work permit picker. It stays null until that response
     * arrives.
     */
    private ArrayList<DialogDataDTO> arrayListWorkPermit;
    /**
     * Filled by mLanguageResult from the language master response, and null until then.
     */
    private ArrayList<DialogDataDTO> arrayLanguageList;
    private ArrayList<DialogDataDTO> languageProficiencyList ;
    /**
     * Holds the profile being edited. Submit writes into it, and the success callback returns it
     * to the caller.
     */
    JsonApiPostResumeFormBean beanObject;
     /**
      * Built fresh by getSendBeanObject on each submit, it carries only the fields this screen
      * posts.
      */
     JsonApiPostResumeFormBean sendBeanObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in a set order. The list requests go out first because they are
        // asynchronous. initControl must run before updateOtherDetails, because updateOtherDetails
        // writes into the views initControl binds and checks radio buttons whose group listener
        // initControl registers.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_other_detail_layout);
        beanObject = (JsonApiPostResumeFormBean) getIntent().getSerializableExtra("beanJson");
        loadDataMap();
        initControl();
        updateOtherDetails();
    }

    /**
     * Builds the passport and proficiency lists at once from constants. The language and country
     * lists arrive later through their callbacks, so their pickers get null lists if opened before
     * the responses come back.
     */
    private void loadDataMap() {
        loadPassportAvailabilityList();
        loadCountrylist();
        loadLanguageList();
        loadLanguageProficiencyList();
    }

    /**
     * Builds one selectable entry per FeedConstants.proficiencyList element, with the index as the
     * id. For example, the third element gets id "2". Only the display string is later written
     * into a proficiency row.
     */
    private void loadLanguageProficiencyList() {
        languageProficiencyList = new ArrayList<>();

        for (int index=0;index<FeedConstants.proficiencyList.length;index++) {
            DialogDataDTO dto = new DialogDataDTO();
            dto.setDataId(""+index);
            dto.setDataString(FeedConstants.proficiencyList[index]);
            dto.setSelectable(true);
            languageProficiencyList.add(dto);
        }
    }

    /**
     * Requests the language master list with a fixed "source" parameter; the response reaches
     * mLanguageResult.
     */
    private void loadLanguageList() {
        ArrayList<NameValuePair> arrayPar = new ArrayList<>();
        arrayPar.add(new BasicNameValuePair("source", "TJANDRD"));
        VollyClient mAsyncTask = new VollyClient(mThisActivity, mLanguageResult);
        mAsyncTask.perFormRequest(true, HttpServiceType.TJ_LANGUAGE_MASTER, "TJ_LANGUAGE_MASTER", arrayPar, false);
    }

    /**
     * Turns each entry of the parsed response map into a selectable DialogDataDTO, with the map
     * key as its id and the value as its text, in the map's iteration order. A null result leaves
     * the list untouched, and a parse failure is only printed.
     */
    AsyncThreadListener mLanguageResult = new AsyncThreadListener() {
        @Override
        public void onComplete(final BaseDTO taskResult, Exception except) {
            if (taskResult != null) {
                try {
                    // The cast assumes the client parsed this request into a ParseEMPStatus; any
                    // other type throws ClassCastException, which the catch swallows.
                    ParseEMPStatus response = (ParseEMPStatus) taskResult;
                    arrayLanguageList = new ArrayList<>();
                    Iterator<Map.Entry<String, String>> it = response.getmParseEMPStatusMap()
                            .entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry pair = (Map.Entry) it.next();
                        DialogDataDTO dto = new DialogDataDTO();
                        dto.setDataId(pair.getKey().toString());
                        dto.setDataString(pair.getValue().toString());
                        dto.setSelectable(true);
                        arrayLanguageList.add(dto);
                        // Each entry is removed through the iterator once it is copied, so the
                        // response map ends up empty while the list keeps all the entries.
                        it.remove();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };

    /**
     * Requests the country master with the same fixed "source" parameter. Its response fills the
     * work permit option list through mResult.
     */
    private void loadCountrylist() {
        ArrayList<NameValuePair> arrayPar = new ArrayList<>();
        arrayPar.add(new BasicNameValuePair("source", "TJANDRD"));
        VollyClient mAsyncTask = new VollyClient(mThisActivity, mResult);
        mAsyncTask.perFormRequest(true, HttpServiceType.TJ_COUNTRY_MASTER, "TJ_COUNTRY_MASTER", arrayPar, false);
    }

    /**
     * Treats null and "" as empty, but a string of spaces counts as not empty.
     */
    public static boolean isNullOrEmpty(String s) {
        return ((s == null) || (s.isEmpty()));
    }

    /**
     * Works the same way as mLanguageResult but fills arrayListWorkPermit. Keys become ids that
     * later reach workPermitTxtID when the user picks an entry.
     */
    AsyncThreadListener  mResult= new AsyncThreadListener()
    {
        @Override
        public void onComplete( final BaseDTO taskResult, Exception except ) {
            if( taskResult != null ) {
                try
                {
                    ParseEMPStatus response = (ParseEMPStatus) taskResult;
                    arrayListWorkPermit = new ArrayList<DialogDataDTO>();
                    Iterator<Map.Entry<String, String>> it = response.getmParseEMPStatusMap()
                            .entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry pair = (Map.Entry) it.next();
                        DialogDataDTO dto = new DialogDataDTO();
                        dto.setDataId(pair.getKey().toString());
                        dto.setDataString(pair.getValue().toString());
                        dto.setSelectable(true);
                        arrayListWorkPermit.add(dto);
                        it.remove();
                    }

                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Copies the incoming bean into the form. Any exception, including one from a null beanObject,
     * is caught and printed, which leaves the form partly filled.
     */
    private void updateOtherDetails(){

        try {
            if(beanObject.getPassportAvailability()!=null) {
                // Passport availability is stored as "0" or "1". "0" shows No and hides the year
                // field. "1", or any other non-null value, shows Yes with the year field visible.
                if (beanObject.getPassportAvailability().equals("0")) {
                    passportAvailbility.setText("No");
                    passportYearLayout.setVisibility(View.GONE);
                } else if (beanObject.getPassportAvailability().equals("1")) {
                    passportAvailbility.setText("Yes");
                    passportYearLayout.setVisibility(View.VISIBLE);
                } else {
                    passportAvailbility.setText("Yes");
                    passportYearLayout.setVisibility(View.VISIBLE);
                }
                // An expiry year of "0" is what submit stores when there is no passport, so it is
                // shown as an empty field. A null year leaves the field unchanged.
                if(beanObject.getPassportExpiryYear()!=null) {
                    if (!beanObject.getPassportExpiryYear().equals("0")) {
                        passportExpYr.setText(beanObject.getPassportExpiryYear());
                    }else{
                        passportExpYr.setText("");
                    }
                }
            } else {
                // A missing availability value defaults the form to Yes, so the expiry year row is
                // shown and becomes required on submit.
                passportAvailbility.setText("Yes");
                passportYearLayout.setVisibility(View.VISIBLE);
            }


            // The work permit text and its id are copied together. If only the text is set,
            // workPermitTxtID takes whatever getWorkPermitId returns, possibly null.
            if(beanObject.getWorkPermit()!=null){
                workPermitTxt.setText(beanObject.getWorkPermit());
                workPermitTxtID = beanObject.getWorkPermitId();
            }

            // A case-insensitive "Yes" checks the Yes radio, and any other non-null value checks
            // No. Through the group listener, this also sets gccLicenceStatus to "1" or "0". A
            // null value leaves both radios unchecked and the status at its default "0".
            if(beanObject.getGccLicence()!=null){
                    if (beanObject.getGccLicence().equalsIgnoreCase("Yes")) {
                        radioYes.setChecked(true);
                    } else {
                        radioNo.setChecked(true);
                    }
            }
            if(beanObject.getLanguageDetails()!=null) {
                if (beanObject.getLanguageDetails().size() != 0) {
                    // List positions 0 to 3 fill rows one to four, and any entries past the fourth
                    // are ignored. Positions 1 to 3 also reveal their layout, so the shown rows
                    // match the stored list. For example, a two-entry list shows rows one and two
                    // and keeps rows three and four hidden.
                    for (int i = 0; i < beanObject.getLanguageDetails().size(); i++) {
                        LanguageDetails data = beanObject.getLanguageDetails().get(i);
                        String LanguageDetailsLang = data.getLangString();
                        String LanguageDetailsProf = data.getProficiency();
                        String LanguageDetailsIsRead = data.getIsRead();
                        String LanguageDetailsIsWrite = data.getIsWrite();
                        String LanguageDetailsIsSpeak = data.getIsSpeak();
                        data.getCapabilitySum();
                        int languageId = data.getLanguageId();
                        if (i == 0) {
                            languageone.setText(LanguageDetailsLang);
                            languageknwlone.setText(LanguageDetailsProf);
                            languageidone = languageId;
                            // Each ability is stored as its own word, "Read", "Write" or "Speak",
                            // matched case-insensitively. Any other value, or an empty one, leaves
                            // the box unchecked, and boxes are never unchecked here.
                            if (!isNullOrEmpty(LanguageDetailsIsRead)) {
                                if (LanguageDetailsIsRead.equalsIgnoreCase("Read")) {
                                    readone.setChecked(true);
                                }
                            }
                            if (!isNullOrEmpty(LanguageDetailsIsWrite)) {
                                if (LanguageDetailsIsWrite.equalsIgnoreCase("Write")) {
                                    writeone.setChecked(true);
                                }
                            }
                            if (!isNullOrEmpty(LanguageDetailsIsSpeak)) {
                                if (LanguageDetailsIsSpeak.equalsIgnoreCase("Speak")) {
                                    speakone.setChecked(true);
                                }
                            }
                        } else if (i == 1) {
                            languageLayout1.setVisibility(View.VISIBLE);
                            languagetwo.setText(LanguageDetailsLang);
                            languageknwltwo.setText(LanguageDetailsProf);
                            languageidtwo = languageId;
                            if (!isNullOrEmpty(LanguageDetailsIsRead)) {
                                if (LanguageDetailsIsRead.equalsIgnoreCase("Read")) {
                                    readtwo.setChecked(true);
                                }
                            }
                            if (!isNullOrEmpty(LanguageDetailsIsWrite)) {
                                if (LanguageDetailsIsWrite.equalsIgnoreCase("Write")) {
                                    writetwo.setChecked(true);
                                }
                            }
                            if (!isNullOrEmpty(LanguageDetailsIsSpeak)) {
                                if (LanguageDetailsIsSpeak.equalsIgnoreCase("Speak")) {
                                    speaktwo.setChecked(true);
                                }
                            }
                        } else if (i == 2) {
                            languageLayout2.setVisibility(View.VISIBLE);
                            languagethree.setText(LanguageDetailsLang);
                            languageknwlthree.setText(LanguageDetailsProf);
                            languageidthree = languageId;
                            if (!isNullOrEmpty(LanguageDetailsIsRead)) {
                                if (LanguageDetailsIsRead.equalsIgnoreCase("Read")) {
                                    readthree.setChecked(true);
                                }
                            }
                            if (!isNullOrEmpty(LanguageDetailsIsWrite)) {
                                if (LanguageDetailsIsWrite.equalsIgnoreCase("Write")) {
                                    writethree.setChecked(true);
                                }
                            }
                            if (!isNullOrEmpty(LanguageDetailsIsSpeak)) {
                                if (LanguageDetailsIsSpeak.equalsIgnoreCase("Speak")) {
                                    speakthree.setChecked(true);
                                }
                            }
                        } else if (i == 3) {
                            languageLayout3.setVisibility(View.VISIBLE);
                            languagefour.setText(LanguageDetailsLang);
                            languageknwlfour.setText(LanguageDetailsProf);
                            languageidfour = languageId;
                            if (!isNullOrEmpty(LanguageDetailsIsRead)) {
                                if (LanguageDetailsIsRead.equalsIgnoreCase("Read")) {
                                    readfour.setChecked(true);
                                }
                            }
                            if (!isNullOrEmpty(LanguageDetailsIsWrite)) {
                                if (LanguageDetailsIsWrite.equalsIgnoreCase("Write")) {
                                    writefour.setChecked(true);
                                }
                            }
                            if (!isNullOrEmpty(LanguageDetailsIsSpeak)) {
                                if (LanguageDetailsIsSpeak.equalsIgnoreCase("Speak")) {
                                    speakfour.setChecked(true);
                                }
                            }
                        }
                    }
                } else {
                    // With no stored languages, row one is cleared and the other rows keep
                    // whatever visibility the layout gives them.
                    setDefaultLang();
                }
            } else {
                setDefaultLang();
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Clears only row one's language text, proficiency text and ability boxes. languageidone is
     * not reset.
     */
    private void setDefaultLang() {
        languageone.setText("");
        languageknwlone.setText("");
        readone.setChecked(false);
        writeone.setChecked(false);
        speakone.setChecked(false);
    }


    /**
     * Builds the passport picker entries from FeedConstants.availbility, using each index as its
     * id. The chosen entry's text later decides Yes or No through setPassportYearView.
     */
    private void loadPassportAvailabilityList() {
        arrayListAvailbility = new ArrayList<>();

        for (int index=0;index<FeedConstants.availbility.length;index++) {
            DialogDataDTO dto = new DialogDataDTO();
            dto.setDataId(""+index);
            dto.setDataString(FeedConstants.availbility[index]);
            dto.setSelectable(true);
            arrayListAvailbility.add(dto);
        }
    }

 /**
  * Binds every view and routes all clicks to the single mClick listener, keyed by view id.
  */
 private void initControl() {
        setHeader(getString(R.string.edit_other_details), R.drawable.ic_white_back, 0, 0, false, false, false);
        passportAvailbility = (RobotoLightTextView) findViewById(R.id.passport_availbility);
        workPermitTxt = (RobotoLightTextView) findViewById(R.id.work_permit_for_txt);
        passportExpYr = (RobotoEditTextClearButton) findViewById(R.id.passport_exp_yr);
        // With no input type the keyboard does not open on the year field, so a year can be
        // entered only through the picker that its click handler opens.
        passportExpYr.setInputType(InputType.TYPE_NULL);
        passportYearLayout = (LinearLayout) findViewById(R.id.passport_exp_yr_layout);
        vGCCLicence = (RadioGroup) findViewById(R.id.GCCLicence);
        // Keeps gccLicenceStatus in step with the radio group. Any checked id other than the Yes
        // button, including -1 when the check is cleared, maps to "0".
        RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                if(checkedId==R.id.yes_radio_btn){
                    //yes
                    gccLicenceStatus = "1";
                    gccLicenceStatusval = "Yes";
                }else{
                    //no
                    gccLicenceStatus = "0";
                    gccLicenceStatusval = "No";
                }
            }
        };
        vGCCLicence.setOnCheckedChangeListener(listener);
        radioYes = (RobotoLightRadioButton) findViewById(R.id.yes_radio_btn);
        radioNo = (RobotoLightRadioButton) findViewById(R.id.no_radio_btn);
        addLanguages = (RobotoMediumTextView) findViewById(R.id.addLanguages);
        delete1 = (RobotoMediumTextView) findViewById(R.id.delete1);
        delete2 = (RobotoMediumTextView) findViewById(R.id.delete2);
        delete3 = (RobotoMediumTextView) findViewById(R.id.delete3);
        submit_btn = (RobotoMediumButton) findViewById(R.id.submit_btn);
        languageone = (RobotoLightTextView) findViewById(R.id.languageone);
        languageknwlone = (RobotoLightTextView) findViewById(R.id.languageknwlone);
        readone = (CheckBox) findViewById(R.id.readone);
        writeone = (CheckBox) findViewById(R.id.writeone);
        speakone = (CheckBox) findViewById(R.id.speakone);
        languageone.setOnClickListener(mClick);
        languageknwlone.setOnClickListener(mClick);
        languagetwo = (RobotoLightTextView) findViewById(R.id.languagetwo);
        languageknwltwo = (RobotoLightTextView) findViewById(R.id.languageknwltwo);
        readtwo = (CheckBox) findViewById(R.id.readtwo);
        writetwo = (CheckBox) findViewById(R.id.writetwo);
        speaktwo = (CheckBox) findViewById(R.id.speaktwo);
        languagetwo.setOnClickListener(mClick);
        languageknwltwo.setOnClickListener(mClick);
        languagethree = (RobotoLightTextView) findViewById(R.id.languagethree);
        languageknwlthree = (RobotoLightTextView) findViewById(R.id.languageknwlthree);
        readthree = (CheckBox) findViewById(R.id.readthree);
        writethree = (CheckBox) findViewById(R.id.writethree);
        speakthree = (CheckBox) findViewById(R.id.speakthree);
        languagethree.setOnClickListener(mClick);
        languageknwlthree.setOnClickListener(mClick);
        languagefour = (RobotoLightTextView) findViewById(R.id.languagefour);
        languageknwlfour = (RobotoLightTextView) findViewById(R.id.languageknwlfour);
        readfour = (CheckBox) findViewById(R.id.readfour);
        writefour = (CheckBox) findViewById(R.id.writefour);
        speakfour = (CheckBox) findViewById(R.id.speakfour);
        languagefour.setOnClickListener(mClick);
        languageknwlfour.setOnClickListener(mClick);

        languageLayout1 = (LinearLayout) findViewById(R.id.languageLayout1);
        languageLayout2 = (LinearLayout) findViewById(R.id.languageLayout2);
        languageLayout3 = (LinearLayout) findViewById(R.id.languageLayout3);
        passportAvailbility.setOnClickListener(mClick);
        workPermitTxt.setOnClickListener(mClick);
        // mMenuButton comes from BaseActivity; its click is handled as a back press in mClick.
        mMenuButton.setOnClickListener(mClick);
        addLanguages.setOnClickListener(mClick);
        delete1.setOnClickListener(mClick);
        delete2.setOnClickListener(mClick);
        delete3.setOnClickListener(mClick);
        submit_btn.setOnClickListener(mClick);
        passportExpYr.setOnClickListener(mClick);


    }

    /**
     * Dispatches every click by view id. The language and proficiency cases pass their row number
     * so that the shared dialogs and callbacks know which row to update.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.menu_btn:
                    onBackPressed();
                    break;

                case R.id.languageone:
                    languageDialog(1);
                    break;

                case R.id.languagetwo:
                    languageDialog(2);
                    break;

                case R.id.languagethree:
                    languageDialog(3);
                    break;

                case R.id.languagefour:
                    languageDialog(4);
                    break;

                case R.id.languageknwlone:
                    languageProficiencyDialog(1);
                    break;

                case R.id.languageknwltwo:
                    languageProficiencyDialog(2);
                    break;

                case R.id.languageknwlthree:
                    languageProficiencyDialog(3);
                    break;

                case R.id.languageknwlfour:
                    languageProficiencyDialog(4);
                    break;

                // A tap while the passport dialog is still showing dismisses it; otherwise a new
                // dialog is built over the current list. Failures while building or showing the
                // dialog are only printed.
                case R.id.passport_availbility:
                    try {
                        if (passportAvailbilityDialog != null && passportAvailbilityDialog.isShowing()) {
                            passportAvailbilityDialog.dismiss();
                        } else {
                            passportAvailbilityDialog = new SingleSelectionDialog(mThisActivity, arrayListAvailbility, setPassportAvailbility,true, "");
                            passportAvailbilityDialog.show();
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                // The year field has no keyboard input, so this picker is the only way it gets a
                // value.
                case R.id.passport_exp_yr:
                    onYearSelect(passportExpYr);
                    break;
                // Opens the work permit picker over arrayListWorkPermit, the country master list,
                // with the same toggle behaviour as the passport dialog.
                case R.id.work_permit_for_txt:
                    try {
                        if (workPermitTxtDialog != null && workPermitTxtDialog.isShowing()) {
                            workPermitTxtDialog.dismiss();
                        } else {
                            workPermitTxtDialog = new SingleSelectionDialog(mThisActivity, arrayListWorkPermit, setWorkPermitTxt,true, "");
                            workPermitTxtDialog.show();
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case R.id.submit_btn:
                    submitOtherDetails();
                    break;
                // Each tap reveals the next hidden row, up to four rows in total.
                case R.id.addLanguages:
                    addLanguagesBox();
                    break;
                case R.id.delete1:
                    deleteLanguagesBox1();
                    break;
                case R.id.delete2:
                    deleteLanguagesBox2();
                    break;
                case R.id.delete3:
                    deleteLanguagesBox3();
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Clears and hides row four. The text, boxes and id are reset so that a later add starts that
     * row empty and a stale id is never sent.
     */
    private void deleteLanguagesBox3() {
        languageLayout3.setVisibility(View.GONE);
        languagefour.setText("");
        languageknwlfour.setText("");
        readfour.setChecked(false);
        writefour.setChecked(false);
        speakfour.setChecked(false);
        languageidfour = 0;
    }

    /**
     * Clears and hides row two, the row inside languageLayout1. The numbering is one lower than
     * the row words.
     */
    private void deleteLanguagesBox1() {
        languageLayout1.setVisibility(View.GONE);
        languagetwo.setText("");
        languageknwltwo.setText("");
        readtwo.setChecked(false);
        writetwo.setChecked(false);
        speaktwo.setChecked(false);
        languageidtwo = 0;
    }

    /**
     * Clears and hides row three, the row inside languageLayout2.
     */
    private void deleteLanguagesBox2() {
        languageLayout2.setVisibility(View.GONE);
        languagethree.setText("");
        languageknwlthree.setText("");
        readthree.setChecked(false);
        writethree.setChecked(false);
        speakthree.setChecked(false);
        languageidthree = 0;
    }

    /**
     * Receives the passport choice. The display text decides both the year field's visibility and,
     * on submit, whether "1" or "0" is sent.
     */
    ShowValue setPassportAvailbility = new ShowValue() {
        @Override
        public void setText(final String value, final String id, String optionalPrimaryId) {
            passportAvailbility.setText(value);
            passportAvailbilityID = id;
            setPassportYearView(value);
        }
    };

    /**
     * Receives the work permit choice. A non-empty optionalPrimaryId is appended in brackets, so a
     * value "A" with extra "B" shows "A(B)". That combined text is what submit sends as
     * workPermit.
     */
    ShowValue setWorkPermitTxt = new ShowValue() {
        @Override
        public void setText(final String value, final String id, String optionalPrimaryId) {
            if(TextUtils.isEmpty(optionalPrimaryId))
                workPermitTxt.setText(value);
            else
                workPermitTxt.setText(value+"("+optionalPrimaryId+")");
            // Clears any inline error that setInLineError left on this field.
            workPermitTxt.setError(null);
            workPermitTxtID = id;
        }
    };

    /**
     * Only a case-insensitive "Yes" shows the year row. Any other text hides it, but the year
     * already entered stays in the field.
     */
    private void setPassportYearView(String passportAvailbility){
        if(passportAvailbility.equalsIgnoreCase("Yes")) {
            passportYearLayout.setVisibility(View.VISIBLE);
        }else{
            passportYearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the year from the picker is kept; the month and day are ignored. For example, choosing
     * March 2027 writes "2027" and clears any inline error on the field.
     */
    private void onYearSelect(final RobotoEditTextClearButton editText) {
        MonthYearPickerDialog pd = new MonthYearPickerDialog();
        pd.show(getSupportFragmentManager(), "DatePicker");
        pd.setListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Log.e("Selected year", "" + year);
                editText.setText(year + "");
                editText.setError(null);
            }
        });
    }
  /**
   * Saves the row number before the dialog opens so that showValueLanguageProficiency knows where
   * to write the selection. A tap while the dialog is showing only dismisses it.
   */
  private void languageProficiencyDialog(int id) {
        currentLanguageProficiencyView = id;
        try {
            if (languageProficiencyDialog != null && languageProficiencyDialog.isShowing()) {
                languageProficiencyDialog.dismiss();
            } else {
                languageProficiencyDialog = new SingleSelectionDialog(mThisActivity, languageProficiencyList, showValueLanguageProficiency,true, "");
                languageProficiencyDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the row number first, because the single showValuelanguage callback serves all four
     * rows.
     */
    private void languageDialog(int id) {
        currentLanguageView = id;
        try {
            if (languageDialog != null && languageDialog.isShowing()) {
                languageDialog.dismiss();
            } else {
                languageDialog = new SingleSelectionDialog(mThisActivity, arrayLanguageList, showValuelanguage,true,"");
                languageDialog.show();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes the chosen language into the row saved in currentLanguageView and keeps its numeric
     * id. The id comes from a language master map key, and a key that is not a number makes
     * Integer.parseInt throw NumberFormatException. Any value other than 1 to 4 ignores the
     * selection.
     */
    ShowValue showValuelanguage = new ShowValue() {
        @Override
        public void setText(String value, String id, String optionalPrimaryId) {
            if (currentLanguageView == 1){
                languageone.setText(value);
                languageidone = Integer.parseInt(id);
                languageone.setError(null);
            }
            else if (currentLanguageView == 2) {
                languagetwo.setText(value);
                languageidtwo = Integer.parseInt(id);
                languagetwo.setError(null);
            }
            else if (currentLanguageView ==3 ) {
                languagethree.setText(value);
                languageidthree = Integer.parseInt(id);
                languagethree.setError(null);
            }
            else if (currentLanguageView == 4) {
                languagefour.setText(value);
                languageidfour = Integer.parseInt(id);
                languagefour.setError(null);
            }
        }
    };

    /**
     * Writes the chosen proficiency text into the row saved in currentLanguageProficiencyView and
     * clears that field's inline error. No proficiency id is kept, only the text.
     */
    ShowValue showValueLanguageProficiency = new ShowValue() {
        @Override
        public void setText(String value, String id, String optionalPrimaryId) {
            if (currentLanguageProficiencyView == 1){
                languageknwlone.setText(value);
                languageknwlone.setError(null);
            }
            else if (currentLanguageProficiencyView == 2) {
                languageknwltwo.setText(value);
                languageknwltwo.setError(null);
            }
            else if (currentLanguageProficiencyView ==3 ) {
                languageknwlthree.setText(value);
                languageknwlthree.setError(null);
            }
            else if (currentLanguageProficiencyView == 4) {
                languageknwlfour.setText(value);
                languageknwlfour.setError(null);
            }
        }
    };

    /**
     * Returns the trimmed text of a text widget, so a value of only spaces counts as empty in
     * setInLineError. Any other view yields "".
     */
    private String viewValue(View view) {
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
     * Marks every empty required field inline at once, while the toast chain in
     * submitOtherDetails() reports only the first. Rows two to four are checked only when visible.
     * The marks are cleared by the matching pickers.
     */
    private void setInLineError() {
        // This check does not look at the passport choice, unlike the work permit check below it.
        if (TextUtils.isEmpty(viewValue(passportExpYr))) {
            passportExpYr.setError("Enter passport expire year");
        }
        // The work permit is required only when the passport answer is Yes, which matches the
        // submit chain.
        if (passportAvailbility.getText().toString().equalsIgnoreCase("Yes")) {
            if (TextUtils.isEmpty(viewValue(workPermitTxt))) {
                workPermitTxt.setError("Please select work permit");
            }
        }
        if (TextUtils.isEmpty(viewValue(languageone))) {
            languageone.setError("Please select Language.");
        }
        if (TextUtils.isEmpty(viewValue(languageknwlone))) {
            languageknwlone.setError("Please select Language Knowledge Level.");
        }
        // Rows two to four are skipped while hidden, so a deleted row never gets an error mark.
        if (languageLayout1.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(viewValue(languagetwo))) {
                languagetwo.setError("Please select Language.");
            }
        }
        if (languageLayout1.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(viewValue(languageknwltwo))) {
                languageknwltwo.setError("Please select Language Knowledge Level.");
            }
        }
        if (languageLayout2.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(viewValue(languagethree))) {
                languagethree.setError("Please select Language.");
            }
        }
        if (languageLayout2.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(viewValue(languageknwlthree))) {
                languageknwlthree.setError("Please select Language Knowledge Level.");
            }
        }
        if (languageLayout3.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(viewValue(languagefour))) {
                languagefour.setError("Please select Language.");
            }
        }
        if (languageLayout3.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(viewValue(languageknwlfour))) {
                languageknwlfour.setError("Please select Language Knowledge Level.");
            }
        }
    }

  /**
   * Validates the form in a fixed order and stops at the first failure. If every check passes, it
   * writes the form into beanObject and posts it.
   */
  private void submitOtherDetails(){
      // Inline marks are set on every empty field before the first failing check stops the chain,
      // so the user sees all the problems at once.
      setInLineError();
        // An empty passport answer stops the submit with a toast before any other check runs.
        if(passportAvailbility.getText().equals("")||passportAvailbility.getText()==null||passportAvailbility.getText().length()==0){
            Utility.showToast(mThisActivity,"Please select passport availbility");
        }else{
            // With Yes, the year and work permit are checked first. Any other answer takes the
            // branch further down, which skips both checks but runs the same language checks.
            if(passportAvailbility.getText().toString().equalsIgnoreCase("Yes")){
                // A missing year is shown only as an inline error with focus moved to the field;
                // no toast is shown for it.
                if(passportExpYr.getText().equals("")||passportExpYr.getText()==null||passportExpYr.getText().length()==0){
                    passportExpYr.setError("Enter passport expire year",null);
                    passportExpYr.requestFocus();
                }else if((workPermitTxt.getText().equals("")||workPermitTxt.getText()==null||workPermitTxt.getText().length()==0)){
                    Utility.showToast(mThisActivity,"Please select work permit");
                }else if(languageone.getText().equals("")||languageone.getText()==null||languageone.getText().length()==0){
                    Utility.showToast(mThisActivity,"Please select Language.");
                }else if(languageknwlone.getText().equals("")||languageknwlone.getText()==null||languageknwlone.getText().length()==0){
                    Utility.showToast(mThisActivity,"Please select Language Knowledge Level.");
                }else if(!readone.isChecked()&&!writeone.isChecked()&&!speakone.isChecked()){
                    Utility.showToast(mThisActivity,"Please select Language Knowledge Level (Read/Write/Speak).");
                }else if(languageLayout1.getVisibility()==View.VISIBLE&&(languagetwo.getText().equals("")||languagetwo.getText()==null||languagetwo.getText().length()==0)){
                    Utility.showToast(mThisActivity,"Please select Language.");
                }else if(languageLayout1.getVisibility()==View.VISIBLE&&(languageknwltwo.getText().equals("")||languageknwltwo.getText()==null||languageknwltwo.getText().length()==0)){
                    Utility.showToast(mThisActivity,"Please select Language Knowledge Level.");
                }else if(languageLayout1.getVisibility()==View.VISIBLE&&(!readtwo.isChecked()&&!writetwo.isChecked()&&!speaktwo.isChecked())){
                    Utility.showToast(mThisActivity,"Please select Language Knowledge Level (Read/Write/Speak).");
                }else if(languageLayout2.getVisibility()==View.VISIBLE&&(languagethree.getText().equals("")||languagethree.getText()==null||languagethree.getText().length()==0)){
                    Utility.showToast(mThisActivity,"Please select Language.");
                }else if(languageLayout2.getVisibility()==View.VISIBLE&&(languageknwlthree.getText().equals("")||languageknwlthree.getText()==null||languageknwlthree.getText().length()==0)){
                    Utility.showToast(mThisActivity,"Please select Language Knowledge Level.");
                }else if(languageLayout2.getVisibility()==View.VISIBLE&&(!readthree.isChecked()&&!writethree.isChecked()&&!speakthree.isChecked())){
                    Utility.showToast(mThisActivity,"Please select Language Knowledge Level (Read/Write/Speak).");
                }else if(languageLayout3.getVisibility()==View.VISIBLE&&(languagefour.getText().equals("")||languagefour.getText()==null||languagefour.getText().length()==0)){
                    Utility.showToast(mThisActivity,"Please select Language.");
                }else if(languageLayout3.getVisibility()==View.VISIBLE&&(languageknwlfour.getText().equals("")||languageknwlfour.getText()==null||languageknwlfour.getText().length()==0)){
                    Utility.showToast(mThisActivity,"Please select Language Knowledge Level.");
                }else if(languageLayout3.getVisibility()==View.VISIBLE&&(!readfour.isChecked()&&!writefour.isChecked()&&!speakfour.isChecked())){
                    Utility.showToast(mThisActivity,"Please select Language Knowledge Level (Read/Write/Speak).");
                }else{
                    try {
                        // Writes the form into the shared bean. These values are also kept for the
                        // success callback, which returns the same bean to the caller.
                        beanObject.setPresSalary("");
                        beanObject.setWidgetName("otherDetailsWidget");
                        // This sends the "1" or "0" status, not the Yes or No text that came in.
                        beanObject.setGccLicence(gccLicenceStatus);
                        beanObject.setWorkPermit(workPermitTxt.getText().toString());
                        beanObject.setWorkPermitId(workPermitTxtID);
                        // Yes sends availability "1" with the entered year. Anything else sends
                        // "0" for both availability and year, which updateOtherDetails reads back
                        // as No with an empty year.
                        if (passportAvailbility.getText().toString().equalsIgnoreCase("Yes")) {
                            beanObject.setPassportAvailability("1");
                            beanObject.setPassportExpiryYear(passportExpYr.getText().toString());
                        }else{
                            beanObject.setPassportAvailability("0");
                            beanObject.setPassportExpiryYear("0");
                        }
                        // The language list is rebuilt from the rows, in row order, and replaces
                        // whatever the bean held before.
                        List<LanguageDetails> listLang = new ArrayList<LanguageDetails>();
                        // Row one is added whenever both texts are filled; the validation above
                        // already requires this.
                        if (languageone.getText().length() > 0 && languageknwlone.getText().length() > 0) {
                            LanguageDetails beanLang = new LanguageDetails();
                            beanLang.setLangString(languageone.getText().toString().trim());
                            beanLang.setLanguageId(languageidone);
                            beanLang.setProficiency(languageknwlone.getText().toString()
                                    .trim());
                            // Only ticked abilities are set, each as its own word. Unticked ones
                            // are left unset on the new LanguageDetails.
                            if (readone.isChecked()) {
                                beanLang.setIsRead("Read");
                            }
                            if (writeone.isChecked()) {
                                beanLang.setIsWrite("Write");
                            }
                            if (speakone.isChecked()) {
                                beanLang.setIsSpeak("Speak");
                            }
                            listLang.add(beanLang);
                        }
                        // Rows two to four are added only while visible and filled, so deleted
                        // rows are dropped from the saved list.
                        if (languageLayout1.getVisibility() == View.VISIBLE&&languagetwo.getText().length() > 0 && languageknwltwo.getText().length() > 0) {
                            LanguageDetails beanLang = new LanguageDetails();
                            beanLang.setLangString(languagetwo.getText().toString().trim());
                            beanLang.setLanguageId(languageidtwo);
                            beanLang.setProficiency(languageknwltwo.getText().toString().trim());
                            if (readtwo.isChecked()) {
                                beanLang.setIsRead("Read");
                            }
                            if (writetwo.isChecked()) {
                                beanLang.setIsWrite("Write");
                            }
                            if (speaktwo.isChecked()) {
                                beanLang.setIsSpeak("Speak");
                            }
                            listLang.add(beanLang);
                        }
                        if (languageLayout2.getVisibility() == View.VISIBLE&&languagethree.getText().length() > 0 && languageknwlthree.getText().length() > 0) {
                            LanguageDetails beanLang = new LanguageDetails();
                            beanLang.setLangString(languagethree.getText().toString().trim());
                            beanLang.setLanguageId(languageidthree);
                            beanLang.setProficiency(languageknwlthree.getText().toString()
                                    .trim());
                            if (readthree.isChecked()) {
                                beanLang.setIsRead("Read");
                            }
                            if (writethree.isChecked()) {
                                beanLang.setIsWrite("Write");
                            }
                            if (speakthree.isChecked()) {
                                beanLang.setIsSpeak("Speak");
                            }
                            listLang.add(beanLang);
                        }
                        if (languageLayout3.getVisibility() == View.VISIBLE && languagefour.getText().length() > 0 && languageknwlfour.getText().length() > 0) {
                            LanguageDetails beanLang = new LanguageDetails();
                            beanLang.setLangString(languagefour.getText().toString().trim());
                            beanLang.setLanguageId(languageidfour);
                            beanLang.setProficiency(languageknwlfour.getText().toString().trim());
                            if (readfour.isChecked()) {
                                beanLang.setIsRead("Read");
                            }
                            if (writefour.isChecked()) {
                                beanLang.setIsWrite("Write");
                            }
                            if (speakfour.isChecked()) {
                                beanLang.setIsSpeak("Speak");
                            }
                            listLang.add(beanLang);
                        }
                        // The whole profile is not posted. getSendBeanObject copies a subset, and
                        // that copy is wrapped under the key "profileDetails" before Gson turns it
                        // into the request body.
                        beanObject.setLanguageDetails(listLang);
                        Gson gson = new Gson();
                        Map<String, JsonApiPostResumeFormBean> profileDetails = new HashMap<>();
                        profileDetails.put("profileDetails", getSendBeanObject(beanObject));
                        apiUpdateServiceRequest(gson.toJson(profileDetails));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            } else if (languageone.getText().equals("") || languageone.getText() == null || languageone.getText().length() == 0) {
                // Reached when the passport answer is anything but Yes. This chain runs the same
                // row checks as the Yes branch but without the year and work permit checks.
                Utility.showToast(mThisActivity, "Please select Language.");
            } else if (languageknwlone.getText().equals("") || languageknwlone.getText() == null || languageknwlone.getText().length() == 0) {
                Utility.showToast(mThisActivity, "Please select Language Knowledge Level.");
            } else if (!readone.isChecked() && !writeone.isChecked() && !speakone.isChecked()) {
                Utility.showToast(mThisActivity, "Please select Language Knowledge Level (Read/Write/Speak).");
            } else if (languageLayout1.getVisibility() == View.VISIBLE && (languagetwo.getText().equals("") || languagetwo.getText() == null || languagetwo.getText().length() == 0)) {
                Utility.showToast(mThisActivity, "Please select Language.");
            } else if (languageLayout1.getVisibility() == View.VISIBLE && (languageknwltwo.getText().equals("") || languageknwltwo.getText() == null || languageknwltwo.getText().length() == 0)) {
                Utility.showToast(mThisActivity, "Please select Language Knowledge Level.");
            } else if (languageLayout1.getVisibility() == View.VISIBLE && (!readtwo.isChecked() && !writetwo.isChecked() && !speaktwo.isChecked())) {
                Utility.showToast(mThisActivity, "Please select Language Knowledge Level (Read/Write/Speak).");
            } else if (languageLayout2.getVisibility() == View.VISIBLE && (languagethree.getText().equals("") || languagethree.getText() == null || languagethree.getText().length() == 0)) {
                Utility.showToast(mThisActivity, "Please select Language.");
            } else if (languageLayout2.getVisibility() == View.VISIBLE && (languageknwlthree.getText().equals("") || languageknwlthree.getText() == null || languageknwlthree.getText().length() == 0)) {
                Utility.showToast(mThisActivity, "Please select Language Knowledge Level.");
            } else if (languageLayout2.getVisibility() == View.VISIBLE && (!readthree.isChecked() && !writethree.isChecked() && !speakthree.isChecked())) {
                Utility.showToast(mThisActivity, "Please select Language Knowledge Level (Read/Write/Speak).");
            } else if (languageLayout3.getVisibility() == View.VISIBLE && (languagefour.getText().equals("") || languagefour.getText() == null || languagefour.getText().length() == 0)) {
                Utility.showToast(mThisActivity, "Please select Language.");
            } else if (languageLayout3.getVisibility() == View.VISIBLE && (languageknwlfour.getText().equals("") || languageknwlfour.getText() == null || languageknwlfour.getText().length() == 0)) {
                Utility.showToast(mThisActivity, "Please select Language Knowledge Level.");
            } else if (languageLayout3.getVisibility() == View.VISIBLE && (!readfour.isChecked() && !writefour.isChecked() && !speakfour.isChecked())) {
                Utility.showToast(mThisActivity, "Please select Language Knowledge Level (Read/Write/Speak).");
            } else {
                // Builds the bean and request exactly as the Yes branch does. Because the answer
                // is not Yes here, the passport fields are normally sent as "0".
                try {
                    beanObject.setPresSalary("");
                    beanObject.setWidgetName("otherDetailsWidget");
                    beanObject.setGccLicence(gccLicenceStatus);
                    beanObject.setWorkPermit(workPermitTxt.getText().toString());
                    beanObject.setWorkPermitId(workPermitTxtID);
                    if (passportAvailbility.getText().toString().equalsIgnoreCase("Yes")) {
                        beanObject.setPassportAvailability("1");
                        beanObject.setPassportExpiryYear(passportExpYr.getText().toString());
                    } else {
                        beanObject.setPassportAvailability("0");
                        beanObject.setPassportExpiryYear("0");
                    }
                    // Rebuilds the language list in row order, keeping only the visible rows that
                    // are filled, as in the Yes branch.
                    List<LanguageDetails> listLang = new ArrayList<LanguageDetails>();
                    if (languageone.getText().length() > 0 && languageknwlone.getText().length() > 0) {
                        LanguageDetails beanLang = new LanguageDetails();
                        beanLang.setLangString(languageone.getText().toString().trim());
                        beanLang.setLanguageId(languageidone);
                        beanLang.setProficiency(languageknwlone.getText().toString()
                                .trim());
                        if (readone.isChecked()) {
                            beanLang.setIsRead("Read");
                        }
                        if (writeone.isChecked()) {
                            beanLang.setIsWrite("Write");
                        }
                        if (speakone.isChecked()) {
                            beanLang.setIsSpeak("Speak");
                        }
                        listLang.add(beanLang);
                    }
                    if (languageLayout1.getVisibility() == View.VISIBLE && languagetwo.getText().length() > 0 && languageknwltwo.getText().length() > 0) {
                        LanguageDetails beanLang = new LanguageDetails();
                        beanLang.setLangString(languagetwo.getText().toString().trim());
                        beanLang.setLanguageId(languageidtwo);
                        beanLang.setProficiency(languageknwltwo.getText().toString().trim());
                        if (readtwo.isChecked()) {
                            beanLang.setIsRead("Read");
                        }
                        if (writetwo.isChecked()) {
                            beanLang.setIsWrite("Write");
                        }
                        if (speaktwo.isChecked()) {
                            beanLang.setIsSpeak("Speak");
                        }
                        listLang.add(beanLang);
                    }
                    if (languageLayout2.getVisibility() == View.VISIBLE && languagethree.getText().length() > 0 && languageknwlthree.getText().length() > 0) {
                        LanguageDetails beanLang = new LanguageDetails();
                        beanLang.setLangString(languagethree.getText().toString().trim());
                        beanLang.setLanguageId(languageidthree);
                        beanLang.setProficiency(languageknwlthree.getText().toString()
                                .trim());
                        if (readthree.isChecked()) {
                            beanLang.setIsRead("Read");
                        }
                        if (writethree.isChecked()) {
                            beanLang.setIsWrite("Write");
                        }
                        if (speakthree.isChecked()) {
                            beanLang.setIsSpeak("Speak");
                        }
                        listLang.add(beanLang);
                    }
                    if (languageLayout3.getVisibility() == View.VISIBLE && languagefour.getText().length() > 0 && languageknwlfour.getText().length() > 0) {
                        LanguageDetails beanLang = new LanguageDetails();
                        beanLang.setLangString(languagefour.getText().toString().trim());
                        beanLang.setLanguageId(languageidfour);
                        beanLang.setProficiency(languageknwlfour.getText().toString().trim());
                        if (readfour.isChecked()) {
                            beanLang.setIsRead("Read");
                        }
                        if (writefour.isChecked()) {
                            beanLang.setIsWrite("Write");
                        }
                        if (speakfour.isChecked()) {
                            beanLang.setIsSpeak("Speak");
                        }
                        listLang.add(beanLang);
                    }
                    beanObject.setLanguageDetails(listLang);
                    Gson gson = new Gson();
                    Map<String, JsonApiPostResumeFormBean> profileDetails = new HashMap<>();
                    profileDetails.put("profileDetails", getSendBeanObject(beanObject));
                    apiUpdateServiceRequest(gson.toJson(profileDetails));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            }
        }

 /**
  * Posts the JSON body to the update endpoint with the fixed "source" parameter. The reply is
  * handled by mjProfileDeatilsResult.
  */
 private void apiUpdateServiceRequest(String json) {
     ArrayList<NameValuePair> arrayPar = new ArrayList<>();
     arrayPar.add(new BasicNameValuePair("source", "TJANDRD"));
     VollyClient mAsyncTask1 = new VollyClient(mThisActivity, mjProfileDeatilsResult);
     mAsyncTask1.perFormRequestPostEntity(true, HttpServiceType.UPDATE_USER_WIDGET, "UPDATE_USER_WIDGET", json.toString(), arrayPar, false);
 }

    /**
     * Finishes the screen only when the reply parses as UpdateUserDetails with the result
     * "Success", matched case-insensitively. A null reply or any other result leaves the screen
     * open with no message.
     */
    private AsyncThreadListener mjProfileDeatilsResult = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO taskResult, Exception except) {
            if (taskResult != null) {
                UpdateUserDetails parsedData = (UpdateUserDetails) taskResult;
                if (parsedData.getResult().equalsIgnoreCase("Success")) {
                    // The stored "0" or "1" is turned back into "No" or "Yes", the form
                    // updateOtherDetails reads, so the returned bean can be shown and edited
                    // again.
                    if(beanObject.getGccLicence().equalsIgnoreCase("0"))
                        beanObject.setGccLicence("No");
                    else
                        beanObject.setGccLicence("Yes");
                    Bundle bundle = new Bundle();
                    // Stamps the bean with the current date in ManagedDate's day-month-year form
                    // before returning it.
                    beanObject.setUsrAdLastModifiedTime(new ManagedDate().toDateMonthYearString());
                    bundle.putSerializable("beanJson", beanObject);
                    // The same intent that started this screen carries the updated bean back under
                    // "beanJson", so the caller reads it with the key it used to send it.
                    Intent intent = getIntent();
                    intent.putExtras(bundle);
                    Utility.showToast(mThisActivity, "Updated successfully");
                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            }

        }
    };

    /**
     * Copies only the token, ad id, widget name, GCC licence, language list, work permit and
     * passport fields into a new bean. Fields such as presSalary, set on beanObject just before,
     * are not copied. The language list is the same list object, not a copy.
     */
    private JsonApiPostResumeFormBean getSendBeanObject(JsonApiPostResumeFormBean beanJson) {
        sendBeanObject = new JsonApiPostResumeFormBean();
        sendBeanObject.setTokenId(beanJson.getTokenId());
        sendBeanObject.setAdId(beanJson.getAdId());
        sendBeanObject.setWidgetName(beanJson.getWidgetName());
        sendBeanObject.setGccLicence(beanJson.getGccLicence());
        sendBeanObject.setLanguageDetails(beanJson.getLanguageDetails());
        sendBeanObject.setWorkPermitId(beanJson.getWorkPermitId());
        sendBeanObject.setWorkPermit(beanJson.getWorkPermit());
        sendBeanObject.setPassportAvailability(beanJson.getPassportAvailability());
        sendBeanObject.setPassportExpiryYear(beanJson.getPassportExpiryYear());
        return  sendBeanObject;
    }

    /**
     * Reveals the first hidden row, checking rows two, three and four in that order; when all four
     * are visible, nothing happens. After row three is deleted while row four is shown, the next
     * add reopens row three first.
     */
    private void addLanguagesBox() {
        if (languageLayout1.getVisibility() == View.GONE) {
            languageLayout1.setVisibility(View.VISIBLE);
        } else if (languageLayout2.getVisibility() == View.GONE) {
            languageLayout2.setVisibility(View.VISIBLE);
        } else if (languageLayout3.getVisibility() == View.GONE) {
            languageLayout3.setVisibility(View.VISIBLE);
        }
    }

}
