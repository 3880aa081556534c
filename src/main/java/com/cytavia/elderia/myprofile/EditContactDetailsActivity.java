/*
 * Lets the user edit a contact email and/or a mobile number with country code for a profile that
 * arrives as a serialized bean in the "beanJson" extra, with the "show" extra ("email", "mobile"
 * or "both") choosing which fields are shown and sent. onCreate finds the views, fills them from
 * the bean and applies visibility, and the shared click listener validates input, updates the bean
 * and sets the edited flags. It then posts either a form request (email or mobile mode) or a JSON
 * body (both mode) through VollyClient. On a "success" status each response listener calls
 * callBackToProfile, which writes the new values and verify flags to AppPreference and returns the
 * bean to the caller with RESULT_OK.
 */
package com.cytavia.elderia.myprofile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytavia.adapters.CustomSuggestionAdapter;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.fakeemail.FakeEmailDTO;
import com.cytavia.elderia.BaseActivityAppCompact;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoEditTextClearButton;
import com.cytavia.widgets.RobotoLightAutoCompleteTextClearButton;
import com.cytavia.widgets.RobotoLightEditText;
import com.cytavia.widgets.RobotoMediumButton;
import com.cytavia.widgets.RobotoRegularTextView;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EditContactDetailsActivity extends BaseActivityAppCompact {
	private RobotoLightAutoCompleteTextClearButton mEmail_Edit;
	private RobotoEditTextClearButton mMobile_Edit;
	private RobotoLightEditText mCountry_code_edit;
	/**
	 * beanObject is the profile being edited: the click handler changes it, a successful save
	 * stores it as JSON, and callBackToProfile hands it back to the caller.
	 */
	private JsonApiPostResumeFormBean beanObject, sendBeanObject;
	/**
	 * These flags record that the stored email or mobile changed; callBackToProfile uses them to
	 * reset the matching verify flag to "N". isEmailIdEdited is never reset, so once it is true a
	 * later submit with unchanged email text is still sent.
	 */
	private Boolean isMobileEdited=false, isEmailIdEdited=false;
	private AppPreference prefManager;
	private CustomSuggestionAdapter mSuggestionAdapter;
	/**
	 * Mode string from the "show" extra, always compared case-insensitively; the extra must be
	 * present, since setUpView calls equalsIgnoreCase on it.
	 */
	private String mShow;
	private LinearLayout mobileLayout,emailLayout;
	private RobotoRegularTextView invaidEmailtxt;
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.profile_edit_contact_details_screen));
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Get results from the activities
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_contact_view);
		prefManager = AppPreference.getInstance(mThisActivity);
		beanObject=  (JsonApiPostResumeFormBean) getIntent().getSerializableExtra("beanJson");
		
		InitControls();
		// When the mobile number is already verified, the field's custom click listener wipes its
		// text, so the user starts a new number from empty.
		if(prefManager.getString("mobile_verify","").equalsIgnoreCase("Y")){	
			mMobile_Edit.setCustomClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mMobile_Edit.setText("");
				}
			});
		}
		// Runs after InitControls because it uses the layouts and text view found there.
		setUpView();
	}
	private void setUpView() {
		mShow=getIntent().getStringExtra("show");
		invaidEmailtxt.setVisibility(View.GONE);
		if(mShow.equalsIgnoreCase("email")){
			mobileLayout.setVisibility(View.GONE);
		}else if(mShow.equalsIgnoreCase("mobile")){
			emailLayout.setVisibility(View.GONE);
		}else{
			// In fake-email mode the screen shows the invalid-email note, relabels the submit
			// button as an update and replaces the heading with a smaller 15sp message.
			if(Boolean.valueOf(prefManager.getBoolean("fake_email"))){
				invaidEmailtxt.setVisibility(View.VISIBLE);
				 RobotoMediumButton login_btn=(RobotoMediumButton) findViewById(R.id.login_btn);
				 login_btn.setText(getString(R.string.update));
				String headText=getString(R.string.fake_email_head_txt);
				if(headText!=null) {
					mHeadingText.setText(headText);
					mHeadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				}
			}
			
			mobileLayout.setVisibility(View.VISIBLE);
			emailLayout.setVisibility(View.VISIBLE);
		}
	}

	private void InitControls() {
		setHeader(getString(R.string.edit_contact_head_txt),
				R.drawable.ic_white_back, 0,0, false,false,false);
		mobileLayout=(LinearLayout) findViewById(R.id.mobileLayout);
		emailLayout=(LinearLayout) findViewById(R.id.emailLayout);
		invaidEmailtxt=(RobotoRegularTextView) findViewById(R.id.invaidEmailtxt);
		mEmail_Edit = (RobotoLightAutoCompleteTextClearButton) findViewById(R.id.email_edit);
		mEmail_Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                String[] splitStr = null;
                if (!str.isEmpty() && str.contains("@")) {
                    if (str.length() > 0)
                        // keep empty parts so that an input of only "@" still has a first element
                        splitStr = str.split("@", -1);
                    
                    List<String> autoComplete = new ArrayList<String>();
                    String[] extension = {"gmail.com", "yahoo.com","yahoo.co.in","rediffmail.com","hotmail.com",
                    		"yahoo.in","ymail.com","rediff.com","sify.com","in.com","live.com"};
                    for (int i = 0; i < extension.length; i++) {
                        autoComplete.add(splitStr[0]+"@"+extension[i]);
                    }
                    updateAutoComplete(autoComplete);
                } else {
                    ArrayList<String> values = new ArrayList<>();
                    updateAutoComplete(values);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
		mMobile_Edit = (RobotoEditTextClearButton) findViewById(R.id.mobile_edit);
		// The number input type brings up a numeric keypad, but the digits-only key listener below
		// rejects the sign and decimal point that this type would allow.
		mMobile_Edit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		mMobile_Edit.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		// Disabling long click removes the long-press text menu on this field.
		mMobile_Edit.setLongClickable(false);
		mCountry_code_edit = (RobotoLightEditText) findViewById(R.id.country_code_edit);
		mMenuButton.setOnClickListener(mClick);
		findViewById(R.id.login_btn).setOnClickListener(mClick);
		// A NullPointerException escaping renderingData closes the screen through onBackPressed.
		try{
			renderingData();
		}catch (NullPointerException e){
			e.printStackTrace();
			onBackPressed();
		}
		
	}
	@Override
	public void onBackPressed() {
		// While the fake_email preference is set, back does nothing, so the user can leave only by
		// submitting successfully.
		if(Boolean.valueOf(prefManager.getBoolean("fake_email"))){

		}else{
			try{
				// An open slide menu is closed first; only a second back leaves the screen with
				// the reverse slide animation.
				if (menuOut) {
					closeMenu();
				}else{
					super.onBackPressed();
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				}
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	View.OnClickListener mClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The header menu button acts as back; any other click is the submit button and goes
			// through the checks in order: network, email, mobile length, then validationMobile.
			if (v == mMenuButton) {
				onBackPressed();
			} else if (!Utility.isNetworkConnected(mThisActivity)) {
				Utility.showToast(mThisActivity, "No internet connection");
			}else if(Utility.validateEmail(mEmail_Edit, mThisActivity)){		
				// Both fields are validated in every mode, even when one layout is hidden, so the
				// hidden field must still hold valid data from the bean.
				if(mMobile_Edit.getText().length()< 10){	
					mMobile_Edit.setError("Mobile number shouldn't less than 10");
					mMobile_Edit.requestFocus();
				} else if(mMobile_Edit.getText().length()>= 120){
					mMobile_Edit.setError("Mobile number shouldn't more than 120");
					mMobile_Edit.requestFocus();
				}else if (validationMobile() != null && !"".equals(validationMobile().trim()) &&
						validationMobile().length() > 0) {					
					mMobile_Edit.setError(validationMobile());
					mMobile_Edit.requestFocus();
				}else{
					
				// Re-reads the bean from the intent if it was never set.
				if(beanObject==null){
					beanObject=  (JsonApiPostResumeFormBean) getIntent().getSerializableExtra("beanJson");
				}
				beanObject.setPresSalary("");
				if(mShow.equalsIgnoreCase("email")){
					mobileLayout.setVisibility(View.GONE);
					String str = mEmail_Edit.getText().toString();
					// An unchanged email is rejected with a toast unless it was already marked
					// edited, e.g. after an earlier attempt whose request failed.
					if(!str.equals(beanObject.getCommunicationEmail()) || isEmailIdEdited){
						beanObject.setCommunicationEmail(str);
						isEmailIdEdited=true;
						apiServiceRequest("","",str);
					}else{
						Utility.showToast(mThisActivity, getResources().getString(R.string.error_new_email));
					}
				}
				if(mShow.equalsIgnoreCase("mobile")){
					// Only warns about a non-+91 country code; the request is still sent, even
					// when neither the number nor the code changed.
					messageForCountryCode();
					emailLayout.setVisibility(View.GONE);
					String mobile=mMobile_Edit.getText().toString();
					String countCode=mCountry_code_edit.getText().toString();
					if(!mobile.equals(beanObject.getMobileNumber())){
						beanObject.setMobileNumber(mobile);
						isMobileEdited=true;
					}
					if(!countCode.equals(beanObject.getMobileCountryCode())){
						beanObject.setMobileCountryCode(countCode);
						isMobileEdited=true;
					}
					apiServiceRequest(mobile,countCode,"");
				}
				// Both mode goes to the fake-email endpoint with a JSON body rather than the form
				// request.
				if(mShow.equalsIgnoreCase("both")){
					String str = mEmail_Edit.getText().toString();
					String mobile=mMobile_Edit.getText().toString();
					String countCode=mCountry_code_edit.getText().toString();
					if(!mobile.equals(beanObject.getMobileNumber())){
						beanObject.setMobileNumber(mobile);
						isMobileEdited=true;
					}
					if(!countCode.equals(beanObject.getMobileCountryCode())){
						beanObject.setMobileCountryCode(countCode);
						isMobileEdited=true;
					}
					if(!str.equals(beanObject.getCommunicationEmail())){
						beanObject.setCommunicationEmail(str);
						isEmailIdEdited=true;
					}
					apiServiceRequestFakeEmail(mobile, countCode, str);
				}
			}
		}
		}
	};
	/**
	 * A new adapter is created and attached on every text change.
	 */
	public void updateAutoComplete(List<String> values) {
        mSuggestionAdapter = new CustomSuggestionAdapter(mThisActivity, values);
        mEmail_Edit.setAdapter(mSuggestionAdapter);
        mSuggestionAdapter.notifyDataSetChanged();
    }
	/**
	 * Copies only non-null bean fields into the views, so a null field leaves its view's existing
	 * text in place.
	 */
	public  void renderingData() throws NullPointerException {
		try{
			if(beanObject.getCommunicationEmail()!=null){
				mEmail_Edit.setText(String.valueOf(beanObject.getCommunicationEmail()));
			}
			if(beanObject.getMobileNumber()!=null){
				mMobile_Edit.setText(String.valueOf(beanObject.getMobileNumber()));
			}
			if(beanObject.getMobileCountryCode()!=null){
				mCountry_code_edit.setText(beanObject.getMobileCountryCode());
			}	
		}catch (NullPointerException e){
			e.printStackTrace();
		}

	}
	/**
	 * Returns the first failing rule's message or "" when all pass. The country code must start
	 * with "+" and be 3–5 characters long. For "+91" the number must be exactly 10 digits starting
	 * with 6–9: "9876543210" passes and "5876543210" fails the pattern. Any other code allows 9–14
	 * digits, which the click handler's minimum of 10 narrows to 10–14.
	 */
	public String validationMobile() {
		Pattern pattern = Pattern.compile("^[6789]\\d{9}$");
	    Matcher matcher = pattern.matcher(viewValue(mMobile_Edit));
	    if(TextUtils.isEmpty(viewValue(mCountry_code_edit))){
			return getResources().getString(R.string.countrycode_validation_text);
		}else if(!viewValue(mCountry_code_edit).startsWith("+")){
			return getResources().getString(R.string.countrycode_start_plus);
		}else if(viewValue(mCountry_code_edit).length()<3 || viewValue(mCountry_code_edit).length()>5){
			return getResources().getString(R.string.countrycode_length);
		}else if(TextUtils.isEmpty(viewValue(mMobile_Edit))){
			return getResources().getString(R.string.mobileno_validation_text);
		}else if(viewValue(mCountry_code_edit).equals("+91") && viewValue(mMobile_Edit).length()!=10){
			return getResources().getString(R.string.mobileno_lenghtvalidation_text);	
		}else if(viewValue(mCountry_code_edit).equals("+91") && !matcher.matches()){
			return getResources().getString(R.string.mobile_start_proper);	
		}else if(!viewValue(mCountry_code_edit).equals("+91") && 
				(viewValue(mMobile_Edit).length()<=8 || viewValue(mMobile_Edit).length()>=15)){
			return getResources().getString(R.string.mobileno_lenghtvalidation_foroutsidecountry);	
		}else{
			return "";
		}
	}
	
	/**
	 * EditText and AutoCompleteTextView are TextView subclasses, so the first branch covers them;
	 * any view that is not a TextView yields "".
	 */
	public String viewValue(View view) {
		String a = "";		
		if (view instanceof TextView)
			a = ((TextView)view).getText().toString().trim();
		else if (view instanceof EditText)
			a = ((EditText)view).getText().toString().trim();
		else if (view instanceof AutoCompleteTextView)
			a = ((AutoCompleteTextView)view).getText().toString().trim();
		return a;
	}
	
	private void messageForCountryCode() {
        boolean b = mCountry_code_edit.getText().toString().trim().equalsIgnoreCase("+91");
        if (!b) {
            String str = getResources().getString(R.string.error_message_country_code);
            Utility.showToast(mThisActivity, str);
        }
    }
	

	/**
	 * Sends email, mobile, country code, stored token and the bean's ad id as one JSON object,
	 * with "source" as a separate form parameter; beanObject and its ad id must be non-null here.
	 */
	public void apiServiceRequestFakeEmail(String mobile,String countcode,String email) throws NullPointerException{
		Gson gson = new Gson();
		Map<String, String> map = new HashMap<>();
		map.put("emailAdd",email);
		map.put("mobNumber",mobile);
		map.put("mobCountCode",countcode);
		map.put("tokenId",prefManager.getString("TOKEN","") );
		map.put("adId", beanObject.getAdId().toString());
		String mapToJson = gson.toJson(map);
		ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("source","TJANDRD"));
		new VollyClient(mThisActivity, tjFakeEmail).perFormRequestPostEntity(true, HttpServiceType.TJ_FAKE_EMAIL_UPDATE,
				"TJ_FAKE_EMAIL_UPDATE", mapToJson.toString(), postParams, false);
		
	}
	/**
	 * Builds form parameters by mode; "both" still labels widgetName as "Email" but also carries
	 * the mobile fields. The source and token parameters are added in every mode.
	 */
	public void apiServiceRequest(String mobile,String countcode,String email) throws NullPointerException{		
		ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("source","TJANDRD"));
		if(mShow.equalsIgnoreCase("email")){
			postParams.add(new BasicNameValuePair("widgetName", "Email"));
			postParams.add(new BasicNameValuePair("communicationEmail", email));
			}
		if(mShow.equalsIgnoreCase("mobile")){
			postParams.add(new BasicNameValuePair("widgetName", "Mobile"));
			postParams.add(new BasicNameValuePair("mobile",mobile));
			postParams.add(new BasicNameValuePair("mobCountCode",countcode));
		}
		if(mShow.equalsIgnoreCase("both")){
			postParams.add(new BasicNameValuePair("widgetName", "Email"));
		    postParams.add(new BasicNameValuePair("communicationEmail", email));
		    postParams.add(new BasicNameValuePair("mobile",mobile));
		    postParams.add(new BasicNameValuePair("mobCountCode",countcode));
		}
		postParams.add(new BasicNameValuePair("tokenId",prefManager.getString("TOKEN","") ));
		new VollyClient(mThisActivity, tj_saveGanular).perFormRequest(true, HttpServiceType.TJ_SAVE_GANGULAR,
				"TJ_SAVE_GANGULAR", postParams, false);
		
	}
	/**
	 * Casts the response to FakeEmailDTO; a non-success status shows an error toast, a null
	 * response does nothing, and any exception, including a failed cast, is only printed.
	 */
	AsyncThreadListener tjFakeEmail=new AsyncThreadListener() {
		@Override
		public void onComplete(BaseDTO response, Exception e) {
			try {
				if (response != null) {
					FakeEmailDTO fakeEmailDTO = (FakeEmailDTO) response;
						if (fakeEmailDTO.getStatus()!=null && fakeEmailDTO.getStatus().equalsIgnoreCase("success")) {
							callBackToProfile();
							} else {
							Utility.showToast(mThisActivity, "Opps Something went wrong");
						}
					}
				} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};
	/**
	 * On success the whole edited bean is saved as JSON under "usersemp" before returning to the
	 * profile.
	 */
	AsyncThreadListener tj_saveGanular=new AsyncThreadListener() {
		
		@Override
		public void onComplete(BaseDTO response, Exception e) {
			try {
				if (response != null) {
					
					
						if (response.getStatus()!=null && response.getStatus().equalsIgnoreCase("success")) {
							Gson gson=new Gson();
							if(beanObject!=null){
								String usrpro=gson.toJson(beanObject);
								prefManager.putString("usersemp", usrpro);
							}
							callBackToProfile();
						} else {
						Utility.showToast(mThisActivity, "Opps Something went wrong");
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};
	
	/**
	 * Writes only non-empty values to preferences, so a blank number or email never overwrites the
	 * stored one, and sets the verify flag to "N" only for the parts marked edited.
	 */
	private void callBackToProfile(){
		if(mShow.equalsIgnoreCase("email")){
			if(beanObject!=null && beanObject.getCommunicationEmail()!=null && 
				!"".equals(beanObject.getCommunicationEmail())){
				prefManager.putString("email", beanObject.getCommunicationEmail());
			}
			if(isEmailIdEdited){
				prefManager.putString("email_verify", "N");
			}
		}
		if(mShow.equalsIgnoreCase("mobile")){
			if(beanObject!=null && beanObject.getMobileNumber()!=null && !"".equals(beanObject.getMobileNumber())){
				prefManager.putString("mobilenumber", beanObject.getMobileNumber());
			}
			if(beanObject!=null && beanObject.getMobileCountryCode()!=null && !"".equals(beanObject.getMobileCountryCode())){
				prefManager.putString("mobilecountrycode", beanObject.getMobileCountryCode());
			}
			if(isMobileEdited){
				prefManager.putString("mobile_verify", "N");
			}
		}
		if(mShow.equalsIgnoreCase("both")){
			if(beanObject!=null && beanObject.getMobileNumber()!=null && 
					!"".equals(beanObject.getMobileNumber())){
			prefManager.putString("mobilenumber", beanObject.getMobileNumber());
			}
			if(beanObject!=null && beanObject.getMobileCountryCode()!=null && 
					!"".equals(beanObject.getMobileCountryCode())){
				prefManager.putString("mobilecountrycode", beanObject.getMobileCountryCode());
			}
			if(isMobileEdited){
				prefManager.putString("mobile_verify", "N");
			}
			
			if(beanObject!=null && beanObject.getCommunicationEmail()!=null && 
					!"".equals(beanObject.getCommunicationEmail())){
				prefManager.putString("email", beanObject.getCommunicationEmail());
				}
			if(isEmailIdEdited){
				prefManager.putString("email_verify", "N");
			}
		}
		Bundle bundle = new Bundle();
		ManagedDate date = new ManagedDate();
		// Stamps the bean with the current date before returning it; unlike the checks above, this
		// line requires beanObject to be non-null.
		beanObject.setUsrAdLastModifiedTime(date.toDateMonthYearString());
		bundle.putSerializable("beanJson", beanObject);	
		// Reusing the launching intent as the result means its original extras, such as "show", go
		// back with the updated "beanJson".
		Intent returnIntent = getIntent();
		returnIntent.putExtras(bundle);
		setResult(RESULT_OK,returnIntent);
		Utility.showToast(mThisActivity, "Updated successfully");
		finish();
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}

}
