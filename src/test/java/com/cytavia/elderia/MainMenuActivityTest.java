/*
 * Exercises MainMenuActivity and the older screens it opens, for a user signed in through
 * TestUsers.signedInOnOlderScreens. The openFromMenu helper clicks a grid position, asserts which
 * activity class was started, and builds that activity from the intent: 0 is the profile, 1 saved
 * searches, 2 saved jobs, 3 applied jobs and 6 the resume service. Data is first put on the stub
 * server through save, apply and registration calls, then read back on the screens. Several tests
 * log out through the second popup item of the header menu. They expect either a home screen
 * listing jobs by industry or a sign-in offer on return.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.TestServer;
import stubserver.TestUsers;

/** L6: the older menu opens the profile, saved jobs and applied jobs of the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

	/**
	 * Set by signIn and used to build the server requests of the same test; it stays null in tests
	 * that never sign in.
	 */
	private String token;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	private void signIn() throws Exception {
		// The nanoTime suffix gives each call a new email address.
		token = TestUsers.signedInOnOlderScreens("x" + System.nanoTime() + "@example.com", true);
	}

	private static <T extends Activity> T openFromMenu(int position, Class<T> screen) {
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		GridView grid = menu.findViewById(R.id.mainmenu_gridview);
		// A null view is passed because the click is resolved by position alone.
		grid.performItemClick(null, position, position);
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// The started intent is reused, so the new screen receives whatever extras the menu put on
		// it.
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	@Test
	public void profileSavedJobsAndAppliedJobsShowTheUsersData() throws Exception {
		signIn();
		for (String id : new String[] {"70001", "70002", "70003"}) {
			TestUsers.get("/mobile/saveJobSecure.html?source=TJANDRD&bc=INT&token=" + token + "&adId=" + id);
		}
		for (String id : new String[] {"70004", "70005"}) {
			// An actualCount of "1" for each apply confirms the server took it before the screens
			// read the list.
			assertEquals("1", TestUsers.get("/mobile/applyJobSecure.html?source=TJANDRD&bc=INT&token=" + token + "&jobid=" + id
					+ "&resumeId=1").get("actualCount").getAsString());
		}

		MyProfileActivity profile = openFromMenu(0, MyProfileActivity.class);
		// Waits for the name from the server; the key skills are read only after it has loaded.
		TestUsers.idleUntil(() -> ((TextView) profile.findViewById(R.id.pf_name)).getText().toString().startsWith("Asha"));
		assertEquals("Java", ((TextView) profile.findViewById(R.id.pf_keyskills)).getText().toString());

		SavedJobsActivity saved = openFromMenu(2, SavedJobsActivity.class);
		ListView savedList = saved.findViewById(R.id.search_listview);
		// The count must be at least 3 because three jobs were saved above.
		TestUsers.idleUntil(() -> savedList.getAdapter() != null && savedList.getAdapter().getCount() >= 3);

		JobsAppliedActivity applied = openFromMenu(3, JobsAppliedActivity.class);
		ListView appliedList = applied.findViewById(R.id.search_listview);
		// The count must be at least 2, matching the two applies made above.
		TestUsers.idleUntil(() -> appliedList.getAdapter() != null && appliedList.getAdapter().getCount() >= 2);

		// The resume service request is prefilled from the profile seen above.
		ResumeServiceActivity service = openFromMenu(6, ResumeServiceActivity.class);
		android.widget.Spinner fa = service.findViewById(R.id.reg_func_area);
		// The functional area and mobile number are the values expected to be prefilled from the
		// profile.
		TestUsers.idleUntil(() -> "IT Software".equals(fa.getSelectedItem()));
		assertEquals("9876543210", ((TextView) service.findViewById(R.id.umobile)).getText().toString());
		service.findViewById(R.id.mp_btn_submit).performClick();
		TestUsers.idleUntil(() -> "Request sent for resume service".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		assertTrue(service.isFinishing());
	}

	@Test
	public void theProfileShowsTheAnnualSalaryMadeOfItsLakhsAndThousands() throws Exception {
		signIn();
		// 5 lakhs and 50 thousand give 5 × 100000 + 50 × 1000 = 550000, the figure expected below.
		TestUsers.post("/candidate/completeregistration.json", "source=TJANDRD&tokenId=" + token + "&firstName=Asha&lacSalary=5&thousandSalary=50");
		MyProfileActivity profile = openFromMenu(0, MyProfileActivity.class);
		TextView ctc = profile.findViewById(R.id.pf_ctc);
		// The layout shows "CTC" until the profile has loaded.
		TestUsers.idleUntil(() -> !"CTC".equals(ctc.getText().toString()));
		assertEquals("550000 p.a.", ctc.getText().toString());
	}

	@Test
	public void theProfileListsEveryPreferredLocation() throws Exception {
		signIn();
		// Four locations are sent joined by bare commas, and the profile is expected to show them
		// joined by comma and space. The key is URL-encoded because it is JSON with braces and
		// quotes.
		TestUsers.post("/mobile/setRegistrationStep3.html", "source=TJANDRD&token=" + token + "&funcArea=1&prefLoc=Delhi,Pune,Mumbai,Chennai&key="
				+ java.net.URLEncoder.encode("{\"resume_headline\":\"Java Developer\"}", "UTF-8"));
		MyProfileActivity profile = openFromMenu(0, MyProfileActivity.class);
		TextView prefLoc = profile.findViewById(R.id.pf3_preflocation);
		// The layout shows "Preferred location" until the profile has loaded.
		TestUsers.idleUntil(() -> !"Preferred location".equals(prefLoc.getText().toString()));
		assertEquals("Delhi, Pune, Mumbai, Chennai", prefLoc.getText().toString());
	}

	@Test
	public void logOutFromTheMenuEndsTheSessionOnTheServer() throws Exception {
		signIn();
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		menu.findViewById(R.id.menuhbtn).performClick();
		android.view.ViewGroup items = (android.view.ViewGroup) shadowOf(menu.getApplication()).getLatestPopupWindow().getContentView();
		// While signed in, child 1 of the popup is the log-out entry, and the positive dialog
		// button confirms it.
		items.getChildAt(1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		TestUsers.idleUntil(() -> "Successfully Logged out".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		assertEquals(HomeSearchActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// The old token must no longer fetch a profile, which shows the session ended on the
		// server and not only on the device.
		assertTrue(TestUsers.get("/mobile/getUserProfileSecure.html?source=TJANDRD&token=" + token).has("error"));
	}

	@Test
	public void theMenuOffersLoginWhenTheUserComesBackAfterLoggingOut() throws Exception {
		signIn();
		org.robolectric.android.controller.ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
		MainMenuActivity menu = controller.get();
		TestUsers.logOutFromMenu(menu, 1);
		// Takes the home screen started by the log-out off the queue, so the final check reads
		// only the intent started after returning.
		shadowOf(menu).getNextStartedActivity();
		// Stopping and restarting the menu stands for leaving it and coming back.
		controller.pause().stop().restart().start().resume();
		menu.findViewById(R.id.menuhbtn).performClick();
		((android.view.ViewGroup) shadowOf(menu.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1).performClick();
		// After the log-out, the same child 1 is expected to start SignInActivity.
		assertEquals(SignInActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theHomeScreenALogoutOpensListsJobsByIndustryAsForAGuest() throws Exception {
		signIn();
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		TestUsers.logOutFromMenu(menu, 1);
		TestUsers.awaitHomeListingJobsByIndustry(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void theHomeScreenOpenedAfterALogoutFromTheProfileListsJobsByIndustry() throws Exception {
		signIn();
		MyProfileActivity profile = openFromMenu(0, MyProfileActivity.class);
		TestUsers.logOutFromMenu(profile, 1);
		// The menu now holds the home alone.
		profile.findViewById(R.id.menuhbtn).performClick();
		((android.view.ViewGroup) shadowOf(profile.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
		TestUsers.awaitHomeListingJobsByIndustry(shadowOf(profile).getNextStartedActivity());
	}

	@Test
	public void theHomeScreenALogoutFromTheAppliedJobsOpensListsJobsByIndustry() throws Exception {
		signIn();
		JobsAppliedActivity applied = openFromMenu(3, JobsAppliedActivity.class);
		TestUsers.logOutFromMenu(applied, 1);
		TestUsers.awaitHomeListingJobsByIndustry(shadowOf(applied).getNextStartedActivity());
	}

	@Test
	public void theHomeScreenALogoutFromTheSavedSearchesOpensListsJobsByIndustry() throws Exception {
		signIn();
		SavedSearchsActivity saved = openFromMenu(1, SavedSearchsActivity.class);
		TestUsers.logOutFromMenu(saved, 1);
		TestUsers.awaitHomeListingJobsByIndustry(shadowOf(saved).getNextStartedActivity());
	}

	@Test
	public void theHomeScreenALogoutFromTheResumeServiceOpensListsJobsByIndustry() throws Exception {
		signIn();
		ResumeServiceActivity service = openFromMenu(6, ResumeServiceActivity.class);
		TestUsers.logOutFromMenu(service, 1);
		TestUsers.awaitHomeListingJobsByIndustry(shadowOf(service).getNextStartedActivity());
	}

	@Test
	public void savedJobsAskForASignInWhenSignedOut() {
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		GridView grid = menu.findViewById(R.id.mainmenu_gridview);
		grid.performItemClick(null, 2, 2);
		// Signed out, no screen starts; a dialog showing login_required_msg appears instead.
		assertEquals(null, shadowOf(menu).getNextStartedActivity());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(menu.getString(R.string.login_required_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void savedSearchesListTheStoredSearchesAndOpenTheirResults() {
		// Saved on the older results screen, as a signed-out user saves them.
		for (String term : new String[] {"java", "Executive"}) {
			// The searches are saved with no sign-in, so this test does not call signIn.
			SearchResultActivityTest.results(SearchResultActivityTest.searchBox(term)).findViewById(R.id.save_btn).performClick();
		}
		SavedSearchsActivity saved = openFromMenu(1, SavedSearchsActivity.class);
		ListView list = saved.findViewById(R.id.saved_searches_listview);
		TestUsers.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Items keep the order they were saved in, each shown as the term followed by " jobs".
		assertEquals("Executive jobs", list.getAdapter().getItem(1));
		// Opening the first saved search, java, is expected to give two results, both with Java in
		// their skills.
		list.performItemClick(null, 0, 0);
		SearchResultActivity srp = SearchResultActivityTest.results(shadowOf(saved).getNextStartedActivity());
		assertEquals("2 Jobs", SearchResultActivityTest.header(srp));
		assertEquals("java jobs", SearchResultActivityTest.title(srp));
		for (int i = 0; i < 2; i++) {
			assertTrue(SearchResultActivityTest.item(srp, i).getSkills().contains("Java"));
		}
	}
}
