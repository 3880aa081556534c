/*
 * Robolectric tests for local reminders posted from alarms. Building Home for a logged-in user
 * schedules a profile-completeness alarm, and building LandingActivity as a guest schedules a
 * daily alarm. Each test takes the alarm's saved intent, calls its receiver directly, then
 * inspects the posted notification and follows its tap intent to the screen it opens. The server
 * is needed only for the logged-in case, but it is started around every test.
 */
package com.cytavia.elderia.notificationservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cytavia.elderia.LandingActivity;
import com.cytavia.elderia.LoginActivity;
import com.cytavia.elderia.NotificationActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.fcm.NotificationUtil;
import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.home.fragments.MyProfileFragment;
import com.cytavia.elderia.notificationservice.profilecompleteness.NotificationReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import stubserver.TestServer;
import stubserver.TestUsers;

@RunWith(RobolectricTestRunner.class)
public class LocalRemindersTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

	@Before
	public void startServer() throws Exception {
		TestServer.start();
	}

	@After
	public void stopServer() {
		TestServer.stop();
	}

	@Test
	public void theProfileCompletenessAlarmPostsAReminderThatOpensTheProfile() throws Exception {
		// Logging in first makes Home schedule the completeness alarm when it is built.
		TestUsers.loggedIn(context, "c" + System.nanoTime() + "@example.com");
		Robolectric.buildActivity(Home.class).setup();
		// The alarm is set asynchronously; peek leaves it in place, and the get call that follows
		// removes it.
		TestUsers.idleUntil(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(NotificationReceiver.class.getName(), fired.getComponent().getClassName());

		// Alarms do not fire by time passing here, so the receiver is called with the alarm's own
		// intent.
		new NotificationReceiver().onReceive(context, fired);
		Notification n = shadowOf(notifications).getNotification(10001);
		assertNotNull(n);
		assertTrue(shadowOf(n).getContentText().toString().startsWith("Recruiter are not considering your job profile"));
		// The tap intent must be immutable.
		assertTrue(shadowOf(n.contentIntent).isImmutable());
		// The notification opens a stack of activities; the last intent is the one shown on top,
		// and it is expected to reach Home's profile fragment.
		Intent[] tap = shadowOf(n.contentIntent).getSavedIntents();
		Home home = Robolectric.buildActivity(Home.class, tap[tap.length - 1]).setup().get();
		ShadowLooper.idleMainLooper();
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof MyProfileFragment);
	}

	@Test
	public void aLoggedOutUserGetsNoProfileReminder() {
		// No user is logged in, so nothing may be posted.
		new NotificationReceiver().onReceive(context, new Intent(context, NotificationReceiver.class));
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void theGuestsDailyAlarmPostsALoginReminderThatLeadsToLogin() {
		LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// The guest reminder repeats once a day.
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(AlarmReceiver1.class.getName(), fired.getComponent().getClassName());

		new AlarmReceiver1().onReceive(context, fired);
		// The receiver only starts NotificationService1; the notification is posted by that
		// service.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(NotificationService1.class.getName(), started.getComponent().getClassName());
		NotificationService1 service = Robolectric.buildIntentService(NotificationService1.class, started).create().get();
		// onHandleIntent is called directly so that the work runs synchronously on the test
		// thread.
		service.onHandleIntent(started);

		Notification n = shadowOf(notifications).getNotification(0);
		assertEquals("EldeRia", shadowOf(n).getContentTitle().toString());
		// the channel the app creates, so that Android 8+ shows it
		assertEquals(NotificationUtil.ANDROID_CHANNEL_ID, n.getChannelId());
		assertTrue(shadowOf(n.contentIntent).isImmutable());
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
		NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, tap).setup().get();
		// Opening the notification as a guest forwards to the login screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
