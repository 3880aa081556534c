/*
 * Checks the Shortlisted tab, index 5 of the Jobs area of Home, for a logged-in user. The first
 * test shortlists two jobs as a guest through ApplyJobTest.open, then logs in and adds eight more
 * on the server. It expects the guest's local shortlist to reach the server and be emptied, and
 * ten rows that each open JobDetailActivitys with their own addId. The second test removes the
 * only shortlisted job on the server while the screen is shown, and expects the empty view after a
 * pause and resume.
 */
package com.cytavia.elderia.JobInbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.cytavia.database.CreateDatabase;
import com.cytavia.elderia.R;
import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.jobbuzz.ApplyJobTest;
import com.cytavia.elderia.jobbuzz.JobDetailActivitys;
import com.cytavia.model.jobInbox.JobList;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.TestServer;
import stubserver.TestUsers;

/** J16, logged in: the Jobs tab's Shortlisted list; the guest's shortlist is sent up first. */
@RunWith(RobolectricTestRunner.class)
public class ShortListedJobTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/**
	 * Searches the child fragments of the fragment in frameLayout and returns null until a
	 * ShortListedJob has been added, which is why callers wait for a non-null result.
	 */
	private static ShortListedJob shortlisted(Home home) {
		Fragment inbox = home.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
		for (Fragment f : inbox.getChildFragmentManager().getFragments()) {
			if (f instanceof ShortListedJob) {
				return (ShortListedJob) f;
			}
		}
		return null;
	}

	/** The job id given to the next job detail that the screen started. */
	private static String openedJob(Home home) {
		// Skips any other activity in the started queue. If no job detail was started, the loop
		// ends on null and the getStringExtra call throws, failing the test.
		Intent job = shadowOf(home).getNextStartedActivity();
		while (job != null && !JobDetailActivitys.class.getName().equals(job.getComponent().getClassName())) {
			job = shadowOf(home).getNextStartedActivity();
		}
		return job.getStringExtra("JobId");
	}

	@Test
	public void theGuestsShortlistIsSentUpAndListedAndEachRowOpensItsJob() throws Exception {
		// These two are shortlisted as a guest, before any token exists; 70005 and 70012 are the
		// ids later expected on the server.
		ApplyJobTest.open("70005").findViewById(R.id.shortlist_icon).performClick();
		ApplyJobTest.open("70012").findViewById(R.id.shortlist_icon).performClick();
		String token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "j" + System.nanoTime() + "@example.com");
		// more jobs shortlisted than the list shows at once
		TestUsers.post("/candidate/shortlistjobs.json", "tokenId=" + token + "&jobIdArray=70022,70024,70025,70026,70027,70028,70029,70036");

		// The controller is kept so the screen can be paused and resumed later, which makes the
		// list load again.
		ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
		Home home = controller.get();
		((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_jobs);
		TestUsers.idleUntil(() -> home.findViewById(R.id.tab_layout) != null);
		TabLayout tabs = home.findViewById(R.id.tab_layout);
		tabs.getTabAt(5).select();
		TestUsers.idleUntil(() -> shortlisted(home) != null && shortlisted(home).getView() != null);
		// A null shortlist in the local database is taken as the sign that the guest's entries
		// were sent and cleared; the server check follows.
		TestUsers.idleUntil(() -> new CreateDatabase(home).getShortListJobs() == null);
		String onServer = TestUsers.get("/candidate/shortlistedjobs.json?token=" + token + "&source=TJANDRD").toString();
		assertTrue(onServer, onServer.contains("\"addId\":\"70005\"") && onServer.contains("\"addId\":\"70012\""));

		// The first load was sent before the upload: wait for its answer so that it can't land after the reload.
		ListView list = shortlisted(home).getView().findViewById(R.id.data_list);
		View empty = shortlisted(home).getView().findViewById(R.id.empty);
		// Either outcome of the first load is accepted: rows, or the empty view if that load was
		// answered before the upload.
		TestUsers.idleUntil(() -> list.getAdapter() != null || empty.getVisibility() == View.VISIBLE);
		controller.pause().resume();
		// Ten rows are the two uploaded guest jobs plus the eight posted above.
		TestUsers.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		// scrolled down, back up and down to the end: rows are drawn as they come into view, some more than once
		for (int position : new int[] {4, 0, 9}) {
			// The list moves half its height at a time toward the target until the target lies
			// between the first and last visible positions. For example, to reach 9 with rows 0 to
			// 5 on screen, it scrolls down until 9 shows.
			while (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
				list.scrollListBy(position < list.getFirstVisiblePosition() ? -list.getHeight() / 2 : list.getHeight() / 2);
			}
		}
		for (int p = list.getFirstVisiblePosition(); p <= list.getLastVisiblePosition(); p++) {
			// The child index is the adapter position minus the first visible position, because
			// getChildAt counts only the rows on screen.
			list.performItemClick(list.getChildAt(p - list.getFirstVisiblePosition()), p, p);
			// openedJob takes intents off the started queue, so each click's intent is consumed
			// before the next click.
			assertEquals(((JobList) list.getItemAtPosition(p)).getAddId(), openedJob(home));
		}
	}

	@Test
	public void aShortlistEmptiedMeanwhileListsNoJobOnReturn() throws Exception {
		String token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "j" + System.nanoTime() + "@example.com");
		// With one shortlisted job, the list below should reach exactly one row.
		TestUsers.post("/candidate/shortlistjobs.json", "tokenId=" + token + "&jobIdArray=70005");
		ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
		Home home = controller.get();
		((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_jobs);
		TestUsers.idleUntil(() -> home.findViewById(R.id.tab_layout) != null);
		((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(5).select();
		TestUsers.idleUntil(() -> shortlisted(home) != null && shortlisted(home).getView() != null);
		ListView list = shortlisted(home).getView().findViewById(R.id.data_list);
		View empty = shortlisted(home).getView().findViewById(R.id.empty);
		TestUsers.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

		// the job is taken off the shortlist elsewhere; back on the screen, the list reloads
		TestUsers.get("/mobile/deleteSavedjobsSecure.html?token=" + token + "&adId=70005");
		controller.pause().resume();
		TestUsers.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
		// The adapter stays set; only its count drops to zero.
		assertEquals(0, list.getAdapter().getCount());
	}
}
