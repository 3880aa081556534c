/*
 * Posts one reminder notification each time an intent is delivered: onHandleIntent, run on the
 * IntentService worker thread, wraps a launch of NotificationActivity in a PendingIntent, picks
 * one of the five fixed messages at random and hands both to sendNotification, which builds and
 * posts the notification. The incoming intent's contents are not read.
 */
package com.cytavia.elderia.notificationservice;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;

import com.cytavia.elderia.NotificationActivity;
import com.cytavia.elderia.R;

public class NotificationService1 extends IntentService {
	private static int NOTIFICATION_ID = 1;
	private NotificationManager notificationManager;
	private PendingIntent pendingIntent;
	Notification notification;
	String[] mMessage = { "Looking for a job change? Login now to kickstart your job search!",
			"Get personalised job recommendations. Update your profile now!",
			"Explore jobs that candidates like you are applying. Login now!",
			"Update your profile to increase your visibility amongst top recruiters.",
			"Know which trending skills are missing from your profile. Login now!" };

	public NotificationService1(String name) {
		super(name);
	}

	/**
	 * Android creates services through this no-argument constructor; the empty name goes to
	 * IntentService for its worker thread.
	 */
	public NotificationService1() {
		super("");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent mIntent = new Intent(this, NotificationActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("test", "test");
		mIntent.putExtras(bundle);
		// FLAG_UPDATE_CURRENT keeps one PendingIntent for request code 0 but swaps in the new
		// extras, and FLAG_IMMUTABLE gives the mutability flag Android 12 and later require.
		pendingIntent = PendingIntent.getActivity(context, 0, mIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// Math.random() lies in [0, 1), so the index lies in 0 to 4; for example 0.73 times 5 is
		// 3.65, which truncates to 3.
		int randomNum = (int)(Math.random()*mMessage.length) + 0;
		sendNotification(mMessage[randomNum], "EldeRia", pendingIntent);
	}

	private void sendNotification(String message, String subject,
			PendingIntent pendingIntent) {
		Resources res = this.getResources();
		Uri defaultSoundUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
				this, "com.cytavia.elderia.ANDROID").setSmallIcon(R.drawable.application_icon)
				.setContentTitle(subject)
				.setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.tj))
				.setContentText(message).setAutoCancel(true)
				.setSound(defaultSoundUri).setContentIntent(pendingIntent)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
				.setPriority(NotificationCompat.PRIORITY_HIGH);
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 0 makes a new notification replace any earlier one still shown rather than
		// stacking.
		notificationManager.notify(0, notificationBuilder.build());
	}
}
