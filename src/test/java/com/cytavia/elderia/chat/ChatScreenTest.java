/*
 * Exercises the older chat screen. A line typed into editText1 and ended with Enter starts a
 * search, and its result appears as rows of the ListView listView1, after the rows the list
 * already held. The tests read rows by asking the adapter for views directly, so no layout pass is
 * needed. The last test closes the screen and then sends the screen's own message broadcast,
 * checking that nothing is shown afterwards.
 */
package com.cytavia.elderia.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavia.elderia.R;
import com.cytavia.model.SearchResultDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

/** The older chat screen, started as the manifest allows: a typed line runs the job search and lists the jobs. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	@Test
	public void typedLineListsTheJobsFoundAndTheirStarShortlistsForAGuest() {
		ChatScreen chat = Robolectric.buildActivity(ChatScreen.class).setup().get();
		EditText input = chat.findViewById(R.id.editText1);
		input.setText("Excel");
		// A single ACTION_DOWN Enter key event is enough to send the line.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		ListView list = chat.findViewById(R.id.listView1);
		// More than five rows means job rows have been appended after the screen's opening rows.
		TestUsers.idleUntil(() -> list.getAdapter().getCount() > 5);
		TextView heading = chat.findViewById(R.id.heading_text);
		assertTrue(heading.getText().toString().matches("\\d+ .*"));
		// The list holds three rows besides the jobs; for example a heading of "12 Jobs" gives 15
		// rows, with the job numbered 2 at position 4.
		assertEquals(3 + Integer.parseInt(heading.getText().toString().split(" ")[0]), list.getAdapter().getCount());

		// Passing a null convertView makes the adapter inflate and bind a fresh row for position
		// 4.
		View second = list.getAdapter().getView(4, null, list);
		assertEquals("2", ((TextView) second.findViewById(R.id.vJobNumberText)).getText().toString());
		assertTrue(((TextView) second.findViewById(R.id.skill_text)).getText().toString().contains("Excel"));
		second.findViewById(R.id.shortlist_icon).performClick();
		// A guest tapping the star gets the shortlist message as a toast.
		assertEquals(chat.getString(R.string.shortlist_msg_txt), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aJobOfAnEarlierSearchKeepsItsNumberAndItsStarShortlistsThatJob() {
		ChatScreen chat = Robolectric.buildActivity(ChatScreen.class).setup().get();
		EditText input = chat.findViewById(R.id.editText1);
		ListView list = chat.findViewById(R.id.listView1);
		input.setText("Excel");
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		TestUsers.idleUntil(() -> list.getAdapter().getCount() > 5);
		// The size after the first search is kept, so the test can wait for the second search to
		// add rows rather than replace them.
		int firstSearch = list.getAdapter().getCount();
		input.setText("Kotlin");
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// Once the Kotlin rows have been added, position 4 still holds the Excel search's second
		// job.
		TestUsers.idleUntil(() -> list.getAdapter().getCount() > firstSearch + 1);

		View second = list.getAdapter().getView(4, null, list);
		assertEquals("2", ((TextView) second.findViewById(R.id.vJobNumberText)).getText().toString());
		second.findViewById(R.id.shortlist_icon).performClick();
		// The star updates the adapter's item itself, so the earlier search's job is marked
		// shortlisted.
		assertTrue(((SearchResultDTO) list.getAdapter().getItem(4)).isShortlisted());
	}

	@Test
	public void aMessageSentAfterTheChatIsClosedNoLongerReachesTheClosedScreen() {
		// Runs the whole lifecycle through destroy, so any receiver the screen registered while it
		// was open has been torn down by the time the broadcast is sent.
		Robolectric.buildActivity(ChatScreen.class).setup().pause().stop().destroy();
		// setPackage limits delivery to receivers in this application.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ChatScreen.DISPLAY_MESSAGE_ACTION)
				.putExtra(ChatScreen.EXTRA_MESSAGE, "Hello").setPackage(RuntimeEnvironment.getApplication().getPackageName()));
		// Delivers the queued broadcast; a null latest toast shows that nothing reacted to it.
		ShadowLooper.idleMainLooper();
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
