/*
 * Tests the login tab of LoginActivity, opened by the open helper with the isLogin and Module
 * extras. Each case registers an account through TestUsers.register, fills and submits the form
 * through submit, and checks where the screen goes. For the Landing module, Home starts and the
 * login screen finishes. For Apply, the result is RESULT_OK with nothing started. A wrong password
 * or a bad email shows a toast and leaves the user logged out. AppPreference is read afterwards to
 * see what the app stored.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cytavia.elderia.home.Home;
import com.util.AppPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

/** J3: the login tab of LoginActivity, opened as LandingActivity and an apply open it. */
@RunWith(RobolectricTestRunner.class)
public class LoginTabFragmentTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	@Test
	public void registeredUserLogsInAndLandsOnHome() throws Exception {
		String email = "login" + System.nanoTime() + "@example.com";
		// The register tab sends a '+' of the password as the text %2B; the login tab sends it as it is typed.
		TestUsers.register(email, "se%2Bcret1", true);
		// With Module set to Landing, a successful login is expected to start Home.
		LoginActivity login = open("Landing");

		submit(login, email, "se+cret1");
		// The wait only peeks for a queued activity; the next line takes it off the queue.
		TestUsers.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

		assertEquals(Home.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
		AppPreference pref = AppPreference.getInstance(login);
		assertTrue(pref.isLogin());
		assertEquals("11", pref.getString("userstatus"));
		assertEquals("Asha", pref.getString("firstname"));
	}

	@Test
	public void loginFromAnApplyGoesBackToTheApply() throws Exception {
		String email = "apply" + System.nanoTime() + "@example.com";
		TestUsers.register(email, "secret1", true);
		LoginActivity login = open("Apply");

		submit(login, email, "secret1");
		// For Apply the screen only finishes and starts nothing, so finishing is the condition
		// waited on.
		TestUsers.idleUntil(login::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertTrue(AppPreference.getInstance(login).isLogin());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		String email = "wrong" + System.nanoTime() + "@example.com";
		TestUsers.register(email, "secret1", true);
		LoginActivity login = open("Landing");

		submit(login, email, "secret2");
		TestUsers.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

		assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertTrue(!AppPreference.getInstance(login).isLogin());
	}

	@Test
	public void emptyOrMalformedEmailShowsTheFormsMessage() {
		LoginActivity login = open("Landing");

		submit(login, "", "secret1");
		// The test expects this toast straight after the click, without idling the looper.
		assertEquals(login.getString(R.string.email_empty_validation_text), ShadowToast.getTextOfLatestToast());

		submit(login, "asha.example.com", "secret1");
		// The looper is run before the second check, and the same message is expected as the error
		// on the email field.
		ShadowLooper.idleMainLooper();
		assertEquals(login.getString(R.string.email_format_validation_text), ShadowToast.getTextOfLatestToast());
		assertEquals(login.getString(R.string.email_format_validation_text),
				((TextView) login.findViewById(R.id.email_edit)).getError().toString());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	/** LoginActivity on its login tab, with the extras its callers send. */
	static LoginActivity open(String module) {
		// Module is passed through as given; this file uses Landing and Apply.
		Intent intent = new Intent().putExtra("isLogin", true).putExtra("Module", module);
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	static void submit(LoginActivity login, String email, String password) {
		((TextView) login.findViewById(R.id.email_edit)).setText(email);
		((TextView) login.findViewById(R.id.password_edit)).setText(password);
		// The click is the only trigger; callers read the outcome, waiting first where a server
		// request is involved.
		login.findViewById(R.id.login_btn).performClick();
	}
}
