/*
 * Covers JobDetailActivitys on its own: a live job's layout and tabs, an expired job and an
 * unknown id. Two further cases drive its JobDetailFragment tab without the activity. open starts
 * the screen with a job id and returns once the title exists or the activity is finishing.
 * detailTab adds a JobDetailFragment to any FragmentActivity, passing a JobDetailDTO as the data
 * argument. The similar-jobs tests select tab 1 and read the list from the
 * AppliedBySimilarProfileJD fragment.
 */
package com.cytavia.elderia.jobbuzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.elderia.JobInbox.AppliedBySimilarProfileJD;
import com.cytavia.elderia.JobInbox.adapter.AppliedSimilarAdapter;
import com.cytavia.elderia.R;
import com.cytavia.elderia.jobbuzz.fragment.JobDetailFragment;
import com.cytavia.helper.pendingaction.PendingAction;
import com.cytavia.model.JobDetailDTO;
import com.cytavia.model.RecommendedJobDTO;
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
		// A finishing activity also ends the wait, because for id 1 the screen closes instead of
		// showing a job.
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
		// After tab 1 is selected, keeps the last AppliedBySimilarProfileJD among the attached
		// fragments.
		for (Fragment f : jd.getSupportFragmentManager().getFragments()) {
			if (f instanceof AppliedBySimilarProfileJD) {
				similar = (AppliedBySimilarProfileJD) f;
			}
		}
		RecyclerView list = similar.getView().findViewById(R.id.recyclerview);
		TestUsers.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
	}

	@Test
	public void aSimilarJobRowReusedFromAShortlistedJobShowsTheEmptyStar() throws Exception {
		String token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "s" + System.nanoTime() + "@example.com");
		// The first similar job of 70001 is shortlisted for this user before the screen opens. As
		// a result, row 0 must come back with getShortList true.
		String first = TestUsers.get("/candidate/getsimilarjobs.json?jobId=70001").getAsJsonArray("recSearchResult").get(0).getAsJsonObject().get("adId").getAsString();
		TestUsers.post("/candidate/shortlistjobs.json", "tokenId=" + token + "&jobIdArray=" + first);
		JobDetailActivitys jd = open("70001");
		((TabLayout) jd.findViewById(R.id.indicator)).getTabAt(1).select();
		RecyclerView list = null;
		for (Fragment f : jd.getSupportFragmentManager().getFragments()) {
			if (f instanceof AppliedBySimilarProfileJD) {
				list = f.getView().findViewById(R.id.recyclerview);
			}
		}
		RecyclerView similar = list;
		TestUsers.idleUntil(() -> similar.getAdapter() != null && similar.getAdapter().getItemCount() > 1);
		AppliedSimilarAdapter adapter = (AppliedSimilarAdapter) similar.getAdapter();
		assertTrue(((RecommendedJobDTO) adapter.callsDetails.get(0)).getShortList());

		// one row shows the shortlisted job, then is reused for the next one, which is not
		RecyclerView.ViewHolder row = adapter.createViewHolder(similar, 0);
		// Binding position 0 and then 1 on one holder reproduces recycling. The star must end as
		// btn_star for the job that is not shortlisted, not keep the state from row 0.
		adapter.bindViewHolder(row, 0);
		adapter.bindViewHolder(row, 1);
		ImageView star = row.itemView.findViewById(R.id.starImageView);
		assertEquals(android.R.drawable.btn_star, shadowOf(star.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aJobWithoutSkillsStillShowsItsCompanyAndDescription() {
		// Only the company name and formatted description are set, and skills are left unset. The
		// tab must still show both fields.
		JobDetailDTO job = new JobDetailDTO();
		job.setCompNameComent("Northwind Systems");
		job.setFormattedJobDesc("Build and test Android apps.");
		View tab = detailTab(Robolectric.buildActivity(FragmentActivity.class).setup().get(), job).getView();
		assertEquals("Northwind Systems", ((TextView) tab.findViewById(R.id.job_posted_company)).getText().toString());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.vJob_discriptionView).getVisibility());
	}

	@Test
	public void leavingTheJobBeforeTheProfileWidgetArrivesDoesNotCrash() throws Exception {
		TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "jd" + System.nanoTime() + "@example.com");
		JobDetailDTO job = new JobDetailDTO();
		// The job gets a skill and a user is logged in before the tab is added.
		job.setSkill("Java");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		JobDetailFragment fragment = detailTab(host, job);

		// The user leaves the job before the profile widget that its detail tab asked for arrives.
		host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
		boolean[] answered = {false};
		// The test then waits for this new PendingAction's callback to set answered, letting
		// queued work run meanwhile. Reaching the end without an exception is what it checks.
		new PendingAction(host, dto -> answered[0] = true);
		TestUsers.idleUntil(() -> answered[0]);
	}

	/** The "Job detail" tab of the job, as JobDetailActivitys adds it. */
	private static JobDetailFragment detailTab(FragmentActivity host, JobDetailDTO job) {
		Bundle args = new Bundle();
		args.putSerializable("data", job);
		JobDetailFragment fragment = new JobDetailFragment();
		fragment.setArguments(args);
		// android.R.id.content is the host's root container. commitNow makes the fragment's view
		// exist on return, so callers can read it at once.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return fragment;
	}

	@Test
	public void anExpiredJobShowsExpiredWithoutApply() {
		// For 70006 the expired banner shows and the whole apply row is hidden, not just the
		// button.
		JobDetailActivitys jd = open("70006");
		assertEquals(View.VISIBLE, jd.findViewById(R.id.expireJobTitle).getVisibility());
		assertEquals(View.GONE, jd.findViewById(R.id.apply_view).getVisibility());
	}

	@Test
	public void anUnknownJobSaysNoDataFoundAndCloses() {
		// No job comes back for id 1, so the screen shows the No Data Found toast and finishes.
		// open returns as soon as it is finishing.
		JobDetailActivitys jd = open("1");
		assertTrue(jd.isFinishing());
		assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
	}
}
