/*
 * Shows the main menu as a grid of seven tiles and sends each tap to a screen, asking the user to
 * sign in first for the tiles that need a session. A tile counts as signed in only when the
 * "token" preference exists and the PLval flag is false. When it is not, the tapped tile is stored
 * in mWhoRequstedLogin, and onActivityResult opens that screen once a result code of 1002 comes
 * back. A quick-action popup on the header icon offers home plus either login or logout, and it is
 * rebuilt in onCreate, in onResume and after a logout. Logout runs LogOutTask, which calls the
 * server, removes the token, sets PLval and reports the outcome on the UI thread.
 */
package com.cytavia.elderia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavia.exception.NetworkExceptionHandler;
import com.cytavia.exception.ParsingExceptionHandler;
import com.cytavia.helper.HttpConnectionUtilities;
import com.cytavia.helper.SDKVersionFinder;
import com.cytavia.quickaction.ActionItem;
import com.cytavia.quickaction.QuickAction;
import com.cytavia.elderia.message.ui.MessageGridActivity;
import com.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainMenuActivity extends BaseActivity {

	private GridView mGridView;
	private ImageArrayAdapter mGridViewAdapter;
	/**
	 * Drawable ids and string ids are kept in two parallel lists, and index i of each forms grid
	 * tile i, so both must keep the same length and order.
	 */
	private ArrayList<Integer> mImgArrayList;
	private ArrayList<Integer> mStringArrayList;
	/**
	 * Filled once by populateGridItemsData and read by ImageArrayAdapter; the list index is the
	 * grid position that the click switch tests.
	 */
	private ArrayList<MainMenuGridItem> mGridItems;
	/**
	 * Grid constant of the tile that asked for login, or -1 when none is pending; onActivityResult
	 * reads it after sign-in and resets it.
	 */
	private int mWhoRequstedLogin = -1;
	/**
	 * Reassigned on every rebuild; the header icon's listener reads this field at click time, so
	 * the newest popup is the one shown.
	 */
	private QuickAction quickAction;
	/**
	 * Shared action items, reused by every rebuilt popup instead of being created again.
	 */
	private ActionItem homeItem;
    private ActionItem loginItem;
    private ActionItem logoutItem;
    
	  
		/************  Menu Item Constants************/
		private static final int MENUITEM_PROFILE = 0;
		private static final int MENUITEM_SAVED_SEARCHES = 1;
		private static final int MENUITEM_SAVED_JOBS = 2;
		private static final int MENUITEM_JOBS_APPLIED = 3;
		private static final int MENUITEM_MESSAGES = 4;
		private static final int MENUITEM_SETTING = 5;
		private static final int RESUME_SERVICE = 6;
		 /************ Quick Action Constants  **********/
		private static final int HOME_SEARCH = 1;
		/**
		 * ID_LOGIN and ID_LOGOUT, with HOME_SEARCH, are the action ids that the popup listeners
		 * compare against; they are unrelated to the grid positions.
		 */
		private static final int ID_LOGIN = 2;
		private static final int ID_LOGOUT =3;
		/**
		 * The "TjPrefs" store holding the "token" and "LoginName" keys; it is assigned in onCreate
		 * and is null before that.
		 */
		private SharedPreferences mPreferences;
		/**
		 * Mirrors the PLval preference, which becomes true after a successful logout; while it is
		 * true, tiles and the popup treat the user as signed out even if a token is present.
		 */
		private boolean PL_val = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.mainmenu_layout);
		setMenuVisibility(false);
		// Read before the popup is built below, because it decides between the login and logout
		// items.
		PL_val = mPreferences_PL.getBoolean("PLval", false);
		setMenuItemVisibility(true);
		loadAds();
		mPreferences = getSharedPreferences(
				"TjPrefs", Context.MODE_PRIVATE);
		mGridView = (GridView) findViewById(R.id.mainmenu_gridview);
		mImgArrayList = new ArrayList<Integer>();
		mStringArrayList = new ArrayList<Integer>();
		mGridItems = new ArrayList<MainMenuGridItem>();
		// Fills mGridItems before the adapter is attached; the adapter reads this same list.
		populateGridItemsData();
		mGridViewAdapter = new ImageArrayAdapter(this,
				R.layout.mainmenu_griditem_layout, mGridItems);
		mGridView.setAdapter(mGridViewAdapter);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Positions follow the order in populateGridItemsData, so tile 0 is Profile and
				// tile 6 is resume services; reordering that list without changing the constants
				// sends taps to the wrong screen. Profile, saved jobs, jobs applied and resume
				// services need a session, while saved searches, messages and settings do not.
				switch (position) {

				case MENUITEM_PROFILE: // Profile

					// Example: with a stored token but PLval true after a logout, the tap goes to
					// the login dialog and MENUITEM_PROFILE is remembered.
					if (mPreferences.getString("token", null) != null && !PL_val) {
                       
						startActivity(new Intent(MainMenuActivity.this,
								MyProfileActivity.class));
					} else {
						mWhoRequstedLogin = MENUITEM_PROFILE;
						Utility.displayLoginDialog(MainMenuActivity.this);

					}
					break;

				case MENUITEM_SAVED_SEARCHES: // Saved searches

					// Clears any pending login request so that a later sign-in result does not
					// open another screen.
					mWhoRequstedLogin = -1;
					Intent mIntent=new Intent(MainMenuActivity.this, SavedSearchsActivity.class);
					startActivity(mIntent);

					break;

				case MENUITEM_SAVED_JOBS: // Saved Jobs

					if (mPreferences.getString("token", null) != null && !PL_val) {
						startActivity(new Intent(MainMenuActivity.this,
								SavedJobsActivity.class));
					} else {
						mWhoRequstedLogin = MENUITEM_SAVED_JOBS;
						Utility.displayLoginDialog(MainMenuActivity.this);

					}
					break;

				case MENUITEM_JOBS_APPLIED: // Jobs Applied

					if (mPreferences.getString("token", null) != null && !PL_val) {
						startActivity(new Intent(MainMenuActivity.this,
								JobsAppliedActivity.class));
					} else {
						mWhoRequstedLogin = MENUITEM_JOBS_APPLIED;
						Utility.displayLoginDialog(MainMenuActivity.this);

					}

					break;

				 case MENUITEM_MESSAGES : // Messages
			        	
			             startActivity(new Intent(MainMenuActivity.this, MessageGridActivity.class));
                    break;
			        
				case MENUITEM_SETTING:
					startActivity(new Intent(MainMenuActivity.this,
							SettingsActivity.class));
					break;
					
				case RESUME_SERVICE:
					if (mPreferences.getString("token", null) != null && !PL_val) {
						// The same analytics event is sent in onActivityResult, so it fires once
						// whichever path opens the screen.
						mGaTracker.sendEvent("Main Menu Screen",
								"Resume Services", "Resume Services", null);
						startActivity(new Intent(MainMenuActivity.this,
								ResumeServiceActivity.class));
					} else {
						mWhoRequstedLogin = RESUME_SERVICE;
						Utility.displayLoginDialog(MainMenuActivity.this);

					}
					break;

				// Positions 0 to 6 all have cases, so with seven tiles this branch is not reached.
				default:
					Toast.makeText(MainMenuActivity.this, "NotYet Developed",
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});

		quickAction = new QuickAction(this, 1);
        homeItem = new  ActionItem(HOME_SEARCH, getString(R.string.menu_item_home), null);
        loginItem = new  ActionItem(ID_LOGIN, getString(R.string.menu_item_login), null);
        logoutItem = new  ActionItem(ID_LOGOUT, getString(R.string.menu_item_logout), null);
        // Popup choice: login when no LoginName is stored or PLval is set, logout otherwise.
        String username=mPreferences.getString("LoginName", null);
       
        quickAction.addActionItem(homeItem);
        if(username == null || PL_val){
        	 quickAction.addActionItem(loginItem);
            }else{
       	quickAction.addActionItem(logoutItem);
           }
        
       

    	menuHIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
    		quickAction.show(v);
     		}
    	});

    	quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
    	     public void onItemClick(QuickAction source, int pos, int actionId) {	
    	    	 // Here home opens HomeSearchActivity, while the popups built in onResume and
    	    	 // after logout finish this activity instead.
    	    	 if (actionId == HOME_SEARCH) {
    	    		quickAction.dismiss();
					Intent intent = new Intent(MainMenuActivity.this,HomeSearchActivity.class);
					startActivity(intent);
						
    	         }else if(actionId == ID_LOGIN) {
    	        	startActivity(new Intent(MainMenuActivity.this, SignInActivity.class));
    	            quickAction.dismiss();
    	        }else if  (actionId == ID_LOGOUT) {
    	        	showLogoutDialog();
    	        	quickAction.dismiss();
    	         }
    	
    	        }
    	});
      
    	if (SDKVersionFinder.isLessThanAndroid40()) {
			setMenuItemVisibility(false);
		}else{
			setMenuItemVisibility(true);
		}

	}
	
	/**
	 * Logout starts only from the dialog's OK callback.
	 */
	private void showLogoutDialog() {
    	Utility.displayMsgDialogwithTwoBtns(this, "Logout", "Are you sure you want to Logout ?",
    			new Utility.DialogListener() {
					@Override
					public void onOkButtonClicked() {
						logoutUser();
					}
       		});
	}
	
	private void logoutUser(){
		// A new task is created on each call, since an AsyncTask instance can execute only once.
		new LogOutTask().execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1002 is the result code treated as a completed sign-in. With any other code
		// mWhoRequstedLogin keeps its value, so a later successful sign-in still opens that tile.
		if (resultCode == 1002) {
			// Saved searches, messages, settings and -1 have no case here, so nothing opens for
			// them.
			switch (mWhoRequstedLogin) {

			case MENUITEM_PROFILE: // Profile
				mWhoRequstedLogin = -1;
				startActivity(new Intent(MainMenuActivity.this,
						MyProfileActivity.class));
				break;

			case MENUITEM_SAVED_JOBS: // Saved Jobs
				mWhoRequstedLogin = -1;
				startActivity(new Intent(MainMenuActivity.this,
						SavedJobsActivity.class));

				break;

			case MENUITEM_JOBS_APPLIED: // Jobs Applied
				mWhoRequstedLogin = -1;
				startActivity(new Intent(MainMenuActivity.this,
						JobsAppliedActivity.class));
				break;
			
			case RESUME_SERVICE:
				mWhoRequstedLogin = -1;
				mGaTracker.sendEvent("Main Menu Screen",
						"Resume Services", "Resume Services", null);
				startActivity(new Intent(MainMenuActivity.this,
						ResumeServiceActivity.class));
				break;
			}

		}

	}

	/**
	 * Both lists get seven entries in matching order. The loop runs over the image list's size, so
	 * an image without a matching string id would throw IndexOutOfBoundsException.
	 */
	private void populateGridItemsData() {

		mImgArrayList.add(R.drawable.profile_icon_bg);
		mImgArrayList.add(R.drawable.saved_search_icon_bg);
		mImgArrayList.add(R.drawable.savedjob_icon_bg);
		mImgArrayList.add(R.drawable.applied_jobs_icon_bg);
		mImgArrayList.add(R.drawable.ic_messages);
		mImgArrayList.add(R.drawable.settings_selec);
		mImgArrayList.add(R.drawable.resume_service_selec);
		
		mStringArrayList.add(R.string.profile);
		mStringArrayList.add(R.string.saved_searches);
		mStringArrayList.add(R.string.saved_jobs);
		mStringArrayList.add(R.string.jobs_applied);
		mStringArrayList.add(R.string.messages);
		mStringArrayList.add(R.string.settings);
		mStringArrayList.add(R.string.resumeservice);

		for (int i = 0; i < mImgArrayList.size(); i++) {
			MainMenuGridItem mMainMenuGridItem = new MainMenuGridItem();
			mMainMenuGridItem.ItemImageId = mImgArrayList.get(i);
			mMainMenuGridItem.ItemStringId = mStringArrayList

					.get(i);
			mGridItems.add(mMainMenuGridItem);

		}

	}

	/**
	 * Runs the logout request off the UI thread: a progress dialog before, the network call and
	 * preference changes in the background, then a dialog or toast after. The result is null when
	 * the server gives no JSON and the success text on success; in every other case it is the
	 * fallback apology text, with any caught exception kept in mException.
	 */
	private class LogOutTask extends AsyncTask<Void, Void, String> {

		private Exception mException = null;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// The dialog's OK callback is empty; hideProgressDialog in onPostExecute closes it.
			Utility.displayProgressDialog(MainMenuActivity.this, new Utility.DialogListener() {
    			
				@Override
				public void onOkButtonClicked() {
				}
       		});

		}

		@Override
		protected String doInBackground(Void... params) {
			
			// Because of the "" default the check below passes, and the request goes out even when
			// no token is stored.
			String token = mPreferences.getString("token", "");
			if (token != null) {
				StringBuffer urlString = new StringBuffer();
				urlString.append("https://m.jobportal.example/mobile/"
						+ "logoutUser.html?");
				urlString.append("token="
						+ mPreferences.getString("token", "").trim());
				urlString.append("&source=TJANDRD");

				// the session token is kept out of the log
				Log.d("*Logout urlString* ", urlString.substring(0, urlString.indexOf("token=")));
				HttpConnectionUtilities httpConnection = new HttpConnectionUtilities();
				try {
					JSONObject mJsonObject = httpConnection
							.getJSonObject(urlString.toString());
					// A null body ends the task with a null result, which onPostExecute shows as
					// an error dialog.
					if(mJsonObject==null){
						return null;
					}
					// Success depends only on the value under key "0" matching this text, ignoring
					// case and surrounding spaces; any other value falls through to the fallback
					// return.
					if (mJsonObject
							.getString("0")
							.trim()
							.equalsIgnoreCase(
									"Successfully Logged out")) {
						
						// Marks the session as logged out in both stores: PLval set to true and
						// the token removed.
						SharedPreferences.Editor editorpl = mPreferences_PL.edit();

						editorpl.putBoolean("PLval", true);
						editorpl.commit();
						mPreferences.edit().remove("token").commit();
						// The popup is rebuilt on the UI thread and offers only home and login;
						// its home action finishes this activity.
						runOnUiThread(new Runnable() {
						@Override
						public void run() {
						quickAction = null;

						quickAction = new QuickAction(MainMenuActivity.this, 1);
				        quickAction.addActionItem(homeItem);
				        quickAction.addActionItem(loginItem);
	                    quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
				    	     public void onItemClick(QuickAction source, int pos, int actionId) {	
				    	    	 if (actionId == HOME_SEARCH) {
				    	    		quickAction.dismiss();
									finish();
				    	         }else if(actionId == ID_LOGIN) {
				    	        	startActivity(new Intent(MainMenuActivity.this, SignInActivity.class));
				    	            quickAction.dismiss();
				    	        }else if  (actionId == ID_LOGOUT) {
				    	        	showLogoutDialog();
				    	        	quickAction.dismiss();
				    	         }
				    	
				    	        }
				    	});
						}
						});
				       
						
				        return "Successfully Logged out";
					}
					

				} catch (NetworkExceptionHandler e1) {
					// Each caught exception is kept for onPostExecute, and the method then returns
					// the fallback text below.
					e1.printStackTrace();
					mException = e1;
				} catch (ParsingExceptionHandler e) {

					e.printStackTrace();
					mException = e;
				} catch (JSONException e) {
					e.printStackTrace();
					mException = e;
				}
			}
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
			// Error path when an exception was caught while the activity is still open, or when
			// the result is null. If the activity is finishing, a caught exception instead reaches
			// the else branch with the fallback text and shows the not-successful toast.
			if ((mException != null && !isFinishing()) || result == null) {

				if (mException instanceof NetworkExceptionHandler) {
					Utility.displayNoInternetDialog(MainMenuActivity.this);
				} else {
					// Failures that are not network failures, including a null result, show dialog
					// 2002.
					showDialog(2002);

				}
			} else {
				if (result.equalsIgnoreCase("Successfully Logged out")) {

					Toast.makeText(MainMenuActivity.this,
							"Successfully Logged out", Toast.LENGTH_SHORT)
							.show();
				
					// After a successful logout the user is sent to HomeSearchActivity.
					startActivity(new Intent(MainMenuActivity.this, HomeSearchActivity.class));
					
				} else {
					Toast.makeText(MainMenuActivity.this,
							"  Logout Not Successful  ", Toast.LENGTH_SHORT)
							.show();
				}

			}

		}
	}

	// ***************Adapter class****************

	private class ImageArrayAdapter extends ArrayAdapter<MainMenuGridItem> {

		public ImageArrayAdapter(Context context,

		int textViewResourceId, List<MainMenuGridItem> objects) {

			super(context, textViewResourceId, objects);

		}

		@Override
		public int getCount() {
			// The count and items come from the outer mGridItems, the same list given to the
			// constructor.
			return mGridItems.size();
		}

		@Override
		public MainMenuGridItem getItem(int position) {
			return mGridItems.get(position);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View view = convertView;
			// Reuses a recycled tile view when one is given; otherwise it inflates a new one
			// without a parent.
			if (view == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(R.layout.mainmenu_griditem_layout, null);
			}
			MainMenuGridItem myGridItem = mGridItems.get(position);

			int imagno = myGridItem.ItemImageId;
			int stringId = myGridItem.ItemStringId;
						
			ImageView imView = (ImageView) view
					.findViewById(R.id.mainmenu_gridimageitem);

			TextView textView = (TextView) view
					.findViewById(R.id.mainmenu_gridtextitem);
			
			// The null checks let a layout lacking the image view or the text view still fill the
			// other one.
			if (imView != null) {
				imView.setBackgroundResource(imagno);
			}
			if (textView != null) {
				textView.setText(stringId);
			}
			
			return view;

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes PLval and rebuilds the popup each time the screen returns, so a login or
		// logout done on another screen shows up here.
		PL_val = mPreferences_PL.getBoolean("PLval", false);
		String username=mPreferences.getString("LoginName", null);
		// With no LoginName the popup offers login. Otherwise PLval picks login or logout, the
		// same rule as in onCreate.
		if(username == null ){
			 quickAction = null;
		quickAction = new QuickAction(MainMenuActivity.this, 1);
        quickAction.addActionItem(homeItem);
        if(username == null || PL_val){
          quickAction.addActionItem(loginItem);
         }else{
           quickAction.addActionItem(logoutItem);
       }
        quickAction
		.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
	public void onItemClick(QuickAction source, int pos,
	            int actionId) {	
			 // Home finishes this activity here rather than opening HomeSearchActivity.
			 if (actionId == HOME_SEARCH) {
	    		quickAction.dismiss();
										finish();
	         }else if(actionId == ID_LOGIN) {
	        	startActivity(new Intent(MainMenuActivity.this, SignInActivity.class));
	            quickAction.dismiss();
	        }else if  (actionId == ID_LOGOUT) {
	        	showLogoutDialog();
	        	quickAction.dismiss();
	         }
	
	        }
	});
	}else{
		 quickAction = null;
		quickAction = new QuickAction(MainMenuActivity.this, 1);
        quickAction.addActionItem(homeItem);
        quickAction.addActionItem(PL_val ? loginItem : logoutItem);
	 quickAction
	.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
	public void onItemClick(QuickAction source, int pos,
              int actionId) {	
    	 if (actionId == HOME_SEARCH) {
  	    		quickAction.dismiss();
  				finish();
  	         }else if(actionId == ID_LOGIN) {
  	        	startActivity(new Intent(MainMenuActivity.this, SignInActivity.class));
  	            quickAction.dismiss();
  	        }else if  (actionId == ID_LOGOUT) {
  	        	showLogoutDialog();
  	        	quickAction.dismiss();
  	         }
}
});
	
	}
	}
	
}
