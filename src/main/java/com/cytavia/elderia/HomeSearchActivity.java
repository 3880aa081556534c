/*
 * Runs the home screen: a keyword search box with an in-memory history dropdown, and below it
 * either a paged list of recommended jobs when a login token is stored or a list of industry
 * clusters when none is. onCreate reports launch tracking data, asks for C2DM registration, builds
 * the views through initView and sets up the quick action popup. onResume sets the layout, runs
 * initView again and picks which list to load from the stored token. Downloads run in AsyncTasks
 * that parse JSON off the main thread and publish each item to onProgressUpdate, which appends it
 * to both the activity's list and its adapter so the two keep the same order. Login state is
 * shared through mPreferences ("LoginName", "token") and mPreferences_PL ("PLval"); the options
 * menu and quick action read these each time they are built to offer login or logout.
 */
package com.cytavia.elderia;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.provider.Settings.Secure;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.BadTokenException;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.comscore.analytics.Census;
import com.flurry.android.FlurryAgent;
import com.cytavia.exception.NetworkExceptionHandler;
import com.cytavia.exception.ParsingExceptionHandler;
import com.cytavia.helper.CustomizedContextMenu;
import com.cytavia.helper.CustomizedContextMenu.CustomizedContextMenuOnClickListener;
import com.cytavia.helper.HttpConnectionUtilities;
import com.cytavia.helper.SDKVersionFinder;
import com.cytavia.quickaction.ActionItem;
import com.cytavia.quickaction.QuickAction;
import com.cytavia.quickaction.QuickAction.OnActionItemClickListener;
import com.cytavia.elderia.ApplyForJob.ApplyForJobListener;
import com.cytavia.elderia.SaveJob.SaveJobListener;
import com.cytavia.elderia.Utility.DialogListener;
import com.cytavia.elderia.message.io.MessageManager;
import com.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen with job search, recommended jobs and jobs by industry.
 */
public class HomeSearchActivity extends BaseActivity implements OnClickListener {

    /**
     * Static so getToken can serve callers without an instance; initView copies the stored "token"
     * preference into it, and a successful logout resets it to an empty string.
     */
    public static String mToken = "";
	/**
	 * Public and static; set to true each time this screen opens the sign-in screen, alongside
	 * resultShown.
	 */
	public static boolean splashShown = false;

    // C2DM Intent related constants
    public static final String INTENT_C2DM_ACTION = "com.google.android.c2dm.intent.REGISTER";
    public static final String INTENT_EXTRA_SENDER_NAME = "app.sender@mail.example";
    /**
     * Extra key names for the registration intent: index 0 carries the PendingIntent and index 1
     * carries INTENT_EXTRA_SENDER_NAME, and sendC2DMRegistration relies on that order.
     */
    public static final String[] INTETNT_EXTRA = { "app", "sender" };

    // AutoCompleteTextView related variables
    private AutoCompleteTextView mAutoCompleteTextView;
    /**
     * Backs the search box dropdown; updateAdapterValues keeps its entries newest first.
     */
    private ArrayAdapter<String> mAutoAdapter;
    /**
     * Every distinct term searched since initView last ran, oldest first; the duplicate check
     * compares against this list ignoring case, and it is replaced with an empty list on each
     * initView call, which includes every onResume.
     */
    private ArrayList<String> mAutoHoldValues;

    // Advance Search option menu item Id.
    private static final int ID_ADV_SEARCH = 1;

    /**
     * The action ids 1 to 3 tell the quick action listeners which item was tapped, so they must
     * stay distinct.
     */
    private static final int ID_LOGIN = 2;

    private TextView mUsernameView;
    /**
     * Replaced with a new instance in onResume and after a successful logout, so that it holds the
     * login or logout item that fits the current state.
     */
    private QuickAction quickAction;
    private static final int ID_LOGOUT = 3;
    private TextView mRmdJobsTextView;
    private TextView mJobsByTextView;

    private ListView mRmdListView;
    private ArrayList<RecommendedItem> mRecommendedItems;
    private RmdListAdapter mRmdListAdapter;
    private LinearLayout mMoreJobsLayout;
    /**
     * Total reported by the server in "totalJobcount" for the latest recommended-jobs response;
     * showJobCount displays it.
     */
    private int  mJobCount;
    /**
     * Number of 10-job pages, computed by setTotalNoOfPages from mJobCount.
     */
    private int mTotalPages;
    private boolean mIsSpalshScreenVisible;

    private ClusterListAdapter mClusterAdapter;
    private ArrayList<ClusterItem> mClusterItems;
    // The cluster download started last: initView and onResume each start one, and only it fills the list.
    private ClusterParserTask mClusterTask;
    private ListView mClusterListView;
    private CustomizedContextMenu customizedContextMenu =null;
    /**
     * Row last long-pressed in the recommended list; the context menu actions read it instead of
     * receiving a position, so it must be set before the menu is shown.
     */
    private int mPosition=0;
    /**
     * Zero-based page of recommended jobs last requested; it starts at 0 and displayMoreJobs
     * advances it.
     */
    private int mPageNo = 0;
    Resources mResources=null;
    
    public static final String REF_STR = "referrer";
    public static final String Save_Flurry_State = "sFlurry";
    
    /**
     * Copy of the "PLval" preference, which LogOutTask sets to true; LogOutTask removes the token
     * but not "LoginName", so a stored name with PL_val true still counts as logged out wherever
     * the menu or quick action is built.
     */
    private boolean PL_val = false;
    /**
     * Set to true alongside splashShown whenever the sign-in screen is opened from here.
     */
    private boolean resultShown = false;
    /**
     * The three items are created once in onCreate and reused each time the quick action is
     * rebuilt.
     */
    private ActionItem adItem;
    private ActionItem loginItem;
    private ActionItem logoutItem;

    /**
     * Returns the token which we stored in initView().
     * 
     * @return the token returned from the server after login.
     */
    public static String getToken() {
        return mToken;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set Google Analytics page view.
        String username = mPreferences.getString("LoginName", null);
        // Only the presence of "LoginName" picks the screen name reported to Google Analytics;
        // PL_val is not consulted here.
        if(username==null){   

        	mGaTracker.sendView(getString(R.string.home_view));
        } else {
        	mGaTracker.sendView(getString(R.string.recomd_view));
        }
    }    

    /**
     * Send registration intent to C2DM servers.
     */
    private void sendC2DMRegistration() {
        Log.w("EldeRia", "started C2DM registration process");
        // The broadcast PendingIntent goes under the first key and the sender under the second;
        // setPackage limits the service lookup to the named package.
        Intent intent = new Intent(INTENT_C2DM_ACTION);
        intent.putExtra(INTETNT_EXTRA[0], PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(), 0));
        intent.putExtra(INTETNT_EXTRA[1], INTENT_EXTRA_SENDER_NAME);
        intent.setPackage("com.google.android.gsf");
        // startService returns null when no matching service is found; then only the log line
        // below is skipped and nothing is retried.
        ComponentName componentName = startService(intent);

