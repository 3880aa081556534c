/*
 * Lets the user edit a profile's current location and its preferred locations, then posts the
 * change and hands the updated profile back to the calling screen. onCreate reads the profile bean
 * from the "beanJson" extra, wires every click to mClick and fills the field and location chips
 * through renderingData. A tap on the current-location field or the preferred-location row calls
 * fetchLocations. Its listener builds arrayListLocation and opens a single-selection or
 * multi-selection dialog, chosen by locationPickerMode. Submit validates the input, copies the
 * choices into the bean and posts a trimmed copy as JSON; on success mjProfileDeatilsResult caches
 * the bean in preferences and finishes with RESULT_OK.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.CountrDataListDTO;
import com.cytavia.model.CountryLoctionData;
import com.cytavia.model.DialogDataDTO;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.UpdateUserDetails;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.webservice.ShowValue;
import com.cytavia.widgets.MultiSelectionDialog;
import com.cytavia.widgets.RobotoLightEditText;
import com.cytavia.widgets.SingleSelectionDialog;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * State is shared between the click listener and two network callbacks; prefLocations and
 * prefLocationsId are treated as index-aligned, so entry k of each must describe the same
 * location.
 */
public class EditLocationActivity extends BaseActivity {

	private RobotoLightEditText mEdit_Location;
	/**
	 * Last selection taken from the multi-selection dialog; null until its done button is
	 * accepted, and at submit its ids take priority over the ids loaded from the bean.
	 */
	private ArrayList<DialogDataDTO> mSelectedLsit;
	/**
	 * Display names of preferred locations; submit requires between one and three entries.
	 */
	private ArrayList<String> prefLocations;
	/**
	 * Options from the most recent location fetch; an empty list tells the current-location tap to
	 * fetch before opening a dialog.
	 */
	private ArrayList<DialogDataDTO> arrayListLocation;
	private ArrayList<String> prefLocationsId;
	private int locationPickerMode = 0;
	private ViewGroup flowContainer;
	/**
	 * beanObject is the incoming profile, mutated in place and returned as the result;
	 * sendBeanObject is rebuilt on each submit.
	 */
	private JsonApiPostResumeFormBean sendBeanObject,beanObject;
	private SingleSelectionDialog locationDialog ;
	private MultiSelectionDialog locationMultiDialog ;
	private AppPreference prefManager;
	/**
	 * Id chosen in the single-selection dialog; it stays null until the user picks one, and in
	 * that case submit keeps the bean's existing current-location id.
	 */
	private String locationID = null;
	private String otherValue;
	/**
	 * Free text attached to an "other" preferred location; only one value is held for all
	 * preferred entries.
	 */
	private String otherPrefValue;
	private VollyClient vollyClient;

