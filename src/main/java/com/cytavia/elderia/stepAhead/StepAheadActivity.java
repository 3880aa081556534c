/*
 * Offers a menu of career-help services. Eight entries open StepAheadDetailActivity at a chosen
 * tab, one opens the phone dialer, and one shows a callback form. onCreate must run initControls
 * after setContentView so every view lookup finds its layout. The callback form prefills name and
 * mobile from AppPreference, checks them, and sends them as query pairs through VollyClient;
 * mCallBackListener then reports the server's reply. dialog, nameText and mobileText are shared by
 * callBackDialog, its submit handler and validationMobile, so validation always reads the form
 * most recently built.
 */
package com.cytavia.elderia.stepAhead;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.CallBackJson;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoEditText;
import com.cytavia.widgets.RobotoRegularButton;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class StepAheadActivity extends BaseActivity {

	private ImageButton mBackBtn;

	private Dialog dialog;
	private RobotoEditText nameText, mobileText;
	private ImageButton mCancelBtn1;
	private RobotoRegularButton submit;
	private VollyClient vollyClient;
	private AppPreference prefManager;
	
	private LinearLayout mResumeWritingLinear, mResumeDistributionLinear, mResumeVisualLinear, mSocialProfileLinear, mGetReferredLinear,
		mInterviewPreparationLinear, mprofessinal_cour_linear,mprofile_highlighter_linear, mCallAt,mRequestCallBtn;

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.step_Aheadactivity));
	}

	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.step_ahead_layout);
		// prefManager must be set before any click can reach callBackDialog, which reads the
		// stored name and number from it.
		prefManager = AppPreference.getInstance(mThisActivity);
        initControls();		
        
    }
	
	private void initControls() {
		mBackBtn = (ImageButton) findViewById(R.id.back_arrow);
		mResumeWritingLinear = (LinearLayout) findViewById(R.id.resume_writing_linear);
		mResumeDistributionLinear = (LinearLayout) findViewById(R.id.resume_distribution_linear);
		mResumeVisualLinear = (LinearLayout) findViewById(R.id.resume_visual_linear);
		mSocialProfileLinear= (LinearLayout) findViewById(R.id.social_profiler_linear);
		mGetReferredLinear = (LinearLayout) findViewById(R.id.get_referred_linear);
		mInterviewPreparationLinear = (LinearLayout) findViewById(R.id.interview_prepration_linear);
		mprofessinal_cour_linear = (LinearLayout) findViewById(R.id.professinal_cour_linear);
		mprofile_highlighter_linear = (LinearLayout) findViewById(R.id.profile_highlighter_linear);
		mCallAt = (LinearLayout) findViewById(R.id.call_at);
		mRequestCallBtn = (LinearLayout) findViewById(R.id.request_call_btn);
		
		
		mBackBtn.setOnClickListener(mClick);
		mResumeWritingLinear.setOnClickListener(mClick);
		mResumeDistributionLinear.setOnClickListener(mClick);
		mResumeVisualLinear.setOnClickListener(mClick);
		mSocialProfileLinear.setOnClickListener(mClick);
		mGetReferredLinear.setOnClickListener(mClick);
		mInterviewPreparationLinear.setOnClickListener(mClick);
		mprofessinal_cour_linear.setOnClickListener(mClick);
		mprofile_highlighter_linear.setOnClickListener(mClick);
		mCallAt.setOnClickListener(mClick);
		mRequestCallBtn.setOnClickListener(mClick);
	}

	/**
	 * One listener serves every clickable view and dispatches on its ID. The eight service rows
	 * map in order to "currentTab" values 0 through 7. For example, the interview-preparation row
	 * opens the detail screen on tab 5.
	 */
	View.OnClickListener mClick =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {

			// A fresh Bundle is made per click, so a tab index never carries over from an earlier
			// tap.
			Bundle bundle = new Bundle();
			switch (v.getId()) {
			case R.id.resume_writing_linear:
				bundle.putInt("currentTab", 0);
				
				DirectActivity(StepAheadDetailActivity.class, bundle);
				break;
			case R.id.resume_distribution_linear:
				bundle.putInt("currentTab", 1);
				DirectActivity(StepAheadDetailActivity.class, bundle);
				break;
			case R.id.resume_visual_linear:
				bundle.putInt("currentTab", 2);
				
				DirectActivity(StepAheadDetailActivity.class, bundle);
				break;
			case R.id.social_profiler_linear:
				bundle.putInt("currentTab", 3);
				
				DirectActivity(StepAheadDetailActivity.class, bundle);
				break;
			case R.id.get_referred_linear:
				bundle.putInt("currentTab", 4);
				
				DirectActivity(StepAheadDetailActivity.class, bundle);
				break;
			case R.id.interview_prepration_linear:
				
				bundle.putInt("currentTab", 5);
				
				DirectActivity(StepAheadDetailActivity.class, bundle);
				break;
			case R.id.professinal_cour_linear:
				bundle.putInt("currentTab", 6);
				
				DirectActivity(StepAheadDetailActivity.class, bundle);
				break;
			
			case R.id.profile_highlighter_linear:
				bundle.putInt("currentTab", 7);
				
				DirectActivity(StepAheadDetailActivity.class, bundle);
				break;
				
			case R.id.call_at:
				callbutton();
				break;
				
			case R.id.back_arrow:
				onBackPressed();
				break;
				
			case R.id.request_call_btn:
				AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.step_Ahead), getString(R.string.sARequest_CallBack));
				callBackDialog();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Each call builds a new dialog and rebinds nameText and mobileText to its fields, replacing
	 * references to any earlier form.
	 */
	private void callBackDialog() {

		dialog = new Dialog(mThisActivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.step_ahead_dialog);
		
		nameText = (RobotoEditText) dialog.findViewById(R.id.name);
		mobileText = (RobotoEditText) dialog.findViewById(R.id.mobile);

		nameText.setText(prefManager.getString("firstname"));
		mobileText.setText(prefManager.getString("mobilenumber"));

		mCancelBtn1 = (ImageButton) dialog.findViewById(R.id.cancel_btn1);
		mCancelBtn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		submit = (RobotoRegularButton) dialog.findViewById(R.id.submit_btn);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					
					// Checks run in order and stop at the first failure. matches("") is true only
					// for an exactly empty string, so a name of spaces passes. A mobile of spaces
					// passes the empty check but fails validationMobile, because that method trims
					// first.
					if (nameText.getText().toString().matches("")) 
					{
						Utility.showToast(mThisActivity, "Name not entered ");
						
					
					}else if(mobileText.getText().toString().matches("")){
						
					
						Utility.showToast(mThisActivity,"Mobile no. not entered");
					}else if (validationMobile().length()>0){
						Utility.showToast(mThisActivity, validationMobile());
					
					}
					else {

						// The request carries the trimmed mobile but the untrimmed name, and sends
						// empty values for "exp", "e" and "fa".
						ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
						try {

							param.add(new BasicNameValuePair("p", "CS"));
							param.add(new BasicNameValuePair("s", "TJANDRD"));
							
							param.add(new BasicNameValuePair("n",nameText.getText().toString()));
							param.add(new BasicNameValuePair("m",viewValue(mobileText)));
							param.add(new BasicNameValuePair("exp", ""));					
							param.add(new BasicNameValuePair("e", ""));
							param.add(new BasicNameValuePair("fa", ""));
							param.add(new BasicNameValuePair("source", "TJANDRD"));
							  
							vollyClient = new VollyClient(mThisActivity,mCallBackListener);
							vollyClient.perFormStringGetRequest(true,
									  HttpServiceType.CS_LEAD_CAPTURE_URL,
									  "CS_LEAD_CAPTURE_URL", param);
												
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The dialog closes right after the request is issued, even if building or
						// sending it threw. The reply arrives later through mCallBackListener.
						dialog.dismiss();
					}
				}
			}
		});
		dialog.show();
	}

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
	 * needed. The number comes from a string resource and is trimmed and URI-encoded before being
	 * put after "tel:".
	 */
	private void callbutton() {

		Intent intentNoAnswer = new Intent(Intent.ACTION_DIAL);
		intentNoAnswer.setData(Uri.parse("tel:"
				+ Uri.encode(getString(R.string.step_ahead_verify_mobile_number).trim())));
		intentNoAnswer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intentNoAnswer);
	}

	/**
	 * Adds the permission to permissionsList only when it is not yet granted, and returns whether
	 * it was already granted.
	 */
	private static boolean addPermission(List<String> permissionsList,String permission, Context c) {
		int permissionCheck = ContextCompat.checkSelfPermission(c,permission);
		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(permission);

			return false;
		} else {
			return true;
		}
	}

	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Request code 999 is consumed with no action; every other code goes to the superclass.
		switch (requestCode) {
		case 999: {
			
		}
		break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}

	/**
	 * Accepts exactly ten digits whose first digit is 6, 7, 8 or 9. For example, "9876543210"
	 * passes and returns "", while "5876543210" or a nine-digit "987654321" returns the
	 * mobile_start_proper message. A non-empty return means invalid.
	 */
	private String validationMobile() {
		String message = "";
		String PHONE_PATTERN = "^[6789]\\d{9}$";
		Pattern pattern = null;
		Matcher matcher = null;

		pattern = Pattern.compile(PHONE_PATTERN);
		matcher = pattern.matcher(viewValue(mobileText));

		if (matcher.matches()) {
			message = "";
		} else {
			message = getResources().getString(R.string.mobile_start_proper);
		}
		return message;
	}
	/**
	 * Returns the trimmed text of any TextView-based view, and "" for other views. For example, "
	 * 98765 43210 " becomes "98765 43210", which still fails the phone pattern because of the
	 * inner space.
	 */
	private String viewValue(View view) {
		String mValue = "";
		if (view instanceof TextView) {
			mValue = ((TextView) view).getText().toString().trim();
		} else if (view instanceof EditText) {
			mValue = ((EditText) view).getText().toString().trim();
		}else if (view instanceof AutoCompleteTextView)
		{
			mValue = ((AutoCompleteTextView) view).getText().toString().trim();
		}
		return mValue;
	}
	
	String oldName = "";
	
	/**
	 * Casts the reply to CallBackJson. It shows the server's message only when the result equals
	 * "Success", ignoring case; any other reply is silent.
	 */
	AsyncThreadListener mCallBackListener = new AsyncThreadListener() {
		
		@Override
		public void onComplete(BaseDTO result, Exception e) {
			CallBackJson mCallBackJson = (CallBackJson) result;
			
			if(mCallBackJson.getResult().equalsIgnoreCase("Success"))
			{
				
				Utility.showToast(mThisActivity,mCallBackJson.getMsg());
			}
		}
	};
	
}
