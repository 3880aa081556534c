/*
 * Opens the recruiter-messages tab for a fresh user whose inbox holds four messages, and drives
 * the detail, reply, show-interest and apply actions. openMessage binds a row by hand, taps it and
 * waits for the detail's subject. readOnServer fetches the inbox_RE folder from the server and
 * reads the read flag of one message. The tests check the detail and its read state, a reply and
 * the empty-reply check, show interest, applying from an invitation, and the resume sent with a
 * reply, both a rejected pick and an uploaded file.
 */
package com.cytavia.elderia.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.elderia.AppliedJobActivity;
import com.cytavia.driveapis.googleDrive.FilePickerActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.home.Home;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

@RunWith(RobolectricTestRunner.class)
public class RecruiterMessageFragmentTest {

	private String token;
	private Home home;
	private View page;

	@Before
	public void openRecruiterMessages() throws Exception {
		TestServer.start();
		// Each test gets its own user and therefore its own inbox, built from that user's
		// applications.
		token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "r" + System.nanoTime() + "@example.com");
		// Applying to jobs of Northwind (70001) and Crestline (70005) brings each company's thank-you mail and an invitation to
		// another of its openings.
		home = ResumeViewFragmentTest.messagesTab(token);
		TabLayout tabs = home.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView().findViewById(R.id.tab_layout);
		// Tab index 1 is the second tab, the recruiter-messages page.
		tabs.getTabAt(1).select();
		ShadowLooper.idleMainLooper();
		page = ResumeViewFragmentTest.page(home, RecruiterMessageFragment.class).getView();
		RecyclerView list = page.findViewById(R.id.recruiter_msg_list);
		// Waits for all four rows before any test opens one by index.
		TestUsers.idleUntil(() -> list.getAdapter().getItemCount() == 4);
	}

	@After
	public void stopServer() {
		TestServer.stop();
	}

	/** Taps row i of the list and waits for the message's detail. */
	private void openMessage(int i, String expectedSubject) {
		RecyclerView list = page.findViewById(R.id.recruiter_msg_list);
		RecyclerView.Adapter adapter = list.getAdapter();
		// Row i is bound by hand; readOnServer uses the same index into the server's folderList,
		// so the two orders are taken to match.
		RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
		adapter.bindViewHolder(row, i);
		row.itemView.findViewById(R.id.main_linear).performClick();
		TextView designation = page.findViewById(R.id.desgination);
		// The designation field shows the message subject; the contains check lets callers pass
		// only a prefix such as "Thank you for applying".
		TestUsers.idleUntil(() -> designation.getText().toString().contains(expectedSubject));
	}

	/**
	 * Returns true only when folderList entry i has readFlag "Y". Checked exceptions are wrapped
	 * so the method can be called straight from assertions and lambdas.
	 */
	private boolean readOnServer(int i) {
		try {
			JsonArray list = TestUsers.get("/candidate/inbox-message.html?source=TJANDRD&sequence=1&mode=inbox_RE&tokenId=" + token)
					.getAsJsonArray("folderList");
			return "Y".equals(list.get(i).getAsJsonObject().get("readFlag").getAsString());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void aMessageOpensItsDetailIsMarkedReadAndTheReplyIsSent() {
		openMessage(1, "Thank you for applying: Senior Software Developer");
		assertEquals(View.VISIBLE, page.findViewById(R.id.recruiter_message_data).getVisibility());
		assertTrue(((TextView) page.findViewById(R.id.message_text)).getText().toString().contains("we have received your application"));
		// Opening message 1 marks only that message read; message 3 must still be unread.
		assertTrue(readOnServer(1));
		assertTrue(!readOnServer(3));

		page.findViewById(R.id.reply_btn).performClick();
		// The reply button opens the reply form, including the resume section.
		assertEquals(View.VISIBLE, page.findViewById(R.id.resume_relative).getVisibility());
		((EditText) page.findViewById(R.id.reply_message_text)).setText("Thank you, I am available for an interview.");
		page.findViewById(R.id.reply_footer_btn).performClick();
		String sent = home.getString(R.string.replysuccessstatus);
		// Waits for the success toast and then expects the same text in the detail's status bar.
		TestUsers.idleUntil(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(sent, ((TextView) page.findViewById(R.id.status_bar)).getText().toString());
	}

	@Test
	public void anEmptyReplyIsNotSent() {
		openMessage(1, "Thank you for applying");
		page.findViewById(R.id.reply_btn).performClick();
		page.findViewById(R.id.reply_footer_btn).performClick();
		assertEquals(home.getString(R.string.requireddata), ShadowToast.getTextOfLatestToast());
		// After the refusal the send button is still visible.
		assertEquals(View.VISIBLE, page.findViewById(R.id.reply_footer_btn).getVisibility());
	}

	@Test
	public void showInterestReachesTheRecruiter() {
		// Row 3 is the thank-you mail for the junior role; show interest reports success in the
		// status bar, which the test waits for.
		openMessage(3, "Thank you for applying: Junior Software Developer");
		page.findViewById(R.id.interest_btn).performClick();
		TextView status = page.findViewById(R.id.status_bar);
		String sent = home.getString(R.string.showinterestsuccess);
		TestUsers.idleUntil(() -> sent.equals(status.getText().toString()));
	}

	@Test
	public void applyFromAnInvitationAppliesToThatJob() throws Exception {
		// Row 2 is an invitation whose job id is 70004.
		openMessage(2, "New opening: Data Analyst");
		page.findViewById(R.id.apply_now).performClick();
		TestUsers.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(AppliedJobActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("70004", next.getStringExtra("JobId"));
		// Besides starting the applied-job screen, the server's applied-jobs list must now contain
		// 70004.
		assertTrue(TestUsers.get("/candidate/appliedjobs.json?source=TJANDRD&tokenId=" + token).toString().contains("70004"));
	}
	@Test
	public void aResumeRejectedOnPickingIsNotSentWithTheReply() throws Exception {
		openMessage(1, "Thank you for applying");
		// On a thank-you message, apply_now opens the reply form with its resume section, as the
		// next test asserts.
		page.findViewById(R.id.apply_now).performClick();
		page.findViewById(R.id.upload_resume_text).performClick();
		// The picker is started for a result; the test answers it directly instead of running the
		// picker.
		Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
		File photo = new File(home.getCacheDir(), "Asha_Photo.png");
		Files.write(photo.toPath(), "not a resume".getBytes(StandardCharsets.UTF_8));
		// A .png holding plain text is handed back under "selectedfile", and the app rejects it
		// with the upload_resume_error toast.
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selectedfile", photo));
		assertEquals(home.getString(R.string.upload_resume_error), ShadowToast.getTextOfLatestToast());

		((EditText) page.findViewById(R.id.reply_message_text)).setText("I am interested in this role.");
		page.findViewById(R.id.reply_footer_btn).performClick();
		String sent = home.getString(R.string.replysuccessstatus);
		TestUsers.idleUntil(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
		// No event shows that an upload did not happen, so the test waits one wall-clock second to
		// give a late upload time to reach the server before the profile is checked.
		long settle = System.currentTimeMillis() + 1000;
		TestUsers.idleUntil(() -> System.currentTimeMillis() > settle);
		// docModifiedTimeStr appears in the profile only once a resume is stored, so its absence
		// shows the rejected file was not sent.
		assertTrue(!TestUsers.get("/candidate/getuserprofile.json?source=TJANDRD&tokenId=" + token).toString().contains("docModifiedTimeStr"));
	}

	@Test
	public void replyNowAsksForTheResumeAndSendsTheUploadedOneWithTheReply() throws Exception {
		openMessage(1, "Thank you for applying");
		// Baseline: before any upload the profile has no stored-resume field.
		assertTrue(!TestUsers.get("/candidate/getuserprofile.json?source=TJANDRD&tokenId=" + token).toString().contains("docModifiedTimeStr"));
		page.findViewById(R.id.apply_now).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.resume_relative).getVisibility());

		page.findViewById(R.id.upload_resume_text).performClick();
		Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(FilePickerActivity.class.getName(), pick.getComponent().getClassName());
		File resume = new File(home.getCacheDir(), "Asha_Resume.doc");
		Files.write(resume.toPath(), "Asha, Java developer, 3 years of Spring and SQL.".getBytes(StandardCharsets.UTF_8));
		// The chosen file is returned as the "selectedfile" extra, and its name is shown as the
		// resume title.
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selectedfile", resume));
		assertEquals("Asha_Resume.doc", ((TextView) page.findViewById(R.id.resume_title)).getText().toString());

		((EditText) page.findViewById(R.id.reply_message_text)).setText("Please find my updated resume attached.");
		page.findViewById(R.id.reply_footer_btn).performClick();
		String sent = home.getString(R.string.replysuccessstatus);
		TestUsers.idleUntil(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
		// The upload can finish after the reply toast, so the profile is polled until the
		// stored-resume field appears.
		TestUsers.idleUntil(() -> {
			try {
				return TestUsers.get("/candidate/getuserprofile.json?source=TJANDRD&tokenId=" + token).toString().contains("docModifiedTimeStr");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}
}
