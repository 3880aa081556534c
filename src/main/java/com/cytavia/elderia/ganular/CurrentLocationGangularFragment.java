/*
 * A Fragment that asks the user to confirm or change their current location, then saves the chosen
 * location id through a web request. It has two panels: a yes/no panel and an edit panel whose
 * field opens a single-selection dialog filled from a location-list request. The saved profile
 * bean (read from preferences), the widget map passed in the arguments and the selected locationID
 * are shared across the click handlers and the two response listeners. After a successful save, or
 * on Next, it either tells the host activity to close the widget or replaces itself with the next
 * fragment named in the map.
 */
package com.cytavia.elderia.ganular;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.CountrDataListDTO;
import com.cytavia.model.CountryLoctionData;
import com.cytavia.model.DialogDataDTO;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.webservice.ShowValue;
import com.cytavia.widgets.RobotoLightEditText;
import com.cytavia.widgets.RobotoMediumButton;
import com.cytavia.widgets.RobotoMediumTextView;
import com.cytavia.widgets.RobotoRegularTextView;
import com.cytavia.widgets.SingleSelectionDialog;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrentLocationGangularFragment extends Fragment implements View.OnClickListener {

	/**
	 * Host activity cast in onAttach; clicked() on it closes the widget. It is cleared in
	 * onDetach.
	 */
	private CommunicatorInterface commListner = null;
	private RobotoMediumTextView question_textview, question_textview_edit, next, next_edit;
	private ImageButton hide_btn, hide_btn_edit;
	private RobotoRegularTextView gangluar_textview;
	private RobotoMediumButton yes_btn, no_btn, submit_btn, cancel_btn;
	private RelativeLayout view_without_edit, view_edit;
	private JsonApiPostResumeFormBean beanObject = null;
	private AppPreference prefManager;
	private SingleSelectionDialog locationDialog;
	/**
	 * Remaining widget chain, received in the arguments with this widget's key already removed in
	 * initView, and passed on unchanged to the next fragment.
	 */
	private TreeMap<String, String> map;
	private RobotoLightEditText gangluar_edit;
	/**
	 * Stays empty until the location list arrives; while empty, a tap on the field requests the
	 * list instead of opening the dialog.
	 */
	private ArrayList<DialogDataDTO> arrayListLocation = new ArrayList<DialogDataDTO>();
	/**
	 * Id sent by a submit from the edit panel; set by the dialog callback or preloaded from the
	 * saved bean when No is pressed.
	 */
	private String locationID = null;
	String sourceKey;
	String screenName;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			commListner = (CommunicatorInterface) activity;
		} catch (ClassCastException cce) {
			throw new ClassCastException(activity.toString() + " must implement TextClicked");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.gangular, null);
		prefManager = AppPreference.getInstance(getActivity());
		// ======================================== GA
		// Calaculations========================================
		Bundle bundleKey = getArguments();
		// A missing or null "Source" falls back to the normal widget source string, so screenName
		// is never built from null.
		if (bundleKey.containsKey("Source") && bundleKey.getString("Source") != null) {
			sourceKey = bundleKey.getString("Source");
		} else {
			sourceKey = getString(R.string.NormalGW);
		}

		// Used both as the analytics screen name and as the event category for the hide, yes and
		// submit events in onClick.
		screenName = sourceKey + getString(R.string.LocationGranularWidget);
		AnalyticsTracker.sendGAFlurryHomeScreenName(getActivity(), screenName);
		// ======================================== GA
		// Calaculations========================================

		question_textview = (RobotoMediumTextView) view.findViewById(R.id.question_textview);
		question_textview_edit = (RobotoMediumTextView) view.findViewById(R.id.question_textview_edit);

		hide_btn = (ImageButton) view.findViewById(R.id.hide_btn);
		hide_btn_edit = (ImageButton) view.findViewById(R.id.hide_btn_edit);
		gangluar_textview = (RobotoRegularTextView) view.findViewById(R.id.gangluar_textview);
		// A null listener still makes the view clickable, so taps on it are consumed instead of
		// reaching views behind the widget.
		gangluar_textview.setOnClickListener(null);

		next = (RobotoMediumTextView) view.findViewById(R.id.next);
		next_edit = (RobotoMediumTextView) view.findViewById(R.id.next_edit);

		yes_btn = (RobotoMediumButton) view.findViewById(R.id.yes_btn);
		no_btn = (RobotoMediumButton) view.findViewById(R.id.no_btn);
		submit_btn = (RobotoMediumButton) view.findViewById(R.id.submit_btn);
		cancel_btn = (RobotoMediumButton) view.findViewById(R.id.cancel_btn);

		view_without_edit = (RelativeLayout) view.findViewById(R.id.view_without_edit);
		view_edit = (RelativeLayout) view.findViewById(R.id.view_edit);
		view_without_edit.setOnClickListener(null);
		view_edit.setOnClickListener(null);

		gangluar_edit = (RobotoLightEditText) view.findViewById(R.id.gangluar_edit);
		gangluar_edit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
		// With focus disabled, a tap fires onClick (which opens the dialog) rather than bringing
		// up the keyboard, so text only comes from the dialog.
		gangluar_edit.setFocusable(false);
		gangluar_edit.setFocusableInTouchMode(false);

		no_btn.setOnClickListener(this);
		cancel_btn.setOnClickListener(this);
		hide_btn_edit.setOnClickListener(this);
		hide_btn.setOnClickListener(this);
		next.setOnClickListener(this);
		next_edit.setOnClickListener(this);
		yes_btn.setOnClickListener(this);
		submit_btn.setOnClickListener(this);
		gangluar_edit.setOnClickListener(this);
		// The bean must be loaded first because initView decides which texts and buttons to show
		// from it.
		getPrpfileBean();
		initView();
		return view;
	}

	private void getPrpfileBean() {
		try {
			// Parses the stored JSON into the profile bean; on a JSONException beanObject stays
			// null, which the rest of the fragment treats like having no saved location.
			if (prefManager.getString("usersemp") != null) {
				String profileBean = prefManager.getString("usersemp");
				JSONObject bean = new JSONObject(profileBean);
				Gson gson = new Gson();
				beanObject = gson.fromJson(bean.toString(), JsonApiPostResumeFormBean.class);
			}
		} catch (JSONException e) {
		}
	}

	private void initView() {
		try {
			Bundle bundle = getArguments();
			if (bundle != null) {
				// Removes this widget's own key so the map holds only the widgets still to show;
				// if nothing is left, the Next buttons are hidden.
				map = (TreeMap<String, String>) bundle.getSerializable("map");
				String firstkey = bundle.getString("firstkey");
				if (map != null)
					map.remove(firstkey);
				if (map != null && map.size() == 0) {
					invisibleNextButton();
				}
			}
			question_textview.setText(getString(R.string.gangular_Location_question));
			question_textview_edit.setText(getString(R.string.hint_location));
			// With a saved location both panels are prefilled with its name; without one, the name
			// row and the No button are hidden and the question is reworded so Yes leads to the
			// edit panel.
			if (beanObject != null && beanObject.getCurLocationName() != null) {
				gangluar_textview.setText(beanObject.getCurLocationName());
				gangluar_edit.setText(beanObject.getCurLocationName());
			} else {
				gangluar_textview.setVisibility(View.GONE);
				question_textview.setText(getString(R.string.question_Location));
				no_btn.setVisibility(View.GONE);
				gangluar_edit.setHint(getString(R.string.hint_location));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void invisibleNextButton() {
		next.setVisibility(View.GONE);
		next_edit.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hide_btn:
			AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(), screenName, getString(R.string.hide));
			commListner.clicked();
			break;
		case R.id.hide_btn_edit:
			AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(), screenName, getString(R.string.hide));
			commListner.clicked();
			break;
		case R.id.next:
			nextButtonClick();
			break;
		case R.id.next_edit:
			nextButtonClick();
			break;
		case R.id.yes_btn:
			try {
				// With a saved location, Yes confirms it by posting its id directly; otherwise it
				// switches to the edit panel so one can be chosen.
				if (beanObject != null && beanObject.getCurLocationName() != null) {
					apiHit(0);
				} else {
					view_without_edit.setVisibility(View.GONE);
					view_edit.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(), screenName,
					getString(R.string.yes));
			break;

		case R.id.no_btn:
			try {
				view_without_edit.setVisibility(View.GONE);
				view_edit.setVisibility(View.VISIBLE);
				// Preloads the saved id so submitting without picking a new entry posts the same
				// location.
				if (beanObject != null && beanObject.getCurLocationName() != null) {
					gangluar_edit.setText(beanObject.getCurLocationName());
					locationID = beanObject.getCurLocationId();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.cancel_btn:
			view_without_edit.setVisibility(View.VISIBLE);
			view_edit.setVisibility(View.GONE);
			break;
		case R.id.submit_btn:
			try {
				// Mode 1 validates the edit field and posts locationID.
				apiHit(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(), screenName,
					getString(R.string.submit_txt));
			break;
		case R.id.gangluar_edit:
			// The first tap only fetches; the response listener opens the dialog. Later taps
			// toggle the dialog, dismissing and discarding it if it is showing.
			if (arrayListLocation.size() == 0) {
				fetchLocations();
			} else if (locationDialog != null && locationDialog.isShowing()) {
				locationDialog.dismiss();
				locationDialog = null;
			} else {
				locationDialog = new SingleSelectionDialog(getActivity(), arrayListLocation,
						msetTextlocation, true, "");
				locationDialog.show();
			}
			break;

		default:
			break;
		}
	}

	// dialog data set code start
	ShowValue msetTextlocation = new ShowValue() {
		@Override
		public void setText(String str, String id, String otherEnabled) {
			// When the chosen entry has extra text it is appended, e.g. str "A" with otherEnabled
			// "B" shows "A : B". The id is stored either way.
			if (TextUtils.isEmpty(otherEnabled)) {
				gangluar_edit.setText(str);
			} else {
				gangluar_edit.setText(str + " : " + otherEnabled);
			}
			locationID = id;
		}
	};

	// Fetches list of locations.
	public void fetchLocations() {
		try {
			ArrayList<NameValuePair> arrPostParams = new ArrayList<NameValuePair>();
			// Fixed request parameters; locMasterType selects the current-location list. The
			// response goes to mLocationResult.
			arrPostParams.add(new BasicNameValuePair("country", "india"));
			arrPostParams.add(new BasicNameValuePair("source", "TJANDRD"));

			arrPostParams.add(new BasicNameValuePair("locMasterType", "cur_loc"));
			VollyClient volleyClient = new VollyClient(getActivity(), mLocationResult);
			volleyClient.perFormRequest(true, HttpServiceType.TJ_LOCATION, "TJ_LOCATION", arrPostParams,
					false);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Listens Locations task response
	 */
	AsyncThreadListener mLocationResult = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO baseDTO, Exception e) throws NullPointerException,
				IndexOutOfBoundsException {
			// A null response leaves the list empty, so the next tap on the field requests it
			// again.
			if (baseDTO != null) {

				try {
					// DIALOG DATA CODE START
					ArrayList<CountryLoctionData> arrayListCountry = ((CountrDataListDTO) baseDTO)
							.getmCountryList();

					// Replaces any earlier list, so entries from previous fetches are not kept.
					CurrentLocationGangularFragment.this.arrayListLocation = new ArrayList<DialogDataDTO>();
					for (int i = 0; i < arrayListCountry.size(); i++) {
						if (arrayListCountry != null && arrayListCountry.size() < i) {
							return;
						}
						DialogDataDTO dialogMenu = new DialogDataDTO();
						dialogMenu.setDataId(arrayListCountry.get(i).getCodeValue());
						dialogMenu.setDataString(arrayListCountry.get(i).getDisplayName());
						dialogMenu.setOther(arrayListCountry.get(i).getIsOther());

						// Entries flagged "N", and any entry whose trimmed name is "Please Select"
						// (ignoring case), are shown but cannot be picked.
						if (arrayListCountry.get(i).getSelectable().equalsIgnoreCase("N")) {
							dialogMenu.setSelectable(false);
						} else
							dialogMenu.setSelectable(true);

						if (arrayListCountry.get(i).getDisplayName().toString().trim()
								.equalsIgnoreCase("Please Select")) {
							dialogMenu.setSelectable(false);
						}

						arrayListLocation.add(dialogMenu);
					}

					// Opens the dialog as soon as the list is built, completing the tap that
					// started the fetch; if a dialog is already showing it is dismissed instead.
					if (locationDialog != null && locationDialog.isShowing()) {
						locationDialog.dismiss();
						locationDialog = null;
					} else {
						locationDialog = new SingleSelectionDialog(getActivity(), arrayListLocation,
								msetTextlocation, true, "");
						locationDialog.show();
					}

				} catch (NullPointerException e1) {
					e1.printStackTrace();
				} catch (IndexOutOfBoundsException e1) {
					e1.printStackTrace();
				}

			}
		}

	};

	/**
	 * Mode 0 posts the saved bean's location id; mode 1 posts locationID after checking that the
	 * field is not empty. Both modes require a loaded bean, otherwise only an error toast is
	 * shown.
	 */
	private void apiHit(int i) {
		if (beanObject != null) {
			switch (i) {
			case 0:
				if (beanObject != null && beanObject.getCurLocationId() != null) {
					apiServiceRequest(beanObject.getCurLocationId());
				} else {
					Utility.showToast(getActivity(), "Opps Something went wrong");
				}

				break;
			case 1:
				// Checks only the field text; locationID is whatever the dialog or the No handler
				// last set.
				if (gangluar_edit.getText().length() == 0) {
					gangluar_edit.requestFocus();
					Utility.showToast(getActivity(), "Please enter Location");
				} else {
					apiServiceRequest(locationID);
				}
				break;
			default:
				break;
			}
		} else {
			Utility.showToast(getActivity(), "Opps Something went wrong");
		}
	}

	/**
	 * Posts the widget name, the location id and the stored token (empty string if none); the
	 * result goes to tj_saveGanular.
	 */
	public void apiServiceRequest(String locationID) throws NullPointerException {
		ArrayList<NameValuePair> arrPostParams = new ArrayList<NameValuePair>();
		arrPostParams.add(new BasicNameValuePair("source", "TJANDRD"));
		arrPostParams.add(new BasicNameValuePair("widgetName", "CurrentLocation"));
		arrPostParams.add(new BasicNameValuePair("currentLocation", locationID));
		arrPostParams.add(new BasicNameValuePair("tokenId", prefManager.getString("TOKEN", "")));

		VollyClient volleyClient = new VollyClient(getActivity(), tj_saveGanular);
		volleyClient.perFormRequest(true, HttpServiceType.TJ_SAVE_GANGULAR,
				"TJ_SAVE_GANGULAR", arrPostParams, false);

	}

	AsyncThreadListener tj_saveGanular = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO baseDTO, Exception exception) {
			if (baseDTO != null) {
				try {
					// Only a status equal to "success", ignoring case, advances the widget; any
					// other status shows an error toast, and a null response is ignored.
					if (baseDTO.getStatus() != null && baseDTO.getStatus().equalsIgnoreCase("success")) {
						nextButtonClick();
						Utility.showToast(getActivity(), "Updated successfully");
					} else {
						Utility.showToast(getActivity(), "Opps Something went wrong");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Called on Next and after a successful save. When FeedConstants.nextButtonShow accepts the
	 * remaining map the host is asked to close the widget; otherwise the key picked by
	 * gangularFisrtKey names the next fragment.
	 */
	private void nextButtonClick() {
		if (FeedConstants.nextButtonShow(map)) {
			commListner.clicked();
		} else {
			String key = FeedConstants.gangularFisrtKey(map);
			if (key != null) {
				String nextFragmentName = map.get(key);
				if (nextFragmentName != null) {
					Fragment gangularFragment = FeedConstants.CurrentGangularFragment(nextFragmentName);
					Bundle bundle = new Bundle();
					// The next fragment receives the same source, its own key and the map, so its
					// initView can remove that key just as this one did.
					bundle.putString("Source", sourceKey);
					bundle.putString("firstkey", key);
					bundle.putSerializable("map", map);
					if (gangularFragment != null) {
						gangularFragment.setArguments(bundle);
						// Replaces the fragment in the gangularFragment container; if the name or
						// the built fragment is null, nothing happens and this fragment stays.
						getActivity()
								.getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.gangularFragment, gangularFragment)
								.commit();
					}
				}
			} else {
				// No further key means the chain is finished, so the host closes the widget.
				commListner.clicked();
			}
		}
	}

	@Override
	public void onDetach() {
		// Clears the host reference so the fragment does not hold the activity after detaching.
		commListner = null;
		super.onDetach();
	}

}
