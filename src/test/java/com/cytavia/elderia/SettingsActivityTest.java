/*
 * Tests SettingsActivity, opened by clicking the settings entry in Home's drawer, and the
 * CovidProfileFragment card. Each test starts the stub server and signs in a new account. setUp
 * stores the account's email and token; the login, basicInfo and covidStatus helpers query the
 * server with them, so tests check what the server recorded after the screen acts, not only what
 * the screen shows. Several tests destroy the activity or remove the fragment while a request or a
 * delayed step is still pending, then run the looper to show that nothing throws and the answer is
 * still recorded.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.home.fragments.CovidProfileFragment;
import com.cytavia.model.DialogDataDTO;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.google.gson.JsonObject;
import com.util.AppPreference;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

/** Settings, opened from the drawer of Home: change password, hibernate, mailer settings (J48), log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/**
	 * The email includes System.nanoTime, so each test signs in as a different account.
	 */
	private String email;
	/**
	 * The token returned by the sign-in is used, URL-encoded, in every server query below.
	 */
	private String token;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		email = "settings" + System.nanoTime() + "@example.com";
		token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), email);
		// As the login stores it from basicInfo.
		AppPreference.getInstance(RuntimeEnvironment.getApplication()).putString("hibernate_status", "N");
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	@Test
	public void changedPasswordLogsInAndTheOldOneNoLonger() throws Exception {
		SettingsActivity settings = openFromTheDrawer();

		((TextView) settings.findViewById(R.id.new_password_edit)).setText("newpass7");
		((TextView) settings.findViewById(R.id.confirm_password_edit)).setText("newpass7");
		// Both fields hold "newpass7", so the change request is sent; the wait ends on the
		// server's success toast.
		settings.findViewById(R.id.change_password_btn).performClick();
		TestUsers.idleUntil(() -> "Password Changed Successfully".equals(ShadowToast.getTextOfLatestToast()));

		// After the change, the new password logs in (the answer has "loginDetails") and
		// "secret1", the password the test account starts with, is refused with "invalid".
		assertTrue(login("newpass7").has("loginDetails"));
		assertTrue(login("secret1").has("invalid"));
	}

	@Test
	public void newPasswordThatDoesNotMatchItsConfirmationIsNotSent() throws Exception {
		SettingsActivity settings = openFromTheDrawer();

		((TextView) settings.findViewById(R.id.new_password_edit)).setText("newpass7");
		((TextView) settings.findViewById(R.id.confirm_password_edit)).setText("newpass8");
		settings.findViewById(R.id.change_password_btn).performClick();

		// The mismatch toast is shown at once, and the old password still works, showing that no
		// change reached the server.
		assertEquals("Confirm New Password should match.", ShadowToast.getTextOfLatestToast());
		assertTrue(login("secret1").has("loginDetails"));
	}

	@Test
	public void hibernateTurnsOnAndOff() throws Exception {
		SettingsActivity settings = openFromTheDrawer();
		TextView status = settings.findViewById(R.id.hibernate_status_text);
		// setUp stored "N" for hibernate, so the status first reads Off once the screen has loaded
		// it.
		TestUsers.idleUntil(() -> status.getText().toString().startsWith("Current status: Off"));

		choose(settings, "On");
		// Choosing On must set the server's hibernateStatus to "Y" and update the status text; Off
		// sets it back to "N".
		assertEquals("Y", basicInfo().get("hibernateStatus").getAsString());
		assertTrue(status.getText().toString().startsWith("Current status: On"));

		choose(settings, "Off");
		assertEquals("N", basicInfo().get("hibernateStatus").getAsString());
		assertTrue(status.getText().toString().startsWith("Current status: Off"));
	}

	@Test
	public void mailerSettingsAreReadAndSaved() throws Exception {
		SettingsActivity settings = openFromTheDrawer();
		// The mailer section becomes visible only once its settings have been loaded, so the
		// checkboxes are read after this wait.
		TestUsers.idleUntil(() -> settings.findViewById(R.id.mailer_layout).getVisibility() == View.VISIBLE);
		CheckBox jobAlerts = settings.findViewById(R.id.job_alert_check);
		CheckBox smsAlerts = settings.findViewById(R.id.sms_alert_check);
		// A new account: SMS alerts on (mobalert 1), job alerts off (jobalert 1).
		assertTrue(smsAlerts.isChecked());
		assertFalse(jobAlerts.isChecked());

		// Each click toggles a box, so job alerts become checked and SMS alerts unchecked.
		jobAlerts.performClick();
		smsAlerts.performClick();
		settings.findViewById(R.id.mailer_save_btn).performClick();
		TestUsers.idleUntil(() -> "Updated successfully".equals(ShadowToast.getTextOfLatestToast()));

		JsonObject saved = TestUsers.get("/candidate/getmailersetting.json?source=TJANDRD&tokenId=" + enc(token))
				.getAsJsonObject("userSubscriptionDetail");
		// Both values are saved as "0": jobalert goes from 1 to 0 because job alerts were checked,
		// and mobalert goes from 1 to 0 because SMS alerts were unchecked.
		assertEquals("0", saved.get("jobalert").getAsString());
		assertEquals("0", saved.get("mobalert").getAsString());
	}

	@Test
	public void logOutMakesTheNextStartOpenTheLandingScreen() {
		SettingsActivity settings = openFromTheDrawer();

		settings.findViewById(R.id.logout_btn).performClick();
		// The positive button confirms the log-out dialog; idling the main looper then runs the
		// work it posts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals(LandingActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertFalse(AppPreference.getInstance(settings).isLogin());
		// A new splash screen stands for the next app start; after log-out it must lead to
		// LandingActivity.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// This advances the main looper's clock by 3 seconds, so timed work posted by the splash
		// screen runs and starts its next activity.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(LandingActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void answeringNoToTheCovidCardAndLeavingBeforeItGoesDoesNotCrash() throws Exception {
		ActivityController<SettingsActivity> controller = controllerFromTheDrawer();
		SettingsActivity settings = controller.get();
		// The card's No button exists only after the card has loaded, so findViewById returns null
		// until then.
		TestUsers.idleUntil(() -> settings.findViewById(R.id.no_btn) != null);
		settings.findViewById(R.id.no_btn).performClick();
		// The thanks text in head_text shows that the No answer was accepted.
		TestUsers.idleUntil(() -> settings.getString(R.string.covid_thanks)
				.equals(((TextView) settings.findViewById(R.id.head_text)).getText().toString()));

		// The user leaves Settings within the 1500 ms that the thanks text stays up.
		controller.pause().stop().destroy();
		// Two seconds is past the 1500 ms the thanks text stays, so the delayed step runs after
		// the activity is destroyed; the test fails if it throws.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// The server holds status "9" for the No answer.
		assertEquals("9", covidStatus());
	}

	@Test
	public void answeringNoToTheCovidCardAndLeavingBeforeTheReplyDoesNotCrash() throws Exception {
		ActivityController<SettingsActivity> controller = controllerFromTheDrawer();
		SettingsActivity settings = controller.get();
		TestUsers.idleUntil(() -> settings.findViewById(R.id.no_btn) != null);
		settings.findViewById(R.id.no_btn).performClick();
		// The saving dialog is taken right after the click, while the request is still pending.
		Dialog saving = ShadowDialog.getLatestDialog();

		// The user leaves Settings before the reply to the answer is delivered; the reply closes the saving dialog.
		controller.pause().stop().destroy();
		// The reply arrives after destroy and must close the dialog without throwing.
		TestUsers.idleUntil(() -> !saving.isShowing());
		assertEquals("9", covidStatus());
	}

	@Test
	public void covidProfileWithAFirstNameButNoLastNameStillShowsTheEmail() {
		CovidProfileFragment fragment = covidProfile();
		JsonApiPostResumeFormBean bean = new JsonApiPostResumeFormBean();
		bean.setFirstName("Asha");
		bean.setCommunicationEmail("asha@example.com");
		// The bean has a first name but no last name; the email must still be shown.
		fragment.updateContactDetail(bean);
		assertEquals("asha@example.com", ((TextView) fragment.getView().findViewById(R.id.user_email)).getText().toString());
	}

	@Test
	public void covidProfileWithNoFunctionalAreaNameShowsTheOtherAreaAndTheSpecialisation() throws Exception {
		CovidProfileFragment fragment = covidProfile();
		JsonApiPostResumeFormBean bean = new JsonApiPostResumeFormBean();
		bean.setFunctionalAreaName(new String[0]);
		bean.setFunctionalAreaOther("Teaching");
		bean.setFuncAreaSpecName(new String[] {"Maths"});
		// The result listener is called directly with the bean, skipping the network; an empty
		// functional-area array shows the other area in brackets and the specialisation with a
		// leading space.
		fragment.mjProfileDeatilsResult.onComplete(bean, null);
		assertEquals("(Teaching)", ((TextView) fragment.getView().findViewById(R.id.user_functional_area)).getText().toString());
		assertEquals(" Maths", ((TextView) fragment.getView().findViewById(R.id.user_specialzation)).getText().toString());
	}

	@Test
	public void leavingTheCovidProfileBeforeItsAnswersArriveDoesNotCrash() {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		// The card asks for the profile (which has no preferred location); the user taps
		// "already updated" and leaves before either answer is back.
		TestUsers.awaitAnswers(() -> {
			CovidProfileFragment fragment = CovidProfileFragment.newInstance();
			// commitNow applies each transaction at once, so the fragment is removed right after
			// the tap, before either answer comes back.
			home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
			fragment.getView().findViewById(R.id.alreadyUpdate_btn).performClick();
			home.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
		});
	}

	/** The Covid profile card, added to Home as the Home fragments are. */
	private static CovidProfileFragment covidProfile() {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		CovidProfileFragment fragment = CovidProfileFragment.newInstance();
		// commitNow attaches the fragment before returning, so getView is ready for the caller.
		home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return fragment;
	}

	private static ActivityController<SettingsActivity> controllerFromTheDrawer() {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		home.findViewById(R.id.settings_linear).performClick();
		// The controller is returned after setup, so the Covid tests can pause, stop and destroy
		// the activity themselves.
		return Robolectric.buildActivity(SettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
	}

	private static SettingsActivity openFromTheDrawer() {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		home.findViewById(R.id.settings_linear).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		// Unlike controllerFromTheDrawer, this checks that the drawer entry targets
		// SettingsActivity.
		assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
	}

	/** Opens the hibernate choices and picks the one whose label starts with the text; waits for the server. */
	private static void choose(SettingsActivity settings, String label) {
		// Clearing the toasts keeps an earlier "Updated successfully", for example from the first
		// choice, from ending the wait early.
		ShadowToast.reset();
		settings.findViewById(R.id.hibernate_btn).performClick();
		pick(ShadowDialog.getLatestDialog(), label);
		TestUsers.idleUntil(() -> "Updated successfully".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Clicks the row of a SingleSelectionDialog whose label starts with the text. */
	static void pick(Dialog dialog, String label) {
		ListView list = dialog.findViewById(R.id.data_list);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// The first label that starts with the text wins, so "On" would also match a label
			// such as "Only"; if nothing matches, an AssertionError names the choice.
			if (((DialogDataDTO) adapter.getItem(i)).getDataString().startsWith(label)) {
				// The click goes to data_text on a newly built row, so it relies on the adapter
				// setting the click listener inside getView.
				adapter.getView(i, null, list).findViewById(R.id.data_text).performClick();
				return;
			}
		}
		throw new AssertionError("no choice " + label);
	}

	private JsonObject login(String password) throws Exception {
		// Both the email and the password are URL-encoded, so the "@" in the email is sent as
		// "%40".
		return TestUsers.get("/candidate/userloginsecure.json?source=TJANDRD&userId=" + enc(email) + "&password=" + enc(password));
	}

	private JsonObject basicInfo() throws Exception {
		return TestUsers.get("/candidate/basicinfo.json?source=TJANDRD&tokenId=" + enc(token)).getAsJsonObject("basicInfo");
	}

	private String covidStatus() throws Exception {
		return TestUsers.get("/candidate/user-availablity.json?source=TJANDRD&tokenId=" + enc(token)).get("status").getAsString();
	}

	private static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}
}
