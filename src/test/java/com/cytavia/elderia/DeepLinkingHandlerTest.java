/*
 * Opens auto-login links through DeepLinkingHandler and checks what it starts before finishing. A
 * logged-in job link starts Home and then that job's detail with its id. A profile link starts
 * Home on the profile tab. An unknown link from a logged-out user starts only the landing screen.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.jobbuzz.JobDetailActivitys;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.TestServer;
import stubserver.TestUsers;

/** J55: auto-login links from the mails, opened by DeepLinkingHandler. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkingHandlerTest {

	/**
	 * Every test link is this prefix plus its query, whose target parameter picks the destination.
	 */
	private static final String LINK = "https://alerts.careerhub.example/autologin?";

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	@Test
	public void jobLinkOpensThatJobOverHome() throws Exception {
		TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "link" + System.nanoTime() + "@example.com");
		DeepLinkingHandler handler = open(LINK + "target=JobAlertJobDetails&adId=70002&trackingId=m1");

		// The job, started last, over Home.
		Intent job = shadowOf(handler).getNextStartedActivity();
		assertEquals(JobDetailActivitys.class.getName(), job.getComponent().getClassName());
		// The adId value travels as the JobId extra, with a fixed feature name for these links.
		assertEquals("70002", job.getStringExtra("JobId"));
		assertEquals("TJANDRD_JD_JOBALERT", job.getStringExtra("FeatureName"));
		// Home comes out second because started intents are read most recent first.
		assertEquals(Home.class.getName(), shadowOf(handler).getNextStartedActivity().getComponent().getClassName());

		JobDetailActivitys detail = Robolectric.buildActivity(JobDetailActivitys.class, job).setup().get();
		// The layout is set only when the job arrives, so the title is looked up each time.
		TestUsers.idleUntil(() -> {
			TextView title = detail.findViewById(R.id.job_title);
			return title != null && "QA Engineer".equals(title.getText().toString());
		});
	}

	@Test
	public void profileLinkOpensTheProfileTab() throws Exception {
		TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "link" + System.nanoTime() + "@example.com");
		DeepLinkingHandler handler = open(LINK + "target=updateProfile");

		Intent next = shadowOf(handler).getNextStartedActivity();
		assertEquals(Home.class.getName(), next.getComponent().getClassName());
		Home home = Robolectric.buildActivity(Home.class, next).setup().get();
		// The profile tab is chosen inside Home, so only its bottom navigation shows the target.
		assertEquals(R.id.navigation_profile, ((BottomNavigationView) home.findViewById(R.id.navigation)).getSelectedItemId());
	}

	@Test
	public void unknownLinkOpensLandingWhenLoggedOut() {
		DeepLinkingHandler handler = open(LINK + "target=somethingElse");

		assertEquals(LandingActivity.class.getName(), shadowOf(handler).getNextStartedActivity().getComponent().getClassName());
		// A second read returns null, so the handler started nothing else.
		assertEquals(null, shadowOf(handler).getNextStartedActivity());
	}

	/**
	 * Builds the handler on a VIEW intent for the link and idles until it finishes, so every start
	 * it makes is recorded before the test reads them.
	 */
	private static DeepLinkingHandler open(String link) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		DeepLinkingHandler handler = Robolectric.buildActivity(DeepLinkingHandler.class, intent).setup().get();
		TestUsers.idleUntil(handler::isFinishing);
		return handler;
	}
}
