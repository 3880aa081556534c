/*
 * Handles the two push-messaging broadcasts: a registration result, whose id is sent to the
 * application server and saved, and an incoming message, whose caret-separated payload becomes a
 * Message and a notification that opens MessageGridActivity. onReceive stores the context in mCtx
 * and builds the analytics tracker before it dispatches, and the helper methods read both.
 * Registration runs in two steps. sendRegistrationIdToServer builds a subscription URL and hands
 * it to C2DMService. Server replies go to an onComplete callback, which replaces the saved id with
 * placeholder text when the reply does not match the expected response string.
 */
package com.cytavia.elderia.pushnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.cytavia.exception.NetworkExceptionHandler;
import com.cytavia.helper.AsyncThread;
import com.cytavia.elderia.R;
import com.cytavia.elderia.UserProfile;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.message.dto.Message;
import com.cytavia.elderia.message.dto.MessageUrlType;
import com.cytavia.elderia.message.ui.MessageGridActivity;
import com.util.Log;
import com.util.MCrypt;
import com.util.TokenGenerator;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class C2DMReceiver extends BroadcastReceiver implements AsyncThread.AsyncThreadListener {

	private static final String TAG = C2DMReceiver.class.getSimpleName();

	private static final String C2DM_REGISTRATION_ACTION = "com.google.android.c2dm.intent.REGISTRATION";
	private static final String C2DM_MSG_RECEIVED_ACTION = "com.google.android.c2dm.intent.RECEIVE";
	private static final String NOTIFICATION_MSG_TITLE = "Message";
	private static final String NOTIFICATION_MSG_TICKER_TEXT = "Message received";

	public static final String INTENT_EXTRA_PAYLOAD = "payload";
	public static final String INTENT_C2DM_SUBSCRIBE_URLPATH = "urlpath";
	public static final String SUBSCRIBE_KEY = "sub";
	private static final String SPLIT_STRING_PATTERN = "\\^";
	public static final String TJ_PREFERENCES = "TjPrefs";

	/**
	 * Weak reference to the context of the latest broadcast. createMsgNotification,
	 * sendRegistrationIdToServer and onComplete call get() on it, so they only work after
	 * onReceive has set it.
	 */
	private WeakReference<Context> mCtx = null;
	public GoogleAnalytics mGaInstance;
	/**
	 * Built on every broadcast from the ga_id resource. The switch in createMsgNotification sends
	 * one event per message type through it.
	 */
	public Tracker mGaTracker;
	@Override
	public void onReceive(Context context, Intent intent) {
		mGaInstance = GoogleAnalytics.getInstance(context);
		mGaTracker = mGaInstance.getTracker(context
				.getString(R.string.ga_id));
		String action = intent.getAction();
		Log.w(TAG, "C2DM Registration Receiver called");
		mCtx = new WeakReference<Context>(context);
		if (C2DM_REGISTRATION_ACTION.equals(action)) {
			Log.w(TAG, "C2DM Received registration ID");
			final String registrationId = intent
					.getStringExtra("registration_id");
			String error = intent.getStringExtra("error");
			Log.d(TAG, "C2DM dmControl: registrationId = " + registrationId
					+ ", error = " + error);
			// The secure ANDROID_ID is the device id sent to the server.
			String str = Settings.Secure.getString(
					context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			// The id is used only when the broadcast has no error extra and carries a
			// registration_id. It is sent to the server before it is saved locally.
			if (error == null && registrationId != null) {
				sendRegistrationIdToServer(str, registrationId);
				saveRegistrationId(context, registrationId);
			}
		} else if (C2DM_MSG_RECEIVED_ACTION.equals(action)) {
			Log.w(TAG, "C2DM Received message");
			String payload = intent.getStringExtra("payload");
			Log.d(TAG, "dmControl: payload = " + payload);
			// Post notification of received message.
			createMsgNotification(context, payload);
		}
	}

	/**
	 * Writes the value under the "authentication" key in the default shared preferences, using
	 * commit(), which writes synchronously. The receiver and C2DMService also call it with
	 * placeholder text when registration fails.
	 */
	public static void saveRegistrationId(Context context,
			String registrationId) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString("authentication", registrationId);
		edit.commit();
	}

	/**
	 * Creates a notification in the notification panel when a message is
	 * received.
	 * 
	 * @param context
	 *            Application's context.
	 * @param payload
	 *            Payload of the message received on the intent.
	 */
	public void createMsgNotification(Context context, String payload) {
		Message msg = new Message();
		if (payload != null && payload.length() > 0) {
			// Payload = subject^messageId^folder[^jobId or userId]
			String[] responseSplitted = payload.split(SPLIT_STRING_PATTERN);
			// A short payload such as "Hi^5" keeps its subject and messageId, then throws at index
			// 2. The catch below logs it, the folder maps to key 0, and no notification is posted.
			try {
				msg.subject = (responseSplitted[0]);
				// The server may send the literal text "null" as the subject, and the notification
				// shows an empty string instead.
				if (msg.subject == null || msg.subject.equals("null")) {
					msg.subject = "";
				}
				SharedPreferences mPreferences = context.getSharedPreferences(
						TJ_PREFERENCES, Context.MODE_PRIVATE);
				mPreferences.getString("LoginName", null);
				msg.messageId = (responseSplitted[1]);

			
				msg.folder = ((responseSplitted[2]));
				// What the fourth field means depends on the folder. For "pm_e" and "ja" it is a
				// user id that must match the logged-in user. For every other folder it is stored
				// as jobId.
				if (responseSplitted.length > 3) {

					if (msg.folder.equals("pm_e")||msg.folder.equals("ja")) {
						
						msg.uId = (responseSplitted[3]);

						// A token is generated from the user id with fixed arguments. It
						// authenticates the profile-name request below.
						String genratedtoken = null;
						if (msg.uId != null)
							genratedtoken = TokenGenerator.generateToken(
									msg.uId, 0L, "Android", 0L);
						String storedtoken = mPreferences.getString("token", "");
						// The login id is taken from the stored session token. The message is
						// accepted when no one is logged in (null or empty id) or when the id
						// equals the payload's user id.
						String storedLi = TokenGenerator
								.getLoginIdFromToken(storedtoken);
						// Ignore messages meant for another logged-in user
						if ((storedLi == null) || storedLi.equals(msg.uId)||storedLi.equals("")) {

							if (genratedtoken != null) {
								
								// Asks the server for the user's name. When the name arrives, the
								// listener saves it as LoginName in TjPrefs, and saves the Base64
								// text of uId with PLval false in TjPrefspl.
								UserProfile profile = new UserProfile();
								profile.sendRequestForUserName(context,
										"https://m.jobportal.example/mobile/getUserProfileSecure.html?token="
												+ genratedtoken+"&source="+"APP_SOURCE_ID_PLACEHOLDER", 
												new UserProfile.UserNameListener() {
													@Override
													public void onReceivedName(
															String userName) {
														SharedPreferences preferences = context
																.getSharedPreferences(
																		TJ_PREFERENCES,
																		Context.MODE_PRIVATE);
														preferences
																.edit()
																.putString(
																		"LoginName",
																		userName)
																.commit();

														SharedPreferences preferencesPL=context.getSharedPreferences("TjPrefspl", Context.MODE_PRIVATE);
														preferencesPL.edit().putString("LoginName", MCrypt.getBase64Text(msg.uId)).commit();
														preferencesPL.edit().putBoolean("PLval", false).commit();
													}

													@Override
													public void onDbNetStatus(String dbNetStatus) {
														

													}
												});
							}
						} else {
							// The message is for a different logged-in user, so the method ends
							// here without posting a notification.
							return;
						}
					}
					else {
						try {
							msg.jobId = (responseSplitted[3]);
						} catch (IndexOutOfBoundsException e) {
							Log.d(TAG, "No jobid");

						}
					}
				}
				// Marks the message as push-delivered for MessageGridActivity. This is skipped
				// when parsing threw.
				msg.isPushMessage=true;
				Log.d(TAG, "Received Message Subject= " + msg.subject
						+ " Message Id= " + msg.messageId + " Folder Type= "
						+ msg.folder);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
				Log.d(TAG, "Received Message Subject= " + msg.subject
						+ " Message Id= " + msg.messageId + " Folder Type= "
						+ msg.folder);
				Log.d(TAG, "Index out of bound exception");
			}

			
			
			
		}
		// The notification is built for every payload. It is only posted if the switch below
		// produces an intent.
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification(R.drawable.icon, NOTIFICATION_MSG_TICKER_TEXT,
				System.currentTimeMillis());
		// The notification clears itself when tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
	
		// An unmatched or missing folder gives 0. That hits the default case, intent stays null,
		// and nothing is posted.
		short messageUrlType = getFolderKeyOf(msg.folder);
		Intent intent = null;
		PendingIntent pendingIntent = null;
		Log.d(TAG, "C2DM Sending registration ID to my application server");
		// Reads from mCtx rather than the context parameter, so onReceive must have run on this
		// instance first.
		SharedPreferences mPreferences = mCtx.get().getSharedPreferences(
				TJ_PREFERENCES, Context.MODE_PRIVATE);
		String jsessionId = mPreferences.getString("token", "");
		// Each accepted case logs an analytics event labelled with the message id. It opens
		// MessageGridActivity with the type under "Message Type" and the Message under "payload",
		// using CLEAR_TOP. The request code comes from the clock, so separate notifications keep
		// separate PendingIntents, and FLAG_UPDATE_CURRENT refreshes the extras if a code repeats.
		switch (messageUrlType) {
		case MessageUrlType.BROADCAST_MESSAGE:
			mGaTracker.sendEvent("Push Notification", "BROADCAST MESSAGE", msg.messageId, null);
			intent = new Intent(context, MessageGridActivity.class);	
			intent.putExtra("Message Type",MessageUrlType.BROADCAST_MESSAGE);
			intent.putExtra(INTENT_EXTRA_PAYLOAD, msg);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The request code is the current milliseconds modulo 1,000,000. A time ending in
			// 123456 gives 123456, and codes repeat every 1,000,000 ms.
			pendingIntent = PendingIntent.getActivity(context, (int)(System.currentTimeMillis()%1000000),
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			break;

		case MessageUrlType.CAREER_SERVICE_MESSAGE:
			mGaTracker.sendEvent("Push Notification", "CAREER SERVICE MESSAGE", msg.messageId, null);
			intent = new Intent(context, MessageGridActivity.class);
			intent.putExtra("Message Type",MessageUrlType.CAREER_SERVICE_MESSAGE);
			intent.putExtra(INTENT_EXTRA_PAYLOAD, msg);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			pendingIntent =PendingIntent.getActivity(context, (int)(System.currentTimeMillis()%1000000),
					intent, PendingIntent.FLAG_UPDATE_CURRENT);	
			break;
		case MessageUrlType.EMPLOYER_MESSAGE:
			mGaTracker.sendEvent("Push Notification", "EMPLOYER MESSAGE", msg.messageId, null);
			intent = new Intent(context, MessageGridActivity.class);
			intent.putExtra("Message Type",MessageUrlType.EMPLOYER_MESSAGE);
			intent.putExtra(INTENT_EXTRA_PAYLOAD, msg);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			pendingIntent = PendingIntent.getActivity(context, (int)(System.currentTimeMillis()%1000000),
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			break;
		case MessageUrlType.JOB_ALERT_MESSAGE:
			mGaTracker.sendEvent("Push Notification", "EMPLOYER MESSAGE", msg.messageId, null);
			intent = new Intent(context, MessageGridActivity.class);
			intent.putExtra("Message Type",MessageUrlType.JOB_ALERT_MESSAGE);
			intent.putExtra(INTENT_EXTRA_PAYLOAD, msg);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			pendingIntent =PendingIntent.getActivity(context, (int)(System.currentTimeMillis()%1000000),
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			break;
		case MessageUrlType.JOB_APPLIED_STATUS_MESSAGE:
			mGaTracker.sendEvent("Push Notification", "JOB APPLIED STATUS MESSAGE", msg.messageId, null);
			intent = new Intent(context, MessageGridActivity.class);
			intent.putExtra("Message Type",MessageUrlType.JOB_APPLIED_STATUS_MESSAGE);
			intent.putExtra(INTENT_EXTRA_PAYLOAD, msg);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			pendingIntent = PendingIntent.getActivity(context, (int)(System.currentTimeMillis()%1000000),
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			break;
		case MessageUrlType.RESUME_VIEWED_MESSAGE:
			// For the "rv" folder the fourth field was parsed into jobId, so the logged-in id is
			// compared with jobId here.
			String storedLi = TokenGenerator
					.getLoginIdFromToken(mPreferences.getString("token", ""));
			if ((storedLi == null) || storedLi.equals(msg.jobId)||storedLi.equals("")) {
				mGaTracker.sendEvent("Push Notification", "RESUME VIEWED MESSAGE", msg.messageId, null);
				intent = new Intent(context, MessageGridActivity.class);				
				intent.putExtra("Message Type",MessageUrlType.RESUME_VIEWED_MESSAGE);
				intent.putExtra(INTENT_EXTRA_PAYLOAD, msg);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				pendingIntent =PendingIntent.getActivity(context, (int)(System.currentTimeMillis()%1000000),
						intent, PendingIntent.FLAG_UPDATE_CURRENT);		
			} else
				return;
			break;
		// The login id is computed here but not checked, so registration messages are posted for
		// any user.
		case MessageUrlType.REGISTRATION_MESSAGE: 
			storedLi = TokenGenerator
					.getLoginIdFromToken(mPreferences.getString("token", ""));

			mGaTracker.sendEvent("Push Notification", "REGISTRATION NMESSAGE", msg.messageId, null);
			intent = new Intent(context, MessageGridActivity.class);
			intent.putExtra("Message Type",MessageUrlType.REGISTRATION_MESSAGE);
			intent.putExtra(INTENT_EXTRA_PAYLOAD, msg);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			pendingIntent = PendingIntent.getActivity(context, (int)(System.currentTimeMillis()%1000000),
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			break;
		case MessageUrlType.EDIT_PROFILE_MESSAGE:
			storedLi = TokenGenerator
					.getLoginIdFromToken(mPreferences.getString("token", ""));
			// Uses the same user check as in parsing, which has already returned early for a
			// mismatched "pm_e" message.
			if ((storedLi == null) || storedLi.equals(msg.uId)||storedLi.equals("")) {
			mGaTracker.sendEvent("Push Notification", "EDIT PROFILE MESSAGE", msg.messageId, null);
			intent = new Intent(context, MessageGridActivity.class);

			intent.putExtra("Message Type",MessageUrlType.EDIT_PROFILE_MESSAGE);
			intent.putExtra(INTENT_EXTRA_PAYLOAD, msg);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			pendingIntent = PendingIntent.getActivity(context, (int)(System.currentTimeMillis()%1000000),
					intent, PendingIntent.FLAG_UPDATE_CURRENT);	
			} else
				return;
			break;
		default:
			break;
		}
		// Only the switch cases set an intent, so unknown folders are skipped here.
		if (intent != null) {
			notification.setLatestEventInfo(context, NOTIFICATION_MSG_TITLE, msg.subject,
					pendingIntent);
			// Time-based id so each message gets its own notification.

			notificationManager.notify((int)(System.currentTimeMillis()%1000000), notification);
		}
	}

	/**
	 * Sends the registration ID obtained through the device registration to the
	 * application server.
	 * 
	 * @param deviceId
	 *            Android ID of the device, to uniquely identify it in the
	 *            list of devices registered.
	 * @param registrationId
	 *            Registration ID to store along with the device ID.
	 */
	public void sendRegistrationIdToServer(String deviceId,
			String registrationId) {
		// mCtx must already hold a live context, because onReceive sets it just before calling
		// this method.
		Log.d(TAG, "C2DM Sending registration ID to my application server");
		SharedPreferences mPreferences = mCtx.get().getSharedPreferences(
				TJ_PREFERENCES, Context.MODE_PRIVATE);
		

		String jsessionId = mPreferences.getString(
				"token", "");
		Log.d(TAG, "Token id retrieved from the preference:::://////::::"
				+ (TextUtils.isEmpty(jsessionId) ? "absent" : "present"));
		String c2dmSubscribeUrl ="";
		// With no stored session token the URL has no ti parameter. Otherwise the token is
		// appended as ti. Only the device model is URI-encoded.
		if (TextUtils.isEmpty(jsessionId)) {
			/*
			 * SUBSCRIBE_KEY = o in the URL = "sub"
			 * deviceId = di in the url
			 * registrationId = ri in the url
			 * Build.MODEL = dn in the url
			 * jsessionId = ti in the url (only when a token is stored)
			 */
			c2dmSubscribeUrl = String.format(
					"https://alerts.jobportal.example/naf/subscription.html?o=%1$s&di=%2$s&dt=and&ri=%3$s&dn=%4$s",
					SUBSCRIBE_KEY, deviceId,
					 registrationId,Uri.encode(Build.MODEL));
		} else {
			c2dmSubscribeUrl = String.format(
					"https://alerts.jobportal.example/naf/subscription.html?o=%1$s&di=%2$s&dt=and&ri=%3$s&dn=%4$s&ti=%5$s",
					SUBSCRIBE_KEY,
					deviceId, registrationId, Uri
							.encode(Build.MODEL), jsessionId);
		}
		// The full URL is logged only in the tokenless form, so the session token does not reach
		// the log.
		Log.d(TAG, "C2DMREGI ::" + (TextUtils.isEmpty(jsessionId) ? c2dmSubscribeUrl : "subscription URL with token"));
		// The network request runs in C2DMService, whose onComplete checks the server reply.
		Intent intent = new Intent(mCtx.get(), C2DMService.class);
		
		intent.putExtra(INTENT_C2DM_SUBSCRIBE_URLPATH, c2dmSubscribeUrl);
		mCtx.get().startService(intent);
	}

	/**
	 * Returns a key mapped to the folder event name. Returns 0 if not
	 * mapped.
	 * 
	 * @param folderEvent
	 *            Folder event name.
	 * @return the key mapped to the passed in folder event.
	 */
	private short getFolderKeyOf(String folderEvent) {
		// The match ignores case, so "PM_E" also maps to EDIT_PROFILE_MESSAGE. A null folder fails
		// every equalsIgnoreCase and returns 0.
		short urlType = 0;
		if ("broadcast".equalsIgnoreCase(folderEvent)) {

			urlType = MessageUrlType.BROADCAST_MESSAGE;
		} else if ("cs".equalsIgnoreCase(folderEvent)) {

			urlType = MessageUrlType.CAREER_SERVICE_MESSAGE;
		} else if ("j".equalsIgnoreCase(folderEvent)) {
			urlType = MessageUrlType.EMPLOYER_MESSAGE;
		} else if ("ja".equalsIgnoreCase(folderEvent)) {
			
			urlType = MessageUrlType.JOB_ALERT_MESSAGE;
		} else if ("rv".equalsIgnoreCase(folderEvent)) {
			
			urlType = MessageUrlType.RESUME_VIEWED_MESSAGE;
		} else if ("jas".equalsIgnoreCase(folderEvent)) {
			

			urlType = MessageUrlType.JOB_APPLIED_STATUS_MESSAGE;
		}
		else if ("pm_r".equalsIgnoreCase(folderEvent)) {
		
			urlType = MessageUrlType.REGISTRATION_MESSAGE;
		}
		else if ("pm_e".equalsIgnoreCase(folderEvent)) {
		
			urlType = MessageUrlType.EDIT_PROFILE_MESSAGE;
		}
		return urlType;
	}

	/**
	 * Callback with the result of a registration request. A network failure shows the no-internet
	 * dialog and a JSON failure shows a generic error dialog. Any other exception type is ignored.
	 * It reads mCtx, so onReceive must have run first.
	 */
	@Override
	public void onComplete(Object responseString, Exception exception) {

		Utility.hideProgressDialog();
		if (exception != null) {
			if (exception instanceof NetworkExceptionHandler) {
				Utility.displayNoInternetDialog(mCtx.get());
			} else if (exception instanceof JSONException) {
				Utility.displayMsgDialog(
						mCtx.get(),
						mCtx.get().getResources()
								.getString(
										R.string.unable_to_proceess_request),
						null);
			}

		} else {
			// Success is a case-insensitive match against the server_response string resource.
			if (mCtx.get().getResources().getString(R.string.server_response)
					.equalsIgnoreCase((String) responseString))

				Log.i(TAG, "HttpResponse for C2dm registration "
						+ (String) responseString);
			else{
				
				
				// Any other reply replaces the saved registration id with placeholder text and
				// tells the user to try again.
				saveRegistrationId(mCtx.get(),
						"Authentication Token is not available");
				Toast.makeText(mCtx.get(), "Sorry Registration failed, Try Again", Toast.LENGTH_LONG).show();
			}

		}

	}
}
