/*
 * Drives SearchResultActivityNew under Robolectric against the stub server, which is started
 * before and stopped after every test. It checks the job count header, loading of the next page on
 * scroll, the filter and sort round trip, search links, and the empty and offline states. Each
 * helper builds the activity from an intent and then polls with TestUsers.idleUntil until the
 * header reads "<n> Jobs", so assertions run only after the server's answer is on screen. The
 * filter helper links the two screens by hand: it takes the intent the results screen started,
 * builds FilterSortActivity from it, and delivers that activity's result back with receiveResult.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

/** J10: the results screen (header count, paging), its filter and sort screen, and the empty and no-filter states; J17: the search links. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityNewTest {

	@Before
	public void startServer() throws Exception {
		TestServer.start();
	}

	@After
	public void stopServer() {
		TestServer.stop();
	}

	/** The results for keywords as search.SearchActivity sends them (URL-encoded). */
	private static SearchResultActivityNew results(String keywords) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivityNew.class);
		// The keywords are URL-encoded the way the search screen sends them, so
		// "Executive,Manager" arrives as "Executive%2CManager".
		intent.putExtra("txtKeywords", java.net.URLEncoder.encode(keywords, "UTF-8"));
		intent.putExtra("txtLocation", "");
		SearchResultActivityNew srp = Robolectric.buildActivity(SearchResultActivityNew.class, intent).setup().get();
		// Creation returns before the search answer arrives, so this waits until the header
		// matches digits followed by " Jobs", for example "31 Jobs".
		TestUsers.idleUntil(() -> header(srp).matches("\\d+ Jobs"));
		return srp;
	}

	private static String header(Activity a) {
		return ((TextView) a.findViewById(R.id.heading_text)).getText().toString();
	}

	private static ListView list(Activity a) {
		return a.findViewById(R.id.job_list);
	}

	private static String row(ListView list, int position, int id) {
		// Passing a null convertView makes the adapter build a new row for the position, so rows
		// can be read without the list being laid out or the row being on screen.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** Opens the filter screen from the results, lets pick choose there, presses Apply and hands the result back. */
	private static void filter(SearchResultActivityNew srp, java.util.function.Consumer<FilterSortActivity> pick) {
		// The old header is kept so that the final wait can tell when the filtered results have
		// replaced it; this relies on the filter changing the job count.
		String before = header(srp);
		srp.findViewById(R.id.filter_btn).performClick();
		// Robolectric records started activities instead of running them, so the filter screen is
		// built here from the exact intent the button sent.
		Intent open = shadowOf(srp).getNextStartedActivity();
		FilterSortActivity filter = Robolectric.buildActivity(FilterSortActivity.class, open).setup().get();
		pick.accept(filter);
		filter.findViewById(R.id.mApplyButton).performClick();
		// Apply must finish the filter screen before its result code and intent are read and
		// passed back to the results screen, as onActivityResult would receive them.
		assertTrue(filter.isFinishing());
		shadowOf(srp).receiveResult(open, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		TestUsers.idleUntil(() -> !header(srp).equals(before));
	}

	@Test
	public void theHeaderCountsAllMatchesAndScrollingToTheEndLoadsTheNextPage() throws Exception {
		// The five comma-joined keywords match 31 jobs in total, more than one page holds.
		SearchResultActivityNew srp = results("Executive,Manager,Developer,Analyst,Engineer");
		assertEquals("31 Jobs", header(srp));
		ListView list = list(srp);
		// Only the first page of 25 rows is loaded at first; 6 of the 31 remain.
		assertEquals(25, list.getAdapter().getCount());

		// A tall exact size of 800 by 20000 pixels fits all 25 rows, so the last visible position
		// is 24 and the list is at its end.
		list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 800, 20000);
		assertEquals(25, list.getLastVisiblePosition() + 1);
		// The scroll listener is called directly with the idle state, as when scrolling stops at
		// the end, and that triggers the second page.
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestUsers.idleUntil(() -> list.getAdapter().getCount() > 25);
		// 25 rows from the first page plus 6 from the second give 31.
		assertEquals(31, list.getAdapter().getCount());
		// Each key joins title, company and location; 31 distinct keys show that the second page
		// added new rows rather than repeating the first page.
		java.util.Set<String> titles = new java.util.HashSet<>();
		for (int i = 0; i < 31; i++) {
			titles.add(row(list, i, R.id.job_text) + "/" + row(list, i, R.id.company_text) + "/" + row(list, i, R.id.location_text));
		}
		assertEquals(31, titles.size());
	}

	@Test
	public void aLocationFilterNarrowsAndTheLastWeekSortKeepsTheNewestFirst() throws Exception {
		SearchResultActivityNew srp = results("Executive");
		// "Executive" alone matches 11 jobs, the baseline the location filter and the sort narrow
		// from.
		assertEquals("11 Jobs", header(srp));

		filter(srp, f -> {
			// Opening the location section fills the data list; the selected_value view of every
			// option whose label starts with "Kolkata" is clicked.
			f.findViewById(R.id.location_view).performClick();
			ListView options = f.findViewById(R.id.data);
			for (int i = 0; i < options.getAdapter().getCount(); i++) {
				View option = options.getAdapter().getView(i, null, options);
				if (((TextView) option.findViewById(R.id.check_value)).getText().toString().startsWith("Kolkata")) {
					option.findViewById(R.id.selected_value).performClick();
				}
			}
		});
		ListView list = list(srp);
		// The location filter leaves 2 of the 11 jobs, and every remaining row's location must
		// name Kolkata.
		assertEquals("2 Jobs", header(srp));
		for (int i = 0; i < 2; i++) {
			assertTrue(row(list, i, R.id.location_text).contains("Kolkata"));
		}

		// The sort is checked on a new, unfiltered results screen so that the Kolkata filter does
		// not carry over.
		SearchResultActivityNew sorted = results("Executive");
		filter(sorted, f -> {
			f.findViewById(R.id.sort_linear).performClick();
			f.findViewById(R.id.last_week_radio).performClick();
		});
		ListView week = list(sorted);
		// Choosing the last-week option leaves 6 of the 11 jobs.
		assertEquals("6 Jobs", header(sorted));
		int previous = 0;
		for (int i = 0; i < 6; i++) {
			String age = row(week, i, R.id.postdate);
			// A post date reads either "12h", counted as day 0, or "<n>d". Each day count must be
			// no less than the one before and at most 7: "12h", "1d", "4d" passes, while "4d"
			// followed by "2d" fails.
			int days = "12h".equals(age) ? 0 : Integer.parseInt(age.replace("d", ""));
			assertTrue(age, days >= previous && days <= 7);
			previous = days;
		}
	}

	/** J17: the results a search link opens, resolved as the OS resolves it. */
	private static SearchResultActivityNew link(String uri, String title) {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		// The link is resolved through the package manager, so the test fails unless the app's
		// manifest routes this URL to SearchResultActivityNew.
		assertEquals(SearchResultActivityNew.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
		SearchResultActivityNew srp = Robolectric.buildActivity(SearchResultActivityNew.class, link).setup().get();
		TestUsers.idleUntil(() -> header(srp).matches("\\d+ Jobs"));
		// The exp text is the title built from the link, for example "java jobs" for the skill
		// link.
		assertEquals(title, ((TextView) srp.findViewById(R.id.exp)).getText().toString());
		return srp;
	}

	@Test
	public void aSkillLinkOpensTheResultsForThatSkill() {
		SearchResultActivityNew srp = link("https://www.careerhub.example/jobskill/java", "java jobs");
		assertEquals("2 Jobs", header(srp));
		for (int i = 0; i < 2; i++) {
			assertTrue(row(list(srp), i, R.id.skill_text).contains("Java"));
		}
	}

	@Test
	public void aJobsInLinkSearchesItsKeywordsInItsLocation() {
		// The path segment after "jobs-in-" is the location and the last segment is the keyword;
		// the expected title has two spaces before "in".
		SearchResultActivityNew srp = link("https://www.careerhub.example/jobs-in-pune/tally", "tally Jobs  in pune");
		assertEquals("1 Jobs", header(srp));
		assertEquals("Senior Accountant", row(list(srp), 0, R.id.job_text));
	}

	@Test
	public void aJobsInLinkWithoutKeywordsSearchesItsLocation() {
		// With no keyword segment, the title begins with a space where the keyword would be.
		ListView list = list(link("https://www.careerhub.example/jobs-in-pune", " Jobs  in pune"));
		assertTrue(list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			assertTrue(row(list, i, R.id.location_text).contains("Pune"));
		}
	}

	@Test
	public void aSearchPageLinkSearchesItsKeywords() {
		SearchResultActivityNew srp = link("https://www.careerhub.example/candidate/parametricSearchResult.html?txtKeywords=Selenium", "Selenium jobs");
		assertEquals("1 Jobs", header(srp));
		assertEquals("QA Engineer", row(list(srp), 0, R.id.job_text));
	}

	@Test
	public void noMatchShowsZeroJobsAndRetryGoesBack() throws Exception {
		SearchResultActivityNew srp = results("Astronaut");
		assertEquals("0 Jobs", header(srp));
		// With no matches, the header reads "0 Jobs" and the empty view is shown; Retry finishes
		// the screen instead of searching again.
		assertEquals(View.VISIBLE, srp.findViewById(R.id.empty).getVisibility());
		srp.findViewById(R.id.retry_btn).performClick();
		assertTrue(srp.isFinishing());
	}

	@Test
	public void filterBeforeAnyResultShowsTheNoFilterMessage() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline, so no results arrive before the
		// filter button is pressed.
		shadowOf(cm).setActiveNetworkInfo(null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivityNew.class);
		// Here the keyword is passed unencoded and no location extra is set, unlike in results().
		intent.putExtra("txtKeywords", "Java");
		SearchResultActivityNew srp = Robolectric.buildActivity(SearchResultActivityNew.class, intent).setup().get();
		srp.findViewById(R.id.filter_btn).performClick();
		assertEquals("No filter available for this search", ShadowToast.getTextOfLatestToast());
		// No activity is started, so the filter screen does not open.
		assertEquals(null, shadowOf(srp).getNextStartedActivity());
	}
}
