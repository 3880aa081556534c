/*
 * Checks ManagePasswordActivity for a user signed in before each test, whose password the checks
 * below show to start as secret1. The submit helper fills both password fields and clicks submit.
 * The server's validateUser answer then shows which password is in force.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

/** L8: change password on the older screen. */
@RunWith(RobolectricTestRunner.class)
public class ManagePasswordActivityTest {

	/**
	 * Kept from setUp so each test can ask the server to validate passwords for the same user.
	 */
	private String email;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		email = "x" + System.nanoTime() + "@example.com";
		TestUsers.signedInOnOlderScreens(email, true);
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	private static ManagePasswordActivity submit(String password, String confirm) {
		ManagePasswordActivity a = Robolectric.buildActivity(ManagePasswordActivity.class).setup().get();
		((EditText) a.findViewById(R.id.first_password)).setText(password);
		((EditText) a.findViewById(R.id.reconf_password)).setText(confirm);
		a.findViewById(R.id.mp_btn_submit).performClick();
		return a;
	}

	@Test
	public void newPasswordIsSetOnTheServerAndTheOldHomeOpens() throws Exception {
		ManagePasswordActivity a = submit("newpass7", "newpass7");
		TestUsers.idleUntil(() -> "Password Changed Successfully".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(HomeSearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Both passwords are checked: newpass7 must validate and secret1 must no longer.
		assertEquals("true", TestUsers.get("/mobile/validateUser.html?source=TJANDRD&userId=" + email + "&password=newpass7").get("validUser").getAsString());
		assertEquals("false", TestUsers.get("/mobile/validateUser.html?source=TJANDRD&userId=" + email + "&password=secret1").get("validUser").getAsString());
	}

	@Test
	public void theHomeScreenALogoutOpensListsJobsByIndustryAsForAGuest() throws Exception {
		ManagePasswordActivity a = Robolectric.buildActivity(ManagePasswordActivity.class).setup().get();
		// Child 1 of the header popup is the log-out entry.
		TestUsers.logOutFromMenu(a, 1);
		TestUsers.awaitHomeListingJobsByIndustry(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void confirmationThatDiffersIsRefused() throws Exception {
		ManagePasswordActivity a = submit("newpass7", "newpass8");
		// A mismatch is refused with a toast and no wait, nothing starts, and secret1 still
		// validates on the server.
		assertEquals("Confirm New Password should match.", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		assertEquals("true", TestUsers.get("/mobile/validateUser.html?source=TJANDRD&userId=" + email + "&password=secret1").get("validUser").getAsString());
	}
}
