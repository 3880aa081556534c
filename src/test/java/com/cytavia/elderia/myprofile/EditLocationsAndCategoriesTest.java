/*
 * Robolectric tests that open three profile edit screens from pencils on the profile tab, against
 * a stub server that is started fresh for each test. Each test builds its screen through
 * ProfileScreens.open and fills fields either from selection dialogs or by typing. Success tests
 * save and then check either the profile stored on the server or the tab after the screen's result
 * is handed back. Validation tests press save with a field missing and read the toast or the
 * field's error.
 */
package com.cytavia.elderia.myprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.cytavia.elderia.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;

/** J33, J34, J40: locations, industry and functional area, job preferences, each from its pencil on the profile tab. */
@RunWith(RobolectricTestRunner.class)
public class EditLocationsAndCategoriesTest {

	private ProfileScreens profile;

	@Before
	public void setUp() throws Exception {
		// The server must be running before ProfileScreens is built, because its constructor logs
		// a user in through TestUsers and waits for Home to show that user's e-mail.
		TestServer.start();
		profile = new ProfileScreens();
	}

	@After
	public void tearDown() {
		// Stopped after every test, so each test starts with a new server and a new user.
		TestServer.stop();
	}

	@Test
	public void preferredLocationsAreSaved() throws Exception {
		// open clicks the pencil, asserts that an activity was started and builds that activity
		// from the started intent.
		EditLocationActivity screen = profile.open(R.id.locationcollapsexepand, EditLocationActivity.class);
		screen.findViewById(R.id.preferred_loc).performClick();
		// pick returns the text of the row it tapped, skipping hidden rows and rows containing
		// "Other"; it is kept to compare with what the server stored.
		String first = ProfileScreens.pick(0);
		ProfileScreens.pick(1);
		// Locations are a multiple-selection dialog, so the choices only count after its done
		// button is tapped.
		ProfileScreens.done();
		ProfileScreens.save(screen, R.id.login_btn);
		JsonObject saved = profile.serverProfile();
		assertEquals(2, saved.getAsJsonArray("prefLocationName").size());
		assertEquals(first, saved.getAsJsonArray("prefLocationName").get(0).getAsString().trim());
		// The ids are stored as one space-separated string, so trimming and splitting must give
		// one entry per picked location; for example "12 34 " becomes "12 34" and then two parts.
		assertEquals(2, saved.get("prefLocationId").getAsString().trim().split(" ").length);
	}

	@Test
	public void preferredLocationIsSavedUnderItsOwnNameWithoutATrailingSpace() throws Exception {
		EditLocationActivity screen = profile.open(R.id.locationcollapsexepand, EditLocationActivity.class);
		screen.findViewById(R.id.preferred_loc).performClick();
		String first = ProfileScreens.pick(0);
		ProfileScreens.done();
		ProfileScreens.save(screen, R.id.login_btn);
		// Unlike the test above, there is no trim here, so a trailing space in the stored name
		// fails this assertion.
		assertEquals(first, profile.serverProfile().getAsJsonArray("prefLocationName").get(0).getAsString());
	}

	@Test
	public void noPreferredLocationShowsItsMessage() throws Exception {
		EditLocationActivity screen = profile.open(R.id.locationcollapsexepand, EditLocationActivity.class);
		// Save is pressed without picking any location.
		screen.findViewById(R.id.login_btn).performClick();
		assertEquals(screen.getString(R.string.pref_loc), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void industrySpecialisationAndRoleAreSaved() throws Exception {
		EditFuctionalAreaActivity screen = profile.open(R.id.fuctionalareacollapsexp, EditFuctionalAreaActivity.class);
		screen.findViewById(R.id.industry).performClick();
		String industry = ProfileScreens.pick(0);
		// Industry and specialisation are confirmed with done; functional area and role are single
		// picks that close on the tap.
		ProfileScreens.done();
		screen.findViewById(R.id.functional_area).performClick();
		String area = ProfileScreens.pick(1);
		screen.findViewById(R.id.specialization).performClick();
		String specialisation = ProfileScreens.pick(0);
		ProfileScreens.done();
		screen.findViewById(R.id.role).performClick();
		String role = ProfileScreens.pick(0);
		// save waits until the screen is finishing and otherwise fails with the latest toast.
		ProfileScreens.save(screen, R.id.login_btn);
		// The screen sends ids only; the profile tab reloads the profile and shows the names.
		profile.backToProfile(screen, R.id.user_current_role, role);
		assertEquals(role, text(R.id.user_current_role));
		assertEquals(area, text(R.id.user_functional_area));
		assertEquals(specialisation, text(R.id.user_specialzation).trim());
		// The industry line only has to end with "~" followed by the picked name; the actual text
		// is the failure message.
		assertTrue(text(R.id.user_Industry), text(R.id.user_Industry).endsWith("~" + industry));
	}

	private String text(int id) {
		// Reads views of Home's profile tab, not of the closed edit screen.
		return ((TextView) profile.home.findViewById(id)).getText().toString();
	}

	@Test
	public void noIndustryShowsItsMessage() throws Exception {
		EditFuctionalAreaActivity screen = profile.open(R.id.fuctionalareacollapsexp, EditFuctionalAreaActivity.class);
		screen.findViewById(R.id.login_btn).performClick();
		assertEquals("Please select industry", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void preferencesAreSaved() throws Exception {
		EditPreferenceActivity screen = profile.open(R.id.prefrnccollapsexepand, EditPreferenceActivity.class);
		screen.findViewById(R.id.industry).performClick();
		ProfileScreens.pick(1);
		ProfileScreens.done();
		((EditText) screen.findViewById(R.id.lacs_edit)).setText("6");
		((EditText) screen.findViewById(R.id.thousands_edit)).setText("50");
		((EditText) screen.findViewById(R.id.role_edit)).setText("Team Lead");
		screen.findViewById(R.id.employee_text).performClick();
		// Index 4 counts only visible rows without "Other"; the assertion below pins that row to
		// "Contractual".
		String type = ProfileScreens.pick(4); // the profile's types of employment
		ProfileScreens.save(screen, R.id.submit_btn);
		JsonObject saved = profile.serverProfile();
		assertEquals("Team Lead", saved.get("preferredRoles").getAsString());
		// The salary parts are stored as strings, exactly as typed.
		assertEquals("6", saved.get("lacSalary").getAsString());
		assertEquals("50", saved.get("thousandSalary").getAsString());
		// Waiting for the role to appear makes sure the tab has reloaded before the employment
		// type is read.
		profile.backToProfile(screen, R.id.user_pref_role, "Team Lead");
		assertEquals("Contractual", type);
		assertEquals(type, text(R.id.user_emp_type));
	}

	@Test
	public void preferencesWithoutRoleShowTheirMessage() throws Exception {
		EditPreferenceActivity screen = profile.open(R.id.prefrnccollapsexepand, EditPreferenceActivity.class);
		screen.findViewById(R.id.industry).performClick();
		ProfileScreens.pick(1);
		ProfileScreens.done();
		((EditText) screen.findViewById(R.id.lacs_edit)).setText("6");
		screen.findViewById(R.id.submit_btn).performClick();
		// The missing role is reported as an error on the field, not as a toast.
		assertEquals("Please enter role", ((EditText) screen.findViewById(R.id.role_edit)).getError().toString());
	}
}
