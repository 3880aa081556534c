package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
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

/** B7: interview search from the four-mode SearchActivity, its results and its filter screen. */
@RunWith(RobolectricTestRunner.class)
public class InterviewSearchTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	private static void post(String token, String company, String role, String question, String skill) throws Exception {
		TestUsers.post("/companyreviews/jb-out/jas/postInterview.json?token=" + token, "{\"cardNo\":1,\"companyName\":\"" + company + "\","
				+ "\"role\":\"" + role + "\",\"locationName\":\"Pune\",\"interviewQuestions\":[{\"question\":\"" + question + "\",\"skills\":[\"" + skill + "\"]}]}");
	}

	private static SearchActivity searchIn(int mode, String text) {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		search.findViewById(mode).performClick();
		((EditText) search.findViewById(R.id.search_job_type)).setText(text);
		search.findViewById(R.id.search_button).performClick();
		return search;
	}

	/** Ticks the filter row with that label in the filter screen's list. */
	static void tick(Activity filter, String label) {
		ListView list = filter.findViewById(R.id.data);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (label.equals(((TextView) row.findViewById(R.id.check_value)).getText().toString().trim())) {
				row.findViewById(R.id.selected_value).performClick();
				return;
			}
		}
		throw new AssertionError("no filter " + label);
	}

	@Test
	public void searchListsQuestionsAndTheSkillFilterNarrowsThem() throws Exception {
		String author = TestUsers.register("author" + System.nanoTime() + "@example.com", "secret1", true);
		post(author, "Northwind Systems", "Software Engineer", "What is a deadlock?", "Java");
		post(author, "Northwind Systems", "Software Engineer", "Design a URL shortener.", "SQL");
		post(author, "Bluepeak Finance", "Data Engineer", "Write a query for the top earners.", "SQL");

		SearchActivity search = searchIn(R.id.mInterviews, "Engineer");
		Intent results = shadowOf(search).getNextStartedActivity();
		assertEquals(SearchResultInterviewActivity.class.getName(), results.getComponent().getClassName());
		SearchResultInterviewActivity list = Robolectric.buildActivity(SearchResultInterviewActivity.class, results).setup().get();
		TextView header = list.findViewById(R.id.heading_text);
		TestUsers.idleUntil(() -> header.getText().toString().startsWith("3 "));
		RecyclerView rows = list.findViewById(R.id.recyclerview);
		assertEquals(3, rows.getAdapter().getItemCount());

		list.findViewById(R.id.filter_btn).performClick();
		Intent filterIntent = shadowOf(list).getNextStartedActivity();
		FilterSortInterviewActivity filter = Robolectric.buildActivity(FilterSortInterviewActivity.class, filterIntent).setup().get();
		tick(filter, "SQL");
		filter.findViewById(R.id.mApplyButton).performClick();
		shadowOf(list).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
		TestUsers.idleUntil(() -> header.getText().toString().startsWith("2 "));
		assertEquals(2, rows.getAdapter().getItemCount());
	}

	@Test
	public void tooShortTextShowsTheInterviewHint() {
		SearchActivity search = searchIn(R.id.mInterviews, "J");
		assertEquals(search.getString(R.string.hint_landing_interview_search), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());
	}
}
