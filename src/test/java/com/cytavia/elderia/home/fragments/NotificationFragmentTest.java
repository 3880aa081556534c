/*
 * Checks the alerts tab of Home against the stub server, which is started and stopped around each
 * test. A logged-in user who applied to two jobs sees the server's notifications. Tapping one
 * opens MessageFragment and marks the matching inbox mail read on the server. A guest who taps the
 * tab is sent to LoginActivity instead.
 */
package com.cytavia.elderia.home.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cytavia.elderia.LoginActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.home.Home;
import com.google.gson.JsonElement;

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

@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {

	@Before
	public void startServer() throws Exception {
		TestServer.start();
	}

	@After
	public void stopServer() {
		TestServer.stop();
	}

	/**
	 * Returns whichever fragment the manager holds in frameLayout, or null if there is none.
	 */
	private static Fragment current(Home home) {
		return home.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
	}

	@Test
	public void alertsTabListsTheServersNotificationsAndATapMarksReadAndOpensMessages() throws Exception {
		// A nanoTime-based e-mail gives every run a fresh account.
		String token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "n" + System.nanoTime() + "@example.com");
		// The two applications give the account notifications. The wait below needs more than one
		// row.
		TestUsers.post("/candidate/applyjob.json", "source=TJANDRD&tokenId=" + token + "&jobId=70001");
		TestUsers.post("/candidate/applyjob.json", "source=TJANDRD&tokenId=" + token + "&jobId=70003");
		Home home = Robolectric.buildActivity(Home.class).setup().get();

		home.findViewById(R.id.navigation_alert).performClick();
		ShadowLooper.idleMainLooper();
		ListView list = current(home).getView().findViewById(R.id.notifications_list);
		TestUsers.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

		// row stays -1 unless some heading starts with the text, so the assertion below fails when
		// no row matches.
		int row = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with a null convertView builds a fresh row, and the click goes to the
			// listener the adapter set on it.
			View v = list.getAdapter().getView(i, null, list);
			TextView head = v.findViewById(R.id.notification_head);
			if (head.getText().toString().startsWith("Thank you for applying")) {
				row = i;
				v.findViewById(R.id.main_linear).performClick();
				break;
			}
		}
		assertTrue(row >= 0);
		ShadowLooper.idleMainLooper();
		assertTrue(current(home) instanceof MessageFragment);
		TestUsers.idleUntil(() -> {
			try {
				// Polls the inbox until the mail whose subject starts with the same text has rf
				// equal to "y". Checked exceptions are wrapped because the lambda cannot throw
				// them.
				for (JsonElement e : TestUsers.get("/naf/inbox/getGroupingByFolderForApp.html?loginId=" + token).getAsJsonObject("messages").getAsJsonArray("j")) {
					if (e.getAsJsonObject().get("s").getAsString().startsWith("Thank you for applying")) {
						return "y".equals(e.getAsJsonObject().get("rf").getAsString());
					}
				}
				return false;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	public void aGuestOnTheAlertsTabIsSentToLogIn() {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		// Clears whatever Home started during setup, so the next started activity can only come
		// from the tab tap.
		shadowOf(home).clearNextStartedActivities();
		home.findViewById(R.id.navigation_alert).performClick();
		ShadowLooper.idleMainLooper();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
