/*
 * Robolectric tests of the profile-views page on Home's Messages tab, run against a stub server
 * that is started before and stopped after each test. Each test seeds the server through TestUsers
 * (job applications create the views), builds Home, switches to the Messages tab, and finds
 * ResumeViewFragment with page(). read() asks the inbox endpoint directly for a row's readFlag, so
 * the assertions check both what the list shows and what the server recorded.
 */
package com.cytavia.elderia.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.elderia.R;
import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.SearchResultActivityNew;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.TestServer;
import stubserver.TestUsers;

@RunWith(RobolectricTestRunner.class)
public class ResumeViewFragmentTest {

	@Before
	public void startServer() throws Exception {
		TestServer.start();
	}

	@After
	public void stopServer() {
		TestServer.stop();
	}

	/** A logged-in user who applied to two jobs, so two companies viewed the resume; Home on the Messages tab. */
	static Home messagesTab(String token) throws Exception {
		TestUsers.post("/candidate/applyjob.json", "source=TJANDRD&tokenId=" + token + "&jobId=70001");
		TestUsers.post("/candidate/applyjob.json", "source=TJANDRD&tokenId=" + token + "&jobId=70005");
		// setup() runs the activity through create, start and resume, so the bottom navigation
		// exists before it is clicked.
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		home.findViewById(R.id.navigation_messages).performClick();
		// Runs the queued main-thread work so the tab switch's fragment transaction has finished
		// before page() looks for the fragment.
		ShadowLooper.idleMainLooper();
		return home;
	}

	/**
	 * Only the child fragments of the fragment held in R.id.frameLayout are searched. If none is
	 * of the requested type, the AssertionError names the missing class. If the container holds no
	 * fragment at all, messages is null and the loop throws a NullPointerException instead.
	 */
	static <T extends Fragment> T page(Home home, Class<T> type) {
		Fragment messages = home.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
		for (Fragment f : messages.getChildFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/**
	 * Fetches page 1 (sequence=1) of the given inbox mode and returns true only when that row's
	 * readFlag is exactly "Y". Any failure, such as a bad response, a missing field or a row index
	 * past the end, is rethrown unchecked, so the condition lambdas below can call it without
	 * declaring exceptions.
	 */
	static boolean read(String token, String mode, int row) {
		try {
			JsonObject list = TestUsers.get("/candidate/inbox-message.html?source=TJANDRD&sequence=1&mode=" + mode + "&tokenId=" + token);
			return "Y".equals(list.getAsJsonArray("folderList").get(row).getAsJsonObject().get("readFlag").getAsString());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void profileViewsListTheCompaniesAndATapMarksReadAndOpensTheCompanysJobs() throws Exception {
		// A new address on every run gives each test its own user, so views left by other tests
		// cannot change the counts.
		String token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "v" + System.nanoTime() + "@example.com");
		Home home = messagesTab(token);
		RecyclerView list = page(home, ResumeViewFragment.class).getView().findViewById(R.id.profile_view_list);
		TestUsers.idleUntil(() -> list.getAdapter().getItemCount() == 2);

		// The holders are created and bound by hand, so each row's text can be read without
		// depending on which children the RecyclerView has laid out.
		RecyclerView.Adapter adapter = list.getAdapter();
		RecyclerView.ViewHolder first = adapter.createViewHolder(list, adapter.getItemViewType(0));
		adapter.bindViewHolder(first, 0);
		RecyclerView.ViewHolder second = adapter.createViewHolder(list, adapter.getItemViewType(1));
		adapter.bindViewHolder(second, 1);
		// The server's order puts Crestline first and Northwind second.
		assertEquals("Crestline Software", ((TextView) first.itemView.findViewById(R.id.company_name)).getText().toString());
		assertEquals("Northwind Systems", ((TextView) second.itemView.findViewById(R.id.company_name)).getText().toString());

		first.itemView.findViewById(R.id.main_linear).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchResultActivityNew.class.getName(), next.getComponent().getClassName());
		// The keyword is the company name in double quotes, form-encoded: each quote becomes %22
		// and the space becomes +.
		assertEquals("%22Crestline+Software%22", next.getStringExtra("txtKeywords"));
		// Marking as read happens after the click, so the test waits for row 0 and then checks
		// that row 1 is still unread; only the tapped company is marked.
		TestUsers.idleUntil(() -> read(token, "inbox_PV", 0));
		assertTrue(!read(token, "inbox_PV", 1));
	}

	@Test
	public void reachingTheBottomAgainBeforeTheNextPageArrivesAddsItOnce() throws Exception {
		String token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "v" + System.nanoTime() + "@example.com");
		// Twenty applications (jobs 70001 to 70020) are enough to give the view list more than one
		// page.
		for (int job = 70001; job <= 70020; job++) {
			TestUsers.post("/candidate/applyjob.json", "source=TJANDRD&tokenId=" + token + "&jobId=" + job);
		}
		int views = TestUsers.get("/candidate/inbox-message.html?source=TJANDRD&sequence=1&mode=inbox_PV&tokenId=" + token).get("resultCount").getAsInt();
		// More than 10 views means a second page is needed, and at most 20 means that page
		// completes the list, so the final count must equal views exactly.
		assertTrue(views > 10 && views <= 20);
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		home.findViewById(R.id.navigation_messages).performClick();
		ShadowLooper.idleMainLooper();
		View page = page(home, ResumeViewFragment.class).getView();
		RecyclerView list = page.findViewById(R.id.profile_view_list);
		// The first page holds 10 rows.
		TestUsers.idleUntil(() -> list.getAdapter().getItemCount() == 10);

		// The user reaches the bottom, scrolls up a little and down again before page 2 arrives.
		NestedScrollView scroll = page.findViewById(R.id.constraintLayout);
		// Measuring and laying out at a 200-pixel-high viewport gives the scroll view real sizes,
		// so scrollTo can reach the end.
		scroll.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		scroll.layout(0, 0, 480, 200);
		// This is the largest scroll offset: the content height minus the 200-pixel viewport.
		int bottom = scroll.getChildAt(0).getMeasuredHeight() - 200;
		// It must be above 1 so that bottom - 1 is a real move up that stays above zero.
		assertTrue(bottom > 1);
		scroll.scrollTo(0, bottom);
		scroll.scrollTo(0, bottom - 1);
		scroll.scrollTo(0, bottom);
		TestUsers.idleUntil(() -> list.getAdapter().getItemCount() > 10);
		// A further second gives any duplicate request for page 2 time to arrive; had one arrived,
		// the count would exceed views.
		long settle = System.currentTimeMillis() + 1000;
		TestUsers.idleUntil(() -> System.currentTimeMillis() > settle);
		assertEquals(views, list.getAdapter().getItemCount());
	}

	@Test
	public void withNoProfileViewsTheEmptyTextShows() throws Exception {
		// No applications are made, so the server has no views for this user.
		TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "v" + System.nanoTime() + "@example.com");
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		home.findViewById(R.id.navigation_messages).performClick();
		ShadowLooper.idleMainLooper();
		TextView empty = page(home, ResumeViewFragment.class).getView().findViewById(R.id.emptyText);
		TestUsers.idleUntil(() -> empty.getVisibility() == android.view.View.VISIBLE);
	}
}
