/*
 * Robolectric tests for the older C2DM receiver. A RECEIVE intent becomes one notification whose
 * tap opens MessageGridActivity with a Message, which the grid forwards to MessageListActivity. A
 * REGISTRATION intent starts C2DMService, which subscribes the id on the stub server and stores it
 * under the "authentication" preference. A registration error starts nothing and leaves the stored
 * id untouched.
 */
package com.cytavia.elderia.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import android.preference.PreferenceManager;
import android.provider.Settings;

import com.cytavia.elderia.message.dto.Message;
import com.cytavia.elderia.message.ui.MessageGridActivity;
import com.cytavia.elderia.message.ui.MessageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.TestServer;
import stubserver.TestUsers;

/** L12: an older C2DM message becomes a notification that opens the message centre on that message. */
@RunWith(RobolectricTestRunner.class)
public class C2DMReceiverTest {

	@Test
	public void recruiterMessageIsNotifiedAndOpensItsFolder() {
		Context app = RuntimeEnvironment.getApplication();
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
		// The payload's fields are separated by "^"; the assertions read the first as the subject,
		// the second as the message id and the last as the job id.
		push.putExtra("payload", "Thank you for applying^m7^j^70001");
		new C2DMReceiver().onReceive(app, push);

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MessageGridActivity.class.getName(), open.getComponent().getClassName());
		// The Message travels as a serializable extra under the receiver's payload key.
		Message message = (Message) open.getSerializableExtra(C2DMReceiver.INTENT_EXTRA_PAYLOAD);
		assertEquals("m7", message.messageId);
		assertEquals("70001", message.jobId);

		MessageGridActivity grid = Robolectric.buildActivity(MessageGridActivity.class, open).setup().get();
		// The grid forwards at once to the list screen, carrying the same message under "payload".
		Intent list = shadowOf(grid).getNextStartedActivity();
		assertEquals(MessageListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("Thank you for applying", ((Message) list.getSerializableExtra("payload")).subject);
	}

	@Test
	public void registrationIdIsSubscribedOnTheServerAndKept() throws Exception {
		// Only this test needs the server; the finally block stops it even when an assertion
		// fails.
		TestServer.start();
		try {
			Context app = RuntimeEnvironment.getApplication();
			// The device id is fixed so that the unsubscribe URL below can name the same device
			// the service subscribed.
			Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "7c1e0b2a9d4f3e65");
			Intent registration = new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-abc");
			new C2DMReceiver().onReceive(app, registration);
			Intent subscribe = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			assertEquals(C2DMService.class.getName(), subscribe.getComponent().getClassName());
			// handleIntent runs the service's work synchronously.
			Robolectric.buildIntentService(C2DMService.class, subscribe).create().handleIntent();

			// The server holds the subscription: its own endpoint, in the older form, can take it back.
			String unsub = System.getProperty(TestServer.BASE_URL_PROPERTY) + "/naf/subscription.html?o=unsub&di=7c1e0b2a9d4f3e65&dt=and&ri=reg-abc";
			// Taken back once: unsubscribing again answers failure, and idleUntil asks once more at its end.
			boolean[] taken = new boolean[1];
			TestUsers.idleUntil(() -> {
				try {
					return taken[0] = taken[0] || "success".equals(new String(new URL(unsub).openStream().readAllBytes(), StandardCharsets.UTF_8).trim());
				} catch (java.io.IOException e) {
					// A failed request counts as not yet subscribed, so the wait keeps retrying.
					return false;
				}
			});
			// C2DMService took the server's answer as a success and kept the id.
			assertEquals("reg-abc", PreferenceManager.getDefaultSharedPreferences(app).getString("authentication", null));
		} finally {
			TestServer.stop();
		}
	}

	@Test
	public void aRegistrationErrorKeepsTheIdStoredBefore() {
		Context app = RuntimeEnvironment.getApplication();
		// An id stored before the error is what must survive.
		C2DMReceiver.saveRegistrationId(app, "reg-abc");
		new C2DMReceiver().onReceive(app, new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "SERVICE_NOT_AVAILABLE"));
		// An error must not start the subscription service.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		assertEquals("reg-abc", PreferenceManager.getDefaultSharedPreferences(app).getString("authentication", null));
	}
}
