/*
 * Shows a card that asks the user to confirm or edit their current work experience in years and
 * months, taken from a JSON profile kept in preferences. One layout shows the stored value with
 * yes/no buttons, and the other shows two number boxes with submit/cancel; only visibility
 * switches between them. A confirm or a valid submit sends both values to a web service through
 * VollyClient, and a "success" reply moves on to the next widget. A TreeMap of remaining widgets
 * arrives in the arguments: this fragment drops its own key, then either replaces itself with the
 * fragment for the next key or asks the host activity to close the widget. The host activity must
 * implement CommunicatorInterface, which also handles scroll requests when a box gains focus.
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

public class CurrentExperienceGangularFragment extends Fragment implements View.OnClickListener {

    /**
     * Host callback, set in onAttach and set to null again in onDetach; clicked() closes the
     * widget and scrollView() is requested when an edit box gains focus.
     */
    private CommunicatorInterface commListner = null;
    private RobotoMediumTextView question_textview, question_textview_edit, next, next_edit;
    private RobotoRegularTextView gangluar_textview;
    private RobotoLightTextView gangluar_editbox_textview_fisrt, gangluar_editbox_textview_scnd;
    private ImageButton hide_btn, hide_btn_edit;
    private AppPreference prefManager;
    private RobotoLightEditText gangluar_editbox_fisrt, gangluar_editbox_scnd;
    private RelativeLayout view_without_edit, view_edit;
    private RobotoMediumButton yes_btn, no_btn, submit_btn, cancel_btn;
    /**
     * Maps widget keys to fragment names, taken from the arguments; initView removes this
     * fragment's own key, and the same map instance is then passed on to the next fragment.
     */
    private TreeMap<String, String> map;
    /**
     * Profile parsed from the "usersemp" preference; it stays null when that preference is absent
     * or is not valid JSON, and apiHit then only shows an error toast.
     */
    private JsonApiPostResumeFormBean beanObject = null;
    /**
     * sourceKey comes from the "Source" argument or falls back to the NormalGW string; screenName
     * joins it with the experience widget label and is used for every analytics event sent here.
     */
    String sourceKey, screenName;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // An activity that does not implement CommunicatorInterface fails here with a
            // ClassCastException carrying a custom message.
            commListner = (CommunicatorInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement TextClicked");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.gangular_double, null);
        prefManager = AppPreference.getInstance(getActivity());
        // Arguments must be set before the view is created, because containsKey is called on them
        // with no null check here.
        Bundle arguments = getArguments();
        if(arguments.containsKey("Source") && arguments.getString("Source")!=null){
            sourceKey = arguments.getString("Source");
        } else sourceKey = getString(R.string.NormalGW);
        screenName = sourceKey + getString(R.string.ExperienceGranularWidget);
        AnalyticsTracker.sendGAFlurryHomeScreenName(getActivity(),screenName);
        question_textview = (RobotoMediumTextView) view.findViewById(R.id.question_textview);
        question_textview_edit = (RobotoMediumTextView) view.findViewById(R.id.question_textview_edit);
        hide_btn = (ImageButton) view.findViewById(R.id.hide_btn);
        hide_btn_edit = (ImageButton) view.findViewById(R.id.hide_btn_edit);
        gangluar_textview = (RobotoRegularTextView) view.findViewById(R.id.gangluar_textview);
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
        gangluar_editbox_fisrt = (RobotoLightEditText) view.findViewById(R.id.gangluar_editbox_fisrt);
        gangluar_editbox_scnd = (RobotoLightEditText) view.findViewById(R.id.gangluar_editbox_scnd);
        // Both boxes take a number input type and a shared two-character length filter, so a typed
        // value stays within 0 to 99 before the range checks in apiHit.
        gangluar_editbox_fisrt.setInputType(InputType.TYPE_CLASS_NUMBER);
        gangluar_editbox_scnd.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(2);
        gangluar_editbox_fisrt.setFilters(FilterArray);
        gangluar_editbox_scnd.setFilters(FilterArray);
        gangluar_editbox_textview_fisrt = (RobotoLightTextView) view.findViewById(R.id.gangluar_editbox_textview_fisrt);
        gangluar_editbox_textview_scnd = (RobotoLightTextView) view.findViewById(R.id.gangluar_editbox_textview_scnd);
        no_btn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
        hide_btn_edit.setOnClickListener(this);
        hide_btn.setOnClickListener(this);
        next.setOnClickListener(this);
        next_edit.setOnClickListener(this);
        yes_btn.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        // The profile has to be loaded before initView, which fills the summary text and the boxes
        // from it.
        getPrpfileBean();     
        initView();
        // Focus on either box, with the same handler on the second box below, asks the host to
        // scroll.
        gangluar_editbox_fisrt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    commListner.scrollView();
                }
                
            }
        });
        
        gangluar_editbox_scnd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    commListner.scrollView();
                }
                
            }
        });
        return view;
    }
    /**
     * The stored string first goes through JSONObject, so malformed text throws JSONException,
     * which is caught and leaves beanObject null; Gson then maps the JSON onto the bean.
     */
    private void getPrpfileBean(){
        try {
            if (prefManager.getString("usersemp") != null) {
                String data = prefManager.getString("usersemp");
                JSONObject jsonObject = new JSONObject(data);
                Gson gson = new Gson();
                beanObject = gson.fromJson(jsonObject.toString(), JsonApiPostResumeFormBean.class);
            }
        } catch (JSONException e) {
           
        }
    }
    private void initView() {
        try {
            Bundle arguments = getArguments();
            if (arguments != null) {
                map = (TreeMap<String, String>) arguments.getSerializable("map");
                String firstKey = arguments.getString("firstkey");
                if (map != null) {
                    // With its own key removed, the map holds only widgets still to show; if it
                    // becomes empty, both next buttons are hidden because there is nowhere to go.
                    map.remove(firstKey);
                   
                }
                if (map != null && map.size() == 0) {
                    invisibleNextButton();
                }
            }
            question_textview.setText(getString(R.string.gangular_experience_question));
            question_textview_edit.setText(getString(R.string.curr_exp));
            if(beanObject!=null) {
            // The summary joins years and months with a dot, for example years 3 and months 4 show
            // "3.4 year(s)", and a missing part shows as "0".
            gangluar_textview.setText((beanObject.getWorkExpInYear()!=null?beanObject.getWorkExpInYear():"0")+"."+(beanObject.getWorkExpInMonth()!=null?beanObject.getWorkExpInMonth():"0")+" year(s)");
            if(beanObject.getWorkExpInYear()!=null){
                gangluar_editbox_fisrt.setText(""+beanObject.getWorkExpInYear());
            }
            if(beanObject.getWorkExpInMonth()!=null){
                gangluar_editbox_scnd.setText(""+beanObject.getWorkExpInMonth());
            }
            }
            // With both parts missing there is nothing to confirm, so the card asks the question
            // instead: the no button and the summary are hidden and the boxes are cleared, and yes
            // then opens the edit view (see onClick).
            if(beanObject!=null && beanObject.getWorkExpInYear() == null && beanObject.getWorkExpInMonth() == null){
                question_textview.setText(getString(R.string.question_experience));
                no_btn.setVisibility(View.GONE);
                gangluar_textview.setVisibility(View.GONE);
                gangluar_editbox_fisrt.setText("");
                gangluar_editbox_scnd.setText("");
            }
            gangluar_editbox_textview_fisrt.setText("year(s)");
            gangluar_editbox_textview_scnd.setText("month(s)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void invisibleNextButton() {
        next.setVisibility(View.GONE);
        next_edit.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View arg0) {

        // Each clickable view is routed by its id; the summary text and both containers had their
        // listeners set to null, so they never reach here.
        switch (arg0.getId()) {
            case R.id.yes_btn:
                try {
                    // Same condition as in initView: with no stored experience, yes opens the edit
                    // view; otherwise the stored values are confirmed through apiHit(0).
                    if(beanObject!=null && beanObject.getWorkExpInYear() == null && beanObject.getWorkExpInMonth() == null)
                    {
                        view_without_edit.setVisibility(View.GONE);
                        view_edit.setVisibility(View.VISIBLE);
                    } else 
                        apiHit(0);
                } catch (Exception e) {
                   e.printStackTrace();
                }
                AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(),screenName,getString(R.string.yes));
                break;
            case R.id.no_btn:
                try {
                    // No opens the edit view and refills the boxes from the profile, which
                    // overwrites anything typed before an earlier cancel.
                    view_without_edit.setVisibility(View.GONE);
                    view_edit.setVisibility(View.VISIBLE);
                    if(beanObject!=null){
                        if(beanObject.getWorkExpInYear()!=null){
                            gangluar_editbox_fisrt.setText(""+beanObject.getWorkExpInYear());
                        }
                        if(beanObject.getWorkExpInMonth()!=null){
                            gangluar_editbox_scnd.setText(""+beanObject.getWorkExpInMonth());
                        }
                    }
                    
                } catch (Exception e) {
                   e.printStackTrace();
                }
                break;
            case R.id.cancel_btn:
                // Cancel only switches the views back; typed values stay in the boxes.
                view_without_edit.setVisibility(View.VISIBLE);
                view_edit.setVisibility(View.GONE);
                break;
            case R.id.submit_btn:
                try {
                    apiHit(1);
                } catch (Exception e) {
                   e.printStackTrace();
                }
                AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(),screenName,getString(R.string.submit_txt));
                break;
            // Both hide buttons log a hide event and ask the host to close the widget without
            // sending anything.
            case R.id.hide_btn:
                AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(),screenName,getString(R.string.hide));
                commListner.clicked();
                break;
            case R.id.hide_btn_edit:
                AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(),screenName,getString(R.string.hide));
                commListner.clicked();
                break;
            // Next skips to the following widget without saving.
            case R.id.next:
                nextButtonClick();
                break;
            case R.id.next_edit:
                nextButtonClick();
                break;
        }
    }
    // 0 confirms the stored experience, 1 submits the values entered in the edit boxes
    private void apiHit(int checkValue) {
        if (beanObject != null) {
            switch (checkValue) {
                case 0:
                    // Confirming needs both parts; a profile holding only years or only months
                    // shows the error toast and sends nothing.
                    if (beanObject.getWorkExpInYear() != null && beanObject.getWorkExpInMonth() != null) {
                        apiServiceRequest("" + beanObject.getWorkExpInYear(), "" + beanObject.getWorkExpInMonth());
                    } else {
                        Utility.showToast(getActivity(), "Opps Something went wrong");
                    }
                    break;
                case 1:
                    int years = 0, months = 0;
                    // Parsing runs only on non-blank text, so a blank box keeps its value at 0;
                    // the empty-field checks below still stop the request in that case.
                    if (gangluar_editbox_fisrt.getText().length() > 0 && !gangluar_editbox_fisrt.getText().toString().trim().equalsIgnoreCase(null) && !gangluar_editbox_fisrt.getText().toString().trim().equalsIgnoreCase("")) {
                        years = Integer.parseInt(gangluar_editbox_fisrt.getText().toString().trim());
                    }
                    if (gangluar_editbox_scnd.getText().length() > 0 && !gangluar_editbox_scnd.getText().toString().trim().equalsIgnoreCase(null) && !gangluar_editbox_scnd.getText().toString().trim().equalsIgnoreCase("")) {
                        months = Integer.parseInt(gangluar_editbox_scnd.getText().toString().trim());
                    }
                    // Checks run in this order and the first failure shows its toast and sends
                    // nothing: empty years, empty months, years above 20, months above 12.
                    // For example "5" and "13" stop at the month check, while "5" and "0" send "5"
                    // and "0".
                    if (gangluar_editbox_fisrt.getText().toString().trim().equalsIgnoreCase("")) {
                        Utility.showToast(getActivity(), "Years field shouldn't be empty");
                    } else if (gangluar_editbox_scnd.getText().toString().trim().equalsIgnoreCase("")) {
                        Utility.showToast(getActivity(), "Months field shouldn't be empty");
                    } else if (years > 20) {
                        Utility.showToast(getActivity(), "Years value should be between 0-20");
                    } else if (months > 12) {
                        Utility.showToast(getActivity(), "Month should be between 0-11");
                    } else {
                        // The trimmed box text is sent rather than the parsed numbers, so "05"
                        // goes out as "05".
                        apiServiceRequest(gangluar_editbox_fisrt.getText().toString().trim(),gangluar_editbox_scnd.getText().toString().trim());
                    }
                    break;
            }

        } else
            Utility.showToast(getActivity(), "Opps Something went wrong");
    }

    /**
     * Builds the form fields for the save request: a fixed source and widget name, the months and
     * years strings, and the token from preferences, which is an empty string when none is stored.
     * VollyClient runs the request as the TJ_SAVE_GANGULAR service and reports back to
     * tj_saveGanular.
     */
    public void apiServiceRequest(String year, String mm) throws NullPointerException {
        ArrayList nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("source", "TJANDRD"));
        nameValuePairs.add(new BasicNameValuePair("widgetName", "Experience"));
        nameValuePairs.add(new BasicNameValuePair("workExpInMonth", mm));
        nameValuePairs.add(new BasicNameValuePair("workExpInYear", year));
        nameValuePairs.add(new BasicNameValuePair("tokenId", prefManager.getString("TOKEN", "")));
        new VollyClient(getActivity(), tj_saveGanular).perFormRequest(true, HttpServiceType.TJ_SAVE_GANGULAR, "TJ_SAVE_GANGULAR",
                nameValuePairs, false);

    }

    /**
     * Handles the save reply: a status equal to "success" in any letter case moves to the next
     * widget and shows a confirmation toast, any other status shows the error toast, and a null
     * dto produces no message; the exception argument is not read.
     */
    AsyncThreadListener tj_saveGanular = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO dto, Exception e) {
            if (dto != null) {
                try {
                    if (dto.getStatus() != null && dto.getStatus().equalsIgnoreCase("success")) {
                        nextButtonClick(); 
                        Utility.showToast(getActivity(), "Updated successfully");
                    } else {
                        Utility.showToast(getActivity(), "Opps Something went wrong");
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    };
   
    /**
     * Decides where to go after a save or a next click. When FeedConstants.nextButtonShow returns
     * true, or no next key is found, the host is asked to close the widget. Otherwise the key's
     * fragment name is turned into a fragment that gets the same Source, its own key and the
     * shared map, and replaces this one in the gangularFragment container; if the name or the
     * fragment is null, nothing happens.
     */
    private void nextButtonClick() {
        
        if (!FeedConstants.nextButtonShow(map)) {
            String gangularFisrtKey = FeedConstants.gangularFisrtKey(map);
            if (gangularFisrtKey!= null) {
                String nextFragmentName = map.get(gangularFisrtKey);
                if (nextFragmentName != null) {
                    Fragment fg = null;
                    fg = FeedConstants.CurrentGangularFragment(nextFragmentName);
                    Bundle bundle = new Bundle();
                    bundle.putString("Source", sourceKey);
                    bundle.putString("firstkey", gangularFisrtKey);
                    bundle.putSerializable("map", map);
                   
                    if (fg != null) {
                        fg.setArguments(bundle);
                        // commit() schedules the replacement, and it is carried out on a later
                        // pass of the main thread rather than at once.
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.gangularFragment, fg).commit();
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
        // Drops the activity reference once the fragment is detached.
        commListner = null;
        super.onDetach();
    }
}
