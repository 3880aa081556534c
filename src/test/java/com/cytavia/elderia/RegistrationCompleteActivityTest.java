/*
 * Drives RegistrationCompleteActivity for an account prepared as the register tab leaves it.
 * registered creates a fresh stub-server account and writes the tab's preference keys, and open
 * starts the activity and waits until the profile has loaded and preselected the account's
 * functional area. fill then completes the form: it picks a specialisation from a multi-selection
 * dialog, an employment type through RegisterTabFragmentTest.choose, and a resume through
 * pickResume, which walks FilePickerActivity and FileBrowserActivity by hand. The tests check that
 * a full form reaches the server and opens Home, and that a form missing its title or the accepted
 * terms is never sent.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavia.driveapis.googleDrive.FilePickerActivity;
import com.cytavia.elderia.home.Home;
import com.cytavia.model.DialogDataDTO;
import com.cytavia.widgets.MultiSelectionDialog;
import com.google.gson.JsonObject;
import com.util.AppPreference;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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

/** J6: completing the registration, as the register tab opens it after step two. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationCompleteActivityTest {

	/**
	 * The account token that setUp creates, used to read the profile back from the server.
	 */
	private String token;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		// INTERNAL_STORAGE_PATH is a static field, so it is cleared before each test instead of
		// keeping whatever an earlier test left in it.
		FeedConstants.INTERNAL_STORAGE_PATH = null;
		// Every test starts with its own new account and with the device preferences that go with
		// it.
		token = registered(RuntimeEnvironment.getApplication(), "complete" + System.nanoTime() + "@example.com");
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	@Test
	public void completedProfileIsOnTheServerAndHomeOpensWithoutTheWall() throws Exception {
		RegistrationCompleteActivity complete = open("NewUserRegister");
		fill(complete);
		complete.findViewById(R.id.compelete_done_btn).performClick();
		// Submitting is asynchronous; the wait ends when the next activity has been started.
		TestUsers.idleUntil(() -> shadowOf(complete).peekNextStartedActivity() != null);

		Intent next = shadowOf(complete).getNextStartedActivity();
		assertEquals(Home.class.getName(), next.getComponent().getClassName());
		// Status 20 kept the applies at this screen; the completed account may apply.
		assertTrue(AppPreference.getInstance(complete).isAppliedLogin());
		JsonObject profile = TestUsers.get("/candidate/getuserprofile.json?source=TJANDRD&tokenId="
				+ URLEncoder.encode(token, StandardCharsets.UTF_8)).getAsJsonObject("profileDetails");
		// Completing the form moves the server status from the 20 that registered stored to 11.
		assertEquals("11", profile.get("usrAdNetStatus").getAsString());
		assertEquals("Asha Rao", profile.get("firstName").getAsString());
		assertEquals("Java Developer", profile.get("title").getAsString());
		assertEquals("Testing", profile.getAsJsonArray("funcAreaSpecName").get(0).getAsString());
		assertEquals("Acme", profile.getAsJsonArray("employmentDetailList").get(0).getAsJsonObject().get("organizationName").getAsString());
		// The file handed over in pickResume is what makes the server report a resume as uploaded.
		assertTrue(profile.get("resumeUploaded").getAsBoolean());
		assertEquals("4", profile.get("highestQualification").getAsString());

		// J7: once complete, Home shows its tabs and no registration wall.
		Home home = Robolectric.buildActivity(Home.class, next).setup().get();
		// The uiblockview stays gone, so Home is not blocked for this account.
		assertEquals(View.GONE, home.findViewById(R.id.uiblockview).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.navigation).getVisibility());
	}

	@Test
	public void formWithoutATitleOrTheTermsIsNotSent() throws Exception {
		RegistrationCompleteActivity complete = open("NewUserRegister");
		fill(complete);
		((TextView) complete.findViewById(R.id.resume_edit)).setText("");

		complete.findViewById(R.id.compelete_done_btn).performClick();
		// The title is checked before the terms, so an empty title gives its own toast first.
		assertEquals(complete.getString(R.string.resume_title_validation), ShadowToast.getTextOfLatestToast());

		((TextView) complete.findViewById(R.id.resume_edit)).setText("Java Developer");
		// The terms box comes ticked, so one click unticks it, as the next assert confirms.
		complete.findViewById(R.id.agree_check).performClick();
		assertTrue(!((android.widget.CheckBox) complete.findViewById(R.id.agree_check)).isChecked());
		complete.findViewById(R.id.compelete_done_btn).performClick();
		assertEquals(complete.getString(R.string.term_candition_validation_text), ShadowToast.getTextOfLatestToast());
		ShadowLooper.idleMainLooper();
		// Nothing was started and the server status is still 20, so neither refused form was sent.
		assertNull(shadowOf(complete).getNextStartedActivity());
		assertEquals("20", TestUsers.get("/candidate/basicinfo.json?source=TJANDRD&tokenId="
				+ URLEncoder.encode(token, StandardCharsets.UTF_8)).getAsJsonObject("basicInfo").get("netStatus").getAsString());
	}

	/** An account made by the register tab (no resume) and the values that tab stores on the device. */
	static String registered(Context context, String email) throws IOException {
		// TestUsers.register returns the token of the new account, and that token is stored as
		// TOKEN for the screen to use.
		String token = TestUsers.register(email, "secret1", false);
		AppPreference pref = AppPreference.getInstance(context);
		pref.putString("TOKEN", token);
		pref.putString("email", email);
		pref.putString("firstname", "Asha");
		pref.putString("functionalareaid", "1");
		pref.putString("mobilenumber", "9876543210");
		pref.putString("mobilecountrycode", "+91");
		pref.putString("workexperience", "3");
		pref.putString("workexperiencemonth", "0");
		// Status 20 and isresumeuploaded NO describe an account that still has the completion form
		// ahead of it.
		pref.putString("userstatus", "20");
		pref.putString("isresumeuploaded", "NO");
		return token;
	}

	static RegistrationCompleteActivity open(String module) {
		Intent intent = new Intent().putExtra("Module", module);
		RegistrationCompleteActivity complete = Robolectric.buildActivity(RegistrationCompleteActivity.class, intent).setup().get();
		// The form is built from the profile; the functional area of the account is then preselected.
		TestUsers.idleUntil(() -> "IT Software".equals(((TextView) complete.findViewById(R.id.functional_text)).getText().toString()));
		return complete;
	}

	/** Fills every field the form shows for an account that has no resume yet (the terms come accepted). */
	private static void fill(RegistrationCompleteActivity complete) throws IOException {
		((TextView) complete.findViewById(R.id.name_edit)).setText("Asha Rao");
		// The tap asks the server for the area's specialisations; until the form knows the area it only shows a toast.
		long[] nextTap = {0};
		// nextTap is a one-element array so the lambda can update it. Tapping at most once every
		// two seconds gives each tap's server request time to answer before another one is sent.
		TestUsers.idleUntil(() -> {
			if (ShadowDialog.getLatestDialog() instanceof MultiSelectionDialog) {
				return true;
			}
			if (System.currentTimeMillis() > nextTap[0]) {
				nextTap[0] = System.currentTimeMillis() + 2000;
				complete.findViewById(R.id.specification_text).performClick();
			}
			return false;
		});
		Dialog specialisations = ShadowDialog.getLatestDialog();
		// row returns the text view inside the row, and clicking it selects Testing. Done then
		// closes the dialog.
		row(specialisations, "Testing").performClick();
		specialisations.findViewById(R.id.done_btn).performClick();
		// Employment uses the same single-selection picker as the register tab, so the shared
		// helper is reused.
		RegisterTabFragmentTest.choose(complete, R.id.employee_text, "Full Time Employed");
		((TextView) complete.findViewById(R.id.lacs_edit)).setText("6");
		((TextView) complete.findViewById(R.id.thousands_edit)).setText("50");
		((TextView) complete.findViewById(R.id.company_edit)).setText("Acme");
		((TextView) complete.findViewById(R.id.resume_edit)).setText("Java Developer");
		pickResume(complete, complete.findViewById(R.id.upload_btn));
	}

	/** Taps the upload control, picks a resume file in the file browser, and waits for the parser's check. */
	static void pickResume(Activity screen, View upload) throws IOException {
		upload.performClick();
		// The upload tap only records the picker's intent. The picker in turn records its start of
		// the file browser when it is set up, so each step is built from its recorded intent.
		Intent pickerIntent = shadowOf(screen).getNextStartedActivity();
		assertEquals(FilePickerActivity.class.getName(), pickerIntent.getComponent().getClassName());
		FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pickerIntent).setup().get();
		Intent browse = shadowOf(picker).getNextStartedActivity();
		assertEquals(FileBrowserActivity.class.getName(), browse.getComponent().getClassName());
		File resume = new File(screen.getCacheDir(), "asha-resume.txt");
		// A small text file in the cache directory serves as the resume to upload.
		Files.write(resume.toPath(), "Asha Rao\nJava developer, 3 years\nSkills: Java, SQL\n".getBytes(StandardCharsets.UTF_8));
		// Returning the file under SELECTED_FILE makes the picker finish. Its result code is then
		// handed to the screen without a data intent.
		shadowOf(picker).receiveResult(browse, Activity.RESULT_OK, new Intent().putExtra(FileBrowserActivity.SELECTED_FILE, resume));
		assertTrue(picker.isFinishing());
		shadowOf(screen).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), null);
		// The screen shows a dialog while the file is checked, and the wait ends once the latest
		// dialog is no longer showing.
		TestUsers.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	private static View row(Dialog dialog, String label) {
		ListView list = dialog.findViewById(R.id.data_list);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Rows are matched on the data string of each DialogDataDTO, not on the rendered text.
			if (label.equals(((DialogDataDTO) adapter.getItem(i)).getDataString())) {
				// Builds the row view and returns its data_text child, which is the part the
				// caller clicks.
				return adapter.getView(i, null, list).findViewById(R.id.data_text);
			}
		}
		// Failing with the missing label shows which choice the server did not offer.
		throw new AssertionError("no choice " + label);
	}
}
