/*
 * Collects the first step of a company review: employer type, company name, designation, location
 * and four star ratings, then moves on to JBAddReviewStep2. onCreate loads the login state and the
 * saved employment history before init() wires the widgets, so the employer spinner and the
 * current-employer prefill can use that history. Three text watchers send lookup requests once
 * more than two characters are typed. Their response listeners rebuild the shared suggestion
 * adapter, and their pick listeners write the chosen name back without starting a new lookup. On
 * Next, mFormValidations gates the flow: a logged-in user's data is posted to the server first,
 * while a guest's data goes straight to step 2 in an AddAReviewDTO.
 */
package com.cytavia.elderia.jobbuzz;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytavia.adapters.AdapterListener;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.CandidateEmploymentDetailsFormBean;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.adapter.CustomJobSuggestionAdapterWithId;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.jobbuzz.dtos.AddAReviewDTO;
import com.cytavia.elderia.jobbuzz.dtos.JBCompanyAutoSuggWithIdDTO;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoLightAutoCompleteTextClearButton;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumButton;
import com.cytavia.widgets.RobotoRegularTextView;
import com.util.AppPreference;
import com.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for Add Review Screen - Step 1
 *
 */
public class JBAddReviewStep1 extends JBBaseActivity {
    private RobotoLightTextView
             mCareerGrowth_value;
    private RobotoLightTextView
            mCompanyCulture_value;
    private RatingBar mCareerGrowth_ratingBar;
    private RatingBar mCompanyCulture_ratingBar;
    private Spinner mExEmployeeList;
    private RobotoMediumButton mStep1_Next;
    private RobotoLightAutoCompleteTextClearButton mCompany_name;
    /**
     * Spinner labels built in init(): the names of non-current employers in list order, followed
     * by a final "Other" entry that reopens the free-text company search.
     */
    private String[] itemsEmploymerList;

