/*
 * Runs a four-mode search screen for jobs, companies, interviews and salaries, where one
 * autocomplete field is shared and a radio group picks the mode. Switching mode clears the field,
 * swaps its text watcher and editor action, and toggles which panels show. Each watcher sends a
 * suggestion request once the typed term passes a length threshold, and the matching
 * AsyncThreadListener installs a fresh adapter holding the results. Job mode adds a location field
 * with its own suggestions and an experience wheel; submitting saves the query locally and opens
 * results with URL-encoded extras. Recent searches are rebuilt from the database on every resume
 * and can be rerun or deleted.
 */
package com.cytavia.elderia;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.CustomComapnylistAutoSuggestionAdapter;
import com.cytavia.adapters.CustomJobSuggestionAdapter;
import com.cytavia.adapters.CustomSkillAutoSuggestionAdapter;
import com.cytavia.adapters.CustomSuggestionAdapter;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.database.CreateDatabase;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.GPSTracker;
import com.cytavia.horizontalListWidget.AbstractWheel;
import com.cytavia.horizontalListWidget.NumericWheelAdapter;
import com.cytavia.horizontalListWidget.OnWheelClickedListener;
import com.cytavia.horizontalListWidget.OnWheelScrollListener;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.CompanyList;
import com.cytavia.model.CompanyListObject;
import com.cytavia.model.JobSearchDTO;
import com.cytavia.model.ParseAutoList;
import com.cytavia.model.SkillList;
import com.cytavia.model.SkillRow;
import com.cytavia.elderia.jobbuzz.JBCompanyDetailActivity;
import com.cytavia.elderia.jobbuzz.adapter.CustomJobSuggestionAdapterWithId;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.jobbuzz.dtos.JBCompanyAutoSuggWithIdDTO;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.NoCompanySearchWidget;
import com.cytavia.widgets.RecentSearchWidget;
import com.cytavia.widgets.RobotoLightAutoCompleteText;
import com.cytavia.widgets.RobotoMediumButton;
import com.util.AppPreference;
import com.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseActivity for mThisActivity, mMenuButton and setHeader. The view fields below stay
 * null until InitControls assigns them during onCreate.
 */
public class SearchActivity extends BaseActivity {
	
	/**
	 * Request tag for company list lookups.
	 */
	public static final String REQUEST_TAG = "CompanyList_SearchActivity";
	
	/*
     * Keyword text entered before the last comma, kept while suggesting the next keyword.
     */
    private String prevString = "";

	/**
	 * Root passed to setupUI, so touching anything outside a text field hides the keyboard.
	 */
	private LinearLayout mOuterview;
	private NumericWheelAdapter mSpinAdapter;
	private CustomJobSuggestionAdapter mSuggestionAdapter;
	/**
	 * Read for login state; when logged in, its "TOKEN" string is passed when reading and saving
	 * recent searches.
	 */
	private AppPreference prefManager;

	/**
	 * Experience wheel values: index 0 is "-", meaning no experience chosen, and index n holds n-1
	 * years, so index 4 holds "3". The 22 entries cover 0 to 20 years.
	 */
	private String[] dataObjects = new String[] { "-", "0", "1", "2", "3", "4",
			"5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16",
			"17", "18", "19", "20" };
	/**
	 * Keyword suggestions from the last request or response; the list is replaced each time, never
	 * appended to.
	 */
	private List<String> finalList = new ArrayList<String>();

	/**
	 * Local store for recent job searches: written by saveJobSearch, read by RecentSearchWidget
	 * and by the delete listener.
	 */
	protected CreateDatabase mDatabaseObj;
	private ImageButton mPrevButton, mNextButton, mCancelButton;
	private RadioGroup mSearchGroup;
	private RadioButton mjobs, mCompaines, mInterviews, mSalaries;
	private RobotoMediumButton mSearchBtn;

	/**
	 * The one input shared by all four modes; its hint, watcher, adapter and editor action change
	 * with the checked radio button.
	 */
	private RobotoLightAutoCompleteText mSearchJobType;
	private RobotoLightAutoCompleteText mCurrentLocation;
	/**
	 * Location suggestions from the last successful location response.
	 */
	private List<String> finalListLocation = new ArrayList<String>();
	private CustomSuggestionAdapter mSuggestionAdapterLocation;

	/**
	 * Holds the NoCompanySearchWidget built from the latest company suggestions; it is shown only
	 * after a company search is submitted, in place of the input and the button.
	 */
	private LinearLayout no_company_search_view;
	private LinearLayout recent_search_view;

	private ImageButton mLocationIcon;
	private GPSTracker tracker;
	private TextView mExperience;
	private AbstractWheel mExperienceSpin;
	private RelativeLayout mSearchJobTypeLayout;

