/*
 * Shows the mobile-number step of the profile widget chain. The user confirms the stored number or
 * types a new one, and the choice is saved with a network request. It uses the same layout,
 * argument keys ("Source", "firstkey", "map"), panel switching and host callbacks as the email
 * step, and it advances to the next widget in the same way after a successful save. What differs
 * is a digits-only edit box limited to 10 characters, a two-stage check on a typed number before
 * sending, and a fixed country code sent alongside every number.
 */
package com.cytavia.elderia.ganular;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoLightEditText;
import com.cytavia.widgets.RobotoMediumButton;
import com.cytavia.widgets.RobotoMediumTextView;
import com.cytavia.widgets.RobotoRegularTextView;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class MobileGangularFragment.
 */
public class MobileGangularFragment extends Fragment implements View.OnClickListener {

	private RobotoMediumTextView question_textview;
	private RobotoRegularTextView gangluar_textview;
	private RobotoLightEditText gangluar_edit;
	private ImageButton hide_btn, hide_btn_edit;
	private RelativeLayout view_without_edit, view_edit;
	private RobotoMediumTextView next, next_edit, question_textview_edit;
	/**
	 * screenName is the source prefix plus the MobileGranularWidget string. It is the name every
	 * analytics call here reports.
	 */
	String screenName, sourceKey;
	private RobotoMediumButton yes_btn, no_btn, submit_btn, cancel_btn;
	/**
	 * Holds the remaining widgets, keyed to their types. This widget's entry is removed in
	 * initView, and the rest is passed on by nextButtonClick.
	 */
	private TreeMap<String, String> map;
	private AppPreference prefManager;
	/**
	 * Host activity, valid only between onAttach and onDetach. The focus listener and the hide and
	 * next paths call through it.
	 */
	private CommunicatorInterface commListner = null;
	/**
	 * Profile parsed from the "usersemp" preference. When it is null, apiHit refuses to send
	 * either the stored number or a typed one.
	 */
	private JsonApiPostResumeFormBean beanObject = null;

	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		try{
			commListner = (CommunicatorInterface)activity;
		}
		catch (ClassCastException e){
			throw new ClassCastException(activity.toString() + " must implement TextClicked");
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.gangular, null);
		prefManager = AppPreference.getInstance(getActivity());
		Bundle bundle = getArguments();
		// Falls back to the NormalGW string when "Source" is missing or null.
		if (bundle.containsKey("Source") && bundle.getString("Source") != null)
			sourceKey = bundle.getString("Source");
		else
			sourceKey = getString(R.string.NormalGW);

		screenName = sourceKey + getString(R.string.MobileGranularWidget);
		AnalyticsTracker.sendGAFlurryHomeScreenName(getActivity(), screenName);

		question_textview = (RobotoMediumTextView)view.findViewById(R.id.question_textview);
		question_textview_edit = (RobotoMediumTextView)view.findViewById(R.id.question_textview_edit);
		hide_btn = (ImageButton)view.findViewById(R.id.hide_btn);
		hide_btn_edit = (ImageButton)view.findViewById(R.id.hide_btn_edit);
		gangluar_textview = (RobotoRegularTextView)view.findViewById(R.id.gangluar_textview);
		gangluar_textview.setOnClickListener(null);
		next = (RobotoMediumTextView)view.findViewById(R.id.next);
		next_edit = (RobotoMediumTextView)view.findViewById(R.id.next_edit);
		yes_btn = (RobotoMediumButton)view.findViewById(R.id.yes_btn);
		no_btn = (RobotoMediumButton)view.findViewById(R.id.no_btn);
		submit_btn = (RobotoMediumButton)view.findViewById(R.id.submit_btn);
		cancel_btn = (RobotoMediumButton)view.findViewById(R.id.cancel_btn);
		view_without_edit = (RelativeLayout)view.findViewById(R.id.view_without_edit);
		view_edit = (RelativeLayout)view.findViewById(R.id.view_edit);
		view_without_edit.setOnClickListener(null);
		view_edit.setOnClickListener(null);
		gangluar_edit = (RobotoLightEditText)view.findViewById(R.id.gangluar_edit);
		// The numeric input type together with the 10-character filter below keeps the box at no
		// more digits than the pattern in apiHit accepts.
		gangluar_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(10);
		gangluar_edit.setFilters(fArray);

