/*
 * Builds the advanced job-search form and turns the user's choices into a search request for
 * SearchResultActivity. initViews fills the experience and salary spinners locally and hands the
 * functional-area spinner to UtilityHashMaps; each spinner listener stores two values, a code sent
 * to the server and the label shown to the user. On the search button, isSelectedAtleastOne must
 * run before the request is built, because it refreshes the text fields and sets the flags and
 * count that performSearch then reads and clears. The overflow menu offers login or logout
 * depending on the stored "LoginName", and logout runs LogOutTask off the UI thread.
 */
package com.cytavia.elderia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.cytavia.exception.NetworkExceptionHandler;
import com.cytavia.exception.ParsingExceptionHandler;
import com.cytavia.helper.CurrentLocation;
import com.cytavia.helper.CurrentLocationListener;
import com.cytavia.helper.HttpConnectionUtilities;
import com.cytavia.helper.SDKVersionFinder;
import com.cytavia.helper.UtilityHashMaps;
import com.cytavia.quickaction.ActionItem;
import com.cytavia.quickaction.QuickAction;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvanceSearchActivity extends BaseActivity {

	private Button mSearchButton = null;
	private EditText mKeywordsEditText = null;
	private Spinner mFunctionalAreaSpinner = null;
	private EditText mLocationEditText = null;
	private Spinner mExperienceSpinner = null;
	private Spinner mMinimumSalarySpinner = null;
	private Spinner mMaximumSalarySpinner = null;
	/**
	 * Passed to the functional-area adapter as its backing list; the spinner's items come from the
	 * UtilityHashMaps helper.
	 */
	private ArrayList<String> mArrayList = null;
	private ArrayAdapter<String> mFaAdapter;
	/**
	 * Functional-area id sent as cboPresFuncArea; -1 means none chosen and leaves that parameter
	 * empty.
	 */
	private int mSelectedFunctionalArea = -1;
	private ArrayList<String> mExperienceArrayList = null;
	private ArrayAdapter<String> mExperienceAdapter = null;
	/**
	 * Each mSelected* string holds the value sent to the server, while the matching actual* field
	 * holds the spinner label used in the readable summary; an empty string means "not chosen".
	 */
	private String mSelectedExperience = "";
	private ArrayList<String> mLowSalaryArrayList = null;
	private ArrayAdapter<String> mMinimumSalaryAdapter = null;
	private String mSelectedLowSalary = "";
	private ArrayList<String> mHighSalaryArrayList = null;
	private ArrayAdapter<String> mMaximumSalaryAdapter = null;
	private String mSelectedHighSalary = "";
	private String mKeyword = "";
	private String mLocation = "";
	/**
	 * Per-search flags set by isSelectedAtleastOne and cleared one by one while performSearch
	 * builds the summary.
	 */
	private boolean isKeywordsEntered = false;
	private boolean isFunctionalAreaSelected = false;
	private boolean isLocationEntered = false;
	private boolean isExperienceSelected = false;
	private boolean isHighSalarySelected = false;
	private boolean isLowSalarySelected = false;
	/**
	 * Number of filled parameters in the current search; it sets how many summary entries are
	 * written and is reset to 0 after each search.
	 */
	private int count = 0;
	private String actualFa = "";
	private String actualExp = "";
	private String actualHighSal = "";
	private String actualLowSal = "";

	private UtilityHashMaps mUtilityHashMaps = null;

	// menu variables
	private QuickAction quickAction;
	/**
	 * Action ids compared in the menu click listeners to choose the action.
	 */
	private static final int HOME_SEARCH = 1;
	private ActionItem homeItem;

	private static final int ID_LOGIN = 2;
	private ActionItem loginItem;

	private static final int ID_LOGOUT = 3;
	private ActionItem logoutItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.adv_search_layout);

		// Initially hiding keypad
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Views must be bound before the menu code below, and mPreferences is read in both places.
		initViews();

		// menu starts
		quickAction = new QuickAction(this, 1);

		// Setting menu strings
		homeItem = new ActionItem(HOME_SEARCH, getString(R.string.menu_item_home), null);
		loginItem = new ActionItem(ID_LOGIN, getString(R.string.menu_item_login), null);
		logoutItem = new ActionItem(ID_LOGOUT, getString(R.string.menu_item_logout), null);

		// A stored login name decides whether the menu offers Login or Logout.
		String username = mPreferences.getString("LoginName", null);

		quickAction.addActionItem(homeItem);
		if (username == null)
			quickAction.addActionItem(loginItem);
		else
			quickAction.addActionItem(logoutItem);

		menuHIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				quickAction.show(v);
			}
		});

		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				if (actionId == HOME_SEARCH) {
					quickAction.dismiss();
					startActivity(new Intent(AdvanceSearchActivity.this, HomeSearchActivity.class));
				} else if (actionId == ID_LOGIN) {
					startActivity(new Intent(AdvanceSearchActivity.this, SignInActivity.class));
					quickAction.dismiss();
				} else if (actionId == ID_LOGOUT) {
					showLogoutDialog();
					quickAction.dismiss();
				}
			}
		});

		// Menu item visibility depends only on whether the platform is below Android 4.0.
		if (SDKVersionFinder.isLessThanAndroid40()) {
			setMenuItemVisibility(false);
		} else {
			setMenuItemVisibility(true);
		}
	}

	/**
	 * Confirmation dialog; only the OK button starts the logout request.
	 */
	private void showLogoutDialog() {
		Utility.displayMsgDialogwithTwoBtns(AdvanceSearchActivity.this, "Logout", "Are you sure you want to Logout ?", new Utility.DialogListener() {

			@Override
			public void onOkButtonClicked() {
				logoutUser();
			}
		});

	}

	private void logoutUser() {
		new LogOutTask().execute();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reports this screen to the analytics tracker each time the activity becomes visible.
		mGaTracker.sendView(getString(R.string.adv_Search_screen_view));
	}

	private void initViews() {
		mKeywordsEditText = (EditText) findViewById(R.id.adv_search_keywords);
		mFunctionalAreaSpinner = (Spinner) findViewById(R.id.adv_search_func_area);
		mLocationEditText = (EditText) findViewById(R.id.adv_search_location);
		mExperienceSpinner = (Spinner) findViewById(R.id.adv_search_experience);
		mMinimumSalarySpinner = (Spinner) findViewById(R.id.adv_search_minsal);
		mMaximumSalarySpinner = (Spinner) findViewById(R.id.adv_search_maxsal);
		mSearchButton = (Button) findViewById(R.id.adv_search_search_btn);

		// The helper is given the spinner, its adapter and the stored token, and the
		// functional-area listener later reads the helper's list, map and adapter by spinner
		// position.
		mUtilityHashMaps = new UtilityHashMaps();
		// Processing functional area
		mFaAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mArrayList);
		mFaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		String token = mPreferences.getString("token", "");
		mUtilityHashMaps.createFaHashMaps(this, mFunctionalAreaSpinner, mFaAdapter, token);

		// Processing experience
		mExperienceArrayList = new ArrayList<String>();
		mExperienceAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mExperienceArrayList);
		mExperienceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Each list is filled before its adapter is set on the spinner, so the spinner starts with
		// its full item set.
		populateExperienceData();
		mExperienceSpinner.setAdapter(mExperienceAdapter);

		// Processing Salary
		// Low Salary
		mLowSalaryArrayList = new ArrayList<String>();
		mMinimumSalaryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mLowSalaryArrayList);
		mMinimumSalaryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		populateLowSalaryData();
		mMinimumSalarySpinner.setAdapter(mMinimumSalaryAdapter);
		// High Salary
		mHighSalaryArrayList = new ArrayList<String>();
		mMaximumSalaryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mHighSalaryArrayList);
		mMaximumSalaryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		populateHighSalaryData();
		mMaximumSalarySpinner.setAdapter(mMaximumSalaryAdapter);

		mExperienceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position > 0) {
					// Position 0 is the "Select" entry, so codes start at position 1: "Entry
					// Level" gives "0", "2 years" at position 3 gives "2", and "20+ years" at
					// position 22 gives "21".
					mSelectedExperience = (position - 1) + "";
					actualExp = mExperienceAdapter.getItem(position);
					Log.d("JobPortal", "Experience Selected::::" + actualExp);
				} else {
					mSelectedExperience = "";
					actualExp = "";
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		mMinimumSalarySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position > 0) {
					// The code is the position times 100000, for example position 5 ("5 Lacs")
					// gives "500000"; position 0 clears the value.
					mSelectedLowSalary = (100000 * position) + "";
					Log.d("JobPortal", "mSelectedLowSalary**" + mSelectedLowSalary);
					actualLowSal = mMinimumSalaryAdapter.getItem(position);
					Log.d("JobPortal", "Low Salary Selected::::" + actualLowSal);
				} else {
					mSelectedLowSalary = "";
					actualLowSal = "";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		mMaximumSalarySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position > 0) {
					// Same scheme as the minimum salary, so position 100 gives "10000000".
					mSelectedHighSalary = (100000 * position) + "";
					Log.d("JobPortal", "mSelectedHighSalary**" + mSelectedHighSalary);
					actualHighSal = mMaximumSalaryAdapter.getItem(position);
					Log.d("JobPortal", "High Salary Selected::::" + actualHighSal);
				} else {
					mSelectedHighSalary = "";
					actualHighSal = "";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		mFunctionalAreaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (mUtilityHashMaps != null) {
					// The label at this position in the helper's list is the key into its map for
					// the id, so that list must stay in step with the spinner's items.
					mSelectedFunctionalArea = mUtilityHashMaps.getmFunctionalAreaHashMap().get(mUtilityHashMaps.getmArrayList().get(position));
					actualFa = mUtilityHashMaps.getmFaAdapter().getItem(position);
					Log.d("JobPortal", "Fa Selected***" + actualFa);
				} else {
					mSelectedFunctionalArea = -1;
					actualFa = "";
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		mSearchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FlurryAgent.logEvent(getString(R.string.advncd_search_prfrmd_flurry));
				performSearch();
			}
		});
	}

	/**
	 * Builds 101 entries, "0" then "1 Lacs" up to "100 Lacs", so the list index equals the amount
	 * shown.
	 */
	private void populateHighSalaryData() {
		for (int i = 0; i <= 100; i++) {
			if (i > 0)
				mHighSalaryArrayList.add(i + " Lacs");
			else
				mHighSalaryArrayList.add(i + "");
		}
		mMaximumSalaryAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds 100 entries, "0" to "99 Lacs", one fewer than the maximum salary list.
	 */
	private void populateLowSalaryData() {
		for (int i = 0; i < 100; i++) {
			if (i > 0)
				mLowSalaryArrayList.add(i + " Lacs");
			else
				mLowSalaryArrayList.add(i + "");
		}
		mMinimumSalaryAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds 23 entries: "Select", "Entry Level", "1 year", "2 years" to "20 years", then "20+
	 * years".
	 */
	private void populateExperienceData() {
		mExperienceArrayList.add("Select");
		mExperienceArrayList.add("Entry Level");
		mExperienceArrayList.add("1 year");

		for (int i = 2; i <= 20; i++) {
			mExperienceArrayList.add(i + " years");
		}

		mExperienceArrayList.add("20+ years");
		mExperienceAdapter.notifyDataSetChanged();
	}

	/**
	 * Shows a progress dialog, then asks CurrentLocation for an address; the callback writes it
	 * into the location field and hides the dialog.
	 */
	public void AdvRequestForCurrentLocation(View view) {
		// Location Callback
		Utility.displayProgressDialog(AdvanceSearchActivity.this, new Utility.DialogListener() {

			@Override
			public void onOkButtonClicked() {
				// No Need to implement
			}
		});

		CurrentLocation mCurrentLocation = new CurrentLocation();
		mCurrentLocation.setListenerForCurrentLocation(AdvanceSearchActivity.this, new CurrentLocationListener.CurrentAddressListener() {

			@Override
			public void onReceivedCurrentAddress(String address) {
				mLocationEditText.setText(address);
				Utility.hideProgressDialog();
			}
		});
	}

	/**
	 * Reads and trims both text fields, then, for each non-empty parameter, sets its flag and adds
	 * one to count. It returns true if any parameter is set. For example, keyword "java" plus an
	 * experience choice gives count 2.
	 */
	private boolean isSelectedAtleastOne() {
		boolean isSelected = false;
		mKeyword = mKeywordsEditText.getText().toString().trim();
		mLocation = mLocationEditText.getText().toString().trim();

		if (!TextUtils.isEmpty(mKeyword)) {
			isSelected = true;
			isKeywordsEntered = true;
			count = count + 1;
		}

		if (!TextUtils.isEmpty(mLocation)) {
			isSelected = true;
			isLocationEntered = true;
			count = count + 1;
		}

		if (!TextUtils.isEmpty(mSelectedExperience)) {
			isSelected = true;
			isExperienceSelected = true;
			count = count + 1;
		}

		if (mSelectedFunctionalArea != -1) {
			isSelected = true;
			isFunctionalAreaSelected = true;
			count = count + 1;
		}

		if (!TextUtils.isEmpty(mSelectedLowSalary)) {
			isSelected = true;
			isLowSalarySelected = true;
			count = count + 1;
		}

		if (!TextUtils.isEmpty(mSelectedHighSalary)) {
			isSelected = true;
			isHighSalarySelected = true;
			count = count + 1;
		}
		return isSelected;
	}

	/**
	 * Builds the query from all six parameters, empty ones included, URL-encodes it into one value
	 * and starts SearchResultActivity with both the encoded query and a readable summary.
	 */
	private void performSearch() {
		if (!isSelectedAtleastOne())
			Toast.makeText(AdvanceSearchActivity.this, "Please select at least one search parameter.", Toast.LENGTH_SHORT).show();
		else {
			String mAdvsearchTerm = null;
			StringBuffer advSearchUrl = new StringBuffer();

			// The keyword comes first with no parameter name of its own, so the caller's URL must
			// end with the parameter this text belongs to.
			advSearchUrl.append(mKeyword);
			advSearchUrl.append("&txtLocation=");
			advSearchUrl.append(mLocation);
			advSearchUrl.append("&cboWorkExp1=");
			advSearchUrl.append(mSelectedExperience);
			advSearchUrl.append("&txtHighSalary=");
			advSearchUrl.append(mSelectedHighSalary);
			advSearchUrl.append("&txtLowSalary=");
			advSearchUrl.append(mSelectedLowSalary);
			advSearchUrl.append("&cboPresFuncArea=");
			// With no functional area the parameter is still appended, with an empty value.
			if (mSelectedFunctionalArea != -1) // When a functional area
												// is selected from the spinner
				advSearchUrl.append(mSelectedFunctionalArea);

			// URLEncoder encodes the whole string, the '&' and '=' separators included, so it
			// becomes a single value; if encoding fails, mAdvsearchTerm stays null and is passed
			// on as null.
			try {
				mAdvsearchTerm = URLEncoder.encode(advSearchUrl.toString(), "UTF-8");
			} catch (UnsupportedEncodingException e) {

			}

			Log.d("JobPortal", "original search url**" + advSearchUrl.toString());
			Log.d("JobPortal", "Encoded advsearch url**" + mAdvsearchTerm);
			Log.d("JobPortal", "How many keywords Selected:::" + count);
			// Build a comma separated summary of the selected parameters
			String searchSummary = "";
			String comma = ", ";
			String nothing = "";
			String attach = "";
			// Each pass writes the first parameter whose flag is still set and clears that flag,
			// in the order keyword, location, functional area, experience, low salary, high
			// salary. Every entry but the last gets ", ", so keyword "java" and "2 years" give
			// "java, 2 years".
			for (int i = 1; i <= count; i++) {
				if (count == i)
					attach = nothing;
				else
					attach = comma;
				if (isKeywordsEntered) {
					searchSummary += mKeyword + attach;
					isKeywordsEntered = false;
				} else if (isLocationEntered) {
					searchSummary += mLocation + attach;
					isLocationEntered = false;
				} else if (isFunctionalAreaSelected) {
					searchSummary += actualFa + attach;
					isFunctionalAreaSelected = false;
				} else if (isExperienceSelected) {
					searchSummary += actualExp + attach;
					isExperienceSelected = false;
				} else if (isLowSalarySelected) {
					searchSummary += actualLowSal + attach;
					isLowSalarySelected = false;
				} else if (isHighSalarySelected) {
					searchSummary += actualHighSal + attach;
					isHighSalarySelected = false;
				}
			}
			Log.d("JobPortal", "Constructured Url***" + searchSummary);
			// count is reset here, so the next search counts again from zero.
			count = 0;
			Intent mIntent = new Intent(this, SearchResultActivity.class);
			mIntent.putExtra("encodedadvsearchterm", mAdvsearchTerm);
			mIntent.putExtra("exactadvsearchterm", searchSummary);
			startActivity(mIntent);
		}
	}

	/**
	 * Calls the logout endpoint in the background and, on success, clears all stored preferences
	 * and closes the activity.
	 */
	private class LogOutTask extends AsyncTask<Void, Void, String> {
		private Exception mException = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			Utility.displayProgressDialog(AdvanceSearchActivity.this, new Utility.DialogListener() {

				@Override
				public void onOkButtonClicked() {

				}
			});
		}

		@Override
		protected String doInBackground(Void... params) {

			// The stored token is read with an empty default and added to the logout URL; the log
			// line masks the token.
			String token = mPreferences.getString("token", "");
			StringBuffer urlString = null;
			JSONObject mJsonObject = null;

			if (token != null) {

				urlString = new StringBuffer();
				urlString.append("https://m.jobsportal.example/mobile/");
				urlString.append("logoutUser.html?");
				urlString.append("token=");
				urlString.append(mPreferences.getString("token", "").trim());
				urlString.append("&source=TJANDRD");
				Log.d("*Logout urlString* ", urlString.toString().replace("token=" + mPreferences.getString("token", "").trim(), "token=***"));
				HttpConnectionUtilities httpConnection = new HttpConnectionUtilities();

				try {
					mJsonObject = httpConnection.getJSonObject(urlString.toString());

					if (mJsonObject == null)
						return null;

					// Success requires the JSON field "0" to equal "Successfully Logged out",
					// ignoring case and surrounding spaces; only then are all preferences cleared.
					if (mJsonObject.getString("0").trim().equalsIgnoreCase("Successfully Logged out")) {

						SharedPreferences.Editor mEditor = mPreferences.edit();
						mEditor.clear();
						mEditor.commit();

						return "Successfully Logged out";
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

			// A non-matching reply or a caught exception falls through to this error text; a null
			// JSON reply returns null instead.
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

			// A null result, or an exception while the activity is not finishing, shows an error
			// dialog: the no-internet dialog for network failures, dialog 2002 for the rest.
			// Otherwise the result string decides between the success path and the failure toast.
			if ((mException != null && !isFinishing()) || result == null) {
				if (mException instanceof NetworkExceptionHandler) {
					Utility.displayNoInternetDialog(AdvanceSearchActivity.this);
				} else {
					showDialog(2002);
				}
			} else {
				if (result.equalsIgnoreCase("Successfully Logged out")) {
					// initializing menu again
					quickAction = null;
					quickAction = new QuickAction(AdvanceSearchActivity.this, 1);

					quickAction.addActionItem(homeItem);
					quickAction.addActionItem(loginItem);

					quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
						@Override
						public void onItemClick(QuickAction source, int pos, int actionId) {
							if (actionId == HOME_SEARCH) {
								quickAction.dismiss();
								startActivity(new Intent(AdvanceSearchActivity.this, HomeSearchActivity.class));
							} else if (actionId == ID_LOGIN) {
								startActivity(new Intent(AdvanceSearchActivity.this, SignInActivity.class));
								quickAction.dismiss();
							} else if (actionId == ID_LOGOUT) {
								showLogoutDialog();
								quickAction.dismiss();
							}
						}
					});

					Toast.makeText(AdvanceSearchActivity.this, "Successfully Logged out", Toast.LENGTH_SHORT).show();
					// The activity closes after a successful logout.
					finish();
				} else
					Toast.makeText(AdvanceSearchActivity.this, "  Logout Not Successful  ", Toast.LENGTH_SHORT).show();
			}
		}

	}
}
