/*
 * Runs a screen for editing a job-preference profile, reading a serialized
 * JsonApiPostResumeFormBean from the "beanJson" intent extra and filling the form from it in
 * loadData. Employment type and shift come from single-selection dialogs, and industries from a
 * multi-selection dialog built from a network response. The role and dream-company fields ask
 * suggestion services for matches as the user types. On submit the form is validated and copied
 * into beanObject, and a trimmed copy is posted as JSON under "profileDetails". On success the
 * updated bean goes back to the caller in the result intent. The industrtyId and industrty lists
 * carry the current industry selection between loadData, the industry response handler, the done
 * button and submit.
 */
package com.cytavia.elderia.myprofile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.CustomJobSuggestionAdapter;
import com.cytavia.adapters.CustomSuggestionAdapter;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.DialogDataDTO;
import com.cytavia.model.IndustryDTO;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.ParseAutoList;
import com.cytavia.model.UpdateUserDetails;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.webservice.ShowValue;
import com.cytavia.widgets.MultiSelectionDialog;
import com.cytavia.widgets.RobotoEditTextClearButton;
import com.cytavia.widgets.RobotoLightAutoCompleteTextClearButton;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.SingleSelectionDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditPreferenceActivity extends BaseActivity {

	/**
	 * Text views that show the chosen labels; the matching IDs live in emp_statusID and
	 * mShift_statusID.
	 */
	private RobotoLightTextView mEmp_Status;
	private RobotoLightTextView mShift_Status;
	/**
	 * The two salary parts, loaded by splitting the stored preferred salary at its first dot.
	 */
	private RobotoEditTextClearButton mSal_Lacs;
	private RobotoEditTextClearButton mSal_thousands;

	private RobotoLightAutoCompleteTextClearButton mRole;
	private RobotoLightAutoCompleteTextClearButton mDreamCompanyName;

	/**
	 * Each status dialog is rebuilt from its list every time its text view is clicked while the
	 * dialog is not showing.
	 */
	private SingleSelectionDialog emp_Status_Dialog;
	private SingleSelectionDialog shift_Status_Dialog;
	private MultiSelectionDialog industryDialog;
	private SingleSelectionDialog locationDialog;
    /**
     * beanObject comes from the intent, is changed on submit and is returned to the caller;
     * sendBeanObject is rebuilt on each submit.
     */
    JsonApiPostResumeFormBean beanObject,sendBeanObject;
	private ArrayList<DialogDataDTO> arrayListEmpStatus,arrayListshiftStatus;
	private ArrayList<DialogDataDTO> mSelectedListIndustryName;
	 /**
	  * otherIndustry takes the bracketed text of a selected industry in the done handler and is
	  * written to the bean only when non-empty.
	  */
	 private String  otherIndustry,otherRole;

	private ViewGroup industry_container;
	/**
	 * An empty ID means nothing is chosen, and submit refuses it; loadData sets "0" when the bean
	 * has no stored type.
	 */
	private String emp_statusID = "";
	private String mShift_statusID = "";

	private CustomJobSuggestionAdapter mSuggestionAdapterCompany;
	private CustomSuggestionAdapter mSuggestionAdapterRole;
	/**
	 * Suggestion list for the dream-company field, replaced on each request and each response.
	 */
	private List<String> finalListDreamCompany = new ArrayList<String>();
	/**
	 * Zero is the only value the shown code sets; fetchData, mResult and the done case act only
	 * when it is zero.
	 */
	private int Selection = 0;
	/**
	 * Dialog items rebuilt from each industry response, with earlier selections marked.
	 */
	private ArrayList<DialogDataDTO> arrayListIndustry=new ArrayList<DialogDataDTO>();
	/**
	 * IDs and names of the selected industries; mResult reads a name at the same position as its
	 * ID.
	 */
	private ArrayList<String> industrtyId=new ArrayList<String>();
	private ArrayList<String> industrty=new ArrayList<String>();
	private ArrayList<DialogDataDTO> arrayListRole=new ArrayList<DialogDataDTO>();
	
	/**
	 * Text of the company field up to and including its last comma, put in front of a picked
	 * suggestion.
	 */
	private String prevString = "";
	@Override
	protected void onResume() {
		super.onResume();
		// Sent on every resume, so each return to the screen is logged again.
		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity,
				getString(R.string.edit_preference_text));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_preference_layout);
		// loadData dereferences this at once, so the caller must supply the bean under "beanJson".
		beanObject = (JsonApiPostResumeFormBean) getIntent().getSerializableExtra("beanJson");
		InitControls();
	}

	private void InitControls() throws NullPointerException {
		
		setHeader(getString(R.string.edit_preference_text), R.drawable.ic_white_back, 0, 0, false, false, false);
		this.industry_container = (ViewGroup) findViewById(R.id.industry_container);
		this.mRole = ((RobotoLightAutoCompleteTextClearButton) this
				.findViewById(R.id.role_edit));
				
				// Asks for role suggestions on every text change, sending the whole field text,
				// not only the last word.
				this.mRole.addTextChangedListener(new TextWatcher() {
					
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						int threshold=1;
						// With a threshold of 1 and a strict comparison, requests start at two
						// characters, for example "ma".
						if(s.length() >threshold){
							apiServiceRequestRole(s);
						}
					}

					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {

					}

					public void afterTextChanged(Editable s) {

					}
				});
		// The industry row only starts a network fetch; the dialog opens when mResult receives the
		// response.
		findViewById(R.id.industry).setOnClickListener(mClick);
		mMenuButton.setOnClickListener(mClick);
		
		this.mSal_Lacs = ((RobotoEditTextClearButton) this.findViewById(R.id.lacs_edit));
		this.mSal_thousands = ((RobotoEditTextClearButton) this.findViewById(R.id.thousands_edit));
		this.mEmp_Status = ((RobotoLightTextView) this.findViewById(R.id.employee_text));
		this.mShift_Status = ((RobotoLightTextView) this
				.findViewById(R.id.prefrd_shift_text));
		findViewById(R.id.submit_btn).setOnClickListener(mClick);
		this.mDreamCompanyName = ((RobotoLightAutoCompleteTextClearButton) this
				.findViewById(R.id.dream_company));
		
		// The suggestion click listener removes and re-adds this watcher around its setText, so
		// that picking a company does not start a new search.
		this.mDreamCompanyName.addTextChangedListener(mSearchDreamCompanyTextWatcher);
		
		this.mEmp_Status.setOnClickListener(mClick);
		this.mShift_Status.setOnClickListener(mClick);
		// Runs last because it writes into every view found above.
		loadData();
	}
	
	
	/**
	 * Searches only the part after the last comma. For "abc, xy", index1 is 3, the fragment ", xy"
	 * becomes "xy", the search runs for "xy", and prevString becomes "abc,".
	 */
	private void mPerformSearch(String searchTxt) {
		if (searchTxt.contains(",")) {
			prevString = "";
			int index1 = searchTxt.lastIndexOf(",");
			String newString = searchTxt.substring(index1, searchTxt.length());
			newString = newString.replace(",", "");
			prevString = searchTxt.substring(0, index1 + 1);
			String searchString = newString.trim();
			// A fragment of one character, as in "abc, x", sends no request.
			if (searchString.trim().length() > 1) {
				updateAutoComplete(searchString);
			}
		} else {
			prevString = "";
			String searchString = searchTxt.trim();
			if (searchString.trim().length() > 1) {
				updateAutoComplete(searchString);
			}
		}
	}
	
	
	/**
	 * Installs an empty adapter before the request so old suggestions vanish; the response handler
	 * then installs a new one.
	 */
	private void updateAutoComplete(CharSequence s) {
		finalListDreamCompany = new ArrayList<String>();
		mSuggestionAdapterCompany = new CustomJobSuggestionAdapter(
				mThisActivity, finalListDreamCompany,
				mDreamCompanyAutoClickListener);
		mDreamCompanyName.setAdapter(mSuggestionAdapterCompany);

		apiServiceRequest(s);
	}

	/**
	 * Only marks empty fields and never blocks submit; onClick runs its own checks. Because
	 * viewValue trims, a field holding only spaces counts as empty.
	 */
	private void setInLineError() {
		if (TextUtils.isEmpty(viewValue(mSal_Lacs)))
			mSal_Lacs.setError("Please enter salary");
		if (TextUtils.isEmpty(viewValue(mSal_thousands)))
			mSal_thousands.setError("Please enter salary");
		
		if (TextUtils.isEmpty(viewValue(mRole)))
			mRole.setError("Please enter role");
	}

	/**
	 * EditText and AutoCompleteTextView both extend TextView, so the first branch returns trimmed
	 * text for all three; any other view yields "".
	 */
	private String viewValue(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText().toString().trim();
		if (v instanceof EditText)
			return ((EditText) v).getText().toString().trim();
		if (v instanceof AutoCompleteTextView)
			return ((AutoCompleteTextView) v).getText().toString().trim();
		return "";
	}




	/**
	 * Copies only the token, the ad ID, the widget name and the preference fields into a new bean,
	 * so other data in beanObject, such as presSalary, is left out of the posted JSON.
	 */
	private JsonApiPostResumeFormBean getSendBeanObject(JsonApiPostResumeFormBean beanObj) {

	sendBeanObject = new JsonApiPostResumeFormBean();
	sendBeanObject.setTokenId(beanObj.getTokenId());
	sendBeanObject.setAdId(beanObj.getAdId());
	sendBeanObject.setWidgetName(beanObj.getWidgetName());
	sendBeanObject.setDreamCompanies(beanObj.getDreamCompanies());
	sendBeanObject.setPreferedEmploymentType(beanObj.getPreferedEmploymentType());
	sendBeanObject.setPreferedWorkedType(beanObj.getPreferedWorkedType());
	sendBeanObject.setThousandSalary(beanObj.getThousandSalary());
	sendBeanObject.setLacSalary(beanObj.getLacSalary());
	sendBeanObject.setCurrentIndustryId(beanObj.getCurrentIndustryId());
	sendBeanObject.setCurrentIndustryName(beanObj.getCurrentIndustryName());
	sendBeanObject.setPreferredRoles(beanObj.getPreferredRoles());
	sendBeanObject.setPreferredRolesMapId(beanObj.getPreferredRolesMapId());
	sendBeanObject.setCurrentIndustryOther(beanObj.getCurrentIndustryOther());
	sendBeanObject.setPreferredRoleOther(beanObj.getPreferredRoleOther());
	return sendBeanObject;
	}



	/**
	 * Shared by the industry row, the menu button, submit, both status texts, and the industry
	 * dialog's done button, which mResult wires here.
	 */
	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) throws NullPointerException {
			int id = view.getId();
			switch (id) {
			case R.id.done_btn:
				// The selection is read only when isAddedStringAdded returns true; otherwise the
				// dialog stays open and the stored selection is unchanged.
				if (Selection == 0) {
					if (industryDialog.isAddedStringAdded()) {
						if (industryDialog.isShowing())
							industryDialog.dismiss();
						
						mSelectedListIndustryName = industryDialog.selectedData();
                        // The lists and otherIndustry are reset, not added to, so industries that
                        // were deselected drop out.
                        industrty=new ArrayList<String>();
                        industrtyId = new ArrayList<String>();
						otherIndustry = null;
						for (int i = 0; i < mSelectedListIndustryName.size(); i++) {
                            industrty.add(mSelectedListIndustryName.get(i).getDataString());
							industrtyId.add(mSelectedListIndustryName.get(i).getDataId());
							// Only an item with added text sets this, so a later item without text
							// does not replace it.
							String addedValue = getWithoutRegX(mSelectedListIndustryName.get(i).getAddedString());
							if (!TextUtils.isEmpty(addedValue))
								otherIndustry = addedValue;
						}
                        // Redraws the chip row from the new names.
                        createViewChildForIndustry(industrty);
					}
				}
				break;
			case R.id.industry:
				// Sets industry mode before fetching, because mResult and the done case check it.
				Selection = 0;
				fetchData();
				break;

			case R.id.submit_btn:
				// Inline errors are set first; after that, only the first failing check in the
				// order industry, shift, employment, salary, role is shown.
				setInLineError();
				if (industrtyId.size() == 0) {
					Utility.showToast(mThisActivity,
									"Please select industry");

				} else if (mShift_statusID.equals("") || mShift_statusID == null
						|| mShift_statusID.length() == 0) {
					Utility.showToast(mThisActivity,
							"Please select shift type");
				} else if (emp_statusID.equals("") || emp_statusID == null
						|| emp_statusID.length() == 0) {
					Utility.showToast(mThisActivity,
							"Please select employee type");
				} else if (mSal_Lacs.getText().toString().equals("")
						&& mSal_thousands.getText().toString().equals("")
						&& mSal_Lacs.getText().toString().length() == 0
						&& mSal_thousands.getText().toString().length() == 0) {
					Utility.showToast(mThisActivity, "Please enter salary");
				} else if (mRole.getText().equals("")
						|| mRole.getText() == null
						|| mRole.getText().length() == 0) {
                    mRole.setError("Please enter role", null);
                    mRole.requestFocus();
				}
				else {	
					try {
                        // Cleared on beanObject, which the caller gets back; getSendBeanObject
                        // does not copy it.
                        beanObject.setPresSalary("");
						beanObject.setWidgetName("preferenceWidget");
						beanObject.setDreamCompanies(mDreamCompanyName.getText().toString());
						beanObject.setPreferedEmploymentType(emp_statusID);
						beanObject.setPreferedWorkedType(mShift_statusID);
						// Example: lacs "5" and thousands "" give lacSalary "5" and thousandSalary
						// "0".
						if (mSal_thousands.getText().length() > 0) {
							beanObject.setThousandSalary(mSal_thousands.getText().toString());
						} else {
							beanObject.setThousandSalary("0");
						}
						if (mSal_Lacs.getText().length() > 0) {
							beanObject.setLacSalary(mSal_Lacs.getText().toString());
						} else {
							beanObject.setLacSalary("0");
						}
                        // The first submit check already requires at least one industry ID here.
                        if(industrtyId.size() != 0) {
                            beanObject.setCurrentIndustryId(industrtyId.toArray(new String[industrtyId.size()]));
                            beanObject.setCurrentIndustryName(industrty.toArray(new String[industrty.size()]));
                        }
                        beanObject.setPreferredRoles(mRole.getText().toString());
						// Each other-value is written only when non-empty, so an earlier value in
						// the bean is kept otherwise.
						if (otherIndustry != null && !"".equals(otherIndustry)) {
							beanObject.setCurrentIndustryOther(otherIndustry);
						}
						if (otherRole != null && !"".equals(otherRole)) {
							beanObject.setPreferredRoleOther(otherRole);
						}

						// The posted body has the form {"profileDetails": {...}}, built from the
						// trimmed bean copy.
						Gson gson = new Gson();
                        Map<String, Object> requestMap = new HashMap<String, Object>();
                        requestMap.put("profileDetails", getSendBeanObject(beanObject));


						String body = gson.toJson(requestMap);
						apiUpdateServiceRequest(body);
					} catch (Exception e)  {
						e.printStackTrace();
					}

				}
				break;
				case R.id.menu_btn:
					onBackPressed();

				break;

			case R.id.prefrd_shift_text:
					try {
						// A click dismisses a dialog that is showing; otherwise it builds a new
						// one from the current shift list.
						if (shift_Status_Dialog != null
								&& shift_Status_Dialog.isShowing()) {
							shift_Status_Dialog.dismiss();
						} else {
							shift_Status_Dialog = new SingleSelectionDialog(mThisActivity, arrayListshiftStatus, msetShiftstatus, true,"");
							shift_Status_Dialog.show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				
				break;
			case R.id.employee_text:
				try {
					// arrayListEmpStatus is built in loadData only when the bean carries
					// employment types.
					if (emp_Status_Dialog != null
							&& emp_Status_Dialog.isShowing()) {
						emp_Status_Dialog.dismiss();
					} else {
						emp_Status_Dialog = new SingleSelectionDialog(mThisActivity, arrayListEmpStatus, msetTextempstatus, true,"");
						emp_Status_Dialog.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			}
		}
	};

	/**
	 * Parses the industry response, a JSON object whose values are arrays of [id, name, flag]
	 * rows, into dialog items, then opens or closes the dialog. A flag of "yes" makes a row
	 * unselectable; otherwise it is selectable unless its name is "none".
	 */
	AsyncThreadListener mResult = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO result, Exception error) {
			if (Selection == 0) {

				if (result != null) {
					try {
						arrayListIndustry=new ArrayList<DialogDataDTO>();
						IndustryDTO bean = (IndustryDTO) result;
						JSONObject obj = bean.getIndustry();
						
						Iterator<String> keys = obj.keys();
						List<String> commaSeperatedList = new ArrayList<String>();
						 while(keys.hasNext()){
							String key = keys.next();
							JSONArray jsonarrays = (JSONArray) obj.get(key);
							int countTemp=jsonarrays.length();
							for (int i = 0; i < countTemp; i++) {
								JSONArray jsonarray = jsonarrays.getJSONArray(i);
								DialogDataDTO dto = new DialogDataDTO();
								dto.setDataId(jsonarray.getString(0));
								dto.setDataString(jsonarray.getString(1));
								if(jsonarray.getString(2).equalsIgnoreCase("yes")){
									dto.setSelectable(false);
								 }else{
									dto.setSelectable(true);
									if(null !=jsonarray ){
										try {
											if(jsonarray.getString(1).equalsIgnoreCase("none")){
												dto.setSelectable(false);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}catch (NullPointerException e) {
											e.printStackTrace();
										}
									}
									
								 }
								String dataId = jsonarray.getString(0).trim();
								// Marks a row selected when its ID matches a stored ID;
								// commaSeperatedList keeps one ID from being marked twice.
								if(industrtyId.size() >0 && industrtyId != null){
								for (int k=0;k<industrtyId.size();k++){
									if(!commaSeperatedList.contains(dataId)){
										if(null != industrtyId.get(k)){
										if(industrtyId.get(k).trim().
												equalsIgnoreCase(dataId)){
											// Any selected name containing "Other" is flagged "Y".
											if(dto.getDataString().contains("Other"))
												dto.setOther("Y");
											dto.setIsSelected(true);
											// The added string is the stored name with the catalog
											// name removed. A stored "Other (xyz)" against catalog
											// "Other" gives " (xyz)", and getWithoutRegX later
											// reduces that to "xyz".
											String addedStr = industrty.get(k).replace(jsonarray.getString(1), "");
											dto.setAddedString(addedStr);
											commaSeperatedList.add(dataId);
									}
									}
								  }
								}
								}
								arrayListIndustry.add(dto);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}catch (IndexOutOfBoundsException e) {
						e.printStackTrace();
					}
					// Works as a toggle: a dialog that is showing is dismissed and dropped;
					// otherwise a new one opens unless the activity is finishing, and its done
					// button is routed to mClick.
					if (industryDialog != null
							&& industryDialog.isShowing()) {
						industryDialog.dismiss();
						industryDialog = null;
					} else if (!isFinishing()) {
						industryDialog = new MultiSelectionDialog(mThisActivity, arrayListIndustry, 2, false);
						industryDialog.show();
						industryDialog.mDoneBtn.setOnClickListener(mClick);
					}
				}

			} 
		
		}

	};

	/**
	 * Stores the dialog item's data ID, which setPreffData made the shift's index as a string.
	 */
	ShowValue msetShiftstatus = new ShowValue() {

		@Override
		public void setText(String label, String id, String other) {
			mShift_Status.setText(label);
			mShift_statusID = id;

		}
	};
	/**
	 * Stores the employment item's ID, which setmEmp_Status took from the map key.
	 */
	ShowValue msetTextempstatus = new ShowValue() {

		@Override
		public void setText(String label, String id, String other) {
			mEmp_Status.setText(label);
			emp_statusID = id;
	}
	};

	/**
	 * The stored employment and shift types must be numeric indexes inside the FeedConstants
	 * arrays, or parseInt or the array access throws. For example, "2" shows employmentType[2] and
	 * keeps "2" as the ID; the ID is kept untrimmed.
	 */
	private void loadData() {
		if (beanObject.getTypesOfEmployment() != null && beanObject.getTypesOfEmployment().size() > 0) {
			setmEmp_Status();
		}
		setPreffData();
		if (beanObject.getPreferedEmploymentType() != null) {
			mEmp_Status.setText(FeedConstants.employmentType[Integer.parseInt(beanObject
							.getPreferedEmploymentType().trim())]);
			emp_statusID = beanObject.getPreferedEmploymentType();
		} else {
			mEmp_Status.setText(FeedConstants.employmentType[0]);
			emp_statusID = "0";
		}
		if (beanObject.getPreferedWorkedType() != null) {
			mShift_Status.setText(FeedConstants.shiftType[Integer.parseInt(beanObject
							.getPreferedWorkedType().trim())]);
			mShift_statusID = beanObject.getPreferedWorkedType();
		} else {
			mShift_Status.setText(FeedConstants.shiftType[0]);
			mShift_statusID = "0";
		}
		if (beanObject.getDreamCompanies() != null) {
			mDreamCompanyName.setText(beanObject.getDreamCompanies().trim());

		}
		if (beanObject.getCurrentIndustryId() != null) {
			// Copied into a mutable list so the done handler and mResult can work with it.
			industrtyId = new ArrayList<String>(Arrays.asList(beanObject.getCurrentIndustryId()));
		}
        // Names are flattened from every map value in iteration order, while the IDs come from a
        // separate array.
        if (beanObject.getCurrentIndustryMapValues() != null) {
            industrty= new ArrayList<String>();
            Iterator iterator = beanObject.getCurrentIndustryMapValues().entrySet().iterator();

            while (iterator.hasNext()){
                Map.Entry<String, ArrayList<String>> pairs1 = (Map.Entry<String, ArrayList<String>>)iterator.next();
                ArrayList<String> arrList=pairs1.getValue();

                for (String strValue : arrList) {
                    industrty.add(strValue);
                }
            }
            createViewChildForIndustry(industrty);
		}
		if (beanObject.getPreferredRoles() != null) {
			mRole.setText(beanObject.getPreferredRoles());
		}

		// "5.50" fills lacs "5" and thousands "50"; with limit 2, "5.50.1" gives "5" and "50.1";
		// with no dot, both fields stay empty.
		if (beanObject.getPreferedSalary() != null) {
			String value = beanObject.getPreferedSalary();
			String Temp[] = value.split("\\.", 2);
			if (Temp.length > 1) {
				mSal_Lacs.setText(Temp[0]);
				mSal_thousands.setText(Temp[1]);
			}
		}

	}

	/**
	 * IDs are index strings "0", "1" and so on, matching how loadData parses the stored shift
	 * type.
	 */
	private void setPreffData() {
		arrayListshiftStatus=new ArrayList<DialogDataDTO>();
		for (int i = 0; i <FeedConstants.shiftType.length; i++) {
			DialogDataDTO dto = new DialogDataDTO();
			dto.setDataId(""+i);
			dto.setDataString(FeedConstants.shiftType[i]);
			dto.setSelectable(true);
			arrayListshiftStatus.add(dto);
		}
		
		
	}

	/**
	 * One item per map entry, with the key as ID; item order follows the map's iteration order.
	 */
	private void setmEmp_Status() {
		Map<Integer, String> mAddToMap = beanObject.getTypesOfEmployment();

		arrayListEmpStatus=new ArrayList<DialogDataDTO>();
		Iterator it = mAddToMap.entrySet().iterator();
	    while (it.hasNext()) {
	        Map.Entry pairs = (Map.Entry)it.next();
	        DialogDataDTO dto=new DialogDataDTO();
	        dto.setDataId(pairs.getKey().toString());
	        dto.setDataString(pairs.getValue().toString());
	        dto.setSelectable(true);
	        arrayListEmpStatus.add(dto);
	    }
		

	}

	/**
	 * Posts the JSON body with a source parameter; mjProfileDeatilsResult handles the reply.
	 */
	private void apiUpdateServiceRequest(String sendBeanJson) {

		ArrayList<NameValuePair> paramsUpdateProfile = new ArrayList<NameValuePair>();
		paramsUpdateProfile.add(new BasicNameValuePair("source", "TJANDRD"));
		new VollyClient(mThisActivity, mjProfileDeatilsResult)
				.perFormRequestPostEntity(true,
						HttpServiceType.UPDATE_USER_WIDGET,
						"UPDATE_USER_WIDGET", sendBeanJson.toString(),
						paramsUpdateProfile, false);

	}

	/**
	 * Only a "Success" result stamps the modified time, puts the bean back under "beanJson" in the
	 * launching intent, returns RESULT_OK and finishes with a slide animation; a null result or
	 * any other result leaves the screen open.
	 */
	private AsyncThreadListener mjProfileDeatilsResult = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO result, Exception error) {
			if (result != null) {
				UpdateUserDetails bean = (UpdateUserDetails) result;
				if (bean.getResult().equalsIgnoreCase("Success")) {
					Bundle args = new Bundle();
					ManagedDate managedDate = new ManagedDate();
				    beanObject.setUsrAdLastModifiedTime(managedDate.toDateMonthYearString());
					args.putSerializable("beanJson", beanObject);
					Intent i = getIntent();
					i.putExtras(args);
					Utility.showToast(mThisActivity, "Updated successfully");
					setResult(RESULT_OK, i);
					finish();
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
				}
			}

		}

	};

	/**
	 * Requests company suggestions for the fragment chosen by mPerformSearch; mDreamCompanyResult
	 * handles the reply.
	 */
	private void apiServiceRequest(CharSequence charSequence) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("searchTerm", charSequence.toString()));
		params.add(new BasicNameValuePair("autoSuggDomain", "cm"));
		params.add(new BasicNameValuePair("source", "TJANDRD"));
		new VollyClient(mThisActivity, mDreamCompanyResult).perFormRequest(
				false, HttpServiceType.TJ_COMPANY_SUGGESTIONS_AUTO,
				"TJ_COMPANY_SUGGESTIONS_AUTO", params, false);
	}

	

	/**
	 * When the reply has no list, the only suggestion is the field's own trimmed text; a new
	 * adapter then replaces the old one.
	 */
	AsyncThreadListener mDreamCompanyResult = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO result, Exception error) {
			if (result != null) {
				ParseAutoList autoListResponse = (ParseAutoList) result;
				finalListDreamCompany = new ArrayList<String>();
				finalListDreamCompany = autoListResponse.getmParseAutoList();
				if (finalListDreamCompany == null) {
					finalListDreamCompany = new ArrayList<String>();
					finalListDreamCompany.add(0, mDreamCompanyName.getText().toString().trim());
				}
				mSuggestionAdapterCompany.notifyDataSetChanged();
				mSuggestionAdapterCompany = new CustomJobSuggestionAdapter(
						mThisActivity, finalListDreamCompany,
						mDreamCompanyAutoClickListener);
				mDreamCompanyName.setAdapter(mSuggestionAdapterCompany);
			}

		}

	};

	/**
	 * Same fallback as for companies: when the list is null, the current role text becomes the
	 * only suggestion.
	 */
	AsyncThreadListener mRoleResult = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO result, Exception error) {
			if (result != null) {
				ParseAutoList autoListResponse = (ParseAutoList) result;
				ArrayList<String> finalListRole = new ArrayList<String>();
				finalListRole = autoListResponse.getmParseAutoList();
				if (finalListRole == null) {
					finalListRole = new ArrayList<String>();
					finalListRole.add(0, mRole.getText().toString().trim());
				}

				mSuggestionAdapterRole = new CustomSuggestionAdapter(
						mThisActivity, finalListRole);
				mRole.setAdapter(mSuggestionAdapterRole);
				
			}

		}

	};

	

	private void apiServiceRequestRole(CharSequence charSequence) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// Only the role search term is lowercased; the company term is sent as typed.
		params.add(new BasicNameValuePair("searchTerm", charSequence.toString().toLowerCase()));
		params.add(new BasicNameValuePair("autoSuggDomain", "pr"));
		params.add(new BasicNameValuePair("source", "TJANDRD"));
		new VollyClient(mThisActivity, mRoleResult).perFormRequest(false,
				HttpServiceType.TJ_ROLE_AUTOSUGGEST, "TJ_ROLE_AUTOSUGGEST",
				params, false);
	}

	/**
	 * Does nothing when no view has focus, since there is no window token to hide the keyboard
	 * from.
	 */
	private void hideKeyBoard() {
		View focus = EditPreferenceActivity.this.getCurrentFocus();
		if (focus != null) {
			InputMethodManager inputManager = (InputMethodManager) EditPreferenceActivity.this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
	
	//+++++++++++++++Auto-complete dream compmnay++++++++++++//
	AdapterListener.OnCompleteListener mDreamCompanyAutoClickListener = new AdapterListener.OnCompleteListener() {

		// Appends the pick and a comma to prevString, so prevString "abc," with the pick "Xyz"
		// gives "abc,Xyz,", and moves the cursor to the end.
		@Override
		public void onComplete(String result) {
			mDreamCompanyName
					.removeTextChangedListener(mSearchDreamCompanyTextWatcher);
			if (prevString.equals(""))
				mDreamCompanyName.setText(result + ",");
			else
				mDreamCompanyName.setText(prevString + result + ",");

			mDreamCompanyName
					.setSelection(mDreamCompanyName.getText().length());
			mDreamCompanyName
					.addTextChangedListener(mSearchDreamCompanyTextWatcher);
			hideKeyBoard();
		}
	};

	

	TextWatcher mSearchDreamCompanyTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Needs at least two characters before mPerformSearch applies its own per-fragment
			// threshold.
			if (s.length() > 1) {
				String searchText = s.toString();
				mPerformSearch(searchText);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable arg0) {
		}
	};
	

	//+++++++++++++++Industry +++++++++++++++++++++++++++++++++//
	public void createViewChildForIndustry(ArrayList<String> mSelectedListIndustryName) {
	    // Clears the row and adds one chip per non-empty name; empty names add no chip.
	    this.industry_container.removeAllViews();
	    Iterator<String> iter = mSelectedListIndustryName.iterator();
	    while (iter.hasNext()) {
	    	String txt = iter.next();
	    	if(!txt.isEmpty()) {
	    	View child = createDummyTextView(txt);
	        this.industry_container.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	        }
	    }
	}
	
	public View createDummyTextView(String text) {
	    // Each chip is a LinearLayout with a black 12sp label and an ImageView whose margins are
	    // given in pixels.
	    LinearLayout layout = new LinearLayout(this);
	    layout.setBackgroundResource(R.drawable.spliteview_background);
	    layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	    TextView textView = new TextView(this);
	    textView.setText(text);
	    textView.setTextSize(12.0f);
	    textView.setTextColor(Color.BLACK);
	    layout.addView(textView);
	    
	    ImageView imageView = new ImageView(this);
	    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    params.gravity = Gravity.CENTER_VERTICAL;
	    params.setMargins(10, 3, 3, 3);
	    imageView.setLayoutParams(params);
	    
	    layout.addView(imageView);
	    return layout;
	}
	

	/**
	 * Returns the text between the first "(" and the first ")": "Other (xyz)" gives "xyz". Text
	 * without both brackets, including null or empty text, is returned unchanged.
	 */
	private String getWithoutRegX(String text) {
		if (!TextUtils.isEmpty(text) && TextUtils.getTrimmedLength(text) > 0
				&& text.contains("(") && text.contains(")")) {
			int index = text.indexOf("(");
			int lastIndex = text.indexOf(")");
			return text.substring(index + 1, lastIndex);
		}
		return text;
	}
	
	
	
	

	/**
	 * Sends the industry request with country and source parameters; mResult builds and shows the
	 * dialog from the reply.
	 */
	private void fetchData() {
		if (Selection == 0) {
			ArrayList<NameValuePair> parameterList = new ArrayList<NameValuePair>();
			parameterList.add(new BasicNameValuePair("country","india"));
			parameterList.add(new BasicNameValuePair("source","TJANDRD"));
			new VollyClient(mThisActivity,mResult).perFormRequest(true,HttpServiceType.TJ_INDUSTRY,"TJ_INDUSTRY",
					parameterList, false);
		}
	}

	
	
	
}
