/*
 * Shows one step of a chain of profile widgets that asks the user to confirm or edit a salary,
 * posts the answer to a server and then moves to the next widget. onCreateView reads the arguments
 * and loads the saved profile JSON from preferences into beanObject. initView then fills a
 * read-only summary and two numeric edit boxes from that profile, and trims the current key out of
 * the widget map passed in. Clicks switch between the summary layout and the edit layout. Yes and
 * submit go through apiHit to apiServiceRequest, whose listener advances with nextButtonClick on
 * success. The host activity must implement CommunicatorInterface; the cast is done in onAttach
 * and cleared in onDetach.
 */
package com.cytavia.elderia.ganular;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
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
import com.cytavia.widgets.RobotoLightTextView;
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

public class SalaryGangularFragment extends Fragment implements View.OnClickListener {

    private RobotoRegularTextView gangluar_textview;
    private ImageButton hide_btn, hide_btn_edit;
    private RobotoMediumTextView next, question_textview, question_textview_edit, next_edit;
    private RelativeLayout view_edit, view_without_edit;
    private RobotoMediumButton yes_btn, no_btn, submit_btn, cancel_btn;
    private RobotoLightEditText gangluar_editbox_fisrt, gangluar_editbox_scnd;
    private RobotoLightTextView gangluar_editbox_textview_fisrt, gangluar_editbox_textview_scnd;
    /**
     * Host activity callback, set in onAttach and nulled in onDetach, so the click and focus
     * handlers that call it rely on the fragment still being attached.
     */
    private CommunicatorInterface commListner = null;
    private AppPreference prefManager;
    /**
     * Remaining widgets of the chain, received from the previous step. initView removes this
     * step's key from it, and nextButtonClick passes the same map on to the next fragment.
     */
    private TreeMap<String, String> map;
    /**
     * screenName is sourceKey followed by the salary widget string, and is the screen name sent
     * with every analytics event from this fragment.
     */
    String sourceKey, screenName;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement CommunicatorInterface makes attaching fail with a
            // ClassCastException carrying the activity's name.
            commListner = (CommunicatorInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement TextClicked");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager adds the returned view to the container
        // itself.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.gangular_double, null);
        prefManager = AppPreference.getInstance(getActivity());
        // The fragment must be created with arguments, since b is used here without a null check.
        Bundle b = getArguments();
        // A missing or null "Source" falls back to the NormalGW string, so sourceKey is never null
        // after this branch.
        if (b.containsKey("Source") && b.getString("Source") != null) {
            sourceKey = b.getString("Source");
        } else {
            sourceKey = getString(R.string.NormalGW);
        }
        screenName = sourceKey + getString(R.string.SalaryGranularWidget);
        AnalyticsTracker.sendGAFlurryHomeScreenName(getActivity(), screenName);
        question_textview = (RobotoMediumTextView) rootView.findViewById(R.id.question_textview);
        question_textview_edit = (RobotoMediumTextView) rootView.findViewById(R.id.question_textview_edit);
        hide_btn = (ImageButton) rootView.findViewById(R.id.hide_btn);
        hide_btn_edit = (ImageButton) rootView.findViewById(R.id.hide_btn_edit);
        gangluar_textview = (RobotoRegularTextView) rootView.findViewById(R.id.gangluar_textview);
        // Passing null to setOnClickListener still makes an Android view clickable, so taps on
        // this text and on the two layouts below are consumed with no action.
        gangluar_textview.setOnClickListener(null);
        next = (RobotoMediumTextView) rootView.findViewById(R.id.next);
        next_edit = (RobotoMediumTextView) rootView.findViewById(R.id.next_edit);
        yes_btn = (RobotoMediumButton) rootView.findViewById(R.id.yes_btn);
        no_btn = (RobotoMediumButton) rootView.findViewById(R.id.no_btn);
        submit_btn = (RobotoMediumButton) rootView.findViewById(R.id.submit_btn);
        cancel_btn = (RobotoMediumButton) rootView.findViewById(R.id.cancel_btn);
        view_without_edit = (RelativeLayout) rootView.findViewById(R.id.view_without_edit);
        view_edit = (RelativeLayout) rootView.findViewById(R.id.view_edit);
        view_without_edit.setOnClickListener(null);
        view_edit.setOnClickListener(null);
        gangluar_editbox_fisrt = (RobotoLightEditText) rootView.findViewById(R.id.gangluar_editbox_fisrt);
        gangluar_editbox_scnd = (RobotoLightEditText) rootView.findViewById(R.id.gangluar_editbox_scnd);
        // Both boxes take digits only and at most two characters, using one shared filter array,
        // so each part ranges from 0 to 99 as typed.
        gangluar_editbox_fisrt.setInputType(InputType.TYPE_CLASS_NUMBER);
        gangluar_editbox_scnd.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] FilterArray = new InputFilter[1];
        int length = 2;
        FilterArray[0] = new InputFilter.LengthFilter(length);
        gangluar_editbox_fisrt.setFilters(FilterArray);
        gangluar_editbox_scnd.setFilters(FilterArray);
        gangluar_editbox_textview_fisrt = (RobotoLightTextView) rootView.findViewById(R.id.gangluar_editbox_textview_fisrt);
        gangluar_editbox_textview_scnd = (RobotoLightTextView) rootView.findViewById(R.id.gangluar_editbox_textview_scnd);

