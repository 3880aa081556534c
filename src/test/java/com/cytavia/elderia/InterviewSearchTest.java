/*
 * Covers interview-question search. SearchActivity in its interview mode opens
 * SearchResultInterviewActivity, whose filter button opens FilterSortInterviewActivity and whose
 * rows open JbInterviewDetail. Questions are seeded by posting interviews to the test server under
 * a newly registered author. Results are counted both by the heading, which starts with the count,
 * and by the RecyclerView's item count. Results from the filter and detail screens are handed back
 * with receiveResult, since Robolectric only records started activities.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.elderia.jobbuzz.JbInterviewDetail;
import com.cytavia.elderia.jobbuzz.dtos.CompanyFacet;
import com.cytavia.elderia.jobbuzz.dtos.RoleFacet;
import com.cytavia.elderia.jobbuzz.dtos.SkillFacet;
import com.cytavia.model.SkillRow;
import com.google.gson.Gson;

import java.util.ArrayList;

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

	/**
	 * The JSON is built by string joining, so the values must not contain quotes or backslashes;
	 * each post carries one question with one skill, always in the same location.
	 */
	private static void post(String token, String company, String role, String question, String skill) throws Exception {
		TestUsers.post("/companyreviews/jb-out/jas/postInterview.json?token=" + token, "{\"cardNo\":1,\"companyName\":\"" + company + "\","
				+ "\"role\":\"" + role + "\",\"locationName\":\"Pune\",\"interviewQuestions\":[{\"question\":\"" + question + "\",\"skills\":[\"" + skill + "\"]}]}");
	}

	/**
	 * mode is the id of the mode button clicked before typing; the caller reads the intent that
	 * the search button started.
	 */
	private static SearchActivity searchIn(int mode, String text) {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		search.findViewById(mode).performClick();
		((EditText) search.findViewById(R.id.search_job_type)).setText(text);
		search.findViewById(R.id.search_button).performClick();
		return search;
	}

	/** Ticks the filter row with that label in the filter screen's list. */
	static void tick(Activity filter, String label) {
		// getView with no view to reuse inflates a fresh row, and clicking its selected_value view
		// ticks that filter; labels are compared after trimming.
		ListView list = filter.findViewById(R.id.data);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (label.equals(((TextView) row.findViewById(R.id.check_value)).getText().toString().trim())) {
				row.findViewById(R.id.selected_value).performClick();
				return;
			}
		}
		// A missing label fails instead of applying no filter.
		throw new AssertionError("no filter " + label);
	}

	@Test
	public void searchListsQuestionsAndTheSkillFilterNarrowsThem() throws Exception {
		// register returns the new author's token, which the posts need.
		String author = TestUsers.register("author" + System.nanoTime() + "@example.com", "secret1", true);
		post(author, "Northwind Systems", "Software Engineer", "What is a deadlock?", "Java");
		post(author, "Northwind Systems", "Software Engineer", "Design a URL shortener.", "SQL");
		post(author, "Bluepeak Finance", "Data Engineer", "Write a query for the top earners.", "SQL");

		// The screen asks for a company or designation: here a company.
		SearchActivity search = searchIn(R.id.mInterviews, "Northwind");
		// Two of the three questions belong to the company searched for.
		SearchResultInterviewActivity list = results(search, 2);
		TextView header = list.findViewById(R.id.heading_text);
		RecyclerView rows = list.findViewById(R.id.recyclerview);

		list.findViewById(R.id.filter_btn).performClick();
		Intent filterIntent = shadowOf(list).getNextStartedActivity();
		FilterSortInterviewActivity filter = Robolectric.buildActivity(FilterSortInterviewActivity.class, filterIntent).setup().get();
		// Of those two questions only one is tagged SQL, so the filtered heading must start with
		// 1.
		tick(filter, "SQL");
		filter.findViewById(R.id.mApplyButton).performClick();
		shadowOf(list).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
		// The trailing space keeps 1 from also matching 10 or 12.
		TestUsers.idleUntil(() -> header.getText().toString().startsWith("1 "));
		assertEquals(1, rows.getAdapter().getItemCount());
	}

	@Test
	public void aSkillPickedFromTheSuggestionsFindsItsQuestions() throws Exception {
		String author = TestUsers.register("author" + System.nanoTime() + "@example.com", "secret1", true);
		post(author, "Northwind Systems", "Software Engineer", "What is a deadlock?", "Java");
		post(author, "Bluepeak Finance", "Data Engineer", "Write a query for the top earners.", "SQL");
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		search.findViewById(R.id.mInterviews).performClick();
		AutoCompleteTextView box = search.findViewById(R.id.search_job_type);
		box.setText("Jav");
		// Three letters are enough to load skill suggestions; the poll waits for the adapter to
		// fill.
		TestUsers.idleUntil(() -> box.getAdapter() != null && box.getAdapter().getCount() > 0);
		for (int i = 0; i < box.getAdapter().getCount(); i++) {
			if ("Java".equals(((SkillRow) box.getAdapter().getItem(i)).getSkillName())) {
				// The Java suggestion is clicked through a row view built with a throwaway
				// ListView as parent.
				box.getAdapter().getView(i, null, new ListView(search)).performClick();
			}
		}
		// Only one posted question is tagged Java.
		results(search, 1);
	}

	@Test
	public void backFromAQuestionWithoutVotingLeavesItsRowUnvoted() throws Exception {
		String author = TestUsers.register("author" + System.nanoTime() + "@example.com", "secret1", true);
		post(author, "Northwind Systems", "Software Engineer", "What is a deadlock?", "Java");
		SearchResultInterviewActivity list = results(searchIn(R.id.mInterviews, "Northwind"), 1);
		RecyclerView.ViewHolder row = ((RecyclerView) list.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0);
		row.itemView.performClick();
		Intent detailIntent = shadowOf(list).getNextStartedActivity();
		JbInterviewDetail detail = Robolectric.buildActivity(JbInterviewDetail.class, detailIntent).setup().get();
		TextView question = detail.findViewById(R.id.question_textview);
		// The placeholder Question changes once the detail has loaded.
		TestUsers.idleUntil(() -> !"Question".contentEquals(question.getText()));
		detail.onBackPressed();
		// The back result is handed to the list as it would be on return.
		shadowOf(list).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		// Without a vote the row still shows 0 likes and the Upvote label.
		assertEquals("0", ((TextView) row.itemView.findViewById(R.id.like)).getText().toString());
		assertEquals("Upvote", ((TextView) row.itemView.findViewById(R.id.upvote_textview)).getText().toString());
	}

	@Test
	public void skillFacetsWithoutCompanyFacetsShowTheSkillTabOnly() {
		ArrayList<SkillFacet> skills = new ArrayList<>();
		skills.add(new Gson().fromJson("{\"name\":\"Java\",\"count\":2}", SkillFacet.class));
		// The filter intent is built directly, with skill facets only and empty company and role
		// facets.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterSortInterviewActivity.class)
				.putParcelableArrayListExtra("CompanyFilter", new ArrayList<CompanyFacet>())
				.putParcelableArrayListExtra("SkillFilter", skills)
				.putParcelableArrayListExtra("RoleFilter", new ArrayList<RoleFacet>())
				.putExtra("mCompanyId", "").putExtra("mSkillId", "").putExtra("mRoleIds", "").putExtra("Sorting", "");
		FilterSortInterviewActivity filter = Robolectric.buildActivity(FilterSortInterviewActivity.class, intent).setup().get();
		// The experience_view slot is reused for the skill tab, labelled Skill, while the location
		// slot is hidden.
		assertEquals(View.VISIBLE, filter.findViewById(R.id.experience_view).getVisibility());
		assertEquals("Skill", ((TextView) filter.findViewById(R.id.experience_text)).getText().toString());
		assertEquals(View.GONE, filter.findViewById(R.id.location_view).getVisibility());
	}

	/** The results screen that the search opened, once it shows that many questions. */
	private static SearchResultInterviewActivity results(SearchActivity search, int count) {
		Intent results = shadowOf(search).getNextStartedActivity();
		assertEquals(SearchResultInterviewActivity.class.getName(), results.getComponent().getClassName());
		SearchResultInterviewActivity list = Robolectric.buildActivity(SearchResultInterviewActivity.class, results).setup().get();
		TextView header = list.findViewById(R.id.heading_text);
		// The count plus a space stops 1 from matching 10.
		TestUsers.idleUntil(() -> header.getText().toString().startsWith(count + " "));
		assertEquals(count, ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
		return list;
	}

	@Test
	public void tooShortTextShowsTheInterviewHint() {
		SearchActivity search = searchIn(R.id.mInterviews, "J");
		// A single letter is too short: the interview hint toast is shown and no activity is
		// started.
		assertEquals(search.getString(R.string.hint_landing_interview_search), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());
	}
}
