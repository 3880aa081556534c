/*
 * Turns a pushed Message into a system notification and into the Home intent that opens the
 * matching screen. sendNotification asks filterMessage for the Home intent without starting it and
 * wraps it in a PendingIntent over a task stack. It then builds the notification, makes sure the
 * channel exists on Android O and later, and posts it under a fixed ID for each message type.
 * filterMessage picks, for each type, the tab and extras for Home, an action label and an
 * analytics event, and sets static flags. When shouldStart is true it also launches the stack and
 * reports the stored login date through sendloginstatus. The static fields are shared by all
 * calls, so a value left by one call is seen by the next.
 */
package com.cytavia.elderia.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.UpdateLoginData;
import com.cytavia.elderia.R;
import com.cytavia.elderia.SplashActivity;
import com.cytavia.elderia.gcm.dto.Message;
import com.cytavia.elderia.gcm.dto.MessageUrlType;
import com.cytavia.elderia.home.Home;
import com.util.AppPreference;

import java.util.Date;

public class NotificationUtil {

	/**
	 * filterMessage sets these type flags to true and never back to false, so once any one is set,
	 * the flag part of the start check passes for the rest of the process.
	 */
	private static boolean broadcastmessage;
	/**
	 * Action that sendNotification puts on the intent, overwriting the action chosen by
	 * filterMessage.
	 */
	public static String MESSAGE_ACTION="Tap to read";
	private static boolean jobResponcesFlag;
	private static boolean premiumServicesFlag;
	private static boolean recruiterContactsFlag;
	private static boolean jobAlertsFlag;
	private static boolean profileViewsFlag;
	private static boolean announcementsFlag;
	private static boolean profilebookmarkedFlag=false;
	/**
	 * Starts as A, which selects the _A label in each branch of filterMessage.
	 */
	private static String category="A";
	/**
	 * Holds the label chosen by the last filterMessage call; the bookmarked case reads it without
	 * setting it.
	 */
	private static String messageAction="";
	/**
	 * One notification ID per type; notify with an ID already in use replaces the earlier
	 * notification, so only the newest job alert, for example, stays visible.
	 */
	public static final int NOTIFICATION_ID_JOBALert = 100;
	public static final int NOTIFICATION_ID_RV = 101;
	public static final int NOTIFICATION_ID_RM = 102;
	public static final int NOTIFICATION_ID_EP = 104;
	public static final int NOTIFICATION_ID_SRP = 103;
	public static final int NOTIFICATION_ID_PB = 105;
	public static final String ANDROID_CHANNEL_NAME = "EldeRia Alerts";
	public static final String ANDROID_CHANNEL_DESC = "User will get instant Job Alerts, Resume View & Recruiter Messages";
	/**
	 * Used both by the builder and by the channel; on Android O and later a notification is only
	 * shown on a channel that has been created, which is why the channel is created before notify.
	 */
	public static final String ANDROID_CHANNEL_ID = "com.cytavia.elderia.ANDROID";

