/*
 * Collects a candidate's name, mobile number, experience, functional area and email for a
 * resume-service request, prefilled from the mPreferences_PL store, and posts them as query
 * parameters to a lead-capture URL. onCreate wires the views, builds the functional-area spinner
 * and the quick-action menu, and attaches the click listeners. The submit listener reads the
 * fields, isValidate checks them in a fixed order, and resumeService then starts
 * ResumeServiceTask, whose result decides between a toast, an error dialog or finishing the
 * activity. A logout chosen from the menu goes through a confirmation dialog to LogOutTask, which
 * clears the stored token and rebuilds the menu.
 */
package com.cytavia.elderia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavia.exception.NetworkExceptionHandler;
import com.cytavia.exception.ParsingExceptionHandler;
import com.cytavia.helper.HttpConnectionUtilities;
import com.cytavia.helper.SDKVersionFinder;
import com.cytavia.helper.UtilityHashMaps;
import com.cytavia.quickaction.ActionItem;
import com.cytavia.quickaction.QuickAction;
import com.util.HttpRetriever;
import com.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeServiceActivity extends BaseActivity{
    
    /**
     * Copied from the "PLval" preference in onCreate; when true the menu offers login rather than
     * logout, and LogOutTask writes true into that preference after a successful logout.
     */
    private boolean PL_val ;
    /*For Navigation*/
    private static final int HOME_SEARCH = 1;
    private static final int ID_LOGIN = 2;
    private static final int ID_LOGOUT = 3;

    /**
     * Built in onCreate and rebuilt by LogOutTask after a successful logout, so listeners must
     * read this field rather than keep an older instance.
     */
    private QuickAction quickAction = null;

    private ActionItem homeItem = null;
    private ActionItem loginItem = null;
    private ActionItem logoutItem = null;
    
    private static final String REG_EMAIL_PATTERN = "^(([0-9a-zA-Z._-])*)([0-9a-zA-Z]+)\\@([0-9a-zA-Z]+[.]){1,}([a-zA-Z]{2,})$";
    private static final String REG_NAME_PATTERN = "^[a-zA-Z ]*$";
    private static final String REG_NUMBER_PATTERN = "^[0-9]*$";

    private EditText uNameView = null;
    private EditText uEmailView = null;
    private EditText uMobileView = null;
    private EditText uExpYearView = null;
    private EditText uExpMonthView = null;

    private Spinner mFunctionalAreaSpinner = null;

    private ProgressDialog progressDialog;

    private ArrayAdapter<String> mFuncAreaAdapter = null;

    private ArrayList<String> mFuncAreaArrayList = null;

    private UtilityHashMaps mUtilityHashMaps = null;
   
    private Button mSubMitBtn;
    private ImageView callButton;
    private TextView callview;
    private String uname = null;
    private String uemail = null;
    private String umobileno = null;
    private String uexpyears = null;
    private String uexpmonths = null;
    private String uFunctionalAreaValue = null;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);  
        setBodyView(R.layout.resume_service_layout);
        mSubMitBtn = (Button) findViewById(R.id.mp_btn_submit);
        callButton = (ImageView) findViewById(R.id.callbtn);
        callview=(TextView)findViewById(R.id.callview);
		uNameView = (EditText) findViewById(R.id.uname);
        uEmailView = (EditText) findViewById(R.id.uemail);
        uMobileView = (EditText) findViewById(R.id.umobile);
        uExpYearView = (EditText) findViewById(R.id.reg_exp_years);
        uExpMonthView = (EditText) findViewById(R.id.reg_exp_months);
        // Prefills each field from saved profile values; a missing key shows an empty field.
        uNameView.setText(mPreferences_PL.getString("profileFname", ""));
        uEmailView.setText(mPreferences_PL.getString("profileemail", ""));
        uMobileView.setText(mPreferences_PL.getString("profilemobile", ""));
        uExpYearView.setText(mPreferences_PL.getString("profileexpy", ""));
        uExpMonthView.setText(mPreferences_PL.getString("profileexpm", ""));
        mFunctionalAreaSpinner = (Spinner) findViewById(R.id.reg_func_area);
        
        String username = mPreferences.getString("LoginName", null);

        PL_val = mPreferences_PL.getBoolean("PLval", false);
        /*Initialize quickaction*/
        quickAction	= new QuickAction(this, QuickAction.VERTICAL);
        homeItem	= new ActionItem(HOME_SEARCH, getString(R.string.menu_item_home), null );
        loginItem	= new ActionItem(ID_LOGIN, getString(R.string.menu_item_login), null);
        logoutItem	= new ActionItem(ID_LOGOUT, getString(R.string.menu_item_logout), null);

        // The home item is always present; exactly one of login or logout is added below,
        // depending on the stored login name and PL_val.
        quickAction.addActionItem(homeItem);
        //************Functional area spinner related Code**********
        		
        mUtilityHashMaps = new UtilityHashMaps();
        String token = mPreferences.getString("token", "");
		mUtilityHashMaps.createFaHashMaps(ResumeServiceActivity.this,token);
        populateFunctionalArea();
        setFuncAreaAdapter();
        if ((username == null) || (PL_val == true)) {
            quickAction.addActionItem(loginItem);
        } else {
            quickAction.addActionItem(logoutItem);
        }
        // On versions before Android 4.0 the menu is hidden and neither the menu icon listener nor
        // the item listener is set.
        if(SDKVersionFinder.isLessThanAndroid40()){
            setMenuItemVisibility(false);
        } else {
            setMenuItemVisibility(true);
            //home Button Listener Starts
            menuHIcon =(ImageView) findViewById(R.id.menuhbtn);
            menuHIcon.setOnClickListener(new View.OnClickListener() {		
                @Override
                public void onClick(View v) {
                    quickAction.show(v);		
                }
            });
            quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                @Override
                public void onItemClick(QuickAction source, int pos,int actionId) {
                    // Only the home and logout ids are handled; any other id, including ID_LOGIN,
                    // does nothing here.
                    if (actionId == HOME_SEARCH) {
                        startActivity(new Intent(ResumeServiceActivity.this,HomeSearchActivity.class));
                        quickAction.dismiss();
                    } else if (actionId == ID_LOGOUT) {
                        showLogoutDialog();
                        quickAction.dismiss();	
                    }
                }
            });

             //Home Button Listener Ends
        }
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	makecall(getString(R.string.rescallno));
            }
        	});
        
        callview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	makecall(getString(R.string.rescallno));
            }
        	});
        mSubMitBtn.setOnClickListener(new View.OnClickListener() {
        	
			@Override
			public void onClick(View arg0) {
				uname = uNameView.getText().toString();
				uemail = uEmailView.getText().toString();
				umobileno = uMobileView.getText().toString();
				uexpyears = uExpYearView.getText().toString();
				uexpmonths = uExpMonthView.getText().toString();
				// This holds the selected row id only briefly: isValidate overwrites it with the
				// selected label text, and the label is what gets sent.
				uFunctionalAreaValue = mFunctionalAreaSpinner.getSelectedItemId() + "";
				if (isValidate()) {
					resumeService();
				}
				
			}
		});
	  }
	  /**
	   * Scans the map in insertion order and returns the first key whose Integer value, as a
	   * string, equals val ignoring case. For example, with {"Select"=0, "IT"=12} and val "12" it
	   * returns "IT"; with no match it returns null.
	   */
	  private String getKey(String val, LinkedHashMap<String, Integer> mHashMap){

          String key = null;

          Set<Map.Entry<String, Integer>> entries = mHashMap.entrySet();
          Iterator<Map.Entry<String, Integer>> iterator = entries.iterator();
          while(iterator.hasNext()){
              Map.Entry<String, Integer> entry = iterator.next();
              key = entry.getKey(); 
              Integer value = entry.getValue();
              if(String.valueOf(value).equalsIgnoreCase(val)){
                  Log.d("CareerApp","selected key:::"+key);
                  return key;
              }
          }
          return key = null;
      }
	  /**
	   * Builds the spinner labels from the functional-area map keys, sorted, with "Others" moved
	   * to the end. "Others" is appended even when the map lacks it, and a null map leaves the
	   * list holding only "Others".
	   */
	  public void populateFunctionalArea(){

	        mFuncAreaArrayList = new ArrayList<String>();

	        LinkedHashMap<String, Integer> linkedHashMap = mUtilityHashMaps.getmFunctionalAreaHashMap();
	        if(linkedHashMap != null) {
	            mFuncAreaArrayList.addAll(linkedHashMap.keySet());
	        }

	        //remove 'Others' from arraylist to sort
	        if(mFuncAreaArrayList.contains("Others")) {
	            mFuncAreaArrayList.remove("Others");
	        }
	        // "Select" sorts before every other label. Every other pair uses String
	        // natural order, which is case-sensitive.
	        Collections.sort(mFuncAreaArrayList, new Comparator<String>() {

	            @Override
	            public int compare(String lhs,String rhs) {
	                if (lhs.equals("Select") || rhs.equals("Select")) {
	                    return lhs.equals(rhs) ? 0 : (lhs.equals("Select") ? -1 : 1);
	                }
	                return lhs.compareTo(rhs);
	            }
	        });
	        // add 'Others' at the end
	        mFuncAreaArrayList.add("Others");
	    }

	    /**
	     * Binds the sorted labels to the spinner and, when a numeric "profilefa" value is saved,
	     * preselects the label whose map value equals it.
	     */
	    public void setFuncAreaAdapter(){
	        mFuncAreaAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mFuncAreaArrayList);
	        mFuncAreaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        mFunctionalAreaSpinner.setAdapter(mFuncAreaAdapter);
	        Log.d("CareerApp","FunArray:::"+mFuncAreaArrayList.toString());
	        
	        String selec="";
	        selec=mPreferences_PL.getString("profilefa", "");
	        if(!selec.equals(""))
	        {
	        	// the stored functional area must be numeric
	        	Integer.parseInt(selec);
	    			
	    			// A list of size one holds only the appended "Others", so a preselection is
	    			// attempted only when the map supplied labels.
	    			if(mFuncAreaArrayList.size()>1)
	    			{
	    				LinkedHashMap<String, Integer> linkedHashMap = mUtilityHashMaps.getmFunctionalAreaHashMap();
	    		
	    				Log.d("CareerApp","BUndle::val::substring:::"+selec);
	    				String key = getKey(selec,linkedHashMap);
	    				// The stored value is a numeric id, so it is mapped back to its label with
	    				// getKey, and that label's position in the sorted list is selected.
	    				mFunctionalAreaSpinner.setSelection(mFuncAreaArrayList.indexOf(key));
	    			}
		        }
	    }

    private void showLogoutDialog() {
    	
    	// LogOutTask starts only when OK is pressed; dismissing the dialog leaves the session
    	// unchanged.
    	Utility.displayMsgDialogwithTwoBtns(
	    
                ResumeServiceActivity.this, "Logout",
                "Are you sure you want to Logout ?",
                new Utility.DialogListener() {
                    @Override
                    public void onOkButtonClicked() {
                        logoutUser();
	                }
                });

    }

    private void resumeService() {
        new ResumeServiceTask().execute();
    }

    private void logoutUser() {
        new LogOutTask().execute();
    }
    
     /**
      * Rereads and trims all fields, then checks them in order (name, mobile, years, months,
      * functional area, email) and stops at the first failure, showing its message and returning
      * false.
      */
     private boolean isValidate() {
        Pattern pattern = null;
        Matcher matcher = null;
        Pattern num_pattern = null;
        Matcher num_matcher = null;
        Pattern name_pattern = null;
        Matcher name_matcher = null;

        uemail = uEmailView.getText().toString().trim();
        uname = uNameView.getText().toString().trim();
        umobileno = uMobileView.getText().toString().trim();
        uexpyears = uExpYearView.getText().toString().trim();
        uexpmonths = uExpMonthView.getText().toString().trim();
        // Overwrites the id stored by the submit listener with the selected label, which is
        // compared to "Select" below and sent in the request.
        uFunctionalAreaValue = mFunctionalAreaSpinner.getSelectedItem().toString();

        pattern = Pattern.compile(REG_EMAIL_PATTERN);
        matcher = pattern.matcher(uemail);
        name_pattern = Pattern.compile(REG_NAME_PATTERN);
        name_matcher = name_pattern.matcher(uname);
        num_pattern = Pattern.compile(REG_NUMBER_PATTERN);
        num_matcher = num_pattern.matcher(umobileno);

        if (uname.trim().equalsIgnoreCase("")) {
            ShowErrorMessage((String) getText(R.string.firstname_error), uNameView);
            return false;
        }
        // Name rules: not empty, at most 31 characters, and only letters and spaces.
        if (uname.length() > 31) {
            ShowErrorMessage((String) getText(R.string.firstname_error_exceeds), uNameView);
            return false;
        }
        if (!name_matcher.matches()) {
            ShowErrorMessage((String) getText(R.string.firstname_error_special_char),uNameView);
            return false;
        }
        if (umobileno.toString().trim().equalsIgnoreCase("")) {
            ShowErrorMessage((String) getText(R.string.mobileno_error_invalid),uMobileView);
            return false;
        }
        // Mobile rules: not empty, at least 10 characters and digits only, with no upper length
        // limit; "98765" fails the length check, while "98765-4321" passes it and then fails the
        // digits check.
        if (umobileno.length() < 10) {
            ShowErrorMessage((String) getText(R.string.mobileno_error_length),uMobileView);
            return false;
        }
        if (!num_matcher.matches()) {
            ShowErrorMessage((String) getText(R.string.mobileno_error_proper),uMobileView);
            return false;
        }
        // The experience fields are only checked for emptiness here; their content is not checked
        // against the number pattern.
        if (uexpyears.trim().equalsIgnoreCase("")) {
            ShowErrorMessage((String) getText(R.string.workexpy_error),uExpYearView);
            return false;
        }
        if (uexpmonths.trim().equalsIgnoreCase("")) {
            ShowErrorMessage((String) getText(R.string.workexpm_error),uExpMonthView);
            return false;
        }
        // The functional area is shown as a toast rather than a dialog because a spinner cannot
        // take focus the way the text fields do.
        if (uFunctionalAreaValue.equalsIgnoreCase("Select")) {
            Toast.makeText(this,R.string.funarea_error , Toast.LENGTH_LONG).show();
            return false;
        }
        
        if (uemail.trim().equalsIgnoreCase("")) {
            ShowErrorMessage((String) getText(R.string.email_error),uEmailView);
            return false;
        }
        // Email rules: not empty, 6 to 120 characters, then the full pattern.
        if (uemail.length() < 6) {
            ShowErrorMessage((String) getText(R.string.email_error_below),uEmailView);
            return false;
        }
        if (uemail.length() > 120) {
            ShowErrorMessage((String) getText(R.string.email_error_exceeds),uEmailView);
            return false;
        }
        if (!matcher.matches()) {
        	ShowErrorMessage((String) getText(R.string.email_error_proper),uEmailView);
            return false;
        }
       
        return true;
    }
     
     /**
      * Shows msg in a one-button dialog and moves focus to the failing field when OK is pressed.
      */
     private void ShowErrorMessage(String msg, final EditText editText) {
    	 Utility.displayMsgDialog(ResumeServiceActivity.this, msg , new Utility.DialogListener() {
									    	    @Override
									    	    public void onOkButtonClicked() {
									    	    	editText.requestFocus();
									    	    }
									    	});
				 
		   }
     
   	/**
   	 * Hyphens become spaces before dialing, so "1800-123-456" becomes "tel:1800 123 456". Any
   	 * exception, such as a security exception when call permission is not granted, is caught and
   	 * ignored, so the tap then has no visible effect.
   	 */
   	public void makecall(String number)
    {
    	try{
		        mGaTracker.sendEvent("Resume Services Screen", "Call", "Call made", null); 
				Intent i = new Intent(Intent.ACTION_CALL);
				i.setData(Uri.parse("tel:"+number.replace('-', ' ').trim()));
				startActivity(i);
    	}
    	catch(Exception e){}
    }
   	/**
   	 * Sends the validated fields to the lead-capture URL off the main thread; doInBackground
   	 * returns only the strings "true" or "false", and a failure is reported through mException.
   	 */
   	private class ResumeServiceTask extends AsyncTask<String, Void, String> {

       private Exception mException = null;

       @Override
       protected void onPreExecute() {
           super.onPreExecute();
           Utility.displayProgressDialog(ResumeServiceActivity.this,
                   new Utility.DialogListener() {
                       @Override
                       public void onOkButtonClicked() {
                       }
                   });
       }

       @Override
       protected String doInBackground(String... params) {
       	Log.v("CareerApp","In Tracktack");

           String token = mPreferences.getString("token", "");

           // getString with a "" default returns the stored string or "", so the request is built
           // whenever a token value exists; the token itself is not added to this URL.
           if (token != null) {

               StringBuffer urlString = new StringBuffer();
               urlString.append("https://www.careerportal.example/candidate/");
               urlString.append("captureCsLead.html?p=Magic%20Resume%20India&");
               urlString.append("n="+URLEncoder.encode(uname));
               // The mobile number is appended unencoded; isValidate has limited it to digits.
               urlString.append("&m="+umobileno);
           	urlString.append("&fa="+URLEncoder.encode(uFunctionalAreaValue));
           	// Joins the two experience fields into one value; years "3" and months "6" become
           	// "3years6months" before encoding.
           	urlString.append("&exp="+URLEncoder.encode(uexpyears+"years"+uexpmonths+"months"));
           	urlString.append("&e="+URLEncoder.encode(uemail));
           	urlString.append("&s=TJANDRD");
       		HttpRetriever httpRetriever = new HttpRetriever();
               String response = null;
               try {
           		
                   // Any fetch failure is recorded here and ends the request.
                   response = httpRetriever.retrieve(urlString.toString(),ResumeServiceActivity.this).toString();

               } catch (Exception e) {
                   e.printStackTrace();
                   mException = e;
                   return "false";
               }
               // Only a body of "true", ignoring case and surrounding whitespace, counts as
               // success; a null response throws inside this try, which records the exception and
               // falls through to "false".
               try {
               if(response.trim().equalsIgnoreCase("true"))
           		return "true";

               } catch (Exception e) {
                   e.printStackTrace();
                   mException = e;
               }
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
           // Because result is never null here, the error branch runs only when an exception was
           // recorded and the activity is still active. For example, a ConnectException from the
           // fetch shows the no-internet dialog, while a null response body leads to dialog 2002.
           if ((mException != null && !ResumeServiceActivity.this.isFinishing())
                   || result == null ) {
               if (mException instanceof NetworkExceptionHandler || mException instanceof java.net.ConnectException) {
                   Utility.displayNoInternetDialog(ResumeServiceActivity.this);
               } else {
                   showDialog(2002);
               }
           } else {
               // Success sends the analytics event, shows a toast and closes the screen; a "false"
               // with no exception leaves the user on the form with a short toast.
               if (result.equalsIgnoreCase("true")) {

                   mGaTracker.sendEvent("Resume Services Screen", "Submit", "Sent Enquiry" , null);
                   Toast.makeText(ResumeServiceActivity.this, "Request sent for resume service",Toast.LENGTH_LONG).show();
                   finish();
               } else {

                   Toast.makeText(ResumeServiceActivity.this,
                           " We are unable to complete your request this time. Please try again later. "
                           , Toast.LENGTH_SHORT).show();
               }
           }

       }

    }
    
 /**
  * Calls the logout endpoint with the stored token and, when the JSON field "0" reads
  * "Successfully Logged out", marks the session as logged out in both preference stores.
  */
 private class LogOutTask extends AsyncTask<Void, Void, String> {

        private Exception mException = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utility.displayProgressDialog(ResumeServiceActivity.this, new Utility.DialogListener() {

                @Override
                public void onOkButtonClicked() {
                }
            });
        }

        @Override
        protected String doInBackground(Void... params) {

            String token = mPreferences.getString("token", "");

            if (token != null) {

                StringBuffer urlString = new StringBuffer();
                urlString.append("https://m.careerportal.example/mobile/");
                urlString.append("logoutUser.html?");
                urlString.append("token=");
                urlString.append(mPreferences.getString("token", "").trim());
                urlString.append("&");
                urlString.append("source=TJANDRD");
                // the session token is masked before logging
                Log.d("*Logout urlString* ", urlString.toString().replace("token=" + token.trim(), "token=****"));

                HttpConnectionUtilities httpConnection = new HttpConnectionUtilities();

                JSONObject mJsonObject;

                try {
                    mJsonObject = httpConnection.getJSonObject(urlString.toString());

                    // A null JSON object makes the method return null, which onPostExecute treats
                    // as an error and answers with dialog 2002.
                    if (mJsonObject == null) {
                        return null;

                    } else {
                        String status_code = mJsonObject.getString("0").trim();

                        if (status_code.equalsIgnoreCase("Successfully Logged out")) {
                            // Setting PLval to true makes a later onCreate offer login again, and
                            // removing the token ends authenticated calls that read it.
                            SharedPreferences.Editor editorpl = mPreferences_PL.edit();
                            editorpl.putBoolean("PLval", true);
                            editorpl.commit();
                            mPreferences.edit().remove("token").commit();
                            return "Successfully Logged out";
                        } else {

                            return "Sorry, Unable to process the request";

                        }
                    }
                } catch (NetworkExceptionHandler e) {
                    e.printStackTrace();
                    mException = e;
                } catch (ParsingExceptionHandler e) {
                    e.printStackTrace();
                    mException = e;
                } catch (JSONException e) {
                    e.printStackTrace();
                    mException = e;
                }
            }

            return "Sorry, Unable to process the request";
        }

        @Override
        protected void onProgressUpdate(Void... values) {

            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Utility.hideProgressDialog();
            // The three caught exception types leave a non-null mException, and only
            // NetworkExceptionHandler gets the no-internet dialog; a non-success status with no
            // exception shows the "Logout Not Successful" toast.
            if ((mException != null && !ResumeServiceActivity.this.isFinishing())
                    || result == null) {
                if (mException instanceof NetworkExceptionHandler) {
                    Utility.displayNoInternetDialog(ResumeServiceActivity.this);

                } else {
                    showDialog(2002);
                }
            } else {

                if (result.equalsIgnoreCase("Successfully Logged out")) {
                    Toast.makeText(ResumeServiceActivity.this, "Successfully Logged out", Toast.LENGTH_SHORT).show();
                    quickAction = null; 
                    // The rebuilt menu holds only the home item, so no login or logout entry is
                    // offered after this logout. The activity is not finished, so it stays on the
                    // back stack beneath HomeSearchActivity.
                    quickAction	= new QuickAction(ResumeServiceActivity.this, QuickAction.VERTICAL);	
                    quickAction.addActionItem(homeItem);
                    quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                        @Override
                        public void onItemClick(QuickAction source, int pos,int actionId) {
                            if (actionId == HOME_SEARCH) {
                                quickAction.dismiss();
                                startActivity(new Intent(ResumeServiceActivity.this,HomeSearchActivity.class));
                            } else if (actionId == ID_LOGOUT) {
                                showLogoutDialog();
                                quickAction.dismiss();
                            }
                        }
                    });
                    startActivity(new Intent(ResumeServiceActivity.this,HomeSearchActivity.class));
                } else {
                    Toast.makeText(ResumeServiceActivity.this, "  Logout Not Successful  ", Toast.LENGTH_SHORT).show();
                }
            }

        }

    }
}
