/*
 * Robolectric tests of SplashActivity against a stub server; each test steps the main looper's
 * clock to see when the splash moves on. Logged out, it opens the landing screen between 2.9 and
 * 3.1 seconds and finishes itself. Logged in, it overwrites the stored profile fields with the
 * server's values and opens Home. Without a network, it shows its no-network text and starts
 * nothing. The shows helper searches the window's view tree for a visible TextView holding a given
 * text.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavia.elderia.home.Home;
import com.util.AppPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.TestServer;
import stubserver.TestUsers;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	@Test
	public void loggedOutSplashOpensTheLandingScreenAfterItsSplashTime() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// 2900 ms is just short of the delay the test expects, and the next 200 ms takes the clock
		// to 3100 ms. The landing screen must therefore open only in the second step.
		ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
		assertEquals(null, shadowOf(splash).getNextStartedActivity());

		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// The started intent is fed to a real LandingActivity to check the sign-in and
		// registration choices it offers when logged out.
		LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, next).setup().get();
		TextView login = landing.findViewById(R.id.login_btn);
		assertEquals(View.VISIBLE, login.getVisibility());
		assertTrue(login.getText().length() > 0);
		assertEquals(View.VISIBLE, landing.findViewById(R.id.registration_btn).getVisibility());
	}

	@Test
	public void loggedInSplashRefreshesTheStoredProfileFromTheServerAndOpensHome() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// A session is stored for a fresh account, then status and mobile number are set to values
		// that differ from the server's profile. The asserts below can only pass if the splash
		// refreshed them.
		TestUsers.loggedIn(context, "splash" + System.nanoTime() + "@example.com");
		AppPreference pref = AppPreference.getInstance(context);
		pref.putString("userstatus", "20");
		pref.putString("mobilenumber", "");

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Each poll advances the clock 100 ms so both the splash timer and the server reply can
		// run. peek leaves the intent queued for the check below.
		TestUsers.idleUntil(() -> {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return shadowOf(splash).peekNextStartedActivity() != null;
		});

		assertEquals(Home.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// Status 20 becomes 11, the empty number is filled and a functional area appears, all
		// taken from the stub server's profile.
		assertEquals("11", pref.getString("userstatus"));
		assertEquals("9876543210", pref.getString("mobilenumber"));
		assertEquals("1", pref.getString("functionalareaid"));
	}

	@Test
	public void withoutANetworkSplashShowsItsNoNetworkMessageAndStays() {
		Context context = RuntimeEnvironment.getApplication();
		// With no active network, the splash takes its no-network path.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(shows(splash.getWindow().getDecorView(), splash.getString(R.string.no_network_found)));

		// Four seconds in total is past the 3.1 s by which the logged-out case moved on, yet
		// nothing is started.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
	}

	/**
	 * Walks the tree depth first and returns true at the first shown TextView whose text matches
	 * exactly. A matching TextView that is hidden counts as no match, and the search goes on
	 * through its siblings.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view.isShown();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
