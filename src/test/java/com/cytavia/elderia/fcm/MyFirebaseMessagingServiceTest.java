/*
 * Tests push handling around the FCM service. A data bundle with the keys s (text), t (title), id
 * and fo (folder) is wrapped in a RemoteMessage and passed to onMessageReceived. The test then
 * reads the posted notification and follows its tap intent into Home, which places a fragment in
 * frameLayout. SplashActivity is also started with the same keys as extras, to show where a tap
 * from the tray leads for a job alert and for a broadcast. Another test checks that Home sends the
 * push token and records that the send succeeded. The stub server runs for every test.
 */
package com.cytavia.elderia.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cytavia.elderia.LandingActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.SplashActivity;
import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.home.fragments.JobInboxFragment;
import com.cytavia.elderia.home.fragments.MessageFragment;
import com.google.firebase.messaging.RemoteMessage;
import com.util.AppPreference;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.TestServer;
import stubserver.TestUsers;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

	/**
	 * The application context is shared by every test; notifications, settings and preferences are
	 * all read through it.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		TestServer.start();
	}

	@After
	public void stopServer() {
		TestServer.stop();
	}

	/**
	 * The fo value chooses the destination, as the tests show: "j" leads to recruiter messages,
	 * "ja" to job alerts, and "broadcast" has no screen of its own.
	 */
	private static Bundle push(String folder, String title, String text) {
		Bundle data = new Bundle();
		data.putString("s", text);
		data.putString("t", title);
		data.putString("id", "m1");
		data.putString("fo", folder);
		return data;
	}

	private static Fragment current(Home home) {
		return home.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
	}

	@Test
	public void aRecruiterPushPostsItsNotificationWhichOpensRecruiterMessages() throws Exception {
		TestUsers.loggedIn(context, "p" + System.nanoTime() + "@example.com");
		MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
		// The fo value "j" marks this as a recruiter message from a signed-in user.
		service.onMessageReceived(new RemoteMessage(push("j", "Northwind Systems", "We would like to talk to you")));

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up by NotificationUtil.NOTIFICATION_ID_RM, so recruiter
		// messages must be posted under that id.
		Notification n = shadowOf(manager).getNotification(NotificationUtil.NOTIFICATION_ID_RM);
		assertEquals("Northwind Systems", shadowOf(n).getContentTitle().toString());
		assertEquals("We would like to talk to you", shadowOf(n).getContentText().toString());
		// The pending intent must be immutable; since Android 12 every pending intent has to
		// declare whether it is mutable.
		assertTrue(shadowOf(n.contentIntent).isImmutable());

		Intent[] tap = shadowOf(n.contentIntent).getSavedIntents();
		// When the pending intent holds a stack of activities, the last saved intent is the one
		// that opens on top.
		Intent open = tap[tap.length - 1];
		assertEquals(Home.class.getName(), open.getComponent().getClassName());
		Home home = Robolectric.buildActivity(Home.class, open).setup().get();
		// Runs the fragment work that Home posts while starting, so frameLayout holds the chosen
		// fragment before it is checked.
		ShadowLooper.idleMainLooper();
		assertTrue(current(home) instanceof MessageFragment);
		// Page 1 of the message fragment's pager is the recruiter-messages page that the tap
		// opens.
		assertEquals(1, ((ViewPager) current(home).getView().findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void aLoggedOutUserGetsNoRecruiterPush() {
		MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
		service.onMessageReceived(new RemoteMessage(push("j", "Northwind Systems", "We would like to talk to you")));
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Without a login, the same push posts no notification at all.
		assertEquals(0, shadowOf(manager).size());
	}

	@Test
	public void aJobAlertTappedInTheTrayOpensTheJobsTabThroughSplash() throws Exception {
		TestUsers.loggedIn(context, "p" + System.nanoTime() + "@example.com");
		// The extras carry the push keys as if a notification in the tray had been tapped.
		Intent fromTray = new Intent(context, SplashActivity.class).putExtras(push("ja", "Job alert", "5 new jobs for you"));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, fromTray).setup().get();
		// For a job alert the splash starts Home at once, with no looper time passing, and passes
		// SelectTab set to "JobsAlert".
		Intent open = shadowOf(splash).getNextStartedActivity();
		assertEquals(Home.class.getName(), open.getComponent().getClassName());
		assertEquals("JobsAlert", open.getStringExtra("SelectTab"));
		Home home = Robolectric.buildActivity(Home.class, open).setup().get();
		ShadowLooper.idleMainLooper();
		// Home turns SelectTab "JobsAlert" into the job inbox fragment.
		assertTrue(current(home) instanceof JobInboxFragment);
	}

	@Test
	public void aBroadcastTappedInTheTrayStartsTheAppAsUsual() {
		// a broadcast has no screen of its own: the splash goes on to where it always goes
		Intent fromTray = new Intent(context, SplashActivity.class).putExtras(push("broadcast", "EldeRia", "New on EldeRia"));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, fromTray).setup().get();
		// The splash's usual route to the next screen runs only after a delay, so three seconds of
		// main-looper time are idled first.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		// No one is logged in here, so the usual route leads to the guest landing screen.
		assertEquals(LandingActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeSendsThePushTokenAndMarksItSentWhenTheServerTakesIt() throws Exception {
		TestUsers.loggedIn(context, "p" + System.nanoTime() + "@example.com");
		// A device has an ANDROID_ID (the subscription's device id); Robolectric's has none until set.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c1d7e5b4a60");
		AppPreference preference = AppPreference.getInstance(context);
		// Starting Home begins the token upload; the test waits until the sentTokenToServer
		// preference turns true, and then checks that a non-empty gcmtoken was stored.
		Robolectric.buildActivity(Home.class).setup();
		TestUsers.idleUntil(() -> preference.getBoolean("sentTokenToServer", false));
		assertTrue(preference.getString("gcmtoken").length() > 0);
	}
}
