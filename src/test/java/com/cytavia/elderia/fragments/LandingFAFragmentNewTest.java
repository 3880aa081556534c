/*
 * Checks the industry cards on the guest landing screen against the stub server. The card deck is
 * filled once the server replies. Cards are brought into view by scrolling and laying out the
 * RecyclerView. The first card is then tapped into the search results screen, where its job count
 * must match the header. The last card opens a different screen.
 */
package com.cytavia.elderia.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.elderia.LandingActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.SearchResultActivityNew;
import com.cytavia.elderia.home.FAJobAllActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.TestServer;
import stubserver.TestUsers;

/** J2: the guest landing screen's industry cards. */
@RunWith(RobolectricTestRunner.class)
public class LandingFAFragmentNewTest {

	@Before
	public void startServer() throws Exception {
		TestServer.start();
	}

	@After
	public void stopServer() {
		TestServer.stop();
	}

	/** The card at position, scrolled into view as a swipe along the deck would. */
	private static View card(RecyclerView cards, int position) {
		// findViewByPosition returns only views that have been laid out, so the deck is scrolled
		// and then given an exact 1080 by 600 layout to create the card's view.
		cards.scrollToPosition(position);
		cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		cards.layout(0, 0, 1080, 600);
		return cards.getLayoutManager().findViewByPosition(position);
	}

	@Test
	public void anIndustryCardShowsTheServersCountAndOpensThoseJobs() {
		LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
		RecyclerView cards = landing.findViewById(R.id.reclrvw_card);
		// The adapter is set only after the server's reply arrives, so the test polls for it
		// before counting cards.
		TestUsers.idleUntil(() -> cards.getAdapter() != null);
		// Six cards: position 0 is Information Technology and position 5 is the last card.
		assertEquals(6, cards.getAdapter().getItemCount());
		View it = card(cards, 0);
		assertEquals("Information Technology", ((TextView) it.findViewById(R.id.txt_fa_name)).getText().toString());
		String itCount = ((TextView) it.findViewById(R.id.txt_jobcount)).getText().toString();

		it.performClick();
		Intent results = shadowOf(landing).getNextStartedActivity();
		assertEquals(SearchResultActivityNew.class.getName(), results.getComponent().getClassName());
		SearchResultActivityNew srp = Robolectric.buildActivity(SearchResultActivityNew.class, results).setup().get();
		TextView header = srp.findViewById(R.id.heading_text);
		TestUsers.idleUntil(() -> header.getText().toString().matches("\\d+ Jobs"));
		// The results header must show the same text as the card, for example "42 Jobs" on both.
		assertEquals(itCount, header.getText().toString());
		// The leading number of a text such as "42 Jobs" is 42, and it must be more than 1.
		int n = Integer.parseInt(itCount.split(" ")[0]);
		assertEquals(true, n > 1);

		// The last card starts FAJobAllActivity instead of the search results.
		card(cards, 5).performClick();
		assertEquals(FAJobAllActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
	}
}