	/**
	 * Builds and posts a notification for the given message folder type.
	 */
	public static void sendNotification(Context context, short type,
			Message msg, String message, String fromWhom) {
		// Passing false keeps filterMessage from starting activities, so it only returns the
		// configured Home intent; a type with no case gets a plain Home intent.
		Intent intent = filterMessage(context, type, msg, false);
		// Replaces the action filterMessage chose, so EMPLOYER MESSAGE_SENT_AClick becomes Tap to
		// read.
		intent.setAction(MESSAGE_ACTION);
		intent.putExtra("messageUrlType", type);
		intent.putExtra("message", msg);
		// The cast keeps the low 32 bits of the current milliseconds. Calls made in different
		// milliseconds get different request codes, so each notification has its own PendingIntent
		// and FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier one.
		int requestID = (int) System.currentTimeMillis();
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		// Puts the parent activities declared for SplashActivity in the manifest below the Home
		// intent, so Back from Home walks that chain.
		stackBuilder.addParentStack(SplashActivity.class);
		stackBuilder.addNextIntent(intent);

		// FLAG_IMMUTABLE is required on Android 12 and later unless FLAG_MUTABLE is given.
		PendingIntent pendingIntent = stackBuilder.getPendingIntent(requestID,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Uri soundUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


		// The same PendingIntent handles a tap on the notification body and on its single action
		// button, which carries the title as its label.
		NotificationCompat.Builder mBuilder =
				new NotificationCompat.Builder(context,ANDROID_CHANNEL_ID)
						.setSmallIcon(R.drawable.application_icon)
						.setContentTitle(fromWhom)
						.setContentText(message).setSound(soundUri)
						.setAutoCancel(true).setContentIntent(pendingIntent)
						.setPriority(NotificationCompat.PRIORITY_HIGH)
						.addAction(new NotificationCompat.Action(
								R.drawable.application_icon, fromWhom,
								pendingIntent));

		NotificationManager mNotificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Channels exist only from Android O; creating one again with the same ID does not reset
		// the importance a user has set for it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			NotificationChannel notificationChannel = new NotificationChannel(ANDROID_CHANNEL_ID, ANDROID_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
			notificationChannel.setDescription(ANDROID_CHANNEL_DESC);
			notificationChannel.setLightColor(Color.BLUE);
			notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
			mNotificationManager.createNotificationChannel(notificationChannel);
		}
		// Only these six types reach notify, so other types such as broadcast, career service, job
		// applied status and registration are built but not posted. Job alert, employer and resume
		// viewed also send an analytics event when they arrive.
		switch (type){
			case MessageUrlType.JOB_ALERT_MESSAGE:
				AnalyticsTracker.sendGAFlurryEvent(context,
						context.getString(R.string.push_notifications),
						context.getString(R.string.job_alert_message_sent_a));
				mNotificationManager.notify(NOTIFICATION_ID_JOBALert,
						mBuilder.build());
				break;
			case MessageUrlType.EMPLOYER_MESSAGE:
				AnalyticsTracker
						.sendGAFlurryEvent(
								context,
								context.getString(R.string.push_notifications),
								context.getString(R.string.eMPLOYER_mESSAGE_SENT_A));
				mNotificationManager.notify(NOTIFICATION_ID_RM,
						mBuilder.build());
				break;
			case MessageUrlType.RESUME_VIEWED_MESSAGE:
				AnalyticsTracker
						.sendGAFlurryEvent(
								context,
								context.getString(R.string.push_notifications),
								context.getString(R.string.rESUME_vIEWED_mESSAGE_SENT_A));

				mNotificationManager.notify(NOTIFICATION_ID_RV,
						mBuilder.build());
				break;
			case MessageUrlType.EDIT_PROFILE_MESSAGE:
				mNotificationManager.notify(NOTIFICATION_ID_EP,
						mBuilder.build());
				break;
			case MessageUrlType.SRP_MESSAGE:
				mNotificationManager.notify(NOTIFICATION_ID_SRP,
						mBuilder.build());
				break;
			case MessageUrlType.PORFILE_BOOKMARKED_MESSAGE:
				mNotificationManager.notify(NOTIFICATION_ID_PB,
						mBuilder.build());
				break;

		}
	}