	/**
	 * Both lists exist before onCreate runs, so size checks on them cannot hit null;
	 * prefLocationsId is only set later, in renderingData.
	 */
	public EditLocationActivity() {
			this.arrayListLocation = new ArrayList<DialogDataDTO>();
			this.prefLocations = new ArrayList<String>();
	}
	@Override
	protected void onResume() {
	super.onResume();
	 // Reports the screen name to analytics each time the screen returns to the foreground.
	 AnalyticsTracker.sendGAFlurryScreenName(mThisActivity,
	 getString(R.string.profile_edit_location_screen));
	 }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_location_view);
		// Every later step reads or mutates this object, so the caller must pass the profile as a
		// Serializable under "beanJson".
		beanObject = (JsonApiPostResumeFormBean) getIntent().getSerializableExtra("beanJson");
		prefManager = AppPreference.getInstance(mThisActivity);
		InitControls();

	}
	/**
	 * Method used to initialise controls of UI
	 * @throws NullPointerException -if controls not found in layout
	 */
	private void InitControls() throws NullPointerException {
		setHeader(getString(R.string.edit_location_head_txt),
				R.drawable.ic_white_back, 0, 0, false, false, false);
		flowContainer = (ViewGroup) findViewById(R.id.location_container);
		mEdit_Location = (RobotoLightEditText) findViewById(R.id.loc_edit_txt);
		// All clickable views share mClick, which dispatches on view id.
		findViewById(R.id.login_btn).setOnClickListener(mClick);
		findViewById(R.id.preferred_loc).setOnClickListener(mClick);
		mMenuButton.setOnClickListener(mClick);
		mEdit_Location.setOnClickListener(mClick);
		try {
			renderingData();
		}catch(NullPointerException e) {
			e.printStackTrace();
			EditLocationActivity.this.onBackPressed();
		}

	}
	/**
	 * Method used to assign values of location details to controls on UI
	 */
	private void renderingData() {
		try {
			if (beanObject.getCurLocationName() != null) {
				mEdit_Location.setText(beanObject.getCurLocationName());
			}
			if (beanObject.getCurLocOther() != null) {
				otherValue = beanObject.getCurLocOther();
			}
			if (beanObject.getPrefLocationName() != null) {
				// Stored preferred names arrive as one string in the first array element, joined
				// with "|"; for example {"Pune|Delhi"} becomes [Pune, Delhi].
				String locations[] = beanObject.getPrefLocationName()[0].split("\\|");
				prefLocations = new ArrayList<String>(Arrays.asList(locations));
				// Ids are space-separated, and split drops trailing empty strings, so "12 34 "
				// becomes ["12", "34"], index-aligned with the names above.
				locations = beanObject.getPrefLocationId().split(" ");
				prefLocationsId = new ArrayList<String>(Arrays.asList(locations));
				createViewChild(prefLocations);
			} else {
				// Empty lists let the submit size check and the id matching in mLocationResult run
				// without null checks.
				prefLocations = new ArrayList<String>();
				prefLocationsId = new ArrayList<String>();
			}
			if (beanObject.getPrefLocOther() != null) {
				otherPrefValue = beanObject.getPrefLocOther();
			} 

		}catch(NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method used to fetch string between "(" and ")"
	 * @param data in which others are present which are separted by braces
	 * @return data without braces
	 */
	private String getWithoutRegX(String data){
		// Null or blank input comes back unchanged, and text lacking either parenthesis is also
		// returned as is.
		String location = data;
		if (!TextUtils.isEmpty(data)
				&& TextUtils.getTrimmedLength(data) > 0) {
			if(data.contains("(") && data.contains(")")) {
				// Takes the text between the first "(" and the first ")", so "Delhi(rohini)"
				// yields "rohini".
				location = data.substring(
						data.indexOf("(") + 1, data.indexOf(")"));
			}
		}
		return location;
	}
	/**
	 * Method used to set location values(UI)
	 * @param data-pass data as string arraylist
	 */
	public void createViewChild(ArrayList<String> data) {
		// Clearing first means each call replaces the chips rather than adding to them.
		flowContainer.removeAllViews();
		Iterator<String> loc = data.iterator();
		while (loc.hasNext()) {
			String str = loc.next();
			// Empty names, such as the middle entry of "a||b", produce no chip.
			if (!str.isEmpty()) {
				View v = createDummyTextView(str);
				flowContainer.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
	}
	/**
	 * Method used to assign values to send to server web service
	 * @param bean - JsonApiPostResumeFormBean(old data)
	 * @return object holding the location fields to send
	 */
	private JsonApiPostResumeFormBean getSendBeanObject(JsonApiPostResumeFormBean bean) {
		// Only token, ad id, widget name and location fields are copied, so other profile fields,
		// including the salary set at submit, are not sent.
		sendBeanObject = new JsonApiPostResumeFormBean();
		sendBeanObject.setTokenId(bean.getTokenId());
		sendBeanObject.setAdId(bean.getAdId());
		sendBeanObject.setCurLocationId(bean.getCurLocationId());
		sendBeanObject.setWidgetName(bean.getWidgetName());
		sendBeanObject.setPrefLocationId(bean.getPrefLocationId());
		sendBeanObject.setCurLocationName(bean.getCurLocationName());
		sendBeanObject.setPrefLocationName(bean.getPrefLocationName());
		sendBeanObject.setPrefLocOther(bean.getPrefLocOther());
		sendBeanObject.setCurLocOther(bean.getCurLocOther());
		return sendBeanObject;
	}
	/**
	 * Method used to create value to a text view
	 * with background of text view to being designed dynamically
	 * @param loc- pass data as string
	 * @return created view
	 */
	public View createDummyTextView(String loc) {
		LinearLayout lv = new LinearLayout(this);
		lv.setBackgroundResource(R.drawable.spliteview_background);
		lv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		// setTextSize(12) is in scaled pixels by default, while the image margins below are raw
		// pixels.
		TextView textView = new TextView(this);
		textView.setText(loc);
		textView.setTextSize(12);
		textView.setTextColor(Color.BLACK);
		lv.addView(textView);
		ImageView imgView = new ImageView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity=Gravity.CENTER_VERTICAL;
		lp.setMargins(10, 3, 3, 3);
		imgView.setLayoutParams(lp);
		lv.addView(imgView);
		return lv;
	}
	
	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.menu_btn:
				onBackPressed();
				break;
				
			case R.id.done_btn:
				// The selection is applied only when the dialog's isAddedStringAdded check passes;
				// otherwise nothing changes and this code does not dismiss the dialog.
				if (locationMultiDialog.isAddedStringAdded()) {
					if (locationMultiDialog.isShowing())
						locationMultiDialog.dismiss();
					mSelectedLsit = locationMultiDialog.selectedData();
					// Both lists and otherPrefValue are replaced outright, so locations removed in
					// the dialog, and their other text, do not linger.
					prefLocations = new ArrayList<>();
					prefLocationsId = new ArrayList<>();
					otherPrefValue = null;
					for (int i = 0; i < mSelectedLsit.size(); i++) {
						prefLocations.add(mSelectedLsit.get(i).getDataString());
						prefLocationsId.add(mSelectedLsit.get(i).getDataId());
						// Only a non-empty added string from the selection is kept in
						// otherPrefValue.
						String addedValue = getWithoutRegX(mSelectedLsit.get(i).getAddedString());
						if (!TextUtils.isEmpty(addedValue)) {
							otherPrefValue = addedValue;
						}
					}
					flowContainer.removeAllViews();
					createViewChild(prefLocations);
				}
				break;

			case R.id.loc_edit_txt:
				locationPickerMode = 0;
				// Once locations have been fetched, a tap toggles the single dialog with no
				// network call; before that, fetchLocations opens it from its callback.
				if (arrayListLocation.size() == 0) {
					fetchLocations();
				} else {
					if (locationDialog != null && locationDialog.isShowing()) {
						locationDialog.dismiss();
						locationDialog = null;
					} else {
						locationDialog = new SingleSelectionDialog(
								EditLocationActivity.this, arrayListLocation,
								msetTextlocation, true, "");
						locationDialog.show();
					}
				}
				break;

			case R.id.preferred_loc:
				// Preferred locations always refetch, so the selected flags are recomputed from
				// the current prefLocationsId.
				locationPickerMode = 1;
				fetchLocations();
			
				break;

			case R.id.login_btn:
				AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
						getString(R.string.my_Profile),
						getString(R.string.edit_Location_Submit));
				if (!Utility.isNetworkConnected(mThisActivity)) {
					Utility.showToast(
							mThisActivity,
							getResources().getString(R.string.no_internet_conn));
				}else {
					// Validation runs in order: current location non-empty, then at least one and
					// at most three preferred names; four selected names show the limit toast and
					// nothing is sent.
					if (mEdit_Location.getText() != null
							&& !(mEdit_Location.getText().toString().equals(""))) {
						if (prefLocations.size() == 0) {
							Utility.showToast(
									mThisActivity,
									getResources().getString(R.string.pref_loc));
						} else if (prefLocations.size() >= 4) {
							Utility.showToast(mThisActivity,"Only 3 preferred location can be selected");
						}else {
							beanObject.setWidgetName("locationWidget");
							// This salary value is set only on the returned bean, since
							// getSendBeanObject does not copy it.
							beanObject.setPresSalary("");
							String str = mEdit_Location.getText().toString();
							beanObject.setCurLocationName(str);
							try {
								if (locationID != null) {
									beanObject.setCurLocationId(locationID);
								}
								// Other text is written when a new location was picked or when
								// existing other text is non-empty; picking a plain city leaves
								// otherValue null, so "" is stored.
								if (locationID != null || (otherValue != null && !otherValue.equals(""))) {
									beanObject.setCurLocOther(otherValue != null ? otherValue : "");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							beanObject.setPrefLocationName(prefLocations.toArray(new String[prefLocations.size()]));
							// Ids are rebuilt from the dialog selection as a space-separated
							// string with a trailing space, such as "12 34 "; with no selection
							// this session, the loaded ids stay.
							if (mSelectedLsit != null && !mSelectedLsit.isEmpty()) {
								Iterator<DialogDataDTO> ids = mSelectedLsit.iterator();
								String catID = "";
								while (ids.hasNext()) {
									catID = catID + ids.next().getDataId() + " ";
								}
								beanObject.setPrefLocationId(catID);
							}
							// An empty value leaves the bean's earlier preferred other text in
							// place.
							if (otherPrefValue != null
									&& !otherPrefValue.equals("")) {
								beanObject.setPrefLocOther(otherPrefValue);
							}
							Gson gson = new Gson();
							Map<String, Object> map = new HashMap<String, Object>();
							// The request body has the shape {"profileDetails": {...location
							// fields...}}.
							map.put("profileDetails",getSendBeanObject(beanObject));
							String jsonString = gson.toJson(map);
							apiServiceRequest(jsonString);
						}
					} else {
						Utility.showToast(mThisActivity, getResources().getString(R.string.curr_loc));
					}
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Method to call server web service with data in json format
	 * @param data - server side post parameter
	 */
	private void apiServiceRequest(String data){
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		   // A fixed source value goes as a request parameter, while the JSON string is posted as
		   // the body; the response arrives in mjProfileDeatilsResult.
		   nameValuePairs.add(new BasicNameValuePair("source","TJANDRD"));
		   vollyClient = new VollyClient(mThisActivity, mjProfileDeatilsResult);
		   vollyClient.perFormRequestPostEntity(true, HttpServiceType.UPDATE_USER_WIDGET, "UPDATE_USER_WIDGET", data.toString() , nameValuePairs, false);
	
	}
	private AsyncThreadListener mjProfileDeatilsResult = new AsyncThreadListener() {
		
		@Override
		public void onComplete(BaseDTO result, Exception error) throws IndexOutOfBoundsException {
			// A null result shows a generic toast; a non-null result other than "Success" does
			// nothing and the screen stays open.
			if (result != null) {
				UpdateUserDetails res = (UpdateUserDetails) result;
				if (res.getResult().equalsIgnoreCase("Success")) {
					 Bundle bundle = new Bundle();
					 try {
						 String str = "";
						 Iterator<String> prefName = prefLocations.iterator();
						 while (prefName.hasNext()) {
							 str = str + prefName.next() + "|";
						 }
						 // Names are rejoined into the "|" format that renderingData splits;
						 // [Pune, Delhi] gives "Pune|Delhi|" and then "Pune|Delhi". With an empty
						 // list, charAt(-1) throws and the catch below takes it.
						 if (str.charAt(str.length() - 1) == '|') {
							 String[] pf = { str.substring(0, str.length() - 1) };
							 beanObject.setPrefLocationName(pf);
						 } else {
							 String[] pf = { str };
							 beanObject.setPrefLocationName(pf);
						 }
					 } catch (IndexOutOfBoundsException e) {
						 e.printStackTrace();
					 } catch (Exception e) {
						 e.printStackTrace();
					 }
					 // The current-location id and the whole bean as JSON are both written to
					 // preferences before the screen closes.
					 prefManager.putString("currentlocationid",beanObject.getCurLocationId());
					 beanObject.setUsrAdLastModifiedTime(new ManagedDate().toDateMonthYearString());
					 bundle.putSerializable("beanJson", beanObject);
					 Gson gson = new Gson();
					 String data = null;
					 if (beanObject != null) {
						 data = gson.toJson(beanObject);
						 prefManager.putString("usersemp",data);
					 }
					 // The launching intent is reused as the result, so the caller reads the
					 // updated bean from "beanJson".
					 Intent intent = getIntent();
					 intent.putExtras(bundle);
					 Utility.showToast(mThisActivity, "Updated successfully");
					 setResult(RESULT_OK, intent);
					 finish();
					 overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
				}
			
			}else {
				Toast.makeText(mThisActivity, "Something went wrong",
						Toast.LENGTH_SHORT).show();
			}
		}
	};
	ShowValue msetTextlocation = new ShowValue() {

		@Override
		public void setText(String name, String id, String other) {
			// Called by the single-selection dialog; other text is shown in parentheses, such as
			// "Delhi(rohini)", and id and other are kept for submit.
			if (TextUtils.isEmpty(other))
				mEdit_Location.setText(name);
			else
				mEdit_Location.setText(name + "(" +other + ")");
			locationID = id;
			otherValue = other;
		}

	};

	/**
	 * Both pickers send the same request, with fixed country, source and cur_loc master-type
	 * parameters; the response goes to mLocationResult.
	 */
	public void fetchLocations() {
		try {
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("country", "india"));
			nameValuePairs.add(new BasicNameValuePair("source","TJANDRD"));
			nameValuePairs.add(new BasicNameValuePair("locMasterType", "cur_loc"));
			vollyClient = new VollyClient(mThisActivity, mLocationResult);
			vollyClient.perFormRequest(true, HttpServiceType.TJ_LOCATION, "TJ_LOCATION", nameValuePairs, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	AsyncThreadListener mLocationResult = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO result, Exception error) throws NullPointerException, IndexOutOfBoundsException {
			if (result != null) {
				try {
					CountrDataListDTO respnse = (CountrDataListDTO) result;
					ArrayList<CountryLoctionData> list = respnse.getmCountryList();
					ArrayList<String> added = new ArrayList<String>();
					// The option list is rebuilt on every response, so earlier selected flags do
					// not carry over.
					arrayListLocation = new ArrayList<DialogDataDTO>();
					for (int i = 0; i < list.size(); i++) {
						if (list != null && list.size() < i) {
							return;
						} else {
							DialogDataDTO dataDTO = new DialogDataDTO();
							dataDTO.setDataId(list.get(i).getCodeValue());
							dataDTO.setDataString(list.get(i).getDisplayName());
							dataDTO.setOther(list.get(i).getIsOther());
							// An entry whose selectable flag is "N" stays in the list but cannot
							// be chosen.
							if (list.get(i).getSelectable()
									.equalsIgnoreCase("N")) {
								dataDTO.setSelectable(false);
							} else {
								dataDTO.setSelectable(true);
							}
							// "Please Select" entries are marked unselectable and then left out of
							// arrayListLocation entirely.
							if (list.get(i).getDisplayName().toString().trim()
									.equalsIgnoreCase("Please Select")) {
								dataDTO.setSelectable(false);
							} else {
								String id = list.get(i).getCodeValue().trim();
								// Entries whose code matches a stored preferred id are marked
								// selected; the added list makes sure each id is matched at most
								// once.
								if (prefLocationsId != null
										&& prefLocationsId.size() > 0) {
									for (int k = 0; k < prefLocationsId.size(); k++) {
										if (!added.contains(id)) {
											if (prefLocationsId.get(k).trim()
													.equalsIgnoreCase(id)) {
												dataDTO.setIsSelected(true);
												if (!dataDTO.getIsOther()
														.equalsIgnoreCase("N")) {
													// Recovers the other text from the stored name. For
													// example, "Other City(s) in Maharashtra (Pune)"
													// against display name "Other City(s) in
													// Maharashtra" loses the prefix, is uppercased,
													// loses "MAHARASHTRA" and the parentheses, then is
													// trimmed and lowercased to "pune".
													dataDTO.setAddedString(prefLocations
															.get(k)
															.replace(
																	"Other City(s) in ",
																	"")
															.toUpperCase()
															.replace(
																	list.get(i)
																			.getDisplayName()
																			.replace(
																					"Other City(s) in ",
																					"")
																			.toUpperCase(),
																	"")
															.replace("(", "")
															.replace(")", "")
															.trim()
															.toLowerCase());
												}
												added.add(id);
											}
										}
									}
								}
								arrayListLocation.add(dataDTO);
							}
						}
					}
					// locationPickerMode is 0 after a tap on the current-location field and 1 after a tap on
					// preferred locations. It picks the dialog to open once data arrives.
					if (locationPickerMode == 0) {
						// curr loc
						if (locationDialog != null
								&& locationDialog.isShowing()) {
							locationDialog.dismiss();
							locationDialog = null;
						} else {
							locationDialog = new SingleSelectionDialog(
									EditLocationActivity.this,
									arrayListLocation, msetTextlocation, true,
									"");
							locationDialog.show();
						}

					} else {
						// pref loc
						if (prefLocations != null && prefLocations.size() > 0) {
							// A new multi-selection dialog is built on each response from the
							// fresh option list.
							locationMultiDialog = new MultiSelectionDialog(
									mThisActivity, arrayListLocation, 3, false);
						} else {
							locationMultiDialog = new MultiSelectionDialog(
									mThisActivity, arrayListLocation, 3, false);
						}

						if (locationMultiDialog != null
								&& locationMultiDialog.isShowing()) {
							locationMultiDialog.dismiss();
							locationMultiDialog = null;
						} else {
							try {
								if (locationMultiDialog != null) {
									locationMultiDialog.show();
									// The listener is attached after show, so the done_btn case in
									// mClick receives the confirmation.
									locationMultiDialog.mDoneBtn
											.setOnClickListener(mClick);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}catch(NullPointerException e) {
					e.printStackTrace();
				}catch(IndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			}
		}
	};

}
