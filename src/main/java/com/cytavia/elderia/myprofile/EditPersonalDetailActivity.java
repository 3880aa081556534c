/*
 * Lets the user edit the first name, last name, address, gender and date of birth held in a
 * profile form bean that arrives as the "beanJson" intent extra, then posts the changes to the
 * server. onCreate reads the bean and InitControls wires the views, then renderData fills them
 * from the bean. The date fields open a date picker that sets mManagedate, and the radio buttons
 * write the gender straight into the bean. Submit validates the form and calls apiServiceRequest,
 * which copies the edits into the bean and sends a reduced copy. On a "success" reply,
 * mjProfileDeatilsResult saves the values to preferences and returns the bean as the activity
 * result.
 */
package com.cytavia.elderia.myprofile;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.UpdateUserDetails;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.CircleImageView;
import com.cytavia.widgets.RobotoEditTextClearButton;
import com.cytavia.widgets.RobotoLightEditText;
import com.cytavia.widgets.RobotoLightRadioButton;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EditPersonalDetailActivity extends BaseActivity {

	private RobotoEditTextClearButton mUserFirstName;

	private RobotoEditTextClearButton mUserLastName;

	/**
	 * Received bean. It is changed in place by the gender radio clicks and by apiServiceRequest,
	 * and it is handed back to the caller on success.
	 */
	private JsonApiPostResumeFormBean beanObject = null;

	private RobotoEditTextClearButton mUserAddress;

	private RobotoLightRadioButton mRadioButtonMale;

	private RobotoLightRadioButton mRadioButtonFemale;

	private CircleImageView mUserImageView;

	private RobotoLightEditText mDate;

	private RobotoLightEditText mMonth;

	private RobotoLightEditText mYear;

	/**
	 * Stays null until a birth date comes either from the bean in renderData or from the picker.
	 * Submit refuses to send while it is null.
	 */
	private ManagedDate mManagedate;

	/**
	 * Rebuilt from scratch by getSendBeanObject on every request.
	 */
	private JsonApiPostResumeFormBean sendBeanObject = null;

	private AppPreference prefManager;

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.profile_edit_personal_details_screen));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_persnal_detail);
		beanObject = (JsonApiPostResumeFormBean) getIntent().getSerializableExtra("beanJson");
		prefManager = AppPreference.getInstance(mThisActivity);
		InitControls();
	}

	public void InitControls() {

		setHeader(getString(R.string.edit_personal_detail_head_txt), R.drawable.ic_white_back, 0, 0, false, false, false);
		mUserImageView = (CircleImageView) findViewById(R.id.user_pic);
		mUserFirstName = (RobotoEditTextClearButton) findViewById(R.id.edit_first_name);
		mUserLastName = (RobotoEditTextClearButton) findViewById(R.id.edit_last_name);
		mUserAddress = (RobotoEditTextClearButton) findViewById(R.id.edit_address);
		mDate = (RobotoLightEditText) findViewById(R.id.edit_date);
		mMonth = (RobotoLightEditText) findViewById(R.id.edit_month);
		mYear = (RobotoLightEditText) findViewById(R.id.edit_year);
		mRadioButtonMale = (RobotoLightRadioButton) findViewById(R.id.radioMale);
		mRadioButtonFemale = (RobotoLightRadioButton) findViewById(R.id.radioFemale);

		mRadioButtonMale.setOnClickListener(mClick);
		mRadioButtonFemale.setOnClickListener(mClick);
		findViewById(R.id.login_btn).setOnClickListener(mClick);

		mDate.setOnClickListener(mClickDate);
		mMonth.setOnClickListener(mClickDate);
		mYear.setOnClickListener(mClickDate);

		mMenuButton.setOnClickListener(mClick);
		mUserImageView.setOnClickListener(mClick);

		try {
			renderData();
		} catch (NullPointerException e) {
			e.printStackTrace();
			onBackPressed();
		}

	}

	/**
	 * Each field is set only when the bean value is non-null, so any missing value leaves the
	 * layout's default. A gender other than "m" or "f" (case-insensitive) leaves both radios
	 * unchecked, and submit is then blocked until one is picked.
	 */
	public void renderData() throws NullPointerException {
		try {
			if (beanObject.getFirstName() != null) {
				mUserFirstName.setText("" + beanObject.getFirstName());
			}
			if (beanObject.getLastName() != null) {
				mUserLastName.setText("" + beanObject.getLastName());
			}
			if (beanObject.getAddress() != null) {
				mUserAddress.setText("" + beanObject.getAddress());
			}
			if (beanObject.getGender() != null) {
				if (beanObject.getGender().equalsIgnoreCase("m")) {
					mRadioButtonMale.setChecked(true);
				} else if (beanObject.getGender().equalsIgnoreCase("f")) {
					mRadioButtonFemale.setChecked(true);
				}
			}
			// A stored birth date sets mManagedate, so submit can pass without opening the picker.
			// The month value is used as an index into FeedConstants.months and as a Calendar
			// month, the same way the picker's zero-based selectedMonth is used.
			if (beanObject.getDateOfBirth() != null) {
				mManagedate = new ManagedDate(new Date(beanObject.getDateOfBirth()));
				mDate.setText("" + mManagedate.getDay());
				mMonth.setText(FeedConstants.months[mManagedate.getMonth()]);
				mYear.setText("" + mManagedate.getYear());
			}
			// Both Picasso's memory cache and its network cache are bypassed, so each load fetches
			// the image again. If the URL is empty or the load fails, the default avatar is shown
			// instead.
			if (FeedConstants.profileImageUrl != null && !FeedConstants.profileImageUrl.isEmpty()) {
				Picasso.with(mThisActivity).load(FeedConstants.profileImageUrl).error(R.drawable.default_user_profile)
						.memoryPolicy(MemoryPolicy.NO_CACHE).noFade().networkPolicy(NetworkPolicy.NO_CACHE).into(mUserImageView, new Callback() {

							@Override
							public void onSuccess() {
							}

							@Override
							public void onError() {
								mUserImageView.setImageResource(R.drawable.default_user_profile);
							}
						});
			} else {
				mUserImageView.setImageResource(R.drawable.default_user_profile);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set inline error
	 * */
	private void setInLineError() {

		// Only marks empty names on the fields. Whether the form may be sent is decided separately
		// by Utility.validateString in mClick.
		if (TextUtils.isEmpty(viewValue(mUserFirstName))) {
			mUserFirstName.setError("Please enter first name.");
		}
		if (TextUtils.isEmpty(viewValue(mUserLastName))) {
			mUserLastName.setError("Please enter last name.");
		}

	}

	/**
	 * Returns the trimmed text of any TextView, including the name fields, and "" for any other
	 * view. A name made only of spaces therefore counts as empty.
	 */
	private String viewValue(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString().trim();
		} else if (view instanceof EditText) {
			return ((EditText) view).getText().toString().trim();
		}
		if (view instanceof AutoCompleteTextView) {
			return ((AutoCompleteTextView) view).getText().toString().trim();
		}
		return "";
	}

	View.OnClickListener mClickDate = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each click recomputes the allowed range from today: min is today minus 68 years and
			// max is today minus 18 years. For example, on 10 March of year Y the range is 10
			// March Y-68 to 10 March Y-18. Both bounds go to MyDatePickerDialog.
			ManagedDate minManagedate = new ManagedDate();
			minManagedate.addYear(-68);
			Calendar min = Calendar.getInstance();
			min.set(minManagedate.getYear(), minManagedate.getMonth(), minManagedate.getDay());
			ManagedDate maxManagedate = new ManagedDate();
			maxManagedate.addYear(-18);
			Calendar max = Calendar.getInstance();
			max.set(maxManagedate.getYear(), maxManagedate.getMonth(), maxManagedate.getDay());
			// The picker opens on the current birth date if one is known, and otherwise on the max
			// bound, the latest allowed date.
			DatePickerDialog dialog = EditPersonalDetailActivity.this.mManagedate != null ? new MyDatePickerDialog(mThisActivity, datePickerListener,
					EditPersonalDetailActivity.this.mManagedate.getYear(), EditPersonalDetailActivity.this.mManagedate.getMonth(),
					EditPersonalDetailActivity.this.mManagedate.getDay(), min, max) : new MyDatePickerDialog(mThisActivity, datePickerListener,
					max.get(Calendar.YEAR), max.get(Calendar.MONTH), max.get(Calendar.DAY_OF_MONTH), min, max);

			dialog.show();
		}
	};

	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			// Checks run in order: network, inline errors, both names, gender, then birth date.
			// The request is sent only when every check passes, and each failure shows its own
			// toast.
			case R.id.login_btn:

				AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.edit_Personal_Det_Submit));

				if (Utility.isNetworkConnected(mThisActivity)) {
					setInLineError();
					if (Utility.validateString(mUserFirstName, mThisActivity, "first") && Utility.validateString(mUserLastName, mThisActivity, "last")) {
						if (!(mRadioButtonMale.isChecked() || mRadioButtonFemale.isChecked())) {
							Utility.showToast(mThisActivity, "Please select gender");
						} else if (mManagedate == null) {
							Utility.showToast(mThisActivity, "Please select date of birth");
						} else {
							apiServiceRequest();
						}

					}
				} else {
					Utility.showToast(mThisActivity, "No internet connection");
				}

				break;
			// Leaves the screen without setting a result.
			case R.id.menu_btn:
				onBackPressed();
				break;
			// Gender is written into the bean on each click, so apiServiceRequest copies it along
			// with the other fields.
			case R.id.radioMale:

				beanObject.setGender("m");

				break;
			case R.id.radioFemale:

				beanObject.setGender("f");

				break;
			default:
				break;
			}
		}
	};

	private AsyncThreadListener mjProfileDeatilsResult = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO result, Exception e) {
			if (result != null) {

				UpdateUserDetails mUpdateUserDetails = (UpdateUserDetails) result;
				// Only a "success" result saves and closes the screen. Any other result, a null
				// DTO, or an exception leaves the screen open and shows a failure message.
				if (mUpdateUserDetails.getResult().equalsIgnoreCase("success")) {
					// Stamps the bean with today's date as its last-modified time. It then returns
					// the bean under the same "beanJson" key it arrived under and stores the name
					// and gender fields.
					Bundle mb = new Bundle();
					beanObject.setUsrAdLastModifiedTime(new ManagedDate().toDateMonthYearString());
					mb.putSerializable("beanJson", beanObject);
					prefManager.putString("firstname", beanObject.getFirstName());
					prefManager.putString("lastName", beanObject.getLastName());
					prefManager.putString("gender", beanObject.getGender());
					// Reuses the launching intent, so the result carries its original extras plus
					// the updated bean.
					Intent returnIntent = getIntent();
					returnIntent.putExtras(mb);
					Utility.showToast(mThisActivity, "Updated successfully");

					// The whole bean is also cached as JSON under "usersemp".
					Gson gson = new Gson();
					if (beanObject != null) {
						String jsonRep = gson.toJson(beanObject);
						prefManager.putString("usersemp", jsonRep);
					}
					setResult(RESULT_OK, returnIntent);
					finish();
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				} else {
					Utility.showToast(mThisActivity, "Update failed. Please try again.");
				}

			} else {
				Utility.showToast(mThisActivity, "Update failed. Please try again.");
			}

		}

	};

	public void apiServiceRequest() throws NullPointerException {
		try {
			Map<String, Object> namesMap = new HashMap<String, Object>();
			// The bean is updated before the server replies, so after a failed update beanObject
			// still holds the edited values. Text is copied untrimmed.
			beanObject.setWidgetName("personalDetailsWidget");
			// presSalary is cleared on the bean, but getSendBeanObject does not copy it, so it is
			// not part of the payload.
			beanObject.setPresSalary("");
			beanObject.setFirstName(mUserFirstName.getText().toString());
			beanObject.setLastName(mUserLastName.getText().toString());
			beanObject.setAddress(mUserAddress.getText().toString());
			beanObject.setDateOfBirth(mManagedate.toServerDateString());
			Gson gson = new Gson();
			// The body is {"profileDetails": <reduced copy>}, sent together with a "source"
			// name-value pair.
			namesMap.put("profileDetails", getSendBeanObject(beanObject));
			String jsonRep = gson.toJson(namesMap);
			ArrayList<NameValuePair> mArrayList = new ArrayList<NameValuePair>();
			mArrayList.add(new BasicNameValuePair("source", "TJANDRD"));
			new VollyClient(mThisActivity, mjProfileDeatilsResult).perFormRequestPostEntity(true, HttpServiceType.UPDATE_USER_WIDGET, "UPDATE_USER_WIDGET",
					jsonRep.toString(), mArrayList, false);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the picked date in the three fields and stores it in mManagedate, with day, month and
	 * year in that order. For example, day 5, month index 2 and year 1970 show "5",
	 * FeedConstants.months[2] and "1970".
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			mDate.setText("" + selectedDay);
			mMonth.setText(FeedConstants.months[selectedMonth]);
			mYear.setText("" + selectedYear);
			mManagedate = new ManagedDate(selectedDay, selectedMonth, selectedYear);
		}
	};

	/**
	 * Copies only the identity, contact and personal fields plus the widget name. Any other bean
	 * field, such as presSalary or the last-modified time, is left unset on the copy.
	 */
	private JsonApiPostResumeFormBean getSendBeanObject(JsonApiPostResumeFormBean beanObj) {
		sendBeanObject = new JsonApiPostResumeFormBean();
		sendBeanObject.setTokenId(beanObj.getTokenId());
		sendBeanObject.setAdId(beanObj.getAdId());
		sendBeanObject.setWidgetName(beanObj.getWidgetName());
		sendBeanObject.setLoginId(beanObj.getLoginId());
		sendBeanObject.setGender(beanObj.getGender());
		sendBeanObject.setCommunicationEmail(beanObj.getCommunicationEmail());
		sendBeanObject.setLoginEmail(beanObj.getLoginEmail());
		sendBeanObject.setFirstName(beanObj.getFirstName());
		sendBeanObject.setLastName(beanObj.getLastName());
		sendBeanObject.setMobileNumber(beanObj.getMobileNumber());
		sendBeanObject.setMobileCountryCode(beanObj.getMobileCountryCode());
		sendBeanObject.setAddress(beanObj.getAddress());
		sendBeanObject.setDateOfBirth(beanObj.getDateOfBirth());
		sendBeanObject.setLoginSrNo(beanObj.getLoginSrNo());
		sendBeanObject.setTitle(beanObj.getTitle());

		return sendBeanObject;
	}

}
