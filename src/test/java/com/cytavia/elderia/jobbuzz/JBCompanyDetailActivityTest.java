package com.cytavia.elderia.jobbuzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.cytavia.elderia.LoginActivity;
import com.cytavia.elderia.R;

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
		String token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "b2" + System.nanoTime() + "@example.com");
		JBCompanyDetailActivity activity = open("501");
		assertEquals("Northwind Systems", ((TextView) activity.findViewById(R.id.company_text)).getText().toString());
		ViewPager pager = activity.findViewById(R.id.pager);
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals("Bengaluru", ((TextView) activity.findViewById(R.id.headquater_textview)).getText().toString());

		Button follow = activity.findViewById(R.id.search_button);
		assertEquals("FOLLOW", follow.getText().toString());
		follow.performClick();
		TestUsers.idleUntil(() -> "FOLLOWING".equals(follow.getText().toString()));
		String info = "/companyreviews/jb-out/jas/getCompanyDetailInfo.json?compId=501&t=" + token;
		assertTrue(TestUsers.get(info).get("followingCompany").getAsBoolean());

		follow.performClick();
		TestUsers.idleUntil(() -> "FOLLOW".equals(follow.getText().toString()));
		assertFalse(TestUsers.get(info).get("followingCompany").getAsBoolean());
	}

	@Test
	public void guestFollowGoesToLogin() {
		JBCompanyDetailActivity activity = open("502");
		activity.findViewById(R.id.search_button).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
