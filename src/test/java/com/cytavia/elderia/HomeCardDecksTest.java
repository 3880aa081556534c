/*
 * Fills the older home screen's card decks from the stub server and checks them. The first test
 * seeds reviews, interview questions and an experienced user whose profile the splash screen
 * stores. It then checks that every deck holds several cards and that cards open the review,
 * interview and skill test pages. The second test checks that a follow tapped on a card marks that
 * card's company even when the card is swiped away before the server answers.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cytavia.elderia.fragments.RecommendedSkillTestFragment;
import com.cytavia.elderia.jobbuzz.JbInterviewDetail;
import com.cytavia.elderia.jobbuzz.JbReviewDetails;
import com.cytavia.elderia.jobbuzz.swipcontrol.SwipeFlingAdapterView;
import com.cytavia.model.Pe;
import com.util.AppPreference;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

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

/** B9: the card decks of the older home screen (com.cytavia.elderia.Home) filled from the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeCardDecksTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/**
	 * Returns the swipe deck inside the fragment at the given container, or null while the
	 * fragment or its view does not exist yet, so callers can poll it.
	 */
	private static SwipeFlingAdapterView deck(Home home, int container) {
		Fragment f = home.getFragmentManager().findFragmentById(container);
		return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.frame);
	}

	@Test
	public void decksShowTheServersCardsAndOpenTheirDetails() throws Exception {
		String author = TestUsers.register("author" + System.nanoTime() + "@example.com", "secret1", true);
		// Two reviews, for companies 503 and 504, give the review deck more than one card.
		for (String company : new String[] {"503", "504"}) {
			TestUsers.post("/companyreviews/jb-out/jas/postReview.json?token=" + author, "{\"cardNo\":1,\"employerType\":\"Current\",\"companyId\":\""
					+ company + "\",\"companyName\":\"\",\"role\":\"Tester\",\"locationName\":\"Pune\",\"rattingSalary\":\"4\",\"rattingCulture\":\"4\","
					+ "\"rattingWorkLife\":\"4\",\"rattingCareer\":\"4\",\"reviewTitle\":\"Review of " + company + "\"}");
		}
		// One interview post with two questions fills the interview deck.
		TestUsers.post("/companyreviews/jb-out/jas/postInterview.json?token=" + author, "{\"cardNo\":1,\"companyName\":\"Northwind Systems\","
				+ "\"role\":\"Developer\",\"locationName\":\"Pune\",\"interviewQuestions\":[{\"question\":\"What is a deadlock?\",\"skills\":[\"Java\"]},"
				+ "{\"question\":\"What is an index?\",\"skills\":[\"SQL\"]}]}");

		// An experienced user (one with an employer) logged in; the splash screen stores the profile
		// ("usersemp") that the home screen reads for its skill tests.
		String email = "b9" + System.nanoTime() + "@example.com";
		// Both registration calls share these fields, so the profile keeps the same employer and
		// skills.
		String employer = "&employmentType=0&currCompName=Ironleaf%20Motors&curEmpDesignation=Developer&skillSet=Java,SQL"
				+ "&highestQualification=4&categorisedDegree=601";
		String token = TestUsers.post("/candidate/registeruser.json", "source=TJANDRD&emailAdd=" + email + "&password=secret1&retypePassword=secret1"
				+ "&mobCountCode=%252B91&mobNumber=9876543210&funcArea=1&cboWorkExpYear=3&cboWorkExpMonth=0&curLocation=103" + employer)
				.get("tokenId").getAsString();
		// Registration returns the token, and completing it adds a name and title with the same
		// employer fields.
		TestUsers.post("/candidate/completeregistration.json", "source=TJANDRD&tokenId=" + token + "&firstName=Asha&title=Developer"
				+ "&functionalAreaId=1&curLocationId=103&cboWorkExpYear=3&cboWorkExpMonth=0&mobileNumber=9876543210&mobCountCode=%252B91" + employer);
		AppPreference pref = AppPreference.getInstance(RuntimeEnvironment.getApplication());
		pref.putString("TOKEN", token);
		pref.putString("email", email);
		pref.putString("userstatus", "11");
		Robolectric.buildActivity(SplashActivity.class).setup();
		TestUsers.idleUntil(() -> {
			// Each poll advances the main looper by 100 ms so the splash delay can run out.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // its splash time
			// An empty usersemp means the splash has not stored the profile yet.
			return !pref.getString("usersemp").isEmpty();
		});

		Home home = Robolectric.buildActivity(Home.class).setup().get();
		// Each of the four fragments attaches on its own, so the test waits for all of them.
		TestUsers.idleUntil(() -> deck(home, R.id.reviewcomp) != null && deck(home, R.id.interviewscomp) != null
				&& deck(home, R.id.pontenitalscomp) != null && deck(home, R.id.tg_skill_test) != null);
		for (int container : new int[] {R.id.reviewcomp, R.id.interviewscomp, R.id.pontenitalscomp, R.id.tg_skill_test}) {
			// The container's resource name is the failure message, so a failing deck is named in
			// the report.
			assertTrue(home.getResources().getResourceEntryName(container), deck(home, container).getAdapter().getCount() > 1);
		}

		View reviewCard = deck(home, R.id.reviewcomp).getSelectedView();
		// The top card is the review posted later, for company 504.
		assertEquals("Review of 504", ((TextView) reviewCard.findViewById(R.id.sub_header)).getText().toString());
		reviewCard.findViewById(R.id.sub_header).performClick();
		Intent review = shadowOf(home).getNextStartedActivity();
		assertEquals(JbReviewDetails.class.getName(), review.getComponent().getClassName());

		View questionCard = deck(home, R.id.interviewscomp).getSelectedView();
		questionCard.findViewById(R.id.sub_header).performClick();
		Intent question = shadowOf(home).getNextStartedActivity();
		assertEquals(JbInterviewDetail.class.getName(), question.getComponent().getClassName());
		assertTrue(home.getFragmentManager().findFragmentById(R.id.tg_skill_test) instanceof RecommendedSkillTestFragment);

		// A skill test opens in the WebView at the whole address that the server gives, on its host.
		TextView test = deck(home, R.id.tg_skill_test).getSelectedView().findViewById(R.id.test_Name);
		test.performClick();
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// The expected address is the server base plus /skilltest/ and the test name in lower
		// case, so a name Java gives base/skilltest/java. Locale.ROOT keeps the lowering the same
		// under any default locale.
		assertEquals(System.getProperty(TestServer.BASE_URL_PROPERTY) + "/skilltest/" + test.getText().toString().toLowerCase(Locale.ROOT),
				shadowOf((WebView) page.findViewById(R.id.webview_compontent)).getLastLoadedUrl());
	}

	@Test
	public void aCompanyFollowedJustBeforeItsCardIsSwipedAwayIsTheOneMarkedFollowed() throws Exception {
		TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "f" + System.nanoTime() + "@example.com");
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		TestUsers.idleUntil(() -> deck(home, R.id.pontenitalscomp) != null && deck(home, R.id.pontenitalscomp).getAdapter().getCount() > 2);
		SwipeFlingAdapterView deck = deck(home, R.id.pontenitalscomp);
		// The top card is item 0, kept as an object to check after the deck has moved on.
		Pe tapped = (Pe) deck.getAdapter().getItem(0);
		deck.getSelectedView().findViewById(R.id.follow).performClick();
		// The card leaves (as the deck reports a fling) before the server answers the follow.
		((PontentialsCompanyFragment) home.getFragmentManager().findFragmentById(R.id.pontenitalscomp)).mListenerOnFling.onLeftCardExit(tapped);
		// The follow answer arrives after the fling and still lands on the tapped item.
		TestUsers.idleUntil(() -> tapped.getIsFollowed());
		// The card now at position 0 is the next company, which must stay unfollowed.
		assertFalse(((Pe) deck.getAdapter().getItem(0)).getIsFollowed());
	}
}
