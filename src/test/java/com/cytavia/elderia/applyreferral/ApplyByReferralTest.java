/*
 * Tests applying to job 70009 through a referral. setUp creates two members employed at the job's
 * company on the stub server. The open helper goes from the job detail screen's referral button to
 * ApplyByReferral and waits for the pool title to load. The tests check the pool of two, the
 * stored request and application, the result flowing back to the job screen, a repeated apply and
 * a failed request.
 */
package com.cytavia.elderia.applyreferral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cytavia.elderia.AppliedJobActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.jobbuzz.ApplyJobTest;
import com.cytavia.elderia.jobbuzz.JobDetailActivitys;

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

/** J14: apply via referral, from a job of a company that members of the site work at. */
@RunWith(RobolectricTestRunner.class)
public class ApplyByReferralTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		// Two members who work at the company of job 70009 (Reviews data: company 504).
		for (String title : new String[] {"Sales Manager", "Sales Executive"}) {
			// Each pass creates a new account that becomes one employee of the company.
			String t = TestUsers.register("r" + System.nanoTime() + "@example.com", "secret1", true);
			// The company name comes from the server's referral pool for 70009, so the employment
			// entry matches it exactly.
			String company = TestUsers.get("/companyreviews/jb-out/jas/getReferralPool.json?jid=70009&source=TJANDRD")
					.get("companyName").getAsString();
			// Posts the employment widget with this company as the current employer, under a
			// different title for each member.
			postJson("/candidate/userwidget.json?source=TJANDRD", "{\"profileDetails\":{\"tokenId\":\"" + t
					+ "\",\"widgetName\":\"employmentDetailsWidget\",\"title\":\"" + title + "\",\"employmentDetailList\":[{\"organizationName\":\""
					+ company + "\",\"isCurrentEmployer\":\"1\"}]}}");
		}
	}

	/**
	 * Sends a JSON POST straight to the stub server at the base URL that TestServer publishes as a
	 * system property. The test fails unless the server answers 200, and the response stream is
	 * closed unread.
	 */
	private static void postJson(String path, String json) throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty(TestServer.BASE_URL_PROPERTY) + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		assertEquals(200, c.getResponseCode());
		c.getInputStream().close();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/**
	 * started is an out parameter: the caller gets back the intent that opened ApplyByReferral so
	 * it can later hand that activity's result to the job screen. The wait ends when the title
	 * mentions employees, which means the pool has loaded.
	 */
	private static ApplyByReferral open(JobDetailActivitys jd, Intent[] started) {
		View referral = jd.findViewById(R.id.apply_via_referal);
		assertEquals(View.VISIBLE, referral.getVisibility());
		referral.performClick();
		started[0] = ApplyJobTest.next(jd);
		assertEquals(ApplyByReferral.class.getName(), started[0].getComponent().getClassName());
		ApplyByReferral a = Robolectric.buildActivity(ApplyByReferral.class, started[0]).setup().get();
		TestUsers.idleUntil(() -> ((TextView) a.findViewById(R.id.refer_title_text)).getText().toString().contains("employees"));
		return a;
	}

	@Test
	public void showsThePoolThenARequestIsStoredAndApplied() throws Exception {
		String token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "u" + System.nanoTime() + "@example.com");
		JobDetailActivitys jd = ApplyJobTest.open("70009");
		Intent[] started = new Intent[1];
		ApplyByReferral a = open(jd, started);
		// The count of 2 is the two members from setUp, and one circle shows for each.
		assertTrue(((TextView) a.findViewById(R.id.refer_title_text)).getText().toString().startsWith("2 employees at "));
		assertEquals(View.VISIBLE, a.findViewById(R.id.circle1a).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.circle2a).getVisibility());

		a.findViewById(R.id.apply_btn).performClick();
		// Apply opens the applied-job screen and closes the referral screen, and the server then
		// holds both the referral request and the application.
		assertEquals(AppliedJobActivity.class.getName(), ApplyJobTest.next(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
		assertTrue(TestUsers.get("/companyreviews/jb-out/jas/getReferralPool.json?jid=70009&source=TJANDRD&token=" + token)
				.get("requested").getAsBoolean());
		assertTrue(TestUsers.get("/candidate/appliedjobs.json?token=" + token + "&source=TJANDRD").toString().contains("\"addId\":\"70009\""));

		// Delivering ApplyByReferral's result to the job screen, as the system would, turns its
		// button to the applied text.
		shadowOf(jd).receiveResult(started[0], Activity.RESULT_OK, shadowOf(a).getResultIntent());
		assertEquals(jd.getString(R.string.applied_txt), ((TextView) jd.findViewById(R.id.apply_btn)).getText().toString());
	}

	@Test
	public void aSecondRequestSaysAlreadyApplied() throws Exception {
		TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "u" + System.nanoTime() + "@example.com");
		ApplyByReferral first = open(ApplyJobTest.open("70009"), new Intent[1]);
		first.findViewById(R.id.apply_btn).performClick();
		// The first request must complete before the job is opened again.
		TestUsers.idleUntil(first::isFinishing);

		JobDetailActivitys again = ApplyJobTest.open("70009");
		again.findViewById(R.id.apply_btn).performClick();
		// The reopened job screen knows the job was applied to, so apply shows only the
		// already-applied toast.
		assertEquals(again.getString(R.string.already_applied), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedRequestClosesItsProgressDialog() throws Exception {
		TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "u" + System.nanoTime() + "@example.com");
		ApplyByReferral a = open(ApplyJobTest.open("70009"), new Intent[1]);
		TestServer.start().stop(); // the request then finds no server
		a.findViewById(R.id.apply_btn).performClick();
		TestUsers.idleUntil(() -> "Something happened wrong, Please try again ".equals(ShadowToast.getTextOfLatestToast()));
		// The progress dialog opened for the request must be closed on the failure path too.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
