/*
 * Walks a logged-in user through the quick-fill cards on Home. openHome goes from the splash to
 * Home. card waits until the gangularFragment container holds a given card type and opens that
 * card's edit view. The submit helpers fill in the boxes, press submit and return the latest
 * toast. Each saved value is then checked against the profile that the stub server returns. The
 * order of cards comes from which profile details are missing, so each test first shapes the
 * profile on the server and then follows the cards in sequence.
 */
package com.cytavia.elderia.ganular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cytavia.elderia.R;
import com.cytavia.elderia.SplashActivity;
import com.cytavia.elderia.home.Home;
import com.google.gson.JsonObject;
import com.util.AppPreference;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

/**
 * J49: the quick-fill cards on the Home tab, one for each detail the profile lacks (the server's list), each checking
 * its input and saving the value to the profile, then handing over to the next card.
 */
@RunWith(RobolectricTestRunner.class)
public class GangularFragmentsTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/**
	 * The splash moves on only after time passes, so each poll idles 500 ms of main-looper time
	 * before checking for a started activity.
	 */
	private static Home openHome() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		TestUsers.idleUntil(() -> {
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
			// peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
			// can still take it.
			return shadowOf(splash).peekNextStartedActivity() != null;
		});
		Intent next = shadowOf(splash).getNextStartedActivity();
		return Robolectric.buildActivity(Home.class, next).setup().get();
	}

	/** Waits for the card of the given type on Home and opens its edit view. */
	private static View card(Home home, Class<? extends Fragment> type) {
		TestUsers.idleUntil(() -> type.isInstance(home.getSupportFragmentManager().findFragmentById(R.id.gangularFragment)));
		View card = home.getSupportFragmentManager().findFragmentById(R.id.gangularFragment).getView();
		// A card offers either no_btn or yes_btn to start editing; whichever is shown is clicked,
		// and the edit view must then be visible.
		View no = card.findViewById(R.id.no_btn);
		(no.getVisibility() == View.VISIBLE ? no : card.findViewById(R.id.yes_btn)).performClick();
		assertEquals(View.VISIBLE, card.findViewById(R.id.view_edit).getVisibility());
		return card;
	}

	/**
	 * The returned text is the latest toast on record, which may be an earlier one if this submit
	 * showed none; the email error, for example, is set on the EditText instead.
	 */
	private static String submit(View card, int box, String text) {
		((EditText) card.findViewById(box)).setText(text);
		return submit(card);
	}

	private static String submit(View card) {
		card.findViewById(R.id.submit_btn).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Two-box cards are filled here: salary in lakhs and thousands, and experience in years and
	 * months.
	 */
	private static String submitPair(View card, String first, String second) {
		((EditText) card.findViewById(R.id.gangluar_editbox_fisrt)).setText(first);
		((EditText) card.findViewById(R.id.gangluar_editbox_scnd)).setText(second);
		return submit(card);
	}

	private static JsonObject profile(String token) throws Exception {
		return TestUsers.get("/candidate/getuserprofile.json?tokenId=" + token).getAsJsonObject("profileDetails");
	}

	@Test
	public void emailMobileAndSalaryCardsCheckTheInputAndSaveToTheProfile() throws Exception {
		String token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "x" + System.nanoTime() + "@example.com");
		// Blanking the email and mobile number makes the server list those details as missing, so
		// the cards come in this order: email, mobile, salary, then designation.
		TestUsers.post("/candidate/userwidget.json?tokenId=" + token, "{\"profileDetails\":{\"communicationEmail\":\"\",\"mobileNumber\":\"\"}}");
		Home home = openHome();

		View email = card(home, EmailGangularFragment.class);
		submit(email, R.id.gangluar_edit, "asha@mail");
		// A malformed address is reported through setError on the box, not through a toast.
		assertEquals("Please enter valid Email Id.", ((EditText) email.findViewById(R.id.gangluar_edit)).getError().toString());
		submit(email, R.id.gangluar_edit, "asha.k@example.org");
		View mobile = card(home, MobileGangularFragment.class);
		// The success toast is checked only once the mobile card has appeared, after the email
		// card has handed over.
		assertEquals("Updated successfully", ShadowToast.getTextOfLatestToast());
		// Five digits are too short for the mobile number.
		assertEquals(home.getString(R.string.mobileno_validation_text), submit(mobile, R.id.gangluar_edit, "98765"));
		// Ten digits that start with 5 get a separate message about the first digit.
		assertEquals(home.getString(R.string.mobile_start_proper), submit(mobile, R.id.gangluar_edit, "5123456789"));
		submit(mobile, R.id.gangluar_edit, "9812345678");
		View salary = card(home, SalaryGangularFragment.class);
		assertEquals("Salary cannot be blank", submitPair(salary, "", ""));
		// Blank and zero salaries are rejected with different messages.
		assertEquals("Salary cannot be zero", submitPair(salary, "0", "0"));
		submitPair(salary, "6", "50");
		// The designation card appearing shows that the salary card accepted its values and handed
		// over.
		card(home, CurrentDesignationGangularFragment.class);

		JsonObject p = profile(token);
		assertEquals("asha.k@example.org", p.get("communicationEmail").getAsString());
		assertEquals("9812345678", p.get("mobileNumber").getAsString());
		// The salary is stored as two strings, lacSalary "6" and thousandSalary "50".
		assertEquals("6", p.get("lacSalary").getAsString());
		assertEquals("50", p.get("thousandSalary").getAsString());
	}

	@Test
	public void locationDesignationAndExperienceCardsCheckTheInputAndSaveToTheProfile() throws Exception {
		// a fresher who gave no location: registered and completed without them
		String email = "x" + System.nanoTime() + "@example.com";
		// The account is registered directly on the server, with no location given.
		String token = TestUsers.post("/candidate/registeruser.json", "source=TJANDRD&emailAdd=" + email + "&password=secret1"
				+ "&retypePassword=secret1&mobCountCode=%252B91&mobNumber=9876543210&funcArea=1&skillSet=Java&highestQualification=4")
				.get("tokenId").getAsString();
		TestUsers.post("/candidate/completeregistration.json", "source=TJANDRD&tokenId=" + token + "&firstName=Ravi&functionalAreaId=1"
				+ "&lacSalary=3&thousandSalary=0&skillSet=Java");
		AppPreference pref = AppPreference.getInstance(RuntimeEnvironment.getApplication());
		// Stores in the preferences the token and user details that the app reads for a logged-in
		// user, so Home opens for this account.
		pref.putString("TOKEN", token);
		pref.putString("email", email);
		pref.putString("firstname", "Ravi");
		pref.putString("userstatus", "11");
		Home home = openHome();

		View location = card(home, CurrentLocationGangularFragment.class);
		// Submitting with no location chosen shows this toast.
		assertEquals("Please enter Location", submit(location));
		// Tapping the location box opens a picker dialog; the test waits until it is showing and
		// its data_list exists.
		location.findViewById(R.id.gangluar_edit).performClick();
		TestUsers.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.data_list) != null);
		Dialog picker = ShadowDialog.getLatestDialog();
		ListView places = picker.findViewById(R.id.data_list);
		// Each row is built through getView and the one whose data_text reads Pune is clicked,
		// which fills the location box.
		for (int i = 0; i < places.getAdapter().getCount(); i++) {
			View row = places.getAdapter().getView(i, null, places);
			if ("Pune".equals(((TextView) row.findViewById(R.id.data_text)).getText().toString())) {
				row.findViewById(R.id.data_text).performClick();
				break;
			}
		}
		assertEquals("Pune", ((TextView) location.findViewById(R.id.gangluar_edit)).getText().toString());
		submit(location);
		View designation = card(home, CurrentDesignationGangularFragment.class);
		// A designation of only spaces is rejected as empty.
		assertEquals("Please enter designation", submit(designation, R.id.gangluar_edit, "  "));
		submit(designation, R.id.gangluar_edit, "Support Engineer");
		View experience = card(home, CurrentExperienceGangularFragment.class);
		// In order: empty years, empty months, years outside 0-20 (25), months outside 0-11 (13);
		// then 2 years and 0 months are accepted.
		assertEquals("Years field shouldn't be empty", submitPair(experience, "", "4"));
		assertEquals("Months field shouldn't be empty", submitPair(experience, "2", ""));
		assertEquals("Years value should be between 0-20", submitPair(experience, "25", "4"));
		assertEquals("Month should be between 0-11", submitPair(experience, "2", "13"));
		submitPair(experience, "2", "0");
		// the last card hands back to Home, which closes the cards
		View cards = home.findViewById(R.id.gangularFragment);
		// After the last card, the gangularFragment container becomes GONE.
		TestUsers.idleUntil(() -> cards.getVisibility() == View.GONE);

		JsonObject p = profile(token);
		assertEquals("Pune", p.get("curLocationName").getAsString());
		assertEquals("Support Engineer", p.get("currentRole").getAsString());
		// Experience comes back as numbers, 2 years and 0 months.
		assertEquals(2, p.get("workExpInYear").getAsInt());
		assertEquals(0, p.get("workExpInMonth").getAsInt());
		// The location is saved with an id as well as the name Pune.
		assertTrue(p.get("curLocationId").getAsString().length() > 0);
	}
}
