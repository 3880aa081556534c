/*
 * Drives the profile tab of Home through ProfileScreens against a stub server that is started and
 * stopped around every test, and checks both what the screen shows and what the server stored.
 * Each test clicks real views and then waits with TestUsers.idleUntil for the asynchronous work to
 * settle. It then reads the server's copy of the profile back through ProfileScreens. The photo
 * tests share pickPhoto, which walks from the photo tap to the crop screen, and the mobile tests
 * share askForOtp. Verification codes are taken from the message the stub server records as sent,
 * so no test hard-codes a valid code.
 */
package com.cytavia.elderia.home.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.R;
import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.myprofile.ProfileScreens;
import com.cytavia.helper.imagecrop.ImageCropActivity;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.util.AppPreference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

/** J29 the profile tab shows the server's profile; J44 profile photo; J45 e-mail and J46 mobile verification. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileFragmentTest {

	/**
	 * Created anew in setUp, after the server is running. home is the activity it exposes, and
	 * every view lookup in these tests goes through it.
	 */
	private ProfileScreens profile;
	private Home home;

	@Before
	public void setUp() throws Exception {
		// The server must be up before ProfileScreens is built. It is stopped in tearDown, so each
		// test starts and ends with its own server run.
		TestServer.start();
		profile = new ProfileScreens();
		home = profile.home;
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/**
	 * Casts whatever view carries the id to TextView. A missing id gives a NullPointerException,
	 * and a view of another type gives a ClassCastException.
	 */
	private String text(int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	@Test
	public void profileTabShowsTheServersProfile() throws Exception {
		// Only the start of the name is compared, so anything shown after the first name does not
		// affect the result.
		assertTrue(text(R.id.user_name).startsWith("Asha"));
		assertEquals(profile.email, text(R.id.user_email));
		// The expected text fixes the display format: country code, a hyphen, then the ten digits.
		assertEquals("+91-9876543210", text(R.id.user_mobile));
		// The expected location is read from the server's profile rather than written into the
		// test, so the check follows whatever the server holds.
		assertEquals(profile.serverProfile().get("curLocationName").getAsString(), text(R.id.user_current_location));
	}

	@Test
	public void jobAlertCardShowsWhileJobAlertsAreOffAndSubscribes() {
		// A new account has job alerts off and SMS alerts on.
		View jobAlerts = home.findViewById(R.id.crdvwjobalert_sbus);
		// The card appears only after the profile loads, so the test waits for it. The SMS card
		// stays GONE because SMS alerts are already on.
		TestUsers.idleUntil(() -> jobAlerts.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, home.findViewById(R.id.crdvwalert_sms_sbus).getVisibility());
		// Strips every non-digit from the progress text, so "60% " parses as 60. Text with no
		// digits would make parseInt fail on the empty string.
		int before = Integer.parseInt(text(R.id.progress_text).replaceAll("\\D", ""));
		home.findViewById(R.id.job_alert_subscribe).performClick();
		// The reloaded profile counts the subscription and lists the card no more.
		TestUsers.idleUntil(() -> text(R.id.progress_text).equals((before + 5) + "% "));
		assertEquals(View.GONE, jobAlerts.getVisibility());
	}

	/** Taps the photo, picks the image in the gallery and returns the crop screen that the app opened on it. */
	private Intent pickPhoto(File image) {
		// The cast assumes the context is the Application, which shadowOf needs in order to grant
		// permissions.
		Application app = (Application) profile.context;
		// The storage permission is granted up front so the gallery button goes straight to the
		// picker instead of a permission request.
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		// Registers a package under this name in the shadow package manager, so it is reported as
		// installed if the app looks it up.
		PackageInfo photos = new PackageInfo();
		photos.packageName = "com.google.android.apps.photos";
		shadowOf(app.getPackageManager()).installPackage(photos);
		home.findViewById(R.id.user_pic).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.gallery_btn).performClick();
		// getNextStartedActivity removes the intent from the queue, so the crop-screen wait below
		// sees only activities started after the pick.
		Intent gallery = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// -1 is Activity.RESULT_OK. The result data is a file Uri pointing at the test image.
		shadowOf(home).receiveResult(gallery, -1, new Intent().setData(Uri.fromFile(image)));
		// Runs one second of posted main-looper work. The loop below then peeks without consuming
		// until the queued activity is the crop screen, and the final call takes that intent off
		// the queue.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		TestUsers.idleUntil(() -> {
			Intent next = shadowOf(home).peekNextStartedActivity();
			return next != null && ImageCropActivity.class.getName().equals(next.getComponent().getClassName());
		});
		return shadowOf(home).getNextStartedActivity();
	}

	private File image() throws Exception {
		// A 400 by 300 solid blue PNG is written to the cache directory. It is well under the
		// one-megabyte limit tested further down.
		File image = new File(profile.context.getCacheDir(), "me.png");
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(image)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return image;
	}

	@Test
	public void pickedPhotoIsCroppedAndUploaded() throws Exception {
		Intent crop = pickPhoto(image());
		// The crop activity is built from the exact intent Home started, so it receives the same
		// extras and data.
		ImageCropActivity cropper = Robolectric.buildActivity(ImageCropActivity.class, crop).setup().get();
		cropper.findViewById(R.id.crop_done_btn).performClick();
		assertTrue(cropper.isFinishing());
		// Hands the crop screen's result code and intent back to Home, as if that screen had
		// returned to it.
		shadowOf(home).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
		AppPreference preference = AppPreference.getInstance(profile.context);
		// A non-empty stored URL marks the end of the upload. The value must then equal the
		// profileUrl the server holds.
		TestUsers.idleUntil(() -> !preference.getString("profile_img_url", "").isEmpty());
		assertEquals(profile.serverBasicInfo().get("profileUrl").getAsString(), preference.getString("profile_img_url", ""));
		// The address the app loads the photo from: its image host and the path, one slash between.
		assertTrue(FeedConstants.profileImageUrl, FeedConstants.profileImageUrl.matches("https://ws\\.jobportal\\.example/photo/[^/]+\\.jpg"));
	}

	@Test
	public void croppedPhotoOverOneMegabyteShowsItsMessage() throws Exception {
		Intent crop = pickPhoto(image());
		// The limit is exceeded by one byte: 1024 × 1024 + 1 = 1,048,577 bytes. setLength grows
		// the file to that size without writing any data.
		File big = new File(profile.context.getCacheDir(), "big.jpg");
		try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
			f.setLength(1024 * 1024 + 1);
		}
		// The crop screen is skipped, and Home receives a result_file_path extra directly.
		shadowOf(home).receiveResult(crop, -1, new Intent().putExtra("result_file_path", big.getAbsolutePath()));
		// The toast must be the valid_file_txt string. The server's profileUrl must stay empty,
		// showing that nothing was uploaded.
		assertEquals(home.getString(R.string.valid_file_txt), ShadowToast.getTextOfLatestToast());
		assertEquals("", profile.serverBasicInfo().get("profileUrl").getAsString());
	}

	@Test
	public void emailIsVerifiedWithTheCodeThatTheServerSent() throws Exception {
		home.findViewById(R.id.verify_email).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Resend asks the server for a code. The wait ends only when the success toast matches the
		// app's text exactly.
		dialog.findViewById(R.id.resend).performClick();
		TestUsers.idleUntil(() -> "Verification code sucessfully sent to your email id".equals(ShadowToast.getTextOfLatestToast()));
		// The code comes from the message the server recorded as sent, with every non-digit
		// removed.
		String code = profile.sentMessage("verification code").replaceAll("\\D", "");
		((EditText) dialog.findViewById(R.id.code_edit)).setText(code);
		dialog.findViewById(R.id.submit_btn).performClick();
		// A closed dialog marks the end of the submit. The server must then report the e-mail as
		// verified, and the verify button must hide.
		TestUsers.idleUntil(() -> !dialog.isShowing());
		assertEquals("true", profile.serverBasicInfo().get("emailVerified").getAsString());
		TestUsers.idleUntil(() -> home.findViewById(R.id.verify_email).getVisibility() == View.GONE);
	}

	@Test
	public void wrongEmailCodeShowsItsMessage() throws Exception {
		home.findViewById(R.id.verify_email).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.code_edit)).setText("12");
		// "12" is not the code the server sent, so the dialog must stay open and emailVerified
		// must stay "false".
		dialog.findViewById(R.id.submit_btn).performClick();
		TestUsers.idleUntil(() -> "Your email hasn't verfied,Please try again".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(dialog.isShowing());
		assertEquals("false", profile.serverBasicInfo().get("emailVerified").getAsString());
	}

	/** Taps "verify mobile" and waits for the one-time-code dialog. */
	private Dialog askForOtp() {
		home.findViewById(R.id.verify_mobile).performClick();
		// The wait checks for the mobile_otp field as well, because the latest dialog may briefly
		// be a different one.
		TestUsers.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.mobile_otp) != null);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void mobileIsVerifiedWithTheCodeReadFromTheSms() throws Exception {
		Dialog dialog = askForOtp();
		// Builds the broadcast that SmsRetriever delivers: a SUCCESS status and a message starting
		// with the "<#> " marker, followed by the code message the server recorded.
		Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
				.putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
				.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> " + profile.sentMessage("one-time password"));
		profile.context.sendBroadcast(sms);
		EditText box = dialog.findViewById(R.id.mobile_otp);
		// A four-character box shows that the receiver has pulled the code out of the SMS text.
		TestUsers.idleUntil(() -> box.getText().length() == 4);
		dialog.findViewById(R.id.submit_otp_btn).performClick();
		TestUsers.idleUntil(() -> !dialog.isShowing());
		assertEquals("true", profile.serverBasicInfo().get("mobileVerified").getAsString());
		assertEquals(View.GONE, home.findViewById(R.id.verify_mobile).getVisibility());
	}

	@Test
	public void wrongOtpShowsItsMessage() throws Exception {
		Dialog dialog = askForOtp();
		((EditText) dialog.findViewById(R.id.mobile_otp)).setText("0000");
		dialog.findViewById(R.id.submit_otp_btn).performClick();
		// String.valueOf turns a missing toast into "null", so the prefix check returns false
		// instead of throwing.
		TestUsers.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Incorrect OTP"));
		assertTrue(dialog.isShowing());
		assertFalse(profile.serverBasicInfo().get("mobileVerified").getAsBoolean());
	}

	@Test
	public void anOtpSubmittedAfterTheSessionEndedShowsTheServersMessage() throws Exception {
		Dialog dialog = askForOtp();
		((EditText) dialog.findViewById(R.id.mobile_otp)).setText("1234");
		// The session ends elsewhere; the server's answer then has no response code.
		TestUsers.get("/mobile/logoutUser.html?token=" + java.net.URLEncoder.encode(profile.token, "UTF-8"));
		dialog.findViewById(R.id.submit_otp_btn).performClick();
		// The token is already logged out on the server, so the submit gets the server's message
		// back, and the dialog stays open.
		TestUsers.idleUntil(() -> "Invalid or expired token".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertTrue(dialog.isShowing());
	}
}
