/*
 * Shows a filter-and-sort screen for interview results and hands the user's choices back to the
 * launching activity through its result intent. onCreate turns the incoming parcelable facet lists
 * into FilterBySort rows for skills, companies and roles. Rows whose id or name appears in the
 * matching comma-separated id extra start checked, and checked rows are copied into per-category
 * "final" lists. InitControls wires the views and simulates clicks so the filter panel opens on
 * the skill tab. The three ListItemListeners keep the final lists in step with row toggles, and
 * Apply joins their codes into the result while Clear all returns without them.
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
import com.cytavia.elderia.jobbuzz.dtos.CompanyFacet;
import com.cytavia.elderia.jobbuzz.dtos.RoleFacet;
import com.cytavia.elderia.jobbuzz.dtos.SkillFacet;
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
 * Everything is built in onCreate and read back only by the click handler, so the facet lists and
 * final lists must be filled before InitControls runs.
 */
public class FilterSortInterviewActivity extends BaseActivity {

	private LinearLayout mExperienceLinear, mLocationLinear,
			mSortBtnLinear, mFilterBtnLinear, mSalaryLinear, mFilterLinear;
	private TextView mExperienceText, mLocationText, mSalaryText, mSortText,
			mFilterText;
	private RobotoLightButton mClearAll, mApplyButton;
	private RadioGroup mSortRadio;
	private ListView mDataList;
	/**
	 * Holds the sort key received in the "Sorting" extra. InitControls only recognises
	 * jc_created_ts, jc_cnt_vote_up and jc_cnt_view, so any other value leaves the radio group
	 * unchecked.
	 */
	private String mSorting;

	/**
	 * All facets of each category, in the order the intent delivered them; FilterAdapter rows and
	 * listener positions index into these lists.
	 */
	private ArrayList<FilterBySort> mlistSkill = new ArrayList<FilterBySort>();
	private ArrayList<FilterBySort> mlistRole = new ArrayList<FilterBySort>();
	private ArrayList<FilterBySort> mlistCompany = new ArrayList<FilterBySort>();

