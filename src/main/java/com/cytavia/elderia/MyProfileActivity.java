/*
 * Shows the user's profile. It reads a stored token, fetches the profile as JSON in the
 * background, builds a ProfileItem from it and fills three screen sections: a summary, up to five
 * jobs, and personal and education details. Numeric codes are turned into labels through
 * UtilityHashMaps lookups, and a second request resolves the areaOfSpec label. Edit buttons open
 * RegistrationActivity at one of three steps with the current ProfileItem, and a successful result
 * clears the list and fetches again. Logout runs in LogOutTask, which on success removes the token
 * and rebuilds the quick-action menu with the home item only.
 */
package com.cytavia.elderia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavia.exception.NetworkExceptionHandler;
import com.cytavia.exception.ParsingExceptionHandler;
import com.cytavia.helper.AsyncThread;
import com.cytavia.helper.HttpConnectionUtilities;
import com.cytavia.helper.SDKVersionFinder;
import com.cytavia.helper.UtilityHashMaps;
import com.cytavia.quickaction.ActionItem;
import com.cytavia.quickaction.QuickAction;
import com.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileActivity extends BaseActivity {
	/**
	 * Used as the request code for all three edit steps; onActivityResult ignores the request code
	 * and refetches on any RESULT_OK.
	 */
	public static final int EDIT_REQUEST_CODE = 1;
	SharedPreferences mPreferences;
	/**
	 * Filled by updateStatus and cleared before each refetch. Every reader takes index 0, so an
	 * old entry left at the front would keep showing outdated data.
	 */
	ArrayList<ProfileItem> mProfileItems;
	private RelativeLayout mFirstExperienceLayout, mSecondExperienceLayout, mThirdExperienceLayout, mFouthExperienceLayout, mFivethExperienceLayout;
	private UtilityHashMaps mUtilityHashMaps = null;
	/**
	 * Shared by the profile and areaOfSpec callbacks. getProfileDetail resets it, and only that
	 * method's callback turns a stored error into a dialog.
	 */
	private Exception mException = null;
	private QuickAction quickAction;
	private ActionItem homeItem, logoutItem;
	/**
	 * Action ids that both menu listeners compare with the actionId they receive.
	 */
	private static final int HOME_SEARCH = 1;
	private static final int ID_LOGOUT = 3;

	/**
	 * Sends a screen view to mGaTracker each time the activity starts.
	 */
	public void onStart() {
		super.onStart();
		mGaTracker.sendView(getString(R.string.profile_screen_view));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.myprofile_layout);
		loadAds();

		mUtilityHashMaps = new UtilityHashMaps();
		mProfileItems = new ArrayList<ProfileItem>();
		initViews();
		// The token defaults to an empty string when none is stored. It feeds both the lookup maps
		// built below and the profile URL.
		mPreferences = getSharedPreferences("TjPrefs", Context.MODE_PRIVATE);
		String token = mPreferences.getString("token", "");
		mUtilityHashMaps.createFaHashMaps(MyProfileActivity.this, token);
		String ProfileUrl = "https://m.jobportal.example/mobile/getUserProfileSecure.html?token=" + token + "&source=TJANDRD";
		Log.d("EldeRia", "MyProfileUrl:::" + "https://m.jobportal.example/mobile/getUserProfileSecure.html");
		// The fetch is asynchronous, so the sections stay in their initViews placeholder state
		// until the callback reaches updateStatus.
		getProfileDetail(ProfileUrl);

		setMenuItemVisibility(true);

		mPreferences.getString("LoginName", null);

		// The menu starts with two items here; a successful logout replaces it with one that holds
		// only the home item.
		quickAction = new QuickAction(this, 1);
		homeItem = new ActionItem(HOME_SEARCH, getString(R.string.menu_item_home), null);
		logoutItem = new ActionItem(ID_LOGOUT, getString(R.string.menu_item_logout), null);

		quickAction.addActionItem(homeItem);
		quickAction.addActionItem(logoutItem);
		menuHIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				quickAction.show(v);
			}
		});
