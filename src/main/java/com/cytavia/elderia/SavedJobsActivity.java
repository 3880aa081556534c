/*
 * Shows the signed-in user's saved jobs one page of twenty at a time. Each page is fetched through
 * AsyncThread, parsed from a JSON array into SavedJobItem objects and held in mSavedJobItems,
 * which the inner adapter draws. Scrolling shows or hides the next and previous controls, and
 * their handlers change mPageNo, clear the list and fetch again. A long press stores the row in
 * mPosition and opens one of two context menus, picked by whether the job was already applied for.
 * A quick-action menu offers home plus login or logout, and logout runs a background task that
 * wipes the stored preferences when it succeeds.
 */
package com.cytavia.elderia;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.cytavia.exception.NetworkExceptionHandler;
import com.cytavia.exception.ParsingExceptionHandler;
import com.cytavia.helper.AsyncThread;
import com.cytavia.helper.CustomizedContextMenu;
import com.cytavia.helper.HttpConnectionUtilities;
import com.cytavia.helper.SDKVersionFinder;
import com.cytavia.quickaction.ActionItem;
import com.cytavia.quickaction.QuickAction;
import com.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavedJobsActivity extends BaseActivity {

	/**
	 * Wraps mSavedJobItems; updateStatus calls notifyDataSetChanged on it, so it must be assigned
	 * before a fetch result is delivered.
	 */
	private SavedJobsAdapter mJobsAdapter;
	/**
	 * Holds only the current page. Each page change, delete and reload clears it before fetching
	 * again, and the adapter shares this same list object.
	 */
	private ArrayList<SavedJobItem> mSavedJobItems;
	private Button mPrevSavedJobsButton;
	private LinearLayout mMoreJobsLayout;
	private ListView mSavedJobsListView;
	private TextView msavedjobsUsernameTextView;
	/**
	 * Action ids for the quick-action menu, matched in both its click listeners.
	 */
	private static final int HOME_SEARCH = 1;
	private static final int ID_LOGIN = 2;
	private static final int ID_LOGOUT = 3;
	private QuickAction quickAction;
	private ActionItem loginItem,logoutItem;
	private ActionItem homeItem;
	/**
	 * Derived from the server's total count by setTotalNoOfPages; it stays zero until the first
	 * parsed response, so no next-page control appears before then.
	 */
	private int mTotalPages;
	/**
	 * Page index starting at 1, sent with every saved-jobs request.
	 */
	private int mPageNo = 1;
	private int mJobCount;
	/**
	 * Error from the last fetch callback or from parsing; each callback first overwrites it with
	 * the exception it receives, so an old error does not linger.
	 */
	private Exception mException;
	private CustomizedContextMenu customizedContextMenu = null;
	private CustomizedContextMenu customizedContextMenuWithOutApply = null;
	Resources mResources = null;
	/**
	 * Row last long-pressed; the context menu actions and showDeleteDialog act on this index
	 * instead of receiving one.
	 */
	private int mPosition = 0;
	/**
	 * Read at create and at resume; when true the quick-action menu offers login even if a login
	 * name is stored.
	 */
	private boolean PL_val=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The body layout must be set before initViews looks up its views.
		setBodyView(R.layout.saved_job_search_result_layout);
		PL_val=mPreferences_PL.getBoolean("PLval", false);
		loadAds();
		initViews();
		updateUserName();
		// The list exists before getSavedJobs so the fetch callback has somewhere to add items.
		mSavedJobItems = new ArrayList<SavedJobItem>();
		getSavedJobs();
		mJobsAdapter = new SavedJobsAdapter(this,
				R.layout.search_listitem_layout, mSavedJobItems);
		mSavedJobsListView.setFooterDividersEnabled(true);
		mSavedJobsListView.setAdapter(mJobsAdapter);
		mSavedJobsListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (mSavedJobItems != null) {
					// Example: first visible 10, 10 visible, total 20, page 1 of 3 gives the
					// bottom of the list, so the next-page layout is shown. On the last page it
					// stays hidden.
					if (((firstVisibleItem + visibleItemCount) == totalItemCount)
							&& (getPageNo() < getTotalPages())) {
						displayMoreJobProgressLayout();
					} else {
						hideMoreJobProgressLayout();
					}
					// The previous-page button appears only while the top row is visible and the
					// page is beyond 1.
					if (firstVisibleItem == 0 && getPageNo() > 1) {
						displayPrevJobLayout();
					} else {
						hidePrevJobLayout();
					}
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}
		});
		mSavedJobsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Passes the whole current page plus the tapped index rather than a single item.
				displayJobDescription(mSavedJobItems, position);
			}
		});

		mSavedJobsListView.setOnItemLongClickListener(itemLongClickListener);

		mResources = getResources();
		createContextMenu();
		createContextMenuWithOutApply();
		quickAction = new QuickAction(this, QuickAction.VERTICAL);
		homeItem = new ActionItem(HOME_SEARCH, getString(R.string.menu_item_home),
				null);
		loginItem = new ActionItem(ID_LOGIN, getString(R.string.menu_item_login), null);
		logoutItem = new ActionItem(ID_LOGOUT, getString(R.string.menu_item_logout), null);

		// The login name decides whether the menu offers login or logout. It is chosen once here
		// and rebuilt only after a successful logout in LogOutTask.
		String username = mPreferences.getString("LoginName", null);
		quickAction.addActionItem(homeItem);
		if (username==null || PL_val) {
			quickAction.addActionItem(loginItem);
		}else{
			quickAction.addActionItem(logoutItem);
		}

		menuHIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				quickAction.show(v);
			}
		});

		quickAction
				.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
					public void onItemClick(QuickAction source, int pos,
							int actionId) {
						if (actionId == HOME_SEARCH) {
							quickAction.dismiss();
							startActivity(new Intent(SavedJobsActivity.this,
									HomeSearchActivity.class));
						} else if (actionId == ID_LOGIN) {
							startActivity(new Intent(SavedJobsActivity.this,
									SignInActivity.class));
							quickAction.dismiss();
						} else if (actionId == ID_LOGOUT) {
							showLogoutDialog();
							quickAction.dismiss();
						}
					}
				});

		// Menu item visibility is turned off below Android 4.0 and on from 4.0 upward.
		if (SDKVersionFinder.isLessThanAndroid40()) {
			setMenuItemVisibility(false);
		} else {
			setMenuItemVisibility(true);
		}
	}

	/**
	 * Logout starts only when the dialog's OK button is pressed.
	 */
	private void showLogoutDialog() {
		Utility.displayMsgDialogwithTwoBtns(SavedJobsActivity.this, "Logout",
				"Are you sure you want to Logout ?", new Utility.DialogListener() {
					@Override
					public void onOkButtonClicked() {
						logoutUser();
					}
				});
	}

	private void logoutUser() {
		new LogOutTask().execute();
	}

	/**
	 * Requests the page in mPageNo. AsyncThread hands the listener the response string, or null,
	 * plus any exception. A null response shows the no-internet dialog, and a string is parsed and
	 * appended. Any error hides the progress dialog and shows dialog 2001 for network failures or
	 * 2002 otherwise.
	 */
	private void getSavedJobs() {

		AsyncThread.AsyncThreadListener asyncThreadListener = new AsyncThread.AsyncThreadListener() {

			@Override
			public void onComplete(Object obj, Exception exception) {
				mException = exception;
				try {
					if (obj == null) {
						Utility.displayNoInternetDialog(SavedJobsActivity.this);
					} else {
						// updateStatus may set mException itself, and the checks below then pick
						// that error up.
						updateStatus(new JSONArray((String) obj));
						Utility.hideProgressDialog();
						checkForEmpty();
					}

				} catch (JSONException e) {
					mException = e;
					e.printStackTrace();
				}

				if (mException != null) {
					Utility.hideProgressDialog();
				}
				// No error dialog is shown for an activity that is already finishing.
				if ((mException != null) && (!isFinishing())) {
					if (mException instanceof NetworkExceptionHandler) {
						showDialog(2001);
					} else {
						showDialog(2002);
					}
				}
			}
		};
		new AsyncThread(this, createSavedJobsURl(getPageNo()), asyncThreadListener);
	}

	/**
	 * An empty array clears the list. Otherwise the first object carries totalJobcount and
	 * secureJobList, and each entry becomes a SavedJobItem appended to the list. Because it
	 * appends, callers clear the list first. A bad count stops before any items are added; a JSON
	 * failure partway keeps the items added so far.
	 */
	private void updateStatus(JSONArray result) {
		if (result.length() == 0) {
			mSavedJobItems.clear();
		} else {

			try {
				// The count arrives as a string; a non-numeric value throws NumberFormatException,
				// which is stored so the error dialog appears.
				mJobCount = Integer.parseInt(result.getJSONObject(0)
						.getString("totalJobcount"));
				Log.d("HERERE SAVED JOB mJOBCOUNT ", mJobCount + "");
				// The page total is updated before the items arrive, so the scroll listener sees
				// the new limit.
				setTotalNoOfPages(mJobCount);
				JSONArray msecureJobList = result.getJSONObject(0)
						.getJSONArray("secureJobList");
				for (int i = 0; i < msecureJobList.length(); i++) {
					// SavedJobItem reads entry i directly from the array.
					SavedJobItem mSavedJobItem = new SavedJobItem(i, msecureJobList);
					Log.d("***mSavedJobItem******" + i + ":", mSavedJobItem.toString());
					mSavedJobItems.add(mSavedJobItem);
					mJobsAdapter.notifyDataSetChanged();
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				mException = e;
			} catch (JSONException e) {
				e.printStackTrace();
				mException = e;
			}
		}
	}

	/**
	 * Full menu for jobs not yet applied for. Its ids are 1022 for apply, 1021 for delete and 1019
	 * for details, dispatched below against mPosition.
	 */
	private void createContextMenu() {
		customizedContextMenu = new CustomizedContextMenu(this);
		customizedContextMenu.addItem(mResources, getText(R.string.apply_for_job),
				R.drawable.btn_apply, 1022);
		customizedContextMenu.addItem(mResources, R.string.job_detail_delete,
				R.drawable.btn_delete, 1021);
		customizedContextMenu.addItem(mResources, getText(R.string.job_details),
				R.drawable.btn_details, 1019);

		customizedContextMenu
				.setOnClickListener(new CustomizedContextMenu.CustomizedContextMenuOnClickListener() {
					@Override
					public void onClick(int menuId) {
						switch (menuId) {
						case 1019:
							displayJobDescription(mSavedJobItems, mPosition);
							break;
						case 1021:
							showDeleteDialog();
							break;
						case 1022:
							applyForJob(mPosition);
							break;
						default:
							break;
						}

					}
				});
		
	}

	private void showDeleteDialog() {
			// Goes straight to deleteJob for the long-pressed row.
			deleteJob(mPosition);
	}

	
	/**
	 * Menu for jobs already applied for; it uses the same ids as the full menu but leaves out
	 * apply.
	 */
	private void createContextMenuWithOutApply() {
		customizedContextMenuWithOutApply = new CustomizedContextMenu(this);
		customizedContextMenuWithOutApply.addItem(mResources,
				R.string.job_detail_delete, R.drawable.btn_delete,
				1021);
		customizedContextMenuWithOutApply.addItem(mResources,
				getText(R.string.job_details), R.drawable.btn_details,
				1019);

		customizedContextMenuWithOutApply
				.setOnClickListener(new CustomizedContextMenu.CustomizedContextMenuOnClickListener() {
					@Override
					public void onClick(int menuId) {
						switch (menuId) {
						case 1019:
							displayJobDescription(mSavedJobItems, mPosition);
							break;
						case 1021:
							showDeleteDialog();				
							break;
						default:
							break;
						}

					}
				});

	}

	/**
	 * Stops with a toast if the item is null or already marked "Y". Otherwise it builds the
	 * resume-list request with the stored token and hands it to ResumeSecure with the job's adId,
	 * the listener and the position. On success the row is marked applied, redrawn and logged to
	 * both analytics trackers.
	 */
	public void applyForJob(int position) {
		SavedJobItem item =mSavedJobItems.get(position);
		// Falls back to an empty token when none is stored.
		String token = mPreferences.getString("token", "");
	
		if (item == null) {
			Toast.makeText(this, "No details found for the job", Toast.LENGTH_SHORT).show();
		} else if (item.appliedStatus.equalsIgnoreCase("Y")) {
			Toast.makeText(this, "Already Applied", Toast.LENGTH_SHORT).show();
		} else {
			String resumeIdUrl = "https://m.jobportal.example/mobile/getListResumeSecure.html?token="
					+ token + "&source=TJANDRD";
			ApplyForJob.ApplyForJobListener applyForJobListener = new ApplyForJob.ApplyForJobListener() {
				@Override
				public void onSuccess(String jobId,int position) {
					Toast.makeText(SavedJobsActivity.this,"You have successfully applied for this job", Toast.LENGTH_SHORT) .show();
					mSavedJobItems.get(position).appliedStatus = "Y";
					mJobsAdapter.notifyDataSetChanged();
					FlurryAgent.logEvent(getString(R.string.job_applied_saved_searches));
					mGaTracker.sendEvent("Saved Job",jobId,"Apply",null);
				}

				@Override
				public void onFail(String message) {
					Toast.makeText(SavedJobsActivity.this, message, Toast.LENGTH_LONG).show();
				}
			};

			ResumeSecure resumeSecure = new ResumeSecure();
			resumeSecure.requestResumeId(this ,resumeIdUrl,token,item.adId, applyForJobListener,position);

		}

	}

	/**
	 * Sends a delete for the item's adId. On success the whole page is cleared and fetched again,
	 * rather than one row being removed, so the count and paging are recomputed from the server.
	 */
	private void deleteJob(int position) {
	SavedJobItem item =mSavedJobItems.get(position);
	DeleteJob mDeleteJob = new DeleteJob();
	
		DeleteJob.DeleteJobListener mDeleteJobListener = new DeleteJob.DeleteJobListener() {

			@Override
			public void onSuccess(String jobId,int position,String message) {
				Toast t = Toast.makeText(SavedJobsActivity.this,
						"Job Successfully deleted", Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
				mSavedJobItems.clear();
				mJobsAdapter.notifyDataSetChanged();
				getSavedJobs();
				checkForEmpty();
			}

			@Override
			public void onFail(String message) {
				Toast.makeText(SavedJobsActivity.this, "Job can not be deleted",Toast.LENGTH_LONG).show();
			}
		};

		// The position handed to DeleteJob is always 0; the success handler ignores it and
		// reloads.
		mDeleteJob.deleteJob(SavedJobsActivity.this,

		deleteJobUrl(item), mDeleteJobListener,
				item.adId,0);

	}

	/**
	 * Builds the delete request from the stored token, the item's adId and the fixed source value.
	 */
	private String deleteJobUrl(SavedJobItem item) {
		StringBuffer mBuffer = new StringBuffer();
		String token = mPreferences.getString("token", "");
		mBuffer.append("https://m.jobportal.example/mobile/");
		mBuffer.append("deleteSavedjobsSecure.html?token=");
		mBuffer.append(token);
		mBuffer.append("&adId=");
		mBuffer.append(item.adId );
		mBuffer.append("&bc=INT&source=");
		mBuffer.append("TJANDRD");
		Log.d("EldeRia", "deleteJob Url built for adId:::" + item.adId);
		return mBuffer.toString();
	}

	// ~~~~~~~~~for saved jobs list item view click listener ~~~~~~//

	private void displayJobDescription(ArrayList<SavedJobItem> items, int position) {

		// Request code 1012 lets onActivityResult react to result codes 1013 and 1004 from the
		// detail screen.
		Intent jobdetailIntent = new Intent(this, JobDetailActivity.class);
		jobdetailIntent.putExtra("savedjobdetails",
				items);
		jobdetailIntent.putExtra("position",
				position);
		Log.d("EldeRia", "SavedJobsActivity Size:::" + items.size());
		Log.d("EldeRia", "SavedJobsActivity Position:::" + position);

		startActivityForResult(jobdetailIntent, 1012);
	}

	/**
	 * Greets a stored login name, otherwise shows the default username string.
	 */
	private void updateUserName() {
		String username = mPreferences.getString("LoginName", null);
		if (username != null) {
			msavedjobsUsernameTextView.setText("Hi " + username);
		} else {
			msavedjobsUsernameTextView.setText(R.string.username);
		}
	}

	/**
	 * Requests mPageNo with 20 results per page, the same 20 that setTotalNoOfPages divides by.
	 */
	private String createSavedJobsURl(int pageNo) {
		String token = mPreferences.getString("token", "");
		StringBuffer urlString = new StringBuffer();
		urlString.append("https://m.jobportal.example/mobile/");
		urlString.append("getSavedJobsSecure.html?token=");
		urlString.append(token);
		urlString.append("&source=");
		urlString.append("TJANDRD");
		urlString.append("&pageNo=");
		urlString.append(getPageNo());
		urlString.append("&resultperPage=");
		urlString.append(20);
		urlString.append("&isPagination=true");
		Log.d("EldeRia", "**MY SAVEDJOBS URL** pageNo=" + getPageNo());
		return urlString.toString();
	}

	/**
	 * Rounds up: 45 jobs gives 2.25, which becomes 3 pages; 40 gives exactly 2; 0 gives 0.
	 */
	private void setTotalNoOfPages(int jobCount) {
		float pages = jobCount / 20.0F;
		mTotalPages = (int) Math.ceil(pages);
		Log.d("EldeRia", "SavedJobsActivity  Total pages:" + mTotalPages);
	}

	private int getTotalPages() {
		return mTotalPages;
	}

	private int getPageNo() {
		return mPageNo;
	}

	private void setPageNo(int pageNo) {
		mPageNo = pageNo;
	}

	private void displayMoreJobProgressLayout() {
		mMoreJobsLayout.setVisibility(View.VISIBLE);
	}

	private void hideMoreJobProgressLayout() {
		mMoreJobsLayout.setVisibility(View.GONE);
	}

	private void displayPrevJobLayout() {
		mPrevSavedJobsButton.setVisibility(View.VISIBLE);
	}

	private void hidePrevJobLayout() {
		mPrevSavedJobsButton.setVisibility(View.GONE);
	}

	/**
	 * Advances only when pages remain, and clears the list so the new page replaces the old one.
	 */
	public void displayMoreJobs(View view) {
		if (getPageNo() < getTotalPages()) {
			setPageNo(getPageNo() + 1);
			mSavedJobItems.clear();
			mJobsAdapter.notifyDataSetChanged();
			getSavedJobs();
		}
	}

	/**
	 * Steps back only from page 2 or later, with the same clear and refetch as the next-page
	 * handler.
	 */
	public void displayPrevJobs(View view) {
		if (getPageNo() > 1) {
			setPageNo(getPageNo() - 1);
			mSavedJobItems.clear();
			mJobsAdapter.notifyDataSetChanged();
			getSavedJobs();
		}
	}

	/**
	 * Hides the blank and save-search sections of the shared layout, then caches the views used
	 * elsewhere.
	 */
	private void initViews() {
		((FrameLayout) findViewById(R.id.blank_layout)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.search_save_layout))
				.setVisibility(View.GONE);
		msavedjobsUsernameTextView = (TextView) findViewById(R.id.search_result_username);
		mSavedJobsListView = (ListView) findViewById(R.id.search_listview);
		mMoreJobsLayout = (LinearLayout) findViewById(R.id.more_job_layout);
		mPrevSavedJobsButton = (Button) findViewById(R.id.search_prev_jobs);
	}

	/**
	 * Only acts when the list is empty: it hides the last divider and registers the message view
	 * as the list's empty view.
	 */
	private void checkForEmpty() {
		if (mSavedJobItems.isEmpty()) {
			findViewById(R.id.list_last_divider).setVisibility(View.GONE);
			((TextView) findViewById(R.id.empty1))
					.setText(R.string.empty_view_saved_jobs);
			mSavedJobsListView.setEmptyView((TextView) findViewById(R.id.empty1));
		}
	}

	/**
	 * Shows a progress dialog, sends the logout request with the token in the background, clears
	 * preferences on the expected reply, then updates the menu and returns home.
	 */
	private class LogOutTask extends AsyncTask<Void, Void, String> {
		/**
		 * This field shadows the activity's mException, so logout errors stay apart from fetch
		 * errors.
		 */
		private Exception mException = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Utility.displayProgressDialog(SavedJobsActivity.this, new Utility.DialogListener() {
				@Override
				public void onOkButtonClicked() {
				}
			});
		}

		@Override
		protected String doInBackground(Void... params) {
			String token = mPreferences.getString("token",
					"");
			// The token is read with a default of "", so this check never fails.
			if (token != null) {
				StringBuffer urlString = new StringBuffer();
				urlString.append("https://m.jobportal.example/mobile/");
				urlString.append("logoutUser.html?");
				urlString.append("token=");
				urlString.append(mPreferences.getString("token", "").trim());
				urlString.append("&source=");
				urlString.append("TJANDRD");

				Log.d("*Logout urlString* ", "logoutUser.html");
				HttpConnectionUtilities httpConnection = new HttpConnectionUtilities();
				JSONObject mJsonObject;
				try {
					mJsonObject = httpConnection.getJSonObject(urlString.toString());
					if (mJsonObject == null)
						return null;
					// Key "0" holds the status text; only this message, trimmed and compared
					// case-insensitively, counts as success.
					if (mJsonObject.getString("0").trim()
							.equalsIgnoreCase("Successfully Logged out")) {
						// Clears the whole preferences file, which removes the token and the login
						// name.
						SharedPreferences.Editor mEditor = mPreferences.edit();
						mEditor.clear();
						mEditor.commit();

						return "Successfully Logged out";
					}
				} catch (com.cytavia.exception.NetworkExceptionHandler e1) {
					e1.printStackTrace();
					mException = e1;
				} catch (com.cytavia.exception.ParsingExceptionHandler e) {
					e.printStackTrace();
					mException = e;
				} catch (JSONException e) {
					e.printStackTrace();
					mException = e;
				}
			}
			// Reached for any other reply text or after a caught exception.
			return "Sorry, Unable to process the request";
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Utility.hideProgressDialog();
			// && binds tighter than ||, so this branch runs for an error while not finishing, or
			// for a null result. A null result with no exception lands on dialog 2002.
			if ((mException != null) && (!isFinishing()) || result == null) {
				if (mException instanceof NetworkExceptionHandler) {
					Utility.displayNoInternetDialog(SavedJobsActivity.this);
				} else {
					showDialog(2002);
				}
			} else {

				if (result.equalsIgnoreCase("Successfully Logged out")) {
					Toast.makeText(SavedJobsActivity.this, "Successfully Logged out",
							Toast.LENGTH_SHORT).show();
					// Rebuilds the menu with home and login only, since the user is now logged
					// out.
					quickAction=null;
					quickAction = new QuickAction(SavedJobsActivity.this,QuickAction.VERTICAL);
					quickAction.addActionItem(homeItem);
					quickAction.addActionItem(loginItem);
					quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
						public void onItemClick(QuickAction source, int pos,
								int actionId) {
							if (actionId == HOME_SEARCH) {
								quickAction.dismiss();
								startActivity(new Intent(SavedJobsActivity.this,
										HomeSearchActivity.class));
							} else if (actionId == ID_LOGIN) {
								startActivity(new Intent(SavedJobsActivity.this,
										SignInActivity.class));
								quickAction.dismiss();
							} else if (actionId == ID_LOGOUT) {
								showLogoutDialog();
								quickAction.dismiss();
							}
						}
					});
					// After a successful logout the user is sent to home search.
					startActivity(new Intent(SavedJobsActivity.this,
							HomeSearchActivity.class));
				} else {
					Toast.makeText(SavedJobsActivity.this, "  Logout Not Successful  ",
							Toast.LENGTH_SHORT).show();
				}
			}

		}

	}

	// ~~~~~~~~~ Adapter for the saved jobs list ~~~~~~//

	private class SavedJobsAdapter extends ArrayAdapter<SavedJobItem> {
		/**
		 * The same list object as mSavedJobItems.
		 */
		private List<SavedJobItem> mList;

		public SavedJobsAdapter(Context context, int textViewResourceId,
				List<SavedJobItem> objects) {
			super(context, textViewResourceId, objects);
			mList = objects;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public SavedJobItem getItem(int position) {
			return mList.get(position);
		}

		@Override
		public int getPosition(SavedJobItem item) {
			return super.getPosition(item);
		}

		/**
		 * Reuses convertView when one is given. An applied job gets a grey label and the disabled
		 * icon; tapping the icon calls applyForJob only when a token is stored.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(R.layout.search_listitem_layout, null);
			}
			SavedJobItem listitem = mSavedJobItems.get(position);
			TextView jobTitle = (TextView) view.findViewById(R.id.sl_job_title);
			TextView jobLocation = (TextView) view.findViewById(R.id.sl_job_location);

			TextView jobSkill = (TextView) view.findViewById(R.id.sl_job_skills);
			TextView jobSkillView = (TextView) view
					.findViewById(R.id.sl_key_skills_view);
			TextView companyName = (TextView) view
					.findViewById(R.id.sl_companyname);
			TextView applyJob = (TextView) view.findViewById(R.id.sl_jobapply);

			ImageView applyBtnView = (ImageView) view.findViewById(R.id.applybtnicon);
			if (listitem.appliedStatus.equalsIgnoreCase("Y")) {
				applyJob.setVisibility(View.VISIBLE);
				applyJob.setText(R.string.apply_for_job);
				applyJob.setTextColor(Color.parseColor("#bdbebd"));
				applyBtnView.setImageResource(R.drawable.btn_apply_disabled);
			} else {
				applyJob.setVisibility(View.VISIBLE);
				applyJob.setTextColor(Color.parseColor("#228b22"));
				applyJob.setText(R.string.apply_for_job);
				applyBtnView.setImageResource(R.drawable.btn_apply);
			}

			applyBtnView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mPreferences.getString(
							"token", null) != null) {
						applyForJob(position);
					}
				}
			});

			Spanned spannedTitle;
			// The experience range is appended only when both bounds are non-empty, for example a
			// title followed by (2 - 5yrs).
			if (!TextUtils.isEmpty(listitem.workExp)
					&& !TextUtils.isEmpty(listitem.workExp2)) {
				spannedTitle = Html.fromHtml("<font color= #015ba7>" + listitem.title + "</font> ("
						+ listitem.workExp + " - " + listitem.workExp2 + "yrs)");
			} else {
				spannedTitle = Html.fromHtml("<font color= #015ba7>" + listitem.title + "</font>");
			}

			jobTitle.setText(spannedTitle);
			jobLocation.setText(listitem.location);
			((TextView) view.findViewById(R.id.salary_text)).setVisibility(View.GONE);
			((TextView) view.findViewById(R.id.salary_textview)).setVisibility(View.GONE);

			// An empty skill hides both the skills label and its value.
			if (!listitem.skill.equals("")) {
				jobSkill.setVisibility(View.VISIBLE);
				jobSkillView.setVisibility(View.VISIBLE);
				jobSkill.setText(listitem.skill);
			} else {
				jobSkillView.setVisibility(View.GONE);
				jobSkill.setVisibility(View.GONE);
			}

			companyName.setText(listitem.companyName);

			return view;

		}
	}

	/**
	 * Stores the position, then picks the menu by status: "N" gets the full menu, "Y" gets the one
	 * without apply, and any other value gets no menu. BadTokenException from show is swallowed.
	 * Returning true consumes the press, so no ordinary click follows.
	 */
	private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {
			mPosition = position;
			if (mSavedJobItems.get(position).appliedStatus.equalsIgnoreCase("N")) {
				// Not applied for the job
				Dialog mDialog = customizedContextMenu.createMenu(mSavedJobItems.get(mPosition).title);
				if (mDialog != null) {
					try {
						mDialog.show();
					} catch (WindowManager.BadTokenException e) {

					}

				}

			} else if (mSavedJobItems.get(position).appliedStatus
					.equalsIgnoreCase("Y")) {

				// Already applied for the job
				Dialog mDialogWithOutApply = customizedContextMenuWithOutApply
						.createMenu(mSavedJobItems.get(mPosition).title);
				if (mDialogWithOutApply != null) {
					try {
						mDialogWithOutApply.show();
					} catch (WindowManager.BadTokenException e) {

					}
				}

			}
			return true;
		}

	};

	/**
	 * Result 1013 reloads the current page. Result 1004 carries the adIds applied for under
	 * "appliedJobs", and matching rows are marked "Y".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == 1012)
				&& (resultCode == 1013)) {
			mSavedJobItems.clear();
			mJobsAdapter.notifyDataSetChanged();
			getSavedJobs();

		}
		else if((requestCode == 1012)
				&& (resultCode == 1004)){
			ArrayList<String> mAppliedJobList = (ArrayList<String>) data.getSerializableExtra("appliedJobs");
			Log.d("EldeRia", "SavedJobsActivity: mAppliedJobs::" + mAppliedJobList);
			// Each returned id is compared case-insensitively against every row, so 3 ids over 20
			// rows makes 60 comparisons.
			for(int i=0; i< mAppliedJobList.size(); i++)
			{
				for(int j = 0; j < mSavedJobItems.size(); j++)
				{
					if(mSavedJobItems.get(j).adId.equalsIgnoreCase(mAppliedJobList.get(i)))
					{
						mSavedJobItems.get(j).appliedStatus = "Y";
						Log.d("EldeRia", "SearchResultActivity: UpdatedJobID::" + mSavedJobItems.get(j).adId);
					}
				}
			}
			mJobsAdapter.notifyDataSetChanged();	
		}
	}
	
	/**
	 * Re-reads the login flag and greeting, for example after returning from sign-in; the null
	 * check skips this when the views are not set up.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (msavedjobsUsernameTextView != null) {
			PL_val=mPreferences_PL.getBoolean("PLval", false);
			updateUserName();
		}
	}
	
	/**
	 * Sends the saved-jobs screen view to the analytics tracker on every start.
	 */
	@Override
	public void onStart() {
		
		super.onStart();
	    
	    mGaTracker.sendView(getString(R.string.saved_jobs_view));
	}
}
