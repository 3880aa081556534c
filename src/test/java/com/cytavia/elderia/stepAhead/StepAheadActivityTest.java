/*
 * Robolectric tests that drive the Step Ahead list into StepAheadDetailActivity, check which
 * ViewPager tab each service row opens, and exercise the call-back dialog. Submitted requests are
 * read back from the server's /stubserver/cs-leads record. Before each test setUp starts the
 * in-process server, and after it tearDown cancels pending Volley requests and stops the server,
 * so the server is empty of in-flight work between tests. The tests that log in register a new
 * email built from System.nanoTime(), so a repeat run never collides with an account the server
 * already holds.
 */
package com.cytavia.elderia.stepAhead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cytavia.elderia.LandingActivity;
import com.cytavia.elderia.R;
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

/** Step Ahead (career services), opened from the drawer's Step Ahead row: the services and the call-back request. */
@RunWith(RobolectricTestRunner.class)
public class StepAheadActivityTest {

	@Before
	public void setUp() throws Exception {
		// TestServer.start reuses a running server and points the app's base-URL system property
		// at it, so the app's requests and TestUsers.get both reach the same server.
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/**
	 * Robolectric only records a started activity, so this helper clicks the row, checks that the
	 * recorded intent targets StepAheadDetailActivity, and builds that activity from the same
	 * intent so the extras the row put in it reach the detail screen.
	 */
	private StepAheadDetailActivity openService(StepAheadActivity list, int row) {
		list.findViewById(row).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(StepAheadDetailActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(StepAheadDetailActivity.class, next).setup().get();
	}

	@Test
	public void serviceRowsOpenTheirTabsAndTheCallBackRequestIsStored() throws Exception {
		// loggedIn stores firstname "Asha" in AppPreference, which is where the call-back form's
		// prefilled name checked below comes from.
		TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "x" + System.nanoTime() + "@example.com");
		StepAheadActivity list = Robolectric.buildActivity(StepAheadActivity.class).setup().get();

		StepAheadDetailActivity writing = openService(list, R.id.resume_writing_linear);
		assertEquals(0, ((ViewPager) writing.findViewById(R.id.pager)).getCurrentItem());
		writing.findViewById(R.id.sample_resume).performClick();
		// The sample-resume link on the writing tab must open a dialog, so the latest shown dialog
		// has to be showing.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		StepAheadDetailActivity visual = openService(list, R.id.resume_visual_linear);
		ViewPager pager = visual.findViewById(R.id.pager);
		assertEquals(2, pager.getCurrentItem());
		assertEquals("Visual Resume", pager.getAdapter().getPageTitle(2).toString());
		// The fragment is looked up by type rather than by position, so the check does not depend
		// on the order in which the fragment manager lists the pager's pages.
		Fragment page = visual.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof VisualResumeFragment).findFirst().get();
		assertEquals("Visual Resume", ((TextView) page.getView().findViewById(R.id.step_ahead_service_title)).getText().toString());

		visual.findViewById(R.id.call_back_btn).performClick();
		Dialog form = ShadowDialog.getLatestDialog();
		assertEquals("Asha", ((EditText) form.findViewById(R.id.name)).getText().toString());
		((EditText) form.findViewById(R.id.mobile)).setText("9876543210");
		form.findViewById(R.id.submit_btn).performClick();
		// Submitting sends the lead on another thread, so the main looper is pumped until the
		// success toast appears; idleUntil fails the test after 20 s.
		TestUsers.idleUntil(() -> "Saved Successfully".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject leads = TestUsers.get("/stubserver/cs-leads");
		// Leads are read by count minus one to get the newest; with a count of 3 this reads
		// items[2], the one this test just sent.
		JsonObject last = leads.getAsJsonArray("items").get(leads.get("count").getAsInt() - 1).getAsJsonObject();
		assertEquals("Visual Resume", last.get("service").getAsString());
		assertEquals("Asha", last.get("name").getAsString());
		assertEquals("9876543210", last.get("mobile").getAsString());
	}

	@Test
	public void callBackAfterASwipeIsForTheServiceShown() throws Exception {
		TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "x" + System.nanoTime() + "@example.com");
		StepAheadDetailActivity writing = openService(Robolectric.buildActivity(StepAheadActivity.class).setup().get(), R.id.resume_writing_linear);
		ViewPager pager = writing.findViewById(R.id.pager);
		// The screen opens on tab 0 and is then moved to tab 3, so the stored service must follow
		// the page on screen and not the row that opened the screen.
		pager.setCurrentItem(3);
		writing.findViewById(R.id.call_back_btn).performClick();
		Dialog form = ShadowDialog.getLatestDialog();
		((EditText) form.findViewById(R.id.mobile)).setText("9876543210");
		form.findViewById(R.id.submit_btn).performClick();
		TestUsers.idleUntil(() -> "Saved Successfully".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject leads = TestUsers.get("/stubserver/cs-leads");
		JsonObject last = leads.getAsJsonArray("items").get(leads.get("count").getAsInt() - 1).getAsJsonObject();
		assertEquals(pager.getAdapter().getPageTitle(3).toString(), last.get("service").getAsString());
	}

	@Test
	public void callBackFormChecksNameAndMobileAndSendsNothing() throws Exception {
		// The lead count is taken before anything else, and this test logs no user in; the
		// unchanged count at the end shows that no refused submission reached the server.
		int before = TestUsers.get("/stubserver/cs-leads").get("count").getAsInt();
		// The Step Ahead row of the drawer of a BaseActivity screen opens the list.
		LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
		// The drawer row of LandingActivity only records an intent for the list, so the list is
		// built from that intent by hand.
		landing.findViewById(R.id.boost_career_linear).performClick();
		Intent next = shadowOf(landing).getNextStartedActivity();
		assertEquals(StepAheadActivity.class.getName(), next.getComponent().getClassName());
		StepAheadActivity list = Robolectric.buildActivity(StepAheadActivity.class, next).setup().get();
		list.findViewById(R.id.request_call_btn).performClick();
		Dialog form = ShadowDialog.getLatestDialog();
		EditText name = form.findViewById(R.id.name);
		EditText mobile = form.findViewById(R.id.mobile);
		name.setText("");
		mobile.setText("");
		// The checks run in order: the name first, then the mobile number is empty, then how it
		// starts. The expected texts, including the trailing space after the name message, must
		// match exactly.
		form.findViewById(R.id.submit_btn).performClick();
		assertEquals("Name not entered ", ShadowToast.getTextOfLatestToast());

		name.setText("Ravi");
		form.findViewById(R.id.submit_btn).performClick();
		assertEquals("Mobile no. not entered", ShadowToast.getTextOfLatestToast());

		// 5876543210 differs from the accepted 9876543210 only in its first digit, so the refusal
		// here comes from the check on how the number starts.
		mobile.setText("5876543210");
		form.findViewById(R.id.submit_btn).performClick();
		assertEquals(list.getString(R.string.mobile_start_proper), ShadowToast.getTextOfLatestToast());
		// A refused submission leaves the dialog open for correction.
		assertTrue(form.isShowing());
		assertEquals(before, TestUsers.get("/stubserver/cs-leads").get("count").getAsInt());
	}
}
