package com.cytavia.elderia.notificationservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Target of the daily 09:00 alarm that LandingActivity sets. Each alarm starts NotificationService1,
 * which posts one reminder notification.
 */
public class AlarmReceiver1 extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent serviceIntent = new Intent(context, NotificationService1.class);
		context.startService(serviceIntent);
	}
}