        no_btn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
        hide_btn_edit.setOnClickListener(this);
        hide_btn.setOnClickListener(this);
        next.setOnClickListener(this);
        next_edit.setOnClickListener(this);
        yes_btn.setOnClickListener(this);
        submit_btn.setOnClickListener(this);

        // getPrpfileBean must run before initView, because initView reads beanObject to fill the
        // texts.
        getPrpfileBean();
        initView();

        // Focus gained in either box asks the host to scroll through scrollView(); focus loss does
        // nothing.
        gangluar_editbox_fisrt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    commListner.scrollView();
                }
            }
        });
        gangluar_editbox_scnd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    commListner.scrollView();
                }
            }
        });

        return rootView;
    }

    /**
     * Profile parsed from the "usersemp" preference. It stays null when that preference is absent
     * or is not a JSON object, and a null bean makes yes and submit show an error toast.
     */
    private JsonApiPostResumeFormBean beanObject = null;

    /**
     * Parses the stored string as a JSONObject first, so text that is not a JSON object throws
     * JSONException, which is swallowed and leaves beanObject null.
     */
    private void getPrpfileBean() {
        try {
            if (prefManager.getString("usersemp") != null) {
                String resarr = prefManager.getString("usersemp");
                JSONObject json = new JSONObject(resarr);
                Gson gson = new Gson();
                beanObject = gson.fromJson(json.toString(), JsonApiPostResumeFormBean.class);
            }
        } catch (JSONException e) {
        }
    }

    private void initView() {
        try {
            Bundle b = getArguments();
            if (b != null) {
                // Unchecked cast of the serialized map. Removing "firstkey" drops this step's own
                // entry; an empty map afterwards means no widget follows, so both next links are
                // hidden.
                map = (TreeMap<String, String>) b.getSerializable("map");
                String firstKey = b.getString("firstkey");
                if (map != null)
                    map.remove(firstKey);
                if (map != null && map.size() == 0) {
                    invisibleNextButton();
                }
            }
            question_textview.setText(getString(R.string.gangular_salary_question));
            question_textview_edit.setText(getString(R.string.salary_caps_txt));
            if (beanObject != null) {
                // Null parts show as "0", and a one-digit thousand part gets a leading zero. For
                // example, lac "5" with thousand "7" shows "5.07 Lpa", and "12" with "50" shows
                // "12.50 Lpa".
                String lac = beanObject.getLacSalary() != null ? beanObject.getLacSalary().trim() : "0";
                String thousand = beanObject.getThousandSalary() != null ? beanObject.getThousandSalary().trim() : "0";
                if (thousand.length() == 1) {
                    thousand = "0" + thousand;
                }
                gangluar_textview.setText(lac + "." + thousand + " Lpa");
            }
            if (beanObject != null && beanObject.getLacSalary() != null)
                gangluar_editbox_fisrt.setText(beanObject.getLacSalary());
            if (beanObject != null && beanObject.getThousandSalary() != null)
                gangluar_editbox_scnd.setText(beanObject.getThousandSalary());
            // With neither part stored there is nothing to confirm: the question changes, the no
            // button and summary are hidden and the boxes are emptied. Yes then opens the edit
            // layout, as handled in onClick.
            if (beanObject != null && beanObject.getLacSalary() == null && beanObject.getThousandSalary() == null) {
                question_textview.setText(getString(R.string.Question_Salary));
                no_btn.setVisibility(View.GONE);
                gangluar_textview.setVisibility(View.GONE);
                gangluar_editbox_fisrt.setText("");
                gangluar_editbox_scnd.setText("");
            }
            gangluar_editbox_textview_fisrt.setText("lac(s)");
            gangluar_editbox_textview_scnd.setText("thousand(s)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void invisibleNextButton() {
        next.setVisibility(View.GONE);
        next_edit.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                try {
                    // Submit validates and posts the two edit boxes (mode 1). Analytics is sent
                    // even when validation or the request fails.
                    apiHit(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(), screenName, getString(R.string.submit_txt));
                break;
            case R.id.yes_btn:
                try {
                    // Same no-salary check as initView: with nothing stored, yes opens the editor
                    // instead of posting. Otherwise the stored pair is posted unchanged (mode 0).
                    if (beanObject != null && beanObject.getLacSalary() == null && beanObject.getThousandSalary() == null) {
                        view_without_edit.setVisibility(View.GONE);
                        view_edit.setVisibility(View.VISIBLE);
                    } else {
                        apiHit(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(), screenName, getString(R.string.yes));
                break;
            // Cancel only switches layouts back; whatever was typed stays in the boxes.
            case R.id.cancel_btn:
                view_without_edit.setVisibility(View.VISIBLE);
                view_edit.setVisibility(View.GONE);
                break;
            // No opens the editor and resets each box to its stored part when that part is
            // non-null, replacing earlier edits.
            case R.id.no_btn:
                view_without_edit.setVisibility(View.GONE);
                view_edit.setVisibility(View.VISIBLE);
                try {
                    if (beanObject != null) {
                        if (beanObject.getLacSalary() != null)
                            gangluar_editbox_fisrt.setText(beanObject.getLacSalary());
                        if (beanObject.getThousandSalary() != null)
                            gangluar_editbox_scnd.setText(beanObject.getThousandSalary());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Both next links advance the chain without saving anything.
            case R.id.next_edit:
                nextButtonClick();
                break;
            case R.id.next:
                nextButtonClick();
                break;
            // Hide, from either layout, logs the event and lets the host handle it through
            // clicked().
            case R.id.hide_btn:
                AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(), screenName, getString(R.string.hide));
                commListner.clicked();
                break;
            case R.id.hide_btn_edit:
                AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(), screenName, getString(R.string.hide));
                commListner.clicked();
                break;
            default:
                break;
        }
    }

    /**
     * Mode 0 posts the stored profile values and needs both parts non-null. Mode 1 posts the edit
     * boxes after validation. Any other mode does nothing, and a null profile gives the error
     * toast in every mode.
     */
    private void apiHit(final int hit) {
        if (beanObject != null) {
            if (hit == 0) {
                if (beanObject.getLacSalary() != null && beanObject.getThousandSalary() != null) {
                    apiServiceRequest(beanObject.getLacSalary(), beanObject.getThousandSalary());
                } else {
                    Utility.showToast(getActivity(), "Opps Something went wrong");
                }
            } else if (hit == 1) {
                // Rejected pairs: both zero (such as "0" or "00"), both blank, or one zero with the
                // other blank. A request needs at least one non-zero part.
                if (gangluar_editbox_scnd.getText().toString().trim().matches("0+") && gangluar_editbox_fisrt.getText().toString().trim().matches("0+")) {
                    Utility.showToast(getActivity(), "Salary cannot be zero");
                } else if (gangluar_editbox_scnd.getText().toString().trim().equalsIgnoreCase("") && gangluar_editbox_fisrt.getText().toString().trim().equalsIgnoreCase("")) {
                    Utility.showToast(getActivity(), "Salary cannot be blank");
                } else if (gangluar_editbox_scnd.getText().toString().trim().matches("0+") && gangluar_editbox_fisrt.getText().toString().trim().equalsIgnoreCase("")) {
                    Utility.showToast(getActivity(), "Salary cannot be blank");
                } else if (gangluar_editbox_scnd.getText().toString().trim().equalsIgnoreCase("") && gangluar_editbox_fisrt.getText().toString().trim().matches("0+")) {
                    Utility.showToast(getActivity(), "Salary cannot be blank");
                } else {
                    // Only one part can be blank here. It is written back as "0" so the box
                    // matches what is sent; for example, lac "" and thousand "45" post "0" and
                    // "45", while "05" with "" posts "05" and "0".
                    if (gangluar_editbox_fisrt.getText().toString().trim().equalsIgnoreCase("")) {
                        gangluar_editbox_fisrt.setText("0");
                    }
                    if (gangluar_editbox_scnd.getText().toString().trim().equalsIgnoreCase("")) {
                        gangluar_editbox_scnd.setText("0");
                    }
                    apiServiceRequest(gangluar_editbox_fisrt.getText().toString().trim(), gangluar_editbox_scnd.getText().toString().trim());
                }
            }
        } else {
            Utility.showToast(getActivity(), "Opps Something went wrong");
        }
    }

    /**
     * Builds form fields with fixed source and widget names, the two salary parts as given, and
     * the "TOKEN" preference (empty when absent). It then sends them through VollyClient as a
     * TJ_SAVE_GANGULAR request whose result reaches tj_saveGanular.
     */
    public void apiServiceRequest(String first, String second) throws NullPointerException {
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("source", "TJANDRD"));
        postParameters.add(new BasicNameValuePair("widgetName", "Salary"));
        postParameters.add(new BasicNameValuePair("lacksSalary", first));
        postParameters.add(new BasicNameValuePair("thousandsSalary", second));
        postParameters.add(new BasicNameValuePair("tokenId", prefManager.getString("TOKEN", "")));

        VollyClient vobj = new VollyClient(getActivity(),
                tj_saveGanular);
        vobj.perFormRequest(true, HttpServiceType.TJ_SAVE_GANGULAR, "TJ_SAVE_GANGULAR",
                postParameters, false);
    }

    /**
     * Handles the save response. Only a non-null DTO is examined, and the status must equal
     * "success" ignoring case to advance; any other status shows the error toast.
     */
    AsyncThreadListener tj_saveGanular = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO basedto, Exception e) {
            if (basedto != null) {
                try {
                    if (basedto.getStatus() != null && basedto.getStatus().equalsIgnoreCase("success")) {
                        // Advancing comes before the toast. The fragment transaction commit is
                        // asynchronous, so getActivity() still returns the activity for the toast.
                        nextButtonClick();
                        Utility.showToast(getActivity(), "Updated successfully");
                    } else {
                        Utility.showToast(getActivity(), "Opps Something went wrong");
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    };

    /**
     * When FeedConstants.nextButtonShow(map) is true, or no first key is found, the host is told
     * through clicked(). Otherwise the value under the first key picks the next fragment, which
     * gets the same source, that key as "firstkey" and this map, and replaces this fragment in
     * R.id.gangularFragment. The next step removes that key in its own initView, so the map
     * shrinks by one per step. A null value or null fragment leaves the screen unchanged.
     */
    private void nextButtonClick() {
        if (FeedConstants.nextButtonShow(map)) {
            commListner.clicked();
        } else {
            String key = FeedConstants.gangularFisrtKey(map);
            if(key!=null){
                String value = map.get(key);
                if (value != null) {
                    Fragment fragment = FeedConstants.CurrentGangularFragment(value);
                    Bundle b = new Bundle();
                    b.putString("Source", sourceKey);
                    b.putString("firstkey", key);
                    b.putSerializable("map", map);
                    if (fragment != null) {
                        fragment.setArguments(b);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.gangularFragment, fragment).commit();
                    }
                }
            }else{
                commListner.clicked();
            }
        }
    }

    @Override
    public void onDetach() {
        // Drops the reference to the activity once the fragment is detached.
        commListner = null;
        super.onDetach();
    }

}
