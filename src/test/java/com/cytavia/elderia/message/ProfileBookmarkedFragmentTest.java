/*
 * Logs in a fresh user, opens the messages tab through ResumeViewFragmentTest's helpers, selects
 * the third tab and waits until the bookmarked list holds two rows. It binds the first row by hand
 * to read the company and recruiter email. It then taps the row's view-job button and checks that
 * the search screen is started with the company name as keyword. Finally it waits until the server
 * reports the first inbox_PB message as read.
 */
package com.cytavia.elderia.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.elderia.R;
import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.SearchResultActivityNew;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.TestServer;
import stubserver.TestUsers;

@RunWith(RobolectricTestRunner.class)
public class ProfileBookmarkedFragmentTest {

	@Before
	public void startServer() throws Exception {
		TestServer.start();
	}

	@After
	public void stopServer() {
		TestServer.stop();
	}

	@Test
	public void bookmarksListTheRecruitersAndViewJobMarksReadAndOpensTheCompanysJobs() throws Exception {
		String token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "b" + System.nanoTime() + "@example.com");
		Home home = ResumeViewFragmentTest.messagesTab(token);
		TabLayout tabs = home.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView().findViewById(R.id.tab_layout);
		// Tab index 2 is the third tab; the page is then found by its fragment class, not by
		// position.
		tabs.getTabAt(2).select();
		// Runs the tab switch's pending work before the page lookup.
		ShadowLooper.idleMainLooper();
		RecyclerView list = ResumeViewFragmentTest.page(home, ProfileBookmarkedFragment.class).getView().findViewById(R.id.bookmarked_list);
		TestUsers.idleUntil(() -> list.getAdapter().getItemCount() == 2);

		RecyclerView.Adapter adapter = list.getAdapter();
		// Creating and binding a row through the adapter gives the test a clickable row view
		// without depending on the RecyclerView's own layout pass.
		RecyclerView.ViewHolder first = adapter.createViewHolder(list, adapter.getItemViewType(0));
		adapter.bindViewHolder(first, 0);
		assertEquals("Crestline Software", ((TextView) first.itemView.findViewById(R.id.company_name)).getText().toString());
		assertEquals("hr@crestlinesoftware.example", ((TextView) first.itemView.findViewById(R.id.rec_emailid)).getText().toString());

		first.itemView.findViewById(R.id.viewjob).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchResultActivityNew.class.getName(), next.getComponent().getClassName());
		// The keyword is the company name in double quotes, URL-encoded: %22 for each quote and +
		// for the space.
		assertEquals("%22Crestline+Software%22", next.getStringExtra("txtKeywords"));
		// The read mark is checked on the server and may arrive after the click, so the test waits
		// instead of asserting once.
		TestUsers.idleUntil(() -> ResumeViewFragmentTest.read(token, "inbox_PB", 0));
	}
}
