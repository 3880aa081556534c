/*
 * Drives a change-password screen and a logout action, both sent to a remote web API as GET
 * requests built from a stored token. onCreate fills a quick-action menu whose items depend on the
 * saved login state, and wires the submit button to isValidate and then ManagePassTask. Each
 * AsyncTask shows a progress dialog, makes the HTTP call on a background thread, and records any
 * caught exception in its own mException field. onPostExecute reads that field together with the
 * returned string to choose a toast, a no-internet dialog or dialog 2002. mPreferences holds the
 * token and login name, and mPreferences_PL holds the PLval flag and the stored password.
 */
package com.cytavia.elderia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cytavia.exception.NetworkExceptionHandler;
import com.cytavia.exception.ParsingExceptionHandler;
import com.cytavia.helper.HttpConnectionUtilities;
import com.cytavia.helper.SDKVersionFinder;
import com.cytavia.quickaction.ActionItem;
import com.cytavia.quickaction.QuickAction;
import com.util.Log;
import com.util.MCrypt;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * mPreferences, mPreferences_PL, mGaTracker, menuHIcon and setBodyView come from BaseActivity.
 */
public class ManagePasswordActivity extends BaseActivity {
	
	private Button mSubMitBtn;
	private EditText newPasswordView;
	private EditText confPasswordView;
	
	private ActionItem homeItem;
	private ActionItem loginItem;
	private ActionItem logoutItem;
	
	/**
	 * The menu IDs below are the actionId values the click listeners compare against.
	 */
	private QuickAction quickAction;
	private static final int ID_LOGIN = 2;
	private static final int ID_LOGOUT = 3;
	private static final int HOME_SEARCH = 1;
	
