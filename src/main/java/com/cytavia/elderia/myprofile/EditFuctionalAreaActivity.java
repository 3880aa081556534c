/*
 * Lets the user edit the industry, functional area, specialization and current role of a profile
 * bean passed in the launching intent, then posts the changes and hands the bean back. onCreate
 * reads the bean and renderingData copies its values into name lists, id holders and chip views.
 * Each field click sets Selection and calls fetchData, and the reply in mResult builds dialog
 * entries and opens a single- or multi-choice dialog. Single picks return through msetTextSingle;
 * multi picks are read when the dialog's done button, wired to mClick, is pressed. Selection is
 * read by the request, its reply and the done handler, so it must not change between them. Submit
 * validates all four fields, writes them into the bean and posts a reduced copy, and updateBean
 * stores preferences and finishes with RESULT_OK on success.
 */
package com.cytavia.elderia.myprofile;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.DialogDataDTO;
import com.cytavia.model.FunctionaArea;
import com.cytavia.model.FunctionaAreaList;
import com.cytavia.model.IndustryDTO;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.ParseEMPStatus;
import com.cytavia.model.UpdateUserDetails;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.webservice.ShowValue;
import com.cytavia.widgets.MultiSelectionDialog;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.SingleSelectionDialog;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditFuctionalAreaActivity extends BaseActivity {
	/**
	 * Bean received under "beanJson"; submit edits it in place and updateBean returns it to the
	 * caller.
	 */
	private JsonApiPostResumeFormBean beanObject;
	private ViewGroup industry_container;
	private RobotoLightTextView mFuncationaArea, mRole;
	private SingleSelectionDialog singleChoiceDialog;
	private MultiSelectionDialog multiChoiceDialog;
	/**
	 * Rebuilt on every submit by getSendBeanObject and used only as the posted payload.
	 */
	private JsonApiPostResumeFormBean sendBeanObject;

	private ViewGroup flowContainer;
	/**
	 * Industry names, kept index-aligned with industrtyId because the industry reply reads
	 * industrty.get(j) for the id at industrtyId.get(j).
	 */
	private ArrayList<String> industrty = new ArrayList<>();
	private ArrayList<String> industrtyId = new ArrayList<>();
	/**
	 * After a multi-choice done, areaSpecId holds a single space-joined id string such as "12 15",
	 * whose split positions are matched to the same positions in areaSpec.
	 */
	private ArrayList<String> areaSpec = new ArrayList<>();
	private ArrayList<String> areaSpecId = new ArrayList<>();
	/**
	 * Dialog entries, rebuilt from each network reply before a dialog is opened.
	 */
	private ArrayList<DialogDataDTO> arrayListRole = new ArrayList<>(),
			arrayListFunArea = new ArrayList<>(), arrayListIndustry = new ArrayList<>(),
			arrayListAreaSpec = new ArrayList<>();
	/**
	 * Single-slot holders for the chosen id; null in slot 0 means nothing chosen, and the submit
	 * check for role also rejects "".
	 */
	private String[] funAreaId = new String[1];
	private String[] roleID = new String[1];
	private VollyClient vollyClient;
	/**
	 * 0 is industry, 1 functional area, 2 specialization and 3 role; fetchData, mResult,
	 * msetTextSingle and the done handler all branch on it.
	 */
	private int Selection = 0;
	private AppPreference prefManager;
	/**
	 * Holds the last multi-choice result for both industry and specialization, not only industry.
	 */
	private ArrayList<DialogDataDTO> mSelectedListIndustryName;
	/**
	 * Free text typed for an "other" entry; null when there is none, because empty bean values are
	 * never copied in.
	 */
	private String otherFuncArea, otherRole, otherIndustry, otherAreaSpecArea;

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity,
				getString(R.string.profile_edit_fa_screen));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_functional_view);
		// If the extra is absent the bean is null, renderingData throws NullPointerException and
		// InitControls closes the screen.
		beanObject = (JsonApiPostResumeFormBean)
				getIntent().getSerializableExtra("beanJson");
		prefManager = AppPreference.getInstance(mThisActivity);
		InitControls();
	}

	private void InitControls() {
		setHeader(getString(R.string.edit_functional_head_txt), R.drawable.ic_white_back, 0, 0,
				false, false, false);
		industry_container = (ViewGroup) findViewById(R.id.industry_container);
		flowContainer = (ViewGroup) findViewById(R.id.specialization_container);
		mFuncationaArea = (RobotoLightTextView) findViewById(R.id.financial_edit);
		mRole = (RobotoLightTextView) findViewById(R.id.role_edit);
		// Only NullPointerException is caught; click listeners below are still attached before the
		// back navigation takes effect.
		try {
			renderingData();
		} catch (NullPointerException nepe) {
			nepe.printStackTrace();
			onBackPressed();//exit from current screen
		}
		mMenuButton.setOnClickListener(mClick);
		findViewById(R.id.login_btn).setOnClickListener(mClick);
		findViewById(R.id.industry).setOnClickListener(mClick);
		findViewById(R.id.specialization).setOnClickListener(mClick);
		findViewById(R.id.functional_area).setOnClickListener(mClick);
		findViewById(R.id.role).setOnClickListener(mClick);
		mFuncationaArea.setOnClickListener(mClick);
	}

	private void renderingData() {
		if (beanObject.getCurrentRole() != null) {
			mRole.setText(beanObject.getCurrentRole());
		}
		if (beanObject.getFunctionalAreaName() != null) {
			// Only the first functional area name is shown, matching the single id slot used here.
			mFuncationaArea.setText(beanObject.getFunctionalAreaName()[0]);
		}
		if (beanObject.getCurrentIndustryId() != null) {
			// The copy gives a growable list; Arrays.asList alone is fixed-size.
			industrtyId = new ArrayList<>(Arrays.asList(beanObject.getCurrentIndustryId()));
		}
		if (beanObject.getFunctionalAreaId() != null) {
			// This assignment shares the bean's array, so later writes to funAreaId[0] also change
			// the bean's own array.
			funAreaId = beanObject.getFunctionalAreaId();
		}
		if (beanObject.getCurrentRoleMapId() != null) {
			// Shared with the bean the same way, so clearing roleID[0] on a functional area change
			// also clears it in the bean.
			roleID = beanObject.getCurrentRoleMapId();
		}
		// Empty strings are treated like null and leave the other field unset.
		if (beanObject.getFunctionalAreaOther() != null &&
				!"".equals(beanObject.getFunctionalAreaOther())) {
			otherFuncArea = beanObject.getFunctionalAreaOther();
		}
		if (beanObject.getFuncAreaSpecOther() != null &&
				!"".equals(beanObject.getFuncAreaSpecOther())) {
			otherAreaSpecArea = beanObject.getFuncAreaSpecOther();
		}
		if (beanObject.getCurrentIndustryOther() != null &&
				!"".equals(beanObject.getCurrentIndustryOther())) {
			otherIndustry = beanObject.getCurrentIndustryOther();
		}
		if (beanObject.getCurrentRoleOther() != null &&
				!"".equals(beanObject.getCurrentRoleOther())) {
			otherRole = beanObject.getCurrentRoleOther();
		}
		if (beanObject.getFuncAreaSpecId() != null) {
			areaSpecId = new ArrayList<String>(Arrays.asList(beanObject.getFuncAreaSpecId()));
		}

		// All name lists in the map are flattened in its iteration order into one list of chips.
		industrty = new ArrayList<>();
		if (beanObject.getCurrentIndustryMapValues() != null) {
			Iterator<?> itr = beanObject.
					getCurrentIndustryMapValues().entrySet().iterator();
			while (itr.hasNext()) {
				Map.Entry<?, ?> entry = (Map.Entry<?, ?>) itr.next();
				// The unchecked cast needs each map value to be an ArrayList of String, or a
				// ClassCastException is thrown here.
				ArrayList<String> industryNames = (ArrayList<String>) entry.getValue();
				for (String tmp : industryNames) {
					industrty.add(tmp);
				}
			}
			createViewChildForIndustry(industrty);
		}
		if (beanObject.getFuncAreaSpecName() != null) {
			// Names arrive comma-joined in element 0; for "Sales,Other" with other text "Retail"
			// the chips read "Sales" and "Other Retail".
			ArrayList<String> temp = new ArrayList<>(Arrays.asList(beanObject.
					getFuncAreaSpecName()[0].split(",")));
			areaSpec = new ArrayList<>();
			for (String tmp : temp) {
				// The lowercase check matches any name containing "other", not only one named
				// exactly so.
				if (tmp.toLowerCase().contains("other") && otherAreaSpecArea != null) {
					areaSpec.add(tmp + " " + otherAreaSpecArea);
				} else {
					areaSpec.add(tmp);
				}
			}
			createViewChild(areaSpec);
		}
	}

	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// Submit checks industry, functional area, specialization and role in that order,
				// and the first missing one shows a toast and stops.
				case R.id.login_btn:
					AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile),
							getString(R.string.edit_FASubmit));
					if (industrtyId.size() == 0) {
						Utility.showToast(mThisActivity, "Please select industry");
					} else {
						if (funAreaId[0] == null) {
							Utility.showToast(mThisActivity, "Please select funcational area");
						} else {
							if (areaSpecId.size() == 0) {
								Utility.showToast(mThisActivity,
										"Please select specialization area");
							} else {

								if (roleID[0] == null || "".equals(roleID[0])) {
									Utility.showToast(mThisActivity,
											"Please select current role");
								} else {
									if (industrtyId.size() != 0) {
										beanObject.setCurrentIndustryId(industrtyId.toArray(
												new String[industrtyId.size()]));
										beanObject.setCurrentIndustryName(industrty.
												toArray(new String[industrty.size()]));
									}
									if (funAreaId[0] != null) {
										// Takes the displayed text, so a name with other text is
										// stored as, for example, "Finance(Audit)".
										String[] temp = {
												mFuncationaArea.
														getText().toString()
										};
										beanObject.setFunctionalAreaName(temp);
										beanObject.setFunctionalAreaId(funAreaId);
									}
									if (areaSpecId.size() != 0) {
										beanObject.setFuncAreaSpecName(
												areaSpec.toArray(
														new String[areaSpec.size()]));
										beanObject.setFuncAreaSpecId(
												areaSpecId.toArray(
														new String[areaSpecId.size()]));
									}
									if (roleID[0] != null) {
										// The role name is also taken from the label, including
										// any "(other)" suffix.
										beanObject.setCurrentRole(mRole.getText().toString());
										beanObject.setCurrentRoleMapId(roleID);
									}
									beanObject.setWidgetName("jobCategoryIndustryWidget");
									if (otherAreaSpecArea != null &&
											"".equals(otherAreaSpecArea) == false) {
										beanObject.setFuncAreaSpecOther(otherAreaSpecArea);
									}
									if (otherFuncArea != null && "".equals(otherFuncArea) == false) {
										beanObject.setFunctionalAreaOther(otherFuncArea);
									}
									if (otherIndustry != null && "".equals(otherIndustry) == false) {
										beanObject.setCurrentIndustryOther(otherIndustry);
									}
									if (otherRole != null && "".equals(otherRole) == false) {
										beanObject.setCurrentRoleOther(otherRole);
									}
									// The salary is blanked on the bean before it is returned to
									// the caller.
									beanObject.setPresSalary("");
									Gson gson = new Gson();
									Map map = new HashMap();
									// Gson turns the map into a JSON object whose only key is
									// "profileDetails", holding the reduced copy.
									map.put("profileDetails", getSendBeanObject(beanObject));
									String jsonString = gson.toJson(map);
									apiServiceRequest(jsonString);
								}
							}
						}
					}
					break;
				case R.id.menu_btn:
					onBackPressed();
					break;
				case R.id.functional_area:
				case R.id.financial_edit:
					// Selection is set before fetchData because both the request and its later
					// reply branch on it.
					Selection = 1;
					fetchData();
					break;
				case R.id.industry:
					Selection = 0;
					fetchData();
					break;
				case R.id.role:
					Selection = 3;
					fetchData();
					break;
				case R.id.specialization:
					Selection = 2;
					arrayListAreaSpec.clear();
					fetchData();
					break;
				// Reached from the multi-choice dialog's done button, which mResult wires to this
				// listener; when isAddedStringAdded returns false nothing is applied and the
				// dialog stays open.
				case R.id.done_btn:
					if (Selection == 0) {
						if (multiChoiceDialog.isAddedStringAdded()) {
							if (multiChoiceDialog.isShowing()) {
								multiChoiceDialog.dismiss();
							}
							mSelectedListIndustryName = multiChoiceDialog.selectedData();
							industrty = new ArrayList<>();
							industrtyId = new ArrayList<>();
							// Reset before the loop so an "other" entry that was deselected leaves
							// no stale text; with several entries carrying text, the last one
							// wins.
							otherIndustry = null;
							for (int i = 0; i < mSelectedListIndustryName.size(); i++) {
								industrty.add(mSelectedListIndustryName.get(i).getDataString());
								industrtyId.add(mSelectedListIndustryName.get(i).getDataId());
								// Only a selected item with added text sets the other value.
								if (!TextUtils.isEmpty(mSelectedListIndustryName.get(i).
										getAddedString())) {
									otherIndustry = getWithoutRegX(mSelectedListIndustryName.
											get(i).getAddedString());
								}
							}
							createViewChildForIndustry(industrty);
						}
					}
					if (Selection == 2) {
						if (multiChoiceDialog.isAddedStringAdded()) {

							if (multiChoiceDialog.isShowing()) {
								multiChoiceDialog.dismiss();
							}

							mSelectedListIndustryName = multiChoiceDialog.selectedData();
							areaSpec = new ArrayList<>();
							areaSpecId = new ArrayList<>();
							// Ids are joined with single spaces, so picks with ids "12" and "15"
							// become the one element "12 15".
							String idList = "";
							otherAreaSpecArea = null;
							for (int i = 0; i < mSelectedListIndustryName.size(); i++) {
								areaSpec.add(mSelectedListIndustryName.get(i).getDataString());
								if ("".equalsIgnoreCase(idList)) {
									idList = mSelectedListIndustryName.get(i).getDataId();
								} else {
									idList = idList + " " + mSelectedListIndustryName.get(i).
											getDataId();
								}
								if (!TextUtils.isEmpty(mSelectedListIndustryName.get(i).
										getAddedString())) {
									otherAreaSpecArea = getWithoutRegX(mSelectedListIndustryName.
											get(i).getAddedString());
								}
							}
							// With nothing picked areaSpecId stays empty, the chips are cleared
							// and submit then asks for a specialization.
							if (!idList.isEmpty()) {
								areaSpecId.add(idList);
								createViewChild(areaSpec);
							} else {
								flowContainer.removeAllViews();
							}
						}
					}
					break;
			}
		}
	};

	private String getWithoutRegX(String regXWord) {
		// Returns the text between the first "(" and the first ")", so "Other (Retail)" gives
		// "Retail"; null, blank or text without both brackets is returned unchanged.
		return !TextUtils.isEmpty(regXWord) && TextUtils.getTrimmedLength(regXWord) > 0 &&
				regXWord.contains("(") && regXWord.contains(")") ?
				regXWord.substring(regXWord.indexOf("(") + 1, regXWord.indexOf(")")) : regXWord;
	}

	private JsonApiPostResumeFormBean getSendBeanObject(JsonApiPostResumeFormBean beanObject) {
		// Only ids, other texts, identifying fields and the widget name are copied; names, role
		// text and salary stay at their defaults in the posted copy.
		sendBeanObject = new JsonApiPostResumeFormBean();
		sendBeanObject.setTokenId(beanObject.getTokenId());
		sendBeanObject.setAdId(beanObject.getAdId());
		sendBeanObject.setWidgetName(beanObject.getWidgetName());
		sendBeanObject.setLoginId(beanObject.getLoginId());
		sendBeanObject.setLoginSrNo(beanObject.getLoginSrNo());
		sendBeanObject.setFunctionalAreaId(beanObject.getFunctionalAreaId());
		sendBeanObject.setFuncAreaSpecId(beanObject.getFuncAreaSpecId());
		sendBeanObject.setFunctionalAreaOther(beanObject.getFunctionalAreaOther());
		sendBeanObject.setFuncAreaSpecOther(beanObject.getFuncAreaSpecOther());
		sendBeanObject.setCurrentIndustryId(beanObject.getCurrentIndustryId());
		sendBeanObject.setCurrentIndustryOther(beanObject.getCurrentIndustryOther());
		sendBeanObject.setCurrentRoleOther(beanObject.getCurrentRoleOther());
		sendBeanObject.setCurrentRoleMapId(beanObject.getCurrentRoleMapId());
		return sendBeanObject;
	}

	public void createViewChild(ArrayList<String> values) {
		// Existing chips are cleared first, so calling again with a new list replaces them.
		flowContainer.removeAllViews();

		for (String value : values) {
			// Empty strings, such as those from consecutive commas in a split name, get no chip.
			if (!value.isEmpty()) {
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				flowContainer.addView(createDummyTextView(value), lp);
			}
		}
	}

	public void createViewChildForIndustry(ArrayList<String> values) {
		// Same as createViewChild but fills the industry container.
		industry_container.removeAllViews();

		for (String value : values) {
			if (!value.isEmpty()) {
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				industry_container.addView(createDummyTextView(value), lp);
			}
		}
	}

	public View createDummyTextView(String text) {
		LinearLayout tv =
				new LinearLayout(this);//Remember this LinearLayout is the child of your flowlayout
		tv.setBackgroundResource(R.drawable.spliteview_background);
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT)); //not defining the layoutparams here will
		// cause the layoutparams passes as arguement in the addView to assume all layoutparams
		// DEFAULT
		TextView t = new TextView(this);
		t.setText(text);
		// A plain float size is taken as scaled pixels.
		t.setTextSize(12);
		t.setTextColor(Color.BLACK);
		tv.addView(t);

		ImageView close = new ImageView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_VERTICAL;
		// These margin values are raw pixels, not density-independent units.
		lp.setMargins(10, 3, 3, 3);
		close.setLayoutParams(lp);
		tv.addView(close);

		return tv;
	}

	/**
	 * Every request sends country and source; role and specialization also send funAreaId[0], so
	 * their lists depend on the chosen functional area.
	 */
	private void fetchData() {
		try {
			ArrayList<NameValuePair> params = new ArrayList<>();
			// Only the functional area request passes true as the last argument.
			if (Selection == 1) {
				params.add(new BasicNameValuePair("country", "india"));
				params.add(new BasicNameValuePair("source", "TJANDRD"));
				vollyClient = new VollyClient(mThisActivity, mResult);
				vollyClient.perFormRequest(true, HttpServiceType.TJ_FUNCTIONALAREA,
						"TJ_FUNCTIONALAREA", params, true);
			} else if (Selection == 3) {
				params.add(new BasicNameValuePair("country", "india"));
				params.add(new BasicNameValuePair("source", "TJANDRD"));
				params.add(new BasicNameValuePair("funcArea", funAreaId[0]));
				vollyClient = new VollyClient(mThisActivity, mResult);
				vollyClient.perFormRequest(true, HttpServiceType.TJ_CURRENT_ROLE, "TJ_CURRENT_ROLE",
						params, false);
			} else if (Selection == 2) {
				params.add(new BasicNameValuePair("country", "india"));
				params.add(new BasicNameValuePair("source", "TJANDRD"));
				params.add(new BasicNameValuePair("funcArea", funAreaId[0]));
				vollyClient = new VollyClient(mThisActivity, mResult);
				vollyClient.perFormRequest(true, HttpServiceType.TJ_AREA_SPECIALIZATION,
						"TJ_AREA_SPECIALIZATION", params, false);
			} else if (Selection == 0) {
				params.add(new BasicNameValuePair("country", "india"));
				params.add(new BasicNameValuePair("source", "TJANDRD"));
				vollyClient = new VollyClient(mThisActivity, mResult);
				vollyClient.perFormRequest(true, HttpServiceType.TJ_INDUSTRY, "TJ_INDUSTRY", params,
						false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	ShowValue msetTextSingle = new ShowValue() {

		@Override
		public void setText(String name, String id, String other) {
			// Single-choice picks arrive here for role (3) and functional area (1); other
			// Selection values are ignored.
			if (Selection == 3) {
				if (TextUtils.isEmpty(other)) {
					mRole.setText(name);
				} else {
					// Other text is shown in brackets after the name, for example "Manager(Ops)".
					mRole.setText(name + "(" + other + ")");
				}
				roleID[0] = id;
				otherRole = other;
			} else if (Selection == 1) {
				if (TextUtils.isEmpty(other)) {
					mFuncationaArea.setText(name);
				} else {
					mFuncationaArea.setText(name + "(" + other + ")");
				}
				// Changing the functional area clears role and specialization, because both lists
				// are fetched for one functional area; submit then requires picking them again.
				otherFuncArea = other;
				funAreaId[0] = id;
				flowContainer.removeAllViews();
				mRole.setText("");
				roleID[0] = "";

				if (areaSpec != null && areaSpecId != null) {
					areaSpec.clear();
					areaSpecId.clear();
				}
			}
		}

	};
	AsyncThreadListener mResult = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO result, Exception error) {
			// A null result is ignored and the error argument is not read; the branch taken
			// follows Selection at reply time.
			if (result != null) {
				if (Selection == 3) {
					if (result != null) {
						try {
							arrayListRole = new ArrayList<>();
							Iterator<Map.Entry<String, String>> iterator = ((ParseEMPStatus) result).
									getmParseEMPStatusMap().entrySet().iterator();
							while (iterator.hasNext()) {
								Map.Entry<String, String> entry = iterator.next();
								DialogDataDTO dataDTO = new DialogDataDTO();
								dataDTO.setDataId(entry.getKey().toString());
								dataDTO.setDataString(entry.getValue().toString());
								// Only role ids with exactly three dash-separated parts are
								// selectable, so "1-2-3" can be picked while "1-2" cannot.
								if (entry.getKey().toString().split("-").length == 3) {
									dataDTO.setSelectable(true);
								} else {
									dataDTO.setSelectable(false);
								}
								arrayListRole.add(dataDTO);
								// Removing each entry empties the result's map as it is read.
								iterator.remove();
							}

							// A reply that finds a single-choice dialog showing closes it and
							// opens nothing; otherwise it opens a new dialog with the fresh list.
							if (singleChoiceDialog != null && singleChoiceDialog.isShowing()) {
								singleChoiceDialog.dismiss();
								singleChoiceDialog = null;
							} else {
								singleChoiceDialog = new SingleSelectionDialog(mThisActivity,
										arrayListRole, msetTextSingle, true, "");
								singleChoiceDialog.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else if (Selection == 1) {

					try {
						arrayListFunArea = new ArrayList<>();
						ArrayList<FunctionaArea> functionaAreas = ((FunctionaAreaList) result).
								getmFunctionaAreaList();
						// An empty or missing list opens no dialog.
						if (functionaAreas != null && !functionaAreas.isEmpty()) {
							for (int i = 0; i < functionaAreas.size(); i++) {
								DialogDataDTO dataDTO = new DialogDataDTO();
								dataDTO.setDataId(functionaAreas.get(i).getCodeValue());
								dataDTO.setDataString(functionaAreas.get(i).getDisplayName());
								// A value of "N" in any case makes the entry unselectable; a null
								// value throws here and is caught, so no dialog opens.
								if (functionaAreas.get(i).getSelectable().
										equalsIgnoreCase("N")) {
									dataDTO.setSelectable(false);
								} else {
									dataDTO.setSelectable(true);
								}
								arrayListFunArea.add(dataDTO);
							}

							if (singleChoiceDialog != null && singleChoiceDialog.isShowing()) {
								singleChoiceDialog.dismiss();
								singleChoiceDialog = null;
							} else {
								singleChoiceDialog = new SingleSelectionDialog(mThisActivity,
										arrayListFunArea, msetTextSingle, true, "");
								singleChoiceDialog.show();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (Selection == 2) {
					if (result != null) {
						arrayListAreaSpec = new ArrayList<>();
						HashMap<String, String> specializationMap =
								((ParseEMPStatus) result).getmParseEMPStatusMap();
						ArrayList<String> areaList = new ArrayList<>();
						Iterator<Map.Entry<String, String>> iterator = specializationMap.
								entrySet().iterator();
						while (iterator.hasNext()) {
							Map.Entry<String, String> entry = iterator.next();
							DialogDataDTO dataDTO = new DialogDataDTO();
							dataDTO.setDataId(entry.getKey().toString());
							dataDTO.setDataString(entry.getValue().toString());
							dataDTO.setSelectable(true);
							String tempAreaSpecId = entry.getKey().toString().trim();
							// Marks entries already chosen by matching each reply id against the
							// stored space-joined ids.
							if (areaSpecId.size() > 0) {
								String dataKey[] = areaSpecId.get(0).split(" ");
								if (dataKey.length > 0 && dataKey != null) {
									for (int i = 0; i < dataKey.length; i++) {
										// areaList stops one id from being marked twice when it
										// appears more than once in the stored string.
										if (!areaList.contains(tempAreaSpecId) &&
												dataKey[i].trim().
														equalsIgnoreCase(tempAreaSpecId)) {
											// The check is case-sensitive, so only names
											// containing "Other" get the other flag.
											if (dataDTO.getDataString().contains("Other")) {
												dataDTO.setOther("Y");
											}
											dataDTO.setIsSelected(true);
											// The added text is the chip name at the same position
											// minus the display name, so "Other Retail" with name
											// "Other" gives "Retail".
											dataDTO.setAddedString(areaSpec.get(i).
													replace(entry.getValue().toString(), "").trim());
											areaList.add(tempAreaSpecId);
										}
									}
								}

							}
							arrayListAreaSpec.add(dataDTO);
							iterator.remove();
						}
						if (multiChoiceDialog != null && multiChoiceDialog.isShowing()) {
							multiChoiceDialog.dismiss();
							multiChoiceDialog = null;
						} else {
							multiChoiceDialog = new MultiSelectionDialog(mThisActivity,
									arrayListAreaSpec, 3, false);
							multiChoiceDialog.show();
							// The done button is wired here so mClick's done_btn case reads the
							// picks.
							multiChoiceDialog.mDoneBtn.setOnClickListener(mClick);
						}
					}
				} else if (Selection == 0) {
					if (result != null) {
						try {
							arrayListIndustry = new ArrayList<>();
							// Each key holds an array of rows [id, name, flag]; a row like
							// ["7","Banking","no"] becomes a selectable entry.
							JSONObject jsonObject = ((IndustryDTO) result).getIndustry();
							Iterator<?> keys = jsonObject.keys();

							ArrayList<String> industryList = new ArrayList<>();
							while (keys.hasNext()) {
								String key = (String) keys.next();
								JSONArray jsonArray1 = (JSONArray) jsonObject.get(key);

								int count2 = jsonArray1.length();
								for (int i = 0; i < count2; i++) {
									JSONArray array = jsonArray1.getJSONArray(i);
									DialogDataDTO dataDTO = new DialogDataDTO();
									dataDTO.setDataId(array.getString(0));
									dataDTO.setDataString(array.getString(1));
									// A flag of "yes" in any case, or a name of "none", makes the
									// row unselectable.
									if (array.getString(2).equalsIgnoreCase("yes")) {
										dataDTO.setSelectable(false);
									} else {
										dataDTO.setSelectable(true);
										if (array != null) {
											try {
												if (array.getString(1).
														equalsIgnoreCase("none")) {
													dataDTO.setSelectable(false);
												}
											} catch (JSONException e) {
												e.printStackTrace();
											} catch (NullPointerException e) {
												e.printStackTrace();
											}
										}
									}

									String tempId = array.getString(0).trim();
									// Preselection works as for specialization, but takes names
									// from industrty at the matching index j.
									if (industrtyId.size() > 0 && industrtyId != null) {
										for (int j = 0; j < industrtyId.size(); j++) {
											if (!industryList.contains(tempId) &&
													industrtyId.get(j) != null &&
													industrtyId.get(j).trim().
															equalsIgnoreCase(tempId)) {
												if (dataDTO.getDataString().contains("Other")) {
													dataDTO.setOther("Y");
												}
												dataDTO.setIsSelected(true);
												dataDTO.setAddedString(
														industrty.get(j)
																.replace(array.getString(1),
																		"").trim());
												industryList.add(tempId);
											}
										}
									}
									arrayListIndustry.add(dataDTO);
								}
							}
						} catch (JSONException e3) {
							e3.printStackTrace();
						}

						if (multiChoiceDialog != null && multiChoiceDialog.isShowing()) {
							multiChoiceDialog.dismiss();
							multiChoiceDialog = null;
						} else {
							// The dialog is only created while the activity is not finishing.
							if (!isFinishing()) {
								multiChoiceDialog = new MultiSelectionDialog(mThisActivity,
										arrayListIndustry, 2, false);
								multiChoiceDialog.show();
								multiChoiceDialog.mDoneBtn.setOnClickListener(mClick);
							}
						}
					}
				}
			}
		}
	};
	private AsyncThreadListener mjProfileDeatilsResult = new AsyncThreadListener() {
		@Override
		public void onComplete(BaseDTO result, Exception error) {
			// The error argument is ignored; updateBean works from the result alone.
			updateBean(result);
		}
	};

	/**
	 * API Service call
	 */
	private void apiServiceRequest(String jsonEntity) {
		// The JSON body is posted with source as a parameter, and the reply goes to
		// mjProfileDeatilsResult.
		ArrayList<NameValuePair> parameters = new ArrayList<>();
		parameters.add(new BasicNameValuePair("source", "TJANDRD"));
		vollyClient = new VollyClient(mThisActivity, mjProfileDeatilsResult);
		vollyClient.perFormRequestPostEntity(true, HttpServiceType.UPDATE_USER_WIDGET,
				"UPDATE_USER_WIDGET", jsonEntity.toString(), parameters, false);

	}

	private void updateBean(BaseDTO baseDTO) {
		// Nothing happens unless the result says "Success" in any case, so on failure the screen
		// stays open without a message.
		if (baseDTO != null &&
				((UpdateUserDetails) baseDTO).getResult().equalsIgnoreCase("Success")) {
			if (beanObject != null && beanObject.getFunctionalAreaId() != null &&
					beanObject.getFunctionalAreaId().length == 1) {
				// A single id is stored as is; several are joined with spaces, so {"4","9"} is
				// stored as "4 9".
				prefManager.putString("functionalareaid",
						beanObject.getFunctionalAreaId()[0]);
			} else if (beanObject != null && beanObject.getFunctionalAreaId() != null &&
					beanObject.getFunctionalAreaId().length > 1) {
				String funcID = "";
				for (int i = 0; i < beanObject.getFunctionalAreaId().length; i++) {
					funcID = funcID + " " + beanObject.getFunctionalAreaId()[i];
				}

				prefManager.putString("functionalareaid", funcID.trim());
			}
			Bundle bundle = new Bundle();
			// The bean is stamped with the current date before it is saved and returned.
			beanObject.setUsrAdLastModifiedTime(new ManagedDate().toDateMonthYearString());
			bundle.putSerializable("beanJson", beanObject);
			Gson gson = new Gson();
			if (beanObject != null) {
				String tempJson = gson.toJson(beanObject);
				// The whole edited bean is also saved as JSON under "usersemp".
				prefManager.putString("usersemp", tempJson);
			}
			Intent i = getIntent();
			i.putExtras(bundle);
			Utility.showToast(mThisActivity, "Updated successfully");
			// The caller receives the updated bean under "beanJson" on the same intent.
			setResult(RESULT_OK, i);
			finish();
			// The slide animation is set right after finish so it applies to closing this screen.
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}
}
