package com.cytavia.elderia.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.util.AppPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.TestServer;
import stubserver.TestUsers;

/** L12: the GCM registration service, started as the system starts it, subscribes its token on the server. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationIntentServiceTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		// A device has an ANDROID_ID (the subscription's device id); Robolectric's has none until set.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9b4e2d7a1c3f5e80");
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/** The system starts the IntentService, which runs onHandleIntent on its worker thread. */
	private void start() {
		Robolectric.buildService(RegistrationIntentService.class, new Intent(app, RegistrationIntentService.class))
				.create().startCommand(0, 1);
	}

	@Test
	public void itSubscribesTheTokenOnTheServerAndMarksItSent() throws Exception {
		AppPreference preference = AppPreference.getInstance(app);
		start();
		TestUsers.idleUntil(() -> preference.getBoolean("sentTokenToServer", false));
		String token = preference.getString("gcmtoken");
		assertTrue(token.length() > 0);
		// The server held the subscription: unsubscribing that device answers true.
		String unsub = System.getProperty(TestServer.BASE_URL_PROPERTY) + "/naf/subscription.html?o=unsub&di=9b4e2d7a1c3f5e80&dt=and&rt=gcm&ri=" + token;
		assertEquals("true", new String(new URL(unsub).openStream().readAllBytes(), StandardCharsets.UTF_8).trim());
	}

	@Test
	public void anUnreachableServerMarksTheTokenNotSent() throws Exception {
		int closed;
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		System.setProperty(TestServer.BASE_URL_PROPERTY, "http://127.0.0.1:" + closed);
		AppPreference preference = AppPreference.getInstance(app);
		start();
		TestUsers.idleUntil(() -> !preference.getBoolean("sentTokenToServer", true));
	}
}
