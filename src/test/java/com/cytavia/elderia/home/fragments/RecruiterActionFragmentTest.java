/*
 * Drives RecruiterActionFragment, added by hand to Home's content view, against the stub server
 * with a fresh account in each open call. isRecruiterMessage selects the recruiter-mail list or
 * the profile-views list, and applying to two jobs fills them. row binds one list row through the
 * adapter. openMessage opens one mail's detail, and readOnServer reads back the read flag the
 * server keeps. The tests cover replying, showing interest, applying, attaching a resume, the
 * empty list, and removing the fragment while requests are still in flight.
 */
package com.cytavia.elderia.home.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.driveapis.googleDrive.FilePickerActivity;
import com.cytavia.elderia.AppliedJobActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.SearchResultActivityNew;
import com.cytavia.elderia.home.Home;
import com.google.gson.JsonArray;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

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

/**
 * L9: nothing in the program hosts this fragment, so it is added as a fragment is added, to the Home that it casts its
 * activity to, on the account of a user who applied to two jobs (two companies viewed the resume, four recruiter mails).
 */
@RunWith(RobolectricTestRunner.class)
public class RecruiterActionFragmentTest {

	/**
	 * Set by open and replaced on each call. token is also used in the server queries made by the
	 * tests.
	 */
	private String token;
	private Home home;
	private View page;
	private RecruiterActionFragment fragment;

	@Before
	public void startServer() throws Exception {
		TestServer.start();
	}

	@After
	public void stopServer() {
		TestServer.stop();
	}

