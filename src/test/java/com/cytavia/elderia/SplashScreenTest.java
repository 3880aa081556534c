/*
 * Tests of the older SplashScreen against a stub server. When the installed version is current, it
 * shows no dialog and goes to SignInActivity, or to HomeSearchActivity once a login name is
 * stored. When versionCode is forced to 0, it shows the update dialog and starts nothing. Each
 * check first waits with TestUsers.idleUntil for the splash to finish or for the dialog to appear.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.TestServer;
import stubserver.TestUsers;

/** L1: the older splash asks for an upgrade, then switches to sign-in or the old home. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	@Test
	public void currentVersionGetsNoPromptAndGoesToSignInThenToHomeOnceSignedIn() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		TestUsers.idleUntil(splash::isFinishing);
		// Checked after isFinishing, once the splash has decided, so a late dialog would still be
		// caught.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());

		// commit writes synchronously, so the second splash reads the name at once. This stored
		// login name is the only change from the first run, and it sends the splash to
		// HomeSearchActivity instead.
		RuntimeEnvironment.getApplication().getSharedPreferences(SplashScreen.TJ_PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString(SplashScreen.TJ_PREFERENCES_LOGINNAME, "Asha").commit();
		SplashScreen again = Robolectric.buildActivity(SplashScreen.class).setup().get();
		TestUsers.idleUntil(again::isFinishing);
		assertEquals(HomeSearchActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void olderVersionIsAskedToUpdateAndGoesNowhereElse() {
		Context app = RuntimeEnvironment.getApplication();
		// A versionCode of 0 makes the installed app older than the version the stub server
		// reports.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		TestUsers.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(splash.getString(R.string.update_app_msg), shadowOf(dialog).getMessage().toString());
		// While the update dialog shows, nothing else is started.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