// Set listener for action item clicked
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {

				if (actionId == HOME_SEARCH) {
					startActivity(new Intent(MyProfileActivity.this, HomeSearchActivity.class));
					quickAction.dismiss();
				} else if (actionId == ID_LOGOUT) {
					showLogoutDialog();
					quickAction.dismiss();
				}
			}
		});

		// This decides the final menu visibility, overriding the earlier call: hidden below
		// Android 4.0 and shown otherwise.
		if (SDKVersionFinder.isLessThanAndroid40()) {
			setMenuItemVisibility(false);
		} else {
			setMenuItemVisibility(true);
		}
	}

	private void getProfileDetail(String url) {
		mException = null;
		// The listener ignores its exception argument and treats a null payload as no connection.
		// Only JSON failures, raised here or inside updateStatus, reach the error dialog below.
		AsyncThread.AsyncThreadListener asyncThreadListener = new AsyncThread.AsyncThreadListener() {
			@Override
			public void onComplete(Object obj, Exception exception) {
				// Hides any progress dialog before handling the outcome, so no result path leaves
				// it on screen.
				Utility.hideProgressDialog();
				try {
					if (obj == null) {
						Utility.displayNoInternetDialog(MyProfileActivity.this);
					} else {
						updateStatus(new JSONObject((String) obj));
					}
				} catch (JSONException e) {
					mException = e;
					e.printStackTrace();
				}
				// mException may also have been set by updateStatus in the call above. The
				// isFinishing check keeps a dialog from opening on a closing activity.
				if (mException != null && !MyProfileActivity.this.isFinishing()) {
					if (mException instanceof NetworkExceptionHandler) {
						showDialog(2001);
					} else {
						showDialog(2002);
					}
				}
			}
		};
		new AsyncThread(this, url, asyncThreadListener);
	}

	private void showLogoutDialog() {
		// logoutUser runs only from the dialog's OK callback; cancelling does nothing.
		Utility.displayMsgDialogwithTwoBtns(this, "Logout", "Are you sure you want to Logout ?",
				new Utility.DialogListener() {
					@Override
					public void onOkButtonClicked() {
						logoutUser();
					}
				});
	}

	private void logoutUser() {
		// An AsyncTask instance can execute only once, so each logout builds a new task.
		new LogOutTask().execute();
	}

	/**
	 * When the ProfileItem cannot be built, mException is set and the method returns before adding
	 * or displaying anything. The error dialog then comes from getProfileDetail's callback.
	 */
	private void updateStatus(JSONObject result) {
		ProfileItem profileItem = null;
		try {
			profileItem = new ProfileItem(result);
		} catch (JSONException e) {
			mException = e;
			e.printStackTrace();
		}
		if (profileItem == null) {
			return;
		}
		Log.d("EldeRia", "MyProfile:::" + profileItem.toString());
		mProfileItems.add(profileItem);
		displayProfileDetail();
	}


	/**
	 * Caches the five experience rows and starts with the experience and personal sections hidden
	 * behind their empty placeholders. populateExperienceData and populatePersonalData later swap
	 * these when data exists.
	 */
	private void initViews() {
		mFirstExperienceLayout = (RelativeLayout) findViewById(R.id.pf2_first_exp_layout);
		mSecondExperienceLayout = (RelativeLayout) findViewById(R.id.pf2_second_exp_layout);
		mThirdExperienceLayout = (RelativeLayout) findViewById(R.id.pf2_third_exp_layout);
		mFouthExperienceLayout = (RelativeLayout) findViewById(R.id.pf2_four_exp_layout);
		mFivethExperienceLayout = (RelativeLayout) findViewById(R.id.pf2_five_exp_layout);

		((RelativeLayout) findViewById(R.id.myprofile_layout_2)).setVisibility(View.GONE);
		((RelativeLayout) findViewById(R.id.myprofile_layout_3)).setVisibility(View.GONE);
		((RelativeLayout) findViewById(R.id.myprofile_layout_empty_2)).setVisibility(View.VISIBLE);
		((RelativeLayout) findViewById(R.id.myprofile_empty_3)).setVisibility(View.VISIBLE);
	}

	/**
	 * Does nothing on an empty list. Otherwise it fills the summary from item 0, delegates the two
	 * other sections, then saves selected values to mPreferences_PL.
	 */
	private void displayProfileDetail() {
		if (!mProfileItems.isEmpty()) {
			ProfileItem profileItem = mProfileItems.get(0);
			((TextView) findViewById(R.id.pf_name)).setText(new StringBuilder(String.valueOf(profileItem.firstName)).append(" ").append(profileItem.lastName).toString());
			((TextView) findViewById(R.id.pf_keyskills)).setText(profileItem.keySkills);
			((TextView) findViewById(R.id.pf_workexp)).setText(new StringBuilder(String.valueOf(profileItem.cboWorkExpYear)).append(" ").append(getString(R.string.years_label)).append(profileItem.cboWorkExpMonth).append(" ").append(getString(R.string.month_label)).toString());
			((TextView) findViewById(R.id.pf_current_loc)).setText(profileItem.curLocation);
			// The salary is shown as a single annual figure with a per-annum label.
			String ctc = findTotalCTC();
			((TextView) findViewById(R.id.pf_ctc)).setText(new StringBuilder(String.valueOf(ctc)).append(" ").append(getString(R.string.pa_label)).toString());
			((TextView) findViewById(R.id.pf_emailid)).setText(profileItem.emailAdd);
			((TextView) findViewById(R.id.pf_telNumber)).setText(profileItem.telOther);

			// Zero years and zero months together disable the edit button of the empty experience
			// placeholder; any other pair enables it.
			if ((profileItem.cboWorkExpYear).equals("0") && (profileItem.cboWorkExpMonth).equals("0")) {
				((ImageView) findViewById(R.id.pf2_empty_imgbtn_edit)).setEnabled(false);
			} else {
				((ImageView) findViewById(R.id.pf2_empty_imgbtn_edit)).setEnabled(true);
			}
			// Both helpers read the same item. populatePersonalData may also start the areaOfSpec
			// request, which finishes later.
			populateExperienceData(profileItem);
			populatePersonalData(profileItem);

			// Stores a subset of the profile in mPreferences_PL; commit writes it synchronously
			// before returning.
			SharedPreferences.Editor editorpl = mPreferences_PL.edit();
			editorpl.putString("profileFname", profileItem.firstName);
			// The length check keeps substring(4) in bounds. For example, "123-4567890" is stored
			// as "4567890", and a four-character value is stored as an empty string.
			if ((profileItem.telOther) != null && (profileItem.telOther).contains("-") && (profileItem.telOther).length() > 3) {
				editorpl.putString("profilemobile", ((profileItem.telOther).substring(4)));
			}
			editorpl.putString("profilefa", profileItem.funcArea);
			editorpl.putString("profileexpy", profileItem.cboWorkExpYear);
			editorpl.putString("profileexpm", profileItem.cboWorkExpMonth);
			editorpl.putString("profileemail", profileItem.emailAdd);
			editorpl.commit();
		}
	}

	/**
	 * Reads item 0 without checking the list, so it relies on displayProfileDetail having
	 * confirmed the list is non-empty.
	 */
	private String findTotalCTC() {
		int totalCTC = 0;
		ProfileItem profileItem = mProfileItems.get(0);
		String lacSal = profileItem.lacSalary;
		String thousandSal = profileItem.thousandSalary;
		String s;
		try {
			// Lakhs and thousands make the annual amount, so "5" and "50" give "550000". If either
			// value fails to parse, the sum is never assigned and "0" is returned.
			totalCTC = Integer.parseInt(lacSal) * 100000 + Integer.parseInt(thousandSal) * 1000;
			s = new StringBuilder(String.valueOf(totalCTC)).toString();
		} catch (Exception e) {
			e.printStackTrace();
			s = new StringBuilder(String.valueOf(totalCTC)).toString();
		}
		return s;

	}

	/**
	 * Fills the current-job row and up to four previous-job rows. Each row appears only when its
	 * employer name is non-empty, and months are shown by name through the month map.
	 */
	private void populateExperienceData(ProfileItem profileItem) {

		// With no current employer the filled section is hidden, while the placeholder keeps
		// whatever state it had.
		if (TextUtils.isEmpty(profileItem.curEmpName)) {
			((RelativeLayout) findViewById(R.id.myprofile_layout_2)).setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(profileItem.curEmpName)) {
			((RelativeLayout) findViewById(R.id.myprofile_layout_2)).setVisibility(View.VISIBLE);
			((RelativeLayout) findViewById(R.id.myprofile_layout_empty_2)).setVisibility(View.GONE);
			mFirstExperienceLayout.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.pf2_first_job_desc)).setText(profileItem.curEmpDesignation);
			((TextView) findViewById(R.id.pf2_first_company_name)).setText(profileItem.curEmpName);
			// A Fresher entry in either the name or the designation shows no duration and disables
			// editing of this row.
			if (profileItem.curEmpName.equalsIgnoreCase("Fresher") || profileItem.curEmpDesignation.equalsIgnoreCase("Fresher")) {
				((TextView) findViewById(R.id.pf2_first_duration)).setText("");
				((ImageView) findViewById(R.id.pf2_imgbtn_edit)).setEnabled(false);
			} else {
				((ImageView) findViewById(R.id.pf2_imgbtn_edit)).setEnabled(true);
				// Finds the month whose value, as text, equals curEmpStartMonth. If none matches,
				// the duration text is left unchanged.
				LinkedHashMap<String, Integer> linkedHashMap = mUtilityHashMaps.getMonthList();
				String fromMonth = profileItem.curEmpStartMonth;
				Log.d("EldeRia", "map size::" + linkedHashMap.size());
				Set<Map.Entry<String, Integer>> entries = linkedHashMap.entrySet();
				for (Iterator<Map.Entry<String, Integer>> iterator = entries.iterator(); iterator.hasNext(); ) {
					Map.Entry<String, Integer> entry = iterator.next();
					String key = entry.getKey();
					Integer value = entry.getValue();
					// The loop has no break, so with duplicate values the last matching month
					// wins.
					if ((String.valueOf(value)).equalsIgnoreCase(fromMonth)) {
						((TextView) findViewById(R.id.pf2_first_duration)).setText(new StringBuilder(String.valueOf(key)).append(" ").append(profileItem.curEmpStartYear).append(getString(R.string.present_label)).toString());
					}
				}
			}
		}
		// Previous jobs one to four each follow the same pattern. An empty name hides only that
		// row, so a gap in the middle leaves a hidden row between visible ones.
		if (!TextUtils.isEmpty(profileItem.prevEmpName1)) {
			mSecondExperienceLayout.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.pf2_second_job_desc)).setText(profileItem.prevEmpDesignation1);
			((TextView) findViewById(R.id.pf2_second_company_name)).setText(profileItem.prevEmpName1);

			if (profileItem.prevEmpName1.equalsIgnoreCase("Fresher") || profileItem.prevEmpDesignation1.equalsIgnoreCase("Fresher")) {
				((TextView) findViewById(R.id.pf2_second_duration)).setText("");
			} else {
				String fromMonth = profileItem.prevEmpStartMonth1;
				String toMonth = profileItem.prevEmpEndMonth1;
				// A month code missing from the map leaves its slot null, and StringBuilder then
				// shows the text null in its place.
				String time[] = getTimeSpan(fromMonth, toMonth);
				((TextView) findViewById(R.id.pf2_second_duration)).setText(new StringBuilder(String.valueOf(time[0])).append(" ").append(profileItem.prevEmpStartYear1).append(" - ").append(time[1]).append(" ").append(profileItem.prevEmpEndYear1).toString());
			}
		} else {
			mSecondExperienceLayout.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(profileItem.prevEmpName2)) {
			mThirdExperienceLayout.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.pf2_third_job_desc)).setText(profileItem.prevEmpDesignation2);
			((TextView) findViewById(R.id.pf2_third_company_name)).setText(profileItem.prevEmpName2);

			if (profileItem.prevEmpName2.equalsIgnoreCase("Fresher") || profileItem.prevEmpDesignation2.equalsIgnoreCase("Fresher")) {
				((TextView) findViewById(R.id.pf2_third_duration)).setText("");
			} else {
				String fromMonth = profileItem.prevEmpStartMonth2;
				String toMonth = profileItem.prevEmpEndMonth2;
				String time[] = getTimeSpan(fromMonth, toMonth);
				((TextView) findViewById(R.id.pf2_third_duration)).setText(new StringBuilder(String.valueOf(time[0])).append(" ").append(profileItem.prevEmpStartYear2).append(" - ").append(time[1]).append(" ").append(profileItem.prevEmpEndYear2).toString());
			}
		} else {
			mThirdExperienceLayout.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(profileItem.prevEmpName3)) {
			mFouthExperienceLayout.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.pf2_four_job_desc)).setText(profileItem.prevEmpDesignation3);
			((TextView) findViewById(R.id.pf2_four_company_name)).setText(profileItem.prevEmpName3);

			if (profileItem.prevEmpName3.equalsIgnoreCase("Fresher") || profileItem.prevEmpDesignation3.equalsIgnoreCase("Fresher")) {
				((TextView) findViewById(R.id.pf2_four_duration)).setText("");
			} else {
				String fromMonth = profileItem.prevEmpStartMonth3;
				String toMonth = profileItem.prevEmpEndMonth3;
				String time[] = getTimeSpan(fromMonth, toMonth);
				((TextView) findViewById(R.id.pf2_four_duration)).setText(new StringBuilder(String.valueOf(time[0])).append(" ").append(profileItem.prevEmpStartYear3).append(" - ").append(time[1]).append(" ").append(profileItem.prevEmpEndYear3).toString());
			}
		} else {
			mFouthExperienceLayout.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(profileItem.prevEmpName4)) {
			mFivethExperienceLayout.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.pf2_five_job_desc)).setText(profileItem.prevEmpDesignation4);
			((TextView) findViewById(R.id.pf2_five_company_name)).setText(profileItem.prevEmpName4);

			if (profileItem.prevEmpName4.equalsIgnoreCase("Fresher") || profileItem.prevEmpDesignation4.equalsIgnoreCase("Fresher")) {
				((TextView) findViewById(R.id.pf2_five_duration)).setText("");
			} else {
				String fromMonth = profileItem.prevEmpStartMonth4;
				String toMonth = profileItem.prevEmpEndMonth4;
				String time[] = getTimeSpan(fromMonth, toMonth);
				((TextView) findViewById(R.id.pf2_five_duration)).setText(new StringBuilder(String.valueOf(time[0])).append(" ").append(profileItem.prevEmpStartYear4).append(" - ").append(time[1]).append(" ").append(profileItem.prevEmpEndYear4).toString());
			}
		} else {
			mFivethExperienceLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the start month name in slot 0 and the end month name in slot 1. For example, if the
	 * map has an entry whose value is 3, a fromMonth of "3" puts that entry's key in slot 0.
	 */
	private String[] getTimeSpan(String fromMonth, String toMonth) {
		String time[] = new String[2];
		LinkedHashMap<String, Integer> linkedHashMap = mUtilityHashMaps.getMonthList();
		Set<Map.Entry<String, Integer>> entries = linkedHashMap.entrySet();
		for (Iterator<Map.Entry<String, Integer>> iterator = entries.iterator(); iterator.hasNext(); ) {
			Map.Entry<String, Integer> entry = iterator.next();
			String key = entry.getKey();
			Integer value = entry.getValue();
			// Both codes are checked against every entry with no early exit. A code that matches
			// nothing leaves its slot null.
			if ((String.valueOf(value)).equalsIgnoreCase(fromMonth)) {
				time[0] = key;
			}
			if ((String.valueOf(value)).equalsIgnoreCase(toMonth)) {
				time[1] = key;
			}
		}
		return time;
	}

	/**
	 * Runs only when resumeTitle is non-empty; otherwise the section is hidden. It resolves
	 * education and functional area labels locally and fetches the areaOfSpec label from a
	 * separate request.
	 */
	private void populatePersonalData(ProfileItem profileItem) {

		if (!TextUtils.isEmpty(profileItem.resumeTitle)) {
			((RelativeLayout) findViewById(R.id.myprofile_layout_3)).setVisibility(View.VISIBLE);
			((RelativeLayout) findViewById(R.id.myprofile_empty_3)).setVisibility(View.GONE);
			// Builds its own lookup maps from the stored token instead of using mUtilityHashMaps.
			UtilityHashMaps utilityHashMaps = new UtilityHashMaps();
			String token = mPreferences.getString("token", "");
			utilityHashMaps.createFaHashMaps(MyProfileActivity.this, token);
			LinkedHashMap<String, Integer> linkedHashMap = utilityHashMaps.getHighestEducationalHashMap();

			// The comparison is with a quoted "-1" exactly as it appears in the profile data. A
			// matching value skips the lookup and leaves the field untouched.
			if (!TextUtils.equals(profileItem.highestQual, "\"-1\"")) {
				String highEdu = profileItem.highestQual;
				Log.d("EldeRia", "highEdu:::" + highEdu);
				Set<Map.Entry<String, Integer>> entries = linkedHashMap.entrySet();
				for (Iterator<Map.Entry<String, Integer>> iterator = entries.iterator(); iterator.hasNext(); ) {
					Map.Entry<String, Integer> entry = iterator.next();
					String key = entry.getKey();
					Integer value = entry.getValue();
					if ((String.valueOf(value)).equalsIgnoreCase(highEdu)) {
						Log.d("EldeRia", "selected HighEducation:::" + key);
						// A map entry whose value is -1 blanks the field; any other match shows
						// its label followed by a comma.
						if ((String.valueOf(value)).equalsIgnoreCase("-1")) {
							((TextView) findViewById(R.id.pf3_high_education)).setText("");
						} else {
							((TextView) findViewById(R.id.pf3_high_education)).setText(new StringBuilder(String.valueOf(key)).append(",").toString());
						}
						break;
					}
				}
			}
			// Empties the education map before the variable is reused for the functional area map.
			linkedHashMap.clear();

			linkedHashMap = utilityHashMaps.getmFunctionalAreaHashMap();
			String funcArea = profileItem.funcArea;
			Log.d("EldeRia", "profile funcArea:::" + funcArea);
			Set<Map.Entry<String, Integer>> entries = linkedHashMap.entrySet();

			for (Iterator<Map.Entry<String, Integer>> iterator = entries.iterator(); iterator.hasNext(); ) {
				Map.Entry<String, Integer> entry = iterator.next();
				String key = entry.getKey();
				Integer value = entry.getValue();
				// Takes the first entry whose value, as text, equals funcArea. If none matches,
				// the field keeps its previous text.
				if ((String.valueOf(value)).equalsIgnoreCase(funcArea)) {
					Log.d("EldeRia", "selected FA:::" + key);
					((TextView) findViewById(R.id.pf3_func_area)).setText(key);
					break;
				}
			}
			// A bracketed quoted "-1" skips the request, so pf3_area_special is then left as it
			// was.
			if (!TextUtils.equals(profileItem.areaOfSpec, "[\"-1\"]")) {
				ProfileItem profileItm = profileItem;
				String FA = profileItem.funcArea;
				// funcArea is added to the query string exactly as stored.
				String aosUrl = "http://m.jobportal.example/mobile/getFunctionalAreaOfSpecMaster.html?mod=India&funcArea=" + FA;
				setAreaOfSpecial(aosUrl, profileItm);
			}
			((TextView) findViewById(R.id.pf3_resume_title)).setText(profileItem.resumeTitle);

			String prefLoc = profileItem.prefLoc;
			// The split runs before the emptiness check, and the loop below runs only for a
			// non-empty prefLoc.
			String prefloc[] = prefLoc.split(",");
			StringBuffer sb = new StringBuffer();
			if (!TextUtils.isEmpty(prefLoc)) {

				// Each comma-separated token loses its first and last character, which strips
				// surrounding quotes. Index 0 adds ", " when more tokens follow, index 1 adds ", "
				// when a third exists, and every later index adds ", " when more tokens follow. So "\"Delhi\",\"Pune\"" becomes
				// "Delhi, Pune".
				for (int i = 0; i < prefloc.length; i++) {
					if (i == 1) {
						sb.append(prefloc[i].substring(1, prefloc[i].length() - 1));
						if (prefloc.length > 2) {
							sb.append(", ");
						}
					} else if (i == 2) {
						sb.append(prefloc[i].substring(1, prefloc[i].length() - 1));
						if (prefloc.length > 3) {
							sb.append(", ");
						}
					} else {
						sb.append(prefloc[i].substring(1, prefloc[i].length() - 1));
						if (i < prefloc.length - 1) {
							sb.append(", ");
						}
					}
				}
			}
			((TextView) findViewById(R.id.pf3_preflocation)).setText(sb.toString());
			((TextView) findViewById(R.id.pf3_year_pass)).setText(profileItem.yearOfPass1);
		} else {
			((RelativeLayout) findViewById(R.id.myprofile_layout_3)).setVisibility(View.GONE);
		}
	}

	/**
	 * Same flow as getProfileDetail but without resetting mException or showing an error dialog. A
	 * parse failure is only recorded, and a null payload shows the no-internet dialog.
	 */
	private void setAreaOfSpecial(String url, final ProfileItem profileItm) {
		AsyncThread.AsyncThreadListener asyncThreadListener = new AsyncThread.AsyncThreadListener() {
			@Override
			public void onComplete(Object obj, Exception exception) {
				Utility.hideProgressDialog();
				try {
					if (obj == null) {
						Utility.displayNoInternetDialog(MyProfileActivity.this);
					} else {
						updateAreaOfSpecial(new JSONObject((String) obj), profileItm);
					}
				} catch (JSONException e) {
					mException = e;
					e.printStackTrace();
				}
			}
		};
		new AsyncThread(this, url, asyncThreadListener);
	}

	/**
	 * Builds a code-to-label map from every name and value of the response and shows the label
	 * whose code equals areaOfSpec. A null result does nothing.
	 */
	private void updateAreaOfSpecial(JSONObject result, ProfileItem profileItm) {
		HashMap<String, String> areaofSpecialHashMap = new HashMap<String, String>();
		if (result != null) {
			try {
				// "-1" is seeded with "Select" first, so a response key "-1" replaces it.
				areaofSpecialHashMap.put("-1", "Select");
				JSONArray mJsonArray = result.names();
				Log.d("EldeRia", "len::" + mJsonArray.length());
				for (int i = 0; i < mJsonArray.length(); i++) {
					String key = (String) mJsonArray.get(i);
					String value = result.getString(key);
					areaofSpecialHashMap.put(key, value);
				}
				Log.d("EldeRia", "values on succsess:::" + areaofSpecialHashMap.values().toString());

				String areaSpec = profileItm.areaOfSpec;
				Log.d("EldeRia", "AOS:::" + areaSpec);
				Set<Map.Entry<String, String>> entries = areaofSpecialHashMap.entrySet();
				for (Iterator<Map.Entry<String, String>> iterator = entries.iterator(); iterator.hasNext(); ) {
					Map.Entry<String, String> entry = iterator.next();
					String key = entry.getKey();
					String value = entry.getValue();
					// Codes are compared without regard to case. HashMap iteration order is
					// unspecified, so if two keys differed only in case, which one is shown would
					// be unpredictable.
					if (key.equalsIgnoreCase(areaSpec)) {
						Log.d("EldeRia", "selected AOS:::" + value);
						((TextView) findViewById(R.id.pf3_area_special)).setText(value);
						break;
					}
				}
			} catch (JSONException e) {
				mException = e;
				e.printStackTrace();
			}
		}
	}


	/**
	 * Opens registration step one with item 0 for editing. With no profile loaded it shows dialog
	 * 2002 instead.
	 */
	public void onEditRegStepOne(View view) {
		if (mProfileItems.isEmpty()) {
			showDialog(2002);
		} else {
			ProfileItem profileItem = mProfileItems.get(0);
			Bundle bundle = new Bundle();
			bundle.putString("regStep", "one");
			bundle.putSerializable("profileItem", profileItem);
			Intent intent = new Intent(this, RegistrationActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, EDIT_REQUEST_CODE);
		}
	}

	public void onEditRegStepTwo(View view) {
		if (mProfileItems.isEmpty()) {
			showDialog(2002);
		} else {
			ProfileItem profileItem = mProfileItems.get(0);
			// Steps two and three need a functional area. The text "[]" means none was set and
			// shows a toast asking for step one.
			if (!profileItem.funcArea.equalsIgnoreCase("[]")) {
				Bundle bundle = new Bundle();
				bundle.putString("regStep", "two");
				bundle.putSerializable("profileItem", profileItem);
				Intent intent = new Intent(this, RegistrationActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, EDIT_REQUEST_CODE);
			} else {
				Toast.makeText(this, R.string.complete_step_one_first, Toast.LENGTH_LONG).show();
			}
		}
	}

	public void onEditRegStepThree(View view) {
		if (mProfileItems.isEmpty()) {
			showDialog(2002);
		} else {
			ProfileItem profileItem = mProfileItems.get(0);
			if (!profileItem.funcArea.equalsIgnoreCase("[]")) {
				Bundle bundle = new Bundle();
				bundle.putString("regStep", "three");
				bundle.putSerializable("profileItem", profileItem);
				Intent intent = new Intent(this, RegistrationActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, EDIT_REQUEST_CODE);
			} else {
				Toast.makeText(this, R.string.complete_step_one_first, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			mProfileItems.clear();
			mPreferences = getSharedPreferences("TjPrefs", Context.MODE_PRIVATE);
			// Unlike onCreate, the default here is null, so a missing token is sent as the text
			// null in the URL.
			String token = mPreferences.getString("token", null);
			String ProfileUrl = "https://m.jobportal.example/mobile/getUserProfileSecure.html?token=" + token + "&source=TJANDRD";
			getProfileDetail(ProfileUrl);
		}
	}

	/**
	 * Only logs before the default back handling.
	 */
	public void onBackPressed() {
		Log.d("EldeRia", "onBackPressed Called");
		super.onBackPressed();
	}

	/**
	 * Logout task. Calls the logout service and resets the menu on success.
	 */
	private class LogOutTask extends AsyncTask<Void, Void, String> {
		/**
		 * Shadows the activity's mException, so logout errors never affect the profile callbacks.
		 */
		private Exception mException = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The listener passed here does nothing when invoked.
			Utility.displayProgressDialog(MyProfileActivity.this, new Utility.DialogListener() {
				@Override
				public void onOkButtonClicked() {
				}
			});
		}

		@Override
		protected String doInBackground(Void... params) {

			// The default is an empty string, so the null check below always passes.
			String token = mPreferences.getString("token", "");
			if (token != null) {
				StringBuffer urlString = new StringBuffer();
				urlString.append("https://m.jobportal.example/mobile/");
				urlString.append("logoutUser.html?");
				urlString.append("token=");
				urlString.append(mPreferences.getString("token", "").trim());
				urlString.append("&source=TJANDRD");
				Log.d("*Logout urlString* ", "https://m.jobportal.example/mobile/logoutUser.html");
				HttpConnectionUtilities httpConnection = new HttpConnectionUtilities();
				try {
					JSONObject mJsonObject = httpConnection.getJSonObject(urlString.toString());
					if (mJsonObject != null) {

						// Success requires key "0" to hold the logout message, ignoring case and
						// surrounding spaces. A missing key raises a JSONException, which is
						// caught below.
						if (mJsonObject.getString("0").trim().equalsIgnoreCase("Successfully Logged out")) {
							SharedPreferences.Editor editorpl = mPreferences_PL.edit();
							editorpl.putBoolean("PLval", true);
							editorpl.commit();
							// Removes the token only after the PLval flag has been written.
							mPreferences.edit().remove("token").commit();

							return "Successfully Logged out";
						}
					} else {
						// A null response returns null, which onPostExecute treats as an error
						// whatever mException holds.
						return null;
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
			// Reached after a caught exception or a non-matching message. onPostExecute shows the
			// not-successful toast for this value unless an exception is stored and the activity
			// is still open.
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

			// && binds tighter than ||, so a null result shows an error even while finishing. An
			// error with no stored exception falls through to dialog 2002.
			if (mException != null && !MyProfileActivity.this.isFinishing() || result == null) {
				if (mException instanceof NetworkExceptionHandler) {
					Utility.displayNoInternetDialog(MyProfileActivity.this);
				} else {
					showDialog(2002);
				}
			} else if (result.equalsIgnoreCase("Successfully Logged out")) {
				// Rebuilds the menu with only the home item, so logout can no longer be chosen
				// from this screen.
				quickAction = null;
				quickAction = new QuickAction(MyProfileActivity.this, 1);
				quickAction.addActionItem(homeItem);
				quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
					@Override
					public void onItemClick(QuickAction source, int pos, int actionId) {

						if (actionId == HOME_SEARCH) {
							quickAction.dismiss();
							startActivity(new Intent(MyProfileActivity.this, HomeSearchActivity.class));
						} else if (actionId == ID_LOGOUT) {
							showLogoutDialog();
							quickAction.dismiss();
						}
					}
				});
				Toast.makeText(MyProfileActivity.this, "Successfully Logged out", Toast.LENGTH_SHORT).show();
				// Starts HomeSearchActivity without finishing this one.
				startActivity(new Intent(MyProfileActivity.this, HomeSearchActivity.class));
			} else {
				// Covers the fallback message, including errors raised while the activity was
				// finishing.
				Toast.makeText(MyProfileActivity.this, "  Logout Not Successful  ", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
