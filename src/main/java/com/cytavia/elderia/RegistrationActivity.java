/*
 * Runs a three-step job-seeker registration, and reuses the same screens to edit an existing
 * profile one step at a time. With no extras, step one collects personal details and an optional
 * resume. A chain of validateX methods sets the mIs* flags, and sendPostDataToServer then posts
 * the data and moves on to step two (employment history, up to five employers) or step three
 * (education, preferred locations, headline). With extras, the "regStep" value picks one layout,
 * which is pre-filled from a serialized ProfileItem and posted to that step's update endpoint.
 * Server replies arrive in callbacks that either advance the visible layout or finish the
 * activity. mCompanyDetailsList, the selected spinner codes and the stored token and resume id are
 * shared across all the steps.
 */
package com.cytavia.elderia;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavia.helper.AsyncThread;
import com.cytavia.helper.AsyncThread.AsyncThreadListener;
import com.cytavia.helper.CurrentLocation;
import com.cytavia.helper.CurrentLocationListener.CurrentAddressListener;
import com.cytavia.helper.FileUtility;
import com.cytavia.helper.HttpConnectionUtilities;
import com.cytavia.helper.UtilityHashMaps;
import com.cytavia.elderia.Utility.DialogListener;
import com.util.Log;
import com.util.MCrypt;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on members inherited from BaseActivity and not declared here: setBodyView,
 * setMenuItemVisibility, mPreferences, mPreferences_PL and mGaTracker.
 */
public class RegistrationActivity extends BaseActivity {
	
	/**
	 * Holds the launching intent's extras. When it is null or empty the activity is doing a fresh
	 * registration. Otherwise it carries "regStep" and a serialized "profileItem" for editing.
	 * Many branches below test isEmpty() on it to choose between those two modes.
	 */
	private Bundle mBundle = null;
	private EditText mFirstNameEditText;
	private EditText mLastNameEditText;
	private EditText mEmailEditText;
	private EditText mPasswordEditText;
	private EditText mMobileEditText;
	private EditText mLocationEditText;
	private EditText mExpYearsEditText;
	private EditText mExpMonthsEditText;
	private EditText mSalLacsEditText;
	private EditText mSalThousandsEditText;
	private EditText mSkillSetEditText;
	private EditText mCountryCodeEditText;
	private EditText mResumeHeadline;
	private Spinner mAreaofSpecialization;
	private Spinner mFunctionalAreaSpinner;
	private Spinner mHighestEducation;
	private Spinner mFuncAreaPage1Spinner;
	private Button mRegisterButton;
	private Button mLoginButton;
	private Button mUploadResumeButton;
	private Button mEditSaveButton;
	private CheckedTextView mTermsCheckedTextView;
	private CheckedTextView mSmsTermsCheckedTextView;
	private EditText mMobileHintEditText;
	/**
	 * Holds the resume chosen through the file browser result or the resume list dialog. It is
	 * sent with the registration post and encoded into the profile-edit post.
	 */
	private File mResumeFile;
	private String mSkillSet;
	private String mSalLacs;
	private String mSalThousand;
	private static final String REG_EMAIL_PATTERN = "^(([0-9a-zA-Z._-])*)([0-9a-zA-Z]+)\\@([0-9a-zA-Z]+[.]){1,}([a-zA-Z]{2,})$";
	/**
	 * Allows letters and spaces only. Because of the * the empty string also matches, so emptiness
	 * is rejected separately by each validator.
	 */
	private static final String REG_NAME_PATTERN = "^[a-zA-Z ]*$";
	private static final String REG_PASSWORD_PATTERN = "^[a-zA-Z0-9_\\.]*$";
	/**
	 * Requires a plus sign followed only by digits, such as "+91". validateCountryCode also caps
	 * the length at five characters.
	 */
	private static final String REG_COUNTRY_CODE_PATTERN = "^\\+[0-9]*$";
	private static final String REG_NUMBER_PATTERN = "^[0-9]*$";
	private static final String REG_LOCATION_PATTERN = "^[a-zA-Z/ &()]*$";
	/**
	 * Same as the current-location pattern but also allows commas, because several preferred
	 * locations are entered as one comma-separated list.
	 */
	private static final String PREFERED_LOCATION_PATTERN = "^[a-zA-Z/ ,&()]*$";
	/**
	 * Allows newlines, hyphen, dot, comma, ampersand and plus in the multi-line resume headline.
	 */
	private static final String RESUMETITLE_PATTERN = "^[-a-zA-Z0-9.,&+\\n ]*$";
	private static final String DESIGNATION_PATTERN = "^[-a-zA-Z0-9&., ]*$";
	private static final String COMPANY_NAME_PATTERN = "^[-a-zA-Z0-9&., ]*$";
	/**
	 * Supplies the label-to-code maps for functional areas, months and highest education. It is
	 * created and filled in initRegStepOneViews, which must run before setAdapters reads those
	 * maps.
	 */
	private UtilityHashMaps mUtilityHashMaps = null;
	/**
	 * TOKEN is both the preference key for the session token and a body key. The other constants
	 * are keys of the map that sendDataToServer fills and passes to HttpConnectionUtilities.
	 */
	public static final String TOKEN = "token";
	public static final String FIRST_NAME = "first_name";
	public static final String LAST_NAME = "last_name";
	public static final String PASSWORD = "password";
	public static final String EMAIL = "email";
	public static final String LOCATION = "location";
	public static final String TEL_CODE = "tel_code";
	public static final String EXPERIENCE_YEAR = "exp_yrs";
	public static final String EXPERIENCE_MONTH = "exp_months";
	public static final String RESUME_HEADLINE = "resume_headline";
	/**
	 * sendDataToServer stores the headline under this key, not under RESUME_HEADLINE.
	 */
	public static final String RESUMED_HEADLINE = "resume_hdl";
	public static final String FUNCTIONAL_AREA = "functional_area";
	public static final String SALARY_LACS = "salary_lacs";
	public static final String SALARY_THOUSAND = "salary_thousand";
	public static final String HIGHEST_EDUCATION = "high_education";
	public static final String YEAR_OF_PASSING = "year_of_passing";
	public static final String AREA_OF_SPECIAL = "area_of_special";
	public static final String PREFERED_LOCATION = "pref_location";
	public static final String MOBILE = "mobile";
	public static final String TJ_CONDITION = "tj_condition";
	public static final String SMS_CONDITION = "sms_condition";
	public static final String KEY_SKILLS = "key_skills";
	public static final String ACTIVE_RESUME_ID = "active_resumeid";
	/**
	 * Employer counter that starts at -1 and is incremented before each CompanyDetails is built,
	 * so the first employer gets 0. Numbers are never reused after a removal. saveCompanyDetails
	 * increments it even when it ends up adding nothing, so numbers can skip.
	 */
	private int mEmployerNumber = -1;
	/**
	 * Number of the employer currently loaded into the form from the company list dialog. Remove
	 * and save find their entry by matching this against mEmployerNumber.
	 */
	private int mCurrentEditingEmployer = -1;
	/**
	 * Request code for the system content chooser that onAttachedSelected starts.
	 */
	public static final int START_FILE_EXPLORER = 1006;
	public static final String[] ACCEPTABLE_ATTACHMENT_SEND_UI_TYPES = {
			"wallpaper/*"};
	private TextView RegistrationTitleView;
	private ArrayList<String> mFuncAreaArrayList = null;
	private ArrayAdapter<String> mFuncAreaAdapter = null;
	private ArrayList<String> mAreaOfSpecialArrayList = null;
	private ArrayAdapter<String> mAreaOfSpecialAdapter = null;
	/**
	 * One layout per registration step; setLayoutsVisibility shows exactly the one passed as
	 * VISIBLE.
	 */
	private LinearLayout mRegistrationLayout1;
	private LinearLayout mRegistrationLayout2;
	private LinearLayout mRegistrationLayout3;

	// Registration Spinner Month Objects..
	private Spinner mTimeFromMonthSpinner;
	private Spinner mTimeFromYearSpinner;
	private Spinner mTimeToMonthSpinner;
	private Spinner mTimeToYearSpinner;
	private Spinner mYearofPassing;
	/**
	 * Backing lists for the date spinners. "Present" is inserted into and removed from the two To
	 * lists at run time, so each change must be followed by notifyDataSetChanged on the matching
	 * adapter.
	 */
	private ArrayList<String> mFromMonthArrayList = null;
	private ArrayList<String> mFromYearArrayList = null;
	private ArrayList<String> mToMonthArrayList = null;
	private ArrayList<String> mToYearArrayList = null;
	private ArrayList<String> mYearOfpassingArrayList = null;
	private ArrayAdapter<String> mFromMonthAdapter = null;
	private ArrayAdapter<String> mFromYearAdapter = null;
	private ArrayAdapter<String> mToMonthAdapter = null;
	private ArrayAdapter<String> mToYearAdapter = null;


	// Registration Objects for page2
	private EditText mCompanyNameEditText;
	private EditText mDesignationEditText;
	private Button mAddEmployerDetailsButton;
	private Button mSubmitButtonPage2;
	private Button mRemoveCompanyDetailButton;
	private Button mRemoveCompanyButton;
	private Button mSaveCompanyDetailButton;
	private Button mAddEmployerButton;
	private Button mSaveEmployerButton;
	private Button mCompanyBtnSpinner;
	private Button mSaveButtonPage2;
	private Button mSkipButtonPage2;
	private Button mSaveButtonPage3;
	private Button mSkipButtonPage3;
	private Button mSubmitButtonPage2AtCenter;
	private Button mSubmitButtonPage2Right;
	private EditText mPreferedLocation;
	

	/**
	 * One flag per step-one field, each written by its validator and ANDed by validViews or
	 * validateAllViews. mIsLastName starts true because an empty last name is accepted. mIsTerms
	 * and mIsSmsTerms start true and are flipped by the checkbox handlers.
	 */
	private boolean mIsFirstName = false;
	private boolean mIsLastName = true;
	private boolean mIsEmailAddress = false;
	private boolean mIsPassword = false;
	private boolean mIsCountryCode = false;
	private boolean mIsMobile = false;
	private boolean mIsLocation = false;
	private boolean mIsExperienceYears = false;
	private boolean mIsExperienceMonths = false;
	private boolean mIsSalLacs = false;
	private boolean mIsSalThs = false;
	private boolean mIsTerms = true;
	private boolean mIsSmsTerms = true;
	private boolean mIsSkillSet = false;
	private boolean mIsFuncArea = false;
	private boolean mIsResumeUploaded = false;
	/**
	 * Step-two state that steers saveCompanyDetails and validateCompanydetails. mIsRemoved and
	 * mIsSaved record a remove or save of an existing employer, and mIsEmployerAdded records that
	 * the Add Employer button was used.
	 */
	private boolean mIsRemoved = false;
	private boolean mIsSaved = false;
	private boolean mIsEmployerAdded = false;
	private boolean mFlag = true;

	/**
	 * Employers in posting order. Index 0 is sent as the current employer and indexes 1 to 4 as
	 * previous employers 1 to 4. Five entries is the limit enforced in resetViews and
	 * saveCompanyDetails.
	 */
	private ArrayList<CompanyDetails> mCompanyDetailsList = null;
	private ArrayList<String> mHighestEducationArrayList = null;
	private ArrayAdapter<String> mHighestEduationalAdapter = null;
	/**
	 * Selected server codes, with -1 meaning nothing chosen yet. The spinner listeners fill them
	 * through the label-to-code maps. The Reg3 variant is the one posted by step three and by the
	 * profile edit.
	 */
	private int mSelectedFunctionalArea = -1;
	private int mSelectedFunctionalAreaReg3 = -1;
	private int mSelectedHighEducation = -1;
	private int mSelectedAreaOfSpec = -1;
	private int mSelectedFromMonth = -1;
	private int mSelectedToMonth = -1;
	/**
	 * Maps a specialization code string to its label. updateAreaOfSpecial rebuilds it for every
	 * functional-area change, with "-1" mapped to "Select" as the first entry.
	 */
	private HashMap<String, String> mAreaOfSpeHashMap = null;
	/**
	 * Maps a functional-area label to its code. It comes from a LinkedHashMap and is cast back to
	 * one wherever it is used.
	 */
	private HashMap<String, Integer> mFunctionalAreaHashMap = null;
	// Gets 102 in onCreate and 100 in onStop; nothing in the tree handles either code.
	private final android.os.Handler H = new android.os.Handler(android.os.Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setBodyView must come before initViews because initViews looks up every view. The bundle
		// branches then need the views and adapters that initViews built.
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.registration_layout);
		H.sendEmptyMessage(102);
		// Keeps the soft keyboard hidden when the screen opens, so it does not pop up over the
		// first field.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		mBundle = getIntent().getExtras();
		initViews();
		if (mBundle != null && !mBundle.isEmpty()) {
			// Editing step one swaps the Register and Login buttons for the single save button
			// that triggers onSaveRegStep1Details.
			if (mBundle.getString("regStep").equals("one")) {
				setRegOneViewFromBundle(mBundle);
				mEditSaveButton.setVisibility(View.VISIBLE);
				mRegisterButton.setVisibility(View.GONE);
				mLoginButton.setVisibility(View.GONE);
				mGaTracker.sendView(getString(R.string.update_profile_screen_view));
			} else if (mBundle.getString("regStep").equals("two")) {
				setRegTwoViewFromBundle(mBundle);
				mGaTracker.sendView(getString(R.string.update_profile_screen_summary));
			} else {
				// Any regStep other than "one" or "two" opens step three.
				setRegThreeViewFromBundle(mBundle);
				mGaTracker.sendView(getString(R.string.update_profile_screen_exp));
			}
		}
		else
		{
			// set functional Area as hidden for Registration
			((TableRow)findViewById(R.id.table_row_functional_area_edit)).setVisibility(View.GONE);
			mGaTracker.sendView(getString(R.string.regis_screen_view));
		}
		
