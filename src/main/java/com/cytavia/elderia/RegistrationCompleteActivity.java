/*
 * Runs the second registration step: it fetches the candidate's profile, prefills and hides the
 * form fields the server already knows, and loads the picker lists. The profile reply
 * (mgetUserProfile) sets isAutoLocation, isAutomobileNumber and resume, then calls InitControls,
 * which reads those flags. InitControls then requests functional areas, and the reply requests
 * employment-status and qualification lists. Dialog callbacks write the chosen ids into fields
 * such as qualificationID, emp_statusID, functionAreaID, locationID and areaSpecId, and
 * completeRegistration reads them. The Done button runs validation3X and then
 * completeRegistration, whose success reply refreshes the profile through apiUpdateProfileBean and
 * ends in goToHome.
 */
package com.cytavia.elderia;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.CustomJobSuggestionAdapter;
import com.cytavia.adapters.CustomSuggestionAdapter;
import com.cytavia.driveapis.googleDrive.FilePickerActivity;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.CheckFraudHelper;
import com.cytavia.helper.CheckValidResume;
import com.cytavia.helper.FileUtility;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.CandidateEmploymentDetailsFormBean;
import com.cytavia.model.CandidateSelectedEducationFormBean;
import com.cytavia.model.CountrDataListDTO;
import com.cytavia.model.CountryLoctionData;
import com.cytavia.model.DialogDataDTO;
import com.cytavia.model.FunctionaArea;
import com.cytavia.model.FunctionaAreaList;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.ParseAutoList;
import com.cytavia.model.ParseEMPStatus;
import com.cytavia.model.ParseHighQualificationDTO;
import com.cytavia.model.TokenStatusResponce;
import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.webservice.ShowValue;
import com.cytavia.widgets.MultiSelectionDialog;
import com.cytavia.widgets.RobotoEditTextClearButton;
import com.cytavia.widgets.RobotoLightAutoCompleteTextClearButton;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumButton;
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
 * Every network reply reaches an AsyncThreadListener stored in an instance field. Field
 * initializers create all of these listeners before onCreate runs, so any request can name its
 * listener without extra setup.
 */
public class RegistrationCompleteActivity extends AppCompatActivity {

	/**
	 * Delay in milliseconds passed to Handler.postDelayed. After this delay the fraud alert sheet
	 * hides itself.
	 */
	private static final long				THIRTY_SECONDS			= 30000L;

	private EditText						country_code_edit;
	private RobotoEditTextClearButton		mobile_edit, resume_edit, name_edit, years_edit, months_edit, lacs_edit, thousands_edit;
	RobotoLightAutoCompleteTextClearButton	company_edit;
	RobotoLightAutoCompleteTextClearButton	skill_edit;
	private RobotoRegularButton		done_btn;
	private TextView						skipregistration;
	private RobotoRegularTextView			resume_file_name, mApplyJobsText;
	private RobotoLightTextView			resumeHelpText;

	/**
	 * Set only in onActivityResult and cleared when the file is too large or CheckValidResume
	 * rejects it. Null means no resume is chosen. While resume is "NO", validation3X refuses to
	 * submit when this is null. completeRegistration always passes it as the "upfile" part.
	 */
	private File							mResumeFile = null;
	private LinearLayout					mUploadBtn, mobile_num_linear, salary_linear, experience_linear;
	/**
	 * Key of the File extra that the picker returns in its RESULT_OK intent.
	 */
	private final String					SELECTED_FILE = "selectedfile";
	private AutoCompleteTextView			functional_text, qualification_text, specification_text, employee_text, location_text;
	private LinearLayout					congview;
	/**
	 * These ids come either from the profile prefill in InitControls or from the dialog callbacks
	 * below. completeRegistration sends them as they stand, so each must be set before Done passes
	 * validation.
	 */
	private String							emp_statusID, locationID, functionAreaID, qualificationID;

	CheckBox								agree_check;
	private AppPreference					prefManager;
	private boolean 						mExpanded=false;
	private ArrayList<DialogDataDTO>		arrayListSpecialization	= new ArrayList<DialogDataDTO>();
	private ArrayList<DialogDataDTO>		arrayListQualification	= new ArrayList<DialogDataDTO>();
	private ArrayList<DialogDataDTO>		arrayListEmpStatus	= new ArrayList<DialogDataDTO>();
	private String							specializationID		= "";
	String									isfisttime;
	private String							mAccessToken;

