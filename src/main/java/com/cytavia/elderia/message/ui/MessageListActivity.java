/*
 * Shows one category of inbox messages as a paged list. For job alerts and resume views, it also
 * lets the user open a message into a second list of its entries, with previous, next and delete
 * controls for moving between main messages. The message type comes from the launching intent, and
 * a serializable "payload" message in an intent is handled as a push notification by
 * showPushMessage, which may require login, store a token or forward to a detail screen. Data
 * lives in the static MessageManager's mMsgList, which MessageListAdapter wraps directly, and
 * fetches and deletions report back through onMsgListFetch and onDelete. The flag mIsSubMessage
 * selects which list is showing and steers clicks, scrolling, back presses and the message count,
 * while a quick-action popup and the options menu navigate elsewhere and LogOutTask logs out over
 * HTTP.
 */
package com.cytavia.elderia.message.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.cytavia.exception.NetworkExceptionHandler;
import com.cytavia.exception.ParsingExceptionHandler;
import com.cytavia.helper.CustomizedContextMenu;
import com.cytavia.helper.HttpConnectionUtilities;
import com.cytavia.helper.SDKVersionFinder;
import com.cytavia.quickaction.ActionItem;
import com.cytavia.quickaction.QuickAction;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.HomeSearchActivity;
import com.cytavia.elderia.JobDetailActivity;
import com.cytavia.elderia.MainMenuActivity;
import com.cytavia.elderia.MyProfileActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.RegistrationActivity;
import com.cytavia.elderia.SearchResultActivity;
import com.cytavia.elderia.SignInActivity;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.message.dto.JsonDescMap;
import com.cytavia.elderia.message.dto.JsonMap;
import com.cytavia.elderia.message.dto.Message;
import com.cytavia.elderia.message.dto.MessageUrlType;
import com.cytavia.elderia.message.io.MessageManager;
import com.util.Log;
import com.util.TokenGenerator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for list fetches and deletions from MessageManager; its own onClick handles the delete,
 * previous and next toolbar buttons, which initViews registers with this activity as their
 * listener.
 */
