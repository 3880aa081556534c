/*
 * Robolectric tests for the pending-actions screen reached from the profile tab of a new user.
 * setUp waits until Home has its pending list, opens the screen through its frame and waits until
 * the personal-details card is visible. That card is the sign that the pending items have loaded.
 * The tests check that each card's edit button starts its screen, that finishing one item removes
 * only its card, and that an OTP sent after the session ended leaves the mobile card in place.
 */
package com.cytavia.elderia.myprofile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cytavia.elderia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

/** J47: the pending actions of the profile tab, each opening its edit screen; a done item leaves the list. */
@RunWith(RobolectricTestRunner.class)
public class PendingActionActivityTest {

	private ProfileScreens profile;
	private PendingActionActivity pending;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		profile = new ProfileScreens();
		// The pending frame can only be clicked usefully once the tab has built its pending list.
		TestUsers.idleUntil(() -> profile.home.findViewById(R.id.pendingList) != null);
		pending = profile.open(R.id.pending_frame_landing, PendingActionActivity.class);
		TestUsers.idleUntil(() -> pending.findViewById(R.id.cardPersonalDetail).getVisibility() == View.VISIBLE);
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	@Test
	public void eachPendingItemOpensItsEditScreen() {
		// Each row holds a card id, the id of its edit button and the screen that button must
		// start.
		Object[][] items = {{R.id.cardEmail, R.id.editEmail, EditContactDetailsActivity.class},
				{R.id.cardPersonalDetail, R.id.editPersonalDetail, EditPersonalDetailActivity.class},
				{R.id.cardSkillDetail, R.id.editSkillDetail, EditResumeActivity.class},
				{R.id.cardEmpDetail, R.id.editEmpDetail, EditCurrentExperienceActivity.class},
				{R.id.cardJobCatIndustry, R.id.editJobCatIndustry, EditFuctionalAreaActivity.class},
				{R.id.cardPreference, R.id.editPreference, EditPreferenceActivity.class},
				{R.id.cardOtherDetail, R.id.editOtherDetail, EditOtherDetailsActivity.class}};
		for (Object[] item : items) {
			assertEquals(View.VISIBLE, pending.findViewById((Integer) item[0]).getVisibility());
			pending.findViewById((Integer) item[1]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass reads only the
			// activity its own click started.
			Intent next = shadowOf(pending).getNextStartedActivity();
			assertEquals(((Class<?>) item[2]).getName(), next.getComponent().getClassName());
		}
		// A new account already has a location and education, so these two cards are expected to
		// be hidden.
		assertEquals(View.GONE, pending.findViewById(R.id.cardLocation).getVisibility());
		assertEquals(View.GONE, pending.findViewById(R.id.cardEducation).getVisibility());
		// A new account: job alerts off, SMS alerts on.
		assertEquals(View.VISIBLE, pending.findViewById(R.id.crdvwjobalert_sbus).getVisibility());
		assertEquals(View.GONE, pending.findViewById(R.id.crdvwalert_sms_sbus).getVisibility());
	}

	@Test
	public void completedPersonalDetailsLeaveTheList() throws Exception {
		pending.findViewById(R.id.editPersonalDetail).performClick();
		Intent edit = shadowOf(pending).getNextStartedActivity();
		// The edit screen is built from the intent the pending screen started, so its result can
		// be routed back to the pending screen.
		EditPersonalDetailActivity screen = Robolectric.buildActivity(EditPersonalDetailActivity.class, edit).setup().get();
		((EditText) screen.findViewById(R.id.edit_last_name)).setText("Iyer");
		screen.findViewById(R.id.radioFemale).performClick();
		screen.findViewById(R.id.edit_date).performClick();
		ProfileScreens.chooseDate(1990, 4, 10);
		ProfileScreens.save(screen, R.id.login_btn);
		// Robolectric does not deliver results by itself, so the edit screen's result code and
		// data are handed to the pending screen here.
		shadowOf(pending).receiveResult(edit, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		TestUsers.idleUntil(() -> pending.findViewById(R.id.cardPersonalDetail).getVisibility() == View.GONE);
		// Only the completed item leaves; other cards stay.
		assertEquals(View.VISIBLE, pending.findViewById(R.id.cardJobCatIndustry).getVisibility());
	}

	@Test
	public void anOtpSubmittedAfterTheSessionEndedLeavesTheMobileToVerify() throws Exception {
		pending.findViewById(R.id.mobileValidate).performClick();
		// Waits for the OTP dialog that the validate button opens.
		TestUsers.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.mobile_otp) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The code is read from the newest server message that mentions a one-time password; the
		// last four characters are typed in as the OTP.
		String sms = profile.sentMessage("one-time password");
		((EditText) dialog.findViewById(R.id.mobile_otp)).setText(sms.substring(sms.length() - 4));
		// The session ends elsewhere; the server's answer then has no response code.
		TestUsers.get("/mobile/logoutUser.html?token=" + java.net.URLEncoder.encode(profile.token, "UTF-8"));
		dialog.findViewById(R.id.submit_otp_btn).performClick();
		// String.valueOf turns a missing toast into "null", so the wait does not fail before a
		// toast exists.
		TestUsers.idleUntil(() -> "Invalid or expired token".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// The failed verification keeps the mobile card visible.
		assertEquals(View.VISIBLE, pending.findViewById(R.id.cardMob).getVisibility());
	}
}
