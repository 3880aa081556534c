/*
 * Taps the shortlist star on a job's details screen, opened through ApplyJobTest.open, and checks
 * where the shortlist lands. For a logged-in user it must appear in the server's shortlisted-jobs
 * list, and for a guest in the local database, looked up by job id. filled reads the star's state
 * from the drawable resource that Robolectric records the image was created from.
 */
package com.cytavia.elderia.jobbuzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.cytavia.database.CreateDatabase;
import com.cytavia.elderia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

/** J15: the star on the job's details screen. */
@RunWith(RobolectricTestRunner.class)
public class ShortlistJobTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	private static boolean filled(ImageView star) {
		// Compares the resource id rather than pixels, since the drawable shadow keeps the id it
		// was loaded from; a null drawable counts as not filled.
		return star.getDrawable() != null && shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.star_filled;
	}

	@Test
	public void aLoggedInShortlistIsStoredOnTheServer() throws Exception {
		String token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "s" + System.nanoTime() + "@example.com");
		JobDetailActivitys jd = ApplyJobTest.open("70005");
		ImageView star = jd.findViewById(R.id.shortlist_icon);
		star.performClick();
		// For a logged-in user the star fills only after the server call, so the test waits for
		// it.
		TestUsers.idleUntil(() -> filled(star));
		assertEquals(jd.getString(R.string.shortlist_msg_txt), ShadowToast.getTextOfLatestToast());
		String list = TestUsers.get("/candidate/shortlistedjobs.json?token=" + token + "&source=TJANDRD").toString();
		// The server's JSON spells the job key "addId"; the full list is printed if the id is
		// missing.
		assertTrue(list, list.contains("\"addId\":\"70005\""));
	}

	@Test
	public void aGuestShortlistIsKeptInSqlite() {
		JobDetailActivitys jd = ApplyJobTest.open("70008");
		ImageView star = jd.findViewById(R.id.shortlist_icon);
		star.performClick();
		// For a guest there is no wait: the star is filled straight after the click, and exactly
		// one row exists for job 70008.
		assertTrue(filled(star));
		assertEquals(1, new CreateDatabase(jd).getShortListJobsByJobId("70008").size());
	}
}
