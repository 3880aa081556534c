/*
 * Presents a filter-and-sort screen for salary results and returns the user's choice on the same
 * Intent that started it. That Intent supplies company and role option lists plus comma-separated
 * ids that are already selected. onCreate wraps each option in a FilterBySort holding a JSON
 * object with its count and code, keeps every option in mlistCompany or mlistRole, and puts the
 * checked ones in mCompanyfinal or mRolefinal as well. FilterAdapter rows report ticks through the
 * two ListItemListener fields, which keep the selected lists current. Apply joins the selected
 * codes and the chosen sort key into extras, and Clear All drops the selections.
 */
package com.cytavia.elderia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytavia.adapters.FilterAdapter;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.FilterBySort;
import com.cytavia.elderia.salariesdto.CompanyName;
import com.cytavia.elderia.salariesdto.RoleName;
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

public class FilterSortSalariesActivity extends BaseActivity {

    private LinearLayout mFilterLinear, mExperienceLinear, mLocationLinear, mSalaryLinear;
    private TextView mFilterText, mSortText, mExperienceText, mLocationText, mSalaryText;
    private ListView mDataList;
    private String mSorting;
    private RadioGroup mSortRadio;
    private LinearLayout mSortBtnLinear, mFilterBtnLinear;
    private RobotoLightButton mClearAll, mApplyButton;
    /**
     * Every option from the RoleFilter extra, in extra order; FilterAdapter shows this list and
     * the role listener indexes it by row position.
     */
    private ArrayList<FilterBySort> mlistRole = new ArrayList<FilterBySort>();
    private ArrayList<FilterBySort> mlistCompany = new ArrayList<FilterBySort>();
    /**
     * Checked subset of mlistCompany holding the same FilterBySort instances, not copies; its
     * order (pre-selected first, later ticks appended) is the order in which codes are joined on
     * Apply.
     */
    private ArrayList<FilterBySort> mCompanyfinal = new ArrayList<FilterBySort>();
    private ArrayList<FilterBySort> mRolefinal = new ArrayList<FilterBySort>();
    String isCompanyFilterUsed = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.filter_sort_interview_layout);

        Intent mI = getIntent();
        try {

            mSorting = mI.getStringExtra("Sorting");

            // InitControls calls equalsIgnoreCase on mSorting, so it must be non-null by then; an
            // absent or empty extra falls back to the average-salary label text.
            if (mSorting == null || mSorting.length() <= 0) {
                mSorting = getResources().getString(R.string.avg_salary);
            }


            // Ids arrive as one comma-separated string and each piece is trimmed before
            // comparison, so "12, 40" yields "12" and " 40" and still matches an option whose id
            // is "40". Only JSONException is caught here, so both list extras and both id strings
            // are expected to be present.
            String[] selectedCompanyIds = mI.getStringExtra("SelectedCompanies").split(",");
            ArrayList<CompanyName> myCompayFilter = mI.getParcelableArrayListExtra("CompanyFilter");

            for (int i = 0; i < myCompayFilter.size(); i++) {
                CompanyName mTempCompanyNames = myCompayFilter.get(i);
                String mCompName = mTempCompanyNames.getName();

                // The option's id survives only inside this object, where mApplyfliters reads it
                // back as "code"; its count is stored beside it.
                JSONObject m = new JSONObject();
                m.put("count", mTempCompanyNames.getCount());
                m.put("code", mTempCompanyNames.getId());

                FilterBySort mFil = new FilterBySort();

                // Compares against each selected id and stops at the first match, so an id
                // repeated in the string still adds the option to mCompanyfinal only once.
                for (int j = 0; j < selectedCompanyIds.length; j++) {

                    if (selectedCompanyIds[j].trim().equalsIgnoreCase(mTempCompanyNames.getId())) {
                        mFil.setCheck(true);
                        // Added before setKey and setmObject run, which is harmless because the
                        // selected list holds this same instance.
                        mCompanyfinal.add(mFil);
                        break;
                    }
                }
                mFil.setKey(mCompName);
                mFil.setmObject(m);
                mlistCompany.add(mFil);

            }

            // Same matching as for companies, filling mlistRole and pre-filling mRolefinal.
            String[] selectedRoleIds = mI.getStringExtra("SelectedRoles").split(",");
            ArrayList<RoleName> myRoleName = mI.getParcelableArrayListExtra("RoleFilter");

            for (int i = 0; i < myRoleName.size(); i++) {
                RoleName role = myRoleName.get(i);
                String roleName = role.getName();

                JSONObject m = new JSONObject();
                m.put("count", role.getCount());
                m.put("code", role.getId());

                FilterBySort mFil = new FilterBySort();

                for (int j = 0; j < selectedRoleIds.length; j++) {

                    if (selectedRoleIds[j].trim().equalsIgnoreCase(role.getId())) {
                        mFil.setCheck(true);
                        mRolefinal.add(mFil);
                        break;
                    }
                }
                mFil.setKey(roleName);
                mFil.setmObject(m);
                mlistRole.add(mFil);


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // InitControls must run after both lists are built, because it hides the company and role
        // tabs based on their sizes, and before any adapter is set, because it assigns mDataList.
        InitControls();

        // The company list opens first only when there are at least two companies, matching the
        // check that hides that tab; otherwise the role list is shown if non-empty, and with
        // neither the list shows its empty view.
        if (mlistCompany != null && mlistCompany.size() > 1) {
            final FilterAdapter mAdapter = new FilterAdapter(FilterSortSalariesActivity.this, mlistCompany, mListenermlistCompany);
            mDataList.setAdapter(mAdapter);
            SelectedFilterView(mLocationText);
        } else if (mlistRole != null && mlistRole.size() > 0) {
            final FilterAdapter mAdapter = new FilterAdapter(FilterSortSalariesActivity.this, mlistRole, mListenerlistRole);
            mDataList.setAdapter(null);
            mDataList.setAdapter(mAdapter);
            SelectedFilterView(mSalaryText);
        }


    }

    /**
     * Looks up views, wires every clickable to mClick, hides tabs that have nothing to show,
     * relabels the shared radio layout for salary sorting and checks the button matching mSorting.
     */
    private void InitControls() {

        setHeader(getString(R.string.filter_by_txt), R.drawable.ic_white_back, 0, 0, false, false, false);

        mClearAll = (RobotoLightButton) findViewById(R.id.mClearAll);
        mApplyButton = (RobotoLightButton) findViewById(R.id.mApplyButton);
        mSortBtnLinear = (LinearLayout) findViewById(R.id.sort_linear);
        mFilterBtnLinear = (LinearLayout) findViewById(R.id.filter_linear);

        mFilterLinear = (LinearLayout) findViewById(R.id.filter_view);
        mSortRadio = (RadioGroup) findViewById(R.id.sort_radio);

        mExperienceText = (TextView) findViewById(R.id.experience_text);
        mLocationText = (TextView) findViewById(R.id.location_text);
        mSalaryText = (TextView) findViewById(R.id.salary_text);

        mSortText = (TextView) findViewById(R.id.sort_text);
        mFilterText = (TextView) findViewById(R.id.filter_text);

        mExperienceLinear = (LinearLayout) findViewById(R.id.experience_view);
        mExperienceLinear.setVisibility(View.GONE);
        mLocationLinear = (LinearLayout) findViewById(R.id.location_view);
        // The company tab stays visible only for two or more entries, while the role tab below
        // needs just one.
        if (mlistCompany != null && mlistCompany.size() > 1) {

        } else {
            mLocationLinear.setVisibility(View.GONE);
        }
        mSalaryLinear = (LinearLayout) findViewById(R.id.salary_view);
        if (mlistRole != null && mlistRole.size() > 0) {

        } else {
            mSalaryLinear.setVisibility(View.GONE);
        }

        mDataList = (ListView) findViewById(R.id.data);
        mDataList.setEmptyView(findViewById(android.R.id.empty));

        mMenuButton.setOnClickListener(mClick);
        mExperienceLinear.setOnClickListener(mClick);
        mLocationLinear.setOnClickListener(mClick);
        mSalaryLinear.setOnClickListener(mClick);
        mSortBtnLinear.setOnClickListener(mClick);
        mFilterBtnLinear.setOnClickListener(mClick);
        mClearAll.setOnClickListener(mClick);
        mApplyButton.setOnClickListener(mClick);

        // The simulated click goes through mClick, so the screen opens on the filter panel with
        // the filter heading and also sends the filter analytics events.
        mFilterBtnLinear.performClick();
        mExperienceLinear.performClick();
        // The layout's radio buttons are reused: relevance_radio becomes average salary,
        // internal_job_radio becomes number of salaries, and the third is hidden, leaving two sort
        // choices.
        RobotoLightRadioButton trRadio = (RobotoLightRadioButton) findViewById(R.id.relevance_radio);
        trRadio.setText(getResources().getString(R.string.avg_salary));
        trRadio = (RobotoLightRadioButton) findViewById(R.id.internal_job_radio);
        trRadio.setText(getResources().getString(R.string.no_of_salary));
        trRadio = (RobotoLightRadioButton) findViewById(R.id.external_radio);
        trRadio.setVisibility(View.GONE);

        // Maps the stored sort key back to a button, case-insensitively: "noRatedBy" checks the
        // count button and "salaryMean" the average button; any other value leaves the checked
        // state as the layout set it.
        if (mSorting.equalsIgnoreCase("noRatedBy")) {
            mSortRadio.check(R.id.internal_job_radio);
        } else if (mSorting.equalsIgnoreCase("salaryMean")) {
            mSortRadio.check(R.id.relevance_radio);
        }

    }

    /**
     * One listener serves every control, dispatching on view id; ids without a case do nothing.
     */
    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            Intent mI = getIntent();

            switch (v.getId()) {

                case R.id.mClearAll:
                    mClearAllFliter();
                    break;
                case R.id.mApplyButton:
                    mApplyfliters();
                    break;

                // The sort and filter tabs toggle each other: the chosen tab turns red with a
                // selected icon, the other turns grey, and only its panel (the sort radio group or
                // the filter list) stays visible.
                case R.id.sort_linear:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.search_result_page), getString(R.string.srp_Sort));
                    AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.srp_Sort));
                    mSortText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_selected, 0, 0, 0);
                    mSortText.setTextColor(getResources().getColor(R.color.tab_host_red));

                    mFilterText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.filter_unselected, 0, 0, 0);
                    mFilterText.setTextColor(getResources().getColor(R.color.text_color_gray));

                    mFilterLinear.setVisibility(View.GONE);
                    mSortRadio.setVisibility(View.VISIBLE);

                    changeHeading(getString(R.string.sort_by_txt));

                    break;

                case R.id.filter_linear:
                    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.search_result_page), getString(R.string.filter_Sort));
                    AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.filter_Sort));
                    mFilterText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.filter_selected, 0, 0, 0);
                    mFilterText.setTextColor(getResources().getColor(R.color.tab_host_red));

                    mSortText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_unselected, 0, 0, 0);
                    mSortText.setTextColor(getResources().getColor(R.color.text_color_gray));

                    mFilterLinear.setVisibility(View.VISIBLE);
                    mSortRadio.setVisibility(View.GONE);

                    changeHeading(getString(R.string.filter_by_txt));
                    break;

                case R.id.location_view:
                    SelectedFilterView(mLocationText);

                    mI.getStringExtra("mCodeLocation");
                    // Rebinds the list to the company options on each tap; the new adapter reports
                    // through mListenermlistCompany, so ticks land in mCompanyfinal.
                    FilterAdapter mAdapterLocation = new FilterAdapter(FilterSortSalariesActivity.this, mlistCompany, mListenermlistCompany);
                    mDataList.setAdapter(null);
                    mDataList.setAdapter(mAdapterLocation);


                    break;

                case R.id.salary_view:
                    SelectedFilterView(mSalaryText);

                    mI.getStringExtra("mCode1Salary");
                    // Same for roles, with ticks reaching mRolefinal through mListenerlistRole.
                    FilterAdapter mAdapterSalary = new FilterAdapter(FilterSortSalariesActivity.this, mlistRole, mListenerlistRole);
                    mDataList.setAdapter(null);
                    mDataList.setAdapter(mAdapterSalary);

                    break;

                case R.id.menu_btn:
                    onBackPressed();
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Highlights one of the three filter tabs, chosen by the id of the TextView passed in: that
     * tab gets its red icon, darker text and a selected container, and the other two get grey
     * icons and light text. Any other view id changes nothing.
     */
    private void SelectedFilterView(View v) {

        switch (v.getId()) {

            case R.id.experience_text:
                mExperienceText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_skill_red, 0, 0);
                mExperienceText.setTextColor(getResources().getColor(R.color.text_color_gray));

                mLocationText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_company, 0, 0);
                mLocationText.setTextColor(getResources().getColor(R.color.text_color_light_gray));

                mSalaryText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_roles, 0, 0);
                mSalaryText.setTextColor(getResources().getColor(R.color.text_color_light_gray));

                mExperienceLinear.setSelected(true);
                mLocationLinear.setSelected(false);
                mSalaryLinear.setSelected(false);
                break;

            case R.id.location_text:
                mExperienceText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_skill_grey, 0, 0);
                mExperienceText.setTextColor(getResources().getColor(R.color.text_color_light_gray));

                mLocationText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.company_red, 0, 0);
                mLocationText.setTextColor(getResources().getColor(R.color.text_color_gray));

                mSalaryText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_roles, 0, 0);
                mSalaryText.setTextColor(getResources().getColor(R.color.text_color_light_gray));

                mExperienceLinear.setSelected(false);
                mLocationLinear.setSelected(true);
                mSalaryLinear.setSelected(false);
                break;

            case R.id.salary_text:
                mExperienceText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_skill_grey, 0, 0);
                mExperienceText.setTextColor(getResources().getColor(R.color.text_color_light_gray));

                mLocationText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_company, 0, 0);
                mLocationText.setTextColor(getResources().getColor(R.color.text_color_light_gray));

                mSalaryText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_role_red, 0, 0);
                mSalaryText.setTextColor(getResources().getColor(R.color.text_color_gray));

                mExperienceLinear.setSelected(false);
                mLocationLinear.setSelected(false);
                mSalaryLinear.setSelected(true);
                break;

            default:
                break;
        }

    }

    /**
     * Returns the launching Intent with both selection extras removed and ApplyPress false, so the
     * result differs from an apply; other extras, such as Sorting and the option lists, remain on
     * it.
     */
    private void mClearAllFliter() {

        Intent mI = getIntent();

        mI.removeExtra("SelectedCompanies");
        mI.removeExtra("SelectedRoles");
        mI.putExtra("ApplyPress", false);

        setResult(RESULT_OK, mI);
        finish();
    }

    private void mApplyfliters() {

        // If a stored object lacks a code string, getString throws JSONException, which is caught
        // with no result set, so the activity stays open.
        try {
            Intent mI = getIntent();

            // The checked button's label text, not its id, decides the sort key, so this depends
            // on the labels set in InitControls; a label matching neither string leaves Sorting as
            // it arrived.
            int trRadioId = mSortRadio.getCheckedRadioButtonId();
            RobotoLightRadioButton trRadio = (RobotoLightRadioButton) findViewById(trRadioId);
            String mSorType = trRadio.getText().toString();
            if (mSorType.equalsIgnoreCase(getResources().getString(R.string.no_of_salary))) {
                mI.putExtra("Sorting", "noRatedBy");
            } else if (mSorType.equalsIgnoreCase(getResources().getString(R.string.avg_salary))) {
                mI.putExtra("Sorting", "salaryMean");
            }


            // Joins the selected company codes in list order: the first code starts the string and
            // each later one is prefixed with a comma, so codes 12 and 40 give "12,40" and an
            // empty selection gives "".
            int tr = mCompanyfinal.size();
            String mTempCurrentComapny = "";

            for (int i = 0; i < tr; i++) {
                FilterBySort mFilterBySort = mCompanyfinal.get(i);
                JSONObject m = (JSONObject) mFilterBySort.getmObject();
                String code = m.getString("code");

                if (mTempCurrentComapny == "" || mTempCurrentComapny == null) {
                    mTempCurrentComapny = code;
                } else {
                    mTempCurrentComapny += "," + code;
                }
            }


            int tr1 = mRolefinal.size();
            String mTempCurrentRoles = "";

            for (int i = 0; i < tr1; i++) {
                FilterBySort mFilterBySort = mRolefinal.get(i);
                JSONObject m = (JSONObject) mFilterBySort.getmObject();
                String code = m.getString("code");

                if (mTempCurrentRoles == "" || mTempCurrentRoles == null) {
                    mTempCurrentRoles = code;
                } else {
                    mTempCurrentRoles += "," + code;
                }
            }
            // Results go under keys distinct from the SelectedRoles and SelectedCompanies keys
            // read in onCreate; those input extras stay on the Intent unchanged.
            mI.putExtra("mCurrentRole", mTempCurrentRoles);
            mI.putExtra("mCurrentComapny", mTempCurrentComapny);
            mI.putExtra("ApplyPress", true);

            setResult(RESULT_OK, mI);
            finish();
        } catch (JSONException e) {
        }

    }

    /**
     * position indexes mlistRole, so it must come from an adapter built on that same list.
     * Checking appends the item unless it is already held, since a pre-checked item is added in
     * onCreate and again when its row is bound. Unchecking removes it.
     */
    ListItemListener mListenerlistRole = new ListItemListener() {
        @Override
        public void onComplete(int position, boolean isChecked) {
            FilterBySort mSalaryFilterBySortLoc = mlistRole.get(position);
            if (isChecked) {
                if (!mRolefinal.contains(mSalaryFilterBySortLoc)) {
                    mRolefinal.add(mSalaryFilterBySortLoc);
                }
            } else {
                mRolefinal.remove(mSalaryFilterBySortLoc);
            }
        }
    };

    /**
     * Counterpart of the role listener for companies: position must index mlistCompany, a repeated
     * check is ignored, and an uncheck removes the entry from mCompanyfinal.
     */
    ListItemListener mListenermlistCompany = new ListItemListener() {
        @Override
        public void onComplete(int position, boolean isChecked) {
            FilterBySort mSalaryFilterBySort = mlistCompany.get(position);
            if (isChecked) {
                if (!mCompanyfinal.contains(mSalaryFilterBySort)) {
                    mCompanyfinal.add(mSalaryFilterBySort);
                }
            } else {
                mCompanyfinal.remove(mSalaryFilterBySort);
            }
        }
    };

    /**
     * Recursively copies a JSONObject into a HashMap, turning nested objects into maps and arrays
     * into lists, so {"a":[1,{"b":2}]} becomes a=[1, {b=2}]. Other values, JSONObject.NULL
     * included, go in as get returns them, and key order is not kept.
     */
    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        Iterator<String> keysItr = object.keys();

        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = object.get(key);

            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Copies a JSONArray into an ArrayList in index order, recursing into nested arrays and
     * objects through toList and toMap.
     */
    public static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }
}