	/**
	 * Read from mPreferences_PL once in onCreate and not refreshed afterwards. LogOutTask writes
	 * the preference but does not update this field.
	 */
	private boolean PL_val;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.manage_pass_layout);
		
		mSubMitBtn =(Button) findViewById(R.id.mp_btn_submit);
		newPasswordView =(EditText) findViewById(R.id.first_password);
		confPasswordView =(EditText) findViewById(R.id.reconf_password);
		String username=mPreferences.getString("LoginName", null);
		PL_val= mPreferences_PL.getBoolean("PLval", false);
		
		quickAction = new QuickAction(this, 1);
		homeItem  = new ActionItem(HOME_SEARCH, getString(R.string.menu_item_home), null);
		loginItem = new ActionItem(ID_LOGIN, getString(R.string.menu_item_login), null);
		logoutItem= new ActionItem(ID_LOGOUT, getString(R.string.menu_item_logout), null);
		
		quickAction.addActionItem(homeItem);
 			 
 			// A missing login name or a true PLval puts the login item in the menu; otherwise the
 			// logout item goes in. The home item is always added first.
 			if( username == null || PL_val){
 				quickAction.addActionItem(loginItem);
 			}else{
 				quickAction.addActionItem(logoutItem);
 			}
 			
 			// On pre-4.0 devices the menu is hidden and no listener is attached, so the quick
 			// action is never shown there.
 			if(SDKVersionFinder.isLessThanAndroid40()){
 				
 				setMenuItemVisibility(false);
 							
 			}else{
 				
 				setMenuItemVisibility(true);
 				menuHIcon =(ImageView) findViewById(R.id.menuhbtn);
 				menuHIcon.setOnClickListener(new View.OnClickListener() {
 					
 					@Override
 					public void onClick(View v) {
 						quickAction.show(v);
 						
 					}
 				});
 				
 				// Only the home and logout IDs are handled here, so tapping the login item runs
 				// neither branch.
 				quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {			
 					@Override
 					public void onItemClick(QuickAction source, int pos, int actionId) {
 						if(actionId==HOME_SEARCH)
 						{	
 							startActivity(new Intent(ManagePasswordActivity.this, HomeSearchActivity.class));
 							quickAction.dismiss();
 							
 						}else if(actionId==ID_LOGOUT){
 							showLogoutDialog();
 							quickAction.dismiss();
 						}
 					}
 				});
 			}
			// Validation runs on the UI thread before any network work, so a failed check shows a
			// toast and no task starts.
			mSubMitBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					String newpasstext =newPasswordView.getText().toString();
					if(isValidate()){
						managePasswordUser(newpasstext);
						
					}
				}
			});
		
	}

	/**
	 * Logout only runs after the OK button of the two-button dialog is pressed.
	 */
	private void showLogoutDialog() {
		
        Utility.displayMsgDialogwithTwoBtns(this, "Logout","Are you sure you want to Logout ?", new Utility.DialogListener(){
			@Override
			public void onOkButtonClicked() {
				logoutUser();
			}	
        });	
	}

	
	
	private void managePasswordUser(String password) {
	
		new ManagePassTask().execute(password);
	
	}
	private void logoutUser() {
		
		new LogOutTask().execute();
	}
		
	
	/**
	 * Returns "true" only when the server reports success. It returns null when the connection
	 * helper gives no JSON object, and "false" in every other case, including caught exceptions.
	 */
	private class ManagePassTask extends AsyncTask<String, Void, String> {
		
		/**
		 * Set in doInBackground and read in onPostExecute, so a non-null value sends the result to
		 * the error branch even when the returned string is "false".
		 */
		private Exception mException = null;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Utility.displayProgressDialog(ManagePasswordActivity.this,new Utility.DialogListener(){			
				@Override
				public void onOkButtonClicked() {	
				}	
			});
			
		}
		@Override
		protected String doInBackground(String... params) {
			
			String result = null;
			Log.v("EldeRia", "In Tracktack");
			String token = mPreferences.getString("token", "");
			if (token != null) {
				String query =params[0];
				// the password goes into a query parameter, so it must be URL-encoded
				try {
					query = URLEncoder.encode(query, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Builds the request from the trimmed token and the encoded password. For example,
				// "a&b12345" becomes "a%26b12345", so the & is not read as a new parameter.
				StringBuffer urlString =new StringBuffer();
				urlString.append("https://m.jobportal.example/mobile/");
				urlString.append("changePasswordAPI.html?");
				urlString.append("token=");
				urlString.append(mPreferences.getString("token", "").trim());
				urlString.append("&newPassword=");
				urlString.append(query);
				urlString.append("&source=TJANDRD");
				Log.d("*Manage Password urlString* ", "changePasswordAPI.html");
		
				HttpConnectionUtilities httpConnection = new HttpConnectionUtilities();
				try {
					JSONObject mJsonObject = httpConnection.getJSonObject(urlString.toString());
					if (mJsonObject == null)
						return null;
					// Compared after trim and ignoring case, so " TRUE " also counts as success. A
					// missing "success" key throws JSONException and is recorded in mException.
					if (mJsonObject.getString("success").trim().equalsIgnoreCase(
							"true")) {
						result = "true";
					}
				} catch (NetworkExceptionHandler e1) {
					e1.printStackTrace();
					mException = e1;
				} catch (ParsingExceptionHandler e) {
					e.printStackTrace();
					mException = e;
				} catch (JSONException e) {
					e.printStackTrace();
					mException = e;
				}
			}
			
			if( result!=null){
				return result;
			}
			
			
			return "false";
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Utility.hideProgressDialog();
			
			// With a null result and no exception, which happens when no JSON object came back,
			// control reaches the else branch. There mException is null, so the instanceof test
			// fails and dialog 2002 is shown.
			if((mException == null || isFinishing()) && result != null){ 
				if(result.equalsIgnoreCase("true")){
					SharedPreferences.Editor editorpl= mPreferences_PL.edit();
					try {
						// Stores the value MCrypt.getBase64Text returns for the field's current
						// text, not the string passed to the task. Any exception is ignored and
						// the commit below still runs.
						editorpl.putString("Password", MCrypt.getBase64Text(newPasswordView.getText().toString()));
					} catch (Exception e) {
						
					}
					// After saving, the analytics event, toast and navigation to the home screen
					// follow, and the activity itself stays on the back stack.
					editorpl.commit();
					mGaTracker.sendEvent("Manage Password Screen", "Submit", "Password set", null);
					Toast.makeText(ManagePasswordActivity.this, "Password Changed Successfully", Toast.LENGTH_SHORT).show();
					startActivity(new Intent(ManagePasswordActivity.this, HomeSearchActivity.class));
					} else {
					Toast.makeText(ManagePasswordActivity.this, " We are unable to complete your request this time. Please try again later. ", Toast.LENGTH_SHORT).show();
					} 
				 
		}else{
			// Only NetworkExceptionHandler gets the no-internet dialog. Parsing and JSON errors
			// fall through to dialog 2002.
			if( mException instanceof NetworkExceptionHandler){
				Utility.displayNoInternetDialog(ManagePasswordActivity.this);
				 
				
			}else{
				showDialog(2002);
				 
			}
		}
	}
		
	}
	
	/**
	 * On a recognised logout reply it sets PLval to true, deletes the token, and rebuilds the menu
	 * with only the home item. It returns the success text or a fixed apology string.
	 */
	private class LogOutTask extends AsyncTask<Void, Void, String> {
		
		private Exception mException = null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Utility.displayProgressDialog(ManagePasswordActivity.this,new Utility.DialogListener(){			
				@Override
				public void onOkButtonClicked() {	
				}	
			});
			
		}
		@Override
		protected String doInBackground(Void... params) {
			
			String result = null;
			
			String token = mPreferences.getString("token", "");
			if (token != null) {
				StringBuffer urlString = new StringBuffer();
				urlString.append("https://m.jobportal.example/mobile/");
				urlString.append("logoutUser.html?");
				urlString.append("token=");
				urlString.append(mPreferences.getString("token", "").trim());
				urlString.append("&source=TJANDRD");
				Log.d("*Logout urlString* ", "logoutUser.html");
		
				HttpConnectionUtilities httpConnection = new HttpConnectionUtilities();
				try {
					JSONObject mJsonObject = httpConnection.getJSonObject(urlString.toString());
					if (mJsonObject == null)
						return null;
					// The server's reply is read under the key "0" and must equal the logout
					// message, ignoring case and surrounding spaces.
					if (mJsonObject.getString("0").trim().equalsIgnoreCase(
							"Successfully Logged out")) {
						result = "Successfully Logged out";
						// Both preference edits are committed synchronously on the background
						// thread, before onPostExecute runs.
						SharedPreferences.Editor editorpl= mPreferences_PL.edit();
						editorpl.putBoolean("PLval", true);
						editorpl.commit();
						mPreferences.edit().remove("token").commit();
						// The menu object is replaced on the UI thread because the view-bound
						// QuickAction must not be touched from doInBackground. The new listener
						// keeps the same home and logout handling.
						runOnUiThread(new Runnable() {
						@Override
						public void run() {
						quickAction=null;
						quickAction = new QuickAction(ManagePasswordActivity.this, 1);
						quickAction.addActionItem(homeItem);
						quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
							
							@Override
							public void onItemClick(QuickAction source, int pos, int actionId) {
								
								 if(actionId==HOME_SEARCH)
									{
										 quickAction.dismiss();
										 
										 startActivity(new Intent(ManagePasswordActivity.this, HomeSearchActivity.class));
										 
									}else if(actionId==ID_LOGOUT){
										
										 showLogoutDialog();
										 quickAction.dismiss();
									}
							}
						});
						}
						});
				}

		} catch (NetworkExceptionHandler e1) {
			e1.printStackTrace();
			mException = e1;
		} catch (ParsingExceptionHandler e) {
			e.printStackTrace();
			mException = e;
		} catch (JSONException e) {
			e.printStackTrace();
			mException = e;
		}
	}
			
	
	// Any non-success outcome that does not throw becomes the apology string, which onPostExecute
	// reports as "Logout Not Successful".
	if( result!=null){
		return result;
	} return "Sorry, Unable to process the request";
}



