/*
 * Drives HomeSearchActivity under Robolectric against the test server. It checks the
 * recommended-jobs list for a signed-in user and the industry list for a guest or after a logout,
 * then the search box, sharing and applying with a chosen resume. The server is started before
 * each test and stopped after it. Users, saved jobs and resumes are seeded through TestUsers and
 * the two private HTTP helpers at the end. Each test polls the UI with TestUsers.idleUntil until
 * the asynchronous loads land, then compares what the screens show with what the server itself
 * returns.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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

/** L4: the older home: recommended jobs (opened and saved), jobs by industry for a guest, the search box, share, apply with a chosen resume. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchActivityTest {

	@Before
	public void setUp() throws Exception {
		// Started before every test so the activities' network calls have an endpoint; tearDown
		// stops it again.
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	@Test
	public void signedInHomeListsRecommendedJobsAndSavesOneFromItsDetail() throws Exception {
		// The nanoTime suffix gives each run a distinct email, so signing in never reuses an
		// account made earlier on the same server; true is the complete-registration case, unlike
		// the incomplete-registration test which passes false.
		TestUsers.signedInOnOlderScreens("x" + System.nanoTime() + "@example.com", true);
		HomeSearchActivity home = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
		ListView list = home.findViewById(R.id.recommended_list);
		// Wait for at least two rows because the click below targets position 1, the second row.
		TestUsers.idleUntil(() -> list.getAdapter().getCount() >= 2);

		// Robolectric records the started intent instead of launching it, so the detail screen is
		// built by hand from that recorded intent.
		list.performItemClick(null, 1, 1);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(JobDetailActivity.class.getName(), next.getComponent().getClassName());
		JobDetailActivity jd = Robolectric.buildActivity(JobDetailActivity.class, next).setup().get();
		// A non-empty description shows the job details have loaded before Save is tapped.
		TestUsers.idleUntil(() -> ((android.widget.TextView) jd.findViewById(R.id.jd_job_desc)).getText().length() > 0);
		jd.findViewById(R.id.job_detail_save).performClick();
		TestUsers.idleUntil(() -> "Job Saved Successfully".equals(ShadowToast.getTextOfLatestToast()));
		// Saving the same job a second time must give the duplicate message, which proves the
		// first save really reached the server rather than only changing the screen.
		jd.findViewById(R.id.job_detail_save).performClick();
		TestUsers.idleUntil(() -> "Job already saved".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void afterALogoutTheHomeListsJobsByIndustryWhenTheUserComesBack() throws Exception {
		TestUsers.signedInOnOlderScreens("x" + System.nanoTime() + "@example.com", true);
		// The controller is kept so the activity can be paused and resumed after the logout, as
		// when the user comes back to the screen.
		org.robolectric.android.controller.ActivityController<HomeSearchActivity> controller = Robolectric.buildActivity(HomeSearchActivity.class).setup();
		HomeSearchActivity home = controller.get();
		TestUsers.logOutFromMenu(home, 1);
		// Pause then resume reruns the resume-time loading; with nobody signed in, the home must
		// now fill the industry list instead of the recommended list.
		controller.pause().resume();
		TestUsers.idleUntil(() -> ((ListView) home.findViewById(R.id.cluster_list)).getAdapter().getCount() >= 2);
	}

	@Test
	public void guestHomeListsJobsByIndustryAndOpensTheirResults() {
		HomeSearchActivity home = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
		ListView clusters = home.findViewById(R.id.cluster_list);
		TestUsers.idleUntil(() -> clusters.getAdapter().getCount() >= 2);
		clusters.performItemClick(null, 0, 0);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
		// The started search carries the chosen industry as a filter in its clusterterm extra.
		assertTrue(next.getStringExtra("clusterterm").contains("cboIndustry"));
	}

	@Test
	public void guestHomeListsEachIndustryOnceAfterLaunchAndResume() throws Exception {
		// The expected count comes from the same guest request (empty token) the screen makes, so
		// the test does not hard-code how many industries the server has.
		int industries = TestUsers.get("/mobile/getCluster.html?token=&type=IndustryMas&source=TJANDRD")
				.getAsJsonObject("faCluster").getAsJsonArray("entry").size();
		org.robolectric.android.controller.ActivityController<HomeSearchActivity> controller = Robolectric.buildActivity(HomeSearchActivity.class).setup();
		HomeSearchActivity home = controller.get();
		TestUsers.idleUntil(() -> ((ListView) home.findViewById(R.id.cluster_list)).getAdapter().getCount() >= industries);
		// After the count is reached, keep idling for about one more second so a late duplicate
		// load would have time to append rows; for example 5 industries loaded twice would show 10
		// rows and fail the exact check below.
		long settled = System.currentTimeMillis() + 1000;
		TestUsers.idleUntil(() -> System.currentTimeMillis() > settled);
		assertEquals(industries, ((ListView) home.findViewById(R.id.cluster_list)).getAdapter().getCount());

		// A second resume must replace the rows, not append to them, so the same exact count is
		// expected again.
		controller.pause().resume();
		TestUsers.idleUntil(() -> ((ListView) home.findViewById(R.id.cluster_list)).getAdapter().getCount() >= industries);
		long resumed = System.currentTimeMillis() + 1000;
		TestUsers.idleUntil(() -> System.currentTimeMillis() > resumed);
		assertEquals(industries, ((ListView) home.findViewById(R.id.cluster_list)).getAdapter().getCount());
	}

	@Test
	public void signedInHomeListsEachRecommendedJobOnce() throws Exception {
		String token = TestUsers.signedInOnOlderScreens("x" + System.nanoTime() + "@example.com", true);
		// Page 0 with up to 10 results for this token gives the count the list must end with,
		// again checked exactly after a one-second settle.
		int jobs = TestUsers.get("/mobile/getRecommendedJobsSecure.html?token=" + token + "&source=TJANDRD&pageNo=0&resultSize=10")
				.getAsJsonArray("recommendedJobsList").size();
		HomeSearchActivity home = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
		ListView list = home.findViewById(R.id.recommended_list);
		TestUsers.idleUntil(() -> list.getAdapter().getCount() >= jobs);
		long settled = System.currentTimeMillis() + 1000;
		TestUsers.idleUntil(() -> System.currentTimeMillis() > settled);
		assertEquals(jobs, list.getAdapter().getCount());
	}

	@Test
	public void searchBoxAsksForATermAndThenOpensTheResults() {
		HomeSearchActivity home = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
		// With the box empty, the search shows an alert with no_search_term_msg instead of
		// starting the results screen.
		home.findViewById(R.id.imgbtn_search).performClick();
		assertEquals(home.getString(R.string.no_search_term_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		((AutoCompleteTextView) home.findViewById(R.id.autocomplete_search)).setText("java");
		home.findViewById(R.id.imgbtn_search).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
		// The typed term is passed through unchanged in the exactsearchterm extra.
		assertEquals("java", next.getStringExtra("exactsearchterm"));
	}

	@Test
	public void sharingARecommendedJobSendsItsLinkThroughTheChooser() throws Exception {
		TestUsers.signedInOnOlderScreens("x" + System.nanoTime() + "@example.com", true);
		HomeSearchActivity home = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
		ListView list = home.findViewById(R.id.recommended_list);
		TestUsers.idleUntil(() -> list.getAdapter().getCount() >= 2);
		// The long-click listener is called directly with the second row's view, which opens an
		// action dialog; item 1 of that dialog is the share action.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

		// Sharing goes through a chooser that wraps an ACTION_SEND intent in EXTRA_INTENT.
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Matching Job for you", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The text extra is a Spanned, so the job link is held as a URLSpan rather than as visible
		// text.
		Spanned text = (Spanned) send.getCharSequenceExtra(Intent.EXTRA_TEXT);
		assertTrue(text.toString(), text.toString().contains("Job referred by your friend -Click here to view Job Details and Apply."));
		assertTrue(text.toString(), text.toString().contains("Asha"));
		// The expected link is the job-details page address followed by the item's own link field
		// as its query.
		String link = "http://m.jobsportal.example/mobile/JobDetails.html?" + ((RecommendedItem) list.getAdapter().getItem(1)).link;
		boolean linked = false;
		// The check passes if any one of the spans points at exactly that link.
		for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
			linked |= link.equals(span.getURL());
		}
		assertTrue(link, linked);
	}

	@Test
	public void applyingWithTheSecondOfTwoResumesIsHeldAndASecondApplyIsRefused() throws Exception {
		String token = TestUsers.signedInOnOlderScreens("x" + System.nanoTime() + "@example.com", true);
		// Two resumes, uploaded in this order, so the chooser lists two entries with Team Lead
		// second.
		uploadResume(token, "Java Developer");
		uploadResume(token, "Team Lead");
		HomeSearchActivity home = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
		ListView list = home.findViewById(R.id.recommended_list);
		// getChildCount waits for an inflated row, because the test reaches into that row's apply
		// button view.
		TestUsers.idleUntil(() -> list.getChildCount() >= 1);
		// The listed job's addId, later compared with the adId the server holds for the apply.
		String jobId = ((RecommendedItem) list.getAdapter().getItem(0)).addId;

		list.getChildAt(0).findViewById(R.id.applybtnicon).performClick();
		// Polled because the chooser may not be showing after the first idle; the title tells it
		// apart from any earlier dialog.
		TestUsers.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "Select a Resume".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		android.app.AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, chooser.getListView().getAdapter().getCount());
		assertEquals("Team Lead", chooser.getListView().getAdapter().getItem(1).toString());
		// Index 1 picks the second resume, so the server must record that resume rather than the
		// first.
		shadowOf(chooser).clickOnItem(1);
		TestUsers.idleUntil(() -> "You have successfully applied for this job".equals(ShadowToast.getTextOfLatestToast()));

		// After the loop this holds the adId of the last resume titled Team Lead in the server's
		// list.
		String resumeId = "";
		for (JsonElement e : getArray("/mobile/getListResumeSecure.html?source=TJANDRD&token=" + token)) {
			resumeId = "Team Lead".equals(e.getAsJsonObject().get("title").getAsString()) ? e.getAsJsonObject().get("adId").getAsString() : resumeId;
		}
		// Page 1 of the applied jobs: the first job of the first group must be the one just
		// applied for, held with the chosen resume's id.
		JsonObject held = getArray("/mobile/getAppliedJobsSecure.html?source=TJANDRD&pageNo=1&token=" + token).get(0).getAsJsonObject()
				.getAsJsonArray("secureJobList").get(0).getAsJsonObject();
		assertEquals(jobId, held.get("adId").getAsString());
		assertEquals(resumeId, held.get("resumeId").getAsString());

		// A second tap is refused at once: the toast is checked without idling, so the refusal
		// happens on the click itself, with no server round trip awaited.
		list.getChildAt(0).findViewById(R.id.applybtnicon).performClick();
		assertEquals(home.getString(R.string.already_applied), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void applyingWithAnIncompleteRegistrationAsksToCompleteIt() throws Exception {
		// false signs in a user whose registration is incomplete, so apply must ask for the rest
		// of it.
		TestUsers.signedInOnOlderScreens("x" + System.nanoTime() + "@example.com", false);
		HomeSearchActivity home = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
		ListView list = home.findViewById(R.id.recommended_list);
		TestUsers.idleUntil(() -> list.getChildCount() >= 1);
		list.getChildAt(0).findViewById(R.id.applybtnicon).performClick();
		// String.valueOf turns a missing message into the text null instead of throwing, so the
		// poll simply keeps waiting.
		TestUsers.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && home.getString(R.string.registration_incomplete_msg)
				.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
	}

	/** Uploads a resume file with its title, as the resume editor of the profile posts it (multipart, part upfile). */
	private static void uploadResume(String token, String title) throws IOException {
		// A nanoTime boundary differs on each call and does not occur in the part contents.
		String b = "----resume" + System.nanoTime();
		// Four parts, widgetName, title, tokenId and the upfile file part with a short text body,
		// each opened by the boundary and closed by the boundary with trailing dashes.
		String body = "--" + b + "\r\nContent-Disposition: form-data; name=\"widgetName\"\r\n\r\nwordResumeWidget\r\n"
				+ "--" + b + "\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\n" + title + "\r\n"
				+ "--" + b + "\r\nContent-Disposition: form-data; name=\"tokenId\"\r\n\r\n" + token + "\r\n"
				+ "--" + b + "\r\nContent-Disposition: form-data; name=\"upfile\"; filename=\"cv.txt\"\r\nContent-Type: text/plain\r\n\r\n"
				+ "Asha, " + title + "\r\n--" + b + "--\r\n";
		// The server's base address is read from the system property named by
		// TestServer.BASE_URL_PROPERTY.
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(TestServer.BASE_URL_PROPERTY) + "/candidate/userwidget.json").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
		// The body is written and the stream closed before the response code is read, which
		// completes the request.
		try (OutputStream os = c.getOutputStream()) {
			os.write(body.getBytes(StandardCharsets.UTF_8));
		}
		// Anything but 200 fails the test at the upload rather than later at the resume chooser.
		assertEquals(200, c.getResponseCode());
		c.getInputStream().close();
	}

	/**
	 * GETs a server path and parses the body as a JSON array; Gson throws IllegalStateException if
	 * the body is not an array.
	 */
	private static JsonArray getArray(String path) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(TestServer.BASE_URL_PROPERTY) + path).openConnection();
		try (java.io.InputStream in = c.getInputStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
		}
	}
}
