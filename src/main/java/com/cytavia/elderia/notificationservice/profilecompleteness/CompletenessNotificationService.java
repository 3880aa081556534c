/*
 * Builds and posts a single notification urging the user to complete their profile.
 * sendNotification creates an Intent for Home with the tab extra "PendingAction" and places it on
 * a back stack built from SplashActivity's parents. It wraps that stack in a PendingIntent and
 * attaches it to a notification that auto-cancels when tapped and plays the default notification
 * sound. The notification is posted under a fixed ID, so a repeat call replaces the earlier one
 * instead of adding another.
 */
package com.cytavia.elderia.notificationservice.profilecompleteness;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.cytavia.elderia.R;
import com.cytavia.elderia.SplashActivity;
import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.myprofile.PendingActionActivity;

public class CompletenessNotificationService {

	/**
	 * Fixed notification ID; posting again with it updates the existing entry rather than stacking
	 * a new one.
	 */
	private static final int COMPLETENESS_ID = 10001;

	/**
	 * Shown both as the collapsed content text and as the expanded BigTextStyle body, so long text
	 * is not cut off when expanded.
	 */
	String mMessage = "Recruiter are not considering your job profile as it's incomplete. Increase your hiring chances, Complete it now!";

	public void sendNotification(Context context) {

		Intent resultIntent = new Intent(context, Home.class);
		resultIntent.putExtra("SelectTab", "PendingAction");
		// The synthetic back stack makes Back from Home return through SplashActivity's declared
		// parents rather than leaving the app.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addParentStack(SplashActivity.class);
		stackBuilder.addNextIntent(resultIntent);
		Intent notificationIntent = new Intent(context, PendingActionActivity.class);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and refreshes
		// its extras; FLAG_IMMUTABLE keeps the receiver from altering the wrapped intents.
		PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Resources res = context.getResources();
		Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		Notification mBuilder;
		mBuilder = new NotificationCompat.Builder(context,"com.cytavia.elderia.ANDROID")
				.setSmallIcon(R.drawable.application_icon)
				.setContentTitle("EldeRia")
				.setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.tj))
				.setContentText(mMessage)
				.setAutoCancel(true)
				.setSound(notificationUri)
				.setContentIntent(pendingIntent)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(mMessage))
				.build();

		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(COMPLETENESS_ID, mBuilder);
	}

}
