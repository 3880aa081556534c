/*
 * Tests the Home screen's tiles, NotificationActivity and the myprofile MyProfileActivity against
 * the stub server, for a user logged in through signIn. Each tile is clicked, the started intent
 * is checked for its target class, and the intent is then used to build that screen. The test
 * waits until the screen shows server data. Applying to jobs 70001 and 70003 first gives the
 * recruiter and notification screens entries to list. The error cases point the app at an address
 * where nothing answers, end the session on the server, or skip sign-in.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.TestServer;
import stubserver.TestUsers;

/** L9: the older home, its inbox tiles, the notifications and the profile screen on the server's data. */
@RunWith(RobolectricTestRunner.class)
public class OlderHomeScreensTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	private static String signIn() throws Exception {
		// Returns the token so a test can make server calls as the same user; the nanoTime suffix
		// keeps the emails distinct.
		return TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "h" + System.nanoTime() + "@example.com");
	}

	@Test
	public void homeShowsRecommendedJobsAndItsTileOpensTheInboxOnThatTab() throws Exception {
		signIn();
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		ViewPager jobs = home.findViewById(R.id.job_view_pager);
		// The recommended jobs must have loaded into the pager before the tile is tapped.
		TestUsers.idleUntil(() -> jobs.getAdapter() != null && jobs.getAdapter().getCount() > 1);
		home.findViewById(R.id.recommend_job_relative).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(JobInboxActivity.class.getName(), next.getComponent().getClassName());
		JobInboxActivity inbox = Robolectric.buildActivity(JobInboxActivity.class, next).setup().get();
		// The recommended tile must open the inbox pager on page 1.
		assertEquals(1, ((ViewPager) inbox.findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void homeRecruiterTileListsTheRecruitersMessagesAndResumeViews() throws Exception {
		String token = signIn();
		// Two applications are made so that both lists below can hold more than one item.
		TestUsers.post("/candidate/applyjob.json", "source=TJANDRD&tokenId=" + token + "&jobId=70001");
		TestUsers.post("/candidate/applyjob.json", "source=TJANDRD&tokenId=" + token + "&jobId=70003");
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		home.findViewById(R.id.recruiter_message_linear).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(RecruiterActionActivity.class.getName(), next.getComponent().getClassName());
		RecruiterActionActivity actions = Robolectric.buildActivity(RecruiterActionActivity.class, next).setup().get();
		RecyclerView messages = actions.findViewById(R.id.recruiter_msg_list);
		RecyclerView views = actions.findViewById(R.id.profile_view_list);
		TestUsers.idleUntil(() -> messages.getAdapter().getItemCount() > 1 && views.getAdapter().getItemCount() > 1);
	}

	@Test
	public void notificationsListTheServersItemsAndATapMarksReadAndOpensItsScreen() throws Exception {
		String token = signIn();
		TestUsers.post("/candidate/applyjob.json", "source=TJANDRD&tokenId=" + token + "&jobId=70001");
		TestUsers.post("/candidate/applyjob.json", "source=TJANDRD&tokenId=" + token + "&jobId=70003");
		NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
		TestUsers.idleUntil(() -> {
			// The list is looked up inside the condition because it may not be in the layout yet.
			ListView list = screen.findViewById(R.id.notifications_list);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 1;
		});
		ListView list = screen.findViewById(R.id.notifications_list);
		boolean tapped = false;
		// Stops at the first row whose heading starts with the apply thank-you text; tapped ends
		// the loop and is asserted afterwards.
		for (int i = 0; i < list.getAdapter().getCount() && !tapped; i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			if (((TextView) row.findViewById(R.id.notification_head)).getText().toString().startsWith("Thank you for applying")) {
				row.findViewById(R.id.main_linear).performClick();
				tapped = true;
			}
		}
		assertTrue(tapped);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(RecruiterActionActivity.class.getName(), next.getComponent().getClassName());
		// The extra marks the recruiter screen as opened from a message.
		assertTrue(next.getBooleanExtra("isRecruiterMessage", false));
		TestUsers.idleUntil(() -> {
			try {
				// Reads the server's inbox for the same message until its rf field is "y"; an
				// IOException counts as not yet.
				for (com.google.gson.JsonElement e : TestUsers.get("/naf/inbox/getGroupingByFolderForApp.html?loginId=" + token)
						.getAsJsonObject("messages").getAsJsonArray("j")) {
					if (e.getAsJsonObject().get("s").getAsString().startsWith("Thank you for applying")) {
						return "y".equals(e.getAsJsonObject().get("rf").getAsString());
					}
				}
				return false;
			} catch (java.io.IOException e) {
				return false;
			}
		});
	}

	@Test
	public void notificationsShowTheirScreenAndAnErrorWhenTheListCannotBeFetched() throws Exception {
		signIn();
		// Nothing answers at this address.
		System.setProperty(TestServer.BASE_URL_PROPERTY, "http://127.0.0.1:1");
		NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
		TestUsers.idleUntil(() -> screen.findViewById(R.id.menu_btn) != null);
		// The unknown-error toast is expected once the screen's layout is present.
		assertEquals(screen.getString(R.string.error_msg_unknown), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void notificationsAskForASignInWhenSignedOut() {
		NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
		// Signed out, the screen finishes at once and starts LoginActivity.
		assertTrue(screen.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeProfileMeterOpensTheProfileWithTheServersData() throws Exception {
		String email = "p" + System.nanoTime() + "@example.com";
		TestUsers.loggedIn(RuntimeEnvironment.getApplication(), email);
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		// The progress bar is the tile that opens the profile.
		home.findViewById(R.id.progress_bar).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(com.cytavia.elderia.myprofile.MyProfileActivity.class.getName(), next.getComponent().getClassName());
		com.cytavia.elderia.myprofile.MyProfileActivity profile = Robolectric.buildActivity(com.cytavia.elderia.myprofile.MyProfileActivity.class, next).setup().get();
		// The shown email matching the one used at login shows the profile was loaded from the
		// server.
		TestUsers.idleUntil(() -> email.equals(((TextView) profile.findViewById(R.id.user_email)).getText().toString()));
	}

	@Test
	public void theProfilePictureWaitsForAProfileThatDidNotLoad() throws Exception {
		// The session ended elsewhere, so the profile does not load.
		TestUsers.get("/mobile/logoutUser.html?token=" + java.net.URLEncoder.encode(signIn(), "UTF-8"));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// A profile screen that closes takes the profile the screens share with it.
		Robolectric.buildActivity(com.cytavia.elderia.myprofile.MyProfileActivity.class).setup().destroy();
		// This second screen is built after the first was destroyed, and the session has already
		// ended on the server.
		com.cytavia.elderia.myprofile.MyProfileActivity profile = Robolectric.buildActivity(com.cytavia.elderia.myprofile.MyProfileActivity.class).setup().get();
		// Waits until the latest dialog has closed before tapping the picture.
		TestUsers.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		profile.findViewById(R.id.user_pic).performClick();
		// The tap must leave no dialog showing while the profile has not loaded.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
