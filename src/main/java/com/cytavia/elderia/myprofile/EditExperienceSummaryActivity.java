/*
 * Lets the user edit total experience, salary, employment status and the current-employer entry of
 * a resume bean passed in under the extra "beanJson". onCreate reads the bean, and InitControls
 * wires the views and calls renderingData to fill the form. The single listener mClick opens the
 * status, notice-period and date dialogs, and on submit validates the form, rewrites the
 * employment list and posts a trimmed copy as JSON. A "Success" reply caches values in preferences
 * and returns the updated bean to the caller. The field index (set by getCurrentEmployerIndex) and
 * dateSelection are shared between rendering, dialogs and submission.
 */
package com.cytavia.elderia.myprofile;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.cytavia.adapters.CustomSuggestionAdapter;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.CandidateEmploymentDetailsFormBean;
import com.cytavia.model.DialogDataDTO;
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
import com.cytavia.webservice.ShowValue;
import com.cytavia.widgets.RobotoEditTextClearButton;
import com.cytavia.widgets.RobotoLightAutoCompleteTextClearButton;
import com.cytavia.widgets.RobotoLightEditText;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.SingleSelectionDialog;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EditExperienceSummaryActivity extends BaseActivity {
	/**
	 * Full profile bean from the caller; the submit handler mutates it in place and it is returned
	 * as the activity result on success.
	 */
	private JsonApiPostResumeFormBean beanObject;
	/**
	 * Rebuilt on every submit by getSendBeanObject; holds only the fields that are posted.
	 */
	private JsonApiPostResumeFormBean sendBeanObject;
	private RobotoEditTextClearButton mYears, mMonths, mSal_Lacs, mSal_thousands, mDesignation;
	private RobotoLightAutoCompleteTextClearButton mCompanyName;
	private RobotoLightTextView mSalaryView_Text, mTotal_TextView, mNotice_View;
	private RobotoLightTextView mNotice_Period, mEmp_Status;
	private LinearLayout mSalary_Linear, mCurrentView, mPreviousView;
	/**
	 * Id of the chosen employment type; empty means none chosen, which stops the submit chain at
	 * the "select employee type" check.
	 */
	private String emp_statusID = "";
	/**
	 * Join and end dates; null means not chosen. They are set from the stored entry or the picker,
	 * and cleared when the status is fresher or currently unemployed.
	 */
	private ManagedDate mManagedate, mManagedateTo;
	/**
	 * Position of the current-employer entry, written only by getCurrentEmployerIndex; if no entry
	 * is current it keeps its earlier value (0 at start).
	 */
	private int index;
	/**
	 * Notice-period id from the notice dialog or the stored entry; empty when none was picked.
	 */
	private String noticeID = "";
	private ArrayList<DialogDataDTO> arrayListEmpStatus;
	private ArrayList<DialogDataDTO> arrayListNoticePeriod;
	private CustomSuggestionAdapter mCompanySuggestionAdapter;
	private RobotoLightEditText from_Month, from_Year, to_Month, to_Year;
	/**
	 * When checked, the end-date row (mPreviousView) is hidden and the end date is no longer
	 * required on submit.
	 */
	private CheckBox isAgree;
	private AppPreference prefManager;

	/**
	 * Reports the screen name to analytics each time the screen comes to the front.
	 */
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.profile_edit_experience_summary_screen));
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The preference store is kept for the success handler, which caches experience and the
		// serialised bean.
		prefManager = AppPreference.getInstance(mThisActivity);
		setContentView(R.layout.edit_pending_employement_detail);
		// Must run before InitControls, because renderingData reads the bean; if the extra is
		// missing, renderingData throws on the null bean and the catch in InitControls closes the
		// screen.
		beanObject = (JsonApiPostResumeFormBean) getIntent().getSerializableExtra("beanJson");
		InitControls();
	}

	/**
	 * 0 means the picker fills the join date, 1 the end date; set in mClick just before DateDialog
	 * and read back in onDateSet.
	 */
	private int dateSelection;

	private void InitControls() {
		setHeader(getString(R.string.edit_experience_txt), R.drawable.ic_white_back, 0, 0, false, false, false);
		mYears = (RobotoEditTextClearButton) findViewById(R.id.summary_years_edit);
		mMonths = (RobotoEditTextClearButton) findViewById(R.id.months_edit);
		mSal_Lacs = (RobotoEditTextClearButton) findViewById(R.id.lacs_edit);
		mSal_thousands = (RobotoEditTextClearButton) findViewById(R.id.thousands_edit);
		mNotice_Period = (RobotoLightTextView) findViewById(R.id.notice_text);
		mEmp_Status = (RobotoLightTextView) findViewById(R.id.employee_text);
		mSalaryView_Text = (RobotoLightTextView) findViewById(R.id.salaryView_text);
		mTotal_TextView = (RobotoLightTextView) findViewById(R.id.total_summary_exp);
		mNotice_View = (RobotoLightTextView) findViewById(R.id.notice_view);
		mSalary_Linear = (LinearLayout) findViewById(R.id.salary_linear);
		mCurrentView = (LinearLayout) findViewById(R.id.curerntView);
		mPreviousView = (LinearLayout) findViewById(R.id.to_summary_dateview);

		// The submit button; its click runs the validation chain in mClick.
		findViewById(R.id.login_btn).setOnClickListener(mClick);

		mCompanyName = (RobotoLightAutoCompleteTextClearButton) findViewById(R.id.financial_edit_1);
		mDesignation = (RobotoEditTextClearButton) findViewById(R.id.designation);
		from_Month = (RobotoLightEditText) findViewById(R.id.edit_from_month);
		from_Year = (RobotoLightEditText) findViewById(R.id.edit_from_year);
		to_Month = (RobotoLightEditText) findViewById(R.id.edit_to_month);
		to_Year = (RobotoLightEditText) findViewById(R.id.edit_to_year);
		isAgree = (CheckBox) findViewById(R.id.agree_check);
		// Fetch company name suggestions once more than one character is typed
		mCompanyName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 1) {
					// Resolves to the CharSequence overload, which requests company suggestions;
					// every change past one character sends a new request.
					apiServiceRequest(s);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Every clickable view routes through the one listener mClick, which dispatches on view
		// id.
		mNotice_Period.setOnClickListener(mClick);
		mEmp_Status.setOnClickListener(mClick);
		mMenuButton.setOnClickListener(mClick);
		isAgree.setOnClickListener(mClick);
		from_Month.setOnClickListener(mClick);
		from_Year.setOnClickListener(mClick);
		to_Year.setOnClickListener(mClick);
		to_Month.setOnClickListener(mClick);
		// Any exception while filling the form, e.g. a null bean, closes the screen instead of
		// showing a half-filled form.
		try {
			renderingData();
		} catch (Exception e) {
			e.printStackTrace();
			onBackPressed();
		}
		// Only warns: typing 12 in the months box shows a toast but keeps the text; the submit
		// check rejects values above 11.
		mMonths.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!s.toString().equals("")) {
					if (Integer.parseInt(s.toString()) >= 12) {
						Utility.showToast(mThisActivity, "Month should be between 1-11");
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * The notice list is built first so its dialog works even if no employment types arrived; the
	 * status list is built only when the types map is non-empty.
	 */
	private void renderingData() {
		setNotice_Period();
		if (null != beanObject.getTypesOfEmployment() && beanObject.getTypesOfEmployment().size() > 0) {
			setmEmp_Status();
		}
		if (null != beanObject.getWorkExpInYear()) {
			mYears.setText(beanObject.getWorkExpInYear() + "");
		}
		if (null != beanObject.getWorkExpInMonth()) {
			mMonths.setText(beanObject.getWorkExpInMonth() + "");
		}

		// A stored 0 is shown as an empty field; on submit an empty field is saved back as 0, so
		// the value round-trips.
		if (mYears.getText().toString().trim().equalsIgnoreCase("0")) {
			mYears.setText("");
		}
		if (mMonths.getText().toString().trim().equalsIgnoreCase("0")) {
			mMonths.setText("");
		}
		if (null != beanObject.getLacSalary()) {
			mSal_Lacs.setText(beanObject.getLacSalary());
		}
		if (null != beanObject.getThousandSalary()) {
			mSal_thousands.setText(beanObject.getThousandSalary());
		}
		if (mSal_Lacs.getText().toString().trim().equalsIgnoreCase("0")) {
			mSal_Lacs.setText("");
		}
		if (mSal_thousands.getText().toString().trim().equalsIgnoreCase("0")) {
			mSal_thousands.setText("");
		}
		// Only the entry flagged as current, at index, is loaded into the form; other entries stay
		// untouched in the list.
		if (null != beanObject.getEmploymentDetailList() && beanObject.getEmploymentDetailList().size() != 0) {
			if (getCurrentEmployerIndex(beanObject.getEmploymentDetailList())) {
				CandidateEmploymentDetailsFormBean mPendingEmployementDTO = beanObject.getEmploymentDetailList().get(index);
				if (null != mPendingEmployementDTO) {
					if (null != mPendingEmployementDTO.getNoticePeriod()) {

						mNotice_Period.setText(Utility.getNoticePeriodsValues(mPendingEmployementDTO.getNoticePeriod()));
						noticeID = mPendingEmployementDTO.getNoticePeriod();
					}

					mCompanyName.setText(mPendingEmployementDTO.getOrganizationName());
					mDesignation.setText(mPendingEmployementDTO.getDesignation());
					if (null != mPendingEmployementDTO.getJoinDate()) {
						// The join date string goes through the Date(String) constructor, which
						// parses it with Date.parse, so it must be in a form that method accepts.
						mManagedate = new ManagedDate(new Date(mPendingEmployementDTO.getJoinDate()));
						from_Month.setText(FeedConstants.months[mManagedate.getMonth()]);
						from_Year.setText(mManagedate.getYear() + " ");
					}

					if (null != mPendingEmployementDTO.getEndDate()) {
						mManagedateTo = new ManagedDate(new Date(mPendingEmployementDTO.getEndDate()));
						to_Month.setText(FeedConstants.months[mManagedateTo.getMonth()]);
						to_Year.setText(mManagedateTo.getYear() + " ");
					}
					if (null != mPendingEmployementDTO.getEmploymentType()) {
						// The stored type is trimmed, parsed as an int and used as an index into
						// FeedConstants.employmentType; the visibility rules below compare that
						// label text, not the id.
						mEmp_Status
								.setText(FeedConstants.employmentType[Integer.parseInt(mPendingEmployementDTO.getEmploymentType().trim())]);
						emp_statusID = mPendingEmployementDTO.getEmploymentType().trim();
						// A fresher has no salary, notice period or experience, so those fields
						// are hidden.
						if (mEmp_Status.getText().toString().equalsIgnoreCase("fresher")) {
							mSalary_Linear.setVisibility(View.GONE);
							mSalaryView_Text.setVisibility(View.GONE);
							mNotice_View.setVisibility(View.GONE);
							mNotice_Period.setVisibility(View.GONE);
							mMonths.setVisibility(View.GONE);
							mYears.setVisibility(View.GONE);
							mTotal_TextView.setVisibility(View.GONE);
						}
						if (mEmp_Status.getText().toString().equalsIgnoreCase("currently unemployed")) {
							mNotice_View.setVisibility(View.GONE);
							mCurrentView.setVisibility(View.GONE);
							mNotice_Period.setVisibility(View.GONE);
							isAgree.setChecked(false);
						}
						// This runs after the unemployed branch, so for "currently unemployed" the
						// box ends up checked and the end-date row hidden.
						if (!mEmp_Status.getText().toString().equalsIgnoreCase("fresher")) {
							mPreviousView.setVisibility(View.GONE);
							isAgree.setChecked(true);
						}
						// Fresher and currently unemployed have no employer, so company,
						// designation and both dates are cleared, and the date fields are nulled
						// so submit sends none.
						if (mEmp_Status.getText().toString().equalsIgnoreCase("fresher")
								|| mEmp_Status.getText().toString().equalsIgnoreCase("currently unemployed")) {
							mCompanyName.setText("");
							mDesignation.setText("");
							from_Month.setText("");
							from_Year.setText("");
							to_Month.setText("");
							to_Year.setText("");
							mManagedateTo = null;
							mManagedate = null;
						}
						String empStatus = mPendingEmployementDTO.getEmploymentType().toString().trim();
						// A current entry with no join date and a type other than "2" or "3" makes
						// the current-employer section visible so the user can fill it in.
						if (null == mPendingEmployementDTO.getJoinDate() && !empStatus.equalsIgnoreCase("2")
								&& !empStatus.equalsIgnoreCase("3")) {
							mCurrentView.setVisibility(View.VISIBLE);
						}

					}
				}
			}
		}
	}

	View.OnClickListener mClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) throws NullPointerException {
			// Tapping a field whose dialog is already open closes that dialog instead of opening a
			// second one.
			switch (v.getId()) {
			case R.id.notice_text:
				if (notice_Period_Dialog != null && notice_Period_Dialog.isShowing()) {
					notice_Period_Dialog.dismiss();
					return;
				}
				try {
					if (arrayListNoticePeriod.size() > 0) {
						notice_Period_Dialog = new SingleSelectionDialog(mThisActivity, arrayListNoticePeriod,
								msetTextNoticePeriod, true, "");
						notice_Period_Dialog.show();
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				break;
			case R.id.edit_from_month:
				// Month and year fields open the same picker; dateSelection must be set first
				// because onDateSet reads it to choose which date to fill.
				dateSelection = 0;
				DateDialog(0);
				break;
			case R.id.edit_from_year:
				dateSelection = 0;
				DateDialog(0);
				break;
			case R.id.edit_to_month:
				dateSelection = 1;
				DateDialog(1);
				break;
			case R.id.edit_to_year:
				dateSelection = 1;
				DateDialog(1);
				break;

			case R.id.employee_text:
				try {
					if (emp_Status_Dialog != null && emp_Status_Dialog.isShowing()) {
						emp_Status_Dialog.dismiss();
						return;
					}
					emp_Status_Dialog = new SingleSelectionDialog(mThisActivity, arrayListEmpStatus, msetTextempstatus, true, "");
					emp_Status_Dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.login_btn:
				AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile),
						getString(R.string.edit_Exp_Submit));
				// Parsed values are used only by the range checks. Example: years "5" and months
				// "" give mYear 5 and mMonth 1, which pass.
				int mMonth = 1, mYear = 0;
				if (mMonths.getText().length() > 0 && !mMonths.getText().toString().trim().equalsIgnoreCase(null)
						&& !mMonths.getText().toString().trim().equalsIgnoreCase("")) {
					mMonth = Integer.parseInt(mMonths.getText().toString().trim());
				}
				if (mYears.getText().length() > 0 && !mYears.getText().toString().trim().equalsIgnoreCase(null)
						&& !mYears.getText().toString().trim().equalsIgnoreCase("")) {
					mYear = Integer.parseInt(mYears.getText().toString().trim());
				}
				
				// Checks run in order and the first failure shows a toast and stops; only when all
				// pass does the else block build and send the request. The experience and salary
				// checks are skipped for a fresher.
				if (mYears.getText().toString().equals("") && !mEmp_Status.getText().toString().equalsIgnoreCase("fresher")
						&& mMonths.getText().toString().equals("")) {
					Utility.showToast(mThisActivity, "Please enter experience");
				} else if (mMonths.getText().toString().equals("0") && mYears.getText().toString().equals("0")
						&& !mEmp_Status.getText().toString().equalsIgnoreCase("fresher")) {
					Utility.showToast(mThisActivity, "Please enter valid experience");
				} else if ((!mEmp_Status.getText().toString().equalsIgnoreCase("fresher") && mYear < 0)
						|| (!mEmp_Status.getText().toString().equalsIgnoreCase("fresher") && mYear > 100)) {
					Utility.showToast(mThisActivity, "Year value should be between 0-99");
				} else if ((!mEmp_Status.getText().toString().equalsIgnoreCase("fresher") && mMonth < 0)
						|| (!mEmp_Status.getText().toString().equalsIgnoreCase("fresher") && mMonth > 11)) {
					Utility.showToast(mThisActivity, "Month should be between 0-11");
				} else if ((!mEmp_Status.getText().toString().equalsIgnoreCase("fresher")
						&& mSal_Lacs.getText().toString().equals("") && mSal_thousands.getText().toString().equals(""))
						&& mSal_Lacs.getText().toString().length() == 0 && mSal_thousands.getText().toString().length() == 0) {
					Utility.showToast(mThisActivity, "Please enter salary");
				} else if (emp_statusID.equals("") || emp_statusID == null || emp_statusID.length() == 0) {
					Utility.showToast(mThisActivity, "Please select employee type");

				}
				else if (mCompanyName.getText().length() == 0
						&& !mEmp_Status.getText().toString().equalsIgnoreCase("fresher")
						&& !mEmp_Status.getText().toString().equalsIgnoreCase("currently unemployed")) {
					Utility.showToast(mThisActivity, "Please enter company name");
				} else if (mDesignation.getText().length() == 0
						&& !mEmp_Status.getText().toString().equalsIgnoreCase("fresher")
						&& !mEmp_Status.getText().toString().equalsIgnoreCase("currently unemployed")) {
					Utility.showToast(mThisActivity, "Please Enter Designation");
				} else if (mManagedate == null && !mEmp_Status.getText().toString().equalsIgnoreCase("fresher")
						&& !mEmp_Status.getText().toString().equalsIgnoreCase("currently unemployed")) {
					Utility.showToast(mThisActivity, "Please Enter joining date");
				} else if (mManagedateTo == null && !mEmp_Status.getText().toString().equalsIgnoreCase("fresher")
						&& !mEmp_Status.getText().toString().equalsIgnoreCase("currently unemployed")
						&& !isAgree.isChecked()) {
					Utility.showToast(mThisActivity, "Please Enter end date");
				} else {
					// Any exception while building the request is printed and nothing is sent, so
					// the screen stays open.
					try {
						// The widget name goes into the posted copy through getSendBeanObject.
						beanObject.setPresSalary("");
						beanObject.setWidgetName("employmentDetailsWidget");

						// Salary parts are saved as typed, or as "0" when empty or when the status
						// is fresher.
						if (mSal_thousands.getText().length() > 0
								&& !mEmp_Status.getText().toString().equalsIgnoreCase("fresher")) {
							beanObject.setThousandSalary(mSal_thousands.getText().toString());
						} else {
							beanObject.setThousandSalary("0");
						}
						if (mSal_Lacs.getText().length() > 0 && !mEmp_Status.getText().toString().equalsIgnoreCase("fresher")) {
							beanObject.setLacSalary(mSal_Lacs.getText().toString());
						} else {
							beanObject.setLacSalary("0");
						}

						// Experience is saved as entered, with empty fields as 0; a fresher always
						// gets 0 years and 0 months.
						if (!mEmp_Status.getText().toString().equalsIgnoreCase("fresher")) {

							if (mYears.getText().length() > 0 && !mEmp_Status.getText().toString().equalsIgnoreCase("fresher")) {
								beanObject.setWorkExpInYear(Integer.parseInt(mYears.getText().toString()));
							} else {
								beanObject.setWorkExpInYear(0);
							}
							if (mMonths.getText().length() > 0 && !mEmp_Status.getText().toString().equalsIgnoreCase("fresher")) {
								beanObject.setWorkExpInMonth(Integer.parseInt(mMonths.getText().toString()));
							} else {
								beanObject.setWorkExpInMonth(0);
							}

						} else {
							beanObject.setWorkExpInYear(0);
							beanObject.setWorkExpInMonth(0);
						}

						// The else branch also runs for non-fresher types when no entry has
						// isCurrentEmployer 1. For "fresher" the whole list is replaced by one
						// current entry named "fresher"; otherwise a current entry built from the
						// form is put in front of the existing list.
						if (null != beanObject.getEmploymentDetailList()
								&& getCurrentEmployerIndex(beanObject.getEmploymentDetailList())
								&& !mEmp_Status.getText().toString().equalsIgnoreCase("fresher")) {
							List<CandidateEmploymentDetailsFormBean> mEmployer = beanObject.getEmploymentDetailList();
							// A current entry saved without a type, as the current employer screen
							// saves one, is read as having the picked type and edited in place.
							String getEmploymentType = null != mEmployer.get(index).getEmploymentType()
									? mEmployer.get(index).getEmploymentType().trim() : emp_statusID;
							// Types "2" and "3" on the current entry are edited in place whatever
							// type was picked.
							if (getEmploymentType.equalsIgnoreCase("3") || getEmploymentType.equalsIgnoreCase("2")) {
								CandidateEmploymentDetailsFormBean objData = mEmployer.get(index);
								if (null != noticeID && !mEmp_Status.getText().toString().equalsIgnoreCase("fresher")) {
									objData.setNoticePeriod(noticeID);
								}
								if (null != mManagedate) {
									objData.setJoinDate(mManagedate.toServerDateString());
								}
								objData.setOrganizationName(mCompanyName.getText().toString());
								objData.setDesignation(mDesignation.getText().toString());
								objData.setEmploymentType(emp_statusID);
								mEmployer.set(index, objData);
								beanObject.setEmploymentDetailList(mEmployer);
							} else {
								// Otherwise the stored type is used as an index into
								// employmentType and its label is compared with the shown label;
								// the same label means the user kept the type, so the entry is
								// edited in place.
								String mEmpStatus = FeedConstants.employmentType[Integer.parseInt(getEmploymentType)];
								if (mEmp_Status.getText().toString().equalsIgnoreCase(mEmpStatus)) {
									CandidateEmploymentDetailsFormBean objData = mEmployer.get(index);
									if (null != noticeID && !mEmp_Status.getText().toString().equalsIgnoreCase("fresher")) {
										objData.setNoticePeriod(noticeID);
									}
									if (null != mManagedate) {
										objData.setJoinDate(mManagedate.toServerDateString());
									}
									objData.setOrganizationName(mCompanyName.getText().toString());
									objData.setDesignation(mDesignation.getText().toString());
									objData.setEmploymentType(emp_statusID);
									mEmployer.set(index, objData);
									beanObject.setEmploymentDetailList(mEmployer);
								} else {
									// Employment type changed: close the current entry and add a new current employer
									CandidateEmploymentDetailsFormBean objData = mEmployer.get(index);
									// The old entry is closed with today as end date; its join
									// date comes from the form when one was picked, otherwise
									// today.
									if (null != mManagedate) {
										objData.setJoinDate(mManagedate.toServerDateString());
										objData.setEndDate(new ManagedDate().toServerDateString());
									} else {
										objData.setJoinDate(new ManagedDate().toServerDateString());
										objData.setEndDate(new ManagedDate().toServerDateString());
									}
									// "-1" marks no notice period on the closed entry.
									objData.setNoticePeriod("-1");

									// Tracks where the old slot sits after the insert below, so
									// the new current entry replaces the right position.
									int currentIndex = index;
									if (!objData.getEmploymentType().equalsIgnoreCase("2")) {
										objData.setIsCurrentEmployer(0);
										if (mEmployer.size() > 2) {
											// The same object is inserted again as a history copy.
											// Example: [X,Y,A] with index 2 becomes [X,A,Y,A],
											// currentIndex 3, and set then gives [X,A,Y,N]. With
											// size at most 2, [A] becomes [A,A], then [N,A].
											mEmployer.add(1, objData);
											if (index >= 1) {
												currentIndex++;
											}
										} else {
											mEmployer.add(objData);
										}
									}

									CandidateEmploymentDetailsFormBean objData2 = new CandidateEmploymentDetailsFormBean();
									objData2.setIsCurrentEmployer(1);
									// Falls back to "-1" when no notice period was picked.
									objData2.setNoticePeriod(null != noticeID && noticeID.length() > 0 ? noticeID : "-1");
									objData2.setEmploymentType(emp_statusID);
									if (null != mManagedate) {
										objData2.setJoinDate(mManagedate.toServerDateString());
									}
									objData2.setOrganizationName(mCompanyName.getText().toString());
									objData2.setDesignation(mDesignation.getText().toString());
									if (!objData.getEmploymentType().equalsIgnoreCase("2")) {
										mEmployer.set(currentIndex, objData2);
									}
									beanObject.setEmploymentDetailList(mEmployer);

								}
							}
						} else {

							// The new entry is first in the list.
							List<CandidateEmploymentDetailsFormBean> mEmployer = new ArrayList<CandidateEmploymentDetailsFormBean>();
							CandidateEmploymentDetailsFormBean objData2 = new CandidateEmploymentDetailsFormBean();
							objData2.setOrganizationName("fresher");
							objData2.setDesignation("fresher");
							objData2.setJoinDate(null);
							objData2.setIsCurrentEmployer(1);
							objData2.setEndDate(null);
							objData2.setNoticePeriod("-1");
							objData2.setEmploymentType(emp_statusID);
							mEmployer.add(objData2);
							if (!mEmp_Status.getText().toString().equalsIgnoreCase("fresher")) {
								objData2.setOrganizationName(mCompanyName.getText().toString());
								objData2.setDesignation(mDesignation.getText().toString());
								if (null != mManagedate) {
									objData2.setJoinDate(mManagedate.toServerDateString());
								}
								if (null != noticeID && noticeID.length() > 0) {
									objData2.setNoticePeriod(noticeID);
								}
								// For a non-fresher this branch runs only when no entry has
								// isCurrentEmployer 1, so the new entry is the only current one
								// after the old entries are appended.
								if (null != beanObject.getEmploymentDetailList()) {
									mEmployer.addAll(beanObject.getEmploymentDetailList());
								}
							}
							beanObject.setEmploymentDetailList(mEmployer);
						}
						// Only the trimmed copy is posted, wrapped under "profileDetails"; the
						// full bean keeps its other fields for the result.
						Gson mGson = new Gson();
						Map<String, Object> sendDataMap = new HashMap<String, Object>();
						sendDataMap.put("profileDetails", getSendBeanObject(beanObject));
						String beanJson = mGson.toJson(sendDataMap);
						// A String argument picks the String overload (the more specific type),
						// which posts to UPDATE_USER_WIDGET; the reply goes to
						// mjProfileDeatilsResult.
						apiServiceRequest(beanJson);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case R.id.menu_btn:
				onBackPressed();
				break;
			case R.id.agree_check:
				// Keeps the end-date row in step with the checkbox: hidden when checked, shown
				// when unchecked.
				if (isAgree.isChecked()) {
					mPreviousView.setVisibility(View.GONE);
				} else {
					mPreviousView.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	};

	/**
	 * Api Request for Experience details
	 */
	private void apiServiceRequest(String beanJson) {
		// The text watcher passes a CharSequence and reaches the suggestion overload instead; this
		// one always posts the JSON body.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", "TJANDRD"));
		VollyClient volleyClientPost = new VollyClient(mThisActivity, mjProfileDeatilsResult);
		volleyClientPost.perFormRequestPostEntity(true, HttpServiceType.UPDATE_USER_WIDGET, "UPDATE_USER_WIDGET",
				beanJson.toString(), params, false);
	}

	/**
	 * The reply is cast to UpdateUserDetails; only a "Success" result acts. Any other result, or a
	 * null one on error, leaves the screen open with no message.
	 */
	private AsyncThreadListener mjProfileDeatilsResult = new AsyncThreadListener() {
		public void onComplete(BaseDTO result, Exception error) {
			if (null != result) {
				if (((UpdateUserDetails) result).getResult().equalsIgnoreCase("Success")) {
					// Experience is cached as strings under "workexperience" and
					// "workexperiencemonth".
					if (null != beanObject.getWorkExpInYear()) {
						prefManager.putString("workexperience", beanObject.getWorkExpInYear().toString());
					}

					if (null != beanObject.getWorkExpInMonth()) {
						prefManager.putString("workexperiencemonth", beanObject.getWorkExpInMonth().toString());
					}
					// The modified time is set before serialising, so both the cached JSON under
					// "usersemp" and the returned bean carry it.
					beanObject.setUsrAdLastModifiedTime(new ManagedDate().toDateMonthYearString());
					Gson mGsonServer = new Gson();
					if (null != beanObject) {
						String beanjsonserver = mGsonServer.toJson(beanObject);
						prefManager.putString("usersemp", beanjsonserver);
					}
					Bundle bundle = new Bundle();
					bundle.putSerializable("beanJson", beanObject);
					// The result reuses the launching intent with the updated bean under
					// "beanJson", the key onCreate reads.
					Intent intent = getIntent();
					intent.putExtras(bundle);
					Utility.showToast(mThisActivity, "Updated successfully");
					setResult(RESULT_OK, intent);
					finish();
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				}
			}
		}
	};

	/**
	 * Scans the whole list and the last flagged entry wins: flags [0,1,1] set index to 2 and
	 * return true. An empty list, or one with no flag, returns false and leaves index unchanged.
	 */
	private boolean getCurrentEmployerIndex(List<CandidateEmploymentDetailsFormBean> mPendingEmployementDTO) {
		boolean currentEmployerExists = false;
		for (int i = 0; i < mPendingEmployementDTO.size(); i++) {
			if (1 == mPendingEmployementDTO.get(i).getIsCurrentEmployer()) {
				index = i;
				currentEmployerExists = true;
			}
		}
		return currentEmployerExists;
	}

	private JsonApiPostResumeFormBean getSendBeanObject(JsonApiPostResumeFormBean beanObject) {
		// Copies only token, ad id, widget name, experience, salary and the employment list; other
		// fields, such as the employment types map, are not posted.
		sendBeanObject = new JsonApiPostResumeFormBean();
		sendBeanObject.setTokenId(beanObject.getTokenId());
		sendBeanObject.setAdId(beanObject.getAdId());
		sendBeanObject.setWidgetName(beanObject.getWidgetName());
		sendBeanObject.setWorkExpInYear(beanObject.getWorkExpInYear());
		sendBeanObject.setWorkExpInMonth(beanObject.getWorkExpInMonth());
		sendBeanObject.setLacSalary(beanObject.getLacSalary());
		sendBeanObject.setThousandSalary(beanObject.getThousandSalary());
		sendBeanObject.setEmploymentDetailList(beanObject.getEmploymentDetailList());
		return sendBeanObject;
	}

	private SingleSelectionDialog emp_Status_Dialog;
	/**
	 * Called by the status dialog with the chosen label and id; visibility follows the label text,
	 * matching the rules in renderingData.
	 */
	ShowValue msetTextempstatus = new ShowValue() {
		@Override
		public void setText(String label, String id, String other) {
			mEmp_Status.setText(label);
			emp_statusID = id;
			if (mEmp_Status.getText().toString().equalsIgnoreCase("fresher")) {
				mSalary_Linear.setVisibility(View.GONE);
				mSalaryView_Text.setVisibility(View.GONE);
				mNotice_View.setVisibility(View.GONE);
				mNotice_Period.setVisibility(View.GONE);
				mMonths.setVisibility(View.GONE);
				mYears.setVisibility(View.GONE);
				mTotal_TextView.setVisibility(View.GONE);
			} else if (mEmp_Status.getText().toString().equalsIgnoreCase("currently unemployed")) {
				mNotice_View.setVisibility(View.GONE);
				mNotice_Period.setVisibility(View.GONE);
				isAgree.setChecked(false);
				mSalary_Linear.setVisibility(View.VISIBLE);
				mSalaryView_Text.setVisibility(View.VISIBLE);
				mMonths.setVisibility(View.VISIBLE);
				mYears.setVisibility(View.VISIBLE);
				mTotal_TextView.setVisibility(View.VISIBLE);
				mCurrentView.setVisibility(View.GONE);
			}

			else {
				// An employed status shows every field; the box is checked, so the end date is
				// neither shown nor required.
				mSalary_Linear.setVisibility(View.VISIBLE);
				mSalaryView_Text.setVisibility(View.VISIBLE);
				mNotice_View.setVisibility(View.VISIBLE);
				mNotice_Period.setVisibility(View.VISIBLE);
				mMonths.setVisibility(View.VISIBLE);
				mYears.setVisibility(View.VISIBLE);
				mTotal_TextView.setVisibility(View.VISIBLE);
				mPreviousView.setVisibility(View.GONE);
				isAgree.setChecked(true);
			}
			// Employed statuses show the current-employer section; fresher and currently
			// unemployed hide it and uncheck the box.
			if ((!mEmp_Status.getText().toString().equalsIgnoreCase("fresher")
					&& !mEmp_Status.getText().toString().equalsIgnoreCase("currently unemployed"))) {
				mCurrentView.setVisibility(View.VISIBLE);
				try {
					List<CandidateEmploymentDetailsFormBean> mEmployer = beanObject.getEmploymentDetailList();
					// Guards the stale index: size must exceed index before get is called.
					if (null != mEmployer && mEmployer.size() > index) {
						CandidateEmploymentDetailsFormBean objData = mEmployer.get(index);
						if (null != objData.getOrganizationName()
								&& (objData.getOrganizationName().equalsIgnoreCase("fresher")
										|| objData.getOrganizationName().equalsIgnoreCase("currently unemployed") || objData
										.getOrganizationName().equalsIgnoreCase(""))) {
							mCurrentView.setVisibility(View.VISIBLE);
						}
					}
					mSalary_Linear.setVisibility(View.VISIBLE);
					mSalaryView_Text.setVisibility(View.VISIBLE);
					mMonths.setVisibility(View.VISIBLE);
					mYears.setVisibility(View.VISIBLE);
					mTotal_TextView.setVisibility(View.VISIBLE);
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			}

			else {
				mCurrentView.setVisibility(View.GONE);
				isAgree.setChecked(false);
			}
		}
	};

	private SingleSelectionDialog notice_Period_Dialog;
	ShowValue msetTextNoticePeriod = new ShowValue() {
		@Override
		public void setText(String label, String id, String other) {
			mNotice_Period.setText(label);
			noticeID = id;
		}
	};

	private void setmEmp_Status() {
		// Dialog ids are the map keys as strings and labels the values; the order follows the
		// map's iteration order.
		Map<Integer, String> employmentTypes = beanObject.getTypesOfEmployment();
		arrayListEmpStatus = new ArrayList<DialogDataDTO>();
		for (Map.Entry<Integer, String> entry : employmentTypes.entrySet()) {
			DialogDataDTO objData = new DialogDataDTO();
			objData.setDataId(entry.getKey().toString());
			objData.setDataString(entry.getValue().toString());
			objData.setSelectable(true);
			arrayListEmpStatus.add(objData);
		}
	}

	private void setNotice_Period() {
		arrayListNoticePeriod = new ArrayList<DialogDataDTO>();
		// Ids and labels are paired by position, so noticePeriodArray must be at least as long as
		// noticePeriodValueArray.
		for (int i = 0; i < FeedConstants.noticePeriodValueArray.length; i++) {
			DialogDataDTO objData = new DialogDataDTO();
			objData.setDataId(FeedConstants.noticePeriodValueArray[i]);
			objData.setDataString(FeedConstants.noticePeriodArray[i]);
			objData.setSelectable(true);
			arrayListNoticePeriod.add(objData);
		}
	}

	private void DateDialog(int i) {
		// The picker range runs from 68 years ago to today; Calendar.set keeps the current time of
		// day.
		ManagedDate m1 = new ManagedDate();
		m1.addYear(-68);
		Calendar mminCalendar = Calendar.getInstance();
		mminCalendar.set(m1.getYear(), m1.getMonth(), m1.getDay());
		ManagedDate m2 = new ManagedDate();
		Calendar mmaxCalendar = Calendar.getInstance();
		mmaxCalendar.set(m2.getYear(), m2.getMonth(), m2.getDay());
		// The picker opens on the stored join or end date when there is one, otherwise on today.
		if (i == 0) {
			if (null != mManagedate) {
				new MyDatePickerDialog(mThisActivity, datePickerListener, mManagedate.getYear(), mManagedate.getMonth(),
						mManagedate.getDay(), mminCalendar, mmaxCalendar).show();
			} else {
				new MyDatePickerDialog(mThisActivity, datePickerListener, mmaxCalendar.get(Calendar.YEAR),
						mmaxCalendar.get(Calendar.MONTH), mmaxCalendar.get(Calendar.DAY_OF_MONTH), mminCalendar, mmaxCalendar)
						.show();
			}
		} else {
			if (null != mManagedateTo) {
				new MyDatePickerDialog(mThisActivity, datePickerListener, mManagedateTo.getYear(), mManagedateTo.getMonth(),
						mManagedateTo.getDay(), mminCalendar, mmaxCalendar).show();
			} else {
				new MyDatePickerDialog(mThisActivity, datePickerListener, mmaxCalendar.get(Calendar.YEAR),
						mmaxCalendar.get(Calendar.MONTH), mmaxCalendar.get(Calendar.DAY_OF_MONTH), mminCalendar, mmaxCalendar)
						.show();
			}
		}
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// DatePicker months are 0-based (0 to 11), so selectedMonth indexes FeedConstants.months
		// directly.
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			if (dateSelection == 0) {
				from_Month.setText(FeedConstants.months[selectedMonth]);
				from_Year.setText(selectedYear + "");
				// ManagedDate takes day, month and year in that order here.
				mManagedate = new ManagedDate(selectedDay, selectedMonth, selectedYear);
			} else {
				to_Month.setText(FeedConstants.months[selectedMonth]);
				to_Year.setText(selectedYear + "");
				mManagedateTo = new ManagedDate(selectedDay, selectedMonth, selectedYear);

			}

		}
	};

	private void apiServiceRequest(CharSequence s) {
		// A plain request with the typed text as searchTerm, domain "cm" and the source tag; the
		// reply goes to mfunctionalAreaResult.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("searchTerm", s.toString()));
		params.add(new BasicNameValuePair("autoSuggDomain", "cm"));
		params.add(new BasicNameValuePair("source", "TJANDRD"));
		VollyClient volleyClientPost = new VollyClient(mThisActivity, mfunctionalAreaResult);
		volleyClientPost.perFormRequest(false, HttpServiceType.TJ_COMPANY_SUGGESTIONS_AUTO, "TJ_COMPANY_SUGGESTIONS_AUTO",
				params, false);
	}

	AsyncThreadListener mfunctionalAreaResult = new AsyncThreadListener() {
		// Each reply replaces the adapter, so the list shown comes from whichever reply arrived
		// last.
		public void onComplete(BaseDTO result, Exception error) {
			if (result != null) {
				ParseAutoList mParseAutoList = ((ParseAutoList) result);
				ArrayList<String> valuesList = new ArrayList<String>();
				valuesList = mParseAutoList.getmParseAutoList();
				// A reply with no list still gets an adapter holding one item, the current company
				// text.
				if (valuesList == null) {
					valuesList = new ArrayList<String>();
					valuesList.add(0, mCompanyName.getText().toString().trim());
				}
				mCompanySuggestionAdapter = new CustomSuggestionAdapter(mThisActivity, valuesList);
				mCompanyName.setAdapter(mCompanySuggestionAdapter);
			}
		}
	};
}
