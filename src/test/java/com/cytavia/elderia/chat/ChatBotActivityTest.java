/*
 * Drives the chat activity end to end against the stub server, which is started before and stopped
 * after every test. A message is typed into editText1 and sent by clicking the clike view. The
 * chat is then read back as text by laying out the RecyclerView and walking its view tree. The
 * long test logs a user in, searches, opens a job's detail, shortlists one job and applies to
 * another, and checks each result both in the chat rows and in the server's own lists. The other
 * two tests cover a guest search that finds a single job and the toasts shown for badly formed
 * commands.
 */
package com.cytavia.elderia.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.elderia.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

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

/** Chat job search, started as the manifest allows: magic search, job search, job detail, shortlist, apply. */
@RunWith(RobolectricTestRunner.class)
public class ChatBotActivityTest {

	@Before
	public void setUp() throws Exception {
		// Each test gets a freshly started server, and tearDown stops it so the next test can
		// start its own.
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/**
	 * Types the text and presses the send view; later reads of the chat must wait, because replies
	 * that need the server arrive asynchronously.
	 */
	private static void send(ChatBotActivity chat, String text) {
		((EditText) chat.findViewById(R.id.editText1)).setText(text);
		chat.findViewById(R.id.clike).performClick();
	}

	/** The texts of every row of the chat, as laid out on a tall screen. */
	private static String screen(ChatBotActivity chat) {
		RecyclerView list = chat.findViewById(R.id.recyclerview);
		// A RecyclerView creates row views only during layout, so it is measured and laid out here
		// with an exact 1080 by 60000 size; that height makes room for every row instead of only
		// those a phone screen would show.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 60000);
		List<String> texts = new ArrayList<>();
		collect(list, texts);
		// Joining with newlines makes one row's consecutive texts read as, for example,
		// "01\nJunior Recruiter\nHarbor Health", which is the form the assertions search for.
		return String.join("\n", texts);
	}

	private static void collect(View v, List<String> texts) {
		// Only a TextView's own visibility flag is checked, so GONE or INVISIBLE texts are
		// skipped; a ViewGroup is descended into whatever its own visibility, and its
		// visible-flagged children still count.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			texts.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}

	@Test
	public void typedRequestFindsJobsThenDetailShortlistAndApply() throws Exception {
		// The nanoTime suffix gives every run a new address, so the account starts with no
		// shortlisted or applied jobs; the token is kept to query those lists on the server
		// afterwards.
		String token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "x" + System.nanoTime() + "@example.com");
		ChatBotActivity chat = Robolectric.buildActivity(ChatBotActivity.class).setup().get();
		send(chat, "excel jobs 2 years");
		// The reply header is the sign that the search has finished, so the listing is read only
		// after it appears.
		TestUsers.idleUntil(() -> screen(chat).contains("Here is the top 5 jobs"));
		String jobs = screen(chat);
		assertTrue(jobs.contains("Excel jobs 2 yrs exp"));
		// Listed jobs are numbered with two digits, and the later commands refer to them by that
		// number.
		assertTrue(jobs.contains("01\nJunior Recruiter\nHarbor Health"));
		assertTrue(jobs.contains("02\nJunior Warehouse Supervisor\nSkyline Logistics"));

		send(chat, "Job Detail 01");
		TestUsers.idleUntil(() -> screen(chat).contains("Job Detail.\nJunior Recruiter"));
		assertTrue(screen(chat).contains("700 Crores"));

		send(chat, "Shortlist 02");
		// The confirmation is the shortlist_msg_txt resource followed by a space and the job
		// title.
		TestUsers.idleUntil(() -> screen(chat).contains(chat.getString(R.string.shortlist_msg_txt) + " Junior Warehouse Supervisor"));
		// Checks the server as well, so the test fails if the chat confirms a shortlist that was
		// never stored.
		assertTrue(TestUsers.get("/candidate/shortlistedjobs.json?tokenId=" + token).toString().contains("\"title\":\"Junior Warehouse Supervisor\""));

		send(chat, "Apply 01");
		TestUsers.idleUntil(() -> screen(chat).contains("Applied Successfully Junior Recruiter"));
		assertTrue(TestUsers.get("/candidate/appliedjobs.json?tokenId=" + token).toString().contains("\"title\":\"Junior Recruiter\""));
	}

	@Test
	public void aFirstSearchFindingOneJobListsIt() {
		// No login here, so the search runs as a guest.
		ChatBotActivity chat = Robolectric.buildActivity(ChatBotActivity.class).setup().get();
		send(chat, "kotlin jobs");
		TestUsers.idleUntil(() -> screen(chat).contains("01\nSenior Software Developer\nCrestline Software"));
		// With no "02" row, only the one job found was listed.
		assertFalse(screen(chat).contains("02\n"));
	}

	@Test
	public void commandsWithoutAJobNumberShowTheirInvalidFormatMessages() {
		ChatBotActivity chat = Robolectric.buildActivity(ChatBotActivity.class).setup().get();
		// Each of these rejections shows its toast straight after the click, so no waiting is
		// needed before reading the latest toast.
		send(chat, "Apply now");
		assertEquals("Invalid Apply format, Please correct it and apply", ShadowToast.getTextOfLatestToast());
		// Here "Shortlist 03" carries a number yet still gets the format toast, in a chat where no
		// search has listed any jobs.
		send(chat, "Shortlist 03");
		assertEquals("Invalid shortlist format, Please correct it and shortlist", ShadowToast.getTextOfLatestToast());
		send(chat, "Job Detail x");
		assertEquals("Invalid job detail format, Please correct it", ShadowToast.getTextOfLatestToast());
		send(chat, "Share it");
		assertEquals("Invalid share Job format, Please correct it", ShadowToast.getTextOfLatestToast());
	}
}