public class MessageListActivity extends BaseActivity implements MessageManager.OnMsgListFetchListener,
		MessageManager.OnMsgDeleteListener {
	
	/**
	 * Static, so the manager and the list it holds outlive this instance; initViews obtains it
	 * through MessageManager.instance and clears it on every creation.
	 */
	private static MessageManager mMessageManager;
	
    private CustomizedContextMenu customizedContextMenu = null;	
	private Resources mResources = null;
    /**
     * Action ids for the quick-action popup; its listeners compare the clicked actionId against
     * these, HOME_SEARCH through ID_MENU here and ID_LOGIN and ID_LOGOUT further down.
     */
    private static final int HOME_SEARCH = 1;
    public static final int ID_PROFILE = 2;
    public static final int ID_INBOX = 3;
    public static final int ID_MENU = 4;
    /**
     * SimpleDateFormat pattern giving day, abbreviated month name and four-digit year, used for
     * every date shown in rows and sub-list headers.
     */
    public static final String DATE_FORMAT = "dd-MMM-yyyy";
    /**
     * HTML line break appended to sub-list header strings before Html.fromHtml, which turns it
     * into a newline character.
     */
    public static final String NEW_LINE = "<br>";
    /**
     * Value of Message.readFlag, compared ignoring case, that marks a message as read and selects
     * the plain row background.
     */
    public static final String READ_FLAG = "y";
    /**
     * Request code used when starting MessageDetail; a MESSAGE_DELETED result code coming back
     * with it makes onActivityResult rebind the list.
     */
    public static final int MESSAGE_LIST_CHANGED = 100;
    public static final int MESSAGE_DELETED = 101;
    public static final int MESSAGE_NOT_DELETED = 102;
    private static final String NO_MESSAGE = "No Recruiters view";
    private static final String EMPTY_MESSAGE = "No Jobs in the list";    
    /**
     * HTML template for the employer name in employer-message rows; %1$s is replaced by the name
     * and the font tag colours it.
     */
    private static final String MESSAGE_CONTENT_STR = "<FONT COLOR=\"#2ba0da\" > %1$s </FONT>";
    public static String INTENT_MESSAGE = "message";
    private static final String TAG = MessageListActivity.class.getSimpleName();
    /**
     * Row index of the last long press, used by the context menu's delete and open actions; stays
     * -1 until the first long press.
     */
    private int mPosition = -1;
    
    // Quick Action menu
    private static final int ID_LOGIN = 5;
    private static final int ID_LOGOUT = 6;
    /**
     * Built in onCreate; loginItem and logoutItem are reused as they are when onStart and
     * LogOutTask rebuild the popup, while onStart recreates the other four items.
     */
    private ActionItem profileItem,loginItem,logoutItem,inboxItem,menuItem, homeItem;
    private QuickAction quickAction;
    
    /***members related to views**/
    private ListView mMessageListView = null;
    private RelativeLayout mSubMsgToolBar = null;
    private Button mShowMoreMsgBtn = null;
    private Button mPrevMsgBtn = null;
    private Button mNextMsgBtn = null;
    private TextView mListEmptyView = null;
    private TextView mSubMsgHeaderTxt = null;
    
    /**members for listItems**/
    private MessageListAdapter mMessageAdapter = null;
    /**
     * Adapter for the open sub-list; replaced each time a message is opened, the toolbar moves to
     * another message, or a push message is shown.
     */
    private SubMessageListAdapter mSubMsgListAdapter = null;
    SharedPreferences editProfilePref = null;
    
    /**members related to message**/
    private String mToken = "";
    /**
     * Message category taken from the intent's "Message Type" extra and compared against
     * MessageUrlType constants; -1 when the extra is absent, which matches no case in setTitle.
     */
    private short mMessageType = -1;
    /**
     * True while the list shows the entries of one message rather than the main message list;
     * clicks, scrolling, back presses and the count display all branch on it.
     */
    private boolean mIsSubMessage = false;
    /**
     * Set when onNewIntent has handled a push payload, so the next onStart skips its own payload
     * handling and popup rebuild; that onStart clears it again.
     */
    private boolean mIsNewIntent = false;
    
    /**
     * Page count derived in setTotalNoOfPages from the manager's total; the show-more button and
     * displayMoreMessages stop once mPageNo reaches it.
     */
    private int mTotalPages = 0;
    /**
     * One-based page number passed to the manager on every fetch; only displayMoreMessages
     * increases it.
     */
    private int mPageNo = 1;
    /**
     * Index in mMsgList of the message whose sub-list is open; the toolbar's previous, next and
     * delete buttons act on it.
     */
    private int mMainMsgPosition = -1;
    /**
     * Job id saved before the asynchronous read of an applied-status push message and copied back
     * onto the message in the read callback.
     */
    private String mTmpjobId;
    /**
     * Push message held while the login dialog is up; onActivityResult replays it through
     * showPushMessage when login returns result code 1002.
     */
    private Message mTempMessage = null;
    
    
    /** Customized Date Format.**/
    SimpleDateFormat mDateFormat;
    
    /**JobAlertsTransactions **/
    ArrayList<JsonMap> jsonMapArrayList = null; 
    
    public ArrayList<JsonDescMap> jsonDescArrayList = null; 
    SubMessageListAdapter objectForResumeView;
    public JobAlertMessageListAdapter jobAlertMessageListAdapter = null;
    /**
     * Flag read from mPreferences_PL under "PLval"; when true, the popup offers login instead of
     * logout even if a login name is stored. LogOutTask sets it after a successful logout.
     */
    private boolean PL_val = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {		
        super.onCreate(savedInstanceState);        
        setBodyView(R.layout.message_layout);
        mResources = getResources();
        // Clears the static description list that the sub-list adapter shares, so descriptions set
        // for an earlier job alert are not shown for a new one.
        SubMessageListAdapter.Desc = null; 
        PL_val=mPreferences_PL.getBoolean("PLval", false);
        
        loadAds();        
        // Must run before anything touches mMessageManager or the list views, because initViews
        // assigns both.
        initViews();   
        setMenuVisibility(false);
        
        
		mDateFormat = new SimpleDateFormat(DATE_FORMAT);
       
   	 // The popup is built here and rebuilt in onStart; before Android 4.0 it is never attached to
   	 // a button, and the options menu is used instead.
   	 quickAction = new QuickAction(this, QuickAction.VERTICAL);
        
        // create action
   	 homeItem = new ActionItem(HOME_SEARCH, getString(R.string.menu_item_home),null);
   	    profileItem = new ActionItem(ID_PROFILE, getString(R.string.menu_item_profile),null);
   	    inboxItem = new ActionItem(ID_INBOX, getString(R.string.menu_item_inbox),null);
   	    menuItem = new ActionItem(ID_MENU, getString(R.string.menu_item_menu),null);
        
        // add action items into menu
        quickAction.addActionItem(homeItem);
        quickAction.addActionItem(profileItem);
        quickAction.addActionItem(inboxItem);
        quickAction.addActionItem(menuItem);
        
    	   loginItem = new ActionItem(ID_LOGIN, getString(R.string.menu_item_login),null);
    	   logoutItem = new ActionItem(ID_LOGOUT, getString(R.string.menu_item_logout),null);
    	   // A stored login name selects the logout item unless PL_val reports a logout; with no
    	   // login name, or with PL_val true, the login item is added.
    	   String LoginName = mPreferences.getString("LoginName", null);
    	   if(LoginName == null || PL_val)
  		  	{
  		   quickAction.addActionItem(loginItem);
  		  	}
  		 else
  		 {
  		 quickAction.addActionItem(logoutItem);
  		 }
    	   
    	   
   	 // Home menu handling depends on the platform version
	    	 
	       if(SDKVersionFinder.isLessThanAndroid40())
	       {
	    	   menuHIcon = (ImageView) findViewById(R.id.menuhbtn);
	    	   setMenuItemVisibility(false);
	       }
	       else
	       {
	      	   menuHIcon = (ImageView) findViewById(R.id.menuhbtn);
	           setMenuItemVisibility(true);
	           menuHIcon = (ImageView) findViewById(R.id.menuhbtn);
	           // The home-bar icon opens the popup; this listener is attached only on Android 4.0
	           // and later. It reads the quickAction field at click time, so it shows whichever
	           // popup is current.
	           menuHIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					quickAction.show(v);
				}
	          });
	           
	           // Each item starts the matching screen and closes the popup; logout asks for
	           // confirmation first. onStart repeats the same mapping when it rebuilds the popup.
	           quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {			
		       		@Override
		       		public void onItemClick(QuickAction source, int pos, int actionId) {	
		       		
		       			if (actionId == HOME_SEARCH) {
		       				
		       		        startActivity(new Intent(MessageListActivity.this, HomeSearchActivity.class));
		       				quickAction.dismiss();
		       			}
		       			else  if (actionId == ID_PROFILE) {
		       				
		       		        startActivity(new Intent(MessageListActivity.this, MyProfileActivity.class));
		       				quickAction.dismiss();
		       			}
		       			else  if (actionId == ID_INBOX) {
	   				
		       		        startActivity(new Intent(MessageListActivity.this, MessageGridActivity.class));
		       				quickAction.dismiss();
		       			}
		       			else  if (actionId == ID_MENU) {
		       				
		       		        startActivity(new Intent(MessageListActivity.this, MainMenuActivity.class));
		       				quickAction.dismiss();
		       			}
		       			else  if (actionId == ID_LOGIN) {
		       				
		       		        startActivity(new Intent(MessageListActivity.this, SignInActivity.class));
		       				quickAction.dismiss();
		       			}
		       			else  if (actionId == ID_LOGOUT) {
		       				
		       				showLogoutDialog();
		       				quickAction.dismiss();
		       			}
		       		}
		       	});
	       }
    }
    
    
    /**
     * Asks for confirmation; only the OK button starts logoutUser, so cancelling leaves the
     * session as it is.
     */
    private void showLogoutDialog()
    {
 	   Utility.displayMsgDialogwithTwoBtns(this, "Logout",
				"Are you sure you want to Logout ?",
				new Utility.DialogListener() {
					@Override
					public void onOkButtonClicked() {
						logoutUser();
					}
				});
    }
    private void logoutUser() {		
  
    	// The logout request runs in LogOutTask off the main thread; its onPostExecute updates the
    	// popup and moves to the home search screen.
    	new LogOutTask().execute();
  }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	// Closes the popup on rotation or another configuration change so it is not left open
    	// across the layout change.
    	quickAction.dismiss();
    }    
    /**
	 * Initializes all the views.
	 */
	private void initViews() {
		// Falls back to an empty string, not null, when no token is stored; the value is passed as
		// it is with every manager request.
		mToken = mPreferences.getString("token", "");
		mMessageManager = MessageManager.instance(this);
		// Emptying the shared list means a newly created screen never shows messages left over
		// from an earlier one.
		mMessageManager.clear();		
		// The adapter wraps mMsgList itself, so whatever the manager adds or removes appears after
		// notifyDataSetChanged.
		mMessageAdapter = new MessageListAdapter(this, R.layout.message_listitem_layout, mMessageManager.mMsgList);
		
		mSubMsgToolBar = (RelativeLayout) findViewById(R.id.sub_message_toolbar);
		mPrevMsgBtn = (Button) findViewById(R.id.previous_message);
		mNextMsgBtn = (Button) findViewById(R.id.next_message);
		
		Button deleteBtn = (Button) findViewById(R.id.delete_message);
		deleteBtn.setOnClickListener(this);
		mPrevMsgBtn.setOnClickListener(this);
		mNextMsgBtn.setOnClickListener(this);
		
		mSubMsgHeaderTxt = (TextView) findViewById(R.id.message_header);
		
		mShowMoreMsgBtn = (Button)findViewById(R.id.show_more_messages);
		
		mMessageListView = (ListView) findViewById(R.id.message_listview);
		mListEmptyView = (TextView)findViewById(R.id.empty);
		
		// The empty view shows whenever the bound adapter has no rows; setMsgAdapterData,
		// onMsgListFetch and setSubMsgListAdapter change its text to "No Messages".
		mMessageListView.setEmptyView(findViewById(R.id.empty));
		mMessageListView.setAdapter(mMessageAdapter);

		mMessageListView.setOnItemClickListener(mOnItemClickListener);
		mMessageListView.setOnScrollListener(mOnScrollListener);
		mMessageListView.setOnItemLongClickListener(mItemLongClickHandler);
	}
    
    /**
     * Called when the activity is restarted, even before it becomes visible.
     */
    @Override
    protected void onRestart() {
    	super.onRestart();    	
    }
    @Override
    protected void onNewIntent(Intent intent) {
    	// With a payload, a change of message type empties both the adapter and the manager list
    	// before the push message is shown, and mIsNewIntent tells onStart that the payload is
    	// already handled. Without a payload, the current page of the current type is fetched
    	// again.
    	super.onNewIntent(intent);
    	Message payLoadMessage = (Message) intent.getSerializableExtra("payload");
		if (payLoadMessage != null) {			
			Short messageType = intent.getShortExtra("Message Type", (short)-1);				
			// Compares the stored short with the unboxed extra; the default of -1 applies when the
			// new intent carries no type.
			if(mMessageType != messageType){
				mMessageAdapter.clear();
				mMessageManager.clear();
				mMessageType = messageType;
			}
			mMessageManager.setMessageType(mMessageType);
			// Removing the extra keeps this intent's payload from being handled a second time.
			intent.removeExtra("payload");
			showPushMessage(payLoadMessage);
			mIsNewIntent = true;
		} 
		else {				
				mMessageManager.getMessageList(this, mToken, mMessageType, 
														mPageNo, this);			
		}		
    }
    /**
     * Called when the activity is becoming visible to the user.
     */
    @Override
    public void onStart() {
    	// Three paths follow. After onNewIntent, only the flag, context menu and title are
    	// refreshed, with a fetch if the list is empty. On the main list, the popup is rebuilt and
    	// then either the launch payload is shown or the current page is fetched when the list is
    	// empty. With a sub-list open, nothing further happens.
    	super.onStart();
    	Log.d(TAG, "onStart()");
    	// Starts an analytics session keyed by the flurry_key string and records a page view; both
    	// happen on every start, whatever path follows.
    	FlurryAgent.onStartSession(this, getString(R.string.flurry_key));
    	FlurryAgent.onPageView();
    	if (!mIsNewIntent) {
    		Log.d(TAG, "onStart():inside if: mIsNewIntent:" + mIsNewIntent);
    	
    		Message payLoadMessage = (Message) getIntent().getSerializableExtra("payload");
    		if(!mIsSubMessage){
    			    			
    			if (customizedContextMenu == null)
    				createContextMenu();
    			
    	    	mMessageType = getIntent().getShortExtra("Message Type", (short)-1);    	    	
    			setTitle();
    		    
    			
    	   	 // Rebuilt on each start so the login or logout item matches the current preferences;
    	   	 // PL_val holds the value from onCreate or the last onResume, because onResume runs
    	   	 // after onStart.
    	   	 quickAction = new QuickAction(this, QuickAction.VERTICAL);
    	        
    	        // create action
    	   	 homeItem = new ActionItem(HOME_SEARCH, getString(R.string.menu_item_home),null);
    	   	    profileItem = new ActionItem(ID_PROFILE, getString(R.string.menu_item_profile),null);
    	   	    inboxItem = new ActionItem(ID_INBOX, getString(R.string.menu_item_inbox),null);
    	   	    menuItem = new ActionItem(ID_MENU, getString(R.string.menu_item_menu),null);
    	        
    	        // add action items into menu
    	        quickAction.addActionItem(homeItem);
    	        quickAction.addActionItem(profileItem);
    	        quickAction.addActionItem(inboxItem);
    	        quickAction.addActionItem(menuItem);
    	        
    	    	   String LoginName = mPreferences.getString("LoginName", null);
    	    	   if(LoginName == null || PL_val)
    	  		  	{
    	  		   quickAction.addActionItem(loginItem);
    	  		  	}
    	  		 else
    	  		 {
    	  		 quickAction.addActionItem(logoutItem);
    	  		 }
    	  		
    	    	// Home menu handling depends on the platform version
    		    	 
    		       if(SDKVersionFinder.isLessThanAndroid40())
    		       {
    		    	   menuHIcon = (ImageView) findViewById(R.id.menuhbtn);
    		    	 setMenuItemVisibility(false);
    		    	 
    		       }
    		       else
    		       {
    		    	   
    		      	   menuHIcon = (ImageView) findViewById(R.id.menuhbtn);
    		           setMenuItemVisibility(true);
    		           
    		           menuHIcon = (ImageView) findViewById(R.id.menuhbtn);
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
    			       				
    			       		        startActivity(new Intent(MessageListActivity.this, HomeSearchActivity.class));
    			       				quickAction.dismiss();
    			       			}
    			       			else  if (actionId == ID_PROFILE) {
    			       				
    			       		        startActivity(new Intent(MessageListActivity.this, MyProfileActivity.class));
    			       				quickAction.dismiss();
    			       			}
    			       			else  if (actionId == ID_INBOX) {
    		   				
    			       		        startActivity(new Intent(MessageListActivity.this, MessageGridActivity.class));
    			       				quickAction.dismiss();
    			       			}
    			       			else  if (actionId == ID_MENU) {
    			       				
    			       		        startActivity(new Intent(MessageListActivity.this, MainMenuActivity.class));
    			       				quickAction.dismiss();
    			       			}
    			       			else  if (actionId == ID_LOGIN) {
    			       				
    			       		        startActivity(new Intent(MessageListActivity.this, SignInActivity.class));
    			       				quickAction.dismiss();
    			       			}
    			       			else  if (actionId == ID_LOGOUT) {
    			       				
    			       				showLogoutDialog();
    			       				quickAction.dismiss();
    			       			}
    			       		}
    			       	});
    		       }
        		
    			// The payload is removed before it is shown, so a later onStart of the same intent
    			// falls through to the fetch branch instead.
    			if (payLoadMessage != null){
    				mMessageManager.setMessageType(mMessageType);
    				getIntent().removeExtra("payload");
        			showPushMessage(payLoadMessage);			
        		} 
    			else {
        			// Fetches only when the shared list is empty, so returning from a detail
        			// screen keeps the pages already loaded.
        			if(mMessageManager.mMsgList.size() <= 0)
        				mMessageManager.getMessageList(this, mToken, mMessageType, 
        						mPageNo, this);
        		}
    		}
    	} else {
    		Log.d(TAG, "onStart():inside else: mIsNewIntent:" + mIsNewIntent);
    		mIsNewIntent = false;
    		if (customizedContextMenu == null)
				createContextMenu();
        	mMessageType = getIntent().getShortExtra("Message Type", (short)-1);    	    	
        	setTitle();
        	if(mMessageManager.mMsgList.size() <= 0)
				mMessageManager.getMessageList(this, mToken, mMessageType, 
						mPageNo, this);
    				
    	}
    	

    }
    @Override
    protected void onResume() {
    	super.onResume();
    	// Re-read here because other screens may change it; the popup uses the new value at the
    	// next onStart or creation.
    	PL_val=mPreferences_PL.getBoolean("PLval", false);
    }
   
    
    /**
     * Shows the show-more button while the main list is within two rows of its end and pages
     * remain, otherwise hides it. For example, first visible 10 plus 8 visible plus 2 makes 20,
     * which meets a total of 20 rows, so on page 1 of 3 the button appears.
     */
    AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {	
		}
				
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if(mMessageManager.mMsgList != null && !mIsSubMessage){
				if ((firstVisibleItem + visibleItemCount + 2) >= totalItemCount && getPageNo() < getTotalPages()){
					Log.d(TAG, "firstVisibleItem + visibleItemCount = " + (firstVisibleItem + visibleItemCount));
					Log.d(TAG, "totalItemCount= " + totalItemCount);
					displayMoreMessageButton();
				}else {
					Log.d(TAG, "firstVisibleItem + visibleItemCount = " + (firstVisibleItem + visibleItemCount));
					Log.d(TAG, "totalItemCount= " + totalItemCount);
					hideMoreMessageLayout();
				}
			}
		}
	};
	
	/**
	 * Main-list clicks branch on mMessageType. Resume-viewed and job-alert messages open their
	 * entries in place as a sub-list, applied-status messages open JobDetailActivity, and
	 * career-service, broadcast and employer messages open MessageDetail for a result. Sub-list
	 * clicks open a job detail or the viewing employer's search result.
	 */
	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {	
			Log.d(TAG, "Clicked Item position is: " + position);
			
			// main message list
			if(!mIsSubMessage){
				Message message = ((MessageListAdapter)adapter.getAdapter()).getItem(position);
				// A null rli shows the no-views toast; a non-null but empty one does nothing at
				// all.
				if(mMessageType == MessageUrlType.RESUME_VIEWED_MESSAGE){
					if(message.rli != null){
						if(message.rli.size() > 0){
							mMainMsgPosition = position;
							mSubMsgListAdapter = new SubMessageListAdapter(MessageListActivity.this, R.layout.message_listitem_layout,
									message.rli, mMessageType);					
							// Requests the message through the manager with no listener, so
							// nothing here waits on its result before the sub-list is shown.
							mMessageManager.getMessage(MessageListActivity.this, mToken,
									mMessageManager.mMsgList.get(position), null);
							
							mSubMsgHeaderTxt.setVisibility(View.VISIBLE);
							// The concatenation turns the Spanned from Html.fromHtml into plain
							// text, so only the newline from NEW_LINE survives, followed by the
							// date and the short-style time.
							mSubMsgHeaderTxt.setText(Html.fromHtml(getString(R.string.rv_sub_msg_header) + NEW_LINE) 
									+ mDateFormat.format(message.creationTime) + " at " + 
									DateFormat.getTimeInstance(DateFormat.SHORT).format(message.creationTime));
							
							// Swapping adapters replaces the main list in the same ListView;
							// onBackPressed swaps mMessageAdapter back in.
							mMessageListView.setAdapter(mSubMsgListAdapter);
							hideMoreMessageLayout();
							
							// Sets the previous and next states from mMainMsgPosition; at index 0
							// of a three-message list, previous is disabled and next enabled.
							setMsgToolBarVisibilities();
							mSubMsgToolBar.setVisibility(View.VISIBLE);
							
							// Set before showMsgCount so that the count is hidden while the
							// sub-list shows.
							mIsSubMessage = true;
							showMsgCount();
						}
					}
					
					else{
						Toast t = Toast.makeText(MessageListActivity.this, NO_MESSAGE, Toast.LENGTH_LONG);
	        			t.setGravity(Gravity.CENTER, 0, 0);
	        			t.show();
					}
				}
				else{
					if(mMessageType == MessageUrlType.JOB_APPLIED_STATUS_MESSAGE){
						Intent intent = new Intent(MessageListActivity.this, JobDetailActivity.class);
						intent.putExtra("push notification", false);
						intent.putExtra("message type", mMessageType);
						intent.putExtra("message",message);
						intent.putExtra("position",position);
						mMessageManager.getMessage(MessageListActivity.this, mToken, 
								mMessageManager.mMsgList.get(position), null);	
						startActivity(intent);
					}
					else if(mMessageType == MessageUrlType.JOB_ALERT_MESSAGE){
						// jobMap must be non-null here; an empty map shows the EMPTY_MESSAGE toast
						// instead of opening a sub-list.
						if(!message.jobMap.isEmpty() && message.jobMap.size() > 0){
							if(message.rli != null)
								if(!message.rli.isEmpty() )
									SubMessageListAdapter.Desc = message.rli;							
							
							mMainMsgPosition = position;
							mSubMsgListAdapter = new SubMessageListAdapter(MessageListActivity.this, R.layout.message_listitem_layout,
									message.jobMap, mMessageType);					
							mMessageManager.getMessage(MessageListActivity.this, mToken,
									mMessageManager.mMsgList.get(position), null);
							
							mSubMsgHeaderTxt.setVisibility(View.VISIBLE);
							mSubMsgHeaderTxt.setText(Html.fromHtml(getString(R.string.ja_sub_msg_header) + NEW_LINE) 
									+ mDateFormat.format(message.creationTime) + " at " + 
									DateFormat.getTimeInstance(DateFormat.SHORT).format(message.creationTime));
							
							mMessageListView.setAdapter(mSubMsgListAdapter);
							hideMoreMessageLayout();
							
							setMsgToolBarVisibilities();
							mSubMsgToolBar.setVisibility(View.VISIBLE);
							
							mIsSubMessage = true;
							showMsgCount();
						}
						else{
							Toast t = Toast.makeText(MessageListActivity.this, EMPTY_MESSAGE, Toast.LENGTH_LONG);
		        			t.setGravity(Gravity.CENTER, 0, 0);
		        			t.show();
						}					
					}
					else if(mMessageType == MessageUrlType.CAREER_SERVICE_MESSAGE || mMessageType == MessageUrlType.BROADCAST_MESSAGE || mMessageType == MessageUrlType.EMPLOYER_MESSAGE){// no previous or next button
						Intent intent = new Intent(MessageListActivity.this, MessageDetail.class);
						intent.putExtra(INTENT_MESSAGE, message);
						intent.putExtra("Message Type", mMessageType);
						intent.putExtra("position",position);
						// Started for a result so that a deletion inside MessageDetail comes back
						// as MESSAGE_DELETED and rebinds the list.
						startActivityForResult(intent, MESSAGE_LIST_CHANGED);
						mIsSubMessage = false;
					}      
				}
			}
			
			// sub message list
    		else if(mIsSubMessage){
				if(mMessageType == MessageUrlType.JOB_ALERT_MESSAGE){//JOB Alerts					
					Intent intent1j = new Intent(MessageListActivity.this, JobDetailActivity.class);
					// Passes the adapter's mJsonMap field rather than the clicked row's entry; the
					// row index goes along separately as "position".
					intent1j.putExtra("new job alerts", ((SubMessageListAdapter)adapter.getAdapter()).mJsonMap);
					intent1j.putExtra("position",position);
					startActivity(intent1j);
				}
				
				else if(mMessageType == MessageUrlType.RESUME_VIEWED_MESSAGE)//RESUME VIEWED
				{
					// The clicked entry's key is sent to the search result screen as the employer
					// id.
					JsonMap rli = ((SubMessageListAdapter)adapter.getAdapter()).getItem(position);	
					
					Intent intent1rv = new Intent(MessageListActivity.this, SearchResultActivity.class);
					intent1rv.putExtra("emp id", rli.key);
		            intent1rv.putExtra("position",position);
					startActivity(intent1rv);
					
				}
			}
    	}
	};
	
	/**
	 * A long press opens the custom context menu for main-list rows of every type except
	 * broadcast, keeping the position in mPosition for the menu's delete and open items. Returning
	 * true consumes the press, so no click follows it.
	 */
	private AdapterView.OnItemLongClickListener mItemLongClickHandler = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			mPosition = position;
			
			try{
				if (!mIsSubMessage && mMessageType != MessageUrlType.BROADCAST_MESSAGE) {					
					TextView txtView = (TextView)findViewById(R.id.title);
					String title = txtView.getText().toString();
					if (customizedContextMenu != null) {
						// The menu header is the screen title with its last character removed.
						Dialog mDialog = customizedContextMenu.createMenu(title.substring(0, title.length()-1));
						mDialog.show();
					}
				}
			}
			catch(WindowManager.BadTokenException e){
				e.printStackTrace();
			}
			
			return true;
		}
	};
	
	/**
	 * Handles the sub-list toolbar. Previous and next move mMainMsgPosition one step within
	 * mMsgList and stop at either end, then update the button states and rebuild the sub-list for
	 * the new main message.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.delete_message:
				Log.d(TAG, "Delete is clicked");				
				// Deletes the main message whose sub-list is open, after confirmation in delete.
				delete(mMainMsgPosition);
				break;
			case R.id.previous_message:
				// From index 1, previous moves to 0, which disables previous; next is enabled
				// while 0 is below size minus one.
				if(mMainMsgPosition > 0){
					mMainMsgPosition--;
				}
				
				if(mMainMsgPosition <= 0)
					mPrevMsgBtn.setEnabled(false);
				else
					mPrevMsgBtn.setEnabled(true);
				
				if(mMainMsgPosition < ((mMessageManager.mMsgList.size() - 1)))
					mNextMsgBtn.setEnabled(true);
				
				setSubMsgListAdapter(mMessageManager.mMsgList.get(mMainMsgPosition));
				Log.d(TAG, "Previous message is clicked");
				break;
			case R.id.next_message:
				Log.d(TAG, "Next is clicked");
				// With five messages, index 3 moves to 4, which equals size minus one and disables
				// next.
				if(mMainMsgPosition < (mMessageManager.mMsgList.size()-1))
					mMainMsgPosition++;
				
				if(mMainMsgPosition >= (mMessageManager.mMsgList.size()-1))
					mNextMsgBtn.setEnabled(false);
				else
					mNextMsgBtn.setEnabled(true);
				
				if(mMainMsgPosition > 0)
					mPrevMsgBtn.setEnabled(true);
				
				setSubMsgListAdapter(mMessageManager.mMsgList.get(mMainMsgPosition));				
				break;
		}
	}
	
	/**
	 * Previous is disabled at index 0 or below, and next at the last index or beyond; a
	 * one-message list disables both.
	 */
	private void setMsgToolBarVisibilities(){
		if(mMainMsgPosition <= 0)
			mPrevMsgBtn.setEnabled(false);
		else
			mPrevMsgBtn.setEnabled(true);
		
		if(mMainMsgPosition >= (mMessageManager.mMsgList.size()-1))
			mNextMsgBtn.setEnabled(false);
		else
			mNextMsgBtn.setEnabled(true);
	}
	
	/**
	 * Rebinds the sub view for msg. A null message empties the sub-list and hides the header,
	 * toolbar, delete button and divider. Otherwise it takes rli for resume views or jobMap for
	 * job alerts, updates the header, sets a new adapter and requests the message from the manager
	 * without a listener.
	 */
	private void setSubMsgListAdapter(Message msg){
		ArrayList<JsonMap> jsonMaps = null;
		Log.d(TAG, "Main message position = " + mMainMsgPosition);
		if(msg == null){
			mSubMsgListAdapter.clear();
			mSubMsgListAdapter.notifyDataSetChanged();
			mListEmptyView.setText("No Messages");
			mSubMsgHeaderTxt.setVisibility(View.GONE);
			findViewById(R.id.sub_message_toolbar).setVisibility(View.GONE);
			findViewById(R.id.delete_message).setVisibility(View.GONE);
			findViewById(R.id.list_last_divider).setVisibility(View.GONE);
		}else {	
			if(mMessageType == MessageUrlType.RESUME_VIEWED_MESSAGE){
				Log.d(TAG, "JsonMap size = " + msg.rli.size());
				jsonMaps = msg.rli;
				mSubMsgHeaderTxt.setText(Html.fromHtml(getString(R.string.rv_sub_msg_header)) + mDateFormat.format(msg.creationTime) + " at " + 
						DateFormat.getTimeInstance(DateFormat.SHORT).format(msg.creationTime));
			}
			else if(mMessageType == MessageUrlType.JOB_ALERT_MESSAGE){
				Log.d(TAG, "JsonMap size = " + msg.jobMap.size());
				jsonMaps = msg.jobMap;
				mSubMsgHeaderTxt.setText(Html.fromHtml(getString(R.string.ja_sub_msg_header)+NEW_LINE) + mDateFormat.format(msg.creationTime) + " at " + 
						DateFormat.getTimeInstance(DateFormat.SHORT).format(msg.creationTime));
			}
			
			mSubMsgListAdapter = new SubMessageListAdapter(MessageListActivity.this, R.layout.message_listitem_layout, jsonMaps, mMessageType);
			mMessageListView.setAdapter(mSubMsgListAdapter);
			mMessageManager.getMessage(MessageListActivity.this, mToken, msg, null);
			mSubMsgListAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Maps mMessageType to a title string resource; any other type leaves the title unchanged. The
	 * long-press menu header is later read back from this same view.
	 */
	private void setTitle(){
		TextView titleText = (TextView)findViewById(R.id.title);		
		switch (mMessageType) {
		case MessageUrlType.BROADCAST_MESSAGE:
			titleText.setText(R.string.announcements);
			break;
		case MessageUrlType.EMPLOYER_MESSAGE:
			titleText.setText(R.string.recruiters_contacts);
			break;
		case MessageUrlType.JOB_ALERT_MESSAGE:
			titleText.setText(R.string.job_alerts);
			
			break;
		case MessageUrlType.JOB_APPLIED_STATUS_MESSAGE:
			titleText.setText(R.string.job_response);
			break;
			
		case MessageUrlType.RESUME_VIEWED_MESSAGE:
			titleText.setText(R.string.resume_viewed);			
			break;
		case MessageUrlType.CAREER_SERVICE_MESSAGE:
			titleText.setText(R.string.premium_services);
		default:
			break;
		}
		
		
		
	}
	/**
	 * <p>Shows a message delivered in the intent payload.</p>
	 */
	public void showPushMessage(final Message message){
		
		// Handles a message delivered by push. A null message shows a dialog that finishes the
		// activity, and registration and edit-profile messages are handled on their own. Every
		// other type needs a stored token; without one, the message is parked in mTempMessage and
		// the login dialog is shown. Resume-viewed and job-alert messages are read and shown as a
		// sub-list, applied-status messages open JobDetailActivity, and the rest open
		// MessageDetail.
		if(message == null){
			Utility.displayMsgDialog(this, getResources().getString(R.string.empty_message), new Utility.DialogListener() {
				
				@Override
				public void onOkButtonClicked() {
					finish();
				}
			});
			return;
		}
		// Registration
						 if (mMessageType == MessageUrlType.REGISTRATION_MESSAGE)
						 {
								// This local variable shadows the inherited mPreferences field and
								// reads the "TjPrefs" file directly; a stored token means the user
								// is told they are registered and the activity finishes.
								SharedPreferences mPreferences = getSharedPreferences("TjPrefs", 0);
				        		String token = mPreferences.getString("token", null);
				        		
				        		if(token != null){
				        			Toast.makeText(getApplicationContext(), "You are already registered", Toast.LENGTH_LONG).show();
				        			finish();
				        		}
				        		else{
				        			Intent intent = new Intent(this, RegistrationActivity.class);
					    			startActivity(intent);
				        		}
					}
		// Updated profile
			else if(mMessageType == MessageUrlType.EDIT_PROFILE_MESSAGE)
			{
				String token = null;
				if(message.uId!= null)
				{
					// A token is derived from the message's user id; with no user id, no token
					// results and the login dialog is shown.
					token = TokenGenerator.generateToken(message.uId, 0, "android", 0L);
				}

				if(token != null)//user logged in then simply skip login screen
				{
					editProfilePref = getSharedPreferences("TjPrefs", 0);
					// commit writes synchronously, so MyProfileActivity finds the token when it
					// starts.
					editProfilePref.edit().putString("token", token).commit();
					startActivity(new Intent(MessageListActivity.this, MyProfileActivity.class));
				}

				else
				{
					Utility.displayLoginDialog(this);
				}
				
				
			}
			else
			{
			// Job alerts carry the user id, so no new login is needed
			if(mMessageType == MessageUrlType.JOB_ALERT_MESSAGE)
			{
				String token = null;
				if(message.uId!= null)
				{
					// Job alerts carrying a user id get a derived token, stored in "TjPrefs" and
					// copied to mToken for the read request below.
					token = TokenGenerator.generateToken(message.uId, 0, "android", 0L);
				}

				if(token != null)//user logged in then simply skip login screen
				{
					SharedPreferences sharpref = this.getSharedPreferences("TjPrefs", 0);
					sharpref.edit().putString("token", token).commit();
					mToken= token;
				}
				
				
			}
			
		// Reads the inherited mPreferences; with no token, the message is held until login returns
		// to onActivityResult.
		if(mPreferences.getString("token", null) == null){
			
			
			mTempMessage = message;	
			Utility.displayLoginDialog(this);
		}
		else{
			mTempMessage = null;	//assigning null because after login onActivityForResult(...) is
									//called and user can fall in recursive loop repetitively providing correct credentials.
			if(mMessageType == MessageUrlType.RESUME_VIEWED_MESSAGE){
				
				// The listener runs when the read completes. With entries, it shows them as a
				// sub-list; with none, it shows the no-views toast and finishes the activity.
				mMessageManager.getMessage(MessageListActivity.this, mToken, message, new MessageManager.OnMsgReadListener() {							
					@Override
					public void onMessageRead(Message message) {	
						if(message != null && message.rli.size() > 0){
								mSubMsgListAdapter = new SubMessageListAdapter(MessageListActivity.this, R.layout.message_listitem_layout,
										message.rli, mMessageType);
								mMessageListView.setAdapter(mSubMsgListAdapter);
								mIsSubMessage = true;
								
								mSubMsgHeaderTxt.setVisibility(View.VISIBLE);
								mSubMsgHeaderTxt.setText(Html.fromHtml(getString(R.string.rv_sub_msg_header)+NEW_LINE) + mDateFormat.format(message.creationTime) + " at " + 
										DateFormat.getTimeInstance(DateFormat.SHORT).format(message.creationTime));
						}
						else{
							Toast t = Toast.makeText(MessageListActivity.this, NO_MESSAGE, Toast.LENGTH_LONG);
		        			t.setGravity(Gravity.CENTER, 0, 0);
		        			t.show();
		        			finish();
						}
					}
				});
			}
			else if(mMessageType == MessageUrlType.JOB_APPLIED_STATUS_MESSAGE){
				mTmpjobId= message.jobId;
				mMessageManager.getMessage(MessageListActivity.this, mToken, message, new MessageManager.OnMsgReadListener() {							
					@Override
					public void onMessageRead(Message message) {
						if(message != null){
							// Restores the job id saved before the call onto the message that the
							// callback receives.
							message.jobId=mTmpjobId;
							Intent intent = new Intent(MessageListActivity.this, JobDetailActivity.class);
							intent.putExtra("push notification", true);
							intent.putExtra("message type", mMessageType);
							intent.putExtra("message",message);
							intent.putExtra("position",0);
							intent.putExtra("response status",message.contactType);
							// If JobDetailActivity already sits in this task, CLEAR_TOP closes the
							// activities above it and delivers the intent there.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
						else{
							Toast t = Toast.makeText(MessageListActivity.this, "Sorry message is empty", Toast.LENGTH_LONG);
		        			t.setGravity(Gravity.CENTER, 0, 0);
		        			t.show();
		        			finish();
						}
					}
				});
			}
			else if(mMessageType == MessageUrlType.JOB_ALERT_MESSAGE){
				mMessageManager.getMessage(MessageListActivity.this, mToken, message, new MessageManager.OnMsgReadListener() {							
					@Override
					public void onMessageRead(Message message) {
						// Needs a non-empty jobMap; rli, when it has entries, becomes the shared
						// description list for the sub-list adapter.
						if(message != null && message.jobMap.size() > 0){
								if(message.rli != null)
								if(!message.rli.isEmpty() )
									if(message.rli.size() > 0)
										SubMessageListAdapter.Desc = message.rli;
								
								mSubMsgListAdapter = new SubMessageListAdapter(MessageListActivity.this, R.layout.message_listitem_layout,
										message.jobMap, mMessageType);
								mSubMsgHeaderTxt.setVisibility(View.VISIBLE);
								mSubMsgHeaderTxt.setText(Html.fromHtml(getString(R.string.ja_sub_msg_header)+NEW_LINE) + mDateFormat.format(message.creationTime) + " at " + 
										DateFormat.getTimeInstance(DateFormat.SHORT).format(message.creationTime));
								mMessageListView.setAdapter(mSubMsgListAdapter);
								mIsSubMessage = true;
						}
						else{
								Toast t = Toast.makeText(MessageListActivity.this, EMPTY_MESSAGE, Toast.LENGTH_LONG);
			        			t.setGravity(Gravity.CENTER, 0, 0);
			        			t.show();
			        			finish();
						}
					}
				});
				
				objectForResumeView = mSubMsgListAdapter;
			}
			else {
				Intent intent = new Intent(this, MessageDetail.class);
				intent.putExtra(INTENT_MESSAGE, message);
				intent.putExtra("Message Type", mMessageType);
				intent.putExtra("position",-1);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				mIsSubMessage = false;
			}
		}
			}
		
	
	}

	/**
	 * Left empty, so fetch progress changes nothing on screen.
	 */
	@Override
	public void  onProgressUpdate() {
	}
	/**
	 * Called after fetches and deletions. It switches back to the main list, recomputes the page
	 * count from mTotalMessages, shows "No Messages" for an empty list and refreshes the count.
	 * The adapter swap goes through runOnUiThread so it runs on the main thread whichever thread
	 * calls this.
	 */
	public void setMsgAdapterData(ArrayList<Message> msgList){
		Log.d(TAG, "in forloop, Message list size is" + mMessageManager.mMsgList.size());
		mIsSubMessage = false;
		setTotalNoOfPages(mMessageManager.mTotalMessages);
		if (msgList == null || msgList.isEmpty()) {
			mListEmptyView.setText("No Messages");
			findViewById(R.id.list_last_divider).setVisibility(View.GONE);
		}
		
		Log.d(TAG, "in onDataFetch");
		showMsgCount();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mMessageListView.setAdapter(mMessageAdapter);
				mMessageAdapter.notifyDataSetChanged();
				
			}
		});
	}

	/**
	 * Result code 1002 comes back from login: the token is re-read and the parked push message
	 * replayed. Other results rebind the list after a deletion reported by MessageDetail, and
	 * refetch the current page when the main list has become empty.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 1002){
			mToken = mPreferences.getString("token", "");
			showPushMessage(mTempMessage);
		}
		else {
			if(requestCode==MESSAGE_LIST_CHANGED && resultCode == MESSAGE_DELETED){
				Log.d(TAG, "Message deleted in message detail");
				setMsgAdapterData(mMessageManager.mMsgList);
			}
			if(mMessageManager.mMsgList.size()==0){
				if(!mIsSubMessage)
					mMessageManager.getMessageList(this, mToken, mMessageType, 
						mPageNo, this);
			}
		Log.d(TAG, "onActivityResult");
		}
	}
	
	/**
	 * Called when a physical key is used.
	 */
	@Override
	public void onBackPressed() {
		// In a sub-list, back returns to the main list instead of leaving: it restores the main
		// adapter, hides the toolbar and header, refetches if the list emptied, and refreshes the
		// page count and message count.
		Log.d(TAG, "onBackPressed Called");
	   if(!mIsSubMessage)
	    	super.onBackPressed();
	    else {
	    	mMessageListView.setAdapter(mMessageAdapter);
			mMessageAdapter.notifyDataSetChanged();
			mIsSubMessage = false;
			mSubMsgToolBar.setVisibility(View.GONE);
			
			mSubMsgHeaderTxt.setVisibility(View.GONE);
			if(mMessageManager.mMsgList.size() == 0){
				mMessageManager.getMessageList(this, mToken, mMessageType, 
						mPageNo, this);
			}
			setTotalNoOfPages(mMessageManager.mTotalMessages);
			showMsgCount();
	    }	    
	}
	
	/**
	 * A null list changes only the empty text. Otherwise the list is rebound and the page count
	 * taken from mTotalMessages, or set to zero when the returned list is empty.
	 */
	@Override
	public void onMsgListFetch(ArrayList<Message> messageList) {
		
		if(messageList != null){			
			setMsgAdapterData(messageList);
			showMsgCount();
			if(messageList.size() > 0)
				setTotalNoOfPages(mMessageManager.mTotalMessages);
			else
				setTotalNoOfPages(0);
		}
		else{			
			mListEmptyView.setText("No Messages");
			findViewById(R.id.list_last_divider).setVisibility(View.GONE);
		}			
	}
	
	/**
	 * On success in the sub view, mMainMsgPosition becomes the index of the returned message in
	 * mMsgList (-1 if absent) and setSubMsgListAdapter shows it, or clears the sub view when msg
	 * is null; button states are then set again. In the main view the list is rebound. A failure
	 * only shows a toast.
	 */
	@Override
	public void onDelete(int response, Message msg) {
		if(response == MessageManager.DELETE_SUCCESS){
			Toast t = Toast.makeText(this, "Message is successfully deleted", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
			if(mIsSubMessage){
				setMsgToolBarVisibilities();
				if(msg != null)
					mMainMsgPosition =  mMessageManager.mMsgList.indexOf(msg);
				setSubMsgListAdapter(msg);
				setMsgToolBarVisibilities();
			}
			else {
				Log.d(TAG, "Message deletion is succss");
				setMsgAdapterData(mMessageManager.mMsgList);
				
				// Logs the content only when it is non-empty; the null check comes first, so a
				// null message goes to the other branch.
				if(msg != null && !"".equalsIgnoreCase(msg.content))
					Log.d(TAG, "Received Message content is: " + msg.content);
				else
					Log.d(TAG, "Received Message is null ");				
			}
		}
		else{
			Log.d(TAG, "Message deletion is failed");
			Toast t = Toast.makeText(this, "Message deletion is failed", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
		}
	}
	
	/**
	 * <p>Deletes the message at the passed position.</p>
	 * @param position position of message to be deleted.
	 */
	private void delete(final int position){
		// The position is looked up in mMsgList only when OK is pressed, so it must still be a
		// valid index at that moment; the manager reports back through onDelete.
		Utility.displayMsgDialogwithTwoBtns(this, 
				getString(R.string.delete_msg_dlg_title), getString(R.string.delete_msg_dlg_body), new Utility.DialogListener() {
					
					@Override
					public void onOkButtonClicked() {
						Log.d(TAG, "Delete is clicked");				
						mMessageManager.deleteMessage(MessageListActivity.this, mToken, 
								mMessageManager.mMsgList.get(position), MessageListActivity.this);
					}
				});
	}
	
	/**
	 * <p>Shows the total message count while the main message list is displayed.</p>
	 */
	public void showMsgCount(){
		// The count shows the manager's mTotalMessages rather than the number of loaded rows,
		// through a plural resource; it is hidden in the sub view or when nothing is loaded.
		if(!mIsSubMessage){
			if(mMessageManager.mMsgList != null && mMessageManager.mMsgList.size() > 0){
					((TextView)findViewById(R.id.message_count)).setText(mResources.getQuantityString
							(R.plurals.no_of_message, mMessageManager.mTotalMessages, mMessageManager.mTotalMessages));	
					
					((TextView)findViewById(R.id.message_count)).setVisibility(View.VISIBLE);
				}else{
					((TextView)findViewById(R.id.message_count)).setVisibility(View.INVISIBLE);
				}
		}
		else
			((TextView)findViewById(R.id.message_count)).setVisibility(View.INVISIBLE);
	}
	private void displayMoreMessageButton(){		
		mShowMoreMsgBtn.setVisibility(View.VISIBLE);
		Log.d(TAG, "in displayNextMessageLayout()");
	}
	private void hideMoreMessageLayout(){
		mShowMoreMsgBtn.setVisibility(View.GONE);
		Log.d(TAG, "in hideNextMessageLayout");
	}
	
	/**
	 * <p>calculates total no of pages available to show on page layout.</p>
	 * @param totalMsgCount total number of messages available in Message List.
	 */
	private void setTotalNoOfPages(int totalMsgCount){
		// Rounds up so a partial page counts: 23 messages at 10 per page give 2.3, which becomes 3
		// pages. Float division does not throw on a page size of zero: a positive total gives
		// Infinity, which casts to Integer.MAX_VALUE, and zero over zero gives NaN, which casts to
		// 0.
		float pages = (float)totalMsgCount / (float)mMessageManager.mPageCount;
		mTotalPages = (int)Math.ceil(pages);
		Log.d(TAG, "Total pages: " + mTotalPages);
	}
	
	public int getTotalPages() {
		return mTotalPages;
	}

	public int getPageNo() {
		return mPageNo;
	}
	public void setPageNo(int pageNo) {
		this.mPageNo = pageNo;
	}

	/**
	 * <p>Displays next set of messages if present.</p>
	 * @param view the clicked view
	 */
	public void displayMoreMessages(View view){
		// Requests the next page only while pages remain, then hides the button until onScroll
		// shows it again; the View parameter matches the signature a layout's android:onClick
		// attribute requires.
		Log.d(TAG, "displayMoreMessages: " + getPageNo() + "  " + getTotalPages());
		if(getPageNo() < getTotalPages()){
			setPageNo(getPageNo()+ 1);
			mMessageManager.getMessageList(this, mToken, mMessageType, 
					mPageNo, this);
			hideMoreMessageLayout();
		}
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Clears and reinflates the menu on every preparation, so the same items are shown each
		// time it opens.
		super.onPrepareOptionsMenu(menu);
		menu.clear();
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.message_option_menu, menu);		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean response;
		// Each item starts its screen and reports the selection as handled; unknown ids return
		// false so the framework can handle them.
		switch (item.getItemId()) {
	    case R.id.menu_home_item:
	        Intent intenthome = new Intent(this, HomeSearchActivity.class);
	        startActivity(intenthome);	   	       
	        response = true;
	        break;
	    case R.id.menu_profile_item:
	    	Intent intent = new Intent(this, MyProfileActivity.class);
    		startActivity(intent);
	        response = true;
	        break;
	    case R.id.menu_inbox_item:
	    	Intent mInbox = new Intent(this, MessageGridActivity.class);
			startActivity(mInbox);
	        response = true;
	        break;
	    case R.id.menu_menu_item:
	    	Intent homeIntent = new Intent(this, MainMenuActivity.class);
			startActivity(homeIntent);
	        response = true;
	        break;
	    default:
	        response = false;
		}
		return response;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Inflates the menu here only before Android 4.0, the versions where the quick-action
		// popup is not wired to the home icon.
		if (SDKVersionFinder.isLessThanAndroid40()) {
			MenuInflater inflater = this.getMenuInflater();
			inflater.inflate(R.menu.message_option_menu, menu);		
		}
		return true;
	}
	
	/**
	 * <p>Instantiates CustomizedContextMenu and adds MenuItem's in it.</p>
	 * <p>Sets OnClickListener in ContextMenu.</p>
	 */
	private void createContextMenu() {
		// Item ids 1026 and 1027 are matched in the click listener below.
		customizedContextMenu = new CustomizedContextMenu(this);
		customizedContextMenu.addItem(mResources, R.string.job_detail_delete, R.drawable.btn_delete, 1026);
		customizedContextMenu.addItem(mResources, "Open Message", R.drawable.btn_mail, 1027);
		
		customizedContextMenu.setOnClickListener(new CustomizedContextMenu.CustomizedContextMenuOnClickListener(){

			@Override
			public void onClick(int menuId){
				switch (menuId){
				case 1026: // delete
					delete(mPosition);
					break;
				case 1027: // open
					// Reuses the list click path for the long-pressed row, passing a null view, so
					// opening behaves like a tap on that row.
					mOnItemClickListener.onItemClick(mMessageListView, null,
							mPosition,
							mMessageListView.getItemIdAtPosition(mPosition));
					break;
				}
			}
		});
	}
	/**
	 * Binds one row per Message in mMsgList. Rows are recycled through convertView, and each
	 * message type fills the content and date fields in its own way.
	 */
	private class MessageListAdapter extends ArrayAdapter<Message>  {
		
		public MessageListAdapter(Context context, int textViewResourceId, List<Message> objects) {
			super(context, textViewResourceId, objects);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			Message msg = getItem(position);
			
			if(view == null){					
					LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view = vi.inflate(R.layout.message_list_item, null);
			}
			// Read messages get the plain background and unread ones the pressed-style background.
			if(READ_FLAG.equalsIgnoreCase(msg.readFlag))
				view.setBackgroundResource(R.drawable.message_background);
			else
				view.setBackgroundResource(R.drawable.message_pressed_background);
			
			TextView contentTxtView = (TextView) view.findViewById(R.id.message_content);
			TextView dateTxtView = (TextView) view.findViewById(R.id.msg_creation_time);							
			// Replaces the activity's shared date formatter on each row bind, with the same
			// pattern.
			mDateFormat = new SimpleDateFormat(DATE_FORMAT);
			switch (mMessageType) {
			case MessageUrlType.BROADCAST_MESSAGE:
				contentTxtView.setText(msg.content);
				dateTxtView.setText(mDateFormat.format(msg.creationTime));
				break;
			case MessageUrlType.CAREER_SERVICE_MESSAGE:
				
			// Career-service rows show the subject, or the employer name when the subject is
			// empty.
			if(msg.subject.length() > 0){
				contentTxtView.setText(msg.subject);
				dateTxtView.setText(mDateFormat.format(msg.creationTime));
			}else{
				contentTxtView.setText(msg.employerName);
				dateTxtView.setText(mDateFormat.format(msg.creationTime));
			}
			break;
			case MessageUrlType.EMPLOYER_MESSAGE:
				TextView employerName = (TextView) view.findViewById(R.id.msg_employer_name);

				if("".equalsIgnoreCase(msg.subject))
					contentTxtView.setVisibility(View.GONE);
				else
					contentTxtView.setText(msg.subject);

				dateTxtView.setText(mDateFormat.format(msg.creationTime));

				employerName.setVisibility(View.VISIBLE);
				employerName.setText(Html.fromHtml(String.format(MESSAGE_CONTENT_STR, msg.employerName)));
				break;
			case MessageUrlType.JOB_ALERT_MESSAGE:
				// Prefixes the subject with the number of jobs in the alert, so three jobs and
				// subject "new jobs" read "3 new jobs".
				contentTxtView.setText(msg.jobMap.size() + " " +msg.subject);
				dateTxtView.setText(mDateFormat.format(msg.creationTime));	
				break;
			case MessageUrlType.JOB_APPLIED_STATUS_MESSAGE:
				String tempString="";
				// Maps the contact-type code to a label through JobResponseType; an unmatched code
				// leaves the row text empty.
				if(JobResponseType.cbm.first.equalsIgnoreCase(msg.contactType))tempString = JobResponseType.cbm.second;
				else if(JobResponseType.cbs.first.equalsIgnoreCase(msg.contactType))tempString = JobResponseType.cbs.second;
				else if(JobResponseType.resumeShortListed.first.equalsIgnoreCase(msg.contactType))tempString = JobResponseType.resumeShortListed.second;
				else if(JobResponseType.resumeDownloaded.first.equalsIgnoreCase(msg.contactType))tempString = JobResponseType.resumeDownloaded.second;
				else if(JobResponseType.resumeViewed.first.equalsIgnoreCase(msg.contactType))tempString = JobResponseType.resumeViewed.second;
				else if(JobResponseType.resumeRejected.first.equalsIgnoreCase(msg.contactType))tempString = JobResponseType.resumeRejected.second;
				contentTxtView.setText(tempString);
					
				dateTxtView.setText(mDateFormat.format(msg.creationTime));	
				break;
			case MessageUrlType.RESUME_VIEWED_MESSAGE:
				contentTxtView.setText(msg.rli.size() + " " + msg.subject);
				dateTxtView.setText(mDateFormat.format(msg.creationTime));	
				break;
			default:
				break;
			}
			return view;
		}
	}
	/**
	 * Pairs of contact-type code and display label used by applied-status rows; codes are compared
	 * ignoring case.
	 */
	private interface JobResponseType {
		  final Pair<String,String> cbm = new Pair<String,String>("cbm", "Contact by MAIL");
		  final Pair<String,String> cbs = new Pair<String,String>("cbs", "Contact by SMS");
		  final Pair<String,String> resumeShortListed = new Pair<String,String>("s", "Resume ShortListed");
		  final Pair<String,String> resumeRejected = new Pair<String,String>("d", "Resume rejected");
		  final Pair<String,String> resumeViewed = new Pair<String,String>("rv", "Resume Viewed");
		  final Pair<String,String> resumeDownloaded = new Pair<String,String>("rd", "Resume downloaded");
		}
	
	/**
	 * Logs out on a background thread behind a progress dialog. doInBackground returns the success
	 * text, null when no JSON object comes back, or an error text. onPostExecute shows an error
	 * dialog, or on success rebuilds the popup with the login item and goes to home search.
	 */
	private class LogOutTask extends AsyncTask<Void, Void, String > {
		private Exception mException = null;
			
			@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Utility.displayProgressDialog(MessageListActivity.this, new Utility.DialogListener() {
				
				@Override
				public void onOkButtonClicked() {		
				}
			});
		}
		
		@Override
		protected String doInBackground(Void... params) {	
			String token = mPreferences.getString("token", "");
			if(token != null){
			StringBuffer urlString = new StringBuffer();
			urlString.append("https://m.portal.example/mobile/");
			urlString.append("logoutUser.html?");
			// The stored token is trimmed and appended, followed by a fixed source parameter.
			urlString.append("token=");
		
			urlString.append(mPreferences.getString("token", "").trim());
			urlString.append("&source=TJANDRD");
			HttpConnectionUtilities httpConnection = new HttpConnectionUtilities();			
			try {				
				// Success requires the value under key "0" to match "Successfully Logged out",
				// ignoring case and surrounding spaces. PLval is then set true and the token
				// removed, so later screens treat the user as logged out.
				JSONObject mJsonObject = httpConnection.getJSonObject(urlString.toString());
				if(mJsonObject == null)					
						return null;
				else if(mJsonObject.  getString("0").trim().equalsIgnoreCase("Successfully Logged out"))
					{
					SharedPreferences.Editor editorpl= mPreferences_PL.edit();
					editorpl.putBoolean("PLval", true);
					editorpl.commit();
					mPreferences.edit().remove("token").commit();
					return "Successfully Logged out";
					}
				
			}catch (NetworkExceptionHandler e) {
				// Each caught exception is kept for onPostExecute, and the method then falls
				// through to the error text.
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
			return "Sorry, Unable to process the request";	
		}
		
		

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		};
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Utility.hideProgressDialog();
			// An error shows when an exception occurred and the activity is not finishing, or when
			// the result is null. A network failure gets the no-internet dialog; anything else,
			// including a null result, shows dialog 2002.
			if((mException != null && !isFinishing()) || result == null) {
				if(mException instanceof NetworkExceptionHandler){
					Utility.displayNoInternetDialog(MessageListActivity.this);
				}
				else{
					showDialog(2002);
				}
			}
			else{
				if(result.equalsIgnoreCase("Successfully Logged out")){
					quickAction = null;
					// The rebuilt popup lists login in place of logout, and the home icon's
					// listener reads the quickAction field, so it shows this new popup.
					quickAction = new QuickAction(MessageListActivity.this, QuickAction.VERTICAL);
					        // create action
					quickAction.addActionItem(homeItem);
					quickAction.addActionItem(loginItem);
					quickAction.addActionItem(profileItem);
			        quickAction.addActionItem(inboxItem);
			        quickAction.addActionItem(menuItem);
					
			        // Handles the home, login and logout ids; clicks on the profile, inbox and
			        // menu items match no branch here.
			        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			       		@Override
			       		public void onItemClick(QuickAction source, int pos, int actionId) {
			       		
			       			if (actionId == HOME_SEARCH) {
			       			quickAction.dismiss();
			        		startActivity(new Intent(MessageListActivity.this, HomeSearchActivity.class));
			       			}
			       			else if (actionId == ID_LOGIN) {
				       				
			       		        startActivity(new Intent(MessageListActivity.this, SignInActivity.class));
			       				quickAction.dismiss();
			       			}
				       			else if (actionId == ID_LOGOUT) {
			       				
			       				showLogoutDialog();
				       				quickAction.dismiss();
				       			}
			       		}
			       	});
					Toast.makeText(MessageListActivity.this,"Successfully Logged out" , Toast.LENGTH_SHORT).show();
					startActivity(new Intent(MessageListActivity.this, HomeSearchActivity.class));
				}
				else {
					Toast.makeText(MessageListActivity.this,"  Logout Not Successful  " , Toast.LENGTH_SHORT).show();
				}
			}
		}		
	}
}
