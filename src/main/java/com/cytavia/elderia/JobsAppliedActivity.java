/*
 * Shows the signed-in user's applied jobs as a paged list of twenty per page, fetched from the job
 * board with the stored token. onCreate builds the views, starts the first fetch and binds the
 * adapter to the shared mJobAppliedItems list. The fetch callback parses the JSON into that list,
 * and updateStatus derives mTotalPages from the server's total count. Scrolling shows the next and
 * previous controls, and displayMoreJobs and displayPrevJobs move mPageNo, clear the list and
 * fetch again. A tap opens job details, a long press offers save or details, and the quick-action
 * menu leads to home, sign-in or a logout run by LogOutTask.
 */
package com.cytavia.elderia;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Paging state lives in mPageNo (1-based) and mTotalPages; both fetch directions read and write
 * them through getPageNo and setPageNo.
 */
public class JobsAppliedActivity extends BaseActivity {
	private static final String LIST_EMPTY_VIEW = "No applied jobs";
	private TextView mJobsAppliedUsernameTextView;
	TextView mListEmptyView;
	private FrameLayout mFrameLayout;
	private LinearLayout mSearchSaveLayout;
	private int mJobCount;
	private int mTotalPages;
	private int mPageNo = 1;
	private ListView mJobsAppliedListView;
	private LinearLayout mMoreJobsLayout;
	private Exception mException;
	private Button mPrevSavedJobsButton;
	private ArrayList<AppliedJobItem> mJobAppliedItems;
	private JobsAppliedAdapter mAppliedJobsAdapter;
	/**
	 * Index of the last tapped row; stays -1 until a row is tapped.
	 */
	private int mCurrentPosition = -1;
	private QuickAction quickAction;
	private static final int HOME_SEARCH = 1;
	private static final int ID_LOGIN = 2;
	private static final int ID_LOGOUT = 3;
	private ActionItem homeItem;
	private ActionItem loginItem;
	private ActionItem logoutItem;
	private CustomizedContextMenu customizedContextMenu = null;
	Resources mResources = null;
	/**
	 * Row chosen by the last long press; the context menu's save and details actions both read it.
	 */
	private int mPosition = 0;
	/**
	 * Set to true by a successful logout in LogOutTask; while true, the menu offers login even if
	 * a LoginName is still stored.
	 */
	private boolean PL_val = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.job_applied_search_result_layout);

		// Read before the quick-action menu is built below, because the menu uses it to choose
		// between the login and logout items.
		PL_val = mPreferences_PL.getBoolean("PLval", false);
		loadAds();
		initViews();
		updateUserName();

		mJobAppliedItems = new ArrayList<AppliedJobItem>();
		// The request starts before the adapter exists. The callback's updateStatus calls
		// notifyDataSetChanged on mAppliedJobsAdapter, so it depends on running after the adapter
		// is assigned on the next line.
		getAppliedJobs();
		mAppliedJobsAdapter = new JobsAppliedAdapter(JobsAppliedActivity.this, R.layout.search_listitem_layout,
				mJobAppliedItems);

		mJobsAppliedListView.setAdapter(mAppliedJobsAdapter);
		mJobsAppliedListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			/**
			 * 
			 * This method will be called when list is scrolled up or down.
			 * Checks whether there are more pages to fetch and displays the
			 * progress bar layout to show the user that search is being
			 * performed.
			 * 
			 */
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (null != mJobAppliedItems) {

					// Shows the loading footer only when the last row is on screen and pages
					// remain. For example, 20 rows with firstVisibleItem 12 and visibleItemCount 8
					// on page 1 of 3 gives 12+8 == 20, so the footer appears.
					if ((firstVisibleItem + visibleItemCount == totalItemCount) && getPageNo() < getTotalPages()) {
						displayMoreJobProgressLayout();
					} else {
						hideMoreJobProgressLayout();
					}

					// The previous-page button appears only while the list is scrolled to the top
					// on page 2 or later.
					if (firstVisibleItem == 0 && getPageNo() > 1) {
						displayPrevJobLayout();
					} else {
						hidePrevJobLayout();
					}
				}
			}
		});

		mJobsAppliedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				mCurrentPosition = arg2;
				Log.d("EldeRia", "JobsAppliedActivity  mCurrentPosition:::" + mCurrentPosition);
				// The whole list goes to the detail screen together with the tapped index, so it
				// can show that entry.
				displayJobDescription(mJobAppliedItems, arg2);
			}
		});
		mJobsAppliedListView.setOnItemLongClickListener(itemLongClickListener);

		mResources = getResources();
		createContextMenu();

		// Quickaction for menu button
		quickAction = new QuickAction(this, 1);
		homeItem = new ActionItem(HOME_SEARCH, getString(R.string.menu_item_home), null);
		loginItem = new ActionItem(ID_LOGIN, getString(R.string.menu_item_login), null);
		logoutItem = new ActionItem(ID_LOGOUT, getString(R.string.menu_item_logout), null);

		String username = mPreferences.getString("LoginName", null);
		quickAction.addActionItem(homeItem);

		// A missing LoginName or the logged-out flag both mean the user counts as signed out, so
		// login is offered instead of logout.
		if ((username == null) || (PL_val == true)) {

			quickAction.addActionItem(loginItem);
		} else {
			quickAction.addActionItem(logoutItem);
		}

		// setup the action item click listener
		menuHIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				quickAction.show(v);
			}

		});

		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {

				if (actionId == HOME_SEARCH) {
					quickAction.dismiss();
					startActivity(new Intent(JobsAppliedActivity.this, HomeSearchActivity.class));
				} else if (actionId == ID_LOGIN) {

					startActivity(new Intent(JobsAppliedActivity.this, SignInActivity.class));
					quickAction.dismiss();
				} else if (actionId == ID_LOGOUT) {
					showLogoutDialog();
					quickAction.dismiss();
				}

			}
		});

		// Below Android 4.0 the menu items are hidden; from 4.0 on they are shown.
		if (SDKVersionFinder.isLessThanAndroid40()) {
			setMenuItemVisibility(false);
		} else {
			setMenuItemVisibility(true);

		}
	}

	@Override
	public void onStart() {
		super.onStart();
		mGaTracker.sendView(getString(R.string.job_applied_view));
	}

	/**
	 * 
	 * Fetches the applied jobs of the user for the current page.
	 * 
	 */
	private void getAppliedJobs() {
		// Runs when the request finishes. Null data is treated as no connection. Otherwise the
		// JSON array is parsed into the list, and parse errors are kept in mException.
		AsyncThread.AsyncThreadListener asyncThreadListener = new AsyncThread.AsyncThreadListener() {

			@Override
			public void onComplete(Object data, Exception e) {
				Utility.hideProgressDialog();
				try {
					if (data == null) {
						Utility.displayNoInternetDialog(JobsAppliedActivity.this);
					} else {
						// updateStatus can also store a NumberFormatException or JSONException in
						// mException, which the check below turns into an error dialog.
						updateStatus(new JSONArray((String) data));
						checkForEmpty();

					}
				} catch (JSONException e1) {
					mException = e1;
					e1.printStackTrace();
				}

				// Dialog 2001 is used for network failures and 2002 for any other stored error.
				// Neither is shown once the activity is finishing.
				if (mException != null && !isFinishing()) {
					if (mException instanceof NetworkExceptionHandler) {

						showDialog(2001);
					} else {
						showDialog(2002);
					}
				}
			}
		};

		// Cleared before each request, so an error from an earlier page does not raise a dialog
		// for this one.
		mException = null;
		new AsyncThread(this, createJobsAppliedURl(getPageNo()), asyncThreadListener);
	}

	/**
	 * 
	 * Specially handles the scenario where there are no job applied jobs for
	 * user.
	 * 
	 */
	private void checkForEmpty() {
		// Runs after each parse. When the page holds no items, it hides the last divider and makes
		// the "No applied jobs" text the list's empty view.
		if (mJobAppliedItems.isEmpty()) {
			findViewById(R.id.list_last_divider).setVisibility(View.GONE);
			mListEmptyView = (TextView) findViewById(R.id.empty1);
			mListEmptyView.setText(LIST_EMPTY_VIEW);
			mJobsAppliedListView.setEmptyView(mListEmptyView);
		}
	}

	/**
	 * This method parses the JSON response, obtained from the server and
	 * populates the AppliedJobItem list.
	 * 
	 * 
	 * @param result
	 */
	private void updateStatus(JSONArray result) {
		// The first element carries both totalJobcount and the secureJobList array. An empty array
		// means there is nothing to show.
		if (result.length() == 0) {
			mJobAppliedItems = new ArrayList<AppliedJobItem>();
		} else {
			try {
				// The count arrives as a string. A non-numeric value throws NumberFormatException,
				// which is caught below and stored in mException.
				mJobCount = Integer.parseInt(result.getJSONObject(0).getString("totalJobcount"));
				Log.d("HERERE SAVED JOB mJOBCOUNT ", "" + mJobCount);
				setTotalNoOfPages(mJobCount);

				JSONArray msecureJobList = result.getJSONObject(0).getJSONArray("secureJobList");

				// Each AppliedJobItem is built from index i of the array. Appending it to
				// mJobAppliedItems changes what the adapter shows, because the adapter holds the
				// same list object.
				for (int i = 0; i < msecureJobList.length(); i++) {
					AppliedJobItem mAppliedJobItem = new AppliedJobItem(i, msecureJobList);

					Log.d("***mSavedJobItem******" + i + ":", "" + mAppliedJobItem.toString());

					mJobAppliedItems.add(mAppliedJobItem);
					mAppliedJobsAdapter.notifyDataSetChanged();
					if (mAppliedJobsAdapter.isEmpty()) {
						findViewById(R.id.list_last_divider).setVisibility(View.GONE);
						mListEmptyView = (TextView) findViewById(R.id.empty1);
						mListEmptyView.setText(LIST_EMPTY_VIEW);
						mJobsAppliedListView.setEmptyView(mListEmptyView);
					}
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
	 * Shows a dialog to the user, asking to confirm logout operation. If user
	 * selects Ok option then logouts the user else dismisses the dialog.
	 */
	private void showLogoutDialog() {
		// The logout request is sent only when the user confirms with OK.
		Utility.displayMsgDialogwithTwoBtns(this, "Logout", "Are you sure you want to Logout ?",
				new Utility.DialogListener() {

					@Override
					public void onOkButtonClicked() {
						logoutUser();
					}
				});
	}

	/**
	 * This method calls the async task for logging out the user and processing
	 * subsequent actions.
	 */
	private void logoutUser() {
		new LogOutTask().execute();

	}

	/**
	 * Menu ids 1025 (save) and 1023 (details) tie the two added items to the switch cases below.
	 * Both actions act on mPosition, which the long-click listener sets before the menu opens.
	 */
	private void createContextMenu() {
		customizedContextMenu = new CustomizedContextMenu(this);
		customizedContextMenu.addItem(mResources, R.string.job_detail_save, R.drawable.btn_save,
				1025);
		customizedContextMenu.addItem(mResources, getText(R.string.job_details), R.drawable.btn_details,
				1023);
		customizedContextMenu
				.setOnClickListener(new CustomizedContextMenu.CustomizedContextMenuOnClickListener() {
					@Override
					public void onClick(int menuId) {
						switch (menuId) {
						case 1023:
							displayJobDescription(mJobAppliedItems, mPosition);
							break;
						case 1025:
							saveJob(mPosition);
							break;
						}
					}
				});
	}

	/**
	 * Sends a save request for the job at this index. The URL carries the stored token, the job's
	 * adId and this device's id.
	 */
	private void saveJob(int position) {

		AppliedJobItem mJobItem = mJobAppliedItems.get(position);
		String token = mPreferences.getString("token", "");
		final StringBuffer saveJobUrl = new StringBuffer();
		saveJobUrl.append("https://m.jobboard.example/mobile/saveJobSecure.html?token=");
		saveJobUrl.append(token);
		saveJobUrl.append("&adId=");
		saveJobUrl.append(mJobItem.adId);
		saveJobUrl.append(String.format("&bc=INT&from=tj&source=TJANDRD&deviceId=%1$s", Utility
				.getDeviceId(JobsAppliedActivity.this)));

		Log.d("EldeRia", "** AppliedsaveUrl ::: adId=" + mJobItem.adId);
		SaveJob mSaveJob = new SaveJob();

		SaveJob.SaveJobListener saveJobListener = new SaveJob.SaveJobListener() {

			@Override
			public void onSuccess(String jobTittle, int adId, String msg) {

				// A server message longer than one character is shown as it is. Otherwise a fixed
				// success text is used.
				if (msg.length() > 1) {
					Toast.makeText(JobsAppliedActivity.this, msg, Toast.LENGTH_LONG).show();

				} else {

					Toast.makeText(JobsAppliedActivity.this, "Job Saved Successfully", Toast.LENGTH_LONG).show();
				}
				mAppliedJobsAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFail(String msg) {

				Toast.makeText(JobsAppliedActivity.this, msg, Toast.LENGTH_LONG).show();

			}

		};
		mSaveJob.saveJob(JobsAppliedActivity.this, saveJobUrl.toString(), saveJobListener, mJobItem.adId, 0);

	}

	/**
	 * This method launches the activity for showing the Job details
	 */

	private void displayJobDescription(ArrayList<AppliedJobItem> mJobAppliedItems2, int pos) {
		Intent jobdetailIntent = new Intent(this, JobDetailActivity.class);
		jobdetailIntent.putExtra("appliedjobdetails", mJobAppliedItems2);
		jobdetailIntent.putExtra("position", pos);
		startActivityForResult(jobdetailIntent, 1012);
	}

	/**
	 * Remembers the pressed row in mPosition, then opens the custom menu titled with that job's
	 * title.
	 */
	private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View view, int position, long id) {
			mPosition = position;
			Dialog mDialog = customizedContextMenu.createMenu(mJobAppliedItems.get(mPosition).title);
			if (mDialog != null) {
				try {
					// A BadTokenException, thrown when the window can no longer host a dialog, is
					// swallowed so the long press still counts as handled.
					mDialog.show();
				} catch (WindowManager.BadTokenException e) {

				}
			}
			// Returning true consumes the long press.
			return true;
		}
	};

	/**
	 * Hides the blank frame and the search-save bar, and caches the views that the paging and
	 * greeting code update later.
	 */
	private void initViews() {
		mFrameLayout = (FrameLayout) findViewById(R.id.blank_layout);
		mSearchSaveLayout = (LinearLayout) findViewById(R.id.search_save_layout);
		mFrameLayout.setVisibility(View.GONE);
		mSearchSaveLayout.setVisibility(View.GONE);

		mJobsAppliedUsernameTextView = (TextView) findViewById(R.id.search_result_username);
		mJobsAppliedListView = (ListView) findViewById(R.id.search_listview);

		mMoreJobsLayout = (LinearLayout) findViewById(R.id.more_job_layout);
		mPrevSavedJobsButton = (Button) findViewById(R.id.search_prev_jobs);
	}

	/**
	 * 
	 * If user is already loggedin then his name is displayed at the top of the
	 * screen
	 * 
	 */
	private void updateUserName() {
		String username = mPreferences.getString("LoginName", null);
		if (username != null) {
			mJobsAppliedUsernameTextView.setText("Hi " + username);
		} else {
			mJobsAppliedUsernameTextView.setText(R.string.username);
		}
	}

	/**
	 * 
	 * @param mJobCount
	 *            This method set the total number of pages, to be fetched based
	 *            upon the number of jobs.
	 * 
	 */
	private void setTotalNoOfPages(int mJobCount) {
		// Divides by the page size of 20 and rounds up. For example, 45 jobs gives 2.25, which
		// becomes 3 pages, 40 jobs gives exactly 2, and 0 jobs gives 0, so no next-page footer
		// appears.
		final float mPageCount = mJobCount / 20.0f;
		mTotalPages = (int) Math.ceil(mPageCount);

		Log.d("EldeRia", "JobsAppliedActivity  Total pages:" + mTotalPages);
	}

	/**
	 * 
	 * @return total number of pages, to be fetched
	 */
	private int getTotalPages() {
		return mTotalPages;
	}

	/**
	 * Returns the current page number selected by the user.
	 * 
	 * @return current page number.
	 */
	private int getPageNo() {
		return mPageNo;
	}

	/**
	 * Sets the current selected page number by the user.
	 * 
	 * @param mPageNo
	 *            page number
	 */

	private void setPageNo(int mPageNo) {
		this.mPageNo = mPageNo;
	}

	/**
	 * Displays the progress bar layout at the bottom of the screen to show
	 * search is being performed.
	 */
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
	 * Its View parameter matches a click handler signature. Before the next page is requested, the
	 * page number is raised and the current rows are cleared, so only one page is ever in the
	 * list.
	 */
	public void displayMoreJobs(View v) {
		if (getPageNo() < getTotalPages()) {
			setPageNo(getPageNo() + 1);
			mJobAppliedItems.clear();
			mAppliedJobsAdapter.notifyDataSetChanged();
			getAppliedJobs();
		}
	}

	/**
	 * The mirror of displayMoreJobs: it steps back one page, but only while the current page is
	 * above 1.
	 */
	public void displayPrevJobs(View v) {

		if (getPageNo() > 1) {
			setPageNo(getPageNo() - 1);
			mJobAppliedItems.clear();
			mAppliedJobsAdapter.notifyDataSetChanged();
			getAppliedJobs();
		}
	}

	/**
	 * This method creates the JobsApplied URL, based upon the user credentials.
	 */

	private String createJobsAppliedURl(int page_no) {

		// The page number in the URL comes from mPageNo through getPageNo, not from page_no. Both
		// callers set mPageNo before fetching, so the two values match.
		String token = mPreferences.getString("token", "");
		final StringBuffer mInitialURl = new StringBuffer();
		mInitialURl.append("https://m.jobboard.example/mobile/");
		mInitialURl.append("getAppliedJobsSecure.html?token=");
		mInitialURl.append(token);
		mInitialURl.append("&source=TJANDRD");
		mInitialURl.append("&pageNo=");
		mInitialURl.append(getPageNo());
		// count=20 must stay equal to the divisor in setTotalNoOfPages, or the page count and the
		// pages actually fetched would drift apart.
		mInitialURl.append("&count=20");

		Log.d("**MY JobsApplied URL**", "pageNo=" + getPageNo());
		return mInitialURl.toString();
	}

	/**
     * A Subclass that extends ArrayAdapter to show the data loaded from JSON
     * 
     * 
     */

	private class JobsAppliedAdapter extends ArrayAdapter<AppliedJobItem> {
		/**
		 * Holds the same list object the activity fills, so notifyDataSetChanged sees rows
		 * appended in updateStatus.
		 */
		private List<AppliedJobItem> mList;

		public JobsAppliedAdapter(Context mContext, int textViewResourceId, List<AppliedJobItem> mList) {
			super(mContext, textViewResourceId, mList);
			this.mList = mList;

		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public AppliedJobItem getItem(int position) {
			return mList.get(position);
		}

		@Override
		public int getPosition(AppliedJobItem item) {
			return super.getPosition(item);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// Recycled row views are reused, and a new one is inflated only when none is passed
			// in.
			if (view == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.search_listitem_layout, null);

			}
			// Row data is read from the activity's mJobAppliedItems, the same list passed to the
			// constructor.
			final AppliedJobItem listitem = mJobAppliedItems.get(position);
			final TextView jobTitle = (TextView) view.findViewById(R.id.sl_job_title);
			final TextView jobLocation = (TextView) view.findViewById(R.id.sl_job_location);
			final TextView jobSkill = (TextView) view.findViewById(R.id.sl_job_skills);
			final TextView companyName = (TextView) view.findViewById(R.id.sl_companyname);

			final Spanned spannedTitle;
			// The experience range is appended only when both bounds are present. For example,
			// title "Clerk" with 2 and 5 renders as "Clerk (2 - 5yrs)", with the title coloured.
			if (!(TextUtils.isEmpty(listitem.workExp)) && !(TextUtils.isEmpty(listitem.workExp2))) {
				spannedTitle = Html.fromHtml("<font color= #015ba7>" + listitem.title + "</font>" + " ("
						+ listitem.workExp + " - " + listitem.workExp2 + "yrs)");

			} else {
				spannedTitle = Html.fromHtml("<font color= #015ba7>" + listitem.title + "</font>");
			}
			jobTitle.setText(spannedTitle);
			jobLocation.setText(listitem.location);
			// hide salary and apply views
			(view.findViewById(R.id.salary_text)).setVisibility(View.GONE);
			(view.findViewById(R.id.salary_textview)).setVisibility(View.GONE);
			(view.findViewById(R.id.sl_jobapply)).setVisibility(View.GONE);
			(view.findViewById(R.id.applybtnicon)).setVisibility(View.GONE);

			jobSkill.setText(listitem.skill);
			companyName.setText(listitem.companyName);
			return view;

		}

	}

	/**
	 * Sends the logout request in the background. On success it stores the logged-out flag and
	 * removes the token, then swaps the quick-action menu for one offering login.
	 */
	private class LogOutTask extends AsyncTask<Void, Void, String> {
		/**
		 * This field shadows the activity's mException, so logout errors never affect the job-list
		 * error dialogs.
		 */
		private Exception mException = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The progress dialog stays up until onPostExecute hides it.
			Utility.displayProgressDialog(JobsAppliedActivity.this, new Utility.DialogListener() {

				@Override
				public void onOkButtonClicked() {

				}
			});
		}

		@Override
		protected String doInBackground(Void... params) {
			String token = mPreferences.getString("token", "");
			if (token != null) {
				final StringBuffer urlString = new StringBuffer();
				urlString.append("https://m.jobboard.example/mobile/");
				urlString.append("logoutUser.html?");
				urlString.append("token=");
				urlString.append((mPreferences.getString("token", "")).trim());
				urlString.append("&source=TJANDRD");
				Log.d("*Logout urlString* ", "logoutUser.html?source=TJANDRD");
				HttpConnectionUtilities mHttpConnection = new HttpConnectionUtilities();
				try {
					final JSONObject mJsonObject = mHttpConnection.getJSonObject(urlString.toString());
					// A null response makes the task return null, which onPostExecute treats as a
					// failure.
					if (mJsonObject == null) {
						return null;
					} else {
						// Logout counts as successful only when the value under key "0" equals
						// this text, ignoring case and surrounding spaces.
						if ((mJsonObject.getString("0").trim()).equalsIgnoreCase("Successfully Logged out")) {

							// The flag is saved in the separate PL preferences before the token is
							// removed, so screens that read PLval treat the user as logged out.
							SharedPreferences.Editor editorpl = mPreferences_PL.edit();
							editorpl.putBoolean("PLval", true); // Storing
							editorpl.commit();
							mPreferences.edit().remove("token").commit();

							return "Successfully Logged out";
						}

					}
				} catch (NetworkExceptionHandler e) {
					e.printStackTrace();
					mException = e;
				} catch (ParsingExceptionHandler e) {
					e.printStackTrace();
					mException = e;
				} catch (JSONException e) {
					e.printStackTrace();
					mException = e;
				}
			}
			// Any other reply, and every caught exception, ends here. Without a stored exception,
			// this text leads to the "Logout Not Successful" toast.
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
			// A stored network exception shows the no-internet dialog. A null result or any other
			// stored exception shows dialog 2002.
			if ((mException != null && !isFinishing()) || (result == null)) {
				if (mException instanceof NetworkExceptionHandler) {
					Utility.displayNoInternetDialog(JobsAppliedActivity.this);
				} else {
					showDialog(2002);
				}
			} else {

				if (result.equalsIgnoreCase("Successfully Logged out")) {
					quickAction = null;

					// The new menu offers only home and login. It replaces the old menu in the
					// field that the menu icon's listener reads, so the logout item disappears at
					// once.
					quickAction = new QuickAction(JobsAppliedActivity.this, 1);
					quickAction.addActionItem(homeItem);
					quickAction.addActionItem(loginItem);

					quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
						@Override
						public void onItemClick(QuickAction source, int pos, int actionId) {

							if (actionId == HOME_SEARCH) {
								quickAction.dismiss();
								startActivity(new Intent(JobsAppliedActivity.this, HomeSearchActivity.class));
							} else if (actionId == ID_LOGIN) {

								startActivity(new Intent(JobsAppliedActivity.this, SignInActivity.class));
								quickAction.dismiss();
							} else if (actionId == ID_LOGOUT) {
								showLogoutDialog();
								quickAction.dismiss();
							}

						}
					});

					Toast.makeText(JobsAppliedActivity.this, "Successfully Logged out", Toast.LENGTH_SHORT).show();

					// After logging out, the user is sent to the home search screen.
					startActivity(new Intent(JobsAppliedActivity.this, HomeSearchActivity.class));
				} else {
					Toast.makeText(JobsAppliedActivity.this, "  Logout Not Successful  ", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the logged-out flag and the stored name when the screen returns, because
		// another screen may have logged the user in or out.
		PL_val = mPreferences_PL.getBoolean("PLval", false);
		updateUserName();
	}
}
