/*
 * Tests the older JobDetailActivity as opened from SavedJobsActivity. setUp signs in and saves
 * jobs 70001 and 70002 on the server, so the saved list starts with two jobs. openFirstSavedJob
 * opens that list, taps the first row and waits until both the description and the similar jobs
 * have loaded. holds asks the server whether its applied or saved jobs contain an id. The tests go
 * on to apply, share, delete, open a similar job, log out and delete the last saved job.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

/** L5: the older job detail, opened from the saved jobs list: details, similar jobs, apply, delete. */
@RunWith(RobolectricTestRunner.class)
public class JobDetailActivityTest {

	/**
	 * Set by setUp; holds uses it to read this user's lists from the server.
	 */
	private String token;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		token = TestUsers.signedInOnOlderScreens("x" + System.nanoTime() + "@example.com", true);
		// Two saved jobs give the screen another job to move to after a delete.
		for (String id : new String[] {"70001", "70002"}) {
			TestUsers.get("/mobile/saveJobSecure.html?source=TJANDRD&bc=INT&token=" + token + "&adId=" + id);
		}
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/**
	 * count is the number of saved rows to wait for before tapping the first one.
	 */
	private JobDetailActivity openFirstSavedJob(int count) {
		SavedJobsActivity saved = Robolectric.buildActivity(SavedJobsActivity.class).setup().get();
		ListView list = saved.findViewById(R.id.search_listview);
		TestUsers.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= count);
		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(saved).getNextStartedActivity();
		assertEquals(JobDetailActivity.class.getName(), next.getComponent().getClassName());
		JobDetailActivity jd = Robolectric.buildActivity(JobDetailActivity.class, next).setup().get();
		// Waits until the similar-jobs layout has more than one child view as well as a
		// description.
		TestUsers.idleUntil(() -> ((TextView) jd.findViewById(R.id.jd_job_desc)).getText().length() > 0
				&& ((ViewGroup) jd.findViewById(R.id.similar_job_layout)).getChildCount() > 1);
		return jd;
	}

	private boolean holds(String path, String key, String id) throws Exception {
		// Page 1 with up to 20 results, enough for the few jobs these tests create.
		java.net.URL url = new java.net.URL(System.getProperty(TestServer.BASE_URL_PROPERTY) + path
				+ "?source=TJANDRD&pageNo=1&count=20&resultperPage=20&token=" + token);
		String body;
		try (java.io.InputStream in = url.openStream()) {
			body = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
		// The body is an array of groups, each with a secureJobList; any job whose key equals the
		// id makes it true.
		for (JsonElement e : com.google.gson.JsonParser.parseString(body).getAsJsonArray()) {
			for (JsonElement j : e.getAsJsonObject().getAsJsonArray("secureJobList")) {
				if (id.equals(j.getAsJsonObject().get(key).getAsString())) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void savedJobShowsDetailsAndSimilarJobsAndCanBeAppliedToAndShared() throws Exception {
		JobDetailActivity jd = openFirstSavedJob(2);
		String id = ((TextView) jd.findViewById(R.id.jd_jobid)).getText().toString();
		jd.findViewById(R.id.job_detail_apply).performClick();
		TestUsers.idleUntil(() -> "You have successfully applied for this job".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(holds("/mobile/getAppliedJobsSecure.html", "adId", id));

		jd.findViewById(R.id.job_detail_email).performClick();
		Intent chooser = shadowOf(jd).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Click here to view Job Details and Apply."));
	}

	@Test
	public void deletingTheSavedJobRemovesItOnTheServer() throws Exception {
		JobDetailActivity jd = openFirstSavedJob(2);
		String id = ((TextView) jd.findViewById(R.id.jd_jobid)).getText().toString();
		jd.findViewById(R.id.job_detail_delete).performClick();
		// The positive button confirms the delete dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestUsers.idleUntil(() -> "Job Successfully deleted".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!holds("/mobile/getSavedJobsSecure.html", "adId", id));
		// The screen moves on to the other saved job.
		TestUsers.idleUntil(() -> !id.equals(((TextView) jd.findViewById(R.id.jd_jobid)).getText().toString())
				&& ((TextView) jd.findViewById(R.id.jd_job_desc)).getText().length() > 0);
	}

	@Test
	public void aSimilarJobOpensAndNextThenActsOnTheListsNextJob() throws Exception {
		JobDetailActivity jd = openFirstSavedJob(2);
		// A similar job that is not one of the two saved jobs; its entry has no description or link.
		int i = 0;
		// The regex skips the two saved jobs, 70001 and 70002.
		while (jd.jsonArraySimilarJob.getJSONObject(i).getString("addId").matches("7000[12]")) {
			i++;
		}
		String similarId = jd.jsonArraySimilarJob.getJSONObject(i).getString("addId");
		((ViewGroup) jd.findViewById(R.id.similar_job_layout)).getChildAt(2 * i + 1).performClick();
		JobDetailActivity similar = Robolectric.buildActivity(JobDetailActivity.class, shadowOf(jd).getNextStartedActivity()).setup().get();
		assertEquals(similarId, ((TextView) similar.findViewById(R.id.jd_jobid)).getText().toString());

		// Next moves to another job, and apply then acts on the job now shown rather than on the
		// similar job first opened.
		similar.findViewById(R.id.job_detail_next).performClick();
		String shown = ((TextView) similar.findViewById(R.id.jd_jobid)).getText().toString();
		assertTrue(!similarId.equals(shown));
		similar.findViewById(R.id.job_detail_apply).performClick();
		TestUsers.idleUntil(() -> "You have successfully applied for this job".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(holds("/mobile/getAppliedJobsSecure.html", "adId", shown));
		assertTrue(!holds("/mobile/getAppliedJobsSecure.html", "adId", similarId));
	}

	@Test
	public void theHomeScreenALogoutFromASavedJobOpensListsJobsByIndustry() throws Exception {
		JobDetailActivity jd = openFirstSavedJob(2);
		TestUsers.logOutFromMenu(jd, 1);
		// The activity started after the logout must be a home that lists jobs by industry.
		TestUsers.awaitHomeListingJobsByIndustry(shadowOf(jd).getNextStartedActivity());
	}

	@Test
	public void deletingTheLastSavedJobClosesTheScreen() throws Exception {
		// Deleting 70002 first leaves a single saved job.
		TestUsers.get("/mobile/deleteSavedjobsSecure.html?source=TJANDRD&bc=INT&token=" + token + "&adId=70002");
		JobDetailActivity jd = openFirstSavedJob(1);
		jd.findViewById(R.id.job_detail_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// With no other saved job to show, a confirmed delete closes the screen.
		TestUsers.idleUntil(jd::isFinishing);
		assertTrue(!holds("/mobile/getSavedJobsSecure.html", "adId", "70001"));
	}
}
