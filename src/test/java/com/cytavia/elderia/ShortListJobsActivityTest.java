/*
 * Robolectric tests for the guest shortlist screen, run against a stub server that is started
 * before each test and stopped after it. One test shortlists two jobs by clicking the shortlist
 * icon on their detail screens, then builds ShortListJobsActivity and checks three things: its
 * list holds both jobs, the second row shows the later job's title, and tapping that row starts
 * the job detail screen with that job's id. The other test checks that the empty-list message is
 * visible when nothing was shortlisted.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavia.elderia.jobbuzz.ApplyJobTest;
import com.cytavia.elderia.jobbuzz.JobDetailActivitys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.TestServer;

/** J16, guest: the drawer's shortlisted jobs (kept on the device), each opening the job. */
@RunWith(RobolectricTestRunner.class)
public class ShortListJobsActivityTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	@Test
	public void listsTheGuestsShortlistAndOpensAJob() {
		// The test expects the row at index 1 to be 70012, the job shortlisted second here.
		ApplyJobTest.open("70005").findViewById(R.id.shortlist_icon).performClick();
		ApplyJobTest.open("70012").findViewById(R.id.shortlist_icon).performClick();

		ShortListJobsActivity list = Robolectric.buildActivity(ShortListJobsActivity.class).setup().get();
		ListView rows = list.findViewById(R.id.shortlist_job_list);
		assertEquals(2, rows.getAdapter().getCount());
		// getView with a null convertView inflates a fresh row, and clicking that row acts as a
		// tap on it in the list.
		View second = rows.getAdapter().getView(1, null, rows);
		assertEquals("Sales Executive", ((TextView) second.findViewById(R.id.job_text)).getText().toString());
		second.performClick();
		Intent job = shadowOf(list).getNextStartedActivity();
		assertEquals(JobDetailActivitys.class.getName(), job.getComponent().getClassName());
		assertEquals("70012", job.getStringExtra("JobId"));
	}

	@Test
	public void anEmptyShortlistSaysSo() {
		ShortListJobsActivity list = Robolectric.buildActivity(ShortListJobsActivity.class).setup().get();
		// No shortlist clicks come first here, so the list starts empty.
		assertEquals(View.VISIBLE, list.findViewById(R.id.no_shortlisted_jobs).getVisibility());
	}
}
