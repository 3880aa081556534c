/*
 * Tests the forgot password screen, reached from the login tab, against the stub server. A
 * registered email gets the success toast and the screen finishes. An unknown email gets the
 * failure toast and the screen stays. A malformed email is refused at once with the format
 * message.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

/** J4: forgot password, opened from the login tab. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	@Test
	public void knownEmailGetsTheSuccessMessageAndTheScreenCloses() throws Exception {
		// A nanosecond suffix gives each run an address the server has not seen.
		String email = "forgot" + System.nanoTime() + "@example.com";
		TestUsers.register(email, "secret1", true);
		ForgotPasswordActivity forgot = openFromLoginTab();

		retrieve(forgot, email);
		// The answer comes from the server, so the test idles until some toast appears before
		// comparing it.
		TestUsers.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

		assertEquals(forgot.getString(R.string.forgotpassword_sucess), ShadowToast.getTextOfLatestToast());
		assertTrue(forgot.isFinishing());
	}

	@Test
	public void unknownEmailGetsTheFailureMessage() {
		ForgotPasswordActivity forgot = openFromLoginTab();

		retrieve(forgot, "nobody" + System.nanoTime() + "@example.com");
		TestUsers.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

		assertEquals(forgot.getString(R.string.forgotpassword_failed), ShadowToast.getTextOfLatestToast());
		assertFalse(forgot.isFinishing());
	}

	@Test
	public void malformedEmailShowsTheFormsMessage() {
		ForgotPasswordActivity forgot = openFromLoginTab();

		// There is no idling here, because the format message is already the latest toast right
		// after the click.
		retrieve(forgot, "asha@example");

		assertEquals(forgot.getString(R.string.email_format_validation_text), ShadowToast.getTextOfLatestToast());
		assertFalse(forgot.isFinishing());
	}

	/**
	 * Opens the login screen through the other test's helper, taps forgot password and builds the
	 * screen from the intent that tap started.
	 */
	private static ForgotPasswordActivity openFromLoginTab() {
		LoginActivity login = LoginTabFragmentTest.open("Landing");
		login.findViewById(R.id.forgot_password).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup().get();
	}

	/**
	 * Types the address and taps retrieve, leaving any waiting to the caller.
	 */
	private static void retrieve(ForgotPasswordActivity forgot, String email) {
		((TextView) forgot.findViewById(R.id.email_edit)).setText(email);
		forgot.findViewById(R.id.retrieve_btn).performClick();
	}
}