		no_btn.setOnClickListener(this);
		cancel_btn.setOnClickListener(this);
		hide_btn_edit.setOnClickListener(this);
		hide_btn.setOnClickListener(this);
		next.setOnClickListener(this);
		next_edit.setOnClickListener(this);
		yes_btn.setOnClickListener(this);
		submit_btn.setOnClickListener(this);

		// The profile must be parsed before initView, because initView decides from beanObject
		// whether the confirm panel has a number to show.
		getPrpfileBean();
		initView();

		gangluar_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					commListner.scrollView();
				}
			}
		});

		return view;
	}

	private void getPrpfileBean() {
		try {
			if (prefManager.getString("usersemp") != null) {
				String jResume = prefManager.getString("usersemp");
				JSONObject jsonObj = new JSONObject(jResume);
				beanObject = new Gson().fromJson(jsonObj.toString(),
						JsonApiPostResumeFormBean.class);
			}
		} catch (JSONException e) {
		}
	}

	private void initView() {
		try {
			Bundle bundle = getArguments();
			if(bundle != null) {
				// Removing firstkey marks this widget as shown. For example, a map of one entry
				// becomes empty here, and both Next links are hidden.
				map =  (TreeMap<String, String>) bundle.getSerializable("map");
				String key = bundle.getString("firstkey");
				if(map != null) map.remove(key);
				if(map != null && map.size()==0) {
					invisibleNextButton();
				}
			}
			question_textview.setText(getString(R.string.gangular_mobile_question));
			question_textview_edit.setText(getString(R.string.mobileno));
			// Without a stored number, the value line and No are hidden, the question changes, and
			// the edit box gets a hint instead of text.
			if (beanObject != null && beanObject.getMobileNumber() != null) {
				gangluar_textview.setText(beanObject.getMobileNumber());
				gangluar_edit.setText(beanObject.getMobileNumber());
			}else{
				gangluar_textview.setVisibility(View.GONE);
				question_textview.setText(getString(R.string.question_mobile));
				no_btn.setVisibility(View.GONE);
				gangluar_edit.setHint(getString(R.string.mobileno));
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void invisibleNextButton() {
		next.setVisibility(View.GONE);
		next_edit.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Next, No, Cancel and Hide never send a request. Only Yes (the stored number) and Submit
		// (the typed number) reach apiHit.
		switch (v.getId()) {
			case R.id.next:
			case R.id.next_edit:
				nextButtonClick();
				break;

			case R.id.no_btn:
				try {
					view_without_edit.setVisibility(View.GONE);
					view_edit.setVisibility(View.VISIBLE);
					if (beanObject != null && beanObject.getMobileNumber() != null) {
						gangluar_edit.setText(beanObject.getMobileNumber());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case R.id.cancel_btn:
				view_without_edit.setVisibility(View.VISIBLE);
				view_edit.setVisibility(View.GONE);
				break;
			case R.id.yes_btn:
				try {
					// Yes sends the stored number as it is, or opens the edit panel when there is
					// none.
					if (beanObject != null && beanObject.getMobileNumber() != null) {
						apiHit(0);
					} else {
						view_without_edit.setVisibility(View.GONE);
						view_edit.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// This event is recorded even when Yes only opened the edit panel.
				AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(),
						screenName, getString(R.string.yes));
				break;
			case R.id.hide_btn_edit:
			case R.id.hide_btn:
				AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(),
						screenName, getString(R.string.hide));
				commListner.clicked();
				break;
			case R.id.submit_btn:
				try {
					apiHit(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(),
						screenName, getString(R.string.submit_txt));
				break;
		}
	}

	/**
	 * Builds and shows the next widget's fragment when nextButtonShow(map) is false and the first
	 * key maps to a non-null type. It calls clicked() when there is no first key or when
	 * nextButtonShow is true. It does nothing when the type or the created fragment is null.
	 */
	private void nextButtonClick() {
		if(!FeedConstants.nextButtonShow(map)) {
			String key = FeedConstants.gangularFisrtKey(map);
			if(key != null) {
				String value = map.get(key);
				if(value != null) {
					Fragment fragment = FeedConstants.CurrentGangularFragment(value);
					Bundle bundle = new Bundle();
					bundle.putString("Source", sourceKey);
					bundle.putString("firstkey",key);
					bundle.putSerializable("map", map);
					if(fragment != null) {
						fragment.setArguments(bundle);
						getActivity().getSupportFragmentManager()
								.beginTransaction().replace(R.id.gangularFragment, fragment)
								.commit();
					}
				}
			}
			else {
				commListner.clicked();
			}
		}
		else {
			commListner.clicked();
		}
	}

	@Override
	public void onDetach() {
		// Cleared on detach, so callbacks that arrive later no longer refer to the old activity.
		commListner = null;
		super.onDetach();
	}

	/**
	 * A yesNo of 0 sends the stored number without the pattern check. A yesNo of 1 validates the
	 * typed number first. Both send the same country code.
	 */
	private void apiHit(int yesNo) {
		if (beanObject != null) {
			switch (yesNo) {
				case 0:
					if (beanObject.getMobileNumber() != null) {
						apiServiceRequest(beanObject.getMobileNumber(), "+91");
					} else {
						Utility.showToast(getActivity(), "Opps Something went wrong");
					}
					break;
				case 1:
					// Ten digits, starting with 6, 7, 8 or 9
					String mblPatternStr = "^[6789]\\d{9}$";
					Pattern mblPattern = Pattern.compile(mblPatternStr);
					Matcher matcher = mblPattern.matcher(viewValue(gangluar_edit));

					// Length is checked before the pattern, so short input gets its own message.
					// For example, "98765" fails here. "5123456789" passes the length test but
					// fails the pattern because of its first digit. "9123456789" passes both
					// checks and is sent.
					if (gangluar_edit.getText().length() < 10) {
						gangluar_edit.requestFocus();
						Utility.showToast(getActivity(), getString(R.string.mobileno_validation_text));
					} else if (!matcher.matches()) {
						gangluar_edit.requestFocus();
						Utility.showToast(getActivity(), getString(R.string.mobile_start_proper));
					} else {
						// Concatenating with "" turns the Editable into a String. Unlike the
						// matcher input, this string is not trimmed.
						apiServiceRequest("" + gangluar_edit.getText(), "+91");
					}
					break;
			}
		} else {
			Utility.showToast(getActivity(), "Opps Something went wrong");
		}
	}

	/**
	 * Returns the trimmed text of a text view, or an empty string for any other kind of view, so
	 * the matcher in apiHit always gets a String.
	 */
	public String viewValue(View view) {
		String value = "";
		if (view instanceof TextView) {
			value = ((TextView) view).getText().toString().trim();
		} else if (view instanceof EditText) {
			value = ((EditText) view).getText().toString().trim();
		} else if (view instanceof AutoCompleteTextView) {
			value = ((AutoCompleteTextView) view).getText().toString().trim();
		}
		return value;
	}

	/**
	 * Posts five form pairs. mobopt is sent as mobCountCode next to the bare number, and tokenId
	 * falls back to an empty string when no TOKEN is stored. The response is handled in
	 * tj_saveGanular.
	 */
	public void apiServiceRequest(String mobileNumber, String mobopt)
			throws NullPointerException {
		ArrayList<NameValuePair> entity = new ArrayList<NameValuePair>();
		entity.add(new BasicNameValuePair("source", "TJANDRD"));
		entity.add(new BasicNameValuePair("widgetName",
				"Mobile"));
		entity.add(new BasicNameValuePair("mobile", mobileNumber));
		entity.add(new BasicNameValuePair("mobCountCode", mobopt));
		entity.add(new BasicNameValuePair("tokenId", prefManager.getString("TOKEN", "")));
		new VollyClient(getActivity(), tj_saveGanular)
				.perFormRequest(true,
						HttpServiceType.TJ_SAVE_GANGULAR, "TJ_SAVE_GANGULAR", entity, false);
	}

	/**
	 * Only a non-null response whose status is "success", in any case, advances and shows the
	 * success toast. A null response is ignored and leaves the current panel on screen.
	 */
	AsyncThreadListener tj_saveGanular = new AsyncThreadListener() {

		public void onComplete(BaseDTO response, Exception e) {
			if (response != null) {
				try {
					if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("success")) {
						nextButtonClick();
						Utility.showToast(getActivity(), "Updated successfully");
					} else {
						Utility.showToast(getActivity(), "Opps Something went wrong");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	};

}
