/*
 * Opens the job-detail screen from VIEW intents that carry job links. Before building the
 * activity, it checks that the manifest routes each link to JobDetailActivitys, and then it waits
 * for the title that the stub server supplies. One test checks that two links of the /jobs/ form
 * open the matching jobs. The other checks that sharing yields a chooser wrapping a SEND intent,
 * and that the link in its text opens the same job again.
 */
package com.cytavia.elderia.jobbuzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.cytavia.elderia.R;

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

/** J17: a job link opens the job (the VIEW filter of JobDetailActivitys); sharing it offers that link in a chooser. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

	@Before
	public void startServer() throws Exception {
		TestServer.start();
	}

	@After
	public void stopServer() {
		TestServer.stop();
	}

	private static JobDetailActivitys open(String link) {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		// Resolving through the package manager proves that this activity's intent filter claims
		// the link, not merely that the activity can be built with it.
		assertEquals(JobDetailActivitys.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
		JobDetailActivitys jd = Robolectric.buildActivity(JobDetailActivitys.class, view).setup().get();
		// The title is null or empty until the job has loaded, so the helper waits for non-empty
		// text before returning.
		TestUsers.idleUntil(() -> {
			TextView title = jd.findViewById(R.id.job_title);
			return title != null && title.getText().length() > 0;
		});
		return jd;
	}

	@Test
	public void jobIdLinksWithOneOrTwoJsBeforeTheJobIdOpenThatJob() {
		JobDetailActivitys jd = open("https://www.careerhub.example/jobs/quality-inspector-jobid-70020-kolkata");
		assertEquals("Quality Inspector", ((TextView) jd.findViewById(R.id.job_title)).getText().toString());
		jd = open("https://www.careerhub.example/jobs/junior-production-engineer-jobid-70019-kolkata");
		assertEquals("Junior Production Engineer", ((TextView) jd.findViewById(R.id.job_title)).getText().toString());
	}

	@Test
	public void aSharedJobLinkOpensTheSameJob() {
		// This link has no /jobs/ segment, so the filter must accept this shape too.
		JobDetailActivitys jd = open("https://www.careerhub.example/software-developer-jobid-70003-python");
		assertEquals("Software Developer", ((TextView) jd.findViewById(R.id.job_title)).getText().toString());

		jd.findViewById(R.id.share_view).performClick();
		// Runs the work posted by the share click before the started chooser is read.
		ShadowLooper.idleMainLooper();
		Intent chooser = shadowOf(jd).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Software Developer", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		String link = text.substring(text.indexOf("https://www.careerhub.example/")).split("\\s")[0];
		// The shared link carries the job id as adId, and the assertion message shows the link if
		// it fails.
		assertTrue(link, link.contains("adId=70003"));

		// Round trip: the extracted link must itself resolve to this activity and load the same
		// job.
		JobDetailActivitys shared = open(link);
		assertEquals("Software Developer", ((TextView) shared.findViewById(R.id.job_title)).getText().toString());
	}
}
