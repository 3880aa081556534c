/*
 * Follows an interview question from the interviews tab of company 502 into JbInterviewDetail,
 * then posts an answer and an upvote there. seed registers an author, posts two questions and one
 * answer to the latest, and returns that question's id. openFromCompanyPage opens the company page
 * on tab 2, taps the first row and checks that the intent carries the seeded id. It then builds
 * the detail screen from that intent and returns once the question text has loaded. The tests
 * drive the answer dialog and the upvote, then read the result back from the server.
 */
package com.cytavia.elderia.jobbuzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.elderia.R;
import com.cytavia.elderia.jobbuzz.fragment.CompanyInterview;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

/** B6: an interview question's detail from the company page's interviews tab, answering it and upvoting it. */
@RunWith(RobolectricTestRunner.class)
public class InterviewDetailTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/** Two questions posted by another user, the latest with one answer; returns the latest question's id. */
	private static String seed() throws Exception {
		String author = TestUsers.register("author" + System.nanoTime() + "@example.com", "secret1", true);
		TestUsers.post("/companyreviews/jb-out/jas/postInterview.json?token=" + author, "{\"cardNo\":1,\"companyName\":\"Bluepeak Finance\","
				+ "\"role\":\"Analyst\",\"locationName\":\"Mumbai\",\"interviewQuestions\":[{\"question\":\"Why finance?\",\"skills\":[\"Excel\"]},"
				+ "{\"question\":\"Explain a balance sheet.\",\"skills\":[\"Accounting\"]}]}");
		// Reads the id back from company 502's interview list, taking entry 0. openFromCompanyPage
		// also expects entry 0 to be the latest question.
		String id = TestUsers.get("/companyreviews/jb-out/jas/getCompanyInterviewList.json?compId=502&page=0&size=10")
				.getAsJsonArray("interviews").get(0).getAsJsonObject().get("questionId").getAsString();
		// parentId is written as a bare number. This gives the question the single answer that the
		// detail test counts.
		TestUsers.post("/companyreviews/jb-out/jas/postInterviewComment.json?token=" + author, "{\"parentId\":" + id + ",\"commentText\":\"Assets equal liabilities plus equity.\"}");
		return id;
	}

	private static JbInterviewDetail openFromCompanyPage(String questionId) {
		Intent page = new Intent(RuntimeEnvironment.getApplication(), JBCompanyDetailActivity.class).putExtra("id", "502").putExtra("currTab", 2);
		JBCompanyDetailActivity company = Robolectric.buildActivity(JBCompanyDetailActivity.class, page).setup().get();
		TestUsers.idleUntil(() -> interviewList(company) != null && interviewList(company).getAdapter() != null);
		RecyclerView list = interviewList(company);
		// Two questions were seeded, so there are two rows. Tapping position 0 must pass the
		// seeded id as commentID.
		assertEquals(2, list.getAdapter().getItemCount());
		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		Intent detail = shadowOf(company).getNextStartedActivity();
		assertEquals(questionId, detail.getStringExtra("commentID"));
		JbInterviewDetail interview = Robolectric.buildActivity(JbInterviewDetail.class, detail).setup().get();
		TextView question = interview.findViewById(R.id.question_textview);
		TestUsers.idleUntil(() -> !"Question".contentEquals(question.getText())); // the layout's own text until the answer
		return interview;
	}

	@Test
	public void detailTakesAnAnswerAndAnUpvote() throws Exception {
		String id = seed();
		String token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "b6" + System.nanoTime() + "@example.com");
		JbInterviewDetail interview = openFromCompanyPage(id);
		assertEquals("Explain a balance sheet.", ((TextView) interview.findViewById(R.id.question_textview)).getText().toString());
		ListView answers = interview.findViewById(R.id.jobbuzreview_list);
		assertEquals(1, answers.getAdapter().getCount());

		// On this screen apply_btn opens the answer dialog, which is fetched through
		// ShadowDialog.getLatestDialog.
		interview.findViewById(R.id.apply_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.name)).setText("Start from the accounting equation.");
		dialog.findViewById(R.id.submit_btn).performClick();
		// The wait needs both the success toast and a second row, so it lasts until the new answer
		// is in the list. After that the count label must read 2 Answers.
		TestUsers.idleUntil(() -> "Answer successfully posted!".equals(ShadowToast.getTextOfLatestToast())
				&& ((ListView) interview.findViewById(R.id.jobbuzreview_list)).getAdapter().getCount() == 2);
		assertEquals("2 Answers", ((TextView) interview.findViewById(R.id.answers_count)).getText().toString());

		TextView upvote = interview.findViewById(R.id.upvote_textview);
		upvote.performClick();
		TestUsers.idleUntil(() -> "Upvoted".contentEquals(upvote.getText()));
		// Read with the viewer's token as t, the server must show isUserVoted and totalAnswers 2,
		// the seeded answer plus the one posted here.
		JsonObject stored = TestUsers.get("/companyreviews/jb-out/jas/getInterviewFullDetails.json?commentId=" + id + "&page=0&size=5&t=" + token);
		assertTrue(stored.get("isUserVoted").getAsBoolean());
		assertEquals(2, stored.get("totalAnswers").getAsInt());
	}

	@Test
	public void emptyAnswerIsRefused() throws Exception {
		String id = seed();
		TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "b6" + System.nanoTime() + "@example.com");
		JbInterviewDetail interview = openFromCompanyPage(id);
		interview.findViewById(R.id.apply_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Submitting with the field left empty must give the Please enter your answer toast at
		// once and keep the dialog showing.
		dialog.findViewById(R.id.submit_btn).performClick();
		assertEquals("Please enter your answer", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
	}

	/**
	 * The same lookup as in the reviews test, but for CompanyInterview. It returns null until that
	 * fragment has a view.
	 */
	private static RecyclerView interviewList(JBCompanyDetailActivity company) {
		for (Fragment f : company.getSupportFragmentManager().getFragments()) {
			if (f instanceof CompanyInterview && f.getView() != null) {
				return f.getView().findViewById(R.id.recyclerview);
			}
		}
		return null;
	}
}
