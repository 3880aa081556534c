/*
 * Drives the signed-in Home screen to the Jobs navigation item and its tab at index 1, finds the
 * RecommedendJobs fragment among the child fragments of the fragment in frameLayout, and clicks
 * the star on the row at position 1. Three outcomes are then checked: the shortlist toast, the
 * star drawn from star_filled with the item's clipped flag set, and the row's addId in the
 * server's shortlisted-jobs JSON for the same token. TestServer is started before and stopped
 * after each test.
 */
package com.cytavia.elderia.JobInbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.cytavia.elderia.R;
import com.cytavia.elderia.home.Home;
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
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

/** J15 from the Jobs tab: the star on a recommended job. */
@RunWith(RobolectricTestRunner.class)
public class RecommedendJobsTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	@Test
	public void theStarOfARecommendedJobShortlistsItOnTheServer() throws Exception {
		// The nanoTime suffix gives each run a different email address, so repeated runs do not
		// share an account.
		String token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "k" + System.nanoTime() + "@example.com");
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_jobs);
		TestUsers.idleUntil(() -> home.findViewById(R.id.tab_layout) != null);
		((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
		// A one-element array lets the lambda below, which can only capture effectively final
		// locals, hand the found fragment back.
		RecommedendJobs[] tab = new RecommedendJobs[1];
		TestUsers.idleUntil(() -> {
			for (Fragment f : home.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getChildFragmentManager().getFragments()) {
				// A fragment counts only once its view exists, since the list is read from that
				// view right after the wait.
				if (f instanceof RecommedendJobs && f.getView() != null) {
					tab[0] = (RecommedendJobs) f;
				}
			}
			return tab[0] != null;
		});
		ListView list = tab[0].getView().findViewById(R.id.data_list);
		// More than one row is required because position 1 is used below; with a single row,
		// getView(1) and getItem(1) would be out of range.
		TestUsers.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

		View row = list.getAdapter().getView(1, null, list);
		ImageView star = row.findViewById(R.id.starImageView);
		// The id is read before the click so it can be matched against the server's answer
		// afterwards.
		String adId = ((JobList) list.getAdapter().getItem(1)).getAddId();
		star.performClick();
		// The toast is the signal that the click has been handled; the drawable, flag and server
		// checks are made only after it appears.
		TestUsers.idleUntil(() -> home.getString(R.string.shortlist_msg_txt).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.star_filled, shadowOf(star.getDrawable()).getCreatedFromResId());
		assertTrue(((JobList) list.getAdapter().getItem(1)).getClippedAdid());
		String onServer = TestUsers.get("/candidate/shortlistedjobs.json?token=" + token + "&source=TJANDRD").toString();
		assertTrue(onServer, onServer.contains("\"addId\":\"" + adId + "\""));
	}
}
