/*
 * Drives Home as a logged-in user reaches it from the splash, against the stub server, to check
 * the bottom-navigation unread badges, the one-time fake-job alert sheet and the version prompt.
 * Each test creates a fresh user on the server, seeds server state through TestUsers where needed
 * and opens Home through openHome. It then runs the looper with idle or TestUsers.idleUntil until
 * the asynchronous answers show. Dialogs are found in Robolectric's record of shown dialogs by a
 * view each one holds: ok_button for the alert sheet and rate_it for the version prompt. The
 * server field lets a test publish a version before Home starts.
 */
package com.cytavia.elderia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavia.elderia.R;
import com.cytavia.elderia.SplashActivity;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.util.AppPreference;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;
import stubserver.TestServer;
import stubserver.TestUsers;

/** J27 unread badges, J58 the fake-job alert sheet, J60 the version prompt and the in-app update check. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/** A logged-in user opens the app: the splash loads the profile and opens Home. */
	private static ActivityController<Home> openHome() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Each poll runs 500 ms of queued main-looper work, so the splash's posted steps get to
		// start the next activity, and the loop ends once an intent is queued.
		TestUsers.idleUntil(() -> {
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
			return shadowOf(splash).peekNextStartedActivity() != null;
		});
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Home.class.getName(), next.getComponent().getClassName());
		// Home is built from the splash's own intent, so it receives whatever extras the splash
		// put in it.
		return Robolectric.buildActivity(Home.class, next).setup();
	}

	/** The text of the badge shown on the bottom-navigation item at index, or null; an item holds one badge at most. */
	private static String badge(Home home, int index) {
		BottomNavigationView nav = home.findViewById(R.id.navigation);
		// The navigation view's first child is its menu view, whose children are the item views in
		// tab order.
		ViewGroup item = (ViewGroup) ((BottomNavigationMenuView) nav.getChildAt(0)).getChildAt(index);
		String text = null;
		int badges = 0;
		// Scans the item's direct children for a notificationscount view. A badge view that exists
		// but is not visible yields null, the same as no badge.
		for (int i = 0; i < item.getChildCount(); i++) {
			TextView t = item.getChildAt(i).findViewById(R.id.notificationscount);
			if (t != null) {
				badges++;
				text = t.getVisibility() == View.VISIBLE ? t.getText().toString() : null;
			}
		}
		// Two badge views in one item would make the returned text depend on child order, so the
		// count must stay at zero or one.
		assertTrue(badges + " badges", badges <= 1);
		return text;
	}

	private static Dialog shownDialogWith(int viewId) {
		Dialog found = null;
		// Returns the last dialog, in the order Robolectric recorded them, that is showing and
		// contains viewId, or null.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(viewId) != null) {
				found = d;
			}
		}
		return found;
	}

	private static int sheetsShown() {
		int n = 0;
		// Counts every dialog ever shown that has an ok_button, dismissed ones included, since
		// showing state is not checked here. The fake-job tests use this to prove the sheet was
		// shown once in total.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			n += d.findViewById(R.id.ok_button) != null ? 1 : 0;
		}
		return n;
	}

	private static void idle(long millis) throws InterruptedException {
		// Waits by wall clock and runs the main looper every 20 ms, so answers posted from
		// background threads get handled; idle(1500) gives about 75 passes.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	@Test
	public void messagesAndAlertsTabsShowTheServersUnreadCounts() throws Exception {
		String token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "x" + System.nanoTime() + "@example.com");
		// Only the first two recommended jobs are applied to; subList throws if the server
		// recommends fewer than two.
		for (JsonElement job : TestUsers.get("/candidate/getrecojobs.json?token=" + token).getAsJsonObject("jobsResultBean")
				.getAsJsonArray("jobList").asList().subList(0, 2)) {
			TestUsers.post("/candidate/applyjob.json", "tokenId=" + token + "&jobId=" + job.getAsJsonObject().get("addId").getAsString());
		}
		JsonObject counts = TestUsers.get("/candidate/getinboxmessagecount.json?tokenId=" + token).getAsJsonObject("groupingByFolder");
		int unreadAlerts = 0;
		StringBuilder ids = new StringBuilder();
		// Works out the expected alerts badge from the server's own folders. Each message whose rf
		// is "n" counts as unread, and every message id is gathered with a trailing comma for
		// marking all of them read later. Example: folders holding rf values n, y, n give 2.
		for (Map.Entry<String, JsonElement> folder : TestUsers.get("/naf/inbox/getGroupingByFolderForApp.html?loginId=" + token)
				.getAsJsonObject("messages").entrySet()) {
			for (JsonElement n : folder.getValue().getAsJsonArray()) {
				unreadAlerts += "n".equals(n.getAsJsonObject().get("rf").getAsString()) ? 1 : 0;
				ids.append(n.getAsJsonObject().get("_id").getAsString()).append(',');
			}
		}

		ActivityController<Home> controller = openHome();
		Home home = controller.get();
		// Waits until both badges are visible before either value is checked.
		TestUsers.idleUntil(() -> badge(home, 2) != null && badge(home, 3) != null);
		// the applications left unread mails and resume views, so the badge is the sum of both folders
		assertTrue(counts.get("j").getAsInt() > 0 && counts.get("rv").getAsInt() > 0);
		assertEquals(String.valueOf(counts.get("j").getAsInt() + counts.get("rv").getAsInt()), badge(home, 2));
		assertEquals(String.valueOf(unreadAlerts), badge(home, 3));

		// everything read elsewhere: the server counts 0, and on the next resume both badges go away
		new URL(System.getProperty(TestServer.BASE_URL_PROPERTY) + "/naf/inbox/markMessagesAsRead.html?loginId=" + token + "&ids=" + ids).openStream().close();
		// openStream returns only after the server answers the mark-as-read request, so the counts
		// are already 0 when Home pauses and resumes here.
		controller.pause().resume();
		TestUsers.idleUntil(() -> badge(home, 2) == null && badge(home, 3) == null);
	}

	@Test
	public void newUserGetsNoBadges() throws Exception {
		TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "x" + System.nanoTime() + "@example.com");
		Home home = openHome().get();
		// Gives any badge answer 1.5 s to arrive, so the null below means no count was shown, not
		// that none had loaded yet.
		idle(1500);
		assertNull(badge(home, 2));
	}

	@Test
	public void fakeJobAlertShowsUntilOkIsPressedAndStaysAwayAfter() throws Exception {
		String email = "x" + System.nanoTime() + "@example.com";
		TestUsers.loggedIn(RuntimeEnvironment.getApplication(), email);
		ActivityController<Home> controller = openHome();
		// The sheet appears without user action once Home is open, and exactly one must have been
		// shown.
		TestUsers.idleUntil(() -> shownDialogWith(R.id.ok_button) != null);
		assertEquals(1, sheetsShown());
		Dialog sheet = shownDialogWith(R.id.ok_button);

		sheet.findViewById(R.id.ok_button).performClick();
		TestUsers.idleUntil(() -> !sheet.isShowing());
		// Takes the job id from the JSON text stored under usersemp by matching its last "adId"
		// key, quoted or not. For example, text ending in "adId":"4021"} gives 4021.
		String adId = AppPreference.getInstance(RuntimeEnvironment.getApplication()).getString("usersemp").replaceAll(".*\"adId\":\"?(\\d+).*", "$1");
		// Pressing OK must have made the server stop showing the banner for this job and user.
		assertFalse(TestUsers.get("/candidate/getFraudBannerShowStatusForMobile.json?adId=" + adId + "&loginId=" + email)
				.get("showfraudbanner").getAsBoolean());

		controller.pause().resume();
		// After a resume and 1.5 s of looper work, no sheet is showing and the total shown is
		// still one, so the sheet is not offered again.
		idle(1500);
		assertNull(shownDialogWith(R.id.ok_button));
		assertEquals(1, sheetsShown());
	}

	@Test
	public void noVersionPromptWhenCurrentAndNoStoreUpdate() throws Exception {
		TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "x" + System.nanoTime() + "@example.com");
		Home home = openHome().get();
		// Waiting for the fake-job sheet first means Home's startup answers are in before the
		// absence of a version prompt is checked.
		TestUsers.idleUntil(() -> shownDialogWith(R.id.ok_button) != null);
		idle(1500);
		assertNull(shownDialogWith(R.id.rate_it));
		// the store stand-in offers no in-app update, so nothing is started
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void newerVersionOnTheServerShowsTheUpdatePrompt() throws Exception {
		// Publishes a version code one above the installed one, so an installed 40 makes the
		// server report 41.
		server.publishVersion(RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode + 1);
		TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "x" + System.nanoTime() + "@example.com");
		Home home = openHome().get();
		TestUsers.idleUntil(() -> shownDialogWith(R.id.rate_it) != null);
		Dialog prompt = shownDialogWith(R.id.rate_it);

		// Choosing update must dismiss the prompt at once, open a view intent whose data names the
		// app's package and set the later preference.
		prompt.findViewById(R.id.rate_it).performClick();
		assertFalse(prompt.isShowing());
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getData().toString().contains("id=com.cytavia.elderia"));
		assertTrue(AppPreference.getInstance(home).getBoolean("later", false));
	}
}
