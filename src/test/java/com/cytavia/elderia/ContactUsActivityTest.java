/*
 * Tests the contact screen reached from the landing drawer. Its rows start a dial intent, a mail
 * chooser and two social pages. Its feedback dialog either posts to the stub server, checked
 * through the server's own record, or rejects bad input field by field without sending anything.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

/** J52: Contact us from the drawer's "Rate app" row: call, mail and social pages, and the feedback form. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/**
	 * Each test enters through the drawer row named rate_app_btn, which the assertion pins to the
	 * contact screen.
	 */
	private ContactUsActivity openFromDrawer() {
		LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
		landing.findViewById(R.id.rate_app_btn).performClick();
		Intent next = shadowOf(landing).getNextStartedActivity();
		assertEquals(ContactUsActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(ContactUsActivity.class, next).setup().get();
	}

	@Test
	public void rowsOpenTheDialerMailAndSocialPages() {
		ContactUsActivity contact = openFromDrawer();
		contact.findViewById(R.id.ll_call_contactus).performClick();
		Intent dial = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// ACTION_DIAL only fills in the dialer, so no call permission is involved.
		assertEquals("tel:1800 000 0000", dial.getData().toString());

		contact.findViewById(R.id.ll_grievance_email).performClick();
		// Mail goes through a chooser, so the SENDTO intent is read from its EXTRA_INTENT.
		Intent mail = shadowOf(contact).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertArrayEquals(new String[] {"grievances@careerhub.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		contact.findViewById(R.id.ll_facebook).performClick();
		assertEquals("https://www.facebook.com/49049424683", shadowOf(contact).getNextStartedActivity().getData().toString());
		contact.findViewById(R.id.ll_youtube).performClick();
		// Only the start of the second social page's address is checked.
		assertTrue(shadowOf(contact).getNextStartedActivity().getData().toString().startsWith("https://www.youtube.com/"));
	}

	@Test
	public void loggedInUserSendsFeedbackThatTheServerStores() throws Exception {
		String email = "x" + System.nanoTime() + "@example.com";
		// The token is kept to match against the one the server stored with the feedback.
		String token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), email);
		ContactUsActivity contact = openFromDrawer();
		contact.findViewById(R.id.ll_submit_feedback).performClick();
		Dialog form = ShadowDialog.getLatestDialog();
		// The form comes prefilled with the logged-in user's email.
		assertEquals(email, ((EditText) form.findViewById(R.id.email_edit)).getText().toString());
		((EditText) form.findViewById(R.id.country_code_edit)).setText("+91");
		((EditText) form.findViewById(R.id.mobile_edit)).setText("9876543210");
		((EditText) form.findViewById(R.id.feedbacktext)).setText("Job alerts arrive twice a day");
		form.findViewById(R.id.submit).performClick();
		// The save is confirmed only by a toast, so the test idles until that toast shows.
		TestUsers.idleUntil(() -> "Feedback Saved Sucessfully".equals(ShadowToast.getTextOfLatestToast()));

		JsonObject stored = TestUsers.get("/stubserver/feedback");
		// The record holds a count and an items array, and the newest entry sits at index count
		// minus 1; for example, the fifth entry is at index 4 when the count is 5.
		JsonObject last = stored.getAsJsonArray("items").get(stored.get("count").getAsInt() - 1).getAsJsonObject();
		assertEquals("Job alerts arrive twice a day", last.get("feedback").getAsString());
		assertEquals(token, last.get("token").getAsString());
		assertEquals("9876543210", last.get("mobile").getAsString());
	}

	@Test
	public void feedbackFormShowsItsChecksAndSendsNothing() throws Exception {
		// The server's feedback count is taken before the form is used, to show at the end that
		// nothing was sent.
		int before = TestUsers.get("/stubserver/feedback").get("count").getAsInt();
		ContactUsActivity contact = openFromDrawer();
		contact.findViewById(R.id.ll_submit_feedback).performClick();
		Dialog form = ShadowDialog.getLatestDialog();
		EditText email = form.findViewById(R.id.email_edit);
		EditText mobile = form.findViewById(R.id.mobile_edit);
		EditText text = form.findViewById(R.id.feedbacktext);
		email.setText("asha@example");
		form.findViewById(R.id.submit).performClick();
		// An address with no dot after the at sign is refused on the email field.
		assertEquals("Please enter valid Email Id.", email.getError().toString());

		email.setText("asha@example.com");
		mobile.setText("98765");
		form.findViewById(R.id.submit).performClick();
		// Five digits fail the ten-digit length rule.
		assertEquals("Mobile number shouldn't less than 10", mobile.getError().toString());

		((EditText) form.findViewById(R.id.country_code_edit)).setText("+91");
		// With country code +91, a ten-digit number starting with 5 passes the length rule but
		// fails the starting-digit rule.
		mobile.setText("5876543210");
		form.findViewById(R.id.submit).performClick();
		assertEquals(contact.getString(R.string.mobile_start_proper), mobile.getError().toString());

		mobile.setText("9876543210");
		// With valid contact fields, only the empty feedback text is left to fail.
		form.findViewById(R.id.submit).performClick();
		assertEquals("Please enter text in feedback.", text.getError().toString());
		assertTrue(form.isShowing());
		// The dialog stays open, and the server's count is unchanged after every rejected submit.
		assertEquals(before, TestUsers.get("/stubserver/feedback").get("count").getAsInt());
	}
}
