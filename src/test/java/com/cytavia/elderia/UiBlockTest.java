/*
 * Tests the registration wall that Home shows to an account that has not finished registering.
 * setUp registers a fresh account through RegistrationCompleteActivityTest, and
 * homeAfterSkippingCompletion skips the completion form to reach Home. The tests check four
 * things: the wall hides the navigation, its buttons open the completion form and search, a picked
 * resume uploads and marks the profile, and a submit with no resume or a non-resume file shows
 * only the resume message.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cytavia.driveapis.googleDrive.FilePickerActivity;
import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.search.SearchActivity;

import java.io.File;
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
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

/** J7: the "complete your registration" wall on Home for an account of status 20. */
@RunWith(RobolectricTestRunner.class)
public class UiBlockTest {

	/**
	 * Token of the account registered in setUp, used to read its profile back from the server.
	 */
	private String token;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		// The field is static and so outlives a test; it is reset here so no path from an earlier
		// test carries over.
		FeedConstants.INTERNAL_STORAGE_PATH = null;
		token = RegistrationCompleteActivityTest.registered(RuntimeEnvironment.getApplication(), "wall" + System.nanoTime() + "@example.com");
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	@Test
	public void wallOpensCompletionAndSearchAndTakesAResume() throws Exception {
		Home home = homeAfterSkippingCompletion();
		View wall = home.findViewById(R.id.uiblockview);
		assertEquals(View.VISIBLE, wall.getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.navigation).getVisibility());

		wall.findViewById(R.id.registration).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(RegistrationCompleteActivity.class.getName(), next.getComponent().getClassName());
		// The Module extra UiBlocker marks this opening as coming from the wall, unlike
		// NewUserRegister after registration.
		assertEquals("UiBlocker", next.getStringExtra("Module"));

		wall.findViewById(R.id.search).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// pickResume feeds a resume into the wall's upload button as the file picker would return
		// it, ready for submit.
		RegistrationCompleteActivityTest.pickResume(home, wall.findViewById(R.id.upload_btn));
		wall.findViewById(R.id.submit_btn).performClick();
		TestUsers.idleUntil(() -> "Updated successfully".equals(ShadowToast.getTextOfLatestToast()));
		// The server profile must now report resumeUploaded. The token is URL-encoded because it
		// goes into a query string.
		assertTrue(TestUsers.get("/candidate/getuserprofile.json?source=TJANDRD&tokenId=" + URLEncoder.encode(token, StandardCharsets.UTF_8))
				.getAsJsonObject("userObject").get("resumeUploaded").getAsBoolean());
		// With the resume in, the wall goes on to the completion form.
		assertEquals(RegistrationCompleteActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void submitWithoutAResumeAsksForOne() throws Exception {
		Home home = homeAfterSkippingCompletion();

		home.findViewById(R.id.uiblockview).findViewById(R.id.submit_btn).performClick();

		assertEquals(home.getString(R.string.resume_valid), ShadowToast.getTextOfLatestToast());
		// Nothing is started, so the user stays on the wall.
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void aPickedFileThatIsNoResumeIsNotSent() throws Exception {
		Home home = homeAfterSkippingCompletion();
		View wall = home.findViewById(R.id.uiblockview);
		File photo = new File(home.getCacheDir(), "photo.png");
		// Neither the png name nor the plain-text content is that of a resume document.
		Files.write(photo.toPath(), "not a resume".getBytes(StandardCharsets.UTF_8));
		wall.findViewById(R.id.upload_btn).performClick();
		Intent picker = shadowOf(home).getNextStartedActivity();
		// The picker's result is imitated: the test sets the static path and name that
		// FilePickerActivity hands back, then delivers the Drive download success code to Home.
		FilePickerActivity.mfilepath = photo.getPath();
		FilePickerActivity.mfileName = photo.getName();
		shadowOf(home).receiveResult(picker, FeedConstants.FILE_DOWNLOAD_RESPONCE_SUCCESS_G_DRIVE, null);

		wall.findViewById(R.id.submit_btn).performClick();
		// Submit rejects the picked file with the same message as when no file was picked.
		assertEquals(home.getString(R.string.resume_valid), ShadowToast.getTextOfLatestToast());
	}

	/** A new account skips the completion form that follows registration and lands on Home. */
	private static Home homeAfterSkippingCompletion() {
		// Opening with NewUserRegister follows the flow right after registration, where skipping
		// leads to Home.
		RegistrationCompleteActivity complete = RegistrationCompleteActivityTest.open("NewUserRegister");
		complete.findViewById(R.id.skipregistration).performClick();
		Intent next = shadowOf(complete).getNextStartedActivity();
		assertEquals(Home.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(Home.class, next).setup().get();
	}
}
