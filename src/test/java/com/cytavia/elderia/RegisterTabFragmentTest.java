/*
 * Drives the register tab of LoginActivity against a stub server that each test starts and stops.
 * Step one (name, email, password, country code, mobile) is typed in, Next moves to step two, and
 * Register submits both steps. The test then checks the screen that opens and what the server now
 * holds for the account. The helpers work on the live views: stepOne retypes all five step-one
 * fields, next clicks Next and returns the toast it raised, choose keeps tapping a picker field
 * until its dialog has rows and then picks one, and suggestion finds an autocomplete row. Every
 * wait for server answers goes through TestUsers.idleUntil with a condition, and
 * RegistrationCompleteActivityTest reuses choose.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavia.widgets.SingleSelectionDialog;
import com.google.gson.JsonObject;
import com.util.AppPreference;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

/** J5: the two steps of the register tab of LoginActivity, opened as LandingActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTabFragmentTest {

	@Before
	public void setUp() throws Exception {
		// Each test starts its own server and stops it in tearDown, so no test depends on another
		// still running.
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	@Test
	public void newAccountWithoutAResumeIsOnTheServerAndCompletionOpens() throws Exception {
		// The nanoTime suffix makes the address unique, so the server never reports it as already
		// taken.
		String email = "reg" + System.nanoTime() + "@example.com";
		LoginActivity login = openRegisterTab();
		stepOne(login, "Asha Rao", email, "Secret+12", "+91", "6812345678"); // the form takes 6 to 9 first
		// Next shows step two only when every step-one check passes, and the visibility check
		// below proves that they all did.
		login.findViewById(R.id.next_btn).performClick();
		assertEquals(View.VISIBLE, login.findViewById(R.id.register_view_second).getVisibility());
		// Back on step 2 returns to step 1 with what was typed; Next goes on again.
		login.onBackPressed();
		// On step two, back must only swap the views and must not finish the activity, so the
		// typed email is still there afterwards.
		assertFalse(login.isFinishing());
		assertEquals(View.VISIBLE, login.findViewById(R.id.register_view_first).getVisibility());
		assertEquals(View.GONE, login.findViewById(R.id.register_view_second).getVisibility());
		assertEquals(email, ((TextView) login.findViewById(R.id.email_edit)).getText().toString());
		login.findViewById(R.id.next_btn).performClick();
		assertEquals(View.VISIBLE, login.findViewById(R.id.register_view_second).getVisibility());

		choose(login, R.id.functional_text, "IT Software");
		choose(login, R.id.location_text, "Pune");
		text(login, R.id.years_edit, "3");
		text(login, R.id.months_edit, "0");
		AutoCompleteTextView skills = login.findViewById(R.id.skill_edit);
		skills.setText("Pyt");
		// Suggestions arrive from the server after typing, so the adapter fills later. The wait
		// ends once a row with exactly the text Python exists.
		TestUsers.idleUntil(() -> suggestion(skills, "Python") != null);
		suggestion(skills, "Python").performClick();
		// Picking a suggestion replaces the typed prefix with the skill followed by a comma, ready
		// for another skill.
		assertEquals("Python,", skills.getText().toString());
		// Ticking the no-resume box lets step two be sent without any resume file.
		login.findViewById(R.id.cb_noresume).performClick();
		choose(login, R.id.qualification_text, "Graduate");
		text(login, R.id.desigantion_text, "Developer");
		text(login, R.id.lacs_edit, "6");
		text(login, R.id.thousands_edit, "50");
		text(login, R.id.company_edit, "Acme");
		login.findViewById(R.id.register_btn).performClick();
		// Registration is asynchronous. peekNextStartedActivity leaves the intent in place, so
		// getNextStartedActivity below can still take it.
		TestUsers.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(RegistrationCompleteActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("NewUserRegister", next.getStringExtra("Module"));
		// The status the tab stores on the device must equal the netStatus the server reports for
		// the new login below.
		assertEquals("20", AppPreference.getInstance(login).getString("userstatus"));
		// The email and password are URL-encoded because a plus sign in a query string is read as
		// a space, so an unencoded Secret+12 would not match.
		JsonObject loggedIn = TestUsers.get("/candidate/userloginsecure.json?source=TJANDRD&userId=" + enc(email)
				+ "&password=" + enc("Secret+12"));
		assertEquals("20", loggedIn.getAsJsonObject("basicInfo").get("netStatus").getAsString());
		// The profile is fetched with the TOKEN the tab saved, which proves the step-two choices
		// reached the server under this account.
		JsonObject profile = TestUsers.get("/candidate/getuserprofile.json?source=TJANDRD&tokenId="
				+ enc(AppPreference.getInstance(login).getString("TOKEN"))).getAsJsonObject("userObject");
		assertEquals("Pune", profile.get("curLocationName").getAsString());
		assertEquals("IT Software", profile.getAsJsonArray("functionalAreaName").get(0).getAsString());
		assertEquals("Python,", profile.get("skillSet").getAsString());
		// The country code is stored exactly as typed, plus sign included.
		assertEquals("+91", profile.get("mobileCountryCode").getAsString());

		// J6: the completion screen shows the employment the tab sent (type 0) by its name.
		RegistrationCompleteActivity complete = Robolectric.buildActivity(RegistrationCompleteActivity.class, next).setup().get();
		TextView employment = complete.findViewById(R.id.employee_text);
		// The employment name is looked up after the screen opens, so the text stays empty until
		// that answer arrives.
		TestUsers.idleUntil(() -> employment.getText().length() > 0);
		assertEquals("Full Time Employed", employment.getText().toString());
	}

	@Test
	public void stepOneChecksNameEmailPasswordAndMobile() throws Exception {
		String email = "taken" + System.nanoTime() + "@example.com";
		// The address is registered first, so the taken-email check has an existing account to
		// find.
		TestUsers.register(email, "secret1", false);
		LoginActivity login = openRegisterTab();

		// Each call retypes all five fields, so only one value is bad at a time: an empty name,
		// then the four-character Sec1, then a five-digit mobile.
		stepOne(login, "", email, "Secret+12", "+91", "9812345678");
		assertEquals(login.getString(R.string.name_validation_text), next(login));
		stepOne(login, "Asha Rao", email, "Sec1", "+91", "9812345678");
		assertEquals(login.getString(R.string.password_error_below), next(login));
		stepOne(login, "Asha Rao", email, "Secret+12", "+91", "98123");
		assertEquals(login.getString(R.string.mobileno_lenghtvalidation_text), next(login));

		// Leaving the email field asks the server whether the address is taken.
		stepOne(login, "Asha Rao", email, "Secret+12", "+91", "9812345678");
		// Focusing email and then password makes the email field lose focus, which is what
		// triggers the server check.
		login.findViewById(R.id.email_edit).requestFocus();
		login.findViewById(R.id.password_edit).requestFocus();
		// The toast text is the address, a space, and then the string resource.
		String taken = email + " " + login.getString(R.string.same_email_validation);
		TestUsers.idleUntil(() -> taken.equals(ShadowToast.getTextOfLatestToast()));
		// Next still refuses with the same toast, so step two stays hidden and no activity starts.
		assertEquals(taken, next(login));
		assertEquals(View.GONE, login.findViewById(R.id.register_view_second).getVisibility());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	private static LoginActivity openRegisterTab() {
		// isLogin false opens the register tab rather than sign-in, and Module is set to Landing.
		Intent intent = new Intent().putExtra("isLogin", false).putExtra("Module", "Landing");
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	private static void stepOne(LoginActivity login, String name, String email, String password, String code, String mobile) {
		text(login, R.id.name_edit, name);
		text(login, R.id.email_edit, email);
		text(login, R.id.password_edit, password);
		text(login, R.id.country_code_edit, code);
		text(login, R.id.mobile_edit, mobile);
	}

	private static String next(LoginActivity login) {
		// Resetting first makes a null result mean Next raised no toast, instead of returning an
		// older one.
		ShadowToast.reset();
		login.findViewById(R.id.next_btn).performClick();
		// Runs the work posted to the main looper by the click, so any toast it shows is already
		// recorded.
		ShadowLooper.idleMainLooper();
		return ShadowToast.getTextOfLatestToast();
	}

	private static void text(android.app.Activity activity, int id, String value) {
		((TextView) activity.findViewById(id)).setText(value);
	}

	/** Taps the field until its choices (masters from the server) have come, then picks one. */
	static void choose(android.app.Activity activity, int field, String label) {
		// On each pass, a showing SingleSelectionDialog with rows ends the wait. An empty one is
		// dismissed because its choices had not arrived, and the field is tapped again to open a
		// fresh dialog.
		TestUsers.idleUntil(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog instanceof SingleSelectionDialog && dialog.isShowing()) {
				if (((ListView) dialog.findViewById(R.id.data_list)).getAdapter().getCount() > 0) {
					return true;
				}
				dialog.dismiss();
			}
			activity.findViewById(field).performClick();
			return false;
		});
		// Picks the row by its label. The field's text only has to start with the label, so extra
		// text after it is allowed.
		SettingsActivityTest.pick(ShadowDialog.getLatestDialog(), label);
		assertTrue(((TextView) activity.findViewById(field)).getText().toString().startsWith(label));
	}

	/** The row of the field's suggestions (from the server) with that text, or null. */
	private static View suggestion(AutoCompleteTextView field, String text) {
		ListAdapter adapter = field.getAdapter();
		// The adapter is null until the first server answer arrives, and the loop guard returns
		// null in that case.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (text.equals(adapter.getItem(i))) {
				// Builds the row view with a throwaway ListView as its parent, so the caller can
				// click it.
				return adapter.getView(i, null, new ListView(field.getContext()));
			}
		}
		return null;
	}

	private static String enc(String s) {
		// The Charset overload of URLEncoder.encode declares no checked exception.
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}
}
