/*
 * Shows a job application screen that collects work experience, salary, a company's extra form and
 * a resume file, and posts them through VollyClient. onCreate reads the job extras and the stored
 * user profile. InitControls then builds the controls and the extra form, and renderUserData fills
 * the experience and salary fields. The upload button opens FilePickerActivity, and
 * onActivityResult keeps the picked file in mResumeFile once its size and type pass. Submit
 * chooses between two request shapes in submitData, depending on whether a file is held.
 * mInterventionApplyResponse closes the screen with RESULT_OK when the server reports success.
 */
package com.cytavia.elderia;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cytavia.driveapis.googleDrive.FilePickerActivity;
import com.cytavia.helper.FileUtility;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.intervention.CompanyInterventionForm;
import com.cytavia.model.intervention.ElementsList;
import com.cytavia.model.intervention.InterventionResponseDTO;
import com.cytavia.model.intervention.view.InterventionForm;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.myprofile.MyResumeDescription;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoBoldTextView;
import com.cytavia.widgets.RobotoEditTextClearButton;
import com.cytavia.widgets.RobotoMediumButton;
import com.cytavia.widgets.RobotoRegularTextView;
import com.util.AppPreference;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class InterventionActivity extends BaseActivity {

	/**
	 * Profile restored from the "usersemp" preference in onCreate. It stays null when the user is
	 * not logged in or the JSON fails to parse. Then renderUserData, the form prefill and the
	 * resume link do nothing, and submitData sends no request.
	 */
	private JsonApiPostResumeFormBean mBeanObject;
	private LinearLayout resumeView;
	private RobotoRegularTextView titletext,current_resume;
	private String vJobId,vJobTitle,vJobLocation;
	private RobotoBoldTextView updateddate;
	private RobotoMediumButton submit_btn;
	LinearLayout upload_btn;
	private RobotoRegularTextView continue_to_apply;
	private AppPreference prefManager;
	private InterventionResponseDTO vInterventionResponseDTO;
	private InterventionForm mInterventionForm;
	private RobotoEditTextClearButton  mYears,mSal_Lacs,mSal_thousands,mMonths;
	private LinearLayout expView;
	/**
	 * addExpField mirrors the "add_exp_fields" preference. It decides both whether the experience
	 * block is shown and whether submitData validates and sends it.
	 */
	private boolean addExpField,isExternalJob;
	private boolean isResumeNeeded;
	/**
	 * Resume chosen in onActivityResult. Null means no file is held, which steers submit between
	 * submitData(1) and submitData(0).
	 */
	private File mResumeFile;
	private boolean mIsResumeUploaded;
	/**
	 * Key under which the picker's result intent carries the chosen File.
	 */
	private final String SELECTED_FILE = "selectedfile";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.six_montholdresumeupload_activity);

		prefManager = AppPreference.getInstance(mThisActivity);

		Intent intent = getIntent();
		// getExtras() is used without a check, so the caller has to start this screen with extras.
		// jobId is later sent as jobTxtAdId.
		vJobId=intent.getExtras().getString("jobId");
		vJobTitle=intent.getExtras().getString("JobTitle");
		vJobLocation=intent.getExtras().getString("JobLocation");
		if(intent.hasExtra("isExternalJob")){
			isExternalJob=intent.getExtras().getBoolean("isExternalJob", false);	
		}
		titletext = (RobotoRegularTextView) findViewById(R.id.titletext);
		updateddate = (RobotoBoldTextView) findViewById(R.id.updateddate);
		current_resume = (RobotoRegularTextView) findViewById(R.id.current_resume);
		current_resume.setOnClickListener(mClick);

		// The title is built as HTML so that the job title and location show bold and black
		// through Html.fromHtml.
		String vJobTitlenew ="You are applying for <font color=\"#000000\"><b>" + vJobTitle
				+ "</b></font>" +" at "+"<font color=\"#000000\"><b>"+vJobLocation+"</font></b>"+" ";
		titletext.setText(Html.fromHtml(vJobTitlenew));
		if (prefManager.isLogin()) {
			String userJson = prefManager.getString("usersemp", "");
			JSONObject userJsonObj;
			try {
				userJsonObj = new JSONObject(userJson);
				Gson gson = new Gson();
				// Gson maps the stored profile JSON onto the bean. Its modified time is shown as
				// the resume's last update.
				mBeanObject = gson.fromJson(userJsonObj.toString(),
						JsonApiPostResumeFormBean.class);
				if (mBeanObject != null) {
					String modifiedtime = mBeanObject.getDocModifiedTimeStr();
					updateddate.setText(modifiedtime);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Order matters here. InitControls needs mBeanObject already loaded to prefill the extra
		// form, and renderUserData needs the edit fields that InitControls finds.
		InitControls();
		renderUserData();

	}

	private void renderUserData() {
		if(mBeanObject==null){
			return;
		}
		if(mBeanObject.getWorkExpInYear()!=null){
			mYears.setText(""+mBeanObject.getWorkExpInYear());
		}
		if(mBeanObject.getWorkExpInMonth()!=null){
			mMonths.setText(""+mBeanObject.getWorkExpInMonth());
		}
		// A stored value of 0 is shown as an empty field rather than "0". For example,
		// getWorkExpInYear() returning 0 sets "0" and is then cleared here.
		if (mYears.getText().toString().trim().equalsIgnoreCase("0")) {
			mYears.setText("");
		}
		if (mMonths.getText().toString().trim().equalsIgnoreCase("0")) {
			mMonths.setText("");
		}
		if(mBeanObject.getLacSalary()!=null){
			mSal_Lacs.setText(mBeanObject.getLacSalary());
		}
		if(mBeanObject.getThousandSalary()!=null){
			mSal_thousands.setText(mBeanObject.getThousandSalary());
		}
		/* keep salary if !=0 else make it empty */
		if (mSal_Lacs.getText().toString().trim().equalsIgnoreCase("0")) {
			mSal_Lacs.setText("");
		}
		if (mSal_thousands.getText().toString().trim().equalsIgnoreCase("0")) {
			mSal_thousands.setText("");
		}
	}

	private void InitControls() {
		mYears = (RobotoEditTextClearButton) findViewById(R.id.summary_years_edit);
		mMonths = (RobotoEditTextClearButton) findViewById(R.id.months_edit);
		mSal_Lacs = (RobotoEditTextClearButton) findViewById(R.id.lacs_edit);
		mSal_thousands = (RobotoEditTextClearButton) findViewById(R.id.thousands_edit);

		continue_to_apply = (RobotoRegularTextView) findViewById(R.id.continue_to_apply);
		addExpField=prefManager.getBoolean("add_exp_fields", false);
		setHeader(getString(R.string.update_your_resume),R.drawable.ic_white_back,0,0,false,false,false);
		upload_btn = (LinearLayout) findViewById(R.id.upload_btn);
		expView=(LinearLayout) findViewById(R.id.expView);
		resumeView=(LinearLayout) findViewById(R.id.resumeView);
		if(addExpField){
			expView.setVisibility(View.VISIBLE);
		}else{
			expView.setVisibility(View.GONE);	
		}
		// When the caller passes an InterventionResponseDTO, the company's dynamic form is built
		// into dyanamicView. Matching fields are first prefilled from the profile by
		// case-insensitive field name.
		if(getIntent().hasExtra("InterventionResponseDTO")){
			vInterventionResponseDTO=(InterventionResponseDTO)getIntent().getSerializableExtra("InterventionResponseDTO");
			LinearLayout vLinearLayout = (LinearLayout) findViewById(R.id.dyanamicView);
			CompanyInterventionForm vCompanyInterventionForm=vInterventionResponseDTO.getCompanyInterventionForm();
			int length=vCompanyInterventionForm.getElementsList().size();
			// isResumeNeeded turns true as soon as any element has the field name "upfile". A list
			// without one, or an empty list, leaves it false. That hides the resume section and
			// lets submit go on without a file.
			isResumeNeeded=false;
			for(int i=0;i<length;i++){
				ElementsList vElementsList=vCompanyInterventionForm.getElementsList().get(i);
				if(vElementsList.getFieldName().equalsIgnoreCase("upfile")){
					isResumeNeeded=true;
				}
				// The "upfile" check above runs before this skip, so a missing profile still
				// decides whether a resume is needed.
				if(mBeanObject==null){
					continue;
				}
				if(vElementsList.getFieldName().equalsIgnoreCase("firstName")&& !TextUtils.isEmpty(mBeanObject.getFirstName())){
					
					vCompanyInterventionForm.getElementsList().get(i).setFieldValue(mBeanObject.getFirstName());
				}
				if(vElementsList.getFieldName().equalsIgnoreCase("lastName")&& !TextUtils.isEmpty(mBeanObject.getLastName())){
					vCompanyInterventionForm.getElementsList().get(i).setFieldValue(mBeanObject.getLastName());
				}
				if(vElementsList.getFieldName().equalsIgnoreCase("mobNumber")&& !TextUtils.isEmpty(mBeanObject.getMobileNumber())){
					vCompanyInterventionForm.getElementsList().get(i).setFieldValue(mBeanObject.getMobileNumber());
				}
				// fullName joins first and last name with a space. For example, first "First" and
				// last "Last" give "First Last", and an empty first name gives " Last". Both empty
				// leaves the field untouched.
				if(vElementsList.getFieldName().equalsIgnoreCase("fullName")){
					String str="";
					if(!TextUtils.isEmpty(mBeanObject.getFirstName())){
						str=mBeanObject.getFirstName();	
					}
					if(!TextUtils.isEmpty(mBeanObject.getLastName())){
						str+=" "+mBeanObject.getLastName();
					}
					if(!TextUtils.isEmpty(str)){
						vCompanyInterventionForm.getElementsList().get(i).setFieldValue(str);
					}
					
				}
				if(vElementsList.getFieldName().equalsIgnoreCase("emailAdd")&& !TextUtils.isEmpty(mBeanObject.getCommunicationEmail())){
					vCompanyInterventionForm.getElementsList().get(i).setFieldValue(mBeanObject.getCommunicationEmail());
				}
			
			}
			if(!isResumeNeeded){
				resumeView.setVisibility(View.GONE);
			}
			mInterventionForm=new InterventionForm(mThisActivity, vCompanyInterventionForm,isResumeNeeded);
			vLinearLayout.addView(mInterventionForm.getview());
			// When the company form is required, the continue link is hidden, so the user has to
			// submit it.
			if(vInterventionResponseDTO.getCompanyInterventionRequired()){
				continue_to_apply.setVisibility(View.GONE);

			}
			else{
				continue_to_apply.setVisibility(View.VISIBLE);
				continue_to_apply.setOnClickListener(mClick);	
			}
		}else{
			/* continue Apply button */
			boolean showContinueBtn = prefManager.getBoolean(
					"no_days_resume_old", false);
			// Without a company form, an external job keeps the continue link hidden whatever
			// "no_days_resume_old" holds. Other jobs show it.
			if (isExternalJob) {
				if (showContinueBtn) {
					continue_to_apply.setVisibility(View.GONE);
				} else {
					continue_to_apply.setVisibility(View.GONE);
				}
			} else {
				continue_to_apply.setVisibility(View.VISIBLE);
				continue_to_apply.setOnClickListener(mClick);
			}
		}
		submit_btn = (RobotoMediumButton) findViewById(R.id.submit_btn);

		submit_btn.setOnClickListener(mClick);
		mMenuButton.setOnClickListener(mClick);
		upload_btn.setOnClickListener(mClick);
	}

	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The menu check is a plain if, not part of the else-if chain below. A menu tap only
			// goes back.
			if (v == mMenuButton) {
				onBackPressed();
			}

			if (v == upload_btn) {
				opendrive();
			}
			else if(v==submit_btn){
				// The same rule applies with or without the company form. A held file gives
				// submitData(0). No file is blocked only when isResumeNeeded is true, which can
				// happen only when a company form with an "upfile" element was passed; otherwise
				// it gives submitData(1).
				if (getIntent().hasExtra("InterventionResponseDTO")) {
					if (mResumeFile == null) {
						if (isResumeNeeded) {						
							Utility.showToast(mThisActivity,
								"Please select Resume to Upload");
						} else {
							submitData(1);
						}
					}

					else {
						submitData(0);	
					}
				}else{
				if (mResumeFile == null) {
					if (isResumeNeeded) {						
						Utility.showToast(mThisActivity,
							"Please select Resume to Upload");
					} else {
						submitData(1);
					}
				}

				else {
					submitData(0);	
				}
				}
			}
			else if(v==continue_to_apply){
				// The continue link returns the launching intent with RESULT_OK, the same result
				// as a successful submit, without sending anything.
				Intent mIntent = getIntent();
				setResult(RESULT_OK, mIntent);
				finish();
			}else if(v==current_resume){
				// Opens the resume description screen with the profile bean under "beanJson", only
				// when a profile was loaded.
				if(mBeanObject!=null){
					Bundle vBundle=new Bundle();
					vBundle.putSerializable("beanJson", mBeanObject);
					DirectActivity(MyResumeDescription.class, vBundle);
				}
			}
		}
	};
	private void opendrive() {
		Intent mIntent=new Intent(this, FilePickerActivity.class);
		// The picked file comes back through onActivityResult under this request code.
		startActivityForResult(mIntent, FeedConstants.FILE_DOWNLOAD_REQUEST_G_DRIVE);
	}
	
	/* isInternal: 0 when a resume file has been selected, 1 otherwise */
	private void submitData(int isInternal) {
		ArrayList<NameValuePair> vNameValuePair=new ArrayList<NameValuePair>();
		// Validation runs first, and a failed check returns before anything is sent. Years are
		// always non-empty once validated. Empty months and salary parts are sent as "0".
		if(addExpField){
			if (validationCheck()) {
				return;
			}
			vNameValuePair.add(new BasicNameValuePair("workExpInYear",mYears.getText().toString()));
			if(mMonths.getText().length() > 0){
				vNameValuePair.add(new BasicNameValuePair("workExpInMonth",mMonths.getText().toString()));
			}else{
				vNameValuePair.add(new BasicNameValuePair("workExpInMonth","0"));
			}

			if(mSal_thousands.getText().length() > 0){
				vNameValuePair.add(new BasicNameValuePair("thousandSalary",mSal_thousands.getText().toString()));
			}else{
				vNameValuePair.add(new BasicNameValuePair("thousandSalary","0"));
			}
			if(mSal_Lacs.getText().length() > 0){
				vNameValuePair.add(new BasicNameValuePair("lacSalary",mSal_Lacs.getText().toString()));
			}else{
				vNameValuePair.add(new BasicNameValuePair("lacSalary","0"));
			}
		}
		String token = prefManager.getString("TOKEN", "");
		// Without a profile bean no request is sent at all, even after validation passed.
		if(mBeanObject!=null){
			String adId= mBeanObject.getAdId()+"";
				// Path 0, with a file held, adds jobTxtAdId first and returns without sending if
				// adId is empty.
				if(isInternal==0){
					try{
						vNameValuePair.add(new BasicNameValuePair("jobTxtAdId", vJobId));
						if (TextUtils.isEmpty(adId)) {
							return;
						} else {
							vNameValuePair.add(new BasicNameValuePair(
									"adId", adId));
						}
						if(mInterventionForm!=null){
							CompanyInterventionForm vCompanyInterventionForm=mInterventionForm.getFormData();
							if(vCompanyInterventionForm==null){
								return;
							}
							Gson vGson=new Gson();
							// The filled form goes twice: as one JSON string under "jsonData", and
							// as one pair per element keyed by its field name. A null
							// getFormData() aborts the submit.
							String jsonData= vGson.toJson(vCompanyInterventionForm);
							vNameValuePair.add(new BasicNameValuePair("jsonData", jsonData));
							ArrayList<ElementsList> mElementsList=vCompanyInterventionForm.getElementsList();
							int length=mElementsList.size();
							for(int i=0;i<length;i++){
								ElementsList vDummyElementsList=mElementsList.get(i);
								vNameValuePair.add(new BasicNameValuePair(vDummyElementsList.getFieldName(), vDummyElementsList.getFieldValue()));
							}
						}						
						vNameValuePair.add(new BasicNameValuePair("source", "TJANDRD"));
						vNameValuePair.add(new BasicNameValuePair("tokenId",token));	
						
						// The file, if any, is attached under the part name "upfile". The response
						// goes to mInterventionApplyResponse.
						new VollyClient(mThisActivity, mInterventionApplyResponse).perFormRequestPost(true,
								HttpServiceType.TJ_APPLY_INTERVENTION, "TJ_APPLY_INTERVENTION", mResumeFile, vNameValuePair, "upfile");
						
						} catch (NullPointerException e) {
						// A NullPointerException while building the request is only logged. No
						// request goes out and the screen stays open.
						e.printStackTrace();
					}
	
				}else{
				// Path 1, with no file, sends the same fields in a different order and passes
				// mResumeFile, which is null here, to the client.
				try{
				vNameValuePair.add(new BasicNameValuePair("source", "TJANDRD"));
				vNameValuePair.add(new BasicNameValuePair("jobTxtAdId", vJobId));
				vNameValuePair.add(new BasicNameValuePair("adId",adId));	
				if(mInterventionForm!=null){
					CompanyInterventionForm vCompanyInterventionForm=mInterventionForm.getFormData();
					if(vCompanyInterventionForm==null){
						return;
					}
					Gson vGson=new Gson();
					String jsonData= vGson.toJson(vCompanyInterventionForm);
					
					vNameValuePair.add(new BasicNameValuePair("jsonData", jsonData));
					ArrayList<ElementsList> mElementsList=vCompanyInterventionForm.getElementsList();
					int length=mElementsList.size();
					for(int i=0;i<length;i++){
						ElementsList vDummyElementsList=mElementsList.get(i);
						vNameValuePair.add(new BasicNameValuePair(vDummyElementsList.getFieldName(), vDummyElementsList.getFieldValue()));
					}

				}
					vNameValuePair.add(new BasicNameValuePair("tokenId",token));
					new VollyClient(mThisActivity, mInterventionApplyResponse).perFormRequestPost(true,
							HttpServiceType.TJ_APPLY_INTERVENTION, "TJ_APPLY_INTERVENTION", mResumeFile, vNameValuePair, "upfile");
					
					
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/* Returns true when the experience input is invalid (a toast has been shown) */
	private boolean validationCheck() {
		/* Check experience years */
		if (mYears.getText().toString().equals("")) {
			Utility.showToast(mThisActivity,
					"Please enter experience in years");
			return true;
		}
		/* Check whether No is in Between 0-20 */
		int vYear = 0;
		if (mYears.getText().length() > 0
				&& !mYears.getText().toString().trim()
						.equalsIgnoreCase(null)
				&& !mYears.getText().toString().trim().equalsIgnoreCase("")) {
			vYear = Integer.parseInt(mYears.getText().toString().trim());
		}
		// Years must be 0 to 20. For example, "25" shows the toast and returns true, so submitData
		// stops.
		if (vYear < 0 || vYear > 20) {
			Utility.showToast(mThisActivity,"Year value should be between 0-20");
			return true;
		}	
		/* Check whether No is in Between 0-11 */
		int vMonth = 0; 
		// Months keep the default 0 when left empty, so an unset month passes. An entered value
		// must be 0 to 11.
		if (mMonths.getText().length() > 0
				&& !mMonths.getText().toString().trim()
						.equalsIgnoreCase(null)
				&& !mMonths.getText().toString().trim().equalsIgnoreCase("")) {
			vMonth = Integer.parseInt(mMonths.getText().toString().trim());
		}
		// For example, "12" fails with the month toast, while "11" or an empty field passes.
		if (vMonth < 0 || vMonth > 11) {
			Utility.showToast(mThisActivity, "Month should be between 0-11");
			return true;
		}
		return false;
	}
	private AsyncThreadListener mInterventionApplyResponse=new AsyncThreadListener() {
		
		@Override
		public void onComplete(BaseDTO vBaseDTO, Exception error) {
			// A null response or one with no status is dropped silently, and the screen stays as
			// it is.
			if (vBaseDTO == null || vBaseDTO.getStatus() == null)
				return;
			// Status is compared case-insensitively. On success the profile data is updated from
			// the response before the screen closes with RESULT_OK.
			if (vBaseDTO.getStatus().equalsIgnoreCase("success")) {
				Utility.updateProfileData(mThisActivity, vBaseDTO);
				Intent mIntent = getIntent();
				setResult(RESULT_OK, mIntent);
				finish();
			} else {
				String errorMsg = vBaseDTO.getMessage();
				if (!TextUtils.isEmpty(errorMsg)) {
					Utility.showToast(mThisActivity, errorMsg);
				}
			}	
		}
	};
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK result, whatever the request code, is read as a File under SELECTED_FILE.
		if (resultCode == RESULT_OK) {

			mResumeFile = (File) data
					.getSerializableExtra(SELECTED_FILE);
			// A non-empty file larger than FileUtility.FILE_SIZE_ALLOWED is rejected with a toast
			// and cleared before the type check runs.
			if (mResumeFile != null && mResumeFile.length() > 0
					&& mResumeFile.length() > FileUtility.FILE_SIZE_ALLOWED) {
				Toast.makeText(
						this,
						getResources().getString(R.string.upload_resume_size),
						Toast.LENGTH_SHORT).show();
				mResumeFile = null;
				return;
			}
			// A file that fails isValidFile is dropped, so submit treats it as if none had been
			// picked.
			if (FileUtility.isValidFile(mResumeFile)) {
				mIsResumeUploaded = true;
			} else {
				mIsResumeUploaded = false;
				mResumeFile = null;

				Toast.makeText(this, R.string.upload_resume_error,
						Toast.LENGTH_LONG).show();

			}

		} else if (FeedConstants.FILE_DOWNLOAD_REQUEST_G_DRIVE == requestCode
				&& FeedConstants.FILE_DOWNLOAD_RESPONCE_SUCCESS_G_DRIVE == resultCode) {
			// The Drive success result carries no File. The path is read from FilePickerActivity's
			// static mfilepath instead.
			if (FilePickerActivity.mfilepath != null) {
				String filepath = FilePickerActivity.mfilepath;
				// Clearing the static path after reading it keeps a later result from picking up
				// the same file again.
				FilePickerActivity.mfilepath = null;
				// The path is taken as relative to FeedConstants.INTERNAL_STORAGE_PATH.
				mResumeFile = new File(FeedConstants.INTERNAL_STORAGE_PATH,
						filepath);
				boolean validFile = FileUtility.isValidFile(mResumeFile);
				if (validFile) {
					mIsResumeUploaded = true;
				} else {
					mIsResumeUploaded = false;
					mResumeFile = null;
					Toast.makeText(mThisActivity, R.string.upload_resume_error,
							Toast.LENGTH_LONG).show();
				}
			}
		}

	}

}
