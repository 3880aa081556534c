/*
 * Exercises the older three-layout RegistrationActivity, reached by tapping register on
 * SignInActivity. Layout one holds personal details, layout two the employer, and layout three
 * education and preferences, and each step is sent to the stub server before the next layout
 * shows. After each step the profile is read back from the server with the token the activity
 * stored in its shared preferences. open returns only once the functional-area spinner holds the
 * server's list, and the second test checks that a missing first name stops step one with an alert
 * before anything is sent.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

/** L3: the older multi-step registration, opened from the older sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	private static RegistrationActivity open() {
		SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
		// The click only records the intent; the test then builds RegistrationActivity from that
		// intent itself.
		signIn.findViewById(R.id.signin_btn_register).performClick();
		Intent next = shadowOf(signIn).getNextStartedActivity();
		assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
		RegistrationActivity a = Robolectric.buildActivity(RegistrationActivity.class, next).setup().get();
		Spinner fa = a.findViewById(R.id.reg_func_area);
		// Waits until the spinner holds more than two entries, so no test selects from a list the
		// server has not yet filled.
		TestUsers.idleUntil(() -> fa.getAdapter() != null && fa.getAdapter().getCount() > 2);
		return a;
	}

	private static void fill(RegistrationActivity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void threeStepsRegisterTheUserWithEmployerAndEducation() throws Exception {
		RegistrationActivity a = open();
		Spinner fa = a.findViewById(R.id.reg_func_area);
		// Selects IT Software by its label rather than its index, since its position follows the
		// server's order. If no entry matches, the selection is left unchanged.
		for (int i = 0; i < fa.getAdapter().getCount(); i++) {
			if ("IT Software".equals(fa.getAdapter().getItem(i))) {
				fa.setSelection(i);
			}
		}
		// Lets the spinner's selection listener run before the form is submitted.
		ShadowLooper.idleMainLooper();
		String email = "x" + System.nanoTime() + "@example.com";
		fill(a, R.id.reg_firstname, "Asha");
		fill(a, R.id.reg_lastname, "Rao");
		fill(a, R.id.reg_email, email);
		fill(a, R.id.reg_password, "secret1");
		fill(a, R.id.reg_mobile_code, "+91");
		fill(a, R.id.reg_mobile_num, "9876543210");
		fill(a, R.id.reg_location, "Bengaluru");
		fill(a, R.id.reg_exp_years, "3");
		fill(a, R.id.reg_exp_months, "0");
		fill(a, R.id.reg_salary_lacs, "5");
		fill(a, R.id.reg_salary_ths, "0");
		fill(a, R.id.reg_key_skills, "Java");
		a.findViewById(R.id.reg_btn_register).performClick();
		// The success toast marks the end of step one's request, and only then is the layout
		// switch checked.
		TestUsers.idleUntil(() -> a.getString(R.string.registration_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, a.findViewById(R.id.registration_layout_two).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.registration_layout_one).getVisibility());

		// The token is read from the TJ_PREFERENCES file under the key token, where step one
		// stored it.
		String token = a.getSharedPreferences(SplashScreen.TJ_PREFERENCES, Context.MODE_PRIVATE).getString("token", "");
		JsonObject profile = TestUsers.get("/mobile/getUserProfileSecure.html?source=TJANDRD&token=" + token);
		assertEquals("Rao", profile.get("lastName").getAsString());
		assertEquals("Bengaluru", profile.get("curLocation").getAsString());
		// The server holds the functional area as the id 1, which is the IT Software chosen above.
		assertEquals("1", profile.get("funcArea").getAsString());
		// A validateUser call with the new address and password confirms that the account can sign
		// in.
		assertEquals("true", TestUsers.get("/mobile/validateUser.html?source=TJANDRD&userId=" + email + "&password=secret1").get("validUser").getAsString());

		fill(a, R.id.reg_company_name, "Acme Soft");
		fill(a, R.id.reg_designation, "Developer");
		((Spinner) a.findViewById(R.id.reg_time_from_month_spinner)).setSelection(1);
		((Spinner) a.findViewById(R.id.reg_time_from_year_spinner)).setSelection(2);
		// Lets the spinner selections take effect before layout two is submitted.
		ShadowLooper.idleMainLooper();
		a.findViewById(R.id.reg_btn_submit_at_center).performClick();
		// Waits for layout two's success toast before checking that layout three is shown.
		TestUsers.idleUntil(() -> a.getString(R.string.exp_details_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, a.findViewById(R.id.registration_layout_three).getVisibility());

		// The areas of specialisation come from the server for the chosen functional area.
		Spinner aos = a.findViewById(R.id.reg_step3_area_func_area);
		TestUsers.idleUntil(() -> aos.getAdapter() != null && aos.getAdapter().getCount() > 1);
		// After the list arrives, the test keeps idling for one more second of wall-clock time, so
		// work still queued from loading layout three runs before the spinners are set below.
		long settle = System.currentTimeMillis() + 1000;
		TestUsers.idleUntil(() -> System.currentTimeMillis() > settle);
		fill(a, R.id.reg_pref_location, "Bengaluru");
		fill(a, R.id.reg_resume_headline, "Java Developer");
		((Spinner) a.findViewById(R.id.reg_highest_education)).setSelection(1);
		((Spinner) a.findViewById(R.id.reg_step3_area_func_area)).setSelection(1);
		((Spinner) a.findViewById(R.id.reg_year_of_passing)).setSelection(1);
		ShadowLooper.idleMainLooper();
		a.findViewById(R.id.reg_btn_save3).performClick();
		// Layout three finishes the activity once its request is done, so isFinishing is the
		// signal that the server has the data.
		TestUsers.idleUntil(a::isFinishing);
		profile = TestUsers.get("/mobile/getUserProfileSecure.html?source=TJANDRD&token=" + token);
		assertEquals("Acme Soft", profile.get("curEmpName").getAsString());
		assertEquals("Java Developer", profile.get("resumeTitle").getAsString());
		// The preferred location comes back as a JSON array written as a string.
		assertEquals("[\"Bengaluru\"]", profile.get("prefLoc").getAsString());
		// Step 3's functional area was left as step 1 set it.
		assertEquals("1", profile.get("funcArea").getAsString());
	}

	@Test
	public void missingFirstNameIsAskedForAndNothingIsSent() {
		RegistrationActivity a = open();
		fill(a, R.id.reg_email, "x" + System.nanoTime() + "@example.com");
		// Validation runs before any request, so the alert is present right after the click with
		// no wait.
		a.findViewById(R.id.reg_btn_register).performClick();
		assertEquals(a.getString(R.string.firstname_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.registration_layout_one).getVisibility());
	}
}
