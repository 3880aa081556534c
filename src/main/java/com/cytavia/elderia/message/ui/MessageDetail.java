/*
 * Shows one inbox message at a time in a WebView, with its subject and creation time above it. The
 * user can step to the previous or next message, delete it, or leave through a quick-action popup
 * or, on older platforms, an options menu. MessageManager holds the shared message list and paging
 * fields, and this activity is passed to it as the read and delete listener, so onMessageRead and
 * onDelete refresh the views and the counter. mCurMsgCount tracks the position in that list and
 * drives the button states. Logging out runs in LogOutTask, which calls the server, clears the
 * stored token and rebuilds the popup with only home and login items.
 */
package com.cytavia.elderia.message.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavia.exception.NetworkExceptionHandler;
import com.cytavia.exception.ParsingExceptionHandler;
import com.cytavia.helper.HttpConnectionUtilities;
import com.cytavia.helper.SDKVersionFinder;
import com.cytavia.quickaction.ActionItem;
import com.cytavia.quickaction.QuickAction;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.HomeSearchActivity;
import com.cytavia.elderia.MainMenuActivity;
import com.cytavia.elderia.MyProfileActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.SignInActivity;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.message.dto.Message;
import com.cytavia.elderia.message.dto.MessageUrlType;
import com.cytavia.elderia.message.io.MessageManager;
import com.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This UI Class is for showing the Message content.
 */
