/*
 * Robolectric tests for job search as a guest, against a stub server per test. open reaches
 * SearchActivity through the landing screen's search box, and search types into the keyword and
 * location fields, presses Search and returns the started intent. results builds the result screen
 * from that intent and waits for its list. The tests cover suggestions, experience and filtered
 * results, the message for blank keywords, and saved and recent searches that persist into new
 * SearchActivity instances.
 */
package com.cytavia.elderia.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.elderia.LandingActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.SearchResultActivityNew;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

/** J8 search by keyword, location and experience; J9 recent and saved searches. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	@Before
	public void startServer() throws Exception {
		TestServer.start();
	}

	@After
	public void stopServer() {
		TestServer.stop();
	}

	/** The search screen as a guest opens it: the search box of the landing screen. */
	private static SearchActivity open() {
		LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
		landing.findViewById(R.id.search_edit_box).performClick();
		// Advances the main looper's clock by two seconds so that a delayed start runs before the
		// started intent is read.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent intent = shadowOf(landing).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return search;
	}

	/** Types into the keyword field (the action bar's search view) and the location field, then presses Search. */
	private static Intent search(SearchActivity search, String keywords, String location) {
		((TextView) search.findViewById(R.id.search_src_text)).setText(keywords);
		((TextView) search.findViewById(R.id.currentlocation)).setText(location);
		search.findViewById(R.id.search_button).performClick();
		// Returns null when the screen starts nothing, which the blank-keyword test relies on.
		return shadowOf(search).getNextStartedActivity();
	}

	private static SearchResultActivityNew results(Intent intent) {
		SearchResultActivityNew srp = Robolectric.buildActivity(SearchResultActivityNew.class, intent).setup().get();
		ListView list = srp.findViewById(R.id.job_list);
		// The list's adapter is set only once the server's results have arrived.
		TestUsers.idleUntil(() -> list.getAdapter() != null);
		return srp;
	}

	@Test
	public void keywordsWithSuggestionsLocationAndExperienceListOnlyMatchingJobs() {
		SearchActivity search = open();
		AutoCompleteTextView keywords = search.findViewById(R.id.search_src_text);
		keywords.setText("Sal");
		// Keyword suggestions load asynchronously, so the test waits until at least one is
		// present.
		TestUsers.idleUntil(() -> keywords.getAdapter() != null && keywords.getAdapter().getCount() > 0);
		assertTrue(keywords.getAdapter().getItem(0).toString().toLowerCase(Locale.ROOT).contains("sal"));
		AutoCompleteTextView location = search.findViewById(R.id.currentlocation);
		location.setText("Che");
		TestUsers.idleUntil(() -> location.getAdapter() != null && location.getAdapter().getCount() > 0);
		assertEquals("Chennai", location.getAdapter().getItem(0).toString());

		search.findViewById(R.id.experience_text).performClick();
		ListView years = ShadowDialog.getLatestDialog().findViewById(R.id.data_list);
		// The row at index 2 of the experience dialog is the one that shows "1 years", sent below
		// as cboWorkExp1 "1".
		years.getAdapter().getView(2, null, years).findViewById(R.id.data_text).performClick();
		assertEquals("1 years", ((TextView) search.findViewById(R.id.experience_text)).getText().toString());

		Intent intent = search(search, "Executive,", "Chennai");
		// The trailing comma typed after the keyword is dropped from the extra.
		assertEquals("Executive", intent.getStringExtra("txtKeywords"));
		assertEquals("1", intent.getStringExtra("cboWorkExp1"));
		SearchResultActivityNew srp = results(intent);
		ListView list = srp.findViewById(R.id.job_list);
		// More than one result is required, so the loop below really checks filtering.
		assertTrue(list.getAdapter().getCount() > 1);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// A keyword match may be in the job title or in the skills, so both texts are
			// searched.
			String text = (((TextView) row.findViewById(R.id.job_text)).getText() + " "
					+ ((TextView) row.findViewById(R.id.skill_text)).getText()).toLowerCase(Locale.ROOT);
			assertTrue(text, text.contains("executive"));
			assertTrue(((TextView) row.findViewById(R.id.location_text)).getText().toString().contains("Chennai"));
		}
		// The heading counts the jobs in the list, for example "5 Jobs" for five rows.
		assertEquals(list.getAdapter().getCount() + " Jobs", ((TextView) srp.findViewById(R.id.heading_text)).getText().toString());
	}

	@Test
	public void blankKeywordsShowTheScreensMessageAndSearchNothing() {
		SearchActivity search = open();
		// Whitespace-only keywords start no activity.
		assertNull(search(search, "  ", "Chennai"));
		assertEquals("Please provide skills, designation, role in keywords.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recentAndSavedSearchesShowRunAgainAndDelete() {
		SearchActivity search = open();
		SearchResultActivityNew saved = results(search(search, "Java", ""));
		saved.findViewById(R.id.save_btn).performClick();
		assertEquals(search.getString(R.string.job_saved), ShadowToast.getTextOfLatestToast());
		// After saving, the save button is hidden.
		assertEquals(View.GONE, saved.findViewById(R.id.save_btn).getVisibility());
		// The second search is only started, not opened; it is expected to be recorded as the one
		// recent search.
		search(search, "Accountant", "Pune");

		// A new instance must read the saved and recent searches stored by the earlier one.
		ActivityController<SearchActivity> again = Robolectric.buildActivity(SearchActivity.class).setup();
		ShadowLooper.idleMainLooper();
		RecyclerView savedList = again.get().findViewById(R.id.saved_list);
		RecyclerView recentList = again.get().findViewById(R.id.recent_list);
		assertEquals(1, savedList.getAdapter().getItemCount());
		assertEquals(1, recentList.getAdapter().getItemCount());
		assertEquals("Java", ((TextView) savedList.getChildAt(0).findViewById(R.id.search_txt)).getText().toString());
		// A recent search shows its keywords and location joined by ", ".
		assertEquals("Accountant, Pune", ((TextView) recentList.getChildAt(0).findViewById(R.id.search_txt)).getText().toString());

		savedList.getChildAt(0).findViewById(R.id.cell).performClick();
		Intent rerun = shadowOf(again.get()).getNextStartedActivity();
		assertEquals("Java", rerun.getStringExtra("txtKeywords"));
		// A search run again from the saved list is already saved, so its button is hidden.
		assertEquals(View.GONE, results(rerun).findViewById(R.id.save_btn).getVisibility());

		recentList.getChildAt(0).findViewById(R.id.cross_btn).performClick();
		// Deleting the recent search empties the list and shows the empty message.
		assertEquals(0, recentList.getAdapter().getItemCount());
		assertEquals(View.VISIBLE, again.get().findViewById(R.id.no_recent_msg_text).getVisibility());
		RecyclerView reopened = Robolectric.buildActivity(SearchActivity.class).setup().get().findViewById(R.id.recent_list);
		// The deletion persists; with no recent searches, the adapter may not be set at all.
		assertTrue(reopened.getAdapter() == null || reopened.getAdapter().getItemCount() == 0);
	}
}
