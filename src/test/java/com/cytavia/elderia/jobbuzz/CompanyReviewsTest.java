/*
 * Checks the reviews tab of a company page, a review's detail screen and its upvote, against
 * reviews posted to the server beforehand. postReview posts a review through TestUsers and returns
 * the reviewId the server gives back. The first test opens JBCompanyDetailActivity on tab 1 and
 * finds the CompanyReview list through reviewList. It then taps the newest row, follows the intent
 * into JbReviewDetails, and checks the upvote both on screen and on the server. The second test
 * opens the detail without a login and expects the upvote to go to login.
 */
package com.cytavia.elderia.jobbuzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.elderia.LoginActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.jobbuzz.fragment.CompanyReview;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.TestServer;
import stubserver.TestUsers;

/** B3: the reviews tab of a company page, a review's detail and its upvote. */
@RunWith(RobolectricTestRunner.class)
public class CompanyReviewsTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/** A review as the three add-review steps leave it on the server; returns its id. */
	static String postReview(String token, String companyId, String title) throws Exception {
		// Fixed ratings (salary 4, culture 4, work-life 3, career 4) and the advice text let the
		// tests expect 3/5, 4/5 and Ask questions on screen.
		return TestUsers.post("/companyreviews/jb-out/jas/postReview.json?token=" + token, "{\"cardNo\":1,\"employerType\":\"Current\","
				+ "\"companyId\":\"" + companyId + "\",\"companyName\":\"\",\"role\":\"Tester\",\"locationName\":\"Pune\",\"rattingSalary\":\"4\","
				+ "\"rattingCulture\":\"4\",\"rattingWorkLife\":\"3\",\"rattingCareer\":\"4\",\"reviewTitle\":\"" + title + "\","
				+ "\"pros\":[\"1\"],\"cons\":[\"1\"],\"adviceForEmployees\":\"Ask questions\",\"adviceForManagement\":\"\"}")
				.get("reviewId").getAsString();
	}

	@Test
	public void reviewsTabListsReviewsAndTheDetailTakesAnUpvote() throws Exception {
		// The reviews are posted by an author account that is distinct from the viewer logged in
		// below.
		String author = TestUsers.register("author" + System.nanoTime() + "@example.com", "secret1", true);
		postReview(author, "503", "Friendly teams and fair pay");
		String latest = postReview(author, "503", "Long hours before releases");
		String token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "b3" + System.nanoTime() + "@example.com");

		// currTab 1 opens the page on the tab whose fragment reviewList looks for.
		Intent page = new Intent(RuntimeEnvironment.getApplication(), JBCompanyDetailActivity.class).putExtra("id", "503").putExtra("currTab", 1);
		JBCompanyDetailActivity company = Robolectric.buildActivity(JBCompanyDetailActivity.class, page).setup().get();
		TestUsers.idleUntil(() -> reviewList(company) != null && reviewList(company).getAdapter() != null);
		RecyclerView list = reviewList(company);
		// Two reviews were posted, and the one posted last sits at position 0, so the list runs
		// newest first.
		assertEquals(2, list.getAdapter().getItemCount());
		RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
		assertEquals("Long hours before releases", ((TextView) first.itemView.findViewById(R.id.header_textview)).getText().toString());
		assertEquals("3/5", ((TextView) first.itemView.findViewById(R.id.worklife_rate_textview)).getText().toString());
		assertEquals("4/5", ((TextView) first.itemView.findViewById(R.id.culture_rate_textview)).getText().toString());

		first.itemView.performClick();
		// The intent is read right after the click with no wait. commentID must carry the reviewId
		// that postReview returned for the latest review.
		Intent detail = shadowOf(company).getNextStartedActivity();
		assertEquals(JbReviewDetails.class.getName(), detail.getComponent().getClassName());
		assertEquals(latest, detail.getStringExtra("commentID"));

		JbReviewDetails review = Robolectric.buildActivity(JbReviewDetails.class, detail).setup().get();
		TextView heading = review.findViewById(R.id.header_textview);
		TestUsers.idleUntil(() -> !"Review".contentEquals(heading.getText())); // the layout's own text until the answer
		assertEquals("Long hours before releases", heading.getText().toString());
		assertEquals("Ask questions", ((TextView) review.findViewById(R.id.advice_joinee)).getText().toString());
		assertEquals("3/5", ((TextView) review.findViewById(R.id.worklife_rate_textview)).getText().toString());
		assertEquals("4/5", ((TextView) review.findViewById(R.id.culture_rate_textview)).getText().toString());

		TextView upvote = review.findViewById(R.id.upvote_textview);
		// After the label reads Upvoted, the count must go from none to 1. The server, asked with
		// the viewer's token as t, must report isUpVoted and a count of 1.
		upvote.performClick();
		TestUsers.idleUntil(() -> "Upvoted".contentEquals(upvote.getText()));
		assertEquals("1", ((TextView) review.findViewById(R.id.upvote_count)).getText().toString());
		JsonObject stored = TestUsers.get("/companyreviews/jb-out/jas/getReviewFullDetails.json?reviewId=" + latest + "&t=" + token);
		assertTrue(stored.get("isUpVoted").getAsBoolean());
		assertEquals("1", stored.get("upVoteCount").getAsString());
	}

	@Test
	public void guestUpvoteIsSentToLogInFirst() throws Exception {
		String author = TestUsers.register("author" + System.nanoTime() + "@example.com", "secret1", true);
		String id = postReview(author, "503", "Friendly teams and fair pay");
		Intent detail = new Intent(RuntimeEnvironment.getApplication(), JbReviewDetails.class).putExtra("commentID", id);
		JbReviewDetails review = Robolectric.buildActivity(JbReviewDetails.class, detail).setup().get();
		TextView heading = review.findViewById(R.id.header_textview);
		TestUsers.idleUntil(() -> !"Review".contentEquals(heading.getText())); // the layout's own text until the answer

		// This test sets up no login, so the tap must open LoginActivity with Module UPVOTESR
		// rather than send a vote.
		review.findViewById(R.id.upvote_textview).performClick();
		Intent next = shadowOf(review).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("UPVOTESR", next.getStringExtra("Module"));
	}

	/**
	 * Returns the list of the first attached CompanyReview whose view exists. While the tab has no
	 * view it returns null, which the idleUntil conditions above allow for.
	 */
	private static RecyclerView reviewList(JBCompanyDetailActivity company) {
		for (Fragment f : company.getSupportFragmentManager().getFragments()) {
			if (f instanceof CompanyReview && f.getView() != null) {
				return f.getView().findViewById(R.id.recyclerview);
			}
		}
		return null;
	}
}
