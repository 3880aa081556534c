/*
 * Checks the Home tab's figures, links and refresh behaviour, and the rate-the-app prompt, against
 * the stub server. Each test signs a user in, seeds applications through the server and opens Home
 * through the splash. It then waits with TestUsers.idleUntil until the server's answers replace
 * the layout's placeholder texts. The static helpers openHome, startHome, recommended and apply
 * are also used by JobInboxFragmentTest in the same package. Refreshes are fired by calling
 * SwipeRefreshLayout's private listener through reflection, as a pull would.
 */
package com.cytavia.elderia.home.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.cytavia.elderia.R;
import com.cytavia.elderia.SplashActivity;
import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.jobbuzz.JobDetailActivitys;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.util.AppPreference;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.TestServer;
import stubserver.TestUsers;

/** J18 the Home tab, J53 the rate-the-app prompt. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabFragmentTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/** A logged-in user opens the app: the splash loads the profile and opens Home. */
	static Home openHome() {
		return startHome().get();
	}

	/** As openHome, with the controller that pauses and resumes Home. */
	static ActivityController<Home> startHome() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Polls with 500 ms of main-looper work each time until the splash queues its next
		// activity, which must be Home.
		TestUsers.idleUntil(() -> {
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
			return shadowOf(splash).peekNextStartedActivity() != null;
		});
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Home.class.getName(), next.getComponent().getClassName());
		// The controller is returned still running, so callers can pause, resume or tear Home down
		// themselves.
		return Robolectric.buildActivity(Home.class, next).setup();
	}

	static JsonArray recommended(String token) throws Exception {
		// Fetches the user's recommended jobs straight from the server, in the server's order.
		return TestUsers.get("/candidate/getrecojobs.json?token=" + token).getAsJsonObject("jobsResultBean").getAsJsonArray("jobList");
	}

	static void apply(String token, JsonArray jobs, int from, int to) throws Exception {
		// Applies as token to the jobs from index from up to but not including to; apply(t, jobs,
		// 2, 5) applies to the jobs at 2, 3 and 4.
		for (int i = from; i < to; i++) {
			String adId = jobs.get(i).getAsJsonObject().get("addId").getAsString();
			TestUsers.post("/candidate/applyjob.json", "tokenId=" + token + "&jobId=" + adId);
		}
	}

	@Test
	public void homeShowsRecommendedJobsCountsAndProfileCompleteness() throws Exception {
		// A second user applies to three of the same jobs, and those three applications are what
		// the similar-profiles figure of 3 below counts.
		String other = TestUsers.register("o" + System.nanoTime() + "@example.com", "secret1", true);
		String token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "x" + System.nanoTime() + "@example.com");
		JsonArray jobs = recommended(token);
		apply(token, jobs, 0, 2);
		apply(other, jobs, 2, 5);
		// The list is fetched again after the applications, and the Home figures are compared with
		// this later list.
		JsonArray now = recommended(token);
		JsonObject first = now.get(0).getAsJsonObject();

		Home home = openHome();
		TextView count = home.findViewById(R.id.recommended_jobs_count);
		TextView applied = home.findViewById(R.id.jobs_applied_count);
		TextView similar = home.findViewById(R.id.similar_profile_count);
		TextView progress = home.findViewById(R.id.progress_text);
		// the layout shows "(0)", "0", "0" and "0%" until each of the four answers arrived
		TestUsers.idleUntil(() -> !"(0)".contentEquals(count.getText()) && !"0".contentEquals(applied.getText())
				&& !"0".contentEquals(similar.getText()) && !"0%".contentEquals(progress.getText()));
		assertTrue(now.size() > 3);
		assertEquals("(" + now.size() + ")", count.getText().toString());
		// Example: 12 recommended jobs must read "(12)" and "9 MORE JOBS".
		assertEquals((now.size() - 3) + " MORE JOBS", ((TextView) home.findViewById(R.id.all_recommended_count)).getText().toString());
		assertEquals("2", applied.getText().toString());
		assertEquals("3", similar.getText().toString());
		// Only the form of the completeness text is checked, such as "40 % ".
		assertTrue(progress.getText().toString().matches("\\d+ % "));
		// The first card must show the title of the server's first job, and tapping it opens that
		// job's detail by its addId.
		TextView card = home.findViewById(R.id.frameLayout1).findViewById(R.id.sub_head_text);
		assertEquals(first.get("title").getAsString(), card.getText().toString());

		home.findViewById(R.id.frameLayout1).findViewById(R.id.job_detail_linear).performClick();
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(JobDetailActivitys.class.getName(), detail.getComponent().getClassName());
		assertEquals(first.get("addId").getAsString(), detail.getStringExtra("JobId"));

		// pull to refresh picks up a new application
		apply(token, recommended(token), 0, 1);
		SwipeRefreshLayout swipe = home.findViewById(R.id.swipeRefreshLayout);
		// The refresh listener has no public getter, so the private mListener field is read to
		// fire the callback a pull fires. setRefreshing(true) first shows the spinner as a pull
		// would.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		swipe.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
		// The spinner going off marks the refresh as done, and by then the applied count must
		// include the new application: 2 plus 1.
		TestUsers.idleUntil(() -> !swipe.isRefreshing());
		assertEquals("3", applied.getText().toString());
	}

	@Test
	public void homeLinksOpenTheJobsAndProfileTabs() throws Exception {
		TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "x" + System.nanoTime() + "@example.com");
		Home home = openHome();
		TextView count = home.findViewById(R.id.recommended_jobs_count);
		TestUsers.idleUntil(() -> !"(0)".contentEquals(count.getText())); // the layout's own text until the answer

		// The all-jobs button must open the Jobs tab on pager page 1, and the applied-jobs link
		// must open it on page 4. Each link is clicked from the Home tab, so navigation_home is
		// pressed before the next one.
		home.findViewById(R.id.recommended_all_jobs_btn).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, currentInboxPage(home));

		home.findViewById(R.id.navigation_home).performClick();
		ShadowLooper.idleMainLooper();
		home.findViewById(R.id.applied_jobs_linear).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(4, currentInboxPage(home));

		home.findViewById(R.id.navigation_home).performClick();
		ShadowLooper.idleMainLooper();
		home.findViewById(R.id.update_btn).performClick();
		ShadowLooper.idleMainLooper();
		// The update button must leave the Jobs tab and put the profile fragment in the main
		// frame.
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof MyProfileFragment);
	}

	@Test
	public void noRecommendationsShowTheEmptyTextWhichOpensTheProfile() throws Exception {
		// a profile that matches no job: no functional area, location or experience, and a skill no job asks for
		String email = "x" + System.nanoTime() + "@example.com";
		// The user is registered by hand instead of through TestUsers.loggedIn, so the profile
		// holds only the fields given here. Its tokenId is kept for the preferences below.
		String token = TestUsers.post("/candidate/registeruser.json", "source=TJANDRD&emailAdd=" + email + "&password=secret1"
				+ "&retypePassword=secret1&mobCountCode=%252B91&mobNumber=9876543210&skillSet=Cobol&highestQualification=4")
				.get("tokenId").getAsString();
		TestUsers.post("/candidate/completeregistration.json", "source=TJANDRD&tokenId=" + token + "&firstName=Ravi&skillSet=Cobol");
		AppPreference pref = AppPreference.getInstance(RuntimeEnvironment.getApplication());
		// Writing the token and profile fields into preferences lets the splash open Home as this
		// user, as the assertion in startHome requires.
		pref.putString("TOKEN", token);
		pref.putString("email", email);
		pref.putString("firstname", "Ravi");
		pref.putString("userstatus", "11");
		Home home = openHome();
		View empty = home.findViewById(R.id.emptyjobs);
		// With nothing recommended, the empty text must show and the recommended block must be
		// gone, and tapping the text opens the profile.
		TestUsers.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, home.findViewById(R.id.recommended_layout).getVisibility());

		empty.performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof MyProfileFragment);
	}

	@Test
	public void aTabOpenedWhileHomeRefreshesShowsAndHomeFillsWhenOpenedAgain() throws Exception {
		String email = "x" + System.nanoTime() + "@example.com";
		TestUsers.loggedIn(RuntimeEnvironment.getApplication(), email);
		Home home = openHome();
		TextView count = home.findViewById(R.id.recommended_jobs_count);
		TextView progress = home.findViewById(R.id.progress_text);
		// the layout shows "(0)" and "0%" until the first answers arrived
		TestUsers.idleUntil(() -> !"(0)".contentEquals(count.getText()) && !"0%".contentEquals(progress.getText()));
		// Clearing the completeness text lets the wait below tell when the refresh's answer has
		// filled it again, since it would otherwise still hold the old value.
		progress.setText("");
		// pull to refresh, and the profile tab is opened before the answers (which bring the quick-fill card) arrive
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.swipeRefreshLayout))).onRefresh();
		// setRefreshing is not called here: only the listener runs, so the refresh is still in
		// flight when the tab changes.
		home.findViewById(R.id.navigation_profile).performClick();
		// Waits for both the refreshed answer, written into the hidden Home view, and the profile
		// tab showing this user's email.
		TestUsers.idleUntil(() -> progress.getText().length() > 0 && home.findViewById(R.id.user_email) != null
				&& email.equals(((TextView) home.findViewById(R.id.user_email)).getText().toString()));
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof MyProfileFragment);

		home.findViewById(R.id.navigation_home).performClick();
		// Back on Home, the first card's title view and at least one child in gangularFragment
		// must appear, so answers that came while the tab was hidden still fill Home.
		TestUsers.idleUntil(() -> home.findViewById(R.id.frameLayout1) != null
				&& home.findViewById(R.id.frameLayout1).findViewById(R.id.sub_head_text) != null
				&& ((ViewGroup) home.findViewById(R.id.gangularFragment)).getChildCount() > 0);
	}

	@Test
	public void ratePromptComesOnTheSixthHomeVisitAndRatingGoesToTheReviewFlow() throws Exception {
		TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "x" + System.nanoTime() + "@example.com");
		Home home = openHome();
		// Home counts as visited once on opening. The loop makes visits 2 to 6 by leaving for the
		// Jobs tab and coming back, and checks there is no prompt before each, so the prompt must
		// appear only after the sixth.
		for (int visit = 2; visit <= 6; visit++) {
			assertNull(ratePrompt());
			home.findViewById(R.id.navigation_jobs).performClick();
			home.findViewById(R.id.navigation_home).performClick();
			ShadowLooper.idleMainLooper();
		}
		Dialog prompt = ratePrompt();
		assertTrue(prompt != null);

		// Rating must dismiss the prompt, set rateIt and leave later false.
		prompt.findViewById(R.id.rate_it).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(prompt.isShowing());
		AppPreference pref = AppPreference.getInstance(home);
		assertTrue(pref.getBoolean("rateIt", false));
		assertFalse(pref.getBoolean("later", true));
	}

	@Test
	public void remindMeLaterKeepsThePromptAwayOnTheNextVisits() throws Exception {
		TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "x" + System.nanoTime() + "@example.com");
		// RatedDay is set to 6 before Home opens, and the test relies on this making the very
		// first visit show the prompt, using it without a null check.
		AppPreference.getInstance(RuntimeEnvironment.getApplication()).putInt("RatedDay", 6);
		Home home = openHome();
		Dialog prompt = ratePrompt();
		prompt.findViewById(R.id.remind_me_later).performClick();
		assertFalse(prompt.isShowing());
		assertTrue(AppPreference.getInstance(home).getBoolean("later", false));

		// While later is set, seven more round trips to Home must leave no prompt showing.
		for (int visit = 0; visit < 7; visit++) {
			home.findViewById(R.id.navigation_jobs).performClick();
			home.findViewById(R.id.navigation_home).performClick();
			ShadowLooper.idleMainLooper();
		}
		assertNull(ratePrompt());
	}

	private static Dialog ratePrompt() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// The rate prompt is told apart from other dialogs by its no_thanks view, and only a
			// showing one counts.
			if (d.isShowing() && d.findViewById(R.id.no_thanks) != null) {
				return d;
			}
		}
		return null;
	}

	private static int currentInboxPage(Home home) {
		// Fails unless the Jobs tab fragment is in the main frame, then returns its pager's
		// current page index.
		Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
		assertTrue(f instanceof JobInboxFragment);
		return ((ViewPager) f.getView().findViewById(R.id.pager)).getCurrentItem();
	}
}
