/*
 * Checks the company page for company 501: its header and ratings, the jobs and salaries tabs, and
 * the Follow button's round trip to the server. A further test checks that a guest's Follow goes
 * to login. Two reviews with different roles are posted first, and the page's ratings and the
 * salary tab's rows are expected to match them. open builds JBCompanyDetailActivity with the
 * company id and returns once company_text exists. list finds the RecyclerView of a given tab's
 * fragment.
 */
package com.cytavia.elderia.jobbuzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cytavia.elderia.LoginActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.jobbuzz.fragment.JobFragment;
import com.cytavia.elderia.jobbuzz.fragment.SalaryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.TestServer;
import stubserver.TestUsers;

@RunWith(RobolectricTestRunner.class)
public class JBCompanyDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	private static JBCompanyDetailActivity open(String companyId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JBCompanyDetailActivity.class).putExtra("id", companyId);
		JBCompanyDetailActivity activity = Robolectric.buildActivity(JBCompanyDetailActivity.class, intent).setup().get();
		TestUsers.idleUntil(() -> activity.findViewById(R.id.company_text) != null);
		return activity;
	}

	@Test
	public void companyPageShowsItsTabsAndFollowIsStored() throws Exception {
		String author = TestUsers.register("author" + System.nanoTime() + "@example.com", "secret1", true);
		// Both reviews give work-life 3 and culture 5, so the averages expected below are 3.0/5
		// and 5.0/5. The two distinct roles match the two rows expected on the salary tab.
		for (String role : new String[] {"Tester", "Java Developer"}) {
			TestUsers.post("/companyreviews/jb-out/jas/postReview.json?token=" + author, "{\"cardNo\":3,\"employerType\":\"Current\",\"companyId\":\"501\","
					+ "\"role\":\"" + role + "\",\"rattingSalary\":\"4\",\"rattingCulture\":\"5\",\"rattingWorkLife\":\"3\",\"rattingCareer\":\"4\","
					+ "\"reviewTitle\":\"Good projects and mentors\",\"salary\":\"10\",\"salaryCurrency\":\"INR\"}");
		}
		String token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "b2" + System.nanoTime() + "@example.com");
		JBCompanyDetailActivity activity = open("501");
		assertEquals("Northwind Systems", ((TextView) activity.findViewById(R.id.company_text)).getText().toString());
		ViewPager pager = activity.findViewById(R.id.pager);
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals("Bengaluru", ((TextView) activity.findViewById(R.id.headquater_textview)).getText().toString());
		assertEquals("3.0/5", ((TextView) activity.findViewById(R.id.worklife_rating)).getText().toString());
		assertEquals("5.0/5", ((TextView) activity.findViewById(R.id.culture_rating)).getText().toString());

		pager.setCurrentItem(3); // jobs: one row per job function of the company's live jobs
		// The wait covers the fragment having a view and its list having an adapter, neither of
		// which is assumed right after the pager moves. Three rows are expected.
		TestUsers.idleUntil(() -> list(activity, JobFragment.class) != null && list(activity, JobFragment.class).getAdapter() != null);
		assertEquals(3, list(activity, JobFragment.class).getAdapter().getItemCount());
		pager.setCurrentItem(4); // salaries given in the company's reviews, one row per role
		TestUsers.idleUntil(() -> list(activity, SalaryFragment.class) != null && list(activity, SalaryFragment.class).getAdapter().getItemCount() == 2);

		Button follow = activity.findViewById(R.id.search_button);
		assertEquals("FOLLOW", follow.getText().toString());
		follow.performClick();
		// The first tap must turn the label to FOLLOWING, and getCompanyDetailInfo, read with the
		// viewer's token, must report followingCompany true. The second tap must undo both.
		TestUsers.idleUntil(() -> "FOLLOWING".equals(follow.getText().toString()));
		String info = "/companyreviews/jb-out/jas/getCompanyDetailInfo.json?compId=501&t=" + token;
		assertTrue(TestUsers.get(info).get("followingCompany").getAsBoolean());

		follow.performClick();
		TestUsers.idleUntil(() -> "FOLLOW".equals(follow.getText().toString()));
		assertFalse(TestUsers.get(info).get("followingCompany").getAsBoolean());
	}

	/**
	 * Returns the list of the first attached fragment that is an instance of tab and has a view,
	 * or null if there is none.
	 */
	private static RecyclerView list(JBCompanyDetailActivity activity, Class<? extends Fragment> tab) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (tab.isInstance(f) && f.getView() != null) {
				return f.getView().findViewById(R.id.recyclerview);
			}
		}
		return null;
	}

	@Test
	public void guestFollowGoesToLogin() {
		JBCompanyDetailActivity activity = open("502");
		// No login is set up here, so Follow must start LoginActivity. The intent is read without
		// any wait.
		activity.findViewById(R.id.search_button).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
