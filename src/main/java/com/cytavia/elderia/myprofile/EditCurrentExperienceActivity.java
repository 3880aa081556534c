/*
 * Lets the user edit or add the current employer inside a resume bean passed in under the intent
 * extra "beanJson", then posts the updated employment list to the server. onCreate reads the bean,
 * InitControls wires the views, and renderingData pre-fills the form from the entry flagged as
 * current employer. On submit, the inputs are checked, written into that entry (or a new one), and
 * sent as JSON through the String overload of apiServiceRequest. The shared fields index and
 * mManagedate link these steps. Typing in the company field fires the CharSequence overload, whose
 * listener swaps in a fresh suggestion adapter.
 */
package com.cytavia.elderia.myprofile;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytavia.adapters.CustomSuggestionAdapter;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.CandidateEmploymentDetailsFormBean;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.ParseAutoList;
import com.cytavia.model.UpdateUserDetails;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoEditTextClearButton;
import com.cytavia.widgets.RobotoLightAutoCompleteTextClearButton;
import com.cytavia.widgets.RobotoLightEditText;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EditCurrentExperienceActivity extends BaseActivity {

	private RobotoLightAutoCompleteTextClearButton mCompanyName;
	private RobotoEditTextClearButton mDesignation;
	private CheckBox isAgree;
	private RobotoLightEditText from_Month, from_Year;
	/**
	 * Joining date; null until one is loaded from the bean or picked in the dialog, and submit
	 * refuses to proceed while it is null.
	 */
	private ManagedDate mManagedate;
	private CustomSuggestionAdapter mCompanySuggestionAdapter;
	private JsonApiPostResumeFormBean beanObject, sendBeanObject;
	private AppPreference prefManager;
	/**
	 * The entry being edited. It stays null when no current employer exists, which tells submit to
	 * create and append a new one.
	 */
	private CandidateEmploymentDetailsFormBean mCandidateEmploymentDetailsFormBean;
	/**
	 * Written only by getCurrentEmployerIndex and read right after each call, so its value is only
	 * meaningful when that call returned true.
	 */
	private int index;

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity,
				getString(R.string.profile_edit_experience_screen));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefManager = AppPreference.getInstance(mThisActivity);
		setContentView(R.layout.edit_experience_view);
		// A missing extra leaves beanObject null, and renderingData then throws inside the try in
		// InitControls, which closes the screen.
		beanObject = (JsonApiPostResumeFormBean) getIntent()
				.getSerializableExtra("beanJson");
		InitControls();

	}

	private void InitControls() {

		setHeader(getString(R.string.edit_current_employer_head_txt),
				R.drawable.ic_white_back, 0, 0, false, false, false);

		mCompanyName = (RobotoLightAutoCompleteTextClearButton) findViewById(R.id.financial_edit_1);
		mDesignation = (RobotoEditTextClearButton) findViewById(R.id.designation);
		from_Month = (RobotoLightEditText) findViewById(R.id.edit_from_month);
		from_Year = (RobotoLightEditText) findViewById(R.id.edit_from_year);
		isAgree = (CheckBox) findViewById(R.id.agree_check);
		findViewById(R.id.current_DateView).setOnClickListener(mClick);
		from_Year.setOnClickListener(mClickDate);
		from_Month.setOnClickListener(mClickDate);
		// Registered before renderingData runs, so pre-filling a stored company name of two or
		// more characters also fires a suggestion request.
		mCompanyName.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Requests start from the second character, and every later edit sends another
				// request.
				if (s.length() > 1) {
					apiServiceRequest(s);
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});

		// Any exception while filling the form, including a null bean, backs out of the screen
		// instead of showing a half-filled form.
		try {
			renderingData();
		} catch (Exception e) {
			e.printStackTrace();
			onBackPressed();
		}
		mMenuButton.setOnClickListener(mClick);
		findViewById(R.id.submit_btn).setOnClickListener(mClick);
	}

	private void renderingData() {

		if (beanObject.getEmploymentDetailList() != null
				&& beanObject.getEmploymentDetailList().size() != 0) {
			// Fields are filled only when some entry is flagged as current employer. Otherwise the
			// form stays empty and submit adds a new current employer.
			if (getCurrentEmployerIndex(beanObject.getEmploymentDetailList())) {

				mCandidateEmploymentDetailsFormBean = beanObject
						.getEmploymentDetailList().get(index);
				mCompanyName.setText(mCandidateEmploymentDetailsFormBean
						.getOrganizationName());
				mDesignation.setText(mCandidateEmploymentDetailsFormBean
						.getDesignation());
				if (mCandidateEmploymentDetailsFormBean.getJoinDate() != null) {
					mManagedate = new ManagedDate(new Date(
							mCandidateEmploymentDetailsFormBean.getJoinDate()));
					from_Month.setText(FeedConstants.months[mManagedate
							.getMonth()]);
					from_Year.setText(mManagedate.getYear() + " ");
				}
				isAgree.setChecked(true);
			}
		}

	}

	private void setInLineError() {

		if (TextUtils.isEmpty(viewValue(mCompanyName))) {
			mCompanyName.setError("Enter company name");
		}

		if (TextUtils.isEmpty(viewValue(mDesignation))) {
			mDesignation.setError("Enter designation");
		}

	}

	/**
	 * EditText and AutoCompleteTextView both extend TextView, so the first branch handles all
	 * three widget types; any other view yields "".
	 */
	private String viewValue(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString().trim();
		} else if (view instanceof EditText) {
			return ((EditText) view).getText().toString().trim();
		} else if (view instanceof AutoCompleteTextView) {
			return ((AutoCompleteTextView) view).getText().toString()
					.trim();
		} else {
			return "";
		}
	}

	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.equals(mMenuButton))
				onBackPressed();
			else {
				if (v.getId() == R.id.submit_btn) {

					AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
							getString(R.string.my_Profile),
							getString(R.string.edit_Exp_Submit));
					// Marks every empty field at once, while the chain below stops at the first
					// failing check and moves focus there.
					setInLineError();

					if (!Utility.isNetworkConnected(mThisActivity)) {
						Utility.showToast(mThisActivity,
								"No internet connection");
					} else if (mCompanyName.getText().equals("")
							|| mCompanyName.getText() == null
							|| mCompanyName.getText().length() == 0) {
						mCompanyName.setError("Enter company name", null);
						mCompanyName.requestFocus();
					} else if (mCompanyName.getText().toString()
							.equalsIgnoreCase("fresher")
							|| mDesignation.getText().toString()
									.equalsIgnoreCase("fresher")) {

						Utility.showToast(mThisActivity,
								"Can't select fresher in current experience");

					} else if (mDesignation.getText().equals("")
							|| mDesignation.getText() == null
							|| mDesignation.getText().length() == 0) {
						mDesignation.setError("Enter designation", null);
						mDesignation.requestFocus();
					} else if (mManagedate == null) {
						Utility.showToast(mThisActivity,
								"Please enter date of joining");
					} else {
						// Any NullPointerException in this block, such as from a null employment
						// list at add, is only printed, and nothing is sent.
						try {
							// A brand-new entry is flagged as current employer so the index scan
							// below and later loads of the screen find it.
							if (beanObject != null
									&& mCandidateEmploymentDetailsFormBean == null) {
								mCandidateEmploymentDetailsFormBean = new CandidateEmploymentDetailsFormBean();
								mCandidateEmploymentDetailsFormBean
										.setIsCurrentEmployer(1);
							}
							if (beanObject != null
									&& mCandidateEmploymentDetailsFormBean != null) {
								beanObject.setPresSalary("");
								beanObject
										.setWidgetName("employmentDetailsWidget");

								mCandidateEmploymentDetailsFormBean
										.setOrganizationName(mCompanyName
												.getText().toString());

								mCandidateEmploymentDetailsFormBean
										.setDesignation(mDesignation.getText()
												.toString());

								mCandidateEmploymentDetailsFormBean
										.setJoinDate(mManagedate
												.toServerDateString());

								List<CandidateEmploymentDetailsFormBean> mCandidateEmploymentDetailsFormBeanList = beanObject
										.getEmploymentDetailList();

								// The list is scanned again rather than trusting the earlier
								// index, so a newly created entry is appended while a loaded one
								// replaces itself in place.
								if (getCurrentEmployerIndex(beanObject
										.getEmploymentDetailList())) {

									mCandidateEmploymentDetailsFormBeanList
											.set(index,
													mCandidateEmploymentDetailsFormBean);
								} else {
									mCandidateEmploymentDetailsFormBeanList
											.add(mCandidateEmploymentDetailsFormBean);
								}

								beanObject
										.setEmploymentDetailList(mCandidateEmploymentDetailsFormBeanList);

								Gson gson = new Gson();
								Map<String, JsonApiPostResumeFormBean> jsonMap = new HashMap<String, JsonApiPostResumeFormBean>();
								jsonMap.put("profileDetails",
										getSendBeanObject(beanObject));

								String json = gson.toJson(jsonMap);

								// A String argument picks this String overload, not the
								// CharSequence one, so this posts the profile update rather than a
								// suggestion search.
								apiServiceRequest(json);
							} else {
								Utility.showToast(mThisActivity,
										"Oops. Something Went Wrong! Please Try After Sometime");
							}
						} catch (NullPointerException e) {

							e.printStackTrace();

						}

					}

				}
			}

		}
	};

	/**
	 * Builds a fresh bean carrying only the token, ad id, widget name, experience, salary parts
	 * and employment list. Other fields of the source, such as presSalary, are not copied.
	 */
	private JsonApiPostResumeFormBean getSendBeanObject(
			JsonApiPostResumeFormBean resumeFormBean) {

		sendBeanObject = new JsonApiPostResumeFormBean();

		sendBeanObject.setTokenId(resumeFormBean.getTokenId());
		sendBeanObject.setAdId(resumeFormBean.getAdId());
		sendBeanObject.setWidgetName(resumeFormBean.getWidgetName());
		sendBeanObject.setWorkExpInYear(resumeFormBean.getWorkExpInYear());
		sendBeanObject.setWorkExpInMonth(resumeFormBean.getWorkExpInMonth());
		sendBeanObject.setLacSalary(resumeFormBean.getLacSalary());
		sendBeanObject.setThousandSalary(resumeFormBean.getThousandSalary());
		sendBeanObject.setEmploymentDetailList(resumeFormBean
				.getEmploymentDetailList());
		return sendBeanObject;

	}

	// Stores the position of the last current employer in index
	public boolean getCurrentEmployerIndex(
			List<CandidateEmploymentDetailsFormBean> mList) {
		boolean isCurrentEmployer = false;
		for (int i = 0; i < mList.size(); i++) {

			if (mList.get(i).getIsCurrentEmployer() == 1) {
				index = i;
				isCurrentEmployer = true;
			}
		}

		return isCurrentEmployer;
	}

	private void apiServiceRequest(String mJsonData) {
		final ArrayList<NameValuePair> nvp = new ArrayList<NameValuePair>();
		nvp.add(new BasicNameValuePair("source", "TJANDRD"));

		// The second-to-last argument (true) differs from the suggestion call's false, and the
		// JSON body goes through perFormRequestPostEntity while the suggestion request sends only
		// name-value pairs.
		new VollyClient(mThisActivity, mjProfileDeatilsResult)
				.perFormRequestPostEntity(true,
						HttpServiceType.UPDATE_USER_WIDGET,
						"UPDATE_USER_WIDGET", mJsonData.toString(), nvp, false);
	}

	private AsyncThreadListener mjProfileDeatilsResult = new AsyncThreadListener() {
		@Override
		public void onComplete(BaseDTO mBaseDTO, Exception mException) {

			// A null DTO or any result other than "Success" (case-insensitive) leaves the screen
			// open with no message.
			if (mBaseDTO != null) {

				if (((UpdateUserDetails) mBaseDTO).getResult()
						.equalsIgnoreCase("Success")) {
					Bundle mBundle = new Bundle();
					// The timestamp is set on the bean before it is saved and returned, so both
					// the caller and the stored copy see it.
					beanObject.setUsrAdLastModifiedTime((new ManagedDate())
							.toDateMonthYearString());

					// The result reuses the "beanJson" key that onCreate reads, so the caller can
					// read the updated bean back under the same name.
					mBundle.putSerializable("beanJson", beanObject);

					Gson gson = new Gson();
					if (beanObject != null) {
						String json = gson.toJson(beanObject);
						// Also caches the full bean as JSON under "usersemp" in AppPreference.
						prefManager.putString("usersemp", json);
					}

					Intent mIntent = getIntent();
					mIntent.putExtras(mBundle);
					setResult(RESULT_OK, mIntent);

					Utility.showToast(mThisActivity, "Updated successfully");
					finish();
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_right);

				}
			}
		}
	};

	/**
	 * Opens a picker that starts at the stored joining date when one exists and at today
	 * otherwise. It also passes a lower calendar 68 years before today and today's calendar as the
	 * last two arguments.
	 */
	View.OnClickListener mClickDate = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			final ManagedDate minManagedate = new ManagedDate();
			minManagedate.addYear(-68);

			Calendar minCal = Calendar.getInstance();
			minCal.set(minManagedate.getYear(), minManagedate.getMonth(),
					minManagedate.getDay());

			final ManagedDate defaultDate = new ManagedDate();
			Calendar defaultCal = Calendar.getInstance();
			defaultCal.set(defaultDate.getYear(), defaultDate.getMonth(),
					defaultDate.getDay());

			if (mManagedate != null) {
				MyDatePickerDialog datePicker = new MyDatePickerDialog(
						mThisActivity, datePickerListener,
						mManagedate.getYear(), mManagedate.getMonth(),
						mManagedate.getDay(), minCal, defaultCal);
				datePicker.show();
			} else {
				MyDatePickerDialog datePicker = new MyDatePickerDialog(
						mThisActivity, datePickerListener,
						defaultCal.get(Calendar.YEAR),
						defaultCal.get(Calendar.MONTH),
						defaultCal.get(Calendar.DAY_OF_MONTH), minCal,
						defaultCal);
				datePicker.show();
			}
		}

	};

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			from_Month.setText(FeedConstants.months[monthOfYear]);
			from_Year.setText(year + "");
			// Setting mManagedate here is what lets submit pass its date check. The day is kept
			// even though only month and year are shown.
			mManagedate = new ManagedDate(dayOfMonth, monthOfYear, year);

		}
	};



	private void apiServiceRequest(CharSequence s) {
		final ArrayList<NameValuePair> nvp = new ArrayList<NameValuePair>();
		nvp.add(new BasicNameValuePair("searchTerm", s.toString()));
		nvp.add(new BasicNameValuePair("autoSuggDomain", "cm"));
		nvp.add(new BasicNameValuePair("source", "TJANDRD"));

		new VollyClient(mThisActivity, mfunctionalAreaResult).perFormRequest(
				false, HttpServiceType.TJ_COMPANY_SUGGESTIONS_AUTO,
				"TJ_COMPANY_SUGGESTIONS_AUTO", nvp, false);
	}


	AsyncThreadListener mfunctionalAreaResult = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO mBaseDTO, Exception mException) {

			if (mBaseDTO != null) {
				ArrayList<String> results = ((ParseAutoList) mBaseDTO).getmParseAutoList();
				// With no suggestions in the response, the adapter gets a single item, the text
				// typed so far, so the dropdown still offers it.
				if (results == null) {
					results = new ArrayList<String>();
					results.add(0, mCompanyName.getText().toString().trim());
				}

				// A new adapter is built for every response, replacing the one from the previous
				// keystroke.
				mCompanySuggestionAdapter = new CustomSuggestionAdapter(
						mThisActivity, results);
				mCompanyName.setAdapter(mCompanySuggestionAdapter);
			}

		}
	};

}