		setMenuItemVisibility(false);	
	}
	
	@Override
	public void onStop() {
		super.onStop();
		H.sendEmptyMessage(100);
	}

	/**
	 * Stores the profile's ad id as "activeResumeId" in the "TjPrefs" preferences. The later step
	 * posts read a key of the same name from mPreferences. commit() writes synchronously before
	 * returning.
	 */
	public void populateSharedPref(ProfileItem item) {
		SharedPreferences editProfilePref = getSharedPreferences(
				"TjPrefs", Context.MODE_PRIVATE);
		editProfilePref.edit().putString("activeResumeId", item.adId)
				.commit();
	}

	/**
	 * Marks each required step-three label with a red asterisk by rendering a small HTML snippet.
	 * It is called whenever step three becomes visible.
	 */
	private void setRegStepThreeLabels() {
		Spanned preLocation = Html
				.fromHtml("Preferred Locations<font color= #FF0000>*</font>:");
		((TextView) findViewById(R.id.pre_location_view))
				.setText(preLocation);

		Spanned resumeHeadline = Html
				.fromHtml("Resume Headline<font color= #FF0000>*</font>:");
		((TextView) findViewById(R.id.resume_headline_view))
				.setText(resumeHeadline);

		Spanned specialization = Html
				.fromHtml("Specialization<font color= #FF0000>*</font>:");
		((TextView) findViewById(R.id.specialization_view))
				.setText(specialization);

		Spanned highestEducation = Html
				.fromHtml("Highest Education<font color= #FF0000>*</font>:");
		((TextView) findViewById(R.id.reg_high_edu_view))
				.setText(highestEducation);

		Spanned yearOfPassing = Html
				.fromHtml("Year of passing<font color= #FF0000>*</font>:");
		((TextView) findViewById(R.id.year_of_pass_view))
				.setText(yearOfPassing);
	}

	private void setRegThreeViewFromBundle(Bundle bundle) {

		// Shows only the step-three layout and only its save button, and hides every step-two
		// button, because editing one step does not offer Skip.
		setLayoutsVisibility(View.GONE, View.GONE, View.VISIBLE);
		mRegisterButton.setVisibility(View.GONE);
		mLoginButton.setVisibility(View.GONE);
		setButtonsVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE);
		setRegTwoButtonsVisibility(View.GONE, View.GONE, View.GONE,
				View.GONE, View.GONE);
		RegistrationTitleView.setText(R.string.registeration_step_three);
		setRegStepThreeLabels();

		ProfileItem profileItem = (ProfileItem) bundle
				.getSerializable("profileItem");
		populateSharedPref(profileItem);
		String prefLoc = profileItem.prefLoc;
		Log.d("EldeRia", "Preference location before split" + prefLoc);
		// Each comma-separated piece loses its first and last character before being joined with
		// ", ". For example "\"Pune\",\"Delhi\",\"Goa\"" splits into three quoted pieces and
		// becomes "Pune, Delhi, Goa". An empty prefLoc skips the loop and leaves the field blank.
		String[] prefloc = prefLoc.split(",");
		StringBuffer sb = new StringBuffer();
		if (!TextUtils.isEmpty(prefLoc)) {
			for (int i = 0; i < prefloc.length; i++) {
				Log.d("EldeRia", "Preference location " + i + " " + prefloc[i]);
				if (i == 1) {
					sb.append(prefloc[i].substring(1, prefloc[i].length() - 1));
					if (prefloc.length > 2)
						sb.append(", ");
				}
				else if (i == 2) {
					sb.append(prefloc[i].substring(1, prefloc[i].length() - 1));
				}
				else {
					sb.append(prefloc[i].substring(1, prefloc[i].length() - 1));
					if (prefloc.length > 1)
						sb.append(", ");
				}
			}
		}
		mPreferedLocation.setText(sb.toString());
		mResumeHeadline.setText(profileItem.resumeTitle);
		// Selects the stored year of passing by finding its text in the year list.
		mYearofPassing.setSelection(mYearOfpassingArrayList
				.indexOf(profileItem.yearOfPass1));
		setHighEducation();
		// The profile's functional-area code is needed before getAOSItems, because specializations
		// are fetched per functional area.
		mSelectedFunctionalAreaReg3 = Integer.parseInt(profileItem.funcArea);
		getAOSItems();
	}


	/**
	 * Fetches the specializations for the profile's functional area with a plain URL request. The
	 * listener receives the response as a String, parses it into JSON and hands it to
	 * updateAreaOfSpecial, which in edit mode also preselects the profile's specialization. A null
	 * result shows the no-internet dialog.
	 */
	private void getAOSItems() {
		ProfileItem profileItem = (ProfileItem) mBundle
				.getSerializable("profileItem");
		String currentFAItem = profileItem.funcArea;
		String aosUrl = "http://m.jobsite.example/mobile/getFunctionalAreaOfSpecMaster.html?mod=India&funcArea="
				+ currentFAItem;
		AsyncThreadListener asyncThreadListener = new AsyncThreadListener() {

			@Override
			public void onComplete(Object result, Exception arg1) {
				Utility.hideProgressDialog();
				try {
					if (result == null) {
						Utility.displayNoInternetDialog(RegistrationActivity.this);
					} else {
						updateAreaOfSpecial(new JSONObject((String) result));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		new AsyncThread(this, aosUrl, asyncThreadListener);
	}

	/**
	 * Reverse-maps the profile's functional-area code to its label through getKey and selects that
	 * label in the step-three spinner. An unknown code gives a null key, and indexOf(null) then
	 * yields -1.
	 */
	public void setFunctionalArea() {
		ProfileItem profileItem = (ProfileItem) mBundle
				.getSerializable("profileItem");
		if (profileItem != null) {
			Log.d("EldeRia", "BUndle::val:::" + profileItem.funcArea);
			String selFA = profileItem.funcArea;
			Log.d("EldeRia", "BUndle::val::substring:::" + selFA);
			LinkedHashMap<String, Integer> linkedHashMap = (LinkedHashMap<String, Integer>) mFunctionalAreaHashMap;
			String key = getKey(selFA, linkedHashMap);
			mFunctionalAreaSpinner.setSelection(mFuncAreaArrayList.indexOf(key));
		}
	}

	/**
	 * Selects the stored highest qualification unless the profile holds the literal ["-1"], which
	 * this code treats as not set. The code is turned into its label with getKey.
	 */
	private void setHighEducation() {
		ProfileItem profileItem = (ProfileItem) mBundle
				.getSerializable("profileItem");
		LinkedHashMap<String, Integer> linkedHashMap = mUtilityHashMaps
				.getHighestEducationalHashMap();
		if (!TextUtils.equals(profileItem.highestQual, "[\"-1\"]")) {
			String highEdu = profileItem.highestQual;
			Log.d("EldeRia", "highEdu:::" + highEdu);
			String key = getKey(highEdu, linkedHashMap);
			mHighestEducation.setSelection(mHighestEducationArrayList.indexOf(key));
		}
	}

	/**
	 * Here the map keys are codes, so the profile's code is compared with each key ignoring case.
	 * The trimmed label of the first match is selected in the specialization spinner. It is called
	 * only after updateAreaOfSpecial has filled the map and the list.
	 */
	private void setAreaOfSpecialize() {
		ProfileItem profileItem = (ProfileItem) mBundle
				.getSerializable("profileItem");
		if (!TextUtils.equals(profileItem.areaOfSpec, "[\"-1\"]")) {
			String areaSpec = profileItem.areaOfSpec;
			Log.d("EldeRia", "AOS:::" + areaSpec);
			Set<Entry<String, String>> entries = mAreaOfSpeHashMap
					.entrySet();
			Iterator<Entry<String, String>> iterator = entries.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator
						.next();
				String key = entry.getKey();
				String value = entry.getValue();
				if (key.equalsIgnoreCase(areaSpec)) {
					Log.d("EldeRia", "selected AOS:::" + value);
					Log.d("EldeRia",
							"index of AOS::"
									+ mAreaOfSpecialArrayList.indexOf(value
											.trim()));
					mAreaofSpecialization
							.setSelection(mAreaOfSpecialArrayList.indexOf(value
									.trim()));
					break;
				}
			}
		}
	}

	/**
	 * Linear reverse lookup that returns the first key whose Integer value, as a string, equals
	 * val ignoring case, or null if none does. For example, with {"Select"=-1, "Sales"=12} and val
	 * "12" it returns "Sales".
	 */
	private String getKey(String val,
			LinkedHashMap<String, Integer> linkedHashMap) {
		Set<Entry<String, Integer>> entries = linkedHashMap.entrySet();
		Iterator<Entry<String, Integer>> iterator = entries.iterator();
		String key;
		while (iterator.hasNext()) {
			Map.Entry<String, Integer> entry = iterator
					.next();
			key = entry.getKey();
			Integer value = entry.getValue();
			if (String.valueOf(value).equalsIgnoreCase(val)) {
				Log.d("EldeRia", "selected key:::" + key);
				return key;
			}
		}
		return null;
	}

	private void setRegTwoViewFromBundle(Bundle bundle) {
		// Shows the step-two layout with Skip and Add Employer, and hides Register and Login,
		// which belong to step one.
		setLayoutsVisibility(View.GONE, View.VISIBLE, View.GONE);
		mRegisterButton.setVisibility(View.GONE);
		mLoginButton.setVisibility(View.GONE);
		setRegTwoButtonsVisibility(View.VISIBLE, View.VISIBLE, View.GONE,
				View.GONE, View.GONE);
		RegistrationTitleView.setText(R.string.registeration_step_two);

		ProfileItem profileItem = (ProfileItem) bundle
				.getSerializable("profileItem");
		populateSharedPref(profileItem);

		// Rebuilds the list in server order: current employer first, then previous employers 1 to
		// 4, so list index i lines up with the prevEmp field number i. Only a non-empty current
		// employer clears the list and shows the company-list button.
		if (!TextUtils.isEmpty(profileItem.curEmpName)) {
			mCompanyDetailsList.clear();
			addToCompanyList(profileItem.curEmpName,
					profileItem.curEmpDesignation, profileItem.curEmpStartMonth,
					profileItem.curEmpStartYear, profileItem.curEmpEndMonth,
					profileItem.curEmpEndYear);

			if (mCompanyBtnSpinner.getVisibility() == View.GONE) {
				mCompanyBtnSpinner.setVisibility(View.VISIBLE);
				mCompanyBtnSpinner.setText(R.string.company_btn_spinner_text);
			}
			setRegTwoButtonsVisibility(View.GONE, View.VISIBLE, View.GONE,
					View.GONE, View.VISIBLE);
		}

		if (!TextUtils.isEmpty(profileItem.prevEmpName1)) {
			addToCompanyList(profileItem.prevEmpName1,
					profileItem.prevEmpDesignation1,
					profileItem.prevEmpStartMonth1,
					profileItem.prevEmpStartYear1,
					profileItem.prevEmpEndMonth1, profileItem.prevEmpEndYear1);
		}

		if (!TextUtils.isEmpty(profileItem.prevEmpName2)) {
			addToCompanyList(profileItem.prevEmpName2,
					profileItem.prevEmpDesignation2,
					profileItem.prevEmpStartMonth2,
					profileItem.prevEmpStartYear2,
					profileItem.prevEmpEndMonth2, profileItem.prevEmpEndYear2);
		}

		if (!TextUtils.isEmpty(profileItem.prevEmpName3)) {
			addToCompanyList(profileItem.prevEmpName3,
					profileItem.prevEmpDesignation3,
					profileItem.prevEmpStartMonth3,
					profileItem.prevEmpStartYear3,
					profileItem.prevEmpEndMonth3, profileItem.prevEmpEndYear3);
		}

		// A fourth previous employer means five entries, the limit. The entry form and the
		// step-two buttons are hidden and only the right-hand submit button remains.
		if (!TextUtils.isEmpty(profileItem.prevEmpName4)) {
			addToCompanyList(profileItem.prevEmpName4,
					profileItem.prevEmpDesignation4,
					profileItem.prevEmpStartMonth4,
					profileItem.prevEmpStartYear4,
					profileItem.prevEmpEndMonth4, profileItem.prevEmpEndYear4);
			setRegTwoButtonsVisibility(View.GONE, View.GONE, View.GONE,
					View.GONE, View.GONE);
			mSubmitButtonPage2Right.setVisibility(View.VISIBLE);
			((TableLayout) findViewById(R.id.exp_detail_table))
					.setVisibility(View.GONE);
			Toast.makeText(this, R.string.employer_limit, Toast.LENGTH_SHORT)
					.show();
		} else {
			// With no employers, the next entry is the current job. Position 1 of the To year list
			// is "Present" (populateToYearData adds it second), and the month spinner is set to
			// the same position. Both To spinners are then locked and the centered submit button
			// is shown.
			if (mCompanyDetailsList.size() == 0) {
				mTimeToMonthSpinner.setSelection(1);
				mTimeToYearSpinner.setSelection(1);
				mTimeToMonthSpinner.setClickable(false);
				mTimeToYearSpinner.setClickable(false);
				mSubmitButtonPage2AtCenter.setVisibility(View.VISIBLE);
			}
			// Once a current employer exists, any new entry is a previous job, so "Present" is
			// removed from both To lists.
			if (mCompanyDetailsList.size() >= 1) {
				mToYearArrayList.remove("Present");
				mToMonthArrayList.remove("Present");
				mToYearAdapter.notifyDataSetChanged();
				mToMonthAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Appends an employer under the next employer number. Dates are kept as the strings the
	 * profile supplied.
	 */
	private void addToCompanyList(String name, String designation,
			String stMonth, String stYear, String endMonth, String endYear) {
		CompanyDetails companyDetails = new CompanyDetails();
		mEmployerNumber++;
		companyDetails.mEmployerNumber = mEmployerNumber;
		companyDetails.mCompanyName = name;
		companyDetails.mCompanyFromMonth = stMonth;
		companyDetails.mCompanyFromYear = stYear;
		companyDetails.mCompanyToMonth = endMonth;
		companyDetails.mCompanyToYear = endYear;
		companyDetails.mDesignation = designation;
		mCompanyDetailsList.add(companyDetails);
	}

	private void setRegOneViewFromBundle(Bundle bundle) {
		int salLac = 0;
		int salThousand = 0;
		ProfileItem profileItem = (ProfileItem) bundle
				.getSerializable("profileItem");
		populateSharedPref(profileItem);
		try {
			// The profile stores salary as full amounts, while the form takes lakh and thousand
			// units. For example lacSalary "500000" becomes 5 and thousandSalary "25000" becomes
			// 25. If parsing fails, both stay 0 after the stack trace is printed.
			salLac = (Integer.parseInt(profileItem.lacSalary) / 100000);
			int salthousand = (Integer.parseInt(profileItem.thousandSalary));
			salThousand = salthousand / 1000;
		} catch (Exception e) {
			e.printStackTrace();
		}
		mFirstNameEditText.setText(profileItem.firstName);
		mLastNameEditText.setText(profileItem.lastName);
		mEmailEditText.setText(profileItem.emailAdd);
		// The email is shown but cannot be edited in profile mode.
		mEmailEditText.setEnabled(false);
		// Only a number containing "-" and longer than three characters is used, and its first
		// four characters are dropped. For example "+91-9876543210" becomes "9876543210".
		if(profileItem.telOther != null) {
			if(profileItem.telOther.contains("-")) {
				if(profileItem.telOther.length()> 3) {
					mMobileEditText.setText(profileItem.telOther.substring(4));
				}	
			}
		}	
		mLocationEditText.setText(profileItem.curLocation);
		mExpYearsEditText.setText(profileItem.cboWorkExpYear);
		mExpMonthsEditText.setText(profileItem.cboWorkExpMonth);
		mSalLacsEditText.setText(salLac + "");
		mSalThousandsEditText.setText(salThousand + "");
		mSkillSetEditText.setText(profileItem.keySkills);

		((TableRow) findViewById(R.id.table_row_password)).setVisibility(View.GONE);
		((TableRow) findViewById(R.id.table_row_functional_area))
				.setVisibility(View.GONE);
		mTermsCheckedTextView.setVisibility(View.GONE);
		mSmsTermsCheckedTextView.setVisibility(View.GONE);
		setFunctionalArea();
	}

	/**
	 * Edit-mode save. validViews runs the edit-mode validation chain, and a functional area must
	 * also be selected before anything is posted.
	 */
	public void onSaveRegStep1Details(View view) {

		if (!validViews()) {
			Log.d("EldeRia", "Data's are not valid");
		} else if (mSelectedFunctionalAreaReg3 == -1) {
			Toast.makeText(this, R.string.funarea_error, Toast.LENGTH_LONG)
					.show();
		} else {
			postEditedData();
		}
	}

	/**
	 * Builds a form-encoded body: the token, a key made by formatting the regstep_one_edited
	 * resource, the functional-area code, a fixed source and the encoded resume text. The format
	 * arguments must stay in the order the resource placeholders expect. The country code is fixed
	 * at "+91".
	 */
	private void postEditedData() {
		String encodedResumeText = FileUtility
				.getEncodedResumeText(mResumeFile);
		URLEncoder.encode(mSkillSetEditText.getText().toString().trim())
				.replace("%0A", "");
		ProfileItem profileItem = (ProfileItem) mBundle
				.getSerializable("profileItem");
		StringBuffer buffer = new StringBuffer();
		String keyval = getString(R.string.regstep_one_edited);
		buffer.append("token=" + mPreferences.getString(TOKEN, ""));
		buffer.append("&key=");
		buffer.append(URLEncoder.encode(String.format(
				keyval,
				mLocationEditText.getText().toString(),
				"+91",
				mSkillSetEditText.getText().toString().trim(),
				mExpYearsEditText.getText().toString(),
				profileItem.adId,
				mMobileEditText.getText().toString(),
				mExpMonthsEditText.getText().toString(),
				mFirstNameEditText.getText().toString(),
				mSalLacsEditText.getText().toString() + "00000",
				mLastNameEditText.getText().toString(),
				mSalThousandsEditText.getText().toString() + "000",
				mEmailEditText.getText().toString())));
		// The spinner's current code replaces the profile's stored value and is what gets posted
		// as funcArea.
		profileItem.funcArea = mSelectedFunctionalAreaReg3 + "";
		if(profileItem.funcArea.equalsIgnoreCase("[]"))
			buffer.append("&funcArea=");
		else
			buffer.append("&funcArea=" + profileItem.funcArea);
			
		buffer.append("&source=TJANDRD&resumeText=" + encodedResumeText);
		Log.d("EldeRia", "Edited regstep1 values::::" + buffer.toString());
		sendPostEditedDataToServer(buffer.toString());

	}

	/**
	 * Posts the body to the profile-update endpoint using the AsyncThread constructor that takes a
	 * body, a mode of 1 and a URL. On that path the listener receives a JSONObject, unlike the
	 * String received by the URL-only constructor. The URL is a constant, so the catch only
	 * satisfies the checked exception.
	 */
	private void sendPostEditedDataToServer(String string) {
		URL url = null;
		AsyncThreadListener asyncThreadListener = new AsyncThreadListener() {

			@Override
			public void onComplete(Object result, Exception e) {
				Utility.hideProgressDialog();
				if (result == null) {
					Utility.displayNoInternetDialog(RegistrationActivity.this);
				} else {
					updateEditedProfile((JSONObject) result);
				}
			}
		};
		try {
			url = new URL("https://m.jobsite.example/mobile/tjUpdateProfileSecure.html");
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		Log.d("EldeRia", "Edit url is :" + url);
		new AsyncThread(this, string, asyncThreadListener,
				1, url);
	}

	/**
	 * Any "success" value other than empty or "false" counts as success. On success it saves the
	 * new first name as LoginName, returns RESULT_OK, sets HomeSearchActivity.splashShown and
	 * closes. A reply without "success" throws JSONException and shows the failure dialog.
	 */
	private void updateEditedProfile(JSONObject jsonObject) {
		if (jsonObject == null) {
			Utility.displayNoInternetDialog(this);
		} else {
			try {
				Log.d("EldeRia", "EDITED_REG_STEP1::Response:::"
						+ jsonObject.toString());
				String status = jsonObject.get("success").toString();
				if (status != null && !status.equalsIgnoreCase("")
						&& !status.equalsIgnoreCase("false")) {
					Editor mEditorone = mPreferences.edit();
					mEditorone
							.putString("LoginName", mFirstNameEditText.getText()
									.toString());
					mEditorone.commit();
					Toast.makeText(this, R.string.update_success,
							Toast.LENGTH_LONG).show();
					setResult(RESULT_OK);
					HomeSearchActivity.splashShown = true;
					finish();

				} else {

					displayRegistrationFailedMessage(jsonObject);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				displayRegistrationFailedMessage(jsonObject);
			}
		}
	}

	/**
	 * Edit-mode check. Each validator calls the next only when its own field passes, so the first
	 * bad field shows its dialog and sets its flag false, which makes this AND false. In edit mode
	 * the chain skips the password and the terms, so neither those flags nor mIsFuncArea are
	 * tested here.
	 */
	private boolean validViews() {
		validateFirstName();
		return (mIsFirstName && mIsLastName && mIsEmailAddress
				&& mIsCountryCode && mIsMobile && mIsLocation
				&& mIsExperienceYears && mIsExperienceMonths && mIsSalLacs
				&& mIsSalThs && mIsSkillSet && mIsResumeUploaded);

	}

	/**
	 * Inverts the view's checked state on each tap and keeps mIsTerms in step with it. Checking
	 * the box also clears any error set by validateTerm.
	 */
	public void onTermsAndConditionChecked(View view) {
		CheckedTextView mCheckedTextView = (CheckedTextView) view;
		boolean isChecked = mCheckedTextView.isChecked();
		if (isChecked == false) {
			mTermsCheckedTextView.setChecked(true);
			mIsTerms = true;
			mTermsCheckedTextView.setError("", null);
		} else if (isChecked == true) {
			mTermsCheckedTextView.setChecked(false);
			mIsTerms = false;
		}

	}

	/**
	 * Same toggle as the terms box. mIsSmsTerms is later passed to the registration post.
	 */
	public void onSmsTermsChecked(View view) {
		CheckedTextView mCheckedTextView = (CheckedTextView) view;
		boolean isChecked = mCheckedTextView.isChecked();
		if (isChecked == false) {
			mSmsTermsCheckedTextView.setChecked(true);
			mIsSmsTerms = true;
		} else if (isChecked == true) {
			mSmsTermsCheckedTextView.setChecked(false);
			mIsSmsTerms = false;
		}

	}

	/**
	 * Validates the form and then appends the employer. The companies button appears after the
	 * first add, the form is cleared for the next one, and the centered submit is hidden because
	 * the step is no longer empty.
	 */
	public void onAddEmployer(View view) {
		if (validateCompanydetails()) {
			mIsEmployerAdded = true;
			saveCompanyDetails();
			if (mCompanyBtnSpinner.getVisibility() == View.GONE) {
				mCompanyBtnSpinner.setVisibility(View.VISIBLE);
				mCompanyBtnSpinner.setText(R.string.company_btn_spinner_text);
			}
			if (mCompanyDetailsList.size() != 0) {
				setRegTwoButtonsVisibility(View.GONE, View.VISIBLE, View.GONE,
						View.GONE, View.VISIBLE);
			}
			resetViews();
			mSubmitButtonPage2AtCenter.setVisibility(View.GONE);
		}

	}

	/**
	 * Checks run in a fixed order and the first failure shows its message. First both month codes
	 * must be set and neither year may be "Select". Then the From year must not exceed the To year
	 * unless either one is "Present"; for example From 2015 and To 2012 shows a toast. Last,
	 * company and designation must be non-empty, at least three characters long and match their
	 * patterns.
	 */
	private boolean validateCompanydetails() {
		
		String companyName = mCompanyNameEditText.getText().toString()
				.trim();
		Pattern companypattern = Pattern.compile(COMPANY_NAME_PATTERN);
		Matcher companymatcher = companypattern.matcher(companyName);

		String designation = mDesignationEditText
				.getText().toString().trim();
		Pattern desigpattern = Pattern.compile(DESIGNATION_PATTERN);
		Matcher desigmatcher = desigpattern.matcher(designation);
		boolean isSuccess;
		if (mSelectedFromMonth != -1
				&& mSelectedToMonth != -1
				&& !mTimeFromYearSpinner
						.getSelectedItem()
						.toString()
						.equalsIgnoreCase("Select")
				&& !mTimeToYearSpinner
						.getSelectedItem()
						.toString()
						.equalsIgnoreCase("Select")) {
			if (!mTimeFromYearSpinner
					.getSelectedItem()
					.toString()
					.equalsIgnoreCase("Present")
					&& !mTimeToYearSpinner
							.getSelectedItem()
							.toString()
							.equalsIgnoreCase("Present") &&
							Integer.parseInt(mTimeFromYearSpinner.getSelectedItem().toString()) > Integer.parseInt(mTimeToYearSpinner
									.getSelectedItem().toString())) {
				isSuccess = false;
				Toast.makeText(RegistrationActivity.this, "From experience cannot be greater than To experience",
						Toast.LENGTH_SHORT).show();
			}
			else if (mCompanyNameEditText.getText().toString().trim()
					.equals("")) {
				ShowErrorMessage(
						(String) getText(R.string.companyname_and_desig_empty),
						mCompanyNameEditText);
				isSuccess = false;
			} else if (mCompanyNameEditText.getText().toString().trim()
					.length() < 3) {
				ShowErrorMessage(
						(String) getText(R.string.companyname_and_desig_error),
						mCompanyNameEditText);
				isSuccess = false;
			} else if (mDesignationEditText.getText().toString().trim()
					.equals("")) {
				ShowErrorMessage(
						(String) getText(R.string.companyname_and_desig_empty),
						mDesignationEditText);
				isSuccess = false;
			} else if (mDesignationEditText.getText().toString().trim()
					.length() < 3) {
				ShowErrorMessage(
						(String) getText(R.string.companyname_and_desig_error),
						mDesignationEditText);
				isSuccess = false;
			} else if (!desigmatcher.matches()) {
				ShowErrorMessage(
						(String) getText(R.string.companyname_desig_pattern_error),
						mDesignationEditText);
				isSuccess = false;
			} else if (!companymatcher.matches()) {
				ShowErrorMessage(
						(String) getText(R.string.companyname_desig_pattern_error),
						mCompanyNameEditText);
				isSuccess = false;
			} else {
				isSuccess = true;
			}
		} else if (mFlag == true || !mIsSaved && !mIsRemoved) {
			Toast.makeText(this, R.string.select_time_period, Toast.LENGTH_SHORT)
					.show();
			isSuccess = false;
		} else {
			isSuccess = false;
		}

		return isSuccess;
	}

	/**
	 * Opens the dialog that lists the saved employers for editing.
	 */
	public void onShowCompanyList(View view) {
		showCustomDialog();
	}

	/**
	 * After confirmation, removes the employer being edited and re-posts the whole step-two data
	 * right away. Employer numbers are unique, so at most one entry matches. If the list becomes
	 * empty, only the save button stays and the companies button is hidden.
	 */
	public void onRemoveCompanyDetail(View view) {
		Utility.displayMsgDialogwithTwoBtns(this,
				getString(R.string.delete_employer_title),
				getString(R.string.delete_employer_msg),
				new DialogListener() {

					@Override
					public void onOkButtonClicked() {
						for (int i = 0; i < mCompanyDetailsList.size(); i++) {
							if (mCompanyDetailsList.get(i).mEmployerNumber == mCurrentEditingEmployer) {
								Log.d("EldeRia", "Employer Found::"
										+ mCompanyDetailsList.get(i)
												.toString());
								mCompanyDetailsList.remove(i);
								mIsRemoved = true;
								constructPageTwoData();
							}
						}

						if (mCompanyDetailsList.size() == 0) {
							setRegTwoButtonsVisibility(View.GONE,
									View.GONE, View.GONE, View.VISIBLE,
									View.GONE);
							mCompanyBtnSpinner.setVisibility(View.GONE);
						}
					}
				});
	}

	/**
	 * Overwrites the matching employer with the current form values once they validate, sets
	 * mIsSaved and re-posts every employer, so the server always receives the full list.
	 */
	public void onSaveCompanyDetail(View view) {
		for (int i = 0; i < mCompanyDetailsList.size(); i++) {
			if (mCurrentEditingEmployer == mCompanyDetailsList.get(i).mEmployerNumber) {
				if (validateCompanydetails()) {
					String compName = mCompanyNameEditText.getText()
							.toString().trim();
					String designation = mDesignationEditText.getText()
							.toString().trim();
					mCompanyDetailsList.get(i).mCompanyName = compName;
					mCompanyDetailsList.get(i).mDesignation = designation;

					mCompanyDetailsList.get(i).mDesignation = mDesignationEditText
							.getText().toString().trim();
					mCompanyDetailsList.get(i).mCompanyFromMonth = mSelectedFromMonth
							+ "";
					mCompanyDetailsList.get(i).mCompanyFromYear = mTimeFromYearSpinner
							.getSelectedItem().toString();
					mCompanyDetailsList.get(i).mCompanyToMonth = mSelectedToMonth
							+ "";
					mCompanyDetailsList.get(i).mCompanyToYear = mTimeToYearSpinner
							.getSelectedItem().toString();
					mIsSaved = true;
					constructPageTwoData();
				}
			}
		}

	}

	/**
	 * Builds the step-two JSON by hand. Entry 0 gives curEmp name, designation and start date.
	 * Each later entry i gives prevEmp fields numbered i with both start and end dates. Two
	 * employers therefore produce curEmpName and prevEmpName1 and so on. The list must not be
	 * empty because entry 0 is read unconditionally.
	 */
	private void constructPageTwoData() {
		String resumeId = mPreferences.getString("activeResumeId", null);
		if (resumeId == null)
			resumeId = mPreferences.getString("activeResumeId", null);
		StringBuffer buffer = new StringBuffer();
		StringBuffer buffer1 = new StringBuffer();
		buffer.append("token=" + mPreferences.getString(TOKEN, ""));
		buffer.append("&key=");

		buffer1.append("{\"curEmpName\":\""
				+ mCompanyDetailsList.get(0).mCompanyName + "\",");
		buffer1.append("\"curEmpDesignation\":\""
				+ mCompanyDetailsList.get(0).mDesignation + "\",");
		buffer1.append("\"curEmpStartMonth\":\""
				+ mCompanyDetailsList.get(0).mCompanyFromMonth + "\",");
		buffer1.append("\"curEmpStartYear\":\""
				+ mCompanyDetailsList.get(0).mCompanyFromYear + "\",");

		for (int i = 1; i < mCompanyDetailsList.size(); i++) {
			buffer1.append("\"prevEmpName" + i + "\":\""
					+ mCompanyDetailsList.get(i).mCompanyName + "\",");
			buffer1.append("\"prevEmpDesignation" + i + "\":\""
					+ mCompanyDetailsList.get(i).mDesignation + "\",");
			buffer1.append("\"prevEmpEndMonth" + i + "\":\""
					+ mCompanyDetailsList.get(i).mCompanyToMonth + "\",");
			buffer1.append("\"prevEmpEndYear" + i + "\":\""
					+ mCompanyDetailsList.get(i).mCompanyToYear + "\",");
			buffer1.append("\"prevEmpStartMonth" + i + "\":\""
					+ mCompanyDetailsList.get(i).mCompanyFromMonth + "\",");
			buffer1.append("\"prevEmpStartYear" + i + "\":\""
					+ mCompanyDetailsList.get(i).mCompanyFromYear + "\",");
		}

		// The resume id is URL-encoded inside the JSON, and then the whole JSON is URL-encoded
		// again as the key parameter.
		buffer1.append("\"mobileRegisterStep\":\"2\",");
		buffer1.append("\"adId\":\"" + URLEncoder.encode(resumeId) + "\"}");
		buffer.append(URLEncoder.encode(buffer1.toString()));
		buffer.append("&source=TJANDRD");
		Log.d("EldeRia", "Buffer::::" + buffer.toString());
		postStepTwoData(buffer.toString());
	}

	public void onLogin(View view) {
		Intent signInActivityIntent = new Intent(this, SignInActivity.class);
		startActivity(signInActivityIntent);
	}

	/**
	 * Runs the full registration validation chain and posts only when every flag ends up true.
	 */
	public void onRegister(View view) {
		if (validateAllViews()) {
			sendDataToServer();
		}
	}

	/**
	 * In edit mode Skip simply closes. During registration it moves on to step three and shows
	 * only that step's Skip and Save buttons.
	 */
	public void onSkipRegPage2(View view) {
		if (!mBundle.isEmpty()) {
			HomeSearchActivity.splashShown = true;
			finish();
		} else {
			setLayoutsVisibility(View.GONE, View.GONE, View.VISIBLE);
			setRegTwoButtonsVisibility(View.GONE, View.GONE, View.GONE,
					View.GONE, View.GONE);
			setButtonsVisibility(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
			mSubmitButtonPage2AtCenter.setVisibility(View.GONE);
			RegistrationTitleView
					.setText(R.string.registeration_step_three);

		}

	}

	public void onSaveRegPage2Detail(View view) {
		sendStepTwoDataToServer();
	}

	/**
	 * Closing from step three ends the flow, whether registering or editing.
	 */
	public void onSkipRegPage3(View view) {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		HomeSearchActivity.splashShown = true;
		finish();
	}

	/**
	 * The matchers are built from the field values before the checks. The order is: preferred
	 * location present and well-formed, headline present, well-formed and at least three
	 * characters, then education, specialization and year of passing all chosen. Only the headline
	 * is trimmed before matching.
	 */
	public void onSaveRegPage3Detail(View view) {
		
		String resumeHeadLine = mResumeHeadline.getText().toString().trim();
		Pattern pattern = Pattern.compile(RESUMETITLE_PATTERN);
		Matcher match = pattern.matcher(resumeHeadLine);

		String location = mPreferedLocation.getText().toString();
		Pattern pattern1 = Pattern.compile(PREFERED_LOCATION_PATTERN);
		Matcher matcher = pattern1.matcher(location);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		if (TextUtils.isEmpty(mPreferedLocation.getText().toString())) {
			ShowErrorMessage((String) getText(R.string.required_field),
					mPreferedLocation);
		} else if (!matcher.matches()) {
			ShowErrorMessage((String) getText(R.string.location_error_proper),
					mPreferedLocation);
		}
		else if (TextUtils.isEmpty(mResumeHeadline.getText().toString().trim())) {
			ShowErrorMessage((String) getText(R.string.required_field),
					mResumeHeadline);
		} else if (!match.matches()) {
			ShowErrorMessage(
					(String) getText(R.string.resume_headline_pattern_error),
					mResumeHeadline);
		} else if (mResumeHeadline.getText().toString().trim().length() < 3) {
			ShowErrorMessage(
					(String) getText(R.string.resume_headline_error_length),
					mResumeHeadline);
		} else if ((mSelectedHighEducation != -1 && mSelectedAreaOfSpec != -1)
				&& (!mYearofPassing
						.getSelectedItem()
						.toString()
						.equalsIgnoreCase("Select"))) {
			sendStepThreeDataToServer();
		} else {
			Toast.makeText(this, R.string.provide_all_details,
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * A resume can be picked only when external storage is present. Otherwise an OK-only dialog
	 * asks for the card to be mounted.
	 */
	public void onUploadResume(View view) {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if (FileUtility.isSDExists()) {
			displayDefaultResumeDialog(this);
		} else {
			Utility.displayMsgDialog(this,
					(String) getText(R.string.mount_sdcard), new DialogListener() {

						@Override
						public void onOkButtonClicked() {
							// Do nothing
						}
					});
		}

	}

	/**
	 * saveCompanyDetails first adds any valid employer still in the form. A false return means
	 * validation failed and its message is already showing. An empty list after that gets a toast
	 * instead of a post.
	 */
	private void sendStepTwoDataToServer() {
		if (saveCompanyDetails()) {
			if (mCompanyDetailsList.size() == 0) {
				Toast.makeText(RegistrationActivity.this, "Add company details",
						Toast.LENGTH_SHORT).show();
			} else {
				constructPageTwoData();
			}
		}
	}

	/**
	 * Formats regstep_three_data with the education code, year, resume id and headline in that
	 * order. Functional area, specialization and the URL-encoded preferred locations go as
	 * separate parameters. A missing resume id is sent as the text "null" because of the string
	 * concatenation.
	 */
	private void sendStepThreeDataToServer() {
		String resumeId = mPreferences.getString("activeResumeId", null);
		if (resumeId == null)
			resumeId = mPreferences.getString("activeResumeId", null);
		StringBuilder data = new StringBuilder();
		String keyval = getString(R.string.regstep_three_data);

		data.append("token=" + mPreferences.getString(TOKEN, ""));
		data.append("&source=TJANDRD");
		data.append("&key=");
		data.append(URLEncoder.encode(String.format(
				keyval,
				mSelectedHighEducation + "",
				mYearofPassing.getSelectedItem().toString(), resumeId + "",
				mResumeHeadline.getText().toString().trim())));
		data.append("&funcArea=" + mSelectedFunctionalAreaReg3);
		data.append("&aos=" + mSelectedAreaOfSpec);
		data.append("&prefLoc="+URLEncoder.encode(mPreferedLocation.getText().toString()));
		Log.d("EldeRia", "REG3 DATA::::" + data.toString());
		postStepThreeData(data.toString());

	}

	/**
	 * Lists the company names in list order. Tapping a name loads that entry into the form through
	 * populateCompanyDetails, and the dialog is then dismissed.
	 */
	private void showCustomDialog() {

		String[] mCompanyNames = new String[mCompanyDetailsList.size()];
		for (int i = 0; i < mCompanyNames.length; i++)
			mCompanyNames[i] = mCompanyDetailsList.get(i).mCompanyName;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.select_company);
		builder.setSingleChoiceItems(mCompanyNames, 7,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int item) {
						Log.d("EldeRia",
								"in showCustomDialog Item value::::"
										+ item);
						populateCompanyDetails(mCompanyDetailsList
								.get(item));
						dialog.dismiss();

					}
				}).show();

	}

	/**
	 * Clears the form for the next employer and unlocks the To spinners, which are locked only for
	 * the current employer. At five employers it hides the form and leaves only the right-hand
	 * submit button.
	 */
	private void resetViews() {
		mDesignationEditText.setText("");
		mCompanyNameEditText.setText("");
		mTimeToMonthSpinner.setClickable(true);
		mTimeToYearSpinner.setClickable(true);
		mTimeFromMonthSpinner.setSelection(0);
		mTimeFromYearSpinner.setSelection(0);
		mTimeToMonthSpinner.setSelection(0);
		mTimeToYearSpinner.setSelection(0);
		mCompanyNameEditText.requestFocus();

		if (mCompanyDetailsList.size() == 5) {
			Toast.makeText(RegistrationActivity.this, R.string.employer_limit,
					Toast.LENGTH_LONG).show();
			setRegTwoButtonsVisibility(View.GONE, View.GONE, View.GONE,
					View.GONE, View.GONE);
			mSubmitButtonPage2Right.setVisibility(View.VISIBLE);
			((TableLayout) findViewById(R.id.exp_detail_table))
					.setVisibility(View.GONE);
		} else {
			((TableLayout) findViewById(R.id.exp_detail_table))
					.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Builds the candidate from the form before any check, so an employer number is used up even
	 * if the candidate is dropped. It returns false only when validation fails while adding a
	 * fresh entry; every other path returns true so the caller can go on.
	 */
	private boolean saveCompanyDetails() {
		CompanyDetails companyDetails = new CompanyDetails();
		String companyName = mCompanyNameEditText.getText().toString()
				.trim();
		String designation = mDesignationEditText.getText().toString()
				.trim();
		String companyFromMonth = mSelectedFromMonth + "";
		String companyFromYear = mTimeFromYearSpinner.getSelectedItem()
				.toString();
		String companyToMonth = mSelectedToMonth + "";
		String companyToYear = mTimeToYearSpinner.getSelectedItem().toString();
		Log.d("EldeRia", "mCompanyName::::HHH"
				+ mCompanyNameEditText.getText().toString().trim());
		Log.d("EldeRia", "mCompanyDetails::::HHH"
				+ companyDetails.toString());
		mEmployerNumber++;
		companyDetails.mEmployerNumber = mEmployerNumber;
		companyDetails.mCompanyName = companyName;
		companyDetails.mDesignation = designation;
		companyDetails.mCompanyFromMonth = companyFromMonth;
		companyDetails.mCompanyFromYear = companyFromYear;
		companyDetails.mCompanyToMonth = companyToMonth;
		companyDetails.mCompanyToYear = companyToYear;

		// With the list already full it adds nothing. The limit toast shows only when neither a
		// save nor an Add Employer came first.
		if (mCompanyDetailsList.size() == 5 && mIsSaved) {
			return true;
		} else if (mCompanyDetailsList.size() == 5 && mIsEmployerAdded) {
			return true;
		} else if (mCompanyDetailsList.size() == 5) {
			Toast.makeText(RegistrationActivity.this, R.string.employer_limit,
					Toast.LENGTH_SHORT).show();
			return true;
		} else {

			// A name equal to an existing one, ignoring case, is treated as already stored. For
			// example typing "abc" when "ABC" is listed adds nothing and returns true.
			for (int i = 0; i < mCompanyDetailsList.size(); i++) {
				if (mCompanyDetailsList.get(i).mCompanyName
						.equalsIgnoreCase(companyName)) {
					Log.d("EldeRia", "Already Exits::");
					return true;
				}
			}

			if (!mIsRemoved && !mIsSaved) {
				if (validateCompanydetails()) {
					mCompanyDetailsList.add(companyDetails);
					// Once the first employer arrives through Add Employer, every later entry is a
					// previous job, so "Present" leaves both To lists.
					if(mCompanyDetailsList.size() == 1 && mIsEmployerAdded)
					{
						mToYearArrayList.remove("Present");
						mToMonthArrayList.remove("Present");
						mToYearAdapter.notifyDataSetChanged();
						mToMonthAdapter.notifyDataSetChanged();
					}
					return true;
				} else {
					return false;
				}
			} else {
				// After a save or remove, a valid form is added only when mFlag is false.
				// Otherwise both flags are reset and nothing is added.
				if (mFlag == false && validateCompanydetails()) {
					mCompanyDetailsList.add(companyDetails);
					Toast.makeText(RegistrationActivity.this,
							R.string.employer_added, Toast.LENGTH_SHORT).show();
					return true;
				}
				mIsRemoved = false;
				mIsSaved = false;
				return true;
			}
		}

	}

	/**
	 * Loads an employer into the form. Employer number 0 is the current job: "Present" is removed
	 * and reinserted at position 1 so it is never duplicated, then selected and locked. Any other
	 * employer gets "Present" removed, unlocked To spinners and its stored years selected.
	 */
	private void populateCompanyDetails(CompanyDetails companyDetails) {
		if (((TableLayout) findViewById(R.id.exp_detail_table)).getVisibility() == View.GONE) {
			((TableLayout) findViewById(R.id.exp_detail_table))
					.setVisibility(View.VISIBLE);
		}
		mCurrentEditingEmployer = companyDetails.mEmployerNumber;

		if (mCurrentEditingEmployer == 0) {
			mToYearArrayList.remove("Present");
			mToMonthArrayList.remove("Present");
			mToYearArrayList.add(1, "Present");
			mToMonthArrayList.add(1, "Present");
			mToYearAdapter.notifyDataSetChanged();
			mToMonthAdapter.notifyDataSetChanged();
			mTimeToMonthSpinner.setSelection(1);
			mTimeToYearSpinner.setSelection(1);
			mTimeToMonthSpinner.setClickable(false);
			mTimeToYearSpinner.setClickable(false);
		} else {
			mToYearArrayList.remove("Present");
			mToMonthArrayList.remove("Present");
			mToYearAdapter.notifyDataSetChanged();
			mToMonthAdapter.notifyDataSetChanged();
			mTimeToMonthSpinner.setClickable(true);
			mTimeToYearSpinner.setClickable(true);
			mTimeFromYearSpinner.setSelection(mFromYearArrayList
					.indexOf(companyDetails.mCompanyFromYear));
			mTimeToYearSpinner.setSelection(mToYearArrayList
					.indexOf(companyDetails.mCompanyToYear));
		}

		mCompanyNameEditText.setText(companyDetails.mCompanyName);
		mDesignationEditText.setText(companyDetails.mDesignation);
		// Month codes are stored as strings. The loop maps them back to labels through the month
		// map and also stores the codes in the selected fields that validation reads.
		LinkedHashMap<String, Integer> linkedHashMap = mUtilityHashMaps
				.getMonthList();
		String fromMonth = companyDetails.mCompanyFromMonth;
		String toMonth = companyDetails.mCompanyToMonth;
		Set<Entry<String, Integer>> entries = linkedHashMap.entrySet();
		Iterator<Entry<String, Integer>> it = entries.iterator();
		while (it.hasNext()) {
			Map.Entry<String, Integer> entry = it
					.next();
			String key = entry.getKey();
			Integer value = entry.getValue();
			Log.d("EldeRia", "key:value:in:::" + key + ":" + value);
			if (String.valueOf(value).equalsIgnoreCase(fromMonth)) {
				mTimeFromMonthSpinner
						.setSelection(mFromMonthArrayList.indexOf(key));
				mSelectedFromMonth = value;
			}
			if (String.valueOf(value).equalsIgnoreCase(toMonth)) {
				mTimeToMonthSpinner.setSelection(mToMonthArrayList.indexOf(key));
				mSelectedToMonth = value;
			}

		}
		mTimeFromYearSpinner.setSelection(mFromYearArrayList
				.indexOf(companyDetails.mCompanyFromYear));
		// Remove and Save are shown by default. When only one employer exists, or the current
		// employer is loaded, only Save stays, so neither of those can be removed from this
		// screen.
		setRegTwoButtonsVisibility(View.GONE, View.GONE, View.VISIBLE,
				View.VISIBLE, View.GONE);
		if (mCompanyDetailsList.size() == 1)
			setRegTwoButtonsVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE,
					View.GONE);
		if (mCurrentEditingEmployer == 0)
			setRegTwoButtonsVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE,
					View.GONE);
	}

	private void setEmployerButtonsVisibility(int addBtnVisibility,
			int removeBtnVisibility, int saveEmpBtnVisibility) {
		// Sets the visibility of the add, remove and save employer buttons from the three
		// arguments in that order.
		mAddEmployerButton.setVisibility(addBtnVisibility);
		mRemoveCompanyDetailButton.setVisibility(removeBtnVisibility);
		mSaveEmployerButton.setVisibility(saveEmpBtnVisibility);
	}

	private void setLayoutsVisibility(int layoutOneVisibility,
			int layoutTwoVisibility, int layoutThreeVisibility) {
		// Arguments map to the step one, two and three layouts in that order.
		mRegistrationLayout1.setVisibility(layoutOneVisibility);
		mRegistrationLayout2.setVisibility(layoutTwoVisibility);
		mRegistrationLayout3.setVisibility(layoutThreeVisibility);
	}

	/*
	 * Skip and Save Buttons for Registration Screen Pages 2 and 3
	 */

	private void setButtonsVisibility(int SkipButtonOneVisibility,
			int SaveButtonOneVisibility, int SkipButtonTwoVisibility,
			int SaveButtonTwoVisibility) {
		// Arguments are Skip and Save for page two, then Skip and Save for page three, in that
		// order. The page-three assignments are written save first, which does not change the
		// result.
		mSkipButtonPage2.setVisibility(SkipButtonOneVisibility);
		mSaveButtonPage2.setVisibility(SaveButtonOneVisibility);
		mSaveButtonPage3.setVisibility(SaveButtonTwoVisibility);
		mSkipButtonPage3.setVisibility(SkipButtonTwoVisibility);
	}

	/*
	 * Skip and Save Button for Registration Screen Page 2
	 */

	private void setRegTwoButtonsVisibility(int SkipButtonOneVisibility,
			int AddEmpButtonVisibility, int RemoveButtonVisibility,
			int SaveButtonVisibility, int SubmitButtonVisibility) {
		// Arguments map in order to Skip, Add Employer, Remove, Save Company and Submit for page
		// two.
		mSkipButtonPage2.setVisibility(SkipButtonOneVisibility);
		mAddEmployerDetailsButton.setVisibility(AddEmpButtonVisibility);
		mRemoveCompanyButton.setVisibility(RemoveButtonVisibility);
		mSaveCompanyDetailButton.setVisibility(SaveButtonVisibility);
		mSubmitButtonPage2.setVisibility(SubmitButtonVisibility);
	}


	/*
	 * Show Error Message 
	 */

	private void ShowErrorMessage(String msg, final EditText editText) {
		// Shows a modal message and moves focus to the offending field once OK is pressed.
		Utility.displayMsgDialog(this, msg, new DialogListener() {

			@Override
			public void onOkButtonClicked() {
				editText.requestFocus();
			}
		});
	}

	/**
	 * Registration-only link between the months check and the skill-set check. An unchecked box
	 * stops the chain with an inline error.
	 */
	private void validateTerm() {
		if (!mIsTerms) {
			mTermsCheckedTextView.setError("You should have to check");
		} else if (mIsTerms) {
			mTermsCheckedTextView.setError("", null);
			validateSkillSet();
		}

	}

	/**
	 * Reached only during registration. It rejects an empty password, fewer than 6 or more than 15
	 * characters, or characters outside the pattern. Lengths count the untrimmed text.
	 */
	private void validatePassword() {
		String mPassword = mPasswordEditText.getText().toString();
		Pattern pattern = Pattern.compile(REG_PASSWORD_PATTERN);
		Matcher matcher = pattern.matcher(mPassword);

		if (mPasswordEditText.getText().toString().trim()
				.equalsIgnoreCase("")) {
			mIsPassword = false;
			mPasswordEditText.setText("");
			mPasswordEditText.setBackgroundResource(R.drawable.textfield_selected_red);
			ShowErrorMessage((String) getText(R.string.password_error),
					mPasswordEditText);
		} else {
			if (mPasswordEditText.getText().length() < 6) {
				mIsPassword = false;
				mPasswordEditText.setBackgroundResource(R.drawable.textfield_selected_red);
				ShowErrorMessage(
						(String) getText(R.string.password_error_below),
						mPasswordEditText);
			} else if (mPasswordEditText.getText().length() > 15) {
				mIsPassword = false;
				mPasswordEditText.setBackgroundResource(R.drawable.textfield_selected_red);
				ShowErrorMessage(
						(String) getText(R.string.password_error_exceeds),
						mPasswordEditText);
			} else if (!matcher.matches()) {
				mIsPassword = false;
				mPasswordEditText.setBackgroundResource(R.drawable.textfield_selected_red);
				ShowErrorMessage(
						(String) getText(R.string.password_error_proper),
						mPasswordEditText);
			} else {
				mIsPassword = true;
				mPasswordEditText.setBackgroundResource(R.drawable.selector_one);
				validateCountryCode();
			}
		}

	}

	/**
	 * Accepts 6 to 120 characters that match the email pattern. Registration continues to the
	 * password check; edit mode has no password field and goes straight to the country code.
	 */
	private void validateEmail() {
		String mEmail = mEmailEditText.getText().toString();
		Pattern pattern = Pattern.compile(REG_EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(mEmail);

		if (mEmailEditText.getText().toString().trim().equalsIgnoreCase("")) {
			mIsEmailAddress = false;
			mEmailEditText.setText("");
			mEmailEditText.setBackgroundResource(R.drawable.textfield_selected_red);
			ShowErrorMessage((String) getText(R.string.email_error),
					mEmailEditText);
		} else {
			if (mEmailEditText.getText().length() < 6) {
				mIsEmailAddress = false;
				mEmailEditText.setBackgroundResource(R.drawable.textfield_selected_red);
				ShowErrorMessage((String) getText(R.string.email_error_below),
						mEmailEditText);
			} else if (mEmailEditText.getText().length() > 120) {
				mIsEmailAddress = false;
				mEmailEditText.setBackgroundResource(R.drawable.textfield_selected_red);
				ShowErrorMessage(
						(String) getText(R.string.email_error_exceeds),
						mEmailEditText);
			} else if (!matcher.matches()) {
				mIsEmailAddress = false;
				mEmailEditText.setBackgroundResource(R.drawable.textfield_selected_red);
				ShowErrorMessage((String) getText(R.string.email_error_proper),
						mEmailEditText);
			} else {
				mIsEmailAddress = true;
				mEmailEditText.setBackgroundResource(R.drawable.selector_one);
				if (mBundle.isEmpty())
					validatePassword();
				else
					validateCountryCode();
			}
		}
	}

	/**
	 * The last name is optional. An empty or blank value passes, is cleared and continues to the
	 * email. A non-empty one must be at most 31 characters of letters and spaces.
	 */
	private void validateLastName() {
		String mLastname = mLastNameEditText.getText().toString();
		Pattern pattern = Pattern.compile(REG_NAME_PATTERN);
		Matcher matcher = pattern.matcher(mLastname);

		if (mLastNameEditText.getText().toString().trim().equalsIgnoreCase("")) {
			mIsLastName = true;
			mLastNameEditText.setText("");
			mLastNameEditText.setBackgroundResource(R.drawable.selector_one);
			validateEmail();
		} else {
			if (mLastNameEditText.getText().length() > 31) {
				mIsLastName = false;
				mLastNameEditText.setBackgroundResource(R.drawable.textfield_selected_red);
				ShowErrorMessage(
						(String) getText(R.string.lastname_error_exceeds),
						mLastNameEditText);
			} else if (!matcher.matches()) {
				mIsLastName = false;
				mLastNameEditText.setBackgroundResource(R.drawable.textfield_selected_red);
				ShowErrorMessage(
						(String) getText(R.string.lastname_error_special_char),
						mLastNameEditText);
			} else {
				mIsLastName = true;
				mLastNameEditText.setBackgroundResource(R.drawable.selector_one);
				validateEmail();
			}
		}

	}

	/**
	 * First link of both validation chains. The first name is required, at most 31 characters, and
	 * letters and spaces only.
	 */
	private void validateFirstName() {
		String mFirstName = mFirstNameEditText.getText().toString();
		Pattern pattern = Pattern.compile(REG_NAME_PATTERN);
		Matcher matcher = pattern.matcher(mFirstName);

		if (mFirstNameEditText.getText().toString().trim()
				.equalsIgnoreCase("")) {
			mIsFirstName = false;
			mFirstNameEditText.setText("");
			mFirstNameEditText.setBackgroundResource(R.drawable.textfield_selected_red);
			ShowErrorMessage((String) getText(R.string.firstname_error),
					mFirstNameEditText);
		} else {
			if (mFirstNameEditText.getText().length() > 31) {
				mIsFirstName = false;
				mFirstNameEditText.setBackgroundResource(R.drawable.textfield_selected_red);
				ShowErrorMessage(
						(String) getText(R.string.firstname_error_exceeds),
						mFirstNameEditText);
			} else if (!matcher.matches()) {
				mIsFirstName = false;
				mFirstNameEditText.setBackgroundResource(R.drawable.textfield_selected_red);
				ShowErrorMessage(
						(String) getText(R.string.firstname_error_special_char),
						mFirstNameEditText);
			} else {
				mFirstNameEditText.setBackgroundResource(R.drawable.selector_one);
				mIsFirstName = true;
				validateLastName();
			}
		}

	}

	/**
	 * For example "+91" passes, "91" fails the pattern and "+12345" fails the five-character
	 * limit.
	 */
	private void validateCountryCode() {
		String mCountryCode = mCountryCodeEditText.getText().toString();
		Pattern pattern = Pattern.compile(REG_COUNTRY_CODE_PATTERN);
		Matcher matcher = pattern.matcher(mCountryCode);

		if (mCountryCodeEditText.getText().toString().trim()
				.equalsIgnoreCase("")) {
			mIsCountryCode = false;
			mCountryCodeEditText.setText("");
			mCountryCodeEditText.setBackgroundResource(R.drawable.textfield_selected_red);
			ShowErrorMessage((String) getText(R.string.countrycode_error),
					mCountryCodeEditText);
		} else {
			if (mCountryCodeEditText.getText().length() > 5) {
				mIsCountryCode = false;
				mCountryCodeEditText.setBackgroundResource(R.drawable.textfield_selected_red);
				ShowErrorMessage(
						(String) getText(R.string.countrycode_error_length),
						mCountryCodeEditText);
			} else if (!matcher.matches()) {
				mIsCountryCode = false;
				mCountryCodeEditText.setBackgroundResource(R.drawable.textfield_selected_red);
				ShowErrorMessage(
						(String) getText(R.string.countrycode_error_proper),
						mCountryCodeEditText);
			} else {
				mIsCountryCode = true;
				mCountryCodeEditText.setBackgroundResource(R.drawable.selector_one);
				validateMobileNumber();
			}
		}
	}

	/**
	 * Requires at least 10 characters, all digits. This check sets no upper limit.
	 */
	private void validateMobileNumber() {
		String mMobileNo = mMobileEditText.getText().toString();
		Pattern pattern = Pattern.compile(REG_NUMBER_PATTERN);
		Matcher matcher = pattern.matcher(mMobileNo);

		if (mMobileEditText.getText().toString().trim().equalsIgnoreCase("")) {
			mIsMobile = false;
			mMobileEditText.setText("");
			mMobileEditText.setBackgroundResource(R.drawable.textfield_selected_red);
			ShowErrorMessage((String) getText(R.string.mobileno_error_invalid),
					mMobileEditText);
		} else {
			if (mMobileEditText.getText().length() < 10) {
				mIsMobile = false;
				mMobileEditText.setBackgroundResource(R.drawable.textfield_selected_red);
				ShowErrorMessage(
						(String) getText(R.string.mobileno_error_length),
						mMobileEditText);
			} else if (!matcher.matches()) {
				mIsMobile = false;
				mMobileEditText.setBackgroundResource(R.drawable.textfield_selected_red);
				ShowErrorMessage(
						(String) getText(R.string.mobileno_error_proper),
						mMobileEditText);
			} else {
				mIsMobile = true;
				mMobileEditText.setBackgroundResource(R.drawable.selector_one);
				validateLocation();
			}
		}

	}

	/**
	 * Requires a location of at most 30 characters using letters, spaces, slash, ampersand and
	 * parentheses.
	 */
	private void validateLocation() {
		String mLocation = mLocationEditText.getText().toString();
		Pattern pattern = Pattern.compile(REG_LOCATION_PATTERN);
		Matcher matcher = pattern.matcher(mLocation);

		if (mLocationEditText.getText().toString().trim().equalsIgnoreCase("")) {
			mIsLocation = false;
			mLocationEditText.setText("");
			mLocationEditText.setBackgroundResource(R.drawable.textfield_selected_red);
			ShowErrorMessage((String) getText(R.string.location_error),
					mLocationEditText);
		} else {
			if (mLocationEditText.getText().length() > 30) {
				mIsLocation = false;
				mLocationEditText.setBackgroundResource(R.drawable.textfield_selected_red);
				ShowErrorMessage(
						(String) getText(R.string.location_error_length),
						mLocationEditText);
			} else if (!matcher.matches()) {
				mIsLocation = false;
				mLocationEditText.setBackgroundResource(R.drawable.textfield_selected_red);
				ShowErrorMessage(
						(String) getText(R.string.location_error_proper),
						mLocationEditText);
			} else {
				mIsLocation = true;
				mLocationEditText.setBackgroundResource(R.drawable.selector_one);
				validateExpInYears();
			}
		}

	}

	/**
	 * Only checks that the field is not empty.
	 */
	private void validateExpInYears() {
		if (mExpYearsEditText.getText().toString().trim()
				.equalsIgnoreCase("")) {
			mIsExperienceYears = false;
			mExpYearsEditText.setText("");
			mExpYearsEditText.setBackgroundResource(R.drawable.textfield_selected_red);
			ShowErrorMessage((String) getText(R.string.workexpy_error),
					mExpYearsEditText);
		} else {
			mIsExperienceYears = true;
			mExpYearsEditText.setBackgroundResource(R.drawable.selector_one);
			validateExpInMonths();
		}

	}

	/**
	 * The month part of experience must parse to less than 12, so "11" passes and "12" is
	 * rejected. Registration continues to the terms check, while edit mode goes straight to skill
	 * set.
	 */
	private void validateExpInMonths() {
		String mExpMonths = mExpMonthsEditText.getText().toString().trim();
		if (mExpMonths.equalsIgnoreCase("")) {
			mIsExperienceMonths = false;
			mExpMonthsEditText.setText("");
			mExpMonthsEditText.setBackgroundResource(R.drawable.textfield_selected_red);
			ShowErrorMessage((String) getText(R.string.workexpm_error),
					mExpMonthsEditText);
		} else {
			if (Integer.parseInt(mExpMonths) >= 12) {
				mIsExperienceMonths = false;
				mExpMonthsEditText.setBackgroundResource(R.drawable.textfield_selected_red);
				ShowErrorMessage(
						(String) getText(R.string.workexpm_error_range),
						mExpMonthsEditText);

			} else {
				mIsExperienceMonths = true;
				mExpMonthsEditText.setBackgroundResource(R.drawable.selector_one);
				if (mBundle.isEmpty())
					validateTerm();
				else
					validateSkillSet();
			}
		}

	}

	/**
	 * An over-length skill set (more than 250 characters) is shown as an inline error on the field
	 * instead of a dialog.
	 */
	private void validateSkillSet() {
		if (mSkillSetEditText.getText().toString().trim()
				.equalsIgnoreCase("")) {
			mIsSkillSet = false;
			mSkillSetEditText.setText("");
			mSkillSetEditText.setBackgroundResource(R.drawable.textfield_selected_red);
			ShowErrorMessage((String) getText(R.string.skillset_error),
					mSkillSetEditText);
		} else if (mSkillSetEditText.getText().length() > 250) {
			mSkillSetEditText.setError(getText(R.string.skillset_error_length));
			mIsSkillSet = false;
			mSkillSetEditText.setBackgroundResource(R.drawable.textfield_selected_red);
			mSkillSetEditText.requestFocus();
		} else {
			mIsSkillSet = true;
			mSkillSetEditText.setBackgroundResource(R.drawable.selector_one);
			validateSalaryLacs();
		}
	}

	private void validateSalaryLacs() {
		if (mSalLacsEditText.getText().toString().trim().equalsIgnoreCase("")) {
			mIsSalLacs = false;
			mSalLacsEditText.setText("");
			mSalLacsEditText.setBackgroundResource(R.drawable.textfield_selected_red);
			ShowErrorMessage((String) getText(R.string.lacsalary_error),
					mSalLacsEditText);
		} else {
			mIsSalLacs = true;
			mSalLacsEditText.setBackgroundResource(R.drawable.selector_one);
			validateSalaryThousands();
		}

	}

	/**
	 * Last shared link. Registration goes on to the functional area check, while edit mode skips
	 * it and checks the resume.
	 */
	private void validateSalaryThousands() {
		if (mSalThousandsEditText.getText().toString().trim()
				.equalsIgnoreCase("")) {
			mIsSalThs = false;
			mSalThousandsEditText.setText("");
			mSalThousandsEditText.setBackgroundResource(R.drawable.textfield_selected_red);
			ShowErrorMessage((String) getText(R.string.thosalary_error),
					mSalThousandsEditText);
		} else {
			mIsSalThs = true;
			mSalThousandsEditText.setBackgroundResource(R.drawable.selector_one);
			if (mBundle.isEmpty())
				validateFunctionalArea();
			else
				validateUploadResume();
		}
	}

	/**
	 * Registration only: the step-one spinner must have stored a code, as -1 means its listener
	 * has not set one.
	 */
	private void validateFunctionalArea() {

		if (mSelectedFunctionalArea == -1) {
			mIsFuncArea = false;
			Toast.makeText(this, R.string.funarea_error, Toast.LENGTH_LONG)
					.show();
		} else {
			mIsFuncArea = true;
			validateUploadResume();
		}
	}

	/**
	 * Final link of both chains. It passes when the button still shows its default text, meaning
	 * no file was picked, or when the shown name ends in .txt, .doc, .docx or .rtf. So "cv.pdf"
	 * fails with a toast, while skipping the resume is allowed.
	 */
	private void validateUploadResume() {
		String uploadButtonText = mUploadResumeButton.getText().toString();
		if (uploadButtonText
				.equalsIgnoreCase(getString(R.string.upload_resume_text))
				|| uploadButtonText.endsWith(".txt")
				|| uploadButtonText.endsWith(".doc")
				|| uploadButtonText.endsWith(".docx")
				|| uploadButtonText.endsWith(".rtf")) {
			mIsResumeUploaded = true;
		} else {
			mIsResumeUploaded = false;
			Toast.makeText(this, R.string.upload_resume_error,
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Registration version of validViews. It also requires the password, the terms checkbox and a
	 * functional area, which the registration chain sets.
	 */
	private boolean validateAllViews() {
		validateFirstName();
		return (mIsFirstName && mIsLastName && mIsEmailAddress && mIsPassword
				&& mIsCountryCode && mIsMobile && mIsLocation
				&& mIsExperienceYears && mIsExperienceMonths && mIsSalLacs
				&& mIsSalThs && mIsSkillSet && mIsTerms && mIsFuncArea && mIsResumeUploaded);
	}

	private void sendPostDataToServer(final HashMap<String, String> hashMap,
			final File file) {
		// The progress dialog is shown on the UI thread before the upload. The multipart post runs
		// off the UI thread with the field map, the resume file, the functional-area code and both
		// checkbox states. The reply is handled back on the UI thread.
		new AsyncTask<Void, Void, JSONObject>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				Utility.displayProgressDialog(RegistrationActivity.this,
						new DialogListener() {
							@Override
							public void onOkButtonClicked() {
								// Do nothing
							}

						});

			}

			@Override
			protected JSONObject doInBackground(Void... params) {
				HttpConnectionUtilities utilities = new HttpConnectionUtilities();
				JSONObject jsonObject = utilities.sendPostRequest(hashMap,
						file, mSelectedFunctionalArea, mIsTerms, mIsSmsTerms, RegistrationActivity.this);
				return jsonObject;
			}

			@Override
			protected void onPostExecute(JSONObject jsonObject) {
				super.onPostExecute(jsonObject);
				Utility.hideProgressDialog();
				if (jsonObject == null) {

					Utility.displayNoInternetDialog(RegistrationActivity.this);
				} else {
					try {
						Log.d("EldeRia", "Response:::"
								+ jsonObject.toString());
						// Both "tokenValue" and "activeResumeId" must be present. A missing one
						// throws JSONException and shows the failure dialog.
						String token = jsonObject.get("tokenValue").toString();
						long activeResumeId = jsonObject
								.getLong("activeResumeId");
						Log.d("EldeRia", "ActiveResumeId::::"
								+ activeResumeId);
						if (token != null && !token.equalsIgnoreCase("")) {
							// Saves the new session token, the resume id and the display name. The
							// email and password are saved separately in mPreferences_PL after
							// passing through MCrypt.getBase64Text.
							Editor mEditorone = mPreferences.edit();
							mEditorone.putString(TOKEN, token);
							mEditorone.putString("activeResumeId", ""
									+ activeResumeId);
							mEditorone.putString("LoginName",
									mFirstNameEditText.getText().toString());
							mEditorone.putString("dbNetStatus", "11");
							mEditorone.commit();

							Editor editorpl = mPreferences_PL.edit();
							editorpl.putString("LoginName", MCrypt.getBase64Text(mEmailEditText.getText().toString()));
							editorpl.putString("Password", MCrypt.getBase64Text(mPasswordEditText.getText().toString()));
							editorpl.putString("token", token);
							editorpl.putBoolean("PLval",false);
							editorpl.commit();

							setResult(1008);
							Toast.makeText(RegistrationActivity.this,
									R.string.registration_success,
									Toast.LENGTH_LONG).show();

							// Zero years and zero months of experience skip the employment step
							// and go straight to step three. Otherwise step two opens with its
							// first entry as the current job, with "Present" selected and locked.
							if (mExpYearsEditText.getText().toString()
									.equals("0")
									&& mExpMonthsEditText.getText().toString()
											.equals("0")) {
								setLayoutsVisibility(View.GONE, View.GONE,
										View.VISIBLE);
								mRegisterButton.setVisibility(View.GONE);
								mLoginButton.setVisibility(View.GONE);
								setButtonsVisibility(View.GONE, View.GONE,
										View.VISIBLE, View.VISIBLE);
								RegistrationTitleView
										.setText(R.string.registeration_step_three);
								setRegStepThreeLabels();
							} else {
								setLayoutsVisibility(View.GONE, View.VISIBLE,
										View.GONE);
								mRegisterButton.setVisibility(View.GONE);
								mLoginButton.setVisibility(View.GONE);
								setRegTwoButtonsVisibility(View.VISIBLE,
										View.VISIBLE, View.GONE, View.GONE,
										View.GONE);
								mSubmitButtonPage2AtCenter
										.setVisibility(View.VISIBLE);
								RegistrationTitleView
										.setText(R.string.registeration_step_two);
								mTimeToMonthSpinner.setSelection(1);
								mTimeToYearSpinner.setSelection(1);
								mTimeToMonthSpinner.setClickable(false);
								mTimeToYearSpinner.setClickable(false);

							}


							Log.w("EldeRia", "started C2DM registration process");
							// Asks the platform's push registration service for a device
							// registration, passing an app-wide PendingIntent and a sender id
							// under the extra names taken from SignInActivity. startService
							// returns null when no matching service exists, and that case is only
							// logged.
							Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
							intent.putExtra(SignInActivity.INTETNT_EXTRA[0], PendingIntent.getBroadcast(getApplicationContext(), 0,
									new Intent(), 0));
							intent.putExtra(SignInActivity.INTETNT_EXTRA[1], "push.sender@mail.example");
							intent.setPackage("com.google.android.gsf");
							ComponentName componentName = startService(intent);
							if(componentName != null)
								Log.d("EldeRia", "Service Component name for c2dm is "+componentName.getPackageName());
							else
								Log.d("EldeRia", "Service Component name for c2dm is null ");
						} else {
							displayRegistrationFailedMessage(jsonObject);
						}

					} catch (JSONException e) {

						e.printStackTrace();
						displayRegistrationFailedMessage(jsonObject);
					}
				}

			}

		}.execute();

	}

	/**
	 * Posts the step-two body to the employment-details endpoint. updateStep2Status gets the
	 * JSONObject reply, and a null result shows the no-internet dialog.
	 */
	private void postStepTwoData(String string) {
		URL url = null;
		AsyncThreadListener asyncThreadListener = new AsyncThreadListener() {

			@Override
			public void onComplete(Object result, Exception e) {
				Utility.hideProgressDialog();
				if (result == null) {
					Utility.displayNoInternetDialog(RegistrationActivity.this);
				} else {
					updateStep2Status((JSONObject) result);
				}
			}
		};
		try {
			url = new URL(
					"https://m.jobsite.example/mobile/setEmploymentDetailsSecure.html");
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		Log.d("EldeRia", "Step2 Edit url is :" + url);
		new AsyncThread(this, string, asyncThreadListener,
				1, url);
	}

	/**
	 * Any non-empty "status" value counts as success. Edit mode replaces result code 1008 with
	 * RESULT_OK and closes. Registration moves on to step three.
	 */
	private void updateStep2Status(JSONObject jsonObject) {
		try {
			Log.d("EldeRia", "REG_STEP2::Response:::" + jsonObject.toString());
			String status = jsonObject.get("status").toString();
			if (status != null && !status.equalsIgnoreCase("")) {
				setResult(1008);
				Toast.makeText(RegistrationActivity.this,
						R.string.exp_details_success, Toast.LENGTH_LONG)
						.show();
				if (!mBundle.isEmpty()) {
					setResult(RESULT_OK);
					HomeSearchActivity.splashShown = true;
					finish();
				} else {
					setLayoutsVisibility(View.GONE, View.GONE, View.VISIBLE);
					setRegTwoButtonsVisibility(View.GONE, View.GONE, View.GONE,
							View.GONE, View.GONE);
					setButtonsVisibility(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
					mSubmitButtonPage2AtCenter.setVisibility(View.GONE);
					RegistrationTitleView
							.setText(R.string.registeration_step_three);
					setRegStepThreeLabels();
				}
			} else {
				displayRegistrationFailedMessage(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			displayRegistrationFailedMessage(jsonObject);
		}

	}

	/**
	 * Posts the step-three body to its endpoint and sends the reply to updateStep3Status.
	 */
	private void postStepThreeData(String string) {
		URL url = null;
		AsyncThreadListener asyncThreadListener = new AsyncThreadListener() {

			@Override
			public void onComplete(Object result, Exception e) {
				Utility.hideProgressDialog();
				if (result == null) {
					Utility.displayNoInternetDialog(RegistrationActivity.this);
				} else {
					updateStep3Status((JSONObject) result);
				}
			}
		};
		try {
			url = new URL(
					"https://m.jobsite.example/mobile/setRegistrationStep3.html");
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		Log.d("EldeRia", "Step1 Edit url is :" + url);
		new AsyncThread(this, string, asyncThreadListener,
				1, url);
	}

	/**
	 * Both modes close on success, but only edit mode replaces 1008 with RESULT_OK.
	 */
	private void updateStep3Status(JSONObject jsonObject) {
		try {
			Log.d("EldeRia", "REG_STEP3::Response:::" + jsonObject.toString());
			String status = jsonObject.get("status").toString();
			if (status != null && !status.equalsIgnoreCase("")) {
				setResult(1008);
				Toast.makeText(RegistrationActivity.this,
						R.string.additional_details_success, Toast.LENGTH_LONG)
						.show();
				if (!mBundle.isEmpty()) {
					setResult(RESULT_OK);
					HomeSearchActivity.splashShown = true;
					finish();
				} else {
					HomeSearchActivity.splashShown = true;
					finish();
				}
			} else {
				displayRegistrationFailedMessage(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			displayRegistrationFailedMessage(jsonObject);
		}

	}

	/**
	 * Collects the raw step-one field text for the multipart post. TEL_CODE is read from
	 * mMobileHintEditText, which is bound to the same view as the country-code field.
	 */
	private void sendDataToServer() {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put(FIRST_NAME, mFirstNameEditText.getText().toString());
		hashMap.put(LAST_NAME, mLastNameEditText.getText().toString());
		hashMap.put(PASSWORD, mPasswordEditText.getText().toString());
		hashMap.put(EMAIL, mEmailEditText.getText().toString());
		hashMap.put(LOCATION, mLocationEditText.getText().toString());
		hashMap.put(EXPERIENCE_YEAR, mExpYearsEditText.getText().toString());
		hashMap.put(EXPERIENCE_MONTH, mExpMonthsEditText.getText().toString());
		hashMap.put(KEY_SKILLS, mSkillSetEditText.getText().toString().trim());
		hashMap.put(RESUMED_HEADLINE ,mResumeHeadline.getText().toString());
		hashMap.put(MOBILE, mMobileEditText.getText().toString());
		hashMap.put(SALARY_LACS, mSalLacsEditText.getText().toString());
		hashMap.put(SALARY_THOUSAND, mSalThousandsEditText.getText().toString());
		hashMap.put(TEL_CODE, mMobileHintEditText.getText().toString());
		mSkillSet = mSkillSetEditText.getText().toString();
		mSalLacs = mSalLacsEditText.getText().toString();
		mSalThousand = mSalThousandsEditText.getText().toString();
		Log.d("File System", hashMap.get(FIRST_NAME) + "  "
				+ hashMap.get(LAST_NAME) + "  "
				+ hashMap.get(EMAIL) + "  " + hashMap.get(LOCATION) + "  "
				+ hashMap.get(EXPERIENCE_YEAR) + "  "
				+ hashMap.get(EXPERIENCE_MONTH) + "  "
				+ hashMap.get(KEY_SKILLS) + "  "
				+ hashMap.get(RESUMED_HEADLINE) + "  "
				+ hashMap.get(MOBILE) + " " + hashMap.get(SALARY_LACS) + " "
				+ hashMap.get(SALARY_THOUSAND));
		sendPostDataToServer(hashMap, mResumeFile);
	}

	/**
	 * Expects an error shaped like {"1":{"entry":[{"key":..,"value":message}]}} and shows the
	 * first entry's value. Any other shape falls back to the generic request-failed string.
	 * Pressing OK always closes the activity.
	 */
	private void displayRegistrationFailedMessage(JSONObject object) {
		String value = "";
		try {
			JSONObject jsonObject = object.getJSONObject("1");
			Log.d("EldeRia", "1:::" + jsonObject.toString());
			JSONArray jsonArray = jsonObject.getJSONArray("entry");
			Log.d("EldeRia", "entry:::" + jsonArray.toString());
			JSONObject jsonObject2 = jsonArray.getJSONObject(0);
			jsonObject2.getString("key");
			value = jsonObject2.getString("value");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(value);
		dialog.setTitle("Error");
		dialog.setMessage(TextUtils.isEmpty(value) ? getResources().getString(
				R.string.unable_to_proceess_request) : value);
		dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				HomeSearchActivity.splashShown = true;
				finish();

			}
		});
		Log.d("EldeRia", "Error ::::" + object.toString());
		dialog.show();
	}

	/**
	 * A null listing means storage is unavailable and shows a toast, while an empty one only marks
	 * the card as disconnected. Picking any file stores it and shows its name, even an unsupported
	 * type. validateUploadResume later rejects such a name by its extension.
	 */
	public void displayResumeList() {
		final File[] file = FileUtility.getlistOfResume();
		if (file == null) {
			FileUtility.setSDcardConnected(false);
			Toast.makeText(this, R.string.mount_sdcard, Toast.LENGTH_LONG)
					.show();
		} else if (file.length == 0) {
			FileUtility.setSDcardConnected(false);
		} else {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			CharSequence[] options = new CharSequence[file.length];
			for (int i = 0; i < options.length; i++) {
				options[i] = file[i].getName();
			}
			dialog.setTitle(R.string.list_of_resume);
			dialog.setItems(options, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					mResumeFile = file[item];
					System.out.println("selectd FilePATH:::"
							+ mResumeFile.getAbsolutePath());
					if (mResumeFile.getName().endsWith(".txt")
							|| mResumeFile.getName().endsWith(".doc")
							|| mResumeFile.getName().endsWith(".docx")
							|| mResumeFile.getName().endsWith(".rtf")) {
						mUploadResumeButton.setText(mResumeFile.getName());

					} else {
						mUploadResumeButton.setText(mResumeFile.getName());
						Toast.makeText(RegistrationActivity.this,
								R.string.upload_resume_error, Toast.LENGTH_LONG)
								.show();
					}
				}
			});
			dialog.show();
		}
	}

	/**
	 * mCountryCodeEditText and mMobileHintEditText point to the same view. The focus chain sends
	 * Next from the password to the country code and then through mobile, experience and salary.
	 * The maps are loaded here because setAdapters reads them next.
	 */
	private void initRegStepOneViews() {
		mFirstNameEditText = (EditText) findViewById(R.id.reg_firstname);
		mLastNameEditText = (EditText) findViewById(R.id.reg_lastname);
		mEmailEditText = (EditText) findViewById(R.id.reg_email);
		mPasswordEditText = (EditText) findViewById(R.id.reg_password);
		mCountryCodeEditText = (EditText) findViewById(R.id.reg_mobile_code);
		mMobileEditText = (EditText) findViewById(R.id.reg_mobile_num);
		mLocationEditText = (EditText) findViewById(R.id.reg_location);
		mExpYearsEditText = (EditText) findViewById(R.id.reg_exp_years);
		mExpMonthsEditText = (EditText) findViewById(R.id.reg_exp_months);
		mMobileHintEditText = (EditText) findViewById(R.id.reg_mobile_code);
		mSalLacsEditText = (EditText) findViewById(R.id.reg_salary_lacs);
		mSalThousandsEditText = (EditText) findViewById(R.id.reg_salary_ths);
		mPasswordEditText.setNextFocusDownId(R.id.reg_mobile_code);
		mLocationEditText.setNextFocusDownId(R.id.reg_exp_years);
		mMobileHintEditText.setNextFocusDownId(R.id.reg_mobile_num);
		mExpYearsEditText.setNextFocusDownId(R.id.reg_exp_months);
		mExpMonthsEditText.setNextFocusDownId(R.id.reg_salary_lacs);
		mSalLacsEditText.setNextFocusDownId(R.id.reg_salary_ths);
		mFuncAreaPage1Spinner = (Spinner) findViewById(R.id.reg_func_area);
		mFunctionalAreaSpinner = (Spinner) findViewById(R.id.reg_step3_func_area);
		mSkillSetEditText = (EditText) findViewById(R.id.reg_key_skills);

		mTermsCheckedTextView = (CheckedTextView) findViewById(R.id.reg_terms_checked);
		mSmsTermsCheckedTextView = (CheckedTextView) findViewById(R.id.reg_smsterms_checked);
		mRegisterButton = (Button) findViewById(R.id.reg_btn_register);
		mLoginButton = (Button) findViewById(R.id.reg_login_btn);
		mUploadResumeButton = (Button) findViewById(R.id.reg_btn_upload);
		mEditSaveButton = (Button) findViewById(R.id.reg_edit_btn_save);
		mUtilityHashMaps = new UtilityHashMaps();
		String token = mPreferences.getString(TOKEN, "");
		mUtilityHashMaps.createFaHashMaps(this, token);

	}

	/**
	 * The employer list is created here, before any bundle handling can add employers to it.
	 */
	private void initRegStepTwoViews() {
		mCompanyNameEditText = (EditText) findViewById(R.id.reg_company_name);
		mDesignationEditText = (EditText) findViewById(R.id.reg_designation);
		mTimeFromMonthSpinner = (Spinner) findViewById(R.id.reg_time_from_month_spinner);
		mTimeFromYearSpinner = (Spinner) findViewById(R.id.reg_time_from_year_spinner);
		mTimeToMonthSpinner = (Spinner) findViewById(R.id.reg_time_to_month_spinner);
		mTimeToYearSpinner = (Spinner) findViewById(R.id.reg_time_to_year_spinner);
		mRemoveCompanyDetailButton = (Button) findViewById(R.id.reg_btn_remove_employer);
		mAddEmployerButton = (Button) findViewById(R.id.reg_btn_add_employer);
		mSaveEmployerButton = (Button) findViewById(R.id.reg_btn_save_employer);
		mCompanyBtnSpinner = (Button) findViewById(R.id.reg_btn_companies);
		mSaveButtonPage2 = (Button) findViewById(R.id.reg_btn_save2);
		mSkipButtonPage2 = (Button) findViewById(R.id.reg_btn_skip2);
		mSubmitButtonPage2AtCenter = (Button) findViewById(R.id.reg_btn_submit_at_center);
		mSubmitButtonPage2Right = (Button) findViewById(R.id.reg_btn_submit_after_fifth_emp);
		mSaveCompanyDetailButton = (Button) findViewById(R.id.reg_btn_save_emp);
		mRemoveCompanyButton = (Button) findViewById(R.id.reg_btn_remove_emp);
		mSubmitButtonPage2 = (Button) findViewById(R.id.reg_btn_submit);
		mAddEmployerDetailsButton = (Button) findViewById(R.id.reg_btn_add_emp);
		mCompanyDetailsList = new ArrayList<CompanyDetails>();
	}

	private void initRegThreeViews() {
		mPreferedLocation = (EditText) findViewById(R.id.reg_pref_location);
		mResumeHeadline = (EditText) findViewById(R.id.reg_resume_headline);
		mAreaofSpecialization = (Spinner) findViewById(R.id.reg_step3_area_func_area);
		mHighestEducation = (Spinner) findViewById(R.id.reg_highest_education);
		mYearofPassing = (Spinner) findViewById(R.id.reg_year_of_passing);
		mSaveButtonPage3 = (Button) findViewById(R.id.reg_btn_save3);
		mSkipButtonPage3 = (Button) findViewById(R.id.reg_btn_skip3);
	}

	/**
	 * Every list must be filled before an adapter wraps it. ArrayAdapter keeps the list it is
	 * given, so later edits to these lists followed by notifyDataSetChanged update the spinners.
	 */
	private void setAdapters() {
		populateFunctionalArea();
		populateMonth();
		polulateYear();
		populateToMonthData();
		populateToYearData();
		populateYearOfPassing();
		populateHighestEducational();
		setFuncAreaAdapter();
		setFromMonthAdapter();
		setFromYearAdapter();
		setToMonthAdapter();
		setToYearAdapter();
		setHighEduAdapter();
		setYearofPassAdapter();
	}

	/**
	 * One adapter serves both the step-one and the step-three functional-area spinners, so both
	 * show the same sorted list.
	 */
	public void setFuncAreaAdapter() {
		mFuncAreaAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mFuncAreaArrayList);
		mFuncAreaAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mFuncAreaPage1Spinner.setAdapter(mFuncAreaAdapter);
		mFunctionalAreaSpinner.setAdapter(mFuncAreaAdapter);
		Log.d("EldeRia","FunArray:::"+mFuncAreaArrayList.toString());
	}

	private void setFromMonthAdapter() {
		mFromMonthAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mFromMonthArrayList);
		mFromMonthAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mTimeFromMonthSpinner.setAdapter(mFromMonthAdapter);
	}

	private void setFromYearAdapter() {
		mFromYearAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mFromYearArrayList);
		mFromYearAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mTimeFromYearSpinner.setAdapter(mFromYearAdapter);
	}

	private void setToMonthAdapter() {
		mToMonthAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mToMonthArrayList);
		mToMonthAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mTimeToMonthSpinner.setAdapter(mToMonthAdapter);
	}

	private void setToYearAdapter() {
		mToYearAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mToYearArrayList);
		mToYearAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mTimeToYearSpinner.setAdapter(mToYearAdapter);
	}

	private void setYearofPassAdapter() {
		ArrayAdapter<String> yearOfPassingAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item,
				mYearOfpassingArrayList);
		yearOfPassingAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mYearofPassing.setAdapter(yearOfPassingAdapter);
	}

	private void setHighEduAdapter() {
		mHighestEduationalAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mHighestEducationArrayList);
		mHighestEduationalAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mHighestEducation.setAdapter(mHighestEduationalAdapter);
	}

	/**
	 * Starts with step one visible, then binds views, adapters and selection listeners in that
	 * order, because the listeners read the lists the adapters were built from.
	 */
	private void initViews() {
		RegistrationTitleView = (TextView) findViewById(R.id.registration_titlebar);
		mRegistrationLayout1 = (LinearLayout) findViewById(R.id.registration_layout_one);
		mRegistrationLayout2 = (LinearLayout) findViewById(R.id.registration_layout_two);
		mRegistrationLayout3 = (LinearLayout) findViewById(R.id.registration_layout_three);
		mRegistrationLayout1.setVisibility(View.VISIBLE);
		mRegistrationLayout2.setVisibility(View.GONE);
		mRegistrationLayout3.setVisibility(View.GONE);

		initRegStepOneViews();
		initRegStepTwoViews();
		initRegThreeViews();
		setAdapters();
		mAreaofSpecialization
				.setOnItemSelectedListener(new AosItemSelectedListener());
		mHighestEducation
				.setOnItemSelectedListener(new HighEduItemSelectedListener());
		mFuncAreaPage1Spinner
				.setOnItemSelectedListener(new Page1FunctionalAreaListener());
		mTimeFromMonthSpinner
				.setOnItemSelectedListener(new TimeFromMonthListener());
		mTimeToMonthSpinner
				.setOnItemSelectedListener(new TimeToMonthListener());
		mFunctionalAreaSpinner
				.setOnItemSelectedListener(new Page3FunctionalAreaListener());

	}

	/**
	 * Turns the chosen label back into its code by scanning the code-to-label map. There is no
	 * break, so if two codes share a label the last one wins. "Select" maps to -1.
	 */
	private class AosItemSelectedListener implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			String selectedAreaOfSpec = mAreaOfSpecialArrayList.get(position);
			Set<Entry<String, String>> entries = mAreaOfSpeHashMap.entrySet();
			Iterator<Entry<String, String>> iterator = entries.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator
						.next();
				String key = entry.getKey();
				String value = entry.getValue();
				if (value.equalsIgnoreCase(selectedAreaOfSpec)) {
					mSelectedAreaOfSpec = Integer.parseInt(key);
					Log.d("EldeRia", "selected AOS key::"
							+ mSelectedAreaOfSpec);
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			// Do nothing
		}

	}

	/**
	 * Stores the code for the chosen education label, or null if the label is missing from the
	 * map.
	 */
	private class HighEduItemSelectedListener implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			String highEdu = mHighestEducationArrayList.get(position);
			LinkedHashMap<String, Integer> linkedHashMap = mUtilityHashMaps
					.getHighestEducationalHashMap();
			mSelectedHighEducation = getActualValue(highEdu, linkedHashMap);
			Log.d("EldeRia", "selected HighEducation:::"
					+ mSelectedHighEducation);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			// Do nothing

		}

	}

	/**
	 * A step-one choice sets both the step-one and the step-three codes, and starts a new
	 * specialization fetch for that area.
	 */
	private class Page1FunctionalAreaListener implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			String selectedFa = mFuncAreaArrayList.get(position);
			mSelectedFunctionalArea = getActualValue(selectedFa,
					(LinkedHashMap<String, Integer>) mFunctionalAreaHashMap);
			mSelectedFunctionalAreaReg3 = mSelectedFunctionalArea;
			// Step 3's spinner starts at this area, so laying it out does not reset the area to "Select".
			mFunctionalAreaSpinner.setSelection(position);
			Log.d("EldeRia", "selected fa key::" + mSelectedFunctionalArea);
			String aosUrl = "http://m.jobsite.example/mobile/getFunctionalAreaOfSpecMaster.html?mod=India&funcArea="
					+ mSelectedFunctionalAreaReg3;
			AsyncThreadListener asyncThreadListener = new AsyncThreadListener() {

				@Override
				public void onComplete(Object result, Exception arg1) {
					Utility.hideProgressDialog();
					try {
						if (result == null) {
							Utility.displayNoInternetDialog(RegistrationActivity.this);
						} else {
							updateAreaOfSpecial(new JSONObject((String) result));
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			};
			new AsyncThread(RegistrationActivity.this, aosUrl, asyncThreadListener);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			// Do nothing
		}

	}

	/**
	 * Changing the functional area on step three or in edit mode refetches the specializations. It
	 * leaves the step-one code as it was.
	 */
	private class Page3FunctionalAreaListener implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			String selectedFa = mFuncAreaArrayList.get(position);
			mSelectedFunctionalAreaReg3 = getActualValue(selectedFa,
					(LinkedHashMap<String, Integer>) mFunctionalAreaHashMap);
			Log.d("EldeRia", "selecfa(in reg step3::" + selectedFa);
			String aosUrl = "http://m.jobsite.example/mobile/getFunctionalAreaOfSpecMaster.html?mod=India&funcArea="
					+ mSelectedFunctionalAreaReg3;
			AsyncThreadListener asyncThreadListener = new AsyncThreadListener() {

				@Override
				public void onComplete(Object result, Exception arg1) {
					Utility.hideProgressDialog();
					try {
						if (result == null) {
							Utility.displayNoInternetDialog(RegistrationActivity.this);
						} else {
							updateAreaOfSpecial(new JSONObject((String) result));
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			};
			new AsyncThread(RegistrationActivity.this, aosUrl, asyncThreadListener);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			// Do nothing
		}

	}

	/**
	 * Stores the month code for the chosen From label; validation treats -1 as not chosen.
	 */
	private class TimeFromMonthListener implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			String selectedFm = mFromMonthArrayList.get(position);
			LinkedHashMap<String, Integer> linkedHashMap = mUtilityHashMaps
					.getMonthList();
			mSelectedFromMonth = getActualValue(selectedFm, linkedHashMap);
			Log.d("EldeRia", "select from momth:::" + mSelectedFromMonth);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			// Do nothing
		}

	}

	/**
	 * Same lookup for the To month; it is read by validation and when saving employers.
	 */
	private class TimeToMonthListener implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			String selectedTomonth = mToMonthArrayList.get(position);
			LinkedHashMap<String, Integer> linkedHashMap = mUtilityHashMaps
					.getMonthList();
			mSelectedToMonth = getActualValue(selectedTomonth, linkedHashMap);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			// Do nothing
		}

	}

	/**
	 * Builds code-to-label pairs with "-1"/"Select" first and the response keys after it in the
	 * order names() returns them. An empty object gives only "Select". The list is refilled in map
	 * order and wrapped in a new adapter. In edit mode the profile's specialization is then
	 * preselected.
	 */
	private void updateAreaOfSpecial(JSONObject result) throws JSONException {
		HashMap<String, String> areaofSpecialHashMap = new LinkedHashMap<String, String>();
		areaofSpecialHashMap.put("-1", "Select");
		JSONArray mJsonArray = result.names() != null ? result.names() : new JSONArray();
		Log.d("EldeRia", "len::" + mJsonArray.length());
		for (int i = 0; i < mJsonArray.length(); i++) {
			String key = (String) mJsonArray.get(i);
			String value = result.getString(key);
			areaofSpecialHashMap.put(key, value);
		}
		mAreaOfSpeHashMap = areaofSpecialHashMap;
		mAreaOfSpecialArrayList.clear();
		mAreaOfSpecialArrayList.addAll(areaofSpecialHashMap.values());
		Log.d("EldeRia", "areaarraylist:::"
				+ mAreaOfSpecialArrayList.toString());
		mAreaOfSpecialAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mAreaOfSpecialArrayList);
		mAreaOfSpecialAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mAreaofSpecialization.setAdapter(mAreaOfSpecialAdapter);
		if (mBundle != null && !mBundle.isEmpty()) {
			setAreaOfSpecialize();
		}
	}

	/**
	 * Label-to-code lookup that ignores case and returns null when the label is absent.
	 */
	private Integer getActualValue(String shownVal,
			LinkedHashMap<String, Integer> linkedHashMap) {
		Set<Entry<String, Integer>> entries = linkedHashMap.entrySet();
		Iterator<Entry<String, Integer>> iterator = entries.iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, Integer> entry = iterator
					.next();
			String key = entry.getKey();
			Integer value = entry.getValue();
			if (key.equalsIgnoreCase(shownVal)) {
				return value;
			}
		}
		return null;
	}

	/**
	 * Keeps the education labels in map order; HighEduItemSelectedListener maps a position back
	 * through this list.
	 */
	private void populateHighestEducational() {
		mHighestEducationArrayList = new ArrayList<String>();
		LinkedHashMap<String, Integer> linkedHashMap = mUtilityHashMaps
				.getHighestEducationalHashMap();
		if (linkedHashMap != null) {
			Log.d("EldeRia",
					"mapkeys-size:::" + linkedHashMap.keySet().size());
		}
		mHighestEducationArrayList.addAll(linkedHashMap.keySet());
	}

	/**
	 * "Select" is sorted first and the rest alphabetically by case-sensitive compareTo, with
	 * "Others" forced to the end. For example [Sales, Select, IT, Others] becomes [Select, IT,
	 * Sales, Others]. "Others" is appended even when the map lacked it.
	 */
	public void populateFunctionalArea() {
		mFuncAreaArrayList = new ArrayList<String>();
		mAreaOfSpecialArrayList = new ArrayList<String>();
		LinkedHashMap<String, Integer> linkedHashMap = mUtilityHashMaps
				.getmFunctionalAreaHashMap();
		mFunctionalAreaHashMap = linkedHashMap;
		if (linkedHashMap != null)
			mFuncAreaArrayList.addAll(linkedHashMap.keySet());
		if (mFuncAreaArrayList.contains("Others"))
			mFuncAreaArrayList.remove("Others");
		Collections.sort(mFuncAreaArrayList, new Comparator<String>() {
			@Override
			public int compare(String paramT1, String paramT2) {
				if (paramT1.equals("Select")) {
					return paramT2.equals("Select") ? 0 : -1;
				}
				if (paramT2.equals("Select")) {
					return 1;
				}

				return paramT1.compareTo(paramT2);
			}

		});
		mFuncAreaArrayList.add("Others");
	}

	private void populateMonth() {
		mFromMonthArrayList = new ArrayList<String>();
		LinkedHashMap<String, Integer> linkedHashMap = mUtilityHashMaps
				.getFromMonthList();
		if (linkedHashMap != null)
			mFromMonthArrayList.addAll(linkedHashMap.keySet());
	}

	/**
	 * "Select" followed by every year from the current one down to 1943.
	 */
	private void polulateYear() {
		mFromYearArrayList = new ArrayList<String>();
		mFromYearArrayList.add("Select");
		int year = Calendar.getInstance().get(Calendar.YEAR);
		for (int i = year; i > 1942; i--) {
			mFromYearArrayList.add(new StringBuilder().append(i).toString());
		}
	}

	private void populateToMonthData() {
		mToMonthArrayList = new ArrayList<String>();
		LinkedHashMap<String, Integer> linkedHashMap = mUtilityHashMaps
				.getMonthList();
		if (linkedHashMap != null)
			mToMonthArrayList.addAll(linkedHashMap.keySet());
	}

	/**
	 * "Select" at 0 and "Present" at 1, then the years. Code elsewhere relies on position 1 being
	 * "Present".
	 */
	private void populateToYearData() {
		mToYearArrayList = new ArrayList<String>();
		mToYearArrayList.add("Select");
		mToYearArrayList.add("Present");
		int year = Calendar.getInstance().get(Calendar.YEAR);
		for (int i = year; i > 1942; i--) {
			mToYearArrayList.add(new StringBuilder().append(i).toString());
		}
	}

	/**
	 * Runs five years past the current one, so a graduation still expected in the future can be
	 * picked.
	 */
	private void populateYearOfPassing() {
		mYearOfpassingArrayList = new ArrayList<String>();
		mYearOfpassingArrayList.add("Select");
		int year = Calendar.getInstance().get(Calendar.YEAR) + 5;
		for (int i = year; i > 1942; i--) {
			mYearOfpassingArrayList.add(new StringBuilder().append(i).toString());
		}
	}

	/**
	 * Opens the system content chooser for openable items of the given type, under request code
	 * START_FILE_EXPLORER.
	 */
	public void onAttachedSelected() {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType(ACCEPTABLE_ATTACHMENT_SEND_UI_TYPES[0]);
		startActivityForResult(Intent.createChooser(i, "Choose attachment"), START_FILE_EXPLORER);
	}

	/**
	 * After confirmation it opens FileBrowserActivity with request code 0, or shows the mount
	 * message when no resume listing is available.
	 */
	public void displayDefaultResumeDialog(Context context) {


		Utility.displayMsgDialogwithTwoBtns(this, "", getString(R.string.check_sdcard), new DialogListener() {

			@Override
			public void onOkButtonClicked() {
				if(FileUtility.getlistOfResume()==null)
					Toast.makeText(RegistrationActivity.this, R.string.mount_sdcard, Toast.LENGTH_LONG).show();
				else {
					Intent intent = new Intent(RegistrationActivity.this, FileBrowserActivity.class);
					startActivityForResult(intent, 0);
				}
			}
		});

	}




	// Requests the current address and fills it into the location field.
	public void requestForCurrentLocation(View view) {
		// The progress dialog stays up until the current-location helper returns an address, which
		// is then written into the location field.
		Utility.displayProgressDialog(this, new DialogListener() {

			@Override
			public void onOkButtonClicked() {
				// Do nothing
			}
		});
		new CurrentLocation().setListenerForCurrentLocation(this,
				new CurrentAddressListener() {

					@Override
					public void onReceivedCurrentAddress(String address) {
						mLocationEditText.setText(address);
						Utility.hideProgressDialog();
					}
				});

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result is read as a file from the "selectedfile" extra. The extension check sets
		// mIsResumeUploaded and the button always shows the file name.
		if (resultCode == RESULT_OK){
			mResumeFile=(File)data.getSerializableExtra("selectedfile");
			if (mResumeFile.getName().endsWith(".txt")
					|| mResumeFile.getName().endsWith(".doc")
					|| mResumeFile.getName().endsWith(".docx")
					|| mResumeFile.getName().endsWith(".rtf")) {
				mIsResumeUploaded= true;
				mUploadResumeButton.setText(mResumeFile.getName());

			} else {
				mUploadResumeButton.setText(mResumeFile.getName());
				mIsResumeUploaded= false;
				Toast.makeText(RegistrationActivity.this,
						R.string.upload_resume_error, Toast.LENGTH_LONG)
						.show();
			}
		}
	}
}
