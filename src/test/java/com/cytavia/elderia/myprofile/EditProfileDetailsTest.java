/*
 * Robolectric tests for the contact, personal details, key skill and certificate edit screens,
 * each opened from its pencil on a new user's profile tab. They use the same flow as the other
 * profile tests: a stub server per test, ProfileScreens to open and save screens, and the server's
 * profile to check what was stored. Validation tests leave one field wrong and check the toast or
 * field error, and that the screen stays open.
 */
package com.cytavia.elderia.myprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.cytavia.elderia.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

/** J30, J31, J32, J41: contact, personal details, key skills and certificates, each from its pencil on the profile tab. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileDetailsTest {

	private ProfileScreens profile;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		profile = new ProfileScreens();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	@Test
	public void newEmailIsSavedAndShownOnTheProfile() throws Exception {
		EditContactDetailsActivity screen = profile.open(R.id.edit_emaildetail, EditContactDetailsActivity.class);
		// The prefix "n" keeps this address different from the account's own "e"-prefixed address,
		// so the screen sees a new e-mail.
		String changed = "n" + System.nanoTime() + "@example.com";
		((EditText) screen.findViewById(R.id.email_edit)).setText(changed);
		ProfileScreens.save(screen, R.id.login_btn);
		assertEquals(changed, profile.serverProfile().get("communicationEmail").getAsString());
		// Also checks that the profile tab shows the new address after the result is handed back.
		profile.backToProfile(screen, R.id.user_email, changed);
	}

	@Test
	public void unchangedEmailShowsItsMessage() throws Exception {
		EditContactDetailsActivity screen = profile.open(R.id.edit_emaildetail, EditContactDetailsActivity.class);
		// Save is pressed while the field still holds the current address.
		screen.findViewById(R.id.login_btn).performClick();
		assertEquals(screen.getString(R.string.error_new_email), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void personalDetailsAreSaved() throws Exception {
		EditPersonalDetailActivity screen = profile.open(R.id.personexpcollapse, EditPersonalDetailActivity.class);
		((EditText) screen.findViewById(R.id.edit_first_name)).setText("Meera");
		((EditText) screen.findViewById(R.id.edit_last_name)).setText("Iyer");
		screen.findViewById(R.id.radioFemale).performClick();
		screen.findViewById(R.id.edit_date).performClick();
		// The month passed to the date picker is zero-based, so 4 is May; that gives the "May 10,
		// 1990" checked below.
		ProfileScreens.chooseDate(1990, 4, 10);
		ProfileScreens.save(screen, R.id.login_btn);
		JsonObject saved = profile.serverProfile();
		assertEquals("Meera", saved.get("firstName").getAsString());
		assertEquals("Iyer", saved.get("lastName").getAsString());
		// The female radio button is stored as the single letter "f".
		assertEquals("f", saved.get("gender").getAsString());
		// Only the start is compared, so any text the server appends after the date does not
		// matter.
		assertTrue(saved.get("dateOfBirth").getAsString().startsWith("May 10, 1990"));
		// The tab shows the first and last names joined by a space.
		profile.backToProfile(screen, R.id.user_name_pd, "Meera Iyer");
	}

	@Test
	public void personalDetailsWithoutGenderShowTheirMessage() throws Exception {
		EditPersonalDetailActivity screen = profile.open(R.id.personexpcollapse, EditPersonalDetailActivity.class);
		((EditText) screen.findViewById(R.id.edit_last_name)).setText("Iyer");
		// No gender is chosen, and that message is the one expected.
		screen.findViewById(R.id.login_btn).performClick();
		assertEquals("Please select gender", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void suggestedSkillIsAddedAndSaved() throws Exception {
		EditKeySkillActivity screen = profile.open(R.id.keyskillexpcollpse, EditKeySkillActivity.class);
		ViewGroup suggestions = screen.findViewById(R.id.suggest_skill_flow);
		((EditText) screen.findViewById(R.id.skill_edit)).setText("Kotlin");
		// Suggestions arrive asynchronously after typing, so the test waits for at least one row
		// before tapping the first.
		TestUsers.idleUntil(() -> suggestions.getChildCount() > 0);
		suggestions.getChildAt(0).performClick();
		ProfileScreens.save(screen, R.id.login_btn);
		// The new user's skill set is expected to start as Java, and the added skill is appended
		// after a comma without a space.
		assertEquals("Java,Kotlin", profile.serverProfile().get("skillSet").getAsString());
	}

	@Test
	public void aSkillSuggestedInOtherLettersIsNotAddedTwice() throws Exception {
		EditKeySkillActivity screen = profile.open(R.id.keyskillexpcollpse, EditKeySkillActivity.class);
		ViewGroup suggestions = screen.findViewById(R.id.suggest_skill_flow);
		((EditText) screen.findViewById(R.id.skill_edit)).setText("java");
		TestUsers.idleUntil(() -> suggestions.getChildCount() > 0);
		suggestions.getChildAt(0).performClick();
		ProfileScreens.save(screen, R.id.login_btn);
		// The suggestion for lowercase "java" matches the existing "Java" regardless of case, so
		// the stored set stays unchanged.
		assertEquals("Java", profile.serverProfile().get("skillSet").getAsString());
	}

	@Test
	public void noSkillsLeftShowsItsMessage() throws Exception {
		EditKeySkillActivity screen = profile.open(R.id.keyskillexpcollpse, EditKeySkillActivity.class);
		((ViewGroup) screen.findViewById(R.id.flow_container)).getChildAt(0).performClick();
		screen.findViewById(R.id.login_btn).performClick();
		assertEquals("Please enter skills", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void certificateIsSaved() throws Exception {
		EditCertificatesActivity screen = profile.open(R.id.certificatecollapsexepand, EditCertificatesActivity.class);
		((EditText) screen.findViewById(R.id.cert_name_edit)).setText("OCPJP");
		((EditText) screen.findViewById(R.id.passing_yr_edit)).setText("2015");
		ProfileScreens.save(screen, R.id.submit_btn);
		// The new user has no earlier certificates, so the saved one is the first in the array.
		JsonObject cert = profile.serverProfile().getAsJsonArray("certificates").get(0).getAsJsonObject();
		assertEquals("OCPJP", cert.get("certificationName").getAsString());
		// The year typed as text is stored as a number.
		assertEquals(2015, cert.get("certificationYear").getAsInt());
	}

	@Test
	public void certificateWithoutYearShowsItsMessage() throws Exception {
		EditCertificatesActivity screen = profile.open(R.id.certificatecollapsexepand, EditCertificatesActivity.class);
		((EditText) screen.findViewById(R.id.cert_name_edit)).setText("OCPJP");
		screen.findViewById(R.id.submit_btn).performClick();
		// The missing year is shown as the field's error, and the screen stays open.
		assertEquals("Enter certificate year", ((EditText) screen.findViewById(R.id.passing_yr_edit)).getError().toString());
		assertTrue(!screen.isFinishing());
	}
}
