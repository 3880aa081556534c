/*
 * Lets the user choose how job search results are sorted and filtered, then hands the choice back
 * to the screen that started it. onCreate turns the "resultCluster" JSON extra into option lists
 * for experience, remote job, location, functional area and salary. InitControls hides the tabs
 * that have no options and wires every click to mClick. Row taps reach the ListItemListener
 * fields, which record selected rows in the m...final lists. Apply turns those rows into codes on
 * the launching Intent and returns it with RESULT_OK, while Clear All removes the filter extras
 * and returns that same Intent.
 */
package com.cytavia.elderia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytavia.adapters.ExperienceAdapter;
import com.cytavia.adapters.FilterAdapter;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.FilterBySort;
import com.cytavia.webservice.ListItemListener;
import com.cytavia.widgets.RobotoLightButton;
import com.cytavia.widgets.RobotoLightRadioButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Intent from getIntent() works both as input and as result: it is read on creation, edited in
 * place by Clear All and Apply, and passed to setResult, so any extras this screen does not touch
 * go back to the caller unchanged.
 */
public class FilterSortActivity extends BaseActivity {


    /**
     * Clear All and Apply are the only actions that end the screen with a result; both call
     * finish() straight after setResult.
     */
    private RobotoLightButton mClearAll, mApplyButton;
    private LinearLayout mSortBtnLinear, mFilterBtnLinear, mExperienceLinear,
            mLocationLinear, mSalaryLinear, mFunctionalLinear, mFilterLinear,mRemoteJobLinear;
    /**
     * Single list shared by every filter tab; each tab click swaps in a new adapter over that
     * tab's option list.
     */
    private ListView mDataList;
    /**
     * Holds the four date-range sort options and is shown only while the Sort tab is active.
     */
    private RadioGroup mSortRadio;

    /**
     * Tab labels; SelectedFilterView restyles them so that exactly one filter tab looks active.
     */
    private TextView mSortText, mFilterText, mExperienceText, mLocationText,
            mSalaryText, mFunctionalText,mRemoteJobl_text;

    /**
     * Options offered per filter, built once in onCreate from the cluster JSON or from intent
     * extras; every entry's object is a JSONObject whose "code" and "code1" keys Apply reads.
     */
    private ArrayList<FilterBySort> mlistLocations = new ArrayList<>();
    private ArrayList<FilterBySort> mlistSalary = new ArrayList<>();
    private ArrayList<FilterBySort> mlistFunctionArea = new ArrayList<>();
    private ArrayList<FilterBySort> mlistExperiecne = new ArrayList<>();
    private ArrayList<FilterBySort> mlistRemoteJob = new ArrayList<>();
    /**
     * Rows the user has picked, filled by the ListItemListener fields. Only the location list can
     * hold more than one row; the other four are replaced by a new one-element list on every tap,
     * so a saved reference to an old list goes stale.
     */
    private ArrayList<FilterBySort> mRemoteJobfinal = new ArrayList<>();
    private ArrayList<FilterBySort> mExperiecnefinal = new ArrayList<>();
    private ArrayList<FilterBySort> mLocationfinal = new ArrayList<>();
    private ArrayList<FilterBySort> mSalaryfinal = new ArrayList<>();
    private ArrayList<FilterBySort> mFunctionAreafinal = new ArrayList<>();

    /**
     * Sort index from the "Sorting" extra, default 0; the values 0 to 3 map to the four radio
     * buttons in InitControls.
     */
    private int mSorting = 0;

    /**
     * Each flag is either null or "1" and is passed to ExperienceAdapter; isExpClusterUsed becomes
     * "1" in onCreate when an experience text extra exists, and is otherwise taken from the intent
     * on the first experience tab click.
     */
    String isExpClusterUsed=null,isCodeRemoteJob=null;