	/**
	 * Runs on every check change, including the programmatic ones at the end of InitControls. It
	 * resets the shared field and panels, then sets the heading, hint, panels and watchers for the
	 * checked mode.
	 */
	RadioGroup.OnCheckedChangeListener mSearchGroupListener = new RadioGroup.OnCheckedChangeListener() {

		@TargetApi(14)
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			changeRadioColor();
			no_company_search_view.setVisibility(View.GONE);
			// The text is cleared while the previous mode's watcher is still attached, so that
			// watcher sees an empty string first; the showHideSearchBoxRecent call below then sets
			// the final panel visibility.
			mSearchJobType.setText("");
			mSearchJobTypeLayout.setVisibility(View.VISIBLE);
			mSearchBtn.setVisibility(View.VISIBLE);
			// Compares against mjobs and its siblings, which InitControls assigns before it checks
			// any button; a check made before that assignment would dereference null fields here.
			if (mSearchGroup.getCheckedRadioButtonId() == mjobs.getId()) {

				changeHeading(getString(R.string.search_jobs_heading));
				selectedRadioColor(mjobs);
				mSearchJobType.setHint(getResources().getString(R.string.hint_landing_search));
				
				// Only job mode shows the recent searches and the detail panel; the other modes
				// pass true to hide both.
				showHideSearchBoxRecent(false);
				setJobSearchListeners();
			} else if (mSearchGroup.getCheckedRadioButtonId() == mCompaines
					.getId()) {

				changeHeading(getString(R.string.search_companies_heading));
				selectedRadioColor(mCompaines);
				mSearchJobType.setHint(getResources().getString(R.string.hint_landing_company_search));
				showHideSearchBoxRecent(true);
				setCompanySearchListeners();
			} else if (mSearchGroup.getCheckedRadioButtonId() == mInterviews
					.getId()) {

				changeHeading(getString(R.string.search_interview_heading));

				selectedRadioColor(mInterviews);
				mSearchJobType.setHint(getResources().getString(R.string.hint_landing_interview_search));
				showHideSearchBoxRecent(true);
				setInterviewSearchListeners();
			} else if (mSearchGroup.getCheckedRadioButtonId() == mSalaries
					.getId()) {

				changeHeading(getString(R.string.search_salaries_heading));
				selectedRadioColor(mSalaries);
				mSearchJobType.setHint(getResources().getString(R.string.hint_landing_salaries_search));
				showHideSearchBoxRecent(true);
				setSalariesSearchListeners();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_category);
		mDatabaseObj = new CreateDatabase(mThisActivity);
		prefManager = AppPreference.getInstance(mThisActivity);
		// mTabid picks the starting mode: 0 for jobs (also the default when the extra is absent),
		// 1 for companies, 2 for interviews and 3 for salaries; any other value checks no button.
		int mTabid = getIntent().getIntExtra("mTabid", 0);
		InitControls(mTabid);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.search_screen));

		// The widget is rebuilt on every resume, so the list reflects the database at that moment;
		// removeAllViews first keeps a single copy in the container.
		recent_search_view.removeAllViews();

		// An empty id is passed when logged out; otherwise the stored TOKEN string is passed.
		String loginId = "";
		if (prefManager.isLogin())
			loginId = prefManager.getString("TOKEN");

		RecentSearchWidget mObject = new RecentSearchWidget(mThisActivity,
				mDatabaseObj, mRecentSearchListener, mRecentSearchCancelListener, loginId);
		recent_search_view.addView(mObject);
	}

	/**
	 * Shared click handler for the back (menu) button, the wheel arrows, the search button and the
	 * cancel button; it dispatches by the identity of the clicked view.
	 */
	View.OnClickListener mClick = new View.OnClickListener() {

		public void onClick(View v) {

			if (v == mMenuButton) {
				SearchActivity.this.finish();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			} else if (v == mNextButton) {

				// Moves the wheel one item forward; the experience labels are updated by
				// mWheelScrollListener, not here.
				mExperienceSpin.scroll(1, 0);

			} else if (v == mPrevButton) {
				mExperienceSpin.scroll(-1, 0);
			} else if (v == mSearchBtn) {

				// Each mode checks the trimmed text against its own minimum length: companies and
				// salaries need more than 3 characters, interviews more than 1.
				if (mSearchGroup.getCheckedRadioButtonId() == mjobs.getId()) {
					
					AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.unified_SearchPage), getString(R.string.unified_SearchJobs));

					String mCompanyData = mSearchJobType.getText().toString()
							.trim();
					// Job mode applies no length check here; searchButtonPressed rejects blank
					// keywords itself.
					searchButtonPressed();

				} else if (mSearchGroup.getCheckedRadioButtonId() == mCompaines
						.getId()) {
					
					AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.unified_SearchPage), getString(R.string.unified_SearchCompanies));


					String mCompanyData = mSearchJobType.getText().toString()
							.trim();
					// "abcd" passes and "abc" shows the hint toast. On success the input and
					// button are hidden and the no-company view, filled by the latest
					// mCompanyListResponse, is shown instead; mSearchAgainListener reverses this.
					if (mCompanyData.length() > 3) {
						mSearchBtn.setVisibility(View.GONE);
						mSearchJobTypeLayout.setVisibility(View.GONE);
						no_company_search_view.setVisibility(View.VISIBLE);
					} else {
						Utility.showToast(mThisActivity, getResources().getString(R.string.hint_landing_company_search));
					}
				} else if (mSearchGroup.getCheckedRadioButtonId() == mInterviews
						.getId()) {

					AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.unified_SearchPage), getString(R.string.unified_SearchInterviews));

					String mInterviewSkill = mSearchJobType.getText()
							.toString().trim();
					// A two-character skill such as "qa" is accepted here, although the interview
					// watcher only fetches suggestions from three characters.
					if (mInterviewSkill.length() > 1) {
						openInterviewSearchResultPage(mInterviewSkill);
					} else {
						Utility.showToast(mThisActivity, getResources().getString(R.string.hint_landing_interview_search));
					}

				} else if (mSearchGroup.getCheckedRadioButtonId() == mSalaries
						.getId()) {
					
					AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.unified_SearchPage), getString(R.string.unified_SearchSalaries));

					String salarySearchText = mSearchJobType.getText()
							.toString().trim();
					if (salarySearchText.length() > 3) {
						openSalariesSearchResultPage(salarySearchText);
					} else {
						Utility.showToast(mThisActivity, getResources().getString(R.string.hint_landing_salaries_search));
					}

				}
			} else if (v == mCancelButton) {
				// Clearing only non-empty text avoids firing the active watcher for nothing; when
				// it does fire with empty text, that watcher restores the search icon.
				String txtKeywords = mSearchJobType.getText().toString();
				if ((txtKeywords != null && !txtKeywords.isEmpty())) {
					mSearchJobType.setText("");

				}
			}
		}
	};

	OnWheelScrollListener mWheelScrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(AbstractWheel wheel) {

		}

		// Labels change only when a scroll settles. A non-zero index shows the value in bold
		// coloured HTML followed by "year(s)", so index 6 gives "5 year(s)"; index 0 clears that
		// label. The selected-value text shows the raw entry, "-" at index 0.
		public void onScrollingFinished(AbstractWheel wheel) {

			if (mExperienceSpin.getCurrentItem() != 0) {
				try {
					mExperience.setText(Html.fromHtml("<font color='#7292C3'><b>"
							+ dataObjects[mExperienceSpin.getCurrentItem()]
									.toString() + "</b></font> " + "year(s)"));
					mSelected_experience_text.setText(dataObjects[mExperienceSpin.getCurrentItem()]
									.toString());
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				mExperience.setText("");
				mSelected_experience_text.setText(dataObjects[mExperienceSpin.getCurrentItem()].toString());
			}

		}
	};

	OnWheelClickedListener mWheelClickedListener = new OnWheelClickedListener() {
		@Override
		public void onItemClicked(AbstractWheel wheel, int itemIndex) {
			// Scrolls by the distance from the current item, so clicking item 5 while on item 2
			// scrolls by 3.
			mExperienceSpin.scroll(
					itemIndex - mExperienceSpin.getCurrentItem(), 0);

		}
	};

	/**
	 * Called when a keyword suggestion is picked. It appends the pick to the keywords already
	 * typed before the last comma and adds a trailing comma, ready for the next keyword.
	 */
	AdapterListener.OnCompleteListener mSearchAutoClickListener = new AdapterListener.OnCompleteListener() {

		@Override
		public void onComplete(String result) {
			// The watcher is detached so that setText does not run mPerformSearch and send another
			// request for the text just inserted; it is reattached after the cursor moves to the
			// end.
			mSearchJobType.removeTextChangedListener(msearchTextWatcher);
			if (prevString.equals("")) {
				mSearchJobType.setText(result + ",");
			} else {

				// With prevString "java," and the pick "android", the field becomes
				// "java,android,".
				mSearchJobType.setText(prevString + result + ",");
			}

			mSearchJobType.setSelection(mSearchJobType.getText().length());
			mSearchJobType.addTextChangedListener(msearchTextWatcher);
			mSearchDetailLinear.setVisibility(View.VISIBLE);
			// Unlike the scroll listener, this writes plain text, for example "3 year(s)" at index
			// 4.
			if (mExperienceSpin.getCurrentItem() != 0) {
				mExperience.setText(dataObjects[mExperienceSpin.getCurrentItem()].toString()
						+ " year(s)");
			} else {
				mExperience.setText("");
			}
			hideKeyBoard();

		}

	};

	/**
	 * Job-mode watcher: each change updates the cancel icon, shows the detail panel for non-blank
	 * text or the recent list for blank text, then hands the whole text to mPerformSearch, which
	 * decides whether to fetch.
	 */
	TextWatcher msearchTextWatcher = new TextWatcher() {

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.length() > 0) {
				mCancelButton.setImageResource(R.drawable.cross_icon);
			} else {
				mCancelButton.setImageResource(R.drawable.inputboxsearch);
			}
			String searchString = s.toString();
			if (searchString.trim().length() >= 1) {
				showHideSearchBox(true);
			} else {
				showHideSearchBox(false);
			}
			mPerformSearch(searchString);
		}

		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * On success, replaces the location adapter with one built from the response list; a null
	 * result leaves the previous suggestions in place.
	 */
	AsyncThreadListener mfunctionalLocationAreaResult = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO obj, Exception exception) {

			if (obj != null) {
				ParseAutoList arrayListAutoLocation = (ParseAutoList) obj;
				finalListLocation = new ArrayList<String>();
				finalListLocation = arrayListAutoLocation.getmParseAutoList();
				mSuggestionAdapterLocation = new CustomSuggestionAdapter(
						SearchActivity.this, finalListLocation);
				mCurrentLocation.setAdapter(mSuggestionAdapterLocation);

			}
		}

	};

	AdapterView.OnItemClickListener mItemLocationClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view,
				int position, long id) {
			// Only logs the chosen entry.
			Log.e("Data", finalListLocation.get(position));
		}
	};

	/**
	 * Builds the job results intent from the keywords, location and wheel value, saves the search,
	 * and starts SearchResultActivity. Nothing is saved or started when the keywords are blank.
	 */
	public void searchButtonPressed() {

		hideKeyBoard();
		boolean isOtherSelected = false;
		boolean isKeywordsSelected = false;
		String txtLocation = mCurrentLocation.getText().toString();
		String txtKeywords = mSearchJobType.getText().toString();

		// A single trailing comma left by suggestion picks is stripped after trimming:
		// "java,android, " trims to length 13 with its last comma at index 12, so it becomes
		// "java,android". Text without a comma is not trimmed here.
		if ((txtKeywords != null && !"".equals(txtKeywords))
				&& txtKeywords.contains(",")) {
			int len = txtKeywords.trim().length();
			if (len >= 1 && txtKeywords.trim().lastIndexOf(",") == len - 1)
				txtKeywords = txtKeywords.trim().substring(0, len - 1);
		}
		// Passed into saveJobSearch, whose return value then replaces it as the id sent in the
		// intent.
		int jobSearchId = Utility.randInt();
		Intent in = new Intent(SearchActivity.this, SearchResultActivity.class);
		try {
			// The extras carry URL-encoded text while saveJobSearch stores the raw text. UTF-8 is
			// a charset every Java platform must support, so the catch is not reached for it.
			in.putExtra("txtLocation", URLEncoder.encode(txtLocation, "UTF-8"));
			in.putExtra("txtKeywords", URLEncoder.encode(txtKeywords, "UTF-8"));
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String cboWorkExp1 = "";
		// Experience is added only for a wheel index other than 0; at index 0 the extra is absent
		// and cboWorkExp1 stays empty.
		if (mExperienceSpin.getCurrentItem() != 0) {
			cboWorkExp1 = dataObjects[mExperienceSpin.getCurrentItem()]
					.toString();
			in.putExtra("cboWorkExp1", cboWorkExp1);
		}
		if (txtLocation != null && !"".equals(txtLocation.trim()))
			isOtherSelected = true;
		if (txtKeywords != null && !"".equals(txtKeywords.trim()))
			isKeywordsSelected = true;
		if (cboWorkExp1 != null && !"".equals(cboWorkExp1.trim()))
			isOtherSelected = true;

		// Both alternatives require isKeywordsSelected, so location and experience never decide
		// the outcome: the keyword "java" alone proceeds, while a location alone shows the toast.
		if ((isKeywordsSelected && isOtherSelected)
				|| (isKeywordsSelected && isOtherSelected == false)) {
			jobSearchId = saveJobSearch(txtLocation, txtKeywords, cboWorkExp1,
					jobSearchId);
			in.putExtra("jobSearchId", "" + jobSearchId);
			startActivity(in);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		} else {
			Utility.showToast(mThisActivity,
					"Please provide skills, designation, role in keywords.");
		}
	}

	/**
	 * The window token comes from the focused view, so with nothing focused the keyboard is left
	 * as it is.
	 */
	private void hideKeyBoard() {
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Keyword suggestion request: same service and source as the location request, but with domain
	 * "ks" instead of "ls"; the result goes to mfunctionalAreaResult.
	 */
	private void apiServiceRequest(CharSequence str) {
		ArrayList<NameValuePair> paramsfunctionalarea = new ArrayList<NameValuePair>();
		paramsfunctionalarea.add(new BasicNameValuePair("searchTerm",
				str + ""));
		paramsfunctionalarea.add(new BasicNameValuePair("autoSuggDomain", "ks"));
		paramsfunctionalarea.add(new BasicNameValuePair("source", "TJANDRD"));
		// The field is overwritten on every request, so it only references the latest keyword or
		// location client.
		vollyClient = new VollyClient(this, mfunctionalAreaResult);
		vollyClient
				.perFormRequest(
						false,
						HttpServiceType.TJ_SEARCH_AUTO_SUGGESTION,
						"TJ_SEARCH_AUTO_SUGGESTION",
						paramsfunctionalarea, false);
	}

	private VollyClient vollyClient = null;
	
	/**
	 * Handles keyword suggestions: a null list becomes an empty one, and a new adapter over it
	 * replaces the empty one that updateAutoComplete installed.
	 */
	AsyncThreadListener mfunctionalAreaResult = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO obj, Exception exception) {

			if (obj != null) {
				ParseAutoList keywordSuggestions = (ParseAutoList) obj;
				finalList = new ArrayList<String>();
				finalList = keywordSuggestions.getmParseAutoList();
				if (finalList == null)
					finalList = new ArrayList<String>();
				mSuggestionAdapter.notifyDataSetChanged();
				mSuggestionAdapter = new CustomJobSuggestionAdapter(
						SearchActivity.this, finalList,
						mSearchAutoClickListener);
				mSearchJobType.setAdapter(mSuggestionAdapter);

			}
		}
	};

	/**
	 * Walks the view tree depth-first from the given root. Every view that is not an EditText,
	 * ViewGroups included, gets a touch listener that hides the keyboard; returning false lets the
	 * touch continue to the view's own handling.
	 */
	public void setupUI(View view) {
		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					hideKeyBoard();
					return false;
				}
			});
		}

		if (view instanceof ViewGroup) {

			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

				View innerView = ((ViewGroup) view).getChildAt(i);

				setupUI(innerView);
			}
		}
	}

	// This is for Exp Selection
	private RelativeLayout mExperienceRelative;
	private TextView mSelected_experience_text;

	/**
	 * Panel holding the location and experience controls; job typing shows it and the other modes
	 * hide it.
	 */
	private LinearLayout mSearchDetailLinear;

	@SuppressWarnings("deprecation")
	public void InitControls(int mTabid) {
		mCurrentLocation = (RobotoLightAutoCompleteText) findViewById(R.id.currentlocation);

		mOuterview = (LinearLayout) findViewById(R.id.outerview);
		setupUI(mOuterview);

		no_company_search_view = (LinearLayout) findViewById(R.id.no_company_search_view);
		recent_search_view = (LinearLayout) findViewById(R.id.recent_search_view);

		mLocationIcon = (ImageButton) findViewById(R.id.location_icon);
		// Each tap builds a new GPSTracker. If location is unavailable the tracker's settings
		// alert is shown; otherwise a non-empty city fills the location field and the icon
		// switches to its active image.
		mLocationIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				tracker = new GPSTracker(mThisActivity);

				// check if GPS enabled
				if (tracker.canGetLocation() == false) {
					tracker.showSettingsAlert();
				} else {
					tracker.getLocation();

					if (tracker.city() != null
							&& !"".equals(tracker.city())) {
						// Setting the text also fires the location watcher below, which requests
						// suggestions when the city is longer than 2 characters.
						mCurrentLocation.setText(tracker.city());
						mLocationIcon
								.setImageResource(R.drawable.filtertablocationactive);
					}

				}
			}
		});

		mCancelButton = (ImageButton) findViewById(R.id.cross_btn);

		mCancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mSearchJobType.setText("");
				mCancelButton.setImageResource(R.drawable.inputboxsearch);

			}
		});

		mCurrentLocation.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Fetches location suggestions from 3 characters, so "Pun" triggers a request and
				// "Pu" does not; emptying the field restores the plain location icon.
				if (s.length() > 2) {
					updateLocationAutoComplete(s);
				}
				if (s.length() == 0) {
					mLocationIcon.setImageResource(R.drawable.location);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});
		mCurrentLocation.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				boolean handled = false;
				Log.d("actionId", "OnKeyListener: " + keyCode + " - "
						+ KeyEvent.KEYCODE_ENTER);
				// Enter always hides the keyboard, but the event is consumed only while the detail
				// panel is visible; otherwise it goes on to default handling.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {

					if (mSearchDetailLinear.getVisibility() == View.VISIBLE) {
						hideKeyBoard();
						handled = true;
					} else {
						hideKeyBoard();
					}

				}

				return handled;
			}
		});
		mCurrentLocation.setOnItemClickListener(mItemLocationClickListener);
		mExperienceRelative = (RelativeLayout) findViewById(R.id.experience_relative);
		mSearchDetailLinear = (LinearLayout) findViewById(R.id.search_detail_linear);
		mNextButton = (ImageButton) findViewById(R.id.next_btn);
		mPrevButton = (ImageButton) findViewById(R.id.prev_btn);
		mExperienceSpin = (AbstractWheel) findViewById(R.id.experience_spin);
		mSearchBtn = (RobotoMediumButton) findViewById(R.id.search_button);
		mSearchBtn.setText(Html.fromHtml("<b>Search</b>"));
		mSearchJobType = (RobotoLightAutoCompleteText) findViewById(R.id.search_job_type);
		mSearchJobTypeLayout = (RelativeLayout) findViewById(R.id.search_job_type_layout);
		// Labels the IME action "Search" while keeping the Done action id that the editor listener
		// checks.
		mSearchJobType.setImeActionLabel("Search", EditorInfo.IME_ACTION_DONE);
		// Installed here and installed again by setJobSearchListeners, while the other modes set
		// it to null, so Enter or Done submits a job search only in job mode. Returning false
		// keeps the default editor-action handling.
		mSearchJobType.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView exampleView, int actionId,KeyEvent event) {
				
				if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
						|| (actionId == EditorInfo.IME_ACTION_DONE)) {
					searchButtonPressed();
				}
				return false;
			}
		});

		mSelected_experience_text = (TextView) findViewById(R.id.selected_experience_text);

		mSearchJobType.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;
				Log.d("actionId", "OnKeyListener: " + keyCode + " - "
						+ KeyEvent.KEYCODE_ENTER);
				if (keyCode == KeyEvent.KEYCODE_ENTER) {

					if (mSearchDetailLinear.getVisibility() == View.VISIBLE) {
						hideKeyBoard();
						handled = true;
					} else {
						hideKeyBoard();
					}

				}
				return handled;
			}
		});

		mExperience = (TextView) findViewById(R.id.experience);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The adapter is built over dataObjects, so wheel indices map straight onto that array.
		mSpinAdapter = new NumericWheelAdapter(mThisActivity, dataObjects, "%02d");
		mSpinAdapter.setItemResource(R.layout.wheel_text_centered_dark_back);
		mSpinAdapter.setItemTextResource(R.id.text);
		mExperienceSpin.setViewAdapter(mSpinAdapter);
		
		setHeader(getString(R.string.search_jobs_heading),R.drawable.main_back, 0, 0, false, false, false);
		// Clearing and then setting leaves mClick as the header button's handler; its menu branch
		// finishes this screen with a slide to the right.
		mMenuButton.setOnClickListener(null);
		mMenuButton.setOnClickListener(mClick);
		mSearchBtn.setOnClickListener(mClick);
		mNextButton.setOnClickListener(mClick);
		mPrevButton.setOnClickListener(mClick);
		
		// This replaces the anonymous cross-button listener set earlier, since a view keeps one
		// click listener; mClick's cancel branch clears the field instead.
		mCancelButton.setOnClickListener(mClick);

		mExperienceSpin.addScrollingListener(mWheelScrollListener);
		mExperienceSpin.addClickingListener(mWheelClickedListener);
		mSearchJobType.requestFocus();
		// Forces the soft keyboard open, with the job field focused, when the screen opens.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
		mSearchGroup = (RadioGroup) findViewById(R.id.search_group);

		mSearchGroup.setOnCheckedChangeListener(mSearchGroupListener);
		mjobs = (RadioButton) findViewById(R.id.mjobs);
		mCompaines = (RadioButton) findViewById(R.id.mCompaines);
		mInterviews = (RadioButton) findViewById(R.id.mInterviews);
		mSalaries = (RadioButton) findViewById(R.id.mSalaries);

		// For tab 0, companies is checked first so that checking jobs is a change. The group fires
		// the listener for each, and the jobs branch runs last, leaving the job hint, heading and
		// watcher installed.
		if (mTabid == 0) {
			mCompaines.setChecked(true);
			mjobs.setChecked(true);

		} else if (mTabid == 1) {
			mCompaines.setChecked(true);
		} else if (mTabid == 2) {
			mInterviews.setChecked(true);
		} else if (mTabid == 3) {
			mSalaries.setChecked(true);
		}

	}

	
	
	/**
	 * Each mode setter calls clearTextChangedListeners and then adds its own watcher. The editor
	 * action is set to null because only job mode submits from the keyboard.
	 */
	private void setSalariesSearchListeners() {
		mSearchJobType.clearTextChangedListeners();
		mSearchJobType.addTextChangedListener(mSalariesSearchTextWatcher);
		mSearchJobType.setOnEditorActionListener(null);
		
	}

	private void setInterviewSearchListeners() {
		mSearchJobType.clearTextChangedListeners();
		mSearchJobType.addTextChangedListener(mInterviewsSearchTextWatcher);
		mSearchJobType.setOnEditorActionListener(null);
		
	}

	private void setCompanySearchListeners() {
		mSearchJobType.clearTextChangedListeners();
		mSearchJobType.addTextChangedListener(mCompanySearchTextWatcher);
		mSearchJobType.setOnEditorActionListener(null); 
	}

	private void setJobSearchListeners() {
		mSearchJobType.clearTextChangedListeners();
		mSearchJobType.addTextChangedListener(msearchTextWatcher);
		mSearchJobType.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
				
				if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
						|| (actionId == EditorInfo.IME_ACTION_DONE)) {
					searchButtonPressed();
				}
				return false;
			}
		});
	}

	/**
	 * Called after changeRadioColor has reset all four labels to black, so the checked label
	 * becomes white.
	 */
	private void selectedRadioColor(RadioButton mRadio) {
		mRadio.setTextColor(getResources().getColor(R.color.white));
	}

	private void changeRadioColor() {
		mjobs.setTextColor(getResources().getColor(R.color.black));
		mCompaines.setTextColor(getResources().getColor(R.color.black));
		mInterviews.setTextColor(getResources().getColor(R.color.black));
		mSalaries.setTextColor(getResources().getColor(R.color.black));

	}

	/**
	 * Installs an empty adapter before sending the request, so the previous term's suggestions are
	 * not shown while waiting; mfunctionalAreaResult later swaps in a filled adapter.
	 */
	private void updateAutoComplete(CharSequence s) {
		finalList = new ArrayList<String>();
		mSuggestionAdapter = new CustomJobSuggestionAdapter(this, finalList,
				mSearchAutoClickListener);
		mSearchJobType.setAdapter(mSuggestionAdapter);
		apiServiceRequest(s);
	}

	/**
	 * Location suggestions use domain "ls"; unlike the keyword path, the current adapter is kept
	 * until the response arrives.
	 */
	private void updateLocationAutoComplete(CharSequence str) {

		ArrayList<NameValuePair> paramsfunctionalarea = new ArrayList<NameValuePair>();
		paramsfunctionalarea.add(new BasicNameValuePair("searchTerm",
				str + ""));
		paramsfunctionalarea.add(new BasicNameValuePair("autoSuggDomain", "ls"));
		paramsfunctionalarea.add(new BasicNameValuePair("source", "TJANDRD"));
		vollyClient = new VollyClient(SearchActivity.this,
				mfunctionalLocationAreaResult);
		vollyClient
				.perFormRequest(
						false,
						HttpServiceType.TJ_SEARCH_AUTO_SUGGESTION,
						"TJ_SEARCH_AUTO_SUGGESTION",
						paramsfunctionalarea, false);
	}

	/**
	 * Reruns a saved search: the JobSearchDTO in baseBeans[0] supplies the same extras that
	 * searchButtonPressed sends, with the stored id, and no new record is written.
	 */
	AdapterListener.OnListItemButtonsClickListener mRecentSearchListener = new AdapterListener.OnListItemButtonsClickListener() {

		@Override
		public void onListItemButtonClick(final int position,
				ListItemClickedButtonEnum button, final Object... baseBeans) {
			hideKeyBoard();
			JobSearchDTO searchObj = (JobSearchDTO) baseBeans[0];
			Intent in = new Intent(mThisActivity, SearchResultActivity.class);

			try {
				in.putExtra("txtLocation",
						URLEncoder.encode(searchObj.getmJobSearchLocation(), "UTF-8"));
				in.putExtra("txtKeywords", URLEncoder.encode(searchObj.getmJobSearchText(), "UTF-8"));
				in.putExtra("cboWorkExp1",searchObj.getmJobSearchExperience());
				in.putExtra("jobSearchId", "" + searchObj.getmJobSearchID());
			}
			catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			startActivity(in);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}

	};

	/**
	 * Deletes the tapped saved search by its id. If the delete succeeds and no recent searches
	 * remain for this login, the recent list is hidden and the detail panel shown; a failed delete
	 * changes nothing on screen.
	 */
	AdapterListener.OnListItemButtonsClickListener mRecentSearchCancelListener = new AdapterListener.OnListItemButtonsClickListener() {

		@Override
		public void onListItemButtonClick(final int position,
				ListItemClickedButtonEnum button, final Object... baseBeans) {

			JobSearchDTO searchObj = (JobSearchDTO) baseBeans[0];
			if (searchObj != null) {
				String searchId = searchObj.getmJobSearchID();

				boolean deleteStatus = mDatabaseObj
						.deleteSavedSearchRecord(searchId);
				if (deleteStatus) {
					Utility.showToast(mThisActivity, "Record deleted successfully");
					ArrayList<JobSearchDTO> savedSearchData = null;
					String loginId = "";
					if (prefManager.isLogin())
						loginId = prefManager.getString("TOKEN");

					// Uses the same login filter as onResume and reads up to
					// FeedConstants.RECENT_SERACHES_LIST_SIZE records, only to test whether any
					// remain.
					savedSearchData = mDatabaseObj.GetSavedSearch(false,
							FeedConstants.RECENT_SERACHES_LIST_SIZE, loginId);

					if (savedSearchData == null || savedSearchData.size() <= 0) {
						showHideSearchBox(true);
					}
				}

			}

		}
	};

	/**
	 * Stores the raw, not URL-encoded, keywords, location and experience with the given id and a
	 * timestamp in whole seconds (milliseconds divided by 1000, so 1500 ms gives 1). The login id
	 * is set only when logged in. Returns the value from InsertSearchedJob, which the caller sends
	 * as jobSearchId.
	 */
	private int saveJobSearch(String txtLocation, String txtKeywords,
			String cboWorkExp1, int jobSearchId) {
		long timestamp = System.currentTimeMillis() / 1000;
		JobSearchDTO searchDTO = new JobSearchDTO();
		searchDTO.setmJobSearchText(txtKeywords);
		searchDTO.setmJobSearchLocation(txtLocation);
		searchDTO.setmJobSearchExperience(cboWorkExp1);
		searchDTO.setmJobSearchID("" + jobSearchId);
		searchDTO.setmUpdateTimestamp("" + timestamp);
		searchDTO.setmIsSaved(false);
		if (prefManager.isLogin()) {
			String loginId = prefManager.getString("TOKEN");
			Utility.getLoginSrlNoFromToken(prefManager
					.getString("TOKEN"));
			searchDTO.setmLoginId(loginId);
		}
		return mDatabaseObj.InsertSearchedJob(searchDTO);
	}

	/**
	 * Mode toggle: true hides both the recent list and the detail panel, and false shows both.
	 */
	private void showHideSearchBoxRecent(Boolean isRecentSearchBoxHide) {
		if (isRecentSearchBoxHide) {
			recent_search_view.setVisibility(View.GONE);
			mSearchDetailLinear.setVisibility(View.GONE);
		} else {
			recent_search_view.setVisibility(View.VISIBLE);
			mSearchDetailLinear.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Job-typing toggle: the two panels are swapped, so one is visible at a time; true shows the
	 * detail panel and hides the recent list.
	 */
	private void showHideSearchBox(Boolean showDetailPanel) {
		if (showDetailPanel) {
			recent_search_view.setVisibility(View.GONE);
			mSearchDetailLinear.setVisibility(View.VISIBLE);
		} else {
			recent_search_view.setVisibility(View.VISIBLE);
			mSearchDetailLinear.setVisibility(View.GONE);
		}
	}

	/**
	 * Takes the keyword being typed after the last comma and fetches suggestions once it has more
	 * than 2 characters after trimming, keeping the text up to and including that comma in
	 * prevString. For "java, andr", prevString becomes "java," and the term is " andr", whose
	 * trimmed length of 4 calls updateAutoComplete(" andr"). Without a comma the whole text is the
	 * term and prevString is empty.
	 */
	private void mPerformSearch(String searchString) {
		if (searchString.contains(",")) {
			prevString = "";
			String tempStr = searchString
					.substring(searchString.lastIndexOf(","),
							searchString.length()).replace(",", "");
			prevString = searchString.substring(0,
					searchString.lastIndexOf(",") + 1);
			if (tempStr.trim().length() > 2)
				updateAutoComplete(tempStr);
		} else {
			prevString = "";
			if (searchString.toString().trim().length() > 2)
				updateAutoComplete(searchString);
		}
	}

	/**
	 * Company mode: updates the cancel icon and requests company suggestions once the trimmed text
	 * exceeds 2 characters; clearing the field never starts a fetch.
	 */
	TextWatcher mCompanySearchTextWatcher = new TextWatcher() {

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.length() > 0) {
				mCancelButton.setImageResource(R.drawable.cross_icon);
			} else {
				mCancelButton.setImageResource(R.drawable.inputboxsearch);
			}
			if (s.toString().trim().length() > 2)
				updateCompanyAutoComplete(s);
		}

		public void afterTextChanged(Editable s) {
			
		}
	};

	/**
	 * Empty adapter first, then the request; mCompanyListResponse installs the results.
	 */
	private void updateCompanyAutoComplete(CharSequence s) {
		finalCompanyList = new ArrayList<JSONObject>();
		mSuggestionCompanyAdapter = new CustomJobSuggestionAdapterWithId(
				this, finalCompanyList, mCompanySearchAutoClickListener, true);
		mSearchJobType.setAdapter(mSuggestionCompanyAdapter);
		apiCompanyListServiceRequest(s);
	}

	private ArrayList<JSONObject> finalCompanyList;
	private CustomJobSuggestionAdapterWithId mSuggestionCompanyAdapter;

	/**
	 * On a result it restores the input and the button, installs a filled adapter, and rebuilds
	 * NoCompanySearchWidget from the same list, so the view shown on submit matches the latest
	 * suggestions. A null result leaves everything as it was.
	 */
	AsyncThreadListener mCompanyListResponse = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO obj, Exception exception) {

			if (obj != null) {
				no_company_search_view.setVisibility(View.GONE);
				mSearchJobTypeLayout.setVisibility(View.VISIBLE);
				mSearchBtn.setVisibility(View.VISIBLE);
				JBCompanyAutoSuggWithIdDTO companySuggestions = (JBCompanyAutoSuggWithIdDTO) obj;
				finalCompanyList = new ArrayList<JSONObject>();
				finalCompanyList = companySuggestions.getmParseAutoList();
				mSuggestionCompanyAdapter.notifyDataSetChanged();
				mSuggestionCompanyAdapter = new CustomJobSuggestionAdapterWithId(
						SearchActivity.this, finalCompanyList,
						mCompanySearchAutoClickListener, true);
				mSearchJobType.setAdapter(mSuggestionCompanyAdapter);
				no_company_search_view.removeAllViews();
				NoCompanySearchWidget mNoCompanySearchWidget = new NoCompanySearchWidget(
						mThisActivity, finalCompanyList,
						mDoYouMeanListener, mSearchAgainListener);
				no_company_search_view.addView(mNoCompanySearchWidget);
			}
		}
	};

	/**
	 * Sends the term with limit "10" and tags the request with REQUEST_TAG.
	 */
	private void apiCompanyListServiceRequest(CharSequence str) {
		VollyClient mVollyClient = new VollyClient(mThisActivity,mCompanyListResponse);
		ArrayList<NameValuePair> paramsfunctionalarea = new ArrayList<NameValuePair>();
		paramsfunctionalarea.add(new BasicNameValuePair("term", str + ""));
		paramsfunctionalarea.add(new BasicNameValuePair("limit", "10"));
		mVollyClient.perFormRequest(false,HttpServiceType.JB_COMPANY_LIST, REQUEST_TAG,paramsfunctionalarea, true);
	}

	/**
	 * Handles a pick in NoCompanySearchWidget: it writes the pick's "name" into the field with the
	 * company watcher detached, then opens the company detail for its "id".
	 */
	AdapterListener.OnListItemButtonsClickListener mDoYouMeanListener = new AdapterListener.OnListItemButtonsClickListener() {

		@Override
		public void onListItemButtonClick(final int position,
				ListItemClickedButtonEnum button, final Object... baseBeans) {

			JSONObject result = (JSONObject) baseBeans[0];
			if (result != null) {
				try {
					mSearchJobType.removeTextChangedListener(mCompanySearchTextWatcher);
					
					AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.unified_SearchPage), getString(R.string.unified_CompanySuggestions));
					
					mSearchJobType.setText(result.getString("name").toString());
				}
				catch (JSONException e) {
					e.printStackTrace();
				}

				mSearchJobType.setSelection(mSearchJobType.getText().length());
				// The watcher is reattached outside the try, so a missing "name" still leaves it
				// attached, and the detail page is still attempted with "id".
				mSearchJobType.addTextChangedListener(mCompanySearchTextWatcher);
				try {
					
					hideKeyBoard();
					openCompanyDetail(result.getString("id"));
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	};

	/**
	 * Same flow as mDoYouMeanListener, for a pick from the autocomplete dropdown, without the
	 * analytics event.
	 */
	AdapterListener.OnCompleteListenerObject mCompanySearchAutoClickListener = new AdapterListener.OnCompleteListenerObject() {
		@Override
		public void onComplete(JSONObject result) {

			if (result != null) {
				try {
					mSearchJobType.removeTextChangedListener(mCompanySearchTextWatcher);
					mSearchJobType.setText(result.getString("name").toString());
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
				mSearchJobType.setSelection(mSearchJobType.getText().length());
				mSearchJobType.addTextChangedListener(mCompanySearchTextWatcher);
				try {

					hideKeyBoard();
					openCompanyDetail(result.getString("id"));
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

	};

	/**
	 * Undoes the company submit done in mClick: hides the no-company view and brings back the
	 * input and the search button.
	 */
	View.OnClickListener mSearchAgainListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.unified_SearchPage), getString(R.string.unified_SearchAgain));
			no_company_search_view.setVisibility(View.GONE);
			mSearchJobTypeLayout.setVisibility(View.VISIBLE);
			mSearchBtn.setVisibility(View.VISIBLE);

		}

	};

	// This method is used to open company detail page
	private void openCompanyDetail(String id) {
		// Only the x coordinate is set, giving {150, 0} as the starting location.
		int[] startingLocation = new int[2];
		startingLocation[0] += 150;
		JBCompanyDetailActivity.startUserProfileFromLocation(startingLocation,
				this, id, "", 0);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Picking a skill writes its name with the interview watcher detached, so no new fetch starts,
	 * then opens interview results for that name.
	 */
	AdapterListener.OnCompleteSkillObject mInterviewSearchAutoClickListener = new AdapterListener.OnCompleteSkillObject() {
		@Override
		public void onComplete(SkillRow result) {

			if (result != null) {
				mSearchJobType.removeTextChangedListener(mInterviewsSearchTextWatcher);
				mSearchJobType.setText(result.getSkillName());
				mSearchJobType.setSelection(mSearchJobType.getText().length());
				mSearchJobType.addTextChangedListener(mInterviewsSearchTextWatcher);
				hideKeyBoard();
				openInterviewSearchResultPage(result.getSkillName());

			}

		}

	};

	/**
	 * Interview mode: updates the cancel icon and requests skill suggestions once the trimmed text
	 * exceeds 2 characters.
	 */
	TextWatcher mInterviewsSearchTextWatcher = new TextWatcher() {

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.length() > 0) {
				mCancelButton.setImageResource(R.drawable.cross_icon);
			} else {
				mCancelButton.setImageResource(R.drawable.inputboxsearch);
			}
			if (s.toString().trim().length() > 2)
				updateInterviewAutoComplete(s);
		}

		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Writes the chosen company's display name with the salaries watcher detached, then opens
	 * salaries results with the field's resulting text.
	 */
	AdapterListener.OnCompleteCompanyListObject mSalariesSearchAutoClickListener = new AdapterListener.OnCompleteCompanyListObject() {
		@Override
		public void onComplete(CompanyListObject result) {

			if (result != null) {
				mSearchJobType.removeTextChangedListener(mSalariesSearchTextWatcher);
				mSearchJobType.setText(result.getCompanyNameDisplay());
				mSearchJobType.setSelection(mSearchJobType.getText().length());
				mSearchJobType.addTextChangedListener(mSalariesSearchTextWatcher);
				hideKeyBoard();
				openSalariesSearchResultPage(mSearchJobType.getText().toString());

			}

		}

	};

	/**
	 * Salaries mode: requests company suggestions once the trimmed text exceeds 2 characters,
	 * while submitting needs more than 3.
	 */
	TextWatcher mSalariesSearchTextWatcher = new TextWatcher() {

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.length() > 0) {
				mCancelButton.setImageResource(R.drawable.cross_icon);
			} else {
				mCancelButton.setImageResource(R.drawable.inputboxsearch);
			}
			if (s.toString().trim().length() > 2)
				updateSalariesAutoComplete(s);
		}

		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Suggestion lists and adapters for interviews and salaries, each replaced when a request
	 * starts and again when its response arrives.
	 */
	private ArrayList<SkillRow> finalInterviewList;
	private CustomSkillAutoSuggestionAdapter mCustomSkillAutoSuggestionAdapter;

	private ArrayList<CompanyListObject> finalSalariesList;
	private CustomComapnylistAutoSuggestionAdapter mCustomComapnylistAutoSuggestionAdapter;

	/**
	 * Puts the response's skill list into a new adapter; a null result keeps the empty adapter set
	 * when the request began.
	 */
	AsyncThreadListener mInterviewsListResponse = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO obj, Exception exception) {

			if (obj != null) {
				SkillList mSkillList = (SkillList) obj;
				finalInterviewList = new ArrayList<SkillRow>();
				finalInterviewList = mSkillList.getmSkilllist();

				mCustomSkillAutoSuggestionAdapter
						.notifyDataSetChanged();
				mCustomSkillAutoSuggestionAdapter = new CustomSkillAutoSuggestionAdapter(
						SearchActivity.this, finalInterviewList,
						mInterviewSearchAutoClickListener, true);
				mSearchJobType
						.setAdapter(mCustomSkillAutoSuggestionAdapter);
			}
		}
	};

	/**
	 * Empties the adapter first, then sends the text as "term" to the skill keyword service.
	 */
	private void updateInterviewAutoComplete(CharSequence s) {
		finalInterviewList = new ArrayList<SkillRow>();
		mCustomSkillAutoSuggestionAdapter = new CustomSkillAutoSuggestionAdapter(
				this, finalInterviewList, mInterviewSearchAutoClickListener,
				true);
		mSearchJobType.setAdapter(mCustomSkillAutoSuggestionAdapter);

		VollyClient mVollyClient = new VollyClient(mThisActivity,
				mInterviewsListResponse);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("term", s + ""));
		mVollyClient.perFormRequest(false,
				HttpServiceType.JB_KEYWORDS_FOR_SKILL_SEARCH,
				"JB_KEYWORDS_FOR_SKILL_SEARCH", params, true);

	}

	/**
	 * Passes the text as "searchText" and starts the screen without the slide animation used for
	 * job and company screens.
	 */
	private void openInterviewSearchResultPage(String searchText) {
		Intent intent = new Intent(mThisActivity,
				SearchResultInterviewActivity.class);
		intent.putExtra("searchText", searchText);
		startActivity(intent);

	}

	/**
	 * Salary suggestions come from the JB_GET_COMPANIES2 company list service and are delivered to
	 * mSalariesListResponse.
	 */
	private void updateSalariesAutoComplete(CharSequence s) {
		finalSalariesList = new ArrayList<CompanyListObject>();
		mCustomComapnylistAutoSuggestionAdapter = new CustomComapnylistAutoSuggestionAdapter(
				this, finalSalariesList, mSalariesSearchAutoClickListener, true);
		mSearchJobType.setAdapter(mCustomComapnylistAutoSuggestionAdapter);

		VollyClient mVollyClient = new VollyClient(mThisActivity,
				mSalariesListResponse);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("term", s + ""));
		mVollyClient.perFormRequest(false, HttpServiceType.JB_GET_COMPANIES2,
				"JB_GET_COMPANIES2", params, true);
	}

	/**
	 * Puts the response's company list into a new adapter; a null result keeps the empty adapter
	 * set when the request began.
	 */
	AsyncThreadListener mSalariesListResponse = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO obj, Exception exception) {
			if (obj != null) {
				CompanyList mCompanyList = (CompanyList) obj;
				finalSalariesList = new ArrayList<CompanyListObject>();
				finalSalariesList = mCompanyList.getmCompanyList();
				mCustomComapnylistAutoSuggestionAdapter
						.notifyDataSetChanged();
				mCustomComapnylistAutoSuggestionAdapter = new CustomComapnylistAutoSuggestionAdapter(
						SearchActivity.this,
						finalSalariesList,
						mSalariesSearchAutoClickListener, true);
				mSearchJobType
						.setAdapter(mCustomComapnylistAutoSuggestionAdapter);

			}
		}
	};

	/**
	 * Uses the same "searchText" extra key as interview results, sent to the salaries results
	 * screen.
	 */
	private void openSalariesSearchResultPage(String mSearchString) {
		Intent intent = new Intent(mThisActivity,
				SearchResultSalariesActivity.class);
		intent.putExtra("searchText", mSearchString);
		startActivity(intent);

	}
}
