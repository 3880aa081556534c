/*
 * Shows one step of a chain of profile widgets. In this step the user confirms the stored
 * communication email or types a new one, and the choice is saved with a network request.
 * onCreateView parses the stored profile into beanObject, reads the remaining widget map from the
 * arguments and sets up two panels: a confirm panel and an edit panel. Yes sends the stored email
 * and Submit sends the typed one. On a success response, tj_saveGanular calls nextButtonClick,
 * which either swaps in the next widget's fragment or hands control back to the host through
 * commListner.clicked(). The host activity must implement CommunicatorInterface, or onAttach
 * throws.
 */
package com.cytavia.elderia.ganular;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class EmailGangularFragment.
 */
public class EmailGangularFragment extends Fragment implements View.OnClickListener {

	private RobotoMediumTextView question_textview;
	private RobotoRegularTextView gangluar_textview;
	private RobotoLightEditText gangluar_edit;
	private ImageButton hide_btn, hide_btn_edit;
	private RelativeLayout view_without_edit, view_edit;
	private RobotoMediumTextView next, next_edit, question_textview_edit;
	private RobotoMediumButton yes_btn, no_btn, submit_btn, cancel_btn;
	/**
	 * Maps the keys of the widgets still to show to their types, as taken from the arguments.
	 * initView removes this widget's own key, and the rest is handed to the next fragment.
	 */
	private TreeMap<String, String> map;
	private AppPreference prefManager;
	String sourceKey, screenName;
    /**
     * Host callback, set in onAttach and cleared in onDetach. clicked() is called for Hide and
     * whenever there is no next fragment to show, and scrollView() is called when the edit box
     * gains focus.
     */
    private CommunicatorInterface commListner = null;
	/**
	 * Holds the parsed profile. It stays null when the "usersemp" preference is absent or is not
	 * valid JSON, and then apiHit shows the error toast instead of sending anything.
	 */
	private JsonApiPostResumeFormBean beanObject = null;

	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
        try{
        	commListner = (CommunicatorInterface)activity;
        }
        catch (ClassCastException e)
        {
            // Rethrown with the activity's name, so a host that lacks the interface fails at
            // attach time rather than on the first click.
            throw new ClassCastException(activity.toString() + " must implement TextClicked");
        }
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.gangular, null);
		prefManager = AppPreference.getInstance(getActivity());
		Bundle bundle = getArguments();
		// A missing or null "Source" falls back to the NormalGW string. The chosen source is also
		// the prefix of screenName, which every analytics call in this class uses.
		if (bundle.containsKey("Source") && bundle.getString("Source") != null)
			sourceKey = bundle.getString("Source");
		else
			sourceKey = getString(R.string.NormalGW);

		screenName = sourceKey + getString(R.string.EmailGranularWidget);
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

		InputFilter[] fArray = new InputFilter[1];
		// Caps the typed email at 120 characters, and the filter truncates longer pasted text.
		fArray[0] = new InputFilter.LengthFilter(120);
		gangluar_edit.setFilters(fArray);

		no_btn.setOnClickListener(this);
		cancel_btn.setOnClickListener(this);
		hide_btn_edit.setOnClickListener(this);
		hide_btn.setOnClickListener(this);
		next.setOnClickListener(this);
		next_edit.setOnClickListener(this);
		yes_btn.setOnClickListener(this);
		submit_btn.setOnClickListener(this);

		// Order matters here: the profile must be parsed first, because initView reads beanObject
		// to fill the texts and to decide which buttons show.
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
				// Drops this widget's own key from the map. For example, a map of three entries
				// whose firstkey names this widget leaves two entries. A map of one entry leaves
				// none, and then both Next links are hidden.
				map =  (TreeMap<String, String>) bundle.getSerializable("map");
				String key = bundle.getString("firstkey");
				if(map != null) map.remove(key);
				if(map != null && map.size()==0) {
					invisibleNextButton();
				}
			}
			question_textview.setText(getString(R.string.gangular_email_question));
			question_textview_edit.setText(getString(R.string.comm_mail_Id));
			// When an email is stored, it is shown and pre-filled. When none is stored, the value
			// line and the No button are hidden and the question changes, so Yes leads to the
			// empty edit panel.
			if (beanObject != null && beanObject.getCommunicationEmail() != null) {
				gangluar_textview.setText(beanObject.getCommunicationEmail());
				gangluar_edit.setText(beanObject.getCommunicationEmail());
			}else{
				gangluar_textview.setVisibility(View.GONE);
				question_textview.setText(getString(R.string.Questioncomm_mail_Id));
				no_btn.setVisibility(View.GONE);
				question_textview_edit.setText("");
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
		// No and Cancel only switch between the two panels. Hide calls clicked() on the host, and
		// Next moves on without saving. Only Yes and Submit can send a request.
		switch (v.getId()) {
			case R.id.no_btn:
				try {
					view_without_edit.setVisibility(View.GONE);
					view_edit.setVisibility(View.VISIBLE);
					if (beanObject != null && beanObject.getCommunicationEmail() != null) {
						gangluar_edit.setText(beanObject.getCommunicationEmail());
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
					// When an email is stored, Yes sends it unchanged. Otherwise Yes opens the
					// edit panel so the user can type one.
					if (beanObject != null && beanObject.getCommunicationEmail() != null) {
						apiHit(0);
					} else {
						view_without_edit.setVisibility(View.GONE);
						view_edit.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// This event is logged whether or not a request was sent.
				AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(),
						screenName, getString(R.string.yes));
				break;
			case R.id.hide_btn_edit:
			case R.id.hide_btn:
				AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(),
						screenName, getString(R.string.hide));
				commListner.clicked();
				break;
			case R.id.next:
			case R.id.next_edit:
				nextButtonClick();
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
	 * A yesNo of 0 sends the stored email. A yesNo of 1 sends the trimmed typed email, but only
	 * after Utility.validateEmail accepts it. Both cases need beanObject, so when no profile was
	 * parsed even a valid typed email is not sent.
	 */
	private void apiHit(int yesNo) {
		if (beanObject != null) {

			switch (yesNo) {
				case 0:
					if (beanObject.getCommunicationEmail() != null) {
						apiServiceRequest(beanObject.getCommunicationEmail());
					} else {
						Utility.showToast(getActivity(), "Opps Something went wrong");
					}
					break;
				case 1:
					if (Utility.validateEmail(gangluar_edit, getActivity())) {
						String email = gangluar_edit.getText().toString().trim();
						apiServiceRequest(email);
					}
					break;
			}
		} else {
			Utility.showToast(getActivity(), "Opps Something went wrong");
		}
	}

	/**
	 * Posts four form pairs. The tokenId comes from the TOKEN preference, or is empty when that
	 * preference is unset. The result arrives later in tj_saveGanular.
	 */
	public void apiServiceRequest(String email)
			throws NullPointerException {
		ArrayList<NameValuePair> entity = new ArrayList<NameValuePair>();
		entity.add(new BasicNameValuePair("source", "TJANDRD"));
		entity.add(new BasicNameValuePair("widgetName",
				"Email"));
		entity.add(new BasicNameValuePair("communicationEmail", email));
		entity.add(new BasicNameValuePair("tokenId", prefManager.getString("TOKEN", "")));
		new VollyClient(getActivity(), tj_saveGanular)
				.perFormRequest(true,
						HttpServiceType.TJ_SAVE_GANGULAR, "TJ_SAVE_GANGULAR", entity, false);

	}

	/**
	 * A non-null response whose status equals "success", ignoring case, advances to the next
	 * widget and then shows the success toast. Any other status shows the error toast. A null
	 * response does nothing, so the panels stay as they were.
	 */
	AsyncThreadListener tj_saveGanular = new AsyncThreadListener() {

		public void onComplete(BaseDTO response, Exception e) {
			if (response != null) {
				try {
					if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("success")) {
						nextButtonClick();
						Utility.showToast(getActivity(), "Updated successfully");
					} else {
						Utility.showToast(getActivity(),
								"Opps Something went wrong");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	};

	/**
	 * When nextButtonShow(map) is false and the map yields a first key with a non-null type, this
	 * builds that type's fragment and replaces the gangularFragment container with it. The new
	 * fragment gets the source, the key it must remove, and the map. When gangularFisrtKey returns
	 * null or nextButtonShow is true, the host is told through clicked(). A null type or a null
	 * fragment leaves the screen unchanged.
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
		// Dropped on detach, so this fragment no longer refers to the activity afterwards.
		commListner = null;
		super.onDetach();
	}

}
