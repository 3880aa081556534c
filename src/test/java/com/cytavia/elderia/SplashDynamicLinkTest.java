/*
 * Checks that a shared dynamic link wrapping a job URL resolves to SplashActivity, and that the
 * splash then opens the job detail screen for the adId inside that URL. The link is built from the
 * app's dynamic_links_domain string, with the encoded job URL as its link parameter. The test ends
 * by waiting for the detail screen to show the job's title from the stub server.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.cytavia.elderia.jobbuzz.JobDetailActivitys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.TestServer;
import stubserver.TestUsers;

/** J17: a shared (dynamic) job link opens SplashActivity, whose dynamic link check opens the linked job. */
@RunWith(RobolectricTestRunner.class)
public class SplashDynamicLinkTest {

	@Before
	public void startServer() throws Exception {
		TestServer.start();
	}

	@After
	public void stopServer() {
		TestServer.stop();
	}

	@Test
	public void aDynamicLinkToAJobOpensThatJob() {
		String job = "https://www.careerhub.example/candidate/JobDetailView.html?adId=70009&bc=EXT&from=submit&searchName=inner";
		String domain = RuntimeEnvironment.getApplication().getString(R.string.dynamic_links_domain);
		// Uri.encode escapes the job URL's ?, & and =, so they stay inside the link parameter
		// instead of splitting the outer query.
		Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(domain + "/?link=" + Uri.encode(job) + "&apn=com.cytavia.elderia"));
		// Resolving through the package manager checks that the manifest's intent filter sends
		// this link to the splash.
		assertEquals(SplashActivity.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0).activityInfo.name);
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, open).setup();
		// Only once the splash has been paused and stopped and the looper drained does the test
		// expect the job screen to have been started.
		splash.pause().stop();
		ShadowLooper.idleMainLooper();

		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(JobDetailActivitys.class.getName(), next.getComponent().getClassName());
		// 70009 is the adId of the wrapped URL, so the id must be read from inside the link.
		assertEquals("70009", next.getStringExtra("JobId"));
		JobDetailActivitys jd = Robolectric.buildActivity(JobDetailActivitys.class, next).setup().get();
		// The layout is set only when the job arrives, so the title is looked up each time.
		TestUsers.idleUntil(() -> {
			TextView title = jd.findViewById(R.id.job_title);
			return title != null && "Senior Sales Executive".equals(title.getText().toString());
		});
	}
}
