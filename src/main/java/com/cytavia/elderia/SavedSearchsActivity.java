/*
 * Lists the user's saved job searches and opens the search results for a tapped entry; each entry
 * is stored as a keyword and a search URL joined by a separator string. On create, a worker thread
 * reads the stored entries and drops any that lack the separator, writing the shortened list back.
 * It splits the rest into keywords and URLs, then fills the list on the UI thread. Three lists
 * share one index: mKeywordList holds the raw stored strings, mArrayList the keywords the adapter
 * shows, and mActualUrlList the URLs passed to SearchResultActivity. A long press records the row
 * in mPosition, which the context menu's search and delete actions and the delete task then read.
 * A quick-action menu offers Home plus Login or Logout, and it is rebuilt in onResume and after a
 * successful logout so it follows the stored login name and the PLval flag.
 */
package com.cytavia.elderia;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.cytavia.exception.NetworkExceptionHandler;
import com.cytavia.exception.ParsingExceptionHandler;
import com.cytavia.helper.CustomizedContextMenu;
import com.cytavia.helper.HttpConnectionUtilities;
import com.cytavia.helper.SDKVersionFinder;
import com.cytavia.helper.SerializationUtility;
import com.cytavia.quickaction.ActionItem;
import com.cytavia.quickaction.QuickAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SavedSearchsActivity extends BaseActivity {
	
	Resources mResources ;
	private ListView mSaveSearchListView;
	private TextView msavedjobsUsernameTextView;
	private SerializationUtility mSerializationUtility = null;
	private SavedSearchAdapter mSavedSearchAdapter ;
	private CustomizedContextMenu customizedContextMenu = null;
	/**
	 * Keywords shown in the list. The adapter is built over this same list object, so adds and
	 * removes here appear after notifyDataSetChanged.
	 */
	private ArrayList<String> mArrayList;
	/**
	 * Search URL for each row, kept at the same index as its keyword in mArrayList;
	 * displaySearchResults passes the trimmed URL as the savedSearches extra.
	 */
	private ArrayList<String> mActualUrlList;
	/**
	 * Raw stored entries as read from SerializationUtility. After loading it holds only entries
	 * with the separator, index-aligned with the other two lists, and it is what gets serialized
	 * back on delete.
	 */
	private ArrayList<String> mKeywordList;
	/**
	 * Row last long-pressed. The context menu actions and the delete task read it, so it must
	 * still point at that row when the task finishes.
	 */
	private int mPosition = 0;
	/**
	 * Read from the PLval preference. It is set true after a successful logout here, and it makes
	 * the quick-action menu offer Login even while a login name is still stored.
	 */
	private boolean PL_val = false;
	Bundle mBundle ; 
	/**
	 * Menu ids passed to CustomizedContextMenu.addItem and matched again in its click listener.
	 */
	private static final int SEARCH_JOBS = 200;
	private static final int DELETE_JOB =  201;
    
    /**
     * Action ids for the quick-action items; every click listener below branches on these values.
     */
    private static final int HOME_SEARCH = 1;      
    private static final int ID_LOGIN = 2;
    private static final int ID_LOGOUT = 3;
    private QuickAction quickAction;
    private ActionItem homeItem;
    private ActionItem loginItem;
    private ActionItem logoutItem;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.saved_searchs_layout);
		loadAds();
		msavedjobsUsernameTextView = (TextView) findViewById(R.id.search_result_username);
		mSaveSearchListView = (ListView) findViewById(R.id.saved_searches_listview);
		mKeywordList = new ArrayList<String>();
		mArrayList = new ArrayList<String>();
		mActualUrlList = new ArrayList<String>();
		// The adapter shares mArrayList by reference, so later changes to that list are what the
		// ListView shows.
		mSavedSearchAdapter = new SavedSearchAdapter(SavedSearchsActivity.this,R.layout.saved_searchs_listitem_layout,mArrayList);
		mSaveSearchListView.setAdapter(mSavedSearchAdapter);
		mResources = getResources();
		customizedContextMenu = new CustomizedContextMenu(SavedSearchsActivity.this);
		mSerializationUtility = new SerializationUtility(this);
		PL_val = mPreferences_PL.getBoolean("PLval", false);
		
		// createContextMenu uses mResources and customizedContextMenu, so it must run after both
		// are assigned above.
		createContextMenu();
		mSaveSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				FlurryAgent.logEvent(getString(R.string.save_search_prfmd_flurry));
				 Log.d("EldeRia", "onItemClick:"+mArrayList.get(position));
				displaySearchResults(position);
			}

					});
		
		mSaveSearchListView.setOnItemLongClickListener(itemLongClickHandler);
		
		// Loading runs on a plain thread. The task's constructor runs here on the UI thread, so
		// the progress dialog is shown before the thread starts.
		new Thread(new LoadSearchedKeyWordsTaskEx()).start();
		
		quickAction = new QuickAction(this, QuickAction.VERTICAL);
		homeItem = new ActionItem(HOME_SEARCH, getString(R.string.menu_item_home), null);
		loginItem = new ActionItem(ID_LOGIN, getString(R.string.menu_item_login), null);
		logoutItem = new ActionItem(ID_LOGOUT, getString(R.string.menu_item_logout), null);
		final String username = mPreferences.getString("LoginName", null);
		
		quickAction.addActionItem(homeItem);
		// Login is offered when no name is stored or PL_val is set. A name left behind after logout
		// (PL_val true) or no name at all both count as logged out.
		if(username == null || PL_val)
		quickAction.addActionItem(loginItem);
		else
		quickAction.addActionItem(logoutItem);
		
		// The listener reads the quickAction field at click time, so it shows whichever menu
		// onResume or a logout last built, not only the one made here.
		menuHIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    quickAction.show(v);
            }
    });    
		
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {      
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {               
                  
            	// Each action dismisses the popup. Logout goes through a confirmation dialog
            	// rather than ending the session at once.
            	if (actionId == HOME_SEARCH) {
  					quickAction.dismiss();
  					startActivity(new Intent(SavedSearchsActivity.this, HomeSearchActivity.class));
                    
                } else if (actionId == ID_LOGIN) {
					startActivity(new Intent(SavedSearchsActivity.this, SignInActivity.class));
					quickAction.dismiss();
                } else if(actionId == ID_LOGOUT) {
					
					showLogoutDialog();
					quickAction.dismiss();
				}
            	}
			});

	// Menu item visibility depends on the platform version: it is hidden below Android 4.0 and
	// shown otherwise.
	if (SDKVersionFinder.isLessThanAndroid40()) {
		setMenuItemVisibility(false);
	}
	else {
		setMenuItemVisibility(true);
	}
		
		
	}
	
	/**
	 * Shows "Hi " plus the stored login name, or the default username string when none is stored.
	 * PLval is not consulted, so a name kept after logout is still greeted.
	 */
	private void updateUserName() {
		String username = mPreferences.getString("LoginName", null);
		if(username != null)
			msavedjobsUsernameTextView.setText("Hi "+username);
		else
			msavedjobsUsernameTextView.setText(R.string.username);
	}
	 /**
	  * Reports this screen to the analytics tracker each time it becomes visible.
	  */
	 @Override
	    public void onStart() {
	        super.onStart();
	        mGaTracker.sendView(getString(R.string.saved_search_view));
	    }	 
	/**
	 * Records the pressed row and shows the custom context menu titled with its keyword. Returning
	 * true consumes the press, so the normal item click does not also open the results.
	 */
	private AdapterView.OnItemLongClickListener itemLongClickHandler = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {

			mPosition = position;
			Dialog mDialog = customizedContextMenu.createMenu(mArrayList.get(mPosition));
			if (mDialog != null) {
				
				// BadTokenException is thrown when the window token is no longer valid, for
				// example while the activity is going away; the menu is then not shown.
				try {
					mDialog.show();
				}
				catch(WindowManager.BadTokenException ex){}

			}
			
			return true;
		}

	};
	
	/**
	 * Asks for confirmation; only the OK button starts LogOutTask.
	 */
	private void showLogoutDialog() {

		Utility
				.displayMsgDialogwithTwoBtns(
						SavedSearchsActivity.this,
						"Logout",
						"Are you sure you want to Logout ?",new Utility.DialogListener() {
							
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
	 * Confirmation before deleting the row at mPosition; OK starts SaveSearchedKeyWordsTask.
	 */
	private void showDeleteDialog() {

		Utility
				.displayMsgDialogwithTwoBtns(
						SavedSearchsActivity.this,
						"Delete",
						"Are you sure you want to delete the search keyword ?",new Utility.DialogListener() {
							
							@Override
							public void onOkButtonClicked() {

								deleteSavedSearchKeywords();

							}
						});

	}

	/**
	 * Adds the Search and Delete entries once. Both act on mPosition, which the long-press handler
	 * sets before the menu is shown.
	 */
	private void createContextMenu() {
		
		customizedContextMenu.addItem(mResources, R.string.saved_searchs_search, R.drawable.btn_search_small, SEARCH_JOBS);
		customizedContextMenu.addItem(mResources, R.string.saved_searchs_delete, R.drawable.btn_delete, DELETE_JOB);
		customizedContextMenu.setOnClickListener(new CustomizedContextMenu.CustomizedContextMenuOnClickListener() {

			@Override
			public void onClick(int menuId) {
				switch (menuId) {
				case SEARCH_JOBS:
					
					displaySearchResults(mPosition);
					break;
				case DELETE_JOB:
					Log.d("EldeRia", "What we mArrayList:::"+mArrayList.get(mPosition));
					Log.d("EldeRia", "What we mActualUrlList:::"+mActualUrlList.get(mPosition));
					Log.d("EldeRia", "What we mKeywordList:::"+mKeywordList.get(mPosition));
					showDeleteDialog();
					break;
				}
			}
		});
	}
	
	private void deleteSavedSearchKeywords() {
		
		new SaveSearchedKeyWordsTask().execute();
	}
	
	/**
	 * Opens SearchResultActivity with the stored URL for the row. The position must be valid in
	 * mActualUrlList, which holds one URL per displayed keyword.
	 */
	private void displaySearchResults(int position) {
		
		Intent mIntent = new Intent(SavedSearchsActivity.this, SearchResultActivity.class);
		mIntent.putExtra("savedSearches", mActualUrlList.get(position).toString().trim());
		startActivity(mIntent);
	}
	
	/**
	 * Shows a one-button message and closes the activity when it is confirmed.
	 */
	private void displayNoSaveSearchDialog() {
		
		Utility
		.displayMsgDialog(
				SavedSearchsActivity.this,
				"No Saved Searches Found",new Utility.DialogListener() {
					
					@Override
					public void onOkButtonClicked() {

						finish();
						

					}
				});

	}

	// A saved entry is "<keyword><separator><search url>"
	private void parseTheSavedString(String savedString) {
		
		// Splits at the first occurrence of the separator, so the input must contain it: otherwise
		// indexOf returns -1 and substring(0, -1) throws. For a five-character keyword, j is 5 and
		// the URL starts at 5 plus the separator length. It changes the adapter's list, so it must
		// run on the UI thread.
		int stringLength = savedString.length();
		int separatorLength = "#?$#?$?$#$#?".length();
		int j = savedString.indexOf("#?$#?$?$#$#?");
		Log.d("EldeRia", "By Using IndexOf:::"+savedString.indexOf("#?$#?$?$#$#?"));
		Log.d("EldeRia", "actual String::::"+savedString.substring(0, j));
		Log.d("EldeRia", "url String::::"+savedString.substring(j+separatorLength, stringLength));
		mArrayList.add(savedString.substring(0, j));
		mActualUrlList.add(savedString.substring(j+separatorLength, stringLength));
		mSavedSearchAdapter.notifyDataSetChanged();
		
	}
	/**
	 * Refreshes the greeting and rebuilds the quick-action menu on every resume, so returning from
	 * SignInActivity or another screen shows Login or Logout to match the current preferences.
	 */
	@Override
	protected void onResume() {
	 super.onResume();
	 updateUserName();
	 
	 PL_val = mPreferences_PL.getBoolean("PLval", false);
		final String username = mPreferences.getString("LoginName", null);
		
		// Both branches build the same menu: Home, then Login when no name is stored or PL_val is
		// set, otherwise Logout, with a listener that matches the one in onCreate.
		if(username == null)
		{
		quickAction = null;
		quickAction = new QuickAction(this, QuickAction.VERTICAL);
		quickAction.addActionItem(homeItem);
		if(username == null || PL_val)
		quickAction.addActionItem(loginItem);
		else
		quickAction.addActionItem(logoutItem);
			
    quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {      
        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {               
              
        	if (actionId == HOME_SEARCH) {
					quickAction.dismiss();
					startActivity(new Intent(SavedSearchsActivity.this, HomeSearchActivity.class));
                
            } else if (actionId == ID_LOGIN) {
				startActivity(new Intent(SavedSearchsActivity.this, SignInActivity.class));
				quickAction.dismiss();
            } else if(actionId == ID_LOGOUT) {
				
				showLogoutDialog();
				quickAction.dismiss();
			}
        	}
		});
		}
		else
		{
			quickAction = null;
			quickAction = new QuickAction(this, QuickAction.VERTICAL);
			quickAction.addActionItem(homeItem);
			if(username == null || PL_val)
			quickAction.addActionItem(loginItem);
			else
			quickAction.addActionItem(logoutItem);
				
    quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {      
        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {               
              
        	if (actionId == HOME_SEARCH) {
					quickAction.dismiss();
					startActivity(new Intent(SavedSearchsActivity.this, HomeSearchActivity.class));
               
            } else if (actionId == ID_LOGIN) {
				startActivity(new Intent(SavedSearchsActivity.this, SignInActivity.class));
				quickAction.dismiss();
            } else if(actionId == ID_LOGOUT) {
				
				showLogoutDialog();
				quickAction.dismiss();
			}
        	}
		});
		}
	}
	/**
	 * ArrayAdapter over the shared keyword list. getView fills each row's keyword TextView from
	 * mArrayList, which is the same list passed in as objects.
	 */
	private class SavedSearchAdapter extends ArrayAdapter<String> {

		private List<String> mList;

		public SavedSearchAdapter(Context context, int textViewResourceId,
				List<String> objects) {
			super(context, textViewResourceId, objects);
			mList = objects;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public String getItem(int position) {
			return mList.get(position);
		}

		@Override
		public int getPosition(String item) {
			return super.getPosition(item);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View view = convertView;
			// A row is inflated only when no recycled view is given. The text is set in both
			// cases, so a reused row never keeps an old keyword.
			if(view == null) {
				
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.saved_searchs_listitem_layout, null);
			}
			
			String searchString =  mArrayList.get(position);
			TextView keyword =  (TextView) view.findViewById(R.id.saved_searches_keyword);
			keyword.setText(searchString);
			
			return view;
		}
	}
	
	/**
	 * Runnable that follows the AsyncTask call order by hand. The constructor runs onPreExecute on
	 * the creating thread; run calls doInBackground on the worker thread and then posts
	 * onPostExecute to the UI thread with the result.
	 */
	private class LoadSearchedKeyWordsTaskEx implements Runnable
	{
		/**
		 * Result handed from the worker thread to the posted onPostExecute.
		 */
		private Boolean mStatus;
		private String mParam;
		/**
		 * Keywords collected on the worker thread and added to mArrayList only in onPostExecute,
		 * so the adapter's list is changed only on the UI thread.
		 */
		private final ArrayList<String> mPendingKeywords = new ArrayList<String>();
		
		public LoadSearchedKeyWordsTaskEx() {
			
			onPreExecute();
		}
		
		public void run() {
			
			mStatus = doInBackground(mParam);		
			
			runOnUiThread (new Runnable () {
				
				public void run() {
					
					onPostExecute(mStatus);
				}
			});
		}
		
		protected void onPreExecute() {
			
					Utility
					.displayProgressDialog(
							SavedSearchsActivity.this,new Utility.DialogListener() {
								
								@Override
								public void onOkButtonClicked() {
									
								}
									
								
							});
			
		}
		
		/**
		 * Returns false when the stored list is null or empty and true otherwise, including when
		 * every entry is dropped for lacking the separator. The empty view is therefore set only
		 * in the first two cases.
		 */
		protected Boolean doInBackground(String... params) {
			
			int i;
			boolean status = true;
			mKeywordList =	mSerializationUtility.arrayListDeSearialize();
						
			if(mKeywordList != null) {

				Log.d("EldeRia", "SavedSearchsActivity KeywordListtt**"+mKeywordList.toString());
			
			int listSize = mKeywordList.size();
			
			if( listSize != 0 ) {

				Log.d("EldeRia", "SavedSearchsActivity SIZEEE**"+mKeywordList.size());
				
				for(i = 0; i < mKeywordList.size(); i++) {
					
					Log.d("EldeRia","SavedSearchsActivity Original values**"+mKeywordList.get(i));
					int stringLength = 0;
					int separatorLength = 0;
					int j =0;
					String originalKeyword = "";
					String currentValue  = mKeywordList.get(i);
					// Entries with no separator cannot be split into keyword and URL. They are
					// removed, the list is saved and read back, and the same index is read again.
					if(!currentValue.contains("#?$#?$?$#$#?"))
					{
						// Entries without a separator are dropped from the stored list
						boolean isRemoved = false;
						isRemoved = mKeywordList.remove(currentValue);
						if(isRemoved)
						{
							Log.d("EldeRia", "I removed");
							mSerializationUtility.searialize(mKeywordList);
							mKeywordList =	mSerializationUtility.arrayListDeSearialize();
							// Example: for stored [A, B] where A lacks the separator, A is removed
							// at i = 0 and the list reloads as [B]. i drops to -1, and the loop's
							// increment then reads B at index 0.
							i--;
						}
					}
					else
					{
						stringLength = currentValue.length();
					    separatorLength = "#?$#?$?$#$#?".length();
					    try{
					    j = currentValue.indexOf("#?$#?$?$#$#?");
						 Log.d("EldeRia", "By Using IndexOf:::"+currentValue.indexOf("#?$#?$?$#$#?"));
						 if(j != -1 )
						 {
							 originalKeyword = currentValue.substring(0, j);
							 // The URL is added here and the keyword to mPendingKeywords below,
							 // once each per kept entry, so both land at the entry's index in
							 // mKeywordList.
							 mActualUrlList.add(currentValue.substring(j+separatorLength, stringLength));
							 Log.d("EldeRia", "actual url string:::::"+currentValue.substring(j+separatorLength, stringLength));
						 }
						 else if(j == -1 )
						 {
							 Log.d("EldeRia", "Am I Triggering HEEREE**CurrentValue:::"+mKeywordList.get(i));
							 mKeywordList.remove(currentValue);
						 }
					    }
						 catch(ArrayIndexOutOfBoundsException ex){}
					
					mPendingKeywords.add(originalKeyword);
					}
					
				}
			}
			else if(listSize == 0) {
				
				status = false;
				return status;
			}
			}
			else if (mKeywordList == null) {
				status = false;
			}
			
			return status;
		
		}
		
		/**
		 * Runs on the UI thread: it appends the collected keywords, refreshes the list and hides
		 * the progress dialog. With a false status it hides the last divider and sets the
		 * no-saved-searches text as the list's empty view.
		 */
		protected void onPostExecute(Boolean status) {
			
			mArrayList.addAll(mPendingKeywords);
			mSavedSearchAdapter.notifyDataSetChanged();
			Utility.hideProgressDialog();
			if(!status)
			{findViewById(R.id.list_last_divider).setVisibility(View.GONE);
			((TextView)findViewById(R.id.empty1)).setText(R.string.no_saved_searches);
			mSaveSearchListView.setEmptyView((TextView)findViewById(R.id.empty1));}
		}
	
}
	
	/**
	 * Calls the logout service with the stored token. On a success reply it sets PLval, removes
	 * the token and rebuilds the quick-action menu without Logout; the returned string then
	 * decides the message shown.
	 */
	private class LogOutTask extends AsyncTask<Void, Void, String>{
		
		/**
		 * Set when the request or the JSON reading fails; onPostExecute uses its type to pick the
		 * error dialog.
		 */
		private Exception mException = null;

		protected void onPreExecute() {
			super.onPreExecute();

					Utility
					.displayProgressDialog(
							SavedSearchsActivity.this,new Utility.DialogListener() {
								
								@Override
								public void onOkButtonClicked() {
									
								}
									
								
							});
		}
			
			@Override protected String doInBackground(Void... params) {
		        
		        String errorMessage = "Sorry, Unable to process the request";
		      
				// With the empty-string default, a missing token still leads to a request carrying
				// an empty token value.
				String token = mPreferences.getString("token", "");

				if (token != null) {
					StringBuffer urlString = new StringBuffer();

					urlString.append("https://m.jobportal.example/mobile/");
					urlString.append("logoutUser.html?");
					urlString.append("token=");
					urlString.append(mPreferences.getString("token", "").trim());
					urlString.append("&source=TJANDRD");
					HttpConnectionUtilities httpConnection = new HttpConnectionUtilities();

					JSONObject mJsonObject;
					try {
						mJsonObject = httpConnection.getJSonObject(urlString
								.toString());

						// A null JSON object returns null, which onPostExecute treats as an error
						// even when no exception was recorded.
						if (mJsonObject == null) {
							return null;
						}
						// The reply must carry key "0" whose trimmed value matches the success
						// text, ignoring case. A missing key throws JSONException, and any other
						// value falls through to the error message.
						if((mJsonObject.getString("0")).trim().equalsIgnoreCase("Successfully Logged out"))
						{
							// LoginName is kept. PLval marks the session as ended, and after the
							// token is removed a later logout sends an empty token.
							SharedPreferences.Editor editorpl = mPreferences_PL.edit();
							editorpl.putBoolean("PLval", true);
							editorpl.commit();
							mPreferences.edit().remove("token").commit();
							// Menu views must be touched on the UI thread, so the replacement
							// menu, with Home and Login only, is built there.
							runOnUiThread(new Runnable() {
							@Override
							public void run() {
							quickAction = null;
							quickAction = new QuickAction(SavedSearchsActivity.this, QuickAction.VERTICAL);
							quickAction.addActionItem(homeItem);
							quickAction.addActionItem(loginItem);
					        
					        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {      
					            @Override
					            public void onItemClick(QuickAction source, int pos, int actionId) {               
					                  
					            	if (actionId == HOME_SEARCH) {
				  						quickAction.dismiss();
				  						startActivity(new Intent(SavedSearchsActivity.this, HomeSearchActivity.class));
				                    
					                } else if (actionId == ID_LOGIN) {
										startActivity(new Intent(SavedSearchsActivity.this, SignInActivity.class));
										quickAction.dismiss();
					                } else if(actionId == ID_LOGOUT) {
										
										showLogoutDialog();
										quickAction.dismiss();
									}
					            	}
									});
							
							}
							});
							return "Successfully Logged out";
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
		       
		        
		        // Reached after a caught exception or a reply that did not match the success text.
		        return errorMessage;
		    }

		@Override protected void onProgressUpdate(Void... values) {
		        super.onProgressUpdate(values);
		    }
	
		/**
		 * A network exception shows the no-internet dialog, and any other exception or a null
		 * result shows dialog 2002. If the activity is finishing when an exception was caught, the
		 * error branch is skipped and the fallback text gives the "Logout Not Successful" toast.
		 * On success it shows a toast and opens HomeSearchActivity.
		 */
		@Override protected void onPostExecute(String result) {
		        super.onPostExecute(result);
		        
		        Utility.hideProgressDialog();
		        
				if ((mException != null && !isFinishing()) || (result == null) ) {

					if (mException instanceof NetworkExceptionHandler) {
						Utility.displayNoInternetDialog(SavedSearchsActivity.this);
					} else {
						showDialog(2002);
					}

				} 
				else
				{
					if(result.equalsIgnoreCase("Successfully Logged out"))
					{
						Toast.makeText(SavedSearchsActivity.this, "Successfully Logged out", Toast.LENGTH_SHORT).show();
						Intent mIntent = new Intent(SavedSearchsActivity.this, HomeSearchActivity.class);
						startActivity(mIntent);
					}
					else
					Toast.makeText(SavedSearchsActivity.this, "  Logout Not Successful  ", Toast.LENGTH_SHORT).show();
					
				}
		    }
		
		}
	
/**
 * Deletes the saved entry at mPosition, with a progress dialog shown while the shortened list is
 * written back.
 */
private class SaveSearchedKeyWordsTask extends AsyncTask<Void, Void, Void>
{
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
				Utility
				.displayProgressDialog(
						SavedSearchsActivity.this,new Utility.DialogListener() {
							
							@Override
							public void onOkButtonClicked() {
								
							}
								
							
						});
	}
	@Override
	protected Void doInBackground(Void... params) {
		
		// Removes the position from the raw list, which is persisted; the display lists drop the
		// same position in onPostExecute so all three stay aligned.
		mKeywordList.remove(mPosition);
		mSerializationUtility.searialize(mKeywordList);
		return null;
	}
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		Utility.hideProgressDialog();
		mArrayList.remove(mPosition);
		mActualUrlList.remove(mPosition);
		mSavedSearchAdapter.notifyDataSetChanged();
		// When the last entry is gone, the same empty-list state as after loading is shown.
		if(mArrayList.size() == 0)
		{
			findViewById(R.id.list_last_divider).setVisibility(View.GONE);
			((TextView)findViewById(R.id.empty1)).setText(R.string.no_saved_searches);
			mSaveSearchListView.setEmptyView((TextView)findViewById(R.id.empty1));
		}
	}
}


}
