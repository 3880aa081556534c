package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

/** L4: the older home: recommended jobs (opened and saved), jobs by industry for a guest, the search box. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchActivityTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	@Test
	public void signedInHomeListsRecommendedJobsAndSavesOneFromItsDetail() throws Exception {
		String email = "x" + System.nanoTime() + "@example.com";
		TestUsers.register(email, "secret1", true);
		String token = TestUsers.get("/mobile/validateUser.html?source=TJANDRD&userId=" + email + "&password=secret1").get("token").getAsString();
		RuntimeEnvironment.getApplication().getSharedPreferences(SplashScreen.TJ_PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString("token", token).putString("LoginName", "Asha").commit();
		HomeSearchActivity home = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
		ListView list = home.findViewById(R.id.recommended_list);
		TestUsers.idleUntil(() -> list.getAdapter().getCount() >= 2);

		list.performItemClick(null, 1, 1);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(JobDetailActivity.class.getName(), next.getComponent().getClassName());
		JobDetailActivity jd = Robolectric.buildActivity(JobDetailActivity.class, next).setup().get();
		TestUsers.idleUntil(() -> ((android.widget.TextView) jd.findViewById(R.id.jd_job_desc)).getText().length() > 0);
		jd.findViewById(R.id.job_detail_save).performClick();
		TestUsers.idleUntil(() -> "Job Saved Successfully".equals(ShadowToast.getTextOfLatestToast()));
		jd.findViewById(R.id.job_detail_save).performClick();
		TestUsers.idleUntil(() -> "Job already saved".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void guestHomeListsJobsByIndustryAndOpensTheirResults() {
		HomeSearchActivity home = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
		ListView clusters = home.findViewById(R.id.cluster_list);
		TestUsers.idleUntil(() -> clusters.getAdapter().getCount() >= 2);
		clusters.performItemClick(null, 0, 0);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringExtra("clusterterm").contains("cboIndustry"));
	}

	@Test
	public void searchBoxAsksForATermAndThenOpensTheResults() {
		HomeSearchActivity home = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
		home.findViewById(R.id.imgbtn_search).performClick();
		assertEquals(home.getString(R.string.no_search_term_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		((AutoCompleteTextView) home.findViewById(R.id.autocomplete_search)).setText("java");
		home.findViewById(R.id.imgbtn_search).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("java", next.getStringExtra("exactsearchterm"));
	}
}
