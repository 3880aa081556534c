/*
 * Tests the rating prompt that the older home shows at launch, driven by the prompt's private
 * preferences file. A stored login count of two makes the next launch prompt. Rate now opens the
 * store page and ends prompting, remind later defers the prompt by a day, and no thanks ends it.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.TestServer;

/** L4: the rating prompt of the older home (AppRater, prefs "apprater"). */
@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

	/**
	 * The rating prompt's own preferences, set before each launch to decide whether the prompt
	 * appears.
	 */
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE);
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	@Test
	public void thirdLaunchPromptsAndRateNowOpensTheStorePage() {
		// With two logins stored, the launch below is the third and so prompts.
		prefs.edit().putInt("noOfLogin", 2).commit();
		HomeSearchActivity home = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
		rateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.cytavia.elderia", store.getDataString());
		assertTrue(prefs.getBoolean("dontshowagain", false));
	}

	@Test
	public void remindMeLaterWaitsADayAndNoThanksEndsThePrompt() {
		prefs.edit().putInt("noOfLogin", 2).commit();
		Robolectric.buildActivity(HomeSearchActivity.class).setup();
		long before = System.currentTimeMillis();
		rateDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		// 86400000 ms is 24 hours, so the reminder lies at least a day past the click.
		assertTrue(prefs.getLong("reminder", 0) >= before + 86400000L);
		assertFalse(prefs.getBoolean("dontshowagain", false));
		// Clears the recorded dialogs so the lookup below sees only those of the next launch.
		ShadowDialog.reset();
		Robolectric.buildActivity(HomeSearchActivity.class).setup();
		assertNull(rateDialogOrNull());

		// A reminder just before the start time is already due, so this launch prompts again.
		prefs.edit().putLong("reminder", before - 1).commit();
		Robolectric.buildActivity(HomeSearchActivity.class).setup();
		rateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(prefs.getBoolean("dontshowagain", false));
		ShadowDialog.reset();
		Robolectric.buildActivity(HomeSearchActivity.class).setup();
		assertNull(rateDialogOrNull());
	}

	private static AlertDialog rateDialog() {
		AlertDialog d = rateDialogOrNull();
		assertTrue(d != null && d.isShowing());
		return d;
	}

	/**
	 * Scans every dialog shown since the last reset and keeps the last showing one titled Rate the
	 * App, or returns null when there is none.
	 */
	private static AlertDialog rateDialogOrNull() {
		AlertDialog found = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && "Rate the App".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())) && d.isShowing()) {
				found = (AlertDialog) d;
			}
		}
		return found;
	}
}
