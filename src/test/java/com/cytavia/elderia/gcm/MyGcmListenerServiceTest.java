/*
 * Tests the GCM listener. A data bundle with the keys s (text), id, fo (folder) and ji (job id) is
 * passed to onMessageReceived. The test then checks the single notification posted: its text, and
 * that its tap intent puts Home at the bottom of the stack. The target screen is built from the
 * top intent to check which list or tab it shows. The tests also check that a signed-out user gets
 * broadcasts but not job alerts. The stub server runs for every test.
 */
package com.cytavia.elderia.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cytavia.elderia.Home;
import com.cytavia.elderia.JobInboxActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.RecruiterActionActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.TestServer;
import stubserver.TestUsers;

/** L12: a GCM message becomes a notification whose tap opens its screen above Home. */
@RunWith(RobolectricTestRunner.class)
public class MyGcmListenerServiceTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/** Hands the message to the service as the GCM library does (onMessageReceived with the data bundle). */
	private static NotificationManager push(String folder, String text) {
		Bundle data = new Bundle();
		data.putString("s", text);
		// Every push gets its own id from nanoTime, and every push names job 70001.
		data.putString("id", "g" + System.nanoTime());
		data.putString("fo", folder);
		data.putString("ji", "70001");
		// The service is created and then called directly with a sender and the bundle, in the
		// same form the GCM library uses.
		Robolectric.buildService(MyGcmListenerService.class).create().get().onMessageReceived("sender", data);
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The notification's text, and the screen its tap opens (with Home beneath it). */
	private static Intent opened(NotificationManager nm, String text) {
		// Exactly one notification must have been posted by the push.
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
		// The first saved intent is Home, so pressing back from the opened screen returns to Home.
		assertEquals(Home.class.getName(), stack[0].getComponent().getClassName());
		return shadowOf(n.contentIntent).getSavedIntent();
	}

	private static void signIn() throws Exception {
		TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "g" + System.nanoTime() + "@example.com");
	}

	@Test
	public void employerMessageOpensTheRecruitersMessages() throws Exception {
		signIn();
		// The folder "j" opens RecruiterActionActivity with the recruiter-message button checked.
		Intent open = opened(push("j", "Acme Ltd wrote to you"), "Acme Ltd wrote to you");
		assertEquals(RecruiterActionActivity.class.getName(), open.getComponent().getClassName());
		RecruiterActionActivity screen = Robolectric.buildActivity(RecruiterActionActivity.class, open).setup().get();
		assertTrue(((RadioButton) screen.findViewById(R.id.recruiter_message_btn)).isChecked());
	}

	@Test
	public void employerMessageOpensTheNewestMessageOnceAndBackStaysOnTheList() throws Exception {
		String token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "g" + System.nanoTime() + "@example.com");
		// The account applies to jobs 70001 and 70005 before the push; later the test binds row 2
		// of the message list, so that list needs at least three entries.
		TestUsers.post("/candidate/applyjob.json", "source=TJANDRD&tokenId=" + token + "&jobId=70001");
		TestUsers.post("/candidate/applyjob.json", "source=TJANDRD&tokenId=" + token + "&jobId=70005");
		Intent open = opened(push("j", "Acme Ltd wrote to you"), "Acme Ltd wrote to you");
		RecruiterActionActivity screen = Robolectric.buildActivity(RecruiterActionActivity.class, open).setup().get();
		View list = screen.findViewById(R.id.lists_data_relative);
		TextView designation = screen.findViewById(R.id.desgination);
		// The newest message's detail has arrived, so it cannot land over the one opened next.
		TestUsers.idleUntil(() -> {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // lets the list lay out its rows
			// The list being GONE and the designation filled in means the newest message's detail
			// is on screen.
			return list.getVisibility() == View.GONE && designation.getText().toString().startsWith("Designation: ");
		});
		// Back from the detail returns to the list.
		screen.onBackPressed();

		// After another message is read, back stays on the list instead of opening the newest message again.
		RecyclerView messages = screen.findViewById(R.id.recruiter_msg_list);
		// A holder is created and bound to position 2 directly, so no layout pass is needed, and
		// its main_linear is clicked to open that message.
		RecyclerView.ViewHolder row = messages.getAdapter().createViewHolder(messages, 0);
		messages.getAdapter().bindViewHolder(row, 2);
		row.itemView.findViewById(R.id.main_linear).performClick();
		TestUsers.idleUntil(() -> designation.getText().toString().contains("New opening: Data Analyst"));
		screen.onBackPressed();
		// Ten short idles let the work posted after back run; the list must still be visible
		// afterwards instead of the newest message reopening.
		for (int i = 0; i < 10; i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	@Test
	public void resumeViewedOpensTheProfileViews() throws Exception {
		signIn();
		Intent open = opened(push("rv", "A recruiter viewed your resume"), "A recruiter viewed your resume");
		assertEquals(RecruiterActionActivity.class.getName(), open.getComponent().getClassName());
		RecruiterActionActivity screen = Robolectric.buildActivity(RecruiterActionActivity.class, open).setup().get();
		// For the folder "rv" the profile-views list is shown and the message list is hidden.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.profile_view_list).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.recruiter_msg_list).getVisibility());
	}

	@Test
	public void jobAlertOpensTheInboxOnItsAlertsTab() throws Exception {
		signIn();
		Intent open = opened(push("ja", "5 new Java jobs"), "5 new Java jobs");
		assertEquals(JobInboxActivity.class.getName(), open.getComponent().getClassName());
		JobInboxActivity inbox = Robolectric.buildActivity(JobInboxActivity.class, open).setup().get();
		ViewPager pager = inbox.findViewById(R.id.pager);
		// The pager's current page must carry the job_alert_txt title.
		assertEquals(inbox.getString(R.string.job_alert_txt), pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());
	}

	@Test
	public void aBroadcastReachesASignedOutUserAndOpensHome() {
		// No one is signed in here, yet the broadcast is posted, and its tap opens Home.
		Intent open = opened(push("broadcast", "New on EldeRia"), "New on EldeRia");
		assertEquals(Home.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void aSignedOutUsersJobAlertIsDropped() {
		// For a signed-out user a job alert posts nothing.
		assertTrue(shadowOf(push("ja", "5 new Java jobs")).getAllNotifications().isEmpty());
	}
}
