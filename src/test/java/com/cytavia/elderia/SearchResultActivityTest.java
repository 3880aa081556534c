/*
 * Tests the older SearchResultActivity as the older screens reach it: HomeSearchActivity's search
 * box, its industry list, and an intent built the way advanced search builds it. Intents are taken
 * from the starting screen with getNextStartedActivity and given to results(), which checks the
 * target class and waits for a "<n> Jobs" header. Row gestures are simulated by laying the list
 * out and sending raw touch events to it. For a signed-in user, applications and shortlists are
 * then confirmed by querying the stub server's job listings directly.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavia.elderia.jobbuzz.JobDetailActivitys;
import com.cytavia.model.SearchResultDTO;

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

/** L5: the older results screen as the older screens open it: search box, jobs by industry, advanced search, and its row actions. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/** The intent that the older home's search box starts for the term. */
	static Intent searchBox(String term) {
		// The home screen is built only to type the term and press search; the intent it starts is
		// returned without SearchResultActivity being created.
		HomeSearchActivity home = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
		((AutoCompleteTextView) home.findViewById(R.id.autocomplete_search)).setText(term);
		home.findViewById(R.id.imgbtn_search).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	static SearchResultActivity results(Intent intent) {
		// Checking the component first makes a test fail clearly if the older screens start some
		// other results activity.
		assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
		SearchResultActivity srp = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
		TestUsers.idleUntil(() -> header(srp).matches("\\d+ Jobs"));
		return srp;
	}

	static String header(Activity a) {
		return ((TextView) a.findViewById(R.id.heading_text)).getText().toString();
	}

	static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.exp)).getText().toString();
	}

	static ListView list(Activity a) {
		return a.findViewById(R.id.job_list);
	}

	static SearchResultDTO item(Activity a, int position) {
		// The adapter's items are SearchResultDTO objects, so tests can check fields such as
		// skills, industry and ad id that the row views may not show.
		return (SearchResultDTO) list(a).getAdapter().getItem(position);
	}

	/** Lays the list out so that its rows take touches and report their scroll position. */
	private static ListView laidOut(Activity a) {
		ListView list = list(a);
		// An exact size of 800 by 20000 pixels creates child views for the whole first page, which
		// swipe() needs to find a row by getChildAt.
		list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 800, 20000);
		return list;
	}

	/** Drags a row from the left edge across the given share of its width (0 for a tap). */
	private static void swipe(ListView list, int row, float share) {
		// The list is at the top with every row laid out, so the child index equals the adapter
		// position.
		View child = list.getChildAt(row);
		float y = (child.getTop() + child.getBottom()) / 2f;
		// The drag ends at 20 + width × share. With the 800 pixel width from laidOut, 0.35 ends at
		// 300, 0.6 ends at 500, and 0 ends at 20, where it began.
		float to = 20 + list.getWidth() * share;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
		// A tap (share 0) sends only DOWN and UP at the same point, 90 ms apart; a swipe adds
		// moves to x 80 and then to the end point.
		if (share > 0) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 80, y, 0));
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, to, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, to, y, 0));
	}

	@Test
	public void theSearchBoxTermListsTheMatchingJobs() {
		SearchResultActivity srp = results(searchBox("java"));
		// "java" matches 2 jobs, each of which must list Java among its skills.
		assertEquals("2 Jobs", header(srp));
		assertEquals("java jobs", title(srp));
		for (int i = 0; i < 2; i++) {
			assertTrue(item(srp, i).getSkills().contains("Java"));
		}
	}

	@Test
	public void anIndustryOfTheOlderHomeListsThatIndustrysJobs() {
		HomeSearchActivity home = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
		ListView clusters = home.findViewById(R.id.cluster_list);
		// The industry list is filled from the server after creation, so this waits until at least
		// two entries exist.
		TestUsers.idleUntil(() -> clusters.getAdapter().getCount() >= 2);
		// A click on position 1, the second industry, starts the results for that industry; its
		// name is read from the intent rather than fixed in the test.
		clusters.performItemClick(null, 1, 1);
		Intent next = shadowOf(home).getNextStartedActivity();
		String industry = next.getStringExtra("clusterIndustryName");

		SearchResultActivity srp = results(next);
		assertEquals(industry + " jobs", title(srp));
		int count = list(srp).getAdapter().getCount();
		// More than one job must come back, and the header must equal the adapter count, so all of
		// this industry's jobs fit in one page.
		assertTrue(count > 1);
		assertEquals(count + " Jobs", header(srp));
		for (int i = 0; i < count; i++) {
			assertEquals(industry, item(srp, i).getIndustryValue());
		}
	}

	@Test
	public void theAdvancedSearchTermsNarrowTheResults() throws Exception {
		// As AdvanceSearchActivity builds it: keyword, location, experience, high and low salary (rupees), functional area.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
		// The keyword is followed by the other advanced fields as query parameters, and the whole
		// string is URL-encoded into a single extra.
		intent.putExtra("encodedadvsearchterm", java.net.URLEncoder.encode(
				"Developer&txtLocation=&cboWorkExp1=&txtHighSalary=1500000&txtLowSalary=1000000&cboPresFuncArea=1", "UTF-8"));
		// This readable form of the search is what the screen shows as its title.
		intent.putExtra("exactadvsearchterm", "Developer, IT Software, 10 Lacs, 15 Lacs");

		SearchResultActivity srp = results(intent);
		assertEquals("3 Jobs", header(srp));
		assertEquals("Developer, IT Software, 10 Lacs, 15 Lacs", title(srp));
		// Of the five developer jobs in IT Software, those paying up to 10 lacs or more and from 15 lacs or less.
		java.util.Set<Integer> ids = new java.util.TreeSet<>();
		for (int i = 0; i < 3; i++) {
			assertTrue(item(srp, i).getTitle().contains("Developer"));
			assertEquals("IT Software", item(srp, i).getJobFunction());
			ids.add(item(srp, i).getAdId());
		}
		assertEquals("[70003, 70005, 70008]", ids.toString());
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPage() {
		SearchResultActivity srp = results(searchBox("Executive,Manager,Developer,Analyst,Engineer"));
		assertEquals("31 Jobs", header(srp));
		ListView list = laidOut(srp);
		assertEquals(25, list.getLastVisiblePosition() + 1);
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		// This screen's listener first gets the visible window, with 25 children out of 25 items,
		// and then the idle state; the new screen's test sends only the idle state.
		scroll.onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getAdapter().getCount());
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestUsers.idleUntil(() -> list.getAdapter().getCount() > 25);
		assertEquals(31, list.getAdapter().getCount());
	}

	@Test
	public void tappingAResultOpensItsDetail() {
		SearchResultActivity srp = results(searchBox("java"));
		ListView list = laidOut(srp);
		// A tap on row 1 opens the job detail, with the row's ad id passed as a string in "JobId".
		swipe(list, 1, 0);
		Intent next = shadowOf(srp).getNextStartedActivity();
		assertEquals(JobDetailActivitys.class.getName(), next.getComponent().getClassName());
		assertEquals(String.valueOf(item(srp, 1).getAdId()), next.getStringExtra("JobId"));
	}

	@Test
	public void aSignedInUserAppliesWithAHalfSwipeAndSavesWithAFullSwipe() throws Exception {
		// A new address on each run avoids clashing with accounts made before; the returned token
		// is used to query the server's lists.
		String token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "x" + System.nanoTime() + "@example.com");
		SearchResultActivity srp = results(searchBox("java"));
		ListView list = laidOut(srp);
		// The save button stays hidden even for a signed-in user.
		assertEquals(View.GONE, srp.findViewById(R.id.save_btn).getVisibility());

		// A 0.35 drag (to x 300) applies to row 0, and a 0.6 drag (to x 500) shortlists row 1.
		swipe(list, 0, 0.35f);
		TestUsers.idleUntil(() -> "Applied Successfully".equals(ShadowToast.getTextOfLatestToast()));
		// The applied-jobs listing must contain row 0's ad id as a string "addId" value.
		assertTrue(TestUsers.get("/candidate/appliedjobs.json?token=" + token + "&source=TJANDRD").toString()
				.contains("\"addId\":\"" + item(srp, 0).getAdId() + "\""));

		swipe(list, 1, 0.6f);
		TestUsers.idleUntil(() -> srp.getString(R.string.shortlist_msg_txt).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(TestUsers.get("/candidate/shortlistedjobs.json?token=" + token + "&source=TJANDRD").toString()
				.contains("\"addId\":\"" + item(srp, 1).getAdId() + "\""));
	}

	@Test
	public void aTermWithoutMatchesShowsTheNoResultsMessage() {
		SearchResultActivity srp = results(searchBox("Astronaut"));
		assertEquals("0 Jobs", header(srp));
		// This screen's empty view uses the platform id android.R.id.empty, not the app's
		// R.id.empty used by the newer screen.
		TextView empty = srp.findViewById(android.R.id.empty);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertTrue(empty.getText().toString().startsWith("No jobs found."));
		assertEquals(View.GONE, srp.findViewById(R.id.save_btn).getVisibility());
	}
}