public class MessageDetail extends BaseActivity implements
		MessageManager.OnMsgReadListener, View.OnClickListener, MessageManager.OnMsgDeleteListener {

	private static final String TAG = MessageDetail.class.getSimpleName();
	/**
	 * Together with the next constant, wraps the subject in bold and breaks the line before the
	 * date in the subject header built by onMessageRead and onDelete.
	 */
	private static final String SUBJECT_FORMAT_STRING1 = "<b>";
	private static final String SUBJECT_FORMAT_STRING2 = "</b><br>";
	/**
	 * Joins the date and the short time in that header, giving bold subject, line break, date, "
	 * at ", time.
	 */
	public static final String SUBJECT_FORMAT_STRING3 = " at ";
	/**
	 * Pattern for mDateFormat, which formats the date part of the subject header.
	 */
	public static final String DATE_FORMAT = "dd-MMM-yyyy";
	public static final String TIME_FORMAT = "hh-mm";
	public static final String DELETE_SUCCESS = "Message is successfully deleted";
	public static final String DELETE_FAILURE = "Message deletion is failed";
	/**
	 * Encoding and MIME type are passed to loadDataWithBaseURL whenever message content or the
	 * NO_MESSAGE text is shown.
	 */
	private static final String ENCODING_FORMAT = "utf-8";
	private static final String MIME = "text/html";
	private static final String NO_MESSAGE = "No messages";
	
	/**
	 * Action ids for the quick-action popup; onItemClick dispatches on them, and the popup built
	 * in onCreate holds either the login item or the logout item, not both.
	 */
	public final static int ID_MENU = 4;
	public final static int ID_HOME = 1;
	public final static int ID_PROFILE = 2;
	public final static int ID_INBOX = 3;
	private static final int ID_LOGIN = 5;
	private static final int ID_LOGOUT = 6;
	private QuickAction quickAction;
	private ActionItem homeItem;
	private ActionItem profileItem;
	private ActionItem inboxItem;
	private ActionItem menuItem;
	private ActionItem loginItem;
	private ActionItem logoutItem;

	private WebView mWebView = null;
	private Button mPrevMsgBtn = null;
	private Button mNextMsgBtn = null;
	private TextView mMsgStatus = null;
	private TextView mMsgSubject = null;
	private MessageManager mMessageManager = null;
	private Message mCurMessage = null;
	private String mToken = null;
	/**
	 * Zero-based index of the shown message in mMessageManager.mMsgList; it sets the prev/next
	 * button states and the counter text.
	 */
	private int mCurMsgCount;
	/**
	 * Set once a delete succeeds, so onBackPressed reports MESSAGE_DELETED to the caller.
	 */
	private boolean mIsMessageDeleted = false;
	private SimpleDateFormat mDateFormat = null;
	/**
	 * Copied from the PLval preference, which LogOutTask sets to true after a successful logout;
	 * when true, onCreate offers login instead of logout.
	 */
	private boolean PL_val=false;
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setBodyView(R.layout.message_deatail);
		
		loadAds();
		setMenuVisibility(false);
		// Formats only the date; the time part comes from the locale's short time format when the
		// header is built.
		mDateFormat = new SimpleDateFormat(DATE_FORMAT);
		// Read before initViews because initViews requests the message with this token; an empty
		// string is used when none is stored.
		mToken = mPreferences.getString("token", "");
		initViews();
		// setTitle reads mMessageManager, so it must run after initViews assigns it and applies
		// any message type extra.
		setTitle();
	PL_val=mPreferences_PL.getBoolean("PLval", false);
	quickAction=new QuickAction(this, QuickAction.VERTICAL);
		
		homeItem=new ActionItem(ID_HOME, getString(R.string.menu_item_home), null);
		profileItem=new ActionItem(ID_PROFILE, getString(R.string.menu_item_profile), null);
		inboxItem=new ActionItem(ID_INBOX, getString(R.string.menu_item_inbox), null);
		menuItem=new ActionItem(ID_MENU, getString(R.string.menu_item_menu), null);
		loginItem=new ActionItem(ID_LOGIN, getString(R.string.menu_item_login), null);
		logoutItem=new ActionItem(ID_LOGOUT, getString(R.string.menu_item_logout), null);
		
		quickAction.addActionItem(homeItem);
		quickAction.addActionItem(profileItem);
		quickAction.addActionItem(inboxItem);
		quickAction.addActionItem(menuItem);
		
		final String username = mPreferences.getString("LoginName", null);
		// Login is offered when no login name is stored or the PLval flag records a logout;
		// otherwise logout is offered.
		if(username == null || PL_val)
		{
			quickAction.addActionItem(loginItem);
		}
		else
		{
			quickAction.addActionItem(logoutItem);
		}
		
		// Older platforms get the options menu from onCreateOptionsMenu, while newer ones show the
		// header icon that opens the popup; the item click listener is attached only in the newer
		// branch.
		if(SDKVersionFinder.isLessThanAndroid40())
		{
			setMenuItemVisibility(false);
		}else
        {
			setMenuItemVisibility(true);
			menuHIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					quickAction.show(v);
				}
			});
		
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				if(actionId==ID_HOME){
				    startActivity(new Intent(MessageDetail.this, HomeSearchActivity.class));
				    quickAction.dismiss();
			    }
			else if(actionId==ID_PROFILE){
				   startActivity(new Intent(MessageDetail.this, MyProfileActivity.class));
				   quickAction.dismiss();
		    }
			else if(actionId==ID_INBOX){
				   startActivity(new Intent(MessageDetail.this, MessageGridActivity.class));
				   quickAction.dismiss();
		    }
			else if(actionId==ID_MENU){
				   startActivity(new Intent(MessageDetail.this, MainMenuActivity.class));
				   quickAction.dismiss();
		    }
			else if(actionId==ID_LOGIN){
				   startActivity(new Intent(MessageDetail.this, SignInActivity.class));
			       quickAction.dismiss();
		    }
			else if(actionId==ID_LOGOUT){
				showLogoutDialog();
				quickAction.dismiss();
			}
		}
	});
	}
	}
	
	/**
	 * Asks for confirmation; only the OK button starts LogOutTask through logoutUser.
	 */
	private void showLogoutDialog() {
		Utility.displayMsgDialogwithTwoBtns(this, "Logout", "Are you sure you want to Logout ?",
				new Utility.DialogListener() {

					@Override
					public void onOkButtonClicked() {
						logoutUser();
					}
				});	}
	
	private void logoutUser(){
		
		new LogOutTask().execute();
	}
	
	/**
	 * It Sets the Title of the Header for particular message type.
	 */
	private void setTitle() {
		// Picks the header text from the manager's current message type; broadcast, registration
		// and edit-profile messages share one title, and a type not listed leaves the text as the
		// layout set it.
		TextView tiltleText = (TextView) findViewById(R.id.title);
		tiltleText.setVisibility(View.VISIBLE);
		switch (mMessageManager.mMessageType) {
		case MessageUrlType.BROADCAST_MESSAGE:
		case MessageUrlType.REGISTRATION_MESSAGE:
		case MessageUrlType.EDIT_PROFILE_MESSAGE:
			tiltleText.setText(R.string.announcements);
			break;
		case MessageUrlType.CAREER_SERVICE_MESSAGE:
			tiltleText.setText(R.string.premium_services);
			break;
		case MessageUrlType.EMPLOYER_MESSAGE:
			tiltleText.setText(R.string.recruiters_contacts);
			break;
		case MessageUrlType.JOB_ALERT_MESSAGE:
			tiltleText.setText(R.string.job_alerts);
			break;
		case MessageUrlType.JOB_APPLIED_STATUS_MESSAGE:
			tiltleText.setText(R.string.job_response);
			break;
		case MessageUrlType.RESUME_VIEWED_MESSAGE:
			tiltleText.setText(R.string.resume_viewed);
			break;
		}
	}
	
	 @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	    	super.onConfigurationChanged(newConfig);
	    	// Closes the popup when a configuration change reaches this activity, so it is not
	    	// left anchored to the old layout.
	    	quickAction.dismiss();
	    }
	/**
	 * It Initializes all the views and necessary components of the UI.
	 */
	public void initViews() {
		mMessageManager = MessageManager.instance(this);
		// The caller must supply a "position" extra; it indexes the manager's cached list.
		mCurMsgCount = getIntent().getExtras().getInt("position");
		// With a cached list the message is taken from it; otherwise the caller must have passed
		// the message itself as a serializable extra.
		if(mMessageManager.mMsgList.size() > 0) {
			mCurMessage = mMessageManager.mMsgList.get(mCurMsgCount);
		} else {
			mCurMessage = (Message) getIntent().getExtras().getSerializable(MessageListActivity.INTENT_MESSAGE);
		}
		Log.d(TAG, "Message current position is: " + mCurMsgCount);
		mWebView = (WebView) findViewById(R.id.webkit);
		// Links clicked inside the message content load in this same WebView instead of being
		// handed to another app.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return false; 
			}
		});
		mMsgStatus = (TextView)findViewById(R.id.message_count_status);
		mMsgSubject = (TextView)findViewById(R.id.message_subject);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Starts loading the shown message; the subject and content are filled in later by
		// onMessageRead.
		mMessageManager.getMessage(this, mToken, mCurMessage, this);
		mPrevMsgBtn = (Button)findViewById(R.id.previous_message);
		mNextMsgBtn = (Button)findViewById(R.id.next_message);
		mPrevMsgBtn.setOnClickListener(this);
		mNextMsgBtn.setOnClickListener(this);
		// Next is disabled on the last cached item, or with an empty list where size - 1 is -1;
		// previous is disabled on the first item.
		if(mCurMsgCount >= mMessageManager.mMsgList.size()-1) {
			mNextMsgBtn.setEnabled(false);
		}
		if(mCurMsgCount <= 0) {
			mPrevMsgBtn.setEnabled(false);
		}

		// Optional extra; -1 means it is absent and keeps the manager's current type.
		short messageType = getIntent().getShortExtra(
				"Message Type", (short) -1);

		if (messageType != -1) {
			mMessageManager.setMessageType(messageType);
		}

		//Do not show delete button for type 1000 or push messages.
		if(MessageUrlType.BROADCAST_MESSAGE == messageType || mCurMessage.isPushMessage) {
			((Button)findViewById(R.id.delete_message)).setVisibility(View.GONE);
		} else {
			((Button)findViewById(R.id.delete_message)).setOnClickListener(this);
		}
	}

	@Override
	public void onMessageRead(Message msg) {
		// A null message means there is nothing to show: the content area reads "No messages", the
		// subject and delete button are hidden and the index resets to 0.
		if (msg != null) {
			mCurMessage = msg;
			mMsgSubject.setText(Html.fromHtml(SUBJECT_FORMAT_STRING1
					+ msg.subject + SUBJECT_FORMAT_STRING2
					+ mDateFormat.format(msg.creationTime) + SUBJECT_FORMAT_STRING3
					+ DateFormat.getTimeInstance(DateFormat.SHORT).format(msg.creationTime)));
			mWebView.loadDataWithBaseURL(null, msg.content, MIME, ENCODING_FORMAT,
					null);
			Log.d(TAG, "Received Message content is: " + msg.content);
			Log.d(TAG, "Total message count is = " + msg.totalMessages);
		} else {
			mWebView.loadDataWithBaseURL(null, NO_MESSAGE, MIME, ENCODING_FORMAT,
					null);
			mMsgSubject.setVisibility(View.GONE);
			findViewById(R.id.delete_message).setVisibility(View.GONE);
			mCurMessage = null;
			mCurMsgCount = 0;
			Log.d(TAG, "Received Message is null ");
		}
		showMsgCount();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.previous_message:
			Log.d(TAG, "Previous message is clicked");
			// The request uses the current message before the index moves; the index then drops by
			// one but never below 0, and both buttons are re-enabled from the new index.
			mMessageManager.getPreviousMessageof(this, mToken, mCurMessage, this);
			if(mCurMsgCount > 0) {
				mCurMsgCount--;
			}
			if(mCurMsgCount <= 0) {
				mPrevMsgBtn.setEnabled(false);
			} else {
				mPrevMsgBtn.setEnabled(true);
			}

			if(mCurMsgCount < mMessageManager.mMsgList.size()-1) {
				mNextMsgBtn.setEnabled(true);
			}

			showMsgCount();
			break;

		case R.id.delete_message:
			// The delete request is sent only after the user confirms; its result comes back
			// through onDelete.
			Utility.displayMsgDialogwithTwoBtns(MessageDetail.this, 
					getString(R.string.delete_msg_dlg_title), getString(R.string.delete_msg_dlg_body),
					new Utility.DialogListener() {
						@Override
						public void onOkButtonClicked() {
							Log.d(TAG, "Delete is clicked");
							mMessageManager.deleteMessage(MessageDetail.this, mToken,
									mCurMessage, MessageDetail.this);
						}
					});
			break;

		case R.id.next_message:
			Log.d(TAG, "Next is clicked");
			// The index rises only while it is below the last cached position, so with 10 cached
			// messages it stops at 9 and next is then disabled.
			mMessageManager.getNextMessageOf(this, mToken, mCurMessage, this);
			if(mCurMsgCount < mMessageManager.mMsgList.size()-1) {
				mCurMsgCount++;
			}
			if(mCurMsgCount >= mMessageManager.mMsgList.size()-1) {
				mNextMsgBtn.setEnabled(false);
			} else {
				mNextMsgBtn.setEnabled(true);
			}
			if(mCurMsgCount > 0) {
				mPrevMsgBtn.setEnabled(true);
			}
			showMsgCount();
			break;
		}
	}

	@Override
	public void onDelete(int response, Message msg) {

		// On success the manager may hand back a message to show in place of the deleted one, or
		// null when none is left to show.
		if(response == MessageManager.DELETE_SUCCESS) {
			Toast t = Toast.makeText(this, DELETE_SUCCESS, Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
			Log.d(TAG, "Message deletion is succss");
			mIsMessageDeleted = true;
			if (msg != null) {
				mCurMessage = msg;
				mWebView.loadDataWithBaseURL(null, msg.content, MIME, ENCODING_FORMAT,
						null);
				mMsgSubject.setText(Html.fromHtml(SUBJECT_FORMAT_STRING1
						+ msg.subject + SUBJECT_FORMAT_STRING2
						+ mDateFormat.format(msg.creationTime) + SUBJECT_FORMAT_STRING3
						+ DateFormat.getTimeInstance(DateFormat.SHORT).format(msg.creationTime)));
				Log.d(TAG, "Received Message content is: " + msg.content);
			} else {
				mWebView.loadDataWithBaseURL(null, NO_MESSAGE, MIME, ENCODING_FORMAT,
						null);
				mMsgSubject.setVisibility(View.GONE);
				findViewById(R.id.delete_message).setVisibility(View.GONE);
				mCurMessage = null;
				Log.d(TAG, "Received Message is null ");
			}
			// Clamps the index to the last position of the cached list; for example index 4 with 4
			// messages left becomes 3, and an emptied list gives -1.
			if(mCurMsgCount > mMessageManager.mMsgList.size()-1) {
				mCurMsgCount = mMessageManager.mMsgList.size()-1;
			}
		}
		else {
			Log.d(TAG, "Message deletion is failed");
			Toast t = Toast.makeText(this, DELETE_FAILURE, Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
		}
		showMsgCount();
	}

	@Override
	public void onBackPressed() {
		// The result code tells the calling list whether any message was deleted while this screen
		// was open.
		if(mIsMessageDeleted) {
			setResult(MessageListActivity.MESSAGE_DELETED);
			super.onBackPressed();
		} else {
			setResult(MessageListActivity.MESSAGE_NOT_DELETED);
			super.onBackPressed();
			finish();
			Log.d(TAG, "onBackPressed Called");
		}
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		
	// On older platforms the menu is cleared and re-inflated each time it is prepared, so its
	// items are not added twice.
	if(SDKVersionFinder.isLessThanAndroid40()){
			
			menu.clear();
			MenuInflater menuInflater = getMenuInflater();
			menuInflater.inflate(R.menu.message_option_menu, menu);
		}
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Returns true only for the four navigation items; any other item is reported as
		// unhandled.
		boolean retVal=false;
		
		switch(item.getItemId()){
			case R.id.menu_home_item:
				
				startActivity(new Intent(this, HomeSearchActivity.class));
				retVal=true;
				break;
			case R.id.menu_profile_item:
					
				startActivity(new Intent(this, MyProfileActivity.class));
				retVal=true;
				break;
			case R.id.menu_inbox_item:
					
				startActivity(new Intent(this, MessageGridActivity.class));
				retVal=true;
				break;
			case R.id.menu_menu_item:
					
				startActivity(new Intent(this, MainMenuActivity.class));
				retVal=true;
				break;
		}
		
		return retVal;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		
		super.onCreateOptionsMenu(menu);
		
		if(SDKVersionFinder.isLessThanAndroid40()){
			
			MenuInflater menuInflater = getMenuInflater();
			menuInflater.inflate(R.menu.message_option_menu, menu);
		
		}
		return true;
	}

	public void showMsgCount() {
		// itemNo counts across pages: page 2 with 20 per page and index 4 gives 20 + 4 + 1 = 25.
		// It is 0, for example, on page 1 with index -1, which hides the counter; the text itself
		// shows the index within the cached list, such as "5 of 40".
		int itemNo = (mMessageManager.mPageNo - 1) * mMessageManager.mPageCount
				+ mCurMsgCount + 1;
		if (itemNo != 0) {
			mMsgStatus.setVisibility(View.VISIBLE);
			mMsgStatus.setText((mCurMsgCount + 1) + " of "
					+ mMessageManager.mTotalMessages);
		} else {
			mMsgStatus.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Logs the user out on a background thread while a progress dialog is shown; the returned
	 * string decides the feedback in onPostExecute.
	 */
	private class LogOutTask extends AsyncTask<Void, Void, String>{

		/**
		 * Set when the request throws; onPostExecute uses its type to choose the no-internet
		 * dialog or the generic error dialog.
		 */
		private Exception mException = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Utility.displayProgressDialog(MessageDetail.this, new Utility.DialogListener(){

				@Override
				public void onOkButtonClicked() {
				}
			});
		}

		@Override
		protected String doInBackground(Void... params) {
			String token = mPreferences.getString("token", "");
			if(token != null){

				// The request carries the stored token, trimmed, and a fixed source parameter.
				StringBuffer urlString = new StringBuffer();
				urlString.append("https://m.jobs.example/mobile/");
				urlString.append("logoutUser.html?");
				urlString.append("token=");
				urlString.append(mPreferences.getString("token", "").trim());
				urlString.append("&source=TJANDRD");
				Log.d("*Logout urlString* ", "logoutUser.html");

				HttpConnectionUtilities httpConnection = new HttpConnectionUtilities();
				try {
					JSONObject mJsonObject = httpConnection.getJSonObject(urlString.toString());
					// A null reply returns null, which onPostExecute treats as an error.
					if (mJsonObject == null) {
						return null;
					} else {
						// Success is recognised only when the "0" field reads "Successfully Logged
						// out", trimmed and compared case-insensitively; PLval is then set and the
						// token removed, so later screens offer login.
						if (mJsonObject.getString("0").trim().equalsIgnoreCase("Successfully Logged out")) {
							SharedPreferences.Editor editorpl=mPreferences_PL.edit();
							editorpl.putBoolean("PLval", true);
							editorpl.commit();
							mPreferences.edit().remove("token").commit();
							// The popup is a view, so it is rebuilt on the UI thread, with only
							// the home and login items.
							runOnUiThread(new Runnable() {
							@Override
							public void run() {
							quickAction=null;
							quickAction = new QuickAction(MessageDetail.this, QuickAction.VERTICAL);
							quickAction.addActionItem(homeItem);
							quickAction.addActionItem(loginItem);
							quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
								@Override
								public void onItemClick(QuickAction source, int pos, int actionId) {

									if (actionId == ID_HOME) {
										quickAction.dismiss();
										startActivity(new Intent(MessageDetail.this,HomeSearchActivity.class));
									} else if (actionId == ID_LOGIN) {
										startActivity(new Intent(MessageDetail.this,SignInActivity.class));
										quickAction.dismiss();
									} else if (actionId == ID_LOGOUT) {
										showLogoutDialog();
										quickAction.dismiss();
									}
								}
							});
							}
							});
							// onPostExecute compares against this exact string to show the success
							// toast and open the home screen.
							return "Successfully Logged out";	
						}
					}
				} catch (NetworkExceptionHandler e1) {
					e1.printStackTrace();
					mException = e1;
				} catch(ParsingExceptionHandler e){

					e.printStackTrace();
					mException = e;
				}catch (JSONException e) {
					e.printStackTrace();
					mException = e;
				}
				
			}
			// Any other reply, or a caught exception kept in mException, ends here with this
			// failure text.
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

			// Errors take priority over the result: a null result, or an exception while the
			// activity is still open, shows a dialog instead of a toast.
			if (((mException != null && !isFinishing()) || result == null)) {

				if (mException instanceof NetworkExceptionHandler) {
					Utility.displayNoInternetDialog(MessageDetail.this);
				} else {
					showDialog(2002);
				}

			} else {
				// Any result other than the success string, including the failure text, shows the
				// "not successful" toast.
				if(result.equalsIgnoreCase("Successfully Logged out")){
					Toast.makeText(MessageDetail.this, "Successfully Logged out",
							Toast.LENGTH_SHORT).show();
					startActivity(new Intent(MessageDetail.this,HomeSearchActivity.class));
		
				}
				else{
					Toast.makeText(MessageDetail.this, "  Logout Not Successful  ",
							Toast.LENGTH_SHORT).show();	
				}
			}


		}

	}
	}