	private void open(boolean isRecruiterMessage, boolean applied) throws Exception {
		// A nanoTime-based e-mail gives a new account each time, so repeated open calls within one
		// test do not share mail state.
		token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "a" + System.nanoTime() + "@example.com");
		if (applied) {
			TestUsers.post("/candidate/applyjob.json", "source=TJANDRD&tokenId=" + token + "&jobId=70001");
			TestUsers.post("/candidate/applyjob.json", "source=TJANDRD&tokenId=" + token + "&jobId=70005");
		}
		home = Robolectric.buildActivity(Home.class).setup().get();
		fragment = RecruiterActionFragment.newInstance(isRecruiterMessage);
		// commitNow runs the transaction immediately, so getView on the next line already returns
		// the fragment's view.
		home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		page = fragment.getView();
	}

	private View row(int listId, int i) {
		RecyclerView list = page.findViewById(listId);
		RecyclerView.Adapter adapter = list.getAdapter();
		// Creates and binds a holder through the adapter itself, so a row exists even when the
		// RecyclerView has not laid it out. Bound click listeners then fire on performClick.
		RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
		adapter.bindViewHolder(holder, i);
		return holder.itemView;
	}

	/** Opens the recruiter messages, waits for the server's four mails, taps row i and waits for its detail. */
	private void openMessage(int i, String subject) throws Exception {
		open(true, true);
		RecyclerView list = page.findViewById(R.id.recruiter_msg_list);
		// Exactly four mails are expected for the two applications, so a partial load keeps the
		// wait going.
		TestUsers.idleUntil(() -> list.getAdapter().getItemCount() == 4);
		row(R.id.recruiter_msg_list, i).findViewById(R.id.main_linear).performClick();
		TextView designation = page.findViewById(R.id.desgination);
		// The detail counts as loaded once the designation text contains the subject.
		TestUsers.idleUntil(() -> designation.getText().toString().contains(subject));
	}

	private boolean readOnServer(String mode, int i) throws Exception {
		// mode selects the folder: inbox_RE for recruiter mails and inbox_PV for profile views.
		// Row i is read when its readFlag is "Y".
		JsonArray list = TestUsers.get("/candidate/inbox-message.html?source=TJANDRD&sequence=1&mode=" + mode + "&tokenId=" + token)
				.getAsJsonArray("folderList");
		return "Y".equals(list.get(i).getAsJsonObject().get("readFlag").getAsString());
	}

	@Test
	public void aRecruiterMessageOpensItsDetailIsMarkedReadAndTheReplyIsSent() throws Exception {
		openMessage(1, "Thank you for applying: Senior Software Developer");
		assertEquals(View.GONE, page.findViewById(R.id.lists_data_relative).getVisibility());
		assertTrue(((TextView) page.findViewById(R.id.message_text)).getText().toString().contains("we have received your application"));
		// Opening row 1 marks only that row read, while row 3 stays unread.
		assertTrue(readOnServer("inbox_RE", 1));
		assertTrue(!readOnServer("inbox_RE", 3));

		reply("Thank you, I am available for an interview.");
		String sent = home.getString(R.string.replysuccessstatus);
		TestUsers.idleUntil(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Replied", ((TextView) page.findViewById(R.id.reply_btn)).getText().toString());
	}

	@Test
	public void leavingBeforeAMessageOrAReplyIsAnsweredOrRightAfterTheReplyDoesNotCrash() throws Exception {
		open(true, true);
		RecyclerView list = page.findViewById(R.id.recruiter_msg_list);
		TestUsers.idleUntil(() -> list.getAdapter().getItemCount() == 4);
		View row = row(R.id.recruiter_msg_list, 1);
		// The tap and the removal run in one block, so the fragment is removed right after the
		// request starts.
		TestUsers.awaitAnswers(() -> {
			row.findViewById(R.id.main_linear).performClick();
			leave();
		});

		// Each openMessage call runs open again, with a fresh account, a new Home and a new
		// fragment.
		openMessage(1, "Thank you for applying");
		TestUsers.awaitAnswers(() -> {
			reply("Thank you.");
			leave();
		});

		openMessage(1, "Thank you for applying");
		reply("Thank you.");
		String sent = home.getString(R.string.replysuccessstatus);
		TestUsers.idleUntil(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
		// the screen steps back to the list 1.5 s after the reply; the user leaves before that
		leave();
		// Advances two seconds of main-looper time, past the 1.5 s step back, so the delayed work
		// runs against the removed fragment. The test passes if nothing throws.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private void reply(String text) {
		page.findViewById(R.id.reply_btn).performClick();
		((EditText) page.findViewById(R.id.reply_message_text)).setText(text);
		page.findViewById(R.id.reply_footer_btn).performClick();
	}

	private void leave() {
		// commitNow removes the fragment synchronously, before any further answer is handled.
		home.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
	}

	@Test
	public void profileViewsListTheCompaniesAndATapMarksReadAndOpensTheirJobs() throws Exception {
		open(false, true);
		RecyclerView list = page.findViewById(R.id.profile_view_list);
		TestUsers.idleUntil(() -> list.getAdapter().getItemCount() == 2);
		View first = row(R.id.profile_view_list, 0);
		assertEquals("Crestline Software", ((TextView) first.findViewById(R.id.company_name)).getText().toString());
		assertEquals("Northwind Systems", ((TextView) row(R.id.profile_view_list, 1).findViewById(R.id.company_name)).getText().toString());

		first.findViewById(R.id.main_linear).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchResultActivityNew.class.getName(), next.getComponent().getClassName());
		// The company name is sent quoted and form-encoded: quotes become %22 and the space
		// becomes +.
		assertEquals("%22Crestline+Software%22", next.getStringExtra("txtKeywords"));
		TestUsers.idleUntil(() -> {
			try {
				return readOnServer("inbox_PV", 0);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// Only the tapped company's entry is marked read. The second entry stays unread.
		assertTrue(!readOnServer("inbox_PV", 1));
	}

	@Test
	public void showInterestReachesTheRecruiter() throws Exception {
		openMessage(3, "Thank you for applying: Junior Software Developer");
		page.findViewById(R.id.interest_btn).performClick();
		TextView status = page.findViewById(R.id.status_bar);
		String sent = home.getString(R.string.showinterestsuccess);
		TestUsers.idleUntil(() -> sent.equals(status.getText().toString()));
	}

	@Test
	public void applyFromAnInvitationAppliesToThatJob() throws Exception {
		// Row 2 is an invitation. Its apply button must start AppliedJobActivity for job 70004,
		// and the server must list 70004 among the applied jobs.
		openMessage(2, "New opening: Data Analyst");
		page.findViewById(R.id.apply_now).performClick();
		TestUsers.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(AppliedJobActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("70004", next.getStringExtra("JobId"));
		assertTrue(TestUsers.get("/candidate/appliedjobs.json?source=TJANDRD&tokenId=" + token).toString().contains("70004"));
	}

	@Test
	public void replyNowSendsTheUploadedResumeWithTheReply() throws Exception {
		openMessage(1, "Thank you for applying");
		// On this mail, apply_now opens the resume section on the same page instead of starting
		// another activity.
		page.findViewById(R.id.apply_now).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.resume_relative).getVisibility());
		page.findViewById(R.id.upload_resume_text).performClick();
		Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(FilePickerActivity.class.getName(), pick.getComponent().getClassName());
		File resume = new File(home.getCacheDir(), "Ravi_Resume.doc");
		Files.write(resume.toPath(), "Ravi, QA engineer, 4 years of Selenium and Java.".getBytes(StandardCharsets.UTF_8));
		// The picked File is returned as the "selectedfile" extra, the way the picker reports a
		// chosen file.
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selectedfile", resume));
		assertEquals("Ravi_Resume.doc", ((TextView) page.findViewById(R.id.resume_title)).getText().toString());

		((EditText) page.findViewById(R.id.reply_message_text)).setText("Please find my resume attached.");
		page.findViewById(R.id.reply_footer_btn).performClick();
		String sent = home.getString(R.string.replysuccessstatus);
		TestUsers.idleUntil(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
		TestUsers.idleUntil(() -> {
			try {
				// docModifiedTimeStr appearing in the profile shows that the server stored the
				// attached resume.
				return TestUsers.get("/candidate/getuserprofile.json?source=TJANDRD&tokenId=" + token).toString().contains("docModifiedTimeStr");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	public void withNoRecruiterMessagesTheEmptyTextShows() throws Exception {
		// Without applications the account has no recruiter mails, so the empty text must show
		// over an empty adapter.
		open(true, false);
		TextView empty = page.findViewById(R.id.emptyText);
		TestUsers.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(0, ((RecyclerView) page.findViewById(R.id.recruiter_msg_list)).getAdapter().getItemCount());
	}
}
