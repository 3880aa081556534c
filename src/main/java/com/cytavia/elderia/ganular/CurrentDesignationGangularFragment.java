/*
 * Shows one step of a chain of profile widgets that asks the user to confirm or edit their current
 * job designation, saves the answer to a server, then moves on to the next step. onCreateView
 * parses the stored profile JSON into a bean, finds the current employer entry and fills a
 * read-only panel and an editable panel; onClick switches between those panels, and Yes or Submit
 * go through apiHit to apiServiceRequest. The tj_saveGanular callback calls nextButtonClick on a
 * "success" status, which either hands the remaining key map to the next fragment or tells the
 * host activity to hide the widget. The host activity must implement CommunicatorInterface; it is
 * captured in onAttach and cleared in onDetach.
 */
package com.cytavia.elderia.ganular;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.CandidateEmploymentDetailsFormBean;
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
import java.util.List;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrentDesignationGangularFragment extends Fragment implements
        View.OnClickListener {

    /**
     * Host activity callback, used to hide the widget through clicked() and to scroll when the
     * edit field gains focus through scrollView(); it is null after onDetach.
     */
    private CommunicatorInterface commListner = null;
    private RobotoMediumButton yes_btn, no_btn, submit_btn, cancel_btn;
    private RobotoMediumTextView next, question_textview,
            question_textview_edit, next_edit;
    private RobotoRegularTextView gangluar_textview;
    private ImageButton hide_btn, hide_btn_edit;
    /**
     * Keys of the widget steps still to show, mapped to values that FeedConstants turns into
     * fragments; initView removes this step's key, and nextButtonClick passes the rest on.
     */
    private TreeMap<String, String> map;
    /**
     * Set by getCurrentEmployerIndex to the position of the current employer entry; only
     * meaningful after that method has returned true.
     */
    int index;
    private JsonApiPostResumeFormBean beanObject = null;
    /**
     * Designation shown to the user, or the employment type label as a fallback; No copies it back
     * into the edit field.
     */
    private String mValue = "";
    private RelativeLayout view_without_edit, view_edit;
    private RobotoLightEditText gangluar_edit;
    private AppPreference prefManager;
    String screenName, sourceKey;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails at once, rethrown as a
            // ClassCastException that includes the activity's description.
            commListner = (CommunicatorInterface) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement TextClicked");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.gangular, null);
        prefManager = AppPreference.getInstance(getActivity());
        Bundle bundle = getArguments();
        // The "Source" argument prefixes the analytics screen name; a missing or null value falls
        // back to the NormalGW string.
        if(bundle.containsKey("Source")&&bundle.getString("Source")!=null)
        { sourceKey = bundle.getString("Source");

        }else{
            sourceKey = getString(R.string.NormalGW);
        }
        // Built once here and reused as the screen name for every analytics event sent from
        // onClick.
        screenName= sourceKey+getString(R.string.DesignationGranularWidget);
        AnalyticsTracker.sendGAFlurryHomeScreenName(getActivity(), screenName);
        question_textview = (RobotoMediumTextView) view
                .findViewById(R.id.question_textview);
        question_textview_edit = (RobotoMediumTextView) view
                .findViewById(R.id.question_textview_edit);
        hide_btn = (ImageButton) view.findViewById(R.id.hide_btn);
        hide_btn_edit = (ImageButton) view.findViewById(R.id.hide_btn_edit);
        gangluar_textview = (RobotoRegularTextView) view
                .findViewById(R.id.gangluar_textview);
        // Passing a null listener still makes the view clickable, so taps on it are consumed
        // rather than falling through to views beneath; the same applies to both panels below.
        gangluar_textview.setOnClickListener(null);
        next = (RobotoMediumTextView) view.findViewById(R.id.next);
        next_edit = (RobotoMediumTextView) view.findViewById(R.id.next_edit);
        yes_btn = (RobotoMediumButton) view.findViewById(R.id.yes_btn);
        no_btn = (RobotoMediumButton) view.findViewById(R.id.no_btn);
        submit_btn = (RobotoMediumButton) view.findViewById(R.id.submit_btn);
        cancel_btn = (RobotoMediumButton) view.findViewById(R.id.cancel_btn);
        view_without_edit = (RelativeLayout) view
                .findViewById(R.id.view_without_edit);
        view_edit = (RelativeLayout) view.findViewById(R.id.view_edit);
        view_without_edit.setOnClickListener(null);
        view_edit.setOnClickListener(null);
        gangluar_edit = (RobotoLightEditText) view
                .findViewById(R.id.gangluar_edit);
        no_btn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
        hide_btn_edit.setOnClickListener(this);
        hide_btn.setOnClickListener(this);
        next.setOnClickListener(this);
        next_edit.setOnClickListener(this);
        yes_btn.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        // Order matters: initView reads beanObject, so the profile must be parsed first.
        getPrpfileBean();
        initView();
        // When the edit box gains focus, the host is asked to scroll so the field comes into view.
        gangluar_edit
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            commListner.scrollView();
                        }
                    }
                });

        return view;
    }

    /**
     * Parses the "usersemp" preference first with JSONObject, which rejects text that is not a
     * JSON object, then maps it with Gson; if the preference is absent or malformed, beanObject
     * stays null and Yes or Submit later show an error toast.
     */
    private void getPrpfileBean() {
        try {
            if (prefManager.getString("usersemp") != null) {
                String usersemp = prefManager.getString("usersemp");
                JSONObject jsonObject = new JSONObject(usersemp);
                Gson gson = new Gson();
                beanObject = gson.fromJson(jsonObject.toString(),
                        JsonApiPostResumeFormBean.class);
            }
        } catch (JSONException e) {
        }
    }

    private void initView() {

        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                map = (TreeMap<String, String>) bundle
                        .getSerializable("map");
                String firstkey = bundle.getString("firstkey");
                if (map != null) {
                    // The key that launched this fragment is dropped, so the map holds only later
                    // steps; if nothing is left, Next is hidden because there is no step to move
                    // to.
                    map.remove(firstkey);
                }
                if (map != null && map.size() == 0) {
                    invisibleNextButton();
                }
            }
            if (beanObject != null) {
                question_textview
                        .setText(getString(R.string.gangular_designation_question));
                question_textview_edit.setText(getString(R.string.curr_designation));
                // With a current employer the user confirms the stored designation; without one
                // the question changes, No is hidden and only the edit hint is prepared.
                if (beanObject.getEmploymentDetailList() != null
                        && getCurrentEmployerIndex(beanObject
                        .getEmploymentDetailList())) {
                    CandidateEmploymentDetailsFormBean employ = beanObject
                            .getEmploymentDetailList().get(index);
                    // The value is filled only when an employment type exists, because the
                    // fallback below parses it.
                    if (employ.getEmploymentType() != null) {
                        mValue = employ.getDesignation();
                        // Fall back to the employment type label when no designation is set
                        if ((mValue == null)
                                || (mValue != null && mValue
                                .equalsIgnoreCase(""))) {
                            String[] typearray = FeedConstants.employmentType;
                            // Example: an empty designation with type " 2 " trims to 2 and shows
                            // employmentType[2]; a non-numeric or out-of-range type throws and is
                            // caught below, leaving both text views unset.
                            int id = Integer
                                    .parseInt(employ.getEmploymentType()
                                            .trim());
                            mValue = typearray[id];
                        }
                        gangluar_textview.setText(mValue);
                        gangluar_edit.setText(mValue);
                    }
                } else {
                    gangluar_textview.setVisibility(View.GONE);
                    question_textview
                            .setText(getString(R.string.question_designation));
                    no_btn.setVisibility(View.GONE);
                    gangluar_edit.setHint(getString(R.string.designation_txt));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void invisibleNextButton() {
        next.setVisibility(View.GONE);
        next_edit.setVisibility(View.GONE);
    }

    /**
     * Scans the whole list without stopping, so the last flagged entry wins: flags [1, 0, 1] give
     * index 2 and true; an empty list returns false and leaves index unchanged.
     */
    private boolean getCurrentEmployerIndex(
            List<CandidateEmploymentDetailsFormBean> empList) {
        boolean isCurrentEmp = false;
        for (int i = 0; i < empList.size(); i++) {
            if (empList.get(i).getIsCurrentEmployer() == 1) {
                index = i;
                isCurrentEmp = true;
            }
        }
        return isCurrentEmp;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // No opens the edit panel prefilled with mValue, replacing any text typed earlier.
            case R.id.no_btn:
                view_without_edit.setVisibility(View.GONE);
                view_edit.setVisibility(View.VISIBLE);
                gangluar_edit.setText(mValue);
                break;
            // Cancel returns to the read-only panel but keeps the edit text as it is.
            case R.id.cancel_btn:
                view_without_edit.setVisibility(View.VISIBLE);
                view_edit.setVisibility(View.GONE);
                break;
            // Both hide buttons log the same event and ask the host to hide the widget.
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
            // Without a bean, apiHit(0) only shows an error toast; with a current employer the
            // shown designation is saved; otherwise there is nothing to confirm, so the edit panel
            // opens. The event is logged on every path.
            case R.id.yes_btn:
                try {
                    if (beanObject == null) {
                        apiHit(0);
                    } else if (beanObject.getEmploymentDetailList() != null) {
                        if (getCurrentEmployerIndex(beanObject
                                .getEmploymentDetailList())) {
                            apiHit(0);
                        } else {
                            view_without_edit.setVisibility(View.GONE);
                            view_edit.setVisibility(View.VISIBLE);
                        }
                    } else {
                        view_without_edit.setVisibility(View.GONE);
                        view_edit.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(), screenName, getString(R.string.yes));
                break;
            // Submit saves the edited text after apiHit checks that it is not empty.
            case R.id.submit_btn:
                try {
                    apiHit(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(), screenName, getString(R.string.submit_txt));
                break;
            default:
                break;

        }
    }

    /**
     * checkValue 0 sends the read-only designation and 1 sends the edited text; any other value
     * does nothing, and both cases need a parsed bean.
     */
    private void apiHit(int checkValue) {
        if (beanObject != null) {
            switch (checkValue) {
                case 0:
                    if (beanObject.getEmploymentDetailList() != null) {
                        apiServiceRequest(gangluar_textview.getText()
                                .toString().trim());
                    } else {
                        Utility.showToast(getActivity(),
                                "Opps Something went wrong");
                    }
                    break;
                case 1:
                    // An entry that is blank after trimming gets focus and a toast, and no request
                    // is sent.
                    if (gangluar_edit.getText().toString().trim()
                            .equalsIgnoreCase("")) {
                        gangluar_edit.requestFocus();
                        Utility.showToast(getActivity(),
                                "Please enter designation");
                    } else {
                        apiServiceRequest(gangluar_edit.getText().toString()
                                .trim());
                    }
                    break;
            }
        } else {
            Utility.showToast(getActivity(), "Opps Something went wrong");
        }
    }

    /**
     * Sends the designation with fixed source and widget names and the stored token, which
     * defaults to an empty string; the reply arrives asynchronously in tj_saveGanular.
     */
    public void apiServiceRequest(String designation)
            throws NullPointerException {

        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("source", "TJANDRD"));
        params.add(new BasicNameValuePair("widgetName",
                "CurrentDesignation"));
        params.add(new BasicNameValuePair("designation", designation));
        params.add(new BasicNameValuePair("tokenId", prefManager.getString(
                "TOKEN", "")));
        VollyClient client = new VollyClient(getActivity(), tj_saveGanular);
        client.perFormRequest(true, HttpServiceType.TJ_SAVE_GANGULAR,
                "TJ_SAVE_GANGULAR", params, false);

    }

    /**
     * Only a status equal to "success", ignoring case, advances the chain; a null result or null
     * status does nothing, and any other status shows an error toast.
     */
    AsyncThreadListener tj_saveGanular = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO result, Exception ex) {
            if (result != null) {
                try {
                    if (result != null) {
                        if (result.getStatus() != null) {
                            if (result.getStatus().equalsIgnoreCase("success")) {
                                // The next step is shown before the toast, so the confirmation
                                // appears during the fragment switch.
                                nextButtonClick();
                                Utility.showToast(getActivity(),
                                        "Updated successfully");
                            } else {
                                Utility.showToast(getActivity(),
                                        "Opps Something went wrong");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * When nextButtonShow(map) is false, the first remaining key is mapped to its fragment, which
     * replaces the gangularFragment container and receives source, key and map so it repeats the
     * key removal in initView. With no key, or when nextButtonShow is true, the host hides the
     * widget; a null value or fragment leaves the screen unchanged.
     */
    private void nextButtonClick() {
        String firstKey;
        if (!FeedConstants.nextButtonShow(map)) {
            firstKey = FeedConstants.gangularFisrtKey(map);
            if (firstKey != null) {
                String value = map.get(firstKey);
                if (value != null) {
                    Fragment fragment = FeedConstants
                            .CurrentGangularFragment(value);
                    Bundle bundle = new Bundle();
                    bundle.putString("Source", sourceKey);
                    bundle.putString("firstkey", firstKey);
                    bundle.putSerializable("map", map);
                    if (fragment != null) {
                        fragment.setArguments(bundle);
                        getActivity()
                                .getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.gangularFragment,
                                        fragment).commit();
                    }
                }
            } else {
                commListner.clicked();
            }

        } else {
            commListner.clicked();
        }
    }

    @Override
    public void onDetach() {
        // Drops the reference to the host activity once the fragment is detached.
        commListner = null;
        super.onDetach();
    }

}
