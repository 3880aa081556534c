package com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferenceTest {

	/**
	 * Login (LoginTabFragment.saveLoginData) stores the token with putString("TOKEN", ...);
	 * SplashActivity then decides with isLogin() and sends getString("TOKEN").
	 */
	@Test
	public void tokenStoredAtLoginMakesSplashSeeALoggedInUserWithThatToken() {
		Application app = RuntimeEnvironment.getApplication();
		assertFalse(AppPreference.getInstance(app).isLogin());

		AppPreference.getInstance(app).putString("TOKEN", "dXNlckBleGFtcGxlLmNvbToxMjM6OTk5");

		AppPreference atSplash = AppPreference.getInstance(app);
		assertTrue(atSplash.isLogin());
		assertEquals("dXNlckBleGFtcGxlLmNvbToxMjM6OTk5", atSplash.getString("TOKEN"));
	}

	/**
	 * Registration stores userstatus "20" (half registered): applying must first go through
	 * RegistrationCompleteActivity, which stores "11"; after that isAppliedLogin() lets the apply
	 * through.
	 */
	@Test
	public void halfRegisteredUserMayApplyOnlyAfterCompletingRegistration() {
		Application app = RuntimeEnvironment.getApplication();
		AppPreference preference = AppPreference.getInstance(app);
		preference.putString("TOKEN", "token-of-new-user");
		preference.putString("userstatus", "20");

		assertTrue(AppPreference.getInstance(app).isLogin());
		assertFalse(AppPreference.getInstance(app).isAppliedLogin());

		preference.putString("userstatus", "11");

		assertTrue(AppPreference.getInstance(app).isAppliedLogin());
	}
}