@Override
protected void onProgressUpdate(Void... values) {
	super.onProgressUpdate(values);
}

@Override
protected void onPostExecute(String result) {
	super.onPostExecute(result);
	
	Utility.hideProgressDialog();
	// Same decision rule as in ManagePassTask: a caught exception wins over the returned text
	// unless the activity is finishing.
	if((mException == null || isFinishing()) && result != null){ 
		if(result.equalsIgnoreCase("Successfully Logged out")){
			 
	Toast.makeText(ManagePasswordActivity.this, "Successfully Logged out", Toast.LENGTH_SHORT).show();
	startActivity(new Intent(ManagePasswordActivity.this, HomeSearchActivity.class));
	
		} else {
			Toast.makeText(ManagePasswordActivity.this, "  Logout Not Successful  ", Toast.LENGTH_SHORT).show();
			
	
			} 
		 
}else{
	if( mException instanceof NetworkExceptionHandler){
		Utility.displayNoInternetDialog(ManagePasswordActivity.this);
		 
		
	}else{
		showDialog(2002);
		 
	}
}
}
	}
	/**
	 * Checks run in a fixed order and only the first failure is shown. For example, if the new
	 * password is empty, nothing is said about the confirmation.
	 */
	private boolean isValidate(){
		boolean validation =true;
		String newpasstext =newPasswordView.getText().toString();
		String confPasstext =confPasswordView.getText().toString();
		
			// The confirmation field is checked for emptiness before the length rule, so "abc"
			// with an empty confirmation reports the confirmation message.
			if(TextUtils.isEmpty(newpasstext )){
				Toast nO_Pass_Alert=Toast.makeText(ManagePasswordActivity.this, "Please provide a valid password.", Toast.LENGTH_SHORT);
		        nO_Pass_Alert.setGravity(Gravity.CENTER, 0,0);
		        nO_Pass_Alert.show();
				validation =false;
			} else if(TextUtils.isEmpty(confPasstext)){
				Toast nO_Pass_Alert=Toast.makeText(ManagePasswordActivity.this, "Please confirm your password.", Toast.LENGTH_SHORT);
		        nO_Pass_Alert.setGravity(Gravity.CENTER, 0,0);
		        nO_Pass_Alert.show();
				validation =false;
				}else if((!(newpasstext.length() >= 6 && newpasstext.length() <= 15))){
				String lengthError = (String) getText(R.string.password_error_below);
				Toast.makeText(ManagePasswordActivity.this, lengthError, Toast.LENGTH_SHORT).show();
				validation =false;
		}else if(newpasstext.contains(" ")||confPasstext.contains(" ") ){
		Toast.makeText(ManagePasswordActivity.this,"Please provide a valid password." , Toast.LENGTH_SHORT).show();
		validation =false;
		}else if(!newpasstext.equals(confPasstext)){
			Toast nO_Pass_Alert=Toast.makeText(ManagePasswordActivity.this, "Confirm New Password should match.", Toast.LENGTH_SHORT);
	        nO_Pass_Alert.setGravity(Gravity.CENTER, 0,0);
	        nO_Pass_Alert.show();
			validation =false;
	
	}
	return validation;
	}
	
}
