/*
 * Drives the advanced search screen against the stub server that each test starts and stops. One
 * test reaches the screen through the older home's popup menu, fills its fields and checks both
 * search terms handed to the results screen. Another checks the message for an empty form. The
 * last checks that destroying the screen removes its pending location listener.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.net.URLDecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

/** L4: the advanced search, opened from the older home's menu. */
@RunWith(RobolectricTestRunner.class)
public class AdvanceSearchActivityTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	@Test
	public void advancedSearchFromTheHomeMenuOpensTheResultsWithItsTerms() throws Exception {
		HomeSearchActivity home = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
		home.findViewById(R.id.menuhbtn).performClick();
		((ViewGroup) shadowOf(home.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(AdvanceSearchActivity.class.getName(), open.getComponent().getClassName());

		AdvanceSearchActivity search = Robolectric.buildActivity(AdvanceSearchActivity.class, open).setup().get();
		Spinner area = search.findViewById(R.id.adv_search_func_area);
		// Choosing an area by name needs the spinner's entries, so the test idles until more than
		// two of them are loaded.
		TestUsers.idleUntil(() -> area.getAdapter() != null && area.getAdapter().getCount() > 2);
		((EditText) search.findViewById(R.id.adv_search_keywords)).setText("java");
		((EditText) search.findViewById(R.id.adv_search_location)).setText("Delhi");
		area.setSelection(((ArrayAdapter<String>) area.getAdapter()).getPosition("IT Software"));
		((Spinner) search.findViewById(R.id.adv_search_experience)).setSelection(3);
		// Runs the posted selection callbacks so the chosen spinner values are in place before the
		// search.
		ShadowLooper.idleMainLooper();
		search.findViewById(R.id.adv_search_search_btn).performClick();

		Intent results = shadowOf(search).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
		// The encoded term starts with the bare keywords and then appends each field, empty salary
		// fields included; IT Software is sent as area 1 and the experience as 2.
		assertEquals("java&txtLocation=Delhi&cboWorkExp1=2&txtHighSalary=&txtLowSalary=&cboPresFuncArea=1",
				URLDecoder.decode(results.getStringExtra("encodedadvsearchterm"), "UTF-8"));
		// The readable term joins the chosen values with commas and writes the experience as
		// years.
		assertEquals("java, Delhi, IT Software, 2 years", results.getStringExtra("exactadvsearchterm"));
	}

	@Test
	public void advancedSearchWithNothingChosenAsksForAParameter() {
		AdvanceSearchActivity search = Robolectric.buildActivity(AdvanceSearchActivity.class).setup().get();
		Spinner area = search.findViewById(R.id.adv_search_func_area);
		TestUsers.idleUntil(() -> area.getAdapter() != null && area.getAdapter().getCount() > 2);
		// Waiting for the areas above means the click meets a loaded form with nothing chosen.
		search.findViewById(R.id.adv_search_search_btn).performClick();
		assertEquals("Please select at least one search parameter.", ShadowToast.getTextOfLatestToast());
		// No results screen is started when the form is empty.
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void leavingTheSearchBeforeTheCurrentLocationArrivesStopsAskingForLocationUpdates() {
		// Permission and an enabled GPS provider are set up so the request reaches the location
		// manager, as the count of one below shows.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		ActivityController<AdvanceSearchActivity> controller = Robolectric.buildActivity(AdvanceSearchActivity.class).setup();
		controller.get().AdvRequestForCurrentLocation(null);
		assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
		// Tearing the activity down before any fix arrives must leave no listener registered.
		controller.pause().stop().destroy();
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
	}
}