    /**
     * Central click handler for the Sort and Filter tabs, the five filter tabs, Clear All, Apply
     * and the header menu button; InitControls registers this one listener on all of them.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent inFilterSort;
            switch (v.getId()) {
                // Sort and Filter switch which panel is visible (radio group or filter area),
                // recolour both tab labels and change the header text.
                case R.id.sort_linear:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
                            getString(R.string.search_result_page),
                            getString(R.string.srp_Sort));
                    AnalyticsTracker.sendGAFlurryScreenName(mThisActivity,
                            getString(R.string.srp_Sort));
                    mSortText.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.sort_selected, 0, 0, 0);
                    mSortText.setTextColor(getResources().getColor(
                            R.color.tab_host_red));
                    mFilterText
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.filter_unselected,
                                    0, 0, 0);
                    mFilterText.setTextColor(getResources().getColor(
                            R.color.text_color_gray));
                    mFilterLinear.setVisibility(View.GONE);
                    mSortRadio.setVisibility(View.VISIBLE);
                    changeHeading(getString(R.string.sort_by_txt));
                    break;
                case R.id.filter_linear:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
                            getString(R.string.search_result_page),
                            getString(R.string.filter_Sort));
                    AnalyticsTracker.sendGAFlurryScreenName(mThisActivity,
                            getString(R.string.filter_Sort));
                    mFilterText.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.filter_selected, 0, 0, 0);
                    mFilterText.setTextColor(getResources().getColor(
                            R.color.tab_host_red));
                    mSortText.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.sort_unselected, 0, 0, 0);
                    mSortText.setTextColor(getResources().getColor(
                            R.color.text_color_gray));
                    mFilterLinear.setVisibility(View.VISIBLE);
                    mSortRadio.setVisibility(View.GONE);
                    changeHeading(getString(R.string.filter_by_txt));
                    break;
                // Each filter tab builds a new adapter over its own option list with its own
                // listener, so selections already stored in the m...final lists survive a tab
                // switch.
                case R.id.experience_view:
                    SelectedFilterView(mExperienceText);
                    inFilterSort = getIntent();
                    // Checked only while the flag is still null, so the "1" set in onCreate from
                    // ExperienceTxt is never overwritten here.
                    if(isExpClusterUsed==null){
                        isExpClusterUsed=inFilterSort.getStringExtra("expClusterUsed")==null?null:"1";
                    }
                    ExperienceAdapter experience_adaper=new ExperienceAdapter(FilterSortActivity.this, mlistExperiecne, mListenerExperience,isExpClusterUsed);
                    // Clearing the adapter first makes the ListView drop the old adapter's rows
                    // before the new one is attached.
                    mDataList.setAdapter(null);
                    mDataList.setAdapter(experience_adaper);
                    break;
                // Location is the one multi-select filter and uses FilterAdapter, which takes no
                // used-flag.
                case R.id.location_view:
                    SelectedFilterView(mLocationText);
                    inFilterSort = getIntent();
                    String mCodeLocation = inFilterSort
                            .getStringExtra("mCodeLocation");
                    FilterAdapter networkLocation = new FilterAdapter(FilterSortActivity.this,
                            mlistLocations, mFilterAdapterListener);
                    mDataList.setAdapter(null);
                    mDataList.setAdapter(networkLocation);
                    break;
                case R.id.functional_view:
                    SelectedFilterView(mFunctionalText);
                    inFilterSort = getIntent();
                    String mcodeFunc = inFilterSort
                            .getStringExtra("mcodeFunc");
                    // The flag is "1" when the caller already passed a functional area code and
                    // null otherwise, for example a "mcodeFunc" extra of "7" gives "1".
                    String isFunctionalAreaUsed=(mcodeFunc==null)?null:"1";
                    ExperienceAdapter functionalArea=new ExperienceAdapter(FilterSortActivity.this, mlistFunctionArea, mListenerFunction,isFunctionalAreaUsed);
                    mDataList.setAdapter(null);
                    mDataList.setAdapter(functionalArea);
                    break;
                case R.id.salary_view:
                    SelectedFilterView(mSalaryText);
                    inFilterSort = getIntent();
                    // The salary flag depends only on "mCode1Salary"; "mCodeSalary" is not checked
                    // here.
                    String isSalaryused = (inFilterSort
                            .getStringExtra("mCode1Salary") == null ? null : "1");
                    ExperienceAdapter salary_adaper=new ExperienceAdapter(FilterSortActivity.this, mlistSalary, mListenerSalary, isSalaryused);
                    mDataList.setAdapter(null);
                    mDataList.setAdapter(salary_adaper);
                    break;
                case R.id.remoteJob_view:
                    SelectedFilterView(mRemoteJobl_text);
                    inFilterSort = getIntent();
                    // Unlike the functional and salary flags, this one is stored in a field and
                    // recomputed on every click of the remote job tab.
                    isCodeRemoteJob=inFilterSort.getStringExtra("CodeRemoteJob")==null?null:"1";
                    ExperienceAdapter remoteJob=new ExperienceAdapter(FilterSortActivity.this, mlistRemoteJob, mListenerRemoteJobs,isCodeRemoteJob);
                    mDataList.setAdapter(null);
                    mDataList.setAdapter(remoteJob);
                    break;
                // Clear All and Apply each log an analytics event and then finish the screen with
                // a result.
                case R.id.mClearAll:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
                            getString(R.string.search_result_page),
                            getString(R.string.filter_SortClearAll));
                    mClearAllFliter();
                    break;
                case R.id.mApplyButton:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
                            getString(R.string.search_result_page),
                            getString(R.string.filter_SortClearApply));
                    mApplyfliters();
                    break;
                // The header menu button acts as back, so the screen ends without either result
                // path running.
                case R.id.menu_btn:
                    onBackPressed();
                    break;
            }
        }
    };

    /**
     * Removes the filter codes from the launching Intent, marks ApplyPress false and returns it
     * with RESULT_OK. "Sorting" and "expClusterUsed" are not removed.
     */
    private void mClearAllFliter() {
        Intent data = getIntent();
        String isClusterUsed= data.getStringExtra("expClusterUsed");
        // Experience extras are removed only when the caller marked the experience cluster as used
        // with "1"; with any other value or none, the experience range goes back unchanged.
        if(isClusterUsed!=null && "1".equals(isClusterUsed)){
            data.removeExtra("cboWorkExp1");
            data.removeExtra("cboWorkExpTo");
            data.removeExtra("ExperienceTxt");
        }
        data.removeExtra("mCodeLocation");
        data.removeExtra("mcodeFunc");
        data.removeExtra("CodeRemoteJob");
        data.removeExtra("mCode1Salary");
        data.removeExtra("mCodeSalary");
        // ApplyPress tells the caller that filters were cleared rather than applied, since both
        // paths use RESULT_OK.
        data.putExtra("ApplyPress", false);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Builds the final codes: each value starts from the extra already on the Intent and is
     * replaced by a selected row where one exists. All values, including nulls, are then written
     * back with ApplyPress true and the Intent is returned with RESULT_OK.
     */
    private void mApplyfliters() {
        Intent data = null;
        try {
            data = getIntent();
            // Reads the label of the checked radio button, so the comparisons below depend on the
            // button texts matching these strings apart from case.
            String selText = ((RobotoLightRadioButton) findViewById(mSortRadio
                    .getCheckedRadioButtonId())).getText().toString();
            // "Last 3 Days" maps to 0, "Last Week" to 1, "Last Month" to 2 and "Last 2 Months" to
            // 3, the same indexes InitControls uses to check a button; any other label leaves
            // "Sorting" as it was.
            if (selText.equalsIgnoreCase("Last 3 Days")) {
                data.putExtra("Sorting", 0);

            } else if (selText.equalsIgnoreCase("Last Week")) {
                data.putExtra("Sorting", 1);

            } else if (selText.equalsIgnoreCase("Last Month")) {
                data.putExtra("Sorting", 2);

            } else if (selText.equalsIgnoreCase("Last 2 Months")) {
                data.putExtra("Sorting", 3);

            }
            // Selected location rows are read in the order they were ticked, which sets the order
            // of their codes in the joined string.
            int size = mLocationfinal.size();
            String mCodeLocation = data.getStringExtra("mCodeLocation");
            String mcodeFunc = data.getStringExtra("mcodeFunc");
            String mCodeSalary = data.getStringExtra("mCodeSalary");
            String mCode1Salary = data.getStringExtra("mCode1Salary");
            String cboWorkExpTo = data.getStringExtra("cboWorkExpTo");
            String cboWorkExp1 = data.getStringExtra("cboWorkExp1");
            String expClusterUsed = data.getStringExtra("expClusterUsed");
            String CodeRemoteJob = data.getStringExtra("CodeRemoteJob");
            // Selected location codes are joined with spaces onto any existing ones
            for (int i = 0; i < size; i++) {
                // getString throws JSONException when a row has no "code", which jumps to the
                // catch at the end, so the screen neither sets a result nor finishes.
                JSONObject object = (JSONObject) mLocationfinal.get(i).getmObject();
                String Loctioncode=object.getString("code");
                // Example: an existing "12" plus selected rows with codes "34" and "56" gives "12
                // 34 56"; with no existing value the first code stands alone, giving "34 56".
                mCodeLocation = (mCodeLocation==null||mCodeLocation.isEmpty())?Loctioncode:mCodeLocation+" "+Loctioncode;
            }

            // Single-choice filters use element 0 of their selection list. optString with a null
            // fallback yields null when the key is absent, and that null is then written back to
            // the Intent.
            if (mFunctionAreafinal.size() > 0) {
                JSONObject object = (JSONObject) mFunctionAreafinal.get(0).getmObject();
                String function_area = object.optString("code", null);
                mcodeFunc =function_area ;
            }
            // A salary row has two bounds: "code" goes to mCodeSalary and "code1" to mCode1Salary.
            if (mSalaryfinal.size() > 0) {
                JSONObject object = (JSONObject) mSalaryfinal.get(0).getmObject();
                String code = object.optString("code", null);
                String code1 = object.optString("code1", null);
                mCodeSalary = code;
                mCode1Salary = code1;

            }

            // Picking an experience row always sets expClusterUsed to "1", so Clear All on a later
            // visit will remove the range extras.
            if (mExperiecnefinal.size() > 0) {
                JSONObject object = (JSONObject) mExperiecnefinal.get(0).getmObject();
                cboWorkExp1 = object.optString("code", null);
                cboWorkExpTo = object.optString("code1", null);
                expClusterUsed = "1";
            }
            // When no remote job row was picked, the code already on the Intent is kept.
            CodeRemoteJob = (mRemoteJobfinal.size() > 0) ?
                    ((JSONObject) mRemoteJobfinal.get(0).getmObject()).optString("code", null) : CodeRemoteJob;
            data.putExtra("CodeRemoteJob",CodeRemoteJob);
            data.putExtra("expClusterUsed",expClusterUsed);
            data.putExtra("cboWorkExp1",cboWorkExp1);
            data.putExtra("cboWorkExpTo",cboWorkExpTo);
            data.putExtra("mCodeLocation", mCodeLocation);
            data.putExtra("mcodeFunc", mcodeFunc);
            data.putExtra("mCode1Salary", mCode1Salary);
            data.putExtra("mCodeSalary", mCodeSalary);
            // ApplyPress true separates this result from the Clear All result, which also uses
            // RESULT_OK.
            data.putExtra("ApplyPress", true);
            setResult(Activity.RESULT_OK, data);
            finish();
        } catch (JSONException e) {
        }
    }

    /**
     * Location is multi-select: a checked row is appended and an unchecked one removed. position
     * is the row's index in mlistLocations.
     */
    ListItemListener mFilterAdapterListener = new ListItemListener() {
        @Override
        public void onComplete(int position, boolean isChecked) {
            // position is assumed to be a valid index into mlistLocations, the list the location
            // adapter was built on.
            FilterBySort temp = mlistLocations.get(position);
            if (isChecked) {
                mLocationfinal.add(temp);

            } else {
                mLocationfinal.remove(temp);

            }
        }
    };
    /**
     * Single-choice. Each callback replaces the whole selection with the tapped row, so the last
     * tap wins and the isChecked flag is ignored.
     */
    ListItemListener mListenerSalary = new ListItemListener() {
        @Override
        public void onComplete(int position, boolean isChecked) {
            // Replacing the list instead of clearing it means only element 0 is ever read in
            // mApplyfliters.
            mSalaryfinal = null;
            mSalaryfinal = new ArrayList<FilterBySort>();
            FilterBySort temp = mlistSalary.get(position);
            mSalaryfinal.add(temp);
        }
    };
    /**
     * Single-choice like salary: the last tapped functional area row is the only one kept, and
     * Apply reads its "code".
     */
    ListItemListener mListenerFunction = new ListItemListener() {
        @Override
        public void onComplete(int position, boolean isChecked) {
            mFunctionAreafinal = null;
            mFunctionAreafinal = new ArrayList<FilterBySort>();
            FilterBySort temp = mlistFunctionArea.get(position);
            mFunctionAreafinal.add(temp);
        }
    };
    /**
     * Single-choice; the kept row's "code" and "code1" become the experience range bounds in
     * Apply.
     */
    ListItemListener mListenerExperience = new ListItemListener() {
        @Override
        public void onComplete(int position, boolean isChecked) {
            mExperiecnefinal = null;
            mExperiecnefinal = new ArrayList<FilterBySort>();
            FilterBySort temp = mlistExperiecne.get(position);
            mExperiecnefinal.add(temp);
        }
    };
    /**
     * Single-choice; the kept row's "code" becomes "CodeRemoteJob" in Apply.
     */
    ListItemListener mListenerRemoteJobs = new ListItemListener() {
        @Override
        public void onComplete(int position, boolean isChecked) {
            mRemoteJobfinal = null;
            mRemoteJobfinal = new ArrayList<FilterBySort>();
            FilterBySort temp = mlistRemoteJob.get(position);
            mRemoteJobfinal.add(temp);
        }
    };


    /**
     * Converts a JSONObject into a HashMap, working down through nested objects and arrays with
     * toList. Values that are neither array nor object, JSONObject.NULL included, are stored as
     * they are.
     */
    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        Iterator keysItr = object.keys();
        while(keysItr.hasNext()) {
            String key = (String) keysItr.next();
            // get returns the raw value, so numbers, strings, booleans and JSONObject.NULL go into
            // the map without change.
            Object value = object.get(key);

            if(value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }

            else if(value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Array counterpart of toMap, keeping element order. Example: [1, {"a": [2]}] becomes a list
     * holding 1 and a map from "a" to a list holding 2.
     */
    public static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for(int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if(value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }

            else if(value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * Builds all five option lists first, because InitControls hides tabs by list size and fires
     * the first tab clicks, and mDataList exists only after InitControls has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_sort_layout);
        Intent in = getIntent();
        JSONObject clusterJson;
        try {
            // Any JSONException, here or from a cluster value that is not an object, skips the
            // rest of the parsing; the lists keep what they had so far and the screen still opens.
            clusterJson = new JSONObject(in.getStringExtra("resultCluster"));
            String experienceTxt = in.getStringExtra("ExperienceTxt");
            // The range "16-45" is shown as "15+"; the range codes put in the row still come from
            // the separate extras.
            if( (experienceTxt!=null) && "16-45".equals(experienceTxt))
                experienceTxt="15+";
            mSorting = in.getIntExtra("Sorting", 0);

            // When the caller already has an experience range, the list holds only that one row,
            // labelled with " yrs" (for example "3-5 yrs"), and the WorkExperience cluster is not
            // used.
            if(experienceTxt!=null && !"".equals(experienceTxt.trim())){
                int resultCount=in.getIntExtra("resultCount",0);
                isExpClusterUsed="1";
                FilterBySort option = new FilterBySort();
                final String key = experienceTxt+" yrs";
                option.setKey(key);
                JSONObject lcode=new JSONObject();
                try {
                    lcode.put("code",in.getStringExtra("cboWorkExp1"));
                    lcode.put("code1", in.getStringExtra("cboWorkExpTo"));
                    // A count is added only when resultCount is above zero, so a missing extra
                    // (default 0) gives a row without "count".
                    if(resultCount > 0) {
                        lcode.put("count", resultCount);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                option.setmObject(lcode);
                mlistExperiecne.add(option);
            }else{
                // isNull is true both for a missing key and for an explicit JSON null, so either
                // case leaves the list empty and the tab hidden.
                if(!clusterJson.isNull("WorkExperience")){
                    JSONObject object= clusterJson.getJSONObject("WorkExperience");
                    Iterator<?> keys = object.keys();
                    // Each cluster key becomes the row label and its value the row object; rows
                    // follow the JSONObject's key order.
                    while( keys.hasNext() ){
                        final String key = (String) keys.next();
                        final Object value = object.get(key);
                        FilterBySort option = new FilterBySort();
                        option.setKey(key);
                        option.setmObject(value);
                        mlistExperiecne.add(option);
                    }
                }

            }

                // Remote job options always come from the cluster JSON; there is no intent-built
                // row for them.
                if(!clusterJson.isNull("remoteJob")){
                    JSONObject object= clusterJson.getJSONObject("remoteJob");

                    Iterator<?> keys = object.keys();
                    while( keys.hasNext() ){
                        final String key = (String) keys.next();
                        final Object value = object.get(key);
                        FilterBySort option = new FilterBySort();
                        option.setKey(key);
                        option.setmObject(value);

                        mlistRemoteJob.add(option);
                    }
                }




            boolean isLocationNull =clusterJson.isNull("Location");
            boolean isFunctionalAreaNull =clusterJson.isNull("FunctionSpecialisation");
            if(!isLocationNull){
                JSONObject object= clusterJson.getJSONObject("Location");
                Iterator<?> keys = object.keys();
                while( keys.hasNext() ){
                    final String key = (String) keys.next();
                    final Object value = object.get(key);
                    FilterBySort option = new FilterBySort();
                    String keyValue = key;
                    // Location and functional labels are passed through Utility.stripHTMLTags and
                    // trimmed; blank keys are kept as they are.
                    if(key!=null && !"".equals(key.trim()))
                        keyValue = Utility.stripHTMLTags(key).trim();
                    option.setKey(keyValue);
                    option.setmObject(value);
                    mlistLocations.add(option);
                }
            }
            if(!isFunctionalAreaNull){
                JSONObject object= clusterJson.getJSONObject("FunctionSpecialisation");
                Iterator<?> keys = object.keys();
                while( keys.hasNext() ){
                    final String key = (String) keys.next();
                    final Object value = object.get(key);
                    FilterBySort option = new FilterBySort();
                    String keyValue = key;
                    if(key!=null && !"".equals(key.trim()))
                        keyValue = Utility.stripHTMLTags(key).trim();
                    option.setKey(keyValue);
                    option.setmObject(value);
                    mlistFunctionArea.add(option);
                }
            }
            // Salary follows the experience pattern: a present "ctcTxt" gives one row labelled
            // with " lacs" built from the salary code extras, otherwise the rows come from the CTC
            // cluster.
            String ctcTxt = in.getStringExtra("ctcTxt");
            if(ctcTxt!=null && !"".equals(ctcTxt.trim())){
                int resultCount=in.getIntExtra("resultCount",0);
                FilterBySort option = new FilterBySort();
                final String key = ctcTxt+" lacs";
                option.setKey(key);
                JSONObject lcode=new JSONObject();
                try {
                    lcode.put("code",in.getStringExtra("mCodeSalary"));
                    lcode.put("code1",in.getStringExtra("mCode1Salary"));
                    if(resultCount > 0) {
                        lcode.put("count", resultCount);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                option.setmObject(lcode);
                mlistSalary.add(option);
            }else{
                if(!clusterJson.isNull("CTC")){
                    JSONObject object= clusterJson.getJSONObject("CTC");
                    Iterator<?> keys = object.keys();
                    while( keys.hasNext() ){
                        final String key = (String) keys.next();
                        final Object value = object.get(key);
                        FilterBySort option = new FilterBySort();
                        option.setKey(key);
                        option.setmObject(value);
                        mlistSalary.add(option);
                    }
                }

            }




        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the parsing whether or not it failed, so the screen always shows, with tabs
        // for empty lists hidden.
        InitControls();

        // Replaces the adapter set by the experience click in InitControls, so the list opens on
        // experience options using the flag as it stands after that click.
        ExperienceAdapter experience_adaper = new ExperienceAdapter(this,mlistExperiecne, mListenerExperience,isExpClusterUsed);
        mDataList.setAdapter(experience_adaper);
    }

    /**
     * Binds views, hides empty filter tabs, attaches mClick and opens the Filter panel on the
     * experience tab. Because it reads the option lists, it must run after they are built.
     */
    private void InitControls() {
        // The header starts as the filter heading; the Sort tab later swaps it through
        // changeHeading.
        setHeader(getString(R.string.filter_by_txt), R.drawable.ic_white_back, 0,
                0, false, false, false);

        mClearAll = (RobotoLightButton) findViewById(R.id.mClearAll);
        mApplyButton = (RobotoLightButton) findViewById(R.id.mApplyButton);

        mSortBtnLinear = (LinearLayout) findViewById(R.id.sort_linear);
        mFilterBtnLinear = (LinearLayout) findViewById(R.id.filter_linear);
        mFilterLinear = (LinearLayout) findViewById(R.id.filter_view);
        mSortRadio = (RadioGroup) findViewById(R.id.sort_radio);

        mExperienceText = (TextView) findViewById(R.id.experience_text);


        mRemoteJobl_text= (TextView) findViewById(R.id.remoteJobl_text);
        mLocationText = (TextView) findViewById(R.id.location_text);
        mSalaryText = (TextView) findViewById(R.id.salary_text);
        mFunctionalText = (TextView) findViewById(R.id.functional_text);
        mSortText = (TextView) findViewById(R.id.sort_text);
        mFilterText = (TextView) findViewById(R.id.filter_text);
        mExperienceLinear = (LinearLayout) findViewById(R.id.experience_view);
        // A hidden tab still gets its click listener, but cannot be tapped while it is GONE.
        if (mlistExperiecne == null || mlistExperiecne.size() <= 0) {
            mExperienceLinear.setVisibility(View.GONE);
        }
        mLocationLinear = (LinearLayout) findViewById(R.id.location_view);
        if (mlistLocations == null || mlistLocations.size() <= 0) {
            mLocationLinear.setVisibility(View.GONE);
        }
        mSalaryLinear = (LinearLayout) findViewById(R.id.salary_view);
        if (mlistSalary == null || mlistSalary.size() <= 0) {
            mSalaryLinear.setVisibility(View.GONE);
        }
        mFunctionalLinear = (LinearLayout) findViewById(R.id.functional_view);
        if (mlistFunctionArea == null || mlistFunctionArea.size() <= 0) {
            mFunctionalLinear.setVisibility(View.GONE);
        }
        mRemoteJobLinear= (LinearLayout) findViewById(R.id.remoteJob_view);
        // The remote job tab is only shown when there is more than one option
        if (mlistRemoteJob == null || mlistRemoteJob.size() <= 1) {
            mRemoteJobLinear.setVisibility(View.GONE);
        }
        mDataList = (ListView) findViewById(R.id.data);
        // The standard empty view is shown whenever the current adapter has no rows.
        mDataList.setEmptyView(findViewById(android.R.id.empty));

        mMenuButton.setOnClickListener(mClick);

        mExperienceLinear.setOnClickListener(mClick);
        mLocationLinear.setOnClickListener(mClick);
        mSalaryLinear.setOnClickListener(mClick);
        mFunctionalLinear.setOnClickListener(mClick);
        mSortBtnLinear.setOnClickListener(mClick);
        mFilterBtnLinear.setOnClickListener(mClick);
        mClearAll.setOnClickListener(mClick);
        mApplyButton.setOnClickListener(mClick);
        // performClick runs mClick straight away, so these two calls open the Filter panel and
        // then fill the list with experience options, which needs the lists and every view above
        // to be ready.
        mFilterBtnLinear.performClick();
        mExperienceLinear.performClick();


        // Registered after the simulated clicks, which do not need it; it takes effect for the
        // user's own taps.
        mRemoteJobLinear.setOnClickListener(mClick);

        // Values outside 0 to 3 leave the radio group as the layout defines it, since none of
        // these branches checks a button.
        if (mSorting == 0)
            mSortRadio.check(R.id.last3days_radio);
        else if (mSorting == 1)
            mSortRadio.check(R.id.last_week_radio);
        else if (mSorting == 2)
            mSortRadio.check(R.id.last_month_radio);
        else if (mSorting == 3)
            mSortRadio.check(R.id.last2_month_radio);
    }

    /**
     * Restyles all five filter tabs for the label whose id is passed: the active tab gets its
     * active drawable, the darker text colour and setSelected(true), and the others get inactive
     * drawables and light grey text. An id not listed here changes nothing.
     */
    private void SelectedFilterView(View v) {
        switch (v.getId()) {
            // The active experience tab uses experience_icon, while the other cases use
            // experience_unselected for it.
            case R.id.experience_text:
                mExperienceText.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.experience_icon, 0, 0);
                mExperienceText.setTextColor(getResources().getColor(
                        R.color.text_color_gray));
                mLocationText.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.location_unselected,
                        0, 0);
                mLocationText.setTextColor(getResources().getColor(
                        R.color.text_color_light_gray));
                mSalaryText.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.salary_inactive, 0,
                        0);
                mSalaryText.setTextColor(getResources().getColor(
                        R.color.text_color_light_gray));

                mFunctionalText.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.funtional_inactive,
                        0, 0);
                mFunctionalText.setTextColor(getResources().getColor(
                        R.color.text_color_light_gray));

                // The remote job label shares the functional drawables, funtional_inactive here
                // and funtional_active when it is the active tab.
                mRemoteJobl_text.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.funtional_inactive,
                        0, 0);
                mRemoteJobl_text.setTextColor(getResources().getColor(
                        R.color.text_color_light_gray));

                // The selected state goes on the tab containers, the same views mClick listens on,
                // so container styling follows the label styling.
                mExperienceLinear.setSelected(true);
                mLocationLinear.setSelected(false);
                mSalaryLinear.setSelected(false);
                mFunctionalLinear.setSelected(false);
                mRemoteJobLinear.setSelected(false);
                break;
            case R.id.location_text:
                mExperienceText.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.experience_unselected, 0, 0);
                mExperienceText.setTextColor(getResources().getColor(
                        R.color.text_color_light_gray));
                mLocationText
                        .setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                R.drawable.filtertablocationactive,
                                0, 0);
                mLocationText.setTextColor(getResources().getColor(
                        R.color.text_color_gray));
                mSalaryText.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.salary_inactive, 0,
                        0);
                mSalaryText.setTextColor(getResources().getColor(
                        R.color.text_color_light_gray));
                mFunctionalText.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.funtional_inactive,
                        0, 0);
                mFunctionalText.setTextColor(getResources().getColor(
                        R.color.text_color_light_gray));

                mRemoteJobl_text.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.funtional_inactive,
                        0, 0);
                mRemoteJobl_text.setTextColor(getResources().getColor(
                        R.color.text_color_light_gray));

