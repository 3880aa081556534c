/*
 * Drives the job detail screen's Apply button under Robolectric for four kinds of user and job,
 * with TestServer started before each test and stopped after it. open builds JobDetailActivitys
 * for a job id. next waits for the next activity the screen starts. applied reads the candidate's
 * applied-jobs list back through TestUsers. Each test checks both where the screen went and, where
 * it applies, what the server stored, so a change that drops either the request or the navigation
 * fails.
 */
package com.cytavia.elderia.jobbuzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavia.elderia.AppliedJobActivity;
import com.cytavia.elderia.LoginActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.RegistrationCompleteActivity;
import com.cytavia.elderia.WebViewActivity;
import com.google.gson.JsonObject;
import com.util.AppPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

/** J12: apply from the job's details screen. */
@RunWith(RobolectricTestRunner.class)
public class ApplyJobTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	private static String email() {
		return "a" + System.nanoTime() + "@example.com";
	}

	/**
	 * Public and static so other tests can reuse it. The JobId and mPageName extras are what the
	 * screen is started with, and the wait ends once R.id.job_title can be found.
	 */
	public static JobDetailActivitys open(String jobId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobDetailActivitys.class);
		intent.putExtra("JobId", jobId);
		intent.putExtra("mPageName", "Search Result");
		JobDetailActivitys jd = Robolectric.buildActivity(JobDetailActivitys.class, intent).setup().get();
		TestUsers.idleUntil(() -> jd.findViewById(R.id.job_title) != null);
		return jd;
	}

	/**
	 * The one-element array lets the lambda keep what it finds. getNextStartedActivity takes the
	 * intent off the shadow's queue, so two calls in a row return the first and then the second
	 * activity started.
	 */
	public static Intent next(Activity a) {
		Intent[] out = new Intent[1];
		TestUsers.idleUntil(() -> out[0] != null || (out[0] = shadowOf(a).getNextStartedActivity()) != null);
		return out[0];
	}

	/**
	 * Matches the raw JSON text, so for 70001 it looks for the substring "addId":"70001" anywhere
	 * in the list.
	 */
	private static boolean applied(String token, int jobId) throws Exception {
		JsonObject list = TestUsers.get("/candidate/appliedjobs.json?token=" + token + "&source=TJANDRD");
		return list.toString().contains("\"addId\":\"" + jobId + "\"");
	}

	@Test
	public void aFullUsersApplyIsStoredAndASecondTapSaysAlreadyApplied() throws Exception {
		String token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), email());
		JobDetailActivitys jd = open("70001");
		jd.findViewById(R.id.apply_btn).performClick();

		assertEquals(AppliedJobActivity.class.getName(), next(jd).getComponent().getClassName());
		assertTrue(applied(token, 70001));
		TextView apply = jd.findViewById(R.id.apply_btn);
		assertEquals(jd.getString(R.string.applied_txt), apply.getText().toString());

		// A second tap on the same button must only show the already_applied toast.
		apply.performClick();
		assertEquals(jd.getString(R.string.already_applied), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aGuestLogsInFirstAndThenApplies() throws Exception {
		String email = email();
		String token = TestUsers.register(email, "secret1", true);
		JobDetailActivitys jd = open("70004");
		jd.findViewById(R.id.apply_btn).performClick();
		// The account exists only on the server and nothing is stored on the device, so Apply must
		// open LoginActivity first.
		Intent toLogin = next(jd);
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		((EditText) login.findViewById(R.id.email_edit)).setText(email);
		((EditText) login.findViewById(R.id.password_edit)).setText("secret1");
		login.findViewById(R.id.login_btn).performClick();
		TestUsers.idleUntil(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

		// Hands LoginActivity's RESULT_OK back to the detail screen as the result of toLogin,
		// after which the apply must go through.
		shadowOf(jd).receiveResult(toLogin, Activity.RESULT_OK, null);
		assertEquals(AppliedJobActivity.class.getName(), next(jd).getComponent().getClassName());
		assertTrue(applied(token, 70004));
	}

	@Test
	public void aHalfRegisteredUserIsSentToCompleteTheRegistration() throws Exception {
		String token = TestUsers.register(email(), "secret1", false);
		AppPreference pref = AppPreference.getInstance(RuntimeEnvironment.getApplication());
		// Writes the token and a userstatus of 20 straight into AppPreference instead of using
		// TestUsers.loggedIn, so the screen opened below sees this session.
		pref.putString("TOKEN", token);
		pref.putString("userstatus", "20");
		JobDetailActivitys jd = open("70001");
		jd.findViewById(R.id.apply_btn).performClick();
		Intent complete = next(jd);
		assertEquals(RegistrationCompleteActivity.class.getName(), complete.getComponent().getClassName());
		assertEquals("HalfRegisteredApply", complete.getStringExtra("Module"));
	}

	@Test
	public void anExternalJobAlsoOpensItsWebPage() throws Exception {
		String token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), email());
		JobDetailActivitys jd = open("70002");
		jd.findViewById(R.id.apply_btn).performClick();
		// The web page is started last, on top of AppliedJobActivity.
		Intent web = next(jd);
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("ExternalUrl").endsWith("/apply/70002"));
		// Because next consumes one intent per call, this call returns the activity started before
		// the web page.
		assertEquals(AppliedJobActivity.class.getName(), next(jd).getComponent().getClassName());
		assertTrue(applied(token, 70002));
	}
}