    private RobotoLightAutoCompleteTextClearButton mDesignation;
    private RobotoLightAutoCompleteTextClearButton mLocation;
    private RobotoRegularTextView myDesignation;
    private String firstString;
    private CustomJobSuggestionAdapterWithId mSuggestionAdapter;
    /**
     * Read from the launching intent in onCreate and passed unchanged to JBAddReviewStep2 on both
     * the guest path and the logged-in path.
     */
    private String id;
    private String bClassIntent;
    private LinearLayout spinnerLayout;
    /**
     * Set to 1 when logged in and 0 otherwise, and sent as cardNo or cardno in both the JSON post
     * body and the AddAReviewDTO.
     */
    private int mCardNumber;
    private String mAccessToken;
    private RobotoRegularTextView mRateon;
    /**
     * Shared by the company, designation and location lookups, so each new response replaces
     * whatever suggestions the previous lookup left here.
     */
    private List<JSONObject> finalList = new ArrayList<JSONObject>();
    private List<CandidateEmploymentDetailsFormBean> mEmploymerList = new ArrayList<CandidateEmploymentDetailsFormBean>();
    /**
     * Stays null until a post response arrives. getFormOneData and getAddAReviewDTO include it
     * only when it is non-null and non-zero.
     */
    private Integer reviewId;
    private AppPreference prefManager;
    private RadioGroup mEmployementType;
    /**
     * Starts a location lookup on each change once the trimmed text is longer than two characters.
     * For example, "ab" sends nothing and "abc" sends a request.
     */
    TextWatcher mLocationTextWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence arg0, int start, int arg2,
                int arg3) {
            if (arg0.toString().trim().length() > 2)
                updateLocation(arg0);
        }

        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                int arg3) {
        }

        public void afterTextChanged(Editable arg0) {
        }
    };
    /**
     * Handles the location lookup result: a null response is ignored, otherwise the returned list
     * becomes the location field's suggestions.
     */
    AsyncThreadListener mLocationResponse = new AsyncThreadListener() {

        public void onComplete(BaseDTO response, Exception exception) {
            if (response != null) {
                JBCompanyAutoSuggWithIdDTO lResponse = (JBCompanyAutoSuggWithIdDTO) response;
                finalList = new ArrayList<JSONObject>();
                finalList = lResponse.getmParseAutoList();
                // The old adapter is notified first and then replaced by a new adapter bound to
                // the fresh list. That new adapter is wired to mLocationClickListener, not the
                // listener used by the empty adapter in updateLocation.
                mSuggestionAdapter.notifyDataSetChanged();
                mSuggestionAdapter = new CustomJobSuggestionAdapterWithId(
                        JBAddReviewStep1.this, finalList,
                        mLocationClickListener, false);
                mLocation.setAdapter(mSuggestionAdapter);
            }

        }
    };

    /**
     * Runs when a location suggestion is picked and copies the suggestion's "name" value into the
     * field.
     */
    AdapterListener.OnCompleteListenerObject mLocationClickListener = new AdapterListener.OnCompleteListenerObject() {

        public void onComplete(JSONObject result) {
            if (result != null) {
                try {
                    // The watcher is detached while the text is set, so filling in the picked name
                    // does not start another lookup. It is attached again below even if reading
                    // "name" throws.
                    mLocation.removeTextChangedListener(mLocationTextWatcher);
                    mLocation.setText(result.getString("name").toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Moves the cursor to the end of the text, whichever text the field holds after
                // the pick.
                mLocation.setSelection(mLocation.getText().length());
                mLocation.addTextChangedListener(mLocationTextWatcher);
            }
        }
    };
    /**
     * Same trigger rule as the location watcher: a designation lookup starts only when the trimmed
     * text has more than two characters.
     */
    TextWatcher mDesignationTextWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence arg0, int start, int arg2,
                int arg3) {
            if (arg0.toString().trim().length() > 2)
                updateDesignation(arg0);
        }

        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                int arg3) {
        }

        public void afterTextChanged(Editable arg0) {
        }
    };
    /**
     * Mirrors the location response handler, but binds the new suggestions to the designation
     * field with mDesignationClickListener.
     */
    AsyncThreadListener mDesignationResponse = new AsyncThreadListener() {

        public void onComplete(BaseDTO response, Exception exception) {
            if (response != null) {
                JBCompanyAutoSuggWithIdDTO lResponse = (JBCompanyAutoSuggWithIdDTO) response;
                finalList = new ArrayList<JSONObject>();
                finalList = lResponse.getmParseAutoList();
                mSuggestionAdapter.notifyDataSetChanged();
                mSuggestionAdapter = new CustomJobSuggestionAdapterWithId(
                        JBAddReviewStep1.this, finalList,
                        mDesignationClickListener, false);
                mDesignation.setAdapter(mSuggestionAdapter);
            }

        }
    };
    /**
     * Writes a picked designation's "name" into the field, with its watcher detached during the
     * write for the same reason as the location pick.
     */
    AdapterListener.OnCompleteListenerObject mDesignationClickListener = new AdapterListener.OnCompleteListenerObject() {

        public void onComplete(JSONObject result) {
            if (result != null) {
                try {
                    mDesignation.removeTextChangedListener(mDesignationTextWatcher);
                    mDesignation.setText(result.getString("name").toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mDesignation.setSelection(mDesignation.getText().length());
                mDesignation.addTextChangedListener(mDesignationTextWatcher);
            }
        }
    };

	private RatingBar mSalary_ratingBar;
	private RatingBar mWorkLifeBanlance_ratingBar;
	private RobotoLightTextView mSalaryRating_value;
	private RobotoLightTextView mWorkLifeBanlance_value;
	private RelativeLayout edit_view_comapny_search;
    /**
     * Company watcher: past two trimmed characters it updates the designation prompt with the
     * typed text and starts a company lookup. Shorter input leaves the prompt as it was.
     */
    TextWatcher msearchTextWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence arg0, int start, int arg2,
                int arg3) {
            if (arg0.toString().trim().length() > 2) {
                myDesignation.setText("My designation in "+arg0.toString().trim()+" is");
                updateAutoComplete(arg0);
            }
        }

        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                int arg3) {
        }

        public void afterTextChanged(Editable arg0) {
        }
    };

    /**
     * Binds company lookup results to the company field through mSearchAutoClickListener. A null
     * response leaves the current suggestions in place.
     */
    AsyncThreadListener mCompanyListResponse = new AsyncThreadListener() {

        public void onComplete(BaseDTO response, Exception exception) {
            if (response != null) {
                JBCompanyAutoSuggWithIdDTO lResponse = (JBCompanyAutoSuggWithIdDTO) response;
                finalList = new ArrayList<JSONObject>();
                finalList = lResponse.getmParseAutoList();
                mSuggestionAdapter.notifyDataSetChanged();
                mSuggestionAdapter = new CustomJobSuggestionAdapterWithId(
                        JBAddReviewStep1.this, finalList,
                        mSearchAutoClickListener, false);
                mCompany_name.setAdapter(mSuggestionAdapter);
            }

        }
    };

    /**
     * On a company pick, fills the company field and rewrites both the designation prompt and the
     * rating prompt with the picked name.
     */
    AdapterListener.OnCompleteListenerObject mSearchAutoClickListener = new AdapterListener.OnCompleteListenerObject() {

        public void onComplete(JSONObject result) {
            if (result != null) {
                try {
                    mCompany_name.removeTextChangedListener(msearchTextWatcher);
                    // If "name" is missing the JSONException skips all three text updates, but the
                    // cursor move and the watcher re-attach below still run.
                    String designation_temp=result.getString("name").toString();
                    mCompany_name.setText(designation_temp);
                    myDesignation.setText("My designation in "+designation_temp+" is");
                    mRateon.setText("Rate "+designation_temp+" on");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mCompany_name.setSelection(mCompany_name.getText().length());
                mCompany_name.addTextChangedListener(msearchTextWatcher);
            }

        }
    };


    /**
     * Method to set RatingBar change event.
     */
	RatingBar.OnRatingBarChangeListener mRatingBarClick = new RatingBar.OnRatingBarChangeListener() {

		// One listener serves all four rating bars and tells them apart by identity. It writes the
		// rating as text such as "3.5/5". mFormValidations later parses that text back by removing
		// "/5".
		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,
				boolean fromUser) {
            if (ratingBar.equals(mSalary_ratingBar)) {
				mSalaryRating_value.setText(String.valueOf(rating) + "/5");

			} else if (ratingBar.equals(mCompanyCulture_ratingBar)) {
				mCompanyCulture_value.setText(String.valueOf(rating) + "/5");
			} else if (ratingBar.equals(mWorkLifeBanlance_ratingBar)) {
				mWorkLifeBanlance_value.setText(String.valueOf(rating) + "/5");
			} else if (ratingBar.equals(mCareerGrowth_ratingBar)) {
				mCareerGrowth_value.setText(String.valueOf(rating) + "/5");
			}
		}

	};
	


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jb_add_review_step1);
		Intent intent = getIntent();

        /**
         * Get user informations : Id.
         */
		id = intent.getStringExtra("id");
        // Kept only so it can be forwarded to step 2 under the same key.
        bClassIntent = intent.getStringExtra(FeedConstants.BASE_ADD_REV_CLASS_INTENT);

		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity,"AddReview_Step1");
        prefManager = AppPreference.getInstance(mThisActivity);
		// Login state decides the card number, the token used for posting, and whether the saved
		// employment history is loaded.
		if (prefManager.isLogin()) {
			mCardNumber = 1;
			mAccessToken = prefManager.getString("TOKEN", "");
			try {
				// The saved employment record is read as a JSON string and mapped with Gson. A
				// JSONException is swallowed and leaves mEmploymerList as the empty list it was
				// created with.
				if (prefManager.getString("usersemp") != null) {
					String userinfo = prefManager
							.getString("usersemp");
					JsonApiPostResumeFormBean postResume = new Gson()
							.fromJson(new JSONObject(userinfo).toString(),
									JsonApiPostResumeFormBean.class);
					if (postResume != null
							&& postResume.getEmploymentDetailList() != null)
						mEmploymerList = postResume.getEmploymentDetailList();
				}
			} catch (JSONException e) {
			}
		} else {
			mCardNumber = 0;
		}

		// Must run after the employment list and prefManager are set, because init() uses both to
		// build the spinner and to prefill the current employer.
		init();
		setHeader(getString(R.string.add_a_review), R.drawable.ic_white_back,
				0, 0, false, false, false);

		// The header's left button acts as back.
		mMenuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}
    /**
     * Method to get the Current employer Position. This method returns the
     * index of the current employer in the list.
     *
     * if current employer not found means; return (-1).
     */
	public int getCurrentEmployerIndex(
			List<CandidateEmploymentDetailsFormBean> candidateEmploymentDetailsFormBeans) {
		// Returns the index of the first entry flagged as current (getIsCurrentEmployer() == 1).
		// For example, flags [0, 1, 1] give 1, and an empty list or one with no flag set gives -1.
		int index = -1;
        for (int i = 0; i < candidateEmploymentDetailsFormBeans.size(); i++) {
            if (candidateEmploymentDetailsFormBeans.get(i).getIsCurrentEmployer() == 1) {
                index = i;
                break;
            }
        }
        return index;
	}

    /**
     * Method to initialize the all widget.
     */
	private void init() {
        mCompany_name = (RobotoLightAutoCompleteTextClearButton)findViewById(R.id.mCompany_name);
		myDesignation = (RobotoRegularTextView) findViewById(R.id.myDesignation);
		mRateon = (RobotoRegularTextView) findViewById(R.id.mRateon);
		myDesignation.setText("My designation here is");
        mRateon.setText("Rate on");
        edit_view_comapny_search = (RelativeLayout) findViewById(R.id.edit_view_comapny_search);
		mStep1_Next = (RobotoMediumButton) findViewById(R.id.mStep1_Next);
		mStep1_Next.setOnClickListener(mStep1_Next_listener);
		mExEmployeeList = (Spinner) findViewById(R.id.mExEmployeeList);
		ImageButton crossBtn = (ImageButton) findViewById(R.id.cross_btn);
		
		
		crossBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mExEmployeeList.performClick();
				
			}
		});

		spinnerLayout = (LinearLayout) findViewById(R.id.spinnerLayout);

		// For logged-in users the spinner lists past employers. Guests never see it and never get
		// an adapter, so its selected item stays null.
		if (prefManager.isLogin()) {
			spinnerLayout.setVisibility(View.VISIBLE);
			int lenthCount = mEmploymerList.size();
			itemsEmploymerList = new String[lenthCount + 1];
			List<String> ourEmployers = new ArrayList<String>();

			for (int i = 0; i < lenthCount; i++) {
				if (mEmploymerList.get(i).getIsCurrentEmployer() != 1) {
					ourEmployers.add(mEmploymerList.get(i)
							.getOrganizationName());
				}
			}
			// The label array is sized again from the filtered list so that "Other" sits right
			// after the last past employer. For example, employers A (current), B and C give ["B",
			// "C", "Other"].
			lenthCount = ourEmployers.size();
			itemsEmploymerList = new String[lenthCount + 1];
			for (int i = 0; i < lenthCount; i++) {
				itemsEmploymerList[i] = ourEmployers.get(i);
			}

			itemsEmploymerList[lenthCount] = "Other";
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, itemsEmploymerList);
            mExEmployeeList.setAdapter(adapter);
            mExEmployeeList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onItemSelected(AdapterView<?> parent,
                                           View view, int position, long id) {

                    // The last position is always "Other". It clears the company name, resets both
                    // prompts and shows the free-text search box.
                    if (position == itemsEmploymerList.length - 1) {
                        mCompany_name.setText("");
                        mCompany_name.requestFocus();
                        myDesignation.setText("My designation here is");
                        mRateon.setText("Rate on");
                        edit_view_comapny_search.setVisibility(View.VISIBLE);
                    } else {
                        // A named past employer fills the company field and hides the search box,
                        // so the company text comes from the spinner instead of typing.
                        String data = itemsEmploymerList[position];
                        mCompany_name.setText(data);
                        mCompany_name.requestFocus();
                        edit_view_comapny_search.setVisibility(View.GONE);
                        myDesignation.setText("My designation in " + data + " is");
                        mRateon.setText("Rate " + data + " on");
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        } else {
            spinnerLayout.setVisibility(View.GONE);
        }

        // Reads the radio button's state as the layout sets it. If "current" starts checked, the
        // current employer is filled in before any user action.
        RadioButton mCurrent = (RadioButton) findViewById(R.id.mCurrent);

        if (mCurrent.isChecked()) {
            if (prefManager.isLogin()) {
                int position = getCurrentEmployerIndex(mEmploymerList);
                if (position != -1) {
                    CandidateEmploymentDetailsFormBean currentEmployer = mEmploymerList.get(position);

                    mCompany_name.setText(currentEmployer.getOrganizationName());
                    myDesignation.setText("My designation in " + currentEmployer.getOrganizationName() + " is");
                    mRateon.setText("Rate " + currentEmployer.getOrganizationName() + " on");
                }


            }

			// In current-employer mode the past-employer spinner is hidden, whether or not the
			// user is logged in.
			spinnerLayout.setVisibility(View.GONE);

		}
		mSalary_ratingBar = (RatingBar) findViewById(R.id.mSalary_ratingBar);
		mCompanyCulture_ratingBar = (RatingBar) findViewById(R.id.mCompanyCulture_ratingBar);
		mWorkLifeBanlance_ratingBar = (RatingBar) findViewById(R.id.mWorkLifeBanlance_ratingBar);
		mCareerGrowth_ratingBar = (RatingBar) findViewById(R.id.mCareerGrowth_ratingBar);
		
		// The value text views are looked up after the listener is attached. That only works
		// because no rating change arrives between these lines.
		mSalary_ratingBar.setOnRatingBarChangeListener(mRatingBarClick);
		mCompanyCulture_ratingBar.setOnRatingBarChangeListener(mRatingBarClick);
		mWorkLifeBanlance_ratingBar.setOnRatingBarChangeListener(mRatingBarClick);
		mCareerGrowth_ratingBar.setOnRatingBarChangeListener(mRatingBarClick);
		
		
		mSalaryRating_value = (RobotoLightTextView) findViewById(R.id.mSalaryRating_value);
		mCompanyCulture_value = (RobotoLightTextView) findViewById(R.id.mCompanyCulture_value);
		mWorkLifeBanlance_value = (RobotoLightTextView) findViewById(R.id.mWorkLifeBanlance_value);		
		mCareerGrowth_value = (RobotoLightTextView) findViewById(R.id.mCareerGrowth_value);	
		
		
		mEmployementType = (RadioGroup) findViewById(R.id.mEmployementType);


        // Switching employer type resets the company field. "Current" refills it from the history,
        // while ex-employee mode uses the spinner's current choice.
        mEmployementType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton mCurrent = (RadioButton) findViewById(R.id.mCurrent);
                RadioButton mEXEmploy = (RadioButton) findViewById(R.id.mEXEmploy);

                // In current mode the company text is cleared and the search box shown first. A
                // logged-in user with a flagged current employer then gets it filled back in, and
                // otherwise the field stays empty.
                if (checkedId == R.id.mCurrent) {
                    mCurrent.setTextColor(getResources().getColor(R.color.red));
                    mEXEmploy.setTextColor(getResources().getColor(R.color.gray));
                    spinnerLayout.setVisibility(View.GONE);
                    mCompany_name.setText("");
                    edit_view_comapny_search.setVisibility(View.VISIBLE);
                    if (prefManager.isLogin()) {
                        int position = getCurrentEmployerIndex(mEmploymerList);
                        if (position != -1) {
                            CandidateEmploymentDetailsFormBean currentEmployer = mEmploymerList.get(position);

                            mCompany_name.setText(currentEmployer.getOrganizationName());
                            myDesignation.setText("My designation in " + currentEmployer.getOrganizationName() + " is");
                            mRateon.setText("Rate " + currentEmployer.getOrganizationName() + " on");
                        }


                    }

                } else if (checkedId == R.id.mEXEmploy) {
                    mCurrent.setTextColor(getResources().getColor(R.color.gray));
                    mEXEmploy.setTextColor(getResources().getColor(R.color.red));
                    // A null selection happens when no adapter was set (guests) or the list is
                    // empty. In that case the spinner row is hidden and the company text is left
                    // as it was.
                    if (mExEmployeeList.getSelectedItem() != null) {
                        spinnerLayout.setVisibility(View.VISIBLE);
                        String data = mExEmployeeList.getSelectedItem().toString();
                        // Compared by label, so the "Other" entry clears the field for typing and
                        // any other label fills the company name.
                        if (!data.equalsIgnoreCase("Other")) {
                            mCompany_name.setText(data);
                            myDesignation.setText("My designation in " + data + " is");
                            mRateon.setText("Rate " + data + " on");
                            edit_view_comapny_search.setVisibility(View.GONE);
                        } else {
                            mCompany_name.setText("");
                            edit_view_comapny_search.setVisibility(View.VISIBLE);
                        }
                    } else {
                        spinnerLayout.setVisibility(View.GONE);
                    }
                }

            }

        });
		
		mDesignation = (RobotoLightAutoCompleteTextClearButton)findViewById(R.id.mDesignation);
		mLocation = (RobotoLightAutoCompleteTextClearButton)findViewById(R.id.mLocation);


        // Each of the three fields gets its lookup watcher plus a key listener that hides the soft
        // keyboard on Enter.
        mCompany_name.addTextChangedListener(msearchTextWatcher);
        mCompany_name.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
                Log.d("actionId", "OnKeyListener: " + arg1 + " - "
                        + KeyEvent.KEYCODE_ENTER);
                if (arg1 == KeyEvent.KEYCODE_ENTER)
                    hideKeyBoard();
                // Returning false lets the key event continue to the field's own handling, so
                // Enter still reaches the view after the keyboard is hidden.
                return false;
            }
        });

        mDesignation.addTextChangedListener(mDesignationTextWatcher);
        mDesignation.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
                Log.d("actionId", "OnKeyListener: " + arg1 + " - "
                        + KeyEvent.KEYCODE_ENTER);
                if (arg1 == KeyEvent.KEYCODE_ENTER)
                    hideKeyBoard();
                return false;
            }
        });
		
		mLocation.addTextChangedListener(mLocationTextWatcher);
		mLocation.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
				Log.d("actionId", "OnKeyListener: " + arg1 + " - "
						+ KeyEvent.KEYCODE_ENTER);
				if (arg1 == KeyEvent.KEYCODE_ENTER)
					hideKeyBoard();
				return false;
			}
		});


	}

    /**
     * Method to update the location on text change event.
     */
	private void updateLocation(CharSequence title) {
		firstString = title.toString();
		finalList = new ArrayList<JSONObject>();
		// An empty adapter is installed at once so stale suggestions vanish while the request is
		// in flight. mLocationResponse replaces it when results arrive.
		mSuggestionAdapter = new CustomJobSuggestionAdapterWithId(this,
				finalList, mSearchAutoClickListener, false);
		mLocation.setAdapter(mSuggestionAdapter);
		VollyClient mLocationVolly = new VollyClient(mThisActivity,
				mLocationResponse);
		List<NameValuePair> lNameValuePairs = new ArrayList<NameValuePair>();
		// The raw field text, untrimmed, goes as the "term" parameter. The request tag differs for
		// each lookup type.
		lNameValuePairs.add(new BasicNameValuePair("term", "" + title));

		mLocationVolly.perFormRequest(false,
				HttpServiceType.JB_COMPANY_LOCATION, "JBADDREVIEWSTEP_LOCATION",
				lNameValuePairs, true);

	}

    /**
     * Method to update the Designation on text change.
     */
	private void updateDesignation(CharSequence title) {

		// Same sequence as updateLocation, but for the designation endpoint, with results handled
		// by mDesignationResponse.
		firstString = title.toString();
		finalList = new ArrayList<JSONObject>();
		mSuggestionAdapter = new CustomJobSuggestionAdapterWithId(this,
				finalList, mSearchAutoClickListener, false);
		mDesignation.setAdapter(mSuggestionAdapter);
		VollyClient mLocationVolly = new VollyClient(mThisActivity,
				mDesignationResponse);
		List<NameValuePair> lNameValuePairs = new ArrayList<NameValuePair>();
		lNameValuePairs.add(new BasicNameValuePair("term", "" + title));

		mLocationVolly
				.perFormRequest(false, HttpServiceType.JB_COMPANY_DESIGNATION,
						"JBADDREVIEWSTEP_DESIGNATION", lNameValuePairs, true);

	}

    /**
     * Method to update the AutoComplete list on text change event.
     */
	private void updateAutoComplete(CharSequence title) {
		// Clears the company suggestions right away, then hands the term to getCompanyList for the
		// network request.
		firstString = title.toString();
		finalList = new ArrayList<JSONObject>();
		mSuggestionAdapter = new CustomJobSuggestionAdapterWithId(this,
				finalList, mSearchAutoClickListener, false);
		mCompany_name.setAdapter(mSuggestionAdapter);
		getCompanyList(title);
	}

    /**
     * Utility method for getting the company list.
     */
	private void getCompanyList(CharSequence title) {
		// Each call creates a new client, so fast typing can leave several company requests in
		// flight. Each response that arrives replaces the adapter.
		VollyClient mCompanyListVolly = new VollyClient(mThisActivity,
				mCompanyListResponse);
		List<NameValuePair> lNameValuePairs = new ArrayList<NameValuePair>();
		lNameValuePairs.add(new BasicNameValuePair("term", "" + title));
		mCompanyListVolly.perFormRequest(false,
				HttpServiceType.JB_COMPANY_LIST, "JBADDREVIEWSTEP1",
				lNameValuePairs, true);

	}

    /**
     * Utility method to hide the keyboard
     */
    private void hideKeyBoard() {
        // Uses the focused view's window token. With nothing focused the call is skipped and the
        // keyboard stays as it is.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    private View.OnClickListener mStep1_Next_listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Logged-in users post step 1 to the server and go on only after the response in
            // jb_Post_A_Review arrives. Guests go on at once with locally built data.
            if (prefManager.isLogin()) {
                String errors = mFormValidations();
                if (TextUtils.isEmpty(errors)) {
                    JSONObject jsonFormOneDataParam = getFormOneData();
                    postFormOneData(jsonFormOneDataParam);
                } else {
                    Utility.showToast(mThisActivity, errors);
                }
            } else {
                String errors = mFormValidations();
                if (TextUtils.isEmpty(errors)) {
                    // The guest path passes getAddAReviewDTO(), whose rating fields keep the "/5"
                    // suffix, together with the id and the base-class extra from the launching
                    // intent.
                    Intent lIntent = new Intent(mThisActivity,
                            JBAddReviewStep2.class);
                    lIntent.putExtra("FormOneData", getAddAReviewDTO());
                    lIntent.putExtra("id", id);
                    lIntent.putExtra(FeedConstants.BASE_ADD_REV_CLASS_INTENT, bClassIntent);
                    startActivity(lIntent);
                } else {
                    Utility.showToast(mThisActivity, errors);
                }
            }
        }
    };


    /**
     * Method to validate the form.
     */
    private String mFormValidations() {
        // Checks run in a fixed order and return the first failure message. An empty string means
        // every check passed.
        View lEmployementType = findViewById(mEmployementType.getCheckedRadioButtonId());
        if (TextUtils.isEmpty(lEmployementType.getTag().toString()))
            return "Please select Employee Type.";

        // Empty means empty after trimming, since viewValue trims. A company name of only spaces
        // fails here.
        if (TextUtils.isEmpty(viewValue(mCompany_name)))
            return "Please select or type Company Name.";

        // Only the first character is checked, and it must be a letter, digit, period, question
        // mark or space. For example, "#abc" is rejected but "abc#" passes. The empty check above
        // guarantees there is a character to take.
        if (!viewValue(mCompany_name).substring(0, 1).matches("[0-9a-zA-Z.? ]*"))
            return "Please remove special character(s) from Company Name.";

        if (TextUtils.isEmpty(viewValue(mDesignation)))
            return "Please type Designation";

        // The hyphen is escaped, so it matches only itself and does not form a range. Digits pass
        // here but not at the Location check below, whose pattern lists no 0-9.
        if (!viewValue(mDesignation).matches("[0-9a-zA-Z.? \\-@#$&;()\\[\\]]*"))
            return "Please remove special character(s) from Designation.";

        if (TextUtils.isEmpty(viewValue(mLocation)))
            return "Please type Location";


        // Unlike designation, the location pattern allows no digits, so "Sector 5" is rejected
        // while "New Delhi (West)" passes.
        if (!viewValue(mLocation).matches("[a-zA-Z.? \\-@#$&;()\\[\\]]*"))
            return "Please remove special character(s) from Location.";

        // Each rating is taken from its displayed text, for example "4.0/5" becomes 4.0. An empty
        // text or a value of zero or less gives that rating's message.
        float fRating = 0;
        if (TextUtils.isEmpty(viewValue(mSalaryRating_value))) {
            return "Please rate Company Salary";
        } else {
            fRating = Float.parseFloat(mSalaryRating_value.getText().toString().replace("/5", "").trim());
            if (fRating <= 0) {
                return "Please rate Company Salary";
            }
        }
        if (TextUtils.isEmpty(viewValue(mCompanyCulture_value))) {
            return "Please rate Company Culture";
        } else {
            fRating = Float.parseFloat(mCompanyCulture_value.getText().toString().replace("/5", "").trim());
            if (fRating <= 0) {
                return "Please rate Company Culture";
            }
        }

        if (TextUtils.isEmpty(viewValue(mWorkLifeBanlance_value))) {
            return "Please rate WorkLife Balance";
        } else {
            fRating = Float.parseFloat(mWorkLifeBanlance_value.getText().toString().replace("/5", "").trim());
            if (fRating <= 0) {
                return "Please rate WorkLife Balance";
            }
        }

        if (TextUtils.isEmpty(viewValue(mCareerGrowth_value))) {
            return "Please rate Career Growth";
        } else {
            fRating = Float.parseFloat(mCareerGrowth_value.getText().toString().replace("/5", "").trim());
            if (fRating <= 0) {
                return "Please rate Career Growth";
            }
        }


        // Empty string is the success signal that the Next click handler tests with
        // TextUtils.isEmpty.
        return "";
    }

    // Method to get value from View. Based on View type it will fetch value.
    private String viewValue(View view) {

        // Returns the trimmed text for text views, including edit and auto-complete fields, and an
        // empty string for any other view.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().trim();
        } else if (view instanceof EditText) {
            return ((EditText) view).getText().toString().trim();
        } else if(view instanceof AutoCompleteTextView){
            return ((AutoCompleteTextView) view).getText().toString().trim();
        }
        return "";
    }

    AsyncThreadListener jb_Post_A_Review = new AsyncThreadListener() {
        public void onComplete(BaseDTO response, Exception exception) {
            if (response != null) {
                // A null response is ignored, so the user stays on this screen with no message.
                AddAReviewDTO mAA = (AddAReviewDTO) response;
                // The review id is stored before the status is checked, so a later post from this
                // screen carries it whenever it is non-zero.
                reviewId = mAA.getReviewid();
                // Status "1", compared without case, means success and forwards the server's DTO
                // to step 2. Any other status shows the server's message as a toast.
                if (mAA.getStatus().equalsIgnoreCase("1")) {
                    Intent lIntent = new Intent(mThisActivity,
                            JBAddReviewStep2.class);
                    lIntent.putExtra("FormOneData", mAA);
                    lIntent.putExtra("id", id);
                    lIntent.putExtra(FeedConstants.BASE_ADD_REV_CLASS_INTENT, bClassIntent);
                    startActivity(lIntent);
                }else {
                    Utility.showToast(mThisActivity,mAA.getMessage());
                }
            }
        }

    };

    /**
     * Method to Format the form data.
     */

    public JSONObject getFormOneData() {
        // The employer type is the tag string of the checked radio button.
        View lEmployementType = findViewById(mEmployementType.getCheckedRadioButtonId());
        String employeeType = lEmployementType.getTag().toString();

        JSONObject jsonside = new JSONObject();
        try {

            // accumulate on a new key simply sets it, so each field here holds a single value, not
            // an array.
            jsonside.accumulate("cardNo", mCardNumber);
            if (reviewId != null && reviewId != 0)
                jsonside.accumulate("reviewId", reviewId);
            jsonside.accumulate("employerType", employeeType);
            jsonside.accumulate("companyName", mCompany_name.getText().toString());
            jsonside.accumulate("role", mDesignation.getText().toString());
            jsonside.accumulate("locationName", mLocation.getText().toString());
            // The "/5" suffix is removed so the server gets bare numbers such as "3.5".
            jsonside.accumulate("rattingSalary", mSalaryRating_value.getText().toString().replace("/5", "").trim());
            jsonside.accumulate("rattingWorkLife", mWorkLifeBanlance_value.getText().toString().replace("/5", "").trim());
            jsonside.accumulate("rattingCulture", mCompanyCulture_value.getText().toString().replace("/5", "").trim());
            jsonside.accumulate("rattingCareer", mCareerGrowth_value.getText().toString().replace("/5", "").trim());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonside;

    }

    /**
     * Method to Format the form data based on parameters.
     */


    public AddAReviewDTO getAddAReviewDTO() {
        // Builds the guest-path payload from the same widgets as getFormOneData, with the card
        // number turned into a string.
        View lEmployementType = findViewById(mEmployementType.getCheckedRadioButtonId());
        String employeeType = lEmployementType.getTag().toString();

        AddAReviewDTO mAA = new AddAReviewDTO();

        mAA.setCardno(mCardNumber + "");
        if (reviewId != null && reviewId != 0)
            mAA.setReviewid(reviewId);
        mAA.setEmployertype(employeeType);
        mAA.setCompanyname(mCompany_name.getText().toString());
        mAA.setRole(mDesignation.getText().toString());
        mAA.setLocationname(mLocation.getText().toString());
        // Unlike getFormOneData, the ratings are stored as displayed, for example "3.5/5".
        mAA.setRattingsalary(mSalaryRating_value.getText().toString());
        mAA.setRattingculture(mCompanyCulture_value.getText().toString());
        mAA.setRattingworklife(mWorkLifeBanlance_value.getText().toString());
        mAA.setRattingcareer(mCareerGrowth_value.getText().toString());

        return mAA;

    }


    /**
     * Utility method to post the form data.
     */

    public void postFormOneData(JSONObject mPostData) {
        // The access token goes as a name-value parameter, while the form JSON is sent as the
        // request entity. The result comes back to jb_Post_A_Review.
        List<NameValuePair> lNameValuePairs = new ArrayList<NameValuePair>();
        lNameValuePairs.add(new BasicNameValuePair("token", mAccessToken));
        VollyClient lVollyClient = new com.cytavia.elderia.jobbuzz.client.VollyClient(
                this, jb_Post_A_Review);
        lVollyClient.perFormRequestPostEntity(true,
                HttpServiceType.JB_POST_A_REVIEW, "jb_Post_A_Review",
                mPostData.toString(), lNameValuePairs, false);
    }

}
