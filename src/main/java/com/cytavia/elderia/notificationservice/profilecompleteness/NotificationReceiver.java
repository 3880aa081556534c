/*
 * Posts the profile-completeness notification when this receiver fires, but only for a logged-in
 * user, and then records that it was sent.
 */
package com.cytavia.elderia.notificationservice.profilecompleteness;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.util.AppPreference;

public class NotificationReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		AppPreference prefManager = AppPreference.getInstance(context);

		if(prefManager.isLogin()){
			CompletenessNotificationService service =new CompletenessNotificationService();

			service.sendNotification(context);

			// The flag is set only after a notification was actually sent; logged-out broadcasts
			// leave it untouched.
			prefManager.putBoolean("PROFILECOMPLETENESS", true);
		}
	}
}
