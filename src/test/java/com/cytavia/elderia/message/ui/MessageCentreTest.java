/*
 * Robolectric tests of the older message screens, MessageGridActivity, MessageListActivity and
 * MessageDetail, run against a stub server started and stopped around each test. signIn() stores a
 * token that recruiterMessages() uses to read the recruiter folder over HTTP, which gives each
 * test a count from the server that does not depend on the UI. Screens are chained by taking each
 * activity's next started intent from its shadow and building the following activity from it.
 * Other tests cover logout from a screen's menu, login prompts, and stopping and restarting a
 * screen.
 */
package com.cytavia.elderia.message.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavia.elderia.R;
import com.cytavia.elderia.message.dto.MessageGridItem;
import com.cytavia.elderia.message.dto.MessageUrlType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

/** L7: the older message centre: folder grid, a folder's list, a message, its deletion. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

	/**
	 * Set by signIn(). Tests that never sign in leave it null, so recruiterMessages() must only be
	 * called after signIn().
	 */
	private String token;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/**
	 * Builds the URL from the base address held in the system property named by
	 * TestServer.BASE_URL_PROPERTY. The response is a JSON array whose first element is the array
	 * of messages, and its size is returned. try-with-resources closes the stream even when
	 * parsing fails.
	 */
	private int recruiterMessages() throws Exception {
		java.net.URL url = new java.net.URL(System.getProperty(TestServer.BASE_URL_PROPERTY)
				+ "/naf/getFolderNotifications.html?src=TJANDRD&folder=j&p=1&pc=15&loginId=" + token);
		try (java.io.InputStream in = url.openStream()) {
			return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8))
					.getAsJsonArray().get(0).getAsJsonArray().size();
		}
	}

	@Test
	public void recruiterFolderListsMessagesOpensOneAndDeletesIt() throws Exception {
		signIn();
		for (String id : new String[] {"70001", "70002"}) {
			// Both applications go through the secure mobile apply endpoint with the token and a
			// resume id.
			TestUsers.get("/mobile/applyJobSecure.html?source=TJANDRD&bc=INT&token=" + token + "&jobid=" + id + "&resumeId=1");
		}
		// Each apply brings a thank-you; a company with another opening also sends an invitation.
		int sent = recruiterMessages();
		// The count is at least 2 and can be higher, so it is read from the server instead of
		// being fixed.
		assertTrue(sent >= 2);

		MessageGridActivity grid = Robolectric.buildActivity(MessageGridActivity.class).setup().get();
		GridView folders = grid.findViewById(R.id.mainmenu_gridview);
		// The recruiters folder (fifth cell) counts the messages.
		TestUsers.idleUntil(() -> ((MessageGridItem) folders.getAdapter().getItem(4)).msgCount == sent);
		// Passes a null view with position 4 and id 4, as a tap on that cell would.
		folders.performItemClick(null, 4, 4);
		Intent next = shadowOf(grid).getNextStartedActivity();
		assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());

		// The grid's intent is passed on, so the list gets the extras that choose its folder.
		MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, next).setup().get();
		ListView messages = list.findViewById(R.id.message_listview);
		// The adapter is null until the first response is bound, so it is checked before the
		// count.
		TestUsers.idleUntil(() -> messages.getAdapter() != null && messages.getAdapter().getCount() >= 2);
		// The screens share one MessageManager, which takes one request at a time: let the list's settle.
		long settle = System.currentTimeMillis() + 1000;
		TestUsers.idleUntil(() -> System.currentTimeMillis() > settle);
		messages.performItemClick(null, 0, 0);
		next = shadowOf(list).getNextStartedActivity();
		assertEquals(MessageDetail.class.getName(), next.getComponent().getClassName());

		MessageDetail detail = Robolectric.buildActivity(MessageDetail.class, next).setup().get();
		// (?s) lets . match line breaks, so a subject that spans lines still matches either
		// prefix.
		TestUsers.idleUntil(() -> ((TextView) detail.findViewById(R.id.message_subject)).getText().toString().matches("(?s)(Thank you for applying|New opening): .+"));
		detail.findViewById(R.id.delete_message).performClick();
		// Confirms the delete dialog; without this no delete request is sent.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestUsers.idleUntil(() -> MessageDetail.DELETE_SUCCESS.equals(ShadowToast.getTextOfLatestToast()));
		// The server's count drops by exactly one, so only the opened message was deleted.
		assertEquals(sent - 1, recruiterMessages());
	}

	private void signIn() throws Exception {
		token = TestUsers.signedInOnOlderScreens("x" + System.nanoTime() + "@example.com", true);
	}

	@Test
	public void theFolderCountsAreFetchedWhenTheUserComesBackToAGridThatAPushOpened() throws Exception {
		signIn();
		TestUsers.get("/mobile/applyJobSecure.html?source=TJANDRD&bc=INT&token=" + token + "&jobid=70001&resumeId=1");
		int sent = recruiterMessages();
		// The push's payload goes straight on to its folder's list.
		Intent push = new Intent(RuntimeEnvironment.getApplication(), MessageGridActivity.class).putExtra("payload", "1");
		// With the payload extra, the grid moves straight on to a folder's list instead of loading
		// counts first.
		ActivityController<MessageGridActivity> grid = Robolectric.buildActivity(MessageGridActivity.class, push).setup();
		// Leaving and coming back runs onRestart and onResume, which is where the folder counts
		// must be fetched.
		grid.pause().stop().restart().start().resume();
		GridView folders = grid.get().findViewById(R.id.mainmenu_gridview);
		TestUsers.idleUntil(() -> ((MessageGridItem) folders.getAdapter().getItem(4)).msgCount == sent);
	}

	@Test
	public void aFolderAsksForALoginAfterTheUserLogsOutFromTheGrid() throws Exception {
		signIn();
		MessageGridActivity grid = Robolectric.buildActivity(MessageGridActivity.class).setup().get();
		TestUsers.logOutFromMenu(grid, 1);
		// Takes the activity that logout started off the queue, so the next check sees only what
		// the folder tap starts.
		shadowOf(grid).getNextStartedActivity();
		((GridView) grid.findViewById(R.id.mainmenu_gridview)).performItemClick(null, 4, 4);
		// A logged-out tap starts nothing and shows the login-required dialog instead.
		assertEquals(null, shadowOf(grid).getNextStartedActivity());
		assertEquals(grid.getString(R.string.login_required_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void theHomeScreenALogoutFromAMessageOpensListsJobsByIndustry() throws Exception {
		signIn();
		Intent message = new Intent(RuntimeEnvironment.getApplication(), MessageDetail.class).putExtra("position", 0)
				.putExtra(MessageListActivity.INTENT_MESSAGE, new com.cytavia.elderia.message.dto.Message());
		MessageDetail detail = Robolectric.buildActivity(MessageDetail.class, message).setup().get();
		// Home, profile, inbox, menu, then logout.
		TestUsers.logOutFromMenu(detail, 4);
		TestUsers.awaitHomeListingJobsByIndustry(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void theProfileOpensAfterTheLoginThatTheGridsProfileItemAskedFor() {
		// No sign-in here, so the profile menu item has to ask for a login first.
		MessageGridActivity grid = Robolectric.buildActivity(MessageGridActivity.class).setup().get();
		grid.findViewById(R.id.menuhbtn).performClick();
		// Home, login, profile, inbox, menu.
		((ViewGroup) shadowOf(grid.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(2).performClick();
		// Accepting the dialog starts the login screen. The looper is then idled so that start is
		// queued before it is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		// Delivers a result to the grid for the login screen's intent, with result code 1002 and
		// no data, as if the login had finished.
		shadowOf(grid).receiveResult(shadowOf(grid).getNextStartedActivity(), 1002, null);
		assertEquals(com.cytavia.elderia.MyProfileActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theHomeScreenALogoutFromAFolderListOpensListsJobsByIndustry() throws Exception {
		signIn();
		// The folder is chosen through the "Message Type" extra, here the employer-messages
		// folder.
		Intent folder = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class).putExtra("Message Type", MessageUrlType.EMPLOYER_MESSAGE);
		MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, folder).setup().get();
		// Home, profile, inbox, menu, then logout.
		TestUsers.logOutFromMenu(list, 4);
		TestUsers.awaitHomeListingJobsByIndustry(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void aFolderListStaysOpenWhenTheUserComesBackToIt() {
		// Built without signIn(); the check only covers the lifecycle.
		Intent folder = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class).putExtra("Message Type", MessageUrlType.EMPLOYER_MESSAGE);
		ActivityController<MessageListActivity> list = Robolectric.buildActivity(MessageListActivity.class, folder).setup();
		// As after a message's detail or the sign-in screen.
		list.pause().stop().restart().start().resume();
		assertFalse(list.get().isFinishing());
	}
}
