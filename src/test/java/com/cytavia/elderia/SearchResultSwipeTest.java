/*
 * Checks the swipe gestures on SearchResultActivityNew rows: a half swipe applies, a full swipe
 * shortlists, a tap while an apply is pending, and a guest's apply sending them to login. search()
 * builds the screen and waits until the adapter holds more than one item and the list has more
 * than one child view, since the gestures touch rows 0 and 1. Results are confirmed through the
 * latest toast, through the stub server's applied and shortlisted listings, and through each
 * item's applied flag.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cytavia.elderia.jobbuzz.ApplyJobTest;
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

/** J12 and J15 from the search results: a half swipe of a row applies, a full swipe shortlists. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultSwipeTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	private static SearchResultActivityNew search(String keywords) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivityNew.class);
		// The keyword is passed unencoded; "Java" has nothing to encode.
		intent.putExtra("txtKeywords", keywords);
		SearchResultActivityNew srp = Robolectric.buildActivity(SearchResultActivityNew.class, intent).setup().get();
		ListView list = srp.findViewById(R.id.job_list);
		// The adapter can still be null before the first answer; requiring more than one child
		// view also means rows are laid out, with no manual measure here.
		TestUsers.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1 && list.getChildCount() > 1);
		return srp;
	}

	/** Drags row from the left edge across the given share of its width. */
	private static void swipe(ListView list, int row, float share) {
		// Unlike a tap, this helper always sends both move events, first to x 80 and then to the
		// end point, so a share of 0 would still be a small drag.
		View child = list.getChildAt(row);
		float y = (child.getTop() + child.getBottom()) / 2f;
		float from = 20;
		float to = from + list.getWidth() * share;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, from + 60, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, to, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, to, y, 0));
	}

	private static String adId(ListView list, int row) {
		// Ad ids are turned into strings to compare with the quoted "addId" values in the server's
		// JSON.
		return String.valueOf(((SearchResultDTO) list.getAdapter().getItem(row)).getAdId());
	}

	@Test
	public void aHalfSwipeAppliesAndAFullSwipeShortlists() throws Exception {
		String token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "w" + System.nanoTime() + "@example.com");
		SearchResultActivityNew srp = search("Java");
		ListView list = srp.findViewById(R.id.job_list);
		// Both ids are read before any gesture, so the checks refer to the rows that were swiped.
		String first = adId(list, 0);
		String second = adId(list, 1);

		swipe(list, 0, 0.35f);
		TestUsers.idleUntil(() -> "Applied Successfully".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(TestUsers.get("/candidate/appliedjobs.json?token=" + token + "&source=TJANDRD").toString()
				.contains("\"addId\":\"" + first + "\""));

		swipe(list, 1, 0.6f);
		TestUsers.idleUntil(() -> srp.getString(R.string.shortlist_msg_txt).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(TestUsers.get("/candidate/shortlistedjobs.json?token=" + token + "&source=TJANDRD").toString()
				.contains("\"addId\":\"" + second + "\""));
	}

	@Test
	public void theAppliedRowIsMarkedWhenAnotherRowIsTappedBeforeTheAnswer() throws Exception {
		TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "w" + System.nanoTime() + "@example.com");
		SearchResultActivityNew srp = search("Java");
		ListView list = srp.findViewById(R.id.job_list);
		// No wait follows the apply swipe, so its answer is still pending when the second row is
		// tapped.
		swipe(list, 0, 0.35f);
		// A tap on the second row opens its detail before the apply's answer arrives.
		View second = list.getChildAt(1);
		float y = (second.getTop() + second.getBottom()) / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 20, y, 0));
		// The tap opens the detail of row 1 at once, while the apply's answer for row 0 is still
		// pending.
		assertEquals(JobDetailActivitys.class.getName(), shadowOf(srp).getNextStartedActivity().getComponent().getClassName());
		TestUsers.idleUntil(() -> "Applied Successfully".equals(ShadowToast.getTextOfLatestToast()));
		// Once the answer arrives, only row 0, the swiped row, is marked applied; row 1, the last
		// row touched, is not.
		assertTrue(((SearchResultDTO) list.getAdapter().getItem(0)).isApplied());
		assertFalse(((SearchResultDTO) list.getAdapter().getItem(1)).isApplied());
	}

	@Test
	public void aGuestsApplyAsksForTheLogin() {
		// No sign-in is done here, so the user is a guest.
		SearchResultActivityNew srp = search("Java");
		swipe(srp.findViewById(R.id.job_list), 0, 0.35f);
		// The toast is checked straight after the swipe with no wait, so the guest check happens
		// without any server call.
		assertEquals("Please login for Apply.", ShadowToast.getTextOfLatestToast());
		Intent login = ApplyJobTest.next(srp);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("Apply", login.getStringExtra("Module"));
	}
}
