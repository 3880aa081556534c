/*
 * Builds label-to-id lookup maps for registration and resume forms: highest education, start
 * months, end months and functional areas. Either createFaHashMaps overload replaces all four
 * maps, fills the education and month maps at once, and starts a network fetch for functional
 * areas. Until that fetch answers, the functional area map holds only "Select" mapped to -1. When
 * the response arrives, its object of numeric keys is inverted into a new label-to-id map and a
 * sorted label list. The spinner overload then installs a new adapter on the given spinner, while
 * the other overload asks the hosting activity to refresh its own spinner.
 */
package com.cytavia.helper;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.cytavia.elderia.RegistrationActivity;
import com.cytavia.elderia.ResumeServiceActivity;
import com.cytavia.elderia.Utility;
import com.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilityHashMaps {

	/**
	 * Maps education label to id, or null until a createFaHashMaps overload runs; the getter
	 * returns this same map, not a copy.
	 */
	private LinkedHashMap<String, Integer> mHighestEducationHashMap;
	/**
	 * Static, so every instance shares it: each createFaHashMaps call and each completed fetch
	 * swaps in a new map, and the last to run wins. A reference taken from the getter before a
	 * fetch completes keeps pointing at the old map that holds only "Select".
	 */
	public static LinkedHashMap<String, Integer> mFunctionalAreaHashMap ;
	/**
	 * Functional area labels in display order, with "Select" first and "Others" last; null until a
	 * fetch has completed.
	 */
	public  ArrayList<String> mArrayList = null;
	/**
	 * Tag for the response-length debug log.
	 */
	public final static String TAG="JobPortal";
	
	public LinkedHashMap<String, Integer> getHighestEducationalHashMap() {
		return mHighestEducationHashMap;
	}
	
	/**
	 * The four-argument overload stores the caller's adapter here, and a completed fetch replaces
	 * it with a new one built over mArrayList.
	 */
	private ArrayAdapter<String> mFaAdapter;
	/**
	 * Only the four-argument overload sets this, and updateFunctionalArea calls setAdapter on it,
	 * so that overload must run before its response arrives.
	 */
	private Spinner faSpinner;
	/**
	 * No-spinner variant: once the fetch completes, the hosting activity is told to refresh its
	 * own functional area controls. All four maps are replaced before any is filled, so references
	 * taken earlier from the getters keep the old data.
	 */
	public  void createFaHashMaps(Context context, String token) {

		mFunctionalAreaHashMap = new LinkedHashMap<String, Integer>();
		mHighestEducationHashMap = new LinkedHashMap<String, Integer>();
		mToMonthList = new LinkedHashMap<String, Integer>();
		mFromMonthList = new LinkedHashMap<String, Integer>();
		
		populateNoSDFaData(context,token);
		populateHighEducation();
		poplateToMonthList();
		populateFromMonthList();

	}
	
	/**
	 * Spinner variant: the spinner and adapter are stored before the fetch starts, because the
	 * response handler installs the rebuilt adapter on that spinner.
	 */
	public  void createFaHashMaps(Context context, Spinner faSpinner,ArrayAdapter<String> faAdapter, String token) {

		mFunctionalAreaHashMap = new LinkedHashMap<String, Integer>();
		mHighestEducationHashMap = new LinkedHashMap<String, Integer>();
		mToMonthList = new LinkedHashMap<String, Integer>();
		mFromMonthList = new LinkedHashMap<String, Integer>();
		
		this.faSpinner = faSpinner;
		mFaAdapter = faAdapter;
		
		populateDynamicFaData(context,token);
		populateHighEducation();
		poplateToMonthList();
		populateFromMonthList();

	}
	

	/**
	 * Returns the current static map; a completed fetch replaces this map rather than adding to
	 * it.
	 */
	public LinkedHashMap<String, Integer> getmFunctionalAreaHashMap() {
		return mFunctionalAreaHashMap;
	}

	/**
	 * End-month labels to month numbers. Unlike the start list, it has "Present" mapped to 0.
	 */
	private LinkedHashMap<String, Integer> mToMonthList;

	private LinkedHashMap<String, Integer> mFromMonthList;

	/**
	 * Returns the end-month map, the one that includes "Present"; the start-month map comes from
	 * getFromMonthList.
	 */
	public LinkedHashMap<String, Integer> getMonthList() {
		return mToMonthList;
	}

	public LinkedHashMap<String, Integer> getFromMonthList() {
		return mFromMonthList;
	}

	/**
	 * Insertion order is the display order for anything built from the keys: "Select" (-1),
	 * "Present" (0), then Jan through Dec as 1 through 12.
	 */
	private void poplateToMonthList() {
		mToMonthList.put("Select", -1);
		mToMonthList.put("Present", 0);
		mToMonthList.put("Jan", 1);
		mToMonthList.put("Feb", 2);
		mToMonthList.put("Mar", 3);
		mToMonthList.put("Apr", 4);
		mToMonthList.put("May", 5);
		mToMonthList.put("Jun", 6);
		mToMonthList.put("Jul", 7);
		mToMonthList.put("Aug", 8);
		mToMonthList.put("Sep", 9);
		mToMonthList.put("Oct", 10);
		mToMonthList.put("Nov", 11);
		mToMonthList.put("Dec", 12);

	}

	/**
	 * Same entries as the end list without "Present": "Select" (-1), then Jan as 1 through Dec as
	 * 12.
	 */
	private void populateFromMonthList() {
		mFromMonthList.put("Select", -1);
		mFromMonthList.put("Jan", 1);
		mFromMonthList.put("Feb", 2);
		mFromMonthList.put("Mar", 3);
		mFromMonthList.put("Apr", 4);
		mFromMonthList.put("May", 5);
		mFromMonthList.put("Jun", 6);
		mFromMonthList.put("Jul", 7);
		mFromMonthList.put("Aug", 8);
		mFromMonthList.put("Sep", 9);
		mFromMonthList.put("Oct", 10);
		mFromMonthList.put("Nov", 11);
		mFromMonthList.put("Dec", 12);

	}

	/**
	 * Ids rise in steps of 5 but do not give the display order; insertion order does. So "Others "
	 * with id 300 comes between "ICWA" (255) and "Aviation" (260), and "12th" (290) comes last.
	 */
	private void populateHighEducation() {
		mHighestEducationHashMap.put("Select", -1);
		mHighestEducationHashMap.put("B.A.", 100);
		mHighestEducationHashMap.put("B.Com", 105);
		mHighestEducationHashMap.put("BE/B.Tech", 110);
		mHighestEducationHashMap.put("B.Pharm", 115);
		mHighestEducationHashMap.put("B.Sc", 120);
		mHighestEducationHashMap.put("BL/LLB", 125);
		mHighestEducationHashMap.put("BDS", 130);
		mHighestEducationHashMap.put("B.Ed", 135);
		mHighestEducationHashMap.put("BHM", 140);
		mHighestEducationHashMap.put("BBA", 145);
		mHighestEducationHashMap.put("B.Arch", 150);
		mHighestEducationHashMap.put("BCA", 155);
		mHighestEducationHashMap.put("MBBS", 160);
		mHighestEducationHashMap.put("Diploma", 165);
		mHighestEducationHashMap.put("MA", 170);
		mHighestEducationHashMap.put("M.Com", 175);
		mHighestEducationHashMap.put("ME/M.Tech", 180);
		mHighestEducationHashMap.put("M.Pharm", 185);
		mHighestEducationHashMap.put("M.Sc", 190);
		mHighestEducationHashMap.put("MBA/PGDM", 195);

		mHighestEducationHashMap.put("MCA/PGDCA", 205);
		mHighestEducationHashMap.put("MD/MS", 215);
		mHighestEducationHashMap.put("ML/LLM", 220);
		mHighestEducationHashMap.put("M.Phil", 225);
		mHighestEducationHashMap.put("M.Ed", 230);
		mHighestEducationHashMap.put("M.Arch", 235);
		mHighestEducationHashMap.put("CA", 245);
		mHighestEducationHashMap.put("CS", 250);
		mHighestEducationHashMap.put("ICWA", 255);
		
		mHighestEducationHashMap.put("Others ", 300);
		mHighestEducationHashMap.put("Aviation", 260);
		mHighestEducationHashMap.put("B.Plan", 265);
		mHighestEducationHashMap.put("BGL", 270);
		mHighestEducationHashMap.put("BVSC", 275);
		mHighestEducationHashMap.put("Doctorate(Phd)", 280);
		mHighestEducationHashMap.put("MDS", 285);
		
		mHighestEducationHashMap.put("12th", 290);
		

	}
	
	private void populateFaData() {

		mFunctionalAreaHashMap.put("Select", -1);

		mFunctionalAreaHashMap.put("Fresh Graduate-No Functional Area exp.",
				10);

		mFunctionalAreaHashMap.put("Finance & Accounts", 11);

		mFunctionalAreaHashMap.put("Direct Sales Agent/Insurance Agents", 12);

		mFunctionalAreaHashMap.put("Hospitality", 13);

		mFunctionalAreaHashMap.put("Content Development/ Editing", 14);

		mFunctionalAreaHashMap.put("Finance", 15);

		mFunctionalAreaHashMap.put(
				"Corporate Planning/ Strategic Management", 16);

		mFunctionalAreaHashMap.put("Freelancing/ Consulting", 17);

		mFunctionalAreaHashMap.put("Export/ Import", 18);

		mFunctionalAreaHashMap.put("Front Office Staff/Secretarial/Computer Operator", 19);

		mFunctionalAreaHashMap.put("HR/ IR/ PM/ T&D	", 20);

		mFunctionalAreaHashMap.put(
				"Administration/ Secreterial/ Clerical Operations", 21);

		mFunctionalAreaHashMap.put("Legal/ Law", 22);

		mFunctionalAreaHashMap.put("Marketing", 23);

		mFunctionalAreaHashMap.put(
				"Doctors/ Nurses/ Healthcare Professionals", 24);

		mFunctionalAreaHashMap.put(
				"Call Centre/ Operations/ Customer Service", 25);

		mFunctionalAreaHashMap.put(
				"Logistics/ Supply Chain Management/ Procurement", 26);

		mFunctionalAreaHashMap.put(
				"Advertising/ PR/ Events/ Media Planning/ MR", 27);

		mFunctionalAreaHashMap.put("Production/ Maintenance", 28);

		mFunctionalAreaHashMap.put("Quality/ Process Control", 29);

		mFunctionalAreaHashMap
				.put("Engg Project Management/ Site Engg/ Civil Engg", 30);

		mFunctionalAreaHashMap
				.put("BioTechnology/ Pharmaceutical/ R&D", 31);

		mFunctionalAreaHashMap.put("Sales/ Business Development", 32);

		mFunctionalAreaHashMap.put("Service Engineers", 33);

		mFunctionalAreaHashMap.put("Education & Academic Research", 34);

		mFunctionalAreaHashMap.put("IT Software - Others", 35);

		mFunctionalAreaHashMap.put("IT Hardware - Others", 36);

		mFunctionalAreaHashMap.put("Others", 37);

		mFunctionalAreaHashMap.put("Travel/ Ticketing/ Airlines	", 38);

		mFunctionalAreaHashMap.put(
				"Entertainment/ Media/ Journalism", 39);

		mFunctionalAreaHashMap.put(
				"Architecture/ Interior Designing", 40);

		mFunctionalAreaHashMap.put("Top Management", 41);

		mFunctionalAreaHashMap.put(
				"Banking/ Insurance/ Financial Services", 42);

		mFunctionalAreaHashMap.put("Security", 43);

		mFunctionalAreaHashMap.put("Electronics", 44);

		mFunctionalAreaHashMap.put("Oil and Gas", 45);

		mFunctionalAreaHashMap.put("IT Hardware - Control", 50);
		mFunctionalAreaHashMap.put(
				"IT Hardware - EDA/ VLSI/ ASIC/ Chip Designing", 51);
		mFunctionalAreaHashMap.put("IT Hardware - Embedded Technology", 52);
		mFunctionalAreaHashMap.put("IT Hardware - External hardware", 53);
		mFunctionalAreaHashMap.put("IT Hardware - IC Fabrication/ Programming",
				54);
		mFunctionalAreaHashMap.put("IT Hardware - Installation/ Maintenance",
				55);
		mFunctionalAreaHashMap.put("IT Hardware - Large Equipments", 56);
		mFunctionalAreaHashMap.put("IT Hardware - Networking", 57);
		mFunctionalAreaHashMap.put("IT Hardware - Remote Sensing", 58);
		mFunctionalAreaHashMap.put("IT Hardware - Support", 59);
		mFunctionalAreaHashMap
				.put("IT Software - Animation/ Graphics/ Web Designing/ Usability	",
						60);
		mFunctionalAreaHashMap.put("IT Software - Application Programming", 61);
		mFunctionalAreaHashMap.put("IT Software - Business/ Systems Analysis",
				62);
		mFunctionalAreaHashMap.put("IT Software - Client Server", 63);
		mFunctionalAreaHashMap.put("IT Software - DataBase", 64);
		mFunctionalAreaHashMap.put("IT Software - E-Commerce/ Internet Technologies",
				65);
		mFunctionalAreaHashMap.put("IT Software - ERP", 66);
		mFunctionalAreaHashMap.put("IT Software - Maintenance/ Systems", 67);
		mFunctionalAreaHashMap.put("IT Software - Middleware", 68);
		mFunctionalAreaHashMap.put("IT Software - MIS/ EDP", 69);
		mFunctionalAreaHashMap.put("IT Software - Mobile Technology	", 70);
		mFunctionalAreaHashMap.put("IT Software - Networking", 71);
		mFunctionalAreaHashMap
				.put("IT Software - Operations/ Support Services", 72);
		mFunctionalAreaHashMap.put("IT Software - Quality Management/ Testing",
				73);
		mFunctionalAreaHashMap.put("IT Software - Security/ Operating Systems",
				74);
		mFunctionalAreaHashMap.put("IT Software - System Programming", 75);
		mFunctionalAreaHashMap.put("IT Software - Training & Development", 76);
		mFunctionalAreaHashMap.put("Retail Services", 77);
		mFunctionalAreaHashMap.put("Telecom - Design", 78);
		mFunctionalAreaHashMap.put("Telecom - Mobile Technology", 79);
		mFunctionalAreaHashMap.put("Telecom - Networking", 80);
		mFunctionalAreaHashMap.put("Telecom - Operations/ Support", 81);
		mFunctionalAreaHashMap.put("Telecom - Programming", 82);
		mFunctionalAreaHashMap.put("Telecom - Maintenance", 83);
		mFunctionalAreaHashMap.put("Telecom - Training & Development", 84);
		mFunctionalAreaHashMap.put("Telecom - Others", 8);
		mFunctionalAreaHashMap.put("Packaging", 86);
		

	}

	/**
	 * Only "Select" is put in before the request, so the map has a placeholder entry while the
	 * request runs. The token is placed into the request's query string.
	 */
	private void populateDynamicFaData(final Context context , String token) {

		mFunctionalAreaHashMap.put("Select", -1);

		String faURL = "https://m.jobportal.example/mobile/getFunctionalAreaMaster.html?&&token="
				+ token + "&mod=india&source=TJANDRD";

		AsyncThread.AsyncThreadListener asyncThreadListener = new AsyncThread.AsyncThreadListener() {
			@Override
			public void onComplete(Object result, Exception e) {

				// The progress dialog is hidden before the result is checked, so it closes on
				// success, on a null result and on a parse error. A parse error is printed and the
				// no-internet dialog is shown, and the map keeps just "Select".
				Utility.hideProgressDialog();
				JSONObject jObject;

				try {
					if (result == null) {
						Utility.displayNoInternetDialog(context);
					} else {
						jObject = new JSONObject((String)result);
						updateFunctionalArea(context,jObject);
					}

				} catch (JSONException e2) {
					e2.printStackTrace();
					Utility.displayNoInternetDialog(context);
				}
			}
		};

		// No reference to the thread is kept, so the listener is the only way the response reaches
		// this object.
		new AsyncThread(context, faURL, asyncThreadListener);

	}

	
	/**
	 * Precondition: faSpinner is set, and only the four-argument overload does that. Because this
	 * method ends by setting a spinner adapter, Android requires it to run on the main thread.
	 */
	private void updateFunctionalArea(Context context, JSONObject response)
			throws JSONException
	{
		
		// Built in a local map and assigned only at the end, so readers of the static field see
		// either the old map or the finished one. An exception midway leaves the old map in place.
		LinkedHashMap<String, Integer> funcAreaHash = new LinkedHashMap<String, Integer>();

		
		funcAreaHash.put("Select", -1);

		// For an empty response object org.json returns null here; it counts as no areas, so the
		// map holds only "Select".
		JSONArray mJsonArray = response.names();
		if (mJsonArray == null) mJsonArray = new JSONArray();
		
		Log.d(TAG,"len::"+mJsonArray.length());
		for (int i = 0; i < mJsonArray.length(); i++)
		{		
			String key = (String)mJsonArray.get(i);
			String value = response.getString(key);
			
			// Response keys are numeric id strings and values are labels, so each pair is inverted
			// into label to id. For example, {"11":"Finance & Accounts"} becomes "Finance &
			// Accounts" to 11. A non-numeric key makes parseInt throw NumberFormatException, which
			// the listener's JSONException catch does not handle. If two ids share a label, the id
			// that comes later in names() order replaces the earlier one, but the label keeps its
			// first position.
			funcAreaHash.put(value, Integer.parseInt(key));
				
		}// end of for loop
		
		mFunctionalAreaHashMap = funcAreaHash;

		// A new list is made each time, so an adapter built on an earlier list keeps its old
		// contents.
		mArrayList = new ArrayList<String>();

		mArrayList.addAll(funcAreaHash.keySet());

		// "Others" is removed before sorting and appended after, so it always ends the list,
		// wherever it would fall alphabetically.
		if (mArrayList.contains("Others")) {
			mArrayList.remove("Others");
		}

		
		// Alphabetical order with "Select" kept at the top
		Collections.sort(mArrayList, new Comparator<String>() {

			@Override
			public int compare(String s1, String s2) {

				// compareTo is case-sensitive, so uppercase letters sort before lowercase. For
				// example, [Select, Marketing, Finance] sorts to [Select, Finance, Marketing], and
				// then "Others" is appended.
				if (s1.equals("Select")) {
					return -1;
				} else if (s2.equals("Select")) {
					return 1;
				} else
					return s1.compareTo(s2);
			}

		});

		mArrayList.add("Others");
		
		setmArrayList(mArrayList);
		
		// The new adapter over mArrayList replaces the one the caller passed in, so the caller's
		// reference no longer drives the spinner; getmFaAdapter returns the new adapter.
		mFaAdapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, mArrayList);

		setmFaAdapter(mFaAdapter);
		
		faSpinner.setAdapter(mFaAdapter);
		
	}

	/**
	 * Unlike the spinner path, this path needs no stored spinner; the response handler calls back
	 * into the activity passed as context instead.
	 */
	private void populateNoSDFaData(final Context context , String token) {

		mFunctionalAreaHashMap.put("Select", -1);

		String faURL = "https://m.jobportal.example/mobile/getFunctionalAreaMaster.html?&&token="
				+ token + "&mod=india&source=TJANDRD";

		AsyncThread.AsyncThreadListener asyncThreadListener = new AsyncThread.AsyncThreadListener() {
			@Override
			public void onComplete(Object result, Exception e) {

				// Same as the spinner path: the dialog closes first, a null result or a parse error
				// shows the no-internet dialog, and a parse error leaves the map holding only "Select".
				Utility.hideProgressDialog();
				JSONObject jObject;

				try {
					if (result == null) {
						Utility.displayNoInternetDialog(context);
					} else {
						jObject = new JSONObject((String)result);
						updateFunctionalAreaNosD(context,jObject);
					}

				} catch (JSONException e2) {
					e2.printStackTrace();
					Utility.displayNoInternetDialog(context);
				}
			}
		};

		new AsyncThread(context, faURL, asyncThreadListener);

	}
	
	/**
	 * Builds the map and list the same way as updateFunctionalArea, but leaves the spinner refresh
	 * to the hosting activity instead of setting an adapter.
	 */
	private void updateFunctionalAreaNosD(Context context, JSONObject response)
			throws JSONException
	{
		
		LinkedHashMap<String, Integer> funcAreaHash = new LinkedHashMap<String, Integer>();

		
		funcAreaHash.put("Select", -1);

		JSONArray mJsonArray = response.names();
		if (mJsonArray == null) mJsonArray = new JSONArray();
		
		Log.d(TAG,"len::"+mJsonArray.length());
		for (int i = 0; i < mJsonArray.length(); i++)
		{		
			String key = (String)mJsonArray.get(i);
			String value = response.getString(key);
			
			// Same label-to-id inversion as updateFunctionalArea, with the same
			// NumberFormatException case.
			funcAreaHash.put(value, Integer.parseInt(key));
				
		}// end of for loop
		
		// The new map is in place before the activity callbacks below run, so anything those
		// callbacks read from this object sees the new map and list.
		mFunctionalAreaHashMap = funcAreaHash;

		mArrayList = new ArrayList<String>();

		mArrayList.addAll(funcAreaHash.keySet());

		if (mArrayList.contains("Others")) {
			mArrayList.remove("Others");
		}

		
		// Alphabetical order with "Select" kept at the top
		Collections.sort(mArrayList, new Comparator<String>() {

			@Override
			public int compare(String s1, String s2) {

				if (s1.equals("Select")) {
					return -1;
				} else if (s2.equals("Select")) {
					return 1;
				} else
					return s1.compareTo(s2);
			}

		});

		mArrayList.add("Others");
		
		// After the list is stored, only a RegistrationActivity or ResumeServiceActivity context
		// is called back. Any other context gets the new map and list with no screen refresh.
		setmArrayList(mArrayList);
		
		// Let the hosting screen refresh its functional area spinner
		if(context instanceof RegistrationActivity) {
			
			((RegistrationActivity)context).populateFunctionalArea();
			((RegistrationActivity)context).setFuncAreaAdapter();
			((RegistrationActivity)context).setFunctionalArea();
			
		} else if (context instanceof ResumeServiceActivity) {

			((ResumeServiceActivity)context).populateFunctionalArea();
			((ResumeServiceActivity)context).setFuncAreaAdapter();			
			
		}

		
	}

	
	/**
	 * Null until a fetch completes. This returns the live list, which the adapter built in the
	 * spinner path also holds as its data.
	 */
	public ArrayList<String> getmArrayList() {
		return mArrayList;
	}

	/**
	 * Both update methods call this. Storing a different list here does not change an adapter
	 * already built on the old one.
	 */
	public void setmArrayList(ArrayList<String> mArrayList) {
		this.mArrayList = mArrayList;
	}

	/**
	 * In the spinner path this is the caller's adapter until the fetch completes and the rebuilt
	 * adapter afterwards; the no-spinner path never assigns it.
	 */
	public ArrayAdapter<String> getmFaAdapter() {
		return mFaAdapter;
	}

	/**
	 * Replaces only the stored reference; the spinner keeps whichever adapter was last passed to
	 * its setAdapter.
	 */
	public void setmFaAdapter(ArrayAdapter<String> mFaAdapter) {
		this.mFaAdapter = mFaAdapter;
	}
	

}
