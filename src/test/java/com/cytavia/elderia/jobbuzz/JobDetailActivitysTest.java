package com.cytavia.elderia.jobbuzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.elderia.JobInbox.AppliedBySimilarProfileJD;
import com.cytavia.elderia.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

@RunWith(RobolectricTestRunner.class)
public class JobDetailActivitysTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	private static JobDetailActivitys open(String jobId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobDetailActivitys.class);
		intent.putExtra("JobId", jobId);
		intent.putExtra("mPageName", "Search Result");
		JobDetailActivitys jd = Robolectric.buildActivity(JobDetailActivitys.class, intent).setup().get();
		TestUsers.idleUntil(() -> jd.findViewById(R.id.job_title) != null || jd.isFinishing());
		return jd;
	}

	@Test
	public void showsTheJobFromTheServer() {
		JobDetailActivitys jd = open("70001");
		assertEquals("Junior Software Developer", ((TextView) jd.findViewById(R.id.job_title)).getText().toString());
		assertEquals(View.VISIBLE, jd.findViewById(R.id.apply_view).getVisibility());
		assertEquals(View.GONE, jd.findViewById(R.id.expireJobTitle).getVisibility());
		// The job has no external page: Apply takes the row, View job gets no room.
		assertTrue(jd.findViewById(R.id.apply_btn).getWidth() > 0);
		assertEquals(0, jd.findViewById(R.id.view_job).getWidth());
		// The "Job detail" tab: the fields of the job from the server.
		String description = ((TextView) jd.findViewById(R.id.job_description)).getText().toString();
		assertTrue(description, description.length() > 20);
		assertTrue(((TextView) jd.findViewById(R.id.job_type)).getText().toString().contains("|"));

		// The "Similar jobs" tab lists the server's jobs like this one.
		((TabLayout) jd.findViewById(R.id.indicator)).getTabAt(1).select();
		AppliedBySimilarProfileJD similar = null;
		for (Fragment f : jd.getSupportFragmentManager().getFragments()) {
			if (f instanceof AppliedBySimilarProfileJD) {
				similar = (AppliedBySimilarProfileJD) f;
			}
		}
		RecyclerView list = similar.getView().findViewById(R.id.recyclerview);
		TestUsers.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
	}

	@Test
	public void anExpiredJobShowsExpiredWithoutApply() {
		JobDetailActivitys jd = open("70006");
		assertEquals(View.VISIBLE, jd.findViewById(R.id.expireJobTitle).getVisibility());
		assertEquals(View.GONE, jd.findViewById(R.id.apply_view).getVisibility());
	}

	@Test
	public void anUnknownJobSaysNoDataFoundAndCloses() {
		JobDetailActivitys jd = open("1");
		assertTrue(jd.isFinishing());
		assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
	}
}
