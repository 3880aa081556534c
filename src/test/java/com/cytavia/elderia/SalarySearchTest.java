/*
 * Covers salary search. SearchActivity in salaries mode starts SearchResultSalariesActivity for
 * long-enough text, and that screen lists salaries from reviews posted to the stub server.
 * FilterSortSalariesActivity narrows the list by company or by role. salary posts one such review,
 * searchIn opens the search in salaries mode and submits the text, and filter makes one round trip
 * to the filter screen and waits for the list to change. Started activities are built by hand from
 * their recorded intents, and results are handed back with receiveResult, because Robolectric only
 * records a started activity and does not run it.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

/** B8: salary search from the four-mode SearchActivity, its results and its filter screen. */
@RunWith(RobolectricTestRunner.class)
public class SalarySearchTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/** A review whose third step gave a salary (lakhs a year). */
	private static void salary(String token, String companyId, String role, String lakhs) throws Exception {
		// The JSON body is joined from strings, so role and lakhs must not contain quotes.
		// Location and all four ratings are fixed for every salary.
		TestUsers.post("/companyreviews/jb-out/jas/postReview.json?token=" + token, "{\"cardNo\":3,\"employerType\":\"Current\",\"companyId\":\""
				+ companyId + "\",\"companyName\":\"\",\"role\":\"" + role + "\",\"locationName\":\"Pune\",\"rattingSalary\":\"3\",\"rattingCulture\":\"3\","
				+ "\"rattingWorkLife\":\"3\",\"rattingCareer\":\"3\",\"reviewTitle\":\"Steady work and good people\",\"salary\":\"" + lakhs
				+ "\",\"salaryCurrency\":\"INR\"}");
	}

	private static SearchActivity searchIn(String text) {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// The salaries mode must be chosen before searching; search_button then either starts the
		// results screen or shows a hint toast.
		search.findViewById(R.id.mSalaries).performClick();
		((EditText) search.findViewById(R.id.search_job_type)).setText(text);
		search.findViewById(R.id.search_button).performClick();
		return search;
	}

	@Test
	public void searchListsSalariesAndTheCompanyFilterNarrowsThem() throws Exception {
		// TestUsers.register returns the author's token, which is used to post each review.
		String author = TestUsers.register("author" + System.nanoTime() + "@example.com", "secret1", true);
		// Rows group by company and role: the two Software Engineer salaries at 501 form one row,
		// 502 forms another, and Tester does not match Engineer. That is why the header below
		// starts with 2.
		salary(author, "501", "Software Engineer", "12");
		salary(author, "501", "Software Engineer", "18");
		salary(author, "502", "Software Engineer", "9");
		salary(author, "501", "Tester", "6");

		SearchActivity search = searchIn("Engineer");
		Intent results = shadowOf(search).getNextStartedActivity();
		assertEquals(SearchResultSalariesActivity.class.getName(), results.getComponent().getClassName());
		SearchResultSalariesActivity list = Robolectric.buildActivity(SearchResultSalariesActivity.class, results).setup().get();
		TextView header = list.findViewById(R.id.heading_text);
		// The header starts with the row count, and it changes only after the server has answered.
		TestUsers.idleUntil(() -> header.getText().toString().startsWith("2 "));
		RecyclerView rows = list.findViewById(R.id.recyclerview);
		assertEquals(2, rows.getAdapter().getItemCount());
		RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
		assertEquals("Northwind Systems", ((TextView) first.itemView.findViewById(R.id.company_text)).getText().toString());

		list.findViewById(R.id.filter_btn).performClick();
		Intent filterIntent = shadowOf(list).getNextStartedActivity();
		FilterSortSalariesActivity filter = Robolectric.buildActivity(FilterSortSalariesActivity.class, filterIntent).setup().get();
		// The company choices sit under location_view, where one company is ticked.
		filter.findViewById(R.id.location_view).performClick();
		InterviewSearchTest.tick(filter, "Bluepeak Finance");
		filter.findViewById(R.id.mApplyButton).performClick();
		// Hands the filter's result intent back to the list, which searches again with the filter
		// applied.
		shadowOf(list).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
		TestUsers.idleUntil(() -> header.getText().toString().startsWith("1 "));
		assertEquals(1, rows.getAdapter().getItemCount());
	}

	/** Opens the filter screen from the results, lets pick choose there, presses Apply unless pick closed it, and waits for the answer. */
	private static void filter(SearchResultSalariesActivity list, java.util.function.Consumer<FilterSortSalariesActivity> pick) {
		RecyclerView rows = list.findViewById(R.id.recyclerview);
		// The adapter and header text are saved first, so the wait below ends on either a new
		// adapter or a changed header.
		RecyclerView.Adapter<?> before = rows.getAdapter();
		TextView header = list.findViewById(R.id.heading_text);
		String count = header.getText().toString();
		list.findViewById(R.id.filter_btn).performClick();
		Intent open = shadowOf(list).getNextStartedActivity();
		FilterSortSalariesActivity filter = Robolectric.buildActivity(FilterSortSalariesActivity.class, open).setup().get();
		pick.accept(filter);
		// A pick such as Clear All may finish the filter screen itself, and Apply is pressed only
		// when it has not.
		if (!filter.isFinishing()) {
			filter.findViewById(R.id.mApplyButton).performClick();
		}
		shadowOf(list).receiveResult(open, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
		TestUsers.idleUntil(() -> rows.getAdapter() != before || !header.getText().toString().equals(count));
	}

	/** Three engineer salaries (two companies, two roles), listed for the search "Engineer". */
	private SearchResultSalariesActivity threeEngineerSalariesListed() throws Exception {
		String author = TestUsers.register("author" + System.nanoTime() + "@example.com", "secret1", true);
		salary(author, "501", "Software Engineer", "12");
		salary(author, "502", "Software Engineer", "9");
		salary(author, "501", "Test Engineer", "6");
		SearchResultSalariesActivity list = Robolectric.buildActivity(SearchResultSalariesActivity.class,
				shadowOf(searchIn("Engineer")).getNextStartedActivity()).setup().get();
		RecyclerView rows = list.findViewById(R.id.recyclerview);
		// Three distinct company and role pairs give three rows.
		TestUsers.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
		return list;
	}

	@Test
	public void aRoleFilterStaysWhenAppliedAgainUntouchedAndUntickingItClearsIt() throws Exception {
		SearchResultSalariesActivity list = threeEngineerSalariesListed();
		RecyclerView rows = list.findViewById(R.id.recyclerview);

		filter(list, f -> {
			f.findViewById(R.id.salary_view).performClick();
			InterviewSearchTest.tick(f, "Test Engineer");
		});
		assertEquals(1, rows.getAdapter().getItemCount());
		// The roles tab is not opened, so its pre-checked role must still be sent.
		filter(list, f -> { });
		assertEquals(1, rows.getAdapter().getItemCount());
		// Ticking the same role again unticks it, which clears the role filter and brings all
		// three rows back.
		filter(list, f -> {
			f.findViewById(R.id.salary_view).performClick();
			InterviewSearchTest.tick(f, "Test Engineer");
		});
		assertEquals(3, rows.getAdapter().getItemCount());
	}

	@Test
	public void filtersThatMatchNothingEmptyTheListAndCanBeChangedAgain() throws Exception {
		SearchResultSalariesActivity list = threeEngineerSalariesListed();
		RecyclerView rows = list.findViewById(R.id.recyclerview);

		filter(list, f -> {
			f.findViewById(R.id.location_view).performClick();
			InterviewSearchTest.tick(f, "Bluepeak Finance");
			f.findViewById(R.id.salary_view).performClick();
			InterviewSearchTest.tick(f, "Test Engineer");
		});
		// The company and role filters apply together, and no listed salary matches both, so the
		// header counts zero.
		assertEquals("0 Salaries", ((TextView) list.findViewById(R.id.heading_text)).getText().toString());
		assertEquals(0, rows.getAdapter().getItemCount());
		// Clear All drops both filters and brings back the full list of three.
		filter(list, f -> f.findViewById(R.id.mClearAll).performClick());
		assertEquals(3, rows.getAdapter().getItemCount());
	}

	@Test
	public void tooShortTextShowsTheSalaryHint() {
		// Dev is too short to search, so only the hint toast appears and no results screen starts.
		SearchActivity search = searchIn("Dev");
		assertEquals(search.getString(R.string.hint_landing_salaries_search), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());
	}
}