        if (componentName != null) {
        	Log.d("EldeRia", "Service Component name for c2dm is " + componentName.getPackageName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locked to portrait here; onResume later sets the orientation back to unspecified, so the
        // lock lasts only until the first resume.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The body layout must be set before initView, which looks up its views by id in it.
        setBodyView(R.layout.home_search_layout);
        setHeaderVisibility(true);

        // Sends the tracking request and, for a non-default referrer not yet recorded, a Flurry
        // referrer event.
        sendTrackData();

        AppRater.app_launched(HomeSearchActivity.this);
        mResources = getResources();
        
        // Send C2DM request.
        sendC2DMRegistration();
        // Read before the quick action is built because a true value shows the login item even
        // when a login name is stored.
        PL_val = mPreferences_PL.getBoolean("PLval", false);

        // Initialize the view and its related components.
        initView();
        // The advanced search item is always added first, then exactly one of login or logout.
        quickAction = new QuickAction(this, 1);
        adItem      = new ActionItem(ID_ADV_SEARCH, getString(R.string.menu_item_advsearch), null);
        loginItem      = new ActionItem(ID_LOGIN, getString(R.string.menu_item_login), null);
        logoutItem  = new ActionItem(ID_LOGOUT, getString(R.string.menu_item_logout), null);
        
        
         //here we will handle the quick action 
        String username = mPreferences.getString("LoginName", null);
        quickAction.addActionItem(adItem);
        if(username == null || PL_val){
        	quickAction.addActionItem(loginItem);
        }else{
        	quickAction.addActionItem(logoutItem);
        } 
        menuHIcon.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
             // Tapping the header icon shows the popup anchored to that icon.
             quickAction.show(v);
				
			}
        	
        });

        //setup the action item click listener
        quickAction.setOnActionItemClickListener(new OnActionItemClickListener() {			
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				// Each branch dismisses the popup after starting its action; the login branch also
				// sets both flags before opening the sign-in screen.
				if (actionId == ID_ADV_SEARCH) {
					startActivity(new Intent(HomeSearchActivity.this, AdvanceSearchActivity.class));
					quickAction.dismiss();
				} else if (actionId == ID_LOGIN) {
					splashShown=true;
					resultShown =true;
					startActivity(new Intent(HomeSearchActivity.this, SignInActivity.class));
					quickAction.dismiss();
				} else if (actionId == ID_LOGOUT) {          	
					showLogoutDialog();       	
					quickAction.dismiss();

				}		
			}
		});

      //Hide the menu item below Android 4.0, show it otherwise.
		if (SDKVersionFinder.isLessThanAndroid40()) {
			setMenuItemVisibility(false);
		} else {
			setMenuItemVisibility(true);
		}

		// Built once per activity; its listener reads mPosition, which the long-click handler sets
		// before showing the menu.
		createContextMenu();
    }

	private void createContextMenu() {
		customizedContextMenu = new CustomizedContextMenu(HomeSearchActivity.this);
		// The ids 1009, 1016, 1018 and 1010 link each entry to a case in the switch below; an id
		// without a case does nothing.
		customizedContextMenu.addItem(mResources, getText(R.string.apply_for_job),R.drawable.btn_apply , 1009);
		customizedContextMenu.addItem(mResources, R.string.job_detail_email, R.drawable.btn_mail , 1016);
		customizedContextMenu.addItem(mResources, R.string.job_detail_save, R.drawable.btn_save , 1018);
		customizedContextMenu.addItem(mResources, getText(R.string.job_details),R.drawable.btn_details , 1010);
		customizedContextMenu.setOnClickListener(new CustomizedContextMenuOnClickListener(){

			@Override
			public void onClick(int menuId) {
				switch(menuId)
				{
				case 1016: //Email 
					sendEmail();
					break;
				case 1009: //Apply 
					applyForJob(mPosition);
					break;
				case 1018: //Save
					saveJob(mPosition);
					break;
				case 1010: //Details
					displayJobDescription(mRecommendedItems, mPosition);
					break;
				}
			}
			
		});
		
	}
	
  //email 
	private void sendEmail() {
		// An empty login name is passed when none is stored.
		String loginName = "";
		if (mPreferences.getString("LoginName", null) != null) {
			loginName = mPreferences.getString("LoginName", null);

		}
		ShareJob mShareJob = new ShareJob();
		// Shares the row last long-pressed, so it depends on mPosition having been set by the
		// long-click handler.
		mShareJob.shareJob(this,mRecommendedItems.get(mPosition).link ,loginName);
	}	

   //save
	private void saveJob(int position) {
		RecommendedItem      item        = mRecommendedItems.get(position);
		String               token       = mPreferences.getString("token", "");
		// The URL carries the stored token, the job's ad id and the device id; an empty token is
		// sent as it is when none is stored.
		StringBuffer         saveJobUrl  = new StringBuffer();
		saveJobUrl.append("https://m.careers.example/mobile/saveJobSecure.html?token=");
		saveJobUrl.append(token);  
		saveJobUrl.append("&adId=");
		saveJobUrl.append(item.addId); 
		saveJobUrl.append(String.format(
				"&bc=INT&from=tj&source=TJANDRD&deviceId=%1$s", getDeviceId_2()));

		Log.d("EldeRia", "** RmdsaveJob adId :::" + item.addId);
		SaveJob mSaveJob = new SaveJob();
		SaveJobListener saveJobListener = new SaveJobListener() {

			@Override
			public void onFail(String message) {
				Toast.makeText(HomeSearchActivity.this, message, Toast.LENGTH_LONG).show();				
			}

			@Override
			public void onSuccess(String jobId, int position,String message) {
				// A message of one character or less is replaced by the default confirmation text.
				if(message.length()>1)
					Toast.makeText(HomeSearchActivity.this, message, Toast.LENGTH_LONG).show();
				else
					Toast.makeText(HomeSearchActivity.this,"Job Saved Successfully",Toast.LENGTH_LONG).show();

			}
		};

		mSaveJob.saveJob(this, saveJobUrl.toString(), saveJobListener, item.addId,0);
	
	}
	
      
	private void setTotalNoOfPages(int jobCount) {
		// Pages hold 10 jobs, matching resultSize=10 in createRecommendedURl, and a partial page
		// counts as a whole one: 25 jobs gives 2.5, rounded up to 3 pages; 0 jobs gives 0 pages.
		float calculate_pageNo = jobCount/10.0f;
		mTotalPages = (int)Math.ceil(calculate_pageNo);
	}
	
	private int getTotalPages(){
		return mTotalPages;
	}
	
	private int getPageNo() {
		return mPageNo;
	}
	
	private void setPageNo(int pageNo) {
		this.mPageNo = pageNo;
	}
     
	
    /**
     * Initializes views and its related components.
     * 
     */
    private void initView() {
        // Username
        mUsernameView = (TextView) findViewById(R.id.username);
        
        mRmdJobsTextView = (TextView) findViewById(R.id.textview_recommended_jobs);
        mJobsByTextView = (TextView) findViewById(R.id.textview_jobs_by_industry);
        mRmdListView     =  (ListView)findViewById(R.id.recommended_list);
        // Auto Complete Text View
        mAutoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.autocomplete_search);

        // Starts empty; updateAdapterValues fills it from the terms searched.
        mAutoAdapter = new ArrayAdapter<String>(HomeSearchActivity.this,
                android.R.layout.simple_dropdown_item_1line, new ArrayList<String>());
        // AutoCompleteTextView applies a threshold of 1 when given 0 or less; the key and touch
        // listeners below also open the dropdown directly.
        mAutoCompleteTextView.setThreshold(0);
        mAutoCompleteTextView.setAdapter(mAutoAdapter);

        // Reset on every call, so the search history does not outlive a pass through initView.
        mAutoHoldValues = new ArrayList<String>();
        
        	mMoreJobsLayout = (LinearLayout) findViewById(R.id.more_job_layout);

        // Must come after the findViewById calls because updateLoginName writes into
        // mUsernameView.
        updateLoginName();
        // Caching the token here decides which list is loaded below and what getToken returns.
        mToken = mPreferences.getString("token", "");
        // mRecommendedItems and the adapter's own list are two separate lists; the download task
        // adds every item to both, so index i means the same job in either.
        mRecommendedItems = new ArrayList<RecommendedItem>();
        mRmdListAdapter = new RmdListAdapter(this, R.layout.search_listitem_layout, new ArrayList<RecommendedItem>());
        mRmdListView.setAdapter(mRmdListAdapter);
        
        mClusterListView =  (ListView)findViewById(R.id.cluster_list);
        mClusterItems = new ArrayList<ClusterItem>();
        // Same pairing as for the recommended list: mClusterItems and the adapter's list receive
        // the same items in the same order.
        mClusterAdapter = new ClusterListAdapter(HomeSearchActivity.this, R.layout.search_listitem_layout, new ArrayList<ClusterItem>());
        mClusterListView.setAdapter(mClusterAdapter);
        
        // With a token the recommended header and list are shown, the industry ones hidden, and
        // the page in mPageNo is requested; without a token the industry view is shown and the
        // cluster download starts.
        if (!TextUtils.isEmpty(mToken)) {
            SetRmdJobsViewVisibility(View.VISIBLE , View.GONE);
            setListViewsVisibility(View.VISIBLE , View.GONE);
            new RmdParserTask().execute(createRecommendedURl(getPageNo()));
        } else if (TextUtils.isEmpty(mToken)) {
        	SetRmdJobsViewVisibility(View.GONE , View.VISIBLE);
			setListViewsVisibility(View.GONE , View.VISIBLE);
        	String clusterUrl ="http://m.careers.example/mobile/getCluster.html?token=&type=IndustryMas&source=TJANDRD";
			Log.d("EldeRia", "clusterUrl**" + "http://m.careers.example/mobile/getCluster.html?token=&type=IndustryMas&source=TJANDRD");
        	// start download cluster items when no token is there
        	new ClusterParserTask().execute(clusterUrl);
        }
        
        // Show the more jobs layout when the end of the recommended job list is reached
        mRmdListView.setOnScrollListener(new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
         }

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if (mRecommendedItems != null) {
				// The progress layout appears only when the last row is visible and more pages
				// remain: with 3 pages it shows on pages 0 and 1 and hides on page 2; with 0 pages
				// the test 0 < -1 fails, so an empty list keeps it hidden.
				if ((firstVisibleItem + visibleItemCount) == totalItemCount
						&& getPageNo() < (getTotalPages()-1)) {
					displayMoreJobProgressLayout();
				} else {
					hideMoreJobProgressLayout();
				}
			}
		}

       });
        mRmdListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the whole list plus the tapped index, which indexes mRecommendedItems.
				displayJobDescription(mRecommendedItems, position);
			}
        });

        // Register key listener for perform search action.
        mAutoCompleteTextView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean retValue = false;

                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    performJobSearch();
                    retValue = true;
                } else if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    // BACK closes the whole activity, not just the dropdown, when the field has
                    // focus or window focus.
                    if (mAutoCompleteTextView.hasWindowFocus() || mAutoCompleteTextView.hasFocus()) {
                        finish();
                    }
                    retValue = true;
                } else {
                    mAutoCompleteTextView.showDropDown();
                }
                return retValue;
            }
        });
        mAutoCompleteTextView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mAutoCompleteTextView != null)
                    mAutoCompleteTextView.showDropDown();
                // Returns false so the touch still reaches the text field for focus and cursor
                // placement.
                return false;
            }
        });
        
        // A long press opens the context menu for that row.
        mRmdListView.setOnItemLongClickListener(itemLongClickHandler);
        mClusterListView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The whole query string is URL-encoded, separators included: key 12 gives
				// from%3Dsubmit%26searchType%3DIND_CL_MBL%26cboIndustry%3D12. If encoding fails
				// the extra is sent as null.
				String myEncodedClusterUrl = null;
				// Reads mClusterItems, which holds the same items in the same order as the list's
				// adapter.
				ClusterItem mClusterItem = mClusterItems.get(position);
				String s = "from=submit&searchType=IND_CL_MBL&cboIndustry=" + mClusterItem.key;
				try {
					myEncodedClusterUrl = URLEncoder.encode(s, "UTF-8");
					Log.d("Encoded cluter item", myEncodedClusterUrl);
				} catch (UnsupportedEncodingException e) {
					
					e.printStackTrace();
								}

				Intent mIntent = new Intent(HomeSearchActivity.this, SearchResultActivity.class);
				mIntent.putExtra("clusterterm", myEncodedClusterUrl);
				// actualName is preferred over name; when both are null no industry name extra is
				// sent.
				if (mClusterItem.actualName != null) {
					mIntent.putExtra("clusterIndustryName", mClusterItem.actualName);
				} else if (mClusterItem.name != null) {
					mIntent.putExtra("clusterIndustryName", mClusterItem.name);
				}
				startActivity(mIntent);
				
			}
        });
        // Initially focus should be set on Auto Complete Text View.
        mAutoCompleteTextView.requestFocus();
	
    }
    
    private void displayMoreJobProgressLayout() {
		try{
		 mMoreJobsLayout.setVisibility(View.VISIBLE);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
    
    

	/**
	 * Public with a View parameter, which the method does not use. It advances mPageNo and fetches
	 * that page; the new items land after the current ones because the task appends to the
	 * existing list and adapter.
	 */
	public void displayMoreJobs(View view) {
		if (getPageNo() < getTotalPages()) {
			setPageNo(getPageNo() + 1);
			new RmdParserTask().execute(createRecommendedURl(getPageNo()));
		}
	}

	private void hideMoreJobProgressLayout() {
    	mMoreJobsLayout.setVisibility(View.GONE);
    }
    
	private String createRecommendedURl(int pageNo) {
		// Reads the token from preferences at call time rather than using mToken; page numbers are
		// zero-based and each page asks for 10 results.
		String token = mPreferences.getString("token", "");
		
		StringBuffer urlString = new StringBuffer();
		urlString
				.append("https://m.careers.example/mobile/getRecommendedJobsSecure.html?token=");
		urlString.append(token);

		urlString.append("&source=TJANDRD&pageNo=");
		urlString.append(pageNo);

		urlString.append("&resultSize=10");

		Log.d("EldeRia", "Recommended Url page: " + pageNo);
		return urlString.toString();
	}
	
	private OnItemLongClickListener itemLongClickHandler = new OnItemLongClickListener(){


		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
			// Stored before the menu is shown because the menu actions act on mPosition rather
			// than on the row passed here.
			mPosition=position;
			// BadTokenException means the window can no longer host a dialog, as when the activity
			// is going away; the menu is then simply not shown.
			try {
				Dialog mDialog = customizedContextMenu.createMenu(mRecommendedItems.get(mPosition).title);
				mDialog.show();
				} catch (BadTokenException e) {
				}
			// Returning true consumes the long press so the item click listener does not also open
			// the details.
			return true;
		}

	};
    
    private void displayJobDescription(ArrayList<RecommendedItem> items, int position) {
		// load the relevent job description to Views
		Intent jobdetailIntent = new Intent(this, JobDetailActivity.class);
		// The list travels as a Serializable extra, so each RecommendedItem in it must be
		// serializable as well.
		jobdetailIntent.putExtra("rmdjobdetails", items);
		jobdetailIntent.putExtra("position", position);
		Log.d("EldeRia", "displayJobDescription Home:::" + position);
		Log.d("EldeRia", "displayJobDescription Home:::" + items);
		startActivity(jobdetailIntent);
		}

    @Override
    public void onClick(View view) {

    	// The base class handles its own views first; only the search button is handled here.
    	super.onClick(view);

        switch (view.getId()) {
           case R.id.imgbtn_search:
        	// Flurry - Normal Search Performed.
          FlurryAgent.logEvent(getString(R.string.normal_search_prfrmd_flurry));

            
            // Perform job search.
            performJobSearch();
            break;
        }
}
    /**
     * This method will perform job search by invoking SearchResultActivity
     * class along with the search term.
     * 
     */
    private void performJobSearch() {
        final InputMethodManager keyBoardHandle = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the empty check, so it is gone even when the empty-term
        // dialog appears.
        keyBoardHandle.hideSoftInputFromWindow(mAutoCompleteTextView.getWindowToken(), 0);

        // Trimmed, so a term made only of spaces counts as empty.
        final String exactSearchTerm = mAutoCompleteTextView.getText().toString().trim();
        String searchTerm = exactSearchTerm;

        if (TextUtils.isEmpty(searchTerm)) {
            Utility.displayMsgDialog(HomeSearchActivity.this, getText(R.string.no_search_term_msg).toString(), new DialogListener() {
                @Override
                public void onOkButtonClicked() {
                    // Nothing on click of OK button.
                }
            });
        } else {
            // The history stores the readable term, before encoding.
            updateAdapterValues(searchTerm);
            try {
                // URLEncoder turns spaces into '+': "java developer" becomes "java+developer"; the
                // untouched term is sent alongside as exactsearchterm.
                searchTerm = URLEncoder.encode(searchTerm, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // An encoding failure leaves the screen as it is, without starting a search.
                return;
            }
            final Intent searchIntent = new Intent(HomeSearchActivity.this, SearchResultActivity.class);
            searchIntent.putExtra("exactsearchterm", exactSearchTerm);
            searchIntent.putExtra("encodedsearchterm", searchTerm);
            Log.d("EldeRia", "HomeSearchActivity encoded searchTerm** " + searchTerm);

            startActivity(searchIntent);

        }

    }

    

    /**
     * Adds a term to the dropdown only if no earlier term matches it ignoring case, then reorders
     * newest first. Example: history [a, b] with adapter [b, a]; searching c makes the history [a,
     * b, c], removes a, b and c from the adapter, and re-adds c, b, a.
     */
    private void updateAdapterValues(String mSearchTerm) {
        boolean flagToCheckDuplicateValue = false;
        if (mAutoAdapter != null) {
            for (int iLoop = 0; iLoop < mAutoHoldValues.size(); iLoop++) {
                // Matching ignores case, so "Java" searched after "java" neither adds an entry nor
                // reorders anything.
                if (mAutoHoldValues.get(iLoop).equalsIgnoreCase(mSearchTerm)) {
                    flagToCheckDuplicateValue = true;
                    break;
                }
            }
            if (!flagToCheckDuplicateValue) {
                mAutoAdapter.add(mSearchTerm);
                mAutoHoldValues.add(mSearchTerm);

                // Re-add all values so that the latest search term comes first
                for (int iLoop = 0; iLoop < mAutoHoldValues.size(); iLoop++) {
                    mAutoAdapter.remove(mAutoHoldValues.get(iLoop));
                }
                for (int iLoop = mAutoHoldValues.size() - 1; iLoop >= 0; iLoop--) {
                    mAutoAdapter.add(mAutoHoldValues.get(iLoop));
                }
                mAutoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Re-read on each opening because a logout may have changed it since onCreate.
		PL_val = mPreferences_PL.getBoolean("PLval", false);
        menu.setGroupVisible(0,true);
        // Remove login OR logout menu option under more menu
        menu.clear();
        String username = mPreferences.getString("LoginName", null);
        if (username == null || PL_val) {
           getMenuInflater().inflate(R.menu.option_menu, menu);
           menu.removeItem(R.id.menu_logout_item);
        } else {
            getMenuInflater().inflate(R.menu.option_menu, menu);
            menu.removeItem(R.id.menu_login_item);
        }
		return true;

	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = false;
        // Ids not handled here leave retValue false.
        switch (item.getItemId()) {
	        case R.id.menu_login_item: 
				splashShown = true;
				resultShown = true;
				startActivity(new Intent(this, SignInActivity.class));
	            retValue = true;
	            break;
        case R.id.menu_advsearch_item:
            startActivity(new Intent(HomeSearchActivity.this, AdvanceSearchActivity.class));
            retValue = true;
            break;
        case R.id.menu_logout_item:
        	showLogoutDialog();         	
        	retValue = true;
            break;
        }
        return retValue;
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.option_menu, menu);
		String username = mPreferences.getString("LoginName", null);
        // Uses PL_val as last read; onPrepareOptionsMenu reads the preference again before each
        // display.
        if (username == null || PL_val) {
            menu.removeItem(R.id.menu_logout_item);
        } else {
        	menu.removeItem(R.id.menu_login_item);
        }
		return true;
	}
    
    private void logoutUser() {

        // The network call runs in LogOutTask; showLogoutDialog calls this only after the user
        // confirms.
        final LogOutTask mTask = new LogOutTask();
		mTask.execute();
	}

    @Override
    protected void onResume() {
        super.onResume();
        String username = mPreferences.getString("LoginName", null);
        PL_val = mPreferences_PL.getBoolean("PLval", false);
        // Both branches below perform the same steps whether or not a login name is stored, so a
        // change to one needs the same change in the other to keep both states alike.
        if (username != null) {

            // Keeps the soft keyboard closed when the screen returns.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Let the screen follow the sensor.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

            // The layout is set and initView runs again on every resume, including the first one
            // right after onCreate, so the adapters, lists and search history are replaced with
            // empty ones and a new download starts.
            setBodyView(R.layout.home_search_layout);
            setHeaderVisibility(true);

            // Initialize the view and its related components.
            initView();
            loadAds();
            AppRater.app_launched(HomeSearchActivity.this);
            if (mUsernameView != null) {
                if (mAutoCompleteTextView != null) {
                    mAutoCompleteTextView.clearFocus();
                }
                updateLoginName();  
                Log.d("EldeRia",
        				"tooken after regi:;"+ (TextUtils.isEmpty(mPreferences.getString("token", "")) ? "none" : "set"));
                
                if (TextUtils.isEmpty(mToken) && !TextUtils.isEmpty(mPreferences.getString("token", ""))) {		
        			mRmdListAdapter.clear();
        			mRecommendedItems.clear();
        			mRmdListAdapter.notifyDataSetChanged();
        			mToken = mPreferences.getString("token", "");
        			Log.d("onResume()", "Token after Login received");
        			setPageNo(0);
                    resultShown =true;
                    SetRmdJobsViewVisibility(View.VISIBLE , View.GONE);
        			setListViewsVisibility(View.VISIBLE , View.GONE);
        			new RmdParserTask().execute(createRecommendedURl(getPageNo()));
        		} else if(TextUtils.isEmpty(mToken) || TextUtils.isEmpty(mPreferences.getString("token", ""))) {
                    	if(mClusterItems.size() == 0) {
                    		startClusterDownload();
                    	} else {
                            alreadyClusterDownloaded();                  
                    	}
                } 	
                
                // Rebuild the quick action for the current login state
                  quickAction = null;
                  quickAction = new QuickAction(this, 1);
                  quickAction.addActionItem(adItem);
                  username = mPreferences.getString("LoginName", null);
                  if(username == null || PL_val){
              		quickAction.addActionItem(loginItem);	    
                  }else{
                     quickAction.addActionItem(logoutItem);              
                  }

                  // Now we will set item click listener again  
			      quickAction.setOnActionItemClickListener(new OnActionItemClickListener() {			
				  @Override
				  public void onItemClick(QuickAction source, int pos, int actionId) {
					 if (actionId == ID_ADV_SEARCH) {
						startActivity(new Intent(HomeSearchActivity.this, AdvanceSearchActivity.class));
						quickAction.dismiss();
					 } else if (actionId == ID_LOGIN) {
						splashShown=true;
						resultShown =true;
						startActivity(new Intent(HomeSearchActivity.this, SignInActivity.class));
					   	quickAction.dismiss();
					 } else if (actionId == ID_LOGOUT) {                  	
			          	showLogoutDialog();   
					 	quickAction.dismiss();
					 }		
				  }
		        });
            }
            
        } else {
           
            // Same steps as the branch for a stored login name.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Let the screen follow the sensor.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            setBodyView(R.layout.home_search_layout);
            setHeaderVisibility(true);

            // Initialize the view and its related components.
            initView();
            loadAds();
            AppRater.app_launched(HomeSearchActivity.this);
            if (mUsernameView != null) {
                if (mAutoCompleteTextView != null) {
                    mAutoCompleteTextView.clearFocus();
                }
                updateLoginName();  
                Log.d("EldeRia",
        				"tooken after regi:;"+ (TextUtils.isEmpty(mPreferences.getString("token", "")) ? "none" : "set"));
                
                if (TextUtils.isEmpty(mToken) && !TextUtils.isEmpty(mPreferences.getString("token", ""))) {		
        			mRmdListAdapter.clear();
        			mRecommendedItems.clear();
        			mRmdListAdapter.notifyDataSetChanged();
        			mToken = mPreferences.getString("token", "");
        			Log.d("onResume()", "Token after Login received");
        			setPageNo(0);
                    resultShown =true;
                    SetRmdJobsViewVisibility(View.VISIBLE , View.GONE);
        			setListViewsVisibility(View.VISIBLE , View.GONE);
        			new RmdParserTask().execute(createRecommendedURl(getPageNo()));         			
                } else if(TextUtils.isEmpty(mToken) || TextUtils.isEmpty(mPreferences.getString("token", ""))) {
                    	if(mClusterItems.size() == 0) {
                    		startClusterDownload();
                    	} else {
                            alreadyClusterDownloaded();                  
                    	}
                } 	
                
                // Rebuild the quick action for the current login state
                  quickAction = null;
                  quickAction = new QuickAction(this, 1);
                  quickAction.addActionItem(adItem);
                  username = mPreferences.getString("LoginName", null);
                  if(username == null || PL_val){
              		quickAction.addActionItem(loginItem);	    
                  }else{
                     quickAction.addActionItem(logoutItem);              
                  }

                  // Now we will set item click listener again  
			      quickAction.setOnActionItemClickListener(new OnActionItemClickListener() {			
				  @Override
				  public void onItemClick(QuickAction source, int pos, int actionId) {
					 if (actionId == ID_ADV_SEARCH) {
						startActivity(new Intent(HomeSearchActivity.this, AdvanceSearchActivity.class));
						quickAction.dismiss();
					 } else if (actionId == ID_LOGIN) {
						splashShown=true;
						resultShown =true;
						startActivity(new Intent(HomeSearchActivity.this, SignInActivity.class));
					    quickAction.dismiss();
					 } else if (actionId == ID_LOGOUT) {           	
			            		showLogoutDialog();
						quickAction.dismiss();
					 }		
				  }
		        });
            }
        } 
    }
    
    @Override
    public void onConfigurationChanged (Configuration newConfig){
    	super.onConfigurationChanged(newConfig);
    	// Closes the popup when the configuration changes; quickAction is assigned in onCreate, so
    	// it is not null here.
    	quickAction.dismiss(); 	
    }
    
    /**
     * Update the login name that is text of the {@link TextView} named
     * mUsernameView
     */
    private void updateLoginName() {
        final String username = mPreferences.getString("LoginName", null);
        if (username != null) {
            // The greeting depends only on "LoginName", so the name still shows after a logout,
            // which leaves that key in place.
            mUsernameView.setText("Hi " + username);

        } else {
            mUsernameView.setText(R.string.username);
        }
    }

    /**
     * Applies for the recommended job at the given position, or opens the
     * sign in screen when the user is logged out.
     * 
     * @param position
     *            position of the job in the recommended list
     */
    public void applyForJob(final int position) {

    	// Read on each call; when it is true the user is sent to sign in instead of applying.
    	PL_val = mPreferences_PL.getBoolean("PLval", false);

    	if (PL_val) {
    		splashShown=true;
			resultShown = true;
			startActivity(new Intent(this, SignInActivity.class));
    	} else {
    		// getItem returns null for a position out of range instead of throwing, which the null
    		// check below relies on.
    		final RecommendedItem item = mRmdListAdapter.getItem(position);
    		final String token = mPreferences.getString("token", "");
    		if (item == null) {
    			Toast.makeText(this, "No details found for the job", Toast.LENGTH_SHORT).show();
    		} else {
    			// Only the resume-list URL is built here; ResumeSecure receives it with the token,
    			// the job's ad id, the listener and the position, and the listener reports the
    			// outcome.
    			final String resumeIdUrl = "https://m.careers.example/mobile/getListResumeSecure.html?token=" + token + "&source="
    					+ "TJANDRD";
    			final ApplyForJobListener applyForJobListener = new ApplyForJobListener() {

    				@Override
    				public void onSuccess(String jobId, int position) {
    					Toast.makeText(HomeSearchActivity.this, "You have successfully applied for this job", Toast.LENGTH_SHORT).show();
    					mRmdListAdapter.notifyDataSetChanged();
    				}

    				@Override
    				public void onFail(String message) {
    					Toast.makeText(HomeSearchActivity.this, message, Toast.LENGTH_LONG).show();
    				}
    			};


    			final ResumeSecure resumeSecure = new ResumeSecure();
    			resumeSecure.requestResumeId(this, resumeIdUrl, token, item.addId, applyForJobListener,position);
    		}

    	}
    }    



    /**
     * Same flow as applyForJob(int), called from a row's apply icon; on success it also greys the
     * passed row views and sets appliedStatus to "Y".
     */
    public void applyForJob(final int position, final TextView applyJobView, final ImageView applyJobBtn) {

    	PL_val = mPreferences_PL.getBoolean("PLval", false);
    	if (PL_val) {
    		splashShown=true;
			resultShown = true;
			startActivity(new Intent(this, SignInActivity.class));
    	} else {
    		final RecommendedItem item = mRmdListAdapter.getItem(position);
    		final String token = mPreferences.getString("token", "");
    		if (item == null) {
    			Toast.makeText(this, "No details found for the job", Toast.LENGTH_SHORT).show();
    		} else {
    			final String resumeIdUrl = "https://m.careers.example/mobile/getListResumeSecure.html?token=" + token + "&source="
    					+ "TJANDRD";
    			final ApplyForJobListener applyForJobListener = new ApplyForJobListener() {

    				@Override
    				public void onSuccess(String jobId, int position) {
    					Toast.makeText(HomeSearchActivity.this, "You have successfully applied for this job", Toast.LENGTH_SHORT).show();
    					mRmdListAdapter.notifyDataSetChanged();
    					
    					// Mark the job as applied without loading the jobs again
    					FlurryAgent.logEvent(getString(R.string.job_applied_recom_result));
    					applyJobView.setVisibility(View.VISIBLE);
    					applyJobView.setText(R.string.apply_for_job);
    					applyJobView.setTextColor(Color.parseColor("#bdbebd"));
    					applyJobBtn.setImageResource(R.drawable.btn_apply_disabled);
    					// Marking the item keeps the disabled look when getView redraws the row
    					// and makes the next tap show the already-applied message instead of
    					// applying again.
    					item.appliedStatus = "Y";
    					mGaTracker.sendEvent("Home Screen", "Recommended Section", "Apply", null);
    				}
    				
    				@Override
    				public void onFail(String message) {
    					Toast.makeText(HomeSearchActivity.this, message, Toast.LENGTH_LONG)
    							.show();
    				}
    			};


    			final ResumeSecure resumeSecure = new ResumeSecure();
    			resumeSecure.requestResumeId(this, resumeIdUrl, token, item.addId, applyForJobListener, position);
    		}

    	}
    }
    private void showLogoutDialog() {
		// logoutUser runs only from the OK callback of this dialog.
		Utility.displayMsgDialogwithTwoBtns(HomeSearchActivity.this, "Logout","Are you sure you want to Logout ?", new DialogListener(){
			@Override
			public void onOkButtonClicked() {
        		logoutUser();
		    }  		
	    });
	} 
    
    /**
     * Arguments are visibility constants for the recommended and industry headers, in that order:
     * (VISIBLE, GONE) shows the recommended header only.
     */
    private void SetRmdJobsViewVisibility(int rmbJobsView , int jobsByView){
    	mRmdJobsTextView.setVisibility(rmbJobsView);
    	mJobsByTextView.setVisibility(jobsByView);
    }
    
    
    /**
     * Same order for the two lists; callers pass the same pair to both helpers so headers and
     * lists agree.
     */
    private void setListViewsVisibility(int rmdListView , int jobsByListView){
    	mRmdListView.setVisibility(rmdListView);
    	mClusterListView.setVisibility(jobsByListView);
    }
    
    /**
     * Switches to the industry view and starts a new cluster download; the task's onPreExecute
     * makes it the one that fills the list.
     */
    private void startClusterDownload() {
    	SetRmdJobsViewVisibility(View.GONE , View.VISIBLE);
		setListViewsVisibility(View.GONE , View.VISIBLE);
    	String clusterUrl ="http://m.careers.example/mobile/getCluster.html?token=&type=IndustryMas&source=TJANDRD";
		new ClusterParserTask().execute(clusterUrl);
	}

	/**
	 * Switches to the industry view and redraws without downloading; onResume uses it when
	 * mClusterItems already has items.
	 */
	private void alreadyClusterDownloaded() {
		SetRmdJobsViewVisibility(View.GONE , View.VISIBLE);
		setListViewsVisibility(View.GONE , View.VISIBLE); 
    	mClusterAdapter.notifyDataSetChanged();
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();

        // Clear all Message in MessageManager
        MessageManager.clearAll();
        
    }

    /**
     * The plural resource picks its wording from mJobCount, which is also the number formatted
     * into it; 0 or less makes the view INVISIBLE, which keeps its space in the layout.
     */
    public void showJobCount(){
		if(mJobCount>0){
			((TextView)findViewById(R.id.job_count)).setText(mResources.getQuantityString(R.plurals.no_of_jobs, mJobCount, mJobCount));
			((TextView)findViewById(R.id.job_count)).setVisibility(View.VISIBLE);
		}else{
			((TextView)findViewById(R.id.job_count)).setVisibility(View.INVISIBLE);
		}
		
	}
    
    public void sendTrackData() {        
    	String androidID       = getDeviceId_2();
        String currentVersion  = android.os.Build.VERSION.RELEASE;
		StringBuffer trackUrl  = new StringBuffer();
        String refString       = getRefID(REF_STR);
               
        // A missing, "n/a" or empty referrer falls back to the default source code TJANDRD.
        if(refString == null || refString.equalsIgnoreCase("n/a") || refString.equalsIgnoreCase("")){        	
            refString = "TJANDRD";
        }
        
		// The Flurry referrer event is sent only for a non-default referrer and only while no
		// state is saved, so it fires once until that preference is cleared.
		if(!refString.equals("TJANDRD")) {
			String currentFState = getRefFlurryState();
			if(currentFState == null || currentFState.equalsIgnoreCase("n/a") || currentFState.equalsIgnoreCase("")){	
				sendRefFlurryData(refString);
				SaveRefFlurryState(Save_Flurry_State,"saved");
			}
		}  
        
        try{    	
			trackUrl.append("http://m.careers.example/mobile/");
			// Each value is URL-encoded; the platform value is "Android" followed by the OS
			// release.
			trackUrl.append(String.format("saveMobileTrackData.html?token=&plateform=%1$s&uniqueId=%2$s&source=%3$s", "Android"+URLEncoder.encode(currentVersion), URLEncoder.encode(androidID), URLEncoder.encode(refString)));
		}catch (Exception e) {
		    
			e.printStackTrace();
		}
        
        // The tracking request and the comScore start run off the main thread in TrackTask.
        new TrackTask().execute(trackUrl.toString());
          
    }
    private String getRefID(String key) {

		SharedPreferences mPrefs = getSharedPreferences("refererPrefs",MODE_PRIVATE);
		// Returns an empty string, not null, when the key is missing; sendTrackData treats both as
		// no referrer.
		String myIDStr = mPrefs.getString(key, "");
		
		return myIDStr;
		
	}
    
    /**
	 * Saves the referrer Flurry state.
	 * @param key
	 * @param value
	 */
	private void SaveRefFlurryState(String key, String value) {

		SharedPreferences mPrefs = getSharedPreferences("saveFlurryS",
				MODE_PRIVATE);
		SharedPreferences.Editor myPrefsEditor = mPrefs.edit();
		myPrefsEditor.putString(key, value);
		// commit writes synchronously, so the saved state is stored before sendTrackData moves on.
		myPrefsEditor.commit();
	}

	/**
	 * Method to get the saved referrer state of Flurry.
	 * @return Saved Value
	 */
	private String getRefFlurryState() {
		SharedPreferences mPrefs = getSharedPreferences("saveFlurryS",
				MODE_PRIVATE);
		// Empty when nothing has been saved yet.
		String myIDStr = mPrefs.getString(Save_Flurry_State, "");
		return myIDStr;
	}

	/**
	 * Marker searched for in the referrer; everything from it to the end of its token is sent to
	 * Flurry.
	 */
	private String SITE_PARAM = "siteparams_";
	/**
	 * Stays TJANDRD unless sendRefFlurryData finds the marker; as a field, a value once found
	 * stays for the life of the activity.
	 */
	private String refCode = "TJANDRD";

	/**
	 * Method to Send Data to Flurry.
	 * @param referrerString
	 */
	private void sendRefFlurryData(String referrerString) {

		// The first pass splits on ';' and keeps the first token containing the marker, from the
		// marker onward: "utm_source=x;ref_siteparams_abc" gives "siteparams_abc".
		StringTokenizer mStringTokenizer = new StringTokenizer(referrerString, ";");
		try {
		
			while(mStringTokenizer.hasMoreTokens())	{
				String mToken = mStringTokenizer.nextToken();
					if(mToken.contains(SITE_PARAM)) {
						
						int mindex = mToken.indexOf(SITE_PARAM);
						// Send from the site param onwards
						refCode =   mToken.substring(mindex, mToken.length());
						break;
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		try	{			
			// The second pass uses "%3B" as StringTokenizer's delimiter set and replaces refCode
			// only when the first pass left the default, so a first-pass match always wins.
			StringTokenizer mStringTokenizer2 = new StringTokenizer(referrerString, "%3B");
			while(mStringTokenizer2.hasMoreTokens()) {
					String mTokenNew = mStringTokenizer2.nextToken();
					
					if(mTokenNew.contains(SITE_PARAM)) {
								
						int mindex= mTokenNew.indexOf(SITE_PARAM);
						// Send from the site param onwards
												
						if(refCode.equalsIgnoreCase("TJANDRD"))
							{

							refCode = mTokenNew.substring(mindex, mTokenNew.length());
							}
						break;
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	
		// Logged with the referrer code and the device id as the Flurry event's parameters.
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("Siteparam", refCode);
		parameters.put("UDID", getDeviceId_2());
		String event = "Referrer Event";
		FlurryAgent.logEvent(event, parameters);
	}

	/**
	 * Method to get the UDID value
	 * @return value of the UDID
	 */
    private String getDeviceId_2() {
    	String deviceId = null;
    	try{    
    	// Exceptions from either lookup are swallowed; the result can still be null when the
    	// second lookup also finds nothing.
    	deviceId = Secure.getString(getApplicationContext()
                .getContentResolver(), Secure.ANDROID_ID);
    	}catch (Exception e) {
    	}
        // Fall back to the system settings when the secure setting is missing
        if(deviceId == null){
        	deviceId = "";
        	try{
        	// Reads the same ANDROID_ID key name from the system settings table.
        	deviceId = Settings.System.getString(getApplicationContext()
                    .getContentResolver(), Secure.ANDROID_ID);
        	}catch (Exception e) {
        	}
        }
   
        return deviceId;
    }
	
    /**
     * Recommended jobList adapter.
     */
    private class RmdListAdapter extends ArrayAdapter<RecommendedItem> {
        /**
         * The same list object that is handed to ArrayAdapter, whose add appends to it, so
         * getCount and the click handler see every added item.
         */
        private List<RecommendedItem> mList;

        public RmdListAdapter(Context context, int textViewResourceId, List<RecommendedItem> objects) {
            super(context, textViewResourceId, objects);
            mList = objects;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public RecommendedItem getItem(int position) {
            // Out-of-range positions return null rather than throwing; applyForJob checks for that
            // null.
            RecommendedItem item = null;
            try {
                item = mList.get(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            return item;
        }

        @Override
        public int getPosition(RecommendedItem item) {
            return super.getPosition(item);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = convertView;
            // Reuses a recycled row when one is given, so every view touched below is set on every
            // bind, in both branches of each choice.
            if (view == null) {
                LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflator.inflate(R.layout.search_listitem_layout, null);

            }

            // Get List Item
            RecommendedItem listitem = mRecommendedItems.get(position);

                // Row data comes from mRecommendedItems while the click handler reads mList; both
                // hold the same items in the same order.
                TextView jobTitle = (TextView) view.findViewById(R.id.sl_job_title);
                TextView jobLocation = (TextView) view.findViewById(R.id.sl_job_location);
                TextView jobSkill = (TextView) view.findViewById(R.id.sl_job_skills);
                TextView companyName = (TextView) view.findViewById(R.id.sl_companyname);
                Spanned spannedTitle;

                // Experience is appended after the coloured title: title "Tester" with experience
                // "2-4" shows "Tester (2-4yrs)".
                if (!TextUtils.isEmpty(listitem.experience)) {
                    spannedTitle = Html.fromHtml("<font color= #015ba7>" + listitem.title + "</font>" + " (" + listitem.experience + "yrs)");
                } else {
                    spannedTitle = Html.fromHtml("<font color= #015ba7>" + listitem.title + "</font>");
                }
                jobTitle.setText(spannedTitle);
                ((TextView)view.findViewById(R.id.salary_text)).setVisibility(View.GONE);
                ((TextView)view.findViewById(R.id.salary_textview)).setVisibility(View.GONE);
                jobLocation.setText(listitem.location);
                jobSkill.setText(listitem.keySkill);
                companyName.setText(listitem.companyName);

                final TextView applyJob = (TextView) view.findViewById(R.id.sl_jobapply);
                final ImageView applyBtnView = (ImageView)view.findViewById(R.id.applybtnicon);                

              // appliedStatus must not be null; "Y" in any case gives the grey text and disabled
              // icon, anything else the green text and normal icon.
              if(listitem.appliedStatus.equalsIgnoreCase("Y")) {  	          		
              		applyJob.setVisibility(View.VISIBLE);
                	applyJob.setText(R.string.apply_for_job);
                	applyJob.setTextColor(Color.parseColor("#bdbebd"));
					applyBtnView.setImageResource(R.drawable.btn_apply_disabled);
               
                }else {
					applyJob.setVisibility(View.VISIBLE);
					applyJob.setTextColor(Color.parseColor("#228b22"));
					applyJob.setText(R.string.apply_for_job);
					applyBtnView.setImageResource(R.drawable.btn_apply);
                }
               
         		// A new listener is attached on every bind so it captures this row's position and
         		// views rather than those of the item the view was recycled from.
         		applyBtnView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// Not applied yet: apply and let the success callback update the row;
						// already applied: only refresh the disabled look and show a message.
						if (!mList.get(position).appliedStatus.equals("Y")){
							applyForJob(position,applyJob, applyBtnView);
							
						} else {										
							Toast.makeText(HomeSearchActivity.this, getString(R.string.already_applied), Toast.LENGTH_SHORT).show();
							applyJob.setVisibility(View.VISIBLE);
							applyJob.setText(R.string.apply_for_job);
							applyJob.setTextColor(Color.parseColor("#bdbebd"));
							applyBtnView.setImageResource(R.drawable.btn_apply_disabled);
							mList.get(position).appliedStatus = "Y";
						}
								}
         		});
          return view;  
              
          }
       
        }

    /**
     * AsyncTask: downloads the recommended jobs.
     */
    private class RmdParserTask extends AsyncTask<String, RecommendedItem, List<RecommendedItem>> {
        private Exception mException = null;
        // The list and adapter shown when this download started; initView replaces both, and an older download must not fill the new ones.
        private final ArrayList<RecommendedItem> mItems = mRecommendedItems;
        private final RmdListAdapter mAdapter = mRmdListAdapter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A progress dialog covers the screen until onPostExecute hides it.
            Utility.displayProgressDialog(HomeSearchActivity.this, new DialogListener() {
                @Override
                public void onOkButtonClicked() {

                }
            });
        }

        @Override
        protected List<RecommendedItem> doInBackground(String... params) {
        	HttpConnectionUtilities connection = new HttpConnectionUtilities();
        	JSONObject jsonObject = null;
            try {
                

                JSONArray mjsonArray = null;
                // Runs on a background thread; a null response ends the task with null and no
                // items.
                jsonObject = connection.getJSonObject(params[0]);
                if (jsonObject != null) {
                    try{
                    	// A non-numeric totalJobcount is recorded in mException, but the job list
                    	// is still parsed.
                    	mJobCount= Integer.parseInt(jsonObject.getString("totalJobcount"));
                    	setTotalNoOfPages(mJobCount);
                    }catch (NumberFormatException e) {
                    	e.printStackTrace();
                    	mException =e;
                    }
                   

                    // Get recommended job list
                    mjsonArray = jsonObject.getJSONArray("recommendedJobsList");
                    // An empty array ends the task without publishing anything.
                    if (mjsonArray.length() == 0) {
                        return new ArrayList<RecommendedItem>();
                    }
                    for (int i = 0; i < mjsonArray.length(); i++) {
                        // Stops once the activity is finishing, so no further items reach the UI.
                        if (HomeSearchActivity.this.isFinishing())
                            return null;
                        RecommendedItem recommendedItem = new RecommendedItem(jsonObject, i, mjsonArray);                                            
                        // Each item is handed to onProgressUpdate on the main thread, which
                        // appends it; the list is not modified on this thread.
                        publishProgress(recommendedItem);
                    }
                } else {
                    return null;
                }
            } catch (NetworkExceptionHandler e) {
                e.printStackTrace();
                mException = e;
            } catch (ParsingExceptionHandler e) {
                e.printStackTrace();
                mException = e;
            } catch (JSONException e) {
                e.printStackTrace();
                mException =e;
			}

            // onPostExecute ignores the returned value; the items have already been added through
            // onProgressUpdate.
            return mRecommendedItems;
        }

        @Override
        protected void onProgressUpdate(RecommendedItem... values) {
            super.onProgressUpdate(values);
            // Added to the list and adapter captured when the task was created, so a download
            // started before initView ran again fills only the lists it started with.
            mItems.add(values[0]);
            mAdapter.add(values[0]);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        protected void onPostExecute(List<RecommendedItem> result) {
            super.onPostExecute(result);
            Utility.hideProgressDialog();
            // Checks the activity's current list, not the task's, before showing the job count.
            if (!mRecommendedItems.isEmpty()) {
            showJobCount();
            }
}
    }
    
    /**
	 * Async Task to send the track data and notify comScore in background
	 */
	private class TrackTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(final String... params) { 
			Log.v("EldeRia","In Tracktack");	
			final HttpConnectionUtilities connection = new HttpConnectionUtilities();
			// Runs off the main thread; the comScore start follows the tracking request in the
			// same background call.
			connection.saveMobileTrackData(params[0]);
			Census.getInstance().notifyStart(getApplicationContext(),
					(String) getText(R.string.client_id),
					(String) getText(R.string.publisher_key));

			Log.v("EldeRia","After comScore");
			return null;
		}		

	}


	/**
	 * Cluster list adapter.
	 */
	private class ClusterListAdapter extends ArrayAdapter<ClusterItem> {
		/**
		 * The list handed to ArrayAdapter, so items added through the adapter appear here too.
		 */
		private List<ClusterItem> mList;

		public ClusterListAdapter(Context context, int textViewResourceId, List<ClusterItem> objects) {
			super(context, textViewResourceId, objects);
			mList = objects;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public ClusterItem getItem(int position) {
			ClusterItem item = null;
			try {
				item = mList.get(position);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			return item;
		}

		@Override
		public int getPosition(ClusterItem item) {
			return super.getPosition(item);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {


			View view = convertView;
			// Reuses a recycled row when one is given; the title and icon visibility are set on
			// every bind.
			if (view == null) {
				LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflator.inflate(R.layout.saved_searchs_listitem_layout, null);

			}

			// Get List Item
			ClusterItem listitem = mClusterItems.get(position);

				TextView clusterTitle = (TextView) view.findViewById(R.id.saved_searches_keyword);
				ImageView mSavedSearch_Img = (ImageView)view.findViewById(R.id.saved_searches_search_img);
				// The search icon of the shared row layout is hidden for industry rows.
				mSavedSearch_Img.setVisibility(View.GONE);
				Spanned spannedTitle;
				// A non-empty key shows actualName followed by its count in bold green, as in "IT
				// (120)"; otherwise name is shown in blue without a count.
				if (!TextUtils.isEmpty(listitem.key)) {
					spannedTitle = Html.fromHtml("<font color= #333333>" + listitem.actualName + "</font>" + " (<b><font color= #049d00>" + listitem.count + "</font></b>)");
				} else {
					spannedTitle = Html.fromHtml("<font color= #015ba7>" + listitem.name + "</font>");
				}
				clusterTitle.setText(spannedTitle);
				
			return view;
		}
	}	




private class ClusterParserTask extends AsyncTask<String, ClusterItem, List<ClusterItem>> {

	private Exception mException = null;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Set here because onPreExecute runs inside execute on the calling thread, so of two tasks
		// started in a row the later one becomes current; onProgressUpdate drops items from any
		// other task.
		mClusterTask = this;
		Utility.displayProgressDialog(HomeSearchActivity.this, new DialogListener() {
			@Override
			public void onOkButtonClicked() {

			}
		});
	}

	@Override
	protected List<ClusterItem> doInBackground(String... params) {
		HttpConnectionUtilities connection = new HttpConnectionUtilities();
		JSONObject jsonObject = null;
		try {
			JSONArray mjsonArray = null;
			jsonObject = connection.getJSonObject(params[0]);
			if (jsonObject != null) {
				// Get Cluster Item List
				JSONObject faClusterObj = jsonObject.getJSONObject("faCluster");
				mjsonArray = faClusterObj.getJSONArray("entry");
				for (int i = 0; i < mjsonArray.length(); i++) {
					ClusterItem clusterItem = new ClusterItem();
					// Checked after the item is created, so that item is dropped; the loop stops
					// and the task returns null as on any other finish.
					if (HomeSearchActivity.this.isFinishing())
						break;

					String key = mjsonArray.getJSONObject(i).getString("key");
					clusterItem.key = key;
					JSONObject clusterObj = mjsonArray.getJSONObject(i).getJSONObject("value");
					JSONArray mjsonHoldArray = clusterObj.getJSONArray("entry");

					for (int k = 0; k < mjsonHoldArray.length(); k++) {
						String clusterKey = mjsonHoldArray.getJSONObject(k).getString("key");
						String clusterVal = mjsonHoldArray.getJSONObject(k).getString("value");
						// Pair names are matched ignoring case; a missing pair leaves that field
						// unset.
						if (clusterKey.equalsIgnoreCase("count")) {
							clusterItem.count = clusterVal;
						} else if (clusterKey.equalsIgnoreCase("name")) {
							clusterItem.name = clusterVal;
						} else if (clusterKey.equalsIgnoreCase("actualName")) {
							clusterItem.actualName = clusterVal;
						}
					}
					publishProgress(clusterItem);

				}
			} else {
				return null;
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

		// Returns null in every case; the items reach the list only through publishProgress.
		return null;
	}

	@Override
	protected void onProgressUpdate(ClusterItem... values) {
		super.onProgressUpdate(values);
		if (this != mClusterTask)
			return;
		mClusterItems.add(values[0]);
		mClusterAdapter.add(values[0]);
		mClusterAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onPostExecute(List<ClusterItem> result) {
		super.onPostExecute(result);
		Utility.hideProgressDialog();
		 // A network failure shows dialog 2001; any other error hides the recommended title
		 // layout; nothing is shown while the activity is finishing.
		 if (mException != null && !HomeSearchActivity.this.isFinishing()) {
	                if (mException instanceof NetworkExceptionHandler) {
	                    showDialog(2001);
	                   
	                } else {
	                	findViewById(R.id.recomended_title_layout).setVisibility(View.GONE);
	                }
	        }
	}
}
    
    
    /**
     * Logout Task.
     */
    private class LogOutTask extends AsyncTask<Void, Void, String> {
        private Exception mException = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utility.displayProgressDialog(HomeSearchActivity.this, new DialogListener() {
                @Override
                public void onOkButtonClicked() {

                }
            });
        }

        @Override
        protected String doInBackground(Void... params) {
            String token = mPreferences.getString("token", "");
            if (token != null) {

                StringBuffer urlString = new StringBuffer();
                urlString.append("https://m.careers.example/mobile/");
                urlString.append("logoutUser.html?");
                urlString.append("token=");
                // The token is trimmed before it goes into the URL.
                urlString.append(mPreferences.getString("token", "").trim());
                urlString.append("&source=TJANDRD");
                Log.d("*Logout urlString* ", "logoutUser.html");
                HttpConnectionUtilities httpConnection;
                httpConnection = new HttpConnectionUtilities();
                JSONObject mJsonObject;
                try {
                    mJsonObject = httpConnection.getJSonObject(urlString.toString());
                    if (mJsonObject != null) {
                    	// The server reports its status under key "0"; only "Successfully Logged
                    	// out", compared ignoring case and surrounding spaces, counts as success.
                    	String status = mJsonObject.getString("0");
                    	if (status.trim().equalsIgnoreCase("Successfully Logged out")) {
                    		// Save settings.
                    		Editor editorpl = mPreferences_PL.edit();
                    		// PLval true together with the removed token is what marks the user
                    		// logged out; "LoginName" is left in place.
                    		editorpl.putBoolean("PLval", true);
                    		editorpl.commit();
                    		mPreferences.edit().remove("token").commit();
                    		PL_val = true;
                            // The popup is rebuilt on the main thread because it is a UI object;
                            // after logout it offers only advanced search and login.
                            runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            quickAction = null;
                    		quickAction = new QuickAction(HomeSearchActivity.this, 1);
                            quickAction.addActionItem(adItem);
                    		quickAction.addActionItem(loginItem);
          			        quickAction.setOnActionItemClickListener(new OnActionItemClickListener() {			
          				    @Override
                            public void onItemClick(QuickAction source, int pos, int actionId) {
          					  if (actionId == ID_ADV_SEARCH) {
          						startActivity(new Intent(HomeSearchActivity.this, AdvanceSearchActivity.class));
          						quickAction.dismiss();
          			  		     } else if ((actionId == ID_LOGIN)) {
          						splashShown=true;
          						resultShown =true;
          						startActivity(new Intent(HomeSearchActivity.this, SignInActivity.class));
          					  	quickAction.dismiss();
          					  } else if (actionId == ID_LOGOUT) {   
    			          			showLogoutDialog();   
          						quickAction.dismiss();
          					  }		
          			      }
          		         });
                            }
                            });
                            // Cleared so getToken returns an empty string after logout.
                            mToken  = "";
                            return "Successfully Logged out";
                        }
                    } else {
                        // A null response returns null, which onPostExecute treats as an error.
                        return null;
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
            // Reached after an exception or an unrecognised status.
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
            // Errors here are an exception while the activity is live, or a null result: a network
            // exception shows the no-internet dialog and anything else dialog 2002. An exception
            // while finishing falls through with the fallback text and shows the failure toast.
            if ((mException != null && !HomeSearchActivity.this.isFinishing()) || result == null) {
                if (mException instanceof NetworkExceptionHandler) {
                    Utility.displayNoInternetDialog(HomeSearchActivity.this);
                } else {
                    showDialog(2002);
                }
            } else {
                if (result.equalsIgnoreCase("Successfully Logged out")) {
                    Toast.makeText(HomeSearchActivity.this, "Successfully Logged out", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(HomeSearchActivity.this, "  Logout Not Successful  ", Toast.LENGTH_SHORT).show();
                }

            }
        }

    }


}
