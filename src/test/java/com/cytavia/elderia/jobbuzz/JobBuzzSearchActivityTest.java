/*
 * Exercises JobBuzzSearchActivity's two ways into a company: the swipe deck of company cards and
 * the autocomplete search box. The deck test waits for the cards and the site totals, taps the top
 * card with a hand-made touch pair, and expects JBCompanyDetailActivity for company 501. The
 * search test types a prefix and opens the first suggestion.
 */
package com.cytavia.elderia.jobbuzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cytavia.elderia.R;
import com.cytavia.elderia.jobbuzz.swipcontrol.SwipeFlingAdapterView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.TestServer;
import stubserver.TestUsers;

@RunWith(RobolectricTestRunner.class)
public class JobBuzzSearchActivityTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	@Test
	public void cardDeckShowsCompaniesAndSiteTotalsAndATapOpensTheCompany() {
		JobBuzzSearchActivity activity = Robolectric.buildActivity(JobBuzzSearchActivity.class).setup().get();
		// Waits until the deck has an adapter and total_review_count mentions Companies, so both
		// the cards and the totals have arrived before anything is checked.
		TestUsers.idleUntil(() -> activity.findViewById(R.id.frame) != null
				&& ((SwipeFlingAdapterView) activity.findViewById(R.id.frame)).getAdapter() != null
				&& ((TextView) activity.findViewById(R.id.total_review_count)).getText().toString().contains("Companies"));
		SwipeFlingAdapterView deck = activity.findViewById(R.id.frame);
		assertTrue(deck.getAdapter().getCount() > 1);
		assertTrue(((TextView) activity.findViewById(R.id.jobCount)).getText().toString().endsWith(" Jobs"));

		View card = deck.getSelectedView();
		String company = ((TextView) card.findViewById(R.id.company_name)).getText().toString();
		assertEquals("Northwind Systems", company);
		// The tap is a hand-built ACTION_DOWN then ACTION_UP at the same point (100, 100), 50 ms
		// apart, so the card sees a press with no movement. The main looper then runs for a second
		// of simulated time before the started intent is read.
		long time = SystemClock.uptimeMillis();
		card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 100, 100, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(JBCompanyDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("501", next.getStringExtra("id"));
	}

	@Test
	public void typedNameSuggestsCompaniesAndAPickOpensIt() {
		JobBuzzSearchActivity activity = Robolectric.buildActivity(JobBuzzSearchActivity.class).setup().get();
		TestUsers.idleUntil(() -> activity.findViewById(R.id.search_job_type) != null);
		AutoCompleteTextView search = activity.findViewById(R.id.search_job_type);
		// Typing Blue must put Bluepeak Finance first once suggestions arrive. The row view is
		// built straight from the adapter and clicked.
		search.setText("Blue");
		TestUsers.idleUntil(() -> search.getAdapter() != null && search.getAdapter().getCount() > 0);
		ListAdapter suggestions = search.getAdapter();
		View row = suggestions.getView(0, null, null);
		assertEquals("Bluepeak Finance", ((TextView) row.findViewById(R.id.suggestion_text)).getText().toString());
		row.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(JBCompanyDetailActivity.class.getName(), next.getComponent().getClassName());
	}
}