	/**
	 * Returns a Home intent set up for the message type and may start it. Every handled type picks
	 * an A or B label. The employer, job alert, resume viewed, edit profile, SRP and bookmarked
	 * cases also set extras, flags and the label plus Click as the action, and add the intent to
	 * the stack. The other types leave the stack empty, so the start check below fails for them.
	 */
	public static Intent filterMessage(Context context, short messageUrlType,
			   Message message, Boolean shouldStart) {
		Intent resultIntent = new Intent(context, Home.class);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		long timeStamp = new Date().getTime();
		switch (messageUrlType) {
			case MessageUrlType.BROADCAST_MESSAGE:
			if (category.equals("A")) {
				messageAction = "BROADCAST MESSAGE_SENT_A";
			} else {
				messageAction = "BROADCAST MESSAGE_SENT_B";
			}
			// Only the label and the flag change here; without a stack entry, no activity starts
			// for a broadcast.
			broadcastmessage = true;
			break;
			case MessageUrlType.EMPLOYER_MESSAGE:

				if (category.equals("A")) {
					messageAction = "EMPLOYER MESSAGE_SENT_A";
				} else {
					messageAction = "EMPLOYER MESSAGE_SENT_B";
				}
			// The click analytics event is sent only when the caller asks for a start, not when
			// sendNotification builds the intent.
			if (Boolean.TRUE.equals(shouldStart))
			AnalyticsTracker.sendGAFlurryEvent(context,
					context.getString(R.string.push_notifications),
					context.getString(R.string.eMPLOYER_mESSAGE_SENT_A)
							+ "_Click");
			Bundle data = new Bundle();
			data.putString("action", "Messages");
			data.putBoolean("isRecruiterMessage", true);
			data.putBoolean("fromNotification", true);
			// SelectTab goes onto the intent directly and the other values arrive through the
			// Bundle; both become extras of the same intent.
			resultIntent.putExtra("SelectTab", "Messages");
			data.putBoolean("isProfileBookMaked", false);
			resultIntent.putExtras(data);
			// With CLEAR_TOP and SINGLE_TOP, a running Home has the activities above it cleared
			// and receives this intent in onNewIntent instead of a new instance being created.
			resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			resultIntent.setAction(messageAction
					+ "Click");
			stackBuilder.addNextIntent(resultIntent);
			// Fills in an empty subject on the passed Message, so folder J with subject "" gets
			// Recruiter Message in the extras.
			if (message.folder.equalsIgnoreCase("j") && message.subject.length() == 0) {
				message.subject = "Recruiter Message";
			}
			recruiterContactsFlag = true;
			break;

			case MessageUrlType.JOB_ALERT_MESSAGE:
				if (category.equals("A")) {
					messageAction = "JOB ALERT MESSAGE_SENT_A";
				} else {
					messageAction = "JOB ALERT MESSAGE_SENT_B";
				}
				if (Boolean.TRUE.equals(shouldStart))
				AnalyticsTracker.sendGAFlurryEvent(context,
						context.getString(R.string.push_notifications),
						context.getString(R.string.job_alert_message_sent_a)
								+ "_Click");

				data = new Bundle();
				data.putString("action", "JobsAlert");
				resultIntent.putExtra("SelectTab",
						"JobsAlert");
				resultIntent.putExtras(data);
				resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				resultIntent.setAction(messageAction
						+ "Click");
				stackBuilder.addNextIntent(resultIntent);
				jobAlertsFlag = true;
				break;
			case MessageUrlType.RESUME_VIEWED_MESSAGE:
			if (category.equals("A")) {
				messageAction = "RESUME VIEWED MESSAGE_SENT_A";
			} else {
				messageAction = "RESUME VIEWED MESSAGE_SENT_B";
			}
			if (Boolean.TRUE.equals(shouldStart))
			AnalyticsTracker.sendGAFlurryEvent(
					context,
					context.getString(R.string.push_notifications),
					context.getString(R.string.rESUME_vIEWED_mESSAGE_SENT_A)
							+ "_Click");
			data = new Bundle();
			data.putString("action", "Messages");
			data.putBoolean("isRecruiterMessage", false);
			resultIntent.putExtra("SelectTab", "Messages");
			data.putBoolean("isProfileBookMaked", false);
			resultIntent.putExtras(data);
			resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			resultIntent.setAction(messageAction
					+ "Click");
			stackBuilder.addNextIntent(resultIntent);
			profileViewsFlag = true;
			break;
			case MessageUrlType.CAREER_SERVICE_MESSAGE:
				if (category.equals("A")) {
					messageAction = "CAREER SERVICE MESSAGE_SENT_A";
				} else {
					messageAction = "CAREER SERVICE MESSAGE_SENT_B";
				}
				premiumServicesFlag = true;
				break;
			case MessageUrlType.JOB_APPLIED_STATUS_MESSAGE:
				if (category.equals("A")) {
					messageAction = "JOB APPLIED STATUS MESSAGE_SENT_A";
				} else {
					messageAction = "JOB APPLIED STATUS MESSAGE_SENT_B";
				}
				jobResponcesFlag = true;
				break;
			case MessageUrlType.REGISTRATION_MESSAGE:
				if (category.equals("A")) {
					messageAction = "REGISTRATION MESSAGE_SENT_A";
				} else {
					messageAction = "REGISTRATION MESSAGE_SENT_B";
				}
				broadcastmessage = true;
				break;
			case MessageUrlType.EDIT_PROFILE_MESSAGE:
				if (category.equals("A")) {
					messageAction = "EDIT PROFILE MESSAGE_SENT_A";
				} else {
					messageAction = "EDIT PROFILE MESSAGE_SENT_B";
				}
				data = new Bundle();
				data.putString("action", "Messages");
				data.putBoolean("isRecruiterMessage", false);
				// The action extra stays Messages, but the tab chosen is Profile.
				resultIntent.putExtra("SelectTab", "Profile");
				data.putBoolean("isProfileBookMaked", false);
				resultIntent.putExtras(data);
				resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				resultIntent.setAction(messageAction
						+ "Click");
				stackBuilder.addNextIntent(resultIntent);
				announcementsFlag = true;
				break;
			case MessageUrlType.SRP_MESSAGE:
				if (category.equals("A")) {
					// The SRP case reuses the broadcast labels.
					messageAction = "BROADCAST MESSAGE_SENT_A";
				} else {
					messageAction = "BROADCAST MESSAGE_SENT_B";
				}
				data = new Bundle();
				data.putString("action", "Messages");
				data.putBoolean("isRecruiterMessage", false);
				resultIntent.putExtra("SelectTab", "SRP");
				data.putBoolean("isProfileBookMaked", false);
				resultIntent.putExtras(data);
				resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				resultIntent.setAction(messageAction
						+ "Click");
				stackBuilder.addNextIntent(resultIntent);
				broadcastmessage = true;
				break;

			case MessageUrlType.PORFILE_BOOKMARKED_MESSAGE:
				// Unlike the other cases, this event fires on every call, including the build from
				// sendNotification, with the suffix _Recieved.
				AnalyticsTracker
						.sendGAFlurryEvent(
								context,
								context.getString(R.string.push_notifications),
								context.getString(R.string.Profile_Bookmarked_Notification)
										+ "_Recieved");
				data = new Bundle();
				data.putString("action", "Messages");
				data.putBoolean("isRecruiterMessage", true);
				data.putBoolean("fromNotification", true);
				resultIntent.putExtra("SelectTab", "Messages");
				data.putBoolean("isProfileBookMaked", true);
				resultIntent.putExtras(data);
				resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// This case doesn't set messageAction, so the action is the label left by the
				// previous call plus Click, or just Click if no label was set before.
				resultIntent.setAction(messageAction
						+ "Click");
				stackBuilder.addNextIntent(resultIntent);
				if (message.folder.equalsIgnoreCase("pb") && message.subject.length() == 0) {
					message.subject = "Profile BookMarked";
				}
				profilebookmarkedFlag = true;
				break;

		}

		// Activities start only when the caller asks, some type flag has ever been set and an
		// intent was added to the stack.
		// Starting also pushes the stored login date.
		if ((jobAlertsFlag || announcementsFlag || premiumServicesFlag
				|| profileViewsFlag || recruiterContactsFlag
				|| jobResponcesFlag || broadcastmessage || profilebookmarkedFlag)
				&& shouldStart && stackBuilder.getIntentCount() > 0) {
			// Starts the whole stack, with the Home intent on top.
			stackBuilder.startActivities();
			sendloginstatus(context);

		}
		return resultIntent;

	}

	/**
	 * Reads update_login_date from AppPreference and, when it is set and non-empty, has
	 * UpdateLoginData send it; any exception is logged and dropped, so the launch that has already
	 * happened is not affected.
	 */
	private static void sendloginstatus(Context context) {

		try {
			AppPreference prefManager = AppPreference.getInstance(context);

			String lastLoginDate = prefManager
					.getString("update_login_date");

			if (lastLoginDate!=null && !lastLoginDate.isEmpty()) {
				UpdateLoginData loginData=new UpdateLoginData(context, lastLoginDate);
				loginData.updateLoginDate();

			}
		}catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
