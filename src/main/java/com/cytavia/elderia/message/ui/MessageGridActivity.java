package com.cytavia.elderia.message.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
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
import com.cytavia.elderia.message.dto.MessageCount;
import com.cytavia.elderia.message.dto.MessageGridItem;
import com.cytavia.elderia.message.dto.MessageUrlType;
import com.cytavia.elderia.message.io.MessageManager;
import com.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageGridActivity extends BaseActivity implements
		MessageManager.OnMsgCountFetchListener {
	private GridView mGridView = null;

	private ArrayList<Integer> mImgArrayList = null;

	private ArrayList<MessageGridItem> mGridItems = null;

	private ImageArrayAdapter mGridViewAdapter = null;

	private SharedPreferences mPreferences = null;

	/**
	 * Grid position whose opening is waiting on a login, or -1 when nothing is waiting. The popup
	 * and options-menu profile items set MENUITEM_PROFILE.
	 */
	private int mWhoRequstedLogin = -1;

	private static final int MENUITEM_ANNOUNCEMENTS = 0;

	private static final int MENUITEM_PREMIUM_SERVICES = 1;

	private static final int MENUITEM_JOB_ALERTS = 2;

	private static final int MENUITEM_RESUME_VIEWED = 3;

	private static final int MENUITEM_RECRUITERS_CONTACTS = 4;

	private static final int MENUITEM_JOB_RESPONSE = 5;
	
	/**
	 * Marker value 6, which onActivityResult treats as a request to refresh counts after login.
	 */
	private static final int MENUITEM_NONE = 6;

	private static final int MENUITEM_PROFILE = 7;

	private QuickAction quickAction;
	/**
	 * Action ids for the quick-action items. The click listeners compare actionId against these
	 * ids, not the item's position.
	 */
	public static final int ID_HOME = 1;
	public static final int ID_PROFILE = 2;
	public static final int ID_INBOX = 3;
	public static final int ID_MENU = 4;
	private static final int ID_LOGIN = 5;
	private static final int ID_LOGOUT = 6;

	private ActionItem homeItem;
	private ActionItem loginItem;
	private ActionItem profileItem;
	private ActionItem inboxItem;
	private ActionItem menuItem;
	private ActionItem logoutItem;

	private MessageManager mMessageManager = null;

	/**
	 * Token passed to the count fetch. It is refreshed in onNewIntent and after a login result of
	 * 1002.
	 */
	String mToken = null;

	private boolean mIsC2DMIntent = false;
	
	/**
	 * Cached value of "PLval" from mPreferences_PL. It is read again on every resume, and a
	 * successful logout sets it to true.
	 */
	private boolean PL_val=false;

	/**
	 * Extra key carrying a short type code from 1000 to 1005 to MessageListActivity.
	 */
	public static final String INTENT_MESSAGE_TYPE = "Message Type";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.mainmenu_layout);
		setMenuVisibility(false);
		PL_val=mPreferences_PL.getBoolean("PLval", false);
		mMessageManager = MessageManager.instance(this);
		mPreferences = getSharedPreferences("TjPrefs",
				MODE_PRIVATE);
		mToken = mPreferences.getString("token", null);
		loadAds();

		mPreferences = getSharedPreferences("TjPrefs",
				MODE_PRIVATE);
		mGridView = (GridView) findViewById(R.id.mainmenu_gridview);

		mImgArrayList = new ArrayList<Integer>();
		mGridItems = new ArrayList<MessageGridItem>();

		populateGridItemsData();

		mGridViewAdapter = new ImageArrayAdapter(this,
				R.layout.mainmenu_griditem_layout, mGridItems);

		mGridView.setAdapter(mGridViewAdapter);
		mGridView.setVerticalSpacing(toDip(30));
		mGridView.setOnItemClickListener(mOnItemClickListener);

		// A "payload" extra is passed straight on to MessageListActivity. It is then removed from
		// this activity's intent, so a later run of onCreate with the same intent does not pass it
		// on again. mIsC2DMIntent tells onStart to skip the count fetch in that case.
		if (getIntent().getSerializableExtra("payload") != null) {
			Intent intent = new Intent(this, MessageListActivity.class);
			intent.putExtras(getIntent().getExtras());
			getIntent().removeExtra("payload");
			mIsC2DMIntent = true;
			startActivity(intent);
		} else
			mIsC2DMIntent = false;

		
		quickAction = new QuickAction(this, QuickAction.VERTICAL);

		homeItem = new ActionItem(ID_HOME,
				getString(R.string.menu_item_home), null);
		profileItem = new ActionItem(ID_PROFILE,
				getString(R.string.menu_item_profile), null);
		inboxItem = new ActionItem(ID_INBOX,
				getString(R.string.menu_item_inbox), null);
		menuItem = new ActionItem(ID_MENU,
				getString(R.string.menu_item_menu), null);
		loginItem = new ActionItem(ID_LOGIN,
				getString(R.string.menu_item_login), null);
		logoutItem = new ActionItem(ID_LOGOUT,
				getString(R.string.menu_item_logout), null);

		quickAction.addActionItem(homeItem);
		quickAction.addActionItem(profileItem);
		quickAction.addActionItem(inboxItem);
		quickAction.addActionItem(menuItem);
		
		String username=mPreferences.getString("LoginName", null);
		// Decides whether the popup offers login or logout. Login is offered when no LoginName is
		// stored or PLval is true. A successful logout sets PLval to true, so a LoginName still in
		// TjPrefs then counts as logged out.
		if (username == null || PL_val) {
			quickAction.addActionItem(loginItem);
		} else {

			quickAction.addActionItem(logoutItem);
		}
		
		// Before Android 4.0, navigation uses the options menu, which onCreateOptionsMenu inflates
		// only on those versions. From 4.0 on, menuHIcon opens the quick-action popup instead.
		if (SDKVersionFinder.isLessThanAndroid40()) {
			setMenuItemVisibility(false);

		} else {
			setMenuItemVisibility(true);

			menuHIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					quickAction.show(v);
				}
			});

			quickAction
					.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

						@Override
						public void onItemClick(QuickAction source, int pos,
								int actionId) {

							if (actionId == ID_HOME) {
								Intent intent = new Intent(
										MessageGridActivity.this,
										HomeSearchActivity.class);
								startActivity(intent);
								quickAction.dismiss();

							} else if (actionId == ID_PROFILE) {
								if (mPreferences.getString("token", null) != null) {
									Intent intent = new Intent(
											MessageGridActivity.this,
											MyProfileActivity.class);
									startActivity(intent);

								} else {

									mWhoRequstedLogin = MENUITEM_PROFILE;
									Utility.displayLoginDialog(MessageGridActivity.this);
								}
								quickAction.dismiss();

							} else if (actionId == ID_INBOX) {

								// The inbox item starts this same activity again.
								Intent intent = new Intent(
										MessageGridActivity.this,
										MessageGridActivity.class);
								startActivity(intent);
								quickAction.dismiss();

							} else if (actionId == ID_MENU) {

								Intent intent = new Intent(
										MessageGridActivity.this,
										MainMenuActivity.class);
								startActivity(intent);
								quickAction.dismiss();

							} else if (actionId == ID_LOGIN) {

								Intent intent = new Intent(
										MessageGridActivity.this,
										SignInActivity.class);
								startActivity(intent);
								quickAction.dismiss();
							} else if (actionId == ID_LOGOUT) {
								showLogoutDialog();
								quickAction.dismiss();
							}

						}
					});
		}

	}

	private void showLogoutDialog() {
		Utility.displayMsgDialogwithTwoBtns(MessageGridActivity.this, "Logout",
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

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		PL_val=mPreferences_PL.getBoolean("PLval", false);
		String username=mPreferences.getString("LoginName", null);
		// The popup is rebuilt on every resume, so the login/logout choice follows the current
		// TjPrefs and PLval. menuHIcon's click listener reads the quickAction field when clicked,
		// so it shows this new instance. The item order here differs from onCreate: login/logout
		// comes second.
		if (username == null){
		
			quickAction = null;
			quickAction = new QuickAction(this, QuickAction.VERTICAL);
				
			quickAction.addActionItem(homeItem);
			 if (username == null || PL_val) {
				quickAction.addActionItem(loginItem);
			 } else {

					quickAction.addActionItem(logoutItem);
				}
			 
			quickAction.addActionItem(profileItem);
			quickAction.addActionItem(inboxItem);
			quickAction.addActionItem(menuItem);

			quickAction
					.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

						@Override
						public void onItemClick(QuickAction source, int pos,
								int actionId) {

							if (actionId == ID_HOME) {
								Intent intent = new Intent(
										MessageGridActivity.this,
										HomeSearchActivity.class);
								startActivity(intent);
								quickAction.dismiss();

							}

							else if (actionId == ID_LOGIN) {

								Intent intent = new Intent(
										MessageGridActivity.this,
										SignInActivity.class);
								startActivity(intent);
								quickAction.dismiss();
							}else if (actionId == ID_LOGOUT) {
								showLogoutDialog();
								quickAction.dismiss();
							}else if (actionId == ID_PROFILE) {
								if (mPreferences.getString("token", null) != null) {
									Intent intent = new Intent(
											MessageGridActivity.this,
											MyProfileActivity.class);
									startActivity(intent);

								} else {

									mWhoRequstedLogin = MENUITEM_PROFILE;
									Utility.displayLoginDialog(MessageGridActivity.this);
								}

								quickAction.dismiss();
							} else if (actionId == ID_INBOX) {

								Intent intent = new Intent(
										MessageGridActivity.this,
										MessageGridActivity.class);
								startActivity(intent);
								quickAction.dismiss();

							} else if (actionId == ID_MENU) {

								Intent intent = new Intent(
										MessageGridActivity.this,
										MainMenuActivity.class);
								startActivity(intent);
								quickAction.dismiss();

							}

						}
					});
		} else {
	quickAction = null;
	quickAction = new QuickAction(this, QuickAction.VERTICAL);
	
	quickAction.addActionItem(homeItem);
	 if (username == null || PL_val) {
		quickAction.addActionItem(loginItem);
	 } else {

			quickAction.addActionItem(logoutItem);
		}
	 
	quickAction.addActionItem(profileItem);
	quickAction.addActionItem(inboxItem);
	quickAction.addActionItem(menuItem);
	quickAction
			.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

				@Override
				public void onItemClick(QuickAction source, int pos,
						int actionId) {

					if (actionId == ID_HOME) {
						Intent intent = new Intent(
								MessageGridActivity.this,
								HomeSearchActivity.class);
						startActivity(intent);
						quickAction.dismiss();
						// Only in the branch with a stored LoginName does Home also finish this
						// screen.
						finish();

					} else if (actionId == ID_LOGIN) {

						Intent intent = new Intent(
								MessageGridActivity.this,
								SignInActivity.class);
						startActivity(intent);
						quickAction.dismiss();
					}else if (actionId == ID_LOGOUT) {
						showLogoutDialog();
						quickAction.dismiss();
					}else if (actionId == ID_PROFILE) {
						if (mPreferences.getString("token", null) != null) {
							Intent intent = new Intent(
									MessageGridActivity.this,
									MyProfileActivity.class);
							startActivity(intent);

						} else {

							mWhoRequstedLogin = MENUITEM_PROFILE;
							Utility.displayLoginDialog(MessageGridActivity.this);
						}

						quickAction.dismiss();
					} else if (actionId == ID_INBOX) {

						Intent intent = new Intent(
								MessageGridActivity.this,
								MessageGridActivity.class);
						startActivity(intent);
						quickAction.dismiss();

					} else if (actionId == ID_MENU) {

						Intent intent = new Intent(
								MessageGridActivity.this,
								MainMenuActivity.class);
						startActivity(intent);
						quickAction.dismiss();

					}

				}
			});
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// No count request is made while a payload was just passed on; the flag is then reset, so
		// a later return to this screen fetches them. onNewIntent and a successful login are the
		// other places that fetch counts.
		if (!mIsC2DMIntent)
			mMessageManager.getMessageCount(this, mToken, this);
		mIsC2DMIntent = false;
		FlurryAgent.onStartSession(this, getString(R.string.flurry_key));
		FlurryAgent.onPageView();
		mGaTracker.sendView(getString(R.string.msg_screen_view));

	}

	@Override
	protected void onNewIntent(Intent newIntent) {

		// The token is re-read because a login may have happened since onCreate. newIntent is read
		// directly; getIntent() still returns the intent that created the activity.
		mToken = mPreferences.getString("token", null);
		if (newIntent.getSerializableExtra("payload") != null) {
			Intent intent = new Intent(this, MessageListActivity.class);
			intent.putExtras(newIntent.getExtras());
			mIsC2DMIntent = true;
			startActivity(intent);
		} else {
			mMessageManager.getMessageCount(this, mToken, this);
			mIsC2DMIntent = false;
		}
	}

	/**
	 * Grid position to message type: 0→1000, 1→1001, 2→1003, 3→1005, 4→1002, 5→1004. The codes are
	 * not in position order. Every position except 0 needs a token. Without one, the position is
	 * stored in mWhoRequstedLogin and the login dialog is shown.
	 */
	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			switch (position) {

			case MENUITEM_ANNOUNCEMENTS:// Announcements Clicked

				Intent announcementIntent = new Intent(MessageGridActivity.this,
						MessageListActivity.class);
				announcementIntent.putExtra(INTENT_MESSAGE_TYPE,
						MessageUrlType.BROADCAST_MESSAGE);
				startActivity(announcementIntent);
				break;

			case MENUITEM_PREMIUM_SERVICES:// Premium Services Clicked
				if (mPreferences.getString("token", null) != null) {
					
					Intent premiumServiceIntent = new Intent(
							MessageGridActivity.this, MessageListActivity.class);
					premiumServiceIntent.putExtra(INTENT_MESSAGE_TYPE, MessageUrlType.CAREER_SERVICE_MESSAGE);
					startActivity(premiumServiceIntent);

				} else {

					mWhoRequstedLogin = MENUITEM_PREMIUM_SERVICES;
					Utility.displayLoginDialog(MessageGridActivity.this);
				}
				break;

			case MENUITEM_JOB_ALERTS:// Job Alerts Clicked
				if (mPreferences.getString("token", null) != null) {
					Intent jobAlertsIntent = new Intent(
							MessageGridActivity.this, MessageListActivity.class);
					jobAlertsIntent.putExtra(INTENT_MESSAGE_TYPE, MessageUrlType.JOB_ALERT_MESSAGE);
					startActivity(jobAlertsIntent);

				} else {

					mWhoRequstedLogin = MENUITEM_JOB_ALERTS;
					Utility.displayLoginDialog(MessageGridActivity.this);
				}
				break;

			case MENUITEM_RESUME_VIEWED:// Resume Viewed Clicked
				if (mPreferences.getString("token", null) != null) {
					Intent resumeViewedIntent = new Intent(
							MessageGridActivity.this, MessageListActivity.class);
					resumeViewedIntent.putExtra(INTENT_MESSAGE_TYPE, MessageUrlType.RESUME_VIEWED_MESSAGE);
					startActivity(resumeViewedIntent);

				} else {

					mWhoRequstedLogin = MENUITEM_RESUME_VIEWED;
					Utility.displayLoginDialog(MessageGridActivity.this);
				}
				break;

			case MENUITEM_RECRUITERS_CONTACTS:// Recruiters & Contacts Clicked
				if (mPreferences.getString("token", null) != null) {
					Intent recruitersContactsIntent = new Intent(
							MessageGridActivity.this, MessageListActivity.class);
					recruitersContactsIntent.putExtra(INTENT_MESSAGE_TYPE, MessageUrlType.EMPLOYER_MESSAGE);
					startActivity(recruitersContactsIntent);

				} else {

					mWhoRequstedLogin = MENUITEM_RECRUITERS_CONTACTS;
					Utility.displayLoginDialog(MessageGridActivity.this);
				}
				break;

			case MENUITEM_JOB_RESPONSE:// Job Response Clicked
				if (mPreferences.getString("token", null) != null) {
					Intent jobResponseIntent = new Intent(
							MessageGridActivity.this, MessageListActivity.class);
					jobResponseIntent.putExtra(INTENT_MESSAGE_TYPE, MessageUrlType.JOB_APPLIED_STATUS_MESSAGE);
					startActivity(jobResponseIntent);

				} else {

					mWhoRequstedLogin = MENUITEM_JOB_RESPONSE;
					Utility.displayLoginDialog(MessageGridActivity.this);
				}
				break;
			}

		}

	};

	/**
	 * The order of these six drawables fixes the grid positions 0 to 5. The click switch, the
	 * login replay, the count mapping in onMsgCountFetch and the badge margins in getView all
	 * index by that position. Reordering here means changing all of them.
	 */
	private void populateGridItemsData() {
		mImgArrayList.add(R.drawable.icn_menu_announcements);
		mImgArrayList.add(R.drawable.icn_menu_premium_services);
		mImgArrayList.add(R.drawable.icn_menu_job_alerts);
		mImgArrayList.add(R.drawable.icn_menu_profile_views);
		mImgArrayList.add(R.drawable.icn_menu_recruiter_contacts);
		mImgArrayList.add(R.drawable.icn_menu_job_responses);

		for (int i = 0; i < mImgArrayList.size(); i++) {

			MessageGridItem mMainMenuGridItem = new MessageGridItem();
			mMainMenuGridItem.itemImageId = mImgArrayList.get(i);
			mGridItems.add(mMainMenuGridItem);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		super.onPrepareOptionsMenu(menu);

		// The menu is cleared and re-inflated on every prepare, so items never pile up across
		// repeated openings.
		menu.clear();

		getMenuInflater().inflate(R.menu.message_option_menu, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;

		switch (item.getItemId()) {

		case R.id.menu_home_item:

			Intent homeIntent = new Intent(MessageGridActivity.this,
					HomeSearchActivity.class);
			startActivity(homeIntent);
			handled = true;
			break;

		case R.id.menu_profile_item:

			if (mPreferences.getString("token", null) != null) {
				Intent meProfileIntent = new Intent(MessageGridActivity.this,
						MyProfileActivity.class);
				startActivity(meProfileIntent);

			} else {

				mWhoRequstedLogin = MENUITEM_PROFILE;
				Utility.displayLoginDialog(MessageGridActivity.this);
			}
			handled = true;
			break;

		case R.id.menu_inbox_item:
			Intent messageIntent = new Intent(MessageGridActivity.this,
					MessageGridActivity.class);
			startActivity(messageIntent);
			handled = true;
			break;

		case R.id.menu_menu_item:

			Intent menuIntent = new Intent(MessageGridActivity.this,
					MainMenuActivity.class);
			startActivity(menuIntent);
			handled = true;
			break;

		}

		return handled;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (SDKVersionFinder.isLessThanAndroid40()) {
			getMenuInflater().inflate(R.menu.message_option_menu, menu);
		}
		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Closes the popup whenever a configuration change is delivered here instead of recreating
		// the activity.
		quickAction.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// This switches on resultCode, not requestCode. Only 1002 is treated as a finished login,
		// and any other result leaves mWhoRequstedLogin as it was.
		switch (resultCode) {

		case 1002:// login succeeded

			mToken = mPreferences.getString("token", null);
			// Resumes whatever the user tapped before being asked to log in. Each case resets the
			// marker to -1 before starting the screen, so a later 1002 result does not open it a
			// second time.
			switch (mWhoRequstedLogin) {

			case MENUITEM_RECRUITERS_CONTACTS:// Recruiters & Contacts
				mWhoRequstedLogin = -1;
				Intent recruitersContactsIntent = new Intent(
						MessageGridActivity.this, MessageListActivity.class);
				recruitersContactsIntent.putExtra(INTENT_MESSAGE_TYPE, MessageUrlType.EMPLOYER_MESSAGE);
				startActivity(recruitersContactsIntent);
				break;

			case MENUITEM_RESUME_VIEWED:// Resume Viewed
				mWhoRequstedLogin = -1;

				Intent resumeViewedIntent = new Intent(MessageGridActivity.this,
						MessageListActivity.class);
				resumeViewedIntent.putExtra(INTENT_MESSAGE_TYPE, MessageUrlType.RESUME_VIEWED_MESSAGE);
				startActivity(resumeViewedIntent);
				break;

			case MENUITEM_PREMIUM_SERVICES:// Premium Services
				mWhoRequstedLogin = -1;

				Intent premiumServiceIntent = new Intent(
						MessageGridActivity.this, MessageListActivity.class);
				premiumServiceIntent.putExtra(INTENT_MESSAGE_TYPE, MessageUrlType.CAREER_SERVICE_MESSAGE);
				startActivity(premiumServiceIntent);

				break;

			case MENUITEM_JOB_ALERTS:// Job Alerts
				mWhoRequstedLogin = -1;

				Intent jobAlertsIntent = new Intent(MessageGridActivity.this,
						MessageListActivity.class);
				jobAlertsIntent.putExtra(INTENT_MESSAGE_TYPE, MessageUrlType.JOB_ALERT_MESSAGE);
				startActivity(jobAlertsIntent);

				break;

			case MENUITEM_JOB_RESPONSE:// Job Response
				mWhoRequstedLogin = -1;

				Intent jobResponseIntent = new Intent(MessageGridActivity.this,
						MessageListActivity.class);
				jobResponseIntent.putExtra(INTENT_MESSAGE_TYPE, MessageUrlType.JOB_APPLIED_STATUS_MESSAGE);
				startActivity(jobResponseIntent);

				break;

			case MENUITEM_NONE:// refresh the message counts
				mWhoRequstedLogin = -1;

				mMessageManager.getMessageCount(this, mToken, this);
				break;

			case MENUITEM_PROFILE:// Profile
				mWhoRequstedLogin = -1;
				startActivity(new Intent(MessageGridActivity.this,
						MyProfileActivity.class));
				break;

			case MENUITEM_ANNOUNCEMENTS:// Announcements
				mWhoRequstedLogin = -1;
				Intent announcementIntent = new Intent(
						MessageGridActivity.this, MessageListActivity.class);
				announcementIntent.putExtra(INTENT_MESSAGE_TYPE, MessageUrlType.BROADCAST_MESSAGE);
				startActivity(announcementIntent);

				break;
			}

			break;
		}

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	private class ImageArrayAdapter extends ArrayAdapter<MessageGridItem> {
		public ImageArrayAdapter(Context context, int textViewResourceId,
				List<MessageGridItem> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public int getCount() {
			// Counts come from mGridItems, the same list passed to the superclass, so changes to
			// msgCount appear after notifyDataSetChanged.
			return mGridItems.size();
		}

		@Override
		public MessageGridItem getItem(int position) {
			return mGridItems.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflated with no parent, so the cell layout's own root layout parameters are not
				// applied.
				view = vi.inflate(R.layout.message_grid_cell, null);
			}

			MessageGridItem myGridItem = mGridItems.get(position);

			ImageView imView = (ImageView) view
					.findViewById(R.id.message_gridimageitem);
			TextView titleView = (TextView) view
					.findViewById(R.id.message_gridtextitem);
			TextView messageCnt = (TextView) view.
					findViewById(R.id.msg_count_view);

			if (null != imView) {
				imView.setImageResource(myGridItem.itemImageId);
			}

			if (null != messageCnt) {
				// A badge appears only for counts above zero; zero or a negative count hides it
				// but keeps its space (INVISIBLE). At 1000 or more, for example "1250", the text
				// drops to 10sp so four digits fit.
				if(myGridItem.msgCount>0)
				{
					messageCnt.setVisibility(View.VISIBLE);
					messageCnt.setText(""+myGridItem.msgCount);
					if(myGridItem.msgCount>=1000){
						messageCnt
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
					}
				}else
				{
					messageCnt.setVisibility(View.INVISIBLE);
				}
				
			}
			RelativeLayout.LayoutParams lp;
			// Each position gets its own left margin for the badge. A Google Analytics view is
			// also sent here, so every bind sends one, including re-binds after
			// notifyDataSetChanged.
			switch (position) {

			case MENUITEM_ANNOUNCEMENTS:

				lp = new RelativeLayout.LayoutParams(
			            ViewGroup.LayoutParams.WRAP_CONTENT,
			            ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.setMargins(toDip(85), 0, 0, 0);
				messageCnt.setLayoutParams(lp);
				mGaTracker.sendView(getString(R.string.anouncment_screen_view));

				break;

			case MENUITEM_PREMIUM_SERVICES:
				lp = new RelativeLayout.LayoutParams(
			            ViewGroup.LayoutParams.WRAP_CONTENT,
			            ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.setMargins(toDip(86), 0, 0, 0);
				messageCnt.setLayoutParams(lp);
				mGaTracker.sendView(getString(R.string.premium_service_view));
				break;

			case MENUITEM_JOB_ALERTS:
				lp = new RelativeLayout.LayoutParams(
			            ViewGroup.LayoutParams.WRAP_CONTENT,
			            ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.setMargins(toDip(87), 0, 0, 0);
				messageCnt.setLayoutParams(lp);
				mGaTracker
						.sendView(getString(R.string.job_alerts_screen_view));
				break;

			case MENUITEM_RESUME_VIEWED:
				lp = new RelativeLayout.LayoutParams(
			            ViewGroup.LayoutParams.WRAP_CONTENT,
			            ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.setMargins(toDip(90), 0, 0, 0);
				messageCnt.setLayoutParams(lp);
				mGaTracker.sendView(getString(R.string.resume_viewed_screen));
				break;

			case MENUITEM_RECRUITERS_CONTACTS:
				lp = new RelativeLayout.LayoutParams(
			            ViewGroup.LayoutParams.WRAP_CONTENT,
			            ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.setMargins(toDip(87), 0, 0, 0);
				messageCnt.setLayoutParams(lp);
				mGaTracker
						.sendView(getString(R.string.rectr_contact_screen_view));
				break;

			case MENUITEM_JOB_RESPONSE:
				lp = new RelativeLayout.LayoutParams(
			            ViewGroup.LayoutParams.WRAP_CONTENT,
			            ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.setMargins(toDip(90), 0, 0, 0);
				messageCnt.setLayoutParams(lp);
				mGaTracker.sendView(getString(R.string.job_response_view));
				break;

			}
			return view;
		}
	}

	@Override
	public void onMsgCountFetch(MessageCount messageCount) {

		if (messageCount == null) {
			Log.d("JobPortal", "Message Count is null");

		} else {
			Log.d("JobPortal", messageCount.toString());
			// Fixed index-to-count mapping that matches the drawable order in
			// populateGridItemsData. It needs the six items created in onCreate to exist before
			// the first callback. A null MessageCount leaves the old counts and badges unchanged.
			mGridItems.get(0).msgCount=messageCount.broadcastMsgCnt;
			mGridItems.get(1).msgCount=messageCount.careerServiceMsgCnt;
			mGridItems.get(2).msgCount=messageCount.jobAlertMsgCnt;
			mGridItems.get(3).msgCount=messageCount.resumeViewedMsgCnt;
			mGridItems.get(4).msgCount=messageCount.employerMsgCnt;
			mGridItems.get(5).msgCount=messageCount.jobAplyStatusMsgCnt;
			mGridViewAdapter.notifyDataSetChanged();
		}

	}

	private class LogOutTask extends AsyncTask<Void, Void, String> {

		private Exception mException = null;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// The progress dialog's button does nothing; the dialog is closed only in
			// onPostExecute.
			Utility.displayProgressDialog(MessageGridActivity.this,
					new Utility.DialogListener() {

						@Override
						public void onOkButtonClicked() {
						}
					});
		}

		@Override
		protected String doInBackground(Void... params) {

			// The token defaults to "" rather than null here, and it is trimmed before going into
			// the query string.
			String token = mPreferences.getString("token", "");

			if (token != null) {
				StringBuffer urlString = new StringBuffer();
				urlString.append("https://m.jobportal.example/mobile/");
				urlString.append("logoutUser.html?");
				urlString.append("token=");
				urlString.append(mPreferences.getString("token", "").trim());
				urlString.append("&");
				urlString.append("source=TJANDRD");
				HttpConnectionUtilities mHttpConnection = new HttpConnectionUtilities();

				try {
					JSONObject mJsonObject = mHttpConnection
							.getJSonObject(urlString.toString());
					if (mJsonObject == null) {
						// A null result sends onPostExecute into the error branch and shows dialog
						// 2002.
						return null;
					}

					// Success means the value under key "0", trimmed, equals "Successfully Logged
					// out" ignoring case. Any other value falls through to the generic failure
					// string.
					if (mJsonObject.getString("0")
							.trim()
							.equalsIgnoreCase(
									"Successfully Logged out")) {
						// PLval becomes true so the login/logout test in onCreate and onResume
						// offers login from now on. It does so even if LoginName is still stored.
						// The token goes, so the folders and the profile ask for a login again.
						SharedPreferences.Editor editorpl=mPreferences_PL.edit();	
						editorpl.putBoolean("PLval", true);
						editorpl.commit();
						mPreferences.edit().remove("token").commit();
						runOnUiThread(new Runnable() {
						@Override
						public void run() {
						quickAction = null;
						
						// Replaces the popup with one that always shows the login item, because
						// the server has confirmed the logout.
						quickAction = new QuickAction(MessageGridActivity.this, QuickAction.VERTICAL);
								
						quickAction.addActionItem(homeItem);
												
						quickAction.addActionItem(loginItem);
						

						quickAction.addActionItem(profileItem);
						quickAction.addActionItem(inboxItem);
						quickAction.addActionItem(menuItem);
												
						quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
											
										@Override
										public void onItemClick(QuickAction source, int pos,
														int actionId) {
											
											if (actionId == ID_HOME) {
												quickAction.dismiss();
												startActivity(new Intent(MessageGridActivity.this,
														HomeSearchActivity.class));
											} else if (actionId == ID_LOGIN) {

												startActivity(new Intent(MessageGridActivity.this,
														SignInActivity.class));
												quickAction.dismiss();
											} else if (actionId == ID_LOGOUT) {
												showLogoutDialog();
												quickAction.dismiss();
											} else if (actionId == ID_PROFILE) {
												if (mPreferences.getString("token", null) != null) {
													startActivity(new Intent(MessageGridActivity.this,
															MyProfileActivity.class));
												} else {

													mWhoRequstedLogin = MENUITEM_PROFILE;
													Utility.displayLoginDialog(MessageGridActivity.this);
												}
												quickAction.dismiss();

											} else if (actionId == ID_INBOX) {
												startActivity(new Intent(MessageGridActivity.this,
														MessageGridActivity.class));
												quickAction.dismiss();

											} else if (actionId == ID_MENU) {
												
												startActivity(new Intent(MessageGridActivity.this,
														MainMenuActivity.class));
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

			// A NetworkExceptionHandler shows the no-internet dialog. Any other exception, or a
			// null result, shows dialog 2002. If the activity is finishing, a stored exception
			// alone does not reach this branch.
			if ((mException != null && !isFinishing()) || (result == null)) {
				if (mException instanceof NetworkExceptionHandler) {
					Utility.displayNoInternetDialog(MessageGridActivity.this);
				} else {
					showDialog(2002);
				}
			} else {

				// Only the exact success string from doInBackground counts as a logout. The
				// fallback string shows the failure toast.
				if (result.equalsIgnoreCase("Successfully Logged out")) {
					Toast.makeText(MessageGridActivity.this, "Successfully Logged out", Toast.LENGTH_SHORT)
    				.show();
					startActivity(new Intent(MessageGridActivity.this,
							HomeSearchActivity.class));

				} else
					Toast.makeText(MessageGridActivity.this,
							"  Logout Not Successful  ", Toast.LENGTH_SHORT)
							.show();

			}

		}

	}

}