	/**
	 * Holds "YES" or "NO" from the "isresumeuploaded" preference, copied in mgetUserProfile. "YES"
	 * hides the upload controls, skips the resume checks in validation3X and adds
	 * resumeUploaded=true to the request.
	 */
	String									resume					= "NO";
	ArrayList<DialogDataDTO>				mSelectedListIndustryName;
	private String							otherAreaSpecfValue;
	private String							desigantion_text		= "";
	/**
	 * Becomes true once a picked file passes FileUtility.isValidFile. mValidResume resets it to
	 * false if the server-side check fails, and validation3X then blocks submit.
	 */
	private boolean							mIsResumeUploaded;
	private String							sourceModule = "";
	/**
	 * areaSpec holds the display names of the selected specializations. After the dialog's Done,
	 * areaSpecId holds one entry: their ids joined by spaces, for example "12 40". Position i in
	 * areaSpec matches the i-th id in that entry, and mSpeciallizationResult relies on this to
	 * preselect.
	 */
	ArrayList<String>	areaSpec = new ArrayList<String>();
	ArrayList<String>	areaSpecId = new ArrayList<String>();
	/**
	 * Chosen in onCreate from the launching module and applied to the skip link in InitControls.
	 */
	private boolean isSkipShow = true;
	private SingleSelectionDialog functionalDialog;
	private SingleSelectionDialog locationDialog;
	/**
	 * Skill text up to and including the last comma. It is kept so that a picked suggestion is
	 * appended after the skills already entered.
	 */
	private String prevString="";
	private RegistrationCompleteActivity mThisActivity;
	private ArrayList<DialogDataDTO> arrayListLocation =new ArrayList<>();
	private ArrayList<DialogDataDTO> arrayListfuncationArea =new ArrayList<>();
	/**
	 * True when the profile already has a current location. The location field is then hidden,
	 * validation3X skips it, and the stored id is sent.
	 */
	private boolean isAutoLocation = false;
	private boolean isShowCovid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration_complete_layout);
		mThisActivity=this;
		prefManager = AppPreference.getInstance(this);

		// The stored functional area id is used to preselect an item in mFunctionalAreaResult, and
		// fetchDataSepc requires it before it asks for specializations.
		String functionalID = prefManager.getString("functionalareaid");
		if (functionalID != null && !functionalID.equalsIgnoreCase("")) {
			functionAreaID = functionalID.trim();
		} else {
			functionAreaID = "";
		}
		// When the user is not logged in, mAccessToken stays null. mregistrationCompleteResult
		// then skips the profile refresh, so goToHome is never reached after a successful submit.
		if (prefManager.isLogin())
			mAccessToken = prefManager.getString("TOKEN", "");

		Intent intent = getIntent();
		mBundle = intent.getExtras();
		// Every branch requests the profile; they differ only in the skip-link flag and the Covid
		// flag. After this block sourceModule is never null: an absent module becomes "other", and
		// an absent bundle keeps the "" default. Both values fall through to the Home branch in
		// goToHome.
		if (mBundle != null) {
			sourceModule = mBundle.getString("Module");
			if(sourceModule==null){
				sourceModule = "other";
				apiProfileData(mAccessToken);
				isSkipShow = true;
			}else if(sourceModule.equalsIgnoreCase("UiBlocker")){
				apiProfileData(mAccessToken);
				isSkipShow = false;
			}else if (sourceModule.equalsIgnoreCase("Covid")) {
				isShowCovid = mBundle.getBoolean("isShowCovid");
				apiProfileData(mAccessToken);
				isSkipShow = true;

			}else if(sourceModule.equalsIgnoreCase("NewUserRegister")){
				apiProfileData(mAccessToken);
				isSkipShow = true;
			}else if(sourceModule.equalsIgnoreCase("HalfRegisteredApply")){
				isSkipShow = false;
				apiProfileData(mAccessToken);
			}else{
				isSkipShow = false;
				apiProfileData(mAccessToken);
			}

		}else{
			isSkipShow = true;
			apiProfileData(mAccessToken);
		}


	}


	/**
	 * Builds a non-cancelable bottom sheet and hands a callback to a new CheckFraudHelper.
	 * checkFraudStatus decides through showPopUp whether the sheet appears. OK reports the fraud
	 * status, and statusSave(true) hides the sheet. The sheet is kept in fakeJobDialog so that
	 * onDestroy can dismiss it. mgetUserProfile calls this once for each profile reply.
	 */
	private void fakeJobAlert(JsonApiPostResumeFormBean beanObject) {

		final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
		bottomSheetDialog.setContentView(R.layout.fake_jobs_alert);
		bottomSheetDialog.setCancelable(false);
		fakeJobDialog = bottomSheetDialog;

		RobotoMediumButton okButton = (RobotoMediumButton) bottomSheetDialog.findViewById(R.id.ok_button);
		ImageButton hideBtn = (ImageButton) bottomSheetDialog.findViewById(R.id.hide_btn);

		hideBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				bottomSheetDialog.hide();
			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (beanObject != null)
					checkFraudHelper.updateFraudStatus(true, beanObject.getAdId().toString(), beanObject.getLoginId());
			}
		});

		CheckFraudHelper.UpdateStatus updateStatusBack = new CheckFraudHelper.UpdateStatus() {
			@Override
			public void showPopUp(boolean showPopUp) {
				if (showPopUp) {
					bottomSheetDialog.show();
					// The auto-hide goes through fakeJobHandler rather than the view, so onDestroy
					// can cancel it with removeCallbacksAndMessages.
					fakeJobHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							bottomSheetDialog.hide();
						}
					}, THIRTY_SECONDS);

				} else {
					bottomSheetDialog.hide();
				}
			}

			@Override
			public void statusSave(boolean statusSave) {
				if (statusSave) {
					bottomSheetDialog.hide();
				}
			}
		};

		checkFraudHelper = new CheckFraudHelper(mThisActivity, updateStatusBack);

		// Without a profile bean no fraud check runs, and the sheet is never shown.
		if (beanObject != null)
			checkFraudHelper.checkFraudStatus(beanObject.getAdId().toString(), beanObject.getLoginId());


	}

	private CheckFraudHelper checkFraudHelper;
	private BottomSheetDialog fakeJobDialog;
	private final Handler fakeJobHandler = new Handler();

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.register_2_screen));
	}

	@Override
	protected void onDestroy() {
		// Pending hides are dropped and the sheet is dismissed before teardown. This keeps a
		// delayed hide from touching a dialog whose window belongs to a destroyed activity.
		fakeJobHandler.removeCallbacksAndMessages(null);
		if (fakeJobDialog != null)
			fakeJobDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Starts two lookups, each with its own VollyClient, so the vollyClient field ends up holding
	 * only the last one. The replies append to arrayListEmpStatus and arrayListQualification,
	 * which the employment-status and qualification dialogs show. It runs at the end of each
	 * profile reply, after InitControls has built the form.
	 */
	private void apiServiceRequest() {
		ArrayList<NameValuePair> empParams = new ArrayList<NameValuePair>();
		empParams.add(new BasicNameValuePair("source","TJANDRD"));
		vollyClient=new VollyClient(mThisActivity, mEmpStatus);
		vollyClient.perFormRequest(true, HttpServiceType.TJ_EMP_STATUS, "EMP_STATUS", empParams, false);

		ArrayList<NameValuePair> qualificationParams = new ArrayList<NameValuePair>();
		qualificationParams.add(new BasicNameValuePair("source","TJANDRD"));
		vollyClient=new VollyClient(mThisActivity, mHighQualificationResult);
		vollyClient.perFormRequest(true, HttpServiceType.TJ_HIGHQUALIFICATION, "TJ_HIGHQUALIFICATION", qualificationParams, false);

	}

	VollyClient	vollyClient;

	/**
	 * Each tap on the specialization field sends a new request. The dialog opens only when the
	 * reply arrives in mSpeciallizationResult. Without a functional area the user gets a toast and
	 * no request is sent.
	 */
	private void fetchDataSepc() {
		if (functionAreaID != null && !functionAreaID.equalsIgnoreCase("")) {
			ArrayList<NameValuePair> specializationparams = new ArrayList<NameValuePair>();
			specializationparams.add(new BasicNameValuePair("country","india"));
			specializationparams.add(new BasicNameValuePair("source","TJANDRD"));
			specializationparams.add(new BasicNameValuePair("funcArea",functionAreaID));
			vollyClient=new VollyClient(mThisActivity, mSpeciallizationResult);
			vollyClient.perFormRequest(true, HttpServiceType.TJ_AREA_SPECIALIZATION, "TJ_AREA_SPECIALIZATION", specializationparams, false);
		} else {
			Utility.showToast(mThisActivity, "Please select function area first.");
		}
	}

	/**
	 * Returns "" when the name is valid, otherwise the first failing message. The checks run in
	 * order: empty, then only letters, dots and spaces, then at most 30 characters. For example
	 * "J. Doe" passes and "Ann2" fails the format check. The regex also matches an empty string,
	 * so the emptiness check has to decide that case.
	 */
	public String nameValidation() {

		Pattern pattern;
		Matcher matcher;
		pattern = Pattern.compile("^[a-zA-Z. ]*$");
		matcher = pattern.matcher(viewValue(name_edit));

		if (TextUtils.isEmpty(viewValue(name_edit))) {
			return getResources().getString(R.string.name_validation_text);
		} else if (!matcher.matches()) {
			return getResources().getString(R.string.name_formate);
		} else if (viewValue(name_edit).length() > 30) {
			return getResources().getString(R.string.name_lenght);
		}

		return "";
	}

	/**
	 * Returns "" when valid, otherwise the first failing message. The country code must start with
	 * "+" and be 3 to 5 characters long, so "+1" fails. For "+91" the number must be 10 digits
	 * starting with 6-9: "9876543210" passes and "5123456789" fails. Any other code accepts 9 to
	 * 14 digits. The focus listeners use this, and validation3X repeats the same chain.
	 */
	public String mobileValidation() {

		Pattern pattern;
		Matcher matcher;
		final String MobilePatter = "^[6789]\\d{9}$";
		pattern = Pattern.compile(MobilePatter);
		matcher = pattern.matcher(viewValue(mobile_edit));
		if (TextUtils.isEmpty(viewValue(country_code_edit))) {
			return getResources().getString(R.string.countrycode_validation_text);
		} else if (!(viewValue(country_code_edit).startsWith("+"))) {
			return getResources().getString(R.string.countrycode_start_plus);
		} else if (viewValue(country_code_edit).length() < 3 || viewValue(country_code_edit).length() > 5) {
			return getResources().getString(R.string.countrycode_length);
		} else if (TextUtils.isEmpty(viewValue(mobile_edit))) {
			return getResources().getString(R.string.mobileno_validation_text);
		} else if (viewValue(country_code_edit).equals("+91") && viewValue(mobile_edit).length() != 10) {
			return getResources().getString(R.string.mobileno_lenghtvalidation_text);
		} else if (viewValue(country_code_edit).equals("+91") && (!(matcher.matches()))) {
			return getResources().getString(R.string.mobile_start_proper);
		} else if (!viewValue(country_code_edit).equals("+91") && !(viewValue(mobile_edit).length() > 8 && viewValue(mobile_edit).length() < 15)) {
			return getResources().getString(R.string.mobileno_lenghtvalidation_foroutsidecountry);
		}
		return "";
	}

	/**
	 * Binds the form views, prefills them from the profile bean, and then requests functional
	 * areas. beanObject is dereferenced without a null check. This method reads
	 * isAutomobileNumber, isAutoLocation and resume, so mgetUserProfile must set them before
	 * calling it.
	 */
	private void InitControls(final JsonApiPostResumeFormBean beanObject) {

		congview = (LinearLayout) findViewById(R.id.congview);
		name_edit = (RobotoEditTextClearButton) findViewById(R.id.name_edit);
		name_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus && name_edit.getText().length() > 0) {
					String nameValidation = nameValidation();
					if (!TextUtils.isEmpty(nameValidation)) {
						name_edit.setError(nameValidation, null);
						Utility.showToast(mThisActivity, nameValidation);
					}
				}
			}
		});


		String name = prefManager.getString("firstname");

		// A stored first name of "-" stands for "no name", so the field stays empty.
		if (name != null && !name.equalsIgnoreCase("-")) {
			name_edit.setText(name);
		}

		experience_linear = (LinearLayout) findViewById(R.id.experience_linear);

		months_edit = (RobotoEditTextClearButton) findViewById(R.id.months_edit);
		years_edit = (RobotoEditTextClearButton) findViewById(R.id.years_edit);
		resume_file_name = (RobotoRegularTextView) findViewById(R.id.resume_file_name);

		agree_check = (CheckBox) findViewById(R.id.agree_check);
		// The terms box starts checked, so validation3X's last check passes unless the user
		// unticks it.
		agree_check.setChecked(true);
		skipregistration = (TextView) findViewById(R.id.skipregistration);
		if (isSkipShow) {
			skipregistration.setVisibility(View.VISIBLE);
		} else {
			skipregistration.setVisibility(View.GONE);
		}

		done_btn = (RobotoRegularButton) findViewById(R.id.compelete_done_btn);
		resume_edit = (RobotoEditTextClearButton) findViewById(R.id.resume_edit);
		company_edit = (RobotoLightAutoCompleteTextClearButton) findViewById(R.id.company_edit);
		company_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus && company_edit.getText().length() > 0) {
					String compnyValidation = companyValidation();
					if (!TextUtils.isEmpty(compnyValidation)) {
						company_edit.setError(compnyValidation, null);
						Utility.showToast(mThisActivity, compnyValidation);
					}
				}
			}
		});

		skill_edit = (RobotoLightAutoCompleteTextClearButton) findViewById(R.id.skill_edit);
		lacs_edit = (RobotoEditTextClearButton) findViewById(R.id.lacs_edit);
		thousands_edit = (RobotoEditTextClearButton) findViewById(R.id.thousands_edit);

		qualification_text = (AutoCompleteTextView) findViewById(R.id.qualification_text);
		specification_text = (AutoCompleteTextView) findViewById(R.id.specification_text);
		employee_text = (AutoCompleteTextView) findViewById(R.id.employee_text);
		mUploadBtn = (LinearLayout) findViewById(R.id.upload_btn);

		resumeHelpText = (RobotoLightTextView) findViewById(R.id.resumeHelpText);

		company_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Company suggestions start at three characters, and every further keystroke sends
				// another request whose reply replaces the adapter.
				if(charSequence.length() >2) {
					RegistrationCompleteActivity.this.apiServiceRequest(charSequence);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});

		skill_edit.addTextChangedListener(skill_edit_watcher);
		skill_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus && skill_edit.getText().length() > 0) {
					String skillValidation = skillValidation();
					if (!TextUtils.isEmpty(skillValidation)) {
						skill_edit.setError(skillValidation, null);
						Utility.showToast(mThisActivity, skillValidation);
					}
				}
			}
		});

		salary_linear = (LinearLayout) findViewById(R.id.salary_linear);
		// An uploaded resume hides only the upload controls. The employment prefill from the first
		// employment record happens only in the else branch, that is, when no resume is on file.
		// That branch also hides the company and salary inputs, because their values come from the
		// record.
		if (!TextUtils.isEmpty(resume) && resume.equalsIgnoreCase("YES")) {
			mUploadBtn.setVisibility(View.GONE);
			resumeHelpText.setVisibility(View.GONE);
		}
		else{
			if(beanObject.getEmploymentDetailList() != null && beanObject.getEmploymentDetailList().size() != 0){
				CandidateEmploymentDetailsFormBean mEmployeeData =beanObject.getEmploymentDetailList().get(0);

				employee_text.setText(""+mEmployeeData.getEmploymentTypeVal());
				emp_statusID = mEmployeeData.getEmploymentType();

				lacs_edit.setText(mEmployeeData.getLacSalary());
				thousands_edit.setText(mEmployeeData.getThousandSalary());
				company_edit.setText(mEmployeeData.getOrganizationName());
				desigantion_text = mEmployeeData.getDesignation();
				company_edit.setVisibility(View.GONE);
				salary_linear.setVisibility(View.GONE);
			}
		}

		mApplyJobsText = (RobotoRegularTextView) findViewById(R.id.apply_jobs_text);

		mUploadBtn.setOnClickListener(mClick);
		qualification_text.setOnClickListener(mClick);
		specification_text.setOnClickListener(mClick);
		employee_text.setOnClickListener(mClick);
		done_btn.setOnClickListener(mClick);
		skipregistration.setOnClickListener(mClick);

		functional_text = (AutoCompleteTextView) findViewById(R.id.functional_text);
		functional_text.setOnClickListener(mClick);
		location_text = (AutoCompleteTextView) findViewById(R.id.location_text);

		mobile_edit = (RobotoEditTextClearButton) findViewById(R.id.mobile_edit);
		mobile_edit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// DigitsKeyListener limits typed characters to 0-9, and long-press is turned off on the
		// field.
		mobile_edit.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		mobile_edit.setLongClickable(false);
		mobile_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus && mobile_edit.getText().length() > 0) {
					String mobileVal = mobileValidation();
					if (!TextUtils.isEmpty(mobileVal)) {
						mobile_edit.setError(mobileVal, null);
						Utility.showToast(mThisActivity, mobileVal);
					}
				}
			}
		});
		country_code_edit = (EditText) findViewById(R.id.country_code_edit);
		country_code_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus && country_code_edit.getText().length() > 0) {
					// A change to the country code runs the whole mobile check, and the error is
					// shown on the mobile field rather than on the code field.
					String countryCodeVal = mobileValidation();
					if (!TextUtils.isEmpty(countryCodeVal)) {
						mobile_edit.setError(countryCodeVal, null);
						Utility.showToast(mThisActivity, countryCodeVal);
					}
				}
			}
		});

		mobile_num_linear = (LinearLayout) findViewById(R.id.mobile_num_linear);
		location_text.setOnClickListener(mClick);

		// A number already on the profile hides both the mobile row and the experience row.
		// completeRegistration then sends the stored number and the stored experience from
		// preferences.
		if (isAutomobileNumber) {
			mobile_num_linear.setVisibility(View.GONE);
			experience_linear.setVisibility(View.GONE);
		}

		else {
			mobile_num_linear.setVisibility(View.VISIBLE);
			experience_linear.setVisibility(View.VISIBLE);
		}
		if (isAutoLocation) {

			locationID = prefManager.getString("currentlocationid");
			location_text.setVisibility(View.GONE);
		}
		else {
			location_text.setVisibility(View.VISIBLE);
		}
		// A location name on the profile overrides the branch above: its id is used and the field
		// is hidden, even when isAutoLocation is false. getCurLocationName is expected to be
		// non-null here.
		if(!beanObject.getCurLocationName().isEmpty()){
			locationID=beanObject.getCurLocationId();
			location_text.setVisibility(View.GONE);
		}

		if(beanObject.getGradList()!=null && beanObject.getGradList().size() != 0){
			CandidateSelectedEducationFormBean mEducationData = beanObject.getGradList().get(0);
			// The id joins course class and course, for example class 2 and course 15 give "2-15".
			// completeRegistration sends it as both highestQualification and categorisedDegree.
			qualificationID =""+mEducationData.getCourseClassId()+"-"+mEducationData.getCourseId();
			qualification_text.setText(mEducationData.getCourseName());
			qualification_text.setVisibility(View.GONE);
		}
		if(beanObject.getSkillSet() != null){
			// "Not Specified" from the server means the skills are still needed, so the field
			// stays visible. Any other value fills the field and hides it.
			if(beanObject.getSkillSet().equalsIgnoreCase("Not Specified")){
				skill_edit.setVisibility(View.VISIBLE);
			}else{
				skill_edit.setVisibility(View.GONE);
				skill_edit.setText(beanObject.getSkillSet());
			}
		}
		if(beanObject.getWorkExpInYear() != null && beanObject.getWorkExpInMonth() != null){
			// Zero years and zero months prefill the Fresher state with emp_statusID "3": company
			// and salary are hidden, placeholder values are set so that validation passes, and the
			// experience inputs are disabled.
			if(beanObject.getWorkExpInYear().toString().trim().equals("0") && beanObject.getWorkExpInMonth().toString().trim().equals("0")){
				employee_text.setText("Fresher");
				emp_statusID = "3";
				company_edit.setVisibility(View.GONE);
				salary_linear.setVisibility(View.GONE);
				lacs_edit.setText("0");
				thousands_edit.setText("0");
				company_edit.setText("fresher");
				years_edit.setText("0");
				months_edit.setText("0");
				desigantion_text = "";
				years_edit.setDisable(true);
				months_edit.setDisable(true);
			}
		}

		apiFuntionAreaRequest();
	}

	/**
	 * Used only by the focus listener on the company field. validation3X applies its own company
	 * rule, which exempts freshers.
	 */
	private String companyValidation() {
		if(TextUtils.isEmpty(viewValue(company_edit))){
			return getResources().getString(R.string.company_name_validation_text);
		}
		return "";
	}

	private String skillValidation() {
		if(TextUtils.isEmpty(viewValue(skill_edit))){
			return getResources().getString(R.string.skill_validation_text);
		}
		return "";
	}

	/**
	 * Appends the picked suggestion and a trailing comma after prevString, for example "java,"
	 * plus "sql" gives "java,sql,". The watcher is detached around setText so that this
	 * programmatic change does not trigger another suggestion request. The cursor then moves to
	 * the end of the text.
	 */
	AdapterListener.OnCompleteListener mSearchAutoClickListener = new AdapterListener.OnCompleteListener() {

		@Override
		public void onComplete(String result) {

			skill_edit.removeTextChangedListener(skill_edit_watcher);
			if(prevString.equals("")){
				skill_edit.setText(""+ result+ ",");
			}
			else
				skill_edit.setText(prevString+ result+ ",");
			skill_edit.setSelection(skill_edit.getText().length());
			skill_edit.addTextChangedListener(skill_edit_watcher);
		}
	};

	private String firstString;

	private List<String> SkillsFinalList = new ArrayList<String>();
	private CustomJobSuggestionAdapter mSuggestionAdapter;
	private CustomSuggestionAdapter mCompanySuggestionAdapter;


	/**
	 * Suggestions use only the part after the last comma. For "java, spr" the query is " spr" and
	 * prevString is "java,". The length test trims, so at least three non-space characters are
	 * needed: "java," or "java, s" send nothing.
	 */
	TextWatcher skill_edit_watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			// Suggest only for the skill typed after the last comma
			if(charSequence.toString().contains(",")){
				prevString = "";
				String lastString = charSequence.toString().substring(charSequence.toString().lastIndexOf(","),
						charSequence.toString().length()).replace(",", "");
				prevString = charSequence.toString().substring(0, charSequence.toString().lastIndexOf(",")+1);
				if(lastString.trim().length()>2)
					updateAutoComplete(lastString);
			}
			else {
				prevString = "";
				if (charSequence.toString().trim().length() > 2)
					updateAutoComplete(charSequence);
			}
		}

		@Override
		public void afterTextChanged(Editable editable) {

		}
	};

	/**
	 * Seeds a fresh adapter whose only entry is the typed text, so the dropdown has something to
	 * show at once. It then asks the server, and mSkillResult replaces the adapter with the real
	 * list.
	 */
	private void updateAutoComplete(CharSequence charSequence) {

		firstString = charSequence.toString();
		SkillsFinalList = new ArrayList<String>();
		SkillsFinalList.add(0, firstString);

		mSuggestionAdapter = new CustomJobSuggestionAdapter(mThisActivity, SkillsFinalList, mSearchAutoClickListener);
		skill_edit.setAdapter(mSuggestionAdapter);

		apiServiceRequestSkill(charSequence);
	}

	/**
	 * Replaces the skill adapter with the server list. When the reply has no list, the fallback is
	 * the whole current field text, trimmed. Parsing or cast errors are caught and only printed.
	 */
	AsyncThreadListener mSkillResult = new AsyncThreadListener() {
		@Override
		public void onComplete(BaseDTO result, Exception exception) {
			if (result != null) {
				try {
					ParseAutoList dtoList = (ParseAutoList) result;
					SkillsFinalList = new ArrayList<String>();
					SkillsFinalList = dtoList.getmParseAutoList();
					if (SkillsFinalList == null) {
						SkillsFinalList = new ArrayList<String>();
						if (!TextUtils.isEmpty(skill_edit.getText())) {
							SkillsFinalList.add(0, skill_edit.getText().toString().trim());
						}
					}
					mSuggestionAdapter.notifyDataSetChanged();
					mSuggestionAdapter = new CustomJobSuggestionAdapter(mThisActivity, SkillsFinalList, mSearchAutoClickListener);
					skill_edit.setAdapter(mSuggestionAdapter);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	private void apiServiceRequestSkill(CharSequence cs) {

		ArrayList<NameValuePair> skillRequestParams = new ArrayList<NameValuePair>();
		skillRequestParams.add(new BasicNameValuePair("searchTerm",""+cs));
		skillRequestParams.add(new BasicNameValuePair("autoSuggDomain","ks"));
		skillRequestParams.add(new BasicNameValuePair("source","TJANDRD"));
		vollyClient=new VollyClient(mThisActivity, mSkillResult);
		vollyClient.perFormRequest(false, HttpServiceType.TJ_SEARCH_AUTO_SUGGESTION, "TJ_SEARCH_AUTO_SUGGESTION", skillRequestParams, false);
	}

	/**
	 * The company-name overload of apiServiceRequest. Its reply goes to mfunctionalAreaResult,
	 * which fills the company adapter.
	 */
	private void apiServiceRequest(CharSequence cs) {


		ArrayList<NameValuePair> auotRequestParams = new ArrayList<NameValuePair>();
		auotRequestParams.add(new BasicNameValuePair("searchTerm",cs.toString()));
		auotRequestParams.add(new BasicNameValuePair("autoSuggDomain","cm"));
		auotRequestParams.add(new BasicNameValuePair("source","TJANDRD"));
		vollyClient=new VollyClient(mThisActivity, mfunctionalAreaResult);
		vollyClient.perFormRequest(false, HttpServiceType.TJ_COMPANY_SUGGESTIONS_AUTO, "TJ_COMPANY_SUGGESTIONS_AUTO", auotRequestParams, false);

	}
	/**
	 * Builds a new company suggestion adapter from each reply. When the list is null, the current
	 * company text becomes the only entry.
	 */
	AsyncThreadListener mfunctionalAreaResult = new AsyncThreadListener() {
		@Override
		public void onComplete(BaseDTO result, Exception exception) {

			if (result != null) {


				try {
					ParseAutoList dtoList = (ParseAutoList) result;
					ArrayList<String> resultList = new ArrayList<String>();
					resultList = dtoList.getmParseAutoList();
					if (resultList == null) {

						resultList = new ArrayList<>();
						if (!TextUtils.isEmpty(company_edit.getText())) {
							resultList.add(0, company_edit.getText().toString().trim());
						}
					}
					mCompanySuggestionAdapter = new CustomSuggestionAdapter(mThisActivity, resultList);

					company_edit.setAdapter(mCompanySuggestionAdapter);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	};


	/**
	 * The picker's result comes back in onActivityResult under FILE_DOWNLOAD_REQUEST_G_DRIVE.
	 */
	private void opendrive() {
		Intent filePickerIntent = new Intent(this, FilePickerActivity.class);
		startActivityForResult(filePickerIntent, FeedConstants.FILE_DOWNLOAD_REQUEST_G_DRIVE);
	}

	/**
	 * One listener serves every clickable view and matches them by reference. The form's Done
	 * button (compelete_done_btn) is compared first. The specialization dialog's own button is
	 * matched by the id done_btn, because it is not a field of this activity.
	 */
	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == mUploadBtn) {
				hideKeyBoard();
				opendrive();
			} else if (v == qualification_text) {

				new SingleSelectionDialog(RegistrationCompleteActivity.this, arrayListQualification, msetText, false,"").show();
			} else if (v == specification_text) {

				fetchDataSepc();
			} else if (v == employee_text) {
				new SingleSelectionDialog(RegistrationCompleteActivity.this, arrayListEmpStatus, msetTextempstatus, false,"").show();
			} else if (v == done_btn) {

				AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.login_Registration), getString(R.string.register_Step2_Done));

				String errorString = validation3X();
				if (TextUtils.isEmpty(errorString)) {
					completeRegistration();
				} else {
					Utility.showToast(mThisActivity, errorString);
				}

			} else if (v == skipregistration) {
				onSkip();
			} else if (v.getId() == R.id.done_btn) {
				// Done button of the area specialization dialog
				if (specializationDialog.isAddedStringAdded()) {
					if (specializationDialog.isShowing()) {
						specializationDialog.dismiss();
					}
					// With selected ids 12 and 40, areaId becomes "12 40", areaSpecId becomes ["12
					// 40"] and specializationID becomes "12,40". The field then shows the names
					// joined by spaces, with a trailing space.
					mSelectedListIndustryName = specializationDialog.selectedData();

					areaSpec = new ArrayList<String>();
					areaSpecId = new ArrayList<String>();
					String areaName = "";
					String areaId = "";
					otherAreaSpecfValue = "";
					for (int i = 0; i < mSelectedListIndustryName.size(); i++) {
						areaSpec.add(mSelectedListIndustryName.get(i).getDataString());
						if (areaId.equalsIgnoreCase("")) {
							areaId = mSelectedListIndustryName.get(i).getDataId();
						}else{
							areaId = areaId+" "+mSelectedListIndustryName.get(i).getDataId();
						}
						// Only an item with extra text sets this, so a later item without text
						// does not replace it.
						String addedValue = getWithoutRegX(mSelectedListIndustryName.get(i).getAddedString());
						if (!TextUtils.isEmpty(addedValue))
							otherAreaSpecfValue = addedValue;
					}
					// areaSpecId always holds exactly one space-joined entry here, and both
					// completeRegistration and the preselection in mSpeciallizationResult read
					// index 0.
					areaSpecId.add(areaId);
					for (String value : areaSpec)
						areaName = areaName + value + " ";

					if (areaSpecId.size() > 0)
						specializationID = areaSpecId.get(0).replace(" ",",");
					specification_text.setError(null);
					specification_text.setText(areaName);
				}
			} else if (v == functional_text) {
				// A second tap closes an open picker. Otherwise a new dialog is built from the
				// current list, so items that arrived after an earlier open are included.
				if (functionalDialog != null && functionalDialog.isShowing()) {
					functionalDialog.dismiss();
					functionalDialog = null;
				} else {

					functionalDialog = new SingleSelectionDialog(mThisActivity, arrayListfuncationArea, msetTextfunction, true, "");
					functionalDialog.show();

				}
			} else if (v == location_text) {

				if (locationDialog != null && locationDialog.isShowing()) {
					locationDialog.dismiss();
					locationDialog = null;
				} else {

					locationDialog = new SingleSelectionDialog(mThisActivity, arrayListLocation, msetlocation, true, "");
					locationDialog.show();

				}
			}
		}
	};


	/**
	 * Stores the qualification picked in the dialog and clears the inline error set by
	 * setInLineError3X.
	 */
	ShowValue msetText = new ShowValue() {

		@Override
		public void setText(String text, String id, String other) {

			qualification_text.setText(text);
			qualificationID = id;
			qualification_text.setError(null);
		}
	};

	ShowValue msetTextlocation = new ShowValue() {

		@Override
		public void setText(String text, String id, String other) {
			if (TextUtils.isEmpty(other)) {
				specification_text.setText(text);
			} else {
				specification_text.setText(text + " : " + other);
			}
			specializationID = id;
		}
	};

	/**
	 * When the picked item carries extra text, it is shown after " : ". The id alone is what
	 * completeRegistration sends.
	 */
	ShowValue msetlocation = new ShowValue() {

		@Override
		public void setText(String text, String id, String other) {
			if (TextUtils.isEmpty(other)) {
				location_text.setText(text);
			} else {
				location_text.setText(text + " : " + other);
			}
			location_text.setError(null);
			locationID = id;
		}
	};

	/**
	 * Choosing Fresher zeroes and hides the salary and company inputs and disables the experience
	 * inputs. Any other status clears and re-enables them. For "currently unemployed" the else
	 * branch runs first, and then the company field is hidden and filled with placeholder text so
	 * the company check passes, while salary stays visible.
	 */
	ShowValue msetTextempstatus = new ShowValue() {

		@Override
		public void setText(String text, String id, String other) {

			employee_text.setText(text);
			emp_statusID = id;
			employee_text.setError(null);
			if (employee_text.getText().toString().equalsIgnoreCase("fresher")) {
				company_edit.setVisibility(View.GONE);
				salary_linear.setVisibility(View.GONE);
				lacs_edit.setText("0");
				thousands_edit.setText("0");
				company_edit.setText("fresher");
				years_edit.setText("0");
				months_edit.setText("0");
				desigantion_text = "";
				years_edit.setDisable(true);
				months_edit.setDisable(true);
			} else {
				lacs_edit.setText("");
				thousands_edit.setText("");
				company_edit.setText("");
				years_edit.setText("");
				months_edit.setText("");
				desigantion_text = "";
				years_edit.setDisable(false);
				months_edit.setDisable(false);
				company_edit.setVisibility(View.VISIBLE);
				salary_linear.setVisibility(View.VISIBLE);
			}
			if(employee_text.getText().toString().equalsIgnoreCase("currently unemployed")){
				company_edit.setVisibility(View.GONE);
				company_edit.setText("currently unemployed");
			}
		}
	};

	/**
	 * Changing the functional area clears the specialization text and id, because fetchDataSepc
	 * asks for specializations of the current area. The empty field then fails validation until
	 * the user picks again.
	 */
	ShowValue msetTextfunction = new ShowValue() {

		@Override
		public void setText(String text, String id, String other) {
			if (TextUtils.isEmpty(other)) {
				functional_text.setText(text);
			} else {
				functional_text.setText(text + " : " + other);
			}
			functional_text.setError(null);
			functionAreaID = id;
			specializationID = "";
			specification_text.setText("");
		}
	};

	/**
	 * Acts only on a failed check. It drops the file and clears mIsResumeUploaded, so validation3X
	 * reports an invalid resume on the next Done.
	 */
	CheckValidResume.IsValidResume mValidResume = new CheckValidResume.IsValidResume() {

		@Override
		public void onComplete(boolean isValid, String message) {
			if (!isValid) {
				mResumeFile = null;
				resume_file_name.setText("");
				if (!Utility.isNullOrEmpty(message)) {
					Utility.showToastBottom(mThisActivity, message);
				}
				mIsResumeUploaded = false;
			}
		}
	};

	/**
	 * There are two result paths. A RESULT_OK intent carries the File under SELECTED_FILE. The
	 * picker's own success code instead leaves the name in FilePickerActivity's static fields. In
	 * both paths a valid file sets mIsResumeUploaded and starts the server-side check in
	 * CheckValidResume.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {

			if (data != null) {
				mResumeFile = (File) data.getSerializableExtra(SELECTED_FILE);
			}
			// Files over 1048576 bytes (1 MiB) are refused and every resume field is reset.
			if (mResumeFile != null && mResumeFile.length() > 0 && mResumeFile.length() > 1048576) {
				Toast.makeText(RegistrationCompleteActivity.this, getResources().getString(R.string.upload_resume_size), Toast.LENGTH_SHORT).show();
				mResumeFile = null;
				resume_file_name.setText("");
				mIsResumeUploaded = false;
			} else {

				if (FileUtility.isValidFile(mResumeFile)) {
					mIsResumeUploaded = true;

					resume_file_name.setText(mResumeFile.getName());

					// Call Valid Resume
					CheckValidResume(mResumeFile);
				} else {
					mIsResumeUploaded = false;
					Toast.makeText(RegistrationCompleteActivity.this, R.string.upload_resume_error, Toast.LENGTH_LONG).show();
				}
			}
		} else {
			try {
				if (FeedConstants.FILE_DOWNLOAD_REQUEST_G_DRIVE == requestCode && FeedConstants.FILE_DOWNLOAD_RESPONCE_SUCCESS_G_DRIVE == resultCode) {
					if (FilePickerActivity.mfilepath != null) {
						String mNameOfFile = FilePickerActivity.mfilepath;
						// The static path is cleared right after it is read, so a later result
						// cannot pick up the same file.
						FilePickerActivity.mfilepath = null;
						mResumeFile = new File(FeedConstants.INTERNAL_STORAGE_PATH, mNameOfFile);

						if (FileUtility.isValidFile(mResumeFile)) {
							mIsResumeUploaded = true;
							resume_file_name.setText(FilePickerActivity.mfileName);

							// Call Valid Resume
							CheckValidResume(mResumeFile);
						} else {
							resume_file_name.setText(FilePickerActivity.mfileName);
							mIsResumeUploaded = false;
							Toast.makeText(mThisActivity, R.string.upload_resume_error, Toast.LENGTH_LONG).show();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * The CheckValidResume constructor receives mValidResume, which is the only place the outcome
	 * is handled.
	 */
	private void CheckValidResume(File mResume) {
		new CheckValidResume(mThisActivity, mResume, mValidResume);
	}

	/**
	 * Builds the form fields and posts them together with mResumeFile as a multipart request.
	 * Empty salary inputs are sent as "00" and empty experience inputs as "0". A plus sign in the
	 * country code is sent as "%2B", so "+91" becomes "%2B91". The functional area id is saved to
	 * preferences first, so a later visit preselects it.
	 */
	private void completeRegistration() {

		prefManager.putString("functionalareaid", functionAreaID);

		ArrayList<NameValuePair> registrationParams = new ArrayList<NameValuePair>();
		registrationParams.add(new BasicNameValuePair("source","TJANDRD"));
		registrationParams.add(new BasicNameValuePair("firstName",name_edit.getText().toString()));
		registrationParams.add(new BasicNameValuePair("highestQualification",qualificationID));
		registrationParams.add(new BasicNameValuePair("categorisedDegree",qualificationID));
		if (areaSpecId.get(0) != null)
			registrationParams.add(new BasicNameValuePair("funcAreaSpecId",areaSpecId.get(0)));
		else
			registrationParams.add(new BasicNameValuePair("funcAreaSpecId","0"));
		registrationParams.add(new BasicNameValuePair("skillSet",skill_edit.getText().toString()));
		registrationParams.add(new BasicNameValuePair("employmentType",emp_statusID.trim()));

		if(lacs_edit.getText().toString().equalsIgnoreCase(""))
			registrationParams.add(new BasicNameValuePair("lacSalary","00"));
		else
			registrationParams.add(new BasicNameValuePair("lacSalary",lacs_edit.getText().toString()));
		if(thousands_edit.getText().toString().equalsIgnoreCase(""))
			registrationParams.add(new BasicNameValuePair("thousandSalary","00"));
		else
			registrationParams.add(new BasicNameValuePair("thousandSalary",thousands_edit.getText().toString()));

		registrationParams.add(new BasicNameValuePair("currCompName",company_edit.getText().toString()));
		registrationParams.add(new BasicNameValuePair("curEmpName",company_edit.getText().toString()));
		registrationParams.add(new BasicNameValuePair("curEmpDesignation",desigantion_text));
		registrationParams.add(new BasicNameValuePair("title",resume_edit.getText().toString()));

		if (otherAreaSpecfValue != null && !"".equals(otherAreaSpecfValue))
			registrationParams.add(new BasicNameValuePair("funcAreaSpecOther",otherAreaSpecfValue));

		AppPreference pref = AppPreference.getInstance(RegistrationCompleteActivity.this);
		registrationParams.add(new BasicNameValuePair("tokenId",(pref.getString("TOKEN") == null ? "" : pref.getString("TOKEN"))));
		registrationParams.add(new BasicNameValuePair("functionalAreaId",functionAreaID));
		
		// The functional area text has the form "Name : extra". For "Others : Robotics" the second
		// part, "Robotics", is sent as functionalAreaOther; text without " : " sends nothing.
		String value[]=functional_text.getText().toString().split(" : ");
		
		if(value.length >= 2){
			registrationParams.add(new BasicNameValuePair("functionalAreaOther",TextUtils.isEmpty(value[1])?"":value[1]));
		}
		if (isAutomobileNumber) {

			registrationParams.add(new BasicNameValuePair("mobileNumber",(pref.getString("mobilenumber") == null ? "" : pref.getString("mobilenumber"))));
			String mobCountryCode = (pref.getString("mobilecountrycode") == null ? "" : pref.getString("mobilecountrycode"));

			registrationParams.add(new BasicNameValuePair("mobCountCode","%2B"+mobCountryCode.replace("+", "")));

			String workExp = TextUtils.isEmpty(pref.getString("workexperience")) ? "0" : pref.getString("workexperience");
			registrationParams.add(new BasicNameValuePair("cboWorkExpYear",workExp));

			String workExpMonth = TextUtils.isEmpty(pref.getString("workexperiencemonth")) ? "0" : pref.getString("workexperiencemonth");
			registrationParams.add(new BasicNameValuePair("cboWorkExpMonth",workExpMonth));

		} else {
			registrationParams.add(new BasicNameValuePair("mobileNumber",mobile_edit.getText().toString()));
			registrationParams.add(new BasicNameValuePair("mobCountCode","%2B"+country_code_edit.getText().toString().trim().replace("+", "")));
			if(years_edit.getText().toString().equalsIgnoreCase(""))
				registrationParams.add(new BasicNameValuePair("cboWorkExpYear","0"));
			else
				registrationParams.add(new BasicNameValuePair("cboWorkExpYear",years_edit.getText().toString()));
			if(months_edit.getText().toString().equalsIgnoreCase(""))
				registrationParams.add(new BasicNameValuePair("cboWorkExpMonth","0"));
			else
				registrationParams.add(new BasicNameValuePair("cboWorkExpMonth",months_edit.getText().toString()));
		}

		// A profile-provided location without an id brings the field back and turns off
		// isAutoLocation, so the next validation3X demands a location. The request below is still
		// sent, without curLocationId.
		if (isAutoLocation) {
			if(locationID==null || locationID.isEmpty()){
				location_text.setVisibility(View.VISIBLE);
				isAutoLocation = false;
				Utility.showToast(mThisActivity, getResources().getString(R.string.location_validation_text));
			}
			else
				registrationParams.add(new BasicNameValuePair("curLocationId",locationID));

		}

		else {
			registrationParams.add(new BasicNameValuePair("curLocationId",locationID));

		}
		if (!TextUtils.isEmpty(resume) && resume.equalsIgnoreCase("YES")) {
			registrationParams.add(new BasicNameValuePair("resumeUploaded","true"));
		}
		// A stored pfId adds pfId and pId. mregistrationCompleteResult uses the same pfId check to
		// mark the email as verified.
		if (pref != null) {
			String providerTokenId = pref.getString("pfId");
			if (!TextUtils.isEmpty(providerTokenId)) {
				registrationParams.add(new BasicNameValuePair("pfId",pref.getString("pfId")));
				registrationParams.add(new BasicNameValuePair("pId","ggl"));
			}
		}

		new VollyClient(RegistrationCompleteActivity.this, mregistrationCompleteResult)
				.perFormRequestPost(true, HttpServiceType.TJ_COMPLETE_REGISTRATION, "TJ_COMPLETE_REGISTRATION", mResumeFile, registrationParams, "upfile");
	}

	/**
	 * On a case-insensitive "success" status it refreshes the profile, which leads to goToHome.
	 * Any other status shows the server's message and leaves the form open.
	 */
	AsyncThreadListener mregistrationCompleteResult = new AsyncThreadListener() {
		@Override
		public void onComplete(BaseDTO result, Exception exception) {
			if (result != null) {
				TokenStatusResponce dtoObj = (TokenStatusResponce) result;
				if (!TextUtils.isEmpty(dtoObj.getStatus()) && dtoObj.getStatus().equalsIgnoreCase("success")) {
					try {
						if (mAccessToken != null) {
							if (prefManager != null) {
								String providerTokenId = prefManager.getString("pfId");
								if (!TextUtils.isEmpty(providerTokenId)) {
									prefManager.putString("email_verify", "Y");
								}
							}

							apiUpdateProfileBean(mAccessToken);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					Utility.showToast(mThisActivity, dtoObj.getSetmessage());
				}

			}
		}
	};

	/**
	 * Returns "" when the form can be submitted, otherwise the first failing message. It first
	 * marks every empty field through setInLineError3X. Mobile and experience are checked only
	 * when the number is not already known, and location only when it is not automatic. A literal
	 * "current location" or "functional area" counts as unset. Freshers skip the salary and
	 * company checks, and the resume checks apply only while resume is "NO".
	 */
	public String validation3X() {

		setInLineError3X();

		if (!isAutomobileNumber) {
			Pattern pattern1;
			Matcher matcher1;
			final String MobilePatter = "^[6789]\\d{9}$";
			pattern1 = Pattern.compile(MobilePatter);
			matcher1 = pattern1.matcher(viewValue(mobile_edit));
			if (TextUtils.isEmpty(viewValue(country_code_edit))) {
				return getResources().getString(R.string.countrycode_validation_text);
			} else if (!(viewValue(country_code_edit).startsWith("+"))) {
				return getResources().getString(R.string.countrycode_start_plus);
			} else if (viewValue(country_code_edit).length() < 3 || viewValue(country_code_edit).length() > 5) {
				return getResources().getString(R.string.countrycode_length);
			} else if (TextUtils.isEmpty(viewValue(mobile_edit))) {
				return getResources().getString(R.string.mobileno_validation_text);
			} else if (viewValue(country_code_edit).equals("+91") && viewValue(mobile_edit).length() != 10) {
				return getResources().getString(R.string.mobileno_lenghtvalidation_text);
			} else if (viewValue(country_code_edit).equals("+91") && (!(matcher1.matches()))) {
				return getResources().getString(R.string.mobile_start_proper);
			} else if (!viewValue(country_code_edit).equals("+91") && (viewValue(mobile_edit).length() <= 8 || viewValue(mobile_edit).length() >= 15)) {
				return getResources().getString(R.string.mobileno_lenghtvalidation_foroutsidecountry);
			}
			else if (TextUtils.isEmpty(viewValue(years_edit)) && TextUtils.isEmpty(viewValue(months_edit))) {
				years_edit.requestFocus();
				return getResources().getString(R.string.empty_exp_validation_text);
			} else if (!TextUtils.isEmpty(viewValue(years_edit)) && (Integer.parseInt(viewValue(years_edit)) < 0 || Integer.parseInt(viewValue(years_edit)) > 20)) {
				return getResources().getString(R.string.year_validation_text);
			} else if (!TextUtils.isEmpty(viewValue(months_edit)) && Integer.parseInt(viewValue(months_edit)) > 11) {
				return getResources().getString(R.string.month_validation_text);
			}
		}

		if (!isAutoLocation) {
			if (TextUtils.isEmpty(viewValue(location_text))) {
				return getResources().getString(R.string.location_validation_text);
			}
			if(viewValue(location_text).equalsIgnoreCase("current location")){
				return getResources().getString(R.string.location_validation_text);
			}

		}
		Pattern pattern;
		Matcher matcher;
		pattern = Pattern.compile("^[a-zA-Z. ]*$");
		matcher = pattern.matcher(viewValue(name_edit));

		if (TextUtils.isEmpty(viewValue(name_edit))) {
			return getResources().getString(R.string.name_validation_text);
		} else if (!matcher.matches()) {
			return getResources().getString(R.string.name_formate);
		} else if (viewValue(name_edit).length() > 30) {
			return getResources().getString(R.string.name_lenght);
		} else if (TextUtils.isEmpty(viewValue(qualification_text))) {
			return getResources().getString(R.string.highest_qualification_validation_text);
		} else if (TextUtils.isEmpty(viewValue(functional_text))) {
			return getResources().getString(R.string.functional_validation_text);
		} else if(viewValue(functional_text).equalsIgnoreCase("functional area")){
			return getResources().getString(R.string.functional_validation_text);
		}else if (TextUtils.isEmpty(viewValue(specification_text))) {
			return getResources().getString(R.string.area_specialization_validation_text);
		} else if (TextUtils.isEmpty(viewValue(skill_edit))) {
			return getResources().getString(R.string.skill_validation_text);
		} else if (TextUtils.isEmpty(viewValue(employee_text))) {
			return getResources().getString(R.string.emp_status_validation_text);
		} else if (!viewValue(employee_text).equalsIgnoreCase("fresher") && TextUtils.isEmpty(viewValue(lacs_edit)) && TextUtils.isEmpty(viewValue(thousands_edit))) {
			return getResources().getString(R.string.salary_validation_text);
		} else if (!viewValue(employee_text).equalsIgnoreCase("fresher") && TextUtils.isEmpty(viewValue(company_edit))) {
			return getResources().getString(R.string.company_name_validation_text);
		} else if (TextUtils.isEmpty(viewValue(resume_edit))) {
			return getResources().getString(R.string.resume_title_validation);
		} else if (resume.equalsIgnoreCase("NO") && mResumeFile == null) {
			return getResources().getString(R.string.resume_validation_text);
		} else if (resume.equalsIgnoreCase("NO") && !mIsResumeUploaded) {
			return getResources().getString(R.string.resume_valid);
		} else if (!agree_check.isChecked()) {
			return getResources().getString(R.string.term_candition_validation_text);
		}

		return "";
	}

	/**
	 * Marks every empty field at once, so the user sees all gaps while the toast names only the
	 * first. It does not consult isAutomobileNumber or isAutoLocation, so hidden fields can also
	 * get an error mark.
	 */
	private void setInLineError3X() {
		if (TextUtils.isEmpty(viewValue(country_code_edit))) {
			country_code_edit.setError(getResources().getString(R.string.countrycode_validation_text));
		}
		if (TextUtils.isEmpty(viewValue(mobile_edit))) {
			mobile_edit.setError(getResources().getString(R.string.mobileno_validation_text));
		}
		if (TextUtils.isEmpty(viewValue(years_edit)) && TextUtils.isEmpty(viewValue(months_edit))) {
			years_edit.setError(getResources().getString(R.string.empty_exp_validation_text));
			months_edit.setError(getResources().getString(R.string.empty_exp_validation_text));
		}
		if (TextUtils.isEmpty(viewValue(location_text))) {
			location_text.setError(getResources().getString(R.string.location_validation_text));
		}
		if (TextUtils.isEmpty(viewValue(name_edit))) {
			name_edit.setError(getResources().getString(R.string.name_validation_text));
		}
		if (TextUtils.isEmpty(viewValue(qualification_text))) {
			qualification_text.setError(getResources().getString(R.string.highest_qualification_validation_text));
		}
		if (TextUtils.isEmpty(viewValue(functional_text))) {
			functional_text.setError(getResources().getString(R.string.functional_validation_text));
		}
		if (TextUtils.isEmpty(viewValue(specification_text))) {
			specification_text.setError(getResources().getString(R.string.area_specialization_validation_text));
		}
		if (TextUtils.isEmpty(viewValue(skill_edit))) {
			skill_edit.setError(getResources().getString(R.string.skill_validation_text));
		}
		if (TextUtils.isEmpty(viewValue(employee_text))) {
			employee_text.setError(getResources().getString(R.string.emp_status_validation_text));
		}
		if (TextUtils.isEmpty(viewValue(resume_edit))) {
			resume_edit.setError(getResources().getString(R.string.resume_title_validation));
		}
		if (!viewValue(employee_text).equalsIgnoreCase("fresher") && TextUtils.isEmpty(viewValue(lacs_edit)) && TextUtils.isEmpty(viewValue(thousands_edit))) {
			lacs_edit.setError(getResources().getString(R.string.salary_validation_text));
			thousands_edit.setError(getResources().getString(R.string.salary_validation_text));
		}
		if (!viewValue(employee_text).equalsIgnoreCase("fresher") && TextUtils.isEmpty(viewValue(company_edit))) {
			company_edit.setError(getResources().getString(R.string.company_name_validation_text));
		}
	}

	/**
	 * Returns the trimmed text, or "" for a view without text. EditText and AutoCompleteTextView
	 * both extend TextView, so the first check returns for every field on this form.
	 */
	private String viewValue(View view) {

		if (view instanceof TextView) {
			return ((TextView) view).getText().toString().trim();
		}

		if (view instanceof EditText) {
			return ((EditText) view).getText().toString().trim();
		}

		if (view instanceof AutoCompleteTextView) {
			return ((AutoCompleteTextView) view).getText().toString().trim();
		}
		return "";
	}

	private void checkFresher(ArrayList<DialogDataDTO> dataList) {
		try {
			String workexperience = prefManager.getString("workexperience");
			String workexperiencemonth = prefManager.getString("workexperiencemonth");

			if ((workexperiencemonth.equals("0") && workexperience.equals("0"))
					|| (workexperiencemonth.equals("0") && workexperience.equals(""))
					|| (workexperiencemonth.equals("") && workexperience.equals("0"))
					|| (workexperiencemonth.equals("0") && workexperience.equals(null))
					|| (workexperiencemonth.equals(null) && workexperience.equals("0"))) {

				for (DialogDataDTO dto : dataList) {
					if (dto.getDataString().equalsIgnoreCase("fresher")) {
						employee_text.setText("" + dto.getDataString());
						emp_statusID = dto.getDataId();
						lacs_edit.setText("0");
						thousands_edit.setText("0");
						years_edit.setText("0");
						months_edit.setText("0");
						company_edit.setVisibility(View.GONE);
						salary_linear.setVisibility(View.GONE);
					}
				}

			} else {

				DialogDataDTO dto = dataList.get(0);
				employee_text.setText("" + dto.getDataString());
				emp_statusID = dto.getDataId();
				lacs_edit.setText("");
				thousands_edit.setText("");
				years_edit.setText(workexperience);
				months_edit.setText(workexperiencemonth);
				company_edit.setVisibility(View.VISIBLE);
				salary_linear.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Bundle	mBundle;



	/**
	 * Runs after a successful registration: it stores the refreshed profile and then leaves the
	 * screen. A null reply leaves the user on the form.
	 */
	AsyncThreadListener	mUpdateProfileBean	= new AsyncThreadListener() {
		@Override
		public void onComplete(BaseDTO result, Exception exception) {
			if (result != null) {
				updateProfileBean(result);
				goToHome();
			}
		}
	};

	/**
	 * Uses the same endpoint as apiProfileData, but its reply goes to mUpdateProfileBean, which
	 * navigates away, instead of rebuilding the form.
	 */
	private void apiUpdateProfileBean(String accessToken) {

		ArrayList<NameValuePair> profileParams = new ArrayList<NameValuePair>();
		profileParams.add(new BasicNameValuePair("tokenId",accessToken));
		profileParams.add(new BasicNameValuePair("source","TJANDRD"));
		vollyClient=new VollyClient(mThisActivity, mUpdateProfileBean);
		vollyClient.perFormRequest(true, HttpServiceType.TJ_MY_PROFILE_STATUS, "TJ_MY_PROFILE_STATUS", profileParams, false);
	}

	/**
	 * Runs after updateProfileBean, so its writes replace the name, status and resume flag just
	 * copied from the server. Callers that opened this screen for an apply or upvote flow get
	 * RESULT_OK with the original intent back. Every other module, including "" and "other", opens
	 * Home in a cleared task, and passes the Covid flag when the module is Covid.
	 */
	private void goToHome() {
		AppPreference prefManager = AppPreference.getInstance(mThisActivity);

		prefManager.putString("firstname", name_edit.getText().toString());
		prefManager.putString("profile_title", resume_edit.getText().toString());
		prefManager.putString("userstatus", "11");

		prefManager.putString("isresumeuploaded", "Yes");

		if (sourceModule.equalsIgnoreCase("Apply")) {
			setResult(RESULT_OK, getIntent());
			finish();
		} else if (sourceModule.equalsIgnoreCase("HalfRegisteredApply")) {
			setResult(RESULT_OK, getIntent());
			finish();
		} else if (sourceModule.equalsIgnoreCase("UPVOTESIQ") || sourceModule.equalsIgnoreCase("UPVOTESR")
				|| sourceModule.equalsIgnoreCase("UPVOTES_R") || sourceModule.equalsIgnoreCase("UPVOTES_I")
				|| sourceModule.equalsIgnoreCase("UPVOTEA") || sourceModule.equalsIgnoreCase("UPVOTES")) {
			setResult(RESULT_OK, getIntent());
			finish();
		} else {
			finish();
			Intent intent = new Intent(mThisActivity, Home.class);
			if (sourceModule.equalsIgnoreCase("Covid")) {
				intent.putExtra("isShowCovid", isShowCovid);
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
		}


	}

	/**
	 * Copies each non-null profile value into preferences. A name of "-" is treated as absent, and
	 * only the first functional area id is kept. The whole bean is also stored as Gson JSON under
	 * "usersemp". result must be a JsonApiPostResumeFormBean, or the cast throws.
	 */
	private void updateProfileBean(BaseDTO result) {
		final JsonApiPostResumeFormBean responceDTO = (JsonApiPostResumeFormBean) result;
		Utility.checkOldUser(responceDTO, prefManager);

		if (responceDTO.getTokenId() != null)
			prefManager.putString("TOKEN", responceDTO.getTokenId());

		if (responceDTO.getCommunicationEmail() != null)
			prefManager.putString("email", responceDTO.getCommunicationEmail());

		if (responceDTO.getFirstName() != null && !responceDTO.getFirstName().equalsIgnoreCase("-"))
			prefManager.putString("firstname", responceDTO.getFirstName());
		if (responceDTO.getLastName() != null && !responceDTO.getLastName().equalsIgnoreCase("-"))
			prefManager.putString("lastName", responceDTO.getLastName());
		if (responceDTO.getGender() != null)
			prefManager.putString("gender", responceDTO.getGender());
		if (responceDTO.getFunctionalAreaId() != null) {
			if (responceDTO.getFunctionalAreaId().length > 0) {
				prefManager.putString("functionalareaid", responceDTO.getFunctionalAreaId()[0]);
			}
		}
		if (responceDTO.getWorkExpInMonth() != null)
			prefManager.putString("workexperiencemonth", responceDTO.getWorkExpInMonth() + "");

		if (responceDTO.getWorkExpInYear() != null)
			prefManager.putString("workexperience", responceDTO.getWorkExpInYear() + "");

		Gson gson = new Gson();
		if (responceDTO != null) {
			String json = gson.toJson(responceDTO);
			prefManager.putString("usersemp", json);
		}
		if (responceDTO.getCurLocationId() != null && !responceDTO.getCurLocationId().equalsIgnoreCase("") && !responceDTO.getCurLocationId().isEmpty())
			prefManager.putString("currentlocationid", responceDTO.getCurLocationId());

		if (responceDTO.getMobileNumber() != null && !"".equals(responceDTO.getMobileNumber().trim())) {
			prefManager.putString("mobilenumber", responceDTO.getMobileNumber());
			if (responceDTO.getMobileCountryCode() != null && !"".equals(responceDTO.getMobileCountryCode().trim())) {
				prefManager.putString("mobilecountrycode", responceDTO.getMobileCountryCode());
			}
		}

		if (responceDTO.getUsrAdNetStatus() != null) {
			prefManager.putString("userstatus", "" + responceDTO.getUsrAdNetStatus());
		}
		if (responceDTO.isResumeUploaded()) {
			prefManager.putString("isresumeuploaded", "YES");
		} else {
			prefManager.putString("isresumeuploaded", "NO");
		}
	}

	/**
	 * Set by mgetUserProfile before InitControls runs. When true, the mobile row and the
	 * experience row are hidden and their stored values are sent instead.
	 */
	private boolean	isAutomobileNumber	= false;

	/**
	 * Handles the first profile reply in a fixed order: it copies the profile to preferences, runs
	 * the fraud check, and sets isAutoLocation and isAutomobileNumber from the profile. Only then
	 * does InitControls run, because it reads those flags. Locations are fetched only when the
	 * profile has none. The congratulation view shows only on the first visit, because
	 * "isfirsttime" is written afterwards. The lookup lists load last. Only
	 * Resources.NotFoundException is caught.
	 */
	AsyncThreadListener	mgetUserProfile	= new AsyncThreadListener() {
		@Override
		public void onComplete(BaseDTO result, Exception exception) {
			try {
				if (result != null) {
					JsonApiPostResumeFormBean responceDTO = (JsonApiPostResumeFormBean) result;
					updateProfileBean(result);


						fakeJobAlert(responceDTO);


					// These views are looked up here because the flags below change their
					// visibility before InitControls binds them again.
					location_text = (AutoCompleteTextView) findViewById(R.id.location_text);
					mobile_edit = (RobotoEditTextClearButton) findViewById(R.id.mobile_edit);
					country_code_edit = (EditText) findViewById(R.id.country_code_edit);
					mobile_num_linear = (LinearLayout) findViewById(R.id.mobile_num_linear);

					location_text.setOnClickListener(mClick);

					if (responceDTO.getCurLocationId() != null && !responceDTO.getCurLocationId().equalsIgnoreCase("") && !responceDTO.getCurLocationId().isEmpty()) {
						prefManager.putString("currentlocationid",responceDTO.getCurLocationId());
						location_text.setVisibility(View.GONE);
						isAutoLocation = true;
					} else {
						location_text.setVisibility(View.VISIBLE);
						fetchLocation();
						isAutoLocation = false;
					}

					if (responceDTO.getMobileNumber() != null && !"".equals(responceDTO.getMobileNumber().trim())) {
						prefManager.putString("mobilenumber", responceDTO.getMobileNumber());
						if (responceDTO.getMobileCountryCode() != null && !"".equals(responceDTO.getMobileCountryCode().trim())) {
							prefManager.putString("mobilecountrycode",responceDTO.getMobileCountryCode());
						}

						mobile_num_linear.setVisibility(View.GONE);
						isAutomobileNumber = true;
					} else {
						mobile_num_linear.setVisibility(View.VISIBLE);
						isAutomobileNumber = false;
					}

					if (responceDTO.getUsrAdNetStatus() != null) {
						prefManager.putString("userstatus","" + responceDTO.getUsrAdNetStatus());
					}
					if (responceDTO.isResumeUploaded()) {
						prefManager.putString("isresumeuploaded","YES");
					} else {
						prefManager.putString("isresumeuploaded","NO");
					}
					// resume is read back from preferences just written, so it is "YES" or "NO".
					// The "NO" fallback after InitControls covers an empty preference, which
					// InitControls already treats as no resume.
					resume = prefManager.getString("isresumeuploaded");
					isfisttime = prefManager.getString("isfirsttime");
					InitControls(responceDTO);
					if (!TextUtils.isEmpty(isfisttime))
						congview.setVisibility(View.GONE);
					prefManager.putString("isfirsttime", "1");
					if (TextUtils.isEmpty(resume))
						resume = "NO";
					apiServiceRequest();
				} else {
					Utility.showToast(mThisActivity,getResources().getString(R.string.no_data_found));
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Turns each functional area into a dialog item. Items marked "N" cannot be selected. The item
	 * whose id equals the stored functionAreaID is marked selected and its name fills the field.
	 * Items are appended to the existing list, not replacing it.
	 */
	AsyncThreadListener mFunctionalAreaResult = new AsyncThreadListener() {
		@Override
		public void onComplete(BaseDTO result, Exception exception) {
			if (result != null) {
				FunctionaAreaList dataList = (FunctionaAreaList) result;
				ArrayList<FunctionaArea> countrydataList = dataList.getmFunctionaAreaList();

				if (countrydataList != null && !countrydataList.isEmpty()) {
					for (int i = 0; i < countrydataList.size(); i++) {
						DialogDataDTO dto = new DialogDataDTO();
						String dataID = countrydataList.get(i).getCodeValue();
						String dataString = countrydataList.get(i).getDisplayName();
						dto.setDataId(dataID);
						dto.setDataString(dataString);
						if (countrydataList.get(i).getSelectable().equalsIgnoreCase("N"))
							dto.setSelectable(false);
						else
							dto.setSelectable(true);
						if (dataID.equalsIgnoreCase(functionAreaID)) {
							dto.setIsSelected(true);
							functional_text.setText(dataString);
							functionAreaID = dataID;
						}
						arrayListfuncationArea.add(dto);
					}
				}

			}
		}
	};

	/**
	 * Appends locations for the picker and leaves out any entry named "Please Select".
	 * countrydataList is iterated without a null check.
	 */
	AsyncThreadListener mLocationResult = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO result, Exception exception) {

			if (result != null) {
				CountrDataListDTO dataList = (CountrDataListDTO) result;
				ArrayList<CountryLoctionData> countrydataList = dataList.getmCountryList();
				for (int i = 0; i < countrydataList.size(); i++) {
					DialogDataDTO dto = new DialogDataDTO();
					dto.setDataId(countrydataList.get(i).getCodeValue());
					dto.setDataString(countrydataList.get(i).getDisplayName());
					if (countrydataList.get(i).getSelectable().equalsIgnoreCase("N"))
						dto.setSelectable(false);
					else
						dto.setSelectable(true);
					if (countrydataList.get(i).getDisplayName().toString().trim().equalsIgnoreCase("Please Select")){
						dto.setSelectable(false);
					}

					else
						arrayListLocation.add(dto);
				}
			}

		}
	};

	/**
	 * Each map entry becomes a selectable item with the key as its id. The order follows HashMap
	 * iteration, which is not specified. iterator.remove empties the parsed map as the items are
	 * built.
	 */
	AsyncThreadListener	mEmpStatus = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO result, Exception exception) {

			if (result != null) {
				ParseEMPStatus dataList = (ParseEMPStatus) result;
				HashMap<String, String> employe_status_id = dataList.getmParseEMPStatusMap();
				Iterator<Map.Entry<String, String>> iterator = employe_status_id.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					DialogDataDTO dto = new DialogDataDTO();
					dto.setDataId(entry.getKey().toString());
					dto.setDataString(entry.getValue().toString());
					dto.setSelectable(true);
					arrayListEmpStatus.add(dto);
					iterator.remove();
				}
			}

		}
	};
	AsyncThreadListener mHighQualificationResult = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO result, Exception exception) {

			if (result != null) {
				ParseHighQualificationDTO dataList = (ParseHighQualificationDTO) result;
				HashMap<String, String> qualification_id = dataList.getmParseMap();
				Iterator<Map.Entry<String, String>> iterator = qualification_id.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					DialogDataDTO dto = new DialogDataDTO();
					dto.setDataId(entry.getKey().toString());
					dto.setDataString(entry.getValue().toString());
					// Items with the keys "--1" and "--2" are listed but cannot be picked.
					if (entry.getKey().toString().equals("--1"))
						dto.setSelectable(false);
					else if (entry.getKey().toString().equals("--2"))
						dto.setSelectable(false);
					else
						dto.setSelectable(true);
					arrayListQualification.add(dto);
					iterator.remove();
				}
			}

		}
	};

	/**
	 * Builds a fresh list on each reply and preselects the ids stored in areaSpecId. idCompaire
	 * stops one key from being matched twice. The added string is the stored name with the
	 * option's label removed: "Other (Rust)" minus "Other" leaves " (Rust)", which getWithoutRegX
	 * later reduces to "Rust". The dialog's Done button is routed to mClick, where the selection
	 * is read.
	 */
	AsyncThreadListener mSpeciallizationResult = new AsyncThreadListener() {
		@Override
		public void onComplete(BaseDTO result, Exception exception) {
			if (result != null) {
				try {
					arrayListSpecialization = new ArrayList<DialogDataDTO>();
					HashMap<String, String> specialization_id = ((ParseEMPStatus) result).getmParseEMPStatusMap();
					ArrayList<String> idCompaire = new ArrayList<String>();
					Iterator<Map.Entry<String, String>> iterator = specialization_id.entrySet().iterator();
					while (iterator.hasNext()) {
						Map.Entry entry = (Map.Entry) iterator.next();
						DialogDataDTO dto = new DialogDataDTO();
						dto.setDataId(entry.getKey().toString());
						dto.setDataString(entry.getValue().toString());
						dto.setSelectable(true);
						// Preselect the area specializations chosen earlier
						String key = entry.getKey().toString().trim();
						if (areaSpecId.size() > 0) {

							String[] av = areaSpecId.get(0).split(" ");

							if (av.length > 0 && av != null) {

								for (int i = 0; i < av.length; i++) {
									if (!idCompaire.contains(key)) {
										if (av[i].trim().equalsIgnoreCase(key)) {
											if (dto.getDataString().contains("Other"))
												dto.setOther("Y");
											dto.setIsSelected(true);
											dto.setAddedString(areaSpec.get(i).replace(entry.getValue().toString(), ""));
											idCompaire.add(key);
										}
									}
								}
							}
						}
						arrayListSpecialization.add(dto);
						iterator.remove();
					}

					specializationDialog = new MultiSelectionDialog(mThisActivity, arrayListSpecialization, 3,false);
					specializationDialog.show();
					specializationDialog.mDoneBtn.setOnClickListener(mClick);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	private MultiSelectionDialog	specializationDialog;

	/**
	 * tokenId may be null when the user is not logged in. The reply drives the whole form setup in
	 * mgetUserProfile.
	 */
	private void apiProfileData(String accessToken) {

		ArrayList<NameValuePair> profileParams = new ArrayList<NameValuePair>();
		profileParams.add(new BasicNameValuePair("tokenId",accessToken));
		profileParams.add(new BasicNameValuePair("source","TJANDRD"));
		vollyClient=new VollyClient(mThisActivity, mgetUserProfile);
		vollyClient.perFormRequest(true, HttpServiceType.TJ_MY_PROFILE_STATUS, "TJ_MY_PROFILE_STATUS", profileParams, false);
	}

	private void apiFuntionAreaRequest() {
		try {
			ArrayList<NameValuePair> funRequestParams = new ArrayList<NameValuePair>();
			funRequestParams.add(new BasicNameValuePair("country","india"));
			funRequestParams.add(new BasicNameValuePair("source","TJANDRD"));
			vollyClient=new VollyClient(mThisActivity, mFunctionalAreaResult);
			vollyClient.perFormRequest(true, HttpServiceType.TJ_FUNCTIONALAREA, "TJ_FUNCTIONALAREA", funRequestParams, true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Asks for current-location values only. The reply fills arrayListLocation for the location
	 * picker.
	 */
	private void fetchLocation() {
		try {
			ArrayList<NameValuePair> locationRequestParams = new ArrayList<NameValuePair>();
			locationRequestParams.add(new BasicNameValuePair("country","india"));
			locationRequestParams.add(new BasicNameValuePair("source","TJANDRD"));
			locationRequestParams.add(new BasicNameValuePair("locMasterType","cur_loc"));
			vollyClient=new VollyClient(mThisActivity, mLocationResult);
			vollyClient.perFormRequest(true, HttpServiceType.TJ_LOCATION, "TJ_LOCATION", locationRequestParams, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Back behaves like Skip. When the user is not logged in, onSkip does nothing and the activity
	 * stays open.
	 */
	@Override
	public void onBackPressed() {
		onSkip();

	}

	/**
	 * A logged-in user leaves for Home in a cleared task, and the Covid flag is passed on when the
	 * module is Covid.
	 */
	private void onSkip() {
		prefManager = AppPreference.getInstance(mThisActivity);
		if (prefManager.isLogin()) {
			finish();
			Intent intent = new Intent(mThisActivity, Home.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			if (sourceModule.equalsIgnoreCase("Covid")) {
				intent.putExtra("isShowCovid", isShowCovid);
			}
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			
			
		}
	}

	/**
	 * Closes the soft keyboard before the picker opens. With nothing focused there is no window
	 * token, so nothing is done.
	 */
	private void hideKeyBoard() {
		// Check if no view has focus:
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Returns the text between the first "(" and the first ")" when both are present, for example
	 * "Other (Rust)" gives "Rust". Any other text, including null or blank, is returned unchanged.
	 */
	private String getWithoutRegX(String data) {
		if (!TextUtils.isEmpty(data) && TextUtils.getTrimmedLength(data) > 0) {
			if (data.contains("(") && data.contains(")")) {
				data = data.substring(data.indexOf("(") + 1, data.indexOf(")"));
			}
		}

		return data;
	}

}
