/*
 * Tests WebViewActivity, which loads the URL passed in its ExternalUrl extra. The first test has a
 * logged-in user apply to external job 70002 from its detail screen, then picks out the
 * WebViewActivity intent among those started. It checks that the page loads that URL, shows the
 * apply-on-web heading, and finishes when its menu button is pressed. The second test calls the
 * WebViewClient callbacks directly to check that the progress overlay hides when the page
 * finishes.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cytavia.elderia.jobbuzz.JobDetailActivitys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.TestServer;
import stubserver.TestUsers;

/** WebViewActivity opens the page its caller gives: here the company's apply page after applying to an external job. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	@Test
	public void applyingToAnExternalJobOpensItsApplyPage() throws Exception {
		TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "x" + System.nanoTime() + "@example.com");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), JobDetailActivitys.class);
		open.putExtra("JobId", "70002");
		open.putExtra("mPageName", "SRP");
		JobDetailActivitys jd = Robolectric.buildActivity(JobDetailActivitys.class, open).setup().get();
		// The apply button exists only once the job has loaded, and its text must read apply
		// before it is clicked.
		TestUsers.idleUntil(() -> jd.findViewById(R.id.apply_btn) != null
				&& jd.getString(R.string.apply_txt).equalsIgnoreCase(((TextView) jd.findViewById(R.id.apply_btn)).getText().toString()));
		jd.findViewById(R.id.apply_btn).performClick();
		// Applying may start other activities before the web page, so each non-matching intent is
		// consumed until WebViewActivity is at the head. peek leaves that one for the
		// getNextStartedActivity below.
		TestUsers.idleUntil(() -> {
			Intent next = shadowOf(jd).peekNextStartedActivity();
			while (next != null && !WebViewActivity.class.getName().equals(next.getComponent().getClassName())) {
				shadowOf(jd).getNextStartedActivity();
				next = shadowOf(jd).peekNextStartedActivity();
			}
			return next != null;
		});
		Intent web = shadowOf(jd).getNextStartedActivity();
		String url = web.getStringExtra("ExternalUrl");
		// The URL doubles as the failure message, so a failing run prints it. Only its host prefix
		// and its path are fixed by this check.
		assertTrue(url, url.startsWith("https://careers.") && url.endsWith("/apply/70002"));

		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
		// The WebView shadow records the last URL loaded, which must equal the extra unchanged.
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview_compontent)).getLastLoadedUrl());
		assertEquals(page.getString(R.string.apply_on_web), ((TextView) page.findViewById(R.id.heading_text)).getText().toString());
		page.findViewById(R.id.menu_btn).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void progressOverlayGoesWhenThePageFinishesBelowFullProgress() {
		String url = "https://careers.example.com/apply/70002";
		Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
		open.putExtra("ExternalUrl", url);
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
		WebView web = page.findViewById(R.id.webview_compontent);
		WebViewClient client = shadowOf(web).getWebViewClient();
		View overlay = page.findViewById(R.id.layout_progress);

		// Once a resource starts loading, the overlay is showing.
		client.onLoadResource(web, url);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// The page reports finished while its progress is still below 100, and nothing loads after it.
		assertTrue(web.getProgress() < 100);
		// The overlay must go on onPageFinished alone, since no later load and no progress of 100
		// will come to hide it.
		client.onPageFinished(web, url);
		assertEquals(View.GONE, overlay.getVisibility());
	}
}