                mExperienceLinear.setSelected(false);
                mLocationLinear.setSelected(true);
                mSalaryLinear.setSelected(false);
                mFunctionalLinear.setSelected(false);
                mRemoteJobLinear.setSelected(false);
                break;
            case R.id.salary_text:
                mExperienceText.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.experience_unselected,
                        0, 0);
                mExperienceText.setTextColor(getResources().getColor(
                        R.color.text_color_light_gray));
                mLocationText.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.location_unselected,
                        0, 0);
                mLocationText.setTextColor(getResources().getColor(
                        R.color.text_color_light_gray));
                mSalaryText.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.salary_active, 0,
                        0);
                mSalaryText.setTextColor(getResources().getColor(
                        R.color.text_color_gray));

                mFunctionalText.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.funtional_inactive,
                        0, 0);
                mFunctionalText.setTextColor(getResources().getColor(
                        R.color.text_color_light_gray));

                mRemoteJobl_text.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.funtional_inactive,
                        0, 0);
                mRemoteJobl_text.setTextColor(getResources().getColor(
                        R.color.text_color_light_gray));


                mExperienceLinear.setSelected(false);
                mLocationLinear.setSelected(false);
                mSalaryLinear.setSelected(true);
                mFunctionalLinear.setSelected(false);
                mRemoteJobLinear.setSelected(false);
                break;
            // The remote job case uses the remote job label's own id, which is the view mClick
            // passes for the remote job tab.
            case R.id.remoteJobl_text:
                mExperienceText.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.experience_unselected,
                        0, 0);
                mExperienceText.setTextColor(getResources().getColor(
                        R.color.text_color_light_gray));
                mLocationText.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.location_unselected,
                        0, 0);
                mLocationText.setTextColor(getResources().getColor(
                        R.color.text_color_light_gray));
                mSalaryText.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.salary_inactive, 0,
                        0);
                mSalaryText.setTextColor(getResources().getColor(
                        R.color.text_color_light_gray));

                mFunctionalText.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.funtional_inactive,
                        0, 0);
                mFunctionalText.setTextColor(getResources().getColor(
                        R.color.text_color_light_gray));

                mRemoteJobl_text.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.funtional_active,
                        0, 0);
                mRemoteJobl_text.setTextColor(getResources().getColor(
                        R.color.text_color_gray));


                mExperienceLinear.setSelected(false);
                mLocationLinear.setSelected(false);
                mSalaryLinear.setSelected(false);
                mFunctionalLinear.setSelected(false);
                mRemoteJobLinear.setSelected(true);
                break;
            // Functional area gets funtional_active and the darker text, and the remote job label,
            // which shares that drawable set, is set back to inactive.
            case R.id.functional_text:
                mExperienceText.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.experience_unselected,
                        0, 0);
                mExperienceText.setTextColor(getResources().getColor(
                        R.color.text_color_light_gray));
                mLocationText.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.location_unselected,
                        0, 0);
                mLocationText.setTextColor(getResources().getColor(
                        R.color.text_color_light_gray));
                mSalaryText.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.salary_inactive, 0,
                        0);
                mSalaryText.setTextColor(getResources().getColor(
                        R.color.text_color_light_gray));

                mFunctionalText.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.funtional_active,
                        0, 0);
                mFunctionalText.setTextColor(getResources().getColor(
                        R.color.text_color_gray));

                mRemoteJobl_text.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.funtional_inactive,
                        0, 0);
                mRemoteJobl_text.setTextColor(getResources().getColor(
                        R.color.text_color_light_gray));


                mExperienceLinear.setSelected(false);
                mLocationLinear.setSelected(false);
                mSalaryLinear.setSelected(false);
                mFunctionalLinear.setSelected(true);
                mRemoteJobLinear.setSelected(false);
                break;

        }
    }
}