	/**
	 * The checked facets: those pre-checked from the incoming ids, then those toggled on this
	 * screen. Only these lists are written back on apply.
	 */
	private ArrayList<FilterBySort> mlistSkillfinal = new ArrayList<FilterBySort>();
	private ArrayList<FilterBySort> mlistCompanyfinal = new ArrayList<FilterBySort>();
	private ArrayList<FilterBySort> mlistRolefinal = new ArrayList<FilterBySort>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_sort_interview_layout);

		Intent mIntent = getIntent();
		
		try {
			mSorting = mIntent.getStringExtra("Sorting");
			// A missing or empty sort extra falls back to the avg_salary string resource.
			if (mSorting == null || mSorting.length() <= 0) {
				mSorting = getResources().getString(R.string.avg_salary);
			}
			
			// The ids are trimmed before comparison, so "12, 7" splits into "12" and " 7" and
			// still matches ids 12 and 7.
			String[] CompanyType = mIntent.getStringExtra("mCompanyId").split(",");
			
			ArrayList<CompanyFacet> mCompanyData = mIntent.getParcelableArrayListExtra("CompanyFilter");
			
			for (int i = 0; i < mCompanyData.size(); i++) {
				
				CompanyFacet mCompanyFacet=mCompanyData.get(i);
				
				String CompName=mCompanyFacet.getName();
				

				// "count" and "code" travel with the row; only "code" is read back on apply, and
				// for companies it is the facet id.
				JSONObject mObject = new JSONObject();
				mObject.put("count",mCompanyFacet.getCount());
				mObject.put("code", mCompanyFacet.getId());
		
							
				FilterBySort mFilterBySort = new FilterBySort();
				// Company ids match case-insensitively. Several matching ids just set the same
				// flag again.
				for (int k = 0; k < CompanyType.length; k++) {
					if (CompanyType[k].trim().equalsIgnoreCase(
							mCompanyFacet.getId()))
						mFilterBySort.setCheck(true);
				}
				mFilterBySort.setKey(CompName);
				mFilterBySort.setmObject(mObject);
				// The same FilterBySort instance goes into both the final list and the full list,
				// so a later uncheck from the adapter removes this exact object.
				if (mFilterBySort.isCheck())
					mlistCompanyfinal.add(mFilterBySort);
				mlistCompany.add(mFilterBySort);

			}

			// Skills are matched by name, case-sensitively, and their name is also the code
			// returned on apply.
			String[] SkillType = mIntent.getStringExtra("mSkillId").split(",");
			
			ArrayList<SkillFacet> mSkillData = mIntent.getParcelableArrayListExtra("SkillFilter");
			
			for (int i = 0; i < mSkillData.size(); i++) {
				SkillFacet mSkillFacet=mSkillData.get(i);
				
				String SkillName=mSkillFacet.getName();
				

				JSONObject mObject = new JSONObject();
				mObject.put("count",mSkillFacet.getCount());
				mObject.put("code", mSkillFacet.getName());
				
				FilterBySort mFilterBySort = new FilterBySort();
				for (int k = 0; k < SkillType.length; k++) {
					if (SkillType[k].trim().equals(SkillName))
						mFilterBySort.setCheck(true);
				}
				mFilterBySort.setKey(SkillName);
				mFilterBySort.setmObject(mObject);
				if (mFilterBySort.isCheck())
					mlistSkillfinal.add(mFilterBySort);
				mlistSkill.add(mFilterBySort);

			}

			// Roles match on id case-insensitively, like companies.
			String[] RolesType = mIntent.getStringExtra("mRoleIds").split(",");
			
			ArrayList<RoleFacet> mRoleData = mIntent.getParcelableArrayListExtra("RoleFilter");
			
			for (int i = 0; i < mRoleData.size(); i++) {
				RoleFacet mRoleFacet=mRoleData.get(i);
				String RoleName=mRoleFacet.getName();
				

				JSONObject mObject = new JSONObject();
				mObject.put("count",mRoleFacet.getCount());
				mObject.put("code", mRoleFacet.getId());
				
				FilterBySort mFilterBySort = new FilterBySort();
				for (int k = 0; k < RolesType.length; k++) {
					if (RolesType[k].trim().equalsIgnoreCase(mRoleFacet.getId()))
						mFilterBySort.setCheck(true);
				}
				mFilterBySort.setKey(RoleName);
				mFilterBySort.setmObject(mObject);
				if (mFilterBySort.isCheck())
					mlistRolefinal.add(mFilterBySort);
				mlistRole.add(mFilterBySort);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Must follow list construction, because the tab visibility checks read the list sizes.
		InitControls();

		// Shows the skill rows first, matching the skill tab that InitControls selects.
		FilterAdapter adapter = new FilterAdapter(this, mlistSkill,
				mListenermlistSkill);
		mDataList.setAdapter(adapter);
	}

	/**
	 * Looks up the views, hides tabs for empty categories and routes every click to mClick. It
	 * then selects the filter panel, the skill tab and the radio button for the current sort key.
	 */
	private void InitControls() {
		// /////////////////////Header/////////////////////////////////
		setHeader(getString(R.string.filter_by_txt), R.drawable.ic_white_back,
				0, 0, false, false, false);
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
		// A category with no facets loses its tab entirely.
		if (mlistSkill == null || mlistSkill.size() <= 0) {
			mExperienceLinear.setVisibility(View.GONE);
		}

		mLocationLinear = (LinearLayout) findViewById(R.id.location_view);
		if (mlistCompany == null || mlistCompany.size() <= 0) {
			mLocationLinear.setVisibility(View.GONE);
		}

		mSalaryLinear = (LinearLayout) findViewById(R.id.salary_view);
		if (mlistRole == null || mlistRole.size() <= 0) {
			mSalaryLinear.setVisibility(View.GONE);
		}

		mDataList = (ListView) findViewById(R.id.data);
		// The list shows the android.R.id.empty view whenever the current adapter has no rows.
		mDataList.setEmptyView(findViewById(android.R.id.empty));

		mMenuButton.setOnClickListener(mClick);
		mExperienceLinear.setOnClickListener(mClick);
		mLocationLinear.setOnClickListener(mClick);
		mSalaryLinear.setOnClickListener(mClick);

		mSortBtnLinear.setOnClickListener(mClick);
		mFilterBtnLinear.setOnClickListener(mClick);

		mClearAll.setOnClickListener(mClick);
		mApplyButton.setOnClickListener(mClick);

		// performClick runs mClick synchronously, so the filter panel and skill tab are set up,
		// and their analytics events sent, before onCreate attaches its own adapter.
		mFilterBtnLinear.performClick();
		mExperienceLinear.performClick();
		// Maps the stored sort key back to a radio button. mApplyfliters reverses this through the
		// button labels.
		if (mSorting.equalsIgnoreCase("jc_created_ts")) {
			mSortRadio.check(R.id.relevance_radio);
		} else if (mSorting.equalsIgnoreCase("jc_cnt_vote_up")) {
			mSortRadio.check(R.id.internal_job_radio);
		} else if (mSorting.equalsIgnoreCase("jc_cnt_view")) {
			mSortRadio.check(R.id.external_radio);
		}
	}
	
	/**
	 * Highlights one category tab by the id of the text view passed in. The chosen tab gets the
	 * red icon and the darker gray text, and only its container is marked selected. Any other id
	 * changes nothing.
	 */
	private void SelectedFilterView(final View v) {
		switch (v.getId()) {
		case R.id.experience_text:
			mExperienceText.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_skill_red, 0, 0);
			mExperienceText.setTextColor(getResources().getColor(
					R.color.text_color_gray));
			mLocationText.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_company, 0, 0);
			mLocationText.setTextColor(getResources().getColor(
					R.color.text_color_light_gray));
			mSalaryText.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_roles, 0, 0);
			mSalaryText.setTextColor(getResources().getColor(
					R.color.text_color_light_gray));
			
			mExperienceLinear.setSelected(true);
			mLocationLinear.setSelected(false);
			mSalaryLinear.setSelected(false);
			break;
		case R.id.location_text:
			mExperienceText.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_skill_grey, 0, 0);
			mExperienceText.setTextColor(getResources().getColor(
					R.color.text_color_light_gray));
			mLocationText.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.company_red, 0, 0);
			mLocationText.setTextColor(getResources().getColor(
					R.color.text_color_gray));
			mSalaryText.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_roles, 0, 0);
			mSalaryText.setTextColor(getResources().getColor(
					R.color.text_color_light_gray));
			
			mExperienceLinear.setSelected(false);
			mLocationLinear.setSelected(true);
			mSalaryLinear.setSelected(false);
			break;
		case R.id.salary_text:
			mExperienceText.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_skill_grey, 0, 0);
			mExperienceText.setTextColor(getResources().getColor(
					R.color.text_color_light_gray));
			mLocationText.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_company, 0, 0);
			mLocationText.setTextColor(getResources().getColor(
					R.color.text_color_light_gray));
			mSalaryText.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_role_red, 0, 0);
			mSalaryText.setTextColor(getResources().getColor(
					R.color.text_color_gray));
			
			mExperienceLinear.setSelected(false);
			mLocationLinear.setSelected(false);
			mSalaryLinear.setSelected(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Removes the three incoming id extras from the launching intent and returns it with
	 * ApplyPress false. The Sorting extra is left as it arrived.
	 */
	private void mClearAllFliter() {
		Intent mIntent = this.getIntent();
		mIntent.removeExtra("mCompanyId");
		mIntent.removeExtra("mRoleIds");
		mIntent.removeExtra("mSkillId");
		mIntent.putExtra("ApplyPress", false);
		this.setResult(RESULT_OK, mIntent);
		this.finish();
	}

	/**
	 * Builds the result from the checked sort button and the three final lists, then finishes. The
	 * result is sent only if every row's code can be read.
	 */
	private void mApplyfliters() {
		try {
			Intent mIntent = this.getIntent();
			JSONObject mObject = null;

			RobotoLightRadioButton mRadioButton = (RobotoLightRadioButton) findViewById(mSortRadio
					.getCheckedRadioButtonId());

			
			String mSortingName=mRadioButton.getText().toString();

			// The label of the checked button is compared with the recency, upvotes and views
			// strings. If none match, the intent keeps the Sorting value it already carried.
			if(mSortingName.equalsIgnoreCase(getResources().getString(R.string.recency)))
			{
				mIntent.putExtra("Sorting", "jc_created_ts");
			}
			else if(mSortingName.equalsIgnoreCase(getResources().getString(R.string.upvotes)))
			{
				mIntent.putExtra("Sorting", "jc_cnt_vote_up");
			}
			else if(mSortingName.equalsIgnoreCase(getResources().getString(R.string.views)))
			{
				mIntent.putExtra("Sorting", "jc_cnt_view");
			}

		
			// Each category starts as an empty string and stays empty when nothing is checked.
			String mCompanyValues = "";
			String mSkillValues = "";
			String mRoleValues = "";
			

			int count = mlistCompanyfinal.size();

			// The first code is stored alone and each later one is appended after a comma, so
			// codes 12 then 7 give "12,7". Order follows the order of checking, with pre-checked
			// rows first.
			for (int i = 0; i < count; i++) {

				mObject = (JSONObject) mlistCompanyfinal.get(i).getmObject();

				final String mIds = mObject.getString("code");

				if (mCompanyValues == "" || mCompanyValues == null) {
					mCompanyValues = mIds;
				} else {
					mCompanyValues = mCompanyValues + "," + mIds;
				}
			}

			count = mlistSkillfinal.size();

			for (int i = 0; i < count; i++) {

				mObject = (JSONObject) mlistSkillfinal.get(i).getmObject();

				final String mIds = mObject.getString("code");

				if (mSkillValues == "" || mSkillValues == null) {
					mSkillValues = mIds;
				} else {
					mSkillValues = mSkillValues + "," + mIds;
				}
			}

			count = mlistRolefinal.size();

			for (int i = 0; i < count; i++) {

				mObject = (JSONObject) mlistRolefinal.get(i).getmObject();

				final String mIds = mObject.getString("code");

				if (mRoleValues == "" || mRoleValues == null) {
					mRoleValues = mIds;
				} else {
					mRoleValues = mRoleValues + "," + mIds;
				}
			}


			// The results use different keys from the incoming id extras, and a reader must use
			// them exactly as spelled, including mCurrentComapny.
			mIntent.putExtra("mCurrentRole", mRoleValues);
			mIntent.putExtra("mCurrentSkill", mSkillValues);
			mIntent.putExtra("mCurrentComapny", mCompanyValues);
			mIntent.putExtra("ApplyPress", true);
			this.setResult(RESULT_OK, mIntent);
			this.finish();
		} catch (JSONException m) {

		}
	}

	/**
	 * Shared handler for the tab bar, the category tabs, the header menu button and the two action
	 * buttons.
	 */
	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent mIntent = FilterSortInterviewActivity.this.getIntent();
			switch (v.getId()) {
			// Switches to the sort panel by hiding the filter area, showing the radio group and
			// retitling the header.
			case R.id.sort_linear:
				
				AnalyticsTracker.sendGAFlurryEvent(mThisActivity,getString(R.string.search_result_page),getString(R.string.srp_Sort));
				AnalyticsTracker.sendGAFlurryScreenName(mThisActivity,getString(R.string.srp_Sort));
				mSortText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.sort_selected, 0, 0, 0);
				mSortText.setTextColor(getResources().getColor(
						R.color.tab_host_red));
				mFilterText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.filter_unselected, 0, 0, 0);
				mFilterText.setTextColor(getResources().getColor(
						R.color.text_color_gray));
				mFilterLinear.setVisibility(View.GONE);
				mSortRadio.setVisibility(View.VISIBLE);
				changeHeading(getString(R.string.sort_by_txt));

				break;
			// The reverse of the sort case: shows the category filters and hides the radio group.
			case R.id.filter_linear:
				
				AnalyticsTracker.sendGAFlurryEvent(mThisActivity,getString(R.string.search_result_page),getString(R.string.filter_Sort));
				AnalyticsTracker.sendGAFlurryScreenName(mThisActivity,getString(R.string.filter_Sort));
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
			// Each category tab builds a fresh adapter over that category's full list with its own
			// listener. Clearing the adapter first makes the list drop the old rows before the new
			// ones bind.
			case R.id.experience_view:

				SelectedFilterView(mExperienceText);

				FilterAdapter adapter = new FilterAdapter(FilterSortInterviewActivity.this, mlistSkill,
						mListenermlistSkill);
				mDataList.setAdapter(null);
				mDataList.setAdapter(adapter);
				break;
			case R.id.location_view:

				SelectedFilterView(mLocationText);

				mIntent.getStringExtra("mCodeLocation");

				adapter = new FilterAdapter(FilterSortInterviewActivity.this, mlistCompany,
						mlistCompanyListener);
				mDataList.setAdapter(null);
				mDataList.setAdapter(adapter);
				break;
			case R.id.salary_view:

				SelectedFilterView(mSalaryText);

				mIntent.getStringExtra("mCode1Salary");

				adapter = new FilterAdapter(FilterSortInterviewActivity.this, mlistRole,
						mListenermlistRole);
				mDataList.setAdapter(null);
				mDataList.setAdapter(adapter);
				break;

			// Leaves through back navigation; this handler sets no result, so nothing chosen here
			// is passed back.
			case R.id.menu_btn:
				onBackPressed();
				break;
			// Apply and Clear all both log an analytics event before building the result and
			// finishing.
			case R.id.mApplyButton:
				AnalyticsTracker.sendGAFlurryEvent(mThisActivity,getString(R.string.search_result_page),getString(R.string.filter_SortClearApply));
				mApplyfliters();
				break;
			case R.id.mClearAll:
				AnalyticsTracker.sendGAFlurryEvent(mThisActivity,getString(R.string.search_result_page),getString(R.string.filter_SortClearAll));
				mClearAllFliter();
				break;
			}
		}
	};

	ListItemListener mlistCompanyListener = new ListItemListener() {

		@Override
		public void onComplete(int pos, boolean isChecked) {
			// pos is an index into mlistCompany, the list this listener's adapter was built with.
			// A pre-checked item is already held from onCreate, so binding its row adds it only
			// once.
			FilterBySort mFilterBySort = mlistCompany.get(pos);
			if (isChecked) {
				if (!mlistCompanyfinal.contains(mFilterBySort))
					mlistCompanyfinal.add(mFilterBySort);
			} else {
				mlistCompanyfinal.remove(mFilterBySort);
			}
		}
	};
	/**
	 * Keeps mlistRolefinal in step with role rows, using the same position and duplicate rules as
	 * the company listener.
	 */
	ListItemListener mListenermlistRole = new ListItemListener() {

		@Override
		public void onComplete(int pos, boolean isChecked) {
			FilterBySort mFilterBySort = mlistRole.get(pos);

			if (isChecked) {
				if (!mlistRolefinal.contains(mFilterBySort))
					mlistRolefinal.add(mFilterBySort);
			} else {
				mlistRolefinal.remove(mFilterBySort);
			}

		}
	};
	/**
	 * Keeps mlistSkillfinal in step with skill rows. The contains check stops a pre-checked skill
	 * from being added twice when its row reports checked.
	 */
	ListItemListener mListenermlistSkill = new ListItemListener() {

		@Override
		public void onComplete(int pos, boolean isChecked) {

			FilterBySort mFilterBySort = mlistSkill.get(pos);
			if (isChecked) {
				if (!mlistSkillfinal.contains(mFilterBySort))
					mlistSkillfinal.add(mFilterBySort);
			} else {
				mlistSkillfinal.remove(mFilterBySort);
			}

		}
	};

	/**
	 * Recursively converts a JSONObject into a HashMap, turning nested arrays into lists and
	 * nested objects into maps. Other values are kept as returned by get, so {"a":[1,{"b":2}]}
	 * becomes a={1, {b=2}} in map form. Key order is not kept.
	 */
	public static Map<String, Object> toMap(JSONObject object)
			throws JSONException {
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
	 * Converts a JSONArray into an ArrayList in index order, recursing through toMap and itself
	 * for nested objects and arrays.
	 */
	public static List<Object> toList(JSONArray array) throws JSONException {
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < array.length(); i++) {
			Object value = array.get(i);
			if (value instanceof JSONArray) {
				value = toList((JSONArray) value);
			}

			else if (value instanceof JSONObject) {
				value = toMap((JSONObject) value);
			}
			list.add(value);
		}
		return list;
	}

}
